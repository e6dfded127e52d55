/*
 * Manages view options and the selection action mode for a file browser screen. Sort, view mode
 * and file filter are stored per folder in SharedPreferences, under keys that end either in the
 * full folder uri or in a shared suffix from getPrefsKeySuffix; vault folders use separate
 * preferences. setListener is the entry point: when a directory listener attaches, it resolves all
 * three settings and pushes them into that listener. showError starts or refreshes the support
 * ActionMode, whose callbacks inflate the selection menu. updateOverflowMenu then keeps some items
 * as action buttons and puts the rest behind an overflow item, whose click opens a popup through
 * showOverflowMenu. The static appliedOnceUris set is shared by every instance and marks media
 * folders given newest-first defaults.
 */
package app.resources2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ActionBarPolicy;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

import app.inapp.googleplay.IntentUtils;
import app.navigation.DirectoryView;
import app.navigation.SelectionMode;
import app.filemng.support.FileMenuListener;
import app.vault.VaultManager;
import app.ui.AppContext;
import app.ui.common.CachedDrawableSpan;
import app.ui.widget.menu.ToolbarMenu;
import app.ui.widget.menu.IndexedMenu;
import app.util.DialogUtils;
import b.a.d0.a.account.RemoteConfig;

import com.fenlerel.android.ui.BreadCrumbs;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.libfilemng.FileBrowserActivity;
import com.fenlerel.libfilemng.filters.AllFilesFilter;
import com.fenlerel.libfilemng.filters.AudioFilesFilter;
import com.fenlerel.libfilemng.filters.FileExtFilter;
import com.fenlerel.libfilemng.filters.ImageFilesFilter;
import com.fenlerel.libfilemng.filters.VideoFilesFilter;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.base.DirFragment;
import com.fenlerel.libfilemng.fragment.base.DirSort;
import com.fenlerel.libfilemng.fragment.base.DirViewMode;
import com.fenlerel.libfilemng.fragment.base.ViewOptionsDialog;
import com.fenlerel.libfilemng.library.LibraryType;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import com.fenlerel.filemao.R;

