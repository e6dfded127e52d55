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
import app.analytics.AnalyticsManager;
import app.browser.IdRes;
import app.browser.LayoutRes2;
import app.browser.StringIds2;
import app.secure.ui.LoginClickListener;
import app.lib.filemng.fragment.secure.LoginEditorActionListener;
import app.secure.ui.LoginKeyboardShower;
import app.secure.crypto.SecureFiles;

import com.google.android.material.textfield.TextInputLayout;

public class SecureModeLoginDialog extends SecureModeBaseDialog {

    public EditText passwordField;
    public TextInputLayout passwordLayout;

    public static EditText getPasswordField(SecureModeLoginDialog dialog) {
        return dialog.passwordField;
    }

    /**
     * Empty input, no stored hash or a mismatch all show the same incorrect passphrase error and
     * return focus to the field.
     */
    public static void tryLogin(SecureModeLoginDialog dialog) {
        String password = dialog.passwordField.getText().toString();
        if (password != null && password.length() > 0) {
            boolean wrongPassword;
            // no stored hash means there is nothing to log in to
            if (SecureFiles.instance.passwordHash == null) {
                wrongPassword = true;
            } else {
                String hash = SecureFiles.hashPassword(password);
                wrongPassword = !SecureFiles.instance.passwordHash.equals(hash);
            }
            if (!wrongPassword) {
                dialog.passwordLayout.setErrorEnabled(false);
                dialog.result = true;
                // findHost, not findHostOrNull, so the host must implement ResultListener. It is
                // called before the password and flags below are stored.
                dialog.findHost(SecureModeBaseDialog.ResultListener.class).onSecureModeResult(dialog.result, false);
                SecureFiles.setPassword(password);
                SecureFiles.setSecureModeEnabled(true);
                SecureFiles.instance.loggedIn = true;
                Analytics.create("secure_mode_entered").send();
                // result is already true, so dismissing also calls onSecureModeChanged(true).
                dialog.dismiss();
                AnalyticsManager.trackEvent("FB", "secure_mode", "secure_mode_login");
                View currentFocus = dialog.getActivity().getCurrentFocus();
                if (currentFocus != null) {
                    ((InputMethodManager) dialog.getActivity().getSystemService("input_method"))
                            .hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
                // Skips the error path below.
                return;
            }
        }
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
        // Posted so that the runnable runs only after the view is attached.
        passwordField.post(new LoginKeyboardShower(this));

        final Button button = (Button) view.findViewById(IdRes.secure_button);
        button.setOnClickListener(new LoginClickListener(this));
        passwordField.setOnEditorActionListener(new LoginEditorActionListener(this));
        return view;
    }

}
