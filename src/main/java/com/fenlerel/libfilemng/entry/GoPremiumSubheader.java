/*
 * A subheader row with the given name and layout that can never be selected.
 */
package com.fenlerel.libfilemng.entry;

public class GoPremiumSubheader extends SubheaderListGridEntry {
    public GoPremiumSubheader(String fileName, int layoutResId) {
        super(fileName, layoutResId);
    }

    @Override
    public boolean isSelectable() {
        return false;
    }
}
