/*
 * Base class for fragments that show a folder, holding the logic shared by every directory view.
 * On attach it finds its host, which is the nearest parent fragment or else the activity
 * implementing DirFragmentHost, and keeps it in fileContainer. When the fragment starts while its
 * menu is visible, it pushes its path labels to that host. Start, stop and menu-visibility changes
 * all end in updateOptionsMenu, which subclasses override. The static createShortcut builds and
 * broadcasts a home-screen shortcut for an entry, then sends an analytics event that names the
 * storage the entry came from.
 */
package com.fenlerel.libfilemng.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.fenlerel.android.TrackingApplication;
import com.fenlerel.android.ui.DebugAssert;
import com.fenlerel.libfilemng.FileShortcutLauncherActvitiy;
import com.fenlerel.libfilemng.ResourceIds;
import app.resources2.UriOps;
import com.fenlerel.libfilemng.entry.BaseEntry;
import app.analytics.AnalyticsEvent;
import com.fenlerel.office.analytics.AnalyticsEvents;
import app.fileitems.FileEntry;
import com.fenlerel.office.jalbeVex.AccountType;
import app.inapp.googleplay.IntentUtils;
import com.fenlerel.util.ActivityUtils;
import storage.StorageUtils;

import java.io.File;
import java.util.List;

public abstract class BasicDirFragment extends Fragment implements KeyHandler
{

    /**
     * Returns the nearest parent fragment implementing DirFragmentHost,
     * or the activity if no parent fragment does.
     */
    private static DirFragmentHost findContainer(Fragment fragment) {
        try {
            // Walks up the parent chain one level per pass. A host that is not a DirFragmentHost
            // surfaces as a ClassCastException, which is rethrown as an IllegalStateException.
            for (Fragment frag = fragment;;) {
                frag = frag.getParentFragment();
                if (frag == null) {
                    return (DirFragmentHost) fragment.getActivity();
                }
                if (frag instanceof DirFragmentHost) {
                    return (DirFragmentHost) frag;
                }
            }
        } catch (ClassCastException e) {
            throw new IllegalStateException("FileMngContainer instance required", e);
        }
    }

    /**
     * A missing menu id is ignored. The enabled state is applied only when the item is made
     * visible, so a hidden item keeps whatever enabled state it had.
     */
    public static void setMenuItemState(Menu menu, int id, boolean visible, boolean enabled) {
        MenuItem item = menu.findItem(id);
        if (item != null) {
            item.setVisible(visible);
            if (visible) {
                item.setEnabled(enabled);
            }
        }
    }

    private Uri folderUri;
    protected boolean autoRefresh = true;
    protected DirFragmentHost fileContainer;

    public boolean hasSelection() {
        return false;
    }

