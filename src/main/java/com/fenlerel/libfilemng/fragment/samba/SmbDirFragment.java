/*
 * Browses the folders and files of one SMB share, using credentials carried in the URI's user info
 * or entered in a login dialog. createLoader pulls the user and password out of the current URI
 * into static fields, opens the folder (with NTLM authentication when credentials exist) and hands
 * the SmbFileProxy to an SmbDirLoader. browseEntry, openEntry and getLocationPath read those same
 * static fields, so every instance works with the credentials set most recently. When the login
 * dialog returns, onInput authenticates again against currentUri, swaps the loader's SmbFileProxy
 * and reloads.
 */
package com.fenlerel.libfilemng.fragment.samba;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;

import androidx.annotation.Nullable;

import app.async.BackgroundTask;
import app.filemng.dialog.SmbLoginDialog;
import app.fileitems.FileEntry;
import app.jcifs.NtlmAuthProxy;
import app.jcifs.SmbFileProxy;
import app.browser.grid.BaseLibraryLoader;
import app.promo.HelpLauncher;
import app.res.strings.StringIds;
import app.resources2.ViewIds;
import app.smb.network.Credentials;
import app.smb.network.SmbDirLoader;
import app.storage.saf.SafHelper;
import app.ui.AppHooks;
import app.ui.dialog2.InputDialog;
import app.util.DialogUtils;

import com.fenlerel.jcifs.smb.SmbException;
import com.fenlerel.libfilemng.entry.SmbFileListEntry;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.base.DirFragment;
import com.fenlerel.office.exceptions.Message;
import com.fenlerel.provider.EntryUriProvider;

import java.util.ArrayList;
import java.util.List;

public class SmbDirFragment extends DirFragment implements InputDialog.Callback {
    public static String smbUser;
    public static String smbPassword;
    public boolean hasCredentials = false;
    public Uri currentUri = Uri.EMPTY;

    @Override
    public BaseLibraryLoader createLoader() {
        Uri uri = getCurrentUri();
        String url = uri.toString();
        if (!url.endsWith("/")) {
            url += "/";
            uri = Uri.parse(url);
        }

        // With no user info the static credentials are reset to empty strings, so values from an
        // earlier folder are not reused.
        Credentials userAndPass = SafHelper.parseCredentials(uri);
        if (userAndPass != null) {
            smbUser = userAndPass.user;
            smbPassword = userAndPass.password;
            hasCredentials = true;
        } else {
            smbUser = "";
            smbPassword = "";
            hasCredentials = false;
        }

        url = SafHelper.withHostAuthority(uri).toString();

        String openingMessage = "Opening: " + url + " / " + uri;
        SmbFileProxy smbFile = null;
        // The authenticated attempt uses the form returned by withHostAuthority. If that attempt
        // is skipped or returns null, the proxy is built from the slash-terminated original URI
        // and currentUri switches to it. If that also throws, the loader still gets a null
        // SmbFileProxy.
        currentUri = Uri.parse(url);
        if (hasCredentials) {
            smbFile = openSmbDir(currentUri, smbUser, smbPassword);
        }
        if (smbFile == null) {
            try {
                smbFile = new SmbFileProxy(uri);
                currentUri = uri;
            } catch (Exception e) {
                Log.e("SambaDirFragment", "Smb exception:" + e);
                e.printStackTrace();
            }
        }

        return new SmbDirLoader(smbFile, this, userAndPass);
    }

    @Override
    public List<LocationInfo> getLocations() {
        return getLocationPath(getCurrentUri());
    }

    /**
     * Builds the breadcrumb list: the host first, then one entry per non-empty path segment, each
     * pointing at the cumulative folder URI with a trailing slash. A URI with no host yields an
     * empty list.
     */
    public static List<LocationInfo> getLocationPath(Uri uri) {
        List<LocationInfo> title = new ArrayList<>();
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme(uri.getScheme());
        String host = uri.getHost();
        if (host == null)
            return title;

        Uri hostUri = uriBuilder.authority(uri.getHost()).build();
        // The host entry always gets user info attached, even when the user is empty. Deeper
        // entries get it only when the user is non-blank.
        title.add(new LocationInfo(host, SafHelper.buildUriWithUserInfo(smbUser, smbPassword, hostUri)));

        int locationLen = hostUri.toString().length();
        uri = SafHelper.withHostAuthority(uri);
        String path = uri.toString();

        path = path.substring(locationLen, path.length());
        if (path.length() > 0) {
            String[] parts = path.split("/");

            for (String it : parts) {
                if (it != null && it.length() > 0) {
                    uriBuilder.appendEncodedPath(it + "/");
                    Uri next = uriBuilder.build();
                    if (smbUser != null && smbPassword != null && !smbUser.trim().equals("")) {
                        next = SafHelper.buildUriWithUserInfo(smbUser, smbPassword, next);
                    }
                    // Segments stay encoded inside the URI but are decoded for the label.
                    title.add(new LocationInfo(Uri.decode(it), next));
                }
            }
        }
        return title;
    }

    @Override
    public String localizeName(final String n) {
        return "Local network";
    }

