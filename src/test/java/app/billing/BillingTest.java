/*
 * Runs BillingManager and AppBridge against a BillingClient whose static purchases and products
 * lists decide what the store returns, and records every SdkState.listener callback as a string in
 * heard. Before each test, the products list is seeded with one product, gems at $1.99, a session
 * is started on a new GameActivity and the listener is installed. The connection completes only
 * when the main looper is idled. connectAndLoad therefore idles, registers the ids gems and club,
 * and idles again.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.appsflyer.j_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.ads2.JsBridge;
import app.util2.GameActivity;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    /**
     * One purchase JSON is both added to the store and matched in the delivered callback, so the
     * two always agree.
     */
    private static final String PURCHASE = "{\"orderId\":\"GPA.7\",\"productId\":\"gems\",\"purchaseToken\":\"t7\"}";

    private final List<String> heard = new ArrayList<>();
    private final BillingManager billing = BillingManager.getInstance();

    @Before
    public void startSession() throws Exception {
        BillingClient.purchases.clear();
        BillingClient.products.clear();
        // price_amount_micros 1990000 is $1.99 at a million micros per unit, the value
        // getSkuPriceMicros is expected to return.
        BillingClient.products.add(new SkuDetails("{\"productId\":\"gems\",\"title\":\"Gems\",\"price\":\"$1.99\","
                + "\"price_amount_micros\":1990000,\"price_currency_code\":\"USD\"}"));
        AppBridge.startSession(Robolectric.buildActivity(GameActivity.class).setup().get());
        SdkState.listener = new EventListener() {
            public void onErrorCode(int response) { heard.add("error " + response); }
            public void onProductsLoaded() { heard.add("loaded"); }
            public void onMessage(String message) { heard.add("subscription " + message); }
            public void onLog(String message, String token) { heard.add("purchase " + message + " " + token); }
        };
    }

    private void connectAndLoad() {
        ShadowLooper.idleMainLooper();
        billing.registerSkus(new String[]{"gems"}, new String[]{"club"});
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void connectsThroughPurchaseManagerAndReportsReady() {
        // Billing is not ready until the looper runs the pending connection.
        assertFalse(billing.isReady());
        ShadowLooper.idleMainLooper();
        assertTrue(billing.isReady());
    }

    @Test
    public void loadsRegisteredProductsDetails() {
        connectAndLoad();
        assertTrue(heard.contains("loaded"));
        assertEquals("$1.99", billing.getPrice("gems"));
        assertEquals("USD", billing.getSkuPriceCurrency("gems"));
        assertEquals("Gems", billing.getSkuTitle("gems"));
        assertEquals(1990000, billing.getSkuPriceMicros("gems"));
    }

    @Test
    public void scriptsUserPropertyWaitsUntilBillingIsReady() throws Exception {
        Field client = BillingManager.class.getDeclaredField("billingClient");
        client.setAccessible(true);
        client.set(billing, null);   // as before billing's first connect
        JsBridge.setStringValue("vip", "1");
        // With no client, the script's property call produces no listener callback.
        assertTrue(heard.isEmpty());
    }

    @Test
    public void unpaidPurchaseFlowEndsWithTheErrorHeard() {
        connectAndLoad();
        AppBridge.launch("gems");
        ShadowLooper.idleMainLooper();
        // With no purchase queued in the store the flow fails, and the last callback heard is
        // error 1.
        assertEquals("error 1", heard.get(heard.size() - 1));
    }

    @Test
    public void paidPurchaseIsDeliveredWithItsRevenueEvent() throws Exception {
        connectAndLoad();
        BillingClient.purchases.add(new Purchase(PURCHASE, "sig"));
        AppBridge.launch("gems");
        ShadowLooper.idleMainLooper();
        assertTrue(heard.contains("purchase " + PURCHASE + " sig"));
        // The revenue record takes 1.99 and USD from the product details and GPA.7 from the
        // purchase JSON; the double space after revenue holds an empty value.
        assertTrue(j_2.received.contains("revenue  1.99 USD GPA.7"));
    }

    @Test
    public void restoreDeliversOwnedPurchases() throws Exception {
        connectAndLoad();
        BillingClient.purchases.add(new Purchase(PURCHASE, "sig"));
        billing.restorePurchases();
        ShadowLooper.idleMainLooper();
        // restorePurchases delivers a purchase already in the store's list without any launch.
        assertTrue(heard.contains("purchase " + PURCHASE + " sig"));
    }
}
