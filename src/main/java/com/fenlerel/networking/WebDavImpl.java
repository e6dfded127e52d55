/*
 * Implements WebDAV file operations for a file manager by turning app URIs into HTTP or HTTPS
 * server URLs and issuing requests through WebDavClient. Each operation resolves a WebDavServer,
 * from the argument or by looking it up in ServerStore from the URI. It then builds a guest or
 * credentialed client and calls it with the URL from getExtUri. Listing results are mapped to
 * WebDavEntry objects by the static getEntry, which also drops names hidden by FileFilters.
 * Fragment and dialog factories plug the provider into the UI, and one shared instance is exposed
 * as INST.
 */
package com.fenlerel.networking;


import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.fenlerel.libfilemng.fragment.WebDavProvider;
import app.filemng.support.FileFilters;
import app.filemng.support.ServerStore;

import com.fenlerel.libfilemng.NetworkServer;
import com.fenlerel.libfilemng.WebDavServer;
import com.fenlerel.libfilemng.entry.WebDavEntry;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.base.DirFragment;
import com.fenlerel.libfilemng.fragment.dialog.WebDavServerDialog;
import com.fenlerel.libfilemng.fragment.webdav.WebDavDirFragment;
import com.fenlerel.libfilemng.fragment.webdav.WebDavServerFragment;
import app.fileitems.FileEntry;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HttpCoreContext;

public class WebDavImpl extends WebDavProvider {
    /**
     * Shared instance, created once when the class is initialized.
     */
    public static final WebDavImpl INST;

    static {
        INST = new WebDavImpl();
    }

    /**
     * Builds a WebDavEntry from a listed resource, or returns null when FileFilters rejects the
     * name for its kind, directory or file. When entryUri is null, the result keeps the scheme,
     * authority and query of uri and takes its path from the resource href. For example, uri with
     * path /share and href /share/docs gives the same URI with path /share/docs.
     */
    public static WebDavEntry getEntry(Uri uri, Uri entryUri, WebDavClient.Resource resource) {
        Uri resultUri;
        if (entryUri == null) {
            resultUri = uri.buildUpon().path(resource.href.getPath()).build();
        } else {
            resultUri = entryUri;
        }
        boolean isDir = resource.isDirectory();
        // Visibility is checked with the directory flag matching the resource, so folders and
        // files may follow different rules.
        if ((isDir && !FileFilters.isNameVisible(resource.getName(), true, null, false)) || (!isDir && !FileFilters.isNameVisible(resource.getName(), false, null, false))) {
            return null;
        }
        return new WebDavEntry(resultUri, isDir, resource.contentLength, resource.modified);
    }

    @Override
    public void addServer(Fragment dirFragment) {
        // Passing null opens the dialog with no existing server, so a new one is entered.
        WebDavServerDialog dlg = WebDavServerDialog.newInstance((Serializable) null);
        dlg.showFromFragment(dirFragment);
    }

