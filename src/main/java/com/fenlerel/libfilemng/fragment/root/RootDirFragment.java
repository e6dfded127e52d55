/*
 * Shows the root list of locations, loaded by a RootDirLoader configured from RootFragmentArgs.
 * onCreate reads those args from the fragment arguments before calling super.onCreate, and
 * browseEntry, createLoader and isNavigateToVisible dereference args without null checks. Browsing
 * an entry may first demand login for cloud URIs. It then runs a RootConvertOp, which checks SAF
 * read status before asking the container to open the folder. A long press on an account entry
 * offers deletion through a warning dialog.
 */
package com.fenlerel.libfilemng.fragment.root;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import app.browser.grid.BaseLibraryLoader;
import app.fileitems.FileEntry;
import app.login.LoginPrefs;
import app.navigation.PlayerHost;
import app.resources2.PendingOpActivity;
import app.resources2.StringResources;
import app.resources2.UriOps;
import app.root.actions.AccountDeleteListener;
import app.storage.saf.SafHelper;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.ui.common.DeviceUtils;
import app.util.AppUtils;
import app.util.DialogUtils;

import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.base.DirFragment;
import com.fenlerel.libfilemng.fragment.base.DirSort;
import com.fenlerel.libfilemng.fragment.chooser.ChooserMode;
import com.fenlerel.libfilemng.fragment.chooser.DirectoryChooserFragment;
import com.fenlerel.libfilemng.safpermrequest.FolderAndEntriesSafOp;
import com.fenlerel.libfilemng.safpermrequest.SafStatus;
import com.fenlerel.util.sdenv.SdEnvironmentPoll;

import java.util.ArrayList;
import java.util.List;

public class RootDirFragment extends DirFragment
{
    public RootFragmentArgs args;

    public static List<LocationInfo> rootLocations()
    {
        // Holds one entry at FileEntry.rootUri under the localized root title.
        ArrayList<LocationInfo> locations = new ArrayList<>(1);
        locations.add(new LocationInfo(AppContext.get().getString(StringResources.root_fragment_title),
                FileEntry.rootUri));
        return locations;
    }

    /**
     * Intentionally empty: no folders are created at the root.
     */
    @Override
    public void createFolder(String name) throws Exception
    {
    }

    @Override
    public void browseEntry(FileEntry fe)
    {
        final Uri folderUri = fe.getUri();
        if (UriOps.isDorleRiaUri(folderUri))
        {
            if (!AppContext.getLogin().isLoggedIn())
            {
                // The login request code is 6 in SaveAs chooser mode and 3 otherwise, and the
                // folder is not opened in this call.
                int requestCode = ChooserMode.SaveAs == args.getChooserMode() ? 6 : 3;
                AppContext.getLogin().showLogin(false, LoginPrefs.isLoginMandatory(),
                        "open_ms_cloud_on_login_key_directory_chooser", requestCode, false);
                return;
            }
        }

        boolean acceptFolder = args.checkSaveOutsideDrive;
        // The URI is registered with DirectoryChooserFragment before the open operation starts.
        DirectoryChooserFragment.acceptUri(folderUri);

        // The hosting activity is cast to PendingOpActivity and must be one; the container
        // receives the open request.
        new RootConvertOp(folderUri, container, fe.getExtras()).
                start((PendingOpActivity)getActivity());
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    public static class RootConvertOp extends FolderAndEntriesSafOp
    {
        /**
         * Both fields are transient, so Java serialization skips them; execute2 therefore
         * tolerates a null listener.
         */
        public final transient PlayerHost listener;
        public final transient Bundle extras;

        public RootConvertOp(Uri folderUri,
                             PlayerHost listener,
                             Bundle extras)
        {
            this.folder.uri = folderUri;
            this.listener = listener;
            this.extras = extras;
        }

        @Override
        public SafStatus checkSafStatus(Activity activity)
        {
            // Only read access to the folder is checked before execute2 runs.
            return SafHelper.checkReadSafStatus(folder.uri);
        }

        @Override
        public void execute2(PendingOpActivity activity)
        {
            if (listener != null)
                listener.openLocation(folder.uri, null, extras);
        }
    }

    /**
     * Left empty, so single-entry menus get no root-specific changes.
     */
    @Override
    public void prepareSingleEntryMenu(FileEntry fileEntry, Menu menu)
    {
    }

    @Override
    public boolean onEntryLongClick(@NonNull FileEntry fileEntry, @NonNull View v)
    {
        final Uri uri = fileEntry.getUri();
        // Only entries with the "account" scheme can be deleted, and the dorleria account is
        // excluded. The uri must have a scheme, since getScheme() is dereferenced.
        if (!uri.getScheme().equals("account"))
            return false;

        if ("dorleria".equals(uri.getAuthority()))
            return false;

        Activity act = getActivity();
        // A missing or finishing activity cannot host the dialog, so the long press is not
        // consumed.
        if (act == null || act.isFinishing())
            return false;

        // AccountDeleteListener receives this fragment and the account URI and acts when the
        // warning is confirmed.
        DialogUtils.show(SafHelper.createWarningDialog(
                getActivity(),
                StringResources.delete_account_confirmation,
                getString(StringResources.delete_account_message_format, getString(StringResources.app_name)),
                new AccountDeleteListener(this, uri)));

        // Returning true consumes the long click.
        return true;
    }

    @Override
    public List<LocationInfo> getLocations()
    {
        return rootLocations();
    }

    @Override
    public BaseLibraryLoader createLoader()
    {
        // Arguments are positional; the fifth, false, is fixed here and the rest come from args.
        return new RootDirLoader(this, args.onlyLocal, args.includeMyDocuments, args.myDocuments.uri, false,
                args.includeAddCloud, args.useSdCards);
    }

    @Override
    public boolean handleKeyDown(int keyCode, KeyEvent event)
    {
        // Both paths return false, so no key press is consumed here.
        if (keyCode == KeyEvent.KEYCODE_SPACE && !event.isCtrlPressed())
        {
            return false;
        }

        return false;
    }

    @Override
    public boolean isNavigateToVisible()
    {
        return args.showLinkArrows;
    }

    public void onSdEnvironmentChanged(List locationInfoList)
    {
        // The list argument is ignored; any SD change simply reloads the root on the UI thread.
        AppHooks.runOnUiThread(refreshRunnable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // without usable arguments start at the root
        try
        {
            // The value read is discarded; the call only probes whether arguments can be read, and
            // any Throwable replaces them with a bundle holding only the root folder URI.
            getArgs().getBoolean("key");
        }
        catch (Throwable e)
        {
            Bundle bundle = new Bundle();
            bundle.putParcelable("folder_uri", FileEntry.rootUri);
            setArguments(bundle);
        }

        // Root entries are always unsorted and not reversed, overwriting whatever the caller
        // passed.
        getArgs().putSerializable("fileSort", DirSort.Nothing);
        getArgs().putBoolean("fileSortReverse", false);

        args = (RootFragmentArgs)AppUtils.getSerializableArg(getArgs(), "root-fragment-args");
        // The main screen opens the root without chooser arguments: every location, SD cards included
        if (args == null) {
            args = new RootFragmentArgs();
            args.useSdCards = true;
        }

        // args must be set before this call, and the replacement bundle above must already be
        // installed.
        super.onCreate(savedInstanceState);

        if (DeviceUtils.isChromebook())
            SdEnvironmentPoll.instance.addListener(this, this::onSdEnvironmentChanged);
    }
}
