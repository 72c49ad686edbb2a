/*
 * Routes every AdEventHandler call to one replaceable delegate, which starts as a LogDelegate and
 * is swapped by AdActivityTracker.init. When the delegate returns false for a list or placement
 * store call, the dispatcher keeps the value in PendingState so replayPending can send it again
 * once the tracker is active. Query calls and ad event callbacks pass straight through and nothing
 * is kept. Each kind keeps only the last rejected value, and entries stay after a later success.
 */
package app.ads2;

import android.text.TextUtils;

import app.device.AppTracker;
import app.launcher.AnalyticsFacade;
import strings.StringDecoder;

import com.appsflyer.AdInfo;
import com.appsflyer.AdRecord;
import com.appsflyer.AdRequest;

import java.util.List;

public class AdDispatcher implements AdEventHandler {
    private static AdDispatcher instance = new AdDispatcher();
    private final String tag = StringDecoder.decode(new byte[]{}, "");
    /**
     * One PendingState for the dispatcher's lifetime; its fields are overwritten on each rejection
     * and read only by replayPending.
     */
    private final PendingState pending = new PendingState();
    /**
     * Never null at start; passing null to setDelegate would make the next forwarded call throw
     * NullPointerException.
     */
    private AdEventHandler delegate = new LogDelegate();

    private AdDispatcher() {
    }

    public static AdDispatcher getInstance() {
        return instance;
    }

    public void setDelegate(AdEventHandler paramAdEventHandler) {
        this.delegate = paramAdEventHandler;
    }

    public void onAdLoaded(String paramString) {
        this.delegate.onAdLoaded(paramString);
    }

    /**
     * Keeps only the latest rejected list: if the delegate rejects list A and then list B, pending
     * holds B and A is not replayed.
     */
    public boolean queueRecords(List<AdRecord> paramList) {
        if (!this.delegate.queueRecords(paramList)) {
            this.pending.records = paramList;
            return false;
        }
        return true;
    }

    public void onAdOpened(String paramString) {
        this.delegate.onAdOpened(paramString);
    }

    public void onAdStarted(String paramString) {
        this.delegate.onAdStarted(paramString);
    }

    public void onAdEnded(String paramString) {
        this.delegate.onAdEnded(paramString);
    }

    public boolean storePlacement(String paramString) {
        if (!this.delegate.storePlacement(paramString)) {
            this.pending.placement = paramString;
            return false;
        }
        return true;
    }

    /**
     * Query calls return the delegate's answer unchanged and keep nothing pending.
     */
    public boolean isLoaded(String paramString) {
        if (!this.delegate.isLoaded(paramString))
            return false;
        return true;
    }

    public boolean storeFallback(String paramString) {
        if (!this.delegate.storeFallback(paramString)) {
            this.pending.fallbackPlacement = paramString;
            return false;
        }
        return true;
    }

    public boolean storeInterstitial(String paramString) {
        if (!this.delegate.storeInterstitial(paramString)) {
            this.pending.interstitialPlacement = paramString;
            return false;
        }
        return true;
    }

    public boolean storeBanner(String paramString) {
        if (!this.delegate.storeBanner(paramString)) {
            this.pending.bannerPlacement = paramString;
            return false;
        }
        return true;
    }

    public boolean checkInterstitial(String paramString) {
        if (!this.delegate.checkInterstitial(paramString))
            return false;
        return true;
    }

    public void onAdClosed(String paramString) {
        this.delegate.onAdClosed(paramString);
    }

    public boolean isRewardReady(String paramString) {
        if (!this.delegate.isRewardReady(paramString))
            return false;
        return true;
    }

    public void onInterstitialAdClicked(String paramString) {
        this.delegate.onInterstitialAdClicked(paramString);
    }

    public void onRewardedVideoAdClosed(String paramString) {
        this.delegate.onRewardedVideoAdClosed(paramString);
    }

    public boolean isBannerReady(String paramString) {
        if (!this.delegate.isBannerReady(paramString))
            return false;
        return true;
    }

    public boolean storeRewarded(String paramString) {
        if (!this.delegate.storeRewarded(paramString)) {
            this.pending.rewardedPlacement = paramString;
            return false;
        }
        return true;
    }

    public boolean storeNative(String paramString) {
        if (!this.delegate.storeNative(paramString)) {
            this.pending.nativePlacement = paramString;
            return false;
        }
        return true;
    }

    public void onAdRequested(String paramString) {
        this.delegate.onAdRequested(paramString);
    }

    public void onAdCancelled(String paramString) {
        this.delegate.onAdCancelled(paramString);
    }

    /**
     * The ad unit is recorded before forwarding, whatever the delegate returns.
     */
    public boolean setAdUnit(String paramString) {
        this.pending.adUnit = paramString;
        return this.delegate.setAdUnit(paramString);
    }

