// Stand-in for the attribution SDK's wrapper (events, revenue, install id, pause/resume):
// keeps what it is given in memory and logs it.
package com.appsflyer;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class j_2 {
    public static final List<String> received = new ArrayList<>();
    private static final String installId = UUID.randomUUID().toString();

    private static void keep(String call) {
        received.add(call);
        Log.d("attribution", call);
    }

    public static void a(String event) {
        keep("event " + event);
    }

    public static void a(Map<String, String> values) {
        keep("values " + values);
    }

    public static String b() {
        return installId;
    }

    public static void b(String event, double revenue, String currency, String orderId) {
        keep("revenue " + event + " " + revenue + " " + currency + " " + orderId);
    }

    public static void e() {
        keep("pause");
    }

    public static void f() {
        keep("resume");
    }
}
