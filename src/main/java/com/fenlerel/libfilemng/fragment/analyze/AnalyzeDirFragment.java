/*
 * Shows a storage analyzer for one local folder. It lists entries by size and draws a chart of
 * free space, space used elsewhere, the current folder and any selection. The category mode lives
 * in the fragment arguments "catMode" and "cat". browseEntry hands these, together with the shared
 * scan root "dscRoot", to each child fragment, moving ALL to ONE to FLT. onCreate builds two cache
 * sources: one scans folder sizes under the scan root, the other scans per-category stats for this
 * folder. A static pendingDirs set, guarded by the class lock, lets one instance hand a mode
 * switch to another instance for the same folder, which acts on it in its next onStart.
 */
package com.fenlerel.libfilemng.fragment.analyze;

import android.Manifest;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlerel.RequestPermissionActivity;
import com.fenlerel.StateListener;
import com.fenlerel.android.TrackingApplication;
import com.fenlerel.android.ui.DebugAssert;
import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.libfilemng.FileBrowserActivity;
import com.fenlerel.libfilemng.ResourceIds;
import com.fenlerel.libfilemng.entry.AnalyzeCategoryEntry;
import com.fenlerel.libfilemng.entry.AnalyzeListEntry;
import com.fenlerel.libfilemng.filters.FileExtFilter;
import com.fenlerel.libfilemng.fragment.base.BasicDirFragment;
import com.fenlerel.libfilemng.fragment.base.DirSort;
import com.fenlerel.libfilemng.fragment.DirItem;
import com.fenlerel.libfilemng.fragment.FeatureNotSupportedHelper;
import com.fenlerel.libfilemng.fragment.registration2.FeaturesCheck;
import com.fenlerel.libfilemng.fragment.IFilesController;
import com.fenlerel.libfilemng.fragment.ListResult;
import app.browser.grid.BaseLibraryLoader;
import androidx.annotation.NonNull;
import app.ui.common.ViewHelper;
import app.browser.grid.DirLoadResult;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.local.LocalDirFragment;
import app.fileitems.FileEntry;
import com.fenlerel.office.googleAnaliticsTracker.StatArg;
import com.fenlerel.office.googleAnaliticsTracker.StatManager;
import com.fenlerel.util.FileUtils;
import com.fenlerel.util.StorageVolumes;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AnalyzeDirFragment extends LocalDirFragment
{
    /**
     * Modes set by browseEntry: ALL lists categories, ONE is one category's folder view, and FLT
     * is a deeper folder filtered by category. When "catMode" is absent, the fragment is in plain
     * folder mode.
     */
    public static enum CategoryMode
    {
        ALL,
        ONE,
        FLT
    }

    /**
     * Shared by all instances and accessed only under the AnalyzeDirFragment.class lock. Holds
     * folder paths whose fragment must switch mode on its next start.
     */
    private static Set<String> pendingDirs = new HashSet<String>();
    private static boolean analyzerActive = false;
    /**
     * Posted by onFragmentSwitched so cached analysis data is dropped once the user leaves the
     * analyzer.
     */
    private static Runnable refreshRunnable = new Runnable()
    {
        @Override
        public final void run()
        {
            AnalyzeCaches.INSTANCE.clearAll();
        }
    };
    /**
     * Normalized in onCreate. Used as the key for category stats and for pendingDirs.
     */
    File dir;
    LoadingCache.Source<File, DirSizeCache> dirSizeCache;
    LoadingCache.Source<File, Map<Category, CategoryStats>> categoryInfoCache;
    private long totalSpace = 0;
    private long dirSize = 0;
    private Chart chart;
    private TextView percentView;
    private TextView dirSizeView;
    private TextView freeSpaceView;
    private TextView totalSpaceView;
    private TextView chartSizeView;
    private TextView dirNameView;
    private TextView categoryView;
    private ColorStateList defaultTextColors;
    private String dirName;
    private boolean showHiddenFiles = false;
    private AnalyzeDirLoader adapter;
    /**
     * Base value that onResultLoaded adds entry sizes onto to get dirSize. Volatile so a value
     * written on another thread is seen here.
     */
    volatile long listedSize;

    /**
     * Removes this folder's path from the shared set and returns true only if it was there, so
     * each pending switch is used once.
     */
    private boolean takePendingDir()
    {
        synchronized (AnalyzeDirFragment.class)
        {
            return pendingDirs.remove(dir.toString());
        }
    }

    /**
     * Reads the mode back from the "catMode" argument and gives null when no mode is set. valueOf
     * throws if the stored string is not a constant name.
     */
    public final CategoryMode refresh()
    {
        String modeStr = getArguments().getString("catMode");
        return modeStr == null ? null : CategoryMode.valueOf(modeStr);
    }

    /**
     * Gives the category from the "cat" argument, but only in ONE or FLT mode. In ALL mode or
     * plain folder mode it gives null.
     */
    public final Category getErrorDetailsView()
    {
        Category cat = null;
        if (refresh() != null)
        {
            if (refresh() != CategoryMode.ALL)
            {
                final String cstr = getArguments().getString("cat");
                if (cstr != null)
                {
                    cat = Category.valueOf(cstr);
                }
            }
        }
        return cat;
    }

    /**
     * Toggles between folder mode and category mode. No mode becomes ALL. A ONE fragment records
     * its folder as pending and goes back. Any other mode has its arguments cleared, which returns
     * it to folder mode.
     */
    private void applyCategoryMode()
    {
        CategoryMode mode = refresh();
        if (mode != null)
        {
            if (mode == CategoryMode.ONE)
            {
                // add this dir to the pendingDirs set and go back
                synchronized (AnalyzeDirFragment.class)
                {
                    pendingDirs.add(dir.toString());
                }
                // After going back, the instance showing this same folder finds the path in
                // pendingDirs during onStart and switches there.
                getActivity().onBackPressed();
            }
            getArguments().remove("catMode");
            getArguments().remove("cat");
        }
        else
        {
            getArguments().putString("catMode", CategoryMode.ALL.toString());
        }

        // if we are already resumed refresh directly
        if (isResumed())
            reload2();
    }

    /**
     * The first call fixes the root to the current path and stores it in the arguments. Later
     * calls, and child fragments that inherit "dscRoot", keep scanning from that same root.
     */
    public final File getScanRoot()
    {
        String cur = getArguments().getString("dscRoot");
        if (cur == null)
        {
            final Bundle arguments = getArguments();
            cur = getCurrentUri().getPath();
            arguments.putString("dscRoot", cur);
        }
        return new File(cur);
    }

    /**
     * Refreshes cached analysis for the current URI first, then tells the loader the content
     * changed so it reloads against the updated caches.
     */
    public final void reload2()
    {
        AnalyzeCaches.INSTANCE.refreshFromUri(getCurrentUri());
        getLoaderController().onContentChanged();
    }

    @Override
    public final boolean onMenuItemClicked(MenuItem item)
    {
        boolean r = false;
        if (item.getItemId() == ResourceIds.id.menu_refresh)
        {
            reload2();
            // After reload2 has been started, all analyzer caches are cleared as well, so the
            // refresh item rescans everything.
            AnalyzeCaches.INSTANCE.clearAll();
            r = true;
        }
        else
        {
            r = super.onMenuItemClicked(item);
        }
        return r;
    }

    /**
     * Auto refresh is off in the analyzer: a resume does not rescan; the refresh menu item does.
     */
    @Override
    public void reloadOnResume()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Set before super.onCreate and never reset in this class. onFragmentSwitched only posts
        // its cache clear once this flag is set.
        analyzerActive = true;
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
        {
            // Only the key's presence is checked; onSaveInstanceState writes the key only when
            // hidden files are shown.
            if (savedInstanceState.containsKey("showHiddenFiles"))
            {
                showHiddenFiles = true;
            }
        }
        // The analyzer always sorts by size, largest first, whatever sort the base fragment had.
        sortMode = DirSort.Size;
        sortReverse = true;

        final Uri uri = getCurrentUri();
        this.dir = DirSizeCache.normalizeFile(new File(uri.getPath()));

        // Keyed by the scan root, so fragments that share a root share one size scan.
        this.dirSizeCache = new LoadingCache.Source<File, DirSizeCache>()
        {
            private volatile DirSizeCache cache;

            @Override
            public DirSizeCache load()
            {
                final File scanRoot = getScanRoot();
                new StringBuilder("new dsc: ").append(scanRoot);
                cache = new DirSizeCache(scanRoot);
                try
                {
                    cache.scan();
                }
                catch (DirSizeCache.LoadingCanceledException e)
                {
                    // A cancelled scan gives null instead of a partial cache.
                    cache = null;
                }
                return cache;
            }

            @Override
            public void release()
            {
                // Only sets the flag on the cache currently being built. A null cache, meaning no
                // scan yet or a cancelled one, is skipped.
                if (cache != null)
                {
                    cache.cancelled = true;
                }
            }

            @Override
            public File key()
            {
                return getScanRoot();
            }
        };

        // Keyed by this fragment's own folder. Its one scanner object is reused for every load.
        this.categoryInfoCache = new LoadingCache.Source<File, Map<Category, CategoryStats>>()
        {
            private final CategoryScanner scanner = new CategoryScanner();

            @Override
            public Map<Category, CategoryStats> load()
            {
                new StringBuilder("new catInfo: ").append(dir);
                return scanner.scan(dir);
            }

            @Override
            public void release()
            {
                // Sets the cancelled flag on the shared scanner.
                scanner.cancelled = true;
            }

            @Override
            public File key()
            {
                return dir;
            }
        };
    }

    /**
     * dirName is filled as a side effect of getLocations.
     */
    final String getListLoader()
    {
        /* return the label of current dir */
        if (dirName == null)
        {
            getLocations();
        }

        return dirName;
    }

    @Override
    public void onStart()
    {
        // A pending switch is consumed before the base class starts, so the first load already
        // uses the new mode.
        if (takePendingDir())
        {
            // Only an ALL-mode instance may receive a pending switch. Any other mode means the
            // shared set is out of step, and the code throws.
            if (refresh() != CategoryMode.ALL)
                throw new IllegalStateException();
            applyCategoryMode();
        }
        super.onStart();
    }

    /**
     * Called for every fragment change. The cache clear is posted only when leaving the analyzer
     * for a non-analyzer fragment, and only from the main thread as checked by DebugAssert.
     */
    public static void onFragmentSwitched(Fragment from, Fragment to)
    {
        if (from instanceof AnalyzeDirFragment &&
                !(to instanceof AnalyzeDirFragment) && analyzerActive)
        {
            if (DebugAssert.assertCondition(Looper.getMainLooper().getThread() == Thread.currentThread()))
                TrackingApplication.mainHandler.post(refreshRunnable);
        }
    }

    @Override
    public final void onCreateMenu(Menu menu)
    {
        super.onCreateMenu(menu);
        // The refresh item and the analyzer mode switch view are hidden while selecting. Find,
        // view mode, sort and filter stay hidden in the analyzer at all times.
        final boolean showRefresh = !isSelectionMode();
        BasicDirFragment.setMenuItemState(menu, ResourceIds.id.menu_refresh, showRefresh);
        final View modeView = ((FileBrowserActivity) getActivity()).getAnalyzerModeView();
        if (modeView != null)
        {
            modeView.setVisibility(isSelectionMode() ? View.GONE : View.VISIBLE);
        }
        BasicDirFragment.setMenuItemState(menu, ResourceIds.id.menu_find, false);
        BasicDirFragment.setMenuItemState(menu, ResourceIds.id.menu_switch_view_mode, false);
        BasicDirFragment.setMenuItemState(menu, ResourceIds.id.menu_sort, false);
        BasicDirFragment.setMenuItemState(menu, ResourceIds.id.menu_filter, false);
    }

    /**
     * The string resource is used as a format template, with the trimmed, formatted size as its
     * only argument.
     */
    private void setSizeText(TextView v, long size, int resId)
    {
        final String template = getResources().getString(resId);
        final String value = FileUtils.formatFileSize(size).trim();
        v.setText(String.format(template, value));
    }

    /**
     * Entries cannot be selected in the category list (ALL), but can be in folder mode, ONE and
     * FLT.
     */
    @Override
    public final boolean isSelectionEnabled()
    {
        return refresh() != CategoryMode.ALL;
    }

    /**
     * Rebuilds the whole chart on each load. With no result the analyzer panel is hidden.
     * Otherwise the views are looked up again, the chart is reset, sizes are summed and segments
     * are added in order: this folder or categories first, then space used elsewhere.
     */
    @Override
    public final void onResultLoaded(DirLoadResult result)
    {
        super.onResultLoaded(result);
        if (result == null || result.entries == null)
        {
            getActivity().findViewById(ResourceIds.id.analyzer).setVisibility(View.GONE);
        }
        else
        {
            this.chart = (Chart) getActivity().findViewById(ResourceIds.id.analyzer_chart);
            percentView = (TextView) getActivity().findViewById(ResourceIds.id.analyzer_chart_percent);
            chartSizeView = (TextView) getActivity().findViewById(ResourceIds.id.analyzer_chart_size);
            totalSpaceView = (TextView) getActivity().findViewById(ResourceIds.id.analyzer_totalspace);
            freeSpaceView = (TextView) getActivity().findViewById(ResourceIds.id.analyzer_freespace);
            dirSizeView = (TextView) getActivity().findViewById(ResourceIds.id.analyzer_dirsize);
            dirNameView = (TextView) getActivity().findViewById(ResourceIds.id.analyzer_dirname);
            dirNameView.setText(getListLoader());
            categoryView = (TextView) getActivity().findViewById(ResourceIds.id.analyzer_category);

            // Clears segments and sizes from the previous load so values do not add up across
            // reloads.
            this.chart.segments.clear();
            this.chart.usedSize = 0;
            this.chart.extraSize = 0;

            this.totalSpace = StorageVolumes.getTotalSpace2(this.dir.toString());
            setSizeText(totalSpaceView, this.totalSpace, ResourceIds.string.analyzer_total_space);

            // The chart's totalSize field holds the available (free) space of the volume that
            // contains the folder, not the volume's capacity.
            this.chart.totalSize = (StorageVolumes.getAvailableSpace(this.dir.toString()));
            setSizeText(freeSpaceView, chart.totalSize, ResourceIds.string.analyzer_free_space);


            // dirSize adds up only entries with a known size, starting from listedSize. usedSize
            // adds up only the selected ones.
            this.dirSize = listedSize;
            for (FileEntry entry : result.entries)
            {
                if (entry.hasKnownSize())
                {
                    if (selection.isSelected(entry))
                    {
                        this.chart.usedSize += entry.getFileSize();
                    }
                    this.dirSize += entry.getFileSize();
                }
            }
            setSizeText(dirSizeView, this.dirSize, ResourceIds.string.analyzer_dir_size);

            if (refresh() != null)
            {
                final Category category = getErrorDetailsView();
                // With no category (ALL mode), the chart gets one colored segment for each
                // category entry.
                if (category == null)
                {
                    for (FileEntry entry : result.entries)
                    {
                        if (entry instanceof AnalyzeCategoryEntry)
                        {
                            final AnalyzeCategoryEntry catEntry = (AnalyzeCategoryEntry) entry;
                            this.chart.addSegment(entry.getFileSize(), catEntry.category.colorId);
                        }
                    }
                }
                else
                {
                    this.categoryView.setText(category.getDisplayName());
                    this.categoryView.setTextColor(getResources().getColor(category.colorId));

                    // The default colors are saved only once, before the first tint, so folder
                    // mode can restore them later.
                    if (defaultTextColors == null)
                    {
                        defaultTextColors = dirNameView.getTextColors();
                    }
                    this.dirNameView.setTextColor(getResources().getColor(category.colorId));

                    // In category views the whole folder size is shown as the extra area in the
                    // category color, and the selection uses the same color.
                    this.chart.extraSize = this.dirSize;
                    this.chart.extraColor = getResources().getColor(category.colorId);
                    this.chart.usedColor = this.chart.extraColor;

                    this.chart.addSegment(dirSize, ResourceIds.color.analyzer_chart_cur_dir);
                }
            }
            else
            {
                this.categoryView.setText("");
                this.chart.extraSize = this.dirSize;
                this.chart.extraColor = getResources().getColor(ResourceIds.color.analyzer_chart_blue);
                this.chart.usedColor = this.chart.extraColor;
                this.chart.addSegment(dirSize, ResourceIds.color.analyzer_chart_cur_dir);

                if (defaultTextColors != null)
                {
                    this.dirNameView.setTextColor(defaultTextColors);
                }
            }

            // Space used elsewhere is capacity minus free space minus this folder. For example, 64
            // GB minus 20 GB minus 4 GB gives 40 GB. An unknown capacity (0) or a negative result
            // becomes 0.
            long usedSpace = 0;
            if (this.totalSpace > 0)
            {
                usedSpace = this.totalSpace - this.chart.totalSize - this.dirSize;
            }

            if (usedSpace <= 0)
            {
                usedSpace = 0;
            }

            this.chart.addSegment(usedSpace, ResourceIds.color.analyzer_chart_used_space);
            this.chart.postInvalidate();
            // When something is selected, the labels show the selection in its color. Otherwise
            // they show the folder size in the current-folder color.
            if (this.chart.usedSize > 0)
            {
                updateChart(this.chart.usedSize, true);
            }
            else
            {
                updateChart(dirSize, false);
            }


            getActivity().findViewById(ResourceIds.id.analyzer).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gives "" for a negative total. Otherwise it gives the percent of part in total, rounded. For
     * example, 3 of 200 is 1.5, shown as "2 %". 1 of 200 is 0.5, shown as "< 1 %", and 0 gives "0
     * %".
     */
    public static String formatPercent(long total, long part)
    {
        if (total < 0)
        {
            return "";
        }
        else
        {
            float percent = (float) part / total * 100;
            if (percent >= 1)
            {
                return Math.round(percent) + " %";
            }
            else if (percent == 0)
            {
                return "0 %";
            }
            else
            {
                return "< 1 %";
            }
        }
    }

    /**
     * Updates the percent and size labels under the chart. The usedSpace flag picks the selection
     * color or the current-folder color.
     */
    private void updateChart(long size, boolean usedSpace)
    {
        if (usedSpace)
        {
            percentView.setTextColor(this.chart.usedColor);
            chartSizeView.setTextColor(this.chart.usedColor);
        }
        else
        {
            percentView.setTextColor(getResources().getColor(ResourceIds.color.analyzer_chart_cur_dir));
            chartSizeView.setTextColor(getResources().getColor(ResourceIds.color.analyzer_chart_cur_dir));
        }

        // The percent is computed only for a known capacity, so formatPercent is never called here
        // with a zero total.
        if (this.totalSpace > 0)
        {
            percentView.setText(formatPercent(this.totalSpace, size).trim());
        }
        else
        {
            percentView.setText("");
        }
        chartSizeView.setText(FileUtils.formatFileSize(size));
    }

    /**
     * Only analyzer list or category entries change the chart. Other entries skip the base
     * handling as well.
     */
    @Override
    public final void onEntrySelected(FileEntry entry)
    {
        if (!(entry instanceof AnalyzeListEntry || entry instanceof AnalyzeCategoryEntry))
            return;
        // The sign is read before super.onEntrySelected runs. An entry already selected subtracts
        // its size, and any other entry adds it. For example, selecting 300 MB on 0 gives 300 MB.
        this.chart.usedSize += entry.getFileSize() * (selection.isSelected(entry) ? -1 : 1);
        this.chart.postInvalidate();
        updateChart(this.chart.usedSize, true);
        super.onEntrySelected(entry);
    }

    /**
     * After the base class toggles search, the whole folder size is shown as selected. This is
     * skipped if the fragment is no longer attached.
     */
    @Override
    public final void toggleSearch()
    {
        super.toggleSearch();
        if (isAdded())
        {
            this.chart.usedSize = this.dirSize;
            this.chart.postInvalidate();
            updateChart(this.chart.usedSize, true);
        }
    }

    @Override
    public final void clearSelection()
    {
        super.clearSelection();
        // Reset even when detached, so the running total matches the now empty selection.
        this.chart.usedSize = 0;
        if (isAdded())
        {
            this.chart.postInvalidate();
            updateChart(this.dirSize, false);
        }
    }

    /**
     * Builds a new loader on every call, without waiting for permission. On Android M and later,
     * without media or write storage access, it first registers a listener and requests write
     * permission. A grant reloads, and a refusal shows a message.
     */
    @Override
    public final BaseLibraryLoader createLoader()
    {
        if (!TrackingApplication.isMediaStorageGranted())
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                if (!TrackingApplication.hasWriteExternalStorage())
                {
                    final StateListener stateListener = new StateListener()
                    {
                        @Override
                        public void onChanged(boolean b)
                        {
                            if (b)
                                reload2();
                            else
                                Toast.makeText(getActivity(), getActivity().getString(ResourceIds.string.permission_not_granted_msg), Toast.LENGTH_LONG).show();
                        }
                    };

                    final FileBrowserActivity activity = (FileBrowserActivity) getActivity();
                    activity.addOnRequestPermissionResultRunnable(
                            RequestPermissionActivity.WRITE_EXTERNAL_STORAGE_REQUEST_CODE, stateListener);

                    final ViewHelper utils = VersionCompatibilityUtils.getInstance();
                    utils.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, RequestPermissionActivity.WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                }
            }
        }
        // Kept in a field so getCurrentListView can turn on hidden files later. The saved
        // showHiddenFiles flag is copied onto each new loader.
        adapter = new AnalyzeDirLoader(this);
        if (this.showHiddenFiles)
        {
            adapter.showHiddenRequested = true;
        }
        return adapter;
    }

    /**
     * Only folder mode and ALL mode drop the cached analysis for this folder. ONE and FLT views
     * keep it.
     */
    @Override
    public void onDestroy()
    {
        if (getErrorDetailsView() == null)
        {
            AnalyzeCaches.INSTANCE.invalidate(this.dir);
        }
        super.onDestroy();
    }

    @Override
    public boolean onEntryLongClick(@NonNull FileEntry entry, @NonNull View view)
    {
        // Long press does nothing in the category list (ALL).
        if (refresh() == CategoryMode.ALL)
        {
            return false;
        }
        else
        {
            return super.onEntryLongClick(entry, view);
        }
    }

    protected final boolean showsFloatingButton()
    {
        return false;
    }

    protected final boolean allowsCreatingFolders()
    {
        return false;
    }

    /**
     * Ignores the visibility argument and resets the chart labels to 0 in the current-folder
     * color.
     */
    public final void setLayout(int visibility)
    {
        updateChart(0, false);
    }

    public final boolean isViewModeSwitchable()
    {
        return false;
    }

    public final boolean showsSizes()
    {
        return true;
    }

    public final void showMessage(int c)
    {
    }

    public final void addFilter(FileExtFilter filter)
    {
    }

    public final boolean isCategoryView()
    {
        return true;
    }

    /**
     * Any set mode, including ALL, counts as Category. Only a missing "catMode" gives Dir.
     */
    public final IFilesController.IFilesContainer.AnalyzerMode getAnalyzerMode()
    {
        return refresh() != null ? IFilesController.IFilesContainer.AnalyzerMode.Category
                : IFilesController.IFilesContainer.AnalyzerMode.Dir;
    }

    public final void setAnalyzerMode(IFilesController.IFilesContainer.AnalyzerMode mode)
    {
        if (mode != getAnalyzerMode())
            applyCategoryMode();
    }

    public final void hideProgress()
    {
    }

    /**
     * Files are handled by the base class. A folder opens a new analyzer for that folder, with the
     * same scan root and the next category mode.
     */
    @Override
    public final void browseEntry(FileEntry me)
    {
        if (!me.isDirectory())
        {
            super.browseEntry(me);
        }
        else
        {
            final Fragment f = new AnalyzeDirFragment();
            f.setArguments(new Bundle());
            f.getArguments().putParcelable("folder_uri", me.getUri());
            f.getArguments().putString("dscRoot", getScanRoot().toString());
            // Precondition: in ALL mode a folder entry must be an AnalyzeCategoryEntry, and in ONE
            // mode an AnalyzeListEntry, or the cast throws. In FLT or folder mode, no mode is
            // passed on, so the child opens in folder mode.
            if (refresh() == CategoryMode.ALL)
            {
                f.getArguments().putString("catMode", CategoryMode.ONE.toString());
                f.getArguments().putString("cat", ((AnalyzeCategoryEntry) me).category.toString());
            }
            else if (refresh() == CategoryMode.ONE)
            {
                f.getArguments().putString("catMode", CategoryMode.FLT.toString());
                f.getArguments().putString("cat", ((AnalyzeListEntry) me).cat.toString());
            }
            container.openFragment(f);
        }
    }

    /**
     * Also stores the last location's name as dirName. This requires at least one location, or get
     * throws.
     */
    @Override
    public final List<LocationInfo> getLocations()
    {
        List<LocationInfo> pl = super.getLocations();
        dirName = pl.get(pl.size() - 1).name;
        return pl;
    }

    public final boolean performAction(List<DirItem> list, int modeId)
    {
        return false;
    }

    /**
     * If FeaturesCheck.isPremiumActive returns true, it shows the hidden-files feature dialog, and
     * choosing upgrade records an event and asks the activity to refresh. Otherwise it turns on
     * hidden files for the fragment and the loader, then reloads.
     */
    public final void getCurrentListView()
    {
        if (FeaturesCheck.isPremiumActive())
        {
            final FeatureNotSupportedHelper helper =
                    new FeatureNotSupportedHelper(
                            getActivity(), FeaturesCheck.HIDDEN_FILES_FOLDERS, new FeatureNotSupportedHelper.FeatureCallback()
                    {
                        @Override
                        public void onUpgrade()
                        {
                            StatManager.trackEvent(StatArg.Category.ModuleType.PREM_UPGRADE,
                                    "analyzer_show_hidden_files_entry", "storage_info");

                            final FileBrowserActivity activity = (FileBrowserActivity) getActivity();
                            activity.onRefreshRequested();
                        }

                        @Override
                        public void onCancel()
                        {
                        }
                    });
            helper.showDialog();
        }
        else
        {
            showHiddenFiles = true;
            // Requires createLoader to have run already, since adapter is set only there.
            adapter.showHiddenRequested = true;
            reload2();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle out)
    {
        super.onSaveInstanceState(out);
        // Written only when true, to match the presence check in onCreate.
        if (showHiddenFiles)
        {
            out.putBoolean("showHiddenFiles", true);
        }
    }
}
