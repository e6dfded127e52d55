// Stand-in for the Play billing client: which products to ask the store about.
package com.android.billingclient.api;

import java.util.List;

public class SkuDetailsParams {
    List<String> skus;
    String type;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final SkuDetailsParams params = new SkuDetailsParams();

        public Builder setSkusList(List<String> skus) {
            params.skus = skus;
            return this;
        }

        public Builder setType(String type) {
            params.type = type;
            return this;
        }

        /**
         * Play billing's build rejects a missing SKU type or list; this one never checks.
         */
        public SkuDetailsParams build() {
            return params;
        }
    }
}
