package com.fenlerel.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.os.storage.StorageManager;

import app.common.server.WebServer;
import app.fileitems.FileEntry;
import app.progress.StorageLocations;

import com.fenlerel.libfilemng.entry.FileListEntry;

import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.StorageVolumeBuilder;

/**
 * PC file transfer as a computer's browser uses it: the page at /, then the page's requests (list, upload,
 * download), each read from a raw HTTP request by the server's own session code; a new computer is asked about first.
 */
@RunWith(RobolectricTestRunner.class)
public class PcftPageTest {

    /** Sends one request through NanoHTTPD's session parser and returns the response's head and body. */
    private static String[] send(PcftWebServer server, String head, byte[] body) throws Exception {
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        // Adds the headers every request here shares. Connection: close makes the session stop
        // after one answer. Content-Length is sent only with a body, so the parser knows how many
        // body bytes to read, and the final CRLF is the blank line that ends the head.
        request.write((head + "Host: 127.0.0.1:1200\r\nReferer: http://127.0.0.1:1200/\r\nConnection: close\r\n"
                + (body != null ? "Content-Length: " + body.length + "\r\n" : "") + "\r\n").getBytes("UTF-8"));
        if (body != null) {
            request.write(body);
        }
        // Collects everything the session writes, head and body together.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // NanoHTTPD's own session class, as its accept loop makes one for each connection
        java.lang.reflect.Constructor<?> opened = Class.forName("fi.iki.elonen.NanoHTTPD$HTTPSession")
                .getConstructor(NanoHTTPD.class, NanoHTTPD.TempFileManager.class, InputStream.class, OutputStream.class, InetAddress.class);
        // Allows the reflective call whatever access the constructor has.
        opened.setAccessible(true);
        // Passes the server, a temp file manager from its own factory, the request bytes, the
        // output stream and the loopback address. The loopback address is the client address that
        // later gets asked about and allowed.
        NanoHTTPD.IHTTPSession session = (NanoHTTPD.IHTTPSession) opened.newInstance(server, server.getTempFileManagerFactory().create(), new ByteArrayInputStream(request.toByteArray()), out,
                        InetAddress.getLoopbackAddress());
        try {
            // Handles one request, since the input holds only one.
            session.execute();
        } catch (SocketException closed) {
            // the session ends the connection after answering
        }
        String response = out.toString("UTF-8");
        // The first blank line ends the head, and the body starts 4 characters later, after the
        // two CRLFs.
        int split = response.indexOf("\r\n\r\n");
        String responseHead = response.substring(0, split);
        String responseBody = response.substring(split + 4);
        // Rebuilds a chunked body, where each chunk is a hex size line, CRLF, the data and CRLF,
        // and a zero size ends the chunks. For example, with "5\r\nhello\r\n0\r\n\r\n", end is 1
        // and length is 5, so "hello" is appended and at moves to 1+2+5+2 = 10, where "0" stops
        // the loop.
        if (responseHead.toLowerCase().contains("transfer-encoding: chunked")) {
            StringBuilder joined = new StringBuilder();
            int at = 0;
            while (true) {
                int end = responseBody.indexOf("\r\n", at);
                int length = Integer.parseInt(responseBody.substring(at, end).trim(), 16);
                if (length == 0) {
                    break;
                }
                joined.append(responseBody, end + 2, end + 2 + length);
                at = end + 2 + length + 2;
            }
            responseBody = joined.toString();
        }
        return new String[] { responseHead, responseBody };
    }

    /**
     * Sends a JSON action to /fm/ and parses the response body, from which the caller picks
     * "result".
     */
    private static JSONObject post(PcftWebServer server, String json) throws Exception {
        return new JSONObject(send(server, "POST /fm/ HTTP/1.1\r\nContent-Type: application/json\r\n", json.getBytes("UTF-8"))[1]);
    }

