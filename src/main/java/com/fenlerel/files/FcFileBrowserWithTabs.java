/*
 * Home-screen file browser activity that shows a tab fragment for the home Uri. It keeps the
 * collapsing app bar, breadcrumbs, storage chooser and analyzer spinner in step with whichever
 * fragment addFragments receives. Storage items come from loader 0, started in onStart;
 * onLoadFinished rebuilds homeEntries and tells tabsListener, and refreshContent and
 * refreshAllViews force that loader to reload. App bar expansion is tracked through an offset
 * listener, saved across recreation, and pinned expanded while a fragment other than the tabs or a
 * search is shown.
 */
package com.fenlerel.files;

import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.appcompat.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.fenlerel.android.ui.DebugAssert;
import app.ui.dialog2.RateDialog;
import com.fenlerel.android.ui.dialogs.RateFiveStarsDialog;
import com.fenlerel.config.api.AppConfigAccess;
import com.fenlerel.filemao.R;
import com.fenlerel.files.home.FcTabsFragment;
import com.fenlerel.files.home.HomeEntryF;
import com.fenlerel.files.home.HomeItem;
import com.fenlerel.files.home.StorageItemsLoader;
import app.filebrowser.navdrawer.DrawerNavigator;
import com.fenlerel.libfilemng.cryptography.SecureFileSession;
import com.fenlerel.libfilemng.fragment.base.BasicDirFragment;
import com.fenlerel.libfilemng.fragment.IFilesController;
import com.fenlerel.libfilemng.fragment.IFilesController.IFilesContainer;
import com.fenlerel.libfilemng.fragment.IFilesController.IFilesContainer.AnalyzerMode;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.secure.SecureModeLoginDialog;
import com.fenlerel.libfilemng.fragment.secure.SecureModeRegisterDialog;
import com.fenlerel.login.LoginServiceLocator;
import com.fenlerel.monetization.AppPromos;
import com.fenlerel.monetization.GaldeRelFragment;
import com.fenlerel.office.analytics.AnalyticsEvents;
import app.fileitems.FileEntry;
import app.inapp.googleplay.LicenseManager;
import com.fenlerel.tagmanager.TagManagerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * File browser Activity with a tabbed Home screen.
 */
