package app.bookmarks;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.async.BackgroundTask2;
import app.fileitems.FileEntry;
import app.resources2.ResourceIds;
import app.resources2.StringResources;
import app.resources2.UriOps;
import app.ui.AppContext;

import com.fenlerel.libfilemng.bookmarks.BookmarkInfo;
import com.fenlerel.updatemanager.DirUpdateManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The bookmarks (favorites) kept in BookmarksDb: listing, adding, removing, and following
 * renames and moves of the bookmarked files.
 */
public final class BookmarkUtils {

    private BookmarkUtils() {
    }

    /** Broadcast after bookmarks were added or removed. */
    public static final String ACTION_BOOKMARKS_UPDATED = "com.fenlerel.bookmarks.updated";

    /*
     **********************************
     * QUERIES
     **********************************
     */

    /** All bookmarks, newest first; with networkOnly, only those on remote locations. */
    public static List<BookmarkInfo> getBookmarks(boolean networkOnly) {
        List<BookmarkInfo> result = new ArrayList<>();
        Cursor c = BookmarksDb.getInstance().queryBookmarks();
        try {
            while (c.moveToNext()) {
                String uri = c.getString(c.getColumnIndexOrThrow("uri"));
                if (networkOnly) {
                    Uri u = Uri.parse(uri);
                    Uri file = "content".equals(u.getScheme()) ? UriOps.contentToFileUri(u, true) : u;
                    if (!UriOps.isRemoteScheme((file != null ? file : u).getScheme()))
                        continue;
                }
                result.add(new BookmarkInfo(c.getString(c.getColumnIndexOrThrow("name")), uri,
                        c.getString(c.getColumnIndexOrThrow("ext")), c.getInt(c.getColumnIndexOrThrow("isDir")) == 1,
                        c.getLong(c.getColumnIndexOrThrow("time")), c.getLong(c.getColumnIndexOrThrow("size")),
                        c.getInt(c.getColumnIndexOrThrow("isShared")) == 1, c.getInt(c.getColumnIndexOrThrow("isAvailableOffline")), 1));
            }
        } finally {
            c.close();
        }
        return result;
    }

