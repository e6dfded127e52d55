/*
 * Navigation-drawer row that opens the storage analyzer for the storage of the given FileEntry. On
 * bind, it marks the row selected from analyzerSelected and tints the icon red once that storage
 * is more than 90 percent full. Otherwise it tints by theme. A click logs the navigation, asks for
 * storage permission and opens the analyzer through MelveTorFragment only if access is granted.
 * setSelected only stores the flag, which is applied on the next bind.
 */
package com.fenlerel.analyzer2;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import app.ui.AppContext;
import app.fileitems.FileEntry;
import app.resources2.ThemeUtils;
import app.resources2.UriOps;
import app.navigation.PlayerHost;
import app.browser.grid.EntryViewHolder;
import app.filebrowser.navdrawer.DrawerNavigator;
import app.inapp.googleplay.IntentUtils;
import app.core.AdPromo;
import app.core.PermissionRequestActivity;
import app.files2.PermissionUtils;
import app.progress.ProgressSpan;

import com.fenlerel.filemao.R;
import com.fenlerel.files.FcFileBrowserWithDrawer;
import com.fenlerel.files.home.MelveTorFragment;
import com.fenlerel.libfilemng.entry.SpecialEntry;

public class AnalyzerDrawerEntry extends SpecialEntry {

    public FcFileBrowserWithDrawer container;
    public boolean analyzerSelected;

    /** Request code of the storage permission asked before the analyzer opens. */
    private static final int STORAGE_REQUEST_CODE = PermissionRequestActivity.WRITE_EXTERNAL_STORAGE_REQUEST_CODE;

    public AnalyzerDrawerEntry(FileEntry fileEntry, FcFileBrowserWithDrawer container) {
        super(
                fileEntry.getName(),
                fileEntry.getIcon(),
                fileEntry.getUri(),
                null,
                R.layout.navigation_list_item_storage
        );
        this.container = container;
    }

    @Override
    public void bindViewHolder(EntryViewHolder holder) {
        super.bindViewHolder(holder);
        // The outer item view is made non-focusable because clicks are handled by the inner
        // list_item_analyzer view.
        holder.itemView.setFocusable(false);
        (holder.findViewById(R.id.list_item_analyzer)).setSelected(analyzerSelected);
        ImageView analyzerImageView = (ImageView) holder.findViewById(R.id.analyzer_nav_drawer_icon);
        analyzerImageView.setImageResource(R.drawable.ic_storage_clean);

        View borderLeft = holder.findViewById(R.id.border_left_analyzer_icon);

        ProgressSpan storageInfo = UriOps.getStorageInfo(this.uri);
        // Strictly greater than 90, so 91 percent turns red and 90 does not; missing storage info
        // counts as normal.
        if (storageInfo != null && storageInfo.percent > 90) {
            analyzerImageView.setColorFilter(Color.RED);
            if (ThemeUtils.isLightTheme(holder.findViewById(R.id.list_item_analyzer).getContext())) {
                borderLeft.setBackgroundColor(AppContext.get().getResources().getColor(R.color.analyzer_border_color));
            } else {
                borderLeft.setBackgroundColor(Color.WHITE);
            }
        } else {
            if (ThemeUtils.isLightTheme(holder.findViewById(R.id.list_item_analyzer).getContext())) {
                analyzerImageView.setColorFilter(AppContext.get().getResources().getColor(R.color.analyzer_category_documents));
                borderLeft.setBackgroundColor(AppContext.get().getResources().getColor(R.color.analyzer_border_color));
            } else {
                analyzerImageView.setColorFilter(Color.WHITE);
                borderLeft.setBackgroundColor(Color.WHITE);
            }
        }

        holder.findViewById(R.id.list_item_analyzer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerNavigator.logNavigation(IntentUtils.createIntent(uri, false), true, false);
                // The anonymous listener's own onResult serves as the permission callback.
                AdPromo callback = this::onResult;
                // Without a pending request (access already there, or nothing to ask) the
                // result comes at once.
                if (!PermissionUtils.requestStoragePermission(container, STORAGE_REQUEST_CODE, callback))
                    callback.onResult(PermissionUtils.isStorageAccessAllowed());

            }

            public void onResult(boolean b) {
                // A denied permission does nothing; the drawer stays where it is.
                if (b) {
                    MelveTorFragment.openAnalyzer(AnalyzerDrawerEntry.this.uri, AnalyzerDrawerEntry.this.name, container, "Navigation Drawer");
                }
            }
        });
    }

    public void setSelected(final boolean b) {
        this.analyzerSelected = b;
    }
}
