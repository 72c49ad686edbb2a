// Part of the AppLovin MAX stand-in: what its fullscreen ads share. A load completes on the main looper and
// reports loaded (or, when the network has no fill, load failed); a show of a loaded ad reports displayed and
// the revenue, then hidden; a show of no ad reports display failed.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

abstract class FullscreenAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final MaxAdFormat format;
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd loaded;

    FullscreenAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    void listen(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public boolean isReady() {
        return loaded != null;
    }

    public void loadAd() {
        main.post(new Runnable() {
            @Override
            public void run() {
                MaxAd ad = MaxAd.fill(adUnitId, format);
                if (ad == null) {
                    if (listener != null) listener.onAdLoadFailed(adUnitId, new MaxError(MaxError.NO_FILL, "No Fill"));
                    return;
                }
                loaded = ad;
                if (listener != null) listener.onAdLoaded(ad);
            }
        });
    }

    public void showAd() {
        showAd(null);
    }

    public void showAd(String placement) {
        final MaxAd ad = loaded;
        loaded = null;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (ad == null) {
                    if (listener != null) listener.onAdDisplayFailed(null, new MaxError(MaxError.FULLSCREEN_AD_NOT_READY, "Ad not ready"));
                    return;
                }
                if (listener != null) listener.onAdDisplayed(ad);
                if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
                watched(ad);
            }
        });
        if (ad == null) return;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdHidden(ad);
            }
        });
    }

    /** What the user gets from watching the ad to its end, before it is hidden. */
    void watched(MaxAd ad) {
    }
}
