package com.appsflyer;

import android.util.Log;

public class i_2 {
    private static boolean enabled;

    public static void a(boolean enable) {
        enabled = enable;
    }

    public static boolean a() {
        return enabled;
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void b(String tag, String msg) {
        Log.e(tag, msg);
    }
}