    @Test
    public void browserLoadsThePageListsUploadsAndDownloads() throws Exception {
        File storage = StorageLocations.externalStorageDir; // the device's primary storage, as the process first saw it
        File demo = new File(storage, "pcft-page");
        demo.mkdirs();
        Files.write(new File(demo, "notes.txt").toPath(), "hello pc".getBytes("UTF-8"));
        // The mounted state, the external dir, a primary volume and both storage permissions
        // together make this directory appear to the server as a readable and writable root.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.addExternalDir(storage.getPath());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder("primary",
                storage, "Internal storage", android.os.Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).setIsEmulated(true).build());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        PcftWebServer server = new PcftWebServer();
        List<String> asked = new ArrayList<>();
        // Each client the server asks about is recorded, so the test can check who was asked.
        server.setListener(new WebServer.ClientListener() {
            @Override
            public void showClientRequest(String clientId) {
                asked.add(clientId);
            }
        });

        String page = send(server, "GET / HTTP/1.1\r\n", null)[1];
        // The page is checked for its logo tag and its promo setting, and that no IMAGE_PREFIX
        // marker is left in it.
        assertTrue(page.contains("<img src=\"FILESERVER_IMAGE_REQUEST/FC_LOGO\""));
        assertTrue(page.contains("var canShowPromo = false;"));
        assertFalse(page.contains("IMAGE_PREFIX"));

        // a computer that the user has not let in is asked about, and gets the reason instead of a list
        JSONObject refused = post(server, "{\"action\":\"list\",\"path\":\"/\"}").getJSONObject("result");
        assertFalse(refused.getBoolean("success"));
        // Exactly one question was asked, for the loopback address that send uses.
        assertEquals("[127.0.0.1]", asked.toString());
        server.setPermission("127.0.0.1", true); // the user taps Allow on the device

        JSONArray roots = post(server, "{\"action\":\"list\",\"path\":\"/\"}").getJSONArray("result");
        // The first listed root is the storage set up above, and every later path is built under
        // "/" plus its name.
        String root = "/" + roots.getJSONObject(0).getString("name");
        JSONArray files = post(server, "{\"action\":\"list\",\"path\":\"" + root + "/" + demo.getName() + "\"}").getJSONArray("result");
        assertEquals("notes.txt", files.getJSONObject(0).getString("name"));

        String boundary = "----pcft";
        // A form with a destination field holding the target folder path and one file part named
        // file-0. The closing boundary ends with two extra dashes.
        String upload = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"destination\"\r\n\r\n" + root + "/" + demo.getName() + "\r\n"
                + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file-0\"; filename=\"from-pc.txt\"\r\n"
                + "Content-Type: text/plain\r\n\r\nsent from the pc\r\n--" + boundary + "--\r\n";
        String[] uploaded = send(server, "POST /fm/ HTTP/1.1\r\nContent-Type: multipart/form-data; boundary=" + boundary + "\r\n",
                upload.getBytes("UTF-8"));
        // The body is passed as the assertion message, so a failure shows the server's answer.
        assertTrue(uploaded[1], new JSONObject(uploaded[1]).getJSONObject("result").getBoolean("success"));
        // The file lands in the destination folder under the filename given in the form.
        assertEquals("sent from the pc", new String(Files.readAllBytes(new File(demo, "from-pc.txt").toPath()), "UTF-8"));

        // The path is URL-encoded so its characters pass through the query string intact.
        String[] download = send(server, "GET /fm/?action=download&path=" + URLEncoder.encode(root + "/" + demo.getName() + "/notes.txt", "UTF-8")
                + " HTTP/1.1\r\n", null);
        // The reply is marked as an attachment named after the file, and its body is exactly the
        // text written earlier.
        assertTrue(download[0], download[0].contains("attachment; filename=\"notes.txt\""));
        assertEquals("hello pc", download[1]);
    }

    @Test
    public void zipDownloadTakesANameWithAnAmpersand() throws Exception {
        File dir = new File(StorageLocations.externalStorageDir, "pcft-zip");
        dir.mkdirs();
        Files.write(new File(dir, "a&b.txt").toPath(), "both".getBytes("UTF-8"));
        PcftWebServer server = new PcftWebServer();
        // With this single root, the folder itself is reached as "/" plus its name.
        server.storageRoots = new FileEntry[] { new FileListEntry(dir) };
        // Lets the loopback client in at once, so no listener is needed.
        server.setPermission("127.0.0.1", true);

        // Encoding turns the & in the name into %26, so the query parser does not split the item
        // at it; items[] holds one path here.
        String[] zipped = send(server, "GET /fm/?action=downloadMultiple&items[]=" + URLEncoder.encode("/" + dir.getName() + "/a&b.txt", "UTF-8")
                + "&toFilename=pcft-zip.zip HTTP/1.1\r\n", null);
        assertTrue(zipped[0], zipped[0].contains("attachment; filename=\"pcft-zip.zip\""));
        // The archive is written under PcftWebServer.compressDir with the toFilename name, and is
        // opened there to check its content.
        try (ZipFile zip = new ZipFile(new File(PcftWebServer.compressDir, "pcft-zip.zip"))) {
            // 4 is the byte length of "both".
            assertEquals(4, zip.getEntry("a&b.txt").getSize());
        }
    }
}
