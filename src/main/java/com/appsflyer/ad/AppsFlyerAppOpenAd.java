/*
 * Shows a MAX app-open ad when the whole process comes to the foreground. init registers the
 * singleton with the process lifecycle, so each ON_START calls showAdIfAvailable, which shows a
 * ready ad or otherwise calls fetchAd. fetchAd builds the ad object lazily for the current unit id
 * and starts a load, and its listener loads again after a failed show or after the ad is hidden.
 * The static isShowingAd flag keeps a second show from starting while one is on screen. Nothing
 * loads until init has set the application, a usable unit id is set and the AppLovin SDK is
 * initialized.
 */
package com.appsflyer.ad;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.sdk.AppLovinSdk;

import ads.core.AdRevenueTracker;

public class AppsFlyerAppOpenAd implements LifecycleObserver {
    private static final String TAG = strings.StringDecoder.decode(new byte[]{}, "");
    private MaxAppOpenAd appOpenAd;
    /**
     * Set true in onAdDisplayed and back to false in onAdHidden.
     */
    private static boolean isShowingAd = false;
    private Application myApplication;
    private String mUnitId = "";

    private static AppsFlyerAppOpenAd INSTANCE = new AppsFlyerAppOpenAd();

    private AppsFlyerAppOpenAd() {    }

    /**
     * Each guard returns silently: no application, an empty id or one equal to the decoded
     * sentinel, an ad already ready, or an uninitialized SDK.
     */
    private void fetchAd() {
        if (myApplication == null) {
            return;
        }

        if (TextUtils.isEmpty(mUnitId) || TextUtils.equals(mUnitId, strings.StringDecoder.decode(new byte[]{}, ""))) {
            return;
        }

        if (isAdAvailable()) {
            return;
        }

        if (!AppLovinSdk.getInstance(myApplication).isInitialized()) {
            return;
        }

        // The ad object and its listener are built once per unit id; updateUnitId nulls the field
        // so the next fetch rebuilds it with the new id.
        if (appOpenAd == null) {
            appOpenAd = new MaxAppOpenAd(mUnitId, myApplication);
            appOpenAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(final MaxAd ad) {
                    String message = strings.StringDecoder.decode(new byte[]{}, "");
                    String desc = strings.StringDecoder.decode(new byte[]{}, "");
                }

                @Override
                public void onAdLoadFailed(final String adUnitId, MaxError error) {
                    String message = strings.StringDecoder.decode(new byte[]{}, "");
                    String desc = strings.StringDecoder.decode(new byte[]{}, "") + error.getCode() + strings.StringDecoder.decode(new byte[]{}, "") + error.getMessage();
                }

                @Override
                public void onAdDisplayed(final MaxAd ad) {
                    isShowingAd = true;
                    String desc = strings.StringDecoder.decode(new byte[]{}, "");
                    AdRevenueTracker.reportAdRevenue(desc, strings.StringDecoder.decode(new byte[]{}, ""), ad);
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    strings.StringDecoder.decode(new byte[]{}, "");
                    String message = strings.StringDecoder.decode(new byte[]{}, "") + error.getCode();
                    String failureMessage = message + strings.StringDecoder.decode(new byte[]{}, "") + error.getMessage();
                    // Loads again after a failed show so a later foreground has an ad to show.
                    fetchAd();
                }

                @Override
                public void onAdHidden(final MaxAd ad) {
                    // Clearing the flag before fetchAd lets the next ON_START show the newly
                    // loaded ad.
                    isShowingAd = false;
                    fetchAd();
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    String desc = strings.StringDecoder.decode(new byte[]{}, "");
                    AdRevenueTracker.reportAdRevenue(desc, strings.StringDecoder.decode(new byte[]{}, ""), ad);
                }
            });
        }

        appOpenAd.loadAd();
    }

    public static AppsFlyerAppOpenAd getInstance() {
        return INSTANCE;
    }

    public AppsFlyerAppOpenAd init(Application app) {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        this.myApplication = app;
        return this;
    }

    /**
     * False until fetchAd has created the ad object and the SDK reports it ready.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null && appOpenAd.isReady();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        String desc = strings.StringDecoder.decode(new byte[]{}, "");
        showAdIfAvailable();
    }

    public AppsFlyerAppOpenAd setUnitId(String unitId) {
        mUnitId = unitId;
        return this;
    }

    public void showAdIfAvailable() {
        if (myApplication == null) {
            return;
        }
        if (!AppLovinSdk.getInstance(myApplication).isInitialized()) {
            return;
        }
        // If an ad is still on screen, this falls to fetchAd, which returns early when the loaded
        // ad is already ready.
        if (!isShowingAd && isAdAvailable()) {
            appOpenAd.showAd();
        } else {
            fetchAd();
        }
    }

    /**
     * Unlike setUnitId, empty or unchanged ids are ignored and the old ad object is dropped; the
     * new id is used on the next fetchAd.
     */
    public AppsFlyerAppOpenAd updateUnitId(String unitId) {
        if (TextUtils.isEmpty(unitId)) {
            String message = strings.StringDecoder.decode(new byte[]{}, "");
            return this;
        }
        if (TextUtils.equals(unitId, mUnitId)) {
            String message = strings.StringDecoder.decode(new byte[]{}, "");
            return this;
        }
        mUnitId = unitId;

        String info = strings.StringDecoder.decode(new byte[]{}, "");
        appOpenAd = null;
        return this;
    }
}
