package app.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/** A plain cover over the game's view from the first resumed activity until the game says it is ready. */
public class LaunchOverlay {
    /**
     * Single shared instance, so at most one cover is tracked at a time.
     */
    private static final LaunchOverlay instance = new LaunchOverlay();

    private View overlay;

    public static LaunchOverlay getInstance() {
        return instance;
    }

    public void attachTo(Activity activity, ViewGroup container) {
        // Drops any earlier cover first, so repeated calls never stack overlays.
        detach();
        overlay = new View(activity);
        overlay.setBackgroundColor(Color.BLACK);
        // Clickable so touches stop at the cover instead of reaching the game's view below.
        overlay.setClickable(true);
        container.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void detach() {
        // A cover that was never added, or was already removed, has no ViewGroup parent; then only
        // the reference is cleared.
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
    }
}
