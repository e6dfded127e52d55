/*
 * Browses one folder on an FTP server. onCreate finds the saved server that matches the fragment's
 * uri and stores a copy of that uri, with the server parameters removed, in currentUri, which the
 * loader uses. Breadcrumb building instead starts from getCurrentUri and adds the server
 * parameters back to each entry. Folder creation runs in a BackgroundTask and then posts the
 * shared refresh runnable to the UI thread. Files open through an entry uri, while directories are
 * browsed in place.
 */
package com.fenlerel.libfilemng.fragment.ftp;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;

import androidx.annotation.Nullable;

import app.async.BackgroundTask;
import app.browser.grid.BaseLibraryLoader;
import app.filemng.ftp.FtpDirectoryLoader;
import app.filemng.support.ServerStore;
import app.promo.HelpLauncher;
import app.ui.AppHooks;
import app.fileitems.FileEntry;
import app.res.strings.StringIds;
import app.resources2.ViewIds;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.libfilemng.FtpServer;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.base.BasicDirFragment;
import com.fenlerel.libfilemng.fragment.base.DirFragment;
import com.fenlerel.networking.FtpImpl;
import com.fenlerel.provider.EntryUriProvider;

import java.util.ArrayList;
import java.util.List;

public class FtpDirFragment extends DirFragment {
    /**
     * Set in onCreate; once a server has been found, it holds the uri without server parameters.
     */
    public Uri currentUri;
    public ServerStore serverResolver;
    /**
     * Null when no saved server matches the uri; createFolder then does nothing.
     */
    public FtpServer server;

    public static List<LocationInfo> buildLocationList(final Uri rootUri, FtpServer server) {
        ArrayList<LocationInfo> list = new ArrayList<>();
        Uri.Builder builder = new Uri.Builder().scheme(rootUri.getScheme());
        String authority = rootUri.getHost();

        Uri r = Uri.parse(rootUri.getScheme() + "://" + rootUri.getHost());
        if (server != null) {
            try {
                r = ServerStore.withServerParams(r, server);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // no server: carry the key and hash over from the given uri
            Uri.Builder b = r.buildUpon();
            String key = rootUri.getQueryParameter("msserverkey69");
            b.appendQueryParameter("msserverkey69", key);

            String hash = rootUri.getQueryParameter("msserverhash69");
            boolean check = !TextUtils.isEmpty(hash);
            if (Debug.check(check))
                b.appendQueryParameter("msserverhash69", hash);

            r = b.build();
        }

        builder = r.buildUpon();

        list.add(new LocationInfo(authority, r));

        String path = rootUri.getEncodedPath();

        if (path.length() > 0) {
            String[] folders = path.split("/");

            for (String name : folders) {
                if (name != null && name.length() > 0) {
                    builder.appendEncodedPath(name + "/");
                    Uri folder = builder.build();
                    // The label is decoded for display, while the uri keeps the encoded segment.
                    String t = Uri.decode(name);
                    if (server != null)
                        try {
                            folder = ServerStore.withServerParams(folder, server);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    list.add(new LocationInfo(t, folder));
                }
            }

        }

        return list;
    }

    /**
     * localizes names for Library location
     */
    @Override
    public String localizeName(final String dname)
    {
        return "FTP";
    }

    @Override
    public void createFolder(final String folderName)
        throws Exception
    {
        if (server == null)
            return;

        // Server parameters are removed before the uri reaches the FTP call.
        Uri uri = ServerStore.stripServerParams(getCurrentUri());

        // The server call runs off the UI thread, and createFolderOnServer posts the refresh
        // itself once the call returns.
        BackgroundTask task = new BackgroundTask(() -> createFolderOnServer(uri, folderName));
        task.start();
    }

    @Override
    public void browseEntry(final FileEntry e)
    {
        // Directories are navigated inside this fragment; files are turned into entry uris by
        // EntryUriProvider and opened.
        if (e.isDirectory()) {
            super.browseEntry(e);
        } else {
            Uri uri = EntryUriProvider.toEntryUri(e.getUri());
            openUri(uri, e, null);
        }
    }

    @Override
    public void prepareSingleEntryMenu(final FileEntry e, Menu menu)
    {
        super.prepareSingleEntryMenu(e, menu);
        BasicDirFragment.setMenuItemState(menu, ViewIds.rename, false);
    }

    @Override
    public int getEmptyFolderResId()
    {
        return StringIds.empty_folder;
    }

    @Override
    public List<LocationInfo> getLocations()
    {
        return buildLocationList(getCurrentUri(), server);
    }

    @Override
    public boolean isNameAvailable(@Nullable Uri dirUri, String filename, @Nullable boolean[] isDirectory)
    {
        // A name counts as available when findUriByName finds nothing for it; dirUri and
        // isDirectory are not used.
        return findUriByName(filename) == null;
    }

    @Override
    public BaseLibraryLoader createLoader()
    {
        // Uses the stripped currentUri and the server found in onCreate, so onCreate must have run
        // first.
        return new FtpDirectoryLoader(currentUri, server);
    }

    @Override
    public void onCreateMenu(Menu menu)
    {
        super.onCreateMenu(menu);
        BasicDirFragment.setMenuItemState(menu, ViewIds.menu_refresh, false);
        updateFileMenuItems(menu, true);
    }

    public void createFolderOnServer(Uri uri, String path) {
        FtpImpl.INST.createFolder(server, uri, path);
        AppHooks.runOnUiThread(refreshRunnable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        serverResolver = ServerStore.instance;
        currentUri = getCurrentUri();
        // find out if it is mapped to us
        try {
            // If the lookup throws, an invalid-path message showing the uri is displayed and
            // server stays null.
            server = (FtpServer) serverResolver.findServerFromUri(currentUri);
        } catch (Exception e) {
            HelpLauncher.showMessage(getActivity(), getString(StringIds.box_net_err_invalid_path) + " : " + currentUri);
        }

        if (server != null) {
            String key = server.host;
            currentUri = ServerStore.stripServerParams(currentUri);
        }
    }

    @Override
    public void onDestroy()
    {
        String path = currentUri.getPath();
        // The FTP client is closed only when leaving a server root, meaning an empty path or a
        // one-character path such as "/".
        if (TextUtils.isEmpty(path) || path.length() == 1)
            FtpImpl.INST.closeFtpClient(currentUri);
        super.onDestroy();
    }

}
