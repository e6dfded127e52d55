package com.fenlerel.libfilemng.fragment.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.fenlerel.android.ads.AdLogic;
import com.fenlerel.android.ads.AdLogicFactory;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.android.ui.FcBottomDorbeNixActivity;
import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.android.ui.tworowsmenu.PopupMenuMSTwoRowsToolbar;
import com.fenlerel.android.ui.tworowsmenu.TwoRowMenuHelper;
import com.fenlerel.files.FcFileBrowserWithDrawer;
import com.fenlerel.libfilemng.FileBrowserActivity;
import com.fenlerel.libfilemng.OpenWithActivity;
import com.fenlerel.libfilemng.copypaste.PrivoViaManager;
import com.fenlerel.libfilemng.copypaste.PasteArgs;
import com.fenlerel.libfilemng.entry.BaseEntry;
import com.fenlerel.libfilemng.entry.DocumentFileEntry;
import com.fenlerel.libfilemng.entry.FileListEntry;
import com.fenlerel.libfilemng.entry.NativeAdGridEntry;
import com.fenlerel.libfilemng.entry.NativeAdListEntry;
import com.fenlerel.libfilemng.entry.NoIntentEntry;
import com.fenlerel.libfilemng.entry.SubheaderListGridEntry;
import com.fenlerel.libfilemng.entry.TrashFileEntry;
import com.fenlerel.libfilemng.filters.FileExtFilter;
import com.fenlerel.libfilemng.fragment.LocalSearchEditText;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.VaultLoginFullScreenDialog;
import com.fenlerel.libfilemng.fragment.archive.rar.RarDirFragment;
import com.fenlerel.libfilemng.fragment.archive.zip.ZipDirFragment;
import com.fenlerel.libfilemng.fragment.chats.ChatsFragment;
import com.fenlerel.libfilemng.fragment.chooser.ChooserArgs;
import com.fenlerel.libfilemng.fragment.chooser.ChooserMode;
import com.fenlerel.libfilemng.fragment.chooser.DirectoryChooserFragment;
import com.fenlerel.libfilemng.fragment.deepsearch.DeepSearchFragment;
import com.fenlerel.libfilemng.fragment.dialog.NameDialogFragment;
import com.fenlerel.libfilemng.fragment.dialog.TransactionDialogFragment;
import com.fenlerel.libfilemng.fragment.registration2.FeaturesCheck;
import com.fenlerel.libfilemng.fragment.versions.VersionsFragment;
import com.fenlerel.libfilemng.library.LibraryType;
import com.fenlerel.libfilemng.musicplayer.MusicPlayerLogic;
import com.fenlerel.libfilemng.musicplayer.MusicService;
import com.fenlerel.libfilemng.musicplayer.Song;
import com.fenlerel.libfilemng.safpermrequest.FolderAndEntriesSafOp;
import com.fenlerel.libfilemng.safpermrequest.SafRequestOp;
import com.fenlerel.libfilemng.safpermrequest.SafStatus;
import com.fenlerel.libfilemng.vault.VAsyncKeygen;
import com.fenlerel.libfilemng.vault.Vault;
import app.vault.VaultManager;
import com.fenlerel.monetization.MonetizationUtils;
import com.fenlerel.office.FileSaver;
import app.fileitems.FileEntry;
import com.fenlerel.util.net.BaseNetworkUtils;
import com.fenlerel.jalbenex_converter.JalbenexConverterActivity;

import app.storage.saf.SafHelper;
import archive.ArchiveUtils;
import com.fenlerel.libfilemng.fragment.dialog.DialogFragmentFactory;

import app.core.AdPromo;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.ui.common.DeviceUtils;
import app.ui.common.GenericMotionRecyclerView;
import app.ui.common.SwipeRefreshScrollListener;
import app.menu.tworow.MenuActionListener;
import app.ui.widget.menu.ToolbarMenu;
import app.ui.widget.menu.IndexedMenu;
import com.fenlerel.connect.BroadcastHelper;
import com.fenlerel.updatemanager.DirUpdateManager;
import app.tagmanager.RemoteConfig;
import com.fenlerel.config.api.AppConfig;
import app.media.server.MediaProxy;
import com.fenlerel.libfilemng.OpenFileUtils;
import app.common.EntrySource;
import app.resources2.BrowserMenuController;
import com.fenlerel.libfilemng.PathCallback;
import app.resources2.FileOpenParams;
import app.resources2.PendingOpActivity;
import com.fenlerel.filemao.R;
import app.resources2.ThemeUtils;
import app.resources2.UriOps;
import app.bookmarks.BookmarkUtils;
import app.core.filemng.features.Features;
import app.navigation.SelectionMode;
import app.navigation.FragmentFactory;
import app.navigation.ActivityLauncher;
import app.navigation.DirectoryView;
import app.navigation.PlayerHost;
import app.core.filemng.fragment.CustomHeaderFragment;
import app.core.filemng.fragment.DefaultsHelper;
import app.navigation.MenuHandler;
import app.core.filemng.fragment.FileBrowserController;
import com.fenlerel.libfilemng.fragment.archive.rar.RarArchiveLoader;
import app.browser.grid.DirLoadResult;
import androidx.recyclerview.widget.DividerItemDecoration;
import app.browser.grid.ItemSelectionSetter;
import app.navigation.Marker;
import app.browser.grid.EntryListener;
import app.browser.grid.BaseLibraryLoader;
import app.browser.grid.LoadParams;
import app.browser.grid.GridItemOffsetDecoration;
import app.core.filemng.fragment.base.ReportErrorListener;
import app.core.filemng.fragment.base.ShareInfoPost;
import app.browser.grid.LastItemDivider;
import app.deepsearch.loader.RecursiveSearchLoader;
import app.versions.VaultOnboardingDialog;
import app.player.ui.MusicControllerView;
import app.filemng.support.DeleteAdRunnable;
import app.filemng.support.FileFilters;
import app.paste.task.PasteCallback;
import app.paste.PasteTask;
import com.fenlerel.util.FileUtils;
import storage.StorageUtils;
import app.inapp.googleplay.LicenseManager;
import app.async.AsyncTaskBase;
import app.about.AccountEntryUtils;
import app.about.AppHelper;
import com.fenlerel.office.FileClipboard;
import app.about.Restrictions;
import app.analytics.FirebaseAnalyticsHelper;
import app.analytics.FirebaseEvent;
import app.core.util.chat.ChatHelper;
import app.util.BooleanHolder;
import app.util.DialogUtils;
import androidx.core.util.ObjectsCompat;
import app.dorbenix.PopupMenu;
import app.analytics2.AnalyticsHelper;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implementing all these callback interfaces lets the loader, adapter, selection mode, menu
 * handler, folder chooser, name dialogs and paste manager call back into this one object.
 * Subclasses must provide createLoader and createFolder.
 */
