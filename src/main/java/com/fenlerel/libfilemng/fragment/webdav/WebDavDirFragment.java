package com.fenlerel.libfilemng.fragment.webdav;

import android.os.Bundle;
import android.support.v4.content.d;

import com.fenlerel.libfilemng.fragment.base.DirFragment;
import com.fenlerel.libfilemng.fragment.ListResult;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.networking.WebDavImpl;
import app.fileitems.FileEntry;
import app.attribution.Analytics;

import java.util.List;

/**
 * Lists the contents of one folder on a WebDAV server, addressed by the fragment's current URI.
 */
public class WebDavDirFragment extends DirFragment
{

	@Override
	protected final d<ListResult<FileEntry>> createEntriesLoader()
	{
        return new WebDavEntriesLoader(getCurrentUri());
	}

	@Override
	public final List<LocationInfo> getPathLabel()
	{
		WebDavImpl ft = WebDavImpl.INST;
        // The breadcrumb path comes from the WebDAV layer, built from the current URI.
        return ft.getLocationInfo(getCurrentUri());
	}

	@Override
	public final boolean isNameAvailable(String name)
	{
		// A name counts as free only when toUri finds nothing for it.
		return toUri(name) == null;
	}

    @Override
    protected final void onEntryClick(final FileEntry entry)
    {
        super.onEntryClick(entry);
    }

    @Override
    protected final void openEntry(FileEntry entry, Bundle extras)
    {
        // Logged before delegating, so every open from this list is counted once.
        Analytics.logEvent("FB", "opened_from", "WebDAV");
        super.openEntry(entry, extras);
    }

    @Override
	protected final void createFolder(final String folderName)
	{
		// the folder is created off the UI thread, then the listing is reloaded
		new Thread()
		{
			@Override
			public final void run()
			{
				WebDavImpl.INST.createFolder(getCurrentUri(), folderName, null);
                // Runs on the same worker thread, so the reload starts only after createFolder has
                // returned.
                reload2();
			}
		}.start();
	}
}
