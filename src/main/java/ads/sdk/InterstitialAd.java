/*
 * Fullscreen ad whose show events go to an InterstitialEventListener.
 */
package ads.sdk;

public interface InterstitialAd extends FullscreenAd<InterstitialEventListener> {
}
