/*
 * Tests the client against a local HttpServer that records the method and body of each request and
 * replies with the current answer field. The test sets answer before each call, builds an executor
 * with a command and its params, and reads the parsed result synchronously.
 */
package com.fenlerel.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;

/**
 * App-server messages: the command and its parameters go out as a form POST, the JSON list comes
 * back as messages, and an answer that is not JSON gives no result instead of an exception.
 */
@RunWith(RobolectricTestRunner.class)
public class MsAppsClientTest {
    /**
     * posted and answer are shared between the server's handler thread and the test thread.
     */
    private HttpServer server;
    private String posted;
    private String answer;

    @After
    public void stop() throws Exception {
        if (server != null)
            server.stop(0);
    }

    private String startServer() throws Exception {
        // Port 0 lets the system pick a free port, which startServer puts into the URL it returns.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buf = new byte[256];
                // Copies the request body until read returns -1 (or 0), so the whole form body is
                // recorded.
                for (int n; (n = in.read(buf)) > 0; )
                    body.write(buf, 0, n);
            }
            posted = exchange.getRequestMethod() + " " + body.toString("UTF-8");
            byte[] out = answer.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    @Test
    public void messagesAreFetchedWithAFormPost() throws Exception {
        String url = startServer();
        answer = "[{\"id\":\"m1\",\"payload\":{\"banderolCTA\":\"Go\"},\"validTo\":5,"
                + "\"items\":{\"en\":{\"title\":\"Hello\",\"content\":\"Text\",\"lang\":\"en\"}}}]";
        MsAppsClient.Executor<List<MsAppsClient.CustomMsg>> call =
                MsAppsClient.executor(url, "get-messages", MsAppsClient.CustomMsg.class).param("tag", "fc").param("skip", null).asList();
        List<MsAppsClient.CustomMsg> messages = call.executeSync().getValue();

        // The command comes first and tag follows; skip is absent.
        assertEquals("POST command=get-messages&tag=fc", posted);
        assertEquals(1, messages.size());
        assertEquals("m1", messages.get(0).getId());
        assertEquals("Go", messages.get(0).getPayload().get("banderolCTA"));
        assertEquals("Hello", messages.get(0).getItems().get("en").getTitle());
        // validTo 5 is read back as a Long.
        assertEquals(Long.valueOf(5), messages.get(0).getValidTo());

        answer = "<html>server error</html>";
        // An HTML answer cannot be parsed as JSON, so executeSync returns null rather than
        // throwing.
        assertNull(MsAppsClient.executor(url, "get-message", MsAppsClient.Msg.class).executeSync());
    }
}
