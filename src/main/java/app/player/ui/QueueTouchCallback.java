/*
 * Drives the queue list's touch gestures: a long-press drag reorders songs, a rightward swipe
 * removes one, and a snackbar then offers undo. Each gesture edits the adapter's entries, the
 * FileEntry queue positions, MusicService.playlist and MusicService.currentSongIndex together. It
 * then pushes the adapter list back with MusicService.setPlaylistItems, so the playlist and the
 * view keep one order. During a swipe, onChildDraw paints a red strip with a white delete icon
 * behind the item.
 */
package app.player.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.browser.grid.EntryListener;
import app.fileitems.FileEntry;
import app.resources2.AttrResources;
import app.resources2.ColorResources;
import app.resources2.DrawableIds;
import app.resources2.StringResources;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.util.DialogUtils;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.fenlerel.libfilemng.fragment.base.DirFragment;
import com.fenlerel.libfilemng.musicplayer.MusicService;
import com.fenlerel.libfilemng.musicplayer.Song;

import java.util.Collections;
import java.util.List;

public class QueueTouchCallback extends ItemTouchHelper.Callback {
   public MusicQueueAdapter adapter;
   public Drawable deleteIcon;
   public int errorColor;
   public int iconHeight;
   public int iconWidth;
   public Context context;
   public Paint clearPaint;
   public ColorDrawable background;

   public QueueTouchCallback(Context context, MusicQueueAdapter adapter) {
      this.context = context;
      this.background = new ColorDrawable();
      // The color, icon and icon size are resolved once here because onChildDraw runs on every
      // frame of a swipe.
      this.errorColor = AppContext.get().getResources().getColor(ColorResources.red_error);
      Paint paint = this.clearPaint = new Paint();
      Mode clearMode = Mode.CLEAR;
      PorterDuffXfermode xfermode = new PorterDuffXfermode(clearMode);
      // The CLEAR transfer mode makes any shape drawn with this paint erase to transparent.
      paint.setXfermode(xfermode);
      Drawable icon = DialogUtils.getDrawable(context, DrawableIds.ic_delete_from_list);
      this.deleteIcon = icon;
      Drawable tintedIcon = this.deleteIcon;
      int whiteRes = ColorResources.white;
      int white = ContextCompat.getColor(context, whiteRes);
      Mode srcInMode = Mode.SRC_IN;
      // SRC_IN keeps the icon's shape but paints it fully white so it shows on the red background.
      tintedIcon.setColorFilter(white, srcInMode);
      this.iconWidth = this.deleteIcon.getIntrinsicWidth();
      this.iconHeight = this.deleteIcon.getIntrinsicHeight();
      this.adapter = adapter;
   }

   /**
    * Puts a swiped entry back at its old position. insertEntry re-adds it to the playlist and the
    * adapter and moves the current index past it if needed; the playlist is then resynced from the
    * adapter and the fragment is refreshed.
    */
   public void undoRemove(FileEntry fileEntry, int position, DirFragment fragment, View v) {
      adapter.insertEntry(fileEntry, position);
      this.adapter.notifyDataSetChanged();
      MusicService.setPlaylistItems(this.adapter.entries);
      AppHooks.runOnUiThread(fragment.refreshRunnable);
   }

