/*
 * Cryptographic pieces for vault files. Such a file holds a format byte, a random AES-256 key
 * wrapped with RSA-OAEP into 512 bytes, then an AES-CTR stream with a length-prefixed name
 * followed by the body. Writers wrap the AES key with the public key, and readers unwrap it with
 * the private key and rebuild the matching CTR cipher. Password keys come from PBKDF2, and names
 * and password digests use salted SHA-512.
 */
package app.vault;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.WorkerThread;

import app.io.IoUtils;
import app.cache.CacheCrypto;
import app.crypto.stream.DecryptingInputStream;

import com.fenlerel.android.ui.Debug;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.MGF1ParameterSpec;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;

public class VaultCrypto {
	public static final byte[] ZERO_IV = new byte[16];

	@RequiresApi(api = Build.VERSION_CODES.M)
	@Nullable
	public static SecretKey createKeyStoreKey(String alias) {
		try {
			KeyStore keystore = KeyStore.getInstance("AndroidKeyStore");
			KeyGenerator keyGenerator = KeyGenerator.getInstance(
					"AES", "AndroidKeyStore");

			keystore.load(null);
			String keyAlias = "fpKey" + '-' + alias;
			keyGenerator.init(new KeyGenParameterSpec
					.Builder(keyAlias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
					.setBlockModes(KeyProperties.BLOCK_MODE_CBC)
					.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
					.build());

			return keyGenerator.generateKey();
		} catch (Exception e) {
			Debug.checkThrowable(e);
		}
		return null;
	}

	/**
	 * Derives a 256-bit key from a password with PBKDF2 at 1000 iterations over the salt, and
	 * keeps its own copy of the salt for digestKey.
	 */
	public static class PasswordKey {
		public final SecretKey derivedKey;
		public byte[] salt;

		public PasswordKey(String password, byte[] salt) {
			try {
				this.salt = Arrays.copyOf(salt, salt.length);
				char[] chars = password.toCharArray();
				SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1And8bit");
				PBEKeySpec spec = new PBEKeySpec(chars, salt, 1000, 256);
				derivedKey = factory.generateSecret(spec);
			} catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
				throw Debug.failWithThrowable(e);
			}
		}

		@WorkerThread
		public byte[] digestKey() {
			return hashWithSalt(derivedKey.getEncoded(), salt);
		}

		@WorkerThread
		public byte[] wrapPrivateKey(PrivateKey privateKey) {
			try {
				byte[] keyBytes = privateKey.getEncoded();
				Cipher cipher = aesCtrCipher(derivedKey, true);
				return cipher.doFinal(keyBytes);
			} catch (BadPaddingException | IllegalBlockSizeException e) {
				throw Debug.failWithThrowable(e);
			}
		}
	}

	/**
	 * Reads the layout writeSecret produces: 512 bytes of wrapped AES key, then the decrypted
	 * length-prefixed name. Unlike readEncryptedFile, it expects no format byte. A short key block
	 * throws IOException.
	 */
	public static String readHeaderString(InputStream headerInput, PrivateKey privateKey, @Nullable Object debugInfo) throws IOException {
		byte[] bytes512 = new byte[512];
		int size512 = IoUtils.fill(headerInput, bytes512);
		if (!Debug.check(size512 == 512)) {
			throw new IOException("fill:" + size512 + ' ' + debugInfo);
		}

		byte[] aesKey = rsaCrypt(privateKey, bytes512);
		Cipher cipher = aesCtrCipher(new SecretKeySpec(aesKey, "AES"), false);

		DecryptingInputStream inputStream = new DecryptingInputStream(headerInput, cipher, null);
		DataInputStream dis = new DataInputStream(inputStream);
		byte[] nameBytes = readNameBytes(dis, debugInfo);

		return new String(nameBytes);
	}

