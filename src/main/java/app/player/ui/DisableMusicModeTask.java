/*
 * Looks up the FileEntry for a Uri and, when one is found, removes its bookmark. The callback
 * given to that removal switches the controller's bookmark color off and refreshes the activity.
 * compute produces the lookup result and onPostExecute consumes it, so the bookmark work waits on
 * the lookup.
 */
package app.player.ui;

import android.net.Uri;

import app.async.AsyncTaskBase;
import app.bookmarks.BookmarkUtils;
import app.fileitems.FileEntry;
import app.resources2.UriOps;

import com.fenlerel.libfilemng.FileBrowserActivity;

public class DisableMusicModeTask extends AsyncTaskBase {

    public final MusicControllerView controller;
    public final Uri uri;
    public final FileBrowserActivity activity;

    public DisableMusicModeTask(MusicControllerView controller,
                                Uri uri,
                                FileBrowserActivity activity) {
        this.controller = controller;
        this.uri = uri;
        this.activity = activity;
    }

    @Override
    public Object compute() {
        return UriOps.getEntry(this.uri, null);
    }

    @Override
    public void onPostExecute(Object object) {
        FileEntry entry = (FileEntry) object;
        // A Uri that resolves to no entry ends the task with no bookmark change and no refresh.
        if (entry != null) {
            MusicControllerView controller = this.controller;
            FileBrowserActivity activity = this.activity;
            BookmarkUtils.removeBookmark(()-> {
                        MusicControllerView.applyBookmarkColor(controller, false);
                        activity.refreshContent();
                    },
                    entry);
        }
    }
}
