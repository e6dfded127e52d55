/*
 * Closes the given user settings dialog when run; it is used as the step after signing out.
 */
package com.fenlerel.connect.client.dialog;

final class DismissRunnable implements Runnable {
    final UserSettingsDialog dialog;

    DismissRunnable(UserSettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.dismiss();
    }
}
