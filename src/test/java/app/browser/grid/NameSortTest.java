package app.browser.grid;

import static org.junit.Assert.*;

import com.fenlerel.libfilemng.fragment.base.DirSort;
import com.fenlerel.libfilemng.fragment.base.ViewOptionsDialog;
import com.fenlerel.libfilemng.fragment.local.MainScreen;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A folder's name order (its default) and View options' sort by Size, then by Name. */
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

        // as View options' Size and Name rows set them (Size: largest first)
        screen.fragment().setSort(DirSort.Size, ViewOptionsDialog.isReversedSort(DirSort.Size));
        MainScreen.settle();
        assertEquals("[b.txt, a10.txt, a9.txt, Photos]", names(screen));
        screen.fragment().setSort(DirSort.Name, ViewOptionsDialog.isReversedSort(DirSort.Name));
        MainScreen.settle();
        assertEquals("[Photos, a9.txt, a10.txt, b.txt]", names(screen));
    }

    private static String names(MainScreen screen) {
        List<String> names = new ArrayList<>();
        for (app.fileitems.FileEntry e : screen.fragment().adapter.entries) {
            names.add(e.getName());
        }
        return names.toString();
    }
}
