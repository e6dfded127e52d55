/*
 * Represents one Box folder as a list entry: name, id, type and modification time come from the
 * wrapped BoxAndroidFolder, and the parent BoxNetListEntry uses the id and type to build the URI
 * and to take the folder branch when deleting.
 */
package com.fenlerel.boxnet;

import android.net.Uri;

import com.box.boxandroidlibv2.dao.BoxAndroidFolder;
import com.box.boxjavalibv2.utils.ISO8601DateParser;
import com.fenlerel.office.jalbeVex.accounts.BoxNetAccountV2;

import java.io.InputStream;
import java.text.ParseException;

public class BoxNetFolderEntry extends BoxNetListEntry
{
    private BoxAndroidFolder _boxFolder;

    public BoxNetFolderEntry(BoxNetAccountV2 account, Uri parentUri, BoxAndroidFolder boxFolder, boolean editable)
    {
        super(account, parentUri, editable);

        _boxFolder = boxFolder;
    }

    @Override
    public final String getName()
    {
        return _boxFolder.getName();
    }

    @Override
    public final boolean isDirectory()
    {
        return true;
    }

    @Override
    public final long getTimestamp()
    {
        // A modification time that fails to parse is reported as 0 rather than thrown.
        try {
            return ISO8601DateParser.parse(_boxFolder.getModifiedAt()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Folders have no content, so callers always receive null here.
     */
    @Override
    public final InputStream openInputStream()
    {
        return null;
    }

    @Override
    public final boolean canRead()
    {
        return true;
    }

    @Override
    protected final String getResourceId()
    {
        return _boxFolder.getId();
    }

    @Override
    protected final String getResourceType()
    {
        return _boxFolder.getType();
    }

}
