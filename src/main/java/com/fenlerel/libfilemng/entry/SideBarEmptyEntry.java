/*
 * A disabled, non-focusable row in the navigation list that has no text of its own.
 */
package com.fenlerel.libfilemng.entry;

import app.resources2.LayoutRes;
import app.browser.grid.EntryViewHolder;

public class SideBarEmptyEntry extends NoIntentEntry
{
	public SideBarEmptyEntry()
	{
		super(null, 0);
		_isEnabled = false;
		_layoutResId = LayoutRes.navigation_empty_item;
	}

	@Override
	public void bindViewHolder(EntryViewHolder holder)
	{
		super.bindViewHolder(holder);
		holder.itemView.setFocusable(false);
	}
}
