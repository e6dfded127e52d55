/*
 * Base for the purchase handlers used by the premium activity. startPurchase calls the subclass's
 * purchase only while activePurchase is null and stores the result; reset clears it, so the next
 * startPurchase runs purchase again. Subclasses supply purchase, the activity-result callback and
 * the three plan-click callbacks. The other hooks do nothing or return null or an empty name by
 * default.
 */
package app.premium;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.fenlerel.registration2.InAppPurchaseApi;
import com.fenlerel.registration2.WebInApp;

public abstract class PurchaseHandler {
    public void onResume(){}

    public void clearPurchase(){
        if(activePurchase != null){
            // the active purchase is expected to be a web purchase
            WebInApp webPurchase = (WebInApp) activePurchase;
        }
    }

    public Drawable getIcon() {
        return null;
    }

    public String getName() {
        return "";
    }

    public abstract InAppPurchaseApi purchase(InAppPurchaseApi.SubscriptionPriceRequestExtra subscriptionPriceRequestExtra);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onMonthClick(InAppPurchaseApi.SubscriptionPriceRequestExtra subscriptionPriceRequestExtra);
    public abstract void onOneTimeClick(InAppPurchaseApi.SubscriptionPriceRequestExtra subscriptionPriceRequestExtra);
    public abstract void onYearClick(InAppPurchaseApi.SubscriptionPriceRequestExtra subscriptionPriceRequestExtra);

    public void reset() {
        activePurchase = null;

    }

    public void onBillingError(int errCode){

    }

    public PremiumUtils activity;
    /**
     * Per-product purchase slots, null when empty; GooglePlayPurchaseHandler clears them on
     * activity results and billing errors.
     */
    public InAppPurchaseApi monthlyPurchase = null;
    public InAppPurchaseApi yearlyPurchase = null;
    public InAppPurchaseApi activePurchase = null;
    public InAppPurchaseApi oneTimePurchase = null;
    public InAppPurchaseApi extendedFontsPurchase = null;
    public InAppPurchaseApi japaneseFontsPurchase = null;
    public InAppPurchaseApi extendedJapaneseFontsPurchase = null;

    public PurchaseHandler(PremiumUtils activity) {
        this.activity =activity;
    }

    public void startPurchase(InAppPurchaseApi.SubscriptionPriceRequestExtra subscriptionPriceRequestExtra) {
        try {
            if (activePurchase != null) {
                return;
            }
            activePurchase =  purchase(subscriptionPriceRequestExtra);
        } catch (Throwable th){
            th.printStackTrace();
        }

    }
}
