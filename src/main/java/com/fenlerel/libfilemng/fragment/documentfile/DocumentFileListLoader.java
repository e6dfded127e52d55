/*
 * Loads the visible entries of one document-tree folder named by a storage uri and wraps them in a
 * ListResult for EntryListLoader; DocumentFileUtils.listEntries does all the listing.
 */
package com.fenlerel.libfilemng.fragment.documentfile;

import android.net.Uri;

import com.fenlerel.libfilemng.fragment.EntryListLoader;
import com.fenlerel.libfilemng.fragment.ListResult;
import app.fileitems.FileEntry;

import java.util.Arrays;

public final class DocumentFileListLoader extends EntryListLoader
{
    private final Uri uri;

    public DocumentFileListLoader(Uri uri)
    {
        this.uri = uri;
    }

    @Override
    public final ListResult<FileEntry> loadData2()
    {
        return new ListResult<>(Arrays.asList(DocumentFileUtils.listEntries(uri)));
    }
}
