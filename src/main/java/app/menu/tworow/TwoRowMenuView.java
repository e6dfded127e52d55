/*
 * Declares how a menu view is filled from a toolbar menu with integer hints and an optional
 * callback, refreshed, given excluded ids and a listener, and toggled enabled or focusable.
 */
package app.menu.tworow;

import androidx.annotation.Nullable;

import app.ui.widget.menu.ToolbarMenu;

import java.util.Collection;

public interface TwoRowMenuView {

    int populateMenu(ToolbarMenu menu, @Nullable Runnable callback, Collection<Integer> hints);

    void refresh();

    void setExcludedIds(Collection<? extends Integer> excludedIds);

    void setListener(MenuActionListener listener);

    void setAllItemsEnabled(boolean enabled);

    void setAllItemsFocusable(boolean focusable);

}
