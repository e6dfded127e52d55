/*
 * Holds a fixed table of named int constants and has no methods, no instance state and no behavior
 * beyond class initialization. Every field is public, static and final, so callers can only read
 * values by name. All but two are compile-time constants, which the compiler copies into each
 * class that reads them. The two fields assigned in the static block at the end are blank finals:
 * they are set once when the class initializes and are read at run time. Values rise strictly in
 * declaration order and are all distinct and positive, so each name maps to exactly one number.
 */
package app.dimens;

/**
 * Declared final, so no subclass can extend the table or shadow its fields. With no constructor
 * declared, Java supplies a public no-argument one, but an instance holds nothing because every
 * field is static.
 */
public final class ColorResources {


    /**
     * This is the smallest value in the table. The largest, white, is 2131100447, so all values
     * fall within a span of 792. Because this initializer is a constant expression, javac copies
     * 2131099655 into every class that reads the field, and such a read does not even initialize
     * this class. A changed value here reaches those classes only after they are recompiled.
     */
    public final static int abc_background_cache_hint_selector_material_dark = 2131099655;
    /**
     * This field and the previous one differ by exactly 1, but the table keeps no such rule in
     * general. Read each value by its own name instead of adding 1 to a neighbor.
     */
    public final static int abc_background_cache_hint_selector_material_light = 2131099656;
    public final static int abc_btn_colored_borderless_text_material = 2131099657;
    public final static int abc_btn_colored_text_material = 2131099658;
    public final static int abc_color_highlight_material = 2131099659;
    public final static int abc_hint_foreground_material_dark = 2131099660;
    public final static int abc_hint_foreground_material_light = 2131099661;
    public final static int abc_input_method_navigation_guard = 2131099662;
    public final static int abc_primary_text_disable_only_material_dark = 2131099663;
    public final static int abc_primary_text_disable_only_material_light = 2131099664;
    public final static int abc_primary_text_material_dark = 2131099665;
    public final static int abc_primary_text_material_light = 2131099666;
    /**
     * The four search_url_text fields run from 2131099667 to 2131099670 in order. Reordering the
     * declarations would change nothing at run time, because each value comes from its own
     * initializer and not from its position.
     */
    public final static int abc_search_url_text = 2131099667;
    public final static int abc_search_url_text_normal = 2131099668;
    public final static int abc_search_url_text_pressed = 2131099669;
    public final static int abc_search_url_text_selected = 2131099670;
    public final static int abc_secondary_text_material_dark = 2131099671;
    public final static int abc_secondary_text_material_light = 2131099672;
    public final static int abc_tint_btn_checkable = 2131099673;
    public final static int abc_tint_default = 2131099674;
    public final static int abc_tint_edittext = 2131099675;
    public final static int abc_tint_seek_thumb = 2131099676;
    public final static int abc_tint_spinner = 2131099677;
    public final static int abc_tint_switch_track = 2131099678;
    /**
     * Values keep rising across the change of name prefix here, from 2131099678 to 2131099679.
     */
    public final static int about_dark = 2131099679;
    public final static int about_hlink_color = 2131099680;
    public final static int about_large_text_color = 2131099681;
    public final static int about_light = 2131099682;
    public final static int about_normal_text_color = 2131099683;
    public final static int about_small_text_color = 2131099684;
    public final static int accent_material_dark = 2131099685;
    public final static int accent_material_light = 2131099686;
    public final static int actionsColor = 2131099687;
    /**
     * The previous field is 2131099687 and this one is 2131099719, a gap of 32. The values are not
     * a dense run, so no array index can be derived by subtracting the first constant from a
     * value.
     */
    public final static int background_floating_material_dark = 2131099719;
    public final static int background_floating_material_light = 2131099720;

    /**
     * Skips 2131099721: the field before this one is 2131099720 and this one is 2131099722.
     * Consecutive declarations do not always hold consecutive numbers.
     */
    public final static int background_material_dark = 2131099722;
    public final static int background_material_light = 2131099723;
    /**
     * The next field jumps from 2131099725 to 2131099735. Values only increase strictly; they are
     * never guaranteed to step by one.
     */
    public final static int black = 2131099725;




