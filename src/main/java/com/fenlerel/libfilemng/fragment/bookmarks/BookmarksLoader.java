/*
 * Builds the bookmark list by merging stored bookmarks with cloud-provided ones, filtering them by
 * secure-file session state and turning each into a list entry. Content URIs are first resolved to
 * file, zip or rar form. Local bookmarks whose file is gone, and bookmarks with an unrecognised
 * scheme, are deleted from storage as a side effect of loading. The loop returns null as soon as
 * the inherited stopped flag is set, so a stopped load yields no result.
 */
package com.fenlerel.libfilemng.fragment.bookmarks;

import android.net.Uri;

import com.fenlerel.archive.zip.ZipUris;
import com.fenlerel.filemao.R;
import app.resources2.UriOps;
import com.fenlerel.libfilemng.bookmarks.BookmarkInfo;
import com.fenlerel.libfilemng.bookmarks.Bookmarks;
import com.fenlerel.libfilemng.cryptography.SecureFileSession;
import com.fenlerel.libfilemng.entry.BookmarkAccountListEntry;
import com.fenlerel.libfilemng.entry.BookmarkListEntry;
import com.fenlerel.libfilemng.fragment.EntryListLoader;
import com.fenlerel.libfilemng.fragment.ListResult;
import com.fenlerel.libfilemng.ListItem;
import com.fenlerel.libfilemng.servers.VisibilityChecker;
import app.fileitems.FileEntry;
import com.fenlerel.office.jalbeVex.AccountType;
import com.fenlerel.prefs.DataProviderHelper;
import com.fenlerel.rar.tree.RarTreeUtils;
import com.fenlerel.config.api.AppConfigAccess;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class BookmarksLoader extends EntryListLoader
{
    /**
     * Only set to false here; when true, bookmarks that do not resolve to a file scheme are left
     * out of the list without being deleted.
     */
    private boolean skipRemote;
    /**
     * Gates the elapsed-time measurement at the end of loadData2.
     */
    private static boolean logTiming = false;

    public BookmarksLoader()
    {
        skipRemote = false;
    }

    @Override
    protected final ListResult<FileEntry> loadData2()
    {
        long t0 = System.currentTimeMillis();

        List<FileEntry> entries = new ArrayList<>();
        List<BookmarkInfo> res = Bookmarks.listBookmarks(false);
        List<BookmarkInfo> items = new ArrayList<>();

        // Cloud bookmarks are read only when the feature is enabled, and any whose URI UriOps does
        // not support are dropped before merging.
        if (AppConfigAccess.isCloudBookmarksEnabled())
        {
            ArrayList<BookmarkInfo> cloudItems = (ArrayList<BookmarkInfo>) (ArrayList) DataProviderHelper.getItems("bookmarks");

            for (BookmarkInfo item : cloudItems)
            {
                Uri uri = Uri.parse(item.getUri());
                if (UriOps.isSupportedUri(uri))
                {
                    items.add(item);
                }
            }
        }

        // merge bookmarks
        for (BookmarkInfo item : items)
        {
            // Relies on BookmarkInfo equality, so a cloud bookmark equal to a stored one is not
            // listed twice; the merged ones are appended after the stored ones.
            if (!res.contains(item))
            {
                res.add(item);
            }
        }

        boolean isLoadedSFC = SecureFileSession.isLoaded();
        boolean isEnabledSFC = SecureFileSession.isSecureEnabled();

        for (final BookmarkInfo bookmark : res) {
            if (stopped) {
                return null;
            }
            // With a loaded session, enabled mode keeps only selectable bookmarks, and disabled
            // mode skips bookmarks that exist on disk; without a loaded session nothing is
            // filtered here.
            if (isLoadedSFC) {
                if (isEnabledSFC) {
                    if (!Bookmarks.isSelectable(bookmark)) {
                        continue;
                    }
                }
                else {
                    if (Bookmarks.existsOnDisk(bookmark)) {
                        continue;
                    }
                }
            }
            String uriStr = bookmark.getUri();
            String name = bookmark.getName();
            long stamp = bookmark.getTimestamp();
            long size = bookmark.getSize();
            Uri uri = Uri.parse(uriStr);
            String scheme = UriOps.requireScheme(uri);
            String resolvedUriStr = uriStr;
            if ("content".equals(scheme)) {
                Uri uriBis = UriOps.contentToFileUri(uri, true);
                if (uriBis != null) {
                    resolvedUriStr = uriBis.toString();
                }
                else if (uri.getAuthority().endsWith(".zip")) {
                    Uri zipUri = ZipUris.buildUri(uriStr, null, null, null);
                    if (zipUri != null) {
                        resolvedUriStr = zipUri.toString();
                    }
                }
                else if (uri.getAuthority().endsWith(".rar")) {
                    Uri rarUri = RarTreeUtils.toRarUri(uri);
                    if (rarUri != null) {
                        resolvedUriStr = rarUri.toString();
                    }
                }
                scheme = UriOps.requireScheme(Uri.parse(resolvedUriStr));
            }
            // A local bookmark is listed only if its file exists and passes the visibility check;
            // a missing file deletes the bookmark by its stored URI, not the resolved one.
            if ("file".equals(scheme)) {
                uri = Uri.parse(resolvedUriStr);
                File file = new File(uri.getPath());
                if (file.exists()) {
                    if (VisibilityChecker.isListableFile(file)) {
                        entries.add(new BookmarkListEntry(file, name));
                    }
                }
                else {
                    Bookmarks.removeBookmark(bookmark.getUri(), false);
                }
            }
            else if (skipRemote) {
                // non local bookmarks are skipped
            }
            else if (!(
                    "account".equals(scheme) ||
                    "ftp".equals(scheme) ||
                    "smb".equals(scheme) ||
                    "saf".equals(scheme) ||
                    "storage".equals(scheme) ||
                    "zip".equals(scheme) ||
                    "rar".equals(scheme))) {

                Bookmarks.removeBookmark(uriStr, false);
            }
            else
            {

                // Account bookmarks whose account no longer exists are skipped, except for the
                // three listed account types, which are listed anyway.
                if ("account".equals(scheme))
                {
                    AccountType at = AccountType.fromUri(uri);
                    if (!UriOps.getAccountMethods()
                            .accountExist(uri) &&
                            (at != AccountType.SkyDrive &&
                                    at != AccountType.SugarSync &&
                                    at != AccountType.BoxNet)) {
                        continue;
                    }
                }

                // Nav info and the entry both use the stored URI string, not the resolved one.
                // Directories get the nav icon or the folder fallback, a zero timestamp and size
                // -1; files carry their extension, timestamp and size with icon -1.
                ListItem li = UriOps.getNavInfo(Uri.parse(uriStr));
                boolean isDir = bookmark.isIsDirectory();
                if (isDir)
                {
                    entries.add(new BookmarkAccountListEntry(uriStr, name, null,
                            li != null ? li.getIcon() : R.drawable.folder, isDir, 0, -1));
                }
                else
                {
                    String ext = bookmark.getExtension();
                    entries.add(new BookmarkAccountListEntry(uriStr, name, ext,
                            -1, isDir, stamp, size));
                }
            }
        }

        if (logTiming)
        {
            long t1 = System.currentTimeMillis();
            long dt = t1 - t0;
            new StringBuilder("BL ").append(dt);
        }

        return new ListResult<>(entries);
    }
}
