/*
 * Loads a directory listing on a background thread and turns it into a sorted, filtered list with
 * a selection, reusing the previous result when only view settings changed. Setters change the
 * shared LoadParams under this object's lock and ask for a reload. onForceLoad posts
 * applySelectionState to the main handler, which fills the selection and exclusion sets from the
 * Listener before the real load starts. loadInBackground copies the params, takes a posted or
 * current result or else calls loadData, and buildResult prepares, sorts, filters and selects.
 * Results reach the Listener through deliverResult and onLoadFinished.
 */
package app.browser.grid;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import app.files2.RotatedList;
import app.io.IoUtils;
import app.resources2.StringResources;
import app.resources2.UriOps;
import app.ui.AppContext;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.libfilemng.bookmarks.BookmarkInfo;
import com.fenlerel.libfilemng.entry.PendingUploadEntry;
import com.fenlerel.libfilemng.filters.AllFilesFilter;
import com.fenlerel.libfilemng.filters.FileExtFilter;
import com.fenlerel.libfilemng.fragment.base.DirSelection;
import com.fenlerel.libfilemng.fragment.base.DirSort;
import com.fenlerel.libfilemng.fragment.base.DirViewMode;
import com.fenlerel.office.jalbeVex.AccountType;

import app.fileitems.FileEntry;
import app.bookmarks.BookmarkUtils;
import app.offline.OfflineFiles;
import app.analytics.AnalyticsFactory;
import app.filemng.support.FileFilters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

