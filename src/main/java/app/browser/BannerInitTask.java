package app.browser;

import com.fenlerel.android.ads.AdLogicFactory;
import com.fenlerel.files.FcFileBrowserWithDrawer;

public class BannerInitTask implements Runnable {
    public final FcFileBrowserWithDrawer drawer;

    public BannerInitTask(FcFileBrowserWithDrawer drawer) {
        this.drawer = drawer;
    }

    @Override
    public void run() {
        // With mediation on and a controller present, the controller is initialised and resumed;
        // in every other case the fallback banner is set up.
        if (AdLogicFactory.isAdMediationEnabled() && drawer.bannerController != null) {
            drawer.bannerController.initIfNotInit();
            drawer.bannerController.resume();
        } else {
            FcFileBrowserWithDrawer.setupFallbackBanner(drawer);
        }

        // The ad helper is created only when mediation is on and a helper exists.
        if (AdLogicFactory.isAdMediationEnabled() && drawer.adHelper != null) {
            drawer.adHelper.create(drawer);
        }
    }
}
