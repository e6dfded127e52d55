package app.files.tasks;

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
}
