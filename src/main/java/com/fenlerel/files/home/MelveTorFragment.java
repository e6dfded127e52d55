/*
 * Shows the home screen of a file browser as a grid of tiles: an optional agitation card, storage
 * tiles, and shortcut and tool tiles that the user can reorder and pick. A loader supplies the
 * available tiles, and applyLoadedItems merges them with the order saved in the shared
 * "filebrowser_settings" preferences into the items list that the adapter displays. Dragging, the
 * edit dialog and the loader results all write the order back through saveItemOrder, so each later
 * load restores it. Loader, storage and chat registrations are made in onStart and undone in
 * onStop; the activity listener is added in onCreate and removed in onDestroy.
 */
package com.fenlerel.files.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.WindowDecorActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.main.home.items.AgitationItem;
import app.main.home.items.HomeAdapter;
import com.fenlerel.files.home.HomeItem;
import app.home.screen.ShortcutsLoader;
import app.main.home.items.HomeUtils;
import app.main.home.items.OpenAnalyzerRunnable;
import app.main.home.items.ShortcutItem;
import app.main.home.items.StorageItem;
import app.main.home.items.ToolItem;
import app.progress.StorageListener;
import app.progress.StorageLocations;
import app.resources2.UriOps;
import app.navigation.PlayerHost;
import app.filebrowser.navdrawer.DrawerNavigator;
import app.main.files.drawer.Rule;
import app.promo.GaldeRel;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.ui.common.DeviceUtils;
import app.util.DialogUtils;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsFactory;
import app.fileitems.FileEntry;
import app.main.ui.chat.ChatAware;
import app.chat.util.ChatUtils;
import agitation.card.AgitationBarFragment;
import app.tagmanager.RemoteConfig;
import app.inapp.googleplay.IntentUtils;

import com.fenlerel.analyzer2.AnalyzerFragment;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.converter.ConverterActivity;
import com.fenlerel.converter.ConverterOnboardingFragment;
import com.fenlerel.filemao.R;
import com.fenlerel.files.FcFileBrowserWithDrawer;
import com.fenlerel.http_server.PcftActivity;
import com.fenlerel.libfilemng.FileBrowserActivity;
import com.fenlerel.libfilemng.OpenFileUtils;
import com.fenlerel.libfilemng.StorageRootConvertOp;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.base.BasicDirFragment;
import com.fenlerel.libfilemng.fragment.chooser.ChooserMode;
import com.fenlerel.libfilemng.fragment.chooser.DirectoryChooserFragment;
import com.fenlerel.libfilemng.fragment.registration2.FeaturesCheck;
import com.fenlerel.libfilemng.library.LibraryType;
import com.fenlerel.libfilemng.vault.Vault;
import com.fenlerel.monetization.GaldeRelFragment;
import com.fenlerel.updatemanager.DirUpdateManager;
import com.fenlerel.util.sdenv.SdEnvironmentPoll;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The fragment is its own adapter container, loader callback, edit-dialog selection listener, file
 * chooser callback and storage listener, so every event that changes the tiles ends in reloadItems
 * or saveItemOrder on the same items list.
 */
