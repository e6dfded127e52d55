/*
 * Holds a table of named int constants, one per line, with no methods or mutable state. Every
 * value shares the upper 16 bits 0x7f06, which also keeps the sign bit clear so every value is
 * positive. The lower 16 bits rise strictly, from 0x0007 to 0x031f, in the same order as the field
 * names sort character by character, so no two names share a value. Each field is static final and
 * set from a literal, so javac treats it as a compile-time constant: the value is copied into each
 * class that reads it, and a change here reaches those classes only after they are recompiled.
 * Reading a field needs no setup or call order.
 */
package app.res;

/** Color definitions */
public final class ColorRes2 {
  /**
   * Lowest value in the table. From here down, each entry's low 16 bits are above the previous
   * entry's, matching the character order of the names. Values 0x0000 to 0x0006 lie below this
   * entry and are not used in this class.
   */
  public static final int abc_background_cache_hint_selector_material_dark = 0x7f060007;
  public static final int abc_background_cache_hint_selector_material_light = 0x7f060008;
  public static final int abc_btn_colored_borderless_text_material = 0x7f060009;
  public static final int abc_btn_colored_text_material = 0x7f06000a;
  public static final int abc_color_highlight_material = 0x7f06000b;
  public static final int abc_hint_foreground_material_dark = 0x7f06000c;
  public static final int abc_hint_foreground_material_light = 0x7f06000d;
  public static final int abc_input_method_navigation_guard = 0x7f06000e;
  public static final int abc_primary_text_disable_only_material_dark = 0x7f06000f;
  public static final int abc_primary_text_disable_only_material_light = 0x7f060010;
  public static final int abc_primary_text_material_dark = 0x7f060011;
  public static final int abc_primary_text_material_light = 0x7f060012;
  public static final int abc_search_url_text = 0x7f060013;
  public static final int abc_search_url_text_normal = 0x7f060014;
  public static final int abc_search_url_text_pressed = 0x7f060015;
  public static final int abc_search_url_text_selected = 0x7f060016;
  public static final int abc_secondary_text_material_dark = 0x7f060017;
  public static final int abc_secondary_text_material_light = 0x7f060018;
  public static final int abc_tint_btn_checkable = 0x7f060019;
  public static final int abc_tint_default = 0x7f06001a;
  public static final int abc_tint_edittext = 0x7f06001b;
  public static final int abc_tint_seek_thumb = 0x7f06001c;
  public static final int abc_tint_spinner = 0x7f06001d;
  public static final int abc_tint_switch_track = 0x7f06001e;
  /**
   * Numbering jumps before this entry: the previous one ends at 0x1e and this one starts at 0x25,
   * so the six values 0x1f to 0x24 are unused. This is the 25th field, and 0x07 plus 24 would give
   * 0x1f, not 0x25, so a value cannot be found by counting lines from the top.
   */
  public static final int accent_material_dark = 0x7f060025;
  public static final int accent_material_light = 0x7f060026;
  public static final int apple_button = 0x7f06003f;
  public static final int apple_button_focused = 0x7f060040;
  public static final int apple_button_text = 0x7f060041;
  /**
   * In each pair of names ending in _dark and _light, the two entries are adjacent and the dark
   * one takes the lower value, here 0x47 against 0x48. This follows from 'd' sorting before 'l'.
   */
  public static final int background_floating_material_dark = 0x7f060047;
  public static final int background_floating_material_light = 0x7f060048;
  public static final int background_material_dark = 0x7f06004a;
  public static final int background_material_light = 0x7f06004b;
  /**
   * An unpaired entry at 0x4d: 0x4c below it and 0x4e to 0x56 above it are not used in this class.
   */
  public static final int black = 0x7f06004d;
  public static final int bright_foreground_disabled_material_dark = 0x7f060057;
  public static final int bright_foreground_disabled_material_light = 0x7f060058;
  public static final int bright_foreground_inverse_material_dark = 0x7f060059;
  public static final int bright_foreground_inverse_material_light = 0x7f06005a;
  public static final int bright_foreground_material_dark = 0x7f06005b;
  public static final int bright_foreground_material_light = 0x7f06005c;
  /**
   * The four entries sharing this prefix are numbered without a gap, 0x5d to 0x60.
   */
  public static final int browser_actions_bg_grey = 0x7f06005d;
  public static final int browser_actions_divider_color = 0x7f06005e;
  public static final int browser_actions_text_color = 0x7f06005f;
  public static final int browser_actions_title_color = 0x7f060060;
  public static final int button_material_dark = 0x7f060065;
  public static final int button_material_light = 0x7f060066;
  public static final int cardview_dark_background = 0x7f060067;
  public static final int cardview_light_background = 0x7f060068;
  public static final int cardview_shadow_end_color = 0x7f060069;
  public static final int cardview_shadow_start_color = 0x7f06006a;
  public static final int checkbox_themeable_attribute_color = 0x7f06009f;
  /**
   * Text order also decides between these two names after the shared part, so the _c2c2c2 entry
   * gets 0xc7 and the _ffffff entry 0xc8, as 'c' sorts before 'f'.
   */
  public static final int color_757575_c2c2c2 = 0x7f0600c7;
  public static final int color_757575_ffffff = 0x7f0600c8;
  /**
   * The jump from 0xc8 to 0xf6 before this entry leaves 45 values unused.
   */
  public static final int com_facebook_blue = 0x7f0600f6;
  public static final int com_facebook_button_background_color = 0x7f0600f7;
  public static final int com_facebook_button_background_color_disabled = 0x7f0600f8;
  public static final int com_facebook_button_background_color_pressed = 0x7f0600f9;
  /**
   * Values 0xfa and 0xfb are skipped before this entry, and 0x101 is skipped a few lines below. A
   * run of names with one prefix is therefore not always one contiguous block of values.
   */
  public static final int com_facebook_button_text_color = 0x7f0600fc;
  public static final int com_facebook_device_auth_text = 0x7f0600fd;
  public static final int com_facebook_likeboxcountview_border_color = 0x7f0600fe;
  public static final int com_facebook_likeboxcountview_text_color = 0x7f0600ff;
  public static final int com_facebook_likeview_text_color = 0x7f060100;
  public static final int com_facebook_primary_button_disabled_text_color = 0x7f060102;
  public static final int com_facebook_primary_button_pressed_text_color = 0x7f060103;
  public static final int com_facebook_primary_button_text_color = 0x7f060104;
  public static final int com_smart_login_code = 0x7f060106;
  /**
   * The eleven entries from here share one prefix and run without gaps from 0x107 to 0x111. Each
   * bare _dark or _light name comes just before its own _default, _disabled, _focused and _pressed
   * variants, because a name that is a prefix of another sorts first. The _tint entry, sorting
   * after both, closes the run.
   */
  public static final int common_google_signin_btn_text_dark = 0x7f060107;
  public static final int common_google_signin_btn_text_dark_default = 0x7f060108;
  public static final int common_google_signin_btn_text_dark_disabled = 0x7f060109;
  public static final int common_google_signin_btn_text_dark_focused = 0x7f06010a;
  public static final int common_google_signin_btn_text_dark_pressed = 0x7f06010b;
  public static final int common_google_signin_btn_text_light = 0x7f06010c;
  public static final int common_google_signin_btn_text_light_default = 0x7f06010d;
  public static final int common_google_signin_btn_text_light_disabled = 0x7f06010e;
  public static final int common_google_signin_btn_text_light_focused = 0x7f06010f;
  public static final int common_google_signin_btn_text_light_pressed = 0x7f060110;
  public static final int common_google_signin_btn_tint = 0x7f060111;
  public static final int connect_header_license_text_color = 0x7f060113;
  public static final int connect_header_license_text_dark_theme_color = 0x7f060114;
  /**
   * Four values, 0x115 to 0x118, are unused before this entry at 0x119. Three more, 0x11a to
   * 0x11c, are unused before the next one.
   */
  public static final int connect_header_signin_color = 0x7f060119;
  public static final int design_bottom_navigation_shadow_color = 0x7f06011d;
  public static final int design_box_stroke_color = 0x7f06011e;
  /**
   * The thirteen design_dark_default_ entries (0x11f to 0x12b) come before the thirteen
   * design_default_ entries (0x12c to 0x138) because "da" sorts before "de". Both groups use the
   * same suffixes in the same order, so a suffix in the second group sits exactly 13 (0xd) higher.
   * For example, the _error entries are at 0x120 and 0x12d.
   */
  public static final int design_dark_default_color_background = 0x7f06011f;
  public static final int design_dark_default_color_error = 0x7f060120;
  public static final int design_dark_default_color_on_background = 0x7f060121;
  public static final int design_dark_default_color_on_error = 0x7f060122;
  public static final int design_dark_default_color_on_primary = 0x7f060123;
  public static final int design_dark_default_color_on_secondary = 0x7f060124;
  public static final int design_dark_default_color_on_surface = 0x7f060125;
  public static final int design_dark_default_color_primary = 0x7f060126;
  public static final int design_dark_default_color_primary_dark = 0x7f060127;
  public static final int design_dark_default_color_primary_variant = 0x7f060128;
  public static final int design_dark_default_color_secondary = 0x7f060129;
  public static final int design_dark_default_color_secondary_variant = 0x7f06012a;
  public static final int design_dark_default_color_surface = 0x7f06012b;
  public static final int design_default_color_background = 0x7f06012c;
  public static final int design_default_color_error = 0x7f06012d;
  public static final int design_default_color_on_background = 0x7f06012e;
  public static final int design_default_color_on_error = 0x7f06012f;
  public static final int design_default_color_on_primary = 0x7f060130;
  public static final int design_default_color_on_secondary = 0x7f060131;
  public static final int design_default_color_on_surface = 0x7f060132;
  public static final int design_default_color_primary = 0x7f060133;
  public static final int design_default_color_primary_dark = 0x7f060134;
  public static final int design_default_color_primary_variant = 0x7f060135;
  public static final int design_default_color_secondary = 0x7f060136;
  public static final int design_default_color_secondary_variant = 0x7f060137;
  public static final int design_default_color_surface = 0x7f060138;
  public static final int design_error = 0x7f060139;
  /**
   * The seven fab entries are contiguous from 0x13a to 0x140. Within them, shadow sorts before
   * stroke, and end, mid, start, top follow each other by their first letters.
   */
  public static final int design_fab_shadow_end_color = 0x7f06013a;
  public static final int design_fab_shadow_mid_color = 0x7f06013b;
  public static final int design_fab_shadow_start_color = 0x7f06013c;
  public static final int design_fab_stroke_end_inner_color = 0x7f06013d;
  public static final int design_fab_stroke_end_outer_color = 0x7f06013e;
  public static final int design_fab_stroke_top_inner_color = 0x7f06013f;
  public static final int design_fab_stroke_top_outer_color = 0x7f060140;
  public static final int design_icon_tint = 0x7f060141;
  public static final int design_snackbar_background_color = 0x7f060142;
  public static final int dialog_action_color_dark = 0x7f060143;
  public static final int dialog_action_color_focused_dark = 0x7f060144;
  /**
   * Value 0x145 is skipped just before this entry. The four dim_foreground entries then fill 0x146
   * to 0x149.
   */
  public static final int dim_foreground_disabled_material_dark = 0x7f060146;
  public static final int dim_foreground_disabled_material_light = 0x7f060147;
  public static final int dim_foreground_material_dark = 0x7f060148;
  public static final int dim_foreground_material_light = 0x7f060149;
  public static final int error_color_material_dark = 0x7f06014c;
  public static final int error_color_material_light = 0x7f06014d;
  /**
   * A jump from 0x14d to 0x161 precedes this entry, leaving 19 values unused.
   */
  public static final int facebook_button = 0x7f060161;
  public static final int facebook_button_focused = 0x7f060162;
  /**
   * Small gaps continue through this stretch: 0x162 to 0x172 leaves 15 unused, and the following
   * entries leave 10, 5, 10 and 2 unused in turn.
   */
  public static final int fb_blue = 0x7f060172;
  public static final int fb_go_premium_card_blue = 0x7f06017d;
  public static final int fb_go_premium_card_dirty_blue = 0x7f060183;
  public static final int fb_go_premium_card_dirty_blue_pressed = 0x7f060184;
  public static final int fb_go_premium_card_placeholder_blue = 0x7f06018f;
  public static final int fb_go_premium_card_yellow = 0x7f060192;
  /**
   * 0x192 to 0x1bd leaves 42 values unused before this entry. The next entry jumps a further 0x27,
   * to 0x1e4.
   */
  public static final int fb_yellow = 0x7f0601bd;
  public static final int foreground_material_dark = 0x7f0601e4;
  public static final int foreground_material_light = 0x7f0601e5;
  public static final int google_button = 0x7f060202;
  public static final int google_button_focused = 0x7f060203;
  public static final int highlighted_text_material_dark = 0x7f06020d;
  public static final int highlighted_text_material_light = 0x7f06020e;
  public static final int huawei_button = 0x7f060223;
  public static final int huawei_button_focused = 0x7f060224;
  public static final int mail_button = 0x7f06023b;
  public static final int mail_button_focused = 0x7f06023c;
  /**
   * The material_ entries are contiguous from 0x23d to 0x258: 28 values for the 28 fields, so
   * inside this block the offset from 0x23d does equal the field's position in the block.
   */
  public static final int material_blue_grey_800 = 0x7f06023d;
  public static final int material_blue_grey_900 = 0x7f06023e;
  public static final int material_blue_grey_950 = 0x7f06023f;
  public static final int material_deep_teal_200 = 0x7f060240;
  public static final int material_deep_teal_500 = 0x7f060241;
  public static final int material_grey_100 = 0x7f060242;
  public static final int material_grey_300 = 0x7f060243;
  /**
   * This entry gets 0x244, after the grey_300 entry at 0x243 and before grey_600. The names
   * compare as text: '5' sorts after '3' and before '6', whatever the size of the number.
   */
  public static final int material_grey_50 = 0x7f060244;
  public static final int material_grey_600 = 0x7f060245;
  public static final int material_grey_800 = 0x7f060246;
  public static final int material_grey_850 = 0x7f060247;
  public static final int material_grey_900 = 0x7f060248;
  public static final int material_on_background_disabled = 0x7f060249;
  public static final int material_on_background_emphasis_high_type = 0x7f06024a;
  public static final int material_on_background_emphasis_medium = 0x7f06024b;
  public static final int material_on_primary_disabled = 0x7f06024c;
  public static final int material_on_primary_emphasis_high_type = 0x7f06024d;
  public static final int material_on_primary_emphasis_medium = 0x7f06024e;
  public static final int material_on_surface_disabled = 0x7f06024f;
  public static final int material_on_surface_emphasis_high_type = 0x7f060250;
  public static final int material_on_surface_emphasis_medium = 0x7f060251;
  public static final int material_on_surface_stroke = 0x7f060252;
  public static final int material_slider_active_tick_marks_color = 0x7f060253;
  public static final int material_slider_active_track_color = 0x7f060254;
  public static final int material_slider_halo_color = 0x7f060255;
  public static final int material_slider_inactive_tick_marks_color = 0x7f060256;
  public static final int material_slider_inactive_track_color = 0x7f060257;
  public static final int material_slider_thumb_color = 0x7f060258;
  /**
   * After 0x258 the values jump to 0x279, leaving 32 unused. The mtrl_ entries then run unbroken
   * to 0x2ab, one value per field across 51 fields.
   */
  public static final int mtrl_bottom_nav_colored_item_tint = 0x7f060279;
  public static final int mtrl_bottom_nav_colored_ripple_color = 0x7f06027a;
  public static final int mtrl_bottom_nav_item_tint = 0x7f06027b;
  public static final int mtrl_bottom_nav_ripple_color = 0x7f06027c;
  public static final int mtrl_btn_bg_color_selector = 0x7f06027d;
  public static final int mtrl_btn_ripple_color = 0x7f06027e;
  public static final int mtrl_btn_stroke_color_selector = 0x7f06027f;
  public static final int mtrl_btn_text_btn_bg_color_selector = 0x7f060280;
  public static final int mtrl_btn_text_btn_ripple_color = 0x7f060281;
  public static final int mtrl_btn_text_color_disabled = 0x7f060282;
  public static final int mtrl_btn_text_color_selector = 0x7f060283;
  public static final int mtrl_btn_transparent_bg_color = 0x7f060284;
  public static final int mtrl_calendar_item_stroke_color = 0x7f060285;
  public static final int mtrl_calendar_selected_range = 0x7f060286;
  public static final int mtrl_card_view_foreground = 0x7f060287;
  public static final int mtrl_card_view_ripple = 0x7f060288;
  public static final int mtrl_chip_background_color = 0x7f060289;
  public static final int mtrl_chip_close_icon_tint = 0x7f06028a;
  public static final int mtrl_chip_ripple_color = 0x7f06028b;
  public static final int mtrl_chip_surface_color = 0x7f06028c;
  public static final int mtrl_chip_text_color = 0x7f06028d;
  public static final int mtrl_choice_chip_background_color = 0x7f06028e;
  public static final int mtrl_choice_chip_ripple_color = 0x7f06028f;
  public static final int mtrl_choice_chip_text_color = 0x7f060290;
  public static final int mtrl_error = 0x7f060291;
  public static final int mtrl_fab_bg_color_selector = 0x7f060292;
  public static final int mtrl_fab_icon_text_color_selector = 0x7f060293;
  public static final int mtrl_fab_ripple_color = 0x7f060294;
  public static final int mtrl_filled_background_color = 0x7f060295;
  public static final int mtrl_filled_icon_tint = 0x7f060296;
  public static final int mtrl_filled_stroke_color = 0x7f060297;
  public static final int mtrl_indicator_text_color = 0x7f060298;
  public static final int mtrl_navigation_item_background_color = 0x7f060299;
  public static final int mtrl_navigation_item_icon_tint = 0x7f06029a;
  public static final int mtrl_navigation_item_text_color = 0x7f06029b;
  public static final int mtrl_on_primary_text_btn_text_color_selector = 0x7f06029c;
  public static final int mtrl_outlined_icon_tint = 0x7f06029d;
  public static final int mtrl_outlined_stroke_color = 0x7f06029e;
  public static final int mtrl_popupmenu_overlay_color = 0x7f06029f;
  public static final int mtrl_scrim_color = 0x7f0602a0;
  public static final int mtrl_tabs_colored_ripple_color = 0x7f0602a1;
  public static final int mtrl_tabs_icon_color_selector = 0x7f0602a2;
  public static final int mtrl_tabs_icon_color_selector_colored = 0x7f0602a3;
  public static final int mtrl_tabs_legacy_text_color_selector = 0x7f0602a4;
  public static final int mtrl_tabs_ripple_color = 0x7f0602a5;
  public static final int mtrl_text_btn_text_color_selector = 0x7f0602a6;
  public static final int mtrl_textinput_default_box_stroke_color = 0x7f0602a7;
  public static final int mtrl_textinput_disabled_color = 0x7f0602a8;
  public static final int mtrl_textinput_filled_box_default_background_color = 0x7f0602a9;
  public static final int mtrl_textinput_focused_box_stroke_color = 0x7f0602aa;
  public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f0602ab;
  /**
   * This entry follows a gap of 26 unused values, 0x2ac to 0x2c5, and 0x2c7 just after it is
   * unused too.
   */
  public static final int notification_action_color_filter = 0x7f0602c6;
  public static final int notification_icon_bg_color = 0x7f0602c8;
  public static final int notification_material_background_media_default_color = 0x7f0602c9;
  public static final int os_preference_category_color = 0x7f0602d0;
  /**
   * The primary_ entries fill 0x2d8 to 0x2df with no gap. The primary_dark_ pair comes before the
   * primary_material_ pair because 'd' sorts before 'm'.
   */
  public static final int primary_dark_material_dark = 0x7f0602d8;
  public static final int primary_dark_material_light = 0x7f0602d9;
  public static final int primary_material_dark = 0x7f0602da;
  public static final int primary_material_light = 0x7f0602db;
  public static final int primary_text_default_material_dark = 0x7f0602dc;
  public static final int primary_text_default_material_light = 0x7f0602dd;
  public static final int primary_text_disabled_material_dark = 0x7f0602de;
  public static final int primary_text_disabled_material_light = 0x7f0602df;
  public static final int radiobutton_themeable_attribute_color = 0x7f0602e2;
  public static final int ripple_material_dark = 0x7f0602eb;
  public static final int ripple_material_light = 0x7f0602ec;
  public static final int secondary_text_default_material_dark = 0x7f0602ef;
  public static final int secondary_text_default_material_light = 0x7f0602f0;
  public static final int secondary_text_disabled_material_dark = 0x7f0602f1;
  public static final int secondary_text_disabled_material_light = 0x7f0602f2;
  /**
   * This entry sorts before the signin_ entries because the underscore (0x5f) has a lower
   * character code than 'i' (0x69). It takes 0x2f6, and the six signin_ entries follow at 0x2f7 to
   * 0x2fc.
   */
  public static final int sign_in_bottom_sheet_dim = 0x7f0602f6;
  public static final int signin_bottom_background_dark = 0x7f0602f7;
  public static final int signin_bottom_background_light = 0x7f0602f8;
  public static final int signin_header_background_dark = 0x7f0602f9;
  public static final int signin_header_background_light = 0x7f0602fa;
  public static final int signin_header_close_dark = 0x7f0602fb;
  public static final int signin_header_close_light = 0x7f0602fc;
  /**
   * The two status bar entries, 0x2ff and 0x300, cross a boundary in the low byte but stay
   * consecutive. This shows the ordering is kept across the whole 16-bit low half, not per byte.
   */
  public static final int status_bar_color_dark_theme = 0x7f0602ff;
  public static final int status_bar_color_light_theme = 0x7f060300;
  public static final int switch_thumb_disabled_material_dark = 0x7f060305;
  public static final int switch_thumb_disabled_material_light = 0x7f060306;
  public static final int switch_thumb_material_dark = 0x7f060307;
  public static final int switch_thumb_material_light = 0x7f060308;
  public static final int switch_thumb_normal_material_dark = 0x7f060309;
  public static final int switch_thumb_normal_material_light = 0x7f06030a;
  /**
   * Values 0x30b and 0x30c are skipped before this pair at 0x30d and 0x30e, and 0x30f to 0x317
   * after it.
   */
  public static final int test_mtrl_calendar_day = 0x7f06030d;
  public static final int test_mtrl_calendar_day_selected = 0x7f06030e;
  public static final int tooltip_background_dark = 0x7f060318;
  public static final int tooltip_background_light = 0x7f060319;
  public static final int welcome_premium_separator = 0x7f06031d;
  public static final int welcome_premium_signin_text = 0x7f06031e;
  /**
   * Highest value in the table. With the lowest at 0x7f060007, the values span 793 numbers, and
   * the 265 constants in this class take one distinct value each.
   */
  public static final int white = 0x7f06031f;
}
