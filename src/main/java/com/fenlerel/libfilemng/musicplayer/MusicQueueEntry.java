package com.fenlerel.libfilemng.musicplayer;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources2.DrawableIds;
import app.browser.grid.EntryViewHolder;
import app.resources2.ViewIds;
import app.player.ui.MusicControllerView;
import app.resources2.UriOps;
import app.fileitems.FileEntry;
import app.util.DialogUtils;

import com.fenlerel.libfilemng.entry.SpecialEntry;

/**
 * Queue row wrapping a library entry; metadata is copied at construction, while artist, title,
 * URIs, size and thumbnail are read from originalEntry on each call.
 */
public class MusicQueueEntry extends SpecialEntry {
    public String ext;
    public String name;
    public long duration;
    public FileEntry originalEntry;

    public MusicQueueEntry(FileEntry originalEntry) {
        super(originalEntry.getName(), originalEntry.getIcon(), UriOps.resolveEntryUri(originalEntry.getUri(), originalEntry), null);
        name = originalEntry.getName();
        ext = originalEntry.getExtension();
        duration = originalEntry.getDuration();
        this.originalEntry = originalEntry;
        // The queue position tells apart repeated copies of the same file in the queue;
        // getTimestamp and isCurrentlyPlaying depend on it.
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
        // Properties shows the wrapped entry so real file details appear; every other action acts
        // on this queue row.
        if (selectedItemId == ViewIds.properties) {
            return originalEntry;
        } else {
            return this;
        }
    }

    @Override
    public void bindViewHolder(EntryViewHolder viewHolder) {
        super.bindViewHolder(viewHolder);
        // Compact rows get only the base binding: no extension, duration or drag handle.
        if(viewHolder.owner.compactMode) return;

        if (viewHolder.getExtensionView() != null && !TextUtils.isEmpty(ext)) {
            viewHolder.getExtensionView().setVisibility(View.VISIBLE);
            viewHolder.getExtensionView().setText(ext.toUpperCase());
        }

        if (viewHolder.getDurationContainer() != null) {
            viewHolder.getDurationIcon().setImageResource(DrawableIds.ic_duration);
            viewHolder.getDurationContainer().setVisibility(View.VISIBLE);
            viewHolder.getDurationIcon().setVisibility(View.VISIBLE);
        }

        if (viewHolder.getDurationText() != null) {
            String s;
            // A zero duration is treated as unknown and shown as a placeholder rather than a
            // formatted time.
            if (duration == 0) {
                s = "--:--";
            } else {
                s = MusicControllerView.formatTime(duration);
            }

            viewHolder.getDurationText().setText(s);
            viewHolder.getDurationText().setVisibility(View.VISIBLE);
        }

        if (viewHolder.getDragHandle() != null) {
            viewHolder.getDragHandle().setImageDrawable(DialogUtils.getDrawable(DrawableIds.ic_drag));
            viewHolder.getDragHandle().setVisibility(View.VISIBLE);
            // The handle is drawn but disabled here; dragging is handled by the touch helper
            // attached in the fragment.
            viewHolder.getDragHandle().setEnabled(false);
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
     * Returning the queue position lets the fragment's fixed Modified sort order rows by their
     * place in the queue.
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

    @Override
    public boolean isCurrentlyPlaying() {
        Song currentlyPlayingSong = MusicService.getCurrentSong();
        if (currentlyPlayingSong == null) {
            return false;
        }

        FileEntry source = currentlyPlayingSong.sourceEntry;
        if (source == null) {
            return false;
        }

        // The same file may sit in the queue more than once, so the playing song's queue position
        // must also match.
        return super.isCurrentlyPlaying() && positionInQueue == source.getPositionInQueue();
    }
}
