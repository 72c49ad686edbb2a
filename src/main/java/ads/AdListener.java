/*
 * Callback interface for ad lifecycle events, each reporting the affected ad unit's identifier.
 */
package ads;

public interface AdListener {

    void onAdLoaded(String unitId);

    void onAdFailed(String unitId);

    void onAdClicked(String unitId);

    void onAdClosed(String unitId);

    void onAdOpened(String unitId);

    void onAdRewarded(String unitId);
}
