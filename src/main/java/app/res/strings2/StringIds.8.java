package app.res.strings2;

// Resource identifiers for UI strings, mostly premium, vault, file
// handling, fonts, FTP server settings and go-personal prompts.
public final class StringIds {

    /**
     * Each field is a compile-time constant, so Java copies its value into every class that reads
     * it. If a value changes, those classes must be recompiled, or they keep using the old number.
     */
    public static final int fc_premium_dialog_music_player_msg_v2 = 2131888923;

    public static final int fc_premium_dialog_recycle_bin_descr = 2131888924;

    /**
     * The plain, _v2 and _v3 names are separate ids with their own values. Picking one over
     * another changes which string is loaded, not just a label.
     */
    public static final int fc_premium_dialog_recycle_bin_descr_v2 = 2131888925;

    public static final int fc_premium_dialog_recycle_bin_descr_v3 = 2131888926;

    public static final int fc_premium_dialog_secure_mode_descr = 2131888927;

    public static final int fc_premium_dialog_secure_mode_descr_v2 = 2131888928;

    public static final int fc_premium_dialog_storage_analyzer_descr = 2131888929;

    public static final int fc_premium_dialog_storage_analyzer_indicator = 2131888930;

    public static final int fc_premium_dialog_storage_analyzer_uses_left = 2131888931;

    public static final int fc_premium_dialog_vault_descr = 2131888932;

    public static final int fc_premium_dialog_vault_descr_v2 = 2131888933;

    public static final int fc_premium_feature_badge_label = 2131888934;

    public static final int fc_premium_feature_bookmarks = 2131888935;

    public static final int fc_premium_feature_bookmarks_summary = 2131888936;

    public static final int fc_premium_feature_convert = 2131888937;

    public static final int fc_premium_feature_convert_summary = 2131888938;

    public static final int fc_premium_feature_favorites = 2131888939;

    public static final int fc_premium_feature_favorites_summary = 2131888940;

    public static final int fc_premium_feature_favorites_summary_v2 = 2131888941;

    public static final int fc_premium_feature_music_player_summary = 2131888942;

    public static final int fc_premium_feature_no_ads = 2131888943;

    public static final int fc_premium_feature_no_ads_summary = 2131888944;

    /**
     * Here the _v2 suffix follows "summary", and in the next field it follows "ads". The two
     * suffixes belong to different names and are not interchangeable.
     */
    public static final int fc_premium_feature_no_ads_summary_v2 = 2131888945;

    public static final int fc_premium_feature_no_ads_v2 = 2131888946;

    public static final int fc_premium_feature_premium_support_and_updates = 2131888947;

    public static final int fc_premium_feature_premium_updates = 2131888948;

    public static final int fc_premium_feature_premium_updates_summary = 2131888949;

    public static final int fc_premium_feature_premium_updates_summary_new = 2131888950;

    public static final int fc_premium_feature_premium_updates_summary_no_subscriptions = 2131888951;

    public static final int fc_premium_feature_priority_support = 2131888952;

    public static final int fc_premium_feature_priority_support_summary = 2131888953;

    public static final int fc_premium_feature_priority_support_summary_new = 2131888954;

    public static final int fc_premium_feature_recycle_bin = 2131888955;

    public static final int fc_premium_feature_recycle_bin_summary = 2131888956;

    public static final int fc_premium_feature_secure_mode_summary = 2131888957;

    public static final int fc_premium_feature_secure_mode_summary_v2 = 2131888958;

    public static final int fc_premium_feature_show_hidden_files = 2131888959;

    public static final int fc_premium_feature_show_hidden_files_summary = 2131888960;

    public static final int fc_premium_feature_show_hidden_files_summary_v2 = 2131888961;

    public static final int fc_premium_feature_storage_analyzer = 2131888962;

    public static final int fc_premium_feature_storage_analyzer_full = 2131888963;

    public static final int fc_premium_feature_storage_analyzer_summary = 2131888964;

    public static final int fc_premium_feature_storage_analyzer_summary_v2 = 2131888965;

