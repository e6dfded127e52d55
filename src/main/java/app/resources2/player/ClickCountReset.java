package app.resources2.player;

import com.fenlerel.libfilemng.musicplayer.MusicService;

/**
 * Run 500 ms after a headset button press: a press that no second press followed is counted no
 * more.
 */
public final class ClickCountReset implements Runnable {
    public static final ClickCountReset INSTANCE = new ClickCountReset();

    @Override
    public void run() {
        MusicService.mediaButtonClickCount = 0;
    }
}
