// Stand-in for Play Billing's BillingClient: connects, answers product queries from the catalogue a test fills,
// and answers unpaid: a purchase flow ends without a purchase and queries find none, unless a test adds one.
// Answers come on the main looper, as the library's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    /** The store's products; empty unless a test adds some. */
    public static final List<SkuDetails> products = new ArrayList<>();
    /** The user's purchases; empty unless a test adds some. */
    public static final List<Purchase> purchases = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    private static Purchase find(String sku, String token) {
        for (Purchase purchase : purchases) {
            if (purchase.getSkus().contains(sku) || purchase.h().equals(token)) {
                return purchase;
            }
        }
        return null;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        handler.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(result(0));
        });
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    public BillingResult isFeatureSupported(String feature) {
        // The feature is ignored, so any feature is reported supported while connected, unlike
        // Play Billing, which answers per feature.
        return result(ready ? 0 : -1);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // No purchase screen opens and the activity is unused; a product already in purchases is
        // returned as bought, and anything else ends without a purchase.
        Purchase purchase = find(params.skuDetails.n(), null);
        handler.post(() -> {
            if (purchase == null) {
                listener.onPurchasesUpdated(result(1), null);
            } else {
                List<Purchase> bought = new ArrayList<>();
                bought.add(purchase);
                listener.onPurchasesUpdated(result(0), bought);
            }
        });
        return result(0);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails details : products) {
            if (params.skus.contains(details.n())) {
                found.add(details);
            }
        }
        handler.post(() -> responseListener.onSkuDetailsResponse(result(0), found));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        Purchase purchase = find(null, params.purchaseToken);
        purchases.remove(purchase);
        handler.post(() -> responseListener.onConsumeResponse(result(purchase == null ? 8 : 0), params.purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        Purchase purchase = find(null, params.purchaseToken);
        handler.post(() -> responseListener.onAcknowledgePurchaseResponse(result(purchase == null ? 8 : 0)));
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener responseListener) {
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        for (Purchase purchase : purchases) {
            records.add(new PurchaseHistoryRecord(purchase.d(), purchase.j()));
        }
        handler.post(() -> responseListener.onPurchaseHistoryResponse(result(0), records));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        // skuType is ignored, so in-app and subscription purchases come back together, unlike Play
        // Billing, which lists one type.
        return new Purchase.PurchasesResult(result(0), new ArrayList<>(purchases));
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
