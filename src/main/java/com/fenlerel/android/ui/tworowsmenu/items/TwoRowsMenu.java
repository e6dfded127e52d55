/*
 * Hands out TwoRowsMenuItem and TwoRowsSubMenu instances through its two CachingMenu factory
 * overrides. TwoRowsSubMenu extends this class, so submenus build the same item and submenu types.
 */
package com.fenlerel.android.ui.tworowsmenu.items;

import android.content.Context;
import android.view.SubMenu;

import com.fenlerel.android.ui.menu.CachingMenu;
import com.fenlerel.android.ui.menu.MenuItemImpl;

public class TwoRowsMenu extends CachingMenu
{
	public TwoRowsMenu(final Context context)
    {
        super(context);
    }

    @Override
    public final MenuItemImpl createMenuItem(final Context context)
    {
        return new TwoRowsMenuItem(context);
    }

    @Override
    public final SubMenu createSubMenu(final Context context, final MenuItemImpl item)
    {
        return new TwoRowsSubMenu(context, item);
    }
}
