/*
 * Carries license changes across the app through the local broadcast manager. sendLicenseBroadcast
 * packs the premium flag and the pricing-plan fingerprint into an intent, and each registered
 * receiver unpacks them and hands them to its listener. A receiver gets nothing until register has
 * been called on it.
 */
package app.inapp.googleplay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.ui.AppContext;

import app.logging.Logger;

import com.fenlerel.connect.BroadcastHelper;

public class BannerReceiver extends BroadcastReceiver {

    public interface PremiumStateListener {
        void onLicenseChanged(boolean premium, int fingerprint);
    }

    /**
     * May be null; onReceive then drops the broadcast.
     */
    public PremiumStateListener listener;

    public BannerReceiver(PremiumStateListener listener) {
        this.listener = listener;
    }

    /**
     * These keys are built from AppContext when the class is first loaded, so the app context must
     * be ready before any code touches this class.
     */
    public static final String ACTION_LICENSE_CHANGED = AppContext.get().getPackageName() + ".LICENSE_CHANGED";
    public static final String EXTRA_LICENSE_TYPE = AppContext.get().getPackageName() + "LICENSE_TYPE";
    public static final String EXTRA_PRICING_PLAN_FINGERPRINT = AppContext.get().getPackageName() + "PRICING_PLAN_FINGERPRINT";

    public static void sendLicenseBroadcast(boolean premium, int fingerprint) {
        Logger.logMessage(3, "Licenses", "sendBroadcast newLicense");
        Intent intent = new Intent(ACTION_LICENSE_CHANGED);
        intent.putExtra(EXTRA_LICENSE_TYPE, premium);
        intent.putExtra(EXTRA_PRICING_PLAN_FINGERPRINT, fingerprint);
        BroadcastHelper.localBroadcastManager.sendBroadcast(intent);
    }

    public void register() {
        IntentFilter pff = new IntentFilter(BannerReceiver.ACTION_LICENSE_CHANGED);
        BroadcastHelper.localBroadcastManager.registerReceiver(this, pff);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            boolean premium = intent.getBooleanExtra(EXTRA_LICENSE_TYPE, false);
            // Missing extras fall back to not premium and a fingerprint of -1.
            int fingerPrint = intent.getIntExtra(EXTRA_PRICING_PLAN_FINGERPRINT, -1);
            listener.onLicenseChanged(premium, fingerPrint);
        }
    }
}
