/*
 * A handle on an active selection mode that can be finished or can show an error message with an
 * optional title. Its callbacks supply the menus, the selected count and selectability, and hear
 * about start, selection changes, item clicks and the end of the mode.
 */
package app.navigation;

import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;

public interface SelectionMode {
    void finish();

    interface SelectionCallbacks {
        int getMenuId();

        int getSelectedCount();

        boolean isSelectable();
        void onActionModeStarted(SelectionMode mode);
        void onCreateMenu(Menu menu);

        void onSelectionChanged();
        boolean onMenuItemClicked(MenuItem item);

        /** The menu shown in the overflow outside selection mode. */
        int getOverflowMenuResId();

        boolean showsMenuIcons();

        void onSelectionModeDestroyed();
    }

    void showError(int toastMessageId, @Nullable String messageTitle);



}
