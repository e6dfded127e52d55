/*
 * Re-exports raw resource IDs from R.raw, which openRawResource reads as streams.
 */
package app.resources.strings2;

import com.fenlerel.filemao.R;

public final class MiscIds {
  public static final int alert = R.raw.alert;

  public static final int loader_os_logo = R.raw.loader_os_logo;
}
