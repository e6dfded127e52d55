/*
 * Activity that forwards its lifecycle events to the ILogin from AppContext.getLogin(), fetched
 * anew in each callback. It tracks up to three dialogs (login, settings and log-out) so that it
 * can dismiss them on finish or destroy. showLogin creates the sign-in dialog only when none is
 * held. A dismiss listener clears the field so that a later call can create another.
 */
package app.login;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.ui.ActivityWithOptions;
import app.ui.AppContext;
import b.a.verify.ui.SignOutHandler;

import com.fenlerel.login.ILogin;

public class LoginActivity extends ActivityWithOptions {

    public static final String TAG = "LoginDialogsActivity";

    public static final String SHOULD_INITIALIZE_FACEBOOKSDK = "initialize_facebook_sdk";

    public LogOutDialogHolder _logOutDialog = null;
    public Dialog _loginDialog = null;
    public Dialog _settingsDialog = null;

    public void setLoginDialog(Dialog dialog) {
        _loginDialog = dialog;
    }

    public void setLogOutDialog(LogOutDialogHolder logoutDialog) {
        _logOutDialog = logoutDialog;
    }

    public void setSettingsDialog(Dialog dialog) {
        _settingsDialog = dialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppContext.getLogin().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();
        AppContext.getLogin().loginWithListener(this);
    }

    @Override
    public void onResume() {
        // onAccountRemoved runs before super.onResume. With DefaultLogin it asserts the activity's
        // subclass.
        AppContext.getLogin().onAccountRemoved(this);
        super.onResume();
        final ILogin login = AppContext.getLogin();
        // Open login dialogs are closed on resume only when a user is signed in.
        if (login.isSignedIn()) {
            login.dismissDialogs(ILogin.DismissDialogs.LOGIN);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppContext.getLogin().onUserUpdated(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        AppContext.getLogin().saveState(outState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContext.getLogin().restoreState(this, savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppContext.getLogin().handleActivityIntent(this, intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismiss failures are ignored, so the listener call below still runs; this includes a
        // ClassCastException from dismissLogOutDialog.
        try {
            dismissShownDialogs();
        } catch (Throwable e) {
            // ignored
        }
        // Runs after super.onDestroy and passes this activity to the login's registerListener.
        AppContext.getLogin().registerListener(this);
    }

    @Override
    public void finish() {
        // Dismisses the login dialog and drops the reference before the activity finishes.
        if (_loginDialog != null) {
            _loginDialog.dismiss();
            _loginDialog = null;
        }
        super.finish();
    }

    public void dismissLoginDialog() {
        if (_loginDialog != null) {
            try {
                // isShowing avoids dismissing a hidden dialog. Any Throwable is ignored and the
                // field is cleared either way, so a later showLogin can create a new dialog.
                if (_loginDialog.isShowing())
                    _loginDialog.dismiss();
            } catch (Throwable fartinparty) {
                // ignored
            }
            _loginDialog = null;
        }
    }

    public void dismissSettingsDialog() {
        if (_settingsDialog != null) {
            try {
                if (_settingsDialog.isShowing())
                    _settingsDialog.dismiss();
            } catch (Throwable fartinparty) {
                // ignored
            }
            _settingsDialog = null;
        }
    }

    public void dismissLogOutDialog() {
        if (_logOutDialog != null) {
            // The holder must be a SignOutHandler, or the cast throws ClassCastException.
            final SignOutHandler dialog = (SignOutHandler) _logOutDialog;
            if (dialog.dialog != null) {
                try {
                    if (dialog.dialog != null && dialog.dialog.isShowing())
                        dialog.dialog.dismiss();

                } catch (Throwable fartinparty) {
                    // ignored
                }
                // Clears the handler's own dialog field as well as the holder reference below.
                dialog.dialog = null;
            }
            _logOutDialog = null;
        }
    }

    public void dismissShownDialogs() {
        dismissLoginDialog();
        dismissSettingsDialog();
        dismissLogOutDialog();
    }

    /**
     * show login dialog
     */
    public void showLogin(final boolean dueToManualRequest) {

        final ILogin login = AppContext.getLogin();

        // Skipped when a dialog is already held, so repeated calls do not stack dialogs.
        if (_loginDialog == null) {
            // Going by the parameter names, needAccounts is false, alphaAnimTime is 5 and
            // allProviders comes from dueToManualRequest. A null result leaves _loginDialog null.
            _loginDialog = login.createSignInDialog(false, 5, dueToManualRequest);
            if (_loginDialog != null) {
                _loginDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Clearing the field when the dialog closes lets the next showLogin build
                        // a fresh one.
                        _loginDialog = null;
                    }
                });
            }
        }

    }
}
