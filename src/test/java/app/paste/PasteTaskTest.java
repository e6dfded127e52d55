/*
 * Drives the main screen through copy, cut and paste on a real folder tree, then checks file
 * contents and which files exist. Each test writes its files, opens a MainScreen on the folder and
 * picks an item's context action. Where needed it then opens another folder and settles before
 * pasting from the menu. The @After hook releases the shared screen state after every test,
 * including failed ones.
 */
package app.paste;

import static org.junit.Assert.*;

import android.net.Uri;

import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.fragment.local.MainScreen;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Copy and cut on the main screen, then paste: into the same folder (a name clash) and into another. */
@RunWith(RobolectricTestRunner.class)
public class PasteTaskTest {
    @After
    public void releaseApplication() throws Exception {
        MainScreen.release();
    }

    private static String read(File file) throws Exception {
        // Reads the whole file and decodes it as UTF-8, the same encoding the tests write with, so
        // the result compares directly to the string written.
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    @Test
    public void copyIntoTheSameFolderThenMove() throws Exception {
        File folder = MainScreen.folder("Demo");
        File sub = new File(folder, "Sub");
        assertTrue(sub.mkdir());
        try (FileOutputStream out = new FileOutputStream(new File(folder, "a.txt"))) {
            out.write("A".getBytes("UTF-8"));
        }
        MainScreen screen = new MainScreen(folder);
        // the copy pasted beside its original takes a free name
        screen.context("a.txt", R.id.copy);
        screen.menu(R.id.menu_paste);
        // The clashing copy gets its counter before the extension, so a.txt becomes a (1).txt, and
        // the next line shows the original is left as it was.
        assertEquals("A", read(new File(folder, "a (1).txt")));
        assertEquals("A", read(new File(folder, "a.txt")));

        // Cutting a.txt after the copy also shows that the earlier paste left the original in
        // place to be cut.
        screen.context("a.txt", R.id.cut);
        screen.activity.openLocation(Uri.fromFile(sub), null, null);
        MainScreen.settle();
        screen.menu(R.id.menu_paste);
        assertEquals("A", read(new File(sub, "a.txt")));
        // A cut followed by a paste is a move, so the source must be gone from folder once it has
        // arrived in Sub.
        assertFalse(new File(folder, "a.txt").exists());
    }

    /** A folder pasted into itself is refused: the folder and its content stay as they were. */
    @Test
    public void moveAFolderIntoItself() throws Exception {
        File folder = MainScreen.folder("Demo");
        File sub = new File(folder, "Sub");
        assertTrue(sub.mkdir());
        try (FileOutputStream out = new FileOutputStream(new File(sub, "b.txt"))) {
            out.write("B".getBytes("UTF-8"));
        }
        MainScreen screen = new MainScreen(folder);
        screen.context("Sub", R.id.cut);
        screen.activity.openLocation(Uri.fromFile(sub), null, null);
        MainScreen.settle();
        screen.menu(R.id.menu_paste);
        assertEquals("B", read(new File(sub, "b.txt")));
        // Listing Sub proves nothing new was created inside it, for example no nested copy of Sub
        // beside b.txt.
        assertEquals(java.util.Arrays.asList("b.txt"), java.util.Arrays.asList(sub.list()));
    }
}
