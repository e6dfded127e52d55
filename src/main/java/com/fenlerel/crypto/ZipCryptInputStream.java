/*
 * Decrypts an entry encrypted with the traditional ZIP password cipher, byte by byte. Three 32-bit
 * keys are seeded from the password. Each byte is XORed with a keystream byte derived from key3,
 * and the plaintext byte then updates all three keys. The constructor consumes the 12-byte
 * encryption header and, if asked, reports through flag_out whether its last byte matches the top
 * byte of the entry's CRC.
 */
package com.fenlerel.crypto;

import com.fenlerel.office.exceptions.FileCorruptedException;
import com.fenlerel.office.exceptions.PasswordInvalidException;
import com.fenlerel.office.util.ResultFlag;
import com.fenlerel.util.Crc32Util;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;

public final class ZipCryptInputStream extends InputStream {

	private int key1 = 0x12345678;
	private int key2 = 0x23456789;
	private int key3 = 0x34567890;

	private InputStream source;

	private void addPassword(CharSequence passwd) throws PasswordInvalidException {
		for (int i = 0; i < passwd.length(); ++i) {
			char chr = passwd.charAt(i);
			// Only characters 0-255 can be fed to the key update; any wider character rejects the
			// password.
			if ((chr & 0xff00) != 0)
				throw new PasswordInvalidException();
			updateKeys(chr);
		}
	}

	private void updateKeys(int chr) {
		key1 = ~Crc32Util.update(~key1, chr);
		key2 += key1 & 0xff;
		key2 *= 0x08088405;
		++key2;
		key3 = ~Crc32Util.update(~key3, key2 >>> 24);
	}

	@Override
	public final int read() throws IOException {
		int val = source.read();
		if (val >= 0) {
			// The product uses 16-bit arithmetic; after the & 0xff, only bits 8-15 of it reach the
			// output byte.
			short temp = (short) (key3 | 2);
			short val_u = (short) (val ^ (short) ((short) (temp * (temp ^ 1)) >>> 8));
			val = val_u & 0xff;
			// The keys advance with each plaintext byte, so every byte must pass through read in
			// order.
			updateKeys(val);
		}
		return val;
	}

	@Override
	public final long skip(long n) throws IOException {
		long skipped;
		// The source can't be skipped directly, because skipped bytes must still update the keys.
		for (skipped = 0; skipped < n; ++skipped) {
			if (read() < 0)
				break;
		}
		return skipped;
	}

	@Override
	public final int available() throws IOException {
		return source.available();
	}

	@Override
	public final void close() throws IOException {
		source.close();
	}

	private ZipCryptInputStream(InputStream source, CharSequence passwd, ZipArchiveEntry entry, ResultFlag flag_out)
			throws IOException {
		this.source = source;
		// The keys must be seeded from the password before the header can be decrypted.
		addPassword(passwd);
		byte[] header = new byte[12];
		if (12 != read(header))
			throw new FileCorruptedException();
		if (flag_out != null) {
			long crc = entry.getCrc();
			// getCrc returns -1 when the CRC is unknown, which yields false. `(int) crc >>> 24`
			// takes the top byte of the 32-bit CRC.
			if (crc >= 0L)
				flag_out.value = ((header[11] & 0xff) == (int) crc >>> 24);
			else
				flag_out.value = false;
		}
	}

	public static InputStream open(InputStream source, CharSequence passwd, ZipArchiveEntry entry, ResultFlag flag_out)
			throws IOException {
		return new ZipCryptInputStream(source, passwd, entry, flag_out);
	}

}
