/*
 * Feeds junrar one archive volume read from a Uri. It prefers the app's FileEntry for that Uri and
 * falls back to the content resolver for content: Uris. getLength follows the same order, so the
 * length and the stream come from the same source.
 */
package com.fenlerel.rar.tree;

import android.net.Uri;

import com.github.junrar.Archive;
import com.github.junrar.Volume;
import com.github.junrar.io.IReadOnlyAccess;
import com.github.junrar.io.InputStreamReadOnlyAccessFile;
import com.fenlerel.android.TrackingApplication;
import com.fenlerel.office.exceptions.CanceledException;
import app.fileitems.FileEntry;

import java.io.IOException;

public final class RarInputSource implements Volume
{
	/**
	 * Package-visible so that RarVolumeFinder can derive the next volume's name from this path.
	 */
	final Uri uri;
	private final FileEntry entry;
	private final Archive archive;

	public RarInputSource(Archive archive, Uri uri)
	{
		this.archive = archive;
		this.uri = uri;
		this.entry = app.resources2.UriOps.getEntry(uri, null);
	}

	@Override
	public final IReadOnlyAccess getReadOnlyAccess() throws IOException
	{
		if (entry != null)
		{
			try
			{
				return new InputStreamReadOnlyAccessFile(entry.getContentStream());
			}
			catch (CanceledException e)
			{
				// A cancelled stream open is only printed, and then the content-scheme fallback
				// below is tried.
				e.printStackTrace();
			}
		}
		if (uri.getScheme().equals("content"))
		{
			return new InputStreamReadOnlyAccessFile(TrackingApplication.get().getContentResolver().openInputStream(uri));
		}
		return null;
	}

	@Override
	public final Archive getArchive()
	{
		return archive;
	}

	@Override
	public final long getLength()
	{
		// A content Uri with no entry has an unknown size, reported as Long.MAX_VALUE. Any other
		// scheme without an entry gives 0.
		return entry != null ? entry.getSize() : uri.getScheme().equals("content") ? Long.MAX_VALUE : 0;
	}
}
