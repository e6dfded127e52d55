/*
 * Provides the base loader for deep search. Subclasses supply a BackgroundTask2 through
 * createTask, and that task fills the concurrent results map keyed by URI. loadData then turns the
 * map into a DirLoadResult. The constructor and query changes schedule a restart 500 ms later on
 * the main handler. reset cancels the running task, clears the results and lastQuery, drops the
 * delivered result, and starts a fresh task. Tasks from every instance run on one static
 * single-thread executor. Background errors travel through the error reference to the next
 * loadData call.
 */
package app.deepsearch.loader;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.async.BackgroundTask2;
import app.resources2.UriOps;
import app.browser.grid.BaseLibraryLoader;
import app.browser.grid.DirLoadResult;
import app.browser.grid.LoadParams;
import app.inapp.googleplay.IntentUtils;
import app.about.AccountManager;
import app.about.HiddenFilesSettings;
import app.fileitems.FileEntry;
import app.logging.Logger;
import app.serial.util.StringUtils;
import app.ui.AppContext;

import com.fenlerel.libfilemng.fragment.deepsearch.DeepSearchFragment;
import com.fenlerel.libfilemng.library.LibraryLoader2;
import com.fenlerel.office.jalbeVex.accounts.BaseAccount;

import archive.ArchiveUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

public abstract class RecursiveSearchLoader extends BaseLibraryLoader {

    /**
     * Static and single-threaded, so tasks from all loader instances run one after another on the
     * same thread.
     */
    public static final Executor executor = Executors.newSingleThreadExecutor();

    /**
     * Posted by scheduleRefresh. Calling reset(true) cancels the current task and starts a new
     * one.
     */
    @NonNull
    public final Runnable refreshRunnable = () -> reset(true);

    @NonNull
    public final DeepSearchFragment fragment;
    @NonNull
    public final Uri uri;
    @NonNull
    public final BaseAccount account;
    public final boolean skipDirectories;
    /**
     * Read once at construction, so a later change to the hidden-files setting affects only
     * loaders created afterwards.
     */
    public final boolean includeHidden = HiddenFilesSettings.isShowHiddenEnabled();

    /**
     * Written by the background task and read by loadData, so it is a concurrent map. Keying by
     * URI means a second entry for the same URI replaces the first.
     */
    @NonNull
    public final ConcurrentMap<Uri, FileEntry> results = new ConcurrentHashMap<>();

    /**
     * Any exception thrown by the background thread during a search is stored
     * here, so that the next load can report it.
     */
    @NonNull
    public final AtomicReference<Throwable> error = new AtomicReference<>();

    public RecursiveSearchLoader(@NonNull final Uri uri,
                                 @NonNull final DeepSearchFragment fragment,
                                 boolean skipDirectories,
                                 @Nullable final BaseAccount account) {
        this.fragment = fragment;
        this.uri = uri;
        this.account = (account == null) ? AccountManager.findAccount(uri) : account;
        this.skipDirectories = skipDirectories;
        if (skipDirectories) {
            LibraryLoader2.activeLoaders.add(this);
        }
        // The first search starts from the posted refresh 500 ms later, not directly in the
        // constructor.
        scheduleRefresh();
    }

    /**
     * An account found for the URI that supports recursive search gives a RemoteSearchLoader. No
     * account, or one without that support, gives a LocalSearchLoader, which walks the tree
     * itself.
     */
    public static RecursiveSearchLoader create(@NonNull Uri newUri, @NonNull DeepSearchFragment newFragment, boolean skipDirectories) {
        BaseAccount account = AccountManager.findAccount(newUri);
        if (account != null && account.isRecursiveSearchSupported()) {
            return new RemoteSearchLoader(newUri, newFragment, skipDirectories, account);
        }
        return new LocalSearchLoader(newUri, newFragment, skipDirectories);
    }

    @Override
    public synchronized void setQuery(@Nullable final String query) {
        toString();

        // A query that StringUtils.compareNullable reports equal to the stored one returns early,
        // with no restart, no notify and no super.setQuery.
        if (StringUtils.compareNullable(getState().query2, query, true) == 0) {
            // not actually a change: don't set or refresh
            return;
        }
        getState().query2 = query;

        // Example: after a completed remote search sets lastQuery to "rep", the query "repo" only
        // notifies. The query "re", an empty query, or any query while lastQuery is null schedules
        // a restart.
        if (!TextUtils.isEmpty(lastQuery)
                && !TextUtils.isEmpty(query)
                && query.startsWith(lastQuery)) {
            // we've already processed a more general search query
            // filter the existing results and return
            notifyChanged();
        } else {
            // we need to make a new query or all new results
            scheduleRefresh();
        }

        super.setQuery(query);
    }

    /**
     * Returns the most recent state of this loader.
     */
    @NonNull
    public synchronized LoadParams getCurrentParams() {
        return (SearchState) super.getParams();
    }

    /**
     * Returns the loader's current search state.
     */
    public SearchState getState() {
        return (SearchState) super.getParams();
    }

    /**
     * Returns the current search query.
     */
    @Override
    @Nullable
    public synchronized String getQuery() {
        return getState().query2;
    }

    /**
     * Example: with skipDirectories set, a file-scheme folder is skipped, while a lib-scheme
     * folder and any non-directory are kept.
     */
    public boolean shouldSkip(FileEntry entry) {
        return skipDirectories &&
                entry.isDirectory() &&
                !entry.getUri().getScheme().equals("lib");
    }