public abstract class BaseLibraryLoader
        extends AsyncTaskLoader<DirLoadResult> {

    /**
     * Callbacks to the owner. The two get methods are read from deliverRunnable, onEntriesReady is
     * called from buildResult on the loading thread, and onResultLoaded is called from
     * onLoadFinished.
     */
    public interface Listener {

        void onResultLoaded(@Nullable DirLoadResult result);

        void onEntriesReady(List<FileEntry> entries, DirViewMode viewMode);

        @Nullable
        Set<Uri> getInitialUris();

        /**
         * Returns the Uris to leave out of the list and may write a hash of them into hash[0]; if
         * it leaves 0 there, applySelectionState uses the set's own hashCode.
         */
        @Nullable
        Set<Uri> getUrisWithCount(int[] hash);
    }

    /**
     * Placeholder that returns null sets and ignores events; setListener asserts the current
     * listener is still this one, so a real listener can be set only once.
     */
    public static Listener EMPTY_LISTENER = new Listener() {
        @Nullable
        @Override
        public Set<Uri> getInitialUris() {
            return null;
        }

        @Nullable
        @Override
        public Set<Uri> getUrisWithCount(int[] hash) {
            return null;
        }

        @Override
        public void onResultLoaded(@Nullable DirLoadResult result) {
        }

        @Override
        public void onEntriesReady(List<FileEntry> entries, DirViewMode viewMode) {

        }
    };

    /**
     * True until onStartLoading and again after onStopLoading; the delayed vault hint reads it so
     * that no toast shows after the loader stops.
     */
    public volatile boolean stopped = true;
    /**
     * The setters change these settings under this object's lock, and loads read a copy made by
     * snapshotParams.
     */
    @Deprecated
    @NonNull
    public LoadParams params = createParams();
    /**
     * Last delivered result, set in deliverResult and cleared by dropResult; it is volatile
     * because loadInBackground reads it through copyResult on the loading thread.
     */
    @Nullable
    public volatile DirLoadResult currentResult;
    /**
     * Whether the last deliverResult call passed a non-null result; onContentChanged uses it to
     * decide whether to deliver null first.
     */
    public boolean hasResult;
    public Listener listener = EMPTY_LISTENER;
    /**
     * Set while deliverRunnable is posted but has not yet run, so repeated onForceLoad calls post
     * it only once.
     */
    public boolean loadPending;
    /**
     * Clears the pending flag, then refreshes the selection state and starts the real load.
     */
    public final Runnable deliverRunnable = new Runnable() {
        @Override
        public void run() {
            loadPending = false;
            applySelectionState();
        }
    };
    /**
     * A result handed in through postResult; the next loadInBackground takes it in place of the
     * current result or loadData.
     */
    public final AtomicReference<DirLoadResult> pendingResult = new AtomicReference<>();
    /**
     * Set by requestForceReload and consumed in buildResult, so filtering and onEntriesReady run
     * again even when no parameter changed.
     */
    public final AtomicBoolean forceReload = new AtomicBoolean(false);
    /**
     * Set by requestReload. The next loadInBackground consumes it and skips the current result, so
     * loadData runs unless a posted result waits. While it is set, resetAndNotify keeps the
     * current result.
     */
    public final AtomicBoolean reloadRequested = new AtomicBoolean();

    public BaseLibraryLoader() {
        super(AppContext.get());
    }

    /**
     * Collapses the all-files filter to null, so that "no filter" has one value and the equality
     * checks in setFilter and buildResult treat both alike.
     */
    public static FileExtFilter filterOrNull(FileExtFilter filter) {
        return filter == AllFilesFilter.ALL_FILES ? null : filter;
    }

    /**
     * Maps an empty query to null, so an empty query and an absent one compare equal and
     * buildResult skips the query step for both.
     */
    public static String emptyToNull(String query) {
        return (query == null || query.isEmpty()) ? null : query;
    }

    /**
     * Fills selectedUris, excludedUris and queryHash from the listener, turning null sets into
     * empty ones, then starts the load. A changed queryHash makes buildResult refilter even when
     * the query text is unchanged.
     */
    private void applySelectionState() {
        Set<Uri> initialUris = listener.getInitialUris();
        if (initialUris == null) {
            initialUris = Collections.emptySet();
        }
        params.selectedUris = initialUris;
        int[] _hash = new int[1];
        Set<Uri> uris = listener.getUrisWithCount(_hash);
        if (uris == null) {
            uris = Collections.emptySet();
        } else if (_hash[0] == 0) {
            // Falls back to the set's hash, so a different exclusion set still gives a different
            // queryHash; an empty set hashes to 0, the same as no exclusions.
            _hash[0] = uris.hashCode();
        }
        params.queryHash = _hash[0];
        params.excludedUris = uris;
        // Calls AsyncTaskLoader's own force load, which this class's onForceLoad override
        // bypasses, so the background load starts only after the sets above are in place.
        super.onForceLoad();
    }

    /**
     * Runs on the loading thread and returns the unprepared result for the snapshot, or null so
     * that no result is delivered. A thrown error becomes an error result in loadInBackground.
     */
    public abstract DirLoadResult loadData(LoadParams args)
            throws Throwable;

    @WorkerThread
    public boolean isOfflineMode() {
        return false;
    }

    /**
     * Clears currentResult so the next load cannot reuse it through copyResult, after marking the
     * dropped object preferCache.
     */
    public void dropResult() {
        DirLoadResult result = currentResult;
        if (result != null)
            result.preferCache = true;
        currentResult = null;
    }

    public DirLoadResult errorResult(Throwable error) {
        return new DirLoadResult(error);
    }

    public LoadParams createParams() {
        return new LoadParams();
    }

    public void notifyChanged() {
        super.onContentChanged();
    }

    /**
     * Main-thread half of deliverPrepared. Unless the subclass vetoes it, this stores the result
     * for the next load and triggers a reload that reuses it instead of calling loadData.
     */
    public void postResult(final DirLoadResult result) {
        if (!shouldSkipDelivery(result, params)) {
            pendingResult.set(result);
            super.onContentChanged();
        }
    }

    /**
     * Hook for subclasses; the base class never skips.
     */
    public boolean shouldSkipDelivery(DirLoadResult result, LoadParams params) {
        return false;
    }

    /**
     * With preTest, prepares and sorts the entries here and drops the result if it matches the
     * current one entry by entry, so an unchanged listing causes no reload. Otherwise it hands the
     * result to postResult on the main handler.
     */
    public void deliverPrepared(@NonNull final DirLoadResult result, boolean preTest) {
        if (preTest && result.rawEntries != null) {
            prepareEntries(result);
            result.rawEntries = updateEntries(null, result.rawEntries, result.selectedCount, snapshotParams(), null);
            DirLoadResult current = copyResult();
            if (current != null && sameEntries(current.rawEntries, result.rawEntries))
                return;
        }
        AppContext.mainHandler.post(() -> postResult(result));
    }

    /**
     * Forces a reload from scratch by dropping the current result. If requestReload is already
     * pending, the result is kept, because loadInBackground skips it anyway.
     */
    public final void resetAndNotify() {
        if (!reloadRequested.get())
            dropResult();
        super.onContentChanged();
    }

    /**
     * Replaces all settings and normalizes both filters and the query so later equality checks
     * work. There is no dropResult here, so the cached result is refiltered rather than reloaded.
     */
    public synchronized void setParams(LoadParams newParams) {
        params = newParams;
        params.filter = filterOrNull(params.filter);
        params.secondaryFilter = filterOrNull(params.secondaryFilter);
        params.query = emptyToNull(params.query);
        super.onContentChanged();
    }

    public void setListener(Listener listener) {
        Debug.check(this.listener == EMPTY_LISTENER);
        this.listener = listener;
    }

    /**
     * hasFlagV is part of the sort, so updateEntries re-sorts the cached entries on the next load.
     */
    public synchronized void setIncludeFlag(boolean flagV) {
        params.hasFlagV = flagV;
        super.onContentChanged();
    }

    public synchronized void setExcludeFlag(boolean flagV) {
        params.hideHidden = flagV;
        super.onContentChanged();
    }

    /**
     * Returns the live object, not a copy; the assertion requires the caller to hold this object's
     * lock.
     */
    public LoadParams getParams() {
        Debug.check(Thread.holdsLock(this));
        return params;
    }

    /**
     * Normalizes first and returns early when the query is unchanged, so no reload happens; for
     * example, going from null to an empty string does nothing.
     */
    public synchronized void setQuery(@Nullable String query) {
        query = emptyToNull(query);
        if (Objects.equals(query, params.query))
            return;
        params.query = query;
        super.onContentChanged();
    }

    /**
     * Unlike the other setters, this also drops the current result, so the next load calls
     * loadData instead of reusing the cached entries.
     */
    public synchronized void setHideFlag(boolean flagH) {
        params.flagH = flagH;
        dropResult();
        super.onContentChanged();
    }

    public synchronized void setSort(DirSort sort, boolean flagW) {
        // flagW may be set only together with a sort order other than Nothing.
        Debug.check(sort != DirSort.Nothing || !flagW);
        if (params.sort == sort && params.flagW == flagW)
            return;
        params.sort = sort;
        params.flagW = flagW;
        super.onContentChanged();
    }

    /**
     * A new view mode makes buildResult refilter and call onEntriesReady again.
     */
    public synchronized void setViewMode(DirViewMode viewMode) {
        if (params.viewMode == viewMode)
            return;
        params.viewMode = viewMode;
        super.onContentChanged();
    }

    public synchronized void setFilter(FileExtFilter secondaryFilter) {
        secondaryFilter = filterOrNull(secondaryFilter);
        if (Objects.equals(secondaryFilter, params.secondaryFilter))
            return;
        params.secondaryFilter = secondaryFilter;
        super.onContentChanged();
    }

    /**
     * Orders entries for newParams against oldParams. With no old params, or a changed sort or
     * hasFlagV, it sorts in place and, if flagW is set, wraps the list in a RotatedList offset by
     * folderCount (0 unless hasFlagV) and passes it to moveSelectedFirst. When only flagW differs,
     * it wraps without sorting. flagsChanged[0] is set in both cases.
     */
    public final List<FileEntry> updateEntries(@Nullable LoadParams oldParams, List<FileEntry> entries, int folderCount, LoadParams newParams, @Nullable boolean[] flagsChanged) {
        if (oldParams == null || oldParams.sort != newParams.sort || oldParams.hasFlagV !=  newParams.hasFlagV) {
            if (flagsChanged != null)
                flagsChanged[0] = true;
            // Unwraps a list from an earlier call so the sort works on the underlying list.
            if (entries instanceof RotatedList)
                entries = ((RotatedList<FileEntry>) entries).source;
            ListSorter.sortEntries(entries, newParams.sort, newParams.hasFlagV);
            if (newParams.flagW)
                return moveSelectedFirst(new RotatedList<>(entries, newParams.hasFlagV ? folderCount : 0));
        } else if (oldParams.flagW != newParams.flagW) {
            if (flagsChanged != null)
                flagsChanged[0] = true;
            return moveSelectedFirst(new RotatedList<>(entries, newParams.hasFlagV ? folderCount : 0));
        }
        return entries;
    }

    /**
     * When params.moveSelectedFirst is set, moves the first entry for which isSpecialFolder is
     * true to the front of a copy. With the flag off, or no such entry, it returns the given list
     * itself. It reads the live params, not a snapshot.
     */
    public final List<FileEntry> moveSelectedFirst(List<FileEntry> entries)
    {
        if(!params.moveSelectedFirst) {
            return entries;
        }

        FileEntry rootItem = null;
        List<FileEntry> clonedEntries = new ArrayList<FileEntry>(entries);
        for(int i = 0; i < clonedEntries.size(); i++){
            if(clonedEntries.get(i).isSpecialFolder()){
                rootItem = clonedEntries.get(i);
                break;
            }
        }

        if(rootItem != null){
            clonedEntries.remove(rootItem);
            clonedEntries.add(0, rootItem);
            return clonedEntries;
        }

        return entries;
    }

    /**
     * Compares the lists position by position with isSameAs; a null on either side counts as
     * different, even when both are null.
     */
    public static boolean sameEntries(@Nullable List<FileEntry> o1, @Nullable List<FileEntry> o2) {
        if (o1 == null || o2 == null)
            return false;
        int size = o1.size();
        if (size != o2.size())
            return false;
        for (int i = 0; i < size; i++) {
            if (!o1.get(i).isSameAs(o2.get(i)))
                return false;
        }
        return true;
    }

    /**
     * Only stores the target; unlike the other setters, it starts no reload.
     */
    public synchronized void setTarget(Uri targetUri, boolean flagE, boolean flagF) {
        params.targetUri = targetUri;
        params.flagE = flagE;
        params.flagF = flagF;
    }

    /**
     * Builds the selection state: totals of selectable files and folders, either recounted or
     * taken from prevState, plus the entries whose Uris are in selectedUris, with their own file
     * and folder counts. Returns DirSelection.EMPTY if entries or selectedUris is null.
     */
    @NonNull
    public static DirSelection buildSelection(@NonNull List<FileEntry> entries,
                                              @Nullable DirSelection prevState,
                                              @NonNull Set<Uri> selectedUris, @Nullable String tag) {
        if (Debug.checkFalse(entries == null) || Debug.checkFalse(selectedUris == null)) {
            return DirSelection.EMPTY;
        }

        int selEntries, selFolders;
        Map<Uri, FileEntry> sourceEntries;
        // Sized at 1.4 times the expected count so the default 0.75 load factor is not exceeded
        // and the map does not rehash; for example, 10 Uris give a capacity of 14.
        HashMap<Uri, FileEntry> selected = new HashMap<>((int) (selectedUris.size() * 1.4));

        // With prevState, the totals and source map are reused without recounting.
        if (prevState != null) {
            sourceEntries = prevState.sourceEntries;
            selFolders = prevState.folderCount;
            selEntries = prevState.fileCount;
        } else {
            sourceEntries = new HashMap<>((int) (entries.size() * 1.4));
            selFolders = 0;
            selEntries = 0;
            for (FileEntry entry : entries) {
                if (!entry.isSelectable())
                    continue;
                // A second selectable entry with the same Uri fails an assertion tagged with the
                // caller's tag.
                if (sourceEntries.put(entry.getUri(), entry) != null)
                    Debug.failAssertWith(entry.getUri().toString() + " \u2588 " + tag);
                if (!entry.isDirectory())
                    selEntries++;
                if (entry.isDirectory())
                    selFolders++;
            }
        }

        int selectedAll = 0;
        int selectedDir = 0;

        if (!selectedUris.isEmpty()) {
            for (FileEntry entry : entries) {
                if (!entry.isSelectable() || !selectedUris.contains(entry.getUri()))
                    continue;
                selected.put(entry.getUri(), entry);
                if (!entry.isDirectory())
                    selectedAll++;
                if (entry.isDirectory())
                    selectedDir++;
                // Stops early once every requested Uri is found; for example, with 3 selected Uris
                // among 1000 entries, the scan can end at the third match.
                if (selected.size() == selectedUris.size())
                    break;
            }
        }

        return new DirSelection(sourceEntries, selEntries, selFolders, selected, selectedDir, selectedAll);
    }

    /**
     * Keeps the cached result but makes buildResult redo filtering and call onEntriesReady.
     */
    public synchronized void requestForceReload() {
        forceReload.set(true);
        super.onContentChanged();
    }

    /**
     * The entries are processed again from the cached result, so onEntriesReady re-inserts the
     * native ads (e.g. for a new column count).
     */
    public void refreshAds() {
        requestForceReload();
    }

    /**
     * Only sets the flag and starts no load by itself.
     */
    public void requestReload() {
        reloadRequested.set(true);
    }

    /**
     * Copy taken under the lock, so a load sees one consistent set of settings while setters keep
     * changing params. The copy is shallow and shares the sets and the pattern.
     */
    @NonNull
    public synchronized LoadParams snapshotParams() {
        return params.copyParams();
    }

    /**
     * Shallow clone of the current result, so a load can set fields on it without touching the
     * delivered object. An error result or no result gives null, which makes the next load call
     * loadData.
     */
    @Nullable
    public DirLoadResult copyResult() {
        DirLoadResult result = currentResult;
        if (result == null || result.error != null)
            return null;
        return result.clone();
    }

    /**
     * Registers this instance as loader id with the manager, asserting no loader is there yet, and
     * forwards finished results to the listener.
     */
    public final void initLoader(LoaderManager manager, final int id) {
        Debug.check(manager.getLoader(id) == null);
        manager.initLoader(id, null, new LoaderManager.LoaderCallbacks<DirLoadResult>() {
            @NonNull
            @Override
            public Loader<DirLoadResult> onCreateLoader(int loaderId, @Nullable Bundle args) {
                Debug.check(id == loaderId);
                return BaseLibraryLoader.this;
            }

            @Override
            public void onLoadFinished(@NonNull Loader<DirLoadResult> loader, @Nullable DirLoadResult result) {
                listener.onResultLoaded(result);
            }

            @Override
            public void onLoaderReset(@NonNull Loader<DirLoadResult> loader) {
            }
        });
    }

    /**
     * Real Uris of all bookmarks, which prepareEntries uses to mark entries; a null or empty set
     * skips the marking.
     */
    @Nullable
    public Set<Uri> getBookmarkUris() {
        HashSet<Uri> ret = new HashSet<>();
        for (BookmarkInfo info : BookmarkUtils.getBookmarks(false)) {
            ret.add(info.getRealUri());
        }
        return ret;
    }

    /**
     * Subclasses return true to get a hint when a load is still running after six seconds.
     */
    public boolean isVaultLocation() {
        return false;
    }

    /**
     * Runs on the loading thread. It snapshots params and picks a result to rebuild: the posted
     * result first, then the current one unless a reload was requested, otherwise none, so
     * loadData runs. It then builds that result and tags it with the snapshot and the delivered
     * flag. Any Throwable becomes an error result.
     */
    @Override
    public final DirLoadResult loadInBackground() {
        LoadParams snapshot = snapshotParams();
        Debug.check(snapshot.viewMode.isValid);

        boolean forced = reloadRequested.getAndSet(false);

        DirLoadResult currentResult = copyResult();
        DirLoadResult cachedResult = pendingResult.getAndSet(null);
        if (cachedResult == null && !forced) {
            cachedResult = currentResult;
        }

        AtomicBoolean loaded = new AtomicBoolean();
        DirLoadResult result;
        try {
            // Posts a hint six seconds ahead; it shows only if the load has not finished (loaded
            // is set in finally) and the loader is not stopped.
            if (isVaultLocation()) {
                Runnable runnable = () -> {
                    if (!stopped && !loaded.get()) {
                        AnalyticsFactory.logEvent("vault_loading_time_hint");
                        String message = AppContext.get().getResources().getString(StringResources.vault_loading_time_hint);
                        AppContext.showToastText(message);
                    }
                };
                AppContext.mainHandler.postDelayed(runnable, 6000);
            }

            result = buildResult(cachedResult, snapshot);
            // A null from buildResult is returned as it is, so null is delivered.
            if (result == null)
                return null;
        } catch (Throwable e) {
            result = errorResult(e);
        } finally {
            loaded.set(true);
        }
        // preferCache holds when the data came from cache, or when a requested reload produced the
        // same entries as were shown, for example a refresh that found nothing new.
        result.preferCache = result.fromCache || (forced && currentResult != null && sameEntries(result.entries, currentResult.entries));
        result.delivered = true;
        result.params = snapshot;
        return result;
    }

    /**
     * Rebuilds the result for the snapshot in steps. It loads if there is no result and prepares
     * once when the result has no params yet, which marks a result never built before. It reorders
     * through updateEntries and sets the enabled state for the primary filter. It refilters into
     * result.entries when the order, secondary filter, query, queryHash or view mode changed, or
     * when forceReload was set. Finally it rebuilds the selection.
     */
    public final DirLoadResult buildResult(@Nullable DirLoadResult result, LoadParams snapshot)
            throws Throwable {
        if (result == null) {
            result = loadData(snapshot);
            if (result == null)
                return null;
        }

        LoadParams cached = result.params;
        if (cached == null) {
            // An error result is returned untouched.
            if (result.error != null)
                return result;
            prepareEntries(result);
        }

        boolean[] orderUpdated = new boolean[1];
        result.rawEntries = updateEntries(cached, result.rawEntries, result.selectedCount, snapshot, orderUpdated);
        List<FileEntry> entries = result.rawEntries;

        // The primary filter greys entries out through setEnabled instead of removing them; a
        // fresh result with no filter skips this loop.
        if (cached == null || !FileExtFilter.areFiltersEqual(cached.filter, snapshot.filter)) {
            if (cached != null || snapshot.filter != null) {
                orderUpdated[0] = true;
                if (snapshot.filter == null) {
                    for (FileEntry e : entries) {
                        e.setEnabled(true);
                    }
                } else {
                    for (FileEntry e : entries) {
                        e.setEnabled(FileFilters.isVisible(e, snapshot.filter));
                    }
                }
            }
        }

        boolean filterOrQueryChanged = cached == null ||
                !FileExtFilter.areFiltersEqual(cached.secondaryFilter, snapshot.secondaryFilter) ||
                !TextUtils.equals(cached.query, snapshot.query) ||
                cached.queryHash != snapshot.queryHash ||
                cached.viewMode != snapshot.viewMode;
        if (orderUpdated[0] || filterOrQueryChanged || forceReload.getAndSet(false)) {
            ArrayList<FileEntry> filtered;
            // With nothing to filter, the list is copied as it is.
            if (snapshot.secondaryFilter == null && snapshot.excludedUris.isEmpty() && snapshot.query == null) {
                filtered = new ArrayList<>(entries);
            } else {
                Pattern qPattern;
                // Reuses a pattern already compiled on this snapshot. Otherwise the query is
                // quoted so it matches literally and case-insensitively anywhere in the name; for
                // example, "a.b" matches "XA.BY" but not "axb".
                if (snapshot.queryPattern != null) {
                    Debug.check(snapshot.queryPattern.pattern() == snapshot.quotedQuery);
                    qPattern = snapshot.queryPattern;
                } else {
                    if (snapshot.query == null) {
                        qPattern = null;
                    } else {
                        snapshot.quotedQuery = Pattern.quote(snapshot.query);
                        qPattern = snapshot.queryPattern = Pattern.compile(snapshot.quotedQuery, Pattern.CASE_INSENSITIVE);
                    }
                }
                filtered = new ArrayList<>(entries.size());
                boolean offline = isOfflineMode();
                for (FileEntry e : entries) {
                    // hideHidden drops every directory here, before the other checks.
                    if (snapshot.hideHidden && e.isDirectory())
                        continue;
                    if (snapshot.secondaryFilter != null && !FileFilters.passesFilter(e, snapshot.secondaryFilter, offline))
                        continue;
                    if (snapshot.excludedUris.contains(e.getUri()))
                        continue;
                    if (qPattern != null) {
                        if (!qPattern.matcher(e.getName()).find())
                            continue;
                    }
                    filtered.add(e);
                }
            }

            result.entries = filtered;
            // Filtering moves positions, so the cached target index and its Uri are reset for
            // findTargetIndex. The selection is rebuilt from scratch only when the filter, query
            // or view changed.
            result.targetIndex = -1;
            result.lastUri = null;
            if (filterOrQueryChanged)
                result.selection = null;
            // changed is true only when the filtered list is empty.
            result.changed = result.entries.isEmpty();
            // Adds spare capacity for 15 more items, so later insertions into this list do not
            // regrow it.
            if (result.entries instanceof ArrayList) {
                ((ArrayList) result.entries).ensureCapacity(result.entries.size() + 15);
            }
            listener.onEntriesReady(result.entries, snapshot.viewMode);
        }
        // The selection is always rebuilt; a kept selection reuses its totals, and a cleared one
        // recounts them.
        result.selection = buildSelection(result.entries, result.selection, snapshot.selectedUris, listener.toString());

        return result;
    }

    /**
     * Runs once per result, guarded by prepared. It removes inaccessible entries, calls setup on
     * each entry, counts directories into selectedCount, and marks bookmarks, offline availability
     * and pending uploads. Removal reorders the list, and the sort in updateEntries settles the
     * order afterwards.
     */
    public final void prepareEntries(@NonNull DirLoadResult result) {
        if (result.prepared)
            return;
        List<FileEntry> list = result.rawEntries;

        boolean offline = isOfflineMode();
        // inaccessible entries are replaced by the last entry of the list
        for (int i = 0; i < list.size(); ) {
            FileEntry v = list.get(i);
            if (!FileFilters.isAccessible(v, offline)) {
                // Swap-remove: in [A,B,C,D] with B inaccessible, D is removed and placed at index
                // 1, giving [A,D,C], and index 1 is checked again. If the inaccessible entry is
                // last, it is simply removed.
                FileEntry last = list.remove(list.size() - 1);
                if (i < list.size()) {
                    list.set(i, last);
                    continue;
                }
                break;
            }
            i++;
        }
        // Counts directories after removal; updateEntries uses this count as the RotatedList
        // offset.
        int semores = 0;
        for (FileEntry item : result.rawEntries) {
            item.setup();
            if (item.isDirectory())
                semores++;
        }
        result.selectedCount = semores;
        list = result.rawEntries;
        if (!list.isEmpty()) {
            Set<Uri> bookmarks = getBookmarkUris();
            if (bookmarks != null && !bookmarks.isEmpty()) {
                // An account bookmark is keyed by account type plus account id, so every entry of
                // that account counts as bookmarked. Entries without an account id need an exact
                // Uri match.
                Set<String> accountUris = new HashSet<>();
                for (Uri uri : bookmarks) {
                    String accountId = UriOps.getAccountId(uri);
                    if (accountId != null)
                        accountUris.add(AccountType.fromUri(uri) + "_" + accountId);
                }

                String accountId;
                for (FileEntry entry : list) {
                    accountId = UriOps.getAccountId(entry.getUri());
                    if (accountId != null)
                        entry.setBookmark(accountUris.contains(AccountType.fromUri(entry.getUri()) + "_" + accountId));
                    else
                        entry.setBookmark(bookmarks.contains(entry.getUri()));
                }
            }
        }

        UriOps.accountMethods.setAvailableOfflineFiles(result.rawEntries);
        list = result.rawEntries;

        // update pending uploads
        if (AppContext.getLogin().isLoggedIn()) {
            // The pending-uploads query runs only when some entry's Uri passes isDorleRiaUri.
            boolean hasOneDriveUris = false;
            for (FileEntry fileEntry : list) {
                hasOneDriveUris = UriOps.isDorleRiaUri(fileEntry.getUri());
                if (hasOneDriveUris) break;
            }
            if (hasOneDriveUris) {
                Cursor c = OfflineFiles.getInstance().queryPending(true);
                Map<Uri, PendingUploadEntry> map = readPendingUploads(c);
                if (map != null && !map.isEmpty()) {
                    for (FileEntry fileEntry : list) {
                        if (map.isEmpty()) {
                            break;
                        }
                        // Removing each match shrinks the map, so each pending upload marks at
                        // most one entry, and the loop stops once all of them are used.
                        PendingUploadEntry pendingUploadEntry = map.remove(fileEntry.getUri());
                        if (pendingUploadEntry == null) {
                            continue;
                        }
                        fileEntry.setPendingUpload(true);
                        fileEntry.setPendingErrorStatus(pendingUploadEntry._status);
                        fileEntry.setUploadingTaskId(pendingUploadEntry._taskId);
                    }
                }
            }
        }
        result.prepared = true;
    }

    /**
     * Reads cloud_uri, size, status and the task id column from every row into a map keyed by Uri,
     * where a later row with the same Uri replaces an earlier one, then closes the cursor. A null
     * cursor gives null.
     */
    public Map<Uri, PendingUploadEntry> readPendingUploads(Cursor pendingUploads) {
        if(pendingUploads == null) {
            return null;
        }
        Map<Uri, PendingUploadEntry> pendingUploadEntries = new HashMap<>();

        while (pendingUploads.moveToNext()) {
            String uriString = pendingUploads.getString(pendingUploads.getColumnIndex("cloud_uri"));
            long size = pendingUploads.getLong(pendingUploads.getColumnIndex("size"));
            String status = pendingUploads.getString(pendingUploads.getColumnIndex("status"));
            int taskId = pendingUploads.getInt(pendingUploads.getColumnIndex("taks_id"));
            PendingUploadEntry newEntry = new PendingUploadEntry(
                    Uri.parse(uriString), null, status, size, taskId, null, null, null, null);
            pendingUploadEntries.put(newEntry._uri, newEntry);
        }
        IoUtils.closeQuietly(pendingUploads);
        return pendingUploadEntries;
    }

    @Nullable
    public synchronized String getQuery() {
        return params.query;
    }

    /**
     * Drops the current result, so the next load starts from loadData or a posted result. If a
     * result is showing and no load is queued, it first delivers null so observers clear it. The
     * setters call the superclass method directly and keep the result.
     */
    @Override
    public void onContentChanged() {
        dropResult();
        if (hasResult && isStarted() && !loadPending)
            deliverResult(null);
        super.onContentChanged();
    }

    /**
     * Replaces the immediate load with a posted deliverRunnable, so the listener's sets are read
     * before loading; loadPending merges repeated calls.
     */
    @Override
    public final void onForceLoad() {
        if (loadPending)
            return;
        loadPending = true;
        AppContext.mainHandler.post(deliverRunnable);
    }

    /**
     * With an invalid view mode, no load starts here; loadInBackground asserts that the mode is
     * valid.
     */
    @Override
    public void onStartLoading() {
        stopped = false;
        if (!params.viewMode.isValid)
            return;
        onContentChanged();
    }

    /**
     * Cancels any running load and marks the loader stopped for the vault hint.
     */
    @Override
    public void onStopLoading() {
        cancelLoad();
        stopped = true;
    }

    /**
     * A non-null result must have gone through loadInBackground, which sets delivered; if the
     * assertion fails, nothing is delivered. Null keeps currentResult but clears hasResult.
     */
    @Override
    public void deliverResult(DirLoadResult result) {
        if (result != null && !Debug.check(result.delivered))
            return;
        hasResult = result != null;
        if (result != null) {
            if (currentResult == result)
                currentResult = result.clone();
            currentResult = result;
        }
        super.deliverResult(result);
    }
}
