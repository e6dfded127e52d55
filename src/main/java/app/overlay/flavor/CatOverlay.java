/*
 * Free-edition flavor found by a marker file in the system etc directory. It differs from the base
 * only by turning ads off, which also makes isFreemiumSupported false.
 */
package app.overlay.flavor;

import java.io.File;

public class CatOverlay extends BaseOverlay {
	
	public String getOverlayName() {
		return "CatOverlay";
	}

	public String getFeatureId() {
		return "ms_filecat_free";
	}

	public boolean isInstalled() {
	  return new File("/system/etc/OfficeSuiteCAT.txt").exists();
  }

	public boolean isFreeEdition() {
		return true;
	}

	@Override
	public boolean isAdSupported() {
		return false;
	}
}
