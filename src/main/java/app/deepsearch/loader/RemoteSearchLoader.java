/*
 * Searches accounts that run recursive search on the server. SearchTask either lists the folder
 * directly, when DialogUtils.canListDirectly() holds and the query is empty, or pages through
 * account.searchRecursiveByName. Each page goes into the shared results map, and progress is
 * published between pages so the UI reloads. Only a search that fetches every page records
 * lastQuery, which lets setQuery treat a longer query as a refinement. Pending uploads are merged
 * in as placeholder entries, and loadData with no query first seeds results from the account's
 * cached entries.
 */
package app.deepsearch.loader;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.async.BackgroundTask2;
import app.resources2.UriOps;
import app.browser.grid.DirLoadResult;
import app.browser.grid.LoadParams;
import app.about.AccountManager;
import app.accounts.cache.FileIdUtils;
import app.cloud.upload.CursorPage;
import app.fileitems.FileEntry;
import app.logging.Logger;
import app.offline.OfflineFiles;
import app.util.DialogUtils;
import app.ui.AppContext;

import com.fenlerel.connect.common.files.FileId;
import com.fenlerel.libfilemng.entry.PendingUploadEntry;
import com.fenlerel.libfilemng.fragment.deepsearch.DeepSearchFragment;
import com.fenlerel.office.jalbeVex.accounts.BaseAccount;

import java.util.Map;
import java.util.concurrent.ConcurrentMap;

public class RemoteSearchLoader extends RecursiveSearchLoader {

    public RemoteSearchLoader(@NonNull Uri newUri, @NonNull DeepSearchFragment newFragment,
                              boolean skipDirectories, @NonNull BaseAccount newAccount) {
        super(newUri, newFragment, skipDirectories, newAccount);
    }

    @SuppressLint("StaticFieldLeak")
    public class SearchTask extends BackgroundTask2 {
        /**
         * Set from the loader's state when createTask runs. The task never rereads that state.
         */
        @Nullable
        public String query;

        public SearchTask(String query) {
            this.query = query;
            Logger.logMessage(4, "RecursiveSearch", new StringBuilder(" construct (")
                    .append(this.query).append(") onCreate:")
                    .append(this.hashCode()).toString());
        }

        @Override
        public void doInBackground() {
            Logger.logMessage(4, "RecursiveSearch", new StringBuilder("start (")
                    .append(this.query).append(")").toString());
            // This direct path lists the top level only, applies shouldSkip and leaves lastQuery
            // unchanged. addPendingUploads runs once per kept entry, but putIfAbsent means the
            // repeats change nothing.
            if (DialogUtils.canListDirectly() && TextUtils.isEmpty(this.query)) {
                try {
                    if (isCancelled()) {
                        return;
                    }
                    FileEntry[] entries = UriOps.listEntries(uri, includeHidden, null);
                    if (entries != null) {
                        for (FileEntry entry : entries) {
                            if (shouldSkip(entry)) {
                                continue;
                            }
                            results.put(entry.getUri(), entry);
                            addPendingUploads(results);
                        }
                    }
                } catch (Throwable th) {
                    error.set(th);
                    results.clear();
                }
                // No progress is published here, so the listing reaches the UI through
                // onPostExecute.
                return;
            }

            // Null requests the first page. Each page's cursor is passed back to fetch the next
            // one, and a null cursor marks the last page.
            Object pageToken = null;
            try {
                while (!isCancelled()) {
                    Logger.logMessage(4, "RecursiveSearch",
                            "executing... (" + this.query + ") doInBackground:" + this.hashCode());
                    final CursorPage<FileEntry, ?> page = account.searchRecursiveByName(uri, this.query, pageToken);
                    // A null page, or a cancellation seen after the call, ends paging without
                    // setting lastQuery. A later longer query then schedules a restart.
                    if (page != null && !isCancelled()) {
                        for (final FileEntry entry : page.items) {
                            results.put(entry.getUri(), entry);
                        }
                        pageToken = page.cursor;
                        if (pageToken != null) {
                            // Publishing progress triggers onProgressUpdate, which reloads with
                            // the pages gathered so far.
                            publishProgress();
                        } else {
                            // all pages fetched: remember which query produced the results
                            synchronized (RemoteSearchLoader.this) {
                                // Locks the outer loader, the same monitor that reset and setQuery
                                // hold while they read or clear lastQuery.
                                lastQuery = query;
                            }
                            break;
                        }
                    } else {
                        break;
                    }
                }
                // Runs after every loop exit, including cancellation, so even a partial result
                // gets the pending uploads.
                addPendingUploads(results);
            } catch (Throwable th) {
                // The failure goes to loadData through error, and the cleared map leaves no
                // partial results behind.
                error.set(th);
                results.clear();
            } finally {
                Logger.logMessage(4, "RecursiveSearch", new StringBuilder("done executing... (")
                        .append(this.query).append(") doInBackground:")
                        .append(this.hashCode()).toString());
            }
        }

