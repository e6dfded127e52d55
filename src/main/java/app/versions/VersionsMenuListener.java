/*
 * Drives the restore item in a version entry's menu. Clicks go to
 * VersionsFragment.handleRestoreMenuItem, and each menu update enables or disables the item for
 * this entry.
 */
package app.versions;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import app.fileitems.FileEntry;
import app.menu.tworow.MenuActionListener;
import app.resources2.ViewIds;

import com.fenlerel.libfilemng.fragment.versions.VersionsFragment;

public class VersionsMenuListener implements MenuActionListener {

    public final VersionsFragment fragment;
    public final FileEntry entry;

    public VersionsMenuListener(VersionsFragment fragment, FileEntry entry) {
        this.fragment = fragment;
        this.entry = entry;
    }

    @Override
    public void onMenuItemClick(MenuItem menuItem, View view) {
        VersionsFragment.handleRestoreMenuItem(fragment, menuItem, entry);
    }

    @Override
    public void onMenuItemsUpdated(Menu menu, int numVisibleItems) {
        boolean canRestore = true;
        // Restore is disabled when the entry's revision is the head revision; a null revision leaves it
        // enabled.
        if (entry.getRevision(true) != null && entry.getRevision(true).equals(entry.getHeadRevision())) {
            // For example, revision r3 with head r3 reaches this line, while r2 with head r3 keeps
            // restore enabled.
            canRestore = false;
        }
        MenuItem item = menu.findItem(ViewIds.restore_version);
        // A menu without the restore item is left unchanged.
        if (item != null) {
            item.setEnabled(canRestore);
        }
    }
}
