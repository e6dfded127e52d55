/*
 * Wraps a VideoView with playback state, a playlist, a loop mode, volume and brightness overlays
 * and an onboarding overlay shown until it is dismissed for good. The constructor wires the
 * VideoView callbacks: preparation hands the MediaPlayer to onPrepared, completion clears the
 * saved position and notifies the listener, and errors go to listener.onError. setVideoSource
 * loads a URI and schedules a slow-load analytics check keyed by a load id. startPlayback posts
 * progressUpdater, which pushes the position into the controls every 500 ms while playing.
 * CreatePlaylistTask builds the playlist and sets playlistIndex, and the controls field must be
 * set before preparation, completion or any playlist call, since all of them dereference it.
 */
package com.fenlerel.video_player;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.async.AsyncTaskBase;
import app.resources2.UriOps;
import app.browser.grid.ListSorter;
import app.vault.VaultManager;
import app.inapp.googleplay.IntentUtils;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsFactory;
import app.fileitems.FileEntry;
import app.media.server.MediaProxy;
import app.ui.AppContext;
import app.video.PlaybackControls;
import app.video.VideoProgressDatabase;

import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.entry.DummyEntry;
import com.fenlerel.libfilemng.filters.VideoPlayerFilesFilter;
import com.fenlerel.libfilemng.fragment.base.DirSort;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.ListIterator;

public class VideoPlayer {
    /**
     * Initialising maxVolume also assigns the static audioManager. audioManager has no initializer
     * of its own, so that value stays and is ready before any constructor reads it.
     */
    public final static int maxVolume = (VideoPlayer.audioManager = (AudioManager) AppContext.get().getApplicationContext().getSystemService(Context.AUDIO_SERVICE)).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    public static AudioManager audioManager;
    /**
     * A counter shared by every instance: each setVideoSource takes the next value, so a delayed
     * slow-load check can tell whether its load is still the latest one.
     */
    public static int loadSequence = 0;
    public boolean prepared;
    public MediaPlayer mediaPlayer;
    public boolean loadReported;
    public Uri originalUri;
    public Uri currentUri;
    public PlaybackControls controls;
    public boolean resumeAfterSeek = false;
    public ViewGroup parentView;
    public boolean reverseOrder = false;
    public ConstraintLayout volumeOverlay;
    public ProgressBar volumeProgressBar;
    public ConstraintLayout brightnessOverlay;
    public ProgressBar brightnessProgressBar;
    public WindowManager windowManager;
    public Display display;
    public Point screenSize;
    public float screenHeight;
    public float screenWidth;
    public int maxProgress;
    public float screenBrightness;
    public VideoProgressDatabase progressDb;
    public Context context;
    public boolean completed = false;
    public int playlistIndex = 0;
    public int lastPosition = 0;
    public ArrayList<FileEntry> playlist = new ArrayList<>();
    public DirSort sortOrder = DirSort.Name;
    public float volume = 0;
    public boolean playing = false;
    public VideoPlayerListener listener;
    public VideoView videoView;
    /**
     * Id of the most recent load, -1 before the first; reportSlowLoad compares it with the id its
     * check was scheduled for.
     */
    public int loadId = -1;
    public boolean initialized = false;
    public int retryCount = 4;
    /**
     * Becomes true once playlistIndex points at the opened file, so later matches in buildPlaylist
     * do not move the index again.
     */
    public boolean playlistPositioned = false;
    public VideoPlayerLoopMode loopMode = VideoPlayerLoopMode.INITIAL;

    public View onboardingBackground;
    public ConstraintLayout onboardingOverlay;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    public boolean onboardingShown;
    public boolean onboardingDismissed;
    /**
     * Screen state the player fragment keeps with the player and saves across recreation: the
     * folder of the playlist, whether playback failed, the orientation lock and whether onboarding
     * was hidden without being dismissed.
     */
    public Uri parentUri;
    public boolean hasError;
    public boolean orientationLocked;
    public int currentOrientation;
    public boolean onboardingAutoHidden;

