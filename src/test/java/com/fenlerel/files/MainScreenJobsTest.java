package com.fenlerel.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import b.a.verify.ui.AccountJobsTest;
import b.a.verify.ui.SignInCustomDialog;
import b.a.verify.ui.SignInDialog;
import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.fragment.base.DirViewMode;
import com.fenlerel.libfilemng.fragment.deepsearch.DeepSearchFragment;
import com.fenlerel.libfilemng.fragment.imageviewer.ImageFragment;
import com.fenlerel.libfilemng.fragment.imageviewer.ImageViewActivity;
import com.fenlerel.libfilemng.fragment.local.MainScreen;
import server.account.AccountServer;

/** The main screen's toolbar, its image viewer and its floating actions menu. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {
    /**
     * Only floatingMenuNewFolderAsksTheName sets this; in the other tests it stays null, which the
     * teardown checks before stopping anything.
     */
    private AccountServer server;

    @After
    public void releaseApplication() throws Exception {
        // RemoteConfig.properties is cleared in the same branch, so it is reset only after a test
        // that started the server.
        if (server != null) {
            server.stop();
            b.a.d0.a.account.RemoteConfig.properties = null;
        }
        // Runs after every test, whether or not a server was used.
        MainScreen.release();
    }

    @Test
    public void viewModeAndFindFromTheToolbar() throws Exception {
        File folder = MainScreen.folder("Demo");
        // An empty notes.txt gives the folder one entry to list.
        new FileOutputStream(new File(folder, "notes.txt")).close();
        MainScreen screen = new MainScreen(folder);
        // The folder opens in List mode, and one switch must turn it to Grid, so a toggle that
        // skipped a mode would fail here.
        assertEquals(DirViewMode.List, screen.fragment().viewMode);
        assertTrue(Launch.step(screen.activity, "menu:menu_switch_view_mode"));
        // viewMode is read only after settling, not directly after the step.
        MainScreen.settle();
        assertEquals(DirViewMode.Grid, screen.fragment().viewMode);
        // find opens the deep search of the folder, with its search box open
        assertTrue(Launch.step(screen.activity, "menu:menu_find"));
        MainScreen.settle();
        // The fragment's string is the failure message, so a failed check names the fragment that
        // is current instead.
        assertTrue(String.valueOf(screen.fragment()), screen.fragment() instanceof DeepSearchFragment);
        assertTrue(screen.activity.isSearchOpen());
    }

    /** The storage's root lists its folders, each row with its icon; Browse (root://) lists the places. */
    @Test
    public void storageRootAndBrowseListTheirPlaces() throws Exception {
        MainScreen screen = new MainScreen(MainScreen.folder("Demo"));
        // Opens the storage itself, one level above Demo, through its file uri.
        screen.activity.openLocation(Uri.fromFile(screen.storage), null, null);
        MainScreen.settle();
        screen.entry("Demo");
        // The first child of the files list is the first laid-out row, and its icon must have a
        // drawable set.
        androidx.recyclerview.widget.RecyclerView list = screen.fragment().getView().findViewById(R.id.files);
        assertTrue(((android.widget.ImageView) list.getChildAt(0).findViewById(R.id.list_item_icon)).getDrawable() != null);

        screen.activity.openLocation(Uri.parse("root://"), null, null);
        MainScreen.settle();
        assertTrue(screen.fragment() instanceof com.fenlerel.libfilemng.fragment.root.RootDirFragment);
        screen.entry("Internal storage");
    }

    /**
     * Convert file: past its first-use screen, the chooser lists the storage, its folders and their files. On a tablet's
     * screen, where the home page caps its content's width.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "sw720dp-w720dp-h1280dp")
    public void convertFileChooserListsTheStorage() throws Exception {
        File folder = MainScreen.folder("Demo");
        new FileOutputStream(new File(folder, "notes.txt")).close();
        MainScreen screen = new MainScreen(folder);
        screen.activity.openLocation(app.fileitems.FileEntry.HOME, null, null);
        MainScreen.settle();
        com.fenlerel.files.home.MelveTorFragment home = (com.fenlerel.files.home.MelveTorFragment) screen.activity.getCurrentFragment();
        // Iterating a copy keeps the loop valid even if a click changes home.items, which would
        // otherwise risk a ConcurrentModificationException.
        for (com.fenlerel.files.home.HomeItem item : new java.util.ArrayList<>(home.items)) {
            // Tiles are matched by uri, not by title, and every tile whose uri equals CONVERT is
            // clicked.
            if (app.fileitems.FileEntry.CONVERT.equals(item.uri)) {
                home.onItemClicked(item); // the home page's Convert file tile
            }
        }
        MainScreen.settle();
        assertTrue(Launch.step(screen.activity, "ok")); // Continue
        MainScreen.settle();
        // Each step goes one level deeper, from the storage to Demo and then to the file made
        // above, settling between steps.
        assertTrue(Launch.step(screen.activity, "text:Internal storage"));
        MainScreen.settle();
        assertTrue(Launch.step(screen.activity, "text:Demo"));
        MainScreen.settle();
        assertTrue(Launch.step(screen.activity, "text:notes.txt")); // the file is listed to pick
    }

    /** A picture opens in the viewer and shows; the next picture of the folder is the next page. */
    @Test
    public void imageShowsInTheViewer() throws Exception {
        File folder = MainScreen.folder("Photos");
        // Two real PNG files give the viewer pictures to decode and give a.png a next picture in
        // the folder.
        for (String name : new String[] {"a.png", "b.png"}) {
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                // PNG is lossless, so the quality argument 100 is ignored; each file holds a 4x4
                // ARGB_8888 bitmap.
                bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        MainScreen screen = new MainScreen(folder);
        screen.fragment().onEntryActivated(screen.entry("a.png"), false);
        MainScreen.settle();
        // Robolectric records the viewer's start without running it, so the test builds
        // ImageViewActivity from that recorded intent.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), next.getComponent().getClassName());
        ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class, next).setup().get();
        MainScreen.settle();
        int pictures = 0;
        for (androidx.fragment.app.Fragment page : viewer.getSupportFragmentManager().getFragments()) {
            // Only pages whose photo view has a drawable count, so a page still loading or failing
            // to decode is left out.
            if (page instanceof ImageFragment && ((ImageFragment) page).photoView.getDrawable() != null) {
                pictures++;
            }
        }
        // A count of 2 means a.png and b.png both decoded: the shown page and its next page.
        assertEquals(2, pictures);
    }

    /** Signed in, a folder that has no menu of its own shows the floating actions menu; its New folder item asks for the name. */
    @Test
    public void floatingMenuNewFolderAsksTheName() throws Exception {
        // A local account server with one registered user, stopped in releaseApplication.
        server = b.a.verify.ui.AccountJobsTest.serverOnThisMachine();
        server.register("bo@example.com", "pass-word-1", "Bo");
        MainScreen screen = new MainScreen(MainScreen.folder("Demo"));
        // Sign-in runs in order: wait for the sign-in dialog, choose email sign-in, wait for the
        // form, fill it in and submit it, wait until AppContext reports a signed-in login, then
        // dismiss the form.
        Robolectric.buildActivity(com.fenlerel.connect.client.auth.AccountAuthenticatorActivity.class).setup();
        AccountJobsTest.settle(() -> ShadowDialog.getLatestDialog() instanceof SignInDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.signin_email_phone).performClick();
        AccountJobsTest.settle(() -> ShadowDialog.getLatestDialog() instanceof SignInCustomDialog);
        Dialog form = ShadowDialog.getLatestDialog();
        ((TextView) form.findViewById(R.id.username)).setText("bo@example.com");
        ((TextView) form.findViewById(R.id.password)).setText("pass-word-1");
        form.findViewById(R.id.sign_in).performClick();
        AccountJobsTest.settle(() -> app.ui.AppContext.getLogin().isSignedIn());
        form.dismiss();

        screen.activity.openLocation(Uri.parse("bookmarks://"), null, null);
        MainScreen.settle();
        android.view.View fab = screen.activity.findViewById(R.id.fb_fab);
        assertEquals(android.view.View.VISIBLE, fab.getVisibility());
        fab.findViewById(R.id.fab_expand_menu_button).performClick();
        // Advances the main looper's clock by one second, so messages posted with a delay run as
        // well, not only those already due.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the menu opens
        fab.findViewById(R.id.menu_new_folder).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // it closes, then hands on the item
        MainScreen.settle();
        // the folder asks for the new folder's name
        assertEquals(screen.activity.getString(R.string.new_folder),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.new_name)).getText().toString());
    }
}
