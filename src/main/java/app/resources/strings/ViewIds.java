/*
 * Holds int identifiers as public static final fields, one per name, with no methods and no state
 * beyond these constants. Each field is a primitive constant variable, so the Java compiler copies
 * its value into every class that reads it; a changed value here only reaches those classes after
 * they are recompiled. Because they are compile-time constants, the fields can be used as case
 * labels in a switch statement. Two labels in the same switch must have different values, or that
 * switch will not compile.
 */
package app.resources.strings;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so Java supplies the
 * default public one; an instance would carry no data of its own, since every member is static.
 */
public final class ViewIds {

    /**
     * The names follow character-code order, in which capitals sort before lower case. That is why
     * BOTTOM_END, BOTTOM_START, LinearLayout1, TOP_END, TOP_START and TextView02 come first. Their
     * values rise along with that order, from 2131361793 here to 2131361813 at TextView02.
     */
    public static final int BOTTOM_END = 2131361793;

    public static final int BOTTOM_START = 2131361794;

    public static final int LinearLayout1 = 2131361801;

    public static final int TOP_END = 2131361811;

    public static final int TOP_START = 2131361812;

    public static final int TextView02 = 2131361813;

    public static final int about_company = 2131361815;

    public static final int about_container = 2131361816;

    public static final int about_copy = 2131361817;

    public static final int about_edition = 2131361818;

    public static final int about_icon = 2131361819;

    public static final int about_info1 = 2131361820;

    public static final int about_info2 = 2131361821;

    public static final int about_registration = 2131361822;

    public static final int about_version = 2131361823;

    public static final int access_time = 2131361824;

    public static final int accessibility_action_clickable_span = 2131361825;

    /**
     * This series is ordered by the text of its names, not by the number in the suffix. _1 is
     * 2131361827, _10 is 2131361828 and _2 is 2131361838. So an id cannot be computed as the _0
     * value plus n: 2131361826 + 2 gives 2131361828, which is _10 and not _2.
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

    public static final int accessibility_custom_action_3 = 2131361849;

    public static final int accessibility_custom_action_30 = 2131361850;

    public static final int accessibility_custom_action_31 = 2131361851;

    public static final int accessibility_custom_action_4 = 2131361852;

    public static final int accessibility_custom_action_5 = 2131361853;

    public static final int accessibility_custom_action_6 = 2131361854;

    public static final int accessibility_custom_action_7 = 2131361855;

    public static final int accessibility_custom_action_8 = 2131361856;

    public static final int accessibility_custom_action_9 = 2131361857;

    /**
     * The field before this one holds 2131361857, and this one holds 2131361861. No field here
     * holds 2131361858 through 2131361860, so code must not assume that the value just above or
     * below a field belongs to another field.
     */
    public static final int action0 = 2131361861;

    public static final int action_add_group = 2131361862;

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

    public static final int actions_layout = 2131361882;

    public static final int activity_chooser_view_content = 2131361883;

    public static final int activity_main_swipe_refresh_layout = 2131361884;

    public static final int ad_banner_container = 2131361889;

    public static final int ad_content_button = 2131361893;

    public static final int ad_content_image_ad_badge = 2131361894;

    public static final int ad_content_image_primary = 2131361895;

    public static final int ad_content_linear_texts = 2131361896;

    public static final int ad_content_relative_inner = 2131361899;

    public static final int ad_content_text_body = 2131361901;

    public static final int ad_content_text_headline = 2131361902;

    public static final int ad_failback_product_name = 2131361906;

    public static final int ad_frame = 2131361907;

    public static final int ad_install_button = 2131361910;

    public static final int ad_install_image_icon = 2131361912;

    public static final int ad_install_rating = 2131361914;

    public static final int ad_install_relative_between = 2131361915;

    public static final int ad_install_relative_inner = 2131361917;

    public static final int ad_install_text_body = 2131361919;

    public static final int ad_install_text_body_line_2 = 2131361920;

    public static final int ad_install_text_headline = 2131361921;

    public static final int ad_install_text_price = 2131361922;

    public static final int ad_layout = 2131361923;

    public static final int ad_ms_image = 2131361927;

    public static final int ad_placeholder = 2131361928;

    public static final int add = 2131361939;

    public static final int add_account_button = 2131361940;

    public static final int add_bookmark = 2131361941;

    public static final int add_group = 2131361943;

    public static final int add_printer_button = 2131361945;

    public static final int add_server = 2131361946;

    public static final int adjust_height = 2131361947;

    public static final int adjust_width = 2131361948;

    public static final int alertTitle = 2131361952;

    public static final int alert_storage_capacity_progress = 2131361953;

    public static final int all = 2131361954;

    public static final int always = 2131361955;

    public static final int analyzer_nav_drawer_icon = 2131361966;

    public static final int animated_icon = 2131361971;

    public static final int app_bar_layout = 2131361978;

    public static final int app_icon = 2131361979;

    public static final int app_illustration = 2131361981;

    public static final int app_msg = 2131361982;

    public static final int app_promo_action = 2131361984;

    public static final int app_promo_activity_layout = 2131361985;

    public static final int app_promo_body = 2131361986;

    public static final int app_promo_content = 2131361987;

    public static final int app_promo_image = 2131361988;

    public static final int app_promo_recycler_view = 2131361989;

    public static final int app_promo_title = 2131361990;

    public static final int app_subtitle = 2131361991;

    public static final int app_title = 2131361992;

    public static final int apply_for_all = 2131361995;

    public static final int artist_notification = 2131361996;

    public static final int artwork = 2131361997;

    public static final int artwork_invite = 2131361998;

    public static final int ask_message = 2131361999;

    public static final int async = 2131362000;

    public static final int author_initials_edit_text = 2131362001;

    public static final int author_name_edit_text = 2131362002;

    public static final int auto = 2131362003;

    public static final int auto_convert_msg = 2131362004;

    public static final int automatic = 2131362005;

    public static final int available_offline = 2131362006;

    public static final int avatar = 2131362008;

    public static final int avatar_chat_invite = 2131362009;

    public static final int avatar_logo = 2131362010;

    public static final int back_button_layout = 2131362011;

    public static final int back_up_storage_item = 2131362013;

    public static final int background_dir_fragment = 2131362015;

    public static final int backup_card_camera_turn = 2131362016;

    public static final int backup_entry_properties = 2131362017;

    public static final int backup_icon = 2131362018;

    public static final int backup_icon_upload = 2131362019;

    public static final int backup_on_wifi_only = 2131362020;

    public static final int backup_onboarding_btn = 2131362021;

    public static final int backup_onboarding_image = 2131362022;

    public static final int backup_onboarding_title = 2131362023;

    public static final int backup_up_switch = 2131362024;

    public static final int banner_placeholder = 2131362028;

    public static final int baseline = 2131362030;

    public static final int beginning = 2131362031;

    public static final int block = 2131362032;

    public static final int block_list_recycler = 2131362033;

    public static final int blocking = 2131362034;

    public static final int body = 2131362035;

    public static final int border_left_analyzer_icon = 2131362036;

    public static final int bottom = 2131362037;

    public static final int bottom_description = 2131362039;

    public static final int bottom_navigation = 2131362040;

    public static final int bottom_navigation_container = 2131362041;

    public static final int bottom_navigation_item_icon = 2131362042;

    public static final int bottom_navigation_item_title = 2131362043;

    public static final int bottom_navigation_notification = 2131362044;

    public static final int bottom_navigation_small_container = 2131362045;

    public static final int bottom_navigation_small_item_icon = 2131362046;

    public static final int bottom_navigation_small_item_title = 2131362047;

    public static final int bottom_sheet = 2131362048;

    public static final int bottom_sheet_container = 2131362049;

    public static final int bottom_sheet_divider = 2131362050;

    public static final int box_account_description = 2131362052;

    public static final int box_account_initials = 2131362053;

    public static final int box_account_title = 2131362054;

    public static final int box_avatar_image = 2131362055;

    public static final int box_avatar_initials = 2131362056;

    public static final int box_count = 2131362057;

