package com.fenlerel.libfilemng.fragment.trash;

import static org.junit.Assert.*;

import android.net.Uri;

import app.inapp.googleplay.LicenseManager;

import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.fragment.local.MainScreen;
import com.fenlerel.registration2.types.PricingPlan;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Delete on the main screen moves a local file to the trash; the trash screen restores it. */
@RunWith(RobolectricTestRunner.class)
public class TrashFragmentTest {
    @After
    public void releaseApplication() throws Exception {
        MainScreen.release();
        java.lang.reflect.Field licence = LicenseManager.class.getDeclaredField("instance");
        licence.setAccessible(true);
        licence.set(null, null);
    }

    @Test
    public void deleteToTrashAndRestore() throws Exception {
        File folder = MainScreen.folder("Demo");
        File notes = new File(folder, "notes.txt");
        try (FileOutputStream out = new FileOutputStream(notes)) {
            out.write("keep me".getBytes("UTF-8"));
        }
        MainScreen screen = new MainScreen(folder);
        screen.context("notes.txt", R.id.delete);
        screen.confirm(); // "delete permanently" left unchecked: to the trash
        assertFalse(notes.exists());

        // the trash bin is a premium feature: this user has bought premium in the app
        LicenseManager.getInstance().setPremiumPurchased(6, null, null, new PricingPlan());
        screen.activity.openLocation(Uri.parse("trash://"), null, null);
        MainScreen.settle();
        assertTrue(screen.fragment() instanceof TrashFragment);
        screen.context("notes.txt", R.id.restore_item);
        assertEquals("keep me", new String(Files.readAllBytes(notes.toPath()), "UTF-8"));
    }

    /**
     * The trash shows its rows on screen, and its toolbar offers Empty trash, which removes the
     * trashed files for good.
     */
    @Test
    public void emptyTheTrashFromTheToolbar() throws Exception {
        File folder = MainScreen.folder("Demo");
        new FileOutputStream(new File(folder, "a.txt")).close();
        new FileOutputStream(new File(folder, "b.txt")).close();
        MainScreen screen = new MainScreen(folder);
        screen.context("a.txt", R.id.delete);
        screen.confirm();
        screen.context("b.txt", R.id.delete);
        screen.confirm();
        screen.activity.openLocation(Uri.parse("trash://"), null, null);
        MainScreen.settle();
        // the loaded rows stay on screen: the list does not reload itself
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        androidx.recyclerview.widget.RecyclerView list = screen.fragment().getView().findViewById(R.id.files);
        assertTrue(list.isShown());
        assertEquals(2, list.getChildCount());
        File trashed = ((com.fenlerel.libfilemng.entry.TrashFileEntry) screen.entry("a.txt"))._file;
        assertTrue(trashed.exists());

        androidx.appcompat.view.menu.MenuBuilder toolbar = new androidx.appcompat.view.menu.MenuBuilder(screen.activity);
        screen.activity.onCreateOptionsMenu(toolbar);
        assertTrue(toolbar.findItem(R.id.menu_trash_empty).isVisible());
        screen.menu(R.id.menu_trash_empty);
        screen.confirm();
        assertFalse(trashed.exists());
        assertEquals(0, screen.fragment().adapter.entries.size());
    }

    /** Empty trash removes a trashed folder with the files in it. */
    @Test
    public void emptyTheTrashWithAFolderInIt() throws Exception {
        File folder = MainScreen.folder("Demo");
        File old = new File(folder, "Old");
        assertTrue(old.mkdirs());
        new FileOutputStream(new File(old, "a.txt")).close();
        MainScreen screen = new MainScreen(folder);
        screen.context("Old", R.id.delete);
        screen.confirm();
        screen.activity.openLocation(Uri.parse("trash://"), null, null);
        MainScreen.settle();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        File trashed = ((com.fenlerel.libfilemng.entry.TrashFileEntry) screen.entry("Old"))._file;
        assertTrue(new File(trashed, "a.txt").exists());

        screen.menu(R.id.menu_trash_empty);
        screen.confirm();
        // nothing of it stays in the trash folder, under its own name or the one it is deleted under
        String[] left = trashed.getParentFile().list((dir, name) -> name.startsWith(trashed.getName()));
        assertEquals(java.util.Arrays.toString(left), 0, left.length);
    }

    /** "Delete permanently" removes a folder with its content. */
    @Test
    public void deletePermanentlyAFolderWithFiles() throws Exception {
        File folder = MainScreen.folder("Demo");
        File old = new File(folder, "Old");
        assertTrue(new File(old, "Inner").mkdirs());
        new FileOutputStream(new File(old, "Inner/a.txt")).close();
        MainScreen screen = new MainScreen(folder);
        screen.context("Old", R.id.delete);
        ((android.widget.CheckBox) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.delete_permanently_cb)).setChecked(true);
        screen.confirm();
        assertFalse(old.exists());
    }
}
