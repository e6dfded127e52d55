/*
 * A list row that reports how many files are hidden and offers a show action. Every file-like
 * query returns an empty or false value, so the row is never opened, selected, deleted or changed.
 */
package com.fenlerel.libfilemng.entry;

import android.content.res.Resources;
import android.net.Uri;
import android.widget.TextView;

import app.browser.grid.EntryViewHolder;
import app.resources2.ViewIds;
import app.resources2.LayoutRes;
import app.resources2.ResourceIds;

import java.io.IOException;
import java.io.InputStream;

public class HiddenFilesEntry extends BaseEntry
{
    public final int count;
    public final Runnable clickHandler;

    public HiddenFilesEntry(int count, Runnable clickHandler) {
        _layoutResId = LayoutRes.hidden_files_entry;
        this.count = count;
        this.clickHandler = clickHandler;
    }

    @Override public String getFileName() {
        return null;
    }

    @Override public InputStream openInputStream() throws IOException {
        return null;
    }

    @Override public long getTimestamp() {
        return 0;
    }

    @Override public Uri getUri() {
        return Uri.EMPTY;
    }

    public boolean isShareable() {
        return false;
    }

    @Override public boolean isDeletable() {
        return false;
    }

    @Override public boolean isWritable() {
        return false;
    }

    @Override public boolean isSelectable() {
        return false;
    }

    @Override public boolean isDirectory() {
        return false;
    }

    @Override public boolean isEditable() {
        return false;
    }

    /**
     * count is passed twice: once to choose the plural form and once as its format argument. The
     * show button runs clickHandler on each click.
     */
    @Override public void bindViewHolder(EntryViewHolder vh) {
        TextView msg = (TextView) vh.findViewById(ViewIds.msg);
        Resources resources = vh.itemView.getResources();
        msg.setText(resources.getQuantityString(ResourceIds.analyzer_hiddenfiles, count, count));
        TextView show = (TextView) vh.findViewById(ViewIds.show);
        show.setOnClickListener(v -> clickHandler.run());
    }

    @Override public void loadContent() {
    }
}
