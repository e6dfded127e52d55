/*
 * Offers a trial purchase prompt as an agitation item. init marks the trial ready only when a
 * trial is available and a trial product id exists. isValidForAgitationBar then checks the trial
 * flags, the enabled field, the host activity's suppression state and launch intent, and a
 * remote-config wear-out period counted from the last launch timestamp kept in its own
 * preferences. onShow stores that timestamp and starts the premium screen, either directly or
 * through the activity's dialog host. It then hides the bar and clears trialReady so the item
 * stops running. A listener is told the conditions are ready as soon as it is set.
 */
package agitation.card;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import base.app.files.LicenseCallback;
import app.promotion.ConditionsListener;
import base.app.resources.DialogHost;

import app.syncprefs.PrefsHelper;
import app.tagmanager.RemoteConfig;
import app.files2.PermissionUtils;

import com.fenlerel.files.GoPremium.GoPremiumFC;
import com.fenlerel.libfilemng.fragment.registration2.FeaturesCheck;
import com.fenlerel.monetization.MonetizationUtils;
import com.fenlerel.office.ui.SubscriptionKeyDialog;

import archive.ArchiveUtils;

public class GoPremiumTrialAgitation implements BindableAgitation {
    public final SharedPreferences prefs;
    public ConditionsListener.ConditionsReadyListener conditionsListener = null;
    public Agitation.AgitationBarController controller = null;
    public boolean trialReady = false;
    public boolean conditionsReady = false;
    /**
     * Starts false, and isValidForAgitationBar rejects the item until it becomes true.
     */
    public boolean enabled = false;

    public GoPremiumTrialAgitation() {
        this.prefs = PrefsHelper.getPreferences("prefsGoPremiumTrial");
    }

    @Override
    public boolean areConditionsReady() {
        return conditionsReady;
    }

    @Override
    public void init() {
        // TextUtils.isEmpty treats a null product id as empty, so a null id also leaves the trial
        // not ready.
        trialReady = FeaturesCheck.isTrialAvailable() && !TextUtils.isEmpty(MonetizationUtils.getTrialProductId());
    }

    @Override
    public boolean isValidForAgitationBar() {
        if (!FeaturesCheck.isTrialAvailable()) {
            return false;
        }

        if (!trialReady) {
            return false;
        }

        SubscriptionKeyDialog.checkSubscriptionKey();
        if (!enabled) {
            return false;
        }

        if (controller != null) {
            // The controller is assumed to be an AgitationBarFragment; any other controller type
            // makes this cast throw ClassCastException.
            Activity activity = ((AgitationBarFragment) controller).activity;
            if (activity instanceof PermissionUtils.SuppressibleActivity
                && ((PermissionUtils.SuppressibleActivity) activity).isSuppressed()) {
                return false;
            }
            // An activity opened with a data URI, or with no intent action at all, gets no trial
            // prompt.
            if (activity != null
                    && (activity.getIntent().getData() != null
                    || activity.getIntent().getAction() == null)) {
                return false;
            }
        }

        // The default of -1 makes a missing key disable the prompt, 0 shows it on every check, and
        // a positive value is a wait in days.
        float trialPopupWearOutTimer = RemoteConfig.getFloat("trialPopupWearOutTimer", -1);
        if (trialPopupWearOutTimer < 0) {
            return false;
        }
        if (trialPopupWearOutTimer == 0) {
            return true;
        }

        // A default of 0 means the prompt was never launched, so the elapsed time equals the
        // current epoch time and the wait has passed.
        long lastLaunchTimestamp = prefs.getLong("launchedTimestamp", 0);

        long currentTime = System.currentTimeMillis();
        long howLong = currentTime - lastLaunchTimestamp;
        // The day count is converted to milliseconds in float arithmetic, e.g. 1.5 days gives 1.5
        // × 86,400,000 = 129,600,000 ms, and the elapsed time must be strictly greater.
        boolean res = howLong > trialPopupWearOutTimer * (24 * 60 * 60 * 1000);

        return res;
    }

    @Override
    public boolean isRunningNow() {
        return trialReady;
    }

    @Override
    public void refresh() {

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

    /**
     * Serves as the deferred action handed to the dialog host in onShow and uses the same source
     * label as the direct launch.
     */
    public void launchGoPremium(Activity activity, int request, LicenseCallback dialogHost) {
        GoPremiumFC.start(activity, "Auto prompt for trial", null, false, request, null, null);
    }

    @Override
    public void onBindView(@NonNull ViewGroup v) {
    }

    @Override
    public void onShow() {
        // The timestamp is written before the controller check, so the wear-out wait restarts even
        // when no activity is available.
        PrefsHelper.putLong(prefs, "launchedTimestamp", System.currentTimeMillis());

        if (controller != null) {
            Activity activity = ((AgitationBarFragment) controller).activity;
            DialogHost dialogHost = ArchiveUtils.getDialogHost(activity);
            int request = MonetizationUtils.shouldUseTrialRequestCode() ? 1030 : 1029;
            // With no dialog host the premium screen starts at once; otherwise the launch waits
            // until the host is ready to show it.
            if (dialogHost == null) {
                GoPremiumFC.start(activity, "Auto prompt for trial", null, false, request, null, null);
            }
            else {
                dialogHost.showWhenReady(new LicenseCallback(activity1 -> launchGoPremium(activity, request, activity1), activity));
            }
            ((AgitationBarFragment) controller).hideAgitation();
        }
        // Cleared on every show, so isRunningNow and isValidForAgitationBar stay false until init
        // runs again.
        trialReady = false;
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void setAgitationBarController(Agitation.AgitationBarController controller) {
        this.controller = controller;
    }

    @Override
    public void setOnConditionsReadyListener(ConditionsListener.ConditionsReadyListener listener) {
        conditionsListener = listener;
        if (listener != null) {
            // The callback fires immediately, so a newly set listener never waits on this item.
            listener.onConditionsReady(this);
        }
    }
}
