package actions;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import app.ui.AppContext;

/**
 * "Cancel" on the install progress: interrupts the running install (as the notification's Cancel
 * does) and closes the dialog.
 */
public class CancelInstallListener implements DialogInterface.OnClickListener {

    public final DialogFragment fragment;

    public CancelInstallListener(DialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        AppContext.get().sendBroadcast(new Intent("INSTALL_SERVICE_INTERRUPT"));
        fragment.dismissAllowingStateLoss();
    }
}
