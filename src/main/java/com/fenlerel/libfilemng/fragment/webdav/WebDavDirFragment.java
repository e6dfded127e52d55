/*
 * Shows the contents of one WebDAV folder, identified by the fragment's current URI, in the
 * directory browser. Listing, breadcrumb locations, name checks and folder creation all go through
 * the shared WebDavImpl.INST instance with that URI. The listing itself is done by a
 * WebDavEntriesLoader built for that URI.
 */
package com.fenlerel.libfilemng.fragment.webdav;

import android.os.Bundle;

import com.fenlerel.libfilemng.fragment.base.DirFragment;
import app.browser.grid.BaseLibraryLoader;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.networking.WebDavImpl;
import app.fileitems.FileEntry;
import app.attribution.Analytics;

import java.util.List;

public class WebDavDirFragment extends DirFragment
{

	@Override
	public final BaseLibraryLoader createLoader()
	{
        return new WebDavEntriesLoader(getCurrentUri());
	}

	@Override
	public final List<LocationInfo> getLocations()
	{
		WebDavImpl ft = WebDavImpl.INST;
        // breadcrumb locations are derived by WebDavImpl from the URI alone
        return ft.getLocationInfo(getCurrentUri());
	}

	@Override
	public final boolean isNameTaken(String name, boolean[] dirInfo)
	{
		// A name counts as taken when the server finds an entry under it.
		return WebDavImpl.INST.getEntry(getCurrentUri().buildUpon().appendPath(name).build()) != null;
	}

    @Override
    public final void openEntry(FileEntry entry, Bundle extras)
    {
        // the open is recorded with WebDAV as its source before the base class handles it
        Analytics.logEvent("FB", "opened_from", "WebDAV");
        super.openEntry(entry, extras);
    }

    @Override
	public final void createFolder(final String folderName)
	{
		// the folder is created off the UI thread, then the listing is reloaded
		new Thread()
		{
			@Override
			public final void run()
			{
				WebDavImpl.INST.createFolder(getCurrentUri(), folderName, null);
                getLoaderController().onContentChanged();
			}
		}.start();
	}
}
