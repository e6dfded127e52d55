/*
 * Drawer state listener that keeps a fixed reference to the browser given at construction.
 */
package com.fenlerel.files;

import com.fenlerel.android.ui.DrawerStateListener;

public class DrawerCallback implements DrawerStateListener {
    private final FcFileBrowserWithDrawer drawer;

    public DrawerCallback(FcFileBrowserWithDrawer drawer) {
        this.drawer = drawer;
    }
}
