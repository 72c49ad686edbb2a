/*
 * Keeps one rewarded-ad wrapper for the current ad unit and turns its callbacks into
 * AdEventListener calls tagged with the last placement shown. A load starts when setAdUnitId
 * receives a new non-empty id, using the current activity, or when initWithActivity is called with
 * a given one. After a failed load or display, the load is retried on the shared handler with
 * exponential backoff. A successful load, display or hide resets the backoff, and a hide reloads
 * at once. lastShownTime lets isAdReady start a reload when an ad was displayed but no hide ever
 * arrived.
 */
package com.appsflyer.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import app.device.AppContextHolder;
import ads.core.RewardedAdWrapper;
import strings.StringDecoder;

public class RewardedAdManager {

    private static String logTag = "";

    static {
        // This static block runs before the one below, so the tag exists before the instance is
        // built.
        logTag = StringDecoder.decode(new byte[]{}, "");
    }

    private final static RewardedAdManager instance;

    static {
        instance = new RewardedAdManager();
    }

    /**
     * Stays null until loadRewardedAd passes its guards. Every method that uses it checks for null
     * first, except showAd, which relies on isAdReady.
     */
    private RewardedAdWrapper rewardedAd;
    private String adUnitId = "";
    /**
     * Sets the backoff exponent for the next retry. It goes up by one on each scheduled retry and
     * drops back to 0 on load, display or hide.
     */
    private int retryCount = 0;
    /**
     * Set to the display time and cleared to 0 on hide, so a non-zero value means an ad was
     * displayed and not yet hidden.
     */
    private long lastShownTime = 0;


    /**
     * Static and shared by every callback, so events are reported under whichever placement showAd
     * stored last, including load events that come after a later show.
     */
    public static String currentPlacement = "";

    public static RewardedAdManager getInstance() {
        return instance;
    }

    private AdEventListener listener = null;

    /**
     * Reads rewardedAd when it runs, not when it is posted, so a delayed retry loads whatever
     * wrapper is current then, or does nothing if there is none.
     */
    private final Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            if (null != rewardedAd) {
                rewardedAd.loadAd();
            }
        }
    };

    private RewardedAdManager() {
    }

    public boolean isAdReady(String placement) {
        if (null == rewardedAd) {
            return false;
        }
        if (rewardedAd.isReady()) {
            return true;
        }
        // Reload when the last ad was shown more than 45 s ago and none is ready
        if (lastShownTime > 0 && System.currentTimeMillis() - lastShownTime > 45000) {
            // Clearing the time first means a stuck display triggers this reload once. Later calls
            // return false until the next display sets the time again.
            lastShownTime = 0;
            rewardedAd.loadAd();
        }
        return false;
    }

    public RewardedAdManager initWithActivity(Activity context) {
        loadRewardedAd(context);
        return this;
    }

    public RewardedAdManager setAdUnitId(String adUniId) {
        // An empty id leaves the current unit and wrapper untouched.
        if (TextUtils.isEmpty(adUniId)) {
            StringDecoder.decode(new byte[]{}, "");
            return this;
        }
        // Setting the same id again does not reload.
        if (TextUtils.equals(adUniId, this.adUnitId)) {
            StringDecoder.decode(new byte[]{}, "");
            return this;
        }
        this.adUnitId = adUniId;
        StringDecoder.decode(new byte[]{}, "");
        // The current activity may be null or finishing, in which case loadRewardedAd logs and
        // returns without loading.
        loadRewardedAd(AppContextHolder.getCurrentActivity());
        return this;
    }

    public void showAd(Activity activity, String placement) {
        if (!isAdReady(placement)) {
            return;
        }
        // Stored before showing, so the display, click, reward and hide callbacks report this
        // placement.
        currentPlacement = placement;
        rewardedAd.showAdWithActivity(activity, placement);
    }

    // Exponential backoff: 1 s, 2 s, 4 s ... capped at 2^9 s
    private void scheduleRetry() {
        // The exponent is clamped before use, so the delay never passes 512000 ms. For example,
        // retryCount 3 gives 2^3 * 1000 = 8000 ms, and a count of 10 is clamped back to 9.
        if (retryCount > 9) {
            retryCount = 9;
        }
        int delay = (int) Math.pow(2, retryCount) * 1000;
        AppContextHolder.getHandler().postDelayed(retryTask, delay);
        // Raised after posting, so the first retry waits 1000 ms.
        retryCount++;
    }

    public RewardedAdManager setListener(AdEventListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Unlike setAdUnitId, this only stores the id. Nothing loads until initWithActivity or another
     * id change.
     */
    public RewardedAdManager setUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }

    private void resetRetryCount() {
        retryCount = 0;
    }

    /**
     * Three guards log and return before any wrapper is made. The listener is attached before the
     * first loadAd, so callbacks from that load reach it. Any exception is printed and not
     * rethrown.
     */
    private void loadRewardedAd(Activity context) {
        try {
            if (TextUtils.isEmpty(adUnitId)) {
                Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
                return;
            }
            // Besides an empty id, one more id value taken from StringDecoder is rejected.
            if (TextUtils.equals(adUnitId, StringDecoder.decode(new byte[]{}, ""))) {
                Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
                return;
            }
            // A null or finishing activity is refused, so no wrapper is tied to a screen that is
            // going away.
            if (context == null || context.isFinishing()) {
                Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
                return;
            }
            rewardedAd = RewardedAdWrapper.getInstance(adUnitId, context);
            rewardedAd.setRewardedListener(new MaxRewardedAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    if (null != listener) {
                        listener.onAdLoaded(currentPlacement);
                    }
                    resetRetryCount();
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    // The display time arms the 45-second reload check in isAdReady.
                    lastShownTime = System.currentTimeMillis();
                    if (null != listener) {
                        listener.onAdDisplayed(currentPlacement);
                    }
                    resetRetryCount();
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    lastShownTime = 0;
                    if (null != listener) {
                        listener.onAdHidden(currentPlacement);
                    }
                    resetRetryCount();
                    // Once an ad is hidden, the next one is loaded straight away instead of
                    // waiting for a retry.
                    if (null != rewardedAd) {
                        rewardedAd.loadAd();
                    }
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    if (null != listener) {
                        listener.onAdClicked(currentPlacement);
                    }
                }

                @Override
                public void onAdLoadFailed(String adUniId, MaxError error) {
                    Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + error.getMessage());
                    if (null != listener) {
                        listener.onAdLoadFailed(currentPlacement);
                    }
                    // A load failure reaches the listener and then schedules a backoff retry.
                    scheduleRetry();
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + error.getAdLoadFailureInfo());
                    // A display failure only schedules a retry. The listener is not told.
                    scheduleRetry();
                }

                @Override
                public void onUserRewarded(MaxAd ad, MaxReward reward) {
                    if (null != listener) {
                        listener.onAdRewarded(currentPlacement);
                    }
                }

                @Override
                public void onRewardedVideoStarted(MaxAd ad) {

                }

                @Override
                public void onRewardedVideoCompleted(MaxAd ad) {

                }
            });

            rewardedAd.loadAd();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
