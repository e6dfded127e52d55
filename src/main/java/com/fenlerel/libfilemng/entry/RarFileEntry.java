/*
 * Presents one node of a parsed RAR tree, such as a file or folder, as a read-only entry. It holds
 * the junrar Archive the node came from, which serves reads. Name, size and time come from the
 * node's header, and the URI is built up through the chain of parent entries.
 */
package com.fenlerel.libfilemng.entry;

import android.net.Uri;

import app.resources2.UriOps;
import com.fenlerel.rar.tree.RarNode;
import com.fenlerel.rar.tree.RarTreeUtils;
import app.fileitems.FileEntry;
import com.github.junrar.Archive;

import com.github.junrar.exception.RarException;

import java.io.IOException;
import java.io.InputStream;

public class RarFileEntry extends BaseEntry
{
	public Archive archive;
	public RarNode rarFile;

	@Override
	public void loadContent()
	{
		// This entry type does not support the operation, so callers must not invoke it.
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isDirectory()
	{
		return rarFile.directory;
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
			// The node's volume is selected before reading, and its header is looked up against
			// the archive. A RarException yields null instead of an exception, so callers must
			// check for null.
			archive.setVolume(rarFile.volume);
			return archive.getInputStream(RarTreeUtils.currentHeader(archive, rarFile.header));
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
		// Falls back to 0 when the node has no header or the header has no modification time.
		return rarFile.header != null && rarFile.header.getMTime() != null ?
				rarFile.header.getMTime().getTime() : 0;
	}

	@Override
	public Uri getUri()
	{
		// Appends this name to the parent entry's URI, so each level repeats the same step up to
		// the root. The parent reference must still hold an entry.
		return Uri.withAppendedPath(rarFile.parent.get().getUri(), rarFile.name);
	}

	@Override
	public Uri getParentUri()
	{
		// An empty name marks the archive root, whose parent is the global root URI.
		return rarFile.name.isEmpty() ? FileEntry.ROOT_URI : UriOps.getParentPathUri(getUri());
	}

	@Override
	public long getSize()
	{
		return rarFile.header != null ? rarFile.header.getFullUnpackSize() : 0;
	}

	@Override
	public boolean canRename()
	{
		return false;
	}

	public RarFileEntry(Archive rarArchive, RarNode file)
	{
		archive = rarArchive;
		rarFile = file;
	}
}
