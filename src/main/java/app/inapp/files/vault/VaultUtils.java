package app.inapp.files.vault;

import android.net.Uri;

import app.vault.VaultManager;

/**
 * Tells whether a uri lies in the vault folder (on internal storage or on the SD card).
 */
public final class VaultUtils {
    private VaultUtils() {
    }

    public static boolean isVaultUri(Uri uri) {
        return VaultManager.isVaultUri(uri);
    }

    public static boolean isVault(Uri uri) {
        return VaultManager.isVaultUri(uri);
    }
}
