// Stand-in for the Play billing client: what to buy, for whom.
package com.android.billingclient.api;

public class BillingFlowParams {
    SkuDetails skuDetails;
    String accountId;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setSkuDetails(SkuDetails skuDetails) {
            params.skuDetails = skuDetails;
            return this;
        }

        public Builder setObfuscatedAccountId(String accountId) {
            params.accountId = accountId;
            return this;
        }

        /**
         * Play billing's build throws IllegalArgumentException when no SkuDetails were set; this
         * one never checks.
         */
        public BillingFlowParams build() {
            return params;
        }
    }
}
