/*
 * Defines the ad events and requests that AdDispatcher both implements and forwards to its
 * delegate, which AdActivityTracker.init supplies. Void methods report ad events keyed by a
 * placement string. Boolean methods return whether the handler accepted the call, and for the
 * queue and store methods AdDispatcher treats false as a reason to keep the argument for
 * replayPending.
 */
package app.ads2;

import com.appsflyer.AdInfo;
import com.appsflyer.AdRecord;
import com.appsflyer.AdRequest;

import java.util.List;

public interface AdEventHandler {

    /**
     * Called by replayPending each time it runs while the tracker is active, after analytics has
     * been flushed.
     */
    void prepareAds();

    void onAdLoad(String paramString);

    /**
     * Returning false makes AdDispatcher keep this list as its pending infos.
     */
    boolean queueInfos(List<AdInfo> paramList);

    /**
     * During replay this receives AnalyticsFacade's readiness value.
     */
    boolean setConsentGiven(boolean paramBoolean);

    void onAdLoaded(String paramString);

    boolean queueRequests(List<AdRequest> paramList);

    void onAdDismissed(String paramString);

    boolean queueRetryRequests(List<AdRequest> paramList);

    /**
     * Query methods like this one are passed through by AdDispatcher without any pending copy, so
     * false is simply returned to the caller.
     */
    boolean canShowAd(String paramString);

    boolean queueRecords(List<AdRecord> paramList);

    void onAdOpened(String paramString);

    void onAdStarted(String paramString);

    void onAdEnded(String paramString);

    boolean storePlacement(String paramString);

    boolean isLoaded(String paramString);

    boolean storeFallback(String paramString);

    boolean storeInterstitial(String paramString);

    boolean storeBanner(String paramString);

    boolean checkInterstitial(String paramString);

    void onAdClosed(String paramString);

    boolean isRewardReady(String paramString);

    void onInterstitialAdClicked(String paramString);

    void onRewardedVideoAdClosed(String paramString);

    boolean isBannerReady(String paramString);

    boolean storeRewarded(String paramString);

    boolean storeNative(String paramString);

    void onAdRequested(String paramString);

    void onAdCancelled(String paramString);

    /**
     * During replay this receives the analytics session id, only when it is non-empty.
     */
    boolean setAdUnit(String paramString);
}