    public static boolean isBookmarked(@Nullable Uri uri) {
        if (uri == null)
            return false;
        String uriStr = uri.toString();
        BookmarksDb db = BookmarksDb.getInstance();
        synchronized (db.mLock) {
            if (db.mPendingUris.contains(uriStr))
                return true;
        }
        Cursor c = db.mHelper.getReadableDatabase().query("bookmarks", BookmarksDb.idUriColumns,
                "uri = ?", new String[]{uriStr}, null, null, null);
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    /** Caches which entries of the folder just listed are bookmarked. */
    public static void onFolderOpened(Uri folderUri) {
        BookmarksDb.getInstance().loadCache(folderUri);
    }

    public static void clearBookmarks(Uri folderUri) {
        onFolderOpened(folderUri);
    }

    /** Caches every bookmark again. */
    public static void refreshBookmarks() {
        BookmarksDb.getInstance().loadCache(null);
    }

    public static void notifyBookmarksChanged() {
        AppContext.get().sendBroadcast(new Intent(ACTION_BOOKMARKS_UPDATED));
    }

    /*
     **********************************
     * ADDING AND REMOVING
     **********************************
     */

    /**
     * Bookmarks the entries in the background (under uri instead of its own for a single entry
     * when given), then tells the user with the toast (or a new one) and runs onDone.
     */
    public static void addBookmarks(@Nullable final Runnable onDone, @Nullable final Uri uri, @Nullable final Toast toast,
                                    final FileEntry... entries) {
        new BackgroundTask2() {
            int added;

            @Override
            public void doInBackground() {
                for (FileEntry entry : entries) {
                    Uri u = uri != null && entries.length == 1 ? uri : entry.getUri();
                    if (BookmarksDb.getInstance().saveBookmark(entry.getName(), u, entry.getExtension(), entry.isDirectory(),
                            entry.getTimestamp(), entry.getFileSize(), entry.isShared(), false) >= 0) {
                        added++;
                        DirUpdateManager.sendFavoriteUpdate(u, true);
                    }
                }
                notifyBookmarksChanged();
            }

            @Override
            public void onPostExecute() {
                String msg;
                if (added < entries.length)
                    msg = AppContext.get().getString(entries.length == 1 && entries[0].isDirectory()
                            ? StringResources.failed_to_add_favorite_folder : StringResources.failed_to_add_favorite_file);
                else if (entries.length == 1)
                    msg = AppContext.get().getString(entries[0].isDirectory()
                            ? StringResources.msg_favorite_added_folder : StringResources.msg_favorite_added_file);
                else
                    msg = AppContext.get().getResources().getQuantityString(ResourceIds.fc_bookmarks_items_added, added, added);
                if (toast != null) {
                    toast.setText(msg);
                    toast.show();
                } else {
                    Toast.makeText(AppContext.get(), msg, Toast.LENGTH_SHORT).show();
                }
                if (onDone != null)
                    onDone.run();
            }
        }.start();
    }

    public static void addBookmark(@Nullable Runnable onDone, @Nullable Uri uri, @Nullable Toast toast, FileEntry entry) {
        addBookmarks(onDone, uri, toast, entry);
    }

    /** Removes the entries' bookmarks in the background, tells the user, then runs onDone. */
    public static void removeBookmarks(@Nullable Runnable onDone, FileEntry... entries) {
        new RemoveBookmarksTask(entries, null, onDone).start();
    }

    public static void removeBookmark(@Nullable Runnable onDone, FileEntry entry) {
        removeBookmarks(onDone, entry);
    }

    /** Deletes the bookmark of that uri; true if there was one. notify tells the listeners. */
    public static boolean removeBookmark(String uri, boolean notify) {
        boolean removed = BookmarksDb.getInstance().deleteBookmark(uri);
        if (removed && notify)
            notifyBookmarksChanged();
        return removed;
    }

    public static boolean deleteBookmark(String uri, boolean notify) {
        return removeBookmark(uri, notify);
    }

    /** Bookmarks the file of that uri, or removes its bookmark. */
    public static void updateBookmarkState(String uri, boolean bookmarked) {
        if (!bookmarked) {
            removeBookmark(uri, false);
            return;
        }
        FileEntry entry = UriOps.getEntry(Uri.parse(uri), null);
        if (entry != null)
            BookmarksDb.getInstance().saveBookmark(entry.getName(), Uri.parse(uri), entry.getExtension(), entry.isDirectory(),
                    entry.getTimestamp(), entry.getFileSize(), entry.isShared(), false);
    }

    /*
     **********************************
     * RENAMES AND MOVES
     **********************************
     */

    /** The bookmark's own label. */
    public static void renameBookmark(String uri, String newName) {
        BookmarksDb.getInstance().updateName(uri, newName);
    }

    /** A bookmarked folder (and the bookmarks below it) moved to newUri. */
    public static void onFolderRenamed(String oldUri, String newUri, String newName) {
        BookmarksDb.getInstance().moveBookmark(oldUri, newUri);
    }

    public static void updateFolderBookmark(String oldUri, String newUri, String newName) {
        onFolderRenamed(oldUri, newUri, newName);
    }

    /** A folder renamed through SAF; documentId is the new document's id. */
    public static void renameBookmark(String oldUri, String newUri, String documentId) {
        onFolderRenamed(oldUri, newUri, UriOps.getFileName(Uri.parse(newUri)));
    }

    /** A bookmarked file moved to newUri, with its new name, time and size. */
    public static void onFileRenamed(String oldUri, String newUri, String newName, long time, long size) {
        BookmarksDb.getInstance().updateBookmark(oldUri, newUri, newName, time, size, null);
    }

    public static void updateFileBookmark(String oldUri, String newUri, String newName, long time, long size) {
        onFileRenamed(oldUri, newUri, newName, time, size);
    }

    /** A file renamed through SAF; documentId is the new document's id. */
    public static void renameBookmarkWithStats(String oldUri, String newUri, String documentId, long time, long size) {
        onFileRenamed(oldUri, newUri, UriOps.getFileName(Uri.parse(newUri)), time, size);
    }
}