    public static final int boxsdk_accounts_list = 2131362058;

    public static final int breadcrumb_layout = 2131362059;

    public static final int breadcrumbs = 2131362060;

    public static final int browser_actions_header_text = 2131362062;

    public static final int browser_actions_menu_item_icon = 2131362063;

    public static final int browser_actions_menu_item_text = 2131362064;

    public static final int browser_actions_menu_items = 2131362065;

    public static final int browser_actions_menu_view = 2131362066;

    /**
     * btnCancel, btn_cancel, cancel_action, cancel_btn, cancel_button and cancel_upload all hold
     * different values: 2131362068, 2131362070, 2131362102, 2131362103, 2131362104 and 2131362105.
     * Code that treats them alike must test each one.
     */
    public static final int btnCancel = 2131362068;

    public static final int btnConfirm = 2131362069;

    public static final int btn_cancel = 2131362070;

    public static final int btn_close = 2131362071;

    public static final int btn_okay = 2131362075;

    public static final int btn_trial = 2131362076;

    public static final int button = 2131362077;

    public static final int buttonClose = 2131362078;

    public static final int buttonCloseImage = 2131362079;

    public static final int buttonPanel = 2131362080;

    public static final int button_undo = 2131362087;

    public static final int button_vertical = 2131362088;

    public static final int buttonsPanel = 2131362089;

    public static final int buttons_container = 2131362090;

    public static final int buttons_layout = 2131362091;

    public static final int buy_btn = 2131362092;

    public static final int by_common = 2131362093;

    public static final int by_common_header = 2131362094;

    public static final int by_org = 2131362095;

    public static final int by_org_header = 2131362096;

    public static final int by_org_unit = 2131362097;

    public static final int by_org_unit_header = 2131362098;

    public static final int can_organize = 2131362099;

    public static final int can_view = 2131362100;

    public static final int cancel_action = 2131362102;

    public static final int cancel_btn = 2131362103;

    public static final int cancel_button = 2131362104;

    public static final int cancel_upload = 2131362105;

    public static final int caption = 2131362106;

    public static final int card_container = 2131362107;

    public static final int card_container_border = 2131362108;

    public static final int card_view = 2131362114;

    public static final int center = 2131362119;

    public static final int center_horizontal = 2131362120;

    public static final int center_vertical = 2131362121;

    public static final int change_access_progress = 2131362123;

    public static final int change_theme_subtitle = 2131362125;

    public static final int change_theme_title = 2131362126;

    public static final int changing = 2131362127;

    public static final int chat_add_favorites = 2131362128;

    public static final int chat_copy_text = 2131362129;

    public static final int chat_delete_favorite = 2131362130;

    public static final int chat_item_date = 2131362131;

    public static final int chat_item_date_and_info = 2131362132;

    public static final int chat_item_unread_msg_num = 2131362133;

    public static final int chat_list_item_icon = 2131362134;

    public static final int chat_message_attach_button = 2131362135;

    public static final int chat_message_send_button = 2131362136;

    public static final int chat_properties = 2131362137;

    public static final int chat_properties_recycler = 2131362138;

    public static final int chat_remove_from_chat = 2131362139;

    public static final int chat_save_copy = 2131362140;

    public static final int chat_show_in_folder = 2131362142;

    public static final int chats = 2131362143;

    public static final int chats_indicator_bar = 2131362144;

    public static final int chats_indicator_image_button = 2131362145;

    public static final int chats_indicator_text = 2131362146;

    public static final int chats_indicator_text_button = 2131362147;

    public static final int checkbox = 2131362149;

    public static final int checked = 2131362150;

    public static final int chip = 2131362152;

    /**
     * chip1, chip2 and chip3 hold the consecutive values 2131362153, 2131362154 and 2131362155.
     * Within this list, chip1 + (n - 1) gives chipn for n from 1 to 3. The unnumbered chip field,
     * 2131362152, sits just below them but does not belong to the numbered run.
     */
    public static final int chip1 = 2131362153;

    public static final int chip2 = 2131362154;

    public static final int chip3 = 2131362155;

    public static final int chip_group = 2131362156;

    public static final int chronometer = 2131362159;

    public static final int clear_premium = 2131362160;

    public static final int clear_search_text = 2131362161;

    public static final int clear_text = 2131362162;

    public static final int clip_horizontal = 2131362163;

    public static final int clip_vertical = 2131362164;

    /**
     * close, close_btn and close_button hold 2131362165, 2131362167 and 2131362168. A switch that
     * should react to any of them needs three case labels. The gap at 2131362166 belongs to no
     * field here.
     */
    public static final int close = 2131362165;

    public static final int close_btn = 2131362167;

    public static final int close_button = 2131362168;

    public static final int closed = 2131362169;

    public static final int collapseActionView = 2131362175;

    public static final int collapsing_toolbar = 2131362176;

    public static final int column = 2131362177;

    public static final int column_reverse = 2131362178;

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

    public static final int com_microsoft_aad_adal_editDummyText = 2131362189;

    public static final int com_microsoft_aad_adal_progressBar = 2131362190;

    public static final int com_microsoft_aad_adal_webView1 = 2131362191;

    public static final int compress = 2131362192;

    public static final int config_change_aware_container = 2131362193;

    public static final int confirm = 2131362194;

    public static final int confirm_button = 2131362195;

    public static final int confirmation_code = 2131362196;

    public static final int constraintLayout = 2131362197;

    public static final int contact_permissions = 2131362199;

    public static final int contacts = 2131362200;

    public static final int container = 2131362201;

    public static final int container_elevation_down = 2131362202;

    public static final int container_floating_button = 2131362203;

    public static final int content = 2131362205;

    public static final int contentPanel = 2131362206;

    public static final int content_container = 2131362207;

    public static final int content_container_dir_chooser = 2131362208;

    public static final int content_container_web = 2131362209;

    public static final int content_frame = 2131362210;

    public static final int continue_btn = 2131362212;

    public static final int conversation = 2131362214;

    public static final int convert = 2131362215;

    public static final int convert_img = 2131362218;

    public static final int coordinator = 2131362220;

    public static final int coordinatorLayout = 2131362221;

    public static final int copy = 2131362222;

    public static final int copy_to_clipboard = 2131362223;

    public static final int copy_to_clipboard_icon = 2131362224;

    public static final int copy_to_clipboard_title = 2131362225;

    public static final int create_shortcut = 2131362227;

    public static final int create_time = 2131362228;

    public static final int created_layout = 2131362229;

    public static final int crly = 2131362230;

    public static final int crop_image = 2131362231;

    public static final int cslDesc = 2131362232;

    public static final int cslName = 2131362233;

    public static final int cslSize = 2131362234;

    public static final int custom = 2131362235;

    public static final int customPanel = 2131362236;

    public static final int cut = 2131362237;

    public static final int dark = 2131362238;

    public static final int date_picker_actions = 2131362239;

    public static final int days_left = 2131362240;

    public static final int decor_content_parent = 2131362241;

    public static final int default_activity_button = 2131362242;

    public static final int delegate_parent = 2131362243;

    public static final int delete = 2131362244;

    public static final int delete_analyzer = 2131362245;

    public static final int delete_bookmark = 2131362246;

    public static final int delete_btn = 2131362247;

    public static final int delete_button = 2131362248;

    public static final int delete_chat_btn = 2131362249;

    public static final int delete_conf_text = 2131362250;

    public static final int delete_dialog = 2131362251;

    public static final int delete_from_list = 2131362252;

    public static final int delete_permanently_cb = 2131362253;

    public static final int delete_vault = 2131362254;

    public static final int description = 2131362255;

    public static final int description_above_button = 2131362256;

    public static final int description_text = 2131362258;

    public static final int design_bottom_sheet = 2131362259;

    public static final int design_menu_item_action_area = 2131362260;

    public static final int design_menu_item_action_area_stub = 2131362261;

    public static final int design_menu_item_text = 2131362262;

    public static final int design_navigation_view = 2131362263;

    public static final int details = 2131362264;

    public static final int detailsText = 2131362265;

