package com.fenlerel.rar.tree;

import android.net.Uri;

import com.github.junrar.a_2;
import com.github.junrar.c_2;
import com.github.junrar.rarfile.g;
import com.fenlerel.archive.rar.RarProvider;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public final class RarTreeUtils
{

	// Collects the headers of every volume, then switches the archive back to its first volume
	public static HashMap<c_2, List<g>> buildTree(a_2 archive)
	{
        HashMap<c_2, List<g>> map = new HashMap<>();
		c_2 volume = archive.i;
		c_2 initialVolume = volume;
		// Each volume is keyed to the list archive.a() returns while that volume is current. A
		// failed switch is only printed, and the walk goes on.
		while (true)
		{
			map.put(volume, archive.a());
			volume = archive.h.a(archive, volume);
			if (volume == null)
				break;
			try
			{
				archive.a(volume);
			}
			catch (IOException e1)
			{
				e1.printStackTrace();
			}
		}
		// Switches back to the first volume so callers read from the start again.
		try
		{
			archive.a(initialVolume);
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
		}
		return map;
	}

	/**
	 * The whole uri text becomes the path of a "rar" uri with an empty authority; toPlainUri
	 * reverses this.
	 */
	public static Uri toRarUri(Uri uri)
	{
		return Uri.EMPTY.buildUpon().scheme("rar").authority("").path(uri.toString()).build();
	}

	public static Uri toPlainUri(Uri uri)
	{
		if (uri.getScheme().equals("rar") ||
			(uri.getScheme().equals("content") && uri.getAuthority().equals(RarProvider.AUTHORITY)))
		{
			String path = uri.getPath();
			// Strips leading '/' and "%3A" in any order until neither starts the path; e.g.
			// "/%3A/x" gives "x".
			while (path.charAt(0) == '/' || path.startsWith("%3A"))
			{
				if (path.charAt(0) == '/')
				{
					path = path.substring(1);
				}
				else if (path.startsWith("%3A"))
				{
					path = path.substring(3);
				}
			}
			return Uri.parse(path);
		}
		else
		{
			return uri;
		}
	}
}
