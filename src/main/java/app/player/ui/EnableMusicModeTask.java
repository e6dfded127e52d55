/*
 * Resolves a Uri to a FileEntry in compute, then in onPostExecute bookmarks that entry. The
 * callback turns the controller's bookmark color on and refreshes the activity. When the lookup
 * yields null, nothing happens.
 */
package app.player.ui;

import android.net.Uri;

import app.async.AsyncTaskBase;
import app.bookmarks.BookmarkUtils;
import app.fileitems.FileEntry;
import app.resources2.UriOps;

import com.fenlerel.libfilemng.FileBrowserActivity;

public class EnableMusicModeTask extends AsyncTaskBase {

    public final MusicControllerView controller;
    public final Uri uri;
    public final FileBrowserActivity activity;

    public EnableMusicModeTask(MusicControllerView controller,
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
        if (entry != null) {
            MusicControllerView controller = this.controller;
            FileBrowserActivity activity = this.activity;
            // The color change and refresh are inside the callback handed to addBookmark, not
            // after the call, so they run whenever BookmarkUtils invokes it; the two middle
            // arguments are passed as null.
            BookmarkUtils.addBookmark(
                    ()-> {
                        MusicControllerView.applyBookmarkColor(controller, true);
                        activity.refreshContent();
                    },
                    null,
                    null,
                    entry);
        }
    }
}
