/*
 * Flavor with the base defaults, detected by DeviceUtils.isKyocera(), that only drops the review
 * and reader store links by returning null.
 */
package app.overlay.flavor;

import app.ui.common.DeviceUtils;

public class KyoceraOverlay extends BaseOverlay {
	
	public String getOverlayName() {
		return "KyoceraOverlay";
	}

	public String getFeatureId() {
		return "fileman_kyocera";
	}

	public boolean isInstalled() {
        return DeviceUtils.isKyocera();
    }

	public String getReviewUrl() {
		return null;
	}
	
	public String getReaderStoreUrl() {
		return null;
	}
	
}