    static void createShortcut(FileEntry entry, Uri folderUri, Bitmap bmp) {
        Context appContext = TrackingApplication.get();
        final Uri ulUri = UriOps.normalizeUri(null, entry);
        final Intent  shortcutIntent;

        // Selectable entries (folders and others that BaseEntry accepts) reopen in the file
        // browser and are flagged as a folder or an archive shortcut. Any other entry goes through
        // FileShortcutLauncherActvitiy with its MIME type, extension, parent and own URI. That
        // branch calls folderUri.toString(), so it needs a non-null folder.
        if (BaseEntry.isSelectable(entry, null)) {
            shortcutIntent = new Intent("com.fenlerel.libfilemng.FileBrowserActivity.BROWSE", ulUri);
            shortcutIntent.setComponent(IntentUtils.getFileBrowserComponent());
            if (entry.isDirectory())
                shortcutIntent.putExtra("is-dir-shortcut", true);
            else
                shortcutIntent.putExtra("is-archive-shortcut", true);
        } else {
            shortcutIntent = new Intent(appContext, FileShortcutLauncherActvitiy.class);
            shortcutIntent.setDataAndType(ulUri, entry.getMimeType());
            shortcutIntent.putExtra("ext", entry.getExtension());
            shortcutIntent.putExtra("parent-str-uri", folderUri.toString());
            shortcutIntent.putExtra("entry-string-uri", entry.getUri().toString());
        }
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shortcutIntent.putExtra("is-shortcut", true);
        // The shortcut intent outlives the app process inside the launcher, so it is expected to
        // carry only primitive extras.
        DebugAssert.assertCondition(ActivityUtils.hasOnlyPrimitiveExtras(shortcutIntent));

        Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, entry.getName());
        // A thumbnail passed in is preferred. Otherwise the entry's icon resource is decoded, but
        // only when its id is positive.
        if (bmp != null)
            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bmp);
        else if (DebugAssert.assertCondition(entry.getIcon() > 0))
            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON,
                    BitmapFactory.decodeResource(appContext.getResources(), entry.getIcon()));
        appContext.sendBroadcast(intent);
        Toast.makeText(appContext, ResourceIds.string.create_shortcut_message, Toast.LENGTH_LONG).show();

        String scheme = null;
        String storage;

        AnalyticsEvent e = AnalyticsEvents.createEvent("Create shortcut");

        // Works out a storage label for analytics from the URI scheme. A missing scheme is treated
        // as file.
        Uri srcUri = entry.getUri();
        if (DebugAssert.assertCondition(srcUri != null))
            scheme = srcUri.getScheme();

        if (!DebugAssert.assertCondition(scheme != null))
            scheme = "file";

        // For example, a file whose parent path equals the public Downloads directory is labelled
        // Downloads. A removable path is labelled SD Card, and any other local file is Internal
        // storage.
        if ("file".equals(scheme)) {
            Uri parentUri = UriOps.getParentUri(srcUri);
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            if (parentUri != null &&
                dir != null &&
                parentUri.getPath() != null &&
                parentUri.getPath().equals(dir.getPath())) {

                storage = "Downloads";
            }
            else if (DebugAssert.assertCondition(srcUri != null) &&
                     DebugAssert.assertCondition(srcUri.getPath() != null) &&
                     StorageUtils.isRemovable(srcUri.getPath())) {

                storage = "SD Card";
            }
            else {
                storage = "Internal storage";
            }
        }
        else if ("ftp".equals(scheme))
            storage = "FTP";
        else if ("smb".equals(scheme))
            storage = "Local network";
        else if ("account".equals(scheme)) {
            // The DorleRia account type gets a fixed label, other known types report their
            // authority, and unknown ones get a generic label.
            AccountType t = AccountType.fromUri(srcUri);
            if (AccountType.DorleRia == t)
                storage = "OfficeSuite Drive";
            else if (t != null)
                storage = t.authority;
            else
                storage = "Other Account";
        }
        else if ("content".equals(scheme)) {
            // Content URIs report their provider authority, with a fallback when the authority is
            // empty.
            storage = srcUri.getAuthority();
            if (TextUtils.isEmpty(storage))
                storage = "Other Content";
        }
        else if ("assets".equals(scheme))
            storage = "Assets";
        else
            storage = "Other storage";

        // Folders log only the storage label, while files also log their extension.
        if (entry.isDirectory()) {
            e.addParam("Folder - Storage", storage);
        } else {
            e.addParam("File - Extension", entry.getExtension());
            e.addParam("File - Storage", storage);
        }

        e.send();
    }

    public boolean isSearchActive() {
        return false;
    }

    /**
     * Default reaction to a changed listing: refresh the menu without forcing it hidden.
     */
    protected void onFilesChanged(ListState listState) {
        updateOptionsMenu(false);
    }

    public void updateOptionsMenu(boolean forceMiHide) {
    }

    public abstract void reload2();

    public boolean isRefreshing() {
        return false;
    }

    public void onItemClick2(MenuHandler handler) {
    }

    public abstract List<LocationInfo> getPathLabel();

    /**
     * Resolves once and caches the result. It uses the folder_uri argument first and otherwise the
     * last location from getPathLabel. That fallback needs getPathLabel to return at least one
     * element, or indexing throws.
     */
    public final Uri getCurrentUri() {
        if (folderUri != null)
            return folderUri;

        if (getArguments() != null) {
            folderUri = (Uri)getArguments().getParcelable("folder_uri");
        }
        if (folderUri == null) {
            List<LocationInfo> path = getPathLabel();
            folderUri = path.get(path.size() - 1).uri;
        }
        DebugAssert.assertCondition(folderUri != null);
        return folderUri;
    }

    public Uri toUri(String path) {
        throw new UnsupportedOperationException();
    }

    public boolean onKeyDown2(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean handleKey(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the fragment whose menu is visible (the one in front) reports its path to the host.
        // fileContainer was set in onAttach, which runs before onStart.
        if (isMenuVisible()) {
            fileContainer.addFragments(getPathLabel(), this);
        }
        updateOptionsMenu(false);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // The previous visibility is read before the super call changes it. That way the menu is
        // refreshed only on a real change, and only once the fragment is added.
        boolean wasVisible = isMenuVisible();
        super.setMenuVisibility(menuVisible);

        if (!isAdded() || menuVisible == wasVisible)
            return;

        updateOptionsMenu(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isMenuVisible()) {
            // Passing true asks subclasses to force their menu items hidden while stopped.
            updateOptionsMenu(true);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.fileContainer = findContainer(this);
    }

}
