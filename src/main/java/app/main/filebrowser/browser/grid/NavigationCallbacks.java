package app.main.filebrowser.browser.grid;

import androidx.annotation.NonNull;

import app.browser.grid.EntryListener;
import app.fileitems.FileEntry;

/**
 * What the navigation drawer's list reports: clicks, long clicks and menu clicks on its entries,
 * plus the drawer's own actions. The drawer list has no selection mode.
 */
public interface NavigationCallbacks extends EntryListener {
    void onEntryAction(FileEntry entry);

    boolean isNavigationEnabled();

    void onDrawerRefresh();

    @Override
    default void onSelectionCleared() {
    }

    @Override
    default void onEntrySelected(FileEntry entry) {
    }

    @Override
    default boolean isSelectionMode() {
        return false;
    }
}
