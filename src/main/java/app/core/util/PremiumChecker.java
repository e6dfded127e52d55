package app.core.util;

import android.app.Activity;

import app.core.BalanceListener;

import com.fenlerel.libfilemng.fragment.registration2.FeaturesCheck;

/** Checks premium before used conversions are taken from the balance. */
public final class PremiumChecker {

    /**
     * When premium became active meanwhile, nothing is taken: the listener hears false on the
     * activity's thread and true is returned. Otherwise false is returned and the caller goes on.
     */
    public static boolean check(Activity activity, int conversions, BalanceListener listener) {
        if (conversions <= 0 || !FeaturesCheck.isPremiumActive())
            return false;
        activity.runOnUiThread(() -> listener.onResult(false));
        return true;
    }
}
