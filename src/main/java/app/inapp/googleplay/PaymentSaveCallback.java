/*
 * Handles the server's answer for saving one payment; PurchaseVerifyTask creates one instance for
 * each payment not yet recorded as saved. Success, "already exists" (onCancelled) and "exists for
 * another user" (onValueReceived) all mark the payment's key true in prefs. That mark makes the
 * next verify run show the payment instead of sending it again. onFailure only logs, so the
 * payment is sent again on a later run. When the login has a refresh token, items whose id
 * contains ".dprotection" also start download protection.
 */
package app.inapp.googleplay;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsFactory;
import app.promo.OriginalPurchaseTracker;
import app.syncprefs.PrefsHelper;
import app.ui.AppContext;

import com.fenlerel.connect.common.api.Payments;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.login.ILogin;
import com.fenlerel.registration2.InAppPurchaseApi;

/**
 * Save payment callback, but also notifies if already exists on the server.
 */

public class PaymentSaveCallback implements ILogin.Callbacks.CancellableCallback {

    /**
     * Null when the verify task ran with activation type 14; in that case nothing is recorded
     * locally.
     */
    public final SharedPreferences prefs;
    /**
     * Built as packageHash, separator, payment id, separator, and the payment's origin as
     * received.
     */
    public final String key;
    public final Payments.PaymentIn payment;
    public final PurchaseVerifyTask task;

    public PaymentSaveCallback(PurchaseVerifyTask task, Payments.PaymentIn payment, SharedPreferences prefs, String key) {
        this.task = task;
        this.payment = payment;
        this.prefs = prefs;
        this.key = key;
    }

    @Override
    public void onValueReceived(String anotherUser) {
        LicenseManager.log(Log.DEBUG, "Licenses", toString() + " savePayment onAlreadyExistsAnotherUser id:" + payment.getId() + " anotherUser:" + anotherUser);
        IntentUtils.sendSaveAnalytics(payment.getId(), true, anotherUser,null);
        if (prefs != null)
            PrefsHelper.putBoolean2(prefs, key, true);
        // With no other user's name, only the analytics event is logged: no dialog is shown and
        // download protection is not started.
        if (TextUtils.isEmpty(anotherUser)) {
            String gpaId = payment.getId();
            AnalyticsEvent event = AnalyticsFactory.newEvent("paymentAlreadyExistsForAnotherUserNull");
            event.putParam("gpa", gpaId);
            event.putParam("account", IntentUtils.getAccountName());
            event.logAsEvent();
        } else if (task.login.getRefreshToken() != null) {
            // The dialog is posted to the main handler because it is UI work. It is skipped when
            // no user is logged in and for fonts items.
            if (LicenseManager.userLoggedIn && !payment.getInAppItemId().startsWith("com.fenlerel.office.fonts"))
                AppContext.mainHandler.post(() -> AlreadyExistsDialog.showAlreadyExistsError(anotherUser));
            if (payment.getInAppItemId().contains(".dprotection")) {
                // Download protection is registered under the other user's name, not the current
                // account's.
                LicenseManager.startDownloadProtection(anotherUser);
            }

        }
    }

    @Override
    public void onSuccess2() {
        LicenseManager.log(Log.DEBUG, "Licenses", toString() + " savePayment onSuccess: id:" + payment.getId() + "_" + payment.getOrigin());
        IntentUtils.sendSaveAnalytics(payment.getId(), false, null,null);

        String promoName = (String) payment.getPayload().get("promotion_name");
        String originalPurchase = (String) payment.getPayload().get("originalPurchase");
        // Boolean.valueOf gives false for null or any text other than "true" (case ignored).
        // Tracking therefore needs either an original-purchase flag or a non-empty promotion name.
        if (Boolean.valueOf(originalPurchase) || !TextUtils.isEmpty(promoName)) {
            String skuId = payment.getInAppItemId();
            // For example, an id containing ".extended." or ".japanese" counts as extended.
            boolean extended = skuId.contains(".extended.") || skuId.contains(".japanese") || skuId.contains(".extended_japanese");
            InAppPurchaseApi.Price price = GooglePlayInAppBilling.getCachedPrice(skuId);
            // A trial is reported only when a cached price exists and has a free-trial period;
            // with no cached price the purchase counts as non-trial.
            boolean trial = price != null && price.getFreeTrialPeriod() != null;
            // An empty promotion name is logged as the literal text "null".
            String promoNameValue = !TextUtils.isEmpty(promoName) && promoName != null ? promoName : "null";
            OriginalPurchaseTracker.logPurchaseEvent(skuId, trial, extended, payment.getId(), promoNameValue);
        }

        if (prefs != null)
            PrefsHelper.putBoolean2(prefs, key, true);
        if (task.login.getRefreshToken() != null) {
            LicenseManager.showPaymentSaved(task.manager, payment);
            if (payment.getInAppItemId().contains(".dprotection")) {
                LicenseManager.startDownloadProtection(null);
            }

        }
    }

    @Override
    public void onFailure(ApiException e) {
        LicenseManager.log(Log.DEBUG, "Licenses", toString() + " savePayment onError id:" + payment.getId() + " code:" + e);
        // No key is written, so the payment stays unsaved locally and the next verify run queues
        // it again.
        IntentUtils.sendSaveAnalytics(payment.getId(), false, null, ApiException.getErrorCode(e));
    }

    @Override
    public void onCancelled() {
        LicenseManager.log(Log.DEBUG, "Licenses", toString() + " savePayment onAlreadyExists id:" + payment.getId());
        // The true flag records the payment as already existing, and the rest follows the success
        // path.
        IntentUtils.sendSaveAnalytics(payment.getId(), true, null,null);
        if (prefs != null)
            PrefsHelper.putBoolean2(prefs, key, true);
        if (task.login.getRefreshToken() != null) {
            LicenseManager.showPaymentSaved(task.manager, payment);
            if (payment.getInAppItemId().contains(".dprotection")) {
                LicenseManager.startDownloadProtection(null);
            }

        }
    }
}
