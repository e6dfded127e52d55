/*
 * Supplies a file cache with the data behind content Uris: keys are the Uri string plus ".zip",
 * bytes come from the ContentResolver stream, and remoteLastModified reads the MediaStore
 * modification column. ZipFileCache and ZipUris reach it through the lazily created singleton, and
 * ZipUris calls getLastModified on it when building CacheKeys.
 */
package com.fenlerel.archive.zip;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.fenlerel.android.TrackingApplication;
import com.fenlerel.cache.FileCache;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Caches the contents of content Uris in a file, so they can be used by the ZipFile/ZipEntry classes.
 */
public final class ZipUriCache extends FileCache
{
    private final static String[] dateColumns = { MediaStore.Files.FileColumns.DATE_MODIFIED };

    private static ZipUriCache instance;

    /**
     * @return The singleton instance
     */
    public static synchronized ZipUriCache getInstance() throws IOException
    {
        // If the constructor throws, instance stays null and the next call tries again.
        if (instance == null)
            instance = new ZipUriCache();
        return instance;
    }

    private ZipUriCache() throws IOException
    {
        super("zip_cache");
    }

    @Override
    public final String keyFor(Uri uri)
    {
        return uri.toString() + ".zip";
    }

    @Override
    public final InputStream openStream(Uri uri) throws FileNotFoundException
    {
        TrackingApplication application = TrackingApplication.get();
        ContentResolver cr = application.getContentResolver();
        return cr.openInputStream(uri);
    }

    @Override
    public final long remoteLastModified(Uri uri)
    {
        Cursor cursor = null;
        try
        {
            ContentResolver cr = TrackingApplication.get().getContentResolver();
            cursor = cr.query(uri, dateColumns, null, null, null);
            // Only the first row is read; it holds the single requested column, hence index 0.
            if (cursor != null && cursor.moveToNext())
            {
                Long modificationTime = cursor.getLong(0);
                if (modificationTime != null)
                {
                    return modificationTime.longValue();
                }
            }
        }
        catch (Exception e)
        {
            // ignore
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }

        // -1 is returned when the query yields no cursor or no row, or throws; the finally block
        // still closes the cursor.
        return -1;
    }
}
