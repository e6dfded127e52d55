/*
 * Renders the backup status card shown among file browser entries and routes its buttons to other
 * screens. bindView reads BackupConfig, BackupStatus, the upload service flag and
 * BackupCheckService.backupInProgress, then tests the states in a fixed priority order: off,
 * waiting for network with items pending, any other error, no folders, uploading, checking,
 * complete. The first state that matches sets the title, subtitle, icon and buttons, then returns.
 * The static helpers set both the shown and the hidden state of the views they touch (visibility,
 * underline, click listener), so nothing from an earlier bind is left behind. All click handlers
 * go through parentActivity.openUri.
 */
package com.fenlerel.fc_common.backup;

import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompatOS;
import androidx.room.g0_2;

import app.ui.common.ViewUtils;
import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.FileBrowserActivity;
import com.fenlerel.libfilemng.entry.SubheaderListGridEntry;
import com.fenlerel.office.exceptions.BackupError;
import app.fileitems.FileEntry;

import net.gotev.uploadservice.UploadService;

import app.browser.grid.EntryViewHolder;
import app.ui.AppContext;
import listeners.HideUpgradeClickListener;
import app.navigation.Navigation;

/**
 * Backup card entry whose look is fully rebuilt on every bindView call from global backup state.
 */
public class BackupCardEntry extends SubheaderListGridEntry {
    public static final int DEFAULT_FLAGS = 0;

    /**
     * Activity that every click handler opens URIs through; set once in the constructor.
     */
    private FileBrowserActivity parentActivity;

    public BackupCardEntry(FileBrowserActivity parentActivity) {
        super(AppContext.get().getString(R.string.fc_settings_back_up_title), -1);

        // The same layout is used for the generic, grid and list modes, so the card looks the same
        // in every view mode.
        setLayout(R.layout.backup_card);
        setGridLayout(R.layout.backup_card);
        setListLayout(R.layout.backup_card);

        this.parentActivity = parentActivity;
    }

    @Override
    public boolean isVisible(@Nullable Boolean b, @Nullable Boolean b2) {
        // The card is shown whatever flags are passed.
        return true;
    }

    @NonNull
    @Override
    public Uri getUri() {
        // BackupCheckService calls DirUpdateManager.notifyChanged with this same URI after each
        // check.
        return FileEntry.BACKUP_URI;
    }

