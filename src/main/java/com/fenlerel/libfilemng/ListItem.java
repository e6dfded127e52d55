package com.fenlerel.libfilemng;

/**
 * A location as the navigation lists it: its icon.
 */
public class ListItem {
    private final int icon;

    public ListItem(int icon) {
        this.icon = icon;
    }

    public int getIcon() {
        return icon;
    }
}