    public final static int bright_foreground_disabled_material_dark = 2131099735;
    public final static int bright_foreground_disabled_material_light = 2131099736;
    public final static int bright_foreground_inverse_material_dark = 2131099737;
    public final static int bright_foreground_inverse_material_light = 2131099738;
    public final static int bright_foreground_material_dark = 2131099739;
    public final static int bright_foreground_material_light = 2131099740;
    public final static int browser_actions_bg_grey = 2131099741;
    public final static int browser_actions_divider_color = 2131099742;
    public final static int browser_actions_text_color = 2131099743;
    public final static int browser_actions_title_color = 2131099744;


    /**
     * Every value in the table is distinct, so any of these constants can appear together as case
     * labels in one switch without a duplicate-label compile error. A new field that repeated an
     * existing number would break such a switch.
     */
    public final static int btn_text_color_material = 2131099748;
    public final static int button_material_dark = 2131099749;
    public final static int button_material_light = 2131099750;
    public final static int cardview_dark_background = 2131099751;

    public final static int cardview_light_background = 2131099752;
    public final static int cardview_shadow_end_color = 2131099753;
    public final static int cardview_shadow_start_color = 2131099754;




    /**
     * This jump of 39, from 2131099754 to 2131099793, is the largest in this part of the table. No
     * name in this class is bound to the numbers in between.
     */
    public final static int chat_notification_light_color = 2131099793;

    public final static int checkbox_themeable_attribute_color = 2131099807;


    public final static int colorSelectionHighlightGeneral = 2131099816;

    /**
     * This field switches the modifier order to static final. That order has no effect: both
     * orders declare the same kind of class constant, and the value is still inlined into readers.
     */
    public static final int color_000000_ffffff = 2131099817;

    /**
     * The characters inside names in this group play no part in the value. This field is
     * 2131099820 however its name reads, and renaming it leaves the number unchanged.
     */
    public static final int color_009688_ffffff = 2131099820;
    public static final int color_202020_ffffff = 2131099821;
    public static final int color_212121_ffffff = 2131099822;




    public static final int color_2196f3_ffca28 = 2131099825;
    public static final int color_242424_d2d2d2 = 2131099826;
    public static final int color_242424_ffffff = 2131099827;



    public static final int color_303030_ffffff = 2131099828;



    public static final int color_323232_ffffff = 2131099830;
    public static final int color_333333_ffffff = 2131099831;
    /**
     * The length or style of a name does not affect ordering. 2131099832 here still sits between
     * 2131099831 above and 2131099834 below.
     */
    public static final int color_333_fff = 2131099832;



    public static final int color_3c3c3c_ffffff = 2131099834;



    public static final int color_424242_ffffff = 2131099836;
    public static final int color_4996b8_ffffff = 2131099837;



    public static final int color_676767_ffffff = 2131099840;
    /**
     * Upper and lower case in these names matter to Java. A reference spelled with different case
     * would not compile, because identifiers are case-sensitive.
     */
    public static final int color_67B7F6_FFDA6C = 2131099841;
    public static final int color_686767_F0F0F0 = 2131099842;
    public static final int color_696969_ffffff = 2131099843;


    public static final int color_757575_c2c2c2 = 2131099847;
    public static final int color_757575_ffffff = 2131099848;



    public static final int color_7d7d7d_ffffff = 2131099850;


    public static final int color_B1B1B1_ffffff = 2131099854;

    public static final int color_FE3413_ffffff = 2131099860;

    /**
     * After 2131099860 comes 2131099871, a gap of 11. As elsewhere, no number between two declared
     * fields is bound to any name here.
     */
    public static final int color_f1f1f1_303030 = 2131099871;



    public static final int color_fffafafa_303030 = 2131099873;

