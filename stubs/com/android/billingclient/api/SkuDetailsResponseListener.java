// Stand-in for Play Billing's SkuDetailsResponseListener. Callers override it under its name or under its
// short name b(); each hands on to the other, so an implementation overrides one of the two.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    default void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        b(billingResult, skuDetailsList);
    }

    default void b(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        onSkuDetailsResponse(billingResult, skuDetailsList);
    }
}
