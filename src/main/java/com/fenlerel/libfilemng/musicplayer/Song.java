/*
 * Holds one playable track in serializable form: a resolved content-or-HTTP URI, the source
 * entry's URI, and preformatted display strings. The source entry is transient, so after
 * deserialization only the URIs and strings remain. Equality compares content URIs and, when both
 * songs still have source entries, also their queue positions, so one file queued twice gives two
 * distinct songs. The static helpers decide playability from the extension filter or from a music
 * MIME check.
 */
package com.fenlerel.libfilemng.musicplayer;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.player.ui.MusicControllerView;
import app.resources2.UriOps;
import app.fileitems.FileEntry;
import app.util.DialogUtils;
import app.about.PackageUtils;

import com.fenlerel.android.UriHolder;

import java.io.Serializable;

/**
 * Represents a song.
 */
public class Song implements Serializable {

    /**
     * Fixed so saved instances stay readable by later builds while the value is unchanged.
     */
    public static final long serialVersionUID = -503661578390801338L;
    public final UriHolder contentOrHttpUriHolder = new UriHolder();
    @NonNull
    public String fileName;

    /**
     * Entry the song was created from, if any.
     */
    public transient FileEntry sourceEntry;


    /**
     * Uri of sourceEntry.
     */
    public final UriHolder entryUriHolder = new UriHolder();

    public String extension;

    public String artist;
    public String title;
    /**
     * Stored as text already formatted by MusicControllerView.formatTime, not as a number.
     */
    public String duration;

    public Song(FileEntry entryFromLibrary) {
        // The playback URI is resolved from the entry alone, while entryUriHolder keeps the
        // entry's raw getUri value.
        contentOrHttpUriHolder.uri = UriOps.resolveEntryUri(null, entryFromLibrary);
        title = entryFromLibrary.getTitle();
        artist = entryFromLibrary.getArtist();
        duration = MusicControllerView.formatTime(entryFromLibrary.getDuration());
        // If either tag is empty, both are replaced: e.g. title "Intro" with an empty artist
        // becomes the display name with artist null.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(artist)) {
            title = entryFromLibrary.getDisplayName();
            artist = null;
        }
        fileName = entryFromLibrary.getName();
        sourceEntry = entryFromLibrary;
        entryUriHolder.uri = entryFromLibrary.getUri();
        this.extension = entryFromLibrary.getExtension();
    }

    public Song(Uri uri, String title, String album, long duration, String filename, String extension) {
        this.contentOrHttpUriHolder.uri = uri;
        this.title = title;
        this.duration = MusicControllerView.formatTime(duration);
        this.fileName = filename;
        artist = null;
        this.extension = extension;
    }

    public static boolean isSupportedExtension(String fileExtension) {
        // A match level of -1 from the player's filter means the extension is not supported.
        return MusicPlayerLogic.tryToPlayFilter.getMatchLevel(fileExtension) != -1;
    }

    public static boolean isPlayable(FileEntry fe) {
        // A missing extension is rejected before either check runs, even if the MIME type would
        // have matched.
        if (fe.getExtension() == null) {
            return false;
        }

        boolean isSupportedExtension = isSupportedExtension(fe.getExtension());

        return (isSupportedExtension || PackageUtils.isMusicType(fe.getExtension(), fe.getMimeType()));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Song)) {
            return false;
        }
        Song other = (Song) o;
        FileEntry otherSourceContentFile = other.sourceEntry;
        FileEntry sourceEntry0 = this.sourceEntry;
        boolean sameContentUri = DialogUtils.urisEqual(contentOrHttpUriHolder.uri,
                other.contentOrHttpUriHolder.uri);
        // Songs restored from storage have no source entry, so for them only the content URI is
        // compared.
        if (otherSourceContentFile != null && sourceEntry0 != null) {
            // Check both.
            return sameContentUri && otherSourceContentFile.getPositionInQueue() == sourceEntry0.getPositionInQueue();
        } else {
            // Check content uri is enough.
            return sameContentUri;
        }
    }

    @Override
    public int hashCode() {
        return contentOrHttpUriHolder.hashCode();
    }
}
