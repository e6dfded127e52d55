/*
 * Registers a text editor with Robolectric's package manager, writes a text file into a demo
 * folder, and chooses Open with from that file's context menu on the main screen. The intent this
 * starts is used to build OpenWithActivity step by step, idling 16 ms between create and start.
 * The test then finds the editor in the popup's list and clicks it. It checks the intent handed to
 * the editor: its component, its type, content readable through the content resolver, and that the
 * popup finishes.
 */
package com.fenlerel.libfilemng;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.fragment.local.MainScreen;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Open with: a file's context menu lists the device's apps that take its type, and a pick hands the file to it. */
@RunWith(RobolectricTestRunner.class)
public class OpenWithActivityTest {
    @After
    public void releaseApplication() throws Exception {
        MainScreen.release();
    }

    @Test
    public void listsTheAppsForTheTypeAndHandsTheFileToThePick() throws Exception {
        // the device has a text editor
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ComponentName editor = new ComponentName("org.example.notes", "org.example.notes.Editor");
        PackageInfo pi = new PackageInfo();
        pi.packageName = editor.getPackageName();
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = editor.getPackageName();
        pi.applicationInfo.nonLocalizedLabel = "Notes editor";
        // installPackage gives the app its label, and addActivityIfNotPresent registers the
        // component that the intent filter below is attached to.
        shadowOf(pm).installPackage(pi);
        shadowOf(pm).addActivityIfNotPresent(editor);
        // The filter takes ACTION_VIEW with the default category and text/plain, so an implicit
        // view intent for a text file resolves to the editor.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(pm).addIntentFilterForActivity(editor, filter);

        File folder = MainScreen.folder("Demo");
        Files.write(new File(folder, "notes.txt").toPath(), "hello".getBytes());
        MainScreen screen = new MainScreen(folder);
        screen.context("notes.txt", R.id.open_with2);
        Intent openWith = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // as on a device, the popup draws its first frame some milliseconds after onCreate, so the sheet is laid out collapsed
        ActivityController<OpenWithActivity> controller = Robolectric.buildActivity(OpenWithActivity.class, openWith).create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        // The rest of the lifecycle runs only after the idle, so the first layout happens after
        // time has passed since onCreate.
        OpenWithActivity popup = controller.start().postCreate(null).resume().visible().get();
        MainScreen.settle();
        assertFalse(popup.isFinishing());
        RecyclerView list = popup.findViewById(R.id.list);
        android.widget.TextView row = list.getChildAt(1).findViewById(R.id.list_item_label);
        assertEquals("Notes editor", row.getText().toString());
        list.getChildAt(1).performClick();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(editor, view.getComponent());
        assertEquals("text/plain", view.getType());
        // Reading the data URI through the content resolver proves the editor can reach the file's
        // bytes, not just its name.
        try (java.io.InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(view.getData())) {
            assertEquals("hello", new String(in.readAllBytes(), "UTF-8"));
        }
        // Handing the file to the picked app closes the popup.
        assertTrue(popup.isFinishing());
    }
}