    /**
     * This field and the next hold 2131099875 and 2131099876 and differ only in the name suffix,
     * so code must pick the intended one by name.
     */
    public static final int color_ffffff_303030 = 2131099875;
    public static final int color_ffffff_424242 = 2131099876;


    /**
     * Starts a run that climbs by one per field from 2131099894 to 2131099921, 28 fields in all.
     * The blank lines inside the run carry no meaning to the compiler.
     */
    public final static int com_facebook_blue = 2131099894;
    public final static int com_facebook_button_background_color = 2131099895;
    public final static int com_facebook_button_background_color_disabled = 2131099896;


    public final static int com_facebook_button_background_color_pressed = 2131099897;
    public final static int com_facebook_button_send_background_color = 2131099898;
    public final static int com_facebook_button_send_background_color_pressed = 2131099899;
    public final static int com_facebook_button_text_color = 2131099900;
    public final static int com_facebook_device_auth_text = 2131099901;
    public final static int com_facebook_likeboxcountview_border_color = 2131099902;
    public final static int com_facebook_likeboxcountview_text_color = 2131099903;
    public final static int com_facebook_likeview_text_color = 2131099904;
    public final static int com_facebook_messenger_blue = 2131099905;
    public final static int com_facebook_primary_button_disabled_text_color = 2131099906;
    public final static int com_facebook_primary_button_pressed_text_color = 2131099907;
    public final static int com_facebook_primary_button_text_color = 2131099908;
    public final static int com_facebook_send_button_text_color = 2131099909;
    public final static int com_smart_login_code = 2131099910;
    /**
     * The dark-suffixed fields take 2131099911 to 2131099915, and the light-suffixed fields that
     * follow take 2131099916 to 2131099920. Neither set can be reached from the other by a fixed
     * offset written anywhere in this class.
     */
    public final static int common_google_signin_btn_text_dark = 2131099911;
    public final static int common_google_signin_btn_text_dark_default = 2131099912;
    public final static int common_google_signin_btn_text_dark_disabled = 2131099913;
    public final static int common_google_signin_btn_text_dark_focused = 2131099914;
    public final static int common_google_signin_btn_text_dark_pressed = 2131099915;
    public final static int common_google_signin_btn_text_light = 2131099916;

    public final static int common_google_signin_btn_text_light_default = 2131099917;
    public final static int common_google_signin_btn_text_light_disabled = 2131099918;
    public final static int common_google_signin_btn_text_light_focused = 2131099919;
    public final static int common_google_signin_btn_text_light_pressed = 2131099920;
    public final static int common_google_signin_btn_tint = 2131099921;
    /**
     * Ends the dense run: 2131099921 is followed by 2131099931, ten higher.
     */
    public final static int dark_grey_text_color = 2131099931;

    public final static int darker_gray = 2131099932;
    /**
     * Starts another run with no skips, 2131099933 up to 2131099970, one value per field, 38
     * fields in all.
     */
    public final static int design_bottom_navigation_shadow_color = 2131099933;
    public final static int design_box_stroke_color = 2131099934;
    public final static int design_dark_default_color_background = 2131099935;
    public final static int design_dark_default_color_error = 2131099936;
    public final static int design_dark_default_color_on_background = 2131099937;
    public final static int design_dark_default_color_on_error = 2131099938;
    public final static int design_dark_default_color_on_primary = 2131099939;
    public final static int design_dark_default_color_on_secondary = 2131099940;
    public final static int design_dark_default_color_on_surface = 2131099941;
    public final static int design_dark_default_color_primary = 2131099942;
    public final static int design_dark_default_color_primary_dark = 2131099943;
    public final static int design_dark_default_color_primary_variant = 2131099944;
    public final static int design_dark_default_color_secondary = 2131099945;
    public final static int design_dark_default_color_secondary_variant = 2131099946;
    public final static int design_dark_default_color_surface = 2131099947;
    /**
     * The dark set above spans 2131099935 to 2131099947, which is 13 values. This set matches it
     * with 13 more, from 2131099948 to 2131099960.
     */
    public final static int design_default_color_background = 2131099948;
    public final static int design_default_color_error = 2131099949;
    public final static int design_default_color_on_background = 2131099950;
    public final static int design_default_color_on_error = 2131099951;
    public final static int design_default_color_on_primary = 2131099952;
    public final static int design_default_color_on_secondary = 2131099953;
    public final static int design_default_color_on_surface = 2131099954;
    public final static int design_default_color_primary = 2131099955;
    public final static int design_default_color_primary_dark = 2131099956;
    public final static int design_default_color_primary_variant = 2131099957;
    public final static int design_default_color_secondary = 2131099958;
    public final static int design_default_color_secondary_variant = 2131099959;
    public final static int design_default_color_surface = 2131099960;
    public final static int design_error = 2131099961;

