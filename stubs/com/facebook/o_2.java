// Stand-in for the Facebook SDK's settings as the device-discovery helper reads them: the app id and the
// application context the SDK was set up with (none until set), and the SDK's version.
package com.facebook;

import android.content.Context;

public class o_2 {
    public static String applicationId;
    public static Context applicationContext;

    public static String e() {
        return applicationId;
    }

    public static String v() {
        return "1.0";
    }

    public static Context d() {
        return applicationContext;
    }
}