    public static final int fc_premium_feature_storage_analyzer_v2 = 2131888966;

    public static final int fc_premium_feature_storage_analyzer_v3 = 2131888967;

    public static final int fc_premium_feature_vip_support = 2131888968;

    public static final int fc_premium_message = 2131888969;

    public static final int fc_premium_plus_edition = 2131888970;

    public static final int fc_premium_popup_vault_summary_limit_reached_files = 2131888971;

    public static final int fc_premium_popup_vault_summary_limit_reached_folder = 2131888972;

    public static final int fc_remove_ads_eula_button_variant_2 = 2131888973;

    public static final int fc_remove_ads_eula_continue_btn_variant_2 = 2131888974;

    public static final int fc_remove_ads_eula_description_variant_2 = 2131888975;

    public static final int fc_revert_to_purchased_version = 2131888976;

    public static final int fc_send_a_copy = 2131888977;

    public static final int fc_send_intent_chooser_label = 2131888978;

    public static final int fc_send_intent_chooser_label_v2 = 2131888979;

    public static final int fc_setting_convert_files = 2131888980;

    public static final int fc_setting_convert_files_anynetwork = 2131888981;

    public static final int fc_setting_convert_files_wifi = 2131888982;

    public static final int fc_settings_back_up_category_account = 2131888983;

    public static final int fc_settings_back_up_category_settings = 2131888984;

    public static final int fc_settings_back_up_category_when = 2131888985;

    public static final int fc_settings_back_up_folders_title = 2131888986;

    public static final int fc_settings_back_up_free_storage = 2131888987;

    public static final int fc_settings_back_up_free_storage_description = 2131888988;

    public static final int fc_settings_back_up_item_text = 2131888989;

    public static final int fc_settings_back_up_notify_new_folder = 2131888990;

    public static final int fc_settings_back_up_title = 2131888991;

    public static final int fc_settings_back_up_upgrade_storage = 2131888992;

    public static final int fc_settings_back_up_which_folder = 2131888993;

    public static final int fc_settings_mobile_data = 2131888994;

    public static final int fc_settings_roaming = 2131888995;

    public static final int fc_storage_analyzer_fullscreen_dialog_description = 2131888996;

    public static final int fc_too_many_files_selected = 2131888997;

    public static final int fc_unzip_to = 2131888998;

    public static final int fc_update_card_action = 2131888999;

    public static final int fc_update_card_message = 2131889000;

    public static final int fc_update_card_title = 2131889001;

    public static final int fc_vault_alert_dialog_message = 2131889002;

    public static final int fc_vault_alert_dialog_title = 2131889003;

    public static final int fc_vault_alert_positive_button = 2131889004;

    public static final int fc_vault_archives_toast = 2131889005;

    public static final int fc_vault_async_init_mkdir = 2131889006;

    public static final int fc_vault_change_password = 2131889007;

    public static final int fc_vault_checkbox_text = 2131889008;

    public static final int fc_vault_creation_dialog_title_password = 2131889009;

    public static final int fc_vault_creation_dialog_title_pin = 2131889010;

    public static final int fc_vault_delete_dialog_message = 2131889011;

    public static final int fc_vault_delete_dialog_title = 2131889012;

    public static final int fc_vault_delete_toast = 2131889013;

    public static final int fc_vault_dir_management_is_premium = 2131889014;

    public static final int fc_vault_forgotten_password = 2131889015;

    public static final int fc_vault_hint_text = 2131889016;

    public static final int fc_vault_move_to_button_text = 2131889017;

    public static final int fc_vault_move_to_vault = 2131889018;

    public static final int fc_vault_onboarding_bullet1 = 2131889019;

    public static final int fc_vault_onboarding_bullet1_v2 = 2131889020;

    public static final int fc_vault_onboarding_bullet2 = 2131889021;

    public static final int fc_vault_onboarding_bullet3 = 2131889022;

    public static final int fc_vault_onboarding_button = 2131889023;

