package com.fenlerel.libfilemng.fragment.webdav;

import android.net.Uri;

import com.fenlerel.libfilemng.WebDavServer;
import com.fenlerel.libfilemng.fragment.EntryListLoader;
import com.fenlerel.libfilemng.fragment.ListResult;
import app.filemng.support.ServerStore;
import com.fenlerel.networking.WebDavImpl;
import app.fileitems.FileEntry;

/**
 * Loads one WebDAV folder listing. The matching server record is cached once it is found.
 */
final class WebDavEntriesLoader extends EntryListLoader
{
    private final Uri uri;
    private WebDavServer server;

    public WebDavEntriesLoader(Uri uri)
    {
        this.uri = uri;
        this.server = (WebDavServer) ServerStore.getInstance().findByUri(uri);
    }

    @Override
    protected final ListResult<FileEntry> loadData2()
    {
        // the server may not have been known yet when the loader was created
        if (server == null)
            server = (WebDavServer) ServerStore.getInstance().findByUri(uri);
        // If the store still has no server for this URI, enumFolder receives null.
        return new ListResult<>(WebDavImpl.INST.enumFolder(uri, server));
    }
}
