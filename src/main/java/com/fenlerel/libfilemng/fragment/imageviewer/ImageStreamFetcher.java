/*
 * Opens an input stream for a uri through UriOps.openInputStream2 and keeps it so the no-argument
 * a() can close it later. b() gives the uri string as the key for the data. The Priority argument
 * is ignored.
 */
package com.fenlerel.libfilemng.fragment.imageviewer;

import android.net.Uri;
import android.util.Log;

import com.bumptech.glide.Priority;
import app.resources2.UriOps;

import java.io.IOException;
import java.io.InputStream;

public final class ImageStreamFetcher implements com.bumptech.glide.load.a.c
{
    private final Uri uri;
    private InputStream stream;

    public ImageStreamFetcher(final UriHolder2 holder)
    {
        this(holder.uri);
    }

    private ImageStreamFetcher(final Uri u)
    {
        uri = u;
    }

    @Override
    public final InputStream a(Priority unused)
            throws IOException
    {
        // Overwrites any earlier stream, so a() closes only the most recent one.
        stream = UriOps.openInputStream2(uri);
        return stream;
    }

    // releases the opened stream
    @Override
    public final void a()
    {
        try
        {
            if (stream != null)
            {
                stream.close();
            }

        }
        catch (final IOException e)
        {
            // A failure to close is logged and swallowed, not thrown.
            Log.w("OBBDataFetcher", "Cannot clean up after stream", e);
        }
    }

    // identifies the fetched data by its uri
    @Override
    public final String b()
    {
        return uri.toString();
    }

    @Override
    public final void c()
    {
    }
}
