package app.deepsearch.loader;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import app.browser.grid.DirLoadResult;
import app.fileitems.FileEntry;
import app.resources2.UriOps;

import com.fenlerel.libfilemng.fragment.deepsearch.DeepSearchFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Deep search in a storage folder: the whole tree is walked and the query picks entries by name. */
@RunWith(RobolectricTestRunner.class)
public class LocalSearchLoaderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Docs/{notes.txt, Report 2024.txt, Reports/, old/report-final.pdf} */
    private File tree() throws Exception {
        File docs = tmp.newFolder("Docs");
        new File(docs, "Reports").mkdirs();
        new File(docs, "old").mkdirs();
        for (String name : new String[] {"notes.txt", "Report 2024.txt", "old/report-final.pdf"})
            new File(docs, name).createNewFile();
        return docs;
    }

    /**
     * The search button of a folder opens deepsearch://(folder uri) (DirFragment.toggleSearch); DeepSearchFragment
     * unwraps it and its loader's listing task walks the tree, then a load builds the list.
     */
    private static List<String> search(File folder, String query) {
        Uri location = Uri.parse("deepsearch://").buildUpon().appendPath(Uri.fromFile(folder).toString()).build();
        RecursiveSearchLoader loader = RecursiveSearchLoader.create(UriOps.unwrapDeepSearchUri(location), new DeepSearchFragment(), false);
        loader.setQuery(query);
        loader.createTask(query).doInBackground();
        DirLoadResult result = loader.loadInBackground();
        List<String> names = new ArrayList<>();
        for (FileEntry e : result.entries)
            names.add(e.getName());
        Collections.sort(names);
        return names;
    }

    @Test
    public void queryFindsNamesAtAnyDepthIgnoringCase() throws Exception {
        assertEquals(List.of("Report 2024.txt", "Reports", "report-final.pdf"), search(tree(), "report"));
    }

    @Test
    public void noQueryListsOnlyTheFolderItself() throws Exception {
        assertEquals(List.of("Report 2024.txt", "Reports", "notes.txt", "old"), search(tree(), null));
    }
}
