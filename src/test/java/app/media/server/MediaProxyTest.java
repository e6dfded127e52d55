package app.media.server;

import static org.junit.Assert.*;

import android.net.Uri;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The local media proxy: which uris it streams, and the proxy url it serves them under. */
@RunWith(RobolectricTestRunner.class)
public class MediaProxyTest {
    /** Robolectric builds the Application anew for each test; TrackingApplication allows one per process. */
    @After
    public void releaseApplication() throws Exception {
        java.lang.reflect.Field instance = com.fenlerel.android.TrackingApplication.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app.ui.BaseApplication.instance = null;
        app.ui.AppContext.initialized = false;
    }

    @Test
    public void proxyPathLeadsBackToTheSourceUri() {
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
        assertTrue(MediaProxy.needsMediaProxy(remote, "video/mp4", "clip.mp4"));
        assertTrue(MediaProxy.needsMediaProxy(remote, "audio/mpeg", "clip.mp3"));
        assertFalse(MediaProxy.needsMediaProxy(remote, "application/pdf", "doc.pdf"));
        assertFalse(MediaProxy.needsMediaProxy(Uri.parse("file:///sdcard/clip.mp4"), "video/mp4", "clip.mp4"));
    }
}
