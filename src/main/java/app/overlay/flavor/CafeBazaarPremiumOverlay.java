package app.overlay.flavor;

import app.util.DialogUtils;

public class CafeBazaarPremiumOverlay extends ManagedBaseOverlay {
	
	public String getOverlayName() {
		return "CafeBazaarPremiumOverlay";
	}

	public String getFeatureId() {
		return "fileman_cafebazaar_premium";
	}

	/**
	 * Needs both the key package and the store package to be present.
	 */
	public boolean isInstalled() {
		return 	DialogUtils.isKeyInstalled("com.fenlerel.filemao.cafebazaar_key") &&
				DialogUtils.isPackageInstalled("com.farsitel.bazaar");

	}

	/**
	 * Flagged as a free edition, while isForcedPremium() from ManagedBaseOverlay still returns
	 * true.
	 */
	public boolean isFreeEdition() {
		return true;
	}

	@Override
	public String getReaderStoreUrl() {
		return "bazaar://details?id=com.fenlerel.ubreader_bazaar&referrer=utm_source%%3DfileCommander";
	}
	
	@Override
	public boolean isPurchasable() {
		return false;
	}

	@Override
	public boolean hasInAppBilling() {
		return false;
	}

    @Override
    public boolean hasOfflineSupport() {
        return false;
    }

	@Override
	public boolean isEmailSupported() {
		return false;
	}
}
