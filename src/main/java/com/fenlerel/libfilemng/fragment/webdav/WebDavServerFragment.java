/*
 * Lists the saved WebDAV servers as the top-level entries of the browser, using
 * WebDavServersLoader for the listing. The menus manage servers rather than files. Adding and
 * editing both open WebDavServerDialog: adding passes no server, while editing passes the selected
 * entry's server. Deleting removes the entry and signals the loader controller that content
 * changed. At this level folders cannot be created and no name is ever taken.
 */
package com.fenlerel.libfilemng.fragment.webdav;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.fenlerel.android.TrackingApplication;
import com.fenlerel.libfilemng.entry.WebDavServerEntry;
import com.fenlerel.libfilemng.fragment.base.BasicDirFragment;
import com.fenlerel.libfilemng.fragment.DirItem;
import com.fenlerel.libfilemng.fragment.base.DirFragment;
import app.browser.grid.BaseLibraryLoader;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.dialog.WebDavServerDialog;
import com.fenlerel.connect.client.ResourceIds;
import app.fileitems.FileEntry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WebDavServerFragment extends DirFragment
{
    @Override
    public final BaseLibraryLoader createLoader()
    {
        return new WebDavServersLoader();
    }

	@Override
	public final List<LocationInfo> getLocations()
	{
	    List<LocationInfo> ll = new ArrayList<>(1);
	    // the single location is the WebDAV root, labelled with the menu_wdav string
	    ll.add(new LocationInfo(TrackingApplication.get().getString(ResourceIds.StringIds.menu_wdav), FileEntry.WEBDAV_URI));
	    return ll;
	}

    @Override
    public boolean onEntryLongClick(FileEntry entry, View view)
    {
        // the long click is reported as handled without any action being taken
        return true;
    }

	@Override
	public final void onCreateMenu(Menu menu)
	{
		super.onCreateMenu(menu);
		// new folder, sort and filter make no sense for a list of servers
		BasicDirFragment.setMenuItemState(menu, ResourceIds.Id.menu_new_folder, false);
		BasicDirFragment.setMenuItemState(menu, ResourceIds.Id.menu_sort, false);
		BasicDirFragment.setMenuItemState(menu, ResourceIds.Id.menu_filter, false);

        // with a selection, copy and cut are turned off; without one, paste is turned off and the
        // add-server item is shown
        if (hasSelection())
        {
            BasicDirFragment.setMenuItemState(menu, ResourceIds.Id.menu_copy, false);
            BasicDirFragment.setMenuItemState(menu, ResourceIds.Id.menu_cut, false);
        }
        else
        {
            BasicDirFragment.setMenuItemState(menu, ResourceIds.Id.menu_paste, false);
            BasicDirFragment.setMenuItemState(menu, ResourceIds.Id.menu_ftp_add, true);
        }
    }

	@Override
	public final boolean onMenuItemClicked(MenuItem item)
	{
        boolean res;
        if (item.getItemId() == ResourceIds.Id.menu_ftp_add)
        {
            // null means no existing server is given to the dialog
            WebDavServerDialog.newInstance((Serializable) null).showFromFragment(this);
            res = true;
        }
        else
            res = super.onMenuItemClicked(item);

		return res;
	}

	@Override
    public final void prepareSingleEntryMenu(FileEntry item, Menu menu)
	{
        super.prepareSingleEntryMenu(item, menu);
        // copy is turned off for a single server, and edit is turned on
        BasicDirFragment.setMenuItemState(menu, ResourceIds.Id.copy, false);
        BasicDirFragment.setMenuItemState(menu, ResourceIds.Id.edit, true);
	}

	@Override
    public final boolean onMenuItemSelected(MenuItem item, FileEntry entry)
	{
        boolean res;
        // the cast relies on this list only holding WebDavServerEntry items, which is all
        // WebDavServersLoader creates
        WebDavServerEntry dirEntry = ((WebDavServerEntry)entry);
        if (item.getItemId() == ResourceIds.Id.delete)
        {
            dirEntry.delete();
            // the list is refreshed so that the deleted server disappears
            getLoaderController().onContentChanged();
            res = true;
        }
        else if (item.getItemId() == ResourceIds.Id.edit)
        {
            WebDavServerDialog.newInstance(dirEntry.srv).showFromFragment(this);
            res = true;
        }
        else
            res = super.onMenuItemSelected(item, entry);

		return res;
	}

	@Override
	public final boolean isNameTaken(String name, boolean[] dirInfo)
	{
		// names never clash here, because folders cannot be created at this level
		return false;
	}

	@Override
	public final void createFolder(String name)
	{
		throw new UnsupportedOperationException();
	}
}