    public static final int details_view = 2131362267;

    public static final int deviceId = 2131362268;

    public static final int deviceIdLable = 2131362269;

    public static final int deviceIdLayout = 2131362270;

    public static final int device_contact_name_or_user_name = 2131362271;

    public static final int dialog_button = 2131362272;

    public static final int disableHome = 2131362275;

    public static final int discount_label = 2131362276;

    public static final int display_always = 2131362277;

    public static final int divider = 2131362278;

    public static final int divider_hidden_files = 2131362279;

    public static final int divider_people = 2131362280;

    public static final int doc_view = 2131362281;

    public static final int done = 2131362283;

    public static final int dont_ask = 2131362284;

    public static final int down = 2131362285;

    public static final int downloads_count = 2131362286;

    public static final int drawer_header_icon = 2131362287;

    public static final int drawer_header_license_info = 2131362288;

    public static final int drawer_header_sign_in = 2131362290;

    public static final int drawer_header_text = 2131362291;

    public static final int drawer_header_text_view = 2131362292;

    public static final int drawer_sub_header_text = 2131362293;

    public static final int drawer_top_header_view = 2131362294;

    public static final int dropdown_menu = 2131362296;

    public static final int dummy_focus_view = 2131362298;

    public static final int dummy_scroll_view = 2131362299;

    public static final int edit = 2131362302;

    public static final int editPassword = 2131362303;

    public static final int editUserName = 2131362304;

    public static final int edit_query = 2131362306;

    public static final int empty_list_message = 2131362309;

    public static final int empty_view = 2131362311;

    public static final int encoding = 2131362312;

    public static final int end = 2131362315;

    public static final int end_padder = 2131362316;

    public static final int enterAlways = 2131362317;

    public static final int enterAlwaysCollapsed = 2131362318;

    public static final int enter_key_btn = 2131362319;

    public static final int entries_layout = 2131362320;

    public static final int entryContainer = 2131362321;

    public static final int entry_item_arrow = 2131362322;

    public static final int entry_item_menu = 2131362323;

    public static final int entry_premium_item = 2131362324;

    public static final int errorMsg = 2131362326;

    public static final int error_button = 2131362328;

    public static final int error_details = 2131362329;

    public static final int error_layout = 2131362330;

    public static final int error_loading_people = 2131362331;

    public static final int error_message = 2131362332;

    public static final int error_text_view = 2131362334;

    public static final int eula = 2131362335;

    public static final int exitUntilCollapsed = 2131362340;

    public static final int expand_activities_button = 2131362341;

    public static final int expanded_menu = 2131362342;

    public static final int expires_on = 2131362343;

    public static final int expires_on_header = 2131362344;

    public static final int fab_bottom_popup_cancel = 2131362347;

    public static final int fab_bottom_popup_container = 2131362348;

    public static final int fab_button_container = 2131362349;

    public static final int fab_button_overflow = 2131362350;

    public static final int fab_clear_recent = 2131362351;

    public static final int fab_event_spy = 2131362352;

    public static final int fab_expand_menu_button = 2131362353;

    public static final int fab_label = 2131362354;

    public static final int fab_menu_button = 2131362355;

    public static final int fab_menu_tag_id = 2131362356;

    public static final int fade = 2131362358;

    public static final int failback_gopro_btn = 2131362359;

    public static final int fake_extended_fab = 2131362361;

    public static final int fallbackBackground = 2131362362;

    public static final int favicon = 2131362363;

    public static final int fb_fab_outer = 2131362364;

    public static final int fb_grid_item_selection_border = 2131362365;

    public static final int fb_new_doc = 2131362366;

    public static final int fb_new_pdf = 2131362367;

    public static final int fb_new_pres = 2131362368;

    public static final int fb_new_spread = 2131362369;

    public static final int fb_upload_file = 2131362370;

    public static final int fc_item = 2131362372;

    public static final int fc_share_bottom_picker_labels_container = 2131362374;

    public static final int fc_share_first_option_container = 2131362375;

    public static final int fc_share_first_option_img = 2131362376;

    public static final int fc_share_first_option_text = 2131362377;

    public static final int fc_share_quick_options_container = 2131362378;

    public static final int fc_share_second_option_container = 2131362379;

    public static final int fc_share_second_option_img = 2131362380;

    public static final int fc_share_second_option_text = 2131362381;

    public static final int fc_vault_alert_checkbox = 2131362383;

    public static final int fc_vault_alert_checkbox_layout = 2131362384;

    public static final int fc_vault_alert_checkbox_text = 2131362385;

    public static final int fc_vault_checkbox = 2131362386;

    public static final int fc_vault_checkbox_layout = 2131362387;

    public static final int fc_vault_checkbox_text = 2131362388;

    public static final int fc_vault_creation_animation = 2131362389;

    public static final int fc_vault_onboarding_back_button = 2131362390;

    public static final int fc_vault_onboarding_back_layout = 2131362391;

    public static final int fc_vault_onboarding_image = 2131362392;

    public static final int fc_vault_onboarding_title = 2131362393;

    public static final int featured = 2131362396;

    public static final int file_created_text = 2131362398;

    public static final int file_icon = 2131362399;

    public static final int file_icon_conteiner = 2131362400;

    public static final int file_location_image_view = 2131362401;

    public static final int file_location_imageview = 2131362402;

    public static final int file_location_text = 2131362403;

    public static final int file_modified_layout = 2131362404;

    public static final int file_modified_text = 2131362405;

    public static final int file_name_edit = 2131362406;

    public static final int file_name_edit_border = 2131362407;

    public static final int file_name_ext = 2131362408;

    public static final int file_name_wrapper = 2131362410;

    public static final int file_properties_date = 2131362411;

    public static final int file_properties_date_label = 2131362412;

    public static final int file_properties_name = 2131362413;

    public static final int file_properties_path = 2131362414;

    public static final int file_properties_path_label = 2131362415;

    public static final int file_properties_size = 2131362416;

    public static final int file_properties_size_label = 2131362417;

    public static final int file_properties_type = 2131362418;

    public static final int file_properties_type_lable = 2131362419;

    public static final int file_size = 2131362420;

    public static final int file_size_text = 2131362421;

    public static final int file_type_layout = 2131362422;

    public static final int file_type_text = 2131362423;

    public static final int files = 2131362424;

    public static final int fill = 2131362425;

    public static final int fill_horizontal = 2131362426;

    public static final int fill_parent = 2131362427;

    public static final int fill_vertical = 2131362428;

    public static final int filled = 2131362429;

    public static final int fingerprint_description = 2131362430;

    public static final int fingerprint_error = 2131362431;

    public static final int fingerprint_icon = 2131362432;

    public static final int fingerprint_subtitle = 2131362433;

    public static final int fixed = 2131362435;

    public static final int flex_end = 2131362437;

    public static final int flex_start = 2131362438;

    public static final int floating = 2131362439;

    public static final int folder_properties_date = 2131362440;

    public static final int folder_properties_date_label = 2131362441;

    public static final int folder_properties_items = 2131362442;

    public static final int folder_properties_name = 2131362443;

    public static final int folder_properties_path = 2131362444;

    public static final int folder_properties_size = 2131362445;

    public static final int footer = 2131362446;

    public static final int footer_border = 2131362447;

    public static final int forever = 2131362449;

    public static final int general_share = 2131362458;

    public static final int ghost_view = 2131362459;

    public static final int ghost_view_holder = 2131362460;

    public static final int go_premium = 2131362461;

    public static final int go_premium_action = 2131362462;

    public static final int go_premium_action_container = 2131362463;

    public static final int go_premium_action_placeholder = 2131362464;

    public static final int go_premium_btn = 2131362465;

    public static final int go_premium_button = 2131362466;

    public static final int go_premium_image = 2131362475;

    public static final int go_premium_image_container = 2131362476;

    public static final int go_premium_image_m = 2131362477;

    public static final int go_premium_image_placeholder = 2131362478;

