/*
 * Models a reply listing slots, each with an int count and an int index.
 */
package ads.response;

import db.JsonModel;
import json.JsonField;

import java.util.List;

public class SlotListResponse extends JsonModel<SlotListResponse.SlotsData> {
    public static class Slot {
        @JsonField("")
        public int count;
        @JsonField("")
        public int index;
    }

    public static class SlotsData {
        /**
         * May be null when the field is absent.
         */
        @JsonField("")
        public List<Slot> slots;
    }
}
