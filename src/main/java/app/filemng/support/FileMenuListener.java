/*
 * Forwards menu item clicks and menu rebuilds to an optional selection callback; while the
 * callback is null, both events are ignored.
 */
package app.filemng.support;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import app.navigation.SelectionMode;
import app.menu.tworow.MenuActionListener;

public class FileMenuListener implements MenuActionListener {

	public SelectionMode.SelectionCallbacks callback;

	@Override
	public void onMenuItemClick(MenuItem menuItem, View view) {
		if (this.callback != null) {
			this.callback.onMenuItemClicked(menuItem);
		}
	}

	@Override
	public void onMenuItemsUpdated(Menu menu, int i) {
		if (this.callback != null) {
			this.callback.onCreateMenu(menu);
		}
	}
}
