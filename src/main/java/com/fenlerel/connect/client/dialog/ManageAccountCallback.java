/*
 * Called back by the login service after account management, it re-enables the settings dialog's
 * manage account button.
 */
package com.fenlerel.connect.client.dialog;

import com.fenlerel.login.Callback;

final class ManageAccountCallback implements Callback {
    final UserSettingsDialog dialog;

    ManageAccountCallback(UserSettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.manageAccountView.setEnabled(true);
    }
}
