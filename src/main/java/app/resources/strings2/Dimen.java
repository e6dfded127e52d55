/*
 * Holds a fixed table of named int constants and nothing else: there are no methods, so the class
 * only supplies numbers for other code to read by name. Most fields get their value in their own
 * declaration, which makes them compile-time constants that Java copies into every class that uses
 * them. Twenty-one fields are left blank and filled once by the static block at the end, so reads
 * of those go through this class at run time and first trigger its initialization. All 540 values
 * are distinct, lie between 2131165184 and 2131166150, and the block-assigned ones fill gaps in
 * the declared run.
 */
package app.resources.strings2;

/**
 * Marked final so no subclass can be declared. With only static fields, callers read each value as
 * Dimen.name, for example Dimen.mtrl_btn_z, and never need an instance. Every field is final, so
 * once class initialization has finished the whole table is fixed for the life of the process and
 * can be read from any thread without locking.
 */
public final class Dimen {

    /**
     * Lowest value in the table, 2131165184. From here the declared values go up by exactly one
     * per field through action_bar_size at 2131165266, a run of 83 consecutive numbers. Because
     * the field is initialized with a literal, Java treats it as a constant variable: a class that
     * reads it is compiled with its own copy of 2131165184, so changing the number here has no
     * effect on that class until it is compiled again.
     */
    public static final int abc_action_bar_content_inset_material = 2131165184;

    public static final int abc_action_bar_content_inset_with_nav = 2131165185;

    public static final int abc_action_bar_default_height_material = 2131165186;

    public static final int abc_action_bar_default_padding_end_material = 2131165187;

    public static final int abc_action_bar_default_padding_start_material = 2131165188;

    public static final int abc_action_bar_elevation_material = 2131165189;

    public static final int abc_action_bar_height_material_large = 2131165190;

    public static final int abc_action_bar_icon_vertical_padding_material = 2131165191;

    public static final int abc_action_bar_overflow_padding_end_material = 2131165192;

    public static final int abc_action_bar_overflow_padding_start_material = 2131165193;

    public static final int abc_action_bar_stacked_max_height = 2131165194;

    /**
     * Constant variables like this one may appear as case labels in a switch and as annotation
     * element values, since the compiler knows their value. The blank finals near the end of the
     * class cannot be used in either place, which matters if a field is moved from one form to the
     * other.
     */
    public static final int abc_action_bar_stacked_tab_max_width = 2131165195;

    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165196;

    public static final int abc_action_bar_subtitle_top_margin_material = 2131165197;

    public static final int abc_action_button_min_height_material = 2131165198;

    public static final int abc_action_button_min_width_material = 2131165199;

    public static final int abc_action_button_min_width_overflow_material = 2131165200;

    public static final int abc_alert_dialog_button_bar_height = 2131165201;

    public static final int abc_alert_dialog_button_dimen = 2131165202;

    public static final int abc_button_inset_horizontal_material = 2131165203;

    public static final int abc_button_inset_vertical_material = 2131165204;

    public static final int abc_button_padding_horizontal_material = 2131165205;

    public static final int abc_button_padding_vertical_material = 2131165206;

    public static final int abc_cascading_menus_min_smallest_width = 2131165207;

    public static final int abc_config_prefDialogWidth = 2131165208;

    public static final int abc_control_corner_material = 2131165209;

    public static final int abc_control_inset_material = 2131165210;

    public static final int abc_control_padding_material = 2131165211;

    public static final int abc_dialog_corner_radius_material = 2131165212;

    public static final int abc_dialog_fixed_height_major = 2131165213;

    public static final int abc_dialog_fixed_height_minor = 2131165214;

    public static final int abc_dialog_fixed_width_major = 2131165215;

    public static final int abc_dialog_fixed_width_minor = 2131165216;

    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165217;

    public static final int abc_dialog_list_padding_top_no_title = 2131165218;

    public static final int abc_dialog_min_width_major = 2131165219;

    public static final int abc_dialog_min_width_minor = 2131165220;

    public static final int abc_dialog_padding_material = 2131165221;

    public static final int abc_dialog_padding_top_material = 2131165222;

    public static final int abc_dialog_title_divider_material = 2131165223;

    /**
     * Despite the word alpha in the name, the field holds only the whole number 2131165224 like
     * every other field here; nothing in this class turns any of these values into a fraction, a
     * size or any other unit, and the class offers no lookup from a number back to a name.
     */
    public static final int abc_disabled_alpha_material_dark = 2131165224;

    public static final int abc_disabled_alpha_material_light = 2131165225;

    public static final int abc_dropdownitem_icon_width = 2131165226;

    public static final int abc_dropdownitem_text_padding_left = 2131165227;

    public static final int abc_dropdownitem_text_padding_right = 2131165228;

    public static final int abc_edit_text_inset_bottom_material = 2131165229;

    public static final int abc_edit_text_inset_horizontal_material = 2131165230;

    public static final int abc_edit_text_inset_top_material = 2131165231;

    public static final int abc_floating_window_z = 2131165232;

    public static final int abc_list_item_height_large_material = 2131165233;

    public static final int abc_list_item_height_material = 2131165234;

    public static final int abc_list_item_height_small_material = 2131165235;

    public static final int abc_list_item_padding_horizontal_material = 2131165236;

    public static final int abc_panel_menu_list_width = 2131165237;

    public static final int abc_progress_bar_height_material = 2131165238;

    public static final int abc_search_view_preferred_height = 2131165239;

    public static final int abc_search_view_preferred_width = 2131165240;

    public static final int abc_seekbar_track_background_height_material = 2131165241;

    public static final int abc_seekbar_track_progress_height_material = 2131165242;

    public static final int abc_select_dialog_padding_start_material = 2131165243;

    public static final int abc_switch_padding = 2131165244;

