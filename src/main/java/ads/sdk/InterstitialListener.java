/*
 * Load callback typed to InterstitialAd, used by requestInterstitial.
 */
package ads.sdk;

public interface InterstitialListener extends AdListener<InterstitialAd> {
}
