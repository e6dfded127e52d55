/*
 * Finishes a vault unlock after a successful fingerprint. compute loads the vault through the
 * prompt's crypto object and the callback's key and key name, and returns a Uri. onPostExecute
 * then opens that folder in the browser. If the dialog holds entries to move, it instead cuts them
 * from the current directory and pastes them into the vault.
 */
package com.fenlerel.libfilemng.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.Fragment;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.libfilemng.copypaste.PrivoViaManager;
import com.fenlerel.libfilemng.copypaste.PasteArgs;
import com.fenlerel.libfilemng.fragment.base.DirFragment;
import com.fenlerel.libfilemng.vault.Vault;

import app.concurrent.ResultTask;
import app.res.StringRes;
import app.common.ui.BrowserFragment;
import app.ui.AppContext;

public class FingerprintUnlockTask extends ResultTask {

    public final FingerprintAuthCallback callback;
    public final BiometricPrompt.AuthenticationResult result;

    public FingerprintUnlockTask(FingerprintAuthCallback callback, BiometricPrompt.AuthenticationResult result) {
        this.callback= callback;
        this.result = result;
    }

    @Override
    public Object compute() {
        BiometricPrompt.CryptoObject cryptoObject = result.getCryptoObject();

        // The result is returned as Object and cast to Uri in onPostExecute, where null means the
        // unlock failed.
        return Vault.loadPrivateKey(cryptoObject, callback.key, callback.keyName);

    }

    @Override
    public void onPostExecute(Object result) {
        Uri loaded = (Uri) result;
        // Once state is saved, fragment transactions can no longer be committed normally, so the
        // vault is locked again and the dialog is dismissed instead.
        if (callback.dialog.getActivity().getSupportFragmentManager().isStateSaved()) {
            Vault.lock();
            callback.dialog.dismissAllowingStateLoss();
            return;
        }

        // On failure a generic error toast is shown and the dialog stays open.
        if (loaded == null) {
            Toast.makeText(callback.dialog.getContext(), AppContext.get().getResources().getString(StringRes.unknown_error), Toast.LENGTH_SHORT).show();
            Debug.reportNonFatalAssertion();
        } else {

            if (callback.dialog.entriesToMove == null) {
                Vault.restoreKey();
                Bundle args = new Bundle();
                args.putBoolean("xargs-shortcut", true);
                args.putBoolean("xargs-dialogs-dismissmed-later", true);
                ((BrowserFragment) callback.dialog.getActivity()).openFolder(loaded, null, args);
            } else {
                // The move only goes ahead when a DirFragment is showing, because the cut's source
                // directory comes from it. Otherwise nothing happens.
                Fragment currentFragment = ((BrowserFragment) callback.dialog.getActivity()).getCurrentFragment();
                if (currentFragment instanceof DirFragment) {
                    PrivoViaManager mm = ((BrowserFragment) callback.dialog.getActivity()).getTaskManager();

                    // PasteArgs names only the target folder, so the entries to paste come from
                    // this cut, which must run before startPaste.
                    mm.cut(callback.dialog.entriesToMove, ((DirFragment) currentFragment).getCurrentDir());
                    PasteArgs pasteArgs = new PasteArgs();
                    pasteArgs.targetFolder.uri = loaded;
                    pasteArgs.vaultAddAnalyticsSource = callback.dialog.moveAnalyticsSource;

                    ((BrowserFragment) callback.dialog.getActivity()).getTaskManager().startPaste(pasteArgs, ((DirFragment) currentFragment));

                    // Only this move branch dismisses the dialog here; the open-folder branch
                    // leaves it open.
                    callback.dialog.dismissAllowingStateLoss();
                }
            }
        }
    }
}
