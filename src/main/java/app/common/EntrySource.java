package app.common;

import androidx.annotation.Nullable;

import app.fileitems.FileEntry;

/**
 * An activity that adds its own entry (the go-premium card) to the folders it shows.
 */
public interface EntrySource {
    /**
     * @return the premium entry to add to the folder, or null when none should be shown
     */
    @Nullable
    FileEntry getPremiumCardEntry();
}
