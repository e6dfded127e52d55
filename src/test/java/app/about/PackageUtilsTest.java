package app.about;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Open-with: file types are told apart by the filetypes-fc config (extension first, else mime
 * type), and folders get no view intent.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageUtilsTest {
    @Test
    public void typesComeFromTheConfigByExtensionOrMime() {
        assertTrue(PackageUtils.isMusicType("m3u", null));
        assertTrue(PackageUtils.isImageType("", "image/png"));
        assertTrue(PackageUtils.isUbReaderType("epub", null));
        assertFalse(PackageUtils.isImageType("mp3", "audio/mpeg"));
        assertFalse(PackageUtils.isMusicType("txt", ""));
    }

    @Test
    public void foldersGetNoViewIntent() {
        assertNull(PackageUtils.buildViewIntent(Uri.parse("file:///sdcard/Music"), null, null, true));
    }
}
