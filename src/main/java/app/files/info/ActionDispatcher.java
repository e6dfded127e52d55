/*
 * Records a file entry in the recent-files list by reading its name, location, hash, size, shared
 * and directory flags and MIME type, then passing them to the shared recent-files manager in one
 * call.
 */
package app.files.info;

import app.fileitems.FileEntry;
import app.filelist.recent.RecentFilesManager;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.files.MSApp.FileInfoListenerImpl;

public final class ActionDispatcher {
    public static void log(ActionListener listener, final FileEntry entry) {
        if (!Debug.checkFalse(entry == null)) {
            final String name = entry.getName();
            final String location = entry.getLocation();
            final String hash = entry.getHash();
            final long size = entry.getSize();
            final boolean thumb = entry.hasThumbnail();
            final boolean dir = entry.isDirectory();
            final String mime = entry.getMimeType();
            ActionListener impl = (FileInfoListenerImpl) listener;
            // Only the fields read above plus the shared flag are passed, and they are passed in
            // the order the manager's method expects.
            RecentFilesManager.INSTANCE.addRecent(name, location, hash, size, entry.isShared(), dir, mime);
        }
    }

}
