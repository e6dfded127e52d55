/*
 * Shows a local folder's contents sorted by total size, largest first, as a fixed list view inside
 * the storage analyzer. The folder comes from the folder_uri argument and is measured by a
 * DeepSizeLoader. Directory taps reopen in the same largest-folders mode, and the home button
 * returns to the analyzer screen on the back stack.
 */
package com.fenlerel.analyzer2;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.analyzer.DeepSizeLoader;
import app.browser.grid.BaseLibraryLoader;
import app.fileitems.FileEntry;
import app.util.DialogUtils;
import app.ui.AppContext;

import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.base.DirSort;
import com.fenlerel.libfilemng.fragment.base.DirViewMode;
import com.fenlerel.libfilemng.fragment.local.LocalDirFragment;
import com.fenlerel.libfilemng.fragment.registration2.FeaturesCheck;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LargestFoldersFragment extends LocalDirFragment {

    @Override
    public boolean isSelectionEnabled() {
        return false;
    }

    @Override
    public BaseLibraryLoader createLoader() {
        // Shows the loading indicator on the main thread before the loader is created.
        AppContext.mainHandler.post(this.showLoadingRunnable);
        // Only the path of folder_uri is used, so a file-style URI is expected here.
        Uri uri = getArgs().getParcelable("folder_uri");
        return new DeepSizeLoader(new File(uri.getPath()), this);
    }

    public boolean isCustomView() {
        return true;
    }

    public Uri getDefaultUri() {
        return FileEntry.rootUri;
    }

    @Override
    public BaseLibraryLoader getLoaderController() {
        // Casts on the assumption that loaderController came from createLoader above.
        return (DeepSizeLoader) loaderController;
    }

    public String getTitle(String fileFilter) {
        return "Storage analyzer";
    }

    @Override
    public void openUri(@NonNull Uri folderUri, @Nullable FileEntry uriHolder, @Nullable Bundle callerExtras) {
        // Directories get the largestFolders query parameter, so they also open in largest-folders
        // mode. callerExtras is dropped; only the selected card key is forwarded.
        if (uriHolder != null && uriHolder.isDirectory()) {
            Uri.Builder builder = uriHolder.getUri().buildUpon();
            builder.appendQueryParameter("largestFolders", "");
            folderUri = builder.build();
        }
        Bundle extras = new Bundle();
        extras.putString("analyzer2_selected_card",
                         getArgs().getString("analyzer2_selected_card"));
        super.openUri(folderUri, uriHolder, extras);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
            return;
        // Runs only on first creation; a restored fragment keeps its arguments. Sort by size
        // reversed means largest first.
        Bundle args = getArgs();
        args.putSerializable("fileSort", DirSort.Size);
        args.putBoolean("fileSortReverse", true);
        args.putBoolean("analyzer2", true);

        args.putBoolean("fileEnableFilter", false); // filter panel

        args.putBoolean("disable-view-change", true); // disable tiles
        args.putSerializable("viewMode", DirViewMode.List);
    }

    @Override
    public List<LocationInfo> getLocations() {
        // Collapses the breadcrumb to its last entry, the current folder, tagged with
        // largestFolders so that tapping it stays in this mode. The first entry is renamed to the
        // title. When the list holds one entry, that is the same object, so the returned crumb
        // gets the title.
        ArrayList<LocationInfo> r_list = (ArrayList<LocationInfo>) super.getLocations();
        LocationInfo info = r_list.get(r_list.size() - 1);
        Uri.Builder builder = info.uri.buildUpon();
        builder.appendQueryParameter("largestFolders", "");
        info.uri = builder.build();
        {
            LocationInfo first = r_list.get(0);
            first.name = AppContext.get().getString(R.string.largest_folders_title);
        }
        return Collections.singletonList(info);
    }

    public void enableHiddenFiles() {
        // Premium gate: if the check fails, the loader is left as it was.
        if (!FeaturesCheck.checkAndShowPremium(getActivity(), FeaturesCheck.ANALYZER_SHOW_HIDDEN_FILES_ENTRY))
            return;
        ((DeepSizeLoader) loaderController).showHiddenFiles();
    }

    @Override
    public boolean onMenuItemClicked(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (!DialogUtils.isDialogMode(getActivity(), false)) {
                // Popping by name with flags 0 removes the entries above
                // analyzer2.AnalyzerFragment and leaves it showing. In dialog mode only one level
                // is popped. Returning true consumes the click.
                getFragmentManager().popBackStack("analyzer2.AnalyzerFragment", 0);
            }
            else {
                getFragmentManager().popBackStack();
            }
            return true;
        }
        return super.onMenuItemClicked(item);
    }
}
