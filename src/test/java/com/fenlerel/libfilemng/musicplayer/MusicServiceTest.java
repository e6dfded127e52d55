/*
 * Tests MusicService's static queue. Song.isSupportedExtension decides which extensions play, and
 * setPlaylist replaces the queue while moving currentSongIndex to wherever the current song now
 * sits. Because the queue and index are static, the after-method puts back an empty Playlist and
 * index -1.
 */
package com.fenlerel.libfilemng.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.resources2.player.Playlist;

import java.util.Arrays;

/** The music player's queue: which files it plays, and the current song when the queue is replaced. */
@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {
    @After
    public void releaseApplication() throws Exception {
        MusicService.playlist = new Playlist();
        MusicService.currentSongIndex = -1;
    }

    private static Song song(String name) {
        return new Song(Uri.parse("file:///sdcard/Music/" + name), name, null, 1000, name, "mp3");
    }

    @Test
    public void playsAudioFilesOnly() {
        assertTrue(Song.isSupportedExtension("mp3"));
        assertFalse(Song.isSupportedExtension("txt"));
    }

    @Test
    public void newQueueKeepsTheCurrentSongWhereverItMoved() {
        Song a = song("a.mp3"), b = song("b.mp3"), c = song("c.mp3");
        MusicService.setPlaylist(Arrays.asList(a, b, c), null);
        MusicService.currentSongIndex = 1;

        MusicService.setPlaylist(Arrays.asList(c, a, b), null);
        // b stood at index 1; in the new order c, a, b it sits at index 2, and the index follows
        // it.
        assertEquals(2, MusicService.currentSongIndex);
        assertEquals(b, MusicService.getCurrentSong());

        MusicService.setPlaylist(Arrays.asList(a, c), null);
        // b is missing from a, c, so the index drops to -1 and there is no current song.
        assertEquals(-1, MusicService.currentSongIndex);
        assertNull(MusicService.getCurrentSong());
    }
}
