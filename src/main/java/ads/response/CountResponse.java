/*
 * Models a reply whose whole payload is a single int count.
 */
package ads.response;

import db.JsonModel;
import json.JsonField;

public class CountResponse extends JsonModel<CountResponse.CountData> {
    public static class CountData {
        @JsonField("")
        public int count;
    }
}
