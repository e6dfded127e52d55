/*
 * Serves an APK from a test ContentProvider, runs DownloadApkActivity on its content URI, then
 * checks the copy in the activity's temp folder and whether an install intent starts. The provider
 * answers size and name queries only for the file it holds, and it opens any requested name in
 * that file's folder. open polls the activity's downloadFinished flag and idles the main looper
 * between checks, so results posted from the copy get delivered. One test checks a good copy and a
 * missing file, the other a copy that cannot be written.
 */
package app.resources2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.fenlerel.libfilemng.DownloadApkActivity;

/** APK copy and install: an APK that another app's provider serves is copied to the cache and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class DownloadApkTaskTest {
    /** Another app's provider: one APK, named and sized as the content resolver tells. */
    public static class Apks extends ContentProvider {
        /**
         * The file being served. Each test sets it before creating the provider, and every query
         * and openFile reads it.
         */
        static File apk;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.SIZE, OpenableColumns.DISPLAY_NAME});
            // Any other name gets an empty cursor, which is how gone.apk appears to be missing.
            if (uri.getLastPathSegment().equals(apk.getName())) {
                cursor.addRow(new Object[]{apk.length(), apk.getName()});
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens whatever name the URI ends with in the same folder, so a name that does not
            // exist throws FileNotFoundException.
            return ParcelFileDescriptor.open(new File(apk.getParentFile(), uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        /**
         * The copy does not use the remaining operations, and they return empty results.
         */
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private static DownloadApkActivity open(String uri) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadApkActivity.class)
                .putExtra("uri", uri).putExtra("ext", "apk");
        DownloadApkActivity screen = Robolectric.buildActivity(DownloadApkActivity.class, intent).setup().get();
        // Waits at most 200 rounds of 20 ms, about 4 seconds, and idles the main looper each round
        // so the activity can receive the finished copy.
        for (int i = 0; i < 200 && !screen.downloadFinished; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }

    @Test
    public void apkIsCopiedAndOpenedAndAMissingOneIsNot() throws Exception {
        File dir = Files.createTempDirectory("apks").toFile();
        Apks.apk = new File(dir, "tool.apk");
        // Each byte is its index cast to byte, a pattern that repeats every 256 bytes, so a
        // truncated or shifted copy fails the array comparison.
        byte[] bytes = new byte[10000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        Files.write(Apks.apk.toPath(), bytes);
        // Registers the provider under the authority apks.example, which the content URIs below
        // use.
        Robolectric.buildContentProvider(Apks.class).create("apks.example");

        DownloadApkActivity screen = open("content://apks.example/tool.apk");
        assertTrue(screen.downloadFinished);
        // The copy keeps the provider's display name, tool.apk, inside the activity's tempDir.
        assertArrayEquals(bytes, Files.readAllBytes(new File(screen.tempDir, "tool.apk").toPath()));
        // The install intent may start after downloadFinished is set, so this waits for it
        // separately, at most 100 rounds of 20 ms.
        for (int i = 0; i < 100 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent install = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The installer is handed a content URI, not a file URI.
        assertEquals("content", install.getData().getScheme());

        // an APK the provider doesn't have: nothing is copied and nothing opens
        DownloadApkActivity missing = open("content://apks.example/gone.apk");
        // downloadFinished becomes true even when the provider has no such file.
        assertTrue(missing.downloadFinished);
        assertEquals(null, shadowOf(missing).getNextStartedActivity());
    }

    @Test
    public void aCopyThatFailsIsNotOpened() throws Exception {
        // A new temp folder holding a 100-byte file under the same name, tool.apk.
        Apks.apk = new File(Files.createTempDirectory("apks").toFile(), "tool.apk");
        Files.write(Apks.apk.toPath(), new byte[100]);
        Robolectric.buildContentProvider(Apks.class).create("apks.example");
        // a folder already has the APK's name where the copy goes, so writing it fails
        assertTrue(new File(RuntimeEnvironment.getApplication().getCacheDir(), "remotetmp_0/tool.apk").mkdirs());

        DownloadApkActivity screen = open("content://apks.example/tool.apk");
        // Gives an install intent the same chance to start as in the first test before checking
        // that none did.
        for (int i = 0; i < 100 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.downloadFinished);
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }
}