    /**
     * go_premium_point1 through go_premium_point4 are consecutive, 2131362479 through 2131362482.
     * Adding n - 1 to go_premium_point1 gives pointn for n from 1 to 4. go_premium_text, the next
     * field, jumps to 2131362490, so the run stops at 4.
     */
    public static final int go_premium_point1 = 2131362479;

    public static final int go_premium_point2 = 2131362480;

    public static final int go_premium_point3 = 2131362481;

    public static final int go_premium_point4 = 2131362482;

    public static final int go_premium_text = 2131362490;

    public static final int go_premium_text_container = 2131362491;

    public static final int go_premium_text_d = 2131362492;

    public static final int go_premium_text_placeholder = 2131362493;

    public static final int go_premium_upgrade_header = 2131362494;

    public static final int go_premium_wrapper = 2131362496;

    public static final int go_to_market = 2131362497;

    public static final int gone = 2131362498;

    public static final int gotit_btn = 2131362499;

    public static final int gotit_msg = 2131362500;

    public static final int graphic = 2131362501;

    public static final int grid_footer = 2131362502;

    public static final int group_divider = 2131362503;

    public static final int group_name_layout = 2131362504;

    public static final int group_name_layout_parent = 2131362505;

    public static final int group_people_names = 2131362506;

    public static final int guideline50 = 2131362508;

    public static final int guideline66 = 2131362509;

    public static final int guideline_bottom_shadow_bottom = 2131362521;

    public static final int guideline_bottom_shadow_top = 2131362522;

    public static final int guideline_parent_bottom = 2131362523;

    public static final int guideline_parent_constraint_bottom = 2131362524;

    public static final int guideline_upper_shadow_bottom = 2131362525;

    public static final int guideline_upper_shadow_top = 2131362526;

    public static final int hardware = 2131362527;

    public static final int has_file_commander = 2131362528;

    public static final int has_office_suite = 2131362529;

    public static final int header_text = 2131362534;

    public static final int height = 2131362535;

    public static final int hide_upgrade_storage = 2131362537;

    public static final int hider = 2131362539;

    public static final int hint_action_button = 2131362540;

    public static final int hint_bubble = 2131362541;

    public static final int hint_bubble_arrow_down = 2131362542;

    public static final int hint_bubble_arrow_up = 2131362543;

    public static final int hint_message = 2131362544;

    public static final int home = 2131362545;

    public static final int homeAsUp = 2131362546;

    public static final int horizontal = 2131362547;

    public static final int hw_id1 = 2131362567;

    public static final int iaps = 2131362568;

    public static final int icon = 2131362569;

    public static final int icon_frame = 2131362570;

    public static final int icon_group = 2131362571;

    public static final int icon_only = 2131362572;

    public static final int icon_star = 2131362573;

    public static final int ifRoom = 2131362574;

    public static final int image = 2131362575;

    public static final int imageContainer = 2131362576;

    public static final int imageView1 = 2131362578;

    public static final int image_cactuses = 2131362579;

    public static final int image_fragment_view = 2131362580;

    public static final int image_frame = 2131362581;

    public static final int image_mountain = 2131362582;

    public static final int image_view_pager = 2131362583;

    public static final int image_viewer_fragment_relative = 2131362584;

    public static final int indicators_layout = 2131362586;

    public static final int info = 2131362587;

    public static final int info_button = 2131362588;

    public static final int info_layout = 2131362589;

    public static final int inline = 2131362590;

    public static final int inner_action_bar = 2131362591;

    public static final int install = 2131362592;

    public static final int invisible = 2131362593;

    public static final int invite_friends_actionbar = 2131362594;

    public static final int invite_text_view = 2131362595;

    public static final int is_bookmark_imageview = 2131362600;

    public static final int is_shared_imageview = 2131362601;

    public static final int issued_by_header = 2131362602;

    public static final int issued_on = 2131362603;

    public static final int issued_on_header = 2131362604;

    public static final int issued_to_header = 2131362605;

    public static final int italic = 2131362606;

    public static final int item_touch_helper_previous_elevation = 2131362607;

    public static final int items = 2131362608;

    /**
     * keyInputEdit1 and keyInputEdit2 are adjacent, 2131362609 and 2131362610, and keyInputLayout
     * follows at 2131362611.
     */
    public static final int keyInputEdit1 = 2131362609;

    public static final int keyInputEdit2 = 2131362610;

    public static final int keyInputLayout = 2131362611;

    public static final int label_icon = 2131362613;

    public static final int labeled = 2131362615;

    public static final int large = 2131362616;

    public static final int largeLabel = 2131362617;

    public static final int last_breadscrums_item = 2131362618;

    public static final int layoutSongTitle = 2131362620;

    public static final int layout_horizontal_text = 2131362622;

    public static final int layout_placeholder = 2131362623;

    public static final int layout_root = 2131362624;

    public static final int layout_storage_drawer_item = 2131362625;

    public static final int layout_vertical_text = 2131362626;

    public static final int leave_delete_chat_btn = 2131362627;

    public static final int left = 2131362628;

    public static final int left_view = 2131362629;

    public static final int libraries_used = 2131362630;

    public static final int light = 2131362631;

    public static final int line1 = 2131362632;

    public static final int line3 = 2131362633;

    public static final int list = 2131362646;

    public static final int listMode = 2131362647;

    public static final int list_header_divider = 2131362649;

    public static final int list_item = 2131362650;

    public static final int list_item_analyzer = 2131362651;

    public static final int list_item_background = 2131362652;

    public static final int list_item_check = 2131362653;

    public static final int list_item_description = 2131362654;

    public static final int list_item_icon = 2131362655;

    public static final int list_item_icon_badge = 2131362656;

    public static final int list_item_icon_frame = 2131362657;

    public static final int list_item_label = 2131362658;

    public static final int list_item_root = 2131362659;

    public static final int list_item_text = 2131362660;

    public static final int list_progress_bar = 2131362661;

    public static final int list_title = 2131362662;

    public static final int loading_progress = 2131362665;

    public static final int localSearch = 2131362667;

    public static final int location_image = 2131362669;

    public static final int location_layout = 2131362670;

    public static final int lottie_layer_name = 2131362671;

    public static final int main_container = 2131362672;

    public static final int main_container_bottom_sheet_wrapper = 2131362673;

    public static final int main_layout = 2131362674;

    public static final int manage_account = 2131362675;

    public static final int manage_in_fc = 2131362676;

    public static final int margin = 2131362677;

    public static final int margin2 = 2131362678;

    public static final int mark_all_as_read = 2131362679;

    public static final int masked = 2131362681;

    public static final int match_parent = 2131362682;

    public static final int mediaController = 2131362683;

    public static final int media_actions = 2131362684;

    public static final int media_previews_container = 2131362685;

    public static final int menu_add = 2131362686;

    public static final int menu_block = 2131362687;

    public static final int menu_browse = 2131362688;

    public static final int menu_change_password = 2131362689;

    public static final int menu_clear_recent = 2131362690;

    public static final int menu_copy = 2131362691;

    public static final int menu_create_new_file = 2131362692;

    public static final int menu_cut = 2131362693;

    public static final int menu_delete = 2131362694;

    public static final int menu_delete_chat = 2131362695;

    public static final int menu_deselect_all = 2131362696;

    public static final int menu_edit = 2131362697;

    public static final int menu_filter = 2131362698;

    public static final int menu_filter_all = 2131362699;

    public static final int menu_find = 2131362700;

    public static final int menu_ftp_add = 2131362701;

    public static final int menu_help = 2131362702;

    public static final int menu_info = 2131362703;

    public static final int menu_keyboard_pin = 2131362704;

    public static final int menu_lan_add = 2131362705;

    public static final int menu_lan_scan = 2131362706;

    public static final int menu_lan_scan_stop = 2131362707;

    public static final int menu_leave_chat = 2131362708;

    public static final int menu_leave_delete_chat = 2131362709;

    public static final int menu_music_add_to_queue = 2131362710;

    public static final int menu_music_clear_playing_queue = 2131362711;

    public static final int menu_music_queue = 2131362712;

    public static final int menu_music_share = 2131362713;

    public static final int menu_mute_chat = 2131362714;

