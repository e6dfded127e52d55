/*
 * Holds a fixed table of named int constants in one final class that has no methods and no state
 * that changes after class initialization. Most fields get a literal inline and are therefore
 * compile-time constants: the compiler copies their values into any class that reads them, and
 * such reads never load this class. The remaining fields are declared without a value and are
 * filled in by the static initializer at the end. Reads of those fields are ordinary static field
 * reads, done at run time, and they trigger initialization of this class. Many neighbouring values
 * differ by exactly one, but the table has gaps, so no value should be computed from another by
 * counting.
 */
package app.resources2;

/**
 * Being final, the class cannot be extended. Every field is static, so callers read a value as
 * Dimens.name and never need an instance. The table has two kinds of field: those with an inline
 * literal and those assigned in the closing static block. The two kinds behave differently for
 * inlining, switch labels and class loading, so moving a field from one kind to the other changes
 * how its users are compiled.
 */
public final class Dimens {
    /**
     * A static final int with a literal initializer is a constant variable under the Java language
     * rules. Every class that reads it is compiled with its own copy of 2131165184. If this
     * literal changes, each of those classes must be recompiled, or it keeps using the old number.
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
    public static final int about_large_text_size = 2131165263;
    public static final int about_normal_text_size = 2131165264;
    public static final int about_small_text_size = 2131165265;
    public static final int action_bar_size = 2131165266;
    /**
     * The value jumps from 2131165266 on the line above to 2131165270 here. No field in this
     * table, inline or set in the static block, holds 2131165267 through 2131165269. Stepping from
     * one entry to the next by adding one would land on numbers that nothing here names.
     */
    public static final int additionalPadingNativeAdEnd = 2131165270;
    public static final int alert_dialog_padding_material = 2131165271;
    public static final int appbar_elevation_default = 2131165282;
    public static final int appbar_elevation_default_negative = 2131165283;
    public static final int appcompat_dialog_background_inset = 2131165284;
    public static final int backup_onboarding_dialog_btn_height = 2131165285;
    public static final int backup_onboarding_dialog_btn_margin_bottom = 2131165286;
    public static final int backup_onboarding_dialog_btn_width = 2131165287;
    public static final int backup_onboarding_dialog_checkbox_margin_bottom = 2131165288;
    public static final int backup_onboarding_dialog_checkbox_text_size = 2131165289;
    public static final int backup_onboarding_dialog_close_btn_margin_start_top = 2131165290;
    public static final int backup_onboarding_dialog_descr_padding_start_end = 2131165291;
    public static final int backup_onboarding_dialog_descr_text_size = 2131165292;
    public static final int backup_onboarding_dialog_image_margin_top = 2131165293;
    public static final int backup_onboarding_dialog_title_padding_margin_top = 2131165294;
    public static final int backup_onboarding_dialog_title_padding_start_end = 2131165295;
    public static final int backup_onboarding_dialog_title_text_size = 2131165296;
    public static final int badge_padding = 2131165297;
    public static final int badge_padding_bottom_navigation = 2131165298;
    public static final int badge_padding_our_apps = 2131165299;
    public static final int badge_text_size = 2131165300;
    public static final int badge_text_size_bottom_navigation = 2131165301;
    public static final int badge_text_size_our_apps = 2131165302;
    /**
     * The value skips from 2131165302 to 2131165305, so 2131165303 and 2131165304 are absent from
     * the table. Any lookup that maps a value back to a name here has to treat such numbers as
     * unknown rather than as errors in the table.
     */
    public static final int bottom_navigation_elevation = 2131165305;
    public static final int bottom_navigation_height = 2131165306;
    public static final int bottom_navigation_icon = 2131165307;
    public static final int bottom_navigation_margin_bottom = 2131165308;
    public static final int bottom_navigation_margin_top_active = 2131165309;
    public static final int bottom_navigation_margin_top_inactive = 2131165310;
    public static final int bottom_navigation_max_width = 2131165311;
    public static final int bottom_navigation_min_width = 2131165312;
    public static final int bottom_navigation_notification_elevation = 2131165313;
    public static final int bottom_navigation_notification_height = 2131165314;
    public static final int bottom_navigation_notification_margin_left = 2131165315;
    public static final int bottom_navigation_notification_margin_left_active = 2131165316;
    public static final int bottom_navigation_notification_margin_top = 2131165317;
    public static final int bottom_navigation_notification_margin_top_active = 2131165318;
    public static final int bottom_navigation_notification_margin_top_classic = 2131165319;
    public static final int bottom_navigation_notification_padding = 2131165320;
    public static final int bottom_navigation_notification_radius = 2131165321;
    public static final int bottom_navigation_notification_text_size = 2131165322;
    public static final int bottom_navigation_notification_width = 2131165323;
    public static final int bottom_navigation_padding_left = 2131165324;
    public static final int bottom_navigation_padding_right = 2131165325;
    public static final int bottom_navigation_small_active_max_width = 2131165326;
    public static final int bottom_navigation_small_active_min_width = 2131165327;
    public static final int bottom_navigation_small_inactive_max_width = 2131165328;
    public static final int bottom_navigation_small_inactive_min_width = 2131165329;
    public static final int bottom_navigation_small_margin_bottom = 2131165330;
    public static final int bottom_navigation_small_margin_top = 2131165331;
    public static final int bottom_navigation_small_margin_top_active = 2131165332;
    public static final int bottom_navigation_small_selected_width_difference = 2131165333;
    public static final int bottom_navigation_text_size_active = 2131165334;
    public static final int bottom_navigation_text_size_forced_active = 2131165335;
    public static final int bottom_navigation_text_size_forced_inactive = 2131165336;
    public static final int bottom_navigation_text_size_inactive = 2131165337;
    public static final int bottom_peek_height = 2131165338;
    public static final int bottom_popup_title_height = 2131165339;
    /**
     * This value follows 2131165339 with a gap of three. Values 2131165340 through 2131165342 are
     * held by no field in this class.
     */
    public static final int breadcrumbs_height = 2131165343;
    /**
     * The single value 2131165344 is skipped between this field and the one above, which holds
     * 2131165343.
     */
    public static final int browser_actions_context_menu_max_width = 2131165345;
    public static final int browser_actions_context_menu_min_padding = 2131165346;
    public static final int button_go_premium_height = 2131165347;
    public static final int cardview_compat_inset_shadow = 2131165348;
    public static final int cardview_default_elevation = 2131165349;
    public static final int cardview_default_radius = 2131165350;
    public static final int chat_avatar_view_width_and_height = 2131165351;
    /**
     * This field is a blank final and receives 2131165352 in the static block below, which puts it
     * between its neighbours 2131165351 and 2131165353. Because it is not initialized inline, it
     * is not a constant expression. A switch case label or an annotation attribute that names it
     * fails to compile. Each reader fetches the value at run time, which loads and initializes
     * this class on first use.
     */
    public static final int chat_bottom_popup_width;
    public static final int chat_contact_picker_header_item_text_size = 2131165353;
    public static final int chat_file_thumbnail_size = 2131165354;
    public static final int chat_info_avatar_view_padding = 2131165355;
    public static final int chat_info_item_min_height = 2131165356;
    public static final int chat_info_item_start_padding = 2131165357;
    public static final int chat_item_avatar_top_margin = 2131165358;
    public static final int chat_item_details_size = 2131165359;
    public static final int chat_item_entry_margin = 2131165360;
    public static final int chat_item_entry_size = 2131165361;
    /**
     * This field is set to 2131165362 only in the static block, between 2131165361 above and
     * 2131165363 below. Since it is a blank final, the compiler does not inline it into callers.
     * Changing the assignment in the block takes effect for every reader without recompiling them,
     * which is not true of the inline fields around it.
     */
    public static final int chat_item_message_avatar_size;
    public static final int chat_item_message_in_side_margin = 2131165363;
    public static final int chat_item_message_inner_block_end_padding = 2131165364;
    public static final int chat_item_message_out_side_margin = 2131165365;
    public static final int chat_item_message_text_block_padding = 2131165366;
    public static final int chat_item_message_text_block_start_margin = 2131165367;
    public static final int chat_item_removed_item_size = 2131165368;
    public static final int chat_item_title_size = 2131165369;
    public static final int chat_message_send_button_size = 2131165370;
    public static final int chat_message_status_text_size = 2131165371;
    public static final int chat_picker_peek_size = 2131165372;
    public static final int chat_picker_peek_size_general_send_with_full_suggest = 2131165373;
    public static final int chat_picker_peek_size_general_send_with_non_full_suggest = 2131165374;
    public static final int chat_picker_peek_size_general_send_without_suggest = 2131165375;
    public static final int chat_picker_toolbar_size = 2131165376;
    /**
     * This field is assigned 2131165377 by the static block, directly between 2131165376 and
     * 2131165378. Java requires the block to assign it exactly once. Deleting that assignment, or
     * adding a second one, is a compile error rather than a silent zero.
     */
    public static final int chat_picker_top_offset;
    public static final int chat_popup_panel_height = 2131165378;
    public static final int chat_search_avatar_logo_size = 2131165379;
    /**
     * This field and the next are both blank finals, set by the static block to 2131165380 and
     * 2131165381. Together with 2131165379 above and 2131165382 below, they make an unbroken run.
     * Neither can appear as a case label, because its value is fixed only when the class
     * initializes.
     */
    public static final int chat_search_avatar_size;
    /**
     * This field receives 2131165381 from the static block, one more than the field above. Reading
     * it from another class forces this class to initialize, whereas reading the inline field
     * below, 2131165382, does not.
     */
    public static final int chat_search_selected_avatar_size;
    public static final int chat_text_message_input_view_height = 2131165382;
    public static final int chat_upload_buttons_size = 2131165383;
    public static final int chat_upload_indication_bar_size = 2131165384;
    public static final int chats_contact_search_message_padding = 2131165385;
    /**
     * This field is assigned 2131165386 in the static block. The next field jumps to 2131165388,
     * so 2131165387 is held by no field here. The value above, 2131165385, is one lower.
     */
    public static final int chats_search_final_result_padding;
    public static final int collaboration_send_icon_padding_top_and_bottom = 2131165388;
    /**
     * The value skips 2131165389, rising from 2131165388 on the line above to 2131165390. Together
     * with the earlier skip of 2131165387, this leaves two lone holes within three lines.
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
    public static final int config_minScalingSpan = 2131165414;
    public static final int config_minScalingTouchMajor = 2131165415;
    public static final int cross_promo_go_premium_popup_artwork_margin_bottom = 2131165416;
    public static final int cross_promo_go_premium_popup_artwork_margin_top = 2131165417;
    public static final int cross_promo_go_premium_popup_artwork_size = 2131165418;
    public static final int cross_promo_go_premium_popup_subtitle_size = 2131165419;
    public static final int cross_promo_popup_3months_artwork_height = 2131165420;
    public static final int cross_promo_popup_3months_artwork_margin_sides = 2131165421;
    public static final int cross_promo_popup_3months_artwork_margin_top = 2131165422;
    public static final int cross_promo_popup_3months_artwork_margin_top_v2 = 2131165423;
    public static final int cross_promo_popup_3months_artwork_width = 2131165424;
    public static final int cross_promo_popup_5gb_artwork_height = 2131165425;
    public static final int cross_promo_popup_5gb_artwork_margin_sides = 2131165426;
    public static final int cross_promo_popup_5gb_artwork_margin_top = 2131165427;
    public static final int cross_promo_popup_5gb_artwork_width = 2131165428;
    public static final int cross_promo_popup_btn_height = 2131165429;
    public static final int cross_promo_popup_btn_margin_bottom = 2131165430;
    public static final int cross_promo_popup_btn_margin_bottom_v2 = 2131165431;
    public static final int cross_promo_popup_btn_margin_sides = 2131165432;
    public static final int cross_promo_popup_btn_margin_top = 2131165433;
    public static final int cross_promo_popup_btn_margin_top_v2 = 2131165434;
    public static final int cross_promo_popup_btn_width = 2131165435;
    public static final int cross_promo_popup_clean_artwork_height = 2131165436;
    public static final int cross_promo_popup_clean_artwork_margin_sides = 2131165437;
    public static final int cross_promo_popup_clean_artwork_margin_top = 2131165438;
    public static final int cross_promo_popup_clean_artwork_width = 2131165439;
    public static final int cross_promo_popup_close_btn_margin = 2131165440;
    public static final int cross_promo_popup_close_btn_margin_bottom = 2131165441;
    public static final int cross_promo_popup_description_3months_margin_top = 2131165442;
    public static final int cross_promo_popup_description_3months_margin_top_v2 = 2131165443;
    public static final int cross_promo_popup_description_5gb_margin_top = 2131165444;
    public static final int cross_promo_popup_description_clean_margin_top = 2131165445;
    public static final int cross_promo_popup_description_margin_sides = 2131165446;
    public static final int cross_promo_popup_description_size = 2131165447;
    public static final int cross_promo_popup_description_width = 2131165448;
    public static final int cross_promo_popup_height = 2131165449;
    public static final int cross_promo_popup_personal_os_artwork_height = 2131165450;
    public static final int cross_promo_popup_personal_os_artwork_width = 2131165451;
    public static final int cross_promo_popup_personal_os_artwork_width_height_v2 = 2131165452;
    public static final int cross_promo_popup_personal_subtitle_margin = 2131165453;
    public static final int cross_promo_popup_personal_subtitle_size = 2131165454;
    public static final int cross_promo_popup_subtitle_size = 2131165455;
    public static final int cross_promo_popup_title_30_off_size = 2131165456;
    public static final int cross_promo_popup_title_margin = 2131165457;
    public static final int cross_promo_popup_title_size = 2131165458;
    public static final int cross_promo_popup_width = 2131165459;
    public static final int default_dimension = 2131165460;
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
     * This field is a blank final set to 2131165508 in the static block, between 2131165507 and
     * 2131165509. Callers compiled against it read the field at run time, so it cannot label a
     * switch case or serve as an annotation attribute value.
     */
    public static final int difference_between_controller_and_layout;
    public static final int disabled_alpha_material_dark = 2131165509;
    public static final int disabled_alpha_material_light = 2131165510;
    public static final int divider_height = 2131165511;
    public static final int divider_height_dir_fragment = 2131165512;
    public static final int drawable_size_24dp = 2131165513;
    public static final int error_popup_max_width = 2131165514;
    public static final int error_popup_min_width = 2131165515;
    public static final int eula_screen_start_button_width = 2131165521;
    public static final int fab_actions_spacing = 2131165522;
    public static final int fab_bottom_popup_width = 2131165523;
    public static final int fab_button_margin_bottom = 2131165524;
    public static final int fab_button_margin_right = 2131165525;
    public static final int fab_button_size = 2131165526;
    public static final int fab_custom_icon_size = 2131165527;
    public static final int fab_icon_size = 2131165528;
    public static final int fab_labels_margin = 2131165529;
    /**
     * This field and the next are blank finals that take 2131165530 and 2131165531 from the static
     * block. They fill the two slots between 2131165529 above and 2131165532 below. Their order in
     * the block matches their order here, but since each assignment stores only a literal,
     * swapping them in the block would give the same values.
     */
    public static final int fab_menu_elevation_high;
    /**
     * This field is assigned 2131165531 in the static block, one above the field before it. It is
     * not a constant expression, so any reader loads this class before it gets the value.
     */
    public static final int fab_menu_elevation_low;
    public static final int fab_plus_icon_size = 2131165532;
    public static final int fab_plus_icon_stroke = 2131165533;
    public static final int fab_shadow_offset = 2131165534;
    public static final int fab_shadow_radius = 2131165535;
    public static final int fab_size_mini = 2131165536;
    public static final int fab_size_normal = 2131165537;
    public static final int fab_stroke_width = 2131165538;
    public static final int fastscroll__bubble_corner = 2131165539;
    public static final int fastscroll__bubble_size = 2131165540;
    /**
     * This field is set to 2131165541 by the static block, between 2131165540 and the inline
     * 2131165542 that follows. It cannot be used where Java demands a constant expression, such as
     * a case label.
     */
    public static final int fastscroll__handle_clickable_width;
    public static final int fastscroll__handle_corner = 2131165542;
    /**
     * This field and the next are blank finals assigned 2131165543 and 2131165544 in the static
     * block. They sit between the inline 2131165542 above and 2131165545 below, so this stretch
     * alternates between inline and block-assigned fields without leaving a gap.
     */
    public static final int fastscroll__handle_height;
    /**
     * This field receives 2131165544 in the static block. Each read goes through the field at run
     * time instead of a copy held by the caller.
     */
    public static final int fastscroll__handle_inset;
    public static final int fastscroll__handle_padding = 2131165545;
    public static final int fastscroll__handle_width = 2131165546;
    public static final int fastscroll_default_thickness = 2131165547;
    public static final int fastscroll_margin = 2131165548;
    public static final int fastscroll_minimum_range = 2131165549;
    public static final int fb_breadcrumb_image_size = 2131165550;
    public static final int fb_fab_margin_modules = 2131165551;
    /**
     * This field is a blank final set to 2131165552 in the static block, between 2131165551 above
     * and 2131165553 below.
     */
    public static final int fb_fab_new_margin;
    public static final int fb_file_grid_directory_height = 2131165553;
    public static final int fb_file_grid_footer_height = 2131165554;
    /**
     * This field takes 2131165555 from the static block, between 2131165554 and 2131165556. Moving
     * a literal onto this line would turn the field into an inlined constant. Callers would then
     * need recompiling whenever it changed.
     */
    public static final int fb_file_grid_item_width;
    public static final int fb_file_grid_list_subheader_height = 2131165556;
    public static final int fb_file_grid_thumb_height = 2131165557;
    public static final int fb_file_grid_thumb_width = 2131165558;
    public static final int fb_file_list_thumb_height = 2131165559;
    public static final int fb_file_list_thumb_height_browse = 2131165560;
    public static final int fb_file_list_thumb_width = 2131165561;
    public static final int fb_file_list_thumb_width_browse = 2131165562;
    /**
     * This field and the next two are consecutive blank finals, set by the static block to
     * 2131165563, 2131165564 and 2131165565. They fill the run between 2131165562 above and the
     * inline 2131165566 after them.
     */
    public static final int fb_grid_ad_item_offset;
    /**
     * This field receives 2131165564 in the static block. Like every blank final here, it is read
     * at run time and cannot label a switch case.
     */
    public static final int fb_grid_bottom_padding;
    /**
     * This field is assigned 2131165565 by the static block, the last of the three consecutive
     * blank finals in this run.
     */
    public static final int fb_grid_header_item_offset;
    public static final int fb_grid_item_border = 2131165566;
    public static final int fb_grid_selection_frame_height = 2131165567;
    public static final int fb_grid_subheader_padding = 2131165568;
    /**
     * This field is set to 2131165569 in the static block, between 2131165568 above and 2131165570
     * below.
     */
    public static final int fb_grid_top_padding;
    public static final int fb_header_height = 2131165570;
    public static final int fb_header_padding = 2131165571;
    /**
     * The value rises from 2131165571 on the line above to 2131165575, skipping 2131165572 through
     * 2131165574. The next field, set in the static block to 2131165579, leaves a further gap of
     * 2131165576 through 2131165578.
     */
    public static final int fb_home_item_margin = 2131165575;
    /**
     * This field is a blank final given 2131165579 in the static block. Neither neighbour is
     * adjacent to it: the line above holds 2131165575 and the line below 2131165580. Scanning
     * values upward from 2131165575 passes three numbers that no field here holds before reaching
     * this one.
     */
    public static final int fb_item_corner_radius;
    public static final int fb_list_footer_height = 2131165580;
    public static final int fb_list_item_height_single_line = 2131165581;
    public static final int fb_list_item_height_single_line_avatar = 2131165582;
    /**
     * This field and the next are blank finals assigned 2131165583 and 2131165584 in the static
     * block. They lie between 2131165582 above and 2131165585 below.
     */
    public static final int fb_list_item_height_two_line;
    /**
     * This field receives 2131165584 from the static block. Reading it from another class triggers
     * initialization of this class if that has not happened yet.
     */
    public static final int fb_list_item_indicator_margin;
    public static final int fb_list_item_indicator_size = 2131165585;
    public static final int fb_list_subheader_padding = 2131165586;
    /**
     * This field is set to 2131165587 in the static block, between 2131165586 and 2131165588.
     */
    public static final int fb_material_design_drawer_vertical_spacing_right;
    public static final int fb_native_ad_delete_separator_height_dark = 2131165588;
    public static final int fb_native_ad_delete_separator_height_light = 2131165589;
    public static final int fb_nav_drawer_icon_margin_left = 2131165590;
    public static final int fb_nav_drawer_icon_margin_right = 2131165591;
    public static final int fb_navigation_icon_margin_left = 2131165592;
    public static final int fb_navigation_icon_margin_right = 2131165593;
    public static final int fb_secure_mode_bar_height = 2131165594;
    /**
     * This field is a blank final given 2131165595 in the static block. The field above holds
     * 2131165594. The field below jumps to 2131165598, leaving 2131165596 and 2131165597 without a
     * name here.
     */
    public static final int fb_twopane_mini_width;
    /**
     * This value follows 2131165595, which the static block gives to the field above, with a gap
     * of two.
     */
    public static final int fc_gopro_paddingleft_checkbox = 2131165598;
    public static final int fc_home_tile_category_icon_width_height = 2131165599;
    /**
     * This field is assigned 2131165600 in the static block. The field above holds 2131165599, and
     * the next field jumps to 2131165604, so 2131165601 to 2131165603 are not in this table.
     */
    public static final int fc_settings_maximum_width_tablet;
    public static final int file_browser_breadcrumbs_padding = 2131165604;
    public static final int file_browser_list_item_height = 2131165605;
    public static final int file_browser_navigation_list_item_height = 2131165606;
    public static final int file_browser_navigation_list_item_icon_height = 2131165607;
    public static final int file_browser_navigation_list_item_icon_width = 2131165608;
    public static final int file_browser_navigation_list_item_padding_end = 2131165609;
    public static final int file_browser_splitview_divider_width = 2131165610;
    public static final int file_browser_toolbar_button_size = 2131165611;
    public static final int file_browser_toolbar_button_text_left_width = 2131165612;
    public static final int file_browser_toolbar_height = 2131165613;
    public static final int file_browser_toolbar_text_size = 2131165614;
    public static final int file_list_padding = 2131165615;
    /**
     * This field is set to 2131165616 by the static block, between the inline 2131165615 and
     * 2131165617.
     */
    public static final int file_properties_avatar_size;
    public static final int file_properties_items_padding = 2131165617;
    /**
     * This field receives 2131165618 in the static block, between 2131165617 and 2131165619. It is
     * not usable as a compile-time constant.
     */
    public static final int file_properties_share_text_size;
    public static final int file_properties_small_icon_padding = 2131165619;
    public static final int file_properties_title_padding_bottom = 2131165620;
    public static final int file_properties_title_padding_left = 2131165621;
    public static final int fingerprint_icon_size = 2131165622;
    public static final int font_dialog_size_spinner_numbers_width = 2131165623;
    public static final int goPremiumAdditionalSpace = 2131165624;
    public static final int goPremiumBottomPointPaddingTopBottom = 2131165625;
    public static final int goPremiumBulletBottomPadding = 2131165626;
    public static final int goPremiumBulletPadding = 2131165627;
    public static final int goPremiumBulletSubtitlePadding = 2131165628;
    public static final int goPremiumBulletSubtitleSize = 2131165629;
    public static final int goPremiumBulletTextSize = 2131165630;
    public static final int goPremiumBulletTitleSize = 2131165631;
    public static final int goPremiumBulletsWidth = 2131165632;
    public static final int goPremiumButtonsTextSize = 2131165633;
    public static final int goPremiumHintSize = 2131165634;
    public static final int goPremiumRow2DiscountTitleSize = 2131165635;
    public static final int goPremiumRow2DiscountTitleSize_small = 2131165636;
    public static final int goPremiumRow2TitleSize = 2131165637;
    public static final int goPremiumRow2TitleSize_smaller = 2131165638;
    public static final int goPremiumRow2TitleSize_smallest = 2131165639;
    public static final int go_premium_buttons_margin_start_end = 2131165640;
    /**
     * The value skips 2131165641 to 2131165643, rising from 2131165640 two lines up to 2131165644.
     */
    public static final int go_premium_image_height = 2131165644;
    public static final int go_premium_image_width = 2131165645;
    /**
     * A second gap follows: 2131165645 on the line above, then 2131165650 here, so 2131165646 to
     * 2131165649 are held by no field.
     */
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
    public static final int grid_item_label_icon_size = 2131165663;
    public static final int highlight_alpha_material_colored = 2131165664;
    public static final int highlight_alpha_material_dark = 2131165665;
    public static final int highlight_alpha_material_light = 2131165666;
    public static final int hint_alpha_material_dark = 2131165667;
    public static final int hint_alpha_material_light = 2131165668;
    public static final int hint_bubble_elevation_padding = 2131165669;
    public static final int hint_bubble_width = 2131165670;
    public static final int hint_pressed_alpha_material_dark = 2131165671;
    public static final int hint_pressed_alpha_material_light = 2131165672;
    /**
     * This value follows 2131165672 with a gap of two, leaving 2131165673 and 2131165674 unnamed
     * in this class.
     */
    public static final int image_view_padding_medium = 2131165675;
    public static final int internal_ad_button_height = 2131165676;
    public static final int internal_ad_button_width = 2131165677;
    public static final int internal_ad_icon_marginBottom = 2131165678;
    public static final int internal_ad_icon_marginTop = 2131165679;
    public static final int internal_ad_icon_size = 2131165680;
    public static final int internal_ad_illustration_height = 2131165681;
    public static final int internal_ad_info_height = 2131165682;
    public static final int internal_ad_msg_marginBottom = 2131165683;
    public static final int internal_ad_msg_marginTop = 2131165684;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165685;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165686;
    public static final int item_touch_helper_swipe_escape_velocity = 2131165687;
    public static final int kddi_webview_button_height = 2131165688;
    public static final int kddi_webview_button_padding = 2131165689;
    public static final int kddi_webview_title_size = 2131165690;
    public static final int kddi_webview_top_layout_height = 2131165691;
    /**
     * The value rises from 2131165691 to 2131165694, skipping two numbers. The two blank finals
     * that follow continue the run from here without a gap.
     */
    public static final int launcher_icon_size = 2131165694;
    /**
     * This field and the next are blank finals that the static block sets to 2131165695 and
     * 2131165696. They continue from 2131165694 above to the inline 2131165697 below.
     */
    public static final int link_preview_favicon_size;
    /**
     * This field receives 2131165696 in the static block. Like its neighbour above, it is read at
     * run time and cannot appear as a case label or annotation value.
     */
    public static final int material_design_stdinc_tablet;
    public static final int material_emphasis_disabled = 2131165697;
    public static final int material_emphasis_high_type = 2131165698;
    public static final int material_emphasis_medium = 2131165699;
    public static final int material_list_view_left_right_padding = 2131165700;
    public static final int material_single_line_list_item_height = 2131165701;
    public static final int material_spinner_item_padding_bottom = 2131165702;
    public static final int material_spinner_item_padding_top_left_right = 2131165703;
    public static final int material_text_view_test_line_height = 2131165704;
    public static final int material_text_view_test_line_height_override = 2131165705;
    /**
     * This field is set to 2131165706 in the static block, between 2131165705 and 2131165707.
     */
    public static final int message_list_padding;
    public static final int mstrt_action_item_stroke_width = 2131165707;
    public static final int mstrt_action_mode_height = 2131165708;
    public static final int mstrt_back_button_group_container_padding_right = 2131165709;
    public static final int mstrt_bottom_toolbar_arrow_size = 2131165710;
    public static final int mstrt_bottom_toolbar_container_padding_right = 2131165711;
    public static final int mstrt_bottom_toolbar_drawable_padding = 2131165712;
    public static final int mstrt_bottom_toolbar_padding = 2131165713;
    public static final int mstrt_bottom_toolbar_round_radius = 2131165714;
    public static final int mstrt_bottom_toolbar_size = 2131165715;
    public static final int mstrt_file_title_text_size = 2131165716;
    public static final int mstrt_file_title_text_size_chromebook = 2131165717;
    public static final int mstrt_handler_height = 2131165718;
    public static final int mstrt_handler_line_height = 2131165719;
    public static final int mstrt_handler_view_inner_radius = 2131165720;
    public static final int mstrt_inner_handler_height = 2131165721;
    public static final int mstrt_inner_handler_width = 2131165722;
    public static final int mstrt_item_border_thickness = 2131165723;
    public static final int mstrt_item_common_border_overlap = 2131165724;
    public static final int mstrt_item_selection_padding = 2131165725;
    public static final int mstrt_item_separator_width = 2131165726;
    public static final int mstrt_item_tooltip_size = 2131165727;
    public static final int mstrt_items_button_drawable_padding = 2131165728;
    public static final int mstrt_items_button_side_padding = 2131165729;
    public static final int mstrt_items_container_padding = 2131165730;
    public static final int mstrt_items_height = 2131165731;
    public static final int mstrt_items_height_container = 2131165732;
    public static final int mstrt_items_margin = 2131165733;
    public static final int mstrt_items_small_cut_margin_copy_left_right = 2131165734;
    public static final int mstrt_items_small_height = 2131165735;
    public static final int mstrt_items_small_min_width = 2131165736;
    public static final int mstrt_items_small_width = 2131165737;
    public static final int mstrt_items_small_with_text_padding_end = 2131165738;
    public static final int mstrt_items_text_size = 2131165739;
    public static final int mstrt_items_tooltip_padding = 2131165740;
    public static final int mstrt_items_width = 2131165741;
    public static final int mstrt_min_button_width = 2131165742;
    public static final int mstrt_navigation_back = 2131165743;
    public static final int mstrt_navigation_back_height = 2131165744;
    public static final int mstrt_popup_item_selection_padding = 2131165745;
    public static final int mstrt_popup_item_separator_height = 2131165746;
    public static final int mstrt_progressbar_height = 2131165747;
    public static final int mstrt_scroll_btn_padding = 2131165748;
    public static final int mstrt_separator_margin = 2131165749;
    public static final int mstrt_shade_height_line = 2131165750;
    public static final int mstrt_spinner_helper_title_padding_right = 2131165751;
    public static final int mstrt_spinner_items_height = 2131165752;
    public static final int mstrt_spinner_title_padding_left_right = 2131165753;
    public static final int mstrt_tab_button_corners_radius = 2131165754;
    public static final int mstrt_tab_button_margin_top = 2131165755;
    public static final int mstrt_tab_button_padding_left_right = 2131165756;
    public static final int mstrt_tab_button_separator_padding_top_bottom = 2131165757;
    public static final int mstrt_tab_button_underline_height = 2131165758;
    public static final int mstrt_tabs_action_padding = 2131165759;
    public static final int mstrt_tabs_action_width = 2131165760;
    public static final int mstrt_tabs_arrows_padding_left_right = 2131165761;
    public static final int mstrt_tabs_arrows_width = 2131165762;
    public static final int mstrt_tabs_height = 2131165763;
    public static final int mstrt_tabs_height_landscape = 2131165764;
    public static final int mstrt_tabs_height_portrait = 2131165765;
    public static final int mstrt_tabs_left_padding = 2131165766;
    public static final int mstrt_tabs_margin_left_right = 2131165767;
    public static final int mstrt_tabs_text_size = 2131165768;
    public static final int mstrt_tabs_width = 2131165769;
    public static final int mstrt_title_actions_margin_left = 2131165770;
    public static final int mstrt_title_padding_right = 2131165771;
    public static final int mstrt_toolbar_padding = 2131165772;
    public static final int mstrt_tooltip_rounds = 2131165773;
    public static final int mstrt_tooltip_text_size = 2131165774;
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
     * This field is a blank final given 2131165939 in the static block, between 2131165938 above
     * and 2131165940 below. It is one of the few blank finals in this part of the table, which is
     * otherwise made up of inline constants.
     */
    public static final int music_controller_height_on_song_play;
    public static final int music_indicator_size = 2131165940;
    public static final int music_notification_big_layout_height = 2131165941;
    public static final int music_player_hint_image_width_height = 2131165942;
    public static final int music_player_hint_label_size = 2131165943;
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
    public static final int native_ad_dialog_type_button_top_margin = 2131165955;
    public static final int native_ad_dialog_type_content_body_text_margin_bottom = 2131165956;
    public static final int native_ad_dialog_type_content_body_text_margin_top = 2131165957;
    public static final int native_ad_dialog_type_content_btn_margin_end = 2131165958;
    public static final int native_ad_dialog_type_content_btn_margin_start = 2131165959;
    public static final int native_ad_dialog_type_headline_margin_start = 2131165960;
    public static final int native_ad_dialog_type_headline_text_size = 2131165961;
    public static final int native_ad_dialog_type_height_wo_padding = 2131165962;
    public static final int native_ad_dialog_type_icon_margin_start = 2131165963;
    public static final int native_ad_dialog_type_icon_margin_top = 2131165964;
    public static final int native_ad_dialog_type_icon_size = 2131165965;
    public static final int native_ad_dialog_type_placeholder_body_text_margin_top = 2131165966;
    public static final int native_ad_dialog_type_placeholder_button_width = 2131165967;
    public static final int native_ad_dialog_type_placeholder_rating_width = 2131165968;
    public static final int native_ad_failback_windows_margin = 2131165969;
    public static final int native_ad_height = 2131165970;
    public static final int native_ad_icon_size = 2131165971;
    public static final int native_ad_recent_files_height = 2131165972;
    public static final int nav_drawer_go_premium_button_padding = 2131165973;
    public static final int nav_drawer_list_content_container_width = 2131165974;
    public static final int nav_drawer_list_divider_height = 2131165975;
    public static final int nav_drawer_list_divider_padding = 2131165976;
    public static final int nav_drawer_list_padding_right = 2131165977;
    public static final int nav_drawer_top_header_padding_end = 2131165978;
    public static final int nav_drawer_top_header_padding_start = 2131165979;
    public static final int nav_drawer_top_header_sign_in_height = 2131165980;
    public static final int nav_drawer_top_header_view_height = 2131165981;
    public static final int nav_drawer_top_header_view_height_no_login = 2131165982;
    public static final int nav_drawer_top_header_view_height_wo_statusbar_spacing = 2131165983;
    public static final int nav_drawer_top_header_view_space = 2131165984;
    public static final int nav_drawer_user_license_buttons_margin = 2131165985;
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
    public static final int onboarding_trial_artwork_height = 2131166036;
    public static final int onboarding_trial_artwork_margin_top = 2131166037;
    public static final int onboarding_trial_artwork_width = 2131166038;
    public static final int onboarding_trial_btn_margin_top_bottom = 2131166039;
    public static final int onboarding_trial_buy_button_min_width = 2131166040;
    public static final int onboarding_trial_buy_button_size = 2131166041;
    public static final int onboarding_trial_check_size = 2131166042;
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
     * This field takes 2131166054 from the static block, between 2131166053 and 2131166055.
     * Changing that assignment reaches all readers without recompiling them, because none of them
     * holds a copy.
     */
    public static final int open_with_layout_width;
    public static final int our_apps_button_padding_start = 2131166055;
    public static final int our_apps_item_margin_right = 2131166056;
    public static final int our_apps_item_padding_left = 2131166057;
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
    public static final int placeholder_ad_button_width = 2131166068;
    public static final int placeholder_ad_space_top_bottom = 2131166069;
    public static final int popup_print_menu_x_offset = 2131166070;
    public static final int popup_print_menu_y_offset = 2131166071;
    public static final int preference_category_padding_start = 2131166072;
    public static final int preference_icon_minWidth = 2131166073;
    public static final int preference_no_icon_padding_start = 2131166074;
    public static final int preference_seekbar_padding_end = 2131166075;
    public static final int preference_seekbar_padding_start = 2131166076;
    public static final int preference_seekbar_value_width = 2131166077;
    public static final int premium_dialog_title_topmargin = 2131166078;
    /**
     * This field is assigned 2131166079 in the static block, between 2131166078 above and
     * 2131166080 below.
     */
    public static final int preview_max_width;
    public static final int print_settings_list_item_height = 2131166080;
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
    /**
     * This value skips 2131166093, rising from 2131166092 on the line above.
     */
    public static final int remove_ads_eula_text_margin_top = 2131166094;
    public static final int send_self_input_mail_margin = 2131166095;
    public static final int send_self_mail_sent_padding = 2131166096;
    public static final int separator_height = 2131166097;
    public static final int share_icon_size = 2131166098;
    public static final int share_item_min_height = 2131166099;
    /**
     * This field is a blank final and takes 2131166100 in the static block, between 2131166099 and
     * 2131166101. It is the last field assigned there.
     */
    public static final int share_link_in_avatar_size;
    public static final int showcase_radius_action_bar = 2131166101;
    public static final int showcase_radius_fab = 2131166102;
    public static final int sign_in_edit_popup_artwork_height = 2131166103;
    public static final int sign_in_edit_popup_artwork_width = 2131166104;
    public static final int sign_in_edit_popup_btn_bottom_margin = 2131166105;
    public static final int sign_in_edit_popup_btn_margin = 2131166106;
    public static final int sign_in_edit_popup_btn_margin_bottom = 2131166107;
    public static final int sign_in_edit_popup_btn_min_width = 2131166108;
    public static final int sign_in_edit_popup_height = 2131166109;
    public static final int sign_in_edit_popup_title_margin = 2131166110;
    public static final int sign_in_edit_popup_title_size = 2131166111;
    public static final int sign_in_edit_popup_width = 2131166112;
    /**
     * The value skips 2131166113, rising from 2131166112 on the line above to 2131166114 here.
     */
    public static final int sliding_panel_width = 2131166114;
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
    public static final int sync_entry_gradient_height = 2131166125;
    public static final int test_mtrl_calendar_day_cornerSize = 2131166126;
    public static final int tooltip_corner_radius = 2131166127;
    public static final int tooltip_horizontal_padding = 2131166128;
    public static final int tooltip_margin = 2131166129;
    public static final int tooltip_precise_anchor_extra_offset = 2131166130;
    public static final int tooltip_precise_anchor_threshold = 2131166131;
    public static final int tooltip_vertical_padding = 2131166132;
    public static final int tooltip_y_offset_non_touch = 2131166133;
    public static final int tooltip_y_offset_touch = 2131166134;
    public static final int upgrade_fc_icon_height = 2131166135;
    public static final int upgrade_fc_icon_margin = 2131166136;
    public static final int upgrade_fc_icon_width = 2131166137;
    public static final int upgrade_fc_popup_margin_bottom = 2131166138;
    /**
     * The value rises from 2131166138 to 2131166148, so the nine values 2131166139 to 2131166147
     * are absent from the table. The three fields after this line continue one apart, ending at
     * 2131166151.
     */
    public static final int white_rectangle_round_corners = 2131166148;
    public static final int windowMinWidthMajor = 2131166149;
    public static final int windowMinWidthMinor = 2131166150;
    public static final int word_fast_scroller_view_mode_vertical_offset = 2131166151;

