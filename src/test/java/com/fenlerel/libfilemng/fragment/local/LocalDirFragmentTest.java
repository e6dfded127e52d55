/*
 * Runs new-folder and rename through MainScreen over a folder named Demo and checks the results
 * only on the file system. New folders come from the options menu and renames from an entry's
 * context menu, and both end in the same name-entry step. MainScreen.release runs after every
 * test.
 */
package com.fenlerel.libfilemng.fragment.local;

import static org.junit.Assert.*;

import com.fenlerel.filemao.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen's new-folder and rename commands on a local folder. */
@RunWith(RobolectricTestRunner.class)
public class LocalDirFragmentTest {
    @After
    public void releaseApplication() throws Exception {
        MainScreen.release();
    }

    private static File folder() {
        return MainScreen.folder("Demo");
    }

    @Test
    public void newFolder() throws Exception {
        File folder = folder();
        MainScreen screen = new MainScreen(folder);
        // The menu command opens the name prompt, and enterName fills it in and confirms it.
        screen.menu(R.id.menu_new_folder);
        screen.enterName("Letters");
        assertTrue(new File(folder, "Letters").isDirectory());
    }

    @Test
    public void rename() throws Exception {
        File folder = folder();
        assertTrue(new File(folder, "Photos").mkdir());
        MainScreen screen = new MainScreen(folder);
        // The rename is started from the entry's context menu and then finished with the same name
        // prompt.
        screen.context("Photos", R.id.rename);
        screen.enterName("Pictures");
        assertFalse(new File(folder, "Photos").exists());
        assertTrue(new File(folder, "Pictures").isDirectory());
    }

    /** Renaming a file that keeps its extension asks nothing more. */
    @Test
    public void renameKeepingTheExtension() throws Exception {
        File folder = folder();
        // Opening and closing the stream creates an empty file.
        new FileOutputStream(new File(folder, "draft.txt")).close();
        MainScreen screen = new MainScreen(folder);
        screen.context("draft.txt", R.id.rename);
        screen.enterName("final.txt");
        assertTrue(new File(folder, "final.txt").exists());
    }

    /** Renaming a file that has no extension to another such name asks nothing more. */
    @Test
    public void renameWithoutAnExtension() throws Exception {
        File folder = folder();
        new FileOutputStream(new File(folder, "notes")).close();
        MainScreen screen = new MainScreen(folder);
        screen.context("notes", R.id.rename);
        screen.enterName("memo");
        assertTrue(new File(folder, "memo").exists());
    }

    /** A name already taken is refused: a new folder does not replace the file, a rename does not overwrite. */
    @Test
    public void takenNamesAreRefused() throws Exception {
        File folder = folder();
        // Letters is a plain file, so the new-folder request below collides with it; a.txt and
        // b.txt hold different text so that any overwrite would show.
        write(new File(folder, "Letters"), "file");
        write(new File(folder, "a.txt"), "A");
        write(new File(folder, "b.txt"), "B");
        MainScreen screen = new MainScreen(folder);
        screen.menu(R.id.menu_new_folder);
        screen.enterName("Letters");
        // The name is still a file, so no folder took its place.
        assertTrue(new File(folder, "Letters").isFile());

        screen.context("a.txt", R.id.rename);
        screen.enterName("b.txt");
        // Both files keep their own content, so the rename neither replaced b.txt nor moved a.txt.
        assertEquals("A", new String(Files.readAllBytes(new File(folder, "a.txt").toPath()), "UTF-8"));
        assertEquals("B", new String(Files.readAllBytes(new File(folder, "b.txt").toPath()), "UTF-8"));
    }

    /**
     * Writes the text as UTF-8, the same charset the assertions use to read it back.
     */
    private static void write(File file, String text) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
    }
}
