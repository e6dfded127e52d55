/*
 * Queued with executeWithBillingClient by requestInAppPurchase. Once the client is ready, it finds
 * SkuDetails JSON for the price and launches the purchase. A connection failure passes the mapped
 * code to the caller's callback.
 */
package app.inapp.googleplay;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.logging.Logger;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.fenlerel.registration2.InAppPurchaseApi;

public final class PurchaseRequest implements GooglePlayInAppBilling.BillingCallback {

	public final InAppPurchaseApi.Price price;
	public final InAppPurchaseApi.RequestCallback callback;
	public final Activity activity;

	public PurchaseRequest(InAppPurchaseApi.Price price, InAppPurchaseApi.RequestCallback callback, Activity activity) {
		this.price = price;
		this.callback = callback;
		this.activity = activity;
	}

	@Override
	public void onFailure(BillingResult result) {
		int responseCode = GooglePlayInAppBilling.mapResponseCode(result);
		callback.requestFinished(responseCode);
	}

	@Override
	public void onReady(@NonNull BillingClient client) {
		InAppPurchaseApi.Price priceFixed = price;
		// A price without original JSON is replaced by the cached copy with the same id, when one
		// exists.
		if (TextUtils.isEmpty(priceFixed.getOriginalJson())) {
			InAppPurchaseApi.Price priceNew = GooglePlayInAppBilling.getCachedPrice(price.getID());
			if (priceNew != null) {
				priceFixed = priceNew;
			}
		}

		Logger.log(-1, "GooglePlayInApp", new StringBuilder("requestInAppPurchase priceFixed: ").append(String.valueOf(priceFixed)).toString());

		// If there is still no JSON, prices are fetched for a definition forced from the requested
		// id, and PriceLookupCallback continues the purchase with the matching result.
		if (TextUtils.isEmpty(priceFixed.getOriginalJson())) {
			final InAppPurchaseApi.SubscriptionPriceRequestExtra extra = new InAppPurchaseApi.SubscriptionPriceRequestExtra();
			extra.forcedProductDef = new SubscriptionSku(price.getID());

			Logger.log(-1, "GooglePlayInApp", "requestInAppPurchase starting getPrice ...");
			GooglePlayInAppBilling.loadPrices(client, extra, new PriceLookupCallback(PurchaseRequest.this, client));
		} else {
			Logger.log(-1, "GooglePlayInApp", new StringBuilder("requestInAppPurchase starting requestPurchase price = ").append(String.valueOf(priceFixed)).toString());
			GooglePlayInAppBilling.launchPurchase(activity, client, priceFixed, callback);
		}
	}
}
