package lib.app.filemanager.entries.recent;

import android.net.Uri;

import app.fileitems.FileEntry;
import app.filelist.recent.RecentFilesManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Access to the recent-files list kept by RecentFilesManager.
 */
public final class RecentFiles {
    public static final RecentFilesManager instance = RecentFilesManager.INSTANCE;

    private RecentFiles() {
    }

    public static void removeRecent(Uri uri) {
        RecentFilesManager.removeUri(uri);
    }

    public static void remove(Uri uri) {
        RecentFilesManager.removeUri(uri);
    }

    /** The recent files that live in a cloud account. Must not be called on the main thread. */
    public static List<FileEntry> getRecentCloudEntries() {
        List<FileEntry> result = new ArrayList<>();
        for (FileEntry entry : RecentFilesManager.loadEntries()) {
            if ("account".equals(entry.getUri().getScheme()))
                result.add(entry);
        }
        return result;
    }
}
