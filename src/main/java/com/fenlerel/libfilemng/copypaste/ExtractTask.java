/*
 * Extracts an archive into a destination folder by reusing the paste machinery. initExtract must
 * run first: it records the archive URI as the base. On the first performTask that URI is
 * enumerated into the list of files to paste, and the inherited paste logic then copies them. A
 * flag in the task state marks the listing as done, so later runs skip enumeration.
 */
package com.fenlerel.libfilemng.copypaste;

import android.app.Activity;
import android.net.Uri;
import android.widget.Toast;

import com.fenlerel.android.TrackingApplication;
import com.fenlerel.libfilemng.ResourceIds;
import app.resources2.UriOps;
import app.fileitems.FileEntry;

import java.util.ArrayList;
import java.util.zip.ZipException;

public final class ExtractTask extends PasteTask {
    /**
     * Adds a flag telling whether the archive listing is built, and the archive URI to list.
     */
    private static class PersistentExtractState extends PersistentPasteState {
        public boolean enumerated = false;
        public Uri baseUri = null;
    }

    @Override
    protected final PersistentPasteState createState() {
        return new PersistentExtractState();
    }

    public final void initExtract(Uri zipUri, Uri destFolder) {
        // No file list is passed because it is only known after enumeration in performTask, and
        // move mode is off.
        super.init(
                zipUri,
                null /*filesToPaste*/,
                false /*sourceMoveMode*/,
                destFolder);

        ((PersistentExtractState) super.getState()).baseUri = zipUri;
    }

    @Override
    protected final void performTask() throws
            Throwable {
        if (!((PersistentExtractState) super.getState()).enumerated) {
            try {
                FileEntry[] files = UriOps.enumFolder(((PersistentExtractState) super.getState()).baseUri, true, null, null);
                // Replacing the list and setting the flag under the task's lock keeps other
                // synchronized readers from seeing a half-built list.
                synchronized (this) {
                    ((PersistentExtractState) super.getState())._filesToPaste = new ArrayList<Uri>();
                    for (FileEntry file : files) {
                        ((PersistentExtractState) super.getState())._filesToPaste.add(file.getUri());
                    }
                    ((PersistentExtractState) super.getState()).enumerated = true;
                }
            } catch (ZipException e) {
                // An unsupported archive shows a message on the UI thread, but only when some
                // activity is current.
                final Activity activity = TrackingApplication.get().getCurrentActivity();
                if (null != activity) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, ResourceIds.string.unsupported_zip_archive, Toast.LENGTH_LONG).show();
                        }
                    });
                }
                // Returning here skips the paste and leaves enumerated false.
                return;
            }
        }

        super.performTask();
    }
}
