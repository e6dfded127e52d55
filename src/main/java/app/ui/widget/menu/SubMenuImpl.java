/*
 * A SubMenu built on ToolbarMenu that keeps the ToolbarMenuItem it hangs from and hands it back
 * from getItem. The header, divider and icon setters store nothing. The void ones have empty
 * bodies, and the rest only return this so that chained calls still work.
 */
package app.ui.widget.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public class SubMenuImpl extends ToolbarMenu implements SubMenu {

    /**
     * The parent item passed to the constructor, returned unchanged by getItem.
     */
    public ToolbarMenuItem menuItem;

    public SubMenuImpl(Context context, ToolbarMenuItem item) {
        super(context);
        menuItem = item;
    }

    @Override
    public void clearHeader() {

    }

    @Override
    public MenuItem getItem() {
        return menuItem;
    }

    @Override
    public void setGroupDividerEnabled(boolean m) {

    }

    @Override
    public SubMenu setHeaderIcon(int iconRes) {
        return this;
    }

    @Override
    public SubMenu setHeaderIcon(Drawable icon) {
        return this;
    }

    @Override
    public SubMenu setHeaderTitle(int titleRes) {
        return this;
    }

    @Override
    public SubMenu setHeaderTitle(CharSequence title) {
        return this;
    }

    @Override
    public SubMenu setHeaderView(View view) {
        return this;
    }

    @Override
    public SubMenu setIcon(int iconRes) {
        return this;
    }

    @Override
    public SubMenu setIcon(Drawable icon) {
        return this;
    }
}