        @Override
        public void onProgressUpdate(Void[] voids) {
            requestReload();
            resetAndNotify();
        }

        @Override
        public void onCancelled() {
            Logger.logMessage(4, "RecursiveSearch", new StringBuilder("cancel (")
                    .append(this.query).append(") onCancelled:")
                    .append(this.hashCode()).toString());
            fragment.setSearchInProgress(false);
        }

        @Override
        public void onPostExecute() {
            Logger.logMessage(4, "RecursiveSearch", new StringBuilder("finished (")
                    .append(this.query).append(")").toString());
            requestReload();
            resetAndNotify();
            fragment.setSearchInProgress(false);
        }

        @Override
        public void onPreExecute() {
            Logger.logMessage(4, "RecursiveSearch", new StringBuilder("preexecute (")
                    .append(this.query).append(")").toString());
            fragment.setSearchInProgress(true);
        }
    }

    @NonNull
    @Override
    public BackgroundTask2 createTask(@Nullable String newQuery) {
        return new SearchTask(newQuery);
    }

    /**
     * Reads the pending uploads under the loader's folder and adds a placeholder for each one
     * whose last segment gives no FileId for the logged-in account. putIfAbsent keeps entries that
     * the search already found. Inside the loop, uri names each pending upload's key, not the
     * folder.
     */
    public final void addPendingUploads(ConcurrentMap<Uri, FileEntry> results) {
        Map<Uri, PendingUploadEntry> pendingMap =
                readPendingUploads(OfflineFiles.getInstance().queryPendingUnderFolder(uri));
        if (pendingMap != null && !pendingMap.isEmpty()) {
            String myAccount = AppContext.getLogin().getAccountId();
            for (final Uri uri : pendingMap.keySet()) {
                FileId id = FileIdUtils.toFileId(FileIdUtils.getLastSegmentName(uri), myAccount);
                if (id == null) {
                    PendingUploadEntry pendingUploadEntry = pendingMap.get(uri);
                    results.putIfAbsent(uri, UriOps.accountMethods.getNonCreatedEntry(pendingUploadEntry, uri));
                }
            }
        }
    }

    @Override
    public void deliverResult(DirLoadResult entries) {
        super.deliverResult(entries);

        // If there was a filter while we were searching, throw the results away
        if (!TextUtils.isEmpty(this.getStateLocked().query2)) {
            dropResult();
        }
    }

    @Override
    public DirLoadResult loadData(LoadParams c) throws Throwable {
        // With no query, entries from AccountManager's cache go in first, so the base loadData can
        // return them before the task adds anything. putIfAbsent leaves the task's own entries in
        // place.
        if (TextUtils.isEmpty(((SearchState)c).query2)) {
            FileEntry[] loaded = AccountManager.getCachedEntries(uri);
            if (loaded != null) {
                for (FileEntry entry : loaded) {
                    final Uri entryUri = entry.getUri();
                    results.putIfAbsent(entryUri, entry);
                    addPendingUploads(results);
                }
            }
        }
        // The base method reports a stored error, or filters results to direct children when the
        // query is empty.
        return super.loadData(c);
    }
}
