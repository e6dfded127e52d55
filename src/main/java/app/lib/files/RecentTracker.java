package app.lib.files;

import androidx.annotation.Nullable;

import java.util.List;

import app.filelist.recent.RecentFilesManager;
import app.fileitems.FileEntry;

/**
 * The last file the user opened, from the recent files list (newest first).
 */
public final class RecentTracker {
    private static final RecentTracker INSTANCE = new RecentTracker();

    private RecentTracker() {
    }

    public static RecentTracker getInstance() {
        return INSTANCE;
    }

    /** Null when the list is empty. */
    @Nullable
    public FileEntry getLast() {
        List<FileEntry> entries = RecentFilesManager.loadEntries();
        return entries.isEmpty() ? null : entries.get(0);
    }
}
