/*
 * Shares state with billing through static SdkState fields: the current activity and the listener.
 * startSession sets both, with the listener being the single instance, and then asks
 * BillingManager to connect. launch starts a purchase only while the manager reports ready. The
 * listener callbacks only write to the log under the billing tag.
 */
package app.billing;

import android.app.Activity;
import android.util.Log;

/** Billing's entry for the analytics facade: binds the resumed activity, starts the billing session, launches a
 *  product's purchase flow, and hears what billing reports. */
public class AppBridge implements EventListener {

    private static final String TAG = "billing";
    private static final AppBridge instance = new AppBridge();

    /**
     * Updates only the activity; unlike startSession, it neither sets the listener nor connects.
     */
    public static void bindActivity(Activity activity) {
        SdkState.currentActivity = activity;
    }

    public static void startSession(Activity activity) {
        SdkState.currentActivity = activity;
        SdkState.listener = instance;
        BillingManager.getInstance().connect(activity);
    }

    public static void launch(String sku) {
        // When the manager is not ready, the purchase is skipped and nothing is reported back to
        // the caller.
        if (BillingManager.getInstance().isReady()) {
            BillingManager.getInstance().purchaseSku(sku);
        }
    }

    @Override
    public void onErrorCode(int response) {
        Log.w(TAG, "response " + response);
    }

    @Override
    public void onProductsLoaded() {
        Log.i(TAG, "products loaded");
    }

    @Override
    public void onMessage(String message) {
        Log.i(TAG, "subscription " + message);
    }

    @Override
    public void onLog(String message, String token) {
        Log.i(TAG, "purchase " + message);
    }
}
