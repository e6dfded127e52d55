/*
 * Declares named int constants, one public static final field per name, whose values rise in
 * declaration order from 2131099648 to 2131100450. There is no instance state and no method, so
 * the only runtime work is class initialization. Of the 702 fields, 700 take a literal where they
 * are declared and so are constant variables, whose numbers the language binds into any class that
 * uses them when that class is compiled. The other two are blank finals set by the static block at
 * the end. Names sort by character code in the same order that their values rise, so a field's
 * place in the file and its number agree all the way down.
 */
package app.resources;

/**
 * Final, so the class cannot be extended, and every member is static, so callers read values as
 * ColorRes2.name with no instance. No constructor is written, so Java supplies the default one,
 * which is public like the class.
 */
public final class ColorRes2 {
  /**
   * Lowest value in the file; every later field holds a larger number. As a constant variable its
   * number is fixed into code elsewhere when that code is compiled, so a change to this literal
   * reaches such code only after that code is compiled again.
   */
  public static final int AMRBackground = 2131099648;
  
  public static final int AMRNativeAdBodyColor = 2131099649;
  
  public static final int AMRNativeAdSponsoredColor = 2131099650;
  
  public static final int AMRNativeAdTitleColor = 2131099651;
  
  public static final int AMRNativeBackground = 2131099652;
  
  public static final int AMRNativeButtonColor = 2131099653;
  
  /**
   * The seven names that begin with uppercase letters come first, because uppercase letters have
   * lower character codes than lowercase ones. This one is the last of them and sorts after the
   * AMRNative names because 'T' follows 'N'. Its value 2131099654 sits one below the first abc_
   * field.
   */
  public static final int AMRTransparent = 2131099654;
  
  /**
   * Opens a run of 24 abc_ names holding 2131099655 through 2131099678 with no skipped number.
   * Because the values are packed this tightly, a new name cannot be placed between two of them
   * and still keep both the sorted names and the rising values unless the fields after it are
   * renumbered.
   */
  public static final int abc_background_cache_hint_selector_material_dark = 2131099655;
  
  public static final int abc_background_cache_hint_selector_material_light = 2131099656;
  
  public static final int abc_btn_colored_borderless_text_material = 2131099657;
  
  public static final int abc_btn_colored_text_material = 2131099658;
  
  public static final int abc_color_highlight_material = 2131099659;
  
  public static final int abc_hint_foreground_material_dark = 2131099660;
  
  public static final int abc_hint_foreground_material_light = 2131099661;
  
  public static final int abc_input_method_navigation_guard = 2131099662;
  
  public static final int abc_primary_text_disable_only_material_dark = 2131099663;
  
  public static final int abc_primary_text_disable_only_material_light = 2131099664;
  
  public static final int abc_primary_text_material_dark = 2131099665;
  
  public static final int abc_primary_text_material_light = 2131099666;
  
  /**
   * The bare name sorts ahead of its _normal, _pressed and _selected variants because a string
   * that is a prefix of another sorts first. The four values run 2131099667, 2131099668,
   * 2131099669 and 2131099670. They are four separate constants, and the language does not link
   * them by any arithmetic.
   */
  public static final int abc_search_url_text = 2131099667;
  
  public static final int abc_search_url_text_normal = 2131099668;
  
  public static final int abc_search_url_text_pressed = 2131099669;
  
  public static final int abc_search_url_text_selected = 2131099670;
  
  public static final int abc_secondary_text_material_dark = 2131099671;
  
  public static final int abc_secondary_text_material_light = 2131099672;
  
  public static final int abc_tint_btn_checkable = 2131099673;
  
  public static final int abc_tint_default = 2131099674;
  
  public static final int abc_tint_edittext = 2131099675;
  
  public static final int abc_tint_seek_thumb = 2131099676;
  
  public static final int abc_tint_spinner = 2131099677;
  
  public static final int abc_tint_switch_track = 2131099678;
  
  /**
   * about_dark holds 2131099679 and about_light holds 2131099682, three apart, because
   * about_hlink_color and about_large_text_color sort between them. A _dark and _light pair sits
   * on adjacent numbers only when no other name sorts between the two, as with
   * accent_material_dark and accent_material_light at 2131099685 and 2131099686. So adding one to
   * a dark value does not in general give its light partner.
   */
  public static final int about_dark = 2131099679;
  
  public static final int about_hlink_color = 2131099680;
  
  public static final int about_large_text_color = 2131099681;
  
  public static final int about_light = 2131099682;
  
  public static final int about_normal_text_color = 2131099683;
  
  public static final int about_small_text_color = 2131099684;
  
  public static final int accent_material_dark = 2131099685;
  
  public static final int accent_material_light = 2131099686;
  
  /**
   * A camel-case name among underscore names still follows the same ordering. It lands after
   * accent_material_light because the two names first differ at their third character, where 'c'
   * comes before 't'.
   */
  public static final int actionsColor = 2131099687;
  
  public static final int analyzer2_apk_textcolor = 2131099688;
  
  public static final int analyzer2_archives_textcolor = 2131099689;
  
  public static final int analyzer2_documents_textcolor = 2131099690;
  
  public static final int analyzer2_music_textcolor = 2131099691;
  
  public static final int analyzer2_navDrawer_frame_color = 2131099692;
  
  public static final int analyzer2_pictures_textcolor = 2131099693;
  
  public static final int analyzer2_recycle_bin_textcolor = 2131099694;
  
  public static final int analyzer2_videos_textcolor = 2131099695;
  
  /**
   * The field above holds 2131099695 and this one holds 2131099697, so no field in this file holds
   * 2131099696. Skipped numbers like this recur further down. Across the full span from 2131099648
   * to 2131100450 there are 803 possible values for 702 fields, so 101 numbers in that span are
   * held by no field.
   */
  public static final int analyzer_category_apks = 2131099697;
  
  public static final int analyzer_category_archives = 2131099698;
  
  public static final int analyzer_category_books = 2131099699;
  
  public static final int analyzer_category_documents = 2131099700;
  
  public static final int analyzer_category_music = 2131099701;
  
  public static final int analyzer_category_other = 2131099702;
  
  public static final int analyzer_category_pictures = 2131099703;
  
  public static final int analyzer_category_videos = 2131099704;
  
  public static final int analyzer_chart_blue = 2131099705;
  
  public static final int analyzer_chart_cur_dir = 2131099706;
  
  public static final int analyzer_chart_used_space = 2131099707;
  
  /**
   * The field above ends at 2131099707 and this one holds 2131099710, skipping two numbers. The
   * next field jumps again to 2131099718, skipping seven. The step between neighbours therefore
   * varies, and no code can assume that consecutive names differ by one.
   */
  public static final int analyzer_move_delete_selector = 2131099710;
  
  public static final int background_dark = 2131099718;
  
  public static final int background_floating_material_dark = 2131099719;
  
  public static final int background_floating_material_light = 2131099720;
  
  public static final int background_light = 2131099721;
  
  public static final int background_material_dark = 2131099722;
  
  public static final int background_material_light = 2131099723;
  
  public static final int biometric_error_color = 2131099724;
  
  public static final int black = 2131099725;
  
