/*
 * Free-edition flavor with night mode support, detected by channel values instead of a file.
 */
package app.overlay.flavor;

import app.util.AppUtils;
import app.inapp.googleplay.LicenseManager;
import app.browser.LicenseConstants;

public class SonyUpdateCenterOverlay extends BaseOverlay {
	
	public String getOverlayName() {
		return "SonyUpdateCenterOverlay";
	}

	public String getFeatureId() {
		return "fileman_sony_uc";
	}
	
	public boolean isInstalled() {
		// True when the distribution channel equals the preload channel and
		// LicenseConstants.channel is exactly fileman_sony_uc, or when the license manager's
		// channel matches that id ignoring case. A null license manager channel simply fails the
		// second test.
		return (AppUtils.getDistributionChannel() == AppUtils.getPreloadChannel() &&
            "fileman_sony_uc".equals(LicenseConstants.channel)) ||
				"fileman_sony_uc".equalsIgnoreCase(LicenseManager.getInstance().channel); 
	}

	public boolean isNightModeSupported() {
		return true;
	}
	
	public boolean isFreeEdition() {
		return true;
	}

}
