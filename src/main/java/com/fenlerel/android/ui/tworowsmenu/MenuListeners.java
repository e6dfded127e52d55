/*
 * Holds a click callback that receives both the clicked menu item and its view.
 */
package com.fenlerel.android.ui.tworowsmenu;

import android.view.MenuItem;
import android.view.View;

public interface MenuListeners
{
	public interface OnMenuItemClickListener
	{
		void onMenuItemClick(MenuItem item, View view);
	}
}
