// Stand-in for the misc mediation SDK (icon ads and full-screen ads from networks outside MAX): it reaches no ad
// network. It keeps the configs and priorities it is given in memory (`received`) and logs them. A full-screen ad,
// rewarded or interstitial, loads on the main looper; a show of a loaded one reports shown, for a rewarded one the
// reward, then closed; a show with none loaded does nothing. Icon ads: a load makes the placement ready on the main
// looper; shows, hides and the rest are kept in `received`.
package com.appsflyer.ad.mediation.misc;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import gspace.GSpaceListener;

import org.json.JSONArray;

public class MediationMiscSdk {
    public static final List<String> received = new ArrayList<>();
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static boolean rewardedLoaded;
    private static boolean interstitialLoaded;

    public interface AdCallback {
        void onAdShown(String placement);

        void onAdRewarded(String placement);

        void onAdClosed(String placement);
    }

    private static void keep(String call) {
        received.add(call);
        Log.d("misc", call);
    }

    public static void setSdkPriority(JSONArray priority) {
        keep("sdk priority " + priority);
    }

    public static void setAdsInterstitialPriority(JSONArray priority) {
        keep("interstitial priority " + priority);
    }

    public static void setAdsIconMediationConfig(JSONArray config) {
        keep("icon mediation " + config);
    }

    public static void setIconAdConfig(JSONArray config) {
        keep("icon ads " + config);
    }

    public static void loadRewardedAd() {
        main.post(new Runnable() {
            @Override
            public void run() {
                rewardedLoaded = true;
            }
        });
    }

    public static boolean isRewardedAdReady() {
        return rewardedLoaded;
    }

    public static void showRewardedAd(Activity activity, String placement, AdCallback callback) {
        if (!rewardedLoaded) return;
        rewardedLoaded = false;
        show(placement, true, callback);
    }

    public static void loadInterstitialAd() {
        main.post(new Runnable() {
            @Override
            public void run() {
                interstitialLoaded = true;
            }
        });
    }

    public static boolean isInterstitialAdReady() {
        return interstitialLoaded;
    }

    public static void showInterstitialAd(Activity activity, String placement, AdCallback callback) {
        if (!interstitialLoaded) return;
        interstitialLoaded = false;
        show(placement, false, callback);
    }

    private static void show(final String placement, final boolean rewarded, final AdCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onAdShown(placement);
                if (rewarded) callback.onAdRewarded(placement);
                callback.onAdClosed(placement);
            }
        });
    }

    private static final Set<String> iconsLoaded = new HashSet<>();
    public static GSpaceListener gSpaceListener;

    public static void init(Application application, Map<String, String> settings, boolean ready) {
        keep("init " + settings + " " + ready);
    }

    public static void init(Activity activity) {
        keep("init " + activity.getClass().getName());
    }

    public static void setGSpaceListener(GSpaceListener listener) {
        gSpaceListener = listener;
    }

    private static void loadIcon(final String placement) {
        main.post(new Runnable() {
            @Override
            public void run() {
                iconsLoaded.add(placement);
            }
        });
    }

    public static void okSpinLoadIconAd(String placement) {
        loadIcon(placement);
    }

    public static void mediationLoadIconAd(String placement) {
        loadIcon(placement);
    }

    public static boolean okSpinIsIconReady(String placement) {
        return iconsLoaded.contains(placement);
    }

    public static boolean okSpinIsInteractiveReady(String placement) {
        return iconsLoaded.contains(placement);
    }

    public static void okSpinOpenInteractive(Activity activity, String placement) {
        keep("okspin open " + placement);
    }

    public static void okSpinConsumeGSpaceOrder(String placement) {
        keep("okspin consume " + placement);
    }

    private static void showIcon(String network, String placement, int x, int y, int width, int height) {
        keep(network + " show " + placement + " " + x + "," + y + " " + width + "x" + height);
    }

    public static void okSpinShowIconAd(Activity activity, String placement, int x, int y, int width, int height) {
        showIcon("okspin", placement, x, y, width, height);
    }

    public static void mediationShowIconAd(Activity activity, String placement, int x, int y, int width, int height) {
        showIcon("mediation", placement, x, y, width, height);
    }

    public static void flatAdsShowIconAd(Activity activity, String placement, int x, int y, int width, int height) {
        showIcon("flatads", placement, x, y, width, height);
    }

    public static void cashCatShowIconAd(Activity activity, String placement, int x, int y, int width, int height) {
        showIcon("cashcat", placement, x, y, width, height);
    }

    public static void adFlyShowIconAd(Activity activity, String placement, int width, int height, int top, int left, boolean global) {
        showIcon("adfly", placement, left, top, width, height);
    }

    public static void okSpinHideIconAd(String placement) {
        keep("okspin hide " + placement);
    }

    public static void mediationHideIconAd(String placement) {
        keep("mediation hide " + placement);
    }

    public static void flatAdsHideIconAd(String placement) {
        keep("flatads hide " + placement);
    }

    public static void cashCatHideIconAd(String placement) {
        keep("cashcat hide " + placement);
    }

    public static void adFlyHideIconAd(String placement) {
        keep("adfly hide " + placement);
    }
}