    @Override
    public FileEntry createFolder(Uri uri, String name, WebDavServer serverObject) {
        WebDavClient client;
        WebDavEntry entry = null;
        try {
            if (serverObject == null) {
                serverObject = (WebDavServer) ServerStore.instance.findServerFromUri(uri);
            }
            Uri extUri = getExtUri(uri, serverObject);
            Uri dstWithSlash = extUri.buildUpon().appendPath(name).build();
            if (serverObject.guest) {
                client = WebDavClient.createGuestClient();
            } else {
                client = WebDavClient.createClient(serverObject.user, serverObject.pass);
            }
            client.createDirectory(dstWithSlash.toString());
            List<WebDavClient.Resource> resources = client.list(dstWithSlash.toString(), 0);
            // The entry is built from the parent uri, but its path comes from the resource's own
            // href.
            entry = getEntry(uri, null, resources.get(0));
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return entry;
    }

    @Override
    public void delete(Uri uri, WebDavServer server) throws IOException {
        WebDavClient client;
        if (server == null) {
            server = (WebDavServer) ServerStore.instance.findServerFromUri(uri);
        }
        if (server.guest) {
            client = WebDavClient.createGuestClient();
        } else {
            client = WebDavClient.createClient(server.user, server.pass);
        }
        // Failures propagate as IOException to the caller, unlike createFolder.
        client.delete(getExtUri(uri, server).toString());
    }

    @Override
    public List<FileEntry> enumFolder(Uri uri, WebDavServer server) throws IOException {
        WebDavClient client;
        if (server == null) {
            server = (WebDavServer) ServerStore.instance.findServerFromUri(uri);
        }
        Uri extUri = getExtUri(uri, server);
        if (server.guest) {
            client = WebDavClient.createGuestClient();
        } else {
            client = WebDavClient.createClient(server.user, server.pass);
        }
        // This listing passes no depth argument, unlike the single-entry lookups that pass 0.
        List<WebDavClient.Resource> resources = client.list(extUri.toString());
        List<FileEntry> dirEntries = new ArrayList(resources.size());
        // The first returned resource is dropped as the folder itself, and the rest become its
        // children.
        boolean skipFirst = true;
        for (WebDavClient.Resource resource : resources) {
            if (skipFirst) {
                skipFirst = false;
            } else {
                WebDavEntry entry = getEntry(uri, null, resource);
                if (entry != null) {
                    dirEntries.add(entry);
                }
            }
        }
        return dirEntries;
    }

    @Override
    public FileEntry getEntry(Uri uri) {
        WebDavClient client;
        try {
            List<WebDavClient.Resource> resources;
            WebDavServer server = (WebDavServer) ServerStore.instance.findServerFromUri(uri);
            if (server.guest) {
                client = WebDavClient.createGuestClient();
            } else {
                client = WebDavClient.createClient(server.user, server.pass);
            }
            resources = client.list(getExtUri(uri, server).toString(), 0);
            if (resources.size() == 0) {
                return null;
            }
            if (resources.size() > 1) {
                throw new RuntimeException();
            }
            // Passing the requested uri as entryUri keeps its query and server parameters instead
            // of rebuilding it from the href.
            return getEntry(null, uri, resources.get(0));
        } catch (IOException t) {
            t.printStackTrace();
            return null;
        }
    }

    @Override
    public Uri getExtUri(Uri uri, WebDavServer server) {
        if (server == null) {
            server = (WebDavServer) ServerStore.instance.findServerFromUri(uri);
        }
        // Server parameters are stripped, and the scheme becomes http only for WEBDAV_PLAIN and
        // https for every other type.
        return ServerStore.stripServerParams(uri).buildUpon().scheme(server.type == NetworkServer.Type.WEBDAV_PLAIN ? "http" : "https").build();
    }

    @Override
    public DirFragment getFragment() {
        return new WebDavDirFragment();
    }

    @Override
    public List<LocationInfo> getLocationInfo(Uri uri) {
        // Builds breadcrumbs: one for the authority, then one per path segment. Because the same
        // builder is appended to, each URI holds all earlier segments. For host with path /a/b,
        // the result is host, then a at /a, then b at /a/b, each keeping the original scheme and
        // query.
        List<LocationInfo> list = new ArrayList();
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(uri.getScheme());
        builder.query(uri.getQuery());
        builder.authority(uri.getAuthority());
        list.add(new LocationInfo(uri.getAuthority(), builder.build()));
        for (String segment : uri.getPathSegments()) {
            list.add(new LocationInfo(segment, builder.appendPath(segment).build()));
        }
        return list;
    }

    @Override
    public DirFragment getServerFragment() {
        return new WebDavServerFragment();
    }

    @Override
    public FileEntry uploadFile(Uri folder, String name, InputStream in) throws IOException {
        WebDavServer server = (WebDavServer) ServerStore.instance.findServerFromUri(folder);
        WebDavClient client;
        if (server.guest) {
            client = WebDavClient.createGuestClient();
        } else {
            client = WebDavClient.createClient(server.user, server.pass);
        }
        // The body is sent with PUT to the server URL of folder plus name.
        client.put(getExtUri(folder, server).buildUpon().appendPath(name).build().toString(), in);
        // The entry is fetched again through the app URI, so it is null if the new file cannot be
        // listed or is hidden.
        return getEntry(folder.buildUpon().appendPath(name).build());
    }

    @Override
    public InputStream openFile(Uri uri) throws IOException {
        WebDavServer server = (WebDavServer) ServerStore.instance.findServerFromUri(uri);
        WebDavClient client;
        if (server.guest) {
            client = WebDavClient.createGuestClient();
        } else {
            client = WebDavClient.createClient(server.user, server.pass);
        }
        // The stream comes from GET on the server URL, and the caller must close it.
        String url = getExtUri(uri, server).toString();
        // The status is checked before the body stream is handed out; closing it releases the
        // connection.
        return client.get(url);
    }
}
