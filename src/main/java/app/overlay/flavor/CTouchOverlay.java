/*
 * Flavor with its own marker file and feature id. It inherits the forced premium state and every
 * restriction of HiteVisionOverlay.
 */
package app.overlay.flavor;

import java.io.File;

public class CTouchOverlay extends HiteVisionOverlay {
	
	public String getOverlayName() {
		return "CTouchOverlay";
	}

	public String getFeatureId() {
		return "fileman_ctouch_premium";
	}

	public boolean isInstalled() {
	    return new File("/system/etc/FenlerelCTouch.txt").exists();
    }
}
