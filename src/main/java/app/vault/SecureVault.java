/*
 * Creates or opens an encrypted vault folder, and encrypts file headers and names and decrypts
 * stored files. With a password, the constructor builds a version-5 vault in a randomly named
 * temporary folder, renames it to the vault name, and registers itself as the shared key
 * generator's pending callback. Without one, it reads the version and public key from disk.
 * getKeyInfo supplies the public key record, blocking on the pending holder for new vaults, while
 * private-key work uses the per-thread key or fallbackKey.
 */
package app.vault;

import android.net.Uri;
import android.util.Base64;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.io.IoUtils;
import app.analytics.AnalyticsFactory;
import app.async.ChainedInputStream;
import app.async.ThrowingRunnable;
import app.files2.FileExtUtils;
import app.resources2.StringResources;
import app.resources2.UriOps;
import app.crypto.stream.DecryptingInputStream;
import app.storage.saf.SafHelper;
import app.ui.AppContext;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.libfilemng.safpermrequest.SafStatus;
import com.fenlerel.libfilemng.vault.VAsyncKeygen;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

public class SecureVault {
	@Deprecated
	public static final ThreadLocal<PrivateKey> threadKey = new ThreadLocal<>();

	/**
	 * Version parsed from the vault's version file when opening; it stays -1 when creating, or
	 * when that file is absent or unreadable.
	 */
	public final int format;

	/**
	 * True only when creation renamed the new folder into place, or opening loaded a version-5
	 * vault; prependHeader and encryptName refuse to work otherwise.
	 */
	public final boolean ready;
	public final VaultStore files;
	@Nullable
	public final PendingKeyHolder keyHolder;
	public final VaultKeyRecord legacyKey;

	// Invariant: One of those can be set at most
	@Deprecated public volatile @Nullable PrivateKey sessionKey;
	@Deprecated public volatile @Nullable PrivateKey fallbackKey;

	/**
	 * A non-null pw selects creation and a null one selects opening; generate is only allowed
	 * together with a password.
	 */
	public SecureVault(@NonNull File dir, @NonNull String folderName, @Nullable String pw, boolean generate) {
		if (pw == null) {
			Debug.check(!generate);
		}
		Debug.check(AppContext.hasReadStoragePermission());

		files = new VaultStore(dir, folderName);
		VaultSetup persister = new VaultSetup(files, pw);

		boolean migrated = false;

		if (pw != null) {
			VaultStore source = persister.files;

			// Create a uniquely named temporary folder beside the vault
			Random random = new Random();
			File tmp = null;
			// Up to 25 random names are tried. A name is taken only when its directory is actually
			// made, directly or through SAF depending on its status, so tmp stays null if every
			// attempt fails.
			for (int attempt = 0; attempt < 25; attempt++) {
				File candidate = new File(source.rootDir, "new_" + Math.abs(random.nextLong()) + "_tmp");
				SafStatus status = SafHelper.getSafStatus(candidate);
				boolean created;
				if (status == SafStatus.NOT_PROTECTED) {
					created = candidate.mkdirs();
				} else if (status == SafStatus.CONVERSION_NEEDED) {
					created = SafHelper.mkdirsSaf(candidate);
				} else {
					created = false;
				}
				if (created) {
					tmp = candidate;
					break;
				}
			}

			VaultStore tmpFiles = tmp != null ? new VaultStore(source.rootDir, tmp.getName()) : null;
			if (tmpFiles != null) {
				try {
					// The version is written before the data directory is made, and the rename
					// runs only if both succeed; an IOException is logged and leaves migrated
					// false instead of propagating.
					SafHelper.writeStringSaf(tmpFiles.versionFile, "5\n");
					// Set up the new vault aside, then move it to its final name
					if (SafHelper.createDirSaf(tmpFiles.dataFile)) {
						migrated = SafHelper.renameFileSaf(tmpFiles.vaultDir, persister.files.vaultDir.getName());
					}
				} catch (IOException e) {
					AnalyticsFactory.logEventWithParam("vault_create_failed", "error", e.getClass().getSimpleName());
				}
			}

			ready = migrated;
			legacyKey = null;

			if (migrated) { // New style vault
				keyHolder = new PendingKeyHolder(persister, generate);
				VAsyncKeygen.lock.lock();
				try {
					// The shared generator is expected to exist already; outside test runs a
					// missing one is reported, then created so the callback can still be
					// registered.
					if (VAsyncKeygen.instance == null) {
						if (!Debug.isTestRunner) {
							Debug.softAssertFailed();
						}
						VAsyncKeygen.createInstance();
					}
					VAsyncKeygen.instance.setPendingCallback(this);
				} finally {
					VAsyncKeygen.lock.unlock();
				}
			} else {
				keyHolder = null;
			}
		} else {
			try {
				if (persister.files.versionFile.exists()) {
					String readFileAsString = FileExtUtils.readFileAsString(persister.files.versionFile);
					persister.format = Integer.parseInt(readFileAsString.trim());
				}

				if (persister.format == 5) {
					// A missing public key file is only logged with the sorted folder listing;
					// loading goes on, and any failure below is swallowed by the catch, leaving
					// ready false.
					if (!persister.files.publicKeyFile.exists()) {
						String[] names = persister.files.vaultDir.list();
						String flags;
						if (names != null) {
							Arrays.sort(names);
							flags = Arrays.toString(names);
						} else {
							flags = null;
						}
						AnalyticsFactory.logEventWithParam("vault_corrupted", "files", flags);
					}

					byte[] publicKeyEnc = VaultStore.readBase64File(persister.files.publicKeyFile);
					byte[] obfuscatorSalt = VaultStore.readBase64File(persister.files.fnSaltFile);

					PublicKey publicKey;
					try {
						X509EncodedKeySpec x509Spec = new X509EncodedKeySpec(publicKeyEnc);
						KeyFactory keyFactory = KeyFactory.getInstance("RSA");
						publicKey = keyFactory.generatePublic(x509Spec);
					} catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
						throw Debug.failWithThrowable(e);
					}

					persister.vaultKey = new VaultKeyRecord(obfuscatorSalt, publicKey);
					persister.verifyFiles();
					migrated = true;
				}
			} catch (Throwable ignored) {}

			ready = migrated;
			legacyKey = persister.vaultKey;
			keyHolder = null;
		}

