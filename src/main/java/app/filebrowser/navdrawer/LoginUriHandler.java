/*
 * Handles taps on navigation drawer entries, telling the caller whether it used the entry. An
 * entry with the "login" scheme and z false opens the upgrade dialog. Inside a
 * FileBrowserActivity, any other entry with z false opens its URI. With z true, an "account" URI
 * that is not a Dorleria URI asks before deleting the account. Anything else returns false so
 * another handler can try.
 */
package app.filebrowser.navdrawer;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.fileitems.FileEntry;
import app.login.LoginPrefs;
import app.resources2.AccountRemover;
import app.resources2.StringResources;
import app.resources2.UriOps;
import app.storage.saf.SafHelper;
import app.ui.AppContext;
import app.util.DialogUtils;

import com.fenlerel.libfilemng.FileBrowserActivity;

public class LoginUriHandler implements OpenHandler {
    /**
     * Shared default extras with clearBackStack set to true, used when an entry brings no extras
     * of its own.
     */
    public static final Bundle emptyArgs;

    static {
        Bundle bundle = new Bundle();
        emptyArgs = bundle;
        bundle.putBoolean("clearBackStack", true);
    }

    @Override // app.filebrowser.navdrawer.OpenHandler
    public boolean handle(DrawerNavigator drawerNavigator, boolean z, FileEntry fileEntry, View view) {
        Uri uri = fileEntry.getUri();
        if (!z && "login".equals(uri.getScheme())) {
            boolean isLoginMandatory = LoginPrefs.isLoginMandatory();
            // The last dialog argument is true only when the drawer belongs to a
            // FileBrowserActivity.
            if (drawerNavigator.activity instanceof FileBrowserActivity) {
                AppContext.getLogin().createUpgradeDialog(isLoginMandatory, isLoginMandatory, true);
            } else {
                AppContext.getLogin().createUpgradeDialog(isLoginMandatory, isLoginMandatory, false);
            }
            // The drawer is closed only if the user is already signed in after the dialog call.
            if (AppContext.getLogin().isSignedIn()) {
                drawerNavigator.drawerHolder.closeDrawer();
            }
            return true;
        } else if (!(drawerNavigator.activity instanceof FileBrowserActivity)) {
            return false;
        } else {
            FileBrowserActivity fileBrowserActivity = (FileBrowserActivity) drawerNavigator.activity;
            if (!z) {
                Bundle extras = fileEntry.getExtras();
                if (extras == null) {
                    extras = emptyArgs;
                }
                drawerNavigator.drawerHolder.closeDrawer();
                fileBrowserActivity.openUri(uri, null, extras);
                return true;
            } else if (!"account".equals(UriOps.getScheme(uri)) || UriOps.isDorleRiaUri(uri)) {
                return false;
            } else {
                DialogUtils.show(SafHelper.createWarningDialog(fileBrowserActivity, StringResources.delete_account_confirmation, fileBrowserActivity.getString(StringResources.delete_account_message_format, fileBrowserActivity.getString(StringResources.app_name)), new AccountRemover(fileBrowserActivity, uri)));
                drawerNavigator.drawerHolder.closeDrawer();
                return true;
            }
        }
    }
}