    /**
     * The VideoView must already sit in a ViewGroup whose tree holds the overlay views looked up
     * below; autoPlay is captured by the prepared listener and reaches the seek-complete logic.
     */
    public VideoPlayer(final VideoView videoView, VideoPlayerListener listener, boolean autoPlay) {
        this.videoView = videoView;
        this.progressDb = new VideoProgressDatabase(videoView.getContext());
        this.listener = listener;
        this.parentView = (ViewGroup) videoView.getParent();
        this.context = videoView.getContext();

        videoView.setOnPreparedListener(mp -> onPrepared(videoView, autoPlay, mp));
        // Completion hides onboarding without persisting it, fills the progress bar to the full
        // duration and deletes the saved position, so the next open starts from zero. Only in
        // INITIAL loop mode do the controls stay up, with auto-hide cancelled.
        videoView.setOnCompletionListener(mp -> {
            completed = true;
            playing = false;
            skipOnboarding();

            controls.updateProgress(videoView.getDuration());
            progressDb.deleteProgress(currentUri);
            listener.onPlaybackCompleted();

            if (loopMode == VideoPlayerLoopMode.INITIAL) {
                controls.showControls();
                controls.cancelAutoHide();
            }
        });

        volumeOverlay = parentView.findViewById(R.id.video_player_volume_visualisation);
        volumeProgressBar = parentView.findViewById(R.id.video_player_volume_progress_bar);
        brightnessOverlay = parentView.findViewById(R.id.video_player_brightness_visualisation);
        brightnessProgressBar = parentView.findViewById(R.id.video_player_brightness_progress_bar);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        screenSize = new Point();
        display.getSize(screenSize);
        screenWidth = (float) screenSize.x;
        screenHeight = (float) screenSize.y;
        // Both progress bars use this as their maximum: 75% of the shorter screen side in pixels,
        // e.g. 1080x1920 gives round(1080 * 0.75) = 810.
        maxProgress = (int) Math.round(Math.min(screenWidth, screenHeight) * 0.75);

        screenBrightness = -1;
        brightnessOverlay.setVisibility(View.GONE);
        brightnessProgressBar.setMax(Math.round(maxProgress));
        brightnessProgressBar.setProgress(0);

        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeOverlay.setVisibility(View.GONE);
        volumeProgressBar.setMax(maxProgress);
        // Scales the stream volume into the bar's range, e.g. volume 7 of a maxVolume of 15 with
        // maxProgress 810 gives round(7 / 15 * 810) = 378.
        volumeProgressBar.setProgress( Math.round((volume / (float) VideoPlayer.maxVolume) * (float) maxProgress));

        onboardingOverlay = parentView.findViewById(R.id.video_player_onboarding_visualisation);
        onboardingBackground = parentView.findViewById(R.id.video_player_onboarding_background);
        preferences = context.getSharedPreferences("player_preference", Context.MODE_PRIVATE);
        preferencesEditor = context.getSharedPreferences("player_preference", Context.MODE_PRIVATE).edit();
        onboardingShown = preferences.getBoolean("onboarding_shown", false);
        onboardingShown = preferences.getBoolean("onboarding_shown", false);
        // The persisted flag means onboarding was dismissed for good earlier, so the overlay
        // starts hidden for this instance.
        if (onboardingShown) {
            onboardingOverlay.setVisibility(View.GONE);
            onboardingBackground.setVisibility(View.GONE);
            onboardingDismissed = true;
        }

        // Set up error handler
        videoView.setOnErrorListener((mp, what, extra) -> {
           return listener.onError(what);
        });
    }

    public boolean isOverlayVisible() {
        return volumeOverlay.getVisibility() == View.VISIBLE || brightnessOverlay.getVisibility() == View.VISIBLE;
    }

