/*
 * Checks how a music library entry names itself: from the file name without its extension, or from
 * artist and title once metadata is set.
 */
package com.fenlerel.fc_common.library;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Songs of the music library: the row shows "artist - title" from the media store, else the file name. */
@RunWith(RobolectricTestRunner.class)
public class LibraryLocalMusicEntryTest {
    @Test
    public void nameAndExtensionFromTheFile() {
        LibraryLocalMusicEntry song = new LibraryLocalMusicEntry(new File("/music/My Song.mp3"));
        assertEquals("My Song", song.getName());
        assertEquals("mp3", song.getExtension());
        // A file with no dot keeps its whole name.
        assertEquals("notes", new LibraryLocalMusicEntry(new File("/music/notes")).getName());
    }

    @Test
    public void mediaStoreTagsReplaceTheName() {
        LibraryLocalMusicEntry song = new LibraryLocalMusicEntry(new File("/music/track01.ogg"));
        // "<unknown>" for both artist and title falls back to the file name. An unknown artist
        // alone leaves just the title, and both known give "artist - title".
        song.setAudioMetadata("<unknown>", "<unknown>", 1000);
        assertEquals("track01", song.getName());
        song.setAudioMetadata("<unknown>", "Intro", 1000);
        assertEquals("Intro", song.getName());
        song.setAudioMetadata("Band", "Intro", 65000);
        assertEquals("Band - Intro", song.getName());
        assertEquals(65000, song.getDuration());
        assertEquals("Band", song.getArtist());
    }
}
