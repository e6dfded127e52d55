/*
 * Checks that SmbUriUtils writes a user and password into an SMB URI, reads them back, and strips
 * the user info again.
 */
package com.fenlerel.libfilemng.fragment.samba;

import static org.junit.Assert.*;

import android.net.Uri;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SmbUriUtilsTest {
    @Test
    public void credentialsGoIntoTheUriAndComeBackOut() {
        Uri uri = SmbUriUtils.withCredentials("bob", "pw", Uri.parse("smb://host/share"));
        SmbUriUtils.SmbCredentials c = SmbUriUtils.parseCredentials(uri);
        assertEquals("bob:pw", c.toString());
        assertEquals("smb://host/share", SmbUriUtils.stripUserInfo(uri).toString());
        // User info with two colons, a:b:c, gives null rather than credentials.
        assertNull(SmbUriUtils.parseCredentials(Uri.parse("smb://a:b:c@host/")));
    }
}
