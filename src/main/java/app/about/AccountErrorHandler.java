/*
 * Shared handler that reports Google Drive, OneDrive and Box account errors through HelpLauncher's
 * error dialog, and can close the calling activity once the user dismisses that dialog.
 */
package app.about;

import android.app.Activity;
import android.content.DialogInterface;

import app.promo.HelpLauncher;

import com.fenlerel.office.jalbeVex.accounts.BoxAccount;
import com.fenlerel.office.jalbeVex.accounts.GoogleAccount2;
import com.fenlerel.office.jalbeVex.accounts.OneDriveAccount;

public class AccountErrorHandler implements GoogleAccount2.ErrorHandler, OneDriveAccount.ErrorHandler, BoxAccount.ErrorHandler {
    public static final AccountErrorHandler INSTANCE = new AccountErrorHandler();

    @Override
    public final void showError(final Throwable error, final Activity activity, final boolean finish) {
        // With a null activity nothing is shown and the error is dropped.
        if(activity != null) {
            HelpLauncher.showErrorDialog(activity, error, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface di) {
                    // Finishing waits for dismissal so the user can read the error first; with
                    // finish false the activity stays open.
                    if (finish) {
                        activity.finish();
                    }
                }
            });
        }
    }
}
