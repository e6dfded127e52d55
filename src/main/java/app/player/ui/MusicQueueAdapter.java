/*
 * A selection-aware list adapter for the play queue that keeps its own copy of the entries. On
 * insert, it updates the shared MusicService playlist and current song index together with the
 * visible list.
 */
package app.player.ui;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.browser.grid.EntryListener;
import app.browser.grid.ItemSelectionSetter;
import app.fileitems.FileEntry;
import app.navigation.Marker;
import app.ui.common.GenericMotionRecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.fenlerel.libfilemng.fragment.base.DirSort;
import com.fenlerel.libfilemng.fragment.base.DirViewMode;
import com.fenlerel.libfilemng.musicplayer.MusicService;
import com.fenlerel.libfilemng.musicplayer.Song;

import java.util.ArrayList;
import java.util.List;

public class MusicQueueAdapter extends ItemSelectionSetter {
   public MusicQueueAdapter(@NonNull Activity activity, @NonNull EntryListener listener, @Nullable Marker marker, @Nullable AppBarLayout appBarLayout, @Nullable GenericMotionRecyclerView recyclerView) {
      super(activity, listener, marker, appBarLayout, recyclerView);
   }

   @Override
   public void setEntries(@Nullable List<FileEntry> newEntries, DirViewMode viewMode, DirSort sort) {
      super.setEntries(newEntries, viewMode, sort);
      // Copying means later inserts and removals through this adapter do not write into the
      // caller's list. A null list leaves whatever the superclass set.
      if(newEntries != null) {
         this.entries = new ArrayList<>(newEntries);
      }

   }

   public void insertEntry(FileEntry entry, int position) {
      Song song = new Song(entry);
      MusicService.playlist.addSong(song, position);
      int currentIndex = MusicService.currentSongIndex;
      // Inserting at or before the current song's index pushes it down one, so the index follows it; e.g.
      // current 2, insert at 2, current becomes 3.
      if(position <= currentIndex) {
         MusicService.currentSongIndex = currentIndex + 1;
      }

      this.entries.add(position, entry);
      this.notifyItemInserted(position);
      // Appending at the end shifts nothing, so only an insert before the end renumbers every
      // entry's queue position to its index.
      if(position != this.entries.size() - 1) {
         for(int i = 0; i < this.entries.size(); ++i) {
            this.entries.get(i).setPositionInQueue(i);
         }
      }

   }
}
