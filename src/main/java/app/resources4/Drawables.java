/*
 * Holds a fixed table of named int values, one public static final field per drawable entry, none
 * of which can change once the class is initialized. Most fields are compile-time constants, which
 * the compiler copies as literals into any class that reads them. Eleven are blank finals assigned
 * in the static initializer at the end, so reads of those go through this class at run time and
 * trigger its initialization first. Taken in declaration order, the values strictly rise, so no
 * two fields share a value.
 */
package app.resources4;

/**
 * Declared final with only static members, so it cannot be subclassed. With no declared
 * constructor, the compiler's default public one remains, but an instance carries no state of its
 * own.
 */
public final class Drawables {
  /**
   * Lowest value in the table, 2131230842. The next field is exactly one higher at 2131230843.
   */
  public static final int a_sign_in_edit = 2131230842;

  public static final int abc_ab_share_pack_mtrl_alpha = 2131230843;

  public static final int abc_action_bar_item_background_material = 2131230844;

  public static final int abc_btn_borderless_material = 2131230845;

  public static final int abc_btn_check_material = 2131230846;

  public static final int abc_btn_check_material_anim = 2131230847;

  public static final int abc_btn_check_to_on_mtrl_000 = 2131230848;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230849;

  public static final int abc_btn_colored_material = 2131230850;

  public static final int abc_btn_default_mtrl_shape = 2131230851;

  public static final int abc_btn_radio_material = 2131230852;

  public static final int abc_btn_radio_material_anim = 2131230853;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230854;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230855;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230856;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230857;

  public static final int abc_cab_background_internal_bg = 2131230858;

  public static final int abc_cab_background_top_material = 2131230859;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230860;

  public static final int abc_control_background_material = 2131230861;

  public static final int abc_dialog_material_background = 2131230862;

  public static final int abc_edit_text_material = 2131230863;

  /**
   * Blank final whose value, 2131230864, is set in the static initializer, fitting exactly between
   * abc_edit_text_material (2131230863) and the next field (2131230865). Since it is not a
   * constant expression, it cannot serve as a switch case label, unlike its neighbours.
   */
  public static final int abc_ic_ab_back_material;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230865;

  /**
   * Also assigned in the static initializer, with 2131230866, which fills the one-step gap between
   * the entries on either side (2131230865 and 2131230867).
   */
  public static final int abc_ic_clear_material;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230867;

  public static final int abc_ic_go_search_api_material = 2131230868;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230869;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230870;

  public static final int abc_ic_menu_overflow_material = 2131230871;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230872;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230873;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131230874;

  public static final int abc_ic_search_api_material = 2131230875;

  public static final int abc_ic_star_black_16dp = 2131230876;

  public static final int abc_ic_star_black_36dp = 2131230877;

  public static final int abc_ic_star_black_48dp = 2131230878;

  public static final int abc_ic_star_half_black_16dp = 2131230879;

  public static final int abc_ic_star_half_black_36dp = 2131230880;

  public static final int abc_ic_star_half_black_48dp = 2131230881;

  public static final int abc_ic_voice_search_api_material = 2131230882;

  public static final int abc_item_background_holo_dark = 2131230883;

  public static final int abc_item_background_holo_light = 2131230884;

  public static final int abc_list_divider_material = 2131230885;

  public static final int abc_list_divider_mtrl_alpha = 2131230886;

  public static final int abc_list_focused_holo = 2131230887;

  public static final int abc_list_longpressed_holo = 2131230888;

  public static final int abc_list_pressed_holo_dark = 2131230889;

  public static final int abc_list_pressed_holo_light = 2131230890;

  public static final int abc_list_selector_background_transition_holo_dark = 2131230891;

  public static final int abc_list_selector_background_transition_holo_light = 2131230892;

  public static final int abc_list_selector_disabled_holo_dark = 2131230893;

  public static final int abc_list_selector_disabled_holo_light = 2131230894;

  public static final int abc_list_selector_holo_dark = 2131230895;

  public static final int abc_list_selector_holo_light = 2131230896;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230897;

  public static final int abc_popup_background_mtrl_mult = 2131230898;

  public static final int abc_ratingbar_indicator_material = 2131230899;

  public static final int abc_ratingbar_material = 2131230900;

  public static final int abc_ratingbar_small_material = 2131230901;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230902;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230903;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230904;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230905;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230906;

  public static final int abc_seekbar_thumb_material = 2131230907;

  public static final int abc_seekbar_tick_mark_material = 2131230908;

  public static final int abc_seekbar_track_material = 2131230909;

  public static final int abc_spinner_mtrl_am_alpha = 2131230910;

  public static final int abc_spinner_textfield_background_material = 2131230911;

