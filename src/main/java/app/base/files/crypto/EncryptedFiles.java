package app.base.files.crypto;

import android.net.Uri;

import com.fenlerel.libfilemng.vault.Vault;

import app.vault.VaultManager;

/**
 * Where encrypted files are: the vault's names and folder, and the secure-mode provider while a
 * session has registered one.
 */
public final class EncryptedFiles {
    private static volatile CryptoProvider provider;

    private EncryptedFiles() {
    }

    public static boolean isEncryptedName(String name) {
        return name != null && Vault.isEncryptedName(name);
    }

    public static boolean isSecureUri(Uri uri) {
        return uri != null && VaultManager.isVaultUri(uri);
    }

    public static CryptoProvider getCryptoProvider() {
        return provider;
    }

    public static void setCryptoProvider(CryptoProvider p) {
        provider = p;
    }
}
