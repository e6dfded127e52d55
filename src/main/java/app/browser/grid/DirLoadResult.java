/*
 * Carries one load through the loader: rawEntries as loaded and sorted, entries after filtering,
 * the selection, the params snapshot it was built for, and an error when loading failed. clone is
 * shallow, so clones share these lists.
 */
package app.browser.grid;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.fileitems.FileEntry;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.libfilemng.fragment.base.DirSelection;

import java.util.Collections;
import java.util.List;

public class DirLoadResult implements Cloneable {
    public List<FileEntry> entries;
    public List<FileEntry> filteredEntries;
    public DirSelection selection;
    public boolean changed, preferCache = true, fromCache = false;
    @NonNull
    public LoadParams params;
    @Nullable
    public LoadParams paramsSnapshot;
    public int targetIndex = -1;
    @Nullable
    public FileEntry fileEntry;

    @Nullable
    public final Throwable error;
    public List<FileEntry> rawEntries;
    public int selectedCount;
    public boolean prepared;
    public boolean delivered;

    public Uri lastUri;


    public DirLoadResult() {
        this((List<FileEntry>) null);
    }

    /** An error result has no entries to prepare, so it is ready to show as it is. */
    public DirLoadResult(Throwable throwable) {
        error = throwable;
        prepared = true;
    }

    /**
     * Counts directories into selectedCount; a null list becomes an empty one.
     */
    public DirLoadResult(List<FileEntry> entries) {
        error = null;
        if (entries == null) {
            entries = Collections.emptyList();
        }
        rawEntries = entries;
        for (FileEntry e : entries) {
            if (e.isDirectory())
                selectedCount++;
        }
    }


    @Override
    public DirLoadResult clone() {
        try {
            return (DirLoadResult) super.clone();
        } catch (CloneNotSupportedException e) {
            Debug.failWithThrowable(e);
            return null;
        }
    }

    /**
     * Caches by reference. If params.targetUri is the same object as lastUri, the stored index is
     * returned without a scan. Otherwise the entries are scanned with equals; a target at position
     * 3 gives 3, and a missing one gives -1.
     */
    public int findTargetIndex() {
        if (lastUri == params.targetUri)
            return targetIndex;
        lastUri = params.targetUri;
        int index = -1;
        for (FileEntry entry : entries) {
            ++index;
            if (entry.getUri().equals(params.targetUri)) {
                return targetIndex = index;
            }
        }
        return targetIndex = -1;
    }
}
