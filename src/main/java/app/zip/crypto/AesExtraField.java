/*
 * Zip AES extra field with header id 0x9901. Its 7-byte fixed part is a little-endian short, the
 * bytes 'A' and 'E', a strength mode byte and a little-endian compression method, followed by any
 * trailing bytes. c and h parse the field, d and e serialize it, and b and g give its length.
 */
package app.zip.crypto;

import app.inapp.googleplay.IntentUtils;

import com.fenlerel.office.exceptions.FileCorruptedException;

import java.util.zip.ZipException;

import org.apache.commons.compress.archivers.zip.ZipShort;

import p.a.a.a.a.c.x;

public class AesExtraField implements x {
	public static final ZipShort AES_HEADER_ID = new ZipShort(0x9901);
	public static final ZipShort BASE_DATA_LENGTH = new ZipShort(7);
	public int mode, compressionMethod;
	public int checksum;
	public byte[] extraData;

	public AesExtraField() { }

	@Override
	public ZipShort a() {
		return AES_HEADER_ID;
	}

	@Override
	public ZipShort b() {
		// Length is 7 plus any trailing bytes; for example, 3 extra bytes give 10.
		return extraData == null ? BASE_DATA_LENGTH : new ZipShort(BASE_DATA_LENGTH.getValue() + extraData.length);
	}

	@Override
	public byte[] d() {
		byte[] buf = new byte[b().getValue()];
		// Stored low byte first in bytes 0 and 1; only the low 16 bits of checksum survive.
		IntentUtils.writeShortLE(buf, 0, (short) checksum);
		buf[2] = (byte) 'A';
		buf[3] = (byte) 'E';
		buf[4] = (byte) mode;
		IntentUtils.writeShortLE(buf, 5, (short) compressionMethod);
		if (extraData != null)
			System.arraycopy(extraData, 0, buf, 7, extraData.length);
		return buf;
	}

	@Override
	public byte[] e() {
		return d();
	}

	@Override
	public void h(byte[] buf, int offset, int length) throws ZipException {
		c(buf, offset, length);
	}

	@Override
	public void c(byte[] buf, int off, int len) throws ZipException {
		// Fewer than 7 bytes cannot hold the fixed part.
		if (len < 7)
			throw new FileCorruptedException();
		checksum = IntentUtils.readShortLE(buf, off);
		// Read as unsigned; only modes 1 to 3 are accepted, which EncryptedInputStream maps to
		// 128, 192 and 256-bit keys. The 'A' and 'E' bytes are not checked on read.
		mode = 0xff & buf[off + 4];
		if (mode < 1 || mode > 3)
			throw new FileCorruptedException();
		compressionMethod = IntentUtils.readShortLE(buf, off + 5);
		// Bytes past the fixed part are copied; with none, extraData is left as it was.
		int extraLen = len - 7;
		if (extraLen > 0) {
			extraData = new byte[extraLen];
			System.arraycopy(buf, off + 7, extraData, 0, extraLen);
		}
	}

	@Override
	public ZipShort g() {
		return b();
	}
}
