/*
 * Defines event-name constants for banner, video and interstitial ads, plus a few logging helpers.
 * The log methods only write the event name joined with its value or map to AppLogger, and setup
 * does nothing.
 */
package app.util2;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

public class AnalyticsEvents {

    /**
     * The three EMPTY event names are empty strings, unlike all the other names.
     */
    public static final String BANNER_EMPTY_EVENT = "";
    public static final String BANNER_SHOW_EVENT = "AD_Banner_show";
    public static final String BANNER_CLICK_EVENT = "AD_Banner_click";

    public static final String VIDEO_SHOW_EVENT = "AD_Video_show";
    public static final String VIDEO_EMPTY_EVENT = "";
    public static final String VIDEO_CLICK_EVENT = "AD_Video_click";
    public static final String VIDEO_OVER_EVENT = "AD_Video_over";
    public static final String VIDEO_FAIL_EVENT = "AD_Video_fail";

    public static final String INTERS_EMPTY_EVENT = "";
    public static final String INTERS_SHOW_EVENT = "AD_Inters_show";
    public static final String INTERS_CLICK_EVENT = "AD_Inters_click";
    public static final String INTERS_FAIL_EVENT = "AD_Inters_fail";

    public static String lastEventName;

    public static void setup(Context context, String value) {
    }

    public static void logDeprecatedEvent(String eventName, String value) {
        AppLogger.info("[\u5df2\u5e9f\u5f03]UmengOnEvent", eventName + value);
    }

    public static void logDeprecatedEventMap(String eventName, Map<String, Object> props) {
        AppLogger.info("[\u5df2\u5e9f\u5f03]UmengOnEvent", eventName + props);
    }

    private static String jsonString(final JSONObject obj, final String key) {
        // Returns an empty string for a null object or key. It does the same when the key is
        // missing or the lookup fails, since getString throws in those cases.
        if (obj == null || key == null) return "";
        try {
            return obj.getString(key);
        } catch (Exception e) {
            AppLogger.error("JSON", "" + e.getStackTrace());
            return "";
        }
    }

}
