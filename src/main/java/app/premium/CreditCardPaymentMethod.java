/*
 * Pays for premium by credit card through a web in-app purchase flow. The one-time button opens
 * the web purchase screen, or a help dialog when there is no network. onActivityResult then reads
 * the returned extras and, on success, builds a payment record with its JSON form and hands both
 * to the license manager. Other outcomes show an error on the UI thread or fall back to Google
 * Play billing. The pending oneTimePurchase field inherited from the base handler is cleared on
 * the fallback and on request code 1004.
 */
package app.premium;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import app.attribution.Analytics;
import app.promo.HelpLauncher;
import app.inapp.googleplay.GooglePlayInAppBilling;
import app.inapp.googleplay.LicenseManager;
import app.inapp.googleplay.PurchaseTask;
import app.inapp.googleplay.WebPurchaseHandler;
import app.resources2.DrawableIds;
import app.resources.strings2.StringResourceIds;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.util.DialogUtils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fenlerel.connect.common.api.Payments;
import com.fenlerel.registration2.InAppPurchaseApi;
import com.fenlerel.registration2.WebInApp;
import com.fenlerel.web.WebIapActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class CreditCardPaymentMethod extends PurchaseHandler {
    public CreditCardPaymentMethod(PremiumUtils activity) {
        super(activity);
    }

    @Override
    public Drawable getIcon() {
        return DialogUtils.getDrawable(DrawableIds.ic_credit_card);
    }

    @Override
    public String getName() {
        return AppContext.get().getString(StringResourceIds.go_premium_credit_card);
    }

    @Override
    public InAppPurchaseApi purchase(InAppPurchaseApi.SubscriptionPriceRequestExtra extra) {
        // The field is read once into a local so the null check and the task use the same
        // reference.
        PremiumUtils activity = this.activity;
        if (activity != null) {
            PurchaseTask task = new PurchaseTask(
                    new WebPurchaseHandler(activity.getPriceListener()), extra, true);
            // The task gets the price listener wrapped in a web purchase handler, plus the request
            // extra.
            task.execute(new Void[]{null});
        } else {
            return null;
        }
        // A fresh WebInApp is returned once the task has been started; null means there was no
        // activity to start it from.
        return new WebInApp();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A missing result intent counts as failure for every request code.
        if (data == null) {
            showError();
            return;
        }

        String INAPP_RESPONSE_CODE = "RESPONSE_CODE";
        String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
        switch (requestCode) {
            case 1:
                // If the user backs out of the web purchase, an error is shown rather than
                // silently doing nothing.
                if (resultCode == Activity.RESULT_CANCELED) {
                    showError();
                    return;
                }
                Bundle extras = data.getExtras();
                // Bundle.getInt returns 0 when the key is absent, so a result without
                // RESPONSE_CODE takes the success branch. It then succeeds only if valid purchase
                // data is present.
                int responseCode = extras.getInt(INAPP_RESPONSE_CODE);
                switch (responseCode) {
                    case 0:
                        Serializable webPaymentInfo = extras.getSerializable(INAPP_PURCHASE_DATA);

                        // Only a WebPaymentInfo is accepted; any other serializable object, or
                        // none, shows the error dialog.
                        if (webPaymentInfo != null && webPaymentInfo instanceof WebInApp.WebPaymentInfo) {
                            WebInApp.WebPaymentInfo webpi = (WebInApp.WebPaymentInfo) webPaymentInfo;
                            Payments.PaymentBase payment = new Payments.PaymentIn();
                            payment.setValidFrom(webpi.validFrom);
                            payment.setId(webpi.transactionId);
                            payment.setInAppItemId("com.fileman.paypal.oneoff");
                            HashMap<String, String> payload = new HashMap<String, String>();
                            payload.put("id", webpi.transactionId);
                            payload.put("inApp", webpi.inAppId);
                            // The payload mirrors the payment fields as strings and adds the
                            // analytics device id for attribution.
                            payload.put("validFrom", webpi.validFrom.toString());
                            payload.put("apps_flyer_device_id", Analytics.getAppsFlyerUid());
                            payment.setPayload(payload);
                            String signature = null;
                            ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                            try {
                                // The JSON of the whole payment is used as the signature; if
                                // serialization throws, the signature stays null and is still
                                // passed on.
                                signature = mapper.writeValueAsString(payment);
                            } catch (Throwable ex) {
                                ex.printStackTrace();
                            }
                            LicenseManager.ExtraData data2 = new LicenseManager.ExtraData(signature);
                            ArrayList<Payments.PaymentBase> list = new ArrayList<Payments.PaymentBase>(1);
                            list.add(payment);
                            // The payment goes to the license manager as a one-element list
                            // together with the JSON extra data.
                            LicenseManager.peekInstance().setPremiumPurchasedWithInApp(16, list, data2);
                        } else {
                            showError();
                        }
                        break;
                    case 6:
                        showError();
                        break;
                    // Code 50 switches to Google Play billing for the same one-time price and
                    // drops any pending web purchase.
                    case 50:
                        GooglePlayInAppBilling.requestInAppPurchase(activity, activity, activity.getPriceOneTime());
                        oneTimePurchase = null;
                        break;
                }
                break;
            case 1004:
                // Request 1004 only clears the pending one-time purchase; no license state is
                // touched.
                if (oneTimePurchase != null) {
                    WebInApp webInApp = (WebInApp) oneTimePurchase;
                    oneTimePurchase = null;
                }
                break;
            default:
                showError();
                break;
        }
    }

    @Override
    public void onMonthClick(InAppPurchaseApi.SubscriptionPriceRequestExtra extra) {

    }

    @Override
    public void onYearClick(InAppPurchaseApi.SubscriptionPriceRequestExtra extra) {

    }

    @Override
    public void onOneTimeClick(InAppPurchaseApi.SubscriptionPriceRequestExtra extra) {
        if (activity == null)
            return;
        // With no network the web screen is not opened, and a help dialog is shown on the UI
        // thread instead.
        if (AppHooks.isAnyNetworkConnected()) {
            InAppPurchaseApi.Price priceToPay = activity.getPriceOneTime();
            WebIapActivity.launchWebIap(activity, priceToPay);
        } else {
            HelpLauncher.showDialogOnUiThread(activity, null);
        }
    }

    /**
     * Safe to call from any thread, because the dialog is posted to the UI thread; it does nothing
     * once the activity is gone.
     */
    public final void showError() {
        final Activity a = activity;
        if (a == null)
            return;
        a.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setMessage(StringResourceIds.alipay_payment_error_msg)
                        .setPositiveButton(StringResourceIds.ok, null)
                        .setCancelable(false)
                        .show();
            }
        });
    }

}
