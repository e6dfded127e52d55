/*
 * Defines a handler that builds a menu for a file entry and handles its items, plus a callback
 * that prepares menus and receives the handler.
 */
package app.navigation;

import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;

import app.fileitems.FileEntry;

public interface MenuHandler {
    void createMenu(Menu menu, FileEntry entry);

    boolean handleMenuItem(MenuItem item, FileEntry entry);

    public interface Callback {
        boolean onMenuItemSelected(MenuItem item, FileEntry entry);

        void onPrepareMenu(Menu menu, @Nullable FileEntry entry);

        void setHandler(MenuHandler handler);
    }
}
