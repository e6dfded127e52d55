/*
 * Opens the WebDAV servers location on the main screen, adds a server through the add dialog, then
 * selects the new row and builds the selection menu the way the fragment would. The server store
 * is a process-wide singleton, so its database helper is replaced before the screen is built.
 * Release after the test resets the application state that tests share.
 */
package com.fenlerel.libfilemng.fragment.webdav;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;

import app.filemng.support.ServerStore;
import app.fileitems.FileEntry;

import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.fragment.local.MainScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The WebDAV servers list: its toolbar adds a server while nothing is selected; a selection hides copy and cut. */
@RunWith(RobolectricTestRunner.class)
public class WebDavServerFragmentTest {
    @After
    public void releaseApplication() throws Exception {
        MainScreen.release();
    }

    @Test
    public void addServerFromTheToolbarThenSelectIt() throws Exception {
        // the store was opened once per process; give it this test's application
        ServerStore.instance.dbHelper = new ServerStore.ServerDbHelper();
        MainScreen screen = new MainScreen(MainScreen.folder("Demo"));
        screen.activity.openLocation(FileEntry.WEBDAV_URI, null, null);
        MainScreen.settle();
        // The fragment's string form is the failure message, so a wrong screen shows which
        // fragment was current instead.
        assertTrue(String.valueOf(screen.fragment()), screen.fragment() instanceof WebDavServerFragment);

        MenuItem add = shadowOf(screen.activity).getOptionsMenu().findItem(R.id.menu_ftp_add);
        assertTrue("add server is not shown", add.isVisible() && add.isEnabled());
        // The item goes through the activity's own menu callback, not straight to the fragment as
        // MainScreen.menu hands it.
        screen.activity.onMenuItemSelected(0, add);
        MainScreen.settle();
        // Only the host and the display name are filled in; the list row takes the display name,
        // which is why entry("MyDav") finds it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.host)).setText("127.0.0.1");
        ((EditText) dialog.findViewById(R.id.showas)).setText("MyDav");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainScreen.settle();

        // the selection's toolbar, as the fragment builds it
        screen.fragment().onEntrySelected(screen.entry("MyDav"));
        Menu selection = new MenuBuilder(screen.activity);
        // Inflating the fragment's own menu id and then passing it to onCreateMenu lets the checks
        // see what the fragment hides once a server is selected.
        screen.activity.getMenuInflater().inflate(screen.fragment().getMenuId(), selection);
        screen.fragment().onCreateMenu(selection);
        assertFalse(selection.findItem(R.id.menu_copy).isVisible());
        assertFalse(selection.findItem(R.id.menu_cut).isVisible());
    }
}
