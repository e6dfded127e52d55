/*
 * A directory inside a zip archive, backed by a ZipEntryTree node and the uri of the archive. It
 * has no stream or content to load. Its timestamp is read from the node after loading it. Its uri
 * is built afresh on each call under the "zip" scheme from the archive path, its encoding and the
 * node's path.
 */
package com.fenlerel.libfilemng.entry;

import android.net.Uri;

import com.fenlerel.crypto.ZipEntryTree;

import archive.ArchiveUtils;

import java.io.IOException;
import java.io.InputStream;

public class ZipDirEntry extends BaseEntry
{
    public ZipDirEntry(Uri zipFileUri, ZipEntryTree dir)
    {
        this._zipFileUri = zipFileUri;
        this._dir = dir;
    }

    @Override
    public InputStream openInputStream()
            throws IOException
    {
        return null;
    }

    @Override
    public void loadContent()
    {
        ;
    }

    @Override
    public boolean isDirectory()
    {
        return true;
    }

    @Override
    public boolean isArchiveEntry()
    {
        return true;
    }

    @Override
    public String getFileName()
    {
        return _dir.name;
    }

    @Override
    public long getTimestamp()
    {
        // The node is loaded before its time is read, so each call first triggers load.
        _dir.load();
        return _dir.time;
    }

    @Override
    public boolean isSecure()
    {
        return false;
    }

    @Override
    public boolean isSearchable()
    {
        return false;
    }

    @Override
    public Uri getUri()
    {
        Uri.Builder builder = new Uri.Builder();

        // A null password is passed, so the uri carries only the archive path, encoding and
        // directory path.
        builder.scheme("zip");
        ArchiveUtils.appendArchivePath(
                builder,
                ArchiveUtils.getZipFilePath(_zipFileUri),
                ArchiveUtils.getEncoding(_zipFileUri),
                _dir.getPath(),
                null
        );

        return builder.build();
    }

    public Uri _zipFileUri;
    public ZipEntryTree _dir;
}
