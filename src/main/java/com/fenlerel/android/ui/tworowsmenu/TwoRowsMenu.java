/*
 * Declares how callers drive a menu: register a click callback, refresh it, and switch item states
 * together.
 */
package com.fenlerel.android.ui.tworowsmenu;

public interface TwoRowsMenu
{
	void setListener(MenuListeners.OnMenuItemClickListener listener);

	void refresh();

	void setAllItemsEnabled(boolean enabled);

	void setAllItemsFocusable(boolean focusable);
}