   @Override
   public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder) {
      // Drag flags 3 are UP and DOWN, and swipe flag 8 is RIGHT, which matches the background
      // growing from the item's left edge.
      return ItemTouchHelper.Callback.makeMovementFlags(3, 8);
   }

   @Override
   public boolean isLongPressDragEnabled() {
      return true;
   }

   @Override
   public void onChildDraw(@NonNull Canvas canvas, @NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
      super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
      // Action state 2 is dragging, so only swiping and settling get the custom background.
      if(actionState != 2) {
         View itemView = viewHolder.itemView;
         int itemHeight = itemView.getHeight();
         // a swipe that returned to rest without being active clears the area instead of drawing the delete background
         boolean isCanceled = dX == 0.0F && !isCurrentlyActive;

         if(!isCanceled) {
            this.background.setColor(this.errorColor);
            ColorDrawable swipeBackground = this.background;
            int left = itemView.getLeft();
            int top = itemView.getTop();
            int right = itemView.getLeft() + (int)dX;
            int bottom = itemView.getBottom();
            swipeBackground.setBounds(left, top, right, bottom);
            this.background.draw(canvas);
            int itemTop = itemView.getTop();
            // One margin centers the icon vertically and insets it by the same amount from the
            // left. For example, an item 72 px high with a 24 px icon gives margin 24, so the icon
            // spans left+24 to left+48 and top+24 to top+48.
            int margin = (itemHeight - this.iconHeight) / 2;
            int iconTop = itemTop + margin;
            int iconLeft = itemView.getLeft() + margin;
            int itemLeft = itemView.getLeft();
            int width = this.iconWidth;
            this.deleteIcon.setBounds(iconLeft, iconTop, itemLeft + margin + width, iconTop + this.iconHeight);
            this.deleteIcon.draw(canvas);
         } else {
            float left = (float)itemView.getLeft();
            float top = (float)itemView.getTop();
            float right = (float)itemView.getLeft() + dX;
            float bottom = (float)itemView.getBottom();
            canvas.drawRect(left, top, right, bottom, this.clearPaint);
         }

         super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
      }

   }

   @Override
   public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder, @NonNull ViewHolder target) {
      int fromPosition = viewHolder.getAdapterPosition();
      int toPosition = target.getAdapterPosition();
      List<FileEntry> entries = this.adapter.entries;
      // The dragged entry moves one slot at a time through adjacent swaps. Each step swaps the two
      // queue positions and fixes currentSongIndex so it keeps pointing at the same song. For
      // example, moving 0 to 2 while song 1 plays: the first swap carries the playing song to 0,
      // the second touches only 1 and 2, so the index ends at 0.
      if(fromPosition < toPosition) {
         int next;
         for(int i = fromPosition; i < toPosition; i = next) {
            FileEntry entry = entries.get(i);
            next = i + 1;
            entry.setPositionInQueue(next);
            FileEntry nextEntry = entries.get(next);
            nextEntry.setPositionInQueue(i);
            Collections.swap(entries, i, next);
            int currentIndex = MusicService.currentSongIndex;
            if(currentIndex == i) {
               MusicService.currentSongIndex = next;
            } else if(currentIndex == next) {
               MusicService.currentSongIndex = i;
            }
         }
      } else {
         int previous;
         for(int i = fromPosition; i > toPosition; i = previous) {
            FileEntry entry = entries.get(i);
            previous = i - 1;
            entry.setPositionInQueue(previous);
            FileEntry previousEntry = entries.get(previous);
            previousEntry.setPositionInQueue(i);
            Collections.swap(entries, i, previous);
            int currentIndex = MusicService.currentSongIndex;
            if(currentIndex == i) {
               MusicService.currentSongIndex = previous;
            } else if(currentIndex == previous) {
               MusicService.currentSongIndex = i;
            }
         }
      }

      // The playlist is rebuilt from the reordered adapter list after all the swaps, before the
      // view is told about the move.
      MusicService.setPlaylistItems(entries);
      this.adapter.notifyItemMoved(fromPosition, toPosition);
      return true;
   }

   @Override
   public void onSwiped(@NonNull ViewHolder viewHolder, int direction) {
      // The Song built here is used both to compare with the current song and to remove from the
      // playlist via List.remove(Object), so both depend on Song equality matching the queued
      // song.
      int position = viewHolder.getAdapterPosition();
      FileEntry entry = this.adapter.entries.get(position);
      MusicQueueAdapter queueAdapter = this.adapter;
      Song song = new Song(entry);
      int size = MusicService.playlist.songs.size();
      Song currentSong = MusicService.getCurrentSong();
      boolean wasCurrent;
      // Removing the playing song counts as a switch only when other songs remain; removing the
      // only song falls to the stop path below.
      if(song.equals(currentSong)) {
         if(size > 1) {
            wasCurrent = true;
         } else {
            wasCurrent = false;
         }
      } else {
         wasCurrent = false;
      }

      MusicService.playlist.songs.remove(song);
      // The entry's stored queue position, not the adapter position, decides whether the current
      // index shifts. For example, removing position 1 while 3 plays makes the current index 2.
      int offset = (int) entry.getPositionInQueue();
      int currentIndex = MusicService.currentSongIndex;
      if(offset < currentIndex) {
         MusicService.currentSongIndex = currentIndex - 1;
      }

      if(wasCurrent) {
         // When the current song is removed, the current index is left unchanged, so the song that
         // slid into the removed slot now sits there and is played. When the removed song was the
         // last one, playNext is used instead.
         if(position < size - 1) {
            MusicService.playCurrentSong();
         } else {
            MusicService.playNext();
         }
      }

      queueAdapter.entries.remove(entry);

      // Positions are renumbered to match adapter indices again, for later moves, swipes and undo.
      for(int i = 0; i < queueAdapter.entries.size(); ++i) {
         queueAdapter.entries.get(i).setPositionInQueue(i);
      }

      queueAdapter.notifyItemRemoved(position);
      this.adapter.notifyDataSetChanged();
      MusicService.setPlaylistItems(this.adapter.entries);
      // An emptied playlist resets the playback state and stops the service.
      if(MusicService.playlist.songs.size() == 0) {
         MusicService.resetPlaybackState();
         MusicService.stopAndClear();
      }

      EntryListener host = this.adapter.host;
      // The refresh and the snackbar need a DirFragment host; with any other host the removal
      // stands and no undo is offered.
      if(host instanceof DirFragment) {
         DirFragment fragment = (DirFragment)host;
         AppHooks.runOnUiThread(fragment.refreshRunnable);
         View anchorView = fragment.rootView;
         String message = AppContext.get().getResources().getString(StringResources.music_player_queue_snackbar_message_v2);
         // Duration 0 is Snackbar.LENGTH_LONG.
         Snackbar snackbar = Snackbar.make(anchorView, message, 0);
         int backgroundRes = DrawableIds.vault_snackbar_background;
         snackbar.getView().setBackgroundResource(backgroundRes);
         MarginLayoutParams layoutParams = (MarginLayoutParams)snackbar.getView().getLayoutParams();
         int margin = AppHooks.dpToPx(8.0F);
         layoutParams.setMargins(margin, margin, margin, margin);
         snackbar.getView().setLayoutParams(layoutParams);
         String undoText = AppContext.get().getResources().getString(StringResources.undo);
         // Undo captures the entry and the adapter position it was swiped from.
         snackbar.setAction(undoText, (clickedView) -> {
            this.undoRemove(entry, position, fragment, clickedView);
         });
         TypedValue accentValue = new TypedValue();
         this.context.getTheme().resolveAttribute(AttrResources.colorAccent, accentValue, true);
         int accentColor = accentValue.data;
         // The action button is reached by casting the snackbar's first child to its content
         // layout, then tinted with the theme's accent color.
         SnackbarContentLayout contentLayout = (SnackbarContentLayout)((ViewGroup)snackbar.getView()).getChildAt(0);
         Button actionView = contentLayout.getActionView();
         actionView.setTextColor(accentColor);
         snackbar.show();
      }

   }
}
