/*
 * Free featured-device flavor marked as a legacy device, with no ads, registration, purchase or
 * update checks, and with null review, mail and reader links. It is detected by a marker file on
 * external storage or, on devices that isKyocera accepts, by the model name.
 */
package app.overlay.flavor;

import android.os.Build;
import android.os.Environment;

import com.fenlerel.android.ui.VersionCompatibilityUtils;
import app.ui.common.DeviceUtils;

import java.io.File;

public class KyoceraFCFeaturedDeviceOverlay extends BaseOverlay {

  @Override
  public boolean isInstalled() {
    try {
      // The marker file is looked for at the root of primary external storage, and its presence
      // alone is enough.
      File file = new File(
          Environment.getExternalStorageDirectory(),
          "Kyocera_1a2b3c4d009w12.txt");
      if (file.exists()) {
        return true;
      }

      String model = Build.MODEL;
      // Model matching runs only when DeviceUtils.isKyocera() is true. It compares Build.MODEL
      // with each PHONE_MODELS entry ignoring case, so a model abc matches an entry ABC.
      if (DeviceUtils.isKyocera()) {
        for (String legacyModel : VersionCompatibilityUtils.PHONE_MODELS) {
          if (legacyModel.equalsIgnoreCase(model)) {
            return true;
          }
        }
      }
    } catch (Throwable e) {
      // Do nothing
    }
    return false;
  }

  @Override
  public String getOverlayName() {
    return "KyoceraFCFeaturedDeviceOverlay";
  }

  @Override
  public String getFeatureId() {
    return "fileman_kyocera_featured";
  }

  @Override
  public boolean isFreeEdition() {
    return true;
  }

  @Override
  public boolean isRegistrationAllowed() {
    return false;
  }

  @Override
  public boolean isPurchasable() {
    return false;
  }

  @Override
  public boolean isLegacyDevice() {
    return true;
  }

  @Override
  public boolean isAdSupported() {
    return false;
  }

  @Override
  public String getReviewUrl() {
    return null;
  }

  @Override
  public String getAquaMailUrl() {
    return null;
  }

  @Override
  public String getReaderStoreUrl() {
    return null;
  }

  @Override
  public boolean canShowUpdates() {
    return false;
  }

  @Override
  public String getUpgradeUrl() {
    // The upgrade link is the plain store page, without the referrer placeholders that the base
    // link carries.
    return "market://details?id=com.fenlerel.filemao";
  }
}
