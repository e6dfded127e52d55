package app.browser;

import com.fenlerel.android.ads.AdLogicFactory;
import com.fenlerel.files.FcFileBrowserWithDrawer;

public class DrawerAdsFallback implements Runnable {
    public DrawerAdsFallback(FcFileBrowserWithDrawer drawer) {
        this.drawer = drawer;
    }

    @Override
    public void run() {
        // The exact opposite of BannerInitTask's condition: fallback ads are set up when mediation
        // is off or there is no controller.
        if (!AdLogicFactory.isAdMediationEnabled() || (drawer.bannerController == null)) {
            FcFileBrowserWithDrawer.setupFallbackBanner(drawer);
        }
    }

    public final FcFileBrowserWithDrawer drawer;
}
