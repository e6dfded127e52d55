/*
 * Receives asynchronously fetched product prices, picks the one matching the payment's item id,
 * and forwards it to the waiting PurchasePriceCallback. Trial and renewal notices are relayed to
 * PurchaseListeners.
 */
package app.promo;

import app.inapp.googleplay.PurchaseListeners;
import app.inapp.googleplay.SubscriptionSku;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.connect.common.api.Payments;
import com.fenlerel.registration2.InAppPurchaseApi;

public final class PurchaseFetchCallback implements InAppPurchaseApi.PriceRequestListener {
	public final Payments.PaymentIn payment;
	public final InAppPurchaseApi.SubscriptionPriceRequestExtra request;
	public final InAppPurchaseApi.InAppMarker callback;


	public PurchaseFetchCallback(Payments.PaymentIn payment, InAppPurchaseApi.SubscriptionPriceRequestExtra request, InAppPurchaseApi.InAppMarker callback) {
		this.payment = payment;
		this.request = request;
		this.callback = callback;
	}

	@Override
	public void onPricesLoaded(InAppPurchaseApi.ProductPrices prices) {
		String itemId = payment.getInAppItemId();
		SubscriptionSku forcedProductDef = request.forcedProductDef;
		InAppPurchaseApi.Price toPass;
		// The first match wins: three suffix checks on the product definition come first, then the
		// .oneoff, .monthly and .yearly endings. For example, "x.monthly" passes prices.monthly.
		// An unmatched id is logged and nothing is forwarded, so that purchase gets no price
		// event.
		if (forcedProductDef.hasExtendedSuffix(itemId)) {
			toPass = prices.fontsExtended;
		} else if (forcedProductDef.hasJapaneseSuffix(itemId)) {
			toPass = prices.fontsJapanese;
		} else if (forcedProductDef.hasExtendedJapaneseSuffix(itemId)) {
			toPass = prices.fontsExtendedJapanese;
		} else if (itemId.endsWith(".oneoff")) {
			toPass = prices.oneTime;
		} else if (itemId.endsWith(".monthly")) {
			toPass = prices.monthly;
		} else if (itemId.endsWith(".yearly")) {
			toPass = prices.yearly;
		} else {
			Debug.logThrowableWith(new Exception(), payment.getInAppItemId() + " not recognized");
			return;
		}

		((PurchasePriceCallback) callback).onPriceLoaded(toPass);
	}

	@Override
	public void onTrialStarted(long trialEndMillis) {
		PurchaseListeners.notifyFinished(this, trialEndMillis);
	}

	@Override
	public void onPriceUpdated(long resubEndMillis) {
		PurchaseListeners.notifyStarted(this, resubEndMillis);
	}

	/**
	 * An error ends the flow with no price event.
	 */
	@Override
	public void onError(int errorCode) {
	}
}
