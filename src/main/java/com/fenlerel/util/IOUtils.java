package com.fenlerel.util;

import android.database.Cursor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.ByteChannel;

/**
 * Stream, channel and buffer helpers; the work is done by StreamUtils.
 */
public final class IOUtils {
    private IOUtils() {
    }

    public static void closeQuietly(AutoCloseable closeable) {
        StreamUtils.closeQuietly(closeable);
    }

    public static void closeCursor(Cursor cursor) {
        StreamUtils.closeQuietly(cursor);
    }

    /** Fills buffer from its start to its limit from channel and rewinds it for reading. */
    public static void readFully(ByteChannel channel, ByteBuffer buffer) throws IOException {
        StreamUtils.reload(channel, buffer);
    }

    /** A copy of buffer from index 0 to its limit, positioned at 0. */
    public static ByteBuffer duplicateBuffer(ByteBuffer buffer) {
        return StreamUtils.copy(buffer);
    }

    public static long copyStream(InputStream in, OutputStream out) throws IOException {
        return StreamUtils.copy(in, out);
    }

    public static byte[] toByteArray(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StreamUtils.copy(in, out);
        return out.toByteArray();
    }
}
