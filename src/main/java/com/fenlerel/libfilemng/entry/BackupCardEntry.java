/*
 * Renders the backup status card in the file list and wires its switch, settings button, upgrade
 * card and navigation actions. bindViewHolder reads BackupSettings and the backup manager's error
 * and progress, picks exactly one state, and fills the card through setTitleAndDescription or
 * setTitleResIds, updateIcons and updateCardActions. The state is recomputed on every bind, and
 * flipping the switch rebinds this card's position through the adapter.
 */
package com.fenlerel.libfilemng.entry;

import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompatOS;

import app.resources2.BackupSettings;
import app.resources2.DrawableIds;
import app.resources2.LayoutRes;
import app.resources2.ResourceIds;
import app.resources2.StringResources;
import app.resources2.UriOps;
import app.resources2.ViewIds;
import app.browser.grid.EntryViewHolder;
import b.a.s0.LoginSource;
import app.ui.AppContext;
import app.ui.common.ViewUtils;
import b.a.u0.h.BackupProgress;
import app.about.ProgressInfo;
import app.fileitems.FileEntry;
import app.accounts.cache.FileIdUtils;

import com.fenlerel.libfilemng.FileBrowserActivity;
import com.fenlerel.login.ILogin;
import com.fenlerel.office.exceptions.BackupError;

public class BackupCardEntry extends SubheaderListGridEntry {

    public FileBrowserActivity parentActivity;

    public BackupCardEntry(FileBrowserActivity parentActivity)
    {
        super(AppContext.get().getString(StringResources.fc_settings_back_up_title), -1);

        _layoutResId = _gridLayoutResId = _gridDirectoryLayoutResId = LayoutRes.backup_card; // use the same for all modes
        this.parentActivity = parentActivity;
    }

    @Override
    public boolean updateFlags(@Nullable Boolean hasThumbs, @Nullable Boolean filterApks) {
        return true; // always update the flags.
    }

    @NonNull
    @Override
    public Uri getUri() {
        return FileEntry.BACKUP_CARD_URI;
    }

    @Override
    public void bindViewHolder(EntryViewHolder h) {
        // States are tested in a fixed order and the first match wins: disabled, NoNetwork with
        // items pending, any other error, no folders, running with items left, checking for
        // updates, and finally complete.
        BackupSettings s = BackupSettings.instance;
        if(!s.isEnabled()) {
            // The disabled state has no description, so the camera-turn view is shown in its
            // place.
            setTitleAndDescription(h, AppContext.getStringResource(StringResources.fc_settings_back_up_title), null, null);
            updateIcons(h, DrawableIds.ic_back_up_off, false);
            updateCardActions(h, false, null);
        } else {
            BackupError err = UriOps.getBackupManager().getError();
            ProgressInfo.Snapshot pi = UriOps.getBackupManager().getProgress();
            boolean noFolders;
            // Only whether backupFolders is empty is kept, so the settings monitor is held just
            // for that check.
            synchronized (s) {
                noFolders = s.backupFolders.isEmpty();
            }
            // A NoNetwork error with zero items left fails this test and falls to the next branch,
            // which shows the error's own message. The progress snapshot must be a BackupProgress;
            // these casts throw ClassCastException otherwise.
            if (err == BackupError.NoNetwork && ((BackupProgress) pi).getItemsLeft() > 0) {
                // The items-left count is passed twice, once as the quantity and once as the
                // format argument.
                setTitleAndDescription(h, AppContext.getStringResource(StringResources.pending_file_waiting_for_network_status),
                        AppContext.getQuantityString(ResourceIds.fc_backup_card_entry_items_left, ((BackupProgress) pi).getItemsLeft(), ((BackupProgress) pi).getItemsLeft()),
                        null);
                updateIcons(h, DrawableIds.ic_back_up_error, false);
                updateCardActions(h, true, null);
            } else if (err != null) {
                pi = UriOps.getBackupManager().getProgress();
                setTitleAndDescription(h, err.msg,
                        AppContext.getQuantityString(ResourceIds.fc_backup_card_entry_items_left, ((BackupProgress) pi).getItemsLeft(), ((BackupProgress) pi).getItemsLeft()),
                        null);
                updateIcons(h, DrawableIds.ic_back_up_error, false);
                updateCardActions(h, true, err);
            } else if(noFolders){
                setTitleResIds(h,
                        StringResources.fc_backup_card_title_check_settings,
                        StringResources.fc_backup_card_nodirs, null);
                updateIcons(h, DrawableIds.ic_back_up_error, false);
                updateCardActions(h, true, null);
            } else if (UriOps.getBackupManager().isRunning() && ((BackupProgress) (pi = UriOps.getBackupManager().getProgress())).getItemsLeft() > 0) {
                setTitleAndDescription(h, AppContext.getStringResource(StringResources.fc_backup_card_title_backing_up),
                        AppContext.getQuantityString(ResourceIds.fc_backup_card_entry_items_left, ((BackupProgress) pi).getItemsLeft(), ((BackupProgress) pi).getItemsLeft()),
                        null);
                h.getProgressBar().setMax(((BackupProgress) pi).total);
                h.getProgressBar().setProgress(((BackupProgress) pi).completed);
                // Passing 0 hides the status icon and shows the upload icon and the progress bar.
                updateIcons(h, 0, true);
                updateCardActions(h, true, null);
            } else if(UriOps.getBackupManager().isCheckingForUpdates()){
                setTitleResIds(h,
                        StringResources.fc_settings_back_up_title,
                        StringResources.backup_check_for_updates_message, null);
                updateIcons(h, DrawableIds.ic_back_up_complete, false);
                updateCardActions(h, true, null);
            } else {
                // In the complete state the description is underlined and clickable, opening the
                // backup folder with clearBackStack set in the navigation arguments.
                updateIcons(h, DrawableIds.ic_back_up_complete, false);
                setTitleResIds(h,
                        StringResources.fc_backup_card_title_complete,
                        StringResources.fc_backup_card_description_complete,
                        () -> {
                            // Clear the back stack completely.
                            Bundle args = new Bundle();
                            args.putBoolean("clearBackStack", true);
                            parentActivity.navigateTo(FileIdUtils.getBackupFolderUri(), null, args);
                        });
                updateCardActions(h, true, null);
            }
        }
    }

