/*
 * Overlay subclass whose only change is its fixed overlay identifier.
 */
package com.fenlerel.files;

public final class AndroidTvFlavor extends DefaultOverlay {
   @Override
   public final String getOverlayId() {
      return "fileman_AndroidTV";
   }
}
