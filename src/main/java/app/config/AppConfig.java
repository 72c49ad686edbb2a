/*
 * Holds one process-wide configuration. initialize() fills an inner ConfigStore with built-in
 * defaults. When a build flag allows it and stored data has the required keys, it then overwrites
 * those defaults from a JSON record that loadConfig() read from encrypted storage and parseMap()
 * turned into string pairs. The public getters only read the store, so they return null until
 * initialize() has run.
 */
package app.config;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.appsflyer.BuildFlags;
import com.appsflyer.BuildConstants;
import com.appsflyer.AppState;

import app.util.AppUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import strings.StringDecoder;

public class AppConfig {
    /**
     * Created eagerly when the class loads; with the private constructor this is the only
     * instance.
     */
    private static final AppConfig instance = new AppConfig();

    /**
     * Keys for reading fields out of configMap, decoded once when the singleton is built.
     */
    private final String appIdKey = StringDecoder.decode(new byte[]{}, "");
    private final String userIdKey = StringDecoder.decode(new byte[]{}, "");
    private final String channelKey = StringDecoder.decode(new byte[]{}, "");
    private final String deviceIdKey = StringDecoder.decode(new byte[]{}, "");
    private final String campaignKey = StringDecoder.decode(new byte[]{}, "");

    /**
     * Starts as an empty map rather than null, so the lookups in hasConfig and initialize cannot
     * throw before a load succeeds; loadConfig replaces it only with a non-empty parsed map.
     */
    private Map<String, String> configMap = new HashMap<>();

    private ConfigStore store = new ConfigStore();

    private AppConfig() {
    }

