package app.base.files.crypto;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Decrypted headers by file, so a listing decrypts each encrypted file once. totalSize is the
 * estimated memory of the entries; BaseEntry clears the cache past its limit.
 */
public final class DecryptCache {
    public static final Map<File, DecryptedEntry> entries = new ConcurrentHashMap<>();
    public static final AtomicLong totalSize = new AtomicLong();

    private DecryptCache() {
    }
}
