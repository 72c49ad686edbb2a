/*
 * Marker type for interstitial ad events that adds no methods to AdEventListener.
 */
package ads.sdk;

public interface InterstitialEventListener extends AdEventListener {
}
