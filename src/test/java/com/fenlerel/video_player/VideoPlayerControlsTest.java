package com.fenlerel.video_player;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.TextView;
import android.widget.VideoView;

import app.bookmarks.BookmarkUtils;

import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.fragment.local.MainScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The video player on a clip of a folder: after the trial offer the clip shows with its length, its playlist is the
 * folder's videos, and its favourite button is a premium feature (past the lock, the button hands Android a toast
 * without text, which Robolectric's toast can't take).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerControlsTest {
    @After
    public void release() throws Exception {
        MainScreen.release();
    }

    /** The folder with files of those names, and its first file open in the app's player, past the trial offer. */
    private static VideoPlayerActivity open(File folder, String... names) throws Exception {
        for (String name : names) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                out.write(new byte[3000]);
            }
        }
        new MainScreen(folder);
        // as the folder opens a video in the app's player
        Intent open = new Intent(Intent.ACTION_VIEW).setClassName(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class.getName())
                .setDataAndType(Uri.fromFile(new File(folder, names[0])), "video/mp4");
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, open).setup().get();
        MainScreen.settle();
        // a free user is first offered the trial; its screen closed, the clip shows
        Intent offer = org.robolectric.Shadows.shadowOf(player).getNextStartedActivity();
        if (offer != null) {
            org.robolectric.Shadows.shadowOf(player).receiveResult(offer, android.app.Activity.RESULT_CANCELED, null);
            MainScreen.settle();
        }
        return player;
    }

    @Test
    public void freeUserMeetsTheFavouriteLock() throws Exception {
        File folder = MainScreen.folder("Videos");
        VideoPlayerActivity player = open(folder, "clip.mp4", "movie.mp4");
        Uri clip = Uri.fromFile(new File(folder, "clip.mp4"));
        // the device's decoder: the clip is ready, one minute long
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        MediaPlayer decoder = new MediaPlayer();
        decoder.setDataSource(clip.getPath());
        decoder.prepare();
        VideoView video = player.findViewById(R.id.video_player_view);
        VideoPlayerFragment fragment = (VideoPlayerFragment) player.getSupportFragmentManager().findFragmentById(R.id.video_activity_container);
        VideoPlayerFragment.getVideoPlayer(fragment).onPrepared(video, true, decoder); // what the view calls once prepared
        MainScreen.settle();

        assertEquals("01:00", ((android.widget.TextView) player.findViewById(R.id.video_player_duration)).getText().toString());

        player.findViewById(R.id.video_player_bookmark).performClick();
        MainScreen.settle();
        assertFalse(BookmarkUtils.isBookmarked(clip)); // a free user meets the lock
        assertFalse(video.isPlaying()); // and the clip pauses
    }

    /** The playlist holds the videos of the clip's folder, the title is the clip's name, and next plays the next one. */
    @Test
    public void playlistOfTheFoldersVideos() throws Exception {
        File folder = MainScreen.folder("Videos");
        VideoPlayerActivity activity = open(folder, "clip1.mp4", "clip2.mp4", "notes.txt");
        VideoPlayer player = VideoPlayerFragment.getVideoPlayer(
                (VideoPlayerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.video_activity_container));
        List<String> names = new ArrayList<>();
        for (app.fileitems.FileEntry entry : player.playlist) {
            names.add(entry.getName());
        }
        assertEquals("[clip1.mp4, clip2.mp4]", names.toString());
        TextView title = activity.findViewById(R.id.video_title);
        assertEquals("clip1.mp4", title.getText().toString());

        activity.findViewById(R.id.video_player_next).performClick();
        MainScreen.settle();
        assertEquals("clip2.mp4", title.getText().toString());
        assertEquals(Uri.fromFile(new File(folder, "clip2.mp4")), player.currentUri);
    }
}
