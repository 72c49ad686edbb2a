/*
 * Wraps one MaxInterstitialAd, forwarding its six ad callbacks to an optional listener and its
 * revenue callback to an optional revenue listener, both read when a callback fires. Display,
 * hide, click and revenue-paid callbacks also report through AdRevenueTracker after the listener
 * runs, so one shown ad can produce several reports.
 */
package ads.core;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

public class InterstitialAdWrapper {

    private MaxInterstitialAd interstitial;

    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;

    public InterstitialAdWrapper(String adUnitId, final Activity activity) {
        interstitial = new MaxInterstitialAd(adUnitId, activity);
        interstitial.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {

                if (listener != null)
                    listener.onAdLoaded(maxAd);

            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                if (listener != null)
                    listener.onAdDisplayed(maxAd);
                // A listener that throws here prevents the report below it; the hide and click
                // callbacks keep the same order.
                AdRevenueTracker.reportAdRevenue(strings.StringDecoder.decode(new byte[]{}, ""), strings.StringDecoder.decode(new byte[]{}, ""), maxAd);
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                if (listener != null)
                    listener.onAdHidden(maxAd);
                AdRevenueTracker.reportAdRevenue(strings.StringDecoder.decode(new byte[]{}, ""), strings.StringDecoder.decode(new byte[]{}, ""), maxAd);
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                if (listener != null)
                    listener.onAdClicked(maxAd);
                AdRevenueTracker.reportAdRevenue(strings.StringDecoder.decode(new byte[]{}, ""), strings.StringDecoder.decode(new byte[]{}, ""), maxAd);
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                if (listener != null)
                    listener.onAdLoadFailed(s, maxError);

            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                if (listener != null)
                    listener.onAdDisplayFailed(maxAd, maxError);

            }
        });

        interstitial.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd maxAd) {

                if (revenueListener != null) {
                    revenueListener.onAdRevenuePaid(maxAd);
                }
                // Reported whether or not a revenue listener is set.
                AdRevenueTracker.reportAdRevenue(strings.StringDecoder.decode(new byte[]{}, ""), strings.StringDecoder.decode(new byte[]{}, ""), maxAd);


            }
        });
    }

    public void showAd() {
        // Passes straight through without checking isReady, so any readiness check is left to the
        // caller.
        interstitial.showAd();

    }

    public boolean isReady() {
        return interstitial.isReady();
    }

    public void loadAd() {
        interstitial.loadAd();
    }

    public void showAd(String placementName) {
        interstitial.showAd(placementName);
    }

    /**
     * The activity argument is ignored; this only forwards to showAd(placementName).
     */
    public void showAd(Activity fragment_activity, String placementName) {
        showAd(placementName);
    }

    /**
     * Replaces any earlier listener; null stops forwarding, while revenue reporting continues.
     */
    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }
}
