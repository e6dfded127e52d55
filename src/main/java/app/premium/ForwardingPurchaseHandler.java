/*
 * Wraps another purchase handler and passes every overridden call straight through to it. It adds
 * one thing: any of the three plan clicks sets purchaseClicked before forwarding. Purchase state
 * such as activePurchase is kept by the delegate, because startPurchase and reset are forwarded,
 * so read it there rather than from this wrapper's inherited fields.
 */
package app.premium;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.fenlerel.registration2.InAppPurchaseApi;

public class ForwardingPurchaseHandler extends PurchaseHandler {

    public final PurchaseHandler delegate;

    /**
     * Set before a month, one-time or year click is forwarded and never cleared in this class,
     * reset included, so once any plan is clicked it stays true for the wrapper's lifetime.
     */
    public boolean purchaseClicked = false;

    public ForwardingPurchaseHandler(PremiumUtils activity, PurchaseHandler delegate) {
        super(activity);
        this.delegate = delegate;
    }

    @Override
    public void onResume() {
        delegate.onResume();
    }

    @Override
    public void clearPurchase() {
        delegate.clearPurchase();
    }

    @Override
    public Drawable getIcon() {
        return delegate.getIcon();
    }

    @Override
    public String getName() {
        return delegate.getName();
    }

    @Override
    public InAppPurchaseApi purchase(InAppPurchaseApi.SubscriptionPriceRequestExtra subscriptionPriceRequestExtra) {
        return delegate.purchase(subscriptionPriceRequestExtra);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.delegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onMonthClick(InAppPurchaseApi.SubscriptionPriceRequestExtra subscriptionPriceRequestExtra){
        purchaseClicked = true;
        delegate.onMonthClick(subscriptionPriceRequestExtra);
    }

    @Override
    public void onOneTimeClick(InAppPurchaseApi.SubscriptionPriceRequestExtra subscriptionPriceRequestExtra){
        purchaseClicked = true;
        delegate.onOneTimeClick(subscriptionPriceRequestExtra);
    }

    @Override
    public void onYearClick(InAppPurchaseApi.SubscriptionPriceRequestExtra subscriptionPriceRequestExtra){
        purchaseClicked = true;
        delegate.onYearClick(subscriptionPriceRequestExtra);
    }

    @Override
    public void reset() {
        delegate.reset();
    }

    @Override
    public void onBillingError(int errCode) {
        this.delegate.onBillingError(errCode);
    }

    @Override
    public void startPurchase(InAppPurchaseApi.SubscriptionPriceRequestExtra subscriptionPriceRequestExtra) {
        // Forwarded whole, so the delegate's own activePurchase check decides whether a purchase
        // starts.
        delegate.startPurchase(subscriptionPriceRequestExtra);
    }
}
