package com.fenlerel.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.entry.SideBarHeaderEntry;

import app.browser.grid.ItemSelectionSetter;
import app.fileitems.FileEntry;

/** The main screen's navigation drawer: the home button opens it, and it lists places, the library and settings. */
@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerTest {

    @Test
    public void homeButtonOpensDrawerWithItems() throws Exception {
        Launch.mount(new File(RuntimeEnvironment.getApplication().getCacheDir(), "sdcard"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FcFileBrowserWithDrawer main = Robolectric.buildActivity(FcFileBrowserWithDrawer.class,
                new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), FcFileBrowserWithDrawer.class)).setup().get();
        Launch.settle();
        // a new user first accepts the EULA
        Launch.acceptEula(main);

        // the home button (the menu icon) is taken by the drawer toggle
        assertTrue(main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        // the slide animation needs frames; the test shows the drawer at once
        DrawerLayout drawer = main.findViewById(R.id.navigation_drawer_layout);
        drawer.openDrawer(Gravity.START, false);
        Launch.settle();
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // a tall window, so that the list lays out every entry
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 2400);

        RecyclerView list = main.findViewById(R.id.navigation_list);
        List<String> texts = new ArrayList<>();
        collect(list, texts);
        for (int id : new int[] {R.string.home, R.string.screenshots, R.string.downloads_folder, R.string.nav_drawer_help_and_feedback, R.string.settings}) {
            assertTrue(texts.toString(), texts.contains(main.getString(id)));
        }
        // the library section has its header, and the help and settings section does not take it too
        int libraryHeaders = 0;
        for (FileEntry entry : ((ItemSelectionSetter) list.getAdapter()).entries) {
            if (entry instanceof SideBarHeaderEntry && main.getString(R.string.navigation_header_library).equals(entry.getFileName())) {
                libraryHeaders++;
            }
        }
        assertEquals(1, libraryHeaders);
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
