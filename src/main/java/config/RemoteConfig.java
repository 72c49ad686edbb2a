package config;

import android.text.TextUtils;

import com.appsflyer.JsonMapper;
import com.appsflyer.j_2;
import com.appsflyer.ad.AdFacade;
import com.appsflyer.AppState;

import app.config.AppConfig;
import app.util.AppUtils;

import ads.response.NetworkResponse;

import model.SettingsData;

import strings.StringDecoder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * This class manages remote configuration for the SDK, caching network details from server responses or file storage.
 *
 * It handles saving, loading, and retrieving configuration options, sources, backups, and hints, with fallback mechanisms.
 */
public class RemoteConfig {
    private static final String TAG = StringDecoder.decode(new byte[]{}, "");
    private static final RemoteConfig INSTANCE = new RemoteConfig();
    private NetworkResponse.NetworkDetails config = null;
    private String source = "";

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the network configuration from file storage.
     *
     * Reads from the remote config file and parses it into a NetworkDetails object.
     *
     * @return The loaded NetworkDetails or null if invalid.
     */
    private NetworkResponse.NetworkDetails loadConfig() {
        String responseStr = AppUtils.readFromFile(AppState.getApplication(), StringDecoder.decode(new byte[]{}, ""), true);
        if (!TextUtils.isEmpty(responseStr)) {
            NetworkResponse.NetworkDetails details = JsonMapper.getInstance().fromJson(responseStr, NetworkResponse.NetworkDetails.class);
            if (details != null && details.status != null) {
                return details;
            }
        }
        return null;
    }

    /**
     * Applies a configuration response by updating stored values, headers, and configuration details.
     *
     * Handles saving various configuration elements like hints, sources, and backups.
     *
     * @param response The SettingsData containing data to apply.
     */
    public void applyResponse(SettingsData response) {
        if (response.data == null) {
            return;
        }
        if (response.data.details != null) {
            config = response.data.details;
        }
        getConfig();
        // Headers are only read when the config has a status
        if (config != null && config.status != null) {
            try {
                Iterator<Map.Entry<String, Map<String, String>>> headerIterator = config.headers.entrySet().iterator();
                Map<String, String> valuesToAdd = new HashMap<>();

                while (headerIterator.hasNext()) {
                    Map.Entry<String, Map<String, String>> entry = headerIterator.next();
                    valuesToAdd.put(entry.getKey(), entry.getValue().get(StringDecoder.decode(new byte[]{}, "")));
                }

                if (!valuesToAdd.isEmpty()) {
                    j_2.a(valuesToAdd);
                }
            } catch (Exception e) {
                // malformed headers are ignored
            }
        }

        if (config != null && config.status != null) {
            if (config.hints != null && !config.hints.isEmpty()) {
                String hintsJson = JsonMapper.getInstance().toJson(config.hints);
                AppConfig.getInstance().saveValueIfPresent(hintsJson);
            } else {
                StringDecoder.decode(new byte[]{}, "");
                AppConfig.getInstance().saveValue("");
            }
            if (config.mediators != null && !config.mediators.isEmpty()) {
                String sourcesJson = JsonMapper.getInstance().toJson(config.mediators);
                AdFacade.getInstance().applySdkConfig(sourcesJson);
            } else if (config.sources != null && !config.sources.isEmpty()) {
                String sourcesJson = JsonMapper.getInstance().toJson(config.sources);
                AdFacade.getInstance().applySdkConfig(sourcesJson);
            } else {
                StringDecoder.decode(new byte[]{}, "");
            }
            if (config.bids != null && !config.bids.isEmpty()) {
                String sourcesJson = JsonMapper.getInstance().toJson(config.bids);
                AdFacade.getInstance().applyIconAdConfig(sourcesJson);
            } else {
                StringDecoder.decode(new byte[]{}, "");
            }
            if (config.backups != null && !config.backups.isEmpty()) {
                String backupsJson = JsonMapper.getInstance().toJson(config.backups);
                AdFacade.getInstance().applyAdsPriority(backupsJson);
            } else {
                StringDecoder.decode(new byte[]{}, "");
            }
            if (config.overrides != null && !config.overrides.isEmpty()) {
                String optionsJson = JsonMapper.getInstance().toJson(config.overrides);
                AdFacade.getInstance().applyIconAdConfig(optionsJson);
            } else {
                StringDecoder.decode(new byte[]{}, "");
            }
            if (config.units != null && !config.units.isEmpty()) {
                String optionsJson = JsonMapper.getInstance().toJson(config.units);
                AdFacade.getInstance().applyIconMediationConfig(optionsJson);
            } else {
                StringDecoder.decode(new byte[]{}, "");
            }
        } else {
            StringDecoder.decode(new byte[]{}, "");
        }
    }

