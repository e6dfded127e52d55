/*
 * Runs the trash bin on top of TrashDatabase. It finds or creates the trash folder record for the
 * storage root holding a file, lists trashed items whose files still exist, and restores items by
 * renaming them back to their recorded original paths. Folder ids are cached in memory per root
 * path, and only getTrashFolderId fills that cache. Restoring reads original locations ordered by
 * id, so the entries are sorted first to line the two lists up before moveFiles renames each one
 * and drops its row.
 */
package com.fenlerel.libfilemng.trash;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.fenlerel.android.TrackingApplication;
import com.fenlerel.android.ui.DebugAssert;
import archive.ArchiveUtils;
import app.resources2.UriOps;
import com.fenlerel.libfilemng.entry.FileListEntry;
import com.fenlerel.libfilemng.entry.TrashFileEntry;
import com.fenlerel.office.filesList.FileAlreadyExistsException;
import app.fileitems.FileEntry;
import app.inapp.googleplay.LicenseManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

public final class TrashManager {
    public final TrashDatabase trashDb = new TrashDatabase();
    /**
     * Maps a root path to its trash folder id; nothing in this class removes entries.
     */
    private final Map<String, Long> folderIds = new HashMap<String, Long>();

    /**
     * The first root entry whose local path is a prefix of the parent's path wins. For example,
     * parent "/storage/emulated/0/Docs" picks root "/storage/emulated/0", so the order of
     * getRootEntries matters when roots nest.
     */
    public final long getTrashFolderId(FileEntry parent) {
        long result;
        String parentPath = UriOps.getLocalPath(parent);
        FileEntry[] rootEntries = ArchiveUtils.getRootEntries();
        String rootPath = null;
        for (FileEntry entry : rootEntries) {
            String candidateRootPath = UriOps.getLocalPath(entry);
            if (parentPath.startsWith(candidateRootPath)) {
                rootPath = candidateRootPath;
                break;
            }
        }

        Long cached_id = folderIds.get(rootPath);
        if (null != cached_id) {
            result = cached_id;
        } else {
            // On a cache miss the database is consulted, and a folder row is created if none
            // exists.
            result = trashDb.findFolderId(rootPath);
            if (TrashDatabase.INVALID_ID == result) {
                // The trash folder goes under the app's external files directory, falling back to
                // the internal files directory when getExternalFilesDir returns null because
                // shared storage is unavailable.
                File parentFile = TrackingApplication.get().getExternalFilesDir(null);
                if (null == parentFile) {
                    parentFile = TrackingApplication.get().getFilesDir(); // app storage
                }

                String relativePath = null;
                String parentFilePath = parentFile.getAbsolutePath();
                // The root prefix is stripped from the app directory: root "/storage/emulated/0"
                // and directory "/storage/emulated/0/Android/data/p/files" give
                // "/Android/data/p/files". Otherwise any other root that prefixes the directory is
                // tried, and relativePath stays null if none does.
                if (parentFilePath.startsWith(rootPath)) {
                    relativePath = parentFilePath.substring(rootPath.length());
                } else {
                    for (FileEntry entry : rootEntries) {
                        String tmpRootPath = UriOps.getLocalPath(entry);
                        if (parentFilePath.startsWith(tmpRootPath)) {
                            relativePath = parentFilePath.substring(tmpRootPath.length());
                            break;
                        }
                    }
                }

                // Continuing the example, appending the segment yields
                // "/Android/data/p/files/.trashBin", stored as relative_path.
                Uri trashBin = new Uri.Builder().path(relativePath).appendEncodedPath(".trashBin").build();
                ContentValues params = new ContentValues(2); // initial capacity
                params.put("root_path", rootPath);
                params.put("relative_path", trashBin.toString());
                result = trashDb.insert(params, "trash_folders");
            }
            // Found and newly inserted ids are both cached.
            folderIds.put(rootPath, result);
        }
        return result;
    }
    
