/*
 * Models a waterfall reply: a code and ranked entries. Each entry lists network items, each with a
 * network name, an ad unit and an instance id, plus a NetworkTiming and a mapped id.
 */
package ads.response;

import db.JsonModel;
import json.JsonField;

import java.util.List;

public class WaterfallResponse extends JsonModel<WaterfallResponse.WaterfallData> {
    public static class WaterfallData {
        @JsonField("")
        public int code;
        @JsonField("")
        public List<WaterfallEntry> entries;
    }

    public static class WaterfallEntry {
        @JsonField("")
        public int rank;
        @JsonField("")
        public List<WaterfallItem> items;
        /**
         * Reuses NetworkResponse.NetworkTiming, which is a non-static inner class, so each timing
         * instance is tied to an enclosing NetworkResponse.
         */
        @JsonField("")
        public NetworkResponse.NetworkTiming timing;
        @JsonField("")
        public String mappedId;
    }

    public static class WaterfallItem {
        @JsonField("")
        public String networkName;
        @JsonField("")
        public String adUnit;
        @JsonField("")
        public String instanceId;
    }
}
