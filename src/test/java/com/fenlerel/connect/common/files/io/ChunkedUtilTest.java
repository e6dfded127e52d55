/*
 * Runs ChunkedUtil.upload against a JDK HttpServer on a loopback port. The server records each
 * request's method and Content-Range and appends the bodies in the order they arrive. The tests
 * then check the header sequence, the progress callbacks and the rebuilt bytes. One more test
 * feeds readChunkBytes a stream that gives short reads.
 */
package com.fenlerel.connect.common.files.io;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/** Cloud drive upload: a stream goes up as 16 MiB PUT chunks with Content-Range headers (to a server on loopback). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChunkedUtilTest {
    /**
     * 16 MiB (16 × 1024 × 1024), the size from which the expected Content-Range values are built.
     */
    static final int CHUNK = 16777216;
    HttpServer server;
    /**
     * These fields are written on the server's handler thread and read by the test. Both are
     * filled under the ranges lock, so each request's header and body are recorded together.
     */
    final List<String> ranges = new ArrayList<>();
    final ByteArrayOutputStream received = new ByteArrayOutputStream();

    @Before
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/up", ex -> {
            synchronized (ranges) {
                ranges.add(ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Content-Range"));
                InputStream in = ex.getRequestBody();
                byte[] buf = new byte[65536];
                for (int n; (n = in.read(buf)) > 0; )
                    received.write(buf, 0, n);
            }
            // A length of −1 sends the 200 without a body.
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/up";
    }

    @Test
    public void lastChunkCarriesTheTotal() throws Exception {
        // CHUNK + 100 bytes give one full chunk and a 100-byte tail. The 7 at offset CHUNK marks
        // the tail's first byte, so its place in the received bytes can be checked.
        byte[] data = new byte[CHUNK + 100];
        data[CHUNK] = 7;
        List<Long> sent = new ArrayList<>();
        assertTrue(ChunkedUtil.upload(url(), new ByteArrayInputStream(data), sent::add));
        // The first chunk states its total as "*" because the length is not known yet. The last
        // chunk covers bytes 16777216–16777315 of 16777316.
        assertEquals(List.of("PUT bytes 0-16777215/*", "PUT bytes 16777216-16777315/16777316"), ranges);
        // The callback gets the running byte count after each chunk.
        assertEquals(List.of((long) CHUNK, CHUNK + 100L), sent);
        assertEquals(CHUNK + 100, received.size());
        assertEquals(7, received.toByteArray()[CHUNK]);
    }

    @Test
    public void streamEndingOnAChunkBoundaryClosesWithAnEmptyPut() throws Exception {
        ChunkedUtil.upload(url(), new ByteArrayInputStream(new byte[CHUNK]), null);
        assertEquals(List.of("PUT bytes 0-16777215/*", "PUT bytes */16777216"), ranges);
    }

    @Test
    public void shortReadsStillFillAChunk() throws Exception {
        // a stream that hands out at most 3 bytes a read
        InputStream trickle = new ByteArrayInputStream(new byte[10]) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                return super.read(b, off, Math.min(len, 3));
            }
        };
        byte[] chunk = new byte[8];
        // Reads of 3, 3 and 2 bytes together fill the 8-byte chunk.
        assertEquals(8, ChunkedUtil.readChunkBytes(trickle, chunk));
        // Only 2 of the 10 bytes are left for this call, and the expected result is −2.
        assertEquals(-2, ChunkedUtil.readChunkBytes(trickle, chunk));
    }
}
