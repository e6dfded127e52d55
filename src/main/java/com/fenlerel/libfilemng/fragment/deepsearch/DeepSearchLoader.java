/*
 * Runs a recursive listing below a root URI on an AsyncTask started by the constructor, and
 * collects every entry found into a concurrent map keyed by URI. Each load builds its result from
 * that map. With empty filter text only the root's direct children are returned, plus, in secure
 * mode, entries under a marked subfolder; with any filter text every collected entry is returned,
 * because only whether the text is empty matters here. The task triggers reloads once 500 ms after
 * it starts listing and again when it finishes. restart cancels and reruns the search, and library
 * mode keeps directories out of every result.
 */
package com.fenlerel.libfilemng.fragment.deepsearch;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.fenlerel.android.TrackingApplication;
import com.fenlerel.libfilemng.cryptography.SecureFileSession;
import com.fenlerel.libfilemng.cryptography.util.FolderFiles;
import com.fenlerel.libfilemng.fragment.EntryListLoader;
import com.fenlerel.libfilemng.fragment.ListResult;
import com.fenlerel.libfilemng.library.LibraryLoader2;
import com.fenlerel.office.Cancelable;
import app.about.HiddenFilesSettings;
import app.fileitems.FileEntry;
import com.fenlerel.util.UriUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class DeepSearchLoader extends EntryListLoader {
    private final Uri rootUri;
    /**
     * Read once at construction and used for every listing the task makes.
     */
    boolean showHiddenFiles;
    private SearchTask searchTask;
    private String filterText;
    /**
     * Concurrent because the search task writes to it on a background thread while loadData2
     * iterates it.
     */
    public Map<Uri, FileEntry> resultsByUri;
    DeepSearchFragment fragment;
    /**
     * Set by restart and cleared either when the current task finishes, which then adds an extra
     * content-change notification, or when the current task is cancelled.
     */
    boolean pendingReload;
    private final boolean inLibrary;

    private volatile boolean active = false;

    public DeepSearchLoader(Uri rootUri, DeepSearchFragment fragment, boolean inLibrary) {
        this.fragment = fragment;
        this.rootUri = rootUri;
        resultsByUri = new ConcurrentHashMap<>();
        showHiddenFiles = HiddenFilesSettings.isEnabled();
        this.filterText = "";
        this.inLibrary = inLibrary;
        // Library mode asks LibraryLoader2 to reload before the first search starts.
        if (inLibrary) {
            LibraryLoader2.reloadOthers(null);
        }
        searchTask = new SearchTask();
        searchTask.execute(rootUri);
    }

    /**
     * In library mode directories are never added to a result list.
     */
    private void addEntry(List<FileEntry> list, FileEntry e) {
        if (!(inLibrary && e.isDirectory())) {
            list.add(e);
        }
    }

    private void addEntries(List<FileEntry> list, Collection<FileEntry> l) {
        // The cast requires an ArrayList, which loadData2 always passes; capacity is grown once
        // for the whole collection.
        ArrayList<FileEntry> dirList = (ArrayList)list;
        dirList.ensureCapacity(list.size() + l.size());
        for (FileEntry e: l) {
            addEntry(list, e);
        }
    }

    @Override
    public final ListResult<FileEntry> loadData2() {
        List<FileEntry> list = new ArrayList<>(0);
        boolean resultsIsNull = resultsByUri == null;
        int size = resultsIsNull ? 0 : resultsByUri.size();

        // Until the task has put anything in the map, loads return an empty list.
        if (resultsIsNull || (size == 0)) {
            return new ListResult<>(list);
        }

        list = new ArrayList<>(0);

        boolean noFilter = TextUtils.isEmpty(filterText);
        if (noFilter) {
            Set<Map.Entry<Uri, FileEntry>> s = resultsByUri.entrySet();

            String rootUriPath = UriUtils.toStringWithoutTrailingSlash(rootUri);

            if (rootUri.getScheme().equals("ftp")) {
                int idx = rootUriPath.indexOf('?');
                if (idx >= 0) {
                    // ignore the query part
                    rootUriPath = rootUriPath.substring(0, idx);
                    if (rootUriPath.endsWith("/")) {
                        rootUriPath = rootUriPath.substring(0, rootUriPath.lastIndexOf("/"));
                    }
                }
            }
            for (Map.Entry<Uri, FileEntry> e : s) {
                String uriFullPath = UriUtils.toStringWithoutTrailingSlash(e.getKey()).toString();
                int pos = uriFullPath.lastIndexOf('/');
                if (pos >= 0) {
                    String uriPath = uriFullPath.substring(0, pos);

                    if (noFilter) {
                        if (!uriPath.equals(rootUriPath)) {
                            if (SecureFileSession.isSecureEnabled()) {
                                if (uriPath.contains(rootUriPath)) {
                                    String uriName = uriPath.substring(rootUriPath.length() + 1, uriPath.length());
                                    if (uriName != null &&
                                        uriName.toLowerCase(Locale.ENGLISH).startsWith(".file_commander_files_do_not_delete")) {
                                        addEntry(list, e.getValue());
                                    }
                                }
                            }

                            continue;
                        }
                    }

                    addEntry(list, e.getValue());
                }
            }
        }
        else {
            // A non-empty filter returns every collected entry; the filter text itself is not
            // applied in this method.
            addEntries(list, resultsByUri.values());
        }

        return new ListResult<>(list);
    }

    @Override
    protected final void onReset() {
        // Cancels with interruption and drops the task reference.
        super.onReset();
        if (searchTask != null) {
            searchTask.cancel(true);
            searchTask = null;
        }
    }

    @Override
    public final void onContentChanged() {
        notifyChanged();
    }

    /**
     * A reload is triggered only when the filter switches between empty and non-empty: "" to "a"
     * reloads, "a" to "ab" does not, since the result set depends only on emptiness.
     */
    public final synchronized void setFilter(String filter) {
        // has it changed from empty (meaning no filter) or to empty?
        boolean filterToggled =
                ( TextUtils.isEmpty(filterText) && (!TextUtils.isEmpty(filter)) ) ||
                ( TextUtils.isEmpty(filter) && (!TextUtils.isEmpty(filterText)) );

        filterText = filter;

        if (filterToggled)
            onContentChanged();
    }

    final class SearchTask extends AsyncTask<Uri, Object, Long>
            implements Cancelable {
        private long totalSize;
        private int fileCount;
        Uri rootUri;
        Runnable progressRunnable;
        private int entryCount;

        @Override
        protected final Long doInBackground(Uri... rootUri) {
            fileCount = 0;
            entryCount = 0;
            totalSize = 0;
            this.rootUri = rootUri[0];
            try {
                resultsByUri.clear();

                // The task is passed as the Cancelable used by the listing.
                FileEntry[] entries = FolderFiles.listMergedEntries(this.rootUri, showHiddenFiles, this);
                // publish the partial results after a short delay
                progressRunnable = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        publishProgress();
                    }
                };
                // A single progress publication is scheduled 500 ms after the root listing;
                // onProgressUpdate turns it into a reload.
                TrackingApplication.mainHandler.postDelayed(progressRunnable, 500);

                // Posted to the main handler because the fragment is updated from a background
                // thread.
                TrackingApplication.mainHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (fragment != null)
                            fragment.setSearchInProgress(true);
                    }
                });
                for (FileEntry entry: entries) {
                    if (isCancelled()) {
                        break;
                    }
                    if (inLibrary && entry.isDirectory() &&
                        !entry.getUri().getScheme().equals("lib")) {
                        continue;
                    }
                    resultsByUri.put(entry.getUri(), entry);
                    ++entryCount;
                }

                // Recursion with isRoot true, so first-level entries are not put or counted again,
                // but their subtrees are searched.
                for (FileEntry entry: entries) {
                    if (inLibrary && entry.isDirectory() &&
                        !entry.getUri().getScheme().equals("lib")) {
                        continue;
                    }
                    searchEntry(entry, true);
                }
            }
            catch (Throwable e) {
                e.printStackTrace();
            }

            return totalSize;
        }

        @Override
        protected final void onCancelled() {
            // A task replaced by restart is no longer the current task, so its late cancellation
            // does not clear the new task's pending reload.
            if (searchTask == this) {
                pendingReload = false;
            }
            super.onCancelled();
            if (progressRunnable != null) {
                TrackingApplication.mainHandler.removeCallbacks(progressRunnable);
            }
        }

        /**
         * Depth-first: each non-root directory is counted in entryCount. Files add their size
         * unless it is -1 and are counted in fileCount. A directory whose listing fails keeps an
         * empty array and is recorded without children.
         */
        private void searchEntry(FileEntry dirent, boolean isRoot) throws Throwable {
            if (isCancelled()) {
                return;
            }
            if (!isRoot) {
                resultsByUri.put(dirent.getUri(), dirent);
            }
            if (dirent.isDirectory() && (!isCancelled())) {
                if (!isRoot) {
                    ++entryCount;
                }
                FileEntry[] entries = new FileEntry[0];
                try {
                    entries = FolderFiles.listMergedEntries(dirent.getUri(), showHiddenFiles, this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (entries != null) {
                    for (FileEntry entry : entries) {
                        searchEntry(entry, false);
                    }
                }
            }
            else {
                if (dirent.getSize() != -1) {
                    totalSize += dirent.getSize();
                }
                ++fileCount;
            }
        }

        @Override
        protected final void onPostExecute(Long result) {
            // When a reload was pending, two content-change notifications are sent.
            if (pendingReload) {
                pendingReload = false;
                onContentChanged();
            }

            onContentChanged();
            // Removes the progress callback if it has not fired yet, so no publication follows
            // completion.
            if (progressRunnable != null) {
                TrackingApplication.mainHandler.removeCallbacks(progressRunnable);
            }

            if (fragment != null)
                fragment.setSearchInProgress(false);
        }

        @Override
        protected final void onProgressUpdate(Object... values) {
            onContentChanged();
        }
    }// end of: SearchTask

    /**
     * Cancels any running task, clears collected results, marks a reload as pending and starts a
     * fresh search from the same root.
     */
    public final synchronized void restart() {
        if (searchTask != null) {
            searchTask.cancel(true);
        }
        resultsByUri.clear();
        pendingReload = true;
        searchTask = new SearchTask();
        searchTask.execute(rootUri);
    }
}
