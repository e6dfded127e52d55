/*
 * Holds integer identifiers for drawable resources as public static final int fields, one per
 * name, for other code that looks a drawable up by number. The class has no methods and no
 * instance state, so it is used only by reading its static fields. Most fields get a literal value
 * inline, which makes them compile-time constants that javac copies into any class that reads
 * them. Eight fields are left blank and set in the static block at the end, so they are filled in
 * only when this class is initialised and are read from it at run time. Read in declaration order
 * the values rise strictly, so no two fields share an id.
 */
package app.res;

/**
 * Declared final so it cannot be subclassed. It declares no constructor, so Java supplies a public
 * no-argument one, but every member is static and nothing here needs an instance.
 */
public final class DrawableIds {
  /**
   * The values follow the same order as the names. From 2131230842 here they go up by exactly one
   * per field through all the abc_ entries, ending at 2131230928 on abc_vector_test, which is 87
   * consecutive ids.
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
   * Left blank here and given 2131230864 in the static block. That value sits between its
   * neighbours 2131230863 and 2131230865, so the run stays unbroken. Because the field is not a
   * compile-time constant, it cannot be used as a switch case label or an annotation value, and
   * other classes read it at run time instead of inlining it.
   */
  public static final int abc_ic_ab_back_material;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230865;

  public static final int abc_ic_clear_material = 2131230866;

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
   * This is the last value of the contiguous abc_ run. Any field added between here and
   * arrow_shape must take an id in the gap that follows, or the rising order breaks.
   */
  public static final int abc_vector_test = 2131230928;

  /**
   * The run breaks here: 2131230929 through 2131230967 appear nowhere in this class, and numbering
   * picks up again at 2131230968. Code that walks ids by adding one cannot step from
   * abc_vector_test to this field.
   */
  public static final int arrow_shape = 2131230968;

  public static final int artwork_chats = 2131230969;

  public static final int avd_hide_password = 2131230970;

  public static final int avd_show_password = 2131230971;

  /**
   * Another gap comes before this field. avd_show_password ends at 2131230971, so 2131230972
   * through 2131230987 are absent, and the four btn_checkbox_ entries run from 2131230988 to
   * 2131230991.
   */
  public static final int btn_checkbox_checked_mtrl = 2131230988;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230989;

  public static final int btn_checkbox_unchecked_mtrl = 2131230990;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230991;

  /**
   * 2131230992 to 2131230999 are skipped. The four btn_radio_ fields then take 2131231000 to
   * 2131231003 in name order.
   */
  public static final int btn_radio_off_mtrl = 2131231000;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131231001;

  public static final int btn_radio_on_mtrl = 2131231002;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131231003;

  /**
   * Numbering jumps from 2131231003 to 2131231024 here, then runs one by one to 2131231030 before
   * the next break.
   */
  public static final int com_facebook_auth_dialog_background = 2131231024;

  public static final int com_facebook_auth_dialog_cancel_background = 2131231025;

  public static final int com_facebook_auth_dialog_header_background = 2131231026;

  public static final int com_facebook_button_background = 2131231027;

  public static final int com_facebook_button_icon = 2131231028;

  public static final int com_facebook_button_like_background = 2131231029;

  public static final int com_facebook_button_like_icon_selected = 2131231030;

  /**
   * 2131231031 through 2131231033 are not used, so this field takes 2131231034. 2131231038 is
   * skipped just below, between the blank_square and tooltip entries.
   */
  public static final int com_facebook_close = 2131231034;

  public static final int com_facebook_favicon_blue = 2131231035;

  public static final int com_facebook_profile_picture_blank_portrait = 2131231036;

  public static final int com_facebook_profile_picture_blank_square = 2131231037;

  public static final int com_facebook_tooltip_black_background = 2131231039;

  public static final int com_facebook_tooltip_black_bottomnub = 2131231040;

  public static final int com_facebook_tooltip_black_topnub = 2131231041;

  public static final int com_facebook_tooltip_black_xout = 2131231042;

  public static final int com_facebook_tooltip_blue_background = 2131231043;

  public static final int com_facebook_tooltip_blue_bottomnub = 2131231044;

  public static final int com_facebook_tooltip_blue_topnub = 2131231045;

  public static final int com_facebook_tooltip_blue_xout = 2131231046;

  /**
   * From here through the last _normal_background entry, the values run without a gap from
   * 2131231047 to 2131231065, nineteen fields in a row.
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

  /**
   * Blank final set to 2131231066 in the static block. That continues the previous field's
   * 2131231065 by one, so the unbroken run carries on through the static assignments.
   */
  public static final int connect_drawer_top_header_bg;

  /**
   * Also assigned in the static block, to 2131231067. Like the other blank finals, it is not
   * inlined at compile time, and the first read of it triggers class initialisation if that has
   * not yet happened.
   */
  public static final int connect_facebook;

  public static final int connect_fk_icon = 2131231068;

  public static final int connect_icon = 2131231069;

  /**
   * Assigned 2131231070 in the static block. It fits between connect_icon at 2131231069 and
   * connect_user_image_none at 2131231071, so the connect_ entries use 2131231066 to 2131231072
   * with no hole.
   */
  public static final int connect_mail;

  public static final int connect_user_image_none = 2131231071;

  public static final int connect_user_pic = 2131231072;

  /**
   * 2131231073 to 2131231080 are skipped. The six design_ entries then take 2131231081 to
   * 2131231086.
   */
  public static final int design_bottom_navigation_item_background = 2131231081;

  public static final int design_fab_background = 2131231082;

  public static final int design_ic_visibility = 2131231083;

  public static final int design_ic_visibility_off = 2131231084;

  public static final int design_password_eye = 2131231085;

  public static final int design_snackbar_background = 2131231086;

