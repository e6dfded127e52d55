package com.fenlerel.video_player;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.fragment.local.MainScreen;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The video player's playlist: the videos of the clip's folder, the clip's name as the title, next plays the next one. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlaylistTest {
    @After
    public void release() throws Exception {
        MainScreen.release();
    }

    @Test
    public void theFoldersVideosAndNext() throws Exception {
        File folder = MainScreen.folder("Videos");
        for (String name : new String[] {"clip1.mp4", "clip2.mp4", "notes.txt"}) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                out.write(new byte[3000]);
            }
        }
        new MainScreen(folder);
        Intent open = new Intent(Intent.ACTION_VIEW).setClassName(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class.getName())
                .setDataAndType(Uri.fromFile(new File(folder, "clip1.mp4")), "video/mp4");
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, open).setup().get();
        MainScreen.settle();
        // a free user is first offered the trial; its screen closed, the clip shows
        Intent offer = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        if (offer != null) {
            org.robolectric.Shadows.shadowOf(activity).receiveResult(offer, android.app.Activity.RESULT_CANCELED, null);
            MainScreen.settle();
        }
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
