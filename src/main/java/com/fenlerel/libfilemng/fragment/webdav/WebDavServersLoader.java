package com.fenlerel.libfilemng.fragment.webdav;

import com.fenlerel.libfilemng.NetworkServer;
import com.fenlerel.libfilemng.WebDavServer;
import com.fenlerel.libfilemng.entry.WebDavServerEntry;
import com.fenlerel.libfilemng.fragment.EntryListLoader;
import com.fenlerel.libfilemng.fragment.ListResult;
import app.filemng.support.ServerStore;
import app.fileitems.FileEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one entry per stored WebDAV server, plain and SSL alike. An empty store gives an empty
 * list.
 */
public final class WebDavServersLoader extends EntryListLoader
{
    @Override
    protected final ListResult<FileEntry> loadData2()
    {
        List<FileEntry> list = new ArrayList<>();
        for (WebDavServer srv : ServerStore.getInstance().getServersByType(NetworkServer.Type.WEBDAV_PLAIN, NetworkServer.Type.WEBDAV_SSL))
            list.add(new WebDavServerEntry(srv));
        return new ListResult<>(list);
    }
}
