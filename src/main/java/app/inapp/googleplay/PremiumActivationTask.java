/*
 * Fetches licence features after PurchaseVerifyTask has handled its payments. PurchaseVerifyTask
 * puts this task in its postAction list, which is handed to LicenseManager.runTasks after the save
 * tasks. It builds a LicenseQueryCallback from the verify task's activation type, payments, onDone
 * and extra data, logs it, and sends the bulk query through the ConnectLogin. The callback
 * receives onDone, so completion is reported through the query result.
 */
package app.inapp.googleplay;

import android.util.Log;

import app.async.BackgroundTask2;
import app.config2.AdSettings2;
import b.a.d0.a.account.ConnectLogin;

import com.fenlerel.login.ILogin;

import java.util.List;

public class PremiumActivationTask extends BackgroundTask2 {

    public final PurchaseVerifyTask task;
    /**
     * When withFeatures is set, this includes the item id of every payment that has an id and an
     * item id.
     */
    public final List packageNames;
    public final ILogin.Callbacks callbacks;

    public PremiumActivationTask(PurchaseVerifyTask task, ILogin.Callbacks callbacks, List packageNames) {
        this.task = task;
        this.callbacks = callbacks;
        this.packageNames = packageNames;
    }

    @Override
    public void doInBackground() {
        LicenseManager.LicenseQueryCallback callback = task.manager.new LicenseQueryCallback(task.premiumActivationType, task.payments, false, null, task.onDone, task.extraData, null);
        LicenseManager.log(Log.DEBUG, "Licenses", "executing setPremiumPurchasedWithInApp premiumActivationType = " + LicenseManager.activationTypeName(task.premiumActivationType) + " account: " + task.login.getRefreshToken() + " getFeatures callback:" + callback.toString());
        AdSettings2.getFileCommanderId();
        ((ConnectLogin) callbacks).queryBulkFeatures("FILECOMMANDER_NOW", packageNames, callback, false);
    }
}
