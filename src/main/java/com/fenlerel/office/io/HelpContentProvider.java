/*
 * Serves the app's bundled assets to other apps through content URIs. getType picks a MIME type
 * from the path's file extension. openFile strips the URI path's leading slash and checks that the
 * resolved target stays inside the app's files directory. It then copies the asset out to that
 * location and returns a read-only descriptor on the copy. The context captured in attachInfo is
 * what openFile uses to reach both the files directory and the asset manager. Every other
 * operation throws.
 */
package com.fenlerel.office.io;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class HelpContentProvider extends ContentProvider
{
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        throw new UnsupportedOperationException("Not supported by this provider");
    }

    public String getType(Uri uri)
    {
        String path = uri.getPath();
        // Matching is case-sensitive and falls through in order, so "/img/logo.PNG" or a path with
        // no extension both end up as text/html.
        if (path.endsWith(".png"))
            return "image/png";
        if (path.endsWith(".jpg"))
            return "image/jpeg";
        if (path.endsWith(".css"))
            return "text/css";
        if (path.endsWith(".pdf"))
            return "application/pdf";
        if (path.endsWith(".docx"))
            return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        if (path.endsWith(".xlsx"))
            return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
        if (path.endsWith(".ppsx"))
            return "application/vnd.openxmlformats-officedocument.presentationml.slideshow";
        return "text/html";
    }

    public Uri insert(Uri uri, ContentValues values)
    {
        throw new UnsupportedOperationException("Not supported by this provider");
    }

    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder)
    {
        throw new UnsupportedOperationException("Not supported by this provider");
    }

    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs)
    {
        throw new UnsupportedOperationException("Not supported by this provider");
    }

    public boolean onCreate()
    {
        return true;
    }

    /**
     * Set by attachInfo, which the framework runs before any file request, so openFile can rely on
     * it being non-null.
     */
    Context context;

    private static File copyStreamToFile(String filename, InputStream is) throws IOException
    {
        File file = new File(filename);
        // Creates the parent folders so that nested asset paths such as "help/img/a.png" can be
        // written under the files directory.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(filename);
        try
        {
            byte[] buffer = new byte[8192];
            // Each pass writes only as many bytes as the read call reported, so the final partial
            // chunk is not padded with stale buffer content.
            while (is.available() > 0)
                out.write(buffer, 0, is.read(buffer));
        }
        finally
        {
            out.close();
        }
        return file;
    }

    public void attachInfo(Context context, ProviderInfo info)
    {
        super.attachInfo(context, info);
        this.context = context;
    }

    // Copies the requested asset into the files directory and opens the copy read-only.
    public ParcelFileDescriptor openFile(Uri uri, String mode)
    {
        ParcelFileDescriptor pfd = null;
        try
        {
            // Drops the leading slash, so "/help/index.html" becomes the asset name
            // "help/index.html".
            String path = uri.getPath().substring(1);
            File dir = context.getFilesDir();
            dir.mkdirs();
            String dirPath = dir.getAbsolutePath();
            // Makes sure a separator follows, so dirPath + path builds a child path rather than
            // gluing two names together.
            if (dirPath.charAt(dirPath.length() - 1) != '/')
                dirPath += "/";
            String canonicalDir = dir.getCanonicalPath();
            if (!canonicalDir.endsWith(File.separator))
                canonicalDir += File.separator;
            // Compares canonical forms so that ".." segments are resolved first:
            // "../shared_prefs/x" resolves outside the files directory and is rejected here.
            if (!new File(dirPath + path).getCanonicalPath().startsWith(canonicalDir))
                throw new FileNotFoundException(path);
            InputStream stream = context.getAssets().open(path);
            File file;
            try
            {
                file = copyStreamToFile(dirPath + path, stream);
            }
            finally
            {
                stream.close();
            }
            pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        catch (IOException e)
        {

        }
        // Stays null when any IOException occurs, including the rejection above or an asset that
        // cannot be opened, so the caller receives null rather than an exception.
        return pfd;
    }
}