  /**
   * black holds 2131099725 and this field holds 2131099727, skipping one number. The next field,
   * bright_blue, holds 2131099734, skipping six more.
   */
  public static final int bottom_navigation_color = 2131099727;
  
  public static final int bright_blue = 2131099734;
  
  public static final int bright_foreground_disabled_material_dark = 2131099735;
  
  public static final int bright_foreground_disabled_material_light = 2131099736;
  
  public static final int bright_foreground_inverse_material_dark = 2131099737;
  
  public static final int bright_foreground_inverse_material_light = 2131099738;
  
  public static final int bright_foreground_material_dark = 2131099739;
  
  public static final int bright_foreground_material_light = 2131099740;
  
  public static final int browser_actions_bg_grey = 2131099741;
  
  public static final int browser_actions_divider_color = 2131099742;
  
  public static final int browser_actions_text_color = 2131099743;
  
  public static final int browser_actions_title_color = 2131099744;
  
  public static final int btn_state_checked = 2131099745;
  
  public static final int btn_state_checked_dark = 2131099746;
  
  public static final int btn_state_on = 2131099747;
  
  public static final int btn_text_color_material = 2131099748;
  
  public static final int button_material_dark = 2131099749;
  
  public static final int button_material_light = 2131099750;
  
  public static final int cardview_dark_background = 2131099751;
  
  public static final int cardview_light_background = 2131099752;
  
  public static final int cardview_shadow_end_color = 2131099753;
  
  public static final int cardview_shadow_start_color = 2131099754;
  
  /**
   * Starts 52 chat_ names holding the consecutive values 2131099755 through 2131099806. Their
   * _dark and _light variants sit on adjacent numbers only where no other name sorts between them,
   * as with chat_background_dark 2131099758 and chat_background_light 2131099759.
   */
  public static final int chat_avatar_background_dark = 2131099755;
  
  public static final int chat_avatar_background_light = 2131099756;
  
  public static final int chat_avatar_default_color = 2131099757;
  
  public static final int chat_background_dark = 2131099758;
  
  public static final int chat_background_light = 2131099759;
  
  public static final int chat_contact_empty_contacts_text_color_light = 2131099760;
  
  public static final int chat_contact_picker_header_item_name_color_light = 2131099761;
  
  public static final int chat_contact_picker_input_text_bg_color_dark = 2131099762;
  
  public static final int chat_contact_picker_input_text_bg_color_light = 2131099763;
  
  public static final int chat_contact_picker_input_text_wrapper_bg_color_dark = 2131099764;
  
  public static final int chat_contact_picker_input_text_wrapper_bg_color_light = 2131099765;
  
  public static final int chat_contact_picker_item_description_color_light = 2131099766;
  
  public static final int chat_contact_picker_item_name_color_dark = 2131099767;
  
  public static final int chat_contact_picker_item_name_color_light = 2131099768;
  
  public static final int chat_contact_picker_search_bg_color_dark = 2131099769;
  
  public static final int chat_contact_picker_search_bg_color_light = 2131099770;
  
  public static final int chat_contact_picker_title_divider_dark = 2131099771;
  
  public static final int chat_contact_picker_title_divider_light = 2131099772;
  
  public static final int chat_contact_search_bg_color_dark = 2131099773;
  
  public static final int chat_contact_search_bg_color_light = 2131099774;
  
  public static final int chat_contact_search_subtitle_color = 2131099775;
  
  public static final int chat_contact_search_title_color_dark = 2131099776;
  
  public static final int chat_contact_search_title_color_light = 2131099777;
  
  public static final int chat_icons = 2131099778;
  
  public static final int chat_item_link_color_light = 2131099779;
  
  public static final int chat_item_name_color_light = 2131099780;
  
  public static final int chat_item_subtitle_color_dark = 2131099781;
  
  public static final int chat_item_subtitle_color_light = 2131099782;
  
  public static final int chat_item_title_color_dark = 2131099783;
  
  public static final int chat_item_title_color_light = 2131099784;
  
  public static final int chat_list_item_bg_color_dark = 2131099785;
  
  public static final int chat_list_item_bg_color_light = 2131099786;
  
  public static final int chat_msg_input_hint_color_dark = 2131099787;
  
  public static final int chat_msg_input_hint_color_light = 2131099788;
  
  public static final int chat_msg_input_text_bg_color_dark = 2131099789;
  
  public static final int chat_msg_input_text_bg_color_light = 2131099790;
  
  public static final int chat_msg_input_text_color_dark = 2131099791;
  
  public static final int chat_msg_input_text_color_light = 2131099792;
  
  public static final int chat_notification_light_color = 2131099793;
  
  public static final int chat_picker_btn_color_selected = 2131099794;
  
  public static final int chat_progress_background = 2131099795;
  
  public static final int chat_properties_divider_color_dark = 2131099796;
  
  public static final int chat_properties_divider_color_light = 2131099797;
  
  public static final int chat_properties_dlg_bg_color_dark = 2131099798;
  
  public static final int chat_properties_dlg_bg_color_light = 2131099799;
  
  public static final int chat_properties_toolbar_bg_color_dark = 2131099800;
  
  public static final int chat_properties_toolbar_bg_color_light = 2131099801;
  
  public static final int chat_search_send_btn_bkg_selected = 2131099802;
  
  public static final int chat_search_send_btn_text_color_light = 2131099803;
  
  public static final int chat_status_bar_background_color = 2131099804;
  
  public static final int chat_status_bar_button_color_light = 2131099805;
  
  public static final int chat_status_bar_text_color_light = 2131099806;
  
  public static final int checkbox_themeable_attribute_color = 2131099807;
  
  /**
   * Every colorBottomNavigation name sorts before every color_ name because uppercase 'B' (code
   * 66) comes before underscore (code 95). That is why these eight fields, 2131099808 through
   * 2131099815, sit between checkbox_themeable_attribute_color and color_000000_ffffff.
   */
  public static final int colorBottomNavigationAccent = 2131099808;
  
  public static final int colorBottomNavigationActiveColored = 2131099809;
  
  public static final int colorBottomNavigationInactive = 2131099810;
  
  public static final int colorBottomNavigationInactiveColored = 2131099811;
  
  public static final int colorBottomNavigationNotification = 2131099812;
  
  public static final int colorBottomNavigationPrimary = 2131099813;
  
  public static final int colorBottomNavigationPrimaryDark = 2131099814;
  
  public static final int colorBottomNavigationSelectedBackground = 2131099815;
  
  public static final int colorSelectionHighlightGeneral = 2131099816;
  
  /**
   * The hex-like digits are only part of the identifier. The field holds 2131099817, not 0 and not
   * 16777215, because its number comes from the file's rising sequence and not from the digits in
   * its name. The same holds for every color_ field below.
   */
  public static final int color_000000_ffffff = 2131099817;
  
  public static final int color_00355f_ffffff = 2131099818;
  
  public static final int color_00569a_ffffff = 2131099819;
  
  public static final int color_009688_ffffff = 2131099820;
  
  public static final int color_202020_ffffff = 2131099821;
  
  public static final int color_212121_ffffff = 2131099822;
  
  public static final int color_21669d = 2131099823;
  
