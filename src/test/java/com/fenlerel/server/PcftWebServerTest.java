/*
 * Calls dispatchAction with the same JSON the page posts, skipping HTTP, on a server whose only
 * root is the pcft folder. The test creates a folder, writes and reads b.txt, then lists it and
 * removes it. Finally it asks for a file beside the root through "../" and checks that the file's
 * content is not returned.
 */
package com.fenlerel.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;

import app.fileitems.FileEntry;
import app.progress.StorageLocations;

import com.fenlerel.libfilemng.entry.FileListEntry;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;

/**
 * PC file transfer: the web page's actions (make a folder, write and read a text file, list, delete)
 * run on a storage root, and a path that climbs out of the root is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PcftWebServerTest {

    /**
     * Sends the action string straight to the server and parses its JSON reply.
     */
    private static JSONObject post(PcftWebServer server, String json) throws Exception {
        return new JSONObject(server.dispatchAction(json));
    }

    @Test
    public void webActionsWorkInsideTheStorageRootOnly() throws Exception {
        // Write permission is granted to the application first, because the server creates the
        // folder and the file.
        Shadows.shadowOf(com.fenlerel.android.TrackingApplication.get()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File rootDir = new File(StorageLocations.externalStorageDir, "pcft");
        rootDir.mkdirs();
        // Paths given to the server start with "/" and the root's folder name.
        String root = "/" + rootDir.getName();
        PcftWebServer server = new PcftWebServer();
        server.storageRoots = new FileEntry[] { new FileListEntry(rootDir) };

        assertTrue(post(server, "{\"action\":\"createFolder\",\"newPath\":\"" + root + "/docs\"}")
                .getJSONObject("result").getBoolean("success"));
        assertTrue(new File(rootDir, "docs").isDirectory());
        assertTrue(post(server, "{\"action\":\"edit\",\"item\":\"" + root + "/b.txt\",\"content\":\"hello pc\"}")
                .getJSONObject("result").getBoolean("success"));
        assertEquals("hello pc", post(server, "{\"action\":\"getContent\",\"item\":\"" + root + "/b.txt\"}").getString("result"));

        JSONArray list = post(server, "{\"action\":\"list\",\"path\":\"" + root + "\"}").getJSONArray("result");
        // Two entries come back: docs first, typed "dir", then b.txt, whose size 8 is the byte
        // length of "hello pc".
        assertEquals(2, list.length());
        assertEquals("docs", list.getJSONObject(0).getString("name"));
        assertEquals("dir", list.getJSONObject(0).getString("type"));
        assertEquals("b.txt", list.getJSONObject(1).getString("name"));
        assertEquals(8, list.getJSONObject(1).getLong("size"));
        assertTrue(post(server, "{\"action\":\"remove\",\"items\":[\"" + root + "/b.txt\"]}")
                .getJSONObject("result").getBoolean("success"));
        assertFalse(new File(rootDir, "b.txt").exists());

        // A file outside the root whose name begins with the root's folder name.
        File outside = new File(rootDir.getParentFile(), rootDir.getName() + "-secret.txt");
        try {
            java.nio.file.Files.write(outside.toPath(), "secret".getBytes("UTF-8"));
            // Climbs out of the root with "../" to reach the sibling file.
            JSONObject escaped = post(server, "{\"action\":\"getContent\",\"item\":\"" + root + "/../" + outside.getName() + "\"}");
            // opt is used because the refusal may carry no result or a non-string one; only the
            // secret content must not come back.
            assertFalse("secret".equals(escaped.opt("result")));
        } finally {
            // Deleted in finally, so the outside file is removed even if the check fails.
            outside.delete();
        }
    }
}
