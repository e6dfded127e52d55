package com.fenlerel.libfilemng.entry;

import android.net.Uri;

import com.fenlerel.libfilemng.NetworkServer;
import com.fenlerel.libfilemng.WebDavServer;
import app.filemng.support.ServerStore;
import com.fenlerel.networking.NetworkingResourceIds;
import com.fenlerel.office.filesList.INetworkServerEntry;

import java.io.InputStream;

/**
 * A configured WebDAV server shown as a non-selectable folder. Delete removes it from the server
 * store and persists the store.
 */
public class WebDavServerEntry extends BaseEntry implements INetworkServerEntry
{
    public final WebDavServer srv;
    private final Uri uri;

    public WebDavServerEntry(WebDavServer srv)
    {
        this.srv = srv;
        _icon = NetworkingResourceIds.drawable.network_thumb;
        Uri.Builder b = WEBDAV_URI.buildUpon();
        // The authority always carries the port: host "host" with port 8080 gives "host:8080".
        // encodedAuthority takes the text as given, without escaping.
        b = b.encodedAuthority(srv.getHost() + ':' + srv.getPort());
        // appendServerHash adds the server id to the URI, so the URI depends on more than host and
        // port.
        uri = ServerStore.appendServerHash(b.build(), srv.getId());
    }

    @Override
    public final NetworkServer checkLockedSignature()
    {
        return srv;
    }

    /**
     * Falls back to the host only when the display name is null. An empty display name is kept as
     * it is.
     */
    @Override
    public final String getName() { return (srv.getDisplayName() != null) ? srv.getDisplayName() : srv.getHost(); }
    @Override
    public final boolean isDirectory() { return true; }
    @Override
    public final boolean canWrite() { return true; }
    @Override
    public final boolean canModify() { return false; }
    @Override
    public final void delete()
    {
        app.filemng.support.ServerStore.getInstance().delete(srv);
        app.filemng.support.ServerStore.getInstance().persist();
    }

    @Override
    public final Uri getUri()
    {
        return uri;
    }
    @Override
    public final boolean isSelectable() { return false; }
    @Override
    public final InputStream openInputStream() { return null; }
    @Override
    public final long getLastModified()
    {
        return 0;
    }

    @Override
    public void loadContent() {
        delete();
    }
}
