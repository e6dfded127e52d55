/*
 * Represents one Box file as a list entry: name, size, id and type are read from the wrapped
 * BoxAndroidFile, and the parent BoxNetListEntry uses the id and type returned here to build the
 * entry URI and to pick the file branch when deleting. Content is streamed through the account
 * session's downloadFile2 call. Thumbnails are fetched from the account session at a square size
 * chosen from the requested dimensions. A timestamp that fails to parse yields 0, download errors
 * surface as RuntimeException, and thumbnail errors yield null.
 */
package com.fenlerel.boxnet;

import android.graphics.Bitmap;
import android.net.Uri;

import com.box.boxandroidlibv2.dao.BoxAndroidFile;
import com.box.boxjavalibv2.utils.ISO8601DateParser;
import com.fenlerel.office.jalbeVex.accounts.BoxNetAccountV2;
import com.fenlerel.connect.client.ResourceIds;

import java.io.InputStream;
import java.text.ParseException;

public class BoxNetFileEntry extends BoxNetListEntry
{
    private BoxAndroidFile _boxFile;

    public BoxNetFileEntry(BoxNetAccountV2 account, Uri parentUri, BoxAndroidFile boxFile, boolean editable)
    {
        super(account, parentUri, editable);

        _boxFile = boxFile;
    }

    @Override
    public final String getName()
    {
        return _boxFile.getName();
    }

    @Override
    public final boolean isDirectory()
    {
        return false;
    }

    @Override
    public final long getSize()
    {
        return _boxFile.getSize().longValue();
    }

    @Override
    public final long getTimestamp()
    {
        try {
            // Converts the ISO 8601 modification string to epoch milliseconds.
            return ISO8601DateParser.parse(_boxFile.getModifiedAt()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public final InputStream openInputStream()
    {
        try
        {
            return getClientHolder().downloadFile2(_boxFile.getId());
        }
        catch (Throwable e)
        {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final boolean canRead()
    {
        return true;
    }

    @Override
    protected final String getResourceId()
    {
        return _boxFile.getId();
    }

    @Override
    protected final String getResourceType()
    {
        return _boxFile.getType();
    }

    @Override
    public final boolean isImage()
    {
        // True only when the category reported by the base class equals the image drawable id.
        return getFileCategory() == ResourceIds.Drawable2.image;
    }

    @Override
    public final String getId()
    {
        return _boxFile.getId();
    }

    @Override
    public final Bitmap createThumbnail(int w, int h)
    {
        Bitmap thumbnail = null;

        try {
            // The larger requested dimension maps to a fixed square size: up to 32 gives 32, 33 to
            // 64 gives 64, 65 to 128 gives 128, and above 128 gives 256; for example w=100, h=50
            // gives maxDim 100 and size 128.
            int size = 64;
            int maxDim = Math.max(w, h);

            if (maxDim > 32 && maxDim <= 64)
                size = 64;
            else if (maxDim > 64 && maxDim <= 128)
                size = 128;
            else if (maxDim > 128)
                size = 256;
            else
                size = 32;

            // The same size is passed for both the width and height pairs, so the result is always
            // requested square.
            thumbnail =
                    _account.getSession().getThumbnail(
                            _boxFile.getId(), size, size,
                            size, size, getThumbnailType());
        } catch (Throwable e) {
        }

        // Still null if the session call threw, because the catch block swallows every error.
        return thumbnail;
    }
}
