// Stand-in for Play Billing's Purchase, read from the store's purchase JSON. Short names: c() order id,
// d() JSON, f() state (1 purchased, 2 pending), h() purchase token, j() signature, k() product ids,
// l() acknowledged, m() auto-renewing.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    private final String json;
    private final String signature;
    private final JSONObject parsed;

    public Purchase(String json, String signature) throws JSONException {
        this.json = json;
        this.signature = signature;
        this.parsed = new JSONObject(json);
    }

    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<>();
        JSONArray ids = parsed.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                skus.add(ids.optString(i));
            }
        } else if (parsed.has("productId")) {
            skus.add(parsed.optString("productId"));
        }
        return skus;
    }

    public String c() {
        return parsed.optString("orderId");
    }

    public String d() {
        return json;
    }

    public int f() {
        return parsed.optInt("purchaseState") == 4 ? 2 : 1;
    }

    public String h() {
        return parsed.optString("purchaseToken");
    }

    public String j() {
        return signature;
    }

    public ArrayList<String> k() {
        return getSkus();
    }

    public boolean l() {
        return parsed.optBoolean("acknowledged", true);
    }

    public boolean m() {
        return parsed.optBoolean("autoRenewing");
    }

    public static class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchases;

        public PurchasesResult(BillingResult billingResult, List<Purchase> purchases) {
            this.billingResult = billingResult;
            this.purchases = purchases;
        }

        public int getResponseCode() {
            return billingResult.getResponseCode();
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }
}
