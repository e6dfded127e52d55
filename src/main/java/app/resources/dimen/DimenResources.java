/*
 * Maps each name to a fixed int as public static final fields of a final class with no methods, so
 * callers read the numbers through the class name. Most fields take a literal and are compile-time
 * constants, which javac copies into every class that reads them. The rest are blank finals, given
 * their values once by the static initializer at the end, so readers fetch those at run time after
 * the class is initialized. Values rise in declaration order, and the numbers assigned in the
 * static block fill the places the blank fields hold in that run.
 */
package app.resources.dimen;

/**
 * Being final, the class admits no subclass. It declares no constructor, so javac supplies a
 * public no-argument one, but every member is static, so values are read as, for example,
 * DimenResources.abc_switch_padding, which yields 2131165244.
 */
public final class DimenResources {

    /**
     * This is the lowest value in the class, 2131165184. Because the initializer is a literal, the
     * field is a constant variable, and javac copies 2131165184 into each class that names it. A
     * changed value therefore reaches those classes only once they are recompiled, not merely when
     * this class is.
     */
    public final static int abc_action_bar_content_inset_material = 2131165184;

    public final static int abc_action_bar_content_inset_with_nav = 2131165185;

    public final static int abc_action_bar_default_height_material = 2131165186;

    public final static int abc_action_bar_default_padding_end_material = 2131165187;

    public final static int abc_action_bar_default_padding_start_material = 2131165188;

    public final static int abc_action_bar_elevation_material = 2131165189;

    /**
     * The run skips from 2131165189 on the field above to 2131165191 here, and no field in this
     * class holds 2131165190. The numbers are not contiguous, so code must not derive one field's
     * value by adding an offset to another's.
     */
    public final static int abc_action_bar_icon_vertical_padding_material = 2131165191;

    public final static int abc_action_bar_overflow_padding_end_material = 2131165192;

    public final static int abc_action_bar_overflow_padding_start_material = 2131165193;

    public final static int abc_action_bar_stacked_max_height = 2131165194;

    public final static int abc_action_bar_stacked_tab_max_width = 2131165195;

    public final static int abc_action_bar_subtitle_bottom_margin_material = 2131165196;

    public final static int abc_action_bar_subtitle_top_margin_material = 2131165197;

    public final static int abc_action_button_min_height_material = 2131165198;

    public final static int abc_action_button_min_width_material = 2131165199;

    public final static int abc_action_button_min_width_overflow_material = 2131165200;

    public final static int abc_alert_dialog_button_bar_height = 2131165201;

    public final static int abc_alert_dialog_button_dimen = 2131165202;

    public final static int abc_button_inset_horizontal_material = 2131165203;

    public final static int abc_button_inset_vertical_material = 2131165204;

    public final static int abc_button_padding_horizontal_material = 2131165205;

    public final static int abc_button_padding_vertical_material = 2131165206;

    public final static int abc_cascading_menus_min_smallest_width = 2131165207;

    public final static int abc_config_prefDialogWidth = 2131165208;

    public final static int abc_control_corner_material = 2131165209;

    public final static int abc_control_inset_material = 2131165210;

    public final static int abc_control_padding_material = 2131165211;

    public final static int abc_dialog_corner_radius_material = 2131165212;

    public final static int abc_dialog_fixed_height_major = 2131165213;

    public final static int abc_dialog_fixed_height_minor = 2131165214;

    public final static int abc_dialog_fixed_width_major = 2131165215;

    public final static int abc_dialog_fixed_width_minor = 2131165216;

    public final static int abc_dialog_list_padding_bottom_no_buttons = 2131165217;

    public final static int abc_dialog_list_padding_top_no_title = 2131165218;

    public final static int abc_dialog_min_width_major = 2131165219;

    public final static int abc_dialog_min_width_minor = 2131165220;

    public final static int abc_dialog_padding_material = 2131165221;

    public final static int abc_dialog_padding_top_material = 2131165222;

    public final static int abc_dialog_title_divider_material = 2131165223;

    /**
     * abc_disabled_alpha_material_dark (2131165224) and disabled_alpha_material_dark (2131165509,
     * further down) have near-identical names but different values. Each name has its own number,
     * so one cannot be used in place of the other; the same holds for the abc_ and plain light
     * variants.
     */
    public final static int abc_disabled_alpha_material_dark = 2131165224;

