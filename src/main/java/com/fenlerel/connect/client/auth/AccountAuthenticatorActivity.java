package com.fenlerel.connect.client.auth;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import app.ui.AppContext;
import b.a.d0.a.account.ConnectAccount;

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
        boolean signedIn = AppContext.getLogin().isSignedIn(); // a user signed in by phone has no email
        // The device's account settings open this screen to add an account, and only one may be
        // added. The app's own screens open it to sign in, or signed in for the account screen.
        // Login starts both when there is no account and when the dialog could not be shown, so
        // the activity never sits on a blank screen.
        if (!signedIn || !getIntent().hasExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE) || !showSingletonAccountDialog()) {
            // The screen closes with the dialog it shows, whether the user signed in or not
            if (!signedIn) {
                showLogin(true);
                if (_loginDialog != null) {
                    _loginDialog.setOnDismissListener(dialog -> {
                        _loginDialog = null;
                        finish();
                    });
                }
            } else {
                Dialog account = AppContext.getLogin().createUpgradeDialog(false, false, false);
                if (account instanceof DialogInterface.OnDismissListener) {
                    account.setOnDismissListener(dialog -> {
                        ((DialogInterface.OnDismissListener) account).onDismiss(dialog);
                        finish();
                    });
                }
            }
            return;
        }
        // The dialog is up here, so the progress bar is hidden.
        View progressBar = findViewById(R.id.progress_bar);
        ((ProgressBar) progressBar).setVisibility(View.GONE);
    }

    /**
     * Opened by the device's account settings, the screen tells them of the account that the
     * sign-in added, or that none was.
     */
    @Override
    public void finish() {
        AccountAuthenticatorResponse response = getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
        ConnectAccount user = AppContext.getLogin().isSignedIn() ? AppContext.getConnect().getCurrentUser() : null;
        if (response != null && !isFinishing()) {
            if (user != null) {
                Bundle result = new Bundle();
                result.putString(AccountManager.KEY_ACCOUNT_NAME, DeviceAccountsKt.getAccountName(user.tokenAndExpiration.getApiToken()));
                result.putString(AccountManager.KEY_ACCOUNT_TYPE, DeviceAccountsKt.getAccountType());
                response.onResult(result);
            } else {
                response.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
            }
        }
        super.finish();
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
