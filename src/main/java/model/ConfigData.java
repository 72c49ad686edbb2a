/*
 * Types a ModelBase payload as a list of ConfigEntry objects, each mapped from JSON through
 * @JsonField and able to nest a RecordData.RecordDetail and a ConfigItem.
 */
package model;

import java.util.List;

import base.ModelBase;
import json.JsonField;
import strings.StringDecoder;

public class ConfigData extends ModelBase<List<ConfigData.ConfigEntry>> {
    /**
     * Both key constants are decoded once, when the class is initialized.
     */
    public static final String KEY_TYPE = StringDecoder.decode(new byte[]{}, "");
    public static final String KEY_VALUE = StringDecoder.decode(new byte[]{}, "");

    public class ConfigEntry {
        @JsonField("")
        public String name;

        @JsonField("")
        public int priority;

        @JsonField("")
        public int id;

        @JsonField("")
        public float ratio;

        @JsonField("")
        public RecordData.RecordDetail detail;

        @JsonField("")
        public ConfigItem item;
    }

    public class ConfigItem{
        @JsonField("")
        public String value;
    }
}
