/*
 * Models a settings payload rooted at SettingsRoot, which nests flags, a label, an item, network
 * details and an extras map; applyJson refreshes SettingsFlags in place.
 */
package model;

import java.util.Map;

import org.json.JSONObject;

import ads.response.NetworkResponse;
import base.ModelBase;
import json.JsonField;
import strings.StringDecoder;

public class SettingsData extends ModelBase<SettingsData.SettingsRoot> {

    /**
     * SettingsRoot and SettingsItem are static nested classes and can be created without a
     * SettingsData instance, unlike the inner SettingsLabel and SettingsFlags.
     */
    public static class SettingsRoot{
        @JsonField("")
        public String id;

        @JsonField("")
        public long timestamp;

        @JsonField("")
        public SettingsFlags flags;

        @JsonField("")
        public NetworkResponse.NetworkDetails details = null;

        @JsonField("")
        public SettingsLabel label;

        @JsonField("")
        public Map<String, Object> extras;

        @JsonField("")
        public SettingsItem item;

        @JsonField("")
        public String token;
    }

    public static class SettingsItem{
        @JsonField("")
        public String title;
        @JsonField("")
        public String summary;
        /**
         * Each new instance starts with major 1 and minor 2.
         */
        @JsonField("")
        public int major = 1;
        @JsonField("")
        public int minor = 2;
    }

    public class SettingsLabel{
        @JsonField("")
        public String name;
    }

    public class SettingsFlags{
        @JsonField("")
        public boolean enabled = false;

        @JsonField("")
        public String key;

        @JsonField("")
        public String value;


        /**
         * Each key is read with the current field value as its fallback, so absent keys leave
         * fields unchanged and a null jsonObject changes nothing; an exception is printed and
         * swallowed, and any fields already assigned keep their new values.
         */
        public void applyJson(SettingsFlags secondEntity, JSONObject jsonObject){
            if (jsonObject != null){
                try {
                    enabled = jsonObject.optBoolean(StringDecoder.decode(new byte[]{}, ""), enabled);
                    key = jsonObject.optString(StringDecoder.decode(new byte[]{}, ""), key);
                    value = jsonObject.optString(StringDecoder.decode(new byte[]{}, ""), value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
