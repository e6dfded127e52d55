package com.fenlerel.util;

import android.annotation.TargetApi;
import android.database.Cursor;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlerel.debug.DebugFlags;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.ByteChannel;
import java.nio.channels.Channel;
import java.nio.channels.Selector;
import java.util.Arrays;

/**
 * <code>java.io</code> utilities.
 */
public class StreamUtils
{
    /**
     * Closes the specified closeable. If <var>closeable</var> is
     * <code>null</code>, nothing is done.
     */
    public static void close( @Nullable Closeable closeable )
            throws IOException
    {
        if (closeable != null)
            closeable.close();
    }

    /**
     * Closes the specified closeables. The second one is closed even if
     * closing the first one fails.
     */
    public static void close(
            @Nullable Closeable closeable1, @Nullable Closeable closeable2 )
            throws IOException
    {
        try {
            if (closeable1 != null)
                closeable1.close();
        } finally {
            // An exception from closing the second replaces one from the first.
            if (closeable2 != null)
                closeable2.close();
        }
    }

    /**
     * Closes the specified cursor, ignoring all errors. If <var>cursor</var> is
     * <code>null</code>, this method will NOT throw {@link
     * NullPointerException} and is functionally equivalent to:
     * <pre><code>
     * void closeQuietly( Cursor cursor )
     * {
     * &nbsp;&nbsp;&nbsp;&nbsp;if (cursor != null)
     * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;cursor.close();
     * }
     * </code></pre>
     */
    public static void closeQuietly( Cursor cursor )
    {
        if (cursor == null)
            return;

        try {
            cursor.close();
        } catch (Throwable t) {
            // ignore
        }
    }

    /**
     * Same as {@link #closeQuietly(Cursor)}.
     */
    public static void closeQuietly( DatagramSocket socket )
    {
        if (socket == null)
            return;

        try {
            socket.close();
        } catch (Throwable t) {
            // ignore
        }
    }

    /**
     * Closes the specified connection, ignoring all errors.
     */
    public static void closeQuietly( HttpURLConnection connection )
    {
        if (connection == null)
            return;

        try {
            connection.disconnect();
        } catch (Throwable t) {
            // ignore
        }
    }

    /**
     * Closes the specified channel, ignoring all errors.
     */
    public static void closeQuietly( Channel channel )
    {
        if (channel == null)
            return;

        try {
            channel.close();
        } catch (Throwable t) {
            // ignore
        }
    }

    /**
     * Closes the specified selector, ignoring all errors.
     */
    public static void closeQuietly( Selector selector )
    {
        if (selector == null)
            return;

        try {
            selector.close();
        } catch (Throwable t) {
            // ignore
        }
    }

    /**
     * Closes the specified file descriptor, ignoring all errors. If
     * <var>pfd</var> is <code>null</code>, this method will NOT
     * throw {@link NullPointerException} and is functionally equivalent to:
     * <pre><code>
     * void closeQuietly( ParcelFileDescriptor pfd )
     * {
     * &nbsp;&nbsp;&nbsp;&nbsp;if (pfd != null)
     * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;pfd.close();
     * }
     * </code></pre>
     */
    public static void closeQuietly( ParcelFileDescriptor pfd )
    {
        if (pfd == null)
            return;

        try {
            pfd.close();
        } catch (Throwable t) {
            // ignore
        }
    }

    /**
     * Closes the specified file descriptors, ignoring all errors.
     */
    public static void closeQuietly( ParcelFileDescriptor[] pfds )
    {
        if (pfds == null)
            return;

        // Each descriptor is closed in its own try, so one failure does not stop the rest.
        for (ParcelFileDescriptor pfd : pfds)
            try {
                pfd.close();
            } catch (Throwable t) {
                // ignore
            }
    }

