/*
 * Ties one product-details query to the state of the price request that issued it. It forwards the
 * billing result and the details list, together with that state, to
 * GooglePlayInAppBilling.parseSubscriptionDetails.
 */
package app.inapp.googleplay;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsResponseListener;

import com.fenlerel.registration2.InAppPurchaseApi;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class SkuDetailsListener implements SkuDetailsResponseListener {
    public final String sku;
    public final InAppPurchaseApi.ProductPrices listener;
    public final SubscriptionSku subscription;
    /**
     * Passed on unchanged, so listeners built with the same counter share one count across their
     * responses.
     */
    public final AtomicInteger pendingCount;
    public final InAppPurchaseApi.PriceRequestListener callbackHandler;
    /**
     * Kept with the request and handed to the parser with each response.
     */
    public final long startTime;

    public SkuDetailsListener(String sku, InAppPurchaseApi.ProductPrices listener, SubscriptionSku subscription, AtomicInteger pendingCount, InAppPurchaseApi.PriceRequestListener callbackHandler, long startTime) {
        this.sku = sku;
        this.listener = listener;
        this.subscription = subscription;
        this.pendingCount = pendingCount;
        this.callbackHandler = callbackHandler;
        this.startTime = startTime;
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List skuDetailsList) {
        GooglePlayInAppBilling.parseSubscriptionDetails(sku, listener, subscription, pendingCount, callbackHandler, startTime, billingResult, skuDetailsList);
    }
}
