/*
 * Writes a set of file entries, with any directory contents, into one new zip archive as a
 * background task, and reports progress and the outcome to a listener. Setting the listener starts
 * the work on a shared executor; work runs compressEntries, which checks for a name clash, counts
 * items, opens an upload stream to the output URI and writes entries recursively through
 * writeEntry. Progress is shared through the progress field and republished on each written item.
 * The CompressState is updated as entries finish so a later run can continue from it. A failed or
 * cancelled run discards the partial output, and a finished one is media-scanned.
 */
package app.files.tasks;

import android.net.Uri;
import android.os.Build;

import app.ui.AppContext;
import b.a.ui.privovia.PrivoViaBase;
import b.a.ui.privovia.TaskProgress;
import b.a.ui.privovia.TaskProgressListener;
import b.a.ui.privovia.TaskRecord;
import app.resources2.StringResources;
import app.resources2.UriOps;
import app.storage.saf.SafHelper;
import app.fileitems.FileEntry;
import app.util.DialogUtils;
import app.io.IoUtils;

import com.fenlerel.libfilemng.entry.FileListEntry;
import com.fenlerel.list.IntArrayList;
import com.fenlerel.office.exceptions.CanceledException;
import com.fenlerel.office.filesList.FileAlreadyExistsException;

import java.io.File;
import java.io.InputStream;
import java.nio.file.attribute.FileTime;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;

public class CompressTask extends PrivoViaBase {

    public FileEntry[]                 entries;
    public CompressState               state;
    public Throwable                   error;
    public TaskProgressListener callback;

    public FileEntry  currentEntry;
    public Set<FileEntry>  processedEntries;
    public TaskProgress progress;

    @Override
    public void start() {
        // Republishes the shared progress object; writeEntry calls this after every archived item
        // and onDetach calls it to refresh a newly attached view.
        publishProgress(progress);
    }

    @Override
    public void onDetach() {
        start();
    }

    @Override
    public void cancel() {
        cancel(true);
    }

    @Override
    public void setListener(TaskProgressListener callback) {
        // The callback must be set before execution starts, because onProgressUpdate and the
        // completion handlers cast and use it without a null check.
        this.callback = callback;
        super.executeOnExecutor(DialogUtils.taskExecutor, new Void[] { null });
    }

    @Override
    public String getTickerText() {
        return AppContext.get().getString(StringResources.compress_progress_message);
    }

    public interface CompressListener {
        void onCompressed(FileEntry entry);

        void onCancelled2();

        void onError(Throwable ex);
    }

    @Override
    public void onProgressUpdate(TaskProgress[] progress) {
        if (progress[0] != null)
            callback.onProgress(progress[0]);
    }

    @Override
    public void onPostExecute(Void aVoid) {
        // The listener is held as data in the TaskRecord; once released it is null, so results are
        // delivered at most once.
        CompressListener listener = (CompressListener) ( (TaskRecord) callback ).releaseAndGetData();
        if (listener == null)
            return;

        if (error != null) {
            listener.onError(error);
            return;
        }

        if (currentEntry != null) {
            // Only file and storage URIs get a media scan here; for storage URIs the full
            // filesystem path is first resolved from the SAF URI.
            if (state.outputUri.getScheme().equals("file")) {
                File file = new File(state.outputUri.getPath());
                if (file.exists()) {
                    UriOps.scanFileAsync(file);
                }
            } else {
                if (state.outputUri.getScheme().equals("storage")) {
                    String path = SafHelper.getFullPathFromUri(state.outputUri);
                    UriOps.scanPath(path);
                }
            }
        }

        // Runs even when currentEntry is null, for example when the name check threw before any
        // output was opened.
        listener.onCompressed(currentEntry);
    }

    @Override
    public void onCancelled() {
        super.onCancelled();

        closeCurrentEntry();

        CompressListener listener = (CompressListener) ( (TaskRecord) callback ).releaseAndGetData();
        if (listener == null)
            return;

        listener.onCancelled2();
    }

    @Override
    public Void work(Void... voids) {
        try {
            // Any failure, including the FileAlreadyExistsException thrown below, ends up in error
            // and is reported from onPostExecute.
            compressEntries();
        } catch (Throwable ex) {
            error = ex;
        }
        return null;
    }

