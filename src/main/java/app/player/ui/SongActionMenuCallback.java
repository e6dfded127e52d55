/*
 * A menu listener for the music controller. Item clicks go to MusicControllerView.handleMenuItem,
 * and when the menu items are updated, the song actions are enabled or disabled according to the
 * song the controller is playing. Nothing changes when there is no playing song or when it has no
 * Uri.
 */
package app.player.ui;

import android.content.Context;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.pm.ShortcutManagerCompat;

import app.menu.tworow.MenuActionListener;
import app.resources2.UriOps;
import app.resources2.ViewIds;
import app.ui.AppContext;
import app.vault.VaultManager;

import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.libfilemng.entry.DummyEntry;
import com.fenlerel.libfilemng.fragment.base.BasicDirFragment;
import com.fenlerel.libfilemng.musicplayer.Song;

public class SongActionMenuCallback implements MenuActionListener {
   public final MusicControllerView controller;

   public SongActionMenuCallback(MusicControllerView controller) {
      this.controller = controller;
   }

   @Override
   public void onMenuItemClick(MenuItem item, View view) {
      MusicControllerView.handleMenuItem(this.controller, item, view);
   }

   @Override
   public void onMenuItemsUpdated(Menu menu, int position) {
      if(this.controller.playingSong != null) {
         if(this.controller.playingSong.entryUriHolder.uri != null) {
            boolean canShare;
            // Sharing is allowed only when the SupportSendFile feature is not restricted and the
            // song's Uri is not flagged as another cloud user's; if either check fails, control
            // falls through to false.
            label38: {
               if(!app.about.Restrictions.checkRestricted("SupportSendFile")) {
                  Uri songUri = this.controller.playingSong.entryUriHolder.uri;
                  if(!UriOps.isOtherCloudUser(songUri)) {
                     canShare = true;
                     break label38;
                  }
               }

               canShare = false;
            }

            // The queue, play-next, properties and open-folder items are enabled whenever a song
            // with a Uri is playing.
            BasicDirFragment.setMenuItemState(menu, ViewIds.music_add_to_queue, true);
            BasicDirFragment.setMenuItemState(menu, ViewIds.music_play_next, true);
            BasicDirFragment.setMenuItemState(menu, ViewIds.share, canShare);
            int createShortcutId = ViewIds.create_shortcut;
            Song song = this.controller.playingSong;
            boolean isDummy = song.sourceEntry instanceof DummyEntry;
            boolean canCreateShortcut = false;
            // A shortcut needs a real entry, a Uri outside the vault and a launcher that supports
            // pinned shortcuts; a DummyEntry skips both checks and stays false.
            if(!isDummy) {
               Uri entryUri = song.entryUriHolder.uri;
               label29: {
                  if(!VaultManager.isVaultUri(entryUri)) {
                     Context appContext = AppContext.get();
                     if(ShortcutManagerCompat.isRequestPinShortcutSupported(appContext)) {
                        canCreateShortcut = true;
                        break label29;
                     }
                  }

                  canCreateShortcut = false;
               }
            }

            BasicDirFragment.setMenuItemState(menu, createShortcutId, canCreateShortcut);
            BasicDirFragment.setMenuItemState(menu, ViewIds.properties, true);
            BasicDirFragment.setMenuItemState(menu, ViewIds.open_containing_folder, true);
         }
      }
   }
}
