package app.fab.widget;

import android.view.View;

import com.getbase.floatingactionbutton.FloatingActionsMenu;

/**
 * Expands the menu on a click on its add button, or collapses it when it is expanded.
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
        if (menu.expanded) {
            menu.collapse(false);
        } else {
            menu.expand();
        }
    }
}
