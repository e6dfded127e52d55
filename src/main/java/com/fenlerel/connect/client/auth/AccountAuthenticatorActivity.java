package com.fenlerel.connect.client.auth;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import app.ui.AppContext;

import com.fenlerel.filemao.R;
import app.login.LoginActivity;

import app.util.DialogUtils;

/**
 * Login screen that shows the single-account dialog when an account already exists, and otherwise
 * hands off to the login flow.
 */
public final class AccountAuthenticatorActivity extends LoginActivity {
    public static final int defaultState;

    static {
        defaultState = 0;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.authenticator);
        String email = AppContext.get().getAccountName();
        // Login starts both when there is no account and when the dialog could not be shown, so
        // the activity never sits on a blank screen.
        if (email == null || !showSingletonAccountDialog()) {
            showLogin(true);
            return;
        }
        // The dialog is up here, so the progress bar is hidden; 8 is View.GONE.
        View findViewById = findViewById(R.id.progress_bar);
        ((ProgressBar) findViewById).setVisibility(8);
    }

    // Shows the single-account notice dialog
    public final boolean showSingletonAccountDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.fenlerel_account_singleton);
        builder.setPositiveButton(R.string.ok, null);
        builder.setOnDismissListener(dialog -> finish());
        // Set before showing, so tapping outside also closes the activity along with the dialog.
        setFinishOnTouchOutside(true);
        // Returns whatever DialogUtils.showDialog reports; onCreate falls back to login when it
        // returns false.
        return DialogUtils.showDialog(builder.create());
    }
}
