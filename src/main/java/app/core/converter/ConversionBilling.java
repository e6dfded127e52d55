package app.core.converter;

import android.app.Activity;

import app.syncprefs.PrefsHelper;

/**
 * Bought conversions for users without the convert feature. The balance is shared by all screens
 * and kept in the prefs; a store purchase adds creditsPerPurchase conversions.
 */
public class ConversionBilling {

    /** Told on the main thread when the balance changed. */
    public interface Listener {
        void refreshBalanceState();
    }

    public static final String PREFS_NAME = "conversion_billing";

    public static int balance = PrefsHelper.getPrefs(PREFS_NAME).getInt("balance", 0);
    public static int creditsPerPurchase = 20;

    public final Activity activity;
    public final Listener listener;
    /** Ends the store connection of the running purchase; null when none runs. */
    public BillingCloser closer;

    public ConversionBilling(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public static void saveBalance() {
        PrefsHelper.getPrefs(PREFS_NAME).edit().putInt("balance", balance).apply();
    }

    public void balanceChanged() {
        saveBalance();
        activity.runOnUiThread(listener::refreshBalanceState);
    }

    public void addCredits(int credits) {
        balance += credits;
        balanceChanged();
    }
}
