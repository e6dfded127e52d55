/*
 * Static hooks that PurchaseListenerAdapter calls when a trial start or a price update is
 * reported, passing itself and the event id.
 */
package app.inapp.googleplay;

import com.fenlerel.registration2.InAppPurchaseApi;

public final class PurchaseListeners {
	public static void notifyStarted(
			InAppPurchaseApi.PriceRequestListener l,
			long id
	) {
	}

	public static void notifyFinished(
			InAppPurchaseApi.PriceRequestListener l,
			long id
	) {
	}
}
