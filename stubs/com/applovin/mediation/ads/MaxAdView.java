// Stand-in for AppLovin MAX's MaxAdView (a banner): a load completes on the main looper and reports loaded and
// the revenue (or load failed when the network has no fill); while auto-refresh is on, a loaded banner loads
// again every 10 s; a click on the view reports a click.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public class MaxAdView extends FrameLayout {
    private static final long REFRESH_MS = 10000;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd loaded;
    private boolean autoRefresh = true;

    private final Runnable load = new Runnable() {
        @Override
        public void run() {
            MaxAd ad = MaxAd.fill(adUnitId, MaxAdFormat.BANNER);
            if (ad == null) {
                if (listener != null) listener.onAdLoadFailed(adUnitId, new MaxError(MaxError.NO_FILL, "No Fill"));
                return;
            }
            loaded = ad;
            if (listener != null) listener.onAdLoaded(ad);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
            if (autoRefresh) main.postDelayed(this, REFRESH_MS);
        }
    };

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loaded != null && listener != null) listener.onAdClicked(loaded);
            }
        });
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        main.removeCallbacks(load);
        main.post(load);
    }

    public void startAutoRefresh() {
        autoRefresh = true;
        if (loaded != null) {
            main.removeCallbacks(load);
            main.postDelayed(load, REFRESH_MS);
        }
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
        main.removeCallbacks(load);
    }
}
