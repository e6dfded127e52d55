/*
 * Base fragment that shows one folder's entries as a list or a grid, and drives selection, context
 * menus, search, sorting, filtering and the file operations started from them. Data arrives in two
 * loader stages. The subclass's loader 0 (createEntriesLoader) yields a ListResult, which
 * onFilesChanged(ListResult) hands to the EntryListLoader with id 1. That loader's ListState comes
 * back to onFilesChanged(ListState), which fills adapters[viewMode] and switches between the list,
 * grid, empty, error and progress views. viewMode is the state these methods share: 0 and 1 index
 * both adapters and listViews, while negative values mark loading, pull-to-refresh, error and
 * empty. Operations that need a destination or a name (move, extract, rename, compress) keep their
 * pending URIs and operation code in fields that are saved across recreation, and they finish in
 * onDirectoryChosen, onNameConfirmed or the nested SAF ops.
 */
package com.fenlerel.libfilemng.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.os.TransactionTooLargeException;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.documentfile.provider.DocumentFile;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.fenlerel.KeyboardShortcuts;
import com.fenlerel.PermissionCallback;
import com.fenlerel.android.TrackingApplication;
import com.fenlerel.android.ads.AdLogic;
import com.fenlerel.android.ads.AdLogicFactory;
import com.fenlerel.android.ads.NativeAdContainer;
import com.fenlerel.android.ads.NativeAdSlot;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.android.ui.slowstufflist.SlowStuffGridView;
import com.fenlerel.archive.zip.ZipUris;
import com.fenlerel.config.api.AppConfig;
import com.fenlerel.evernote.EvernoteDetector;
import com.fenlerel.libfilemng.ChooserAdapters;
import com.fenlerel.libfilemng.FileBrowserActivity;
import com.fenlerel.libfilemng.FileBrowserHost;
import com.fenlerel.libfilemng.FilesControllerImpl;
import com.fenlerel.libfilemng.GoPremiumEntryProvider;
import com.fenlerel.libfilemng.PathCallback;
import com.fenlerel.libfilemng.ResourceIds;
import app.resources2.UriOps;
import com.fenlerel.libfilemng.bookmarks.Bookmarks;
import com.fenlerel.libfilemng.copypaste.PrivoViaManager;
import com.fenlerel.libfilemng.copypaste.SecureFilesTask;
import com.fenlerel.libfilemng.cryptography.SecureFileSession;
import com.fenlerel.libfilemng.cryptography.util.FolderNames;
import com.fenlerel.libfilemng.entry.AdListEntry;
import com.fenlerel.libfilemng.entry.BaseEntry;
import com.fenlerel.libfilemng.entry.DocumentFileEntry;
import com.fenlerel.libfilemng.entry.FileListEntry;
import com.fenlerel.libfilemng.entry.NoIntentEntry;
import com.fenlerel.libfilemng.entry.SecureModeExit;
import com.fenlerel.libfilemng.entry.SubheaderListGridEntry;
import com.fenlerel.libfilemng.entry.TrashFileEntry;
import com.fenlerel.libfilemng.filters.DocumentsFilter;
import com.fenlerel.libfilemng.filters.FileExtFilter;
import com.fenlerel.libfilemng.fragment.archive.rar.RarArchiveLoader;
import com.fenlerel.libfilemng.fragment.archive.rar.RarDirFragment;
import com.fenlerel.libfilemng.fragment.archive.zip.ZipDirFragment;
import com.fenlerel.libfilemng.fragment.deepsearch.DeepSearchFragment;
import com.fenlerel.libfilemng.fragment.deepsearch.DeepSearchLoader;
import com.fenlerel.libfilemng.fragment.dialog.DialogFragmentFactory;
import com.fenlerel.libfilemng.fragment.dialog.NameDialogFragment;
import com.fenlerel.libfilemng.fragment.dialog.TransactionDialogFragment;
import com.fenlerel.libfilemng.fragment.secure.SecureModeBaseDialog;
import com.fenlerel.libfilemng.fragment.secure.SecureModeInfoDialog;
import com.fenlerel.libfilemng.servers.DeleteResultDialog;
import com.fenlerel.libfilemng.servers.VisibilityChecker;
import com.fenlerel.libfilemng.host.HostAccess;
import com.fenlerel.libfilemng.safpermrequest.FolderAndEntriesSafOp;
import app.features.FeatureFlags;
import com.fenlerel.office.FileClipboard;
import com.fenlerel.office.OfficeDefaultPrefs;
import com.fenlerel.office.analytics.AnalyticsEvents;
import com.fenlerel.office.exceptions.ExceptionHandler;
import com.fenlerel.office.exceptions.Message;
import com.fenlerel.office.exceptions.ReportSender;
import app.fileitems.FileEntry;
import app.attribution.Analytics;
import com.fenlerel.office.googleAnaliticsTracker.StatArg;
import com.fenlerel.office.googleAnaliticsTracker.StatManager;
import com.fenlerel.office.jalbeVex.AccountType;
import com.fenlerel.office.util.AdsSettings;
import com.fenlerel.office.util.ResultFlag;
import com.fenlerel.rar.RarUris;
import com.fenlerel.util.ActivityUtils;
import com.fenlerel.util.UriUtils;
import com.fenlerel.wifi_direct.WiFiDirectActivity;
import com.fenlerel.wifi_direct.WifiDirectStateListener;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

