/*
 * Exercises FcFileSaver, the screen that answers GET_CONTENT picks and saves SEND shares, under
 * Robolectric. Most tests build the saver on an intent, call its callbacks directly
 * (onSaveRequested, onUriChosen) and then check its result, whether it is finishing, and the files
 * on disk. One test instead resolves GET_CONTENT through the package manager and checks that the
 * browser hands it on to the saver. MainScreen supplies the folder and the settling for the copy
 * test, and is released after each test.
 */
package com.fenlerel.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.fenlerel.libfilemng.entry.FileListEntry;
import com.fenlerel.libfilemng.fragment.local.MainScreen;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Picking a file for another app (GET_CONTENT, which the launcher forwards to the saver): the
 * chosen item goes back to the caller as the result, unchanged, and the saver closes.
 */
@RunWith(RobolectricTestRunner.class)
public class FcFileSaverTest {
    @After
    public void releaseApplication() throws Exception {
        // Runs after every test, including those that never built a MainScreen.
        MainScreen.release();
    }

    @Test
    public void chosenFileIsReturnedToTheCaller() throws Exception {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*");
        // Only onCreate runs here; the pick is then reported by calling onSaveRequested directly.
        ActivityController<FcFileSaver> controller = Robolectric.buildActivity(FcFileSaver.class, intent).create();
        FcFileSaver saver = controller.get();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.txt");
        Files.write(file.toPath(), "keep me".getBytes(StandardCharsets.UTF_8));
        Uri picked = Uri.fromFile(file);
        // as the chooser reports a pick: the folder shown, the file's resolved uri and its entry
        assertTrue(saver.onSaveRequested(Uri.fromFile(file.getParentFile()), picked, new FileListEntry(file), "text/plain", "txt", "a.txt"));
        assertEquals(Activity.RESULT_OK, shadowOf(saver).getResultCode());
        assertEquals(picked, shadowOf(saver).getResultIntent().getData());
        assertTrue(saver.isFinishing());
        // Reading the file back shows the pick left its content as written.
        assertEquals("keep me", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    /** Another app's GET_CONTENT finds the browser, which hands the pick to the saver; the saver's answer goes to that app. */
    @Test
    public void anotherAppsGetContentReachesTheSaver() {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE);
        java.util.List<android.content.pm.ResolveInfo> found = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(pick, android.content.pm.PackageManager.MATCH_DEFAULT_ONLY);
        // Exactly one activity must match an openable GET_CONTENT for any type under default-only
        // matching; its package and class are then set on the intent.
        assertEquals(1, found.size());
        pick.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        // Only create() runs, so the hand-off to the saver and the browser's finish both happen by
        // the end of onCreate.
        FcFileBrowserWithDrawer browser = Robolectric.buildActivity(FcFileBrowserWithDrawer.class, pick).create().get();
        Intent saver = shadowOf(browser).getNextStartedActivity();
        assertEquals(FcFileSaver.class.getName(), saver.getComponent().getClassName());
        // FLAG_ACTIVITY_FORWARD_RESULT sends the saver's result to the browser's caller, since the
        // browser itself finishes.
        assertTrue((saver.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        assertTrue(browser.isFinishing());
    }

    @Test
    public void sendWithNothingToSaveClosesTheSaver() {
        // A SEND with a type but neither EXTRA_STREAM nor EXTRA_TEXT: the saver is finishing by
        // the end of onCreate.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        FcFileSaver saver = Robolectric.buildActivity(FcFileSaver.class, intent).create().get();
        assertTrue(saver.isFinishing());
    }

    /** A shared file saved to a picked folder: the copy lands there and the sender's file stays. */
    @Test
    public void sharedFileIsCopiedToThePickedFolder() throws Exception {
        File folder = MainScreen.folder("Demo");
        // The shared file sits in Demo's parent, so the copy in Demo has a different path from its
        // source.
        File shared = new File(folder.getParentFile(), "shared.txt");
        Files.write(shared.toPath(), "keep me".getBytes(StandardCharsets.UTF_8));
        new MainScreen(folder);
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shared));
        FcFileSaver saver = Robolectric.buildActivity(FcFileSaver.class, intent).setup().get();
        // setup() starts the saver fully, and settling lets its start-up work end before a folder
        // is chosen.
        MainScreen.settle();
        saver.onUriChosen(Uri.fromFile(folder));
        // onUriChosen stands for the user's folder pick; settling again waits for the copy to
        // finish.
        MainScreen.settle();
        assertEquals("keep me", new String(Files.readAllBytes(new File(folder, "shared.txt").toPath()), StandardCharsets.UTF_8));
        // The sender's file still exists, so the saver copied it rather than moving it.
        assertTrue(shared.exists());
    }

    @Test
    public void sharedTextIsNotAFileToCopy() {
        // With text in EXTRA_TEXT only, the text lands in saverArgs.sendText, the uri list stays
        // empty, and unlike an empty SEND the saver stays open.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "note");
        FcFileSaver saver = Robolectric.buildActivity(FcFileSaver.class, intent).create().get();
        assertEquals("note", saver.saverArgs.sendText);
        assertTrue(saver.saverArgs.sendUris.arr.isEmpty());
        assertTrue(!saver.isFinishing());
    }
}
