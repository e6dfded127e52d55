/*
 * Decides whether a confirmed payment counts as an original purchase and reports purchase
 * analytics. A non-forced first request is upgraded to forced when the payment's signed account
 * entry decodes to this device's id and both a stored timestamp and the purchase time fall within
 * a day of now. A forced payment is marked in its payload and its stored time is removed. On the
 * first request, its price is then taken from the billing cache or fetched through
 * PurchaseFetchCallback, and both routes end in PurchasePriceCallback.
 */
package app.promo;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import app.attribution.Analytics;
import app.inapp.googleplay.GooglePlayInAppBilling;
import app.inapp.googleplay.LicenseManager;
import app.inapp.googleplay.SubscriptionSku;
import app.ui.AppContext;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsFactory;
import app.main.files.crypto.Signer;
import app.resources.strings2.StringResourceIds;
import app.util.DialogUtils;
import app.syncprefs.PrefsHelper;
import app.tagmanager.RemoteConfig;

import com.facebook.appevents.AppEventsLogger;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.connect.common.api.Payments;
import com.fenlerel.office.exceptions.ValidationException;
import com.fenlerel.registration2.InAppPurchaseApi;

import java.io.UnsupportedEncodingException;

public class OriginalPurchaseTracker {

	/**
	 * Maps item ids to millisecond timestamps; a missing key reads as -1, and only positive values
	 * count.
	 */
	public static final SharedPreferences originalPurchasePrefs = PrefsHelper.getPrefs("OriginalPurchaseTracking");

	public static void trackPurchase(String spmTrackName, InAppPurchaseApi.Price price) {
		AnalyticsEvent event = AnalyticsFactory.newEvent(spmTrackName);
		event.putParam("item_id", price.getID());
		event.putParam("currency", price.getCurrency());
		event.putParam("price", price.getDisplayPrice());
		event.putParam("value", price.getDisplayPrice());
		event.logAsEvent();
	}

	/**
	 * Returns null when there is no forced device id or when the signed result exceeds 64
	 * characters. If the byte conversion throws, the raw device id is used unsigned.
	 */
	public static String getObfuscatedDeviceId(String accId) {
		LicenseManager instance = LicenseManager.getInstance();
		String deviceId = instance.getForcedDeviceId();
		if (TextUtils.isEmpty(deviceId))
			return null;

		String a;

		try {
			Signer signer = new Signer(("YOUR_PUBLIC_KEY_BASE64").getBytes("UTF-8"), AppContext.get().getPackageName() + ":" + accId, "");
			a = signer.sign(deviceId);
		} catch (UnsupportedEncodingException e) {
			Debug.reportNonFatal(e);
			a = deviceId;
		}

		if (a.length() > 64) {
			Debug.softAssertFailedWith("getObfuscatedDeviceId created longer id:" + a + " deviceID:" + deviceId);
			a = null;
		}
		return a;
	}


	/**
	 * The argument order does not matter, and the comparison is strict against 86,400,000 ms. For
	 * example, a = 0 and b = 86,399,999 gives true, while b = 86,400,000 gives false.
	 */
	public static boolean isWithinOneDay(long a, long b) {
		if (a < b) {
			long delta = b - a;
			return delta < 24 * 3600 * 1000;
		} else {
			long delta = a - b;
			return delta < 24 * 3600 * 1000;
		}
	}

	public static void recordOriginalPurchase(Payments.PaymentIn payment, boolean force, int requestNo) {
		String itemId = payment.getInAppItemId();
		boolean addPayload = false;

		// Verification runs only for unforced first requests carrying the signed account entry; a
		// decode failure or mismatch leaves correct false.
		if (!force && payment.getPayload().containsKey("obfuscatedAccountId") && requestNo == 0) {
			String obfuscatedAccountId = (String) payment.getPayload().get("obfuscatedAccountId");
			boolean correct = false;

			try {
				Signer signer = new Signer(("YOUR_PUBLIC_KEY_BASE64").getBytes("UTF-8"), AppContext.get().getPackageName() + ":" + payment.getInAppItemId(), "");
				String deviceId = LicenseManager.getInstance().getForcedDeviceId();

				String obfuscated = signer.decode(obfuscatedAccountId);
				correct = DialogUtils.stringsEqual(deviceId, obfuscated);
			} catch (UnsupportedEncodingException e) {
				Debug.reportNonFatal(e);
			} catch (ValidationException e) {
				Debug.reportNonFatal(e);
			}

			if (correct) {
				long purchaseTime = payment.getValidFrom().getTime();
				long currentTime = System.currentTimeMillis();

				long pref = originalPurchasePrefs.getLong(itemId, -1);
				if (pref > 0 && isWithinOneDay(currentTime, pref) && isWithinOneDay(currentTime, purchaseTime)) {
					payment.getPayload().put("recoveredOriginalPurchase", "true");
					addPayload = true;
				}
			}

			if (addPayload) {
				force = true;
			}
		}

		if (force) {
			payment.getPayload().put("originalPurchase", "true");

			// Removing the key means the same stored time cannot mark a second payment for this
			// item as recovered.
			PrefsHelper.removeKey(originalPurchasePrefs, itemId);

			// Price tracking happens only on the first request; a forced later request is marked
			// but not tracked.
			if (requestNo == 0) {
				if (payment.getInAppItemId() != null) {
					InAppPurchaseApi.InAppMarker marker = new PurchasePriceCallback(payment);
					InAppPurchaseApi.Price existingPrice = GooglePlayInAppBilling.getCachedPrice(payment.getInAppItemId());
					if (existingPrice != null) {
						marker.onPriceLoaded(existingPrice);
					} else {
						InAppPurchaseApi.SubscriptionPriceRequestExtra extra = new InAppPurchaseApi.SubscriptionPriceRequestExtra();
						extra.forcedProductDef =
								new SubscriptionSku(payment.getInAppItemId());
						GooglePlayInAppBilling.fetchPriceAsync(new
								PurchaseFetchCallback(payment, extra, marker), extra);
					}
				}
			}
		}
	}


	public static void logPurchaseEvent(String productId, boolean trial, boolean fonts, String orderId, String origin) {
		// Set up Facebook AppEventsLogger
		AppEventsLogger logger = AppEventsLogger.newLogger(AppContext.get());

		Bundle params = new Bundle();
		params.putString("product_id", productId);
		params.putString("promotion_name", origin);

		String abTestGroup = RemoteConfig.resolveString("ab_test_group", "null");
		params.putString("ab_test_group", abTestGroup);
		params.putString("order_id", orderId);
		params.putString("app_name", AppContext.get().getResources().getString(StringResourceIds.app_name));

		SharedPreferences sp = Analytics.appsFlyerPrefs;
		// register conversion status
		String afStatus = sp.getString("af_status", "null");
		params.putString("af_status", afStatus);

		String mediaSource = sp.getString("media_source", "null");
		params.putString("af_media_source", mediaSource);
		String campaign = sp.getString("campaign", "null");
		params.putString("af_campaign", campaign);

		String acKeywords = sp.getString("af_keywords", "null");
		params.putString("af_keywords", acKeywords);

		// Fonts takes precedence, so fonts=true logs purchase_fonts whatever trial is. Missing
		// attribution values are sent as the string "null".
		logger.logEvent(fonts ? "purchase_fonts" : trial ? "purchase_premium_with_trial" : "purchase_premium_no_trial", params);
	}
}
