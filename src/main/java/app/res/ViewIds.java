/*
 * Supplies several hundred named int constants that other code can use by name instead of by
 * number. Each is a static final int set from a literal, so Java treats it as a compile-time
 * constant: code that uses one copies the number into its own compiled class, and the constant can
 * serve as a switch case label. The values run from 2131361793 to 2131363576, no two are equal,
 * and none falls in the ranges used by SettingsIds or CountryCodeIds. There are no methods and no
 * changing state, so the numbers are the class's whole content.
 */
package app.res;

/**
 * Declared final, so it cannot be subclassed; it declares no constructor, so Java still gives it a
 * public no-argument one, but an instance would hold nothing because every member is static.
 */
public final class ViewIds {
    /**
     * The four corner constants form two adjacent pairs: BOTTOM_END 2131361793 and BOTTOM_START
     * 2131361794, then TOP_END 2131361811 and TOP_START 2131361812. No constant in this class uses
     * the numbers 2131361795 to 2131361810 between them.
     */
    public static final int BOTTOM_END = 2131361793;
    public static final int BOTTOM_START = 2131361794;
    public static final int TOP_END = 2131361811;
    public static final int TOP_START = 2131361812;
    /**
     * Sits at 2131361825, one below accessibility_custom_action_0, so it directly precedes the
     * custom action block without being part of it.
     */
    public static final int accessibility_action_clickable_span = 2131361825;
    /**
     * The 32 accessibility_custom_action constants fill 2131361826 through 2131361857 with no gap.
     * Their numbers follow the text order of the names, not the numeric suffix: _0 is 2131361826,
     * _1 is 2131361827, but _10 is 2131361828. So accessibility_custom_action_0 + n gives the
     * matching constant only for n of 0 or 1; for n = 2 it yields 2131361828, which is _10.
     */
    public static final int accessibility_custom_action_0 = 2131361826;
    public static final int accessibility_custom_action_1 = 2131361827;
    public static final int accessibility_custom_action_10 = 2131361828;
    public static final int accessibility_custom_action_11 = 2131361829;
    public static final int accessibility_custom_action_12 = 2131361830;
    public static final int accessibility_custom_action_13 = 2131361831;
    public static final int accessibility_custom_action_14 = 2131361832;
    public static final int accessibility_custom_action_15 = 2131361833;
    public static final int accessibility_custom_action_16 = 2131361834;
    public static final int accessibility_custom_action_17 = 2131361835;
    public static final int accessibility_custom_action_18 = 2131361836;
    public static final int accessibility_custom_action_19 = 2131361837;
    /**
     * _2 comes after _19, at 2131361838, which is 12 above _0 rather than 2 above it.
     */
    public static final int accessibility_custom_action_2 = 2131361838;
    public static final int accessibility_custom_action_20 = 2131361839;
    public static final int accessibility_custom_action_21 = 2131361840;
    public static final int accessibility_custom_action_22 = 2131361841;
    public static final int accessibility_custom_action_23 = 2131361842;
    public static final int accessibility_custom_action_24 = 2131361843;
    public static final int accessibility_custom_action_25 = 2131361844;
    public static final int accessibility_custom_action_26 = 2131361845;
    public static final int accessibility_custom_action_27 = 2131361846;
    public static final int accessibility_custom_action_28 = 2131361847;
    public static final int accessibility_custom_action_29 = 2131361848;
    /**
     * _3 follows _29 at 2131361849, an offset of 23 from _0, so its suffix and position disagree
     * here too.
     */
    public static final int accessibility_custom_action_3 = 2131361849;
    public static final int accessibility_custom_action_30 = 2131361850;
    public static final int accessibility_custom_action_31 = 2131361851;
    /**
     * _4 through _9 close the block at 2131361852 through 2131361857, one apart, so the last
     * value, held by _9, is exactly 31 above _0.
     */
    public static final int accessibility_custom_action_4 = 2131361852;
    public static final int accessibility_custom_action_5 = 2131361853;
    public static final int accessibility_custom_action_6 = 2131361854;
    public static final int accessibility_custom_action_7 = 2131361855;
    public static final int accessibility_custom_action_8 = 2131361856;
    public static final int accessibility_custom_action_9 = 2131361857;
    /**
     * action0 is 2131361861 and action_bar is 2131361863, skipping 2131361862. From action_bar to
     * action_text at 2131361880, the action_ names climb by exactly one each, 18 values in a row.
     */
    public static final int action0 = 2131361861;
    public static final int action_bar = 2131361863;
    public static final int action_bar_activity_content = 2131361864;
    public static final int action_bar_container = 2131361865;
    public static final int action_bar_root = 2131361866;
    public static final int action_bar_spinner = 2131361867;
    public static final int action_bar_subtitle = 2131361868;
    public static final int action_bar_title = 2131361869;
    public static final int action_container = 2131361870;
    public static final int action_context_bar = 2131361871;
    public static final int action_divider = 2131361872;
    public static final int action_done = 2131361873;
    public static final int action_image = 2131361874;
    public static final int action_menu_divider = 2131361875;
    public static final int action_menu_presenter = 2131361876;
    public static final int action_mode_bar = 2131361877;
    public static final int action_mode_bar_stub = 2131361878;
    public static final int action_mode_close_button = 2131361879;
    public static final int action_text = 2131361880;
    public static final int actions = 2131361881;
    public static final int activity_chooser_view_content = 2131361883;
    /**
     * add at 2131361939 sits 56 above activity_chooser_view_content at 2131361883. Gaps like this
     * recur through the list, so arithmetic between neighbouring names only holds inside the
     * unbroken runs.
     */
    public static final int add = 2131361939;
    public static final int add_email = 2131361942;
    public static final int add_number = 2131361944;
    public static final int adjust_height = 2131361947;
    public static final int adjust_width = 2131361948;
    public static final int alertTitle = 2131361952;
    public static final int all = 2131361954;
    public static final int always = 2131361955;
    public static final int animation_view = 2131361973;
    public static final int animation_view_frame = 2131361974;
    public static final int apple_webview_progress_bar = 2131361993;
    public static final int async = 2131362000;
    public static final int auto = 2131362003;
    public static final int automatic = 2131362005;
    public static final int blocking = 2131362034;
    public static final int bottom = 2131362037;
    public static final int box_count = 2131362057;
    /**
     * The five browser_actions_ constants are consecutive, 2131362062 through 2131362066, in the
     * same order as their names.
     */
    public static final int browser_actions_header_text = 2131362062;
    public static final int browser_actions_menu_item_icon = 2131362063;
    public static final int browser_actions_menu_item_text = 2131362064;
    public static final int browser_actions_menu_items = 2131362065;
    public static final int browser_actions_menu_view = 2131362066;
    public static final int button = 2131362077;
    public static final int buttonPanel = 2131362080;
    public static final int cancel = 2131362101;
    public static final int cancel_action = 2131362102;
    public static final int cancel_button = 2131362104;
    public static final int center = 2131362119;
    public static final int center_horizontal = 2131362120;
    public static final int center_vertical = 2131362121;
    public static final int change_password = 2131362124;
    public static final int changing = 2131362127;
    public static final int checkbox = 2131362149;
    public static final int checked = 2131362150;
    public static final int chip = 2131362152;
    /**
     * chip1, chip2 and chip3 are 2131362153 through 2131362155, directly after chip at 2131362152.
     * Here chip + n does equal chipn for n from 1 to 3, unlike in the custom action block.
     */
    public static final int chip1 = 2131362153;
    public static final int chip2 = 2131362154;
    public static final int chip3 = 2131362155;
    public static final int chip_group = 2131362156;
    public static final int chronometer = 2131362159;
    public static final int clear_text = 2131362162;
    public static final int clip_horizontal = 2131362163;
    public static final int clip_vertical = 2131362164;
    public static final int code_field = 2131362172;
    public static final int com_facebook_body_frame = 2131362179;
    public static final int com_facebook_button_xout = 2131362180;
    public static final int com_facebook_device_auth_instructions = 2131362181;
    public static final int com_facebook_fragment_container = 2131362182;
    public static final int com_facebook_login_fragment_progress_bar = 2131362183;
    public static final int com_facebook_smart_instructions_0 = 2131362184;
    public static final int com_facebook_smart_instructions_or = 2131362185;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131362186;
    public static final int com_facebook_tooltip_bubble_view_text_body = 2131362187;
    public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131362188;
    /**
     * confirm, confirm_button and confirmation_code take the three consecutive values 2131362194,
     * 2131362195 and 2131362196.
     */
    public static final int confirm = 2131362194;
    public static final int confirm_button = 2131362195;
    public static final int confirmation_code = 2131362196;
    public static final int container = 2131362201;
    /**
     * continue_btn, at 2131362212, is declared before content (2131362205) and contentPanel
     * (2131362206). Apart from the last two lines, this is the only place where declaration order
     * and value order part, so the listing order cannot be relied on as sorted.
     */
    public static final int continue_btn = 2131362212;
    public static final int content = 2131362205;
    public static final int contentPanel = 2131362206;
    public static final int coordinator = 2131362220;
    public static final int coordinatorLayout = 2131362221;
    public static final int country_code_spinner = 2131362226;
    public static final int crop_image = 2131362231;
    public static final int custom = 2131362235;
    public static final int customPanel = 2131362236;
    public static final int cut = 2131362237;
    public static final int dark = 2131362238;
    public static final int date_picker_actions = 2131362239;
    public static final int decor_content_parent = 2131362241;
    public static final int default_activity_button = 2131362242;
    public static final int delete = 2131362244;
    public static final int description = 2131362255;
    public static final int design_bottom_sheet = 2131362259;
    /**
     * design_menu_item_action_area is 2131362260 and its _stub partner is 2131362261; the design_
     * names continue one apart to design_navigation_view at 2131362263.
     */
    public static final int design_menu_item_action_area = 2131362260;
    public static final int design_menu_item_action_area_stub = 2131362261;
    public static final int design_menu_item_text = 2131362262;
    public static final int design_navigation_view = 2131362263;
    public static final int dialog_button = 2131362272;
    public static final int display_always = 2131362277;
    /**
     * The seven drawer_ header constants run without a gap from 2131362288 to 2131362294.
     */
    public static final int drawer_header_license_info = 2131362288;
    public static final int drawer_header_photo = 2131362289;
    public static final int drawer_header_sign_in = 2131362290;
    public static final int drawer_header_text = 2131362291;
    public static final int drawer_header_text_view = 2131362292;
    public static final int drawer_sub_header_text = 2131362293;
    public static final int drawer_top_header_view = 2131362294;
    public static final int dropdown_menu = 2131362296;
    public static final int dude_header_close = 2131362297;
    public static final int edit_phone_number = 2131362305;
    public static final int edit_query = 2131362306;
    public static final int email = 2131362307;
    public static final int emailsLayout = 2131362308;
    /**
     * end is 2131362315 and end_padder is 2131362316, adjacent despite being separate constants.
     */
    public static final int end = 2131362315;
    public static final int end_padder = 2131362316;
    public static final int expand_activities_button = 2131362341;
    public static final int expanded_menu = 2131362342;
    public static final int fade = 2131362358;
    public static final int fake_actionbar_shadow = 2131362360;
    /**
     * fill is 2131362425 and fill_horizontal is 2131362426, but fill_vertical is 2131362428: no
     * constant here takes 2131362427.
     */
    public static final int fill = 2131362425;
    public static final int fill_horizontal = 2131362426;
    public static final int fill_vertical = 2131362428;
    public static final int filled = 2131362429;
    public static final int fixed = 2131362435;
    public static final int floating = 2131362439;
    public static final int forever = 2131362449;
    public static final int forgot_password = 2131362450;
    public static final int full_name = 2131362456;
    public static final int full_name_label = 2131362457;
    public static final int ghost_view = 2131362459;
    public static final int ghost_view_holder = 2131362460;
    public static final int gone = 2131362498;
    public static final int group_divider = 2131362503;
    public static final int home = 2131362545;
    public static final int icon = 2131362569;
    public static final int icon_group = 2131362571;
    public static final int icon_only = 2131362572;
    public static final int image = 2131362575;
    public static final int in_content_view = 2131362585;
    public static final int info = 2131362587;
    public static final int inline = 2131362590;
    public static final int invisible = 2131362593;
    public static final int italic = 2131362606;
    public static final int item_touch_helper_previous_elevation = 2131362607;
    public static final int label_number = 2131362614;
    public static final int labeled = 2131362615;
    public static final int large = 2131362616;
    public static final int largeLabel = 2131362617;
    public static final int left = 2131362628;
    public static final int light = 2131362631;
    public static final int line1 = 2131362632;
    public static final int line3 = 2131362633;
    public static final int listMode = 2131362647;
    public static final int list_item = 2131362650;
    public static final int manage_account = 2131362675;
    public static final int masked = 2131362681;
    public static final int media_actions = 2131362684;
    public static final int message = 2131362735;
    public static final int mini = 2131362744;
    /**
     * The six month_ constants run without a gap from month_grid at 2131362749 to month_title at
     * 2131362754.
     */
    public static final int month_grid = 2131362749;
    public static final int month_navigation_bar = 2131362750;
    public static final int month_navigation_fragment_toggle = 2131362751;
    public static final int month_navigation_next = 2131362752;
    public static final int month_navigation_previous = 2131362753;
    public static final int month_title = 2131362754;
    /**
     * The mtrl_calendar_ constants take eight consecutive values, 2131362769 to 2131362776, and
     * mtrl_card_checked_layer_id follows at 2131362777. The slots 2131362778 and 2131362780 are
     * held by the two mtrl_ constants declared at the very end of the class.
     */
    public static final int mtrl_calendar_day_selector_frame = 2131362769;
    public static final int mtrl_calendar_days_of_week = 2131362770;
    public static final int mtrl_calendar_frame = 2131362771;
    public static final int mtrl_calendar_main_pane = 2131362772;
    public static final int mtrl_calendar_months = 2131362773;
    public static final int mtrl_calendar_selection_frame = 2131362774;
    public static final int mtrl_calendar_text_input_frame = 2131362775;
    public static final int mtrl_calendar_year_selector_frame = 2131362776;
    public static final int mtrl_card_checked_layer_id = 2131362777;
    public static final int mtrl_internal_children_alpha_tag = 2131362779;
    /**
     * The nine mtrl_picker_ constants run from 2131362781 to 2131362789, and multiply follows
     * immediately at 2131362790.
     */
    public static final int mtrl_picker_fullscreen = 2131362781;
    public static final int mtrl_picker_header = 2131362782;
    public static final int mtrl_picker_header_selection_text = 2131362783;
    public static final int mtrl_picker_header_title_and_selection = 2131362784;
    public static final int mtrl_picker_header_toggle = 2131362785;
    public static final int mtrl_picker_text_input_date = 2131362786;
    public static final int mtrl_picker_text_input_range_end = 2131362787;
    public static final int mtrl_picker_text_input_range_start = 2131362788;
    public static final int mtrl_picker_title_text = 2131362789;
    public static final int multiply = 2131362790;
    public static final int navigation_drawer_share_icon = 2131362837;
    public static final int navigation_header_container = 2131362838;
    /**
     * never, never_display and newPassword are three adjacent values, 2131362848 to 2131362850.
     */
    public static final int never = 2131362848;
    public static final int never_display = 2131362849;
    public static final int newPassword = 2131362850;
    public static final int next_registration_step = 2131362856;
    public static final int none = 2131362862;
    public static final int normal = 2131362863;
    /**
     * The notification_ constants are 2131362866, 2131362868 and 2131362869; 2131362867 is not
     * used here.
     */
    public static final int notification_background = 2131362866;
    public static final int notification_main_column = 2131362868;
    public static final int notification_main_column_container = 2131362869;
    public static final int number_belongs_text = 2131362876;
    public static final int numbersLayout = 2131362877;
    public static final int off = 2131362880;
    public static final int oldPassword = 2131362889;
    public static final int on = 2131362890;
    public static final int open_graph = 2131362894;
    public static final int orientation_handling_linear_layout = 2131362905;
    public static final int out_content_view = 2131362910;
    public static final int outline = 2131362911;
    public static final int page = 2131362918;
    public static final int parallax = 2131362919;
    public static final int parentPanel = 2131362921;
    public static final int parent_matrix = 2131362923;
    /**
     * password is 2131362926, but password_label and password_toggle are 2131362928 and
     * 2131362929, leaving 2131362927 unused here.
     */
    public static final int password = 2131362926;
    public static final int password_label = 2131362928;
    public static final int password_toggle = 2131362929;
    /**
     * phone (2131362953) and phoneNumber (2131362954) are distinct adjacent values. The photo_
     * trio and pin continue the run without a gap up to 2131362958.
     */
    public static final int phone = 2131362953;
    public static final int phoneNumber = 2131362954;
    public static final int photo_remove = 2131362955;
    public static final int photo_select = 2131362956;
    public static final int photo_take = 2131362957;
    public static final int pin = 2131362958;
    /**
     * The three progress_ constants are not adjacent: 2131363010, 2131363016 and 2131363018.
     */
    public static final int progress_bar = 2131363010;
    public static final int progress_circular = 2131363016;
    public static final int progress_horizontal = 2131363018;
    public static final int radio = 2131363043;
    public static final int rePassword = 2131363051;
    public static final int right = 2131363090;
    public static final int right_icon = 2131363091;
    public static final int right_side = 2131363092;
    public static final int right_side_action = 2131363093;
    public static final int rounded = 2131363098;
    public static final int row_index_key = 2131363116;
    public static final int save_non_transition_alpha = 2131363120;
    public static final int save_overlay_view = 2131363121;
    public static final int scale = 2131363125;
    public static final int screen = 2131363126;
    /**
     * scrollView (2131363131) and scroll_view (2131363132) are different constants one apart, so
     * swapping one for the other still compiles but refers to a different number.
     */
    public static final int scrollIndicatorDown = 2131363128;
    public static final int scrollIndicatorUp = 2131363129;
    public static final int scrollView = 2131363131;
    public static final int scroll_view = 2131363132;
    public static final int scrollable = 2131363133;
    /**
     * The search_ constants spread from 2131363139 to 2131363156 with several skipped values, for
     * example none at 2131363144 or 2131363146, so they do not form a continuous block.
     */
    public static final int search_badge = 2131363139;
    public static final int search_bar = 2131363140;
    public static final int search_button = 2131363141;
    public static final int search_close_btn = 2131363142;
    public static final int search_edit_frame = 2131363143;
    public static final int search_go_btn = 2131363145;
    public static final int search_mag_icon = 2131363148;
    public static final int search_plate = 2131363150;
    public static final int search_src_text = 2131363153;
    public static final int search_voice_btn = 2131363156;
    public static final int select_dialog_listview = 2131363160;
    public static final int selected = 2131363163;
    public static final int send_sms_again = 2131363168;
    public static final int shortcut = 2131363189;
    public static final int show_sign_up_with_mail = 2131363198;
    public static final int show_sign_up_with_phone = 2131363199;
    public static final int show_signin = 2131363200;
    /**
     * sign_in (2131363204) begins a run of 22 consecutive values that ends at signup_wrapper
     * (2131363225). Inside it, the 17 signin_ constants fill 2131363206 through 2131363222 in name
     * order.
     */
    public static final int sign_in = 2131363204;
    public static final int sign_up = 2131363205;
    public static final int signin_animation_header = 2131363206;
    public static final int signin_apple = 2131363207;
    public static final int signin_dude_header = 2131363208;
    public static final int signin_dude_title = 2131363209;
    public static final int signin_email_phone = 2131363210;
    public static final int signin_eula = 2131363211;
    public static final int signin_fb = 2131363212;
    public static final int signin_gp = 2131363213;
    public static final int signin_header = 2131363214;
    public static final int signin_header_close = 2131363215;
    public static final int signin_huawei = 2131363216;
    public static final int signin_icon = 2131363217;
    public static final int signin_important_content = 2131363218;
    public static final int signin_learn_more = 2131363219;
    public static final int signin_separator = 2131363220;
    public static final int signin_title = 2131363221;
    public static final int signin_with = 2131363222;
    public static final int signout_button = 2131363223;
    public static final int signup_with_email = 2131363224;
    public static final int signup_wrapper = 2131363225;
    public static final int slide = 2131363230;
    public static final int small = 2131363233;
    public static final int smallLabel = 2131363234;
    public static final int snackbar_action = 2131363246;
    public static final int snackbar_text = 2131363248;
    public static final int spacer = 2131363256;
    public static final int split_action_bar = 2131363263;
    /**
     * src_atop, src_in, src_over, standard and start take the five consecutive values 2131363267
     * to 2131363271.
     */
    public static final int src_atop = 2131363267;
    public static final int src_in = 2131363268;
    public static final int src_over = 2131363269;
    public static final int standard = 2131363270;
    public static final int start = 2131363271;
    public static final int status_bar_latest_event_content = 2131363275;
    public static final int stretch = 2131363294;
    public static final int submenuarrow = 2131363296;
    public static final int submit = 2131363297;
    public static final int submit_area = 2131363298;
    public static final int tabMode = 2131363321;
    /**
     * The eight tag_ constants fill 2131363322 through 2131363329 with no gap.
     */
    public static final int tag_accessibility_actions = 2131363322;
    public static final int tag_accessibility_clickable_spans = 2131363323;
    public static final int tag_accessibility_heading = 2131363324;
    public static final int tag_accessibility_pane_title = 2131363325;
    public static final int tag_screen_reader_focusable = 2131363326;
    public static final int tag_transition_group = 2131363327;
    public static final int tag_unhandled_key_event_manager = 2131363328;
    public static final int tag_unhandled_key_listeners = 2131363329;
    /**
     * The four test_ constants are 2131363334, 2131363335, 2131363338 and 2131363339, two adjacent
     * pairs with two values skipped between them.
     */
    public static final int test_checkbox_android_button_tint = 2131363334;
    public static final int test_checkbox_app_button_tint = 2131363335;
    public static final int test_radiobutton_android_button_tint = 2131363338;
    public static final int test_radiobutton_app_button_tint = 2131363339;
    public static final int text = 2131363340;
    public static final int text2 = 2131363341;
    public static final int textSpacerNoButtons = 2131363343;
    public static final int textSpacerNoTitle = 2131363344;
    public static final int text_input_end_icon = 2131363353;
    public static final int text_input_start_icon = 2131363355;
    /**
     * The six textinput_ constants run from 2131363365 to 2131363370, one apart, in the order
     * declared.
     */
    public static final int textinput_counter = 2131363365;
    public static final int textinput_error = 2131363366;
    public static final int textinput_helper_text = 2131363367;
    public static final int textinput_placeholder = 2131363368;
    public static final int textinput_prefix_text = 2131363369;
    public static final int textinput_suffix_text = 2131363370;
    public static final int time = 2131363375;
    public static final int timer = 2131363377;
    public static final int title = 2131363378;
    public static final int titleDividerNoCustom = 2131363380;
    public static final int title_template = 2131363391;
    public static final int toolbar = 2131363402;
    public static final int toolbar_layout = 2131363405;
    public static final int toolbar_paceholder = 2131363406;
    public static final int top = 2131363408;
    public static final int topPanel = 2131363409;
    public static final int touch_outside = 2131363411;
    /**
     * The five transition_ constants are consecutive, 2131363412 to 2131363416.
     */
    public static final int transition_current_scene = 2131363412;
    public static final int transition_layout_save = 2131363413;
    public static final int transition_position = 2131363414;
    public static final int transition_scene_layoutid_cache = 2131363415;
    public static final int transition_transform = 2131363416;
    public static final int unchecked = 2131363423;
    public static final int uniform = 2131363424;
    public static final int unknown = 2131363426;
    public static final int unlabeled = 2131363427;
    public static final int unverified_email_text = 2131363428;
    public static final int unverified_label = 2131363429;
    public static final int up = 2131363431;
    /**
     * user_photo, user_photo_cover and username are 2131363450 to 2131363452, while username_label
     * skips to 2131363454.
     */
    public static final int user_photo = 2131363450;
    public static final int user_photo_cover = 2131363451;
    public static final int username = 2131363452;
    public static final int username_label = 2131363454;
    public static final int verify = 2131363493;
    public static final int video = 2131363499;
    /**
     * view_group_layout, view_group_wrapper and view_offset_helper are three adjacent values,
     * 2131363545 to 2131363547.
     */
    public static final int view_group_layout = 2131363545;
    public static final int view_group_wrapper = 2131363546;
    public static final int view_offset_helper = 2131363547;
    public static final int visible = 2131363549;
    public static final int web_view = 2131363553;
    public static final int web_view_apple = 2131363554;
    public static final int wide = 2131363564;
    public static final int withinBounds = 2131363568;
    public static final int wrap_content = 2131363570;
    /**
     * At 2131363576 this is the largest value in the class. It is still below Integer.MAX_VALUE
     * (2147483647), so every constant here is a positive int.
     */
    public static final int zero_corner_chip = 2131363576;
    /**
     * Although declared last, this value, 2131362778, falls between mtrl_card_checked_layer_id
     * (2131362777) and mtrl_internal_children_alpha_tag (2131362779), not after zero_corner_chip.
     */
    public static final int mtrl_child_content_container = 2131362778;
    /**
     * 2131362780 fills the slot between mtrl_internal_children_alpha_tag (2131362779) and
     * mtrl_picker_fullscreen (2131362781). With it, the mtrl_ names cover 2131362769 through
     * 2131362789 with no gap, 21 constants in all.
     */
    public static final int mtrl_motion_snapshot_view = 2131362780;
}
