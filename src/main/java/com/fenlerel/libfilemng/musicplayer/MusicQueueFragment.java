/*
 * Shows MusicService.playlist as a fixed list, using QueueSnapshotLoader for the data and
 * MusicQueueAdapter with a QueueTouchCallback-driven ItemTouchHelper for the rows. Selection,
 * search, breadcrumbs and the floating button are off, and sort and view mode are fixed. Adding
 * songs goes through a multi-pick chooser over the audio library, whose results land in
 * onEntriesChosen or onFilePicked. Each change to the queue is followed by a notifyChanged on the
 * loader controller so the list reloads. Once songs exist, a one-time hint overlay is shown with a
 * darkened status bar, restored on touch or back.
 */
package com.fenlerel.libfilemng.musicplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;

import app.browser.grid.BaseLibraryLoader;
import app.resources2.ViewIds;
import app.player.ui.MusicQueueAdapter;
import app.player.ui.QueueTouchCallback;
import app.player.ui.QueueSnapshotLoader;
import app.resources2.ResourceIds;
import app.resources2.StringResources;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.analytics.AnalyticsFactory;
import app.fileitems.FileEntry;
import app.util.AppUtils;

import com.fenlerel.libfilemng.filters.MusicPlayerTryToPlayFilter;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.base.DirFragment;
import com.fenlerel.libfilemng.fragment.base.DirSort;
import com.fenlerel.libfilemng.fragment.base.DirViewMode;
import com.fenlerel.libfilemng.fragment.chooser.ChooserArgs;
import com.fenlerel.libfilemng.fragment.chooser.ChooserMode;
import com.fenlerel.libfilemng.fragment.chooser.DirectoryChooserFragment;
import com.fenlerel.libfilemng.library.LibraryType;
import com.fenlerel.libfilemng.vault.Vault;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MusicQueueFragment extends DirFragment {

    /**
     * Opened when the class loads, so AppContext must already be set up by then; it stores only
     * whether the hint has been shown.
     */
    public static final SharedPreferences hintPrefs = AppContext.get().getSharedPreferences("music_queue_hint_pref", Context.MODE_PRIVATE);
    public View emptyQueueView;
    public View queueHintView;
    /**
     * Captured just before the hint darkens the status bar, so the touch listener and
     * onBackPressed can put the color back.
     */
    public int originalStatusBarColor;

    public boolean hasFixedSort() {
        return true;
    }

    public boolean hasFixedViewMode() {
        return true;
    }

    @Override
    public boolean isSelectionEnabled() {
        return false;
    }

    public boolean showsFab() {
        return false;
    }

    @Override
    public boolean isBreadcrumbsVisible() {
        return false;
    }

    @Override
    public boolean isSearchAllowed() {
        return false;
    }

    public int getEmptyViewId() {
        return ViewIds.music_empty_queue_layout;
    }

    @Override
    public boolean onEntryLongClick(@NonNull final FileEntry fe, @NonNull View v) {
        // Below Android M there is no vibration, only the inherited handling.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return super.onEntryLongClick(fe, v);
        }
        Vibrator v1 = (Vibrator) AppContext.get().getSystemService(Context.VIBRATOR_SERVICE);
        // From Android O a 50 ms one-shot effect at default amplitude is used; on M to N the older
        // vibrate(long) call gives the same 50 ms buzz.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v1.vibrate(VibrationEffect.createOneShot(50,
                    VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v1.vibrate(50);
        }
        return super.onEntryLongClick(fe, v);
    }

    @Override
    public List<LocationInfo> getLocations() {
        List<LocationInfo> ret = new ArrayList<>();
        // Builds the audio library URI with an empty musicQueue query parameter, giving this
        // fragment a single location distinct from the plain audio library.
        Uri uri = LibraryType.audio.uri.buildUpon().appendQueryParameter("musicQueue", "").build();
        ret.add(new LocationInfo(AppContext.get().getResources().getString(StringResources.music_player_queue_title_v2), uri));
        return ret;
    }

    @Override
    public void onCreateMenu(Menu menu) {
        super.onCreateMenu(menu);

        // Folder, paste, find and sort actions do not apply to a queue, so they are turned off,
        // and the three queue actions are turned on.
        setMenuItemState(menu, ViewIds.menu_paste, false);
        setMenuItemState(menu, ViewIds.menu_find, false);
        setMenuItemState(menu, ViewIds.menu_sort, false);
        setMenuItemState(menu, ViewIds.menu_new_folder, false);

        setMenuItemState(menu, ViewIds.menu_music_add_to_queue, true);
        setMenuItemState(menu, ViewIds.menu_music_clear_playing_queue, true);
        setMenuItemState(menu, ViewIds.menu_music_share, true);
    }

    @Override
    public BaseLibraryLoader createLoader() {
        return new QueueSnapshotLoader();
    }

    @Override
    public boolean onMenuItemClicked(MenuItem item) {
        // Every path returns true, including for ids this method does not handle, after the
        // inherited handling has run.
        super.onMenuItemClicked(item);
        int id = item.getItemId();

        if (id == ViewIds.menu_music_add_to_queue) {
            showAddToQueueChooser();

        } else if (id == ViewIds.menu_music_clear_playing_queue) {
            // Playback is reset and stopped, then the song list is emptied, the empty view shown
            // at once and a reload requested.
            MusicService.resetPlaybackState();
            MusicService.stopAndClear();
            MusicService.playlist.songs.clear();

            if (emptyQueueView != null)
                emptyQueueView.setVisibility(View.VISIBLE);

            getLoaderController().notifyChanged();

        } else if (id == ViewIds.menu_music_share) {

            ArrayList<FileEntry> fes = new ArrayList<>();
            for (Song song : MusicService.playlist.songs) {
                fes.add(song.sourceEntry);
            }
            // More than 50 songs are refused with a toast and nothing is shared; e.g. 51 songs are
            // blocked, 50 are shared.
            if (fes.size() > 50) {
                Toast.makeText(AppContext.get(), AppContext.get().getResources().getString(StringResources.toast_too_many_files_selected), Toast.LENGTH_SHORT).show();
                return true;
            } else {
                // In a vault location, one analytics event is logged per file, each carrying the
                // total share count as selection_size.
                if (Vault.isVaultUri(getCurrentUri()))
                    for (FileEntry fe : fes)
                        AnalyticsFactory.logEventWith3Params("vault_share_file", "storage", Vault.getStorageName(false), "file_extension", fe.getExtension(), "selection_size", fes.size());


                FileEntry[] entries = fes.toArray(new FileEntry[fes.size()]);
                shareEntries(getActivity(), entries);
            }
        }
        return true;
    }

    /**
     * Appends each chosen entry, wrapped in a MusicQueueEntry inside a Song, to the playlist in
     * chooser order.
     */
    @Override
    public boolean onEntriesChosen(FileEntry[] entries) {
        for (FileEntry fe : entries) {
            MusicService.playlist.add(new Song(new MusicQueueEntry(fe)), -1);
        }
        // The count is passed twice: once to pick the plural form and once as the format argument,
        // e.g. 3 for three tracks.
        Toast.makeText(AppContext.get(), AppContext.get().getResources().getQuantityString(ResourceIds.music_player_tracks_added_message, entries.length, entries.length), Toast.LENGTH_SHORT).show();
        getLoaderController().notifyChanged();

        // The hint is tried 500 ms later; showQueueHintIfNeeded re-checks the activity and view,
        // so a fragment gone by then is skipped.
        AppContext.HANDLER.postDelayed(this::showQueueHintIfNeeded, 500);
        return true;
    }

    public boolean onFilePicked(Uri newParent, Uri children, FileEntry targetEntry,
                     String operation, String errorTitle, String errorMsg) {
        // Single-file version of onEntriesChosen: one song appended, the message built for a count
        // of 1, then a reload and a delayed hint.
        MusicService.playlist.add(new Song(new MusicQueueEntry(targetEntry)), -1);
        Toast.makeText(AppContext.get(), AppContext.get().getResources().getQuantityString(ResourceIds.music_player_tracks_added_message, 1, 1), Toast.LENGTH_SHORT).show();
        getLoaderController().notifyChanged();

        AppContext.HANDLER.postDelayed(this::showQueueHintIfNeeded, 500);
        return true;
    }

    public final void showAddToQueueChooser() {
        // Opens the chooser in multi-file mode at the audio library root;
        // MusicPlayerTryToPlayFilter limits what can be picked, and libs is set to audio only.
        ChooserArgs a = DirectoryChooserFragment.createArgs(ChooserMode.PickMultipleFiles, LibraryType.audio.uri, false, new MusicPlayerTryToPlayFilter(), null);
        a.libs = Arrays.asList(LibraryType.audio);
        DirectoryChooserFragment fragment = DirectoryChooserFragment.newInstance(a);
        fragment.showFromFragment(MusicQueueFragment.this);
    }

    public void openPath(String path) throws Exception {

    }

    /** The queue holds songs, not folders: nothing is created. */
    @Override
    public void createFolder(String name) throws Exception {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inherited view creation must run first, because recyclerView and container are used
        // right after it; the layout must also hold the add-to-queue button.
        View retView = super.onCreateView(inflater, container, savedInstanceState);
        emptyQueueView = retView.findViewById(ViewIds.music_empty_queue_layout);
        retView.findViewById(ViewIds.music_add_to_queue_btn).setOnClickListener(
                view -> showAddToQueueChooser());

        // Replaces the inherited adapter with the queue adapter; the touch callback needs this
        // same adapter instance to act on row gestures.
        adapter = new MusicQueueAdapter(getActivity(), this, this, this.container.getAppBarLayout(), recyclerView);

        recyclerView.setAdapter((MusicQueueAdapter)adapter);

        QueueTouchCallback callback = new QueueTouchCallback(getContext(), (MusicQueueAdapter)adapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerView);
        return retView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are forced to list mode and ascending Modified sort before the inherited
        // setup reads them; MusicQueueEntry returns its queue position as the timestamp.
        if (getArguments() == null)
            setArguments(new Bundle());
        Bundle args = getArguments();
        args.putBoolean("fileEnableFilter", true);
        args.putSerializable("viewMode", DirViewMode.List);
        args.putSerializable("fileSort", DirSort.Modified);
        args.putBoolean("fileSortReverse", false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppContext.HANDLER.postDelayed(() -> showQueueHintIfNeeded(), 500);
    }

    public final void showQueueHintIfNeeded() {
        // Returns early when detached, when the hint was already shown once, or when the queue is
        // empty, so the hint appears at most once.
        if (getActivity() == null || getView() == null)
            return;
        if (hintPrefs.getBoolean("music_queue_hint_shown", false))
            return;

        if (MusicService.playlist.songs.isEmpty())
            return;

        originalStatusBarColor = AppUtils.getStatusBarColor(getActivity());
        queueHintView = getActivity().findViewById(ViewIds.music_queue_hint);
        queueHintView.setVisibility(View.VISIBLE);
        // The flag is saved as soon as the hint is shown, before the user dismisses it.
        hintPrefs.edit().putBoolean("music_queue_hint_shown", true).apply();

        int topBarColor = originalStatusBarColor;
        float[] hsv = new float[3];
        Color.colorToHSV(topBarColor, hsv);
        // Only brightness is scaled, to 60 %, keeping hue and saturation; e.g. a value of 1.0
        // becomes 0.6.
        hsv[2] *= 0.6f;
        int darkerToolbarColor = Color.HSVToColor(hsv);
        AppUtils.setStatusBarColor(darkerToolbarColor, getActivity());

        // Any touch on the overlay is consumed, hides it and restores the status bar color saved
        // above.
        queueHintView.setOnTouchListener((view, motionEvent) -> {
            queueHintView.setVisibility(View.GONE);
            AppUtils.setStatusBarColor(originalStatusBarColor, getActivity());
            return true;
        });
    }

    @Override
    public boolean onBackPressed() {
        // Set once the hint has ever been shown, so back hides it and restores the saved color
        // each time before the inherited handling runs.
        if (queueHintView != null) {
            queueHintView.setVisibility(View.GONE);
            AppUtils.setStatusBarColor(originalStatusBarColor, getActivity());
        }
        return super.onBackPressed();
    }
}
