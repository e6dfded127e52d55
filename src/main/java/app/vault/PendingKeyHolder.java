/*
 * Holds a vault's pending setup state and, once unlocked, its key record. awaitKey waits under the
 * shared VAsyncKeygen lock until the generator instance reports keyReady or is gone, then reads
 * key under this object's monitor, the same monitor SecureVault.unlock holds while it swaps state
 * for key.
 */
package app.vault;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.libfilemng.vault.VAsyncKeygen;

public class PendingKeyHolder {
	@Nullable
	public VaultSetup state;
	@Nullable
	public VaultKeyRecord key;
	public boolean created;
	public boolean recovered, wasCreated, wasRecovered;

	public PendingKeyHolder(@NonNull VaultSetup state, boolean created) {
		this.state = state;
		this.created = created;
	}

	public VaultKeyRecord awaitKey() {
		VAsyncKeygen.lock.lock();
		try {
			final VAsyncKeygen gen = VAsyncKeygen.instance;
			if (gen != null) {
				boolean[] abort = VAsyncKeygen.threadFlags.get();
				if (abort != null) {
					// The per-thread abort flag is cleared first, so only a cancel raised during
					// this wait throws BlockCancelled.
					abort[0] = false;
				}
				while (VAsyncKeygen.instance != null && !VAsyncKeygen.instance.keyReady) {
					VAsyncKeygen.instance.cvKeyReady.awaitUninterruptibly();
					if (abort != null && abort[0]) {
						throw new VAsyncKeygen.BlockCancelled();
					}
				}
			}
		} finally {
			VAsyncKeygen.lock.unlock();
		}

		synchronized (this) {
			Debug.check(key != null);
			return key;
		}
	}
}
