package app.about;

import static org.junit.Assert.assertFalse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Hidden files are shown only to subscribers: on a fresh (free) install the stored switch has no
 * effect.
 */
@RunWith(RobolectricTestRunner.class)
public class HiddenFilesSettingsTest {
    /** Robolectric builds the Application anew for each test; TrackingApplication allows one per process. */
    @After
    public void releaseApplication() throws Exception {
        java.lang.reflect.Field instance = com.fenlerel.android.TrackingApplication.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app.ui.BaseApplication.instance = null;
        app.ui.AppContext.initialized = false;
    }

    @Test
    public void switchOnStaysWithoutEffectWhileNotSubscribed() {
        HiddenFilesSettings.setShowHiddenEnabled(true);
        HiddenFilesSettings.loadFromPrefs();
        assertFalse(HiddenFilesSettings.isEnabled());
        HiddenFilesSettings.setShowHiddenEnabled(false);
    }
}
