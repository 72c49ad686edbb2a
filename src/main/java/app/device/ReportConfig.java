/*
 * Shared constants and settings for reporting. FLUSH_MESSAGE is the message code that
 * EventReporter's worker handler acts on, and the path and default strings are decoded once when
 * the class loads.
 */
package app.device;

import android.text.TextUtils;

import strings.StringDecoder;

public class ReportConfig {
    public static final int FLUSH_MESSAGE = 1;
    public static final String EVENTS_PATH = StringDecoder.decode(new byte[]{}, "");
    public static final String MSG_ID_PATH = StringDecoder.decode(new byte[]{}, "");
    public static final String USER_MSG_ID_PATH = StringDecoder.decode(new byte[]{}, "");
    public static final String USER_REPORT_PATH = StringDecoder.decode(new byte[]{}, "");
    public static String baseUrl = StringDecoder.decode(new byte[]{}, "");
    public static final String DEFAULT_VALUE = StringDecoder.decode(new byte[]{}, "");
    private static String currentValue = "";

    /**
     * Null-safe equality between the value set through setCurrentValue, which starts as an empty
     * string, and the mutable baseUrl.
     */
    public static boolean matchesBaseUrl() {
        return TextUtils.equals(currentValue, baseUrl);
    }

    public static String getCurrentValue() {
        return currentValue;
    }

    public static void setCurrentValue(String value) {
        currentValue = value;
    }
}
