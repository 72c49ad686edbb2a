/*
 * Singleton purchase coordinator that wraps a PurchaseManager and forwards its callbacks to the
 * shared SdkState.listener. connect must run first, because it creates the client; the methods
 * that do not null-check billingClient throw before connect and again after disconnect.
 * registerSkus stores in-app and subscription SKUs in two sets and starts one detail query per
 * non-empty group. Each query clears a loaded flag, and its response sets the loaded and restored
 * flags and calls onProductsLoaded when both loaded flags are true. onPurchase uses the two sets
 * to send a purchase either to onMessage or to onLog.
 */
package app.billing;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArraySet;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

import app.device.AppTracker;

import strings.StringDecoder;

class BillingManager implements PurchaseManager.PurchaseListener {

    /**
     * Null until connect and again after disconnect. isReady, isSkuSupported, restorePurchases and
     * querySkuDetails check for null; the other public calls dereference it directly.
     */
    private PurchaseManager billingClient;
    /**
     * Both loaded flags start true, so isReady's purchasesLoaded holds before any query.
     * querySkuDetails sets one of them to false while its query is pending.
     */
    private boolean inAppLoaded = true;
    private boolean subsLoaded = true;
    /**
     * The restored flags are set only by a successful detail response and never reset. Once both
     * are true, isReady can pass even while a later query has cleared a loaded flag.
     */
    private boolean inAppRestored = false;
    private boolean subsRestored = false;
    /**
     * Sets keep one entry per SKU, so registering the same SKU twice has no extra effect.
     * onPurchase reads these sets to choose the reporting path.
     */
    private Set<String> inAppSkus = new ArraySet<>();
    private Set<String> subsSkus = new ArraySet<>();

    private static String logTag = StringDecoder.decode(new byte[]{}, "");

    private BillingManager() {
    }

    /**
     * The holder class is initialised on first access, and JVM class initialisation guarantees
     * that exactly one instance is created.
     */
    public static BillingManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Replaces any existing client without ending its connection, so call disconnect before
     * reconnecting.
     */
    public void connect(Activity activity) {
        billingClient = new PurchaseManager(activity, this);
    }

    /**
     * Ready needs a client whose setup succeeded and either both loaded flags or both restored
     * flags. Example: after connect and before registerSkus, the loaded flags are still true, so
     * readiness depends only on setup. While an in-app query is pending, inAppLoaded is false, so
     * readiness needs both restored flags from earlier successful responses.
     */
    public boolean isReady() {
        boolean serviceReady = billingClient != null && billingClient.isSetupSuccessful();
        boolean purchasesLoaded = inAppLoaded && subsLoaded;
        boolean historyLoaded = inAppRestored && subsRestored;
        boolean ready = (billingClient != null && serviceReady) && (purchasesLoaded || historyLoaded);
        String info = StringDecoder.decode(new byte[]{}, "") + ready +
                StringDecoder.decode(new byte[]{}, "") + serviceReady + StringDecoder.decode(new byte[]{}, "") + inAppLoaded + StringDecoder.decode(new byte[]{}, "") + subsLoaded + StringDecoder.decode(new byte[]{}, "") + inAppRestored + StringDecoder.decode(new byte[]{}, "") + subsRestored;
        return ready;
    }

    /**
     * Returns false before connect instead of throwing.
     */
    public boolean isSkuSupported(String sku) {
        return billingClient != null && billingClient.isSkuEntitled(sku);
    }

    /**
     * Throws NullPointerException before connect. The two tokens are passed to the client
     * unchanged.
     */
    public boolean purchaseSkuWithParams(String sku, String googlePlayToken, String flurryToken) {
        boolean response = billingClient.purchaseSkuWithParams(sku, googlePlayToken, flurryToken);
        String log = StringDecoder.decode(new byte[]{}, "") + response;
        return response;
    }

    /**
     * A null or empty array skips its group entirely: no SKUs are added, no flag is cleared and no
     * query starts. SKUs are added to the sets even when querySkuDetails returns early because
     * setup has not finished.
     */
    public void registerSkus(String[] inapps, String[] subscriptions) {
        StringDecoder.decode(new byte[]{}, "");
        if (inapps != null && inapps.length > 0) {
            inAppSkus.addAll(Arrays.asList(inapps));
            querySkuDetails(StringDecoder.decode(new byte[]{}, ""), inapps);
        }
        if (subscriptions != null && subscriptions.length > 0) {
            subsSkus.addAll(Arrays.asList(subscriptions));
            querySkuDetails(StringDecoder.decode(new byte[]{}, ""), subscriptions);
        }
    }

    /**
     * Sends two queryPurchases calls with different decoded type strings, but only when the setup
     * response code is exactly 0.
     */
    public void restorePurchases() {
        if (billingClient != null &&
                billingClient.getSetupResponseCode() == 0) {
            billingClient.queryPurchases(StringDecoder.decode(new byte[]{}, ""));
            billingClient.queryPurchases(StringDecoder.decode(new byte[]{}, ""));
        }
    }

    @Override
    public void onSetupFinished() {
    }

    @Override
    public void onConsumed(String token, int code) {
        String message = StringDecoder.decode(new byte[]{}, "") + token + StringDecoder.decode(new byte[]{}, "") + code;
    }

    @Override
    public void onResponse(int code) {
        // SdkState.listener must be assigned before any response arrives, or this call throws
        // NullPointerException.
        SdkState.listener.onErrorCode(code);
    }