  /**
   * color_2196F3 sorts before color_2196f3_ffca28 because the names first differ at the F, and
   * uppercase 'F' (code 70) comes before lowercase 'f' (code 102). Their values are 2131099824 and
   * 2131099825.
   */
  public static final int color_2196F3 = 2131099824;
  
  public static final int color_2196f3_ffca28 = 2131099825;
  
  public static final int color_242424_d2d2d2 = 2131099826;
  
  public static final int color_242424_ffffff = 2131099827;
  
  public static final int color_303030_ffffff = 2131099828;
  
  public static final int color_316B9A = 2131099829;
  
  public static final int color_323232_ffffff = 2131099830;
  
  public static final int color_333333_ffffff = 2131099831;
  
  /**
   * color_333333_ffffff comes before this name because the two first differ after "color_333",
   * where '3' (code 51) comes before '_' (code 95). That gives 2131099831 and then 2131099832.
   */
  public static final int color_333_fff = 2131099832;
  
  public static final int color_343434 = 2131099833;
  
  public static final int color_3c3c3c_ffffff = 2131099834;
  
  public static final int color_424242 = 2131099835;
  
  public static final int color_424242_ffffff = 2131099836;
  
  public static final int color_4996b8_ffffff = 2131099837;
  
  public static final int color_555555_ffffff = 2131099838;
  
  public static final int color_585858 = 2131099839;
  
  public static final int color_676767_ffffff = 2131099840;
  
  public static final int color_67B7F6_FFDA6C = 2131099841;
  
  public static final int color_686767_F0F0F0 = 2131099842;
  
  public static final int color_696969_ffffff = 2131099843;
  
  public static final int color_6b6b6b_ffffff = 2131099844;
  
  public static final int color_757575 = 2131099845;
  
  /**
   * color_757575_C2C2C2 and color_757575_c2c2c2 differ only in letter case. Java names are
   * case-sensitive, so these are two fields with different values, 2131099846 and 2131099847.
   * Writing one where the other was meant compiles without any error but yields the other number.
   */
  public static final int color_757575_C2C2C2 = 2131099846;
  
  public static final int color_757575_c2c2c2 = 2131099847;
  
  public static final int color_757575_ffffff = 2131099848;
  
  public static final int color_7b7b7b_bdbdbd = 2131099849;
  
  public static final int color_7d7d7d_ffffff = 2131099850;
  
  public static final int color_898989_ffffff = 2131099851;
  
  public static final int color_8A7A4A = 2131099852;
  
  public static final int color_909090 = 2131099853;
  
  public static final int color_B1B1B1_ffffff = 2131099854;
  
  public static final int color_B5D8F4 = 2131099855;
  
  /**
   * From the field above, the values step by two, two, one and two: 2131099855, 2131099857,
   * 2131099859, 2131099860 and 2131099862. No field here holds 2131099856, 2131099858 or
   * 2131099861.
   */
  public static final int color_E1E1E1_000000 = 2131099857;
  
  public static final int color_FAFAFA_303030 = 2131099859;
  
  public static final int color_FE3413_ffffff = 2131099860;
  
  public static final int color_FFCA28 = 2131099862;
  
  public static final int color_backup_disabled_settings = 2131099863;
  
  public static final int color_c1c1c1 = 2131099864;
  
  public static final int color_c7c7c7 = 2131099865;
  
  public static final int color_d0d0d0_6c6c6c = 2131099866;
  
  public static final int color_e6212121 = 2131099867;
  
  public static final int color_e6ffffff = 2131099868;
  
  public static final int color_e7e7e7 = 2131099869;
  
  public static final int color_e8e8e8_666666 = 2131099870;
  
  public static final int color_f1f1f1_303030 = 2131099871;
  
  public static final int color_fc000000 = 2131099872;
  
  public static final int color_fffafafa_303030 = 2131099873;
  
  public static final int color_ffffff_121212 = 2131099874;
  
  public static final int color_ffffff_303030 = 2131099875;
  
  public static final int color_ffffff_424242 = 2131099876;
  
  public static final int color_filter_logo_dark = 2131099877;
  
  public static final int color_filter_logo_light = 2131099878;
  
  public static final int color_nav_drawer_divider_dark = 2131099879;
  
  public static final int color_nav_drawer_divider_light = 2131099880;
  
  public static final int color_nav_drawer_list_description_dark = 2131099881;
  
  public static final int color_nav_drawer_list_description_light = 2131099882;
  
  public static final int color_nav_drawer_list_header_dark = 2131099883;
  
  public static final int color_nav_drawer_list_header_light = 2131099884;
  
  public static final int color_nav_drawer_list_title_dark = 2131099885;
  
  public static final int color_nav_drawer_list_title_light = 2131099886;
  
  public static final int color_preference_category_dark = 2131099887;
  
  public static final int color_preference_category_light = 2131099888;
  
  public static final int color_title_preference_category_dark = 2131099889;
  
  public static final int color_title_preference_category_light = 2131099890;
  
  public static final int color_title_switch_theme_preference = 2131099891;
  
  /**
   * The field above holds 2131099891, so 2131099892 and 2131099893 are skipped before this value,
   * 2131099894.
   */
  public static final int com_facebook_blue = 2131099894;
  
  public static final int com_facebook_button_background_color = 2131099895;
  
  public static final int com_facebook_button_background_color_disabled = 2131099896;
  
  public static final int com_facebook_button_background_color_pressed = 2131099897;
  
  public static final int com_facebook_button_send_background_color = 2131099898;
  
  public static final int com_facebook_button_send_background_color_pressed = 2131099899;
  
  public static final int com_facebook_button_text_color = 2131099900;
  
  public static final int com_facebook_device_auth_text = 2131099901;
  
  public static final int com_facebook_likeboxcountview_border_color = 2131099902;
  
  public static final int com_facebook_likeboxcountview_text_color = 2131099903;
  
  public static final int com_facebook_likeview_text_color = 2131099904;
  
  public static final int com_facebook_messenger_blue = 2131099905;
  
  public static final int com_facebook_primary_button_disabled_text_color = 2131099906;
  
  public static final int com_facebook_primary_button_pressed_text_color = 2131099907;
  
  public static final int com_facebook_primary_button_text_color = 2131099908;
  
  public static final int com_facebook_send_button_text_color = 2131099909;
  
  public static final int com_smart_login_code = 2131099910;
  
  public static final int common_google_signin_btn_text_dark = 2131099911;
  
  public static final int common_google_signin_btn_text_dark_default = 2131099912;
  
  public static final int common_google_signin_btn_text_dark_disabled = 2131099913;
  
  public static final int common_google_signin_btn_text_dark_focused = 2131099914;
  
  public static final int common_google_signin_btn_text_dark_pressed = 2131099915;
  
  public static final int common_google_signin_btn_text_light = 2131099916;
  
  public static final int common_google_signin_btn_text_light_default = 2131099917;
  
  public static final int common_google_signin_btn_text_light_disabled = 2131099918;
  
  public static final int common_google_signin_btn_text_light_focused = 2131099919;
  
  public static final int common_google_signin_btn_text_light_pressed = 2131099920;
  
  public static final int common_google_signin_btn_tint = 2131099921;
  
  public static final int connect_header_email_color = 2131099922;
  
  public static final int connect_header_license_text_color = 2131099923;
  
