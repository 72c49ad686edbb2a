// Stand-in for Play Billing's SkuDetails, read from the store's product JSON. Short names: i() title, k() price,
// l() price in micros, m() currency code, n() product id, q() product type.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final JSONObject parsed;

    public SkuDetails(String json) throws JSONException {
        this.parsed = new JSONObject(json);
    }

    public String i() {
        return parsed.optString("title");
    }

    public String k() {
        return parsed.optString("price");
    }

    public long l() {
        return parsed.optLong("price_amount_micros");
    }

    public String m() {
        return parsed.optString("price_currency_code");
    }

    public String n() {
        return parsed.optString("productId");
    }

    public String q() {
        return parsed.optString("type");
    }
}
