/*
 * Marks the stored drive space stats invalid on every license change and ignores both arguments;
 * DriveSpaceStats registers it in its static block.
 */
package app.filebrowser.navdrawer;

import app.inapp.googleplay.BannerReceiver;

public final class LicenseChangeListener implements BannerReceiver.PremiumStateListener {
    public static final LicenseChangeListener INSTANCE = new LicenseChangeListener();

    @Override // app.inapp.googleplay.BannerReceiver.PremiumStateListener
    public final void onLicenseChanged(boolean z, int i2) {
        DriveSpaceStats.invalidate("license-changed");
    }
}
