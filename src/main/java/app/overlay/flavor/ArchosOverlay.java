/*
 * Free-edition flavor that counts as installed only when its marker file exists in the system etc
 * directory; every other answer comes from BaseOverlay.
 */
package app.overlay.flavor;

import java.io.File;

public class ArchosOverlay extends BaseOverlay {
	
	public String getOverlayName() {
		return "ArchosOverlay";
	}

	public String getFeatureId() {
		return "fileman_archos_free";
	}

	public boolean isInstalled() {
	  return new File("/system/etc/FenlerelArchos.txt").exists();
  }

	public boolean isFreeEdition() {
		return true;
	}

}
