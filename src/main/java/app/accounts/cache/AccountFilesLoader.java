/*
 * Loads the children of an account folder in two phases. loadData returns at once whatever the
 * cloud cache holds, and starts a background task that lists the folder remotely and later hands
 * that result over through deliverPrepared. Both phases pass their list through
 * mergeWithPendingUploads, which appends entries for queued uploads into this folder that have no
 * server id yet. A CanceledException from the remote listing is kept in cancelError and rethrown
 * by every later loadData until onContentChanged clears it.
 */
package app.accounts.cache;

import android.annotation.SuppressLint;
import android.net.Uri;

import app.async.BackgroundTask2;
import app.browser.grid.BaseLibraryLoader;
import app.browser.grid.DirLoadResult;
import app.browser.grid.LoadParams;
import app.cloud.cache.CloudCache;
import app.fileitems.FileEntry;
import app.offline.OfflineFiles;
import app.res.strings.StringIds;
import app.resources2.UriOps;
import app.bookmarks.BookmarkUtils;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.util.AppUtils;
import app.util.DialogUtils;

import com.fenlerel.libfilemng.entry.PendingUploadEntry;
import com.fenlerel.office.exceptions.CanceledException;
import com.fenlerel.office.exceptions.NeedsStoragePermission;
import com.fenlerel.office.exceptions.NetworkNotAvailableException;
import com.fenlerel.office.jalbeVex.NoAccountException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class AccountFilesLoader extends BaseLibraryLoader {
    
    /**
     * The folder being listed; also the parent that pending uploads must match to be merged in.
     */
    public final Uri accountUri;
    /**
     * Volatile because the background task writes it while loadData reads it on another thread.
     */
    public volatile CanceledException cancelError;
    
    public AccountFilesLoader(Uri accountUri) {
        this.accountUri = accountUri;
    }
    
    /**
     * For URIs outside the dorleria authority the input is returned as is, possibly null.
     * Otherwise a null input becomes a new list, and the list is changed in place and returned.
     */
    public final List<FileEntry> mergeWithPendingUploads(List<FileEntry> downloadedFiles) {
        if (!UriOps.isDorleRiaUri(accountUri))
            return downloadedFiles;

        if (downloadedFiles == null)
            downloadedFiles = new ArrayList<>();
        
        // Pending uploads anywhere under the folder, keyed by their target URI.
        Map<Uri, PendingUploadEntry> pendingUploads = readPendingUploads(
            OfflineFiles.getInstance().queryPendingUnderFolder(accountUri));
        if (pendingUploads == null || pendingUploads.isEmpty()) {
            return downloadedFiles;
        }

        String userId = AppContext.getLogin().getUserId();

        for (Uri pendingUri : pendingUploads.keySet()) {
            // The query can return uploads from deeper subfolders, so only direct children are
            // kept, matched by equal parent URI.
            if (!accountUri.equals(UriOps.getParentUri(pendingUri)))//add only to specific folder
                continue;

            // An upload counts as not yet created when its last segment does not decode to a file
            // id, that is when toFileId returns null; uploads whose segment decodes are not added
            // here.
            if (FileIdUtils.toFileId(FileIdUtils.getLastSegmentName(pendingUri), userId) == null) {// not created
                PendingUploadEntry fe = pendingUploads.get(pendingUri);
                downloadedFiles.add(UriOps.accountMethods.getNonCreatedEntry(fe, pendingUri));
            }
        }

        return downloadedFiles;
    }

    @Override
    public void onContentChanged() {
        // Clearing the stored cancellation makes the next loadData try the remote listing again
        // instead of rethrowing.
        cancelError = null;
        super.onContentChanged();
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public DirLoadResult loadData(LoadParams p) throws Throwable {
        // The volatile field is read once into a local so the check and the throw see the same
        // value.
        CanceledException cancelError = this.cancelError;
        if (cancelError != null) {
            throw cancelError;
        }
        
        // One-element array used as an out parameter: queryChildren sets complete[0] to tell
        // whether the cache holds the whole folder.
        boolean[] complete = new boolean[1];
        List<FileEntry> cachedList = mergeWithPendingUploads(CloudCache.getInstance().queryChildren(accountUri, complete));    
        // An empty cache that is not complete counts as no cache, so loadData returns null instead
        // of an empty folder, and a later remote error is reported rather than dropped.
        if (cachedList != null && cachedList.isEmpty() && !complete[0]) {
            cachedList = null;
        }
        // Effectively final copy so the background task can read it.
        List<FileEntry> cachedFiles = cachedList;

        new BackgroundTask2() {
            @Override
            public void doInBackground() {
                DirLoadResult result = null;
                try {
                    FileEntry[] rs = UriOps.listEntries(accountUri, true, null);
                    ArrayList<FileEntry> list;
                    // A null listing still delivers a result, holding only the merged pending
                    // uploads.
                    if (rs == null) {
                        List<FileEntry> downloadedFiles = mergeWithPendingUploads(null);
                        result = new DirLoadResult(downloadedFiles);
                    } else {
                        // Bookmarks of the folder are cleared only when the remote listing
                        // returned entries.
                        BookmarkUtils.clearBookmarks(accountUri);
                        list = new ArrayList<>(Arrays.asList(rs));
                        List<FileEntry> downloadedFiles = mergeWithPendingUploads(list);
                        result = new DirLoadResult(downloadedFiles);
                    }
                } catch (Throwable th) {
                    // A cancellation is stored for later loads and still delivered as an error
                    // below. Online failures that are not network errors are wrapped in a generic
                    // access message when nothing was cached, or dropped when the cached list is
                    // shown; IOException, NoAccountException and NeedsStoragePermission keep their
                    // original exception.
                    if (th instanceof CanceledException)
                        AccountFilesLoader.this.cancelError = (CanceledException)th;
                    else if (AppHooks.isAnyNetworkConnected() && !AppUtils.isNetworkError(th)) {
                        if (!(th instanceof IOException) && !(th instanceof NoAccountException) && !(th instanceof NeedsStoragePermission))
                        if (cachedFiles == null)
                            th = new Exception(AppContext.get().getString(StringIds.error_text_while_cannot_access_account_folder), th);
                        else
                            th = null;
                    } else {
                        // When offline or on a network error, the user gets
                        // NetworkNotAvailableException only if no cached list was shown; otherwise
                        // the cached list stays.
                        if (cachedFiles == null)
                            th = new NetworkNotAvailableException();
                        else
                            th = null;
                    }
                    // A null th means the error was dropped, so result stays null and nothing is
                    // delivered.
                    if (th != null)
                        result = new DirLoadResult(th);
                }

                if (result != null)
                    deliverPrepared(result, true);

                // Cache files are removed after any delivery, whether the listing succeeded or
                // failed.
                File cacheDir = AppContext.get().getCacheDir();
                if (cacheDir.exists()) {
                    for (File cache : cacheDir.listFiles(new AccountCacheFileFilter())) {
                        cache.delete();
                    }
                }
            }
        }.executeOnExecutor(DialogUtils.executor);
        
        // Null when no usable cache exists; the listing then reaches the caller only through
        // deliverPrepared.
        return cachedList != null ? new DirLoadResult(cachedList) : null;
    }

}
