/*
 * Shows the soft keyboard when the name dialog's edit field gains focus and hides it when the
 * field loses focus.
 */
package app.filemng.dialog;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.ui.AppContext;

import com.fenlerel.libfilemng.fragment.dialog.NameDialogFragment;

public class NameFocusListener implements View.OnFocusChangeListener {

    public final NameDialogFragment nameFragment;

    public NameFocusListener(final NameDialogFragment nameFragment) {
        this.nameFragment = nameFragment;
    }

    @Override
    public void onFocusChange(final View v, boolean hasFocus) {
        // Focus changes on any other view, or with a null view, are ignored.
        if (v != null && v.equals(nameFragment.nameEditText)) {
            if (hasFocus) {
                // Both branches post to the main handler with a 100 ms delay instead of acting
                // inline, and fetch the InputMethodManager from the application context only when
                // the runnable runs.
                AppContext.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager mgr = (InputMethodManager) AppContext.get().getSystemService(Context.INPUT_METHOD_SERVICE);
                        mgr.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
                    }
                }, 100);
            } else {
                AppContext.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager mgr = (InputMethodManager) AppContext.get().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Hiding uses the view's window token as it is when the runnable runs, not
                        // when focus was lost.
                        mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }, 100);
            }
        }
    }
}
