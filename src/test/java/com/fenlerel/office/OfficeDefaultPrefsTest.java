package com.fenlerel.office;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings: "open documents with the office app": the remote config decides until the user chooses. */
@RunWith(RobolectricTestRunner.class)
public class OfficeDefaultPrefsTest {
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
    public void userChoiceWinsOverTheConfig() {
        OfficeDefaultPrefs.load();
        assertFalse(OfficeDefaultPrefs.shouldUseOffice()); // nothing stored: the config's 0
        OfficeDefaultPrefs.setUseOffice(true);
        assertTrue(OfficeDefaultPrefs.shouldUseOffice());
        OfficeDefaultPrefs.load(); // read back from the store
        assertTrue(OfficeDefaultPrefs.shouldUseOffice());
        OfficeDefaultPrefs.setUseOffice(false);
        OfficeDefaultPrefs.load();
        assertFalse(OfficeDefaultPrefs.shouldUseOffice());
    }
}
