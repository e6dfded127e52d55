/*
 * Builds the list of entries for adding a cloud account, one per provider. Three entries are added
 * every time, and one more, placed first, only when the app overlay enables it. The order of the
 * adds is the order of the list.
 */
package app.accounts.cache;

import app.about.AccountManager;
import app.browser.AppComponent;
import app.browser.grid.BaseLibraryLoader;
import app.browser.grid.DirLoadResult;
import app.browser.grid.LoadParams;
import app.config2.AdSettings2;
import app.fileitems.FileEntry;
import app.overlay.flavor.Overlay;
import app.res.strings.StringIds;

import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.office.filesList.AddAccountEntry;
import com.fenlerel.office.jalbeVex.AccountType;

import java.util.ArrayList;

public class AddAccountLoader extends BaseLibraryLoader {

    @Override
    public DirLoadResult loadData(LoadParams p) throws Throwable {
        
        // The capacity of 10 only reserves room; at most four entries are added.
        ArrayList<FileEntry> accounts = new ArrayList<>(10);
        
        // The settings provider is cast to AppComponent, so it must be one or this throws
        // ClassCastException.
        Overlay overlay = ((AppComponent) AdSettings2.settingsProvider).getOverlay();
        if (overlay.isGoogleDriveEnabled())
            accounts.add(new AddAccountEntry(StringIds.google_drive_title, AccountType.Google, AccountManager.iconDrive));
        
        VersionCompatibilityUtils.isPlaceholderFlag();
        accounts.add(new AddAccountEntry(StringIds.dropbox_title, AccountType.DropBox, AccountManager.iconDropbox));
        accounts.add(new AddAccountEntry(StringIds.box_net_title, AccountType.BoxNet, AccountManager.iconBox));
        accounts.add(new AddAccountEntry(StringIds.onedrive_title, AccountType.SkyDrive, AccountManager.iconSkydrive));
        
        return new DirLoadResult(accounts);
    }

}
