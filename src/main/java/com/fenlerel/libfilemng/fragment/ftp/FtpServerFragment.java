/*
 * Lists saved FTP servers rather than files, shown as a single breadcrumb under the FTP root uri,
 * with the list filled by FtpServerLoader. Adding a server, either from the menu or on attach when
 * the arguments ask for it, and editing one both open FtpServerDialog. New folder, sort and filter
 * are turned off, and copy, cut, move and compress are turned off depending on the selection.
 * Deleting entries removes the saved servers, and destroying the fragment closes all FTP
 * connections through FtpImpl.
 */
package com.fenlerel.libfilemng.fragment.ftp;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import app.browser.grid.BaseLibraryLoader;
import app.filemng.ftp.FtpServerLoader;
import app.res.strings.StringIds;
import app.resources2.ViewIds;
import com.fenlerel.android.ui.Debug;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.fileitems.FileEntry;

import com.fenlerel.libfilemng.entry.FtpEntry;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.base.BasicDirFragment;
import com.fenlerel.libfilemng.fragment.base.DirFragment;
import com.fenlerel.libfilemng.fragment.base.DirViewMode;
import com.fenlerel.libfilemng.fragment.dialog.FtpServerDialog;
import com.fenlerel.networking.FtpImpl;

import java.util.ArrayList;
import java.util.List;

public class FtpServerFragment extends DirFragment
{
    public static List<LocationInfo> buildLocationList() {
        ArrayList<LocationInfo> list = new ArrayList<>(1);
        // The breadcrumb is always one entry: the localized FTP menu title, pointing at
        // FileEntry.ftpUri.
        list.add(new LocationInfo(
                AppContext.get().getString(StringIds.menu_ftp), FileEntry.ftpUri));
        return list;
    }

    @Override
    public int getEmptyFolderResId()
    {
        return StringIds.ftp_empty_msg;
    }

    @Override
    public List<LocationInfo> getLocations()
    {
        return buildLocationList();
    }

    @Override
    public void onAttach(final Activity activity)
    {
        super.onAttach(activity);
        Bundle agr = getArgs();
        // When the arguments carry SHOW_ADD_DIALOG set to true, the add-server dialog opens at
        // once; newInstance(null) means there is no existing server to edit.
        if (agr.getBoolean("SHOW_ADD_DIALOG", false))
            FtpServerDialog.newInstance(null).showFromFragment(this);
    }

    @Override
    public BaseLibraryLoader createLoader()
    {
        return new FtpServerLoader();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // List mode is set before super.onCreate runs, and fallbackViewMode keeps it whatever
        // mode is asked for later.
        viewMode = DirViewMode.List;
        fallbackViewMode = DirViewMode.List;
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean handleHomeUp(MenuItem mi)
    {
        // The add-server item is handled and consumed here; every other item goes to the base
        // class.
        if (mi.getItemId() == ViewIds.menu_ftp_add) {
            FtpServerDialog.newInstance(null).showFromFragment(this);
            return true;
        }
        return super.handleHomeUp(mi);
    }

    @Override
    public void deleteEntries(final FileEntry[] entries)
    {
        // Deleting a server entry removes the saved server (FtpEntry.delete), never files on it.
        // The selection is then cleared and the list refreshed.
        for (FileEntry e : entries) {
            try {
                // A failing delete is passed to Debug.checkThrowable, and the loop carries on with
                // the remaining entries.
                e.delete();
            } catch (Exception ex) {
                Debug.checkThrowable(ex);
            }
        }

        clearSelection();
        AppHooks.runOnUiThread(refreshRunnable);
    }

    @Override
    public void onCreateMenu(Menu menu)
    {
        super.onCreateMenu(menu);
        BasicDirFragment.setMenuItemState(menu, ViewIds.menu_new_folder, false);
        BasicDirFragment.setMenuItemState(menu, ViewIds.menu_sort, false);
        BasicDirFragment.setMenuItemState(menu, ViewIds.menu_filter, false);

        // With nothing selected, paste is off and add-server is on; with a selection, copy and cut
        // are off.
        if (selection.isNothingSelected()) {
            BasicDirFragment.setMenuItemState(menu, ViewIds.menu_paste, false);
            BasicDirFragment.setMenuItemState(menu, ViewIds.menu_ftp_add, true);
        } else {
            BasicDirFragment.setMenuItemState(menu, ViewIds.menu_copy, false);
            BasicDirFragment.setMenuItemState(menu, ViewIds.menu_cut, false);
        }
    }

    @Override
    public void prepareSingleEntryMenu(final FileEntry e, Menu menu)
    {
        super.prepareSingleEntryMenu(e, menu);
        // Edit is enabled for a single server entry and is handled in onMenuItemSelected.
        BasicDirFragment.setMenuItemState(menu, ViewIds.edit, true);
        BasicDirFragment.setMenuItemState(menu, ViewIds.copy, false);
        BasicDirFragment.setMenuItemState(menu, ViewIds.compress, false);
        BasicDirFragment.setMenuItemState(menu, ViewIds.move, false);
    }

    @Override
    public void prepareMultiSelectionMenu(Menu menu)
    {
        super.prepareMultiSelectionMenu(menu);
        // Edit works on one server only, so it is off when several entries are selected.
        BasicDirFragment.setMenuItemState(menu, ViewIds.edit, false);
        BasicDirFragment.setMenuItemState(menu, ViewIds.compress, false);
        BasicDirFragment.setMenuItemState(menu, ViewIds.move, false);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem mi, FileEntry entry)
    {
        if (mi.getItemId() == ViewIds.edit) {
            // The entry is cast to FtpEntry, and its _server is passed to the dialog, which opens
            // to edit that server.
            FtpEntry fe = (FtpEntry) entry;
            FtpServerDialog.newInstance(fe._server).showFromFragment(this);
            return true;
        }
        return super.onMenuItemSelected(mi, entry);
    }

    @Override
    public void createFolder(final String name)
        throws Exception
    {
        // folders cannot be created in the server list
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // After the base teardown, all FTP clients are closed through FtpImpl, not only the one
        // for a single uri.
        FtpImpl.INST.closeAll();
    }

}
