/*
 * A shared Runnable that sets MusicService.mediaButtonClickCount back to zero when run; the
 * private constructor makes INSTANCE the only instance.
 */
package app.player.ui;

import com.fenlerel.libfilemng.musicplayer.MusicService;

public final class ClearPlaybackFlagTask implements Runnable {

    public static final ClearPlaybackFlagTask INSTANCE = new ClearPlaybackFlagTask();

    private ClearPlaybackFlagTask() {
    }

    @Override
    public final void run() {
        MusicService.mediaButtonClickCount = 0;
    }
}