    /**
     * The eighteen fields from here through abc_text_size_title_material_toolbar take 2131165245
     * to 2131165262 in turn. No unused number lies between two of them, so a new field placed
     * among them could not both stay unique and keep the rising order without shifting the values
     * of others.
     */
    public static final int abc_text_size_body_1_material = 2131165245;

    public static final int abc_text_size_body_2_material = 2131165246;

    public static final int abc_text_size_button_material = 2131165247;

    public static final int abc_text_size_caption_material = 2131165248;

    public static final int abc_text_size_display_1_material = 2131165249;

    public static final int abc_text_size_display_2_material = 2131165250;

    public static final int abc_text_size_display_3_material = 2131165251;

    public static final int abc_text_size_display_4_material = 2131165252;

    public static final int abc_text_size_headline_material = 2131165253;

    public static final int abc_text_size_large_material = 2131165254;

    public static final int abc_text_size_medium_material = 2131165255;

    public static final int abc_text_size_menu_header_material = 2131165256;

    public static final int abc_text_size_menu_material = 2131165257;

    public static final int abc_text_size_small_material = 2131165258;

    public static final int abc_text_size_subhead_material = 2131165259;

    public static final int abc_text_size_subtitle_material_toolbar = 2131165260;

    public static final int abc_text_size_title_material = 2131165261;

    public static final int abc_text_size_title_material_toolbar = 2131165262;

    /**
     * The three about_ fields take 2131165263, 2131165264 and 2131165265, and action_bar_size then
     * closes the consecutive run at 2131165266.
     */
    public static final int about_large_text_size = 2131165263;

    public static final int about_normal_text_size = 2131165264;

    public static final int about_small_text_size = 2131165265;

    public static final int action_bar_size = 2131165266;

    /**
     * First gap in the table: 2131165267 to 2131165269 belong to no field, so this value jumps
     * from 2131165266 to 2131165270, and the next declared value, 2131165282, skips eleven more.
     * Gaps like these mean the values cannot serve as indexes into an array of 540 entries: the
     * table spans 967 possible numbers, from 2131165184 to 2131166150.
     */
    public static final int additionalPadingNativeAdEnd = 2131165270;

    public static final int appbar_elevation_default = 2131165282;

    public static final int appbar_elevation_default_negative = 2131165283;

    public static final int appcompat_dialog_background_inset = 2131165284;

    /**
     * The badge fields are split between two places yet form one unbroken block: badge_padding
     * gets 2131165297 in the static block, this field 2131165298, badge_padding_our_apps
     * 2131165299 and badge_text_size 2131165300 in the static block,
     * badge_text_size_bottom_navigation 2131165301 here and badge_text_size_our_apps 2131165302 in
     * the static block again. A number chosen for a new field has to be checked against both
     * places.
     */
    public static final int badge_padding_bottom_navigation = 2131165298;

    public static final int badge_text_size_bottom_navigation = 2131165301;

    /**
     * Follows a gap of 35 unused numbers, 2131165303 to 2131165337, after the last badge value;
     * bottom_popup_title_height then takes the next number, 2131165339.
     */
    public static final int bottom_peek_height = 2131165338;

    public static final int bottom_popup_title_height = 2131165339;

    public static final int browser_actions_context_menu_max_width = 2131165345;

    public static final int browser_actions_context_menu_min_padding = 2131165346;

    /**
     * The three cardview_ fields hold 2131165348, 2131165349 and 2131165350, after
     * browser_actions_ at 2131165345 and 2131165346 with 2131165347 left unused between them.
     */
    public static final int cardview_compat_inset_shadow = 2131165348;

    public static final int cardview_default_elevation = 2131165349;

    public static final int cardview_default_radius = 2131165350;

    /**
     * The next sixteen fields, through the one ending in preset_size_small, hold 2131165390 to
     * 2131165405 with no holes, after 39 unused numbers from 2131165351 to 2131165389. The compat_
     * fields that follow continue straight on from 2131165406 to 2131165413.
     */
    public static final int com_facebook_auth_dialog_corner_radius = 2131165390;

    public static final int com_facebook_auth_dialog_corner_radius_oversized = 2131165391;

    public static final int com_facebook_button_corner_radius = 2131165392;

    public static final int com_facebook_button_login_corner_radius = 2131165393;

    public static final int com_facebook_likeboxcountview_border_radius = 2131165394;

    public static final int com_facebook_likeboxcountview_border_width = 2131165395;

    public static final int com_facebook_likeboxcountview_caret_height = 2131165396;

    public static final int com_facebook_likeboxcountview_caret_width = 2131165397;

    public static final int com_facebook_likeboxcountview_text_padding = 2131165398;

    public static final int com_facebook_likeboxcountview_text_size = 2131165399;

    public static final int com_facebook_likeview_edge_padding = 2131165400;

    public static final int com_facebook_likeview_internal_padding = 2131165401;

    public static final int com_facebook_likeview_text_size = 2131165402;

    public static final int com_facebook_profilepictureview_preset_size_large = 2131165403;

    public static final int com_facebook_profilepictureview_preset_size_normal = 2131165404;

    public static final int com_facebook_profilepictureview_preset_size_small = 2131165405;

    public static final int compat_alert_dialog_button_side_padding = 2131165406;

    public static final int compat_button_inset_horizontal_material = 2131165407;

    public static final int compat_button_inset_vertical_material = 2131165408;

    public static final int compat_button_padding_horizontal_material = 2131165409;

    public static final int compat_button_padding_vertical_material = 2131165410;

    public static final int compat_control_corner_material = 2131165411;

    public static final int compat_notification_large_icon_max_height = 2131165412;

    public static final int compat_notification_large_icon_max_width = 2131165413;

    /**
     * Sits at 2131165460 after a 46-number gap, and the design_ fields that start right after it
     * continue without a break to 2131165506. Counting dictionary_drawable_padding at 2131165507,
     * that makes 48 consecutive values from here.
     */
    public static final int default_dimension = 2131165460;

