package app.files2;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes every character to two writers, e.g. a report file and an in-memory copy of its text.
 */
public class TeeWriter extends Writer {
    public final Writer first;
    public final Writer second;

    public TeeWriter(Writer first, Writer second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void write(char[] buf, int off, int len) throws IOException {
        first.write(buf, off, len);
        second.write(buf, off, len);
    }

    @Override
    public void flush() throws IOException {
        first.flush();
        second.flush();
    }

    @Override
    public void close() throws IOException {
        try {
            first.close();
        } finally {
            second.close();
        }
    }
}
