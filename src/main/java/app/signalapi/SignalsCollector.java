/*
 * Gathers signals for the given interstitial and rewarded ad units and reports through the
 * handler.
 */
package app.signalapi;

import android.content.Context;

public interface SignalsCollector {
    void collectSignals(Context context, String[] interstitialAdUnits, String[] rewardedAdUnits, SignalsHandler callback);
}
