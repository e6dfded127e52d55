/*
 * Shared base for the secure-mode dialogs. It builds a fullscreen dialog titled for secure mode
 * and paints its orientation-handling layout with a color taken from the theme. When the dialog is
 * dismissed, it reports a result that a subclass has set to a ResultListener target. In the login
 * and register subclasses, the listener first gets onSecureModeResult from the subclass and then
 * onSecureModeChanged from onDismiss here.
 */
package com.fenlerel.libfilemng.fragment.secure;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.TypedValue;

import app.res.AttrIds;
import app.browser.IdRes;
import app.browser.StringIds2;

import com.fenlerel.libfilemng.fragment.dialog.BaseDialogFragment;
import com.fenlerel.office.ui.ConfigurationHandlingLinearLayout;
import app.dorbenix.FullscreenDialog;

@Deprecated
public class SecureModeBaseDialog extends BaseDialogFragment {

    /**
     * Stays null unless a subclass sets it. The subclasses here only ever set it to true, so
     * onDismiss reports only successful outcomes.
     */
    public Boolean result;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FullscreenDialog dialog = new FullscreenDialog(getActivity());
        dialog.setTitle(StringIds2.secure_mode);
        ConfigurationHandlingLinearLayout linearLayout =
                (ConfigurationHandlingLinearLayout) dialog.findViewById(IdRes.orientation_handling_linear_layout);
        if (linearLayout != null) {

            TypedValue tv = new TypedValue();

            TypedArray backgroundStyleArray = getActivity().obtainStyledAttributes(tv.data, new int[]{AttrIds.fb_secure_background});
            // If the theme does not define the attribute, getColor falls back to the default of 0.
            int fb_secure_background = backgroundStyleArray.getColor(0, 0);
            backgroundStyleArray.recycle();

            linearLayout.setBackgroundColor(fb_secure_background);
        }

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // A dismissal that left result null, such as closing the dialog without logging in or
        // registering, notifies nobody.
        if (result != null) {
            ResultListener resultListener = findTarget(ResultListener.class, false);
            if (resultListener != null) {
                resultListener.onSecureModeChanged(result);
            }
        }
    }

    @Deprecated
    public static interface ResultListener {
        /**
         * isRegistering is true when the register dialog calls this and false when the login
         * dialog calls it.
         */
        void onSecureModeResult(boolean result, boolean isRegistering);

        void onSecureModeChanged(boolean result);
    }
}
