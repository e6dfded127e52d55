package com.fenlerel.archive.zip;

import android.net.Uri;
import android.os.Binder;

import archive.ArchiveUtils;

import app.util.MimeUtils;
import app.ui.AppContext;
import base.app.providers.Container;
import app.files2.FileExtUtils;
import base.app.zip.cache.ArchiveManager;
import base.app.zip.cache.ArchiveSizes;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;

import p.a.a.a.a.c.t;
import p.a.a.a.a.c.y;

/**
 * Serves single entries of zip archives through the shared archive cache.
 */
public final class ZipProvider extends Container
{
    public static final String ZIP_AUTHORITY = AppContext.get().getPackageName() + ".zip";

    public static final Uri ZIP_CONTENT_URI = Uri.parse("content://" + ZIP_AUTHORITY);

    public static t findFirstEntry(y file, Uri uri)
            throws IOException
    {
        String zipPath = ArchiveUtils.getEntryPath(uri);

        // One path can hold several entries; only the first one is ever served.
        LinkedList<t> entries = file.V.get(zipPath);

        if (entries != null)
        {
            return entries.getFirst();
        }
        return null;
    }

    public static y openArchive(Uri uri)
            throws IOException
    {
        // Drops the caller's identity so the archive is opened with this app's own permissions and
        // not those of the calling process.
        Binder.clearCallingIdentity();

        String zipParam = ArchiveUtils.getZipParam(uri);
        Uri zipEntryUri = ArchiveUtils.getZipEntryUri(uri);
        // The archive is reopened through ArchiveManager with a Uri rebuilt from the request, so
        // repeated calls use the same cache key.
        Uri zipUri = ArchiveUtils.buildZipUri(zipParam, zipEntryUri);

        return (y) ArchiveManager.getInstance().open(zipUri);
    }

    @Override
    public long getArchiveSize(Uri uri)
    {
        Binder.clearCallingIdentity();

        try
        {
            String zipParam = ArchiveUtils.getArchivePath(uri);

            return ArchiveSizes.getInstance().getSize(zipParam);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            // Returns -1 when the size cannot be looked up, so callers can tell it apart from an
            // empty archive.
            return -1L;
        }
    }

    @Override
    public String getFileName(Uri uri) throws Exception
    {
        String zipPath = ArchiveUtils.getEntryPath(uri);

        /* evaluate entry name */
        int pos = zipPath.lastIndexOf('/');
        String entryName;

        // A path with no slash is itself the name; for "a/b/c.txt" the name is "c.txt".
        if (pos != -1) {
            entryName = zipPath.substring(pos + 1);
        } else {
            entryName = zipPath;
        }
        return entryName;
    }

    @Override
    public long getSize(Uri uri) throws Exception
    {
        // Fails with a NullPointerException when no entry matches the path.
        t entry = findFirstEntry(openArchive(uri), uri);
        return entry.V;
    }

    @Override
    public InputStream openInputStream(Uri uri) throws IOException
    {
        String entryPath = ArchiveUtils.getEntryPathParam(uri);
        y file = openArchive(uri);
        t entry = findFirstEntry(file, uri);
        return file.g(entry, entryPath);
    }

    @Override
    public String getType(Uri uri)
    {
        String path = ArchiveUtils.getEntryPath(uri);
        String extension = FileExtUtils.getFileExtension(path);
        return MimeUtils.getMimeTypeForExtension(extension);
    }
}