public abstract class DirFragment extends BasicDirFragment
        implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener,
        AdapterView.OnItemSelectedListener,
        Bookmarks.AddListener, Bookmarks.DoneCallback,
        PrivoViaManager.ResultListener,
        DirectoryChooserFragment.Listener,
        IFilesController.IFilesContainer,
        EntryListLoader.OperationListener,
        NameDialogFragment.NameDialogListener,
        MenuHandler.MenuHandlerCallback, ItemActionListener, ItemViewBinder,
        ActionModeController.ActionModeCallback, SecureModeBaseDialog.SecureModeListener {

    /**
     * Single ad slot shared by every instance; onResume creates it on first use while ads are
     * allowed and refreshes it on each resume.
     */
    public static NativeAdSlot nativeAdLogic;
    /**
     * Last sort chosen in any instance, other than SortBy.Nothing, together with its direction
     * below. applyDefaultSort falls back to these when the fragment arguments carry no sort, and
     * each onCreate overwrites them from the saved view prefs.
     */
    private static IFilesController.SortBy defaultSortBy = IFilesController.SortBy.Name;
    private static boolean defaultSortReverse = false;
    private View loadingProgress;
    private boolean wifiDirectEnabled;
    /**
     * URIs waiting for a destination folder for a move (operation 1) or for operation 9.
     * moveEntries fills them, MoveOp may rewrite them to SAF URIs in place, and onDirectoryChosen
     * uses them.
     */
    private Uri[] toBeProcessed;
    /**
     * Entries waiting to be extracted (operation 6), keyed by entry URI, with each value holding
     * that same URI. onSaveInstanceState stores the map as a Bundle keyed by the URI strings.
     */
    private Map<Uri, Uri[]> toBeProcessedMap;
    /**
     * Source folder recorded by MoveOp, with any deep-search prefix stripped; it is passed to the
     * clipboard as the origin of the cut or copy.
     */
    private Uri convertedCurrentUri;
    /**
     * Code of the pending destination-chooser operation: 1 moves toBeProcessed, 2 extracts the
     * whole archive in toBeExtractedZipUri, 6 extracts the entries in toBeProcessedMap, and 9
     * pastes toBeProcessed with the first clipboard flag false. onDirectoryChosen and MoveOp read
     * it back.
     */
    private int operation;
    /**
     * zip or rar URI of the archive to extract in full when operation is 2.
     */
    private Uri toBeExtractedZipUri;
    /**
     * When true, the next non-empty load opens the context menu for scrollToUri. The flag then
     * turns into pendingContextRefresh, so that the adapter is refreshed once that popup is
     * dismissed.
     */
    private boolean openContextMenu;
    private boolean pendingContextRefresh;
    /**
     * When true, the next non-empty load highlights scrollToUri once and clears the flag.
     * setScrollTarget sets it, and so does the highlightWhenScrolledTo argument.
     */
    private boolean highlightWhenScrolledTo;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Index 0 is the list adapter and index 1 is the grid adapter wrapped in a SubheaderAdapter.
     * viewMode 0 or 1 picks both the adapter and the matching view in listViews.
     */
    protected DirItemAdapter[] adapters;
    public FileExtFilter fileFilter;
    MenuHandler actionMenuHandler;
    protected LocalSearchEditText searchEdit;
    protected EntryInfosSelection selection;
    private LoaderManager.LoaderCallbacks<ListState> listLoaderCallbacks;
    private ListResultLoader.ResultCallbacks entriesLoaderCallbacks;
    private View[] listViews;
    String searchQuery;
    private ActionModeController selectionListener;
    private ProgressBar searchProgress;
    private RelativeLayout localSearchLayout;
    private LocalSearchEditText toolbarSearchEdit;
    private HorizontalScrollView toolbarSearchScroll;
    private TextView toolbarSearchResults;
    /**
     * Display state. 0 (list) and 1 (grid) are valid indexes into adapters and listViews. -2 means
     * waiting for a load, with the spinner shown after 500 ms; -4 means a pull-to-refresh is
     * running; -3 means error details are shown; -1 means the empty message is shown. Code that
     * indexes the arrays must check viewMode >= 0 first.
     */
    protected int viewMode = 1;
    public IFilesController.SortBy sortBy = IFilesController.SortBy.Name;
    public boolean sortReverse = false;
    protected IFilesController filesController = null;
    private boolean selectionState = false;
    /**
     * Number of selected items as kept by toggleSelection, selectAll and clearSelection. It drives
     * selectionState and the count shown by the action mode.
     */
    private int selectionCount = 0;
    /**
     * Item on which a context-menu action was invoked. It is not saved, so findContextItem
     * rebuilds it from contextEntryUri, which is saved.
     */
    private DirItem contextItem = null;
    private Uri contextEntryUri = null;
    /**
     * Set by RenameOp when the renamed item was selected. The next non-empty load reselects the
     * item at the restored scroll position and then clears the flag.
     */
    private boolean selectCentered = false;
    private Uri lastClickedUri = null;
    /**
     * Entry to scroll to, open a context menu for, or highlight. It comes from the arguments, from
     * saved state (the first visible entry at save time) or from setScrollTarget.
     */
    private Uri scrollToUri = null;
    /**
     * First visible position to restore on the next load when the ListState carries no scroll
     * position of its own; -1 means start at the top.
     */
    private int savedScrollPosition = -1;
    /**
     * Posted with a 500 ms delay whenever loading starts, so a short load shows no spinner.
     * onFilesChanged and onStop remove it, and a viewMode other than -2 makes it do nothing.
     */
    private Runnable showProgressRunnable = new Runnable() {
        @Override
        public void run() {
            // make sure we still want to display the progress
            if (viewMode == -2)
                loadingProgress.setVisibility(View.VISIBLE);
        }
    };
    /**
     * Shared by the list and the grid when swipe refresh is on; the refresh gesture is allowed
     * only while the list is scrolled fully to the top.
     */
    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            int topRowVerticalPosition =
                    (view == null || view.getChildCount() == 0) ?
                            0 : view.getChildAt(0).getTop();
            // Example: first visible item 0 with its top at -12 px (partly scrolled) disables
            // refresh, while a top of 0 enables it. A null or childless view counts as top 0.
            swipeRefresh.setEnabled((firstVisibleItem == 0) && (topRowVerticalPosition >= 0));
        }
    };

    /**
     * Opens the folder that holds targetUri and asks it to scroll to that entry; a non-null uri
     * overrides entry.getUri(). The parent comes from the entry or UriOps.getNavParent for storage
     * and ftp URIs, from DocumentFile for content URIs, and otherwise from cutting the URI string
     * after its last slash. For a secured entry, the parent found is replaced by that folder's own
     * parent, read from an entry built by UriOps.createEntry. A null parent opens nothing.
     */
    private void showContainingFolder(FileEntry entry, Uri uri) {
        Uri targetUri = uri != null ? uri : entry.getUri();
        String uriString = targetUri.toString();
        String scheme = targetUri.getScheme();
        Uri parentUri;
        if (scheme.equals("storage") || scheme.equals("ftp")) {
            // Without an explicit uri the entry knows its own parent; with one, the parent is
            // derived from the URI.
            if (uri == null) {
                parentUri = entry.getParentUri();
            } else {
                parentUri = UriOps.getNavParent(targetUri);
            }
            if (entry.isSecured()) {
                FileEntry parentEntry = UriOps.createEntry(parentUri, (String) null);
                if (parentEntry != null) {
                    parentUri = parentEntry.getParentUri();
                }
            }
        } else if (scheme.equals("content")) {
            parentUri = null;
            // DocumentFile parents are used only for document URIs on KitKat and later; any other
            // content URI leaves parentUri null, so nothing is opened.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentFile.isDocumentUri(getActivity(), targetUri)) {
                FragmentActivity activity = getActivity();
                DocumentFile documentFile = DocumentFile.fromSingleUri(activity, targetUri);
                if (documentFile != null) {
                    DocumentFile parentFile = documentFile.getParentFile();
                    if (parentFile != null) {
                        parentUri = parentFile.getUri();
                        if (entry.isSecured()) {
                            FileEntry parentEntry = UriOps.createEntry(parentUri, (String) null);
                            if (parentEntry != null) {
                                parentUri = parentEntry.getParentUri();
                            }
                        }
                    }
                }
            }
        } else {
            int lastSlash = uriString.lastIndexOf('/');
            if (lastSlash > 0) {
                parentUri = Uri.parse(uriString.substring(0, lastSlash + 1));
                if (entry.isSecured()) {
                    FileEntry parentEntry = UriOps.createEntry(parentUri, (String) null);
                    if (parentEntry != null) {
                        parentUri = parentEntry.getParentUri();
                    }
                }
                // A local folder that no longer exists gets a message posted to the UI thread
                // instead of being opened. This method may run on a worker thread (see
                // openContainingFolder), hence runOnUiThread.
                if (parentUri.getScheme().equals("file") && !new File(parentUri.getPath()).exists()) {
                    getActivity().runOnUiThread(new MissingFolderMessage(this));
                    return;
                }
            } else {
                parentUri = null;
            }
        }
        if (parentUri != null) {
            Bundle args = new Bundle();
            // The opened fragment reads scrollToUri from its arguments in onCreate.
            args.putParcelable("scrollToUri", targetUri);
            openFragmentForUri(parentUri, args);
        }
    }

    /**
     * Receives the result of the name dialog; a null name means it was dismissed, and for NewZip
     * that clears the selection that onSelectionMenuItemClicked kept for compress. NewFolder calls
     * the subclass createFolder and reports failures. NewZip compresses the entries of the
     * remembered context item into the current folder. Rename starts RenameOp, which first gets
     * write access to the folder.
     */
    @Override
    public final void onNameConfirmed(Bundle data, NameDialogFragment.NameDlgType type, String name) {
        if (name == null) {
            if (type == NameDialogFragment.NameDlgType.NewZip)
                clearSelection();
        } else if (type == NameDialogFragment.NameDlgType.NewFolder) {
            try {
                createFolder(name);
            } catch (Throwable e) {
                ExceptionHandler.handleException(getActivity(), e, null);
            }
        } else if (type == NameDialogFragment.NameDlgType.NewZip) {
            Analytics.sendEvent("FB", "context", "compress");
            PrivoViaManager mgr = fileContainer.getPrivoViaManager();
            // findContextItem resolves the item even after recreation. If that item is selected
            // and the selection count is not 1, every selected entry is compressed; otherwise only
            // that entry is.
            FileEntry[] es = getSelectedEntriesFor(findContextItem());
            Uri currentUri = getCurrentUri();
            assert mgr.pendingTask == null;
            // The manager reports completion to onTaskFinished through this listener.
            mgr.listener = this;
            new PrivoViaManager.CompressOp(es, currentUri, name, (byte) 0).start(mgr.browser);
        } else if (type == NameDialogFragment.NameDlgType.Rename) {
            new RenameOp(getCurrentUri(), name, (byte) 0).
                    start((FileBrowserHost) getActivity());
        } else {
            Debug.assertTrue(false);
        }
    }

    /**
     * Applies a loaded ListState to the views; a null state means loading is still running.
     * Adapter flags are refreshed first. Then either the list for state.viewMode is filled and
     * scrolled, or both lists are hidden and the progress, error or empty view is shown. It ends
     * by stopping the pending spinner and the swipe refresh where the mode allows, and by pushing
     * the selection count to the action mode. Nothing happens once the view is gone.
     */
    @Override
    protected void onFilesChanged(final ListState state) {
        super.onFilesChanged(state);
        if (getView() != null) {
            adapters[0].setSelectionDisabled(isSelectionDisabled());
            adapters[1].setSelectionDisabled(isSelectionDisabled());
            // The list adapter never shows details; only the grid follows showDetails.
            adapters[0].setShowDetails(false);
            adapters[1].setShowDetails(showDetails);
            adapters[0].adapterMode = useSubheaders();
            adapters[1].adapterMode = useSubheaders();
            boolean convEnabled = isConvertEnabled();
            adapters[0].setConvertEnabled(convEnabled);
            adapters[1].setConvertEnabled(convEnabled);
            View emptyView = getEmptyView();

            // On a TV the empty view of a lib URI becomes focusable and opens the home URI when
            // clicked, giving the remote control something to act on.
            if (VersionCompatibilityUtils.isTelevision() &&
                    getCurrentUri().getScheme().equals("lib")) {
                emptyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        fileContainer.openUri(FileEntry.HOME_URI,
                                null, false, null, null, null);
                    }
                });
                emptyView.setFocusable(true);
            }
            if (state != null && state.items != null && state.items.size() > 0) {
                emptyView.setVisibility(View.GONE);
                getErrorDetailsView().setVisibility(View.GONE);
                // A list holding only the go-premium card still shows the empty message below the
                // card.
                if (state.items.size() == 1 && state.items.get(0).entry instanceof NoIntentEntry
                        && "gopremium".equals(state.items.get(0).entry.getDisplayName())) {
                    showEmptyMessage(emptyView, state.emptyMessageRes);
                    emptyView.setVisibility(View.VISIBLE);
                }
                // A mode change hides the old list and tells its adapter; a negative old mode has
                // no list to hide.
                if (state.viewMode != viewMode) {
                    if (viewMode >= 0) {
                        listViews[viewMode].setVisibility(View.GONE);
                        adapters[viewMode].onHide();
                    }
                    viewMode = state.viewMode;
                    listViews[viewMode].setVisibility(View.VISIBLE);
                }

                int top, position;
                // The loader gave no position, so savedScrollPosition (saved by onPause or reload)
                // or 0 is used. The pixel offset of the current first child is kept so that a
                // reload does not jump.
                if (state.scrollPosition < 0) {
                    AbsListView lv = (AbsListView) listViews[viewMode];

                    if (savedScrollPosition >= 0)
                        position = savedScrollPosition;
                    else
                        position = 0;

                    View v = lv == null ? null : lv.getChildAt(0);
                    top = v == null ? 0 : v.getTop() - lv.getPaddingTop();
                } else if (state.viewMode == 1) {
                    position = ((SubheaderAdapter) adapters[state.viewMode]).toAdapterPosition(state.scrollPosition);
                    top = 0;
                } else {
                    position = state.scrollPosition;
                    top = 0;
                }

                // Items must be set before the context menu is opened or a highlight is applied,
                // because both look the entry up in the adapter.
                this.adapters[state.viewMode].setItems(state.items, state.headerCount);
                if (this.openContextMenu) {
                    this.openContextMenu = false;
                    this.pendingContextRefresh = true;
                    this.adapters[state.viewMode].openContextMenuFor(this.scrollToUri);
                }
                if (this.highlightWhenScrolledTo) {
                    this.adapters[state.viewMode].highlight(this.scrollToUri);
                    this.highlightWhenScrolledTo = false;
                }

                // Re-attaching the same adapter makes the view drop its current item views and
                // build them again from the new items.
                getCurrentListView().setAdapter(getCurrentListView().getAdapter());

                // Totals for the whole folder, used by selectAll and by the selection menu.
                selection.nonDeletableCount = state.nonDeletableCount;
                selection.dirCount = state.dirCount;
                selection.fileCount = state.fileCount;
                selection.uris = state.uris;

                // ListView can restore the pixel offset as well; GridView only takes a position.
                if (getCurrentListView() != null)
                    if (getCurrentListView() instanceof ListView) {
                        ((ListView) getCurrentListView()).setSelectionFromTop(position, top);
                    } else {
                        getCurrentListView().setSelection(position);
                    }

                // Reselects the renamed item (see RenameOp), which is expected at the restored
                // position.
                if (selectCentered) {
                    toggleSelection(adapters[viewMode].getDirItem(position));
                    selectCentered = false;
                }
            } else {
                // No items: both lists are hidden and emptied, so stale rows do not appear next to
                // the status views.
                listViews[0].setVisibility(View.GONE);
                listViews[1].setVisibility(View.GONE);
                DirItemAdapter[] dirItemAdapterArr = this.adapters;
                for (DirItemAdapter a : dirItemAdapterArr) {
                    a.setItems(null, 0);
                }
                View errorView = getErrorDetailsView();
                int errorViewVisibility;
                int emptyViewVisibility;
                // Still loading. During a pull-to-refresh (-4) the mode is kept, so the swipe
                // spinner keeps running and the delayed progress never appears, because
                // showProgressRunnable shows it only for -2.
                if (state == null) {
                    if (viewMode != -4)
                        viewMode = -2;
                    // wait for 500ms before showing progress
                    loadingProgress.postDelayed(showProgressRunnable, 500);
                    errorViewVisibility = View.GONE;
                    emptyViewVisibility = View.GONE;
                } else if (state.viewMode == -3) {
                    viewMode = state.viewMode;
                    TextView errorText = (TextView) getView().findViewById(ResourceIds.id.error_message);

                    // handleException returns the message text and sets these flags; only when
                    // warrantyVoidExc is set does the send-report button appear.
                    ResultFlag canSend = new ResultFlag((byte) 0);
                    ResultFlag warrantyVoidExc = new ResultFlag((byte) 0);
                    errorText.setText(
                            ExceptionHandler.handleException(
                                    getActivity(), state.error, canSend, warrantyVoidExc));

                    Button sendReportBtn =
                            (Button) getView().findViewById(ResourceIds.id.error_button);
                    fileContainer.onErrorShown();
                    if (warrantyVoidExc.value) {
                        sendReportBtn.setText(ResourceIds.string.send_report);
                        sendReportBtn.setVisibility(View.VISIBLE);

                        sendReportBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // A failed report is only logged, and the error view stays as
                                    // it is.
                                    ReportSender rs =
                                            new ReportSender(getActivity(),
                                                    ExceptionHandler.createReportFile());
                                    rs.setMessage(state.error);
                                    rs.send();
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        // hide the button in all other cases
                        sendReportBtn.setVisibility(View.GONE);
                    }
                    errorViewVisibility = View.VISIBLE;
                    emptyViewVisibility = View.GONE;
                } else {
                    // Loaded but empty: the state's message is shown if it has one.
                    viewMode = -1;
                    showEmptyMessage(emptyView, state.emptyMessageRes);
                    errorViewVisibility = View.GONE;
                    emptyViewVisibility = View.VISIBLE;
                }

                emptyView.setVisibility(emptyViewVisibility);
                errorView.setVisibility(errorViewVisibility);
            }

            // Any mode other than loading cancels the pending spinner and hides it.
            if (viewMode != -2) {
                loadingProgress.removeCallbacks(showProgressRunnable);
                loadingProgress.setVisibility(View.GONE);
            }

            // A pull-to-refresh keeps spinning until a load with items or a status replaces -4.
            if (viewMode != -4 && swipeRefresh != null)
                swipeRefresh.setRefreshing(false);

            // On a TV, focus moves to the clickable empty view set up above.
            if (emptyView.getVisibility() == View.VISIBLE) {
                if (VersionCompatibilityUtils.isTelevision() &&
                        getCurrentUri().getScheme().equals("lib"))
                    emptyView.requestFocus();
            }

            notifySelectionUi();
        }
    }

    /**
     * Creates both adapters and restores pending state. After recreation it reads the selection,
     * context entry, scroll target and operation data from the saved Bundle; on first creation it
     * reads only the scroll, context-menu and highlight requests from the arguments. It also loads
     * the default sort from the saved view prefs and builds the callbacks for the two loaders that
     * onActivityCreated starts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        adapters = new DirItemAdapter[]{new ListAdapter2(getActivity()), new SubheaderAdapter(new GridAdapter(getActivity()), getActivity())};

        // After orientation change
        if (savedInstanceState != null) {
            selection = savedInstanceState.getParcelable("selection");
            contextEntryUri = savedInstanceState.getParcelable("context_entry");
            selectionCount = savedInstanceState.getInt("selection_count", 0);
            // A saved state without selection_state falls back to whether the saved count is
            // positive.
            selectionState = savedInstanceState.getBoolean("selection_state", selectionCount > 0);
            selectCentered = savedInstanceState.getBoolean("select_centered");
            scrollToUri = savedInstanceState.getParcelable("scrollToUri");
            openContextMenu = savedInstanceState.getBoolean("open_context_menu");
            operation = savedInstanceState.getInt("operation");
            // getParcelableArray returns Parcelable[], which cannot be cast to Uri[], so the
            // elements are copied into a new Uri array.
            Parcelable[] pUris = savedInstanceState.getParcelableArray("toBeProcessed");
            if (pUris != null) {
                Uri[] uris = new Uri[pUris.length];
                System.arraycopy(pUris, 0, uris, 0, pUris.length);
                toBeProcessed = uris;
            }
            convertedCurrentUri = savedInstanceState.getParcelable("convertedCurrentUri");
            toBeExtractedZipUri = savedInstanceState.getParcelable("toBeExtractedZipUri");
            // The map was saved with URI strings as keys; Uri.parse turns them back into Uri keys.
            Bundle mapBundle = savedInstanceState.getBundle("toBeProcessedMap");
            if (mapBundle != null) {
                toBeProcessedMap = new HashMap<Uri, Uri[]>();
                for (String key : mapBundle.keySet()) {
                    Parcelable[] values = mapBundle.getParcelableArray(key);
                    Uri[] uris = new Uri[values.length];
                    System.arraycopy(values, 0, uris, 0, values.length);
                    toBeProcessedMap.put(Uri.parse(key), uris);
                }
            }
            highlightWhenScrolledTo = savedInstanceState.getBoolean("highlightWhenScrolledTo");
        } else if (getArguments() != null) {
            Bundle arguments = getArguments();
            scrollToUri = (Uri) arguments.getParcelable("scrollToUri");
            openContextMenu = arguments.getBoolean("open_context_menu");
            highlightWhenScrolledTo = arguments.getBoolean("highlightWhenScrolledTo");
        }

        // Without saved state the selection starts empty. This one object is shared by both
        // adapters and loader 1.
        if (selection == null)
            selection = new EntryInfosSelection();

        // The saved default sort becomes this instance's sort and also the static default used by
        // applyDefaultSort.
        sortBy = IFilesController.SortBy.loadSortBy(FilesControllerImpl.defaultViewPrefs, "default_sort", IFilesController.SortBy.Name);
        defaultSortBy = sortBy;
        sortReverse = FilesControllerImpl.defaultViewPrefs.getBoolean("default_sort_reverse", false);
        defaultSortReverse = sortReverse;

        adapters[0].setEntrySelection(selection);
        adapters[0].setItemViewBinder((ItemViewBinder) this);
        adapters[0].setItemActionListener((ItemActionListener) this);

        adapters[1].setEntrySelection(selection);
        adapters[1].setItemViewBinder((ItemViewBinder) this);
        adapters[1].setItemActionListener((ItemActionListener) this);

        // Loader 1 turns a raw ListResult into a ListState. It copies mode, filter, sort and
        // selection from this fragment when it is created; later changes are written straight into
        // its fields by addFilter, setSort, setSearchText and updateViewMode.
        listLoaderCallbacks = new LoaderManager.LoaderCallbacks<ListState>() {
            @Override
            public void onLoadFinished(Loader<ListState> loader, ListState data) {
                onFilesChanged(data);
            }

            @Override
            public void onLoaderReset(Loader<ListState> loader) {
            }

            @Override
            public Loader<ListState> onCreateLoader(int id, Bundle args) {
                EntryListLoader loader = new EntryListLoader(viewMode, fileFilter, sortBy, sortReverse);
                loader.listener = DirFragment.this;
                loader.selection = DirFragment.this.selection;
                loader.flags = getLoaderFlags();
                return loader;
            }
        };

        // Loader 0 is the subclass's own entry loader; its result is forwarded to loader 1 through
        // onFilesChanged(ListResult).
        entriesLoaderCallbacks = new ListResultLoader.ResultCallbacks() {

            @Override
            public void onLoadFinished(Loader loader, Object data) {
                ListResult<FileEntry> result = (ListResult<FileEntry>) data;
                onFilesChanged(result);
            }

            @Override
            public Loader<ListResult<FileEntry>> onCreateLoader(int id, Bundle args) {
                Debug.assertTrue(id == 0);
                return createEntriesLoader();
            }

            @Override
            public void onLoaderReset(Loader<ListResult<FileEntry>> loader) {
                // Loader 1 only post-processes loader 0's output, so it is destroyed together with
                // it.
                getLoaderManager().destroyLoader(1);
            }
        };

        // The Wi-Fi Direct call needs a resource flag, no platform restriction and API level 14;
        // the listener only records the reported state.
        if (TrackingApplication.get().getResources().getBoolean(ResourceIds.bool.wifi_direct_enabled)
                && !VersionCompatibilityUtils.isWifiDirectRestricted()
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            WiFiDirectActivity.cancelConnection(getActivity(), new WifiDirectStateListener() {
                @Override
                public void onStateChanged(boolean enabled) {
                    wifiDirectEnabled = enabled;
                }
            });
        }
        // Keeps the soft keyboard hidden when the window gains focus.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Shows or hides the secure-mode bar inside v and wires its buttons; it is static so other
     * fragments can use it, and self must also implement SecureModeBaseDialog.SecureModeListener.
     * The call does nothing if the host reports the bar as unsupported or the layout has none, and
     * it hides the bar while no secure session is active.
     */
    public static void setupSecureModeBar(final Fragment self, View v, final DirFragmentHost host) {
        Debug.assertTrue(self instanceof SecureModeBaseDialog.SecureModeListener);

        if (host != null && !host.isSecureModeBarSupported())
            return;

        RelativeLayout secureModeBar = (RelativeLayout) v.findViewById(ResourceIds.id.secure_mode_bar);
        if (secureModeBar == null)
            return;

        if (!SecureFileSession.isActive()) {
            secureModeBar.setVisibility(View.GONE);
            return;
        }
        secureModeBar.setVisibility(View.VISIBLE);

        ImageView btnClose = (ImageView) secureModeBar.findViewById(ResourceIds.id.secure_mode_close);
        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Close asks for confirmation; only the positive button ends secure mode, through
                // SecureModeExit, which reports back to self.
                Activity context = self.getActivity();
                int message = ResourceIds.string.secure_mode_exit_confirmation;
                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            SecureModeExit.exitSecureMode((SecureModeBaseDialog.SecureModeListener) self);
                        }
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(context.getString(message));
                builder.setNegativeButton(context.getString(ResourceIds.string.cancel), onClickListener);
                builder.setPositiveButton(context.getString(ResourceIds.string.ok), onClickListener);
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
        ImageView btnInfo = (ImageView) secureModeBar.findViewById(ResourceIds.id.secure_mode_info);
        btnInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new SecureModeInfoDialog().show(self);
            }
        });
    }

    /**
     * Only exits from secure mode are expected here.
     */
    @Override
    public final void onSecureModeChanged(boolean enable) {
        Debug.assertTrue(!enable);
    }

    /**
     * Called when secure mode is left: the session is deactivated, the bar is updated and the
     * listing is reloaded.
     */
    @Override
    public final void onSecureModeCancelled(boolean enable) {
        Debug.assertTrue(!enable);
        SecureFileSession.setActive(enable);

        setupSecureModeBar(this, getView(), fileContainer);

        reload2();
    }

    /**
     * While ads are allowed, the shared native ad slot is created on first use and refreshed on
     * every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (shouldShowNativeAdsStatic()) {
            if (nativeAdLogic == null)
                nativeAdLogic = new NativeAdSlot(AdLogic.NativeAdPosition.FC_DELETE_DIALOG);
            nativeAdLogic.refresh(false);
        }
    }

    private View getEmptyView() {
        return getView().findViewById(ResourceIds.id.empty_view);
    }

    private View getErrorDetailsView() {
        return getView().findViewById(ResourceIds.id.error_details);
    }

    /**
     * Flags handed to loader 1 when it is created; subclasses override this, and here it is zero.
     */
    public int getLoaderFlags() {
        return 0;
    }

    /**
     * Destroys both loaders, then drops the callbacks, adapters and views they used before the
     * fragment itself is destroyed.
     */
    @Override
    public void onDestroy() {
        getLoaderManager().destroyLoader(0);
        getLoaderManager().destroyLoader(1);
        listLoaderCallbacks = null;
        entriesLoaderCallbacks = null;
        adapters = null;
        listViews = null;
        super.onDestroy();
    }

    /**
     * Loader 1 is started before loader 0, because every result of loader 0 goes to
     * getListLoader(), which must already return loader 1.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getLoaderManager().initLoader(1, getArguments(), listLoaderCallbacks);
        getLoaderManager().initLoader(0, getArguments(), entriesLoaderCallbacks);
    }

    /**
     * Inflates the layout and connects the list (index 0) and the grid (index 1) to their adapters
     * and to this fragment's click handlers. It picks between the toolbar search field and the
     * in-page one, starts in the loading state with a delayed spinner, and sets up pull-to-refresh
     * and the secure-mode bar.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(ResourceIds.layout.dir_fragment, container, false);
        ListView lv = (ListView) v.findViewById(ResourceIds.id.files_list);
        lv.setAdapter(this.adapters[0]);
        lv.setOnItemClickListener(this);
        lv.setOnItemLongClickListener(this);
        // The grid uses onItemSelected below to skip unfocusable rows; the list gets its own
        // listener object.
        lv.setOnItemSelectedListener(new ItemSelectionListener(this, lv));

        SlowStuffGridView gv = (SlowStuffGridView) v.findViewById(ResourceIds.id.files_grid);
        gv.setAdapter(this.adapters[1]);
        gv.setOnItemClickListener(this);
        gv.setOnItemLongClickListener(this);
        gv.setOnItemSelectedListener(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            lv.setNestedScrollingEnabled(true);
            gv.setNestedScrollingEnabled(true);
            v.findViewById(ResourceIds.id.dummy_scroll_view).setNestedScrollingEnabled(true);
        }

        loadingProgress = v.findViewById(ResourceIds.id.loading_progress);
        int searchImage = ResourceIds.drawable.ic_search_grey600_24dp;
        localSearchLayout = (RelativeLayout) v.findViewById(ResourceIds.id.localSearch);
        searchProgress = (ProgressBar) v.findViewById(ResourceIds.id.searchProgress);
        searchEdit = (LocalSearchEditText) v.findViewById(ResourceIds.id.searchText);
        toolbarSearchEdit = (LocalSearchEditText) getActivity().findViewById(ResourceIds.id.searchTextToolbar);
        toolbarSearchScroll = (HorizontalScrollView) getActivity().findViewById(ResourceIds.id.searchTextToolbarScroll);
        // The toolbar search field is used only for URIs that UriOps.isDorleRiaUri accepts after
        // any deep-search prefix is stripped, and its hint becomes the last location name.
        // Otherwise toolbarSearchEdit is set to null, so getSearchView returns the in-page layout.
        if (toolbarSearchEdit != null)
            if (UriOps.isDorleRiaUri(UriOps.stripDeepSearch(getCurrentUri()))) {
                searchEdit = toolbarSearchEdit;
                localSearchLayout.setVisibility(View.GONE);
                toolbarSearchResults = (TextView) getActivity().findViewById(ResourceIds.id.searchTextToolbarResults);
                List<LocationInfo> locationInfos = UriOps.getLocationInfo(getCurrentUri());
                String currentPath = locationInfos.get(locationInfos.size() - 1).name;
                searchEdit.setHint(currentPath);
                searchImage = ResourceIds.drawable.ic_search_white_24dp;
            } else {
                toolbarSearchEdit = null;
            }
        // Whichever field was chosen reports text changes back to this fragment.
        searchEdit.setParent(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            searchEdit.setCompoundDrawablesRelativeWithIntrinsicBounds(searchImage, 0, 0, 0);
        searchEdit.init();
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));

        listViews = new View[]{lv, gv};
        // Loading state until the first ListState arrives; the spinner appears only if that takes
        // more than 500 ms.
        viewMode = -2;
        loadingProgress.postDelayed(showProgressRunnable, 500);

        swipeRefresh = (SwipeRefreshLayout) v.findViewById(ResourceIds.id.activity_main_swipe_refresh_layout);

        // With refresh enabled, a pull reloads with refresh=true, and the scroll listener limits
        // the gesture to the top of the list.
        if (isSwipeRefreshEnabled()) {
            final TypedValue typedValue = new TypedValue();
            final TypedArray a = getActivity().obtainStyledAttributes(typedValue.data, new int[]{ResourceIds.attr.colorAccent});
            int color = a.getColor(0, 0);
            a.recycle();
            swipeRefresh.setColorSchemeColors(color);
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    reload(true);
                }
            });
            lv.setOnScrollListener(scrollListener);
            gv.setOnScrollListener(scrollListener);
        } else {
            swipeRefresh.setEnabled(false);
        }

        setupSecureModeBar(this, v, fileContainer);

        return v;
    }

    /**
     * Subclasses return false to turn pull-to-refresh off.
     */
    public boolean isSwipeRefreshEnabled() {
        return true;
    }

    /**
     * Tells the visible adapter it is hidden and cancels a spinner that is still pending.
     */
    @Override
    public void onStop() {
        if (viewMode >= 0)
            adapters[viewMode].onHide();
        loadingProgress.removeCallbacks(showProgressRunnable);
        super.onStop();
    }

    /**
     * Saves what a recreated fragment needs: the scroll target (the first visible entry, if a list
     * is shown), selection, context entry and the pending operation with its URIs. The map is
     * written as a Bundle keyed by URI strings, because Bundle keys must be strings.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (viewMode >= 0) {
            AbsListView lv = getCurrentListView();
            if (lv != null) {
                scrollToUri = getUriAt(lv, lv.getFirstVisiblePosition());
            }
        }
        if (scrollToUri != null)
            outState.putParcelable("scrollToUri", scrollToUri);

        outState.putBoolean("open_context_menu", openContextMenu);

        outState.putParcelable("selection", selection);
        outState.putParcelable("context_entry", contextEntryUri);
        outState.putBoolean("selection_state", selectionState);
        outState.putInt("selection_count", selectionCount);
        outState.putBoolean("select_centered", selectCentered);
        outState.putInt("operation", operation);
        outState.putParcelableArray("toBeProcessed", toBeProcessed);
        outState.putParcelable("convertedCurrentUri", convertedCurrentUri);
        outState.putParcelable("toBeExtractedZipUri", toBeExtractedZipUri);
        if (toBeProcessedMap != null) {
            Bundle mapBundle = new Bundle();
            for (Map.Entry<Uri, Uri[]> mapEntry : toBeProcessedMap.entrySet()) {
                mapBundle.putParcelableArray(mapEntry.getKey().toString(), mapEntry.getValue());
            }
            outState.putBundle("toBeProcessedMap", mapBundle);
        }
        outState.putBoolean("highlightWhenScrolledTo", highlightWhenScrolledTo);
    }

    /**
     * Returns -1 when no list is shown.
     */
    private int getFirstVisibleIndex() {
        if (viewMode >= 0) {
            AbsListView lv = getCurrentListView();
            if (lv != null) {
                return lv.getFirstVisiblePosition();
            }
        }
        return -1;
    }

    /**
     * Hands loader 0's raw result to loader 1, which produces the ListState that reaches
     * onFilesChanged(ListState).
     */
    public void onFilesChanged(ListResult<FileEntry> files) {
        getListLoader().publishResult(files);
    }

    private EntryListLoader getListLoader() {
        return ((EntryListLoader) getLoaderManager().getLoader(1));
    }

    /**
     * Opens an entry through the container. An open search is flagged to keep its query while it
     * closes, and a PathCallback activity is told the chosen path first.
     */
    public void openEntry(FileEntry entry, Bundle extras) {
        if (getSearchView().getVisibility() == View.VISIBLE) {
            LocalSearchEditText let = searchEdit;
            let.keepQuery = true;
            let.closing = true;
        }
        if (getActivity() instanceof PathCallback) {
            notifyPathSelected(entry.getUri().toString(), entry.getName(), entry.getExtension(), entry.getTimestamp());
        }
        fileContainer.openEntry(null, entry, null, extras);
    }

    public void openEntryUri(FileEntry entry) {
        openUri(entry.getUri());
    }

    public void openUri(Uri uri) {
        openFragmentForUri(uri, null);
    }

    /**
     * Builds the fragment for uri on a pool thread and opens it on the UI thread. If args are
     * given, they are merged into the new fragment's own arguments. An unsupported URI shows the
     * unavailable-feature notice instead, and a factory error is logged and opens nothing.
     */
    protected final void openFragmentForUri(final Uri uri, final Bundle args) {

        if (FragmentFactory.isUnsupported(uri)) {
            FeatureFlags.showUnavailable(getActivity());
        } else
            new AsyncTask<Void, Void, Fragment>() {

                private Fragment createFragment() {
                    Fragment fragment;
                    try {
                        fragment = FragmentFactory.createFragmentForUri(uri);
                        if (args != null && fragment != null)
                            fragment.getArguments().putAll(args);
                    } catch (Throwable e) {
                        Debug.wtf(e);
                        fragment = null;
                    }
                    return fragment;
                }

                @Override
                protected Fragment doInBackground(Void... arg0) {
                    return createFragment();
                }

                @Override
                protected void onPostExecute(Fragment fragment) {
                    if (fragment != null)
                        fileContainer.openFragment(fragment);
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Reloads with fle as the scroll target; a null entry only fails the assertion and reloads
     * nothing.
     */
    protected final void refreshEntry(FileEntry fle) {
        if (isAdded() && Debug.assertTrue(fle != null)) {
            getListLoader().setUri(fle.getUri());
            reload2();
        }
    }

    /**
     * Null while no list is shown (negative viewMode) or before the views exist.
     */
    private AbsListView getCurrentListView() {
        return (AbsListView) (listViews == null || listViews.length < viewMode || viewMode < 0 ? null : listViews[viewMode]);
    }

    /**
     * Flips the selection of one item. An item counts as toggled when its lastIndex is greater
     * than the selection's generation: selecting sets it to generation + 1 and adds the URI to
     * toggledUris, and unselecting sets it back to generation and removes the URI. Example: with
     * generation 4 and lastIndex 4 the item is untoggled, so lastIndex becomes 5. The per-kind
     * counters, selectionCount, the action-mode count and the visible rows are then updated.
     */
    protected void toggleSelection(DirItem item) {
        EntryInfosSelection selection1 = this.selection;
        if (item != null && item.entry != null) {
            final FileEntry entry1 = item.entry;
            if (entry1.getUri() != null) {
                Uri uriToToggle = entry1.getUri();
                boolean lastTriState = item.lastIndex > selection1.generation;
                boolean currentTriState = !lastTriState;
                if (currentTriState) { // select
                    item.lastIndex = selection1.generation + 1;
                    selection1.toggledUris.add(uriToToggle);
                } else { // unselect
                    item.lastIndex = selection1.generation;
                    selection1.toggledUris.remove(uriToToggle);
                }
            }
            // isSelected is read after the toggle, so each counter moves in the same direction as
            // the selection.
            if (selection1.isSelected(item)) {
                if (!entry1.isDeletable()) {
                    selection1.selectedNonDeletableCount++;
                }
                if (entry1.isDirectory()) {
                    selection1.selectedDirCount++;
                }
                if (BaseEntry.isArchive(entry1)) {
                    selection1.selectedArchiveCount++;
                }
            } else {
                if (!entry1.isDeletable()) {
                    selection1.selectedNonDeletableCount--;
                }
                if (entry1.isDirectory()) {
                    selection1.selectedDirCount--;
                }
                if (BaseEntry.isArchive(entry1)) {
                    selection1.selectedArchiveCount--;
                }
            }
        }
        if (this.selection.isSelected(item)) {
            this.selectionCount++;
        } else {
            this.selectionCount--;
        }
        // The action mode stays on while at least one item is selected.
        this.selectionState = this.selectionCount > 0;
        notifySelectionUi();

        if (getCurrentListView() != null) {
            // Redraws the rows so their check state matches.
            getCurrentListView().invalidateViews();
        }

    }

    /**
     * Taps on disabled entries and on rows without an entry are ignored. In selection mode a tap
     * toggles selection. Otherwise navigable entries open as a folder fragment (an archive also
     * reports its path to a PathCallback activity), and other entries open through the container.
     */
    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
        if (viewMode >= 0) {
            DirItem item = adapters[viewMode].getDirItem(pos);
            if (item == null || item.entry == null) {
                return;
            }
            final FileEntry entry = item.entry;
            if (entry.isEnabled()) {
                if (selectionState || !entry.isEnabled()) {
                    toggleSelection(item);
                } else {
                    lastClickedUri = entry.getUri();
                    if (BaseEntry.isNavigable(entry, fileContainer)) {
                        openEntryUri(entry);
                        if (BaseEntry.isArchive(entry)) {
                            notifyPathSelected(entry.getUri().toString(), entry.getName(), entry.getExtension(), entry.getTimestamp());
                        }
                    } else {
                        openEntry(entry, null);
                    }
                }
            }
        }
    }

    /**
     * Grid only: if keyboard selection lands on a row without an entry, an unfocusable entry or
     * the go-premium card, it moves to the first enabled entry instead.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if (viewMode == 1) {
            SubheaderAdapter ad = (SubheaderAdapter) adapterView.getAdapter();
            DirItem item = ad.getDirItem(i);
            boolean ok = item != null;
            ok = ok && item.entry != null;
            ok = ok && item.entry.isFocusable() && !item.entry.getDisplayName().equals("gopremium");

            if (!ok) {
                for (int n = 0; n < ad.getCount(); n++) {
                    item = ad.getDirItem(n);
                    if (item != null && item.entry != null && item.entry.isEnabled()) {
                        adapterView.setSelection(n);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * A long press starts or extends selection, except in chooser mode or on a disabled row;
     * returning true consumes the event.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
        if (viewMode >= 0 &&
                !fileContainer.isChooserMode() &&
                adapters[viewMode].isEnabled(pos)) {
            toggleSelection(adapters[viewMode].getDirItem(pos));
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void setController(ActionModeController ctrl) {
        selectionListener = ctrl;
    }

    @Override
    public void attachController(IFilesController ctrl) {
        this.filesController = ctrl;
    }

    @Override
    public final void setMenuHandler(MenuHandler menuHandler) {
        actionMenuHandler = menuHandler;
    }

    /**
     * A fileFilter argument takes precedence over the filter the caller passes.
     */
    @Override
    public final void setFilter(final FileExtFilter filter) {
        addFilter(hasNoFileFilterArgument() ? filter : (FileExtFilter) getArguments().getParcelable("fileFilter"));
    }

    private boolean hasNoFileFilterArgument() {
        return !getArguments().containsKey("fileFilter");
    }

    /**
     * Applies a new filter only when attached and only if it differs from the current one. It
     * resets the saved scroll position, pushes the filter into loader 1, makes that loader rebuild
     * and informs the files controller. The loader's fields are written while holding its monitor,
     * as in setSort and setSearchText.
     */
    @Override
    public void addFilter(final FileExtFilter filter) {
        if (this.isAdded() && !FileExtFilter.areFiltersEqual(this.fileFilter, filter)) {
            savedScrollPosition = -1;
            this.fileFilter = filter;
            EntryListLoader loader = getListLoader();
            synchronized (loader) {
                loader.fileFilter = filter;
                // Clears the URI that setScrollTarget and refreshEntry set on the loader, so the
                // rebuilt list is not positioned on an old target.
                loader.setUri(null);
            }
            loader.onContentChanged();
            if (filesController != null)
                filesController.setFilter(fileFilter, hasNoFileFilterArgument());
        }
    }

    /**
     * Same pattern as addFilter, for the sort. Any sort except SortBy.Nothing also becomes the
     * static default that applyDefaultSort uses in other instances.
     */
    @Override
    public final void setSort(IFilesController.SortBy sortBy, boolean reverse) {
        if (sortBy != this.sortBy || reverse != this.sortReverse) {
            if (this.isAdded()) {
                savedScrollPosition = -1;
                this.sortReverse = reverse;
                this.sortBy = sortBy;
                if (sortBy != IFilesController.SortBy.Nothing) {
                    defaultSortBy = sortBy;
                    defaultSortReverse = reverse;
                }
                final EntryListLoader loader = getListLoader();
                synchronized (loader) {
                    loader.sortBy = this.sortBy;
                    loader.sortReverse = this.sortReverse;
                    loader.setUri(null);
                }
                loader.onContentChanged();
                if (filesController != null)
                    filesController.setSort(this.sortBy, this.sortReverse);
            }
        }
    }

    /**
     * The next reload scrolls to this entry and highlights it.
     */
    public final void setScrollTarget(Uri scrollTarget) {
        this.scrollToUri = scrollTarget;
        this.highlightWhenScrolledTo = true;
        getListLoader().setUri(scrollTarget);
        reload2();
    }

    /**
     * Asks loader 1 for a new display mode together with the entry to keep in view. The
     * scrollToUri argument wins. The field is used instead, and cleared so it applies only once,
     * when there is no argument or the fragment is not attached.
     */
    protected final void updateViewMode(int displayMode, boolean notifyContainer) {
        Uri scrollTarget = (Uri) getArguments().getParcelable("scrollToUri");
        if (((scrollTarget == null) && (scrollToUri != null)) || !isAdded()) {
            scrollTarget = scrollToUri;
            scrollToUri = null;
        }
        getListLoader().setViewModeAndUri(displayMode, scrollTarget);
        if (notifyContainer)
            notifyLayoutChanged(displayMode);
    }

    /**
     * Sets the view mode, unless a viewMode argument fixes it for this fragment.
     */
    @Override
    public void setTitleRes(int mode) {
        if (getArguments() == null || !getArguments().containsKey("viewMode"))
            updateViewMode(mode, true);
        else
            updateViewMode(getArguments().getInt("viewMode"), true);
    }

    /**
     * Switches the display to mode while keeping the first visible entry in view. That entry's URI
     * goes to loader 1 with the mode, and the files controller learns the new layout. Nothing
     * changes while no list is shown.
     */
    @Override
    public void showMessage(int mode) {
        if (viewMode >= 0) {
            AbsListView lv = getCurrentListView();
            if (lv != null) {
                int firstVisible = lv.getFirstVisiblePosition();
                Uri uri = getUriAt(lv, firstVisible);
                lv.smoothScrollToPosition(firstVisible);
                getListLoader().setViewModeAndUri(mode, uri);
                notifyLayoutChanged(mode);
            }
            savedScrollPosition = -1;
        }
    }

    /**
     * Returns the URI of the entry at position, or, when that row is empty or disabled, of the
     * first enabled entry after it among the visible rows. Example: position 0 is a subheader and
     * the last visible row is 5, so rows 1 to 4 are tried and row 5 is excluded. Returns null if
     * no row qualifies or position is out of range.
     */
    private Uri getUriAt(AbsListView lv, int position) {
        Uri uri = null;
        DirItemAdapter ad = adapters[viewMode];
        if (position >= 0 && position < ad.getCount()) {
            DirItem dirItem = ad.getDirItem(position);
            if (dirItem == null || !ad.isEnabled(position)) {
                int lastVisible1 = lv.getLastVisiblePosition();
                for (int n = position + 1; n < lastVisible1; n++) {
                    if (n < ad.getCount() && ad.isEnabled(n)) {
                        if (ad.getDirItem(n) != null) {
                            dirItem = ad.getDirItem(n);
                            break;
                        }
                    }
                }
            }
            if (dirItem != null)
                uri = dirItem.entry.getUri();
        }
        return uri;
    }

    /**
     * Subclasses return false to make updateTitle use the in-page search instead of deep search.
     */
    public boolean shouldShowNativeAds() {
        return true;
    }

    @Override
    public void updateTitle() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (getSearchView().getVisibility() == View.GONE) {
            if (shouldShowNativeAds()) {
                Uri searchUri = Uri.parse("deepsearch://").buildUpon().
                        appendPath(getCurrentUri().toString()).build();
                fileContainer.openUri(searchUri, null, false, null, null, null);
            } else {
                View tmpSearchEdit = getSearchView();
                tmpSearchEdit.setVisibility(View.VISIBLE);
                // Only the toolbar field has a results label; the in-page search is a
                // RelativeLayout.
                if (tmpSearchEdit instanceof LocalSearchEditText)
                    toolbarSearchResults.setVisibility(View.VISIBLE);
                if (toolbarSearchScroll != null)
                    toolbarSearchScroll.setVisibility(View.VISIBLE);
                searchEdit.requestFocus();
                imm.showSoftInput(searchEdit, InputMethodManager.SHOW_IMPLICIT);
                setSearchText(searchQuery);
            }
        } else {
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
            View tmpSearchEdit = getSearchView();
            tmpSearchEdit.setVisibility(View.GONE);
            if (tmpSearchEdit instanceof LocalSearchEditText) {
                ((LocalSearchEditText) tmpSearchEdit).setText("");
                toolbarSearchResults.setVisibility(View.GONE);
            }
            if (toolbarSearchScroll != null)
                toolbarSearchScroll.setVisibility(View.GONE);
            setSearchText("");
        }

    }

    public final void setSearchBarVisible(boolean show) {
        searchProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Pushes the query into loader 1, clears its target URI and makes it reload. Nothing happens
     * while loader 1 does not exist.
     */
    public void setSearchText(String searchString) {
        if (getListLoader() != null) {
            EntryListLoader loader = getListLoader();
            synchronized (loader) {
                loader.searchQuery = searchString;
                loader.setUri(null);
            }
            loader.onContentChanged();
            loader.refresh();
        }
    }

    /**
     * Selects everything by switching the selection to all-selected and copying the folder totals
     * into the selected counters. selectionCount becomes the adapter's selectable count, or stays
     * 0 with selectionState false when no list is shown.
     */
    @Override
    public void selectAll() {
        EntryInfosSelection selection1 = this.selection;
        selection1.setAllSelected(true);
        selection1.selectedNonDeletableCount = selection1.nonDeletableCount;
        selection1.selectedDirCount = selection1.dirCount;
        this.selectionCount = 0;
        this.selectionState = false;
        if (getCurrentListView() != null) {
            getCurrentListView().invalidateViews();
            this.selectionCount = ((DirItemAdapter) getCurrentListView().getAdapter()).getSelectableCount();
            this.selectionState = true;
        }
        notifySelectionUi();
    }

    /**
     * Resets the selection, its counters and the action-mode count, and redraws the rows.
     */
    @Override
    public void clearSelection() {
        EntryInfosSelection selection1 = this.selection;
        selection1.setAllSelected(false);
        selection1.selectedNonDeletableCount = 0;
        selection1.selectedDirCount = 0;
        if (getCurrentListView() != null) {
            getCurrentListView().invalidateViews();
        }
        this.selectionCount = 0;
        this.selectionState = false;
        notifySelectionUi();
    }

    /**
     * Copy: puts entries on the clipboard and ends selection mode. A null entry, or an entry
     * inside the selection, copies the whole selection; an entry outside it is copied alone.
     */
    @Override
    public final void onEntrySelected(FileEntry fileListEntry) {
        Set<Uri> uris = new HashSet<Uri>();

        uris = selection.snapshot().getUris();
        if (uris == null) {
            uris = new HashSet<Uri>();
        }

        Uri[] uris2;
        if (fileListEntry == null) {
            // everything selected
            uris2 = uris.toArray(new Uri[0]);
        } else if (uris.contains(fileListEntry.getUri())) {
            // the entry is part of the selection
            uris2 = uris.toArray(new Uri[0]);
        } else {
            uris2 = new Uri[]{fileListEntry.getUri()};
        }

        fileContainer.getPrivoViaManager().copy(uris2, this.getCurrentUri());

        this.clearSelection();

        this.selectionListener.finishActionMode();
    }

    /**
     * Cut: picks entries the same way as onEntrySelected and starts a CutOp from the current
     * folder, then ends selection mode.
     */
    @Override
    public final void onEntryRemoved(FileEntry fileListEntry) {
        SelectionSnapshot snapshot = this.selection.snapshot();
        Set<Uri> uriSet = new HashSet<Uri>();
        uriSet = snapshot.getUris();

        Uri[] uris = fileListEntry == null || uriSet.contains(fileListEntry.getUri())
                ? uriSet.toArray(new Uri[uriSet.size()])
                : new Uri[]{fileListEntry.getUri()};

        PrivoViaManager mgr = fileContainer.getPrivoViaManager();
        Uri currentUri = this.getCurrentUri();

        new PrivoViaManager.CutOp(uris, currentUri, (byte) 0).start(mgr.browser);

        this.clearSelection();

        this.selectionListener.finishActionMode();
    }

    /**
     * Pastes the clipboard into the current folder; completion comes back to onTaskFinished.
     */
    @Override
    public void closeSearch() {
        fileContainer.getPrivoViaManager().paste(getCurrentUri(), false, this);
    }

    /**
     * Deletes the removable selected entries (see getSelectedEntries).
     */
    @Override
    public void showSpinner() {
        FileEntry[] entries = getSelectedEntries();
        transferEntries(entries);
    }

    /**
     * Records which URIs to process and the operation code, then starts MoveOp, which gets write
     * access and opens the destination chooser; the move itself happens in onDirectoryChosen.
     * Entries are picked the same way as in onEntrySelected.
     */
    private void moveEntries(FileEntry fileListEntry, int operation_) {
        this.toBeProcessed = new Uri[0];

        Set<Uri> fileUris = new HashSet<Uri>();
        fileUris = selection.snapshot().getUris();
        if (fileUris == null) {
            fileUris = new HashSet<Uri>();
        }

        if (fileListEntry == null) {
            this.toBeProcessed = fileUris.toArray(new Uri[0]);

        } else if (fileUris.contains(fileListEntry.getUri())) {
            this.toBeProcessed = fileUris.toArray(new Uri[0]);

        } else {
            this.toBeProcessed = new Uri[]{fileListEntry.getUri()};
        }

        this.operation = operation_;

        new MoveOp(this, (byte) 0).
                start((FileBrowserHost) getActivity());
    }

    /**
     * Inside an archive fragment, or for a non-archive, extraction goes through
     * chooseDestinationForEntries. A whole zip or rar archive gets its archive URI, operation 2
     * and a chooser that starts at the current folder, or at ROOT_URI for a bookmarks URI.
     */
    private void unzipEntry(FileEntry fileListEntry) {
        if (fileListEntry == null)
            return;

        if (this instanceof ZipDirFragment || this instanceof RarDirFragment || !(BaseEntry.isArchive(fileListEntry))) {
            chooseDestinationForEntries(new FileEntry[]{fileListEntry});
            return;
        }

        Uri zipUri = null;
        Uri entryUri = UriOps.normalizeUri(null, fileListEntry);
        if (BaseEntry.isZipArchive(fileListEntry))
            zipUri = ZipUris.buildUri(entryUri.toString(), null, null, null);
        else if (BaseEntry.isRarArchive(fileListEntry))
            zipUri = RarUris.toRarUri(entryUri);
        this.operation = 2;

        this.toBeExtractedZipUri = zipUri;
        Uri destination = this.getCurrentUri();
        if (destination.getScheme().equals("bookmarks")) {
            destination = FileEntry.ROOT_URI;
        }

        DirectoryChooserFragment dirChooser = DirectoryChooserFragment.newInstance(this.operation, destination);
        dirChooser.show(this);

    }

    /**
     * Prepares extraction of the given entries (operation 6) and opens the chooser; at least one
     * entry is expected. For rar entries the chooser starts at the navigation parent of the
     * archive file.
     */
    private void chooseDestinationForEntries(FileEntry[] fileListEntries) {
        if (fileListEntries != null) {
            this.toBeProcessedMap = new HashMap<Uri, Uri[]>();

            Uri defaultLocation = getCurrentUri();

            if (fileListEntries[0].getUri().getScheme().equals("rar")) {
                defaultLocation = UriOps.getNavParent(RarArchiveLoader.forUri(fileListEntries[0].getUri()).archiveUri);
            }

            for (FileEntry fileListEntry : fileListEntries) {
                this.toBeProcessedMap.put(fileListEntry.getUri(), new Uri[]{fileListEntry.getUri()});
            }
            this.operation = 6;

            DirectoryChooserFragment dirChooser = DirectoryChooserFragment.newInstance(this.operation, defaultLocation);
            dirChooser.show(this);
        }
    }

    /**
     * Deletes entries from the current folder through the manager and clears the selection;
     * completion comes back to onTaskFinished.
     */
    public void transferEntries(FileEntry[] entries) {
        PrivoViaManager mgr = fileContainer.getPrivoViaManager();
        Uri currentUri = getCurrentUri();
        mgr.delete(entries, currentUri, true, this);
        this.clearSelection();
    }

    @Override
    public final void showNewFolderDialog() {
        DialogFragmentFactory.create(ResourceIds.id.menu_new_folder, null, null).show(this);
    }

    private void notifyLayoutChanged(int mode) {
        if (filesController != null)
            filesController.setLayout(mode);
    }

    private void notifySelectionUi() {
        updateSelectionCount(selectionCount, selectionListener);
    }

    /**
     * Static so that other callers can push a count; a null controller means no action mode is
     * attached.
     */
    public static void updateSelectionCount(int count, ActionModeController callback) {
        if (callback != null)
            callback.updateCount(count);
    }

    protected boolean isSelectionDisabled() {
        return false;
    }

    @Override
    public final void showEntryMenu(final DirItem item, View anchor) {
        showEntryMenu(item, anchor, Gravity.RIGHT);
    }

    /**
     * Shows a popup menu for item, anchored at anchor. The menu is inflated from getContextMenuId
     * and adjusted by the MenuHandler, and each click is forwarded to it together with item. Icons
     * are forced on when shouldUseMenuStyle is true.
     */
    public final void showEntryMenu(final DirItem item, View anchor, int gravity) {
        Context context = anchor.getContext();
        android.support.design.internal.b menuBuilder = new android.support.design.internal.b(context);
        menuBuilder.a(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item1) {
                actionMenuHandler.onMenuItemClicked(item1, item);
                return true;
            }

            @Override
            public void onMenuModeChange(MenuBuilder menu) {

            }
        });
        new SupportMenuInflater(context).inflate(getContextMenuId(), menuBuilder);
        actionMenuHandler.prepareMenu(menuBuilder, item);
        MenuPopupHelper menuPopupHelper = new MenuPopupHelper(context, menuBuilder, anchor,
                false, ResourceIds.attr.actionOverflowMenuStyle, 0);
        menuPopupHelper.setForceShowIcon(shouldUseMenuStyle());
        menuPopupHelper.setGravity(gravity);
        menuPopupHelper.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Set when onFilesChanged opened this menu itself; dismissing it refreshes the
                // adapter once.
                if (pendingContextRefresh) {
                    pendingContextRefresh = false;

                    if (viewMode >= 0) {
                        DirItemAdapter adapter = adapters[viewMode];
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                    }
                }

            }
        });
        menuPopupHelper.show();
    }

    protected boolean shouldUseMenuStyle() {
        return false;
    }

    protected int getContextMenuId() {
        return ResourceIds.menu.entry_context_menu;
    }

    /**
     * With at most one selected item, the single-entry menu is built and item must be non-null;
     * with more, the selection menu is built and item must be null.
     */
    @Override
    public void onPrepareContextMenu(Menu menu, DirItem item) {
        if (Debug.assertTrue(this.selectionCount >= 0)) {
            if (this.selectionCount <= 1 && Debug.assertTrue(item != null)) {
                setupContextMenu(item, menu);
            } else {
                Debug.assertTrue(item == null);
                setupSelectionMenu(menu);
            }
        }
    }

    /**
     * Enables the context-menu items that fit one entry, each from the entry's own capabilities
     * (writable, deletable, renamable, secured, directory, archive) and from app settings.
     */
    public void setupContextMenu(DirItem item, Menu menu) {
        final FileEntry entry = item.entry;
        boolean shareLink = !entry.isDirectory();
        // Securing needs support in this build and a writable entry; the title shows whether the
        // action secures or removes securing.
        boolean secure = SecureFileSession.isSupported() && entry.isWritable();

        BasicDirFragment.setMenuItemState(menu, ResourceIds.id.secure, secure);

        if (SecureFileSession.isSupported()) {
            MenuItem secureMenu = menu.findItem(ResourceIds.id.secure);
            if (secureMenu != null) {
                if (entry.isSecured())
                    secureMenu.setTitle(ResourceIds.string.desecure_menu);
                else
                    secureMenu.setTitle(ResourceIds.string.secure_menu);
            }
        }

        boolean rename = entry.isRenamable();
        BasicDirFragment.setMenuItemState(menu, ResourceIds.id.rename, rename);

        boolean delete = entry.isDeletable();
        BasicDirFragment.setMenuItemState(menu, ResourceIds.id.delete, delete);

        boolean openAs = !entry.isDirectory() && !(entry instanceof TrashFileEntry);
        BasicDirFragment.setMenuItemState(menu, ResourceIds.id.open_as, openAs);

        // Open-with appears only for non-trash files when the config and office prefs allow it,
        // the extension is a known document type (match level not -1), and the system resolves a
        // VIEW intent to its own chooser activity, which it does when no single default handler is
        // set.
        MenuItem openWith = menu.findItem(ResourceIds.id.open_with);
        if (openWith != null) {
            boolean enable = !entry.isDirectory();
            enable = enable && !(entry instanceof TrashFileEntry);
            if (enable) {
                enable = AppConfig.isOpenWithEnabled() && OfficeDefaultPrefs.shouldUseOffice();
                if (enable) {
                    int uriType = new DocumentsFilter().getMatchLevel(entry.getExtension());
                    enable = uriType != -1;
                    if (enable) {
                        Uri normUri = UriOps.normalizeUri(null, entry);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setDataAndType(normUri, entry.getMimeType());
                        ResolveInfo info = getActivity().getPackageManager().resolveActivity(intent, 0);
                        enable = info != null && info.activityInfo.name.contains("ResolverActivity");
                    }
                }
            }
            openWith.setVisible(enable);
        }

        // Move, and cut below, need an entry that is both writable and deletable.
        boolean editAllowed = entry.isWritable() && entry.isDeletable();
        BasicDirFragment.setMenuItemState(menu, ResourceIds.id.move, editAllowed);

        // Secured or read-only archives cannot be unzipped from this menu.
        boolean unzip = !entry.isSecured() && entry.isWritable() && BaseEntry.isArchive(entry);
        BasicDirFragment.setMenuItemState(menu, ResourceIds.id.unzip, unzip);

        BasicDirFragment.setMenuItemState(menu, ResourceIds.id.properties, true);

        BasicDirFragment.setMenuItemState(menu, ResourceIds.id.create_shortcut, true);

        boolean cutAllowed = entry.isWritable() && entry.isDeletable();

        BasicDirFragment.setMenuItemState(menu, ResourceIds.id.cut, cutAllowed);

        BasicDirFragment.setMenuItemState(menu, ResourceIds.id.share, shareLink);

        // archives are already compressed
        boolean compress = !BaseEntry.isArchive(entry);
        BasicDirFragment.setMenuItemState(menu, ResourceIds.id.compress, compress);

        boolean shareEvernote = shareLink && EvernoteDetector.isEvernoteAvailable(getActivity());
        BasicDirFragment.setMenuItemState(menu, ResourceIds.id.share_evernote, shareEvernote);

        // The bookmark items show whichever action applies to the entry's current bookmark state.
        if (HostAccess.isRecentEnabled() && FeaturesCheck.isSupported(FeaturesCheck.BOOKMARKS)) {
            boolean isBookmark = Bookmarks.isBookmarked(entry.getUri().toString());
            BasicDirFragment.setMenuItemState(menu, ResourceIds.id.add_bookmark, !isBookmark);
            BasicDirFragment.setMenuItemState(menu, ResourceIds.id.delete_bookmark, isBookmark);
        } else {
            BasicDirFragment.setMenuItemState(menu, ResourceIds.id.add_bookmark, false);
            BasicDirFragment.setMenuItemState(menu, ResourceIds.id.delete_bookmark, false);
        }

        // Convert needs Google Play services, conversion enabled for the container and the config,
        // and a plain unsecured file.
        boolean convertVisible = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getContext()) == ConnectionResult.SUCCESS;
        convertVisible = (convertVisible && isConvertEnabled() && !entry.isDirectory() && !entry.isSecured() && AppConfig.isConvertSupported());
        BasicDirFragment.setMenuItemState(menu, ResourceIds.id.convert, convertVisible);

        // Select-all stays available only while some selectable item is still unselected.
        if (viewMode >= 0) {
            boolean selectAll = selectionCount < adapters[viewMode].getSelectableCount();
            BasicDirFragment.setMenuItemState(menu, ResourceIds.id.menu_select_all, selectAll);
        }

        // A file without an extension gets no shortcut; this overrides the earlier enable.
        if (!entry.isDirectory()
                && TextUtils.isEmpty(entry.getExtension())) {
            BasicDirFragment.setMenuItemState(menu, ResourceIds.id.create_shortcut, false);
        }

    }

    /**
     * Menu for several selected items. Single-entry actions are turned off, delete, cut and move
     * need every selected entry to be deletable, and sharing needs no directory in the selection.
     */
    public void setupSelectionMenu(Menu menu) {
        boolean shareEnable = this.selection.selectedDirCount == 0;

        BasicDirFragment.setMenuItemState(menu, ResourceIds.id.rename, false);
        BasicDirFragment.setMenuItemState(menu, ResourceIds.id.create_shortcut, false);

        boolean delete = this.selection.allDeletable();
        BasicDirFragment.setMenuItemState(menu, ResourceIds.id.delete, delete);
        boolean cut = this.selection.allDeletable();
        BasicDirFragment.setMenuItemState(menu, ResourceIds.id.cut, cut);
        boolean move = this.selection.allDeletable();
        BasicDirFragment.setMenuItemState(menu, ResourceIds.id.move, move);

        BasicDirFragment.setMenuItemState(menu, ResourceIds.id.unzip, false);
        BasicDirFragment.setMenuItemState(menu, ResourceIds.id.secure, false);
        BasicDirFragment.setMenuItemState(menu, ResourceIds.id.properties, false);

        BasicDirFragment.setMenuItemState(menu, ResourceIds.id.share, shareEnable);

        // With no directories selected, compress is turned off when the selection is judged a
        // single entry. Non-inverted, that means one toggled URI and no selected archive.
        // Inverted, the code takes the row count minus the toggled URIs as the selected count and
        // also needs archiveCount plus selectedArchiveCount to be non-zero; for example 10 rows
        // with 9 toggled gives 1. A NoSuchElementException leaves compress off.
        boolean compressEnable;
        if (shareEnable) {
            compressEnable = false;
            try {
                EntryInfosSelection selection1 = this.selection;
                int count = getCurrentListView() != null ? getCurrentListView().getCount() : 0;
                boolean singleNonArchive;
                if (!selection1.invertedSelection) {
                    singleNonArchive = selection1.toggledUris.size() == 1 && selection1.selectedArchiveCount == 0;
                } else {
                    singleNonArchive = count - selection1.toggledUris.size() == 1
                            && selection1.archiveCount + selection1.selectedArchiveCount != 0;
                }
                compressEnable = !singleNonArchive;
            } catch (NoSuchElementException e) {
            }
        } else {
            compressEnable = true;
        }
        BasicDirFragment.setMenuItemState(menu, ResourceIds.id.compress, compressEnable);

        boolean shareEvernoteEnable = EvernoteDetector.isEvernoteAvailable(getActivity()) && shareEnable;
        BasicDirFragment.setMenuItemState(menu, ResourceIds.id.share_evernote, shareEvernoteEnable);

        BasicDirFragment.setMenuItemState(menu, ResourceIds.id.open_with, false);
        BasicDirFragment.setMenuItemState(menu, ResourceIds.id.open_as, false);

        if (HostAccess.isRecentEnabled()) {
            BasicDirFragment.setMenuItemState(menu, ResourceIds.id.add_bookmark, false);
            BasicDirFragment.setMenuItemState(menu, ResourceIds.id.delete_bookmark, false);
        }

        BasicDirFragment.setMenuItemState(menu, ResourceIds.id.convert, false);

        if (viewMode >= 0) {
            boolean selectAll = selectionCount < adapters[viewMode].getSelectableCount();
            BasicDirFragment.setMenuItemState(menu, ResourceIds.id.menu_select_all, selectAll);
        }
    }

    /**
     * Shares entries with other apps. It builds one MIME type for all of them and a SEND or
     * SEND_MULTIPLE intent with their normalized URIs, then shows the chooser at once, or after
     * the storage permission is granted if it is missing. Empty input or a null activity does
     * nothing. It may run off the UI thread, because launchShareChooser switches to it.
     */
    public static void shareEntries(final FileEntry[] shareEntriesP, final FragmentActivity activity) {
        final FileEntry[] sharedEntries = shareEntriesP;
        if (sharedEntries.length == 0 || activity == null)
            return;

        boolean internalAlso = TrackingApplication.hasStoragePermission();

        ArrayList<Uri> uris = new ArrayList<Uri>();
        String mimeType = null;
        for (FileEntry entry : sharedEntries) {
            String entryMimeType = entry.getMimeType();
            if (entryMimeType == null) {
                entryMimeType = "";
            }

            if (mimeType != null) {
                if (!mimeType.equals(entryMimeType)) {
                    entryMimeType = "*/*";
                } else {
                    entryMimeType = mimeType;
                }
            }

            uris.add(UriOps.normalizeUri(null, entry));
            mimeType = entryMimeType;
        }

        final Intent intent = new Intent();
        intent.setType(mimeType);
        // A single entry goes as one stream extra, several as a list extra.
        if (sharedEntries.length == 1) {
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, (Parcelable) uris.get(0));
        } else {
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }

        if (TrackingApplication.hasStoragePermission()) {
            launchShareChooser(activity, intent);
        } else {
            PermissionCallback callback =
                    new PermissionCallback(true) {
                        @Override
                        public void onResult(boolean granted) {
                            if (granted) {
                                launchShareChooser(activity, intent);
                            }
                        }
                    };

            // The request code comes from a fixed string's hash made non-negative; the callback
            // shares only when the permission is granted.
            ActivityUtils.startActivityForResultSafely(activity,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    Math.abs("share_content_request".hashCode()),
                    callback);
        }
    }

    /**
     * Shows the share targets on the UI thread. With the host's custom dialog, targets from this
     * app and from one fixed excluded package are dropped, and the rest are sorted by
     * ChooserAdapters.PackageComparator and listed in a dialog. If none remain, a chooser for an
     * action nothing handles is started, which leaves it without targets. Otherwise the system
     * chooser is started through startChooserSafely.
     */
    private static void launchShareChooser(final FragmentActivity activity, final Intent intent) {
        if (activity == null)
            return;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (HostAccess.host.useCustomShareDialog()) {
                    final Activity context = activity;
                    PackageManager packageManager = context.getPackageManager();
                    List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    List<ResolveInfo> resolveInfos2 = new ArrayList<ResolveInfo>();
                    for (ResolveInfo resolveInfo : resolveInfos) {
                        if (!resolveInfo.activityInfo.applicationInfo.packageName.equals(context.getPackageName()) && !resolveInfo.activityInfo.applicationInfo.packageName.equals("com.nttdocomo.android.obex")) {
                            resolveInfos2.add(resolveInfo);
                        }
                    }
                    if (resolveInfos2.isEmpty()) {
                        ActivityUtils.startActivitySafely(context,
                                Intent.createChooser(new Intent("com.example.android.intent.nosuchaction"), context.getString(ResourceIds.string.send_file)));
                        return;
                    }
                    Collections.sort(resolveInfos2, new ChooserAdapters.PackageComparator(packageManager));
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(ResourceIds.string.send_file);
                    Context alertBuilderContext = builder.getContext();
                    ListView localView = (ListView) LayoutInflater.from(alertBuilderContext).inflate(ResourceIds.layout.material_dialog_send_layout, null);
                    builder.setView(localView);
                    AlertDialog alertDialog = builder.create();
                    localView.setAdapter(new ChooserAdapters.ResolveInfoAdapter(alertBuilderContext, resolveInfos2));
                    localView.setOnItemClickListener(
                            new ChooserAdapters.ChooserClickListener(resolveInfos2, context, intent, alertDialog));
                    alertDialog.show();
                    return;
                }
                Intent localIntent = Intent.createChooser(intent, activity.getString(ResourceIds.string.send_file));
                if (localIntent != null) {
                    startChooserSafely(activity, localIntent);
                }
            }
        });
    }

    /**
     * Runs showContainingFolder at once for plain entries and on a new thread for secured ones,
     * whose parent lookup builds extra entries through UriOps.createEntry.
     */
    public final void openContainingFolder(final FileEntry entry, final Uri uri) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                showContainingFolder(entry, uri);
            }
        };
        if (!entry.isSecured()) {
            runnable.run();
        } else {
            new Thread(runnable).start();
        }
    }

    /**
     * Builds a rename, properties or compress dialog for entry with its breadcrumb locations. For
     * a secured entry whose last location shows the stored name rather than the display name
     * (equal to the name ignoring case, and the name differs from the display name), that last
     * location is replaced by one showing the display name with the same URI.
     */
    public static TransactionDialogFragment createTransactionDialog(FileEntry entry, int id) {
        List<LocationInfo> locations = UriOps.getLocationInfo(entry.getUri());
        if (entry.isSecured()) {
            String name = entry.getName();
            String displayName = entry.getDisplayName();
            LocationInfo last = locations.get(locations.size() - 1);
            if (name.equalsIgnoreCase(last.name) && !name.equalsIgnoreCase(displayName)) {
                LocationInfo replacement = new LocationInfo(entry.getDisplayName(), last.uri);
                locations.remove(locations.size() - 1);
                locations.add(replacement);
            }
        }
        return DialogFragmentFactory.create(id, entry, locations);
    }

    /**
     * Runs a context-menu or action-mode command for dirItem. The item and its URI are stored
     * first, because dialogs finish later (onNameConfirmed, RenameOp) and look them up there.
     * Commands that act on several entries use getSelectedEntriesFor. It returns true only for
     * create_shortcut; every other command returns false even when it ran.
     */
    @Override
    public boolean onMenuItemSelected(final MenuItem item, final DirItem dirItem) {
        final int i = item.getItemId();
        this.contextItem = dirItem;
        this.contextEntryUri = dirItem.entry.getUri();

        if (i == ResourceIds.id.rename
                || i == ResourceIds.id.properties
                || i == ResourceIds.id.compress) {
            if (i == ResourceIds.id.rename) {
                Analytics.sendEvent("FB", "context", "rename");
            } else if (i == ResourceIds.id.properties) {
                Analytics.sendEvent("FB", "context", "properties");
            } else {
                Analytics.sendEvent("FB", "context", "compress");
            }
            // The dialog's result comes back through onNameConfirmed for rename and compress.
            createTransactionDialog(dirItem.entry, i).show(this);
        } else if (i == ResourceIds.id.delete || i == ResourceIds.id.delete_from_list) {
            Analytics.sendEvent("FB", "context", "delete");
            transferEntries(getSelectedEntriesFor(dirItem));
        } else if (i == ResourceIds.id.open_as) {
            if (dirItem.entry != null) {
                dirItem.entry.setOpenAs(true);
                Analytics.sendEvent("FB", "context", "openas");
                openEntry(dirItem.entry, null);
            }
        } else if (i == ResourceIds.id.open_with) {
            if (dirItem.entry != null) {
                dirItem.entry.setOpenWith();
                Analytics.sendEvent("FB", "context", "openwith");
                openEntry(dirItem.entry, null);
            }
        } else if (i == ResourceIds.id.move) {
            Analytics.sendEvent("FB", "context", "move");
            moveEntries(dirItem.entry, 1);
        } else if (i == ResourceIds.id.unzip) {
            Analytics.sendEvent("FB", "context", "unzip");
            // In selection mode, several archives go to chooseDestinationForEntries and a single
            // one goes to unzipEntry.
            if (selectionState) {
                FileEntry[] entries = getSelectedEntriesFor(dirItem);
                if (entries != null && entries.length > 0) {
                    if (entries.length > 1)
                        chooseDestinationForEntries(entries);
                    else
                        unzipEntry(entries[0]);
                }
            } else {
                unzipEntry(dirItem.entry);
            }
        } else if (i == ResourceIds.id.copy) {
            Analytics.sendEvent("FB", "context", "copy");
            onEntrySelected(dirItem.entry);
            notifySelectionUi();
        } else if (i == ResourceIds.id.cut) {
            Analytics.sendEvent("FB", "context", "cut");
            onEntryRemoved(dirItem.entry);
        } else if (i == ResourceIds.id.share) {
            Analytics.sendEvent("FB", "context", "share");
            final FileEntry[] shareEntries2 = getSelectedEntriesFor(dirItem);
            // Sharing runs on a worker thread; launchShareChooser switches back to the UI thread
            // for the dialog.
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    shareEntries(shareEntries2, getActivity());
                }
            });
            t.start();
        } else if (i == ResourceIds.id.share_evernote) {
            // nothing to do here
        } else if (i == ResourceIds.id.add_bookmark) {
            Analytics.sendEvent("FB", "context", "addbookmark");
            Bookmarks.addInBackground(getActivity(), dirItem.entry, null, this);
        } else if (i == ResourceIds.id.delete_bookmark) {
            Analytics.sendEvent("FB", "context", "deletebookmark");
            Bookmarks.removeInBackground(getActivity(), dirItem.entry, this);
        } else if (i == ResourceIds.id.convert) {
            AnalyticsEvents.event("Convert File - Menu Entry Pressed").send();
            openEntryInBrowser(dirItem);
        } else if (i == ResourceIds.id.open_containing_folder) {
            Analytics.sendEvent("FB", "context", "containing_folder");
            openContainingFolder(dirItem.entry, null);
        } else if (i == ResourceIds.id.secure) {
            toggleSecureMode(dirItem);
        } else if (i == ResourceIds.id.create_shortcut) {
            final FileEntry entry = dirItem.entry;
            // A remote entry gets its shortcut from CreateShortcutTask on a pool thread; a local
            // one is created directly.
            if (entry.isRemote()) {
                new CreateShortcutTask(this, entry).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                return true;
            }
            BasicDirFragment.createShortcut(entry, getCurrentUri(), null);
            return true;
        }
        return false;
    }

    /**
     * If item belongs to a selection whose count is not 1, returns every entry in the current list
     * whose URI is selected, in list order; otherwise returns just item's entry. Selected entries
     * that are not rows of the current list view are not included.
     */
    private FileEntry[] getSelectedEntriesFor(DirItem item) {
        FileEntry[] entries;
        if (selection.isSelected(item) && selectionCount != 1) {
            Set<Uri> uris = selection.snapshot().getUris();
            List<FileEntry> list = new ArrayList<FileEntry>();
            AbsListView lv = getCurrentListView();
            if (lv != null) {
                for (int n = 0; n < lv.getCount(); n++) {
                    if (lv.getItemAtPosition(n) instanceof DirItem) {
                        FileEntry entry = ((DirItem) lv.getItemAtPosition(n)).entry;
                        if (uris.contains(entry.getUri())) {
                            list.add(entry);
                        }
                    }
                }
            }
            entries = list.toArray(new FileEntry[list.size()]);
        } else {
            entries = new FileEntry[]{item.entry};
        }
        return entries;
    }

    /**
     * contextItem is lost on recreation while contextEntryUri is saved, so the item is found again
     * by URI in the visible adapter. Returns null if the entry is no longer listed.
     */
    private DirItem findContextItem() {
        if (contextItem == null && contextEntryUri != null) {
            DirItemAdapter adapter = adapters[viewMode];
            for (int n = 0; n < adapter.getCount(); n++) {
                DirItem item = adapter.getDirItem(n);
                if (contextEntryUri.equals(item.entry.getUri())) {
                    contextItem = item;
                    break;
                }
            }
        }
        return contextItem;
    }

    /**
     * Selected entries from the current list that are removable; delete works on these.
     */
    public final FileEntry[] getSelectedEntries() {
        Set<Uri> uris = selection.snapshot().getUris();
        List<FileEntry> list = new ArrayList<FileEntry>();
        AbsListView lv = getCurrentListView();
        if (lv != null) {
            for (int n = 0; n < lv.getCount(); n++) {
                Object itemAtPosition = lv.getItemAtPosition(n);
                if (itemAtPosition instanceof DirItem) {
                    FileEntry entry = ((DirItem) itemAtPosition).entry;
                    if (entry.isRemovable() && uris.contains(entry.getUri())) {
                        list.add(entry);
                    }
                }
            }
        }
        return list.toArray(new FileEntry[list.size()]);
    }

    /**
     * Selected items from the current list that are selectable; action-mode commands use the first
     * of them.
     */
    private DirItem[] getSelectedItems() {
        Set<Uri> uris = selection.snapshot().getUris();
        List<DirItem> list = new ArrayList<DirItem>();
        AbsListView lv = getCurrentListView();
        if (lv != null) {
            for (int n = 0; n < lv.getCount(); n++) {
                if (lv.getItemAtPosition(n) instanceof DirItem) {
                    DirItem item = (DirItem) lv.getItemAtPosition(n);
                    if (item.isSelectable() && uris.contains(item.entry.getUri())) {
                        list.add(item);
                    }
                }
            }
        }
        return list.toArray(new DirItem[list.size()]);
    }

    protected final boolean isEmptyViewShown() {
        return getEmptyView().getVisibility() == View.VISIBLE;
    }

    protected final boolean hasSelection() {
        return selectionCount > 0;
    }

    /**
     * Reloads while keeping the scroll position; ignored when the fragment is not attached to an
     * activity.
     */
    @Override
    public void reload2() {
        if (getActivity() != null) {
            reload(false);
        }
    }

    /**
     * Makes loader 0 reload on the UI thread. refresh=true marks a pull-to-refresh (viewMode -4)
     * and drops the saved scroll position; otherwise the first visible row is saved here and
     * restored by onFilesChanged. A DeepSearchFragment also resets its deep-search loader first.
     * Nothing happens once the fragment is detached.
     */
    public void reload(final boolean refresh) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    if (refresh) {
                        viewMode = -4;
                    }
                    if (DirFragment.this instanceof DeepSearchFragment) {
                        DeepSearchLoader loader = (DeepSearchLoader) ((DeepSearchFragment) DirFragment.this)
                                .getLoaderManager().getLoader(0);
                        if (loader != null) {
                            loader.reset();
                        }
                    }
                    getLoaderManager().getLoader(0).onContentChanged();
                }
            }
        };
        if (refresh) {
            savedScrollPosition = -1;
        } else {
            savedScrollPosition = getFirstVisibleIndex();
        }
        // Loader calls must run on the main thread, so callers on worker threads (such as the
        // secure and share threads) are posted there.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            getActivity().runOnUiThread(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public int getActionModeMenuId() {
        return ResourceIds.menu.edit_toolbar;
    }

    /**
     * Prepares the action-mode menu. With a selection, the MenuHandler prepares it for all items
     * (null) or for the single selected one. Without a selection, folder-level items are hidden
     * and paste is decided from the clipboard.
     */
    @Override
    public void onPrepareSelectionMenu(Menu menu) {
        if (hasSelection()) {
            BasicDirFragment.setMenuItemState(menu, ResourceIds.id.menu_trash_restore_selected, false);
            if (selectionCount > 1) {
                actionMenuHandler.prepareMenu(menu, null);
            } else {
                DirItem[] items = getSelectedItems();
                if (items.length == 1) {
                    actionMenuHandler.prepareMenu(menu, items[0]);
                }
            }
        } else {
            BasicDirFragment.setMenuItemState(menu, ResourceIds.id.menu_trash_empty, false);
            BasicDirFragment.setMenuItemState(menu, ResourceIds.id.menu_trash_restore_all, false);
            BasicDirFragment.setMenuItemState(menu, ResourceIds.id.menu_trash_restore_selected, false);
            BasicDirFragment.setMenuItemState(menu, ResourceIds.id.menu_clear_recent, false);
            BasicDirFragment.setMenuItemState(menu, ResourceIds.id.menu_add, false);
            BasicDirFragment.setMenuItemState(menu, ResourceIds.id.menu_lan_add, false);
            BasicDirFragment.setMenuItemState(menu, ResourceIds.id.menu_lan_scan, false);
            BasicDirFragment.setMenuItemState(menu, ResourceIds.id.menu_ftp_add, false);
            BasicDirFragment.setMenuItemState(menu, ResourceIds.id.menu_edit, false);
            BasicDirFragment.setMenuItemState(menu, ResourceIds.id.menu_delete, false);
            // Paste needs a clipboard manager and a non-empty clipboard; a cut also needs a known
            // source folder that is not this one.
            boolean paste = true;
            if (fileContainer.getPrivoViaManager() != null && !FileClipboard.isEmpty()) {
                if (FileClipboard.isCut()) {
                    Uri source = FileClipboard.getSourceFolder();
                    if (source != null) {
                        // nothing to paste when cutting into the same folder
                        if (UriUtils.areEqual(source, getCurrentUri())) {
                            paste = false;
                        }
                    } else {
                        paste = false;
                    }
                }
            } else {
                paste = false;
            }
            BasicDirFragment.setMenuItemState(menu, ResourceIds.id.menu_paste, paste);
        }
    }

    @Override
    public boolean hasFixedToolbar() {
        return false;
    }

    /**
     * Sends an action-mode command to the MenuHandler with the first selected item and clears the
     * selection. Compress is the exception: its name dialog reads the selection later in
     * onNameConfirmed, which clears it when cancelled.
     */
    @Override
    public boolean onSelectionMenuItemClicked(MenuItem item) {
        boolean handled = false;
        if (selectionState) {
            DirItem[] selectedItems = getSelectedItems();
            handled = selectedItems.length > 0 && actionMenuHandler.onMenuItemClicked(item, selectedItems[0]);
            if (item.getItemId() != ResourceIds.id.compress) {
                clearSelection();
            }
        }
        return handled;
    }

    /**
     * Completion of a file operation. After a reload it clears the selection for code 1. For code
     * 2 (deletion) it shows the delete-result dialog when the result is 0 and ads are allowed,
     * removes deleted entries from a deep-search result and tells the files controller. In every
     * case it then ends the action mode and clears the selection.
     */
    @Override
    public final void onTaskFinished(int op, int result, Set<FileEntry> entries) {
        if (isAdded()) {
            reload2();
            switch (op) {
                case 1:
                    clearSelection();
                    break;
                case 2:
                    if (result == 0) {
                        clearSelection();
                        if (shouldShowNativeAdsStatic()) {
                            DeleteResultDialog.show(getActivity(), entries.size(), fileContainer);
                        }
                    }
                    if (this instanceof DeepSearchFragment) {
                        DeepSearchLoader loader = (DeepSearchLoader) ((DeepSearchFragment) this)
                                .getLoaderManager().getLoader(0);
                        if (loader != null && entries != null) {
                            // Local files are dropped from the results only if they are really
                            // gone; entries on other schemes are dropped without a check.
                            for (FileEntry entry : entries) {
                                Uri uri = entry.getUri();
                                if (uri.getScheme().equals("file")) {
                                    if (!new File(uri.getPath()).exists()) {
                                        loader.foundEntries.remove(uri);
                                    }
                                    continue;
                                }
                                loader.foundEntries.remove(uri);
                            }
                            loader.onContentChanged();
                        }
                    }
                    filesController.onEntriesDeleted(entries);
                    break;
                default:
                    break;
            }
            selectionListener.finishActionMode();
            clearSelection();
        }
    }

    public final void notifyPathSelected(String uri, String name, String extension, long timestamp) {
        if (getActivity() instanceof PathCallback) {
            ((PathCallback) getActivity()).onPathSelected(uri, name, extension);
        }
    }

    /**
     * updateTitle toggles, so calling it while the search is visible closes the search.
     */
    public final void hideSearchIfShown() {
        if (getSearchView().getVisibility() == View.VISIBLE) {
            updateTitle();
        }
    }

    /**
     * Finishes the pending operation with the chosen folder. 1 moves toBeProcessed unless the
     * target is the current folder, and 9 pastes them with the first clipboard flag false. 2
     * extracts the whole archive, and 6 extracts the mapped entries, passing the key that the
     * map's iterator returns first. The extraction fields are cleared afterwards; toBeProcessed is
     * kept.
     */
    @Override
    public final void onDirectoryChosen(Uri uri) {
        if (operation == 1) {
            if (!UriUtils.areEqual(getCurrentUri(), uri)) {
                PrivoViaManager mgr = fileContainer.getPrivoViaManager();
                mgr.setClipboard(true, ResourceIds.plurals.number_cut_items, toBeProcessed, convertedCurrentUri, true);
                mgr.paste(uri, false, this);
            }
        } else if (operation == 9) {
            PrivoViaManager mgr = fileContainer.getPrivoViaManager();
            mgr.setClipboard(false, ResourceIds.plurals.number_cut_items, toBeProcessed, convertedCurrentUri, true);
            mgr.paste(uri, false, this);
        } else if (operation == 2) {
            fileContainer.getPrivoViaManager().extract(toBeExtractedZipUri, uri, this);
        } else if (operation == 6) {
            List<Uri> list = new ArrayList<Uri>();
            for (Uri[] uris : toBeProcessedMap.values()) {
                for (Uri entryUri : uris) {
                    list.add(entryUri);
                }
            }
            fileContainer.getPrivoViaManager().extractEntries(list.toArray(new Uri[list.size()]),
                    toBeProcessedMap.keySet().iterator().next(), uri, this);
        }
        toBeExtractedZipUri = null;
        toBeProcessedMap = null;
    }

    @Override
    public final void onFileChosen(Uri uri, Uri parentUri, String name, String extension, String mimeType) {
        Debug.assertTrue(false);
    }

    /**
     * The chooser was closed without a folder: the pending URIs are dropped and the listing
     * reloads.
     */
    @Override
    public final void onChooserCancelled() {
        toBeProcessed = null;
        toBeExtractedZipUri = null;
        reload2();
    }

    /**
     * Sort from the fileSort and fileSortReverse arguments, falling back to the static defaults.
     */
    @Override
    public void applyDefaultSort() {
        IFilesController.SortBy sort = (IFilesController.SortBy) getArguments().getSerializable("fileSort");
        setSort(sort == null ? defaultSortBy : sort, getArguments().getBoolean("fileSortReverse", defaultSortReverse));
    }

    /**
     * Case-insensitive lookup of an entry name in the visible adapter; returns null when the name
     * is not found or no list is shown.
     */
    @Override
    public final Uri findUriByName(String name) {
        if (adapters != null && viewMode >= 0 && adapters[viewMode] != null) {
            DirItemAdapter adapter = adapters[viewMode];
            int count = adapter.getCount();
            for (int n = 0; n < count; n++) {
                DirItem item = adapter.getDirItem(n);
                if (item != null && item.entry != null && item.entry.getName() != null && item.entry.getName().equalsIgnoreCase(name)) {
                    return item.entry.getUri();
                }
            }
        }
        return null;
    }

    @Override
    public boolean shouldSkipEntry(FileEntry entry) {
        return false;
    }

    /**
     * Adjusts freshly loaded items before display and returns whether headers or the go-premium
     * card were added. It may insert a native ad. In grid mode it adds folders and files
     * subheaders when the list mixes both, then puts the go-premium card on top and enables only
     * the files matching the fileEnableFilter argument. The ad alone does not make the result
     * true.
     */
    @Override
    public boolean decorateItems(List<DirItem> items, int mode) {
        String scheme = getCurrentUri().getScheme();
        boolean showAd;
        // Ads need the global ad setting, no visible search and a known mode: grid (1) or list
        // (0).
        if (AdsSettings.isEnabled() && canShowAds()) {
            if (mode == 1) {
                showAd = NativeAdContainer.shouldShow(AdLogicFactory.NativeAdsType.GRID_VIEW);
            } else if (mode == 0) {
                showAd = NativeAdContainer.shouldShow(AdLogicFactory.NativeAdsType.LIST_VEIW);
            } else {
                showAd = false;
            }
        } else {
            showAd = false;
        }
        if (showAd) {
            // Ad position in grid mode: right after the first file when folders come first
            // ([D,D,F,F] puts it at index 3), at the end when every item is a folder, after the
            // leading files but no later than 3 when files come first and folders last, and
            // otherwise at 3. List mode and an empty grid use 3, clipped to the list size.
            int adPosition = items.size();
            if (mode == 1 && adPosition > 0) {
                if (items.get(0).entry.isDirectory()) {
                    for (int n = 0; n < adPosition; n++) {
                        if (!items.get(n).entry.isDirectory()) {
                            adPosition = n + 1;
                            break;
                        }
                    }
                } else if (items.get(adPosition - 1).entry.isDirectory()) {
                    int filesBefore = 0;
                    for (int n = 0; n < adPosition && n < 3 && !items.get(n).entry.isDirectory(); n++) {
                        filesBefore = n + 1;
                    }
                    adPosition = filesBefore;
                } else {
                    adPosition = 3;
                }
            } else {
                adPosition = 3;
            }
            items.add(Math.min(adPosition, items.size()), new DirItem(new AdListEntry()));
        }
        boolean firstIsDir;
        boolean changed;
        // Headers are added only when the first and last items differ in being folders; split is
        // the first index whose kind differs from the first item.
        if (mode == 1 && items.size() > 0
                && (firstIsDir = items.get(0).entry.isDirectory()) != items.get(items.size() - 1).entry.isDirectory()) {
            DirItem foldersHeader = new DirItem(new SubheaderListGridEntry(TrackingApplication.get()
                    .getString(ResourceIds.string.grid_header_folders), 0));
            DirItem filesHeader = new DirItem(new SubheaderListGridEntry(TrackingApplication.get()
                    .getString(ResourceIds.string.grid_header_files), 0));
            // Template lists get a single samples header for the files and no folders header.
            if (scheme.equals("templates")) {
                filesHeader = new DirItem(new SubheaderListGridEntry(TrackingApplication.get()
                        .getString(ResourceIds.string.sampletemplates), 0));
                foldersHeader = null;
            }
            // Example: [D,D,F,F] gives split 2, and the headers make it [H,D,D,H,F,F]. split
            // cannot stay -1 here, because the last item's kind differs from the first.
            int split = 0;
            while (true) {
                if (split >= items.size()) {
                    split = -1;
                    break;
                }
                if (items.get(split).entry.isDirectory() != firstIsDir) {
                    break;
                }
                split++;
            }
            // The header at split is inserted before the one at index 0, so split still points at
            // the right place.
            if (firstIsDir) {
                items.add(split, filesHeader);
                if (foldersHeader != null) {
                    items.add(0, foldersHeader);
                }
            } else {
                if (foldersHeader != null) {
                    items.add(split, foldersHeader);
                }
                items.add(0, filesHeader);
            }
            changed = true;
        } else {
            changed = false;
        }
        // The go-premium card is left out when hideGoPremiumCard is positive, when the activity
        // supplies none, or while the search is open.
        if (!(getArguments().getInt("hideGoPremiumCard") > 0)
                && getActivity() instanceof GoPremiumEntryProvider && getSearchView().getVisibility() == View.GONE) {
            FileEntry entry = ((GoPremiumEntryProvider) getActivity()).getGoPremiumEntry();
            if (entry != null) {
                items.add(0, new DirItem(entry));
                changed = true;
            }
        }
        // With fileEnableFilter, folders stay enabled so they can still be opened, and files are
        // enabled only if they match; onItemClick ignores disabled entries.
        FileExtFilter enableFilter = (FileExtFilter) getArguments().getParcelable("fileEnableFilter");
        if (enableFilter != null) {
            int size = items.size();
            for (int n = 0; n < size; n++) {
                DirItem item = items.get(n);
                if (item.entry.isDirectory()) {
                    item.entry.setEnabled(true);
                } else {
                    item.entry.setEnabled(VisibilityChecker.matchesFilter(item.entry, enableFilter));
                }
            }
        }
        return changed;
    }

    /**
     * No ads while the search view is visible.
     */
    protected boolean canShowAds() {
        return getSearchView() == null || getSearchView().getVisibility() != View.VISIBLE;
    }

    @Override
    public final IFilesController.SortBy getSortBy() {
        return sortBy;
    }

    @Override
    public final FileExtFilter getFilter() {
        return fileFilter;
    }

    /**
     * Keeps the first visible row for the next load and stops a running refresh animation.
     */
    @Override
    public void onPause() {
        super.onPause();
        savedScrollPosition = getFirstVisibleIndex();
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
            swipeRefresh.destroyDrawingCache();
            swipeRefresh.clearAnimation();
        }
    }

    @Override
    public boolean isAnalyzerSupported() {
        return false;
    }

    /**
     * This fragment has no analyzer (isAnalyzerSupported is false), so both mode accessors throw
     * if called.
     */
    @Override
    public IFilesController.IFilesContainer.AnalyzerMode getAnalyzerMode() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setAnalyzerMode(IFilesController.IFilesContainer.AnalyzerMode mode) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onBecameVisible() {
    }

    /**
     * Secures or unsecures item's entry on a new thread, skipping entries listed in
     * SecureFilesTask.pastedUris2. The analytics name is built from direction, kind and scheme;
     * securing a file with a file URI sends secure_mode_secure_file_file, and account URIs use
     * their account type's authority instead of the scheme. The work targets the entry itself for
     * a directory, else its parent, else the current folder, unless checkSecureAccess reports the
     * feature as blocked.
     */
    @Override
    public final void toggleSecureMode(final DirItem item) {
        Runnable r = new Runnable() {

            @Override
            public void run() {
                Uri targetUri = item.entry.getUri();
                if (SecureFilesTask.pastedUris2 != null && SecureFilesTask.pastedUris2.contains(targetUri))
                    return;

                boolean toDesecure = item.entry.isSecured();

                String scheme = targetUri.getScheme();
                String appendix;
                if ("account".equals(scheme))
                    appendix = "_" + AccountType.fromUri(targetUri).authority;
                else
                    appendix = "_" + scheme;

                String actionName;
                if (toDesecure)
                    actionName = item.entry.isDirectory() ?
                            "secure_mode_unsecure_dir" + appendix : "secure_mode_unsecure_file" + appendix;
                else
                    actionName = item.entry.isDirectory() ?
                            "secure_mode_secure_dir" + appendix : "secure_mode_secure_file" + appendix;

                Analytics.sendEvent("FB", "secure_mode", actionName);
                Uri targetDir = item.entry.isDirectory() ? item.entry.getUri() : item.entry.getParentUri();
                if (targetDir == null)
                    targetDir = getCurrentUri();
                if (toDesecure) {
                    if (!checkSecureAccess(false, item.entry))
                        fileContainer.getPrivoViaManager().secure(false, item.entry, targetDir, DirFragment.this);
                } else {
                    if (!checkSecureAccess(true, item.entry))
                        fileContainer.getPrivoViaManager().secure(true, item.entry, targetDir, DirFragment.this);
                }
            }
        };
        Thread t = new Thread(r);
        t.start();
    }

    /**
     * Requires the host activity to be a FileBrowserActivity.
     */
    @Override
    public final void openEntryInBrowser(DirItem item) {
        ((FileBrowserActivity) getActivity()).convertFile(item.entry);
    }

    @Override
    public final void onAccountRefresh() {
        fileContainer.refreshAccounts();
    }

    /**
     * Returns true when the action is blocked and the premium-feature prompt was shown. A
     * directory needs folder securing allowed in either direction. A file is checked only when
     * securing, and then either folder or file securing is enough.
     */
    private boolean checkSecureAccess(boolean toSecure, FileEntry entry) {
        boolean result = false;
        if (entry.isDirectory()) {
            if (!SecureFileSession.isFolderSecuringAllowed()) {
                showSecureModeFeatureCheck(true);
                result = true;
            }
        } else {
            if (toSecure) {
                if (!SecureFileSession.isFolderSecuringAllowed() &&
                        !SecureFileSession.isFileSecuringAllowed()) {
                    showSecureModeFeatureCheck(false);
                    result = true;
                }
            }
        }
        return result;
    }

    private void showSecureModeFeatureCheck(boolean isSecureFolder) {
        StatManager.track(StatArg.Category.ModuleType.PREM_FEATURE,
                "menu", "SECURE_MODE");
        FeaturesCheck.checkFeature(getActivity(),
                isSecureFolder ? FeaturesCheck.SECURE_MODE_FOLDER : FeaturesCheck.SECURE_MODE);
    }

    /**
     * Value given to both adapters' adapterMode on each load; false here.
     */
    public boolean useSubheaders() {
        return false;
    }

    /**
     * Menu-like keys (menu, the context-menu shortcut, soft left, F10, or space without Ctrl) open
     * the entry menu for the focused list's selected row. The menu is anchored to the row's menu
     * button when it has one, else to the row, else to the list. Returns false when no row is
     * selected or the list lacks focus.
     */
    @Override
    public final boolean handleKey(int keyCode, KeyEvent event) {
        if (viewMode >= 0) {
            if (keyCode == KeyEvent.KEYCODE_MENU || KeyboardShortcuts.matches(event, keyCode, KeyboardShortcuts.CONTEXT_MENU) ||
                    keyCode == KeyEvent.KEYCODE_SOFT_LEFT || keyCode == KeyEvent.KEYCODE_F10 ||
                    (keyCode == KeyEvent.KEYCODE_SPACE && !event.isCtrlPressed())) {
                View v = listViews[viewMode];
                int pos;
                View itemView;
                if (v instanceof ListView) {
                    pos = ((ListView) v).getSelectedItemPosition();
                    itemView = ((ListView) v).getSelectedView();
                } else if (v instanceof GridView) {
                    pos = ((GridView) v).getSelectedItemPosition();
                    itemView = ((GridView) v).getSelectedView();
                } else {
                    pos = -1;
                    itemView = null;
                }

                if (v.hasFocus()) {
                    if (pos < 0)
                        return false;

                    DirItem item = adapters[viewMode].getDirItem(pos);
                    if (item != null && item.entry != null) {
                        if (itemView != null) {
                            View btnMenu = itemView.findViewById(ResourceIds.id.entry_item_menu);
                            if (btnMenu != null)
                                itemView = btnMenu;
                        }
                        if (itemView == null)
                            itemView = v;
                        showEntryMenu(item, itemView, Gravity.RIGHT);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The same keys are kept from the superclass and reported as unhandled; space counts only
     * while a list is shown.
     */
    @Override
    public boolean onKeyDown2(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU || KeyboardShortcuts.matches(event, keyCode, KeyboardShortcuts.CONTEXT_MENU) ||
                keyCode == KeyEvent.KEYCODE_SOFT_LEFT || keyCode == KeyEvent.KEYCODE_F10 ||
                (keyCode == KeyEvent.KEYCODE_SPACE && !event.isCtrlPressed() && viewMode >= 0)) {
            return false;
        }
        return super.onKeyDown2(keyCode, event);
    }

    /**
     * Starts a chooser intent and turns failures into toasts. No matching activity gives
     * ActivityUtils' toast for -1, a TransactionTooLargeException (API 15 and later) gives the
     * too-many-files message, and any other failure gives a generic error string.
     */
    protected static void startChooserSafely(Activity paramActivity, Intent paramIntent) {
        if (paramActivity != null) {
            try {
                paramActivity.startActivity(paramIntent);
            } catch (ActivityNotFoundException e1) {
                ActivityUtils.showToast(-1);
            } catch (Exception e1) {
                int i = ResourceIds.string.dropbox_stderr;
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) &&
                        (e1 instanceof TransactionTooLargeException)) {
                    i = ResourceIds.string.fc_too_many_files_selected;
                }
                Toast.makeText(TrackingApplication.get(), i, Toast.LENGTH_LONG).show();
            }
        }
    }

    public boolean isConvertEnabled() {
        return fileContainer.isConvertAvailable();
    }

    private static boolean shouldShowNativeAdsStatic() {
        return AdLogicFactory.canShowAds();
    }

    /**
     * The toolbar search field when this URI uses it, else the in-page search layout.
     */
    protected final View getSearchView() {
        return toolbarSearchEdit != null ? toolbarSearchEdit : localSearchLayout;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * A zero or negative resource id leaves the current message in place.
     */
    private static void showEmptyMessage(View emptyView, int messageRes) {
        if (messageRes > 0) {
            TextView txt = (TextView) emptyView.findViewById(ResourceIds.id.empty_list_message);
            if (txt != null) {
                txt.setText(messageRes);
            }
        }
    }

    /**
     * Creates a folder named createName in the current folder; failures are thrown as Message, and
     * onNameConfirmed reports them.
     */
    public abstract void createFolder(String createName) throws Message;

    /**
     * Supplies loader 0, the raw entry loader; its results are post-processed by loader 1.
     */
    public abstract Loader<ListResult<FileEntry>> createEntriesLoader();

    /**
     * Move step that runs once write access to the current folder is available. It holds no
     * fragment reference: it finds the current DirFragment through the host and reads the pending
     * URIs from that fragment's fields. The URIs are converted to SAF form when needed, and the op
     * then opens the destination chooser, whose choice reaches onDirectoryChosen.
     */
    static class MoveOp extends FolderAndEntriesSafOp {
        private static final long serialVersionUID = 4796457329613542878L;

        /**
         * The byte parameter only selects this constructor.
         */
        MoveOp(DirFragment fragment, byte b) {
            this(fragment);
        }

        private MoveOp(DirFragment fragment) {
            folder.uri = fragment.getCurrentUri();
            // A deep-search URI is reduced to the folder it wraps.
            if (folder.uri.getScheme().equals("deepsearch")) {
                folder.uri = UriOps.stripDeepSearch(folder.uri);
            }
        }

        @Override
        protected final void runWithWriteAccess(FileBrowserHost browser) {
            try {
                Fragment fragment = browser.getFragment();
                if (!(fragment instanceof DirFragment))
                    return;
                final DirFragment _this = (DirFragment) fragment;
                // Goes on only for a pending move (1) or operation 9.
                if (_this.toBeProcessed == null ||
                        (_this.operation != 1 &&
                                _this.operation != 9)) {
                    return;
                }

                _this.convertedCurrentUri = folder.uri;

                if (needsConversionToSaf) {
                    // if any of the uris fails to convert, the operation is abandoned
                    for (int i = _this.toBeProcessed.length; --i >= 0; ) {
                        _this.toBeProcessed[i] = convertToSafUri(_this.toBeProcessed[i]);
                        if (_this.toBeProcessed[i] == null)
                            return;
                    }
                }

                // The chooser is told whether the source folder is one that UriOps.isDorleRiaUri
                // accepts.
                boolean isMs = UriOps.isDorleRiaUri(folder.uri);
                DirectoryChooserFragment.newInstance(_this.operation,
                        _this.getCurrentUri(), isMs).show(_this);

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rename step that runs once write access is available. It renames the remembered context
     * entry of the current DirFragment, deselects it first and asks the next load to reselect it.
     * When SAF is needed, the entry is built as a DocumentFileEntry and, after the rename, a
     * FileListEntry for the new path is used for the refresh. Errors are shown through
     * ExceptionHandler.
     */
    static class RenameOp extends FolderAndEntriesSafOp {
        private static final long serialVersionUID = 3745841142875140927L;
        private String _newName;

        RenameOp(Uri uri, String name, byte b) {
            this(uri, name);
        }

        private RenameOp(Uri uri, String name) {
            // folder is the folder that needs write access, here the one being listed.
            folder.uri = uri;
            _newName = name;
        }

        @Override
        protected final void runWithWriteAccess(FileBrowserHost browser) {
            Fragment fragment = browser.getFragment();
            if (fragment instanceof DirFragment) {
                DirFragment dirFragment = (DirFragment) fragment;
                if (dirFragment.contextEntryUri != null) {
                    DirItem item = dirFragment.findContextItem();
                    if (item != null) {
                        boolean itemSelected = dirFragment.selection.isSelected(item);
                        try {
                            // The item is deselected before the rename; selectCentered below
                            // reselects it after the reload.
                            if (itemSelected)
                                dirFragment.toggleSelection(item); // deselect

                            FileEntry entry;
                            if (needsConversionToSaf) {
                                entry = new DocumentFileEntry(convertToSafUri(dirFragment.contextEntryUri));
                            } else {
                                entry = item.entry;
                            }

                            // A secured folder whose name carries the encoded-folder prefix gets
                            // its new name encoded the same way through FolderNames.
                            if (SecureFileSession.isSupported() && entry.isDirectory()) {
                                String decodedName = entry.getName();
                                if (decodedName.startsWith("_FileCommanderFolder_")) {
                                    FolderNames.decodeFolderName(decodedName);
                                    if (decodedName != null)
                                        _newName = FolderNames.encodeFolderName(_newName);
                                }
                            }
                            entry.rename(_newName);

                            // The SAF entry is replaced by a file entry for the new name in the
                            // same parent if VisibilityChecker lists it; otherwise entry becomes
                            // null and refreshEntry reloads nothing.
                            if (needsConversionToSaf) {
                                try {
                                    File f = new File(new File(dirFragment.contextEntryUri.getPath()).getParentFile(), _newName);
                                    if (VisibilityChecker.isListableFile(f)) {
                                        entry = new FileListEntry(f);
                                    } else {
                                        entry = null;
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                    entry = null;
                                }
                            }

                            // The context is used up; the next load scrolls to the renamed entry
                            // and reselects it if it was selected.
                            dirFragment.contextEntryUri = null;
                            dirFragment.contextItem = null;
                            dirFragment.selectCentered = itemSelected;
                            dirFragment.refreshEntry(entry);

                        } catch (Throwable e) {
                            ExceptionHandler.handleException((Activity) browser, e, null);
                        }
                    }
                }
            }
        }
    }
}
