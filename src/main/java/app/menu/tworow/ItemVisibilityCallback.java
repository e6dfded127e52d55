package app.menu.tworow;

import android.view.MenuItem;
import android.view.View;

import app.ui.widget.menu.ToolbarMenuItem;

import com.fenlerel.android.ui.tworowsmenu.PopupMenuMSTwoRowsToolbar;

/**
 * Puts a changed icon of a popup menu item on its view when the items are bound again.
 */
public class ItemVisibilityCallback implements TwoRowMenuView2.IconApplier {

    public final PopupMenuMSTwoRowsToolbar popup;

    public ItemVisibilityCallback(PopupMenuMSTwoRowsToolbar popup) {
        this.popup = popup;
    }

    @Override
    public void applyIcon(View v, MenuItem item) {
        PopupMenuMSTwoRowsToolbar.applyItemIcon(popup, v, (ToolbarMenuItem) item);
    }

    @Override
    public boolean accepts(View view) {
        return TwoRowMenuView2.isContentView(view);
    }
}
