/*
 * Gives the app one singleton entry point to its ads and hands each call to the component that
 * owns that work. AdController takes interstitial, rewarded and banner ads and their listeners.
 * IconAdManager takes icon ads. RewardController takes rewarded loading and reward callbacks.
 * MediationMiscSdk takes the extra icon, order and interactive placements. init(Application)
 * prepares the SDKs from the AppConfig data map, and initAds(Activity, ViewGroup) passes a screen
 * and its ad container to AdController and MediationMiscSdk. Every MediationMiscSdk call sits
 * behind a build flag, and its show and open calls that take no Activity use
 * AdUtils.getCurrentActivity().
 */
package com.appsflyer.ad;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.appsflyer.AppState;
import com.appsflyer.ad.mediation.misc.MediationMiscSdk;
import com.appsflyer.netopt.netopt.listener.NetOptListener;
import com.ironsource.conf.DebugSettings;
import com.ironsource.gold.GoldSourceVersionF;

import ads.AdListener;
import app.ads.AdController;
import app.ads.AdManager;
import app.ads.RetentionTracker;
import app.config.AppConfig;
import gspace.GSpaceListener;
import iconad.IconAdCallback;
import iconad.IconAdManager;
import netopt.NetOptManager;
import reward.RewardCallback;
import reward.RewardController;
import strings.StringDecoder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class AdFacade {

    private static String logTag = "";
    private final static AdFacade instance;

    static {
        // The tag is set in the same static block that builds the eager singleton, so both are
        // fixed once when the class loads, before getInstance can return.
        logTag = StringDecoder.decode(new byte[]{}, "");
        instance = new AdFacade();
    }

    private boolean initialized = false;

    private Map<String, String> parseJsonToMap(String buildConfig) {
        if (TextUtils.isEmpty(buildConfig)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(buildConfig);
            Map<String, String> map = new HashMap<>();
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                if (TextUtils.isEmpty(next)) {
                    continue;
                }
                String content = jsonObject.has(next) ? jsonObject.getString(next) : "";
                if (!TextUtils.equals(content, StringDecoder.decode(new byte[]{}, ""))) {
                    map.put(next, content);
                }
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    private AdFacade() {
    }

    /**
     * Returns the instance built at class load, so no lazy creation or locking is involved.
     */
    public static AdFacade getInstance() {
        return instance;
    }


    public void applySdkConfig(String config) {
        AdController.getInstance().applySdkConfig(config);
    }

    public void setInterstitialListener(AdListener listener) {
        AdController.getInstance().setInterstitialCallback(listener);
    }

    public void setRewardedListener(AdListener listener) {
        AdController.getInstance().setRewardedCallback(listener);
    }

    /**
     * 加载普通广告
     *
     * @param adPosition 广告位
     */
    public void showRewardedAd(String adPosition) {
        AdController.getInstance().showRewardedAd(adPosition);
    }

    public void applyAdsPriority(String config) {
        AdController.getInstance().applyAdsPriority(config);
    }

    public void hideAdFlyIcon(String adPosition) {
        // Each MediationMiscSdk call in this class checks this flag first. With the flag off, the
        // show, hide, load, open and consume calls do nothing, and the ready checks return false.
        if (com.appsflyer.BuildFlags.miscMediationEnabled()) {
            MediationMiscSdk.adFlyHideIconAd(adPosition);
        }
    }

    public void hideCashCatIcon(String adPosition) {
        if (com.appsflyer.BuildFlags.miscMediationEnabled()) {
            MediationMiscSdk.cashCatHideIconAd(adPosition);
        }
    }

    public void hideFlatAdsIcon(String adPosition) {
        if (com.appsflyer.BuildFlags.miscMediationEnabled()) {
            MediationMiscSdk.flatAdsHideIconAd(adPosition);
        }
    }

    /**
     * 检测广告是否已准备就绪
     *
     * @param adPosition 广告位
     * @return 是否可以获取到广告 true ：有可用广告，false 没有可用广告
     */
    public boolean isInterstitialReady(String adPosition) {
        return AdController.getInstance().isInterstitialReady(adPosition);
    }

    /**
     * 是否加载
     *
     * @param adPosition 广告位
     * @return 是否可以获取到广告 true ：有可用广告，false 没有可用广告
     */
    public boolean isAdLoaded(String adPosition) {
        return AdController.getInstance().isAdAvailable(adPosition);
    }

    /**
     * The icon-ad lifecycle calls (start, pause, resume, stop and show) go to IconAdManager by
     * position string and do not check the misc-mediation flag.
     */
    public void startIconAd(String positionStr) {
        IconAdManager.getInstance().start(positionStr);
    }

    public void hideMediationIcon(String adPosition) {
        if (com.appsflyer.BuildFlags.miscMediationEnabled()) {
            MediationMiscSdk.mediationHideIconAd(adPosition);
        }
    }

    public void loadMediationIcon(String adPosition) {
        if (com.appsflyer.BuildFlags.miscMediationEnabled()) {
            MediationMiscSdk.mediationLoadIconAd(adPosition);
        }
    }

    public void stopIconAd(String positionStr) {
        IconAdManager.getInstance().stop(positionStr);
    }

    public void pauseIconAd(String positionStr) {
        IconAdManager.getInstance().pause(positionStr);
    }

    public void resumeIconAd(String positionStr) {
        IconAdManager.getInstance().resume(positionStr);
    }

    public void consumeOkSpinOrder(String adPosition) {
        if (com.appsflyer.BuildFlags.miscMediationEnabled()) {
            MediationMiscSdk.okSpinConsumeGSpaceOrder(adPosition);
        }
    }

    public void hideOkSpinIcon(String adPosition) {
        if (com.appsflyer.BuildFlags.miscMediationEnabled()) {
            MediationMiscSdk.okSpinHideIconAd(adPosition);
        }
    }

    public boolean isOkSpinIconReady(String adPosition) {
        if (com.appsflyer.BuildFlags.miscMediationEnabled()) {
            return MediationMiscSdk.okSpinIsIconReady(adPosition);
        }
        // With the flag off, the placement reports not ready instead of reaching the SDK.
        return false;
    }

    public boolean isOkSpinInteractiveReady(String adPosition) {
        if (com.appsflyer.BuildFlags.miscMediationEnabled()) {
            return MediationMiscSdk.okSpinIsInteractiveReady(adPosition);
        }
        return false;
    }

    public void loadOkSpinIcon(String adPosition) {
        if (com.appsflyer.BuildFlags.miscMediationEnabled()) {
            MediationMiscSdk.okSpinLoadIconAd(adPosition);
        }
    }

    public void openOkSpinInteractive(String adPosition) {
        if (com.appsflyer.BuildFlags.miscMediationEnabled()) {
            // The activity comes from AdUtils.getCurrentActivity(). The InActivity variants below
            // take it from the caller instead.
            MediationMiscSdk.okSpinOpenInteractive(AdUtils.getCurrentActivity(), adPosition);
        }
    }

    /**
     * 请求激励视频
     *
     * @param adPositionStr 广告位
     */
    public void loadRewardAd(String adPositionStr) {
        // Rewarded loading goes through RewardController, while the rewarded show and log calls go
        // through AdController.
        RewardController.getInstance().loadAd(adPositionStr);
    }

    public void showInterstitial(String adPosition) {
        AdController.getInstance().showInterstitialAd(adPosition);
    }

    public void logAndShowRewardedAd(String adPosition) {
        AdController.getInstance().logAndShowRewardedAd(adPosition);
    }

    public void logRewardedRequest(String adPosition) {
        AdController.getInstance().logRewardedRequest(adPosition);
    }

    public void init(Application application) {
        // The data map from AppConfig is the single source of settings for this call and for every
        // SDK started in initSdks.
        Map<String, String> dataConfig = AppConfig.getInstance().getData();
        // Without a map, the SDK setup and the network listener are skipped. Only the error log
        // and the GoldSourceVersionF start-up further down still run.
        if (dataConfig != null) {
            // The flag is read once and used both for the call below and to decide whether the
            // listener is registered.
            boolean useNetOpt = com.appsflyer.BuildFlags.netOptEnabled();
            com.appsflyer.b.b(application, dataConfig, useNetOpt);
            initSdks(application, dataConfig);
            if (useNetOpt) {
                NetOptManager.getInstance().setListener(new NetOptListener() {
                    public void a(final boolean success) {
                        try {
                            // The result is posted to the AdUtils handler, so com.appsflyer.b.a
                            // runs on that handler's thread rather than on the thread that
                            // reported it.
                            AdUtils.getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    com.appsflyer.b.a(success);
                                }
                            });
                        } catch (Exception exception) {
                            // A failure to post is printed and dropped, so the listener callback
                            // does not throw back to its caller.
                            exception.printStackTrace();
                        }
                    }
                });
            }
        } else {
            Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
        }

        // This step runs whether or not the config map was found. Its own try keeps a start-up
        // failure from escaping init.
        try {
            if (com.appsflyer.BuildFlags.ironSourceEnabled()) {
                // The debug settings are built with asset dex and device-package disabling both
                // set to true, and they are applied before initialize. The SDK then starts with a
                // string from StringDecoder and the app name from BuildFlags.
                GoldSourceVersionF.getInstance()
                        .setDebugSettings(DebugSettings.builder().setAssetsDex(true)
                                .setDevicePkgsDisable(true).build())
                        .initialize(StringDecoder.decode(new byte[]{}, ""), com.appsflyer.BuildFlags.appName());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    public void setBannerListener(AdListener listener) {
        AdController.getInstance().setBannerCallback(listener);
    }

    public void logInterstitialRequest(String adPosition) {
        AdController.getInstance().logInterstitialRequest(adPosition);
    }

    public void showOkSpinIcon(String adPosition, int x, int y, int width, int height) {
        if (com.appsflyer.BuildFlags.miscMediationEnabled()) {
            MediationMiscSdk.okSpinShowIconAd(AdUtils.getCurrentActivity(), adPosition, x, y, width, height);
        }
    }

    public void showOkSpinIconInActivity(Activity activity, String adPosition, int x, int y, int width, int height) {
        if (com.appsflyer.BuildFlags.miscMediationEnabled()) {
            MediationMiscSdk.okSpinShowIconAd(activity, adPosition, x, y, width, height);
        }
    }

    public void applyIconMediationConfig(String config) {
        AdController.getInstance().applyIconMediationConfig(config);
    }

    public void showMediationIcon(String adPosition, int x, int y, int width, int height) {
        if (com.appsflyer.BuildFlags.miscMediationEnabled()) {
            MediationMiscSdk.mediationShowIconAd(AdUtils.getCurrentActivity(), adPosition, x, y, width, height);
        }
    }

    public void showFlatAdsIcon(String adPosition, int x, int y, int width, int height) {
        if (com.appsflyer.BuildFlags.miscMediationEnabled()) {
            MediationMiscSdk.flatAdsShowIconAd(AdUtils.getCurrentActivity(), adPosition, x, y, width, height);
        }
    }

    public void showMediationIconInActivity(Activity activity, String adPosition, int x, int y, int width, int height) {
        if (com.appsflyer.BuildFlags.miscMediationEnabled()) {
            MediationMiscSdk.mediationShowIconAd(activity, adPosition, x, y, width, height);
        }
    }

    public void showInterstitialInActivity(Activity activity, String adPosition) {
        AdController.getInstance().showInterstitialAd(activity, adPosition);
    }

    public void logAndShowRewardedAdInActivity(Activity activity, String adPosition) {
        AdController.getInstance().logAndShowRewardedAd(activity, adPosition);
    }

    public void showFlatAdsIconInActivity(Activity activity, String adPosition, int x, int y, int width, int height) {
        if (com.appsflyer.BuildFlags.miscMediationEnabled()) {
            MediationMiscSdk.flatAdsShowIconAd(activity, adPosition, x, y, width, height);
        }
    }

    public void showCashCatIconInActivity(Activity activity, String adPosition, int x, int y, int width, int height) {
        if (com.appsflyer.BuildFlags.miscMediationEnabled()) {
            MediationMiscSdk.cashCatShowIconAd(activity, adPosition, x, y, width, height);
        }
    }

    /**
     * Runs in this order: analytics set-up, ad defaults, the misc mediation SDK (flag permitting),
     * then RewardController. The same config map goes to the last two.
     */
    private void initSdks(Application application, Map<String, String> service) {
        RetentionTracker.getInstance().initAnalytics();
        AdManager.getInstance().initDefaults();
        if (com.appsflyer.BuildFlags.miscMediationEnabled()) {
            // Along with the config map, this passes the result of AppState.isMainProcessReady()
            // at the moment init runs.
            MediationMiscSdk.init(application, service, AppState.isMainProcessReady());
        }
        RewardController.getInstance().init(application, service);
    }

    public void applyIconAdConfig(String config) {
        AdController.getInstance().applyIconAdConfig(config);
    }

    /**
     * 初始化广告管理器
     *
     * @param activity  当前activity
     * @param container 广告容器
     */
    public void initAds(Activity activity, ViewGroup container) {
        // AdController receives the activity and container before MediationMiscSdk is given the
        // same activity, and retention is reported only after both.
        AdController.getInstance().initAds(activity, container);
        if (com.appsflyer.BuildFlags.miscMediationEnabled()) {
            MediationMiscSdk.init(activity);
        }
        RetentionTracker.getInstance().reportRetention();
    }

    public void showBanner(int adPosition) {
        AdController.getInstance().showBanner(adPosition);
    }

    /**
     * 释放广告资源
     */
    public void reloadBanner() {
        AdController.getInstance().reloadBanner();
    }

    /**
     * The arguments are forwarded in this order: width, height, top, left, then the
     * global-position flag.
     */
    public void showAdFlyIcon(String adPosition, int width, int height, int top, int left, boolean isGlobalPos) {
        if (com.appsflyer.BuildFlags.miscMediationEnabled()) {
            MediationMiscSdk.adFlyShowIconAd(AdUtils.getCurrentActivity(), adPosition, width, height, top, left, isGlobalPos);
        }
    }

    public void setGSpaceListener(GSpaceListener listener) {
        if (com.appsflyer.BuildFlags.miscMediationEnabled()) {
            MediationMiscSdk.setGSpaceListener(listener);
        }
    }

    public void setIconAdCallback(IconAdCallback callback) {
        IconAdManager.getInstance().setCallback(callback);
    }

    /**
     * 设置Ad回调
     */
    public void setRewardCallback(RewardCallback rewardCallback) {
        RewardController.getInstance().setCallback(rewardCallback);
    }

    /**
     * Unlike the MediationMiscSdk icons, this one needs an explicit activity and has no
     * current-activity variant here.
     */
    public void showIconAd(Activity activity, String adPosition, int x, int y, int width, int height) {
        IconAdManager.getInstance().show(activity, adPosition, x, y, width, height);
    }

    public void showCashCatIcon(String adPosition, int x, int y, int width, int height) {
        if (com.appsflyer.BuildFlags.miscMediationEnabled()) {
            MediationMiscSdk.cashCatShowIconAd(AdUtils.getCurrentActivity(), adPosition, x, y, width, height);
        }
    }

    public void setRewardEnabled(String reward, boolean isRewarded) {
        RewardController.getInstance().setEnabled(reward, isRewarded);
    }


    /**
     * Takes a bottom padding in place of the position int used by showBanner above.
     */
    public void showBannerInActivity(Activity activity, int paddingBottom) {
        AdController.getInstance().showBanner(activity, paddingBottom);
    }

    public void showRewardedAdInActivity(Activity activity, String position) {
        AdController.getInstance().showRewardedAd(activity, position);
    }

    public void showAdFlyIconInActivity(Activity activity, String adPosition, int x, int y, int width, int height, boolean log) {
        if (com.appsflyer.BuildFlags.miscMediationEnabled()) {
            MediationMiscSdk.adFlyShowIconAd(activity, adPosition, x, y, width, height, log);
        }
    }


}
