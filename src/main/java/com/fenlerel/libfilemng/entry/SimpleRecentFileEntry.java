/*
 * Lists a recently opened file or folder. It is built either from stored values or from a live
 * FileEntry, and its queries are answered from those stored fields. loadContent removes this
 * entry's uri from RecentFiles.
 */
package com.fenlerel.libfilemng.entry;

import android.net.Uri;

import androidx.annotation.NonNull;

import app.resources2.UriOps;
import lib.app.filemanager.entries.recent.RecentFiles;
import app.fileitems.FileEntry;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class SimpleRecentFileEntry extends BaseLockableEntry
{
	public boolean _isDir;
	public long _size;
	public long _timestamp;

	public Uri uri;
	public String fileName;
	public String mimeType;
	public String name;
	public String _ext;

	@Override
	public void loadContent()
	{
		RecentFiles.remove(uri);
	}

	@Override
	public boolean isDirectory()
	{
		return _isDir;
	}

	@Override
	public boolean isNavigable()
	{
		return true;
	}

	@Override
	public boolean isWritable()
	{
		// Content-scheme URIs are never writable. Others are writable unless they belong to
		// another cloud user.
		String scheme = UriOps.getScheme(uri);
		if ("content".equals(scheme))
			return false;
		return !UriOps.isOtherCloudUser(uri);
	}

	@Override
	public boolean canRename()
	{
		return false;
	}

	public SimpleRecentFileEntry(Uri uri, String fileName, String ext, long size, long timestamp, boolean isDir, boolean isShared, String mimeType)
	{
		this.uri = uri;
		_isDir = isDir;
		_size = size;
		this.name = fileName;
		_timestamp = timestamp;
		this.isShared = isShared;
		this.mimeType = mimeType;

		// The name taken from the URI wins. The passed name is used only when the URI yields none,
		// and it is also kept as the display name.
		this.fileName = UriOps.getFileName(uri);
		if (this.fileName == null)
			this.fileName = fileName;

		// An extension equal to "fc" in any case is dropped. For example, "FC" becomes null and is
		// replaced by the extension the base class derives.
		if ((ext != null) && (ext.toLowerCase(Locale.ENGLISH).equals("FC".toLowerCase(Locale.ENGLISH))))
			ext = null;
		if (ext == null)
			ext = super.getExtension();

		_ext = ext;
	}

	@Override
	public String getDisplayName()
	{
		// The base display name is used only when ensureDecrypted succeeds; otherwise the stored
		// name is shown.
		if (ensureDecrypted())
			return super.getDisplayName();
		return name;
	}

	@Override
	public InputStream openInputStream() throws IOException
	{
		try
		{
			return UriOps.openInputStream2(uri);
		}
		catch (IOException e1)
		{
			throw e1;
		}
		catch (Exception e2)
		{
			// Other exceptions are wrapped, so callers handle only IOException.
			throw new IOException(e2);
		}
	}

	@Override
	public String getFileName()
	{
		return fileName;
	}

	@Override
	public long getTimestamp()
	{
		return _timestamp;
	}

	@NonNull
	@Override
	public Uri getUri()
	{
		return uri;
	}

	/**
	 * Copies a live entry's values at this moment; later changes to that entry are not seen.
	 */
	public SimpleRecentFileEntry(FileEntry fe, long timestamp)
	{
		this.uri = fe.getUri();
		this.fileName = fe.getFileName();
		_isDir = fe.isDirectory();
		_ext = fe.getExtension();
		_size = fe.getFileSize();
		_timestamp = timestamp;

		this.mimeType = fe.getMimeType();
		this.isShared = fe.isShared();
	}

	public boolean hasIndicatorIcon()
	{
		return true;
	}

	@Override
	public long getSize()
	{
		return _size;
	}

	@Override
	public String getExtension()
	{
		return _ext;
	}
}
