/*
 * Walks the file tree under a non-content URI and fills the results map that it shares with
 * RecursiveSearchLoader, running on that class's single-thread executor.
 * ListingTask.doInBackground lists the top level and records those entries, then descends
 * depth-first into each one through addEntries. Meanwhile a runnable that reposts itself on the
 * main handler asks the loader to reload every 500 ms. The loop is removed in onPostExecute and
 * onCancelled, and both clear the fragment's progress flag, which onPreExecute set.
 */
package app.deepsearch.loader;

import android.annotation.SuppressLint;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.async.BackgroundTask2;
import app.resources2.UriOps;
import app.fileitems.FileEntry;
import app.ui.AppContext;

import com.fenlerel.libfilemng.fragment.deepsearch.DeepSearchFragment;

public class LocalSearchLoader extends RecursiveSearchLoader {

    public LocalSearchLoader(@NonNull Uri newUri, @NonNull DeepSearchFragment newFragment,
                             boolean skipDirectories) {
        // A null account makes the base constructor look one up from the URI with
        // AccountManager.findAccount.
        super(newUri, newFragment, skipDirectories, null);
    }

    @SuppressLint("StaticFieldLeak")
    public class ListingTask extends BackgroundTask2 {

        /**
         * Runs on the main thread and reloads, then reposts itself for 500 ms later. Removing
         * pending copies first keeps at most one copy of the loop queued.
         */
        @NonNull
        public final Runnable refresher = new Runnable() {

            @Override
            public void run() {
                refreshUi();
                AppContext.mainHandler.removeCallbacks(this);
                AppContext.mainHandler.postDelayed(this, 500L);
            }
        };

        public ListingTask() {
        }

        /**
         * Records entry unless skipSelf is set, then lists its children and recurses into each
         * one. A failed listing is printed and leaves the empty array, so that directory adds no
         * children. Cancellation is checked only before a directory is listed, so entries already
         * fetched are still recorded.
         */
        public final void addEntries(FileEntry entry, boolean skipSelf) throws Throwable {
            if (!skipSelf) {
                results.put(entry.getUri(), entry);
            }
            if (entry.isDirectory() && !isCancelled()) {
                FileEntry[] children = new FileEntry[0];
                try {
                    children = UriOps.listEntries(entry.getUri(), includeHidden, null);
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
                // listEntries may return null, and the check keeps the loop from iterating a null
                // array.
                if (children != null) {
                    for (FileEntry child : children) {
                        addEntries(child, false);
                    }
                }
            }
        }

        public final void refreshUi() {
            requestReload();
            resetAndNotify();
        }

        /**
         * Executed on background thread. Collects the results.
         */
        @Override
        public void doInBackground() {
            // Content-scheme URIs are not walked. The task ends here before results are cleared,
            // so they stay as they were.
            if (uri.getScheme().equals("content")) {
                return;
            }
            try {
                results.clear();

                FileEntry[] roots = UriOps.listEntries(uri, includeHidden, null);

                // Starts the 500 ms reload loop once the top level is listed. onPostExecute or
                // onCancelled stops it, even when roots is null.
                AppContext.mainHandler.postDelayed(refresher, 500L);
                if (roots == null) {
                    return;
                }

                // register the top-level entries first, then descend into them
                for (FileEntry root : roots) {
                    // With skipDirectories set, shouldSkip drops directories that are not
                    // lib-scheme. A skipped root is neither recorded nor descended into.
                    if (shouldSkip(root)) {
                        continue;
                    }
                    results.put(root.getUri(), root);
                }
                for (FileEntry root : roots) {
                    if (shouldSkip(root)) {
                        continue;
                    }
                    // skipSelf is true because the first loop already recorded this root.
                    addEntries(root, true);
                }
            } catch (InterruptedException ignored) {
                // stop listing
            } catch (Throwable ex) {
                // Stores the failure for the next loadData to return, and drops the partial
                // listing.
                error.set(ex);
                results.clear();
            }
        }

        /**
         * Executed on UI thread. Refreshes results.
         */
        @Override
        public void onProgressUpdate(Void[] voids) {
            refreshUi();
        }

        @Override
        public void onCancelled() {
            AppContext.mainHandler.removeCallbacks(refresher);
            fragment.setSearchInProgress(false);
        }

        /**
         * Executed on UI thread. Requests a reload and stops the refresh loop.
         */
        @Override
        public void onPostExecute() {
            refreshUi();
            AppContext.mainHandler.removeCallbacks(refresher);
            fragment.setSearchInProgress(false);
        }

        @Override
        public void onPreExecute() {
            fragment.setSearchInProgress(true);
        }
    }

    @NonNull
    @Override
    public BackgroundTask2 createTask(@Nullable String newQuery) {
        // The query is ignored, so each task walks the whole tree under uri.
        return new ListingTask();
    }

}
