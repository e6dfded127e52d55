/*
 * Pairs a public key with a byte array in two final, non-null fields that are set once in the
 * constructor.
 */
package app.vault;

import androidx.annotation.NonNull;

import java.security.PublicKey;

public class VaultKeyRecord {
    @NonNull
    public final byte[] publicKeyBytes;
    @NonNull
    public final PublicKey publicKey;

    public VaultKeyRecord(@NonNull byte[] publicKeyBytes,
                          @NonNull PublicKey publicKey) {
        this.publicKeyBytes = publicKeyBytes;
        this.publicKey = publicKey;
    }
}