  /**
   * After design_snackbar_background at 2131231086, the ids 2131231087 through 2131231091 are
   * absent, so this field holds 2131231092.
   */
  public static final int dude_blue = 2131231092;

  public static final int fullscreen_bottom_shade = 2131231164;

  public static final int fullscreen_top_shade_v2 = 2131231166;

  public static final int googleg_disabled_color_18 = 2131231169;

  public static final int googleg_standard_color_18 = 2131231170;

  public static final int ic_add = 2131231192;

  public static final int ic_add_dark_theme = 2131231195;

  /**
   * Blank final given 2131231206 in the static block. It falls between ic_add_dark_theme at
   * 2131231195 and ic_arrow_back at 2131231211, so the ascending order holds even though the value
   * is not written here.
   */
  public static final int ic_apple_icon;

  public static final int ic_arrow_back = 2131231211;

  public static final int ic_border = 2131231240;

  public static final int ic_close_black = 2131231266;

  public static final int ic_close_dark_theme = 2131231268;

  public static final int ic_close_grey = 2131231269;

  public static final int ic_close_white = 2131231270;

  /**
   * Set to 2131231294 in the static block, between 2131231270 above and 2131231398 below. That is
   * one of the widest spacings between neighbouring fields in the class.
   */
  public static final int ic_done_white_24dp;

  public static final int ic_fc_illustration_mobidrive = 2131231398;

  public static final int ic_fc_sign_in_generic = 2131231405;

  public static final int ic_gallery = 2131231422;

  public static final int ic_gallery_white = 2131231423;

  /**
   * Assigned 2131231428 in the static block. The next field, also blank, gets 2131231445, and
   * ic_illustration_device follows at 2131231448, so the order between the two blank finals and
   * their inline neighbours is preserved.
   */
  public static final int ic_google_logo;

  /**
   * Static-block value 2131231445. Since it is not a constant expression, a switch over drawable
   * ids cannot list this field as a case, while its inline neighbours can.
   */
  public static final int ic_huawei_logo;

  public static final int ic_illustration_device = 2131231448;

  public static final int ic_illustration_drive = 2131231449;

  public static final int ic_invite_friends = 2131231458;

  public static final int ic_logged_out = 2131231472;

  public static final int ic_logged_out_dark = 2131231473;

  public static final int ic_mtrl_checked_circle = 2131231507;

  public static final int ic_mtrl_chip_checked_black = 2131231508;

  public static final int ic_mtrl_chip_checked_circle = 2131231509;

  public static final int ic_mtrl_chip_close_circle = 2131231510;

  public static final int ic_receipt_circle = 2131231587;

  public static final int ic_remove_circle_outline_black_24dp = 2131231597;

  public static final int ic_remove_circle_outline_white_24dp = 2131231598;

  public static final int ic_sign_out = 2131231640;

  public static final int ic_take_photo = 2131231659;

  public static final int ic_take_photo_white = 2131231660;

  public static final int ic_visibility = 2131231685;

  public static final int ic_visibility_off = 2131231686;

  public static final int ic_welcome_premium_badge = 2131231697;

  public static final int login_email_cover_bw = 2131231719;

  public static final int login_email_cover_color = 2131231720;

  public static final int material_ic_calendar_black_24dp = 2131231726;

  public static final int material_ic_clear_black_24dp = 2131231727;

  public static final int material_ic_edit_black_24dp = 2131231728;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231729;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231730;

  public static final int material_ic_menu_arrow_down_black_24dp = 2131231731;

  public static final int material_ic_menu_arrow_up_black_24dp = 2131231732;

  /**
   * 2131231733 to 2131231800 are absent between the material_ entries and this field. The mtrl_
   * entries then run from 2131231801 to 2131231809 without a break.
   */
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
   * 2131231826 is skipped after this field. The notification_bg_ family runs 2131231827 to
   * 2131231832, and 2131231833 and 2131231835 are skipped further down.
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

  /**
   * The seven signin_btn_ fields take 2131231929 to 2131231935 with no gaps, in the same
   * alphabetical order as their names.
   */
  public static final int signin_btn_apple = 2131231929;

  public static final int signin_btn_dark_theme = 2131231930;

  public static final int signin_btn_email = 2131231931;

  public static final int signin_btn_facebook = 2131231932;

  public static final int signin_btn_google = 2131231933;

  public static final int signin_btn_green = 2131231934;

  public static final int signin_btn_huawei = 2131231935;

  public static final int test_custom_background = 2131231949;

  public static final int tooltip_frame_dark = 2131231951;

  public static final int tooltip_frame_light = 2131231952;

  public static final int user_settings_cover_dark_theme = 2131231966;

  /**
   * This is the highest id in the class. Any new field that sorts after it would need a larger
   * value to keep the order strictly rising.
   */
  public static final int user_settings_cover_light_theme = 2131231967;

  static {
    // Runs once, during class initialisation, before any read of these fields can finish. Each
    // line is the single assignment the language requires for a static final field declared
    // without an initialiser. Moving a value inline would make that field a compile-time constant
    // again, which would be inlined into the classes that read it.
    abc_ic_ab_back_material = 2131230864;
    connect_drawer_top_header_bg = 2131231066;
    connect_facebook = 2131231067;
    connect_mail = 2131231070;
    // Values here need not follow the source order of the declarations, but as written each one
    // still fits its field's place in the ascending sequence. For example, 2131231206 lies between
    // 2131231195 and 2131231211.
    ic_apple_icon = 2131231206;
    ic_done_white_24dp = 2131231294;
    ic_google_logo = 2131231428;
    // This is the last blank final to be filled. 2131231445 is below 2131231448 on
    // ic_illustration_device, so all eight static-block values keep the class's ids distinct and
    // increasing.
    ic_huawei_logo = 2131231445;
  }
}
