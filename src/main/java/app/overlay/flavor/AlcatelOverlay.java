/*
 * Free-edition flavor found by a marker text file, checked first in the system etc directory and
 * then in the app's private files directory. A file in either place counts as installed.
 */
package app.overlay.flavor;

import app.ui.AppContext;

import java.io.File;

public class AlcatelOverlay extends BaseOverlay {
	
	public String getOverlayName() {
		return "AlcatelOverlay";
	}

	public String getFeatureId() {
		return "fileman_alcatel_free";
	}

	public boolean isInstalled() {
    if (new File("/system/etc/FileCommanderAlcatel.txt").exists())
      return true;
    if (new File(AppContext.get().getFilesDir(), "FileCommanderAlcatel.txt").exists())
      return true;

	  return false;
  }

	public boolean isFreeEdition() {
		return true;
	}
}
