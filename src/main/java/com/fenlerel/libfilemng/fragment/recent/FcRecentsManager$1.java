/*
 * A file-list entry whose timestamp and location are supplied at construction rather than taken
 * from the file. getTimestamp returns the stored value, and getDescription shows the
 * internal-storage label when the stored URI's path is both on primary storage and a storage root,
 * falling back to the inherited description otherwise.
 */
package com.fenlerel.libfilemng.fragment.recent;

import android.net.Uri;

import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.entry.FileListEntry;

import java.io.File;

import app.ui.AppContext;

import storage.StorageUtils;

public class FcRecentsManager$1 extends FileListEntry {
    public final long val$timestamp;
    public final Uri val$uri;

    public FcRecentsManager$1(File file, long timestamp, Uri uri) {
        super(file);
        this.val$timestamp = timestamp;
        this.val$uri = uri;
    }

    @Override
    public long getTimestamp() {
        return this.val$timestamp;
    }

    @Override
    public String getDescription() {
        if (StorageUtils.isPrimaryStoragePath(this.val$uri.getPath()) && StorageUtils.isStorageRoot(this.val$uri.getPath())) {
            return AppContext.get().getString(R.string.internal_storage);
        }
        return super.getDescription();
    }
}
