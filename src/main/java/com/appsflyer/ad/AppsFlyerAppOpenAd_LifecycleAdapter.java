/*
 * Routes process lifecycle events to AppsFlyerAppOpenAd: only ON_START is acted on, forwarding to
 * onStart, and ON_ANY passes return at once because the receiver declares no ON_ANY handler.
 */
package com.appsflyer.ad;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppsFlyerAppOpenAd_LifecycleAdapter implements GeneratedAdapter {

    final AppsFlyerAppOpenAd mReceiver;

    AppsFlyerAppOpenAd_LifecycleAdapter(AppsFlyerAppOpenAd receiver) {
        mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // When a logger is present it approves each method once per event dispatch, so onStart
            // runs at most once for a given ON_START.
            if (!hasLogger || logger.approveCall(strings.StringDecoder.decode(new byte[]{}, ""), 1)) {
                mReceiver.onStart();
            }
        }
    }
}
