/*
 * Shows a dialog that starts as a sign-in form and can switch to a sign-up form with a password
 * confirmation field. Pressing the sign-up button hides it, and collectValues, isInputValid and
 * submit check that button's isShown to tell which mode is active. While the button shows, input
 * is always valid and submit calls onSubmit. Once it is hidden, input is valid only when the
 * confirm field matches the stored password, and submit calls onSignUp. In sign-up mode the
 * listener must implement SugarSyncSignUpListener.
 */
package com.fenlerel.sugarsync;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.dialog2.InputDialog;
import com.fenlerel.connect.client.ResourceIds;

/**
 * The SugarSync sign up dialog.
 */
public final class SugarSyncSignUpDialog extends InputDialog implements View.OnClickListener {
    
    /**
     * The initializing constructor.
     * 
     * @param listener The sign up listener.
     * @param context The dialog context.
     */
    public SugarSyncSignUpDialog(final InputDialogListener listener, final Context context) {
        // The trailing byte selects the base dialog's alternate constructor.
        super(null, listener, context, (byte) 0);
        // The positive button starts labelled for sign in; onClick relabels it when the form
        // switches to sign up.
        setPositiveText(ResourceIds.StringIds.sign_in);
        setNegativeText(ResourceIds.StringIds.cancel);
    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        setDialogView(LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutIds.sugarsyncsignup_dlg, null));
        setTitle("SugarSync");
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected final void onStart() {
        // Listeners are attached in onStart, after onCreate has inflated the layout, so
        // findViewById can find these views; every edit of the confirm field refreshes the
        // positive button.
        getSignUpButton().setOnClickListener(this);
        getConfirmPasswordField().addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }
            
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }
            
            @Override
            public void afterTextChanged(final Editable s) {
                updatePositiveButton();
            }
        });
        super.onStart();
    }
    
    @Override
    public final void onClick(final View view) {
        if (view.getId() == ResourceIds.Id.signup_btn) {
            // Hiding the button switches to sign-up mode for the rest of the dialog's life; no
            // code here shows it again.
            view.setVisibility(View.GONE);
            ((TextView)findViewById(ResourceIds.Id.confirm_password_label)).setVisibility(View.VISIBLE);
            getConfirmPasswordField().setVisibility(View.VISIBLE);
            getDialogButton(DialogInterface.BUTTON_POSITIVE).setText(ResourceIds.StringIds.sign_up);
            // Re-checked at once because isInputValid now requires the confirm field to match the
            // password.
            updatePositiveButton();
        }
    }
    
    /**
     * @see InputDialog#collectValues()
     */
    @Override
    protected final String[] collectValues() {
        // In sign-in mode, while the sign-up button is shown, this returns null.
        if (!getSignUpButton().isShown()) {
            return new String[] {getSignUpButton().getText().toString()};
        }
        return null;
    };
    
    @Override
    protected final EditText getFirstField() {
        return (EditText)findViewById(ResourceIds.Id.sugarsync_email);
    }
    
    /**
     * @see InputDialog#getSecondField()
     */
    @Override
    protected final EditText getSecondField() {
        return ((EditText)findViewById(ResourceIds.Id.sugarsync_pass));
    }
    
    /**
     * @return The 'confirm password' EditText field.
     */
    private EditText getConfirmPasswordField() {
        return (EditText)findViewById(ResourceIds.Id.confirm_password);
    }
    
    private Button getSignUpButton() {
        return (Button)findViewById(ResourceIds.Id.signup_btn);
    }
    
    /**
     * @see InputDialog#isInputValid()
     */
    @Override
    protected final boolean isInputValid() {
        // In sign-up mode the confirm field must equal secondaryText, and a null secondaryText
        // makes the input invalid. Example: password "abc" with confirm "ab" gives false, and it
        // turns true once the confirm field reads "abc".
        return getSignUpButton().isShown() ||
                ((secondaryText != null) && secondaryText.equals(getConfirmPasswordField().getText().toString()));
    }
    
    /**
     * Submits the entered values, or signs up when the sign up form is shown.
     * 
     * @see #collectValues()
     */
    @Override
    protected final void submit() {
        // Null field text is stored as null rather than as an empty string.
        if (getFirstField().getText() != null) {
            primaryText = getFirstField().getText().toString();
        } else {
            primaryText = null;
        }
        if (getSecondField().getText() != null) {
            secondaryText = getSecondField().getText().toString();
        } else {
            secondaryText = null;
        }
        if (listener != null) {
            // The button's visibility selects the callback: if it is shown the form is in sign-in
            // mode and onSubmit is called; if it is hidden the form is in sign-up mode and
            // onSignUp is called.
            if (getSignUpButton().isShown()) {
			    collectValues();
			    listener.onSubmit(primaryText, secondaryText);
			} else {
			    // The cast throws ClassCastException when the listener given to the constructor
			    // does not implement SugarSyncSignUpListener.
			    final SugarSyncSignUpListener signUpListener = (SugarSyncSignUpListener)listener;
			    signUpListener.onSignUp(primaryText, secondaryText);
			}
        }
    }
    
    /**
     * A listener for dialog button clicks.
     */
    public static interface SugarSyncSignUpListener extends InputDialogListener {
        
        /**
         * @param username The user name.
         * @param password The user's password.
         */
        public void onSignUp(String username, String password);
        
    }
    
}
