/*
 * Maps the user's choice after a copy or paste error onto the dialog button that stands for it.
 */
package com.fenlerel.libfilemng.copypaste;

import android.content.DialogInterface;

public enum ErrorResult {
    Retry(DialogInterface.BUTTON_POSITIVE),
    Cancel(DialogInterface.BUTTON_NEGATIVE),
    Skip(DialogInterface.BUTTON_NEUTRAL);

    ErrorResult(int dialogButton) {
        this.dialogButton = dialogButton;
    }

    /**
     * One of the DialogInterface BUTTON_ constants, passed through the constructor of each value.
     */
    public final int dialogButton;
}
