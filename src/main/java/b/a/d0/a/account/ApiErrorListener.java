/*
 * Turns API errors into a sign-out. broadcastError packs an error code and a show-UI flag into an
 * API_ERROR broadcast. For a signed-in user, onReceive logs out and, when the flag is set,
 * replaces any login dialogs with an error dialog that offers sign-in. The dialog field is kept
 * between calls, so a broadcast that arrives while the earlier dialog is still showing is ignored.
 */
package b.a.d0.a.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.ui.AppContext;
import app.res.StringRes;
import b.a.verify.ui.ResponsiveDialog;
import app.image.display.ConnectLogger;
import app.login.LoginPrefs;

import com.fenlerel.connect.BroadcastHelper;
import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.login.ILogin;

public class ApiErrorListener extends BroadcastReceiver
{

    /**
     * The last error dialog shown. It stays null until the first one appears and is checked at the
     * start of each onReceive.
     */
    public Dialog dialog;

    public static void broadcastError(boolean showUI, ApiErrorCode code)
    {
        Intent i = new Intent();
        i.putExtra("api_error_code", code);
        i.putExtra("show_ui_error", showUI);
        // Only accountNotFound sets the prefill extra to false, and onReceive reads a missing
        // extra as true.
        if (ApiErrorCode.accountNotFound.equals(code))
        {
            i.putExtra("should_prefil_account", false);
        }
        BroadcastHelper.broadcast(BroadcastHelper.Type.API_ERROR, i);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (dialog != null && dialog.isShowing())
        {
            // Save the app from showing multiple consecutive dialogs.
            return;
        }

        if (!AppContext.getLogin().isSignedIn())
        {
            return;
        }

        boolean showUi = intent.getBooleanExtra("show_ui_error", false);
        ConnectLogger.log("ApiErrorBroadcastReceiver.onReceive showUiError " + showUi);

        boolean shouldPrefillAccount = intent.getBooleanExtra("should_prefil_account", true);

        // Logout happens for every signed-in broadcast, before the UI branch. The first argument
        // is the inverse of the show-UI flag.
        ConnectLogin.getInstance().logout(!showUi, shouldPrefillAccount);
        if (!showUi)
        {
            return;
        }

        // All login dialogs are dismissed before the error dialog is built, so it is not shown on
        // top of them.
        AppContext.getLogin().dismissDialogs(ILogin.DismissDialogs.ALL);

        Activity activity = AppContext.get().getCurrentActivity();
        // With no current activity the logout still stands, but no dialog is shown and dialog
        // keeps its previous value.
        if (activity == null)
        {
            return;
        }

        dialog = ResponsiveDialog.showDialog(activity, StringRes.error_dialog_title, StringRes.common_api_error, StringRes.sign_in, new Runnable()
        {
            @Override
            public void run()
            {
                // The login's own sign-in: without a sign-in host on top it opens the sign-in screen
                AppContext.getLogin().createSignInDialog(false, 0, LoginPrefs.isLoginMandatory());
            }
        }, StringRes.cancel);
    }
}
