/*
 * Creates and drives a platform MediaSession that exposes MusicService playback on TV-mode devices
 * running API 21 or later. start builds the session only when the playlist has songs and no
 * session exists yet. It wires transport callbacks that act on MusicService's static state and
 * push title, art and play/pause state back through updateMetadata. stateBuilder is created in
 * start and reused by updateMetadata, which does nothing until start has created a session. stop
 * releases the session, and the single instance is reached through InstanceHolder.INSTANCE.
 */
package app.media.session;

import android.app.PendingIntent;
import android.content.Intent;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Build;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import app.resources2.DrawableIds;
import app.ui.AppContext;
import app.ui.common.DeviceUtils;
import app.util.AppUtils;

import com.fenlerel.libfilemng.musicplayer.MusicService;
import com.fenlerel.libfilemng.musicplayer.Song;

public class AnalyticsHelper {

    public MediaSession session;
    public PlaybackState.Builder stateBuilder;

    /**
     * Both the API level and TV mode must hold.
     */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= 21 && DeviceUtils.isTvMode();
    }

    private AnalyticsHelper() {
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void start() {

        // There is no session without songs, and a second start while a session exists does
        // nothing.
        if (MusicService.playlist.songs.size() == 0)
            return;

        if (session != null)
            return;

        session = new MediaSession(AppContext.get().getBaseContext(), "AndroidTVMediaSession");

        stateBuilder = new PlaybackState.Builder().setActions(
                PlaybackState.ACTION_PLAY_PAUSE
                        | PlaybackState.ACTION_PLAY
                        | PlaybackState.ACTION_PAUSE
                        | PlaybackState.ACTION_STOP);

        // Each state is set with position -1 and speed 1, here and in updateMetadata.
        stateBuilder.setState(PlaybackState.STATE_PLAYING, -1, 1);
        session.setPlaybackState(stateBuilder.build());
        session.setActive(true);
        session.setCallback(new MediaSession.Callback() {


            /** Toggles our player on a play/pause key press. */
            @Override
            public boolean onMediaButtonEvent(@NonNull Intent mediaButtonEvent) {

                // Only a play/pause key-down is handled here: it toggles MusicService and reports
                // the new paused state. Key-ups are swallowed by returning false, and other events
                // fall through to the default handling.
                KeyEvent event = (KeyEvent) mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {

                    // Without an active service session the key is ignored.
                    if (!MusicService.sessionActive) {
                        return false;
                    }

                    if (!MusicService.playing) {
                        MusicService.playSong(null, -1);
                        updateMetadata(MusicService.getCurrentSong(), Boolean.FALSE);
                    } else {
                        MusicService.pausePlayback(true);
                        updateMetadata(MusicService.getCurrentSong(), Boolean.TRUE);
                    }

                    return false;
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                   return false;
                }

                return super.onMediaButtonEvent(mediaButtonEvent);
            }


            @Override
            public void onPause() {
                // Playback is paused only if it is running, but the session is always told it is
                // paused.
                if (MusicService.playing) {
                    MusicService.pausePlayback(true);
                }

                updateMetadata(MusicService.getCurrentSong(), Boolean.TRUE);
                super.onPause();
            }

            @Override
            public void onPlay() {

                // Without an active service session, play is ignored and no state is published.
                if (!MusicService.sessionActive) {
                    return;
                }

                if (!MusicService.playing) {
                    MusicService.playSong(null, -1);
                }

                updateMetadata(MusicService.getCurrentSong(), Boolean.FALSE);
                super.onPlay();
            }

            @Override
            public void onStop() {
                // The session is released first, then the service is paused.
                stop();

                MusicService.pausePlayback(true);

                super.onStop();
            }
        });


        session.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS | MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);

        // paused is computed before the forced start below. If a session was active but not
        // playing, paused is true. If no session was active, playback starts from index 0 and
        // paused is false.
        boolean paused = MusicService.sessionActive && !MusicService.playing;
        if (!MusicService.sessionActive) {
            MusicService.currentSongIndex = 0;
            MusicService.playSong(null, -1);
        }

        updateMetadata(MusicService.getCurrentSong(), paused);

        // Tapping the session opens the main activity; FLAG_UPDATE_CURRENT updates any existing
        // PendingIntent with request code 99 for this intent.
        Intent intent = new Intent();
        intent.setComponent(AppUtils.getMainActivityComponent());

        PendingIntent p = PendingIntent.getActivity(AppContext.get().getBaseContext(), 99, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        session.setSessionActivity(p);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void stop() {

        if (session == null)
            return;

        session.release();
        session.setActive(false);

        // Clearing the field makes a repeat stop and later updateMetadata calls return early, and
        // lets start build a new session.
        session = null;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void updateMetadata(Song currentSong, Boolean paused) {

        if (session == null)
            return;

        MediaMetadata.Builder builder = new MediaMetadata.Builder();

        // With no current song, nothing is published.
        if (currentSong == null) {
            return;
        }

        String songName = currentSong.title;

        // Example: "Artist_Track" is shown as "Artist -Track".
        songName = songName.replace("_"," -");

        builder.putString(MediaMetadata.METADATA_KEY_DISPLAY_TITLE, songName);
        builder.putString(MediaMetadata.METADATA_KEY_TITLE, songName);
        builder.putBitmap(MediaMetadata.METADATA_KEY_ART, AppUtils.getBitmap(DrawableIds.ic_tv_music_illustration));

        // A null paused updates only the metadata and leaves the playback state as it was.
        if (paused != null){
            if (paused){
                stateBuilder.setState(PlaybackState.STATE_PAUSED, -1, 1);
            } else{
                stateBuilder.setState(PlaybackState.STATE_PLAYING, -1, 1);
            }
            session.setPlaybackState(stateBuilder.build());
        }

        session.setMetadata(builder.build());
    }

    /**
     * Holder idiom: INSTANCE is created when this nested class is first accessed.
     */
    public static class InstanceHolder{
        public static final AnalyticsHelper INSTANCE= new AnalyticsHelper();
    }
}
