/*
 * Loads the trash contents as a list result for the file list.
 */
package com.fenlerel.libfilemng.fragment.trash;

import com.fenlerel.libfilemng.entry.TrashFileEntry;
import com.fenlerel.libfilemng.fragment.EntryListLoader;
import com.fenlerel.libfilemng.fragment.ListResult;
import com.fenlerel.libfilemng.trash.TrashManager;
import app.fileitems.FileEntry;

import java.util.ArrayList;
import java.util.List;

final class TrashLoader extends EntryListLoader {
    @Override
    public final ListResult<FileEntry> loadData2() {
        ListResult result;

        try {
            TrashManager manager = new TrashManager();
            // A null list is passed to loadEntries; each returned entry is copied in order into
            // the result list.
            TrashFileEntry[] entries = manager.loadEntries((List) null);
            ArrayList list = new ArrayList(entries.length);

            for (int i = 0; i < entries.length; ++i) {
                TrashFileEntry entry = entries[i];
                list.add(entry);
            }

            result = new ListResult(list);
        } catch (Throwable e) {
            result = new ListResult(e);
        }

        return result;
    }

}
