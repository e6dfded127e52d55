/*
 * A full-screen dialog invites the user to turn on backup, enabling it directly for a signed-in
 * user, and then opens the device's images library. A login listener is registered in show and
 * removed in dismiss, so an email change or logout while the dialog is visible closes it. A
 * Wi-Fi-only checkbox writes the inverse setting to the backup configuration as soon as it is
 * toggled.
 */
package app.backup.onboarding;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.ui.AppContext;
import app.resources2.BackupSettings;
import app.resources2.UriOps;
import app.resources2.LayoutRes;
import app.resources2.ViewIds;
import app.navigation.PlayerHost;
import app.dorbenix.FullscreenDialog;

import com.fenlerel.libfilemng.entry.FileListEntry;
import com.fenlerel.libfilemng.library.LibraryLoader2;
import com.fenlerel.libfilemng.library.LibraryType;
import com.fenlerel.login.ILogin;

public class BackupOnboardingDialog extends FullscreenDialog {
    public final ILogin.LoginListener loginListener = new ILogin.LoginListener() {
        @Override
        public void onEmailChanged(String email) {
            if (isShowing()) {
                dismiss();
            }
        }

        @Override
        public void onLogout() {
            if (isShowing()) {
                dismiss();
            }
        }
    };

    public BackupOnboardingDialog(Activity activity) {
        super(activity, 0, LayoutRes.backup_onboarding_dialog, false);

        findViewById(ViewIds.close).setOnClickListener(view -> dismiss());

        findViewById(ViewIds.backup_onboarding_btn).setOnClickListener(view -> {
            // Navigation needs a PlayerHost; for any other activity the tap does nothing and the
            // dialog stays open.
            if (!(activity instanceof PlayerHost)) {
                return;
            }
            Bundle extras = new Bundle();
            boolean isLoggedIn = AppContext.getLogin().isLoggedIn();
            // A signed-in user gets backup switched on right away; otherwise only a flag is added
            // to the extras and backup stays off here.
            if (isLoggedIn) {
                BackupSettings.getInstance().setBackUpOn(true);
            } else {
                extras.putBoolean("open_ms_cloud_on_login_key_backup", true);
            }
            extras.putBoolean("xargs-shortcut", true);
            // The images library of the device storage (library key "local:<storage root>/").
            String rootPath = UriOps.getRootPath(Environment.getExternalStorageDirectory().getPath());
            // Ensures the trailing slash, so a root such as "/storage/emulated/0" becomes
            // "/storage/emulated/0/" in the library key.
            if (!rootPath.endsWith("/")) {
                rootPath += "/";
            }
            ((PlayerHost) activity).openLocation(LibraryType.image.uri.buildUpon().appendPath("local:" + rootPath).build(),
                    null, extras);
            dismiss();
        });

        CheckBox wifiOnlyOption = findViewById(ViewIds.backup_on_wifi_only);
        wifiOnlyOption.setOnCheckedChangeListener(BackupOnboardingDialog::onWifiOnlyToggled);
    }

    /**
     * Checked means Wi-Fi only, so mobile-data backup is its negation; the write and the save
     * happen together under the settings object's lock, so other code synchronizing on it never
     * sees one without the other.
     */
    public static void onWifiOnlyToggled(CompoundButton checkBox, boolean wifiSelected) {
        BackupSettings backupSettings = BackupSettings.getInstance();
        boolean shouldBackupInMobileData = !wifiSelected;
        synchronized (backupSettings) {
            backupSettings.backupConfig.shouldBackUpInMobileData = shouldBackupInMobileData;
            backupSettings.saveConfig();
        }
    }

    @Override
    public void show() {
        super.show();
        AppContext.getLogin().addLogoutListener(loginListener);
    }

    @Override
    public void dismiss() {
        // Unregistering before the superclass dismiss means every dismissal, including one started
        // by the listener itself, removes the listener.
        AppContext.getLogin().unregisterListener(loginListener);
        super.dismiss();
    }
}
