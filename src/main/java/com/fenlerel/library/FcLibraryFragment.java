/*
 * Adds extra handling for entry menu actions to the library fragment through a static helper that
 * any DirFragment can call. The helper first tries properties, open-containing-folder and
 * show-all-files on the entry resolved for the action, then the music play, add-to-queue and
 * play-next actions, and reports whether it acted; the fragment falls back to the base handler
 * when it did not. On a restricted player the music actions show the premium prompt instead, which
 * requires the fragment's container to be an FcFileBrowserWithDrawer. setupTabs moves that
 * container's category tabs to the tracks tab.
 */
package com.fenlerel.library;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import app.navigation.PlayerHost;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.libfilemng.library.LibraryFragment;
import com.fenlerel.filemao.R;
import com.fenlerel.files.FcFileBrowserWithDrawer;
import com.fenlerel.libfilemng.filters.MusicPlayerTryToPlayFilter;
import com.fenlerel.libfilemng.fragment.base.DirFragment;
import com.fenlerel.libfilemng.fragment.dialog.TransactionDialogFragment;
import app.resources2.UriOps;
import com.fenlerel.libfilemng.musicplayer.CategoryTabs;
import com.fenlerel.libfilemng.musicplayer.MusicPlayerLogic;
import com.fenlerel.libfilemng.musicplayer.MusicQueueEntry;
import com.fenlerel.libfilemng.musicplayer.MusicService;
import com.fenlerel.libfilemng.musicplayer.Song;
import com.fenlerel.monetization.MonetizationUtils;
import app.fileitems.FileEntry;

import java.util.List;

import app.ui.AppContext;

import app.player.ui.MusicQueue;

import navigation.OpenContainingFolderCallback;

public class FcLibraryFragment extends LibraryFragment {

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem, FileEntry entry) {
        boolean handled = handleMenuItem(this, menuItem, entry);
        if (!handled) {
            return super.onMenuItemSelected(menuItem, entry);
        }
        return handled;
    }

    static public boolean handleMenuItem(final DirFragment dirFrag, MenuItem menuItem, FileEntry entry) {
        boolean handled = false;
        int itemId = menuItem.getItemId();
        // Each action may resolve to a different target, and both passes act on the resolved
        // entry, though the DorleRia check below uses the original entry's URI.
        FileEntry target = entry.resolveForAction(itemId);
        if (itemId == R.id.properties) {
            // Virtual and DorleRia URIs fall through unhandled, which leaves properties to the
            // base handler.
            if (!UriOps.isVirtualUri(target.getUri()) && !UriOps.isDorleRiaUri(entry.getUri())) {
                // show properties dialog with fake search uri
                TransactionDialogFragment de = DirFragment.createTransactionDialog(target, itemId);
                Bundle args = de.getArguments();
                // The flag goes into the dialog's arguments between creation and showFromFragment,
                // so it is already set when the dialog is shown.
                args.putBoolean("FakeSearchUri", true);
                de.showFromFragment(dirFrag);
                handled = true;
            }
        } else if (itemId == R.id.open_containing_folder) {
            UriOps.findContainingFolder(target.getUri(), new OpenContainingFolderCallback(dirFrag, target));
            handled = true;
        } else if (itemId == R.id.show_all_files) {
            Bundle extras = new Bundle();
            extras.putBoolean("xargs-shortcut", true);
            dirFrag.openUri(target.getUri(), null, extras);
            handled = true;
        }
        if (!handled) {
            itemId = menuItem.getItemId();
            FileEntry musicEntry = entry.resolveForAction(itemId);
            boolean isMusicAction = itemId == R.id.music_play || itemId == R.id.music_add_to_queue || itemId == R.id.music_play_next;
            // The restriction check comes before every music branch, so a restricted player never
            // reaches playback for these three actions, not even on non-directory entries.
            if (isMusicAction && MonetizationUtils.isMusicPlayerRestricted()) {
                MusicPlayerTryToPlayFilter mf = MusicPlayerLogic.tryToPlayFilter;
                PlayerHost fileBrowserWithDrawer = dirFrag.container;
                if (fileBrowserWithDrawer instanceof FcFileBrowserWithDrawer) {
                    ((FcFileBrowserWithDrawer) fileBrowserWithDrawer).musicPlayerLogic.showGoPremium();
                } else {
                    // Any other container type makes this path throw instead of silently skipping.
                    throw Debug.unreachable();
                }
                handled = true;
            } else if (itemId == R.id.music_play) {
                // Only directories are handled here; music_play on a single file stays unhandled
                // and goes to the base handler. A null song list still counts as handled.
                if (musicEntry.isDirectory()) {
                    Uri uri = musicEntry.getUri();
                    List<FileEntry> songs = MusicQueue.findEntriesByUri(uri, dirFrag);
                    if (songs != null) {
                        MusicQueue.playEntries(uri, songs, dirFrag, null, false);
                    }
                    handled = true;
                }
            } else if (itemId == R.id.music_add_to_queue) {
                if (musicEntry.isDirectory()) {
                    List<FileEntry> songs = MusicQueue.findEntriesByUri(musicEntry.getUri(), dirFrag);
                    if (songs != null) {
                        for (FileEntry e : songs) {
                            // Each song is appended with -1 as its position. The toast then
                            // reports the count; for example, 3 songs select the plural form for 3
                            // with 3 filled in.
                            MusicService.playlist.add(new Song(new MusicQueueEntry(e)), -1);
                        }
                        Toast.makeText(AppContext.get(), AppContext.get().getResources().getQuantityString(R.plurals.music_player_tracks_added_message, songs.size(), songs.size()), Toast.LENGTH_SHORT).show();
                    }
                    handled = true;
                }
            } else if (itemId == R.id.music_play_next && musicEntry.isDirectory()) {
                List<FileEntry> songs = MusicQueue.findEntriesByUri(musicEntry.getUri(), dirFrag);
                if (songs != null) {
                    MusicQueue.addToQueue(songs, null, false);
                }
                handled = true;
            }
        }
        return handled;
    }

    /**
     * Only an FcFileBrowserWithDrawer container supplies tabs; if the container is of another type
     * or has no tabs, nothing changes.
     */
    public void setupTabs() {
        Object tmp = this.container;
        CategoryTabs categoryTab = null;
        if (tmp instanceof FcFileBrowserWithDrawer) {
            FcFileBrowserWithDrawer fb = (FcFileBrowserWithDrawer) tmp;
            categoryTab = fb.getTabs();
        }
        if (categoryTab != null) {
            categoryTab.currentTab = CategoryTabs.MusicTab.TRACKS;
        }
    }
}
