/*
 * Wraps a library FileEntry as a row of the music queue. The constructor copies the name,
 * extension, duration and queue position once; title, artist, size, thumbnail, readability and
 * URIs are read live from the wrapped entry on every call. getTimestamp reports the queue position
 * instead of a time, so anything ordering entries by timestamp orders them by queue position.
 * isPlaying marks a row only when the song MusicService reports as current came from the same
 * queue position.
 */
package com.fenlerel.libfilemng.musicplayer;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources2.DrawableIds;
import com.fenlerel.filemao.R;
import app.browser.grid.EntryViewHolder;
import app.resources2.ViewIds;
import app.player.ui.MusicControllerView;
import app.resources2.UriOps;
import app.fileitems.FileEntry;
import app.util.DialogUtils;

import com.fenlerel.libfilemng.entry.SpecialEntry;

public class MusicQueueEntry extends SpecialEntry {
    public String ext;
    public String name;
    public long duration;
    public FileEntry originalEntry;

    /**
     * Passes the name, icon and a URI resolved by UriOps to the base entry; the URI reported by
     * getUri later is the wrapped entry's raw one, not this resolved one.
     */
    public MusicQueueEntry(FileEntry originalEntry) {
        super(originalEntry.getName(), originalEntry.getIcon(), UriOps.resolveEntryUri(originalEntry.getUri(), originalEntry), null);
        name = originalEntry.getName();
        ext = originalEntry.getExtension();
        duration = originalEntry.getDuration();
        this.originalEntry = originalEntry;
        // positionInQueue is inherited; getTimestamp and isPlaying both depend on it being copied
        // here.
        this.positionInQueue = originalEntry.getPositionInQueue();
        makeIconWhite = false;
    }

    @Override
    public String getArtist() {
        return originalEntry.getArtist();
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    @NonNull
    public FileEntry getEntryFor(int selectedItemId) {
        // The properties action gets the wrapped library entry, so it shows the real file's
        // details; every other action gets this wrapper.
        if (selectedItemId == ViewIds.properties) {
            return originalEntry;
        } else {
            return this;
        }
    }

    @Override
    public void bindViewHolder(EntryViewHolder viewHolder) {
        super.bindViewHolder(viewHolder);
        // The queue row shows the extension; the rows' layouts carry no duration or drag-handle
        // views (no such ids in the app's resources), so those are not bound.
        TextView extensionView = viewHolder.findViewById(R.id.file_name_ext);
        // The extension is shown upper-cased, e.g. "mp3" becomes "MP3"; with no extension or no
        // such view, the view is left as it was.
        if (extensionView != null && !TextUtils.isEmpty(ext)) {
            extensionView.setVisibility(View.VISIBLE);
            extensionView.setText(ext.toUpperCase());
        }
    }

    @Nullable
    @Override
    public Bitmap getThumbnail(int width, int height) {
        return originalEntry.createThumbnail(width, height);
    }

    @Override
    public long getFileSize() {
        return originalEntry.getFileSize();
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public String getExtension() {
        return ext;
    }

    /**
     * Returns the queue position, e.g. 4 for the fifth song, not a time value.
     */
    @Override
    public long getTimestamp() {
        return positionInQueue;
    }

    @Override
    public String getTitle() {
        return originalEntry.getTitle();
    }

    @Override
    public Uri getUri() {
        return originalEntry.getUri();
    }

    @Override
    public boolean isReadable() {
        return originalEntry.isReadable();
    }

    @Override
    public Uri getRealUri() {
        return originalEntry.getRealUri();
    }

    /**
     * Returns false when nothing is current or the current song has no source entry, such as a
     * deserialized Song whose transient sourceEntry is gone.
     */
    @Override
    public boolean isPlaying() {
        Song currentlyPlayingSong = MusicService.getCurrentSong();
        if (currentlyPlayingSong == null) {
            return false;
        }

        FileEntry source = currentlyPlayingSong.sourceEntry;
        if (source == null) {
            return false;
        }

        // The position check separates copies of one file: with the same track at positions 2 and
        // 5 and position 5 playing, only the row at 5 is marked.
        return super.isPlaying() && positionInQueue == source.getPositionInQueue();
    }
}
