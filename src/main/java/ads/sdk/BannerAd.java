/*
 * Loaded banner placed into a ViewGroup, reporting its size and visibility.
 */
package ads.sdk;

import android.view.ViewGroup;

public interface BannerAd extends AdLifecycle {
    void show(ViewGroup rootView, BannerEventListener eventListener);
    boolean isReady();
    int getWidth();
    int getHeight();
    boolean isVisible();
}