    public static final int fc_vault_password_change_dialog_title = 2131889024;

    public static final int fc_vault_password_change_fingerprint_persist = 2131889025;

    public static final int fc_vault_password_change_hint = 2131889026;

    public static final int fc_vault_password_change_hint_confirmation = 2131889027;

    public static final int fc_vault_password_change_successful = 2131889028;

    public static final int fc_vault_password_confirm_hint = 2131889029;

    public static final int fc_vault_password_hint = 2131889030;

    public static final int fc_vault_password_hint_first_time = 2131889031;

    public static final int fc_vault_password_hint_length = 2131889032;

    public static final int fc_vault_picker_description = 2131889033;

    public static final int fc_vault_pin_change_dialog_title = 2131889034;

    public static final int fc_vault_pin_change_hint = 2131889035;

    public static final int fc_vault_pin_change_hint_confirmation = 2131889036;

    public static final int fc_vault_pin_confirm_hint = 2131889037;

    public static final int fc_vault_pin_hint = 2131889038;

    public static final int fc_vault_pin_hint_first_time = 2131889039;

    public static final int fc_vault_pin_hint_length = 2131889040;

    public static final int fc_vault_remove_file_button_text = 2131889041;

    public static final int fc_vault_remove_from_vault = 2131889042;

    public static final int fc_vault_reset_authentication_description = 2131889043;

    public static final int fc_vault_reset_authentication_title = 2131889044;

    public static final int fc_vault_reset_confirmation = 2131889045;

    public static final int fc_vault_reset_toast = 2131889046;

    public static final int fc_vault_switch_keyboard = 2131889047;

    public static final int fc_vault_title = 2131889048;

    public static final int fc_vault_wrong_password = 2131889049;

    public static final int fc_vault_wrong_password_confirm_hint = 2131889050;

    public static final int fc_vault_wrong_pin = 2131889051;

    public static final int fc_vault_wrong_pin_confirm_hint = 2131889052;

    public static final int fcm_fallback_notification_channel_label = 2131889053;

    public static final int feature_not_supported_message = 2131889054;

    public static final int feature_not_supported_message_2 = 2131889055;

    public static final int feature_not_supported_message_pro = 2131889056;

    public static final int feature_not_supported_message_variant = 2131889057;

    public static final int feature_not_supported_title = 2131889058;

    public static final int features = 2131889059;

    public static final int file_already_exists = 2131889060;

    public static final int file_already_open_error = 2131889061;

    public static final int file_cannot_be_desecured = 2131889062;

    public static final int file_cannot_be_processed_toast = 2131889063;

    public static final int file_cannot_be_secured = 2131889064;

    public static final int file_commander_string = 2131889065;

    public static final int file_commander_title = 2131889066;

    public static final int file_convert_error_convert_failed = 2131889067;

    public static final int file_corrupted = 2131889068;

    public static final int file_desecure_error_dir = 2131889069;

    public static final int file_download_canceled = 2131889070;

    public static final int file_download_error_message = 2131889071;

    public static final int file_downloaded = 2131889072;

    public static final int file_downloaded2 = 2131889073;

    public static final int file_downloading = 2131889074;

    public static final int file_downloading2 = 2131889075;

    public static final int file_downloading_canceled = 2131889076;

    public static final int file_downloading_canceled2 = 2131889077;

    public static final int file_downloading_failed = 2131889078;

    public static final int file_downloading_failed2 = 2131889079;

    public static final int file_downloading_title = 2131889080;

    public static final int file_downloading_title2 = 2131889081;

    public static final int file_exists = 2131889082;

    public static final int file_menu = 2131889083;

    public static final int file_name_max_length_reached_popup_msg = 2131889084;

    public static final int file_not_found = 2131889085;

    public static final int file_options_title = 2131889086;

    public static final int file_or_folder_already_exists = 2131889087;

    public static final int file_over_folder_msg = 2131889088;

    public static final int file_paste_error_dir = 2131889089;

    public static final int file_progress = 2131889090;

    public static final int file_properties_access = 2131889091;

