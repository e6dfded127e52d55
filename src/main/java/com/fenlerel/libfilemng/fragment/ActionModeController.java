package com.fenlerel.libfilemng.fragment;

import android.view.Menu;
import android.view.MenuItem;

/**
 * The host's side of the selection action mode: a fragment reports its selected count to it and
 * asks it to close the mode.
 */
public interface ActionModeController {
    void finish();

    void setSelectedCount(int count);

    /**
     * A fragment that fills the toolbar and the selection menu of its host.
     */
    interface ActionModeCallback {
        void setController(ActionModeController controller);

        int getMenuResId();

        void clearSelection();

        boolean isSelectionActive();

        void prepareMenu(Menu menu);

        boolean handleMenuItem(MenuItem item);

        void updateOptionsMenu(boolean isSelected);

        /** Whether the toolbar menu puts icons in front of the item titles. */
        default boolean showMenuIcons() {
            return false;
        }
    }
}
