/*
 * Connects the file browser activity to the static MusicService. It starts playback from browsed
 * entries, from intents and from m3u/m3u8 playlists. It shows or hides the music controller and
 * moves the coordinator view's bottom margin up by controllerOffset so the controller does not
 * cover the list. State is shared through MusicService static fields (playlist, currentSongIndex,
 * fromM3u, sessionActive, resumeUri) and through the bottom bar's savedVisibility, which
 * updateControllerVisibility fills and resetControllerLayout restores. The broadcast receiver and
 * the fragment lifecycle callbacks react to refresh, hide and failed-play actions and to fragment
 * changes by calling showController or resetControllerLayout. getCoordinatorView must run before
 * the layout-param fields are read.
 */
package com.fenlerel.libfilemng.musicplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.ui.AppContext;
import app.ui.AppHooks;
import app.core.android.ui.bottombar.BottomBarState;
import com.fenlerel.filemao.R;
import app.resources2.UriOps;
import app.media.session.AnalyticsHelper;
import app.navigation.LocationFragment;
import app.storage.saf.SafHelper;
import app.player.ui.MusicControllerView;
import app.core.files.player.PlayerViewHolder;
import app.core.files.player.PlaylistParseResult;
import app.vault.VaultManager;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsFactory;
import app.fileitems.FileEntry;
import app.premium.PremiumUtils;
import app.util.DialogUtils;
import app.async.AsyncTaskBase;
import app.files2.FileExtUtils;
import app.io.IoUtils;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.libfilemng.FileBrowserActivity;
import com.fenlerel.libfilemng.entry.DummyEntry;
import com.fenlerel.libfilemng.entry.TrashFileEntry;
import com.fenlerel.libfilemng.filters.MusicPlayerTryToPlayFilter;
import com.fenlerel.libfilemng.filters.PlaylistFilter;
import com.fenlerel.libfilemng.fragment.base.BasicDirFragment;
import com.fenlerel.libfilemng.fragment.base.DirFragment;
import com.fenlerel.libfilemng.fragment.trash.TrashFragment;
import com.fenlerel.libfilemng.library.LibraryType;
import com.fenlerel.libfilemng.vault.Vault;
import com.fenlerel.monetization.MonetizationUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class MusicPlayerLogic {
    public static final MusicPlayerTryToPlayFilter tryToPlayFilter = new MusicPlayerTryToPlayFilter();
    /**
     * Used by handleIntent to check that a non-playlist path is not one the playlist filter would
     * accept.
     */
    public static final PlaylistFilter playlistFilter = new PlaylistFilter();
    /**
     * Holds the controller view that getControllerView creates on first use; resetControllerLayout
     * reads it directly and does nothing while it is still null.
     */
    public PlayerViewHolder playerViewHolder = new PlayerViewHolder();
    public FileBrowserActivity browserActivity;
    /**
     * Cached by getCoordinatorView; the layout-param and margin fields below are filled by that
     * same first call.
     */
    public View coordinatorView;
    /**
     * Only one of the two params/margin pairs is set, depending on whether the coordinator's
     * parent is a RelativeLayout or a LinearLayout; the other pair stays null or zero.
     */
    public RelativeLayout.LayoutParams relativeLayoutParams;
    public int relativeBottomMargin;
    public LinearLayout.LayoutParams linearLayoutParams;
    public int linearBottomMargin;
    /**
     * Amount added to the base bottom margin while the controller is shown; onFragmentResumed
     * compares the current margin with base + offset to tell whether the layout is shifted.
     */
    public int controllerOffset;
    public boolean controllerVisible;
    public Runnable pendingRunnable;

    /**
     * Key of the playback state at the last list refresh; while it is null it can never equal a
     * computed key, so the first refreshPlaybackState always refreshes.
     */
    public String lastStateKey = null;
    /**
     * Concatenates song uri, playing flag, session flag, playlist source and entry id with no
     * separators; with nothing playing it yields "nullfalsefalsenull-1", assuming no playlist
     * source has been set. Any change to one of these parts changes the key and triggers a list
     * refresh.
     */
    public final String currentStateKey() {
        final Song song = MusicService.getCurrentSong();
        final FileEntry currentEntry = song != null ? song.sourceEntry : null;
        final long currentEntryId = currentEntry != null ? currentEntry.getId() : -1;
        return (song != null ? song.contentOrHttpUriHolder.uri.toString() : "null") +
                MusicService.playing + MusicService.sessionActive + MusicService.currentPlaylistSource +
                currentEntryId;
    }

    /**
     * Runs on every resumed fragment to keep the controller layout in step with the screen that is
     * now shown.
     */
    public FragmentManager.FragmentLifecycleCallbacks fragmentLifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentResumed(FragmentManager fm, Fragment f) {
            super.onFragmentResumed(fm, f);
            // Screens that are not directory listings always drop the controller shift and restore
            // the bottom bar.
            if (!(browserActivity.getCurrentFragment() instanceof DirFragment)) {
                resetControllerLayout();
            } else {
                // The controller is only synced when the service instance exists; showController
                // itself hides it again if no session is active.
                if (MusicService.serviceInstance != null) {
                    showController();
                }
                BasicDirFragment currentDirFragment = (BasicDirFragment) browserActivity.getCurrentFragment();
                View coordinatorLayout = getCoordinatorView();
                if (coordinatorLayout != null) {
                    if (coordinatorLayout.getParent() instanceof LinearLayout) {
                        // The shift is kept when this folder is the one playback resumes from or
                        // when music is playing. Otherwise it is undone only if the margin
                        // currently equals base + offset, so an unshifted layout is left alone.
                        if (currentDirFragment.getCurrentUri().equals(MusicService.resumeUri) || MusicService.playing) {
                            return;
                        }
                        if (linearLayoutParams.bottomMargin == linearBottomMargin + controllerOffset) {
                            resetControllerLayout();
                        }
                    } else if (coordinatorLayout.getParent() instanceof RelativeLayout) {
                        if (currentDirFragment.getCurrentUri().equals(MusicService.resumeUri) || MusicService.playing) {
                            return;
                        }
                        if (relativeLayoutParams.bottomMargin == relativeBottomMargin + controllerOffset) {
                            resetControllerLayout();
                        }
                    }
                }
            }
        }
    };

    /**
     * Handles three actions: refresh the player UI, hide it, and report a song that failed to
     * play.
     */
    public BroadcastReceiver uiBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            String action = intent.getAction();
            if (action.equals("ACTION_REFRESH_MEDIA_PLAYER_UI")) {
                Fragment currentFragment = browserActivity.getCurrentFragment();
                if (currentFragment instanceof DirFragment) {
                    DirFragment dirFragment = (DirFragment) currentFragment;
                    Uri currentUri = dirFragment.getCurrentUri();
                    Uri trackingUri = MusicService.resumeUri;

                    // Asks the loader to reload the listing so the rows reflect the new playback
                    // state.
                    dirFragment.loaderController.notifyChanged();
                    boolean isDeepSearch = dirFragment.isSearchMode();
                    boolean isLibAudio = currentUri.getScheme().equals("lib") &&
                            LibraryType.fromUri(currentUri).equals(LibraryType.audio);
                    boolean isScanner = currentFragment instanceof LocationFragment &&
                            ((LocationFragment) currentFragment).getScanner() != null;
                    // The controller is shown only outside search mode and outside an active
                    // scanner, and only when there is a resume uri or the folder is the audio
                    // library.
                    if (!isDeepSearch && (trackingUri != null || isLibAudio) && !isScanner) {
                        showController();
                    }
                }
                // Called for every fragment type; refreshPlaybackState itself only acts when a
                // DirFragment is current.
                refreshPlaybackState();
            } else if (action.equals("ACTION_HIDE_MEDIA_PLAYER_UI")) {
                refreshPlaybackState();
                getControllerView().setPlayingSong(null);
                resetControllerLayout();
            } else if (action.equals("action_failed_attempt_to_play")) {
                final Fragment browserFragment = browserActivity.getCurrentFragment();
                final Uri corruptedSong = (Uri) intent.getExtras().getParcelable("first_attempt_broken_song");
                new AsyncTaskBase<Object>() {

                    @Override
                    public Object compute() {
                        // A missing "first_attempt_broken_song" extra skips the lookup, so the
                        // listing is not reloaded.
                        return corruptedSong != null ? UriOps.getEntry(corruptedSong, null) : null;
                    }

                    @Override
                    public void onPostExecute(Object result) {
                        FileEntry entry = (FileEntry) result;
                        if (entry != null && browserFragment instanceof DirFragment) {
                            DirFragment corruptedFragment = (DirFragment) browserFragment;
                            // The listing has no per-entry broken mark: it is reloaded instead.
                            corruptedFragment.loaderController.notifyChanged();
                        }
                    }
                }.executeOnExecutor(DialogUtils.executor);
                resetControllerLayout();
                showCorruptedMessage();
            }
        }
    };

    /**
     * These three helpers only show toasts through the application context, so they can be called
     * without an instance.
     */
    public static void showCorruptedMessage() {
        Toast.makeText(AppContext.get(), R.string.music_player_corrupted_message, Toast.LENGTH_SHORT).show();
    }

    public static void showQuotaExceededMessage() {
        AppContext.showErrorToast(R.string.daily_download_quota_exceeded_error_message);
    }

    public static void showNoInternetToast() {
        Toast.makeText(AppContext.get(), R.string.go_premium_no_internet, Toast.LENGTH_LONG).show();
    }

    /**
     * Only stores the activity; views, layout params and the controller are resolved lazily on
     * first use.
     */
    public MusicPlayerLogic(FileBrowserActivity activity) {
        this.browserActivity = activity;
    }

    /**
     * Reads the playlist text, turns each item into a Song, records how items were resolved in bit
     * flags for an analytics event, and publishes the result as
     * MusicService.currentPlaylistSource. It returns null for trash entries, for unreadable
     * streams, when the parent folder can't be listed and when no item resolves. handleIntent
     * calls it from a background task.
     */
    public static List<Song> parsePlaylist(MusicPlayerLogic thiz, FileEntry entry, boolean isShortcut) {
        if (entry instanceof TrashFileEntry) {
            // The toast is posted to the main handler because this method can run inside a
            // background task's compute step.
            AppContext.mainHandler.post(() -> Toast.makeText(AppContext.get(),
                    AppContext.get().getResources().getString(R.string.music_playlist_recycle_bin_message), Toast.LENGTH_LONG).show());
            return null;
        }

        PlaylistParseResult playlist;
        InputStream stream = null;
        try {
            stream = entry.getContentStream();
            if (stream != null) {
                List<String> lines = new ArrayList<>();
                // InputStreamReader without a charset decodes with the platform default.
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines are trimmed first, so an indented "#EXTINF" line is still dropped as a
                    // comment.
                    line = line.trim();
                    // skip comment and blank lines
                    if (!line.startsWith("#") && !line.isEmpty()) {
                        lines.add(line);
                    }
                }
                playlist = new PlaylistParseResult(lines, entry);
            } else {
                playlist = null;
            }
        } catch (Exception e) {
            playlist = null;
        } finally {
            IoUtils.closeQuietly(stream);
        }

        if (playlist == null) return null;

        List<String> playlistItems;
        List<Song> songList = null;
        File fDir = null;
        boolean playlistDirListed = true;

        // Local files are matched against a java.io.File for the parent folder. Other schemes, and
        // vault uris, list the parent through UriOps; if listing throws, flag 64 is set and no
        // item is resolved.
        final boolean isLocal = "file".equals(entry.getUri().getScheme()) && !VaultManager.isVaultUri(entry.getUri());
        FileEntry[] itemEntries = null;
        if (isLocal) {
            fDir = new File(entry.getParentUri().getPath());
        } else {
            try {
                itemEntries = UriOps.listEntries(entry.getParentUri(), false, null);
                playlist.addFlag(32);
            } catch (Throwable e) {
                playlist.addFlag(64);
                playlistDirListed = false;
            }
        }

        playlistItems = playlist.entries;
        // Items are resolved only when the folder was listed and there is at least one line. The
        // case where neither a folder nor a listing exists is passed to Debug.reportIf and also
        // skips resolution.
        if (playlistDirListed && playlistItems != null && !playlistItems.isEmpty()
                && !Debug.reportIf(itemEntries == null && fDir == null)) {
            songList = new ArrayList<>();

            for (String item : playlistItems) {
                // Nested playlists are not followed; they only set flag 1.
                if (item.endsWith(".m3u") || item.endsWith(".m3u8")) {
                    playlist.addFlag(1);
                    continue;
                }

                // Web items become streaming songs titled by the text after the last slash, so an
                // item ending in "/music/song.mp3" gets title "song.mp3" and a mime type from that
                // name.
                if (item.startsWith("http://") || item.startsWith("https://")) {
                    playlist.addFlag(2);
                    String scheme = item.startsWith("http://") ? "http" : "https";
                    Uri streamUri = Uri.parse(item).buildUpon().scheme(scheme).build();
                    String title = item.substring(item.lastIndexOf("/") + 1);
                    Song streamSong = new Song(streamUri, FileExtUtils.getMimeType(title), null, 0L, title, "http");
                    songList.add(streamSong);

                } else {
                    // Counts every non-web item for the analytics event; markFound records each
                    // one that was resolved.
                    playlist.nonHttpItems++;
                    String fileName = item;
                    // Backslash paths are first tried whole in the playlist folder. A drive-letter
                    // path is then tried by its bare name, and if both fail the backslashes become
                    // slashes so the code below treats it as a path, e.g. "music\a.mp3" becomes
                    // "music/a.mp3".
                    if (fileName.contains("\\")) {
                        playlist.addFlag(4);
                        if (SafHelper.addSongByName(itemEntries, fDir, fileName, songList)) {
                            playlist.markFound();
                            continue;
                        } else {
                            if (fileName.length() > 3 && fileName.charAt(1) == ':' && fileName.charAt(2) == '\\') {
                                // the playlist containing the item was written on Windows and the item
                                // contains a physical path (eg, d:\dir1\file.mp3) so we try to check if the item exists
                                // in the playlist's folder based only on the item's name.
                                playlist.addFlag(8);
                                if (SafHelper.addSongByName(itemEntries, fDir, fileName.substring(fileName.lastIndexOf("\\") + 1), songList)) {
                                    playlist.markFound();
                                    continue;
                                }
                            }
                        }
                        fileName = fileName.replace("\\", "/");
                    }

                    if (fileName.contains("/")) {
                        // Absolute paths are looked up directly and, when found, added with flag
                        // 128; when not found they fall back to the bare-name lookup below.
                        if (fileName.startsWith("/")) {
                            FileEntry e = UriOps.getEntry(Uri.fromFile(new File(fileName)), null);
                            if (e != null) {
                                songList.add(new Song(e));
                                playlist.addFlag(128);
                                continue;
                            }
                        } else {
                            // the item's path is relative
                            playlist.addFlag(16);
                            if (SafHelper.addSongByName(itemEntries, fDir, fileName, songList)) {
                                playlist.markFound();
                                continue;
                            }
                        }
                        // Keeps only the last segment, so "music/a.mp3" becomes "a.mp3" for the
                        // final lookup in the playlist folder.
                        fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
                    }

                    // path couldn't be used
                    // try to check if the file is in the playlist's folder
                    if (SafHelper.addSongByName(itemEntries, fDir, fileName, songList))
                        playlist.markFound();
                }
            }
        }

        // Set after resolution, so these two flags are present even when no item resolved. A
        // shortcut-opened m3u8 with one web item in a listed folder sends 2 + 32 + 256 + 512 =
        // 802.
        if (isShortcut)
            playlist.addFlag(256);
        if (entry.getExtension().equals("m3u8"))
            playlist.addFlag(512);

        // The event is sent for every playlist that could be read, including those whose folder
        // listing failed.
        AnalyticsEvent event = AnalyticsFactory.createEvent("music_playlist");
        event.put("flags", playlist.flags);
        event.put("total_non_http_items", playlist.nonHttpItems);
        event.put("non_http_items_found", playlist.nonHttpItemsFound);
        event.send();

        // Only a non-empty result replaces currentPlaylistSource; otherwise the previous source is
        // left as it was.
        if (songList != null && !songList.isEmpty()) {
            MusicService.currentPlaylistSource = playlist;
            return songList;
        }

        return null;
    }

    /**
     * On the first call it finds the coordinator, computes controllerOffset and saves the params
     * and base bottom margin. Each dimension is truncated to int separately, so 64.5 px and 8 px
     * give an offset of 64 - 8 = 56.
     */
    public final View getCoordinatorView() {
        if (coordinatorView != null) {
            return coordinatorView;
        }

        int controllerHeightOnSongPlay = (int) AppContext.get().getResources().getDimension(R.dimen.music_controller_height_on_song_play);
        int differenceBetweenControllerAndLayout = (int) AppContext.get().getResources().getDimension(R.dimen.difference_between_controller_and_layout);
        coordinatorView = browserActivity.findViewById(R.id.coordinator);
        controllerOffset = controllerHeightOnSongPlay - differenceBetweenControllerAndLayout;
        // Any parent that is not a RelativeLayout is handled as a LinearLayout, so only the linear
        // pair is filled in that case.
        if (coordinatorView.getParent() instanceof RelativeLayout) {
            relativeLayoutParams = (RelativeLayout.LayoutParams) coordinatorView.getLayoutParams();
            relativeBottomMargin = relativeLayoutParams.bottomMargin;
        } else {
            linearLayoutParams = (LinearLayout.LayoutParams) coordinatorView.getLayoutParams();
            linearBottomMargin = linearLayoutParams.bottomMargin;
        }

        return coordinatorView;
    }

    /**
     * Passes this object into the controller and binds the gesture menu, the title layout and the
     * coordinator view found in the activity.
     */
    public MusicControllerView getControllerView() {
        // the controller view is created lazily on first use
        if (playerViewHolder.controllerView == null) {
            playerViewHolder.controllerView = new MusicControllerView(browserActivity, this,
                    (MusicControllerGestureView) browserActivity.findViewById(R.id.musicControllerMenu),
                    browserActivity.findViewById(R.id.layoutSongTitle), browserActivity.findViewById(R.id.coordinator));
        }
        return playerViewHolder.controllerView;
    }

    /**
     * Keeps only supported extensions and numbers the kept entries' queue positions consecutively,
     * so with entries A, B, C where only B is unsupported, A gets 0 and C gets 1. It replaces the
     * service playlist's songs with the result.
     */
    public List<Song> buildSongList(List<FileEntry> entries) {
        List<Song> songList = new ArrayList<>();
        int i = 0;
        for (FileEntry entry : entries) {
            if (Song.isSupportedExtension(entry.getExtension())) {
                entry.setPositionInQueue(i++);
                songList.add(new Song(entry));
            }
        }
        MusicService.playlist.setSongs(songList);
        return songList;
    }

    /**
     * Returns false unless the intent targets the music player component or carries the shortcut
     * extra, and when there is no data uri. It returns true once playback is started or queued,
     * even if a playlist later yields no songs.
     */
    public boolean handleIntent(Intent intent) {
        if (!"com.fenlerel.files.MusicPlayerActivity".equals(intent.getComponent().getClassName()) && !intent.getBooleanExtra("is-music-shortcut", false)) {
            return false;
        }

        final Uri data = intent.getData();
        if (data == null) {
            return false;
        }

        final String path = UriOps.getFileName(data);
        String fileExt = FileExtUtils.getExtension(path);
        if (fileExt.equals("m3u") || fileExt.equals("m3u8")) {
            // Playlists are parsed on the dialog executor, and playback starts in onPostExecute
            // only if at least one song resolved.
            new AsyncTaskBase<Object>() {
                @Override
                public Object compute() {
                    Uri uri = UriOps.resolveUriOrOriginal(data, false);
                    FileEntry entry = UriOps.getEntry(uri, null);
                    if (entry != null) {
                        return parsePlaylist(MusicPlayerLogic.this, entry, true);
                    }
                    return null;
                }

                @Override
                public void onPostExecute(Object result) {
                    List<Song> songs = (List<Song>) result;
                    if (songs != null && !songs.isEmpty()) {
                        // The DummyEntry reports the intent's own data uri, not the resolved one,
                        // as the entry uri for playback.
                        startPlayback(songs, new DummyEntry(path) {
                            @Override
                            public Uri getUri() {
                                return data;
                            }
                        }, null, false, true);
                    }
                }
            }.executeOnExecutor(DialogUtils.executor);
        } else {
            Debug.check(!playlistFilter.accepts(path));
            // resetPlaylist is true here, which lets a single file from an intent pass the
            // premium-lock check in startPlayback.
            startPlayback(null, new DummyEntry(path) {
                @Override
                public Uri getUri() {
                    return data;
                }
            }, null, true, false);
        }

        return true;
    }

    /**
     * Does nothing until the controller view exists. Otherwise it hides the controller, restores
     * the bottom bar and puts back the saved base bottom margin.
     */
    public void resetControllerLayout() {
        MusicControllerView controllerView = playerViewHolder.controllerView;
        if (controllerView == null) {
            return;
        }

        controllerView.hideController();
        // restore the bottom bar visibility saved when the controller was shown
        BottomBarState bottomBarState = browserActivity.bottomBarState;
        // -1 is the "nothing saved" marker shared with updateControllerVisibility; resetting it
        // lets the next show save the visibility afresh.
        if (bottomBarState.savedVisibility != -1) {
            bottomBarState.bottomBar.setVisibility(bottomBarState.savedVisibility);
            bottomBarState.savedVisibility = -1;
        }

        if (getCoordinatorView().getParent() instanceof LinearLayout) {
            linearLayoutParams.bottomMargin = linearBottomMargin;
            refreshPlaybackState();
            getCoordinatorView().setLayoutParams(linearLayoutParams);
        } else if (getCoordinatorView().getParent() instanceof RelativeLayout) {
            relativeLayoutParams.bottomMargin = relativeBottomMargin;
            refreshPlaybackState();
            getCoordinatorView().setLayoutParams(relativeLayoutParams);
        }
    }

    /**
     * When a highlight uri is given, its parent folder is opened instead of uri; uri is the
     * fallback when that parent can't be derived.
     */
    public void openUri(Uri uri, Uri highlightUri) {
        if (highlightUri == null) {
            openDirectory(uri);
        } else {
            Uri parentUri = UriOps.getParentPathUri(highlightUri);
            if (parentUri == null) {
                openDirectory(uri);
            } else {
                openDirectory(parentUri);
            }
        }
    }

    /**
     * A vault uri opens the root instead while the vault is locked. Otherwise the folder opens
     * with the current song highlighted; a null uri means root, and a deep-search uri is replaced
     * by the current song's parent folder.
     */
    public final void openDirectory(Uri uri) {
        if (VaultManager.isVaultUri(uri) && !Vault.isUnlocked()) {
            browserActivity.openFolder(FileEntry.ROOT_URI, null, null);
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("xargs-shortcut", true);
            bundle.putBoolean("highlightWhenScrolledTo", true);
            bundle.putBoolean("ACTION_OPEN_FULLSCREEN", true);
            Song currentSong = MusicService.getCurrentSong();
            Uri highlightedUri = currentSong != null ? currentSong.entryUriHolder.uri : null;
            if (uri == null)
                uri = FileEntry.ROOT_URI;
            if (highlightedUri != null && "deepsearch".equals(uri.getScheme()))
                uri = UriOps.getParentUri(highlightedUri);

            browserActivity.openFolder(uri, highlightedUri, bundle);

            // Controller opens fullscreen on the first play on tablets and in any non-landscape
            // orientation.
            Configuration config = (this.browserActivity != null ? this.browserActivity.getResources() : AppContext.get().getResources()).getConfiguration();
            if (DialogUtils.isTablet(browserActivity, false) || config.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                getControllerView().setShouldOpenFullsreenOnFirstPlay(true);
            }
        }
    }

    /**
     * When the player is locked, the premium flow runs instead of skipping.
     */
    public void skipToNext() {
        if (MonetizationUtils.isMusicPlayerLocked()) {
            showGoPremium();
            return;
        }
        MusicService.playNext();
        updateControllerVisibility();
    }

    public void skipToPrevious() {
        if (MonetizationUtils.isMusicPlayerLocked()) {
            showGoPremium();
            return;
        }
        MusicService.playPrevious();
        updateControllerVisibility();
    }

    /**
     * A null entry is ignored. The premium lock blocks playback unless resetPlaylist is set, and a
     * start event is logged only when no session is active yet.
     */
    public void startPlayback(List<Song> songs, FileEntry entry, Uri uriFromIntent, boolean resetPlaylist, boolean isFromM3u) {
        if (entry == null) {
            return;
        }

        if (MonetizationUtils.isMusicPlayerLocked() && !resetPlaylist) {
            showGoPremium();
            return;
        }

        if (!MusicService.sessionActive) MusicControllerView.logPlaybackStart(browserActivity, "entry");

        // The m3u branch requires a non-empty songs list, which handleIntent ensures; the first
        // song plays, and playSong gets no entry.
        if (isFromM3u) {
            MusicService.setPlaylist(songs, uriFromIntent);
            MusicService.fromM3u = true;
            Song firstSong = songs.get(0);
            getControllerView().setPlayingSong(firstSong);
            MusicService.currentSongIndex = MusicService.playlist.songs.indexOf(firstSong);
            MusicService.playSong(null, -1);
        } else {
            Song songToPlay = new Song(entry);
            if (songs == null || songs.isEmpty()) {
                songs = new ArrayList<>();
                songs.add(songToPlay);
            }
            // While an m3u playlist is active and already contains this song, it is kept so the
            // whole list stays queued; in any other case the list is replaced and fromM3u is
            // cleared.
            if (!MusicService.fromM3u || !MusicService.playlist.songs.contains(songToPlay)) {
                MusicService.fromM3u = false;
                MusicService.setPlaylist(songs, uriFromIntent);
            }
            Song currentSong = new Song(entry);
            getControllerView().setPlayingSong(currentSong);
            // indexOf returns -1 when no equal song is in the playlist.
            MusicService.currentSongIndex = MusicService.playlist.songs.indexOf(currentSong);
            MusicService.playSong(entry, -1);
        }
    }

    /**
     * FORCE_SHOW_HIDE syncs the controller with the current session; AUTO_SHOW installs a song
     * list and shows a preview of its first song.
     */
    public enum ControllerMode {
        FORCE_SHOW_HIDE,
        AUTO_SHOW
    }

    /**
     * With an active session, FORCE_SHOW_HIDE fills the controller, shows it and shifts the
     * margin; without one, it clears and hides it. AUTO_SHOW replaces the playlist unless an m3u
     * playlist is active, and marks it as a user action unless the queue screen is current. Both
     * modes end by pushing the current song's metadata to AnalyticsHelper when that is supported.
     */
    public final void updateControllerMode(ControllerMode controllerMode, ArrayList<Song> songList, Uri resumeUri) {
        if (controllerMode == ControllerMode.FORCE_SHOW_HIDE) {
            if (MusicService.sessionActive) {
                MusicControllerView controllerView = getControllerView();
                controllerView.setEnabled(true);
                controllerView.setPlayingSong(MusicService.getCurrentSong());
                controllerView.updateProgress();
                controllerView.updateShuffleButton();
                controllerView.updateRepeatButton();
                controllerView.refreshArtwork();

                refreshPlaybackState();
                updateControllerVisibility();
                updateLayoutMargins();
            } else {
                MusicControllerView controllerView = getControllerView();
                controllerView.setEnabled(true);
                controllerView.setPlayingSong(null);

                refreshPlaybackState();
                resetControllerLayout();
            }
        } else

        if (controllerMode == ControllerMode.AUTO_SHOW) {
            if (!MusicService.fromM3u) {
                MusicService.setPlaylist(songList, resumeUri);
                if (!(browserActivity.getCurrentFragment() instanceof MusicQueueFragment)){
                    MusicService.playlist.userAction = true;
                }
            }
            Fragment currentFragment = browserActivity.getCurrentFragment();
            // Analyzer screens return here, before the controller is shown and before the metadata
            // update.
            if (currentFragment.getArguments().getBoolean("analyzer2"))
                return;
            MusicControllerView controllerView = getControllerView();
            controllerView.setEnabled(true);
            controllerView.titleView.setVisibility(View.VISIBLE);
            // The preview title is the first song's title, or empty when the playlist is missing
            // or empty or that title is null.
            controllerView.titleView.setText(MusicService.playlist != null && !MusicService.playlist.songs.isEmpty() && MusicService.playlist.songs.get(0).title != null
                    ? MusicService.playlist.songs.get(0).title
                    : "");

            controllerView.currentTimeView.setText("");
            controllerView.totalTimeView.setText("");
            controllerView.seekBar.setProgress(0);
            // Activities that hide the music controller get the cleared fields but no visible
            // controller.
            if (!controllerView.activity.hidesMusicController()) {
                controllerView.gestureView.setVisibility(View.VISIBLE);
                controllerView.bottomBar.setVisibility(View.VISIBLE);
                controllerView.seekBar.setVisibility(View.GONE);
                if (controllerView.controllerBorder != null) {
                    controllerView.controllerBorder.setVisibility(View.VISIBLE);
                }
                controllerView.updatePlayPauseIcon();
            }
            updateLayoutMargins();
        }
        if(AnalyticsHelper.isSupported())
        {
            AnalyticsHelper.InstanceHolder.INSTANCE.updateMetadata(MusicService.getCurrentSong(), null);
        }
    }

    /**
     * Shows the controller when a session is active and hides it otherwise, through
     * FORCE_SHOW_HIDE.
     */
    public void showController() {
        updateControllerMode(ControllerMode.FORCE_SHOW_HIDE, null, null);
    }

    /**
     * The controller is shown only for a non-null fragment that is not an analyzer or trash
     * screen, and not an active scanner unless opened fullscreen. Otherwise it is hidden and
     * fullscreen-on-first-play is cleared.
     */
    public final void updateControllerVisibility() {
        if (browserActivity == null) {
            return;
        }

        Fragment fragment = browserActivity.getCurrentFragment();
        final boolean fullscreen = fragment instanceof DirFragment && ((DirFragment) fragment).getArgs().getBoolean("ACTION_OPEN_FULLSCREEN", false);
        final boolean scanner = fragment instanceof LocationFragment && ((LocationFragment) fragment).getScanner() != null;

        if (fragment != null && !fragment.getArguments().getBoolean("analyzer2") && !(fragment instanceof TrashFragment) && (!scanner || fullscreen)) {
            // hide the bottom bar while the controller is shown, remembering its visibility
            BottomBarState bottomBarState = browserActivity.bottomBarState;
            // The bottom bar's visibility is saved only once, so repeated shows don't overwrite
            // the saved value with GONE.
            if (bottomBarState.savedVisibility == -1) {
                bottomBarState.savedVisibility = bottomBarState.bottomBar.getVisibility();
                bottomBarState.bottomBar.setVisibility(View.GONE);
            }
            getControllerView().showController();
        } else {
            getControllerView().hideController();
            getControllerView().setShouldOpenFullsreenOnFirstPlay(false);
        }
    }

    /**
     * Returns early for scanners not in fullscreen, for containers that hide the controller, on
     * phones below API 21 and on analyzer screens; trash screens reset the layout instead. In
     * every other case the margin becomes base + offset, e.g. 0 + 56 = 56, the value
     * onFragmentResumed checks for.
     */
    public final void updateLayoutMargins() {
        if (browserActivity == null) {
            return;
        }

        Fragment fragment = browserActivity.getCurrentFragment();
        final boolean scanner = fragment instanceof LocationFragment && ((LocationFragment) fragment).getScanner() != null;
        final boolean fullscreen = fragment instanceof DirFragment && ((DirFragment) fragment).getArgs().getBoolean("ACTION_OPEN_FULLSCREEN", false);
        if (scanner && !fullscreen) {
            return;
        }

        if (fragment instanceof DirFragment) {
            boolean inMultiWindow = ((DirFragment) fragment).container.hidesMusicController();
            if (inMultiWindow) {
                return;
            }
        }

        if (fragment instanceof TrashFragment) {
            resetControllerLayout();
            return;
        }

        if ((Build.VERSION.SDK_INT < 21) && !DialogUtils.isTablet(browserActivity, false)) {
            return;
        }

        if (fragment.getArguments().getBoolean("analyzer2"))
            return;

        if (getCoordinatorView().getParent() instanceof LinearLayout) {
            linearLayoutParams.bottomMargin = linearBottomMargin + controllerOffset;
            refreshPlaybackState();
            getCoordinatorView().setLayoutParams(linearLayoutParams);
        } else if (getCoordinatorView().getParent() instanceof RelativeLayout) {
            relativeLayoutParams.bottomMargin = relativeBottomMargin + controllerOffset;
            refreshPlaybackState();
            getCoordinatorView().setLayoutParams(relativeLayoutParams);
        }
    }

    /**
     * Opens the premium screen when the controller has a context, then toggles playback with TRUE,
     * stops and clears the service and resets its state. showController then syncs the controller
     * with the remaining session state.
     */
    public void showGoPremium() {
        MusicControllerView controllerView = getControllerView();
        Context context = controllerView.getContext();
        if (context != null) {
            PremiumUtils.startGoPremiumFCActivity(context, "MUSIC_PLAYER");
        }
        controllerView.togglePlayback(Boolean.TRUE);
        MusicService.stopAndClear();
        MusicService.resetPlaybackState();
        showController();
    }

    /**
     * Skips the refresh only when a song exists and the state key is unchanged, so with no song
     * every call refreshes. The key is stored only after a DirFragment refresh, so a change seen
     * on another screen is still picked up when a listing returns.
     */
    public void refreshPlaybackState() {
        if (MusicService.getCurrentSong() != null && currentStateKey().equals(lastStateKey))
            return;

        if (browserActivity.getCurrentFragment() instanceof DirFragment) {
            ((DirFragment) browserActivity.getCurrentFragment()).adapter.notifyDataSetChanged();
            lastStateKey = currentStateKey();
        }
    }
}