    @Nullable
    public FileEntry getCurrentItem() {
        // Returns null only for an empty playlist; otherwise playlistIndex must be in range.
        return !playlist.isEmpty() ? playlist.get(playlistIndex) : null;
    }

    /**
     * For archive sources, where originalUri has a zip or rar scheme, the path of currentUri is
     * parsed back through MediaProxy; every other source plays currentUri as it is.
     */
    public Uri getPlaybackUri() {
        Uri playbackUri = currentUri;

        if (originalUri != null) {
            String scheme = originalUri.getScheme();
            if ("zip".equals(scheme) || "rar".equals(scheme)) {
                playbackUri = MediaProxy.parseUri(playbackUri.getPath());
            }
        }

        return playbackUri;
    }

    public void hideVolumeAndBrightness() {
        if (volumeOverlay.getVisibility() == View.VISIBLE) {
            volumeOverlay.setVisibility(View.GONE);
        }
        if (brightnessOverlay.getVisibility() == View.VISIBLE) {
            brightnessOverlay.setVisibility(View.GONE);
        }
    }

    public void skipOnboarding() {
        dismissOnboarding(false);
    }

    /**
     * Counts as visible only while the overlay view is VISIBLE and the persisted flag still says
     * it was never dismissed for good. Re-reading the flag makes a dismissal stored by another
     * instance take effect here.
     */
    public boolean isOnboardingVisible() {
        if (onboardingOverlay.getVisibility() == View.VISIBLE) {
            // re-read the stored flag
            onboardingShown = preferences.getBoolean("onboarding_shown", false);
            return !onboardingShown;
        }
        return false;
    }

    /**
     * With reallyDismiss true, the flag is persisted and onboarding never returns. With false, it
     * is hidden for this instance only and comes back the next time a player is built. apply runs
     * either way; when nothing was put, it changes nothing.
     */
    public final void dismissOnboarding(boolean reallyDismiss) {
        if (!isOnboardingVisible()) {
            // nothing to do if it's not visible
            return;
        }

        onboardingOverlay.setVisibility(View.GONE);
        onboardingBackground.setVisibility(View.GONE);

        if (reallyDismiss) {
            preferencesEditor.putBoolean("onboarding_shown", true);
        } else {
            onboardingDismissed = true;
        }

        preferencesEditor.apply();
        onboardingShown = true;
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void hideControlsOverlay() {
        hideVolumeAndBrightness();
    }

    /**
     * The stored MediaPlayer is what pausePlayback reads its position from, so pausing needs
     * preparation first. The duration goes to the controls once per preparation.
     */
    public void onPrepared(final VideoView videoView, final boolean autoPlay, MediaPlayer mp) {
        prepared = true;
        mediaPlayer = mp;

        int duration = mp.getDuration();
        controls.durationMs = duration;
        controls.durationView.setText(controls.formatTime(duration));

        // After each seek, the bar jumps to the new position. The first seek with resumeAfterSeek
        // set, which restorePlaybackPosition sets only with autoPlay, also starts playback and
        // clears the flag.
        mp.setOnSeekCompleteListener(mp1 -> {
            controls.updateProgress(videoView.getCurrentPosition());
            if (resumeAfterSeek && autoPlay) {
                resumeAfterSeek = false;
                startPlayback();
            }
        });

        mp.setOnInfoListener((mp1, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                // Removing before posting keeps a single progressUpdater chain running when
                // rendering starts more than once.
                videoView.removeCallbacks(progressUpdater);
                videoView.postDelayed(progressUpdater, 500);
            }
            return false;
        });
    }

