/*
 * Wraps the Google Play Billing client for premium and fonts purchases: it shares one lazily
 * connected BillingClient, fetches and caches product prices, launches purchase flows, and turns
 * owned purchases into PaymentIn records that set the premium state. Billing operations go through
 * executeWithBillingClient, which either runs a BillingCallback at once or queues it until the
 * connection finishes. A price lookup splits into a subscription query and a one-time query, and
 * both end in finishPriceFetch. Saved payments get cached or freshly fetched prices before
 * LicenseManager receives them. Purchase launches park their callback in pendingPurchaseCallbacks
 * until PurchasesUpdateListener delivers the outcome.
 */
package app.inapp.googleplay;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.about.BuildFlags;
import app.util.DialogUtils;
import app.logging.Logger;
import app.config2.AdSettings2;
import app.attribution.Analytics;
import app.tagmanager.RemoteConfig;
import app.ui.AppContext;
import app.ui.AppHooks;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import app.ui.TraceLog;
import app.files2.FileExtUtils;
import app.promo.AppInitializer;
import app.promo.OriginalPurchaseTracker;
import app.syncprefs.PrefsHelper;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.connect.common.api.Payments;
import com.fenlerel.monetization.MonetizationUtils;
import com.fenlerel.registration2.InAppPurchaseApi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePlayInAppBilling implements InAppPurchaseApi {
	/**
	 * Price cache keyed by product id, holding the Jackson JSON written by putPriceInCache and
	 * read by getCachedPrice.
	 */
	public static SharedPreferences cachePrefs = PrefsHelper.getPrefs("GooglePlayInAppV3");
	/**
	 * Guards billingClient and pendingConnectCallbacks inside executeWithBillingClient and inside
	 * its connection listener.
	 */
	public static final Object billingLock = new Object();
	/**
	 * Null until first use. It is set back to null on disconnect or failed setup, so the next
	 * executeWithBillingClient call builds and connects a new client.
	 */
	public static BillingClient billingClient = null;
	/**
	 * Attached to each client built in executeWithBillingClient, so purchase results from the
	 * billing flow land in PurchasesUpdateListener.
	 */
	public static final PurchasesUpdatedListener purchaseListener = new PurchasesUpdateListener();
	/**
	 * Callbacks waiting for a connection. When setup finishes they all get onReady or all get
	 * onFailure, and then the list is cleared.
	 */
	public static ArrayList<BillingCallback> pendingConnectCallbacks = new ArrayList<>();
	/**
	 * Callbacks of purchase flows that launched successfully. launchPurchase adds them, and
	 * PurchasesUpdateListener reports to them and clears them, both under this list's own monitor.
	 */
	public static final ArrayList<InAppPurchaseApi.RequestCallback> pendingPurchaseCallbacks = new ArrayList<>();

	/**
	 * Work to run against a connected client: onReady receives the shared client, or onFailure
	 * receives the setup result when the connection fails.
	 */
	public interface BillingCallback {
		void onFailure(BillingResult result);

		void onReady(@NonNull BillingClient client);
	}

	/**
	 * No-op callback, used to start a fresh connection when setup succeeds after the client was
	 * already dropped.
	 */
	public static class EmptyBillingCallback implements BillingCallback {
		@Override
		public void onFailure(BillingResult result) {
		}

		@Override
		public void onReady(@NonNull BillingClient client) {
		}
	}

	/**
	 * Logs the debug message and any non-zero code. It then passes through the codes the rest of
	 * this code handles (0, 1, 3, 4, 7, 8) and folds every other code into 6. Example: a result
	 * with code 5, which responseCodeName calls DEVELOPER_ERROR, is logged and returned as 6
	 * (ERROR).
	 */
	public static int mapResponseCode(BillingResult result) {

		if (!TextUtils.isEmpty(result.getDebugMessage())) {
			Logger.log(6, "GooglePlayInApp", new StringBuilder("BillingResult error: ").append(result.getDebugMessage()).toString());
		}
		if (result.getResponseCode() != 0) {
			Logger.log(6, "GooglePlayInApp", new StringBuilder("BillingResult error code: ").append(result.getResponseCode()).toString());
		}
		switch (result.getResponseCode()) {

			case 7:
				return 7;
			case 8:
				return 8;
			case 1:
				return 1;
			case 4:
				return 4;
			case 3:
				return 3;
			case 0:
				return 0;
			default:
				return 6;
		}
	}

	/**
	 * Readable name for logs. Besides the billing codes it also covers 60, which loadPrices
	 * reports when no network is connected, and 50. Unlisted codes come back as text carrying the
	 * number.
	 */
	public static String responseCodeName(int responseCode) {
		switch (responseCode) {
			case 0:
				return "OK";
			case 7:
				return "ITEM_ALREADY_OWNED";
			case 8:
				return "ITEM_NOT_OWNED";
			case 1:
				return "USER_CANCELED";
			case 5:
				return "DEVELOPER_ERROR";
			case 4:
				return "ITEM_UNAVAILABLE";
			case 3:
				return "BILLING_UNAVAILABLE";
			case 9:
				return "NO_SIM";
			case 6:
				return "ERROR";
			case 60:
				return "OFFLINE";
			case 50:
				return "SHOW_FALLBACK";
		}
		return "Unknown code = " + responseCode;
	}

	/**
	 * Runs the callback on the shared client, connecting first if needed. With a ready client,
	 * onReady runs at once on the calling thread while billingLock is held; Java locks are
	 * reentrant, so the callback may call back in here. If the client exists but is not ready, the
	 * callback joins the queue. If there is no client, the callback joins the queue and a new
	 * client is built and started.
	 */
	public static void executeWithBillingClient(Context context, @NonNull BillingCallback callback) {
		synchronized (billingLock) {
			if (billingClient != null) {
				if (billingClient.isReady()) {
					callback.onReady(billingClient);
					Logger.log(-1, "GooglePlayInApp", "BILLING_CLIENT execute now " + callback.toString());
				} else {
					pendingConnectCallbacks.add(callback);
					Logger.log(-1, "GooglePlayInApp", "BILLING_CLIENT execute later " + callback.toString());
				}
				return;
			}
			pendingConnectCallbacks.add(callback);
			Logger.log(-1, "GooglePlayInApp", "BILLING_CLIENT execute later after init " + callback.toString());
			BillingClient.Builder builder = BillingClient.newBuilder(context);
			// The billing library requires pending purchases to be enabled before build.
			builder.enablePendingPurchases();
			builder.setListener(purchaseListener);
			billingClient = builder.build();
			billingClient.startConnection(new BillingClientStateListener() {
				@Override
				public void onBillingServiceDisconnected() {
					// Only drops the client. Queued callbacks stay in the list until a later
					// connection's setup flushes them.
					Logger.log(-1, "GooglePlayInApp", "BILLING_CLIENT disconnected");
					synchronized (billingLock) {
						billingClient = null;
					}
				}

				@Override
				public void onBillingSetupFinished(BillingResult result) {
					if (result.getResponseCode() == 0) {
						synchronized (billingLock) {
							// The client was dropped between start and setup. Reconnecting with an
							// empty callback means the callbacks still queued are flushed by that
							// new connection instead.
							if (billingClient == null) {
								executeWithBillingClient(context, new EmptyBillingCallback());
							} else {
								// Each queued callback gets onReady in insertion order, then the
								// queue is emptied.
								for (BillingCallback pendingConnectCallback : pendingConnectCallbacks) {
									Logger.log(-1, "GooglePlayInApp", "BILLING_CLIENT flush " + pendingConnectCallback.toString());
									pendingConnectCallback.onReady(billingClient);
								}
								pendingConnectCallbacks.clear();
							}
						}
					} else {
						synchronized (billingLock) {
							// Clearing the client on failure lets the next request try a fresh
							// connection, and every waiting callback is told about this failure.
							billingClient = null;
							for (BillingCallback pendingConnectCallback : pendingConnectCallbacks) {
								Logger.log(-1, "GooglePlayInApp", "BILLING_CLIENT flush " + pendingConnectCallback.toString());
								pendingConnectCallback.onFailure(result);
							}
							pendingConnectCallbacks.clear();
						}
					}
				}
			});
		}
	}

	/**
	 * Adds price data to each payment, hands the list to LicenseManager, then runs done. The
	 * premium type given is passed through unchanged to setPremiumFromPurchases.
	 */
	public static void enhanceAndSavePayments(@NonNull final List<Payments.PaymentIn> savePayments, final int forcePremiumType, final PriceRequester priceRequester, @NonNull final Runnable done) {
		Logger.log(3, "GooglePlayInApp", "enhanceAndSetPremiumPurchasedWithInApp");
		TraceLog.endSection("start");

		final boolean quickRegisterEnabled = MonetizationUtils.isSaveAnonPayments();
		if (quickRegisterEnabled) {
			// For each purchase get a price to enhance it.
			final AtomicInteger toWaitFor = new AtomicInteger(savePayments.size());
			Debug.assertTrue(toWaitFor.get() > 0);
			// An empty list runs done here and the loop does nothing, so setPremiumFromPurchases
			// is not called for it.
			if (toWaitFor.get() == 0) {
				done.run();
			}

			for (final Payments.PaymentIn pIn : savePayments) {
				String paymentId = pIn.getInAppItemId();
				// A cached price avoids a billing query, so this payment finishes synchronously.
				Price priceEnhance = getCachedPrice(paymentId);
				if (priceEnhance != null) {
					enhancePayload(pIn, priceEnhance);
					onSavedPaymentsDone(toWaitFor, savePayments, done, forcePremiumType);
				} else {
					final String itemId = paymentId;
					// The forced definition, built from this payment's item id, makes loadPrices
					// skip its own definition lookup when the requester is fetchPriceAsync.
					final SubscriptionPriceRequestExtra extra = new SubscriptionPriceRequestExtra();
					extra.forcedProductDef = new SubscriptionSku(itemId);

					priceRequester.requestPrices(new PriceRequestListener() {
						@Override
						public void onError(int errorCode) {
							String codeStr = responseCodeName(errorCode);
							// Code 60 (OFFLINE in responseCodeName) is only logged, while other
							// errors are reported. Either way this payment still counts down, just
							// without price fields.
							if (errorCode == 60) {
								Logger.log(3, "GooglePlayInApp", new StringBuilder("Cannot get price on ")
										.append(String.valueOf(extra.forcedProductDef)).append(" ").append(codeStr).toString());
							} else {
								Debug.reportNonFatal(new StringBuilder("Cannot get price on ").append(String.valueOf(extra.forcedProductDef))
										.append(" ").append(codeStr).toString());
							}
							onSavedPaymentsDone(toWaitFor, savePayments, done, forcePremiumType);
						}

						@Override
						public void onPricesLoaded(InAppPurchaseApi.ProductPrices realPrices) {

							Logger.log(3, "GooglePlayInApp", new StringBuilder("enhanceAndSetPremiumPurchasedWithInApp -> getInAppPurchasePrice.onSuccess ").append(itemId).toString());
							Price priceEnhance = null;
							// The forced definition's type decides which loaded price belongs to
							// this payment. An unmatched type leaves the price null, and
							// enhancePayload then adds only the fields that need no price.
							if (extra.forcedProductDef.isMonthlyType()) {
								priceEnhance = realPrices.monthly;
							} else if (extra.forcedProductDef.isYearlyType()) {
								priceEnhance = realPrices.yearly;
							} else if (extra.forcedProductDef.isExtendedType()) {
								priceEnhance = realPrices.fontsExtended;
							} else if (extra.forcedProductDef.isJapaneseType()) {
								priceEnhance = realPrices.fontsJapanese;
							} else if (extra.forcedProductDef.isExtendedJapaneseType()) {
								priceEnhance = realPrices.fontsExtendedJapanese;
							} else if (extra.forcedProductDef.isOneoffType()) {
								priceEnhance = realPrices.oneTime;
							} else {
								Debug.reportNonFatal(new StringBuilder("enhanceAndSetPremiumPurchasedWithInApp -> Unknown price ").append(String.valueOf(extra.forcedProductDef)).toString());
							}

							enhancePayload(pIn, priceEnhance);
							onSavedPaymentsDone(toWaitFor, savePayments, done, forcePremiumType);
						}

					}, extra);
				}
			}
		} else {
			Logger.log(3, "GooglePlayInApp", "setPremiumPurchasedWithInApp anonymousSavePaymentActive = false");
			// Without anonymous saving, payments reach LicenseManager without price fields, and
			// done runs synchronously.
			LicenseManager.peekInstance().setPremiumFromPurchases(forcePremiumType, savePayments);
			done.run();
		}
		TraceLog.endSection("end");
	}

	/**
	 * Counts one payment as finished. Only the caller whose decrementAndGet reaches zero sets
	 * premium from the whole list and runs done, so done runs once even when replies arrive on
	 * different threads.
	 */
	public static void onSavedPaymentsDone(final AtomicInteger toWaitFor,
											final List<Payments.PaymentIn> savePayments,
											@NonNull final Runnable done,
											int forcePremiumType) {
		Logger.log(-1, "GooglePlayInApp", "decrementAndSetPremium");
		if (toWaitFor.decrementAndGet() == 0) {
			Logger.log(3, "GooglePlayInApp", "setPremiumPurchasedWithInApp anonymousSavePaymentActive = true");
			LicenseManager.peekInstance().setPremiumFromPurchases(forcePremiumType, savePayments);

			done.run();
		}
	}

	/**
	 * Writes tracking fields into the payment's existing payload map in place, so the payload and
	 * validFrom must already be set, as parsePaymentIn does. All values are strings: purchaseTime
	 * is the epoch milliseconds of validFrom, and amounts are in micros, so 4.99 appears as
	 * 4990000.
	 */
	public static void enhancePayload(Payments.PaymentIn pIn, @Nullable Price priceEnhance) {
		pIn.getPayload().put("purchaseTime", String.valueOf(pIn.getValidFrom().getTime()));
		// The A/B group is added only when remote config holds a non-empty value.
		final String payload = RemoteConfig.getString("ab_test_group", null);
		if (!TextUtils.isEmpty(payload)) {
			pIn.getPayload().put("ab_test_group", payload);
		}
		// Analytics sees the payment before any price fields are added.
		Analytics.addPaymentInfo(pIn);
		if (priceEnhance != null) {
			pIn.getPayload().put("price_currency_code", priceEnhance.getCurrency());
			pIn.getPayload().put("price_amount_micros", String.valueOf(priceEnhance.getPriceMicros()));
			// Periods use ISO 8601 durations. A price that is neither yearly nor monthly gets no
			// subscriptionPeriod key.
			if (priceEnhance.isYearly()) {
				pIn.getPayload().put("subscriptionPeriod", "P1Y");
			} else if (priceEnhance.isMonthly()) {
				pIn.getPayload().put("subscriptionPeriod", "P1M");
			}
			if (!TextUtils.isEmpty(priceEnhance.getFreeTrialPeriod())) {
				pIn.getPayload().put("freeTrialPeriod", priceEnhance.getFreeTrialPeriod());
			}
			// The three introductory fields are written together, and only when the price has an
			// introductory price.
			if (priceEnhance.hasIntroductoryPrice()) {
				pIn.getPayload().put("introductoryPriceAmountMicros", String.valueOf(priceEnhance.getIntroductoryPriceMicros()));
				pIn.getPayload().put("introductoryPricePeriod", priceEnhance.introductoryPricePeriod());
				pIn.getPayload().put("introductoryPriceCycles", String.valueOf(priceEnhance.introductoryPriceCycles()));
			}
		}
	}

	/**
	 * getLong and getString throw JSONException when purchaseTime or productId is missing.
	 * validFrom is the purchase time; validTo is one calendar month or year later for .monthly or
	 * .yearly products and is left unset otherwise.
	 */
	public static Payments.PaymentIn parsePaymentIn(JSONObject object) throws JSONException {
		Payments.PaymentIn p = new Payments.PaymentIn();
		long millis = object.getLong("purchaseTime");
		Calendar validFrom = Calendar.getInstance();
		validFrom.setTimeInMillis(millis);
		p.setValidFrom(validFrom.getTime());

		if (object.has("orderId")) {
			String orderId = object.getString("orderId");
			// The id is cut at the first "..", so "A.1..2" becomes "A.1", and ids differing only
			// after the ".." compare equal in addPaymentIfAbsent.
			int dotsLoc = orderId.indexOf("..");
			if (dotsLoc != -1) {
				orderId = orderId.substring(0, dotsLoc);
			}
			p.setId(orderId);
		}

		String productId = object.getString("productId");
		p.setInAppItemId(productId);
		if (productId.endsWith(".monthly")) {
			// getTime already returned a separate Date for validFrom, so advancing the calendar
			// here leaves validFrom unchanged.
			validFrom.add(Calendar.MONTH, 1);
			p.setValidTo(validFrom.getTime());
		} else if (productId.endsWith(".yearly")) {
			validFrom.add(Calendar.YEAR, 1);
			p.setValidTo(validFrom.getTime());
		}

		// Every top-level JSON field is copied as text; nested objects become their JSON text
		// through String.valueOf.
		Map<String, String> payload = new HashMap<>();
		Iterator<String> keys = object.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			payload.put(key, String.valueOf(object.get(key)));
		}
		final String deviceId = Analytics.getDeviceId();
		payload.put("apps_flyer_device_id", deviceId);
		p.setPayload(payload);
		return p;
	}

	/**
	 * Keeps only signed premium and fonts purchases. State 1 goes to savePayments and is also
	 * recorded through OriginalPurchaseTracker; any other state goes to payments. Both kinds are then
	 * acknowledged. Purchases whose JSON does not parse are skipped.
	 */
	public static void processPurchases(List<Purchase> purchases, ArrayList<Payments.PaymentIn> savePayments, ArrayList<Payments.PaymentIn> payments) {
		BuildFlags.log(new StringBuilder("GooglePlayInApp.checkItems: items to check: ").append(purchases.size()).toString());

		for (Purchase purchase : purchases) {
			// Product ids without the premium or fonts prefix are ignored without logging.
			String type = purchase.getSku();
			if (type.startsWith("com.fenlerel.office.premium") || type.startsWith("com.fenlerel.office.fonts")) {

				String originalJson = purchase.getOriginalJson();
				// Purchases whose JSON and signature fail verification against the embedded key
				// string are logged as INVALID and skipped.
				if (IntentUtils.verifyPurchase("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCRnpK+oYxXvv5RirxmFVMJUoiCQ+bNQ9HWx8O5McS30ZeMCCVwyiwbutMoTJ5kMMLqd13nqCsMqFE15aWMrLA6yIZTg2gJs0Vg+3ZB9GqvScQYNBaVZE2aS80IB8pErNBbcWDgiDnr1/AYNHSwiISTdTCUBXdKJjtcAsvKXvIO5wIDAQAB",
						originalJson,
						purchase.getSignature())) {
					BuildFlags.log("GooglePlayInApp.checkItems: VALID: " + originalJson);

					try {
						JSONObject object = new JSONObject(originalJson);

						Payments.PaymentIn p = parsePaymentIn(object);

						if (purchase.getPurchaseState() == 1) {
							// Only a newly added payment is passed to OriginalPurchaseTracker, so
							// a purchase seen twice in one check is recorded once.
							if (addPaymentIfAbsent(savePayments, p)) {
								OriginalPurchaseTracker.recordOriginalPurchase(p, false, 0);
								BuildFlags.log("GooglePlayInApp.checkItems: state is OK payment:" + p.toString());
							}
						} else {
							if (addPaymentIfAbsent(payments, p)) {
								BuildFlags.log("GooglePlayInApp.checkItems: state is " + purchase.getPurchaseState() + " payment:" + p.toString());
							}
						}
						// acknowledgePurchase returns at once for purchases already acknowledged,
						// so repeated checks send nothing again.
						acknowledgePurchase(purchase);

					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else {
					BuildFlags.log("GooglePlayInApp.checkItems: INVALID: " + originalJson);
				}
			}
		}
	}

	/**
	 * Adds the payment unless the list already has one with the same item id and id.
	 *
	 * @return true if and only if a new payment was added
	 */
	public static boolean addPaymentIfAbsent(ArrayList<Payments.PaymentIn> savePayments, Payments.PaymentIn p) {
		// Holds true while no matching entry has been seen; any match clears it. Example: with an
		// entry for item X and id A, adding X/A returns false and leaves the list as is, while X/B
		// is appended.
		boolean found = true;
		for (Payments.PaymentIn savedPayment : savePayments) {
			if (DialogUtils.areEqual(savedPayment.getInAppItemId(), p.getInAppItemId())
					&& DialogUtils.areEqual(savedPayment.getId(), p.getId())) {
				found = false;
			}
		}
		if (found) {
			savePayments.add(p);
		}
		return found;
	}

	/**
	 * Acknowledgement runs through the shared client using the application context. A failed
	 * connection is only logged through mapResponseCode. A non-OK acknowledgement is reported as
	 * non-fatal together with the library's debug message.
	 */
	public static void acknowledgePurchase(final Purchase purchase) {
		if (!purchase.isAcknowledged()) {
			Logger.log(3, "GooglePlayInApp", "Start acknowledge");
			executeWithBillingClient(AppContext.get(), new BillingCallback() {
				@Override
				public void onFailure(BillingResult result) {
					int responseCode = mapResponseCode(result);
				}

				@Override
				public void onReady(@NonNull BillingClient client) {
					AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
							.setPurchaseToken(purchase.getPurchaseToken())
							.build();
					client.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
						@Override
						public void onAcknowledgePurchaseResponse(BillingResult result) {
							int responseCode = mapResponseCode(result);
							Logger.log(3, "GooglePlayInApp", new StringBuilder("onAcknowledgePurchaseResponse: ").append(responseCodeName(responseCode)).toString());
							if (responseCode != 0) {
								Debug.reportNonFatal(new StringBuilder("AcknowledgePurchase of ").append(purchase.toString())
										.append(" failed with ").append(responseCodeName(responseCode)).append(" reason:").append(result.getDebugMessage()).toString());
							}
						}
					});
				}
			});
		}
	}

	/**
	 * Rebuilds the owned-payment list from subscriptions, one-time purchases and local debug
	 * payments, then updates premium and reports a code. The code starts at 8 (ITEM_NOT_OWNED),
	 * becomes 6 when a query fails, and becomes 7 when premium is set. When payments are found,
	 * the callback gets 7 here and is also called later with 7 by notifyAlreadyOwned once prices
	 * are added.
	 */
	public static void checkOwnedItems(final InAppPurchaseApi.RequestCallback callback) {
		// No client can be built before the app context exists, so the request ends with 6.
		if (!AppContext.initialized) {
			callback.requestFinished(6);
			return;
		}
		executeWithBillingClient(AppContext.get(), new BillingCallback() {
			@Override
			public void onFailure(BillingResult result) {
				callback.requestFinished(mapResponseCode(result));
			}

			@Override
			public void onReady(@NonNull BillingClient client) {
				final InAppPurchaseApi.RequestCallback finalCallback = callback;
				int finalResponse = 8;
				try {
					ArrayList<Payments.PaymentIn> list = new ArrayList<>();
					final ArrayList<Payments.PaymentIn> payments = new ArrayList<>();
					// queryPurchases returns synchronously, so both queries complete inside
					// onReady.
					Purchase.PurchasesResult result = client.queryPurchases("subs");

					BuildFlags.log("GooglePlayInApp.checkItems: SUBSCRIPTIONS");

					if (result.getResponseCode() == 0) {
						processPurchases(result.getPurchasesList(), list, payments);
						finalResponse = 8;
					} else {
						finalResponse = 6;
					}

					// A failed subscription query skips the one-time query and, through the check
					// further down, any premium change.
					if (finalResponse != 6) {
						result = client.queryPurchases("inapp");

						BuildFlags.log("GooglePlayInApp.checkItems: ONEOFFS");

						if (result.getResponseCode() == 0) {
							processPurchases(result.getPurchasesList(), list, payments);
						} else {
							finalResponse = 6;
						}
					}

					// A debug payment counts only while active: validFrom must be before now, and
					// validTo, if set, must be after now.
					if (LicenseManager.paymentsSupported) {
						ArrayList<DebugPaymentsDialog.PaymentRecord> serverPayments = new ArrayList<>();
						DebugPaymentsDialog.loadPayments(serverPayments);
						Date now = Calendar.getInstance().getTime();
						for (DebugPaymentsDialog.PaymentRecord p : serverPayments) {
							if (p.deviceValidFrom != null && p.deviceValidFrom.compareTo(now) < 0) {
								if (p.deviceValidTo == null || now.compareTo(p.deviceValidTo) < 0) {
									list.add(p);
								}
							}
						}
					}

					// A PaymentCallback can veto individual payments; only the ones it accepts
					// take part below.
					if (finalCallback instanceof InAppPurchaseApi.PaymentCallback) {
						InAppPurchaseApi.PaymentCallback filterBuilder = (InAppPurchaseApi.PaymentCallback) finalCallback;
						ArrayList<Payments.PaymentIn> newList = new ArrayList<>();
						for (Payments.PaymentIn payment : list) {
							if (filterBuilder.onPaymentResult(payment)) {
								newList.add(payment);
							}
						}
						list = newList;
					}

					if (finalResponse != 6) {
						// With no payments, premium is unset when ads are off or the user is
						// ad-free. Otherwise a DefaultPayment sets premium with type 18 and the
						// result becomes 7.
						if (list.size() == 0) {
							if (!AdSettings2.isEnabled() || AdSettings2.isAdFree()) {
								LicenseManager.peekInstance().unsetPremiumPurchaseWithInApp(6, true);
							} else {
								list.add(new DefaultPayment());
								LicenseManager.peekInstance().setPremiumFromPurchases(18, list);
								finalResponse = 7;
							}
						} else {
							// Order info is saved from the payments as they are, before
							// enhancement starts.
							saveOrderInfo(list);
							enhanceAndSavePayments(list,
									6,
									GooglePlayInAppBilling::fetchPriceAsync,
									() -> notifyAlreadyOwned(finalCallback));
							finalResponse = 7;
						}
					}
				} catch (Throwable e) {
					// Any failure inside is logged, and the callback still receives the code
					// reached so far.
					Debug.logThrowable(e);
				}

				if (finalCallback != null) {
					try {
						finalCallback.requestFinished(finalResponse);
					} catch (Throwable e) {
						Debug.reportNonFatal(e);
					}
				}
			}
		});
	}

	/**
	 * Stores parallel comma-separated lists of item ids, order ids, purchase times and purchase
	 * tokens in the registration prefs, replacing earlier values. A payment counts only if its
	 * payload has all three of orderId, purchaseTime and purchaseToken, so the nth entry of each
	 * list belongs to the same purchase. An empty list writes nothing; a list with no qualifying
	 * payment writes empty strings.
	 */
	public static void saveOrderInfo(List<Payments.PaymentIn> list) {
		if (list.size() > 0) {
			StringBuilder inAppItems = new StringBuilder();
			StringBuilder orderIds = new StringBuilder();
			StringBuilder purchaseTimes = new StringBuilder();
			StringBuilder purchaseTokens = new StringBuilder();

			boolean collectRegStr = false;
			for (Payments.PaymentIn p : list) {
				String orderId = null;
				String purchaseTime = null;
				String purchaseToken = null;
				Map<String, String> payload = p.getPayload();
				if (payload != null) {
					orderId = payload.get("orderId");
					purchaseTime = payload.get("purchaseTime");
					purchaseToken = payload.get("purchaseToken");
				}

				if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(purchaseTime) && !TextUtils.isEmpty(purchaseToken)) {
					// The separator goes before each entry after the first, so two qualifying
					// payments give "x,y".
					if (collectRegStr) {
						inAppItems.append(",");
						orderIds.append(",");
						purchaseTimes.append(",");
						purchaseTokens.append(",");
					}

					orderIds.append(orderId);
					purchaseTimes.append(purchaseTime);
					purchaseTokens.append(purchaseToken);

					inAppItems.append(p.getInAppItemId());
					collectRegStr = true;
				}
			}

			String inAppItemsStr = inAppItems.toString();
			String orderIdsStr = orderIds.toString();
			String purchaseTimesStr = purchaseTimes.toString();
			String purchaseTokensStr = purchaseTokens.toString();

			PrefsHelper.getPrefs("DeviceIdRegistration").edit()
					.putString("InAppItem", inAppItemsStr)
					.putString("orderId", orderIdsStr)
					.putString("purchaseTime", purchaseTimesStr)
					.putString("purchaseToken", purchaseTokensStr)
					.apply();
		}
	}

	/**
	 * Resolves which product to price, starts the subscription and one-time detail queries, and
	 * delivers the merged result once through finishPriceFetch.
	 */
	public static void loadPrices(BillingClient client, SubscriptionPriceRequestExtra requestExtra, PriceRequestListener listener) {
		final ProductPrices prices = new ProductPrices();

		try {
			Logger.log(4, "GooglePlayInApp", "Fetching subscription requestExtra: " + requestExtra);
			long startCheckTrial = System.currentTimeMillis();
			SubscriptionSku resolvedDef;
			// A forced definition skips the product lookup and the onTrialStarted timing report.
			if (requestExtra != null && requestExtra.forcedProductDef != null) {
				resolvedDef = requestExtra.forcedProductDef;
			} else {
				Object definition = IntentUtils.getProductDefinition(true, requestExtra);

				resolvedDef = definition instanceof SubscriptionSku ? (SubscriptionSku) definition : null;
				listener.onTrialStarted(System.currentTimeMillis() - startCheckTrial);
			}
			final SubscriptionSku productDef = resolvedDef;
			Logger.log(4, "GooglePlayInApp", "Fetching subscription productDef: " + productDef);
			// Checked after the definition is resolved, so onTrialStarted can still fire while
			// offline; the listener then gets 60 and no query starts.
			if (!AppHooks.isAnyNetworkConnected()) {
				listener.onError(60);
				return;
			}

			// Query ids are productDef.sku plus .yearly, .monthly or .oneoff, chosen by the
			// definition's type checks.
			String productId = productDef.sku;

			ArrayList<String> skuList = new ArrayList<>();
			if (productDef.isYearlyType()) {
				skuList.add(productId + ".yearly");
			}
			if (productDef.isMonthlyType()) {
				skuList.add(productId + ".monthly");
			}

			// Request for subscriptions
			final long startMS = System.currentTimeMillis();
			// Two parts must finish: the subscription part and the one-time part. Each part calls
			// finishPriceFetch once, either from its query reply or directly when it has nothing
			// to query. Example: a yearly product with no one-time type counts down once on the
			// skip path and once when the subscription reply arrives.
			final AtomicInteger toWaitFor = new AtomicInteger(2);
			Logger.log(4, "GooglePlayInApp", "Fetching subscription IAPs: " + skuList.toString());
			if (skuList.size() > 0) {
				SkuDetailsParams.Builder skuDetailsParams = SkuDetailsParams.newBuilder();
				skuDetailsParams.setSkusList(skuList);
				skuDetailsParams.setType("subs");
				// The reply is handled later, after loadPrices has returned, so prices is filled
				// asynchronously.
				client.querySkuDetailsAsync(skuDetailsParams.build(), (result, skuDetailsList) -> {
					parseSubscriptionDetails(productId, prices, productDef, toWaitFor, listener, startMS, result, skuDetailsList);
				});

			} else {
				Logger.log(4, "GooglePlayInApp", "Fetching subscription IAPs: skip");
				finishPriceFetch(toWaitFor, prices, listener, startMS, productDef);
			}

			ArrayList<String> oneTimeSkuList = new ArrayList<>();
			if (productDef.isOneoffType()) {
				oneTimeSkuList.add(productId + ".oneoff");
			}

			// One time purchases
			Logger.log(4, "GooglePlayInApp", "Fetching oneoffs IAPs: " + oneTimeSkuList.toString());
			if (oneTimeSkuList.size() > 0) {
				SkuDetailsParams.Builder skuDetailsParams = SkuDetailsParams.newBuilder();
				skuDetailsParams.setSkusList(oneTimeSkuList);
				skuDetailsParams.setType("inapp");
				client.querySkuDetailsAsync(skuDetailsParams.build(), (result, skuDetailsList) -> {
					parseOneTimeDetails(productId, prices, productDef, toWaitFor, listener, startMS, result, skuDetailsList);
				});
			} else {
				Logger.log(4, "GooglePlayInApp", "Fetching oneoffs IAPs: skip");
				finishPriceFetch(toWaitFor, prices, listener, startMS, productDef);
			}
		} catch (Throwable e) {
			Debug.reportError(e);
		}
	}

	/**
	 * Fills the subscription fields of prices from the query reply and caches each parsed price
	 * under its id. A name ending in .yearly or .monthly is the premium price when it is exactly
	 * productId plus that suffix, and it is also tested against the definition's fonts suffix
	 * checks. A non-OK reply adds nothing, but the count still goes down so the fetch can finish.
	 */
	public static void parseSubscriptionDetails(String productId, ProductPrices prices, SubscriptionSku productDef, AtomicInteger toWaitFor, PriceRequestListener listener,
												 long startMS, BillingResult result, List<SkuDetails> skuDetailsList) {

		InAppPurchaseApi.IapType typePremium = InAppPurchaseApi.IapType.premium;
		InAppPurchaseApi.IapType typeFontsExtended = InAppPurchaseApi.IapType.fontsExtended;
		InAppPurchaseApi.IapType typeFontsJapanese = InAppPurchaseApi.IapType.fontsJapanese;
		InAppPurchaseApi.IapType typeFontsExtendedJapanese = InAppPurchaseApi.IapType.fontsExtendedJapanese;

		if (result.getResponseCode() == 0) {
			for (SkuDetails details : skuDetailsList) {
				String originalJson = null;
				try {
					originalJson = details.getOriginalJson();
					JSONObject object = new JSONObject(originalJson);
					String productName = object.getString("productId");

					if (productName.endsWith(".yearly")) {
						if (productName.equals(productId + ".yearly")) {
							prices.yearly = InAppPurchaseApi.Price.createYearly(object, originalJson, typePremium);
							putPriceInCache(prices.yearly);
							Logger.log(4, "GooglePlayInApp", new StringBuilder().append("Fetching subscription IAPs .yearly: ").append(prices.yearly.toString()).toString());
						}
						if (productDef.hasExtendedSuffix(productName)) {
							prices.fontsExtended = InAppPurchaseApi.Price.createYearly(object, originalJson, typeFontsExtended);
							putPriceInCache(prices.fontsExtended);
							Logger.log(4, "GooglePlayInApp", "Fetching subscription IAPs .yearly: " + prices.fontsExtended.toString());
						} else if (productDef.hasJapaneseSuffix(productName)) {
							prices.fontsJapanese = InAppPurchaseApi.Price.createYearly(object, originalJson, typeFontsJapanese);
							putPriceInCache(prices.fontsJapanese);
							Logger.log(4, "GooglePlayInApp", "Fetching subscription IAPs .yearly: " + prices.fontsJapanese.toString());
						} else if (productDef.hasExtendedJapaneseSuffix(productName)) {
							prices.fontsExtendedJapanese = InAppPurchaseApi.Price.createYearly(object, originalJson, typeFontsExtendedJapanese);
							putPriceInCache(prices.fontsExtendedJapanese);
							Logger.log(4, "GooglePlayInApp", "Fetching subscription IAPs .yearly: " + prices.fontsExtendedJapanese.toString());
						}
					} else if (productName.endsWith(".monthly")) {
						if (productName.equals(productId + ".monthly")) {
							prices.monthly = InAppPurchaseApi.Price.createMonthly(object, originalJson, typePremium);
							putPriceInCache(prices.monthly);
							Logger.log(4, "GooglePlayInApp", "Fetching subscription IAPs .monthly: " + prices.monthly.toString());
						}
						if (productDef.hasExtendedSuffix(productName)) {
							prices.fontsExtended = InAppPurchaseApi.Price.createMonthly(object, originalJson, typeFontsExtended);
							putPriceInCache(prices.fontsExtended);
							Logger.log(4, "GooglePlayInApp", "Fetching subscription IAPs .monthly: " + prices.fontsExtended.toString());
						} else if (productDef.hasJapaneseSuffix(productName)) {
							prices.fontsJapanese = InAppPurchaseApi.Price.createMonthly(object, originalJson, typeFontsJapanese);
							putPriceInCache(prices.fontsJapanese);
							Logger.log(4, "GooglePlayInApp", "Fetching subscription IAPs .monthly: " + prices.fontsJapanese.toString());
						} else if (productDef.hasExtendedJapaneseSuffix(productName)) {
							prices.fontsExtendedJapanese = InAppPurchaseApi.Price.createMonthly(object, originalJson, typeFontsExtendedJapanese);
							putPriceInCache(prices.fontsExtendedJapanese);
							Logger.log(4, "GooglePlayInApp", "Fetching subscription IAPs .monthly: " + prices.fontsExtendedJapanese.toString());
						}
					}
				} catch (Throwable e) {
					// A bad entry is reported with its raw JSON, and the loop moves on to the next
					// one.
					String nn = originalJson != null ? originalJson : "Null JSON String";
					Debug.reportNonFatal(e, nn);
				}
			}
		}
		finishPriceFetch(toWaitFor, prices, listener, startMS, productDef);
	}

	/**
	 * Unlike the subscription parser, the three fonts checks here are separate if statements, so
	 * one product name can fill more than one fonts field when several suffix checks accept it.
	 */
	public static void parseOneTimeDetails(String productId, InAppPurchaseApi.ProductPrices prices, SubscriptionSku productDef, AtomicInteger toWaitFor, PriceRequestListener listener,
											long startMS, BillingResult result, List<SkuDetails> skuDetailsList) {
		if (result.getResponseCode() == 0) {
			for (SkuDetails details : skuDetailsList) {
				try {
					String originalJson = details.getOriginalJson();
					JSONObject object = new JSONObject(originalJson);
					String productName = object.getString("productId");
					if (productName.equals(productId + ".oneoff")) {
						prices.oneTime = InAppPurchaseApi.Price.createOneTime(object, originalJson, InAppPurchaseApi.IapType.premium);
						putPriceInCache(prices.oneTime);
						Logger.log(4, "GooglePlayInApp", "Fetching oneoffs IAPs .oneoff: " + prices.oneTime.toString());
					}
					if (productDef != null && productDef.hasExtendedSuffix(productName)) {
						prices.fontsExtended = InAppPurchaseApi.Price.createOneTime(object, originalJson, InAppPurchaseApi.IapType.fontsExtended);
						putPriceInCache(prices.fontsExtended);
						Logger.log(4, "GooglePlayInApp", "Fetching oneoffs IAPs .extended.oneoff: " + prices.fontsExtended.toString());
					}
					if (productDef != null && productDef.hasJapaneseSuffix(productName)) {
						prices.fontsJapanese = InAppPurchaseApi.Price.createOneTime(object, originalJson, InAppPurchaseApi.IapType.fontsJapanese);
						putPriceInCache(prices.fontsJapanese);
						Logger.log(4, "GooglePlayInApp", "Fetching oneoffs IAPs .japanese.oneoff: " + prices.fontsJapanese.toString());
					}
					if (productDef != null && productDef.hasExtendedJapaneseSuffix(productName)) {
						prices.fontsExtendedJapanese = InAppPurchaseApi.Price.createOneTime(object, originalJson, InAppPurchaseApi.IapType.fontsExtendedJapanese);
						putPriceInCache(prices.fontsExtendedJapanese);
						Logger.log(4, "GooglePlayInApp", "Fetching oneoffs IAPs .extended_japanese.oneoff: " + prices.fontsExtendedJapanese.toString());
					}
				} catch (Throwable t) {
					Debug.reportError(t);
				}
			}
		}
		finishPriceFetch(toWaitFor, prices, listener, startMS, productDef);
	}


	/**
	 * Only the second of the two parts gets past the counter. It reports the elapsed time, then
	 * for definition types 1 to 6 drops the price kinds the type does not keep, but only when the
	 * kinds it keeps were loaded. Example: type 3 with yearly, monthly and one-time prices drops
	 * the one-time price; with monthly missing, all three stay.
	 */
	public static void finishPriceFetch(AtomicInteger toWaitFor, ProductPrices prices, PriceRequestListener listener, long startMS, SubscriptionSku productDef) {
		if (toWaitFor.decrementAndGet() == 0) {
			listener.onPriceUpdated(System.currentTimeMillis() - startMS);
			if (productDef != null) {
				switch (productDef.type) {
					case 1: {
						if (prices.oneTime != null) {
							prices.monthly = null;
							prices.yearly = null;
						}
						break;
					}
					case 2: {
						if (prices.yearly != null) {
							prices.oneTime = null;
							prices.monthly = null;
						}
						break;
					}
					case 3: {
						if (prices.yearly != null && prices.monthly != null) {
							prices.oneTime = null;
						}
						break;
					}
					case 4: {
						if (prices.monthly != null) {
							prices.oneTime = null;
							prices.yearly = null;
						}
						break;
					}
					case 5: {
						if (prices.oneTime != null && prices.yearly != null) {
							prices.monthly = null;
						}
						break;
					}
					case 6: {
						if (prices.oneTime != null && prices.monthly != null) {
							prices.yearly = null;
						}
						break;
					}
				}
			}

			// A fonts price alone is enough for success.
			if (prices.monthly == null && prices.yearly == null && prices.oneTime == null && prices.fontsExtended == null && prices.fontsJapanese == null && prices.fontsExtendedJapanese == null) {
				listener.onError(5); // No SKU gave a price
			} else {
				listener.onPricesLoaded(prices);
			}
		}
	}

	/**
	 * Starts a purchase and always returns null; the outcome arrives through the listener. With
	 * payments supported and fake purchases on, no store flow runs: a debug payment is created,
	 * saved and enhanced, and the listener gets 0.
	 */
	public static InAppPurchaseApi requestInAppPurchase(final Activity act, final InAppPurchaseApi.RequestCallback listener, final @NonNull Price price) {

		// A missing price ends with 4 (ITEM_UNAVAILABLE) before any billing work starts.
		if (!Debug.assertTrue(price != null)) {
			Debug.reportNonFatal(new Exception(), "requestInAppPurchase without price");
			listener.requestFinished(4);
			return null;
		}

		if (LicenseManager.paymentsSupported && IntentUtils.isFakePurchaseEnabled()) {
			Toast.makeText(AppContext.get(), new StringBuilder("Buying ").append(price.getID()).append(". Please wait").toString(), Toast.LENGTH_LONG).show();

			ArrayList<Payments.PaymentIn> list = new ArrayList<>();
			DebugPaymentsDialog.PaymentRecord payment = new DebugPaymentsDialog.PaymentRecord();

			long currentTimeMillis = System.currentTimeMillis();

			payment.setId("requestInAppPurchase." + currentTimeMillis);
			payment.deviceValidFrom = new Date(currentTimeMillis);
			payment.setValidFrom(payment.deviceValidFrom);
			payment.deviceValidTo = null;

			// Durations are fixed day counts in milliseconds. 30 * 24 * 60 * 60 is 2,592,000 as an
			// int, and the long literal makes the final product 2,592,000,000 without overflow; a
			// year gives 31,536,000,000. Other prices keep validTo null, which the active check
			// treats as open-ended.
			if (price.isMonthly())
				payment.deviceValidTo = new Date(currentTimeMillis + 30 * 24 * 60 * 60 * 1000l);
			else if (price.isYearly())
				payment.deviceValidTo = new Date(currentTimeMillis + 365 * 24 * 60 * 60 * 1000l);
			payment.setValidTo(payment.deviceValidTo);

			payment.setInAppItemId(price.getID());
			Map<String, String> payload = new HashMap<>();
			payload.put("price", price.toString());
			payload.put("currentTimeMillis", String.valueOf(currentTimeMillis));
			payload.put("apps_flyer_device_id", Analytics.getDeviceId());
			payment.setPayload(payload);
			list.add(payment);

			DebugPaymentsDialog.savePayment(payment);
			enhanceAndSavePayments(list, 6,
					GooglePlayInAppBilling::fetchPriceAsync,
					() -> listener.requestFinished(0));
			return null;
		}


		// The store flow waits for the shared client; PurchaseRequest then finds the price details
		// and launches it.
		executeWithBillingClient(act, new PurchaseRequest(price, listener, act));
		return null;
	}

	/**
	 * Launches the store flow for a price whose original JSON is SkuDetails data. A null price, or
	 * JSON that SkuDetails cannot parse, ends with 5. A launch the library rejects ends with its
	 * mapped code. On success the listener waits in pendingPurchaseCallbacks for
	 * PurchasesUpdateListener.
	 */
	public static void launchPurchase(final Activity act, BillingClient client, Price price, InAppPurchaseApi.RequestCallback listener) {
		if (price == null) {
			listener.requestFinished(5);
		} else {
			Logger.log(-1, "GooglePlayInApp", new StringBuilder("requestPurchase price:").append(price.toString()).toString());
			SkuDetails skuDetails = null;
			try {
				skuDetails = new SkuDetails(price.getOriginalJson());
			} catch (Throwable t) {
				Debug.logThrowable(t);
			}
			if (skuDetails == null) {
				listener.requestFinished(5);
			} else {
				String sku = price.getID();
				String accountId = OriginalPurchaseTracker.getObfuscatedDeviceId(sku);
				if (accountId == null) {
					accountId = null;
				}
				BillingFlowParams flowParams = BillingFlowParams.newBuilder()
						.setSkuDetails(skuDetails)
						.setObfuscatedAccountId(accountId)
						.build();

				final String productName = price.getID();
				// The launch time is stored under the product id, in the prefs of
				// OriginalPurchaseTracker, before the flow starts.
				PrefsHelper.putLong(OriginalPurchaseTracker.originalPurchasePrefs, productName, System.currentTimeMillis());
				BillingResult responseCode = client.launchBillingFlow(act, flowParams);
				if (responseCode.getResponseCode() != 0) {
					int responseCode_ = mapResponseCode(responseCode);
					listener.requestFinished(responseCode_);
				} else {
					synchronized (pendingPurchaseCallbacks) {
						pendingPurchaseCallbacks.add(listener);
					}
				}
			}
		}
	}

	/**
	 * Serialises the price with the shared Jackson mapper and stores it under its id, replacing
	 * any earlier entry. On a serialisation error the error is reported and nothing is stored.
	 */
	public static void putPriceInCache(@NonNull Price price) {
		String key = price.getID();
		try {
			String objectAsString = FileExtUtils.getObjectMapper().writeValueAsString(price);
			Logger.log(3, "GooglePlayInApp", "putInPriceCache(" + key + "):= " + objectAsString);
			PrefsHelper.putString(cachePrefs, key, objectAsString);
		} catch (JsonProcessingException jpe) {
			Debug.reportError(jpe);
		}
	}

	/**
	 * Returns null when nothing is stored for the id, when the JSON cannot be read, or when the
	 * price read back has an empty id.
	 */
	@Nullable
	public static Price getCachedPrice(String key) {
		TraceLog.endSection("start");
		String json = cachePrefs.getString(key, null);
		Logger.log(3, "GooglePlayInApp", new StringBuilder().append("getPriceFromCache(").append(key).append(")= ").append(String.valueOf(json)).toString());
		if (TextUtils.isEmpty(json)) {
			TraceLog.endSection("empty");
			return null;
		}

		try {
			TraceLog.endSection("cache hit");
			Price price = FileExtUtils.getObjectMapper().readValue(json, InAppPurchaseApi.Price.class);
			Logger.log(3, "GooglePlayInApp", "getPriceFromCache(" + key + ")= " + price);
			if (TextUtils.isEmpty(price.getID())) {
				return null;
			}
			return price;
		} catch (IOException e) {
			Debug.reportError(e);
		}
		TraceLog.endSection("fail");
		return null;
	}

	/**
	 * Reports 7 (ITEM_ALREADY_OWNED). A null callback is ignored, and exceptions thrown by the
	 * callback are reported, not rethrown.
	 */
	public static void notifyAlreadyOwned(InAppPurchaseApi.RequestCallback callback) {
		if (callback != null) {
			try {
				callback.requestFinished(7);
			} catch (Throwable th2) {
				Debug.reportNonFatal(th2);
			}
		}
	}

	/**
	 * Matches the PriceRequester shape used by enhanceAndSavePayments and always returns null.
	 * Before the app context exists the listener gets 3 (BILLING_UNAVAILABLE). Otherwise prices
	 * load on the shared client, or the mapped setup code is passed on.
	 */
	public static InAppPurchaseApi fetchPriceAsync(final PriceRequestListener listener, final SubscriptionPriceRequestExtra requestExtra) {
		if (!AppContext.initialized) {
			listener.onError(3);
			return null;
		}

		executeWithBillingClient(AppContext.get(), new BillingCallback() {
			@Override
			public void onReady(@NonNull BillingClient client) {
				loadPrices(client, requestExtra, listener);
			}

			@Override
			public void onFailure(BillingResult result) {
				int responseCode = mapResponseCode(result);
				if (listener != null) {
					listener.onError(responseCode);
				}
			}
		});
		return null;
	}
}
