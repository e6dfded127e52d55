/*
 * Ends the billing client's connection and, if this closer is still the one set on
 * ConversionBilling, clears that field so no purchase appears to be running.
 */
package app.core.converter;

import com.android.billingclient.api.BillingClient;

/** Ends the store connection of a conversion purchase. */
public class BillingCloser implements Runnable {
    public final BillingClient client;
    public final ConversionBilling billing;

    public BillingCloser(BillingClient client, ConversionBilling billing) {
        this.client = client;
        this.billing = billing;
    }

    @Override
    public void run() {
        client.endConnection();
        if (billing.closer == this)
            billing.closer = null;
    }
}
