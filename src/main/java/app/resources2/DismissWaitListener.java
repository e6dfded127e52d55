/*
 * When the password dialog is dismissed, copies the entered password to the PasteConflictDialogs
 * waiting for it, clears its showing flag and wakes the threads waiting on its monitor.
 */
package app.resources2;

import android.content.DialogInterface;

import app.paste.PasteConflictDialogs;

public final class DismissWaitListener implements DialogInterface.OnDismissListener {
    public final PasswordDialog.Listener waiter;

    public DismissWaitListener(PasswordDialog.Listener waiter) {
        this.waiter = waiter;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        PasswordDialog.Listener listener = this.waiter;
        String password = ((PasswordDialog) dialog).password;
        // Requires the dialog to be a PasswordDialog and the listener a PasteConflictDialogs;
        // anything else throws ClassCastException.
        PasteConflictDialogs conflictDialogs = (PasteConflictDialogs) listener;
        // hand over the password and wake up the waiting thread
        synchronized (conflictDialogs) {
            // Both fields are written under the same lock that notifyAll needs, so a woken thread
            // sees the new values.
            conflictDialogs.password = password;
            conflictDialogs.passwordShowing[0] = false;
            conflictDialogs.notifyAll();
        }
    }
}
