package attribution.cache;

import android.app.Activity;
import android.text.TextUtils;

import com.appsflyer.j_2;
import com.appsflyer.AppState;

import app.device.AppTracker;

/**
 * The attribution side of the new analytics backend, as the facade uses it: the activity hooks, the user id
 * (handed to the attribution SDK once), the first-launch answer, and whether the app state it reads is set up.
 */
public class AttributionCache {
    private static final AttributionCache instance = new AttributionCache();

    /**
     * The first non-empty value handed on; once it is set, later values are ignored.
     */
    private String sentValue;

    public static AttributionCache getInstance() {
        return instance;
    }

    // The facade calls these on create, pause and resume; nothing here changes per activity.
    public void onActivityStopped(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityStarted(Activity activity) {
    }

    public void sendOnce(String value) {
        // Null or empty values are skipped without being recorded, so a real id can still follow.
        if (sentValue == null && !TextUtils.isEmpty(value)) {
            sentValue = value;
            j_2.a(value);
        }
    }

    public boolean isEnabled() {
        // True only when AppTracker reports a first launch.
        return AppTracker.isFirstLaunch();
    }

    /** Whether the start has set up the app state (so stored settings can be read). */
    public boolean isReady() {
        // Reads the flag that AppState.markMainProcessReady sets; false until then.
        return AppState.isMainProcessReady();
    }
}
