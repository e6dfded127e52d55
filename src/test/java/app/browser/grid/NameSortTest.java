/*
 * Checks a folder listing's order and whether View-options choices persist, by driving a
 * MainScreen harness over real files. Each test creates a folder through MainScreen.folder, opens
 * a screen on it, drives the sort popup through tap, and reads the adapter's entry names. Every
 * tap, open and close is followed by MainScreen.settle before the next read. Preferences, the
 * active vault, the key generator and the vault directory are static and outlive a test, so the
 * @After method resets all of them.
 */
package app.browser.grid;

import static org.junit.Assert.*;

import android.net.Uri;
import android.view.View;

import app.resources2.BrowserMenuController;
import app.vault.VaultManager;

import com.fenlerel.libfilemng.fragment.base.DirSort;
import com.fenlerel.libfilemng.fragment.base.DirViewMode;
import com.fenlerel.libfilemng.fragment.local.MainScreen;
import com.fenlerel.libfilemng.vault.VAsyncKeygen;
import com.fenlerel.libfilemng.vault.Vault;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A folder's order (folders first, names by their numbers whatever the case; in the vault by the shown names), and View
 * options' choices kept after the popup closes.
 */
@RunWith(RobolectricTestRunner.class)
public class NameSortTest {
    @After
    public void releaseApplication() throws Exception {
        // the view settings' preferences are held by the class for the process, as the choices of this test
        BrowserMenuController.defaultPrefs.edit().clear().commit();
        BrowserMenuController.globalPrefs.edit().clear().commit();
        BrowserMenuController.vaultPrefs.edit().clear().commit();
        BrowserMenuController.appliedOnceUris.clear();
        // The vault and its key generator are static; nulling them and deleting the default vault
        // directory lets the vault test create its vault from nothing on each run.
        VaultManager.activeVault = null;
        VAsyncKeygen.instance = null;
        app.files2.FileUtils.deleteRecursively(VaultManager.defaultVaultDir);
        MainScreen.release();
    }

    @Test
    public void foldersFirstThenNamesByTheirNumbers() throws Exception {
        // The files hold 5, 2, 1 and 3 bytes for b, Zeta, a10 and a9, so Size order differs from
        // Name order.
        File folder = MainScreen.folder("Demo");
        Files.write(new File(folder, "b.txt").toPath(), "xxxxx".getBytes());
        Files.write(new File(folder, "Zeta.txt").toPath(), "xx".getBytes());
        Files.write(new File(folder, "a10.txt").toPath(), "x".getBytes());
        Files.write(new File(folder, "a9.txt").toPath(), "xxx".getBytes());
        assertTrue(new File(folder, "Photos").mkdir());
        assertTrue(new File(folder, "docs").mkdir());
        MainScreen screen = new MainScreen(folder);
        // Name order puts docs before Photos and b.txt before Zeta.txt regardless of case, and a9
        // before a10 because the numbers compare as 9 < 10, not as text.
        assertEquals("[docs, Photos, a9.txt, a10.txt, b.txt, Zeta.txt]", names(screen));

        // View options: Size (largest first) keeps the folders first, then Name
        View popup = viewOptions(screen);
        tap(popup, "Size");
        // Largest file first: b.txt 5, a9.txt 3, Zeta.txt 2, a10.txt 1 byte, with the folders
        // still leading.
        assertEquals("[docs, Photos, b.txt, a9.txt, Zeta.txt, a10.txt]", names(screen));
        tap(popup, "Name");
        assertEquals("[docs, Photos, a9.txt, a10.txt, b.txt, Zeta.txt]", names(screen));
    }

