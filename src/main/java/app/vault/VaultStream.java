package app.vault;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * Holder for an input stream with its name, size and flags.
 */
public class VaultStream implements Closeable {
    public InputStream inputStream;
    public String name;
    public long size;
    public int flags;
    /** Bytes before the file data: format byte, wrapped AES key, name length and name. */
    public int headerLength;

    public VaultStream() {
    }

    public VaultStream(String name) {
        this.name = name;
    }

    /**
     * Repeated calls do nothing once inputStream is null. The field is cleared even when closing
     * throws.
     */
    @Override
    public void close() throws IOException {
        try {
            if (inputStream != null)
                inputStream.close();
        } finally {
            inputStream = null;
        }
    }
}
