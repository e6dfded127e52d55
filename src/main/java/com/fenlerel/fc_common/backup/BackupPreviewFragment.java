/*
 * Read-only listing of a backup folder built on the local directory fragment. It shows only the
 * files accepted by BackupConfig.FILE_FILTER, including hidden ones, under a single location
 * entry, with selection off. The new-folder, compress, paste and show-all-files items are hidden
 * in both the toolbar menu and the per-entry menus.
 */
package com.fenlerel.fc_common.backup;

import android.os.Bundle;
import android.view.Menu;

import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.base.BasicDirFragment;
import com.fenlerel.libfilemng.fragment.local.LocalDirFragment;
import app.fileitems.FileEntry;

import java.util.ArrayList;
import java.util.List;

import app.ui.AppContext;

public final class BackupPreviewFragment extends LocalDirFragment {

    @Override
    public List<LocationInfo> getLocations() {
        List<LocationInfo> locations = new ArrayList<>();
        String name = AppContext.get().getString(R.string.fc_settings_back_up_folders_title);
        // One crumb, named with the backup folders title and pointing at the current URI, so no
        // parent path is shown.
        locations.add(new LocationInfo(name, getCurrentUri()));

        return locations;
    }

    @Override
    public boolean isRootLocation() {
        return true;
    }

    public final void hideMenuItems(Menu menu) {
        BasicDirFragment.setMenuItemState(menu, R.id.menu_new_folder, false);
        BasicDirFragment.setMenuItemState(menu, R.id.compress, false);
        BasicDirFragment.setMenuItemState(menu, R.id.menu_paste, false);
        BasicDirFragment.setMenuItemState(menu, R.id.menu_show_all_files, false);
    }

    @Override
    public boolean isSelectionEnabled() {
        return false;
    }

    @Override
    public void onPrepareMenu(Menu menu) {
        super.onPrepareMenu(menu);
        hideMenuItems(menu);
    }

    @Override
    public void openEntry(FileEntry entry, Bundle args) {
        // The caller's args are dropped, and entries always open with an empty Bundle.
        super.openEntry(entry, new Bundle());
    }

    @Override
    public void onPrepareEntryMenu(FileEntry e, Menu m) {
        super.onPrepareEntryMenu(e, m);
        hideMenuItems(m);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Set after super.onStart so the loader uses the backup filter and shows hidden files.
        dirLoader.setFilter(BackupConfig.FILE_FILTER);
        dirLoader.setShowHidden(true);
    }
}
