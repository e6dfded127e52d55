/*
 * Opens a file on the shared main screen, switches the activity to the recent-files location, and
 * clears that list from its toolbar. MainScreen.folder and the MainScreen constructor must run
 * before any screen call, and release after the test puts back the process-wide state that the
 * next test would otherwise inherit.
 */
package com.fenlerel.libfilemng.fragment.recent;

import static org.junit.Assert.*;

import android.net.Uri;

import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.fragment.local.MainScreen;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A file opened on the main screen is listed under Recent files, whose toolbar clears the list. */
@RunWith(RobolectricTestRunner.class)
public class SimpleRecentFilesFragmentTest {
    @After
    public void releaseApplication() throws Exception {
        MainScreen.release();
    }

    @Test
    public void openedFileIsRecentAndClearEmptiesTheList() throws Exception {
        File folder = MainScreen.folder("Demo");
        new FileOutputStream(new File(folder, "a.txt")).close();
        MainScreen screen = new MainScreen(folder);
        // Opening the entry is what should put it in the recent list; settle lets its background
        // work finish before the location changes.
        screen.fragment().openEntry(screen.entry("a.txt"), null);
        MainScreen.settle();
        screen.activity.openLocation(Uri.parse("srf://"), null, null);
        MainScreen.settle();
        assertTrue(screen.fragment() instanceof SimpleRecentFilesFragment);
        // entry throws an AssertionError when no listed row has that name, so this call alone
        // asserts that the opened file is listed.
        screen.entry("a.txt");

        androidx.appcompat.view.menu.MenuBuilder toolbar = new androidx.appcompat.view.menu.MenuBuilder(screen.activity);
        screen.activity.onCreateOptionsMenu(toolbar);
        // The menu is built after the switch, so its items reflect the recent-files screen now
        // current.
        assertTrue(toolbar.findItem(R.id.menu_clear_recent).isVisible());
        screen.menu(R.id.menu_clear_recent);
        assertEquals(0, screen.fragment().adapter.entries.size());
    }
}
