/*
 * Lists SMB servers: servers the user has added plus servers found by scanning the local network,
 * and lets the user add, edit or log in to them. An SmbServerLoader supplies the entries. The scan
 * menu item starts one ServerProbeTask per local address, run in the background by
 * ServerSearchTask. onResultLoaded copies the loader's loading flag into scanning and invalidates
 * the menu. onPrepareExtraMenu then swaps the scan and stop items and spins the stop icon while
 * scanning. Opening a server either browses it directly or first asks for a login, remembering the
 * server in pendingServerUri until onInput builds a URI with the credentials.
 */
package com.fenlerel.libfilemng.fragment.samba;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.async.BackgroundTask;
import app.browser.grid.BaseLibraryLoader;
import app.browser.grid.DirLoadResult;
import app.filemng.dialog.SmbLoginDialog;
import app.fileitems.FileEntry;
import app.jcifs.SmbFileProxy;
import app.navigation.DirectoryView;
import app.resources2.BrowserMenuController;
import app.res.strings.StringIds;
import app.resources2.ViewIds;
import app.smb.network.ServerSearchTask;
import app.smb.network.SmbServerLoader;
import app.storage.saf.SafHelper;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.ui.dialog2.InputDialog;
import app.util.DialogUtils;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.libfilemng.NetworkServer;
import com.fenlerel.libfilemng.entry.SmbServerListEntry;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.base.DirFragment;
import com.fenlerel.libfilemng.fragment.base.DirViewMode;
import com.fenlerel.libfilemng.fragment.chooser.DirectoryChooserFragment;
import com.fenlerel.libfilemng.fragment.dialog.SmbServerDialog;
import com.fenlerel.networking.SmbImpl;

import java.util.ArrayList;
import java.util.List;

public class SmbServerFragment extends DirFragment implements InputDialog.Callback {
    @Override
    public BaseLibraryLoader createLoader() {
        return new SmbServerLoader();
    }

    @Override
    public BaseLibraryLoader getLoaderController() {
        return ((SmbServerLoader) loaderController);
    }

    @Override
    public void onResultLoaded(@Nullable DirLoadResult result) {
        if (result != null) {
            // Result parameters are adjusted before super.onResultLoaded consumes them: the target
            // is the current URI, and flagF and flagE are cleared.
            result.params.targetUri = getCurrentUri();
            result.params.flagF = false;
            result.params.flagE = false;
        }
        super.onResultLoaded(result);

        if (result == null)
            return;

        SmbServerLoader smb = (SmbServerLoader) loaderController;

        // The menu is rebuilt only when the loader's loading flag has changed since the last
        // result.
        if (smb.loading != scanning) {
            scanning = smb.loading;
            invalidateMenu(scanning);
        }
    }

    @Override
    public List<LocationInfo> getLocations() {
        return createRootLocations();
    }

    /**
     * Mirrors SmbServerLoader.loading for menu purposes. It is set directly when a scan starts and
     * otherwise changes only in onResultLoaded.
     */
    public boolean scanning;
    /**
     * Spins the stop-scan icon. It is kept across onStop so onResume can restart it.
     */
    public ObjectAnimator scanAnimator;

    @Override
    public boolean onMenuItemClicked(MenuItem item) {
        final SmbServerLoader smb;

        int id = item.getItemId();
        if (id == ViewIds.menu_lan_add) {
            SmbServerDialog.newInstance(null).showFromFragment(this);
        } else if (id == ViewIds.menu_lan_scan) {
            smb = (SmbServerLoader) loaderController;

            // A scan is started only while the loader reports it is not loading.
            if (Debug.check(smb.loading == false)) {
                // start scan and invalidate the option menu in order to reflect the scanning in the menu view
                synchronized (smb) {
                    // The host list and noNetwork are set together under the loader's lock. With
                    // no local addresses, loading still starts but no probes are created.
                    smb.noNetwork = (smb.hosts = SmbImpl.getLocalAddresses()).length == 0;
                    smb.startLoading();
                    if (!smb.noNetwork) {
                        ArrayList<SmbServerLoader.ServerProbeTask> scanners = new ArrayList<>();
                        if (!smb.loading) {
                            smb.loading = true;
                            // Servers from any earlier scan are discarded before new probes run,
                            // one per local address.
                            SmbServerLoader.knownServers.clear();
                            for (String address : smb.hosts) {
                                scanners.add(smb.new ServerProbeTask(address));
                            }
                            new BackgroundTask(new ServerSearchTask(smb, scanners)).start();
                        }
                    }
                }

                // scanning becomes true even when no network was found. A later onResultLoaded
                // resets it from the loader's loading flag.
                scanning = true;
                invalidateMenu(scanning);
            }
        } else if (id == ViewIds.menu_lan_scan_stop){
            smb = (SmbServerLoader) loaderController;

            // Stopping clears loading, posts a refresh to the main handler and forces a fresh
            // load. It leaves scanning as is; the next loaded result brings the menu back in line.
            if (Debug.check(smb.loading == true)) {
                // stop scan and reload the server list
                smb.stopLoading();
                smb.loading = false;
                AppContext.handler.post(() -> smb.refresh());
                smb.forceLoad();
                smb.startLoading();
            }
        } else {
            return super.onMenuItemClicked(item);
        }

        return true;
    }

