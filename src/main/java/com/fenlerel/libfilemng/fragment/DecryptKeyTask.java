/*
 * Finishes a fingerprint unlock once BiometricPrompt has succeeded. compute runs on the executor
 * it was launched with. It decrypts the fingerprint-wrapped private key file of the active vault
 * with the authenticated cipher, stores the RSA key as the vault's session key, and returns the
 * vault data Uri, or null on any failure. onPostExecute then follows the same path as the password
 * unlock in VaultLoginFullScreenDialog: it opens the vault, or cuts the dialog's entriesToMove and
 * pastes them into it.
 */
package com.fenlerel.libfilemng.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.Fragment;

import app.ui.AppContext;
import com.fenlerel.filemao.R;
import app.navigation.PlayerHost;
import app.vault.SecureVault;
import app.vault.VaultStore;
import app.vault.VaultManager;
import com.fenlerel.libfilemng.vault.Vault;
import app.async.AsyncTaskBase;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.libfilemng.copypaste.PrivoViaManager;
import com.fenlerel.libfilemng.copypaste.PasteArgs;
import com.fenlerel.libfilemng.fragment.base.DirFragment;

import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class DecryptKeyTask extends AsyncTaskBase {

    public final BiometricAuthCallback callback;
    public final BiometricPrompt.AuthenticationResult result;

    public DecryptKeyTask(BiometricAuthCallback callback, BiometricPrompt.AuthenticationResult result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public Object compute() {
        BiometricPrompt.CryptoObject cryptoObject = result.getCryptoObject();
        SecretKey secret = callback.key;
        String persistFP = callback.alias;

        SecureVault state = VaultManager.getActiveVault();
        boolean unlocked = true;
        Uri uri = null;
        // Everything below depends on there being an active vault; otherwise uri stays null and
        // onPostExecute reports an error.
        if (!Debug.checkFalse(state == null)) {
            if (!state.ready) {
                // A vault of format 5 is left as is. Any other format posts the
                // incompatible-format notice, and the unlock fails.
                if (state.format != 5) {
                    AppContext.HANDLER.post(SecureVault::showIncompatibleFormat);
                }
                unlocked = false;
            } else if (!Debug.checkFalse(state.sessionKey != null || state.fallbackKey != null)) {
                try {
                    Cipher cipher = cryptoObject.getCipher();
                    if (cipher != null) {
                        // The file name comes from the alias saved with the fingerprint setup. For
                        // a 64-byte file, bytes 0 to 15 become the IV and the remaining 48 go to
                        // doFinal at offset 16. A file shorter than 16 bytes makes arraycopy
                        // throw, and the catch below turns that into a failed unlock.
                        byte[] keyEnc = VaultStore.readBase64File(state.files.getFingerprintKeyFile(persistFP));

                        // the first 16 bytes of the stored key are the IV
                        byte[] ivs = new byte[16];
                        System.arraycopy(keyEnc, 0, ivs, 0, ivs.length);
                        // The cipher handed to the prompt was initialised in encrypt mode, so it
                        // is initialised again here for decryption, with the same keystore key and
                        // the stored IV.
                        cipher.init(Cipher.DECRYPT_MODE, secret, new IvParameterSpec(ivs));

                        byte[] keyDec = cipher.doFinal(keyEnc, ivs.length, keyEnc.length - ivs.length);
                        // The plaintext is a PKCS#8 RSA private key. Setting it as sessionKey is
                        // what makes the unlock count for the rest of the vault code.
                        state.sessionKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(keyDec));
                    } else {
                        unlocked = false;
                    }
                } catch (Exception e) {
                    Debug.checkThrowable(e);
                    unlocked = false;
                }
            } else {
                unlocked = false;
            }
            if (unlocked) {
                // A Uri is returned only on success, so null is the only failure signal that
                // onPostExecute sees.
                uri = state.files.dataUri;
            }
        }
        return uri;
    }

    @Override
    public void onPostExecute(Object o) {
        Uri res = (Uri) o;

        // With no activity left there is nothing to navigate in, so the cached vault state is
        // cleared and the task stops.
        if (callback.dialog.getActivity() == null) {
            Vault.clearCache();
            return;
        }
        // Once state has been saved, normal fragment transactions are no longer allowed, so the
        // cache is cleared and the dialog is closed with state loss allowed.
        if (callback.dialog.getActivity().getSupportFragmentManager().isStateSaved()) {
            Vault.clearCache();
            callback.dialog.dismissAllowingStateLoss();
        } else {
            // On failure only a toast is shown. The dialog stays open, so the password can still
            // be typed.
            if (res == null) {

                Toast.makeText(callback.dialog.getContext(), AppContext.get().getResources().getString(R.string.unknown_error), Toast.LENGTH_SHORT).show();
                Debug.softAssertFailed();
            } else {
                if (callback.dialog.entriesToMove == null) {
                    // normal unlock
                    Vault.restoreKey();
                    Bundle args = new Bundle();
                    args.putBoolean("xargs-shortcut", true);
                    args.putBoolean("xargs-dialogs-dismissmed-later", true);
                    ((PlayerHost) callback.dialog.getActivity()).openLocation(res, null, args);

                } else {
                    // unlock done, now move entries
                    Fragment curFragment = ((PlayerHost) callback.dialog.getActivity()).getCurrentDirFragment();
                    if (curFragment instanceof DirFragment) {
                        PrivoViaManager manager = ((PlayerHost) callback.dialog.getActivity()).getPrivoViaManager();
                        // The entries are first cut from the folder shown in the current
                        // DirFragment, and then pasted with the vault data Uri as the target. If
                        // the current fragment is not a DirFragment, nothing is moved and the
                        // dialog stays open.
                        manager.cut(callback.dialog.entriesToMove, ((DirFragment) curFragment).getCurrentUri(), ((DirFragment) curFragment).targetIsDirectory);
                        final PasteArgs pa = new PasteArgs();
                        pa.targetFolder.uri = res;
                        pa.vaultAddAnalyticsSource = callback.dialog.analyticsSource;
                        ((PlayerHost) callback.dialog.getActivity()).getPrivoViaManager().paste(pa, (DirFragment) curFragment);
                        callback.dialog.dismissAllowingStateLoss();
                    }
                }
            }
        }
    }
}