    /**
     * First of 46 design_ fields, 2131165461 through design_textinput_caption_translate_y at
     * 2131165506, each one more than the field before it.
     */
    public static final int design_appbar_elevation = 2131165461;

    public static final int design_bottom_navigation_active_item_max_width = 2131165462;

    public static final int design_bottom_navigation_active_item_min_width = 2131165463;

    public static final int design_bottom_navigation_active_text_size = 2131165464;

    public static final int design_bottom_navigation_elevation = 2131165465;

    public static final int design_bottom_navigation_height = 2131165466;

    public static final int design_bottom_navigation_icon_size = 2131165467;

    public static final int design_bottom_navigation_item_max_width = 2131165468;

    public static final int design_bottom_navigation_item_min_width = 2131165469;

    public static final int design_bottom_navigation_margin = 2131165470;

    public static final int design_bottom_navigation_shadow_height = 2131165471;

    public static final int design_bottom_navigation_text_size = 2131165472;

    public static final int design_bottom_sheet_elevation = 2131165473;

    public static final int design_bottom_sheet_modal_elevation = 2131165474;

    public static final int design_bottom_sheet_peek_height_min = 2131165475;

    public static final int design_fab_border_width = 2131165476;

    public static final int design_fab_elevation = 2131165477;

    public static final int design_fab_image_size = 2131165478;

    public static final int design_fab_size_mini = 2131165479;

    public static final int design_fab_size_normal = 2131165480;

    public static final int design_fab_translation_z_hovered_focused = 2131165481;

    public static final int design_fab_translation_z_pressed = 2131165482;

    public static final int design_navigation_elevation = 2131165483;

    public static final int design_navigation_icon_padding = 2131165484;

    public static final int design_navigation_icon_size = 2131165485;

    public static final int design_navigation_item_horizontal_padding = 2131165486;

    public static final int design_navigation_item_icon_padding = 2131165487;

    public static final int design_navigation_max_width = 2131165488;

    public static final int design_navigation_padding_bottom = 2131165489;

    public static final int design_navigation_separator_vertical_padding = 2131165490;

    public static final int design_snackbar_action_inline_max_width = 2131165491;

    public static final int design_snackbar_action_text_color_alpha = 2131165492;

    public static final int design_snackbar_background_corner_radius = 2131165493;

    public static final int design_snackbar_elevation = 2131165494;

    public static final int design_snackbar_extra_spacing_horizontal = 2131165495;

    public static final int design_snackbar_max_width = 2131165496;

    public static final int design_snackbar_min_width = 2131165497;

    public static final int design_snackbar_padding_horizontal = 2131165498;

    public static final int design_snackbar_padding_vertical = 2131165499;

    public static final int design_snackbar_padding_vertical_2lines = 2131165500;

    public static final int design_snackbar_text_size = 2131165501;

    public static final int design_tab_max_width = 2131165502;

    public static final int design_tab_scrollable_min_width = 2131165503;

    public static final int design_tab_text_size = 2131165504;

    public static final int design_tab_text_size_2line = 2131165505;

    public static final int design_textinput_caption_translate_y = 2131165506;

    public static final int dictionary_drawable_padding = 2131165507;

    /**
     * After dictionary_drawable_padding at 2131165507 the number 2131165508 is skipped, so the two
     * disabled_alpha_ fields take 2131165509 and 2131165510, and drawable_size_24dp then skips two
     * more to land on 2131165513.
     */
    public static final int disabled_alpha_material_dark = 2131165509;

    public static final int disabled_alpha_material_light = 2131165510;

    public static final int drawable_size_24dp = 2131165513;

    public static final int error_popup_max_width = 2131165514;

    public static final int error_popup_min_width = 2131165515;

    /**
     * From here the numbers thin out: 2131165521 here, 2131165523 for fab_bottom_popup_width,
     * 2131165530 for fab_menu_elevation_high, then the three fastscroll_ fields at 2131165547 to
     * 2131165549, before a jump to 2131165598 that leaves 48 numbers unused.
     */
    public static final int eula_screen_start_button_width = 2131165521;

    public static final int fab_bottom_popup_width = 2131165523;

    public static final int fab_menu_elevation_high = 2131165530;

    public static final int fastscroll_default_thickness = 2131165547;

    public static final int fastscroll_margin = 2131165548;

    public static final int fastscroll_minimum_range = 2131165549;

    /**
     * Holds 2131165598, and the static block gives fc_home_tile_category_icon_width_height the
     * very next number, 2131165599; the declared file_browser_list_item_height then resumes at
     * 2131165605.
     */
    public static final int fc_gopro_paddingleft_checkbox = 2131165598;

    public static final int file_browser_list_item_height = 2131165605;

    public static final int file_browser_toolbar_text_size = 2131165614;

    public static final int file_list_padding = 2131165615;

    public static final int font_dialog_size_spinner_numbers_width = 2131165623;

    /**
     * The go_premium_ fields hold 2131165644 and 2131165645, skip 2131165646 to 2131165649, then
     * take twelve consecutive numbers, 2131165650 through 2131165661 for the last placeholder
     * field.
     */
    public static final int go_premium_image_height = 2131165644;

    public static final int go_premium_image_width = 2131165645;

    public static final int go_premium_trial_button_text_size = 2131165650;

    public static final int go_premium_trial_subtitle_text_size = 2131165651;

    public static final int go_premium_trial_text_size = 2131165652;

    public static final int go_premium_trial_title_text_size = 2131165653;

    public static final int go_premium_web_layout_placeholder_button_margin_bottom = 2131165654;

    public static final int go_premium_web_layout_placeholder_circle_diameter = 2131165655;

    public static final int go_premium_web_layout_placeholder_list_header_height = 2131165656;

    public static final int go_premium_web_layout_placeholder_list_item_bullet_width = 2131165657;

    public static final int go_premium_web_layout_placeholder_list_text_height = 2131165658;