    public final static int design_fab_shadow_end_color = 2131099962;
    public final static int design_fab_shadow_mid_color = 2131099963;
    public final static int design_fab_shadow_start_color = 2131099964;
    public final static int design_fab_stroke_end_inner_color = 2131099965;
    public final static int design_fab_stroke_end_outer_color = 2131099966;
    public final static int design_fab_stroke_top_inner_color = 2131099967;
    public final static int design_fab_stroke_top_outer_color = 2131099968;
    public final static int design_icon_tint = 2131099969;
    public final static int design_snackbar_background_color = 2131099970;
    /**
     * Resumes at 2131099973 after 2131099970, skipping two numbers.
     */
    public final static int dialog_separator_v2_color = 2131099973;
    public final static int dim_foreground_disabled_material_dark = 2131099974;
    public final static int dim_foreground_disabled_material_light = 2131099975;
    public final static int dim_foreground_material_dark = 2131099976;

    public final static int dim_foreground_material_light = 2131099977;

    /**
     * 2131099980 and 2131099981 follow 2131099977, again skipping two numbers.
     */
    public final static int error_color_material_dark = 2131099980;
    public final static int error_color_material_light = 2131099981;

    /**
     * The five fields from 2131099984 through 2131099988 are consecutive. After them,
     * fab_yellow_default jumps to 2131099999.
     */
    public final static int fab_bottom_picker_background = 2131099984;
    public final static int fab_bottom_picker_item_bg_pressed = 2131099985;
    public final static int fab_bottom_picker_item_textColor = 2131099986;
    public final static int fab_bottom_picker_separator = 2131099987;
    public final static int fab_button_red = 2131099988;


    public final static int fab_yellow_default = 2131099999;
    /**
     * Reaching 2131100000 changes nothing about the type: every value stays an int. The largest
     * value, 2131100447, is still 16383200 below Integer.MAX_VALUE of 2147483647.
     */
    public final static int fab_yellow_expanded = 2131100000;
    /**
     * The modifier order switches to static final from here through fb_yellow. This affects
     * neither the value nor its inlining.
     */
    public static final int facebook_sponosored_text_color = 2131100003;
    public static final int fbColorAccentPressed = 2131100004;
    public static final int fbColorAccentSeparatorColor = 2131100005;
    /**
     * Jumps 13, from 2131100005 to 2131100018.
     */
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
    public static final int fb_progress_background_color = 2131100076;
    public static final int fb_red = 2131100077;
    public static final int fb_root_list_item_small_text_color = 2131100078;






    /**
     * 2131100093 ends the static final group. The next field, 2131100120, is 27 higher.
     */
    public static final int fb_yellow = 2131100093;


    public final static int fc_status_bar_translucent = 2131100120;
    public final static int fonts_close_button_color = 2131100131;
    public final static int foreground_material_dark = 2131100132;
    public final static int foreground_material_light = 2131100133;
    public final static int go_premium_default_background = 2131100137;


    public final static int go_premium_full_office_background = 2131100138;
    public final static int go_premium_green = 2131100139;
    public final static int go_premium_green_pressed = 2131100140;
    public final static int go_premium_grey_promo_details = 2131100141;
    public final static int go_premium_grey_toolbar_text_color = 2131100142;

