/*
 * A file-list entry for backup settings files: after the standard binding it hides the row's
 * secondary icon, shows the menu button and sends menu-button clicks to the view holder itself.
 */
package com.fenlerel.libfilemng.fragment.local;

import app.ui.common.ViewUtils;
import com.fenlerel.libfilemng.entry.FileListEntry;

import app.browser.grid.EntryViewHolder;

import java.io.File;

public class BackupSettingsFileEntry extends FileListEntry {

    public BackupSettingsFileEntry(File file) {
        super(file);
    }

    @Override
    public void bindViewHolder(EntryViewHolder holder) {
        super.bindViewHolder(holder);
        ViewUtils.hide(holder.getSecondaryIcon());
        ViewUtils.show(holder.getMenuButton());

        holder.getMenuButton().setOnClickListener(holder);
    }
}
