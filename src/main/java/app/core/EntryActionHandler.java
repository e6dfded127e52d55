package app.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.files.FcFileBrowserWithDrawer;
import com.fenlerel.libfilemng.entry.BookmarksEntry;
import com.fenlerel.libfilemng.entry.SpecialEntry;
import com.fenlerel.libfilemng.entry.VCastEntry;
import com.fenlerel.libfilemng.fragment.registration2.FeaturesCheck;
import com.fenlerel.office.DialogsFullScreenActivity;
import com.fenlerel.office.ui.BottomOfferOtherActivity;

import app.fileitems.FileEntry;
import app.filebrowser.navdrawer.DrawerNavigator;
import app.filebrowser.navdrawer.OpenHandler;
import app.inapp.googleplay.IntentUtils;
import app.ui.AppContext;

public class EntryActionHandler implements OpenHandler {
    @Override
    public boolean handle(DrawerNavigator nav, boolean connectionFailed, FileEntry entry, View view) {
        FcFileBrowserWithDrawer activity = (FcFileBrowserWithDrawer) nav.activity;
        if (entry instanceof BookmarksEntry) {
            // A failed premium check returns true and a passed one returns false, so bookmarks are
            // reported as handled only when the check fails.
            if (!FeaturesCheck.checkAndShowPremium(activity, FeaturesCheck.BOOKMARKS)) {
                return true;
            }
            return false;
        } else if (entry instanceof VCastEntry) {
            activity.startActivity(new Intent("com.vcast.mediamanager.ACTION_FILES"));
            return true;
        } else if (entry instanceof SpecialEntry) {
            String location = entry.getLocation();
            Uri uri = entry.getUri();
            if (location.startsWith("offer_app://")) {
                String packageName = location.substring("offer_app://".length());
                try {
                    BottomOfferOtherActivity.start(Integer.valueOf(packageName), activity);
                } catch (Throwable th) {
                }
                return true;
            } else if ("enter_subscription_key".equals(uri.getScheme())) {
                Intent intent = new Intent(AppContext.get(), DialogsFullScreenActivity.class);
                intent.putExtra("dialog_to_open", "subscription_key_fragment");
                IntentUtils.startActivitySafely(nav.activity, intent);
                // The drawer is closed here after the dialog is launched. The other branches leave
                // it as it is.
                nav.drawerHolder.closeDrawer();
                return true;
            } else if (!"kddi_user_exchange".equals(uri.getScheme())) {
                return false;
            } else {
                String path = uri.getPath();
                if (path != null && path.endsWith("mail")) {
                    IntentUtils.launchMailContact(nav.activity);
                    return true;
                } else if (path == null || !path.endsWith("ueurl")) {
                    return false;
                } else {
                    // When neither version check passes, nothing is launched, yet the entry is
                    // still reported as handled.
                    if (VersionCompatibilityUtils.isKddiPro() || VersionCompatibilityUtils.isKddiPremium()) {
                        try {
                            // Optional vendor library, looked up at runtime
                            Class.forName("jp.upswell.upswausp.UPSWMethods").getMethod("launchUEUrl", new Class[]{Activity.class}).invoke(null, new Object[]{nav.activity});
                        } catch (Throwable t) {
                            // A missing class or method, or an exception the method throws, is
                            // only logged.
                            Debug.logThrowableWith(t, "UPSWMethods.launchUEUrl not found");
                        }
                    }
                    return true;
                }
            }
        } else {
            return false;
        }
    }
}
