package app.resources5;

// String resource identifiers, from the backup notification entries through the zoom entries.
// A few of them are assigned in the static block.
public final class StringIds {
    /**
     * A blank static final must be assigned exactly once before class initialization ends.
     * Removing its assignment in the static block, or adding a second one, stops the class from
     * compiling.
     */
    public static final int backup_notification_chanel_title;
    public static final int fc_backup_notification_items_left;
    public static final int fc_backups_notification_message;
    public static final int fc_settings_back_up_upgrade_storage;
    /**
     * From here on, each identifier is one greater than the one before it, in declaration order.
     * The run goes from 2131892120 to 2131892502, a span of 382, which is 383 entries.
     */
    public static final int tts_options_label = 2131892120;
    public static final int tts_tap_to_stop_text = 2131892121;
    public static final int turn_off_notifications_text = 2131892122;
    public static final int turn_on_backscreen = 2131892123;
    public static final int turn_on_notifications_text = 2131892124;
    public static final int two = 2131892125;
    public static final int two_row_action_mode_done = 2131892126;
    public static final int txt_document = 2131892127;
    public static final int ub_reader_title = 2131892128;
    public static final int uloading_file_message = 2131892129;
    public static final int ultimatepack_msg = 2131892130;
    public static final int ultimatepack_title = 2131892131;
    public static final int unable_to_insert_media = 2131892132;
    public static final int unable_to_insert_picture = 2131892133;
    public static final int unable_to_open_url = 2131892134;
    public static final int unavailable_external_storage = 2131892135;
    public static final int unblocking_user_text = 2131892136;
    public static final int underline_color = 2131892137;
    public static final int underline_menu = 2131892138;
    public static final int undo = 2131892139;
    public static final int undo_uppercase = 2131892140;
    public static final int unhide_slide = 2131892141;
    public static final int unicode_utf16_le = 2131892142;
    public static final int unicode_utf8 = 2131892143;
    public static final int uninstall = 2131892144;
    public static final int unit_centimetre_suffix = 2131892145;
    public static final int unit_inch_suffix = 2131892146;
    public static final int unit_millimetre_suffix = 2131892147;
    public static final int unit_picas_suffix = 2131892148;
    public static final int unit_point_suffix = 2131892149;
    public static final int universal_book_reader = 2131892150;
    public static final int unknow_type = 2131892151;
    public static final int unknown_author = 2131892152;
    public static final int unknown_error = 2131892153;
    public static final int unknown_storage_location = 2131892154;
    public static final int unmount_storage_menu = 2131892155;
    public static final int unmute_btn_text = 2131892156;
    public static final int unsupported_cryptography = 2131892157;
    public static final int unsupported_file_format = 2131892158;
    public static final int unsupported_file_type = 2131892159;
    public static final int unsupported_link = 2131892160;
    public static final int unsupported_media = 2131892161;
    public static final int unsupported_zip_archive = 2131892162;
    public static final int untitled_excel_doc = 2131892163;
    public static final int untitled_file_name = 2131892164;
    public static final int untitled_pdf_doc = 2131892165;
    public static final int untitled_powerpoint_doc = 2131892166;
    public static final int untitled_word_doc = 2131892167;
    public static final int unverified_label = 2131892168;
    /**
     * Short names such as up, two, wide and yes are still ordinary entries in the consecutive run.
     * For example, up is 2131892169, one more than unverified_label at 2131892168.
     */
    public static final int up = 2131892169;
    public static final int update_available = 2131892170;
    public static final int update_available_title = 2131892171;
    public static final int update_fc = 2131892172;
    public static final int update_fc_prompt_text_ms_cloud = 2131892173;
    public static final int update_fc_prompt_text_ms_cloud_v2 = 2131892174;
    public static final int update_fc_title = 2131892175;
    public static final int update_file_commander = 2131892176;
    public static final int update_media365 = 2131892177;
    public static final int update_message_snackbar = 2131892178;
    public static final int update_now = 2131892179;
    public static final int update_required = 2131892180;
    public static final int update_to_open = 2131892181;
    public static final int update_ubreader = 2131892182;
    public static final int updates_menu = 2131892183;
    public static final int upgrade = 2131892184;
    public static final int upgrade_messsage_for_enterproid = 2131892185;
    public static final int upgrade_title_for_enterproid = 2131892186;
    public static final int upgrade_to_fc_premium_1 = 2131892187;
    public static final int upgrade_to_fc_premium_2 = 2131892188;
    public static final int upgrade_to_pro_message = 2131892189;
    public static final int upgrade_to_pro_message2 = 2131892190;
    public static final int upgrade_to_pro_message3 = 2131892191;
    public static final int upgrade_to_pro_message_5 = 2131892192;
    public static final int upgrade_to_pro_message_6 = 2131892193;
    public static final int upgrade_to_pro_title = 2131892194;
    public static final int upload_a_file = 2131892195;
    public static final int upload_file = 2131892196;
    public static final int upload_status = 2131892197;
    public static final int uppercase = 2131892198;
    public static final int urgent_watermark_group_name = 2131892199;
    public static final int url_link = 2131892200;
    public static final int url_link2 = 2131892201;
    public static final int usb_otg_autoplay_desc = 2131892202;
    public static final int usb_otg_autoplay_title = 2131892203;
    public static final int use_different_app = 2131892204;
    public static final int use_file_commander_for_browsing = 2131892205;
    public static final int use_function = 2131892206;
    public static final int use_office_by_default = 2131892207;
    public static final int user_dict_settings_edit_dialog_title = 2131892208;
    public static final int user_dict_settings_empty_text = 2131892209;
    public static final int user_dictionary_all_languages = 2131892210;
    public static final int user_dictionary_delete_dialog_multiple = 2131892211;
    public static final int user_dictionary_delete_dialog_single = 2131892212;
    public static final int user_dictionary_edit_word = 2131892213;
    public static final int user_dictionary_editor = 2131892214;
    public static final int user_dictionary_editor_summ = 2131892215;
    public static final int user_dictionary_filter_by_locale = 2131892216;
    public static final int user_dictionary_filter_by_locale_edit_mode = 2131892217;
    public static final int user_dictionary_fragment_no_words = 2131892218;
    public static final int user_dictionary_select_locale = 2131892219;
    public static final int user_font_folder_not_accesable = 2131892220;
    public static final int user_fonts_folder_path_desc = 2131892221;
    public static final int user_fonts_loading_dialog_title = 2131892222;
    public static final int user_fonts_scan_toast_message = 2131892223;
    public static final int user_settings_dlg_title = 2131892224;
    public static final int users_guide = 2131892225;
    public static final int users_label = 2131892226;
    public static final int using_timings_label = 2131892227;
    /**
     * These two differ only in the on/off suffix and take adjacent values, 2131892228 and
     * 2131892229.
     */
    public static final int v7_preference_off = 2131892228;
    public static final int v7_preference_on = 2131892229;
    public static final int validation_resend_success = 2131892230;
    public static final int validation_resend_success_2 = 2131892231;
    public static final int vault_activate_fingerprint_descr = 2131892232;
    public static final int vault_activate_fingerprint_title = 2131892233;
    public static final int vault_creation_dialog_title = 2131892234;
    public static final int vault_empty = 2131892235;
    public static final int vault_fab_mkdir_desc = 2131892236;
    public static final int vault_fab_pick_files_desc = 2131892237;
    public static final int vault_loading_time_hint = 2131892238;
    public static final int vault_no_fingerprints_found_descr = 2131892239;
    public static final int vault_no_fingerprints_found_title = 2131892240;
    public static final int vault_unlock_with_fingerprint = 2131892241;
    public static final int vault_unlock_with_fingerprint_activated = 2131892242;
    public static final int vault_unlock_with_fingerprint_deactivated = 2131892243;
    public static final int vault_use_sd_card = 2131892244;
    public static final int vault_warning_for_securemode_msg = 2131892245;
    public static final int vault_warning_for_securemode_title = 2131892246;
    public static final int verification_already_passed = 2131892247;
    public static final int verifying_password = 2131892248;
    public static final int version_app_name = 2131892249;
    public static final int version_restoring_fail_error_text = 2131892250;
    public static final int version_successfully_restored_text = 2131892251;
    public static final int versions_alert_dialog_message = 2131892252;
    public static final int versions_alert_dialog_title = 2131892253;
    public static final int versions_context_menu_item = 2131892254;
    public static final int versions_context_menu_title = 2131892255;
    public static final int versions_context_menu_title_v2 = 2131892256;
    public static final int versions_context_menu_title_v3 = 2131892257;
    public static final int versions_dialog_head_item_new_title = 2131892258;
    public static final int versions_dialog_head_item_new_title_v2 = 2131892259;
    public static final int versions_dialog_head_item_title = 2131892260;
    public static final int versions_dialog_item_title = 2131892261;
    public static final int versions_dialog_title = 2131892262;
    public static final int video_file = 2131892263;
    public static final int video_orientation_locked_landscape = 2131892264;
    public static final int video_orientation_locked_portrait = 2131892265;
    public static final int video_orientation_reset = 2131892266;
    public static final int video_player_activity_label = 2131892267;
    public static final int video_player_conversion_dialog_description = 2131892268;
    public static final int video_player_conversion_dialog_title = 2131892269;
    public static final int videos_folder = 2131892270;
    public static final int view_comments = 2131892271;
    public static final int view_endnote = 2131892272;
    public static final int view_footnote = 2131892273;
    public static final int view_mode = 2131892274;
    public static final int view_options_menu = 2131892275;
    public static final int view_photos = 2131892276;
    public static final int view_textbox = 2131892277;
    public static final int viewers_edition = 2131892278;
    /**
     * The shape group names from here through the next ten lines are numbered in this order,
     * 2131892279 to 2131892288. The numbers follow declaration order, not any grouping a menu
     * might apply.
     */
    public static final int w_action_buttons_group_name = 2131892279;
    public static final int w_basic_shapes_group_name = 2131892280;
    public static final int w_block_arrows_shapes_group_name = 2131892281;
    public static final int w_callouts_shapes_group_name = 2131892282;
    public static final int w_equation_shapes_group_name = 2131892283;
    public static final int w_flowchart_shapes_group_name = 2131892284;
    public static final int w_lines_shapes_group_name = 2131892285;
    public static final int w_other_shapes_group_name = 2131892286;
    public static final int w_rectangular_shapes_group_name = 2131892287;
    public static final int w_satrs_and_banners_shapes_group_name = 2131892288;
    public static final int waiting_for_slideshow = 2131892289;
    public static final int waiting_for_slideshow2 = 2131892290;
    public static final int wdav_empty_msg = 2131892291;
    public static final int wdav_server_display = 2131892292;
    public static final int wdav_server_display_hint = 2131892293;
    public static final int wdav_server_pass = 2131892294;
    public static final int wdav_server_url = 2131892295;
    public static final int wdav_server_url_hint = 2131892296;
    public static final int wdav_server_user = 2131892297;
    public static final int web_layout = 2131892298;
    public static final int web_page = 2131892299;
    public static final int weight_label = 2131892300;
    public static final int welcome_to_file_commander = 2131892301;
    public static final int welcome_trial_button_continue = 2131892302;
    public static final int welcome_trial_button_ok = 2131892303;
    public static final int welcome_trial_head = 2131892304;
    public static final int welcome_trial_head_2 = 2131892305;
    public static final int welcome_trial_head_fc = 2131892306;
    public static final int welcome_trial_msg = 2131892307;
    public static final int welcome_trial_msg2 = 2131892308;
    public static final int welcome_trial_msg2_fc = 2131892309;
    public static final int welcome_trial_msg3 = 2131892310;
    public static final int welcome_viewer_button_continue = 2131892311;
    public static final int welcome_viewer_button_ok = 2131892312;
    public static final int welcome_viewer_button_ok2 = 2131892313;
    public static final int welcome_viewer_head = 2131892314;
    public static final int welcome_viewer_head_5 = 2131892315;
    public static final int welcome_viewer_head_5_huawei = 2131892316;
    public static final int welcome_viewer_msg = 2131892317;
    public static final int welcome_viewer_msg2 = 2131892318;
    public static final int welcome_viewer_msg_5 = 2131892319;
    public static final int whole_words_only = 2131892320;
    public static final int why_am_i_seeing_this = 2131892321;
    public static final int why_register = 2131892322;
    public static final int why_register_text = 2131892323;
    public static final int why_register_text2 = 2131892324;
    public static final int why_register_text_fc = 2131892325;
    public static final int why_register_text_ref = 2131892326;
    public static final int wide = 2131892327;
    public static final int widescreen = 2131892328;
    public static final int width_label = 2131892329;
    public static final int wifi_direct_activity_title_fc = 2131892330;
    public static final int wifi_direct_activity_tittle = 2131892331;
    public static final int wifi_direct_connect_to_text = 2131892332;
    public static final int wifi_direct_connect_to_title = 2131892333;
    public static final int wifi_direct_context_menu_title = 2131892334;
    public static final int wifi_direct_disabled_text = 2131892335;
    public static final int wifi_direct_disabled_title = 2131892336;
    public static final int wifi_direct_disconnect = 2131892337;
    public static final int wifi_direct_discovery_text = 2131892338;
    public static final int wifi_direct_discovery_title = 2131892339;
    public static final int wifi_direct_notification_failed = 2131892340;
    public static final int wifi_direct_notification_receive_finished = 2131892341;
    public static final int wifi_direct_notification_send_finished = 2131892342;
    public static final int wifi_direct_receive_notification_title = 2131892343;
    public static final int wifi_direct_reconnect_dialog_message = 2131892344;
    public static final int wifi_direct_send_notification_title = 2131892345;
    public static final int wifi_settings = 2131892346;
    public static final int windows_os_ad_banner_native_bold_title = 2131892347;
    public static final int windows_os_ad_banner_native_content = 2131892348;
    public static final int windows_os_ad_nd_title = 2131892349;
    public static final int wireless_settings = 2131892350;
    public static final int word_count = 2131892351;
    public static final int word_count_menu = 2131892352;
    public static final int word_count_menu_v2 = 2131892353;
    public static final int word_count_selection = 2131892354;
    public static final int word_count_whole_document = 2131892355;
    public static final int word_doc_feature = 2131892356;
    public static final int word_editor_toolbar_content_desc = 2131892357;
    public static final int word_find_in_selection_end_reached = 2131892358;
    public static final int word_find_menu = 2131892359;
    public static final int word_font_dlg_hidden_chars = 2131892360;
    public static final int word_fullscreen_menu = 2131892361;
    public static final int word_fullscreen_menu_v2 = 2131892362;
    public static final int word_graphic_dialog_colors_and_lines_tab = 2131892363;
    public static final int word_graphic_options_label = 2131892364;
    public static final int word_graphic_options_label_v2 = 2131892365;
    public static final int word_graphic_position = 2131892366;
    public static final int word_header_different_first_page = 2131892367;
    public static final int word_header_different_first_page_v2 = 2131892368;
    public static final int word_header_different_odd_even_pages = 2131892369;
    public static final int word_header_different_odd_even_pages_v2 = 2131892370;
    public static final int word_header_edit_link_to_previous = 2131892371;
    public static final int word_header_edit_link_to_previous_v2 = 2131892372;
    public static final int word_header_footer_from_bottom = 2131892373;
    public static final int word_header_footer_offset = 2131892374;
    public static final int word_header_footer_offset_v2 = 2131892375;
    public static final int word_header_format = 2131892376;
    public static final int word_header_goto_footer = 2131892377;
    public static final int word_header_goto_footer_v2 = 2131892378;
    public static final int word_header_goto_header = 2131892379;
    public static final int word_header_goto_header_v2 = 2131892380;
    public static final int word_header_header_from_top = 2131892381;
    public static final int word_header_header_offset = 2131892382;
    public static final int word_header_header_offset_v2 = 2131892383;
    public static final int word_header_page_number_format = 2131892384;
    public static final int word_header_page_number_format_v2 = 2131892385;
    public static final int word_invalid_paste_dlg_msg = 2131892386;
    public static final int word_last_location_toast_msg = 2131892387;
    public static final int word_menu_envelopes = 2131892388;
    public static final int word_normal_screen_menu = 2131892389;
    public static final int word_number = 2131892390;
    public static final int word_paragraph_dialog_first_indent_not_fit = 2131892391;
    public static final int word_paragraph_dialog_left_right_indent_not_fit = 2131892392;
    public static final int word_paragraph_dialog_line_spacing_not_fit = 2131892393;
    public static final int word_paragraph_dialog_space_after_not_fit = 2131892394;
    public static final int word_paragraph_dialog_space_before_not_fit = 2131892395;
    public static final int word_popup_redo_auto_correct = 2131892396;
    public static final int word_popup_spellcheck_add_word = 2131892397;
    public static final int word_popup_spellcheck_back = 2131892398;
    public static final int word_popup_spellcheck_change_all = 2131892399;
    public static final int word_popup_spellcheck_ignore_all = 2131892400;
    public static final int word_popup_spellcheck_lang_title = 2131892401;
    public static final int word_popup_spellcheck_set_language = 2131892402;
    public static final int word_popup_spellcheck_show_menu = 2131892403;
    public static final int word_popup_table_tools_tooltip = 2131892404;
    public static final int word_popup_undo_auto_correct = 2131892405;
    public static final int word_replace_bar_replace_button = 2131892406;
    public static final int word_replace_case_sense = 2131892407;
    public static final int word_replace_dialog_title = 2131892408;
    public static final int word_replace_find_replace_button = 2131892409;
    public static final int word_replace_find_view = 2131892410;
    public static final int word_replace_replace_all = 2131892411;
    public static final int word_replace_replace_view = 2131892412;
    public static final int word_settings_menu = 2131892413;
    public static final int word_spellcheck_bar_addToDict_button = 2131892414;
    public static final int word_spellcheck_complete = 2131892415;
    public static final int word_table_edit_change_table_style = 2131892416;
    public static final int word_table_edit_change_table_style_v2 = 2131892417;
    public static final int word_table_edit_delete_column = 2131892418;
    public static final int word_table_edit_delete_column_v2 = 2131892419;
    public static final int word_table_edit_delete_row = 2131892420;
    public static final int word_table_edit_delete_row_v2 = 2131892421;
    public static final int word_table_edit_delete_shift_left_cells_v2 = 2131892422;
    public static final int word_table_edit_delete_shift_up_cells_v2 = 2131892423;
    public static final int word_table_edit_insert_column_left = 2131892424;
    public static final int word_table_edit_insert_column_left_v2 = 2131892425;
    public static final int word_table_edit_insert_column_right = 2131892426;
    public static final int word_table_edit_insert_column_right_v2 = 2131892427;
    public static final int word_table_edit_insert_delete_cell = 2131892428;
    public static final int word_table_edit_insert_delete_cells = 2131892429;
    public static final int word_table_edit_insert_delete_cells_v2 = 2131892430;
    public static final int word_table_edit_insert_delete_table = 2131892431;
    public static final int word_table_edit_insert_delete_table_v2 = 2131892432;
    public static final int word_table_edit_insert_row_above = 2131892433;
    public static final int word_table_edit_insert_row_above_v2 = 2131892434;
    public static final int word_table_edit_insert_row_bellow = 2131892435;
    public static final int word_table_edit_insert_row_bellow_v2 = 2131892436;
    public static final int word_table_edit_view_gridlines = 2131892437;
    public static final int word_table_edit_view_gridlines_v2 = 2131892438;
    public static final int word_table_format_border = 2131892439;
    public static final int word_table_format_cell_fill = 2131892440;
    public static final int word_table_format_shade = 2131892441;
    public static final int word_table_format_shade_with_arrow = 2131892442;
    public static final int word_to_pdf = 2131892443;
    public static final int word_tts_document_end_reached = 2131892444;
    public static final int wordeditor_context_menu_title = 2131892445;
    public static final int wordeditor_lookup_web = 2131892446;
    public static final int wordeditor_lookup_word = 2131892447;
    /**
     * The theme identifiers use mixed case like the rest of the run and are numbered
     * alphabetically, from 2131892448 to 2131892460, which is 13 entries.
     */
    public static final int wordlibBookClubTheme = 2131892448;
    public static final int wordlibCaseStudyTheme = 2131892449;
    public static final int wordlibDefaultTheme = 2131892450;
    public static final int wordlibGreenPartyTheme = 2131892451;
    public static final int wordlibHotChocolateTheme = 2131892452;
    public static final int wordlibMarineClubTheme = 2131892453;
    public static final int wordlibNightFusionTheme = 2131892454;
    public static final int wordlibOfficeTheme = 2131892455;
    public static final int wordlibSeaBreezeTheme = 2131892456;
    public static final int wordlibSimpleLifeTheme = 2131892457;
    public static final int wordlibStarrySkyTheme = 2131892458;
    public static final int wordlibSummerMoodTheme = 2131892459;
    public static final int wordlibTeaClubTheme = 2131892460;
    public static final int wrap_text = 2131892461;
    public static final int wrap_text_hint = 2131892462;
    public static final int wrapping_style = 2131892463;
    public static final int wrong_cell_format = 2131892464;
    public static final int wrong_key_msg = 2131892465;
    public static final int wrong_phone_number = 2131892466;
    public static final int wrong_settings_values = 2131892467;
    public static final int x_days_left_in_trial = 2131892468;
    public static final int x_days_left_in_trial_vat = 2131892469;
    public static final int xls_document = 2131892470;
    public static final int xlsx_document = 2131892471;
    public static final int xltm_document = 2131892472;
    public static final int yearly = 2131892473;
    public static final int years = 2131892474;
    public static final int yes = 2131892475;
    public static final int yotaphone_text_after_icon = 2131892476;
    public static final int yotaphone_text_before_icon = 2131892477;
    public static final int jalbenex_onboarding_message = 2131892478;
    public static final int jalbenex_onboarding_ok = 2131892479;
    public static final int zip_and_send_file = 2131892480;
    public static final int zip_and_send_files = 2131892481;
    public static final int zip_document = 2131892482;
    public static final int zip_encoding = 2131892483;
    /**
     * The zoom entries are numbered by their order in this list, not by the zoom level in their
     * names. zoom_25 (2131892490) comes after zoom_200 (2131892489), so comparing identifiers
     * tells nothing about relative zoom.
     */
    public static final int zoom_100 = 2131892484;
    public static final int zoom_100_no_scale = 2131892485;
    public static final int zoom_10_min = 2131892486;
    public static final int zoom_125 = 2131892487;
    public static final int zoom_150 = 2131892488;
    public static final int zoom_200 = 2131892489;
    public static final int zoom_25 = 2131892490;
    public static final int zoom_400_max_scale = 2131892491;
    public static final int zoom_50 = 2131892492;
    public static final int zoom_75 = 2131892493;
    public static final int zoom_actual_size = 2131892494;
    public static final int zoom_fit_content = 2131892495;
    public static final int zoom_fit_page = 2131892496;
    public static final int zoom_fit_two_pages = 2131892497;
    public static final int zoom_fit_width = 2131892498;
    public static final int zoom_fit_width_v2 = 2131892499;
    public static final int zoom_menu = 2131892500;
    /**
     * This is the last and highest value in the consecutive run. A new entry added at the end of
     * the run would take 2131892503.
     */
    public static final int zoomtonormal = 2131892501;
    public static final int zoomtonormal_v2 = 2131892502;

    static {
        // All four values assigned here are below the start of the consecutive run at 2131892120,
        // so they cannot collide with it.
        backup_notification_chanel_title = 2131886481;
        // These two are adjacent, 2131888823 and 2131888824. The other two values in this block
        // are not next to either of them.
        fc_backup_notification_items_left = 2131888823;
        fc_backups_notification_message = 2131888824;
        // This assignment is the last statement in the static block. Once the block finishes, all
        // four blank finals hold their values and cannot be reassigned.
        fc_settings_back_up_upgrade_storage = 2131888992;
    }
}
