/*
 * Finishes the manage-account redirect started from the settings dialog: it re-enables the manage
 * button, which the click handler disabled, and forces an immediate license reload.
 */
package b.a.verify.ui;

import app.login.LoginCallback;

import app.inapp.googleplay.LicenseManager;

public class ManageAccountCallback implements LoginCallback {

    public final SettingsDialog dialog;

    public ManageAccountCallback(SettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDone() {
        dialog.manageAccountButton.setEnabled(true);
        LicenseManager.getInstance().reloadLicenseNow(true);
    }
}