    @Override
    public boolean onMenuItemSelected(final MenuItem item, final FileEntry entry) {
        int id = item.getItemId();
        if (id == ViewIds.edit || id == ViewIds.add_server) {
            // Edit and Add both open the server dialog prefilled with the entry's server.
            SmbServerDialog.newInstance(((SmbServerListEntry) entry)._server).showFromFragment(this);
            return true;
        }
        return super.onMenuItemSelected(item, entry);
    }

    @Override
    public void prepareSingleEntryMenu(final FileEntry entry, final Menu menu) {
        super.prepareSingleEntryMenu(entry, menu);
        setMenuItemState(menu, ViewIds.copy, false);
        SmbServerListEntry serverEntry = (SmbServerListEntry) entry;
        // Edit is offered only for servers the user added, Add only for servers found by the scan.
        setMenuItemState(menu, ViewIds.edit, serverEntry._isAdded);
        setMenuItemState(menu, ViewIds.add_server, !serverEntry._isAdded);
        setMenuItemState(menu, ViewIds.compress, false);
    }

    @Override
    public void prepareMultiSelectionMenu(final Menu menu) {
        super.prepareMultiSelectionMenu(menu);
        setMenuItemState(menu, ViewIds.edit, false);
        setMenuItemState(menu, ViewIds.compress, false);
        setMenuItemState(menu, ViewIds.add_server, false);
        setMenuItemState(menu, ViewIds.move, false);
    }

    public void onEntriesChanged(FileEntry[] src) {
        for (final FileEntry entry : src) {
            // Each entry is refreshed and the selection cleared before the base class's
            // refreshRunnable runs on the UI thread.
            entry.refresh();
        }

        clearSelection();

        AppHooks.runOnUiThread(refreshRunnable);
    }

    @Override
    public void createFolder(final String name) throws Exception {
        // nop
    }

