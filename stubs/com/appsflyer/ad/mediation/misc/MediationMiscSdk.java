// Stand-in for the misc mediation SDK (icon ads and full-screen ads from networks outside MAX): it reaches no ad
// network. It keeps the configs and priorities it is given in memory (`received`) and logs them. A full-screen ad,
// rewarded or interstitial, loads on the main looper; a show of a loaded one reports shown, for a rewarded one the
// reward, then closed; a show with none loaded does nothing.
package com.appsflyer.ad.mediation.misc;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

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
}