    public static final int go_premium_web_layout_placeholder_middle_button_height = 2131165659;

    public static final int go_premium_web_layout_placeholder_middle_button_width = 2131165660;

    public static final int go_premium_web_layout_placeholder_top_button_height = 2131165661;

    public static final int gotit_image_size = 2131165662;

    public static final int highlight_alpha_material_colored = 2131165664;

    public static final int highlight_alpha_material_dark = 2131165665;

    public static final int highlight_alpha_material_light = 2131165666;

    /**
     * The hint fields follow name order across both places: hint_alpha_ at 2131165667 and
     * 2131165668 here, hint_bubble_ at 2131165669 and 2131165670 in the static block, then
     * hint_pressed_alpha_ at 2131165671 and 2131165672 here.
     */
    public static final int hint_alpha_material_dark = 2131165667;

    public static final int hint_alpha_material_light = 2131165668;

    public static final int hint_pressed_alpha_material_dark = 2131165671;

    public static final int hint_pressed_alpha_material_light = 2131165672;

    /**
     * The three item_touch_helper_ fields at 2131165685 to 2131165687 run straight into the four
     * kddi_ fields at 2131165688 to 2131165691; launcher_icon_size takes 2131165694 in the static
     * block, and the material_ fields resume at 2131165697.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165685;

    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165686;

    public static final int item_touch_helper_swipe_escape_velocity = 2131165687;

    public static final int kddi_webview_button_height = 2131165688;

    public static final int kddi_webview_button_padding = 2131165689;

    public static final int kddi_webview_title_size = 2131165690;

    public static final int kddi_webview_top_layout_height = 2131165691;

    public static final int material_emphasis_disabled = 2131165697;

    public static final int material_emphasis_high_type = 2131165698;

    public static final int material_emphasis_medium = 2131165699;

    public static final int material_list_view_left_right_padding = 2131165700;

    public static final int material_single_line_list_item_height = 2131165701;

    public static final int material_spinner_item_padding_bottom = 2131165702;

    public static final int material_spinner_item_padding_top_left_right = 2131165703;

    public static final int material_text_view_test_line_height = 2131165704;

    public static final int material_text_view_test_line_height_override = 2131165705;

    public static final int message_list_padding = 2131165706;

    /**
     * The mstrt_ values are scattered: 2131165716, 2131165717, 2131165726, 2131165747 and
     * 2131165750 here, then mstrt_tabs_height_portrait at 2131165765 in the static block, directly
     * before mstrt_tabs_left_padding at 2131165766 and mstrt_tabs_text_size at 2131165768.
     */
    public static final int mstrt_file_title_text_size = 2131165716;

    public static final int mstrt_file_title_text_size_chromebook = 2131165717;

    public static final int mstrt_item_separator_width = 2131165726;

    public static final int mstrt_progressbar_height = 2131165747;

    public static final int mstrt_shade_height_line = 2131165750;

    public static final int mstrt_tabs_left_padding = 2131165766;

    public static final int mstrt_tabs_text_size = 2131165768;

    /**
     * Starts the longest unbroken run in the table: 164 mtrl_ fields from 2131165775 to
     * 2131165938, each one more than the last. It is bounded by six unused numbers before it,
     * 2131165769 to 2131165774, and five after it, 2131165939 to 2131165943.
     */
    public static final int mtrl_alert_dialog_background_inset_bottom = 2131165775;

    public static final int mtrl_alert_dialog_background_inset_end = 2131165776;

    public static final int mtrl_alert_dialog_background_inset_start = 2131165777;

    public static final int mtrl_alert_dialog_background_inset_top = 2131165778;

    public static final int mtrl_alert_dialog_picker_background_inset = 2131165779;

    public static final int mtrl_badge_horizontal_edge_offset = 2131165780;

    public static final int mtrl_badge_long_text_horizontal_padding = 2131165781;

    public static final int mtrl_badge_radius = 2131165782;

    public static final int mtrl_badge_text_horizontal_edge_offset = 2131165783;

    public static final int mtrl_badge_text_size = 2131165784;

    public static final int mtrl_badge_with_text_radius = 2131165785;

    public static final int mtrl_body_font_size_dp = 2131165786;

    public static final int mtrl_bottomappbar_fabOffsetEndMode = 2131165787;

    public static final int mtrl_bottomappbar_fab_bottom_margin = 2131165788;

    public static final int mtrl_bottomappbar_fab_cradle_margin = 2131165789;

    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131165790;

    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131165791;

    public static final int mtrl_bottomappbar_height = 2131165792;

    public static final int mtrl_btn_corner_radius = 2131165793;

    public static final int mtrl_btn_dialog_btn_min_width = 2131165794;

    public static final int mtrl_btn_disabled_elevation = 2131165795;

    public static final int mtrl_btn_disabled_z = 2131165796;

    public static final int mtrl_btn_elevation = 2131165797;

    public static final int mtrl_btn_focused_z = 2131165798;

    public static final int mtrl_btn_hovered_z = 2131165799;

    public static final int mtrl_btn_icon_btn_padding_left = 2131165800;

    public static final int mtrl_btn_icon_padding = 2131165801;

    public static final int mtrl_btn_inset = 2131165802;

    public static final int mtrl_btn_letter_spacing = 2131165803;

    public static final int mtrl_btn_padding_bottom = 2131165804;

    public static final int mtrl_btn_padding_left = 2131165805;

    public static final int mtrl_btn_padding_right = 2131165806;

    public static final int mtrl_btn_padding_top = 2131165807;

    public static final int mtrl_btn_pressed_z = 2131165808;

    public static final int mtrl_btn_stroke_size = 2131165809;

    public static final int mtrl_btn_text_btn_icon_padding = 2131165810;

    public static final int mtrl_btn_text_btn_padding_left = 2131165811;

    public static final int mtrl_btn_text_btn_padding_right = 2131165812;

    public static final int mtrl_btn_text_size = 2131165813;

