/*
 * Runs a folder operation, optionally with a list of entries, only after SAF write access has been
 * sorted out. start normalizes the folder URI, asks SafHelper for a SafStatus and then takes one
 * of three routes: the storage-permission dialog, the SafRequestHint activity, or rollback
 * directly. rollback reads needsConversionToSaf, which start sets, so start must run first. When
 * that flag is set, rollback converts the folder and the entries to SAF storage URIs and then
 * calls execute2. Any conversion failure goes to execute instead, which is the cancel path.
 */
package com.fenlerel.libfilemng.safpermrequest;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import app.files2.PermissionUtils;
import app.progress.StorageLocations;
import app.resources2.PendingOpActivity;
import app.resources2.UriOps;
import app.storage.saf.SafHelper;
import app.fileitems.FileEntry;

import com.fenlerel.android.UriHolder;
import com.fenlerel.android.ui.Debug;

public abstract class FolderAndEntriesSafOp extends SafRequestOp {

    /**
     * Target folder, rewritten in place by start (normalization) and by rollback (SAF conversion).
     */
    public final UriHolder folder = new UriHolder();
    /**
     * Transient, so Java serialization of this op skips it and it is null after deserialization.
     */
    public transient FileEntry[] entries;
    /**
     * Set only when start replaced a deepsearch or lib local URI with another form.
     */
    public boolean folderUriModified = false;
    public boolean needsConversionToSaf;

    /**
     * Cancel hook with an empty default; subclasses override it to react when the op is abandoned.
     */
    @SuppressWarnings("unused")
    public void onCancelled(PendingOpActivity activity) {
    }

    /**
     * Cancellation path. A throwable from onCancelled is reported through Debug and not rethrown,
     * so the error branches that call execute can still return normally.
     */
    @Override
    final public void execute(PendingOpActivity activity) {
        // canceled
        try {
            onCancelled(activity);
        }
        catch (@NonNull final Throwable t) {
            Debug.checkThrowable(t);
        }
    }

    /**
     * Proceed path, despite its name: it converts URIs when needed, then runs execute2, and
     * reports any throwable through Debug without rethrowing.
     */
    @Override
    public final void rollback(@NonNull PendingOpActivity activity) {
        try {
            if (needsConversionToSaf) {
                // convertToSafUri returns null when SafHelper finds no DocumentFile, and that null
                // routes to the cancel path below.
                folder.uri = convertToSafUri(folder.uri);

                if (folder.uri == null) {
                    execute(activity);
                    return;
                }

                if (entries != null) {
                    // Walks the entries from last to first, replacing each in place. Null entries
                    // and entries on internal paths keep their URI. If one conversion fails,
                    // entries with lower indexes are left unconverted.
                    for (int i = entries.length; i > 0;) {
                        --i;
                        if (entries[i] != null && !StorageLocations.isInternalPath(entries[i].getUri().getPath())) {
                            entries[i] = UriOps.getEntry(convertToSafUri(entries[i].getUri()), null);
                            if (entries[i] == null) {
                                execute(activity);
                                return;
                            }
                        }
                    }
                }
            }

            execute2(activity);
        } catch (@NonNull final Throwable t) {
            Debug.checkThrowable(t);
        }
    }

    /**
     * The operation's real work, called by rollback only after every required conversion has
     * succeeded.
     */
    public abstract void execute2(@NonNull PendingOpActivity activity);

    public void start(@NonNull PendingOpActivity activity) {
        if (Debug.checkFalse(folder.uri == null) ||
            Debug.checkFalse(activity == null)) {
            execute(activity);
            return;
        }

        // After unwrapping, a result that is still a lib URI is replaced by the first entry that
        // is not internal and is on removable storage. If no entry matches, the folder stays the
        // lib URI.
        if (folder.uri.getScheme().equals("deepsearch")) {
            folder.uri = UriOps.unwrapDeepSearchUri(folder.uri);
            folderUriModified = true;
            if (folder.uri.getScheme().equals("lib") && entries != null) {
                // Still in the deep search folder -> take the folder from an entry on removable storage
                for (FileEntry e : entries) {
                    if (!StorageLocations.isInternalPath(e.getUri().getPath())) {
                        Uri uri = e.getUri();
                        if (StorageLocations.isRemovable(uri.getPath())) {
                            folder.uri = uri;
                            break;
                        }
                    }
                }
            }
        }
        else if (folder.uri.getScheme().equals("lib")){
            String lastPathSegment = folder.uri.getLastPathSegment();
            if (lastPathSegment != null && lastPathSegment.startsWith("local:")) {
                folder.uri = Uri.parse("file://" + folder.uri.getLastPathSegment().substring(6));
                folderUriModified = true;
            }
        }

        // Must come after normalization so the status is computed for the rewritten folder URI.
        final SafStatus status = checkSafStatus(activity);

        if (status == SafStatus.READ_ONLY) {
            onReadOnly(activity);
            return;
        }

        // Branches on ordinal positions, so reordering SafStatus constants changes which statuses
        // set needsConversionToSaf.
        switch (status.ordinal()) {
            case 1:
            case 2:
                needsConversionToSaf = true;
                break;
            case 3:
            case 4:
                needsConversionToSaf = false;
                break;
            default:
                Debug.check(false);
        }

        if (status == SafStatus.REQUEST_STORAGE_PERMISSION) {
            // The result is posted through postFragmentSafe: a grant proceeds via rollback, a
            // denial cancels via execute.
            PermissionUtils.createStoragePermissionRequest(activity, granted -> {
                activity.postFragmentSafe(() -> {
                    if (granted) {
                        rollback(activity);
                    } else {
                        execute(activity);
                    }
                });
            }).showLoginOrPayment(true);
        } else if (status == SafStatus.REQUEST_NEEDED) {
            // user must select folder to request permision for
            final Intent hint = SafRequestHint.createHintIntent(folder.uri);
            // The op is stored on the activity before SafRequestHint is started under request code
            // 3.
            activity.pendingOp = this;
            activity.startActivityForResult(hint, 3);
        } else {
            rollback(activity);
        }
    }

    /**
     * Default treats read-only as cancellation; subclasses may override it to continue in
     * read-only mode.
     */
    public void onReadOnly(@NonNull PendingOpActivity activity) {
        // implement in child class if needed
        execute(activity);
    }

    public SafStatus checkSafStatus(@NonNull Activity activity) {
        return SafHelper.getSafStatus(folder.uri, activity);
    }

    @Override
    public boolean isFinished() {
        if (entries != null) {
            for (FileEntry e : entries) {
                e.refresh();
            }
        }
        return true;
    }
}