    static {
        // The static initializer runs once, when the JVM first initializes this class. It stores
        // one literal into each of the blank finals declared above, in the same order as their
        // declarations. It calls nothing and reads no other field, so no other code runs while it
        // is in progress, and its result does not depend on the order of the lines. The JVM's
        // class-initialization locking makes any other thread that reads these fields wait until
        // the block has finished, so no reader sees the default value 0.
        chat_bottom_popup_width = 2131165352;
        chat_item_message_avatar_size = 2131165362;
        chat_picker_top_offset = 2131165377;
        chat_search_avatar_size = 2131165380;
        chat_search_selected_avatar_size = 2131165381;
        chats_search_final_result_padding = 2131165386;
        // This literal is the only source of the value for the field declared without one above.
        // Removing this line makes the class fail to compile, because Java requires every blank
        // static final to be definitely assigned by the end of static initialization.
        difference_between_controller_and_layout = 2131165508;
        fab_menu_elevation_high = 2131165530;
        fab_menu_elevation_low = 2131165531;
        fastscroll__handle_clickable_width = 2131165541;
        fastscroll__handle_height = 2131165543;
        fastscroll__handle_inset = 2131165544;
        fb_fab_new_margin = 2131165552;
        fb_file_grid_item_width = 2131165555;
        fb_grid_ad_item_offset = 2131165563;
        fb_grid_bottom_padding = 2131165564;
        fb_grid_header_item_offset = 2131165565;
        fb_grid_top_padding = 2131165569;
        // This assignment fills the gap the inline values leave between 2131165575 and 2131165580.
        // The block therefore does not simply take over the block-assigned fields' values from the
        // end of the table, as it also supplies values that sit between inline ones.
        fb_item_corner_radius = 2131165579;
        fb_list_item_height_two_line = 2131165583;
        fb_list_item_indicator_margin = 2131165584;
        fb_material_design_drawer_vertical_spacing_right = 2131165587;
        fb_twopane_mini_width = 2131165595;
        fc_settings_maximum_width_tablet = 2131165600;
        file_properties_avatar_size = 2131165616;
        file_properties_share_text_size = 2131165618;
        link_preview_favicon_size = 2131165695;
        material_design_stdinc_tablet = 2131165696;
        message_list_padding = 2131165706;
        music_controller_height_on_song_play = 2131165939;
        open_with_layout_width = 2131166054;
        preview_max_width = 2131166079;
        // This is the last assignment in the block, for the final blank-final field in declaration
        // order. After this line every field in the class holds its value. A new blank final added
        // to the class needs its own assignment in this block, or compilation fails.
        share_link_in_avatar_size = 2131166100;
    }
}
