package app.filemng.dialog;

import android.content.DialogInterface;

import app.ui.common.ConfirmDialogListener;

import com.fenlerel.libfilemng.fragment.dialog.AlertDialogFragment;

/**
 * Forwards a dialog button click to the handler of the fragment given at construction. The handler
 * is read at click time, so one set after construction is still used.
 */
public class AlertButtonListener implements DialogInterface.OnClickListener {

    public final AlertDialogFragment dialogFragment;

    public final int buttonIndex;

    /**
     * Constructor takes a dialog fragment reference.
     *
     * @param dialogFragment The dialog fragment reference.
     * @param buttonIndex    The button index.
     */
    public AlertButtonListener(final AlertDialogFragment dialogFragment, final int buttonIndex) {
        this.dialogFragment = dialogFragment;
        this.buttonIndex = buttonIndex;
    }

    /**
     * Called when a dialog button is pressed.
     *
     * @param dialog The dialog.
     * @param which  The button id.
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        ConfirmDialogListener handler = dialogFragment.handler;

        // With no handler the click is ignored. A "which" value other than positive, negative or
        // neutral is also ignored.
        if (handler != null) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // buttonIndex is passed through unchanged, so one handler can tell apart the
                // listeners that share it.
                handler.onPositive(dialog, buttonIndex);
            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                handler.onNegative(dialog, buttonIndex);
            } else if (which == DialogInterface.BUTTON_NEUTRAL) {
                handler.onNeutral(dialog, buttonIndex);
            }
        }
    }
}