    @Test
    public void vaultListsByTheShownNames() throws Exception {
        MainScreen screen = new MainScreen(MainScreen.folder("Demo"));
        // as the vault dialog creates it, and as files moved in are stored: under hidden names
        VaultManager.refresh();
        // The key is generated before createVault, whose returned Uri is the folder the files are
        // written into and later opened.
        VAsyncKeygen.generate(true);
        Uri data = VaultManager.createVault("2580", true);
        for (String name : new String[] {"b.txt", "Zeta.txt", "a10.txt", "a9.txt"}) {
            // Every file holds one byte, so size can't order them; the expected list follows the
            // same number-aware, case-blind rule as a plain folder.
            Vault.createFile(data, name, new ByteArrayInputStream(new byte[1]));
        }
        open(screen, new File(data.getPath()));
        tap(viewOptions(screen), "Name");
        assertEquals("[a9.txt, a10.txt, b.txt, Zeta.txt]", names(screen));
    }

    @Test
    public void viewOptionsStayAfterThePopupCloses() throws Exception {
        File folder = MainScreen.folder("Demo");
        File docs = new File(folder, "docs");
        assertTrue(docs.mkdir());
        Files.write(new File(docs, "notes.txt").toPath(), "x".getBytes());
        MainScreen screen = new MainScreen(folder);

        // for all folders
        View popup = viewOptions(screen);
        // Without This folder only, the Grid and Size choices apply to every folder: they hold
        // after the popup closes, inside docs, and back in the parent.
        tap(popup, "Grid");
        tap(popup, "Size");
        close(screen);
        assertOptions(screen, DirViewMode.Grid, DirSort.Size);
        open(screen, docs);
        assertOptions(screen, DirViewMode.Grid, DirSort.Size);
        open(screen, folder);
        assertOptions(screen, DirViewMode.Grid, DirSort.Size);

        // this folder only
        popup = viewOptions(screen);
        // Tapped before List and Name so that those two choices bind to this folder alone, while
        // docs keeps the earlier Grid and Size.
        tap(popup, "This folder only");
        tap(popup, "List");
        tap(popup, "Name");
        close(screen);
        assertOptions(screen, DirViewMode.List, DirSort.Name);
        open(screen, docs);
        assertOptions(screen, DirViewMode.Grid, DirSort.Size);
        open(screen, folder);
        assertOptions(screen, DirViewMode.List, DirSort.Name);
    }

    /**
     * Runs the sort menu item first, then reaches the popup that the fragment's view options
     * dialog holds; the popup is read only after the menu call.
     */
    private static View viewOptions(MainScreen screen) throws InterruptedException {
        screen.menu(com.fenlerel.filemao.R.id.menu_sort);
        return screen.fragment().viewOptionsDialog.popupWindow.getContentView();
    }

    private static void close(MainScreen screen) throws InterruptedException {
        screen.fragment().viewOptionsDialog.popupWindow.dismiss();
        MainScreen.settle();
    }

    private static void open(MainScreen screen, File folder) throws InterruptedException {
        screen.activity.openUri(Uri.fromFile(folder), null, null);
        MainScreen.settle();
    }

    private static void assertOptions(MainScreen screen, DirViewMode mode, DirSort sort) {
        assertEquals(mode, screen.fragment().viewMode);
        assertEquals(sort, screen.fragment().sortMode);
    }

    /** Taps the popup's row that shows the label. */
    private static void tap(View popup, String label) throws InterruptedException {
        ArrayList<View> rows = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches labels that contain the text, ignoring case. The first
        // match in tree order is taken, and a label that isn't shown makes rows.get(0) throw.
        popup.findViewsWithText(rows, label, View.FIND_VIEWS_WITH_TEXT);
        View row = rows.get(0);
        // The label itself is usually not clickable, so the walk climbs through its parents to the
        // row that handles the click.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        MainScreen.settle();
    }

    /**
     * List.toString yields the bracketed, comma-separated form that the assertions compare
     * against.
     */
    private static String names(MainScreen screen) {
        List<String> names = new ArrayList<>();
        for (app.fileitems.FileEntry e : screen.fragment().adapter.entries) {
            names.add(e.getName());
        }
        return names.toString();
    }
}
