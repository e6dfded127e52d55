/*
 * File list entry that reports a given timestamp instead of the file's own. For a uri whose path
 * is both an internal path and a known volume, it shows the internal-storage label; other paths
 * use the inherited name.
 */
package com.fenlerel.libfilemng.fragment.recent;

import android.net.Uri;

import app.ui.AppContext;
import app.resources2.StringResources;
import app.progress.StorageLocations;

import com.fenlerel.libfilemng.entry.FileListEntry;

import java.io.File;

public final class SimpleRecentFilesManager$1 extends FileListEntry {
    public final long val$timestamp;
    public final Uri val$uri;

    public SimpleRecentFilesManager$1(File file, long timestamp, Uri uri) {
        super(file);
        val$timestamp = timestamp;
        val$uri = uri;
    }

    @Override
    public long getTimestamp() {
        return val$timestamp;
    }

    @Override
    public String getDisplayName() {
        if (StorageLocations.isInternalPath(val$uri.getPath()) && StorageLocations.isKnownVolume(val$uri.getPath())) {
            return AppContext.get().getString(StringResources.internal_storage);
        }
        return super.getDisplayName();
    }
}
