package app.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import app.ui.AppContext;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the app's cache files with a per-install AES key kept in the app's private
 * preferences. AES/CTR keeps the length of the data, and a random IV leads each encrypted stream.
 * random is the one SecureRandom the app's crypto code shares.
 */
public final class CacheCrypto {
    public static final SecureRandom random = new SecureRandom();
    private static final String PREFS = "cache_crypto";
    private static final String KEY = "key";
    private static final String TRANSFORMATION = "AES/CTR/NoPadding";
    private static final int IV_SIZE = 16;
    private static SecretKey key;

    private CacheCrypto() {
    }

    private static synchronized SecretKey getKey() throws GeneralSecurityException {
        if (key == null) {
            SharedPreferences prefs = AppContext.get().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String stored = prefs.getString(KEY, null);
            if (stored != null) {
                key = new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
            } else {
                KeyGenerator generator = KeyGenerator.getInstance("AES");
                generator.init(256, random);
                key = generator.generateKey();
                prefs.edit().putString(KEY, Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP)).apply();
            }
        }
        return key;
    }

    /** Returns a stream of the IV followed by the encrypted bytes of in. */
    public static InputStream wrapEncrypt(InputStream in) throws IOException {
        byte[] iv = new byte[IV_SIZE];
        random.nextBytes(iv);
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, getKey(), new IvParameterSpec(iv));
            return new SequenceInputStream(new ByteArrayInputStream(iv), new CipherInputStream(in, cipher));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Reads the IV that wrapEncrypt wrote and returns the decrypted rest of in. */
    public static InputStream wrapDecrypt(InputStream in) throws IOException {
        byte[] iv = new byte[IV_SIZE];
        int read = 0;
        while (read < IV_SIZE) {
            int n = in.read(iv, read, IV_SIZE - read);
            if (n < 0)
                throw new IOException("Truncated cache file");
            read += n;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, getKey(), new IvParameterSpec(iv));
            return new CipherInputStream(in, cipher);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }
}
