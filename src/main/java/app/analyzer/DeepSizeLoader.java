/*
 * Loads the direct children of a local folder with recursive sizes, using one media-store query
 * instead of walking the disk. Every file row under rootFolder adds its size to its parent
 * folder's DirectorySizeNode and to each ancestor up to rootFolder; each child of the listed
 * folder then reads its total by path. Hidden children are counted rather than listed unless
 * showHidden in DeepSizeState is set, and showHiddenFiles sets that flag and triggers a reload.
 */
package app.analyzer;

import android.database.Cursor;
import android.net.Uri;

import app.config2.AdSettings2;
import app.resources2.UriOps;
import app.browser.grid.DirLoadResult;
import app.browser.grid.LoadParams;
import app.filelist.local.LocalDirLoader;
import app.files.ext.FileNames;
import app.filemng.support.FileFilters;
import app.fileitems.FileEntry;

import com.fenlerel.analyzer2.LargestFoldersFragment;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.libfilemng.entry.DeepSizeFileListEntry;
import com.fenlerel.libfilemng.entry.HiddenFilesEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the direct children of a folder with sizes summed from media-store rows under rootFolder.
 */
public class DeepSizeLoader extends LocalDirLoader
{
    public final File rootFolder;
    public final Runnable refreshCallback;

    public static class DeepSizeState extends LoadParams
    {
        public boolean showHidden;
    }

    public DeepSizeLoader(File folder, LargestFoldersFragment fragment)
    {
        super(folder, fragment);
        this.rootFolder = folder;
        // Handed to HiddenFilesEntry so tapping it calls the fragment's enableHiddenFiles.
        this.refreshCallback = fragment::enableHiddenFiles;
    }

    @Override
    public DirLoadResult loadFiles(LoadParams loadParams, File dir) throws Throwable
    {
        DeepSizeState dsd = (DeepSizeState) loadParams;

        // Stays null when the folder cannot be listed or is empty, and that null is what goes into
        // DirLoadResult.
        List<FileEntry> items = null;
        File[] files = dir.listFiles();
        if (files != null && files.length > 0) {
            items = new ArrayList<>(files.length);

            File root = rootFolder;
            Map<String, DirectorySizeNode> dirSize = new HashMap<>();
            long childSize;
            String filePath;
            String parentPath;
            DirectorySizeNode parent, dirSizeNode;
            Cursor c = null;
            int idxData;
            int idxSize;

            // Root must not end with '/', because a slash is appended for the query and ancestor
            // lookups compare exact path strings.
            Debug.check(!root.getPath().endsWith("/"));
            try {
                String[] projection = new String[]
                        {
                                "_data",
                                "_size",
                        };

                c = UriOps.queryMediaFiles(null, root.getPath() + "/", null, null, projection);
                idxData = c.getColumnIndex("_data");
                idxSize = c.getColumnIndex("_size");

                while (c.moveToNext()) {
                    filePath = c.getString(idxData);
                    childSize = c.getLong(idxSize);

                    // A trailing slash is removed so that lastIndexOf('/') below finds the parent
                    // folder, not the entry itself.
                    if (filePath.endsWith("/"))
                        filePath = filePath.substring(0, filePath.length() - 1);

                    File file = new File(filePath);
                    // Only file rows add size; directory rows are skipped.
                    if (file.isDirectory())
                        continue;
                    // add the file size to every ancestor folder up to the root
                    parentPath = filePath.substring(0, filePath.lastIndexOf('/'));
                    // Example: root "/s", row "/s/a/b/x.jpg" of 10 bytes creates nodes "/s/a/b"
                    // and "/s/a", each gaining 10, while root itself has no node, so child "/s/a"
                    // later reads 10.
                    parent = DirectorySizeNode.getOrCreate(dirSize, root, parentPath);

                    dirSizeNode = parent;
                    while (dirSizeNode != null) {
                        dirSizeNode.size += childSize;
                        dirSizeNode = dirSizeNode.parent;
                    }
                }
            } catch (Throwable e) {
                // A failed query is only reported; children then get whatever was summed so far,
                // and 0 where no node exists.
                Debug.checkThrowable(e);
            } finally {
                if (c != null)
                    c.close();
            }

            // The end value of this storage info is passed to every entry as the total to measure
            // against.
            long totalStorageBytes = UriOps.getStorageInfo(Uri.fromFile(dir)).end;

            int filesHidden = 0;
            for (File f : files) {
                // Entries that are neither visible nor dot-named without an Fc extension are
                // dropped entirely and not counted as hidden.
                if (FileFilters.isFileVisible(f)
                        || (f.getName().startsWith(".")
                        && !FileNames.hasFcExtension(f.getName()))) {
                    if (dsd.showHidden || FileFilters.isFileVisible(f)) {
                        DirectorySizeNode sizeNode = dirSize.get(f.getPath());
                        childSize = sizeNode != null ? sizeNode.size : 0;
                        items.add(new DeepSizeFileListEntry(f, childSize, totalStorageBytes));
                    } else {
                        filesHidden++;
                    }
                }
            }
            // The hidden-files entry is added only for subscribed users; others just see fewer
            // items.
            if (filesHidden > 0 && AdSettings2.isSubscribed())
                items.add(new HiddenFilesEntry(filesHidden, refreshCallback));
        }
        return new DirLoadResult(items);
    }

    /**
     * Mutates the shared params object, then onContentChanged makes the loader run loadFiles again
     * with showHidden set.
     */
    public synchronized void showHiddenFiles()
    {
        DeepSizeState dsd = ((DeepSizeState) super.getParams());
        dsd.showHidden = true;
        onContentChanged();
    }

    @Override
    public LoadParams createParams()
    {
        return new DeepSizeState();
    }

    @Override
    public boolean isOfflineMode()
    {
        return true;
    }
}
