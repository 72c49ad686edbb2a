/*
 * Thin static wrappers over android.util.Log at debug, info and error level; String.valueOf turns
 * a null message into the text "null" before logging.
 */
package app.util2;

import android.util.Log;

public class AppLogger {

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Logs at error level exactly like error.
     */
    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
