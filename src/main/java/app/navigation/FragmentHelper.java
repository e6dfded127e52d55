/*
 * Static helpers that take a PlayerHost. Nearly all give a fixed answer: the void ones leave host
 * untouched, the boolean queries return false except canGoBack, the view getters return null, the
 * column count is 0, and both long-press queries return Nothing. Only setSearchHint and
 * isToolbarVisible read the host, both through getSearchBar.
 */
package app.navigation;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.fileitems.FileEntry;

import com.google.android.material.appbar.AppBarLayout;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.libfilemng.fragment.LocalSearchEditText;
import com.fenlerel.libfilemng.fragment.base.LongPressMode;
import com.fenlerel.libfilemng.musicplayer.CategoryTabs;
import com.fenlerel.libfilemng.musicplayer.MusicPlayerLogic;

import java.util.List;

public final class FragmentHelper {
    /**
     * This and the other lifecycle and event hooks here never touch host.
     */
    public static void onPauseFragment(PlayerHost host) {
    }

    public static void onDestroyFragment(PlayerHost host) {
    }

    public static void onLocationsChanged(PlayerHost host, List locations, Fragment showImmediately) {

    }


    /**
     * Every argument is ignored; the only action is a Debug.check on false, reached by every call.
     */
    public static void onNavigate(@Nullable PlayerHost host, @NonNull Uri uri,
                                  @Nullable FileEntry src, @Nullable String dataType,
                                  Bundle bundleArgs) {
        Debug.check(false);
    }

    public static boolean canOpenEntry(@NonNull PlayerHost host, FileEntry entry) {
        return false;
    }

    public static boolean isSearchMode(PlayerHost host){return false;}

    public static void setSelectionActive(PlayerHost host, boolean active) {

    }

    public static void onSearchClosed(PlayerHost host) {
    }

    public static void setSearchHint(PlayerHost host, @Nullable String originalText, String defaultHint) {
        // The bar gets originalText, and defaultHint is never read. A null originalText therefore
        // leaves the bar with no hint.
        if (host.getSearchBar() != null)
            host.getSearchBar().setHint(originalText);
    }



    public static boolean isBackEnabled(PlayerHost host) {
        return false;
    }

    public static boolean isNavigationVisible(PlayerHost host) {
        return false;
    }

    public static void setSearchVisible(PlayerHost host, boolean visible) {

    }

    public static void onNewSearch(PlayerHost host) {

    }

    public static boolean isMultiSelect(PlayerHost host) {
        return false;
    }

    public static void onRestoreState(PlayerHost host, Bundle state) {

    }

    /**
     * The only boolean query here that answers true, so callers are always told that back
     * navigation is possible.
     */
    public static boolean canGoBack(PlayerHost host) {
        return true;
    }


    public static boolean isEmpty(PlayerHost host) {
        return false;
    }

    public static boolean hasFooter(PlayerHost host) {
        return false;
    }

    public static void onTabReselected(PlayerHost host, int position) {
    }

    public static void onTabSelected(PlayerHost host, int position) {
    }



    public static boolean isDetached(PlayerHost host) {
        return false;
    }

    public static boolean isPaused(PlayerHost host) {
        return false;
    }

    public static boolean isRefreshing(PlayerHost host) {
        return false;
    }

    public static void onLoadError(PlayerHost host, Throwable e) {

    }

    public static boolean hasPendingNavigation(PlayerHost host) {
        return false;
    }

    public static boolean isScrolling(PlayerHost host) {
        return false;
    }

    /**
     * These getters return null for every host, and getColumnCount returns 0, so callers must cope
     * with absent views.
     */
    public static AppBarLayout getAppBar(PlayerHost host) { return null; }
    public static CategoryTabs getCategoryTabs(PlayerHost host) { return null; }
    public static Button getPrimaryButton(PlayerHost host) { return null; }
    public static Button getSecondaryButton(PlayerHost host) { return null; }
    public static int getColumnCount(PlayerHost host) { return 0; }

    /**
     * Never null, as the annotation promises, because the answer is fixed to Nothing.
     */
    @NonNull
    public static LongPressMode getLongPressMode(PlayerHost host) {
        return LongPressMode.Nothing;
    }
    /**
     * The entry is ignored; the answer matches getLongPressMode.
     */
    public static LongPressMode getLongPressModeFor(PlayerHost host, FileEntry entry) {
        return LongPressMode.Nothing;
    }

    public static MusicPlayerLogic getMusicPlayer(PlayerHost host) { return null; }

    public static View getContentView(PlayerHost host) { return null; }

    public static LocalSearchEditText getSearchView(PlayerHost host) { return null; }

    public static View getEmptyView(PlayerHost host) { return null; }

    public static boolean isActionModeActive(PlayerHost host) { return false; }

    public static TextView getPathView(PlayerHost host) { return null; }

    public static boolean isPathEditable(PlayerHost host) { return false; }
    public static boolean isToolbarVisible(PlayerHost host) {
        // The toolbar counts as visible only while the search bar exists and is VISIBLE. INVISIBLE
        // and GONE both count as hidden.
        View searchBar = host.getSearchBar();
        return searchBar != null && searchBar.getVisibility() == View.VISIBLE;
    }


}