    @Override
    public void browseEntry(FileEntry fileEntry) {
        // The cast in the file branch assumes every non-directory entry listed here is an
        // SmbFileListEntry.
        if (fileEntry.isDirectory()) {
            Uri newFolderUri = SafHelper.buildUriWithUserInfo(smbUser, smbPassword, fileEntry.getUri());
            openUri(newFolderUri, fileEntry, null);
        } else {
            {
                SmbFileListEntry smbEntry = (SmbFileListEntry) fileEntry;
                smbEntry._user = smbUser;
                smbEntry._pass = smbPassword;
                // The entry receives the current credentials and its _uri is set to null before it
                // is opened through its EntryUriProvider form.
                smbEntry._uri = null;
            }
            Uri newFolderUri = EntryUriProvider.toEntryUri(fileEntry.getUri());
            openUri(newFolderUri, fileEntry, null);
        }
    }

    @Override
    public void openEntry(final FileEntry fileEntry, final Bundle state) {
        // Credentials are copied only once a login has succeeded or was parsed from the URI. The
        // incoming state bundle is not passed on.
        if (hasCredentials) {
            {
                SmbFileListEntry smbEntry = (SmbFileListEntry) fileEntry;
                smbEntry._user = smbUser;
                smbEntry._pass = smbPassword;
                smbEntry._uri = null;
            }
        }
        super.openEntry(fileEntry, null);
    }

    @Override
    public void prepareSingleEntryMenu(final FileEntry entry, final Menu menu) {
        super.prepareSingleEntryMenu(entry, menu);
        setMenuItemState(menu, ViewIds.rename, false);
    }

    @Override
    public BaseLibraryLoader getLoaderController() {
        return (SmbDirLoader) loaderController;
    }

    @Override
    public void createFolder(final String name) throws Exception {
        final Activity activity = getActivity();
        // Runs off the UI thread. The folder is reloaded before existence is checked. Any failure
        // is reported to the user with a message.
        new BackgroundTask(() -> {
            try {
                SmbFileProxy dir = new SmbFileProxy(getCurrentUri().toString(), name);
                dir.mkdir();
                refreshData();
                if (dir.exists() == false) {
                    HelpLauncher.showError(activity, new Message(String.format(getString(StringIds.cannot_create_folder), name), false, true));
                }
            } catch (SmbException e) {
                HelpLauncher.showError(activity, new Message(String.format(getString(StringIds.cannot_create_folder), name) + " " + e.getMessage(), false, true));
            } catch (Throwable e) {
                HelpLauncher.showError(activity, new Message(String.format(getString(StringIds.cannot_create_folder), name) + " " + e.getMessage(), false, true));
            }
        }).start();

    }

    @Override
    public boolean isNameAvailable(@Nullable Uri folder, String name, @Nullable boolean[] outIsCaseRenameWrapper) {
        // Checks only the entries already loaded in the listing, not the server.
        return findUriByName(name) == null;
    }

    @Override
    public void onInput(String username, String password, String[] values) {
        // Login dialog result: authenticates again against currentUri. The loader gets the result
        // even when it is null, then reloads on the UI thread (the base fragment's reload; this
        // class's refreshRunnable asks for the login).
        SmbFileProxy smbFileProxy = openSmbDir(currentUri, username, password);
        ((SmbDirLoader) loaderController).smbFile = smbFileProxy;

        AppHooks.runOnUiThread(super.refreshRunnable);
    }

    /**
     * This field hides the base class's refreshRunnable, so code in this class that names
     * refreshRunnable prompts for a login, while onInput names super's to reload. Nothing happens
     * once the fragment is detached from its activity.
     */
    public final Runnable refreshRunnable = () -> {
        if (getActivity() != null)
            DialogUtils.showDialog(new SmbLoginDialog("", SmbDirFragment.this, getActivity()));
    };

    @Override
    public void onCreateMenu(final Menu menu) {
        super.onCreateMenu(menu);
        Uri rootUri = FileEntry.smbUri.buildUpon().authority(getCurrentUri().getHost()).build();
        {
            if (SafHelper.withHostAuthority(getCurrentUri()).equals(rootUri))
                setMenuItemState(menu, ViewIds.menu_new_folder, false);
            else {
                setMenuItemState(menu, ViewIds.menu_new_folder, true);
            }

            setMenuItemState(menu, ViewIds.menu_refresh, false);
        }
    }

    @Override
    public void onCancel() {

    }

    /**
     * Returns null if building either the NTLM authentication or the proxy throws. On success it
     * records the user and password in the static fields and sets hasCredentials, which later
     * entry opens and breadcrumbs rely on.
     */
    public final SmbFileProxy openSmbDir(Uri uri, String username, String password) {
        NtlmAuthProxy authentication = null;
        try {
            authentication = new NtlmAuthProxy(uri.getHost(), username, password);
        } catch (Exception e) {
            Log.e("SambaDirFragment", "Authentication problem! " + username + ": " + e);
            e.printStackTrace();
        }
        SmbFileProxy smbFile = null;
        if (authentication != null) {
            try {
                smbFile = new SmbFileProxy(uri.toString(), authentication);
                hasCredentials = true;
                smbUser = username;
                smbPassword = password;
            } catch (Exception e) {
                Log.e("SambaDirFragment", "Smb exception:" + e);
                e.printStackTrace();
            }
        }
        return smbFile;
    }
}
