package com.fenlerel.libfilemng.entry;

import android.net.Uri;

import app.resources2.UriOps;
import app.core.rar.RarFileInfo;
import app.fileitems.FileEntry;
import app.archive.rar.RarArchive;

import com.github.junrar.exception.RarException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Entry for one item inside a RAR archive; it is read-only and cannot be renamed.
 */
public class RarFileEntry extends BaseEntry
{
	public RarArchive archive;
	public RarFileInfo rarFile;

	@Override
	public void loadContent()
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isDirectory()
	{
		return rarFile.isDirectory;
	}

	@Override
	public boolean isNavigable()
	{
		return true;
	}

	@Override
	public boolean isWritable()
	{
		return false;
	}

	@Override
	public InputStream openInputStream() throws IOException
	{
		try
		{
			// The archive must select the item's source before its stream is opened; a
			// RarException yields null instead of an error.
			archive.select(rarFile.fileRef);
			return archive.openStream(rarFile.header);
		}
		catch (RarException e)
		{
			return null;
		}
	}

	@Override
	public String getFileName()
	{
		return rarFile.name;
	}

	@Override
	public long getTimestamp()
	{
		// Items without a header or date report 0 as their timestamp.
		return rarFile.header != null && rarFile.header.date != null ?
				rarFile.header.date.getTime() : 0;
	}

	@Override
	public Uri getUri()
	{
		return Uri.withAppendedPath(rarFile.parent.getUri(), rarFile.name);
	}

	@Override
	public Uri getParentUri()
	{
		// An empty name marks the archive root, whose parent is the global root.
		return rarFile.name.isEmpty() ? FileEntry.ROOT_URI : UriOps.getParentPathUri(getUri());
	}

	@Override
	public long getSize()
	{
		return rarFile.header.size;
	}

	@Override
	public boolean canRename()
	{
		return false;
	}

	public RarFileEntry(RarArchive rarArchive, RarFileInfo file)
	{
		archive = rarArchive;
		rarFile = file;
	}
}
