/*
 * Ad type that adds the show, load and category contract on top of AdBase's impression caps, and
 * reports to an AdListener2, which includes a reward callback. Its storage tag joins a class-wide
 * prefix with the placement, so each placement keeps its own stored total. isReady is true only
 * when the subclass can show and neither cap is reached.
 */
package ads2;

import android.app.Activity;
import android.content.Context;

import strings.StringDecoder;

public abstract class AdEvent extends AdBase {
    /**
     * Static so it already has its value when the AdBase constructor calls getTag, before this
     * class's instance fields are set.
     */
    private static String prefix = StringDecoder.decode(new byte[]{}, "");

    private AdListener2 listener;

    public AdEvent(Context context, String placement) {
        super(context, placement);
        setStatusMessage(StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    String getTag() {
        return prefix + this.placement;
    }

    public AdListener2 getListener() {
        return listener;
    }

    /**
     * Both conditions must hold; a loaded ad at its cap is not ready.
     */
    public boolean isReady() {
        return canShow() && !isLimitReached();
    }

    /**
     * Returns the same reference as getListener.
     */
    public AdListener2 getListenerCopy() {
        return listener;
    }

    public abstract void show(Activity activity, String tag);

    public abstract boolean canShow();

    public abstract boolean isLoaded();

    public abstract boolean isLastResort();

    public abstract void preload();

    public abstract void reload();

    public abstract String getCategory();

    public void setListener(AdListener2 listener) {
        this.listener = listener;
    }

}