    /**
     * Returns null for null or empty input, or when parsing throws; otherwise returns a new map.
     * On Android, getString turns non-string values such as numbers into their text form.
     */
    private Map<String, String> parseMap(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            Map<String, String> buffer = new HashMap<>();

            Iterator<String> iterator = jsonObject.keys();

            while (iterator.hasNext()) {
                String key = iterator.next();

                // Empty keys are skipped, so they never reach the map.
                if (!TextUtils.isEmpty(key)) {
                    String value;

                    if (jsonObject.has(key)) {
                        value = jsonObject.getString(key);
                    } else {
                        value = "";
                    }

                    // Pairs whose value equals the decoded string are left out of the result.
                    if (!TextUtils.equals(value, StringDecoder.decode(new byte[]{}, ""))) {
                        buffer.put(key, value);
                    }
                }
            }

            return buffer;
        } catch (Exception e) {
            // Any failure, such as malformed JSON, falls through to the same null result as empty
            // input.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Reads the stored string with "" as the default. configMap is left unchanged when the data is
     * missing, unparsable or parses to nothing, so an earlier good map is kept.
     */
    private void loadConfig() {
        try {
            String data = AppUtils.getDecryptedString(AppState.getApplication(),
                    StringDecoder.decode(new byte[]{}, ""), "");
            if (TextUtils.isEmpty(data)) {
                return;
            }

            Map<String, String> buffer = parseMap(data);

            if (buffer == null || buffer.isEmpty()) {
                return;
            }

            this.configMap = buffer;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static AppConfig getInstance() {
        return instance;
    }

    /**
     * True only when stored data is still present and configMap holds non-empty values under both
     * userIdKey and campaignKey.
     */
    private boolean hasConfig() {
        String data = AppUtils.getDecryptedString(AppState.getApplication(), StringDecoder.decode(new byte[]{}, ""), "");

        if (TextUtils.isEmpty(data)) {
            return false;
        }

        if (TextUtils.isEmpty(configMap.get(userIdKey))) {
            return false;
        }

        if (TextUtils.isEmpty(configMap.get(campaignKey))) {
            return false;
        }

        return true;
    }

    /**
     * Tests the debuggable bit in the application's flags.
     */
    private boolean isDebuggable() {
        return (AppState.getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Ignores null or empty input, unlike saveValue below, which writes whatever it is given.
     */
    public void saveValueIfPresent(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }

        AppUtils.putSecureString(AppState.getApplication(), StringDecoder.decode(new byte[]{}, ""), value);
    }

    public void saveValue(String value) {
        AppUtils.putSecureString(AppState.getApplication(), StringDecoder.decode(new byte[]{}, ""), value);
    }

    public Map<String, String> getData() {
        return store.getData();
    }

    /**
     * Needs loadConfig() to run first, because hasConfig and the overlay below read configMap.
     * Defaults are written every time, so a repeated call resets the store before the overlay is
     * applied again.
     */
    public void initialize() {
        loadConfig();

        // defaults, overridden below by the stored configuration when it is usable
        store.setEntries(BuildConstants.entries);
        store.setDeviceId(StringDecoder.decode(new byte[]{}, ""));
        store.setCampaign(StringDecoder.decode(new byte[]{}, ""));

        StringDecoder.decode(new byte[]{}, "");
        store.setAppId(StringDecoder.decode(new byte[]{}, ""));
        store.setUserId("");
        store.setChannel("");
        store.setData(parseMap(StringDecoder.decode(new byte[]{}, "")));
        // The stored values apply only when both the build flag and hasConfig agree. The app id
        // keeps its default if the stored value is empty, but userId and channel are copied as
        // they are, even when null. data becomes configMap itself, not a copy.
        if (BuildFlags.useStoredConfig() && hasConfig()) {
            StringDecoder.decode(new byte[]{}, "");
            String appId = configMap.get(userIdKey);
            if (!TextUtils.isEmpty(appId)) {
                store.setAppId(appId);
            }
            store.setUserId(configMap.get(deviceIdKey));
            store.setChannel(configMap.get(channelKey));
            store.setData(configMap);
        }

        if (isDebuggable()) {
            String description = StringDecoder.decode(new byte[]{}, "") + store.describe();
        }
    }

    public String getUserId() {
        return store.getUserId();
    }

    public String getDeviceId() {
        return store.getDeviceId();
    }

    public String getCampaign() {
        return store.getCampaign();
    }

    public String[] getEntries() {
        return store.getEntries();
    }

    public String getChannel() {
        return store.getChannel();
    }

    public String getAppId() {
        return store.getAppId();
    }

    /**
     * A plain holder. Getters hand back the stored references, so callers of getEntries and
     * getData share the same array and map.
     */
    private class ConfigStore {
        private String appId;
        private String userId;
        private String channel;
        private Map<String, String> data;
        private String[] entries;
        private String deviceId;
        private String campaign;

        public void setEntries(String[] entries) {
            this.entries = entries;
        }

        public String[] getEntries() {
            return entries;
        }

        public String getAppId() {
            return appId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getUserId() {
            return userId;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getCampaign() {
            return campaign;
        }

        public String getChannel() {
            return channel;
        }

        public void setCampaign(String campaign) {
            this.campaign = campaign;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public Map<String, String> getData() {
            return data;
        }

        /**
         * Joins each field after its decoded label; string concatenation prints null fields as
         * "null", and Arrays.toString renders the entries array.
         */
        public String describe() {
            String description = "";
            description += StringDecoder.decode(new byte[]{}, "") + appId + "";
            description += StringDecoder.decode(new byte[]{}, "") + userId + "";
            description += StringDecoder.decode(new byte[]{}, "") + channel + "";
            description += StringDecoder.decode(new byte[]{}, "") + data;
            description += StringDecoder.decode(new byte[]{}, "") + Arrays.toString(entries);
            description += StringDecoder.decode(new byte[]{}, "") + deviceId + "";
            description += StringDecoder.decode(new byte[]{}, "") + campaign + "";
            return description;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        /**
         * May store null when parseMap found nothing to return, so getData can return null.
         */
        public void setData(Map<String, String> data) {
            this.data = data;
        }
    }
}
