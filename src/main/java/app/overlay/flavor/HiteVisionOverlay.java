/*
 * Forced-premium flavor, through ManagedBaseOverlay, detected by a marker file in the system etc
 * directory. It reports itself unsupported and turns off premium, registration, billing, purchase,
 * license checks, trials and file sharing. Its community, review, mail, reader and buy links
 * return null.
 */
package app.overlay.flavor;

import java.io.File;

public class HiteVisionOverlay extends ManagedBaseOverlay {
	
	public String getOverlayName() {
		return "HiteVisionOverlay";
	}

	public String getFeatureId() {
		return "fileman_hitevision_premium";
	}

	public boolean isInstalled() {
	    return new File("/system/etc/FenlerelHiteVision.txt").exists();
    }

	public boolean isFreeEdition() {
		return true;
	}

	@Override
	public boolean isSupported() {
		return false;
	}
	
	@Override
	public boolean isPremiumAvailable() {
		return false;
	}
	
	@Override
	public boolean isRegistrationAllowed() {
		return false;
	}

	@Override
	public boolean hasInAppBilling() {
		return false;
	}

	@Override
	public boolean isPurchasable() {
		return false;
	}
	
	@Override
	public boolean hasLicenseCheck() {
		return false;
	}

	@Override
	public boolean isTrialAvailable() {
		return false;
	}

	@Override
	public boolean isFileSharingEnabled() {
		return false;
	}
	
	@Override
	public String getCommunityUrl() {
		return null;
	}
	
	@Override
	public String getReviewUrl() {
		return null;
	}
	
	@Override
	public String getAquaMailUrl() {
		return null;
	}	

	@Override
	public String getReaderStoreUrl() {
		return null;
	}

	@Override
	public String getBuyUrl() {
		return null;
	}
	
}
