/*
 * Lists one remote-shares location whose entries come from RemoteSharesLoader, with menus trimmed
 * to a few actions and folder creation turned off. Adding, editing and choosing entries all launch
 * an external remote-file-access activity by fixed component name. If that launch fails, system
 * settings open instead. After a choice it hides the loading state and posts a list refresh to the
 * UI thread.
 */
package com.fenlerel.libfilemng.fragment.remoteshares;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;

import app.browser.grid.BaseLibraryLoader;
import app.fileitems.FileEntry;
import app.inapp.googleplay.IntentUtils;
import app.resources2.StringResources;
import app.resources2.ViewIds;
import app.ui.AppContext;
import app.ui.AppHooks;

import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.base.BasicDirFragment;
import com.fenlerel.libfilemng.fragment.base.DirFragment;
import com.fenlerel.libfilemng.fragment.base.DirViewMode;

import java.util.Collections;
import java.util.List;

public class RemoteSharesFragment extends DirFragment
{
    public static List<LocationInfo> remoteSharesLocations()
    {
        // A one-element immutable list pairing the localized title with FileEntry.rSharesUri;
        // getLocations returns it.
        return Collections.singletonList(new LocationInfo(AppContext.get().getString(StringResources.remote_shares),
                FileEntry.rSharesUri));
    }

    @Override
    public String localizeName(String name)
    {
        // Ignores the incoming name and always shows the same fixed English label.
        return "Remote shares";
    }

    public static void launchRemoteFileAccess(Activity activity)
    {
        // An explicit component with the launcher category targets that one app's entry activity
        // instead of resolving any matching handler.
        ComponentName name = new ComponentName("com.sonymobile.remotefileaccess", "com.sonymobile.remotefileaccess.ui.activity.RemoteFileAccessEntry");
        Intent intent = new Intent();
        intent.setComponent(name);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        try
        {
            activity.startActivity(intent);
        }
        catch (Throwable e)
        {
            // Any Throwable from startActivity, for example when the component cannot be found,
            // falls back to the general settings screen through startActivitySafely.
            IntentUtils.startActivitySafely(activity,new Intent(Settings.ACTION_SETTINGS));
            // no remote-file access installed
        }
    }

    /**
     * Intentionally empty; onCreateMenu also hides the new-folder item.
     */
    @Override
    public void createFolder(String name) throws Exception
    {
    }

    @Override
    public boolean onEntriesChosen(FileEntry[] entries)
    {
        // Choosing entries never opens them here; it hands off to the external app and then
        // reloads the list, returning true to mark the choice handled.
        launchRemoteFileAccess(getActivity());
        showLoading(false);
        AppHooks.runOnUiThread(refreshRunnable);
        return true;
    }

    @Override
    public boolean handleHomeUp(MenuItem item)
    {
        int id = item.getItemId();

        // The add item, which onCreateMenu makes visible, opens the external app; other items go
        // to the base handler.
        if (id == ViewIds.menu_add)
        {
            launchRemoteFileAccess(getActivity());
            return true;
        }

        return super.handleHomeUp(item);
    }

    @Override
    public void prepareSingleEntryMenu(FileEntry entry, Menu menu)
    {
        super.prepareSingleEntryMenu(entry, menu);

        // super runs first, then every item it set is disabled, so only the three items re-enabled
        // below stay available.
        for (int i = 0; i < menu.size(); ++i)
        {
            int itemId = menu.getItem(i).getItemId();
            BasicDirFragment.setMenuItemState(menu, itemId, false);
        }

        BasicDirFragment.setMenuItemState(menu, ViewIds.edit, true);
        BasicDirFragment.setMenuItemState(menu, ViewIds.add_bookmark, true);
        BasicDirFragment.setMenuItemState(menu, ViewIds.properties, true);
    }

    @Override
    public void prepareMultiSelectionMenu(Menu menu)
    {
        super.prepareMultiSelectionMenu(menu);

        // Multi-selection keeps the base menu but removes edit, compress and move.
        BasicDirFragment.setMenuItemState(menu, ViewIds.edit, false);
        BasicDirFragment.setMenuItemState(menu, ViewIds.compress, false);
        BasicDirFragment.setMenuItemState(menu, ViewIds.move, false);
    }

    @Override
    public int getEmptyFolderResId()
    {
        return StringResources.no_remote_shares;
    }

    @Override
    public List<LocationInfo> getLocations()
    {
        return remoteSharesLocations();
    }

    @Override
    public void onCreateMenu(Menu menu)
    {
        super.onCreateMenu(menu);
        // hide create new folder and copy/cut/paste, show add
        BasicDirFragment.setMenuItemState(menu, ViewIds.menu_new_folder, false);
        BasicDirFragment.setMenuItemState(menu, ViewIds.menu_copy, false);
        BasicDirFragment.setMenuItemState(menu, ViewIds.menu_cut, false);
        BasicDirFragment.setMenuItemState(menu, ViewIds.menu_paste, false);
        BasicDirFragment.setMenuItemState(menu, ViewIds.menu_add, true);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item, FileEntry fileEntry)
    {
        int id = item.getItemId();

        // Edit is handled by the external app rather than by the base fragment.
        if (id == ViewIds.edit)
        {
            launchRemoteFileAccess(getActivity());
            return true;
        }
        return super.onMenuItemSelected(item, fileEntry);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Assigned before super.onCreate, so list mode is already set while the base class creates
        // itself.
        viewMode = DirViewMode.List;
        super.onCreate(savedInstanceState);
    }

    @Override
    public BaseLibraryLoader createLoader()
    {
        return new RemoteSharesLoader();
    }
}
