/*
 * Shows one file category in the storage analysis list as a library-style row with a fixed size.
 * Its percentage text replaces the size column. Binding first runs the base binding, then changes
 * the row: it hides the menu icon and colours the title by category when all categories are shown.
 * It also removes the icon and gives the size text an 8 dp end margin.
 */
package com.fenlerel.libfilemng.entry;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.fenlerel.libfilemng.ResourceIds;
import com.fenlerel.libfilemng.fragment.analyze.AnalyzeDirFragment;
import com.fenlerel.libfilemng.fragment.analyze.Category;
import com.fenlerel.libfilemng.library.LibraryEntry;
import app.fileitems.FileEntry;
import android.widget.TextView;

import app.browser.grid.EntryViewHolder;

public class AnalyzeCategoryEntry extends LibraryEntry
{

    private final String percent;
    public final Category category;
    private final AnalyzeDirFragment.CategoryMode catMode;
    private final long size;

    public AnalyzeCategoryEntry(Uri uri, String name, CharSequence description, long size, Category category, String percent,
	AnalyzeDirFragment.CategoryMode catMode)
    {
	// Uses the two-row item layout instead of the base one.
	super(uri, name, -1, description);
	_layoutResId = ResourceIds.layout.file_list_item_two_rows;
	this.category = category;
	this.size = size;
	this.percent = percent;
	this.catMode = catMode;
    }

    /**
     * Size is always known because it is supplied to the constructor.
     */
    @Override public final boolean hasKnownSize()
    {
	return true;
    }

    @Override public final long getSize()
    {
	return size;
    }

    @TargetApi(17)
    @Override
    public void bindViewHolder(EntryViewHolder vh)
    {
	super.bindViewHolder(vh);
	final View rootView = vh.itemView;
	// hide the context menu icon
	final View ctx = rootView.findViewById(ResourceIds.id.entry_item_menu);
	// INVISIBLE keeps the menu's space in the row, unlike GONE, so columns stay aligned with other
	// rows.
	if (ctx != null && ctx.getVisibility() != View.INVISIBLE)
	{
	    ctx.setVisibility(View.INVISIBLE);
	}

	TextView titleView = vh.getLabel();
	if (catMode == AnalyzeDirFragment.CategoryMode.ALL && titleView != null)
	    titleView.setTextColor(rootView.getResources().getColor(category.colorId));
	final View iconView = rootView.findViewById(ResourceIds.id.list_item_icon);
	TextView sizeView = vh.getFileSize();
	// The GONE check makes this block run only while the icon is still showing. A recycled view
	// whose icon is already gone keeps the margin it was given earlier.
	if (iconView != null && sizeView != null && iconView.getVisibility() != View.GONE)
	{
	    iconView.setVisibility(View.GONE);

	    // Converts 8 dp to pixels for the current density; at density 2.0 this is 16 px.
	    int margin = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
		iconView.getResources().getDisplayMetrics()));
	    ViewGroup.MarginLayoutParams lParams = (ViewGroup.MarginLayoutParams)sizeView.getLayoutParams();
	    lParams.rightMargin = margin;
	    // setMarginEnd exists only from API 17, which is what the @TargetApi(17) annotation
	    // covers; older devices get only rightMargin.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
		lParams.setMarginEnd(margin);
	    sizeView.setLayoutParams(lParams);
	}

	// The percentage stands in the size text.
	if (sizeView != null)
	    sizeView.setText(percent);
    }
}
