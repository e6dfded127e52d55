/*
 * Shows one file or folder in the storage analysis list. It can override the display name,
 * description and size, and the size column shows a percentage. Binding runs the base binding
 * first, then replaces texts. It also restyles the row from the view's checked or activated
 * drawable state. A selected row with a category gets that category's colour as background, and
 * white text when the category asks for it. The original text colours are kept in a view tag, so
 * an unselected rebind can restore them before the theme background is applied.
 */
package com.fenlerel.libfilemng.entry;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import com.fenlerel.libfilemng.ResourceIds;
import com.fenlerel.libfilemng.fragment.analyze.Category;
import app.fileitems.FileEntry;
import android.widget.TextView;

import app.browser.grid.EntryViewHolder;
import com.fenlerel.util.FileUtils;

import java.io.File;

public class AnalyzeListEntry extends FileListEntry
{
    private final String displayNameOverride;
    private final String descriptionOverride;

    public Category cat;
    private final String percent;
    private final long sizeOverride;

    public AnalyzeListEntry(File file, String percent)
    {
	// A size of -1 means no override, so getSize falls back to the file's own size.
	this(file, -1, percent);
    }

    public AnalyzeListEntry(File file, long sizeOverride, String percent)
    {
	super(file);
	this.percent = percent;
	this.sizeOverride = sizeOverride;
	displayNameOverride = null;
	descriptionOverride = null;
	// Directories shown in grid mode also use the two-row item layout.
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

    @Override public final boolean hasKnownSize()
    {
	// The size is known if an override was given, or if the entry is a plain file; a directory
	// without an override is unknown.
	return sizeOverride != -1 || !_isDirectory;
    }

    @Override public final long getSize()
    {
	// For example, an override of 2048 returns 2048, while -1 defers to the base file size.
	return sizeOverride != -1 ? sizeOverride : super.getSize();
    }

    @Override
    public void bindViewHolder(EntryViewHolder vh)
    {
	super.bindViewHolder(vh);
	TextView sizeView = vh.getFileSize();
	TextView descriptionView = vh.getDescription();
	TextView titleView = vh.getLabel();
	if (sizeView != null)
	    sizeView.setText(percent);
	if (descriptionView != null)
	    descriptionView.setText(descriptionOverride != null ? descriptionOverride : FileUtils.formatFileSize(getSize()));
	if (titleView != null && displayNameOverride != null)
	    titleView.setText(displayNameOverride);

	// A selected row takes the category colour as background and white text when the category
	// asks for it; the row's own colours are kept on the views (tag) to restore them.
	View root = vh.itemView;
	// Selection is read from the view's current drawable state, so it reflects the state at bind
	// time.
	if (isViewChecked(root))
	{
	    if (cat != null)
	    {
		if (cat.changeSelectedTextColor)
		{
		    makeWhite(sizeView);
		    makeWhite(descriptionView);
		    makeWhite(titleView);
		}
		root.setBackgroundResource(cat.colorId);
	    }
	    // A selected row shows the selection drawable in place of its icon.
	    if (vh.getIconView() != null)
		vh.getIconView().setImageResource(ResourceIds.drawable.selection);
	}
	else
	{
	    if (cat != null && cat.changeSelectedTextColor)
	    {
		restoreTextColor(sizeView);
		restoreTextColor(descriptionView);
		restoreTextColor(titleView);
	    }
	    // An unselected row gets the theme's list item background back, undoing the category
	    // colour.
	    root.setBackgroundResource(resolveAttrResId(root, ResourceIds.attr.fb_list_item_bg));
	}
    }

    /** Makes the text white, first keeping the view's own colours in its tag. */
    static void makeWhite(TextView v)
    {
	if (v == null)
	    return;
	// The colours are saved only when the tag is empty, so a second call cannot replace the
	// original colours with white.
	if (v.getTag(ResourceIds.id.list_item_label) == null)
	    v.setTag(ResourceIds.id.list_item_label, v.getTextColors());
	v.setTextColor(Color.WHITE);
    }

    static void restoreTextColor(TextView v)
    {
	if (v == null)
	    return;
	Object colors = v.getTag(ResourceIds.id.list_item_label);
	// If nothing was saved, the text colour is left unchanged.
	if (colors instanceof ColorStateList)
	    v.setTextColor((ColorStateList) colors);
    }

    static boolean isViewChecked(View v)
    {
	if(v == null) return false;

	// Either checked or activated counts as selected, and the loop returns on the first match.
	for (int stateRes : v.getDrawableState())
	{
	    if (stateRes == android.R.attr.state_checked)
		return true;
	    if (stateRes == android.R.attr.state_activated)
		return true;
	}
	return false;
    }

    static int resolveAttrResId(View view, int attr)
    {
	TypedValue tv = new TypedValue();
	// The attribute is resolved through the view's theme, following references, and its resource
	// id is returned.
	view.getContext().getTheme().resolveAttribute(attr, tv, true);
	return tv.resourceId;
    }
}
