package com.fenlerel.networking;

import shared.support.base.common.util.CrashReporter;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import c.h.b.a.a.c_2;
import c.h.b.a_2;
import c.h.b.b_2;
import com.fenlerel.libfilemng.fragment.WebDavProvider;
import app.filemng.support.FileFilters;
import core.lib.files.util.ServerManager;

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
    public static final WebDavImpl INST;

    static {
        INST = new WebDavImpl();
    }

    /**
     * With a null entryUri, the result keeps the scheme and authority of uri and takes the path of
     * the resource. A resource counts as a folder only when its d field is "httpd/unix-directory".
     * Returns null when FileFilters rejects the name.
     */
    public static WebDavEntry getEntry(Uri uri, Uri entryUri, a_2 resource) {
        Uri resultUri;
        if (entryUri == null) {
            resultUri = uri.buildUpon().path(resource.b.getPath()).build();
        } else {
            resultUri = entryUri;
        }
        boolean isDir = resource.d.equals("httpd/unix-directory");
        if ((isDir && !FileFilters.accept(resource.a(), true, null, false)) || (!isDir && !FileFilters.accept(resource.a(), false, null, false))) {
            return null;
        }
        return new WebDavEntry(resultUri, isDir, resource.e, resource.c_4);
    }

    @Override
    public void addServer(Fragment dirFragment) {
        WebDavServerDialog dlg = WebDavServerDialog.newInstance((Serializable) null);
        dlg.showFor(dirFragment);
    }

    @Override
    public FileEntry createFolder(Uri uri, String name, WebDavServer serverObject) {
        b_2 client;
        WebDavEntry entry = null;
        try {
            if (serverObject == null) {
                // With no server passed in, the server is looked up from the uri. Guest servers
                // get a guest client; the others use the stored user and pass.
                serverObject = (WebDavServer) ServerManager.servers.findServer(uri);
            }
            Uri extUri = getExtUri(uri, serverObject);
            Uri dstWithSlash = extUri.buildUpon().appendPath(name).build();
            if (serverObject.guest) {
                client = CrashReporter.createGuestClient();
            } else {
                client = CrashReporter.createClient(serverObject.user, serverObject.pass);
            }
            ((c.h.b.a.a_2) client).a(new c.h.b.a.c.a_2(dstWithSlash.toString()), new c_2());
            List<a_2> resources = ((c.h.b.a.a_2) client).a(dstWithSlash.toString());
            // The entry is built from the first resource returned for the new folder's url. Any
            // Throwable leaves the result null.
            entry = getEntry(uri, null, resources.get(0));
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return entry;
    }

    @Override
    public void delete(Uri uri, WebDavServer server) throws IOException {
        b_2 client;
        if (server == null) {
            server = (WebDavServer) ServerManager.servers.findServer(uri);
        }
        if (server.guest) {
            client = CrashReporter.createGuestClient();
        } else {
            client = CrashReporter.createClient(server.user, server.pass);
        }
        ((c.h.b.a.a_2) client).a(new HttpDelete(getExtUri(uri, server).toString()), new c_2());
    }

    @Override
    public List<FileEntry> enumFolder(Uri uri, WebDavServer server) throws IOException {
        b_2 client;
        if (server == null) {
            server = (WebDavServer) ServerManager.servers.findServer(uri);
        }
        Uri extUri = getExtUri(uri, server);
        if (server.guest) {
            client = CrashReporter.createGuestClient();
        } else {
            client = CrashReporter.createClient(server.user, server.pass);
        }
        List<a_2> resources = ((c.h.b.a.a_2) client).a(extUri.toString());
        List<FileEntry> dirEntries = new ArrayList(resources.size());
        // The first resource in the listing is skipped and only the later ones become entries.
        // Resources rejected by getEntry are dropped.
        boolean skipFirst = true;
        for (a_2 resource : resources) {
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
        b_2 client;
        try {
            List<a_2> resources;
            WebDavServer server = (WebDavServer) ServerManager.servers.findServer(uri);
            if (server.guest) {
                client = CrashReporter.createGuestClient();
            } else {
                client = CrashReporter.createClient(server.user, server.pass);
            }
            // At most one resource is expected. None gives null, and more than one throws a
            // RuntimeException, which the IOException catch does not handle.
            resources = ((c.h.b.a.a_2) client).a(getExtUri(uri, server).toString(), 0);
            if (resources.size() == 0) {
                return null;
            }
            if (resources.size() > 1) {
                throw new RuntimeException();
            }
            // The requested uri is kept as the entry's uri instead of being rebuilt from the
            // server path.
            WebDavEntry entry = getEntry(null, uri, (a_2) resources.get(0));
            return entry;
        } catch (IOException t) {
            t.printStackTrace();
            return null;
        }
    }

    @Override
    public Uri getExtUri(Uri uri, WebDavServer server) {
        if (server == null) {
            server = (WebDavServer) ServerManager.servers.findServer(uri);
        }
        // WEBDAV_PLAIN servers use http; every other type uses https.
        return ServerManager.getServerUri(uri).buildUpon().scheme(server.type == NetworkServer.Type.WEBDAV_PLAIN ? "http" : "https").build();
    }

    @Override
    public DirFragment getFragment() {
        return new WebDavDirFragment();
    }

    @Override
    public List<LocationInfo> getLocationInfo(Uri uri) {
        List<LocationInfo> list = new ArrayList();
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(uri.getScheme());
        builder.query(uri.getQuery());
        builder.authority(uri.getAuthority());
        // The builder is reused, so each crumb's uri holds all segments up to its own. For a path
        // /a/b the crumbs are the authority, then a, then b.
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
    public InputStream openFile(Uri uri) throws IOException {
        WebDavServer server = (WebDavServer) ServerManager.servers.findServer(uri);
        b_2 client;
        if (server.guest) {
            client = CrashReporter.createGuestClient();
        } else {
            client = CrashReporter.createClient(server.user, server.pass);
        }
        String url = getExtUri(uri, server).toString();
        c.h.b.a.a_2 davClient = (c.h.b.a.a_2) client;
        // The map is empty, so no extra headers are added to the request.
        Map<String, String> headers = Collections.emptyMap();
        List<Header> headerList = new ArrayList<>();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            headerList.add(new BasicHeader(entry.getKey(), entry.getValue()));
        }
        HttpGet get = new HttpGet(url);
        for (Header header : headerList) {
            get.addHeader(header);
        }
        CloseableHttpResponse response;
        try {
            ((HttpCoreContext) davClient.d).removeAttribute("http.protocol.redirect-locations");
            response = davClient.b.execute(get, davClient.d);
        } catch (HttpResponseException e) {
            throw e;
        } catch (IOException e) {
            // An I/O failure aborts the request before rethrowing; an HttpResponseException is
            // rethrown without abort.
            get.abort();
            throw e;
        }
        // check the response status before handing out the body stream
        c_2 handler = new c_2();
        try {
            handler.handleResponse_2(response);
            // The response is not closed here; it stays open behind the returned stream.
            return new c.h.b.a.b.a_2(response);
        } catch (IOException e) {
            get.abort();
            throw e;
        }
    }
}
