/*
 * Defines a premium promo list entry that uses one item layout for list, grid and grid-directory
 * modes, and that attaches and sizes its card layout each time it is bound.
 */
package com.fenlerel.files.GoPremium;

import android.view.View;

import app.browser.grid.EntryViewHolder;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.entry.GoPremiumSubheader;

public class GoPremiumCard extends GoPremiumSubheader {
    public GoPremiumCard(String title, int resourceId) {
        super(title, resourceId);

        _layoutResId = R.layout.fb_go_premium_item;
        _gridLayoutResId = R.layout.fb_go_premium_item;
        _gridDirectoryLayoutResId = R.layout.fb_go_premium_item;
    }

    @Override
    public void bindViewHolder(EntryViewHolder viewHolder) {
        super.bindViewHolder(viewHolder);
        View cardLayout = viewHolder.findViewById(R.id.go_premium_card_layout_fc);
        // onConfigurationChanged ignores its argument, so passing null just reapplies the
        // fixed-width rule after the card is attached.
        if (Debug.check(cardLayout instanceof GoPremiumCardLayoutFC)) {
            GoPremiumCardLayoutFC goPremiumCardLayoutFC = (GoPremiumCardLayoutFC) cardLayout;
            goPremiumCardLayoutFC.attachToBrowser();
            goPremiumCardLayoutFC.onConfigurationChanged(null);
        }

        View v = viewHolder.findViewById(R.id.root);
        if (v != null) {
            // The bound root view is made non-focusable.
            v.setFocusable(false);
        }
    }
}
