package com.fenlerel.libfilemng.fragment.webdav;

import android.support.v4.content.d;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.fenlerel.android.TrackingApplication;
import com.fenlerel.libfilemng.entry.WebDavServerEntry;
import com.fenlerel.libfilemng.fragment.base.BasicDirFragment;
import com.fenlerel.libfilemng.fragment.DirItem;
import com.fenlerel.libfilemng.fragment.base.DirFragment;
import com.fenlerel.libfilemng.fragment.ListResult;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.dialog.WebDavServerDialog;
import com.fenlerel.connect.client.ResourceIds;
import app.fileitems.FileEntry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Top level of WebDAV browsing: one entry per saved server, with add, edit and delete but no
 * folder or sort operations.
 */
public class WebDavServerFragment extends DirFragment
{
    @Override
    protected final d<ListResult<FileEntry>> createEntriesLoader()
    {
        return new WebDavServersLoader();
    }

	@Override
	public final List<LocationInfo> getPathLabel()
	{
	    // Always a single breadcrumb, because this list has no deeper levels.
	    List<LocationInfo> ll = new ArrayList<>(1);
	    ll.add(new LocationInfo(TrackingApplication.get().getString(ResourceIds.StringIds.menu_wdav), FileEntry.WEBDAV_URI));
	    return ll;
	}

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Returning true consumes the long click, so a long press starts no selection here.
        return true;
    }

	@Override
	public final void prepareMenu(Menu menu)
	{
		super.prepareMenu(menu);
		BasicDirFragment.setMenuItemState(menu, ResourceIds.Id.menu_new_folder, false, false);
		BasicDirFragment.setMenuItemState(menu, ResourceIds.Id.menu_sort, false, false);
		BasicDirFragment.setMenuItemState(menu, ResourceIds.Id.menu_filter, false, false);

        // With a selection, copy and cut are hidden. Without one, paste is hidden and the
        // add-server item is shown.
        if (hasSelection2())
        {
            BasicDirFragment.setMenuItemState(menu, ResourceIds.Id.menu_copy, false, false);
            BasicDirFragment.setMenuItemState(menu, ResourceIds.Id.menu_cut, false, false);
        }
        else
        {
            BasicDirFragment.setMenuItemState(menu, ResourceIds.Id.menu_paste, false, false);
            BasicDirFragment.setMenuItemState(menu, ResourceIds.Id.menu_ftp_add, true, true);
        }
    }

	@Override
	public final boolean handleMenuItem(MenuItem item)
	{
        boolean res;
        if (item.getItemId() == ResourceIds.Id.menu_ftp_add)
        {
            // A null argument opens the dialog for a new server rather than editing an existing
            // one.
            WebDavServerDialog.newInstance((Serializable) null).showFromFragment(this);
            res = true;
        }
        else
            res = super.handleMenuItem(item);

		return res;
	}

	@Override
    protected final void prepareEntryMenu(DirItem item, Menu menu)
	{
        super.prepareEntryMenu(item, menu);
        BasicDirFragment.setMenuItemState(menu, ResourceIds.Id.copy, false, false);
        BasicDirFragment.setMenuItemState(menu, ResourceIds.Id.edit, true, true);
	}

	@Override
    public final boolean handleEntryMenuItem(MenuItem item, DirItem dirItem)
	{
        boolean res;
        // Every entry in this list is built by WebDavServersLoader, so the cast holds for items
        // shown here.
        WebDavServerEntry dirEntry = ((WebDavServerEntry)dirItem.entry);
        if (item.getItemId() == ResourceIds.Id.delete)
        {
            // The server is removed from the store, then the list is reloaded so the entry
            // disappears.
            dirEntry.delete();
            reload2();
            res = true;
        }
        else if (item.getItemId() == ResourceIds.Id.edit)
        {
            // Editing passes the entry's existing server to the dialog.
            WebDavServerDialog.newInstance(dirEntry.srv).showFromFragment(this);
            res = true;
        }
        else
            res = super.handleEntryMenuItem(item, dirItem);

		return res;
	}

	@Override
	public final boolean isNameAvailable(String name)
	{
		// No names are created here, so any name is accepted.
		return true;
	}

	@Override
	protected final void createFolder(String name)
	{
		// Not reachable from the menu, since prepareMenu hides the new-folder item.
		throw new UnsupportedOperationException();
	}
}
