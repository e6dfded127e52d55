package com.fenlerel.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The API-level helper is the newest subclass the running SDK loads by name (SDK 35 here: 24). */
@RunWith(RobolectricTestRunner.class)
public class VersionCompatibilityUtilsTest {
    @Test
    public void newestLevelIsLoaded() {
        VersionCompatibilityUtils utils = VersionCompatibilityUtils.get();
        assertEquals(VersionCompatibilityUtils24.class, utils.getClass());
        // the remote shares folder comes from the API-19 level of the chain
        assertEquals("/storage/remote/", utils.getRemoteSharesFolder());
        // no such folder on this device, so no external card either
        assertFalse(VersionCompatibilityUtils.hasExternalSdCard());
    }
}
