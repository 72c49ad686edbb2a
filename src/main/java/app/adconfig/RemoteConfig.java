/*
 * Caches the network details and ad asset delivered in an AdResponse and answers typed flag
 * lookups from them. applyResponse replaces the cached values and pushes hints, headers, sources,
 * bids and backups out to other components. The getters reload each value from a local file when
 * nothing is cached yet, and persistConfig writes raw JSON to local files. Every flag lookup reads
 * the extras map of the network details and returns the caller's default when the key is absent or
 * its value can't be converted.
 */
package app.adconfig;

import android.text.TextUtils;

import com.appsflyer.JsonMapper;
import com.appsflyer.j_2;
import com.appsflyer.ad.AdFacade;
import com.appsflyer.AppState;

import strings.StringDecoder;
import app.util.AppInfo;
import app.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import ads.response.AdResponse;
import ads.response.NetworkResponse;

public class RemoteConfig {
    private static final String lookupKey = StringDecoder.decode(new byte[]{}, "");
    private static final RemoteConfig INSTANCE = new RemoteConfig();
    /**
     * Stays null until applyResponse supplies creative data or getNetworkConfig loads it from
     * file. A failed load leaves it null, so the next call tries the file again.
     */
    private NetworkResponse.NetworkDetailsHolder networkConfig = null;
    private AdResponse.AdAsset adConfig = null;
    /**
     * Holds the decompressed form of the asset's mimeType field. It is replaced only by non-empty
     * results, so it starts as the empty string and can stay that way.
     */
    private String cachedUrl = "";

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    private AdResponse.AdAsset loadAdConfig() {
        String readFromFile = AppUtils.readFromFile(AppState.getApplication(), StringDecoder.decode(new byte[]{}, ""), true);
        if (!TextUtils.isEmpty(readFromFile)) {
            AdResponse.AdAsset adAsset = JsonMapper.getInstance().fromJson(readFromFile, AdResponse.AdAsset.class);
            // An asset missing its url or mimeType is treated as absent, which is the same rule
            // applyResponse applies before accepting one.
            if (adAsset == null || TextUtils.isEmpty(adAsset.url) || TextUtils.isEmpty(adAsset.mimeType)) {
                return null;
            }
            return adAsset;
        }
        return null;
    }

    private NetworkResponse.NetworkDetailsHolder loadNetworkConfig() {
        String readFromFile = AppUtils.readFromFile(AppState.getApplication(), StringDecoder.decode(new byte[]{}, ""), true);
        if (!TextUtils.isEmpty(readFromFile)) {
            NetworkResponse.NetworkDetailsHolder holder = JsonMapper.getInstance().fromJson(readFromFile, NetworkResponse.NetworkDetailsHolder.class);
            // A holder without details is discarded. applyResponse likewise builds a holder only
            // from a non-null creative, so any cached holder has non-null details.
            if (holder == null || holder.details == null) {
                return null;
            }
            return holder;
        }
        return null;
    }

