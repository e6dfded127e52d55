/*
 * Hosts the full-screen video player inside its activity. It builds a VideoPlayer and its
 * PlaybackControls from the activity's views, then either restores their state from a saved Bundle
 * or starts from the intent's video URI and parent folder. A touch and gesture layer on the
 * container toggles the controls on tap and turns vertical drags into volume changes on the right
 * half of the screen and brightness changes on the left. Player callbacks decide what follows when
 * a video ends or fails, including a conversion offer for file URIs. Lifecycle callbacks pause and
 * resume playback, apply the orientation lock, keep a noisy-audio receiver registered between
 * onStart and onStop, and store each video's last position in a database table.
 */
package com.fenlerel.video_player;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.FragmentActivity;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsFactory;
import app.util.AppUtils;
import app.tagmanager.RemoteConfig;
import app.resources2.ThemeUtils;
import app.resources2.UriOps;
import app.storage.saf.SafHelper;
import app.filelist.recent.RecentFilesManager;
import app.video.ActivityFinishListener;
import app.video.VideoDialogListener;
import app.video.PlaybackControls;
import app.inapp.googleplay.IntentUtils;
import app.ui.AppContext;
import app.ui.AppHooks;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.fragment.base.BasicFragment;
import com.fenlerel.libfilemng.fragment.base.DirSort;
import com.fenlerel.libfilemng.fragment.registration2.FeaturesCheck;

