/*
 * Handles the results of the vault login dialog's BiometricPrompt. Errors and failed attempts are
 * ignored. A success starts DecryptKeyTask on DialogUtils.executor, and that task reads the
 * dialog, the keystore key and the alias from the public fields set by the constructor.
 */
package com.fenlerel.libfilemng.fragment;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;

import app.util.DialogUtils;

import javax.crypto.SecretKey;

public class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {

    public final VaultLoginFullScreenDialog dialog;
    public final SecretKey key;
    public final String alias;

    public BiometricAuthCallback(VaultLoginFullScreenDialog dialog, SecretKey key, String alias) {
        this.dialog = dialog;
        this.key = key;
        this.alias = alias;
    }

    @Override
    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
        // ignore
    }

    @Override
    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
        new DecryptKeyTask(this, result).executeOnExecutor(DialogUtils.executor, new Void[0]);
    }

    @Override
    public void onAuthenticationFailed() {
        // ignore
    }

}
