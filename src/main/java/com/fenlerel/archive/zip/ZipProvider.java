/*
 * Serves entries inside zip archives as content streams under the authority formed from the
 * package name plus ".zip". ArchiveUtils splits each uri into its archive part and its entry path.
 * openArchive rebuilds an archive uri from those parts and fetches the ZipArchive from
 * ZipFileCache. findFirstEntry then looks up the entry path in that archive's nameMap. getSize and
 * openStream both take this path and throw FileNotFoundException when no entry matches.
 * getDisplayName and getType work from the entry path string alone and never open the archive.
 */
package com.fenlerel.archive.zip;

import android.net.Uri;
import android.os.Binder;

import archive.ArchiveUtils;

import app.util.MimeUtils;
import app.ui.AppContext;
import app.provider.StreamProvider;
import app.files2.FileExtUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;

public final class ZipProvider extends StreamProvider
{
    public static final String ZIP_AUTHORITY = AppContext.get().getPackageName() + ".zip";

    public static final Uri ZIP_CONTENT_URI = Uri.parse("content://" + ZIP_AUTHORITY);

    /**
     * nameMap holds a list per path, so when several entries share a name the first one is used;
     * null means no entry has that path.
     */
    public static ZipArchiveEntry findFirstEntry(ZipArchive file, Uri uri)
            throws IOException
    {
        String zipPath = ArchiveUtils.getEntryPath(uri);

        LinkedList<ZipArchiveEntry> entries = file.nameMap.get(zipPath);

        if (entries != null)
        {
            return entries.getFirst();
        }
        return null;
    }

    public static ZipArchive openArchive(Uri uri)
            throws IOException
    {
        // Resets the Binder calling identity so the work that follows runs under this process's
        // own identity rather than the caller's.
        Binder.clearCallingIdentity();

        String zipParam = ArchiveUtils.getZipParam(uri);
        Uri zipEntryUri = ArchiveUtils.getZipEntryUri(uri);
        // The archive is reopened through ZipFileCache with a Uri rebuilt from the request, so
        // repeated calls use the same cache key.
        Uri zipUri = ArchiveUtils.buildZipUri(zipParam, zipEntryUri);

        return (ZipArchive) ZipFileCache.getInstance().getOrLoad(zipUri);
    }

    /**
     * The size of the zip file the uri points into (its local copy).
     */
    public long getArchiveSize(Uri uri)
    {
        // Same identity reset as in openArchive, done before the archive copy is looked up.
        Binder.clearCallingIdentity();

        try
        {
            return ZipUriCache.getInstance().getOrLoad(ArchiveUtils.getArchiveUri(uri)).length();
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            // Any failure, including a missing copy, is reported as -1 instead of being thrown.
            return -1L;
        }
    }

    @Override
    public String getDisplayName(Uri uri) throws Exception
    {
        String zipPath = ArchiveUtils.getEntryPath(uri);

        /* evaluate entry name */
        int pos = zipPath.lastIndexOf('/');
        String entryName;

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
        // Fails with a FileNotFoundException when no entry matches the path.
        ZipArchiveEntry entry = findFirstEntry(openArchive(uri), uri);
        if (entry == null)
        {
            throw new FileNotFoundException(ArchiveUtils.getEntryPath(uri));
        }
        return entry.getSize();
    }

    @Override
    public InputStream openStream(Uri uri) throws IOException
    {
        String entryPath = ArchiveUtils.getEntryPathParam(uri);
        ZipArchive file = openArchive(uri);
        ZipArchiveEntry entry = findFirstEntry(file, uri);
        if (entry == null)
        {
            throw new FileNotFoundException(ArchiveUtils.getEntryPath(uri));
        }
        // The raw entry path parameter goes along with the entry when the stream is opened.
        return file.getInputStream(entry, entryPath);
    }

    @Override
    public String getType(Uri uri)
    {
        String path = ArchiveUtils.getEntryPath(uri);
        String extension = FileExtUtils.getExtension(path);
        // Only the extension is looked at, and MimeUtils falls back to its default type when the
        // extension is unknown.
        return MimeUtils.getMimeTypeOrDefault(extension);
    }
}