    public static final int file_properties_created = 2131889092;

    public static final int file_properties_modified = 2131889093;

    public static final int file_secure_error_dir = 2131889094;

    public static final int file_size_b = 2131889095;

    public static final int file_size_gb = 2131889096;

    public static final int file_size_kb = 2131889097;

    public static final int file_size_mb = 2131889098;

    public static final int file_uploaded_successfully = 2131889099;

    public static final int file_versions_conflict_message = 2131889100;

    public static final int files = 2131889101;

    public static final int files_selected = 2131889102;

    public static final int fill_effects_label = 2131889103;

    public static final int film_35mm = 2131889104;

    public static final int filter = 2131889105;

    public static final int filterBy_menu = 2131889106;

    public static final int filter_all = 2131889107;

    public static final int filter_excel = 2131889108;

    public static final int filter_hint = 2131889109;

    public static final int filter_menu = 2131889110;

    public static final int filter_music = 2131889111;

    public static final int filter_pdf = 2131889112;

    public static final int filter_pictures = 2131889113;

    public static final int filter_powerpoint = 2131889114;

    public static final int filter_supported = 2131889115;

    public static final int filter_videos = 2131889116;

    public static final int filter_word = 2131889117;

    public static final int find_next = 2131889118;

    public static final int find_previous = 2131889119;

    public static final int find_what = 2131889120;

    public static final int find_your_documents = 2131889121;

    /**
     * The numbering jumps from 2131889121 to 2131889129 here. No field in this class uses the
     * values in between, so looking up those numbers finds no name here.
     */
    public static final int firebase_api_key = 2131889129;

    public static final int firebase_application_id = 2131889130;

    public static final int firebase_dynlink_domain = 2131889132;

    public static final int firebase_project_id = 2131889133;

    public static final int firebase_sender_id = 2131889134;

    public static final int first_column_table_style = 2131889135;

    public static final int first_footer_change = 2131889136;

    public static final int first_header_change = 2131889137;

    public static final int first_line_by = 2131889138;

    public static final int first_line_indent = 2131889139;

    public static final int first_line_special = 2131889140;

    public static final int fitting_column = 2131889141;

    public static final int fix_spelling = 2131889142;

    public static final int fix_spelling_v2 = 2131889143;

    /**
     * The value 2131889144 is skipped before this field and is used by no name in this class.
     */
    public static final int folder = 2131889145;

    public static final int folder_already_exists = 2131889146;

    public static final int folder_does_not_exist = 2131889147;

    public static final int folder_options_title = 2131889148;

    public static final int folder_over_file_msg = 2131889149;

    public static final int folders = 2131889150;

    public static final int folio = 2131889151;

    public static final int fontDlgAllcaps = 2131889152;

    public static final int fontDlgBackground = 2131889153;

    public static final int fontDlgCharacterSpacingD = 2131889154;

    public static final int fontDlgColorStr = 2131889155;

    public static final int fontDlgColorsD = 2131889156;

    public static final int fontDlgDStrikethrough = 2131889157;

    public static final int fontDlgEffectsD = 2131889158;

    public static final int fontDlgEmboss = 2131889159;

    public static final int fontDlgEngrave = 2131889160;

    public static final int fontDlgFont = 2131889161;

    public static final int fontDlgHighlight = 2131889162;

    public static final int fontDlgOutline = 2131889163;

    public static final int fontDlgPreviewL = 2131889164;

    public static final int fontDlgPreviewT = 2131889165;

    public static final int fontDlgScale = 2131889166;

    public static final int fontDlgSize = 2131889167;

    public static final int fontDlgSmallcaps = 2131889168;

    public static final int fontDlgSpacing = 2131889169;

    public static final int fontDlgStrikethrough = 2131889170;

    public static final int fontDlgStyle = 2131889171;

    public static final int fontDlgSubscript = 2131889172;

    public static final int fontDlgSuperscript = 2131889173;

    public static final int fontDlgUnderlineColorL = 2131889174;

