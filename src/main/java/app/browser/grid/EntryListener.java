package app.browser.grid;

import android.view.View;

import androidx.annotation.NonNull;

import app.fileitems.FileEntry;

/**
 * Callbacks for clicks, menu presses and selection changes on file entries.
 */
public interface EntryListener
{
    void onSelectionCleared();
    void onEntrySelected(FileEntry entry);
    boolean onEntryClick(FileEntry entry, View v);
    /**
     * Entry and view are never null here.
     */
    boolean onEntryLongClick(@NonNull FileEntry entry, @NonNull View v);
    boolean onEntryMenuClick(@NonNull FileEntry entry, @NonNull View v);
    boolean isSelectionMode();

    /**
     * Whether entries with one direct action (a backed-up device) show its button instead of the
     * menu; a host that offers it overrides this.
     */
    default boolean canShowActionButton() {
        return false;
    }
}
