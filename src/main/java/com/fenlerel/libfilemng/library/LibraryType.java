/*
 * Defines every file library the browser can list. Each constant bundles an extension filter,
 * label and empty-list strings, icons, an optional color, an analytics action name and a library
 * URI built from the constant's name or its alias's name. Alias constants reuse a primary
 * library's URI, so fromUri maps their URIs back to the primary constant. The static allExtensions
 * set collects every extension the filters accept, and getLibraryInfo turns a library URI into the
 * title and empty message shown for it.
 */
package com.fenlerel.libfilemng.library;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.fileitems.FileEntry;
import app.resources2.AccountInfo;
import app.resources2.ColorResources;
import app.resources2.DrawableIds;
import app.resources2.StringResources;
import app.ui.AppContext;
import app.ui.common.DeviceUtils;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.libfilemng.filters.ApkFilesFilter;
import com.fenlerel.libfilemng.filters.ArchiveFilesFilter;
import com.fenlerel.libfilemng.filters.AudioFilesFilter;
import com.fenlerel.libfilemng.filters.DocumentsFilter;
import com.fenlerel.libfilemng.filters.FileExtFilter;
import com.fenlerel.libfilemng.filters.ImageFilesFilter;
import com.fenlerel.libfilemng.filters.VideoFilesFilter;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public enum LibraryType {
    image(new ImageFilesFilter(), StringResources.pictures_folder, StringResources.no_pictures_found, DrawableIds.ic_photo_colored, DrawableIds.ic_photo, ColorResources.analyzer2_pictures_textcolor, null, "pictures"),
    audio(new AudioFilesFilter(), StringResources.music_folder, StringResources.no_music_found, DrawableIds.ic_music_colored, DrawableIds.ic_music, ColorResources.analyzer2_music_textcolor, null, "music"),
    video(new VideoFilesFilter(), StringResources.videos_folder, StringResources.no_videos_found, DrawableIds.ic_video_colored, DrawableIds.ic_video, ColorResources.analyzer2_videos_textcolor, null, "videos"),
    archive(new ArchiveFilesFilter(), StringResources.archives_folder, StringResources.no_archives_found, DrawableIds.ic_archives_colored, DrawableIds.ic_archives, ColorResources.analyzer2_archives_textcolor, null, "archives"),
    document(new DocumentsFilter(), StringResources.documents_folder, StringResources.no_documents_found, DrawableIds.ic_documents_colored, DrawableIds.ic_documents, ColorResources.analyzer2_documents_textcolor, null, "documents"),
    apk(new ApkFilesFilter(), StringResources.apk_folder, StringResources.no_apk_found, DrawableIds.ic_apk_colored, DrawableIds.ic_apk_gray, ColorResources.analyzer2_apk_textcolor, null, "apk"),

    // Items for nav drawer
    image_nav_drawer(new ImageFilesFilter(), StringResources.pictures_folder, StringResources.no_pictures_found, DrawableIds.ic_photo_colored_nav_drawer, -1, -1, image, "pictures"),
    audio_nav_drawer(new AudioFilesFilter(), StringResources.music_folder, StringResources.no_music_found, DrawableIds.ic_music_colored_nav_drawer, -1, -1, audio, "music"),
    video_nav_drawer(new VideoFilesFilter(), StringResources.videos_folder, StringResources.no_videos_found, DrawableIds.ic_video_colored_nav_drawer, -1, -1, video, "videos"),
    document_nav_drawer(new DocumentsFilter(), StringResources.documents_folder, StringResources.no_documents_found, DrawableIds.ic_documents_colored_nav_drawer, -1, -1, document, "documents"),

    // For root dir loader.
    // The filters uses alternative icons and no color for them.
    archive_RootDirLoader(new ArchiveFilesFilter(), StringResources.archives_folder, StringResources.no_archives_found, DrawableIds.ic_zip, -1, -1, archive, "archives"),
    document_RootDirLoader(new DocumentsFilter(), StringResources.documents_folder, StringResources.no_documents_found, DrawableIds.ic_document_grey, -1, -1, document, "documents");

    /**
     * Library URI whose authority is the constant's name, or its alias's name, so image and
     * image_nav_drawer share one URI.
     */
    public final Uri uri;
    public final FileExtFilter filter;
    public final int labelRid;
    public final int emptyMessageRid;
    public final int iconRid;
    public final int grayIconRid;
    public final int colorRid;
    /**
     * Color value resolved from colorRid when the constant is built, or -1 when colorRid is -1.
     */
    public final int color;
    public final String analyticsAction;

    LibraryType(FileExtFilter filter, int labelRid, int emptyMessageRid, int iconRid, @Nullable int grayIconRid, @NonNull int colorRid, LibraryType alias, String analyticsAction) {
        this.analyticsAction = analyticsAction;
        this.filter = filter;
        this.labelRid = labelRid;
        this.emptyMessageRid = emptyMessageRid;
        this.iconRid = iconRid;
        this.grayIconRid = grayIconRid > -1 ? grayIconRid : iconRid;
        this.colorRid = colorRid;
        // This runs during enum class initialization, so the app context and its resources must be
        // available before LibraryType is first used.
        this.color = colorRid > -1 ? AppContext.get().getResources().getColor(colorRid) : -1;
        String authority = (alias != null) ? alias.name() : name();
        uri = FileEntry.LIBRARY_URI.buildUpon().authority(authority).build();
    }

    /**
     * Reads the constant back from the URI authority through valueOf, which throws for an
     * authority that names no constant. A scheme other than lib fails the first check and returns
     * null.
     */
    @NonNull
    public static LibraryType fromUri(Uri uri) {
        if (!Debug.check("lib".equals(uri.getScheme())))
            return null;

        LibraryType type = valueOf(uri.getAuthority());
        Debug.check(type != null);
        return type;
    }

    /**
     * The title comes from the library's label. In TV mode the empty message is the generic
     * no_files_found_tv string instead of the library's own.
     */
    public static AccountInfo getLibraryInfo(Uri uri) {
        LibraryType type = fromUri(uri);
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.titleRid = type.labelRid;

        if (DeviceUtils.isTvMode()) {
            accountInfo.emptyMessageRid = StringResources.no_files_found_tv;
        } else {
            accountInfo.emptyMessageRid = type.emptyMessageRid;
        }

        return accountInfo;
    }

    /**
     * Read-only union of the allowed extensions of all constants. Duplicates across filters, such
     * as those of image and image_nav_drawer, collapse into one entry.
     */
    public final static Set<String> allExtensions;
    static {
        Set<String> allExtensions0 = new HashSet<>();
        for (LibraryType type : LibraryType.values())
            allExtensions0.addAll(type.filter.getAllowedExts());
        allExtensions = Collections.unmodifiableSet(allExtensions0);
    }
}