    public void applyResponse(AdResponse adResponse) {
        NetworkResponse.NetworkDetails networkDetails;
        Map<String, Object> map;
        // data must be an AdData, since it is cast without a check. A null data leaves every
        // cached value untouched.
        Object data = adResponse.data;
        if (data == null) {
            return;
        }
        // The creative becomes the details of a new holder and the trackingUrl its nextCursor.
        // Without a creative, the previous holder is kept.
        if (((AdResponse.AdData) data).creative != null) {
            NetworkResponse.NetworkDetailsHolder holder = new NetworkResponse.NetworkDetailsHolder();
            holder.details = ((AdResponse.AdData) adResponse.data).creative;
            holder.nextCursor = ((AdResponse.AdData) adResponse.data).trackingUrl;
            this.networkConfig = holder;
        }
        Object data2 = adResponse.data;
        // An incomplete asset, with an empty url or mimeType, does not replace the one already
        // cached.
        if (((AdResponse.AdData) data2).asset != null && !TextUtils.isEmpty(((AdResponse.AdData) data2).asset.url) && !TextUtils.isEmpty(((AdResponse.AdData) adResponse.data).asset.mimeType)) {
            this.adConfig = ((AdResponse.AdData) adResponse.data).asset;
        }
        AdResponse.AdAsset adAsset = this.adConfig;
        // Reads the field directly rather than through getAdConfig. It therefore uses an asset
        // from this or an earlier response, but never triggers a load from file.
        if (adAsset != null && !TextUtils.isEmpty(adAsset.mimeType)) {
            String decompressBase64 = AppUtils.decompressBase64(this.adConfig.mimeType);
            if (!TextUtils.isEmpty(decompressBase64)) {
                this.cachedUrl = decompressBase64;
                AppInfo.isDebuggable(AppState.getApplication());
            }
        }
        // If this response had no creative, this call may load the holder from file, so the steps
        // below act on either a fresh or a restored config.
        NetworkResponse.NetworkDetailsHolder networkConfig = getNetworkConfig();
        if (networkConfig != null && (networkDetails = networkConfig.details) != null && (map = networkDetails.hints) != null && !map.isEmpty()) {
            // Non-empty hints are saved as JSON. Otherwise an empty string is saved, so hints from
            // an earlier response do not linger.
            app.config.AppConfig.getInstance().saveValueIfPresent(JsonMapper.getInstance().toJson(this.networkConfig.details.hints));
        } else {
            StringDecoder.decode(new byte[]{}, "");
            app.config.AppConfig.getInstance().saveValue("");
        }
        if (this.networkConfig != null && this.networkConfig.details != null && this.networkConfig.details.headers != null && !this.networkConfig.details.headers.isEmpty()) {
            try {
                HashMap hashMap = new HashMap();
                // Each header name maps to an inner map, from which one value under a fixed key is
                // taken; for example, {h1:{k:v}} becomes {h1:v}. A null inner map throws, and the
                // catch skips the whole header step.
                for (Map.Entry<String, Map<String, String>> entry : this.networkConfig.details.headers.entrySet()) {
                    hashMap.put(entry.getKey(), entry.getValue().get(StringDecoder.decode(new byte[]{}, "")));
                }
                // j_2.a is called only when at least one header was collected.
                if (!hashMap.isEmpty()) {
                    j_2.a(hashMap);
                }
            } catch (Exception unused) {
            }
        }
        // Sources, bids and backups are each forwarded to AdFacade as JSON only when non-empty. An
        // empty or missing section makes no call.
        if (this.networkConfig != null && this.networkConfig.details != null && this.networkConfig.details.sources != null && !this.networkConfig.details.sources.isEmpty()) {
            AdFacade.getInstance().applySdkConfig(JsonMapper.getInstance().toJson(this.networkConfig.details.sources));
        } else {
            StringDecoder.decode(new byte[]{}, "");
        }
        if (this.networkConfig != null && this.networkConfig.details != null && this.networkConfig.details.bids != null && !this.networkConfig.details.bids.isEmpty()) {
            AdFacade.getInstance().applyIconAdConfig(JsonMapper.getInstance().toJson(this.networkConfig.details.bids));
        } else {
            StringDecoder.decode(new byte[]{}, "");
        }
        if (this.networkConfig != null && this.networkConfig.details != null && this.networkConfig.details.backups != null && !this.networkConfig.details.backups.isEmpty()) {
            AdFacade.getInstance().applyAdsPriority(JsonMapper.getInstance().toJson(this.networkConfig.details.backups));
        } else {
            StringDecoder.decode(new byte[]{}, "");
        }
    }

    public AdResponse.AdAsset getAdConfig() {
        // A null result from the file is not cached, so each call retries the read until a valid
        // asset is stored.
        if (this.adConfig == null) {
            this.adConfig = loadAdConfig();
        }
        return this.adConfig;
    }

    public Map<String, Object> getExtraParams() {
        // options takes precedence over params. A non-null but empty options map is still
        // returned, which hides params.
        if (getNetworkConfig() != null && getNetworkConfig().details != null) {
            if (getNetworkConfig().details.options != null) {
                return getNetworkConfig().details.options;
            }
            if (getNetworkConfig().details.params != null) {
                return getNetworkConfig().details.params;
            }
            return null;
        }
        return null;
    }

    public float getSampleRate() {
        float f = 0.0f;
        // Returns 0 when there is no config, details or flag section.
        if (this.networkConfig != null && this.networkConfig.details != null && this.networkConfig.details.flag != null) {
            f = this.networkConfig.details.flag.threshold;
        }
        return f;
    }

    public boolean isFlagEnabled(String str) {
        return getBooleanFlag(str, false);
    }

