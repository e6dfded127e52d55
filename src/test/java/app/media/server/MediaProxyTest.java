/*
 * Checks MediaProxy's uri mapping in both directions, and which uris and mime types it routes
 * through the proxy. Using a zip built in a temporary folder, it also checks the running proxy's
 * HTTP answers for whole, partial, suffix and out-of-range requests, and for an entry it was not
 * handed. getInstance is called before the first connection is opened.
 */
package app.media.server;

import static org.junit.Assert.*;

import android.net.Uri;

import app.fileitems.FileEntry;

import com.fenlerel.libfilemng.fragment.archive.zip.ZipDirLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The local media proxy: which uris it streams, and the proxy url it serves them under. */
@RunWith(RobolectricTestRunner.class)
public class MediaProxyTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void proxyPathLeadsBackToTheSourceUri() {
        // A source with spaces and asterisks survives the round trip: parseUri of the proxied path
        // gives back the same uri, the last segment is the display name, and a path without a
        // leading slash gives null.
        Uri source = Uri.parse("account://dorleria/user@example.com/Music*abc/song one.mp3*def");
        Uri proxied = MediaProxy.buildUri(source, "song one.mp3");
        assertEquals("http", proxied.getScheme());
        assertEquals("song one.mp3", proxied.getLastPathSegment());
        assertEquals(source, MediaProxy.parseUri(proxied.getPath()));
        assertNull(MediaProxy.parseUri("no-leading-slash"));
    }

    @Test
    public void onlyRemoteAudioAndVideoGoThroughTheProxy() {
        Uri remote = Uri.parse("account://dorleria/user/clip.mp4*x");
        // An account uri with a video or audio mime type goes through the proxy, but a pdf does
        // not, and a file uri does not even when it holds video.
        assertTrue(MediaProxy.needsMediaProxy(remote, "video/mp4", "clip.mp4"));
        assertTrue(MediaProxy.needsMediaProxy(remote, "audio/mpeg", "clip.mp3"));
        assertFalse(MediaProxy.needsMediaProxy(remote, "application/pdf", "doc.pdf"));
        assertFalse(MediaProxy.needsMediaProxy(Uri.parse("file:///sdcard/clip.mp4"), "video/mp4", "clip.mp4"));
    }

    /** A song inside a zip, as the player gets it: the proxy serves its bytes, a range of them, its last bytes, and refuses a range past the end and an entry it was not handed. */
    @Test
    public void songInAnArchiveIsStreamed() throws Exception {
        java.io.File zip = tmp.newFile("music.zip");
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(zip))) {
            for (String name : new String[] {"song.mp3", "notes.txt"}) {
                out.putNextEntry(new java.util.zip.ZipEntry(name));
                // Both entries hold the same 10 bytes, 0123456789, so byte offsets can be checked
                // directly against the text.
                out.write("0123456789".getBytes("UTF-8"));
                out.closeEntry();
            }
        }
        FileEntry song = null, notes = null;
        // Lists the zip through ZipDirLoader so the song carries the archive-entry uri and mime
        // type a player would get; the other entry becomes notes.
        for (FileEntry e : ZipDirLoader.listEntries(com.fenlerel.archive.zip.ZipUris.buildUri(Uri.fromFile(zip).toString(), null, null, null)))
            if (e.getName().equals("song.mp3"))
                song = e;
            else
                notes = e;
        // An entry inside a local zip still needs the proxy.
        assertTrue(MediaProxy.needsMediaProxy(song.getUri(), song.getMimeType(), song.getName()));
        MediaProxy.getInstance();
        java.net.URL url = new java.net.URL(MediaProxy.buildUri(song.getUri(), song.getName()).toString());

        java.net.HttpURLConnection whole = (java.net.HttpURLConnection) url.openConnection();
        assertEquals(200, whole.getResponseCode());
        assertEquals("0123456789", new String(whole.getInputStream().readAllBytes(), "UTF-8"));

        java.net.HttpURLConnection part = (java.net.HttpURLConnection) url.openConnection();
        // bytes=4- asks for byte 4 to the end: status 206, Content-Range 4-9/10, and six bytes.
        part.setRequestProperty("Range", "bytes=4-");
        assertEquals(206, part.getResponseCode());
        assertEquals("bytes 4-9/10", part.getHeaderField("Content-Range"));
        assertEquals("456789", new String(part.getInputStream().readAllBytes(), "UTF-8"));

        java.net.HttpURLConnection tail = (java.net.HttpURLConnection) url.openConnection();
        // bytes=-3 asks for the last 3 bytes; of 10 bytes that starts at 7, giving 7-9/10 and the
        // text 789.
        tail.setRequestProperty("Range", "bytes=-3");
        assertEquals(206, tail.getResponseCode());
        assertEquals("bytes 7-9/10", tail.getHeaderField("Content-Range"));
        assertEquals("789", new String(tail.getInputStream().readAllBytes(), "UTF-8"));

        java.net.HttpURLConnection past = (java.net.HttpURLConnection) url.openConnection();
        // A start of 50, past the length of 10, is refused with 416.
        past.setRequestProperty("Range", "bytes=50-");
        assertEquals(416, past.getResponseCode());

        // Builds a proxy url by hand for the notes entry, which was never passed to buildUri, and
        // the proxy refuses it with 403.
        java.net.HttpURLConnection other = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + MediaProxy.port + "/"
                + app.about.encoding.FileNameEncoder.encode(notes.getUri().toString(), false) + "/notes.txt").openConnection();
        assertEquals(403, other.getResponseCode());
    }
}
