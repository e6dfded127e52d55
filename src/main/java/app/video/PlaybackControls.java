/*
 * Binds the on-screen video controls to a VideoPlayer. The constructor finds each control view
 * beside the player's VideoView and routes clicks, one long click and seek-bar drags into this
 * object. onControlClick identifies the control by comparing the clicked view against each field.
 * showControls and hideControls toggle all controls as a group, with a 3-second auto-hide posted
 * on the buttons layout and reported to a listener. The player is held weakly, so the click and
 * seek handlers return early once it is gone, and the orientation-lock state is mirrored into the
 * player's fields.
 */
package app.video;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.bookmarks.BookmarkUtils;
import app.bookmarks.RemoveBookmarksTask;
import app.fileitems.FileEntry;
import app.ui.AppContext;
import app.ui.AppHooks;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.fragment.base.DirFragment;
import com.fenlerel.libfilemng.fragment.registration2.FeaturesCheck;
import com.fenlerel.video_player.VideoPlayer;
import com.fenlerel.video_player.VideoPlayerActivity;

import java.lang.ref.WeakReference;

public class PlaybackControls {

    public ConstraintLayout buttonsLayout;

    public AppCompatImageView playPauseButton;
    public AppCompatImageView rewindButton;
    public AppCompatImageView forwardButton;

    public AppCompatImageView prevButton;
    public AppCompatImageView nextButton;

    public SeekBar seekBar;

    public TextView titleView;

    public TextView currentTimeView;
    public TextView durationView;

    /**
     * Total video length in ms, which updateProgress uses as the 100% mark of the seek bar.
     */
    public int durationMs;

    /**
     * Held weakly so these controls do not keep the player alive; each access goes through get()
     * and may see null.
     */
    public WeakReference<VideoPlayer> player;

    public View fadeOverlay;

    public ConstraintLayout topControlsLayout;

    public AppCompatImageView rotateLockButton;
    public AppCompatImageView shareButton;
    public AppCompatImageView bookmarkButton;
    public AppCompatImageView loopButton;

    /**
     * Must be assigned before showControls or hideControls runs, because both call get() on it.
     */
    public WeakReference<ControlsVisibilityListener> listener;

    public boolean controlsVisible = true;

    /**
     * Context for toasts, sharing and orientation requests, so the share and rotate-lock branches
     * need it set.
     */
    public VideoPlayerActivity activity = null;

    /**
     * Becomes true on the first rotate-lock tap and is cleared only by a long click; its value is
     * copied into the player's initialized field.
     */
    public boolean orientationLocked = false;

    /**
     * Removes a hide posted by scheduleAutoHide; this works only because both use the same
     * hideControlsRunnable instance.
     */
    public void cancelAutoHide() {
        buttonsLayout.removeCallbacks(hideControlsRunnable);
    }

    public interface ControlsVisibilityListener {
        void onControlsVisibilityChanged(boolean isVisible);
    }

    public void showPrevNextButtons() {
        prevButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);