    public static final int menu_new_folder = 2131362715;

    public static final int menu_overflow = 2131362717;

    public static final int menu_overflow_chat = 2131362718;

    public static final int menu_paste = 2131362719;

    public static final int menu_refresh = 2131362720;

    public static final int menu_rename_group = 2131362721;

    public static final int menu_select_all = 2131362722;

    public static final int menu_show_all_files = 2131362723;

    public static final int menu_sort = 2131362724;

    public static final int menu_sort_by_modified = 2131362725;

    public static final int menu_sort_by_name = 2131362726;

    public static final int menu_sort_by_size = 2131362727;

    public static final int menu_sort_by_type = 2131362728;

    public static final int menu_switch_view_mode = 2131362729;

    public static final int menu_trash_empty = 2131362730;

    public static final int menu_trash_restore_all = 2131362731;

    public static final int menu_trash_restore_selected = 2131362732;

    public static final int menu_unlock_with_fingerprint = 2131362733;

    public static final int menu_unmute_chat = 2131362734;

    public static final int message = 2131362735;

    public static final int messageCheckBox = 2131362736;

    public static final int message_block = 2131362737;

    public static final int message_wrapper = 2131362740;

    public static final int messenger_send_button = 2131362741;

    public static final int middle = 2131362742;

    public static final int middle_view = 2131362743;

    public static final int mini = 2131362744;

    public static final int month_grid = 2131362749;

    public static final int month_navigation_bar = 2131362750;

    public static final int month_navigation_fragment_toggle = 2131362751;

    public static final int month_navigation_next = 2131362752;

    public static final int month_navigation_previous = 2131362753;

    public static final int month_title = 2131362754;

    public static final int move = 2131362757;

    public static final int move_analyzer = 2131362758;

    public static final int move_delete_buttons = 2131362759;

    public static final int move_delete_buttons_layout = 2131362760;

    public static final int move_delete_items_selected = 2131362761;

    public static final int move_to_vault = 2131362762;

    public static final int msg = 2131362763;

    public static final int msg_group_properties = 2131362764;

    public static final int msg_group_search = 2131362765;

    public static final int msg_text_view = 2131362766;

    public static final int mstrt_handler = 2131362767;

    public static final int mstrt_tab_more_button = 2131362768;

    public static final int mtrl_calendar_day_selector_frame = 2131362769;

    public static final int mtrl_calendar_days_of_week = 2131362770;

    public static final int mtrl_calendar_frame = 2131362771;

    public static final int mtrl_calendar_main_pane = 2131362772;

    public static final int mtrl_calendar_months = 2131362773;

    public static final int mtrl_calendar_selection_frame = 2131362774;

    public static final int mtrl_calendar_text_input_frame = 2131362775;

    public static final int mtrl_calendar_year_selector_frame = 2131362776;

    public static final int mtrl_card_checked_layer_id = 2131362777;

    public static final int mtrl_child_content_container = 2131362778;

    public static final int mtrl_internal_children_alpha_tag = 2131362779;

    public static final int mtrl_motion_snapshot_view = 2131362780;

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

    public static final int musicControllerMenu = 2131362791;

    public static final int music_add_to_queue = 2131362793;

    public static final int music_add_to_queue_btn = 2131362794;

    public static final int music_album_artwork_fullscreen = 2131362795;

    public static final int music_animation_fullscreen = 2131362796;

    public static final int music_category_info_divider = 2131362797;

    public static final int music_content_layout = 2131362798;

    public static final int music_controller_border = 2131362799;

    public static final int music_empty_queue_layout = 2131362800;

    public static final int music_folders_tab = 2131362801;

    public static final int music_folders_tab_label = 2131362802;

    public static final int music_folders_tab_underline = 2131362803;

    public static final int music_fullscreen_constraint = 2131362804;

    public static final int music_layout_no_img = 2131362805;

    public static final int music_notification_album_art = 2131362806;

    public static final int music_play = 2131362807;

    public static final int music_play_next = 2131362808;

    public static final int music_player_art_lower_fade = 2131362809;

    public static final int music_player_art_upper_fade = 2131362810;

    public static final int music_player_fullscreen = 2131362811;

    public static final int music_player_fullscreen_artist = 2131362812;

    public static final int music_player_fullscreen_bookmark = 2131362813;

    public static final int music_player_fullscreen_chevron = 2131362814;

    public static final int music_player_fullscreen_context = 2131362815;

    public static final int music_player_fullscreen_playing_from = 2131362816;

    public static final int music_player_fullscreen_subtitle = 2131362817;

    public static final int music_player_fullscreen_title = 2131362818;

    public static final int music_player_fullscreen_toolbar = 2131362819;

    public static final int music_player_open_queue = 2131362820;

    public static final int music_queue_hint = 2131362821;

    public static final int music_queue_hint_image = 2131362822;

    public static final int music_seekbar_background = 2131362823;

    public static final int music_tabs_layout = 2131362824;

    public static final int music_tracks_tab = 2131362825;

    public static final int music_tracks_tab_label = 2131362826;

    public static final int music_tracks_tab_underline = 2131362827;

    public static final int mute_chat_btn = 2131362828;

    public static final int name = 2131362829;

    public static final int name_view = 2131362830;

    public static final int native_ad_dialog_type_premium_view = 2131362831;

    public static final int native_ad_layout = 2131362832;

    public static final int native_ad_layout_wrapper = 2131362833;

    public static final int navigation_drawer_layout = 2131362834;

    public static final int navigation_drawer_left = 2131362835;

    public static final int navigation_drawer_root = 2131362836;

    public static final int navigation_drawer_share_icon = 2131362837;

    public static final int navigation_header_container = 2131362838;

    public static final int navigation_list = 2131362839;

    public static final int navigation_list_position = 2131362840;

    public static final int negative_button = 2131362841;

    public static final int nested_scroll_view = 2131362842;

    public static final int never = 2131362848;

    public static final int never_display = 2131362849;

    public static final int new_folder_item = 2131362851;

    public static final int new_name = 2131362852;

    public static final int new_name_label = 2131362853;

    public static final int next = 2131362854;

    public static final int next_button_layout = 2131362855;

    public static final int noApplications = 2131362857;

    public static final int no_access = 2131362860;

    public static final int no_login_drawer_header_license_info = 2131362861;

    public static final int none = 2131362862;

    public static final int normal = 2131362863;

    public static final int notification_background = 2131362866;

    public static final int notification_image = 2131362867;

    public static final int notification_main_column = 2131362868;

    public static final int notification_main_column_container = 2131362869;

    public static final int notification_message = 2131362870;

    public static final int notification_picture = 2131362871;

    public static final int notification_title = 2131362872;

    public static final int nowrap = 2131362873;

    public static final int num_docs = 2131362874;

    public static final int num_pages = 2131362875;

    public static final int oauth_container = 2131362878;

    public static final int oauthview = 2131362879;

    public static final int off = 2131362880;

    public static final int offline_banner = 2131362882;

    public static final int ok = 2131362883;

    public static final int ok_btn = 2131362884;

    public static final int on = 2131362890;

    public static final int open = 2131362891;

    public static final int open_as = 2131362892;

    public static final int open_containing_folder = 2131362893;

    public static final int open_graph = 2131362894;

    public static final int open_settings = 2131362895;

    public static final int open_with = 2131362896;

    public static final int open_with2 = 2131362897;

    public static final int open_with_root = 2131362898;

    public static final int opened = 2131362899;

    public static final int operation_progress = 2131362900;

    public static final int operation_progress_text = 2131362901;

    public static final int option_name = 2131362902;

    public static final int options_spinner = 2131362903;

    public static final int order_id = 2131362904;

    public static final int orientation_handling_linear_layout = 2131362905;

    public static final int osdrive = 2131362907;

    public static final int our_apps_actionbar = 2131362908;

    public static final int outline = 2131362911;

    public static final int overflow = 2131362912;

    public static final int overlay_mode_all_rows = 2131362913;

    public static final int overlay_mode_all_rows_no_hidden = 2131362914;

