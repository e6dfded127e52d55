/*
 * Decrypts an AES-encrypted zip entry. The constructor reads the AES extra field and consumes the
 * salt and 2 verifier bytes from the stream in that order. It derives key material with
 * PBKDF2-HMAC-SHA1 and rejects a password whose verifier does not match. It then builds a
 * counter-mode keystream by AES-encrypting a little-endian counter, pulled through a
 * CipherInputStream over CounterStream. Each read XORs one source byte with one keystream byte.
 */
package app.zip.crypto;

import app.about.util.PasswordResult;
import app.io.IoUtils;

import com.fenlerel.office.exceptions.FileCorruptedException;
import com.fenlerel.office.exceptions.PasswordInvalidException;
import com.fenlerel.office.exceptions.UnsupportedCryptographyException;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import p.a.a.a.a.c.t;
import p.a.a.a.a.c.x;

public final class EncryptedInputStream extends InputStream {
	public CipherInputStream cipher;
	public InputStream source;

	public EncryptedInputStream(InputStream nested, t entry, String password) throws IOException {
		// An empty password is rejected before any bytes are read.
		if (password.length() <= 0)
			throw new PasswordInvalidException();

		// A missing field, or one of another type, means the entry cannot be decrypted as AES.
		x invalid = entry.d(AesExtraField.AES_HEADER_ID);
		if (!(invalid instanceof AesExtraField)) {
			throw new FileCorruptedException();
		}
		AesExtraField aes = (AesExtraField) invalid;
		source = nested;
		try {
			byte[] pbkDerived = deriveKey(password, aes);
			// Mode 1 gives 128 bits, mode 2 gives 192 and mode 3 gives 256.
			int keyBits = 128 + (64 * (aes.mode - 1));
			verifyPassword(pbkDerived, keyBits);
			initCipher(pbkDerived, keyBits);
		} catch (NoSuchAlgorithmException e) {
			// A missing algorithm becomes UnsupportedCryptographyException; other security errors
			// are wrapped unchecked.
			throw new UnsupportedCryptographyException();
		} catch (GeneralSecurityException e) {
			throw new RuntimeException(e);
		}
	}

	public final byte[] deriveKey(String password, AesExtraField aes) throws IOException, GeneralSecurityException {
		SecretKeyFactory f = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");

		char[] passwordChars = password.toCharArray();

		// Salt is 8, 12 or 16 bytes for modes 1, 2 and 3.
		int saltLen = 8 + (4 * (aes.mode - 1));

		byte[] salt = new byte[saltLen];
		// A short read is read on; the stream ending before the whole salt is a corrupted file.
		if (saltLen != IoUtils.fill(source, salt))
			throw new FileCorruptedException();

		// The derived bits are an encryption key, a second key of the same size, then 16 bits of
		// verifier. Mode 1 gives 128+128+16 = 272 bits (34 bytes); mode 3 gives 528 bits (66
		// bytes).
		int keyLen = 128 + (64 * (aes.mode - 1)) + 128 + (64 * (aes.mode - 1)) + 16;

		// 1000 PBKDF2 iterations.
		KeySpec ks = new PBEKeySpec(passwordChars, salt, 1000, keyLen);
		return f.generateSecret(ks).getEncoded();
	}

	public final void verifyPassword(byte[] derivedKey, int keyBits) throws IOException {
		// Read verification bytes
		int b0 = source.read();
		// Only b1 is tested for end of stream; a short stream normally yields -1 for both.
		int b1 = source.read();
		if (b1 < 0)
			throw new FileCorruptedException();

		// The verifier follows both keys at byte keyBits/4; for mode 1 that is bytes 32 and 33.
		if (b0 != (derivedKey[keyBits / 4] & 0xff) || b1 != ((derivedKey[1+(keyBits / 4)]) & 0xff))
			throw new PasswordInvalidException();
	}

	public final void initCipher(byte[] derivedKey, int keyBits) throws GeneralSecurityException {
		// Encrypt mode is used because the cipher only turns counter blocks into keystream. XOR
		// with that keystream reverses the encryption.
		Cipher aesS = Cipher.getInstance("AES");
		// The first keyBits/8 derived bytes form the AES key.
		Key keySpec = new SecretKeySpec(derivedKey, 0, keyBits / 8, "AES");
		aesS.init(Cipher.ENCRYPT_MODE, keySpec);
		// CounterStream never ends, so the keystream is unbounded.
		cipher = new CipherInputStream(new CounterStream(), aesS);
	}

	@Override public int available() throws IOException {
		return source.available();
	}

	/**
	 * Only the source is closed; the cipher stream wraps the in-memory counter.
	 */
	@Override public void close() throws IOException {
		source.close();
	}

	/**
	 * One keystream byte is taken per data byte, keeping the two aligned. At end of stream no
	 * keystream is consumed.
	 */
	@Override public int read() throws IOException {
		int b = source.read();
		if (b < 0)
			return b;
		return b ^ cipher.read();
	}

	public static InputStream wrap(InputStream nested, t entry, String password, PasswordResult result) throws IOException {
		// valid is set before construction; a wrong password is reported by the constructor
		// throwing.
		if (result != null) {
			result.valid = true;
		}
		return new EncryptedInputStream(nested, entry, password);
	}

	public static class CounterStream extends InputStream {
		/**
		 * 128-bit counter, least significant byte first.
		 */
		public byte[] counter = new byte[16];
		/**
		 * Starting at 16 forces an increment on the first read, so the first block is counter
		 * value 1.
		 */
		public int pos = 16;

		@Override public int read() throws IOException {
			if (pos == 16) {
				pos = 0;
				// Increments the low byte and carries only while a byte wraps to 0; for example, a
				// low byte of 0xff becomes 0 and the next byte is incremented.
				for (int i = 0; i < 16; ++i) {
					if (0 != ++counter[i])
						break;
				}
			}
			return counter[pos++] & 0xff;
		}
	}
}
