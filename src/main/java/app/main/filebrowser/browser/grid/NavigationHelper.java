package app.main.filebrowser.browser.grid;

import android.view.View;

import app.fileitems.FileEntry;
import app.filebrowser.navdrawer.DrawerNavigator;

/**
 * The drawer's default answers for the NavigationCallbacks it does not handle itself: entries have
 * no extra action, a row tap opens the entry, navigation is always possible, and a refresh request
 * rebuilds the drawer list.
 */
public final class NavigationHelper {
    private NavigationHelper() {
    }

    public static void onEntryAction(DrawerNavigator navigator, FileEntry entry) {
    }

    /**
     * A tap on a drawer row (EntryViewHolder.handleClick) opens it: the handlers' open pass (their flag
     * false, as onEntryLongClick asks them), which logs the navigation and opens the entry's uri.
     */
    public static boolean onEntryMenuClick(DrawerNavigator navigator, FileEntry entry, View sourceView) {
        navigator.onEntryLongClick(entry, sourceView);
        return true;
    }

    public static boolean isNavigationEnabled(DrawerNavigator navigator) {
        return true;
    }

    public static void onDrawerRefresh(DrawerNavigator navigator) {
        navigator.refreshEntries();
    }
}
