package app.resources2;

import android.view.Menu;
import android.view.MenuItem;

import app.fileitems.FileEntry;
import app.navigation.MenuHandler;

public class OptionsMenuPresenter implements MenuHandler {

    public MenuHandler.Callback listener;

    @Override
    public void createMenu(Menu menu, FileEntry parent) {
        final MenuHandler.Callback callback = listener;
        if (callback != null)
            callback.onPrepareMenu(menu, parent);
    }

    @Override
    public boolean handleMenuItem(MenuItem item, FileEntry parent) {
        final MenuHandler.Callback callback = listener;
        return callback != null && callback.onMenuItemSelected(item, parent);
    }

    public void setListener(final MenuHandler.Callback listener) {
        this.listener = listener;
        if (listener != null)
            listener.setHandler(this);
    }
}
