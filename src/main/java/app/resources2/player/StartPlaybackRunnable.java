package app.resources2.player;

import com.fenlerel.libfilemng.musicplayer.MusicService;

/**
 * Starts the prepared player at startPosition (milliseconds; -1 from the start).
 */
public class StartPlaybackRunnable implements Runnable {
    public final int startPosition;

    public StartPlaybackRunnable(int startPosition) {
        this.startPosition = startPosition;
    }

    @Override
    public void run() {
        MusicService.startPlayback(startPosition);
    }
}