    @Override
    public boolean isNameAvailable(@Nullable Uri firstDestUri, String name, @Nullable boolean[] outIsCaseRenameWrapper) {
        // Starts as false, so any exception while checking on the server reports the name as
        // unavailable.
        boolean result = false;
        try {
            SmbFileProxy smbFile1 = new SmbFileProxy(getCurrentUri().toString(), name);
            boolean exists = smbFile1.exists();
            result = !exists;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Set by browseEntry before the login dialog is shown and read by onInput to build the
     * authenticated URI.
     */
    public Uri pendingServerUri = Uri.EMPTY;

    @Override
    public void onInput(String username, String password, String[] values) {
        Uri uri =  SafHelper.buildUriWithUserInfo(username, password, pendingServerUri);
        openUri(uri, null, null);
    }

    public static List<LocationInfo> createRootLocations() {
        List<LocationInfo> title = new ArrayList<>(1);
        // One breadcrumb for the whole server list, pointing at the SMB root URI.
        title.add(new LocationInfo(AppContext.get().getString(StringIds.local_network), FileEntry.smbUri));
        return title;
    }

    @Override
    public int getEmptyFolderResId() {
        return StringIds.local_network_empty_message;
    }

    public boolean showsFab() {
        return false;
    }

    @Override
    public boolean isSearchAllowed() {
        return false;
    }

    @Override
    public boolean isDragEnabled() {
        return false;
    }

    @Override
    public void browseEntry(FileEntry fileEntry) {
        SmbServerListEntry serverEntry = (SmbServerListEntry) fileEntry;
        NetworkServer server = serverEntry._server;
        // Added servers and guest servers are browsed directly. Any other server needs a login
        // first.
        if (serverEntry._isAdded || server.guest) {
            super.browseEntry(fileEntry);
        } else {
            pendingServerUri = fileEntry.getUri();
            DialogUtils.showDialog(new SmbLoginDialog("", this, getActivity()));
        }
    }

    @Override
    public void onCreateMenu(final Menu menu) {
        super.onCreateMenu(menu);

        setMenuItemState(menu, ViewIds.menu_new_folder, false);
        setMenuItemState(menu, ViewIds.menu_sort, false);
        setMenuItemState(menu, ViewIds.menu_filter, false);
        setMenuItemState(menu, ViewIds.menu_overflow, false);
        setMenuItemState(menu, ViewIds.open_as, false);
        setMenuItemState(menu, ViewIds.properties, false);
        setMenuItemState(menu, ViewIds.open_with, false);
        setMenuItemState(menu, ViewIds.share, false);
        setMenuItemState(menu, ViewIds.compress, false);
        setMenuItemState(menu, ViewIds.rename, false);

        // Outside move mode, Paste is hidden, Add server is shown and the scan items are set. In
        // move mode, Copy and Cut are hidden.
        if (!isMoveMode()) {
            setMenuItemState(menu, ViewIds.menu_paste, false);
            setMenuItemState(menu, ViewIds.menu_lan_add, true);

            onPrepareExtraMenu(menu);
        } else {
            setMenuItemState(menu, ViewIds.menu_copy, false);
            setMenuItemState(menu, ViewIds.menu_cut, false);
        }
    }

    @Override
    public void attach(DirectoryView view) {
        // Only stores the view. invalidateMenu uses it to choose how the menu is refreshed.
        this.browserCallbacks = view;
    }

    public final void invalidateMenu(boolean show) {
        if (browserCallbacks == null) {
            // without a directory view, a hosting chooser refreshes its own menu
            final Fragment fragment = getParentFragment();
            if (fragment instanceof DirectoryChooserFragment) {
                ((DirectoryChooserFragment) fragment).refreshUi();
            }
        } else {
            // This cast assumes the attached DirectoryView is a BrowserMenuController.
            BrowserMenuController controller = (BrowserMenuController) browserCallbacks;
            controller.activity.supportInvalidateOptionsMenu();
        }
    }

    @Override
    public void onPrepareExtraMenu(Menu menu) {
        {
            // Scan is shown while idle. Stop is shown only while scanning.
            setMenuItemState(menu, ViewIds.menu_lan_scan, !scanning);
        }

        boolean show = scanning;
        MenuItem item = menu.findItem(ViewIds.menu_lan_scan_stop);
        if (item != null) {
            item.setVisible(show);

            Drawable drawable = item.getIcon();
            if (drawable instanceof RotateDrawable) {
                if (show) {
                    if (scanAnimator != null) {
                        // Any running animator is ended first so that only one spins the icon.
                        scanAnimator.end();
                    }

                    // Runs the RotateDrawable level through its full range, 0 to 10000, once every
                    // 2000 ms, repeating until the scan stops.
                    scanAnimator = ObjectAnimator.ofInt(drawable, "level", 0, 10000);
                    scanAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                    scanAnimator.setDuration(2000);
                    scanAnimator.start();
                } else if (scanAnimator != null) {
                    scanAnimator.end();
                    scanAnimator = null;
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle args = getArgs();
        // Hosts can pass SHOW_ADD_DIALOG to open the add-server dialog as soon as the fragment
        // attaches.
        if (args.getBoolean("SHOW_ADD_DIALOG", false)) {
            SmbServerDialog.newInstance(null).showFromFragment(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // List mode is assigned before super.onCreate runs.
        viewMode = DirViewMode.List;

        super.onCreate(savedInstanceState);

        // Discovered servers are cleared only on a fresh start. A recreation with saved state
        // keeps them.
        if (savedInstanceState == null) {
            SmbServerLoader.knownServers.clear();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Sets the jcifs connection timeout, in milliseconds, for the whole process.
        System.setProperty("jcifs.smb.client.connTimeout", String.valueOf(5000));
    }

    @Override
    public void onResume() {
        // Restarts the spinner that onStop ended, if a scan animation was active.
        if (scanAnimator != null && !scanAnimator.isStarted()) {
            scanAnimator.start();
        }

        super.onResume();
    }

    @Override
    public void onStop() {
        if (scanAnimator != null) {
            scanAnimator.end();
        }

        super.onStop();
    }

    @Override
    public void onCancel() {

    }
}