    public static final int overlay_mode_items_row = 2131362915;

    public static final int owner = 2131362916;

    public static final int packed = 2131362917;

    public static final int page = 2131362918;

    public static final int parallax = 2131362919;

    public static final int parent = 2131362920;

    public static final int parentPanel = 2131362921;

    public static final int parent_matrix = 2131362923;

    public static final int partial_link = 2131362924;

    public static final int password = 2131362926;

    public static final int password_edit = 2131362927;

    public static final int password_toggle = 2131362929;

    public static final int password_view = 2131362930;

    public static final int pause = 2131362931;

    public static final int payment_date = 2131362932;

    public static final int payment_date_change_date = 2131362933;

    public static final int payment_date_change_time = 2131362934;

    public static final int payment_generate_new = 2131362935;

    public static final int payment_generate_next = 2131362936;

    public static final int payment_id = 2131362937;

    public static final int payment_id_refresh = 2131362938;

    public static final int payment_in_app = 2131362939;

    /**
     * payment_method_0, _1 and _2 are consecutive: 2131362940, 2131362941 and 2131362942.
     * payment_method_0 + n gives the field for n from 0 to 2. n = 3 would give 2131362943, which
     * is payment_methods_title, not another method.
     */
    public static final int payment_method_0 = 2131362940;

    public static final int payment_method_1 = 2131362941;

    public static final int payment_method_2 = 2131362942;

    public static final int payment_methods_title = 2131362943;

    public static final int payment_period = 2131362944;

    public static final int payment_save_sd = 2131362945;

    public static final int payment_valid_from = 2131362946;

    public static final int payment_valid_from_change_date = 2131362947;

    public static final int payment_valid_from_change_time = 2131362948;

    public static final int payment_valid_to = 2131362949;

    public static final int pbar = 2131362950;

    public static final int percent = 2131362952;

    public static final int pin = 2131362958;

    public static final int placeholder = 2131362959;

    public static final int play_button_layout = 2131362961;

    /**
     * point_1 and point_2 are adjacent, 2131362962 and 2131362963. The next field, popup_artwork,
     * skips to 2131362965.
     */
    public static final int point_1 = 2131362962;

    public static final int point_2 = 2131362963;

    public static final int popup_artwork = 2131362965;

    public static final int popup_button = 2131362966;

    public static final int popup_description = 2131362967;

    public static final int popup_title_first = 2131362968;

    public static final int popup_title_second = 2131362969;

    public static final int positive_btn = 2131362970;

    public static final int positive_button = 2131362971;

    public static final int positive_button_container = 2131362972;

    public static final int premium_btns = 2131362973;

    public static final int premium_button_container = 2131362974;

    public static final int premium_dialog_bottom_container = 2131362975;

    public static final int premium_dialog_cancel = 2131362976;

    public static final int premium_dialog_close_btn = 2131362977;

    public static final int premium_dialog_confirm_btn = 2131362978;

    public static final int premium_dialog_descr = 2131362979;

    public static final int premium_dialog_go_premium = 2131362980;

    public static final int premium_dialog_image = 2131362981;

    public static final int premium_dialog_subtitle = 2131362982;

    public static final int premium_dialog_text_container = 2131362983;

    public static final int premium_dialog_title = 2131362984;

    public static final int prev = 2131362986;

    public static final int print_btn = 2131362988;

    public static final int print_file_icon = 2131362989;

    public static final int print_file_info = 2131362990;

    public static final int print_file_name = 2131362991;

    public static final int print_file_size = 2131362992;

    public static final int print_job_name = 2131362993;

    public static final int print_job_status = 2131362994;

    public static final int print_sett_button = 2131362995;

    public static final int print_title = 2131362996;

    public static final int printer_account = 2131362997;

    public static final int printer_name = 2131362998;

    public static final int printers_text = 2131362999;

    public static final int privacy_policy = 2131363001;

    public static final int product_id = 2131363002;

    public static final int progress = 2131363003;

    public static final int progressCheckAct = 2131363006;

    public static final int progressItems = 2131363007;

    public static final int progressLocation = 2131363008;

    public static final int progressSize = 2131363009;

    public static final int progress_bar = 2131363010;

    public static final int progress_bar_container = 2131363011;

    public static final int progress_bar_image_view = 2131363014;

    public static final int progress_circular = 2131363016;

    public static final int progress_container = 2131363017;

    public static final int progress_horizontal = 2131363018;

    public static final int progress_indication_text = 2131363024;

    public static final int progress_layout = 2131363028;

    public static final int progress_number = 2131363029;

    public static final int progress_percent = 2131363033;

    public static final int progress_text = 2131363034;

    public static final int properties = 2131363035;

    public static final int properties_btn = 2131363036;

    public static final int purchase_time = 2131363037;

    public static final int purchase_time_int = 2131363038;

    public static final int purchase_time_int_to = 2131363039;

    public static final int purchase_time_to = 2131363040;

    public static final int quick_share = 2131363041;

    public static final int quick_share_icon = 2131363042;

    public static final int radio = 2131363043;

    public static final int rateDialog5ButtonCancel = 2131363044;

    public static final int rateDialog5ButtonRate = 2131363045;

    public static final int rateDialog5ButtonsContainer = 2131363046;

    public static final int rateDialog5Container = 2131363047;

    public static final int rateDialog5Image = 2131363048;

    public static final int rateDialog5TextMessage = 2131363049;

    public static final int rate_app = 2131363050;

    public static final int recent_files = 2131363052;

    public static final int recycler_people_access = 2131363053;

    public static final int recycler_view = 2131363054;

    public static final int recycler_view_fast_scroller = 2131363055;

    public static final int refresh = 2131363056;

    public static final int refresh_custom_msgs = 2131363057;

    public static final int refresh_gtm = 2131363058;

    public static final int refund_oneoffs = 2131363059;

    public static final int registrationLayout = 2131363060;

    public static final int remote_add_item = 2131363061;

    public static final int remove_notif_layout = 2131363063;

    public static final int remove_notification_music = 2131363064;

    public static final int removed_file_view = 2131363065;

    public static final int rename = 2131363066;

    public static final int repeat_button = 2131363067;

    public static final int replace_edit = 2131363068;

    public static final int replace_next = 2131363069;

    public static final int replace_prev = 2131363070;

    public static final int replace_replace = 2131363071;

    public static final int restart = 2131363072;

    public static final int restore_item = 2131363073;

    public static final int restore_version = 2131363074;

    public static final int retry = 2131363075;

    public static final int retry_swipe_refresh_layout = 2131363076;

    public static final int reverse = 2131363077;

    public static final int revert = 2131363078;

    public static final int review_count = 2131363079;

    public static final int review_score = 2131363080;

    public static final int ribbon_checkbox = 2131363082;

    public static final int ribbon_item_arrow = 2131363083;

    public static final int ribbon_item_icon = 2131363084;

    public static final int ribbon_item_label = 2131363085;

    public static final int ribbon_item_ripple_box = 2131363086;

    public static final int ribbon_items = 2131363087;

    public static final int ribbon_label = 2131363088;

    public static final int ribbons_list = 2131363089;

    public static final int right = 2131363090;

    public static final int right_icon = 2131363091;

    public static final int right_side = 2131363092;

    public static final int right_view = 2131363094;

    public static final int root = 2131363095;

    public static final int root_layout = 2131363096;

    public static final int root_layout_music = 2131363097;

    public static final int rounded = 2131363098;

    public static final int row = 2131363099;

    /**
     * row is 2131363099, but row_index_key is 2131363116, seventeen higher, with no field between
     * them. Values cannot be inferred from how close two names sort.
     */
    public static final int row_index_key = 2131363116;

    public static final int row_reverse = 2131363117;

    public static final int save_button = 2131363118;

    public static final int save_copy = 2131363119;

    public static final int save_non_transition_alpha = 2131363120;

    public static final int save_overlay_view = 2131363121;

    public static final int saved_payments = 2131363122;

    public static final int say_hi_to = 2131363123;

    public static final int say_hi_to_layout = 2131363124;