    public final void compressEntries() throws Throwable {
        if (isCancelled())
            return;

        processedEntries = new HashSet<>();

        progress = new TaskProgress();
        progress.cancelable = false;

        // The message starts indeterminate because the item total is not known until countAllFiles
        // has run.
        progress.message = AppContext.get().getString(StringResources.compress_file_msg, state.zipName);
        progress.indeterminate = true;
        // Here max carries the count of items already written and progress carries the total, the
        // reverse of what the names suggest; the listener reads them this way throughout.
        progress.max = state.progress;
        progress.progress = state.total;
        publishProgress(progress);

        FileEntry firstEntry = entries[0];
        Uri dir = firstEntry.getParentUri();

        final String zipName = state.zipName;
        final boolean fileExists;
        // A plain local entry can be checked with java.io.File; any other source is listed and
        // compared by name, ignoring case. A failed listing counts as no clash, and the write is
        // attempted anyway.
        if (firstEntry instanceof FileListEntry) {
            java.io.File parent = ((FileListEntry) firstEntry)._file.getParentFile();
            fileExists = new File(parent, zipName).exists();
        } else {
            boolean b = false;
            try {
                FileEntry entries[] = UriOps.listEntries(dir, false, null);
                for (FileEntry entry : entries) {
                    if (entry.getName().equalsIgnoreCase(zipName)) {
                        b = true;
                        break;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            fileExists = b;
        }

        // Thrown before the try block, so the finally cleanup does not run and no output is
        // created or deleted.
        if (fileExists)
            throw new FileAlreadyExistsException();

        ZipArchiveOutputStream zipEntryOutputStream = null;
        UriOps.PipeOutputStream os = null;
        try {

            // Recounting happens on a fresh run (initial total of 0 or 1) or when no counts were
            // saved. Items already written are kept: with progress 3 and 10 items found, total
            // becomes 13.
            if (state.total <= 1 || state.counts == null) {
                int filesCount = countAllFiles(entries);
                state.total = state.progress + filesCount;
            }

            os = UriOps.createUploadStream(null, state.outputUri, zipName, zipName, false);
            zipEntryOutputStream = new ZipArchiveOutputStream(os);

            byte[] buf = new byte[8192];

            progress.progress = state.total;
            progress.indeterminate = false;
            publishProgress(progress);

            // Each top-level entry starts with an empty prefix, so it lands at the archive root.
            for (int i = 0; i < entries.length && !isCancelled(); i++) {
                FileEntry entry = entries[i];

                progress.max = state.progress;
                progress.title = entry.getName();
                publishProgress(progress);

                writeEntry(zipEntryOutputStream, entry, buf, "");

                processedEntries.add(entry);
                // On cancel the loop stops before this entry's bookkeeping is removed, so a
                // resumed run will write it again.
                if (isCancelled()) {
                    break;
                }

                String path = entry.getUri().toString();
                int idx = state.entryPaths.indexOf(path);
                // entryPaths and counts are parallel lists, so the same index is removed from both
                // to keep them aligned.
                state.entryPaths.remove(idx);
                state.counts.remove(idx);
            }

            // Closing writes the zip central directory; the field is then cleared so the finally
            // block does not close the stream a second time.
            zipEntryOutputStream.close();
            zipEntryOutputStream = null;
        } catch (CanceledException ex) {
            cancel(true);
        } catch (Throwable ex) {
            error = ex;
        } finally {
            IoUtils.closeQuietly(zipEntryOutputStream);

            // The upload stream's result is the output entry, which is needed both for deleting it
            // on failure and for scanning or reporting it on success.
            if (os != null)
                currentEntry = os.getResult();

            // A cancelled or failed run deletes the partial archive, while a finished local one is
            // scanned.
            if (isCancelled() || error != null) {
                closeCurrentEntry();
            } else {
                if (currentEntry != null && currentEntry.getUri().getScheme().equals("file")) {
                    UriOps.scanIfLocal(currentEntry.getUri());
                }
            }
        }
    }

    /**
     * Errors are ignored, so cleanup can never replace the error or cancellation being reported.
     */
    public final void closeCurrentEntry() {
        if (currentEntry == null)
            return;

        // Removes the unfinished output entry.
        try {
            currentEntry.download2();
        } catch (Throwable ex) {
            // Do nothing.
        }
    }

    /**
     * Returns the total items under all entries and stores the per-entry counts in state only when
     * counting was not cancelled. A cancelled count returns a partial sum and leaves state.counts
     * as it was.
     */
    public final int countAllFiles(FileEntry[] entries) throws Throwable {
        int filesCount = 0;
        IntArrayList counts = new IntArrayList(entries.length);
        for (int i = 0; i < entries.length && !isCancelled(); i++) {
            FileEntry entry = entries[i];
            int count = countFiles(entry);
            filesCount += count;
            counts.add(count);
        }

        if (isCancelled())
            return filesCount;

        state.counts = counts;

        return filesCount;
    }

    /**
     * Counts the entry itself plus everything below it. A folder holding two files and a subfolder
     * with one file gives 1 + 1 + 1 + (1 + 1) = 5, the same unit writeEntry advances by per item.
     */
    public final int countFiles(FileEntry entry) throws Throwable {
        int result = 1;

        if (!entry.isDirectory() || isCancelled())
            return result;

        FileEntry entries[] = UriOps.listEntries(entry.getUri(), true, null);
        for (FileEntry e : entries) {
            result += countFiles(e);
        }

        return result;
    }

    public final void writeEntry(ZipArchiveOutputStream zos, FileEntry entry, byte[] buf, String dir) throws Throwable {

        if (isCancelled())
            return;

        String name;
        if (entry.isDirectory()) {
            // A trailing slash marks a directory entry in zip. Prefixes build up through
            // recursion: folder docs holding a.txt gives docs/ and then docs/a.txt.
            name = dir + entry.getFileName() + "/";
        } else {
            name = dir + entry.getFileName();
        }

        InputStream is = null;
        try {
            ZipArchiveEntry ze = new ZipArchiveEntry(name);
            // FileTime is java.nio.file, which Android offers from API 26; a zero timestamp means
            // none is known and is left unset.
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                 entry.getTimestamp() != 0)
                ze.setLastModifiedTime(FileTime.fromMillis(entry.getTimestamp()));

            zos.putArchiveEntry(ze);
            if (!entry.isDirectory()) {
                is = entry.openInputStream();
                int r;
                // Cancellation is checked between 8 KB chunks, so a large file stops early; the
                // entry is still closed, holding partial data.
                while (!isCancelled()) {
                    r = is.read(buf);
                    if (r == -1)
                        break;

                    zos.write(buf, 0, r);
                }
            }

            zos.closeArchiveEntry();

            // Every item counts, directories included, matching countFiles, so state.progress can
            // reach the total exactly.
            state.progress++;

            progress.max = state.progress;
            start();
        } finally {
            IoUtils.closeQuietly(is);
        }

        // Children are written after the directory's own entry is closed and its stream released,
        // each getting this directory's name as its prefix.
        if (entry.isDirectory()) {
            FileEntry[] files = UriOps.listEntries(entry.getUri(), true, null);
            for (FileEntry file : files) {
                writeEntry(zos, file, buf, name);
            }
        }
    }

}
