/*
 * Represents one saved WebDAV server as a directory entry in the file list. The constructor builds
 * the server's browse URI from the WEBDAV_URI base, the server's host and port, and server
 * parameters added by ServerStore. Deleting the entry removes the server from ServerStore and
 * saves the server list again. Size-like metadata such as timestamps is reported as 0.
 */
package com.fenlerel.libfilemng.entry;

import android.net.Uri;

import com.fenlerel.libfilemng.NetworkServer;
import com.fenlerel.libfilemng.WebDavServer;
import app.filemng.support.ServerStore;
import app.resources2.DrawableIds;

import java.io.InputStream;

public class WebDavServerEntry extends BaseEntry
{
    public final WebDavServer srv;
    private final Uri uri;

    public WebDavServerEntry(WebDavServer srv)
    {
        this.srv = srv;
        // The entry always shows the network icon.
        _icon = DrawableIds.ic_network;
        Uri.Builder b = WEBDAV_URI.buildUpon();
        // encodedAuthority takes the host and port as written, for example host "files" and port
        // 8080 give the authority "files:8080".
        b = b.encodedAuthority(srv.host + ':' + srv.port);
        uri = ServerStore.withServerParams(b.build(), srv);
    }

    public final NetworkServer checkLockedSignature()
    {
        return srv;
    }

    @Override
    public final String getName() { return (srv.displayName != null) ? srv.displayName : srv.host; }
    @Override
    public final boolean isDirectory() { return true; }
    @Override
    public final boolean canWrite() { return true; }
    public final boolean canModify() { return false; }
    @Override
    public final void delete()
    {
        ServerStore.instance.deleteServer(srv);
        // The list is persisted after the removal so the saved copy no longer holds this server.
        ServerStore.instance.persistServerList();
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
    public final String getFileName()
    {
        // Same as getName, so the display name or host is also the file name.
        return getName();
    }

    @Override
    public final long getTimestamp()
    {
        return 0;
    }

    @Override
    public void loadContent() {
        delete();
    }
}
