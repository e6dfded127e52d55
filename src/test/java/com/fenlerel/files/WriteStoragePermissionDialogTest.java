/*
 * The main screen's startup request for write access is checked: with write denied when the EULA
 * screen returns, it asks the system for WRITE_EXTERNAL_STORAGE alone and sets
 * startupDialogShowing until the answer arrives. A later WriteStoragePermissionDialog attached
 * with no rationale due makes no new request. Once the system reports an earlier refusal, the
 * popup opens a rationale dialog, and its negative button leads to an AlertDialog whose negative
 * button records one refusal in the filebrowser_settings preferences.
 * FileBrowserActivity.startupDialogCount is a static count shared by all tests in the JVM, so the
 * value seen at construction is restored after the test.
 */
package com.fenlerel.files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.resources2.ViewIds;
import app.resources2.WriteStoragePermissionDialog;
import app.syncprefs.PrefsHelper;
import app.ui.dialog2.PermissionRationaleDialog;

import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.FileBrowserActivity;

/**
 * The main screen's write-access popup after the EULA: it asks the system once, and a user who
 * refused before is told why first; "I'm sure" counts the refusal and lets the next popup show.
 */
@RunWith(RobolectricTestRunner.class)
public class WriteStoragePermissionDialogTest {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /** The main screen counts its startup write requests per process; the other tests keep their count. */
    private final int startupDialogCount = FileBrowserActivity.startupDialogCount;

    @After
    public void releaseApplication() throws Exception {
        FileBrowserActivity.startupDialogCount = startupDialogCount;
    }

    @Test
    public void asksOnceThenExplainsAfterARefusal() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Zero stands for a new process, so the startup request may be made.
        FileBrowserActivity.startupDialogCount = 0;
        Launch.mount(new File(app.getCacheDir(), "sdcard"));
        // Both are granted while the screens start up; later only WRITE is taken back, so READ
        // stays granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, WRITE);
        FcFileBrowserWithDrawer main = Robolectric.buildActivity(FcFileBrowserWithDrawer.class,
                new Intent(Intent.ACTION_MAIN).setClass(app, FcFileBrowserWithDrawer.class)).setup().get();
        Launch.settle();
        // The first activity the browser starts is the EULA screen.
        Intent onboarding = shadowOf(app).getNextStartedActivity();
        Activity eula = Robolectric.buildActivity(com.fenlerel.files.onboarding.OnBoardingActivity.class, onboarding).setup().get();
        Launch.settle();
        eula.findViewById(R.id.button_start).performClick();
        Launch.settle();
        // write access is not there when the EULA screen returns
        shadowOf(app).denyPermissions(WRITE);
        shadowOf(main).receiveResult(onboarding, shadowOf(eula).getResultCode(), shadowOf(eula).getResultIntent());
        Launch.settle();

        // The recorded request keeps its request code, which is reused below to answer it.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[] {WRITE}, request.requestedPermissions);
        assertTrue(main.startupDialogShowing);
        // The grant is delivered by calling the callback directly, with the request code and names
        // the screen used.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        Launch.settle();
        assertFalse(main.startupDialogShowing);
        // it asks on its own only once
        main.attachPopup(new WriteStoragePermissionDialog());
        Launch.settle();
        // assertSame proves the second popup made no request: the last recorded one is the very
        // same object.
        assertSame(request, shadowOf(main).getLastRequestedPermission());
        assertFalse(main.startupDialogShowing);

        // a user who refused is told why first; "Not now", then "I'm sure"
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        main.attachPopup(new WriteStoragePermissionDialog());
        Launch.settle();
        PermissionRationaleDialog why = (PermissionRationaleDialog) ShadowDialog.getLatestDialog();
        // The rationale's negative button is "Not now".
        why.contentView.findViewById(ViewIds.negative_button).performClick();
        Launch.settle();
        AlertDialog sure = (AlertDialog) ShadowDialog.getLatestDialog();
        sure.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Launch.settle();
        // The counter reads 0 when the key is missing, so 1 means this one refusal was counted.
        assertEquals(1, PrefsHelper.getPrefs("filebrowser_settings").getInt("WRITE_SEQUENTIAL_DENIALS_COUNTER", 0));
        assertFalse(main.startupDialogShowing);
    }
}
