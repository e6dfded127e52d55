/*
 * Receives the positive, negative or neutral button press of a dialog, each with the dialog and
 * the button's which value.
 */
package app.ui.common;

import android.content.DialogInterface;

public interface ConfirmDialogListener {

    void onPositive(DialogInterface dialog, int which);

    void onNegative(DialogInterface dialog, int which);

    void onNeutral(DialogInterface dialog, int which);
}
