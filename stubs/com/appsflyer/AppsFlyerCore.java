// Stand-in for the attribution SDK's start and custom-data calls:
// keeps what it is given in memory and logs it.
package com.appsflyer;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AppsFlyerCore {
    public static final List<String> received = new ArrayList<>();

    private static void keep(String call) {
        received.add(call);
        Log.d("attribution", call);
    }

    public static void start(Activity activity) {
        keep("start " + activity);
    }

    public static void setCustomData(String key, String name, Object value) {
        keep("data " + key + " " + name + " " + value);
    }
}