    /**
     * Runs 6 seconds after setVideoSource and logs only if that same load is still unprepared and
     * unreported. For example, if load 3 is still pending when load 4 starts, loadId becomes 4 and
     * the check for 3 does nothing.
     */
    public void reportSlowLoad(int id) {
        if (!prepared) {
            if (!loadReported) {
                if (loadId == id) {
                    AnalyticsEvent event = AnalyticsFactory.newEvent("video_loading_too_slow");
                    if(originalUri != null)
                        event.putParam("storage", IntentUtils.getStorageLocationName(originalUri, false));
                    String ext = UriOps.getFileExtension(currentUri);
                    if (!TextUtils.isEmpty(ext))
                        event.putParam("file_extension", ext);

                    event.logAsEvent();
                }
            }
        }
    }

    /**
     * Reposts itself only while the view is playing, so the chain stops on pause or completion and
     * has to be posted again by startPlayback or by the rendering-start callback.
     */
    public Runnable progressUpdater = () -> {
        if(videoView.isPlaying()) {
            int position = videoView.getCurrentPosition();
            lastPosition = position;
            controls.updateProgress(position);
            videoView.postDelayed(this.progressUpdater, 500);
        }
    };

    /**
     * Advances one item. At the end, INITIAL mode shows a toast and stays put, while REPEAT and
     * ONE wrap to the first item; e.g. with 3 items at index 2 in REPEAT, the index becomes 0.
     */
    public void playNext() {
        if(playlistIndex < playlist.size() - 1) {
            playlistIndex ++;
        } else {
            if (loopMode == VideoPlayerLoopMode.INITIAL) {
                Toast toast = Toast.makeText(controls.activity, R.string.no_next_video, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 190);
                toast.show();
                return;
            } else {
                playlistIndex = 0;
            }
        }

        currentUri = playlist.get(playlistIndex).getUri();
        setVideoSource(currentUri);

        // Setting a new source does not start it, so playback is started here unless the view
        // still reports playing.
        if (!videoView.isPlaying()) {
            startPlayback();
        }

        controls.updateBookmarkState();
        updateTitle();
    }

    /**
     * After the controls moved to another playlist item and set its source: the bookmark icon and
     * the title follow the new item.
     */
    public void onCurrentVideoChanged() {
        controls.updateBookmarkState();
        updateTitle();
    }

    public void pausePlayback() {
        // Records the position before pausing, so the progress bar and lastPosition show where
        // playback stopped.
        lastPosition = mediaPlayer.getCurrentPosition();
        videoView.pause();
        playing = false;
        controls.updateProgress(lastPosition);
    }

    /**
     * completed is cleared even when already playing; the progress chain, start and listener call
     * happen only on an actual start.
     */
    public void startPlayback() {
        completed = false;
        if(!videoView.isPlaying()) {
            videoView.removeCallbacks(progressUpdater);
            videoView.postDelayed(progressUpdater, 500);
            videoView.start();
            playing = true;
            listener.onPlaybackStarted();
        }
    }

    /**
     * A saved position of 0 is treated as nothing saved. With a non-zero position, playback seeks
     * there and, with autoPlay, the seek-complete listener starts it; with 0 and autoPlay,
     * playback starts at once.
     */
    public void restorePlaybackPosition(boolean autoPlay) {
        int savedPosition = progressDb.getProgress(currentUri);
        if(savedPosition != 0) {
            if(autoPlay) {
                resumeAfterSeek = true;
            }
            videoView.seekTo(savedPosition);
        } else {
            if(autoPlay) {
                startPlayback();
            }
        }
    }

    /**
     * Vault URIs are rewritten to a MediaProxy URI carrying the file name, so currentUri holds the
     * proxied URI afterwards. Each call resets the prepared and reported flags, takes a new load
     * id and schedules the slow-load check on the main handler.
     */
    public final void setVideoSource(Uri uri) {
        currentUri = uri;
        if (VaultManager.isVaultUri(currentUri))
            currentUri = MediaProxy.buildUri(currentUri, UriOps.getFileName(currentUri));
        videoView.setVideoURI(currentUri);
        prepared = false;
        loadReported = false;
        int id = loadSequence++;
        loadId = id;
        AppContext.mainHandler.postDelayed(() -> reportSlowLoad(id), 6000);
        if(listener != null){
            listener.onSourceChanged();
        }
    }

