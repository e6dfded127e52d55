/*
 * Clears the favorite state of a set of file entries as a background task and then tells the user.
 * doInBackground sends a favorite update and clears the bookmark state for each entry, then
 * notifies and refreshes bookmarks once for the whole batch. onPostExecute shows a message and
 * runs the optional onDone callback.
 */
package app.bookmarks;

import android.widget.Toast;

import app.async.BackgroundTask2;
import app.fileitems.FileEntry;
import app.resources.strings2.PluralIds;
import app.resources2.StringResources;
import app.ui.AppContext;

import com.fenlerel.updatemanager.DirUpdateManager;

public final class RemoveBookmarksTask extends BackgroundTask2 {

    public final FileEntry[] entries;
    public final Toast toast;
    public final Runnable onDone;

    public RemoveBookmarksTask(FileEntry[] entries, Toast toast, Runnable onDone) {
        this.entries = entries;
        this.toast = toast;
        this.onDone = onDone;
    }

    @Override
    public void doInBackground() {
        for (FileEntry entry : entries) {
            DirUpdateManager.sendFavoriteUpdate(entry.getUri(), false);
            BookmarkUtils.updateBookmarkState(entry.getUri().toString(), false);
        }

        BookmarkUtils.notifyBookmarksChanged();
        BookmarkUtils.refreshBookmarks();
    }

    @Override
    public void onPostExecute() {
        String str;
        // One entry gets a folder or file message chosen by its type. Several get a plural text
        // with the count, e.g. 3 entries pass 3 as both quantity and argument.
        if (entries.length <= 1) {
            str = AppContext.getStringRes(entries[0].isDirectory() ? StringResources.msg_favorite_removed_folder
                                                                   : StringResources.msg_favorite_removed_file);
        } else {
            int n = entries.length;
            str = AppContext.getQuantityString(PluralIds.bookmarks_items_removed, n, n);
        }

        // A toast passed in gets the new text; with none, the text is shown as a new toast through
        // AppContext.
        if (toast != null) {
            toast.setText(str);
            toast.show(); // just reshow the already created toast
        } else {
            AppContext.showToastText(str);
        }

        if (onDone != null) {
            onDone.run();
        }
    }
}
