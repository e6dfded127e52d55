/*
 * Flavor with the base defaults whose install check returns false, so it never reports itself
 * installed.
 */
package app.overlay.flavor;

public class FireTvOverlay extends BaseOverlay {
	
	public String getOverlayName() {
		return "FireTvOverlay";
	}

	public String getFeatureId() {
		return "fileman_FireTV";
	}

	public boolean isInstalled() {
		return false;
	}

}