  public static final int connect_header_license_text_dark_theme_color = 2131099924;
  
  public static final int connect_header_name_and_email_dark_theme_color = 2131099925;
  
  public static final int connect_header_name_color = 2131099926;
  
  public static final int connect_header_photo_view_border = 2131099927;
  
  public static final int connect_header_photo_view_border_dark = 2131099928;
  
  /**
   * The field above ends at 2131099928 and this one holds 2131099930, so no field holds
   * 2131099929.
   */
  public static final int conversion_ad_button_background = 2131099930;
  
  public static final int dark_grey_text_color = 2131099931;
  
  public static final int darker_gray = 2131099932;
  
  public static final int design_bottom_navigation_shadow_color = 2131099933;
  
  public static final int design_box_stroke_color = 2131099934;
  
  /**
   * Opens 13 design_dark_default names holding 2131099935 through 2131099947 without a gap. They
   * use the same suffixes, in the same order, as the 13 design_default names that follow.
   */
  public static final int design_dark_default_color_background = 2131099935;
  
  public static final int design_dark_default_color_error = 2131099936;
  
  public static final int design_dark_default_color_on_background = 2131099937;
  
  public static final int design_dark_default_color_on_error = 2131099938;
  
  public static final int design_dark_default_color_on_primary = 2131099939;
  
  public static final int design_dark_default_color_on_secondary = 2131099940;
  
  public static final int design_dark_default_color_on_surface = 2131099941;
  
  public static final int design_dark_default_color_primary = 2131099942;
  
  public static final int design_dark_default_color_primary_dark = 2131099943;
  
  public static final int design_dark_default_color_primary_variant = 2131099944;
  
  public static final int design_dark_default_color_secondary = 2131099945;
  
  public static final int design_dark_default_color_secondary_variant = 2131099946;
  
  public static final int design_dark_default_color_surface = 2131099947;
  
  /**
   * The 13 design_default names hold 2131099948 through 2131099960, so each sits exactly 13 above
   * the design_dark_default field with the same suffix. For example,
   * design_dark_default_color_primary is 2131099942 and design_default_color_primary is
   * 2131099955. This offset is only a property of the literals as written; the language does not
   * enforce it, and inserting a name into either set would change it.
   */
  public static final int design_default_color_background = 2131099948;
  
  public static final int design_default_color_error = 2131099949;
  
  public static final int design_default_color_on_background = 2131099950;
  
  public static final int design_default_color_on_error = 2131099951;
  
  public static final int design_default_color_on_primary = 2131099952;
  
  public static final int design_default_color_on_secondary = 2131099953;
  
  public static final int design_default_color_on_surface = 2131099954;
  
  public static final int design_default_color_primary = 2131099955;
  
  public static final int design_default_color_primary_dark = 2131099956;
  
  public static final int design_default_color_primary_variant = 2131099957;
  
  public static final int design_default_color_secondary = 2131099958;
  
  public static final int design_default_color_secondary_variant = 2131099959;
  
  public static final int design_default_color_surface = 2131099960;
  
  public static final int design_error = 2131099961;
  
  public static final int design_fab_shadow_end_color = 2131099962;
  
  public static final int design_fab_shadow_mid_color = 2131099963;
  
  public static final int design_fab_shadow_start_color = 2131099964;
  
  public static final int design_fab_stroke_end_inner_color = 2131099965;
  
  public static final int design_fab_stroke_end_outer_color = 2131099966;
  
  public static final int design_fab_stroke_top_inner_color = 2131099967;
  
  public static final int design_fab_stroke_top_outer_color = 2131099968;
  
  public static final int design_icon_tint = 2131099969;
  
  public static final int design_snackbar_background_color = 2131099970;
  
  /**
   * The field above holds 2131099970, so 2131099971 and 2131099972 are skipped before 2131099973.
   */
  public static final int dialog_separator_v2_color = 2131099973;
  
  public static final int dim_foreground_disabled_material_dark = 2131099974;
  
  public static final int dim_foreground_disabled_material_light = 2131099975;
  
  public static final int dim_foreground_material_dark = 2131099976;
  
  public static final int dim_foreground_material_light = 2131099977;
  
  public static final int empty_view_background_dark = 2131099978;
  
  public static final int empty_view_background_light = 2131099979;
  
  public static final int error_color_material_dark = 2131099980;
  
  public static final int error_color_material_light = 2131099981;
  
  public static final int excel_checkspell_toolbar_text_green = 2131099982;
  
  /**
   * No field holds 2131099983; the value goes from 2131099982 straight to 2131099984.
   */
  public static final int fab_bottom_picker_background = 2131099984;
  
  public static final int fab_bottom_picker_item_bg_pressed = 2131099985;
  
  public static final int fab_bottom_picker_item_textColor = 2131099986;
  
  public static final int fab_bottom_picker_separator = 2131099987;
  
  public static final int fab_button_red = 2131099988;
  
  public static final int fab_label_bg = 2131099989;
  
  public static final int fab_label_bg_dark = 2131099990;
  
  public static final int fab_label_text = 2131099991;
  
  public static final int fab_overflow_bg = 2131099992;
  
  public static final int fab_plus_bg = 2131099993;
  
  public static final int fab_plus_bg_dark = 2131099994;
  
  public static final int fab_plus_bg_dark_pressed = 2131099995;
  
  public static final int fab_plus_bg_pressed = 2131099996;
  
  public static final int fab_plus_dark = 2131099997;
  
  public static final int fab_plus_light = 2131099998;
  
  public static final int fab_yellow_default = 2131099999;
  
  public static final int fab_yellow_expanded = 2131100000;
  
  /**
   * fab_yellow_expanded holds 2131100000 and this field holds 2131100003, so two numbers are
   * skipped between them.
   */
  public static final int facebook_sponosored_text_color = 2131100003;
  
  /**
   * The fa names come before the fb names because 'a' precedes 'b' at the second character.
   * fbColorAccentPressed and fbColorAccentSeparatorColor then come before every fb_ name because
   * uppercase 'C' (code 67) precedes '_' (code 95).
   */
  public static final int fbColorAccentPressed = 2131100004;
  
  public static final int fbColorAccentSeparatorColor = 2131100005;
  
  public static final int fb_action_mode_status_bar_color_dark = 2131100006;
  
  public static final int fb_action_mode_status_bar_color_light = 2131100007;
  
  public static final int fb_analayzer_layout_background_dark = 2131100008;
  
  public static final int fb_analyzer_buttons_inactive_textcolor_dark = 2131100009;
  
  public static final int fb_analyzer_buttons_inactive_textcolor_light = 2131100010;
  
  public static final int fb_analyzer_buttons_upper_shadow_light = 2131100011;
  
  public static final int fb_analyzer_items_selected_color_light = 2131100012;
  
  public static final int fb_analyzer_move_delete_buttons_background_dark = 2131100013;
  
  public static final int fb_analyzer_move_delete_buttons_background_light = 2131100014;
  
  public static final int fb_analyzer_move_delete_buttons_shadow_upper_dark = 2131100015;
  
  public static final int fb_background = 2131100016;
  
  public static final int fb_background_light = 2131100017;
  
  public static final int fb_blue = 2131100018;
  
  public static final int fb_button_state_on = 2131100019;
  
