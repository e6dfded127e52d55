/*
 * Supplies the notification chain starter for premium promotion. getInstance tries to obtain a
 * subclass reflectively by calling a static createInstance method on a class looked up by name. If
 * the lookup, invocation or cast throws, it falls back to this base class. The base start just
 * runs the success callback straight away.
 */
package com.fenlerel.office.monetization;

import com.fenlerel.debug.DebugFlags;
import com.fenlerel.libfilemng.search.NotificationChain;

import java.lang.reflect.Method;

public class PremiumPromotion implements NotificationChain.Starter {
    public static final String TAG = "GoPremiumPromotion";
    public static final boolean DEBUG_NOTIFICATION = DebugFlags.GO_PREMIUM_PROMOTION_LOGS.on;

    protected PremiumPromotion() {

    }

    /**
     * Gets the appropriate instance of {@link PremiumPromotion}.
     */
    public static PremiumPromotion getInstance() {
        try {
            Class clazzProvider = Class.forName("com.fenlerel.office.monetization.GoPremiumPromotion");

            Method createInst = clazzProvider.getMethod("createInstance");

            return (PremiumPromotion) createInst.invoke(null);
        } catch (Throwable t) {
            // The failure is printed only when the debug flag is on; otherwise the fallback
            // happens silently.
            if (DEBUG_NOTIFICATION) {
                t.printStackTrace();
            }
        }

        return new PremiumPromotion();
    }

    @Override
    public void start(Runnable onSuccess) {
        // A null callback is allowed and simply skipped.
        if (onSuccess != null) {
            onSuccess.run();
        }
    }
}
