/*
 * Models an ad configuration reply: a holder with one AdConfig, which carries a list of AdEntry
 * items plus limits and flags. AdEntry decides expiry from its TTL and HeartbeatTimer's elapsed
 * time, and two entries count as equal when their adKey matches. AdConfig.merge overlays a newer
 * config onto an existing one, using sentinel defaults to tell which fields were actually set.
 */
package ads.response;

import android.text.TextUtils;

import db.JsonModel;
import json.JsonField;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import attribution.cache.HeartbeatTimer;
import strings.StringDecoder;

public class AdConfigResponse extends JsonModel<AdConfigResponse.AdConfigHolder> {

    /**
     * A non-static inner class, so each instance is tied to an enclosing AdConfigResponse.
     */
    public class AdEntry {
        @JsonField("")
        public String source;
        @JsonField("")
        public int width;
        @JsonField("")
        public int ttlSeconds;
        @JsonField("")
        public String adType;
        @JsonField("")
        public String adKey;

        /**
         * A TTL of zero counts as already expired. Otherwise the seconds are turned into
         * milliseconds with a long multiply, which avoids int overflow for large TTLs. For
         * example, a TTL of 30 expires once elapsedTime reaches 30000.
         */
        public boolean isExpired() {
            if (ttlSeconds == 0) {
                return true;
            } else {
                return ttlSeconds * 1000L <= HeartbeatTimer.getInstance().elapsedTime();
            }
        }

        /**
         * Identity depends only on adKey, and the exact class must match. Two entries whose keys
         * are both null count as equal, because TextUtils.equals accepts nulls.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj != null && AdEntry.class == obj.getClass()) {
                AdEntry other = (AdEntry) obj;
                return TextUtils.equals(other.adKey, adKey);
            }
            return false;
        }

        /**
         * Kept consistent with equals: it hashes only adKey, and a null key hashes to 0.
         */
        @Override
        public int hashCode() {
            return adKey != null ? adKey.hashCode() : 0;
        }
    }

    /**
     * The field defaults act as "not set" markers for merge: MIN_VALUE for maxCount, 0 for ratio
     * and -1 for timeout.
     */
    public static class AdConfig {
        @JsonField("")
        public List<AdEntry> entries;
        @JsonField("")
        public int maxCount = Integer.MIN_VALUE;
        @JsonField("")
        public float ratio = 0.0f;
        @JsonField("")
        public float timeout = -1.0f;
        @JsonField("")
        public boolean enabled;
        @JsonField("")
        public String name;

        /**
         * Copies into this config only the fields that config actually set. The entries list is
         * shared by reference, not copied.
         */
        public void merge(AdConfig config, JSONObject json) {
            if (config.entries != null) {
                entries = config.entries;
            }

            if (config.maxCount != Integer.MIN_VALUE) {
                maxCount = config.maxCount;
            }

            // Because 0 is the "not set" marker, a ratio of exactly 0 can never replace an
            // existing ratio.
            if (config.ratio != 0.0f) {
                ratio = config.ratio;
            }

            // When json is given, enabled is read from that object and can turn either on or off.
            // If the key is missing or not a boolean, the JSONException is printed and enabled
            // stays unchanged.
            if (json != null) {
                try {
                    boolean enable = json.getBoolean(StringDecoder.decode(
                            new byte[]{},
                            ""
                    ));
                    if (enable != enabled) {
                        enabled = enable;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (!enabled && config.enabled != enabled) {
                enabled = config.enabled;
            }

            // A timeout of 0 is accepted here, unlike ratio; only negative values count as unset.
            if (config.timeout >= 0.0f) {
                timeout = config.timeout;
            }
        }
    }

    /**
     * The top-level payload type given to JsonModel; it wraps a single AdConfig.
     */
    public class AdConfigHolder {
        @JsonField("")
        public AdConfig config;
    }
}
