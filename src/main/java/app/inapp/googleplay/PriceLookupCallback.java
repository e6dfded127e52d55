/*
 * Continues a purchase after PurchaseRequest had to fetch prices: it picks the loaded price whose
 * id equals the requested one and launches the flow through GooglePlayInAppBilling.launchPurchase.
 * A lookup error, no matching id, or a match without original JSON ends the request with 6.
 */
package app.inapp.googleplay;

import android.text.TextUtils;

import app.logging.Logger;

import com.android.billingclient.api.BillingClient;
import com.fenlerel.registration2.InAppPurchaseApi;

public class PriceLookupCallback implements InAppPurchaseApi.PriceRequestListener {
	public final PurchaseRequest purchaseRequest;
	public final BillingClient client;

	public PriceLookupCallback(PurchaseRequest purchaseRequest, BillingClient client) {
		this.purchaseRequest = purchaseRequest;
		this.client = client;
	}

	@Override
	public void onError(int result) {
		purchaseRequest.callback.requestFinished(6);
	}

	@Override
	public void onPricesLoaded(InAppPurchaseApi.ProductPrices prices) {
		InAppPurchaseApi.Price skuPrice = null;
		// The fields are tried in a fixed order, and the first one with the same id wins.
		if (prices.oneTime != null && purchaseRequest.price.getID().equals(prices.oneTime.getID())) {
			skuPrice = prices.oneTime;
		} else if (prices.monthly != null && purchaseRequest.price.getID().equals(prices.monthly.getID())) {
			skuPrice = prices.monthly;
		} else if (prices.yearly != null && purchaseRequest.price.getID().equals(prices.yearly.getID())) {
			skuPrice = prices.yearly;
		} else if (prices.fontsJapanese != null && purchaseRequest.price.getID().equals(prices.fontsJapanese.getID())) {
			skuPrice = prices.fontsJapanese;
		} else if (prices.fontsExtended != null && purchaseRequest.price.getID().equals(prices.fontsExtended.getID())) {
			skuPrice = prices.fontsExtended;
		} else if (prices.fontsExtendedJapanese != null && purchaseRequest.price.getID().equals(prices.fontsExtendedJapanese.getID())) {
			skuPrice = prices.fontsExtendedJapanese;
		}

		Logger.log(-1, "GooglePlayInApp", new StringBuilder("requestInAppPurchase getPrice finished starting requestPurchase sku = ").append(String.valueOf(skuPrice)).toString());
		// launchPurchase builds SkuDetails from this JSON, so a price without it cannot be
		// launched.
		if (skuPrice == null || TextUtils.isEmpty(skuPrice.getOriginalJson())) {
			purchaseRequest.callback.requestFinished(6);
		} else {
			// given price does have originalJson -> use it
			GooglePlayInAppBilling.launchPurchase(purchaseRequest.activity, client, skuPrice, purchaseRequest.callback);
		}
	}
}