    /**
     * Retrieves a boolean value from the configuration extras.
     *
     * @param key The key to retrieve.
     * @return The boolean value, or false if not present.
     */
    public boolean getBoolean(String key) {
        return getBooleanOrDefault(key, false);
    }

    /**
     * Retrieves the threshold flag value from the config.
     *
     * @return The threshold value, or 0.0f if not set.
     */
    public float getThreshold() {
        float value = 0.0f;
        try {
            NetworkResponse.NetworkDetails details = getConfig();
            if (details != null && details.flag != null) {
                value = details.flag.threshold;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * Retrieves configuration parameters as a map.
     *
     * Checks options or params from the config.
     *
     * @return The parameters map or null if none.
     */
    public Map<String, Object> getParams() {
        if (getConfig() != null) {
            if (getConfig().options != null) {
                return getConfig().options;
            } else if (getConfig().params != null) {
                return getConfig().params;
            }
        }
        return null;
    }

    /**
     * Saves a JSON configuration string to file storage.
     *
     * Parses the JSON and stores the nested configuration object if its required field is non-empty.
     *
     * @param data The JSON string to save.
     */
    public void saveConfigJson(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject dataObject = jsonObject.getJSONObject(StringDecoder.decode(new byte[]{}, ""));
            try {
                if (dataObject.has(StringDecoder.decode(new byte[]{}, ""))) {
                    JSONObject pushConfigObject = dataObject.getJSONObject(StringDecoder.decode(new byte[]{}, ""));
                    if (pushConfigObject.has(StringDecoder.decode(new byte[]{}, ""))) {
                        if (!TextUtils.isEmpty(pushConfigObject.getString(StringDecoder.decode(new byte[]{}, "")))) {
                            String message = pushConfigObject.toString();
                            if (!TextUtils.isEmpty(message)) {
                                AppUtils.writeToFile(AppState.getApplication(), StringDecoder.decode(new byte[]{}, ""), message, true);
                            }
                        }
                    }
                }
            } catch (Exception childException) {
                childException.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Retrieves the network configuration, loading from file if necessary.
     *
     * @return The NetworkDetails configuration.
     */
    public NetworkResponse.NetworkDetails getConfig() {
        if (config == null) {
            config = loadConfig();
        }

        return config;
    }

    /**
     * Retrieves a boolean value from the config extras with a default fallback.
     *
     * Handles parsing from string or numeric values.
     *
     * @param key The key to retrieve.
     * @param defValue The default value if not found or invalid.
     * @return The boolean value.
     */
    public boolean getBooleanOrDefault(String key, boolean defValue) {
        NetworkResponse.NetworkDetails details = getConfig();
        Map<String, Object> extras = details != null ? details.extras : null;
        if (extras != null && extras.containsKey(key)) {
            String value = String.valueOf(extras.get(key));
            try {
                boolean parsed = Boolean.parseBoolean(value);
                // Non-boolean text falls through to the numeric check
                if (!parsed && !"false".equalsIgnoreCase(value)) {
                    throw new IllegalArgumentException(value);
                }
                return parsed;
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    double doubleValue = Double.parseDouble(value);
                    if (doubleValue == 1) {
                        return true;
                    }
                    if (doubleValue == 0) {
                        return false;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            String message = StringDecoder.decode(new byte[]{}, "") + key;
        }
        return defValue;
    }

    /**
     * Retrieves a float value from the config extras with a default fallback.
     *
     * @param key The key to retrieve.
     * @param defValue The default value if not found.
     * @return The float value.
     */
    public float getFloat(String key, float defValue) {
        NetworkResponse.NetworkDetails details = getConfig();
        Map<String, Object> extras = details != null ? details.extras : null;
        if (extras != null && extras.containsKey(key)) {
            String value = String.valueOf(extras.get(key));
            try {
                return Float.parseFloat(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            String message = StringDecoder.decode(new byte[]{}, "") + key;
        }
        return defValue;
    }

    /**
     * Retrieves a string value from the config extras with a default fallback.
     *
     * @param key The key to retrieve.
     * @param defValue The default value if not found.
     * @return The string value.
     */
    public String getString(String key, String defValue) {
        NetworkResponse.NetworkDetails details = getConfig();
        Map<String, Object> extras = details != null ? details.extras : null;
        if (extras != null && extras.containsKey(key)) {
            try {
                return extras.get(key).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            String message = StringDecoder.decode(new byte[]{}, "") + key;
        }
        return defValue;
    }

}
