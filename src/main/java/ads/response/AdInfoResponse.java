/*
 * Models a reply holding a numeric code and one AdEntry, reusing AdConfigResponse's entry so that
 * its adKey equality and TTL expiry apply.
 */
package ads.response;

import db.JsonModel;
import json.JsonField;

public class AdInfoResponse extends JsonModel<AdInfoResponse.AdInfoData> {
    public static class AdInfoData {
        @JsonField("")
        public int code;
        @JsonField("")
        public AdConfigResponse.AdEntry entry;
    }
}
