/*
 * Base loader that fetches a folder listing on a background thread through the subclass's
 * loadData2. The hasResult flag records whether a non-null result was last delivered. Before a
 * fresh load starts, or when content changes while started, a null result is published first so
 * that callers drop the stale list. loadEntries preloads each entry's data off the UI thread and
 * wraps any failure into a ListResult.
 */
package com.fenlerel.libfilemng.fragment;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;

import com.fenlerel.android.TrackingApplication;
import app.fileitems.FileEntry;

public abstract class EntryListLoader extends AsyncTaskLoader {

    public static interface ResultCallbacks extends
            LoaderManager.LoaderCallbacks<ListResult<FileEntry>> {
    }

    protected volatile boolean stopped = true;
    private boolean hasResult;

    public EntryListLoader() {
        super(TrackingApplication.get());
    }

    @Override
    public void deliverResult(Object result) {
        // Every delivery goes through publishResult so that hasResult stays in step with what was
        // delivered.
        publishResult((ListResult<FileEntry>)result);
    }

    public void publishResult(ListResult<FileEntry> result) {
        hasResult = result != null;
        super.deliverResult(result);
    }

    @Override
    public void onStartLoading() {
        stopped = false;
        if (hasResult) {
            publishResult(null);
        }
        // A load is forced on every start, so results are never served from cache.
        forceLoad();
    }

    @Override
    public Object loadInBackground() {
        return loadEntries();
    }

    @Override
    public void onContentChanged() {
        if (hasResult && isStarted()) {
            publishResult(null);
        }
        super.onContentChanged();
    }

    /**
     * Triggers a reload without first publishing null, unlike onContentChanged, so the old list
     * stays shown until the new one arrives.
     */
    public final void notifyChanged() {
        super.onContentChanged();
    }

    @Override
    public void onStopLoading() {
        cancelLoad();
        stopped = true;
    }

    protected abstract ListResult<FileEntry> loadData2() throws Throwable;

    public final ListResult<FileEntry> loadEntries() {
        ListResult<FileEntry> data;
        try {
            data = loadData2();
            if (data != null && data.getItems() != null) {
                for (FileEntry entry : data.getItems()) {
                    entry.preloadData();
                }
            }
        } catch (Throwable ex) {
            // Any Throwable, including errors from preloadData, is delivered as an error result
            // instead of propagating out of the background thread.
            data = new ListResult<>(ex);
        }
        return data;
    }
}
