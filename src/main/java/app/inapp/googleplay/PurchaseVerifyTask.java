/*
 * Checks a list of store payments against local records and queues server work for them. With user
 * info present, it opens the account's subscription and one-off prefs and the shared IAP prefs,
 * unless the activation type is 14. It then goes through each payment: analytics are logged,
 * already-saved payments are shown, and unsaved ones are collected for one batch save. Each
 * unsaved payment's result reaches its own PaymentSaveCallback. Saved keys missing from this list
 * are then removed. The save task runs before the PremiumActivationTask that is queued when
 * withFeatures is set. Without user info, onDone runs and premium may be set with a default IAP
 * plan.
 */
package app.inapp.googleplay;

import android.content.SharedPreferences;
import android.util.Log;
import android.util.Pair;

import app.async.BackgroundTask2;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsFactory;
import app.logging.Logger;
import b.a.d0.a.account.ConnectLogin;
import b.a.d0.a.account.PaymentQueryCallback;
import app.net.rpc.ConnectApiClient;
import app.syncprefs.PrefsHelper;
import app.ui.TraceLog;
import app.serial.util.StringUtils;

import com.fenlerel.connect.common.api.Payments;
import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.login.ILogin;
import com.fenlerel.monetization.MonetizationUtils;
import com.fenlerel.registration2.types.PricingPlan;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PurchaseVerifyTask extends BackgroundTask2 {

    public final Runnable onDone;
    /**
     * A raw list of Payments.PaymentIn. The second loop iterates it without a null check, so it
     * must be non-null whenever user info exists.
     */
    public final List payments;
    /**
     * Type 14 skips the local prefs entirely: nothing is pruned or recorded, and every payment
     * that has an id and item id is sent.
     */
    public final int premiumActivationType;
    public final LicenseManager.ExtraData extraData;
    public final ILogin login;
    public final LicenseManager manager;
    public final boolean withFeatures;

    public PurchaseVerifyTask(LicenseManager manager, ILogin login, int premiumActivationType, List payments, boolean withFeatures, Runnable onDone, LicenseManager.ExtraData extraData) {
        this.manager = manager;
        this.login = login;
        this.premiumActivationType = premiumActivationType;
        this.payments = payments;
        this.withFeatures = withFeatures;
        this.onDone = onDone;
        this.extraData = extraData;
    }

    @Override
    public void doInBackground() {
        ILogin.Callbacks user = login.getUserInfo();
        if (user != null) {
            Map<String, ?> oneOffs = null;
            Map<String, ?> subs = null;
            Map<String, ?> iaps = null;

            SharedPreferences payPrefs = null;
            SharedPreferences oneOffsPrefs = null;
            SharedPreferences iapsPrefs = null;

            boolean needPaymentsStore = premiumActivationType != 14;
            if (needPaymentsStore) {
                // The refresh token is appended to the prefs names, so each account keeps its own
                // saved flags.
                payPrefs = PrefsHelper.openPersonalPrefs(LicenseManager.savedPaymentsPrefsName + login.getRefreshToken());
                oneOffsPrefs = PrefsHelper.openPersonalPrefs(LicenseManager.savedOneOffsPrefsName + login.getRefreshToken());
                iapsPrefs = PrefsHelper.getPrefs(LicenseManager.savedIapsPrefsName);

                oneOffs = oneOffsPrefs.getAll();
                subs = payPrefs.getAll();
                iaps = iapsPrefs.getAll();
            }

            // true when at least one payment is not a fonts purchase
            boolean hasNonFontsPayment = false;
            // A null or empty list leaves this false.
            if (payments != null && payments.size() > 0) {
                for (Payments.PaymentIn payment : (List<Payments.PaymentIn>) payments) {
                    if (!payment.getInAppItemId().startsWith("com.fenlerel.office.fonts")) {
                        hasNonFontsPayment = true;
                        break;
                    }
                }
            }
            // The cast to ArrayList is needed because item ids are appended later. A different
            // List type from getPackageNames would throw ClassCastException.
            final ArrayList packageNames = (ArrayList) LicenseManager.getPackageNames(manager, hasNonFontsPayment);

            packageNames.size();
            final List<Pair<Payments.PaymentIn, ILogin.Callbacks.CancellableCallback>> pList = new ArrayList<Pair<Payments.PaymentIn, ILogin.Callbacks.CancellableCallback>>();
            final List<BackgroundTask2> tasks = new ArrayList<>();
            final List<BackgroundTask2> postAction = new ArrayList<>();

            for (Payments.PaymentIn payment : (List<Payments.PaymentIn>) payments) {
                LicenseManager.log(Log.DEBUG, "Licenses", StringUtils.newBuilderFrom("setPremiumPurchasedWithInApp premiumActivationType = ").append(LicenseManager.activationTypeName(premiumActivationType)).append(" for ").append(login.getRefreshToken()).append(" payment: ").append(payment).toString());

                // A payment with no validTo is filed as a one-off and one with validTo as a
                // subscription. Under type 14 both prefs are null.
                SharedPreferences activePrefs = payment.getValidTo() == null ? oneOffsPrefs : payPrefs;

                // Payments without an id or item id are skipped completely: no key, no event, no
                // save, and nothing added to the package names.
                if (payment.getId() != null && payment.getInAppItemId() != null) {
                    // The key uses the origin the payment arrived with, since setOrigin below
                    // overwrites it only afterwards. For example, hash "h", separator "|", id "g1"
                    // and origin "o" give "h|g1|o".
                    String paymentKey = LicenseManager.packageHash + LicenseManager.separator + payment.getId() + LicenseManager.separator + payment.getOrigin();
                    // whatever is left in these maps afterwards is no longer reported by the store
                    if (oneOffs != null)
                        oneOffs.remove(paymentKey);
                    if (subs != null)
                        subs.remove(paymentKey);
                    // An IAP entry is added only when its key is missing, storing the payment's
                    // text; entries are never removed here.
                    if (iaps != null)
                        if (iaps.containsKey(paymentKey) == false)
                            PrefsHelper.putString2(iapsPrefs, paymentKey, payment.toString());

                    // True only after a PaymentSaveCallback has stored this key in the matching
                    // prefs.
                    boolean alreadySaved = activePrefs != null ? activePrefs.getBoolean(paymentKey, false) : false;
                    AnalyticsEvent event = AnalyticsFactory.newEvent("PAYFound");
                    event.putParam("gpa", payment.getId());
                    event.putParam("item", payment.getInAppItemId());
                    event.putParam("account", IntentUtils.getAccountName());
                    event.putParam("alreadySend", String.valueOf(alreadySaved));
                    event.logAsEvent();
                    if (alreadySaved) {
                        if (login.getRefreshToken() != null) {
                            LicenseManager.showPaymentSaved(manager, payment);
                        }
                    } else {
                        // Product and origin are overwritten only on payments about to be sent.
                        // The origin becomes the activation type's name.
                        payment.setProduct("FILECOMMANDER_PREMIUM");
                        payment.setOrigin(LicenseManager.activationTypeName(premiumActivationType));
                        ILogin.Callbacks.CancellableCallback callback = new PaymentSaveCallback(this, payment, activePrefs, paymentKey);
                        LicenseManager.log(Log.DEBUG, "Licenses", StringUtils.newBuilderFrom("setPremiumPurchasedWithInApp premiumActivationType = ").append(LicenseManager.activationTypeName(premiumActivationType)).append(" payment: ").append(payment).append(" savePayment callback:").append(callback.toString()).toString());
                        pList.add(Pair.create(payment, callback));
                    }

                    // Already-saved payments are added too, and the same item id can appear more
                    // than once.
                    if (withFeatures)
                        packageNames.add(payment.getInAppItemId());
                }
            }
            // All unsaved payments go in one batch task; if every payment is already saved, no
            // save task is queued.
            if (pList.size() > 0) {
                final ILogin.Callbacks userInfo = user;
                tasks.add(new BackgroundTask2() {
                    @Override
                    public void doInBackground() {
                        LicenseManager.log(Log.DEBUG, "Licenses", "executing savePaymentsSync...");

                        ConnectLogin login = (ConnectLogin) userInfo;

                        TraceLog.logTrace("start");
                        if (login.currentUser == null) {
                            // Without a current user, each callback fails with couldNotLoadProfile
                            // unless anonymous saving is allowed; in that case a fresh user client
                            // sends the batch.
                            if (MonetizationUtils.isSaveAnonPayments() == false) {
                                Logger.logMessage(Log.DEBUG, "Licenses", "savePayment user is null");
                                for (Pair<Payments.PaymentIn, ILogin.Callbacks.CancellableCallback> p : pList) {
                                    p.second.onFailure(new ApiException(ApiErrorCode.couldNotLoadProfile));
                                }
                                return;
                            }
                        }

                        ConnectApiClient client = login.currentUser == null ? login.createUserClient() : login.currentUser.credentials;
                        List<Payments.PaymentIn> pis = new ArrayList<Payments.PaymentIn>(pList.size());
                        for (Pair<Payments.PaymentIn, ILogin.Callbacks.CancellableCallback> p : pList) {
                            pis.add(p.first);
                        }
                        TraceLog.logTrace("start query");
                        PaymentQueryCallback callback = new PaymentQueryCallback(login, pList);
                        // PaymentQueryCallback is built from the same pairs, so it holds each
                        // payment's callback when the batch result arrives.
                        callback.onResult(client.newCall(client.getService(Payments.class).savePayments(pis)).execute(callback.isActive()));
                    }
                });
            }

            // With features, completion is left to PremiumActivationTask's callback. Otherwise
            // onDone runs here, before the queued save has run.
            if (withFeatures) {
                postAction.add(new PremiumActivationTask(this, user, packageNames));
            } else {
                onDone.run();
            }
            // Keys still in the maps were not reported in this run, so their saved flags are
            // removed. This happens before the save tasks run, which is harmless because keys seen
            // in this run were already removed from the maps.
            if (oneOffs != null) {
                for (String key : oneOffs.keySet()) {
                    PrefsHelper.removeKey(oneOffsPrefs, key);
                }
            }

            if (subs != null) {
                for (String key : subs.keySet()) {
                    PrefsHelper.removeKey(payPrefs, key);
                }
            }

            // The save batch is handed over before the feature query.
            LicenseManager.runTasks(manager, tasks);
            LicenseManager.runTasks(manager, postAction);
        } else {
            onDone.run();
            // Without user info, onDone runs first. Premium is set with a default IAP plan only
            // when the manager reports that this activation type needs a server response.
            LicenseManager.log(Log.DEBUG, "Licenses", "setPremiumPurchasedWithInApp operator is null");
            if (manager.needsServerResponse(premiumActivationType))
                manager.setPremiumPurchased(premiumActivationType, extraData, null, PricingPlan.createDefault(PricingPlan.Origin.iap));
        }

    }
}
