package com.fenlerel.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.resources2.BrowserMenuController;
import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.fragment.local.MainScreen;

/** A folder's bar under the toolbar (the deep search field in the breadcrumbs' place) and its grid on a phone's screen. */
@RunWith(RobolectricTestRunner.class)
public class FolderBarsTest {
    @After
    public void releaseApplication() throws Exception {
        // the view settings' preferences are held by the class for the process, as Grid
        BrowserMenuController.defaultPrefs.edit().clear().commit();
        BrowserMenuController.globalPrefs.edit().clear().commit();
        BrowserMenuController.appliedOnceUris.clear();
        MainScreen.release();
    }

    /** Find opens the search field on the screen; a typed word lists the file of that name in a subfolder. */
    @Test
    public void searchFieldFindsAFileInASubfolder() throws Exception {
        File folder = MainScreen.folder("Demo");
        File docs = new File(folder, "docs");
        assertTrue(docs.mkdir());
        new FileOutputStream(new File(docs, "report.txt")).close();
        new FileOutputStream(new File(folder, "a9.txt")).close();
        MainScreen screen = new MainScreen(folder);
        assertTrue(Launch.step(screen.activity, "menu:menu_find"));
        MainScreen.settle();
        // as a user's typing, the step reaches the field only while it is shown with a width and a height
        assertTrue(Launch.step(screen.activity, "set:searchTextToolbar=report"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the search starts once typing pauses (500 ms)
        MainScreen.settle();
        assertEquals(Uri.fromFile(new File(docs, "report.txt")), screen.entry("report.txt").getUri());
        assertEquals(1, screen.fragment().adapter.entries.size());
    }

    /** Grid on a 360dp-wide phone: three columns. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void gridHasThreeColumnsOnAPhone() throws Exception {
        File folder = MainScreen.folder("Demo");
        new FileOutputStream(new File(folder, "a9.txt")).close();
        MainScreen screen = new MainScreen(folder);
        assertTrue(Launch.step(screen.activity, "menu:menu_switch_view_mode"));
        MainScreen.settle();
        RecyclerView files = screen.fragment().getView().findViewById(R.id.files);
        assertEquals(3, ((GridLayoutManager) files.getLayoutManager()).getSpanCount());
    }
}