    public static final int fontDlgUnderlineD = 2131889175;

    public static final int fontDlgUnderlineStyleL = 2131889176;

    public static final int font_color = 2131889177;

    public static final int font_highlight = 2131889178;

    public static final int font_menu = 2131889179;

    public static final int font_not_installed = 2131889180;

    public static final int font_options = 2131889181;

    public static final int font_pack = 2131889182;

    public static final int font_pack_buy = 2131889183;

    public static final int font_pack_install = 2131889184;

    public static final int font_pack_install2 = 2131889185;

    public static final int font_preview_list_item_clear_style = 2131889186;

    public static final int font_substituted = 2131889187;

    public static final int fonts_download_message = 2131889188;

    public static final int fonts_download_symbols_message = 2131889189;

    public static final int fonts_download_title = 2131889190;

    public static final int fonts_downloaded = 2131889191;

    public static final int fonts_downloading = 2131889192;

    public static final int fonts_installing_title = 2131889193;

    public static final int fonts_intalling_failed = 2131889194;

    public static final int fonts_not_installed_error = 2131889195;

    public static final int fonts_pack_app_title = 2131889196;

    public static final int fonts_update_message = 2131889197;

    public static final int fontsbar_hint = 2131889198;

    public static final int footers_element = 2131889199;

    public static final int footnote_properties = 2131889200;

    public static final int footnote_title = 2131889201;

    public static final int footnotes_element = 2131889202;

    public static final int foreground_color = 2131889203;

    public static final int forget_password_verification_message = 2131889204;

    public static final int forgot_pass_description = 2131889205;

    public static final int forgot_pass_description_new_msg = 2131889206;

    public static final int forgot_pass_phone_description = 2131889207;

    public static final int forgot_passcode_prompt = 2131889208;

    public static final int forgot_password_btn = 2131889209;

    public static final int forgot_password_dlg_title = 2131889210;

    public static final int forgot_password_phone_verification_title = 2131889211;

    public static final int forgot_pattern_prompt = 2131889212;

    public static final int forgot_pin_prompt = 2131889213;

    public static final int format = 2131889214;

    public static final int format_alignment_menu = 2131889215;

    public static final int format_border_menu = 2131889216;

    public static final int format_cell_alignment_title = 2131889217;

    public static final int format_cell_alignment_title_v2 = 2131889218;

    public static final int format_cell_border_hint = 2131889219;

    public static final int format_cell_border_title = 2131889220;

    public static final int format_cell_font_title = 2131889221;

    public static final int format_cell_font_title_v2 = 2131889222;

    public static final int format_cell_number_title = 2131889223;

    public static final int format_cell_number_title_v2 = 2131889224;

    public static final int format_column_hide_menu = 2131889225;

    public static final int format_column_unhide_menu = 2131889226;

    public static final int format_font_menu = 2131889227;

    public static final int format_number_menu = 2131889228;

    public static final int format_painter = 2131889229;

    public static final int format_row_hide_menu = 2131889230;

    public static final int format_row_unhide_menu = 2131889231;

    public static final int formatcells_menu = 2131889232;

    public static final int formatcolumn_menu = 2131889233;

    public static final int formatpainter_feature = 2131889234;

    public static final int formatrow_menu = 2131889235;

    public static final int formula_rec = 2131889236;

    public static final int fortumo_not_supported_msg = 2131889237;

    public static final int forward = 2131889238;

    public static final int free = 2131889239;

    public static final int free_draw = 2131889240;

    public static final int free_edit_quota = 2131889241;

    public static final int free_edition = 2131889242;

    public static final int free_space_label = 2131889243;

    public static final int free_trial_7_days_granted = 2131889244;

    public static final int free_trial_days = 2131889245;

    public static final int free_trial_days_granted = 2131889246;

    public static final int free_up = 2131889247;

    public static final int free_version = 2131889248;

    public static final int freehand_draw_menu = 2131889249;

    public static final int freeze_dialog_title = 2131889250;

    public static final int friends_invite_content_subtitle = 2131889251;

