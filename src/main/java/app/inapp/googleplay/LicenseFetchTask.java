/*
 * Queries license features in bulk for the app's package names through the login callbacks given
 * at construction. The results go to a LicenseManager.LicenseQueryCallback built on the owning
 * manager.
 */
package app.inapp.googleplay;

import app.async.BackgroundTask2;
import app.config2.AdSettings2;
import b.a.d0.a.account.ConnectLogin;

import com.fenlerel.login.ILogin;

import java.util.List;

public class LicenseFetchTask extends BackgroundTask2 {
    public final ILogin.Callbacks callback;
    public final LicenseManager owner;

    public LicenseFetchTask(LicenseManager owner, ILogin.Callbacks callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void doInBackground() {
        // The callbacks must be a ConnectLogin; the cast below throws otherwise.
        ILogin.Callbacks callbacks = callback;
        AdSettings2.getFileCommanderId();
        List packageNames = LicenseManager.getPackageNames(owner, false);
        // The runnable passed in clears LicenseManager.userLoggedIn whenever the callback runs it;
        // most other arguments are null or false.
        LicenseManager.LicenseQueryCallback queryCallback = owner.new LicenseQueryCallback(11, null, false, null, new Runnable() {
            @Override
            public void run() {
                LicenseManager.userLoggedIn = false;
            }
        }, null, null);
        ((ConnectLogin) callbacks).queryBulkFeatures("FILECOMMANDER_NOW", packageNames, queryCallback, false);
    }
}
