/*
 * Stands in for a purchase handler when native payments are switched off. Each of the three plan
 * buttons only shows a long toast naming that button. Purchase requests still go to the wrapped
 * handler, and activity results are dropped.
 */
package app.premium;

import android.content.Intent;
import android.widget.Toast;

import app.ui.AppContext;

import com.fenlerel.registration2.InAppPurchaseApi;

public class DisabledPaymentHandler extends PurchaseHandler {
    /**
     * Receives only purchase calls; the click and activity-result callbacks never reach it.
     */
    public PurchaseHandler delegate;

    public DisabledPaymentHandler(PremiumUtils activity, PurchaseHandler delegate) {
        super(activity);
        this.delegate = delegate;
    }

    @Override
    public InAppPurchaseApi purchase(InAppPurchaseApi.SubscriptionPriceRequestExtra subscriptionPriceRequestExtra) {
        return delegate.purchase(subscriptionPriceRequestExtra);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onMonthClick(InAppPurchaseApi.SubscriptionPriceRequestExtra subscriptionPriceRequestExtra) {
        // No purchase flow starts; the toast text names the click so it can be told apart from the
        // other two buttons.
        Toast.makeText(AppContext.get(), "onMonthClick ignoreNativePayments = true !!!", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onOneTimeClick(InAppPurchaseApi.SubscriptionPriceRequestExtra subscriptionPriceRequestExtra) {
        Toast.makeText(AppContext.get(), "onOneTimeClick ignoreNativePayments = true !!!", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onYearClick(InAppPurchaseApi.SubscriptionPriceRequestExtra subscriptionPriceRequestExtra) {
        Toast.makeText(AppContext.get(), "onYearClick ignoreNativePayments = true !!!", Toast.LENGTH_LONG).show();
    }
}
