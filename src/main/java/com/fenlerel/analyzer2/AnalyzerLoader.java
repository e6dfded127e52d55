/*
 * Builds a storage analysis for the folder behind a content URI on a background loader, and sends
 * partial snapshots to the UI as it goes. The constructor lays out placeholder cards. runAnalysis
 * then fills the location cards, a largest-files card from a MediaStore size query, and
 * per-category totals from a second MediaStore scan. Each step that changes analysisResult and
 * delivers does so through sortAndDeliver, which is also where cancellation is checked. Its
 * CancelledException unwinds runAnalysis and is swallowed in loadInBackground, so every result
 * reaches the UI through deliverResult and loadInBackground itself returns null.
 */
package com.fenlerel.analyzer2;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.loader.content.AsyncTaskLoader;

import app.analyzer.AnalyzerCard;
import app.analyzer.AnalyzerFileThumbnail;
import app.analyzer.AnalyzerState;
import app.analyzer.LargestFilesDir;
import app.analyzer.LargestFoldersCard;
import app.files2.FileExtUtils;
import app.resources2.UriOps;
import app.filemng.support.FileFilters;
import app.vault.VaultManager;
import app.ui.AppContext;
import app.io.IoUtils;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.entry.BaseEntry;
import com.fenlerel.libfilemng.entry.FileListEntry;
import com.fenlerel.libfilemng.library.LibraryType;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AnalyzerLoader extends AsyncTaskLoader<AnalyzerState> {
    /**
     * Unchecked, so it can pass up through runAnalysis and its helpers without being declared. The
     * category scan rethrows it explicitly so its generic catch does not log it.
     */
    public static class CancelledException extends RuntimeException {
    }

    public final String path;
    public final Uri   targetUri;
    /**
     * Cap on the thumbnails kept per card. Files past the cap are still counted in size, count or
     * index.
     */
    public int     maxEntries;
    /**
     * Used as both width and height when requesting thumbnails.
     */
    public int     thumbSize;

    /**
     * Live state that the loader keeps mutating. Only clones of it are delivered.
     */
    public AnalyzerState analysisResult;

    public AnalyzerLoader(Uri incomingUri, int maxItems, int thumbSize) {
        super(AppContext.get());
        this.targetUri = incomingUri;
        path = targetUri.getPath();
        this.thumbSize = thumbSize;
        this.maxEntries = maxItems;

        // Placeholder layout: DCIM, largest files, Downloads, the remaining locations in enum
        // order, then largest folders last. Each card gets maxItems thumbnails built with -1.
        AnalyzerState results = new AnalyzerState(targetUri);
        addLocation(results, MediaLocation.DCIM);

        {
            AnalyzerCard card = new AnalyzerCard(AppContext.get().getString(R.string.largest_files),
                                                 R.drawable.ic_largest_files, targetUri, null, this.thumbSize);
            for (int i = 0; i < maxItems; i++)
                card.items.add(new AnalyzerFileThumbnail(-1));
            results.items.add(card);
        }
        addLocation(results, MediaLocation.DOWNLOADS);

        // DCIM and Downloads come up again here, but addLocation skips any location that already
        // has a card.
        for (MediaLocation value : MediaLocation.values())
            addLocation(results, value);
        {
            String title = AppContext.get().getResources().getString(R.string.largest_folders_title);
            LargestFoldersCard card =
                    new LargestFoldersCard(title, R.drawable.ic_fc_mono_breadcrumb, targetUri, null, this.thumbSize);
            results.items.add(card);
        }

        analysisResult = results;
    }

    /**
     * The sizes are read crosswise, so sorting is largest first, and a null card counts as 0.
     * Example: left 10, right 30 gives compare(30, 10) > 0, so left is placed after right.
     */
    public static int compareBySize(AnalyzerCard left, AnalyzerCard right) {
        long leftSize = right == null ? 0 : right.size;
        long rightSize = left == null ? 0 : left.size;
        return Long.compare(leftSize, rightSize);
    }

    public final void addFile(AnalyzerCard results, File file) {
        if (file.isDirectory())
            return;
        // Skips any path with a segment that starts with a dot, for example
        // /sdcard/.thumbnails/a.jpg.
        if (file.getPath().contains("/.")) {
            return;
        }
        if (!FileFilters.isFileVisible(file)) {
            return;
        }

        // Count and size grow for every accepted file, including those past the cap.
        results.count += 1;
        results.size += file.length();

        // Once the card holds maxEntries items, further files only raise index, the number of
        // files not shown.
        if (results.items.size() >= maxEntries) {
            results.index++;
            return;
        }

        AnalyzerFileThumbnail res = new AnalyzerFileThumbnail(file);
        BaseEntry entry = new FileListEntry(file);
        res.bitmap = entry.getThumbnail(thumbSize, thumbSize);
        results.items.add(res);
    }

    public final void loadLocation(MediaLocation location) {
        List<File> folders = location.findFiles(targetUri);
        AnalyzerCard card = new AnalyzerCard(location.label, location.iconRid, targetUri, folders, thumbSize);
        card.location = location;
        for (File root : folders) {
            // For each root, files are sorted largest first and only the top maxEntries reach
            // addFile. The rest go straight into index without adding to size. Example: maxEntries
            // 4 and a root with 10 files passes 4 files and adds 6 to index. A second root's files
            // then also land in index through addFile, because the card is already full.
            List<File> files = new ArrayList();
            LargestFilesDir.collectFiles(files, root);
            Collections.sort(files, (l, r) -> Long.compare(r.length(), l.length()));
            for (int i = 0; i < files.size() && i < maxEntries; i++) {
                addFile(card, files.get(i));
            }
            if (files.size() > maxEntries) {
                card.index += files.size() - maxEntries;
            }
        }
        // Needs at least two items. The last thumbnail then carries the count of files left out.
        int l = card.items.size() - 1;
        if (l > 0) {
            card.items.get(l).count = card.index;
        }

        // Empty cards are dropped. If removeItem reports nothing removed, nothing changed, so no
        // delivery is made.
        if (card.size <= 0) { // just remove
            if (!analysisResult.removeItem(card))
                return;
        }
        else {
            analysisResult.putItem(card);
        }
        sortAndDeliver();
    }

    public final void addLocation(AnalyzerState result, MediaLocation location) {
        for (AnalyzerCard item : result.items) {
            if (item.location == location)
                return;
        }
        // Locations with no root folders get no card.
        List<File> roots = location.findFiles(targetUri);
        if (roots.isEmpty()) // do not show locations that have no roots
            return;
        AnalyzerCard card = new AnalyzerCard(location.label, location.iconRid, targetUri, roots, thumbSize);
        card.location = location;
        int maxItems = maxEntries;
        for (int i = 0; i < maxItems; i++)
            card.items.add(new AnalyzerFileThumbnail(-1));
        result.items.add(card);
    }

    public final void sortAndDeliver() {
        if (isLoadInBackgroundCanceled())
            throw new CancelledException();
        Collections.sort(analysisResult.items, AnalyzerLoader::compareBySize);
        // Delivers a clone rather than the live analysisResult, which keeps changing.
        deliverResult(analysisResult.clone());
    }

    public final void runAnalysis() {
        // Cards are filled in the same order the constructor laid them out.
        loadLocation(MediaLocation.DCIM);
        {
            AnalyzerCard results = new AnalyzerCard(AppContext.get().getString(R.string.largest_files),
                                                    R.drawable.ic_largest_files, targetUri, null, thumbSize);
            // Rows come back largest first, and the loop stops after 20 accepted files. Rows
            // rejected by addFile (hidden or invisible files, directories) do not count toward the
            // 20.
            try (Cursor cursor = UriOps.queryMediaFiles(null, path, null, MediaStore.Files.FileColumns.SIZE + " DESC",
                                                        null)) {
                int column = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                while (cursor.moveToNext() && results.count < 20) {
                    String filePath = cursor.getString(column);
                    addFile(results, new File(filePath));
                }
                int l = results.items.size() - 1;
                if (l > 0) {
                    results.items.get(l).count = results.index;
                }
            }
            catch (Throwable e) {
                // On failure the card keeps whatever it had collected. With size 0 it is removed
                // below.
                Debug.checkThrowable(e);
            }
            // Only a non-empty card is delivered. The removal branch does not deliver.
            if (results.size > 0) {
                analysisResult.putItem(results);
                sortAndDeliver();
            }
            else {
                analysisResult.removeItem(results);
            }
        }

        loadLocation(MediaLocation.DOWNLOADS);
        for (MediaLocation value : MediaLocation.values())
            if (value != MediaLocation.DOWNLOADS && value != MediaLocation.DCIM)
                loadLocation(value);

        analysisResult.reset();
        Cursor cursor = null;
        try {
            ContentResolver cr = AppContext.get().getContentResolver();
            // Selects every row whose DATA path starts with path and whose size is not 0.
            cursor = cr.query(UriOps.filesContentUri, null,
                              MediaStore.Files.FileColumns.DATA + " like ? and " + MediaStore.Files.FileColumns.SIZE +
                                      " <> 0",
                              new String[]{ path + "%" }, null);

            int data = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
            int size = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);
            // Counts classified files to throttle deliveries during the scan.
            int processed = 0;

            while (cursor.moveToNext()) {
                long len = cursor.getLong(size);
                if (len <= 0)
                    continue;
                String filePath = cursor.getString(data);
                // Below Q, vault files are recognised per row by their URI, adding bytes to
                // vaultSize and one to cachedSize. From Q on, the vault folder is walked after the
                // scan instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    Uri uri = Uri.fromFile(new File(filePath));
                    if (VaultManager.isVaultUri(uri)) {
                        // android P and below
                        analysisResult.vaultSize += len;
                        analysisResult.cachedSize += 1;
                        if (analysisResult.isLoading) {
                            processed++;
                            // Delivers only while isLoading, at the 1st, 1001st, 2001st… processed
                            // file, so the first update comes right away.
                            if (processed % 1000 == 1) {
                                sortAndDeliver();
                            }
                        }
                        continue;
                    }
                }
                String ext = FileExtUtils.getExtension(filePath);
                // Files without an extension are not counted in any category.
                if (ext.isEmpty())
                    continue;
                // These three only bump counters and then fall through, so the same file still
                // goes on to the APK and category checks.
                if ("m3u".equals(ext)) {
                    analysisResult.tempSize += 1;
                }
                else if ("wpl".equals(ext)) {
                    analysisResult.otherSize += 1;
                }
                else if ("avi".equals(ext)) {
                    analysisResult.trashSize += 1;
                }
                // APK matches add bytes to apkSize and one to obbSize, then skip the category
                // loop.
                if (LibraryType.apk.filter.getMatchLevel(ext) > 0) {
                    analysisResult.apkSize += len;
                    analysisResult.obbSize += 1;
                    if (analysisResult.isLoading) {
                        processed++;
                        if (processed % 1000 == 1) {
                            sortAndDeliver();
                        }
                    }
                    continue;
                }
                // Only the first matching type in libraryTypes order gets the file (break), so a
                // file counts in at most one category.
                for (LibraryType type : AnalyzerState.libraryTypes) {
                    if (type.filter.getMatchLevel(ext) <= 0) {
                        continue;
                    }
                    long oldSize = analysisResult.sizeByType.get(type);
                    // A stored value of 0 or below is treated as 0 before adding; the same applies
                    // to the count below.
                    if (oldSize <= 0) {
                        oldSize = 0;
                    }
                    oldSize += len;
                    analysisResult.sizeByType.put(type, oldSize);
                    int oldCount = analysisResult.countByType.get(type);
                    if (oldCount <= 0) {
                        oldCount = 0;
                    }
                    oldCount++;
                    analysisResult.countByType.put(type, oldCount);
                    if (analysisResult.isLoading) {
                        processed++;
                        if (processed % 1000 == 1) {
                            sortAndDeliver();
                        }
                    }
                    break;
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                measureFolder(VaultManager.vaultDirIn(path));
            }
        }
        catch (CancelledException e) {
            throw e;
        }
        catch (Throwable e) {
            Debug.checkThrowable(e);
        }
        finally {
            // Closes the cursor on every path out, including cancellation.
            IoUtils.closeQuietly(cursor);
        }

        // Clamps any negative totals to 0 before the final snapshot.
        for (Map.Entry<LibraryType, Long> entry : analysisResult.sizeByType.entrySet()) {
            if (entry.getValue() <= 0) {
                entry.setValue(0L);
            }
        }
        for (Map.Entry<LibraryType, Integer> entry : analysisResult.countByType.entrySet()) {
            if (entry.getValue() <= 0) {
                entry.setValue(0);
            }
        }
        // Ends the throttled mid-scan deliveries and marks the final snapshot as complete.
        analysisResult.isLoading = false;
        sortAndDeliver();
    }

    /**
     * Walks the folder recursively, adding bytes to vaultSize and one to cachedSize per regular
     * file. A null listing (unreadable or missing folder) contributes nothing.
     */
    public final void measureFolder(File folder) {
        File[] files = folder.listFiles();
        if (files == null)
            return;
        for (File file : files) {
            if (file.isDirectory())
                measureFolder(file);
            else if (file.isFile()) {
                analysisResult.vaultSize += file.length();
                analysisResult.cachedSize += 1;
            }
        }
    }

    @Override
    public AnalyzerState loadInBackground() {
        try {
            runAnalysis();
        }
        catch (CancelledException ignored) {
        }
        catch (Throwable e) {
            Debug.logThrowable(e);
        }
        // Results were already delivered during runAnalysis.
        return null;
    }

    @Override
    public void onStartLoading() {
        // Forces a load on every start with no cached result, so each start reruns the whole
        // analysis.
        forceLoad();
    }
}