public abstract class DirFragment extends BasicDirFragment
        implements
            EntryListener,
            DirectoryView.Callbacks,
            SelectionMode.SelectionCallbacks,
            FileBrowserController,
            PasteCallback,
            DirectoryChooserFragment.ChooserCallbacks,
            MenuHandler.Callback,
            BaseLibraryLoader.Listener,
            NameDialogFragment.NameDialogListener,
            ActivityLauncher,
            Marker
{
    /**
     * Holds the vault snackbar built by showVaultSnackbar, so that onDetach can dismiss it when
     * the fragment leaves its activity.
     */
    public Snackbar snackbar;
    /**
     * Kept so setLayoutMode and the empty-result branch of applyLoadResult can remove the list
     * divider before the layout changes; without the removal, each mode switch would stack another
     * divider on the RecyclerView.
     */
    public RecyclerView.ItemDecoration listDecoration;
    /**
     * The grid spacing decoration that applyGridPadding added most recently; setLayoutMode removes
     * it before adding a new one, so switching between grid and list never leaves two spacings
     * applied.
     */
    public RecyclerView.ItemDecoration gridDecoration;
    /**
     * Set when the menu_sort branch of onMenuItemClicked opens the view options popup; that branch
     * asserts it is null first. After each load, applyLoadResult re-initializes the selection of
     * its ribbon item adapters.
     */
    @Nullable
    public ViewOptionsDialog viewOptionsDialog;
    /**
     * Created on the first onEntriesReady in list mode and reused on later loads, so the first
     * list ad keeps the same entry object; the second list ad is built anew on each load.
     */
    public NativeAdListEntry nativeAdListEntry;
    public NativeAdGridEntry nativeAdGridEntry;
    /**
     * The host activity when it implements AdLogic.AdHost (assigned in onCreate), otherwise null;
     * canHandleBack checks for null before using it.
     */
    public AdLogic.AdHost adHost;
    /**
     * Created in onActivityCreated. Most methods call getLoaderController() without a null check
     * and so expect to run after that point; setSort is the one that checks.
     */
    public BaseLibraryLoader loaderController;
    @Nullable
    public DirViewMode fallbackViewMode;
    /**
     * Uris of the selection restored in onCreate. getInitialUris returns them until the next
     * applyLoadResult sets the field back to null.
     */
    public Set<Uri> selectionUris;
    public GenericMotionRecyclerView recyclerView;
    public ItemSelectionSetter adapter;
    /**
     * The result of findViewById for empty_view, which can be null; only the empty-result branch
     * of applyLoadResult checks for that.
     */
    public View emptyView;
    public TextView emptyMessageView;
    public View errorDetailsView;
    public Button errorButton;
    public FileExtFilter fileFilter;
    public SelectionMode selectionController;
    public MenuHandler menuListener;
    public View searchBarView;
    public TextView searchPromptView;
    public View loadingView;
    /**
     * Uris waiting for a target folder. pickTargetFolder sets them, MoveOp may convert them to SAF
     * form, onDirectoryChosen uses them, moveToVault takes them before the selection, and onCancel
     * or the end of onDirectoryChosen clears them.
     */
    public Uri[] pendingUris;
    /**
     * Used by the UnzipMultiple mode: each key is an entry uri and its value a one-element array
     * with the same uri. It is saved under the keys' string forms and parsed back with Uri.parse
     * in onCreate.
     */
    public Map<Uri, Uri[]> pendingUriMap;
    /**
     * The folder uri that MoveOp.execute2 stores before it opens the chooser; onDirectoryChosen
     * passes it as the source folder of the clipboard for Move and CopyTo.
     */
    public Uri convertedUri;
    /**
     * Chooses the branch onDirectoryChosen takes once the folder chooser returns; it is saved
     * under the key "operation".
     */
    public ChooserMode chooserMode;
    /**
     * Archive uri built by unzipEntry, extracted by the Unzip branch of onDirectoryChosen into the
     * chosen folder.
     */
    public Uri zipUriToExtract;
    /**
     * One-shot flags that onStart passes to the loader's setTarget and then resets to false; they
     * come from arguments or saved state in onCreate.
     */
    public boolean openContextMenuOnStart;
    public boolean contextMenuRestore;
    public boolean highlightOnScroll;
    /**
     * When true, getInitialUri returns the vault root, the new-folder item first asks
     * Vault.canMoveFiles, sharing logs a vault event, and a successful paste does not show the
     * vault snackbar.
     */
    public boolean vaultMode;
    public ViewGroup overflowContainer;
    /**
     * Entry whose context popup is open; the popup's dismiss listener sets it back to null, and
     * onConfigurationChanged reads it to reopen the popup after the layout changes.
     */
    public FileEntry contextEntry;
    /**
     * Whether the items waiting for an operation include a directory; passed on to the chooser
     * args, the clipboard and the cut operation.
     */
    public boolean targetIsDirectory;
    public SwipeRefreshLayout swipeRefresh;
    public PopupMenu contextPopup;
    public View rootView;
    /**
     * Starts as Loading. Many methods check viewMode.isValid before they touch adapter rows or the
     * layout manager, so a mode for which isValid is false means no rows are shown.
     */
    public DirViewMode viewMode = DirViewMode.Loading;
    public DirSort sortMode = DirSort.Name;
    public boolean sortReverse = false;
    public DirectoryView browserCallbacks = null;
    /**
     * Never null; starts as the shared EMPTY selection, and applyLoadResult replaces it with the
     * selection carried by each load result.
     */
    @NonNull
    public DirSelection selection = DirSelection.EMPTY;
    /**
     * Set by onMenuItemSelected for the entry whose menu was used; onNameConfirmed compresses from
     * it, and RenameOp reads it and clears it.
     */
    public FileEntry menuEntry = null;
    /**
     * RenameOp needs this to be non-null and clears it after starting the rename; it is saved as
     * "context_entry".
     */
    public Uri contextEntryUri = null;
    public boolean selectCentered = false;
    /**
     * Target to scroll to on the next start; onStart hands it to the loader and clears it, and
     * onStop fills it again from the first visible row.
     */
    public Uri scrollToUri = null;
    /**
     * Makes sure the analyzer card is read from the arguments only once per fragment, whether a
     * move or a delete happens first.
     */
    public boolean analyzerCardPicked = false;
    /**
     * String resource of the search hint's tip; 0 means no tip is passed to updateSearchHint.
     */
    public int searchTitleRes = 0;
    /**
     * One instance for the fragment's whole life, so that removing it before adding it again
     * leaves exactly one registration on the search bar.
     */
    private final SearchTextWatcher searchTextWatcher = new SearchTextWatcher();
    /**
     * Posted by showLoading(true) with a 500 ms delay and removed by showLoading(false), so a load
     * that ends within that time never shows the spinner. It checks isAdded and that the mode is
     * still Loading, because the fragment or the state may have changed by the time it runs.
     */
    public Runnable showLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            if (!DirFragment.this.isAdded()) {
                return;
            }
            DirFragment fragment = DirFragment.this;
            if (fragment.viewMode == DirViewMode.Loading) {
                fragment.loadingView.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Column count that computeColumnCount falls back to when the view width gives less than one
     * column, for example before the first layout when the width is 0.
     */
    public int lastColumnCount = 1;

    /**
     * The entry of the listed folder itself, or null where the location has none (roots, virtual
     * lists) or it cannot be resolved. Resolving may touch storage, so callers keep it off hot paths.
     */
    @Nullable
    public FileEntry getCurrentEntry() {
        // Asks UriOps.getEntrySafely for the entry of the current uri, with no other hints given.
        return UriOps.getEntrySafely(getCurrentUri(), null, null);
    }

    /** Locations whose order is fixed (search results, for one) hide the sort menu item. */
    public boolean isSortHidden() {
        return false;
    }

    /** Local broadcast sent when a file operation started here ends or is cancelled. */
    public static final String ACTION_OPERATION_FINISHED = "com.fenlerel.libfilemng.OPERATION_FINISHED";
    /** Local broadcast sent when the selection (or an entry's offline state) changes. */
    public static final String ACTION_SELECTION_CHANGED = "com.fenlerel.libfilemng.SELECTION_CHANGED";

    /**
     * Sent through the local broadcast manager, so only receivers registered in this process get
     * it.
     */
    public static void broadcastEvent(String action) {
        BroadcastHelper.localBroadcastManager.sendBroadcast(new android.content.Intent(action));
    }

    /** Prompt of the new-name and rename dialogs; 0 keeps the dialog type's own title. */
    public int newNameStringRes = 0;

    /**
     * Shorthand for the full overload with no main uri and no analytics source, so the dialog's
     * locations are built from the entry's own uri.
     */
    public static TransactionDialogFragment createTransactionDialog(FileEntry entry, int op) {
        return createTransactionDialog(entry, op, null, null);
    }

    /**
     * The dialog factory receives the operation id, the entry, and the breadcrumb locations of
     * mainUri, or of the entry's uri when mainUri is null.
     */
    public static TransactionDialogFragment createTransactionDialog(FileEntry entry, int op, @Nullable Uri mainUri,
            @Nullable String analyticsSource) {
        return DialogFragmentFactory.create(op, entry,
                UriOps.getLocationInfos(mainUri == null ? entry.getUri() : mainUri));
    }

    /**
     * Inflates the two-row toolbar layout, fills it either from menuRes or from a given menu,
     * tints the icons to suit the theme and wraps the result in a PopupMenu anchored to
     * anchorView. The caller shows the returned popup.
     */
    public static PopupMenu createActionPopup(Activity activity, int menuRes, @Nullable ToolbarMenu menu,
            View anchorView, MenuActionListener menuBinder) {
        PopupMenuMSTwoRowsToolbar toolbar = (PopupMenuMSTwoRowsToolbar) ((LayoutInflater) activity
                .getSystemService("layout_inflater")).inflate(R.layout.mstrt_action_popup, null, false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // When no menu is given, one is inflated here from menuRes into an IndexedMenu; otherwise
        // the caller's menu is used as it is.
        ToolbarMenu menuBase;
        if (menu == null) {
            SupportMenuInflater inflater = new SupportMenuInflater(activity);
            menuBase = new IndexedMenu(activity);
            inflater.inflate(menuRes, menuBase);
        } else {
            menuBase = menu;
        }
        toolbar.setLayoutParams(layoutParams);
        toolbar.setListener(menuBinder);
        // True only when the menu was built here from menuRes; the refresh callback passed to
        // populateMenu hands it on to the toolbar.
        boolean skipResVisible = menu == null;
        toolbar.menu = menuBase;
        toolbar.populateMenu(menuBase, () -> toolbar.refresh(skipResVisible), TwoRowMenuHelper.matchAll);
        // Only visible items with an icon that has a constant state get tinted. mutate() gives the
        // icon its own drawable state, so the tint does not change other users of the same
        // drawable resource.
        for (MenuItem child : menuBase.items) {
            if (child.isVisible()) {
                boolean isLightTheme = ThemeUtils.isLightTheme((Context) activity);
                if (child.getIcon() != null && child.getIcon().getConstantState() != null) {
                    Drawable tintedIcon = child.getIcon().mutate();
                    tintedIcon.setBounds(0, 0, tintedIcon.getIntrinsicWidth(), tintedIcon.getIntrinsicHeight());
                    // Light themes get one fixed tint and dark themes another, both applied with
                    // SRC_IN so only the icon's shape keeps the colour.
                    if (isLightTheme) {
                        tintedIcon.setColorFilter(-9145228, PorterDuff.Mode.SRC_IN);
                    } else {
                        tintedIcon.setColorFilter(-1, PorterDuff.Mode.SRC_IN);
                    }
                }
            }
        }
        // The popup's content is the toolbar and its width is WRAP_CONTENT; setPopupWindow gives
        // the toolbar a reference back to the popup that holds it.
        PopupMenu actionPopup = new PopupMenu(anchorView, activity.getWindow().getDecorView(), true);
        actionPopup.setWidth(layoutParams.width);
        actionPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        actionPopup.setContentView(toolbar);
        toolbar.setPopupWindow(actionPopup);
        return actionPopup;
    }

    /**
     * Posts the share through ShareInfoPost on the main handler instead of starting it at once.
     */
    public static void postIntent(FragmentActivity activity, Intent shareIntent) {
        AppContext.mainHandler.post(new ShareInfoPost(shareIntent, activity));
    }

    /**
     * Builds one SEND or SEND_MULTIPLE intent for the entries and posts it on the main thread. If
     * read-storage permission is missing, it asks for it first and shares only when the permission
     * is granted. An empty array or a null activity does nothing.
     */
    public static void shareEntries(FragmentActivity activity, FileEntry... entries) {
        if (entries.length == 0 || activity == null) {
            return;
        }
        // Read once before the uris are built; getIntentUri gets it as its third argument, and the
        // permission is checked again below before the intent is sent.
        boolean allowPublicUris = AppContext.hasReadStoragePermission();
        ArrayList<Uri> uris = new ArrayList<>();
        String commonType = null;
        for (FileEntry entry : entries) {
            String entryType = entry.getMimeType();
            if (entryType == null) {
                entryType = "";
            }
            if (commonType == null) {
                commonType = entryType;
            } else if (!commonType.equals(entryType)) {
                commonType = "*/*";
            }
            uris.add(UriOps.getIntentUri(null, entry, Boolean.valueOf(allowPublicUris)));
        }
        Intent shareIntent = new Intent();
        shareIntent.setType(commonType);
        if (entries.length == 1) {
            shareIntent.setAction("android.intent.action.SEND");
            shareIntent.putExtra("android.intent.extra.STREAM", (Parcelable) uris.get(0));
        } else {
            shareIntent.setType("*/*");
            shareIntent.setAction("android.intent.action.SEND_MULTIPLE");
            shareIntent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
        }
        // The extra holds the first entry and the number of other entries: three entries give
        // Args(entries[0], 2).
        shareIntent.putExtra("args", new FcBottomDorbeNixActivity.Args(entries[0], entries.length - 1));
        // Entries can only be shared once storage may be read.
        if (!AppContext.hasReadStoragePermission()) {
            AdPromo callback = new AdPromo() {
                @Override
                public void onResult(boolean granted) {
                    if (granted) {
                        DirFragment.postIntent(activity, shareIntent);
                    }
                }
            };
            // The callback posts the intent built here only when the permission is granted; if it
            // is refused, nothing is shared.
            AppHelper.requestPermission(activity, "android.permission.READ_EXTERNAL_STORAGE", Math.abs(463162473),
                    callback);
            return;
        }
        AppContext.mainHandler.post(new ShareInfoPost(shareIntent, activity));
    }

    /**
     * Static bridges that let the layout change listener in onCreateView reach these instance
     * methods.
     */
    public static boolean isContentShort(DirFragment dirFragment) {
        return dirFragment.isContentShorterThanView();
    }

    public static int getColumnCount(DirFragment dirFragment) {
        return dirFragment.computeColumnCount();
    }

    public static boolean isAvailable() {
        return true;
    }

    /**
     * Layout direction 0 (left-to-right) gets the first gravity constant and right-to-left the
     * second; the sort popup in onMenuItemClicked picks between the same two values.
     */
    public static int getPopupGravity(View v) {
        if (VersionCompatibilityUtils.get().getLayoutDirection(v) == 0) {
            return 8388661;
        }
        return 8388659;
    }

    /**
     * Does nothing on a read-only SAF location. Otherwise it proposes a folder name that matches
     * no listed entry and shows the new-folder dialog with that name filled in.
     */
    public void createNewFolder() {
        if (SafHelper.getSafStatus(getCurrentUri(), getActivity()) == SafStatus.READ_ONLY) {
            return;
        }
        // Uniqueness is checked against the loaded rows through findUriByName, which returns null
        // when no rows are shown, so then the default name is never seen as taken.
        String name = PasteTask.makeUniqueName(AppContext.get().getString(R.string.default_new_folder_name),
                potentialName -> findUriByName(potentialName) != null, true);
        TransactionDialogFragment dialog = DialogFragmentFactory.create(R.id.menu_new_folder, null, null);
        dialog.getArguments().putString("initial_name", name);
        // A non-zero newNameStringRes replaces the dialog's own title.
        if (newNameStringRes != 0) {
            dialog.getArguments().putInt("title_res", newNameStringRes);
        }
        dialog.showFromFragment(this);
    }

    @Override
    public void onSelectionCleared() {
        getLoaderController().setTarget(null, false, false);
    }

    public void deleteSelected() {
        deleteEntries(getSelectedEntries());
    }

    public boolean hasBottomBar() {
        return container.hasBottomBar();
    }

    /**
     * Initial folder for the copy and move chooser built in MoveOp: the current uri in analyzer2
     * mode, the vault root in vault mode, and null (the chooser's own default) otherwise.
     */
    public Uri getInitialUri() {
        if (getArguments().getBoolean("analyzer2")) {
            return getCurrentUri();
        }
        if (vaultMode) {
            return FileEntry.VAULT_ROOT;
        }
        return null;
    }

    /** The folder the copy and move chooser opens in; the current one unless a subclass says otherwise. */
    public Uri getCopyMoveRootUri() {
        return getCurrentUri();
    }

    public int getContextMenuResId() {
        return R.menu.entry_context_menu;
    }

    public BaseLibraryLoader getLoaderController() {
        return loaderController;
    }

    /**
     * Returns the resource ID of the empty folder message.
     * @return the empty folder string resource ID
     */
    public int getEmptyFolderResId() {
        return R.string.empty_folder;
    }

    /**
     * Get the {@link Uri} of the first visible entry.
     * @return the scroll URI, or null if the view mode is not valid or there is no such entry
     */
    @Nullable
    public Uri getScrollUri() {
        // Reads the first visible position from the layout manager. Only a position above 0 is
        // looked up, so a list at its very top, or with no visible row (position -1), returns
        // null.
        FileEntry entry = null;
        if (viewMode.isValid) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int pos;
            if (layoutManager instanceof LinearLayoutManager) {
                pos = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            } else if (layoutManager instanceof GridLayoutManager) {
                pos = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
            } else {
                return null;
            }
            if (pos > 0) {
                entry = adapter.entries.get(pos);
            }
        }
        return entry != null ? entry.getUri() : null;
    }

    /**
     * Returns the premium entry that should be added to this folder (if any).
     * @return the premium entry, or null if it should not be displayed
     */
    @Nullable
    public final FileEntry getPremiumCardEntry() {
        // Returns null when the container does not implement EntrySource, when the arguments hold
        // hideGoPremiumCard > 0, or while search is open; otherwise the host activity supplies the
        // card.
        if (!(container instanceof EntrySource)) {
            return null;
        }
        if (getArguments().getInt("hideGoPremiumCard") > 0) {
            return null;
        }
        if (container.isSearchOpen()) {
            return null;
        }
        return ((EntrySource) getActivity()).getPremiumCardEntry();
    }

    /**
     * On a tablet the column count is a fixed resource. Otherwise it is the view width divided by
     * the grid item width, rounded down: 1080 px over 320 px gives 3. A result under 1 falls back
     * to the last good count (1 at first).
     */
    public final int computeColumnCount() {
        if (container.isTablet()) {
            return getResources().getInteger(R.integer.fb_files_grid_columns);
        }
        int count = getView().getWidth()
                / getContext().getResources().getDimensionPixelSize(R.dimen.fb_file_grid_item_width);
        if (count < 1) {
            count = lastColumnCount;
        } else {
            lastColumnCount = count;
        }
        return count;
    }

    public LongPressMode getLongPressMode() {
        return container.getLongPressState();
    }

    public View createOverflowView() {
        return null;
    }

    /**
     * Returns an array of the selected entries in the order the selection map iterates them;
     * changing the array does not change the selection.
     */
    public FileEntry[] getSelectedEntries() {
        Collection<FileEntry> values = selection.selected.values();
        return values.toArray(new FileEntry[values.size()]);
    }

    @Override
    public int getOverflowMenuResId() {
        // analyzer2 mode uses its own card toolbar menu; every other mode uses the default
        // toolbar.
        if (getArguments().getBoolean("analyzer2")) {
            return R.menu.analyzer2_card_toolbar;
        }
        return R.menu.default_toolbar;
    }

    public void onBottomBarShown() {}

    /**
     * The context menu is off when the arguments hold hideContextMenu > 0. Otherwise it is on when
     * monetization allows it, or when bookmarks are enabled and allowed.
     */
    public boolean isContextMenuEnabled() {
        return getArguments().getInt("hideContextMenu") <= 0
                && (MonetizationUtils.isContextMenuAllowed()
                        || Features.isBookmarksEnabled() && FeaturesCheck.isFeatureAllowed(FeaturesCheck.BOOKMARKS));
    }

    @Override
    @Nullable
    public Set<Uri> getInitialUris() {
        if (selectionUris != null) {
            return selectionUris;
        }
        DirSelection selection = this.selection;
        return selection.isNothingSelected() ? Collections.emptySet()
                : Collections.unmodifiableSet(
                        ((HashMap<Uri, FileEntry>) ((HashMap<Uri, FileEntry>) selection.selected).clone()).keySet());
    }

    /**
     * Sets up the container's move bar: the move button opens the chooser in Move mode for the
     * selection, and the delete button deletes the selection.
     */
    public void setupMoveBar() {
        container.getMoveButton().setText(AppContext.get().getResources().getString(R.string.fc_menu_move));
        container.setMoveCount(getSelectedEntries().length);
        container.getMoveButton().setOnClickListener(view -> pickTargetFolder(null, ChooserMode.Move));
        container.getDeleteButton().setOnClickListener(view -> deleteEntries(getSelectedEntries()));
    }

    /**
     * Back is given to the ad host only when the container allows ad back handling and a host
     * exists.
     */
    public final boolean canHandleBack() {
        if (!container.isAdBackEnabled()) {
            return false;
        }
        return adHost != null && adHost.handleBack(false);
    }

    /**
     * Repeats the search-bar setup of onStart for a fragment that is already added. It rebinds the
     * bar and prompt views and hides the bar when there is no query.
     */
    public final void updateSearchBar() {
        if (!isAdded()) {
            return;
        }
        searchBarView = container.getSearchLayout();
        if (container.getSearchBar() != null) {
            VersionCompatibilityUtils.get().hideSoftInput(container.getSearchBar());
            searchPromptView = container.getSearchResultsView();
            updateSearchPrompt();
            int searchIcon = R.drawable.ic_search;
            if (getLoaderController().getQuery() == null) {
                setSearchVisible(false);
            }
            container.getSearchBar().setCompoundDrawablesRelativeWithIntrinsicBounds(
                    DialogUtils.getDrawable(searchIcon), null, null, null);
            // Removing the watcher before adding it keeps one registration, however many times
            // this runs.
            container.getSearchBar().removeTextChangedListener(searchTextWatcher);
            container.getSearchBar().addTextChangedListener(searchTextWatcher);
        }
    }

    /**
     * Tells whether all entries of the current folder fit in the visible area.
     *
     * @return true if the folder is short
     */
    public final boolean isContentShorterThanView() {
        if (!viewMode.isValid) {
            return true;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        View firstView = layoutManager.findViewByPosition(0);
        if (firstView == null) {
            return false;
        }
        View lastView = layoutManager.findViewByPosition(adapter.entries.size() - 1);
        if (lastView == null) {
            return false;
        }
        return lastView.getBottom() - firstView.getTop() <= container.getContentHeight();
    }

    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public void onCancel() {
        targetIsDirectory = false;
        pendingUris = null;
        zipUriToExtract = null;
        broadcastEvent(ACTION_OPERATION_FINISHED);
    }

    /**
     * Pushes the selected count, and in analyzer2 mode a subtitle with the total size of the
     * selection, to the selection mode through showError. It then refreshes the toolbar and, in
     * move mode, the move bar's count.
     */
    public final void updateSelectionUi() {
        SelectionMode controller = selectionController;
        if (controller != null) {
            int count = selection.getSelectedCount();
            String subtitle;
            if (getArguments().getBoolean("analyzer2")) {
                // Sums getSize of every selected entry, then formats it into the subtitle: three
                // files of 1 MB each give the count 3 with the formatted size of 3 MB.
                long totalSize = 0L;
                for (FileEntry entry : Collections.unmodifiableCollection(selection.selected.values())) {
                    totalSize += entry.getSize();
                }
                String sizeStr = FileUtils.formatFileSize(totalSize);
                subtitle = AppContext.get().getString(R.string.files_selected, Integer.valueOf(selection.getSelectedCount()),
                        sizeStr);
            } else {
                subtitle = null;
            }
            controller.showError(count, subtitle);
        }
        container.invalidateToolbar();
        if (isMoveMode()) {
            container.setMoveCount(getSelectedEntries().length);
        }
    }

    public boolean supportsDeepSearch() {
        return true;
    }

    /**
     * Adds a new grid spacing decoration and pads the list; setClipToPadding(false) lets rows
     * scroll through the padding instead of being cut off at it.
     */
    public final void applyGridPadding() {
        GridItemOffsetDecoration decoration = new GridItemOffsetDecoration();
        gridDecoration = decoration;
        recyclerView.addItemDecoration(decoration);
        // The horizontal padding uses the item corner radius dimension, while the top and bottom
        // paddings use their own grid dimensions.
        int gridHorizontalPadding = AppContext.get().getResources()
                .getDimensionPixelSize(R.dimen.fb_item_corner_radius);
        int gridTopPadding = getResources().getDimensionPixelSize(R.dimen.fb_grid_top_padding);
        int gridBottomPadding = getResources().getDimensionPixelSize(R.dimen.fb_grid_bottom_padding);
        recyclerView.setClipToPadding(false);
        recyclerView.setPadding(gridHorizontalPadding, gridTopPadding, gridHorizontalPadding, gridBottomPadding);
    }

    /**
     * Fills the search hint with the name of the last breadcrumb, the current folder. A null
     * breadcrumb list leaves the hint unchanged.
     */
    public void updateSearchPrompt() {
        List<LocationInfo> breadcrumbs = UriOps.getLocationInfos(getCurrentUri());
        if (breadcrumbs == null) {
            return;
        }
        String text = breadcrumbs.get(breadcrumbs.size() - 1).name;
        int searchTitleRes = this.searchTitleRes;
        String tip = searchTitleRes != 0 ? getString(searchTitleRes) : null;
        container.updateSearchHint(String.format(getString(R.string.search_in_prompt_v2), text), tip);
    }

    @Override
    public void clearSelection() {
        selection.clearSelection();
        adapter.notifyDataSetChanged();
        updateSelectionUi();
    }

    public boolean supportsListDividers() {
        return true;
    }

    public boolean supportsNativeAds() {
        return false;
    }

    @Override
    @Nullable
    public Set<Uri> getUrisWithCount(int[] positions) {
        return null;
    }

    /**
     * Navigates the container to the uri. Restricted uris only show the access-denied dialog. When
     * an entry is given, its shared flag, and its extension when it has one, go into args, and
     * archives are first reported as recent files.
     */
    public void openUri(@NonNull Uri uri, @Nullable FileEntry entry, @Nullable Bundle args) {
        if (FragmentFactory.isRestrictedUri(uri)) {
            Restrictions.showAccessDeniedDialog(getActivity());
            return;
        }
        if (entry != null) {
            if (BaseEntry.isArchive(entry)) {
                notifyFileOpened(uri.toString(), entry.getFileName(), entry.getExtension(), entry.getFileSize(),
                        entry.isShared(), entry.getMimeType());
            }
            String entryExtension = entry.getExtension();
            // A null args bundle is replaced by a new one only when there is an entry; without an
            // entry, null is passed on as it is.
            if (args == null) {
                args = new Bundle();
            }
            if (entryExtension != null) {
                args.putBoolean("xargs-is-shared", entry.isShared());
                args.putString("xargs-ext-from-mime", entryExtension);
            } else {
                args.putBoolean("xargs-is-shared", entry.isShared());
            }
        }
        // Clears the loader's pending scroll target before navigating away.
        getLoaderController().setTarget(null, false, false);
        container.openLocation(uri, null, args);
    }

    @Override
    public void onNameConfirmed(Bundle args, NameDialogFragment.NameDlgType dialogType, String name) {
        if (name == null) {
            if (dialogType == NameDialogFragment.NameDlgType.NewZip) {
                clearSelection();
            }
            return;
        }
        if (dialogType == NameDialogFragment.NameDlgType.NewFolder) {
            try {
                createFolder(name);
            } catch (Throwable e) {
                AppHelper.showError(getActivity(), e, null);
            }
        } else if (dialogType == NameDialogFragment.NameDlgType.NewZip) {
            // Setting this fragment as the manager's callback makes onOperationFinished run when
            // the compression ends; the entries come from resolveEntries, so a selected menu entry
            // stands for the whole selection.
            PrivoViaManager manager = container.getPrivoViaManager();
            FileEntry[] entries = resolveEntries(menuEntry);
            Uri folder = getCurrentUri();
            manager.callback = this;
            new PrivoViaManager.CompressOp(entries, folder, name).start(manager.opContext);
        } else if (dialogType == NameDialogFragment.NameDlgType.Rename) {
            new RenameOp(getCurrentUri(), name).start((PendingOpActivity) getActivity());
        } else {
            Debug.assertTrue(false);
        }
    }

    @Override
    public void onPrepareMenu(Menu menu, @Nullable FileEntry entry) {
        if (selection.getSelectedCount() <= 1 && Debug.assertTrue(entry != null)) {
            prepareSingleEntryMenu(entry, menu);
        } else {
            Debug.assertTrue(entry == null);
            prepareMultiSelectionMenu(menu);
        }
    }

    @Override
    public void onOperationFinished(PrivoViaManager.OpType opType, PrivoViaManager.OpResult opResult,
            Collection<Uri> recentTargetFiles, PasteArgs pasteArgs) {
        if (!isAdded()) {
            return;
        }
        // Keeps the current first visible entry as the scroll target, so the reload that follows
        // the operation stays where the user was.
        getLoaderController().setTarget(getScrollUri(), false, false);
        if (opType == PrivoViaManager.OpType.Delete) {
            if (opResult == PrivoViaManager.OpResult.Success) {
                FragmentActivity activity = getActivity();
                int deletedCount = recentTargetFiles.size();
                PlayerHost host = container;
                // After a successful delete, the interstitial ad runnable is queued until remote
                // config is ready, but only when interstitials are enabled.
                if (AdLogicFactory.isInterstitialEnabled()) {
                    RemoteConfig.runWhenReady(new DeleteAdRunnable(activity, deletedCount, host), null);
                }
            }
            if (this instanceof DeepSearchFragment) {
                RecursiveSearchLoader searchLoader = (RecursiveSearchLoader) ((DeepSearchFragment) this).loaderController;
                // Deep search results are removed by uri. A file uri is removed only when the file
                // no longer exists, so files whose delete failed stay in the results; other
                // schemes are always removed.
                if (recentTargetFiles != null) {
                    for (Uri uri : recentTargetFiles) {
                        if (uri.getScheme().equals("file")) {
                            if (!new File(uri.getPath()).exists()) {
                                searchLoader.results.remove(uri);
                            }
                            continue;
                        }
                        searchLoader.results.remove(uri);
                    }
                    searchLoader.scheduleRefresh();
                    searchLoader.onContentChanged();
                }
            }
            ((BrowserMenuController) browserCallbacks).trimBreadcrumbs(recentTargetFiles);
        }
        // A compress or paste that produces exactly one file scrolls to that file and highlights
        // it: compressing three files into one zip qualifies, while pasting two files does not.
        if ((opType == PrivoViaManager.OpType.Compress || opType == PrivoViaManager.OpType.Paste)
                && opResult == PrivoViaManager.OpResult.Success && Debug.assertTrue(recentTargetFiles != null)
                && recentTargetFiles.size() == 1) {
            Uri uri = recentTargetFiles.iterator().next();
            getLoaderController().setTarget(uri, false, true);
        }
        // The snackbar appears only outside vault mode, after a successful paste whose first
        // target is in the vault.
        if (!vaultMode && opType == PrivoViaManager.OpType.Paste && opResult == PrivoViaManager.OpResult.Success
                && !recentTargetFiles.isEmpty() && VaultManager.isVaultUri(recentTargetFiles.iterator().next())) {
            showVaultSnackbar(null, recentTargetFiles.size(), pasteArgs);
        }
        broadcastEvent(ACTION_OPERATION_FINISHED);
        selectionController.finish();
        clearSelection();
    }

    /**
     * Pastes the clipboard into the current folder. Inside the vault, a true result from
     * Vault.canMoveFiles, called with the clipboard size stored in the clipboard preferences (0
     * when none), ends the paste here, as it does in moveToVault and in the new-folder item.
     */
    public void pasteInto(@Nullable PasteArgs pasteArgs) {
        if (VaultManager.isVaultUri(getCurrentUri()) && pasteArgs != null && Vault.canMoveFiles(getActivity(),
                AppContext.get().getSharedPreferences("fileBroserClipboard", Context.MODE_PRIVATE).getInt("size", 0),
                pasteArgs.hasDir, getCurrentUri())) {
            return;
        }
        getActivity();
        getCurrentUri();
        // A null argument becomes a default PasteArgs; in both cases the target folder is set to
        // the current uri.
        if (pasteArgs == null) {
            pasteArgs = new PasteArgs();
        }
        pasteArgs.targetFolder.uri = getCurrentUri();
        container.getPrivoViaManager().paste(pasteArgs, this);
    }

    @Override
    public void setFilter(FileExtFilter filter) {
        if (ObjectsCompat.equals(fileFilter, filter)) {
            return;
        }
        fileFilter = filter;
        getLoaderController().setFilter(filter);
        DirectoryView callbacks = browserCallbacks;
        if (callbacks != null) {
            ((BrowserMenuController) callbacks).setFileFilter(fileFilter);
        }
    }

    @Override
    public void applySort(DirSort sort, boolean reverse) {
        DirSort sortBy = (DirSort) getArguments().getSerializable("fileSort");
        setSort(sortBy != null ? sortBy : sort,
                getArguments().get("fileSortReverse") != null ? getArguments().getBoolean("fileSortReverse", reverse)
                        : reverse);
    }

    @Override
    public void setViewMode(DirViewMode mode) {
        DirViewMode forced = fallbackViewMode;
        if (forced != null) {
            setViewMode(forced, false);
            return;
        }
        if (getArguments() != null && getArguments().containsKey("viewMode")) {
            setViewMode((DirViewMode) getArguments().getSerializable("viewMode"), true);
        } else {
            getLoaderController().setViewMode(mode);
            saveViewMode(mode);
        }
    }

    public void setViewMode(DirViewMode mode, boolean save) {
        getLoaderController().setViewMode(mode);
        if (save) {
            saveViewMode(mode);
        }
    }

    /**
     * Shows a snackbar after items are moved or copied into or out of the vault. The text depends
     * on cut or copy and on whether the target is the vault; the action either opens the entry's
     * containing folder or leads into the vault. It does nothing without an activity.
     */
    public void showVaultSnackbar(@Nullable FileEntry entry, int pasteCount, PasteArgs pasteArgs) {
        if (getActivity() == null) {
            return;
        }
        String snackbarText;
        boolean showRemoveButton;
        // In both cut and copy, the action offers removal (opening the containing folder) when the
        // items left the vault or the source base is also in the vault; otherwise it offers to
        // move to the vault.
        if (pasteArgs.isCut) {
            if (VaultManager.isVaultUri(pasteArgs.targetFolder.uri)) {
                snackbarText = AppContext.getQuantityLocalizedString(R.plurals.fc_vault_items_moved_to, pasteCount,
                        new Object[]{Integer.valueOf(pasteCount)});
                showRemoveButton = VaultManager.isVaultUri(pasteArgs.base.uri);
            } else {
                snackbarText = AppContext.getQuantityLocalizedString(R.plurals.fc_vault_items_moved_from,
                        pasteCount, new Object[]{Integer.valueOf(pasteCount)});
                showRemoveButton = true;
            }
        } else if (VaultManager.isVaultUri(pasteArgs.targetFolder.uri)) {
            snackbarText = AppContext.getQuantityLocalizedString(R.plurals.fc_vault_items_copied_to, pasteCount,
                    new Object[]{Integer.valueOf(pasteCount)});
            showRemoveButton = VaultManager.isVaultUri(pasteArgs.base.uri);
        } else {
            snackbarText = AppContext.getQuantityLocalizedString(R.plurals.fc_vault_items_copied_from, pasteCount,
                    new Object[]{Integer.valueOf(pasteCount)});
            showRemoveButton = true;
        }
        GenericMotionRecyclerView listView = (GenericMotionRecyclerView) getActivity().findViewById(R.id.files);
        // The snackbar is anchored to the fragment's root view and shown for 5000 ms, with an 8 dp
        // margin on every side.
        snackbar = Snackbar.make(rootView, snackbarText, 5000);
        snackbar.getView().setBackgroundResource(R.drawable.vault_snackbar_background);
        ViewGroup.MarginLayoutParams snackbarLayoutParams =
                (ViewGroup.MarginLayoutParams) snackbar.getView().getLayoutParams();
        int pixelsMargin = AppHooks.dpToPx(8.0F);
        snackbarLayoutParams.setMargins(pixelsMargin, pixelsMargin, pixelsMargin, pixelsMargin);
        snackbar.getView().setLayoutParams(snackbarLayoutParams);
        // dismiss the snackbar when the user scrolls the list
        listView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                snackbar.dismiss();
                listView.post(() -> listView.setOnTouchListener(null));
            }
            return false;
        });
        // action text takes the accent color
        TypedValue typedValue = new TypedValue();
        // The accent colour from the activity theme is set on the action view inside the
        // snackbar's first child, the SnackbarContentLayout.
        getActivity().getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
        BaseTransientBottomBar bar = snackbar;
        int color = typedValue.data;
        ((SnackbarContentLayout) ((ViewGroup) bar.getView()).getChildAt(0)).getActionView().setTextColor(color);
        String snackbarActionText = AppContext.getLocalizedString(
                showRemoveButton ? R.string.fc_vault_remove_file_button_text : R.string.fc_vault_move_to_button_text);
        snackbar.setAction(snackbarActionText, v -> {
            if (showRemoveButton) {
                // Debug.assertFalse returns its condition, so with a null entry the remove action
                // does nothing.
                if (Debug.assertFalse(entry == null)) {
                    return;
                }
                Uri realVaultFileUri = null;
                // For "storage" uris the action opens the real file's folder when the mapped path
                // is readable; otherwise the entry's own uri is used.
                if ("storage".equals(entry.getUri().getScheme())) {
                    String realFilePath = UriOps.getStoragePath(entry.getUri());
                    File realFile = new File(realFilePath);
                    if (realFile.canRead()) {
                        realVaultFileUri = Uri.fromFile(realFile);
                    }
                }
                openContainingFolder(entry, realVaultFileUri);
                return;
            }
            Debug.assertTrue(AppContext.hasWriteStoragePermission());
            // The vault action first asks for vault access, then shows onboarding or the
            // full-screen login, whichever applies.
            Vault.continueWithVault(getActivity(), granted -> {
                if (!granted) {
                    return;
                }
                if (VaultOnboardingDialog.shouldShowOnboarding()) {
                    new VaultOnboardingDialog(getActivity(), 0, R.layout.vault_onboarding_dialog_layout, null, null)
                            .show();
                } else {
                    new VaultLoginFullScreenDialog().showFromActivity((AppCompatActivity) getActivity());
                }
            });
        });
        snackbar.show();
    }

    /**
     * View file in its containing folder
     * @param entry the entry to view
     * @param fileUri uri of the file to use instead of the entry's own one
     */
    public void openContainingFolder(@NonNull FileEntry entry, @Nullable Uri fileUri) {
        Uri uri;
        if (fileUri != null) {
            uri = fileUri;
        } else {
            uri = entry.getUri();
        }
        String uriStr = uri.toString();
        String scheme = uri.getScheme();
        boolean isStorage = scheme.equals("storage");
        Uri parent = null;
        if (!isStorage && !scheme.equals("ftp")) {
            if (scheme.equals("content")) {
                // For a document uri the parent comes from the DocumentFile tree. Entries shared
                // with the user go one level further up, from the parent's entry to its own
                // parent.
                if (Build.VERSION.SDK_INT >= 19 && DocumentFile.isDocumentUri(getActivity(), uri)) {
                    DocumentFile docFile = DocumentFile.fromSingleUri(getActivity(), uri);
                    if (docFile != null) {
                        DocumentFile parentFile = UriOps.getParentFile(docFile);
                        if (parentFile != null) {
                            parent = parentFile.getUri();
                            if (entry.isSharedWithMe()) {
                                parent = UriOps.createEntry(parent, (String) null).getParentUri();
                            }
                        }
                    }
                } else {
                    parent = entry.getParentUri();
                }
            } else {
                // A storage root or a root uri has no folder above it that can be browsed, so the
                // uri itself becomes the location to open.
                if (StorageUtils.isStorageRoot(uri.getPath()) || UriOps.isRootUri(uri)) {
                    parent = uri;
                }
                int idx = uriStr.lastIndexOf(47);
                if (parent == null && idx > 0) {
                    parent = Uri.parse(uriStr.substring(0, idx + 1));
                    if (parent.getScheme().equals("file") && !new File(parent.getPath()).exists()) {
                        AppContext.mainHandler.post(() -> Toast.makeText(AppContext.get(),
                                R.string.folder_does_not_exist, Toast.LENGTH_SHORT).show());
                        return;
                    }
                }
            }
        } else {
            // A given fileUri is taken up one level with UriOps; otherwise the entry reports its
            // own parent.
            if (fileUri == null) {
                parent = entry.getParentUri();
            } else {
                parent = UriOps.getParentUri(uri);
            }
            // When the parent is the application ROOT, the uri itself is opened, so the user lands
            // in that storage and not in the root list.
            if (parent.equals(FileEntry.ROOT)) {
                parent = uri;
            }
            if (entry.isSharedWithMe()) {
                FileEntry parentEntry = UriOps.createEntry(parent, (String) null);
                if (parentEntry != null) {
                    parent = parentEntry.getParentUri();
                }
            }
        }
        if (parent == null) {
            return;
        }
        // The entry uri goes to openLocation together with the folder. highlightWhenScrolledTo is
        // the same argument key that onCreate reads, so the new fragment scrolls to the entry and
        // highlights it.
        Bundle opts = new Bundle(2);
        opts.putBoolean("highlightWhenScrolledTo", true);
        opts.putBoolean("xargs-shortcut", true);
        container.openLocation(parent, uri, opts);
    }

    /**
     * Records a recent file when the activity implements PathCallback, then opens the entry with
     * the current sort field and direction added to args; a null args bundle is replaced by a new
     * one.
     */
    public void openEntry(FileEntry entry, Bundle args) {
        if (getActivity() instanceof PathCallback) {
            notifyFileOpened(entry.getUri().toString(), entry.getFileName(), entry.getExtension(),
                    entry.getFileSize(), entry.isShared(), entry.getMimeType());
        }
        if (args == null) {
            args = new Bundle();
        }
        args.putSerializable("EXTRA_SORT_BY", sortMode);
        args.putBoolean("EXTRA_SORT_REVERSE", sortReverse);
        container.openEntry(null, entry, null, args);
    }

    /**
     * In analyzer2 mode every item is hidden except move, delete, properties and open containing
     * folder. Otherwise each item's visibility follows the entry's abilities, restrictions,
     * feature flags and whether the folder is read-only.
     */
    public void prepareSingleEntryMenu(@NonNull FileEntry entry, Menu taskmenu) {
        if (getArguments().getBoolean("analyzer2")) {
            for (int i = 0; i < taskmenu.size(); i++) {
                taskmenu.getItem(i).setVisible(false);
            }
            BasicDirFragment.setMenuItemState(taskmenu, R.id.move, true);
            BasicDirFragment.setMenuItemState(taskmenu, R.id.delete, true);
            BasicDirFragment.setMenuItemState(taskmenu, R.id.properties, true);
            BasicDirFragment.setMenuItemState(taskmenu, R.id.open_containing_folder, true);
            return;
        }
        container.invalidateToolbar();
        // Share needs the SupportSendFile restriction to be off, and a folder must also be
        // shareable as a folder.
        boolean supportShare = !Restrictions.checkRestricted("SupportSendFile")
                && (!entry.isDirectory() || entry.canShareFolder());
        BasicDirFragment.setMenuItemState(taskmenu, R.id.move_to_vault, entry.canMove() && entry.canDelete());
        BasicDirFragment.setMenuItemState(taskmenu, R.id.rename, entry.canRename());
        BasicDirFragment.setMenuItemState(taskmenu, R.id.delete, entry.canDelete());
        BasicDirFragment.setMenuItemState(taskmenu, R.id.menu_delete, entry.canDelete());
        BasicDirFragment.setMenuItemState(taskmenu, R.id.open_as, false);
        BasicDirFragment.setMenuItemState(taskmenu, R.id.open_with2,
                !entry.isDirectory() && !(entry instanceof TrashFileEntry));
        BasicDirFragment.setMenuItemState(taskmenu, R.id.open_with, false);
        // The read-only SAF status of the resolved current folder hides compress and convert,
        // since both would write into this folder.
        boolean diskReadOnly = SafHelper.getSafStatus(UriOps.resolveUri(getCurrentUri()), (Activity) null)
                == SafStatus.READ_ONLY;
        BasicDirFragment.setMenuItemState(taskmenu, R.id.move, entry.canMove() && entry.canDelete());
        BasicDirFragment.setMenuItemState(taskmenu, R.id.unzip,
                !entry.isSharedWithMe() && entry.canMove() && BaseEntry.isArchive(entry));
        BasicDirFragment.setMenuItemState(taskmenu, R.id.properties, true);
        BasicDirFragment.setMenuItemState(taskmenu, R.id.create_shortcut,
                !entry.isSharedWithMe() && ShortcutManagerCompat.isRequestPinShortcutSupported(AppContext.get()));
        BasicDirFragment.setMenuItemState(taskmenu, R.id.cut, entry.canMove() && entry.canDelete());
        BasicDirFragment.setMenuItemState(taskmenu, R.id.share, supportShare);
        BasicDirFragment.setMenuItemState(taskmenu, R.id.compress, !BaseEntry.isArchive(entry) && !diskReadOnly);
        BasicDirFragment.setMenuItemState(taskmenu, R.id.set_as_wallpaper,
                entry.getMimeType() != null && entry.getMimeType().startsWith("image/")
                        && !DeviceUtils.isWallpaperUnsupported() && !DeviceUtils.isWallpaperRestricted());
        if (Features.isBookmarksEnabled() && FeaturesCheck.isFeatureAllowed(FeaturesCheck.BOOKMARKS)) {
            boolean hasUriInBookmarks = BookmarkUtils.isBookmarked(entry.getUri());
            BasicDirFragment.setMenuItemState(taskmenu, R.id.add_bookmark, !hasUriInBookmarks);
            BasicDirFragment.setMenuItemState(taskmenu, R.id.delete_bookmark, hasUriInBookmarks);
        } else {
            BasicDirFragment.setMenuItemState(taskmenu, R.id.add_bookmark, false);
            BasicDirFragment.setMenuItemState(taskmenu, R.id.delete_bookmark, false);
        }
        // Convert needs Google Play services (result code 0, the library's success value), a
        // bottom bar, a file rather than a folder, conversion supported and enabled, no block on
        // the entry and a writable folder.
        boolean showConvert = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getContext()) == 0
                && hasBottomBar() && !entry.isDirectory() && AppConfig.isConvertSupported()
                && Features.isConvertEnabled() && !entry.isConversionBlocked() && !diskReadOnly;
        BasicDirFragment.setMenuItemState(taskmenu, R.id.convert, showConvert);
        // Select all is offered only while rows are shown and not all of them are already
        // selected.
        if (viewMode.isValid) {
            BasicDirFragment.setMenuItemState(taskmenu, R.id.menu_select_all, !selection.isAllSelected());
        }
        LicenseManager licenseManager = LicenseManager.getInstance();
        String extension = entry.getExtension();
        // && binds tighter than ||. The shortcut is hidden for a file without an extension, for
        // an iWork bundle extension (folders included), or on a lite license. This overrides the
        // create_shortcut visibility set earlier.
        if (!entry.isDirectory() && TextUtils.isEmpty(extension) || FileUtils.isIWorkExtension(extension)
                || licenseManager != null && licenseManager.isLite()) {
            BasicDirFragment.setMenuItemState(taskmenu, R.id.create_shortcut, false);
        }
        if (!entry.isSharedWithMe()) {
            AccountEntryUtils.refresh();
        }
        BasicDirFragment.setMenuItemState(taskmenu, R.id.general_share, false);
        // Versions is offered outside pick mode, and only for entries that have versions.
        boolean versionsOn = canSaveFiles() && VersionsFragment.hasVersions(entry);
        BasicDirFragment.setMenuItemState(taskmenu, R.id.versions, versionsOn);
        BasicDirFragment.setMenuItemState(taskmenu, R.id.upload_status, false);
        // Where offline use is supported, the item is shown as a checkbox that reflects the
        // entry's current offline state.
        if (AccountEntryUtils.supportsOffline(entry)) {
            BasicDirFragment.setMenuItemState(taskmenu, R.id.available_offline, true);
            BasicDirFragment.setMenuItemChecked(taskmenu, R.id.available_offline, entry.isAvailableOffline());
        } else {
            BasicDirFragment.setMenuItemState(taskmenu, R.id.available_offline, false);
        }
    }

    /**
     * Collects the items to move or copy: the selection when entry is null or is itself selected,
     * otherwise just the entry. It then starts a MoveOp, which can ask for SAF access before
     * MoveOp.execute2 opens the folder chooser in the given mode.
     */
    public void pickTargetFolder(@Nullable FileEntry entry, ChooserMode mode) {
        pendingUris = new Uri[0];
        if (entry == null) {
            pendingUris = selection.getUris();
            targetIsDirectory = selection.containsDirectory();
        } else if (selection.selected.containsKey(entry.getUri())) {
            pendingUris = selection.getUris();
            targetIsDirectory = selection.containsDirectory();
        } else {
            pendingUris = new Uri[]{entry.getUri()};
            targetIsDirectory = entry.isDirectory();
        }
        this.chooserMode = mode;
        new MoveOp(this, targetIsDirectory).start((PendingOpActivity) getActivity());
    }

    /**
     * Moves the given entry, the pending uris or the selection to the vault, showing the vault
     * login or onboarding first when needed.
     */
    public final void moveToVault(@Nullable FileEntry entry, @Nullable String analyticsSource,
            boolean keepClipboard) {
        boolean directory;
        int count;
        // The count reaches Vault.canMoveFiles only for a selection of plain files: four selected
        // files give 4, while one entry or a selection with a folder gives -1.
        if (entry != null) {
            directory = entry.isDirectory();
            count = -1;
        } else {
            directory = selection.containsDirectory() || targetIsDirectory;
            count = !directory ? selection.getSelectedCount() : -1;
        }
        int finalCount = count;
        boolean finalDirectory = directory;
        Vault.continueWithVault(getActivity(), granted -> {
            String vaultAddAnalyticsSource = analyticsSource;
            if (!granted) {
                onCancel();
                return;
            }
            if (Vault.canMoveFiles(getActivity(), finalCount, finalDirectory, null)) {
                onCancel();
                return;
            }
            // The uris are chosen in this order: pending uris (taken and cleared, so they are used
            // once), then the given entry, then the selection.
            Uri[] uris = this.pendingUris;
            if (uris != null) {
                this.pendingUris = null;
            } else if (entry != null) {
                uris = new Uri[]{entry.getUri()};
            } else {
                uris = selection.getUris();
            }
            // Any account-scheme uri without network shows the no-internet dialog and stops the
            // whole move.
            for (Uri uri : uris) {
                if (uri.getScheme().equals("account") && !BaseNetworkUtils.isNetworkAvailable()) {
                    AppHelper.showNoInternetDialog((Activity) getActivity(), (DialogInterface.OnDismissListener) null);
                    return;
                }
            }
            if (vaultAddAnalyticsSource == null) {
                vaultAddAnalyticsSource = "context_menu";
            }
            // When the vault is not ready, key generation is started and the uris travel in the
            // dialog's arguments, so the move can go on after onboarding or login.
            if (!Vault.isReadyToUse()) {
                VAsyncKeygen.createInstance();
                if (VaultOnboardingDialog.shouldShowOnboarding()) {
                    new VaultOnboardingDialog(getActivity(), 0, R.layout.vault_onboarding_dialog_layout, uris,
                            vaultAddAnalyticsSource).show();
                    return;
                }
                VaultLoginFullScreenDialog dialog = new VaultLoginFullScreenDialog();
                Bundle bundle = new Bundle();
                bundle.putParcelableArray("vault_entries_to_be_moved", uris);
                bundle.putString("vault_move_analytics_src", vaultAddAnalyticsSource);
                dialog.setArguments(bundle);
                dialog.showFromFragment(this);
                return;
            }
            Uri vaultUri = Vault.getVaultUri();
            if (vaultUri == null) {
                return;
            }
            // With keepClipboard the move goes through a saved clipboard that is pasted at once
            // and then cleared; otherwise a cut is recorded and pasted into the vault. Both routes
            // use this fragment as the paste callback.
            if (keepClipboard) {
                PrivoViaManager manager = container.getPrivoViaManager();
                Uri srcFolderUri = getCurrentUri();
                boolean hasDir = this.targetIsDirectory;
                PasteArgs pasteArgs = new PasteArgs();
                manager.saveClipboard(false, R.plurals.number_cut_items, uris, srcFolderUri, true, hasDir);
                pasteArgs.targetFolder.uri = vaultUri;
                pasteArgs.vaultAddAnalyticsSource = vaultAddAnalyticsSource;
                manager.paste(pasteArgs, this);
                FileClipboard.clear();
            } else {
                container.getPrivoViaManager().cut(uris, getCurrentUri(), this.targetIsDirectory);
                PasteArgs pasteArgs = new PasteArgs();
                pasteArgs.targetFolder.uri = vaultUri;
                pasteArgs.vaultAddAnalyticsSource = vaultAddAnalyticsSource;
                container.getPrivoViaManager().paste(pasteArgs, this);
            }
            clearSelection();
            selectionController.finish();
        });
    }

    @Override
    public void attach(DirectoryView browserCallbacks) {
        this.browserCallbacks = browserCallbacks;
    }

    @Override
    public void onActionModeStarted(SelectionMode selectionController) {
        this.selectionController = selectionController;
    }

    @Override
    public void onResultLoaded(@Nullable DirLoadResult result) {
        if (getView() == null) {
            return;
        }
        if (result != null && result.fromCache) {
            DirViewMode mode = viewMode;
            if (mode.isValid || mode == DirViewMode.Error) {
                return;
            }
        }
        applyLoadResult(result);
    }

    @Override
    public void setHandler(MenuHandler listener) {
        menuListener = listener;
    }

    /**
     * Forwards to the activity's recent-files callback, and only when the activity implements
     * PathCallback.
     */
    public void notifyFileOpened(String filename, String mimetype, String filenameNoExt, long size,
            boolean canWrite, String extension) {
        if (getActivity() instanceof PathCallback) {
            ((PathCallback) getActivity()).onRecentFileAdded(filename, mimetype, filenameNoExt, size, canWrite,
                    extension);
        }
    }

    @Override
    public void onEntriesReady(List<FileEntry> entries, DirViewMode mode) {
        if (mode == DirViewMode.Grid && entries.size() > 0) {
            // inject "folders" and "files" headers if both kinds of entries are present
            boolean typeToFind = entries.get(0).isDirectory();
            // Headers are added only when the first and last entries differ in kind, which is
            // taken to mean folders and files each form one block. Inserting at the boundary index
            // first, then at 0, keeps that index correct: [D1, D2, F1] becomes [Folders, D1, D2,
            // Files, F1].
            if (typeToFind != entries.get(entries.size() - 1).isDirectory()) {
                String foldersString = AppContext.get().getString(R.string.grid_header_folders);
                SubheaderListGridEntry foldersEntry = new SubheaderListGridEntry(foldersString, 0);
                String filesString = AppContext.get().getString(R.string.grid_header_files);
                SubheaderListGridEntry filesEntry = new SubheaderListGridEntry(filesString, 0);
                int idxToInsert = -1;
                for (int i = 0; i < entries.size(); i++) {
                    if (entries.get(i).isDirectory() != typeToFind) {
                        idxToInsert = i;
                        break;
                    }
                }
                if (typeToFind) {
                    entries.add(idxToInsert, filesEntry);
                    entries.add(0, foldersEntry);
                } else {
                    entries.add(idxToInsert, foldersEntry);
                    entries.add(0, filesEntry);
                }
            }
        }
        FileEntry premiumCardEntry = getPremiumCardEntry();
        if (premiumCardEntry != null) {
            entries.add(0, premiumCardEntry);
        }
        // List mode puts the first ad after the first row and the second about one screen further.
        // For a 1920 px screen and 72 px rows, ceil(26.67) = 27, so the distance is 27 + 1 + 1 =
        // 29. With 51 rows after the first ad, the second goes at 29; with 21 rows, 21 - 1 + 1 =
        // 21 < 29, so no second ad is added.
        if (supportsNativeAds() && !entries.isEmpty()) {
            if (mode == DirViewMode.List) {
                int firstAdPos = Math.min(1, entries.size());
                if (nativeAdListEntry == null) {
                    nativeAdListEntry = new NativeAdListEntry(AdLogic.NativeAdPosition.OS_RECENT_FILES_LIST,
                            AdLogic.NativeAdPosition.OS_RECENT_FILES_GRID, adHost, false);
                }
                entries.add(firstAdPos, nativeAdListEntry);
                int itemHeight = AppContext.get().getResources()
                        .getDimensionPixelSize(R.dimen.fb_list_item_height_two_line);
                Point size = new Point();
                ((WindowManager) AppContext.get().getSystemService("window")).getDefaultDisplay().getSize(size);
                double screenHeight = size.y;
                double entryHeight = itemHeight;
                int adDistance = (int) Math.ceil(screenHeight / entryHeight) + firstAdPos + 1;
                int secondAdPos = Math.min(adDistance, entries.size());
                if (secondAdPos - firstAdPos + 1 < adDistance) {
                    secondAdPos = firstAdPos;
                }
                if (firstAdPos != secondAdPos) {
                    entries.add(secondAdPos, new NativeAdListEntry(AdLogic.NativeAdPosition.OS_RECENT_FILES_LIST,
                            AdLogic.NativeAdPosition.OS_RECENT_FILES_GRID, adHost, true));
                }
            } else if (mode == DirViewMode.Grid) {
                // Grid mode puts its ad before the first header, or at the top when there is no
                // header, since the index then stays 0.
                int size = entries.size();
                int subHeaderEntryIdx = 0;
                for (int i = 0; i < size; i++) {
                    if (entries.get(i) instanceof SubheaderListGridEntry) {
                        subHeaderEntryIdx = i;
                        break;
                    }
                }
                int adIdx = Math.min(subHeaderEntryIdx, size);
                if (nativeAdGridEntry == null) {
                    nativeAdGridEntry = new NativeAdGridEntry(AdLogic.NativeAdPosition.OS_RECENT_FILES_LIST,
                            AdLogic.NativeAdPosition.OS_RECENT_FILES_GRID, adHost, false);
                }
                entries.add(adIdx, nativeAdGridEntry);
            } else {
                Debug.assertTrue(false);
            }
        }
    }

    @Override
    public boolean onDirectoryChosen(Uri targetUri) {
        ChooserMode mode = this.chooserMode;
        if (mode == ChooserMode.Move) {
            getActivity();
            // In analyzer2 mode the first move sends the free-up-space event with the selected
            // card, and the flag stops it from being sent again.
            if (getArguments().getBoolean("analyzer2", false) && !analyzerCardPicked) {
                String analyzer2Card = getArguments().getString("analyzer2_selected_card");
                Debug.checkFalseWith(analyzer2Card == null,
                        "EVENT_ANALYZER_FREEUP_SPACE_FROM_CARD, empty ANALYZER2_SELECTED_CARD, move dir is : "
                                + targetUri);
                FirebaseEvent event = FirebaseAnalyticsHelper.createEvent("analyzer_freeup_space_from_card");
                event.put("freeup_space_from", analyzer2Card);
                event.send();
                analyzerCardPicked = true;
            }
            if (!AppHelper.isSameFolder(getCurrentUri(), targetUri)) {
                // Move saves the pending uris as a cut clipboard from convertedUri and pastes it
                // into the target at once.
                PrivoViaManager manager = container.getPrivoViaManager();
                manager.saveClipboard(true, R.plurals.number_cut_items, this.pendingUris, this.convertedUri, true,
                        this.targetIsDirectory);
                PasteArgs pasteArgs = new PasteArgs();
                pasteArgs.targetFolder.uri = targetUri;
                manager.paste(pasteArgs, this);
            }
        } else if (mode == ChooserMode.CopyTo) {
            getActivity();
            container.getPrivoViaManager().copyTo(this.pendingUris, this.convertedUri, targetUri, this,
                    this.targetIsDirectory);
        } else if (mode == ChooserMode.Unzip) {
            getActivity();
            // Unzip extracts zipUriToExtract into the target, and the manager reports back to this
            // fragment.
            PrivoViaManager manager = container.getPrivoViaManager();
            Uri toBeExtracted = this.zipUriToExtract;
            manager.callback = this;
            new PrivoViaManager.ExtractOp(toBeExtracted, targetUri).start(manager.opContext);
        } else if (mode == ChooserMode.UnzipMultiple) {
            getActivity();
            ArrayList<Uri> uriArray = new ArrayList<>();
            // Debug.assertFalse returns its condition, so a null map returns true without the
            // cleanup below.
            if (Debug.assertFalse(pendingUriMap == null)) {
                return true;
            }
            // Every uri array in the map is added to one flat list, which is saved as a clipboard
            // with the first key as source, pasted into the target and then cleared from the
            // clipboard.
            for (Uri[] uris : pendingUriMap.values()) {
                for (Uri singleUri : uris) {
                    uriArray.add(singleUri);
                }
            }
            PrivoViaManager manager = container.getPrivoViaManager();
            Uri[] files = uriArray.toArray(new Uri[uriArray.size()]);
            Uri srcFolderUri = pendingUriMap.keySet().iterator().next();
            manager.saveClipboard(false, R.plurals.number_cut_items, files, srcFolderUri, true, true);
            PasteArgs pasteArgs = new PasteArgs();
            pasteArgs.targetFolder.uri = targetUri;
            manager.paste(pasteArgs, this);
            FileClipboard.clear();
        }
        this.pendingUris = null;
        this.zipUriToExtract = null;
        pendingUriMap = null;
        return true;
    }

    @Override
    public boolean onSaveRequested(Uri folderUri, Uri srcFolderUri, FileEntry downloaded, String eTag,
            String analyticsFileExtension, String downloadAccount) {
        Debug.assertTrue(false);
        return true;
    }

    @Override
    public boolean onMenuItemClicked(MenuItem item) {
        int menuId = item.getItemId();
        if (menuId == android.R.id.home && container.isSearchOpen()) {
            // close the search panel
            Debug.assertTrue(isSearchMode());
            toggleSearch();
            return true;
        }
        if (handleHomeUp(item)) {
            return true;
        }
        getLoaderController().setTarget(null, false, false);
        adapter.closeMenus();
        // Select all copies every loaded entry and both counts into the selection. The map is
        // cloned, so later toggles change only the selection and not the source entries.
        if (menuId == R.id.menu_select_all) {
            DirSelection selection = this.selection;
            selection.selected = (Map<Uri, FileEntry>) ((HashMap<Uri, FileEntry>) selection.sourceEntries).clone();
            selection.selectedFileCount = selection.fileCount;
            selection.selectedDirCount = selection.folderCount;
            adapter.notifyDataSetChanged();
            updateSelectionUi();
        } else if (menuId == R.id.menu_copy) {
            copyEntries((FileEntry) null);
        } else if (menuId == R.id.menu_cut) {
            cutEntries(null);
        } else if (menuId == R.id.menu_delete) {
            deleteSelected();
        } else if (menuId == R.id.menu_find) {
            toggleSearch();
        } else if (menuId == R.id.menu_switch_view_mode) {
            switchViewMode(viewMode == DirViewMode.Grid ? DirViewMode.List : DirViewMode.Grid);
        } else if (menuId == R.id.menu_browse) {
            container.openBrowse();
        } else if (menuId == R.id.menu_new_folder) {
            if (vaultMode) {
                if (!Vault.canMoveFiles(getActivity(), -1, true, getCurrentUri())) {
                    createNewFolder();
                }
            } else {
                createNewFolder();
            }
        } else if (menuId == R.id.menu_paste) {
            PasteArgs pasteArgs = new PasteArgs();
            pasteArgs.hasDir = FileClipboard.hasDirsInClipboard();
            pasteInto(pasteArgs);
        } else if (menuId == R.id.move_to_vault) {
            moveToVault(null, null, false);
        } else if (!this.selection.isNothingSelected() && menuListener.handleMenuItem(item, getSelectedEntries()[0])) {
            clearSelection();
        } else if (menuId == R.id.menu_sort) {
            // The sort item builds the view options popup: a ribbon list with dividers for the
            // theme, inside a focusable popup that closes on an outside touch and is placed at the
            // top corner chosen by layout direction.
            Debug.assertTrue(viewOptionsDialog == null);
            ViewOptionsDialog dialog = new ViewOptionsDialog(this, getView());
            viewOptionsDialog = dialog;
            View view = dialog.inflater.inflate(R.layout.ribbons_popup, null);
            view.setBackground(new ColorDrawable(dialog.darkTheme ? -12434878 : -1));
            RecyclerView ribbonsList = (RecyclerView) view.findViewById(R.id.ribbons_list);
            ribbonsList.setItemAnimator(null);
            ribbonsList.setLayoutManager(new LinearLayoutManager(dialog.context));
            ribbonsList.setAdapter(dialog.ribbonAdapter = dialog.new RibbonListAdapter());
            DividerItemDecoration divider = new DividerItemDecoration(dialog.context, 1);
            int dividerRes = !dialog.darkTheme ? R.drawable.list_divider_light_1dp : R.drawable.list_divider_dark_1dp;
            Drawable drawable = DialogUtils.getDrawable(dialog.context, dividerRes);
            if (drawable == null) {
                throw new IllegalArgumentException("Drawable cannot be null.");
            }
            divider.setDrawable(drawable);
            ribbonsList.addItemDecoration(divider);
            (dialog.popupWindow = new PopupWindow(view, -2, -2)).setOnDismissListener(dialog);
            dialog.popupWindow.setTouchable(true);
            dialog.popupWindow.setOutsideTouchable(true);
            dialog.popupWindow.setFocusable(true);
            dialog.popupWindow.setInputMethodMode(2);
            dialog.popupWindow.setBackgroundDrawable(DialogUtils.getDrawable(dialog.context, R.drawable.ms_anchored_popup_background));
            boolean isLtr = VersionCompatibilityUtils.get().getLayoutDirection(dialog.anchorView) == 0;
            dialog.popupWindow.showAtLocation(dialog.anchorView, isLtr ? 8388661 : 8388659, 0, 0);
        } else {
            // The last id handled is manage_in_fc; any other id is reported as not handled.
            if (menuId != R.id.manage_in_fc) {
                return false;
            }
            Uri uri = getCurrentUri();
            FragmentActivity activity = getActivity();
            // For this location, when the provider app is installed but too old, an update prompt
            // is shown instead of opening the location.
            if (UriOps.isDorleRia(uri) && DirectoryChooserFragment.hasProviderApp()
                    && !DirectoryChooserFragment.isDorleRiaSupported()) {
                FileSaver.showUpdateDialog(activity, R.string.update_fc_title, R.string.update_fc_prompt_text_ms_cloud,
                        R.string.button_update, -1);
                return true;
            }
            FileSaver.openInFc(uri, null, activity, 2);
        }
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item, FileEntry entry) {
        int itemId = item.getItemId();
        menuEntry = entry;
        contextEntryUri = entry.getUri();
        targetIsDirectory = entry.isDirectory();
        String brandingName = null;
        if (itemId != R.id.rename && itemId != R.id.properties && itemId != R.id.compress) {
            if (itemId == R.id.delete) {
                AnalyticsHelper.track("FB", "context", "delete");
                deleteEntries(resolveEntries(entry));
            } else if (itemId == R.id.open_as) {
                entry.setOpenAs(true);
                AnalyticsHelper.track("FB", "context", "openas");
                openEntry(entry, (Bundle) null);
            } else if (itemId == R.id.open_with) {
                entry.setOpenWith(true);
                AnalyticsHelper.track("FB", "context", "openwith");
                openEntry(entry, (Bundle) null);
            } else if (itemId == R.id.open_with2) {
                // Logs the extension and storage name, adding the uri scheme when the storage is
                // "Other storage". The intent uri is then built on a background executor and the
                // chooser activity starts on the main thread with request code 8.
                String extension = entry.getExtension();
                Uri folder = UriOps.resolveUri(getCurrentUri());
                String storageName = AppHelper.getStorageName(folder, false);
                FirebaseAnalyticsHelper.logEvent("open_with", "ext", extension, "storage",
                        "Other storage".equals(storageName) ? storageName + ": " + folder.getScheme() : storageName);
                Intent openWithIntent = new Intent(getContext(), OpenWithActivity.class);
                new AsyncTaskBase<Object>() {
                    @Override
                    public Object compute() {
                        Uri entryUri = UriOps.getIntentUri(entry.getUri(), entry, null);
                        // When MediaProxy must serve the file, a local copy's uri is used if the
                        // entry has one; otherwise a proxy uri is built from the intent uri and
                        // the name.
                        if (MediaProxy.needsMediaProxy(entryUri, entry.getMimeType(), entry.getName())) {
                            Uri localUri = entry.getLocalUri();
                            if (localUri == null) {
                                MediaProxy.getInstance();
                                entryUri = MediaProxy.buildUri(entryUri, entry.getName());
                            } else {
                                entryUri = localUri;
                            }
                        }
                        return entryUri;
                    }

                    @Override
                    public void onPostExecute(Object result) {
                        Uri uri = (Uri) result;
                        openWithIntent.putExtra("EXTRA_URI", uri);
                        openWithIntent.putExtra("EXTRA_MIME", entry.getMimeType());
                        openWithIntent.putExtra("EXTRA_PARENT", DirFragment.this.getCurrentUri());
                        openWithIntent.putExtra("EXTRA_NAME", entry.getName());
                        DirFragment.this.getActivity().startActivityForResult(openWithIntent, 8);
                    }
                }.executeOnExecutor(DialogUtils.EXECUTOR, new Void[0]);
            } else if (itemId == R.id.move) {
                AnalyticsHelper.track("FB", "context", "move");
                pickTargetFolder(entry, ChooserMode.Move);
            } else if (itemId == R.id.unzip) {
                AnalyticsHelper.track("FB", "context", "unzip");
                // unzip may also be chosen from the selection toolbar
                if (!selection.isNothingSelected()) {
                    FileEntry[] entryList = resolveEntries(entry);
                    if (entryList.length > 0) {
                        if (entryList.length > 1) {
                            unzipMultiple(entryList);
                        } else {
                            unzipEntry(entryList[0]);
                        }
                    }
                } else {
                    unzipEntry(entry);
                }
            } else if (itemId == R.id.copy) {
                AnalyticsHelper.track("FB", "context", "copy");
                copyEntries(entry);
                updateSelectionUi();
            } else if (itemId == R.id.cut) {
                AnalyticsHelper.track("FB", "context", "cut");
                cutEntries(entry);
            } else if (itemId == R.id.share) {
                if (Restrictions.checkRestricted("SupportSendFile")) {
                    Restrictions.showAccessDeniedDialog(getActivity());
                    return true;
                }
                AnalyticsHelper.track("FB", "context", "share");
                FileEntry[] entryList = resolveEntries(entry);
                // A single entry may be shared by the container itself; if it returns true,
                // nothing else happens.
                if (entryList.length == 1 && container.handleShare(entryList[0])) {
                    return true;
                }
                FileEntry[] entries = resolveEntries(entry);
                if (vaultMode) {
                    for (FileEntry shared : entries) {
                        FirebaseAnalyticsHelper.log("vault_share_file", "storage", Vault.getStorageName(false),
                                "file_extension", shared.getExtension(), "selection_size",
                                Integer.valueOf(entries.length));
                    }
                }
                shareEntries(getActivity(), entries);
            } else if (itemId == R.id.add_bookmark) {
                // Adding or removing bookmarks calls updateSelectionUi when done, so the menu
                // shows the new bookmark state.
                BookmarkUtils.addBookmarks(this::updateSelectionUi, null, null, resolveEntries(entry));
            } else if (itemId == R.id.delete_bookmark) {
                BookmarkUtils.removeBookmarks(this::updateSelectionUi, resolveEntries(entry));
            } else if (itemId == R.id.convert) {
                FcFileBrowserWithDrawer activity = (FcFileBrowserWithDrawer) (FileBrowserActivity) getActivity();
                FirebaseEvent event = FirebaseAnalyticsHelper.createEvent("convert_file_tapped");
                event.put("source", "convert_from_list");
                event.send();
                JalbenexConverterActivity.startConvert(entry, activity, false);
            } else if (itemId == R.id.open_containing_folder) {
                // The containing folder is resolved asynchronously; a null result makes
                // openContainingFolder use the entry's own uri.
                UriOps.resolveContainingFolder(entry.getUri(), new UriOps.UriCallback() {
                    @Override
                    public void onResult(@Nullable Uri uri) {
                        DirFragment.this.openContainingFolder(entry, uri);
                    }
                });
            } else {
                if (itemId == R.id.create_shortcut) {
                    createShortcut(entry);
                    return true;
                }
                if (itemId == R.id.set_as_wallpaper) {
                    ArchiveUtils.setAsWallpaper(getActivity(), null, entry);
                    return true;
                }
                if (itemId == R.id.general_share) {
                    FirebaseAnalyticsHelper.createEvent("share_link_counts").send();
                    if (Restrictions.checkRestricted("SupportSendFile")) {
                        Restrictions.showAccessDeniedDialog(getActivity());
                        return true;
                    }
                    // Link sharing keeps the scroll position as the loader target and passes a
                    // branding name only for one kind of location.
                    if (AccountEntryUtils.canShareLinks()) {
                        getLoaderController().setTarget(getScrollUri(), false, false);
                        String branding = UriOps.isDorleRia(entry.getUri()) ? "OfficeSuite Drive" : brandingName;
                        ChatHelper.shareLink(getActivity(), entry.getUri(), 200, branding, entry.getExtension(), null,
                                entry.isDirectory(), entry.getFileSize());
                    }
                } else {
                    if (itemId == R.id.versions) {
                        VersionsFragment.openVersions(getActivity(), entry.getUri());
                        return true;
                    }
                    if (itemId == R.id.move_to_vault) {
                        moveToVault(entry, null, false);
                    }
                }
            }
            // Reached only for ids that the branches above did not return from. With several
            // selected entries, all of them get the offline state; otherwise just this entry.
            // Either way a selection-changed broadcast is sent.
            if (itemId == R.id.available_offline) {
                FileEntry[] entries = getSelectedEntries();
                if (entries.length > 1) {
                    AccountEntryUtils.setAvailableOffline(entries, item.isChecked(), false);
                    broadcastEvent(ACTION_SELECTION_CHANGED);
                    return true;
                }
                AccountEntryUtils.setAvailableOffline(entry, item.isChecked(), false, true, true);
                broadcastEvent(ACTION_SELECTION_CHANGED);
                return true;
            }
            return false;
        }
        // rename, properties and compress show a dialog with a default name
        String defaultName;
        // showEntryDialog returning true means it handled the entry. Otherwise the transaction
        // dialog is shown without a default name.
        if (itemId == R.id.properties) {
            // When showEntryDialog handles the entry, that is the whole action; otherwise the
            // properties dialog is shown with no default name.
            if (showEntryDialog(entry)) {
                return true;
            }
            defaultName = null;
        } else if (itemId == R.id.compress) {
            getActivity();
            getCurrentUri();
            // The default archive name is the entry name without its extension plus ".zip", made
            // unique against the listed rows: "report.docx" proposes "report.zip", or a variant if
            // that name is listed.
            defaultName = PasteTask.makeUniqueName(entry.getNameWithoutExtension() + ".zip", potentialName -> findUriByName(potentialName) != null, false);
        } else {
            if (itemId != R.id.rename) {
                Debug.unexpected(Integer.valueOf(itemId));
            }
            defaultName = null;
        }
        // The default name reaches the dialog as its initial name.
        TransactionDialogFragment nameDialog = createTransactionDialog(entry, itemId, null, null);
        if (defaultName != null && nameDialog.getArguments() != null) {
            nameDialog.getArguments().putString("initial_name", defaultName);
        }
        if (newNameStringRes != 0 && nameDialog.getArguments() != null) {
            nameDialog.getArguments().putInt("title_res", newNameStringRes);
        }
        nameDialog.showFromFragment(this);
        return false;
    }

    @Override
    public boolean onEntryClick(FileEntry entry, View view) {
        if (contextPopup != null) {
            return true;
        }
        return showContextMenu(entry, view);
    }

    /**
     * When an entry is activated, toggle its selection or open its content
     * @param entry the activated entry
     * @param openWith flag used when the user explicitly selects to open with another application
     */
    public boolean onEntryActivated(@NonNull FileEntry entry, boolean openWith) {
        Debug.assertTrue(entry.isLoaded());
        if (selection.isNothingSelected()) {
            if (!openWith && container.isMusicPlayerEnabled()) {
                boolean handled;
                if (container.isMusicPlayerEnabled()) {
                    MusicPlayerLogic musicPlayerLogic = container.getMusicPlayerLogic();
                    ItemSelectionSetter entryAdapter = adapter;
                    if (!entry.isDirectory() && Song.isSupportedExtension(entry.getExtension())) {
                        // Playback starts from the current fragment's folder with all adapter rows
                        // as the song list. If music is already playing, a locked player shows the
                        // premium offer and the playing entry toggles pause.
                        Uri folderUri = ((DirFragment) musicPlayerLogic.browserActivity.getCurrentFragment()).getCurrentUri();
                        if (MusicService.playing) {
                            if (MonetizationUtils.isMusicLocked()) {
                                musicPlayerLogic.showGoPremium();
                            } else if (entry.isNowPlaying()) {
                                musicPlayerLogic.getControllerView().togglePlayback((Boolean) null);
                                musicPlayerLogic.showController();
                            } else {
                                musicPlayerLogic.startPlayback(musicPlayerLogic.buildSongList(entryAdapter.entries), entry, folderUri,
                                        false, false);
                            }
                        } else {
                            musicPlayerLogic.startPlayback(musicPlayerLogic.buildSongList(entryAdapter.entries), entry, folderUri, false, false);
                        }
                        handled = true;
                    } else {
                        handled = false;
                    }
                } else {
                    handled = false;
                }
                // A file played here is still reported to the recent-files callback, and the click
                // counts as handled.
                if (handled) {
                    if (getActivity() instanceof PathCallback) {
                        notifyFileOpened(entry.getUri().toString(), entry.getFileName(), entry.getExtension(),
                                entry.getFileSize(), entry.isShared(), entry.getMimeType());
                    }
                    return true;
                }
            }
            if (BaseEntry.isSelectable(entry, container)) {
                browseEntry(entry);
            } else {
                openEntry(entry, (Bundle) null);
            }
        } else if (container.isPickMode() && BaseEntry.isSelectable(entry, container)) {
            clearSelection();
            browseEntry(entry);
        } else if (entry.isSelectable()) {
            onEntrySelected(entry);
            return true;
        }
        return false;
    }

    @Override
    public boolean isNameTaken(String name, @Nullable boolean[] dirInfo) {
        return false;
    }

    @Override
    public boolean isNameAvailable(@Nullable Uri targetUri, String name, @Nullable boolean[] isFolderExists) {
        return !isNameTaken(name, isFolderExists);
    }

    @Override
    public boolean onEntriesChosen(FileEntry[] entries) {
        Debug.assertTrue(false);
        return false;
    }

    public boolean isNavigateToVisible() {
        return false;
    }

    /**
     * Clears the selection, sets the uri as the highlighted scroll target and reloads, so the
     * target is applied when the new rows arrive.
     */
    public void scrollToAndHighlight(Uri scrollToUri) {
        clearSelection();
        this.scrollToUri = scrollToUri;
        highlightOnScroll = true;
        getLoaderController().setTarget(scrollToUri, false, true);
        getLoaderController().onContentChanged();
    }

    /**
     * No-op when the sort and direction are unchanged; otherwise it stores them, hands them to the
     * loader if one exists, and saves them as the default.
     */
    public void setSort(DirSort sort, boolean reverse) {
        if (sort == sortMode && reverse == sortReverse) {
            return;
        }
        sortReverse = reverse;
        sortMode = sort;
        // Before onActivityCreated (ChatsFragment.onCreate) there is no loader yet; it starts from sortMode.
        if (getLoaderController() != null)
            getLoaderController().setSort(sortMode, sortReverse);
        saveSort();
    }

    /** Stores the current sort as the location's default, where it keeps defaults. */
    public void saveSort() {
        DirectoryView callbacks = browserCallbacks;
        if (callbacks != null) {
            DirSort newSort = sortMode;
            boolean newReverse = sortReverse;
            BrowserMenuController controller = (BrowserMenuController) callbacks;
            if (newSort != DirSort.Nothing) {
                DirectoryView.Callbacks client = controller.listener;
                if (client != null && client.canSaveDefaults()) {
                    String scheme = controller.listener.getCurrentUri().getScheme();
                    if (BrowserMenuController.systemFolderNames.contains(scheme)) {
                        // Keys are the scheme plus a fixed suffix, so every location of that
                        // scheme shares the same sort.
                        controller.options.put(scheme + "default_sort", newSort);
                        controller.options.put(scheme + "default_sort_reverse", newReverse);
                    } else {
                        Uri uri = controller.listener.getCurrentUri();
                        SharedPreferences.Editor editor = BrowserMenuController.getPrefsFor(uri).edit();
                        // A folder given its own options ("This folder only") keeps them under its full uri.
                        String suffix = BrowserMenuController.appliedOnceUris.contains(uri)
                                ? UriOps.unwrapDeepSearchUri(uri).toString() : BrowserMenuController.getPrefsKeySuffix(uri);
                        // DirSort.saveSort writes the sort itself; the direction goes through this
                        // method's own editor, which is applied after it.
                        DirSort.saveSort(BrowserMenuController.getPrefsFor(uri), "default_sort" + suffix, newSort);
                        editor.putBoolean("default_sort_reverse" + suffix, newReverse);
                        editor.apply();
                    }
                }
            }
        }
    }

    @Override
    public void switchViewMode(DirViewMode mode) {
        if (fallbackViewMode != null) {
            return;
        }
        if (!viewMode.isValid) {
            return;
        }
        getLoaderController().setTarget(getScrollUri(), false, false);
        getLoaderController().setViewMode(mode);
        saveViewMode(mode);
    }

    /**
     * Maps a load result to the screen. Null shows loading, unless a pull-to-refresh is running.
     * An error shows its message and perhaps a report button. Otherwise it shows the empty message
     * or the rows, takes the result's selection, applies any target, and updates the music
     * controller.
     */
    public void applyLoadResult(@Nullable DirLoadResult result) {
        if (result != null && Debug.assertTrue(result.prepared)) {
            if (result.error != null) {
                showList(false);
                errorDetailsView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                viewMode = DirViewMode.Error;
                TextView errorMessage = (TextView) getView().findViewById(R.id.error_message);
                BooleanHolder unused = new BooleanHolder(false);
                BooleanHolder canReport = new BooleanHolder(false);
                // getErrorMessage sets canReport, which decides whether the report button is shown
                // for this error.
                errorMessage.setText(AppHelper.getErrorMessage(result.error, unused, canReport));
                container.showLoadError(result.error);
                if (canReport.value) {
                    errorButton.setText(R.string.send_report);
                    errorButton.setVisibility(View.VISIBLE);
                    errorButton.setOnClickListener(new ReportErrorListener(this, result));
                } else {
                    errorButton.setVisibility(View.GONE);
                }
                swipeRefresh.setRefreshing(false);
                showLoading(false);
            } else {
                showList(true);
                errorDetailsView.setVisibility(View.GONE);
                if (result.entries.isEmpty()) {
                    LoadParams state = result.params;
                    viewMode = DirViewMode.Empty;
                    RecyclerView.ItemDecoration decoration = listDecoration;
                    if (decoration != null) {
                        recyclerView.removeItemDecoration(decoration);
                        listDecoration = null;
                    }
                    View view = emptyView;
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                        if (emptyMessageView != null) {
                            int messageRes = getEmptyFolderResId();
                            // Empty message priority: an active query shows "no matches", then the
                            // secondary filter's own message, then the folder default. The > 0
                            // check keeps a message id of 0 or below from being set.
                            if (!TextUtils.isEmpty(state.query)) {
                                messageRes = R.string.no_matches;
                            } else {
                                FileExtFilter filter = state.secondaryFilter;
                                if (filter != null) {
                                    messageRes = filter.getEmptyMessageId();
                                }
                            }
                            if (messageRes > 0) {
                                emptyMessageView.setText(messageRes);
                            }
                        }
                    }
                } else {
                    emptyView.setVisibility(View.GONE);
                    // The layout manager and decorations change before viewMode is updated and
                    // before submitEntries, so the rows are bound in the right layout.
                    setLayoutMode(result.params.viewMode);
                    viewMode = result.params.viewMode;
                }
                adapter.selectionEnabled = getLongPressMode() == LongPressMode.Selection;
                adapter.contextMenuEnabled = isContextMenuEnabled();
                adapter.navigateToVisible = isNavigateToVisible();
                adapter.compactMode = container.isCompactMode();
                adapter.showCloudStatus = container.supportsCloud() && UriOps.isDorleRia(getCurrentUri());
                swipeRefresh.setRefreshing(false);
                showLoading(false);
                // Restored uris matter only until the first result arrives; from then on the
                // result's selection is the selection.
                selectionUris = null;
                DirSelection newSelection = this.selection = result.selection;
                ItemSelectionSetter entryAdapter = adapter;
                entryAdapter.selection = newSelection;
                entryAdapter.submitEntries(result.entries, result.params.viewMode, result.params.sort);
                // findTargetIndex returns -1 when there is no target. Otherwise the list scrolls
                // to it, and the result's flags decide whether that row is highlighted and whether
                // its context menu opens.
                if (result.findTargetIndex() > -1) {
                    recyclerView.scrollToPosition(result.findTargetIndex());
                    if (result.params.flagF) {
                        ItemSelectionSetter highlightAdapter = adapter;
                        int position = result.findTargetIndex();
                        highlightAdapter.highlightPosition = position;
                    }
                    if (result.params.flagE) {
                        adapter.contextMenuPosition = result.findTargetIndex();
                    }
                }
                if (container.isMusicPlayerEnabled()) {
                    MusicPlayerLogic logic = container.getMusicPlayerLogic();
                    Uri uri = getCurrentUri();
                    PlayerHost host = container;
                    if (host.isMusicPlayerEnabled()) {
                        Fragment fragment = host.getCurrentDirFragment();
                        if (!(fragment instanceof BasicDirFragment) || !((BasicDirFragment) fragment).isMoveMode()) {
                            // minSongs comes from remote config, with -1 when not set. The
                            // controller is hidden when it is not visible and no threshold applies
                            // outside the audio library, or when the fragment shows a custom
                            // header.
                            int minSongs = RemoteConfig.getInt("minSongsForMusicUi", -1);
                            boolean isAudioLibrary = uri.getScheme().equals("lib")
                                    && LibraryType.fromUri(uri).equals(LibraryType.audio);
                            if (!isAudioLibrary && minSongs < 0 && !logic.getControllerView().controllerVisible
                                    || fragment instanceof CustomHeaderFragment
                                            && ((CustomHeaderFragment) fragment).getHeader() != null) {
                                logic.getControllerView().hideController();
                            } else {
                                ArrayList<Song> songs = new ArrayList<>();
                                for (FileEntry entry : result.entries) {
                                    if (Song.isSupportedExtension(entry.getExtension())) {
                                        songs.add(new Song(entry));
                                    }
                                }
                                // Outside the audio library, fewer supported songs than minSongs
                                // leaves the controller hidden: with minSongs 3 and 2 songs it
                                // stays hidden. Otherwise songs refresh or auto-show the
                                // controller, and no songs with an inactive player stops playback.
                                if (!isAudioLibrary && songs.size() < minSongs) {
                                    if (!logic.getControllerView().controllerVisible) {
                                        logic.getControllerView().hideController();
                                    }
                                } else if (songs.size() > 0) {
                                    if (MusicService.getCurrentSong() != null) {
                                        logic.refreshPlaybackState();
                                    } else {
                                        logic.updateControllerMode(MusicPlayerLogic.ControllerMode.AUTO_SHOW, songs, uri);
                                    }
                                } else if (!MusicService.playerActive) {
                                    MusicService.stopAndClear();
                                    logic.getControllerView().hideController();
                                } else {
                                    logic.refreshPlaybackState();
                                }
                            }
                        }
                    }
                }
                // An open view options popup re-initializes its ribbon selections, so they match
                // the mode and sort of the new result.
                ViewOptionsDialog dialog = viewOptionsDialog;
                if (dialog != null) {
                    for (ViewOptionsDialog.RibbonItemsAdapter itemsAdapter : dialog.ribbonAdapter.itemAdapters) {
                        if (itemsAdapter != null) {
                            itemsAdapter.initSelection();
                        }
                    }
                }
                PlayerHost host = container;
                if (host != null) {
                    host.refreshUi();
                }
            }
        } else {
            showList(false);
            errorDetailsView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            if (viewMode != DirViewMode.PullToRefresh) {
                viewMode = DirViewMode.Loading;
                showLoading(true);
            }
        }
        applyHorizontalPadding(recyclerView);
        updateSelectionUi();
        // Posted so the fit check measures rows after the adapter has laid them out.
        AppContext.mainHandler.post(() -> container.setContentFits(isContentShorterThanView()));
    }

    /**
     * In analyzer2 mode the first call reads the selected card from the arguments. The entries are
     * deleted through the manager from the current folder, and the selection is cleared at once,
     * without waiting for the delete to finish.
     */
    public void deleteEntries(FileEntry[] entries) {
        String analyzer2SelectedCard;
        if (getArguments().getBoolean("analyzer2", false) && !analyzerCardPicked) {
            analyzer2SelectedCard = getArguments().getString("analyzer2_selected_card");
            Debug.assertTrue(analyzer2SelectedCard != null);
            analyzerCardPicked = true;
        } else {
            analyzer2SelectedCard = null;
        }
        container.getPrivoViaManager().deleteItemsWithOptions(entries, getCurrentUri(), true, this, analyzer2SelectedCard,
                getArguments().getBoolean("analyzer2"));
        clearSelection();
    }

    @Override
    public boolean onEntryLongClick(@NonNull FileEntry entry, @NonNull View view) {
        if (viewMode.isValid && getLongPressMode() != LongPressMode.Nothing) {
            if (!entry.isSelectable()) {
                return false;
            }
            if (container.isPickMode() && entry.isDirectory()) {
                return false;
            }
            if (getLongPressMode() == LongPressMode.ContextMenu) {
                showContextMenu(entry, view);
                return true;
            }
            onEntrySelected(entry);
            return true;
        }
        return false;
    }

    public void toggleSearch() {
        if (getActivity() == null) {
            return;
        }
        LocalSearchEditText searchBar = container.getSearchBar();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService("input_method");
        if (!container.isSearchOpen()) {
            if (supportsDeepSearch()) {
                Uri specialSearchUri = Uri.parse("deepsearch://").buildUpon()
                        .appendPath(getCurrentUri().toString()).build();
                container.openLocation(specialSearchUri, null, null);
            } else {
                setSearchVisible(true);
                searchBar.setText(getLoaderController().getQuery());
                searchBar.requestFocus();
                imm.showSoftInput(searchBar, InputMethodManager.SHOW_IMPLICIT);
                searchBar.setSelection(searchBar.getText().length());
                container.invalidateToolbar();
            }
        } else {
            imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
            setSearchVisible(false);
            getLoaderController().setQuery("");
            container.invalidateToolbar();
        }
    }

    @Override
    public int getMenuId() {
        if (getArguments().getBoolean("analyzer2")) {
            return R.menu.analyzer2_selection_toolbar;
        }
        return R.menu.selection_toolbar;
    }

    @Override
    public void onCreateMenu(Menu menu) {
        boolean pasteVisible = true;
        if (getArguments().getBoolean("analyzer2")) {
            BasicDirFragment.setMenuItemState(menu, R.id.menu_select_all, !selection.isAllSelected());
            BasicDirFragment.setMenuItemState(menu, R.id.menu_delete, !selection.isNothingSelected());
            BasicDirFragment.setMenuItemState(menu, R.id.move, !selection.isNothingSelected());
            BasicDirFragment.setMenuItemState(menu, R.id.properties, selection.getSelectedCount() == 1);
            BasicDirFragment.setMenuItemState(menu, R.id.open_containing_folder, selection.getSelectedCount() == 1);
            return;
        }
        BasicDirFragment.setMenuItemState(menu, R.id.menu_find, !container.isSearchOpen());
        if (selection.isNothingSelected()) {
            BasicDirFragment.setMenuItemState(menu, R.id.menu_trash_empty, false);
            BasicDirFragment.setMenuItemState(menu, R.id.menu_trash_restore_all, false);
            BasicDirFragment.setMenuItemState(menu, R.id.menu_trash_restore_selected, false);
            BasicDirFragment.setMenuItemState(menu, R.id.menu_clear_recent, false);
            BasicDirFragment.setMenuItemState(menu, R.id.menu_add, false);
            BasicDirFragment.setMenuItemState(menu, R.id.menu_lan_add, false);
            BasicDirFragment.setMenuItemState(menu, R.id.menu_lan_scan, false);
            BasicDirFragment.setMenuItemState(menu, R.id.menu_ftp_add, false);
            BasicDirFragment.setMenuItemState(menu, R.id.menu_edit, false);
            BasicDirFragment.setMenuItemState(menu, R.id.menu_delete, false);
            if (fallbackViewMode != null) {
                BasicDirFragment.setMenuItemState(menu, R.id.menu_switch_view_mode, false);
            }
            // Paste needs a manager and a non-empty clipboard. Cut items cannot be pasted into the
            // folder they came from, and a cut whose base folder is unknown hides paste.
            if (container.getPrivoViaManager() != null && !FileClipboard.isEmpty()) {
                // cut items cannot be pasted back into their own folder
                if (FileClipboard.isCut()) {
                    Uri clipboardFolder = FileClipboard.getBaseUri();
                    if (clipboardFolder != null) {
                        pasteVisible = !AppHelper.isSameFolder(clipboardFolder, getCurrentUri());
                    } else {
                        pasteVisible = false;
                    }
                }
            } else {
                pasteVisible = false;
            }
            BasicDirFragment.setMenuItemState(menu, R.id.menu_paste, pasteVisible);
        } else {
            BasicDirFragment.setMenuItemState(menu, R.id.menu_trash_restore_selected, false);
            // Several selected entries are built with a null entry, and exactly one with that
            // entry.
            if (selection.getSelectedCount() > 1) {
                MenuHandler actions = menuListener;
                if (actions != null) {
                    actions.createMenu(menu, null);
                }
            } else {
                FileEntry[] listEntries = getSelectedEntries();
                if (listEntries.length != 1) {
                    return;
                }
                MenuHandler actions = menuListener;
                if (actions != null) {
                    actions.createMenu(menu, listEntries[0]);
                }
            }
            if (SafHelper.getSafStatus(UriOps.resolveUri(getCurrentUri()), (Activity) null)
                    == SafStatus.READ_ONLY) {
                BasicDirFragment.setMenuItemState(menu, R.id.menu_cut, false);
            }
        }
    }

    /**
     * Always records the mode on the controller and refreshes the options menu. Only a valid mode
     * is saved, and only where defaults may be saved: system-folder schemes keep it in the
     * controller's options map and other locations in SharedPreferences under the same suffix rule
     * as saveSort.
     */
    public final void saveViewMode(DirViewMode mode) {
        DirectoryView callbacks = browserCallbacks;
        if (callbacks != null) {
            BrowserMenuController controller = (BrowserMenuController) callbacks;
            controller.viewMode = mode;
            DirectoryView.Callbacks client = controller.listener;
            if (client != null && client.canSaveDefaults()) {
                DirViewMode currentMode = controller.viewMode;
                if (currentMode != null && currentMode.isValid) {
                    String scheme = controller.listener.getCurrentUri().getScheme();
                    if (BrowserMenuController.systemFolderNames.contains(scheme)) {
                        controller.options.put(scheme + "default_view_mode", mode);
                    } else {
                        Uri uri = controller.listener.getCurrentUri();
                        DirViewMode savedMode = controller.viewMode;
                        // A folder given its own options ("This folder only") keeps them under its full uri.
                        String suffix = BrowserMenuController.appliedOnceUris.contains(uri)
                                ? UriOps.unwrapDeepSearchUri(uri).toString() : BrowserMenuController.getPrefsKeySuffix(uri);
                        DirViewMode.saveMode(BrowserMenuController.getPrefsFor(uri), "default_view_mode" + suffix, savedMode);
                    }
                }
            }
            controller.activity.supportInvalidateOptionsMenu();
        }
    }

    /**
     * Opens the folder chooser in UnzipMultiple mode for the entries. The array must hold at least
     * one entry, since the chooser's start folder comes from entries[0].
     */
    public void unzipMultiple(FileEntry[] entries) {
        if (entries == null) {
            return;
        }
        pendingUriMap = new HashMap<>();
        Uri baseUri;
        // For rar entries the chooser starts in the folder that holds the archive; for zip entries
        // the loop climbs parent by parent until the scheme is no longer zip, even for nested
        // archives.
        if (entries[0].getUri().getScheme().equals("rar")) {
            baseUri = UriOps.getParentUri(RarArchiveLoader.forUri(entries[0].getUri()).archiveUri);
        } else {
            for (baseUri = entries[0].getUri(); baseUri.getScheme().equals("zip");
                    baseUri = ArchiveUtils.getParentUri(baseUri)) {}
        }
        for (FileEntry entry : entries) {
            pendingUriMap.put(entry.getUri(), new Uri[]{entry.getUri()});
        }
        DirectoryChooserFragment.newInstance(chooserMode = ChooserMode.UnzipMultiple, baseUri).showFromFragment(this);
    }

    @Override
    public boolean onEntryMenuClick(@NonNull FileEntry entry, @NonNull View view) {
        return onEntryActivated(entry, false);
    }

    /**
     * Removes both decorations, then sets a vertical list with an optional divider and no padding,
     * or a grid whose column count comes from computeColumnCount. Any other mode asserts and
     * leaves the layout unchanged.
     */
    public final void setLayoutMode(DirViewMode mode) {
        RecyclerView.ItemDecoration decoration = listDecoration;
        if (decoration != null) {
            recyclerView.removeItemDecoration(decoration);
            listDecoration = null;
        }
        RecyclerView.ItemDecoration spacing = gridDecoration;
        if (spacing != null) {
            recyclerView.removeItemDecoration(spacing);
            gridDecoration = null;
        }
        LinearLayoutManager layoutManager;
        if (mode == DirViewMode.List) {
            layoutManager = new LinearLayoutManager(getContext(), 1, false);
            if (supportsListDividers()) {
                LastItemDivider divider = new LastItemDivider(getContext(), 1);
                listDecoration = divider;
                recyclerView.addItemDecoration(divider);
            }
            recyclerView.setClipToPadding(true);
            recyclerView.setPadding(0, 0, 0, 0);
        } else {
            if (mode != DirViewMode.Grid) {
                Debug.assertTrue(false, mode.toString());
                return;
            }
            // When the grid already has the right column count, the layout manager stays and only
            // the spacing, removed above, is added back.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager
                    && ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount() == computeColumnCount()) {
                applyGridPadding();
                return;
            }
            int spanCount = computeColumnCount();
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Headers and the premium card (a NoIntentEntry named "gopremium") span every
                    // column; every other entry takes one.
                    FileEntry entry = DirFragment.this.adapter.entries.get(position);
                    // headers and the premium card take a whole row
                    if (!(entry instanceof SubheaderListGridEntry)
                            && !(entry instanceof NoIntentEntry && "gopremium".equals(entry.getName()))) {
                        return 1;
                    }
                    return gridLayoutManager.getSpanCount();
                }
            });
            applyGridPadding();
            layoutManager = gridLayoutManager;
        }
        recyclerView.setLayoutManager(layoutManager);
    }

    @SuppressLint("RestrictedApi")
    public boolean showContextMenu(FileEntry entry, View view) {
        this.contextEntry = entry;
        (contextPopup = createActionPopup(getActivity(), getContextMenuResId(), null, view,
                new EntryMenuHandler(entry))).dismissListener = () -> {
            if (contextMenuRestore) {
                contextMenuRestore = false;
            }
            contextPopup = null;
            this.contextEntry = null;
            container.invalidateToolbar();
        };
        contextPopup.showAtAnchorTracked(getPopupGravity(view), 0, -view.getMeasuredHeight(), true);
        return true;
    }

    @Override
    @Nullable
    public FileExtFilter getFilter() {
        return fileFilter;
    }

    /**
     * Builds the menu for several selected entries: single-entry actions are hidden, share needs
     * no folders, and delete, cut, move and vault need every entry to be deletable.
     */
    public void prepareMultiSelectionMenu(Menu taskmenu) {
        boolean enableShare = this.selection.selectedDirCount == 0 && !Restrictions.checkRestricted("SupportSendFile");
        BasicDirFragment.setMenuItemState(taskmenu, R.id.open_containing_folder, false);
        BasicDirFragment.setMenuItemState(taskmenu, R.id.rename, false);
        BasicDirFragment.setMenuItemState(taskmenu, R.id.create_shortcut, false);
        BasicDirFragment.setMenuItemState(taskmenu, R.id.delete, this.selection.canDeleteAll());
        BasicDirFragment.setMenuItemState(taskmenu, R.id.menu_delete, this.selection.canDeleteAll());
        BasicDirFragment.setMenuItemState(taskmenu, R.id.cut, this.selection.canDeleteAll());
        BasicDirFragment.setMenuItemState(taskmenu, R.id.move, this.selection.canDeleteAll());
        BasicDirFragment.setMenuItemState(taskmenu, R.id.unzip, false);
        BasicDirFragment.setMenuItemState(taskmenu, R.id.properties, false);
        BasicDirFragment.setMenuItemState(taskmenu, R.id.set_as_wallpaper, false);
        BasicDirFragment.setMenuItemState(taskmenu, R.id.share, enableShare);
        BasicDirFragment.setMenuItemState(taskmenu, R.id.compress, true);
        BasicDirFragment.setMenuItemState(taskmenu, R.id.open_with, false);
        BasicDirFragment.setMenuItemState(taskmenu, R.id.open_as, false);
        BasicDirFragment.setMenuItemState(taskmenu, R.id.open_with2, false);
        DirSelection selection = this.selection;
        DirSelection.BookmarkOption bookmarkOption;
        // Bookmark items follow the selection: none bookmarked offers add, all bookmarked offers
        // remove, and a mix or an empty selection offers neither. For example, three selected with
        // two bookmarked gives neither.
        if (selection.selected.isEmpty()) {
            bookmarkOption = DirSelection.BookmarkOption.NEITHER;
        } else {
            boolean hasNotBookmarked = false;
            boolean hasBookmarked = false;
            for (FileEntry entry : selection.selected.values()) {
                if (BookmarkUtils.isBookmarked(entry.getUri())) {
                    hasBookmarked = true;
                    continue;
                }
                hasNotBookmarked = true;
            }
            if (hasNotBookmarked && hasBookmarked) {
                bookmarkOption = DirSelection.BookmarkOption.NEITHER;
            } else if (hasNotBookmarked) {
                bookmarkOption = DirSelection.BookmarkOption.ADD;
            } else if (hasBookmarked) {
                bookmarkOption = DirSelection.BookmarkOption.DELETE;
            } else {
                bookmarkOption = DirSelection.BookmarkOption.NEITHER;
            }
        }
        if (bookmarkOption == DirSelection.BookmarkOption.ADD) {
            BasicDirFragment.setMenuItemState(taskmenu, R.id.add_bookmark, true);
            BasicDirFragment.setMenuItemState(taskmenu, R.id.delete_bookmark, false);
        } else if (bookmarkOption == DirSelection.BookmarkOption.DELETE) {
            BasicDirFragment.setMenuItemState(taskmenu, R.id.add_bookmark, false);
            BasicDirFragment.setMenuItemState(taskmenu, R.id.delete_bookmark, true);
        } else if (bookmarkOption == DirSelection.BookmarkOption.NEITHER) {
            BasicDirFragment.setMenuItemState(taskmenu, R.id.add_bookmark, false);
            BasicDirFragment.setMenuItemState(taskmenu, R.id.delete_bookmark, false);
        }
        BasicDirFragment.setMenuItemState(taskmenu, R.id.convert, false);
        if (viewMode.isValid) {
            BasicDirFragment.setMenuItemState(taskmenu, R.id.menu_select_all, !this.selection.isAllSelected());
        }
        BasicDirFragment.setMenuItemState(taskmenu, R.id.general_share, false);
        BasicDirFragment.setMenuItemState(taskmenu, R.id.versions, false);
        // "available offline" is shown only when all entries support it and share the same state
        Collection<FileEntry> selectionEntries = Collections.unmodifiableCollection(this.selection.selected.values());
        Boolean availableOffline = null;
        boolean visibleAvailableOffline = true;
        boolean checkedAvailableOffline = false;
        if (selectionEntries.isEmpty()) {
            visibleAvailableOffline = false;
        } else {
            // Two entries that are both offline show the item checked; one supported entry that
            // differs, or any unsupported entry, hides it.
            for (FileEntry entry : selectionEntries) {
                if (!AccountEntryUtils.supportsOffline(entry)) {
                    visibleAvailableOffline = false;
                    break;
                }
                if (availableOffline == null) {
                    availableOffline = entry.isAvailableOffline();
                    continue;
                }
                if (entry.isAvailableOffline() != availableOffline.booleanValue()) {
                    visibleAvailableOffline = false;
                    break;
                }
            }
            if (visibleAvailableOffline) {
                checkedAvailableOffline = availableOffline;
            }
        }
        BasicDirFragment.setMenuItemState(taskmenu, R.id.available_offline, visibleAvailableOffline);
        if (visibleAvailableOffline) {
            BasicDirFragment.setMenuItemChecked(taskmenu, R.id.available_offline, checkedAvailableOffline);
        }
        BasicDirFragment.setMenuItemState(taskmenu, R.id.move_to_vault, this.selection.canDeleteAll());
    }

    @Override
    public void setPickerActive(boolean value) {
        moveToVault(null, "move_dialog", value);
    }

    public void onPrepareExtraMenu(Menu menu) {}

    /**
     * Puts the items on the clipboard as a copy from the current folder, then clears the selection
     * and ends selection mode. A given entry stands for the whole selection when it is selected.
     */
    public void copyEntries(FileEntry entry) {
        boolean isDirectory;
        Uri[] fileUris;
        if (entry == null) {
            isDirectory = selection.containsDirectory();
            fileUris = selection.getUris();
        } else {
            isDirectory = entry.isDirectory();
            if (selection.selected.containsKey(entry.getUri())) {
                fileUris = selection.getUris();
            } else {
                fileUris = new Uri[]{entry.getUri()};
            }
        }
        PrivoViaManager manager = container.getPrivoViaManager();
        Uri srcFolderUri = getCurrentUri();
        manager.saveClipboard(false, R.plurals.number_copy_items, fileUris, srcFolderUri, false, isDirectory);
        clearSelection();
        selectionController.finish();
    }

    /**
     * A given entry expands to the whole selection when it is selected, as in copyEntries.
     */
    public void cutEntries(FileEntry entry) {
        boolean isDirectory;
        Uri[] fileUris;
        if (entry == null) {
            isDirectory = selection.containsDirectory();
            fileUris = selection.getUris();
        } else {
            isDirectory = entry.isDirectory();
            if (selection.selected.containsKey(entry.getUri())) {
                fileUris = selection.getUris();
            } else {
                fileUris = new Uri[]{entry.getUri()};
            }
        }
        PrivoViaManager manager = container.getPrivoViaManager();
        Uri srcFolderUri = getCurrentUri();
        // The cut is recorded through a CutOp started on the manager's operation context.
        new PrivoViaManager.CutOp(fileUris, srcFolderUri, false, isDirectory).start(manager.opContext);
        clearSelection();
        selectionController.finish();
    }

    /**
     * Scrolls to the given entry and highlights it.
     *
     * @param target the entry to scroll to
     */
    public void scrollToEntry(@NonNull FileEntry target) {
        if (!isAdded()) {
            return;
        }
        if (!Debug.assertTrue(target != null)) {
            return;
        }
        getLoaderController().setTarget(target.getUri(), false, true);
        getLoaderController().onContentChanged();
    }

    @Override
    public boolean canSaveDefaults() {
        return DefaultsHelper.canSaveDefaults(this);
    }

    /** Writing back into a location (restoring a version) is offered outside pick mode. */
    public boolean canSaveFiles() {
        return !container.isPickMode();
    }

    /** The toolbar's analyzer item, where the menu has one. */
    public void updateAnalyzerItem(Menu menu, boolean visible) {
        BasicDirFragment.setMenuItemState(menu, R.id.analyzer, visible);
    }

    /** The folder's own file items: a new folder can be made where the folder is writable. */
    public void updateFileMenuItems(Menu menu, boolean writable) {
        BasicDirFragment.setMenuItemState(menu, R.id.menu_new_folder, writable);
    }

    /** Sets the sort the next load starts from; null is the default, by name. */
    public void setSortMode(@Nullable DirSort sort) {
        sortMode = sort != null ? sort : DirSort.Name;
    }

    /**
     * Navigates into the entry through openUri, so restrictions and extra args apply here too.
     */
    public void browseEntry(FileEntry entry) {
        openUri(entry.getUri(), entry, null);
    }

    public abstract void createFolder(String name) throws Exception;

    /**
     * Starting a refresh sets PullToRefresh, which keeps applyLoadResult from showing the delayed
     * spinner, and clears the target. Ending one reloads ads. Both cases reload the content.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            viewMode = DirViewMode.PullToRefresh;
            getLoaderController().setTarget(null, false, false);
        } else {
            AdLogicFactory.reloadAds(getActivity(), false);
        }
        getLoaderController().onContentChanged();
    }

    /**
     * Returns null while no rows are shown. The match is exact and case-sensitive, and scans every
     * adapter row, headers and ads included.
     */
    public Uri findUriByName(@NonNull String name) {
        if (!viewMode.isValid) {
            return null;
        }
        for (FileEntry entry : adapter.entries) {
            if (name.equals(entry.getName())) {
                return entry.getUri();
            }
        }
        return null;
    }

    /**
     * The list is always made visible. With hasContent false, the adapter gets an empty list, or
     * only the premium card while loading, in list mode. A list layout manager is set first when
     * there is none.
     */
    public final void showList(boolean hasContent) {
        recyclerView.setVisibility(View.VISIBLE);
        if (hasContent) {
            return;
        }
        List<FileEntry> entries = Collections.emptyList();
        DirViewMode mode = viewMode;
        if (mode == DirViewMode.PullToRefresh || mode == DirViewMode.Loading) {
            FileEntry premiumCardEntry = getPremiumCardEntry();
            if (premiumCardEntry != null) {
                entries = Arrays.asList(new FileEntry[]{premiumCardEntry});
            }
        }
        if (recyclerView.getLayoutManager() == null) {
            setLayoutMode(DirViewMode.List);
        }
        adapter.submitEntries(entries, DirViewMode.List, sortMode);
    }

    /**
     * A selected entry stands for the whole selection when more than one entry is selected;
     * otherwise just the entry is returned. The entry must not be null, since its uri is read.
     */
    public FileEntry[] resolveEntries(@Nullable FileEntry entry) {
        if (selection.selected.containsKey(entry.getUri()) && selection.getSelectedCount() != 1) {
            return getSelectedEntries();
        }
        return new FileEntry[]{entry};
    }

    /**
     * Toggles the entry, updates the selection UI and broadcasts ACTION_SELECTION_CHANGED for
     * other listeners.
     */
    public void onEntrySelected(FileEntry entry) {
        selection.toggleSelection(entry);
        updateSelectionUi();
        broadcastEvent(ACTION_SELECTION_CHANGED);
    }

    /**
     * Showing is delayed by 500 ms; hiding cancels a pending show, so a quick load never shows the
     * spinner.
     */
    public void showLoading(boolean show) {
        if (show) {
            AppContext.mainHandler.postDelayed(showLoadingRunnable, 500L);
        } else {
            AppContext.mainHandler.removeCallbacks(showLoadingRunnable);
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Outside zip and rar fragments, an archive gets its archive uri and the Unzip chooser, which
     * starts in the current folder, or at ROOT for bookmarks, srf and lib locations. Every other
     * case goes through unzipMultiple.
     */
    public final void unzipEntry(FileEntry lastClickedEntry) {
        if (lastClickedEntry == null) {
            return;
        }
        if (!(this instanceof ZipDirFragment) && !(this instanceof RarDirFragment)
                && BaseEntry.isArchive(lastClickedEntry)) {
            Uri archiveUri = null;
            Uri entryUri = UriOps.getIntentUri(null, lastClickedEntry, null);
            if (BaseEntry.isZipArchive(lastClickedEntry)) {
                archiveUri = ArchiveUtils.toUri(entryUri.toString(), null);
            } else if (BaseEntry.isRarArchive(lastClickedEntry)) {
                archiveUri = ArchiveUtils.buildArchiveUri(entryUri);
            }
            chooserMode = ChooserMode.Unzip;
            zipUriToExtract = archiveUri;
            Uri currentUri = getCurrentUri();
            Uri initialUri = currentUri.getScheme().equals("bookmarks") || currentUri.getScheme().equals("srf")
                    || currentUri.getScheme().equals("lib") ? FileEntry.ROOT : currentUri;
            DirectoryChooserFragment.newInstance(chooserMode, initialUri).showFromFragment(this);
            return;
        }
        unzipMultiple(new FileEntry[]{lastClickedEntry});
    }

    /**
     * Shows or hides the search bar with the prompt and bottom toolbar; hiding clears the text.
     * The prompt shows the current location's name, or a chats prompt in ChatsFragment, and the
     * activity's search mode is updated.
     */
    public void setSearchVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        LocalSearchEditText searchBar = container.getSearchBar();
        searchBar.setVisibility(visibility);
        if (!visible) {
            searchBar.setText("");
        }
        if (Debug.assertTrue(searchPromptView != null)) {
            searchPromptView.setVisibility(visibility);
            String currentLocation = getLocationInfos().get(getLocationInfos().size() - 1).name;
            String keyword = this instanceof ChatsFragment
                    ? String.format(getString(R.string.search_in_prompt_v2), getString(R.string.chats_fragment_title))
                    : currentLocation;
            searchPromptView.setText(keyword);
        }
        View tools = container.getBottomToolbar();
        if (tools != null) {
            tools.setVisibility(visibility);
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof FileBrowserActivity) {
            ((FileBrowserActivity) activity).setSearchMode(visible);
        }
        container.refreshUi();
    }

    /**
     * Uses the search layout from the container, fetched the first time it is needed; nothing
     * happens when the fragment is not added.
     */
    public void setSearchBarVisible(boolean visible) {
        if (isAdded()) {
            if (searchBarView == null) {
                searchBarView = container.getSearchLayout();
            }
            searchBarView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean isSearchMode() {
        if (getArguments().getBoolean("analyzer2")) {
            return true;
        }
        return container.isSearchOpen();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (LoaderManager.getInstance(this).getLoader(0) != null) {
            return;
        }
        (loaderController = createLoader()).setListener(this);
        // The loader starts from the fragment's current view mode and sort (folders first), and from
        // filters given in the arguments.
        LoadParams state = loaderController.getParams();
        state.viewMode = viewMode;
        state.sort = sortMode;
        state.flagW = sortReverse;
        state.hasFlagV = true;
        state.filter = (FileExtFilter) getArguments().getParcelable("fileEnableFilter");
        state.secondaryFilter = (FileExtFilter) getArguments().getParcelable("fileVisibilityFilter");
        loaderController.setParams(state);
        loaderController.initLoader(LoaderManager.getInstance(this), 0);
    }

    @Override
    public boolean onBackPressed() {
        if (container.consumeBack()) {
            return true;
        }
        if (!supportsDeepSearch() && container.isSearchOpen()) {
            toggleSearch();
            return true;
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (viewMode.isValid) {
            applyHorizontalPadding(recyclerView);
        }
        if (supportsNativeAds() && viewMode.isValid) {
            getLoaderController().refreshAds();
        }
        MusicPlayerLogic musicPlayerLogic = container.getMusicPlayerLogic();
        if (musicPlayerLogic != null) {
            MusicControllerView musicPlayerView = musicPlayerLogic.getControllerView();
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                musicPlayerView.onLandscape();
            }
        }
        // The entry is read before dismissing, because the popup's dismiss listener sets
        // contextEntry back to null.
        FileEntry entry = this.contextEntry;
        if (entry == null) {
            return;
        }
        // reopen the context menu of the entry after the layout changes
        Uri retainUri = null;
        if (contextPopup != null) {
            retainUri = entry.getUri();
            contextPopup.dismiss();
        }
        getLoaderController().setTarget(retainUri, true, false);
        getLoaderController().onContentChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (savedInstanceState != null) {
            Parcelable[] refs = savedInstanceState.getParcelableArray("selection");
            if (refs != null) {
                // getParcelableArray returns a Parcelable[], which cannot be cast to Uri[], so the
                // elements are copied into a new Uri array.
                Uri[] uris = new Uri[refs.length];
                System.arraycopy(refs, 0, uris, 0, refs.length);
                selectionUris = new HashSet<>(Arrays.asList(uris));
            }
            contextEntryUri = (Uri) savedInstanceState.getParcelable("context_entry");
            selectCentered = savedInstanceState.getBoolean("select_centered");
            scrollToUri = (Uri) savedInstanceState.getParcelable("scrollToUri");
            openContextMenuOnStart = savedInstanceState.getBoolean("open_context_menu");
            chooserMode = (ChooserMode) savedInstanceState.getSerializable("operation");
            Parcelable[] toBeProcessed = savedInstanceState.getParcelableArray("toBeProcessed");
            if (toBeProcessed != null) {
                Uri[] tmp = new Uri[toBeProcessed.length];
                System.arraycopy(toBeProcessed, 0, tmp, 0, toBeProcessed.length);
                pendingUris = tmp;
            }
            convertedUri = (Uri) savedInstanceState.getParcelable("convertedCurrentUri");
            zipUriToExtract = (Uri) savedInstanceState.getParcelable("toBeExtractedZipUri");
            Bundle mapBundle = savedInstanceState.getBundle("toBeProcessedMap");
            if (mapBundle != null) {
                pendingUriMap = new HashMap<>();
                // Map keys were saved as uri strings and are parsed back into Uri keys here.
                for (String key : mapBundle.keySet()) {
                    Parcelable[] values = mapBundle.getParcelableArray(key);
                    Uri[] uris = new Uri[values.length];
                    System.arraycopy(values, 0, uris, 0, values.length);
                    pendingUriMap.put(Uri.parse(key), uris);
                }
            }
            highlightOnScroll = savedInstanceState.getBoolean("highlightWhenScrolledTo");
        } else if (getArguments() != null) {
            Bundle args = getArguments();
            scrollToUri = (Uri) args.getParcelable("scrollToUri");
            openContextMenuOnStart = args.getBoolean("open_context_menu");
            highlightOnScroll = args.getBoolean("highlightWhenScrolledTo");
        }
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        FragmentActivity activity = getActivity();
        if (activity instanceof AdLogic.AdHost) {
            adHost = (AdLogic.AdHost) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dir_fragment, container, false);
        rootView = view;
        loadingView = view.findViewById(R.id.loading_progress);
        this.container.setContentFits(true);
        // The spinner is scheduled at once and appears only if the first result takes longer than
        // 500 ms.
        showLoading(true);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.activity_main_swipe_refresh_layout);
        if (isRefreshEnabled()) {
            if (!ThemeUtils.isLightTheme(getContext())) {
                swipeRefresh.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.fb_background));
                swipeRefresh.setColorSchemeResources(R.color.white);
            } else {
                TypedValue typedValue = new TypedValue();
                // Reads colorAccent from the activity theme and uses it for the refresh spinner in
                // light themes.
                TypedArray array = getActivity().obtainStyledAttributes(typedValue.data, new int[]{R.attr.colorAccent});
                int accentColor = array.getColor(0, 0);
                array.recycle();
                swipeRefresh.setColorSchemeColors(accentColor);
            }
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    DirFragment.this.setRefreshing(true);
                }
            });
        } else {
            swipeRefresh.setEnabled(false);
        }
        (recyclerView = (GenericMotionRecyclerView) view.findViewById(R.id.files))
                .addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    // Starting at -1 makes the first layout always run the checks below.
                    public int lastWidth = -1;
                    public int lastHeight = -1;

                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                            int oldTop, int oldRight, int oldBottom) {
                        // Layouts that do not change the size are ignored. A real size change
                        // updates content fit and, in grid mode, the column count.
                        if (lastWidth == v.getWidth() && lastHeight == v.getHeight()) {
                            return;
                        }
                        lastWidth = v.getWidth();
                        lastHeight = v.getHeight();
                        DirFragment fragment = DirFragment.this;
                        fragment.container.setContentFits(DirFragment.isContentShort(fragment));
                        RecyclerView.LayoutManager layoutManager = DirFragment.this.recyclerView.getLayoutManager();
                        if (!(layoutManager instanceof GridLayoutManager)) {
                            return;
                        }
                        GridLayoutManager gridLayout = (GridLayoutManager) layoutManager;
                        // posted to avoid a nested layout pass
                        AppContext.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (DirFragment.this.getView() == null) {
                                    return;
                                }
                                gridLayout.setSpanCount(DirFragment.getColumnCount(DirFragment.this));
                            }
                        });
                    }
                });
        recyclerView.setItemAnimator(null);
        adapter = new ItemSelectionSetter(getActivity(), this, this, this.container.getAppBarLayout(), recyclerView);
        boolean hasHeader = this instanceof CustomHeaderFragment && ((CustomHeaderFragment) this).getHeader() != null;
        if (this.container.getMusicPlayerLogic() != null && !isMoveMode() && !hasHeader) {
            // When a music player exists, this is not move mode and there is no custom header, the
            // adapter is given the action that shows the player controller.
            adapter.pendingRunnable = this.container.getMusicPlayerLogic()::showController;
        }
        recyclerView.setAdapter(adapter);
        // Starts with an empty list, or just the premium card, until the first result arrives.
        showList(false);
        View empty = view.findViewById(R.id.empty_view);
        emptyView = empty;
        if (empty != null) {
            emptyMessageView = (TextView) empty.findViewById(R.id.empty_list_message);
        }
        errorDetailsView = view.findViewById(R.id.error_details);
        errorButton = (Button) view.findViewById(R.id.error_button);
        if (isRefreshEnabled()) {
            // Lets generic motion scrolling work with swipe refresh through the scroll listener.
            recyclerView.setGenericEventNestedScrollListener(new SwipeRefreshScrollListener(swipeRefresh));
        }
        overflowContainer = (ViewGroup) view.findViewById(R.id.overflow);
        View overflow = createOverflowView();
        if (overflow != null) {
            overflowContainer.addView(overflow);
        }
        if (isMoveMode()) {
            setupMoveBar();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        LoaderManager.getInstance(this).destroyLoader(0);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        BaseTransientBottomBar bar = snackbar;
        if (bar != null) {
            bar.dismiss();
        }
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            return;
        }
        AppContext.mainHandler.post(this::updateSearchBar);
        container.setLocations(getLocationInfos(), this);
        getLoaderController().setTarget(null, false, false);
        getLoaderController().onContentChanged();
        container.invalidateToolbar();
    }

    @Override
    public void onPause() {
        dismissContextPopup();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (container.isMusicPlayerEnabled() && MusicService.getCurrentSong() != null
                && container.getMusicPlayerLogic() != null) {
            container.getMusicPlayerLogic().refreshPlaybackState();
        }
        if (getLoaderController().getQuery() != null) {
            if (!container.isSearchOpen()) {
                toggleSearch();
            } else {
                LocalSearchEditText searchBar = container.getSearchBar();
                searchBar.setSelection(searchBar.getText().length());
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("scrollToUri", getScrollUri());
        outState.putBoolean("open_context_menu", openContextMenuOnStart);
        outState.putParcelableArray("selection", selection.getUris());
        outState.putParcelable("context_entry", contextEntryUri);
        outState.putBoolean("select_centered", selectCentered);
        outState.putSerializable("operation", chooserMode);
        outState.putParcelableArray("toBeProcessed", pendingUris);
        outState.putParcelable("convertedCurrentUri", convertedUri);
        outState.putParcelable("toBeExtractedZipUri", zipUriToExtract);
        if (pendingUriMap != null) {
            Bundle mapBundle = new Bundle();
            for (Map.Entry<Uri, Uri[]> mapEntry : pendingUriMap.entrySet()) {
                mapBundle.putParcelableArray(mapEntry.getKey().toString(), mapEntry.getValue());
            }
            outState.putBundle("toBeProcessedMap", mapBundle);
        }
        outState.putBoolean("highlightWhenScrolledTo", highlightOnScroll);
    }

    @Override
    public void onStart() {
        getLoaderController().setTarget(scrollToUri, openContextMenuOnStart, highlightOnScroll);
        scrollToUri = null;
        openContextMenuOnStart = false;
        highlightOnScroll = false;
        DirUpdateManager.registerReceiver(adapter.receiver);
        super.onStart();
        if (isAdded()) {
            searchBarView = container.getSearchLayout();
            if (container.getSearchBar() != null) {
                VersionCompatibilityUtils.get().hideSoftInput(container.getSearchBar());
                searchPromptView = container.getSearchResultsView();
                updateSearchPrompt();
                int searchIcon = R.drawable.ic_search;
                if (getLoaderController().getQuery() == null) {
                    setSearchVisible(false);
                }
                container.getSearchBar().setCompoundDrawablesRelativeWithIntrinsicBounds(
                        DialogUtils.getDrawable(searchIcon), null, null, null);
                container.getSearchBar().removeTextChangedListener(searchTextWatcher);
                container.getSearchBar().addTextChangedListener(searchTextWatcher);
            }
        }
        if (container.getBottomToolbar() != null) {
            onBottomBarShown();
        }
    }

    @Override
    public void onStop() {
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
            swipeRefresh.destroyDrawingCache();
            swipeRefresh.clearAnimation();
        }
        scrollToUri = getScrollUri();
        getLoaderController().setTarget(scrollToUri, openContextMenuOnStart, highlightOnScroll);
        ItemSelectionSetter entryAdapter = adapter;
        if (entryAdapter != null) {
            BroadcastReceiver receiver = entryAdapter.receiver;
            BroadcastHelper.localBroadcastManager.unregisterReceiver(receiver);
        }
        if (container.getSearchBar() != null) {
            container.getSearchBar().removeTextChangedListener(searchTextWatcher);
        }
        super.onStop();
    }

    @Override
    public boolean hasSelection() {
        return !selection.isNothingSelected();
    }

    @Override
    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    /** Refreshes the listing. */
    @Override
    public final void refreshData() {
        // A refresh that is not pull-to-refresh: reloads ads and reloads the content.
        setRefreshing(false);
    }

    @Override
    public void reloadOnResume() {
        refreshData();
    }

    @Override
    public int getSelectedCount() {
        return selection.getSelectedCount();
    }

    @Override
    public boolean isSelectable() {
        return getLongPressMode() == LongPressMode.Selection;
    }

    @Override
    public void onSelectionChanged() {
        updateSelectionUi();
    }

    @Override
    public void onSelectionModeDestroyed() {
        clearSelection();
    }

    /** The selection menu lists its items by title, without icons. */
    @Override
    public boolean showsMenuIcons() {
        return false;
    }

    @SuppressLint("RestrictedApi")
    public void dismissContextPopup() {
        PopupWindow popup = this.contextPopup;
        if (popup != null && popup.isShowing()) {
            this.contextPopup.dismiss();
        }
    }

    public abstract BaseLibraryLoader createLoader();

    /** Filters the listing by the typed search text. */
    public class SearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        /**
         * Each text change becomes the loader's query, so the listing is filtered as the user
         * types.
         */
        @Override
        public void afterTextChanged(Editable s) {
            getLoaderController().setQuery(s.toString());
        }
    }

    /**
     * Ties a context popup to one entry. Building and handling its items both go to the fragment's
     * menu handler, and nothing happens when none is set.
     */
    public class EntryMenuHandler implements MenuActionListener {
        public FileEntry entry;

        public EntryMenuHandler(FileEntry entry) {
            this.entry = entry;
        }

        @Override
        public void onMenuItemsUpdated(Menu menu, int drawerResId) {
            MenuHandler actions = DirFragment.this.menuListener;
            if (actions != null) {
                actions.createMenu(menu, entry);
            }
        }

        @Override
        public void onMenuItemClick(MenuItem item, View anchor) {
            MenuHandler actions = DirFragment.this.menuListener;
            if (actions != null) {
                actions.handleMenuItem(item, entry);
            }
        }
    }

    @VisibleForTesting(otherwise = 3)
    public static class MoveOp extends FolderAndEntriesSafOp {
        public static final long serialVersionUID = 4796457329613542878L;

        public MoveOp(DirFragment parent, boolean targetIsDirectory) {
            folder.uri = parent.getCurrentUri();
        }

        @Override
        public void execute2(PendingOpActivity activity) {
            try {
                Fragment fragment = activity.getCurrentFragment();
                if (!(fragment instanceof DirFragment)) {
                    return;
                }
                DirFragment dirFragment = (DirFragment) fragment;
                if (dirFragment.pendingUris != null && (dirFragment.chooserMode == ChooserMode.Move
                        || dirFragment.chooserMode == ChooserMode.CopyTo)) {
                    dirFragment.convertedUri = folder.uri;
                    // When SAF is needed, each pending uri is converted in place, and the chooser
                    // does not open if any conversion returns null.
                    if (needsConversionToSaf) {
                        for (int i = 0; i < dirFragment.pendingUris.length; i++) {
                            dirFragment.pendingUris[i] = SafRequestOp.convertToSafUri(dirFragment.pendingUris[i]);
                            if (dirFragment.pendingUris[i] == null) {
                                return;
                            }
                        }
                    }
                    // The chooser's root comes from getCopyMoveRootUri and its start folder from
                    // getInitialUri; the directory flag lets the chooser know folders are being
                    // moved.
                    ChooserArgs args = DirectoryChooserFragment.createArgs(dirFragment.chooserMode,
                            dirFragment.getCopyMoveRootUri(), false, null, dirFragment.getInitialUri());
                    args.hasDirInMoveOp = dirFragment.targetIsDirectory;
                    DirectoryChooserFragment.newInstance(args).showFromFragment(dirFragment);
                }
            } catch (Throwable ignored) {}
        }
    }

    @VisibleForTesting(otherwise = 3)
    public static class RenameOp extends FolderAndEntriesSafOp {
        public static final long serialVersionUID = 3745841142875140927L;
        public String _newName;

        public RenameOp(Uri folder, String newName) {
            this.folder.uri = folder;
            _newName = newName;
        }

        @Override
        public void execute2(PendingOpActivity activity) {
            Fragment fragment = activity.getCurrentFragment();
            if (!(fragment instanceof DirFragment)) {
                return;
            }
            DirFragment dirFragment = (DirFragment) fragment;
            if (dirFragment.contextEntryUri == null) {
                return;
            }
            FileEntry entry = dirFragment.menuEntry;
            if (entry == null) {
                return;
            }
            boolean isVaultEntry = VaultManager.isVaultUri(entry.getUri());
            List<Uri> uris = Arrays.asList(new Uri[]{entry.getUri()});
            final FileEntry target;
            if (isVaultEntry || !needsConversionToSaf) {
                target = entry;
            } else {
                DocumentFileEntry docEntry = new DocumentFileEntry(SafRequestOp.convertToSafUri(dirFragment.contextEntryUri));
                docEntry.fileUri = entry.getUri();
                target = docEntry;
            }
            new AsyncTaskBase<Object>() {
                @Override
                public Object compute() {
                    // Returns the thrown error, or null when the rename succeeded; onPostExecute
                    // shows the error or scrolls to the result.
                    Throwable thrown;
                    try {
                        target.rename(RenameOp.this._newName);
                        thrown = null;
                    } catch (Throwable e) {
                        thrown = e;
                    }
                    return thrown;
                }

                @Override
                public void onPostExecute(Object result) {
                    Throwable thrown = (Throwable) result;
                    if (thrown != null) {
                        AppHelper.showError(activity, thrown, null);
                    } else {
                        // After a SAF rename, the new file is the old path's folder plus the new
                        // name: /sdcard/Docs/a.txt renamed to b.txt gives /sdcard/Docs/b.txt,
                        // scrolled to only when the file filters would show it.
                        if (RenameOp.this.needsConversionToSaf && !isVaultEntry) {
                            String path = UriOps.getFilePath(entry);
                            File parentFolder = new File(path).getParentFile();
                            File newFile = new File(parentFolder, RenameOp.this._newName);
                            if (FileFilters.isFileVisible(newFile)) {
                                FileListEntry newEntry = new FileListEntry(newFile);
                                dirFragment.scrollToEntry(newEntry);
                            }
                        } else {
                            dirFragment.scrollToEntry(target);
                        }
                        ((BrowserMenuController) dirFragment.browserCallbacks).trimBreadcrumbs(uris);
                    }
                }
            }.launch();
            // Cleared right after the task starts; the task keeps its own references to the
            // fragment, entry and target, so this does not affect it.
            dirFragment.contextEntryUri = null;
            dirFragment.menuEntry = null;
            dirFragment.selectCentered = false;
        }
    }
}
