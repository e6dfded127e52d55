/*
 * Receives menu item clicks along with their views, plus menu update notices carrying a menu and
 * count.
 */
package app.menu.tworow;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public interface MenuActionListener {

    void onMenuItemClick(MenuItem item, View view);

    void onMenuItemsUpdated(Menu menu, int count);

}
