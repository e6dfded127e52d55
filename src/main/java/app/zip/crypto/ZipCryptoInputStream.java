/*
 * Decrypts traditional zip encryption. Three 32-bit keys start from fixed constants and are
 * stirred with each password character. The constructor then decrypts and consumes the 12-byte
 * encryption header, checking its last byte against the high byte of the entry CRC to set
 * result.valid. Each read decrypts one byte with a keystream byte taken from key2, then feeds the
 * plaintext byte back into the keys.
 */
package app.zip.crypto;

import app.files2.Container;
import app.about.util.PasswordResult;

import com.fenlerel.office.exceptions.FileCorruptedException;
import com.fenlerel.office.exceptions.PasswordInvalidException;

import java.io.IOException;
import java.io.InputStream;

import p.a.a.a.a.c.t;

public final class ZipCryptoInputStream extends InputStream {
	public InputStream source;
	public int key0 = 0x12345678;
	public int key1 = 0x23456789;
	public int key2 = 0x34567890;

	public ZipCryptoInputStream(InputStream nested, CharSequence password, t entry, PasswordResult result) throws IOException {
		source = nested;
		for (int i = 0; i < password.length(); ++i) {
			int s = password.charAt(i);
			// Characters above 0xFF are rejected because the key update takes single bytes.
			if ((s & 0xff00) != 0)
				throw new PasswordInvalidException();
			updateKeys(s);
		}
		byte[] header = new byte[12];
		// The inherited array read goes through read(), so header bytes are decrypted and advance
		// the keys like data. A short stream is treated as corrupted.
		if (12 != read(header))
			throw new FileCorruptedException();
		if (result != null) {
			long crc = entry.getCrc();
			// A negative CRC cannot be checked and marks the password invalid.
			if (crc >= 0)
				result.valid = (0xff & header[11]) == (int) (crc >> 24);
			else
				result.valid = false;
		}
	}

	@Override public int available() throws IOException {
		return source.available();
	}

	@Override public void close() throws IOException {
		source.close();
	}

	@Override public int read() throws IOException {
		int c = source.read();
		if (c < 0) {
			return c;
		}

		// Keystream byte is bits 8 to 15 of temp*(temp^1), where temp is the low 16 bits of key2
		// with bit 1 set.
		short temp = (short) (this.key2 | 2);
		c ^= (short)((short) (temp * (temp ^ 1)) >> 8) & 0xff;
		// Keys advance with the decrypted byte, so every byte depends on all earlier ones.
		updateKeys(c);
		return c;
	}

	@Override public long skip(long n) throws IOException {
		long i = 0;
		// Skipping must decrypt each byte, since the key state depends on every byte passed.
		for ( ; i < n && read() >= 0; ++i);
		return i;
	}

	public final void updateKeys(int passingB) {
		this.key0 = ~Container.updateCrc(~this.key0, passingB);
		this.key1 = this.key1 + (this.key0 & 0xff);
		// int arithmetic wraps modulo 2^32, which the key schedule relies on.
		this.key1 = this.key1 * 0x8088405 + 1;
		// key2 is stirred with the top byte of key1.
		this.key2 = ~Container.updateCrc(~this.key2, this.key1 >>> 24);
	}
}
