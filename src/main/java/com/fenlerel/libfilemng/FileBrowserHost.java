package com.fenlerel.libfilemng;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.fenlerel.libfilemng.copypaste.PrivoViaManager;

/**
 * The file browser screen as its fragments and operations see it.
 */
public interface FileBrowserHost {
    /** The fragment on screen. */
    Fragment getFragment();

    PrivoViaManager getPrivoViaManager();

    /** Starts intent for a result; pendingOp runs when it returns OK. */
    void launchOperation(Intent intent, PendingOp pendingOp);

    /** True in pick mode: nothing may be changed. */
    boolean isReadOnly();

    boolean isEditable();

    boolean isLoading();

    boolean isLoadingDisabled();

    boolean canGoUp();

    void showHome();

    void showInterstitial();

    /** The current location is shown again, for instance after a dialog closes. */
    void onRefreshRequested();
}
