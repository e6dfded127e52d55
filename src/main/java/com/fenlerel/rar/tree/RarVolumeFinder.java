package com.fenlerel.rar.tree;

import android.net.Uri;

import com.github.junrar.a_2;
import com.github.junrar.c_2;
import com.github.junrar.d_2;

public final class RarVolumeFinder implements d_2
{
	private final Uri uri;

	public RarVolumeFinder(Uri uri)
	{
		this.uri = uri;
	}

	@Override
	public final c_2 a(a_2 archive, c_2 previousVolume)
	{
		RarInputSource result;
		// The first call yields a source for the archive uri itself.
		if (previousVolume == null)
		{
			result = new RarInputSource(archive, uri);
		}
		else
		{
			// The previous volume must be a RarInputSource made by this finder, or the cast fails.
			RarInputSource source = (RarInputSource) previousVolume;

			// oldNumbering selects which naming scheme is used to derive the next volume's path.
			boolean oldNumbering = !archive.e.l() || archive.d.f;
			String nextName = com.github.junrar.d.a.a(source.uri.getPath(), oldNumbering);
			Uri nextUri = source.uri.buildUpon().path(nextName).build();

			// Returns null when no entry exists at the next uri, which ends the volume walk in
			// buildTree.
			boolean exists = app.resources2.UriOps.getEntry(nextUri, null) != null;
			result = exists ? new RarInputSource(archive, nextUri) : null;

		}
		return result;
	}

}
