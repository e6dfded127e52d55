/*
 * Loads the entries of one WebDAV folder for the browser. The server matching the URI is looked up
 * in ServerStore at construction and again at load time if it was not found. WebDavImpl then
 * enumerates the folder with that server.
 */
package com.fenlerel.libfilemng.fragment.webdav;

import android.net.Uri;

import com.fenlerel.libfilemng.WebDavServer;
import app.browser.grid.BaseLibraryLoader;
import app.browser.grid.DirLoadResult;
import app.browser.grid.LoadParams;
import app.filemng.support.ServerStore;
import com.fenlerel.networking.WebDavImpl;
import app.fileitems.FileEntry;

final class WebDavEntriesLoader extends BaseLibraryLoader
{
    private final Uri uri;
    /**
     * not final so that loadData can fill it in on a later attempt
     */
    private WebDavServer server;

    public WebDavEntriesLoader(Uri uri)
    {
        this.uri = uri;
        this.server = (WebDavServer) ServerStore.instance.findServerFromUri(uri);
    }

    @Override
    public final DirLoadResult loadData(LoadParams params) throws Throwable
    {
        // the server may not have been known yet when the loader was created
        if (server == null)
            server = (WebDavServer) ServerStore.instance.findServerFromUri(uri);
        return new DirLoadResult(WebDavImpl.INST.enumFolder(uri, server));
    }
}
