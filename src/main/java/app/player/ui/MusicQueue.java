/*
 * Keeps the ordered song list of a play queue, plus static helpers that fill a queue from
 * directory listings. addSong writes each song's queue position onto its FileEntry, and rewrites
 * the positions of later songs when an insert shifts them, so entry positions follow list indices.
 * addToQueue inserts right after MusicService.currentSongIndex in the shared
 * MusicService.playlist, while playEntries hands a whole list to MusicPlayerLogic to start
 * playback. The clearPending flag defers emptying the list until the next addSong.
 */
package app.player.ui;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.browser.grid.DirLoadResult;
import app.browser.grid.ListSorter;
import app.fileitems.FileEntry;
import app.inapp.googleplay.IntentUtils;
import app.resources2.ResourceIds;
import app.resources2.StringResources;
import app.ui.AppContext;
import app.ui.AppHooks;

import com.fenlerel.libfilemng.fragment.base.DirFragment;
import com.fenlerel.libfilemng.fragment.base.DirSort;
import com.fenlerel.libfilemng.musicplayer.MusicPlayerLogic;
import com.fenlerel.libfilemng.musicplayer.MusicQueueEntry;
import com.fenlerel.libfilemng.musicplayer.MusicService;
import com.fenlerel.libfilemng.musicplayer.Song;

import java.util.ArrayList;
import java.util.List;

public class MusicQueue {
    public List<Song> songs;
    public boolean clearPending;

    /**
     * Returns the loaded entries whose parent Uri equals dirUri, sorted by name. It returns null
     * when the fragment's loader has no result or no entry list.
     */
    public static List<FileEntry> findEntriesByUri(Uri dirUri, DirFragment fragment) {
        DirLoadResult dirLoadResult = fragment.getLoaderController().copyResult();
        if (dirLoadResult == null) {
            return null;
        }
        // The filtered list is used when present, so whatever filtering produced it carries over;
        // otherwise all loaded entries are used.
        List<FileEntry> list = dirLoadResult.filteredEntries;
        if (list == null) {
            list = dirLoadResult.entries;
        }
        if (list == null) {
            return null;
        }
        ArrayList<FileEntry> out = new ArrayList<>();
        for (FileEntry entry : list) {
            Uri p = entry.getParentUri();
            if (p.equals(dirUri)) {
                out.add(entry);
            }
        }
        ListSorter.sortEntries(out, DirSort.Name, false);
        return out;
    }

    public static void addToQueue(List<FileEntry> entries, DirSort sort, boolean shuffle) {
        int insertIndex = MusicService.currentSongIndex;
        // A current index of -1 still goes ahead and inserts at 0; anything lower aborts with no
        // songs added and no toast. For example, current index 2 puts three new songs at 3, 4 and
        // 5, right after the playing song.
        if (insertIndex < -1) {
            return;
        }
        insertIndex += 1;
        if (sort != null) {
            ListSorter.sortEntries(entries, sort, false);
        }
        List<FileEntry> toAdd = entries;
        if (shuffle) {
            // With shuffle set, the list returned by IntentUtils.wrapList is what gets queued, and
            // its size sets the toast count.
            toAdd = IntentUtils.wrapList(entries, 0);
        }
        for (FileEntry e : toAdd) {
            MusicQueueEntry queued = new MusicQueueEntry(e);
            MusicService.playlist.addSong(new Song(queued), insertIndex);
            insertIndex += 1;
        }
        Context ctx = AppContext.get();
        Resources res = AppContext.get().getResources();
        int count = toAdd.size();
        // count is passed twice: once to pick the plural form and once as the format argument.
        String msg = res.getQuantityString(ResourceIds.music_player_tracks_added_message, count, count);
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }

    public static void playEntries(
            Uri dirUri,
            List<FileEntry> entries,
            DirFragment fragment,
            DirSort sort,
            boolean shuffle) {
        MusicPlayerLogic logic = fragment.container.getMusicPlayerLogic();
        if (sort != null) {
            ListSorter.sortEntries(entries, sort, false);
        }
        List<FileEntry> toUse = shuffle ? IntentUtils.wrapList(entries, 0) : entries;
        List<Song> songs = logic.buildSongList(toUse);
        // When no entry produced a song, a toast is shown and playback is left untouched.
        if (songs.isEmpty()) {
            AppContext.showLongToast(StringResources.dropbox_stderr);
            return;
        }
        Song first = songs.get(0);
        FileEntry startEntry = first.sourceEntry;
        logic.startPlayback(songs, startEntry, dirUri, false, false);
        AppHooks.runOnUiThread(fragment.resumedRunnable);
    }

    public MusicQueue() {
        this.songs = new ArrayList<>();
        this.clearPending = false;
    }

    public boolean addSong(Song song, int targetIndex) {
        // A pending clear is applied here, so the first song added afterwards starts a new list.
        if (this.clearPending) {
            this.songs.clear();
            this.clearPending = false;
        }
        FileEntry entry = song.sourceEntry;
        int listSize = this.songs.size();
        int effectiveIndex = targetIndex;
        // An index past the end is clamped so the song is appended; for example, target 7 on a
        // 3-song list becomes 3.
        if (targetIndex >= listSize) {
            effectiveIndex = listSize;
        }
        if (entry != null) {
            long sortKey;
            // Only -1 means append; the entry's queue position records where it will land.
            if (effectiveIndex != -1) {
                sortKey = effectiveIndex;
            } else {
                sortKey = this.songs.size();
            }
            entry.setPositionInQueue(sortKey);
        }
        if (effectiveIndex != -1) {
            this.songs.add(effectiveIndex, song);
            // Songs behind the insert move down one, so their positions are rewritten; songs
            // without a sourceEntry are skipped. E.g. inserting at 1 into 3 songs renumbers indices 2
            // and 3.
            for (int i = effectiveIndex + 1; i < this.songs.size(); ++i) {
                Song shiftedSong = this.songs.get(i);
                FileEntry shiftedEntry = shiftedSong.sourceEntry;
                if (shiftedEntry != null) {
                    shiftedEntry.setPositionInQueue(i);
                }
            }
            return true;
        }
        // Only index -1 reaches this append. The entry's position was already set to the old size,
        // which is where the song lands.
        return this.songs.add(song);
    }

    public void setSongs(@Nullable List<Song> songList) {
        // null becomes a new empty list. A non-null list is stored as given, not copied, so later
        // addSong calls change the caller's list too; clearPending is left unchanged.
        if (songList == null) {
            songList = new ArrayList<Song>();
        }
        this.songs = songList;
    }
}
