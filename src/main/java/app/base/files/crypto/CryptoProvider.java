package app.base.files.crypto;

import android.net.Uri;

import java.io.IOException;
import java.security.PrivateKey;

/**
 * Reads the headers of files encrypted in secure mode. The session that holds the user's key
 * registers one with EncryptedFiles while it is open.
 */
public abstract class CryptoProvider {
    /** The name shown for an encrypted file whose header can't be read. */
    public static final String errorName = "?";

    public interface Filter {
        boolean matches(Uri file);
    }

    /** The files this provider encrypts. */
    public final Filter filter;

    protected CryptoProvider(Filter filter) {
        this.filter = filter;
    }

    /** Null while the key is locked. */
    public abstract PrivateKey getPrivateKey();

    public abstract DecryptedEntry decrypt(PrivateKey key, Uri file) throws IOException;
}
