/*
 * Answers content-resolver delete and query calls, choosing the action from the match code of the
 * uriMatcher inherited from AbstractDataProvider and from the first path segment, a collection
 * name such as recents, bookmarks, servers or clouds. Query gathers that collection from the app's
 * stores into one list and serializes it with ArchiveUtils.toJson. It returns the result as the
 * single cell of a one-column cursor named value. Delete reads a second segment as an encoded URI
 * and removes that item from recents or bookmarks. URIs that match no case are only logged.
 */
package com.fenlerel.provider;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.Log;

import app.config2.AdSettings2;
import app.bookmarks.BookmarkUtils;
import app.storage.saf.SafHelper;
import lib.app.filemanager.entries.recent.RecentFiles;
import app.filemng.support.ServerStore;
import app.about.AccountManager;
import app.fileitems.CloudAccountEntry;
import app.fileitems.FileEntry;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.office.recentFiles.RecentFileInfoOnCloud;

import archive.ArchiveUtils;

import java.util.ArrayList;
import java.util.List;

public class DataProvider extends AbstractDataProvider {

    @Override
    public int delete(Uri uri, String s, String[] as) {
        // Only a bookmark that was actually removed sets this to 1, so every other path, recents
        // included, reports 0.
        int cnt = 0;
        switch (uriMatcher.match(uri)) {
            case 131072:
                List<String> segments = uri.getPathSegments();
                String type = segments.get(0);
                // The second segment holds a whole URI escaped into one path segment, so it is
                // decoded before parsing; bookmarks take the decoded string, recents the parsed
                // Uri.
                String stringUri = Uri.decode(segments.get(1));
                Uri inT = Uri.parse(stringUri);
                try {
                    if (type.equalsIgnoreCase("recents")) {
                        RecentFiles.removeRecent(inT);
                    } else if (type.equalsIgnoreCase("bookmarks")) {
                        if (BookmarkUtils.removeBookmark(stringUri, false)) {
                            cnt = 1;
                        }
                    } else if (type.equalsIgnoreCase("servers")) {
                    }
                } catch (Exception e) {
                    // A failure is only printed, and the count is returned as it stood.
                    e.printStackTrace();
                }
                break;
            default:
                Log.e("DataProviderBase", "Unsupported uri " + uri);
                break;
        }
        return cnt;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // Holds items of mixed types (RecentFileInfoOnCloud objects, bookmarks, server records,
        // URI strings) that toJson serializes together.
        List<Object> values = new ArrayList<>();
        // Stays null for an unmatched URI, and that null is what the caller gets.
        MatrixCursor cursor = null;
        switch (uriMatcher.match(uri)) {
            case 65536: {
                List<String> segments = uri.getPathSegments();
                String type = segments.get(0);
                try {
                    // Built before the type checks so that the support_ms_cloud branch can add its
                    // own row and return early.
                    cursor = new MatrixCursor(new String[]{"value"});
                    if (type.equalsIgnoreCase("recents")) {
                        List<FileEntry> recentList = RecentFiles.getRecentCloudEntries();
                        for (FileEntry recent : recentList)
                            values.add(new RecentFileInfoOnCloud(recent.getName(), recent.getUri().toString(), recent.getAccountType(),
                                recent.getTimestamp(), recent.getIconResId(), recent.getLocation(),
                                recent.isSyncEnabled()));
                    } else if (type.equalsIgnoreCase("bookmarks")) {
                        values.addAll(BookmarkUtils.getBookmarks(false));
                    } else if (type.equalsIgnoreCase("servers")) {
                        values.addAll(ServerStore.instance.getAllServers());
                    } else if (type.equalsIgnoreCase("clouds")) {
                        SafHelper.isPremiumFeatureOn();
                        List<CloudAccountEntry> list = AccountManager.getAccounts(false);
                        for (FileEntry accountEntry : list)
                            values.add(accountEntry.getUri().toString());
                    } else if (type.equalsIgnoreCase("support_ms_cloud")) {
                        // This branch answers with a boolean cell instead of JSON, skipping the
                        // shared row below.
                        cursor.addRow(new Object[]{AdSettings2.isDorleRiaSupported()});
                        return cursor;
                    }

                    // An unrecognized type also reaches this line, with values still empty.
                    cursor.addRow(new Object[]{ArchiveUtils.toJson(values)});

                } catch (Throwable t) {
                    // A failure after the cursor was built returns it with no row.
                    Debug.checkThrowable(t);
                }
            }
            break;
            case 131072: {
                List<String> segments = uri.getPathSegments();
                String type = segments.get(0);
                String recentsArg = segments.get(1);
                // Returns an empty cursor whose single column is named after the second path
                // segment; no row is added.
                cursor = new MatrixCursor(new String[]{recentsArg});
                break;
            }
            case 196608: {
                List<String> segments = uri.getPathSegments();
                String type = segments.get(0);
                String recentsArg = segments.get(1);
                String key = segments.get(2);
                // Same as the two-segment case, but the URI carries a third segment; the cursor
                // again has no rows.
                cursor = new MatrixCursor(new String[]{recentsArg});
                break;
            }
            default:
                Log.e("DataProviderBase", "Unsupported uri " + uri);
                break;
        }
        return cursor;
    }
}
