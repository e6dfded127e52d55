/*
 * A directory fragment whose entries come from ApplicationsLoader. It hides the refresh, network,
 * paste, folder, filter, recent, add and trash actions in the options menu. A clicked entry is
 * handed to SafHelper.openAppSettings instead of being navigated into. The entry context menu is
 * both prepared and handled through ArchiveUtils, and the breadcrumb is one fixed location.
 */
package com.fenlerel.libfilemng.fragment.applications;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;

import app.ui.AppContext;
import app.resources2.MenuRes;
import app.resources2.StringResources;
import app.resources2.ViewIds;
import app.storage.saf.SafHelper;
import app.browser.grid.BaseLibraryLoader;
import app.fileitems.FileEntry;

import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.base.BasicDirFragment;
import com.fenlerel.libfilemng.fragment.base.DirFragment;
import com.fenlerel.libfilemng.fragment.base.LongPressMode;

import archive.ArchiveUtils;

import java.util.ArrayList;
import java.util.List;

public class ApplicationsFragment extends DirFragment {
    @Override
    public BaseLibraryLoader createLoader() {
        return new ApplicationsLoader();
    }

    @Override
    public void onCreateMenu(Menu menu) {
        super.onCreateMenu(menu);
        // These items come from the shared options menu built by super.onCreateMenu, so they are
        // switched off only after it runs.
        BasicDirFragment.setMenuItemState(menu, ViewIds.menu_refresh, false);
        BasicDirFragment.setMenuItemState(menu, ViewIds.menu_lan_scan, false);
        BasicDirFragment.setMenuItemState(menu, ViewIds.menu_lan_scan_stop, false);
        BasicDirFragment.setMenuItemState(menu, ViewIds.menu_ftp_add, false);
        BasicDirFragment.setMenuItemState(menu, ViewIds.menu_paste, false);
        BasicDirFragment.setMenuItemState(menu, ViewIds.menu_new_folder, false);
        BasicDirFragment.setMenuItemState(menu, ViewIds.menu_filter, false);
        BasicDirFragment.setMenuItemState(menu, ViewIds.menu_clear_recent, false);
        BasicDirFragment.setMenuItemState(menu, ViewIds.menu_add, false);
        BasicDirFragment.setMenuItemState(menu, ViewIds.menu_trash_empty, false);
        BasicDirFragment.setMenuItemState(menu, ViewIds.menu_trash_restore_all, false);
        BasicDirFragment.setMenuItemState(menu, ViewIds.menu_lan_add, false);
    }

    @Override
    public LongPressMode getLongPressMode() {
        // Long press does nothing here, so entries are never long-press selected in this list.
        return LongPressMode.Nothing;
    }

    @Override
    public int getContextMenuResId() {
        return MenuRes.applications_entry_context_menu;
    }

    @Override
    public void openEntry(FileEntry clickedOn, Bundle animInfo) {
        // Entries are not browsable, so opening one leaves this fragment's navigation untouched
        // and only hands the entry to the activity-level helper.
        SafHelper.openAppSettings(getActivity(), clickedOn);
    }

    @Override
    public List<LocationInfo> getLocations() {
        // The breadcrumb always has exactly one item, the localized applications title pointing at
        // FileEntry.APPLICATIONS_URI, so there is no path to walk up.
        List<LocationInfo> _locInfo = new ArrayList<>(1);

        _locInfo.add(new LocationInfo(AppContext.get().getString(StringResources.applications),
                FileEntry.APPLICATIONS_URI));

        return _locInfo;
    }

    @Override
    public void createFolder(String name) throws Exception {
        // do nothing
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item, FileEntry selectedFile) {
        // The return value tells the caller whether ArchiveUtils consumed the item.
        return ArchiveUtils.handleApplicationMenuItem(item, selectedFile, getActivity());
    }

    @Override
    public void onPrepareMenu(Menu menu, @Nullable FileEntry fileEntry) {
        super.onPrepareMenu(menu, fileEntry);
        // ArchiveUtils adjusts the menu after the base preparation, so its item states win over
        // the defaults.
        ArchiveUtils.prepareApplicationMenu(menu, fileEntry);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
