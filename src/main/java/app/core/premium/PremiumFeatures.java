package app.core.premium;

import app.core.settings.ads.AdSettings;
import app.inapp.googleplay.LicenseManager;

/**
 * Features that come with premium. Each is on only while the licence is premium.
 */
public enum PremiumFeatures {
    AUTO_CONVERT;

    public boolean isEnabled() {
        return get().isPremium();
    }

    /** The licence state the features follow. */
    public static LicenseManager get() {
        return LicenseManager.get();
    }

    /** Whether going ad-free is part of premium: the build shows ads from some provider. */
    public static boolean isAdFreeEnabled() {
        return AdSettings.getLevel() > 0;
    }
}
