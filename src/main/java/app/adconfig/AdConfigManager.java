/*
 * Holds the process-wide ad configuration and decides whether ads are enabled. applyRootConfig
 * fills a root config holder and applyConfig fills a current config; after the first call, each
 * later call merges into what is already held instead of replacing it. isAdEnabled checks sources
 * in order: the current config first, then an in-memory flag while the attribution cache is not
 * ready, then a stored preference. applyConfig reports status events, pushes consent to
 * AdDispatcher, switches the NetOptCtrl config and persists the flag. reportStatus only reports
 * before any config has arrived.
 */
package app.adconfig;

import android.text.TextUtils;

import com.appsflyer.BuildFlags;
import com.appsflyer.JsonMapper;
import com.appsflyer.j_2;
import com.appsflyer.AppState;
import com.appsflyer.netopt.netopt.NetOptCtrl;

import strings.StringDecoder;
import attribution.cache.AttributionCache;
import app.device.AppTracker;
import app.util.AppUtils;
import app.http.NetworkReporter;

import app.ads2.AdActivityTracker;
import app.ads2.AdDispatcher;

import ads.response.AdConfigResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigManager {
    private static final String lookupKey = StringDecoder.decode(new byte[]{}, "");
    /**
     * Created eagerly when the class loads, so every getInstance call returns this same object and
     * its fields are shared across the process.
     */
    private static final AdConfigManager INSTANCE = new AdConfigManager();
    public String sessionId;
    private AdConfigResponse.AdConfigHolder rootConfig = null;
    public AdConfigResponse.AdConfig currentConfig = null;
    /**
     * Holds the last applied enabled value. applyConfig compares each new config against it to
     * detect a change, and isAdEnabled falls back to it before any config exists.
     */
    public boolean enabled = false;
    /**
     * Set after the first applyConfig that has a config, so the initial enabled value is persisted
     * only once per instance.
     */
    private boolean initReported = false;

    private boolean hasAppsFlyerId() {
        String appsFlyerId = j_2.b();
        String str = StringDecoder.decode(new byte[]{}, "") + appsFlyerId;
        // True only when the string from j_2.b() is non-null and non-empty. It serves as the
        // default for the stored preference in isAdEnabled.
        return (appsFlyerId == null || appsFlyerId.isEmpty()) ? false : true;
    }

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public void applyRootConfig(AdConfigResponse.AdConfigHolder adConfigHolder, JSONObject jSONObject) {
        AdConfigResponse.AdConfig adConfig;
        JSONObject optJSONObject;
        // The first holder ever passed becomes the root, so on that first call the merge below
        // gets the same config on both sides. adConfigHolder should be non-null, since its fields
        // are read without a check.
        if (this.rootConfig == null) {
            this.rootConfig = adConfigHolder;
        }
        AdConfigResponse.AdConfig adConfig2 = this.rootConfig.config;
        if (adConfig2 != null && (adConfig = adConfigHolder.config) != null) {
            try {
                // Only JSONException is caught, so a missing or non-object entry gives merge a
                // null patch, while a null jSONObject would throw.
                optJSONObject = jSONObject.getJSONObject(StringDecoder.decode(new byte[]{}, ""));
            } catch (JSONException e) {
                e.printStackTrace();
                optJSONObject = null;
            }
            adConfig2.merge(adConfig, optJSONObject);
        }
    }

    public boolean isAdEnabled() {
        if (this.currentConfig != null) {
            // Once a config exists, ads are enabled if either the last applied flag or the
            // config's own flag is true.
            return this.enabled || this.currentConfig.enabled;
        }
        // Before attribution data is ready, the stored preference is not consulted and only the
        // in-memory flag counts.
        if (!AttributionCache.getInstance().isReady()) {
            return this.enabled;
        }
        // Otherwise the persisted boolean decides. If it was never written, the default is whether
        // an id is present; for example, an empty id and no stored value gives false.
        return AppUtils.getBoolean(AppState.getApplication(), StringDecoder.decode(new byte[]{}, ""), Boolean.valueOf(hasAppsFlyerId()));
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public float getThreshold() {
        AdConfigResponse.AdConfig adConfig = this.currentConfig;
        if (adConfig != null) {
            float f = adConfig.timeout;
            if (f >= 0.0f) {
                return f;
            }
        }
        // Fallback used when no config exists or its timeout is negative. A timeout of 0 is
        // returned as 0, and -1 gives 100.
        return 100.0f;
    }

    public void reportStatus() {
        // Runs only while no config has been applied and after the activity tracker has started.
        // Once applyConfig stores a config, status is reported from there instead.
        if (this.currentConfig != null || !AdActivityTracker.getInstance().started) {
            return;
        }
        boolean isAdEnabled = isAdEnabled();
        String statusKey = StringDecoder.decode(new byte[]{}, "");
        byte[] valueBytes = new byte[1];
        String statusValue;
        if (isAdEnabled) {
            valueBytes[0] = 9;
            statusValue = StringDecoder.decode(valueBytes, "");
        } else {
            valueBytes[0] = 3;
            statusValue = StringDecoder.decode(valueBytes, "");
        }
        AppTracker.trackEventInternal(statusKey, statusValue, true);
        AdDispatcher.getInstance().setConsentGiven(isAdEnabled);
    }

    public AdConfigResponse.AdConfigHolder getRootConfig() {
        return this.rootConfig;
    }

    public void applyConfig(AdConfigResponse.AdConfig adConfig, JSONObject jSONObject) {
        // The first config is stored as it is. Later ones are merged into it, and the merged
        // result is then folded into the root config too, keeping both in step.
        if (this.currentConfig == null) {
            this.currentConfig = adConfig;
        } else {
            this.currentConfig.merge(adConfig, jSONObject);
            if (this.rootConfig != null && this.rootConfig.config != null && this.currentConfig != null) {
                this.rootConfig.config.merge(this.currentConfig, jSONObject);
            }
        }
        // Reached only if the very first config passed in was null.
        if (this.currentConfig == null) {
            return;
        }
        String statusKey = StringDecoder.decode(new byte[]{}, "");
        String statusValue = this.currentConfig.enabled ? StringDecoder.decode(new byte[]{}, "") : StringDecoder.decode(new byte[]{}, "");
        AppTracker.trackEventInternal(statusKey, statusValue, true);
        // The side effects below run only when the flag changes. For example, if enabled is false
        // and a config arrives with enabled true, the extra params go to NetOptCtrl as JSON,
        // consent is set to true and true is persisted.
        if (this.currentConfig.enabled != this.enabled) {
            if (BuildFlags.netOptEnabled()) {
                // Enabling with no extra params available takes the else branch, which clears the
                // NetOptCtrl config just as disabling does.
                if (this.currentConfig.enabled && RemoteConfig.getInstance().getExtraParams() != null) {
                    NetOptCtrl.getInstance().setNetOptConfig(JsonMapper.getInstance().toJson(RemoteConfig.getInstance().getExtraParams()), SessionConfigHolder.getInstance().getChannelName());
                } else {
                    StringDecoder.decode(new byte[]{}, "");
                    NetOptCtrl.getInstance().setNetOptConfig("", SessionConfigHolder.getInstance().getChannelName());
                }
            }
            String changedKey = StringDecoder.decode(new byte[]{}, "");
            String changedValue = this.currentConfig.enabled ? StringDecoder.decode(new byte[]{}, "") : StringDecoder.decode(new byte[]{}, "");
            AppTracker.trackEventInternal(changedKey, changedValue, true);
            AdDispatcher.getInstance().setConsentGiven(this.currentConfig.enabled);
            AppUtils.putBoolean(AppState.getApplication(), StringDecoder.decode(new byte[]{}, ""), this.currentConfig.enabled);
        } else if (!this.enabled && BuildFlags.netOptEnabled()) {
            StringDecoder.decode(new byte[]{}, "");
            NetOptCtrl.getInstance().setNetOptConfig("", SessionConfigHolder.getInstance().getChannelName());
        }
        this.enabled = this.currentConfig.enabled;
        // Writes to a separate preference once per instance, even when the flag did not change.
        if (!this.initReported) {
            AppUtils.putBoolean(AppState.getApplication(), StringDecoder.decode(new byte[]{}, ""), this.currentConfig.enabled);
            this.initReported = true;
        }
        // A config is present and enabled was just synced to it, so this reduces to the config's
        // own enabled flag.
        if (isAdEnabled()) {
            NetworkReporter.logEvent(AppState.getApplication(), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        }
    }

    public void setSessionId(String sessionId) {
        // Null or empty ids are ignored, so the earlier session id and ad unit stay in place.
        if (!TextUtils.isEmpty(sessionId)) {
            this.sessionId = sessionId;
            String str2 = StringDecoder.decode(new byte[]{}, "") + sessionId;
            AdDispatcher.getInstance().setAdUnit(sessionId);
        }
    }
}