    public final static int abc_disabled_alpha_material_light = 2131165225;

    public final static int abc_dropdownitem_icon_width = 2131165226;

    public final static int abc_dropdownitem_text_padding_left = 2131165227;

    public final static int abc_dropdownitem_text_padding_right = 2131165228;

    public final static int abc_edit_text_inset_bottom_material = 2131165229;

    public final static int abc_edit_text_inset_horizontal_material = 2131165230;

    public final static int abc_edit_text_inset_top_material = 2131165231;

    public final static int abc_floating_window_z = 2131165232;

    public final static int abc_list_item_height_large_material = 2131165233;

    public final static int abc_list_item_height_material = 2131165234;

    public final static int abc_list_item_height_small_material = 2131165235;

    public final static int abc_list_item_padding_horizontal_material = 2131165236;

    public final static int abc_panel_menu_list_width = 2131165237;

    public final static int abc_progress_bar_height_material = 2131165238;

    public final static int abc_search_view_preferred_height = 2131165239;

    public final static int abc_search_view_preferred_width = 2131165240;

    public final static int abc_seekbar_track_background_height_material = 2131165241;

    public final static int abc_seekbar_track_progress_height_material = 2131165242;

    public final static int abc_select_dialog_padding_start_material = 2131165243;

    public final static int abc_switch_padding = 2131165244;

    /**
     * The abc_text_size_ fields run from 2131165245 to 2131165262 without a gap: eighteen fields
     * with eighteen consecutive values in declaration order.
     */
    public final static int abc_text_size_body_1_material = 2131165245;

    public final static int abc_text_size_body_2_material = 2131165246;

    public final static int abc_text_size_button_material = 2131165247;

    public final static int abc_text_size_caption_material = 2131165248;

    public final static int abc_text_size_display_1_material = 2131165249;

    public final static int abc_text_size_display_2_material = 2131165250;

    public final static int abc_text_size_display_3_material = 2131165251;

    public final static int abc_text_size_display_4_material = 2131165252;

    public final static int abc_text_size_headline_material = 2131165253;

    public final static int abc_text_size_large_material = 2131165254;

    public final static int abc_text_size_medium_material = 2131165255;

    public final static int abc_text_size_menu_header_material = 2131165256;

    public final static int abc_text_size_menu_material = 2131165257;

    public final static int abc_text_size_small_material = 2131165258;

    public final static int abc_text_size_subhead_material = 2131165259;

    public final static int abc_text_size_subtitle_material_toolbar = 2131165260;

    public final static int abc_text_size_title_material = 2131165261;

    public final static int abc_text_size_title_material_toolbar = 2131165262;

    /**
     * After 2131165262 on abc_text_size_title_material_toolbar this jumps to 2131165266, so no
     * field here holds 2131165263 to 2131165265. The next two fields jump again, to 2131165284 and
     * then 2131165348.
     */
    public final static int action_bar_size = 2131165266;

    public final static int appcompat_dialog_background_inset = 2131165284;

    public final static int cardview_compat_inset_shadow = 2131165348;

    public final static int cardview_default_elevation = 2131165349;

    public final static int cardview_default_radius = 2131165350;

    /**
     * The compat_ fields take seven consecutive values, 2131165407 to 2131165413.
     * compat_button_inset_horizontal_material and abc_button_inset_horizontal_material share a
     * name stem but hold 2131165407 and 2131165203, so they are distinct values.
     */
    public final static int compat_button_inset_horizontal_material = 2131165407;

    public final static int compat_button_inset_vertical_material = 2131165408;

    public final static int compat_button_padding_horizontal_material = 2131165409;

    public final static int compat_button_padding_vertical_material = 2131165410;

    public final static int compat_control_corner_material = 2131165411;

    public final static int compat_notification_large_icon_max_height = 2131165412;

    public final static int compat_notification_large_icon_max_width = 2131165413;

    /**
     * default_dimension, 2131165460, is followed directly by design_appbar_elevation, whose
     * 2131165461 is set only in the static block. A constant-folded value and a run-time one
     * therefore sit side by side in the sequence.
     */
    public final static int default_dimension = 2131165460;