        prevButton.setEnabled(true);
        nextButton.setEnabled(true);
    }

    /**
     * Single click handler for every button. It returns false in every case, and returns early
     * when the player has been collected.
     */
    public boolean onControlClick(View view) {
        if (player.get() == null) return false;
        if (view == playPauseButton) {
            // The icon shows the action the next tap will take: after pausing it offers play,
            // after starting it offers pause.
            if (player.get().videoView.isPlaying()) {
                player.get().pausePlayback();

                playPauseButton.setImageResource(R.drawable.ic_play);
            } else {
                player.get().startPlayback();

                playPauseButton.setImageResource(R.drawable.ic_pause);
            }
        }

        if (view == forwardButton && player.get().videoView.canSeekForward()) {
            VideoPlayer videoPlayer = player.get();
            int currentPosition = videoPlayer.videoView.getCurrentPosition();
            VideoView videoView = videoPlayer.videoView;
            // Skips 10 s ahead, clamped to the duration; at 55 000 ms of 60 000 the target 65 000
            // becomes 60 000.
            int target = currentPosition + 10000;
            videoView.seekTo(target > videoView.getDuration() ? videoPlayer.videoView.getDuration() : target);
            // Any seek restarts the 3-second hide timer, so the controls stay up while the user
            // keeps seeking.
            scheduleAutoHide();
        }

        if (view == rewindButton && player.get().videoView.canSeekBackward()) {
            VideoPlayer videoPlayer = player.get();
            int currentPosition = videoPlayer.videoView.getCurrentPosition();
            // Steps back 10 s but never below 0; at 4 000 ms it seeks to 0, and at 25 000 ms to 15
            // 000.
            videoPlayer.videoView.seekTo(currentPosition >= 10000 ? currentPosition - 10000 : 0);
            scheduleAutoHide();
        }

        if (view == nextButton) {
            player.get().playNext();
        }

        if (view == prevButton) {
            VideoPlayer videoPlayer = player.get();
            int index = videoPlayer.playlistIndex;
            // At the first video with looping in INITIAL mode there is nothing earlier, so only a
            // toast is shown. In any other loop mode the index wraps to the last entry.
            if (index <= 0 && videoPlayer.loopMode == VideoPlayer.VideoPlayerLoopMode.INITIAL) {
                Toast toast = Toast.makeText(videoPlayer.controls.activity, R.string.no_previous_video, Toast.LENGTH_LONG);
                // Toasts here are anchored bottom-centre and lifted 190 px.
                toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 190);
                toast.show();
            } else {
                if (index > 0) {
                    videoPlayer.playlistIndex = index - 1;
                } else {
                    // wrap around to the last video of the playlist
                    videoPlayer.playlistIndex = videoPlayer.playlist.size() - 1;
                }
                // Loads the chosen playlist entry, restarts playback if it had stopped, and then
                // refreshes the bookmark icon and notifies the player of the change.
                videoPlayer.currentUri = videoPlayer.playlist.get(videoPlayer.playlistIndex).getUri();
                videoPlayer.setVideoSource(videoPlayer.currentUri);
                if (!videoPlayer.videoView.isPlaying()) {
                    videoPlayer.startPlayback();
                }
                videoPlayer.controls.updateBookmarkState();
                videoPlayer.onCurrentVideoChanged();
            }
        }

        if (view == bookmarkButton) {
            VideoPlayer videoPlayer = player.get();
            Uri uri = videoPlayer.getPlaybackUri();
            // When the feature check fails, the branch returns before the bookmark is touched.
            if (!FeaturesCheck.checkAndShowPremium(videoPlayer.controls.activity, FeaturesCheck.BOOKMARKS)) {
                if (!Debug.checkFalse(videoPlayer.mediaPlayer == null)) {
                    videoPlayer.pausePlayback();
                }
                return false;
            }

            // Toggles the bookmark. Removal runs as a task started here, and the button's
            // activated state changes at once without waiting for that task.
            if (BookmarkUtils.isBookmarked(uri)) {
                PlaybackControls controls = videoPlayer.controls;
                if (BookmarkUtils.isBookmarked(controls.player.get().getPlaybackUri())) {
                    Toast toast = Toast.makeText(controls.activity, null, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 190);
                    FileEntry videoFile = controls.player.get().getCurrentItem();

                    FileEntry[] entries = new FileEntry[1];
                    entries[0] = videoFile;

                    RemoveBookmarksTask removeBookmarksTask = new RemoveBookmarksTask(entries, toast, null);
                    removeBookmarksTask.start();
                    controls.bookmarkButton.setActivated(false);
                }
            }
            else {
                PlaybackControls controls = videoPlayer.controls;
                if (!BookmarkUtils.isBookmarked(controls.player.get().getPlaybackUri())) {
                    Toast toast = Toast.makeText(controls.activity, null, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 190);
                    // Adds the current item with a toast whose text is null, then lights the
                    // button straight away.
                    BookmarkUtils.addBookmark(null, null, toast, controls.player.get().getCurrentItem());
                    controls.bookmarkButton.setActivated(true);
                }
            }
        }

        if (view == shareButton) {
            // Sharing does nothing without a current item. Otherwise the settings hook may handle
            // it, DirFragment.shareEntries is used when the hook returns false, and playback
            // pauses either way.
            FileEntry videoFile = player.get().getCurrentItem();

            if (videoFile != null) {
                if (!AppHooks.settings.handleShare(activity, videoFile))
                    DirFragment.shareEntries(activity, videoFile);

                player.get().pausePlayback();
            }
        }

        if (view == rotateLockButton) {

            Configuration configuration = activity.getResources().getConfiguration();
            int currentOrientation = configuration.orientation;
            // SENSOR stays as the request, with a null toast text, when the orientation is neither
            // portrait nor landscape.
            int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;

            AppContext appContext = AppContext.get();
            String lockedMsg = null;

            // The first tap locks the current orientation, and each later tap flips to the other
            // one; for example, tapping while locked in portrait requests sensor landscape.
            if (orientationLocked) {
                if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    lockedMsg = appContext.getString(R.string.video_orientation_locked_landscape);
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;

                } else if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    lockedMsg = appContext.getString(R.string.video_orientation_locked_portrait);
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                }
            } else {
                if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    lockedMsg = appContext.getString(R.string.video_orientation_locked_portrait);
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                } else if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    lockedMsg = appContext.getString(R.string.video_orientation_locked_landscape);
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                }
            }

            // The chosen orientation constant goes into the player's retryCount field and the lock
            // flag into initialized, so the player holds the same state.
            player.get().retryCount = requestedOrientation;
            activity.setRequestedOrientation(requestedOrientation);

            // Only the first lock lights the button; while already locked it simply stays
            // activated.
            if (!orientationLocked) {
                rotateLockButton.setActivated(true);
            }

            Toast toast = Toast.makeText(activity, lockedMsg, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 190);
            toast.show();

            orientationLocked = true;
            player.get().initialized = orientationLocked;
        }

        if (view == loopButton) {
            // The icon is picked from the mode read before cycling: INITIAL gives the repeat icon,
            // REPEAT the repeat-one icon, and any other mode the loop-off icon.
            if (player.get().loopMode == VideoPlayer.VideoPlayerLoopMode.INITIAL) {
                player.get().cycleLoopMode();
                loopButton.setImageResource(R.drawable.ic_repeat);
            } else if (player.get().loopMode == VideoPlayer.VideoPlayerLoopMode.REPEAT) {
                player.get().cycleLoopMode();
                loopButton.setImageResource(R.drawable.ic_repeat_one);
            } else {
                player.get().cycleLoopMode();
                loopButton.setImageResource(R.drawable.ic_loop_off);
            }

            scheduleAutoHide();
        }
        return false;
    }

    /**
     * Only the rotate-lock button reacts to a long press. When locked, it returns to sensor
     * orientation, clears the lock here and in the player, and consumes the event; otherwise it
     * returns false.
     */
    public boolean onControlLongClick(View view) {

        if (player.get() == null) {
            return false;
        }

        if (view == rotateLockButton) {
            if (!orientationLocked)
                return false;

            if (orientationLocked) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                orientationLocked = false;
                player.get().initialized = orientationLocked;
                player.get().retryCount = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
                rotateLockButton.setActivated(false);

                Toast toast = Toast.makeText(activity, R.string.video_orientation_reset, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 190);
                toast.show();
            }

            return true;
        }
        return false;
    }

    /**
     * The player's VideoView must already sit under a parent that holds every control view,
     * because each lookup searches that parent and the listener setup dereferences the results.
     */
    public PlaybackControls(VideoPlayer videoPlayer) {

        player = new WeakReference<>(videoPlayer);
        ViewGroup root = (ViewGroup) player.get().videoView.getParent();

        buttonsLayout = root.findViewById(R.id.video_player_buttons_layout);
        playPauseButton = root.findViewById(R.id.video_player_play_pause);
        rewindButton = root.findViewById(R.id.video_player_rewind);
        forwardButton = root.findViewById(R.id.video_player_forward);
        prevButton = root.findViewById(R.id.video_player_prev);
        nextButton = root.findViewById(R.id.video_player_next);
        seekBar = root.findViewById(R.id.video_player_seek_bar);

        titleView = root.findViewById(R.id.video_title);

        currentTimeView = root.findViewById(R.id.video_player_current_time);
        durationView = root.findViewById(R.id.video_player_duration);

        fadeOverlay = root.findViewById(R.id.video_player_fade_overlay);

        topControlsLayout = root.findViewById(R.id.video_player_top_controls_layout);

        rotateLockButton = root.findViewById(R.id.video_player_rotate_lock);
        shareButton = root.findViewById(R.id.video_player_share);
        bookmarkButton = root.findViewById(R.id.video_player_bookmark);
        loopButton = root.findViewById(R.id.video_player_loop);

        // Method references send every button to one handler; rotate-lock alone also gets the
        // long-click handler.
        playPauseButton.setOnClickListener(this::onControlClick);
        rewindButton.setOnClickListener(this::onControlClick);
        forwardButton.setOnClickListener(this::onControlClick);
        prevButton.setOnClickListener(this::onControlClick);
        nextButton.setOnClickListener(this::onControlClick);
        shareButton.setOnClickListener(this::onControlClick);
        bookmarkButton.setOnClickListener(this::onControlClick);
        rotateLockButton.setOnClickListener(this::onControlClick);
        rotateLockButton.setOnLongClickListener(this::onControlLongClick);
        loopButton.setOnClickListener(this::onControlClick);
        seekBar.setOnSeekBarChangeListener(seekListener);

        // The starting state is time 00:00 with the pause icon, matching playback that is under
        // way.
        currentTimeView.setText("00:00");
        playPauseButton.setImageResource(R.drawable.ic_pause);
    }

    /**
     * Seeks only on user drags of a seekable video, treating progress as a percentage of the
     * duration; 25 on a 120 000 ms video seeks to 30 000 ms.
     */
    public SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (!fromUser || player.get() == null || !isSeekable()) return;

            VideoPlayer videoPlayer = player.get();
            float progressValue = progress;
            boolean wasPlaying = player.get().isPlaying();
            if (wasPlaying) {
                // Tells the player to resume after the seek when it was playing; the flag is not
                // cleared here.
                videoPlayer.resumeAfterSeek = true;
            }
            try {
                // MediaPlayer.getDuration throws IllegalStateException outside valid states; that
                // case is ignored, and other failures go to Debug.
                videoPlayer.videoView.seekTo((int) (progressValue / 100.0F * videoPlayer.mediaPlayer.getDuration()));
            } catch (IllegalStateException ignored) {
            } catch (Throwable e) {
                Debug.checkThrowable(e);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        // Uses canSeekForward as the seekability test; a lost player or a null VideoView counts as
        // not seekable.
        private boolean isSeekable() {

            VideoPlayer playerLocal = player.get();
            if (playerLocal != null) {
                VideoView view = playerLocal.videoView;
                if (view != null) {
                    return view.canSeekForward();
                }
            }

            return false;
        }
    };

    /**
     * A single runnable instance, so the post and remove calls always target the same callback.
     */
    public Runnable hideControlsRunnable = this::hideControls;

    /**
     * Hides every control group and also drops any pending auto-hide, so a stale timer cannot fire
     * after a manual hide.
     */
    public void hideControls() {
        controlsVisible = false;

        fadeOverlay.setVisibility(View.GONE);

        titleView.setVisibility(View.GONE);

        buttonsLayout.setVisibility(View.GONE);
        currentTimeView.setVisibility(View.GONE);
        durationView.setVisibility(View.GONE);
        seekBar.setVisibility(View.GONE);

        topControlsLayout.setVisibility(View.GONE);

        buttonsLayout.removeCallbacks(hideControlsRunnable);

        if (listener.get() != null)
            listener.get().onControlsVisibilityChanged(false);
    }

    public void showControls() {
        controlsVisible = true;

        fadeOverlay.setVisibility(View.VISIBLE);

        titleView.setVisibility(View.VISIBLE);

        buttonsLayout.setVisibility(View.VISIBLE);
        currentTimeView.setVisibility(View.VISIBLE);
        durationView.setVisibility(View.VISIBLE);
        seekBar.setVisibility(View.VISIBLE);

        topControlsLayout.setVisibility(View.VISIBLE);

        // Each show re-arms the 3-second auto-hide.
        scheduleAutoHide();

        if (listener.get() != null)
            listener.get().onControlsVisibilityChanged(true);
    }

    public void updateBookmarkState() {
        // Needs a live player, because it calls get() without a null check.
        bookmarkButton.setActivated(BookmarkUtils.isBookmarked(player.get().getPlaybackUri()));
    }

    /**
     * Removing before posting keeps at most one hide pending, so each call restarts the 3000 ms
     * countdown instead of stacking timers.
     */
    public void scheduleAutoHide() {
        buttonsLayout.removeCallbacks(hideControlsRunnable);
        buttonsLayout.postDelayed(hideControlsRunnable, 3000);
    }

    public void updateProgress(int currentMs) {
        currentTimeView.setText(formatTime(currentMs));
        // Converts the position to a 0–100 seek-bar value; 30 000 of 120 000 ms gives 25. The
        // play/pause icon is then resynced to the player's actual state.
        seekBar.setProgress((int) ((currentMs / (float) durationMs) * 100));
        if (player.get() != null) {
            if (player.get().isPlaying()) {
                playPauseButton.setImageResource(R.drawable.ic_pause);
            } else {
                playPauseButton.setImageResource(R.drawable.ic_play);
            }
        }
    }

    /**
     * Splits ms into hours, minutes and seconds by integer division and drops the hour field when
     * it is zero; 3 725 000 ms gives 01:02:05, and 65 000 gives 01:05.
     */
    public final String formatTime(int ms) {
        long h, m, s;
        h = (ms / 3600000);
        m = (ms - h * 3600000) / 60000;
        s = (ms - h * 3600000 - m * 60000) / 1000;
        if (h > 0) {
            return String.format("%02d:%02d:%02d", h, m, s);
        } else {
            return String.format("%02d:%02d", m, s);
        }
    }
}
