/*
 * Handles the store's purchase updates: each purchased entry for productId adds creditsPerPurchase
 * conversions to the shared balance, then the registered closer, if any, ends the store
 * connection.
 */
package app.core.converter;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/** Adds the bought conversions once the store reports the purchase, then ends the connection. */
public class PurchaseCallback implements PurchasesUpdatedListener {
    public final String productId;
    public final ConversionBilling billing;

    public PurchaseCallback(String productId, ConversionBilling billing) {
        this.productId = productId;
        this.billing = billing;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            // Each matching purchased entry adds one batch, so two such entries add 40 conversions
            // while creditsPerPurchase is 20.
            for (Purchase purchase : purchases) {
                // Purchase state 1 is PURCHASED; pending purchases add nothing yet.
                if (productId.equals(purchase.getSku()) && purchase.getPurchaseState() == 1)
                    billing.addCredits(ConversionBilling.creditsPerPurchase);
            }
        }
        // Runs whatever the response code, so a failed or cancelled purchase still ends the
        // connection.
        if (billing.closer != null)
            billing.closer.run();
    }
}