    public void prepareAds() {
        this.delegate.prepareAds();
    }

    public boolean queueRequests(List<AdRequest> paramList) {
        if (!this.delegate.queueRequests(paramList)) {
            this.pending.requests = paramList;
            return false;
        }
        return true;
    }

    public void onAdDismissed(String paramString) {
        this.delegate.onAdDismissed(paramString);
    }

    /**
     * Consent is recorded before forwarding, whatever the delegate returns.
     */
    public boolean setConsentGiven(boolean paramBoolean) {
        this.pending.consent = paramBoolean;
        return this.delegate.setConsentGiven(paramBoolean);
    }

    public boolean queueRetryRequests(List<AdRequest> paramList) {
        if (!this.delegate.queueRetryRequests(paramList)) {
            this.pending.retryRequests = paramList;
            return false;
        }
        return true;
    }

    public boolean canShowAd(String paramString) {
        if (!this.delegate.canShowAd(paramString))
            return false;
        return true;
    }

    // Re-sends every call the delegate did not accept earlier, once the tracker is active
    public void replayPending() {
        // Replay runs only after AdActivityTracker.init has set active; otherwise only the
        // onAdRequested call at the end is made.
        if (AdActivityTracker.getInstance().active) {
            StringDecoder.decode(new byte[]{}, "");
            // Analytics is flushed before the delegate is asked to prepare ads; prepareAds goes
            // through this singleton to the current delegate.
            AnalyticsFacade.getInstance().flush();
            getInstance().prepareAds();
            // This one readiness value selects the tracked event value and is also sent as the
            // consent flag.
            boolean bool = AnalyticsFacade.getInstance().isReady();
            String str = StringDecoder.decode(new byte[]{}, "");
            byte[] bytes = new byte[1];
            String value;
            // Which of the two one-byte strings is tracked depends only on whether analytics
            // reported ready.
            if (bool) {
                bytes[0] = 87;
                value = StringDecoder.decode(bytes, "");
            } else {
                bytes[0] = 7;
                value = StringDecoder.decode(bytes, "");
            }
            AppTracker.trackEventInternal(str, value, true);
            setConsentGiven(bool);
            // A null or empty session id skips the ad unit call, so the delegate only ever
            // receives a non-empty one from here.
            if (!TextUtils.isEmpty(AnalyticsFacade.getInstance().getSessionId()))
                setAdUnit(AnalyticsFacade.getInstance().getSessionId());
            // Each non-null pending item is sent again through the same public method, so if the
            // delegate still rejects it, it is stored again. Items it accepts are not cleared, so
            // calling replayPending twice sends them twice. Lists go first, then placements.
            if (this.pending.requests != null)
                queueRequests(this.pending.requests);
            if (this.pending.records != null) {
                StringDecoder.decode(new byte[]{}, "");
                queueRecords(this.pending.records);
            }
            if (this.pending.retryRequests != null)
                queueRetryRequests(this.pending.retryRequests);
            if (this.pending.infos != null)
                queueInfos(this.pending.infos);
            if (this.pending.bannerPlacement != null)
                storeBanner(this.pending.bannerPlacement);
            if (this.pending.fallbackPlacement != null)
                storeFallback(this.pending.fallbackPlacement);
            if (this.pending.interstitialPlacement != null)
                storeInterstitial(this.pending.interstitialPlacement);
            if (this.pending.placement != null)
                storePlacement(this.pending.placement);
            if (this.pending.rewardedPlacement != null)
                storeRewarded(this.pending.rewardedPlacement);
            if (this.pending.nativePlacement != null)
                storeNative(this.pending.nativePlacement);
            return;
        }
        // Reached only while the tracker is inactive; the delegate gets an onAdRequested event
        // instead of a replay.
        getInstance().onAdRequested(StringDecoder.decode(new byte[]{}, ""));
    }

    public void onAdLoad(String paramString) {
        this.delegate.onAdLoad(paramString);
    }

    public boolean queueInfos(List<AdInfo> paramList) {
        if (!this.delegate.queueInfos(paramList)) {
            this.pending.infos = paramList;
            return false;
        }
        return true;
    }

    /**
     * A null field means nothing is pending for that kind; consent starts false and adUnit null
     * until their setters run.
     */
    public static class PendingState {
        boolean consent;
        String adUnit;
        List<AdRequest> requests = null;
        List<AdRecord> records = null;
        List<AdRequest> retryRequests = null;
        List<AdInfo> infos = null;
        String bannerPlacement = null;
        String fallbackPlacement = null;
        String interstitialPlacement = null;
        String placement = null;
        String rewardedPlacement = null;
        String nativePlacement = null;
    }
}
