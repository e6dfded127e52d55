/*
 * ZIP extra field for AES-encrypted entries. It holds a fixed 7-byte block (version, the letters
 * AE, a mode byte and a two-byte value) plus any trailing bytes, and it is written and parsed
 * identically for local and central headers. DecryptingInputStream reads mode through keyBits to
 * size its salt and keys.
 */
package com.fenlerel.crypto;

import com.fenlerel.office.exceptions.FileCorruptedException;

import org.apache.commons.compress.archivers.zip.ZipExtraField;
import org.apache.commons.compress.archivers.zip.ZipShort;

import java.util.zip.ZipException;

public final class AesExtraField implements ZipExtraField {

	public static final ZipShort HEADER_ID = new ZipShort(0x9901);
	/**
	 * Length of the fixed part; getLocalFileDataLength adds the trailing bytes, if any.
	 */
	private static final ZipShort BASE_LENGTH = new ZipShort(7);

	/**
	 * Package-visible so DecryptingInputStream can derive the salt size from it; parsing accepts
	 * only 1 to 3.
	 */
	int mode;
	private int version;
	private int checksum;
	private byte[] data;

	@Override
	public final ZipShort getHeaderId()
	{
		return HEADER_ID;
	}

	@Override
	public final ZipShort getLocalFileDataLength()
	{
		return data == null ? BASE_LENGTH : new ZipShort(BASE_LENGTH.getValue() + data.length);
	}

	@Override
	public final ZipShort getCentralDirectoryLength()
	{
		return getLocalFileDataLength();
	}

	@Override
	public final byte[] getLocalFileDataData()
	{
		// Layout: bytes 0-1 version, 2-3 'A','E', 4 mode, 5-6 checksum, then data from byte 7.
		// ZipShort writes little-endian.
		byte[] bytes = new byte[getLocalFileDataLength().getValue()];
		ZipShort.putShort(version, bytes, 0);
		bytes[2] = 'A';
		bytes[3] = 'E';
		bytes[4] = (byte) mode;
		ZipShort.putShort(checksum, bytes, 5);
		if (data != null)
			System.arraycopy(data, 0, bytes, 7, data.length);
		return bytes;
	}

	@Override
	public final byte[] getCentralDirectoryData()
	{
		return getLocalFileDataData();
	}

	@Override
	public final void parseFromLocalFileData(byte[] buffer, int offset, int length) throws ZipException
	{
		// Treat corrupt data as corrupt wrt. missing AES encryption
		if (length < 7)
			throw new FileCorruptedException();

		this.version = ZipShort.getValue(buffer, offset);
		this.mode = buffer[offset + 4] & 0xff;
		// Any mode outside 1..3 fails here, so keyBits only ever sees 1, 2 or 3 on a parsed field.
		if (this.mode <= 0 || 3 < this.mode)
			throw new FileCorruptedException();
		this.checksum = ZipShort.getValue(buffer, offset + 5);
		// Bytes past the fixed 7 are kept verbatim so they are written back unchanged.
		int tail = length - 7;
		if (tail > 0)
		{
			this.data = new byte[tail];
			System.arraycopy(buffer, offset + 7, data, 0, tail);
		}
	}

	@Override
	public final void parseFromCentralDirectoryData(byte[] buffer, int offset, int length) throws ZipException
	{
		parseFromLocalFileData(buffer, offset, length);
	}

	/**
	 * The compression method the entry's data was packed with before encryption (the entry itself
	 * names method 99).
	 */
	public static int actualMethodOf(AesExtraField field)
	{
		// Returns the two-byte value parsed from offset 5 of the field.
		return field.checksum;
	}

	final int keyBits()
	{
		// Mode 1 gives 128, mode 2 gives 192, and mode 3 gives 256.
		return 128 + (64 * (mode - 1));
	}

}
