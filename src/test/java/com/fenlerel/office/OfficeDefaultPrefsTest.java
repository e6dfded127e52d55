package com.fenlerel.office;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings: "open documents with the office app": the remote config decides until the user chooses. */
@RunWith(RobolectricTestRunner.class)
public class OfficeDefaultPrefsTest {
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