    public static final int scale = 2131363125;

    public static final int screen = 2131363126;

    public static final int scroll = 2131363127;

    public static final int scrollIndicatorDown = 2131363128;

    public static final int scrollIndicatorUp = 2131363129;

    public static final int scrollV = 2131363130;

    public static final int scrollView = 2131363131;

    public static final int scrollable = 2131363133;

    public static final int searchProgress = 2131363135;

    public static final int searchText = 2131363136;

    public static final int searchTextToolbar = 2131363137;

    public static final int searchTextToolbarResults = 2131363138;

    public static final int search_badge = 2131363139;

    public static final int search_bar = 2131363140;

    public static final int search_button = 2131363141;

    public static final int search_close_btn = 2131363142;

    public static final int search_edit_frame = 2131363143;

    public static final int search_go_btn = 2131363145;

    public static final int search_header = 2131363146;

    public static final int search_layout = 2131363147;

    public static final int search_mag_icon = 2131363148;

    public static final int search_next = 2131363149;

    public static final int search_plate = 2131363150;

    public static final int search_prev = 2131363151;

    public static final int search_results_view = 2131363152;

    public static final int search_src_text = 2131363153;

    public static final int search_text = 2131363154;

    public static final int search_view = 2131363155;

    public static final int search_voice_btn = 2131363156;

    public static final int second_separator = 2131363157;

    public static final int seekbar = 2131363158;

    public static final int seekbar_value = 2131363159;

    public static final int select_dialog_listview = 2131363160;

    public static final int select_people = 2131363161;

    public static final int select_type = 2131363162;

    public static final int selected = 2131363163;

    public static final int selected_contacts_container = 2131363164;

    public static final int selected_users_recycler_view = 2131363165;

    public static final int send_btn = 2131363166;

    public static final int send_msg_wrapper_view = 2131363167;

    public static final int sep2 = 2131363169;

    public static final int sep3 = 2131363170;

    public static final int separator = 2131363171;

    public static final int separator_dir_fragment = 2131363174;

    public static final int separator_share_link = 2131363175;

    public static final int set_as_wallpaper = 2131363179;

    public static final int share = 2131363180;

    public static final int share_as_attachment = 2131363181;

    public static final int share_as_attachment_icon = 2131363182;

    public static final int share_as_link = 2131363183;

    public static final int share_as_link_icon = 2131363184;

    public static final int share_button = 2131363185;

    public static final int share_icon = 2131363186;

    public static final int share_link = 2131363187;

    public static final int share_text = 2131363188;

    public static final int shortcut = 2131363189;

    public static final int show = 2131363191;

    public static final int showCustom = 2131363193;

    public static final int showHome = 2131363194;

    public static final int showTitle = 2131363195;

    public static final int show_all_files = 2131363196;

    public static final int show_in_folder = 2131363197;

    public static final int shuffle_but = 2131363202;

    public static final int shuffle_button_layout = 2131363203;

    public static final int signout_button = 2131363223;

    public static final int simple_layout = 2131363226;

    public static final int size_layout = 2131363228;

    public static final int slide = 2131363230;

    public static final int slide_mode_all_rows = 2131363231;

    public static final int slide_mode_items_row = 2131363232;

    public static final int small = 2131363233;

    public static final int smallLabel = 2131363234;

    public static final int small_icon = 2131363235;

    public static final int small_next_layout = 2131363236;

    public static final int small_play_layout = 2131363237;

    public static final int small_prev_layout = 2131363238;

    public static final int small_status_bar_next = 2131363239;

    public static final int small_status_bar_play = 2131363240;

    public static final int small_status_bar_prev = 2131363241;

    public static final int small_status_cur = 2131363242;

    public static final int small_status_dur = 2131363243;

    public static final int small_status_layout = 2131363244;

    public static final int small_title_notification = 2131363245;

    public static final int snackbar_action = 2131363246;

    public static final int snackbar_layout = 2131363247;

    public static final int snackbar_text = 2131363248;

    public static final int snap = 2131363249;

    public static final int software = 2131363251;

    public static final int space = 2131363252;

    public static final int space_around = 2131363253;

    public static final int space_between = 2131363254;

    public static final int space_evenly = 2131363255;

    public static final int spacer = 2131363256;

    public static final int special_tab_id = 2131363257;

    public static final int spinner = 2131363258;

    public static final int spinnerTarget = 2131363260;

    public static final int spinner_access = 2131363262;

    public static final int split_action_bar = 2131363263;

    public static final int split_view = 2131363264;

    public static final int spread = 2131363265;

    public static final int spread_inside = 2131363266;

    public static final int src_atop = 2131363267;

    public static final int src_in = 2131363268;

    public static final int src_over = 2131363269;

    public static final int standard = 2131363270;

    public static final int start = 2131363271;

    public static final int state_button_layout = 2131363273;

    public static final int status_bar_latest_event_content = 2131363275;

    public static final int status_bar_next = 2131363276;

    public static final int status_bar_play = 2131363277;

    public static final int status_bar_prev = 2131363278;

    public static final int status_bar_shuffle = 2131363279;

    public static final int status_bar_state = 2131363280;

    public static final int status_layout = 2131363281;

    public static final int status_text = 2131363282;

    public static final int stop_screen_txt = 2131363283;

    public static final int storage_capacity_progress = 2131363286;

    public static final int storage_hint_img = 2131363288;

    public static final int storage_hint_message = 2131363289;

    public static final int stretch = 2131363294;

    public static final int stripe1 = 2131363295;

    public static final int submenuarrow = 2131363296;

    public static final int submit_area = 2131363298;

    public static final int subscr_btn = 2131363300;

    public static final int subscr_code = 2131363301;

    public static final int subtitle = 2131363302;

    public static final int subtitle_message = 2131363303;

    public static final int subtitle_message_horiz = 2131363304;

    public static final int subtitle_message_vert = 2131363305;

    public static final int suggested_chats_recyclerview = 2131363306;

    public static final int summary = 2131363307;

    public static final int supportDialogEditEmail = 2131363308;

    public static final int supportDialogEditMessage = 2131363309;

    public static final int supportDialogEditName = 2131363310;

    public static final int supportDialogErrorEmail = 2131363311;

    public static final int supportDialogErrorMsg = 2131363312;

    public static final int supportDialogErrorNetwork = 2131363313;

    public static final int supportDialogNegativeBtn = 2131363314;

    public static final int supportDialogPositiveBtn = 2131363315;

    public static final int switchWidget = 2131363316;

    public static final int sync_entry_gradient = 2131363317;

    public static final int sync_layout = 2131363318;

    public static final int sync_list_item = 2131363319;

    public static final int tabMode = 2131363321;

    public static final int tag_accessibility_actions = 2131363322;

    public static final int tag_accessibility_clickable_spans = 2131363323;

    public static final int tag_accessibility_heading = 2131363324;

    public static final int tag_accessibility_pane_title = 2131363325;

    public static final int tag_screen_reader_focusable = 2131363326;

    public static final int tag_transition_group = 2131363327;

    public static final int tag_unhandled_key_event_manager = 2131363328;

    public static final int tag_unhandled_key_listeners = 2131363329;

    public static final int te = 2131363330;

    public static final int templates_view = 2131363331;

    public static final int tep = 2131363332;

    public static final int test_ads = 2131363333;

    public static final int test_checkbox_android_button_tint = 2131363334;

    public static final int test_checkbox_app_button_tint = 2131363335;

    public static final int test_iap_prefixes = 2131363336;

    public static final int test_push_topics = 2131363337;

    public static final int test_radiobutton_android_button_tint = 2131363338;

    public static final int test_radiobutton_app_button_tint = 2131363339;

    public static final int text = 2131363340;

    public static final int text2 = 2131363341;

    public static final int textSpacerNoButtons = 2131363343;

    public static final int textSpacerNoTitle = 2131363344;

    public static final int textView = 2131363346;

    public static final int textView1 = 2131363347;

    public static final int textView2 = 2131363348;

    public static final int text_container = 2131363350;

    public static final int text_created = 2131363351;

