/*
 * Static helpers that take an EntryListener but ignore it and give fixed answers: no long-click
 * handling and no selection, while onDismissed raises a failed debug check whenever it runs.
 */
package app.browser.grid;

import android.view.View;

import app.fileitems.FileEntry;

import com.fenlerel.android.ui.Debug;

public final class DirListHelper {
    public static void onDismissed(EntryListener listener) {
        Debug.check(false);
    }

    public static boolean onItemLongClick(EntryListener listener, FileEntry entry, View v) {
        return false;
    }

    public static void onItemSelected(EntryListener listener, FileEntry entry) {
    }

    public static boolean isSelectionEnabled(EntryListener listener) {
        return false;
    }
}
