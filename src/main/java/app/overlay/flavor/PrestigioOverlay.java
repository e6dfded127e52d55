/*
 * Free-edition flavor found by a marker file in the system etc directory. Unlike the base, it is
 * not enabled by default and uses display mode 0 instead of 1.
 */
package app.overlay.flavor;

import java.io.File;

public class PrestigioOverlay extends BaseOverlay {
   	
	public String getOverlayName() {
		return "PrestigioOverlay";
	}

    public String getFeatureId() {
        return "fileman_prestigio_free";
    }

	public boolean isInstalled() {
	    return new File("/system/etc/OfficeSuitePR.txt").exists();
	}

	public boolean isFreeEdition() {
		return true;
	}

	public boolean isEnabledByDefault() {
		return false;
	}

	public int getDisplayMode() {
		return 0;
	}

}
