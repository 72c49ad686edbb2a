/*
 * Callbacks from a shown banner: load completion, resize with new dimensions, clicks.
 */
package ads.sdk;

public interface BannerEventListener {
    void onAdLoaded();
    void onSizeChanged(int newWidth, int newHeight);
    void onClick();
}
