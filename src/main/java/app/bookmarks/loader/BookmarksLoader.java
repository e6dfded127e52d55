/*
 * Builds the bookmarks list for a library grid by turning each stored bookmark into a list entry,
 * and deletes bookmarks whose target can no longer be found while it loads. Content uris are
 * resolved to a real uri first, and the resulting scheme picks the branch: file targets become
 * BookmarkListEntry objects, while accepted remote schemes become BookmarkAccountListEntry
 * objects. With localOnly set, the remote branch is skipped. A content change requests a reload
 * and then resets the loader, and each start of loading calls dropResult after the base start.
 */
package app.bookmarks.loader;

import android.net.Uri;
import android.os.Build;

import app.ui.AppHooks;
import app.resources2.DrawableIds;
import app.resources2.UriOps;
import app.bookmarks.BookmarkUtils;
import app.browser.grid.BaseLibraryLoader;
import app.browser.grid.DirLoadResult;
import app.browser.grid.LoadParams;
import app.filemng.support.FileFilters;
import app.fileitems.FileEntry;

import archive.ArchiveUtils;

import com.fenlerel.libfilemng.bookmarks.BookmarkInfo;
import com.fenlerel.libfilemng.entry.BookmarkAccountListEntry;
import com.fenlerel.libfilemng.entry.BookmarkListEntry;
import com.fenlerel.office.jalbeVex.AccountType;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

public class BookmarksLoader extends BaseLibraryLoader {
    // When set, only bookmarks of local files are listed
    public boolean localOnly;

    public BookmarksLoader(boolean localOnly) {
        this.localOnly = localOnly;
    }

    @Override
    public Set<Uri> getBookmarkUris() {
        return null;
    }

    @Override
    public void onContentChanged() {
        // Runs when bookmark data changes: the reload is requested first, then the loader is reset
        // and listeners are notified.
        requestReload();
        resetAndNotify();
    }

    @Override
    public void onStartLoading() {
        super.onStartLoading();
        dropResult();
    }

    @Override
    public DirLoadResult loadData(LoadParams params) throws Throwable {
        System.currentTimeMillis();
        ArrayList<FileEntry> fileEntries = new ArrayList<>();
        // Passes false here, the same flag that removeBookmark gets below.
        for (BookmarkInfo info : BookmarkUtils.getBookmarks(false)) {
            // Checked on each bookmark, so a stopped loader returns null partway through instead
            // of a partial list.
            if (this.stopped) {
                return null;
            }
            Uri u = info.getRealUri();
            String name = info.name;
            long timestamp = info.timestamp;
            long size = info.size;
            String scheme = UriOps.getScheme(u);
            // Resolved location of the bookmark; entries keep the original uri
            Uri realUri = u;
            if ("content".equals(scheme)) {
                // On API level 30 and above, content uris whose authority is an Android package
                // are listed directly as non-directory entries with icon -1. They skip resolution
                // and the localOnly check.
                if (Build.VERSION.SDK_INT >= 30 && AppHooks.isAndroidPackage(u.getAuthority())) {
                    fileEntries.add(new BookmarkAccountListEntry(u, name, info.extension, -1, false, timestamp, size, info.isShared));
                    continue;
                } else {
                    // Resolution order is generic content resolution, then a zip authority, then a
                    // rar authority, and the first non-null result replaces realUri and the
                    // scheme. For example, a content uri that resolves to a file uri is then
                    // handled as a local file below. If nothing resolves, the scheme stays
                    // "content".
                    Uri tmp = UriOps.resolveContentUri(u, true);
                    if (tmp != null) {
                        realUri = tmp;
                        scheme = UriOps.getScheme(tmp);
                    } else if (u.getAuthority().endsWith(".zip")) {
                        tmp = ArchiveUtils.resolveZipUri(u.toString(), null);
                        if (tmp != null) {
                            realUri = tmp;
                            scheme = UriOps.getScheme(tmp);
                        }
                    } else if (u.getAuthority().endsWith(".rar") && (tmp = ArchiveUtils.resolveRarUri(u)) != null) {
                        realUri = tmp;
                        scheme = UriOps.getScheme(tmp);
                    }
                }
            }
            if ("file".equals(scheme)) {
                String path = realUri.getPath();
                File f = new File(path);
                // A missing local target deletes the bookmark, and no entry is added.
                if (!f.exists()) {
                    BookmarkUtils.removeBookmark(u.toString(), false);
                } else {
                    // Existing files that fail the visibility filter keep their bookmark but are
                    // not listed.
                    if (FileFilters.isFileVisible(f)) {
                        BookmarkListEntry e = new BookmarkListEntry(f, name);
                        // The entry shows the bookmark's stored timestamp.
                        e._timestamp = timestamp;
                        fileEntries.add(e);
                    }
                }
            } else if (!this.localOnly) {
                // Only the account, ftp, smb, storage, zip and rar schemes pass. Any other scheme,
                // including an unresolved content uri, deletes the bookmark and skips it.
                if (!"account".equals(scheme)) {
                    if (!"ftp".equals(scheme)) {
                        if (!"smb".equals(scheme)) {
                            if (!"storage".equals(scheme)) {
                                if (!"zip".equals(scheme)) {
                                    if (!"rar".equals(scheme)) {
                                        BookmarkUtils.removeBookmark(u.toString(), false);
                                        continue;
                                    }
                                }
                            }
                        }
                    }
                }
                // Bookmarks for accounts that no longer exist are hidden, except for SkyDrive,
                // BoxNet and DorleRia, which stay listed.
                if ("account".equals(scheme)) {
                    AccountType accType = AccountType.fromUri(realUri);
                    boolean availableAccount = UriOps.accountMethods.accountExist(realUri);
                    if (!availableAccount) {
                        boolean includeAccount = false;
                        // A missing account of any other type is skipped, but its bookmark is not
                        // deleted.
                        if (accType == AccountType.SkyDrive || accType == AccountType.BoxNet) {
                            includeAccount = true;
                        }
                        if (!includeAccount && accType != AccountType.DorleRia) {
                            continue;
                        }
                    }
                }
                // Directories get the folder icon, no extension, timestamp 0 and size -1. Files
                // keep the stored extension, timestamp and size.
                if (info.isDirectory) {
                    fileEntries.add(new BookmarkAccountListEntry(u, name, null, DrawableIds.ic_folder, true, 0L, -1L, info.isShared));
                } else {
                    fileEntries.add(new BookmarkAccountListEntry(u, name, info.extension, -1, false, timestamp, size, info.isShared));
                }
            }
        }
        return new DirLoadResult(fileEntries);
    }
}
