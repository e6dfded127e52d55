/*
 * Lists the user's cloud accounts as the entries of the account root folder, read straight from
 * AccountListUtils on each load. Its breadcrumb is a single network item, and it refuses folder
 * creation.
 */
package app.accounts;

import app.browser.grid.BaseLibraryLoader;
import app.browser.grid.DirLoadResult;
import app.browser.grid.LoadParams;
import app.fileitems.FileEntry;
import app.ui.AppContext;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.base.DirFragment;
import com.fenlerel.office.AccountListUtils;
import com.fenlerel.office.filesList.IAccountEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The root of the accounts (account:// and remotefiles://): one folder for each account the user added. */
public class AccountsListFragment extends DirFragment {

    @Override
    public BaseLibraryLoader createLoader() {
        return new BaseLibraryLoader() {
            @Override
            public DirLoadResult loadData(LoadParams params) {
                List<FileEntry> entries = new ArrayList<>();
                // Each account entry is cast to FileEntry, so the provider must list only entries
                // that are also FileEntry; keeps the provider's order, and no accounts gives an
                // empty folder.
                for (IAccountEntry entry : AccountListUtils.listAccounts())
                    entries.add((FileEntry) entry);
                return new DirLoadResult(entries);
            }
        };
    }

    @Override
    public List<LocationInfo> getLocations() {
        // A single crumb: the network header text pointing at ACCOUNTS_URI.
        return Collections.singletonList(new LocationInfo(AppContext.get().getString(R.string.navigation_header_network), FileEntry.ACCOUNTS_URI));
    }

    @Override
    public void createFolder(String name) {
        // accounts are added through their sign-in, not made as folders
        Debug.failAssert();
    }
}
