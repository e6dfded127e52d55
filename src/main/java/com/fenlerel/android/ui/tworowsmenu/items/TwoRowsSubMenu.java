/*
 * Submenu returned by TwoRowsMenu.createSubMenu. It inherits the two-rows item and submenu
 * factories and keeps the item it hangs from, which getItem returns. Its header and icon setters
 * are no-ops that return this, so chained calls still compile and run, and clearHeader does
 * nothing.
 */
package com.fenlerel.android.ui.tworowsmenu.items;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import com.fenlerel.android.ui.menu.MenuItemImpl;

public final class TwoRowsSubMenu extends TwoRowsMenu implements SubMenu
{
    /**
     * Stored exactly as passed to the constructor, with no null check.
     */
    MenuItemImpl item;

    @Override
    public final MenuItem getItem()
    {
        return this.item;
    }

    protected TwoRowsSubMenu(final Context context, final MenuItemImpl item)
    {
        super(context);

        this.item = item;
    }

    @Override
    public final SubMenu setHeaderTitle(final int titleRes)
    {
        // not supported
        return this;
    }

    @Override
    public final SubMenu setHeaderTitle(final CharSequence title)
    {
        // not supported
        return this;
    }

    @Override
    public final SubMenu setHeaderIcon(final int iconRes)
    {
        // not supported
        return this;
    }

    @Override
    public final SubMenu setHeaderIcon(final Drawable icon)
    {
        // not supported
        return this;
    }

    @Override
    public final SubMenu setHeaderView(final View view)
    {
        // not supported
        return this;
    }

    @Override
    public final void clearHeader()
    {
        // not supported
    }

    /**
     * Unlike a normal submenu, these do not forward to the owning item, so set its icon through
     * getItem() instead.
     */
    @Override
    public final SubMenu setIcon(final int iconRes)
    {
        // not supported
        return this;
    }

    @Override
    public final SubMenu setIcon(final Drawable icon)
    {
        // not supported
        return this;
    }
}
