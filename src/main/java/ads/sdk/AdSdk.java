/*
 * Abstract entry point to the ad SDK, exposed as one shared AdSdkImpl instance. The static
 * initialize configures the underlying Inneractive library and returns that same instance. Banner,
 * interstitial and rewarded requests each take an ad unit id, raw JSON, a renderer map and a
 * listener typed to that ad kind.
 */
package ads.sdk;

import adimpl.AdSdkImpl;

import android.content.Context;

import com.fyber.inneractive.sdk.config.IAConfigManager;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.util.IAlog;

import java.util.Map;

import org.json.JSONObject;

public abstract class AdSdk {

    /**
     * Built once at class initialization, so initialize and any direct use of instance share one
     * object.
     */
    public static final AdSdk instance = new AdSdkImpl();

    public static AdSdk initialize(Context context, String appId, String mediationSdkVersion, boolean logEnabled) {
        InneractiveAdManager.initialize(context, appId);
        // Stores the caller's mediation SDK version in the library's config manager.
        IAConfigManager.K.v = mediationSdkVersion;
        // Sets the library's log level field to 2 when logging is enabled, otherwise 5.
        IAlog.a = logEnabled ? 2 : 5;
        return instance;
    }

    public static String getVersion() {
        return InneractiveAdManager.getVersion();
    }

    public abstract boolean isInitialized();
    public abstract void setLogEnabled(boolean logEnabled);
    public abstract void requestBanner(String adUnitId, JSONObject raw, Map<String, String> renderers, BannerListener listener);
    public abstract void requestInterstitial(String adUnitId, JSONObject raw, Map<String, String> renderers, InterstitialListener listener);
    public abstract void requestRewarded(String adUnitId, JSONObject raw, Map<String, String> renderers, RewardedListener listener);
    public abstract AdMetadata getMetadata();
    public abstract AdMetadata getMetadataFor(String adType);
    public abstract String buildClickUrl(ClickUrlHandler listener);
}