    /**
     * Cycles INITIAL, REPEAT, ONE and back to INITIAL. In the shown code, playNext treats ONE like
     * REPEAT, and only INITIAL changes the completion behaviour.
     */
    public void cycleLoopMode() {
        switch (loopMode) {
        case INITIAL:
            loopMode = VideoPlayerLoopMode.REPEAT;
            break;
        case REPEAT:
            loopMode = VideoPlayerLoopMode.ONE;
            break;
        case ONE:
            loopMode = VideoPlayerLoopMode.INITIAL;
            break;
        }
    }

    public final void updateTitle() {
        // Stays empty when the playlist is empty or playlistIndex is out of range, which clears
        // the title instead of throwing.
        String displayName = "";
        if(!playlist.isEmpty() && playlistIndex >=0 && playlistIndex < playlist.size())
            displayName = playlist.get(playlistIndex).getName();
        controls.titleView.setText(displayName);
    }

    public void refreshVolume() {
        // Reads the stream volume again and rescales it the same way as the constructor.
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeProgressBar.setProgress( Math.round((volume / (float) VideoPlayer.maxVolume) * (float) maxProgress));
    }

    public enum VideoPlayerLoopMode {
        INITIAL,
        REPEAT,
        ONE
    }

    /**
     * compute turns any Throwable from buildPlaylist into a null result. onPostExecute swaps the
     * list in only when the result is non-null. buildPlaylist writes playlistIndex and
     * playlistPositioned directly, before the new list is assigned.
     */
    public class CreatePlaylistTask extends AsyncTaskBase {
        @Nullable
        public Uri initialUri;
        public Uri fileUri;
        public boolean fromContentUri = false;
        public boolean isRemote = false;

        public CreatePlaylistTask(@Nullable Uri initialUri, Uri fileUri) {
            this.initialUri = initialUri;
            this.fileUri = fileUri;
        }

