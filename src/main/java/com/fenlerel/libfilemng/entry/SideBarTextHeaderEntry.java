/*
 * A navigation row that shows only header text and reports itself as not enabled.
 */
package com.fenlerel.libfilemng.entry;

import app.resources2.LayoutRes;

public class SideBarTextHeaderEntry extends NoIntentEntry
{
	public SideBarTextHeaderEntry(String desc)
	{
		super(desc, 0);
		_layoutResId = LayoutRes.navigation_header_text_item;
	}

	public boolean isItemEnabled()
	{
		return false;
	}
}
