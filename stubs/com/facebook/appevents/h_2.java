// Stand-in for the Facebook SDK's app-events logger (logs events, with a value to sum, and their parameters):
// keeps what it is given in memory and logs it.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class h_2 {
    public static final List<String> received = new ArrayList<>();

    public h_2(Context context) {
    }

    private static void keep(String call) {
        received.add(call);
        Log.d("appevents", call);
    }

    public void a(String event, Bundle parameters) {
        keep("event " + event + " " + parameters);
    }

    public void a(String event, double valueToSum, Bundle parameters) {
        keep("event " + event + " " + valueToSum + " " + parameters);
    }
}
