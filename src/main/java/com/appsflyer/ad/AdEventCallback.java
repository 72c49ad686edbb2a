/*
 * Receives ad events, each reported as one string naming its event type.
 */
package com.appsflyer.ad;

public interface AdEventCallback {
    void onAdEvent(String eventType);
}
