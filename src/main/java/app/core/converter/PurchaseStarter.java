/*
 * Listens to the billing client's connection for one purchase: once setup succeeds, it queries the
 * store for the in-app product productId and launches the purchase flow with the first details
 * returned. A failed setup or an empty lookup shows the billing-unavailable message as a short
 * toast.
 */
package app.core.converter;

import android.app.Activity;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsParams;
import com.fenlerel.filemao.R;

import java.util.Collections;

import app.logging.Logger;

/** Once the store is connected, looks up the conversions product and opens the store's purchase screen. */
public class PurchaseStarter implements BillingClientStateListener {
    public final Activity activity;
    public final String productId;
    public final BillingClient client;

    public PurchaseStarter(Activity activity, String productId, BillingClient client) {
        this.activity = activity;
        this.productId = productId;
        this.client = client;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Any code other than OK stops here, before the product lookup is made.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Toast.makeText(activity, R.string.billing_unavailable_message, Toast.LENGTH_SHORT).show();
            return;
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(Collections.singletonList(productId)).setType(BillingClient.SkuType.INAPP).build();
        // The lookup answers asynchronously, so this callback can run after the method has
        // returned; it uses the activity captured at construction.
        client.querySkuDetailsAsync(params, (result, skuDetailsList) -> {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null && !skuDetailsList.isEmpty())
                client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build());
            else
                Toast.makeText(activity, R.string.billing_unavailable_message, Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Only logged: no toast and no reconnect, so the purchase is not started again from here.
        Logger.log(-1, "PurchaseStarter", "Store disconnected before buying " + productId);
    }
}
