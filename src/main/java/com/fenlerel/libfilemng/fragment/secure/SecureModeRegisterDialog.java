/*
 * Sets up secure mode for the first time. The user enters a passphrase twice and ticks an
 * agreement box, then register checks the fields in order and shows one error at a time. On
 * success it notifies an optional ResultListener target, stores the password, marks the session
 * enabled, active and registered, and dismisses, which lets the base class send
 * onSecureModeChanged(true). onCreateView keeps the form usable while the keyboard is open,
 * through window resizing and scrolling, and flips the arrow on an expandable info panel.
 */
package com.fenlerel.libfilemng.fragment.secure;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import app.attribution.Analytics;
import app.resources2.DrawableIds;
import app.util.DialogUtils;
import app.browser.DrawableRes2;
import app.browser.IdRes;
import app.browser.LayoutRes2;
import app.browser.StringIds2;
import com.fenlerel.libfilemng.cryptography.SecureFileSession;

import com.google.android.material.textfield.TextInputLayout;
import com.fenlerel.android.ui.ExpandablePanel;

public class SecureModeRegisterDialog extends SecureModeBaseDialog {

    public TextInputLayout passwordLayout;
    public TextInputLayout confirmLayout;
    public EditText passwordField;
    public EditText confirmField;
    public CheckBox agreeCheckBox;
    public ScrollView scrollView;

    public static void register(SecureModeRegisterDialog dialog) {
        // All three errors are cleared first, so only the problem found on this attempt is shown.
        dialog.passwordLayout.setError(null);
        dialog.confirmLayout.setError(null);
        dialog.agreeCheckBox.setError(null);
        String password = dialog.passwordField.getText().toString();
        String confirmation = dialog.confirmField.getText().toString();
        // Checks run in order: empty passphrase, then empty or mismatched confirmation, then the
        // unticked box. For example, "abc" confirmed as "abd" sets only the confirmation error,
        // even when the box is unticked.
        if (password != null && password.length() > 0) {
            if (confirmation != null && confirmation.length() > 0 && password.equals(confirmation)) {
                if (!dialog.agreeCheckBox.isChecked()) {
                    dialog.agreeCheckBox.requestFocus();
                    dialog.agreeCheckBox.setError(dialog.getString(StringIds2.secure_mode_register_agree));
                } else {
                    dialog.result = true;
                    SecureModeBaseDialog.ResultListener resultListener =
                            dialog.<SecureModeBaseDialog.ResultListener>findTarget(SecureModeBaseDialog.ResultListener.class, false);
                    if (resultListener != null) {
                        resultListener.onSecureModeResult(dialog.result, true);
                    }
                    // As in login, the listener hears of success before the password and flags are
                    // saved.
                    SecureFileSession.setPassword(password);
                    SecureFileSession.setSecureEnabled(true);
                    SecureFileSession.setActive(true);
                    // Login does not set this flag; only this dialog does.
                    SecureFileSession.setRegistered(true);
                    dialog.dismiss();
                    Analytics.trackEvent("FB", "secure_mode", "secure_mode_register");
                    View currentFocus = dialog.getActivity().getCurrentFocus();
                    if (currentFocus != null) {
                        ((InputMethodManager) dialog.getActivity().getSystemService("input_method"))
                                .hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    }
                }
            } else {
                dialog.confirmLayout.setError(dialog.getString(StringIds2.secure_mode_register_incorrect_passphrase_confirm));
            }
        } else {
            dialog.passwordLayout.setError(dialog.getString(StringIds2.secure_mode_register_incorrect_passphrase));
        }
    }

    /**
     * Returns the view assigned in onCreateView, so this is null before the view exists.
     */
    public static ScrollView getScrollView(SecureModeRegisterDialog dialog) {
        return dialog.scrollView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes2.secure_mode_register_layout, container, false);
        passwordField = (EditText) view.findViewById(IdRes.secure_password);
        confirmField = (EditText) view.findViewById(IdRes.secure_password_confirm);
        agreeCheckBox = (CheckBox) view.findViewById(IdRes.confirm_checkbox);
        passwordLayout = (TextInputLayout) view.findViewById(IdRes.secure_password_textinputlayout);
        confirmLayout = (TextInputLayout) view.findViewById(IdRes.secure_password_confirm_textinputlayout);

        scrollView = (ScrollView) view.findViewById(IdRes.root_scrollview);

        Button button = (Button) view.findViewById(IdRes.secure_button);
        button.setOnClickListener(v -> register(this));

        // ADJUST_RESIZE shrinks the dialog window when the keyboard opens, which leaves the scroll
        // view room to bring the fields into sight.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        TextView handle = (TextView) view.findViewById(IdRes.handle_textview);
        // Sets the initial arrow; every later change comes from the panel listener below.
        Drawable downArrow = DialogUtils.getDrawable(getContext(), DrawableRes2.ic_keyboard_arrow_down);
        handle.setCompoundDrawablesWithIntrinsicBounds(null, null, downArrow, null);

        ExpandablePanel panel = (ExpandablePanel) view.findViewById(IdRes.expandable_panel);
        // The handle's arrow points up while the info is open, down while it is closed.
        panel.setOnExpandListener(new ExpandablePanel.OnExpandListener() {
            @Override
            public void onCollapse(View h, View content) {
                handle.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        DialogUtils.getDrawable(getContext(), DrawableRes2.ic_keyboard_arrow_down), null);
            }

            @Override
            public void onExpand(View h, View content) {
                handle.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        DialogUtils.getDrawable(getContext(), DrawableIds.ic_keyboard_arrow_up), null);
            }
        });

        // Touching the confirmation or typing the passphrase scrolls to the bottom, keeping the
        // fields and the button above the keyboard.
        confirmField.setOnTouchListener((v, event) -> {
            // The 200 ms delay lets the window resize for the keyboard before the scroll.
            // Returning false leaves the touch to the field, so it still gains focus and places
            // the cursor.
            scrollView.postDelayed(() -> scrollView.fullScroll(View.FOCUS_DOWN), 200);
            return false;
        });
        passwordField.setOnKeyListener((v, keyCode, event) -> {
            // Posted so the scroll runs after the key event has been handled. Returning false lets
            // the key reach the field, so the text is still typed.
            scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
            return false;
        });
        return view;
    }

}