  public static final int abc_switch_thumb_material = 2131230912;

  public static final int abc_switch_track_mtrl_alpha = 2131230913;

  public static final int abc_tab_indicator_material = 2131230914;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230915;

  public static final int abc_text_cursor_material = 2131230916;

  public static final int abc_text_select_handle_left_mtrl_dark = 2131230917;

  public static final int abc_text_select_handle_left_mtrl_light = 2131230918;

  public static final int abc_text_select_handle_middle_mtrl_dark = 2131230919;

  public static final int abc_text_select_handle_middle_mtrl_light = 2131230920;

  public static final int abc_text_select_handle_right_mtrl_dark = 2131230921;

  public static final int abc_text_select_handle_right_mtrl_light = 2131230922;

  public static final int abc_textfield_activated_mtrl_alpha = 2131230923;

  public static final int abc_textfield_default_mtrl_alpha = 2131230924;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230925;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230926;

  public static final int abc_textfield_search_material = 2131230927;

  /**
   * The next field, artwork_chats, jumps from 2131230928 to 2131230969, a gap of 41. The sequence
   * is therefore not contiguous, and no value here can be computed from another by a fixed offset.
   */
  public static final int abc_vector_test = 2131230928;

  public static final int artwork_chats = 2131230969;

  public static final int avd_hide_password = 2131230970;

  public static final int avd_show_password = 2131230971;

  public static final int btn_checkbox_checked_mtrl = 2131230988;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230989;

  public static final int btn_checkbox_unchecked_mtrl = 2131230990;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230991;

  /**
   * The run restarts at 2131231000 after 2131230991, a gap of nine, while the four entries from
   * here step by one.
   */
  public static final int btn_radio_off_mtrl = 2131231000;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131231001;

  public static final int btn_radio_on_mtrl = 2131231002;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131231003;

  /**
   * Starts a block of nineteen entries at consecutive values, 2131231047 through 2131231065.
   */
  public static final int common_full_open_on_phone = 2131231047;

  public static final int common_google_signin_btn_icon_dark = 2131231048;

  public static final int common_google_signin_btn_icon_dark_focused = 2131231049;

  public static final int common_google_signin_btn_icon_dark_normal = 2131231050;

  public static final int common_google_signin_btn_icon_dark_normal_background = 2131231051;

  public static final int common_google_signin_btn_icon_disabled = 2131231052;

  public static final int common_google_signin_btn_icon_light = 2131231053;

  public static final int common_google_signin_btn_icon_light_focused = 2131231054;

  public static final int common_google_signin_btn_icon_light_normal = 2131231055;

  public static final int common_google_signin_btn_icon_light_normal_background = 2131231056;

  public static final int common_google_signin_btn_text_dark = 2131231057;

  public static final int common_google_signin_btn_text_dark_focused = 2131231058;

  public static final int common_google_signin_btn_text_dark_normal = 2131231059;

  public static final int common_google_signin_btn_text_dark_normal_background = 2131231060;

  public static final int common_google_signin_btn_text_disabled = 2131231061;

  public static final int common_google_signin_btn_text_light = 2131231062;

  public static final int common_google_signin_btn_text_light_focused = 2131231063;

  public static final int common_google_signin_btn_text_light_normal = 2131231064;

  public static final int common_google_signin_btn_text_light_normal_background = 2131231065;

  public static final int design_bottom_navigation_item_background = 2131231081;

  public static final int design_fab_background = 2131231082;

  public static final int design_ic_visibility = 2131231083;

  public static final int design_ic_visibility_off = 2131231084;

  public static final int design_password_eye = 2131231085;

  public static final int design_snackbar_background = 2131231086;

  public static final int dude_blue = 2131231092;

  public static final int fullscreen_bottom_shade = 2131231164;

  public static final int fullscreen_top_shade_v2 = 2131231166;

  public static final int googleg_disabled_color_18 = 2131231169;

  public static final int googleg_standard_color_18 = 2131231170;

  /**
   * Assigned 2131231211 in the static initializer. That lies between googleg_standard_color_18
   * (2131231170) and ic_close_black (2131231266), which keeps declaration order ascending.
   */
  public static final int ic_arrow_back;

  public static final int ic_close_black = 2131231266;

  public static final int ic_close_grey = 2131231269;

  public static final int ic_close_white = 2131231270;

  public static final int ic_done_white_24dp = 2131231294;

  /**
   * Assigned 2131231398 below, while ic_fc_sign_in_generic gets 2131231405. These two blank finals
   * therefore keep their declared order and both fall between 2131231294 and ic_gallery's
   * 2131231422.
   */
  public static final int ic_fc_illustration_mobidrive;

  public static final int ic_fc_sign_in_generic;

