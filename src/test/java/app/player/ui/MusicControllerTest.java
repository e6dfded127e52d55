package app.player.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.fragment.local.MainScreen;
import com.fenlerel.libfilemng.musicplayer.MusicService;
import app.resources2.player.Playlist;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;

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
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0)); // the device's decoder
        File folder = MainScreen.folder("Music");
        for (String name : new String[] {"one.mp3", "two.mp3", "notes.txt"}) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                out.write(new byte[1000]);
            }
        }
        MainScreen screen = new MainScreen(folder);
        tap(screen.fragment().getView(), "one.mp3");
        MainScreen.settle();
        View controller = screen.activity.findViewById(R.id.musicControllerMenu);
        assertEquals(View.VISIBLE, controller.getVisibility());
        assertEquals("one.mp3", ((TextView) controller.findViewById(R.id.title_controller)).getText().toString());
        assertEquals(2, MusicService.playlist.songs.size());

        controller.findViewById(R.id.next).performClick();
        MainScreen.settle();
        assertEquals("two.mp3", ((TextView) controller.findViewById(R.id.title_controller)).getText().toString());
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
