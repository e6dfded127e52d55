package app.navigation;

import com.fenlerel.android.ui.fab.MSFloatingActionsMenu;

/**
 * Also receives floating action menu callbacks through the inherited MenuActionListener.
 */
public interface LocationFragment extends MSFloatingActionsMenu.MenuActionListener {
    PageSpec getMenu();

    boolean canSelectItem(int id);

    boolean isMenuOpen();

    boolean canCollapse();

    /** The document-scanner view this location shows, or null (none in this build's locations). */
    default android.view.View getScanner() {
        return null;
    }
}
