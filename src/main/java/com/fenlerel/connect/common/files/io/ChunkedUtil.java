package com.fenlerel.connect.common.files.io;

import com.fenlerel.connect.common.util.UtilLogger;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

/**
 * Uploads a stream as a series of PUT requests, each carrying one chunk and a Content-Range
 * header.
 */
public class ChunkedUtil {

    public interface Listener {
        Listener DEFAULT = new Listener() {

            @Override
            public void sent(long position) {
            }
        };

        /**
         * Bytes sent listener
         * 
         * @param position
         *            the total number of bytes sent so far
         */
        void sent(long position);
    }

    /**
     * Reads an amount of bytes from the given inputStream. If we reach
     * end-of-stream, return the total length read, negated.
     * 
     * @return the number of bytes read, negated if end-of-stream was reached
     */
    public static int readChunkBytes(InputStream inputStream, byte[] array) throws IOException {
        int totalRead = 0;
        while (true) {
            // A single read may return fewer bytes than asked for, so keep reading until the array
            // is full or the stream ends.
            int read = inputStream.read(array, totalRead, array.length - totalRead);
            if (read == -1) {
                // Negation tells the caller that end-of-stream was hit; at end-of-stream with
                // nothing read this returns 0, which the caller cannot tell from a zero-byte
                // non-final read.
                return -totalRead;
            }

            totalRead += read;
            if (totalRead >= array.length) {
                break;
            }

        }
        return totalRead;
    }

    public static void sendChunkBytes(String url, byte[] array, int toWrite, String header) throws IOException {
        HttpURLConnection httpConn = (HttpURLConnection) new URL(url).openConnection();

        httpConn.setRequestProperty("Content-Range", header);
        httpConn.setRequestMethod("PUT");
        httpConn.setReadTimeout((int) TimeUnit.MINUTES.toMillis(2));
        httpConn.setConnectTimeout((int) TimeUnit.SECONDS.toMillis(20));
        httpConn.setUseCaches(false);
        httpConn.setDoOutput(true);

        try {
            DataOutputStream request = new DataOutputStream(httpConn.getOutputStream());
            try {
                UtilLogger.log("writing chunk", toWrite, "to", url);
                request.write(array, 0, toWrite);
                request.flush();
            } finally {
                request.close();
            }
            // Asking for the response code forces the request to be sent and waits for the reply; an
            // error status fails the upload.
            int status = httpConn.getResponseCode();
            if (status >= HttpURLConnection.HTTP_BAD_REQUEST) {
                throw new IOException("Chunk upload failed with status " + status);
            }
        } finally {
            httpConn.disconnect();
        }
    }

    /**
     * Uploads the stream in chunks, each sent with a Content-Range header.
     * 
     * @param url
     *            the session url
     * @param inputStream
     *            the stream to read from
     * @param listener
     *            the listener, may be null
     * @return always true
     */
    public static boolean upload(String url, InputStream inputStream, Listener listener) throws IOException {

        if (listener == null) {
            listener = Listener.DEFAULT;
        }

        // 16 MiB per chunk; the whole buffer is allocated once and reused for every chunk.
        int chunkSize = 16777216;

        byte[] array = new byte[chunkSize];
        long written = 0;
        long total = 0;
        int toWrite;
        do {
            toWrite = readChunkBytes(inputStream, array);

            String header;
            if (toWrite < 0) { // negative if end of stream reached
                // Final chunk with known total: with 16777216 already written and 100 bytes left
                // (toWrite = -100), this gives "bytes 16777216-16777315/16777316".
                header = "bytes " + written + "-" + (written - toWrite - 1) + "/" + (total - toWrite);
            } else if (toWrite > 0) {
                // Full chunk while the total is still unknown, so the size is sent as "*".
                header = "bytes " + written + "-" + (written + toWrite - 1) + "/*";
            } else {
                // Nothing left to send (the stream ended exactly on a chunk boundary, or it was
                // empty), so only the total is reported.
                header = "bytes */" + total;
            }

            sendChunkBytes(url, array, Math.abs(toWrite), header);

            written += Math.abs(toWrite);
            total += Math.abs(toWrite);
            listener.sent(total);
        } while (toWrite >= chunkSize);

        return true;
    }
}
