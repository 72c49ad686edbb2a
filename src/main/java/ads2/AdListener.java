/*
 * Lifecycle callbacks for SecondaryAd: loaded, failed, closed, shown and clicked.
 */
package ads2;

public interface AdListener {
    void onAdLoaded(SecondaryAd ad);
    void onAdFailed(SecondaryAd ad);
    void onAdClosed(SecondaryAd ad);
    void onAdShown(SecondaryAd ad);
    void onAdClicked(SecondaryAd ad);
}
