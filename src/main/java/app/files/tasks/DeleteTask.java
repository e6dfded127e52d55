/*
 * Deletes a list of file entries as a background task, moving local files into a trash folder or
 * removing them outright, and reports progress and the result to a listener. Setting the listener
 * starts execution; work runs deleteEntries, inside the vault when the source path is a vault URI.
 * deleteEntries resolves entries, counts their items, then handles each top-level entry, using
 * deleteRecursive for permanent removal and a TrashDatabase for trash moves. The shared progress
 * object and the DeleteState are updated after each entry so a later run can resume. Entries
 * handled so far are gathered in deletedEntries and passed to every listener callback.
 */
package app.files.tasks;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import app.ui.AppContext;
import b.a.ui.privovia.PrivoViaBase;
import b.a.ui.privovia.TaskProgress;
import b.a.ui.privovia.TaskProgressListener;
import b.a.ui.privovia.TaskRecord;
import app.resources2.StringResources;
import app.resources2.UriOps;
import app.trash2.TrashDatabase;
import app.vault.VaultManager;
import app.fileitems.FileEntry;
import app.util.DialogUtils;

import com.fenlerel.libfilemng.entry.FileListEntry;
import com.fenlerel.libfilemng.entry.TrashFileEntry;
import com.fenlerel.libfilemng.vault.Vault;
import com.fenlerel.list.IntArrayList;
import com.fenlerel.office.exceptions.CanceledException;

