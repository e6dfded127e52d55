/*
 * Builds the browser listing of saved WebDAV servers. Servers of both the plain and the SSL type
 * are read from ServerStore, and each is wrapped in a WebDavServerEntry. An empty store gives an
 * empty listing.
 */
package com.fenlerel.libfilemng.fragment.webdav;

import com.fenlerel.libfilemng.NetworkServer;
import com.fenlerel.libfilemng.WebDavServer;
import com.fenlerel.libfilemng.entry.WebDavServerEntry;
import app.browser.grid.BaseLibraryLoader;
import app.browser.grid.DirLoadResult;
import app.browser.grid.LoadParams;
import app.filemng.support.ServerStore;
import app.fileitems.FileEntry;

import java.util.ArrayList;
import java.util.List;

public final class WebDavServersLoader extends BaseLibraryLoader
{
    @Override
    public final DirLoadResult loadData(LoadParams params)
    {
        List<FileEntry> list = new ArrayList<>();
        // entries keep the order in which getServersByType returns them
        for (WebDavServer srv : ServerStore.instance.<WebDavServer>getServersByType(NetworkServer.Type.WEBDAV_PLAIN, NetworkServer.Type.WEBDAV_SSL))
            list.add(new WebDavServerEntry(srv));
        return new DirLoadResult(list);
    }
}
