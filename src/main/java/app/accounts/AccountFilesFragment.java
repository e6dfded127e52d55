package app.accounts;

import app.accounts.cache.AccountFilesLoader;
import app.async.BackgroundTask;
import app.browser.grid.BaseLibraryLoader;
import app.resources2.UriOps;
import app.ui.AppHooks;

import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.base.DirFragment;

import java.util.List;

/**
 * A folder of a cloud account (account://KIND/NAME/...): the cached listing at once, then the
 * server's (AccountFilesLoader); new folders are made through the account provider.
 */
public class AccountFilesFragment extends DirFragment {

    @Override
    public BaseLibraryLoader createLoader() {
        return new AccountFilesLoader(getCurrentUri());
    }

    @Override
    public List<LocationInfo> getLocations() {
        return UriOps.getLocationInfos(getCurrentUri());
    }

    /** Made off the UI thread; the listing is read again afterwards. */
    @Override
    public void createFolder(String folderName) {
        new BackgroundTask(() -> {
            try {
                UriOps.accountMethods.createNewFolderSyncImpl(getCurrentUri(), folderName);
            } catch (Exception e) {
                AppHooks.runOnUiThread(() -> app.promo.HelpLauncher.showError(getActivity(), e));
            }
            AppHooks.runOnUiThread(refreshRunnable);
        }).start();
    }
}
