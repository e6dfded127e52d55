/*
 * A Runnable that starts MusicService playback at the position fixed when the task was built.
 */
package app.player.ui;

import com.fenlerel.libfilemng.musicplayer.MusicService;

public final class ServiceCallTask implements Runnable {

    public final int position;

    public ServiceCallTask(int position) {
        this.position = position;
    }

    @Override
    public final void run() {
        MusicService.startPlayback(this.position);
    }
}
