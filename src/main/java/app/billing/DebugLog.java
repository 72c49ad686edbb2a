/*
 * Static switch for the package's logging. Each method returns at once when disabled, only
 * logError writes to Log, and logWarning and logInfo produce no output even when enabled.
 */
package app.billing;

import android.util.Log;

class DebugLog {

    /**
     * Shared by every caller in the process and true until setEnabled(false).
     */
    private static boolean enabled = true;

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static void logError(String tag, String message) {
        if (!enabled) {
            return;
        }
        Log.e(tag, message);
    }

    public static void logWarning(String tag, String message) {
        if (!enabled) {
            return;
        }
    }

    public static void logInfo(String tag, String message) {
        if (!enabled) {
            return;
        }
    }

}
