package app.overlay.flavor;

import app.inapp.googleplay.LicenseManager;

/**
 * Overlay that is always premium and keeps its state in sync with the license manager.
 */
public abstract class ManagedBaseOverlay extends BaseOverlay {
	
	public boolean ready = false;

	@Override
	public void saveSettings() {
		// The license is reloaded only while loadSettings() has not yet found it valid.
		if (!ready) {
	      LicenseManager lm = LicenseManager.getInstance();

	      // Locks on the shared license manager instance, so other code that synchronizes on it is
	      // excluded during the load.
	      synchronized(lm) {
	      	lm.loadLicense(null);
	      }
		}
	}

	@Override
	public void loadSettings() {
		ready = LicenseManager.getInstance().isLicenseValid();
	}

	@Override
	public final boolean isForcedPremium() {
		return true;
	}

}
