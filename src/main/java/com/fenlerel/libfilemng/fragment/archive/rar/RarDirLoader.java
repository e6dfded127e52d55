/*
 * Lists entries inside a rar archive: loadData rewrites content uris to file uris when possible,
 * gets the cached RarArchiveLoader for the archive on the uri's path, and returns the children of
 * that uri.
 */
package com.fenlerel.libfilemng.fragment.archive.rar;

import android.content.ContentResolver;
import android.net.Uri;

import app.resources2.UriOps;
import app.browser.grid.BaseLibraryLoader;
import app.browser.grid.DirLoadResult;
import app.browser.grid.LoadParams;
import app.fileitems.FileEntry;

public final class RarDirLoader extends BaseLibraryLoader
{

    private Uri uri;
    private RarArchiveLoader archiveLoader = null;

    public RarDirLoader(Uri uri)
    {
        this.uri = uri;
    }


    @Override
    public final DirLoadResult loadData(LoadParams loadParams)
    {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()))
        {
            // A file uri lets the archive loader open the archive directly as a local file.
            Uri u = UriOps.contentToFileUri(uri, true);
            if (u != null && "file".equals(u.getScheme()))
                uri = u;
        }

        // Ensure the archive loader was already created
        if (archiveLoader == null)
        {
            // The lookup happens once per instance; later loads reuse it.
            archiveLoader = RarArchiveLoader.forUri(uri);
        }

        // Retrieve the entries for the given uri
        return new DirLoadResult(archiveLoader.listEntries(uri));
    }
}
