package app.browser.grid;

import static org.junit.Assert.*;

import com.fenlerel.libfilemng.fragment.local.MainScreen;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A folder's name order (its default) and View options' sort by Size, then by Name, picked in its popup. */
@RunWith(RobolectricTestRunner.class)
public class NameSortTest {
    @After
    public void releaseApplication() throws Exception {
        MainScreen.release();
    }

    @Test
    public void foldersFirstThenNamesByTheirNumbers() throws Exception {
        File folder = MainScreen.folder("Demo");
        Files.write(new File(folder, "b.txt").toPath(), "xxxxx".getBytes());
        Files.write(new File(folder, "a10.txt").toPath(), "xxx".getBytes());
        Files.write(new File(folder, "a9.txt").toPath(), "x".getBytes());
        assertTrue(new File(folder, "Photos").mkdir());
        MainScreen screen = new MainScreen(folder);
        assertEquals("[Photos, a9.txt, a10.txt, b.txt]", names(screen));

        // View options: Size (largest first), then Name
        screen.menu(com.fenlerel.filemao.R.id.menu_sort);
        android.view.View popup = screen.fragment().viewOptionsDialog.popupWindow.getContentView();
        tap(popup, "Size");
        assertEquals("[b.txt, a10.txt, a9.txt, Photos]", names(screen));
        tap(popup, "Name");
        assertEquals("[Photos, a9.txt, a10.txt, b.txt]", names(screen));
    }

    /** Taps the popup's row that shows the label. */
    private static void tap(android.view.View popup, String label) throws InterruptedException {
        ArrayList<android.view.View> rows = new ArrayList<>();
        popup.findViewsWithText(rows, label, android.view.View.FIND_VIEWS_WITH_TEXT);
        ((android.view.View) rows.get(0).getParent()).performClick();
        MainScreen.settle();
    }

    private static String names(MainScreen screen) {
        List<String> names = new ArrayList<>();
        for (app.fileitems.FileEntry e : screen.fragment().adapter.entries) {
            names.add(e.getName());
        }
        return names.toString();
    }
}
