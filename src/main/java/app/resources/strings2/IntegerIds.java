/*
 * Mirrors integer resource IDs from the generated R.integer class as public static final fields,
 * so callers can reach them through this class. Each field holds a resource ID, not the configured
 * number. To get the number, pass the ID to Resources.getInteger(id), which resolves it at runtime
 * and can return different values for different device configurations.
 */
package app.resources.strings2;

import com.fenlerel.filemao.R;

public final class IntegerIds {
  /**
   * The field copies only the ID. The number it names lives in the resource files and is looked up
   * when getInteger is called.
   */
  public static final int about_copy_default_year = R.integer.about_copy_default_year;

  public static final int abc_config_activityDefaultDur = R.integer.abc_config_activityDefaultDur;

  public static final int abc_config_activityShortDur = R.integer.abc_config_activityShortDur;

  /**
   * Read this ID with getInteger rather than a dimension getter, because it comes from R.integer.
   */
  public static final int ad_size_height = R.integer.ad_size_height;

  public static final int app_bar_elevation_anim_duration = R.integer.app_bar_elevation_anim_duration;

  public static final int bottom_sheet_slide_duration = R.integer.bottom_sheet_slide_duration;

  public static final int cancel_button_image_alpha = R.integer.cancel_button_image_alpha;

  public static final int config_tooltipAnimTime = R.integer.config_tooltipAnimTime;

  public static final int design_snackbar_text_max_lines = R.integer.design_snackbar_text_max_lines;

  public static final int design_tab_indicator_anim_duration_ms = R.integer.design_tab_indicator_anim_duration_ms;

  /**
   * As with every field here, this value is an ID. Comparing it directly with a version number
   * would compare against the ID, not the configured value.
   */
  public static final int google_play_services_version = R.integer.google_play_services_version;

  public static final int hide_password_duration = R.integer.hide_password_duration;

  public static final int mtrl_badge_max_character_count = R.integer.mtrl_badge_max_character_count;

  public static final int mtrl_btn_anim_delay_ms = R.integer.mtrl_btn_anim_delay_ms;

  public static final int mtrl_btn_anim_duration_ms = R.integer.mtrl_btn_anim_duration_ms;

  public static final int mtrl_calendar_header_orientation = R.integer.mtrl_calendar_header_orientation;

  public static final int mtrl_calendar_selection_text_lines = R.integer.mtrl_calendar_selection_text_lines;

  public static final int mtrl_calendar_year_selector_span = R.integer.mtrl_calendar_year_selector_span;

  public static final int mtrl_card_anim_delay_ms = R.integer.mtrl_card_anim_delay_ms;

  public static final int mtrl_card_anim_duration_ms = R.integer.mtrl_card_anim_duration_ms;

  public static final int mtrl_chip_anim_duration = R.integer.mtrl_chip_anim_duration;

  public static final int mtrl_tab_indicator_anim_duration_ms = R.integer.mtrl_tab_indicator_anim_duration_ms;

  public static final int popup_menu_animation_duration = R.integer.popup_menu_animation_duration;

  public static final int show_password_duration = R.integer.show_password_duration;

  /**
   * Only the integer resources listed in this class are exposed here. Any other integer resource
   * must be read from R.integer directly.
   */
  public static final int status_bar_notification_info_maxnum = R.integer.status_bar_notification_info_maxnum;
}
