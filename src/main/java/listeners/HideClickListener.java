package listeners;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

/**
 * "Hide" on an install dialog: closes the dialog and leaves the install running (its notification
 * stays).
 */
public class HideClickListener implements DialogInterface.OnClickListener {

    public final Dialog dialog;
    public final DialogFragment fragment;

    public HideClickListener(Dialog dialog) {
        this.dialog = dialog;
        this.fragment = null;
    }

    public HideClickListener(DialogFragment fragment) {
        this.dialog = null;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        if (fragment != null)
            fragment.dismissAllowingStateLoss();
        else
            dialog.dismiss();
    }
}
