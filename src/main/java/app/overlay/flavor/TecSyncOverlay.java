/*
 * Free-edition flavor that counts as installed only when its marker file exists in the system etc
 * directory; every other answer comes from BaseOverlay.
 */
package app.overlay.flavor;

import java.io.File;

public class TecSyncOverlay extends BaseOverlay {
	
	public String getOverlayName() {
		return "TecSyncOverlay";
	}

	public String getFeatureId() {
		return "tecsync_free_fc";
	}

	public boolean isInstalled() {
      return new File("/system/etc/OfficeSuiteTecSync.txt").exists();
    }

	public boolean isFreeEdition() {
		return true;
	}

}
