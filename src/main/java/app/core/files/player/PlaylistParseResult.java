package app.core.files.player;

import app.fileitems.FileEntry;

import java.util.List;

/**
 * A playlist file read for playing: its item lines, the playlist entry itself, and the counters
 * and flags the music_playlist analytics event reports. While its songs play it is the music
 * service's current playlist source.
 */
public class PlaylistParseResult {
    /** The playlist's item lines, comments and blank lines removed. */
    public final List<String> entries;
    /** The playlist file. */
    public final FileEntry entry;
    public int flags;
    public int nonHttpItems;
    public int nonHttpItemsFound;

    public PlaylistParseResult(List<String> entries, FileEntry entry) {
        this.entries = entries;
        this.entry = entry;
    }

    public void addFlag(int flag) {
        flags |= flag;
    }

    /** One more non-http item was found on storage. */
    public void markFound() {
        nonHttpItemsFound++;
    }
}
