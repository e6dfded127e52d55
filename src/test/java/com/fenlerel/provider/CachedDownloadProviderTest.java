/*
 * Checks that a failed download is not kept as a cached result. A local HttpServer answers the
 * first request with 503 and no body, and every later request with a 4 by 4 PNG. ensureCachedFile
 * must throw FileNotFoundException on the first call and return an existing file on the second.
 */
package com.fenlerel.provider;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Web images (profile pictures, promoted apps) downloaded into the app's cache through the provider. */
@RunWith(RobolectricTestRunner.class)
public class CachedDownloadProviderTest {

    @Test
    public void imageIsDownloadedAgainAfterAServerError() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        // A one-element array is used because the handler lambda can capture only effectively
        // final locals but must still count requests.
        int[] requests = {0};
        // Port 0 lets the system pick a free port, which getAddress later reads back to build the
        // url.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // the first answer is a passing server error, the next the picture
            boolean first = requests[0]++ == 0;
            // A length of -1 tells HttpServer there is no body, while the success case announces
            // exactly png.size() bytes.
            exchange.sendResponseHeaders(first ? 503 : 200, first ? -1 : png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                if (!first)
                    png.writeTo(out);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/avatar.png";
            try {
                CachedDownloadProvider.ensureCachedFile(url);
                fail("the server error is reported");
            } catch (FileNotFoundException expected) {
            }
            assertTrue(CachedDownloadProvider.ensureCachedFile(url).exists());
        } finally {
            // Stopped with no delay in finally, so the port is released even when an assertion
            // fails.
            server.stop(0);
        }
    }
}
