/*
 * Loads the file list for a largest-files view. With explicit roots, it walks each root
 * recursively and returns every visible file. Without roots, it asks the media store for files
 * under the current directory, ordered by size from largest down, and keeps the first 20 that pass
 * the filters. Each File becomes a FileListEntry in the returned DirLoadResult.
 */
package app.analyzer;

import android.database.Cursor;
import android.provider.MediaStore;

import androidx.annotation.Nullable;

import app.resources2.UriOps;
import app.browser.grid.DirLoadResult;
import app.browser.grid.LoadParams;
import app.filelist.local.LocalDirLoader;
import app.filemng.support.FileFilters;
import app.fileitems.FileEntry;

import com.fenlerel.libfilemng.entry.FileListEntry;
import com.fenlerel.libfilemng.fragment.local.LocalDirFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LargestFilesDir extends LocalDirLoader {
    @Nullable public final List<File> roots;

    public LargestFilesDir(File f, @Nullable List<File> roots, LocalDirFragment logicListener) {
        super(f, logicListener);
        this.roots = roots;
    }

    /**
     * Depth-first walk: names starting with a dot, or rejected by FileFilters, are skipped, and a
     * skipped directory drops its whole subtree. listFiles returns null for non-directories or
     * unreadable paths, which ends that branch.
     */
    public static void collectFiles(List<File> dst, File root) {
        File[] listing = root.listFiles();
        if( listing == null ) {
            return;
        }
        for( File file : listing ) {
            if( file.getName().startsWith(".") ) {
                continue;
            }
            if( !FileFilters.isFileVisible(file) ) {
                continue;
            }
            if( file.isDirectory() ) {
                collectFiles(dst, file);
            } else {
                dst.add(file);
            }
        }
    }

    @Override
    public DirLoadResult loadFiles(LoadParams params, File currentDir) {
        ArrayList<File> files = new ArrayList<>();
        // The walk over roots has no count limit and does no sorting here.
        if( roots != null ) {
            for( File root : roots ) {
                collectFiles(files, root);
            }
        } else {
            Cursor cursor = UriOps.queryMediaFiles(
                null,
                currentDir.getPath(),
                null, MediaStore.Files.FileColumns.SIZE + " DESC", null
            );
            try {
                int max = 20;
                int pathCI = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);

                // Skipped rows do not count toward the 20, so the loop may read more than 20 rows
                // to fill the list; it also stops when the rows run out.
                while (cursor.moveToNext() && files.size() < max) {
                    String path = cursor.getString(pathCI);
                    File f = new File(path);
                    if( f.getName().startsWith(".") ) {
                        continue;
                    }
                    if( !FileFilters.isFileVisible(f) ) {
                        continue;
                    }
                    if( f.isDirectory() ) {
                        continue;
                    }
                    files.add(new File(path));
                }
            } finally {
                // Closed in finally so the cursor is released even if reading a row throws.
                cursor.close();
            }
        }

        ArrayList<FileEntry> entries = new ArrayList<>(files.size());
        for( File f : files ) {
            entries.add(new FileListEntry(f));
        }
        return new DirLoadResult(entries);
    }
}
