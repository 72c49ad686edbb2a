// Stand-in for the attribution SDK's event sender:
// keeps the events it is given in memory and logs them.
package com.appsflyer;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class EventSender {
    public static final List<String> received = new ArrayList<>();

    public static void send(String event) {
        received.add(event);
        Log.d("attribution", "send " + event);
    }
}
