/*
 * Runs a fullscreen picker dialog for choosing a folder, one file, several files or a save-as
 * name, or for browsing versions and pending uploads, and reports the choice to a ChooserCallbacks
 * target. newInstance stores a ChooserArgs, and onCreate and onCreateView normalise it before any
 * browsing starts; onCreateDialog must build fullscreenDialog first, because onCreateView looks up
 * views in it. Navigation goes openLocation → FragmentFactory → openFragment → addDirFragment,
 * which puts one child DirFragment per folder on the child back stack. Each child reports its path
 * through setLocations, which updates the breadcrumbs and calls refreshUi to set the toolbar items
 * and the confirm button. Confirm, entry taps and the nested ops send the result to the callbacks
 * and dismiss the dialog when the callback accepts it.
 */
package com.fenlerel.libfilemng.fragment.chooser;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import com.google.android.material.appbar.AppBarLayout;
import com.fenlerel.libfilemng.musicplayer.CategoryTabs;
import com.fenlerel.libfilemng.musicplayer.MusicPlayerLogic;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.fenlerel.android.UriHolder;
import com.fenlerel.android.ui.BreadCrumbs;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.libfilemng.copypaste.PrivoViaManager;
import com.fenlerel.libfilemng.copypaste.PasteArgs;
import com.fenlerel.libfilemng.entry.BaseEntry;
import com.fenlerel.libfilemng.entry.PendingUploadEntry;
import com.fenlerel.libfilemng.filters.FalseFilter;
import com.fenlerel.libfilemng.filters.FileExtFilter;
import com.fenlerel.libfilemng.fragment.LocalSearchEditText;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.archive.rar.RarDirFragment;
import com.fenlerel.libfilemng.fragment.archive.zip.ZipDirFragment;
import com.fenlerel.libfilemng.fragment.base.BasicDirFragment;
import com.fenlerel.libfilemng.fragment.base.DirFragment;
import com.fenlerel.libfilemng.fragment.base.DirViewMode;
import com.fenlerel.libfilemng.fragment.base.LongPressMode;
import com.fenlerel.libfilemng.fragment.dialog.BaseDialogFragment;
import com.fenlerel.libfilemng.fragment.remoteshares.RemoteSharesFragment;
import com.fenlerel.libfilemng.fragment.root.RootDirFragment;
import com.fenlerel.libfilemng.fragment.versions.VersionsFragment;
import com.fenlerel.libfilemng.library.LibraryFragment;
import com.fenlerel.libfilemng.safpermrequest.FolderAndEntriesSafOp;
import com.fenlerel.libfilemng.vault.Vault;
import com.fenlerel.login.ILogin;
import com.fenlerel.monetization.MonetizationUtils;
import com.fenlerel.office.FileSaver;
import com.fenlerel.office.exceptions.FolderNotFoundException;
import com.fenlerel.office.exceptions.NeedsStoragePermission;
import app.fileitems.FileEntry;
import com.fenlerel.office.filesList.SDCardUnmountedException;
import com.fenlerel.office.jalbeVex.accounts.BaseAccount;
import app.dorbenix.FullscreenDialog;

import app.core.AdPromo;
import app.core.AppPackageLists;
import app.about.AppHelper;
import app.about.Restrictions;
import app.about.StateHolder;
import app.analytics.AnalyticsEvent;
import app.analytics2.AnalyticsHelper;
import app.accounts.cache.FileIdUtils;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.util.MimeUtils;
import app.about.AccountOperations;
import app.resources2.BreadCrumbsListener;
import app.navigation.Navigator;
import app.web.BackPressListener;
import app.resources2.BrowserMenuController;
import app.resources2.OptionsMenuPresenter;
import app.resources2.PendingOpActivity;
import app.resources2.UriOps;
import com.fenlerel.filemao.R;
import app.paste.task.PasteCallback;
import app.navigation.SelectionMode;
import app.navigation.ActivityLauncher;
import app.navigation.PlayerHost;
import app.navigation.FragmentFactory;
import app.navigation.MenuHandler;
import app.navigation.WallpaperCallback;
import app.filemng.ftp.FtpBridge;
import app.smb.network.SmbProvider;
import app.ui.AppContext;
import app.ui.BaseActivity;
import app.ui.common.ViewUtils;
import com.fenlerel.util.FileUtils;
import app.files2.FontUtils;
import app.files2.PermissionUtils;
import com.fenlerel.libfilemng.host.HostAccess;
import app.navigation.WallpaperCropListener;
import app.tagmanager.GtmManager;

import java.io.File;
import java.util.Collection;
import java.util.List;

