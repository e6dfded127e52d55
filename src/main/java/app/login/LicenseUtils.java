package app.login;

import app.inapp.googleplay.LicenseManager;

/** The licence facts the sign-in is asked with. */
public final class LicenseUtils {
    private LicenseUtils() {
    }

    /** A free trial may still be offered: none has run out. */
    public static boolean isTrialAllowed() {
        LicenseManager manager = LicenseManager.peekInstance();
        return manager == null || !manager.isTrialExpired();
    }
}
