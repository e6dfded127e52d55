/*
 * Contract for drawer entry handlers; handle returns true when it consumed the entry.
 */
package app.filebrowser.navdrawer;

import android.view.View;

import app.fileitems.FileEntry;

public interface OpenHandler {
    boolean handle(DrawerNavigator drawerNavigator, boolean z, FileEntry fileEntry, View view);
}
