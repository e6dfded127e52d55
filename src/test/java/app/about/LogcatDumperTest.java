/*
 * Opens settings on the main screen and toggles the preference keyed 21 five times, which puts the
 * logger in the running state. The dump file must then land in the public Downloads directory.
 * Item 22 stops it: the logger moves to shown, and a chooser wraps a send intent whose stream is a
 * content URI, while the dump stays on disk. The teardown resets the static logger state and dump
 * flags, which outlive a test.
 */
package app.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.preference.Preference;

import app.fileitems.FileEntry;
import b.a.verify.ui.AccountJobsTest;
import com.fenlerel.files.FileBrowserSettings;
import com.fenlerel.libfilemng.fragment.local.MainScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Debug log capture from the settings: switching USB autoplay five times starts the logcat dump
 * into Downloads and shows "Stop logging and send", which sends the dump to support.
 */
@RunWith(RobolectricTestRunner.class)
public class LogcatDumperTest {
    @After
    public void release() throws Exception {
        // Back to hidden, so a later test again needs the full five toggles.
        FileBrowserSettings.loggerState = FileBrowserSettings.LoggerState.LOGGER_HIDDEN;
        FileBrowserSettings.loggerProcessHolder = null;
        BuildFlags.instance.dumpFile = null;
        BuildFlags.instance.dumping = false;
        MainScreen.release();
    }

    @Test
    public void fifthSwitchStartsTheDumpAndStopSendsIt() throws Exception {
        MainScreen screen = new MainScreen(MainScreen.folder("Demo"));
        screen.activity.openLocation(FileEntry.SETTINGS_URI, null, null);
        MainScreen.settle();
        FileBrowserSettings settings = (FileBrowserSettings) screen.activity.getCurrentFragment();
        Preference usbAutoplay = new Preference(RuntimeEnvironment.getApplication());
        // A bare Preference with this key is enough to drive onPreferenceChange.
        usbAutoplay.setKey("21");
        for (int i = 0; i < 5; i++) {
            // i % 2 == 0 gives true, false, true, false, true: five changes that end with the
            // switch on.
            settings.onPreferenceChange(usbAutoplay, i % 2 == 0);
        }
        assertEquals(FileBrowserSettings.LoggerState.LOGGER_RUNNING, FileBrowserSettings.loggerState);
        // The dump starts in the background, so the test waits until dumpFile is set.
        AccountJobsTest.settle(() -> BuildFlags.instance.dumpFile != null);
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                BuildFlags.instance.dumpFile.getParentFile());

        settings.onItemClick(22, 0);
        assertEquals(FileBrowserSettings.LoggerState.LOGGER_SHOWN, FileBrowserSettings.loggerState);
        // The send goes through a chooser, so the real send intent is the chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme()); // the dump, through the app's own provider
        // Stopping and sending leaves the dump file in place.
        assertTrue(BuildFlags.instance.dumpFile.exists());
    }
}
