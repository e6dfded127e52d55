/*
 * A special entry whose row reveals a change control; tapping it asks the hosting activity to open
 * the My Documents screen. Unbinding hides the control again.
 */
package com.fenlerel.libfilemng.entry;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import app.core.files.MyDocumentsHost;
import app.browser.grid.EntryViewHolder;
import app.resources2.ViewIds;
import app.ui.common.ViewUtils;

import com.fenlerel.android.ui.Debug;

public class MyDocumentsEntry extends SpecialEntry {

    public MyDocumentsEntry(String title, int iconId, Uri contentUri, CharSequence description, int layoutResId) {
        super(title, iconId, contentUri, description, layoutResId);
    }

    @Override
    public void bindViewHolder(EntryViewHolder vh) {
        super.bindViewHolder(vh);

        View changeView = vh.findViewById(ViewIds.my_documents_change);
        Activity activity = ViewUtils.getActivity(vh.itemView.getContext());
        if (changeView != null) {
            changeView.setVisibility(View.VISIBLE);
            // The control is already visible at this point. If the activity is not a
            // MyDocumentsHost, the assertion fails and no click listener is set.
            if (!Debug.assrt(activity instanceof MyDocumentsHost)) {
                return;
            }
            changeView.setOnClickListener(v -> ((MyDocumentsHost) activity).openMyDocuments());
        }
    }

    /**
     * Row views are reused, so the control is hidden and its listener removed; another entry bound
     * to the same holder then does not inherit them.
     */
    @Override
    public void unbindView(EntryViewHolder vh) {
        View changeView = vh.findViewById(ViewIds.my_documents_change);
        if (changeView != null) {
            changeView.setVisibility(View.GONE);
            changeView.setOnClickListener(null);
        }
    }
}
