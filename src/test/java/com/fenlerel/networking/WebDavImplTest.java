package com.fenlerel.networking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import app.filemng.support.ServerStore;
import app.fileitems.FileEntry;
import app.navigation.FragmentFactory;
import app.resources2.UriOps;

import com.fenlerel.libfilemng.NetworkServer;
import com.fenlerel.libfilemng.WebDavServer;
import com.fenlerel.libfilemng.fragment.WebDavProvider;
import com.fenlerel.libfilemng.fragment.webdav.WebDavDirFragment;
import com.fenlerel.libfilemng.fragment.webdav.WebDavServersLoader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

/**
 * WebDAV servers: a server saved as the add-server dialog saves it is listed, opened through the
 * WebDAV implementation loaded by class name, its folder listed, a file read back and one pasted in,
 * against a WebDAV server on this machine that asks for the user's password.
 */
@RunWith(RobolectricTestRunner.class)
public class WebDavImplTest {
    private HttpServer httpd;
    /** The files written by PUT, by path. */
    private final java.util.Map<String, byte[]> put = new java.util.HashMap<>();

    private static void reply(HttpExchange ex, int code, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String response(String href, boolean dir, String length) {
        return "<D:response><D:href>" + href + "</D:href><D:propstat><D:prop>"
                + (dir ? "<D:resourcetype><D:collection/></D:resourcetype>"
                        : "<D:resourcetype/><D:getcontentlength>" + length + "</D:getcontentlength>")
                + "</D:prop><D:status>HTTP/1.1 200 OK</D:status></D:propstat></D:response>";
    }

    @Before
    public void startServer() throws Exception {
        httpd = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        httpd.createContext("/", ex -> {
            byte[] sent = ex.getRequestBody().readAllBytes();
            String auth = "Basic " + Base64.getEncoder().encodeToString("me:secret".getBytes(StandardCharsets.UTF_8));
            if (!auth.equals(ex.getRequestHeaders().getFirst("Authorization"))) {
                ex.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"dav\"");
                reply(ex, 401, "");
            } else if ("PUT".equals(ex.getRequestMethod())) {
                put.put(ex.getRequestURI().getPath(), sent);
                reply(ex, 201, "");
            } else if ("PROPFIND".equals(ex.getRequestMethod())) {
                String path = ex.getRequestURI().getPath();
                String body = "/notes.txt".equals(path) ? response(path, false, "15")
                        : put.containsKey(path) ? response(path, false, "" + put.get(path).length)
                        : response("/", true, null) + response("/docs/", true, null) + response("/notes.txt", false, "15");
                ex.getResponseHeaders().add("Content-Type", "application/xml; charset=utf-8");
                reply(ex, 207, "<?xml version=\"1.0\" encoding=\"utf-8\"?><D:multistatus xmlns:D=\"DAV:\">" + body + "</D:multistatus>");
            } else if ("GET".equals(ex.getRequestMethod()) && "/notes.txt".equals(ex.getRequestURI().getPath())) {
                reply(ex, 200, "hello over dav!");
            } else {
                reply(ex, 404, "");
            }
        });
        httpd.start();
        // the store was opened once per process; give it this test's application
        ServerStore.instance.dbHelper = new ServerStore.ServerDbHelper();
    }

    @After
    public void stop() throws Exception {
        httpd.stop(0);
    }

    @Test
    public void savedServerListsItsFolderAndReadsAFile() throws Throwable {
        assertTrue(WebDavProvider.INST instanceof WebDavImpl);
        ServerStore.instance.saveServer(new WebDavServer(NetworkServer.Type.WEBDAV_PLAIN, "127.0.0.1",
                httpd.getAddress().getPort(), "me", "secret", false, "Home"));

        List<FileEntry> servers = new WebDavServersLoader().loadData(null).rawEntries;
        assertEquals(1, servers.size());
        Uri uri = servers.get(0).getUri();
        assertTrue(FragmentFactory.createFragment(uri, null) instanceof WebDavDirFragment);

        // what WebDavDirFragment's loader lists
        List<String> names = new ArrayList<>();
        FileEntry notes = null;
        for (FileEntry e : WebDavProvider.INST.enumFolder(uri, null)) {
            names.add(e.getName());
            if ("notes.txt".equals(e.getName()))
                notes = e;
        }
        Collections.sort(names);
        assertEquals(Arrays.asList("docs", "notes.txt"), names);
        assertEquals(15, notes.getSize());

        // a file opens through the entry the content provider resolves from the listed entry's uri
        try (InputStream in = UriOps.getEntry(notes.getUri(), null).openInputStream()) {
            assertEquals("hello over dav!", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }

        // a file pasted into the folder is written to the server, and its entry comes back
        FileEntry pasted = UriOps.uploadFile(uri, "copy.txt",
                new java.io.ByteArrayInputStream("pasted".getBytes(StandardCharsets.UTF_8)), null, null, null);
        assertEquals("pasted", new String(put.get("/copy.txt"), StandardCharsets.UTF_8));
        assertEquals("copy.txt", pasted.getName());
        assertEquals(6, pasted.getSize());
    }
}
