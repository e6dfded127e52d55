package app.resources;

/**
 * Each initialized field is a compile-time constant, so the compiler copies its value into every
 * class that reads it. After changing a value here, every user must be recompiled or it keeps the
 * old number. The values must stay distinct, because callers tell entries apart only by the int.
 */
public final class StringIds {
    /**
     * Values rise by exactly 1 in declaration order, and names run in case-sensitive sort order
     * (upper case before lower). For example, AMRGo is 2131886080 and AMRVersion is 2131886081.
     * Inserting a name in the middle shifts every later value by one.
     */
    public static final int AMRGo = 2131886080;
    public static final int AMRVersion = 2131886081;
    public static final int AMR_experiment_detail = 2131886082;
    public static final int AMR_text_ad = 2131886083;
    public static final int AMR_text_ad_all_caps = 2131886084;
    public static final int AMR_text_adv_id = 2131886085;
    public static final int AMR_text_amr_sdk_version = 2131886086;
    public static final int AMR_text_app_id = 2131886087;
    public static final int AMR_text_available_networks = 2131886088;
    public static final int AMR_text_back = 2131886089;
    public static final int AMR_text_c = 2131886090;
    public static final int AMR_text_calculated = 2131886091;
    public static final int AMR_text_deneme = 2131886092;
    public static final int AMR_text_info_big = 2131886093;
    public static final int AMR_text_install = 2131886094;
    public static final int AMR_text_n = 2131886095;
    public static final int AMR_text_network = 2131886096;
    public static final int AMR_text_only_line = 2131886097;
    public static final int AMR_text_panel_popup_info = 2131886098;
    public static final int AMR_text_priority_1 = 2131886099;
    public static final int AMR_text_raw = 2131886100;
    public static final int AMR_text_read_more = 2131886101;
    public static final int AMR_text_s = 2131886102;
    public static final int AMR_text_sdk_information = 2131886103;
    public static final int AMR_text_sdk_version = 2131886104;
    public static final int AMR_text_sponsored = 2131886105;
    public static final int AMR_text_test_i = 2131886106;
    public static final int AMR_text_test_suite_load = 2131886107;
    public static final int AMR_text_test_suite_placement = 2131886108;
    public static final int AMR_text_test_suite_show = 2131886109;
    public static final int AMR_text_test_suite_title = 2131886110;
    public static final int AMR_text_test_suite_zone = 2131886111;
    public static final int AMR_text_weight_fp = 2131886112;
    public static final int AMR_text_x = 2131886113;
    public static final int Average = 2131886114;
    public static final int B4 = 2131886115;
    public static final int B4_specs = 2131886116;
    public static final int B5 = 2131886117;
    public static final int B5_specs = 2131886118;
    public static final int B6 = 2131886119;
    public static final int B6_specs = 2131886120;
    public static final int C3 = 2131886121;
    public static final int C3_specs = 2131886122;
    public static final int C4 = 2131886123;
    public static final int C4_specs = 2131886124;
    public static final int C5 = 2131886125;
    public static final int C5_specs = 2131886126;
    public static final int C6 = 2131886127;
    /**
     * C65 sorts before C6_specs because '5' comes before '_' in character order. That is why the
     * value order here differs from reading order by name stem.
     */
    public static final int C65 = 2131886128;
    public static final int C65_specs = 2131886129;
    public static final int C6_specs = 2131886130;
    public static final int DL = 2131886131;
    public static final int DL_specs = 2131886132;
    public static final int E4 = 2131886133;
    public static final int E4_specs = 2131886134;
    public static final int E5 = 2131886135;
    public static final int E5_specs = 2131886136;
    public static final int E6 = 2131886137;
    /**
     * Same ordering effect as C65: E65 (2131886138) comes before E6_specs (2131886140).
     */
    public static final int E65 = 2131886138;
    public static final int E65_specs = 2131886139;
    public static final int E6_specs = 2131886140;
    public static final int Italian = 2131886141;
    public static final int Italian_specs = 2131886142;
    public static final int License_code = 2131886143;
    public static final int M5 = 2131886144;
    public static final int M5_specs = 2131886145;
    public static final int M65 = 2131886146;
    public static final int M65_specs = 2131886147;
    public static final int Monarch = 2131886148;
    public static final int Monarch_specs = 2131886149;
    public static final int PP_LN_chartAndTx_1 = 2131886150;
    public static final int PP_LN_clipArtAndTx_1 = 2131886151;
    public static final int PP_LN_clipArtAndVertTx_1 = 2131886152;
    public static final int PP_LN_custLayout = 2131886153;
    public static final int PP_LN_dgm_1 = 2131886154;
    public static final int PP_LN_fourObj_1 = 2131886155;
    public static final int PP_LN_mediaAndTx_1 = 2131886156;
    public static final int PP_LN_objAndTwoObj_1 = 2131886157;
    public static final int PP_LN_objAndTx_1 = 2131886158;
    public static final int PP_LN_objOnly_1 = 2131886159;
    public static final int PP_LN_objOverTx_1 = 2131886160;
    public static final int PP_LN_tbl_1 = 2131886161;
    public static final int PP_LN_twoObjAndObj_1 = 2131886162;
    public static final int PP_LN_twoObjAndTx_1 = 2131886163;
    public static final int PP_LN_twoObjOverTx_1 = 2131886164;
    public static final int PP_LN_txAndChart_1 = 2131886165;
    public static final int PP_LN_txAndClipArt_1 = 2131886166;
    public static final int PP_LN_txAndMedia_1 = 2131886167;
    public static final int PP_LN_txAndObj_1 = 2131886168;
    public static final int PP_LN_txAndTwoObj_1 = 2131886169;
    public static final int PP_LN_txOverObj_1 = 2131886170;
    public static final int PP_LN_tx_1 = 2131886171;
    public static final int PP_LN_vertTitleAndTxOverChart_1 = 2131886172;
    public static final int PP_PT_MasterChart = 2131886173;
    public static final int PP_PT_MasterClipArt = 2131886174;
    public static final int PP_PT_MasterMedia = 2131886175;
    public static final int PP_PT_MasterPicture = 2131886176;
    public static final int PP_PT_MasterSmartArt = 2131886177;
    public static final int PP_PT_MasterTable = 2131886178;
    public static final int PP_Scheme_Office = 2131886179;
    public static final int SelectChart_DialogTitle = 2131886180;
    public static final int Style_BookTitle = 2131886181;
    public static final int Style_DefaultParagraphFont = 2131886182;
    public static final int Style_Emphasis = 2131886183;
    public static final int Style_EndnoteReference = 2131886184;
    public static final int Style_EndnoteText = 2131886185;
    public static final int Style_EndnoteTextChar = 2131886186;
    public static final int Style_Footer = 2131886187;
    public static final int Style_FooterChar = 2131886188;
    public static final int Style_FootnoteReference = 2131886189;
    public static final int Style_FootnoteText = 2131886190;
    public static final int Style_FootnoteTextChar = 2131886191;
    public static final int Style_Header = 2131886192;
    public static final int Style_HeaderChar = 2131886193;
    public static final int Style_Heading1 = 2131886194;
    public static final int Style_Heading1Char = 2131886195;
    public static final int Style_Heading2 = 2131886196;
    public static final int Style_Heading2Char = 2131886197;
    public static final int Style_Heading3 = 2131886198;
    public static final int Style_Heading3Char = 2131886199;
    public static final int Style_Heading4 = 2131886200;
    public static final int Style_Heading4Char = 2131886201;
    public static final int Style_Heading5 = 2131886202;
    public static final int Style_Heading5Char = 2131886203;
    public static final int Style_Heading6 = 2131886204;
    public static final int Style_Heading6Char = 2131886205;
    public static final int Style_Heading7 = 2131886206;
    public static final int Style_Heading7Char = 2131886207;
    public static final int Style_Heading8 = 2131886208;
    public static final int Style_Heading8Char = 2131886209;
    public static final int Style_Heading9 = 2131886210;
    public static final int Style_Heading9Char = 2131886211;
    public static final int Style_IntenseEmphasis = 2131886212;
    public static final int Style_IntenseQuote = 2131886213;
    public static final int Style_IntenseQuoteChar = 2131886214;
    public static final int Style_IntenseReference = 2131886215;
    public static final int Style_ListParagraph = 2131886216;
    public static final int Style_NoList = 2131886217;
    public static final int Style_NoSpacing = 2131886218;
    public static final int Style_Normal = 2131886219;
    public static final int Style_PlainText = 2131886220;
    public static final int Style_PlainTextChar = 2131886221;
    public static final int Style_Quote = 2131886222;
    public static final int Style_QuoteChar = 2131886223;
    public static final int Style_Strong = 2131886224;
    public static final int Style_Subtitle = 2131886225;
    public static final int Style_SubtitleChar = 2131886226;
    public static final int Style_SubtleEmphasis = 2131886227;
    public static final int Style_SubtleReference = 2131886228;
    public static final int Style_TableNormal = 2131886229;
    public static final int Style_Title = 2131886230;
    public static final int Style_TitleChar = 2131886231;
    public static final int US_Legal = 2131886232;
    public static final int US_Legal_specs = 2131886233;
    public static final int US_Letter = 2131886234;
    public static final int US_Letter_specs = 2131886235;
    /**
     * Lower-case names follow all upper-case ones, so a3 gets 2131886236 even though A3-style
     * names appear earlier in the alphabet.
     */
    public static final int a3 = 2131886236;
    public static final int a4 = 2131886237;
    public static final int a5 = 2131886238;
    public static final int abc_action_bar_home_description = 2131886239;
    public static final int abc_action_bar_up_description = 2131886240;
    public static final int abc_action_menu_overflow_description = 2131886241;
    public static final int abc_action_mode_done = 2131886242;
    public static final int abc_activity_chooser_view_see_all = 2131886243;
    public static final int abc_activitychooserview_choose_application = 2131886244;
    public static final int abc_capital_off = 2131886245;
    public static final int abc_capital_on = 2131886246;
    public static final int abc_menu_alt_shortcut_label = 2131886247;
    public static final int abc_menu_ctrl_shortcut_label = 2131886248;
    public static final int abc_menu_delete_shortcut_label = 2131886249;
    public static final int abc_menu_enter_shortcut_label = 2131886250;
    public static final int abc_menu_function_shortcut_label = 2131886251;
    public static final int abc_menu_meta_shortcut_label = 2131886252;
    public static final int abc_menu_shift_shortcut_label = 2131886253;
    public static final int abc_menu_space_shortcut_label = 2131886254;
    public static final int abc_menu_sym_shortcut_label = 2131886255;
    public static final int abc_prepend_shortcut_label = 2131886256;
    public static final int abc_search_hint = 2131886257;
    public static final int abc_searchview_description_clear = 2131886258;
    public static final int abc_searchview_description_query = 2131886259;
    public static final int abc_searchview_description_search = 2131886260;
    public static final int abc_searchview_description_submit = 2131886261;
    public static final int abc_searchview_description_voice = 2131886262;
    public static final int abc_shareactionprovider_share_with = 2131886263;
    public static final int abc_shareactionprovider_share_with_application = 2131886264;
    public static final int abc_toolbar_collapse_description = 2131886265;
    public static final int about_company = 2131886266;
    public static final int about_copy = 2131886267;
    public static final int about_info1 = 2131886268;
    public static final int about_info2 = 2131886269;
    public static final int about_info2_about = 2131886270;
    public static final int about_info2_english_only = 2131886271;
    public static final int about_info2_url = 2131886272;
    public static final int about_libs_intro = 2131886273;
    public static final int about_licenses = 2131886274;
    public static final int about_menu = 2131886275;
    public static final int about_version = 2131886276;
    public static final int absolute_label = 2131886277;
    public static final int access_denied_wrong_account = 2131886278;
    public static final int accessibility_fingerprint_dialog_help_area = 2131886279;
    public static final int account_info_button = 2131886280;
    public static final int account_invalidated = 2131886281;
    public static final int account_missing = 2131886282;
    public static final int account_options = 2131886283;
    public static final int account_server_not_available_err_msg = 2131886284;
    public static final int account_validated = 2131886285;
    public static final int ace_edition = 2131886286;
    public static final int ace_version = 2131886287;
    public static final int action_mode_graphic = 2131886288;
    public static final int action_mode_table = 2131886289;
    public static final int activate_with_key_menu = 2131886290;
    public static final int activation_check_message = 2131886291;
    public static final int activation_code_dlg_title = 2131886292;
    public static final int activation_code_label = 2131886293;
    public static final int activation_code_text_hint = 2131886294;
    public static final int activation_error = 2131886295;
    public static final int activation_key_used = 2131886296;
    public static final int activation_title = 2131886297;
    public static final int activation_wrong_key = 2131886298;
    public static final int ad_description = 2131886299;
    public static final int ad_free = 2131886300;
    public static final int ad_supported_version_os_text = 2131886301;
    public static final int ad_supported_version_text = 2131886302;
    public static final int add_account = 2131886303;
    public static final int add_account_button = 2131886304;
    public static final int add_bookmark = 2131886305;
    public static final int add_box = 2131886306;
    public static final int add_cloud_account = 2131886307;
    public static final int add_cloud_button = 2131886308;
    public static final int add_email = 2131886309;
    public static final int add_email_address = 2131886310;
    public static final int add_email_invite_subtitle = 2131886311;
    public static final int add_email_subtitle = 2131886312;
    public static final int add_favorite = 2131886313;
    public static final int add_members_picker_title = 2131886314;
    public static final int add_new_word = 2131886315;
    public static final int add_number_btn = 2131886316;
    public static final int add_number_subtitle = 2131886317;
    public static final int add_ons_menu_item = 2131886318;
    public static final int add_phone_invite_subtitle = 2131886319;
    public static final int add_phone_number = 2131886320;
    public static final int add_printers_btn = 2131886321;
    public static final int add_remote_share = 2131886322;
    public static final int add_selected_btn = 2131886323;
    public static final int add_server_title = 2131886324;
    public static final int add_space_after_paragraph = 2131886325;
    public static final int add_space_before_paragraph = 2131886326;
    public static final int add_storage_menu_item = 2131886327;
    public static final int add_subtotal_to = 2131886328;
    public static final int added_by_unknown_dialog_content = 2131886329;
    public static final int added_to_chat = 2131886330;
    public static final int added_to_chat_by_me = 2131886331;
    public static final int added_to_chat_by_me2 = 2131886332;
    public static final int added_to_chat_by_user = 2131886333;
    public static final int added_to_chat_by_user2 = 2131886334;
    public static final int adding_people_loader = 2131886335;
    public static final int advance_automatic = 2131886336;
    public static final int advance_manual = 2131886337;
    public static final int advance_slide = 2131886338;
    public static final int advance_slide_v2 = 2131886339;
    public static final int advertise_keyboardapp_msg = 2131886340;
    public static final int advertise_keyboardapp_msg_5 = 2131886341;
    public static final int advertise_oxford_dictionary_of_english_msg = 2131886342;
    public static final int advertise_photoapp_msg = 2131886343;
    public static final int advertise_quickpdfapp_msg = 2131886344;
    public static final int advertise_quickpdfapp_msg_5 = 2131886345;
    public static final int advertise_spellcheck_msg = 2131886346;
    public static final int advertise_spellcheckapp_msg = 2131886347;
    public static final int advertise_spellcheckapp_msg_5 = 2131886348;
    public static final int advertise_ubreaderapp_msg = 2131886349;
    public static final int agitation_bar_expires_voluntary_today = 2131886350;
    public static final int agitation_bar_premium_expires_voluntary_2days = 2131886351;
    public static final int agitation_bar_premium_expires_voluntary_7days_restore = 2131886352;
    public static final int agitation_bar_text_involuntary_error = 2131886353;
    public static final int agitation_bar_title_subscription_key = 2131886354;
    public static final int align_bottom_hint = 2131886355;
    public static final int align_center_hint = 2131886356;
    public static final int align_justify_hint = 2131886357;
    public static final int align_left_hint = 2131886358;
    public static final int align_middle_hint = 2131886359;
    public static final int align_right_hint = 2131886360;
    public static final int align_top_hint = 2131886361;
    public static final int alipay_activation_error_msg = 2131886362;
    public static final int alipay_delayed_confirmation_msg = 2131886363;
    public static final int alipay_email_dlg_message = 2131886364;
    public static final int alipay_email_dlg_title = 2131886365;
    public static final int alipay_payment_error_msg = 2131886366;
    public static final int all_apps = 2131886367;
    public static final int all_file_saved_toast = 2131886368;
    public static final int all_types = 2131886369;
    public static final int allow = 2131886370;
    public static final int already_added = 2131886371;
    public static final int already_have_account_label = 2131886372;
    public static final int already_premium = 2131886373;
    public static final int already_premium_fc = 2131886374;
    public static final int already_registered = 2131886375;
    public static final int always_ask = 2131886376;
    public static final int always_button = 2131886377;
    public static final int amazon_cloud_drive_title = 2131886378;
    public static final int analyse_storage = 2131886379;
    public static final int analyzer_catname_apks = 2131886380;
    public static final int analyzer_catname_archives = 2131886381;
    public static final int analyzer_catname_books = 2131886382;
    public static final int analyzer_catname_documents = 2131886383;
    public static final int analyzer_catname_music = 2131886384;
    public static final int analyzer_catname_other = 2131886385;
    public static final int analyzer_catname_pictures = 2131886386;
    public static final int analyzer_catname_videos = 2131886387;
    public static final int analyzer_dir_size = 2131886388;
    public static final int analyzer_free_space = 2131886389;
    public static final int analyzer_hiddenfiles_show = 2131886390;
    public static final int analyzer_mode_category = 2131886391;
    public static final int analyzer_mode_directory = 2131886392;
    public static final int analyzer_refresh = 2131886393;
    public static final int analyzer_title_prefix = 2131886394;
    public static final int analyzer_total_space = 2131886395;
    public static final int and_more = 2131886396;
    public static final int android_version_required = 2131886397;
    public static final int anon_file_not_found = 2131886398;
    public static final int anyone_can_view_link = 2131886399;
    public static final int apache_address = 2131886400;
    public static final int apache_license = 2131886401;
    public static final int apk_file = 2131886402;
    /**
     * The next initialized value, on app_locked, is 2131886405, so 2131886404 is skipped. Code
     * must not assume every number in the range maps to a field.
     */
    public static final int apk_folder = 2131886403;
    public static final int app_locked = 2131886405;
    public static final int app_locked_2 = 2131886406;
    public static final int app_locker = 2131886407;
    /**
     * This is a blank final with no initializer, so it is not a compile-time constant. Java
     * requires it to be assigned exactly once during class initialization. Reads are not inlined
     * into callers, and the field cannot be used as a switch case label.
     */
    public static final int app_name;
    /**
     * At 2131886409 this leaves 2131886408 unused by any initializer between app_locked
     * (2131886407) and here.
     */
    public static final int app_pro_name = 2131886409;
    public static final int appbar_scrolling_view_behavior = 2131886410;
    public static final int apple_btn = 2131886411;
    public static final int apple_iwork_support_title = 2131886412;
    public static final int apple_key_document = 2131886413;
    public static final int apple_numbers_document = 2131886414;
    public static final int apple_pages_document = 2131886415;
    public static final int application_is_updated_on_bs = 2131886416;
    public static final int applications = 2131886417;
    public static final int applications_search_hint = 2131886418;
    public static final int apply = 2131886419;
    public static final int apply_conv_gdrive_for_all = 2131886420;
    public static final int apply_for_all = 2131886421;
    public static final int apply_for_all_folders = 2131886422;
    public static final int apply_theme = 2131886423;
    public static final int apply_to = 2131886424;
    public static final int apply_to_ribbon = 2131886425;
    public static final int apply_to_ribbon_v2 = 2131886426;
    public static final int apps_promo_feature_title = 2131886427;
    public static final int aquamail_install_description = 2131886428;
    public static final int archive_label = 2131886429;
    public static final int archives_folder = 2131886430;
    public static final int arrows_label = 2131886431;
    public static final int ascending = 2131886432;
    public static final int ask_for_fonts_by_insert_symbol = 2131886433;
    public static final int ask_for_fonts_by_insert_symbol_v2 = 2131886434;
    public static final int ask_for_fonts_by_insert_symbol_v3 = 2131886435;
    public static final int ask_for_fonts_message = 2131886436;
    public static final int ask_for_fonts_message2 = 2131886437;
    public static final int ask_for_fonts_message3 = 2131886438;
    public static final int ask_for_permissions_msg = 2131886439;
    public static final int ask_for_permissions_title = 2131886440;
    public static final int ask_for_spellcheck_message = 2131886441;
    public static final int aspect_ratio = 2131886442;
    public static final int at_each_change_in = 2131886443;
    public static final int attachment = 2131886444;
    public static final int attachment_saved = 2131886445;
    public static final int audio_file = 2131886446;
    public static final int author_name_desc_settings = 2131886447;
    public static final int author_name_dlg_initials_label = 2131886448;
    public static final int author_name_dlg_label = 2131886449;
    public static final int author_name_dlg_msg = 2131886450;
    public static final int author_name_dlg_title = 2131886451;
    public static final int author_name_edit_text_label = 2131886452;
    public static final int auto = 2131886453;
    public static final int auto_convert_label = 2131886454;
    public static final int auto_convert_msg = 2131886455;
    public static final int auto_correct_options = 2131886456;
    public static final int auto_fill_menu = 2131886457;
    public static final int auto_format_options = 2131886458;
    public static final int auto_spacing = 2131886459;
    public static final int auto_sync_settings_desc = 2131886460;
    public static final int auto_sync_settings_menu = 2131886461;
    public static final int autofill_excel = 2131886462;
    public static final int automatic_bulleted_lists = 2131886463;
    public static final int automatic_numbered_lists = 2131886464;
    public static final int automatically_label = 2131886465;
    public static final int autostart_storage_mounted_menu = 2131886466;
    public static final int available_offline = 2131886467;
    public static final int available_offline_removed = 2131886468;
    public static final int available_offline_removed_multiple = 2131886469;
    public static final int available_offline_set = 2131886470;
    public static final int available_offline_set_multiple = 2131886471;
    /**
     * b4 and B4 (2131886115) are separate fields with different values; Java names are
     * case-sensitive.
     */
    public static final int b4 = 2131886472;
    public static final int b4_jis = 2131886473;
    public static final int b5 = 2131886474;
    public static final int b5_jis = 2131886475;
    public static final int back_button_label = 2131886476;
    public static final int back_up_device_folders_label_v2 = 2131886477;
    public static final int back_up_device_folders_label_v2_two = 2131886478;
    public static final int backup_card_turn = 2131886479;
    public static final int backup_check_for_updates_message = 2131886480;
    public static final int backup_notification_chanel_title = 2131886481;
    public static final int backup_onboarding_decr = 2131886482;
    public static final int backup_onboarding_title = 2131886483;
    public static final int backup_onboarding_turn_on = 2131886484;
    public static final int backup_onboarding_wifi = 2131886485;
    public static final int backup_onboarding_wifi_v2 = 2131886486;
    public static final int banded_columns_table_style = 2131886487;
    public static final int banded_rows_table_style = 2131886488;
    public static final int banderol_X_day_trial_text = 2131886489;
    public static final int banderol_edit_mode_link = 2131886490;
    public static final int banderol_edit_mode_text = 2131886491;
    public static final int banderol_ios_promo_long = 2131886492;
    public static final int banderol_ios_promo_short = 2131886493;
    public static final int banderol_premium_text = 2131886494;
    public static final int banderol_update_text = 2131886495;
    public static final int banderol_update_text_long = 2131886496;
    public static final int banner = 2131886497;
    public static final int banner_convert_files_description_msg = 2131886498;
    /**
     * From here on the fields are blank finals like app_name. They are not compile-time constants,
     * and each must get exactly one assignment during class initialization. Switch labels cannot
     * use them, and readers see their values at run time, not at compile time.
     */
    public static final int banner_convert_files_description_msg_v2;
    public static final int banner_free_up_space_button_msg;
    public static final int banner_free_up_space_description_msg;
    /**
     * The "50" in this name is only part of the identifier; the field's value is an id and carries
     * no quantity.
     */
    public static final int banner_get_50_gb_button_msg;
    public static final int banner_get_50_gb_description_msg;

}