  public static final int fb_colorAccent = 2131100020;
  
  public static final int fb_colorAccent_dark = 2131100021;
  
  public static final int fb_colorPrimary = 2131100022;
  
  public static final int fb_colorPrimaryDark = 2131100023;
  
  /**
   * fb_colorPrimary, fb_colorPrimaryDark, fb_colorPrimaryDark_light and fb_colorPrimary_light run
   * from 2131100022 to 2131100025. Uppercase 'D' (code 68) sorts before '_' (code 95), so both
   * Dark names come ahead of fb_colorPrimary_light even though that name is shorter.
   */
  public static final int fb_colorPrimaryDark_light = 2131100024;
  
  public static final int fb_colorPrimary_light = 2131100025;
  
  public static final int fb_dir_chooser_header_background_gray = 2131100026;
  
  public static final int fb_files_list_divider = 2131100027;
  
  public static final int fb_files_list_divider_dark = 2131100028;
  
  /**
   * Opens 24 fb_go_premium_card names holding 2131100029 through 2131100052 with no gap. A
   * _pressed variant sits directly after its base name when nothing sorts between them, as with
   * _orange at 2131100045 and _orange_pressed at 2131100046. By contrast, _light_blue at
   * 2131100039 is three below _light_blue_pressed at 2131100042, because the two _light_blue_drive
   * names fall between them.
   */
  public static final int fb_go_premium_card_blue = 2131100029;
  
  public static final int fb_go_premium_card_dark_blue = 2131100030;
  
  public static final int fb_go_premium_card_dark_blue_pressed = 2131100031;
  
  public static final int fb_go_premium_card_dark_green = 2131100032;
  
  public static final int fb_go_premium_card_dark_green_pressed = 2131100033;
  
  public static final int fb_go_premium_card_dark_text = 2131100034;
  
  public static final int fb_go_premium_card_dirty_blue = 2131100035;
  
  public static final int fb_go_premium_card_dirty_blue_pressed = 2131100036;
  
  public static final int fb_go_premium_card_lagoon_blue = 2131100037;
  
  public static final int fb_go_premium_card_lagoon_blue_pressed = 2131100038;
  
  public static final int fb_go_premium_card_light_blue = 2131100039;
  
  public static final int fb_go_premium_card_light_blue_drive = 2131100040;
  
  public static final int fb_go_premium_card_light_blue_drive_pressed = 2131100041;
  
  public static final int fb_go_premium_card_light_blue_pressed = 2131100042;
  
  public static final int fb_go_premium_card_light_green = 2131100043;
  
  public static final int fb_go_premium_card_light_green_pressed = 2131100044;
  
  public static final int fb_go_premium_card_orange = 2131100045;
  
  public static final int fb_go_premium_card_orange_pressed = 2131100046;
  
  public static final int fb_go_premium_card_placeholder_blue = 2131100047;
  
  public static final int fb_go_premium_card_purple = 2131100048;
  
  public static final int fb_go_premium_card_purple_pressed = 2131100049;
  
  public static final int fb_go_premium_card_yellow = 2131100050;
  
  public static final int fb_go_premium_card_yellow_pressed = 2131100051;
  
  public static final int fb_go_premium_card_yellow_text = 2131100052;
  
  public static final int fb_go_premium_popup_dark_green = 2131100053;
  
  public static final int fb_go_premium_popup_lagoon_blue = 2131100054;
  
  public static final int fb_green_button = 2131100055;
  
  public static final int fb_grid_item_footer_background = 2131100056;
  
  public static final int fb_grid_item_footer_background_dark = 2131100057;
  
  public static final int fb_grid_item_footer_background_selected = 2131100058;
  
  public static final int fb_grid_selected_item_background_dark = 2131100059;
  
  public static final int fb_grid_selected_item_background_light = 2131100060;
  
  public static final int fb_header_title_color = 2131100061;
  
  public static final int fb_header_title_color_dark = 2131100062;
  
  /**
   * The field above holds 2131100062, so no field holds 2131100063.
   */
  public static final int fb_item_bg_color = 2131100064;
  
  public static final int fb_item_bg_color_dark = 2131100065;
  
  public static final int fb_left_list_selected_color = 2131100066;
  
  public static final int fb_left_list_selected_color_ripple = 2131100067;
  
  public static final int fb_link_checkbox = 2131100068;
  
  public static final int fb_list_item_indicator_color_dark = 2131100069;
  
  public static final int fb_list_item_small_text_color = 2131100070;
  
  public static final int fb_list_item_text_color = 2131100071;
  
  public static final int fb_navigation_item_text_color = 2131100072;
  
  /**
   * No field holds 2131100073; the values go from 2131100072 to 2131100074.
   */
  public static final int fb_popup_list_item_text_color = 2131100074;
  
  public static final int fb_popup_list_selector_color = 2131100075;
  
  public static final int fb_progress_background_color = 2131100076;
  
  public static final int fb_red = 2131100077;
  
  public static final int fb_root_list_item_small_text_color = 2131100078;
  
  public static final int fb_secure_mode_background = 2131100079;
  
  public static final int fb_secure_mode_header_background = 2131100080;
  
  public static final int fb_secure_mode_header_background_dark = 2131100081;
  
  public static final int fb_secure_mode_header_separator = 2131100082;
  
  public static final int fb_secure_mode_text_dark = 2131100083;
  
  public static final int fb_subheader_text_color = 2131100084;
  
  public static final int fb_subheader_text_color_dark = 2131100085;
  
  public static final int fb_textColorHint = 2131100086;
  
  public static final int fb_toolbar_separator_line = 2131100087;
  
  public static final int fb_translucent_dark_grey = 2131100088;
  
  public static final int fb_twopane_shadow = 2131100089;
  
  public static final int fb_twopane_shadow_dark = 2131100090;
  
  public static final int fb_windowBackground_dark = 2131100091;
  
  public static final int fb_window_background = 2131100092;
  
  public static final int fb_yellow = 2131100093;
  
  /**
   * The fc_ names start at 2131100097, after the field above at 2131100093, so 2131100094 through
   * 2131100096 are skipped. A further single gap follows, at 2131100099.
   */
  public static final int fc_app_promo_body_light = 2131100097;
  
  public static final int fc_app_promo_error_text_color = 2131100098;
  
  public static final int fc_app_promo_title_light = 2131100100;
  
  public static final int fc_background_dark = 2131100101;
  
  public static final int fc_background_light = 2131100102;
  
  public static final int fc_breadcrumb_text = 2131100103;
  
  /**
   * The field above holds 2131100103, so the four numbers 2131100104 through 2131100107 are
   * skipped.
   */
  public static final int fc_file_converter_accent = 2131100108;
  
  public static final int fc_go_premium_popup_music_player_background = 2131100109;
  
  public static final int fc_go_premium_popup_music_player_background_pressed = 2131100110;
  
  public static final int fc_grid_directory_background = 2131100111;
  
  public static final int fc_list_subtitle_dark = 2131100112;
  
  /**
   * The field above holds 2131100112, so the five numbers 2131100113 through 2131100117 are
   * skipped.
   */
  public static final int fc_status_bar_dark = 2131100118;
  
  public static final int fc_status_bar_light = 2131100119;
  
