/*
 * Holds a flat table of named int identifiers that other code can reference by name instead of
 * writing raw numbers. Every member is a static final int, and the values rise strictly in
 * declaration order, so no two names share a number. Most fields get their value at the
 * declaration, which makes them compile-time constants that are copied into each reader when that
 * reader compiles. Ten fields are declared blank and assigned only in the static initializer at
 * the end. Those ten stay ordinary static fields read at run time, and the first outside read of
 * one runs that initializer.
 */
package app.resources.strings2;

/**
 * Declared final, so no subclass can extend or shadow the table. It has no instance fields, so any
 * instance made through the implicit constructor carries no state, and every use goes through the
 * class name to a static member.
 */
public final class Color2 {
    /**
     * Initialised with an int literal, so this field and every one like it is a constant variable.
     * A class compiled against it stores the number itself, not a reference to the field. Changing
     * a value here therefore has no effect on a reader until that reader is recompiled too.
     * Reading such a field also never triggers this class's static initializer.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099655;
    public static final int abc_background_cache_hint_selector_material_light = 2131099656;
    public static final int abc_btn_colored_borderless_text_material = 2131099657;
    public static final int abc_btn_colored_text_material = 2131099658;
    /**
     * Within a run of related names the values step by one: this is 2131099659, one above
     * abc_btn_colored_text_material at 2131099658 and one below abc_hint_foreground_material_dark
     * at 2131099660. Nothing derives one value from another, so each literal is edited on its own
     * and a change here does not shift its neighbours.
     */
    public static final int abc_color_highlight_material = 2131099659;
    public static final int abc_hint_foreground_material_dark = 2131099660;
    public static final int abc_hint_foreground_material_light = 2131099661;
    public static final int abc_input_method_navigation_guard = 2131099662;
    public static final int abc_primary_text_disable_only_material_dark = 2131099663;
    public static final int abc_primary_text_disable_only_material_light = 2131099664;
    public static final int abc_primary_text_material_dark = 2131099665;
    public static final int abc_primary_text_material_light = 2131099666;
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
    public static final int about_dark = 2131099679;
    public static final int about_hlink_color = 2131099680;
    public static final int about_large_text_color = 2131099681;
    public static final int about_light = 2131099682;
    public static final int about_normal_text_color = 2131099683;
    public static final int about_small_text_color = 2131099684;
    public static final int accent_material_dark = 2131099685;
    public static final int accent_material_light = 2131099686;
    public static final int actionsColor = 2131099687;
    /**
     * The sequence jumps here from 2131099687 to 2131099719, skipping 31 numbers, and smaller gaps
     * recur below, for example 2131099744 to 2131099748. Code that walks these numbers by adding
     * one would reach values that match no name in this class. Treat the values as opaque keys,
     * not as indexes into a dense range.
     */
    public static final int background_floating_material_dark = 2131099719;
    public static final int background_floating_material_light = 2131099720;
    public static final int background_material_dark = 2131099722;
    public static final int background_material_light = 2131099723;
    public static final int black = 2131099725;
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
    public static final int btn_text_color_material = 2131099748;
    public static final int button_material_dark = 2131099749;
    public static final int button_material_light = 2131099750;
    public static final int cardview_dark_background = 2131099751;
    public static final int cardview_light_background = 2131099752;
    public static final int cardview_shadow_end_color = 2131099753;
    public static final int cardview_shadow_start_color = 2131099754;
    /**
     * Declared without a value, so it is a blank final that the static block below must assign
     * exactly once; removing that assignment or adding a second is a compile error. Because its
     * value does not come from the declaration, it is not a constant expression. It cannot be a
     * switch case label or an annotation value, and each read loads the field at run time.
     */
    public static final int chat_notification_light_color;
    public static final int checkbox_themeable_attribute_color = 2131099807;
    public static final int colorSelectionHighlightGeneral = 2131099816;
    /**
     * Names in this run are distinct identifiers even where they look close, such as
     * color_333333_ffffff at 2131099831 and color_333_fff at 2131099832. Java matches names
     * exactly, including case and length, so a caller gets whichever number belongs to the exact
     * spelling it uses.
     */
    public static final int color_000000_ffffff = 2131099817;
    public static final int color_009688_ffffff = 2131099820;
    public static final int color_202020_ffffff = 2131099821;
    public static final int color_212121_ffffff = 2131099822;
    public static final int color_2196f3_ffca28 = 2131099825;
    public static final int color_242424_d2d2d2 = 2131099826;
    public static final int color_242424_ffffff = 2131099827;
    public static final int color_303030_ffffff = 2131099828;
    public static final int color_323232_ffffff = 2131099830;
    public static final int color_333333_ffffff = 2131099831;
    public static final int color_333_fff = 2131099832;
    public static final int color_3c3c3c_ffffff = 2131099834;
    public static final int color_424242_ffffff = 2131099836;
    public static final int color_4996b8_ffffff = 2131099837;
    public static final int color_676767_ffffff = 2131099840;
    public static final int color_67B7F6_FFDA6C = 2131099841;
    public static final int color_686767_F0F0F0 = 2131099842;
    public static final int color_696969_ffffff = 2131099843;
    public static final int color_757575_c2c2c2 = 2131099847;
    public static final int color_757575_ffffff = 2131099848;
    public static final int color_7d7d7d_ffffff = 2131099850;
    public static final int color_B1B1B1_ffffff = 2131099854;
    public static final int color_FE3413_ffffff = 2131099860;
    public static final int color_f1f1f1_303030 = 2131099871;
    public static final int color_fffafafa_303030 = 2131099873;
    public static final int color_ffffff_303030 = 2131099875;
    public static final int color_ffffff_424242 = 2131099876;
    /**
     * From here the values climb without a gap from 2131099894 to 2131099921, twenty-eight
     * consecutive numbers across twenty-eight fields. The next value then jumps to 2131099931.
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
    public static final int dark_grey_text_color = 2131099931;
    public static final int darker_gray = 2131099932;
    /**
     * This run is consecutive from 2131099933 to 2131099970, thirty-eight fields over thirty-eight
     * numbers, with no blank-final member inside it.
     */
    public static final int design_bottom_navigation_shadow_color = 2131099933;
    public static final int design_box_stroke_color = 2131099934;
    /**
     * The thirteen design_dark_default_ entries and the thirteen design_default_ entries that
     * follow have the same suffixes in the same order. Each pair is therefore 13 apart:
     * design_dark_default_color_error is 2131099936 and design_default_color_error is 2131099949.
     * No code here relies on that offset, so an insertion in one block must not be assumed to move
     * the other.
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
    public static final int dialog_separator_v2_color = 2131099973;
    public static final int dim_foreground_disabled_material_dark = 2131099974;
    public static final int dim_foreground_disabled_material_light = 2131099975;
    public static final int dim_foreground_material_dark = 2131099976;
    public static final int dim_foreground_material_light = 2131099977;
    public static final int error_color_material_dark = 2131099980;
    public static final int error_color_material_light = 2131099981;
    public static final int fab_bottom_picker_background = 2131099984;
    public static final int fab_bottom_picker_item_bg_pressed = 2131099985;
    public static final int fab_bottom_picker_item_textColor = 2131099986;
    public static final int fab_bottom_picker_separator = 2131099987;
    public static final int fab_button_red = 2131099988;
    /**
     * fab_yellow_default at 2131099999 and fab_yellow_expanded at 2131100000 are adjacent numbers.
     * They still follow the same one-literal-per-name rule as everything else, and nothing ties
     * them together.
     */
    public static final int fab_yellow_default = 2131099999;
    public static final int fab_yellow_expanded = 2131100000;
    public static final int facebook_sponosored_text_color = 2131100003;
    public static final int fbColorAccentPressed = 2131100004;
    public static final int fbColorAccentSeparatorColor = 2131100005;
    public static final int fb_blue = 2131100018;
    public static final int fb_colorAccent = 2131100020;
    public static final int fb_colorAccent_dark = 2131100021;
    public static final int fb_go_premium_card_blue = 2131100029;
    public static final int fb_go_premium_card_dirty_blue = 2131100035;
    public static final int fb_go_premium_card_dirty_blue_pressed = 2131100036;
    public static final int fb_go_premium_card_placeholder_blue = 2131100047;
    public static final int fb_go_premium_card_yellow = 2131100050;
    public static final int fb_green_button = 2131100055;
    public static final int fb_list_item_small_text_color = 2131100070;
    public static final int fb_list_item_text_color = 2131100071;
    public static final int fb_popup_list_item_text_color = 2131100074;
    public static final int fb_popup_list_selector_color = 2131100075;
    /**
     * A second blank final. Its value, 2131100076, is set only in the static block and fits
     * exactly between fb_popup_list_selector_color at 2131100075 and fb_red at 2131100077. That is
     * how the table keeps its strictly rising order even though the number is written far from the
     * declaration.
     */
    public static final int fb_progress_background_color;
    public static final int fb_red = 2131100077;
    public static final int fb_root_list_item_small_text_color = 2131100078;
    public static final int fb_yellow = 2131100093;
    /**
     * A blank final, assigned 2131100120 later. That number lies between fb_yellow at 2131100093
     * and fonts_close_button_color at 2131100131, so it reuses no neighbour's value.
     */
    public static final int fc_status_bar_translucent;
    public static final int fonts_close_button_color = 2131100131;
    public static final int foreground_material_dark = 2131100132;
    public static final int foreground_material_light = 2131100133;
    public static final int go_premium_default_background = 2131100137;
    public static final int go_premium_full_office_background = 2131100138;
    public static final int go_premium_green = 2131100139;
    public static final int go_premium_green_pressed = 2131100140;
    public static final int go_premium_grey_promo_details = 2131100141;
    /**
     * A blank final. Inside this class's own initialization, and only before the static block
     * assigns it, a read would see the default 0. Code in another class that reads it first forces
     * that initialization to finish, so such code sees 2131100142.
     */
    public static final int go_premium_grey_toolbar_text_color;
    public static final int go_premium_navigation_bar = 2131100145;
    public static final int go_premium_no_connection_btn_backgroundTint = 2131100146;
    public static final int go_premium_no_connection_btn_strokeColor = 2131100147;
    public static final int go_premium_no_connection_btn_textColor = 2131100148;
    public static final int go_premium_pager_dot_inactive = 2131100149;
    public static final int go_premium_payment_method_button = 2131100150;
    public static final int go_premium_payment_method_button_dark = 2131100151;
    public static final int go_premium_payment_method_title = 2131100152;
    public static final int go_premium_payment_method_title_dark = 2131100153;
    public static final int go_premium_red_button = 2131100155;
    public static final int go_premium_red_pressed = 2131100156;
    public static final int go_premium_red_promo_error = 2131100157;
    /**
     * This field and the one after it are both blank finals, assigned 2131100158 and 2131100161 in
     * the static block. Those values sit between go_premium_red_promo_error at 2131100157 and gray
     * at 2131100164. Their reads are not inlined into callers.
     */
    public static final int go_premium_status_bar;
    public static final int go_premium_white;
    public static final int gray = 2131100164;
    /**
     * A blank final whose value, 2131100167, falls between gray at 2131100164 and grey_light at
     * 2131100168.
     */
    public static final int grey_757575;
    public static final int grey_light = 2131100168;
    public static final int grey_negative_button = 2131100170;
    /**
     * A blank final, assigned 2131100171 in the static block, one above grey_negative_button at
     * 2131100170.
     */
    public static final int grey_toolbar_text_color;
    public static final int highlighted_text_material_dark = 2131100173;
    public static final int highlighted_text_material_light = 2131100174;
    public static final int hint_bubble_action_color = 2131100175;
    public static final int hint_bubble_bg = 2131100176;
    public static final int ic_nav_drawer = 2131100203;
    public static final int ic_photo_colored_nav_drawer = 2131100204;
    public static final int ic_video_colored_nav_drawer = 2131100208;
    public static final int invite_friends_text_color = 2131100213;
    public static final int invite_friends_text_toggle_color = 2131100214;
    public static final int lighter_gray = 2131100215;
    public static final int link_text_color = 2131100216;
    /**
     * This run is consecutive from 2131100221 to 2131100248, twenty-eight fields in a row.
     * module_dialog_separator then skips one number to 2131100250.
     */
    public static final int material_blue_grey_800 = 2131100221;
    public static final int material_blue_grey_900 = 2131100222;
    public static final int material_blue_grey_950 = 2131100223;
    public static final int material_deep_teal_200 = 2131100224;
    public static final int material_deep_teal_500 = 2131100225;
    public static final int material_grey_100 = 2131100226;
    public static final int material_grey_300 = 2131100227;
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
    public static final int module_dialog_separator = 2131100250;
    /**
     * Values in this run are spread out: 2131100254, 2131100255, 2131100258, 2131100260 and so on
     * up to 2131100270. A lookup keyed by the number must match exactly; nearby numbers in the
     * gaps belong to no field here.
     */
    public static final int mstrt_action_mode_color_disabled = 2131100254;
    public static final int mstrt_action_mode_text_color = 2131100255;
    public static final int mstrt_item_separator_color = 2131100258;
    public static final int mstrt_items_bottom_shade_color_end = 2131100260;
    public static final int mstrt_items_bottom_shade_color_start = 2131100261;
    public static final int mstrt_progressbar_color = 2131100262;
    public static final int mstrt_tab_text_color = 2131100269;
    public static final int mstrt_tab_text_color_hint = 2131100270;
    /**
     * A blank final. Its number, 2131100280, is larger than the mstrt_ entries above and smaller
     * than mtrl_bottom_nav_colored_item_tint at 2131100281 below, so it still fits the ascending
     * order of the table.
     */
    public static final int mstrt_transparent;
    /**
     * This run is consecutive from 2131100281 to 2131100331, fifty-one fields in a row. The next
     * value, native_ad_dialog_type_body_text_color at 2131100347, opens a gap of fifteen numbers.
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
    /**
     * After this consecutive run of six, from 2131100347 to 2131100352, the values jump to
     * 2131100358. Spacing between entries is not uniform anywhere in the table.
     */
    public static final int native_ad_dialog_type_body_text_color = 2131100347;
    public static final int native_ad_dialog_type_headline_text_color = 2131100348;
    public static final int native_ad_dialog_type_placeholder_color = 2131100349;
    public static final int native_ad_dialog_type_rating_text_color = 2131100350;
    public static final int native_ad_placeholder_color = 2131100351;
    public static final int native_ad_round_stroke = 2131100352;
    public static final int notification_action_color_filter = 2131100358;
    public static final int notification_ad_button_background = 2131100359;
    public static final int notification_icon_bg_color = 2131100360;
    public static final int notification_material_background_media_default_color = 2131100361;
    public static final int onboarding_trial_buy_button = 2131100367;
    public static final int os_preference_category_color = 2131100368;
    public static final int personal_promo_popup_button_background = 2131100370;
    public static final int personal_promo_popup_discount_label_background = 2131100371;
    public static final int popup_background = 2131100372;
    public static final int popup_list_divider = 2131100373;
    public static final int primary_dark_material_dark = 2131100376;
    public static final int primary_dark_material_light = 2131100377;
    public static final int primary_material_dark = 2131100378;
    public static final int primary_material_light = 2131100379;
    public static final int primary_text_default_material_dark = 2131100380;
    public static final int primary_text_default_material_light = 2131100381;
    public static final int primary_text_disabled_material_dark = 2131100382;
    public static final int primary_text_disabled_material_light = 2131100383;
    public static final int radiobutton_themeable_attribute_color = 2131100386;
    public static final int rate_dialog_blue_color = 2131100387;
    public static final int rate_dialog_blue_color_focus = 2131100388;
    public static final int rate_dialog_button_background_pressed = 2131100389;
    public static final int rate_dialog_white_color = 2131100390;
    public static final int red_error = 2131100391;
    public static final int ripple_material_dark = 2131100395;
    public static final int ripple_material_light = 2131100396;
    public static final int secondary_text_default_material_dark = 2131100399;
    public static final int secondary_text_default_material_light = 2131100400;
    public static final int secondary_text_disabled_material_dark = 2131100401;
    public static final int secondary_text_disabled_material_light = 2131100402;
    /**
     * The last blank final in declaration order. It is assigned 2131100405, between
     * secondary_text_disabled_material_light at 2131100402 and signin_bottom_background_dark at
     * 2131100407.
     */
    public static final int showcase_background;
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
    public static final int support_dialog_error_color = 2131100419;
    public static final int support_dialog_gray_text_color = 2131100420;
    public static final int switch_thumb_disabled_material_dark = 2131100421;
    public static final int switch_thumb_disabled_material_light = 2131100422;
    public static final int switch_thumb_material_dark = 2131100423;
    public static final int switch_thumb_material_light = 2131100424;
    public static final int switch_thumb_normal_material_dark = 2131100425;
    public static final int switch_thumb_normal_material_light = 2131100426;
    public static final int tablet_title_text_color = 2131100427;
    /**
     * These names are public static final ints like every other member. Nothing in this class
     * restricts where they can be read, so they are used the same way as the rest.
     */
    public static final int test_mtrl_calendar_day = 2131100429;
    public static final int test_mtrl_calendar_day_selected = 2131100430;
    public static final int thickest_elevation_shadow = 2131100434;
    public static final int title_text_color = 2131100436;
    public static final int toolbar_button_text_color = 2131100438;
    public static final int toolbar_button_text_color_disabled = 2131100439;
    public static final int tooltip_background_dark = 2131100440;
    public static final int tooltip_background_light = 2131100441;
    public static final int welcome_premium_separator = 2131100445;
    /**
     * The largest value in the table, 2131100447. Any new entry must still fit in an int, which
     * tops out at Integer.MAX_VALUE = 2147483647. That leaves 16383200 numbers of headroom; a
     * larger literal is a compile error, not a silent overflow.
     */
    public static final int white = 2131100447;

    static {
        // Runs once, when this class is initialised. That happens on the first outside read of one
        // of these ten blank fields, because reads of the literal-initialised fields are inlined
        // and do not trigger it. The assignments do not depend on each other, so their order
        // inside the block has no effect, but each blank final must be assigned here exactly once.
        chat_notification_light_color = 2131099793;
        fb_progress_background_color = 2131100076;
        fc_status_bar_translucent = 2131100120;
        go_premium_grey_toolbar_text_color = 2131100142;
        go_premium_status_bar = 2131100158;
        go_premium_white = 2131100161;
        grey_757575 = 2131100167;
        grey_toolbar_text_color = 2131100171;
        mstrt_transparent = 2131100280;
        // Each value set in this block fits between its neighbours in declaration order; for
        // example, 2131100405 lies between 2131100402 above the declaration and 2131100407 below
        // it. The compiler checks neither ordering nor duplicate numbers, so a new blank-final
        // entry needs the same manual check to keep every value unique.
        showcase_background = 2131100405;
    }
}