    public static final int mtrl_btn_z = 2131165814;

    public static final int mtrl_calendar_action_height = 2131165815;

    public static final int mtrl_calendar_action_padding = 2131165816;

    public static final int mtrl_calendar_bottom_padding = 2131165817;

    public static final int mtrl_calendar_content_padding = 2131165818;

    public static final int mtrl_calendar_day_corner = 2131165819;

    public static final int mtrl_calendar_day_height = 2131165820;

    public static final int mtrl_calendar_day_horizontal_padding = 2131165821;

    public static final int mtrl_calendar_day_today_stroke = 2131165822;

    public static final int mtrl_calendar_day_vertical_padding = 2131165823;

    public static final int mtrl_calendar_day_width = 2131165824;

    public static final int mtrl_calendar_days_of_week_height = 2131165825;

    public static final int mtrl_calendar_dialog_background_inset = 2131165826;

    public static final int mtrl_calendar_header_content_padding = 2131165827;

    public static final int mtrl_calendar_header_content_padding_fullscreen = 2131165828;

    public static final int mtrl_calendar_header_divider_thickness = 2131165829;

    public static final int mtrl_calendar_header_height = 2131165830;

    public static final int mtrl_calendar_header_height_fullscreen = 2131165831;

    public static final int mtrl_calendar_header_selection_line_height = 2131165832;

    public static final int mtrl_calendar_header_text_padding = 2131165833;

    public static final int mtrl_calendar_header_toggle_margin_bottom = 2131165834;

    public static final int mtrl_calendar_header_toggle_margin_top = 2131165835;

    public static final int mtrl_calendar_landscape_header_width = 2131165836;

    public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis = 2131165837;

    public static final int mtrl_calendar_month_horizontal_padding = 2131165838;

    public static final int mtrl_calendar_month_vertical_padding = 2131165839;

    public static final int mtrl_calendar_navigation_bottom_padding = 2131165840;

    public static final int mtrl_calendar_navigation_height = 2131165841;

    public static final int mtrl_calendar_navigation_top_padding = 2131165842;

    public static final int mtrl_calendar_pre_l_text_clip_padding = 2131165843;

    public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 2131165844;

    public static final int mtrl_calendar_selection_text_baseline_to_bottom = 2131165845;

    public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 2131165846;

    public static final int mtrl_calendar_selection_text_baseline_to_top = 2131165847;

    public static final int mtrl_calendar_text_input_padding_top = 2131165848;

    public static final int mtrl_calendar_title_baseline_to_top = 2131165849;

    public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 2131165850;

    public static final int mtrl_calendar_year_corner = 2131165851;

    public static final int mtrl_calendar_year_height = 2131165852;

    public static final int mtrl_calendar_year_horizontal_padding = 2131165853;

    public static final int mtrl_calendar_year_vertical_padding = 2131165854;

    public static final int mtrl_calendar_year_width = 2131165855;

    public static final int mtrl_card_checked_icon_margin = 2131165856;

    public static final int mtrl_card_checked_icon_size = 2131165857;

    public static final int mtrl_card_corner_radius = 2131165858;

    public static final int mtrl_card_dragged_z = 2131165859;

    public static final int mtrl_card_elevation = 2131165860;

    public static final int mtrl_card_spacing = 2131165861;

    public static final int mtrl_chip_pressed_translation_z = 2131165862;

    public static final int mtrl_chip_text_size = 2131165863;

    public static final int mtrl_edittext_rectangle_top_offset = 2131165864;

    public static final int mtrl_exposed_dropdown_menu_popup_elevation = 2131165865;

    public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 2131165866;

    public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding = 2131165867;

    public static final int mtrl_extended_fab_bottom_padding = 2131165868;

    public static final int mtrl_extended_fab_corner_radius = 2131165869;

    public static final int mtrl_extended_fab_disabled_elevation = 2131165870;

    public static final int mtrl_extended_fab_disabled_translation_z = 2131165871;

    public static final int mtrl_extended_fab_elevation = 2131165872;

    public static final int mtrl_extended_fab_end_padding = 2131165873;

    public static final int mtrl_extended_fab_end_padding_icon = 2131165874;

    public static final int mtrl_extended_fab_icon_size = 2131165875;

    public static final int mtrl_extended_fab_icon_text_spacing = 2131165876;

    public static final int mtrl_extended_fab_min_height = 2131165877;

    public static final int mtrl_extended_fab_min_width = 2131165878;

    public static final int mtrl_extended_fab_start_padding = 2131165879;

    public static final int mtrl_extended_fab_start_padding_icon = 2131165880;

    public static final int mtrl_extended_fab_top_padding = 2131165881;

    public static final int mtrl_extended_fab_translation_z_base = 2131165882;

    public static final int mtrl_extended_fab_translation_z_hovered_focused = 2131165883;

    public static final int mtrl_extended_fab_translation_z_pressed = 2131165884;

    public static final int mtrl_fab_elevation = 2131165885;

    public static final int mtrl_fab_min_touch_target = 2131165886;

    public static final int mtrl_fab_translation_z_hovered_focused = 2131165887;

    public static final int mtrl_fab_translation_z_pressed = 2131165888;

    public static final int mtrl_high_ripple_default_alpha = 2131165889;

    public static final int mtrl_high_ripple_focused_alpha = 2131165890;

    public static final int mtrl_high_ripple_hovered_alpha = 2131165891;

    public static final int mtrl_high_ripple_pressed_alpha = 2131165892;

    public static final int mtrl_large_touch_target = 2131165893;

    public static final int mtrl_low_ripple_default_alpha = 2131165894;

    public static final int mtrl_low_ripple_focused_alpha = 2131165895;

    public static final int mtrl_low_ripple_hovered_alpha = 2131165896;

    public static final int mtrl_low_ripple_pressed_alpha = 2131165897;

    public static final int mtrl_min_touch_target_size = 2131165898;

