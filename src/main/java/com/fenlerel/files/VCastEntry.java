/*
 * Special entry built from a name and icon, with a static helper that opens files through another
 * app.
 */
package com.fenlerel.files;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.fenlerel.libfilemng.entry.SpecialEntry;

public class VCastEntry extends SpecialEntry {
   public VCastEntry(String name, Drawable icon) {
      super(name, icon);
   }

   public static void launch(Context context) {
      // Implicit intent naming only an action, so startActivity throws ActivityNotFoundException
      // when no app handles it.
      context.startActivity(new Intent("com.vcast.mediamanager.ACTION_FILES"));
   }
}
