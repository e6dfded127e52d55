/*
 * Shows a go-premium reminder that comes back after a wear-out period following the user's last
 * close. init fetches remote config asynchronously. The callback then stores the wear-out days,
 * calls refreshState, sets ready and notifies the listener. areConditionsReady, init and
 * setOnConditionsReadyListener synchronize on the instance. The item runs only for free first-run
 * users without a valid license when wear-out is enabled. onClick and onDismiss record the close
 * time under a preferences key that both validity and re-showing measure from.
 */
package agitation.card;

import android.content.SharedPreferences;

import app.config2.AdSettings2;
import app.tagmanager.RemoteConfig;
import app.promotion.ConditionsListener;
import app.inapp.googleplay.LicenseManager;
import app.syncprefs.PrefsHelper;

import com.fenlerel.registration2.types.LicenseLevel;

public class WearOutPremiumAgitation implements Agitation {
    public final SharedPreferences prefs;
    public boolean ready = false;
    public ConditionsListener.ConditionsReadyListener conditionsListener;
    /**
     * -1 means no wear-out period; onShow needs a value of 0 or more before it will re-show the
     * bar.
     */
    public float wearOutDays = -1;
    public String wearOutKey = "agitateWearOutPremiumCloseButton";
    public AgitationBarController controller = null;

    public WearOutPremiumAgitation(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public void refreshState() {
        throw null;
    }

    @Override
    public synchronized boolean areConditionsReady() {
        if (!AdSettings2.isAgitationEnabled()) {
            return true;
        }
        return ready;
    }

    public void hideAgitation() {
        throw null;
    }

    @Override
    public synchronized void init() {
        Runnable returnConfig = new Runnable() {
            @Override
            public void run() {
                // A missing remote key yields -1, which leaves onShow inactive.
                wearOutDays = RemoteConfig.getFloat(wearOutKey, -1);
                refreshState();
                ready = true;
                if (conditionsListener != null) {
                    conditionsListener.onConditionsReady(WearOutPremiumAgitation.this);
                }
            }
        };
        RemoteConfig.fetchAsync(returnConfig, null);
    }

    @Override
    public boolean isRunningNow() {
        if (AdSettings2.isWearOutEnabled()) {
            if (!LicenseManager.peekInstance().isLicenseValid()) {
                if (LicenseLevel.free.equals(LicenseManager.peekInstance().pricingPlan.firstRun)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isValidForAgitationBar() {
        // Validity uses the settings value for wear-out days, while onShow uses the remote-config
        // value stored in wearOutDays.
        if (AdSettings2.getWearOutDays() < 0) {
            return false;
        }
        if (!AdSettings2.isAgitationEnabled()) {
            return false;
        }

        if (!isRunningNow()) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        long howLong = currentTime - prefs.getLong("lastCloseGopremiumTime", 0);
        // A close time of 0 (never closed) makes the elapsed time huge, so the item is valid. For
        // example, with 2 days (172,800,000 ms) and a close one day ago, res is true and the item
        // is invalid.
        boolean res = howLong < AdSettings2.getWearOutDays() * (24 * 60 * 60 * 1000);
        return !res;
    }

    @Override
    public void onClick() {
        hideAgitation();
        PrefsHelper.putLong(prefs, "lastCloseGopremiumTime", System.currentTimeMillis());
        if (controller != null) {
            ((AgitationBarFragment) controller).closedByUser = true;
        }
    }

    @Override
    public void onDismiss() {
        // Dismissing also restarts the wear-out period, just as clicking does.
        PrefsHelper.putLong(prefs, "lastCloseGopremiumTime", System.currentTimeMillis());
    }

    @Override
    public void onShow() {
        if (wearOutDays >= 0 && controller != null) {
            long currentTime = System.currentTimeMillis();
            long howLong = currentTime - prefs.getLong("lastCloseGopremiumTime", 0);
            // The bar is re-shown only once strictly more than wearOutDays has passed since the
            // last close.
            boolean res = howLong > wearOutDays * (24 * 60 * 60 * 1000);
            if (res) {
                ((AgitationBarFragment) controller).showAgitation();
            }
        }
    }

    @Override
    public void setAgitationBarController(AgitationBarController controller) {
        this.controller = controller;
    }

    @Override
    public synchronized void setOnConditionsReadyListener(ConditionsListener.ConditionsReadyListener listener) {
        this.conditionsListener = listener;
        // A listener set before the config arrives is notified later by init's callback instead of
        // here.
        if (ready) {
            if (listener != null) {
                listener.onConditionsReady(this);
            }
        }
    }

    @Override
    public void refresh() {
    }

    @Override
    public CharSequence getMessage() {
        return null;
    }

}
