/*
 * Checks FilesIOUtil's transfers against a loopback HttpServer. /get serves a file 10 bytes longer
 * than one read chunk through Range requests and answers 500 after two requests. /put answers
 * every request with 404. /whole is added by one test to see whether the request started before
 * the body was fully read. io() gives a FilesIOUtil whose urlAndRevision points at /get and whose
 * other hooks return null, so only the transfer code reaches the server.
 */
package com.fenlerel.connect.common.files.io;

import static org.junit.Assert.*;

import com.fenlerel.connect.common.api.Files;
import com.fenlerel.connect.common.files.DataType;
import com.fenlerel.connect.common.files.FileId;
import com.fenlerel.connect.common.files.FileResult;
import com.fenlerel.connect.common.files.StreamCreateRequest;
import com.fenlerel.connect.common.files.StreamCreateResponse;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The account's file transfer: downloads read through Range requests, uploads of unknown size go up in chunks, of known size in one streamed request (a server on loopback). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FilesIOUtilTest {
    /**
     * The chunk size is read from CloudReadStream, so the file below always spans exactly two
     * chunks.
     */
    static final int CHUNK = (int) FilesIOUtil.CloudReadStream.chunk;
    HttpServer server;
    /**
     * A full first chunk and a 10-byte second one. The marker 42 is placed at CHUNK + 3.
     */
    final byte[] file = new byte[CHUNK + 10];
    /**
     * Counts Range requests across a test. Any third request gets a 500, so a stream that fetched
     * a chunk twice would fail.
     */
    int gets;

    @Before
    public void start() throws Exception {
        file[CHUNK + 3] = 42;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/get", ex -> {
            // "bytes=" is six characters long, so substring(6) leaves "start-end", which is split
            // into its two numbers. For example, "bytes=0-99" gives ["0", "99"].
            String[] range = ex.getRequestHeaders().getFirst("Range").substring(6).split("-");
            int start = Integer.parseInt(range[0]);
            // The end is cut to the file's last byte, so a request for the whole second chunk
            // returns only its 10 bytes.
            int end = Math.min(file.length - 1, Integer.parseInt(range[1]));
            // each chunk of this two-chunk file is fetched once
            if (++gets > 2) {
                ex.sendResponseHeaders(500, -1);
            } else if (start >= file.length) {
                // A start past the last byte gets 416.
                ex.sendResponseHeaders(416, -1);
            } else {
                // 206 with the exact length of the range being sent.
                ex.sendResponseHeaders(206, end - start + 1);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(file, start, end - start + 1);
                }
            }
            ex.close();
        });
        // the upload session has expired
        server.createContext("/put", ex -> {
            // The whole body is read before the 404 is sent, so the rejection comes after the
            // chunk has been received.
            ex.getRequestBody().readAllBytes();
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    FilesIOUtil io() {
        return new FilesIOUtil() {
            @Override
            public void log(Object... args) {
            }

            @Override
            public String url(FileId id, DataType dataType, String revision) {
                return null;
            }

            @Override
            public StreamCreateResponse streamCreateVersion(StreamCreateRequest scRequest, String fileWithIdx) {
                return null;
            }

            @Override
            public Files.UrlAndRevision urlAndRevision(FileId id, DataType dataType, String revision) {
                // Every download resolves to /get with revision "r1", whatever id and data type
                // are asked for.
                return new Files.UrlAndRevision(address() + "/get", "r1");
            }

            @Override
            public StreamCreateResponse streamCreate(StreamCreateRequest scRequest) {
                return null;
            }

            @Override
            public FileResult streamCommit(FileId id, String revision, DataType dataType) {
                return null;
            }
        };
    }

    @Test
    public void skipIntoTheNextChunk() throws Throwable {
        InputStream in = io().openStream(new FileId("acc", "k1"), DataType.file, null);
        // The position is now CHUNK − 2, two bytes before the chunk boundary.
        in.skip(CHUNK - 2);
        // This skip crosses the boundary: 2 bytes of the first chunk and 3 of the second, ending
        // at CHUNK + 3. Getting 5 back shows the skip did not stop at the chunk's end, and the
        // next read returns the marker.
        assertEquals(5, in.skip(5));
        assertEquals(42, in.read());
    }

    @Test
    public void rejectedChunkFailsTheUpload() throws Exception {
        try {
            // A length of −1 (size not known) takes the chunked path, and the 404 for a chunk has
            // to come out as an IOException.
            io().upload(8, address() + "/put", "PUT", new ByteArrayInputStream(new byte[20]), -1);
            fail();
        } catch (IOException expected) {
        }
    }

    @Test
    public void uploadOfKnownSizeStreamsTheBody() throws Exception {
        // The latch opens once the handler for /whole starts, which means the request head has
        // reached the server.
        CountDownLatch headReceived = new CountDownLatch(1);
        server.createContext("/whole", ex -> {
            headReceived.countDown();
            ex.getRequestBody().readAllBytes();
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        boolean[] sentWhileReading = new boolean[1];
        // the request goes out while the file is still being read, not once it is all held in memory
        InputStream file = new ByteArrayInputStream(new byte[20]) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                int n = super.read(b, off, len);
                // At the end of the stream, the read waits up to 5 seconds for the server. If the
                // body were held in memory until fully read, the head could only arrive after this
                // read returns, so the wait would time out and leave false.
                if (n == -1) {
                    try {
                        sentWhileReading[0] = headReceived.await(5, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        throw new AssertionError(e);
                    }
                }
                return n;
            }
        };
        // The size is given as 20, which selects the one-request streamed path.
        io().upload(8, address() + "/whole", "PUT", file, 20);
        assertTrue(sentWhileReading[0]);
    }
}
