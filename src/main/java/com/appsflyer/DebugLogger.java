/*
 * Debug messages reach Log.d only while the static switch is on, and it starts off. Error messages
 * are logged regardless of the switch.
 */
package com.appsflyer;

import android.util.Log;

public class DebugLogger {
    private static boolean enabled;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