@SuppressLint("RestrictedApi")
public class BrowserMenuController implements DirectoryView,
        SelectionMode,
        ActionMode.Callback {

    /**
     * Preference file for ordinary folder view options; vault folders use vaultPrefsName, and the
     * one-time seeding flags are read from globalPrefsName.
     */
    public static String defaultPrefsName = "com.fenlerel.office.DefaultViewPrefs";
    public static String vaultPrefsName = "vault_default_prefs";
    public static String globalPrefsName = "global_view_options_pref";
    @Deprecated
    public static ArrayList<String> systemFolderNames = new ArrayList<>(Arrays.asList("os_home", "templates", "mytemplates", "sampletemplates"));

    /**
     * Uris of folders given newest-first defaults in this process. In these folders setFileFilter
     * keeps no filter change, and saveFilterOption keys the filter by the full uri.
     */
    public static Set<Uri> appliedOnceUris = new HashSet<>();
    /**
     * Opened at class load through the application context, so AppContext must be ready before
     * this class is first touched.
     */
    public static final SharedPreferences defaultPrefs = AppContext.get().getSharedPreferences(defaultPrefsName, Context.MODE_PRIVATE);
    public static final SharedPreferences vaultPrefs = AppContext.get().getSharedPreferences(vaultPrefsName, Context.MODE_PRIVATE);
    public static final SharedPreferences globalPrefs = AppContext.get().getSharedPreferences(globalPrefsName, Context.MODE_PRIVATE);

    public FileBrowserActivity activity;
    /**
     * Receives clicks from the popup built in showOverflowMenu; its callback may adjust that popup
     * menu first.
     */
    public FileMenuListener holder;
    /**
     * Supplies the selection menu resource, handles action item clicks and is told when the mode
     * ends; while it is null onPrepareActionMode returns false.
     */
    public SelectionMode.SelectionCallbacks callback;
    @Nullable
    public DirectoryView.Callbacks listener;
    public DirViewMode viewMode = DirViewMode.List;
    /**
     * Fallback filter for non-vault folders when no filter is saved for them.
     */
    public FileExtFilter fileFilter = AllFilesFilter.ALL_FILES;
    /**
     * True until the action menu has been prepared once; prepareMenuItems skips title decoration
     * while it is set, and onDestroyActionMode sets it again.
     */
    public boolean freshMenu;
    /**
     * Posted 500 ms after an action mode ends to restore the translucent status bar, and removed
     * when a new mode starts in between.
     */
    public Runnable statusBarRunnable;

    public int selectionCount;
    /**
     * Results of updateOverflowMenu: hasHiddenItems decides whether the overflow button shows,
     * overflowFull whether all action slots are used.
     */
    public boolean hasHiddenItems = false;
    public boolean overflowFull = false;
    /**
     * Non-null only between onCreateActionMode and onDestroyActionMode.
     */
    public ActionMode actionMode;
    /**
     * Second inflation of the selection menu, kept as an unchanged copy so updateOverflowMenu can
     * read each item's original show-as-action flags.
     */
    public MenuBuilder actionMenu;
    // ActionMode - related
    public boolean skipDestroyCallback;
    @NonNull
    public String actionTitle;

    @Deprecated
    public Map<String, Object> options = new HashMap<>();

    public BrowserMenuController(FileBrowserActivity ctx) {
        freshMenu = true;
        Collections.unmodifiableList(Arrays.asList(
                AllFilesFilter.ALL_FILES,
                new ImageFilesFilter(),
                new AudioFilesFilter(),
                new VideoFilesFilter()
        ));
        activity = ctx;
        holder = new FileMenuListener();

        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = activity.getTheme();
        theme.resolveAttribute(
                R.attr.fc_status_bar_color, typedValue, true);
        statusBarRunnable = this::applyTranslucentStatusBar;

        // Unless the global flag is set, the screenshots and downloads folders get a modified-date
        // sort reversed (newest first) under their full uri, and screenshots also gets grid view.
        boolean appliedAlready = globalPrefs.getBoolean("global_view_options_applied_once", false);
        if (!appliedAlready) {
            SharedPreferences.Editor editor = defaultPrefs.edit();

            // seed default sort and view settings for the screenshots and downloads folders
            Uri screenshotsUri = IntentUtils.getScreenshotsUri();
            Uri downloadsUri = IntentUtils.getDownloadsUri();

            DirSort.saveSort(defaultPrefs, "default_sort" + screenshotsUri, DirSort.Modified);
            editor.putBoolean("default_sort_reverse" + screenshotsUri, true);
            // The view mode goes through its own editor, and each editor commits only its own
            // changes, so both apply calls are needed.
            SharedPreferences.Editor viewModeEditor = defaultPrefs.edit();
            viewModeEditor.putInt("default_view_mode" + screenshotsUri, DirViewMode.Grid.arrIndex);
            viewModeEditor.apply();

            DirSort.saveSort(defaultPrefs, "default_sort" + downloadsUri, DirSort.Modified);
            editor.putBoolean("default_sort_reverse" + downloadsUri, true);

            editor.apply();

            // Marked so saveFilterOption keys their filter by full uri and setFileFilter keeps no
            // filter change in them.
            appliedOnceUris.add(screenshotsUri);
            appliedOnceUris.add(downloadsUri);
        }
        appliedAlready = globalPrefs.getBoolean("global_vault_view_options_applied_once", false);
        if (!appliedAlready) {
            // "+vault" is the suffix getPrefsKeySuffix gives vault uris, so any vault folder
            // without a per-uri sort reads this one from vaultPrefs.
            DirSort.saveSort(vaultPrefs, "default_sort+vault", DirSort.Modified);
        }

    }

    public static String getSpecialFolderKey(@NonNull Uri uri) {
        // Compares the uri's parent, not the uri itself, with the public DCIM, Movies and Pictures
        // directories; e.g. a folder whose parent is DCIM yields "DcimFolder". For anything else
        // it returns null, which isFirstVisit treats as not special.
        Uri parentUri = UriOps.getParentUri(uri);
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        if (file != null) {
            Uri dcimUri = Uri.fromFile(file);
            if (dcimUri.equals(parentUri))
                return "DcimFolder";
        }
        file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        if (file != null) {
            Uri moviesUri = Uri.fromFile(file);
            if (moviesUri.equals(parentUri))
                return "MoviesFolder";
        }
        file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (file != null) {
            Uri picturesUri = Uri.fromFile(file);
            if (picturesUri.equals(parentUri))
                return "PicturesFolder";
        }
        return null;
    }

    @NonNull
    public static String getPrefsKeySuffix(@NonNull Uri uri) {
        // Deep-search uris are unwrapped first. Bookmarks, trash, lib and srf locations get "+"
        // and the whole uri, so each keeps its own settings. All vault folders share "+vault".
        // Other uris get "", so e.g. a file folder reads the global key "default_sort".
        uri = UriOps.unwrapDeepSearchUri(uri);
        String scheme = uri.getScheme();
        String suffix = "";
        if ("bookmarks".equals(scheme) ||
                "trash".equals(scheme) ||
                "lib".equals(scheme) ||
                "srf".equals(scheme)) {
            suffix = "+" + uri;
        } else if (VaultManager.isVaultUri(uri)) {
            suffix = "+vault";
        }

        return suffix;
    }

    public static SharedPreferences getPrefsFor(Uri uri) {
        // Vault folders read and write vaultPrefs, everything else defaultPrefs, so equal key
        // names never mix between them.
        if (VaultManager.isVaultUri(uri))
            return vaultPrefs;
        return defaultPrefs;
    }

    public static Drawable tintIcon(@NonNull MenuItem item, boolean selectionModeColors) {
        // Returns null when there is no icon or it has no constant state. The icon is mutated so
        // the color filter doesn't reach other users of the same drawable, and bounds are set to
        // its intrinsic size so it can be drawn inside a text span.
        if (item.getIcon() == null || item.getIcon().getConstantState() == null)
            return null;

        Drawable dr = item.getIcon().mutate();
        dr.setBounds(0, 0, dr.getIntrinsicWidth(), dr.getIntrinsicHeight());

        if (selectionModeColors) {
            dr.setColorFilter(-9145228, PorterDuff.Mode.SRC_IN);
        }
        return dr;
    }

    /**
     * Sort is resolved in this order. Bookmarks, trash and srf sort newest first; the lib root has
     * no sort, lib subfolders newest first. Other schemes check, in turn, a first visit to a media
     * folder, a sort saved under the full uri, then Name ascending. Any sort saved under the
     * suffix key replaces the scheme default, and the options map replaces that for schemes in
     * systemFolderNames.
     */
    public static void applySortOptions(@NonNull DirectoryView.Callbacks callbacks, @Nullable Map<String, Object> options) {
        Uri dirUri = callbacks.getCurrentUri();
        dirUri = UriOps.unwrapDeepSearchUri(dirUri);
        String dirScheme = dirUri.getScheme();
        String suffix = BrowserMenuController.getPrefsKeySuffix(dirUri);

        DirSort defaultSort;
        boolean defaultSortReverse;
        if ("bookmarks".equals(dirScheme) ||
                "trash".equals(dirScheme) ||
                "srf".equals(dirScheme)) {
            defaultSort = DirSort.Modified;
            defaultSortReverse = true;
        } else if ("lib".equals(dirScheme)) {
            // The lib root has no last path segment and keeps the library's own order.
            if (dirUri.getLastPathSegment() == null) {
                defaultSort = DirSort.Nothing;
                defaultSortReverse = false;
            } else {
                defaultSort = DirSort.Modified;
                defaultSortReverse = true;
            }
        } else {
            // a special media folder seen for the first time is sorted newest first
            if (isFirstVisit(dirUri)) {
                appliedOnceUris.add(dirUri);
                defaultSort = DirSort.Modified;
                defaultSortReverse = true;
                callbacks.applySort(defaultSort, defaultSortReverse);
                return;
            }

            defaultSort = DirSort.Name;
            // A sort saved under the full uri wins outright, with its reverse flag, and skips the
            // suffix and options lookups.
            DirSort defaultSortTemp = DirSort.loadSort(getPrefsFor(dirUri), "default_sort" + dirUri, null);
            boolean defaultSortReverseTemp = getPrefsFor(dirUri).getBoolean("default_sort_reverse" + dirUri, false);

            if (null != defaultSortTemp) {
                callbacks.applySort(defaultSortTemp, defaultSortReverseTemp);
                return;
            }

            defaultSortReverse = false;
        }

        // For a plain file folder the suffix is empty, so with nothing saved anywhere the result
        // is Name, not reversed.
        defaultSort = DirSort.loadSort(getPrefsFor(dirUri), "default_sort" + suffix, defaultSort);
        defaultSortReverse = getPrefsFor(dirUri).getBoolean("default_sort_reverse" + suffix, defaultSortReverse);

        // The options map only replaces the sort when it holds a sort key for this scheme.
        if (systemFolderNames.contains(dirScheme) && options.containsKey(dirScheme + "default_sort")) {
            defaultSort = (DirSort) options.get(dirScheme + "default_sort");
            defaultSortReverse = (Boolean) options.get(dirScheme + "default_sort_reverse");
        }

        callbacks.applySort(defaultSort, defaultSortReverse);
    }

    /**
     * Does nothing when an equal filter is already saved under the full uri. The filter is stored
     * as its index in ViewOptionsDialog.fileFilters. A filter not in that list removes the key, so the
     * default applies on the next load.
     */
    public static void saveFilterOption(FileExtFilter fileExtFilter, Uri uri) {
        uri = UriOps.unwrapDeepSearchUri(uri);
        FileExtFilter fileExtFilterTemp = ViewOptionsDialog.loadFilter(BrowserMenuController.getPrefsFor(uri), "default_show_only" + uri, null);
        if (fileExtFilterTemp != null && FileExtFilter.areFiltersEqual(fileExtFilterTemp, fileExtFilter))
            return;

        String keySuffix;
        // A marked folder keeps its filter under the full uri. Other folders use the suffix key,
        // so a filter picked in one plain folder becomes the default for every plain folder that
        // has no per-uri filter.
        if(appliedOnceUris.contains(uri))
            keySuffix = uri.toString();
        else
            keySuffix = getPrefsKeySuffix(uri);

        SharedPreferences prefs = getPrefsFor(uri);
        String key = "default_show_only" + keySuffix;
        // The stored int is the filter's index in ViewOptionsDialog.fileFilters, so reordering
        // that list changes what saved values mean.
        int value = ViewOptionsDialog.fileFilters.indexOf(fileExtFilter);
        SharedPreferences.Editor editor = prefs.edit();

        if (-1 == value) {
            editor.remove(key);
        } else {
            editor.putInt(key, value);
        }

        editor.apply();
    }

    // true for a special media folder without saved view settings, until global options were applied
    public static boolean isFirstVisit(Uri uri) {
        if(globalPrefs.getBoolean("global_view_options_applied_once", false))
            return false;

        // All three per-uri lookups must come back empty and the parent must be DCIM, Movies or
        // Pictures; any saved setting ends the first visit.
        return null == DirSort.loadSort(getPrefsFor(uri), new StringBuilder("default_sort").append(uri.toString()).toString(), null) &&
                null == DirViewMode.loadMode(getPrefsFor(uri), new StringBuilder("default_view_mode").append(uri.toString()).toString(), null) &&
                null == DirSort.loadSort(getPrefsFor(uri), new StringBuilder("default_sort_reverse").append(uri.toString()).toString(), null) &&
                null != getSpecialFolderKey(uri);
    }

    public static boolean canTintStatusBar() {
        // Tinting happens only when the status bar isn't reported as fixed and the API level is 21
        // or higher, where Window.setStatusBarColor exists.
        return !DialogUtils.isStatusBarFixed(AppContext.get(), false) && Build.VERSION.SDK_INT >= 21;
    }

    public void setListener(@Nullable DirectoryView.Callbacks listener) {
        // Attaching resolves the view mode, attaches this controller, sets the filter, then
        // applies sort and view mode; detaching only resets selectionCount. Either way a running
        // action mode is finished and the options menu rebuilt.
        this.listener = listener;
        if (null != listener) {
            // check default view/sort mode
            Uri dirUri = listener.getCurrentUri();
            final Map<String, Object> options = this.options;
            // Kept when a first visit leaves the block early, so a media folder opens in grid view
            // the first time.
            DirViewMode viewMode = DirViewMode.Grid;
            // Fallback for the suffix lookup; lib image or video subfolders switch it to Grid.
            DirViewMode defViewMode = DirViewMode.List;

            dirUri = UriOps.unwrapDeepSearchUri(dirUri);
            String dirScheme = dirUri.getScheme();
            String suffix = BrowserMenuController.getPrefsKeySuffix(dirUri);
            // Breaking out of this labeled block skips the suffix and options lookups and keeps
            // viewMode as it is.
            resolveViewMode:
            {
                // Bookmarks and trash go straight to the suffix lookup with a List fallback.
                if (!"bookmarks".equals(dirScheme) &&
                        !"trash".equals(dirScheme)) {
                    if ("lib".equals(dirScheme)) {
                        LibraryType libraryType = LibraryType.fromUri(dirUri);
                        if (dirUri.getLastPathSegment() != null &&
                                (libraryType == LibraryType.image || libraryType == LibraryType.video))
                            defViewMode = DirViewMode.Grid;
                    } else {
                        if (isFirstVisit(dirUri)) {
                            appliedOnceUris.add(dirUri);
                            break resolveViewMode;
                        }
                        DirViewMode savedMode = DirViewMode.loadMode(getPrefsFor(dirUri), "default_view_mode" + dirUri, null);
                        if (savedMode != null) {
                            viewMode = savedMode;
                            break resolveViewMode;
                        }
                    }
                }

                DirViewMode suffixMode = DirViewMode.loadMode(getPrefsFor(dirUri), "default_view_mode" + suffix, defViewMode);
                // For schemes in systemFolderNames the suffix result is ignored; without an
                // options entry viewMode stays Grid.
                if (systemFolderNames.contains(dirScheme)) {
                    if (options.containsKey(dirScheme + "default_view_mode")) {
                        viewMode = (DirViewMode) options.get(dirScheme + "default_view_mode");
                    }
                } else {
                    viewMode = suffixMode;
                }
            }
            this.viewMode = viewMode;
            this.listener.attach(this);

            Uri filterUri = UriOps.unwrapDeepSearchUri(this.listener.getCurrentUri());
            final String keySuffix;
            String tempKeySuffix = getPrefsKeySuffix(filterUri);
            // A filter saved under the full uri makes that uri the key; otherwise the suffix key
            // is read, falling back to all files in the vault and to fileFilter elsewhere.
            final FileExtFilter tempFilter = ViewOptionsDialog.loadFilter(getPrefsFor(filterUri), "default_show_only" + filterUri, null);
            if(tempFilter != null)
                keySuffix = filterUri.toString();
            else
                keySuffix = tempKeySuffix;
            FileExtFilter filter = ViewOptionsDialog.loadFilter(BrowserMenuController.getPrefsFor(filterUri), "default_show_only" + keySuffix, VaultManager.isVaultUri(filterUri) ? AllFilesFilter.ALL_FILES : fileFilter);
            this.listener.setFilter(filter);

            applySortOptions(this.listener, this.options);
            this.listener.setViewMode(this.viewMode);
        } else {
            selectionCount = 0;
        }

        // Changing or clearing the directory ends any selection action mode.
        if (null != actionMode) {
            actionMode.finish();
        }

        activity.supportInvalidateOptionsMenu();
    }

    public void showOverflowMenu(View anchor, final int id, Menu menu) {

        FileBrowserActivity ctx = activity;
        SupportMenuInflater inflater = new SupportMenuInflater(ctx);

        IndexedMenu menuBuilder = new IndexedMenu(ctx);
        inflater.inflate(id, menuBuilder);

        // let subscriber to filter/customize menu
        SelectionMode.SelectionCallbacks cb = holder.callback;
        if (null != cb) {
            cb.onCreateMenu(menuBuilder);
        }

        // hide all items that are not hidden in the parent menu
        for (MenuItem newItem : menuBuilder.items) {
            MenuItem origItem = menu.findItem(newItem.getItemId());
            if ((null != origItem) && !origItem.isVisible())
                continue;

            newItem.setVisible(false);
        }

        DirFragment.createActionPopup(ctx, id, menuBuilder, anchor, holder).showAtAnchorTracked(
                Gravity.END | Gravity.TOP,
                0, -anchor.getMeasuredHeight(), false);
    }

    public void setFileFilter(FileExtFilter fileFilter) {

        if (null == listener || !appliedOnceUris.contains(listener.getCurrentUri())) {
            this.fileFilter = fileFilter;
            if (null != listener) {
                saveFilterOption(fileFilter, listener.getCurrentUri());
            }
        }

        activity.supportInvalidateOptionsMenu();
    }

    public int getSelectionMenuRes() {
        // The callback's menu resource wins; without a callback the default selection toolbar menu
        // is used.
        if (null != callback)
            return callback.getMenuId();
        return R.menu.selection_toolbar;
    }

    @SuppressWarnings("deprecation")
    public void applyTranslucentStatusBar() {
        // Run through statusBarRunnable after an action mode ends.
        if (Build.VERSION.SDK_INT >= 21)
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.fc_status_bar_translucent));
    }


    /**
     * The callback's onMenuItemClicked handles the item and its result is returned; with no
     * callback the result is false.
     */
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
        SelectionMode.SelectionCallbacks a2 = this.callback;
        return a2 != null && a2.onMenuItemClicked(menuItem);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        actionMode = mode;
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(getSelectionMenuRes(), menu);

        actionMenu = new MenuBuilder(activity);
        inflater.inflate(getSelectionMenuRes(), actionMenu);

        activity.onActionModeToggled(true);
        if (canTintStatusBar() && Debug.assrt(statusBarRunnable != null)) {
            AppContext.mainHandler.removeCallbacks(statusBarRunnable);
        }

        return true;
    }


    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        this.actionMode = null;
        // The next action mode starts again without title decoration.
        freshMenu = true;


        SelectionMode.SelectionCallbacks a1 = this.callback;
        if (a1 != null) {
            if (!skipDestroyCallback) {
                a1.onSelectionModeDestroyed();
            }
            // The options menu is rebuilt only when a callback is set.
            activity.supportInvalidateOptionsMenu();
        }
        // Cleared on every destroy, so one skip covers only one destroy.
        skipDestroyCallback = false;

        activity.onActionModeToggled(false);
        actionMenu = null;
        if (canTintStatusBar() && Debug.assrt(statusBarRunnable != null)) {
            // The translucent color returns 500 ms later unless a new action mode starts first and
            // removes this callback.
            AppContext.mainHandler.postDelayed(statusBarRunnable, 500);
        }
    }

    /**
     * Each top-level icon is first tinted white with SRC_IN. On a fresh menu nothing more happens.
     * Later passes send the overflow items of a MenuBuilder, or every item of any other menu type,
     * through decorateMenuItem.
     */
    public final void prepareMenuItems(@NonNull Menu menu, boolean freshMenu, boolean icons) {
        // Only a MenuBuilder can show optional icons and list its non-action items.
        boolean tintNonActionItems = menu instanceof MenuBuilder;
        if(tintNonActionItems)
        {
            ((MenuBuilder)menu).setOptionalIconsVisible(icons);
        }

        for (int i = 0; i < menu.size(); ++i) {
            MenuItem item = menu.getItem(i);
            if(item.getIcon() != null)
                item.getIcon().mutate().setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN);
        }

        if (freshMenu)
            return;

        boolean isDark = ThemeUtils.isDarkTheme(activity);

        if (tintNonActionItems) {
            for (MenuItem item : ((MenuBuilder) menu).getNonActionItems()) {
                decorateMenuItem(item, isDark, icons);
            }
        } else {
            for (int i = 0; i < menu.size(); ++i) {
                MenuItem menuItem = menu.getItem(i);
                if (null == menuItem)
                    continue;

                decorateMenuItem(menuItem, isDark, icons);
            }
        }
    }

    public static void decorateMenuItem(@NonNull MenuItem menuItem, boolean isDarkTheme, boolean iconEnabled) {
        // With icons enabled, only the icon is tinted, in place. Otherwise the title becomes "*",
        // three spaces, then the title with every "*" removed, and the star is covered by the
        // tinted icon through a span; removing stars first keeps repeated calls from stacking
        // them. E.g. "Copy" becomes "*   Copy". Without an icon the title stays unchanged.
        if (iconEnabled) {
            tintIcon(menuItem, isDarkTheme);
            return;
        }

        String title = menuItem.getTitle().toString().replace("*", "").trim();
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append("*");
        sb.append("   ");
        sb.append(title);
        Drawable dr = tintIcon(menuItem, isDarkTheme);
        if (null != dr) {
            sb.setSpan(new CachedDrawableSpan(dr), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            menuItem.setTitle(sb);
        }
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        if (callback == null)
            return false;

        if (actionMode == null)
            return false;

        menu.clear();

        mode.getMenuInflater().inflate(getSelectionMenuRes(), menu);

        //setTitle is called after the menu items are inflated from xml
        actionMode.setTitle(actionTitle);

        callback.onCreateMenu(menu);

        updateOverflowMenu(menu);

        if (callback.showsMenuIcons()) {
            prepareMenuItems(menu, freshMenu, true);
        }

        // Cleared after prepareMenuItems, so only the first preparation skips decoration.
        freshMenu = false;
        return true;
    }

    @Override
    public void finish() {
        activity.supportInvalidateOptionsMenu();
    }

    @Override
    public void showError(int selectionCount, @Nullable String errorMessed) {
        this.selectionCount = selectionCount;
        if (selectionCount == 0) {
            if (null != actionMode) {
                actionMode.finish();

                return;
            }
        } else {
            if (errorMessed != null) {
                actionTitle = errorMessed;
            } else {
                actionTitle = "" + selectionCount;
            }
            if (null == actionMode) {
                activity.startSupportActionMode(this);
            } else {
                actionMode.invalidate();
            }
        }
    }

    // drops the breadcrumbs after the current location when the next one is among the given uris
    public void trimBreadcrumbs(Collection<Uri> uris) {
        FileBrowserActivity ctx = activity;
        if (ctx == null)
            throw new NullPointerException();

        if (uris == null)
            return;

        BreadCrumbs bc = ctx.findViewById(R.id.breadcrumbs);
        if (null == bc)
            return;

        List<LocationInfo> lis = bc.getLocationInfos();
        if (null == lis)
            return;

        int currentPath = lis.indexOf(ctx.currentLocationInfo);
        // With the current location last, there is no following crumb to drop.
        if (currentPath == lis.size() - 1)
            return;

        LocationInfo toRemove = lis.get(currentPath + 1);
        Uri uri = toRemove.uri;

        for (Uri target : uris) {
            if (IntentUtils.urisEqual(target, uri)) {
                // Keeps the crumbs before the next one; e.g. crumbs A, B, C with current A and B
                // among uris leave only A.
                lis = lis.subList(0, lis.indexOf(toRemove));

                bc.locationInfos = null;
                bc.updateBreadcrumbs(lis);
            }
        }
    }

    /**
     * Decides which visible items stay as action buttons and hides the rest behind an overflow
     * item taken from R.menu.custom_overflow. The slot count comes from ActionBarPolicy, replaced
     * by the remote "maxactions" value when that parses to 0 or more. Items that require a button
     * fill slots first, then items that request one; the rest, and anything past the limit, are
     * hidden and set hasHiddenItems.
     */
    public final void updateOverflowMenu(Menu menu) {
        //begin overflow handling
        FileBrowserActivity ctx = activity;
        SupportMenuInflater inflater = new SupportMenuInflater(ctx);
        ToolbarMenu menu2 = new IndexedMenu(ctx);
        inflater.inflate(R.menu.custom_overflow, menu2);
        MenuItem fakeOverflowItem = menu2.findItem(R.id.overflow);

        hasHiddenItems = false;
        overflowFull = false;


        int maxActionButtons = 0;

        if (menu instanceof MenuBuilder) {
            MenuBuilder mb = (MenuBuilder) menu;
            int maxActionButtonsDefault = ActionBarPolicy.get(ctx).getMaxActionButtons();

            // A missing, empty or unparseable value leaves -1, which keeps the policy default; "3"
            // would limit the bar to three slots.
            String overflowMax = RemoteConfig.getProperty("maxactions", null);
            int grapesMaxActions = -1;
            if (!TextUtils.isEmpty(overflowMax)) {
                try {
                    grapesMaxActions = Integer.parseInt(overflowMax);
                } catch (Throwable th) {
                    grapesMaxActions = -1;
                }
            }
            if (grapesMaxActions >= 0) {
                maxActionButtonsDefault = grapesMaxActions;
            }

            maxActionButtons = maxActionButtonsDefault;

            ArrayList<MenuItemImpl> visibleItems = mb.getVisibleItems();
            int nonActionItems = visibleItems.size();
            int requiresActionItems = 0;
            int requestsActionItems = 0;
            boolean hasItemsWithDefaultAction = false;
            boolean isOverflowHidden = false;

            // Counts visible items by the flags in the actionMenu copy; the overflow item itself
            // is left out of the count and sets isOverflowHidden.
            for (MenuItemImpl t : visibleItems) {
                if (t.getItemId() == fakeOverflowItem.getItemId()) {
                    --nonActionItems;
                    isOverflowHidden = true;
                    continue;
                }

                //find the corresponding MenuItem from our selection bar from the actionMenu
                MenuItemImpl selBarItm = (MenuItemImpl) actionMenu.findItem(t.getItemId());
                if (null == selBarItm)
                    continue;

                if (selBarItm.requiresActionButton())
                    ++requiresActionItems;
                else if (selBarItm.requestsActionButton())
                    ++requestsActionItems;
                else
                    hasItemsWithDefaultAction = true;
            }

            // With more items than slots, one slot is given up for the overflow button. If
            // required items already fill every slot, the count grows to match them. E.g. 5 slots
            // and 6 items leave 4; 5 slots, 8 items and 6 required give 6.
            if (nonActionItems > maxActionButtons) {
                if (nonActionItems == (maxActionButtons + 1))
                    --maxActionButtons;
                else {
                    if (requiresActionItems >= maxActionButtons)//all slots will be taken by the items that require action
                    {
                        maxActionButtons = requiresActionItems;
                    } else {
                        if (isOverflowHidden || hasItemsWithDefaultAction || (requiresActionItems + requestsActionItems) > maxActionButtons) {
                            --maxActionButtons;
                        }
                    }
                }
            }

        }
        //end overflow handling

        int actionButtonCount = 0;

        // First pass places only items that require an action button, in menu order; items with
        // neither flag are hidden, and once the limit is reached every later visible item is
        // hidden too.
        for (int i = 0, size = menu.size(); i < size; ++i) {
            MenuItem menuItem = menu.getItem(i);
            if (!(menuItem instanceof MenuItemImpl))
                continue;
            MenuItemImpl item = (MenuItemImpl) menuItem;
            if (item.requestsActionButton()) {
                continue;
            }
            if (!item.isVisible() || (fakeOverflowItem.getItemId() == item.getItemId()))
                continue;
            if (overflowFull) {
                item.setVisible(false);
                hasHiddenItems = true;
            } else if (item.requiresActionButton()) {
                if (++actionButtonCount >= maxActionButtons) {
                    overflowFull = true;
                }
            } else {
                item.setVisible(false);
                hasHiddenItems = true;
            }
        }

        Debug.assrt(fakeOverflowItem.getItemId() == R.id.overflow);


        // Second pass continues the same count with items that request a button, so required items
        // always claim slots before requested ones.
        for (int i = 0, size = menu.size(); i < size; ++i) {
            MenuItem menuItem = menu.getItem(i);
            if (!(menuItem instanceof MenuItemImpl))
                continue;
            MenuItemImpl item = (MenuItemImpl) menuItem;
            if (item.requiresActionButton()) {
                continue;
            }
            if (!item.isVisible() || (fakeOverflowItem.getItemId() == item.getItemId()))
                continue;
            if (overflowFull) {
                item.setVisible(false);
                hasHiddenItems = true;
            } else if (item.requestsActionButton()) {
                ++actionButtonCount;
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                if (actionButtonCount >= maxActionButtons) {
                    overflowFull = true;
                }
            } else {
                item.setVisible(false);
                hasHiddenItems = true;
            }
        }

        // An existing overflow item only has its visibility set. Otherwise a new one borrows the
        // action view of the custom_overflow item, and its click opens a popup: the callback's
        // overflow menu outside an action mode, the selection menu inside one.
        MenuItem menuItem_overflow = menu.findItem(R.id.overflow);
        if (menuItem_overflow != null) {
            menuItem_overflow.setVisible(hasHiddenItems);
        } else {
            // add the overflow item
            MenuItem overflowItem = menu.add(
                    Menu.NONE,
                    R.id.overflow,
                    Menu.NONE,
                    R.string.empty_string);
            overflowItem.setShowAsAction(
                    MenuItem.SHOW_AS_ACTION_IF_ROOM);

            View fakeOverflowView = fakeOverflowItem.getActionView();
            overflowItem.setActionView(fakeOverflowView);
            // Chosen when the item is built, and captured by the click listener.
            final int theme = actionMode == null ? callback.getOverflowMenuResId() : getSelectionMenuRes();
            fakeOverflowView.setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(
                                View v) {
                            showOverflowMenu(
                                    v,
                                    theme,
                                    menu);
                        }
                    });
        }

        // fakeOverflowItem was found by R.id.overflow, so this finds the item from the step above;
        // it also hides a newly added overflow item when nothing was hidden.
        MenuItem itemToFix = menu.findItem(fakeOverflowItem.getItemId());
        if (null != itemToFix) {
            itemToFix.setVisible(hasHiddenItems);
        } else if (hasHiddenItems) {
            final MenuItem overflowActionItem = fakeOverflowItem;
            itemToFix = menu.add(
                    Menu.NONE,
                    overflowActionItem.getItemId(),
                    Menu.NONE,
                    R.string.empty_string);
            itemToFix.setShowAsAction(
                    MenuItem.SHOW_AS_ACTION_IF_ROOM);

            View actionView = overflowActionItem.getActionView();
            itemToFix.setActionView(actionView);
            final int theme = actionMode == null ? callback.getOverflowMenuResId() : getSelectionMenuRes();
            actionView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(
                                View v) {
                            showOverflowMenu(v, theme, menu);
                        }
                    });
        }
        //end overflow handling
    }
}
