/*
 * A disabled, non-focusable header row in the navigation list. It shows the given text and asks
 * for its icon to be drawn white.
 */
package com.fenlerel.libfilemng.entry;

import app.resources2.LayoutRes;
import app.browser.grid.EntryViewHolder;

public class SideBarHeaderEntry extends NoIntentEntry
{
	public SideBarHeaderEntry(String desc)
	{
		super(desc, 0);
		_isEnabled = false;
		_layoutResId = LayoutRes.navigation_header_item;
	}

	@Override
	public void bindViewHolder(EntryViewHolder holder)
	{
		super.bindViewHolder(holder);
		holder.itemView.setFocusable(false);
	}

	@Override
	public boolean isMakeWhiteIcon()
	{
		return true;
	}
}