    /**
     * haveFolders selects the controls: every enabled state passes true and shows the settings
     * button, and only the disabled state passes false and shows the switch.
     */
    public final void updateCardActions(EntryViewHolder h, boolean haveFolders, @Nullable BackupError err) {
        if (haveFolders) {
            ViewUtils.hide(h.getSwitch());
            ViewUtils.show(h.getSettingsButton());
            h.getSettingsButton().setOnClickListener(view -> {
                Bundle args = new Bundle();
                parentActivity.navigateTo(FileEntry.BACKUP_SETTINGS_URI, null, args);
            });
        } else {
            SwitchCompatOS switchCompat = h.getSwitch();
            // The switch first mirrors the stored enabled flag; the listener then hands the switch
            // view to onBackupSwitchToggled.
            switchCompat.setChecked(BackupSettings.instance.isEnabled());
            switchCompat.setOnAnimationEndListener(newState -> onBackupSwitchToggled(h, newState));
            ViewUtils.hide(h.getSettingsButton());
            ViewUtils.show(h.getSwitch());
        }
        // The upgrade card appears only for NotEnoughStorageOfferUpgrade, with "50 " plus the
        // localized GB unit as the description's format argument. Dismissing it only sets it GONE,
        // so the next bind with the same error shows it again.
        if (err == BackupError.NotEnoughStorageOfferUpgrade) {
            ViewUtils.show(h.getUpgradeCard());

            String description = AppContext.get().getString(
                    StringResources.go_premium_popup_description_5_gb_v2,
                    "50 " + AppContext.get().getString(StringResources.file_size_gb));
            TextView upgradeTitle = (TextView) h.getView(ViewIds.upgrade_subtitle_text);
            upgradeTitle.setText(description);

            h.getUpgradeCard().setOnClickListener(view -> {
                parentActivity.navigateTo(Uri.parse("go_premium://"), null, null);
            });
            h.getView(ViewIds.hide_upgrade_storage).setOnClickListener(view -> {
                h.getUpgradeCard().setVisibility(View.GONE);
            });
        } else
            ViewUtils.hide(h.getUpgradeCard());

    }

    public static void setTitleResIds(EntryViewHolder h, int title, int description, @Nullable Runnable onClick) {
        setTitleAndDescription(h, AppContext.getStringResource(title), AppContext.getStringResource(description), onClick);
    }

    /**
     * With a null description the description view is hidden and the camera-turn view shown;
     * onClick is ignored in that case.
     */
    public static void setTitleAndDescription(EntryViewHolder h, String title, String description, @Nullable Runnable onClick) {
        h.getTitle().setText(title);
        if (description != null) {
            h.getDescription().setText(description);
            // The underline flag is set or cleared with bit operations that keep the other paint
            // flags, and the listener is cleared as well, because the same holder may be bound
            // again in a state without a click action.
            if(onClick != null) {
                h.getDescription().setPaintFlags(h.getDescription().getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                h.getDescription().setOnClickListener(view -> onClick.run());
            } else {
                h.getDescription().setPaintFlags(h.getDescription().getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
                h.getDescription().setOnClickListener(null);
            }
            ViewUtils.show(h.getDescription());
            ViewUtils.hide(h.getView(ViewIds.backup_card_camera_turn));
        } else {
            ViewUtils.show(h.getView(ViewIds.backup_card_camera_turn));
            ViewUtils.hide(h.getDescription());
        }
    }

    /**
     * A positive resource id shows that icon and forces the progress views off even when
     * showProgress was true; 0 or less hides the icon and leaves showProgress as passed.
     */
    public static void updateIcons(EntryViewHolder h, int primaryIconResId, boolean showProgress) {
        if(primaryIconResId > 0) {
            // a primary icon replaces the progress indicator
            showProgress = false;
            h.getIcon().setImageResource(primaryIconResId);
            ViewUtils.show(h.getIcon());
        } else
            ViewUtils.hide(h.getIcon());

        if(showProgress) {
            ViewUtils.show(h.getView(ViewIds.backup_icon_upload));
            ViewUtils.show(h.getProgressBar());
        } else {
            ViewUtils.hide(h.getView(ViewIds.backup_icon_upload));
            ViewUtils.hide(h.getProgressBar());
        }
    }

    /**
     * Reads the new state from the switch view itself. Turning it on while logged out opens the
     * login screen and returns without saving, giving the login call a callback that unchecks the
     * switch. Otherwise the setting is stored and this card's position is rebound, which reruns
     * bindViewHolder with the new state.
     */
    public static void onBackupSwitchToggled(EntryViewHolder h, View v) {
        SwitchCompatOS switchCompat = (SwitchCompatOS) v;
        boolean newState = switchCompat.isChecked();
        if (newState) {
            ILogin login = AppContext.getILogin();
            if (!login.isLoggedIn()) {
                login.showLogin(true, LoginSource.getDefault(), "open_ms_cloud_on_login_key_backup", 11, () -> switchCompat.setChecked(false), false);
                return;
            }
        }
        BackupSettings.instance.setEnabled(newState);
        h.adapter.notifyItemChanged(h.position);
    }

}