    /**
     * Builds a map from folder id to trash folder path for folders under a current root, then
     * scans every entry row. If outOriginalPaths is non-null it is cleared and filled in the same
     * order as the returned entries.
     */
    public final TrashFileEntry[] loadEntries(List<String> outOriginalPaths) {
        boolean needsOriginalPath = (null != outOriginalPaths);
        String[] trashFolderPaths = trashDb.getFolderPaths();
        Map<Long, String> foldersMap = new HashMap<Long, String>(trashFolderPaths.length);
        FileEntry[] rootEntries = ArchiveUtils.getRootEntries();
        for (FileEntry entry : rootEntries) {
            String rootPath = UriOps.getLocalPath(entry);
            for (String trashFolderPath : trashFolderPaths) {
                // A folder counts when its full path starts with a current root, and its id is
                // looked up by that root path.
                if (trashFolderPath.startsWith(rootPath)) {
                    long rootId = trashDb.findFolderId(rootPath);
                    foldersMap.put(rootId, trashFolderPath);
                }
            }
        }
        
        List<TrashFileEntry> result = new ArrayList<TrashFileEntry>();
        if (needsOriginalPath) {
            outOriginalPaths.clear();
        }

        Cursor cursor = trashDb.query("trash_entries",
                null, null, null,
                null);
        try {
            int idColumnIndexInTrash = cursor.getColumnIndex("_id");
            int oldNameColumnIndexInTrash = cursor.getColumnIndex("original_name");
            int oldLocationColumnIndexInTrash = cursor.getColumnIndex("original_location");
            int rootIdColumnIndexInTrash = cursor.getColumnIndex("trash_folder_id");
            while (cursor.moveToNext()) {
                long rootId = cursor.getLong(rootIdColumnIndexInTrash);
                // Rows whose folder is not in the map are skipped but stay in the database.
                if (foldersMap.containsKey(rootId)) {
                    long entryId = cursor.getLong(idColumnIndexInTrash);
                    String oldName = cursor.getString(oldNameColumnIndexInTrash);
                    String oldPath = needsOriginalPath ? cursor.getString(oldLocationColumnIndexInTrash) : null;

                    String trashRoot = foldersMap.get(rootId);
                    // Each listed row costs a second query to read its name in the trash.
                    String nameInTrash = trashDb.getNameInTrash(entryId);
                    Uri resultUri = new Uri.Builder().encodedPath(trashRoot).appendEncodedPath(nameInTrash).build();

                    File localFile = new File(resultUri.toString());
                    if (!localFile.exists()) {
                        // the file is gone, drop its stale record
                        trashDb.deleteEntry(entryId);
                    } else {
                        TrashFileEntry t = new TrashFileEntry(localFile, oldName, entryId);
                        // Secure entries are listed only when they are accessible.
                        if (!t.isSecureEntry() || t.isAccessible()) {
                            result.add(new TrashFileEntry(localFile, oldName, entryId));
                            if (needsOriginalPath) {
                                outOriginalPaths.add(oldPath);
                            }
                        }
                    }
                }
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return result.toArray(new TrashFileEntry[result.size()]);
    }

    @SneakyThrows
    public final int moveFiles(TrashFileEntry[] entries, List<String> newPaths) {
        DebugAssert.assertCondition(entries.length == newPaths.size());
        int success = 0;
        int size = entries.length;
        for (int i = 0; i < size; ++i) {
            File oldFile = entries[i]._file;
            File newFile = new File(newPaths.get(i));
            if (newFile.exists()) {
                FileAlreadyExistsException exists = new FileAlreadyExistsException();
                exists._path = newFile.getPath();
                throw exists;
            }
            // Missing parent folders of the original location are created so the rename can
            // succeed.
            newFile.getParentFile().mkdirs();

            boolean renameSuccess = oldFile.renameTo(newFile);
            if (renameSuccess) {
                ++success;

                UriOps.notifyFileChanged(newFile);

                // the entry is no longer in the trash
                trashDb.deleteEntry(entries[i]._idInTrash);
            }
        }
        return success;
    }

    public interface TrashListener {
    }

    /**
     * Sorts trashEntries in place, and restore relies on that mutation. The rows come back ordered
     * by _id ascending, so they match the list position by position only when the entries' natural
     * order is ascending by _idInTrash. The assertion checks that every id found a row.
     */
    private List<String> queryOriginalLocations(List<TrashFileEntry> trashEntries) {
        Collections.sort(trashEntries);
        String[] ids = new String[trashEntries.size()];
        for (int i = 0; i < trashEntries.size(); ++i) {
            ids[i] = String.valueOf(trashEntries.get(i)._idInTrash);
        }
        Cursor cursor = trashDb.query("trash_entries",
                new String[]{"original_location"}, TrashDatabase.placeholders(ids.length), ids,
                "_id ASC");
        List<String> result = new ArrayList<String>(trashEntries.size());
        while (cursor.moveToNext()) {
            result.add(cursor.getString(0));
        }
        cursor.close();
        DebugAssert.assertCondition(trashEntries.size() == result.size());
        return result;
    }

    public final void restore(FileEntry[] entriesArray, TrashManager.TrashListener listener) {
        List<TrashFileEntry> entries = new ArrayList<TrashFileEntry>(entriesArray.length);
        for (FileEntry entry : entriesArray) {
            // Entries that are not trash entries are ignored.
            if (entry instanceof TrashFileEntry) {
                entries.add((TrashFileEntry) entry);
            }
        }

        List<String> originalLocations = queryOriginalLocations(entries);
        // Built after queryOriginalLocations so it carries the sorted order that matches
        // originalLocations.
        TrashFileEntry[] entriesToRestore = entries.toArray(new TrashFileEntry[entries.size()]);
        moveFiles(entriesToRestore, originalLocations);
    }

    public static boolean isLicensed() {
        return LicenseManager.getInstance().getLicenseType() == 2;
    }

    /**
     * Returns true for an empty array.
     */
    public static boolean isAllFileListEntries(FileEntry[] entries) {
        for (FileEntry entry : entries) {
            if (!(entry instanceof FileListEntry)) {
                return false;
            }
        }
        return true;
    }
}