    @Override
    public void bindView(EntryViewHolder holder) {
        BackupConfig config = BackupConfig.INSTANCE;

        // Backup off: only a title, and a null subtitle so the camera-turn view shows instead of
        // the description; passing false to updateButtons shows the on/off switch instead of the
        // settings button.
        if (!config.isEnabled()) {
            setTitleAndSubtitle(holder, AppContext.getStr(R.string.fc_settings_back_up_title), null, null);
            setStatusIcon(holder, R.drawable.ic_back_up_off, false);
            updateButtons(holder, false, null);
            return;
        }

        AppContext.ensureInitialized();
        boolean showProgress = false;

        BackupError err = BackupStatus.getCurrentError();
        // The network message is used only while items are pending; a NoNetwork error with zero
        // pending items falls through to the generic error branch below.
        if (err == BackupError.NoNetwork) {
            BackupProgress progress = BackupStatus.progress;
            if (progress.getPendingCount() > 0) {
                String status = AppContext.getStr(R.string.pending_file_waiting_for_network_status);
                String pendingItems = AppContext.getQuantityStr(R.plurals.fc_backup_card_entry_items_left, progress.getPendingCount(), progress.getPendingCount());
                setTitleAndSubtitle(holder, status, pendingItems, null);
                setStatusIcon(holder, R.drawable.ic_back_up_error, false);
                updateButtons(holder, true, null);
                return;
            }
        }

        // Any error still set lands here, including NoNetwork with nothing pending, e.g. err.msg
        // as the title and the "items left" plural for 0 as the subtitle.
        err = BackupStatus.getCurrentError();
        if (err != null) {
            BackupProgress progress = BackupStatus.progress;
            setTitleAndSubtitle(holder, err.msg, AppContext.getQuantityStr(R.plurals.fc_backup_card_entry_items_left, progress.getPendingCount(), (progress.getPendingCount())), null);
            setStatusIcon(holder, R.drawable.ic_back_up_error, false);
            // The error is passed on so updateButtons can show the storage upgrade offer for
            // NotEnoughStorageOfferUpgrade.
            updateButtons(holder, true, err);
            return;
        }

        // Backup is on but has no folders to scan.
        if (config.hasNoFolders()) {
            setTitleResources(holder, R.string.fc_backup_card_title_check_settings, R.string.fc_backup_card_nodirs, null);
            setStatusIcon(holder, R.drawable.ic_back_up_error, false);
            updateButtons(holder, true, null);
            return;
        }

        // upload in progress?
        if (UploadService.y) {
            BackupProgress progress = BackupStatus.progress;
            int leftCount = progress.getPendingCount();

            // With nothing left, this branch does nothing and the card falls through to the
            // checking or complete state. Example: total 10, completed 4 gives a bar with max 10
            // and progress 4, and a subtitle built from 6 pending items.
            if (leftCount > 0) {
                String leftString = AppContext.getQuantityStr(R.plurals.fc_backup_card_entry_items_left, leftCount, leftCount);
                setTitleAndSubtitle(holder, AppContext.getStr(R.string.fc_backup_card_title_backing_up), leftString, null);
                holder.getProgressBar().setMax(progress.total);
                holder.getProgressBar().setProgress(progress.completed);
                // Icon 0 hides the status icon and shows the upload icon and progress bar instead.
                setStatusIcon(holder, 0, true);

                updateButtons(holder, true, null);
                showProgress = true;
            }
        }

        // True only when the uploading branch above filled the card.
        if (showProgress) {
            return;
        }

        // BackupCheckService clears this flag in onDestroy; while it is set, the card shows the
        // checking message.
        if (BackupCheckService.backupInProgress.get()) {
            setTitleResources(holder, R.string.fc_settings_back_up_title, R.string.backup_check_for_updates_message, null);
            setStatusIcon(holder, R.drawable.ic_back_up_complete, false);
            updateButtons(holder, true, null);
            return;
        }

        setStatusIcon(holder, R.drawable.ic_back_up_complete, false);

        // Complete state: the non-null Runnable makes the subtitle underlined and tappable, and a
        // tap opens home with the back stack cleared.
        setTitleResources(holder, R.string.fc_backup_card_title_complete, R.string.fc_backup_card_description_complete, () -> openHomeClearingStack(this));
        updateButtons(holder, true, null);
    }

    /**
     * Shows exactly one of the settings button and the on/off switch. The upgrade block shows only
     * when err2 is NotEnoughStorageOfferUpgrade. Example: backup off gives showOpenSettings false,
     * so the switch shows, unchecked.
     */
    public final void updateButtons(EntryViewHolder holder, boolean showOpenSettings, @Nullable BackupError err2) {
        View open = holder.findView(R.id.open_settings);
        ViewUtils.setVisible(open, showOpenSettings);
        if (showOpenSettings) {
            open.setOnClickListener(v -> openFilesList(this, v));
        }

        boolean showSwitch = !showOpenSettings;
        SwitchCompatOS sw = (SwitchCompatOS) holder.findView(R.id.backup_up_switch);
        ViewUtils.setVisible(sw, showSwitch);
        if (showSwitch) {
            // The switch mirrors the current setting on each bind rather than keeping its last
            // state.
            sw.setChecked(BackupConfig.INSTANCE.isEnabled());
            sw.setOnAnimationEndListener(new g0_2(holder));
        }

        boolean showUpgradeStorage = err2 == BackupError.NotEnoughStorageOfferUpgrade;
        View upgradeStorage = holder.findView(R.id.upgrade_storage_layout);
        ViewUtils.setVisible(upgradeStorage, showUpgradeStorage);
        if (showUpgradeStorage) {
            // The description gets the size text built from "50 " and the localized unit string.
            String str = AppContext.get().getString(R.string.go_premium_popup_description_5_gb_v2,
                    "50 " + AppContext.get().getString(R.string.file_size_gb));
            TextView subTitle = (TextView) holder.findView(R.id.upgrade_subtitle_text);
            subTitle.setText(str);
            upgradeStorage.setOnClickListener(v -> openGoPremium(this, v));
            // Listeners are attached only while the upgrade block is visible.
            holder.findView(R.id.hide_upgrade_storage).setOnClickListener(new HideUpgradeClickListener(this, holder));
        }
    }

