/*
 * Forwards each write to the delegate and then reports the cumulative byte count, e.g. writes of
 * 8192 and 100 bytes report 8192, then 8292.
 */
package app.converter;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

/**
 * Counts the bytes written through it and reports the running total.
 */
public class ProgressSink extends ForwardingSink {

    public interface ProgressListener {
        void onProgress(long current);
    }

    public final ProgressListener listener;
    public long written;

    public ProgressSink(Sink delegate, ProgressListener listener) {
        super(delegate);
        this.listener = listener;
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        // Counted only after the delegate accepts the bytes, so a failing write throws before the
        // total grows.
        super.write(source, byteCount);
        written += byteCount;
        if (listener != null)
            listener.onProgress(written);
    }
}
