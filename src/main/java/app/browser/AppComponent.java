package app.browser;

import app.about.Restrictions;
import b.a.d0.a.account.ServerUrls;
import app.callbacks.ComponentHolder;
import app.callbacks.Placeholder;
import app.config2.AdSettings2;
import app.config2.SettingsMarker;
import app.eula.UsageStats;
import app.inapp.googleplay.BannerReceiver;
import app.logging.Logger;
import app.overlay.flavor.AlcatelOverlay;
import app.overlay.flavor.AndroidTvOverlay;
import app.overlay.flavor.ArchosOverlay;
import app.overlay.flavor.CafeBazaarOverlay;
import app.overlay.flavor.CafeBazaarPremiumOverlay;
import app.overlay.flavor.CTouchOverlay;
import app.overlay.flavor.DefaultOverlay;
import app.overlay.flavor.CatOverlay;
import app.overlay.flavor.FujitsuOverlay;
import app.overlay.flavor.KyoceraFCFeaturedDeviceOverlay;
import app.overlay.flavor.UTooFeaturedDeviceOverlay;
import app.overlay.flavor.FireTvOverlay;
import app.overlay.flavor.HiteVisionOverlay;
import app.overlay.flavor.KyoceraOverlay;
import app.overlay.flavor.PrestigioOverlay;
import app.overlay.flavor.TecSyncOverlay;
import app.overlay.flavor.Overlay;
import app.overlay.flavor.SonyUpdateCenterOverlay;
import app.storage.saf.SafHelper;
import app.tagmanager.RemoteConfig;
import app.ui.AppContext;
import app.util.DialogUtils;

import com.fenlerel.android.ui.Debug;

import archive.ArchiveUtils;

import java.util.Arrays;
import java.util.List;

public class AppComponent implements SettingsMarker, ComponentHolder, BannerReceiver.PremiumStateListener {

    /*
     **********************************
     * CREATION
     **********************************
     */

    public AppComponent() {
        // Registers for premium-state changes on construction; onLicenseChanged then refreshes
        // remote config.
        final BannerReceiver receiver = new BannerReceiver(this);
        receiver.register();
    }

    public static void init() {
        // Because of the lock and the instance check, calls after the first return at once.
        synchronized (lock) {
            if (instance != null) { return; }
            instance = new AppComponent();

            // Non-fatal check that no component was installed before this one.
            Debug.checkNonFatal(ArchiveUtils.component == null);
            ArchiveUtils.component = instance;
            AdSettings2.settingsProvider = instance;
            Restrictions.applyRestrictions();

            DialogUtils.log("build flags", "");
            SafHelper.appComponent = instance;
            // Values already present force readiness: this sets initialized and initializes remote
            // config.
            if (RemoteConfig.customValues != null) {
                instance.isReady(true);
            }
            instance.selectOverlay();

            // Otherwise remote config starts here only if initialized or usage stats are accepted.
            // After a forced start, initialize is called a second time.
            boolean ready = instance.isReady(false);
            if (ready) {
                RemoteConfig.initialize();
            }
        }
    }

    public static AppComponent instance;
    public static boolean initialized;
    public static final Object lock = new Object();

    /*
     **********************************
     * IMPLEMENTATION
     **********************************
     */

    public boolean isReady(boolean forceReady) {
        // forceReady sets the static initialized flag, which is never cleared in this class, and
        // starts remote config.
        if (forceReady) {
            initialized = true;
            RemoteConfig.initialize();
            return true;
        }

        return initialized || UsageStats.isAccepted();
    }

    public Overlay getOverlay() {
        synchronized (lock) {
            return overlay;
        }
    }

    /**
     * The build's settings (trash, freemium, updates URL, autostart) are the current overlay's.
     */
    public Overlay getConfig() {
        return getOverlay();
    }

    public Overlay getSettings() {
        return getOverlay();
    }

    public Overlay overlay = new DefaultOverlay();

    public final void applyOverlay(Overlay target) {
        // Settings are loaded into the target before it becomes current, and are then saved from
        // it.
        target.loadSettings();

        overlay = target;
        overlay.saveSettings();

        Logger.logMessage(3, "Overlay info:", target.getFeatureId() + " activated");
        RemoteConfig.pushStringTag("channel", AdSettings2.getAppName());
    }

    public final void selectOverlay() {
        // List order sets priority: in steps 1 and 2 the first match wins.
        List<Overlay> overlays = Arrays.asList(new AlcatelOverlay(), new ArchosOverlay(), new CTouchOverlay(),
                new CatOverlay(), new CafeBazaarOverlay(), new CafeBazaarPremiumOverlay(),
                new UTooFeaturedDeviceOverlay(), new FujitsuOverlay(), new KyoceraFCFeaturedDeviceOverlay(),
                new AndroidTvOverlay(), new FireTvOverlay(), new HiteVisionOverlay(), new KyoceraOverlay(),
                new PrestigioOverlay(), new SonyUpdateCenterOverlay(), new TecSyncOverlay());

        // Step #1. Have a global override?
        String targetOverlay = ServerUrls.getForceOverlay();
        if (targetOverlay != null) {
            for (Overlay ov : overlays) {
                if (ov.getFeatureKey().equalsIgnoreCase(targetOverlay)) {
                    applyOverlay(ov);
                    return;
                }
            }
            // An unknown forced key only asserts, then selection falls through to build flags.
            String err = "MsConfig overrides unknown Target Overlay: " + targetOverlay;
            Debug.failAssertWith(err);
        }

        // Step #2. Have we been configured via Build Flags?
        if (!AppContext.getBuildFlags().isEmpty()) {
            for (Overlay ov : overlays) {
                if (!AppContext.isBuildFlagEnabled(ov.getFeatureKey())) { continue; }
                applyOverlay(ov);
                return;
            }
        }

        // Step #3. Apply every installed overlay that is not suppressed.
        for (Overlay ov : overlays) {
            // Every overlay is registered, even one that is not installed; a failure skips only
            // that overlay.
            try {
                ov.registerOverlay();

                // Apply only installed overlays
                if (!ov.isInstalled()) { continue; }

                if (ov.isSuppressed()) { continue; }
            } catch (Throwable ex) {
                Debug.checkThrowable(ex);
                continue;
            }
            // Step 3 can apply several overlays, and the last one applied stays current. If none
            // applies, DefaultOverlay remains.
            applyOverlay(ov);
        }
    }

    /*
     **********************************
     * PREMIUM STATE LISTENER
     **********************************
     */

    @Override
    public void onLicenseChanged(boolean forced, int type) {
        RemoteConfig.refreshIfNeeded(false);
    }

    public Placeholder helper = new Placeholder();
}
