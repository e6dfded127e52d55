package app.jalbenex;

import android.app.Activity;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import app.premium.PremiumUtils;
import app.syncprefs.PrefsHelper;
import app.tagmanager.RemoteConfig;

/**
 * Conversion credits: how many conversions can still be started without the converter in the
 * licence. The count is kept on the device, starting from the remote "fc_convert_free_credits"
 * value (0 when unset); each started conversion uses one. More are obtained through the premium
 * screen, after which the count is read again.
 */
public class ConversionCreditsManager {

    /** Told on the main thread when the count may have changed. */
    public interface CreditsListener {
        void onCreditsPurchased();

        void onCreditsUpdated();
    }

    private static final String PREFS_NAME = "conversion_credits";
    private static final String KEY_CREDITS = "credits";

    @Nullable
    private final CreditsListener listener;
    private Activity activity;

    public ConversionCreditsManager(@Nullable CreditsListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    private static SharedPreferences prefs() {
        return PrefsHelper.getPrefs(PREFS_NAME);
    }

    public int getCredits() {
        return prefs().getInt(KEY_CREDITS, RemoteConfig.getInt("fc_convert_free_credits", 0));
    }

    public boolean hasCredits() {
        return getCredits() > 0;
    }

    /** Uses one credit for a conversion that starts; never goes below zero. */
    public void consumeCredit() {
        int credits = getCredits();
        if (credits > 0)
            prefs().edit().putInt(KEY_CREDITS, credits - 1).apply();
        notifyUpdated();
    }

    /** Opens the premium screen, tagged with the source for analytics. */
    public void startPurchase(String source) {
        if (activity != null)
            PremiumUtils.startGoPremiumFCActivity(activity, null, null, source != null ? source : "convert_files");
    }

    /** Binds to the activity now in front (the launcher, once ads are set up) and rereads the count. */
    public void create(Activity activity) {
        this.activity = activity;
        notifyUpdated();
    }

    private void notifyUpdated() {
        if (listener == null)
            return;
        if (activity != null)
            activity.runOnUiThread(listener::onCreditsUpdated);
        else
            listener.onCreditsUpdated();
    }
}