    @Override
    public void onPurchase(Purchase purchase) {
        // The elements are cast to String, and only the first one decides routing, so a purchase
        // listing several SKUs is handled by its first.
        ArrayList skusList = purchase.k();
        String message = StringDecoder.decode(new byte[]{}, "") + skusList;
        // An empty list returns without any listener call.
        if (skusList.isEmpty()) {
            StringDecoder.decode(new byte[]{}, "");
            return;
        }
        String sku = (String) skusList.get(0);
        DebugLog.logInfo(logTag, StringDecoder.decode(new byte[]{}, "") + purchase.toString());
        if (TextUtils.isEmpty(sku)) {
            Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        // The subscription path needs both an entitlement check from billingClient and set
        // membership; the in-app path below checks membership only. Because of the return, an
        // entitled SKU present in both sets reaches only this path.
        if (billingClient.isPurchaseEntitled(purchase) && subsSkus.contains(sku)) {
            StringDecoder.decode(new byte[]{}, "");
            AppTracker.trackCountEvent(StringDecoder.decode(new byte[]{}, ""), 1, true);
            String json;
            try {
                // The JSON from purchase.d() gains the current activity's package name under a
                // decoded key. If parsing fails, or currentActivity is null, the catch sends an
                // empty string to onMessage.
                JSONObject wrapper = new JSONObject(purchase.d());
                wrapper.put(StringDecoder.decode(new byte[]{}, ""), SdkState.currentActivity.getPackageName());
                json = wrapper.toString();
            } catch (Exception exception) {
                exception.printStackTrace();
                json = "";
            }
            SdkState.listener.onMessage(json);
            return;
        }
        if (inAppSkus.contains(sku)) {
            StringDecoder.decode(new byte[]{}, "");
            AppTracker.trackCountEvent(StringDecoder.decode(new byte[]{}, ""), 1, true);
            // purchase.d() and purchase.j() become onLog's message and token unchanged. A SKU
            // found in neither set produces no callback.
            SdkState.listener.onLog(purchase.d(), purchase.j());
        }
    }

    /**
     * Ends the connection and clears the field, so a second call does nothing.
     */
    public void disconnect(Activity activity) {
        if (billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    public void onPause(Activity activity) {
    }

    private void querySkuDetails(String type, String[] skus) {
        // Returns before touching any flag when there is no client or the setup code is at or
        // below NO_RESPONSE, so a skipped query leaves the loaded flags as they were.
        if (billingClient == null || billingClient.getSetupResponseCode() <= PurchaseManager.NO_RESPONSE) {
            return;
        }
        ArrayList<String> skusList = new ArrayList<>(Arrays.asList(skus));
        // A type equal to the decoded constant clears inAppLoaded; any other type clears
        // subsLoaded.
        if (TextUtils.equals(StringDecoder.decode(new byte[]{}, ""), type)) {
            inAppLoaded = false;
        } else {
            subsLoaded = false;
        }
        billingClient.querySkuDetails(type, skusList, new SkuDetailsResponseListener() {
            @Override
            public void b(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                // A null result is handled the same way as a result whose b() returns 0.
                if (billingResult == null || billingResult.b() == 0) {
                    StringDecoder.decode(new byte[]{}, "");
                    String message = StringDecoder.decode(new byte[]{}, "") + type;
                    if (skuDetailsList != null) {
                        StringDecoder.decode(new byte[]{}, "");
                        String countMessage = StringDecoder.decode(new byte[]{}, "") + skuDetailsList.size();
                    }
                    // Success sets both flags for the type. On failure the loaded flag stays
                    // false, so onProductsLoaded is withheld until a later query for that type
                    // succeeds, and isReady then relies on the restored flags.
                    if (TextUtils.equals(type, StringDecoder.decode(new byte[]{}, ""))) {
                        inAppLoaded = true;
                        inAppRestored = true;
                    } else {
                        subsLoaded = true;
                        subsRestored = true;
                    }
                } else {
                    StringDecoder.decode(new byte[]{}, "");
                    String message = StringDecoder.decode(new byte[]{}, "") + type + StringDecoder.decode(new byte[]{}, "") + billingResult.b() + StringDecoder.decode(new byte[]{}, "") + billingResult.a();
                }
                // Notify once both SKU types have finished loading.
                if (inAppLoaded && subsLoaded) {
                    // Runs on every response that finds both flags true, so a second registerSkus
                    // call can fire it again.
                    SdkState.listener.onProductsLoaded();
                }
            }
        });
    }

    /**
     * Throws NullPointerException before connect; the result from the client is returned as is.
     */
    public boolean purchaseSku(String sku) {
        boolean result = billingClient.purchaseSku(sku);
        String message = StringDecoder.decode(new byte[]{}, "") + result;
        return result;
    }

    /**
     * This accessor and the three below delegate to billingClient without a null check, so they
     * also need connect first.
     */
    public String getSkuTitle(String sku) {
        return billingClient.getSkuTitle(sku);
    }

    public long getSkuPriceMicros(String sku) {
        return billingClient.getSkuPriceMicros(sku);
    }

    public String getSkuPriceCurrency(String sku) {
        return billingClient.getSkuPriceCurrency(sku);
    }

    public String getPrice(String sku) {
        return billingClient.getSkuPrice(sku);
    }

    /**
     * Holder whose static field is created only when getInstance first touches this class.
     */
    private static final class InstanceHolder {

        static final BillingManager instance = new BillingManager();

    }

}