        @Override
        public Object compute() {
            ArrayList<FileEntry> result = null;
            try {
                result = buildPlaylist();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            return result;
        }

        @Override
        public void onPostExecute(Object result) {
            ArrayList<FileEntry> entries = (ArrayList<FileEntry>) result;
            if (entries != null) {
                playlist = entries;
                // Content-URI sources lose the share button, and remote ones (content or vault)
                // lose the bookmark button.
                if (fromContentUri) {
                    controls.shareButton.setVisibility(View.GONE);
                }
                if(isRemote) {
                    controls.bookmarkButton.setVisibility(View.GONE);
                }
                updateTitle();
            }

            // Runs even for a null result, so the prev/next buttons then follow whatever playlist
            // was already there; they show only for more than one item.
            if(playlist.size() > 1) {
                controls.showPrevNextButtons();
            } else {
                controls.prevButton.setVisibility(View.GONE);
                controls.nextButton.setVisibility(View.GONE);
            }
        }

        /**
         * Four cases: a content URI becomes a single synthetic entry; no parent folder gives the
         * file's own entry; a zip or rar parent re-parses the file through MediaProxy and gives a
         * single entry; otherwise the parent folder is listed, sorted and filtered. The
         * single-entry cases always use index 0, and their list is empty if UriOps.getEntry
         * returns null.
         */
        public final ArrayList<FileEntry> buildPlaylist() throws Throwable {
            String fileUriScheme = fileUri.getScheme();
            if (fileUriScheme.equals("content")) {
                DummyEntry fileEntry = new DummyEntry() {
                    @Override
                    public String getDisplayName() {
                        // The name is read from currentUri each time it is asked for, not from
                        // fileUri.
                        return UriOps.getFileName(currentUri);
                    }

                    @Override
                    public Uri getUri() {
                        return fileUri;
                    }

                    @Override
                    public Uri getParentUri() {
                        return originalUri;
                    }
                };
                isRemote = true;
                fromContentUri = true;
                ArrayList<FileEntry> singleItemPlaylist = new ArrayList<>();
                singleItemPlaylist.add(fileEntry);
                playlistIndex = 0;
                playlistPositioned = true;
                return singleItemPlaylist;
            } else {
                // Without a parent folder the playlist holds only the file itself
                if (initialUri == null) {
                    FileEntry fileEntry = UriOps.getEntry(fileUri, null);
                    ArrayList<FileEntry> singleItemPlaylist = new ArrayList<>();
                    if (fileEntry != null) {
                        singleItemPlaylist.add(fileEntry);
                    }
                    playlistIndex = 0;
                    playlistPositioned = true;
                    return singleItemPlaylist;
                }
                else if ("zip".equals(initialUri.getScheme()) || "rar".equals(initialUri.getScheme())) {
                    fileUri = MediaProxy.parseUri(fileUri.getPath());
                    FileEntry fileEntry = UriOps.getEntry(fileUri, null);
                    ArrayList<FileEntry> singleItemPlaylist = new ArrayList<>();
                    if (fileEntry != null) {
                        singleItemPlaylist.add(fileEntry);
                    }
                    playlistIndex = 0;
                    playlistPositioned = true;
                    return singleItemPlaylist;
                } else {
                    // A vault folder still gets a full playlist but is marked remote, which hides
                    // the bookmark button.
                    if (VaultManager.isVaultUri(initialUri))
                        isRemote = true;
                    ArrayList<FileEntry> fileList = new ArrayList<>(Arrays.asList(UriOps.listEntries(initialUri, false, "")));

                    // Sorting happens before filtering, so the playlist keeps the chosen sort
                    // order, reversed when reverseOrder is set.
                    ListSorter.sortEntries(fileList, sortOrder, true);
                    if(reverseOrder)
                        Collections.reverse(fileList);

                    ListIterator<FileEntry> iterator = fileList.listIterator();
                    while (iterator.hasNext()) {
                        FileEntry fileEntry = iterator.next();
                        String ext = fileEntry.getHash();
                        // An entry stays only if its getHash value is one of
                        // VideoPlayerFilesFilter.defaultExtensions.
                        boolean videoFileExt = VideoPlayerFilesFilter.defaultExtensions.contains(ext);
                        if (!videoFileExt) {
                            iterator.remove();
                        } else if (!playlistPositioned) {
                            if (IntentUtils.areUrisEqual(fileEntry.getUri(), fileUri)) {
                                // previousIndex counts only the entries still in the list, because
                                // earlier rejects were removed through the iterator. For example,
                                // in [a.txt, b.mp4, c.mp4] with c the file, a is removed and c
                                // gets index 1.
                                playlistIndex = iterator.previousIndex();
                                playlistPositioned = true;
                            }
                        }

                    }
                    //If playlistIndex is still not set we try to compare the fileName with the elements of the playlist
                    //In case of failure playlistIndex will be set manually to 0
                    if (!playlistPositioned) {
                        // The name comes from currentUri, so it only matches if a source was set
                        // before the task ran; with duplicate names, the first match wins.
                        String name = UriOps.getFileName(currentUri);
                        if (name != null) {
                            for (FileEntry entry : fileList) {
                                if (entry.getName() != null && entry.getName().equals(name)) {
                                    playlistIndex = fileList.indexOf(entry);
                                    playlistPositioned = true;
                                    break;
                                }
                            }
                        }
                    }

                    if (!playlistPositioned) {
                        playlistIndex = 0;
                    }
                    return fileList;
                }
            }
        }
    }

    /**
     * onError's return value is handed straight back to VideoView as its error-listener result.
     */
    public interface VideoPlayerListener {
        void onSourceChanged();
        void onPlaybackCompleted();
        void onPlaybackStarted();
        boolean onError(int errorCode);
    }
}
