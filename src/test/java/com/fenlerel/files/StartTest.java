/*
 * A Demo folder holding Photos and an empty notes.txt is mounted with read and write granted, and
 * the browser is started with a view intent on that folder. Because the browser first starts the
 * EULA screen and Robolectric does not launch started activities, the test builds that screen from
 * the captured intent, taps its start button and delivers its result back to the browser. Only
 * then are the texts under content_container collected and expected to include both entries.
 */
package com.fenlerel.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.fenlerel.filemao.R;

/** The start: the main screen comes up through the new user's EULA screen and lists a folder's files. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void mainScreenListsFolder() throws Exception {
        File storage = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sdcard");
        File folder = new File(storage, "Demo");
        assertTrue(new File(folder, "Photos").mkdirs());
        // Opening and closing the stream creates notes.txt with no content.
        new FileOutputStream(new File(folder, "notes.txt")).close();
        Launch.mount(storage);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(folder)).setClass(RuntimeEnvironment.getApplication(), FcFileBrowserWithDrawer.class);
        Activity main = Robolectric.buildActivity(FcFileBrowserWithDrawer.class, view).setup().get();
        Launch.settle();
        // a new user first sees the EULA screen and accepts it
        Intent onboarding = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.fenlerel.files.onboarding.OnBoardingActivity", onboarding.getComponent().getClassName());
        Activity eula = Robolectric.buildActivity(com.fenlerel.files.onboarding.OnBoardingActivity.class, onboarding).setup().get();
        Launch.settle();
        eula.findViewById(R.id.button_start).performClick();
        Launch.settle();
        assertTrue(eula.isFinishing());
        // The EULA screen's result is delivered as the system would after it finishes; until then
        // the browser has only waited for it.
        shadowOf(main).receiveResult(onboarding, shadowOf(eula).getResultCode(), shadowOf(eula).getResultIntent());
        Launch.settle();

        List<String> texts = new ArrayList<>();
        // Every TextView in the subtree is collected, visible or not, so the check is that the
        // names are present, not that they are shown.
        collect(main.findViewById(R.id.content_container), texts);
        assertTrue(texts.toString(), texts.contains("Photos") && texts.contains("notes.txt"));
    }

    /**
     * Depth-first, each TextView's text is added before its children are visited; any other view
     * only passes the walk on to its children.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
