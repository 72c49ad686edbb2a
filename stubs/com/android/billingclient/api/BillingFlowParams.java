// Stand-in for Play Billing's BillingFlowParams; a() and b() set the two account ids.
package com.android.billingclient.api;

public class BillingFlowParams {
    SkuDetails skuDetails;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setSkuDetails(SkuDetails skuDetails) {
            params.skuDetails = skuDetails;
            return this;
        }

        /**
         * Both ids are dropped here, unlike Play Billing, which keeps them.
         */
        public Builder a(String accountId) {
            return this;
        }

        public Builder b(String profileId) {
            return this;
        }

        public BillingFlowParams build() {
            return params;
        }
    }
}