    public static final int friends_invite_content_subtitle_fc = 2131889252;

    public static final int friends_invite_content_subtitle_ref = 2131889253;

    public static final int friends_invite_content_title = 2131889254;

    public static final int friends_invite_content_title_fc = 2131889255;

    public static final int friends_invite_content_title_ref = 2131889256;

    public static final int friends_invite_email_body = 2131889257;

    public static final int friends_invite_email_body_fc = 2131889258;

    public static final int friends_invite_email_subject = 2131889259;

    public static final int friends_invite_email_subject_fc = 2131889260;

    public static final int friends_invite_message_text = 2131889261;

    public static final int friends_invite_message_text_fc = 2131889262;

    public static final int friends_invite_share_via = 2131889263;

    public static final int friends_invite_title = 2131889264;

    public static final int from = 2131889265;

    public static final int from_beginning_if_not_found = 2131889266;

    public static final int ft_features = 2131889267;

    public static final int ft_premium = 2131889268;

    public static final int ft_premium_font = 2131889269;

    public static final int ftp_empty_msg = 2131889270;

    public static final int ftp_server_active = 2131889271;

    public static final int ftp_server_anon = 2131889272;

    public static final int ftp_server_display = 2131889273;

    public static final int ftp_server_display_hint = 2131889274;

    public static final int ftp_server_encoding = 2131889275;

    public static final int ftp_server_encr = 2131889276;

    public static final int ftp_server_explicit = 2131889277;

    public static final int ftp_server_implicit = 2131889278;

    public static final int ftp_server_mode = 2131889279;

    public static final int ftp_server_pass = 2131889280;

    public static final int ftp_server_passive = 2131889281;

    public static final int ftp_server_port = 2131889282;

    public static final int ftp_server_port_hint = 2131889283;

    public static final int ftp_server_server = 2131889284;

    public static final int ftp_server_server_hint = 2131889285;

    public static final int ftp_server_type = 2131889286;

    public static final int ftp_server_type_ftp = 2131889287;

    public static final int ftp_server_type_ftps = 2131889288;

    public static final int ftp_server_user = 2131889289;

    public static final int full_license = 2131889290;

    public static final int full_license_new = 2131889291;

    public static final int full_name_label = 2131889292;

    public static final int fullscreen_dialog_discard_message = 2131889293;

    /**
     * The values 2131889294 to 2131889296 are skipped before this field and are used by no name in
     * this class.
     */
    public static final int gcm_sender_id = 2131889297;

    public static final int gdocs_dir_paste_err = 2131889298;

    public static final int gdpr_important_update_message = 2131889299;

    public static final int gdpr_important_update_title = 2131889300;

    public static final int gdpr_terms_conds_privacy_policy = 2131889301;

    public static final int gdpr_terms_conds_text = 2131889302;

    /**
     * The value 2131889303 is skipped before this field and is used by no name in this class.
     */
    public static final int get = 2131889304;

    public static final int get_more_themes_title = 2131889305;

    public static final int get_shareable_link = 2131889306;

    public static final int global_search_description = 2131889307;

    public static final int global_search_description_fc = 2131889308;

    public static final int global_search_description_ref = 2131889309;

    public static final int global_search_hint = 2131889310;

    public static final int go_personal_office_title = 2131889311;

    public static final int go_personal_office_title_v2 = 2131889312;

    public static final int go_personal_popup_button_positive = 2131889313;

    public static final int go_personal_popup_days_free = 2131889314;

    public static final int go_personal_popup_days_monthly = 2131889315;

    public static final int go_personal_popup_days_monthly_intro = 2131889316;

    public static final int go_personal_popup_days_yearly = 2131889317;

    public static final int go_personal_popup_days_yearly_intro = 2131889318;

    public static final int go_personal_popup_price_monthly_intro = 2131889319;

    public static final int go_personal_popup_price_yearly_intro = 2131889320;

    public static final int go_personal_popup_title = 2131889321;

    public static final int go_personal_popup_title_first = 2131889322;
}
