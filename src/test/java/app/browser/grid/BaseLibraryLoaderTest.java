package app.browser.grid;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import app.fileitems.FileEntry;
import app.files2.RotatedList;

import com.fenlerel.libfilemng.entry.FileListEntry;
import com.fenlerel.libfilemng.fragment.base.DirSelection;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A listing's selection: its file and folder totals, which Select all copies into the selected counts; and the
 * reversed order (folders and files each reversed) that a listing's entries take.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseLibraryLoaderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aFreshSelectionCountsFilesAndFoldersApart() throws Exception {
        File a = tmp.newFile("a.txt"), b = tmp.newFile("b.txt"), photos = tmp.newFolder("Photos");
        DirSelection selection = BaseLibraryLoader.buildSelection(Arrays.<FileEntry>asList(
                new FileListEntry(a), new FileListEntry(b), new FileListEntry(photos)), null, Collections.<Uri>emptySet(), "test");
        assertEquals(2, selection.fileCount);
        assertEquals(1, selection.folderCount);
    }

    @Test
    public void theReversedOrderTakesSubListsOfItsOwnItems() {
        // Two folders, then three files: each part reversed.
        List<String> source = new ArrayList<>(Arrays.asList("a", "b", "c", "d", "e"));
        RotatedList<String> list = new RotatedList<>(source, 2);
        assertEquals(Arrays.asList("b", "a", "e", "d", "c"), list);
        assertEquals(Arrays.asList("b", "a", "e", "d", "c"), list.subList(0, 5));
        assertEquals(Arrays.asList("b", "a"), list.subList(0, 2));
        assertEquals(Arrays.asList("e", "d", "c"), list.subList(2, 5));
        list.subList(1, 4).clear();
        assertEquals(Arrays.asList("b", "c"), source);
    }
}
