package config;

import android.text.TextUtils;

import com.appsflyer.BuildFlags;
import com.appsflyer.JsonMapper;
import com.appsflyer.j_2;
import com.appsflyer.AppState;
import com.appsflyer.netopt.netopt.NetOptCtrl;

import app.ads2.AdActivityTracker;
import app.ads2.AdDispatcher;
import app.device.AppTracker;
import app.util.AppUtils;
import app.http.NetworkReporter;

import attribution.cache.AttributionCache;

import model.SettingsData;

import strings.StringDecoder;

import org.json.JSONObject;

/**
 * This class manages SDK configuration based on app-specific settings and server responses.
 *
 * <p>It handles enabling/disabling the SDK, caching configuration data, and integrating with other components.
 */
public class ConfigManager {

    private static final String TAG = StringDecoder.decode(new byte[]{}, "");

    private static final ConfigManager INSTANCE = new ConfigManager();
    private boolean initialized = false;

    public String userId;

    private boolean hasInstallId() {
        String installId = j_2.b();
        String message = StringDecoder.decode(new byte[]{}, "") + installId;
        return !TextUtils.isEmpty(installId);
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public SettingsData.SettingsFlags currentConfig = null;
    public boolean lastEnabled = false;
    private boolean fromRemote = false;

    /**
     * Applies new configuration data, merges with existing config, and updates internal state.
     *
     * <p>Handles enabling/disabling SDK features based on the configuration.
     * Records metrics and updates consent status.
     *
     * @param payload The new configuration data to apply.
     * @param data The full configuration response as a JSON object.
     */
    public void applyConfig(SettingsData.SettingsFlags payload, JSONObject data) {
        if (currentConfig == null) {
            currentConfig = payload;
        } else {
            currentConfig.applyJson(payload, data);
        }

        if (currentConfig == null) {
            return;
        }
        AppTracker.trackEventInternal(StringDecoder.decode(new byte[]{}, ""),
                currentConfig.enabled ? StringDecoder.decode(new byte[]{}, "") : StringDecoder.decode(new byte[]{}, ""),
                true);
        if (currentConfig.enabled != lastEnabled) {
            if (BuildFlags.netOptEnabled()) {
                if (currentConfig.enabled && RemoteConfig.getInstance().getParams() != null) {
                    String flags = JsonMapper.getInstance().toJson(RemoteConfig.getInstance().getParams());
                    String configId = ConfigStore.getInstance().getTimestamp() + "";
                    NetOptCtrl.getInstance().setNetOptConfig(flags, configId);
                } else {
                    String flags = "";
                    StringDecoder.decode(new byte[]{}, "");
                    String configId = ConfigStore.getInstance().getTimestamp() + "";
                    NetOptCtrl.getInstance().setNetOptConfig(flags, configId);
                }
            }
            AppTracker.trackEventInternal(StringDecoder.decode(new byte[]{}, ""),
                    currentConfig.enabled ? StringDecoder.decode(new byte[]{}, "") : StringDecoder.decode(new byte[]{}, ""),
                    true);
            AdDispatcher.getInstance().setConsentGiven(currentConfig.enabled);
            AppUtils.putBoolean(AppState.getApplication(), StringDecoder.decode(new byte[]{}, ""), currentConfig.enabled);
        } else {
            if (!lastEnabled && !initialized && fromRemote) {
                AppTracker.trackEventInternal(StringDecoder.decode(new byte[]{}, ""),
                        currentConfig.enabled ? StringDecoder.decode(new byte[]{}, "") : StringDecoder.decode(new byte[]{}, ""),
                        true);
                AdDispatcher.getInstance().setConsentGiven(currentConfig.enabled);
            }
            if (!currentConfig.enabled) {
                if (BuildFlags.netOptEnabled()) {
                    String flags = "";
                    StringDecoder.decode(new byte[]{}, "");
                    String timestamp = ConfigStore.getInstance().getTimestamp() + "";
                    NetOptCtrl.getInstance().setNetOptConfig(flags, timestamp);
                }
            }
        }

        lastEnabled = currentConfig.enabled;
        if (!initialized) {
            AppUtils.putBoolean(AppState.getApplication(), StringDecoder.decode(new byte[]{}, ""), currentConfig.enabled);
            initialized = true;
        }
        if (isEnabled()) {
            NetworkReporter.logEvent(AppState.getApplication(), StringDecoder.decode(new byte[]{}, ""),
                    StringDecoder.decode(new byte[]{}, ""));
        }
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Reports the default consent state while no configuration has been received.
     */
    public void requestConfig() {
        if (currentConfig == null) {
            if (AdActivityTracker.getInstance().started) {
                boolean isEnabled = isEnabled();
                AppTracker.trackEventInternal(StringDecoder.decode(new byte[]{}, ""),
                        isEnabled ? StringDecoder.decode(new byte[]{85}, "") : StringDecoder.decode(new byte[]{81}, ""),
                        true);
                AdDispatcher.getInstance().setConsentGiven(isEnabled);
            }
        }
    }

    /**
     * Sets the user ID for the configuration.
     *
     * Stores the ID and passes it to the ad dispatcher.
     *
     * @param userId The user ID to set.
     */
    public void setUserId(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            this.userId = userId;
            String message = StringDecoder.decode(new byte[]{}, "") + userId;
            AdDispatcher.getInstance().setAdUnit(userId);
        }
    }

    /**
     * Determines whether the SDK is enabled.
     *
     * If configuration is available, returns based on that; otherwise, falls back to stored preferences.
     *
     * @return True if the SDK is enabled, false otherwise.
     */
    public boolean isEnabled() {
        if (currentConfig != null) {
            return lastEnabled || currentConfig.enabled;
        }

        if (AttributionCache.getInstance().isReady()) {
            boolean defaultEnabled = hasInstallId();
            boolean enabled = AppUtils.getBoolean(AppState.getApplication(), StringDecoder.decode(new byte[]{}, ""), defaultEnabled);
            if (enabled) {
                fromRemote = true;
            }
            return enabled;
        } else {
            return lastEnabled;
        }
    }

    public float getSampleRate() {
        return 100.0f;
    }

}
