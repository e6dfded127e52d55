/*
 * A bookmark shown as a local file entry under its own display name. Renaming and deleting, the
 * latter through loadContent, act on the bookmark record keyed by the uri string, and the
 * description is the full location path, built once and cached in desc.
 */
package com.fenlerel.libfilemng.entry;

import android.view.View;

import app.resources2.StringResources;
import app.resources2.ViewIds;
import app.bookmarks.BookmarkUtils;
import app.storage.saf.SafHelper;
import app.browser.grid.EntryViewHolder;

import com.fenlerel.libfilemng.fragment.base.DirViewMode;

import java.io.File;

public class BookmarkListEntry extends FileListEntry {

    public BookmarkListEntry(File file, String name)
    {
        super(file);
        _name = name;
    }

    @Override
    public int getDeleteMessageRes() {
        return StringResources.msg_delete_bookmark;
    }

    @Override
    public void bindViewHolder(EntryViewHolder h) {
        super.bindViewHolder(h);
        // Only list mode hides the location image; the list layout must contain that view, because
        // the lookup result is not null-checked.
        if(h.adapter.viewMode == DirViewMode.List) {
            View locationView = h.findViewById(ViewIds.file_location_image_view);
            locationView.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadContent() {
        BookmarkUtils.deleteBookmark(getUri().toString(), true);
    }

    @Override
    public boolean isWritable() {
        return true;
    }

    @Override
    public CharSequence getDescription() {
        SafHelper.isFeatureDisabled();
        if(desc != null)
            return desc;
        desc = buildLocationPath();
        return desc;
    }

    @Override
    public String getFileName() {
        return _name;
    }

    public String desc;

    public String _name;

    /**
     * The constructor does not set _timestamp, so getTimestamp returns 0 unless it is assigned
     * elsewhere.
     */
    public long _timestamp;

    @Override
    public long getTimestamp() {
        return _timestamp;
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    public void rename(String newName) throws Exception {
        BookmarkUtils.renameBookmark(getUri().toString(), newName);
    }
}
