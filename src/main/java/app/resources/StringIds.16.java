package app.resources;

// String resource ids for text such as banners, update prompts, unit suffixes, Wi-Fi Direct
// and Word editor labels.
public final class StringIds {

    /** <p> Generated from string resource "app_name". </p> */
    public static final int app_name;
    /** <p> Generated from string resource "banner_convert_files_description_msg_v2". </p> */
    public static final int banner_convert_files_description_msg_v2;
    /** <p> Generated from string resource "banner_free_up_space_button_msg". </p> */
    public static final int banner_free_up_space_button_msg;
    /** <p> Generated from string resource "banner_free_up_space_description_msg". </p> */
    public static final int banner_free_up_space_description_msg;
    /** <p> Generated from string resource "banner_get_50_gb_button_msg". </p> */
    public static final int banner_get_50_gb_button_msg;
    /** <p> Generated from string resource "banner_get_50_gb_description_msg". </p> */
    public static final int banner_get_50_gb_description_msg;
    /** <p> Generated from string resource "banner_get_it_all_button_msg". </p> */
    public static final int banner_get_it_all_button_msg;
    /** <p> Generated from string resource "banner_get_it_all_description_msg". </p> */
    public static final int banner_get_it_all_description_msg;
    /** <p> Generated from string resource "banner_remove_ads_description_msg". </p> */
    public static final int banner_remove_ads_description_msg;
    /** <p> Generated from string resource "banner_restore_files_button_msg". </p> */
    public static final int banner_restore_files_button_msg;
    /** <p> Generated from string resource "banner_restore_files_description_msg". </p> */
    public static final int banner_restore_files_description_msg;
    /** <p> Generated from string resource "banner_secure_files_button_msg". </p> */
    public static final int banner_secure_files_button_msg;
    /** <p> Generated from string resource "banner_secure_files_description_msg". </p> */
    public static final int banner_secure_files_description_msg;
    /** <p> Generated from string resource "fc_go_premium_message_action_v2". </p> */
    public static final int fc_go_premium_message_action_v2;
    /** <p> Generated from string resource "fc_premium_feature_convert". </p> */
    public static final int fc_premium_feature_convert;
    /** <p> Generated from string resource "premium". </p> */
    public static final int premium;
    /** <p> Generated from string resource "remove_ads". </p> */
    public static final int remove_ads;
    /** <p> Generated from string resource "underline_menu". </p> */
    public static final int underline_menu = 2131892138;
    /** <p> Generated from string resource "undo". </p> */
    public static final int undo = 2131892139;
    /** <p> Generated from string resource "undo_uppercase". </p> */
    public static final int undo_uppercase = 2131892140;
    /** <p> Generated from string resource "unhide_slide". </p> */
    public static final int unhide_slide = 2131892141;
    /** <p> Generated from string resource "unicode_utf16_le". </p> */
    public static final int unicode_utf16_le = 2131892142;
    /** <p> Generated from string resource "unicode_utf8". </p> */
    public static final int unicode_utf8 = 2131892143;
    /** <p> Generated from string resource "uninstall". </p> */
    public static final int uninstall = 2131892144;
    /** <p> Generated from string resource "unit_centimetre_suffix". </p> */
    public static final int unit_centimetre_suffix = 2131892145;
    /** <p> Generated from string resource "unit_inch_suffix". </p> */
    public static final int unit_inch_suffix = 2131892146;
    /** <p> Generated from string resource "unit_millimetre_suffix". </p> */
    public static final int unit_millimetre_suffix = 2131892147;
    /** <p> Generated from string resource "unit_picas_suffix". </p> */
    public static final int unit_picas_suffix = 2131892148;
    /** <p> Generated from string resource "unit_point_suffix". </p> */
    public static final int unit_point_suffix = 2131892149;
    /** <p> Generated from string resource "universal_book_reader". </p> */
    public static final int universal_book_reader = 2131892150;
    /** <p> Generated from string resource "unknow_type". </p> */
    public static final int unknow_type = 2131892151;
    /** <p> Generated from string resource "unknown_author". </p> */
    public static final int unknown_author = 2131892152;
    /** <p> Generated from string resource "unknown_error". </p> */
    public static final int unknown_error = 2131892153;
    /** <p> Generated from string resource "unknown_storage_location". </p> */
    public static final int unknown_storage_location = 2131892154;
    /** <p> Generated from string resource "unmount_storage_menu". </p> */
    public static final int unmount_storage_menu = 2131892155;
    /** <p> Generated from string resource "unmute_btn_text". </p> */
    public static final int unmute_btn_text = 2131892156;
    /** <p> Generated from string resource "unsupported_cryptography". </p> */
    public static final int unsupported_cryptography = 2131892157;
    /** <p> Generated from string resource "unsupported_file_format". </p> */
    public static final int unsupported_file_format = 2131892158;
    /** <p> Generated from string resource "unsupported_file_type". </p> */
    public static final int unsupported_file_type = 2131892159;
    /** <p> Generated from string resource "unsupported_link". </p> */
    public static final int unsupported_link = 2131892160;
    /** <p> Generated from string resource "unsupported_media". </p> */
    public static final int unsupported_media = 2131892161;
    /** <p> Generated from string resource "unsupported_zip_archive". </p> */
    public static final int unsupported_zip_archive = 2131892162;
    /** <p> Generated from string resource "untitled_excel_doc". </p> */
    public static final int untitled_excel_doc = 2131892163;
    /** <p> Generated from string resource "untitled_file_name". </p> */
    public static final int untitled_file_name = 2131892164;
    /** <p> Generated from string resource "untitled_pdf_doc". </p> */
    public static final int untitled_pdf_doc = 2131892165;
    /** <p> Generated from string resource "untitled_powerpoint_doc". </p> */
    public static final int untitled_powerpoint_doc = 2131892166;
    /** <p> Generated from string resource "untitled_word_doc". </p> */
    public static final int untitled_word_doc = 2131892167;
    /** <p> Generated from string resource "unverified_label". </p> */
    public static final int unverified_label = 2131892168;
    /** <p> Generated from string resource "up". </p> */
    public static final int up = 2131892169;
    /** <p> Generated from string resource "update_available". </p> */
    public static final int update_available = 2131892170;
    /** <p> Generated from string resource "update_available_title". </p> */
    public static final int update_available_title = 2131892171;
    /** <p> Generated from string resource "update_fc". </p> */
    public static final int update_fc = 2131892172;
    /** <p> Generated from string resource "update_fc_prompt_text_ms_cloud". </p> */
    public static final int update_fc_prompt_text_ms_cloud = 2131892173;
    /** <p> Generated from string resource "update_fc_prompt_text_ms_cloud_v2". </p> */
    public static final int update_fc_prompt_text_ms_cloud_v2 = 2131892174;
    /** <p> Generated from string resource "update_fc_title". </p> */
    public static final int update_fc_title = 2131892175;
    /** <p> Generated from string resource "update_file_commander". </p> */
    public static final int update_file_commander = 2131892176;
    /** <p> Generated from string resource "update_media365". </p> */
    public static final int update_media365 = 2131892177;
    /** <p> Generated from string resource "update_message_snackbar". </p> */
    public static final int update_message_snackbar = 2131892178;
    /** <p> Generated from string resource "update_now". </p> */
    public static final int update_now = 2131892179;
    /** <p> Generated from string resource "update_required". </p> */
    public static final int update_required = 2131892180;
    /** <p> Generated from string resource "update_to_open". </p> */
    public static final int update_to_open = 2131892181;
    /** <p> Generated from string resource "update_ubreader". </p> */
    public static final int update_ubreader = 2131892182;
    /** <p> Generated from string resource "updates_menu". </p> */
    public static final int updates_menu = 2131892183;
    /** <p> Generated from string resource "upgrade". </p> */
    public static final int upgrade = 2131892184;
    /** <p> Generated from string resource "upgrade_messsage_for_enterproid". </p> */
    public static final int upgrade_messsage_for_enterproid = 2131892185;
    /** <p> Generated from string resource "upgrade_title_for_enterproid". </p> */
    public static final int upgrade_title_for_enterproid = 2131892186;
    /** <p> Generated from string resource "upgrade_to_fc_premium_1". </p> */
    public static final int upgrade_to_fc_premium_1 = 2131892187;
    /** <p> Generated from string resource "upgrade_to_fc_premium_2". </p> */
    public static final int upgrade_to_fc_premium_2 = 2131892188;
    /** <p> Generated from string resource "upgrade_to_pro_message". </p> */
    public static final int upgrade_to_pro_message = 2131892189;
    /** <p> Generated from string resource "upgrade_to_pro_message2". </p> */
    public static final int upgrade_to_pro_message2 = 2131892190;
    /** <p> Generated from string resource "upgrade_to_pro_message3". </p> */
    public static final int upgrade_to_pro_message3 = 2131892191;
    /** <p> Generated from string resource "upgrade_to_pro_message_5". </p> */
    public static final int upgrade_to_pro_message_5 = 2131892192;
    /** <p> Generated from string resource "upgrade_to_pro_message_6". </p> */
    public static final int upgrade_to_pro_message_6 = 2131892193;
    /** <p> Generated from string resource "upgrade_to_pro_title". </p> */
    public static final int upgrade_to_pro_title = 2131892194;
    /** <p> Generated from string resource "upload_a_file". </p> */
    public static final int upload_a_file = 2131892195;
    /** <p> Generated from string resource "upload_file". </p> */
    public static final int upload_file = 2131892196;
    /** <p> Generated from string resource "upload_status". </p> */
    public static final int upload_status = 2131892197;
    /** <p> Generated from string resource "uppercase". </p> */
    public static final int uppercase = 2131892198;
    /** <p> Generated from string resource "urgent_watermark_group_name". </p> */
    public static final int urgent_watermark_group_name = 2131892199;
    /** <p> Generated from string resource "url_link". </p> */
    public static final int url_link = 2131892200;
    /** <p> Generated from string resource "url_link2". </p> */
    public static final int url_link2 = 2131892201;
    /** <p> Generated from string resource "usb_otg_autoplay_desc". </p> */
    public static final int usb_otg_autoplay_desc = 2131892202;
    /** <p> Generated from string resource "usb_otg_autoplay_title". </p> */
    public static final int usb_otg_autoplay_title = 2131892203;
    /** <p> Generated from string resource "use_different_app". </p> */
    public static final int use_different_app = 2131892204;
    /** <p> Generated from string resource "use_file_commander_for_browsing". </p> */
    public static final int use_file_commander_for_browsing = 2131892205;
    /** <p> Generated from string resource "use_function". </p> */
    public static final int use_function = 2131892206;
    /** <p> Generated from string resource "use_office_by_default". </p> */
    public static final int use_office_by_default = 2131892207;
    /** <p> Generated from string resource "user_dict_settings_edit_dialog_title". </p> */
    public static final int user_dict_settings_edit_dialog_title = 2131892208;
    /** <p> Generated from string resource "user_dict_settings_empty_text". </p> */
    public static final int user_dict_settings_empty_text = 2131892209;
    /** <p> Generated from string resource "user_dictionary_all_languages". </p> */
    public static final int user_dictionary_all_languages = 2131892210;
    /** <p> Generated from string resource "user_dictionary_delete_dialog_multiple". </p> */
    public static final int user_dictionary_delete_dialog_multiple = 2131892211;
    /** <p> Generated from string resource "user_dictionary_delete_dialog_single". </p> */
    public static final int user_dictionary_delete_dialog_single = 2131892212;
    /** <p> Generated from string resource "user_dictionary_edit_word". </p> */
    public static final int user_dictionary_edit_word = 2131892213;
    /** <p> Generated from string resource "user_dictionary_editor". </p> */
    public static final int user_dictionary_editor = 2131892214;
    /** <p> Generated from string resource "user_dictionary_editor_summ". </p> */
    public static final int user_dictionary_editor_summ = 2131892215;
    /** <p> Generated from string resource "user_dictionary_filter_by_locale". </p> */
    public static final int user_dictionary_filter_by_locale = 2131892216;
    /** <p> Generated from string resource "user_dictionary_filter_by_locale_edit_mode". </p> */
    public static final int user_dictionary_filter_by_locale_edit_mode = 2131892217;
    /** <p> Generated from string resource "user_dictionary_fragment_no_words". </p> */
    public static final int user_dictionary_fragment_no_words = 2131892218;
    /** <p> Generated from string resource "user_dictionary_select_locale". </p> */
    public static final int user_dictionary_select_locale = 2131892219;
    /** <p> Generated from string resource "user_font_folder_not_accesable". </p> */
    public static final int user_font_folder_not_accesable = 2131892220;
    /** <p> Generated from string resource "user_fonts_folder_path_desc". </p> */
    public static final int user_fonts_folder_path_desc = 2131892221;
    /** <p> Generated from string resource "user_fonts_loading_dialog_title". </p> */
    public static final int user_fonts_loading_dialog_title = 2131892222;
    /** <p> Generated from string resource "user_fonts_scan_toast_message". </p> */
    public static final int user_fonts_scan_toast_message = 2131892223;
    /** <p> Generated from string resource "user_settings_dlg_title". </p> */
    public static final int user_settings_dlg_title = 2131892224;
    /** <p> Generated from string resource "users_guide". </p> */
    public static final int users_guide = 2131892225;
    /** <p> Generated from string resource "users_label". </p> */
    public static final int users_label = 2131892226;
    /** <p> Generated from string resource "using_timings_label". </p> */
    public static final int using_timings_label = 2131892227;
    /** <p> Generated from string resource "v7_preference_off". </p> */
    public static final int v7_preference_off = 2131892228;
    /** <p> Generated from string resource "v7_preference_on". </p> */
    public static final int v7_preference_on = 2131892229;
    /** <p> Generated from string resource "validation_resend_success". </p> */
    public static final int validation_resend_success = 2131892230;
    /** <p> Generated from string resource "validation_resend_success_2". </p> */
    public static final int validation_resend_success_2 = 2131892231;
    /** <p> Generated from string resource "vault_activate_fingerprint_descr". </p> */
    public static final int vault_activate_fingerprint_descr = 2131892232;
    /** <p> Generated from string resource "vault_activate_fingerprint_title". </p> */
    public static final int vault_activate_fingerprint_title = 2131892233;
    /** <p> Generated from string resource "vault_creation_dialog_title". </p> */
    public static final int vault_creation_dialog_title = 2131892234;
    /** <p> Generated from string resource "vault_empty". </p> */
    public static final int vault_empty = 2131892235;
    /** <p> Generated from string resource "vault_fab_mkdir_desc". </p> */
    public static final int vault_fab_mkdir_desc = 2131892236;
    /** <p> Generated from string resource "vault_fab_pick_files_desc". </p> */
    public static final int vault_fab_pick_files_desc = 2131892237;
    /** <p> Generated from string resource "vault_loading_time_hint". </p> */
    public static final int vault_loading_time_hint = 2131892238;
    /** <p> Generated from string resource "vault_no_fingerprints_found_descr". </p> */
    public static final int vault_no_fingerprints_found_descr = 2131892239;
    /** <p> Generated from string resource "vault_no_fingerprints_found_title". </p> */
    public static final int vault_no_fingerprints_found_title = 2131892240;
    /** <p> Generated from string resource "vault_unlock_with_fingerprint". </p> */
    public static final int vault_unlock_with_fingerprint = 2131892241;
    /** <p> Generated from string resource "vault_unlock_with_fingerprint_activated". </p> */
    public static final int vault_unlock_with_fingerprint_activated = 2131892242;
    /** <p> Generated from string resource "vault_unlock_with_fingerprint_deactivated". </p> */
    public static final int vault_unlock_with_fingerprint_deactivated = 2131892243;
    /** <p> Generated from string resource "vault_use_sd_card". </p> */
    public static final int vault_use_sd_card = 2131892244;
    /** <p> Generated from string resource "vault_warning_for_securemode_msg". </p> */
    public static final int vault_warning_for_securemode_msg = 2131892245;
    /** <p> Generated from string resource "vault_warning_for_securemode_title". </p> */
    public static final int vault_warning_for_securemode_title = 2131892246;
    /** <p> Generated from string resource "verification_already_passed". </p> */
    public static final int verification_already_passed = 2131892247;
    /** <p> Generated from string resource "verifying_password". </p> */
    public static final int verifying_password = 2131892248;
    /** <p> Generated from string resource "version_app_name". </p> */
    public static final int version_app_name = 2131892249;
    /** <p> Generated from string resource "version_restoring_fail_error_text". </p> */
    public static final int version_restoring_fail_error_text = 2131892250;
    /** <p> Generated from string resource "version_successfully_restored_text". </p> */
    public static final int version_successfully_restored_text = 2131892251;
    /** <p> Generated from string resource "versions_alert_dialog_message". </p> */
    public static final int versions_alert_dialog_message = 2131892252;
    /** <p> Generated from string resource "versions_alert_dialog_title". </p> */
    public static final int versions_alert_dialog_title = 2131892253;
    /** <p> Generated from string resource "versions_context_menu_item". </p> */
    public static final int versions_context_menu_item = 2131892254;
    /** <p> Generated from string resource "versions_context_menu_title". </p> */
    public static final int versions_context_menu_title = 2131892255;
    /** <p> Generated from string resource "versions_context_menu_title_v2". </p> */
    public static final int versions_context_menu_title_v2 = 2131892256;
    /** <p> Generated from string resource "versions_context_menu_title_v3". </p> */
    public static final int versions_context_menu_title_v3 = 2131892257;
    /** <p> Generated from string resource "versions_dialog_head_item_new_title". </p> */
    public static final int versions_dialog_head_item_new_title = 2131892258;
    /** <p> Generated from string resource "versions_dialog_head_item_new_title_v2". </p> */
    public static final int versions_dialog_head_item_new_title_v2 = 2131892259;
    /** <p> Generated from string resource "versions_dialog_head_item_title". </p> */
    public static final int versions_dialog_head_item_title = 2131892260;
    /** <p> Generated from string resource "versions_dialog_item_title". </p> */
    public static final int versions_dialog_item_title = 2131892261;
    /** <p> Generated from string resource "versions_dialog_title". </p> */
    public static final int versions_dialog_title = 2131892262;
    /** <p> Generated from string resource "video_file". </p> */
    public static final int video_file = 2131892263;
    /** <p> Generated from string resource "video_orientation_locked_landscape". </p> */
    public static final int video_orientation_locked_landscape = 2131892264;
    /** <p> Generated from string resource "video_orientation_locked_portrait". </p> */
    public static final int video_orientation_locked_portrait = 2131892265;
    /** <p> Generated from string resource "video_orientation_reset". </p> */
    public static final int video_orientation_reset = 2131892266;
    /** <p> Generated from string resource "video_player_activity_label". </p> */
    public static final int video_player_activity_label = 2131892267;
    /** <p> Generated from string resource "video_player_conversion_dialog_description". </p> */
    public static final int video_player_conversion_dialog_description = 2131892268;
    /** <p> Generated from string resource "video_player_conversion_dialog_title". </p> */
    public static final int video_player_conversion_dialog_title = 2131892269;
    /** <p> Generated from string resource "videos_folder". </p> */
    public static final int videos_folder = 2131892270;
    /** <p> Generated from string resource "view_comments". </p> */
    public static final int view_comments = 2131892271;
    /** <p> Generated from string resource "view_endnote". </p> */
    public static final int view_endnote = 2131892272;
    /** <p> Generated from string resource "view_footnote". </p> */
    public static final int view_footnote = 2131892273;
    /** <p> Generated from string resource "view_mode". </p> */
    public static final int view_mode = 2131892274;
    /** <p> Generated from string resource "view_options_menu". </p> */
    public static final int view_options_menu = 2131892275;
    /** <p> Generated from string resource "view_photos". </p> */
    public static final int view_photos = 2131892276;
    /** <p> Generated from string resource "view_textbox". </p> */
    public static final int view_textbox = 2131892277;
    /** <p> Generated from string resource "viewers_edition". </p> */
    public static final int viewers_edition = 2131892278;
    /** <p> Generated from string resource "w_action_buttons_group_name". </p> */
    public static final int w_action_buttons_group_name = 2131892279;
    /** <p> Generated from string resource "w_basic_shapes_group_name". </p> */
    public static final int w_basic_shapes_group_name = 2131892280;
    /** <p> Generated from string resource "w_block_arrows_shapes_group_name". </p> */
    public static final int w_block_arrows_shapes_group_name = 2131892281;
    /** <p> Generated from string resource "w_callouts_shapes_group_name". </p> */
    public static final int w_callouts_shapes_group_name = 2131892282;
    /** <p> Generated from string resource "w_equation_shapes_group_name". </p> */
    public static final int w_equation_shapes_group_name = 2131892283;
    /** <p> Generated from string resource "w_flowchart_shapes_group_name". </p> */
    public static final int w_flowchart_shapes_group_name = 2131892284;
    /** <p> Generated from string resource "w_lines_shapes_group_name". </p> */
    public static final int w_lines_shapes_group_name = 2131892285;
    /** <p> Generated from string resource "w_other_shapes_group_name". </p> */
    public static final int w_other_shapes_group_name = 2131892286;
    /** <p> Generated from string resource "w_rectangular_shapes_group_name". </p> */
    public static final int w_rectangular_shapes_group_name = 2131892287;
    /** <p> Generated from string resource "w_satrs_and_banners_shapes_group_name". </p> */
    public static final int w_satrs_and_banners_shapes_group_name = 2131892288;
    /** <p> Generated from string resource "waiting_for_slideshow". </p> */
    public static final int waiting_for_slideshow = 2131892289;
    /** <p> Generated from string resource "waiting_for_slideshow2". </p> */
    public static final int waiting_for_slideshow2 = 2131892290;
    /** <p> Generated from string resource "wdav_empty_msg". </p> */
    public static final int wdav_empty_msg = 2131892291;
    /** <p> Generated from string resource "wdav_server_display". </p> */
    public static final int wdav_server_display = 2131892292;
    /** <p> Generated from string resource "wdav_server_display_hint". </p> */
    public static final int wdav_server_display_hint = 2131892293;
    /** <p> Generated from string resource "wdav_server_pass". </p> */
    public static final int wdav_server_pass = 2131892294;
    /** <p> Generated from string resource "wdav_server_url". </p> */
    public static final int wdav_server_url = 2131892295;
    /** <p> Generated from string resource "wdav_server_url_hint". </p> */
    public static final int wdav_server_url_hint = 2131892296;
    /** <p> Generated from string resource "wdav_server_user". </p> */
    public static final int wdav_server_user = 2131892297;
    /** <p> Generated from string resource "web_layout". </p> */
    public static final int web_layout = 2131892298;
    /** <p> Generated from string resource "web_page". </p> */
    public static final int web_page = 2131892299;
    /** <p> Generated from string resource "weight_label". </p> */
    public static final int weight_label = 2131892300;
    /** <p> Generated from string resource "welcome_to_file_commander". </p> */
    public static final int welcome_to_file_commander = 2131892301;
    /** <p> Generated from string resource "welcome_trial_button_continue". </p> */
    public static final int welcome_trial_button_continue = 2131892302;
    /** <p> Generated from string resource "welcome_trial_button_ok". </p> */
    public static final int welcome_trial_button_ok = 2131892303;
    /** <p> Generated from string resource "welcome_trial_head". </p> */
    public static final int welcome_trial_head = 2131892304;
    /** <p> Generated from string resource "welcome_trial_head_2". </p> */
    public static final int welcome_trial_head_2 = 2131892305;
    /** <p> Generated from string resource "welcome_trial_head_fc". </p> */
    public static final int welcome_trial_head_fc = 2131892306;
    /** <p> Generated from string resource "welcome_trial_msg". </p> */
    public static final int welcome_trial_msg = 2131892307;
    /** <p> Generated from string resource "welcome_trial_msg2". </p> */
    public static final int welcome_trial_msg2 = 2131892308;
    /** <p> Generated from string resource "welcome_trial_msg2_fc". </p> */
    public static final int welcome_trial_msg2_fc = 2131892309;
    /** <p> Generated from string resource "welcome_trial_msg3". </p> */
    public static final int welcome_trial_msg3 = 2131892310;
    /** <p> Generated from string resource "welcome_viewer_button_continue". </p> */
    public static final int welcome_viewer_button_continue = 2131892311;
    /** <p> Generated from string resource "welcome_viewer_button_ok". </p> */
    public static final int welcome_viewer_button_ok = 2131892312;
    /** <p> Generated from string resource "welcome_viewer_button_ok2". </p> */
    public static final int welcome_viewer_button_ok2 = 2131892313;
    /** <p> Generated from string resource "welcome_viewer_head". </p> */
    public static final int welcome_viewer_head = 2131892314;
    /** <p> Generated from string resource "welcome_viewer_head_5". </p> */
    public static final int welcome_viewer_head_5 = 2131892315;
    /** <p> Generated from string resource "welcome_viewer_head_5_huawei". </p> */
    public static final int welcome_viewer_head_5_huawei = 2131892316;
    /** <p> Generated from string resource "welcome_viewer_msg". </p> */
    public static final int welcome_viewer_msg = 2131892317;
    /** <p> Generated from string resource "welcome_viewer_msg2". </p> */
    public static final int welcome_viewer_msg2 = 2131892318;
    /** <p> Generated from string resource "welcome_viewer_msg_5". </p> */
    public static final int welcome_viewer_msg_5 = 2131892319;
    /** <p> Generated from string resource "whole_words_only". </p> */
    public static final int whole_words_only = 2131892320;
    /** <p> Generated from string resource "why_am_i_seeing_this". </p> */
    public static final int why_am_i_seeing_this = 2131892321;
    /** <p> Generated from string resource "why_register". </p> */
    public static final int why_register = 2131892322;
    /** <p> Generated from string resource "why_register_text". </p> */
    public static final int why_register_text = 2131892323;
    /** <p> Generated from string resource "why_register_text2". </p> */
    public static final int why_register_text2 = 2131892324;
    /** <p> Generated from string resource "why_register_text_fc". </p> */
    public static final int why_register_text_fc = 2131892325;
    /** <p> Generated from string resource "why_register_text_ref". </p> */
    public static final int why_register_text_ref = 2131892326;
    /** <p> Generated from string resource "wide". </p> */
    public static final int wide = 2131892327;
    /** <p> Generated from string resource "widescreen". </p> */
    public static final int widescreen = 2131892328;
    /** <p> Generated from string resource "width_label". </p> */
    public static final int width_label = 2131892329;
    /** <p> Generated from string resource "wifi_direct_activity_title_fc". </p> */
    public static final int wifi_direct_activity_title_fc = 2131892330;
    /** <p> Generated from string resource "wifi_direct_activity_tittle". </p> */
    public static final int wifi_direct_activity_tittle = 2131892331;
    /** <p> Generated from string resource "wifi_direct_connect_to_text". </p> */
    public static final int wifi_direct_connect_to_text = 2131892332;
    /** <p> Generated from string resource "wifi_direct_connect_to_title". </p> */
    public static final int wifi_direct_connect_to_title = 2131892333;
    /** <p> Generated from string resource "wifi_direct_context_menu_title". </p> */
    public static final int wifi_direct_context_menu_title = 2131892334;
    /** <p> Generated from string resource "wifi_direct_disabled_text". </p> */
    public static final int wifi_direct_disabled_text = 2131892335;
    /** <p> Generated from string resource "wifi_direct_disabled_title". </p> */
    public static final int wifi_direct_disabled_title = 2131892336;
    /** <p> Generated from string resource "wifi_direct_disconnect". </p> */
    public static final int wifi_direct_disconnect = 2131892337;
    /** <p> Generated from string resource "wifi_direct_discovery_text". </p> */
    public static final int wifi_direct_discovery_text = 2131892338;
    /** <p> Generated from string resource "wifi_direct_discovery_title". </p> */
    public static final int wifi_direct_discovery_title = 2131892339;
    /** <p> Generated from string resource "wifi_direct_notification_failed". </p> */
    public static final int wifi_direct_notification_failed = 2131892340;
    /** <p> Generated from string resource "wifi_direct_notification_receive_finished". </p> */
    public static final int wifi_direct_notification_receive_finished = 2131892341;
    /** <p> Generated from string resource "wifi_direct_notification_send_finished". </p> */
    public static final int wifi_direct_notification_send_finished = 2131892342;
    /** <p> Generated from string resource "wifi_direct_receive_notification_title". </p> */
    public static final int wifi_direct_receive_notification_title = 2131892343;
    /** <p> Generated from string resource "wifi_direct_reconnect_dialog_message". </p> */
    public static final int wifi_direct_reconnect_dialog_message = 2131892344;
    /** <p> Generated from string resource "wifi_direct_send_notification_title". </p> */
    public static final int wifi_direct_send_notification_title = 2131892345;
    /** <p> Generated from string resource "wifi_settings". </p> */
    public static final int wifi_settings = 2131892346;
    /** <p> Generated from string resource "windows_os_ad_banner_native_bold_title". </p> */
    public static final int windows_os_ad_banner_native_bold_title = 2131892347;
    /** <p> Generated from string resource "windows_os_ad_banner_native_content". </p> */
    public static final int windows_os_ad_banner_native_content = 2131892348;
    /** <p> Generated from string resource "windows_os_ad_nd_title". </p> */
    public static final int windows_os_ad_nd_title = 2131892349;
    /** <p> Generated from string resource "wireless_settings". </p> */
    public static final int wireless_settings = 2131892350;
    /** <p> Generated from string resource "word_count". </p> */
    public static final int word_count = 2131892351;
    /** <p> Generated from string resource "word_count_menu". </p> */
    public static final int word_count_menu = 2131892352;
    /** <p> Generated from string resource "word_count_menu_v2". </p> */
    public static final int word_count_menu_v2 = 2131892353;
    /** <p> Generated from string resource "word_count_selection". </p> */
    public static final int word_count_selection = 2131892354;
    /** <p> Generated from string resource "word_count_whole_document". </p> */
    public static final int word_count_whole_document = 2131892355;
    /** <p> Generated from string resource "word_doc_feature". </p> */
    public static final int word_doc_feature = 2131892356;
    /** <p> Generated from string resource "word_editor_toolbar_content_desc". </p> */
    public static final int word_editor_toolbar_content_desc = 2131892357;
    /** <p> Generated from string resource "word_find_in_selection_end_reached". </p> */
    public static final int word_find_in_selection_end_reached = 2131892358;
    /** <p> Generated from string resource "word_find_menu". </p> */
    public static final int word_find_menu = 2131892359;
    /** <p> Generated from string resource "word_font_dlg_hidden_chars". </p> */
    public static final int word_font_dlg_hidden_chars = 2131892360;
    /** <p> Generated from string resource "word_fullscreen_menu". </p> */
    public static final int word_fullscreen_menu = 2131892361;
    /** <p> Generated from string resource "word_fullscreen_menu_v2". </p> */
    public static final int word_fullscreen_menu_v2 = 2131892362;
    /** <p> Generated from string resource "word_graphic_dialog_colors_and_lines_tab". </p> */
    public static final int word_graphic_dialog_colors_and_lines_tab = 2131892363;
    /** <p> Generated from string resource "word_graphic_options_label". </p> */
    public static final int word_graphic_options_label = 2131892364;
    /** <p> Generated from string resource "word_graphic_options_label_v2". </p> */
    public static final int word_graphic_options_label_v2 = 2131892365;
    /** <p> Generated from string resource "word_graphic_position". </p> */
    public static final int word_graphic_position = 2131892366;
    /** <p> Generated from string resource "word_header_different_first_page". </p> */
    public static final int word_header_different_first_page = 2131892367;
    /** <p> Generated from string resource "word_header_different_first_page_v2". </p> */
    public static final int word_header_different_first_page_v2 = 2131892368;
    /** <p> Generated from string resource "word_header_different_odd_even_pages". </p> */
    public static final int word_header_different_odd_even_pages = 2131892369;
    /** <p> Generated from string resource "word_header_different_odd_even_pages_v2". </p> */
    public static final int word_header_different_odd_even_pages_v2 = 2131892370;
    /** <p> Generated from string resource "word_header_edit_link_to_previous". </p> */
    public static final int word_header_edit_link_to_previous = 2131892371;
    /** <p> Generated from string resource "word_header_edit_link_to_previous_v2". </p> */
    public static final int word_header_edit_link_to_previous_v2 = 2131892372;
    /** <p> Generated from string resource "word_header_footer_from_bottom". </p> */
    public static final int word_header_footer_from_bottom = 2131892373;
    /** <p> Generated from string resource "word_header_footer_offset". </p> */
    public static final int word_header_footer_offset = 2131892374;
    /** <p> Generated from string resource "word_header_footer_offset_v2". </p> */
    public static final int word_header_footer_offset_v2 = 2131892375;
    /** <p> Generated from string resource "word_header_format". </p> */
    public static final int word_header_format = 2131892376;
    /** <p> Generated from string resource "word_header_goto_footer". </p> */
    public static final int word_header_goto_footer = 2131892377;
    /** <p> Generated from string resource "word_header_goto_footer_v2". </p> */
    public static final int word_header_goto_footer_v2 = 2131892378;
    /** <p> Generated from string resource "word_header_goto_header". </p> */
    public static final int word_header_goto_header = 2131892379;
    /** <p> Generated from string resource "word_header_goto_header_v2". </p> */
    public static final int word_header_goto_header_v2 = 2131892380;
    /** <p> Generated from string resource "word_header_header_from_top". </p> */
    public static final int word_header_header_from_top = 2131892381;
    /** <p> Generated from string resource "word_header_header_offset". </p> */
    public static final int word_header_header_offset = 2131892382;
    /** <p> Generated from string resource "word_header_header_offset_v2". </p> */
    public static final int word_header_header_offset_v2 = 2131892383;
    /** <p> Generated from string resource "word_header_page_number_format". </p> */
    public static final int word_header_page_number_format = 2131892384;
    /** <p> Generated from string resource "word_header_page_number_format_v2". </p> */
    public static final int word_header_page_number_format_v2 = 2131892385;
    /** <p> Generated from string resource "word_invalid_paste_dlg_msg". </p> */
    public static final int word_invalid_paste_dlg_msg = 2131892386;
    /** <p> Generated from string resource "word_last_location_toast_msg". </p> */
    public static final int word_last_location_toast_msg = 2131892387;
    /** <p> Generated from string resource "word_menu_envelopes". </p> */
    public static final int word_menu_envelopes = 2131892388;
    /** <p> Generated from string resource "word_normal_screen_menu". </p> */
    public static final int word_normal_screen_menu = 2131892389;
    /** <p> Generated from string resource "word_number". </p> */
    public static final int word_number = 2131892390;
    /** <p> Generated from string resource "word_paragraph_dialog_first_indent_not_fit". </p> */
    public static final int word_paragraph_dialog_first_indent_not_fit = 2131892391;
    /** <p> Generated from string resource "word_paragraph_dialog_left_right_indent_not_fit". </p> */
    public static final int word_paragraph_dialog_left_right_indent_not_fit = 2131892392;
    /** <p> Generated from string resource "word_paragraph_dialog_line_spacing_not_fit". </p> */
    public static final int word_paragraph_dialog_line_spacing_not_fit = 2131892393;
    /** <p> Generated from string resource "word_paragraph_dialog_space_after_not_fit". </p> */
    public static final int word_paragraph_dialog_space_after_not_fit = 2131892394;
    /** <p> Generated from string resource "word_paragraph_dialog_space_before_not_fit". </p> */
    public static final int word_paragraph_dialog_space_before_not_fit = 2131892395;
    /** <p> Generated from string resource "word_popup_redo_auto_correct". </p> */
    public static final int word_popup_redo_auto_correct = 2131892396;
    /** <p> Generated from string resource "word_popup_spellcheck_add_word". </p> */
    public static final int word_popup_spellcheck_add_word = 2131892397;
    /** <p> Generated from string resource "word_popup_spellcheck_back". </p> */
    public static final int word_popup_spellcheck_back = 2131892398;
    /** <p> Generated from string resource "word_popup_spellcheck_change_all". </p> */
    public static final int word_popup_spellcheck_change_all = 2131892399;
    /** <p> Generated from string resource "word_popup_spellcheck_ignore_all". </p> */
    public static final int word_popup_spellcheck_ignore_all = 2131892400;
    /** <p> Generated from string resource "word_popup_spellcheck_lang_title". </p> */
    public static final int word_popup_spellcheck_lang_title = 2131892401;
    /** <p> Generated from string resource "word_popup_spellcheck_set_language". </p> */
    public static final int word_popup_spellcheck_set_language = 2131892402;
    /** <p> Generated from string resource "word_popup_spellcheck_show_menu". </p> */
    public static final int word_popup_spellcheck_show_menu = 2131892403;
    /** <p> Generated from string resource "word_popup_table_tools_tooltip". </p> */
    public static final int word_popup_table_tools_tooltip = 2131892404;
    /** <p> Generated from string resource "word_popup_undo_auto_correct". </p> */
    public static final int word_popup_undo_auto_correct = 2131892405;
    /** <p> Generated from string resource "word_replace_bar_replace_button". </p> */
    public static final int word_replace_bar_replace_button = 2131892406;
    /** <p> Generated from string resource "word_replace_case_sense". </p> */
    public static final int word_replace_case_sense = 2131892407;
    /** <p> Generated from string resource "word_replace_dialog_title". </p> */
    public static final int word_replace_dialog_title = 2131892408;
    /** <p> Generated from string resource "word_replace_find_replace_button". </p> */
    public static final int word_replace_find_replace_button = 2131892409;
    /** <p> Generated from string resource "word_replace_find_view". </p> */
    public static final int word_replace_find_view = 2131892410;
    /** <p> Generated from string resource "word_replace_replace_all". </p> */
    public static final int word_replace_replace_all = 2131892411;
    /** <p> Generated from string resource "word_replace_replace_view". </p> */
    public static final int word_replace_replace_view = 2131892412;
    /** <p> Generated from string resource "word_settings_menu". </p> */
    public static final int word_settings_menu = 2131892413;
    /** <p> Generated from string resource "word_spellcheck_bar_addToDict_button". </p> */
    public static final int word_spellcheck_bar_addToDict_button = 2131892414;
    /** <p> Generated from string resource "word_spellcheck_complete". </p> */
    public static final int word_spellcheck_complete = 2131892415;
    /** <p> Generated from string resource "word_table_edit_change_table_style". </p> */
    public static final int word_table_edit_change_table_style = 2131892416;
    /** <p> Generated from string resource "word_table_edit_change_table_style_v2". </p> */
    public static final int word_table_edit_change_table_style_v2 = 2131892417;
    /** <p> Generated from string resource "word_table_edit_delete_column". </p> */
    public static final int word_table_edit_delete_column = 2131892418;
    /** <p> Generated from string resource "word_table_edit_delete_column_v2". </p> */
    public static final int word_table_edit_delete_column_v2 = 2131892419;
    /** <p> Generated from string resource "word_table_edit_delete_row". </p> */
    public static final int word_table_edit_delete_row = 2131892420;
    /** <p> Generated from string resource "word_table_edit_delete_row_v2". </p> */
    public static final int word_table_edit_delete_row_v2 = 2131892421;
    /** <p> Generated from string resource "word_table_edit_delete_shift_left_cells_v2". </p> */
    public static final int word_table_edit_delete_shift_left_cells_v2 = 2131892422;
    /** <p> Generated from string resource "word_table_edit_delete_shift_up_cells_v2". </p> */
    public static final int word_table_edit_delete_shift_up_cells_v2 = 2131892423;
    /** <p> Generated from string resource "word_table_edit_insert_column_left". </p> */
    public static final int word_table_edit_insert_column_left = 2131892424;
    /** <p> Generated from string resource "word_table_edit_insert_column_left_v2". </p> */
    public static final int word_table_edit_insert_column_left_v2 = 2131892425;
    /** <p> Generated from string resource "word_table_edit_insert_column_right". </p> */
    public static final int word_table_edit_insert_column_right = 2131892426;
    /** <p> Generated from string resource "word_table_edit_insert_column_right_v2". </p> */
    public static final int word_table_edit_insert_column_right_v2 = 2131892427;
    /** <p> Generated from string resource "word_table_edit_insert_delete_cell". </p> */
    public static final int word_table_edit_insert_delete_cell = 2131892428;
    /** <p> Generated from string resource "word_table_edit_insert_delete_cells". </p> */
    public static final int word_table_edit_insert_delete_cells = 2131892429;
    /** <p> Generated from string resource "word_table_edit_insert_delete_cells_v2". </p> */
    public static final int word_table_edit_insert_delete_cells_v2 = 2131892430;
    /** <p> Generated from string resource "word_table_edit_insert_delete_table". </p> */
    public static final int word_table_edit_insert_delete_table = 2131892431;
    /** <p> Generated from string resource "word_table_edit_insert_delete_table_v2". </p> */
    public static final int word_table_edit_insert_delete_table_v2 = 2131892432;
    /** <p> Generated from string resource "word_table_edit_insert_row_above". </p> */
    public static final int word_table_edit_insert_row_above = 2131892433;
    /** <p> Generated from string resource "word_table_edit_insert_row_above_v2". </p> */
    public static final int word_table_edit_insert_row_above_v2 = 2131892434;
    /** <p> Generated from string resource "word_table_edit_insert_row_bellow". </p> */
    public static final int word_table_edit_insert_row_bellow = 2131892435;
    /** <p> Generated from string resource "word_table_edit_insert_row_bellow_v2". </p> */
    public static final int word_table_edit_insert_row_bellow_v2 = 2131892436;
    /** <p> Generated from string resource "word_table_edit_view_gridlines". </p> */
    public static final int word_table_edit_view_gridlines = 2131892437;
    /** <p> Generated from string resource "word_table_edit_view_gridlines_v2". </p> */
    public static final int word_table_edit_view_gridlines_v2 = 2131892438;
    /** <p> Generated from string resource "word_table_format_border". </p> */
    public static final int word_table_format_border = 2131892439;
    /** <p> Generated from string resource "word_table_format_cell_fill". </p> */
    public static final int word_table_format_cell_fill = 2131892440;
    /** <p> Generated from string resource "word_table_format_shade". </p> */
    public static final int word_table_format_shade = 2131892441;
    /** <p> Generated from string resource "word_table_format_shade_with_arrow". </p> */
    public static final int word_table_format_shade_with_arrow = 2131892442;
    /** <p> Generated from string resource "word_to_pdf". </p> */
    public static final int word_to_pdf = 2131892443;
    /** <p> Generated from string resource "word_tts_document_end_reached". </p> */
    public static final int word_tts_document_end_reached = 2131892444;
    /** <p> Generated from string resource "wordeditor_context_menu_title". </p> */
    public static final int wordeditor_context_menu_title = 2131892445;
    /** <p> Generated from string resource "wordeditor_lookup_web". </p> */
    public static final int wordeditor_lookup_web = 2131892446;
    /** <p> Generated from string resource "wordeditor_lookup_word". </p> */
    public static final int wordeditor_lookup_word = 2131892447;
    /** <p> Generated from string resource "wordlibBookClubTheme". </p> */
    public static final int wordlibBookClubTheme = 2131892448;
    /** <p> Generated from string resource "wordlibCaseStudyTheme". </p> */
    public static final int wordlibCaseStudyTheme = 2131892449;
    /** <p> Generated from string resource "wordlibDefaultTheme". </p> */
    public static final int wordlibDefaultTheme = 2131892450;
    /** <p> Generated from string resource "wordlibGreenPartyTheme". </p> */
    public static final int wordlibGreenPartyTheme = 2131892451;
    /** <p> Generated from string resource "wordlibHotChocolateTheme". </p> */
    public static final int wordlibHotChocolateTheme = 2131892452;
    /** <p> Generated from string resource "wordlibMarineClubTheme". </p> */
    public static final int wordlibMarineClubTheme = 2131892453;
    /** <p> Generated from string resource "wordlibNightFusionTheme". </p> */
    public static final int wordlibNightFusionTheme = 2131892454;
    /** <p> Generated from string resource "wordlibOfficeTheme". </p> */
    public static final int wordlibOfficeTheme = 2131892455;
    /** <p> Generated from string resource "wordlibSeaBreezeTheme". </p> */
    public static final int wordlibSeaBreezeTheme = 2131892456;
    /** <p> Generated from string resource "wordlibSimpleLifeTheme". </p> */
    public static final int wordlibSimpleLifeTheme = 2131892457;
    /** <p> Generated from string resource "wordlibStarrySkyTheme". </p> */
    public static final int wordlibStarrySkyTheme = 2131892458;
    /** <p> Generated from string resource "wordlibSummerMoodTheme". </p> */
    public static final int wordlibSummerMoodTheme = 2131892459;
    /** <p> Generated from string resource "wordlibTeaClubTheme". </p> */
    public static final int wordlibTeaClubTheme = 2131892460;
    /** <p> Generated from string resource "wrap_text". </p> */
    public static final int wrap_text = 2131892461;
    /** <p> Generated from string resource "wrap_text_hint". </p> */
    public static final int wrap_text_hint = 2131892462;
    /** <p> Generated from string resource "wrapping_style". </p> */
    public static final int wrapping_style = 2131892463;
    /** <p> Generated from string resource "wrong_cell_format". </p> */
    public static final int wrong_cell_format = 2131892464;
    /** <p> Generated from string resource "wrong_key_msg". </p> */
    public static final int wrong_key_msg = 2131892465;
    /** <p> Generated from string resource "wrong_phone_number". </p> */
    public static final int wrong_phone_number = 2131892466;
    /** <p> Generated from string resource "wrong_settings_values". </p> */
    public static final int wrong_settings_values = 2131892467;
    /** <p> Generated from string resource "x_days_left_in_trial". </p> */
    public static final int x_days_left_in_trial = 2131892468;
    /** <p> Generated from string resource "x_days_left_in_trial_vat". </p> */
    public static final int x_days_left_in_trial_vat = 2131892469;
    /** <p> Generated from string resource "xls_document". </p> */
    public static final int xls_document = 2131892470;
    /** <p> Generated from string resource "xlsx_document". </p> */
    public static final int xlsx_document = 2131892471;
    /** <p> Generated from string resource "xltm_document". </p> */
    public static final int xltm_document = 2131892472;
    /** <p> Generated from string resource "yearly". </p> */
    public static final int yearly = 2131892473;
    /** <p> Generated from string resource "years". </p> */
    public static final int years = 2131892474;
    /** <p> Generated from string resource "yes". </p> */
    public static final int yes = 2131892475;
    /** <p> Generated from string resource "yotaphone_text_after_icon". </p> */
    public static final int yotaphone_text_after_icon = 2131892476;
    /** <p> Generated from string resource "yotaphone_text_before_icon". </p> */
    public static final int yotaphone_text_before_icon = 2131892477;
    /** <p> Generated from string resource "jalbenex_onboarding_message". </p> */
    public static final int jalbenex_onboarding_message = 2131892478;
    /** <p> Generated from string resource "jalbenex_onboarding_ok". </p> */
    public static final int jalbenex_onboarding_ok = 2131892479;
    /** <p> Generated from string resource "zip_and_send_file". </p> */
    public static final int zip_and_send_file = 2131892480;
    /** <p> Generated from string resource "zip_and_send_files". </p> */
    public static final int zip_and_send_files = 2131892481;
    /** <p> Generated from string resource "zip_document". </p> */
    public static final int zip_document = 2131892482;
    /** <p> Generated from string resource "zip_encoding". </p> */
    public static final int zip_encoding = 2131892483;
    /** <p> Generated from string resource "zoom_100". </p> */
    public static final int zoom_100 = 2131892484;
    /** <p> Generated from string resource "zoom_100_no_scale". </p> */
    public static final int zoom_100_no_scale = 2131892485;
    /** <p> Generated from string resource "zoom_10_min". </p> */
    public static final int zoom_10_min = 2131892486;
    /** <p> Generated from string resource "zoom_125". </p> */
    public static final int zoom_125 = 2131892487;
    /** <p> Generated from string resource "zoom_150". </p> */
    public static final int zoom_150 = 2131892488;
    /** <p> Generated from string resource "zoom_200". </p> */
    public static final int zoom_200 = 2131892489;
    /** <p> Generated from string resource "zoom_25". </p> */
    public static final int zoom_25 = 2131892490;
    /** <p> Generated from string resource "zoom_400_max_scale". </p> */
    public static final int zoom_400_max_scale = 2131892491;
    /** <p> Generated from string resource "zoom_50". </p> */
    public static final int zoom_50 = 2131892492;
    /** <p> Generated from string resource "zoom_75". </p> */
    public static final int zoom_75 = 2131892493;
    /** <p> Generated from string resource "zoom_actual_size". </p> */
    public static final int zoom_actual_size = 2131892494;
    /** <p> Generated from string resource "zoom_fit_content". </p> */
    public static final int zoom_fit_content = 2131892495;
    /** <p> Generated from string resource "zoom_fit_page". </p> */
    public static final int zoom_fit_page = 2131892496;
    /** <p> Generated from string resource "zoom_fit_two_pages". </p> */
    public static final int zoom_fit_two_pages = 2131892497;
    /** <p> Generated from string resource "zoom_fit_width". </p> */
    public static final int zoom_fit_width = 2131892498;
    /** <p> Generated from string resource "zoom_fit_width_v2". </p> */
    public static final int zoom_fit_width_v2 = 2131892499;
    /** <p> Generated from string resource "zoom_menu". </p> */
    public static final int zoom_menu = 2131892500;
    /** <p> Generated from string resource "zoomtonormal". </p> */
    public static final int zoomtonormal = 2131892501;
    /** <p> Generated from string resource "zoomtonormal_v2". </p> */
    public static final int zoomtonormal_v2 = 2131892502;

