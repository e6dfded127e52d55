/*
 * Receives the biometric prompt's outcome and, on success, starts a FingerprintUnlockTask with the
 * authentication result. The dialog, key and key name it holds are read by that task. Errors and
 * rejected fingerprints are ignored.
 */
package com.fenlerel.libfilemng.fragment;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;

import app.util.DialogUtils;

import javax.crypto.SecretKey;

public class FingerprintAuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final VaultLoginFullScreenDialog dialog;
    public final SecretKey key;
    public final String keyName;

    public FingerprintAuthCallback(@NonNull VaultLoginFullScreenDialog dialog, SecretKey key, String keyName) {
        this.dialog = dialog;
        this.key = key;
        this.keyName = keyName;
    }

    @Override
    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
    }

    @Override
    public void onAuthenticationFailed() {
    }

    @Override
    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
        // The task reads this callback's dialog, key and key name, so the callback must stay
        // reachable until the task finishes.
        new FingerprintUnlockTask(this,result).executeOnExecutor(DialogUtils.executor);
    }
}
