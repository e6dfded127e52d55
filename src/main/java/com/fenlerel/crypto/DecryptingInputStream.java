/*
 * Decrypts an AES-encrypted ZIP entry as a stream. The constructor derives key material with
 * PBKDF2 from the password and the salt at the start of the data, then checks a two-byte password
 * verifier. Each read XORs one ciphertext byte with AES-encrypted counter blocks while feeding
 * that ciphertext byte to an HMAC-SHA1. The last 10 source bytes are held back as the
 * authentication code and compared when the source ends. Instances are made only through open.
 */
package com.fenlerel.crypto;

import app.io.IoUtils;
import com.fenlerel.office.exceptions.FileCorruptedException;
import com.fenlerel.office.exceptions.PasswordInvalidException;
import com.fenlerel.office.exceptions.UnsupportedCryptographyException;
import com.fenlerel.office.util.ResultFlag;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipExtraField;

public final class DecryptingInputStream extends InputStream
{

	private InputStream source;
	private CipherInputStream cipher;
	// The entry ends in a 10-byte authentication code: it is read ahead and checked at the end
	private Mac mac;
	private byte[] code;
	private boolean authentic;

	public static InputStream open(InputStream source, ZipArchiveEntry entry, String password, ResultFlag flag_out)
			throws IOException
	{
		// The flag is set true before any check; a wrong password surfaces as an exception
		// instead.
		if (flag_out != null)
			flag_out.value = true;

		return new DecryptingInputStream(source, entry, password);
	}

	private DecryptingInputStream(InputStream source, ZipArchiveEntry entry, String password) throws IOException
	{
		// An empty password is rejected before anything is read from the source.
		if (password.length() <= 0)
			throw new PasswordInvalidException();

		ZipExtraField exfield = entry.getExtraField(AesExtraField.HEADER_ID);
		if (!(exfield instanceof AesExtraField))
			throw new FileCorruptedException();

		AesExtraField afield = (AesExtraField) exfield;
		this.source = source;

		try
		{
			SecretKeyFactory skf = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
			char[] pswd = password.toCharArray();
			// Shift binds looser than minus, so mode 1, 2 and 3 give 8, 12 and 16 salt bytes.
			int pbkdf2_salt_size = (afield.mode - 1 << 2) + 8;
			byte[] pbkdf2_salt = new byte[pbkdf2_salt_size];
			// Read the salt from the source
			if (pbkdf2_salt_size != IoUtils.fill(source, pbkdf2_salt))
				throw new FileCorruptedException();

			// The length is in bits; 128-bit keys give 272 bits, that is 34 bytes: a 16-byte AES
			// key, a 16-byte HMAC key and the 2-byte verifier.
			int pbkdf2_dklen = (afield.keyBits() << 1) + 16;
			byte[] pbkdf2 =
					skf.generateSecret(new PBEKeySpec(pswd, pbkdf2_salt, 1000, pbkdf2_dklen))
							.getEncoded();

			// Read and compare checksums
			int keyBits = afield.keyBits();
			int sum1 = source.read();
			int sum2 = source.read();
			if (sum2 < 0)
				throw new FileCorruptedException();
			// keyBits >> 2 bytes is both keys together, so the verifier starts at byte 32 for
			// 128-bit keys.
			int skip = keyBits >> 2;
			if (sum1 != (pbkdf2[skip] & 0xff) || sum2 != (pbkdf2[skip + 1] & 0xff))
				throw new PasswordInvalidException();

			// Create cipher
			Cipher cipher = Cipher.getInstance("AES");
			// Encrypting the counter blocks produces the keystream, so ENCRYPT_MODE is right even
			// though the stream decrypts.
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(pbkdf2, 0, keyBits >> 3, "AES"));
			this.cipher = new CipherInputStream(new CounterStream(), cipher);
			mac = Mac.getInstance("HmacSHA1");
			// The HMAC key is the keyBits/8 bytes that follow the AES key.
			mac.init(new SecretKeySpec(pbkdf2, keyBits >> 3, keyBits >> 3, "HmacSHA1"));

		}
		catch (NoSuchAlgorithmException e)
		{
			// A missing algorithm is reported as unsupported cryptography; other security failures
			// are rethrown unchecked.
			throw new UnsupportedCryptographyException();
		}
		catch (GeneralSecurityException e)
		{
			throw new RuntimeException(e);
		}
	}

	@Override
	public final int available() throws IOException
	{
		return source.available();
	}

	@Override
	public final void close() throws IOException
	{
		source.close();
	}

	@Override
	public final int read() throws IOException
	{
		// The first call fills a 10-byte window ahead of the data. Because each later byte shifts
		// through this window, it holds exactly the last 10 source bytes when the source ends.
		if (code == null && 10 != IoUtils.fill(source, code = new byte[10]))
			throw new FileCorruptedException();
		int data = source.read();
		if (data < 0)
		{
			if (mac != null)
			{
				// Compares the first 10 bytes of the HMAC in constant time. Clearing mac keeps
				// doFinal from running again, so later reads at the end repeat the same verdict.
				authentic = MessageDigest.isEqual(Arrays.copyOf(mac.doFinal(), 10), code);
				mac = null;
			}
			if (!authentic)
				throw new FileCorruptedException();
			return data;
		}
		// The byte leaving the window is ciphertext: it is fed to the MAC and XORed with the next
		// keystream byte. A source of n+10 bytes therefore yields n plaintext bytes.
		int next = code[0] & 0xff;
		System.arraycopy(code, 1, code, 0, 9);
		code[9] = (byte) data;
		mac.update((byte) next);
		return next ^ cipher.read();
	}

	/*
	 * Little-endian 128-bit counter, incremented before each 16-byte block
	 * is handed out.
	 */
	final static class CounterStream extends InputStream
	{

		/**
		 * Starting at 16 forces an increment before the first block, so the first block uses
		 * counter value 1.
		 */
		private int pos = 16;
		private byte[] counter = new byte[16];

		public final int read()
		{
			if (pos == 16)
			{
				pos = 0;
				for (int i = 0; i < 16; ++i)
				{
					// Carry: byte 0 going from 0xFF to 0 moves on to increment byte 1, and so on.
					if (++counter[i] != 0)
						break;
				}
			}
			return counter[pos++] & 0xff;
		}

	}

}
