package app.io;

import android.database.Cursor;
import android.os.ParcelFileDescriptor;

import com.fenlerel.util.StreamUtils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Closing streams, cursors, descriptors and connections without letting errors out, and copying
 * streams.
 */
public final class IoUtils {
    private IoUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        StreamUtils.closeQuietly(closeable);
    }

    public static void closeCursor(Cursor cursor) {
        StreamUtils.closeQuietly(cursor);
    }

    public static void closeDescriptor(ParcelFileDescriptor descriptor) {
        StreamUtils.closeQuietly(descriptor);
    }

    /** Closes descriptor telling the other side of the pipe why it failed. */
    public static void closeWithError(ParcelFileDescriptor descriptor, Throwable error) {
        if (descriptor != null)
            StreamUtils.closeQuietlyWithError(descriptor, error);
    }

    /** Closes stream; true when closing it failed. */
    public static boolean closeStream(InputStream stream) {
        return stream != null && !StreamUtils.closeQuietly(stream);
    }

    public static void disconnect(HttpURLConnection connection) {
        if (connection != null)
            connection.disconnect();
    }

    /** Copies in to out up to the end of in; the number of bytes copied. */
    public static long copy(InputStream in, OutputStream out) throws IOException {
        return StreamUtils.copy(in, out);
    }

    /** Reads until buffer is full or in ends; the number of bytes read. */
    public static int fill(InputStream in, byte[] buffer) throws IOException {
        return Math.max(0, StreamUtils.readFully(in, buffer));
    }
}
