package com.appsflyer.ad;

import java.util.ArrayList;
import java.util.List;

/** An AdEventListener that writes down what reaches it, as "event placement". */
class EventLog implements AdEventListener {
    /**
     * Each entry is the event name, a space, then the id given. An empty id leaves a trailing
     * space, as in "loaded ".
     */
    final List<String> events = new ArrayList<>();

    @Override public void onAdDisplayed(String adUnitId) { events.add("displayed " + adUnitId); }
    @Override public void onAdLoadFailed(String adUnitId) { events.add("failed " + adUnitId); }
    @Override public void onAdHidden(String adUnitId) { events.add("hidden " + adUnitId); }
    @Override public void onAdClicked(String adUnitId) { events.add("clicked " + adUnitId); }
    @Override public void onAdLoaded(String adUnitId) { events.add("loaded " + adUnitId); }
    @Override public void onAdRewarded(String adUnitId) { events.add("rewarded " + adUnitId); }
}
