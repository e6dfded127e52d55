/*
 * Sends the same bulk feature query as FeatureRecheckTask, but with the manager, options and
 * onDone supplied directly, and with false as the callback's third argument instead of true.
 * Package names are gathered as if no non-fonts payment were present.
 */
package app.inapp.googleplay;

import app.async.BackgroundTask2;
import app.config2.AdSettings2;
import b.a.d0.a.account.ConnectLogin;

import com.fenlerel.login.ILogin;

import java.util.List;

public class MsConnectCheckTask extends BackgroundTask2 {

    /**
     * Cast to ConnectLogin when the task runs, so any other ILogin.Callbacks type fails with
     * ClassCastException.
     */
    public final ILogin.Callbacks login;
    public final LicenseManager manager;
    public final LicenseManager.LicenseOptions operator;
    public final Runnable onDone;

    public MsConnectCheckTask(LicenseManager manager, ILogin.Callbacks login, LicenseManager.LicenseOptions operator, Runnable onDone) {
        this.manager = manager;
        this.login = login;
        this.operator = operator;
        this.onDone = onDone;
    }

    @Override
    public void doInBackground() {
        AdSettings2.getFileCommanderId();
        boolean hasNonFontsPayment = false;
        List packageNames = LicenseManager.getPackageNames(manager, hasNonFontsPayment);
        LicenseManager.LicenseQueryCallback callback = manager.new LicenseQueryCallback(11, null, false, operator, onDone, null, null);
        ((ConnectLogin) login).queryBulkFeatures("FILECOMMANDER_NOW", packageNames, callback, false);
    }
}