import archive.ArchiveUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class DeleteTask extends PrivoViaBase {

    public ArrayList<Uri>     uris;
    public Set<FileEntry>     deletedEntries;
    public DeleteState        params;
    public Throwable          error;
    public TaskProgress progress;
    public TaskProgressListener callback;

    /**
     * Cumulative item count up to and including the entry being handled, the upper bound for
     * progress.max while that entry is deleted.
     */
    public int currentIndex;
    /**
     * entryCounts[i] holds the running total of items through entry i, filled only during the
     * counting pass in deleteEntries.
     */
    public int[] entryCounts;
    public FileEntry[] entries;

    @Override
    public void start() {
        publishProgress(progress);
    }

    @Override
    public void cancel() {
        cancel(true);
    }

    @Override
    public String getTickerText() {
        return AppContext.get().getString(StringResources.deleting_notification_title);
    }

    public interface DeleteListener {
        void onDeleted(Set<FileEntry> entries);

        void onFinished(Set<FileEntry> entries);

        void onError(Throwable ex, Set<FileEntry> entries);
    }

    /**
     * The DeleteState gets its own copy of the URIs, which is trimmed as entries finish.
     */
    public final void initParams(ArrayList<Uri> uris, Uri path, boolean moveToTrash) {
        // Create the state.
        params = new DeleteState();
        for (Uri uri : uris) {
            params.uris.add(uri);
        }

        params.path = path.toString();
        params.moveToTrash = moveToTrash;
        // A trash scheme means the entries come from the trash view, so their trash records must
        // be removed too.
        params.inTrash = "trash".equals(path.getScheme());
        params.progress = 0;
        // A total of 1 makes deleteEntries recount, since it recounts whenever total is at most 1.
        params.total = 1;
    }

    @Override
    public void setListener(TaskProgressListener callback) {
        this.callback = callback;
        // The callback must be set before execution, because progress and completion handlers use
        // it without a null check.
        executeOnExecutor(DialogUtils.taskExecutor, new Void[0]);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public Void work(Void... voids) {
        if (isCancelled())
            return null;

        try {
            // Vault contents are deleted through Vault.runInVault; every other path runs
            // deleteEntries directly.
            if (VaultManager.isVaultUri(Uri.parse(params.path))) {
                Vault.runInVault(this::deleteEntries);
            } else {
                deleteEntries();
            }
        } catch (CanceledException ex) {
            cancel(true);
        } catch (Throwable t) {
            error = t;
        }

        return null;
    }

    @Override
    public void onProgressUpdate(TaskProgress[] progress) {
        TaskProgress p = progress[0];
        if (p != null) {
            callback.onProgress(p);
        }
    }

    @Override
    public void onPostExecute(Void aVoid) {
        // Releasing the TaskRecord data makes delivery happen at most once; both the error and the
        // success path pass the set of entries handled so far.
        DeleteListener listener = (DeleteListener) ( (TaskRecord) callback ).releaseAndGetData();
        if (listener == null)
            return;

        if (error != null) {
            listener.onError(error, deletedEntries);
            return;
        }

        listener.onFinished(deletedEntries);
    }

    @Override
    public void onCancelled() {
        DeleteListener listener = (DeleteListener) ( (TaskRecord) callback ).releaseAndGetData();
        if (listener == null)
            return;

        // A cancelled run reports through onDeleted with the partial set of removed entries.
        listener.onDeleted(deletedEntries);
    }

    @Override
    public void onDetach() {
        publishProgress(progress);
    }

    public final void deleteRecursive(FileEntry entry) throws Throwable {

        if (isCancelled())
            return;

        // Inside a vault only children with encrypted names are visited, the same filter
        // countFiles uses, so counted and deleted items stay equal.
        boolean encOnly = VaultManager.isVaultUri(entry.getUri());

        // Children are handled first, so a directory's contents are processed before the directory
        // itself.
        if (entry.isDirectory()) {
            FileEntry[] files = UriOps.listEntries(entry.getUri(), true, null);
            for (FileEntry file : files) {
                if (!encOnly || Vault.isEncryptedName(file.getFileName()))
                    deleteRecursive(file);
            }
        }

        if (isCancelled())
            return;

        entry.download2();

        // Progress moves up one per item but is capped at currentIndex, so the bar cannot run past
        // the end of the current top-level entry.
        if (progress.max < currentIndex) {
            progress.max++;
            publishProgress(progress);
        }

        params.progress++;
    }

    /**
     * Counts the entry itself plus every visible descendant; a plain file gives 1. For vault
     * entries, descendants without encrypted names are skipped.
     */
    public final int countFiles(FileEntry entry) throws Throwable {
        int result = 1;

        if (!entry.isDirectory() || isCancelled())
            return result;

        boolean encOnly = VaultManager.isVaultUri(entry.getUri());

        FileEntry[] entries = UriOps.listEntries(entry.getUri(), true, null);
        for (FileEntry entry1 : entries) {
            if (!encOnly || Vault.isEncryptedName(entry1.getFileName()))
                result += countFiles(entry1);
        }

        return result;
    }

    public final void deleteEntries() throws Throwable {
        // Entries are resolved from the uris field only when none were supplied directly.
        if (entries == null) {
            entries = new FileEntry[uris.size()];
            for (int i = 0; i < entries.length; i++) {
                entries[i] = UriOps.getEntry(uris.get(i), null);
            }
        }

        deletedEntries = new HashSet<>();

        progress = new TaskProgress();
        progress.cancelable = false;
        progress.indeterminate = true;
        progress.message = AppContext.get().getString(StringResources.progress_message_for_deleting);
        // As in the compress task, max carries items done and progress carries the total.
        progress.max = params.progress;
        progress.progress = params.total;
        publishProgress(progress);

        TrashDatabase trashDatabase = new TrashDatabase();
        HashMap<String, Long> foldersCache = new HashMap<>();
        // Recounts on a fresh run or when no counts were saved. For a file, a folder holding three
        // items and another file, counts become 1, 4, 1, entryCounts 1, 5, 6, and total is the
        // prior progress plus 6.
        if (params.total <= 1 || params.counts == null) {
            FileEntry[] files = entries;
            entryCounts = new int[files.length];
            int filesCount = 0;
            IntArrayList counts = new IntArrayList(entryCounts.length);
            for (int i = 0; i < files.length && !isCancelled(); i++) {
                FileEntry file = files[i];
                int count = file.isDirectory() ? countFiles(file) : 1;
                filesCount += count;
                entryCounts[i] = filesCount;
                counts.add(count);
            }

            // A cancelled count keeps the old counts, though total is still updated.
            if (!isCancelled()) {
                params.counts = counts;
            }
            params.total = params.progress + filesCount;
        }

        progress.indeterminate = false;
        progress.progress = params.total;

        for (int i = 0; i < entries.length && !isCancelled(); i++) {
            FileEntry file = entries[i];

            // entryCounts is set only in the counting branch above, so this step relies on that
            // branch having run.
            currentIndex = entryCounts[i];

            progress.title = file.getName();
            publishProgress(progress);

            if (params.moveToTrash) {
                // Only plain local files can be moved to the trash; any other entry type aborts
                // the run with IllegalArgumentException.
                if (file instanceof FileListEntry) {
                    String filePath = UriOps.getEntryPath(file);
                    String rootPath = null;
                    FileEntry[] rootFolders = ArchiveUtils.getRootEntries();
                    // The first root folder whose path prefixes the file's path is taken as the
                    // file's root.
                    for (FileEntry rootFolder : rootFolders) {
                        String rootFolderPath = UriOps.getEntryPath(rootFolder);
                        if (filePath.startsWith(rootFolderPath)) {
                            rootPath = rootFolderPath;
                            break;
                        }
                    }

                    // Trash folder ids are cached per root for this run, so the database is
                    // queried at most once per root.
                    Long trashFolderId = foldersCache.get(rootPath);
                    if (trashFolderId == null) {
                        trashFolderId = trashDatabase.findFolderId(rootPath);
                        // findFolderId returns -1 when the root has no trash folder yet, so a new
                        // folder record is created.
                        if (trashFolderId == -1) {
                            // The base is the app's external files directory, or its internal
                            // files directory when external storage is unavailable.
                            File recyclerFolder = AppContext.get().getExternalFilesDir(null);
                            if (recyclerFolder == null) {
                                recyclerFolder = AppContext.get().getFilesDir();
                            }
                            String recyclerPath = recyclerFolder.getAbsolutePath();

                            String rootFolderPath = null;
                            // The relative part is the recycler path with its root prefix removed,
                            // using the file's root when it contains the recycler and otherwise
                            // whichever root does. For root /root and recycler /root/app/files,
                            // this leaves /app/files.
                            if (!recyclerPath.startsWith(rootPath)) {
                                for (FileEntry rootFolder : rootFolders) {
                                    String rootFolderPath1 = UriOps.getEntryPath(rootFolder);
                                    if (recyclerPath.startsWith(rootFolderPath1)) {
                                        rootFolderPath = recyclerPath.substring(rootFolderPath1.length());
                                        break;
                                    }
                                }
                            } else {
                                rootFolderPath = recyclerPath.substring(rootPath.length());
                            }

                            String relativePath = rootFolderPath;
                            String relativePathInTrash = new Uri.Builder()
                                    .path(relativePath)
                                    .appendEncodedPath(".trashBin")
                                    .build()
                                    .toString();
                            ContentValues folderValues = new ContentValues(2);
                            // The stored root is always the file's own root, so the trash folder
                            // is placed under the same root as the file.
                            folderValues.put("root_path", rootPath);
                            folderValues.put("relative_path", relativePathInTrash);
                            // insertOrThrow returns the new row id, which becomes the folder id.
                            trashFolderId = trashDatabase.helper.getWritableDatabase()
                                    .insertOrThrow("trash_folders", null, folderValues);
                        }

                        foldersCache.put(rootPath, trashFolderId);
                    }

                    Cursor c = null;
                    String recycleFolderPath = null;
                    try {
                        // The folder path is rebuilt from the stored row, so new and existing
                        // trash folders resolve the same way.
                        c = trashDatabase.query("trash_folders",
                                            new String[] {
                                                    "root_path",
                                                    "relative_path"
                                            },
                                            "_id = ? ",
                                            new String[] { String.valueOf(trashFolderId) },
                                            null, null, null);
                        if (c.moveToFirst()) {
                            recycleFolderPath = new Uri.Builder()
                                    .encodedPath(c.getString(0))
                                    .appendEncodedPath(c.getString(1))
                                    .build()
                                    .toString();
                        }
                    } finally {
                        if (c != null) {
                            c.close();
                        }
                    }

                    java.io.File recycleFolder = new File(recycleFolderPath);
                    if (!recycleFolder.exists()) {
                        //noinspection ResultOfMethodCallIgnored
                        recycleFolder.mkdirs();
                    }

                    // An empty .nomedia file is the Android marker that keeps media scanners out
                    // of this folder.
                    java.io.File nomedia = new File(recycleFolder, ".nomedia");
                    if (!nomedia.exists()) {
                        //noinspection ResultOfMethodCallIgnored
                        nomedia.createNewFile();
                    }

                    File entryFile = ( (FileListEntry) file )._file;

                    String originalName = file.getFileName();
                    String originalLocation = UriOps.getLocalPath(file.getUri());
                    ContentValues entryValues = new ContentValues(3);
                    entryValues.put("original_name", originalName);
                    entryValues.put("original_location", originalLocation);
                    entryValues.put("trash_folder_id", trashFolderId);
                    // The row is inserted first because the name in the trash is built from its
                    // generated id.
                    long entryId = trashDatabase.helper.getWritableDatabase()
                            .insertOrThrow("trash_entries", null, entryValues);

                    String hash = file.getHash();

                    StringBuilder recycleName = new StringBuilder();
                    // With id 42 and hash abc the stored name is trash_42.abc; without a hash it
                    // is just trash_42.
                    recycleName.append("trash_" + entryId);
                    if (hash != null && hash.length() > 0) {
                        recycleName.append("." + hash);
                    }
                    ContentValues nameValues = new ContentValues(1);
                    nameValues.put("name_in_trash", recycleName.toString());
                    trashDatabase.helper.getWritableDatabase().update("trash_entries", nameValues, "_id = ? ",
                            new String[] { String.valueOf(entryId) });

                    // On success the old path is scanned so the media index drops it. On failure
                    // the new row is removed and an IOException ends the run, with the file left
                    // in place.
                    if (entryFile.renameTo(new java.io.File(recycleFolder, recycleName.toString()))) {
                        UriOps.scanFileAsync(entryFile);
                    } else {
                        trashDatabase.helper.getWritableDatabase().delete("trash_entries", "_id = ? ",
                                new String[] { String.valueOf(entryId) });
                        throw new java.io.IOException("Cannot move " + originalName + " to trash");
                    }
                } else {
                    throw new IllegalArgumentException();
                }
            } else {
                if (params.inTrash) {
                    if (file instanceof TrashFileEntry) {
                        // Removing from the trash view deletes the database record first, then the
                        // file through deleteRecursive.
                        trashDatabase.deleteEntry(((TrashFileEntry) file)._idInTrash);
                    } else {
                        throw new IllegalArgumentException();
                    }
                }

                deleteRecursive(file);
            }

            // Snaps progress to this entry's cumulative end, which also covers trash moves, where
            // deleteRecursive does not advance it.
            progress.max = currentIndex;
            publishProgress(progress);

            UriOps.forgetEntry(file);

            deletedEntries.add(file);

            // If cancelled during this entry, its URI and count stay in params so a resumed run
            // handles it again.
            if (!isCancelled()) {
                int idx = params.uris.indexOf(file.getUri());
                params.uris.remove(idx);
                // uris and counts are parallel lists and lose the same index.
                params.counts.remove(idx);
                // Overwrites the per-item increments made in deleteRecursive with the cumulative
                // count through this entry.
                params.progress = (int) progress.max;
            }
        }
    }

}
