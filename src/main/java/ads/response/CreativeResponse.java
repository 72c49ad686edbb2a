/*
 * Models a creatives reply: a code and a message, plus a list of Creative items. Each Creative
 * holds media URLs, text, a duration, a score, a ratio and a tracking URL. BannerResponse reuses
 * Creative as its own payload type.
 */
package ads.response;

import db.JsonModel;
import json.JsonField;

import java.util.List;

public class CreativeResponse extends JsonModel<CreativeResponse.CreativeData> {

    /**
     * Static, so it can be created on its own and subclassed, as BannerCreative does.
     */
    public static class Creative {
        @JsonField("")
        public String imageUrl;
        @JsonField("")
        public String videoUrl;
        @JsonField("")
        public int durationSec;
        @JsonField("")
        public float score;
        @JsonField("")
        public String headline;
        @JsonField("")
        public int adId;
        @JsonField("")
        public float      ratio;
        @JsonField("")
        public String body;
        @JsonField("")
        public String landingUrl;
        @JsonField("")
        public String trackingUrl;
    }

    public static class CreativeData {
        @JsonField("")
        public String message;
        @JsonField("")
        public int code;
        /**
         * May be null when the field is absent, so callers should check it before iterating.
         */
        @JsonField("")
        public List<Creative> creatives;
    }
}
