/*
 * Runs a bulletin setup and an update check through reflection on a monetization class, at most
 * once per process. It only runs on Huawei builds after usage stats are accepted. Each call has
 * its own catch, so a failure in the first is logged and the second still runs.
 */
package app.promo;

import android.app.Activity;

import app.eula.UsageStats;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.monetization.HuaweiNotificationUtils;

public class HuaweiNotificationHelper {
    public static boolean bulletinShown = false;

    public static void showHuaweiBulletin(Activity activity){
        if (!HuaweiNotificationUtils.HUAWEI_BUILD)
            return;

        if (!UsageStats.isAccepted())
            return;

        if (bulletinShown)
            return;

        // The flag is set before either call, so a throwing call is not retried, and the static
        // field resets only when the process restarts.
        bulletinShown = true;

        if (HuaweiNotificationUtils.HUAWEI_BUILD) {
            try {
                // The class and method are looked up by name, so a missing class or method
                // surfaces as a caught Throwable rather than a link error.
                Class.forName("com.fenlerel.monetization.HuaweiUtilsImpl").getMethod("initBulletin", Activity.class).invoke(null, activity);
            } catch (Throwable t) {
                Debug.logThrowable(t);
            }
        }

        if (HuaweiNotificationUtils.HUAWEI_BUILD) {
            try {
                Class.forName("com.fenlerel.monetization.HuaweiUtilsImpl").getMethod("checkUpdate", Activity.class).invoke(null, activity);
            } catch (Throwable t) {
                Debug.logThrowable(t);
            }
        }
    }
}
