/*
 * Free-edition flavor that counts as installed only when its marker file exists in the system etc
 * directory; every other answer comes from BaseOverlay.
 */
package app.overlay.flavor;

import java.io.File;

public class FujitsuOverlay extends BaseOverlay {
	
	public String getOverlayName() {
		return "FujitsuOverlay";
	}

	public String getFeatureId() {
		return "ms_fujitsu_free";
	}

	public boolean isInstalled() {
      return new File("/system/etc/OfficeSuiteFujitsu.txt").exists();
    }

	public boolean isFreeEdition() {
		return true;
	}

}
