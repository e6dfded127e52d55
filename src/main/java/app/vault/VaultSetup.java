/*
 * Carries the paths, password and key state used while creating or opening a vault. initialize
 * writes password salt, password digest, public key, wrapped private key and file-name salt files
 * for a new key pair. verifyFiles moves pending password-hash and private-key files to their final
 * names.
 */
package app.vault;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.cache.CacheCrypto;
import app.storage.saf.SafHelper;

import com.fenlerel.android.ui.Debug;

import java.io.IOException;
import java.security.KeyPair;
import java.security.PrivateKey;

public class VaultSetup {
	@NonNull
	public final VaultStore files;
	public String alias;
	public VaultKeyRecord vaultKey;
	public int format = -1;
	public PrivateKey privateKey;

	public VaultSetup(@NonNull VaultStore files, @Nullable String alias) {
		this.files = files;
		this.alias = alias;
	}

	public final boolean verifyFiles() {
		// Without a pending hash file, nothing moves and the result is false. The private key is
		// renamed before the hash, so if that rename fails, the hash file is still pending.
		if (!files.newPwHashFile.exists()) {
			return false;
		}

		// Move pending key files to their final names
		if (files.newPrivateFile.exists()) {
			boolean ok = SafHelper.renameFileSaf(files.newPrivateFile, files.privateKeyFile.getName());
			if (!Debug.check(ok)) {
				return false;
			}
		}

		boolean ok = SafHelper.renameFileSaf(files.newPwHashFile, files.pwHashFile.getName());
		if (!Debug.check(ok)) {
			return false;
		}

		return true;
	}

	@WorkerThread
	public boolean initialize(KeyPair keyPair) {
		// alias is used as the password for key derivation, so a setup made without one cannot
		// initialize.
		if (Debug.checkFalse(alias == null)) {
			return false;
		}

		try {
			byte[] passwordSalt = new byte[64];
			CacheCrypto.random.nextBytes(passwordSalt);
			VaultStore.writeBase64File(files.pwSaltFile, passwordSalt);

			VaultCrypto.PasswordKey passwordKey = new VaultCrypto.PasswordKey(alias, passwordSalt);
			byte[] digestKey = passwordKey.digestKey();
			VaultStore.writeBase64File(files.pwHashFile, digestKey);

			byte[] fileNameSalt = new byte[64];
			CacheCrypto.random.nextBytes(fileNameSalt);
			vaultKey = new VaultKeyRecord(fileNameSalt, keyPair.getPublic());

			VaultStore.writeBase64File(files.publicKeyFile, vaultKey.publicKey.getEncoded());
			privateKey = keyPair.getPrivate();
			VaultStore.writeBase64File(files.privateKeyFile, passwordKey.wrapPrivateKey(privateKey));
			VaultStore.writeBase64File(files.fnSaltFile, vaultKey.publicKeyBytes);

			return true;
		} catch (IOException e) {
			Debug.logThrowable(e);
		}
		return false;
	}
}
