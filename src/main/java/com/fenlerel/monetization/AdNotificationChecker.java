/*
 * Provides a Startable through reflection. getInstance calls the static getInstance of a class
 * found by name and falls back to a plain AdNotificationChecker.
 */
package com.fenlerel.monetization;

import app.promo.Startable;
import app.util.AppUtils;

import java.lang.reflect.Method;

public class AdNotificationChecker implements Startable {

    public final static boolean DEBUG_NOTIFICATION = false;
    public static final String TAG = "AdNotificationChecker";

    public static AdNotificationChecker getInstance() {
        try {
            Class<?> instanceFinder = Class.forName("com.fenlerel.monetization.AdNotification");
            Method getInstance = instanceFinder.getMethod("getInstance");
            return (AdNotificationChecker) getInstance.invoke(null);
        } catch (Throwable e) {
            return new AdNotificationChecker();
        }
    }

    @Override
    public void start(Runnable action, Runnable fallback) {
        // Only action is posted; fallback is never run by this class.
        AppUtils.post(action);
    }


}