    /**
     * This blank final has no initializer, so the static block must assign it exactly once; javac
     * rejects the class if it is left unassigned or assigned twice. It is not a constant variable,
     * so unlike its literal-initialized neighbours it cannot be a switch case label or an
     * annotation element value.
     */
    public final static int design_appbar_elevation;

    public final static int design_bottom_navigation_active_item_max_width = 2131165462;

    public final static int design_bottom_navigation_active_item_min_width = 2131165463;

    public final static int design_bottom_navigation_active_text_size = 2131165464;

    public final static int design_bottom_navigation_elevation = 2131165465;

    public final static int design_bottom_navigation_height = 2131165466;

    public final static int design_bottom_navigation_icon_size = 2131165467;

    public final static int design_bottom_navigation_item_max_width = 2131165468;

    public final static int design_bottom_navigation_item_min_width = 2131165469;

    public final static int design_bottom_navigation_margin = 2131165470;

    public final static int design_bottom_navigation_shadow_height = 2131165471;

    public final static int design_bottom_navigation_text_size = 2131165472;

    public final static int design_bottom_sheet_elevation = 2131165473;

    public final static int design_bottom_sheet_modal_elevation = 2131165474;

    /**
     * This blank final sits between 2131165474 and 2131165476 and gets 2131165475 in the static
     * block. Another class reading it does a real field access at run time, and that first read
     * triggers initialization of DimenResources.
     */
    public final static int design_bottom_sheet_peek_height_min;

    public final static int design_fab_border_width = 2131165476;

    public final static int design_fab_elevation = 2131165477;

    public final static int design_fab_image_size = 2131165478;

    /**
     * design_fab_size_mini and design_fab_size_normal are consecutive blank finals that get
     * 2131165479 and 2131165480. These fall between design_fab_image_size (2131165478) and
     * design_fab_translation_z_hovered_focused (2131165481).
     */
    public final static int design_fab_size_mini;

    public final static int design_fab_size_normal;

    public final static int design_fab_translation_z_hovered_focused = 2131165481;

    public final static int design_fab_translation_z_pressed = 2131165482;

    public final static int design_navigation_elevation = 2131165483;

    public final static int design_navigation_icon_padding = 2131165484;

    /**
     * A blank final given 2131165485, the one value between design_navigation_icon_padding
     * (2131165484) and design_navigation_item_horizontal_padding (2131165486).
     */
    public final static int design_navigation_icon_size;

    public final static int design_navigation_item_horizontal_padding = 2131165486;

    public final static int design_navigation_item_icon_padding = 2131165487;

    public final static int design_navigation_max_width = 2131165488;

    public final static int design_navigation_padding_bottom = 2131165489;

    /**
     * A blank final given 2131165490, between design_navigation_padding_bottom (2131165489) and
     * design_snackbar_action_inline_max_width (2131165491).
     */
    public final static int design_navigation_separator_vertical_padding;

    public final static int design_snackbar_action_inline_max_width = 2131165491;

    public final static int design_snackbar_action_text_color_alpha = 2131165492;

    public final static int design_snackbar_background_corner_radius = 2131165493;

    public final static int design_snackbar_elevation = 2131165494;

    public final static int design_snackbar_extra_spacing_horizontal = 2131165495;

    public final static int design_snackbar_max_width = 2131165496;

    public final static int design_snackbar_min_width = 2131165497;

    public final static int design_snackbar_padding_horizontal = 2131165498;

    /**
     * This field and the _2lines field after it are blank finals given 2131165499 and 2131165500.
     * They sit between design_snackbar_padding_horizontal (2131165498) and
     * design_snackbar_text_size (2131165501).
     */
    public final static int design_snackbar_padding_vertical;

    public final static int design_snackbar_padding_vertical_2lines;

    public final static int design_snackbar_text_size = 2131165501;

    public final static int design_tab_max_width = 2131165502;

    public final static int design_tab_scrollable_min_width = 2131165503;

    public final static int design_tab_text_size = 2131165504;

    public final static int design_tab_text_size_2line = 2131165505;

    /**
     * A blank final given 2131165506. The next field jumps to 2131165509, so 2131165507 and
     * 2131165508 belong to no field here.
     */
    public final static int design_textinput_caption_translate_y;

