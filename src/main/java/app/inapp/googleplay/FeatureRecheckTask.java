/*
 * Re-queries the server for licence features on behalf of a PremiumRecheckRunnable. It collects
 * package names from the recheck's manager. It then passes them, with a LicenseQueryCallback built
 * from activation type 11 and the recheck's options and onDone, to the login's bulk feature query.
 */
package app.inapp.googleplay;

import app.async.BackgroundTask2;
import app.config2.AdSettings2;
import b.a.d0.a.account.ConnectLogin;

import com.fenlerel.login.ILogin;

import java.util.List;

public class FeatureRecheckTask extends BackgroundTask2 {

    public final PremiumRecheckRunnable recheck;
    /**
     * This must be a ConnectLogin at run time; otherwise the cast in doInBackground throws
     * ClassCastException.
     */
    public final ILogin.Callbacks callbacks;

    public FeatureRecheckTask(PremiumRecheckRunnable recheck, ILogin.Callbacks callbacks) {
        this.recheck = recheck;
        this.callbacks = callbacks;
    }

    @Override
    public void doInBackground() {
        AdSettings2.getFileCommanderId();
        boolean hasNonFontsPayment = false;
        List packageNames = LicenseManager.getPackageNames(recheck.manager, hasNonFontsPayment);
        LicenseManager.LicenseQueryCallback callback = recheck.manager.new LicenseQueryCallback(11, null, true, recheck.options, recheck.onDone, null, null);
        ((ConnectLogin) callbacks).queryBulkFeatures("FILECOMMANDER_NOW", packageNames, callback, false);
    }
}