public class MelveTorFragment extends BasicDirFragment
        implements AddHomeItemsDialog.SelectionListener, HomeAdapter.Container, LoaderManager.LoaderCallbacks,
        FileBrowserActivity.Listener,
        DirectoryChooserFragment.ChooserCallbacks, ChatAware, StorageListener {


    /**
     * Static and built from AppContext at class load, so the application context must exist before
     * this class is first touched; every static helper below reads and writes tile order through
     * it.
     */
    public static final SharedPreferences settings = AppContext.get().getSharedPreferences("filebrowser_settings", Context.MODE_MULTI_PROCESS);
    public RecyclerView containerView;

    /**
     * Set by the hosting activity's code and consumed once by runPendingAction after the next load
     * has filled the items.
     */
    public String pendingAction = null;
    /** The launcher showing this screen (set in onCreate). */
    public FcFileBrowserWithDrawer browser;
    /**
     * Reorders tiles live during a drag, persisting the new order on every move step, and rebinds
     * the whole list once when the drag ends.
     */
    public final ItemTouchHelper.Callback dragCallback = new ItemTouchHelper.Callback() {
        // Set by onMove so that clearView knows a reorder happened and does one full rebind when
        // the drag ends.
        private boolean moved = false;

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Haptic feedback fires each time the helper asks for flags, that is, when a drag can
            // start.
            recyclerView.performHapticFeedback(0);
            // Locked holders return a zero direction mask, so they can never be picked up; every
            // other holder gets the same drag directions.
            if (viewHolder instanceof HomeAdapter.LockedHolder) {
                return ItemTouchHelper.Callback.makeFlag(2, 0);
            }
            int dragFlags = 51;

            return ItemTouchHelper.Callback.makeFlag(2, dragFlags);
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            // Adapter positions index straight into items, because the adapter is built on this
            // same list.
            int fromPosition = source.getAdapterPosition();
            int toPosition = target.getAdapterPosition();

            HomeItem item = items.get(fromPosition);

            // Storage tiles get an adjusted target position. Example with 8 items, dragging from 1
            // to 4: 4 is even, not the last index, and 3 is not the source, so the tile lands at
            // 3.
            if (item instanceof StorageItem) {

                if (toPosition % 2 == 0 && toPosition != items.size() - 1 && toPosition != items.size() - 1) {
                    if (!(toPosition - 1 == fromPosition)) {
                        toPosition = toPosition - 1;
                    }
                }

                // Stops the adjustment above from producing a negative index.
                if (toPosition < 0) toPosition = 0;
            }


            // Remove then re-insert keeps items in step with notifyItemMoved, which tells the view
            // about the same single move.
            items.remove(fromPosition);
            items.add(toPosition, item);
            adapter.notifyItemMoved(fromPosition, toPosition);

            if (HomeUtils.debugEnabled) {
            }
            // Each step of a drag writes the whole order to preferences, so a process kill
            // mid-drag keeps the last step.
            saveItemOrder(items);

            moved = true;

            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int dir) {
        }

        @Override
        public boolean canDropOver(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder current, @NonNull RecyclerView.ViewHolder target) {
            // Only header, entry and footer holders accept a dragged tile; any other holder type
            // refuses the drop.
            return  target instanceof HomeAdapter.HeaderHolder
                    || target instanceof HomeAdapter.EntryHolder
                    || target instanceof HomeAdapter.FooterHolder;
        }

        @Override
        public void clearView(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // Rebinds only after a real move; a pickup without moving leaves the list alone.
            if (moved) {
                // RecyclerView throws IllegalStateException if asked to rebind while it is
                // computing a layout or scrolling; the rebind is skipped in that case and moved is
                // still reset.
                try {
                    adapter.notifyDataSetChanged();
                } catch (IllegalStateException ignored) {
                }
                moved = false;
            }
        }
    };

    /**
     * Writes shortcut and tool URIs as "savedItem0" through "savedItem(n-1)" plus
     * "savedItemsCount"; loadSavedItems reads keys only up to that count.
     */
    public static void saveItems(List<Uri> newItems) {
        // The linked set drops duplicate URIs and keeps first-seen order, so [a, b, a] is stored
        // as count 2 with a then b.
        HashSet<Uri> uniqueItems = new LinkedHashSet<>(newItems);
        SharedPreferences.Editor editor = settings.edit();
        int index = 0;
        editor.putInt("savedItemsCount", uniqueItems.size());
        for (Uri uri : uniqueItems) {
            String prefKey = "savedItem" + index++;
            editor.putString(prefKey, uri.toString());
        }
        editor.apply();
    }

    /**
     * Persists two things: the shortcut and tool order through saveItems, and each storage tile's
     * index under "savedStorageItem_" keys.
     */
    public static void saveItemOrder(List<HomeItem> items) {
        ArrayList<HomeItem> allowedItems = new ArrayList<>();
        HashMap<Uri, Integer> storageItemsPositions = new HashMap<>();
        // One counter covers shortcut, tool and storage tiles, while agitation items are skipped,
        // so saved indexes ignore the card. Example [Agitation, StorageA, ShortcutB, StorageC]
        // gives A=0, B=1, C=2, and savedItems holds only B.
        int index = -1;
        for (HomeItem item : items) {
            if (item instanceof ShortcutItem
                    || item instanceof ToolItem) {
                index++;
                allowedItems.add(item);
            } else if (item instanceof StorageItem) {
                index++;
                storageItemsPositions.put(item.uri, index);
            }
        }

        ArrayList<Uri> uris = new ArrayList<>(allowedItems.size());
        for (HomeItem allowed : allowedItems) {
            uris.add(allowed.uri);
        }
        saveItems(uris);

        // All old storage position keys are dropped first, so storages that no longer appear lose
        // their saved place and only current tiles keep one.
        SharedPreferences.Editor editor = settings.edit();
        final Map<String, ?> all = settings.getAll();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            if (entry.getKey().startsWith("savedStorageItem_")) {
                editor.remove(entry.getKey());
            }
        }

        // storageKey folds every DorleRia URI into one key, so those tiles share one saved
        // position.
        for (Uri uri : storageItemsPositions.keySet()) {
            editor.putInt("savedStorageItem_" + storageKey(uri), storageItemsPositions.get(uri));
        }
        editor.apply();
    }

    /**
     * Runs the launcher's requested action against the freshly loaded tiles; it is posted from
     * applyLoadedItems so the items are complete when it runs.
     */
    public final void runPendingAction() {
        String savedAction = new String(pendingAction);
        // Cleared before dispatch, so the action runs at most once even if a later load posts this
        // method again.
        pendingAction = null;
        if (savedAction.equals(FcFileBrowserWithDrawer.ACTION_GO_TO_INTERNAL_ANALYZER)) {
            for (HomeItem item : items) {
                // For the analyzer action, the analyzer opens only if a tile matches the internal
                // storage. Otherwise nothing happens, because the trash and bookmarks checks do not
                // match this action.
                if (item.uri != null && item.uri.equals(FileEntry.INTERNAL_STORAGE_URI)) {
                    PlayerHost host = browser;
                    openAnalyzer(item.uri, item.title, host, "Home");
                    return;
                }
            }

        }

        // Trash and bookmarks open only with premium active; otherwise the premium prompt for that
        // feature is shown instead.
        if (savedAction.equals(FcFileBrowserWithDrawer.ACTION_GO_TO_RECYCLE_BIN)) {
            if (!FeaturesCheck.isPremiumActive()) {
                FeaturesCheck.checkAndShowPremium(getActivity(), FeaturesCheck.TRASH_BIN);
            } else {
                browser.navigateTo(FileEntry.TRASH, null, null);
            }
        }

        if (savedAction.equals(FcFileBrowserWithDrawer.ACTION_GO_TO_FAVORITES)) {
            if (!FeaturesCheck.isPremiumActive()) {
                FeaturesCheck.checkAndShowPremium(getActivity(), FeaturesCheck.BOOKMARKS);
            } else {
                browser.navigateTo(FileEntry.BOOKMARKS, null, null);
            }
        }
    }

    /**
     * The single backing list shared with the adapter; every change to it must be followed by an
     * adapter notify call.
     */
    public final List<HomeItem> items = new ArrayList<>();
    public final HomeAdapter adapter = new HomeAdapter(items, this, this);

    public void refreshContent(List paths) {
        refreshData();
    }

    /**
     * Only a long click opens the storage analyzer; a plain click is ignored here and handled by
     * onItemClicked.
     */
    public void openItemAnalyzer(HomeItem item, boolean longClick) {

        if (!longClick) {
            return;
        }

        PlayerHost host = browser;
        openAnalyzer(item.uri, item.title, host, "Home");
    }

    /**
     * Opens the analyzer for a storage URI; the method goes on only when Debug.check passes for a
     * launcher host.
     */
    public static void openAnalyzer(final Uri uri, String title, PlayerHost host, String source) {
        if (!Debug.check(host instanceof FcFileBrowserWithDrawer)) {
            return;
        }

        // If the analyzer already shows this storage, with its first location name containing the
        // URI's first location name, only the drawer is refreshed instead of stacking another
        // analyzer.
        Fragment fragment = host.getCurrentFragment();

        if (fragment instanceof AnalyzerFragment && ((AnalyzerFragment) fragment).getLocationInfos().get(0).name
                .contains(UriOps.getLocationInfos(uri).get(0).name)) {
            if (Debug.check(host instanceof Rule)) {
                ((Rule) host).refreshDrawer();
            }
        } else {
            AnalyzerFragment analyzerFragment = new AnalyzerFragment();
            Bundle analyticBundle = new Bundle();

            // The analytics label depends only on whether the path is an SD card path; any other
            // path counts as internal storage.
            String storageLabel = null;
            if (StorageLocations.isSdCardPath(uri.getPath())) {
                storageLabel = "SD card";
            } else {
                storageLabel = "Internal Storage";
            }

            AnalyticsEvent analyticsEvent = AnalyticsFactory.create("analyzer_opened_from");

            analyticsEvent.addParam("storage", storageLabel);
            analyticsEvent.addParam("source", source);
            analyticsEvent.send();


            // The clearBackStack flag is set both on the wrapped folder URI and as a bundle
            // argument.
            Uri modifiedUri = IntentUtils.wrapFolderUri(IntentUtils.appendFlag(uri, "clearBackStack"));
            analyticBundle.putParcelable("folder_uri", modifiedUri);
            analyticBundle.putString("storageName", AppContext.get().getString(R.string.analyzer_title_prefix, title));
            analyticBundle.putBoolean("clearBackStack", true);

            analyzerFragment.setArguments(analyticBundle);
            // Posting to the main handler defers the fragment transaction until the current call
            // stack unwinds.
            AppContext.mainHandler.post(new OpenAnalyzerRunnable(host, analyzerFragment));
        }

    }

    /**
     * All DorleRia URIs map to one fixed preference key, while every other URI uses its full
     * string form.
     */
    public static String storageKey(final Uri uri) {
        if (UriOps.isDorleRiaUri(uri)) {
            return "ms_cloud_home_storage";
        } else {
            return uri.toString();
        }
    }

    /**
     * Returns null when no order was ever saved, which sends applyLoadedItems to the first-run
     * defaults; a saved count of 0 returns an empty array instead.
     */
    public static Uri[] loadSavedItems() {
        LinkedHashSet<Uri> savedItems = new LinkedHashSet<>();
        // The -1 default is the marker for "never saved", separate from an empty saved list.
        int savedItemsCount = settings.getInt("savedItemsCount", -1);
        if (savedItemsCount == -1) {
            return null;
        }
        for (int i = 0; i < savedItemsCount; ++i) {
            final String prefKey = "savedItem" + i;
            // DorleRia URIs are dropped on load, and the linked set removes duplicates while
            // keeping the stored order.
            Uri savedUri = Uri.parse(settings.getString(prefKey, null));
            if (!UriOps.isDorleRiaUri(savedUri)) {
                savedItems.add(savedUri);
            }
        }
        return savedItems.toArray(new Uri[savedItems.size()]);
    }

    /**
     * Applies the edit dialog's choice: unselected shortcut and tool tiles are removed, newly
     * selected ones are appended, and storage and agitation tiles are left alone.
     */
    @Override
    public void onItemsSelected(List<HomeItem> newItems) {
        HashSet<Uri> oldUris = new HashSet<>(items.size());
        for (HomeItem item : items) {
            oldUris.add(item.uri);
        }

        HashSet<Uri> newUris = new HashSet<>(newItems.size());
        for (HomeItem newItem : newItems) {
            newUris.add(newItem.uri);
        }

        int savedSize = items.size();


        // Marks removals first and deletes from the end, so earlier indexes stay valid. Example:
        // items [S1, T2, T3] with only T3 selected marks index 1, and the list becomes [S1, T3].
        boolean[] removeIndex = new boolean[savedSize];
        for (int i = 0; i < items.size(); ++i) {
            HomeItem item = items.get(i);
            boolean selected = newUris.contains(item.uri);
            removeIndex[i] = !selected && ((item instanceof ShortcutItem) || (item instanceof ToolItem));
        }
        for (int i = savedSize - 1; i >= 0; i--) {
            if (removeIndex[i]) {
                items.remove(i);
            }
        }

        // Only items whose URI was not already present are appended, so tiles that stay keep their
        // position.
        for (HomeItem item : newItems) {
            if (oldUris.contains(item.uri)) {
                continue;
            }
            items.add(item);
        }
        saveItemOrder(items);
        refreshData();
    }

    public void onSelectionChanged(int selectedCount) {
        refreshData();
    }

    /**
     * Removes only the first agitation item; the break stops the loop before the shortened list
     * can be indexed past its end.
     */
    @Override
    public void removeAgitationCard() {
        int index;
        int itemCount = items.size();

        for (index = 0; index < itemCount; index++) {
            HomeItem item = items.get(index);

            if (item instanceof AgitationItem) {
                items.remove(index);

                if (adapter != null) {
                    adapter.notifyItemRemoved(index);
                    adapter.notifyDataSetChanged();
                }

                break;
            }
        }
    }

    /**
     * The home screen reports a single location, the home entry, to the breadcrumb and location
     * code.
     */
    @Override
    public List<LocationInfo> getLocations() {
        ArrayList<LocationInfo> locationInfos = new ArrayList<>();
        LocationInfo home = new LocationInfo(AppContext.get().getString(R.string.home), FileEntry.HOME);
        locationInfos.add(home);
        return locationInfos;
    }

    /**
     * Registered only on tablet layouts, from onResume to onPause, to recompute the content width
     * on resize.
     */
    public View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        private int lastWidth;

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Fixed-width layouts never resize the content, so layout changes are ignored.
            if (VersionCompatibilityUtils.isFixedWidthLayout()) {
                return;
            }

            // Comparing with the last width skips height-only changes and repeated layout passes.
            if (lastWidth != getView().getMeasuredWidth()) {
                updateContentWidth(MelveTorFragment.this);
                lastWidth = getView().getMeasuredWidth();
            }
        }
    };

    public void onFragmentDetached() {
    }

    @Override
    public boolean isDragEnabled() {
        return true;
    }

    /**
     * Picker state is owned by the launcher, so this only forwards it.
     */
    @Override
    public void setPickerActive(boolean shouldPick) {
        browser.setPickerActive(shouldPick);
    }

    @Override
    public boolean isCompactLayout() {
        return true;
    }

    public void onDataChanged() {
        refreshData();
    }

    @Override
    public void onCancel() {

    }

    /**
     * Signals through Debug.check(false) and returns false without acting on the chosen entries.
     */
    @Override
    public boolean onEntriesChosen(FileEntry[] files) {
        Debug.check(false);
        return false;
    }

    @Override
    public boolean onDirectoryChosen(Uri uri) {
        Debug.check(false);
        return false;
    }

    /**
     * The span count resource can differ per configuration, so it is re-read and applied to the
     * existing layout manager.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        containerView = getView().findViewById(R.id.container_view);
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) containerView.getLayoutManager();
        // The cast above needs the layout manager installed in onCreateView to be a
        // StaggeredGridLayoutManager.
        int spanCount = getResources().getInteger(R.integer.fb_home_spanCount);
        layoutManager.setSpanCount(spanCount);
    }

    public boolean hasCustomMenu() {
        return false;
    }

    /**
     * Back is consumed only to dismiss a visible agitation bar; returning false lets the default
     * back handling run.
     */
    @Override
    public boolean onBackPressed() {
        FragmentActivity activity = getActivity();
        if (activity instanceof FcFileBrowserWithDrawer) {
            FcFileBrowserWithDrawer frag = (FcFileBrowserWithDrawer) activity;
            AgitationBarFragment agitationBar = frag.agitationBar;

            if (agitationBar != null) {
                if (agitationBar.activeItem != null) { // If agitationBar is visible
                    agitationBar.dismiss();
                    return true;
                }
            }
        }

        return false;
	}

    /**
     * Caps the content width at a fixed dimension. Example with a fixed width of 600 px: a 500 px
     * view gets match parent (-1), while an 800 px view gets exactly 600 px.
     */
    public static void updateContentWidth(MelveTorFragment melveTorFragment) {
        View dummySwipeRefreshLayout = melveTorFragment.getView().findViewById(R.id.dummy_swipe_refresh_layout);
        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) dummySwipeRefreshLayout.getLayoutParams();
        // Converted to int from the dimension resource, so a fractional pixel value is truncated.
        int newWidth = (int) AppContext.get().getResources().getDimension(R.dimen.fb_home_content_width_fixed);
        if (melveTorFragment.getView().getMeasuredWidth() < newWidth) {
            // Match parent
            layoutParams.width = -1;
        }
        else {
            // Fixed width
            layoutParams.width = newWidth;
        }
        dummySwipeRefreshLayout.setLayoutParams(layoutParams);
    }

    /**
     * Reloads only while attached and visible, so changes arriving in the background do not start
     * loads.
     */
    @Override
    public void onContentChanged() {
        if (isAdded() && isVisible()) {
            refreshData();
        }
    }

    /**
     * Requires a host activity that is both a FileBrowserActivity and an FcFileBrowserWithDrawer;
     * the casts throw ClassCastException for any other host.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment is not retained across configuration changes, so its fields are rebuilt
        // with each new instance.
        setRetainInstance(false);
        setHasOptionsMenu(true);


        // Registered here and removed in onDestroy, so the activity can call back for the
        // fragment's whole life.
        FileBrowserActivity act = (FileBrowserActivity) getActivity();
        act.listeners.add(this);
        // The home screen is shown by the launcher only.
        browser = (FcFileBrowserWithDrawer) act;

        if (DeviceUtils.needsSdPoll()) {
            // The observer is bound to this fragment's lifecycle, so SD card changes trigger
            // refreshContent only while the fragment is active.
            SdEnvironmentPoll.changes.observe(this, this::refreshContent);
        }
    }

    /**
     * Ignores the loader id and arguments; the only loader used is id 0.
     */
    @Override
    public Loader<List<HomeItem>> onCreateLoader(int arg0, Bundle arg1) {
        // The loader delivers its item list as an Object.
        return (Loader) new ShortcutsLoader();
    }

    /**
     * The "our apps" item is first shown or hidden from the current state, then updated again once
     * remote config has fetched.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.home_screen_menu, menu);

        MenuItem galdeRelItem = menu.findItem(R.id.menu_our_apps);
        galdeRelItem.setVisible(GaldeRel.isEnabled());

        // The callback only shows the item and sets its badge; it never hides an item that was
        // visible before the fetch.
        RemoteConfig.runAfterFetch(
                new Runnable() {
                    @Override
                    public void run() {
                        if (!GaldeRel.isEnabled()) {
                            return;
                        }

                        if (galdeRelItem != null) {
                            galdeRelItem.setIcon(GaldeRel.currentBadge);
                            galdeRelItem.setVisible(true);
                        }
                    }
                },
                getContext());
    }

    /**
     * Builds the tile grid with drag support; the adapter and items are fields, so the same list
     * survives view recreation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.home, container, false);

        containerView = root.findViewById(R.id.container_view);
        int spanCount = getResources().getInteger(R.integer.fb_home_spanCount);
        // Uses the same span count resource that onConfigurationChanged re-reads later.
        HomeLayoutManager layoutManager = new HomeLayoutManager(spanCount, OrientationHelper.VERTICAL);
        containerView.setLayoutManager(layoutManager);
        containerView.setAdapter(adapter);

        // Attaches dragCallback, which drives both reordering and order persistence.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(dragCallback);
        itemTouchHelper.attachToRecyclerView(containerView);

        // The swipe refresh wrapper is kept only for its layout width; disabling it turns off the
        // pull-to-refresh gesture.
        SwipeRefreshLayout tmpLayout = root.findViewById(R.id.dummy_swipe_refresh_layout);
        tmpLayout.setEnabled(false);

        return root;
    }

    /**
     * Undoes the listener registration from onCreate.
     */
    @Override
    public void onDestroy() {
        FileBrowserActivity act = (FileBrowserActivity) getActivity();
        act.listeners.remove(this);
        super.onDestroy();
    }

    /**
     * The loader result is cast back to a tile list, matching the raw loader returned by
     * onCreateLoader.
     */
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        applyLoadedItems((List<HomeItem>) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        adapter.notifyDataSetChanged();
    }

    /**
     * "Our apps" is always consumed, even if its Debug.check fails, while edit falls through to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_our_apps) {
            if (Debug.check(GaldeRel.isEnabled())) {
                GaldeRelFragment.launchGaldeRel(getActivity());

                // Log click on the item that opens the OurApps screen
                boolean trackGaldeRelIconEnabled = RemoteConfig.getBoolean("enable_our_apps_tracking", false);
                if (trackGaldeRelIconEnabled) {
                    AnalyticsFactory.create("our_apps_icon_tapped").send();
                }
            }

            return true;
        }
        if (item.getItemId() == R.id.menu_edit) {
            // The dialog gets the URIs of the current shortcut and tool tiles as its preselection;
            // the fragment implements its SelectionListener, whose onItemsSelected applies the
            // result.
            AddHomeItemsDialog d = new AddHomeItemsDialog();
            ArrayList<Uri> visibleItems = new ArrayList<>(items.size());
            for (HomeItem item1 : items) {
                if ((item1 instanceof ShortcutItem)
                        || (item1 instanceof ToolItem)) {
                    visibleItems.add(item1.uri);
                }
            }
            Bundle args = new Bundle();
            args.putParcelableArrayList("visibleItems", visibleItems);
            d.setArguments(args);
            d.show(getChildFragmentManager(), null);
        }
        // Also reached after opening the edit dialog, so the superclass still sees that menu item.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Matches the tablet-only registration in onResume, so the listener is never left attached
     * while paused.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (DialogUtils.isTabletLayout(getActivity(), false)) {
            getView().removeOnLayoutChangeListener(layoutChangeListener);
        }
    }

    /**
     * Each resume restores the menu navigation icon and action bar state, which other screens may
     * have changed.
     */
    @Override
    public void onResume() {
        super.onResume();

        GaldeRel.updateBadgeIcons();

        // The up indicator is set only for a WindowDecorActionBar, while the navigation icon is
        // always set on the launcher.
        browser.setNavigationIcon(R.drawable.ic_menu);
        if (getAppActivity().getSupportActionBar() instanceof WindowDecorActionBar) {
            getAppActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getAppActivity().getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu);
        }

        // Content width tracking is needed only on tablet layouts.
        if (DialogUtils.isTabletLayout(getActivity(), false)) {
            getView().addOnLayoutChangeListener(layoutChangeListener);
        }

        FragmentActivity a = getActivity();
        if (a instanceof FileBrowserActivity) {
            FileBrowserActivity act = (FileBrowserActivity) a;
            act.updateActionBar();
        }
    }

    /**
     * Starts loader 0 and the storage, folder-update and chat listeners; onStop undoes all of them
     * except the folder observer, which removes itself.
     */
    @Override
    public void onStart() {
        super.onStart();

        // initLoader reuses an existing loader 0 if there is one, otherwise it creates a
        // ShortcutsLoader through onCreateLoader.
        LoaderManager.getInstance(this).initLoader(0, null, this);
        StorageLocations.addListener(this);
        // The tiles hear of folder updates until the next stop, where the observer removes itself.
        DirUpdateManager.observeLifecycleOwner(this, adapter.updateListener);
        ChatUtils.register(this);
        
        // The backup is posted, not run inline, so it starts after onStart has returned.
        AppContext.mainHandler.post(() -> UriOps.getBackupOps().runBackup());
    }

    /**
     * Destroying loader 0 here means the next onStart builds a fresh loader and a fresh load.
     */
    @Override
    public void onStop() {
        super.onStop();

        StorageLocations.removeListener(this);
        ChatUtils.unregister(this);

        // Must come after the listener removals above, so nothing reloads into a loader that is
        // already gone.
        LoaderManager.getInstance(this).destroyLoader(0);
    }

    /**
     * Asks loader 0 to reload if it exists; otherwise it creates it, so a reload works even after
     * onStop destroyed it.
     */
    public void reloadItems() {
        Loader loader = LoaderManager.getInstance(this).getLoader(0);
        // Loader.onContentChanged forces a load when the loader is started and otherwise marks it
        // so it reloads on its next start.
        if (loader != null)
            loader.onContentChanged();
        else
            LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @Override
    public void refreshData() {
        reloadItems();
    }

    @Override
    public void reloadOnResume() {
        reloadItems();
    }

    /** Storages were mounted or removed: runs on the refresh thread, so the tiles reload on the main thread. */
    @Override
    public void onStorageChanged() {
        // isAdded is checked inside the posted task, because the fragment may have been detached
        // by the time it runs.
        AppContext.mainHandler.post(() -> {
            if (isAdded()) {
                reloadItems();
            }
        });
    }

    /**
     * Rebuilds items from the loader result: the agitation card first when shown, then shortcut
     * and tool tiles in saved order, then storage tiles placed at their saved positions, and
     * finally the order is saved again.
     */
    public void applyLoadedItems(List<HomeItem> loadedItems) {
        items.clear();

        FragmentActivity act = getActivity();
        // Defaults to showing the card when Debug.check fails for the launcher host.
        boolean showAgitation = true;
        if (Debug.check(act instanceof FcFileBrowserWithDrawer)) {
            showAgitation = AgitationBarFragment.isAgitationVisible(((FcFileBrowserWithDrawer) act).agitationBar);
        }

        if (showAgitation) {
            items.add(new AgitationItem());
        }

        // Set when a first-time insertion or the defaults change the order, so the new order gets
        // saved.
        boolean shouldChangeOrder = false;
        List<HomeItem> newItems = new ArrayList<>();
        List<HomeItem> savedItemsOnly = new ArrayList<>();
        // A null result means no order was ever saved, so the else branch builds default tiles.
        Uri[] savedItems = loadSavedItems();
        if (savedItems != null) {
            for (int i = 0; i < savedItems.length; ++i) {
                Uri uri = savedItems[i];
                // Each saved URI takes the first loaded tile with that URI; saved URIs with no
                // loaded tile are skipped.
                for (HomeItem item : loadedItems) {
                    if (item.uri.equals(uri)) {
                        newItems.add(item);
                        break;
                    }
                }
            }

            // One-time insertions: recent goes first, vault at index 1, then PC transfer is
            // appended, and convert is appended if not already there; each flag is set so it
            // happens once.
            if (!settings.getBoolean("recent_files_shown_once", false)) {
                for (HomeItem item : loadedItems) {
                    if (item.uri.equals(FileEntry.RECENT)) {
                        newItems.add(0, item);
                    }
                }
                settings.edit().putBoolean("recent_files_shown_once", true).apply();
                shouldChangeOrder = true;
            }

            // When the vault is disabled its flag is reset, so the vault tile is inserted again
            // the next time it is enabled.
            if (Vault.isEnabled()) {
                if (!settings.getBoolean("vault_shown_once", false)) {
                    for (HomeItem item : loadedItems) {
                        if (item.uri.equals(FileEntry.VAULT)) {
                            if (newItems.isEmpty()) {
                                newItems.add(item);
                            } else {
                                newItems.add(1, item);
                            }
                        }
                    }
                    settings.edit().putBoolean("vault_shown_once", true).apply();
                    shouldChangeOrder = true;
                }
            } else {
                settings.edit().putBoolean("vault_shown_once", false).apply();
            }

            // The PC transfer tile is appended at the end of the ordered list, unlike recent and
            // vault, which get fixed slots.
            if (!settings.getBoolean("PCFileTransferAndScreenShareShownOnce", false)) {
                for (HomeItem item : loadedItems) {
                    if (item.uri.equals(FileEntry.PC_TRANSFER)) {
                        newItems.add(item);
                    }
                }
                settings.edit().putBoolean("PCFileTransferAndScreenShareShownOnce", true).apply();
                shouldChangeOrder = true;
            }


            // Convert is added only if not already present, so a saved convert tile is not
            // doubled.
            if (!settings.getBoolean("CONVERT_SHOWN_ONCE", false)) {
                for (HomeItem item : loadedItems) {
                    if (item.uri.equals(FileEntry.CONVERT)) {
                        if (newItems.contains(item)) {
                            continue;
                        } else {
                            newItems.add(item);
                        }
                    }
                }
                settings.edit().putBoolean("CONVERT_SHOWN_ONCE", true).apply();
                shouldChangeOrder = true;
            }
        } else {
            // Default tiles: no storage, apk or archive items; on tablets also no downloads, trash or documents
            for (HomeItem item : loadedItems) {
                // Default rule: storage, apk and archive tiles are left out, and on tablets
                // downloads, trash and document tiles are also left out.
                boolean isStorageItem = item instanceof StorageItem;
                boolean isApk = item.uri.equals(LibraryType.apk.uri);
                if (!(isStorageItem || isApk || item.uri.equals(LibraryType.archive.uri))
                        && (!DeviceUtils.isTablet() || !(item.iconResId == R.drawable.h_downloads
                        || item.uri.equals(FileEntry.TRASH) || item.uri.equals(LibraryType.document.uri)))) {
                    newItems.add(item);
                }
            }

            // The defaults already include the tiles that the one-time flags would add, so those
            // flags are set here to stop them being added twice; CONVERT_SHOWN_ONCE is not set
            // here.
            settings.edit().putBoolean("PCFileTransferAndScreenShareShownOnce", true)
                    .putBoolean("vault_shown_once", true).putBoolean("recent_files_shown_once", true).apply();
            shouldChangeOrder = true;
        }

        // Saves here so that the next load finds the saved list with the new order.
        if (shouldChangeOrder) {
            saveItemOrder(newItems);
        }

        // Storage tiles are moved to the top once; after that they keep the positions saved by
        // dragging.
        boolean MOVE_STORAGE_TILES_UP_ONCE = settings.getBoolean("STORAGE_TILES_MOVED_TO_TOP_ONCE", false);

        // Despite its name, savedItemsOnly collects the loaded storage tiles, in loader order.
        for (HomeItem loadedItem : loadedItems) {
            boolean isManagerItem = loadedItem instanceof StorageItem;
            if (isManagerItem) {
                savedItemsOnly.add(loadedItem);
            }
        }
        items.addAll(newItems);

        // First time only: storage tiles go to the top after the card. Example: card shown,
        // storages [A, B], items [Card, X, Y] gives [Card, A, B, X, Y].
        if (!MOVE_STORAGE_TILES_UP_ONCE) {

            for (int i = 0; i < savedItemsOnly.size(); i++) {
                items.add(showAgitation ? i + 1 : i, savedItemsOnly.get(i));
            }

            saveItemOrder(items);
            settings.edit().putBoolean("STORAGE_TILES_MOVED_TO_TOP_ONCE", true).apply();
        } else {
            // Maps each saved position to the storage tile that will be inserted there.
            HashMap<Integer, HomeItem> storageItemsToBeInserted = new HashMap<>(savedItemsOnly.size());

            // Starts with every saved storage key; keys of present tiles are removed below, so
            // what remains belongs to storages that are gone.
            HashMap<String, Integer> lastDraggedStorageItems = new HashMap<>();
            Map<String, ?> preferencesMap = settings.getAll();
            for (Map.Entry<String, ?> entry : preferencesMap.entrySet()) {
                if (entry.getKey().startsWith("savedStorageItem_")) {
                    lastDraggedStorageItems.put(entry.getKey(), (Integer) entry.getValue());
                }
            }

            // Tiles with a saved position are moved from savedItemsOnly into the map, and i--
            // keeps the index on the element that shifted into slot i; what remains are storage
            // tiles with no saved place.
            for (int i = 0; i < savedItemsOnly.size(); i++) {
                HomeItem item = savedItemsOnly.get(i);
                Uri uri = item.uri;
                // storageKey is used for both reading and removal, so all DorleRia tiles share one
                // saved position.
                int lastDraggedPlace = settings.getInt("savedStorageItem_" + storageKey(uri), -1);
                lastDraggedStorageItems.remove("savedStorageItem_" + storageKey(item.uri));
                // A DorleRia tile with no saved position is placed at index 0 instead of with the
                // unsaved tiles.
                if (lastDraggedPlace == -1 && UriOps.isDorleRiaUri(item.uri)) {
                    lastDraggedPlace = 0;
                }
                if (lastDraggedPlace >= 0) {
                    // Clashing positions move forward. Example: two tiles both saved at 2 end up
                    // at 2 and 3.
                    while (storageItemsToBeInserted.containsKey(lastDraggedPlace)) {
                        lastDraggedPlace++;
                    }
                    storageItemsToBeInserted.put(lastDraggedPlace, item);
                    // Removing during the indexed loop is why i is decremented on the next line.
                    savedItemsOnly.remove(item);
                    i--;
                }
            }

            // Only one leftover position is used, the first one the HashMap yields, even if
            // several storages are gone.
            int toBeRemovedPosition = -1;
            if (!lastDraggedStorageItems.isEmpty()) {
                // The saved value is a position stored by saveItemOrder, read here as the gap to
                // close.
                toBeRemovedPosition = lastDraggedStorageItems.entrySet().iterator().next().getValue();
            }

            HashMap<Integer, HomeItem> upToDateTiles = new HashMap<>();

            // Shift saved positions that follow a storage tile which is no longer present
            int maxSavedStorageItemsPosition = storageItemsToBeInserted.keySet().isEmpty() ? -1 : Collections.max(storageItemsToBeInserted.keySet());
            // Positions after a removed storage move down by one to close its gap. Example: A=0,
            // gone G=1, B=2 gives B=1; positions at or before the gap are kept.
            if (toBeRemovedPosition != -1 && toBeRemovedPosition < maxSavedStorageItemsPosition) {
                for (Map.Entry<Integer, HomeItem> storageItemToBeInserted : storageItemsToBeInserted.entrySet()) {
                    int position = storageItemToBeInserted.getKey();
                    if (toBeRemovedPosition < position) {
                        upToDateTiles.put(position - 1, storageItemToBeInserted.getValue());
                    } else {
                        upToDateTiles.put(position, storageItemToBeInserted.getValue());
                    }
                }
                storageItemsToBeInserted = upToDateTiles;
            }


            // Sorting the positions makes inserts go in ascending order, so each saved index
            // counts the tiles placed before it.
            Object[] positions = storageItemsToBeInserted.keySet().toArray();
            Arrays.sort(positions);
            int lastPosition = -1;
            for (int i = 0; i < positions.length; i++) {
                int position = (int) positions[i];
                HomeItem itemToInsert = storageItemsToBeInserted.get(position);
                // Saved positions ignore the agitation card, so one is added when the card is
                // shown.
                position = showAgitation ? position + 1 : position;
                // Positions past the end are appended, and lastPosition records where each tile
                // actually landed.
                if (position > items.size()) {
                    items.add(itemToInsert);
                    lastPosition = items.size() - 1;
                } else {
                    items.add(position, itemToInsert);
                    lastPosition = position;
                }
            }

            // With no positioned storage tiles, the unsaved ones start at the top: index 0, or 1
            // when the card is shown, because of the increment before each insert.
            if (lastPosition == -1) {
                lastPosition = !showAgitation ? -1 : 0;
            }
            // Storage tiles without a saved place go right after the last placed storage tile, in
            // loader order.
            for (HomeItem itemToInsert : savedItemsOnly) {
                lastPosition++;
                if (lastPosition > items.size()) {
                    items.add(itemToInsert);
                } else {
                    items.add(lastPosition, itemToInsert);
                }
            }
            // Saving again records where the unsaved tiles ended up, so they keep these places
            // next time.
            saveItemOrder(items);
        }

        // One full rebind, because items was cleared and rebuilt.
        adapter.notifyDataSetChanged();
        // Posted so the pending action runs after this rebind, against the complete list.
        if (pendingAction != null) {
            AppContext.mainHandler.post(this::runPendingAction);
        }

        HomeUtils.logState();
    }

    /**
     * Navigation is logged for every click, agitation card included, before any filtering.
     */
    public void onItemClicked(HomeItem item) {
        boolean analyticsEnabled = true;
        DrawerNavigator.logNavigation(item.key, false, analyticsEnabled);

        if (item instanceof AgitationItem) {
            return;
        }

        // Bookmarks go on only when checkAndShowPremium returns true; otherwise the click stops
        // here.
        boolean isBookmarks = FileEntry.BOOKMARKS.equals(item.uri);
        if (isBookmarks) {
            if (!FeaturesCheck.checkAndShowPremium(getActivity(), FeaturesCheck.BOOKMARKS)) {
                return;
            }
        }

        Uri uri = item.uri;
        // A DorleRia URI with no path gets the signed-in user id appended; when nobody is signed
        // in it stays unchanged.
        if (UriOps.isDorleRiaUri(uri) && uri.getEncodedPath() == null) {
            if (AppContext.getLogin().isLoggedIn()) {
                uri = Uri.withAppendedPath(uri, AppContext.getLogin().getUserId());
            }
        }

        // The default root entry is replaced by the real default storage URI before navigating.
        if (uri.equals(FileEntry.DEFAULT_ROOT)) {
            uri = IntentUtils.getDefaultStorageUri();
        }

        // On API 23 and later, storage tiles open through StorageRootConvertOp; on older versions
        // they fall through to plain navigation below.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                && (item instanceof StorageItem)) {
            FileBrowserActivity activity = (FileBrowserActivity) getActivity();

            new StorageRootConvertOp(uri, activity).start(activity);
        } else {
            // Compared against item.uri, not the adjusted uri, so the PC transfer and convert
            // checks see the tile's own URI.
            if (FileEntry.PC_TRANSFER.equals(item.uri)) {
                startActivity(new Intent(getActivity(), PcftActivity.class));
                return;
            }

            if (FileEntry.CONVERT.equals(item.uri)) {
                // A remote flag can turn off conversion, in which case only the unavailable
                // message is shown.
                if (RemoteConfig.isFeatureEnabled("clientConvertDisabled")) {
                    OpenFileUtils.showConvertUnavailable(getActivity());
                    return;
                }

                AnalyticsEvent analyticsEvent = AnalyticsFactory.create("convert_file_tapped");
                analyticsEvent.addParam("source", "convert_from_home_tile");
                analyticsEvent.send();

                // First-time users see onboarding; otherwise a file chooser opens at home in
                // pick-file mode, and this fragment gets its callbacks.
                if (ConverterOnboardingFragment.shouldShowOnboarding()) {
                    new ConverterOnboardingFragment().showFromFragment(this);
                } else {
                    DirectoryChooserFragment
                            .newInstance(ChooserMode.PickFile, FileEntry.HOME)
                            .showFromFragment(this);
                }

                return;
            }

            // item.extra is passed along, so tiles can carry extra navigation data.
            browser.navigateTo(uri, null, item.extra);
        }
    }

    /**
     * Save callback from the chooser: it starts the conversion into the chosen folder and reports
     * the request as handled.
     */
    @Override
    public boolean onSaveRequested(Uri src, Uri dst, @Nullable FileEntry destFolder, String onConvertDstFileName, String extension, String msg) {
        // Returns true even when there is no destination folder, so the request counts as handled
        // without a conversion.
        if (!Debug.check(destFolder != null)) {
            return true;
        }

        // Only destFolder is passed on; src, dst, the file name, extension and message are not
        // used here.
        ConverterActivity.startConversion(destFolder, getAppActivity(), false);

        return true;
    }
}
