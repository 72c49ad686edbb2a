package app.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.appsflyer.ad.AdEventListener;
import com.appsflyer.ad.AdUtils;
import com.appsflyer.ad.BannerAdManager;
import com.appsflyer.ad.InterstitialAdManager;
import com.appsflyer.ad.RewardedAdManager;
import com.appsflyer.ad.mediation.misc.MediationMiscSdk;
import com.appsflyer.DebugLogger;

import app.device.AppTracker;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import ads2.AdListener;
import ads2.AdListener2;

/**
 * Singleton that applies the remote ad configuration, starts ad requests
 * and forwards the ad SDK callbacks to the registered listeners.
 */
public class AdController {

    private static final String TAG = strings.StringDecoder.decode(new byte[]{}, "");
    private static final AdController INSTANCE = new AdController();

    // ── Config guards-flags ─────────────────────────────────────────────
    private boolean sdkConfigApplied = false;
    private boolean iconConfigApplied = false;
    private boolean iconMediationConfigApplied = false;
    private boolean interstitialPriorityApplied = false;

    // ── Callbacks ───────────────────────────────────────────────────────
    private boolean adShowPending = false;  // true when a show request fell back to secondary ads
    private ads.AdListener bannerCallback = null;
    private ads.AdListener interstitialCallback = null;
    private ads.AdListener rewardedCallback = null;
    private long lastAdTime = 0;

    private AdController() {
        // singleton – do NOT create manually
    }

    public static AdController getInstance() {
        return INSTANCE;
    }

    // ── Config setters ──────────────────────────────────────────────────

    public void setBannerCallback(ads.AdListener callback) {
        this.bannerCallback = callback;
    }

    public void setRewardedCallback(ads.AdListener callback) {
        this.rewardedCallback = callback;
    }

    public void setInterstitialCallback(ads.AdListener callback) {
        this.interstitialCallback = callback;
    }

    public long getLastAdTime() {
        return lastAdTime;
    }

    // ── Init ────────────────────────────────────────────────────────────

    /**
     * Initialises the ad SDK and registers callbacks.
     *
     * @param activity    the activity that hosts ads
     * @param bannerContainer the view group that contains the banner ad
     */
    public void initAds(Activity activity, ViewGroup bannerContainer) {
        // init SDK
        com.appsflyer.b.a(activity);

        // register callbacks
        registerRewardListener(activity);
        registerInterstitialListener(activity);

        // attach banner
        attachBanner(activity, bannerContainer);
    }

    // ── Remote configs ──────────────────────────────────────────────────

