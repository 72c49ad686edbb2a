/*
 * Callback contract the ad managers use to report load, failure, display, click, hide and reward
 * events.
 */
package com.appsflyer.ad;

public interface AdEventListener {
    void onAdDisplayed(String adUnitId);

    void onAdLoadFailed(String adUnitId);

    void onAdHidden(String adUnitId);

    void onAdClicked(String adUnitId);

    void onAdLoaded(String adUnitId);

    void onAdRewarded(String adUnitId);
}
