package app.resources2;

import android.content.DialogInterface;
import android.net.Uri;

import app.async.BackgroundTask;
import app.ui.AppContext;

import com.fenlerel.libfilemng.FileBrowserActivity;

/**
 * The confirm button of the drawer's "remove account" warning: removes the cloud account of the
 * URI (off the main thread) and then refreshes the drawer, which lists the accounts.
 */
public class AccountRemover implements DialogInterface.OnClickListener {
    public final FileBrowserActivity activity;
    public final Uri accountUri;

    public AccountRemover(FileBrowserActivity activity, Uri accountUri) {
        this.activity = activity;
        this.accountUri = accountUri;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        new BackgroundTask(() -> {
            if (UriOps.accountMethods.deleteAccount(accountUri)) {
                AppContext.mainHandler.post(() -> {
                    if (!activity.isFinishing()) {
                        activity.refreshContent();
                    }
                });
            }
        }).start();
    }
}
