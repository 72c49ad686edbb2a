// Stand-in for the Facebook SDK's utility logger.
package com.facebook.internal;

import android.util.Log;

public class n0_2 {
    public static void a(String tag, Exception error) {
        Log.d(tag, String.valueOf(error));
    }
}
