package app.overlay.flavor;

import android.os.Build;
import android.os.Environment;

import com.fenlerel.android.ui.VersionCompatibilityUtils;

import java.io.File;

public class UTooFeaturedDeviceOverlay extends BaseOverlay {

  @Override
  public boolean isInstalled() {
    try {
      // A marker file on external storage counts as installed. Otherwise the model is matched
      // against TABLET_MODELS ignoring case, with no device maker check.
      File file = new File(Environment.getExternalStorageDirectory(), "Utoo_1a2b3c4d009w12.txt");
      if (file.exists())
        return true;
      String model = Build.MODEL;
      for (int i = 0; i < VersionCompatibilityUtils.TABLET_MODELS.length; i++) {
        if (VersionCompatibilityUtils.TABLET_MODELS[i].equalsIgnoreCase(model))
          return true;
      }
    } catch (Throwable t) { }
    return false;
  }

  @Override
  public String getOverlayName() {
    return "UTooFeaturedDeviceOverlay";
  }

  @Override
  public String getFeatureId() {
    return "ms_utoo_free";
  }

  @Override
  public boolean isFreeEdition() {
    return true;
  }

}