  public static final int fc_status_bar_translucent = 2131100120;
  
  public static final int fc_theme_dark = 2131100121;
  
  /**
   * The field above holds 2131100121, so no field holds 2131100122.
   */
  public static final int file_properties_attributes_dark = 2131100123;
  
  public static final int file_properties_attributes_light = 2131100124;
  
  public static final int file_properties_attributes_separator_light = 2131100125;
  
  public static final int file_properties_collapsing_toolbar = 2131100126;
  
  public static final int file_properties_spec = 2131100127;
  
  public static final int fm_action_mode_background = 2131100128;
  
  /**
   * The field above holds 2131100128, so 2131100129 and 2131100130 are skipped.
   */
  public static final int fonts_close_button_color = 2131100131;
  
  public static final int foreground_material_dark = 2131100132;
  
  public static final int foreground_material_light = 2131100133;
  
  /**
   * The field above holds 2131100133, so 2131100134 through 2131100136 are skipped.
   */
  public static final int go_premium_default_background = 2131100137;
  
  public static final int go_premium_full_office_background = 2131100138;
  
  public static final int go_premium_green = 2131100139;
  
  public static final int go_premium_green_pressed = 2131100140;
  
  public static final int go_premium_grey_promo_details = 2131100141;
  
  public static final int go_premium_grey_toolbar_text_color = 2131100142;
  
  /**
   * A blank final: it has no initializer here, so the static block at the end must assign it
   * exactly once, or the class will not compile. Because it is not a constant variable, code
   * elsewhere reads its current value at run time instead of having a number fixed in when that
   * code is compiled.
   */
  public static final int go_premium_navigation_bar;
  
  /**
   * Literal initialization resumes at 2131100146. That is one above the 2131100145 that the static
   * block gives the blank final above, and 2131100142 comes just before it, so the rising order
   * holds across the blank final.
   */
  public static final int go_premium_no_connection_btn_backgroundTint = 2131100146;
  
  public static final int go_premium_no_connection_btn_strokeColor = 2131100147;
  
  public static final int go_premium_no_connection_btn_textColor = 2131100148;
  
  public static final int go_premium_pager_dot_inactive = 2131100149;
  
  public static final int go_premium_payment_method_button = 2131100150;
  
  public static final int go_premium_payment_method_button_dark = 2131100151;
  
  public static final int go_premium_payment_method_title = 2131100152;
  
  public static final int go_premium_payment_method_title_dark = 2131100153;
  
  /**
   * The field above holds 2131100153, so no field holds 2131100154.
   */
  public static final int go_premium_red_button = 2131100155;
  
  public static final int go_premium_red_pressed = 2131100156;
  
  public static final int go_premium_red_promo_error = 2131100157;
  
  public static final int go_premium_status_bar = 2131100158;
  
  /**
   * The field above holds 2131100158, so 2131100159 and 2131100160 are skipped. The next field
   * then skips 2131100162 and 2131100163.
   */
  public static final int go_premium_white = 2131100161;
  
  public static final int gray = 2131100164;
  
  public static final int greenGoPremiumButton = 2131100165;
  
  public static final int greenGoPremiumButtonPressed = 2131100166;
  
  public static final int grey_757575 = 2131100167;
  
  public static final int grey_light = 2131100168;
  
  public static final int grey_light_ultra = 2131100169;
  
  public static final int grey_negative_button = 2131100170;
  
  public static final int grey_toolbar_text_color = 2131100171;
  
  public static final int grid_item_background = 2131100172;
  
  public static final int highlighted_text_material_dark = 2131100173;
  
  public static final int highlighted_text_material_light = 2131100174;
  
  public static final int hint_bubble_action_color = 2131100175;
  
  public static final int hint_bubble_bg = 2131100176;
  
  /**
   * The field above holds 2131100176 and this one holds 2131100197, so the twenty numbers
   * 2131100177 through 2131100196 are skipped. This is the widest such gap in the file.
   */
  public static final int ic_archives_colored_nav_drawer = 2131100197;
  
  public static final int ic_documents_colored_nav_drawer = 2131100199;
  
  public static final int ic_downloads_colored_nav_drawer = 2131100200;
  
  public static final int ic_favs_colored_nav_drawer = 2131100201;
  
  public static final int ic_music_colored_nav_drawer = 2131100202;
  
  public static final int ic_nav_drawer = 2131100203;
  
  public static final int ic_photo_colored_nav_drawer = 2131100204;
  
  /**
   * The field above holds 2131100204, so 2131100205 through 2131100207 are skipped.
   */
  public static final int ic_video_colored_nav_drawer = 2131100208;
  
  public static final int inline_search_hint_color = 2131100209;
  
  public static final int internal_ads_base_color_aqua_mail = 2131100210;
  
  public static final int internal_ads_base_color_fc = 2131100211;
  
  public static final int internal_ads_base_color_pdf_extra = 2131100212;
  
  public static final int invite_friends_text_color = 2131100213;
  
  public static final int invite_friends_text_toggle_color = 2131100214;
  
  public static final int lighter_gray = 2131100215;
  
  public static final int link_text_color = 2131100216;
  
  public static final int list_grid_background_selected_dark = 2131100217;
  
  public static final int list_grid_background_selected_dark_ripple = 2131100218;
  
  /**
   * The field above holds 2131100218, so 2131100219 and 2131100220 are skipped.
   */
  public static final int material_blue_grey_800 = 2131100221;
  
  public static final int material_blue_grey_900 = 2131100222;
  
  public static final int material_blue_grey_950 = 2131100223;
  
  public static final int material_deep_teal_200 = 2131100224;
  
  public static final int material_deep_teal_500 = 2131100225;
  
  public static final int material_grey_100 = 2131100226;
  
  public static final int material_grey_300 = 2131100227;
  
  /**
   * Names sort as text, not as numbers, so material_grey_50 falls between material_grey_300 and
   * material_grey_600: '5' comes after '3' and before '6'. Its value, 2131100228, follows that
   * same text order rather than the size of the number in the name.
   */
  public static final int material_grey_50 = 2131100228;
  
  public static final int material_grey_600 = 2131100229;
  
  public static final int material_grey_800 = 2131100230;
  
  public static final int material_grey_850 = 2131100231;
  
  public static final int material_grey_900 = 2131100232;
  
  public static final int material_on_background_disabled = 2131100233;
  
  public static final int material_on_background_emphasis_high_type = 2131100234;
  
  public static final int material_on_background_emphasis_medium = 2131100235;
  
  public static final int material_on_primary_disabled = 2131100236;
  
  public static final int material_on_primary_emphasis_high_type = 2131100237;
  
  public static final int material_on_primary_emphasis_medium = 2131100238;
  
  public static final int material_on_surface_disabled = 2131100239;
  
  public static final int material_on_surface_emphasis_high_type = 2131100240;
  
  public static final int material_on_surface_emphasis_medium = 2131100241;
  
  public static final int material_on_surface_stroke = 2131100242;
  
  public static final int material_slider_active_tick_marks_color = 2131100243;
  
  public static final int material_slider_active_track_color = 2131100244;
  
  public static final int material_slider_halo_color = 2131100245;
  
  public static final int material_slider_inactive_tick_marks_color = 2131100246;
  
