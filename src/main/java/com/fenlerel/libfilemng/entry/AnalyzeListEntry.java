package com.fenlerel.libfilemng.entry;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import com.fenlerel.libfilemng.ResourceIds;
import com.fenlerel.libfilemng.fragment.analyze.Category;
import app.fileitems.FileEntry;
import com.fenlerel.office.filesList.ListEntryHolder;
import com.fenlerel.util.FileUtils;

import java.io.File;

/**
 * File row for storage analysis. A sizeOverride of -1 means the file's own size is used.
 */
public class AnalyzeListEntry extends FileListEntry
{
    private final String displayNameOverride;
    private final String descriptionOverride;

    public Category cat;
    private final String percent;
    private final long sizeOverride;

    public AnalyzeListEntry(File file, String percent)
    {
	this(file, -1, percent);
    }

    public AnalyzeListEntry(File file, long sizeOverride, String percent)
    {
	super(file);
	this.percent = percent;
	this.sizeOverride = sizeOverride;
	displayNameOverride = null;
	descriptionOverride = null;
	_gridDirectoryLayoutResId = ResourceIds.layout.file_list_item_two_rows;
    }

    public AnalyzeListEntry(File file, String displayNameOverride,
	String descriptionOverride, long sizeOverride, String percent)
    {
	super(file);
	this.percent = percent;
	this.sizeOverride = sizeOverride;
	this.displayNameOverride = displayNameOverride;
	this.descriptionOverride = descriptionOverride;
	_gridDirectoryLayoutResId = ResourceIds.layout.file_list_item_two_rows;
    }

    /**
     * A directory has a known size only when an override was given.
     */
    @Override public final boolean hasKnownSize()
    {
	return sizeOverride != -1 || !_isDirectory;
    }

    @Override public final long getSize()
    {
	return sizeOverride != -1 ? sizeOverride : super.getSize();
    }

    @Override
    public final ListEntryHolder createListHolder(View entryView)
    {
	return new AnalyzeViewHolder(entryView);
    }

    /**
     * A view counts as selected when it is checked or activated; a null view is never selected.
     */
    static boolean isViewChecked(View v)
    {
	if(v == null) return false;

	for (int stateRes : v.getDrawableState())
	{
	    if (stateRes == android.R.attr.state_checked)
		return true;
	    if (stateRes == android.R.attr.state_activated)
		return true;
	}
	return false;
    }

    /**
     * Returns the theme attribute's resource id, or 0 if it does not resolve to a resource.
     */
    static int resolveAttrResId(View view, int attr)
    {
	TypedValue tv = new TypedValue();
	view.getContext().getTheme().resolveAttribute(attr, tv, true);
	return tv.resourceId;
    }

    private final static class AnalyzeViewHolder extends EntryViewHolder
    {
	private boolean firstBind = true;

	private ColorStateList percentTextColors;
	private ColorStateList descTextColors;
	private ColorStateList nameTextColors;

	public AnalyzeViewHolder(View entryView)
	{
	    super(entryView);
	}

	/**
	 * While selected, icon updates are ignored so they cannot replace the selection drawable set
	 * in bind.
	 */
	@Override
	public final void setIcon(Drawable icon)
	{
	    if(!isSelected()) super.setIcon(icon);
	}

	@Override
	public final void setThumbnail(Drawable icon)
	{
	    if(!isSelected()) super.setThumbnail(icon);
	}

	@Override
	public final void setIconResource(int type)
	{
	    if(!isSelected()) super.setIconResource(type);
	}

	@Override public final void bind(FileEntry entry)
	{
	    final View rootView = this.rootView.get();
	    if (rootView == null)
		return;
	    if (!(entry instanceof AnalyzeListEntry))
		return;

	    super.bind(entry);

	    AnalyzeListEntry analyzeEntry = (AnalyzeListEntry)entry;
	    sizeView.setText(analyzeEntry.percent);
	    if (analyzeEntry.descriptionOverride != null)
	    {
		descriptionView.setText(analyzeEntry.descriptionOverride);
	    }
	    else
	    {
		// Formats getSize(), so a size override is used when one was given.
		descriptionView.setText(FileUtils.formatFileSize(analyzeEntry.getSize()));
	    }
	    if (analyzeEntry.displayNameOverride != null)
	    {
		titleView.setText(analyzeEntry.displayNameOverride);
	    }
	    // Default colours are captured once, before any white override, so deselection can restore
	    // them.
	    if(firstBind)
	    {
		firstBind = false;
		percentTextColors = sizeView.getTextColors();
		descTextColors = descriptionView.getTextColors();
		nameTextColors = titleView.getTextColors();
	    }

	    // A selected row takes the category colour as background and white text when the category
	    // asks for it.
	    if (isSelected())
	    {
		if (analyzeEntry.cat != null)
		{
		    if(analyzeEntry.cat.changeSelectedTextColor)
		    {
			sizeView.setTextColor(Color.WHITE);
			descriptionView.setTextColor(Color.WHITE);
			titleView.setTextColor(Color.WHITE);
		    }
		    rootView.setBackgroundResource(analyzeEntry.cat.colorId);
		}
		super.setIconResource(ResourceIds.drawable.selection);
	    }
	    else
	    {
		// Colours are restored only for categories that changed them.
		if (analyzeEntry.cat != null && analyzeEntry.cat.changeSelectedTextColor)
		{
		    sizeView.setTextColor(percentTextColors);
		    descriptionView.setTextColor(descTextColors);
		    titleView.setTextColor(nameTextColors);
		}
		rootView.setBackgroundResource(resolveAttrResId(rootView, ResourceIds.attr.fb_list_item_bg));
	    }
	}

	private boolean isSelected()
	{
	    return isViewChecked(rootView.get());
	}
    }
}
