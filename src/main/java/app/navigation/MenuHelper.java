package app.navigation;

import android.view.Menu;

/**
 * Every method is a no-op. canShowMenu always returns false, and both resource getters return 0.
 */
public final class MenuHelper {
    public static void bind(SelectionMode.SelectionCallbacks callbacks, SelectionMode mode) {}

    public static void release(SelectionMode.SelectionCallbacks callbacks) {

    }

    public static void setupMenu(SelectionMode.SelectionCallbacks callbacks, Menu menu) {

    }

    public static boolean canShowMenu(SelectionMode.SelectionCallbacks callbacks) {
        return false;
    }

    public static int getMenuRes(SelectionMode.SelectionCallbacks callbacks) {
        return 0;
    }

    public static int getMenuTitleRes(SelectionMode.SelectionCallbacks callbacks) {
        return 0;
    }

    /*
     * The default floating-menu callbacks of a LocationFragment: a location without its own FAB
     * handling leaves the menu as it is and ignores item clicks.
     */
    public static void updateMenu(LocationFragment fragment, Menu menu) {
    }

    public static void selectMenuItem(LocationFragment fragment, android.view.MenuItem item) {
    }

    public static void buildMenu(LocationFragment fragment, Menu menu) {
    }

    public static void inflateMenu(LocationFragment fragment, Menu menu) {
    }

}
