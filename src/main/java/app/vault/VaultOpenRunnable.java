/*
 * Captures an object and an activity so that Vault.checkSafStatus can run on them later as a
 * Runnable.
 */
package app.vault;

import android.app.Activity;

import androidx.annotation.NonNull;

import app.core.AdPromo;

import com.fenlerel.libfilemng.vault.Vault;

public final class VaultOpenRunnable implements Runnable {
	@NonNull
	public final AdPromo vault;
	@NonNull
	public final Activity activity;

	public VaultOpenRunnable(@NonNull AdPromo vault, @NonNull Activity activity) {
		this.vault = vault;
		this.activity = activity;
	}

	@Override
	public final void run() {
		Vault.checkSafStatus(vault, activity);
	}
}
