package com.fenlerel.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.fenlerel.filemao.R;
import com.fenlerel.files.onboarding.OnBoardingActivity;
import com.fenlerel.libfilemng.FileBrowserActivity;
import com.fenlerel.libfilemng.fragment.base.DirFragment;

/**
 * A new user opens a folder without storage access: the screen asks the system for it, and once the user
 * allows it there, the folder lists its files with no error dialog left over it.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageAllowedAtFirstAskTest {
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";
    /** The main screen counts its startup write requests per process; the other tests keep their count. */
    private final int startupDialogCount = FileBrowserActivity.startupDialogCount;

    @After
    public void release() {
        FileBrowserActivity.startupDialogCount = startupDialogCount;
    }

    @Test
    public void folderListsOnceStorageIsAllowed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File storage = new File(app.getCacheDir(), "sdcard");
        File demo = new File(storage, "Demo");
        demo.mkdirs();
        new File(demo, "notes.txt").createNewFile();
        Launch.mount(storage);
        FileBrowserActivity.startupDialogCount = 0; // a new process
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(demo)).setClass(app, FcFileBrowserWithDrawer.class);
        FcFileBrowserWithDrawer main = Robolectric.buildActivity(FcFileBrowserWithDrawer.class, view).setup().get();
        Launch.settle();
        Intent onboarding = null, ask = null;
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.getAction())) {
                ask = started; // the system's permission dialog
            } else {
                onboarding = started;
            }
        }
        Activity eula = Robolectric.buildActivity(OnBoardingActivity.class, onboarding).setup().get();
        eula.findViewById(R.id.button_start).performClick();
        shadowOf(main).receiveResult(onboarding, shadowOf(eula).getResultCode(), shadowOf(eula).getResultIntent());
        Launch.settle();
        DirFragment folder = (DirFragment) main.getCurrentFragment();
        assertTrue(folder.adapter.entries.isEmpty());
        assertTrue(folder.getView().findViewById(R.id.error_message).isShown()); // the refusal says why

        // the user allows it there, and the system hands the answer back to the screen
        shadowOf(app).grantPermissions(ask.getStringArrayExtra(NAMES));
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra(NAMES, ask.getStringArrayExtra(NAMES))
                .putExtra(RESULTS, new int[] {PackageManager.PERMISSION_GRANTED}));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Launch.settle();
        assertEquals(1, folder.adapter.entries.size());
        assertEquals("notes.txt", folder.adapter.entries.get(0).getName());
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing()); // no error dialog stays over the list
        }
    }
}
