/*
 * Declares the JSON-mapped shapes of a record payload. A RecordGroup root holds lists of
 * RecordDetail and RecordStats. Each detail carries tags, plus timing and waterfall items taken
 * from the ads response types. Each stats entry pairs a RecordLabel with a long value.
 */
package model;

import java.util.List;

import ads.response.NetworkResponse;
import ads.response.WaterfallResponse;
import base.ModelBase;
import json.JsonField;

public class RecordData extends ModelBase<RecordData.RecordGroup> {

    /**
     * stats and history share the RecordStats type, so both lists bind the same label/value shape.
     */
    public class RecordGroup {

        @JsonField("")
        public List<RecordDetail> details;

        @JsonField("")
        public List<RecordStats> stats;

        @JsonField("")
        public List<RecordStats> history;
    }

    /**
     * Also used as ConfigData.ConfigEntry.detail, so field changes here alter that mapping too.
     */
    public class RecordDetail {
        @JsonField("")
        public int id;

        @JsonField("")
        public String type;

        @JsonField("")
        public float score;

        @JsonField("")
        public List<RecordTag> tags;

        @JsonField("")
        public int level;

        @JsonField("")
        public NetworkResponse.NetworkTiming timing;

        @JsonField("")
        public List<WaterfallResponse.WaterfallItem> items;
    }

    public class RecordLabel {
        @JsonField("")
        public String name;
    }

    public class RecordStats {
        @JsonField("")
        public RecordLabel label;

        @JsonField("")
        public long value;
    }

    public class RecordTag {
        @JsonField("")
        public String name;

        @JsonField("")
        public float weight;
    }

    public class RecordMeta {
        @JsonField("")
        public String title;

        @JsonField("")
        public String subtitle;

        @JsonField("")
        public String description;
    }

    public class RecordCounter {
        @JsonField("")
        public int count;

        @JsonField("")
        public long total;
    }
}