public class DirectoryChooserFragment extends BaseDialogFragment implements PlayerHost, AccountOperations.NewAccountListener,
        DialogInterface.OnKeyListener, WallpaperCallback, ActivityLauncher, SelectionMode, PasteCallback, Navigator, BackPressListener {
    /**
     * Characters that make a save-as name invalid: isConfirmAllowed keeps confirm disabled while
     * the typed name contains any of them. For example, "q3:draft" fails on ':' and "notes"
     * passes.
     */
    public static final Character[] INVALID_NAME_CHARS = {'/', '\\', '?', '*', '"', ':', '<', '>', '|'};
    /**
     * Read from the arguments in onCreate, then changed in place (enabledFilter, initialDir,
     * extOriginal, fileName) before the views are built; every mode check in the class reads this
     * object.
     */
    public ChooserArgs args;
    public TextView confirmButton;
    public Button cancelButton;
    public EditText fileNameEdit;
    public TextView fileNameExtView;
    /**
     * Breadcrumb path last passed to setLocations; its last element is what getCurrentUri returns.
     * It stays null until the first child fragment reports its location.
     */
    public List<LocationInfo> locations;
    public MenuHandler menuHandler;
    public BreadCrumbs breadCrumbs;
    public LocalSearchEditText searchEdit;
    public View searchLayout;
    public TextView searchResultsView;
    /**
     * Set at once by addDirFragment and again by setLocations, so it can point at a fragment whose
     * transaction is still pending; getCurrentDirFragment reads the container instead.
     */
    public DirFragment currentFragment;
    public FullscreenDialog fullscreenDialog;
    public PrivoViaManager taskManager;
    /**
     * Zero means the status bar colour was never captured (tablets and older API levels), and
     * onDestroy restores the colour only when this is non-zero.
     */
    public int originalStatusBarColor;
    /**
     * Entry to copy: MenuHelper sets it before the save-copy activity starts, onActivityResult
     * reads it for request 1000, and onOperationFinished clears it.
     */
    public FileEntry pendingEntry;
    /**
     * Number of entries selected in the multi-pick modes, as reported through showError;
     * isConfirmAllowed needs it above zero and finish resets it.
     */
    public int selectedCount;

    /**
     * Always sets useSdCards; browseArchives is switched off only for PickFile, so other modes
     * keep whatever ChooserArgs starts with. A null initialDir is allowed, because onCreateView
     * replaces it with saveAsDir, myDocuments or the root.
     */
    public static ChooserArgs createArgs(ChooserMode chooserMode, @Nullable Uri initialDir, boolean onlyDorleRia,
            FileExtFilter enabledFilter, @Nullable Uri childOfExcludedRoot) {
        ChooserArgs args = new ChooserArgs();
        args.initialDir.uri = initialDir;
        args.childOfExcludedRoot.uri = childOfExcludedRoot;
        args.chooserMode = chooserMode;
        args.useSdCards = true;
        args.onlyDorleRia = onlyDorleRia;
        args.enabledFilter = enabledFilter;
        if (chooserMode == ChooserMode.PickFile) {
            args.browseArchives = false;
        }
        return args;
    }

    /**
     * Static access to the callback target for the nested ops and the cancel listener, which hold
     * only a fragment reference.
     */
    public static ChooserCallbacks callbacksOf(DirectoryChooserFragment fragment) {
        return fragment.getCallbacks();
    }

    /**
     * The args go in under "args-key" as a Serializable, the same key onCreate reads back. Created
     * any other way, the fragment has no arguments and onCreate throws.
     */
    public static DirectoryChooserFragment newInstance(ChooserArgs args) {
        DirectoryChooserFragment fragment = new DirectoryChooserFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("args-key", args);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Shortcut with no DorleRia-only limit, no enable filter and no excluded root.
     */
    public static DirectoryChooserFragment newInstance(ChooserMode mode, Uri uri) {
        return newInstance(createArgs(mode, uri, false, null, null));
    }

    /**
     * Does nothing when the host activity is gone or finishing; otherwise the mode number goes
     * unchanged to FileSaver.openInFileManager.
     */
    public static void saveToFile(DirectoryChooserFragment fragment, Uri uri, Uri entryUri, int mode) {
        Activity activity = fragment.getActivity();
        if (activity != null && !activity.isFinishing()) {
            FileSaver.openInFileManager(uri, entryUri, activity, mode);
        }
    }

    /**
     * For "file" intent URIs the keyboard is hidden and a SaveRequestOp runs on the host, which
     * must be a PendingOpActivity for the cast to succeed; that op calls onSaveRequested later.
     * Other schemes call onSaveRequested at once. Either way, the dialog closes only when the
     * callback returns true.
     */
    public static void saveEntry(DirectoryChooserFragment fragment, Uri folderUri, Uri intentUri, FileEntry entry,
            String mimeType, String ext, String name) {
        if ("file".equals(intentUri.getScheme())) {
            VersionCompatibilityUtils.get().hideSoftInput(fragment.getView());
            new SaveRequestOp(folderUri, intentUri, entry, mimeType, ext, name, fragment)
                    .start((PendingOpActivity) fragment.getActivity());
        } else if (fragment.getCallbacks().onSaveRequested(folderUri, intentUri, entry, mimeType, ext, name)) {
            fragment.dismissAllowingStateLoss();
        }
    }

    /**
     * Static bridge so the permission callback inside openFragment can reach the instance method.
     */
    public static void addDirFragment(DirectoryChooserFragment fragment, DirFragment dirFragment) {
        fragment.addDirFragment(dirFragment);
    }

    /**
     * Matches the "picker" name given to the dialog in onCreateDialog, so other code can tell this
     * picker from other fullscreen dialogs.
     */
    public static boolean isPickerDialog(DialogInterface dialog) {
        return dialog instanceof FullscreenDialog && "picker".equals(((FullscreenDialog) dialog).name);
    }

    /**
     * Accepts every URI, null included, without looking at it.
     */
    public static boolean acceptUri(Uri uri) {
        return true;
    }

    /**
     * True when any package from the file-manager list is installed; manage_in_fc combines it with
     * isDorleRiaSupported to decide on the update prompt.
     */
    public static boolean hasProviderApp() {
        return AppUtils.findInstalledPackage(AppPackageLists.getFileManagerPackages()) != null;
    }

    /**
     * Asks the installed file manager's content provider whether it supports DorleRia. A missing
     * package, an empty result or any exception counts as supported. A non-empty first column is
     * parsed with Boolean.parseBoolean, so anything other than "true" (in any case) means
     * unsupported. A row with an empty value also gives false.
     */
    public static boolean isDorleRiaSupported() {
        String packageName = AppUtils.findInstalledPackageName(AppPackageLists.getFileManagerPackages());
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty("support_ms_cloud")) {
            return true;
        }
        boolean supported = false;
        Cursor cursor = null;
        try {
            cursor = AppContext.get().getContentResolver()
                    .query(Uri.parse("content://" + packageName + ".dataprovider").buildUpon()
                    .appendPath("support_ms_cloud").build(), null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String value = cursor.getString(0);
                if (!TextUtils.isEmpty(value)) {
                    supported = Boolean.parseBoolean(value);
                }
            } else {
                supported = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            supported = true;
        } finally {
            // The finally block closes the cursor on every path, including when the query or read
            // throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return supported;
    }

    /**
     * Governs whether manage_in_fc shows for entries outside DorleRia.
     */
    public static boolean isMonetizationEnabled() {
        return MonetizationUtils.hasPendingOffer();
    }

    /**
     * The DorleRia variant also needs the remote flag, which counts as false when it is not set.
     */
    public static boolean isDriveFcEnabled() {
        return MonetizationUtils.hasPendingOffer() && GtmManager.getBoolean("OfficeSuiteDriveEnableFC", false);
    }

    public boolean isMainBrowser() {
        return false;
    }

    @Override
    public TextView getSearchResultsView() {
        return searchResultsView;
    }

    /**
     * Needs fullscreenDialog to exist; setProgressVisible checks it before calling.
     */
    public View getProgressLayout() {
        return fullscreenDialog.findViewById(R.id.progress_layout);
    }

    @Override
    public DirFragment getCurrentDirFragment() {
        // Reads whatever the child FragmentManager has in the container, so it reflects committed
        // transactions only, unlike the currentFragment field.
        return (DirFragment) getChildFragmentManager().findFragmentById(R.id.content_container_dir_chooser);
    }

    @Override
    public boolean canBrowseArchives() {
        return args.browseArchives;
    }

    @Override
    public boolean isMultiSelectMode() {
        return args.getChooserMode() == ChooserMode.PickMultipleFiles;
    }

    @Override
    public LocalSearchEditText getSearchBar() {
        return searchEdit;
    }

    /**
     * Created on first use. The manager takes the activity as its task host when it is one, and
     * gets no result callback here.
     */
    @Override
    public PrivoViaManager getPrivoViaManager() {
        if (taskManager == null) {
            FragmentActivity activity = getActivity();
            taskManager = new PrivoViaManager(activity, (PasteCallback) null);
        }
        return taskManager;
    }

    /**
     * Worked cases: a folder in PickMultipleFiles gives SelectionIgnoreFolders; a folder in
     * PickFilesOrFolders falls through to the pickMultiple check; a file in a mode whose
     * pickMultiple is false gives Nothing.
     */
    @Override
    public LongPressMode getLongPress(FileEntry entry) {
        if (entry.isDirectory() && args.getChooserMode() != ChooserMode.PickFilesOrFolders) {
            return LongPressMode.SelectionIgnoreFolders;
        }
        return args.getChooserMode().pickMultiple ? LongPressMode.Selection : LongPressMode.Nothing;
    }

    /**
     * Despite the name, this is the selection-count report from the child list. Confirm is
     * switched on from the count alone (0 disables, 3 enables), without calling isConfirmAllowed.
     */
    @Override
    public void showError(int multipleSelectionCount, @Nullable String message) {
        Debug.assrt(args.getChooserMode().pickMultiple);
        selectedCount = multipleSelectionCount;
        setConfirmEnabled(multipleSelectionCount > 0);
    }

    /**
     * The checks run in this order: same folder (no-op), FTP/SMB restrictions, vault lock, cloud
     * restrictions and the DorleRia restriction. Opening a locked vault closes the picker instead
     * of browsing.
     */
    @Override
    public void openLocation(Uri uri, @Nullable Uri scrollToUri, @Nullable Bundle bundle) {
        BasicDirFragment fragment = currentFragment;
        // A request for the folder already on screen returns at once, so tapping the last crumb
        // does not stack a second copy of the same folder.
        if (fragment != null && uri.equals(fragment.getCurrentUri())) {
            return;
        }
        // && binds tighter than ||, so this blocks either a restricted FTP feature with an "ftp"
        // URI or a restricted local network with an "smb" URI.
        if (Restrictions.checkRestricted("SupportFTP") && uri.toString().startsWith("ftp")
                || Restrictions.checkRestricted("SupportLocalNetwork") && uri.toString().startsWith("smb")) {
            Restrictions.showAccessDeniedDialog(getActivity());
            return;
        }
        if (uri.equals(FileEntry.VAULT_URI)) {
            if (!Vault.isUnlocked()) {
                getCallbacks().setPickerActive(false);
                dismiss();
                return;
            }
            // An unlocked vault is swapped for its real URI before the later checks, so the
            // restriction tests and FragmentFactory see the actual vault location.
            uri = Vault.getVaultUri();
        }
        boolean nowRestricted = Restrictions.checkRestricted("SupportOfficeSuiteNow");
        boolean isDorleRia = UriOps.isDorleRiaUri(uri);
        String uriString = uri.toString();
        // DorleRia locations are exempt from the general cloud restriction. They are governed only
        // by the check below.
        if (Restrictions.checkRestricted("SupportClouds") && !isDorleRia
                && (uriString.startsWith("remotefiles") || uriString.startsWith("account"))) {
            Restrictions.showAccessDeniedDialog(getActivity());
            return;
        }
        if (isDorleRia && nowRestricted) {
            Restrictions.showAccessDeniedDialog(getActivity());
            return;
        }
        boolean checkSaveOutsideDrive = args.checkSaveOutsideDrive;
        // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE with a null name, so every back-stack
        // entry is popped and only the first fragment added stays. If that fragment already shows
        // the target, nothing new is added; for example, the vault's up button asks for the root
        // while the root is at the bottom.
        if (bundle != null && bundle.getBoolean("clearBackStack")) {
            breadCrumbs.rebuildPending = true;
            try {
                getChildFragmentManager().popBackStackImmediate(null, 1);
            } catch (Throwable e) {
                Debug.logException(e);
            }
            DirFragment dirFragment = getCurrentDirFragment();
            currentFragment = dirFragment;
            if (dirFragment != null && dirFragment.getCurrentUri().equals(uri)) {
                return;
            }
        }
        // A URI that FragmentFactory cannot map gives null, and the request is dropped without any
        // message.
        Fragment newFragment = FragmentFactory.createFragment(uri, null);
        if (newFragment == null) {
            return;
        }
        // Versions mode hands the start folder to every new fragment as "folder_uri"; otherwise a
        // highlight request passes the scroll target along. When the new fragment has no
        // arguments, these keys are lost.
        if (args.getChooserMode() == ChooserMode.ShowVersions) {
            Bundle arguments = newFragment.getArguments();
            if (arguments != null) {
                arguments.putParcelable("folder_uri", args.initialDir.uri);
            }
            newFragment.setArguments(arguments);
        } else if (bundle != null && bundle.getBoolean("highlightWhenScrolledTo")) {
            Bundle arguments = newFragment.getArguments();
            if (arguments != null) {
                arguments.putBoolean("highlightWhenScrolledTo", true);
                arguments.putParcelable("scrollToUri", scrollToUri);
            }
            newFragment.setArguments(arguments);
        }
        openFragment(newFragment);
    }

    @Override
    public void openEntry(@Nullable Uri uri, @NonNull FileEntry entry, @Nullable String extra,
            @Nullable Bundle bundle) {
        if (uri == null) {
            uri = entry.getUri();
        }
        // Remembers the current folder per caller in private preferences. The key is the calling
        // package, the fixed save-to-drive activity name, or the literal "null" when no activity
        // started this one for a result. currentFragment must already be set here.
        String callingPackage = getActivity().getCallingActivity() != null
                ? getActivity().getCallingActivity().getPackageName() : "null";
        String key = args.isSaveToDrive ? "com.fenlerel.files.SaveToDriveHandlerActivity" : callingPackage;
        AppContext.get().getSharedPreferences("PREFS_DIRECTORY_CHOOSER_APPS_OPENED_LOCATIONS", Context.MODE_PRIVATE).edit()
                .putString(key, currentFragment.getCurrentUri().toString()).apply();
        // Open mode also records the folder in FileSaver.lastOpenFolder.
        if (args.getChooserMode() == ChooserMode.OpenFile) {
            FileSaver.lastOpenFolder = currentFragment.getCurrentUri().toString();
        }
        boolean isRingtonePicker = "android.intent.action.RINGTONE_PICKER".equals(getActivity().getIntent().getAction());
        if (isRingtonePicker) {
            Debug.assrt(args.getChooserMode() == ChooserMode.PickFile);
        }
        // The wallpaper flow logs whether the pick came from a library category or from browsing,
        // then hands off to WallpaperCropListener, which ends in onFinished. The early return
        // means the callback below is never built for it.
        if ("android.intent.action.SET_WALLPAPER".equals(getActivity().getIntent().getAction())) {
            AnalyticsEvent event = AnalyticsHelper.createEvent("open_fc_as_picker");
            if (getCurrentUri().getScheme().equals("lib")) {
                event.put("wallpaper_picker", "Category");
            } else {
                event.put("wallpaper_picker", "Browse");
            }
            event.send();
            UriOps.resolveUri(uri, entry, new WallpaperCropListener(this, entry, this));
            return;
        }
        // Runs after UriOps resolves the entry. A null result shows a toast only for ringtone
        // picks. Save-as mode only copies the tapped name into the field (e.g. "report.docx"
        // becomes "report"), and modes outside the listed pick and browse modes are reported as
        // unreachable.
        UriOps.UriCallback callback = new UriOps.UriCallback() {
            @Override
            public void onUriResolved(@Nullable Uri resolvedUri) {
                if (resolvedUri == null) {
                    if (isRingtonePicker) {
                        Toast.makeText(AppContext.get(), R.string.dropbox_stderr, Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                if (DirectoryChooserFragment.this.args.getChooserMode() == ChooserMode.SaveAs) {
                    DirectoryChooserFragment.this.fileNameEdit.setText(FileUtils.getNameWithoutExtension(entry.getName()));
                } else if (DirectoryChooserFragment.this.args.getChooserMode() != ChooserMode.PickFile
                        && DirectoryChooserFragment.this.args.getChooserMode() != ChooserMode.BrowseArchive
                        && DirectoryChooserFragment.this.args.getChooserMode() != ChooserMode.BrowseFolder
                        && !DirectoryChooserFragment.this.args.getChooserMode().pickMultiple
                        && DirectoryChooserFragment.this.args.getChooserMode() != ChooserMode.ShowVersions
                        && DirectoryChooserFragment.this.args.getChooserMode() != ChooserMode.OpenFile
                        && DirectoryChooserFragment.this.args.getChooserMode() != ChooserMode.PendingUploads) {
                    Debug.reportUnreachable();
                } else {
                    ChooserCallbacks callbacks = DirectoryChooserFragment.this.getCallbacks();
                    if (Debug.wtf(callbacks == null)) {
                        return;
                    }
                    DirectoryChooserFragment fragment = DirectoryChooserFragment.this;
                    // With openFilesWithPerformSelect, the entry URI serves as both folder and
                    // intent URI, so a "file" entry goes through SaveRequestOp. Otherwise the
                    // callback gets the current folder and the resolved URI, and the dialog closes
                    // only on true.
                    if (fragment.args.openFilesWithPerformSelect) {
                        DirectoryChooserFragment.saveEntry(fragment, entry.getUri(), entry.getUri(), entry,
                                entry.getMimeType(), entry.getExtension(), entry.getName());
                    } else {
                        Uri folderUri = fragment.currentFragment.getCurrentUri();
                        if (callbacks.onSaveRequested(folderUri, resolvedUri, entry, entry.getMimeType(),
                                entry.getExtension(), entry.getName())) {
                            DirectoryChooserFragment.this.dismissAllowingStateLoss();
                        }
                    }
                }
            }
        };
        // Every tap sends one "open_fc_as_picker" event: ringtone picks log Category or Browse by
        // the "lib" scheme, and other picks log the entry's location type.
        if (isRingtonePicker) {
            AnalyticsEvent event = AnalyticsHelper.createEvent("open_fc_as_picker");
            if (getCurrentUri().getScheme().equals("lib")) {
                event.put("ringtone_picker", "Category");
            } else {
                event.put("ringtone_picker", "Browse");
            }
            event.send();
        } else {
            String locationType = AppHelper.getLocationType(entry.getUri(), false);
            AnalyticsEvent event = AnalyticsHelper.createEvent("open_fc_as_picker");
            event.put("generic_picker", locationType);
            event.send();
        }
        // Ringtone picks run the extra preparation step before resolving; both branches then
        // resolve with the same callback.
        if (isRingtonePicker) {
            AppUtils.prepareRingtonePick();
            UriOps.resolveUri(uri, entry, callback);
        } else {
            UriOps.resolveUri(uri, entry, callback);
        }
    }

    // Navigator, for the breadcrumbs: every request goes through openLocation / openFragment.
    @Override
    public void openUri(@NonNull Uri uri, @Nullable Uri backUri, @Nullable Bundle args) {
        openLocation(uri, backUri, args);
    }

    @Override
    public void openUriLegacy(@NonNull Uri uri, @Nullable Uri backUri, @Nullable Bundle args) {
        openLocation(uri, backUri, args);
    }

    @Override
    public void showFragment(@NonNull Fragment fragment) {
        openFragment(fragment);
    }

    @Override
    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public void openFragment(Fragment fragment) {
        // Anything that is not a BasicDirFragment is rejected through the assertion, and the cast
        // that follows assumes a DirFragment.
        if (!Debug.assrt(fragment instanceof BasicDirFragment)) {
            return;
        }
        DirFragment dirFragment = (DirFragment) fragment;
        // The chooser's MenuHelper becomes each child's menu listener, so entry menus are filtered
        // as MenuHelper.createMenu decides.
        dirFragment.menuListener = menuHandler;
        Bundle arguments = dirFragment.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        // Every child has its context menu, premium card and floating button hidden, and the root
        // fragment also gets the whole ChooserArgs.
        arguments.putInt("hideContextMenu", 1);
        arguments.putInt("hideGoPremiumCard", 1);
        arguments.putInt("hideFAB", 1);
        if (dirFragment.getCurrentUri().equals(FileEntry.ROOT_URI)) {
            arguments.putSerializable("root-fragment-args", args);
            arguments.putInt("hideContextMenu", 1);
        }
        if (dirFragment.getCurrentUri().getScheme().equals("lib")) {
            arguments.putBoolean(LibraryFragment.ONLY_LOCAL_KEY, args.onlyLocal);
        }
        // Both filters are always written, null included, so each child applies the same enable
        // and visibility rules as the chooser.
        arguments.putParcelable("fileEnableFilter", args.enabledFilter);
        arguments.putParcelable("fileVisibilityFilter", args.visibilityFilter);
        dirFragment.setArguments(arguments);
        // Library locations are added only after storage read permission is granted; on denial no
        // fragment is added and the chooser stays where it was.
        if (dirFragment.getCurrentUri().getScheme().equals("lib")) {
            AdPromo callback = new AdPromo() {
                @Override
                public void onResult(boolean granted) {
                    if (!granted) {
                        return;
                    }
                    DirectoryChooserFragment.addDirFragment(DirectoryChooserFragment.this, dirFragment);
                }
            };
            AppHelper.requestPermission(getActivity(), "android.permission.READ_EXTERNAL_STORAGE", 1815426182, callback);
        } else {
            addDirFragment(dirFragment);
        }
    }

    /**
     * Any finished copy clears the pending entry, whatever the result.
     */
    @Override
    public void onOperationFinished(PrivoViaManager.OpType type, PrivoViaManager.OpResult result,
            Collection<Uri> uris, PasteArgs pasteArgs) {
        pendingEntry = null;
    }

    /**
     * The first fragment is added without a back-stack entry, so pressing back from it reaches
     * cancel in goBack. Each later one replaces the previous one, pushes one entry and inherits
     * its location prefix. currentFragment is updated before the commit runs, so calls made in a
     * row (root, then /sdcard, then /sdcard/Docs) chain correctly and leave two back-stack
     * entries.
     */
    public final void addDirFragment(DirFragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        DirFragment previous = currentFragment;
        if (previous == null) {
            transaction.add(R.id.content_container_dir_chooser, fragment);
        } else {
            fragment.inheritLocationPrefix(previous);
            transaction.addToBackStack(null).replace(R.id.content_container_dir_chooser, fragment);
        }
        transaction.setReorderingAllowed(true);
        transaction.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    /**
     * Returns if the host is destroyed; otherwise it posts, through postFragmentSafe, a jump to
     * the new account's URI marked as a shortcut.
     */
    @Override
    public void onAccountAdded(BaseAccount account) {
        if (((BaseActivity) getActivity()).isDestroyed()) {
            return;
        }
        ((BaseActivity) getActivity()).postFragmentSafe(() -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("xargs-shortcut", true);
            openLocation(account.toUri(), null, bundle);
        });
    }

    /**
     * The modes that pick a destination folder get the folder-name hint; all others get the global
     * search hint.
     */
    @Override
    public void updateSearchHint(String query, @Nullable String previousQuery) {
        if (searchEdit == null) {
            return;
        }
        if (args.getChooserMode() == ChooserMode.Move || args.getChooserMode() == ChooserMode.Unzip
                || args.getChooserMode() == ChooserMode.UnzipMultiple || args.getChooserMode() == ChooserMode.PickFolder
                || args.getChooserMode() == ChooserMode.CopyTo) {
            searchEdit.setHint(R.string.enter_folder_name);
        } else {
            searchEdit.setHint(R.string.global_search_hint);
        }
    }

    /**
     * Confirm stays off after any failure. For a missing folder, missing permission or unmounted
     * card, the chooser falls back to My Documents if it is readable (for DorleRia, if the user is
     * logged in) and not already shown. Otherwise the breadcrumbs are cleared and the stack is
     * popped back to the first folder.
     */
    @Override
    public void showLoadError(Throwable error) {
        setConfirmEnabled(false);
        if (error instanceof FolderNotFoundException || error instanceof NeedsStoragePermission
                || error instanceof SDCardUnmountedException) {
            Uri myDocuments = args.myDocuments.uri;
            if (myDocuments != null) {
                boolean canOpen;
                if (UriOps.isDorleRiaUri(myDocuments)) {
                    canOpen = AppContext.getLogin().isLoggedIn();
                } else {
                    Debug.assrt("file".equals(myDocuments.getScheme()));
                    canOpen = new File(myDocuments.getPath()).canRead();
                }
                if (canOpen && !getCurrentDirFragment().getCurrentUri().equals(args.myDocuments.uri)) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("xargs-shortcut", true);
                    Uri initialDir = args.initialDir.uri;
                    // When the start was an DorleRia folder, nothing is done here, so the
                    // breadcrumbs and stack stay as they are.
                    if (initialDir != null && UriOps.isDorleRia(initialDir)) {
                        return;
                    }
                    openLocation(args.myDocuments.uri, null, bundle);
                    return;
                }
            }
            // Clears the breadcrumb data and views, then pops the whole child stack, inclusive, as
            // an asynchronous request.
            BreadCrumbs crumbs = breadCrumbs;
            crumbs.locationInfos = null;
            LinearLayout container = crumbs.container;
            if (container != null) {
                container.removeAllViews();
            }
            getChildFragmentManager().popBackStack(null, 1);
        }
    }

    @Override
    public void setLocations(List<LocationInfo> list, Fragment fragment) {
        // The caller's list is changed in place when the root entries are added, and it must hold
        // at least one element.
        currentFragment = (DirFragment) fragment;
        // Root locations are prepended so the breadcrumbs always start at the root. This is
        // skipped in DorleRia-only mode and when the path already begins at the root.
        if (!args.onlyDorleRia && !(fragment instanceof RootDirFragment) && !FileEntry.ROOT_URI.equals(list.get(0).uri)) {
            list.addAll(0, RootDirFragment.rootLocations());
        }
        // getCurrentUri still reads the previous path here, because locations is assigned on the
        // next line, so sort options are applied again only when the folder has actually changed.
        boolean sameLocation = list.get(list.size() - 1).uri.equals(getCurrentUri());
        locations = list;
        currentFragment.setFilter(args.visibilityFilter);
        if (!sameLocation) {
            BrowserMenuController.applySortOptions(currentFragment, null);
        }
        // Every folder is forced into list view, whatever the child's saved view mode.
        currentFragment.setViewMode(DirViewMode.List);
        if (args.getChooserMode().pickMultiple) {
            // In the multi-pick modes this chooser becomes the selection controller, and the
            // counts come back through showError.
            currentFragment.selectionController = this;
        }
        // Breadcrumbs are rebuilt before refreshUi, so the toolbar state matches the path just
        // set.
        breadCrumbs.updateBreadcrumbs(list);
        refreshUi();
    }

    public final boolean isValidTarget(BasicDirFragment fragment) {
        if (fragment == null) {
            return false;
        }
        Uri uri = fragment.getCurrentUri();
        if (uri == null) {
            return false;
        }
        String scheme = uri.getScheme();
        if (!"remotefiles".equals(scheme) && !"root".equals(scheme) && !"bookmarks".equals(scheme)
                && !"zip".equals(scheme) && !"rar".equals(scheme) && !uri.equals(FileEntry.FTP_URI)
                && !(fragment instanceof ZipDirFragment) && !uri.equals(FileEntry.SMB_URI)
                && !(fragment instanceof RarDirFragment) && !"deepsearch".equals(scheme)) {
            if ("account".equals(scheme) && !UriOps.getAccountMethods().writeSupported(uri)) {
                return false;
            }
            if (uri.getScheme().equals("file") && !PermissionUtils.isStorageAccessAllowed()) {
                return false;
            }
            if (fragment instanceof DirFragment) {
                DirViewMode mode = ((DirFragment) fragment).viewMode;
                if (mode == DirViewMode.PullToRefresh || mode == DirViewMode.Error || mode == DirViewMode.Loading) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * The search row, the field and the result counter are always shown or hidden together.
     */
    @Override
    public void setSearchVisible(boolean visible) {
        int visibility;
        if (visible) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        searchLayout.setVisibility(visibility);
        searchEdit.setVisibility(visibility);
        searchResultsView.setVisibility(visibility);
    }

    /**
     * The wallpaper pick finished. Only a FileSaver host is expected here. It finishes with -1
     * (RESULT_OK).
     */
    @Override
    public void onFinished(boolean success) {
        if (!success) {
            return;
        }
        dismiss();
        Debug.assrt(getActivity() instanceof FileSaver);
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    public String getFragmentTag() {
        return "com.fenlerel.libfilemng.fragment.chooser.DirectoryChooserFragment.TAG";
    }

    /**
     * Taken from the breadcrumb path, not the fragment, so it is null before the first
     * setLocations and can lag behind a fragment that is still loading.
     */
    public Uri getCurrentUri() {
        List<LocationInfo> list = locations;
        if (list == null) {
            return null;
        }
        return list.get(list.size() - 1).uri;
    }

    public void onContentChanged() {}

    /**
     * The result can be null; openEntry checks for that, but the confirm and cancel handlers call
     * it without a check.
     */
    public final ChooserCallbacks getCallbacks() {
        return findTarget(ChooserCallbacks.class, false);
    }

    @Override
    public void refreshUi() {
        // Needs currentFragment to be set, so it can run only after a child has been added.
        Uri uri = currentFragment.getCurrentUri();
        String scheme = uri.getScheme();
        boolean validTarget = isValidTarget(currentFragment);
        boolean findAllowed = true;
        // Confirm needs both a writable, loaded folder and the mode's own rule from
        // isConfirmAllowed.
        setConfirmEnabled(validTarget && isConfirmAllowed());
        boolean newFolderHidden;
        // At the root, the new-folder item stays enabled unless only local files are allowed; the
        // menu listener turns that item into a jump to the accounts list.
        if ("root".equals(scheme)) {
            boolean onlyLocal = args.onlyLocal;
            fullscreenDialog.setMenuItemState(R.id.new_folder_item, !onlyLocal);
            newFolderHidden = onlyLocal;
        } else if (!"remotefiles".equals(scheme) && !"bookmarks".equals(scheme)) {
            DirFragment fragment = currentFragment;
            if (!(fragment instanceof ZipDirFragment) && !(fragment instanceof RarDirFragment) && !"zip".equals(scheme)
                    && !"rar".equals(scheme) && !"deepsearch".equals(scheme) && !"pending_uploads".equals(scheme)
                    && args.getChooserMode().canCreateNewFolder) {
                fullscreenDialog.setMenuItemState(R.id.new_folder_item, true);
                newFolderHidden = false;
            } else {
                fullscreenDialog.setMenuItemState(R.id.new_folder_item, false);
                newFolderHidden = true;
            }
        } else {
            fullscreenDialog.setMenuItemState(R.id.new_folder_item, false);
            newFolderHidden = true;
        }
        // Versions and pending uploads show a close icon, and every other mode shows a back arrow.
        if (args.getChooserMode() != ChooserMode.PendingUploads && ChooserMode.ShowVersions != args.getChooserMode()) {
            fullscreenDialog.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        } else {
            fullscreenDialog.setNavigationIcon(R.drawable.ic_close_white);
        }
        DirFragment fragment = currentFragment;
        // The current child gets the options-menu callbacks when it implements them; otherwise the
        // listener is cleared so a previous folder cannot receive them.
        if (fragment instanceof MenuHandler.Callback) {
            ((OptionsMenuPresenter) menuHandler).setListener((MenuHandler.Callback) fragment);
        } else {
            ((OptionsMenuPresenter) menuHandler).setListener(null);
        }
        // The add-server item is hidden first and shown again only on the FTP, SMB and
        // remote-shares lists; every branch below leaves fc_item off.
        fullscreenDialog.setMenuItemState(R.id.remote_add_item, false);
        if ("remotefiles".equals(scheme)) {
            fullscreenDialog.setMenuItemState(R.id.fc_item, false);
            fullscreenDialog.setMenuItemState(R.id.new_folder_item, false);
        } else if (!FileEntry.FTP_URI.equals(uri) && !FileEntry.SMB_URI.equals(uri)
                && !FileEntry.REMOTE_SHARES_URI.equals(uri)) {
            if (!"dorleria".equals(uri.getAuthority()) && !"versions".equals(scheme)) {
                fullscreenDialog.setMenuItemState(R.id.fc_item, false);
                // New folder is turned on again only if the scheme check above did not hide it.
                if (!newFolderHidden) {
                    fullscreenDialog.setMenuItemState(R.id.new_folder_item, true);
                }
            } else {
                fullscreenDialog.setMenuItemState(R.id.fc_item, false);
            }
        } else {
            fullscreenDialog.setMenuItemState(R.id.fc_item, false);
            fullscreenDialog.setMenuItemState(R.id.new_folder_item, false);
            fullscreenDialog.setMenuItemState(R.id.remote_add_item, true);
        }
        fullscreenDialog.setMenuItemState(R.id.menu_lan_scan, false);
        fullscreenDialog.setMenuItemState(R.id.menu_lan_scan_stop, false);
        // Only the SMB list adds its own scan items to the toolbar.
        if (FileEntry.SMB_URI.equals(uri)) {
            currentFragment.onPrepareExtraMenu(fullscreenDialog.getToolbarMenu());
        }
        // Sort is off on the root, accounts, FTP, SMB and network lists; find also needs sort to
        // be allowed and the child to allow search.
        boolean sortAllowed;
        if (!FileEntry.ROOT_URI.equals(getCurrentUri()) && !FileEntry.ACCOUNTS_URI.equals(getCurrentUri())
                && !FileEntry.FTP_URI.equals(getCurrentUri()) && !FileEntry.SMB_URI.equals(getCurrentUri())
                && !FileEntry.NETWORK_URI.equals(getCurrentUri())) {
            sortAllowed = true;
        } else {
            sortAllowed = false;
        }
        fullscreenDialog.setMenuItemState(R.id.menu_find, !sortAllowed || !currentFragment.isSearchAllowed() ? false : findAllowed);
        fullscreenDialog.setMenuItemState(R.id.menu_sort, sortAllowed);
    }

    /**
     * A disabled confirm button is also dimmed to 30% opacity, so its state shows without tapping.
     */
    public final void setConfirmEnabled(boolean enabled) {
        confirmButton.setEnabled(enabled);
        if (enabled) {
            confirmButton.setAlpha(1.0F);
        } else {
            confirmButton.setAlpha(0.3F);
        }
    }

    /**
     * Save-as checks the typed name only while the field is visible: "" fails, ".cfg" and " a"
     * fail on the leading character, "a/b" fails on '/', and "Report 1" passes. Move fails while
     * the current folder is the start folder. Multi-pick needs a selection.
     */
    public final boolean isConfirmAllowed() {
        ChooserMode mode = args.getChooserMode();
        if (mode == ChooserMode.SaveAs) {
            if (!fileNameEdit.isShown()) {
                return true;
            }
            if (fileNameEdit.length() <= 0) {
                return false;
            }
            String fileName = fileNameEdit.getText().toString();
            if (fileName.startsWith(".") || fileName.startsWith(" ")) {
                return false;
            }
            for (Character character : INVALID_NAME_CHARS) {
                if (fileName.indexOf(character.charValue()) >= 0) {
                    return false;
                }
            }
            return true;
        }
        if (args.getChooserMode() == ChooserMode.Move) {
            List<LocationInfo> list = locations;
            if (list != null && list.get(list.size() - 1).uri.equals(args.initialDir.uri)) {
                return false;
            }
        }
        if (args.getChooserMode().pickMultiple) {
            return selectedCount > 0;
        }
        return true;
    }

    /**
     * Pops one child folder first. With nothing left to pop, it clicks cancel, which calls
     * onCancel and dismisses the dialog, and then calls dismiss as well.
     */
    public final void goBack() {
        if (getChildFragmentManager().popBackStackImmediate()) {
            return;
        }
        Button button = cancelButton;
        if (button != null) {
            button.performClick();
        }
        dismiss();
    }

    @Override
    public View getSearchLayout() {
        return searchLayout;
    }

    /**
     * Request 1000 is the save-copy flow from MenuHelper. Only non-null data is checked, not the
     * result code; the returned URI is the target, and pendingEntry is copied there from its
     * parent folder, so pendingEntry must still be set.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK for 6699 finishes the host activity.
        if (requestCode == 6699 && resultCode == Activity.RESULT_OK) {
            getActivity().finish();
        } else if (requestCode == 1000) {
            if (data != null) {
                Uri[] uris = {pendingEntry.getUri()};
                Uri target = data.getData();
                getPrivoViaManager().copyTo(uris, pendingEntry.getParentUri(), target, this,
                        pendingEntry.isDirectory());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // The host must be a BaseActivity, since onAccountAdded casts to it.
        BaseActivity.assertSubclass(activity);
        super.onAttach(activity);
    }

    /**
     * The child handles back first; otherwise goBack runs. This always returns true, so the key
     * never reaches the host.
     */
    @Override
    public boolean onBackPressed() {
        DirFragment fragment = getCurrentDirFragment();
        if (fragment != null && fragment.onBackPressed()) {
            return true;
        }
        goBack();
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The modes that pick a folder must carry either no enable filter or a FalseFilter; a
        // missing one is filled in before super.onCreate runs.
        args = (ChooserArgs) AppUtils.getSerializable(getArguments(), "args-key");
        if (args.getChooserMode() == ChooserMode.Move || args.getChooserMode() == ChooserMode.Unzip
                || args.getChooserMode() == ChooserMode.PickFolder || args.getChooserMode() == ChooserMode.CopyTo
                || args.getChooserMode() == ChooserMode.UnzipMultiple) {
            FileExtFilter enabledFilter = args.enabledFilter;
            Debug.assrt(enabledFilter == null || enabledFilter instanceof FalseFilter);
            if (args.enabledFilter == null) {
                args.enabledFilter = new FalseFilter();
            }
        }
        super.onCreate(bundle);
        if (getArguments() == null) {
            throw new IllegalArgumentException("You must create DirectoryChooserFragment via newInstance().");
        }
        // After recreation, the folder saved in onSaveInstanceState becomes the start folder.
        if (bundle != null) {
            args.initialDir.uri = (Uri) bundle.getParcelable("CURRENT_DIRECTORY");
        }
        // Save-to-Drive starts in the user's drive root when the requested folder is outside
        // DorleRia and the user is logged in.
        if (args.isSaveToDrive) {
            Uri uri = args.initialDir.uri;
            if (uri != null && !"dorleria".equals(uri.getAuthority())) {
                ILogin login = AppContext.getLogin();
                if (login.isLoggedIn()) {
                    args.initialDir.uri = FileIdUtils.fromPath(login.getUserId());
                }
            }
        }
        // A leading dot is stripped (".docx" becomes "docx"), because onCreateView compares
        // extOriginal with extArr entries and adds the dot itself.
        String extOriginal = args.extOriginal;
        if (extOriginal != null && extOriginal.startsWith(".")) {
            args.extOriginal = args.extOriginal.substring(1);
        }
        // Used as an embedded fragment rather than a dialog, it takes part in the host's options
        // menu.
        if (!getShowsDialog()) {
            setHasOptionsMenu(true);
        }
    }

    /**
     * The "picker" name is what isPickerDialog matches. The toolbar is flat except in versions and
     * pending-uploads modes, and its height is pinned to one list row.
     */
    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        FullscreenDialog dialog = new FullscreenDialog(getActivity());
        fullscreenDialog = dialog;
        dialog.name = "picker";
        dialog.backHandler = this;
        boolean flatToolbar = ChooserMode.ShowVersions != args.getChooserMode()
                && ChooserMode.PendingUploads != args.getChooserMode();
        int toolbarHeight = dialog.toolbar.getContext().getResources()
                .getDimensionPixelSize(com.fenlerel.filemao.R.dimen.file_browser_list_item_height);
        int titleStyle = com.fenlerel.filemao.R.style.FullscreenDialogToolbarActionBarTitleTextStyle;
        if (flatToolbar && Build.VERSION.SDK_INT >= 21) {
            dialog.findViewById(com.fenlerel.filemao.R.id.toolbar_layout).setElevation(0.0F);
        }
        dialog.toolbar.setMinimumHeight(toolbarHeight);
        dialog.toolbar.getLayoutParams().height = toolbarHeight;
        Toolbar toolbar = dialog.toolbar;
        toolbar.setTitleTextAppearance(toolbar.getContext(), titleStyle);
        fullscreenDialog.setCanceledOnTouchOutside(true);
        // The inline search layout goes into the toolbar here, which is why onCreateView finds the
        // search views through the dialog, not the root view.
        View.inflate(getContext(), R.layout.fc_inline_search, fullscreenDialog.toolbar);
        // On phones with API 21 or later, the current status bar colour is saved and replaced with
        // the theme's colour; onDestroy restores the saved one.
        if (Build.VERSION.SDK_INT >= 21 && !DialogUtils.isTablet(getActivity(), false)) {
            originalStatusBarColor = getActivity().getWindow().getStatusBarColor();
            TypedValue value = new TypedValue();
            getActivity().getTheme().resolveAttribute(android.R.attr.statusBarColor, value, true);
            int statusBarColor = value.data;
            getActivity().getWindow().setStatusBarColor(statusBarColor);
        }
        return fullscreenDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.directory_chooser, group, false);
        confirmButton = (TextView) rootView.findViewById(R.id.btnConfirm);
        cancelButton = (Button) rootView.findViewById(R.id.btnCancel);
        // Created before the first openFragment call, which assigns it to each child as the menu
        // listener.
        menuHandler = new MenuHelper();
        fileNameEdit = (EditText) rootView.findViewById(R.id.file_name_edit);
        fileNameExtView = (TextView) rootView.findViewById(R.id.file_name_ext);
        View footer = rootView.findViewById(R.id.footer);
        View fileNameEditBorder = rootView.findViewById(R.id.file_name_edit_border);
        View footerBorder = rootView.findViewById(R.id.footer_border);
        breadCrumbs = (BreadCrumbs) rootView.findViewById(R.id.breadcrumbs);
        breadCrumbs.setFcTabletToolbar(false);
        ViewUtils.show(rootView.findViewById(R.id.breadcrumb_layout));
        // Crumb taps go through this chooser as the Navigator and act on the child fragment
        // manager's back stack.
        BreadCrumbsListener navigator = new BreadCrumbsListener(breadCrumbs, getChildFragmentManager(), this);
        breadCrumbs.setBreadCrumbsListener(navigator);
        breadCrumbs.setViewsFocusable(true);
        breadCrumbs.setFocusable(true);
        // Crumbs 0 and 1 get icons when local locations are offered too, only crumb 0 otherwise.
        breadCrumbs.setPhoneBreadcrumbLastIcon(args.onlyDorleRia ? 0 : 1);
        searchEdit = (LocalSearchEditText) fullscreenDialog.findViewById(R.id.searchTextToolbar);
        searchLayout = fullscreenDialog.findViewById(R.id.search_layout);
        searchResultsView = (TextView) fullscreenDialog.findViewById(R.id.searchTextToolbarResults);
        EditText searchText = searchEdit;
        if (searchText != null) {
            searchText.setHintTextColor(getResources().getColor(R.color.inline_search_hint_color));
        }
        FontUtils.applyTypeface(cancelButton, "Roboto-Medium");
        FontUtils.applyTypeface(confirmButton, "Roboto-Medium");
        // Start folders that cannot be browsed here (none, templates, the app cache or data
        // directory, or an account that no longer exists) are replaced by saveAsDir, then
        // myDocuments, then the root. A DorleRia saveAsDir is dropped first when nobody is logged
        // in.
        Uri initialUri = args.initialDir.uri;
        if (initialUri == null || initialUri.getScheme().equals("templates") || args.initialDir.uri.toString()
                .startsWith("file://" + AppContext.get().getCacheDir().getAbsolutePath())
                || args.initialDir.uri.toString()
                .startsWith("file://" + Environment.getDataDirectory().getAbsolutePath())
                || args.initialDir.uri.getScheme().equals("account")
                && !UriOps.getAccountMethods().accountExist(args.initialDir.uri)) {
            Uri saveAsDir = args.saveAsDir.uri;
            if (saveAsDir != null && UriOps.isDorleRiaUri(saveAsDir) && !AppContext.getLogin().isLoggedIn()) {
                args.saveAsDir.uri = null;
            }
            if (args.saveAsDir.uri != null) {
                args.initialDir.uri = args.saveAsDir.uri;
            } else if (args.myDocuments.uri != null) {
                args.initialDir.uri = args.myDocuments.uri;
            } else {
                args.initialDir.uri = FileEntry.ROOT_URI;
            }
        }
        // An empty suggested name is replaced with the localized untitled name.
        if (TextUtils.isEmpty(args.fileName)) {
            args.fileName = getResources().getString(R.string.untitled_file_name);
        }
        // In save-as mode the name is the trimmed field plus the extension label ("  Budget " +
        // ".xlsx" gives "Budget.xlsx"). An existing file of that name asks before overwriting and
        // saves to its URI; otherwise the new URI is the folder with the name appended. The entry
        // passed on is null in both cases.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DirectoryChooserFragment.this.args.getChooserMode() == ChooserMode.SaveAs) {
                    String name = DirectoryChooserFragment.this.fileNameEdit.getText().toString().trim()
                            + DirectoryChooserFragment.this.fileNameExtView.getText().toString();
                    String ext = FileUtils.getExtension(name);
                    String mimeType = MimeUtils.getMimeTypeForExtension(ext);
                    Uri existingUri = DirectoryChooserFragment.this.currentFragment.findUriByName(name);
                    boolean exists = existingUri != null;
                    Uri newUri = DirectoryChooserFragment.this.currentFragment.getCurrentUri().buildUpon().appendPath(name).build();
                    if (exists) {
                        new AlertDialog.Builder(DirectoryChooserFragment.this.getActivity())
                                .setTitle(DirectoryChooserFragment.this.getString(R.string.overwrite_dialog_title))
                                .setMessage(DirectoryChooserFragment.this.getString(R.string.overwrite_dialog_message, name))
                                .setPositiveButton(DirectoryChooserFragment.this.getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DirectoryChooserFragment fragment = DirectoryChooserFragment.this;
                                DirectoryChooserFragment.saveEntry(fragment, fragment.currentFragment.getCurrentUri(),
                                        existingUri, null, mimeType, ext, name);
                            }
                        }).setNegativeButton(DirectoryChooserFragment.this.getString(R.string.cancel), null).show();
                    } else {
                        DirectoryChooserFragment fragment = DirectoryChooserFragment.this;
                        DirectoryChooserFragment.saveEntry(fragment, fragment.currentFragment.getCurrentUri(), newUri, null,
                                mimeType, ext, name);
                    }
                } else if (DirectoryChooserFragment.this.args.getChooserMode() != ChooserMode.PickFile
                        && DirectoryChooserFragment.this.args.getChooserMode() != ChooserMode.OpenFile) {
                    if (DirectoryChooserFragment.this.args.getChooserMode().pickMultiple) {
                        // entries[0] needs a selection, which holds because confirm is enabled
                        // only when selectedCount is above zero. The first entry's scheme alone
                        // decides whether all entries go through SaveMultipleOp.
                        FileEntry[] entries = DirectoryChooserFragment.this.currentFragment.getSelectedEntries();
                        DirectoryChooserFragment fragment = DirectoryChooserFragment.this;
                        if (fragment.args.openFilesWithPerformSelect) {
                            if ("file".equals(entries[0].getUri().getScheme())) {
                                VersionCompatibilityUtils.get().hideSoftInput(fragment.getView());
                                new SaveMultipleOp(entries, fragment).start((PendingOpActivity) fragment.getActivity());
                            } else if (fragment.getCallbacks().onEntriesChosen(entries)) {
                                fragment.dismissAllowingStateLoss();
                            }
                        } else if (fragment.getCallbacks().onEntriesChosen(entries)) {
                            DirectoryChooserFragment.this.dismissAllowingStateLoss();
                        }
                    } else {
                        // All remaining modes report the current folder and close on a true
                        // result.
                        DirectoryChooserFragment fragment = DirectoryChooserFragment.this;
                        if (fragment.currentFragment != null
                                && fragment.getCallbacks().onDirectoryChosen(DirectoryChooserFragment.this.currentFragment.getCurrentUri())) {
                            DirectoryChooserFragment.this.dismissAllowingStateLoss();
                        }
                    }
                }
            }
        });
        // Cancel always notifies the callback before dismissing.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DirectoryChooserFragment.callbacksOf(DirectoryChooserFragment.this).onCancel();
                DirectoryChooserFragment.this.dismissAllowingStateLoss();
            }
        });
        FullscreenDialog dialog = fullscreenDialog;
        // Inside a vault, the up button clears the whole stack and returns to the root instead of
        // stepping back through vault folders.
        View.OnClickListener navigationListener = view -> {
            BasicDirFragment fragment = getCurrentDirFragment();
            if (fragment != null && Vault.contains(fragment.getCurrentUri())) {
                Bundle clearBundle = new Bundle();
                clearBundle.putBoolean("clearBackStack", true);
                openLocation(FileEntry.ROOT_URI, null, clearBundle);
            } else {
                goBack();
            }
        };
        dialog.toolbar.setNavigationOnClickListener(navigationListener);
        FullscreenDialog menuDialog = fullscreenDialog;
        int directoryChooserMenu = R.menu.directory_chooser_menu;
        // fc_item opens the current folder in the file manager. New folder at the root opens the
        // accounts list (or the denial dialog), does nothing on the accounts list, and creates a
        // folder elsewhere. Add-server works only on the FTP, SMB and remote-shares lists. Find
        // toggles search, and sort and LAN-scan items are forwarded to the child.
        Toolbar.OnMenuItemClickListener menuItemClickListener = new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.fc_item) {
                    BasicDirFragment fragment = DirectoryChooserFragment.this.currentFragment;
                    if (fragment != null && fragment.getCurrentUri() != null) {
                        DirectoryChooserFragment chooser = DirectoryChooserFragment.this;
                        Uri uri = chooser.currentFragment.getCurrentUri();
                        Activity activity = chooser.getActivity();
                        if (activity != null && !activity.isFinishing()) {
                            FileSaver.openInFileManager(uri, null, activity, 2);
                        }
                        return true;
                    }
                }
                if (item.getItemId() == R.id.new_folder_item) {
                    if (DirectoryChooserFragment.this.currentFragment.getCurrentUri().equals(FileEntry.ROOT_URI)) {
                        if (Restrictions.checkRestricted("SupportClouds")) {
                            Restrictions.showAccessDeniedDialog(DirectoryChooserFragment.this.getActivity());
                        } else {
                            DirectoryChooserFragment.this.openUri(FileEntry.ACCOUNTS_URI, null, null);
                        }
                    } else if (!DirectoryChooserFragment.this.currentFragment.getCurrentUri().equals(FileEntry.ACCOUNTS_URI)) {
                        DirectoryChooserFragment.this.currentFragment.createNewFolder();
                    }
                } else {
                    if (item.getItemId() == R.id.remote_add_item) {
                        BasicDirFragment fragment = DirectoryChooserFragment.this.currentFragment;
                        if (fragment != null && fragment.getCurrentUri() != null) {
                            if (DirectoryChooserFragment.this.currentFragment.getCurrentUri().equals(FileEntry.FTP_URI)) {
                                FtpBridge.INST.addServer(DirectoryChooserFragment.this.currentFragment);
                                return true;
                            }
                            if (DirectoryChooserFragment.this.currentFragment.getCurrentUri().equals(FileEntry.SMB_URI)) {
                                SmbProvider.INST.addServer(DirectoryChooserFragment.this.currentFragment);
                                return true;
                            }
                            if (DirectoryChooserFragment.this.currentFragment.getCurrentUri().equals(FileEntry.REMOTE_SHARES_URI)) {
                                RemoteSharesFragment.launchRemoteFileAccess(DirectoryChooserFragment.this.getActivity());
                                return true;
                            }
                            return false;
                        }
                    }
                    if (item.getItemId() != R.id.menu_find) {
                        if (item.getItemId() == R.id.menu_sort || item.getItemId() == R.id.menu_lan_scan
                                || item.getItemId() == R.id.menu_lan_scan_stop) {
                            DirFragment fragment = DirectoryChooserFragment.this.currentFragment;
                            if (fragment instanceof DirFragment) {
                                fragment.onMenuItemClicked(item);
                                return true;
                            }
                        }
                        return false;
                    }
                    DirectoryChooserFragment.this.currentFragment.toggleSearch();
                }
                return true;
            }
        };
        menuDialog.toolbar.inflateMenu(directoryChooserMenu);
        menuDialog.toolbar.setOnMenuItemClickListener(menuItemClickListener);
        MenuItem fcItem = fullscreenDialog.toolbar.getMenu().findItem(R.id.fc_item);
        if (fcItem != null) {
            fcItem.getIcon().mutate().setColorFilter(-1, PorterDuff.Mode.SRC_IN);
        }
        // Menu state set here lasts only until the first refreshUi.
        fullscreenDialog.setMenuItemState(R.id.fc_item, false);
        fullscreenDialog.setMenuItemState(R.id.new_folder_item, true);
        confirmButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        if (footer != null) {
            footer.setVisibility(View.VISIBLE);
        }
        if (footerBorder != null) {
            footerBorder.setVisibility(View.VISIBLE);
        }
        if (args.getChooserMode() == ChooserMode.Move) {
            fullscreenDialog.setTitle(R.string.fc_move_to);
            confirmButton.setText(R.string.move_here);
        } else if (args.getChooserMode() == ChooserMode.CopyTo) {
            fullscreenDialog.setTitle(R.string.fc_copy_to);
            confirmButton.setText(R.string.copy_here);
        } else if (args.getChooserMode() != ChooserMode.Unzip && args.getChooserMode() != ChooserMode.UnzipMultiple) {
            if (args.getChooserMode() == ChooserMode.SaveAs) {
                fullscreenDialog.setTitle(R.string.save_as_menu);
                fileNameEdit.setVisibility(View.VISIBLE);
                fileNameExtView.setVisibility(View.VISIBLE);
                fileNameEditBorder.setVisibility(View.VISIBLE);
                confirmButton.setText(R.string.save_menu);
                // The extension label follows extOriginal only when it is in a list of two or
                // more. With ["docx","pdf"], "pdf" gives ".pdf" and "txt" gives ".docx"; with
                // ["docx"], it is always ".docx"; with no list, it is empty.
                List<String> extArr = args.extArr;
                String extText;
                if (extArr != null && extArr.size() > 0) {
                    String extOriginal = args.extOriginal;
                    extText = extOriginal != null && args.extArr.contains(extOriginal) && args.extArr.size() > 1
                            ? "." + args.extOriginal
                            : "." + args.extArr.get(0);
                } else {
                    extText = "";
                }
                // Each edit checks the destination and the name rules again.
                fileNameEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        DirectoryChooserFragment fragment = DirectoryChooserFragment.this;
                        fragment.setConfirmEnabled(fragment.isValidTarget(fragment.currentFragment)
                                && DirectoryChooserFragment.this.isConfirmAllowed());
                    }

                    @Override
                    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

                    @Override
                    public void onTextChanged(CharSequence sequence, int start, int before, int count) {}
                });
                // setText fires the watcher while currentFragment may still be null; isValidTarget
                // returns false for null, so confirm stays off until refreshUi runs.
                fileNameEdit.setText(args.fileName);
                fileNameExtView.setText(extText);
                EditText nameEdit = fileNameEdit;
                nameEdit.setSelection(nameEdit.getText().length());
                // Done or enter confirms only when the current folder is a valid destination, and
                // the click runs the name checks again. Returning false leaves the key to the
                // default handling as well.
                fileNameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                        if (DirectoryChooserFragment.this.getActivity() == null) {
                            return false;
                        }
                        // IME "done" action or the enter key
                        if (actionId == 6 || event != null && event.getKeyCode() == 66) {
                            DirectoryChooserFragment fragment = DirectoryChooserFragment.this;
                            if (fragment.isValidTarget(fragment.currentFragment)) {
                                ((InputMethodManager) DirectoryChooserFragment.this.getActivity()
                                        .getSystemService("input_method"))
                                        .hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                                DirectoryChooserFragment.this.confirmButton.performClick();
                            }
                        }
                        return false;
                    }
                });
            } else if (args.getChooserMode() == ChooserMode.PickFolder) {
                fullscreenDialog.setTitle(R.string.my_documents_setting);
            } else if (args.getChooserMode() == ChooserMode.PickMultipleFiles) {
                fullscreenDialog.setTitle(R.string.select_one_or_more_files_prompt);
            } else if (args.getChooserMode() == ChooserMode.PickFilesOrFolders) {
                fullscreenDialog.setTitle(R.string.select_one_or_more_files_prompt);
                confirmButton.setText(R.string.fc_vault_move_to_vault);
            } else if (args.getChooserMode() != ChooserMode.PickFile && args.getChooserMode() != ChooserMode.OpenFile
                    && args.getChooserMode() != ChooserMode.BrowseArchive && args.getChooserMode() != ChooserMode.BrowseFolder) {
                if (args.getChooserMode() == ChooserMode.PendingUploads) {
                    fullscreenDialog.setTitle(R.string.drive_uploading_screen_title);
                    footer.setVisibility(View.GONE);
                    breadCrumbs.setVisibility(View.GONE);
                    ViewUtils.hide(rootView.findViewById(R.id.breadcrumb_layout));
                } else if (args.getChooserMode() == ChooserMode.ShowVersions) {
                    fullscreenDialog.setTitle(R.string.versions_dialog_title);
                    String subtitle = UriOps.getDisplayName(args.initialDir.uri);
                    fullscreenDialog.toolbar.setSubtitle(subtitle);
                    ViewUtils.hide(rootView.findViewById(R.id.breadcrumb_layout));
                    ViewUtils.hide(footer);
                }
            } else {
                fullscreenDialog.setTitle(R.string.select_file_prompt);
                confirmButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setText(R.string.close);
                if (footer != null) {
                    footer.setVisibility(View.VISIBLE);
                }
                if (footerBorder != null) {
                    footerBorder.setVisibility(View.GONE);
                }
            }
        } else {
            fullscreenDialog.setTitle(R.string.fc_unzip_to);
        }
        // A title from the args overrides the title chosen for the mode.
        if (!TextUtils.isEmpty(args.title)) {
            fullscreenDialog.setTitle(args.title);
        }
        Resources.Theme theme = getActivity().getTheme();
        TypedArray array;
        int color;
        if (theme != null && (array = theme.obtainStyledAttributes(new int[]{android.R.attr.colorBackground})) != null) {
            color = array.getColor(0, 16777215);
            array.recycle();
        } else {
            color = 16777215;
        }
        if (color != 16777215) {
            Color.red(color);
            Color.green(color);
            Color.blue(color);
        }
        // A deep-search start is replaced by its base in DorleRia-only mode and by the root
        // otherwise, since search results cannot be browsed as a folder.
        if (args.initialDir.uri.getScheme().equals("deepsearch")) {
            if (args.onlyDorleRia) {
                UriHolder initialDir = args.initialDir;
                initialDir.uri = UriOps.unwrapDeepSearchUri(initialDir.uri);
            } else {
                args.initialDir.uri = FileEntry.ROOT_URI;
            }
        }
        // A DorleRia start folder falls back to the root when it lies inside the excluded root or
        // nobody is logged in.
        if (UriOps.isDorleRiaUri(args.initialDir.uri)
                && (args.isInsideExcludedRoot(null) || !AppContext.getLogin().isLoggedIn())) {
            args.initialDir.uri = FileEntry.ROOT_URI;
        }
        // On recreation, the child fragment manager has already restored the child, so it is only
        // read back. Otherwise the root goes in first (except in DorleRia-only mode), then either
        // the start folder directly or each ancestor in turn. Example: root, /sdcard, /sdcard/Docs
        // gives one back-stack step per level, and the repeated root is skipped by openLocation.
        if (bundle != null) {
            currentFragment = (DirFragment) getChildFragmentManager().findFragmentById(R.id.content_container_dir_chooser);
        } else if (ChooserMode.ShowVersions == args.getChooserMode()) {
            openLocation(FileEntry.VERSIONS_URI, null, null);
        } else {
            if (!args.onlyDorleRia) {
                openLocation(FileEntry.ROOT_URI, null, null);
            }
            if (getActivity() instanceof StateHolder && ((StateHolder) getActivity()).opensInitialDirDirectly()) {
                openLocation(args.initialDir.uri, null, null);
            } else {
                List<LocationInfo> list = UriOps.getLocationInfos(args.initialDir.uri);
                Bundle highlightBundle;
                if (args.highlightScrollTo) {
                    highlightBundle = new Bundle();
                    highlightBundle.putBoolean("highlightWhenScrolledTo", args.highlightScrollTo);
                } else {
                    highlightBundle = null;
                }
                if (list != null) {
                    for (LocationInfo info : list) {
                        Uri locationUri = info.uri;
                        if (locationUri == null) {
                            continue;
                        }
                        boolean checkSaveOutsideDrive = args.checkSaveOutsideDrive;
                        UriHolder scrollToUri = args.scrollToUri;
                        openLocation(locationUri, scrollToUri != null ? scrollToUri.uri : null, highlightBundle);
                    }
                }
            }
        }
        if (fullscreenDialog.getWindow() != null) {
            // SOFT_INPUT_STATE_ALWAYS_HIDDEN keeps the keyboard closed when the dialog opens.
            fullscreenDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        // Key presses on the dialog go to onKey below.
        fullscreenDialog.setOnKeyListener(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // The global new-account listener goes back to the host when the host implements the
        // interface; otherwise this chooser unregisters itself.
        FragmentActivity activity = getActivity();
        if (activity instanceof AccountOperations.NewAccountListener) {
            UriOps.getAccountMethods().replaceGlobalNewAccountListener((AccountOperations.NewAccountListener) activity);
        } else {
            UriOps.getAccountMethods().removeGlobalNewAccountListener(this);
        }
        if (Build.VERSION.SDK_INT >= 21 && originalStatusBarColor != 0) {
            getActivity().getWindow().setStatusBarColor(originalStatusBarColor);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event == null) {
            return false;
        }
        // Action 1 is KeyEvent.ACTION_UP, so each key acts once, on release.
        if (event.getAction() != 1) {
            return false;
        }
        // 62: space, 111: escape, 67: delete, 131: F1
        if (keyCode == 62) {
            BasicDirFragment fragment = currentFragment;
            if (fragment != null) {
                fragment.handleKeyDown(keyCode, event);
            }
        } else {
            if (keyCode == 111 || keyCode == 67) {
                // Delete while typing a file name stays in the field instead of going back.
                if (keyCode == 67 && fileNameEdit.isFocused()) {
                    return false;
                }
                onBackPressed();
                return true;
            }
            if (keyCode == 131) {
                // F1 opens help, as in the file browser.
                HostAccess.attachActivity(getActivity());
                return true;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The chooser receives new-account events while resumed. After a logout, a DorleRia folder
        // on screen is replaced with the root and the back stack is cleared.
        UriOps.getAccountMethods().replaceGlobalNewAccountListener(this);
        List<LocationInfo> list = locations;
        if (list != null && !list.isEmpty()) {
            if (UriOps.isDorleRiaUri(list.get(list.size() - 1).uri) && !AppContext.getLogin().isLoggedIn()) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("clearBackStack", true);
                openLocation(FileEntry.ROOT_URI, null, bundle);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Needs currentFragment to be set; the saved URI becomes the start folder in onCreate.
        bundle.putParcelable("CURRENT_DIRECTORY", currentFragment.getCurrentUri());
    }

    @Override
    @NonNull
    public LongPressMode getLongPressState() {
        if (args.getChooserMode().pickMultiple) {
            return LongPressMode.Selection;
        }
        return LongPressMode.Nothing;
    }

    /**
     * Cuts the entry menu from the shared presenter down to what a picker may do.
     */
    public class MenuHelper extends OptionsMenuPresenter {
        public MenuHelper() {}

        @Override
        public void createMenu(Menu menu, FileEntry entry) {
            super.createMenu(menu, entry);
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                int itemId = item.getItemId();
                // Bookmark and show-in-folder items, edit or delete on special locations, and
                // create-shortcut on entries that cannot be selected keep the state the presenter
                // gave them. Of the rest, versions follows hasVersions, properties is left alone,
                // save copy shows when the entry allows it, and every other item is hidden.
                if (itemId != R.id.add_bookmark && itemId != R.id.delete_bookmark && itemId != R.id.show_in_folder
                        && (itemId != R.id.edit && itemId != R.id.delete || !entry.isSpecialLocation())
                        && (itemId != R.id.create_shortcut || BaseEntry.isSelectable(entry, null))) {
                    // Revert on an upload that is waiting or has a status, and retry on an upload
                    // with a status, are left as the presenter set them.
                    if (itemId == R.id.revert && entry instanceof PendingUploadEntry) {
                        PendingUploadEntry uploadEntry = (PendingUploadEntry) entry;
                        if (uploadEntry._isWaitingForUpload || uploadEntry._status != null) {
                            continue;
                        }
                    }
                    if (itemId != R.id.retry || !(entry instanceof PendingUploadEntry)
                            || ((PendingUploadEntry) entry)._status == null) {
                        if (itemId == R.id.versions) {
                            item.setVisible(VersionsFragment.hasVersions(entry));
                        } else if (itemId != R.id.properties) {
                            if (itemId == R.id.save_copy && entry.canSaveCopy()) {
                                item.setVisible(true);
                            } else {
                                item.setVisible(false);
                            }
                        }
                    }
                }
            }
            // Manage-in-file-manager shows for DorleRia entries only with the extra flag, and for
            // others with a pending offer.
            MenuItem manageItem = menu.findItem(R.id.manage_in_fc);
            if (manageItem != null) {
                manageItem.setVisible(UriOps.isDorleRiaUri(entry.getUri())
                        ? DirectoryChooserFragment.isDriveFcEnabled() : DirectoryChooserFragment.isMonetizationEnabled());
            }
        }

        @Override
        public boolean handleMenuItem(MenuItem item, FileEntry entry) {
            // The current child, set as listener by refreshUi, gets the first chance at the item.
            MenuHandler.Callback menuListener = listener;
            if (menuListener != null ? menuListener.onMenuItemSelected(item, entry) : false) {
                return true;
            }
            int itemId = item.getItemId();
            if (itemId == R.id.manage_in_fc) {
                // A drive entry with an installed file manager that lacks DorleRia support gets an
                // update prompt instead.
                if (UriOps.isDorleRiaUri(entry.getUri()) && DirectoryChooserFragment.hasProviderApp()
                        && !DirectoryChooserFragment.isDorleRiaSupported()) {
                    FileSaver.showUpdatePrompt(DirectoryChooserFragment.this.getActivity(), R.string.update_fc_title,
                            R.string.update_fc_prompt_text_ms_cloud, R.string.button_update, -1);
                    return true;
                }
                // A special location is opened itself; any other entry opens its parent folder,
                // with the entry's URI passed along.
                Uri uri = entry.isSpecialLocation() ? entry.getUri() : entry.getParentUri();
                DirectoryChooserFragment.saveToFile(DirectoryChooserFragment.this, uri, entry.getUri(), 3);
                return true;
            }
            // Save copy opens FileSaver to pick a folder, starting at the logged-in user's drive
            // path. The entry waits in pendingEntry for the result in onActivityResult, and this
            // still returns false after launching.
            if (itemId == R.id.save_copy) {
                Intent intent = new Intent(DirectoryChooserFragment.this.getActivity(), FileSaver.class);
                intent.putExtra("onlyLocalFiles", false);
                intent.putExtra("path", FileIdUtils.fromPath(AppContext.getLogin().getUserId()));
                intent.putExtra("mode", ChooserMode.PickFolder);
                intent.putExtra("title", AppContext.get().getString(R.string.save_as_menu));
                DirectoryChooserFragment fragment = DirectoryChooserFragment.this;
                fragment.pendingEntry = entry;
                try {
                    fragment.startActivityForResult(intent, 1000);
                } catch (ActivityNotFoundException e) {
                    AppHelper.showError(-1);
                }
            }
            return false;
        }
    }

    /**
     * For each boolean method, true means the choice was accepted and the chooser dismisses
     * itself. setPickerActive(false) is sent when a locked vault closes the picker.
     */
    public interface ChooserCallbacks {
        void onCancel();

        boolean onDirectoryChosen(Uri uri);

        boolean onSaveRequested(Uri folderUri, Uri intentUri, @Nullable FileEntry entry, String mimeType, String ext,
                String name);

        boolean onEntriesChosen(FileEntry[] entries);

        void setPickerActive(boolean active);
    }

    /**
     * Delivers a multi-pick of "file" entries once the host activity runs the op. The folder is
     * the first entry's own URI, not its parent.
     */
    @VisibleForTesting(otherwise = 2)
    public static class SaveMultipleOp extends FolderAndEntriesSafOp {
        /**
         * Transient, so a serialized op restored later holds null and execute2 returns without a
         * callback.
         */
        public final transient DirectoryChooserFragment chooser;

        public SaveMultipleOp(FileEntry[] entries, DirectoryChooserFragment fragment) {
            folder.uri = entries[0].getUri();
            this.entries = entries;
            chooser = fragment;
        }

        @Override
        public void execute2(PendingOpActivity activity) {
            DirectoryChooserFragment fragment = chooser;
            if (fragment == null) {
                return;
            }
            if (DirectoryChooserFragment.callbacksOf(fragment).onEntriesChosen(entries)) {
                chooser.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Delivers a save request for a "file" URI once the host activity runs the op; the single
     * entry slot may hold null, as in save-as.
     */
    @VisibleForTesting(otherwise = 2)
    public static class SaveRequestOp extends FolderAndEntriesSafOp {
        public final UriHolder _intentUri = new UriHolder();
        public String _mimeType;
        public String _ext;
        public String _name;
        public final transient DirectoryChooserFragment chooser;

        public SaveRequestOp(Uri folderUri, Uri intentUri, @Nullable FileEntry entry, String mimeType, String ext,
                String name, DirectoryChooserFragment fragment) {
            folder.uri = folderUri;
            _intentUri.uri = intentUri;
            entries = new FileEntry[]{entry};
            _mimeType = mimeType;
            _ext = ext;
            _name = name;
            chooser = fragment;
        }

        @Override
        public void execute2(PendingOpActivity activity) {
            DirectoryChooserFragment fragment = chooser;
            if (fragment != null && DirectoryChooserFragment.callbacksOf(fragment)
                    .onSaveRequested(folder.uri, _intentUri.uri, entries[0], _mimeType, _ext, _name)) {
                chooser.dismissAllowingStateLoss();
            }
        }
    }

    /*
     * PlayerHost members for the chooser. The chooser is a dialog over the browser: it has no
     * music player, tabs, app bar, bottom toolbar, ads, action mode or pull-to-refresh, so those
     * members answer null / false / nothing. Folder taps browse (isPickMode), and selection exists
     * only in the multi-pick modes.
     */

    @Override
    public boolean isAttached() {
        return isAdded();
    }

    @Override
    public boolean isDestroyed() {
        // Counts as destroyed when detached or while the activity is finishing.
        return getActivity() == null || getActivity().isFinishing();
    }

    @Override
    public boolean isInActionMode() {
        return false;
    }

    @Override
    public boolean isLoaded() {
        // Loaded as soon as any child fragment has been added.
        return currentFragment != null;
    }

    @Override
    public MusicPlayerLogic getMusicPlayerLogic() {
        return null;
    }

    @Override
    public void navigateTo(@Nullable Uri dstRestore, @NonNull FileEntry src, @Nullable String dataType,
            @Nullable Bundle extras) {
        // The restore URI becomes the scroll target, and extras go through as openLocation's
        // bundle, so keys such as clearBackStack and highlightWhenScrolledTo take effect.
        openLocation(src.getUri(), dstRestore, extras);
    }

    @Override
    public boolean isNavigating() {
        return false;
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return null;
    }

    @Override
    public TextView getPathLabel() {
        return null;
    }

    @Override
    public CategoryTabs getTabs() {
        return null;
    }

    /** Up is possible while the breadcrumbs hold more than the root. */
    @Override
    public boolean canNavigateUp() {
        return locations != null && locations.size() > 1;
    }

    @Override
    public void reload() {
        // Reloads only the current child's data; the breadcrumbs update when it reports its
        // location again.
        if (currentFragment != null) {
            currentFragment.refreshData();
        }
    }

    @Override
    public void showMessageDialog(String title, @Nullable String msg) {
        // Shown only while attached to an activity.
        if (getActivity() == null) {
            return;
        }
        new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(msg)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public View getEmptyStateView() {
        return null;
    }

    /** The chooser's list keeps its own layout; the count is not mirrored anywhere. */
    @Override
    public void setColumnCount(int count) {
    }

    @Override
    public void onSaveState(Bundle state) {
    }

    @Override
    public boolean isSelectable() {
        return isMultiSelectMode();
    }

    @Override
    public boolean isEntrySelected(@NonNull FileEntry entry) {
        // Selection is keyed by entry URI, so an entry counts as selected only in the fragment on
        // screen.
        return currentFragment != null && currentFragment.selection.selected.containsKey(entry.getUri());
    }

    @Override
    public View getFragmentView() {
        return currentFragment != null ? currentFragment.getView() : null;
    }

    @Override
    public void setProgressVisible(boolean visible) {
        // The progress view lives in the dialog, so nothing happens before onCreateDialog has run.
        View progress = fullscreenDialog != null ? getProgressLayout() : null;
        if (progress != null) {
            progress.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
    }

    @Override
    public Button getPositiveButton() {
        // The confirm view is declared as a TextView, and null is returned when the layout's view
        // is not a Button.
        return confirmButton instanceof Button ? (Button) confirmButton : null;
    }

    @Override
    public Button getNegativeButton() {
        return cancelButton;
    }

    @Override
    public boolean isSearchOpen() {
        // Search counts as open only while its layout is visible.
        return searchLayout != null && searchLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isSearchEnabled() {
        // Search is available only when the inline search layout provided the field.
        return searchEdit != null;
    }

    /** Picking the destination of a move or copy. */
    @Override
    public boolean isPasteMode() {
        return args.getChooserMode() == ChooserMode.Move || args.getChooserMode() == ChooserMode.CopyTo;
    }

    @Override
    public boolean isCopyMode() {
        // Only CopyTo counts as copy; Move is paste mode without copy.
        return args.getChooserMode() == ChooserMode.CopyTo;
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public boolean isTablet() {
        return DialogUtils.isTabletLayout(getContext(), false);
    }

    @Override
    public void clearSelection() {
        if (currentFragment != null) {
            currentFragment.clearSelection();
        }
    }

    /** Positions are not addressed from outside the list in the chooser. */
    @Override
    public void selectPosition(int position) {
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public int getViewModeIndex() {
        // The index is the enum ordinal of the child's view mode, or 0 with no child.
        return currentFragment != null ? currentFragment.viewMode.ordinal() : 0;
    }

    @Override
    public void hideKeyboard() {
        // Hides the keyboard for whichever dialog view holds focus; with no focus, nothing is
        // done.
        View focus = fullscreenDialog != null ? fullscreenDialog.getCurrentFocus() : null;
        if (focus != null) {
            ((InputMethodManager) focus.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** The chooser starts at its own initial folder, never at the browser's browse page. */
    @Override
    public void openBrowse() {
        // Opens the start folder as normalised in onCreate and onCreateView.
        if (args.initialDir != null && args.initialDir.uri != null) {
            openLocation(args.initialDir.uri, null, null);
        }
    }

    @Override
    public void refreshState() {
        // Both refresh hooks rebuild the whole toolbar and confirm state through refreshUi.
        refreshUi();
    }

    @Override
    public void invalidateToolbar() {
        refreshUi();
    }

    @Override
    public boolean isMusicPlayerEnabled() {
        return false;
    }

    @Override
    public void setMoveCount(int count) {
    }

    @Override
    public void setContentFits(boolean fits) {
    }

    @Override
    public boolean isPickMode() {
        // Always true: folder taps browse and file taps go through openEntry.
        return true;
    }

    @Override
    public Button getMoveButton() {
        return null;
    }

    @Override
    public Button getDeleteButton() {
        return null;
    }

    @Override
    public Button getActionButton() {
        // The action button is the confirm button, or null when that view is not a Button.
        return getPositiveButton();
    }

    @Override
    public View getBottomToolbar() {
        return null;
    }

    @Override
    public boolean supportsCloud() {
        // Cloud locations are offered unless the args allow only local files.
        return !args.onlyLocal;
    }

    @Override
    public boolean isCompactMode() {
        return false;
    }

    @Override
    public boolean isAdBackEnabled() {
        return false;
    }

    @Override
    public boolean hasBottomBar() {
        return false;
    }

    /** Sharing is not offered from inside the chooser. */
    @Override
    public boolean handleShare(FileEntry entry) {
        return true;
    }

    @Override
    public int getContentHeight() {
        View view = currentFragment != null ? currentFragment.getView() : null;
        return view != null ? view.getHeight() : 0;
    }

    @Override
    public boolean consumeBack() {
        return false;
    }

    /** View options set in the chooser apply to that folder only. */
    @Override
    public boolean isApplyToDisabled() {
        return true;
    }

    @Override
    public boolean canChangeViewMode() {
        return true;
    }

    @Override
    public boolean isAccountOptionAvailable() {
        return false;
    }

    @Override
    public boolean isAccountOptionEnabled() {
        return false;
    }

    @Override
    public void showRegisterDialog(String title, String message) {
        // A register prompt is shown as a plain message dialog.
        showMessageDialog(title, message);
    }

    /** Ends the selection: in the multi-pick modes confirm then waits for a new selection. */
    @Override
    public void finish() {
        // Only the multi-pick modes track a count; other modes keep their confirm state.
        if (args.getChooserMode().pickMultiple) {
            selectedCount = 0;
            setConfirmEnabled(false);
        }
    }

    /** The chooser shows no interstitials, so there is nothing to count. */
    @Override
    public void onAdShown() {
    }
}