	/**
	 * Reads a 4-byte big-endian length, then that many bytes in chunks of at most 4096, so the
	 * buffer grows only as data arrives. For example, 10000 is read as 4096, 4096 and 1808. A
	 * negative length throws IOException, and an early end of stream throws EOFException.
	 */
	private static byte[] readNameBytes(DataInputStream dis, @Nullable Object debugInfo) throws IOException {
		int nameLength = dis.readInt();
		if (nameLength < 0) {
			throw new IOException("len:" + nameLength + ' ' + debugInfo);
		}
		byte[] buf = new byte[4096];
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(nameLength, buf.length));
		int remaining = nameLength;
		while (remaining > 0) {
			int n = dis.read(buf, 0, Math.min(buf.length, remaining));
			if (n < 0) {
				throw new EOFException();
			}
			out.write(buf, 0, n);
			remaining -= n;
		}
		return out.toByteArray();
	}

	public static byte[] hashWithSalt(byte[] bytes, byte[] fileNameSalt) {
		try {
			MessageDigest hasher = MessageDigest.getInstance("SHA-512");
			hasher.update(fileNameSalt);
			hasher.update(bytes);
			return hasher.digest();
		} catch (NoSuchAlgorithmException e) {
			throw Debug.failWithThrowable(e);
		}
	}

	/**
	 * Writes the wrapped AES key and the encrypted length-prefixed secret that readHeaderString
	 * reads; n secret bytes take 512 + 4 + n bytes.
	 */
	public static void writeSecret(String secret, PublicKey publicKey, OutputStream os) throws IOException {
		SecretKey sessionKey = generateAesKey();
		os.write(VaultCrypto.rsaCrypt(publicKey, sessionKey.getEncoded()));

		byte[] nameBytes = secret.getBytes();
		ByteArrayOutputStream nameBuffer = new ByteArrayOutputStream(1024);
		DataOutputStream nameDos = new DataOutputStream(nameBuffer);
		nameDos.writeInt(nameBytes.length);
		nameDos.write(nameBytes);
		nameDos.flush();
		byte[] plainName = nameBuffer.toByteArray();

		Cipher headCipher = aesCtrCipher(sessionKey, true);
		byte[] encryptedName = headCipher.update(plainName);
		os.write(encryptedName);
	}

	public static SecretKey generateAesKey() {
		try {
			KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
			keyGenerator.init(256, CacheCrypto.random);
			SecretKey result = keyGenerator.generateKey();
			Debug.check(result.getEncoded().length == 32);
			return result;
		} catch (NoSuchAlgorithmException e) {
			throw Debug.failWithThrowable(e);
		}
	}

	@NonNull
	public static VaultStream readEncryptedFile(InputStream input, PrivateKey privateKey, Object debugInfo) throws IOException {
		byte[] bytes512;
		Cipher cipher;
		int size512;
		int fmt = input.read();

		if (fmt != 0) {
			throw new IOException("fmt:" + fmt + ' ' + debugInfo);
		}

		bytes512 = new byte[512];
		size512 = IoUtils.fill(input, bytes512);
		if (!Debug.check(size512 == 512)) {
			throw new IOException("fill:" + size512 + ' ' + debugInfo);
		}
		byte[] aesKey = rsaCrypt(privateKey, bytes512);
		cipher = aesCtrCipher(new SecretKeySpec(aesKey, "AES"), false);

		VaultStream result = new VaultStream();

		result.inputStream = new DecryptingInputStream(input, cipher, null);

		DataInputStream dis = new DataInputStream(result.inputStream);
		byte[] nameBytes = readNameBytes(dis, debugInfo);
		int nameLength = nameBytes.length;
		result.name = new String(nameBytes);

		// Format byte, wrapped AES key, name length and name
		result.headerLength = nameLength + 517;
		return result;
	}

	/**
	 * A public key gives an encrypting cipher and a private key a decrypting one, both OAEP with a
	 * SHA-256 digest and MGF1 over SHA-1. Wrapping and unwrapping must use these same parameters,
	 * or unwrapping fails. Any other key type fails an assertion.
	 */
	public static Cipher rsaCipher(Key key) {
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
			int mode;
			if (key instanceof PublicKey) {
				mode = Cipher.ENCRYPT_MODE;
			} else if (key instanceof PrivateKey) {
				mode = Cipher.DECRYPT_MODE;
			} else {
				Debug.handleAssert(false, false, null, key);
				throw new AssertionError();
			}
			cipher.init(mode, key,
					new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT));
			Debug.check(cipher.getBlockSize() >= 32);
			return cipher;
		} catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException e) {
			throw Debug.failWithThrowable(e);
		}
	}

	/**
	 * Every cipher starts its counter at ZERO_IV, so encrypt and decrypt ciphers built from the
	 * same key line up byte for byte.
	 */
	public static Cipher aesCtrCipher(SecretKey aesKey, boolean encrypt) {
		try {
			final Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
			int mode = encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE;
			cipher.init(mode, aesKey, new IvParameterSpec(ZERO_IV), CacheCrypto.random);
			return cipher;
		} catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException e) {
			throw Debug.failWithThrowable(e);
		}
	}

	/**
	 * Encrypting with a public key must give the 512 bytes that readers expect for the key block.
	 */
	public static byte[] rsaCrypt(Key key, byte[] bytes) {
		try {
			byte[] result = rsaCipher(key).doFinal(bytes);
			if (key instanceof PublicKey) {
				Debug.check(result.length == 512); // 4k keys
			}
			return result;
		} catch (BadPaddingException | IllegalBlockSizeException e) {
			throw Debug.failWithThrowable(e);
		}
	}
}
