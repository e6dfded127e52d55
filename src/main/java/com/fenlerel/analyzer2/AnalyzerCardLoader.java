/*
 * Overrides only loadData: with no roots it returns the parent loader's result unchanged. With
 * roots it checks storage access, then builds one flat list, adding a root that is a file as
 * itself and a root that is a folder as its direct children only, without recursing.
 */
package com.fenlerel.analyzer2;

import android.net.Uri;

import app.browser.grid.DirLoadResult;
import app.browser.grid.LoadParams;
import app.fileitems.FileEntry;
import app.files2.PermissionUtils;
import app.filelist.local.LocalDirLoader;

import com.fenlerel.libfilemng.entry.FileListEntry;
import com.fenlerel.libfilemng.fragment.local.LocalDirFragment;
import com.fenlerel.office.exceptions.NeedsStoragePermission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists one analyzer card. A card with root folders (a media location) shows what those folders
 * hold, together; a card without them lists its folder as the local browser does.
 */
public class AnalyzerCardLoader extends LocalDirLoader {

    private final List<Uri> roots;

    public AnalyzerCardLoader(File folder, List<Uri> roots, LocalDirFragment fragment) {
        super(folder, fragment);
        this.roots = roots;
    }

    @Override
    public DirLoadResult loadData(LoadParams params) throws Throwable {
        if (roots == null || roots.isEmpty())
            return super.loadData(params);
        // Access is checked on the roots path only; the fallback above leaves that check to the
        // parent loader.
        if (!PermissionUtils.isStorageAccessAllowed())
            throw new NeedsStoragePermission();
        List<FileEntry> entries = new ArrayList<>();
        for (Uri root : roots) {
            String path = root.getPath();
            // A Uri with no path adds nothing and does not fail the load.
            if (path == null)
                continue;
            File file = new File(path);
            if (file.isFile()) {
                entries.add(new FileListEntry(file));
                continue;
            }
            File[] children = file.listFiles();
            // listFiles returns null for a missing path, a non-folder or a read error, so such a
            // root adds nothing.
            if (children == null)
                continue;
            for (File child : children)
                entries.add(new FileListEntry(child));
        }
        // Entries keep root order, then listFiles order within a root; nothing is sorted or
        // de-duplicated here.
        return new DirLoadResult(entries);
    }
}
