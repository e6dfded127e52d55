/*
 * Describes which files the video player accepts. Its allowed extensions and MIME types come from
 * configuration read once when the class is initialized. A separate fixed default list is used
 * only by filterVideoExtensions to narrow other extension lists.
 */
package com.fenlerel.libfilemng.filters;

import com.fenlerel.office.Component;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class VideoPlayerFilesFilter extends FileExtFilter {
    public static final Set<String> defaultExtensions = setOf(new String[]{"mp4", "avi", "mkv", "m4v", "ts", "3gp"});
    /**
     * The configuration lookup runs once, at class initialization, and the same set is returned on
     * every call afterwards.
     */
    public static final Set<String> configuredExtensions = Component.getConfigSet("filetypes-fc", "VideoPlayer", "exts");
    public static final Set<String> configuredMimeTypes = unionOf(Component.getConfigSet("filetypes-fc", "VideoPlayer", "mimes"));

    // Keeps only the extensions that are in the default video list
    public static List<String> filterVideoExtensions(List<String> list) {
        // Order and duplicates of the input are kept, e.g. [mkv, flv, mp4, mkv] gives [mkv, mp4,
        // mkv]; an empty input gives an empty list.
        ArrayList<String> result = new ArrayList<>();
        for (String ext : list) {
            if (defaultExtensions.contains(ext)) {
                result.add(ext);
            }
        }
        return result;
    }

    @Override
    public Set<String> getAllowedExts() {
        return configuredExtensions;
    }

    @Override
    public Set<String> getAllowedMimes() {
        return configuredMimeTypes;
    }
}
