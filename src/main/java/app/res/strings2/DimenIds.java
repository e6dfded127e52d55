/*
 * Declares int constants that each give one dimension entry a fixed number, so other code can pass
 * the name around instead of the raw value. Every value has the upper half 0x7f07. The lower half
 * rises with declaration order and skips lower halves that no field holds. All fields but one are
 * compile-time constants, so javac copies their values into every class that reads them.
 * additionalPadingNativeAdEnd is a blank final set in the static block, so its value is read from
 * this class at run time. There are no methods and no mutable state.
 */
package app.res.strings2;

/**
 * Dimension resource ids.
 */
public final class DimenIds {
    /**
     * This is the lowest value in the class, lower half 0x0000. From here to action_bar_size
     * (0x7f070052) the values have no gap: 83 fields hold 0x0000 through 0x0052, one each. Because
     * this is a constant variable, a class compiled against it keeps the old number if this
     * literal changes, until that class is recompiled as well.
     */
    public final static int abc_action_bar_content_inset_material=0x7f070000;
    public final static int abc_action_bar_content_inset_with_nav=0x7f070001;
    public final static int abc_action_bar_default_height_material=0x7f070002;
    public final static int abc_action_bar_default_padding_end_material=0x7f070003;
    /**
     * Inside the opening run each value equals 0x7f070000 plus the field's position counted from
     * zero. abc_action_bar_default_padding_start_material is the fifth field, so it holds
     * 0x7f070004. That formula stops holding at the first gap, after 0x0052.
     */
    public final static int abc_action_bar_default_padding_start_material=0x7f070004;
    public final static int abc_action_bar_elevation_material=0x7f070005;
    public final static int abc_action_bar_height_material_large=0x7f070006;
    public final static int abc_action_bar_icon_vertical_padding_material=0x7f070007;
    public final static int abc_action_bar_overflow_padding_end_material=0x7f070008;
    public final static int abc_action_bar_overflow_padding_start_material=0x7f070009;
    public final static int abc_action_bar_stacked_max_height=0x7f07000a;
    public final static int abc_action_bar_stacked_tab_max_width=0x7f07000b;
    public final static int abc_action_bar_subtitle_bottom_margin_material=0x7f07000c;
    public final static int abc_action_bar_subtitle_top_margin_material=0x7f07000d;
    /**
     * The three action-button fields hold 0x000e, 0x000f and 0x0010. The lower half carries from
     * 0x000f into 0x0010 like any hex count; nothing in the class treats digit boundaries
     * specially.
     */
    public final static int abc_action_button_min_height_material=0x7f07000e;
    public final static int abc_action_button_min_width_material=0x7f07000f;
    public final static int abc_action_button_min_width_overflow_material=0x7f070010;
    public final static int abc_alert_dialog_button_bar_height=0x7f070011;
    public final static int abc_alert_dialog_button_dimen=0x7f070012;
    public final static int abc_button_inset_horizontal_material=0x7f070013;
    public final static int abc_button_inset_vertical_material=0x7f070014;
    public final static int abc_button_padding_horizontal_material=0x7f070015;
    public final static int abc_button_padding_vertical_material=0x7f070016;
    /**
     * Every value here is positive. The top byte is 0x7f, so even the largest literal, 0x7f0703c6,
     * is below Integer.MAX_VALUE (0x7fffffff). Plain signed int comparison therefore orders these
     * fields exactly as their hex literals do, and sorting the values reproduces declaration
     * order.
     */
    public final static int abc_cascading_menus_min_smallest_width=0x7f070017;
    public final static int abc_config_prefDialogWidth=0x7f070018;
    public final static int abc_control_corner_material=0x7f070019;
    public final static int abc_control_inset_material=0x7f07001a;
    public final static int abc_control_padding_material=0x7f07001b;
    public final static int abc_dialog_corner_radius_material=0x7f07001c;
    public final static int abc_dialog_fixed_height_major=0x7f07001d;
    public final static int abc_dialog_fixed_height_minor=0x7f07001e;
    public final static int abc_dialog_fixed_width_major=0x7f07001f;
    public final static int abc_dialog_fixed_width_minor=0x7f070020;
    public final static int abc_dialog_list_padding_bottom_no_buttons=0x7f070021;
    public final static int abc_dialog_list_padding_top_no_title=0x7f070022;
    public final static int abc_dialog_min_width_major=0x7f070023;
    public final static int abc_dialog_min_width_minor=0x7f070024;
    public final static int abc_dialog_padding_material=0x7f070025;
    public final static int abc_dialog_padding_top_material=0x7f070026;
    public final static int abc_dialog_title_divider_material=0x7f070027;
    public final static int abc_disabled_alpha_material_dark=0x7f070028;
    public final static int abc_disabled_alpha_material_light=0x7f070029;
    public final static int abc_dropdownitem_icon_width=0x7f07002a;
    public final static int abc_dropdownitem_text_padding_left=0x7f07002b;
    public final static int abc_dropdownitem_text_padding_right=0x7f07002c;
    public final static int abc_edit_text_inset_bottom_material=0x7f07002d;
    public final static int abc_edit_text_inset_horizontal_material=0x7f07002e;
    public final static int abc_edit_text_inset_top_material=0x7f07002f;
    /**
     * abc_floating_window_z is 0x7f070030, the 49th value of the opening run, because 0x30 is 48
     * and the run starts at 0.
     */
    public final static int abc_floating_window_z=0x7f070030;
    public final static int abc_list_item_height_large_material=0x7f070031;
    public final static int abc_list_item_height_material=0x7f070032;
    public final static int abc_list_item_height_small_material=0x7f070033;
    public final static int abc_list_item_padding_horizontal_material=0x7f070034;
    public final static int abc_panel_menu_list_width=0x7f070035;
    public final static int abc_progress_bar_height_material=0x7f070036;
    public final static int abc_search_view_preferred_height=0x7f070037;
    public final static int abc_search_view_preferred_width=0x7f070038;
    public final static int abc_seekbar_track_background_height_material=0x7f070039;
    public final static int abc_seekbar_track_progress_height_material=0x7f07003a;
    public final static int abc_select_dialog_padding_start_material=0x7f07003b;
    public final static int abc_switch_padding=0x7f07003c;
    /**
     * The 18 fields from here to abc_text_size_title_material_toolbar hold 0x003d through 0x004e
     * without a gap (0x4e - 0x3d + 1 = 18).
     */
    public final static int abc_text_size_body_1_material=0x7f07003d;
    public final static int abc_text_size_body_2_material=0x7f07003e;
    public final static int abc_text_size_button_material=0x7f07003f;
    public final static int abc_text_size_caption_material=0x7f070040;
    public final static int abc_text_size_display_1_material=0x7f070041;
    public final static int abc_text_size_display_2_material=0x7f070042;
    public final static int abc_text_size_display_3_material=0x7f070043;
    public final static int abc_text_size_display_4_material=0x7f070044;
    public final static int abc_text_size_headline_material=0x7f070045;
    public final static int abc_text_size_large_material=0x7f070046;
    public final static int abc_text_size_medium_material=0x7f070047;
    public final static int abc_text_size_menu_header_material=0x7f070048;
    public final static int abc_text_size_menu_material=0x7f070049;
    public final static int abc_text_size_small_material=0x7f07004a;
    public final static int abc_text_size_subhead_material=0x7f07004b;
    public final static int abc_text_size_subtitle_material_toolbar=0x7f07004c;
    public final static int abc_text_size_title_material=0x7f07004d;
    public final static int abc_text_size_title_material_toolbar=0x7f07004e;
    /**
     * The three about_ fields take 0x004f, 0x0050 and 0x0051, continuing the gapless opening run.
     */
    public final static int about_large_text_size=0x7f07004f;
    public final static int about_normal_text_size=0x7f070050;
    public final static int about_small_text_size=0x7f070051;
    /**
     * This is the last field of the opening run, at 0x7f070052. The next literal declared is
     * 0x7f070062, so lower halves 0x0053 to 0x0061 appear nowhere as literals. Of those, only
     * 0x0056 is used, and it is set by the static block below.
     */
    public final static int action_bar_size=0x7f070052;
    /**
     * This field has no initializer, so it is a blank final that the static block must assign
     * exactly once; javac rejects the class if that assignment is removed or duplicated. Because
     * it is not a constant variable, it cannot serve as a switch case label or an annotation
     * element value. Reading it from another class also initializes this class first, which
     * reading any other field here does not do.
     */
    public final static int additionalPadingNativeAdEnd;
    /**
     * Values resume at 0x7f070062 after the gap. The static block assigns 0x7f070056, which falls
     * between 0x52 and 0x62, so values still rise in declaration order even with that one field
     * set out of line.
     */
    public final static int appbar_elevation_default=0x7f070062;
    public final static int appbar_elevation_default_negative=0x7f070063;
    public final static int appcompat_dialog_background_inset=0x7f070064;
    /**
     * The values jump from 0x0064 to 0x0071, leaving the 12 lower halves 0x0065 to 0x0070 unused.
     * The six fields from here to badge_text_size_our_apps then hold 0x0071 to 0x0076 in order.
     */
    public final static int badge_padding=0x7f070071;
    public final static int badge_padding_bottom_navigation=0x7f070072;
    public final static int badge_padding_our_apps=0x7f070073;
    public final static int badge_text_size=0x7f070074;
    public final static int badge_text_size_bottom_navigation=0x7f070075;
    public final static int badge_text_size_our_apps=0x7f070076;
    /**
     * The values jump from 0x0076 to 0x009a, leaving 35 lower halves (0x0077 to 0x0099) unused.
     * The two fields here take 0x009a and 0x009b.
     */
    public final static int bottom_peek_height=0x7f07009a;
    public final static int bottom_popup_title_height=0x7f07009b;
    /**
     * Five lower halves, 0x009c to 0x00a0, are skipped. These two fields hold 0x00a1 and 0x00a2.
     */
    public final static int browser_actions_context_menu_max_width=0x7f0700a1;
    public final static int browser_actions_context_menu_min_padding=0x7f0700a2;
    /**
     * 0x00a3 is skipped, and the three fields from here hold 0x00a4 to 0x00a6.
     */
    public final static int cardview_compat_inset_shadow=0x7f0700a4;
    public final static int cardview_default_elevation=0x7f0700a5;
    public final static int cardview_default_radius=0x7f0700a6;
    /**
     * After 39 unused lower halves (0x00a7 to 0x00cd), a gapless run starts. These sixteen fields
     * take 0x00ce to 0x00dd, and the eight fields after them continue with 0x00de to 0x00e5: 24
     * values for 24 fields.
     */
    public final static int com_facebook_auth_dialog_corner_radius=0x7f0700ce;
    public final static int com_facebook_auth_dialog_corner_radius_oversized=0x7f0700cf;
    public final static int com_facebook_button_corner_radius=0x7f0700d0;
    public final static int com_facebook_button_login_corner_radius=0x7f0700d1;
    public final static int com_facebook_likeboxcountview_border_radius=0x7f0700d2;
    public final static int com_facebook_likeboxcountview_border_width=0x7f0700d3;
    public final static int com_facebook_likeboxcountview_caret_height=0x7f0700d4;
    public final static int com_facebook_likeboxcountview_caret_width=0x7f0700d5;
    public final static int com_facebook_likeboxcountview_text_padding=0x7f0700d6;
    public final static int com_facebook_likeboxcountview_text_size=0x7f0700d7;
    public final static int com_facebook_likeview_edge_padding=0x7f0700d8;
    public final static int com_facebook_likeview_internal_padding=0x7f0700d9;
    public final static int com_facebook_likeview_text_size=0x7f0700da;
    public final static int com_facebook_profilepictureview_preset_size_large=0x7f0700db;
    public final static int com_facebook_profilepictureview_preset_size_normal=0x7f0700dc;
    public final static int com_facebook_profilepictureview_preset_size_small=0x7f0700dd;
    /**
     * This value, 0x00de, follows the previous field's 0x00dd directly, so the run that began at
     * 0x00ce carries on through 0x00e5 without a break.
     */
    public final static int compat_alert_dialog_button_side_padding=0x7f0700de;
    public final static int compat_button_inset_horizontal_material=0x7f0700df;
    public final static int compat_button_inset_vertical_material=0x7f0700e0;
    public final static int compat_button_padding_horizontal_material=0x7f0700e1;
    public final static int compat_button_padding_vertical_material=0x7f0700e2;
    public final static int compat_control_corner_material=0x7f0700e3;
    public final static int compat_notification_large_icon_max_height=0x7f0700e4;
    public final static int compat_notification_large_icon_max_width=0x7f0700e5;
    /**
     * The next run opens at 0x0114 after 46 unused lower halves (0x00e6 to 0x0113). This field and
     * the 47 after it, up to dictionary_drawable_padding, take 0x0114 to 0x0143 with no gap, 48
     * values in all.
     */
    public final static int default_dimension=0x7f070114;
    public final static int design_appbar_elevation=0x7f070115;
    public final static int design_bottom_navigation_active_item_max_width=0x7f070116;
    public final static int design_bottom_navigation_active_item_min_width=0x7f070117;
    public final static int design_bottom_navigation_active_text_size=0x7f070118;
    public final static int design_bottom_navigation_elevation=0x7f070119;
    public final static int design_bottom_navigation_height=0x7f07011a;
    public final static int design_bottom_navigation_icon_size=0x7f07011b;
    public final static int design_bottom_navigation_item_max_width=0x7f07011c;
    public final static int design_bottom_navigation_item_min_width=0x7f07011d;
    public final static int design_bottom_navigation_margin=0x7f07011e;
    public final static int design_bottom_navigation_shadow_height=0x7f07011f;
    public final static int design_bottom_navigation_text_size=0x7f070120;
    /**
     * The 15 fields from here to design_fab_translation_z_pressed hold 0x0123 to 0x012a, the tail
     * of that 48-value run. Each is 0x7f070114 plus its offset from default_dimension;
     * design_fab_border_width is the 16th, so it holds 0x0124.
     */
    public final static int design_bottom_sheet_elevation=0x7f070121;
    public final static int design_bottom_sheet_modal_elevation=0x7f070122;
    public final static int design_bottom_sheet_peek_height_min=0x7f070123;
    public final static int design_fab_border_width=0x7f070124;
    public final static int design_fab_elevation=0x7f070125;
    public final static int design_fab_image_size=0x7f070126;
    public final static int design_fab_size_mini=0x7f070127;
    public final static int design_fab_size_normal=0x7f070128;
    public final static int design_fab_translation_z_hovered_focused=0x7f070129;
    public final static int design_fab_translation_z_pressed=0x7f07012a;
    public final static int design_navigation_elevation=0x7f07012b;
    public final static int design_navigation_icon_padding=0x7f07012c;
    public final static int design_navigation_icon_size=0x7f07012d;
    public final static int design_navigation_item_horizontal_padding=0x7f07012e;
    public final static int design_navigation_item_icon_padding=0x7f07012f;
    public final static int design_navigation_max_width=0x7f070130;
    public final static int design_navigation_padding_bottom=0x7f070131;
    public final static int design_navigation_separator_vertical_padding=0x7f070132;
    /**
     * The 11 fields from here to design_snackbar_text_size hold 0x0133 to 0x013d in unbroken
     * order.
     */
    public final static int design_snackbar_action_inline_max_width=0x7f070133;
    public final static int design_snackbar_action_text_color_alpha=0x7f070134;
    public final static int design_snackbar_background_corner_radius=0x7f070135;
    public final static int design_snackbar_elevation=0x7f070136;
    public final static int design_snackbar_extra_spacing_horizontal=0x7f070137;
    public final static int design_snackbar_max_width=0x7f070138;
    public final static int design_snackbar_min_width=0x7f070139;
    public final static int design_snackbar_padding_horizontal=0x7f07013a;
    public final static int design_snackbar_padding_vertical=0x7f07013b;
    public final static int design_snackbar_padding_vertical_2lines=0x7f07013c;
    public final static int design_snackbar_text_size=0x7f07013d;
    public final static int design_tab_max_width=0x7f07013e;
    public final static int design_tab_scrollable_min_width=0x7f07013f;
    public final static int design_tab_text_size=0x7f070140;
    public final static int design_tab_text_size_2line=0x7f070141;
    public final static int design_textinput_caption_translate_y=0x7f070142;
    public final static int dictionary_drawable_padding=0x7f070143;
    /**
     * 0x0144 is skipped, so these two fields take 0x0145 and 0x0146. drawable_size_24dp then skips
     * 0x0147 and 0x0148 and lands on 0x0149.
     */
    public final static int disabled_alpha_material_dark=0x7f070145;
    public final static int disabled_alpha_material_light=0x7f070146;
    public final static int drawable_size_24dp=0x7f070149;
    public final static int error_popup_max_width=0x7f07014a;
    public final static int error_popup_min_width=0x7f07014b;
    /**
     * From here the values thin out: 0x0151, 0x0153, 0x015a, then 0x016b to 0x016d. Lower halves
     * between them go unused, yet each value is still larger than the one before.
     */
    public final static int eula_screen_start_button_width=0x7f070151;
    public final static int fab_bottom_popup_width=0x7f070153;
    public final static int fab_menu_elevation_high=0x7f07015a;
    public final static int fastscroll_default_thickness=0x7f07016b;
    public final static int fastscroll_margin=0x7f07016c;
    public final static int fastscroll_minimum_range=0x7f07016d;
    /**
     * 0x019e follows 0x016d, 49 higher, so 48 lower halves lie unused between them. The next field
     * continues at 0x019f.
     */
    public final static int fc_gopro_paddingleft_checkbox=0x7f07019e;
    public final static int fc_home_tile_category_icon_width_height=0x7f07019f;
    public final static int file_browser_list_item_height=0x7f0701a5;
    public final static int file_browser_toolbar_text_size=0x7f0701ae;
    public final static int file_list_padding=0x7f0701af;
    public final static int font_dialog_size_spinner_numbers_width=0x7f0701b7;
    /**
     * These fields take 0x01cc and 0x01cd after a skip from 0x01b7. Lower halves 0x01ce to 0x01d1
     * are then left out before the next field.
     */
    public final static int go_premium_image_height=0x7f0701cc;
    public final static int go_premium_image_width=0x7f0701cd;
    /**
     * The thirteen fields from here to gotit_image_size hold 0x01d2 to 0x01de with no gap (0x1de -
     * 0x1d2 + 1 = 13).
     */
    public final static int go_premium_trial_button_text_size=0x7f0701d2;
    public final static int go_premium_trial_subtitle_text_size=0x7f0701d3;
    public final static int go_premium_trial_text_size=0x7f0701d4;
    public final static int go_premium_trial_title_text_size=0x7f0701d5;
    public final static int go_premium_web_layout_placeholder_button_margin_bottom=0x7f0701d6;
    public final static int go_premium_web_layout_placeholder_circle_diameter=0x7f0701d7;
    public final static int go_premium_web_layout_placeholder_list_header_height=0x7f0701d8;
    public final static int go_premium_web_layout_placeholder_list_item_bullet_width=0x7f0701d9;
    public final static int go_premium_web_layout_placeholder_list_text_height=0x7f0701da;
    public final static int go_premium_web_layout_placeholder_middle_button_height=0x7f0701db;
    public final static int go_premium_web_layout_placeholder_middle_button_width=0x7f0701dc;
    public final static int go_premium_web_layout_placeholder_top_button_height=0x7f0701dd;
    public final static int gotit_image_size=0x7f0701de;
    /**
     * 0x01df is skipped. The nine fields from here to hint_pressed_alpha_material_light hold
     * 0x01e0 to 0x01e8.
     */
    public final static int highlight_alpha_material_colored=0x7f0701e0;
    public final static int highlight_alpha_material_dark=0x7f0701e1;
    public final static int highlight_alpha_material_light=0x7f0701e2;
    public final static int hint_alpha_material_dark=0x7f0701e3;
    public final static int hint_alpha_material_light=0x7f0701e4;
    public final static int hint_bubble_elevation_padding=0x7f0701e5;
    public final static int hint_bubble_width=0x7f0701e6;
    public final static int hint_pressed_alpha_material_dark=0x7f0701e7;
    public final static int hint_pressed_alpha_material_light=0x7f0701e8;
    /**
     * After 12 unused lower halves (0x01e9 to 0x01f4), the seven fields from here to
     * kddi_webview_top_layout_height hold 0x01f5 to 0x01fb with no gap.
     */
    public final static int item_touch_helper_max_drag_scroll_per_frame=0x7f0701f5;
    public final static int item_touch_helper_swipe_escape_max_velocity=0x7f0701f6;
    public final static int item_touch_helper_swipe_escape_velocity=0x7f0701f7;
    public final static int kddi_webview_button_height=0x7f0701f8;
    public final static int kddi_webview_button_padding=0x7f0701f9;
    public final static int kddi_webview_title_size=0x7f0701fa;
    public final static int kddi_webview_top_layout_height=0x7f0701fb;
    /**
     * This field takes 0x01fe, skipping 0x01fc and 0x01fd. The ten fields after it hold 0x0201 to
     * 0x020a.
     */
    public final static int launcher_icon_size=0x7f0701fe;
    public final static int material_emphasis_disabled=0x7f070201;
    public final static int material_emphasis_high_type=0x7f070202;
    public final static int material_emphasis_medium=0x7f070203;
    public final static int material_list_view_left_right_padding=0x7f070204;
    public final static int material_single_line_list_item_height=0x7f070205;
    public final static int material_spinner_item_padding_bottom=0x7f070206;
    public final static int material_spinner_item_padding_top_left_right=0x7f070207;
    public final static int material_text_view_test_line_height=0x7f070208;
    public final static int material_text_view_test_line_height_override=0x7f070209;
    public final static int message_list_padding=0x7f07020a;
    /**
     * After 0x0214 and 0x0215 come 0x021e, 0x0233, 0x0236, 0x0245, 0x0246 and 0x0248. The values
     * keep rising but skip many lower halves, so the number of fields says nothing about the
     * largest value.
     */
    public final static int mstrt_file_title_text_size=0x7f070214;
    public final static int mstrt_file_title_text_size_chromebook=0x7f070215;
    public final static int mstrt_item_separator_width=0x7f07021e;
    public final static int mstrt_progressbar_height=0x7f070233;
    public final static int mstrt_shade_height_line=0x7f070236;
    public final static int mstrt_tabs_height_portrait=0x7f070245;
    public final static int mstrt_tabs_left_padding=0x7f070246;
    public final static int mstrt_tabs_text_size=0x7f070248;
    /**
     * This starts the longest unbroken run in the class. The 164 fields from here to
     * mtrl_transition_shared_axis_slide_distance hold 0x024f to 0x02f2, so every lower half in
     * that range already belongs to exactly one field.
     */
    public final static int mtrl_alert_dialog_background_inset_bottom=0x7f07024f;
    public final static int mtrl_alert_dialog_background_inset_end=0x7f070250;
    public final static int mtrl_alert_dialog_background_inset_start=0x7f070251;
    public final static int mtrl_alert_dialog_background_inset_top=0x7f070252;
    public final static int mtrl_alert_dialog_picker_background_inset=0x7f070253;
    public final static int mtrl_badge_horizontal_edge_offset=0x7f070254;
    public final static int mtrl_badge_long_text_horizontal_padding=0x7f070255;
    public final static int mtrl_badge_radius=0x7f070256;
    public final static int mtrl_badge_text_horizontal_edge_offset=0x7f070257;
    public final static int mtrl_badge_text_size=0x7f070258;
    public final static int mtrl_badge_with_text_radius=0x7f070259;
    public final static int mtrl_body_font_size_dp=0x7f07025a;
    public final static int mtrl_bottomappbar_fabOffsetEndMode=0x7f07025b;
    public final static int mtrl_bottomappbar_fab_bottom_margin=0x7f07025c;
    public final static int mtrl_bottomappbar_fab_cradle_margin=0x7f07025d;
    public final static int mtrl_bottomappbar_fab_cradle_rounded_corner_radius=0x7f07025e;
    public final static int mtrl_bottomappbar_fab_cradle_vertical_offset=0x7f07025f;
    public final static int mtrl_bottomappbar_height=0x7f070260;
    /**
     * mtrl_btn_corner_radius is 0x0261, which is 0x024f + 18, matching its place as the 19th field
     * of the run.
     */
    public final static int mtrl_btn_corner_radius=0x7f070261;
    public final static int mtrl_btn_dialog_btn_min_width=0x7f070262;
    public final static int mtrl_btn_disabled_elevation=0x7f070263;
    public final static int mtrl_btn_disabled_z=0x7f070264;
    public final static int mtrl_btn_elevation=0x7f070265;
    public final static int mtrl_btn_focused_z=0x7f070266;
    public final static int mtrl_btn_hovered_z=0x7f070267;
    public final static int mtrl_btn_icon_btn_padding_left=0x7f070268;
    public final static int mtrl_btn_icon_padding=0x7f070269;
    public final static int mtrl_btn_inset=0x7f07026a;
    public final static int mtrl_btn_letter_spacing=0x7f07026b;
    public final static int mtrl_btn_padding_bottom=0x7f07026c;
    public final static int mtrl_btn_padding_left=0x7f07026d;
    public final static int mtrl_btn_padding_right=0x7f07026e;
    public final static int mtrl_btn_padding_top=0x7f07026f;
    public final static int mtrl_btn_pressed_z=0x7f070270;
    public final static int mtrl_btn_stroke_size=0x7f070271;
    public final static int mtrl_btn_text_btn_icon_padding=0x7f070272;
    public final static int mtrl_btn_text_btn_padding_left=0x7f070273;
    public final static int mtrl_btn_text_btn_padding_right=0x7f070274;
    public final static int mtrl_btn_text_size=0x7f070275;
    public final static int mtrl_btn_z=0x7f070276;
    /**
     * The 41 calendar fields from here to mtrl_calendar_year_width hold 0x0277 to 0x029f (0x29f -
     * 0x277 + 1 = 41).
     */
    public final static int mtrl_calendar_action_height=0x7f070277;
    public final static int mtrl_calendar_action_padding=0x7f070278;
    public final static int mtrl_calendar_bottom_padding=0x7f070279;
    public final static int mtrl_calendar_content_padding=0x7f07027a;
    public final static int mtrl_calendar_day_corner=0x7f07027b;
    public final static int mtrl_calendar_day_height=0x7f07027c;
    public final static int mtrl_calendar_day_horizontal_padding=0x7f07027d;
    public final static int mtrl_calendar_day_today_stroke=0x7f07027e;
    public final static int mtrl_calendar_day_vertical_padding=0x7f07027f;
    public final static int mtrl_calendar_day_width=0x7f070280;
    public final static int mtrl_calendar_days_of_week_height=0x7f070281;
    public final static int mtrl_calendar_dialog_background_inset=0x7f070282;
    public final static int mtrl_calendar_header_content_padding=0x7f070283;
    public final static int mtrl_calendar_header_content_padding_fullscreen=0x7f070284;
    public final static int mtrl_calendar_header_divider_thickness=0x7f070285;
    public final static int mtrl_calendar_header_height=0x7f070286;
    public final static int mtrl_calendar_header_height_fullscreen=0x7f070287;
    public final static int mtrl_calendar_header_selection_line_height=0x7f070288;
    public final static int mtrl_calendar_header_text_padding=0x7f070289;
    public final static int mtrl_calendar_header_toggle_margin_bottom=0x7f07028a;
    public final static int mtrl_calendar_header_toggle_margin_top=0x7f07028b;
    public final static int mtrl_calendar_landscape_header_width=0x7f07028c;
    public final static int mtrl_calendar_maximum_default_fullscreen_minor_axis=0x7f07028d;
    public final static int mtrl_calendar_month_horizontal_padding=0x7f07028e;
    public final static int mtrl_calendar_month_vertical_padding=0x7f07028f;
    public final static int mtrl_calendar_navigation_bottom_padding=0x7f070290;
    public final static int mtrl_calendar_navigation_height=0x7f070291;
    public final static int mtrl_calendar_navigation_top_padding=0x7f070292;
    public final static int mtrl_calendar_pre_l_text_clip_padding=0x7f070293;
    public final static int mtrl_calendar_selection_baseline_to_top_fullscreen=0x7f070294;
    public final static int mtrl_calendar_selection_text_baseline_to_bottom=0x7f070295;
    public final static int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen=0x7f070296;
    public final static int mtrl_calendar_selection_text_baseline_to_top=0x7f070297;
    public final static int mtrl_calendar_text_input_padding_top=0x7f070298;
    public final static int mtrl_calendar_title_baseline_to_top=0x7f070299;
    public final static int mtrl_calendar_title_baseline_to_top_fullscreen=0x7f07029a;
    public final static int mtrl_calendar_year_corner=0x7f07029b;
    public final static int mtrl_calendar_year_height=0x7f07029c;
    public final static int mtrl_calendar_year_horizontal_padding=0x7f07029d;
    public final static int mtrl_calendar_year_vertical_padding=0x7f07029e;
    public final static int mtrl_calendar_year_width=0x7f07029f;
    /**
     * The card fields follow the calendar fields directly. 0x02a0 comes right after 0x029f, so the
     * long run is unbroken here.
     */
    public final static int mtrl_card_checked_icon_margin=0x7f0702a0;
    public final static int mtrl_card_checked_icon_size=0x7f0702a1;
    public final static int mtrl_card_corner_radius=0x7f0702a2;
    public final static int mtrl_card_dragged_z=0x7f0702a3;
    public final static int mtrl_card_elevation=0x7f0702a4;
    public final static int mtrl_card_spacing=0x7f0702a5;
    public final static int mtrl_chip_pressed_translation_z=0x7f0702a6;
    public final static int mtrl_chip_text_size=0x7f0702a7;
    public final static int mtrl_edittext_rectangle_top_offset=0x7f0702a8;
    public final static int mtrl_exposed_dropdown_menu_popup_elevation=0x7f0702a9;
    public final static int mtrl_exposed_dropdown_menu_popup_vertical_offset=0x7f0702aa;
    public final static int mtrl_exposed_dropdown_menu_popup_vertical_padding=0x7f0702ab;
    /**
     * The 17 fields from here to mtrl_extended_fab_translation_z_pressed hold 0x02ac to 0x02bc.
     */
    public final static int mtrl_extended_fab_bottom_padding=0x7f0702ac;
    public final static int mtrl_extended_fab_corner_radius=0x7f0702ad;
    public final static int mtrl_extended_fab_disabled_elevation=0x7f0702ae;
    public final static int mtrl_extended_fab_disabled_translation_z=0x7f0702af;
    public final static int mtrl_extended_fab_elevation=0x7f0702b0;
    public final static int mtrl_extended_fab_end_padding=0x7f0702b1;
    public final static int mtrl_extended_fab_end_padding_icon=0x7f0702b2;
    public final static int mtrl_extended_fab_icon_size=0x7f0702b3;
    public final static int mtrl_extended_fab_icon_text_spacing=0x7f0702b4;
    public final static int mtrl_extended_fab_min_height=0x7f0702b5;
    public final static int mtrl_extended_fab_min_width=0x7f0702b6;
    public final static int mtrl_extended_fab_start_padding=0x7f0702b7;
    public final static int mtrl_extended_fab_start_padding_icon=0x7f0702b8;
    public final static int mtrl_extended_fab_top_padding=0x7f0702b9;
    public final static int mtrl_extended_fab_translation_z_base=0x7f0702ba;
    public final static int mtrl_extended_fab_translation_z_hovered_focused=0x7f0702bb;
    public final static int mtrl_extended_fab_translation_z_pressed=0x7f0702bc;
    public final static int mtrl_fab_elevation=0x7f0702bd;
    public final static int mtrl_fab_min_touch_target=0x7f0702be;
    public final static int mtrl_fab_translation_z_hovered_focused=0x7f0702bf;
    public final static int mtrl_fab_translation_z_pressed=0x7f0702c0;
    /**
     * The eight ripple alpha fields, high and low together, hold 0x02c1 to 0x02c9.
     * mtrl_large_touch_target sits among them at 0x02c5, because values follow declaration order
     * and not name groups.
     */
    public final static int mtrl_high_ripple_default_alpha=0x7f0702c1;
    public final static int mtrl_high_ripple_focused_alpha=0x7f0702c2;
    public final static int mtrl_high_ripple_hovered_alpha=0x7f0702c3;
    public final static int mtrl_high_ripple_pressed_alpha=0x7f0702c4;
    public final static int mtrl_large_touch_target=0x7f0702c5;
    public final static int mtrl_low_ripple_default_alpha=0x7f0702c6;
    public final static int mtrl_low_ripple_focused_alpha=0x7f0702c7;
    public final static int mtrl_low_ripple_hovered_alpha=0x7f0702c8;
    public final static int mtrl_low_ripple_pressed_alpha=0x7f0702c9;
    public final static int mtrl_min_touch_target_size=0x7f0702ca;
    public final static int mtrl_navigation_elevation=0x7f0702cb;
    public final static int mtrl_navigation_item_horizontal_padding=0x7f0702cc;
    public final static int mtrl_navigation_item_icon_padding=0x7f0702cd;
    public final static int mtrl_navigation_item_icon_size=0x7f0702ce;
    public final static int mtrl_navigation_item_shape_horizontal_margin=0x7f0702cf;
    public final static int mtrl_navigation_item_shape_vertical_margin=0x7f0702d0;
    public final static int mtrl_shape_corner_size_large_component=0x7f0702d1;
    public final static int mtrl_shape_corner_size_medium_component=0x7f0702d2;
    public final static int mtrl_shape_corner_size_small_component=0x7f0702d3;
    /**
     * The ten slider fields hold 0x02d4 to 0x02dd, one value per field in declaration order.
     */
    public final static int mtrl_slider_halo_radius=0x7f0702d4;
    public final static int mtrl_slider_label_padding=0x7f0702d5;
    public final static int mtrl_slider_label_radius=0x7f0702d6;
    public final static int mtrl_slider_label_square_side=0x7f0702d7;
    public final static int mtrl_slider_thumb_elevation=0x7f0702d8;
    public final static int mtrl_slider_thumb_radius=0x7f0702d9;
    public final static int mtrl_slider_track_height=0x7f0702da;
    public final static int mtrl_slider_track_side_padding=0x7f0702db;
    public final static int mtrl_slider_track_top=0x7f0702dc;
    public final static int mtrl_slider_widget_height=0x7f0702dd;
    public final static int mtrl_snackbar_action_text_color_alpha=0x7f0702de;
    public final static int mtrl_snackbar_background_corner_radius=0x7f0702df;
    public final static int mtrl_snackbar_background_overlay_color_alpha=0x7f0702e0;
    public final static int mtrl_snackbar_margin=0x7f0702e1;
    public final static int mtrl_switch_thumb_elevation=0x7f0702e2;
    /**
     * The nine text-input fields hold 0x02e3 to 0x02eb.
     */
    public final static int mtrl_textinput_box_corner_radius_medium=0x7f0702e3;
    public final static int mtrl_textinput_box_corner_radius_small=0x7f0702e4;
    public final static int mtrl_textinput_box_label_cutout_padding=0x7f0702e5;
    public final static int mtrl_textinput_box_stroke_width_default=0x7f0702e6;
    public final static int mtrl_textinput_box_stroke_width_focused=0x7f0702e7;
    public final static int mtrl_textinput_counter_margin_start=0x7f0702e8;
    public final static int mtrl_textinput_end_icon_margin_start=0x7f0702e9;
    public final static int mtrl_textinput_outline_box_expanded_padding=0x7f0702ea;
    public final static int mtrl_textinput_start_icon_margin_end=0x7f0702eb;
    public final static int mtrl_toolbar_default_height=0x7f0702ec;
    public final static int mtrl_tooltip_arrowSize=0x7f0702ed;
    public final static int mtrl_tooltip_cornerSize=0x7f0702ee;
    public final static int mtrl_tooltip_minHeight=0x7f0702ef;
    public final static int mtrl_tooltip_minWidth=0x7f0702f0;
    public final static int mtrl_tooltip_padding=0x7f0702f1;
    /**
     * This ends the 164-field run at 0x02f2. The next literal, 0x02f8, leaves 0x02f3 to 0x02f7
     * unused.
     */
    public final static int mtrl_transition_shared_axis_slide_distance=0x7f0702f2;
    /**
     * The 29 fields from here to native_ad_recent_files_height hold 0x02f8 to 0x0314 without a gap
     * (0x314 - 0x2f8 + 1 = 29).
     */
    public final static int native_ad_dialog_type_ad_badge_height=0x7f0702f8;
    public final static int native_ad_dialog_type_ad_badge_width=0x7f0702f9;
    public final static int native_ad_dialog_type_app_body_text_margin_end=0x7f0702fa;
    public final static int native_ad_dialog_type_app_body_text_margin_top=0x7f0702fb;
    public final static int native_ad_dialog_type_app_rating_text_margin_start=0x7f0702fc;
    public final static int native_ad_dialog_type_app_rating_text_size=0x7f0702fd;
    public final static int native_ad_dialog_type_body_text_size=0x7f0702fe;
    public final static int native_ad_dialog_type_bottom_padding=0x7f0702ff;
    public final static int native_ad_dialog_type_btn_height=0x7f070300;
    public final static int native_ad_dialog_type_btn_padding_sides=0x7f070301;
    public final static int native_ad_dialog_type_btn_text_size=0x7f070302;
    public final static int native_ad_dialog_type_button_top_margin=0x7f070303;
    public final static int native_ad_dialog_type_content_body_text_margin_bottom=0x7f070304;
    public final static int native_ad_dialog_type_content_body_text_margin_top=0x7f070305;
    public final static int native_ad_dialog_type_content_btn_margin_end=0x7f070306;
    public final static int native_ad_dialog_type_content_btn_margin_start=0x7f070307;
    public final static int native_ad_dialog_type_headline_margin_start=0x7f070308;
    public final static int native_ad_dialog_type_headline_text_size=0x7f070309;
    public final static int native_ad_dialog_type_height_wo_padding=0x7f07030a;
    public final static int native_ad_dialog_type_icon_margin_start=0x7f07030b;
    public final static int native_ad_dialog_type_icon_margin_top=0x7f07030c;
    public final static int native_ad_dialog_type_icon_size=0x7f07030d;
    public final static int native_ad_dialog_type_placeholder_body_text_margin_top=0x7f07030e;
    public final static int native_ad_dialog_type_placeholder_button_width=0x7f07030f;
    public final static int native_ad_dialog_type_placeholder_rating_width=0x7f070310;
    public final static int native_ad_failback_windows_margin=0x7f070311;
    public final static int native_ad_height=0x7f070312;
    public final static int native_ad_icon_size=0x7f070313;
    public final static int native_ad_recent_files_height=0x7f070314;
    /**
     * After 0x0315 to 0x0319 are skipped, seven fields hold 0x031a to 0x0320. Then 0x0321 is
     * skipped.
     */
    public final static int nav_drawer_top_header_padding_end=0x7f07031a;
    public final static int nav_drawer_top_header_padding_start=0x7f07031b;
    public final static int nav_drawer_top_header_sign_in_height=0x7f07031c;
    public final static int nav_drawer_top_header_view_height=0x7f07031d;
    public final static int nav_drawer_top_header_view_height_no_login=0x7f07031e;
    public final static int nav_drawer_top_header_view_height_wo_statusbar_spacing=0x7f07031f;
    public final static int nav_drawer_top_header_view_space=0x7f070320;
    /**
     * This opens a run of 24 fields, 0x0322 to 0x0339, that ends at
     * offline_banner_failback_windows_top_margin.
     */
    public final static int navigation_list_item_height=0x7f070322;
    public final static int normal_text_size=0x7f070323;
    public final static int notification_action_icon_size=0x7f070324;
    public final static int notification_action_text_size=0x7f070325;
    public final static int notification_big_circle_margin=0x7f070326;
    public final static int notification_content_margin_start=0x7f070327;
    public final static int notification_icon_size=0x7f070328;
    public final static int notification_large_icon_height=0x7f070329;
    public final static int notification_large_icon_width=0x7f07032a;
    public final static int notification_main_column_padding_top=0x7f07032b;
    public final static int notification_media_narrow_margin=0x7f07032c;
    public final static int notification_right_icon_size=0x7f07032d;
    public final static int notification_right_side_padding_top=0x7f07032e;
    public final static int notification_small_icon_background_padding=0x7f07032f;
    public final static int notification_small_icon_size_as_large=0x7f070330;
    public final static int notification_subtext_size=0x7f070331;
    public final static int notification_top_pad=0x7f070332;
    public final static int notification_top_pad_large_text=0x7f070333;
    public final static int offline_banner_failback_windows_bottom_margin=0x7f070334;
    public final static int offline_banner_failback_windows_button_margin=0x7f070335;
    public final static int offline_banner_failback_windows_button_size=0x7f070336;
    public final static int offline_banner_failback_windows_margin=0x7f070337;
    public final static int offline_banner_failback_windows_title_bottom_margin=0x7f070338;
    public final static int offline_banner_failback_windows_top_margin=0x7f070339;
    /**
     * After 26 unused lower halves (0x033a to 0x0353), the 19 fields from here to
     * open_with_layout_width hold 0x0354 to 0x0366.
     */
    public final static int onboarding_trial_artwork_height=0x7f070354;
    public final static int onboarding_trial_artwork_margin_top=0x7f070355;
    public final static int onboarding_trial_artwork_width=0x7f070356;
    public final static int onboarding_trial_btn_margin_top_bottom=0x7f070357;
    public final static int onboarding_trial_buy_button_min_width=0x7f070358;
    public final static int onboarding_trial_buy_button_size=0x7f070359;
    public final static int onboarding_trial_check_size=0x7f07035a;
    public final static int onboarding_trial_close_button_margin_start_end=0x7f07035b;
    public final static int onboarding_trial_close_button_martin_top=0x7f07035c;
    public final static int onboarding_trial_close_button_size=0x7f07035d;
    public final static int onboarding_trial_eula_artwork_margin_top=0x7f07035e;
    public final static int onboarding_trial_points_margin_start=0x7f07035f;
    public final static int onboarding_trial_points_text_size=0x7f070360;
    public final static int onboarding_trial_seperator_2_margin_top=0x7f070361;
    public final static int onboarding_trial_seperator_margin_top=0x7f070362;
    public final static int onboarding_trial_title_margin_bottom=0x7f070363;
    public final static int onboarding_trial_title_margin_top=0x7f070364;
    public final static int onboarding_trial_title_size=0x7f070365;
    public final static int open_with_layout_width=0x7f070366;
    /**
     * 0x0367 to 0x0369 are skipped. The fourteen fields from here to popup_print_menu_y_offset
     * hold 0x036a to 0x0377.
     */
    public final static int padding_download_progress=0x7f07036a;
    public final static int pc_file_transfer_width=0x7f07036b;
    public final static int permission_rationale_dialog_buttons_height=0x7f07036c;
    public final static int permission_rationale_dialog_buttons_text_size=0x7f07036d;
    public final static int permission_rationale_dialog_content_padding_bottom=0x7f07036e;
    public final static int permission_rationale_dialog_content_padding_top=0x7f07036f;
    public final static int permission_rationale_dialog_content_space=0x7f070370;
    public final static int permission_rationale_dialog_max_msg_height=0x7f070371;
    public final static int permission_rationale_dialog_msg_text_size=0x7f070372;
    public final static int permission_rationale_dialog_width=0x7f070373;
    public final static int placeholder_ad_button_width=0x7f070374;
    public final static int placeholder_ad_space_top_bottom=0x7f070375;
    public final static int popup_print_menu_x_offset=0x7f070376;
    public final static int popup_print_menu_y_offset=0x7f070377;
    /**
     * This field holds 0x037e, after 0x0378 to 0x037d. 0x037f is then skipped, and the thirteen
     * fields after it hold 0x0380 to 0x038c.
     */
    public final static int premium_dialog_title_topmargin=0x7f07037e;
    public final static int print_settings_list_item_height=0x7f070380;
    public final static int rate_dialog_5_corners_radius=0x7f070381;
    public final static int rate_dialog_button_height=0x7f070382;
    public final static int rate_dialog_button_padding=0x7f070383;
    public final static int rate_dialog_button_padding_left_right=0x7f070384;
    public final static int rate_dialog_buttons_padding_bottom=0x7f070385;
    public final static int rate_dialog_buttons_padding_top=0x7f070386;
    public final static int rate_dialog_label_text_size=0x7f070387;
    public final static int rate_dialog_stars_padding_top=0x7f070388;
    public final static int rate_dialog_upper_frame_height=0x7f070389;
    public final static int rate_dialog_upper_view_height=0x7f07038a;
    public final static int rate_dialog_width=0x7f07038b;
    public final static int recent_widget_thumbnail_max_size=0x7f07038c;
    /**
     * 0x038d is skipped and six fields hold 0x038e to 0x0393. 0x0394 is then skipped before the
     * two showcase fields take 0x0395 and 0x0396.
     */
    public final static int remove_ads_eula_text_margin_top=0x7f07038e;
    public final static int send_self_input_mail_margin=0x7f07038f;
    public final static int send_self_mail_sent_padding=0x7f070390;
    public final static int separator_height=0x7f070391;
    public final static int share_icon_size=0x7f070392;
    public final static int share_item_min_height=0x7f070393;
    public final static int showcase_radius_action_bar=0x7f070395;
    public final static int showcase_radius_fab=0x7f070396;
    /**
     * The values jump to 0x03a3, leaving the 12 lower halves 0x0397 to 0x03a2 unused. Ten fields
     * then take 0x03a3 to 0x03ac.
     */
    public final static int small_text_size=0x7f0703a3;
    public final static int small_title_height=0x7f0703a4;
    public final static int subtitle_corner_radius=0x7f0703a5;
    public final static int subtitle_outline_width=0x7f0703a6;
    public final static int subtitle_shadow_offset=0x7f0703a7;
    public final static int subtitle_shadow_radius=0x7f0703a8;
    public final static int support_dialog_error_padding_left=0x7f0703a9;
    public final static int support_dialog_error_padding_top=0x7f0703aa;
    public final static int support_dialog_separator_margin_top=0x7f0703ab;
    public final static int support_dialog_text_padding_top=0x7f0703ac;
    /**
     * 0x03ad is skipped. The nine fields from here to tooltip_y_offset_touch hold 0x03ae to
     * 0x03b6.
     */
    public final static int test_mtrl_calendar_day_cornerSize=0x7f0703ae;
    public final static int tooltip_corner_radius=0x7f0703af;
    public final static int tooltip_horizontal_padding=0x7f0703b0;
    public final static int tooltip_margin=0x7f0703b1;
    public final static int tooltip_precise_anchor_extra_offset=0x7f0703b2;
    public final static int tooltip_precise_anchor_threshold=0x7f0703b3;
    public final static int tooltip_vertical_padding=0x7f0703b4;
    public final static int tooltip_y_offset_non_touch=0x7f0703b5;
    public final static int tooltip_y_offset_touch=0x7f0703b6;
    /**
     * The last three fields hold 0x03c4 to 0x03c6, the largest values in the class, after the 13
     * lower halves 0x03b7 to 0x03c3 go unused.
     */
    public final static int white_rectangle_round_corners=0x7f0703c4;
    public final static int windowMinWidthMajor=0x7f0703c5;
    public final static int windowMinWidthMinor=0x7f0703c6;

    static {
        // Runs once, during class initialization, and is the single assignment the blank final
        // needs. 0x7f070056 is 4 above action_bar_size's 0x7f070052 and below
        // appbar_elevation_default's 0x7f070062, so this value keeps the rising order of the
        // declared ones. The block touches no other class.
        additionalPadingNativeAdEnd=0x7f070056;
    }
}