    @Override
    public void onContentChanged() {
        requestReload();
        resetAndNotify();
    }

    /**
     * Restarts the search after a short delay, replacing any pending restart.
     */
    public void scheduleRefresh() {
        AppContext.mainHandler.removeCallbacks(refreshRunnable);
        AppContext.mainHandler.postDelayed(refreshRunnable, 500L);
    }

    public final synchronized void reset(boolean autoRestart) {
        if (task != null) {
            // we need to stop the old query
            task.cancel(false);
        }
        results.clear();
        synchronized (this) {
            // Clearing lastQuery stops setQuery from treating the next longer query as a
            // refinement of results that were just cleared.
            lastQuery = null;
        }
        dropResult();

        if (autoRestart) {
            startTask();
        }
    }

    public final synchronized void startTask() {
        // The task keeps the query it is created with. A later query change reaches it only
        // through another reset.
        task = createTask(getState().query2);
        Logger.logMessage(4, "RecursiveSearch", "executeOnExecutor new");
        task.executeOnExecutor(executor);
    }

    @NonNull
    public abstract BackgroundTask2 createTask(@Nullable String newQuery);

    @NonNull
    public synchronized SearchState getStateLocked() {
        return (SearchState) super.getParams();
    }

    /**
     * The query that generated the contents of {@link #results}.
     */
    @Nullable
    public String lastQuery;

    /**
     * getState, getStateLocked and getCurrentParams all cast the params to SearchState, and that
     * cast holds because this method returns one.
     */
    @Override
    public LoadParams createParams() {
        return new SearchState();
    }

    @Override
    public void onReset() {
        // Unlike reset, passes true, so a running task may be interrupted. It also clears the
        // reference, so loadData's finished-task branch cannot apply afterwards.
        if (task != null) {
            task.cancel(true);
            task = null;
        }
    }

    /**
     * Volatile so loadData, which copies it into a local before testing it, sees the task most
     * recently set.
     */
    @Nullable
    public volatile BackgroundTask2 task;

    @Override
    public void onStartLoading() {
        super.onStartLoading();
        dropResult();
    }

    @Override
    public DirLoadResult loadData(LoadParams c) throws Throwable {
        // getAndSet consumes the error, so it is reported once. The next load goes back to the
        // results map.
        Throwable ex = error.getAndSet(null);
        if (ex != null) {
            return new DirLoadResult(ex);
        }
        ArrayList<FileEntry> entries = null;
        // With an empty map, entries stays null and control falls through to the task-status
        // check.
        if (results.size() > 0) {
            entries = new ArrayList<>(0);
            if (TextUtils.isEmpty(((SearchState)c).query2)) {
                //search without query is actually listEntries
                Set<Map.Entry<Uri, FileEntry>> es = results.entrySet();
                String curentUri = IntentUtils.trimTrailingSlash(uri);
                if (uri.getScheme().equals("ftp")) {
                    int idx = curentUri.indexOf('?');
                    if (idx >= 0) {
                        curentUri = curentUri.substring(0, idx);
                        if (curentUri.endsWith("/")) {
                            curentUri = curentUri.substring(0, curentUri.lastIndexOf("/"));
                        }
                    }
                }
                for (Map.Entry<Uri, FileEntry> e : es) {
                    Uri currentUri = e.getKey();
                    String uriStr = IntentUtils.trimTrailingSlash(currentUri);
                    int lastSlash = uriStr.lastIndexOf('/');
                    if (lastSlash >= 0) {
                        uriStr = uriStr.substring(0, lastSlash);
                        if ("zip".equals(UriOps.getScheme(currentUri))) {
                            uriStr = UriOps.getParentUri(Uri.parse(ArchiveUtils.getArchiveUri(currentUri).toString() +
                                    "/" + ArchiveUtils.getEntryPath(currentUri))).toString();
                        } else if ("rar".equals(UriOps.getScheme(currentUri))) {
                            uriStr = ArchiveUtils.normalizeRarUri(Uri.parse(uriStr)).toString();
                        }
                        if (!IntentUtils.areUrisEqual(Uri.parse(uriStr), Uri.parse(curentUri))
                                && !UriOps.getScheme(Uri.parse(curentUri)).equals("lib")) {
                            continue;
                        }
                    } else {
                        continue;
                    }

                    FileEntry fe = e.getValue();
                    if (skipDirectories && fe.isDirectory()) {
                        continue;
                    }
                    entries.add(fe);
                }
            } else {
                // With a query set, every collected entry is returned, except directories when
                // skipDirectories is set.
                Collection<FileEntry> es = results.values();
                entries.ensureCapacity(entries.size() + es.size());
                for (FileEntry fe : es) {
                    if (skipDirectories && fe.isDirectory()) {
                        continue;
                    }
                    entries.add(fe);
                }
            }
        }
        if (entries != null) {
            return new DirLoadResult(entries);
        }
        // With no entries, a task that finished without being cancelled yields an empty result
        // marked fromCache. A task that is running or cancelled, or no task at all, gives null.
        BackgroundTask2 task = this.task;
        if (task != null
                && task.getStatus() == AsyncTask.Status.FINISHED
                && !task.isCancelled()) {
            DirLoadResult result = new DirLoadResult((List<FileEntry>) null);
            result.fromCache = true;
            return result;
        }
        return null;
    }
}
