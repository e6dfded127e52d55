/*
 * Drives the app's main screen through the MainScreen helper over a folder holding a
 * password-protected zip, decoded from the embedded Base64 constant. Opening the archive must
 * switch the screen to a ZipDirFragment. Tapping an encrypted entry raises a password dialog: a
 * wrong password shows an error and starts no activity, while the right one starts a viewer whose
 * data URI reads back through ZipProvider as the decrypted text. Extraction goes through the
 * context menu, a chosen target folder and the progress activity that hosts the prompt.
 * MainScreen.settle follows each action so queued work finishes before the next check.
 */
package com.fenlerel.libfilemng.fragment.archive.zip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenlerel.android.ui.modaltaskservice.PrivoViaProgressActivity;
import com.fenlerel.archive.zip.ZipProvider;
import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.fragment.local.MainScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

/** A password-protected zip: a file inside asks for the password, opens with the right one and not with a wrong one. */
@RunWith(RobolectricTestRunner.class)
public class ZipPasswordTest {
    /** b.txt and docs/a.txt under password "s3cret", as zip -P writes them (classic encryption, CRC after the data). */
    private static final String LOCKED_ZIP = "UEsDBAoACQAAACVxj12lmVckGgAAAA4AAAAFABwAYi50eHRVVAkAAwVKIWsFSiFrdXgLAAEEAAAAAAQAAAAAOh1ewLzTNCwl5UYI25Ii7huKEW659jZn9xlQSwcIpZlXJBoAAAAOAAAAUEsDBAoACQAAACVxj11YJuflFQAAAAkAAAAKABwAZG9jcy9hLnR4dFVUCQADBUohawVKIWt1eAsAAQQAAAAABAAAAAC+zZ7qxAi2M9eox1fCmENPJHv5TitQSwcIWCbn5RUAAAAJAAAAUEsBAh4DCgAJAAAAJXGPXaWZVyQaAAAADgAAAAUAGAAAAAAAAQAAAKSBAAAAAGIudHh0VVQFAAMFSiFrdXgLAAEEAAAAAAQAAAAAUEsBAh4DCgAJAAAAJXGPXVgm5+UVAAAACQAAAAoAGAAAAAAAAQAAAKSBaQAAAGRvY3MvYS50eHRVVAUAAwVKIWt1eAsAAQQAAAAABAAAAABQSwUGAAAAAAIAAgCbAAAA0gAAAAAA";

    /**
     * Runs after every test, failed ones included, so whatever MainScreen.release frees is freed
     * before the next test.
     */
    @After
    public void releaseApplication() throws Exception {
        MainScreen.release();
    }

    /** Taps the file, types the password into the dialog that asks for it and presses OK. */
    private static void open(MainScreen screen, String name, String password) throws InterruptedException {
        // Activating the entry is what raises the password dialog; settle lets that dialog appear
        // before getLatestDialog reads it.
        screen.fragment().onEntryActivated(screen.entry(name), false);
        MainScreen.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.password)).setText(password);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Settling again lets the password check finish and any error dialog or started activity
        // appear.
        MainScreen.settle();
    }

    @Test
    public void protectedFileOpensWithItsPasswordOnly() throws Exception {
        File folder = MainScreen.folder("Demo");
        Files.write(new File(folder, "locked.zip").toPath(), Base64.getDecoder().decode(LOCKED_ZIP));
        MainScreen screen = new MainScreen(folder);
        // Opening the archive is expected to replace the current fragment with a ZipDirFragment.
        screen.fragment().onEntryActivated(screen.entry("locked.zip"), false);
        MainScreen.settle();
        assertTrue(screen.fragment() instanceof ZipDirFragment);
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Drains every activity started so far, so the checks below see only what the password
        // step starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }

        open(screen, "b.txt", "wrong");
        // A wrong password leaves an error dialog as the latest dialog and starts no viewer, so
        // the drained queue must still be empty.
        assertEquals("Invalid password.", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString());
        assertNull(shadowOf(app).getNextStartedActivity());

        // The same entry is tapped again, and the right password must let exactly this open start
        // an activity.
        open(screen, "b.txt", "s3cret");
        Intent opened = shadowOf(app).getNextStartedActivity();
        // the viewer gets the entry through the app's zip provider, decrypted
        try (InputStream in = new ZipProvider().openStream(opened.getData())) {
            assertEquals("secret b text\n", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Extract asks for the password in a field that masks what is typed; the right one unpacks the file. */
    @Test
    public void extractAsksForThePasswordMasked() throws Exception {
        File folder = MainScreen.folder("Demo");
        Files.write(new File(folder, "locked.zip").toPath(), Base64.getDecoder().decode(LOCKED_ZIP));
        File target = new File(folder, "Out");
        assertTrue(target.mkdir());
        MainScreen screen = new MainScreen(folder);
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Drains earlier starts so the next started activity read below is the extract task's
        // progress screen.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        // Choosing unzip from the entry's context menu, then the target folder, starts the extract
        // task, which asks for the password from a progress activity rather than at once.
        screen.context("locked.zip", R.id.unzip);
        screen.fragment().onDirectoryChosen(Uri.fromFile(target));
        MainScreen.settle();
        // the task asks in its progress screen
        Robolectric.buildActivity(PrivoViaProgressActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        MainScreen.settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The prompt's field has no id of its own here; it is reached as the first child of the
        // dialog's custom view container.
        EditText field = (EditText) ((android.view.ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0);
        field.setText("s3cret");
        // Each of the six typed characters must come out as a bullet through the field's
        // transformation method, which is how masking is checked.
        assertEquals("\u2022\u2022\u2022\u2022\u2022\u2022", field.getTransformationMethod().getTransformation(field.getText(), field).toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainScreen.settle();
        // b.txt must land directly in the chosen folder with its decrypted content.
        assertEquals("secret b text\n", new String(Files.readAllBytes(new File(target, "b.txt").toPath()), StandardCharsets.UTF_8));
    }
}
