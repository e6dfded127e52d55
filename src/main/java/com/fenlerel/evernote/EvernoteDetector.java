/*
 * Reports whether the integration is available: premium is required, plus either the isTablet2
 * setting or an installed app under one of two package names. The install lookup runs once, and
 * its answer is kept in static fields for the life of the process.
 */
package com.fenlerel.evernote;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.fenlerel.config.api.AppConfigAccess;

public final class EvernoteDetector {
    private static String lastPackageName = null;
    /**
     * Null until the first lookup; later calls return the cached value without asking the
     * PackageManager.
     */
    private static Boolean evernoteInstalled = null;

    private static boolean checkEvernoteInstalled(Context context) {
        if (evernoteInstalled != null)
            return evernoteInstalled;
        else {
            ApplicationInfo app = null;
            try {
                lastPackageName = "com.evernote";
                app = context.getPackageManager().getApplicationInfo(lastPackageName, PackageManager.GET_META_DATA);
            } catch (Throwable ignored) {
            }
            evernoteInstalled = !(app == null);

            // The second package name is tried only if the first is not found, so lastPackageName
            // keeps the first name when that app is installed.
            if (!evernoteInstalled) {
                app = null;
                try {
                    lastPackageName = "com.evernote.world";
                    app = context.getPackageManager().getApplicationInfo(lastPackageName, PackageManager.GET_META_DATA);
                } catch (Throwable ignored) {
                }
                evernoteInstalled = !(app == null);
            }
            return evernoteInstalled;
        }
    }

    public static boolean isEvernoteAvailable(Context context) {
        // When isTablet2 is true, the install check is not run at all.
        if (AppConfigAccess.instance.isPremium() && (AppConfigAccess.instance.isTablet2() || checkEvernoteInstalled(context)))
            return true;
        else
            return false;
    }
}
