package app.browser.grid;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import app.fileitems.FileEntry;

import com.fenlerel.libfilemng.entry.FileListEntry;
import com.fenlerel.libfilemng.fragment.base.DirSelection;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

/** A listing's selection: its file and folder totals, which Select all copies into the selected counts. */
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
}
