/*
 * A non-selectable drawer header whose layout depends on whether login is enabled. When binding,
 * it also shows the payments provider's summary in a text view, but only when login is enabled and
 * either the license is valid or a promo is active.
 */
package com.fenlerel.libfilemng.entry;

import android.view.View;
import android.widget.TextView;

import app.browser.grid.EntryViewHolder;
import app.config2.AdSettings2;
import app.inapp.googleplay.LicenseManager;
import app.resources2.LayoutRes;
import app.resources2.ViewIds;

public class DrawerTopHeaderEntry extends NoIntentEntry {
    public DrawerTopHeaderEntry(String displayName) {
        super(displayName, 0);

        if (!AdSettings2.isLoginEnabled()) {
            _layoutResId = LayoutRes.drawer_top_header_item2_no_login;
        } else {
            _layoutResId = LayoutRes.drawer_top_header_item2;
        }
    }

    @Override
    public void bindViewHolder(final EntryViewHolder holder) {
        super.bindViewHolder(holder);

        LicenseManager licenseManager = LicenseManager.peekInstance();
        // When this condition fails, the text view keeps whatever visibility the layout or an
        // earlier bind gave it.
        if ((licenseManager.isLicenseValid() || AdSettings2.isPromoActive()) && AdSettings2.isLoginEnabled()) {
            final TextView textView = (TextView) holder.itemView.findViewById(ViewIds.no_login_drawer_header_license_info);
            textView.setVisibility(View.VISIBLE);
            textView.setText(LicenseManager.peekInstance().getPaymentsProvider().getSummary());
        }
    }

    @Override
    public boolean isSelectable() {
        return false;
    }
}
