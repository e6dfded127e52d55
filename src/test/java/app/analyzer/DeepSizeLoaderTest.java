/*
 * Builds a small file tree in a folder mounted as the primary storage. It registers a
 * ContentProvider under the media authority that answers queries by walking the disk.
 * DeepSizeLoader is then run synchronously with a largest-first size sort. Each top-level folder
 * must report the sum of all files below it, with the folders ordered from largest to smallest.
 */
package app.analyzer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import app.browser.grid.DirLoadResult;
import app.fileitems.FileEntry;

import com.fenlerel.analyzer2.LargestFoldersFragment;
import com.fenlerel.libfilemng.fragment.base.DirSort;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Storage analyzer, largest folders: each folder of the storage shows the bytes of every file below it, largest first. */
@RunWith(RobolectricTestRunner.class)
public class DeepSizeLoaderTest {

    /** The device's media index (Robolectric has none): a row with _data and _size for each file and folder under the asked path. */
    public static class MediaIndex extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only the _data and _size columns are returned, whatever projection the caller asks
            // for.
            MatrixCursor c = new MatrixCursor(new String[] {"_data", "_size"});
            // The first selection argument is taken as a path followed by two extra characters,
            // which are cut off to get the folder to walk.
            add(c, new File(args[0].substring(0, args[0].length() - 2)));
            return c;
        }

        /**
         * Adds a row for every file and folder below dir, recursing depth-first. A folder's row
         * carries File.length() of the directory entry itself, not the size of what it holds.
         */
        private static void add(MatrixCursor c, File dir) {
            for (File f : dir.listFiles()) {
                c.addRow(new Object[] {f.getPath(), f.length()});
                if (f.isDirectory())
                    add(c, f);
            }
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Creates any missing parent folders and writes the given number of zero bytes, so the file's
     * length equals bytes.
     */
    private static void file(File dir, String name, int bytes) throws Exception {
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void foldersAreListedByTheSizeOfAllTheirFiles() throws Exception {
        File storage = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sdcard");
        // mount is private to Launch, so it is reached by reflection and invoked with a null
        // target because it is static.
        java.lang.reflect.Method mount = com.fenlerel.files.Launch.class.getDeclaredMethod("mount", File.class);
        mount.setAccessible(true);
        mount.invoke(null, storage); // the folder becomes the device's primary storage
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registering MediaIndex under the "media" authority sends the loader's media queries to
        // it.
        Robolectric.setupContentProvider(MediaIndex.class, "media");
        // Music holds 3000 bytes plus 4000 in its live subfolder, which makes 7000; Photos holds
        // 5000 and Notes 10.
        file(storage, "Music/a.mp3", 3000);
        file(storage, "Music/live/b.mp3", 4000);
        file(storage, "Photos/c.jpg", 5000);
        file(storage, "Notes/d.txt", 10);

        // as LargestFoldersFragment makes its loader and sets the sort it asks for (size, largest first)
        DeepSizeLoader loader = new DeepSizeLoader(storage, new LargestFoldersFragment());
        loader.setSort(DirSort.Size, true);
        // startLoading is called first, as the LoaderManager would. loadInBackground then runs
        // directly on the test thread, so the result is ready when it returns.
        loader.startLoading();
        DirLoadResult result = loader.loadInBackground();
        List<String> rows = new ArrayList<>();
        for (FileEntry e : result.entries)
            rows.add(e.getName() + " " + e.getFileSize());
        // Only the top-level folders are listed, with live counted inside Music, ordered 7000,
        // 5000, 10.
        assertEquals(List.of("Music 7000", "Photos 5000", "Notes 10"), rows);
    }
}
