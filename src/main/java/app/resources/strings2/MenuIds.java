/*
 * Re-exports menu resource IDs from R.menu as constants. Each is meant for
 * MenuInflater.inflate(id, menu), which adds that menu's items to the given Menu.
 */
package app.resources.strings2;

import com.fenlerel.filemao.R;

public final class MenuIds {
  public static final int crop_menu = R.menu.crop_menu;

  public static final int help_menu = R.menu.help_menu;

  public static final int msoffice_fullscreen_dialog = R.menu.msoffice_fullscreen_dialog;

  public static final int replace_action_mode_customview_menu = R.menu.replace_action_mode_customview_menu;

  public static final int replace_action_mode_menu = R.menu.replace_action_mode_menu;

  public static final int search_action_mode_menu = R.menu.search_action_mode_menu;
}
