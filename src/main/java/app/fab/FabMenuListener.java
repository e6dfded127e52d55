package app.fab;

import app.ui.main.home.menu.FabMenuController;

import com.getbase.floatingactionbutton.FloatingActionsMenu;

/**
 * The menu's update listener; the menu reaches its controller through it.
 */
public class FabMenuListener implements FloatingActionsMenu.FloatingActionsMenuUpdateListener {
    public final FabMenuController controller;

    public FabMenuListener(FabMenuController controller) {
        this.controller = controller;
    }
}