    public final static int go_premium_navigation_bar = 2131100145;
    public final static int go_premium_no_connection_btn_backgroundTint = 2131100146;
    public final static int go_premium_no_connection_btn_strokeColor = 2131100147;
    public final static int go_premium_no_connection_btn_textColor = 2131100148;
    public final static int go_premium_pager_dot_inactive = 2131100149;
    public final static int go_premium_payment_method_button = 2131100150;
    public final static int go_premium_payment_method_button_dark = 2131100151;
    public final static int go_premium_payment_method_title = 2131100152;
    public final static int go_premium_payment_method_title_dark = 2131100153;
    /**
     * 2131100155 follows 2131100153, skipping 2131100154.
     */
    public final static int go_premium_red_button = 2131100155;
    public final static int go_premium_red_pressed = 2131100156;
    public final static int go_premium_red_promo_error = 2131100157;

    public final static int go_premium_status_bar = 2131100158;

    public final static int go_premium_white = 2131100161;


    /**
     * Arithmetic on these values can overflow. Adding more than 16383200 to the largest value, or
     * more than 16383992 to the smallest, wraps the int to a negative number. For example,
     * 2131100447 + 16383201 gives -2147483648.
     */
    public final static int gray = 2131100164;

    public final static int grey_757575 = 2131100167;
    public final static int grey_light = 2131100168;

    public final static int grey_negative_button = 2131100170;
    public final static int grey_toolbar_text_color = 2131100171;

    /**
     * Storing these values in a float loses precision. Floats between 2^30 and 2^31 are spaced 128
     * apart, so neighbors such as 2131100173 and 2131100174 here can round to the same float and
     * no longer be told apart.
     */
    public final static int highlighted_text_material_dark = 2131100173;
    public final static int highlighted_text_material_light = 2131100174;
    public final static int hint_bubble_action_color = 2131100175;
    public final static int hint_bubble_bg = 2131100176;


    /**
     * 2131100203 comes after 2131100176, a jump of 27.
     */
    public final static int ic_nav_drawer = 2131100203;
    public final static int ic_photo_colored_nav_drawer = 2131100204;


    public final static int ic_video_colored_nav_drawer = 2131100208;

    public final static int invite_friends_text_color = 2131100213;
    public final static int invite_friends_text_toggle_color = 2131100214;
    public final static int lighter_gray = 2131100215;
    public final static int link_text_color = 2131100216;
    /**
     * Starts a run from 2131100221 to 2131100248 that rises by one per field across 28 fields.
     */
    public final static int material_blue_grey_800 = 2131100221;
    public final static int material_blue_grey_900 = 2131100222;
    public final static int material_blue_grey_950 = 2131100223;
    public final static int material_deep_teal_200 = 2131100224;
    public final static int material_deep_teal_500 = 2131100225;
    public final static int material_grey_100 = 2131100226;
    public final static int material_grey_300 = 2131100227;
    public final static int material_grey_50 = 2131100228;
    public final static int material_grey_600 = 2131100229;
    public final static int material_grey_800 = 2131100230;
    public final static int material_grey_850 = 2131100231;
    public final static int material_grey_900 = 2131100232;
    public final static int material_on_background_disabled = 2131100233;
    public final static int material_on_background_emphasis_high_type = 2131100234;
    public final static int material_on_background_emphasis_medium = 2131100235;
    public final static int material_on_primary_disabled = 2131100236;
    public final static int material_on_primary_emphasis_high_type = 2131100237;
    public final static int material_on_primary_emphasis_medium = 2131100238;
    public final static int material_on_surface_disabled = 2131100239;

    public final static int material_on_surface_emphasis_high_type = 2131100240;
    public final static int material_on_surface_emphasis_medium = 2131100241;

    public final static int material_on_surface_stroke = 2131100242;
    public final static int material_slider_active_tick_marks_color = 2131100243;
    public final static int material_slider_active_track_color = 2131100244;

    public final static int material_slider_halo_color = 2131100245;
    public final static int material_slider_inactive_tick_marks_color = 2131100246;
    public final static int material_slider_inactive_track_color = 2131100247;
    public final static int material_slider_thumb_color = 2131100248;


