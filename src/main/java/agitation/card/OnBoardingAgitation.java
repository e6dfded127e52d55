/*
 * Launches the onboarding screen as an agitation item. Its conditions are always ready; init marks
 * it running and notifies the listener, and setting a listener also notifies it at once. The item
 * is valid when agitation is enabled, the host activity is not suppressed and monetization rules
 * call for onboarding. onShow starts the onboarding activity only from the file browser with
 * drawer, then hides the bar and clears the running flag.
 */
package agitation.card;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.promotion.ConditionsListener;

import app.util.AppUtils;
import app.files2.PermissionUtils;
import app.config2.AdSettings2;

import com.fenlerel.files.FcFileBrowserWithDrawer;
import com.fenlerel.files.onboarding.OnBoardingActivity;
import com.fenlerel.monetization.MonetizationUtils;

public class OnBoardingAgitation implements BindableAgitation {
    public boolean running = false;
    public ConditionsListener.ConditionsReadyListener conditionsListener = null;
    public Agitation.AgitationBarController controller = null;

    @Override
    public boolean areConditionsReady() {
        return true;
    }

    @Override
    public void init() {
        running = true;
        // Together with the immediate call when a listener is set, the same listener can be
        // notified twice.
        if (conditionsListener != null) {
            conditionsListener.onConditionsReady(this);
        }
    }

    @Override
    public boolean isValidForAgitationBar() {
        if (!AdSettings2.isAgitationEnabled()) {
            return false;
        }

        // Requires controller to be set; it is cast to AgitationBarFragment and its activity is
        // read without a null check.
        Activity activity = ((AgitationBarFragment) controller).activity;
        if (activity instanceof PermissionUtils.SuppressibleActivity
            && ((PermissionUtils.SuppressibleActivity) activity).isSuppressed()) {
            return false;
        }

        return MonetizationUtils.shouldShowOnBoarding(false);
    }

    @Override
    public boolean isRunningNow() {
        return running;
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

    @Override
    public void onBindView(@NonNull ViewGroup v) {
    }

    @Override
    public void onShow() {
        if (controller != null) {
            Activity activity = ((AgitationBarFragment) controller).activity;

            // The onboarding screen opens only from the file browser with drawer; any other
            // activity just has the bar hidden.
            if (activity instanceof FcFileBrowserWithDrawer) {
                Intent intent = new Intent(activity.getBaseContext(), OnBoardingActivity.class);
                // The host's launch action is forwarded so onboarding can return to it, along with
                // a fixed started-from marker.
                intent.putExtra("EXTRA_RESULT_ACTION",
                        activity.getIntent().getAction());
                intent.putExtra("EXTRA_STARTED_FROM", "InitialSplashFeature");
                AppUtils.startActivitySafely(activity, intent, 4, null);
            }
            ((AgitationBarFragment) controller).hideAgitation();
        }
        // Cleared even without a controller, so the item stops running after any show.
        running = false;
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
        this.conditionsListener = listener;
        if (listener != null) {
            listener.onConditionsReady(this);
        }
    }
}
