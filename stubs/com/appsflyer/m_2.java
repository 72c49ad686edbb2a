// Stand-in for the analytics SDK's wrapper (errors, events with values and counts, pause/resume, kick):
// keeps what it is given in memory and logs it.
package com.appsflyer;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class m_2 {
    public static final List<String> received = new ArrayList<>();

    private static void keep(String call) {
        received.add(call);
        Log.d("analytics", call);
    }

    public static void a(Context context, Throwable error) {
        keep("error " + error);
    }

    public static void a(Context context, String error) {
        keep("error " + error);
    }

    public static void b(Context context, String event) {
        keep("event " + event);
    }

    public static void a(Context context, String event, String value) {
        keep("event " + event + " " + value);
    }

    public static void a(Context context, String event, Map<String, String> params) {
        keep("event " + event + " " + params);
    }

    public static void a(Context context, String event, Map<String, String> params, int value) {
        keep("event " + event + " " + params + " " + value);
    }

    public static void a(Activity activity) {
        keep("pause " + activity.getClass().getName());
    }

    public static void b(Activity activity) {
        keep("resume " + activity.getClass().getName());
    }

    public static void a(String message) {
        keep("kick " + message);
    }
}
