// Stand-in for the Play billing client: the purchase to acknowledge.
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {
    String purchaseToken;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();

        public Builder setPurchaseToken(String purchaseToken) {
            params.purchaseToken = purchaseToken;
            return this;
        }

        /**
         * Unlike Play billing, whose build throws IllegalArgumentException without a purchase
         * token, this one never checks.
         */
        public AcknowledgePurchaseParams build() {
            return params;
        }
    }
}
