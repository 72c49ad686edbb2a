/*
 * Wraps an AppLovin MAX rewarded ad and keeps one wrapper per ad unit id in a static map. The
 * constructor registers SDK listeners that pass each callback on to an optional app listener. For
 * clicks, displays, hides, rewards and paid revenue, those listeners also report to
 * AdRevenueTracker. Callers get a wrapper through getInstance, set their listeners, call loadAd,
 * and then show the ad once isReady returns true.
 */
package ads.core;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.HashMap;
import java.util.Map;

import strings.StringDecoder;

public class RewardedAdWrapper {
    /**
     * A plain static HashMap with no locking, so callers are expected to reach getInstance from a
     * single thread. Entries are never removed, so each wrapper, and the activity it was built
     * with, stays reachable for the life of the process.
     */
    private static final Map<String, RewardedAdWrapper> instances = new HashMap<>();
    /**
     * May be null, in which case SDK events are not passed to the app, but the tracker reports
     * below still happen.
     */
    private MaxRewardedAdListener rewardedListener;
    private MaxRewardedAd rewardedAd;
    /**
     * Same optional role as rewardedListener, but only for paid-revenue callbacks.
     */
    private MaxAdRevenueListener revenueListener;

    /**
     * Private, so getInstance is the only way to create a wrapper, and each ad unit id gets at
     * most one.
     */
    private RewardedAdWrapper(String adUnitId, Activity activity) {
        rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity);
        // The anonymous listener reads the rewardedListener field on every callback rather than
        // capturing it, so a listener set or replaced after construction still receives later
        // events.
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdClicked(MaxAd ad) {
                if (rewardedListener != null) {
                    rewardedListener.onAdClicked(ad);
                }
                // The app listener runs first, then the tracker gets two decoded strings and the
                // ad. Load, load-failure, display-failure and video start or complete events are
                // only passed on and never reported.
                AdRevenueTracker.reportAdRevenue(StringDecoder.decode(
                        new byte[]{},
                        ""
                ), StringDecoder.decode(
                        new byte[]{},
                        ""
                ), ad);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                if (rewardedListener != null) {
                    rewardedListener.onAdDisplayFailed(ad, error);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (rewardedListener != null) {
                    rewardedListener.onAdDisplayed(ad);
                }
                AdRevenueTracker.reportAdRevenue(StringDecoder.decode(
                        new byte[]{},
                        ""
                ), StringDecoder.decode(
                        new byte[]{},
                        ""
                ), ad);
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (rewardedListener != null) {
                    rewardedListener.onAdHidden(ad);
                }
                AdRevenueTracker.reportAdRevenue(StringDecoder.decode(
                        new byte[]{},
                        ""
                ), StringDecoder.decode(
                        new byte[]{},
                        ""
                ), ad);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                if (rewardedListener != null) {
                    rewardedListener.onAdLoadFailed(adUnitId, error);
                }
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                if (rewardedListener != null) {
                    rewardedListener.onAdLoaded(ad);
                }
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {
                if (rewardedListener != null) {
                    rewardedListener.onRewardedVideoCompleted(ad);
                }
            }

            @Override
            public void onRewardedVideoStarted(MaxAd ad) {
                if (rewardedListener != null) {
                    rewardedListener.onRewardedVideoStarted(ad);
                }
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                if (rewardedListener != null) {
                    rewardedListener.onUserRewarded(ad, reward);
                }
                AdRevenueTracker.reportAdRevenue(StringDecoder.decode(
                        new byte[]{},
                        ""
                ), StringDecoder.decode(
                        new byte[]{},
                        ""
                ), ad);
            }
        });

        // Uses the same forward-then-report pattern as the ad listener, so revenue reaches
        // AdRevenueTracker even when no revenue listener is set.
        rewardedAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                if (revenueListener != null) {
                    revenueListener.onAdRevenuePaid(ad);
                }
                AdRevenueTracker.reportAdRevenue(StringDecoder.decode(
                        new byte[]{},
                        ""
                ), StringDecoder.decode(
                        new byte[]{},
                        ""
                ), ad);
            }
        });
    }

    /**
     * The wrapper does not check readiness itself, so callers pair this call with isReady.
     */
    public void showAd() {
        rewardedAd.showAd();
    }

    /**
     * Returns the stored wrapper if there is one, otherwise creates and stores a new one. For
     * example, a first call with unit A and activity X builds a wrapper bound to X; a later call
     * with A and activity Y returns that same wrapper, and Y is not used.
     */
    public static RewardedAdWrapper getInstance(String adUnitId, Activity activity) {
        RewardedAdWrapper instance = instances.get(adUnitId);
        if (instance != null) {
            return instance;
        }
        instance = new RewardedAdWrapper(adUnitId, activity);
        instances.put(adUnitId, instance);
        return instance;
    }

    /**
     * The result arrives asynchronously through onAdLoaded or onAdLoadFailed, which are passed on
     * to rewardedListener.
     */
    public void loadAd() {
        rewardedAd.loadAd();
    }

    /**
     * Passing null stops the forwarding to the app, while tracker reporting carries on.
     */
    public void setRewardedListener(MaxRewardedAdListener listener) {
        rewardedListener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public boolean isReady() {
        return rewardedAd.isReady();
    }

    /**
     * Passes the placement string to the SDK's showAd overload.
     */
    public void showAdForPlacement(String placement) {
        rewardedAd.showAd(placement);
    }

    public void showAdWithActivity(Activity activity, String placement) {
        showAdForPlacement(placement);
    }
}