  public static final int material_slider_inactive_track_color = 2131100247;
  
  public static final int material_slider_thumb_color = 2131100248;
  
  public static final int message_background_color_light = 2131100249;
  
  public static final int module_dialog_separator = 2131100250;
  
  public static final int more_icon_color = 2131100251;
  
  public static final int mstrt_action_item_focused_background = 2131100252;
  
  public static final int mstrt_action_item_focused_stroke = 2131100253;
  
  public static final int mstrt_action_mode_color_disabled = 2131100254;
  
  public static final int mstrt_action_mode_text_color = 2131100255;
  
  public static final int mstrt_item_background = 2131100256;
  
  public static final int mstrt_item_bottom_shade = 2131100257;
  
  public static final int mstrt_item_separator_color = 2131100258;
  
  public static final int mstrt_item_text_color = 2131100259;
  
  public static final int mstrt_items_bottom_shade_color_end = 2131100260;
  
  public static final int mstrt_items_bottom_shade_color_start = 2131100261;
  
  public static final int mstrt_progressbar_color = 2131100262;
  
  public static final int mstrt_spinnerDropDownBackgroundColor = 2131100263;
  
  public static final int mstrt_spinnerDropDownBackgroundFocusedColor = 2131100264;
  
  public static final int mstrt_spinnerDropDownSeparatorColor = 2131100265;
  
  public static final int mstrt_spinnerDropDownTextColor = 2131100266;
  
  public static final int mstrt_tab_background = 2131100267;
  
  public static final int mstrt_tab_separator_color = 2131100268;
  
  public static final int mstrt_tab_text_color = 2131100269;
  
  public static final int mstrt_tab_text_color_hint = 2131100270;
  
  public static final int mstrt_tab_text_color_selector = 2131100271;
  
  public static final int mstrt_tab_text_default = 2131100272;
  
  public static final int mstrt_tab_text_disabled = 2131100273;
  
  public static final int mstrt_tab_text_pressed = 2131100274;
  
  public static final int mstrt_toolbar_background = 2131100275;
  
  public static final int mstrt_toolbar_separator_color = 2131100276;
  
  public static final int mstrt_toolbar_text_color = 2131100277;
  
  public static final int mstrt_tooltip_background = 2131100278;
  
  public static final int mstrt_tooltip_text_color = 2131100279;
  
  public static final int mstrt_transparent = 2131100280;
  
  /**
   * Opens 51 mtrl_ names holding the consecutive values 2131100281 through 2131100331. Inside the
   * run, mtrl_btn_text_btn names come before mtrl_btn_text_color names because 'b' precedes 'c'.
   */
  public static final int mtrl_bottom_nav_colored_item_tint = 2131100281;
  
  public static final int mtrl_bottom_nav_colored_ripple_color = 2131100282;
  
  public static final int mtrl_bottom_nav_item_tint = 2131100283;
  
  public static final int mtrl_bottom_nav_ripple_color = 2131100284;
  
  public static final int mtrl_btn_bg_color_selector = 2131100285;
  
  public static final int mtrl_btn_ripple_color = 2131100286;
  
  public static final int mtrl_btn_stroke_color_selector = 2131100287;
  
  public static final int mtrl_btn_text_btn_bg_color_selector = 2131100288;
  
  public static final int mtrl_btn_text_btn_ripple_color = 2131100289;
  
  public static final int mtrl_btn_text_color_disabled = 2131100290;
  
  public static final int mtrl_btn_text_color_selector = 2131100291;
  
  public static final int mtrl_btn_transparent_bg_color = 2131100292;
  
  public static final int mtrl_calendar_item_stroke_color = 2131100293;
  
  public static final int mtrl_calendar_selected_range = 2131100294;
  
  public static final int mtrl_card_view_foreground = 2131100295;
  
  public static final int mtrl_card_view_ripple = 2131100296;
  
  public static final int mtrl_chip_background_color = 2131100297;
  
  public static final int mtrl_chip_close_icon_tint = 2131100298;
  
  public static final int mtrl_chip_ripple_color = 2131100299;
  
  public static final int mtrl_chip_surface_color = 2131100300;
  
  public static final int mtrl_chip_text_color = 2131100301;
  
  public static final int mtrl_choice_chip_background_color = 2131100302;
  
  public static final int mtrl_choice_chip_ripple_color = 2131100303;
  
  public static final int mtrl_choice_chip_text_color = 2131100304;
  
  public static final int mtrl_error = 2131100305;
  
  public static final int mtrl_fab_bg_color_selector = 2131100306;
  
  public static final int mtrl_fab_icon_text_color_selector = 2131100307;
  
  public static final int mtrl_fab_ripple_color = 2131100308;
  
  public static final int mtrl_filled_background_color = 2131100309;
  
  public static final int mtrl_filled_icon_tint = 2131100310;
  
  public static final int mtrl_filled_stroke_color = 2131100311;
  
  public static final int mtrl_indicator_text_color = 2131100312;
  
  public static final int mtrl_navigation_item_background_color = 2131100313;
  
  public static final int mtrl_navigation_item_icon_tint = 2131100314;
  
  public static final int mtrl_navigation_item_text_color = 2131100315;
  
  public static final int mtrl_on_primary_text_btn_text_color_selector = 2131100316;
  
  public static final int mtrl_outlined_icon_tint = 2131100317;
  
  public static final int mtrl_outlined_stroke_color = 2131100318;
  
  public static final int mtrl_popupmenu_overlay_color = 2131100319;
  
  public static final int mtrl_scrim_color = 2131100320;
  
  public static final int mtrl_tabs_colored_ripple_color = 2131100321;
  
  public static final int mtrl_tabs_icon_color_selector = 2131100322;
  
  public static final int mtrl_tabs_icon_color_selector_colored = 2131100323;
  
  public static final int mtrl_tabs_legacy_text_color_selector = 2131100324;
  
  public static final int mtrl_tabs_ripple_color = 2131100325;
  
  public static final int mtrl_text_btn_text_color_selector = 2131100326;
  
  public static final int mtrl_textinput_default_box_stroke_color = 2131100327;
  
  public static final int mtrl_textinput_disabled_color = 2131100328;
  
  public static final int mtrl_textinput_filled_box_default_background_color = 2131100329;
  
  public static final int mtrl_textinput_focused_box_stroke_color = 2131100330;
  
  public static final int mtrl_textinput_hovered_box_stroke_color = 2131100331;
  
  public static final int music_bars = 2131100332;
  
  public static final int music_light_theme_blue = 2131100333;
  
  public static final int music_title_backgr = 2131100334;
  
  public static final int music_yellow = 2131100335;
  
  public static final int native_ad_background_dark = 2131100336;
  
  public static final int native_ad_background_light = 2131100337;
  
  public static final int native_ad_cta_subtitle_dark = 2131100338;
  
  public static final int native_ad_cta_subtitle_light = 2131100339;
  
  public static final int native_ad_delete_body_color_light = 2131100340;
  
  public static final int native_ad_delete_button_text_color_dark = 2131100341;
  
  public static final int native_ad_delete_call_to_action_color_light = 2131100342;
  
  public static final int native_ad_delete_price_color_light = 2131100343;
  
