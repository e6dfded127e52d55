package app.overlay.flavor;

import app.util.DialogUtils;

public class CafeBazaarOverlay extends BaseOverlay {
	
	public static boolean bazaarInstalled;
	
	public String getOverlayName() {
		return "CafeBazaarOverlay";
	}

	public String getFeatureId() {
		return "fileman_cafebazaar";
	}

	public boolean isInstalled() {
		// Each call re-checks the package and stores the answer in the static bazaarInstalled,
		// which stays false until isInstalled has run.
		bazaarInstalled = DialogUtils.isPackageInstalled("com.farsitel.bazaar");
		
		return bazaarInstalled;
	}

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
