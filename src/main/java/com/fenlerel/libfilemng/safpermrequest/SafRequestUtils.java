/*
 * Works out whether a file location can be written directly or needs a Storage Access Framework
 * grant first, by matching it against the write grants the app has persisted. getWritableStatus
 * decides by Android version, runtime storage permission and storage type, and shows a notice only
 * for read-only storage, while queryWritableStatus gives a quieter check that only singles out USB
 * volumes. Both use findPersistedDocumentFile, which walks the file's path against the granted
 * tree roots and then descends through DocumentFile children to reach the file.
 */
package com.fenlerel.libfilemng.safpermrequest;

import android.annotation.TargetApi;
import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import androidx.documentfile.provider.DocumentFile;
import androidx.appcompat.app.AlertDialog;

import com.fenlerel.android.TrackingApplication;
import com.fenlerel.libfilemng.ResourceIds;
import com.fenlerel.libfilemng.fragment.dialog.StoragePermissionDialogs;
import com.fenlerel.util.Stack;
import app.progress.StorageLocations;
import com.fenlerel.util.sdenv.StorageType;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

public final class SafRequestUtils {
    public enum WritableStatus { READ_ONLY, REQUEST_NEEDED, CONVERSION_NEEDED, NOT_PROTECTED, REQUEST_STORAGE_PERMISSION }

    // Determines how write access to the uri can be gained; shows a notice when it can't.
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static WritableStatus getWritableStatus(final Uri uri, final Activity activity) {
        // Declared final so the compiler checks that every branch below assigns exactly one
        // status.
        final WritableStatus result;

        // Stays null for any non-"file" scheme, so such uris are treated as not protected.
        String nativePathToDisplay = null;
        if ("file".equals(uri.getScheme())) {
            nativePathToDisplay = StoragePermissionDialogs.resolveSafPath(uri.getPath());
        }

        if (nativePathToDisplay == null) {
            // Not on a protected storage.
            result = WritableStatus.NOT_PROTECTED;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            result = WritableStatus.READ_ONLY;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (hasPersistedAccess(uri)) {
                result = WritableStatus.CONVERSION_NEEDED;
            } else {
                result = WritableStatus.REQUEST_NEEDED;
            }
        } else {
            // From Marshmallow on the runtime storage permission is checked before anything else,
            // so a missing permission wins even over internal storage.
            if (!com.fenlerel.android.TrackingApplication.hasWriteExternalStorage()) {
                result = WritableStatus.REQUEST_STORAGE_PERMISSION;
            } else if (isEmulatedStorage(nativePathToDisplay)) {
                result = WritableStatus.NOT_PROTECTED;
            } else if (hasPersistedAccess(uri)) {
                result = WritableStatus.CONVERSION_NEEDED;
            } else {
                result = WritableStatus.REQUEST_NEEDED;
            }
        }

        // The dialog appears only for READ_ONLY and only when a non-null activity is given, and it
        // uses the resolved path in its message.
        if ((activity != null) && (result == WritableStatus.READ_ONLY)) {
            new AlertDialog.Builder(activity)
                    .setTitle(ResourceIds.string.read_only_access)
                    .setMessage(activity.getString(ResourceIds.string.kitkat_storage_limitation, nativePathToDisplay))
                    .setNegativeButton(ResourceIds.string.close, null)
                    .create()
                    .show();
        }

        return result;
    }

    /**
     * Needs no activity and shows nothing. It checks neither the storage permission nor the SDK
     * level below Marshmallow, and returns NOT_PROTECTED for every non-USB path.
     */
    public static WritableStatus queryWritableStatus(final Uri uri) {
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && isUsbVolume(uri.getPath())) {
            if (hasPersistedAccess(uri)) {
                return WritableStatus.CONVERSION_NEEDED;
            } else {
                return WritableStatus.REQUEST_NEEDED;
            }
        }
        return WritableStatus.NOT_PROTECTED;
    }

    public static boolean hasPersistedAccess(final Uri uri) {
        return findPersistedDocumentFile(uri) != null;
    }

    public static DocumentFile findPersistedDocumentFile(final Uri uri) {
        // Only plain file paths can be mapped onto the granted trees; other schemes give null.
        if (!"file".equals(uri.getScheme())) {
            return null;
        }

        return findPersistedAncestor(new File(uri.getPath()));
    }

    private static DocumentFile findPersistedAncestor(File file) {
        // Holds the file first and then each parent up to the filesystem root.
        final Stack<File> pathStack = new Stack<>();
        for (; file != null; file = file.getParentFile()) {
            pathStack.add(file);
        }

        final Collection<DocumentFile> persistedFolders;
        // Before KitKat there are no persisted grants, so the list stays empty and the lookup
        // below always ends in null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            persistedFolders = new ArrayList<>(0);
        } else {
            final Collection<android.content.UriPermission> persistedUriPermissions = TrackingApplication.get().getContentResolver().getPersistedUriPermissions();
            persistedFolders = new ArrayList<>(persistedUriPermissions.size());
            for (final android.content.UriPermission persistedUriPermission : persistedUriPermissions) {
                // Read-only grants are skipped, since the result is used to write.
                if (persistedUriPermission.isWritePermission()) {
                    persistedFolders.add(DocumentFile.fromTreeUri(TrackingApplication.get(), persistedUriPermission.getUri()));
                }
            }
        }

        DocumentFile result;

        // Find the deepest persisted root, then walk back down to the file.
        do {
            result = findMatchingDocumentFile(pathStack.pop(), persistedFolders);
        } while ((result == null) && !pathStack.isEmpty());

        // Each remaining path segment is looked up by name under the matched root, e.g. a grant
        // named "Music" for /x/Music/a.mp3 then resolves findFile("a.mp3"). A missing child makes
        // the result null.
        while ((result != null) && !pathStack.isEmpty()) {
            result = result.findFile(pathStack.pop().getName());
        }

        return result;
    }

    private static DocumentFile findMatchingDocumentFile(final File file, final Iterable<DocumentFile> documents) {
        for (final DocumentFile document : documents) {
            // Matching uses only the last name segment, so the first granted tree with the same
            // display name wins, wherever it really lives.
            if (file.getName().equals(document.getName())) {
                return document;
            }
        }

        return null;
    }

    /** The device's built-in (emulated, not removable) storage, which needs no SAF grant. */
    static boolean isEmulatedStorage(String path) {
        return path != null && StorageLocations.getStorageTypeForPath(path) == StorageType.INTERNAL;
    }

    /** A uri with no path (srf://, os_home://) is on no volume. */
    static boolean isUsbVolume(String path) {
        return path != null && !path.isEmpty() && StorageLocations.getStorageTypeForPath(path) == StorageType.USB;
    }
}
