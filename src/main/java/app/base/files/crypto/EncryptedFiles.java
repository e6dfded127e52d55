/*
 * Tells whether names and URIs belong to the vault, and holds the current CryptoProvider. The
 * default provider matches vault URIs and takes its key from the active vault, or null when none
 * is active. It decrypts by opening the file's vault stream and copying out the name and header
 * length. The field is volatile, so other threads see a provider set by setCryptoProvider.
 */
package app.base.files.crypto;

import android.net.Uri;

import com.fenlerel.libfilemng.vault.Vault;

import app.vault.VaultManager;

/**
 * Where encrypted files are: the vault's names and folder, and the provider that decrypts them (the
 * vault's own until a session registers another).
 */
public final class EncryptedFiles {
    private static volatile CryptoProvider provider = new CryptoProvider(VaultManager::isVaultUri) {
        @Override
        public java.security.PrivateKey getPrivateKey() {
            app.vault.SecureVault vault = VaultManager.getActiveVault();
            return vault != null ? vault.getPrivateKey() : null;
        }

        @Override
        public DecryptedEntry decrypt(java.security.PrivateKey key, Uri file) throws java.io.IOException {
            // The vault stream is closed when the try block ends, after its name and header length
            // are copied into the entry.
            try (app.vault.VaultStream stream = VaultManager.getActiveVault().decryptFile(key, file)) {
                DecryptedEntry entry = new DecryptedEntry(stream.name);
                entry.headerSize = stream.headerLength;
                return entry;
            }
        }
    };

    private EncryptedFiles() {
    }

    public static boolean isEncryptedName(String name) {
        // A null name gives false without reaching Vault.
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
