package app.fab.widget;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.navigation.LocationFragment;

import com.fenlerel.libfilemng.FileBrowserActivity;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

/**
 * Expands the menu on a click on its add button, or collapses it when it is expanded, once the shown
 * location has taken the click.
 */
public class MenuButtonClickListener implements View.OnClickListener {
    public final FloatingActionsMenu menu;

    public MenuButtonClickListener(FloatingActionsMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        if (!menu.isEnabled()) {
            return;
        }
        // the screen's location acts on the click first (Chats starts a new chat); false keeps the menu as it is
        Fragment location = menu.getContext() instanceof FileBrowserActivity ? ((FileBrowserActivity) menu.getContext()).getCurrentFragment() : null;
        if (location instanceof LocationFragment && !((LocationFragment) location).canCollapse()) {
            return;
        }
        if (menu.expanded) {
            menu.collapse(false);
        } else {
            menu.expand();
        }
    }
}
