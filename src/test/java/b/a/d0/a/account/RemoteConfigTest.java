/*
 * Checks RemoteConfig's override settings and lookup rules. Properties set as overrides must
 * supply the connect address, the derived API address and the web server address, with
 * ServerUrls.isEnabled reporting false. The lookup test shows that keys match regardless of case,
 * an empty value yields the default, the string null yields null, TRUE is read as true, and a
 * looked-up value is cached under its lower-case key. Teardown clears both the overrides and the
 * cache.
 */
package b.a.d0.a.account;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Properties;

/** Server address and override settings: the override provider's values win over the built-in ones. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RemoteConfigTest {
    @After
    public void clear() {
        RemoteConfig.properties = null;
        // Looked-up values are cached, so without this a later test could read this test's values.
        RemoteConfig.configCache.clear();
    }

    @Test
    public void overridesSetTheAccountServer() {
        Properties p = new Properties();
        p.setProperty("connect-address", "http://127.0.0.1:8089");
        p.setProperty("webserver", "http://127.0.0.1:8090");
        RemoteConfig.properties = p;
        assertEquals("http://127.0.0.1:8089", RemoteConfig.getConnectAddress());
        assertFalse(ServerUrls.isEnabled());
        // The API address is the connect address with /api appended.
        assertEquals("http://127.0.0.1:8089/api", RemoteConfig.getApiUrl());
        assertEquals("http://127.0.0.1:8090", ServerUrls.getWebServerUrl());
    }

    @Test
    public void propertyLookupRules() {
        Properties p = new Properties();
        p.setProperty("gtmid", "GTM-1");
        p.setProperty("empty", "");
        p.setProperty("forceoverlay", "null");
        p.setProperty("iap.testmode", "TRUE");
        RemoteConfig.properties = p;
        // The key is matched regardless of case: GtmId finds gtmid.
        assertEquals("GTM-1", RemoteConfig.getProperty("GtmId", "x"));
        // An empty value counts as missing, so the default is returned.
        assertEquals("x", RemoteConfig.getProperty("empty", "x"));
        // The literal string null is read as no value.
        assertNull(ServerUrls.getForceOverlay());
        assertTrue(ServerUrls.isDebugEnabled());
        // The lookup above cached its value under the lower-case key.
        assertEquals("GTM-1", RemoteConfig.configCache.get("gtmid"));
    }
}