    /**
     * Closes the specified file descriptor with the given error message,
     * ignoring I/O errors. Before API 19 (KITKAT) it is closed without an
     * error message.
     *
     * @see #closeQuietly(ParcelFileDescriptor)
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void closeQuietlyWithError( ParcelFileDescriptor pfd,
                                              String errorMessageToSend )
    {
        try {
            // Only IOException is caught, so a null pfd still throws NullPointerException.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                pfd.closeWithError(errorMessageToSend);
            else
                pfd.close();
        } catch (IOException e) {
            // ignore
        }
    }

    /**
     * Same as {@link #closeQuietlyWithError(ParcelFileDescriptor, String)
     * closeQuietlyWithError(pfd, t.getMessage())}, using "error" if the
     * message is <code>null</code>.
     *
     * @throws NullPointerException if <var>t</var> is <code>null</code>
     */
    @TargetApi( 19 )
    public static void closeQuietlyWithError( ParcelFileDescriptor pfd,
                                              Throwable t )
    {
        // A Throwable without a message still closes with the text "error".
        closeQuietlyWithError(pfd, t.getMessage() != null
                ? t.getMessage() : "error");
    }

    /**
     * Closes the specified resource, ignoring all errors. If
     * <var>autoCloseable</var> is <code>null</code>, this method will NOT throw
     * {@link NullPointerException} and is functionally equivalent to:
     * <pre><code>
     * void closeQuietly( AutoCloseable autoCloseable )
     * {
     * &nbsp;&nbsp;&nbsp;&nbsp;if (autoCloseable != null)
     * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;autoCloseable.close();
     * }
     * </code></pre>
     */
    @TargetApi(19)
    public static void closeQuietly( AutoCloseable autoCloseable ) 
    {
        if (autoCloseable == null)
            return;

        try {
            autoCloseable.close();
        } catch (Throwable t) {
            // ignore
        }
    }

    /**
     * Closes the specified resource, ignoring all errors. If <var>closeable</var>
     * is <code>null</code>, this method will NOT throw {@link NullPointerException}
     * and is functionally equivalent to:
     * <pre><code>
     * void closeQuietly( Closeable closeable )
     * {
     * &nbsp;&nbsp;&nbsp;&nbsp;if (closeable != null)
     * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;closeable.close();
     * }
     * </code></pre>
     *
     * @return boolean <code>true</code> if this resource was successfully
     *                 closed; <code>false</code> otherwise
     */
    public static boolean closeQuietly( Closeable closeable )
    {
        // null gives false, the same as a failed close.
        if (closeable == null)
            return false;

        try {
            closeable.close();
            return true;
        } catch (Throwable t) {
            // ignore
        }

        return false;
    }

    public static long copyAndClose( @NonNull InputStream in,
                                     @NonNull OutputStream out )
            throws IOException
    {
        try {
            return copy(in, out);
        } finally {
            // Closing in finally closes both streams even if the copy throws, but an exception
            // from close then replaces the one from the copy.
            close(in, out);
        }
    }

    public static long copyAndCloseQuietly( @NonNull InputStream in,
                                            @NonNull OutputStream out )
            throws IOException
    {
        try {
            return copy(in, out);
        } finally {
            // Close failures are ignored, so only copy errors reach the caller.
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    public static long copy( @NonNull InputStream in,
                             @NonNull OutputStream out ) throws IOException
    {
        // With the SLOW_PASTE flag on, 512-byte reads and a 15 ms pause after each read slow the
        // copy, and an interrupt during the pause is swallowed.
        byte[] buffer = new byte[DebugFlags.SLOW_PASTE.on
                ? 512 : 8192];

        long totalBytesWritten = 0;
        for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
            // read may return 0 without being at the end, so only -1 ends the loop.
            if (n > 0) {
                out.write(buffer, 0, n);
                totalBytesWritten += n;
            }

            if (DebugFlags.SLOW_PASTE.on) {
                try {
                    Thread.sleep(15);
                } catch (InterruptedException e) {
                    // ignore
                }
            }
        }

        return totalBytesWritten;
    }

    public static long copy( @NonNull Reader in, @NonNull Writer out ) 
            throws IOException
    {
        char[] buffer = new char[DebugFlags.SLOW_PASTE.on
                ? 512 : 8192];

        long totalCharsWritten = 0;
        for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
            out.write(buffer, 0, n);
            totalCharsWritten += n;
        }

        return totalCharsWritten;
    }

