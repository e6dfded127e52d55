package com.fenlerel.libfilemng.servers;

import androidx.annotation.Nullable;

import app.fileitems.FileEntry;
import app.filemng.support.FileFilters;

import com.fenlerel.libfilemng.filters.FileExtFilter;

import java.io.File;

/**
 * Which files and entries the listings show: hidden (dot) names only while hidden files are shown,
 * never the app's own marker files, and with a filter only the files it accepts. The rules are
 * those of app.filemng.support.FileFilters, which this delegates to.
 */
public final class VisibilityChecker {

    private VisibilityChecker() {
    }

    /** A readable file or folder whose name the listing shows. */
    public static boolean isListableFile(File file) {
        return FileFilters.isFileVisible(file);
    }

    /** A dot name, shown only while hidden files are shown. */
    public static boolean isHiddenFile(File file) {
        String name = file.getName();
        return name.length() > 0 && name.charAt(0) == '.';
    }

    public static boolean isListableName(String name, boolean isDir) {
        return FileFilters.isNameVisible(name, isDir, null, false);
    }

    /** A visible entry that the filter accepts (folders always pass the filter). */
    public static boolean matchesFilter(FileEntry entry, @Nullable FileExtFilter filter) {
        return FileFilters.isVisible(entry, filter);
    }

    public static boolean isVisibleEntryFiltered(FileEntry entry, @Nullable FileExtFilter filter) {
        return FileFilters.isVisible(entry, filter);
    }
}