    public final static int disabled_alpha_material_dark = 2131165509;

    public final static int disabled_alpha_material_light = 2131165510;

    /**
     * The three fastscroll_ fields hold 2131165547 to 2131165549 consecutively, after a jump from
     * the 2131165510 above.
     */
    public final static int fastscroll_default_thickness = 2131165547;

    public final static int fastscroll_margin = 2131165548;

    public final static int fastscroll_minimum_range = 2131165549;

    /**
     * The highlight_ and hint_alpha_ fields run from 2131165664 to 2131165668. The hint_pressed_
     * pair then starts at 2131165671, leaving 2131165669 and 2131165670 unused here.
     */
    public final static int highlight_alpha_material_colored = 2131165664;

    public final static int highlight_alpha_material_dark = 2131165665;

    public final static int highlight_alpha_material_light = 2131165666;

    public final static int hint_alpha_material_dark = 2131165667;

    public final static int hint_alpha_material_light = 2131165668;

    public final static int hint_pressed_alpha_material_dark = 2131165671;

    public final static int hint_pressed_alpha_material_light = 2131165672;

    /**
     * The three item_touch_helper_ fields hold 2131165685 to 2131165687 consecutively.
     */
    public final static int item_touch_helper_max_drag_scroll_per_frame = 2131165685;

    public final static int item_touch_helper_swipe_escape_max_velocity = 2131165686;

    public final static int item_touch_helper_swipe_escape_velocity = 2131165687;

    /**
     * The material_emphasis_ fields hold 2131165697 to 2131165699, and the
     * material_text_view_test_ pair below jumps to 2131165704 and 2131165705.
     */
    public final static int material_emphasis_disabled = 2131165697;

    public final static int material_emphasis_high_type = 2131165698;

    public final static int material_emphasis_medium = 2131165699;

    public final static int material_text_view_test_line_height = 2131165704;

    public final static int material_text_view_test_line_height_override = 2131165705;

    /**
     * The mtrl_alert_dialog_ fields hold 2131165775 to 2131165779. The badge values that follow,
     * from 2131165780, come mostly from the static block.
     */
    public final static int mtrl_alert_dialog_background_inset_bottom = 2131165775;

    public final static int mtrl_alert_dialog_background_inset_end = 2131165776;

    public final static int mtrl_alert_dialog_background_inset_start = 2131165777;

    public final static int mtrl_alert_dialog_background_inset_top = 2131165778;

    public final static int mtrl_alert_dialog_picker_background_inset = 2131165779;

    /**
     * Four blank finals in a row. The static block gives them 2131165780 through 2131165783 in the
     * same order as they are declared here.
     */
    public final static int mtrl_badge_horizontal_edge_offset;

    public final static int mtrl_badge_long_text_horizontal_padding;

    public final static int mtrl_badge_radius;

    public final static int mtrl_badge_text_horizontal_edge_offset;

    /**
     * This field keeps its literal 2131165784 among the blank badge fields. Of the six mtrl_badge_
     * fields, it is the only compile-time constant.
     */
    public final static int mtrl_badge_text_size = 2131165784;

    public final static int mtrl_badge_with_text_radius;

    /**
     * 2131165787 follows 2131165785 on mtrl_badge_with_text_radius, and no field here holds
     * 2131165786. The mixed-case name sorts ahead of mtrl_bottomappbar_fab_bottom_margin because
     * 'O' comes before '_' in character order, which matches the rising values.
     */
    public final static int mtrl_bottomappbar_fabOffsetEndMode = 2131165787;

    public final static int mtrl_bottomappbar_fab_bottom_margin = 2131165788;

    public final static int mtrl_bottomappbar_fab_cradle_margin = 2131165789;

    public final static int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131165790;

    public final static int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131165791;

    public final static int mtrl_bottomappbar_height = 2131165792;

    /**
     * The mtrl_btn_ fields hold consecutive values from 2131165793 to 2131165814. Text, padding
     * and z fields are interleaved only by name order.
     */
    public final static int mtrl_btn_corner_radius = 2131165793;

    public final static int mtrl_btn_dialog_btn_min_width = 2131165794;

    public final static int mtrl_btn_disabled_elevation = 2131165795;

    public final static int mtrl_btn_disabled_z = 2131165796;

