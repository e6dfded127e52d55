/*
 * Tells junrar where each volume lives. The first call opens the starting Uri. Later calls build
 * the next name from the previous volume's path, and return null when no entry exists at that Uri,
 * which ends volume walks such as buildTree.
 */
package com.fenlerel.rar.tree;

import android.net.Uri;

import com.github.junrar.Archive;
import com.github.junrar.Volume;
import com.github.junrar.VolumeManager;
import com.github.junrar.util.VolumeHelper;

public final class RarVolumeFinder implements VolumeManager
{
	private final Uri uri;

	public RarVolumeFinder(Uri uri)
	{
		this.uri = uri;
	}

	@Override
	public final Volume nextArchive(Archive archive, Volume previousVolume)
	{
		RarInputSource result;
		if (previousVolume == null)
		{
			result = new RarInputSource(archive, uri);
		}
		else
		{
			// Works only for volumes this finder created, because it needs their uri.
			RarInputSource source = (RarInputSource) previousVolume;

			// Old-style volume names are used when the main header lacks new numbering or the
			// archive is in old format.
			boolean oldNumbering = !archive.getMainHeader().isNewNumbering() || archive.isOldFormat();
			String nextName = VolumeHelper.nextVolumeName(source.uri.getPath(), oldNumbering);
			Uri nextUri = source.uri.buildUpon().path(nextName).build();

			boolean exists = app.resources2.UriOps.getEntry(nextUri, null) != null;
			result = exists ? new RarInputSource(archive, nextUri) : null;

		}
		return result;
	}

}
