/*
 * Moves bytes between streams through an 8 KB buffer. copy writes each chunk as it is read,
 * reports each chunk's size to an optional Listener, and closes both streams once input ends. read
 * collects a whole stream in memory and decodes it as UTF-8, leaving the stream open.
 */
package com.fenlerel.connect.common.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {

    private static final int BUFFER_SIZE = 8192;

    public static void copy(InputStream in, OutputStream out) throws IOException {
        copy(in, out, null);
    }

    public static void copy(InputStream in, OutputStream out, Listener listener) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        while (true) {
            // read may return fewer bytes than the buffer holds, so only count bytes are written.
            // A value of -1 means end of stream.
            int count = in.read(buffer, 0, BUFFER_SIZE);
            if (count == -1) {
                break;
            }
            out.write(buffer, 0, count);
            if (listener != null) {
                // The listener gets the size of each chunk, not a running total, so callers add
                // the deltas up themselves.
                listener.onProgress(count);
            }
        }

        // Reached only when the loop ends normally. If a read or write throws, neither stream is
        // closed here.
        in.close();
        out.close();
    }

    public static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[BUFFER_SIZE];
        while (true) {
            int count = in.read(buffer, 0, BUFFER_SIZE);
            if (count == -1) {
                break;
            }
            out.write(buffer, 0, count);
        }

        // The whole content is buffered before decoding, so a multi-byte UTF-8 character split
        // across reads still decodes correctly.
        return new String(out.toByteArray(), "utf-8");
    }

    public static interface Listener {
        void onProgress(long delta);
    }
}