    public final static int mtrl_btn_elevation = 2131165797;

    public final static int mtrl_btn_focused_z = 2131165798;

    public final static int mtrl_btn_hovered_z = 2131165799;

    public final static int mtrl_btn_icon_btn_padding_left = 2131165800;

    public final static int mtrl_btn_icon_padding = 2131165801;

    public final static int mtrl_btn_inset = 2131165802;

    public final static int mtrl_btn_letter_spacing = 2131165803;

    public final static int mtrl_btn_padding_bottom = 2131165804;

    public final static int mtrl_btn_padding_left = 2131165805;

    public final static int mtrl_btn_padding_right = 2131165806;

    public final static int mtrl_btn_padding_top = 2131165807;

    public final static int mtrl_btn_pressed_z = 2131165808;

    public final static int mtrl_btn_stroke_size = 2131165809;

    public final static int mtrl_btn_text_btn_icon_padding = 2131165810;

    public final static int mtrl_btn_text_btn_padding_left = 2131165811;

    public final static int mtrl_btn_text_btn_padding_right = 2131165812;

    public final static int mtrl_btn_text_size = 2131165813;

    public final static int mtrl_btn_z = 2131165814;

    public final static int mtrl_calendar_action_height = 2131165815;

    public final static int mtrl_calendar_action_padding = 2131165816;

    /**
     * mtrl_calendar_bottom_padding and mtrl_calendar_content_padding get 2131165817 and 2131165818
     * from the static block. These fall between the literal 2131165816 above and 2131165819 below,
     * so the calendar values stay contiguous across literal and blank fields.
     */
    public final static int mtrl_calendar_bottom_padding;

    public final static int mtrl_calendar_content_padding;

    public final static int mtrl_calendar_day_corner = 2131165819;

    public final static int mtrl_calendar_day_height;

    public final static int mtrl_calendar_day_horizontal_padding = 2131165821;

    public final static int mtrl_calendar_day_today_stroke = 2131165822;

    public final static int mtrl_calendar_day_vertical_padding = 2131165823;

    /**
     * mtrl_calendar_day_width and the two fields after it are blank finals given 2131165824,
     * 2131165825 and 2131165826. They continue directly from the literal 2131165823 on
     * mtrl_calendar_day_vertical_padding.
     */
    public final static int mtrl_calendar_day_width;

    public final static int mtrl_calendar_days_of_week_height;

    public final static int mtrl_calendar_dialog_background_inset;

    public final static int mtrl_calendar_header_content_padding = 2131165827;

    public final static int mtrl_calendar_header_content_padding_fullscreen = 2131165828;

    public final static int mtrl_calendar_header_divider_thickness = 2131165829;

    public final static int mtrl_calendar_header_height = 2131165830;

    public final static int mtrl_calendar_header_height_fullscreen = 2131165831;

    public final static int mtrl_calendar_header_selection_line_height = 2131165832;

    public final static int mtrl_calendar_header_text_padding = 2131165833;

    public final static int mtrl_calendar_header_toggle_margin_bottom = 2131165834;

    public final static int mtrl_calendar_header_toggle_margin_top = 2131165835;

    public final static int mtrl_calendar_landscape_header_width = 2131165836;

    public final static int mtrl_calendar_maximum_default_fullscreen_minor_axis = 2131165837;

    /**
     * Five consecutive blank finals, the month and navigation fields, get 2131165838 to
     * 2131165842. They lie between the literals 2131165837 above and 2131165843 below.
     */
    public final static int mtrl_calendar_month_horizontal_padding;

    public final static int mtrl_calendar_month_vertical_padding;

    public final static int mtrl_calendar_navigation_bottom_padding;

    public final static int mtrl_calendar_navigation_height;

    public final static int mtrl_calendar_navigation_top_padding;

    public final static int mtrl_calendar_pre_l_text_clip_padding = 2131165843;

    public final static int mtrl_calendar_selection_baseline_to_top_fullscreen = 2131165844;

    public final static int mtrl_calendar_selection_text_baseline_to_bottom = 2131165845;

    public final static int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 2131165846;

    public final static int mtrl_calendar_selection_text_baseline_to_top = 2131165847;

    public final static int mtrl_calendar_text_input_padding_top = 2131165848;

