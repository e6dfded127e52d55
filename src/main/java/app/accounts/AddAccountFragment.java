/*
 * A one-location list of cloud account kinds, loaded by AddAccountLoader, where context menus,
 * search and folder creation are turned off. Activating an AddAccountEntry starts sign-in for its
 * kind; any other entry goes to DirFragment's own handling. startSignIn builds a new account with
 * a null argument for the chosen kind. DropBox goes straight to its own auth screen. BoxNet,
 * SkyDrive and Google accounts are first registered as pending with AccountAuthActivity, which is
 * then started in NewAccount mode.
 */
package app.accounts;

import android.accounts.AccountManager;

import androidx.annotation.NonNull;

import app.accounts.cache.AddAccountLoader;
import app.browser.grid.BaseLibraryLoader;
import app.fileitems.FileEntry;
import app.ui.AppContext;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.dropbox.MsDropboxAuthActivity;
import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.base.DirFragment;
import com.fenlerel.office.AccountAuthActivity;
import com.fenlerel.office.filesList.AddAccountEntry;
import com.fenlerel.office.jalbeVex.AccountType;
import com.fenlerel.office.jalbeVex.accounts.BaseAccount;
import com.fenlerel.office.jalbeVex.accounts.BoxAccount;
import com.fenlerel.office.jalbeVex.accounts.DropBoxAcc2;
import com.fenlerel.office.jalbeVex.accounts.GoogleAccount2;
import com.fenlerel.office.jalbeVex.accounts.OneDriveAccount;

import java.util.Collections;
import java.util.List;

/**
 * The add_account:// list: the cloud kinds AddAccountLoader lists. Clicking one starts the
 * sign-in of a new account of that kind; the sign-in adds the account (AccountMethods).
 */
public class AddAccountFragment extends DirFragment {

    @Override
    public List<LocationInfo> getLocations() {
        // The breadcrumb is a single location, titled with the add-cloud string and pointing at
        // the add-account URI.
        return Collections.singletonList(new LocationInfo(AppContext.get().getString(R.string.add_cloud_button), FileEntry.ADD_ACCOUNT_URI));
    }

    @Override
    public BaseLibraryLoader createLoader() {
        return new AddAccountLoader();
    }

    @Override
    public void createFolder(String name) {
        // Folders can't be made in this list, so reaching this is treated as an assertion failure
        // and nothing is created.
        Debug.failAssert();
    }

    @Override
    public boolean isContextMenuEnabled() {
        return false;
    }

    @Override
    public boolean isSearchAllowed() {
        return false;
    }

    @Override
    public boolean onEntryActivated(@NonNull FileEntry entry, boolean openWith) {
        // Returning true after starting sign-in marks the activation as handled.
        if (!(entry instanceof AddAccountEntry))
            return super.onEntryActivated(entry, openWith);
        startSignIn(((AddAccountEntry) entry).type);
        return true;
    }

    /** Starts the sign-in of a new account of the kind, each kind through its own sign-in screen. */
    public static void startSignIn(AccountType type) {
        BaseAccount account;
        switch (type) {
            case DropBox:
                // DropBox has its own auth activity and returns here, before the pending-account
                // registration below.
                MsDropboxAuthActivity.startAuth(new DropBoxAcc2(null));
                return;
            case BoxNet:
                BoxAccount box = new BoxAccount(null);
                box.getSession(true);
                account = box;
                break;
            case SkyDrive:
                account = new OneDriveAccount(null);
                break;
            case Google:
                GoogleAccount2 google = new GoogleAccount2(null);
                // the user picks the Google account first; its result comes back to the account
                google.pendingAuthIntent = AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"}, false, null, null, null, null);
                account = google;
                break;
            default:
                // An unlisted kind fails an assertion and returns without starting any sign-in.
                Debug.failAssert();
                return;
        }
        // The account is registered before the auth screen starts. The screen is given the
        // account's toString and the kind.
        AccountAuthActivity.addPendingAccount(account);
        AccountAuthActivity.startAuthActivity(account.toString(), type, AccountAuthActivity.AccAuthMode.NewAccount);
    }
}
