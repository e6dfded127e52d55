/*
 * Receives purchase updates from the shared billing client and turns them into license state and
 * callback results. Verified purchases with the pro prefix activate the license directly. Premium
 * and fonts purchases become PaymentIn records; they are tracked, acknowledged and merged with a
 * fresh query of owned items and local debug payments, then enhanced and saved before the waiting
 * callbacks hear the result. Those callbacks come from pendingPurchaseCallbacks, filled by
 * launchPurchase, and are cleared after each report.
 */
package app.inapp.googleplay;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.about.BuildFlags;
import app.logging.Logger;
import app.ui.AppContext;
import app.promo.OriginalPurchaseTracker;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.fenlerel.connect.common.api.Payments;
import com.fenlerel.monetization.MonetizationUtils;
import com.fenlerel.registration2.InAppPurchaseApi;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class PurchasesUpdateListener implements PurchasesUpdatedListener {
	/**
	 * Reports the code to every waiting purchase callback and then empties the list, all under the
	 * list's monitor, so launchPurchase cannot add a callback in the middle of a report.
	 */
	public static void notifyPurchaseListeners(int responseCode) {
		Logger.log(3, "GooglePlayInApp", "listener.requestFinished(" + responseCode + ") called");
		synchronized (GooglePlayInAppBilling.pendingPurchaseCallbacks) {
			for (InAppPurchaseApi.RequestCallback pendingPurchase : GooglePlayInAppBilling.pendingPurchaseCallbacks) {
				pendingPurchase.requestFinished(responseCode);
			}
			GooglePlayInAppBilling.pendingPurchaseCallbacks.clear();
		}
	}

	@Override
	public void onPurchasesUpdated(BillingResult result, @Nullable List<Purchase> purchases) {
		Logger.log(-1, "GooglePlayInApp", "onPurchasesUpdated");
		int responseCode = GooglePlayInAppBilling.mapResponseCode(result);

		String promoName = null;
		// Takes the first non-null promotion name among the waiting PromotionCallbacks and uses it
		// to tag the purchases of this update.
		synchronized (GooglePlayInAppBilling.pendingPurchaseCallbacks) {
			for (InAppPurchaseApi.RequestCallback pendingCallback : GooglePlayInAppBilling.pendingPurchaseCallbacks) {
				if (!(pendingCallback instanceof InAppPurchaseApi.PromotionCallback)) {
					continue;
				}

				promoName = ((InAppPurchaseApi.PromotionCallback) pendingCallback).getPromotionName();
				if (promoName != null) {
					break;
				}
			}
		}

		BillingClient clientExternal = GooglePlayInAppBilling.billingClient;
		// A waiting callback means this update answers a flow launched through launchPurchase, so
		// its purchases are marked as original.
		boolean originalPurchase = GooglePlayInAppBilling.pendingPurchaseCallbacks.size() > 0;
		// Built from the mapped code. Its index is what notifyPurchaseListeners receives on both
		// direct paths, and the object itself is the done step passed to enhanceAndSavePayments.
		final IndexedRunnable notifyDone = new IndexedRunnable(responseCode);
		// With no purchase list, the waiting callbacks get the code at once and nothing else runs.
		if (purchases == null) {
			notifyPurchaseListeners(notifyDone.index);


		} else {
			ArrayList<Payments.PaymentIn> onlySubsCheck = new ArrayList<>(1);
			final ArrayList<Payments.PaymentIn> payments = new ArrayList<>();

			// Purchases are read only for OK or ITEM_ALREADY_OWNED; any other code still goes on
			// to the owned-items query below.
			if (responseCode == 0 || responseCode == 7) {
				for (Purchase purchase : purchases) {

					String signedData = purchase.getOriginalJson();
					String signature = purchase.getSignature();
					if (signedData == null || signature == null) {
						continue;
					}

					// Only state 1, the library's PURCHASED state, is handled here.
					if (purchase.getPurchaseState() != 1) {
						continue;
					}

					if (!IntentUtils.verifyPurchase("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCRnpK+oYxXvv5RirxmFVMJUoiCQ+bNQ9HWx8O5McS30ZeMCCVwyiwbutMoTJ5kMMLqd13nqCsMqFE15aWMrLA6yIZTg2gJs0Vg+3ZB9GqvScQYNBaVZE2aS80IB8pErNBbcWDgiDnr1/AYNHSwiISTdTCUBXdKJjtcAsvKXvIO5wIDAQAB",
							signedData,
							signature)) {
						continue;
					}


					try {
						JSONObject object = new JSONObject(signedData);
						String purchasedProduct = object.getString("productId");
						boolean premiumPurchase = false;
						boolean fontsPurchase = false;
						if (purchasedProduct != null && purchasedProduct.startsWith("com.fenlerel.office.premium")) {
							premiumPurchase = true;
						}
						if (purchasedProduct != null && purchasedProduct.startsWith("com.fenlerel.office.fonts")) {
							fontsPurchase = true;
						}
						// Pro products activate the license directly: order info is saved,
						// activation type 6 is set and the license is saved. Listeners are told
						// only when the type actually changed.
						if (purchasedProduct != null && purchasedProduct.startsWith("com.fenlerel.office.pro")) {
							List<Payments.PaymentIn> lst = new ArrayList<>(1);
							lst.add(GooglePlayInAppBilling.parsePaymentIn(object));
							GooglePlayInAppBilling.saveOrderInfo(lst);

							LicenseManager licenseManager = LicenseManager.peekInstance();
							synchronized (licenseManager) {
								licenseManager.activationMailCode = "";
								boolean accountTypeChanged = false;
								if (licenseManager.activationType != 6) {
									licenseManager.activationType = 6;
									accountTypeChanged = true;
								}
								licenseManager.registered = true;
								licenseManager.saveLicense();

								if (accountTypeChanged) {
									licenseManager.notifyLicenseChanged();
								}
							}
						}

						// Premium and fonts purchases are tagged, recorded with
						// OriginalPurchaseTracker, written to order info and acknowledged.
						// saveOrderInfo runs on the growing list, so after n such purchases it
						// holds all n.
						if (premiumPurchase || fontsPurchase) {
							Payments.PaymentIn p = GooglePlayInAppBilling.parsePaymentIn(object);
							if (premiumPurchase) {
								MonetizationUtils.setWelcomePremiumNotify(true);
							}

							if (!TextUtils.isEmpty(promoName)) {
								p.getPayload().put("promotion_name", promoName);
							}

							if (originalPurchase) {
								p.getPayload().put("originalPurchase", "true");
							}

							OriginalPurchaseTracker.recordOriginalPurchase(p, originalPurchase, 0);
							Logger.log(3, "GooglePlayInApp", "onPurchasesUpdated originalPurchase : " + originalPurchase);
							onlySubsCheck.add(p);

							GooglePlayInAppBilling.saveOrderInfo(onlySubsCheck);

							InAppPurchaseApi.Price priceEnhance = GooglePlayInAppBilling.getCachedPrice(p.getInAppItemId());
							if (priceEnhance != null) {
								Logger.log(3, "GooglePlayInApp", "PrineRelTracking track " + priceEnhance);
								Activity activity = AppContext.get().getCurrentActivity();
								if (activity instanceof FragmentActivity) {
									FragmentActivity fragmentActivity = (FragmentActivity) activity;
								}
								String sku = priceEnhance.getOriginalJson();
							} else {
								Logger.log(3, "GooglePlayInApp", "PrineRelTracking no price found :(");
							}
							GooglePlayInAppBilling.acknowledgePurchase(purchase);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			// A fresh query of owned items adds what the update itself did not contain;
			// processPurchases skips entries whose item id and id are already in onlySubsCheck.
			// The client read at the start is used only if it is ready.
			if (clientExternal != null && clientExternal.isReady()) {
				Purchase.PurchasesResult result_ = clientExternal.queryPurchases("subs");
				BuildFlags.log("GooglePlayInApp.handleResponsePrv -> checkItems: SUBSCRIPTIONS");
				if (result_.getResponseCode() == 0) {
					GooglePlayInAppBilling.processPurchases(result_.getPurchasesList(), onlySubsCheck, payments);
				}
				result_ = clientExternal.queryPurchases("inapp");
				BuildFlags.log("GooglePlayInApp.handleResponsePrv -> checkItems: ONEOFFS");
				if (result_.getResponseCode() == 0) {
					GooglePlayInAppBilling.processPurchases(result_.getPurchasesList(), onlySubsCheck, payments);
				}
			}
			// Active debug payments join by the same time window as in checkOwnedItems.
			if (LicenseManager.paymentsSupported) {
				ArrayList<DebugPaymentsDialog.PaymentRecord> serverPayments = new ArrayList<>();
				DebugPaymentsDialog.loadPayments(serverPayments);
				Date now = Calendar.getInstance().getTime();
				for (DebugPaymentsDialog.PaymentRecord p : serverPayments) {
					if (p.deviceValidFrom != null && p.deviceValidFrom.compareTo(now) < 0) {
						if (p.deviceValidTo == null || now.compareTo(p.deviceValidTo) < 0) {
							onlySubsCheck.add(p);
						}
					}
				}
			}

			// When something is owned, the callbacks are reached through notifyDone after
			// enhancement; otherwise they get the code right away.
			if (onlySubsCheck.size() > 0) {
				GooglePlayInAppBilling.enhanceAndSavePayments(onlySubsCheck,
						6,
						GooglePlayInAppBilling::fetchPriceAsync,
						notifyDone);
			} else {
				notifyPurchaseListeners(notifyDone.index);
			}
		}
	}
}