    public final static int mtrl_calendar_title_baseline_to_top = 2131165849;

    public final static int mtrl_calendar_title_baseline_to_top_fullscreen = 2131165850;

    public final static int mtrl_calendar_year_corner = 2131165851;

    public final static int mtrl_calendar_year_height = 2131165852;

    public final static int mtrl_calendar_year_horizontal_padding = 2131165853;

    public final static int mtrl_calendar_year_vertical_padding = 2131165854;

    public final static int mtrl_calendar_year_width = 2131165855;

    /**
     * The mtrl_card_ fields hold six consecutive values, 2131165856 to 2131165861.
     */
    public final static int mtrl_card_checked_icon_margin = 2131165856;

    public final static int mtrl_card_checked_icon_size = 2131165857;

    public final static int mtrl_card_corner_radius = 2131165858;

    public final static int mtrl_card_dragged_z = 2131165859;

    public final static int mtrl_card_elevation = 2131165860;

    public final static int mtrl_card_spacing = 2131165861;

    public final static int mtrl_chip_pressed_translation_z = 2131165862;

    public final static int mtrl_chip_text_size = 2131165863;

    /**
     * Blank and literal fields alternate here. mtrl_edittext_rectangle_top_offset gets 2131165864,
     * the dropdown elevation 2131165865, the literal vertical offset is 2131165866, and the blank
     * vertical padding gets 2131165867.
     */
    public final static int mtrl_edittext_rectangle_top_offset;

    public final static int mtrl_exposed_dropdown_menu_popup_elevation;

    public final static int mtrl_exposed_dropdown_menu_popup_vertical_offset = 2131165866;

    public final static int mtrl_exposed_dropdown_menu_popup_vertical_padding;

    public final static int mtrl_extended_fab_bottom_padding = 2131165868;

    public final static int mtrl_extended_fab_corner_radius = 2131165869;

    public final static int mtrl_extended_fab_disabled_elevation = 2131165870;

    public final static int mtrl_extended_fab_disabled_translation_z = 2131165871;

    public final static int mtrl_extended_fab_elevation = 2131165872;

    public final static int mtrl_extended_fab_end_padding = 2131165873;

    public final static int mtrl_extended_fab_end_padding_icon = 2131165874;

    public final static int mtrl_extended_fab_icon_size = 2131165875;

    public final static int mtrl_extended_fab_icon_text_spacing = 2131165876;

    public final static int mtrl_extended_fab_min_height = 2131165877;

    public final static int mtrl_extended_fab_min_width = 2131165878;

    public final static int mtrl_extended_fab_start_padding = 2131165879;

    public final static int mtrl_extended_fab_start_padding_icon = 2131165880;

    public final static int mtrl_extended_fab_top_padding = 2131165881;

    public final static int mtrl_extended_fab_translation_z_base = 2131165882;

    public final static int mtrl_extended_fab_translation_z_hovered_focused = 2131165883;

    public final static int mtrl_extended_fab_translation_z_pressed = 2131165884;

    public final static int mtrl_fab_elevation = 2131165885;

    public final static int mtrl_fab_min_touch_target = 2131165886;

    public final static int mtrl_fab_translation_z_hovered_focused = 2131165887;

    public final static int mtrl_fab_translation_z_pressed = 2131165888;

    /**
     * The high ripple alphas hold 2131165889 to 2131165892 and the low ones 2131165894 to
     * 2131165897. mtrl_large_touch_target's 2131165893 sits between the two groups.
     */
    public final static int mtrl_high_ripple_default_alpha = 2131165889;

    public final static int mtrl_high_ripple_focused_alpha = 2131165890;

    public final static int mtrl_high_ripple_hovered_alpha = 2131165891;

    public final static int mtrl_high_ripple_pressed_alpha = 2131165892;

    public final static int mtrl_large_touch_target = 2131165893;

    public final static int mtrl_low_ripple_default_alpha = 2131165894;

    public final static int mtrl_low_ripple_focused_alpha = 2131165895;

    public final static int mtrl_low_ripple_hovered_alpha = 2131165896;

    public final static int mtrl_low_ripple_pressed_alpha = 2131165897;

    /**
     * A blank final given 2131165898, between 2131165897 above and 2131165899 below.
     */
    public final static int mtrl_min_touch_target_size;

