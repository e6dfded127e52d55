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
import base.app.lib.StorageAccessCheck;
import base.app.lib.storage.Rule;

import com.fenlerel.filemao.R;
import com.fenlerel.files.FcFileBrowserWithDrawer;
import com.fenlerel.files.home.MelveTorFragment;
import com.fenlerel.libfilemng.entry.SpecialEntry;

/**
 * Navigation drawer entry for a storage location that adds an analyzer shortcut inside the row.
 */
public class AnalyzerDrawerEntry extends SpecialEntry {

    public PlayerHost container;
    public boolean analyzerSelected;

    public AnalyzerDrawerEntry(FileEntry fileEntry, PlayerHost container) {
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
    public void bindView(EntryViewHolder holder) {
        super.bindView(holder);
        // Focus is removed from the row itself, so key focus goes to its inner views.
        holder.itemView.setFocusable(false);
        (holder.findView(R.id.list_item_analyzer)).setSelected(analyzerSelected);
        ImageView analyzerImageView = (ImageView) holder.findView(R.id.analyzer_nav_drawer_icon);
        analyzerImageView.setImageResource(R.drawable.ic_storage_clean);

        View borderLeft = holder.findView(R.id.border_left_analyzer_icon);

        Rule storageInfo = UriOps.getStorageInfo(this.uri);
        // Storage more than 90% full tints the icon red. A missing storage info falls back to the
        // normal colors.
        if (storageInfo != null && storageInfo.usedPercent > 90) {
            analyzerImageView.setColorFilter(Color.RED);
            if (ThemeUtils.isLightTheme(holder.findView(R.id.list_item_analyzer).getContext())) {
                borderLeft.setBackgroundColor(AppContext.get().getResources().getColor(R.color.analyzer_border_color));
            } else {
                borderLeft.setBackgroundColor(Color.WHITE);
            }
        } else {
            if (ThemeUtils.isLightTheme(holder.findView(R.id.list_item_analyzer).getContext())) {
                analyzerImageView.setColorFilter(AppContext.get().getResources().getColor(R.color.analyzer_category_documents));
                borderLeft.setBackgroundColor(AppContext.get().getResources().getColor(R.color.analyzer_border_color));
            } else {
                analyzerImageView.setColorFilter(Color.WHITE);
                borderLeft.setBackgroundColor(Color.WHITE);
            }
        }

        // The click handler is reassigned on every bind, so a recycled row never keeps a stale
        // listener.
        holder.findView(R.id.list_item_analyzer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerNavigator.logNavigation(IntentUtils.createIntent(uri, false), true, false);
                // The container is cast to FcFileBrowserWithDrawer, so this entry must only be
                // hosted there. The analyzer opens only after storage access is granted.
                StorageAccessCheck.create((FcFileBrowserWithDrawer) container, this::onResult).run(true);

            }

            public void onResult(boolean b) {
                if (b) {
                    MelveTorFragment.openAnalyzer(AnalyzerDrawerEntry.this.uri, AnalyzerDrawerEntry.this.name, container, "Navigation Drawer");
                }
            }
        });
    }

    @Override
    public void setSelected(final boolean b) {
        // Only the flag is stored; the next bindView applies it to the analyzer view.
        this.analyzerSelected = b;
    }
}
