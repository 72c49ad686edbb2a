/*
 * Callback contract that BillingManager calls through SdkState.listener.
 */
package app.billing;

public interface EventListener {
    void onErrorCode(int response);
    void onProductsLoaded();
    void onMessage(String message);
    void onLog(String message, String token);
}
