/*
 * Runs plan purchases through Google Play billing. startPurchase may first ask billing to check
 * owned items, then calls purchase. purchase only starts an asynchronous price fetch, reported to
 * the activity's price listener, and returns null, so when it runs activePurchase is left null.
 * Plan clicks request a purchase with the matching price taken from the activity. Activity results
 * and billing errors clear the per-product slots inherited from PurchaseHandler.
 */
package app.premium;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import app.inapp.googleplay.GooglePlayInAppBilling;
import app.resources2.DrawableIds;
import app.resources.strings2.StringResourceIds;
import app.ui.AppContext;
import app.util.DialogUtils;

import com.fenlerel.registration2.InAppPurchaseApi;
import com.fenlerel.registration2.WebInApp;

public class GooglePlayPurchaseHandler extends PurchaseHandler {

    public GooglePlayPurchaseHandler(PremiumUtils activity) {
        super(activity);
    }

    @Override
    public Drawable getIcon() {
        return DialogUtils.getDrawable(DrawableIds.ic_gplay);
    }

    @Override
    public String getName() {
        return  "Google Play";
    }

    @Override
    public InAppPurchaseApi purchase(InAppPurchaseApi.SubscriptionPriceRequestExtra subscriptionPriceRequestExtra) {
        // Prices arrive through the listener, not through the return value.
        GooglePlayInAppBilling.fetchPriceAsync(activity.getPriceListener(), subscriptionPriceRequestExtra);
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // pending purchases are expected to be web purchases
        switch (requestCode) {
            // Each request code clears only its own slot: 1001 monthly, 1002 yearly, 1004
            // one-time, and 1008, 1009 and 1010 the three font products. Any other code besides
            // 1006 leaves every slot as it is.
            case 1001:
                if (monthlyPurchase != null) {
                    WebInApp webPurchase = (WebInApp) monthlyPurchase;
                    monthlyPurchase = null;
                }
                break;
            case 1002:
                if (yearlyPurchase != null) {
                    WebInApp webPurchase = (WebInApp) yearlyPurchase;
                    yearlyPurchase = null;
                }
                break;
            case 1004:
                if (oneTimePurchase != null) {
                    WebInApp webPurchase = (WebInApp) oneTimePurchase;
                    oneTimePurchase = null;
                }
                break;
            case 1008:
                if (extendedFontsPurchase != null) {
                    WebInApp webPurchase = (WebInApp) extendedFontsPurchase;
                    extendedFontsPurchase = null;
                }
                break;
            case 1009:
                if (japaneseFontsPurchase != null) {
                    WebInApp webPurchase = (WebInApp) japaneseFontsPurchase;
                    japaneseFontsPurchase = null;
                }
                break;
            case 1010:
                if (extendedJapaneseFontsPurchase != null) {
                    WebInApp webPurchase = (WebInApp) extendedJapaneseFontsPurchase;
                    extendedJapaneseFontsPurchase = null;
                }
                break;
            // 1006 clears all six slots at once.
            case 1006:
                monthlyPurchase = null;
                yearlyPurchase = null;
                oneTimePurchase = null;
                extendedFontsPurchase = null;
                japaneseFontsPurchase = null;
                extendedJapaneseFontsPurchase = null;
                break;
        }
    }

    @Override
    public void onMonthClick(InAppPurchaseApi.SubscriptionPriceRequestExtra subscriptionPriceRequestExtra) {
        // Requests only while neither subscription slot holds a purchase; a held month or year
        // purchase blocks both subscription buttons.
        if (monthlyPurchase == null && yearlyPurchase == null) {
            // The activity is passed in both of the first two places, and the price comes from
            // getPriceMonthly, which PremiumUtils returns as null unless a subclass overrides it.
            GooglePlayInAppBilling.requestInAppPurchase(activity, activity, activity.getPriceMonthly());
            monthlyPurchase = null;
        }
    }

    @Override
    public void onOneTimeClick(InAppPurchaseApi.SubscriptionPriceRequestExtra subscriptionPriceRequestExtra) {
        // Only the one-time slot blocks this button; the subscription slots do not.
        if (oneTimePurchase != null) {
            return;
        }
        GooglePlayInAppBilling.requestInAppPurchase(activity, activity, activity.getPriceOneTime());
        oneTimePurchase = null;
    }

    @Override
    public void onYearClick(InAppPurchaseApi.SubscriptionPriceRequestExtra subscriptionPriceRequestExtra) {
        if (monthlyPurchase == null && yearlyPurchase == null) {
            GooglePlayInAppBilling.requestInAppPurchase(activity, activity, activity.getPriceYearly());
            yearlyPurchase = null;
        }
    }

    @Override
    public void onBillingError(int errCode) {
        // Only these five codes clear the slots. Example: code 4 clears every slot and shows the
        // go-premium error toast, while code 7 changes nothing and shows nothing.
        if (errCode == 3 ||
                errCode == 4 ||
                errCode == 5 ||
                errCode == 6 ||
                errCode == 60) {
            monthlyPurchase = null;
            yearlyPurchase = null;
            oneTimePurchase = null;
            extendedFontsPurchase = null;
            japaneseFontsPurchase = null;
            extendedJapaneseFontsPurchase = null;

            // error code 3 shows no toast
            if (errCode != 3) {
                Toast.makeText(AppContext.get(),
                        StringResourceIds.go_premium_error,
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void startPurchase(InAppPurchaseApi.SubscriptionPriceRequestExtra subscriptionPriceRequestExtra) {
        // The owned-items check comes before the activePurchase check, so it runs on every call
        // while shouldCheckIfPurchased returns true, even when the purchase itself is skipped.
        if (activity.shouldCheckIfPurchased()) {
            GooglePlayInAppBilling.checkOwnedItems(activity);
        }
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