		format = persister.format;
	}

	public static void showIncompatibleFormat() {
		Toast.makeText(AppContext.get(), "Incompatible vault format", Toast.LENGTH_SHORT).show();
	}

	public static void showIncompatibleVersion() {
		Toast.makeText(AppContext.get(), "Incompatible vault format", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Under the holder's monitor, the setup state writes its key files for this pair, its key
	 * record becomes holder.key and state is cleared. After that, awaitKey returns the record,
	 * isUnlocked stops treating the vault as pending, and a second unlock does nothing. The
	 * private key is then kept as fallbackKey for a created vault or sessionKey for a recovered
	 * one.
	 */
	public void unlock(KeyPair keyPair) {
		if (Debug.checkFalse(keyHolder == null)) {
			return;
		}

		boolean ok = false;
		synchronized (keyHolder) {
			if (!Debug.checkFalse(keyHolder.state == null)) {
				boolean initialized = keyHolder.state.initialize(keyPair);
				if (Debug.reportNonFatalIfNot(!initialized)) {
					AppContext.showToast(StringResources.unknown_error);
				} else {
					keyHolder.key = keyHolder.state.vaultKey;
					keyHolder.state = null;
					keyHolder.wasCreated = keyHolder.created;
					keyHolder.wasRecovered = keyHolder.recovered;
					ok = initialized;
				}
			}
		}
		if (!ok) {
			return;
		}

		if (keyHolder.wasCreated) {
			fallbackKey = keyPair.getPrivate();
		} else if (keyHolder.wasRecovered) {
			sessionKey = keyPair.getPrivate();
		}
	}

	public static final String errorTitle = '<' + AppContext.getStringRes(StringResources.error_dialog_title) + '>';

	/**
	 * Returns a stream that yields the header and then the input passed through the same AES-CTR
	 * cipher. The header holds one zero format byte, a fresh AES key wrapped with the vault's RSA
	 * public key (512 bytes), then the encrypted 4-byte name length and name bytes. The body
	 * continues the header's keystream, which is the layout readEncryptedFile reads back.
	 */
	public InputStream prependHeader(String name, InputStream input) throws IOException {
		if (!ready) {
			throw new IOException();
		}

		PublicKey publicKey = getKeyInfo().publicKey;
		ByteArrayOutputStream headBuffer = new ByteArrayOutputStream(2 * 1024);
		DataOutputStream dos;

		byte fmt = 0;
		headBuffer.write(fmt);

		SecretKey sessionKey = VaultCrypto.generateAesKey();
		headBuffer.write(VaultCrypto.rsaCrypt(publicKey, sessionKey.getEncoded()));

		byte[] nameBytes = name.getBytes();
		ByteArrayOutputStream nameBuffer = new ByteArrayOutputStream();
		dos = new DataOutputStream(nameBuffer);
		dos.writeInt(nameBytes.length);
		dos.write(nameBytes);
		dos.flush();

		byte[] plainHeader = nameBuffer.toByteArray();
		Cipher headCipher = VaultCrypto.aesCtrCipher(sessionKey, true);
		byte[] encryptedHeader = headCipher.update(plainHeader);

		headBuffer.write(encryptedHeader);
		byte[] header = headBuffer.toByteArray();

		ByteArrayInputStream headInput = new ByteArrayInputStream(header);
		InputStream bodyInput = new DecryptingInputStream(input, headCipher, null);
		return new ChainedInputStream(headInput, bodyInput);
	}

	/**
	 * Uses the given private key, else the thread or fallback key. A missing key or a URI outside
	 * the data folder throws FileNotFoundException. The file stream is closed if header parsing
	 * fails; on success the returned VaultStream holds it.
	 */
	@NonNull
	public VaultStream decryptFile(@Nullable PrivateKey privateKey, @NonNull Uri fileUri) throws IOException {
		PrivateKey key = privateKey != null ? privateKey : getPrivateKey();
		if (key == null || !Debug.check(UriOps.isFileInUri(files.dataFile, fileUri))) {
			AnalyticsFactory.logEventWithArgs("vault_failed_to_open_file");
			throw new FileNotFoundException();
		}

		File src = new File(fileUri.getPath());
		InputStream stream = new BufferedInputStream(new FileInputStream(src));
		try {
			return VaultCrypto.readEncryptedFile(stream, key, fileUri);
		} catch (IOException e) {
			IoUtils.closeQuietly(stream);
			throw e;
		}
	}

	/**
	 * Hashes the UTF-8 name with SHA-512 salted by the key record's publicKeyBytes, prefixes a
	 * zero byte, and encodes the 65 bytes as unpadded URL-safe Base64 (87 characters), plus
	 * ".dat", so equal names always map to equal results. A vault that is not ready returns the
	 * name unchanged.
	 */
	public String encryptName(String name) {
		if (!Debug.check(ready)) {
			return name;
		}

		byte[] nameBytes;
		byte[] fileNameSalt = getKeyInfo().publicKeyBytes;
		try {
			nameBytes = VaultCrypto.hashWithSalt(name.getBytes("UTF-8"), fileNameSalt);
		} catch (UnsupportedEncodingException e) {
			throw Debug.failWithThrowable(e);
		}

		// Prepend format flag
		byte[] encBytes = new byte[1 + nameBytes.length];
		encBytes[0] = 0;
		System.arraycopy(nameBytes, 0, encBytes, 1, nameBytes.length);

		int modeB64 = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
		String result = Base64.encodeToString(encBytes, modeB64);
		return result + ".dat";
	}

	public boolean isUnlocked() {
		if (keyHolder != null) {
			boolean pendingCreation;
			synchronized (keyHolder) {
				pendingCreation = keyHolder.state != null && keyHolder.created;
			}
			if (pendingCreation) {
				return true;
			}
		}
		return getPrivateKey() != null;
	}

	/**
	 * Waits for a pending key, then runs code with a thread key in place. When none is set on the
	 * thread, fallbackKey is installed only for this call and cleared afterwards, while a key
	 * already on the thread stays. With neither key, code runs without one.
	 */
	public void runWithKey(@NonNull ThrowingRunnable code) throws Throwable {
		if (keyHolder != null) {
			keyHolder.awaitKey();
		}

		boolean fallthrough = false;

		PrivateKey threadKey = SecureVault.threadKey.get();
		if (threadKey == null) {
			fallthrough = true;
			threadKey = fallbackKey;
		}
		if (threadKey == null) {
			code.run();
			return;
		}

		SecureVault.threadKey.set(threadKey);
		try {
			code.run();
		} finally {
			if (fallthrough) {
				SecureVault.threadKey.set(null);
			}
		}
	}

	public final PrivateKey getPrivateKey() {
		PrivateKey result = threadKey.get();
		return result != null ? result : fallbackKey;
	}

	public final VaultKeyRecord getKeyInfo() {
		if (keyHolder != null) {
			return keyHolder.awaitKey();
		} else {
			return legacyKey;
		}
	}
}
