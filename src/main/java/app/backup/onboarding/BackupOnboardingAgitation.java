/*
 * Decides whether the file browser's agitation bar should offer backup onboarding and, when shown,
 * opens the onboarding dialog in its place. The injected bar controller is cast to
 * AgitationBarFragment to reach the host activity, both in the eligibility check and when showing.
 * Conditions are reported ready at once, both on init and on listener registration. Showing stores
 * the current time, which the eligibility check reads back to space out repeat prompts, and
 * dismissing the dialog releases the orientation lock taken while it shows.
 */
package app.backup.onboarding;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.text.format.DateUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import agitation.card.Agitation;
import agitation.card.AgitationBarFragment;
import agitation.card.BindableAgitation;
import app.promotion.ConditionsListener;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.tagmanager.RemoteConfig;
import app.ui.AppContext;
import app.syncprefs.PrefsHelper;
import app.resources2.BackupSettings;
import app.files2.PermissionUtils.SuppressibleActivity;

import com.fenlerel.libfilemng.FileBrowserActivity;

public class BackupOnboardingAgitation implements BindableAgitation {
    /**
     * Shared backup preferences; they hold the "initialBackupTimestamp" written in onShow and read
     * in isValidForAgitationBar.
     */
    public static final SharedPreferences prefs = PrefsHelper.getPrefs("prefsBackup");

    @Nullable
    public ConditionsListener.ConditionsReadyListener onConditionsReadyListener = null;
    @Nullable
    public Agitation.AgitationBarController agitationBarController = null;

    /**
     * Set in init and cleared in onShow; isRunningNow reports it.
     */
    public boolean running = false;

    @Override
    public void init() {
        running = true;
        if (onConditionsReadyListener != null) {
            onConditionsReadyListener.onConditionsReady(this);
        }
    }

    @Override
    public boolean isValidForAgitationBar() {
        // With no controller the activity stays null, which fails the instanceof check below, so
        // the prompt is invalid until a controller is set.
        Activity activity = agitationBarController == null ? null : ((AgitationBarFragment) agitationBarController).activity;
        if (!(activity instanceof FileBrowserActivity)) {
            return false;
        }
        if (activity instanceof SuppressibleActivity) {
            if (((SuppressibleActivity) activity).isSuppressed()) {
                return false;
            }
        }
        if (BackupSettings.getInstance().isBackUpOn()) {
            return false;
        }
        if (!app.about.AccountManager.isBackupAvailable()) {
            return false;
        }

        // the wear-out timer is given in days
        float wearOutTimer = RemoteConfig.getFloat("keepYourMemoriesWearOutTimer", -1f);
        // A negative value, including the -1 default when the key is unset, turns the prompt off;
        // zero makes it valid on every check, with no spacing between shows.
        if (wearOutTimer < 0) {
            return false;
        }
        if (wearOutTimer == 0) {
            return true;
        }

        // With no stored timestamp the default 0 makes the elapsed time the full epoch time, so
        // the first prompt passes. Example: a timer of 7 needs more than 7 × 86,400,000 =
        // 604,800,000 ms since the last show, and 0.5 needs more than 43,200,000 ms.
        long lastInitialBackupChangeTimestamp = prefs.getLong("initialBackupTimestamp", 0);
        return System.currentTimeMillis() - lastInitialBackupChangeTimestamp > wearOutTimer * DateUtils.DAY_IN_MILLIS;
    }

    @Override
    public void refresh() {

    }

    @Override
    public boolean areConditionsReady() {
        return true;
    }

    @Override
    public CharSequence getMessage() {
        return null;
    }

    @Override
    public String getActionButtonText() {
        return null;
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onBindView(@NonNull ViewGroup containerView) {
    }

    @Override
    public void onShow() {
        if (agitationBarController != null) {
            Activity activity = ((AgitationBarFragment) agitationBarController).activity;
            if (activity != null) {
                BackupOnboardingDialog dialog = new BackupOnboardingDialog(activity);
                // Locks the activity to its current orientation while the dialog is up, and
                // onDialogDismissed sets it back to unspecified; any failure here is swallowed so
                // the dialog still shows.
                int orientation = AppUtils.getOrientation();
                try {
                    activity.setRequestedOrientation(orientation);
                } catch (Throwable ignored) {
                }
                dialog.setOnDismissListener(this::onDialogDismissed);
                DialogUtils.show(dialog);
            }

            ((AgitationBarFragment) agitationBarController).hideAgitation();
        }

        // Runs even when no controller or activity was available, so the prompt counts as shown
        // and the wear-out period restarts from now.
        running = false;
        PrefsHelper.putLong(prefs, "initialBackupTimestamp", System.currentTimeMillis());
    }

    @Override
    public boolean isRunningNow() {
        return running;
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void setAgitationBarController(Agitation.AgitationBarController controller) {
        agitationBarController = controller;
    }

    /**
     * Dismiss callback for the dialog opened in onShow; it does nothing if the controller or its
     * activity is gone by then.
     */
    public final void onDialogDismissed(DialogInterface dialog) {
        if (agitationBarController == null) {
            return;
        }
        Activity activity = ((AgitationBarFragment) agitationBarController).activity;
        if (activity == null) {
            return;
        }

        AppUtils.setRequestedOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    public void setOnConditionsReadyListener(ConditionsListener.ConditionsReadyListener onConditionsReadyListener) {
        this.onConditionsReadyListener = onConditionsReadyListener;
        // Because areConditionsReady always returns true, a newly set listener is told at once
        // instead of waiting for init.
        if (onConditionsReadyListener != null) {
            onConditionsReadyListener.onConditionsReady(this);
        }
    }
}
