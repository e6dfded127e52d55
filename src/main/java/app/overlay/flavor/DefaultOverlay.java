/*
 * Generic flavor that uses all the base defaults. Its install check fails a debug assertion and
 * then reports not installed.
 */
package app.overlay.flavor;

import com.fenlerel.android.ui.Debug;

public final class DefaultOverlay extends BaseOverlay {
	
	public String getOverlayName() {
		return "DefaultOverlay";
	}

  public String getFeatureId() {
    return "fileman_generic";
  }

  public boolean isInstalled() {
    Debug.failAssert();
    return false;
  }
}
