/*
 * Wraps one MaxAdView so the app can attach it to a FrameLayout, start and stop its auto-refresh,
 * and detach it. Every SDK callback is forwarded to an optional listener, and display, click and
 * revenue-paid callbacks also report through AdRevenueTracker. The listener fields are read only
 * when each callback fires, so setListener2 and setRevenueListener take effect even after loadAd.
 * On each load, refresh is paused while the view has no parent and resumed once it is attached.
 */
package ads.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

public class BannerAdWrapper {
    private MaxAdView adView = null;

    /**
     * Tracks whether this wrapper last started or stopped auto-refresh; it starts true, so a load
     * while attached does nothing to refresh unless it was paused earlier.
     */
    private boolean autoRefreshEnabled = true;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;

    public BannerAdWrapper(String adUnitId, final Activity activity) {

        adView = new MaxAdView(adUnitId, activity);
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {
                if (listener != null)
                    listener.onAdExpanded(ad);

            }

            @Override
            public void onAdCollapsed(MaxAd ad) {

                if (listener != null)
                    listener.onAdCollapsed(ad);
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                // Banner ad is ready to be shown.
                if(! isAttached()){
                    // A load while detached, for example before attachTo or after destroy, stops
                    // auto-refresh; the next load after the view gains a parent restarts it
                    // because the flag is then false.
                    pauseAutoRefresh();
                }else {
                    if(!autoRefreshEnabled){
                        resumeAutoRefresh();
                    }
                }
                if (listener != null)
                    listener.onAdLoaded(ad);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (listener != null)
                    listener.onAdDisplayed(ad);

                // Revenue is reported after the listener is notified, so a listener that throws
                // skips this report; the click callback below follows the same order.
                AdRevenueTracker.reportAdRevenue(strings.StringDecoder.decode(new byte[]{}, ""), strings.StringDecoder.decode(new byte[]{}, ""), ad);
            }

            @Override
            public void onAdHidden(MaxAd ad) {

                if (listener != null)
                    listener.onAdHidden(ad);

            }

            @Override
            public void onAdClicked(MaxAd ad) {

                if (listener != null)
                    listener.onAdClicked(ad);

                AdRevenueTracker.reportAdRevenue(strings.StringDecoder.decode(new byte[]{}, ""), strings.StringDecoder.decode(new byte[]{}, ""), ad);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                if (listener != null)
                    listener.onAdLoadFailed(adUnitId, error);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                if (listener != null)
                    listener.onAdDisplayFailed(ad, error);
            }
        });
        adView.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                // Ad revenue paid. Use this callback to track user revenue.

                if (revenueListener != null) {
                    revenueListener.onAdRevenuePaid(ad);
                }
                // This report runs whether or not a revenue listener is set.
                AdRevenueTracker.reportAdRevenue(strings.StringDecoder.decode(new byte[]{}, ""), strings.StringDecoder.decode(new byte[]{}, ""), ad);

            }
        });
    }

    private boolean isAttached(){

        try {
            // True only when the view exists and has a parent; any exception while checking counts
            // as detached.
            return (adView == null || adView.getParent() == null) == false;
        }catch (Exception e){
            return false;
        }
    }

    public void destroy(){
        // Refresh is stopped even if the removal below fails; the cast assumes a ViewGroup parent,
        // and any failure, including ClassCastException, is ignored.
        pauseAutoRefresh();
        try {
            if (adView != null && adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
        }catch (Exception ignore){}
    }

    public void resumeAutoRefresh(){

        if(adView != null) {
            adView.startAutoRefresh();
            autoRefreshEnabled = true;
        }

    }

    public void pauseAutoRefresh(){
        if(adView != null) {
            adView.stopAutoRefresh();
            autoRefreshEnabled = false;
        }
    }

    public void onPause() {

    }

    public void setListener2(MaxAdViewAdListener listener) {

        this.listener = listener;
    }

    public ViewParent getParentView() {
        return adView.getParent();
    }

    public View getView() {
        return adView;
    }

    public void loadAd() {
        if(adView != null)
            adView.loadAd();

    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void attachTo(FrameLayout flBanner, int width, int height) {
        // Android throws IllegalStateException if the view already has a parent, so a view
        // attached elsewhere must be removed with destroy first.
        flBanner.addView(adView, new FrameLayout.LayoutParams(width, height));
    }
}
