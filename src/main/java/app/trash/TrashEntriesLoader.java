/*
 * Loads the trash contents for the library grid. A fresh TrashManager lists its entries with a
 * null argument, and each entry is copied in order into the result as a FileEntry.
 */
package app.trash;

import app.browser.grid.BaseLibraryLoader;
import app.browser.grid.DirLoadResult;
import app.browser.grid.LoadParams;
import app.fileitems.FileEntry;
import app.trash2.TrashManager;

import com.fenlerel.libfilemng.entry.TrashFileEntry;

import java.util.ArrayList;

public class TrashEntriesLoader extends BaseLibraryLoader {
    public TrashEntriesLoader() {
    }

    @Override
    public DirLoadResult loadData(LoadParams loadParams) throws Throwable {
        TrashFileEntry[] entries = new TrashManager().loadEntries(null);

        // The capacity matches the array length, so the copy never has to grow the list.
        ArrayList<FileEntry> dirEntries = new ArrayList<>(entries.length);

        for (TrashFileEntry entry : entries) {
            dirEntries.add(entry);
        }

        return new DirLoadResult(dirEntries);
    }
}
