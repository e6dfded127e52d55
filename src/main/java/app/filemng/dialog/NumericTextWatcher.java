/*
 * Enables the alert dialog's positive button only while the edited text parses as a Java int.
 */
package app.filemng.dialog;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.app.AlertDialog;

public final class NumericTextWatcher implements TextWatcher {

    /**
     * Must be an AlertDialog at run time, because afterTextChanged casts it to reach the positive
     * button.
     */
    public final Dialog dialog;

    public NumericTextWatcher(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean validNumber;
        // Integer.parseInt decides validity: "42" and "-7" enable the button, while "", "4.2" or
        // "3000000000" (beyond int range) throw and disable it.
        try {
            int number = Integer.parseInt(s.toString());
            validNumber = true;
        } catch (Exception ex) {
            validNumber = false;
        }
        if (!validNumber) {
            ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).setEnabled(false);
        } else {
            ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).setEnabled(true);
        }
    }
}
