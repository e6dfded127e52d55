/*
 * Drives the file browser's navigation drawer, handling entry clicks with EntryActionHandler and
 * login URIs with LoginUriHandler. Once remote config delivers its callback, it rebuilds the
 * entries and redraws the current MelveTorFragment's list, if that fragment is showing.
 */
package app.core;

import androidx.fragment.app.Fragment;

import com.fenlerel.files.FcFileBrowserWithDrawer;
import com.fenlerel.files.home.MelveTorFragment;

import app.filebrowser.navdrawer.DrawerNavigator;
import app.filebrowser.navdrawer.LoginUriHandler;
import app.tagmanager.RemoteConfig;

public class BrowserDrawerController extends DrawerNavigator {

    public boolean loaded;
    /** The file browser's drawer offers the vendor's other apps. */
    public boolean showPromos = true;

    public BrowserDrawerController(FcFileBrowserWithDrawer activity) {
        super(activity, new EntryActionHandler(), new LoginUriHandler());

        // `loaded` stays false until this callback runs. The callback also refreshes the entries,
        // so the drawer is rebuilt once the config is available.
        RemoteConfig.postSafely(() -> {
            loaded = true;
            refreshEntries();
        }, activity);
    }

    @Override
    public void refreshEntries() {
        super.refreshEntries();
        // The cast is guarded because `activity` comes from the superclass and may be of another
        // type.
        if(activity instanceof FcFileBrowserWithDrawer) {
            Fragment current = ((FcFileBrowserWithDrawer)activity).getCurrentFragment();
            if(current instanceof MelveTorFragment) {
               ((MelveTorFragment) current).adapter.notifyDataSetChanged();
            }
        }
    }
}
