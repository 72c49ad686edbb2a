// Stand-in for the ad SDK bootstrap (init with the app's settings, net-opt result, activity hooks, revenue JSON):
// keeps what it is given in memory and logs it.
package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.applovin.sdk.AppLovinSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class b {
    public static final List<String> received = new ArrayList<>();

    private static void keep(String call) {
        received.add(call);
        Log.d("adsdk", call);
    }

    public static void b(Application application, Map<String, String> settings, boolean netOpt) {
        keep("init " + settings + " " + netOpt);
        AppLovinSdk.getInstance(application).initializeSdk(); // the bootstrap starts the ad SDK
    }

    public static void a(boolean netOptSuccess) {
        keep("netopt " + netOptSuccess);
    }

    public static void a(Activity activity) {
        keep("activity " + activity.getClass().getName());
    }

    public static void b(Activity activity) {
        keep("pause " + activity.getClass().getName());
    }

    public static void c(Activity activity) {
        keep("resume " + activity.getClass().getName());
    }

    public static void a(String revenueJson) {
        keep("revenue " + revenueJson);
    }
}
