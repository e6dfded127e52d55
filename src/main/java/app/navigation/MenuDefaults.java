/*
 * Answers every menu-enabled and item-enabled query with false, for any fragment or id.
 */
package app.navigation;

public final class MenuDefaults {
    public static boolean isMenuEnabled(LocationFragment fragment) {
        return false;
    }

    public static boolean isItemEnabled(LocationFragment fragment, int id) {
        return false;
    }
}
