package config;

import android.text.TextUtils;

import com.appsflyer.JsonMapper;
import com.appsflyer.AppState;

import app.util.AppUtils;

import model.SettingsData;

import strings.StringDecoder;

/**
 * This class provides a singleton store for application configuration data, including stored copies of the app ID.
 *
 * It manages saving and retrieving config responses, tokens, timestamps, and ad configurations.
 */
public class ConfigStore {
    private static ConfigStore INSTANCE = new ConfigStore();
    private SettingsData.SettingsRoot config;

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    /**
     * Saves the configuration data and stores the app ID if not already set.
     *
     * @param data The SettingsRoot to save.
     */
    public void save(SettingsData.SettingsRoot data) {
        try {
            this.config = data;
            String appId = AppUtils.getDecryptedString(AppState.getApplication(), StringDecoder.decode(new byte[]{}, ""), "");
            if (TextUtils.isEmpty(appId)) {
                AppUtils.putSecureString(AppState.getApplication(), StringDecoder.decode(new byte[]{}, ""), data.id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Retrieves the stored app ID.
     *
     * @return The app ID or empty string if not found.
     */
    public String getAppId() {
        if (config != null) {
            return config.id;
        }
        return AppUtils.getDecryptedString(AppState.getApplication(), StringDecoder.decode(new byte[]{}, ""), "");
    }

    /**
     * Retrieves the stored config response as a JSON string.
     *
     * @return The JSON string or a default value if not available.
     */
    public String getResponseJson() {
        if (config != null && config.extras != null) {
            return JsonMapper.getInstance().toJson(config.extras);
        } else {
            return StringDecoder.decode(new byte[]{}, "");
        }
    }

    /**
     * Retrieves the token from the stored config.
     *
     * @return The token or empty string if not available.
     */
    public String getToken() {
        if (config != null) {
            return getConfig().token;
        }
        return "";
    }

    /**
     * Retrieves the stored SettingsRoot.
     *
     * @return The SettingsRoot or null if not set.
     */
    public SettingsData.SettingsRoot getConfig() {
        return config;
    }

    /**
     * Retrieves the ad-specific configuration from the stored config.
     *
     * @return The SettingsItem or null if not available.
     */
    public SettingsData.SettingsItem getAdConfig() {
        if (config != null && config.item != null) {
            return config.item;
        }
        return null;
    }

    /**
     * Retrieves the timestamp from the stored config.
     *
     * @return The timestamp or 0 if not available.
     */
    public long getTimestamp() {
        if (config != null) {
            return getConfig().timestamp;
        }
        return 0;
    }

}