    /**
     * The next value after this one, 2131100252, skips 2131100251.
     */
    public final static int module_dialog_separator = 2131100250;
    /**
     * From here the values are consecutive, from 2131100252 to 2131100331 across 80 fields,
     * counting the one assigned in the static block.
     */
    public final static int mstrt_action_item_focused_background = 2131100252;
    public final static int mstrt_action_item_focused_stroke = 2131100253;
    public final static int mstrt_action_mode_color_disabled = 2131100254;
    public final static int mstrt_action_mode_text_color = 2131100255;
    public final static int mstrt_item_background = 2131100256;
    public final static int mstrt_item_bottom_shade = 2131100257;
    /**
     * Blank final: there is no initializer here, so the compiler requires the static block below
     * to assign it exactly once. Reading it is a run-time field load that first initializes this
     * class if that has not happened yet. Unlike the constant fields around it, it cannot serve as
     * a switch case label or an annotation value.
     */
    public final static int mstrt_item_separator_color;
    /**
     * 2131100259 is one above 2131100258, the value the static block gives the previous field, so
     * numeric order still holds even though that value is assigned later.
     */
    public final static int mstrt_item_text_color = 2131100259;

    public final static int mstrt_items_bottom_shade_color_end = 2131100260;
    public final static int mstrt_items_bottom_shade_color_start = 2131100261;
    public final static int mstrt_progressbar_color = 2131100262;

    public final static int mstrt_spinnerDropDownBackgroundColor = 2131100263;
    public final static int mstrt_spinnerDropDownBackgroundFocusedColor = 2131100264;
    public final static int mstrt_spinnerDropDownSeparatorColor = 2131100265;
    public final static int mstrt_spinnerDropDownTextColor = 2131100266;
    public final static int mstrt_tab_background = 2131100267;
    public final static int mstrt_tab_separator_color = 2131100268;
    public final static int mstrt_tab_text_color = 2131100269;
    public final static int mstrt_tab_text_color_hint = 2131100270;
    public final static int mstrt_tab_text_color_selector = 2131100271;
    public final static int mstrt_tab_text_default = 2131100272;
    public final static int mstrt_tab_text_disabled = 2131100273;
    public final static int mstrt_tab_text_pressed = 2131100274;
    public final static int mstrt_toolbar_background = 2131100275;
    public final static int mstrt_toolbar_separator_color = 2131100276;
    public final static int mstrt_toolbar_text_color = 2131100277;
    public final static int mstrt_tooltip_background = 2131100278;
    public final static int mstrt_tooltip_text_color = 2131100279;
    public final static int mstrt_transparent = 2131100280;
    /**
     * The mtrl_ fields from here through mtrl_textinput_hovered_box_stroke_color run consecutively
     * from 2131100281 to 2131100331, which is 51 values. An offset such as 2131100305 minus
     * 2131100281, which is 24, holds only while this run has no gaps.
     */
    public final static int mtrl_bottom_nav_colored_item_tint = 2131100281;
    public final static int mtrl_bottom_nav_colored_ripple_color = 2131100282;
    public final static int mtrl_bottom_nav_item_tint = 2131100283;
    public final static int mtrl_bottom_nav_ripple_color = 2131100284;

