package app.async;

import androidx.annotation.NonNull;

import app.io.IoUtils;

import com.fenlerel.android.ui.Debug;

import java.io.IOException;
import java.io.InputStream;

/**
 * Linearize several streams into one.
 */
public class ChainedInputStream extends InputStream {
    public ChainedInputStream(InputStream... set) {
        streams = set;
    }

    @Override
    public void close() throws IOException {
        // Every stream gets a close attempt; afterwards an IOException is thrown if any
        // closeStream call returned true.
        boolean closed = false;
        for (InputStream input: streams) {
            boolean ok = IoUtils.closeStream(input);
            closed = closed | ok;
        }
        if (closed) { throw new IOException(); }
    }

    @Override
    public int read() throws IOException {
        if (single == null) { single = new byte[1]; }
        // The one-byte read yields -1 or a count; masking with 0xFF maps a byte of -1 to 255.
        int len = read(single);

        if (len < 0) { return -1; }
        return single[0] & 0xFF;
    }

    @Override
    public int read(@NonNull byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    @Override
    public int read(
            @NonNull byte[] buffer, int min,
            int max) throws IOException {
        // A zero-length request returns 0 even when all streams are exhausted.
        if (max == 0) { return 0; }
        if (index >= streams.length) { return -1; }

        int size = 0;
        // When a stream ends, reading moves to the next one, until the request is filled or all
        // streams end. Example: streams of 3 and 5 bytes with max 8 fill 8 bytes.
        for (; (index < streams.length) && (max > 0); ) {
            InputStream stream = streams[index];
            // min acts as the buffer offset and max as the number of bytes still wanted.
            int len = stream.read(buffer, min + size, max);
            if (len < 0) {
                index++;
                continue;
            }
            size += len;
            max -= len;
        }
        // Returns -1 only when this call read nothing at all.
        return size > 0 ? size : -1;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        // Asserts in debug, then falls back to InputStream.skip, which skips by reading.
        Debug.failAssert();
        return super.skip(byteCount);
    }

    public final InputStream[] streams;
    public int index;

    public byte[] single;
}
