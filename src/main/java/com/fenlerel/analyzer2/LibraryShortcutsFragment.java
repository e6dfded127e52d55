package com.fenlerel.analyzer2;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.analyzer.LibraryShortcutsLoader;
import app.navigation.SelectionMode;
import app.browser.grid.BaseLibraryLoader;
import app.fileitems.FileEntry;
import app.util.AppUtils;
import app.ui.AppContext;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.base.DirFragment;
import com.fenlerel.libfilemng.fragment.base.DirSort;

import java.util.ArrayList;
import java.util.List;

public class LibraryShortcutsFragment extends DirFragment implements SelectionMode.SelectionCallbacks {

    /**
     * Read from the arguments in every onCreate, including restores, and passed to the loader.
     */
    public Uri rootUri;

    @Override
    public List<LocationInfo> getLocations() {
        List<LocationInfo> r_list = new ArrayList();
        String name = AppContext.get().getString(R.string.home_subheader_categories);
        r_list.add(new LocationInfo(name, Uri.parse("analyzer2://")));
        return r_list;
    }

    public boolean isVirtualListing() {
        return true;
    }

    @Override
    public boolean isContextMenuEnabled() {
        return false;
    }

    public boolean isFabEnabled() {
        return false;
    }

    @Override
    public int getSelectedCount() {
        return 0;
    }

    @Override
    public boolean isSelectionEnabled() {
        return false;
    }

    public void onRefresh() {
    }

    public void onQueryChanged(String query) {
    }

    // The base fragment's hooks for the switches above: no folders, search, refresh or selection.

    @Override
    public void createFolder(String name) {
        Debug.failAssert();
    }

    @Override
    public boolean isSearchAllowed() {
        return false;
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public boolean isSelectable() {
        return isSelectionEnabled();
    }

    @Override
    public boolean onEntryActivated(@NonNull FileEntry entry, boolean openWith) {
        // Activation behaves exactly like a click.
        return onEntryClicked(entry, getView());
    }

    public boolean isCustomView() {
        return true;
    }

    @Override
    public BaseLibraryLoader createLoader() {
        Bundle args = getArgs();
        // All loader inputs come from the fragment arguments, so they must be set before the
        // fragment is created.
        List roots = AppUtils.readList(args, "libraries");
        long vaultSize = args.getLong("vaultSize");
        long apkCategorySize = args.getLong("apkCategorySize");
        return new LibraryShortcutsLoader(rootUri, roots, vaultSize, apkCategorySize);
    }

    public boolean onEntryClicked(@NonNull FileEntry entry, @NonNull View view) {
        // Rows that are not shortcut entries fail the assert and are ignored.
        if (!Debug.assrt(entry instanceof LibraryShortcutEntry))
            return false;
        // Vault entries open on top of this list without popping it.
        if ("vault".equals(entry.getUri().getScheme())) {
            openUri(entry.getUri(), null, null);
            return false;
        }
        // Pops this fragment first, then opens the category sorted by size, largest first, with
        // the filter panel off and the selected card key forwarded. Both branches return false.
        getFragmentManager().popBackStack(); // pop shortcuts
        Bundle extras = new Bundle();
        extras.putBoolean("analyzer2", true);
        extras.putString("analyzer2_selected_card",
                         getArgs().getString("analyzer2_selected_card"));
        extras.putBoolean("fileEnableFilter", false); // filter panel
        extras.putSerializable("fileSort", DirSort.Size);
        extras.putBoolean("fileSortReverse", true);
        openUri(entry.getUri(), null, extras);
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the restore check, so rootUri is filled after a restore as well.
        rootUri = getArgs().getParcelable("rootUri");
        // On restore, the arguments are not rewritten.
        if (savedInstanceState != null)
            return;
        // First creation only: hides the options menu and seeds sorting by size, largest first.
        setHasOptionsMenu(false);
        Bundle args = getArgs();
        args.putSerializable("fileSort", DirSort.Size);
        args.putBoolean("fileSortReverse", true);
        args.putBoolean("analyzer2", true);
    }
}
