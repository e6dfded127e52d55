package com.fenlerel.libfilemng.cryptography.util;

import android.net.Uri;

import androidx.annotation.Nullable;

import app.fileitems.FileEntry;
import app.resources2.UriOps;
import app.util.AppUtils;

import com.fenlerel.libfilemng.cryptography.SecureFileSession;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Folder listings merged with the folder's hidden marker folder (AppUtils.MARKER_FOLDER), which
 * holds the encrypted copies of its files: while secure mode is on, those copies are listed as
 * the folder's own children in place of the marker folder.
 */
public final class FolderFiles {

    private FolderFiles() {
    }

    /** The files of folder, merged as above; null when the folder can't be listed. */
    @Nullable
    public static File[] listMergedFiles(File folder) {
        File[] files = folder.listFiles();
        if (files == null || !SecureFileSession.isSecureEnabled())
            return files;
        File[] secured = new File(folder, AppUtils.MARKER_FOLDER).listFiles();
        if (secured == null || secured.length == 0)
            return files;
        List<File> all = new ArrayList<>(files.length + secured.length);
        for (File f : files)
            if (!(f.isDirectory() && AppUtils.MARKER_FOLDER.equals(f.getName())))
                all.add(f);
        Collections.addAll(all, secured);
        return all.toArray(new File[0]);
    }

    /**
     * The entries of folder, merged as above; hidden entries only with showHidden. task, when it
     * is a Cancelable, stops the listing once cancelled.
     */
    public static FileEntry[] listMergedEntries(Uri folder, boolean showHidden, @Nullable Object task) {
        FileEntry[] children = UriOps.enumFolderWithOptions(folder, true, false, false, null, task);
        boolean merge = SecureFileSession.isSecureEnabled();
        List<FileEntry> out = new ArrayList<>(children.length);
        for (FileEntry child : children) {
            String name = child.getFileName();
            if (merge && child.isDirectory() && AppUtils.MARKER_FOLDER.equalsIgnoreCase(name)) {
                Collections.addAll(out, UriOps.enumFolderWithOptions(child.getUri(), showHidden, false, false, null, task));
            } else if (showHidden || name == null || !name.startsWith(".")) {
                out.add(child);
            }
        }
        return out.toArray(new FileEntry[0]);
    }
}
