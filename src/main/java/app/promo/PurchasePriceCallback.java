/*
 * Turns a loaded price for a payment into purchase analytics. It makes an attribution call and
 * logs a detailed event carrying both micro-unit and decimal prices. For monthly or yearly
 * products it also logs a trial or no-trial event plus a per-period event through
 * OriginalPurchaseTracker.
 */
package app.promo;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.attribution.Analytics;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsFactory;

import com.fenlerel.connect.common.api.Payments;
import com.fenlerel.registration2.InAppPurchaseApi;

public final class PurchasePriceCallback implements InAppPurchaseApi.InAppMarker {
	public final Payments.PaymentIn payment;

	public PurchasePriceCallback(Payments.PaymentIn payment) {
		this.payment = payment;
	}

	@Override
	public void onPriceLoaded(@Nullable InAppPurchaseApi.Price price) {
		Analytics.trackPurchase(payment.getInAppItemId());

		Double priceUsd = price.getDisplayPrice();
		Long microsUsd = price.getDisplayPriceMicros();
		Double curValue = price.getPrice();
		Long microsCurValue = price.getPriceMicros();

		AnalyticsEvent instance = AnalyticsFactory.newEvent("in_app_purchase_custom2");

		instance.putParam("product_id", payment.getInAppItemId());
		instance.putParam("currency", price.getCurrency());
		instance.putParam("trial_period", String.valueOf(price.getFreeTrialPeriod()));
		instance.putParam("order_id", payment.getId());
		// The subscription flag is 1 for monthly or yearly prices and 0 otherwise; quantity is
		// always 1.
		instance.putParam("subscription", price.isMonthly() || price.isYearly() ? 1 : 0);
		instance.putParam("quantity", 1);

		// micros
		instance.putParam("price", microsUsd);
		instance.putParam("value", microsUsd);
		instance.putParam("standard_price", microsCurValue);

		//Double
		instance.putParam("value_dbl", priceUsd);
		instance.putParam("price_dbl", priceUsd);
		instance.putParam("standard_price_dbl", curValue);
		instance.logAsEvent();

		String subsType = null;
		String spmTrackName = "in_app_purchase_trial";
		// An empty trial period selects the no-trial names. For example, a monthly price without a
		// trial logs in_app_purchase_notrial and in_app_purchase_notrial_monthly. A one-off price
		// leaves subsType null and logs neither.
		if (TextUtils.isEmpty(price.getFreeTrialPeriod())) {
			spmTrackName = "in_app_purchase_notrial";
			if (price.isMonthly())
				subsType = "in_app_purchase_notrial_monthly";
			else if (price.isYearly())
				subsType = "in_app_purchase_notrial_yearly";
		} else {
			if (price.isMonthly())
				subsType = "in_app_purchase_trial_monthly";
			else if (price.isYearly())
				subsType = "in_app_purchase_trial_yearly";
		}


		if (subsType != null) {
			OriginalPurchaseTracker.trackPurchase(spmTrackName, price);
			OriginalPurchaseTracker.trackPurchase(subsType, price);
		}
	}

}
