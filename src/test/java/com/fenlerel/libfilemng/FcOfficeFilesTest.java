/*
 * Builds the activity without running its lifecycle, sets the file-manager app as the one to
 * install, and checks that the open intent's data names that app in its id query parameter.
 */
package com.fenlerel.libfilemng;

import static org.junit.Assert.*;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** "Install now" for the file manager opens the file manager's store page. */
@RunWith(RobolectricTestRunner.class)
public class FcOfficeFilesTest {
    @Test
    public void installOpensTheFileManagerStorePage() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("file:///sdcard/Demo/song.mp3"));
        FcOfficeFiles activity = Robolectric.buildActivity(FcOfficeFiles.class, intent).get();
        // Because get() ran no lifecycle callbacks, the target app is set here by hand.
        activity.appToInstall = FcOfficeFiles.AppToInstall.FC;
        Intent open = FcOfficeFiles.buildOpenIntent(activity, intent);
        assertEquals("com.fenlerel.filemao", open.getData().getQueryParameter("id"));
    }
}