import java.io.File;
import java.lang.ref.WeakReference;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class VideoPlayerFragment extends BasicFragment {

    /**
     * Holds no state; its constructor ignores its argument.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Window decor view captured in onCreate; both system UI methods set flags on it and throw if
     * it is still unset.
     */
    public View decorView;
    public VideoPlayer videoPlayer;
    public GestureDetectorCompat gestureDetector;
    public PlaybackControls controls;
    /**
     * The activity window's attributes object, taken in onCreate; brightness changes write
     * screenBrightness into it and re-apply it with setAttributes.
     */
    public WindowManager.LayoutParams layoutParameters;
    public Point screenSize;
    /**
     * Width in pixels of the default display, read once in onCreate; adjustVolumeOrBrightness
     * splits the screen at screenWidth / 2.
     */
    public int screenWidth;
    /**
     * One instance for the fragment's life, so the receiver unregistered in onStop is the same one
     * registered in onStart.
     */
    public final NoisyAudioReceiver noisyAudioReceiver = new NoisyAudioReceiver();
    /**
     * Callbacks from VideoPlayer for start, completion, source change and error; they read the
     * player through getVideoPlayer, so they rely on onCreate having set videoPlayer.
     */
    public VideoPlayer.VideoPlayerListener playerListener = new VideoPlayer.VideoPlayerListener() {
        // Sends a play_video analytics event each time playback starts.
        @Override
        public void onPlaybackStarted() {
            AnalyticsFactory.createEvent("play_video").send();
        }

        // Picks the follow-up by loop mode. REPEAT moves on with playNext. ONE seeks back to zero
        // with resumeAfterSeek set, so playback starts again once the seek lands. INITIAL closes
        // the activity after the last playlist item. Any other mode, or INITIAL before the last
        // item, only shows the controls. For example, with three videos and playlistIndex 2 in
        // INITIAL mode, 2 == 3 - 1, so the activity finishes.
        @Override
        public void onPlaybackCompleted() {
            if (getVideoPlayer(VideoPlayerFragment.this).loopMode == VideoPlayer.VideoPlayerLoopMode.REPEAT) {
                VideoPlayer player = getVideoPlayer(VideoPlayerFragment.this);
                player.playNext();
            } else if (getVideoPlayer(VideoPlayerFragment.this).loopMode == VideoPlayer.VideoPlayerLoopMode.ONE) {
                VideoPlayer player = getVideoPlayer(VideoPlayerFragment.this);
                player.resumeAfterSeek = true;
                player.videoView.seekTo(0);
            } else {
                if (getVideoPlayer(VideoPlayerFragment.this).loopMode == VideoPlayer.VideoPlayerLoopMode.INITIAL) {
                    VideoPlayer player = getVideoPlayer(VideoPlayerFragment.this);
                    // Last video of the playlist finished: close the player
                    if (player.playlistIndex == player.playlist.size() - 1) {
                        FragmentActivity activity = VideoPlayerFragment.this.getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                        // Returning here skips showControls for a screen that is closing.
                        return;
                    }
                }

                getControls(VideoPlayerFragment.this).showControls();
            }

        }

        @Override
        public void onSourceChanged() {
            // The controls are hidden when a new video is set, except while looping a single video
            // (ONE mode, or REPEAT over a one-item playlist). In those cases they stay visible.
            if (getControls(VideoPlayerFragment.this).controlsVisible
                    && getVideoPlayer(VideoPlayerFragment.this).loopMode != VideoPlayer.VideoPlayerLoopMode.ONE
                    && (getVideoPlayer(VideoPlayerFragment.this).loopMode != VideoPlayer.VideoPlayerLoopMode.REPEAT
                    || getVideoPlayer(VideoPlayerFragment.this).playlist.size() != 1)) {
                getControls(VideoPlayerFragment.this).hideControls();
            }
        }

        // Marks the player as failed. Error code 1 is handled here only when conversion is
        // available and the remote flag clientConvertDisabled is not set; that path returns true.
        // Every other error is reported with isConversionOffered false and returns false, leaving
        // further handling to the caller.
        @Override
        public boolean onError(int what) {
            getVideoPlayer(VideoPlayerFragment.this).hasError = true;
            if (what == 1 && SafHelper.isConversionAvailable() && !RemoteConfig.getBoolean("clientConvertDisabled", false)) {
                VideoPlayerFragment fragment = VideoPlayerFragment.this;
                VideoPlayer videoPlayer = fragment.videoPlayer;
                if (videoPlayer == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("videoPlayer");
                    throw null;
                }

                Uri uri = videoPlayer.getPlaybackUri();
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    Intrinsics.checkNotNullExpressionValue(activity, "activity ?: return");
                    Intrinsics.checkNotNullExpressionValue(uri, "uri");
                    // Non-file schemes get no conversion dialog: the error is reported, a long
                    // centered toast is shown and the activity finishes.
                    if (!Intrinsics.areEqual(uri.getScheme(), "file")) {
                        fragment.reportVideoError(false);
                        Toast toast = Toast.makeText(AppContext.get(), R.string.music_player_corrupted_message, Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        activity.finish();
                    } else {
                        // The dialog body is a plain TextView with 24dp padding on every side,
                        // converted to pixels by AppHooks.dpToPx.
                        TextView descriptionTextView = new TextView(activity);
                        descriptionTextView.setText(R.string.video_player_conversion_dialog_description);
                        int dp24 = AppHooks.dpToPx(24.0F);
                        descriptionTextView.setPadding(dp24, dp24, dp24, dp24);
                        // One listener serves both buttons; cancelling the dialog, for example
                        // with back, finishes the activity through ActivityFinishListener.
                        VideoDialogListener onClickListener = new VideoDialogListener(fragment, uri, activity);
                        // Reported with true because a conversion dialog is about to be shown.
                        fragment.reportVideoError(true);
                        new AlertDialog.Builder(activity).setTitle(R.string.video_player_conversion_dialog_title).setView(descriptionTextView).setPositiveButton(fragment.getString(R.string.ok), onClickListener).setNegativeButton(fragment.getString(R.string.cancel), onClickListener).setOnCancelListener(new ActivityFinishListener(activity)).show();
                    }
                }

                // Returned even when the activity was null, since this branch took the error over.
                return true;
            } else {
                VideoPlayerFragment.this.reportVideoError(false);
                return false;
            }
        }
    };
    /**
     * Keeps a strong reference to the listener. PlaybackControls only gets a WeakReference to it
     * in onCreate, so this field is what keeps it alive. When the controls report full screen the
     * system UI is hidden; otherwise it is shown.
     */
    public PlaybackControls.ControlsVisibilityListener controlsListener = new PlaybackControls.ControlsVisibilityListener() {
        @Override
        public final void onControlsVisibilityChanged(boolean inFullScreen) {
            if (inFullScreen) {
                VideoPlayerFragment.hideSystemUi(VideoPlayerFragment.this);
            } else {
                VideoPlayerFragment.showSystemUi(VideoPlayerFragment.this);
            }

        }
    };

    /**
     * Returns controls, or throws Kotlin's UninitializedPropertyAccessException naming the field
     * if onCreate has not set it yet; getVideoPlayer below does the same for videoPlayer.
     */
    public static final PlaybackControls getControls(VideoPlayerFragment fragment) {
        PlaybackControls controls = fragment.controls;
        if (controls != null) {
            return controls;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("controls");
            throw null;
        }
    }

    public static final VideoPlayer getVideoPlayer(VideoPlayerFragment fragment) {
        VideoPlayer videoPlayer = fragment.videoPlayer;
        if (videoPlayer != null) {
            return videoPlayer;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("videoPlayer");
            throw null;
        }
    }

    /**
     * Turns one scroll step into a volume or brightness change, chosen by where the drag began
     * (startEvent), not where the finger is now. distanceY is positive when the finger moves up,
     * so dragging up raises the value. Nothing happens when the fragment is detached. Nothing
     * happens either when the drag starts exactly at screenWidth / 2, since both tests are strict:
     * with width 1080, a start at x 540 matches neither half.
     */
    public static final void adjustVolumeOrBrightness(VideoPlayerFragment fragment, MotionEvent startEvent, float distanceY) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            Intrinsics.checkNotNullExpressionValue(activity, "activity ?: return");
            VideoPlayer player;
            // Right half of the screen controls the volume
            if (startEvent.getX() > fragment.screenWidth / 2) {
                player = fragment.videoPlayer;
                if (player == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("videoPlayer");
                    throw null;
                }

                // Only one overlay shows at a time: volume is made visible if it was GONE (8), and
                // brightness is hidden if it was VISIBLE (0).
                if (player.volumeOverlay.getVisibility() == 8) {
                    player.volumeOverlay.setVisibility(View.VISIBLE);
                }

                if (player.brightnessOverlay.getVisibility() == 0) {
                    player.brightnessOverlay.setVisibility(View.GONE);
                }

                // The progress bar holds the running value: distanceY, rounded to whole steps, is
                // added and the bar clamps it to its range. Its share of maxProgress is scaled to
                // maxVolume. For example, progress 50 of maxProgress 100 with maxVolume 15 gives
                // 7.5, rounded to 8, which is set on stream 3 with no flags.
                player.volumeProgressBar.incrementProgressBy(Math.round(distanceY));
                float maxVolume = VideoPlayer.maxVolume;
                float volume = player.volume = Math.round((float) player.volumeProgressBar.getProgress() / player.maxProgress * maxVolume);
                VideoPlayer.audioManager.setStreamVolume(3, Math.round(volume), 0);
            }

            // Left half of the screen controls the brightness
            if (startEvent.getX() < fragment.screenWidth / 2) {
                WindowManager.LayoutParams currentParams = fragment.layoutParameters;
                if (currentParams == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("layoutParameters");
                    throw null;
                }

                // A window screenBrightness of -1 means no override is set; on that first drag the
                // level is seeded from the touch's raw Y instead of from the progress bar.
                if (currentParams.screenBrightness == -1.0F) {
                    int newBrightness = Math.round(startEvent.getRawY());
                    Window videoWindow = activity.getWindow();
                    Intrinsics.checkNotNullExpressionValue(videoWindow, "videoActivity.window");
                    player = fragment.videoPlayer;
                    if (player == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("videoPlayer");
                        throw null;
                    }

                    WindowManager.LayoutParams params = fragment.layoutParameters;
                    if (params == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("layoutParameters");
                        throw null;
                    }

                    if (player.brightnessOverlay.getVisibility() == 8) {
                        player.brightnessOverlay.setVisibility(View.VISIBLE);
                    }

                    if (player.volumeOverlay.getVisibility() == 0) {
                        player.volumeOverlay.setVisibility(View.GONE);
                    }

                    // Brightness is the share of the screen below the touch. With screenHeight
                    // 2000 and raw Y 500, (2000 - 500) / 2000 = 0.75, and with maxProgress 100 the
                    // bar shows 75.
                    float initialBrightness = player.screenHeight;
                    float progress = player.screenBrightness = (initialBrightness - newBrightness) / initialBrightness;
                    player.brightnessProgressBar.setProgress(Math.round(progress * player.maxProgress));
                    params.screenBrightness = player.screenBrightness;
                    videoWindow.setAttributes(params);
                }

                // Runs on every left-half scroll, including right after the seeding step above, so
                // the first drag both seeds the level and then moves it by distanceY.
                Window videoWindow = activity.getWindow();
                Intrinsics.checkNotNullExpressionValue(videoWindow, "videoActivity.window");
                player = fragment.videoPlayer;
                if (player == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("videoPlayer");
                    throw null;
                }

                WindowManager.LayoutParams params = fragment.layoutParameters;
                if (params == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("layoutParameters");
                    throw null;
                }

                if (player.brightnessOverlay.getVisibility() == 8) {
                    player.brightnessOverlay.setVisibility(View.VISIBLE);
                }

                if (player.volumeOverlay.getVisibility() == 0) {
                    player.volumeOverlay.setVisibility(View.GONE);
                }

                // As with volume, the bar holds the level: after distanceY is added, progress over
                // maxProgress becomes the window brightness, so progress 60 of 100 gives 0.6.
                player.brightnessProgressBar.incrementProgressBy(Math.round(distanceY));
                params.screenBrightness = player.screenBrightness = (float) player.brightnessProgressBar.getProgress() / player.maxProgress;
                videoWindow.setAttributes(params);
            }
        }

    }

    /**
     * Static wrapper so the listener and the click handler can call setVisibleSystemUi through the
     * same style as hideSystemUi.
     */
    public static final void showSystemUi(VideoPlayerFragment fragment) {
        fragment.setVisibleSystemUi();
    }

    /**
     * Applies one fixed set of system UI visibility flags to the decor view, switching to another
     * fixed set for light themes on API 27 and later. It does nothing while the fragment is
     * detached and throws if onCreate has not stored decorView.
     */
    public static final void hideSystemUi(VideoPlayerFragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            Intrinsics.checkNotNullExpressionValue(activity, "activity\n                ?: return");
            int uiOptions = 5888;
            if (Build.VERSION.SDK_INT >= 27 && ThemeUtils.isLightTheme(activity)) {
                uiOptions = 5904;
            }

            View decor = fragment.decorView;
            if (decor != null) {
                decor.setSystemUiVisibility(uiOptions);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("decorView");
                throw null;
            }
        }

    }

    /**
     * Overrides the base hook with no action.
     */
    public void reloadContent() {
    }

    /**
     * Keys the activity passes on: any key other than volume and back brings up the controls
     * (remote controls and keyboards have no touch to do it).
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves the key to the activity: always for volume and back, and for any
        // key while the controls are already showing or not yet created.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE || keyCode == KeyEvent.KEYCODE_BACK
                || controls == null || controls.controlsVisible)
            return false;
        controls.showControls();
        return true;
    }

    /**
     * Sends one video_error analytics event. The event carries the parent folder's storage type
     * when the parent is known, the playback file extension when non-empty, and whether conversion
     * was offered. The whole body sits in a catch-all, so a missing player or a failing analytics
     * call goes to Debug.report instead of breaking the error path.
     */
    public final void reportVideoError(boolean isConversionOffered) {
        try {
            VideoPlayer videoPlayer = this.videoPlayer;
            if (videoPlayer != null) {
                videoPlayer.hasError = true;
                AnalyticsEvent builder = AnalyticsFactory.createEvent("video_error");
                VideoPlayer player = this.videoPlayer;
                if (player == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("videoPlayer");
                    throw null;
                }

                Uri uri = player.parentUri;
                if (uri != null) {
                    builder.put("storage", IntentUtils.getStorageType(uri, false));
                }

                player = this.videoPlayer;
                if (player == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("videoPlayer");
                    throw null;
                }

                String fileExtension = UriOps.getFileExtension(player.getPlaybackUri());
                if (!TextUtils.isEmpty(fileExtension)) {
                    builder.put("file_extension", fileExtension);
                }

                // The flag is sent as the string true or false.
                builder.put("offer_video_conversion", "" + isConversionOffered);
                builder.send();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("videoPlayer");
                throw null;
            }
        } catch (Throwable error) {
            Debug.report(error);
        }

    }

    /**
     * Applies a fixed flag set to the decor view, with a different fixed set for light themes on
     * API 27 and later; both sets differ from those in hideSystemUi, and the method does nothing
     * when detached.
     */
    public final void setVisibleSystemUi() {
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            Intrinsics.checkNotNullExpressionValue(activity, "activity\n                ?: return");
            int uiOptions = 5894;
            if (Build.VERSION.SDK_INT >= 27 && ThemeUtils.isLightTheme(activity)) {
                uiOptions = 5910;
            }

            View decor = this.decorView;
            if (decor != null) {
                decor.setSystemUiVisibility(uiOptions);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("decorView");
                throw null;
            }
        }

    }

    /**
     * Wires the player for the current activity and must run before the other callbacks, which
     * read videoPlayer and controls. The order is: capture window attributes and decor view, build
     * player and controls, restore from savedInstanceState or read the intent, then attach gesture
     * handling and measure the screen. If the container view is missing, the activity finishes and
     * the method returns before any player exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatActivity videoActivity = (AppCompatActivity) this.getActivity();
        Intrinsics.checkNotNull(videoActivity);
        Window activityWindow = videoActivity.getWindow();
        Intrinsics.checkNotNullExpressionValue(activityWindow, "videoActivity.window");
        WindowManager.LayoutParams attributes = activityWindow.getAttributes();
        Intrinsics.checkNotNullExpressionValue(attributes, "videoActivity.window.attributes");
        this.layoutParameters = attributes;
        // Autoplay defaults to true when the argument is absent; it goes to the VideoPlayer
        // constructor and, on a fresh start, to restorePlaybackPosition.
        boolean autoPlay = this.getArgs().getBoolean("video_auto_play", true);
        VideoView view = (VideoView) videoActivity.findViewById(R.id.video_player_view);
        Window window = videoActivity.getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "videoActivity.window");
        View decor = window.getDecorView();
        Intrinsics.checkNotNullExpressionValue(decor, "videoActivity.window.decorView");
        this.decorView = decor;
        RelativeLayout container = (RelativeLayout) videoActivity.findViewById(R.id.video_activity_container);
        if (container == null) {
            videoActivity.finish();
            return;
        }

        // Tapping the container toggles the controls and ignores taps while onboarding is on
        // screen; hiding the controls pairs with setVisibleSystemUi and showing them with
        // hideSystemUi.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                if (VideoPlayerFragment.getVideoPlayer(VideoPlayerFragment.this).isOnboardingVisible()) {
                    return;
                }

                if (VideoPlayerFragment.getControls(VideoPlayerFragment.this).controlsVisible) {
                    VideoPlayerFragment.getControls(VideoPlayerFragment.this).hideControls();
                    VideoPlayerFragment.this.setVisibleSystemUi();
                } else {
                    VideoPlayerFragment.getControls(VideoPlayerFragment.this).showControls();
                    VideoPlayerFragment.hideSystemUi(VideoPlayerFragment.this);
                }
            }
        });
        // Player and controls reference each other: the controls get the player here and the
        // player gets the controls just below, while the controls hold the visibility listener
        // only weakly.
        VideoPlayer newPlayer = this.videoPlayer = new VideoPlayer(view, this.playerListener, autoPlay);
        PlaybackControls newControls = this.controls = new PlaybackControls(newPlayer);
        newControls.listener = new WeakReference<>(this.controlsListener);
        VideoPlayer player = this.videoPlayer;
        if (player == null) {
            Intrinsics.throwUninitializedPropertyAccessException("videoPlayer");
            throw null;
        }

        PlaybackControls playbackControls = this.controls;
        if (playbackControls == null) {
            Intrinsics.throwUninitializedPropertyAccessException("controls");
            throw null;
        }

        player.controls = playbackControls;
        // Previous and next start disabled, and the controls start hidden.
        playbackControls.prevButton.setEnabled(false);
        playbackControls.nextButton.setEnabled(false);
        player.controls.hideControls();
        // The bookmark button is removed when the bookmarks feature is not allowed.
        if (!FeaturesCheck.isFeatureAllowed(FeaturesCheck.BOOKMARKS)) {
            PlaybackControls currentControls = this.controls;
            if (currentControls == null) {
                Intrinsics.throwUninitializedPropertyAccessException("controls");
                throw null;
            }

            currentControls.bookmarkButton.setVisibility(View.GONE);
        }

        // Restore path: every key read here is written by onSaveInstanceState, so renaming a key
        // means changing both methods.
        if (savedInstanceState != null) {
            VideoPlayer restoredPlayer = this.videoPlayer;
            if (restoredPlayer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("videoPlayer");
                throw null;
            }

            restoredPlayer.sortOrder = (DirSort) savedInstanceState.getSerializable("sort_order");
            restoredPlayer.reverseOrder = savedInstanceState.getBoolean("sort_in_reverse");
            restoredPlayer.parentUri = (Uri) savedInstanceState.getParcelable("parent_uri");
            restoredPlayer.playlistPositioned = savedInstanceState.getBoolean("current_video_index_found");
            Uri savedUri = (Uri) savedInstanceState.getParcelable("current_video_uri");
            // A missing saved URI becomes Uri.EMPTY, so currentUri is not null on this path.
            restoredPlayer.currentUri = savedUri == null ? Uri.EMPTY : savedUri;
            // The saved index is used only when the playlist position had been found; otherwise
            // playlistIndex keeps the value the constructor gave it.
            if (restoredPlayer.playlistPositioned) {
                restoredPlayer.playlistIndex = savedInstanceState.getInt("current_video_index", 0);
            }

            // Playlist rebuilding from the parent folder is started with execute, while the saved
            // URI is set on the view right away.
            restoredPlayer.new CreatePlaylistTask(restoredPlayer.parentUri, restoredPlayer.currentUri).execute(new Void[0]);
            restoredPlayer.lastPosition = savedInstanceState.getInt("current_pos");
            restoredPlayer.videoView.setVideoURI(restoredPlayer.currentUri);
            // Shows previous and next when the playlist already has items at this point; otherwise
            // both buttons are removed.
            if (restoredPlayer.playlist.size() > 0) {
                restoredPlayer.controls.showPrevNextButtons();
            } else {
                PlaybackControls restoredControls = restoredPlayer.controls;
                restoredControls.prevButton.setVisibility(View.GONE);
                restoredControls.nextButton.setVisibility(View.GONE);
            }

            restoredPlayer.controls.updateProgress(restoredPlayer.lastPosition);
            restoredPlayer.playing = savedInstanceState.getBoolean("is_playing");
            restoredPlayer.screenBrightness = savedInstanceState.getFloat("brightness_level");
            // If onboarding had been hidden automatically before, it is dismissed again at once.
            if (restoredPlayer.onboardingAutoHidden = savedInstanceState.getBoolean("onboarding_automatically_hidden")) {
                restoredPlayer.dismissOnboarding(false);
            }

            restoredPlayer.orientationLocked = savedInstanceState.getBoolean("orientation_lock");
            restoredPlayer.currentOrientation = savedInstanceState.getInt("current_orientation");
            restoredPlayer.loopMode = (VideoPlayer.VideoPlayerLoopMode) savedInstanceState.getSerializable("loop_mode");
            VideoPlayer seekingPlayer = this.videoPlayer;
            if (seekingPlayer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("videoPlayer");
                throw null;
            }

            // A saved position above zero is reached by seeking, with resumeAfterSeek set only if
            // the video was playing. At position 0, a playing video simply starts. For example,
            // position 42000 with is_playing true seeks to 42000 and then resumes.
            int currentPosition = savedInstanceState.getInt("current_pos", 0);
            boolean isPlaying = savedInstanceState.getBoolean("is_playing", true);
            if (currentPosition > 0) {
                if (isPlaying) {
                    seekingPlayer.resumeAfterSeek = true;
                }

                seekingPlayer.videoView.seekTo(currentPosition);
            } else if (isPlaying) {
                seekingPlayer.startPlayback();
            }

            Window videoWindow = videoActivity.getWindow();
            Intrinsics.checkNotNullExpressionValue(videoWindow, "videoActivity.window");
            VideoPlayer brightnessPlayer = this.videoPlayer;
            if (brightnessPlayer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("videoPlayer");
                throw null;
            }

            WindowManager.LayoutParams params = this.layoutParameters;
            if (params == null) {
                Intrinsics.throwUninitializedPropertyAccessException("layoutParameters");
                throw null;
            }

            // Re-applies the saved brightness to the window so it survives recreation.
            params.screenBrightness = brightnessPlayer.screenBrightness;
            videoWindow.setAttributes(params);
        } else {
            // Fresh start: the video comes from the intent data and the folder from the parent_uri
            // extra; a null data URI is reported and closes the activity.
            Intent intent = videoActivity.getIntent();
            Uri parentUri = (Uri) intent.getParcelableExtra("parent_uri");
            Intrinsics.checkNotNullExpressionValue(intent, "intent");
            Uri videoUri = intent.getData();
            if (Debug.reportIf(videoUri == null)) {
                videoActivity.finish();
                return;
            }

            Intrinsics.checkNotNull(videoUri);
            // A content URI is replaced by what UriOps.resolveUri returns when that is non-null;
            // otherwise the original is kept.
            if (Intrinsics.areEqual(videoUri.getScheme(), "content")) {
                Uri metaUri = UriOps.resolveUri(videoUri);
                if (metaUri != null) {
                    videoUri = metaUri;
                }
            }

            // Only URIs that are still not content URIs after that step are added to the recent
            // files list.
            if (!Intrinsics.areEqual(videoUri.getScheme(), "content")) {
                RecentFilesManager.INSTANCE.addFromIntent(intent, videoUri);
            }

            // Without a parent_uri extra, a file URI's folder becomes the parent:
            // /storage/Movies/a.mp4 gives the file URI of /storage/Movies. Other schemes keep a
            // null parent.
            if (parentUri == null && Intrinsics.areEqual("file", videoUri.getScheme())) {
                parentUri = Uri.fromFile(new File(videoUri.getPath()).getParentFile());
            }

            // Sort order and direction are applied only when EXTRA_SORT_BY is present; the
            // direction defaults to false.
            if (intent.hasExtra("EXTRA_SORT_BY")) {
                VideoPlayer sortedPlayer = this.videoPlayer;
                if (sortedPlayer == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("videoPlayer");
                    throw null;
                }

                DirSort sortBy = (DirSort) intent.getSerializableExtra("EXTRA_SORT_BY");
                boolean sortReverse = intent.getBooleanExtra("EXTRA_SORT_REVERSE", false);
                sortedPlayer.sortOrder = sortBy;
                sortedPlayer.reverseOrder = sortReverse;
            }

            VideoPlayer startingPlayer = this.videoPlayer;
            if (startingPlayer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("videoPlayer");
                throw null;
            }

            startingPlayer.parentUri = parentUri;
            startingPlayer.currentUri = videoUri;
            // Playlist building starts from parentUri and currentUri, the source is set
            // immediately, and restorePlaybackPosition is then called with autoPlay.
            startingPlayer.new CreatePlaylistTask(startingPlayer.parentUri, startingPlayer.currentUri).execute(new Void[0]);
            startingPlayer.setVideoSource(startingPlayer.currentUri);
            VideoPlayer resumingPlayer = this.videoPlayer;
            if (resumingPlayer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("videoPlayer");
                throw null;
            }

            resumingPlayer.restorePlaybackPosition(autoPlay);
        }

        // Only onScroll acts: each scroll step goes to adjustVolumeOrBrightness and pushes back
        // the auto-hide of visible controls. The other callbacks return false or do nothing.
        this.gestureDetector = new GestureDetectorCompat(videoActivity, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                Intrinsics.checkNotNullParameter(e, "e");
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                Intrinsics.checkNotNullParameter(e1, "e1");
                Intrinsics.checkNotNullParameter(e2, "e2");
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                Intrinsics.checkNotNullParameter(e, "e");
            }

            @Override
            public boolean onScroll(MotionEvent startEvent, MotionEvent currEvent, float distanceX, float distanceY) {
                Intrinsics.checkNotNullParameter(startEvent, "startEvent");
                Intrinsics.checkNotNullParameter(currEvent, "currEvent");
                VideoPlayerFragment.adjustVolumeOrBrightness(VideoPlayerFragment.this, startEvent, distanceY);
                if (VideoPlayerFragment.getControls(VideoPlayerFragment.this).controlsVisible) {
                    VideoPlayerFragment.getControls(VideoPlayerFragment.this).scheduleAutoHide();
                }

                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {
                Intrinsics.checkNotNullParameter(e, "e");
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Intrinsics.checkNotNullParameter(e, "e");
                return false;
            }
        });
        // With long press disabled, holding a finger still and then dragging still produces scroll
        // events instead of ending in a long press.
        this.gestureDetector.setIsLongpressEnabled(false);
        // Every container touch feeds the gesture detector and dismisses onboarding; returning
        // false leaves the event unconsumed, so the click listener above still sees taps.
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View touchedView, MotionEvent event) {
                Intrinsics.checkNotNullParameter(event, "event");
                GestureDetectorCompat detector = VideoPlayerFragment.this.gestureDetector;
                if (detector != null) {
                    detector.onTouchEvent(event);
                    // Action 1 is ACTION_UP: half a second after the finger lifts, the volume and
                    // brightness overlays are hidden.
                    if (event.getAction() == 1) {
                        VideoPlayer touchedPlayer = VideoPlayerFragment.getVideoPlayer(VideoPlayerFragment.this);
                        touchedPlayer.videoView.postDelayed(() -> touchedPlayer.hideVolumeAndBrightness(), 500L);
                    }

                    VideoPlayerFragment.getVideoPlayer(VideoPlayerFragment.this).dismissOnboarding(true);
                    return false;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("gestureDetector");
                    throw null;
                }
            }
        });
        WindowManager windowManager = videoActivity.getWindowManager();
        Intrinsics.checkNotNullExpressionValue(windowManager, "videoActivity.windowManager");
        // The display size is read once, and screenWidth keeps its x for the left and right split
        // of drags.
        windowManager.getDefaultDisplay().getSize(this.screenSize = new Point());
        Point size = this.screenSize;
        if (size == null) {
            Intrinsics.throwUninitializedPropertyAccessException("size");
            throw null;
        }

        this.screenWidth = size.x;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Pauses a playing video unless AppUtils.shouldKeepPlaying says to keep going, and skips
     * onboarding under the same condition. The playing flag is read first and written back last,
     * so whatever pausePlayback does to it, onStart still sees whether the user had the video
     * playing.
     */
    @Override
    public void onPause() {
        VideoPlayer player = this.videoPlayer;
        if (player == null) {
            Intrinsics.throwUninitializedPropertyAccessException("videoPlayer");
            throw null;
        }

        boolean isPlaying = player.playing;
        if (player.isPlaying() && !AppUtils.shouldKeepPlaying()) {
            VideoPlayer pausingPlayer = this.videoPlayer;
            if (pausingPlayer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("videoPlayer");
                throw null;
            }

            pausingPlayer.pausePlayback();
        }

        VideoPlayer onboardingPlayer = this.videoPlayer;
        if (onboardingPlayer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("videoPlayer");
            throw null;
        }

        if (onboardingPlayer.isOnboardingVisible() && !AppUtils.shouldKeepPlaying()) {
            VideoPlayer dismissingPlayer = this.videoPlayer;
            if (dismissingPlayer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("videoPlayer");
                throw null;
            }

            dismissingPlayer.skipOnboarding();
        }

        VideoPlayer restoringPlayer = this.videoPlayer;
        if (restoringPlayer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("videoPlayer");
            throw null;
        }

        restoringPlayer.playing = isPlaying;
        super.onPause();
    }

    /**
     * Writes the keys that onCreate reads on restore; the position saved is the stored
     * lastPosition, not a new reading from the view.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        VideoPlayer state = this.videoPlayer;
        if (state == null) {
            Intrinsics.throwUninitializedPropertyAccessException("videoPlayer");
            throw null;
        }

        outState.putBoolean("current_video_index_found", state.playlistPositioned);
        outState.putInt("current_pos", state.lastPosition);
        outState.putBoolean("is_playing", state.playing);
        outState.putInt("current_video_index", state.playlistIndex);
        outState.putFloat("brightness_level", state.screenBrightness);
        outState.putBoolean("onboarding_automatically_hidden", state.onboardingAutoHidden);
        outState.putBoolean("orientation_lock", state.orientationLocked);
        outState.putInt("current_orientation", state.currentOrientation);
        outState.putSerializable("sort_order", state.sortOrder);
        outState.putBoolean("sort_in_reverse", state.reverseOrder);
        outState.putParcelable("parent_uri", state.parentUri);
        outState.putSerializable("loop_mode", state.loopMode);
        outState.putParcelable("current_video_uri", state.currentUri);
    }

    /**
     * Shows the system UI and resumes from the saved position using the playing flag kept through
     * onPause and onStop. It then refreshes the bookmark state, gives the controls the activity,
     * applies orientation and registers the noisy-audio receiver. The cast requires the host
     * activity to be a VideoPlayerActivity.
     */
    @Override
    public void onStart() {
        super.onStart();
        Activity activity = this.getActivity();
        if (activity != null) {
            Intrinsics.checkNotNullExpressionValue(activity, "activity ?: return");
            this.setVisibleSystemUi();
            VideoPlayer videoPlayer = this.videoPlayer;
            if (videoPlayer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("videoPlayer");
                throw null;
            }

            videoPlayer.restorePlaybackPosition(videoPlayer.playing);
            PlaybackControls playbackControls = this.controls;
            if (playbackControls == null) {
                Intrinsics.throwUninitializedPropertyAccessException("controls");
                throw null;
            }

            playbackControls.updateBookmarkState();
            PlaybackControls controls = this.controls;
            if (controls == null) {
                Intrinsics.throwUninitializedPropertyAccessException("controls");
                throw null;
            }

            // controls.activity is set here because the orientation code below calls it.
            VideoPlayerActivity videoActivity = controls.activity = (VideoPlayerActivity) activity;
            VideoPlayer player = this.videoPlayer;
            if (player == null) {
                Intrinsics.throwUninitializedPropertyAccessException("videoPlayer");
                throw null;
            }

            // A saved lock re-requests the saved orientation. When that value differs from 4, the
            // controls, their lock button and the player are also marked locked; when it equals 4,
            // the orientation is requested without marking a lock. Without a saved lock, 4 is
            // requested.
            if (player.orientationLocked) {
                int orientation = player.currentOrientation;
                if (orientation != 4) {
                    controls.orientationLocked = true;
                    controls.rotateLockButton.setActivated(true);
                    controls.player.get().orientationLocked = controls.orientationLocked;
                }

                controls.activity.setRequestedOrientation(orientation);
            } else {
                videoActivity.setRequestedOrientation(4);
            }

            // Paired with unregisterReceiver in onStop; the broadcast arrives when audio is about
            // to become noisy, such as when headphones are unplugged.
            activity.registerReceiver(this.noisyAudioReceiver, new IntentFilter("android.media.AUDIO_BECOMING_NOISY"));
        }
    }

    /**
     * Pauses playback but restores the playing flag afterward, as onPause does. It then stores the
     * position, removes the receiver and requests orientation 2.
     */
    @Override
    public void onStop() {
        Activity activity = this.getActivity();
        if (activity != null) {
            Intrinsics.checkNotNullExpressionValue(activity, "activity ?: return");
            VideoPlayer player = this.videoPlayer;
            if (player == null) {
                Intrinsics.throwUninitializedPropertyAccessException("videoPlayer");
                throw null;
            }

            boolean wasPlaying = player.playing;
            if (player.isPlaying()) {
                VideoPlayer pausingPlayer = this.videoPlayer;
                if (pausingPlayer == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("videoPlayer");
                    throw null;
                }

                pausingPlayer.pausePlayback();
            }

            VideoPlayer stoppedPlayer = this.videoPlayer;
            if (stoppedPlayer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("videoPlayer");
                throw null;
            }

            stoppedPlayer.playing = wasPlaying;
            // Positions are kept only for videos not marked completed. The URI string is the key
            // in the title column and the position goes in the subtitle column. An update is tried
            // first, and a row is inserted only when no row matched, all inside one transaction.
            if (!stoppedPlayer.completed) {
                // Remember the playback position of the current video
                SQLiteOpenHelper helper = stoppedPlayer.progressDb;
                Uri uri = stoppedPlayer.currentUri;
                int position = stoppedPlayer.lastPosition;
                if (helper == null) {
                    throw null;
                }

                // A null URI is reported, and nothing is written.
                if (!Debug.reportIf(uri == null)) {
                    SQLiteDatabase writableDatabase = helper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("subtitle", Integer.valueOf(position));
                    writableDatabase.beginTransaction();
                    if (writableDatabase.update("progress_records", values, "title = ?", new String[]{uri.toString()}) == 0) {
                        values.put("title", uri.toString());
                        writableDatabase.insert("progress_records", null, values);
                    }

                    writableDatabase.setTransactionSuccessful();
                    writableDatabase.endTransaction();
                }
            }

            activity.unregisterReceiver(this.noisyAudioReceiver);
            activity.setRequestedOrientation(2);
            super.onStop();
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    /**
     * Pauses and shows the controls when the noisy-audio broadcast arrives, only if a video is
     * playing; it reads the player through getVideoPlayer.
     */
    public final class NoisyAudioReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(intent, "intent");
            VideoPlayer player = VideoPlayerFragment.getVideoPlayer(VideoPlayerFragment.this);
            if (player.isPlaying()) {
                player.pausePlayback();
                player.controls.showControls();
            }
        }
    }

}
