package app.ads2;

import com.appsflyer.a;
import com.appsflyer.g_2;
import com.appsflyer.q_2;

import java.util.List;

public interface AdEventHandler {

    void prepareAds();

    void onAdLoad(String paramString);

    boolean queueInfos(List<a> paramList);

    boolean setConsentGiven(boolean paramBoolean);

    void onAdLoaded(String paramString);

    boolean queueRequests(List<g_2> paramList);

    void onAdDismissed(String paramString);

    boolean queueRetryRequests(List<g_2> paramList);

    boolean canShowAd(String paramString);

    boolean queueRecords(List<q_2> paramList);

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

    boolean setAdUnit(String paramString);
}
