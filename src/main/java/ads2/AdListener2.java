/*
 * Lifecycle callbacks for AdEvent, matching AdListener and adding a reward notification.
 */
package ads2;

public interface AdListener2 {

    void onAdLoaded(AdEvent ad);
    void onAdFailed(AdEvent ad);
    void onAdClosed(AdEvent ad);
    void onAdShown(AdEvent ad);
    void onAdClicked(AdEvent ad);
    void onAdRewarded(AdEvent ad);

}