    public final static int mtrl_btn_bg_color_selector = 2131100285;
    public final static int mtrl_btn_ripple_color = 2131100286;
    public final static int mtrl_btn_stroke_color_selector = 2131100287;
    public final static int mtrl_btn_text_btn_bg_color_selector = 2131100288;
    public final static int mtrl_btn_text_btn_ripple_color = 2131100289;
    public final static int mtrl_btn_text_color_disabled = 2131100290;
    public final static int mtrl_btn_text_color_selector = 2131100291;
    public final static int mtrl_btn_transparent_bg_color = 2131100292;
    public final static int mtrl_calendar_item_stroke_color = 2131100293;
    public final static int mtrl_calendar_selected_range = 2131100294;
    public final static int mtrl_card_view_foreground = 2131100295;
    public final static int mtrl_card_view_ripple = 2131100296;
    public final static int mtrl_chip_background_color = 2131100297;
    public final static int mtrl_chip_close_icon_tint = 2131100298;
    public final static int mtrl_chip_ripple_color = 2131100299;
    public final static int mtrl_chip_surface_color = 2131100300;
    public final static int mtrl_chip_text_color = 2131100301;
    public final static int mtrl_choice_chip_background_color = 2131100302;
    public final static int mtrl_choice_chip_ripple_color = 2131100303;
    public final static int mtrl_choice_chip_text_color = 2131100304;
    public final static int mtrl_error = 2131100305;
    public final static int mtrl_fab_bg_color_selector = 2131100306;
    public final static int mtrl_fab_icon_text_color_selector = 2131100307;
    public final static int mtrl_fab_ripple_color = 2131100308;
    public final static int mtrl_filled_background_color = 2131100309;

    public final static int mtrl_filled_icon_tint = 2131100310;
    public final static int mtrl_filled_stroke_color = 2131100311;
    public final static int mtrl_indicator_text_color = 2131100312;
    public final static int mtrl_navigation_item_background_color = 2131100313;

    public final static int mtrl_navigation_item_icon_tint = 2131100314;
    public final static int mtrl_navigation_item_text_color = 2131100315;
    public final static int mtrl_on_primary_text_btn_text_color_selector = 2131100316;
    public final static int mtrl_outlined_icon_tint = 2131100317;
    public final static int mtrl_outlined_stroke_color = 2131100318;
    public final static int mtrl_popupmenu_overlay_color = 2131100319;
    public final static int mtrl_scrim_color = 2131100320;
    public final static int mtrl_tabs_colored_ripple_color = 2131100321;

    public final static int mtrl_tabs_icon_color_selector = 2131100322;
    public final static int mtrl_tabs_icon_color_selector_colored = 2131100323;
    public final static int mtrl_tabs_legacy_text_color_selector = 2131100324;
    public final static int mtrl_tabs_ripple_color = 2131100325;
    public final static int mtrl_text_btn_text_color_selector = 2131100326;

    public final static int mtrl_textinput_default_box_stroke_color = 2131100327;
    public final static int mtrl_textinput_disabled_color = 2131100328;
    public final static int mtrl_textinput_filled_box_default_background_color = 2131100329;
    public final static int mtrl_textinput_focused_box_stroke_color = 2131100330;

    public final static int mtrl_textinput_hovered_box_stroke_color = 2131100331;
    /**
     * Jumps 16, from 2131100331 to 2131100347, ending the long consecutive run.
     */
    public final static int native_ad_dialog_type_body_text_color = 2131100347;
    public final static int native_ad_dialog_type_headline_text_color = 2131100348;
    public final static int native_ad_dialog_type_placeholder_color = 2131100349;
    public final static int native_ad_dialog_type_rating_text_color = 2131100350;
    public final static int native_ad_placeholder_color = 2131100351;
    public final static int native_ad_round_stroke = 2131100352;
    public final static int notification_action_color_filter = 2131100358;
    public final static int notification_ad_button_background = 2131100359;
    public final static int notification_icon_bg_color = 2131100360;
    public final static int notification_material_background_media_default_color = 2131100361;
    /**
     * Values here rise by irregular steps, from 2131100361 to 2131100367 to 2131100368. A lookup
     * keyed by these ints needs a map rather than an array indexed by offset.
     */
    public final static int onboarding_trial_buy_button = 2131100367;
    public final static int os_preference_category_color = 2131100368;
    public final static int personal_promo_popup_button_background = 2131100370;
    public final static int personal_promo_popup_discount_label_background = 2131100371;
    public final static int popup_background = 2131100372;
    public final static int popup_list_divider = 2131100373;
    public final static int primary_dark_material_dark = 2131100376;
    public final static int primary_dark_material_light = 2131100377;

