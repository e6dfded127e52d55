/*
 * Points the webserver remote setting at a local HTTP server that records each posted body and
 * answers with a chosen string. It then calls LicenseManager.startDownloadProtection twice. After
 * the answer 1, DownloadProtection must not report the email as registered; after 0, it must. The
 * posting happens off the test thread, so the test waits on conditions through
 * AccountJobsTest.settle.
 */
package app.inapp.googleplay;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.DownloadProtection;
import app.syncprefs.PrefsHelper;
import b.a.d0.a.account.RemoteConfig;
import b.a.verify.ui.AccountJobsTest;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Download protection after a saved payment: the user's email is posted to the web server (here a
 * small server of the test, which the webserver setting points at); only the answer "0" registers it.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadProtectionThreadTest {
    private HttpServer server;

    @After
    public void release() throws Exception {
        server.stop(0);
        RemoteConfig.properties = null;
        // Clears the saved registration so a later test does not start out registered.
        PrefsHelper.getPrefs(DownloadProtection.LOGIN_UTILS_PREFS).edit().clear().commit();
    }

    @Test
    public void emailIsRegisteredOnlyWhenTheServerAccepts() throws Exception {
        List<String> bodies = new ArrayList<>();
        // A one-element array lets the handler lambda read the answer the test changes later.
        String[] answer = {"1"};
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/mobile/downloadProtection.php", exchange -> {
            // The handler runs on the server's thread while the test thread polls the list, so
            // both sides lock on it.
            synchronized (bodies) {
                bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            }
            byte[] out = answer[0].getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        Properties settings = new Properties();
        settings.setProperty("webserver", "http://127.0.0.1:" + server.getAddress().getPort());
        RemoteConfig.properties = settings;
        LicenseManager.getInstance();

        LicenseManager.startDownloadProtection("ann@example.com");
        AccountJobsTest.settle(() -> { synchronized (bodies) { return bodies.size() == 1; } });
        // The body is recorded before the answer goes out, so a short pause lets the client handle
        // the answer 1 before the test checks that nothing was registered.
        Thread.sleep(200);
        // The email is sent form-encoded, with the at sign written as %40.
        assertTrue(bodies.get(0).contains("email=ann%40example.com"));
        assertFalse(DownloadProtection.isDownloadProtectionRegistered());

        // The handler now answers 0, and the wait ends once the registration check turns true.
        answer[0] = "0";
        LicenseManager.startDownloadProtection("ann@example.com");
        AccountJobsTest.settle(DownloadProtection::isDownloadProtectionRegistered);
        assertTrue(DownloadProtection.isDownloadProtectionRegistered());
    }
}