    public final static int mtrl_navigation_elevation = 2131165899;

    public final static int mtrl_navigation_item_horizontal_padding = 2131165900;

    public final static int mtrl_navigation_item_icon_padding = 2131165901;

    public final static int mtrl_navigation_item_icon_size = 2131165902;

    public final static int mtrl_navigation_item_shape_horizontal_margin = 2131165903;

    public final static int mtrl_navigation_item_shape_vertical_margin = 2131165904;

    public final static int mtrl_shape_corner_size_large_component = 2131165905;

    public final static int mtrl_shape_corner_size_medium_component = 2131165906;

    /**
     * A blank final given 2131165907, between the medium component's 2131165906 and
     * mtrl_slider_halo_radius's 2131165908.
     */
    public final static int mtrl_shape_corner_size_small_component;

    public final static int mtrl_slider_halo_radius = 2131165908;

    public final static int mtrl_slider_label_padding = 2131165909;

    public final static int mtrl_slider_label_radius = 2131165910;

    public final static int mtrl_slider_label_square_side = 2131165911;

    public final static int mtrl_slider_thumb_elevation = 2131165912;

    public final static int mtrl_slider_thumb_radius = 2131165913;

    public final static int mtrl_slider_track_height = 2131165914;

    public final static int mtrl_slider_track_side_padding = 2131165915;

    public final static int mtrl_slider_track_top = 2131165916;

    public final static int mtrl_slider_widget_height = 2131165917;

    public final static int mtrl_snackbar_action_text_color_alpha = 2131165918;

    /**
     * A blank final given 2131165919, between the two snackbar alpha fields at 2131165918 and
     * 2131165920.
     */
    public final static int mtrl_snackbar_background_corner_radius;

    public final static int mtrl_snackbar_background_overlay_color_alpha = 2131165920;

    public final static int mtrl_snackbar_margin = 2131165921;

    public final static int mtrl_switch_thumb_elevation = 2131165922;

    public final static int mtrl_textinput_box_corner_radius_medium = 2131165923;

    public final static int mtrl_textinput_box_corner_radius_small = 2131165924;

    /**
     * Four consecutive blank finals get 2131165925 to 2131165928, continuing from
     * mtrl_textinput_box_corner_radius_small's 2131165924.
     */
    public final static int mtrl_textinput_box_label_cutout_padding;

    public final static int mtrl_textinput_box_stroke_width_default;

    public final static int mtrl_textinput_box_stroke_width_focused;

    public final static int mtrl_textinput_counter_margin_start;

    public final static int mtrl_textinput_end_icon_margin_start = 2131165929;

    public final static int mtrl_textinput_outline_box_expanded_padding = 2131165930;

    public final static int mtrl_textinput_start_icon_margin_end = 2131165931;

    public final static int mtrl_toolbar_default_height = 2131165932;

    public final static int mtrl_tooltip_arrowSize = 2131165933;

    public final static int mtrl_tooltip_cornerSize = 2131165934;

    public final static int mtrl_tooltip_minHeight = 2131165935;

    public final static int mtrl_tooltip_minWidth = 2131165936;

    public final static int mtrl_tooltip_padding = 2131165937;

    public final static int mtrl_transition_shared_axis_slide_distance = 2131165938;

    /**
     * The notification_ fields start at 2131165988 after
     * mtrl_transition_shared_axis_slide_distance's 2131165938, a gap of fifty values with no field
     * here.
     */
    public final static int notification_action_icon_size = 2131165988;

    public final static int notification_action_text_size = 2131165989;

    public final static int notification_big_circle_margin = 2131165990;

    public final static int notification_content_margin_start = 2131165991;

    /**
     * The value jumps from 2131165991 to 2131165993, so no field here holds 2131165992.
     */
    public final static int notification_large_icon_height = 2131165993;

    public final static int notification_large_icon_width = 2131165994;

    public final static int notification_main_column_padding_top = 2131165995;

    public final static int notification_media_narrow_margin = 2131165996;

    public final static int notification_right_icon_size = 2131165997;

    public final static int notification_right_side_padding_top = 2131165998;

    public final static int notification_small_icon_background_padding = 2131165999;

    public final static int notification_small_icon_size_as_large = 2131166000;

    public final static int notification_subtext_size = 2131166001;

