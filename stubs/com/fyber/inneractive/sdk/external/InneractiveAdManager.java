// Stand-in for Fyber's InneractiveAdManager: keeps the app id it is initialized with.
package com.fyber.inneractive.sdk.external;

import android.content.Context;
import android.util.Log;

public class InneractiveAdManager {
    private static String appId;

    public static void initialize(Context context, String id) {
        appId = id;
        Log.d("fyber", "initialize " + id);
    }

    public static boolean wasInitialized() {
        return appId != null;
    }

    public static String getVersion() {
        // A fixed text, unlike Fyber's SDK, which returns its version.
        return "stand-in";
    }
}
