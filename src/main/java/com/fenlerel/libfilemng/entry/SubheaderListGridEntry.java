package com.fenlerel.libfilemng.entry;

import app.resources2.LayoutRes;
import app.browser.grid.EntryViewHolder;

public class SubheaderListGridEntry extends NoIntentEntry
{
    public SubheaderListGridEntry(final String name, final int stringResId)
    {
        super(name, stringResId);
        // The same layout is used for list, grid and grid-directory modes, so the subheader looks
        // alike in every view mode.
        int subheaderLayout = LayoutRes.file_grid_list_subheader;
        _layoutResId = subheaderLayout;
        _gridLayoutResId = subheaderLayout;
        _gridDirectoryLayoutResId = subheaderLayout;
    }

    @Override
    public boolean isSelectable()
    {
        return false;
    }

    @Override
    public void bindViewHolder(EntryViewHolder vh)
    {
        super.bindViewHolder(vh);
        // Focusability is saved before it is turned off, so unbindViewHolder can restore it on
        // the recycled view.
        focusBackup = vh.itemView.isFocusable();
        vh.itemView.setFocusable(false);
    }

    @Override
    public boolean isOpenable()
    {
        return false;
    }

    public boolean isHeader()
    {
        return true;
    }

    @Override
    public void unbindViewHolder(final EntryViewHolder vh)
    {
        vh.itemView.setFocusable(focusBackup);
    }

    // Focusability of the item view before binding, restored on unbind
    public boolean focusBackup;

}
