/*
 * Decides whether to show a trial or registration prompt, and reports the end through the popup
 * listener. It finishes at once when the usage terms are not accepted, when the first-launch flag
 * is set, or when the license is valid and no trial screen is due. Otherwise a due trial screen
 * shows GoPremiumDialog or RegistrationDialog, with this controller passed to it, and the time is
 * stamped. setListener must come before show, because every path without a dialog calls onDismiss,
 * which uses the listener.
 */
package app.about;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.activation.dialog.GoPremiumDialog;
import app.activation.dialog.RegistrationDialog;
import app.eula.UsageStats;
import app.files2.PermissionUtils;
import app.inapp.googleplay.LicenseManager;
import app.promo.HelpLauncher;
import app.resources2.Popup;
import app.syncprefs.PrefsHelper;
import app.util.DialogUtils;

public class TrialPromptController implements Popup, DialogInterface.OnDismissListener {
    public Popup.PopupListener listener;

    @Override
    public void show(Activity activity) {
        LicenseManager license = LicenseManager.getInstance();

        if (!UsageStats.isAccepted()){
            onDismiss(null);
        } else {
            SharedPreferences prefs = PrefsHelper.getPrefs("prefsTrialVersionFC");
            if (prefs.getBoolean("trialShownOnFirstLaunch", false)){
                onDismiss(null);
            } else {
                boolean trialTime = HelpLauncher.isTrialScreenDue(false);
                license.isPremiumExpired();
                boolean premValid = license.isLicenseValid();

                // A valid license alone does not skip the prompt; while the trial screen is due,
                // the prompt is still considered.
                if (premValid && !trialTime) {
                    onDismiss(null);
                } else {
                    boolean shown = false;
                    // Example: an invalid license with no trial screen due arrives here with
                    // trialTime false, so nothing is shown or stamped and onDismiss ends the flow.
                    if (trialTime) {
                        // No dialog while the activity is finishing or is a SuppressibleActivity
                        // reporting isSuppressed.
                        if (!activity.isFinishing() && !(activity instanceof PermissionUtils.SuppressibleActivity && ((PermissionUtils.SuppressibleActivity) activity).isSuppressed())) {
                            shown = true;
                            Dialog dialog;
                            // The first-launch flag was false at the earlier check, so unless it
                            // has changed since, isTrialScreenDue(true) picks the dialog.
                            if (!PrefsHelper.getPrefs("prefsTrialVersionFC").getBoolean("trialShownOnFirstLaunch", false) && HelpLauncher.isTrialScreenDue(true))
                                dialog = new GoPremiumDialog(activity, this);
                            else
                                dialog = new RegistrationDialog(activity, this);
                            DialogUtils.showDialog(dialog);
                        }
                        license.getRemainingDays();
                        // The timestamp is written whenever the trial screen was due, even when
                        // the activity was finishing or suppressed and no dialog appeared.
                        PrefsHelper.putLongByName("prefsTrialVersionFC", "trialScreenTimestamp", System.currentTimeMillis());
                    }
                    if (!shown) {
                        onDismiss(null);
                    }
                }
            }
        }
    }

    @Override
    public void setListener(PopupListener listner) {
        this.listener = listner;
    }

    @Override
    public void dismiss() {
    }

    @Override
    public void onDismiss(DialogInterface dlog) {
        // The listener must be non-null here; it is cleared after this one notification.
        listener.onPopupDismissed(this, false);
        this.listener = null;
    }

}