    public static boolean equals( @Nullable InputStream in1,
                                  @Nullable InputStream in2 ) throws IOException
    {
        if (in1 == in2)
            return true;

        if (in1 == null)
            return false;
        else if (in2 == null)
            return false;

        byte[] buffer1 = new byte[8192];
        byte[] buffer2 = new byte[buffer1.length];

        int n1 = readFully(in1, buffer1);
        int n2 = readFully(in2, buffer2);

        // Both streams are read in equal full chunks so their counts line up. A count mismatch
        // means different lengths, and both reaching -1 ends the loop as equal. The streams are
        // consumed and left open.
        while (n1 == n2  &&  n1 >= 0) {
            if (!Arrays.equals(buffer1, buffer2))
                return false;

            n1 = readFully(in1, buffer1);
            n2 = readFully(in2, buffer2);
        }

        return n1 == n2;
    }

    /**
     * @return total number of bytes read
     */
    public static int readFully( @NonNull InputStream in,
                                 @NonNull byte[] buffer ) throws IOException
    {
        return readFully(in, buffer, 0, buffer.length);
    }

    public static int readFully( @NonNull InputStream in,
                                 @NonNull byte[] buffer,
                                 int offset,
                                 int length ) throws IOException
    {
        // -1 comes back only when the stream is already at its end. An end reached after some
        // bytes yields the shorter count instead.
        int n = in.read(buffer, offset, length);
        
        if (n < 0)
            return n;

        // The running total starts at offset so it doubles as the next write index, and offset is
        // subtracted on return. With offset 4 and length 10, reads of 6 then 4 give 14 - 4 = 10.
        int totalNumberOfBytesRead = offset;
        while (n < length  &&  n >= 0) {
            totalNumberOfBytesRead += n;
            length -= n;
            n = in.read(buffer, totalNumberOfBytesRead, length);
        }

        if (n > 0)
            totalNumberOfBytesRead += n;
        return totalNumberOfBytesRead - offset;
    }

    public static ByteBuffer rewind( ByteBuffer buffer )
    {
        // Calling rewind through Buffer avoids binding to the covariant ByteBuffer.rewind() added
        // in Java 9, which older runtimes lack. The cast back holds because rewind returns the
        // same buffer.
        return (ByteBuffer) ((Buffer) buffer).rewind();
    }

    public static ByteBuffer[] rewind( ByteBuffer... buffers )
    {
        for (ByteBuffer b : buffers)
            ((Buffer) b).rewind();

        return buffers;
    }

    public static int remaining( ByteBuffer...buffers )
    {
        int remaining = 0;
        for (ByteBuffer b : buffers)
            remaining += b.remaining();
        return remaining;
    }

    public static void reload( ByteChannel channel,
                               ByteBuffer buffer ) throws IOException
    {
        // Fills the buffer from index 0 up to its limit, then rewinds so the caller reads from the
        // start.
        rewind(buffer);
        // A channel that ends before the buffer is full raises EOFException, and bytes already
        // read stay in the buffer.
        while (buffer.remaining() > 0)
            if (channel.read(buffer) < 0)
                throw new EOFException();
        rewind(buffer);
    }

    public static ByteBuffer copy( ByteBuffer buffer )
    {
        // The copy spans index 0 to the limit whatever the position. With limit 10 and position 4
        // it holds 10 bytes and starts at 0, and the source goes back to position 4.
        int position = buffer.position();
        ((Buffer) buffer).rewind();

        ByteBuffer copy = ByteBuffer.allocate(buffer.remaining());
        copy.put(buffer);

        ((Buffer) buffer).position(position);
        ((Buffer) copy).rewind();

        return copy;
    }
}