  public static final int native_ad_delete_separator_color_dark = 2131100344;
  
  public static final int native_ad_delete_separator_color_light = 2131100345;
  
  public static final int native_ad_delete_title_color_light = 2131100346;
  
  public static final int native_ad_dialog_type_body_text_color = 2131100347;
  
  public static final int native_ad_dialog_type_headline_text_color = 2131100348;
  
  public static final int native_ad_dialog_type_placeholder_color = 2131100349;
  
  public static final int native_ad_dialog_type_rating_text_color = 2131100350;
  
  public static final int native_ad_placeholder_color = 2131100351;
  
  public static final int native_ad_round_stroke = 2131100352;
  
  public static final int native_ad_subtitle_color_dark = 2131100353;
  
  public static final int native_ad_subtitle_color_light = 2131100354;
  
  public static final int native_ad_title_color_dark = 2131100355;
  
  public static final int native_ad_title_color_light = 2131100356;
  
  public static final int navigation_drawer_go_premium_button_dark_theme_color = 2131100357;
  
  public static final int notification_action_color_filter = 2131100358;
  
  public static final int notification_ad_button_background = 2131100359;
  
  public static final int notification_icon_bg_color = 2131100360;
  
  public static final int notification_material_background_media_default_color = 2131100361;
  
  /**
   * The field above holds 2131100361, so the five numbers 2131100362 through 2131100366 are
   * skipped.
   */
  public static final int onboarding_trial_buy_button = 2131100367;
  
  public static final int os_preference_category_color = 2131100368;
  
  public static final int our_apps_button_color = 2131100369;
  
  public static final int personal_promo_popup_button_background = 2131100370;
  
  public static final int personal_promo_popup_discount_label_background = 2131100371;
  
  public static final int popup_background = 2131100372;
  
  public static final int popup_list_divider = 2131100373;
  
  public static final int preference_fallback_accent_color = 2131100374;
  
  /**
   * The field above holds 2131100374, so no field holds 2131100375.
   */
  public static final int primary_dark_material_dark = 2131100376;
  
  public static final int primary_dark_material_light = 2131100377;
  
  public static final int primary_material_dark = 2131100378;
  
  public static final int primary_material_light = 2131100379;
  
  public static final int primary_text_default_material_dark = 2131100380;
  
  public static final int primary_text_default_material_light = 2131100381;
  
  public static final int primary_text_disabled_material_dark = 2131100382;
  
  public static final int primary_text_disabled_material_light = 2131100383;
  
  public static final int progress_bar_color = 2131100384;
  
  /**
   * The field above holds 2131100384, so no field holds 2131100385.
   */
  public static final int radiobutton_themeable_attribute_color = 2131100386;
  
  public static final int rate_dialog_blue_color = 2131100387;
  
  public static final int rate_dialog_blue_color_focus = 2131100388;
  
  public static final int rate_dialog_button_background_pressed = 2131100389;
  
  public static final int rate_dialog_white_color = 2131100390;
  
  public static final int red_error = 2131100391;
  
  /**
   * The field above holds 2131100391, so 2131100392 through 2131100394 are skipped. The next field
   * then skips 2131100397 and 2131100398.
   */
  public static final int ripple_material_dark = 2131100395;
  
  public static final int ripple_material_light = 2131100396;
  
  public static final int secondary_text_default_material_dark = 2131100399;
  
  public static final int secondary_text_default_material_light = 2131100400;
  
  public static final int secondary_text_disabled_material_dark = 2131100401;
  
  public static final int secondary_text_disabled_material_light = 2131100402;
  
  public static final int selection_background_color = 2131100403;
  
  public static final int selection_color = 2131100404;
  
  public static final int showcase_background = 2131100405;
  
  /**
   * The field above holds 2131100405, so no field holds 2131100406.
   */
  public static final int signin_bottom_background_dark = 2131100407;
  
  public static final int signin_bottom_background_light = 2131100408;
  
  public static final int signin_header_background_dark = 2131100409;
  
  public static final int signin_header_background_light = 2131100410;
  
  public static final int signin_header_close_dark = 2131100411;
  
  public static final int signin_header_close_light = 2131100412;
  
  public static final int skeleton_gray = 2131100413;
  
  public static final int skeleton_gray_dark_theme = 2131100414;
  
  public static final int status_bar_color_dark_theme = 2131100415;
  
  public static final int status_bar_color_light_theme = 2131100416;
  
  public static final int storage_analyzer_uses_left_background = 2131100417;
  
  /**
   * The field above holds 2131100417, so no field holds 2131100418.
   */
  public static final int support_dialog_error_color = 2131100419;
  
  public static final int support_dialog_gray_text_color = 2131100420;
  
  public static final int switch_thumb_disabled_material_dark = 2131100421;
  
  public static final int switch_thumb_disabled_material_light = 2131100422;
  
  public static final int switch_thumb_material_dark = 2131100423;
  
  public static final int switch_thumb_material_light = 2131100424;
  
  public static final int switch_thumb_normal_material_dark = 2131100425;
  
  public static final int switch_thumb_normal_material_light = 2131100426;
  
  public static final int tablet_title_text_color = 2131100427;
  
  public static final int tabsColor = 2131100428;
  
  public static final int test_mtrl_calendar_day = 2131100429;
  
  public static final int test_mtrl_calendar_day_selected = 2131100430;
  
  public static final int text_color_primary_dark = 2131100431;
  
  public static final int text_color_secondary_dark = 2131100432;
  
  public static final int text_color_selector_dark = 2131100433;
  
  public static final int thickest_elevation_shadow = 2131100434;
  
  /**
   * The field above holds 2131100434, so no field holds 2131100435.
   */
  public static final int title_text_color = 2131100436;
  
  public static final int toolbarColor = 2131100437;
  
  public static final int toolbar_button_text_color = 2131100438;
  
  public static final int toolbar_button_text_color_disabled = 2131100439;
  
  public static final int tooltip_background_dark = 2131100440;
  
  public static final int tooltip_background_light = 2131100441;
  
  public static final int transparent = 2131100442;
  
  public static final int transperant_sync_entry_shadow = 2131100443;
  
  /**
   * The field above holds 2131100443, so no field holds 2131100444.
   */
  public static final int welcome_premium_separator = 2131100445;
  
  /**
   * A second blank final, also set only in the static block. Its value there, 2131100447, falls
   * between 2131100445 above and 2131100450 below, which keeps the rising order. Reading this
   * field from another class triggers initialization of ColorRes2, while reading a
   * literal-initialized field does not.
   */
  public static final int white;
  
  /**
   * The last and highest value. It leaves 16383197 of headroom below Integer.MAX_VALUE
   * (2147483647), so adding offsets up to that size to any value here stays within int range.
   */
  public static final int white_75_percents = 2131100450;
  
  // Assigned at class initialization so these two are not inlined as compile-time constants
  static {
    // Runs once, when the class is initialized. The runtime finishes initialization before code in
    // another class can read this field, so such code never sees the default zero.
    go_premium_navigation_bar = 2131100145;
    // Because it is set here and not at its declaration, this field cannot be used as a switch
    // case label, since case labels need constant expressions. In return, classes that read it
    // pick up a changed value without being compiled again.
    white = 2131100447;
  }
}
