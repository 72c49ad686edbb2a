/*
 * Loads and shows one MAX interstitial at a time. loadWithActivity or updateAdUnitId builds a new
 * wrapper for the current unit id and starts a load; showAd records the placement in the static
 * currentPlacement and shows only when the wrapper is ready. Load and display failures schedule
 * delayed reloads with exponential backoff on the AppContextHolder handler, and a load, display or
 * hide resets the backoff. After each hide the same wrapper loads the next ad, and lastShownTime
 * records when an ad was last displayed or hidden.
 */
package com.appsflyer.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import java.util.Date;

import ads.core.InterstitialAdWrapper;
import app.device.AppContextHolder;

public class InterstitialAdManager {
    private static String logTag = strings.StringDecoder.decode(new byte[]{}, "");
    private static final InterstitialAdManager instance = new InterstitialAdManager();

    /**
     * Static and set just before each show; every listener callback reports this value, so a load
     * event carries the placement of the last show.
     */
    public static String currentPlacement = "";

    private InterstitialAdWrapper interstitialAd;

    private long lastShownTime = 0L;
    private AdEventListener listener = null;
    private String adUnitId = "";
    /**
     * Exponent for the next retry delay; reset to 0 after a load, display or hide.
     */
    private int retryCount = 0;

    private InterstitialAdManager() {    }

    // Exponential backoff: 1s, 2s, 4s ... capped at 2^9 seconds
    private void scheduleRetry() {
        // Clamping before the increment keeps the delay at 512000 ms from the tenth failure on;
        // for example retryCount 3 gives 2^3 * 1000 = 8000 ms and then becomes 4.
        if (retryCount > 9) {
            retryCount = 9;
        }

        int delay = (int) Math.pow(2, retryCount) * 1000;
        AppContextHolder.getHandler().postDelayed(retryRunnable, delay);
        retryCount++;
    }

    private final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            // Reloads whichever wrapper is current when the delay ends, so a retry posted before
            // updateAdUnitId loads the new unit.
            if (interstitialAd != null) {
                interstitialAd.loadAd();
            }
        }
    };

    public static InterstitialAdManager getInstance() {
        return instance;
    }

    public InterstitialAdManager loadWithActivity(Activity currentActivity) {
        loadInterstitial(currentActivity);
        return this;
    }

    /**
     * Readiness comes only from the wrapper; false before the first successful loadInterstitial
     * call.
     */
    public boolean isReady(String placement) {
        if (interstitialAd == null) return false;

        if (interstitialAd.isReady()) return true;

        return false;
    }

    public InterstitialAdManager setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }

    private void resetRetryCount() {
        retryCount = 0;
    }

    public void showAd(Activity activity, String placement) {
        if (this.isReady(placement)) {
            InterstitialAdManager.currentPlacement = placement;
            this.interstitialAd.showAd(activity, placement);
        }
    }

    /**
     * Epoch milliseconds from markShown, or 0 if no ad has been displayed or hidden yet.
     */
    public long getLastShownTime() {
        return lastShownTime;
    }

    /**
     * Returns early with a log on an empty id, the decoded sentinel id, or a missing or finishing
     * activity.
     */
    private void loadInterstitial(Activity mAct) {
        if (TextUtils.isEmpty(adUnitId)) {
            String logMsg = strings.StringDecoder.decode(new byte[]{}, "");
            Log.e(logTag, logMsg);
            return;
        }
        if (TextUtils.equals(adUnitId, strings.StringDecoder.decode(new byte[]{}, ""))) {
            String logMsg = strings.StringDecoder.decode(new byte[]{}, "");
            Log.e(logTag, logMsg);
            return;
        }

        if (mAct == null || mAct.isFinishing()) {
            String logMsg = strings.StringDecoder.decode(new byte[]{}, "");
            Log.e(logTag, logMsg);
            return;
        }

        // Each call builds a fresh wrapper and listener, replacing the previous reference.
        interstitialAd = new InterstitialAdWrapper(adUnitId, mAct);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                if (listener != null) {
                    listener.onAdLoaded(currentPlacement);
                }
                resetRetryCount();
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                String errorMessage = strings.StringDecoder.decode(new byte[]{}, "");
                errorMessage += error.getAdLoadFailureInfo();
                Log.e(strings.StringDecoder.decode(new byte[]{}, ""), errorMessage);
                // A failed show goes through the same backoff, reloading the current wrapper.
                scheduleRetry();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (listener != null) {
                    listener.onAdDisplayed(currentPlacement);
                }
                markShown();
                resetRetryCount();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (listener != null) {
                    listener.onAdClicked(currentPlacement);
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // Loads right after hiding so the next showAd can find a ready ad; markShown then
                // stamps the hide time over the display time.
                resetRetryCount();
                if (interstitialAd != null) {
                    interstitialAd.loadAd();
                }
                if (listener != null) {
                    listener.onAdHidden(currentPlacement);
                }
                markShown();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                String errorMessage = strings.StringDecoder.decode(new byte[]{}, "");
                errorMessage += error.getAdLoadFailureInfo();
                Log.e(strings.StringDecoder.decode(new byte[]{}, ""), errorMessage);
                if (listener != null) {
                    listener.onAdLoadFailed(currentPlacement);
                }
                scheduleRetry();
            }
        });
        interstitialAd.loadAd();
    }

    public void markShown() {
        lastShownTime = (new Date()).getTime();
    }

    public InterstitialAdManager setListener(AdEventListener listener) {
        this.listener = listener;
        return this;
    }

    public InterstitialAdManager updateAdUnitId(String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            String info = strings.StringDecoder.decode(new byte[]{}, "");
            return this;
        }
        if (TextUtils.equals(adUnitId, this.adUnitId)) {
            String info = strings.StringDecoder.decode(new byte[]{}, "");
            return this;
        }
        this.adUnitId = adUnitId;

        String info = strings.StringDecoder.decode(new byte[]{}, "");
        // Unlike setAdUnitId, a new id rebuilds and loads the wrapper at once, using the current
        // activity from AppContextHolder; empty or unchanged ids are ignored.
        loadInterstitial(AppContextHolder.getCurrentActivity());
        return this;
    }
}
