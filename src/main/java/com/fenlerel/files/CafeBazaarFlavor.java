/*
 * Overlay subclass with its own identifier, plus a static check for whether the Bazaar package is
 * installed.
 */
package com.fenlerel.files;

import app.inapp.googleplay.IntentUtils;

public final class CafeBazaarFlavor extends DefaultOverlay {
   private static boolean bazaarInstalled = false;

   @Override
   public final String getOverlayId() {
      return "fileman_cafebazaar";
   }

   public static boolean isBazaarInstalled() {
      // Queried again on every call; the static field only keeps the latest answer.
      bazaarInstalled = IntentUtils.isPackageInstalled("com.farsitel.bazaar");
      return bazaarInstalled;
   }
}
