/*
 * Manages trashed files recorded in TrashDatabase: listing them, emptying the trash for good, and
 * restoring chosen entries. loadEntries maps each stored folder lying under a current storage root
 * to a folder id, reads every entry row, drops rows whose file is gone and filters hidden files.
 * emptyTrash deletes the loaded files on disk, then their rows in one statement. restoreSelected
 * gets original locations in id order from getOriginalLocations, then restoreEntries moves each
 * file back and deletes its row.
 */
package app.trash2;

import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.Nullable;

import app.fileitems.FileEntry;
import app.files2.FileUtils;
import app.resources2.UriOps;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.office.HiddenFilesSettings;
import com.fenlerel.libfilemng.entry.FileListEntry;
import com.fenlerel.libfilemng.entry.TrashFileEntry;
import com.fenlerel.libfilemng.fragment.trash.TrashFragment;
import com.fenlerel.office.exceptions.CanceledException;
import com.fenlerel.office.filesList.FileAlreadyExistsException;

import archive.ArchiveUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrashManager {

    public final Map<String, Long> rootFolderIds = new HashMap<String, Long>();

    /**
     * An empty array gives true; the first element that is not a FileListEntry gives false.
     */
    public static boolean containsOnlyFileListEntries(FileEntry[] files) {
        for (FileEntry file : files) {
            if (!(file instanceof FileListEntry)) {
                return false;
            }
        }
        return true;
    }

    public final TrashDatabase database = new TrashDatabase();

    public interface ProgressListener {

    }

    /**
     * Only entries that loadEntries returns are removed. Rows under roots not present now, and
     * hidden files while hidden files are not shown, stay in the database.
     */
    public void emptyTrash(ProgressListener progressListener) throws CanceledException {
        TrashFileEntry[] files = loadEntries(null);
        List<Long> positionsToDelete = new ArrayList<Long>();
        for (int i = 0; i < files.length; i++) {
            // progressListener must be a TrashFragment.EmptyCallback or null, or this cast throws.
            TrashFragment.EmptyCallback callback = (TrashFragment.EmptyCallback) progressListener;
            File file = files[i]._file;
            // The id is recorded even when the file is already missing, so its row is still
            // deleted.
            positionsToDelete.add(files[i]._idInTrash);
            if (file.exists()) {
                // The file is renamed to its name followed by the millisecond clock value and then
                // deleted recursively; if the rename fails, it is deleted in place.
                File toDelete = new File(file.getParentFile(), file.getName() + System.currentTimeMillis());
                if (file.renameTo(toDelete)) {
                    FileUtils.deleteRecursively(toDelete);
                } else {
                    FileUtils.deleteRecursively(file);
                }
            }
        }
        // Example: ids 4, 7 and 9 give "_id in (?, ?, ?) " with the arguments "4", "7" and "9".
        if (!positionsToDelete.isEmpty()) {
            String[] whereArgs = new String[positionsToDelete.size()];
            whereArgs[0] = String.valueOf(positionsToDelete.get(0));
            for (int i = 1; i < positionsToDelete.size(); i++) {
                whereArgs[i] = String.valueOf(positionsToDelete.get(i));
            }
            String whereClause = database.idWhereClause(positionsToDelete.size());
            database.helper.getWritableDatabase().delete("trash_entries", whereClause, whereArgs);
        }
    }

    public final TrashFileEntry[] loadEntries(@Nullable List<String> originalLocations) {
        // A given originalLocations list is cleared and refilled in step with the returned array,
        // one location per entry.
        boolean withOriginalLocations = originalLocations != null;

        List<String> allTrashFolderPaths = new ArrayList<String>();
        Cursor trashFoldersCursor = database.query("trash_folders",
                new String[]{"root_path", "relative_path"},
                null, null, null, null, null);
        try {
            while (trashFoldersCursor.moveToNext()) {
                // Each folder path is root_path followed by relative_path, joined as encoded path
                // segments.
                Uri trashFolderUri = new Uri.Builder().encodedPath(trashFoldersCursor.getString(0))
                        .appendEncodedPath(trashFoldersCursor.getString(1)).build();
                allTrashFolderPaths.add(trashFolderUri.toString());
            }
        } finally {
            trashFoldersCursor.close();
        }
        // Keep only the trash folders under the registered roots, keyed by the root's folder id
        String[] trashFolderPaths = allTrashFolderPaths.toArray(new String[allTrashFolderPaths.size()]);
        Map<Long, String> folderIdToRootPathMap = new HashMap<Long, String>(trashFolderPaths.length);
        for (FileEntry root : ArchiveUtils.getStorageRoots()) {
            // The map key is the id of the folder row whose root_path equals the root's path
            // exactly, or -1 when there is none. If several folders start with the same root, the
            // last one read wins.
            String prefix = UriOps.getPath(root);
            for (String trashFolderPath : trashFolderPaths) {
                if (trashFolderPath.startsWith(prefix)) {
                    folderIdToRootPathMap.put(database.findFolderId(prefix), trashFolderPath);
                }
            }
        }

        ArrayList<TrashFileEntry> entries = new ArrayList<TrashFileEntry>();
        if (withOriginalLocations) {
            originalLocations.clear();
        }
        Cursor cursor = database.query("trash_entries", null, null, null, null, null, null);
        try {
            int positionIndex = cursor.getColumnIndex("_id");
            int originalNameIndex = cursor.getColumnIndex("original_name");
            int originalLocationIndex = cursor.getColumnIndex("original_location");
            int trashFolderIdIndex = cursor.getColumnIndex("trash_folder_id");
            while (cursor.moveToNext()) {
                long trashFolderId = cursor.getLong(trashFolderIdIndex);
                // Rows whose folder is not mapped are skipped but left in the database.
                if (!folderIdToRootPathMap.containsKey(trashFolderId)) {
                    continue;
                }
                long position = cursor.getLong(positionIndex);
                String originalName = cursor.getString(originalNameIndex);
                String originalLocation = null;
                if (withOriginalLocations) {
                    originalLocation = cursor.getString(originalLocationIndex);
                }
                String trashRoot = folderIdToRootPathMap.get(trashFolderId);
                Uri.Builder trashFilePathBuilder = new Uri.Builder().encodedPath(trashRoot);
                String nameInTrash = null;
                // name_in_trash is fetched with a separate query for each row, by its _id.
                Cursor nameCursor = database.query("trash_entries", new String[]{"name_in_trash"}, "_id = ? ",
                        new String[]{String.valueOf(position)}, null, null, null);
                try {
                    if (nameCursor.moveToFirst()) {
                        nameInTrash = nameCursor.getString(0);
                    }
                } finally {
                    nameCursor.close();
                }
                // The trash file path is the mapped folder path with name_in_trash appended.
                File file = new File(trashFilePathBuilder.appendEncodedPath(nameInTrash).build().toString());
                // A row whose file no longer exists is deleted while loading.
                if (!file.exists()) {
                    database.deleteEntry(position);
                    continue;
                }
                TrashFileEntry fileEntry = new TrashFileEntry(file, originalName, position);
                // Hidden files are left out unless hidden files are shown.
                if (!file.isHidden() || HiddenFilesSettings.isEnabled()) {
                    entries.add(new TrashFileEntry(file, originalName, position));
                    if (withOriginalLocations) {
                        originalLocations.add(originalLocation);
                    }
                }
            }
        } finally {
            cursor.close();
        }
        return entries.toArray(new TrashFileEntry[entries.size()]);
    }

    public List<String> getOriginalLocations(List<TrashFileEntry> files) {
        // The list is sorted in place and the rows come back by ascending _id, so the i-th
        // location pairs with the i-th file when the sort order follows _idInTrash.
        Collections.sort(files);
        int size = files.size();
        String[] filePositions = new String[size];
        for (int i = 0; i < files.size(); i++) {
            filePositions[i] = String.valueOf(files.get(i)._idInTrash);
        }
        // idWhereClause requires a positive size, so an empty list fails its check.
        Cursor cursor = database.query("trash_entries", new String[]{"original_location"},
                database.idWhereClause(size), filePositions, null, null, "_id ASC");
        List<String> result = new ArrayList<String>(files.size());
        while (cursor.moveToNext()) {
            result.add(cursor.getString(0));
        }
        cursor.close();
        // An id with no row makes the sizes differ, and every later location would then be
        // shifted.
        Debug.check(files.size() == result.size());
        return result;
    }

    public final int restoreEntries(TrashFileEntry[] files, List<String> locations, ProgressListener progressListener)
            throws FileAlreadyExistsException, CanceledException {
        int fileCount = files.length;
        int locationsSize = locations.size();
        // files and locations must pair by index.
        Debug.check(fileCount == locationsSize);

        int result = 0;
        for (int i = 0; i < files.length; i++) {
            File trash = files[i]._file;
            File dest = new File(locations.get(i));
            // An existing destination throws with its path and ends the loop. Files already
            // restored stay restored, and their rows are already deleted.
            if (dest.exists()) {
                FileAlreadyExistsException exception = new FileAlreadyExistsException(dest.isDirectory());
                exception._path = dest.getPath();
                throw exception;
            }
            // The parent folders are created first. A move counts only if the rename succeeds, and
            // only then is the change notified and the row deleted.
            dest.getParentFile().mkdirs();
            if (trash.renameTo(dest)) {
                result++;
                UriOps.notifyFileChanged(dest);
                database.deleteEntry(files[i]._idInTrash);
            }
        }
        // Returns how many files were moved back.
        return result;
    }

    public void restoreSelected(FileEntry[] selectedFiles, ProgressListener progressListener)
            throws FileAlreadyExistsException, CanceledException {
        // Just in case keep only the original TrashFileEntries
        ArrayList<TrashFileEntry> filesToRestore = new ArrayList<TrashFileEntry>(selectedFiles.length);
        for (FileEntry file : selectedFiles) {
            if (file instanceof TrashFileEntry) {
                filesToRestore.add((TrashFileEntry) file);
            }
        }

        // getOriginalLocations sorts filesToRestore in place, so the array built from it below has
        // the same order as originalPaths.
        List<String> originalPaths = getOriginalLocations(filesToRestore);
        restoreEntries(
                filesToRestore.toArray(new TrashFileEntry[filesToRestore.size()]),
                originalPaths,
                progressListener);
    }
}