    public static final int mtrl_navigation_elevation = 2131165899;

    public static final int mtrl_navigation_item_horizontal_padding = 2131165900;

    public static final int mtrl_navigation_item_icon_padding = 2131165901;

    public static final int mtrl_navigation_item_icon_size = 2131165902;

    public static final int mtrl_navigation_item_shape_horizontal_margin = 2131165903;

    public static final int mtrl_navigation_item_shape_vertical_margin = 2131165904;

    public static final int mtrl_shape_corner_size_large_component = 2131165905;

    public static final int mtrl_shape_corner_size_medium_component = 2131165906;

    public static final int mtrl_shape_corner_size_small_component = 2131165907;

    public static final int mtrl_slider_halo_radius = 2131165908;

    public static final int mtrl_slider_label_padding = 2131165909;

    public static final int mtrl_slider_label_radius = 2131165910;

    public static final int mtrl_slider_label_square_side = 2131165911;

    public static final int mtrl_slider_thumb_elevation = 2131165912;

    public static final int mtrl_slider_thumb_radius = 2131165913;

    public static final int mtrl_slider_track_height = 2131165914;

    public static final int mtrl_slider_track_side_padding = 2131165915;

    public static final int mtrl_slider_track_top = 2131165916;

    public static final int mtrl_slider_widget_height = 2131165917;

    public static final int mtrl_snackbar_action_text_color_alpha = 2131165918;

    public static final int mtrl_snackbar_background_corner_radius = 2131165919;

    public static final int mtrl_snackbar_background_overlay_color_alpha = 2131165920;

    public static final int mtrl_snackbar_margin = 2131165921;

    public static final int mtrl_switch_thumb_elevation = 2131165922;

    public static final int mtrl_textinput_box_corner_radius_medium = 2131165923;

    public static final int mtrl_textinput_box_corner_radius_small = 2131165924;

    public static final int mtrl_textinput_box_label_cutout_padding = 2131165925;

    public static final int mtrl_textinput_box_stroke_width_default = 2131165926;

    public static final int mtrl_textinput_box_stroke_width_focused = 2131165927;

    public static final int mtrl_textinput_counter_margin_start = 2131165928;

    public static final int mtrl_textinput_end_icon_margin_start = 2131165929;

    public static final int mtrl_textinput_outline_box_expanded_padding = 2131165930;

    public static final int mtrl_textinput_start_icon_margin_end = 2131165931;

    public static final int mtrl_toolbar_default_height = 2131165932;

    public static final int mtrl_tooltip_arrowSize = 2131165933;

    public static final int mtrl_tooltip_cornerSize = 2131165934;

    public static final int mtrl_tooltip_minHeight = 2131165935;

    public static final int mtrl_tooltip_minWidth = 2131165936;

    public static final int mtrl_tooltip_padding = 2131165937;

    public static final int mtrl_transition_shared_axis_slide_distance = 2131165938;

    /**
     * The native_ad_dialog_type_ fields declared here cover 2131165944 to 2131165968 except
     * 2131165955 and 2131165962, which go to native_ad_dialog_type_button_top_margin and
     * native_ad_dialog_type_height_wo_padding in the static block. Together the two places fill
     * all 25 numbers.
     */
    public static final int native_ad_dialog_type_ad_badge_height = 2131165944;

    public static final int native_ad_dialog_type_ad_badge_width = 2131165945;

    public static final int native_ad_dialog_type_app_body_text_margin_end = 2131165946;

    public static final int native_ad_dialog_type_app_body_text_margin_top = 2131165947;

    public static final int native_ad_dialog_type_app_rating_text_margin_start = 2131165948;

    public static final int native_ad_dialog_type_app_rating_text_size = 2131165949;

    public static final int native_ad_dialog_type_body_text_size = 2131165950;

    public static final int native_ad_dialog_type_bottom_padding = 2131165951;

    public static final int native_ad_dialog_type_btn_height = 2131165952;

    public static final int native_ad_dialog_type_btn_padding_sides = 2131165953;

    public static final int native_ad_dialog_type_btn_text_size = 2131165954;

    public static final int native_ad_dialog_type_content_body_text_margin_bottom = 2131165956;

    public static final int native_ad_dialog_type_content_body_text_margin_top = 2131165957;

    public static final int native_ad_dialog_type_content_btn_margin_end = 2131165958;

    public static final int native_ad_dialog_type_content_btn_margin_start = 2131165959;

    public static final int native_ad_dialog_type_headline_margin_start = 2131165960;

    public static final int native_ad_dialog_type_headline_text_size = 2131165961;

    public static final int native_ad_dialog_type_icon_margin_start = 2131165963;

    public static final int native_ad_dialog_type_icon_margin_top = 2131165964;

    public static final int native_ad_dialog_type_icon_size = 2131165965;

    public static final int native_ad_dialog_type_placeholder_body_text_margin_top = 2131165966;

    public static final int native_ad_dialog_type_placeholder_button_width = 2131165967;

    public static final int native_ad_dialog_type_placeholder_rating_width = 2131165968;

    /**
     * Holds 2131165969; native_ad_height takes 2131165970 in the static block, native_ad_icon_size
     * 2131165971 and native_ad_recent_files_height 2131165972. With the dialog fields above,
     * 2131165944 through 2131165972 form 29 consecutive values.
     */
    public static final int native_ad_failback_windows_margin = 2131165969;

    public static final int native_ad_icon_size = 2131165971;

    public static final int native_ad_recent_files_height = 2131165972;

    /**
     * The seven nav_drawer_ fields take 2131165978 to 2131165984 in order, after five unused
     * numbers from 2131165973 to 2131165977.
     */
    public static final int nav_drawer_top_header_padding_end = 2131165978;

    public static final int nav_drawer_top_header_padding_start = 2131165979;

    public static final int nav_drawer_top_header_sign_in_height = 2131165980;

    public static final int nav_drawer_top_header_view_height = 2131165981;