  public static final int ic_gallery = 2131231422;

  public static final int ic_gallery_white = 2131231423;

  /**
   * ic_illustration_device (2131231448) and ic_illustration_drive (2131231449) hold consecutive
   * values. Both are set in the static initializer, and both are below ic_invite_friends
   * (2131231458).
   */
  public static final int ic_illustration_device;

  public static final int ic_illustration_drive;

  public static final int ic_invite_friends = 2131231458;

  public static final int ic_mtrl_checked_circle = 2131231507;

  public static final int ic_mtrl_chip_checked_black = 2131231508;

  public static final int ic_mtrl_chip_checked_circle = 2131231509;

  public static final int ic_mtrl_chip_close_circle = 2131231510;

  /**
   * Set to 2131231587 in the static initializer, between ic_mtrl_chip_close_circle's 2131231510
   * and the 2131231597 that follows.
   */
  public static final int ic_receipt_circle;

  public static final int ic_remove_circle_outline_black_24dp = 2131231597;

  public static final int ic_remove_circle_outline_white_24dp = 2131231598;

  public static final int ic_sign_out = 2131231640;

  public static final int ic_take_photo = 2131231659;

  public static final int ic_take_photo_white = 2131231660;

  /**
   * The three blank finals from here take 2131231685, 2131231686 and 2131231697, all above
   * ic_take_photo_white (2131231660) and below material_ic_calendar_black_24dp (2131231726). Code
   * that compares a value against any of them must use if-tests or lookups rather than switch
   * labels.
   */
  public static final int ic_visibility;

  public static final int ic_visibility_off;

  public static final int ic_welcome_premium_badge;

  /**
   * Seven consecutive values, 2131231726 through 2131231732.
   */
  public static final int material_ic_calendar_black_24dp = 2131231726;

  public static final int material_ic_clear_black_24dp = 2131231727;

  public static final int material_ic_edit_black_24dp = 2131231728;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231729;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231730;

  public static final int material_ic_menu_arrow_down_black_24dp = 2131231731;

  public static final int material_ic_menu_arrow_up_black_24dp = 2131231732;

  public static final int mtrl_dialog_background = 2131231801;

  public static final int mtrl_dropdown_arrow = 2131231802;

  public static final int mtrl_ic_arrow_drop_down = 2131231803;

  public static final int mtrl_ic_arrow_drop_up = 2131231804;

  public static final int mtrl_ic_cancel = 2131231805;

  public static final int mtrl_ic_error = 2131231806;

  public static final int mtrl_popupmenu_background = 2131231807;

  public static final int mtrl_popupmenu_background_dark = 2131231808;

  public static final int mtrl_tabs_default_indicator = 2131231809;

  public static final int navigation_empty_icon = 2131231821;

  /**
   * From here the values mostly step by one but skip 2131231826 after this entry, and skip
   * 2131231833 and 2131231835 further on.
   */
  public static final int notification_action_background = 2131231825;

  public static final int notification_bg = 2131231827;

  public static final int notification_bg_low = 2131231828;

  public static final int notification_bg_low_normal = 2131231829;

  public static final int notification_bg_low_pressed = 2131231830;

  public static final int notification_bg_normal = 2131231831;

  public static final int notification_bg_normal_pressed = 2131231832;

  public static final int notification_icon_background = 2131231834;

  public static final int notification_template_icon_bg = 2131231836;

  public static final int notification_template_icon_low_bg = 2131231837;

  public static final int notification_tile_bg = 2131231838;

  public static final int notify_panel_notification_icon_bg = 2131231839;

  public static final int receipt = 2131231890;

  public static final int test_custom_background = 2131231949;

  public static final int tooltip_frame_dark = 2131231951;

  /**
   * Highest value in the table, 2131231952. The span from the first field is 1110, yet only part
   * of that range has a field here.
   */
  public static final int tooltip_frame_light = 2131231952;
  static {
    // These assignments run once, during class initialization. Their order here differs from
    // declaration order, but that has no effect on the result, since none of these fields reads
    // another. Each of the eleven blank finals above must be assigned exactly once in this block
    // or the class fails to compile, so adding a blank final means adding its line here too.
    ic_arrow_back = 2131231211;
    abc_ic_clear_material = 2131230866;
    abc_ic_ab_back_material = 2131230864;
    ic_fc_sign_in_generic = 2131231405;
    ic_receipt_circle = 2131231587;
    ic_visibility = 2131231685;
    ic_visibility_off = 2131231686;
    ic_welcome_premium_badge = 2131231697;
    ic_illustration_drive = 2131231449;
    ic_fc_illustration_mobidrive = 2131231398;
    ic_illustration_device = 2131231448;
  }
}