    public void persistConfig(String str) {
        try {
            // Invalid JSON or a missing top-level entry throws here, and the outer catch ends the
            // call with nothing written.
            JSONObject jSONObject = new JSONObject(str).getJSONObject(StringDecoder.decode(new byte[]{}, ""));
            try {
                // Each write block has its own try, so a failure in the first still lets the
                // second run.
                if (jSONObject.has(StringDecoder.decode(new byte[]{}, "")) && jSONObject.has(StringDecoder.decode(new byte[]{}, ""))) {
                    JSONObject nested = jSONObject.getJSONObject(StringDecoder.decode(new byte[]{}, ""));
                    String string2 = jSONObject.getString(StringDecoder.decode(new byte[]{}, ""));
                    // Both fields are copied into a new object, which is written only when the
                    // string field is non-empty.
                    if (!TextUtils.isEmpty(string2)) {
                        JSONObject jSONObject2 = new JSONObject();
                        jSONObject2.put(StringDecoder.decode(new byte[]{}, ""), nested);
                        jSONObject2.put(StringDecoder.decode(new byte[]{}, ""), string2);
                        String jSONObject3 = jSONObject2.toString();
                        if (!TextUtils.isEmpty(jSONObject3)) {
                            AppUtils.writeToFile(AppState.getApplication(), StringDecoder.decode(new byte[]{}, ""), jSONObject3, true);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (jSONObject.has(StringDecoder.decode(new byte[]{}, ""))) {
                    JSONObject jSONObject4 = jSONObject.getJSONObject(StringDecoder.decode(new byte[]{}, ""));
                    // This sub-object is written unchanged, but only when it has both required
                    // keys and the checked string is non-empty.
                    if (jSONObject4.has(StringDecoder.decode(new byte[]{}, "")) && jSONObject4.has(StringDecoder.decode(new byte[]{}, "")) && !TextUtils.isEmpty(jSONObject4.getString(StringDecoder.decode(new byte[]{}, "")))) {
                        String jSONObject5 = jSONObject4.toString();
                        if (!TextUtils.isEmpty(jSONObject5)) {
                            AppUtils.writeToFile(AppState.getApplication(), StringDecoder.decode(new byte[]{}, ""), jSONObject5, true);
                        }
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    public NetworkResponse.NetworkDetailsHolder getNetworkConfig() {
        if (this.networkConfig == null) {
            this.networkConfig = loadNetworkConfig();
        }
        return this.networkConfig;
    }

    public boolean getBooleanFlag(String str, boolean z) {
        Map<String, Object> map;
        NetworkResponse.NetworkDetails networkDetails;
        NetworkResponse.NetworkDetailsHolder networkConfig = getNetworkConfig();
        if (networkConfig != null && (networkDetails = networkConfig.details) != null) {
            map = networkDetails.extras;
        } else {
            map = null;
        }
        // A key present with a null value becomes the text "null", which fails both parses and
        // yields the default.
        if (map != null && map.containsKey(str)) {
            String obj = String.valueOf(map.get(str));
            try {
                // Parsing ignores case, so "TRUE" gives true. Text such as "1" parses as false and
                // is then sent to the numeric branch.
                boolean aBoolean = Boolean.parseBoolean(obj);
                // Non-boolean text falls through to the numeric check
                if (!aBoolean && !"false".equalsIgnoreCase(obj)) {
                    throw new IllegalArgumentException(obj);
                }
                return aBoolean;
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    double number = Double.parseDouble(obj);
                    // Only exactly 1 and 0 map to booleans: "1.0" gives true, "0" gives false and
                    // "2" returns the default.
                    if (number == 1.0) {
                        return true;
                    }
                    if (number == 0) {
                        return false;
                    }
                    return z;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return z;
                }
            }
        }
        String str2 = StringDecoder.decode(new byte[]{}, "") + str;
        return z;
    }

    public float getFloatFlag(String str, float f) {
        Map<String, Object> map;
        NetworkResponse.NetworkDetails networkDetails;
        NetworkResponse.NetworkDetailsHolder networkConfig = getNetworkConfig();
        if (networkConfig != null && (networkDetails = networkConfig.details) != null) {
            map = networkDetails.extras;
        } else {
            map = null;
        }
        if (map != null && map.containsKey(str)) {
            String obj = String.valueOf(map.get(str));
            try {
                // Any text Float.parseFloat accepts works; for example, "0.5", or "1e2" giving
                // 100. Anything else, including a null value, returns the default.
                return Float.parseFloat(obj);
            } catch (Exception e) {
                e.printStackTrace();
                return f;
            }
        }
        String str2 = StringDecoder.decode(new byte[]{}, "") + str;
        return f;
    }

    public String getStringFlag(String str, String str2) {
        Map<String, Object> map;
        NetworkResponse.NetworkDetails networkDetails;
        NetworkResponse.NetworkDetailsHolder networkConfig = getNetworkConfig();
        if (networkConfig != null && (networkDetails = networkConfig.details) != null) {
            map = networkDetails.extras;
        } else {
            map = null;
        }
        if (map != null && map.containsKey(str)) {
            try {
                // A stored null throws here and yields the default. Other values use their own
                // toString; for example, a Double 1.0 gives "1.0".
                return map.get(str).toString();
            } catch (Exception e) {
                e.printStackTrace();
                return str2;
            }
        }
        String str3 = StringDecoder.decode(new byte[]{}, "") + str;
        return str2;
    }
}
