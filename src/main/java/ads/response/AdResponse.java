/*
 * Models a single ad reply whose payload is AdData. AdData combines display fields, URLs, an
 * optional AdConfig, an AdAsset for media, an AdSettings block and NetworkDetails for the
 * creative. All of these are public annotated fields with no logic, filled in through the
 * JsonModel base.
 */
package ads.response;

import db.JsonModel;
import json.JsonField;

import java.util.Map;

public class AdResponse extends JsonModel<AdResponse.AdData> {
    /**
     * Describes one media file by its MIME type, pixel size and URL.
     */
    public static class AdAsset {
        @JsonField("")
        public String mimeType;
        @JsonField("")
        public int height;
        @JsonField("")
        public int width;
        @JsonField("")
        public String url;
    }

    /**
     * Several sizes and timings here are plain ints, so anything past the int range cannot be held
     * in them.
     */
    public static class AdData {
        @JsonField("")
        public String ctaType;
        @JsonField("")
        public int durationMs;
        @JsonField("")
        public int priority;
        @JsonField("")
        public String networkName;
        @JsonField("")
        public String description;
        @JsonField("")
        public int heightPx;
        /**
         * payload, rawData and metadata are typed as Object, so they keep whatever value the
         * parser produces, and callers must check the type before casting.
         */
        @JsonField("")
        public Object payload;
        @JsonField("")
        public Object rawData;
        @JsonField("")
        public String adUnitId;
        @JsonField("")
        public String sessionId;
        @JsonField("")
        public String trackingUrl;
        /**
         * Free-form key/value data with Object values, so it has the same casting rule as payload.
         */
        @JsonField("")
        public Map<String, Object> extras;
        @JsonField("")
        public Object metadata;
        /**
         * Starts as null, so callers must null-check before using it or calling merge with it.
         */
        @JsonField("")
        public AdConfigResponse.AdConfig config = null;
        @JsonField("")
        public int adId;
        @JsonField("")
        public String title;
        @JsonField("")
        public String impressionUrl;
        @JsonField("")
        public AdAsset asset;
        @JsonField("")
        public String clickUrl;
        @JsonField("")
        public int widthPx;
        @JsonField("")
        public int type;
        /**
         * Null by default, so a non-null value is the only sign that an error message was present.
         */
        @JsonField("")
        public String errorMessage = null;
        @JsonField("")
        public String placement;
        @JsonField("")
        public int timeoutMs;
        @JsonField("")
        public float ratio;
        @JsonField("")
        public AdSettings settings;
        @JsonField("")
        public boolean rewardable;
        /**
         * Refers to a non-static inner class of NetworkResponse, so each instance is tied to an
         * enclosing NetworkResponse object.
         */
        @JsonField("")
        public NetworkResponse.NetworkDetails creative;
    }

    /**
     * Presentation options for the ad: text fields, an icon URL and boolean switches for
     * auto-refresh, mute and skip.
     */
    public static class AdSettings {
        @JsonField("")
        public String body;
        @JsonField("")
        public boolean autoRefresh;
        @JsonField("")
        public String subtitle;
        @JsonField("")
        public String ctaText;
        @JsonField("")
        public boolean muted;
        @JsonField("")
        public String iconUrl;
        @JsonField("")
        public String title;
        @JsonField("")
        public boolean skippable;
    }
}
