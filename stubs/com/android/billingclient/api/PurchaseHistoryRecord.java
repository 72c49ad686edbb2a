// Stand-in for Play Billing's PurchaseHistoryRecord; b() is its JSON, f() its signature.
package com.android.billingclient.api;

public class PurchaseHistoryRecord {
    private final String json;
    private final String signature;

    public PurchaseHistoryRecord(String json, String signature) {
        this.json = json;
        this.signature = signature;
    }

    public String b() {
        return json;
    }

    public String f() {
        return signature;
    }
}
