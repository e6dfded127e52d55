/*
 * Adapts price-request listener events to a RequestCallback. Loaded prices report code 0 and
 * errors report their own code. Trial-start and price-update events go to the static
 * PurchaseListeners hooks, along with this adapter and the event id.
 */
package app.inapp.googleplay;

import com.fenlerel.registration2.InAppPurchaseApi;

public final class PurchaseListenerAdapter implements InAppPurchaseApi.PriceRequestListener {
	public final InAppPurchaseApi.RequestCallback listener;

	public PurchaseListenerAdapter(InAppPurchaseApi.RequestCallback listener) {
		this.listener = listener;
	}

	@Override
	public void onTrialStarted(long id) {
		PurchaseListeners.notifyFinished(this, id);
	}

	@Override
	public void onPricesLoaded(InAppPurchaseApi.ProductPrices productPrices) {
		var callback = listener;
		// A null callback turns price-loaded and error events into no-ops.
		if (callback != null)
			callback.requestFinished(0);
	}

	@Override
	public void onPriceUpdated(long id) {
		PurchaseListeners.notifyStarted(this, id);
	}

	@Override
	public void onError(int code) {
		var callback = listener;
		if (callback != null)
			callback.requestFinished(code);
	}
}