    public final static int primary_material_dark = 2131100378;
    public final static int primary_material_light = 2131100379;
    public final static int primary_text_default_material_dark = 2131100380;
    public final static int primary_text_default_material_light = 2131100381;
    public final static int primary_text_disabled_material_dark = 2131100382;
    public final static int primary_text_disabled_material_light = 2131100383;
    public final static int radiobutton_themeable_attribute_color = 2131100386;

    public final static int rate_dialog_blue_color = 2131100387;
    public final static int rate_dialog_blue_color_focus = 2131100388;
    public final static int rate_dialog_button_background_pressed = 2131100389;
    public final static int rate_dialog_white_color = 2131100390;
    public final static int red_error = 2131100391;

    public final static int ripple_material_dark = 2131100395;
    public final static int ripple_material_light = 2131100396;
    public final static int secondary_text_default_material_dark = 2131100399;

    public final static int secondary_text_default_material_light = 2131100400;
    public final static int secondary_text_disabled_material_dark = 2131100401;
    public final static int secondary_text_disabled_material_light = 2131100402;
    public final static int showcase_background = 2131100405;

    /**
     * Six consecutive values, 2131100407 to 2131100412, with dark and light variants declared
     * alternately.
     */
    public final static int signin_bottom_background_dark = 2131100407;
    public final static int signin_bottom_background_light = 2131100408;
    public final static int signin_header_background_dark = 2131100409;
    public final static int signin_header_background_light = 2131100410;
    public final static int signin_header_close_dark = 2131100411;

    public final static int signin_header_close_light = 2131100412;

    /**
     * Second blank final; the static block gives it 2131100413, and the neighboring values
     * 2131100412 and 2131100414 show its place in the order. Deleting its assignment there, or
     * also giving it an initializer here, is a compile error.
     */
    public final static int skeleton_gray;
    public final static int skeleton_gray_dark_theme = 2131100414;
    public final static int status_bar_color_dark_theme = 2131100415;
    public final static int status_bar_color_light_theme = 2131100416;
    public final static int storage_analyzer_uses_left_background = 2131100417;
    public final static int support_dialog_error_color = 2131100419;




    public final static int support_dialog_gray_text_color = 2131100420;



    public final static int switch_thumb_disabled_material_dark = 2131100421;


    public final static int switch_thumb_disabled_material_light = 2131100422;
    public final static int switch_thumb_material_dark = 2131100423;
    public final static int switch_thumb_material_light = 2131100424;
    public final static int switch_thumb_normal_material_dark = 2131100425;

    public final static int switch_thumb_normal_material_light = 2131100426;
    public final static int tablet_title_text_color = 2131100427;
    public final static int tabsColor = 2131100428;
    /**
     * The two test_ fields, 2131100429 and 2131100430, are ordinary public constants like the
     * rest. Nothing in this class limits where they can be read.
     */
    public final static int test_mtrl_calendar_day = 2131100429;
    public final static int test_mtrl_calendar_day_selected = 2131100430;
    public final static int thickest_elevation_shadow = 2131100434;
    public final static int title_text_color = 2131100436;
    public final static int toolbarColor = 2131100437;
    public final static int toolbar_button_text_color = 2131100438;
    public final static int toolbar_button_text_color_disabled = 2131100439;
    public final static int tooltip_background_dark = 2131100440;
    public final static int tooltip_background_light = 2131100441;
    public final static int welcome_premium_separator = 2131100445;
    /**
     * This is the largest value in the table, 2131100447, and it ends a declaration order that
     * ascends from the first field. A field added out of numeric order would break that pattern,
     * though nothing in this class depends on it.
     */
    public final static int white = 2131100447;

    static {
        // Runs once, when the class is initialized and before code outside the class can read this
        // field. The constant fields already have their values by then, because those are fixed at
        // compile time.
        mstrt_item_separator_color = 2131100258;
        // 2131100413 falls between 2131100412 and 2131100414, so it differs from every other field
        // and keeps the rule of one name per number.
        skeleton_gray = 2131100413;
    }

}
