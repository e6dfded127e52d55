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
import com.fenlerel.office.filesList.ListEntryHolder;

/**
 * List row for one analysis category. The size is fixed at construction, and a percentage string
 * is shown in place of the size text.
 */
public class AnalyzeCategoryEntry extends LibraryEntry
{

    private final String percent;
    public final Category category;
    private final AnalyzeDirFragment.CategoryMode catMode;
    private final long size;

    public AnalyzeCategoryEntry(Uri uri, String name, CharSequence description, long size, Category category, String percent,
	AnalyzeDirFragment.CategoryMode catMode)
    {
	super(uri, name, -1, description);
	_layoutResId = ResourceIds.layout.file_list_item_two_rows;
	this.category = category;
	this.size = size;
	this.percent = percent;
	this.catMode = catMode;
    }

    /**
     * Always true because the size comes from the constructor, not from the file system.
     */
    @Override public final boolean hasKnownSize()
    {
	return true;
    }

    @Override public final long getSize()
    {
	return size;
    }

    @Override
    public final ListEntryHolder createListHolder(View entryView)
    {
	return new CategoryViewHolder(entryView);
    }

    private final static class CategoryViewHolder extends EntryViewHolder
    {
	public CategoryViewHolder(View entryView)
	{
	    super(entryView);
	}

	@TargetApi(17)
	@Override public final void bind(FileEntry entry)
	{
	    final View rootView = this.rootView.get();
	    if (rootView == null)
		return;
	    if (!(entry instanceof AnalyzeCategoryEntry))
		return;

	    super.bind(entry);

	    AnalyzeCategoryEntry cEntry = (AnalyzeCategoryEntry)entry;
	    // hide the context menu icon
	    final View ctx = rootView.findViewById(ResourceIds.id.entry_item_menu);
	    if (ctx.getVisibility() != View.INVISIBLE)
	    {
		ctx.setVisibility(View.INVISIBLE);
	    }

	    // The title is tinted with the category colour only in ALL mode.
	    if (cEntry.catMode == AnalyzeDirFragment.CategoryMode.ALL)
		titleView.setTextColor(rootView.getResources().getColor(cEntry.category.colorId));
	    final View iconView = rootView.findViewById(ResourceIds.id.list_item_icon);
	    // Runs once per view: after the first bind the icon is GONE, so the margin is not set
	    // again. 8dp becomes 16 px at density 2.0.
	    if (iconView.getVisibility() != View.GONE)
	    {
		iconView.setVisibility(View.GONE);

		int margin = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
		    iconView.getResources().getDisplayMetrics()));
		ViewGroup.MarginLayoutParams lParams = (ViewGroup.MarginLayoutParams)sizeView.getLayoutParams();
		lParams.rightMargin = margin;
		// setMarginEnd exists only from API 17; the runtime check guards it and @TargetApi only
		// silences lint.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
		    lParams.setMarginEnd(margin);
		iconView.setLayoutParams(lParams);
	    }

	    setSizeText(cEntry.percent);
	}
    }
}
