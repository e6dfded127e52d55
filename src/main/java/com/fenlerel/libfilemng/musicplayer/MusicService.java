/*
 * Runs one music playback session on a shared static MediaPlayer, keeping all state in static
 * fields so notification actions, media buttons, receivers and UI code can drive playback without
 * binding to the service. A request goes through playSong, which takes the song at
 * currentSongIndex, sets the data source (through MediaProxy when needed) and calls
 * prepareAndPlay. Once the player is prepared, startPlayback takes audio focus, starts the player
 * and calls updateNotification(true) to start this service in the foreground. The completion,
 * error and focus listeners move the index with playNext or playPrevious, or end the session
 * through resetPlaybackState and stopAndClear. pausePlayback saves position, index and playlist to
 * a private file, and restoreSavedState reads that file back.
 */
package com.fenlerel.libfilemng.musicplayer;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.media.session.MediaButtonReceiver;

import app.resources2.ColorResources;
import app.resources2.DrawableIds;
import app.resources2.LayoutRes;
import app.resources2.ViewIds;
import app.resources2.UriOps;
import app.media.session.AnalyticsHelper;
import app.browser.grid.ItemSelectionSetter;
import app.resources2.player.ClickCountReset;
import app.resources2.player.Playlist;
import app.core.files.player.PlaylistParseResult;
import app.resources2.player.StartPlaybackRunnable;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.fileitems.FileEntry;
import app.util.MimeUtils;
import app.util.AppUtils;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsFactory;
import app.logging.Logger;
import app.util.DialogUtils;
import app.async.AsyncTaskBase;
import app.files2.FileExtUtils;
import app.media.server.MediaProxy;
import app.io.IoUtils;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.office.util.NoInternetException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The service instance does little beyond holding the foreground notification. onStartCommand
 * stores it in serviceInstance, and stopAndClear and onDestroy clear it. Everything else is static
 * and works whether or not the service is running.
 */