    public final static int notification_top_pad = 2131166002;

    public final static int notification_top_pad_large_text = 2131166003;

    /**
     * 2131166126 follows notification_top_pad_large_text's 2131166003. This is the widest jump
     * between neighbouring fields in the second half of the class.
     */
    public final static int test_mtrl_calendar_day_cornerSize = 2131166126;

    public final static int tooltip_corner_radius = 2131166127;

    public final static int tooltip_horizontal_padding = 2131166128;

    public final static int tooltip_margin = 2131166129;

    public final static int tooltip_precise_anchor_extra_offset = 2131166130;

    public final static int tooltip_precise_anchor_threshold = 2131166131;

    public final static int tooltip_vertical_padding = 2131166132;

    public final static int tooltip_y_offset_non_touch = 2131166133;

    /**
     * This is the last and highest value in the class, 2131166134, so every field value lies
     * between 2131165184 and 2131166134.
     */
    public final static int tooltip_y_offset_touch = 2131166134;

    // These ids are set at class initialization, so they are not compile-time constants.
    static {
        // These assignments run once, in textual order, when the class is initialized. Each blank
        // final declared above gets exactly one value here, listed in declaration order, so the
        // values rise as they do in the field list.
        design_appbar_elevation = 2131165461;
        design_bottom_sheet_peek_height_min = 2131165475;
        design_fab_size_mini = 2131165479;
        design_fab_size_normal = 2131165480;
        design_navigation_icon_size = 2131165485;
        design_navigation_separator_vertical_padding = 2131165490;
        design_snackbar_padding_vertical = 2131165499;
        design_snackbar_padding_vertical_2lines = 2131165500;
        design_textinput_caption_translate_y = 2131165506;
        // The five badge assignments skip 2131165784, which mtrl_badge_text_size already holds as
        // a literal. This is why the list jumps from 2131165783 to 2131165785.
        mtrl_badge_horizontal_edge_offset = 2131165780;
        mtrl_badge_long_text_horizontal_padding = 2131165781;
        mtrl_badge_radius = 2131165782;
        mtrl_badge_text_horizontal_edge_offset = 2131165783;
        mtrl_badge_with_text_radius = 2131165785;
        // The eleven mtrl_calendar_ blank finals are assigned here in three runs: 2131165817 to
        // 2131165818, 2131165820 and 2131165824 to 2131165826, then 2131165838 to 2131165842.
        mtrl_calendar_bottom_padding = 2131165817;
        mtrl_calendar_content_padding = 2131165818;
        mtrl_calendar_day_height = 2131165820;
        mtrl_calendar_day_width = 2131165824;
        mtrl_calendar_days_of_week_height = 2131165825;
        mtrl_calendar_dialog_background_inset = 2131165826;
        mtrl_calendar_month_horizontal_padding = 2131165838;
        mtrl_calendar_month_vertical_padding = 2131165839;
        mtrl_calendar_navigation_bottom_padding = 2131165840;
        mtrl_calendar_navigation_height = 2131165841;
        mtrl_calendar_navigation_top_padding = 2131165842;
        // 2131165866 is skipped between the two dropdown assignments because
        // mtrl_exposed_dropdown_menu_popup_vertical_offset holds it as a literal.
        mtrl_edittext_rectangle_top_offset = 2131165864;
        mtrl_exposed_dropdown_menu_popup_elevation = 2131165865;
        mtrl_exposed_dropdown_menu_popup_vertical_padding = 2131165867;
        // A value assigned here is read by other classes only after this block finishes. Classes
        // compiled against this one see the current number without recompiling, unlike the
        // literal-initialized fields.
        mtrl_min_touch_target_size = 2131165898;
        mtrl_shape_corner_size_small_component = 2131165907;
        mtrl_snackbar_background_corner_radius = 2131165919;
        // The last four assignments give the mtrl_textinput_ blank finals 2131165925 to
        // 2131165928. That completes all thirty-five blank finals declared above.
        mtrl_textinput_box_label_cutout_padding = 2131165925;
        mtrl_textinput_box_stroke_width_default = 2131165926;
        mtrl_textinput_box_stroke_width_focused = 2131165927;
        mtrl_textinput_counter_margin_start = 2131165928;
    }
}
