/*
 * The navigation drawer header entry showing the user and license state, with a layout supplied by
 * the login component. Each bind looks up the header views, stores them in fields, sets their
 * alpha from DrawerController.sLocked and then calls updateLicenseInfo. updateLicenseInfo reads
 * those fields, so it must only run after a bind.
 */
package com.fenlerel.libfilemng.entry;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import app.inapp.googleplay.LicenseManager;
import app.config2.AdSettings2;
import app.resources2.ViewIds;
import app.filebrowser.navdrawer.DrawerController;
import app.browser.grid.EntryViewHolder;
import app.ui.AppContext;
import app.fileitems.FileEntry;

public class ConnectLoginNavEntry extends NoIntentEntry {

    /**
     * Refreshed from the holder's item view on every bind, so these refer to the most recently
     * bound holder.
     */
    public View licenseInfo;
    public View userName;
    public View userEmail;
    public View signIn;

    public ConnectLoginNavEntry(String label, int iconId) {
        super(label, iconId);
        _layoutResId = AppContext.getILogin().getNavHeaderLayout();
    }

    @Override
    public void bindViewHolder(EntryViewHolder h) {
        h.itemView.invalidate();

        licenseInfo = h.itemView.findViewById(ViewIds.drawer_header_license_info);
        userName = h.itemView.findViewById(ViewIds.drawer_header_text);
        userEmail = h.itemView.findViewById(ViewIds.drawer_sub_header_text);
        signIn = h.itemView.findViewById(ViewIds.drawer_header_sign_in);

        // While the drawer header is hidden the views are made fully transparent rather than
        // removed, so the layout keeps its size.
        // The header is hidden while the two-pane drawer is collapsed (DrawerController.sLocked).
        if(DrawerController.sLocked) {
            licenseInfo.setAlpha(0);
            userName.setAlpha(0);
            userEmail.setAlpha(0);
            signIn.setAlpha(0);
        } else {
            licenseInfo.setAlpha(1);
            userName.setAlpha(1);
            userEmail.setAlpha(1);
            signIn.setAlpha(1);
        }

        updateLicenseInfo();
    }

    @Override
    public Uri getUri() {
        return FileEntry.CONNECT_LOGIN_URI;
    }

    public final void updateLicenseInfo() {
        // License text is set only when the license is valid or the app is ad-free; otherwise the
        // view's visibility and text are left unchanged. The license view must be a TextView for
        // the cast below.
        if (LicenseManager.peekInstance().isLicenseValid()
            || AdSettings2.isAdFree()) {

            licenseInfo.setVisibility(View.VISIBLE);
            String licInfo;
            licInfo = LicenseManager.peekInstance().getPaymentsProvider().getLicenseInfoText();
            ((TextView) licenseInfo).setText(licInfo);
        }
    }
}
