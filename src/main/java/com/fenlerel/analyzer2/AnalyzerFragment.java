/*
 * Storage analyzer screen. onCreateView measures a sample card to find how many thumbnail columns
 * fit. It builds an AnalyzerLoader with that column count and width, and feeds each result to an
 * AnalyzerAdapter through LoaderManager. Once loading finishes, an analytics event with
 * per-category sizes and counts is sent, at most once per screen state. The root view's width is
 * capped at the tablet maximum and centered. The screen rebuilds itself with the same arguments
 * after an orientation change seen on layout, a two-pane panel opening or closing, or a container
 * that is not yet measured. Listeners are added in onResume and removed in onPause.
 */
package com.fenlerel.analyzer2;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import app.analyzer.AnalyzerState;
import app.analyzer.AnalyzerAdapter;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsFactory;
import com.fenlerel.libfilemng.FileBrowserActivity;
import com.fenlerel.android.ui.TwoPaneMaterialLayout;
import app.progress.StorageLocations;
import app.serial.util.StringUtils;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.base.BasicDirFragment;
import com.fenlerel.libfilemng.library.LibraryType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AnalyzerFragment extends BasicDirFragment implements SlidingPaneLayout.PanelSlideListener {
    /**
     * Minimum thumbnail width in pixels; the card's inner width divided by this gives the column
     * count.
     */
    public static final int MIN_THUMB_WIDTH = AppHooks.dpToPx(75.0F);

    /**
     * Last state delivered by the loader; a recreated view shows it instead of the loader's
     * initial result.
     */
    public AnalyzerState loadedData = null;
    /**
     * Width last applied by updateContentWidth; zero means none, and onPause resets it so the next
     * resume reapplies the width.
     */
    public int contentWidth = 0;

    public View cardLayout;

    public AnalyzerAdapter adapter;

    /**
     * Stays zero until onConfigurationChanged runs, which keeps the layout listener from
     * recreating on the first layout.
     */
    public int previousOrientation;
    public int orientation;

    public View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            postLayoutUpdate(AnalyzerFragment.this);

            // Recreates only after a real orientation change was recorded, then aligns
            // previousOrientation so later layouts do not recreate again.
            if (previousOrientation != orientation) {
                if (previousOrientation != 0) {
                    recreateFragment();
                    previousOrientation = orientation;
                }
            }
        }
    };

    /**
     * Keeps the analytics event to one send; it is saved as "catDataReportedOnce" and restored in
     * onCreateView.
     */
    public boolean catDataReported;

    // The analyzer shows no toolbar or overflow menu (onCreate turns the options menu off).

    public int getToolbarMenuId() {
        return 0;
    }

    public boolean hasMenu() {
        return false;
    }

    public int getOverflowMenuId() {
        return 0;
    }

    public void prepareMenu(Menu menu) {
    }

    public void onMenuClosed() {
    }

    @Override
    public void reloadOnResume() {
    }

    @Override
    public void refreshData() {
        // Delegates to onRefreshRequested, whose body is empty here.
        onRefreshRequested();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The old value is stored before the new one so the layout listener can see that the
        // orientation differs.
        previousOrientation = orientation;
        orientation = newConfig.orientation;
    }

    @Override
    public void onCreate(@Nullable Bundle state) {
        super.onCreate(state);

        if (state != null)
            return;

        setHasOptionsMenu(false);
    }

    @Nullable
    @Override
    @SuppressWarnings("WeakerAccess")
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        final View rootView = inflater.inflate(R.layout.analyzer2, container, false);
        cardLayout = rootView.findViewById(R.id.analyzer_card_rec_view_layout);
        orientation = StringUtils.getConfiguration().orientation;

        RecyclerView recyclerView = rootView.findViewById(R.id.cards_recycler_analyzer);

        // The container has not been measured, so columns cannot be computed; the view is skipped
        // and a rebuild is posted for after layout.
        if (container.getMeasuredWidth() == 0) {
            final AnalyzerFragment analyzerFragment = this;
            AppContext.HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    runRecreate(analyzerFragment);
                }
            });
            return null;
        }

        int maxWidth = container.getMeasuredWidth();
        // Caps the usable width at the tablet maximum, the same limit updateContentWidth uses.
        if (maxWidth > (int) getResources().getDimension(R.dimen.fc_settings_maximum_width_tablet)) {
            maxWidth = (int) getResources().getDimension(R.dimen.fc_settings_maximum_width_tablet);
        }

        // The exact width is what the card can occupy after removing the container and
        // RecyclerView horizontal paddings; the unspecified height lets the card take its natural
        // height.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(maxWidth -
                container.getPaddingLeft() - container.getPaddingRight() -
                recyclerView.getPaddingLeft() - recyclerView.getPaddingRight(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        View sample = inflater.inflate(R.layout.analyzer2_card_item, container, false);

        sample.measure(widthSpec, heightSpec);

        if (Debug.reportNonFatalIfNot(sample.getMeasuredWidth() == 0)) {
            getFragmentManager().popBackStack();
            return null;
        }

        // Example: a 360px sample with 16px side paddings leaves 328, and thumbnail paddings of
        // 8+8 leave 312. With MIN_THUMB_WIDTH at 150px that gives 312 / 150 = 2 columns, each
        // 156px wide.
        int cardWidth = sample.getMeasuredWidth()
                - sample.getPaddingLeft()
                - sample.getPaddingRight();
        View thumbsContainer = sample.findViewById(R.id.analyzer_thumbnails_recycler_view);
        cardWidth -= thumbsContainer.getPaddingLeft() + thumbsContainer.getPaddingRight();
        int numberOfCols = cardWidth / MIN_THUMB_WIDTH;
        if (Debug.reportNonFatalIfNot(numberOfCols == 0)) {
            getFragmentManager().popBackStack();
            return null;
        }
        int itemWidth = cardWidth / numberOfCols;
        final AnalyzerLoader loader = new AnalyzerLoader(getCurrentUri(), numberOfCols, itemWidth);

        // The adapter starts with cached results if this is a rebuild; otherwise it starts with
        // the new loader's initial state.
        AnalyzerState data = loadedData;
        if (data == null) {
            Debug.check(!loader.isStarted());
            data = loader.analysisResult;
        }
        adapter = new AnalyzerAdapter(data, this.container);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        if (state != null) {
            catDataReported = state.getBoolean("catDataReportedOnce");
        }

        // initLoader reuses a loader already registered under id 0, so onCreateLoader, and with it
        // the new loader, is used only when none exists.
        LoaderManager.getInstance(this).initLoader(0, null, new LoaderManager.LoaderCallbacks<AnalyzerState>() {
            @NonNull
            @Override
            public Loader<AnalyzerState> onCreateLoader(int id, @Nullable Bundle args) {
                return loader;
            }

            @Override
            public void onLoadFinished(@NonNull Loader<AnalyzerState> loader, AnalyzerState data) {
                // A null delivery is ignored, leaving the current data on screen.
                if (data != null) {
                    loadedData = data;

                    // Partial results still reach the adapter below; analytics and stopping the
                    // blink animation wait until loading is finished.
                    if (!data.isLoading) {
                        if (!catDataReported) {
                            AnalyticsEvent event = AnalyticsFactory.create("analyzer_categories_data");
                            event.put("storage", StorageLocations.isSdCard(data.rootUri.getPath()) ? "SD card" : "Internal Storage");

                            for (Map.Entry<LibraryType, Long> en : data.sizeByType.entrySet()) {
                                // Category sizes are keyed by enum name, and counts by the same
                                // name with "_files" appended.
                                event.put(en.getKey().name(), en.getValue());
                            }
                            for (Map.Entry<LibraryType, Integer> en : data.countByType.entrySet()) {
                                event.put(en.getKey().name() + "_files", en.getValue());
                            }
                            event.put("vault", data.vaultSize);
                            event.put("vault_files", data.cachedSize);
                            event.put("apk_files_size", data.apkSize);
                            event.put("apk_files_count", data.obbSize);
                            event.put("m3u_files", data.tempSize);
                            event.put("wpl_files", data.otherSize);
                            event.put("avi_files", data.trashSize);
                            event.put("other", data.getOtherSize());
                            // storageInfo end and start are sent as total and free space, or 0
                            // when storage info is missing.
                            event.put("storage_total", data.storageInfo != null ? data.storageInfo.end : 0);
                            event.put("storage_free", data.storageInfo != null ? data.storageInfo.start : 0);

                            event.send();
                            catDataReported = true;
                        }
                        // Stops the shared blinking used by skeleton placeholders once the final
                        // data arrives.
                        AnalyzerState.blinkAnimation.cancel();
                    }

                    // Every delivery replaces the adapter's data and redraws all rows.
                    adapter.data = data;
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onLoaderReset(@NonNull Loader<AnalyzerState> loader) {

            }
        });
        return rootView;
    }

    @Override
    public List<LocationInfo> getLocations() {
        final ArrayList<LocationInfo> list = new ArrayList<>();
        // A single breadcrumb named by the "storageName" argument; requireArguments throws if the
        // fragment has no arguments.
        final String storageName = this.requireArguments().getString("storageName");
        list.add(new LocationInfo(storageName, this.getCurrentUri()));
        return list;
    }

    public boolean hidesHeader() {
        return true;
    }

    public boolean showsFab() {
        return false;
    }

    public void onReloadRequested() {

    }

    @Nullable
    public String getScreenTag() {
        return "analyzer2.AnalyzerFragment";
    }

    public boolean isStandalone() {
        return true;
    }

    public void onRefreshRequested() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Activity activity = getActivity();
        if (activity == null)
            return;
        // On destroy, the activity's content container is given the theme's fc_background color,
        // if that view still exists.
        View scrollViewContainer = activity.findViewById(R.id.content_container);
        if (scrollViewContainer == null)
            return;
        TypedValue color = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.fc_background, color, true);
        scrollViewContainer.setBackgroundColor(color.data);
    }

    /**
     * Posted so the parent's measured width is read after the pending layout pass.
     */
    public static void postLayoutUpdate(final AnalyzerFragment af) {
        AppContext.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                View rootView = af.getView();
                if (rootView != null) {
                    af.updateContentWidth(rootView, ((ViewGroup) rootView.getParent()).getMeasuredWidth());
                }
            }
        });
    }

    /**
     * The layout params are changed only when the width differs from the last one applied.
     * Example: with a 840px maximum, a 1200px parent gives a centered 840px view and a 600px
     * parent gives MATCH_PARENT.
     */
    public final void updateContentWidth(@NonNull View rootView, int contentWidth) {
        // The cast requires the root view's parent to supply FrameLayout params.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        if (this.contentWidth == contentWidth)
            return;

        int maxContentWidth = (int) getResources().getDimension(R.dimen.fc_settings_maximum_width_tablet);
        if (contentWidth > maxContentWidth) {
            lp.width = (int) getResources().getDimension(R.dimen.fc_settings_maximum_width_tablet);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            this.contentWidth = contentWidth;
            rootView.setLayoutParams(lp);
        } else {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            this.contentWidth = contentWidth;
            rootView.setLayoutParams(lp);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with the removal in onPause, so the listener is active only while resumed.
        cardLayout.addOnLayoutChangeListener(layoutChangeListener);

        FileBrowserActivity homeActivity = (FileBrowserActivity) getActivity();
        TwoPaneMaterialLayout pane = getTwoPaneLayout(homeActivity);
        // Registering as a panel listener makes opening or closing the sliding pane rebuild the
        // screen.
        if (pane != null)
            pane.panelListeners.add(this);

        AppContext.HANDLER.post(() -> {
            View rootView = getView();
            if (rootView != null) {
                updateContentWidth(rootView, ((ViewGroup) rootView.getParent()).getMeasuredWidth());
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        cardLayout.removeOnLayoutChangeListener(layoutChangeListener);
        FileBrowserActivity homeActivity = (FileBrowserActivity) getActivity();
        TwoPaneMaterialLayout pane = getTwoPaneLayout(homeActivity);
        if (pane != null)
            pane.panelListeners.remove(this);
        contentWidth = 0;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putBoolean("catDataReportedOnce", catDataReported);
    }


    /** The two-pane layout of the activity, or null when the drawer is a DrawerLayout. */
    private static TwoPaneMaterialLayout getTwoPaneLayout(FileBrowserActivity activity) {
        if (activity == null || activity.drawerController == null)
            return null;
        return activity.drawerController.getTwoPaneLayout();
    }

    public final void recreateFragment() {
        // After state is saved, back-stack changes would throw, so the rebuild is skipped.
        if (getFragmentManager().isStateSaved())
            return;

        // Replaces this fragment with a fresh instance that has the same arguments, so the new one
        // measures columns for the current size.
        getFragmentManager().popBackStack();
        Fragment f = new AnalyzerFragment();
        f.setArguments(getArguments());
        container.openFragment(f);
    }

    @Override
    public void onPanelSlide(@NonNull View view, float v) {

    }

    @Override
    public void onPanelOpened(@NonNull View view) {
        recreateFragment();
    }

    @Override
    public void onPanelClosed(@NonNull View view) {
        recreateFragment();
    }

    /**
     * Static entry used by the Runnable posted from onCreateView when the container is not yet
     * measured.
     */
    public static void runRecreate(final AnalyzerFragment af) {
        af.recreateFragment();
    }
}
