/*
 * Writes rows straight into the recent files database through upsertEntry and reads them back
 * through loadEntries. It checks newest-first order, one row per uri, files missing on disk left
 * out, removal by uri, and a cap of 20 rows.
 */
package app.filelist.recent;

import static org.junit.Assert.*;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.fileitems.FileEntry;

/** Recent files: newest first, one row per file, gone files left out, at most 20 kept. */
@RunWith(RobolectricTestRunner.class)
public class RecentFilesManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void freshDatabase() {
        // Gives the singleton a fresh helper and empties the table, so each test starts without
        // rows left by the other.
        RecentFilesManager.INSTANCE.dbHelper = new RecentFilesManager.RecentDbHelper();
        RecentFilesManager.INSTANCE.dbHelper.getWritableDatabase().delete("simple_recent_files", null, null);
    }

    private static void open(File file, long time) {
        SQLiteDatabase db = RecentFilesManager.INSTANCE.dbHelper.getWritableDatabase();
        // Name, file uri and time vary per call, and the time decides the order; every other
        // argument is the same for all rows.
        RecentFilesManager.upsertEntry(db, file.getName(), Uri.fromFile(file).toString(), "txt", true, time, 3,
                false, false, "text/plain");
    }

    private static List<String> names() {
        List<String> names = new ArrayList<>();
        for (FileEntry e : RecentFilesManager.loadEntries())
            names.add(e.getName());
        return names;
    }

    @Test
    public void newestFirstOneRowPerFileAndGoneFilesLeftOut() throws Exception {
        File a = tmp.newFile("a.txt"), b = tmp.newFile("b.txt");
        open(a, 1000);
        open(b, 2000);
        // gone.txt is never created on disk, so its row is not listed even though its time of 3000
        // is the newest.
        open(new File(tmp.getRoot(), "gone.txt"), 3000);
        assertEquals(List.of("b.txt", "a.txt"), names());
        // Opening a again at 4000 updates its existing row instead of adding a second one, which
        // moves it ahead of b.
        open(a, 4000);
        assertEquals(List.of("a.txt", "b.txt"), names());
        // Removal goes by the file's uri, leaving only b.
        RecentFilesManager.removeUri(Uri.fromFile(a));
        assertEquals(List.of("b.txt"), names());
    }

    @Test
    public void theOldestIsDroppedPastTwenty() throws Exception {
        // Writes 21 files with times 1000 to 21000. The newest, f21, must come first, and the
        // oldest, f1, is dropped to keep 20.
        for (int i = 1; i <= 21; i++)
            open(tmp.newFile("f" + i + ".txt"), i * 1000L);
        List<String> names = names();
        assertEquals(20, names.size());
        assertEquals("f21.txt", names.get(0));
        assertFalse(names.contains("f1.txt"));
    }
}
