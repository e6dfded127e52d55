/*
 * Serializable snapshot of the music player: the queued songs, the current song's index, player
 * state, controller mode, playback position and duration, and two URI holders. toString prints the
 * first holder's URI and the song count, or "NULL" when the list is null.
 */
package com.fenlerel.libfilemng.musicplayer;

import com.fenlerel.android.UriHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StoreMusicProgress implements Serializable {

    public static final long serialVersionUID = 1606272359875610050L;
    public List<Song> songs = new ArrayList<>();
    public final UriHolder holder = new UriHolder();
    public final UriHolder playedByUserHolder = new UriHolder();
    public int songPosition;
    public MusicService.StateMusicPlayer state;
    public MusicPlayerLogic.ControllerMode mode;
    public int currentPosition;
    public int duration;

    @Override
    public String toString() {
        return "{" +
                holder.uri +
                " songs size: " +
                (songs != null ? songs.size() : "NULL") +
                "}";
    }
}
