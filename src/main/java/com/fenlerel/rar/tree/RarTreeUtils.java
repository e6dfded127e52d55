package com.fenlerel.rar.tree;

import android.net.Uri;

import com.github.junrar.Archive;
import com.github.junrar.Volume;
import com.github.junrar.exception.RarException;
import com.github.junrar.rarfile.FileHeader;
import com.fenlerel.archive.rar.RarProvider;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public final class RarTreeUtils
{

	// Collects the headers of every volume, then switches the archive back to its first volume
	public static HashMap<Volume, List<FileHeader>> buildTree(Archive archive)
	{
        HashMap<Volume, List<FileHeader>> map = new HashMap<>();
		Volume volume = archive.getVolume();
		Volume initialVolume = volume;
		// Each volume is keyed to the list archive.getFileHeaders() returns while that volume is current. A
		// single-volume archive has no next volume, and a volume that can't be switched to ends the walk.
		while (true)
		{
			map.put(volume, archive.getFileHeaders());
			if (!archive.getMainHeader().isMultiVolume())
				break;
			try
			{
				volume = archive.getVolumeManager().nextArchive(archive, volume);
			}
			catch (IOException e1)
			{
				// a volume that cannot be opened ends the walk
				volume = null;
			}
			if (volume == null)
				break;
			try
			{
				archive.setVolume(volume);
			}
			catch (IOException | RarException e1)
			{
				e1.printStackTrace();
				break;
			}
		}
		// Switches back to the first volume so callers read from the start again.
		try
		{
			archive.setVolume(initialVolume);
		}
		catch (IOException | RarException e1)
		{
			e1.printStackTrace();
		}
		return map;
	}

	/**
	 * The archive's own header for the entry that header was read for: setVolume reads the volume's
	 * headers anew, and the archive extracts only the header objects it holds.
	 */
	public static FileHeader currentHeader(Archive archive, FileHeader header)
	{
		for (FileHeader h : archive.getFileHeaders())
		{
			if (h.getPositionInFile() == header.getPositionInFile())
				return h;
		}
		return header;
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
			(uri.getScheme().equals("content") && uri.getAuthority().equals(RarProvider.RAR_AUTHORITY)))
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