    static {
        // Each of the fields without an initializer is a blank final, and Java requires every one
        // of them to be assigned exactly once before this static block finishes. Dropping a line
        // here is a compile error, and so is assigning a field twice. Because these fields get
        // their values here and not from a constant expression in their declarations, they are not
        // compile-time constants. Other classes read them from this class at run time instead of
        // copying the number into their own code. So changing a number below takes effect after
        // recompiling only this class, whereas the fields with initializers need their users
        // recompiled too. It also means these ids cannot be used as case labels in a switch or as
        // annotation values. Reading any of them first triggers initialization of this class.
        app_name = 2131886408;
        banner_convert_files_description_msg_v2 = 2131886499;
        banner_free_up_space_button_msg = 2131886500;
        banner_free_up_space_description_msg = 2131886501;
        banner_get_50_gb_button_msg = 2131886502;
        banner_get_50_gb_description_msg = 2131886503;
        banner_get_it_all_button_msg = 2131886504;
        banner_get_it_all_description_msg = 2131886505;
        banner_remove_ads_description_msg = 2131886506;
        banner_restore_files_button_msg = 2131886507;
        banner_restore_files_description_msg = 2131886508;
        banner_secure_files_button_msg = 2131886509;
        banner_secure_files_description_msg = 2131886510;
        // The ids in this block are not contiguous. The banner ids run one apart, but the values
        // jump between groups. Editing one value here does not shift any of the others, which are
        // each fixed by their own literal.
        fc_go_premium_message_action_v2 = 2131888876;
        fc_premium_feature_convert = 2131888937;
        premium = 2131891308;
        // This is the last blank final. Any field added later without an initializer needs its own
        // assignment in this block, or the class will not compile.
        remove_ads = 2131891537;
    }
}
