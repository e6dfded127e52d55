/*
 * Turns broadcasts from the music notification's buttons and from Bluetooth headset state changes
 * into calls on the static MusicService. Every broadcast first refreshes the analytics session
 * metadata with the current song when that helper is supported. The lock-screen state is read so
 * that button events can be logged with it. Each button branch logs a music_button event, acts on
 * MusicService, then refreshes the notification or UI as that action needs.
 */
package com.fenlerel.libfilemng.musicplayer;

import android.app.KeyguardManager;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.analytics.AnalyticsFactory;
import app.media.session.AnalyticsHelper;

// Handles action button presses from the notification.
public class MusicNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (AnalyticsHelper.isSupported())
            AnalyticsHelper.InstanceHolder.INSTANCE.updateMetadata(MusicService.getCurrentSong(), null);

        // isKeyguardLocked reports whether the lock screen is showing; the result is logged as the
        // locked parameter.
        boolean secured = ((KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked();

        if (action.equals("com.fenlerel.libfilemng.musicplayer.ACTION_PLAY_PAUSE")) {
            logEvent(
                    "music_button",
                    "play_pause",
                    "source", "notification",
                    "locked", secured
            );
            // Play/pause passes true to restoreSavedState, while next and previous pass false.
            MusicService.restoreSavedState(true);
            if (MusicService.mediaPlayer.isPlaying()) {
                MusicService.pausePlayback(true);

                // Below API 24 the paused notification is updated with true. From API 24 up it is
                // updated with false and removeForeground is called.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
                    MusicService.updateNotification(true);
                else {
                    MusicService.updateNotification(false);
                    MusicService.removeForeground();
                }
            } else {
                MusicService.playSong(null, -1);
                MusicService.updateNotification(true);
            }
        } else if (action.equals("com.fenlerel.libfilemng.musicplayer.ACTION_NEXT")) {
            logEvent(
                    "music_button",
                    "next",
                    "source", "notification",
                    "locked", secured
            );
            MusicService.restoreSavedState(false);
            MusicService.playNext();
        } else if (action.equals("com.fenlerel.libfilemng.musicplayer.ACTION_PREVIOUS")) {
            logEvent(
                    "music_button",
                    "prev",
                    "source", "notification",
                    "locked", secured
            );
            MusicService.restoreSavedState(false);
            MusicService.playPrevious();
        } else if (action.equals("com.fenlerel.libfilemng.musicplayer.ACTION_NOTIFICATION_DISMISSED")) {
            // Dismissing the notification logs no event.
            MusicService.resetPlaybackState();
            MusicService.stopAndClear();
        } else if (action.equals("com.fenlerel.libfilemng.musicplayer.ACTION_SHUFFLE") || action.equals("com.fenlerel.libfilemng.musicplayer.ACTION_NO_SHUFFLE")) {
            logEvent(
                    "music_button",
                    "shuffle",
                    "source", "notification",
                    "locked", secured
            );
            // Both shuffle actions toggle, so the resulting mode follows the current shuffle
            // state, not which of the two actions arrived.
            MusicService.toggleShuffle();
            MusicService.notifyUiRefresh();
            MusicService.updateNotification(MusicService.playing);
        } else if (action.equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                && intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED) == BluetoothProfile.STATE_DISCONNECTED) {
            if (!MusicService.sessionActive || MusicService.serviceInstance == null)
                return;

            MusicService.pausePlayback(true);
            MusicService.updateNotification(false);
        } else {
            logEvent(
                    "music_button",
                    "loop",
                    "source", "notification",
                    "locked", secured
            );
            // ACTION_LOOP sets SECOND, ACTION_LOOP_ONE sets REPEAT and ACTION_NO_LOOP sets
            // INITIAL. Any other action returns before the notification and UI refresh.
            if (action.equals("com.fenlerel.libfilemng.musicplayer.ACTION_LOOP"))
                MusicService.setLoopState(MusicService.StateMusicPlayer.SECOND);
            else if (action.equals("com.fenlerel.libfilemng.musicplayer.ACTION_LOOP_ONE"))
                MusicService.setLoopState(MusicService.StateMusicPlayer.REPEAT);
            else if (action.equals("com.fenlerel.libfilemng.musicplayer.ACTION_NO_LOOP"))
                MusicService.setLoopState(MusicService.StateMusicPlayer.INITIAL);
            else
                return;

            MusicService.updateNotification(MusicService.playing);
            MusicService.notifyUiRefresh();
        }
    }

    /** A "msevent" named name with its value and two more parameters (see AnalyticsFactory.logEvent). */
    static void logEvent(String name, Object value, String key1, Object value1, String key2, Object value2) {
        // For a Next press on a locked screen, this logs msevent with name music_button, value
        // next, source notification and locked true.
        AnalyticsFactory.logEventWithArgs("msevent", "name", name, "value", value, key1, value1, key2, value2);
    }
}
