/*
 * Wraps an Android Dialog as a Popup and reports its dismissal first to the registered
 * PopupListener, then to an optional extra dismiss listener. show only prepares the dialog and
 * sets this object as its dismiss listener. If that cannot be done, the listener is told of a
 * dismissal at once.
 */
package app.about;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import app.util.DialogUtils;
import app.resources2.Popup;

public class DismissibleDialog implements Popup, DialogInterface.OnDismissListener {
    public PopupListener callback;
    public Dialog dialog;
    public DialogInterface.OnDismissListener userDismissListener;

    public DismissibleDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void setListener(PopupListener receiver) {
        callback = receiver;
    }

    @Override
    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface di) {
        // Each listener is cleared after it is called, so each fires at most once even if dismiss
        // events repeat.
        if (callback != null) {
            callback.onPopupDismissed(this, false);
            callback = null;
        }
        if (userDismissListener != null) {
            userDismissListener.onDismiss(di);
            userDismissListener = null;
        }
    }

    @Override
    public void show(Activity activity) {

        try {
            if (dialog != null) {
                DialogUtils.prepareDialog(dialog);
                dialog.setOnDismissListener(this);
                // success
                return;
            }
        } catch (Exception e) {
            // do nothing
        }
        // Reached when dialog is null or preparing it threw. callback is not null-checked here, so
        // setListener must be called before show.
        callback.onPopupDismissed(this, false);
    }
}