    public static void openHomeClearingStack(BackupCardEntry backupCardEntry) {
        Bundle args = new Bundle();
        // Tells the home screen to open with the back stack cleared, so Back does not return to
        // the backup card.
        args.putBoolean("clearBackStack", true);
        backupCardEntry.parentActivity.openUri(Navigation.getHomeUri(), null, args);
    }

    public static void openGoPremium(BackupCardEntry backupCardEntry, View v) {
        // Opened through the activity's generic URI handling with the go_premium scheme.
        backupCardEntry.parentActivity.openUri(Uri.parse("go_premium://"), null, null);
    }

    public static void openFilesList(BackupCardEntry backupCardEntry, View v) {
        // Opens the settings entry, not a file list, despite the method name.
        backupCardEntry.parentActivity.openUri(FileEntry.SETTINGS_URI, null, null);
    }

    /**
     * A positive icon id always wins over progress. Example: icon 0 and withProgress true hide the
     * status icon and show the upload icon and the bar; icon 0 and false hide all three.
     */
    public static void setStatusIcon(EntryViewHolder holder, int icon, boolean withProgress) {
        if (icon > 0) {
            // an icon replaces the upload progress
            withProgress = false;
            holder.getIcon().setImageResource(icon);
            ViewUtils.show(holder.getIcon());
        } else {
            ViewUtils.hide(holder.getIcon());
        }

        if (withProgress) {
            ViewUtils.show(holder.findView(R.id.backup_icon_upload));
            ViewUtils.show(holder.getProgressBar());
        } else {
            ViewUtils.hide(holder.findView(R.id.backup_icon_upload));
            ViewUtils.hide(holder.getProgressBar());
        }
    }

    /**
     * Resolves both string ids before handing off, so callers pass resource ids instead of text.
     */
    public static void setTitleResources(EntryViewHolder holder, int title, int sub, @Nullable Runnable tryAgain) {
        setTitleAndSubtitle(holder, AppContext.getStr(title), AppContext.getStr(sub), tryAgain);
    }

    /**
     * A null sub hides the description and shows the camera-turn view instead; tryAgain only has
     * an effect when sub is non-null.
     */
    public static void setTitleAndSubtitle(EntryViewHolder holder, String title, String sub, @Nullable Runnable tryAgain) {
        holder.getTitle().setText(title);

        if (sub != null) {
            holder.getDescription().setText(sub);
            if (tryAgain != null) {
                // OR-ing and masking only the underline bit keeps any other paint flags on the
                // description intact.
                holder.getDescription().setPaintFlags(holder.getDescription().getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                holder.getDescription().setOnClickListener(v -> tryAgain.run());
            } else {
                holder.getDescription().setPaintFlags(holder.getDescription().getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                // Clears a listener left by an earlier bind of the complete state.
                holder.getDescription().setOnClickListener(null);
            }
            ViewUtils.show(holder.getDescription());
            ViewUtils.hide(holder.findView(R.id.backup_card_camera_turn));
        } else {
            ViewUtils.show(holder.findView(R.id.backup_card_camera_turn));
            ViewUtils.hide(holder.getDescription());
        }
    }

}
