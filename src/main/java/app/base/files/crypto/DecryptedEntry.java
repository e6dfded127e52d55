package app.base.files.crypto;

import java.io.Closeable;

/**
 * The readable name of an encrypted file and the size of its encryption header, as read from
 * the header. Kept in DecryptCache by the file's path.
 */
public class DecryptedEntry implements Closeable {
    public final String name;
    public int headerSize;
    public long lastModified;

    public DecryptedEntry(String name) {
        this.name = name;
    }

    /** Only the name and header size outlive the decryption; nothing else is held. */
    @Override
    public void close() {
    }
}
