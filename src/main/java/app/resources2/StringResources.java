package app.resources2;

// String resource identifier constants.
public final class StringResources {
    /**
     * The assigned values rise by exactly one per entry in the order the names are sorted,
     * starting here at 2131886114. Names sort by character code, so all upper-case-initial names
     * (Average through US_Letter_specs) come before lower-case ones (a3 onward). Inserting a name
     * in the middle would shift every later value by one. Code that compares against a stored
     * number, rather than against the constant, would then pick up a different string.
     */
    public static final int Average = 2131886114;
    /**
     * Each paper-size name is directly followed by its _specs partner, so the pair always differs
     * by one. For example, B4 is 2131886115 and B4_specs is 2131886116. Callers should still refer
     * to both names and never compute one from the other, because the sorting rule can split
     * pairs.
     */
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
     * The sorting rule places C65 between C6 and C6_specs, because '5' sorts before '_'. As a
     * result, C6 is 2131886127 but C6_specs is 2131886130, not 2131886128. The same split happens
     * to E6/E65 and M65 further down.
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
     * E65 (2131886138) lands between E6 (2131886137) and E6_specs (2131886140), for the same
     * reason as C65.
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
    /**
     * The PP_LN_ names form one contiguous run from 2131886150 to 2131886172, 23 entries in sort
     * order. A range check such as "id >= PP_LN_chartAndTx_1 && id <=
     * PP_LN_vertTitleAndTxOverChart_1" only holds while no other name sorts into that run.
     */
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
    /**
     * The PP_PT_Master names run contiguously from 2131886173 to 2131886178. They are followed
     * directly by PP_Scheme_Office at 2131886179.
     */
    public static final int PP_PT_MasterChart = 2131886173;
    public static final int PP_PT_MasterClipArt = 2131886174;
    public static final int PP_PT_MasterMedia = 2131886175;
    public static final int PP_PT_MasterPicture = 2131886176;
    public static final int PP_PT_MasterSmartArt = 2131886177;
    public static final int PP_PT_MasterTable = 2131886178;
    public static final int PP_Scheme_Office = 2131886179;
    public static final int SelectChart_DialogTitle = 2131886180;
    /**
     * The Style_ names run from 2131886181 to 2131886231, 51 values in sort order. Heading1
     * through Heading9 each sit directly before their Char partner. For example, Style_Heading1 is
     * 2131886194 and Style_Heading1Char is 2131886195.
     */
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
    /**
     * Because digits sort in order here, HeadingN and HeadingNChar are laid out as consecutive
     * pairs. Style_Heading9Char ends the pairs at 2131886211, 17 above Style_Heading1.
     */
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
    /**
     * The two-word US names use an underscore, so US_Legal_specs still follows US_Legal directly,
     * at 2131886232 and 2131886233.
     */
    public static final int US_Legal = 2131886232;
    public static final int US_Legal_specs = 2131886233;
    public static final int US_Letter = 2131886234;
    public static final int US_Letter_specs = 2131886235;
    /**
     * This entry begins the lower-case names, at 2131886236. Lower-case a3/a4/a5 and b4/b5 are
     * separate entries from the upper-case B4/B5 above and have different values. Java names are
     * case-sensitive, so b4 (2131886472) and B4 (2131886115) never collide.
     */
    public static final int a3 = 2131886236;
    public static final int a4 = 2131886237;
    public static final int a5 = 2131886238;
    /**
     * The abc_ names run contiguously from 2131886239 to 2131886265. Their shortcut-label entries
     * sort between abc_capital_on and abc_prepend_shortcut_label.
     */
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
    /**
     * From here on, the values keep rising by one per declared name in sort order. A name declared
     * without a value still occupies its slot in that order. For example, absolute_label is
     * 2131886277 and accessibility_fingerprint_dialog_help_area is 2131886279.
     */
    public static final int absolute_label = 2131886277;
    public static final int access_denied_wrong_account;
    public static final int accessibility_fingerprint_dialog_help_area = 2131886279;
    public static final int account_info_button;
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
    public static final int add_members_picker_title;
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
    public static final int added_by_unknown_dialog_content;
    public static final int added_to_chat = 2131886330;
    public static final int added_to_chat_by_me = 2131886331;
    public static final int added_to_chat_by_me2;
    public static final int added_to_chat_by_user = 2131886333;
    public static final int added_to_chat_by_user2;
    public static final int adding_people_loader;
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
    public static final int all_types;
    public static final int allow = 2131886370;
    public static final int already_added = 2131886371;
    public static final int already_have_account_label = 2131886372;
    public static final int already_premium;
    public static final int already_premium_fc = 2131886374;
    public static final int already_registered = 2131886375;
    public static final int always_ask = 2131886376;
    public static final int always_button = 2131886377;
    public static final int amazon_cloud_drive_title;
    public static final int analyse_storage = 2131886379;
    public static final int analyzer_catname_apks = 2131886380;
    public static final int analyzer_catname_archives = 2131886381;
    public static final int analyzer_catname_books = 2131886382;
    public static final int analyzer_catname_documents;
    public static final int analyzer_catname_music;
    public static final int analyzer_catname_other = 2131886385;
    public static final int analyzer_catname_pictures;
    public static final int analyzer_catname_videos;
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
    public static final int anon_file_not_found;
    public static final int anyone_can_view_link;
    public static final int apache_address = 2131886400;
    public static final int apache_license = 2131886401;
    /**
     * After apk_file (2131886402) the next assigned value is app_locked at 2131886405. Code should
     * use the names and never count entries between two constants to derive an id.
     */
    public static final int apk_file = 2131886402;
    public static final int apk_folder;
    public static final int app_locked = 2131886405;
    public static final int app_locked_2 = 2131886406;
    public static final int app_locker = 2131886407;
    public static final int app_name;
    public static final int app_pro_name = 2131886409;
    public static final int appbar_scrolling_view_behavior = 2131886410;
    public static final int apple_btn = 2131886411;
    public static final int apple_iwork_support_title = 2131886412;
    public static final int apple_key_document = 2131886413;
    public static final int apple_numbers_document = 2131886414;
    public static final int apple_pages_document = 2131886415;
    public static final int application_is_updated_on_bs = 2131886416;
    public static final int applications;
    public static final int applications_search_hint;
    public static final int apply = 2131886419;
    public static final int apply_conv_gdrive_for_all = 2131886420;
    public static final int apply_for_all;
    public static final int apply_for_all_folders;
    public static final int apply_theme = 2131886423;
    public static final int apply_to = 2131886424;
    public static final int apply_to_ribbon = 2131886425;
    public static final int apply_to_ribbon_v2;
    public static final int apps_promo_feature_title;
    public static final int aquamail_install_description;
    public static final int archive_label;
    public static final int archives_folder;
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
    public static final int attachment;
    public static final int attachment_saved = 2131886445;
    public static final int audio_file;
    public static final int author_name_desc_settings = 2131886447;
    public static final int author_name_dlg_initials_label = 2131886448;
    public static final int author_name_dlg_label = 2131886449;
    public static final int author_name_dlg_msg = 2131886450;
    public static final int author_name_dlg_title = 2131886451;
    public static final int author_name_edit_text_label = 2131886452;
    public static final int auto = 2131886453;
    public static final int auto_convert_label = 2131886454;
    public static final int auto_convert_msg;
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
    public static final int available_offline_removed;
    public static final int available_offline_removed_multiple;
    public static final int available_offline_set;
    public static final int available_offline_set_multiple;
    /**
     * b4 and b5 are each followed by a _jis variant, so b4 is 2131886472, b4_jis 2131886473, b5
     * 2131886474 and b5_jis 2131886475.
     */
    public static final int b4 = 2131886472;
    public static final int b4_jis = 2131886473;
    public static final int b5 = 2131886474;
    public static final int b5_jis = 2131886475;
    public static final int back_button_label = 2131886476;
    public static final int back_up_device_folders_label_v2 = 2131886477;
    public static final int back_up_device_folders_label_v2_two = 2131886478;
    public static final int backup_card_turn = 2131886479;
    public static final int backup_check_for_updates_message;
    public static final int backup_notification_chanel_title = 2131886481;
    public static final int backup_onboarding_decr = 2131886482;
    public static final int backup_onboarding_title = 2131886483;
    public static final int backup_onboarding_turn_on = 2131886484;
    public static final int backup_onboarding_wifi = 2131886485;
    public static final int backup_onboarding_wifi_v2 = 2131886486;
    public static final int banded_columns_table_style = 2131886487;
    public static final int banded_rows_table_style = 2131886488;
    /**
     * The capital X in banderol_X_day_trial_text does not move it before the other banderol_
     * names. Sorting compares from the first differing character, and "X" after "banderol_" still
     * sorts before "edit", because upper case precedes lower case.
     */
    public static final int banderol_X_day_trial_text = 2131886489;
    public static final int banderol_edit_mode_link = 2131886490;
    public static final int banderol_edit_mode_text = 2131886491;
    public static final int banderol_ios_promo_long = 2131886492;
    public static final int banderol_ios_promo_short = 2131886493;
    public static final int banderol_premium_text = 2131886494;
    public static final int banderol_update_text = 2131886495;
    public static final int banderol_update_text_long = 2131886496;
    public static final int banner = 2131886497;
    /**
     * Entries ending in _v2, _v3, _two or _5 sort directly after their base name. So
     * banner_convert_files_description_msg is 2131886498 and its _v2 is 2131886499. A variant is a
     * separate id, and switching a caller to it changes which string appears.
     */
    public static final int banner_convert_files_description_msg = 2131886498;
    public static final int banner_convert_files_description_msg_v2 = 2131886499;
    public static final int banner_free_up_space_button_msg = 2131886500;
    public static final int banner_free_up_space_description_msg = 2131886501;
    public static final int banner_get_50_gb_button_msg = 2131886502;
    public static final int banner_get_50_gb_description_msg = 2131886503;
    public static final int banner_get_it_all_button_msg = 2131886504;
    public static final int banner_get_it_all_description_msg = 2131886505;
    public static final int banner_remove_ads_description_msg = 2131886506;
    public static final int banner_restore_files_button_msg = 2131886507;
    public static final int banner_restore_files_description_msg = 2131886508;
    public static final int banner_secure_files_button_msg = 2131886509;
    public static final int banner_secure_files_description_msg = 2131886510;
    public static final int bar_border = 2131886511;
    public static final int bcc = 2131886512;
    public static final int before_text_indent = 2131886513;
    public static final int begin_size = 2131886514;
    public static final int begin_style = 2131886515;
    public static final int behind_text = 2131886516;
    public static final int benefits_title = 2131886517;
    public static final int benefits_title_premium = 2131886518;
    public static final int best_match_theme_title = 2131886519;
    public static final int between_border = 2131886520;
    public static final int bg_color = 2131886521;
    public static final int billing_unavailable_message = 2131886522;
    public static final int block_list_title = 2131886523;
    public static final int blocked_contact_text;
    public static final int blocking_user_text;
    public static final int bold_menu = 2131886527;
    public static final int bookmark = 2131886528;
    public static final int bookmark_label = 2131886529;
    public static final int bookmark_link = 2131886530;
    public static final int bookmarks = 2131886531;
    public static final int bookmarks_description = 2131886532;
    public static final int bookmarks_empty_msg = 2131886533;
    public static final int border_line_w = 2131886534;
    public static final int border_property = 2131886535;
    public static final int bottom_border = 2131886536;
    public static final int bottom_margin = 2131886537;
    public static final int bottom_sheet_behavior = 2131886538;
    public static final int bottom_sheet_msg_cancellation = 2131886539;
    /**
     * The bottom_sheet_point1_ names run from 2131886540 to 2131886544 in sort order. The _v2
     * rounded-discount entry sits one above its base name.
     */
    public static final int bottom_sheet_point1_default = 2131886540;
    public static final int bottom_sheet_point1_price_formatted = 2131886541;
    public static final int bottom_sheet_point1_rounded_discount = 2131886542;
    public static final int bottom_sheet_point1_rounded_discount_v2 = 2131886543;
    public static final int bottom_sheet_point1_subscription_key_15day = 2131886544;
    public static final int bottom_sheet_rtdn_title_involuntary_first_period = 2131886545;
    public static final int bottom_sheet_sub_key_point2 = 2131886546;
    public static final int bottom_sheet_subscription_expired_point1 = 2131886547;
    public static final int bottom_sheet_subscription_expired_point2 = 2131886548;
    public static final int bottom_sheet_text_involuntary = 2131886549;
    public static final int bottom_sheet_title_involuntary = 2131886550;
    public static final int bottom_sheet_title_subscription_expired = 2131886551;
    public static final int box_net_err_access_denied;
    /**
     * The box_net_err_ names continue the single ascending sequence and end this class at
     * 2131886558. Each value is distinct from every other constant here, so a switch over these
     * ids needs no duplicate cases.
     */
    public static final int box_net_err_authentication_expired = 2131886553;
    public static final int box_net_err_default = 2131886554;
    public static final int box_net_err_download_failed = 2131886555;
    public static final int box_net_err_folder_exists = 2131886556;
    public static final int box_net_err_invalid_file_name = 2131886557;
    public static final int box_net_err_invalid_path = 2131886558;
}
