/*
 * Shows a local audio file in a music list, with its extension in upper case and its duration, and
 * hides the description line in list mode. The display name starts as the file name without its
 * extension and becomes "artist - title" or "title" once setAudioMetadata supplies usable tags.
 */
package com.fenlerel.fc_common.library;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import app.ui.common.ViewUtils;
import com.fenlerel.libfilemng.entry.FileListEntry;
import app.fileitems.FileEntry;
import com.fenlerel.util.FileUtils;

import format.TimeFormat;

import java.io.File;

import app.browser.grid.EntryViewHolder;
import com.fenlerel.libfilemng.fragment.base.DirViewMode;

public class LibraryLocalMusicEntry extends FileListEntry
{
    private String artist;
    private String title;
    private long duration;
    private String ext;
    private String nameNoExt;

    public LibraryLocalMusicEntry(@NonNull File file)
    {
        super(file);
        setLayoutResId(com.fenlerel.filemao.R.layout.music_category_entry_layout);
        String name = super.getName();
        // For "song.mp3", ext is ".mp3" and nameNoExt is "song"; the dot is then removed, giving
        // "mp3". When ext is empty, nameNoExt keeps the whole name.
        ext = FileUtils.getExtensionWithDot(name);
        nameNoExt = name.substring(0, name.length() - ext.length());

        if (!ext.isEmpty()) {
            ext = ext.substring(1);
        }
    }

    @Override
    public void bindViewHolder(EntryViewHolder holder)
    {
        super.bindViewHolder(holder);
        // Grid mode keeps the base binding and skips the music details.
        if (holder.adapter.viewMode == DirViewMode.Grid) {
            return;
        }

        ViewUtils.hide(holder.getDescription());
        if (holder.getExtensionView() != null && !TextUtils.isEmpty(ext)) {
            holder.getExtensionView().setText(ext.toUpperCase());
        }
        if (holder.getDurationLayout() != null) {
            holder.getDurationIcon().setImageResource(com.fenlerel.filemao.R.drawable.ic_duration);
            holder.getDurationLayout().setVisibility(View.VISIBLE);
            holder.getDurationIcon().setVisibility(View.VISIBLE);
        }
        if (holder.getDurationView() != null) {
            // duration stays 0 until setAudioMetadata sets it.
            long mSecond = duration;
            String s = TimeFormat.formatDuration(mSecond);

            holder.getDurationView().setText(s);
            holder.getDurationView().setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    public FileEntry createCopy(int inSDK)
    {
        // The copy is a plain file entry, so music metadata and the display name are not carried
        // over; its constructor reads the file's info.
        return new FileListEntry(_file);
    }

    @Override
    public boolean isRenameSupported()
    {
        // Renaming is refused for music entries.
        return false;
    }

    @Override
    public String getTitle()
    {
        return title;
    }

    @Override
    public long getDuration()
    {
        return duration;
    }

    @Override
    public String getExtension()
    {
        return ext;
    }

    @Override
    public void setAudioMetadata(String artist, String title, long duration)
    {
        this.artist = artist;
        this.title = title;
        this.duration = duration;

        // Empty values and "<unknown>" tags leave the file-based name unchanged: artist "A" with
        // title "T" gives "A - T", and a title alone gives "T".
        if (!TextUtils.isEmpty(title) && !title.equals("<unknown>")) {
            if (!TextUtils.isEmpty(artist) && !artist.equals("<unknown>")) {
                nameNoExt = artist + " - " + title;
            } else {
                nameNoExt = title;
            }
        }
    }

    @Override
    public String getName()
    {
        return nameNoExt;
    }

    @Override
    public String getArtist()
    {
        return artist;
    }
}
