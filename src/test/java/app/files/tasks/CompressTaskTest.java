package app.files.tasks;

import static org.junit.Assert.*;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;

import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.fragment.local.MainScreen;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Compress on the main screen makes a zip in the folder; Extract unpacks it into the folder the user picks. */
@RunWith(RobolectricTestRunner.class)
public class CompressTaskTest {
    @After
    public void releaseApplication() throws Exception {
        MainScreen.release();
    }

    @Test
    public void compressThenExtract() throws Exception {
        File folder = MainScreen.folder("Demo");
        File docs = new File(folder, "Docs");
        assertTrue(new File(docs, "Inner").mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(docs, "Inner/b.txt"))) {
            out.write("bee".getBytes("UTF-8"));
        }
        File target = new File(folder, "Out");
        assertTrue(target.mkdir());
        MainScreen screen = new MainScreen(folder);
        screen.context("Docs", R.id.compress);
        // an empty name is refused, as rename refuses it
        android.app.Dialog name = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) name.findViewById(R.id.new_name)).setText("");
        assertFalse(((androidx.appcompat.app.AlertDialog) name).getButton(android.content.DialogInterface.BUTTON_POSITIVE).isEnabled());
        ((android.widget.EditText) name.findViewById(R.id.new_name)).setText("Docs.zip");
        screen.confirm();
        assertTrue(new File(folder, "Docs.zip").length() > 0);
        // the task's progress screen, once the task is done, closes with its dialog
        android.content.Intent progress = org.robolectric.Shadows.shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(com.fenlerel.android.ui.modaltaskservice.PrivoViaProgressActivity.class.getName(), progress.getComponent().getClassName());
        assertTrue(org.robolectric.Robolectric.buildActivity(com.fenlerel.android.ui.modaltaskservice.PrivoViaProgressActivity.class, progress)
                .setup().get().isFinishing());

        screen.fragment().refreshData();
        MainScreen.settle();
        screen.context("Docs.zip", R.id.unzip);
        screen.fragment().onDirectoryChosen(Uri.fromFile(target)); // the folder picked in the chooser
        MainScreen.settle();
        assertEquals("bee", new String(Files.readAllBytes(new File(target, "Docs/Inner/b.txt").toPath()), "UTF-8"));
    }

    /**
     * Extract of two selected archives, the app put in the background while the folder chooser shows: the system
     * keeps the screen's state in a parcel, and the screen made again from it hands both archives to the folder picked.
     */
    @Test
    public void extractOfTwoArchivesOutlivesTheScreen() throws Exception {
        File folder = MainScreen.folder("Demo");
        for (String name : new String[]{"a", "b"}) {
            try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new FileOutputStream(new File(folder, name + ".zip")))) {
                out.putNextEntry(new java.util.zip.ZipEntry(name + ".txt"));
                out.write(name.getBytes("UTF-8"));
            }
        }
        MainScreen screen = new MainScreen(folder);
        screen.fragment().onEntrySelected(screen.entry("a.zip"));
        screen.fragment().onEntrySelected(screen.entry("b.zip"));
        screen.context("a.zip", R.id.unzip);
        Bundle state = new Bundle();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(screen.activity, state);
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(state);
        parcel.setDataPosition(0);
        Bundle kept = parcel.readBundle(screen.activity.getClassLoader());
        parcel.recycle();

        com.fenlerel.files.FcFileBrowserWithDrawer again = Robolectric.buildActivity(com.fenlerel.files.FcFileBrowserWithDrawer.class,
                screen.activity.getIntent()).setup(kept).get();
        MainScreen.settle();
        com.fenlerel.libfilemng.fragment.base.DirFragment fragment = (com.fenlerel.libfilemng.fragment.base.DirFragment) again.getCurrentFragment();
        File target = new File(folder, "Out");
        assertTrue(target.mkdir());
        fragment.onDirectoryChosen(Uri.fromFile(target));
        MainScreen.settle();
        assertTrue(new File(target, "a.zip").isFile());
        assertTrue(new File(target, "b.zip").isFile());
    }
}
