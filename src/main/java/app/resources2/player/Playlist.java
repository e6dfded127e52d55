package app.resources2.player;

import com.fenlerel.libfilemng.musicplayer.Song;

import java.util.ArrayList;
import java.util.List;

/**
 * The music service's queue. userAction is set when the user changed the queue by hand.
 */
public class Playlist {
    public final List<Song> songs = new ArrayList<>();
    public boolean userAction;
    /** True until playback of the queue has started. */
    public boolean idle = true;

    public void setSongs(List<Song> items) {
        songs.clear();
        if (items != null)
            songs.addAll(items);
    }

    /** position -1, or past the end, appends. */
    public void addSong(Song song, int position) {
        if (position < 0 || position > songs.size())
            songs.add(song);
        else
            songs.add(position, song);
    }

    public void add(Song song, int position) {
        addSong(song, position);
    }
}
