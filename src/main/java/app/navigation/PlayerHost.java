/*
 * The contract a screen that hosts browsing fragments must meet. It covers lifecycle and load
 * state, navigation to locations, entries and fragments, selection and long-press modes, the
 * search bar, toolbars, buttons and the bottom bar, and mode flags such as paste, copy, pick and
 * compact. FragmentHelper's helpers take it as a parameter. Three default methods derive their
 * answers from other members, so implementations override only the base query.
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

import app.filemng.support.InterstitialCounter;
import app.about.AccountOperations;
import app.fileitems.FileEntry;

import com.google.android.material.appbar.AppBarLayout;
import com.fenlerel.libfilemng.copypaste.PrivoViaManager;
import com.fenlerel.libfilemng.fragment.LocalSearchEditText;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.base.DirFragment;
import com.fenlerel.libfilemng.fragment.base.LongPressMode;
import com.fenlerel.libfilemng.musicplayer.CategoryTabs;
import com.fenlerel.libfilemng.musicplayer.MusicPlayerLogic;

import java.util.List;

/**
 * Any implementation must also implement ProgressHost and the new-account and interstitial-counter
 * listener interfaces.
 */
public interface PlayerHost
        extends ProgressHost, AccountOperations.NewAccountListener, InterstitialCounter.Listener
{
    boolean isAttached();
    /**
     * showImmediately is passed along with the new list of locations.
     */
    void setLocations(List<LocationInfo> locations, Fragment showImmediately);

    boolean isDestroyed();

    boolean isInActionMode();
    boolean isLoaded();


    MusicPlayerLogic getMusicPlayerLogic();

    /**
     * Only src is required; the destination, data type and args may be null.
     */
    void navigateTo(@Nullable Uri dstRestore,
                    @NonNull FileEntry src,
                    @Nullable String dataType,
                    @Nullable Bundle args);

    boolean isNavigating();

    AppBarLayout getAppBarLayout();

    TextView getPathLabel();

    public CategoryTabs getTabs();


    public boolean canNavigateUp();

    public void reload();

    public void showMessageDialog(String title, @Nullable String msg);

    public View getEmptyStateView();

    public void setColumnCount(int count);

    public void onSaveState(Bundle state);

    public boolean isSelectable();
    /**
     * entry must not be null.
     */
    public boolean isEntrySelected(@NonNull FileEntry entry);

    public View getFragmentView();

    public void setProgressVisible(boolean visible);
    public void setRefreshing(boolean refreshing);

    public Button getPositiveButton();
    public Button getNegativeButton();
    public LocalSearchEditText getSearchBar();
    public boolean isSearchOpen();
    public boolean isSearchEnabled();

    public boolean isPasteMode();
    public boolean isCopyMode();

    boolean isEditable();

    public PrivoViaManager getPrivoViaManager();

    public boolean isTablet();

    public LongPressMode getLongPress(FileEntry file);
    /**
     * Never null, unlike getLongPress, which has no such annotation.
     */
    @NonNull
    public LongPressMode getLongPressState();
    public void clearSelection();
    public void selectPosition(int position);
    public boolean isMultiSelectMode();

    public boolean isLocked();

    public int getViewModeIndex();

    public void hideKeyboard();
    public void showLoadError(Throwable e);

    /**
     * uri is required; scrollToUri and args may be null.
     */
    void openLocation(Uri uri, @Nullable Uri scrollToUri, @Nullable Bundle args);
    void openEntry(Uri forCurrentUri, FileEntry entry, String forceViewer, Bundle extras);
    void openFragment(Fragment fragment);
    void openBrowse();
    DirFragment getCurrentDirFragment();
    /** The fragment shown now; hosts that show only folders answer with their folder fragment. */
    default Fragment getCurrentFragment() {
        // A host that shows other fragments must override this, or callers will only ever see the
        // folder fragment.
        return getCurrentDirFragment();
    }
    void refreshUi();
    void refreshState();
    void invalidateToolbar();
    void updateSearchHint(String query, @Nullable String previousQuery);
    View getSearchLayout();
    TextView getSearchResultsView();
    boolean canBrowseArchives();
    /** Whether the music controller stays hidden here (e.g. in multi-window mode). */
    default boolean hidesMusicController() {
        // false unless a host overrides it.
        return false;
    }
    /** Whether archives open as folders here (the name the entries use). */
    default boolean canOpenArchives() {
        // Overriding canBrowseArchives alone changes both answers.
        return canBrowseArchives();
    }
    boolean isMusicPlayerEnabled();
    void setMoveCount(int count);
    void setContentFits(boolean fits);
    boolean isPickMode();
    Button getMoveButton();
    Button getDeleteButton();
    Button getActionButton();
    View getBottomToolbar();
    boolean supportsCloud();
    boolean isCompactMode();
    boolean isAdBackEnabled();
    boolean hasBottomBar();
    boolean handleShare(FileEntry entry);
    int getContentHeight();
    boolean consumeBack();
    boolean isApplyToDisabled();
    boolean canChangeViewMode();
    boolean isAccountOptionAvailable();
    boolean isAccountOptionEnabled();
    void setSearchVisible(boolean visible);
    void showRegisterDialog(String title, String message);
}
