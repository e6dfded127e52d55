/*
 * Runs a real copy and paste through MainScreen's test harness on files in a demo folder, then
 * follows the progress activity that the paste launches. The first test settles the harness until
 * the task's notification shows the overwrite question. It then builds the progress activity from
 * the launched intent and clicks Overwrite in its dialog. The second test feeds a TaskProgress
 * straight to onTaskProgress, and release() after each test frees the harness.
 */
package com.fenlerel.android.ui.modaltaskservice;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import b.a.ui.privovia.TaskProgress;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * A long task with progress: a paste that meets a file of the same name waits in its ongoing
 * notification; the progress screen it opens asks, and Overwrite lets the task finish.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivoViaProgressActivityTest {
    /**
     * Runs after every test, so the next test builds a fresh MainScreen.
     */
    @After
    public void release() throws Exception {
        MainScreen.release();
    }

    @Test
    public void pasteOverAnExistingFileAsksInTheProgressScreen() throws Exception {
        File folder = MainScreen.folder("Demo");
        File sub = new File(folder, "Sub");
        assertTrue(sub.mkdir());
        // Source and target each hold an a.txt with different contents, so the final read shows
        // which copy was kept.
        try (FileOutputStream out = new FileOutputStream(new File(folder, "a.txt"))) {
            out.write("new".getBytes("UTF-8"));
        }
        try (FileOutputStream out = new FileOutputStream(new File(sub, "a.txt"))) {
            out.write("old".getBytes("UTF-8"));
        }
        MainScreen screen = new MainScreen(folder);
        Application app = RuntimeEnvironment.getApplication();
        // Drains the activities MainScreen has already started, so the next getNextStartedActivity
        // returns the progress screen.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        // Copies a.txt from the context menu and opens Sub; the settle lets the navigation finish
        // before the paste.
        screen.context("a.txt", R.id.copy);
        screen.activity.openLocation(Uri.fromFile(sub), null, null);
        MainScreen.settle();
        screen.menu(R.id.menu_paste);

        Intent progress = shadowOf(app).getNextStartedActivity();
        assertEquals(PrivoViaProgressActivity.class.getName(), progress.getComponent().getClassName());
        // the task reaches the existing name on its worker thread: its notification says "Pasting" until then
        String waiting = null;
        // Polls at most ten times, settling and then rereading the text of the first notification
        // on each pass; if the overwrite message never appears, the assertion below fails instead
        // of looping forever.
        for (int i = 0; i < 10 && !app.getString(R.string.overwrite_file_msg2).equals(waiting); i++) {
            MainScreen.settle();
            waiting = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0)
                    .extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        }
        assertEquals(app.getString(R.string.overwrite_file_msg2), waiting);

        // Opening the progress screen shows the pending question as an AlertDialog.
        Robolectric.buildActivity(PrivoViaProgressActivity.class, progress).setup();
        MainScreen.settle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.btn_overwrite), ask.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainScreen.settle();
        // Sub/a.txt now holds "new" from the source, which proves the overwrite ran to the end.
        assertEquals("new", new String(Files.readAllBytes(new File(sub, "a.txt").toPath()), "UTF-8"));
    }

    @Test
    public void countedProgressRunsToTheTotal() {
        // Task id 7 matches the id passed to onTaskProgress below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivoViaProgressActivity.class).putExtra("taskId", 7);
        PrivoViaProgressActivity screen = Robolectric.buildActivity(PrivoViaProgressActivity.class, intent).setup().get();
        TaskProgress progress = new TaskProgress();
        progress.cancelable = false; // plain counts
        progress.progress = 3;
        progress.max = 10;
        screen.onTaskProgress(7, progress);
        // Idling the main looper runs the work queued on it before the bar is read.
        ShadowLooper.idleMainLooper();
        assertEquals(10, screen.progressDialog.progressBar.getMax()); // the bar runs to the task's total
    }
}