    public static final int nav_drawer_top_header_view_height_no_login = 2131165982;

    public static final int nav_drawer_top_header_view_height_wo_statusbar_spacing = 2131165983;

    public static final int nav_drawer_top_header_view_space = 2131165984;

    /**
     * Opens a run of 24 consecutive values: 2131165986 here, 2131165987 for normal_text_size,
     * sixteen notification_ fields from 2131165988 to 2131166003 and six offline_banner_ fields
     * from 2131166004 to 2131166009. The number 2131165985 before it is unused.
     */
    public static final int navigation_list_item_height = 2131165986;

    public static final int normal_text_size = 2131165987;

    public static final int notification_action_icon_size = 2131165988;

    public static final int notification_action_text_size = 2131165989;

    public static final int notification_big_circle_margin = 2131165990;

    public static final int notification_content_margin_start = 2131165991;

    public static final int notification_icon_size = 2131165992;

    public static final int notification_large_icon_height = 2131165993;

    public static final int notification_large_icon_width = 2131165994;

    public static final int notification_main_column_padding_top = 2131165995;

    public static final int notification_media_narrow_margin = 2131165996;

    public static final int notification_right_icon_size = 2131165997;

    public static final int notification_right_side_padding_top = 2131165998;

    public static final int notification_small_icon_background_padding = 2131165999;

    public static final int notification_small_icon_size_as_large = 2131166000;

    public static final int notification_subtext_size = 2131166001;

    public static final int notification_top_pad = 2131166002;

    public static final int notification_top_pad_large_text = 2131166003;

    public static final int offline_banner_failback_windows_bottom_margin = 2131166004;

    public static final int offline_banner_failback_windows_button_margin = 2131166005;

    public static final int offline_banner_failback_windows_button_size = 2131166006;

    public static final int offline_banner_failback_windows_margin = 2131166007;

    public static final int offline_banner_failback_windows_title_bottom_margin = 2131166008;

    public static final int offline_banner_failback_windows_top_margin = 2131166009;

    /**
     * The onboarding_trial_ fields span 2131166036 to 2131166053. The one gap in the declared
     * list, 2131166042, is filled by onboarding_trial_check_size in the static block, so the group
     * has no holes once both places are counted.
     */
    public static final int onboarding_trial_artwork_height = 2131166036;

    public static final int onboarding_trial_artwork_margin_top = 2131166037;

    public static final int onboarding_trial_artwork_width = 2131166038;

    public static final int onboarding_trial_btn_margin_top_bottom = 2131166039;

    public static final int onboarding_trial_buy_button_min_width = 2131166040;

    public static final int onboarding_trial_buy_button_size = 2131166041;

    public static final int onboarding_trial_close_button_margin_start_end = 2131166043;

    public static final int onboarding_trial_close_button_martin_top = 2131166044;

    public static final int onboarding_trial_close_button_size = 2131166045;

    public static final int onboarding_trial_eula_artwork_margin_top = 2131166046;

    public static final int onboarding_trial_points_margin_start = 2131166047;

    public static final int onboarding_trial_points_text_size = 2131166048;

    public static final int onboarding_trial_seperator_2_margin_top = 2131166049;

    public static final int onboarding_trial_seperator_margin_top = 2131166050;

    public static final int onboarding_trial_title_margin_bottom = 2131166051;

    public static final int onboarding_trial_title_margin_top = 2131166052;

    public static final int onboarding_trial_title_size = 2131166053;

    /**
     * Holds 2131166054. From padding_download_progress at 2131166058 the numbers run unbroken to
     * 2131166071: pc_file_transfer_width, eight permission_rationale_ fields,
     * placeholder_ad_button_width and placeholder_ad_space_top_bottom from the static block at
     * 2131166068 and 2131166069, and the two popup_print_ fields.
     */
    public static final int open_with_layout_width = 2131166054;

    public static final int padding_download_progress = 2131166058;

    public static final int pc_file_transfer_width = 2131166059;

    public static final int permission_rationale_dialog_buttons_height = 2131166060;

    public static final int permission_rationale_dialog_buttons_text_size = 2131166061;

    public static final int permission_rationale_dialog_content_padding_bottom = 2131166062;

    public static final int permission_rationale_dialog_content_padding_top = 2131166063;

    public static final int permission_rationale_dialog_content_space = 2131166064;

    public static final int permission_rationale_dialog_max_msg_height = 2131166065;

    public static final int permission_rationale_dialog_msg_text_size = 2131166066;

    public static final int permission_rationale_dialog_width = 2131166067;

    public static final int popup_print_menu_x_offset = 2131166070;

    public static final int popup_print_menu_y_offset = 2131166071;

    public static final int premium_dialog_title_topmargin = 2131166078;

    public static final int print_settings_list_item_height = 2131166080;

    /**
     * The eleven rate_dialog_ fields hold 2131166081 through 2131166091, and
     * recent_widget_thumbnail_max_size carries on at 2131166092.
     */
    public static final int rate_dialog_5_corners_radius = 2131166081;

    public static final int rate_dialog_button_height = 2131166082;

    public static final int rate_dialog_button_padding = 2131166083;

    public static final int rate_dialog_button_padding_left_right = 2131166084;

    public static final int rate_dialog_buttons_padding_bottom = 2131166085;

    public static final int rate_dialog_buttons_padding_top = 2131166086;

    public static final int rate_dialog_label_text_size = 2131166087;

    public static final int rate_dialog_stars_padding_top = 2131166088;

    public static final int rate_dialog_upper_frame_height = 2131166089;

    public static final int rate_dialog_upper_view_height = 2131166090;

    public static final int rate_dialog_width = 2131166091;

    public static final int recent_widget_thumbnail_max_size = 2131166092;

    public static final int remove_ads_eula_text_margin_top = 2131166094;

    public static final int send_self_input_mail_margin = 2131166095;