public class MusicService extends Service
{
    /**
     * Shared by startForeground, notify and cancel, so every rebuilt notification replaces the
     * single foreground one instead of adding another.
     */
    private static final int               FOREGROUND_NOTIFY_ID      = 1;
    /**
     * Name of the file in the app's private files directory where saveProgress writes a serialized
     * StoreMusicProgress. playSong and stopAndClear delete it.
     */
    private static final String            PROGRESS_SAVE_FILE_NAME   = "musicProgressFCv4.srl";
    /**
     * Index into playlist.songs. -1 means no current song (after the last song completes, or when
     * setPlaylist cannot find the old song). -2 means playback errors emptied the playlist.
     * updateNotification and playSong check for these values before indexing.
     */
    public static        int               currentSongIndex;
    /**
     * Set by playPrevious and cleared by playNext or by a user-chosen file in playSong.
     * onPlaybackError reads it to keep skipping in the same direction after a failing song is
     * removed.
     */
    public static        boolean           previousRequested;
    /**
     * True once startPlayback has run for the current data source. playSong clears it before
     * loading a new source, and so does resetPlaybackState. While it is true, prepareAndPlay skips
     * prepareAsync; while it is false, pausePlayback does nothing.
     */
    public static        boolean           playerActive;
    /**
     * The intended play state, read by the notification icons and the headset and focus handlers.
     * It is set true before the player actually starts.
     */
    public static        boolean           playing;
    /**
     * Set by startPlayback and not cleared in this class. The headset receiver pauses only once it
     * is true.
     */
    public static        boolean           playbackStarted;
    /**
     * The FileEntry passed to playSong, so non-null means the user picked this song.
     * onPlaybackError reports its uri instead of skipping on, and saveProgress stores its uri as
     * playedByUserHolder.
     */
    public static        FileEntry         playedByUserSong          = null;
    /**
     * Last notification built by updateNotification. onStartCommand checks it for null before
     * calling startForeground.
     */
    public static        Notification      notification              = null;
    /**
     * Progress restored from the file by restoreSavedState. While no session is active,
     * getDuration reports its duration. playSong starts from its currentPosition when no file is
     * given. Every navigation step sets that position to 0 so the next song starts from the
     * beginning.
     */
    public static        StoreMusicProgress savedProgress;
    /**
     * Five icons loaded once at class load and tinted in the static block. updateNotification
     * renders them into bitmaps at 26, 20 and 100 dp.
     */
    public static final  Drawable          playIcon                  = AppCompatDrawableManager.get().getDrawable(AppContext.get(), DrawableIds.ic_play);
    public static final  Drawable          pauseIcon                 = AppCompatDrawableManager.get().getDrawable(AppContext.get(), DrawableIds.ic_pause);
    public static final  Drawable          nextIcon                  = AppCompatDrawableManager.get().getDrawable(AppContext.get(), DrawableIds.ic_next_song);
    public static final  Drawable          previousIcon              = AppCompatDrawableManager.get().getDrawable(AppContext.get(), DrawableIds.ic_previous_song);
    public static final  Drawable          closeIcon                 = AppCompatDrawableManager.get().getDrawable(AppContext.get(), DrawableIds.ic_close_black);
    /**
     * Returned by onBind. LocalBinder declares no members, so binding exposes nothing beyond the
     * binder itself.
     */
    public final         IBinder           binder                    = new LocalBinder();
    /**
     * Set when the last song completes or when errors empty the playlist. While it is true,
     * onPlaybackError ignores further errors. playSong clears it when it loads a new source.
     */
    public static        boolean           playbackFinished          = false;
    /**
     * Single player for the whole process, created in the static block. A source change calls
     * reset on it rather than creating a new player.
     */
    public static        MediaPlayer       mediaPlayer;
    /**
     * Created and registered on the first playSong call, then reused for later calls.
     */
    public static        BroadcastReceiver headsetReceiver           = null;
    /**
     * Only cleared in this class, by stopAndClear.
     */
    public static        PlaylistParseResult    currentPlaylistSource;
    /**
     * Uri last given to setDataSource. playSong compares it with the song's content uri to decide
     * whether the prepared player can be reused; null forces a reload.
     */
    public static        Uri               currentUri                = null;
    /**
     * Parent of the current song's entry uri, set by resolveResumeUri or setPlaylist and stored
     * with the saved progress.
     */
    public static        Uri               resumeUri                 = null;
    /**
     * Bitmap shown in the notification. When no thumbnail has loaded, it holds the default music
     * icon rendered at 200 dp.
     */
    public static        Bitmap            albumArt                  = null;
    /**
     * Running service, or null when it is not running. Static methods use it for stopForeground
     * and stopSelf. onPlaybackError returns at once while it is null.
     */
    public static   MusicService serviceInstance;
    /**
     * Created at class load with the application context. onCreate installs its callback, and the
     * MediaStyle notification uses its session token.
     */
    public static   MediaSessionCompat mediaSession = new MediaSessionCompat(AppContext.get(), "dummySession");
    /**
     * Shared builder. onCreate sets its supported actions; startPlayback, pausePlayback and
     * stopService set the state and publish it to the session.
     */
    public static   PlaybackStateCompat.Builder playbackStateBuilder          = new PlaybackStateCompat.Builder();
    /**
     * Counts play/pause key presses for the double-press skip. ClickCountReset is posted 500 ms
     * after each press.
     */
    public static   int mediaButtonClickCount                         = 0;
    /**
     * volumeDucked and savedVolume record a duck on a can-duck focus loss: the stream volume is
     * halved and restored on regain. savedVolume stays -1 until the first duck.
     */
    public static   boolean volumeDucked;
    public static   int savedVolume = -1;
    /**
     * Set when a notification is built or saved state is restored, and cleared by
     * resetPlaybackState. Focus loss pauses only while it is true, and getDuration prefers the
     * saved duration while it is false.
     */
    public static   boolean sessionActive  = false;
    /**
     * Set from pausePlayback's argument and cleared by startPlayback. While it is true, regaining
     * audio focus neither restores volume nor resumes playback.
     */
    public static   boolean suppressAutoResume;
    public static   Playlist playlist       = new Playlist();
    /**
     * True only when albumArt holds a real thumbnail. Song changes clear it so the default icon is
     * drawn until a thumbnail loads.
     */
    public static   boolean                    albumArtLoaded                      = false;
    /**
     * Only read and cleared in this class. It is sent with the play_audio analytics event.
     */
    public static   boolean                    fromM3u                             = false;
    /**
     * Builder, manager and the three RemoteViews are all recreated on every updateNotification
     * call. The expanded and collapsed views are used on N, and the small view on earlier
     * releases.
     */
    public static   NotificationCompat.Builder notificationBuilder                 = null;
    public static   NotificationManager        notificationManager                 = null;
    public static   RemoteViews                statusBarViews;
    public static   RemoteViews                collapsedStatusBarViews;
    public static   RemoteViews                smallNotifViews;
    /**
     * Chooses between the light and dark default art on API 26 and later.
     */
    public static   boolean useLightTheme            = true;
    /**
     * Set on every completion and cleared by startPlayback. While it is true, playSong reloads the
     * data source and starts at 0 even when the uri has not changed.
     */
    public static   boolean sourceChanged            = false;
    /**
     * Persists the shuffle_state boolean and the loop_state enum name across sessions.
     */
    public static final SharedPreferences playerPrefs                         =
            AppContext.get().getSharedPreferences("music_player_states_pref", Context.MODE_PRIVATE);
    public static MediaPlayer.OnErrorListener errorListener             = new MediaPlayer.OnErrorListener() {

        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener. Passing null makes onPlaybackError show the corrupted-file message
        // rather than the no-internet toast.
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra)
        {
            onPlaybackError(null);
            return true;
        }
    };
    public static MediaPlayer.OnCompletionListener completionListener    = new MediaPlayer.OnCompletionListener() {

        /********
         * Called when the current Song has finished playing: repeats it, plays
         * the next Song or stops the playback
         */
        @Override
        public void onCompletion(MediaPlayer mediaPlayer)
        {
            AudioManager am = (AudioManager) AppContext.get().getSystemService(Context.AUDIO_SERVICE);
            // Set before the early return so the next playSong reloads the source even if this
            // completion is ignored.
            sourceChanged = true;

            // A completion reported at position 0 or less is ignored, with no skip and no stop.
            if (mediaPlayer.getCurrentPosition() <= 0)
                return;
            int lastIndex = playlist.songs.size() - 1;

            StateMusicPlayer loop = getLoopState();
            // REPEAT replays the same song and turns on looping, so later ends of this song loop
            // inside the player instead of calling back here.
            if (loop == StateMusicPlayer.REPEAT)
            {
                mediaPlayer.setLooping(true);
                playing = true;
                am.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                mediaPlayer.start();
                notifyUiRefresh();
            }
            else
            {
                // The reset clears the finished source before the next song, or before the session
                // is torn down.
                mediaPlayer.setLooping(false);
                mediaPlayer.reset();
                playedByUserSong = null;
                // curr song should be the last
                boolean lastSongInPlaylist = getLoopState() == StateMusicPlayer.INITIAL && currentSongIndex == lastIndex;
                lastSongInPlaylist |= (playlist.songs.size() == 1);

                lastSongInPlaylist |= (playlist.songs.isEmpty());

                if (lastSongInPlaylist) 
                {
                    // Index -1 marks that there is no current song. Audio focus is released and
                    // the notification cancelled. resetPlaybackState hides the player UI, and
                    // stopAndClear stops the service and deletes the progress file, so nothing is
                    // resumed afterwards.
                    playbackFinished = true;
                    playing = false;
                    currentSongIndex = -1;
                    am.abandonAudioFocus(audioFocusListener);
                    mediaPlayer.stop();
                    if (notificationManager != null)
                    {
                        notificationManager.cancel(FOREGROUND_NOTIFY_ID);
                    }
                    resetPlaybackState();
                    stopAndClear();

                    if (AnalyticsHelper.isSupported())
                    {
                        AnalyticsHelper.InstanceHolder.INSTANCE.stop();
                    }
                }
                else 
                {
                    // playNext applies shuffle and wraps past the end, so all mode continues
                    // through the list.
                    playNext();
                }
            }
        }
    };
    public static AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange)
        {
            // A null AudioManager leaves every focus change unhandled.
            AudioManager audioManager = (AudioManager) AppContext.get().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager == null)
                return;
            // Negative values are losses. They act only while a session is active, so a focus loss
            // with no session shown does nothing.
            if (focusChange <= 0 && sessionActive)
            {
                // lower the volume instead of pausing when ducking is allowed
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK)
                {
                    // Example: volume 10 is saved and lowered to 5, then set back to 10 when focus
                    // returns.
                    savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume / 2, 0);
                    volumeDucked = true;
                    return;
                }
                // Passing !playing suppresses auto-resume when playback was already paused, so
                // regaining focus will not start music the user had stopped. A song that was
                // playing resumes on regain.
                pausePlayback(!playing);
                playing = false;
                updateNotification(false);
                if (AnalyticsHelper.isSupported())
                {
                    AnalyticsHelper.InstanceHolder.INSTANCE.stop();
                }
            }
            else if (focusChange > 0)
            {
                // A duck is undone without restarting playback; any other regain resumes through
                // playSong, which starts from savedProgress's position when present.
                if (suppressAutoResume)
                    return;
                if (volumeDucked)
                {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
                    volumeDucked = false;
                    return;
                }
                playing = true;
                // Here `this` is the listener itself, the same object registered by startPlayback.
                audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN);
                playSong(null, -1);
            }
        }

    };

    static 
    {
        // The listeners are attached once here; later resets keep them, since MediaPlayer.reset
        // does not remove listeners.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnErrorListener(errorListener);
        mediaPlayer.setOnCompletionListener(completionListener);

        // API 20 to 23 tint the icons black and API 19 and lower tint them white. Later releases
        // keep the drawables' own colours.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT)
        {
            nextIcon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
            previousIcon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
            playIcon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
            pauseIcon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
            closeIcon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
        }
        else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)
        {
            nextIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            previousIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            playIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            pauseIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            closeIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        }
        serviceInstance = null;
    }

    /**
     * Rebuilds the whole notification for the current song and picks the form by API level: O and
     * later use a MediaStyle notification through updateMediaNotification, N uses decorated custom
     * views, and earlier releases use the small layout. With startService true it starts the
     * service, whose onStartCommand calls this method again with false and then startForeground.
     * With false it posts the notification directly. A late album-art load calls this method again
     * with the same flag.
     */
    public static void updateNotification(boolean startService)
    {
        // An empty list returns before any state changes; after errors emptied it, the index is
        // expected to be -2.
        if (playlist.songs.size() == 0)
        {
            Debug.check(currentSongIndex == -2);
            return;
        }
        // Returns when Debug.checkFalse reports the -1 index, since no song is current.
        if (Debug.checkFalse(currentSongIndex == -1))
        {
            return;
        }

        // Marks the session as active, which enables pausing on focus loss and makes getDuration
        // read the live player.
        sessionActive = true;

        Song song = playlist.songs.get(currentSongIndex);

        statusBarViews = new RemoteViews(AppContext.get().getPackageName(), LayoutRes.music_player_status_bar);
        smallNotifViews = new RemoteViews(AppContext.get().getPackageName(), LayoutRes.music_player_small_notif);
        collapsedStatusBarViews = new RemoteViews(AppContext.get().getPackageName(), LayoutRes.music_player_status_bar_collapsed);

        notificationBuilder = new NotificationCompat.Builder(AppContext.get(), "music_player_channel2");
        notificationManager = (NotificationManager) AppContext.get().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notIntent = new Intent("ACTION_OPEN_FULLSCREEN");
        notIntent.setComponent(AppUtils.getFullscreenComponent());

        statusBarViews.setTextViewText(ViewIds.title_notification, song.title);
        collapsedStatusBarViews.setTextViewText(ViewIds.title_notification, song.title);

        statusBarViews.setTextViewText(ViewIds.artist_notification, song.artist);
        collapsedStatusBarViews.setTextViewText(ViewIds.artist_notification, song.artist);

        smallNotifViews.setTextViewText(ViewIds.small_title_notification, song.title);

        boolean hasThumb = false;
        Resources resources = AppContext.get().getResources();
        // Sizes in pixels for the current density. Example at density 2.0: art and large
        // play/pause 100 dp = 200 px, small next/prev 26 dp = 52 px, close and small icons 20 dp =
        // 40 px.
        int imageAlbumArtSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100f, resources.getDisplayMetrics()));
        int nextPrevIconSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, resources.getDisplayMetrics()));
        int closeIconSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, resources.getDisplayMetrics()));

        Bitmap nextIconSmll = AppUtils.drawableToBitmap(nextIcon, nextPrevIconSize, nextPrevIconSize);
        Bitmap prevIconSmall = AppUtils.drawableToBitmap(previousIcon, nextPrevIconSize, nextPrevIconSize);

        Bitmap closeIconLarge = AppUtils.drawableToBitmap(closeIcon, closeIconSize, closeIconSize);
        Bitmap nextIconLarge = AppUtils.drawableToBitmap(nextIcon, closeIconSize, closeIconSize);
        Bitmap prevIconLarge = AppUtils.drawableToBitmap(previousIcon, closeIconSize, closeIconSize);

        Bitmap playIconSmall = AppUtils.drawableToBitmap(playIcon, closeIconSize, closeIconSize);
        Bitmap pauseIconSmall = AppUtils.drawableToBitmap(pauseIcon, closeIconSize, closeIconSize);

        Bitmap playLarge = AppUtils.drawableToBitmap(playIcon, imageAlbumArtSize, imageAlbumArtSize);
        Bitmap pauseLarge = AppUtils.drawableToBitmap(pauseIcon, imageAlbumArtSize, imageAlbumArtSize);

        FileEntry fe = song.sourceEntry;

        // Thumbnail edge of 200 dp, which is 400 px at density 2.0. It is used both for the
        // default art and for loaded thumbnails.
        int thargs = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200f, resources.getDisplayMetrics()));

        Drawable defaultMusicIcon;
        if (Build.VERSION.SDK_INT >= 26)
        {
            if (useLightTheme)
                defaultMusicIcon = AppCompatDrawableManager.get().getDrawable(AppContext.get(), DrawableIds.ic_default_music_light);
            else
                defaultMusicIcon = AppCompatDrawableManager.get().getDrawable(AppContext.get(), DrawableIds.ic_default_music_dark);
        }
        else
            defaultMusicIcon = AppCompatDrawableManager.get().getDrawable(AppContext.get(), DrawableIds.ic_default_music_light_android7);

        // Draws the default icon only while no real art is loaded, so an already loaded thumbnail
        // is kept.
        if (!albumArtLoaded)
        {
            albumArt = AppUtils.drawableToBitmap(defaultMusicIcon, thargs, thargs);
        }
        // A song whose content uri differs from the loaded one marks the art as stale, which
        // triggers the background load below.
        if (currentUri != null && !currentUri.equals(song.contentOrHttpUriHolder.uri))
        {
            albumArtLoaded = false;
        }

        // A thumbnail already cached for the source entry is used at once, and the background load
        // is skipped.
        if (fe != null)
        {
            Bitmap bm = ItemSelectionSetter.loader.getThumbnail(thargs, thargs, fe);
            if (bm != null)
            {
                hasThumb = true;
                albumArt = bm;
                albumArtLoaded = hasThumb;
            }
        }
        String scheme = currentUri != null ? currentUri.getScheme() : null;
        // Uris with the "account" scheme are not searched for art.
        if (!albumArtLoaded && !"account".equals(scheme))
        {
            // load the album art in the background and rebuild the notification once it is available
            new AsyncTaskBase<Object>() { 
                @Override
                public Object compute()
                {
                    // Without a source entry, the entry is resolved from the entry uri, then from
                    // the resolved content uri. A song with no entry uri gets no art.
                    FileEntry fileEntryThumb = fe;

                    if (fileEntryThumb == null)
                    {
                        Uri entryUri = song.entryUriHolder.uri;

                        if (entryUri == null)
                            return null;

                        fileEntryThumb = UriOps.getEntry(entryUri, null);

                        // fall back to the entry of the resolved content uri
                        if (fileEntryThumb == null)
                        {
                            Uri realUri = UriOps.resolveContentUri(song.contentOrHttpUriHolder.uri, false);

                            if (realUri != null)
                                fileEntryThumb = UriOps.getEntry(realUri, null);
                        }
                    }

                    Bitmap bm = null;

                    if (fileEntryThumb != null)
                    {
                        // Checks the cached thumbnail first and loads one only if the cache
                        // misses.
                        bm = ItemSelectionSetter.loader.getThumbnail(thargs, thargs, fileEntryThumb);
                        if (bm == null)
                            bm = ItemSelectionSetter.loader.loadThumbnail(thargs, thargs, fileEntryThumb);
                    }
                    return bm;
                }

                @Override
                public void onPostExecute(Object result)
                {
                    // On success the art is stored and the notification rebuilt with the same
                    // startService flag. On failure only the flag is cleared, so the default art
                    // stays.
                    Bitmap bitmap = (Bitmap) result;
                    if (bitmap != null)
                    {
                        albumArt = bitmap;
                        albumArtLoaded = true;
                        updateNotification(startService);
                    }
                    else
                        albumArtLoaded = false;
                }
            }.executeOnExecutor(DialogUtils.EXECUTOR);
        }

        // Tapping the notification opens the fullscreen component. FLAG_UPDATE_CURRENT refreshes
        // the existing PendingIntent with request code 0 instead of creating another.
        notIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent notPendingIntent = PendingIntent.getActivity(AppContext.get(), 0, notIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        notificationBuilder.setContentIntent(notPendingIntent);

         // the icon for the status bar
        notificationBuilder.setSmallIcon(DrawableIds.notification_icon);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            updateMediaNotification(albumArt, song);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            // On N the collapsed and expanded custom views are wrapped in the system decoration.
            // Their next and previous bitmaps are set here, and their click intents and art in
            // updateMediaNotification.
            notificationBuilder.setCustomContentView(collapsedStatusBarViews);
            notificationBuilder.setCustomBigContentView(statusBarViews);
            notificationBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
            notificationBuilder.setColor(ContextCompat.getColor(AppContext.get(), ColorResources.fc_app_promo_title_light));
            collapsedStatusBarViews.setImageViewBitmap(ViewIds.status_bar_prev, prevIconSmall);
            collapsedStatusBarViews.setImageViewBitmap(ViewIds.status_bar_next, nextIconSmll);

            statusBarViews.setImageViewBitmap(ViewIds.status_bar_next, nextIconSmll);
            statusBarViews.setImageViewBitmap(ViewIds.status_bar_prev, prevIconSmall);
            updateMediaNotification(albumArt, song);
        }
        else
        {
            // Before N only the small layout is used, with the 20 dp icons and a close button.
            notificationBuilder.setContent(smallNotifViews);
            smallNotifViews.setImageViewBitmap(ViewIds.small_status_bar_next, nextIconLarge);
            smallNotifViews.setImageViewBitmap(ViewIds.small_status_bar_prev, prevIconLarge);
            smallNotifViews.setImageViewBitmap(ViewIds.remove_notification_music, closeIconLarge);
        }

        // With art on O and later, the notification is colorized and alerts only on its first
        // post, so rebuilds stay silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && albumArt != null)
        {
             // play the sound 1st time only
            notificationBuilder.setOnlyAlertOnce(true);
            notificationBuilder.setColorized(true);
        }
        else
        {
            notificationBuilder.setPriority(Notification.PRIORITY_DEFAULT);
        }

        // On O and later the intent is made explicit to MusicNotificationReceiver, because
        // implicit broadcasts do not reach manifest-declared receivers there.
        Intent dismissIntent = new Intent("com.fenlerel.libfilemng.musicplayer.ACTION_NOTIFICATION_DISMISSED");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            dismissIntent.setClass(AppContext.get(), MusicNotificationReceiver.class);
        }

        PendingIntent pendingDismissIntent = PendingIntent.getBroadcast(AppContext.get(), 0, dismissIntent, 0);
        notificationBuilder.setDeleteIntent(pendingDismissIntent);
        notification = notificationBuilder.build();

         // play button
        if (playing)
        {
            smallNotifViews.setImageViewBitmap(ViewIds.small_status_bar_play, pauseIconSmall);
            statusBarViews.setImageViewBitmap(ViewIds.status_bar_play, pauseLarge);
            collapsedStatusBarViews.setImageViewBitmap(ViewIds.status_bar_play, pauseLarge);
        }
        else
        {
            smallNotifViews.setImageViewBitmap(ViewIds.small_status_bar_play, playIconSmall);
            statusBarViews.setImageViewBitmap(ViewIds.status_bar_play, playLarge);
            collapsedStatusBarViews.setImageViewBitmap(ViewIds.status_bar_play, playLarge);

        }

        AppContext appContext = AppContext.get();
        // The small layout's buttons send implicit broadcasts. They all use request code 0 but
        // have distinct actions, so each gets its own PendingIntent.
        PendingIntent pendingPrevIntent = PendingIntent.getBroadcast(appContext, 0,
                new Intent("com.fenlerel.libfilemng.musicplayer.ACTION_PREVIOUS"), PendingIntent.FLAG_UPDATE_CURRENT);
        smallNotifViews.setOnClickPendingIntent(ViewIds.small_prev_layout, pendingPrevIntent);

        PendingIntent pendingNextIntent = PendingIntent.getBroadcast(appContext, 0,
                new Intent("com.fenlerel.libfilemng.musicplayer.ACTION_NEXT"), PendingIntent.FLAG_UPDATE_CURRENT);
        smallNotifViews.setOnClickPendingIntent(ViewIds.small_next_layout, pendingNextIntent);

        PendingIntent pendingPlayIntent = PendingIntent.getBroadcast(appContext, 0,
                new Intent("com.fenlerel.libfilemng.musicplayer.ACTION_PLAY_PAUSE"), PendingIntent.FLAG_UPDATE_CURRENT);
        smallNotifViews.setOnClickPendingIntent(ViewIds.small_play_layout, pendingPlayIntent);

        PendingIntent pendingXIntent = PendingIntent.getBroadcast(appContext, 0,
                new Intent("com.fenlerel.libfilemng.musicplayer.ACTION_NOTIFICATION_DISMISSED"), PendingIntent.FLAG_UPDATE_CURRENT);
        smallNotifViews.setOnClickPendingIntent(ViewIds.remove_notif_layout, pendingXIntent);
        // Starting the service leads to startForeground; otherwise the already running
        // notification is updated in place.
        if (startService)
        {
            AppUtils.startServiceCompat(new Intent(AppContext.get(), MusicService.class));
        }
        else
        {
            notificationManager.notify(FOREGROUND_NOTIFY_ID, notification);
        }
    }

    public static Song getCurrentSong()
    {
        // Asserts the call runs on the main thread, since the index and list are shared without
        // locking.
        Debug.check(AppHooks.isMainThread());

        // Returns null for an empty list or any out-of-range index, including the -1 and -2
        // markers.
        if (playlist == null || playlist.songs.isEmpty()
            || currentSongIndex >= playlist.songs.size() || currentSongIndex < 0)
            return null;

        return playlist.songs.get(currentSongIndex);
    }

    /**
     * Returns milliseconds. The saved duration is used when state was restored but no session is
     * active. Without a prepared player it returns -1; otherwise it asks the player.
     */
    public static int getDuration()
    {
        if (savedProgress != null && !sessionActive)
            return savedProgress.duration;

        if (!playerActive)
            return -1;
        
        return mediaPlayer.getDuration();
    }

    /**
     * Removes the failing song and decides what plays next. It always returns true, which the
     * error listener passes on to mark the error handled. Errors are ignored once playback has
     * finished or while the service is not running.
     */
    public static boolean onPlaybackError(Exception e)
    {
        if (playbackFinished || serviceInstance == null)
            return true;
        reportAudioError();
        // Returns when Debug.checkFalse reports an index outside the list.
        if (Debug.checkFalse(currentSongIndex < 0 || currentSongIndex >= playlist.songs.size()))
            return true;
        int failedIndex = currentSongIndex;
        // Removing the song shifts the later ones down. When moving forward, the index steps back
        // so playNext lands on the following song. Example: [A,B,C] with B (index 1) failing gives
        // [A,C] and index 0, and playNext then plays C at index 1. When moving backward the index
        // stays at 1 and playPrevious moves to A.
        playlist.songs.remove(currentSongIndex);
        if (currentSongIndex > 0 && !previousRequested)
            currentSongIndex--;
        // Every song has failed: the notification is cancelled, the index set to -2, the UI hidden
        // and the service stopped. The message shown depends on whether the error came from a
        // missing connection.
        if (playlist.songs.isEmpty())
        {

            if (notificationManager != null)
            {
                notificationManager.cancel(FOREGROUND_NOTIFY_ID);
            }
            currentSongIndex = -2;
            resetPlaybackState();
            stopAndClear();

            if (e instanceof NoInternetException)
            {
                MusicPlayerLogic.showNoInternetToast();
            }
            else
            {
                MusicPlayerLogic.showCorruptedMessage();
            }
            playbackFinished = true;
            return true;
        }
        // When the first song failed, the list now starts with the following song and index 0
        // plays it. Example: [A,B] with A failing leaves [B] at index 0.
        if (failedIndex == 0)
            playCurrentSong();
        else if (playedByUserSong != null)
        {
            // A song the user chose is not skipped. Its uri is broadcast locally so the UI can
            // react, and currentUri is cleared so the next playSong reloads the source.
            playing = false;
             // attempt to play a blocked file
            Intent intent = new Intent("action_failed_attempt_to_play");
            Bundle extras = new Bundle();
            extras.putParcelable("first_attempt_broken_song", playedByUserSong.getUri());
            intent.putExtras(extras);
            LocalBroadcastManager.getInstance(AppContext.get()).sendBroadcast(intent);
            playedByUserSong = null;
            currentUri = null;
        }
        else if (previousRequested)
            playPrevious();
        else
            playNext();
        return true;
    }

    /**
     * Clears the session flags and currentUri and hides the player UI by local broadcast. It does
     * not touch the MediaPlayer.
     */
    public static void resetPlaybackState()
    {
        currentUri = null;
        playerActive = false;
        sessionActive = false;
        fromM3u = false;

         // hide the player controls
        Intent intent = new Intent("ACTION_HIDE_MEDIA_PLAYER_UI");
        LocalBroadcastManager.getInstance(AppContext.get()).sendBroadcast(intent);
    }

    public static boolean isShuffleOn()
    {
        // Defaults to off until toggleShuffle writes a value.
        return playerPrefs.getBoolean("shuffle_state", false);
    }

    /**
     * Starts the prepared player. It is reached directly from prepareAndPlay when the player is
     * already active. Removing the prepared listener keeps a later prepare from running this again
     * with an old start position.
     */
    public static void startPlayback(int startPosition)
    {
        playerActive = true;
        mediaPlayer.setOnPreparedListener(null);
        sourceChanged = false;
        playing = true;

        ((AudioManager) AppContext.get()
                .getSystemService(Context.AUDIO_SERVICE))
                .requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        // A playing song is first rewound to 0, then moved to startPosition when one was given; -1
        // means keep the current position.
        if (mediaPlayer.isPlaying())
        {
            mediaPlayer.seekTo(0);
        }
        if (startPosition > -1)
        {
            mediaPlayer.seekTo(startPosition);
        }
        mediaPlayer.start();
        playlist.idle = false;
        playbackStateBuilder.setState(PlaybackStateCompat.STATE_PLAYING, -1, 1);
        mediaSession.setPlaybackState(playbackStateBuilder.build());
        playbackStarted = true;
        // The saved resume position is used up once playback starts, so later navigation does not
        // jump back to it.
        if (savedProgress != null)
            savedProgress.currentPosition = 0;
        suppressAutoResume = false;
        // Cleared before building the notification so the art for this song is looked up again.
        albumArtLoaded = false;

        // Passing true starts the service so it can enter the foreground with the new
        // notification.
        updateNotification(true);
        Resources resources = AppContext.get().getResources();
        Configuration configuration = resources.getConfiguration();
        Song currentSong = getCurrentSong();
        String extension = null;
        FileEntry fe = null;
        // The extension and size are read only when a current song exists; otherwise the event is
        // sent with a null extension.
        if (Debug.check(!(currentSong == null)))
        {
            extension = currentSong.extension;
			fe = currentSong.sourceEntry;
        }

        AnalyticsEvent analyticsEvent = AnalyticsFactory.create("play_audio");
        analyticsEvent.put("orientation", configuration.orientation);
        analyticsEvent.put("file_extension", extension);
        analyticsEvent.put("from_m3u_file", fromM3u);
		if (fe != null)
			analyticsEvent.put("size", fe.getFileSize());
        analyticsEvent.send();

        notifyUiRefresh();
        if (AnalyticsHelper.isSupported())
        {

            AnalyticsHelper.InstanceHolder.INSTANCE.start();
        }
    }

    /**
     * Pauses the player, publishes the paused state, refreshes the UI and saves progress. setAbort
     * becomes suppressAutoResume, deciding whether a later focus gain resumes. Nothing happens
     * without a prepared player.
     */
    public static void pausePlayback(boolean setAbort)
    {
        if (!playerActive)
            return;
        // On N and later the service leaves the foreground but keeps its notification, which is
        // then updated directly. Earlier releases go through a service start instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            removeForeground();

		playing = false;

        mediaPlayer.pause();
        playbackStateBuilder.setState(PlaybackStateCompat.STATE_PAUSED, -1, 1);
        mediaSession.setPlaybackState(playbackStateBuilder.build());
        notifyUiRefresh();
        suppressAutoResume = setAbort;


		saveProgress();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            updateNotification(false);
        else
            updateNotification(true);
    }

    // Writes the playback position, the song index and the playlist to the progress file, so a
    // later start resumes there.
    public static void saveProgress()
    {
		StoreMusicProgress saveProgress = new StoreMusicProgress();
		saveProgress.duration = mediaPlayer.getDuration();
		saveProgress.currentPosition = mediaPlayer.getCurrentPosition();
		saveProgress.holder.uri = resumeUri;
		// The in-memory saved progress gets the same position, so a later playSong without a file
		// resumes there.
		if (savedProgress != null)
		{
			savedProgress.currentPosition = mediaPlayer.getCurrentPosition();
		}
		saveProgress.playedByUserHolder.uri = playedByUserSong != null? playedByUserSong.getUri() : null;
		saveProgress.songPosition = currentSongIndex;
		// The list itself is stored, so the file holds the songs as they are at this moment.
		saveProgress.songs = playlist.songs;

		// Locks on the class, as restoreSavedState does, so a write and a read of the file cannot
		// overlap. Failures are only logged, which leaves any earlier file in place.
		synchronized (MusicService.class)
		{
			FileOutputStream fos = null;
			try
			{
				String internalStorage = AppContext.get().getFilesDir().getAbsolutePath();
				File saveProgFile = new File(internalStorage, PROGRESS_SAVE_FILE_NAME);
				fos = new FileOutputStream(saveProgFile);
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				oos.writeObject(saveProgress);
				oos.flush();
				oos.close();
			}
			catch (Exception e)
			{
				Debug.logThrowable(e);
			}
			finally
			{
				IoUtils.closeQuietly(fos);
			}
		}
    }

    /**
     * Plays the song at the current index, starting from savedProgress's position when one is
     * present. It also updates resumeUri and clears the art flag first.
     */
    public static void playCurrentSong()
    {
        albumArtLoaded = false;
        resolveResumeUri();
        notifyUiRefresh();
        playSong(null, -1);
    }

    public static void playNext()
    {
        previousRequested = false;
        boolean shuffle = isShuffleOn();
        // Shuffle needs at least two songs; with one song the loop below could never pick a
        // different index.
        shuffle = shuffle && playlist.songs.size() > 1;
        if (shuffle) 
        {
            int newSong = currentSongIndex;
            // Draws random indexes until one differs from the current song, so shuffle never
            // repeats the same song twice in a row.
            while (newSong == currentSongIndex)
            {
                Random rand = new Random();
                newSong = rand.nextInt(playlist.songs.size());
            }
            currentSongIndex = newSong;
        }
        else 
        {
            // Sequential mode wraps past the end. Example: index 4 of 5 songs becomes 5 and wraps
            // to 0; index -1 becomes 0.
            currentSongIndex++;
            if (currentSongIndex >= playlist.songs.size())
            {
                currentSongIndex = 0;  // play first Song
            }
        }
        if (savedProgress != null)
        {
            savedProgress.currentPosition = 0;
        }
        playCurrentSong();
    }

    /**
     * Goes to the previous song, or restarts the current one. At index 0 it restarts instead of
     * wrapping to the end.
     */
    public static void playPrevious()
    {
        previousRequested = true;
        if (currentSongIndex == 0)
        {
            if (savedProgress != null)
            {
                savedProgress.currentPosition = 0;
            }
        }
        else 
        {
            // after the first 5 seconds restart the current song instead
            if (playerActive && mediaPlayer.getCurrentPosition() > 5000)
            {
                if (savedProgress != null)
                {
                    savedProgress.currentPosition = 0;
                }
            }
            else
            {
                // Wrapping only happens from a negative index. Example: -1 becomes -2 and then the
                // last index, size - 1.
                currentSongIndex--;
                if (currentSongIndex < 0)
                {
                    currentSongIndex = playlist.songs.size() - 1;
                }
            }
        }
        playCurrentSong();
    }

    /**
     * Plays the song at currentSongIndex. A non-null fileEntry means the user picked it: the saved
     * progress file is removed and the entry is recorded in playedByUserSong. A null entry
     * continues at the saved position if there is one. The prepared player is reused when the uri
     * is unchanged; otherwise it is reset and given the new source.
     */
    public static void playSong(@Nullable FileEntry fileEntry, int startPosition)
    {
        Logger.log(Log.DEBUG, "MusicService", "Playing song " + (fileEntry != null ? fileEntry.getUri() : "NULL") +
                " position " + currentSongIndex + " songs: " + playlist.songs.size());

        // Returns when Debug.checkFalse reports the -1 index.
        if (Debug.checkFalse(currentSongIndex == -1))
        {
            return;
        }
        if (playlist.songs.isEmpty())
        {
            Debug.check(currentSongIndex == -2);
            return;
        }
        if (fileEntry != null)
            previousRequested = false;

        File saveProgFile = new File(AppContext.get().getFilesDir().getAbsolutePath(), PROGRESS_SAVE_FILE_NAME);

        // Saved progress supplies the start position only when no file was chosen. The file is
        // deleted either way, so it is used once.
        if (savedProgress != null)
        {
            if (fileEntry == null)
            {
                startPosition = savedProgress.currentPosition;
            }
            saveProgFile.delete();
        }


         // user chose to play a song, remove the saved state
        if (fileEntry != null)
        {
            if (saveProgFile.exists())
                saveProgFile.delete(); 
        }

        // The receiver is registered once. It pauses when a headset is unplugged (state 0) while
        // playing, and leaves every other event alone.
        if (headsetReceiver == null)
        {
            headsetReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent)
                {

                    if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG) && intent.getIntExtra("state", -1) == 0)
                    {
                        if (playbackStarted && playing)
                        {
                            pausePlayback(false);
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
                                updateNotification(true);
                            updateNotification(false);
                        }
                        else
                            return;
                    }
                }
            };
            AppContext.get().registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        }

        playedByUserSong = fileEntry;

        Song song = playlist.songs.get(currentSongIndex);
        // Parsed as (uri changed) || sourceChanged: a new song or a completed source always starts
        // at 0.
        if (currentUri != null && !currentUri.equals(song.contentOrHttpUriHolder.uri) || sourceChanged)
        {
            startPosition = 0;
        }
        // The same uri with no completion reuses the prepared source, keeping startPosition.
        if (currentUri != null && currentUri.equals(song.contentOrHttpUriHolder.uri) && !sourceChanged)
        {
            prepareAndPlay(startPosition);
        }
        else {
            playbackFinished = false;
            playerActive = false;
            // Resetting before setDataSource is needed, because MediaPlayer accepts a new source
            // only from the idle state.
            mediaPlayer.reset();
            try
            {
                Uri songUri = song.contentOrHttpUriHolder.uri;
                currentUri = songUri;
                // Streams that need the proxy are given a proxy uri unless they are already http
                // or https. A missing network raises NoInternetException unless the entry is
                // available offline.
                if (MediaProxy.needsMediaProxy(songUri, MimeUtils.getMimeType(song.fileName), song.fileName))
                {
                    MediaProxy.getInstance();
                    if (!"http".equals(songUri.getScheme()) && !"https".equals(songUri.getScheme()))
                        songUri = MediaProxy.buildUri(songUri, UriOps.getFileName(songUri));
                    boolean ignoreConnectivity = fileEntry != null && fileEntry.isAvailableOffline();
                    if (!AppHooks.isAnyNetworkConnected() && !ignoreConnectivity) 
                    {
                        throw new NoInternetException();
                    }
                }
                mediaPlayer.setDataSource(AppContext.get(), songUri);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // A setup failure goes to onPlaybackError, which may remove the song and move on;
                // only a NoInternetException is passed through.
                onPlaybackError(e instanceof NoInternetException ? (NoInternetException)e : null);
                playing = false;
                return;
            }

            prepareAndPlay(startPosition);

            if (AnalyticsHelper.isSupported())
            {
                AnalyticsHelper.InstanceHolder.INSTANCE.start();
            }
        }
    }

    /**
     * Starts at once when the player is already prepared. Otherwise it registers a prepared
     * listener that runs the StartPlaybackRunnable built from startPosition, then calls
     * prepareAsync.
     */
    public static void prepareAndPlay(int startPosition)
    {
	    final StartPlaybackRunnable action = new StartPlaybackRunnable(startPosition);
		Runnable r = action;

		if (playerActive)
		{
            startPlayback(action.startPosition);
            return;
		}
        // The listener has to be set before prepareAsync so that the prepared callback cannot be
        // missed.
        playerActive = false;
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp)
            {
				r.run();
            }
        });
        try
        {
            mediaPlayer.prepareAsync();
        }
        catch (Exception e) 
        {
            // When prepareAsync throws, the failure is dropped if the current song's uri equals
            // currentUri. Otherwise it is reported and the corrupted-file message is shown.
            Song currentSong = getCurrentSong();
            boolean playingWrongSong = currentUri != null && currentSong != null
                    && currentSong.contentOrHttpUriHolder.uri.equals(currentUri);

            if (playingWrongSong)
                return;

            reportAudioError();
            MusicPlayerLogic.showCorruptedMessage();
        }
    }

    /**
     * Loads the saved progress file into the static state. It returns true when the file exists,
     * even if reading failed, and false when there is no file or when the saved state has no
     * user-chosen song. With alsoPlaying, the user-chosen song is resolved off the main thread and
     * played at the saved position.
     */
    public static boolean restoreSavedState(boolean alsoPlaying)
    {
        synchronized (MusicService.class)
        {
             // first remove the old files
            File saveProgFile;
            // Two other progress file names are deleted before the current one is read.
            saveProgFile = new File(AppContext.get().getFilesDir().getAbsolutePath(), "musicProgressFCv2.srl");
            saveProgFile.delete();

             // remove old file
            saveProgFile = new File(AppContext.get().getFilesDir().getAbsolutePath(), "musicProgressFCv3.srl");
            saveProgFile.delete();

            saveProgFile = new File(AppContext.get().getFilesDir().getAbsolutePath(), PROGRESS_SAVE_FILE_NAME);
            if (saveProgFile.exists())
            {
                ObjectInputStream ois = null;
                try
                {
                    ois = new ObjectInputStream(new FileInputStream(saveProgFile));
                    savedProgress = (StoreMusicProgress) ois.readObject();

                    // setPlaylist tries to keep the current song; the saved index then overwrites
                    // that result.
                    if (savedProgress.songs != null)
                        setPlaylist(savedProgress.songs, null);

                    currentSongIndex = savedProgress.songPosition;
                    resumeUri = savedProgress.holder.uri;
                    sessionActive = true;

                    final int position = savedProgress.currentPosition;
                    // Only a prepared player can seek. Otherwise the position is applied when
                    // playSong later reads savedProgress.
                    if (playerActive)
                    {
                        mediaPlayer.seekTo(position);
                    }

                    // Returning here still runs the finally block, which closes the stream.
                    if (savedProgress.playedByUserHolder.uri == null)
                        return false;

                    if (alsoPlaying)
                    {
                        new AsyncTaskBase<Object>() { 
                            @Override
                            public Object compute()
                            {
                                FileEntry entry = null;
                                try
                                {
                                    entry = UriOps.getEntry(savedProgress.playedByUserHolder.uri, null);
                                }
                                catch (Throwable e)
                                {
                                }
                                return entry;
                            }

                            @Override
                            public void onPostExecute(Object result /* can be null here*/)
                            {
                                FileEntry entry = (FileEntry) result;
                                if (entry != null)  
                                {
                                    // Playback is started only if nothing began playing while the
                                    // entry was resolved.
                                    if (!playing)
                                    {
                                        playSong(entry, position);
                                    }
                                }
                            }
                        }.executeOnExecutor(DialogUtils.EXECUTOR);
                    }
                }
                catch (Exception e)
                {
                    Debug.logThrowable(e);
                }
                finally 
                {
                    IoUtils.closeQuietly(ois);
                }
                return true;
            }
            else
            {
                return false;
            }
        }
    }

    /**
     * Sets resumeUri to the parent of the current song's entry uri. It keeps the old value when
     * there is no song, no entry uri or no parent.
     */
    public static void resolveResumeUri()
    {
		Song currentSong = getCurrentSong();
		Uri songUri = currentSong != null ? currentSong.entryUriHolder.uri : null;
		Uri parentUri = songUri != null ? UriOps.getParentUri(songUri) : null;
		if (parentUri != null)
			resumeUri = parentUri;
    }

    /**
     * Local broadcast telling the player UI to redraw from the static state.
     */
    public static void notifyUiRefresh()
    {
        Intent intent = new Intent("ACTION_REFRESH_MEDIA_PLAYER_UI");
        LocalBroadcastManager.getInstance(AppContext.get()).sendBroadcast(intent);
    }

    /**
     * Sends an audio_error event with the current song's extension and, when it has a source
     * entry, its size. Without a current song nothing is sent.
     */
    public static void reportAudioError()
    {
        Song song = getCurrentSong();
        if (song == null)
            return;

        FileEntry fileEntry = song.sourceEntry;

        AnalyticsEvent analyticsEvent = AnalyticsFactory.create("audio_error");
        String extension = getCurrentSong().extension;
        analyticsEvent.put("file_extension", extension);
		if (fileEntry != null)
			analyticsEvent.put("size", fileEntry.getFileSize());
        analyticsEvent.send();
    }

     // completely stop everything
    public static void stopAndClear()
    {
        // Removes the notification along with the foreground state.
        if (serviceInstance != null)
        {
            serviceInstance.stopForeground(true);
        }
        playing = false;
        // Before N the player is stopped and keeps its source; from N on it is reset to idle.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            mediaPlayer.stop();
        else 
            mediaPlayer.reset();
        stopService();
        serviceInstance = null;
        // The progress file and saved state are dropped, so the next start has nothing to restore.
        currentPlaylistSource = null;
         // clear state file
        File f = new File(AppContext.get().getFilesDir().getAbsolutePath(), PROGRESS_SAVE_FILE_NAME);
        if (f.exists())
            f.delete();

        savedProgress = null;
        resumeUri = null;
    }

    /**
     * This keeps the current song in the playlist by moving the index to its
     * new position. If the song is no longer in the playlist the index will be reset
     */
    public static void setPlaylist(List<Song> items, Uri resume)
    {
        // The current song has to be read before setSongs replaces the list.
        Song currentSong = getCurrentSong();

        playlist.setSongs(items);
        // Membership uses Song's equals. Example: B at index 1 in [A,B,C]; the new list [B,C]
        // moves the index to 0, and [C] sets it to -1.
        if (currentSong != null && playlist != null && playlist.songs.contains(currentSong))
        {
            currentSongIndex = playlist.songs.indexOf(currentSong);
        }
        else
            currentSongIndex = -1;

        // resumeUri is replaced even when resume is null.
        resumeUri = resume;
    }

    /**
     * Wires the click intents on the expanded and collapsed views and sets their art. On O and
     * later it also publishes the session metadata and adds the MediaStyle actions. On O and later
     * updateNotification attaches no custom views, so only the MediaStyle part is shown there.
     */
    public static void updateMediaNotification(Bitmap bitmap, Song song)
    {
        Intent prevIntent = new Intent("com.fenlerel.libfilemng.musicplayer.ACTION_PREVIOUS");
        Intent nextIntent = new Intent("com.fenlerel.libfilemng.musicplayer.ACTION_NEXT");
        Intent playPauseIntent = new Intent("com.fenlerel.libfilemng.musicplayer.ACTION_PLAY_PAUSE");

        // On O and later the transport intents are made explicit to MusicNotificationReceiver.
        // Before O they stay implicit broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            prevIntent.setClass(AppContext.get(), MusicNotificationReceiver.class);
            nextIntent.setClass(AppContext.get(), MusicNotificationReceiver.class);
            playPauseIntent.setClass(AppContext.get(), MusicNotificationReceiver.class);
        }
        // All PendingIntents use request code 0; their distinct actions keep them separate, and
        // FLAG_UPDATE_CURRENT reuses each one.
        PendingIntent pendingPrevIntent = PendingIntent.getBroadcast(AppContext.get(), 0, prevIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        statusBarViews.setOnClickPendingIntent(ViewIds.back_button_layout, pendingPrevIntent);
        collapsedStatusBarViews.setOnClickPendingIntent(ViewIds.back_button_layout, pendingPrevIntent);

        PendingIntent pendingNextIntent = PendingIntent.getBroadcast(AppContext.get(), 0, nextIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        statusBarViews.setOnClickPendingIntent(ViewIds.next_button_layout, pendingNextIntent);
        collapsedStatusBarViews.setOnClickPendingIntent(ViewIds.next_button_layout, pendingNextIntent);

        PendingIntent pendingPlayOrPauseIntent = PendingIntent.getBroadcast(AppContext.get(), 0, playPauseIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        statusBarViews.setOnClickPendingIntent(ViewIds.play_button_layout, pendingPlayOrPauseIntent);
        collapsedStatusBarViews.setOnClickPendingIntent(ViewIds.play_button_layout, pendingPlayOrPauseIntent);

        Intent buttonGroupChangeNoShuffleIntent = (new Intent("com.fenlerel.libfilemng.musicplayer.ACTION_NO_SHUFFLE"))
                .setClass(AppContext.get(), MusicNotificationReceiver.class);
        Intent buttonGroupChangeShuffleIntent = (new Intent("com.fenlerel.libfilemng.musicplayer.ACTION_SHUFFLE"))
                .setClass(AppContext.get(), MusicNotificationReceiver.class);
        Intent buttonGroupChangeNoRepeatIntent = (new Intent("com.fenlerel.libfilemng.musicplayer.ACTION_NO_LOOP"))
                .setClass(AppContext.get(), MusicNotificationReceiver.class);
        Intent buttonGroupChangeRepeatIntent = (new Intent("com.fenlerel.libfilemng.musicplayer.ACTION_LOOP"))
                .setClass(AppContext.get(), MusicNotificationReceiver.class);
        Intent buttonGroupChangeRepeatOneIntent = (new Intent("com.fenlerel.libfilemng.musicplayer.ACTION_LOOP_ONE"))
                .setClass(AppContext.get(), MusicNotificationReceiver.class);

        PendingIntent pendingShuffleIntent = PendingIntent.getBroadcast(AppContext.get(), 0, buttonGroupChangeShuffleIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingPrevIntentShuffle = PendingIntent.getBroadcast(AppContext.get(), 0,
                buttonGroupChangeRepeatIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingNoShuffleIntent = PendingIntent.getBroadcast(AppContext.get(), 0,
                buttonGroupChangeNoShuffleIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingNoLoopIntent = PendingIntent.getBroadcast(AppContext.get(), 0,
                buttonGroupChangeNoRepeatIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingLoopOneIntent = PendingIntent.getBroadcast(AppContext.get(), 0,
                buttonGroupChangeRepeatOneIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        StateMusicPlayer loopState = getLoopState();

        // the loop button shows the current state and switches to the next one
        PendingIntent loopClickIntent;
        int loopIcon;
        // The loop button shows the current mode and sends the action for another one: off sends
        // ACTION_LOOP, all sends ACTION_LOOP_ONE, one sends ACTION_NO_LOOP.
        switch (loopState)
        {
            case SECOND:
                loopIcon = DrawableIds.ic_repeat;
                loopClickIntent = pendingLoopOneIntent;
                break;
            case REPEAT:
                loopIcon = DrawableIds.ic_repeat_one;
                loopClickIntent = pendingNoLoopIntent;
                break;
            case INITIAL:
            default:
                loopIcon = DrawableIds.ic_loop_off;
                loopClickIntent = pendingPrevIntentShuffle;
                break;
        }
        statusBarViews.setOnClickPendingIntent(ViewIds.state_button_layout, loopClickIntent);

        // Shuffle on sends ACTION_SHUFFLE and shuffle off sends ACTION_NO_SHUFFLE; the receiver
        // decides what each one does.
        PendingIntent shuffleClickIntent = isShuffleOn() ? pendingShuffleIntent : pendingNoShuffleIntent;
        statusBarViews.setOnClickPendingIntent(ViewIds.shuffle_button_layout, shuffleClickIntent);

        statusBarViews.setImageViewResource(ViewIds.status_bar_state, loopIcon);
        statusBarViews.setImageViewResource(ViewIds.status_bar_shuffle, isShuffleOn() ? DrawableIds.ic_shuffle : DrawableIds.ic_shuffle_off);

        // The bitmap may be the default icon when no thumbnail has loaded.
        statusBarViews.setImageViewBitmap(ViewIds.music_notification_album_art, bitmap);
        collapsedStatusBarViews.setImageViewBitmap(ViewIds.music_notification_album_art, bitmap);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
             // Notification Style
            MediaMetadataCompat.Builder metaDataBuilder = new MediaMetadataCompat.Builder();
            metaDataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, song.artist);
            metaDataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, song.title);
            // Duration -1 is published, so the session carries no known length.
            metaDataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, -1);
            metaDataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, bitmap);

            mediaSession.setMetadata(metaDataBuilder.build());
             // end Notification Style

             // Notification action buttons
            NotificationCompat.Action prevButton = new NotificationCompat.Action.Builder(DrawableIds.ic_previous_song, "prev",
                    pendingPrevIntent).build();

            NotificationCompat.Action nextButton = new NotificationCompat.Action.Builder(DrawableIds.ic_next_song, "next",
                    pendingNextIntent).build();
            int playButtonIcon = DrawableIds.ic_play_mediastyle_notif;
            if (playing)
                playButtonIcon = DrawableIds.ic_pause_mediastyle_notif;
            NotificationCompat.Action playButton = new NotificationCompat.Action.Builder(playButtonIcon, "play",
                    pendingPlayOrPauseIntent).build();

            // An active session with a MediaStyle token lets the system render the transport
            // controls.
            mediaSession.setActive(true);

            // Actions are indexed in the order they are added: repeat 0, previous 1, play 2, next
            // 3, shuffle 4. The compact view shows 1, 2 and 3, which are previous, play and next.
            notificationBuilder.setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                    .setMediaSession(mediaSession.getSessionToken())
                    .setShowActionsInCompactView(1, 2, 3))
                    .setContentTitle(song.title)
                    .setContentText(song.artist)
                    .addAction(new NotificationCompat.Action.Builder(loopIcon, "repeat", loopClickIntent).build())
                    .addAction(prevButton)
                    .addAction(playButton)
                    .addAction(nextButton)
                    .addAction(new NotificationCompat.Action.Builder(isShuffleOn() ? DrawableIds.ic_shuffle : DrawableIds.ic_shuffle_off,
                            "shuffle", isShuffleOn() ? pendingShuffleIntent : pendingNoShuffleIntent).build());

             // end Notification action buttons
            if (bitmap != null)
                notificationBuilder.setLargeIcon(bitmap);
        }
    }

    /**
     * Clients get the empty LocalBinder. All control goes through the static methods.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent arg0)
    {
        return binder;
    }

    /**
     * Sets the supported transport actions and the media button callback on the shared session. It
     * runs before the first onStartCommand.
     */
    @Override
    public void onCreate()
    {
         // transport actions supported by the media session
        playbackStateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE |
                PlaybackStateCompat.ACTION_PAUSE |
                PlaybackStateCompat.ACTION_PLAY |
                PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS |
                PlaybackStateCompat.ACTION_STOP);
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
                MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mediaSession.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public boolean onMediaButtonEvent(Intent mediaButtonEvent)
            {
                KeyEvent keyEvent = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                // Only key-down events are handled; key-up and missing events return false.
                if (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN)
                {
                    Logger.log(Log.DEBUG, "Headphones Action", String.valueOf(keyEvent.getKeyCode()));
                    switch (keyEvent.getKeyCode())
                    {
                        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        case KeyEvent.KEYCODE_MEDIA_PLAY:
                        case KeyEvent.KEYCODE_MEDIA_PAUSE:
                        case KeyEvent.KEYCODE_HEADSETHOOK:
                            // a second press in quick succession skips to the next song
                            mediaButtonClickCount++;
                            AppContext.HANDLER.postDelayed(ClickCountReset.INSTANCE, 500);
                            if (mediaButtonClickCount == 2)
                            {
                                mediaButtonClickCount = 0;
                                restoreSavedState(false);
                                playNext();
                            }
                            else 
                            {
                                // Restores saved state and may start the saved user song
                                // asynchronously before toggling.
                                restoreSavedState(true);
                                if (mediaPlayer.isPlaying())
                                {
                                    pausePlayback(true);
                                    updateNotification(false);
                                    // After pausing, the service leaves the foreground but keeps
                                    // the notification.
                                    removeForeground();
                                }
                                else
                                {
                                    playSong(null, -1);
                                    updateNotification(true);
                                }
                            }
                            return true;
                        case KeyEvent.KEYCODE_MEDIA_NEXT:
                            // Restores saved state first so the index and list exist when the
                            // service was started fresh.
                            restoreSavedState(false);
                            playNext();
                            return true;
                        case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                            restoreSavedState(false);
                            playPrevious();
                            return true;
                        default:
                            // Other keys get the session's default handling.
                            return super.onMediaButtonEvent(mediaButtonEvent);
                    }
                }
                return false;
            }
        });
        mediaSession.setPlaybackState(playbackStateBuilder.build());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startid)
    {
        // A second instance is not expected; the check asserts that the stored instance is this
        // one.
        if (serviceInstance != null)
            Debug.check(serviceInstance == this);
        serviceInstance = this;

        // With no songs or no current index, the playlist and index come from the progress file.
        if (playlist.songs.size() == 0 || currentSongIndex == -1)
        {
            restoreSavedState(false);
        }

        updateNotification(false);

        // Without a notification, startForeground is still called before the session is stopped.
        if (notification == null)
        {
            Debug.failAssertWith("Notification is null, songs: " + playlist.songs.size());

            startForeground(FOREGROUND_NOTIFY_ID, new Notification());
            stopAndClear();
        }
        else
            startForeground(FOREGROUND_NOTIFY_ID, notification);

        // Forwards media button intents delivered to the service to the session callback.
        MediaButtonReceiver.handleIntent(mediaSession, intent);

        return super.onStartCommand(intent, flags, startid);
    }

    /**
     * Returning false means onRebind is not called for later binds.
     */
    @Override
    public boolean onUnbind(Intent intent)
    {
        return false;
    }

    /**
     * Clears the instance and session flags and hides the UI. The player itself is not reset here.
     */
    @Override
    public void onDestroy()
    {
        serviceInstance = null;
        resetPlaybackState();

        super.onDestroy();
    }

    /**
     * Flips the stored flag. The notification shows the new value the next time it is rebuilt.
     */
    public static void toggleShuffle()
    {
        playerPrefs.edit().putBoolean("shuffle_state", !isShuffleOn()).apply();
    }

    /**
     * Stores the mode by name and turns off looping, so a REPEAT loop already set on the player
     * does not carry over into the new mode.
     */
    public static void setLoopState(StateMusicPlayer state)
    {
        playerPrefs.edit().putString("loop_state", state.name()).apply();
        mediaPlayer.setLooping(false);
    }

    /**
     * A missing value gives INITIAL. Any stored name other than INITIAL or SECOND gives REPEAT.
     */
    public static StateMusicPlayer getLoopState()
    {
        StateMusicPlayer savedState = StateMusicPlayer.SECOND;
        StateMusicPlayer initialState = StateMusicPlayer.INITIAL;
        String state = playerPrefs.getString("loop_state", initialState.name());
        if (state.equals(initialState.name()))
            return initialState;
        if (state.equals(savedState.name()))
            return savedState;
        return StateMusicPlayer.REPEAT;
    }

    /**
     * Passing false keeps the notification shown after leaving the foreground.
     */
    public static void removeForeground()
    {
        if (serviceInstance != null)
            serviceInstance.stopForeground(false);
    }

    /**
     * Publishes the stopped state even when no service instance is running.
     */
    public static void stopService()
    {
        if (serviceInstance != null)
            serviceInstance.stopSelf();
        playbackStateBuilder.setState(PlaybackStateCompat.STATE_STOPPED, -1, 1);
        mediaSession.setPlaybackState(playbackStateBuilder.build());
    }

    /**
     * Wraps each entry in a Song. Unlike setPlaylist it leaves the index and resumeUri unchanged.
     */
    public static void setPlaylistItems(List<FileEntry> items)
    {
        ArrayList<Song> finalList = new ArrayList<>();
        for (FileEntry entry : items)
        {
            finalList.add(new Song(entry));
        }
        playlist.setSongs(finalList);
    }

    /**
     * When the app's task is removed, the service keeps running only while music is playing.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent)
    {
        super.onTaskRemoved(rootIntent);
        if (!playing)
            stopService();
    }

    /**
     * Loop modes stored by name in the preferences. On completion, INITIAL ends after the last
     * song, SECOND goes on through playNext, which wraps, and REPEAT loops the current song.
     */
    public enum StateMusicPlayer 
    {
        INITIAL("off"),
        SECOND("all"),
        REPEAT("one");

        public final String label;

        StateMusicPlayer(String label)
        {
            this.label = label;
        }
    }

    /**
     * Empty binder; binding gives clients no methods beyond Binder's own.
     */
    public class LocalBinder extends Binder
    {
    }
}