public class FcFileBrowserWithTabs extends FcFileBrowserWithDrawer
        implements LoaderManager.LoaderCallbacks<List<HomeItem>> {

    private AppBarLayout appBarLayout;
    /**
     * Set when addFragments pins the app bar expanded; the next tabs or search fragment restores
     * expandedBeforeTabs once and then clears it.
     */
    private boolean pendingExpandedRestore;
    private boolean expandedBeforeTabs;
    /**
     * True only while the app bar offset is 0, that is, fully expanded; saved under
     * toolbar_expanded_key.
     */
    private boolean toolbarExpanded = true;
    /**
     * Items from the loader, preceded by one HomeEntryF when startNextPendingTask returned true at
     * load time; reload removes that entry.
     */
    public List<HomeItem> homeEntries = new ArrayList<>();
    private Toolbar innerToolbar;
    private TabLayout tabLayout;
    /**
     * Null until the background step in onCreateOptionsMenu finds promos enabled, so
     * updateGaldeRelItem does nothing before then.
     */
    private MenuItem galdeRelMenuItem;
    private int actionModeStatusBarColor;
    private int statusBarColor;
    private int primaryColor;
    private int actionModeBackgroundColor;
    /**
     * Told when homeEntries is rebuilt or shortened and when the breadcrumbs change; it may be
     * null.
     */
    public TabsListener tabsListener;

    public interface TabsListener {
        void onTabsChanged();

        void onEntriesChanged(List<LocationInfo> entries);
    }

    @Override
    public final Spinner getSortSpinner() {
        return (Spinner) findViewById(R.id.analyzer_mode_spinner);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().b(0);

        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        innerToolbar = (Toolbar) findViewById(R.id.inner_action_bar);
        tabLayout = (TabLayout) findViewById(R.id.tabs);

        // Restores the display options and app bar state written by onSaveInstanceState; a missing
        // expanded flag defaults to expanded.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("toolbar_display_options_key"))
                getSupportActionBar().setDisplayOptions(savedInstanceState.getInt("toolbar_display_options_key"));
            toolbarExpanded = savedInstanceState.getBoolean("toolbar_expanded_key", true);
            setAppBarExpanded(toolbarExpanded);
        }

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0)
                    toolbarExpanded = true;
                else
                    toolbarExpanded = false;
            }
        });

        // One TypedValue is reused, so each color is copied out right after its resolveAttribute
        // call, before the next call overwrites it.
        final TypedValue typedValue = new TypedValue();
        Resources.Theme theme = getTheme();

        theme.resolveAttribute(R.attr.actionModeStatusBarColor, typedValue, true);
        actionModeStatusBarColor = typedValue.data;

        theme.resolveAttribute(android.R.attr.statusBarColor, typedValue, true);
        statusBarColor = typedValue.data;

        theme.resolveAttribute(R.attr.colorPrimary, typedValue, true);
        primaryColor = typedValue.data;

        theme.resolveAttribute(R.attr.actionModeBackground, typedValue, true);
        actionModeBackgroundColor = typedValue.data;

        if (LicenseManager.premiumDebug) {
            findViewById(R.id.inner_action_bar).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public final boolean onLongClick(View v) {
                    LicenseManager.showPremiumDialog(FcFileBrowserWithTabs.this);
                    return true;
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Loader id 0 is the one runResumeChecks reloads, so it must be initialized here before
        // those calls.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.home_screen_menu, menu);

        // The promo item is looked up and shown in onPostExecute, on the main thread after the
        // background lookup, so it can appear after the menu is first drawn.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected final Void doInBackground(Void... params) {
                // blocking lookup off the main thread, the value is not used
                TagManagerUtils.getStringThreadBlocking("x");

                return null;
            }

            @Override
            protected final void onPostExecute(Void aVoid) {
                if (AppPromos.isEnabled()) {
                    galdeRelMenuItem = menu.findItem(R.id.menu_our_apps);
                    galdeRelMenuItem.setIcon(AppPromos.getIcon());
                    updateGaldeRelItem();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // Bolds the whole go-premium title; the loop stops at the first matching item.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getItemId() == R.id.menu_go_premium) {
                MenuItem item = menu.getItem(i);
                SpannableStringBuilder sb = new SpannableStringBuilder().append(item.getTitle());
                sb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, sb.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                item.setTitle(sb);
                break;
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Pops every back-stack entry, then hides the storage chooser and breadcrumbs.
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                handleBack(false);
                setBreadCrumbsVisible(false);
                return true;
            case R.id.menu_our_apps:
                if (DebugAssert.assertCondition(AppPromos.isEnabled())) {
                    GaldeRelFragment.start(this);
                    if (TagManagerUtils.parseBoolean(TagManagerUtils.getString("enable_our_apps_tracking"), false))
                        AnalyticsEvents.event("Our Apps - Icon Tapped").send();
                }
                return true;
            case R.id.menu_go_premium: {
                Uri uri = Uri.parse("go_premium://");
                openUri(uri, null, false, null, null, null);
                return true;
            }
            case R.id.menu_sign_in:
            case R.id.menu_my_account: {
                LoginServiceLocator.getLoginService(this).showLogin(false, false, null, 0);
                return true;
            }
            case R.id.menu_settings: {
                openUri(FileEntry.SETTINGS_URI, null, false, null, null, null);
                return true;
            }
            case R.id.menu_rate: {
                if (AppConfigAccess.shouldShowFiveStars())
                    new RateFiveStarsDialog(this).show();
                else
                    new RateDialog(this).show();
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    @Override
    public Loader<List<HomeItem>> onCreateLoader(int id, Bundle args) {
        return new StorageItemsLoader(this);
    }

    @Override
    protected final DrawerNavigator createDrawerSpec() {
        return null;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.file_browser_with_tabs;
    }

    @Override
    protected final Fragment createFragment(Uri initialUri) {
        if (FileEntry.HOME_URI.equals(initialUri))
            return new FcTabsFragment();

        return super.createFragment(initialUri);
    }

    /**
     * Search fragments show the storage chooser and breadcrumbs and hide the spinner; other
     * directory fragments hide both and show the spinner only while refreshing. For tabs or
     * search, the non-fixed scroll flags are set and a pending expansion is restored. For anything
     * else, the current expansion is saved, the bar is pinned expanded and its scroll flags are
     * cleared to 0. Example: if the bar is collapsed when such a fragment arrives,
     * expandedBeforeTabs becomes false and the bar expands; the next tabs or search fragment
     * collapses it again.
     */
    @Override
    public final void addFragments(List<LocationInfo> newBreadCrumbs, Fragment f) {
        boolean noNewFragment = false;
        if (f instanceof BasicDirFragment) {
            BasicDirFragment dirF = (BasicDirFragment) f;
            if (dirF.isSearchActive()) {
                handleBack(true);
                setBreadCrumbsVisible(true);
                setSpinnerVisible(false);
            } else {
                handleBack(false);
                setBreadCrumbsVisible(false);
                setSpinnerVisible(dirF.isRefreshing());
            }

            if (dirF.isSearchActive() || isTabsFragmentShown()) {
                setToolbarScrollFlags(false);
                if (pendingExpandedRestore)
                    setAppBarExpanded(expandedBeforeTabs);
                pendingExpandedRestore = false;
            } else
                noNewFragment = true;
        } else
            noNewFragment = true;

        if (noNewFragment) {
            pendingExpandedRestore = true;
            expandedBeforeTabs = toolbarExpanded;
            setAppBarExpanded(true);
            setToolbarScrollFlags(true);
        }

        // The base class runs after the toolbar state is set, and the listener and promo item are
        // updated after it.
        super.addFragments(newBreadCrumbs, f);
        if (tabsListener != null)
            tabsListener.onEntriesChanged(newBreadCrumbs);
        updateGaldeRelItem();
    }

    @Override
    protected final void updateBreadCrumbs(List<LocationInfo> bc) {
        super.updateBreadCrumbs(bc);
        // The title comes from the first breadcrumb only while the storage chooser is hidden, so
        // bc must not be empty then.
        if (((ViewGroup) findViewById(R.id.storage_chooser)).getVisibility() != View.VISIBLE)
            setTitle(bc.get(0).name);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the ones read back in onCreate.
        outState.putInt("toolbar_display_options_key", getSupportActionBar().getDisplayOptions());
        outState.putBoolean("toolbar_expanded_key", toolbarExpanded);
    }

    @Override
    public void onBackPressed() {
        handleBack(false);
        setBreadCrumbsVisible(false);
        super.onBackPressed();
    }

    /**
     * The storage chooser is visible only while a search is active.
     */
    private void handleBack(boolean searchActive) {
        ((ViewGroup) findViewById(R.id.storage_chooser)).setVisibility(searchActive ? View.VISIBLE : View.GONE);
    }

    private boolean isTabsFragmentShown() {
        final FragmentManager fm = getSupportFragmentManager();
        return fm.findFragmentById(R.id.content_container) instanceof FcTabsFragment;
    }

    /**
     * Rebuilds from scratch on each load, so repeated loads do not duplicate items.
     */
    @Override
    public final void onLoadFinished(Loader<List<HomeItem>> loader, List<HomeItem> entries) {
        homeEntries.clear();
        if (startNextPendingTask())
            homeEntries.add(new HomeEntryF());
        homeEntries.addAll(entries);
        if (tabsListener != null)
            tabsListener.onTabsChanged();
    }

    @Override
    public final void onLoaderReset(Loader<List<HomeItem>> loader) {
    }

    private void setSpinnerVisible(boolean visible) {
        getSortSpinner().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected final void onAnalyzerModeChanged(final AnalyzerMode mode) {
        Spinner sort = getSortSpinner();
        if (mode != null) {
            setBreadCrumbsVisible(false);
            sort.setVisibility(View.VISIBLE);

            if (sort.getOnItemClickListener() == null) {
                sort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public final void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                        // Spinner id 0 maps to Dir and 1 to Category; the content fragment must
                        // implement IFilesContainer, or the cast fails.
                        IFilesController.IFilesContainer fc = (IFilesContainer) getSupportFragmentManager().findFragmentById(R.id.content_container);
                        if (id == 0)
                            fc.setAnalyzerMode(AnalyzerMode.Dir);
                        else if (id == 1)
                            fc.setAnalyzerMode(AnalyzerMode.Category);
                        else
                            throw new IllegalArgumentException(String.valueOf(id));
                    }

                    @Override
                    public final void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }

            if (mode == AnalyzerMode.Dir)
                sort.setSelection(0);
            else if (mode == AnalyzerMode.Category)
                sort.setSelection(1);
            else
                throw new IllegalArgumentException(String.valueOf(mode));

            if (isSmallScreen())
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            // Breadcrumbs come back only if the storage chooser, shown during search, is visible.
            setBreadCrumbsVisible(((ViewGroup) findViewById(R.id.storage_chooser)).getVisibility() == View.VISIBLE);
            sort.setVisibility(View.GONE);
            sort.setOnItemSelectedListener(null);

            if (isSmallScreen())
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        getSupportActionBar().b((mode != null ? false : true));
    }

    @Override
    public final void onActionModeToggled(boolean enabled) {
        // Action mode uses its own background and status bar colors from the theme; leaving it
        // restores the primary and normal status bar colors.
        final int bgColor = enabled ? actionModeBackgroundColor : primaryColor;
        setViewBackground(findViewById(R.id.inner_action_bar), bgColor);
        setViewBackground(findViewById(R.id.tabs), bgColor);
        setViewBackground(getBreadCrumbs(), bgColor);
        // The window status bar color can only be set from API 21 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().setStatusBarColor(enabled ? actionModeStatusBarColor : statusBarColor);
    }

    private static void setViewBackground(View view, int color) {
        // Views absent from the current layout are skipped.
        if (view != null)
            view.setBackgroundColor(color);
    }

    @Override
    public final void showNotSupported() {
        // Acts only on the tabs home: the login dialog if secure-mode login is on, otherwise the
        // registration dialog.
        Fragment f = getFragment();
        if (f instanceof FcTabsFragment) {
            FcTabsFragment fcf = (FcTabsFragment) f;
            (SecureFileSession.isLoginModeOn() ? new SecureModeLoginDialog() : new SecureModeRegisterDialog()).show(fcf);
        }
    }

    @Override
    public final void refreshContent() {
        super.refreshContent();
        runResumeChecks();
    }

    /**
     * Marks loader 0's content as changed so the storage items load again; onStart must have run,
     * since getLoader gives null before initLoader.
     */
    public final void runResumeChecks() {
        Loader<List<HomeItem>> loader = getSupportLoaderManager().getLoader(0);
        loader.onContentChanged();
    }

    @Override
    public final boolean canGoUp() {
        // There is no up navigation from the tabs home.
        return !(getFragment() instanceof FcTabsFragment);
    }

    @Override
    public final void refreshAllViews() {
        super.refreshAllViews();

        runResumeChecks();
    }

    @Override
    public final void reload() {
        // remove from home entries
        int size = homeEntries.size();
        // Stops after the first HomeEntryF: removal shifts later items and size is not updated, so
        // the loop must not continue.
        for (int i = 0; i < size; i++) {
            if (homeEntries.get(i) instanceof HomeEntryF) {
                homeEntries.remove(i);
                if (tabsListener != null)
                    tabsListener.onTabsChanged();
                break;
            }
        }
    }

    private void setAppBarExpanded(boolean expanded) {
        // Does nothing while appBarLayout is still null.
        if (appBarLayout != null)
            appBarLayout.a(expanded, false, true);
    }

    private void setToolbarScrollFlags(boolean fixed) {
        // Below API 21 the scroll flags are left as they are; fixed writes 0, otherwise the
        // non-zero value is written.
        if (Build.VERSION.SDK_INT >= 21) {
            Toolbar tb = (Toolbar) findViewById(R.id.inner_action_bar);
            AppBarLayout.LayoutParams lp = (AppBarLayout.LayoutParams) tb.getLayoutParams();
            if (fixed) {
                lp.a_4 = 0;
            } else {
                lp.a_4 = 21;
            }
        }
    }

    private void updateGaldeRelItem() {
        // The promo item shows only while the tabs home fills the content container.
        if (galdeRelMenuItem != null)
            galdeRelMenuItem.setVisible(isTabsFragmentShown());
    }
}
