/*
 * Drives the Tracks/Folders tab strip shown above the audio library listing, keeping the chosen
 * tab in currentTab. selectTab repaints the labels and underlines. On a user click on a new tab it
 * also forces the current DirFragment to reload and posts onFragmentReady with a copy of the old
 * result to redraw the rows. updateTabs shows the strip only for the audio library and restyles it
 * from currentTab. loadTrackMetadata separately fills track entries with artist, title and
 * duration from the media store.
 */
package com.fenlerel.libfilemng.musicplayer;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.fileitems.FileEntry;
import app.browser.grid.DirLoadResult;
import app.resources2.AttrResources;
import app.resources2.UriOps;
import app.resources2.ViewIds;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.ui.common.ViewUtils;

import com.fenlerel.libfilemng.FileBrowserActivity;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.base.DirFragment;
import com.fenlerel.libfilemng.library.LibraryType;

import java.util.List;

public class CategoryTabs {
    public enum MusicTab {
        TRACKS,
        FOLDERS
    }

    public FileBrowserActivity activity;
    public MusicTab currentTab;

    public View tabsLayout;

    public TextView tracksLabel;
    public TextView foldersLabel;

    public View tracksUnderline;
    public View foldersUnderline;

    /**
     * The activity's layout must contain the tab strip and all six ids looked up inside it below.
     */
    public CategoryTabs(FileBrowserActivity activity) {
        this.activity = activity;

        tabsLayout = activity.findViewById(ViewIds.music_tabs_layout);

        View tracksTab = tabsLayout.findViewById(ViewIds.music_tracks_tab);
        View foldersTab = tabsLayout.findViewById(ViewIds.music_folders_tab);

        tracksLabel = tabsLayout.findViewById(ViewIds.music_tracks_tab_label);
        foldersLabel = tabsLayout.findViewById(ViewIds.music_folders_tab_label);

        tracksUnderline = tabsLayout.findViewById(ViewIds.music_tracks_tab_underline);
        foldersUnderline = tabsLayout.findViewById(ViewIds.music_folders_tab_underline);

        currentTab = MusicTab.TRACKS;
        // The first paint passes false, so it reloads no listing and needs no fragment; the click
        // listeners are attached only afterwards.
        selectTab(false, currentTab);

        tracksTab.setOnClickListener(v -> selectTab(true, MusicTab.TRACKS));
        foldersTab.setOnClickListener(v -> selectTab(true, MusicTab.FOLDERS));
    }

    /**
     * Queries the media store for audio rows matching selection and copies each row's artist,
     * title and duration onto every track whose URI path equals the row's DATA path. Tracks with
     * no matching row are left unchanged, and when two rows share a path the later one wins.
     */
    public static void loadTrackMetadata(List<FileEntry> tracks, String selection) {
        String[] projection = new String[]{
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.TITLE
        };
        try (Cursor cursor = UriOps.queryMediaFiles(
                "audio", selection, null, null, projection
        )) {
            int pathColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
            int durationColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
            int artistColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
            int titleColumn = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);

            while (cursor.moveToNext()) {
                String path = cursor.getString(pathColumn);
                long duration = cursor.getLong(durationColumn);
                String artist = cursor.getString(artistColumn);
                String title = cursor.getString(titleColumn);

                for (FileEntry track : tracks) {
                    // A row with a null DATA path matches no track.
                    if (path == null || !path.equals(track.getUri().getPath()))
                        continue;

                    track.setAudioMetadata(artist, title, duration);
                }
            }
        }
    }

    public void onFragmentReady(DirFragment fragment, DirLoadResult result) {
        // A null result puts the strip back on Tracks and then shows or hides it for the fragment.
        if (result == null) {
            currentTab = MusicTab.TRACKS;
            updateTabs(fragment);
            return;
        }
        // The rows are drawn again for the tab now selected (currentTab holds the folder mode).
        if (fragment.recyclerView != null && fragment.recyclerView.getAdapter() != null)
            fragment.recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * hasClicked separates a user's tap, which may reload the listing, from a repaint by code,
     * which only restyles the strip.
     */
    public final void selectTab(boolean hasClicked, MusicTab tabSelected) {
        Fragment fragment = activity.getCurrentFragment();
        if (fragment instanceof DirFragment && hasClicked) {
            DirFragment dirFragment = (DirFragment) fragment;
            // Tapping the tab that is already selected does nothing, not even a repaint.
            if (currentTab == tabSelected)
                return;

            // The listing loads again for the other tab; the current result is shown meanwhile.
            dirFragment.getLoaderController().requestForceReload();
            DirLoadResult dirRes = dirFragment.getLoaderController().copyResult();
            // The posted call runs after this method returns, by which time currentTab already
            // holds tabSelected.
            AppContext.HANDLER.post(() -> onFragmentReady(dirFragment, dirRes));
        }

        currentTab = tabSelected;

        TypedValue typedValue = new TypedValue();
        // The selected label takes the theme's accent color and the other takes
        // music_tabs_text_color; a fresh TypedValue is used for the second lookup.
        activity.getTheme().resolveAttribute(AttrResources.colorAccent, typedValue, true);

        if (currentTab == MusicTab.TRACKS) {
            tracksLabel.setTextColor(typedValue.data);

            typedValue = new TypedValue();
            activity.getTheme().resolveAttribute(AttrResources.music_tabs_text_color, typedValue, true);
            foldersLabel.setTextColor(typedValue.data);
            tracksUnderline.setVisibility(View.VISIBLE);
            foldersUnderline.setVisibility(View.GONE);
        } else {
            foldersLabel.setTextColor(typedValue.data);

            typedValue = new TypedValue();
            activity.getTheme().resolveAttribute(AttrResources.music_tabs_text_color, typedValue, true);
            tracksLabel.setTextColor(typedValue.data);
            foldersUnderline.setVisibility(View.VISIBLE);
            tracksUnderline.setVisibility(View.GONE);
        }
    }

    public void updateTabs(DirFragment fragment) {
        if (fragment == null || !isMusicFragment(fragment)) {
            ViewUtils.hide(tabsLayout);
            return;
        }
        ViewUtils.show(tabsLayout);
        List<LocationInfo> locations = fragment.getLocations();
        // The Tracks label shows the name of the last location in the fragment's path, or nothing
        // when the path is empty.
        tracksLabel.setText(locations.isEmpty() ? "" : locations.get(locations.size() - 1).name);
        selectTab(false, currentTab);

        // The loader lists folders only while the Folders tab is selected: it reads currentTab.
    }

    /** The audio library listing, the only one with the Tracks/Folders strip. */
    static boolean isMusicFragment(DirFragment fragment) {
        Uri uri = fragment.getCurrentUri();
        // The scheme is tested first so that fromUri is only called on library URIs.
        // audio_nav_drawer's URI also passes, since it carries the audio authority.
        return uri != null && "lib".equals(uri.getScheme()) && LibraryType.fromUri(uri) == LibraryType.audio;
    }
}
