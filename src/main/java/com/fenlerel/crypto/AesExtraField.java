package com.fenlerel.crypto;

import com.fenlerel.office.exceptions.FileCorruptedException;

import org.apache.commons.compress.archivers.zip.ZipExtraField;
import org.apache.commons.compress.archivers.zip.ZipShort;

public final class AesExtraField implements ZipExtraField {

	public static final ZipShort HEADER_ID = new ZipShort(0x9901);
	private static final ZipShort BASE_LENGTH = new ZipShort(7);

	int mode;
	private int version;
	private int checksum;
	private byte[] data;

	@Override
	public final ZipShort a()
	{
		return HEADER_ID;
	}

	@Override
	public final ZipShort b()
	{
		return data == null ? BASE_LENGTH : new ZipShort(BASE_LENGTH.value + data.length);
	}

	@Override
	public final ZipShort c()
	{
		return b();
	}

	@Override
	public final byte[] d()
	{
		byte[] bytes = new byte[b().value];
		org.apache.poi.a.b.a(bytes, 0, (short) version);
		bytes[2] = 'A';
		bytes[3] = 'E';
		bytes[4] = (byte) mode;
		org.apache.poi.a.b.a(bytes, 5, (short) checksum);
		if (data != null)
			System.arraycopy(data, 0, bytes, 7, data.length);
		return bytes;
	}

	@Override
	public final byte[] e()
	{
		return d();
	}

	@Override
	public final void a(byte[] buffer, int offset, int length)
	{
		// Treat corrupt data as corrupt wrt. missing AES encryption
		if (length < 7)
			throw new FileCorruptedException();

		this.version = org.apache.poi.a.b.a(buffer, offset);
		this.mode = buffer[offset + 4] & 0xff;
		if (this.mode <= 0 || 3 < this.mode)
			throw new FileCorruptedException();
		this.checksum = org.apache.poi.a.b.a(buffer, offset + 5);
		int tail = length - 7;
		if (tail > 0)
		{
			this.data = new byte[tail];
			System.arraycopy(buffer, offset + 7, data, 0, tail);
		}
	}

	@Override
	public final void b(byte[] buffer, int offset, int length)
	{
		a(buffer, offset, length);
	}

	final int keyBits()
	{
		return 128 + (64 * (mode - 1));
	}

}
