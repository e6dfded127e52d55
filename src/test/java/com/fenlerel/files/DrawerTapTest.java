/*
 * Drives the main screen under Robolectric on a screen 1200dp tall. start builds the activity on a
 * main or view intent over a storage folder in the cache dir, grants storage permissions and, when
 * the next started activity is the onboarding screen, taps its start button and hands its result
 * back to the main screen. tapInDrawer opens the drawer without animation, taps the row whose text
 * matches a label, scrolling the list to its last row if the first try misses, and returns what
 * the content container then holds. The tests check the fragment each row or uri shows, and that a
 * rename keeping the extension leaves no dialog showing.
 */
package com.fenlerel.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.fragment.base.DirFragment;
import com.fenlerel.libfilemng.fragment.recent.SimpleRecentFilesFragment;

/** The main screen's drawer rows open what they name; a file's rename dialog keeps its extension. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class DrawerTapTest {

    /** Starts the main screen on the given uri (or its home page) and accepts the EULA as a new user does. */
    private static FcFileBrowserWithDrawer start(Uri data) throws Exception {
        // Launch.mount is given a folder inside the app's cache dir as the storage root; the
        // rename test creates its Demo folder under the same sdcard path.
        Launch.mount(new File(RuntimeEnvironment.getApplication().getCacheDir(), "sdcard"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With no uri the intent is ACTION_MAIN and the home page opens; with one it is
        // ACTION_VIEW carrying it, so start(Uri.fromFile(folder)) opens that folder.
        Intent intent = new Intent(data == null ? Intent.ACTION_MAIN : Intent.ACTION_VIEW, data)
                .setClass(RuntimeEnvironment.getApplication(), FcFileBrowserWithDrawer.class);
        FcFileBrowserWithDrawer main = Robolectric.buildActivity(FcFileBrowserWithDrawer.class, intent).setup().get();
        Launch.settle();
        // a new user first accepts the EULA (a test before this one in the same process may have done so)
        Intent onboarding = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The next started activity may be null or some other screen, as when an earlier test in
        // the process already accepted the EULA; only the onboarding screen is driven.
        if (onboarding != null && com.fenlerel.files.onboarding.OnBoardingActivity.class.getName().equals(onboarding.getComponent().getClassName())) {
            Activity eula = Robolectric.buildActivity(com.fenlerel.files.onboarding.OnBoardingActivity.class, onboarding).setup().get();
            Launch.settle();
            // The start button is looked up before the click, and the click is skipped when the
            // screen has no such button.
            if (eula.findViewById(R.id.button_start) != null) {
                eula.findViewById(R.id.button_start).performClick();
            }
            Launch.settle();
            // The EULA screen's result code and intent are passed to the main screen by hand, as
            // the system would on its return.
            shadowOf(main).receiveResult(onboarding, shadowOf(eula).getResultCode(), shadowOf(eula).getResultIntent());
            Launch.settle();
        }
        return main;
    }

    /**
     * label is a string resource id; the row is found by its text, and the result is the fragment
     * in content_container after the tap, or null if it is empty.
     */
    private static Fragment tapInDrawer(FcFileBrowserWithDrawer main, int label) throws Exception {
        ((androidx.drawerlayout.widget.DrawerLayout) main.findViewById(R.id.navigation_drawer_layout)).openDrawer(android.view.Gravity.START, false);
        Launch.settle();
        // a row below the drawer's end shows once the user scrolls the drawer's list to it
        if (!Launch.step(main, "text:" + main.getString(label))) {
            // When the first step finds no row with that text, the list is scrolled to its last
            // item (item count minus one) and the step is tried again, which must then succeed.
            androidx.recyclerview.widget.RecyclerView list = main.findViewById(R.id.navigation_list);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            Launch.settle();
            assertTrue(Launch.step(main, "text:" + main.getString(label)));
        }
        Launch.settle();
        return main.getSupportFragmentManager().findFragmentById(R.id.content_container);
    }

    @Test
    public void drawerRowsOpenTheirPlaces() throws Exception {
        FcFileBrowserWithDrawer main = start(null);
        // String.valueOf(shown) is the failure message, so a wrong or null fragment is named in
        // the report.
        Fragment shown = tapInDrawer(main, R.string.recent_files);
        assertTrue(String.valueOf(shown), shown instanceof SimpleRecentFilesFragment);
        // settings://, helpfeedback:// are matched without the drawer's clearBackStack flag
        shown = tapInDrawer(main, R.string.settings);
        assertTrue(String.valueOf(shown), shown instanceof FileBrowserSettings);
        // screenshots:// opens the device's screenshots folder
        main.openUri(app.fileitems.FileEntry.SCREENSHOTS_URI, null, null);
        Launch.settle();
        shown = main.getSupportFragmentManager().findFragmentById(R.id.content_container);
        // If anything other than a DirFragment is shown, the cast throws and the test fails.
        assertEquals(app.inapp.googleplay.IntentUtils.getScreenshotsUri(), ((DirFragment) shown).getCurrentUri());
    }

    @Test
    public void renameKeepingTheExtensionAsksNothingMore() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sdcard/Demo");
        folder.mkdirs();
        File notes = new File(folder, "notes.txt");
        notes.createNewFile();
        FcFileBrowserWithDrawer main = start(Uri.fromFile(folder));
        DirFragment dir = (DirFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_container);
        // The rename action is called on the fragment directly, with a menu item carrying
        // R.id.rename and the file's entry.
        dir.onMenuItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.rename), new com.fenlerel.libfilemng.entry.FileListEntry(notes));
        Launch.settle();
        // notes2.txt keeps the .txt extension of notes.txt; button1 is the platform id of an alert
        // dialog's positive button.
        assertTrue(Launch.step(main, "set:new_name=notes2.txt"));
        assertTrue(Launch.step(main, "button1"));
        Launch.settle();
        // A second settle lets anything posted during the first one run as well before the dialog
        // is checked.
        Launch.settle();
        // the same ".txt" asks no "extension changed" question
        android.app.Dialog last = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Passes when no dialog was ever shown or the latest one has closed; a dialog still
        // showing fails the test.
        assertTrue(last == null || !last.isShowing());
    }
}
