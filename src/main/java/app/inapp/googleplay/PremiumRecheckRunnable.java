/*
 * Rechecks premium status for the current login. If both a login and its user info exist, it
 * starts a FeatureRecheckTask on the background executor, and onDone is passed along to that
 * task's query callback. If either is missing, it clears premium with activation type 11 and a new
 * PricingPlan, then runs onDone directly on the calling thread.
 */
package app.inapp.googleplay;

import android.util.Log;

import app.util.AppUtils;
import app.ui.AppContext;
import app.serial.util.StringUtils;

import com.fenlerel.login.ILogin;
import com.fenlerel.registration2.types.PricingPlan;

public class PremiumRecheckRunnable implements Runnable {
    public final LicenseManager.LicenseOptions options;
    public final Runnable onDone;
    public final LicenseManager manager;

    public PremiumRecheckRunnable(LicenseManager manager, LicenseManager.LicenseOptions options, Runnable onDone) {
        this.manager = manager;
        this.options = options;
        this.onDone = onDone;
    }

    @Override
    public void run() {
        ILogin auth = AppContext.getLogin();
        if (auth != null) {
            ILogin.Callbacks callbacks = auth.getUserInfo();
            if (callbacks != null) {
                new FeatureRecheckTask(this, callbacks).executeOnExecutor(AppUtils.backgroundExecutor);
            } else {
                LicenseManager.log(Log.DEBUG, "Licenses", StringUtils.newBuilderFrom("recheckLicense _premiumActivationType == ").append(LicenseManager.activationTypeName(manager.premiumActivationType)).append(" PaymentOperator is null").toString());
                // Premium is cleared before onDone runs, so onDone already sees the cleared state.
                manager.clearPremium(11, new PricingPlan(), true, options);
                onDone.run();
            }
        } else {
            LicenseManager.log(Log.DEBUG, "Licenses", StringUtils.newBuilderFrom("recheckLicense _premiumActivationType == ").append(LicenseManager.activationTypeName(manager.premiumActivationType)).append(" login is null").toString());
            manager.clearPremium(11, new PricingPlan(), true, options);
            onDone.run();
        }
    }
}
