package app.player.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.FileBrowserActivity;
import com.fenlerel.libfilemng.fragment.local.MainScreen;
import com.fenlerel.libfilemng.musicplayer.MusicQueueFragment;
import com.fenlerel.libfilemng.musicplayer.MusicService;
import app.resources2.player.Playlist;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** A song tapped in a folder plays with the folder's songs as its queue; the controller shows it, and Next plays the next one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the player's notification draws the album art
public class MusicControllerTest {
    @After
    public void release() throws Exception {
        MusicService.playlist = new Playlist();
        MusicService.currentSongIndex = -1;
        MainScreen.release();
    }

    @Test
    public void tappedSongPlaysAndNextGoesOn() throws Exception {
        View controller = playFirstOf("one.mp3", "two.mp3", "notes.txt");
        assertEquals(View.VISIBLE, controller.getVisibility());
        assertEquals("one.mp3", ((TextView) controller.findViewById(R.id.title_controller)).getText().toString());
        assertEquals(2, MusicService.playlist.songs.size());

        controller.findViewById(R.id.next).performClick();
        MainScreen.settle();
        assertEquals("two.mp3", ((TextView) controller.findViewById(R.id.title_controller)).getText().toString());
    }

    /** A song that fails to load while going forward is dropped, and the song after it plays. */
    @Test
    public void nextSkipsASongThatFailsToLoad() throws Exception {
        View controller = playFirstOf("a.mp3", "b.mp3", "c.mp3");
        // the player's service, started as Android starts it
        ServiceController<MusicService> service = null;
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (MusicService.class.getName().equals(started.getComponent().getClassName()))
                service = Robolectric.buildService(MusicService.class, started).create().startCommand(0, 1);
        }
        // the device's decoder can't open b.mp3
        ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(), MusicService.playlist.songs.get(1).contentOrHttpUriHolder.uri), new IOException());
        try {
            controller.findViewById(R.id.next).performClick();
            MainScreen.settle();
            assertEquals("c.mp3", ((TextView) controller.findViewById(R.id.title_controller)).getText().toString());
            assertEquals(2, MusicService.playlist.songs.size());
        } finally {
            service.destroy();
        }
    }

    /** Plugging headphones in leaves the song playing. */
    @Test
    public void pluggingHeadphonesInKeepsPlaying() throws Exception {
        playFirstOf("one.mp3", "two.mp3");
        assertTrue(MusicService.playing);

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        MainScreen.settle();
        assertTrue(MusicService.playing);
    }

    /** The queue left at once, before its hint is due, leaves the app running. */
    @Test
    public void queueLeftBeforeItsHintShows() throws Exception {
        View controller = playFirstOf("one.mp3", "two.mp3");
        FileBrowserActivity activity = (FileBrowserActivity) controller.getContext();
        activity.findViewById(R.id.music_player_open_queue).performClick();
        MainScreen.settle();
        assertTrue(activity.getCurrentFragment() instanceof MusicQueueFragment);

        activity.onBackPressed();
        MainScreen.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(activity.getCurrentFragment() instanceof MusicQueueFragment);
    }

    /** Taps the first of the songs in a folder of them and returns the player's controller. */
    private static View playFirstOf(String... names) throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0)); // the device's decoder
        File folder = MainScreen.folder("Music");
        for (String name : names) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                out.write(new byte[1000]);
            }
        }
        MainScreen screen = new MainScreen(folder);
        tap(screen.fragment().getView(), names[0]);
        MainScreen.settle();
        return screen.activity.findViewById(R.id.musicControllerMenu);
    }

    /** Taps the row that shows the name, as the user does. */
    private static boolean tap(View view, String name) {
        if (view instanceof TextView && name.contentEquals(((TextView) view).getText())) {
            for (View row = view; row != null; row = (View) row.getParent()) {
                if (row.isClickable())
                    return row.performClick();
            }
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (tap(((android.view.ViewGroup) view).getChildAt(i), name))
                return true;
        }
        return false;
    }
}
