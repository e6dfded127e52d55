// Stand-in for the Play billing client: there is no store here, so the app is unpaid. Connecting
// ends with BILLING_UNAVAILABLE (on the main looper, as the store answers), nothing is owned and no
// purchase goes through.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BillingClient {
    public interface BillingResponseCode {
        int BILLING_UNAVAILABLE = 3;
    }

    BillingClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(final BillingClientStateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE,
                        "Billing is not available"));
            }
        });
    }

    public static final class Builder {
        Builder() {
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient();
        }
    }
}
