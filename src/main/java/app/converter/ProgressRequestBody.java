/*
 * Wraps an OkHttp request body so that every byte it writes passes through a ProgressSink, which
 * reports the running total; content type and length come straight from the wrapped body.
 */
package app.converter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;

/**
 * Request body that reports upload progress while the wrapped body is written.
 */
public class ProgressRequestBody extends RequestBody {

    public interface ProgressListener extends ProgressSink.ProgressListener {
    }

    public final RequestBody body;
    public final ProgressSink.ProgressListener listener;

    public ProgressRequestBody(RequestBody body, ProgressSink.ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A new counting sink on each call, so the total starts at zero every time writeTo runs.
        BufferedSink counting = Okio.buffer(new ProgressSink(sink, listener));
        body.writeTo(counting);
        // Pushes the bytes still buffered in the wrapper into sink; without it the end of the body
        // could stay unsent and unreported.
        counting.flush();
    }
}
