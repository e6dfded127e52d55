/*
 * Builds a directory load result from MusicService.playlist, keeping playlist order and turning
 * each song into a MusicQueueEntry. A song with a source entry reuses that entry, and wraps it
 * unless it already is a MusicQueueEntry. A song without one is resolved from its stored Uri; any
 * song whose Uri is null or does not resolve is left out.
 */
package app.player.ui;

import android.net.Uri;

import app.browser.grid.BaseLibraryLoader;
import app.browser.grid.DirLoadResult;
import app.browser.grid.LoadParams;
import app.fileitems.FileEntry;
import app.resources2.UriOps;

import com.fenlerel.libfilemng.musicplayer.MusicQueueEntry;
import com.fenlerel.libfilemng.musicplayer.MusicService;
import com.fenlerel.libfilemng.musicplayer.Song;

import java.util.ArrayList;
import java.util.Iterator;

public class QueueSnapshotLoader extends BaseLibraryLoader {

    @Override
    public DirLoadResult loadData(LoadParams loadParams) throws Throwable {
        ArrayList<FileEntry> entries = new ArrayList<>();

        Iterator<Song> it = MusicService.playlist.songs.iterator();
        while (it.hasNext()) {
            Song song = it.next();

            if (song.sourceEntry != null) {

                if (song.sourceEntry instanceof MusicQueueEntry) {
                    entries.add(song.sourceEntry);
                    continue;
                } else {
                    entries.add(new MusicQueueEntry(song.sourceEntry));
                    continue;
                }

            } else {

                Uri u = song.entryUriHolder.uri;
                if (u == null) {
                    continue;
                }

                // This lookup runs once for each song that lacks an entry, during the load itself.
                FileEntry entry = UriOps.getEntrySafely(u, null, null);

                if (entry == null) {
                    continue;
                }

                entries.add(new MusicQueueEntry(entry));
            }
        }

        return new DirLoadResult(entries);
    }
}
