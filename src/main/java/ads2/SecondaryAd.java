/*
 * Mirrors AdEvent with its own tag prefix and reports to AdListener, which has no reward callback.
 * The tag joins the prefix with the placement, so its stored totals stay apart from AdEvent's for
 * the same placement unless the two prefixes are equal. isReady combines the subclass's canShow
 * with AdBase's caps.
 */
package ads2;

import android.app.Activity;
import android.content.Context;

import strings.StringDecoder;

public abstract class SecondaryAd extends AdBase {

    /**
     * Static so getTag can use it while the AdBase constructor is still running.
     */
    private static String prefix = StringDecoder.decode(new byte[]{}, "");

    private AdListener listener;

    public AdListener getListener() {
        return listener;
    }

    public SecondaryAd(Context context, String placement) {
        super(context, placement);
        setStatusMessage(StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    String getTag() {
        return prefix + this.placement;
    }

    public abstract boolean canShow();
    /**
     * False when either the daily or the total cap is reached, even if canShow is true.
     */
    public boolean isReady() {
        return canShow() && !isLimitReached();
    }
    public abstract void show(Activity activity, String tag);

    public abstract boolean isLoaded();

    public abstract boolean isLastResort();

    public abstract void preload();

    public abstract void reload();

    public abstract String getCategory();

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

}
