/*
 * Sets RemoteConfig's static properties directly to steer AppComponent.selectOverlay(), then
 * checks the type of the chosen overlay. The @After resets the properties to null, so a forced
 * value never carries into other tests.
 */
package app.browser;

import static org.junit.Assert.assertTrue;

import app.overlay.flavor.DefaultOverlay;
import app.overlay.flavor.FireTvOverlay;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Properties;

/**
 * Channel overlay: the config's forceOverlay setting picks the overlay; without it and without
 * build flags or installed overlays, the default stays.
 */
@RunWith(RobolectricTestRunner.class)
public class AppComponentTest {
    @After
    public void restore() throws Exception {
        b.a.d0.a.account.RemoteConfig.properties = null;
    }

    @Test
    public void forcedOverlayFromConfigIsApplied() {
        Properties config = new Properties();
        // The key is written in lower case as "forceoverlay", and its value names the overlay to
        // force.
        config.setProperty("forceoverlay", "fileman_FireTV");
        b.a.d0.a.account.RemoteConfig.properties = config;
        AppComponent component = new AppComponent();
        component.selectOverlay();
        assertTrue(component.getOverlay() instanceof FireTvOverlay);
    }

    @Test
    public void withoutSettingTheDefaultOverlayStays() {
        // With properties left null, there is no forced value, so selectOverlay keeps the default
        // overlay.
        AppComponent component = new AppComponent();
        component.selectOverlay();
        assertTrue(component.getOverlay() instanceof DefaultOverlay);
    }
}
