/*
 * Ad shown over an Activity, with a typed listener for its events.
 */
package ads.sdk;

import android.app.Activity;

public interface FullscreenAd<T extends AdEventListener> extends AdLifecycle {
    void show(Activity activity, T listener);
    boolean isReady();
}