    public static final int text_input_edit = 2131363352;

    public static final int text_input_end_icon = 2131363353;

    public static final int text_input_label = 2131363354;

    public static final int text_input_start_icon = 2131363355;

    public static final int text_message = 2131363356;

    public static final int text_name = 2131363357;

    public static final int text_num_pages = 2131363358;

    public static final int text_printer = 2131363359;

    public static final int text_status = 2131363360;

    public static final int text_updated = 2131363361;

    public static final int text_view = 2131363362;

    public static final int text_view_no_image = 2131363363;

    public static final int text_view_no_image_fragment = 2131363364;

    public static final int textinput_counter = 2131363365;

    public static final int textinput_error = 2131363366;

    public static final int textinput_helper_text = 2131363367;

    public static final int textinput_placeholder = 2131363368;

    public static final int textinput_prefix_text = 2131363369;

    public static final int textinput_suffix_text = 2131363370;

    public static final int texts = 2131363371;

    public static final int thumbnail_image = 2131363373;

    public static final int tile = 2131363374;

    public static final int time = 2131363375;

    public static final int time_current = 2131363376;

    public static final int title = 2131363378;

    public static final int titleDividerNoCustom = 2131363380;

    public static final int title_and_summary_wrapper = 2131363382;

    public static final int title_controller = 2131363383;

    public static final int title_file = 2131363384;

    public static final int title_label_icon = 2131363385;

    public static final int title_message = 2131363386;

    public static final int title_message_horiz = 2131363387;

    public static final int title_message_vert = 2131363388;

    public static final int title_notification = 2131363389;

    public static final int title_separator = 2131363390;

    public static final int title_template = 2131363391;

    public static final int title_text = 2131363392;

    public static final int to_common = 2131363393;

    public static final int to_common_header = 2131363394;

    public static final int to_org = 2131363395;

    public static final int to_org_header = 2131363396;

    public static final int to_org_unit = 2131363397;

    public static final int to_org_unit_header = 2131363398;

    public static final int toggle_button_current_bg = 2131363399;

    public static final int toggle_button_original_bg = 2131363400;

    public static final int toggle_premium = 2131363401;

    public static final int toolbar = 2131363402;

    public static final int toolbar_image_viewer_down_toolbar = 2131363403;

    public static final int toolbar_image_viewer_up_toolbar = 2131363404;

    public static final int toolbar_layout = 2131363405;

    public static final int toolbar_paceholder = 2131363406;

    public static final int toolbar_progress_bar = 2131363407;

    public static final int top = 2131363408;

    public static final int topPanel = 2131363409;

    public static final int touch_outside = 2131363411;

    public static final int transition_current_scene = 2131363412;

    public static final int transition_layout_save = 2131363413;

    public static final int transition_position = 2131363414;

    public static final int transition_scene_layoutid_cache = 2131363415;

    public static final int transition_transform = 2131363416;

    public static final int transparentContainer = 2131363417;

    public static final int two_rows_spinner_item_picker = 2131363418;

    public static final int unblock_btn = 2131363422;

    public static final int unchecked = 2131363423;

    public static final int uniform = 2131363424;

    public static final int uninstall = 2131363425;

    public static final int unknown = 2131363426;

    public static final int unlabeled = 2131363427;

    public static final int unzip = 2131363430;

    public static final int up = 2131363431;

    public static final int update_time = 2131363432;

    public static final int upgrade = 2131363433;

    public static final int upgrade_button_layout = 2131363434;

    public static final int upgrade_storage_border = 2131363435;

    public static final int upgrade_storage_icon = 2131363436;

    public static final int upgrade_storage_layout = 2131363437;

    public static final int upgrade_subtitle_text = 2131363438;

    public static final int upload_download_status_imageview = 2131363439;

    public static final int upload_status = 2131363440;

    public static final int upper_shadow = 2131363441;

    public static final int url = 2131363442;

    public static final int useLogo = 2131363443;

    public static final int use_different = 2131363444;

    public static final int use_different_section = 2131363445;

    public static final int user_device_contact_name = 2131363447;

    public static final int user_name = 2131363448;

    public static final int user_name_chat_invite = 2131363449;

    public static final int username = 2131363452;

    public static final int username_edit = 2131363453;

    public static final int username_view = 2131363455;

    public static final int users_label = 2131363456;

    public static final int validity_header = 2131363457;

    public static final int vault_alert_dialog_image = 2131363459;

    public static final int vault_alert_msg = 2131363460;

    public static final int vault_alert_title = 2131363461;

    public static final int vault_button_container = 2131363462;

    public static final int vault_continue_button = 2131363463;

    public static final int vault_continue_button_layout = 2131363464;

    public static final int vault_creation_animation_text = 2131363465;

    public static final int vault_dialog_cancel = 2131363466;

    public static final int vault_dialog_continue = 2131363467;

    public static final int vault_fab_mkdir = 2131363468;

    public static final int vault_fab_new_file = 2131363469;

    public static final int vault_fab_pick_files = 2131363470;

    public static final int vault_forgotten_password = 2131363471;

    /**
     * vault_key0 through vault_key9 run without gaps from 2131363472 to 2131363481. A digit d from
     * 0 to 9 maps to its field as vault_key0 + d; for example, 7 gives 2131363479, which is
     * vault_key7. vault_key_delete comes right after, at 2131363482. So a digit of 10 would land
     * on that field rather than fail.
     */
    public static final int vault_key0 = 2131363472;

    public static final int vault_key1 = 2131363473;

    public static final int vault_key2 = 2131363474;

    public static final int vault_key3 = 2131363475;

    public static final int vault_key4 = 2131363476;

    public static final int vault_key5 = 2131363477;

    public static final int vault_key6 = 2131363478;

    public static final int vault_key7 = 2131363479;

    public static final int vault_key8 = 2131363480;

    public static final int vault_key9 = 2131363481;

    public static final int vault_key_delete = 2131363482;

    public static final int vault_keyboard_layout = 2131363483;

    public static final int vault_login_dummy_view = 2131363484;

    public static final int vault_onboarding_btn = 2131363485;

    public static final int vault_password_field = 2131363486;

    public static final int vault_password_layout = 2131363487;

    public static final int vault_pin_password_hint = 2131363488;

    public static final int vault_wrong_password_hint = 2131363489;

    public static final int vaultsd_checkbox = 2131363490;

    public static final int vaultsd_checkbox_text = 2131363491;

    public static final int vaultsd_layout = 2131363492;

    public static final int versions = 2131363495;

    public static final int versions_layout = 2131363496;

    public static final int versions_text_and_icon_layout = 2131363497;

    public static final int vertical = 2131363498;

    /**
     * viewAlpha is 2131363544, while vertical, the field before it, is 2131363498. The 45 values
     * between them belong to no field here.
     */
    public static final int viewAlpha = 2131363544;

    public static final int view_offset_helper = 2131363547;

    public static final int visible = 2131363549;

    public static final int webView1 = 2131363552;

    public static final int web_view = 2131363553;

    public static final int web_view_hack = 2131363555;

    public static final int webview = 2131363556;

    public static final int webview_error = 2131363557;

    public static final int webview_error_button = 2131363558;

    public static final int webview_error_icon = 2131363559;

    public static final int webview_error_text = 2131363560;

    public static final int webview_progress_bar = 2131363561;

    public static final int webview_progress_bar_container = 2131363562;

    public static final int who_has_access_field = 2131363563;

    public static final int wide = 2131363564;

    public static final int width = 2131363566;

    public static final int withText = 2131363567;

    public static final int withinBounds = 2131363568;

    public static final int wrap = 2131363569;

    public static final int wrap_content = 2131363570;

    public static final int wrap_reverse = 2131363571;

    public static final int wrong_name_hint = 2131363572;

    /**
     * This last field holds the largest value in the list, 2131363576. That is still below
     * Integer.MAX_VALUE, 2147483647, so every field fits in an int. Casting any of them to short
     * or char would keep only the low 16 bits and no longer match the field.
     */
    public static final int zero_corner_chip = 2131363576;

}
