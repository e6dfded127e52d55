/*
 * Huawei push helpers that act only on builds whose target name contains "huawei". The flag is
 * fixed once in the static initializer, which caches the config value on the app object. Both
 * methods call static methods of a push listener class found by name, and log and swallow any
 * failure.
 */
package com.fenlerel.monetization;

import androidx.annotation.Nullable;

import app.promo.CacheCleaner2;
import app.ui.AppContext;
import app.ui.BaseApp;
import app.util.AppUtils;

import com.fenlerel.android.ui.Debug;

import java.lang.reflect.Method;

public class HuaweiNotificationUtils {


    public final static boolean HUAWEI_BUILD;

    static {
        BaseApp appContext = (BaseApp) AppContext.get();
        // Reads the config only when no cached value exists, then reuses it.
        if (appContext.cachedKey == null) {
            appContext.cachedKey = AppUtils.getConfigValue("target_name");
        }
        // The check is case-sensitive: "Huawei" would not match.
        HUAWEI_BUILD = appContext.cachedKey.contains("huawei");
    }

    @Nullable
    public static CacheCleaner2.TopicSubscriber getTopicSubscriber() {
        if(!HUAWEI_BUILD) return null;
        try {
            Class<?> hmsListener = Class.forName("com.fenlerel.connect.client.push.HuaweiPushListenerService");
            Method listenerInstance = hmsListener.getMethod("getTopicSubscriber");
            // The result is null when the build is not Huawei or the reflective call fails.
            return (CacheCleaner2.TopicSubscriber) listenerInstance.invoke(null);
        } catch (Throwable e) {
            Debug.logThrowable(e);
            return null;
        }
    }

    public static void updateNotificationTokenIfNeeded() {
        if(!HUAWEI_BUILD) return;
        try {
            Class<?> hmsListener = Class.forName("com.fenlerel.connect.client.push.HuaweiPushListenerService");
            Method getToken = hmsListener.getMethod("getToken");
            // Whatever getToken returns is discarded.
            getToken.invoke(null);
        } catch (Throwable e) {
            Debug.logThrowable(e);
        }
    }

}
