// Stand-in for Mintegral's log helper.
package com.mbridge.msdk.foundation.tools;

import android.util.Log;

public class LogUtil {
    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
