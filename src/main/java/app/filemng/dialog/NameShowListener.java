/*
 * Once the dialog is shown, asks the input method manager to bring up the soft keyboard for the
 * name dialog's edit field.
 */
package app.filemng.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

import app.ui.AppContext;

import com.fenlerel.libfilemng.fragment.dialog.NameDialogFragment;

public class NameShowListener implements DialogInterface.OnShowListener {

    public final NameDialogFragment nameFragment;

    public NameShowListener(final NameDialogFragment nameFragment) {
        this.nameFragment = nameFragment;
    }

    @Override
    public void onShow(final DialogInterface dialog) {
        InputMethodManager mgr = (InputMethodManager)
                AppContext.get().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as not explicitly made by the user, so the system may
        // decline it.
        mgr.showSoftInput(nameFragment.nameEditText, InputMethodManager.SHOW_IMPLICIT);
    }
}
