/*
 * Models a small config reply: a name, a path, an int version and an int limit, with no behavior
 * of its own.
 */
package ads.response;

import db.JsonModel;
import json.JsonField;

public class ConfigResponse extends JsonModel<ConfigResponse.ConfigData> {
    public static class ConfigData {
        @JsonField("")
        public String name;
        @JsonField("")
        public String path;
        @JsonField("")
        public int version;
        @JsonField("")
        public int limit;
    }
}
