/*
 * Placeholder entry that shows a loading row in both list and grid layouts and cannot be selected.
 */
package com.fenlerel.libfilemng.entry;

import com.fenlerel.filemao.R;

public class LoadingEntry extends NoIntentEntry {

    public LoadingEntry() {
        super(null, 0);
        // The same layout is set for list, grid and grid-directory modes, so the placeholder looks
        // the same in every view mode.
        setLayoutResId(R.layout.recents_loading_entry);
        _gridLayoutResId = R.layout.recents_loading_entry;
        _gridDirectoryLayoutResId = R.layout.recents_loading_entry;
    }

    public boolean isLoading() {
        return true;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }
}
