package app.about;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Hidden files are shown only to subscribers: on a fresh (free) install the stored switch has no
 * effect.
 */
@RunWith(RobolectricTestRunner.class)
public class HiddenFilesSettingsTest {
    @Test
    public void switchOnStaysWithoutEffectWhileNotSubscribed() {
        HiddenFilesSettings.setShowHiddenEnabled(true);
        HiddenFilesSettings.loadFromPrefs();
        assertFalse(HiddenFilesSettings.isEnabled());
        HiddenFilesSettings.setShowHiddenEnabled(false);
    }
}
