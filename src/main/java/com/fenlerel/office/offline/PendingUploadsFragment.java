/*
 * Shows the upload queue kept by OfflineFiles as a one-location directory screen. createLoader
 * hands the list a fresh PendingUploadsLoader, whose loadData walks the cursor of
 * queryPending(true) and turns each row into a PendingUploadEntry. Rows without a cloud URI are
 * left out. The column values are copied as they are, apart from the deduplicate strategy, which
 * is parsed into the enum. createFolder has nothing to do here and only raises a debug assertion.
 */
package com.fenlerel.office.offline;

import android.database.Cursor;
import android.net.Uri;

import app.browser.grid.BaseLibraryLoader;
import app.browser.grid.DirLoadResult;
import app.browser.grid.LoadParams;
import app.fileitems.FileEntry;
import app.io.IoUtils;
import app.offline.OfflineFiles;
import app.resources2.StringResources;
import app.ui.AppContext;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.connect.common.api.Files;
import com.fenlerel.libfilemng.entry.PendingUploadEntry;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.base.DirFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The "pending_uploads://" screen: the files waiting to be uploaded to the vendor cloud (and the
 * failed ones, with their error), oldest first, as PendingUploadEntry rows.
 */
public class PendingUploadsFragment extends DirFragment {

    @Override
    public BaseLibraryLoader createLoader() {
        return new PendingUploadsLoader();
    }

    @Override
    public List<LocationInfo> getLocations() {
        // The single location doubles as the screen's title and root URI.
        return Collections.singletonList(new LocationInfo(
                AppContext.get().getString(StringResources.pending_upload), FileEntry.pendingUploadsUri));
    }

    @Override
    public void createFolder(String name) {
        // Nothing can be created in the upload queue.
        Debug.failAssert();
    }

    /** Reads the upload records of OfflineFiles into list entries. */
    public static class PendingUploadsLoader extends BaseLibraryLoader {
        @Override
        public DirLoadResult loadData(LoadParams params) throws Throwable {
            ArrayList<FileEntry> entries = new ArrayList<>();
            // A null cursor is not an error: the screen loads as empty.
            Cursor c = OfflineFiles.getInstance().queryPending(true);
            if (c != null) {
                try {
                    while (c.moveToNext()) {
                        String cloudUri = c.getString(c.getColumnIndex(OfflineFiles.COL_CLOUD_URI));
                        // The cloud URI is the entry's main Uri, so a row without one cannot be
                        // shown.
                        if (cloudUri == null) {
                            continue;
                        }
                        String localUri = c.getString(c.getColumnIndex(OfflineFiles.COL_LOCAL_URI));
                        String strategy = c.getString(c.getColumnIndex(OfflineFiles.COL_STRATEGY));
                        // Stays null when the column is empty or the stored name matches no
                        // constant.
                        Files.DeduplicateStrategy preferStrategy = null;
                        if (strategy != null) {
                            try {
                                // valueOf needs the exact constant name, case included; any other
                                // text throws and is caught below.
                                preferStrategy = Files.DeduplicateStrategy.valueOf(strategy);
                            } catch (IllegalArgumentException ignored) {
                                // an unknown name leaves the server default
                            }
                        }
                        // The local file may be gone from the record, in which case the entry gets
                        // a null local Uri.
                        entries.add(new PendingUploadEntry(Uri.parse(cloudUri),
                                localUri != null ? Uri.parse(localUri) : null,
                                c.getString(c.getColumnIndex(OfflineFiles.COL_STATUS)),
                                c.getLong(c.getColumnIndex(OfflineFiles.COL_SIZE)),
                                c.getInt(c.getColumnIndex(OfflineFiles.COL_TASK_ID)),
                                null, preferStrategy,
                                c.getString(c.getColumnIndex(OfflineFiles.COL_MIME_TYPE)), null));
                    }
                } finally {
                    // Runs even if reading a row throws, so the cursor is closed on every path.
                    IoUtils.closeQuietly(c);
                }
            }
            // Empty when the cursor was null or every row was skipped.
            return new DirLoadResult(entries);
        }
    }
}