    /**
     * Holds 2131166097. The static block supplies the next numbers, share_icon_size at 2131166098
     * and share_item_min_height at 2131166099, then leaves 2131166100 unused and gives the
     * showcase_radius_ fields 2131166101 and 2131166102; the declared small_text_size resumes at
     * 2131166115.
     */
    public static final int separator_height = 2131166097;

    public static final int small_text_size = 2131166115;

    public static final int small_title_height = 2131166116;

    public static final int subtitle_corner_radius = 2131166117;

    public static final int subtitle_outline_width = 2131166118;

    public static final int subtitle_shadow_offset = 2131166119;

    public static final int subtitle_shadow_radius = 2131166120;

    public static final int support_dialog_error_padding_left = 2131166121;

    public static final int support_dialog_error_padding_top = 2131166122;

    public static final int support_dialog_separator_margin_top = 2131166123;

    public static final int support_dialog_text_padding_top = 2131166124;

    /**
     * Holds 2131166126 after one unused number, 2131166125, and the eight tooltip_ fields that
     * follow take 2131166127 through 2131166134.
     */
    public static final int test_mtrl_calendar_day_cornerSize = 2131166126;

    public static final int tooltip_corner_radius = 2131166127;

    public static final int tooltip_horizontal_padding = 2131166128;

    public static final int tooltip_margin = 2131166129;

    public static final int tooltip_precise_anchor_extra_offset = 2131166130;

    public static final int tooltip_precise_anchor_threshold = 2131166131;

    public static final int tooltip_vertical_padding = 2131166132;

    public static final int tooltip_y_offset_non_touch = 2131166133;

    public static final int tooltip_y_offset_touch = 2131166134;

    /**
     * Holds 2131166149 after 13 unused numbers from 2131166135. The static block gives
     * white_rectangle_round_corners 2131166148, which fits just below this value, in name order,
     * since wh sorts before wi.
     */
    public static final int windowMinWidthMajor = 2131166149;

    /**
     * Highest value in the table, 2131166150, leaving 16317497 below Integer.MAX_VALUE of
     * 2147483647. Nothing here does arithmetic on the values, so there is no run-time overflow,
     * but a literal above 2147483647 would not compile as an int.
     */
    public static final int windowMinWidthMinor = 2131166150;

    /**
     * First of 21 blank finals: declared without a value, each must be assigned exactly once in
     * the static block, or the class fails to compile. Unlike the fields above they are not
     * constant variables, so every read goes through this class at run time and a changed value
     * reaches readers without recompiling them.
     */
    public static final int badge_padding;

    public static final int badge_padding_our_apps;

    public static final int badge_text_size;

    public static final int badge_text_size_our_apps;

    public static final int fc_home_tile_category_icon_width_height;

    public static final int hint_bubble_elevation_padding;

    public static final int hint_bubble_width;

    public static final int launcher_icon_size;

    public static final int mstrt_tabs_height_portrait;

    public static final int native_ad_dialog_type_button_top_margin;

    public static final int native_ad_dialog_type_height_wo_padding;

    /**
     * Reading this field from another class first runs this class's initialization if it has not
     * yet run, and only then yields 2131165970. The same holds for each of the other blank finals.
     */
    public static final int native_ad_height;

    public static final int onboarding_trial_check_size;

    public static final int placeholder_ad_button_width;

    public static final int placeholder_ad_space_top_bottom;

    public static final int send_self_mail_sent_padding;

    public static final int share_icon_size;

    public static final int share_item_min_height;

    /**
     * Because this field is set in the static block rather than in its declaration, an expression
     * such as case Dimen.showcase_radius_action_bar does not compile in a switch; comparisons with
     * == or equals-style checks still work.
     */
    public static final int showcase_radius_action_bar;

    public static final int showcase_radius_fab;

    public static final int white_rectangle_round_corners;

    static {
        // Each statement assigns a literal and none reads another field, so the order of the 21
        // assignments does not change any result. Every number given here is distinct from the
        // declared values and from each other, and each one fills a gap between two declared
        // numbers, such as 2131165297 just below badge_padding_bottom_navigation at 2131165298.
        badge_padding = 2131165297;
        badge_padding_our_apps = 2131165299;
        badge_text_size = 2131165300;
        badge_text_size_our_apps = 2131165302;
        // 2131165599 comes right after fc_gopro_paddingleft_checkbox at 2131165598 and before the
        // five-number gap that ends at file_browser_list_item_height, 2131165605.
        fc_home_tile_category_icon_width_height = 2131165599;
        hint_bubble_elevation_padding = 2131165669;
        hint_bubble_width = 2131165670;
        launcher_icon_size = 2131165694;
        // 2131165765 sits between mstrt_shade_height_line at 2131165750 and
        // mstrt_tabs_left_padding at 2131165766, so the mstrt_tabs_ fields take 2131165765,
        // 2131165766 and 2131165768.
        mstrt_tabs_height_portrait = 2131165765;
        native_ad_dialog_type_button_top_margin = 2131165955;
        native_ad_dialog_type_height_wo_padding = 2131165962;
        native_ad_height = 2131165970;
        // 2131166042 falls between onboarding_trial_buy_button_size at 2131166041 and
        // onboarding_trial_close_button_margin_start_end at 2131166043, completing the
        // onboarding_trial_ block.
        onboarding_trial_check_size = 2131166042;
        placeholder_ad_button_width = 2131166068;
        placeholder_ad_space_top_bottom = 2131166069;
        send_self_mail_sent_padding = 2131166096;
        share_icon_size = 2131166098;
        share_item_min_height = 2131166099;
        showcase_radius_action_bar = 2131166101;
        showcase_radius_fab = 2131166102;
        // 2131166148 is the largest number assigned in this block, one below windowMinWidthMajor
        // at 2131166149 and two below the table's highest value, windowMinWidthMinor at
        // 2131166150.
        white_rectangle_round_corners = 2131166148;
    }
}
