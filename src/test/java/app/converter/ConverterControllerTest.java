/*
 * Runs two local HTTP servers that answer the formats request with differently shaped JSON, and
 * points the converter_server and mconverter_server settings at them. It then checks which server
 * ConverterController reports as active and whose target list FormatResolver returns. Both tests
 * go through ConverterController's static switch state and the shared JalbenexClient.formatCache.
 * Both are reset before each test, so neither a failover nor a cached list from one test can leak
 * into the other.
 */
package app.converter;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.converter.FormatResolver;

import com.fenlerel.jalbenex_converter.JalbenexClient;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import app.ui.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Which conversion server the converter screens use: the second ("M") server first when it is
 * set, with its format names mapped to the app's, and the first server after a failover.
 */
@RunWith(RobolectricTestRunner.class)
public class ConverterControllerTest {
    HttpServer first, second;

    /**
     * Binding to port 0 on the loopback address lets the system pick a free port, which the tests
     * read back through getAddress().getPort(). Every request under /formats/ gets the same fixed
     * body, with status 200 and its exact byte length.
     */
    static HttpServer serve(String formatsAnswer) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/formats/", exchange -> {
            byte[] bytes = formatsAnswer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    @Before
    public void setUp() throws Exception {
        first = serve("{\"target_formats\": [{\"name\": \"pdf\"}, {\"name\": \"odt\"}]}");
        // This server lists its names under another key, in upper case and with a leading dot. The
        // first test expects pdf and rtf back, so the names are lowercased and the dot dropped
        // before they are returned.
        second = serve("{\"targets\": [{\"name\": \"PDF\"}, {\"name\": \".RTF\"}]}");
        // Reset the switch state, with -1 as the switch time, so that the failover test can see it
        // change.
        ConverterController.activeProvider = null;
        ConverterController.switchTime = -1;
        // Without this, targets fetched from an earlier test's servers would be returned from the
        // cache.
        JalbenexClient.formatCache.clear();
    }

    @After
    public void tearDown() throws Exception {
        first.stop(0);
        second.stop(0);
        // Cleared again so the active provider does not outlive the servers it pointed at.
        ConverterController.activeProvider = null;
    }

    static SharedPreferences prefs() {
        return AppContext.get().getSharedPreferences("filebrowser_settings", Context.MODE_PRIVATE);
    }

    @Test
    public void theSecondServerGoesFirstAndAFailoverMovesToTheFirst() throws Exception {
        prefs().edit().putString("converter_server", "http://127.0.0.1:" + first.getAddress().getPort())
                .putString("mconverter_server", "http://127.0.0.1:" + second.getAddress().getPort()).commit();
        FormatResolver resolver = new FormatResolver(FormatResolver.Config.Default.INSTANCE);

        // With the second server set, it is the active one, so the docx targets come from its
        // answer.
        assertTrue(ConverterController.isMConverterActive());
        assertEquals(Arrays.asList("pdf", "rtf"), resolver.resolveTargets("docx"));

        // The first failover moves to the first server and records a switch time; a second
        // failover returns false because the move is already done.
        assertTrue(ConverterController.failoverToJalbenex());
        assertNotEquals(-1, ConverterController.getSwitchTime());
        assertFalse(ConverterController.failoverToJalbenex());
        // Cleared so the next resolve fetches from the now active first server instead of
        // returning the list cached from the second.
        JalbenexClient.formatCache.clear();
        assertEquals(Arrays.asList("pdf", "odt"), resolver.resolveTargets("docx"));
    }

    @Test
    public void withoutASecondServerTheFirstIsUsedAndCannotFailOver() throws Exception {
        prefs().edit().putString("converter_server", "http://127.0.0.1:" + first.getAddress().getPort())
                .remove("mconverter_server").commit();
        // With mconverter_server removed, the first server is active from the start, and
        // switchToJalbenex returns false because there is no switch to make.
        assertEquals(ConverterController.JALBENEX, ConverterController.getActiveConverterName());
        assertFalse(ConverterController.switchToJalbenex());
        assertEquals(Arrays.asList("pdf", "odt"), new FormatResolver(FormatResolver.Config.Default.INSTANCE).resolveTargets("docx"));
    }
}
