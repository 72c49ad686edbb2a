/*
 * Receives the collected signals as one string, or an error string on failure.
 */
package app.signalapi;

public interface SignalsHandler {
    void onSignalsCollected(String signals);

    void onSignalsCollectionFailed(String error);
}
