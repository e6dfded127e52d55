/*
 * Supplies a file filter that admits video files by a fixed extension list and a fixed MIME list,
 * and names the string resource shown when a folder holds none; one shared instance is exposed.
 */
package com.fenlerel.libfilemng.filters;

import android.annotation.SuppressLint;

import app.resources2.StringResources;

import java.util.Set;

@SuppressLint("ParcelCreator")
public class VideoFilesFilter extends FileExtFilter {
    public static final Set<String> videoExtensions = setOf(new String[]{"mp4", "avi", "mkv", "wmv"});
    public static final Set<String> videoMimeTypes = setOf(new String[]{"video/"});
    /**
     * Shared instance that callers can use instead of constructing a new filter.
     */
    public static final VideoFilesFilter INSTANCE = new VideoFilesFilter();

    @Override
    public Set<String> getAllowedExts() {
        return videoExtensions;
    }

    @Override
    public Set<String> getAllowedMimes() {
        return videoMimeTypes;
    }

    @Override
    public int getEmptyMessageId() {
        return StringResources.no_video_files;
    }
}