    /**
     * Applies the primary ads list and SDK priority config JSON.
     * Only applies once; returns immediately if already applied.
     *
     * @param config the JSON configuration string
     */
    public void applySdkConfig(String config) {
        strings.StringDecoder.decode(new byte[]{}, "");
        DebugLogger.d(TAG, strings.StringDecoder.decode(new byte[]{}, "") + config);


        // parse and apply JSON configurations for ads
        if (TextUtils.isEmpty(config))
            return;

        if (sdkConfigApplied)
            return;

        try {
            JSONObject json = new JSONObject(config);
            if (!com.appsflyer.BuildFlags.miscMediationEnabled())
                return;

            if (!json.has(strings.StringDecoder.decode(new byte[]{}, "")) || !json.has(strings.StringDecoder.decode(new byte[]{}, "")))
                return;

            JSONArray adsJson = json.optJSONArray(strings.StringDecoder.decode(new byte[]{}, ""));
            JSONArray priorityJson = json.optJSONArray(strings.StringDecoder.decode(new byte[]{}, ""));
            if (adsJson != null && adsJson.length() > 0) {
                strings.StringDecoder.decode(new byte[]{}, "");
                AdManager.getInstance().loadPrimaryFromJson(adsJson);
                sdkConfigApplied = true;
            }
            if (priorityJson != null && priorityJson.length() > 0) {
                strings.StringDecoder.decode(new byte[]{}, "");
                MediationMiscSdk.setSdkPriority(priorityJson);
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Logs an ad request event for the given ad unit.
     *
     * @param adUnit the ad unit identifier
     */
    public void logInterstitialRequest(String adUnit) {
        logAdEvent(strings.StringDecoder.decode(new byte[]{}, ""), null, null, adUnit);
    }

    public void logRewardedRequest(String adUnit) {
        logAdEvent(strings.StringDecoder.decode(new byte[]{}, ""), null, null, adUnit);
    }

    private void logAdEvent(String event, String sub, String category, String adUnit) {
        try {
            JSONObject root = new JSONObject();
            JSONObject data = new JSONObject();
            data.put(strings.StringDecoder.decode(new byte[]{}, ""), event);
            if (!TextUtils.isEmpty(sub)) {
                data.put(strings.StringDecoder.decode(new byte[]{}, ""), sub);
            }
            if (!TextUtils.isEmpty(category)) {
                data.put(strings.StringDecoder.decode(new byte[]{}, ""), category);
            }
            if (!TextUtils.isEmpty(adUnit)) {
                data.put(strings.StringDecoder.decode(new byte[]{}, ""), adUnit);
            }
            root.put(strings.StringDecoder.decode(new byte[]{}, ""), strings.StringDecoder.decode(new byte[]{}, ""));
            root.put(strings.StringDecoder.decode(new byte[]{}, ""), data);
            AppTracker.trackJson(strings.StringDecoder.decode(new byte[]{}, ""), root);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void recordAdTime() {
        lastAdTime = new Date().getTime();
    }

    /**
     * Shows a primary ad if available, otherwise falls back to secondary ads.
     *
     * @param activity the activity for showing the ad
     * @param adUnit   the ad unit identifier
     */
    public void showRewardedAd(Activity activity, String adUnit) {
        if (AdManager.getInstance().canShowPrimary(adUnit)) {
            AdManager.getInstance().showPrimaryAds(activity, adUnit);
        } else {
            adShowPending = true;
            AdManager.getInstance().showSecondaryAds(activity, adUnit);
        }
    }

    public boolean isAdAvailable(String adUnit) {
        return AdManager.getInstance().canShowPrimary(adUnit) || isInterstitialReady(adUnit);
    }

    /**
     * Applies the secondary ads list and interstitial priority config JSON.
     * Only applies once; returns immediately if already applied.
     *
     * @param config the JSON priority configuration string
     */
    public void applyAdsPriority(String config) {
        strings.StringDecoder.decode(new byte[]{}, "");
        DebugLogger.d(TAG, strings.StringDecoder.decode(new byte[]{}, "") + config);


        if (TextUtils.isEmpty(config))
            return;

        if (interstitialPriorityApplied)
            return;

        try {
            JSONObject json = new JSONObject(config);
            if (!com.appsflyer.BuildFlags.miscMediationEnabled())
                return;

            if (!json.has(strings.StringDecoder.decode(new byte[]{}, "")) || !json.has(strings.StringDecoder.decode(new byte[]{}, "")))
                return;

            JSONArray adsJson = json.optJSONArray(strings.StringDecoder.decode(new byte[]{}, ""));
            JSONArray priorityJson = json.optJSONArray(strings.StringDecoder.decode(new byte[]{}, ""));
            if (adsJson != null && adsJson.length() > 0) {
                strings.StringDecoder.decode(new byte[]{}, "");
                AdManager.getInstance().loadSecondaryFromJson(adsJson);
                interstitialPriorityApplied = true;
            }
            if (priorityJson != null && priorityJson.length() > 0) {
                strings.StringDecoder.decode(new byte[]{}, "");
                MediationMiscSdk.setAdsInterstitialPriority(priorityJson);
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Applies the icon mediation config JSON.
     * Only applies once; returns immediately if already applied.
     *
     * @param config the JSON config string
     */
    public void applyIconMediationConfig(String config) {
        strings.StringDecoder.decode(new byte[]{}, "");
        DebugLogger.d(TAG, strings.StringDecoder.decode(new byte[]{}, "") + config);


        // parse and apply icon ads JSON configuration once
        if (TextUtils.isEmpty(config))
            return;

        if (iconMediationConfigApplied)
            return;

        try {
            if (com.appsflyer.BuildFlags.miscMediationEnabled()) {
                JSONArray json = new JSONArray(config);
                if (json.length() > 0) {
                    strings.StringDecoder.decode(new byte[]{}, "");
                    MediationMiscSdk.setAdsIconMediationConfig(json);
                    iconMediationConfigApplied = true;
                }
            }
        } catch (Exception e) {
            String msg = strings.StringDecoder.decode(new byte[]{}, "") + e.getMessage();
        }
    }

    /**
     * Applies the icon ad config JSON.
     * Only applies once; returns immediately if already applied.
     *
     * @param config the JSON config string
     */
    public void applyIconAdConfig(String config) {
        strings.StringDecoder.decode(new byte[]{}, "");
        DebugLogger.d(TAG, strings.StringDecoder.decode(new byte[]{}, "") + config);


        if (TextUtils.isEmpty(config))
            return;

        if (iconConfigApplied)
            return;

        try {
            JSONObject json = new JSONObject(config);
            if (!com.appsflyer.BuildFlags.miscMediationEnabled())
                return;

            if (!json.has(strings.StringDecoder.decode(new byte[]{}, "")))
                return;

            JSONArray adsJson = json.optJSONArray(strings.StringDecoder.decode(new byte[]{}, ""));
            if (adsJson != null && adsJson.length() > 0) {
                strings.StringDecoder.decode(new byte[]{}, "");
                MediationMiscSdk.setIconAdConfig(adsJson);
                iconConfigApplied = true;
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Shows secondary ads without marking a pending show.
     *
     * @param activity the activity
     * @param adUnit   the ad unit identifier
     */
    public void showInterstitialAd(Activity activity, String adUnit) {
        adShowPending = false;
        AdManager.getInstance().showSecondaryAds(activity, adUnit);
    }

    /**
     * Logs the request, then shows a primary ad if available, otherwise falls back to secondary ads.
     *
     * @param adUnit the ad unit identifier
     */
    public void logAndShowRewardedAd(String adUnit) {
        logAdEvent(strings.StringDecoder.decode(new byte[]{}, ""), null, null, adUnit);
        if (AdManager.getInstance().canShowPrimary(adUnit)) {
            AdManager.getInstance().showPrimaryAds(AdUtils.getCurrentActivity(), adUnit);
        } else {
            adShowPending = true;
            AdManager.getInstance().showSecondaryAds(AdUtils.getCurrentActivity(), adUnit);
        }
    }

    /**
     * Shows secondary ads without marking a pending show.
     *
     * @param adUnit the ad unit identifier
     */
    public void showInterstitialAd(String adUnit) {
        adShowPending = false;
        AdManager.getInstance().showSecondaryAds(AdUtils.getCurrentActivity(), adUnit);
    }

    /**
     * Shows a primary ad if available, otherwise falls back to secondary ads.
     *
     * @param adUnit the ad unit identifier
     */
    public void showRewardedAd(String adUnit) {
        if (AdManager.getInstance().canShowPrimary(adUnit)) {
            AdManager.getInstance().showPrimaryAds(AdUtils.getCurrentActivity(), adUnit);
        } else {
            adShowPending = true;
            AdManager.getInstance().showSecondaryAds(AdUtils.getCurrentActivity(), adUnit);
        }
    }

    /**
     * Checks if a secondary ad is ready to be shown.
     *
     * @param adUnit the ad unit identifier
     * @return true if secondary ad is loaded
     */
    public boolean isInterstitialReady(String adUnit) {
        return AdManager.getInstance().canShowSecondary(adUnit);
    }

    public void logAndShowRewardedAd(Activity activity, String adUnit) {
        logAdEvent(strings.StringDecoder.decode(new byte[]{}, ""), null, null, adUnit);
        if (AdManager.getInstance().canShowPrimary(adUnit)) {
            AdManager.getInstance().showPrimaryAds(activity, adUnit);
        } else {
            adShowPending = true;
            AdManager.getInstance().showSecondaryAds(activity, adUnit);
        }
    }

    public void reloadBanner() {
        BannerAdManager.getInstance().reload();
    }

    /**
     * Shows the banner at the given position.
     *
     * @param pos the banner position
     */
    public void showBanner(int pos) {
        BannerAdManager.getInstance().showBanner(AdUtils.getCurrentActivity(), pos);
    }

    /**
     * Shows the banner ad at the specified position.
     *
     * @param activity the activity to show the ad in
     * @param position the banner position
     */
    public void showBanner(Activity activity, int position) {
        BannerAdManager.getInstance().showBanner(activity, position);
    }

    private void registerRewardListener(Activity activity) {
        RewardedAdManager.getInstance().initWithActivity(activity);
        AdManager.getInstance().setPrimaryCallback(new AdListener2() {
            @Override
            public void onAdRewarded(ads2.AdEvent event) {
                logAdEvent(strings.StringDecoder.decode(new byte[]{}, ""), strings.StringDecoder.decode(new byte[]{}, ""), event.getCategory(), event.getPlacement());
                if (rewardedCallback != null) {
                    rewardedCallback.onAdRewarded(event.getPlacement());
                }
            }

            @Override
            public void onAdClicked(ads2.AdEvent event) {
                if (rewardedCallback != null) {
                    rewardedCallback.onAdClicked(event.getPlacement());
                }
                InterstitialAdManager.getInstance().markShown();
            }

            @Override
            public void onAdClosed(ads2.AdEvent event) {
                if (rewardedCallback != null) {
                    rewardedCallback.onAdClosed(event.getPlacement());
                }
            }

            @Override
            public void onAdLoaded(ads2.AdEvent event) {
                logAdEvent(strings.StringDecoder.decode(new byte[]{}, ""), strings.StringDecoder.decode(new byte[]{}, ""), event.getCategory(), event.getPlacement());
                if (rewardedCallback != null) {
                    rewardedCallback.onAdLoaded(event.getPlacement());
                }
            }

            @Override
            public void onAdFailed(ads2.AdEvent event) {
                if (rewardedCallback != null) {
                    rewardedCallback.onAdFailed(event.getPlacement());
                }
            }

            @Override
            public void onAdShown(ads2.AdEvent event) {
                if (rewardedCallback != null) {
                    rewardedCallback.onAdOpened(event.getPlacement());
                }
            }
        });
    }

    private void registerInterstitialListener(Activity activity) {
        InterstitialAdManager.getInstance().loadWithActivity(activity);
        AdManager.getInstance().setSecondaryCallback(new AdListener() {
            @Override
            public void onAdClicked(ads2.SecondaryAd ad) {
                if (adShowPending) {
                    logAdEvent(strings.StringDecoder.decode(new byte[]{}, ""), strings.StringDecoder.decode(new byte[]{}, ""), ad.getCategory(), ad.getPlacement());
                    if (rewardedCallback != null) {
                        rewardedCallback.onAdRewarded(ad.getPlacement());
                        rewardedCallback.onAdClicked(ad.getPlacement());
                    }
                }
                if (interstitialCallback != null) {
                    interstitialCallback.onAdClicked(ad.getPlacement());
                }
                recordAdTime();
            }

            @Override
            public void onAdClosed(ads2.SecondaryAd ad) {
                if (interstitialCallback != null) {
                    interstitialCallback.onAdClosed(ad.getPlacement());
                }
            }

            @Override
            public void onAdLoaded(ads2.SecondaryAd ad) {
                if (adShowPending) {
                    logAdEvent(strings.StringDecoder.decode(new byte[]{}, ""), strings.StringDecoder.decode(new byte[]{}, ""), ad.getCategory(), ad.getPlacement());
                }
                if (interstitialCallback != null) {
                    interstitialCallback.onAdLoaded(ad.getPlacement());
                }
                recordAdTime();
            }

            @Override
            public void onAdFailed(ads2.SecondaryAd ad) {
                if (interstitialCallback != null) {
                    interstitialCallback.onAdFailed(ad.getPlacement());
                }
            }

            @Override
            public void onAdShown(ads2.SecondaryAd ad) {
                if (interstitialCallback != null) {
                    interstitialCallback.onAdOpened(ad.getPlacement());
                }
            }
        });
    }

    private void attachBanner(Activity activity, ViewGroup container) {
        BannerAdManager.getInstance().setListener(new AdEventListener() {
            @Override
            public void onAdLoaded(String adUnit) {
                if (bannerCallback != null) {
                    bannerCallback.onAdLoaded(adUnit);
                }
            }

            @Override
            public void onAdLoadFailed(String error) {
                if (bannerCallback != null) {
                    bannerCallback.onAdFailed(error);
                }
            }

            @Override
            public void onAdClicked(String adUnit) {
                if (bannerCallback != null) {
                    bannerCallback.onAdClicked(adUnit);
                }
            }

            @Override
            public void onAdHidden(String adUnit) {
                if (bannerCallback != null) {
                    bannerCallback.onAdClosed(adUnit);
                }
            }

            @Override
            public void onAdDisplayed(String adUnit) {
                if (bannerCallback != null) {
                    bannerCallback.onAdOpened(adUnit);
                }
            }

            @Override
            public void onAdRewarded(String adUnit) {
                if (bannerCallback != null) {
                    bannerCallback.onAdRewarded(adUnit);
                }
            }
        }).attach(activity, container);
    }
}
