/*
 * Static state shared with BillingManager; it must be set before billing callbacks arrive.
 */
package app.billing;

import android.app.Activity;

public class SdkState {
    public static Activity currentActivity;
    public static String sdkToken = "";
    public static EventListener listener;
}
