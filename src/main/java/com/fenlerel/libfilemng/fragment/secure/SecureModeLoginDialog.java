/*
 * Asks for the secure-mode passphrase and unlocks secure mode when its hash matches the hash
 * SecureFileSession holds. onCreateView wires both the button and the keyboard's action key to
 * tryLogin. tryLogin either shows an error on the password layout or, on a match, notifies the
 * target listener, stores the password, enables and activates the session, and dismisses. That
 * dismissal makes the base class send onSecureModeChanged(true) as a second notification.
 */
package com.fenlerel.libfilemng.fragment.secure;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.attribution.Analytics;
import app.browser.IdRes;
import app.browser.LayoutRes2;
import app.browser.StringIds2;
import android.view.inputmethod.EditorInfo;
import com.fenlerel.libfilemng.cryptography.SecureFileSession;

import com.google.android.material.textfield.TextInputLayout;

public class SecureModeLoginDialog extends SecureModeBaseDialog {

    public EditText passwordField;
    public TextInputLayout passwordLayout;

    /**
     * Returns the field assigned in onCreateView, so this is null before the view has been
     * created.
     */
    public static EditText getPasswordField(SecureModeLoginDialog dialog) {
        return dialog.passwordField;
    }

    /**
     * Empty input, a missing stored hash and a hash mismatch all end in the same
     * incorrect-passphrase error at the bottom. Only a match returns early.
     */
    public static void tryLogin(SecureModeLoginDialog dialog) {
        String password = dialog.passwordField.getText().toString();
        if (password != null && password.length() > 0) {
            boolean wrongPassword;
            // no stored hash means there is nothing to log in to
            if (SecureFileSession.getPasswordHash() == null) {
                wrongPassword = true;
            } else {
                String hash = SecureFileSession.hashPassword(password);
                // Only hashes are compared. The entered password itself is handed to
                // SecureFileSession only after a match.
                wrongPassword = !SecureFileSession.getPasswordHash().equals(hash);
            }
            if (!wrongPassword) {
                dialog.passwordLayout.setErrorEnabled(false);
                dialog.result = true;
                // findTarget with requireTarget, so the host must implement ResultListener. It is
                // called before the password and flags below are stored.
                dialog.<SecureModeBaseDialog.ResultListener>findTarget(SecureModeBaseDialog.ResultListener.class, true).onSecureModeResult(dialog.result, false);
                SecureFileSession.setPassword(password);
                SecureFileSession.setSecureEnabled(true);
                SecureFileSession.setActive(true);
                Analytics.create("secure_mode_entered").send();
                dialog.dismiss();
                Analytics.trackEvent("FB", "secure_mode", "secure_mode_login");
                // The keyboard is hidden after dismissal, using whichever view in the activity now
                // holds focus, if any.
                View currentFocus = dialog.getActivity().getCurrentFocus();
                if (currentFocus != null) {
                    ((InputMethodManager) dialog.getActivity().getSystemService("input_method"))
                            .hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
                return;
            }
        }
        // Reached for empty input as well as for a wrong passphrase. Focus goes back to the field
        // so the user can type again.
        dialog.passwordLayout.setErrorEnabled(true);
        dialog.passwordLayout.setError(dialog.getString(StringIds2.secure_mode_incorrect_passphrase));
        dialog.passwordField.requestFocus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes2.secure_mode_login_layout, container, false);
        TextView title = (TextView) view.findViewById(IdRes.secure_title);
        passwordLayout = (TextInputLayout) view.findViewById(IdRes.secure_password_textinputlayout);
        passwordLayout.setErrorEnabled(false);
        passwordField = (EditText) view.findViewById(IdRes.secure_password);
        passwordField.requestFocus();
        // Posted so the keyboard request runs once the field is attached and focused. The activity
        // check skips it if the fragment has already lost its activity by then.
        passwordField.post(() -> {
            if (getActivity() != null) {
                ((InputMethodManager) getActivity().getSystemService("input_method"))
                        .showSoftInput(passwordField, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        final Button button = (Button) view.findViewById(IdRes.secure_button);
        button.setOnClickListener(v -> tryLogin(this));
        // The keyboard's done/go action logs in like the button.
        passwordField.setOnEditorActionListener((v, actionId, event) -> {
            // IME_NULL covers a hardware Enter key. Returning true consumes the action so the
            // field does not handle it any further.
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO
                    || actionId == EditorInfo.IME_NULL) {
                tryLogin(this);
                return true;
            }
            return false;
        });
        return view;
    }

}
