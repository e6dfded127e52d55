package app.res.strings;

/**
 * Holds Android string resource ids as int constants, in ascending order of both name and value.
 * Each value follows the 0xPPTTEEEE layout: package byte 0x7f (the app's own package), type byte
 * 0x12, then a 16-bit entry index. For example, 0x7f120b21 is package 0x7f, type 0x12, entry
 * 0x0b21. The class is final and has only static members, so it serves purely as a namespace.
 */
public final class StringIds {

    /**
     * These fields are static final ints set to literals, so they are compile-time constants. Java
     * inlines them into every class that reads them. If a value here changes, callers compiled
     * earlier keep the old number until they are recompiled too. Each value must also match the id
     * the resource table gives the same name, or lookups will load a different string or fail.
     */
    public static final int fc_premium_dialog_storage_analyzer_descr = 0x7f120b21;
    public static final int fc_premium_dialog_storage_analyzer_indicator = 0x7f120b22;
    public static final int fc_premium_dialog_storage_analyzer_uses_left = 0x7f120b23;
    public static final int fc_premium_dialog_vault_descr = 0x7f120b24;
    public static final int fc_premium_dialog_vault_descr_v2 = 0x7f120b25;
    public static final int fc_premium_feature_badge_label = 0x7f120b26;
    public static final int fc_premium_feature_bookmarks = 0x7f120b27;
    public static final int fc_premium_feature_bookmarks_summary = 0x7f120b28;
    public static final int fc_premium_feature_convert = 0x7f120b29;
    public static final int fc_premium_feature_convert_summary = 0x7f120b2a;
    public static final int fc_premium_feature_favorites = 0x7f120b2b;
    public static final int fc_premium_feature_favorites_summary = 0x7f120b2c;
    public static final int fc_premium_feature_favorites_summary_v2 = 0x7f120b2d;
    public static final int fc_premium_feature_music_player_summary = 0x7f120b2e;
    public static final int fc_premium_feature_no_ads = 0x7f120b2f;
    public static final int fc_premium_feature_no_ads_summary = 0x7f120b30;
    public static final int fc_premium_feature_no_ads_summary_v2 = 0x7f120b31;
    public static final int fc_premium_feature_no_ads_v2 = 0x7f120b32;
    public static final int fc_premium_feature_premium_support_and_updates = 0x7f120b33;
    public static final int fc_premium_feature_premium_updates = 0x7f120b34;
    public static final int fc_premium_feature_premium_updates_summary = 0x7f120b35;
    public static final int fc_premium_feature_premium_updates_summary_new = 0x7f120b36;
    public static final int fc_premium_feature_premium_updates_summary_no_subscriptions = 0x7f120b37;
    public static final int fc_premium_feature_priority_support = 0x7f120b38;
    public static final int fc_premium_feature_priority_support_summary = 0x7f120b39;
    public static final int fc_premium_feature_priority_support_summary_new = 0x7f120b3a;
    public static final int fc_premium_feature_recycle_bin = 0x7f120b3b;
    public static final int fc_premium_feature_recycle_bin_summary = 0x7f120b3c;
    public static final int fc_premium_feature_secure_mode_summary = 0x7f120b3d;
    public static final int fc_premium_feature_secure_mode_summary_v2 = 0x7f120b3e;
    public static final int fc_premium_feature_show_hidden_files = 0x7f120b3f;
    public static final int fc_premium_feature_show_hidden_files_summary = 0x7f120b40;
    public static final int fc_premium_feature_show_hidden_files_summary_v2 = 0x7f120b41;
    public static final int fc_premium_feature_storage_analyzer = 0x7f120b42;
    public static final int fc_premium_feature_storage_analyzer_full = 0x7f120b43;
    public static final int fc_premium_feature_storage_analyzer_summary = 0x7f120b44;
    public static final int fc_premium_feature_storage_analyzer_summary_v2 = 0x7f120b45;
    public static final int fc_premium_feature_storage_analyzer_v2 = 0x7f120b46;
    public static final int fc_premium_feature_storage_analyzer_v3 = 0x7f120b47;
    public static final int fc_premium_feature_vip_support = 0x7f120b48;
    /**
     * The fc_premium entries stop here and fc_remove_ads begins, yet the numbering continues
     * without a break. Grouping by prefix has no effect on the ids; only overall name order does.
     */
    public static final int fc_premium_message = 0x7f120b49;
    public static final int fc_premium_plus_edition = 0x7f120b4a;
    public static final int fc_premium_popup_vault_summary_limit_reached_files = 0x7f120b4b;
    public static final int fc_premium_popup_vault_summary_limit_reached_folder = 0x7f120b4c;
    public static final int fc_remove_ads_eula_button_variant_2 = 0x7f120b4d;
    public static final int fc_remove_ads_eula_continue_btn_variant_2 = 0x7f120b4e;
    public static final int fc_remove_ads_eula_description_variant_2 = 0x7f120b4f;
    public static final int fc_revert_to_purchased_version = 0x7f120b50;
    public static final int fc_send_a_copy = 0x7f120b51;
    public static final int fc_send_intent_chooser_label = 0x7f120b52;
    public static final int fc_send_intent_chooser_label_v2 = 0x7f120b53;
    public static final int fc_setting_convert_files = 0x7f120b54;
    public static final int fc_setting_convert_files_anynetwork = 0x7f120b55;
    public static final int fc_setting_convert_files_wifi = 0x7f120b56;
    public static final int fc_settings_back_up_category_account = 0x7f120b57;
    public static final int fc_settings_back_up_category_settings = 0x7f120b58;
    public static final int fc_settings_back_up_category_when = 0x7f120b59;
    public static final int fc_settings_back_up_folders_title = 0x7f120b5a;
    public static final int fc_settings_back_up_free_storage = 0x7f120b5b;
    public static final int fc_settings_back_up_free_storage_description = 0x7f120b5c;
    public static final int fc_settings_back_up_item_text = 0x7f120b5d;
    public static final int fc_settings_back_up_notify_new_folder = 0x7f120b5e;
    public static final int fc_settings_back_up_title = 0x7f120b5f;
    public static final int fc_settings_back_up_upgrade_storage = 0x7f120b60;
    public static final int fc_settings_back_up_which_folder = 0x7f120b61;
    public static final int fc_settings_mobile_data = 0x7f120b62;
    public static final int fc_settings_roaming = 0x7f120b63;
    public static final int fc_storage_analyzer_fullscreen_dialog_description = 0x7f120b64;
    public static final int fc_too_many_files_selected = 0x7f120b65;
    public static final int fc_unzip_to = 0x7f120b66;
    public static final int fc_update_card_action = 0x7f120b67;
    public static final int fc_update_card_message = 0x7f120b68;
    public static final int fc_update_card_title = 0x7f120b69;
    public static final int fc_vault_alert_dialog_message = 0x7f120b6a;
    public static final int fc_vault_alert_dialog_title = 0x7f120b6b;
    public static final int fc_vault_alert_positive_button = 0x7f120b6c;
    public static final int fc_vault_archives_toast = 0x7f120b6d;
    public static final int fc_vault_async_init_mkdir = 0x7f120b6e;
    public static final int fc_vault_change_password = 0x7f120b6f;
    public static final int fc_vault_checkbox_text = 0x7f120b70;
    public static final int fc_vault_creation_dialog_title_password = 0x7f120b71;
    public static final int fc_vault_creation_dialog_title_pin = 0x7f120b72;
    public static final int fc_vault_delete_dialog_message = 0x7f120b73;
    public static final int fc_vault_delete_dialog_title = 0x7f120b74;
    public static final int fc_vault_delete_toast = 0x7f120b75;
    public static final int fc_vault_dir_management_is_premium = 0x7f120b76;
    public static final int fc_vault_forgotten_password = 0x7f120b77;
    public static final int fc_vault_hint_text = 0x7f120b78;
    public static final int fc_vault_move_to_button_text = 0x7f120b79;
    public static final int fc_vault_move_to_vault = 0x7f120b7a;
    public static final int fc_vault_onboarding_bullet1 = 0x7f120b7b;
    public static final int fc_vault_onboarding_bullet1_v2 = 0x7f120b7c;
    public static final int fc_vault_onboarding_bullet2 = 0x7f120b7d;
    public static final int fc_vault_onboarding_bullet3 = 0x7f120b7e;
    public static final int fc_vault_onboarding_button = 0x7f120b7f;
    public static final int fc_vault_password_change_dialog_title = 0x7f120b80;
    public static final int fc_vault_password_change_fingerprint_persist = 0x7f120b81;
    public static final int fc_vault_password_change_hint = 0x7f120b82;
    public static final int fc_vault_password_change_hint_confirmation = 0x7f120b83;
    public static final int fc_vault_password_change_successful = 0x7f120b84;
    public static final int fc_vault_password_confirm_hint = 0x7f120b85;
    public static final int fc_vault_password_hint = 0x7f120b86;
    public static final int fc_vault_password_hint_first_time = 0x7f120b87;
    public static final int fc_vault_password_hint_length = 0x7f120b88;
    public static final int fc_vault_picker_description = 0x7f120b89;
    public static final int fc_vault_pin_change_dialog_title = 0x7f120b8a;
    public static final int fc_vault_pin_change_hint = 0x7f120b8b;
    public static final int fc_vault_pin_change_hint_confirmation = 0x7f120b8c;
    public static final int fc_vault_pin_confirm_hint = 0x7f120b8d;
    public static final int fc_vault_pin_hint = 0x7f120b8e;
    public static final int fc_vault_pin_hint_first_time = 0x7f120b8f;
    public static final int fc_vault_pin_hint_length = 0x7f120b90;
    public static final int fc_vault_remove_file_button_text = 0x7f120b91;
    public static final int fc_vault_remove_from_vault = 0x7f120b92;
    public static final int fc_vault_reset_authentication_description = 0x7f120b93;
    public static final int fc_vault_reset_authentication_title = 0x7f120b94;
    public static final int fc_vault_reset_confirmation = 0x7f120b95;
    public static final int fc_vault_reset_toast = 0x7f120b96;
    public static final int fc_vault_switch_keyboard = 0x7f120b97;
    public static final int fc_vault_title = 0x7f120b98;
    public static final int fc_vault_wrong_password = 0x7f120b99;
    public static final int fc_vault_wrong_password_confirm_hint = 0x7f120b9a;
    public static final int fc_vault_wrong_pin = 0x7f120b9b;
    public static final int fc_vault_wrong_pin_confirm_hint = 0x7f120b9c;
    public static final int fcm_fallback_notification_channel_label = 0x7f120b9d;
    public static final int feature_not_supported_message = 0x7f120b9e;
    public static final int feature_not_supported_message_2 = 0x7f120b9f;
    public static final int feature_not_supported_message_pro = 0x7f120ba0;
    public static final int feature_not_supported_message_variant = 0x7f120ba1;
    public static final int feature_not_supported_title = 0x7f120ba2;
    public static final int features = 0x7f120ba3;
    public static final int file_already_exists = 0x7f120ba4;
    public static final int file_already_open_error = 0x7f120ba5;
    public static final int file_cannot_be_desecured = 0x7f120ba6;
    public static final int file_cannot_be_processed_toast = 0x7f120ba7;
    public static final int file_cannot_be_secured = 0x7f120ba8;
    public static final int file_commander_string = 0x7f120ba9;
    public static final int file_commander_title = 0x7f120baa;
    public static final int file_convert_error_convert_failed = 0x7f120bab;
    public static final int file_corrupted = 0x7f120bac;
    public static final int file_desecure_error_dir = 0x7f120bad;
    public static final int file_download_canceled = 0x7f120bae;
    public static final int file_download_error_message = 0x7f120baf;
    public static final int file_downloaded = 0x7f120bb0;
    public static final int file_downloaded2 = 0x7f120bb1;
    public static final int file_downloading = 0x7f120bb2;
    public static final int file_downloading2 = 0x7f120bb3;
    public static final int file_downloading_canceled = 0x7f120bb4;
    public static final int file_downloading_canceled2 = 0x7f120bb5;
    public static final int file_downloading_failed = 0x7f120bb6;
    public static final int file_downloading_failed2 = 0x7f120bb7;
    public static final int file_downloading_title = 0x7f120bb8;
    public static final int file_downloading_title2 = 0x7f120bb9;
    public static final int file_exists = 0x7f120bba;
    public static final int file_menu = 0x7f120bbb;
    public static final int file_name_max_length_reached_popup_msg = 0x7f120bbc;
    public static final int file_not_found = 0x7f120bbd;
    public static final int file_options_title = 0x7f120bbe;
    public static final int file_or_folder_already_exists = 0x7f120bbf;
    public static final int file_over_folder_msg = 0x7f120bc0;
    public static final int file_paste_error_dir = 0x7f120bc1;
    public static final int file_progress = 0x7f120bc2;
    public static final int file_properties_access = 0x7f120bc3;
    public static final int file_properties_created = 0x7f120bc4;
    public static final int file_properties_modified = 0x7f120bc5;
    public static final int file_secure_error_dir = 0x7f120bc6;
    /**
     * The four size-unit ids run b, gb, kb, mb in alphabetical order, not by magnitude. Code that
     * picks a unit by index into this sequence would get gb after b. Pick units by constant name.
     */
    public static final int file_size_b = 0x7f120bc7;
    public static final int file_size_gb = 0x7f120bc8;
    public static final int file_size_kb = 0x7f120bc9;
    public static final int file_size_mb = 0x7f120bca;
    public static final int file_uploaded_successfully = 0x7f120bcb;
    public static final int file_versions_conflict_message = 0x7f120bcc;
    public static final int files = 0x7f120bcd;
    public static final int files_selected = 0x7f120bce;
    public static final int fill_effects_label = 0x7f120bcf;
    public static final int film_35mm = 0x7f120bd0;
    public static final int filter = 0x7f120bd1;
    /**
     * filterBy_menu comes before filter_all because 'B' (0x42) sorts before '_' (0x5f) in
     * character order. The ids follow that same order.
     */
    public static final int filterBy_menu = 0x7f120bd2;
    public static final int filter_all = 0x7f120bd3;
    public static final int filter_excel = 0x7f120bd4;
    public static final int filter_hint = 0x7f120bd5;
    public static final int filter_menu = 0x7f120bd6;
    public static final int filter_music = 0x7f120bd7;
    public static final int filter_pdf = 0x7f120bd8;
    public static final int filter_pictures = 0x7f120bd9;
    public static final int filter_powerpoint = 0x7f120bda;
    public static final int filter_supported = 0x7f120bdb;
    public static final int filter_videos = 0x7f120bdc;
    public static final int filter_word = 0x7f120bdd;
    public static final int find_next = 0x7f120bde;
    public static final int find_previous = 0x7f120bdf;
    public static final int find_what = 0x7f120be0;
    public static final int find_your_documents = 0x7f120be1;
    public static final int fingerprint_dialog_touch_sensor = 0x7f120be2;
    public static final int fingerprint_error_hw_not_available = 0x7f120be3;
    public static final int fingerprint_error_hw_not_present = 0x7f120be4;
    public static final int fingerprint_error_lockout = 0x7f120be5;
    public static final int fingerprint_error_no_fingerprints = 0x7f120be6;
    public static final int fingerprint_error_user_canceled = 0x7f120be7;
    public static final int fingerprint_not_recognized = 0x7f120be8;
    /**
     * The firebase entries are still string ids like every other field here. Each value is a
     * reference that has to be resolved through the app's resources to get the text, not the text
     * itself.
     */
    public static final int firebase_api_key = 0x7f120be9;
    public static final int firebase_application_id = 0x7f120bea;
    /**
     * The entry index jumps from 0x0bea on the line above to 0x0bec here. Ids are therefore not
     * contiguous, and an id cannot be reached by adding an offset to a neighbour's value.
     */
    public static final int firebase_dynlink_domain = 0x7f120bec;
    public static final int firebase_project_id = 0x7f120bed;
    public static final int firebase_sender_id = 0x7f120bee;
    public static final int first_column_table_style = 0x7f120bef;
    public static final int first_footer_change = 0x7f120bf0;
    public static final int first_header_change = 0x7f120bf1;
    public static final int first_line_by = 0x7f120bf2;
    public static final int first_line_indent = 0x7f120bf3;
    public static final int first_line_special = 0x7f120bf4;
    public static final int fitting_column = 0x7f120bf5;
    public static final int fix_spelling = 0x7f120bf6;
    public static final int fix_spelling_v2 = 0x7f120bf7;
    /**
     * The index jumps again, from 0x0bf7 to 0x0bf9. Any range check or loop over "all ids between
     * two constants" would land on a value that no field in this class holds.
     */
    public static final int folder = 0x7f120bf9;
    public static final int folder_already_exists = 0x7f120bfa;
    public static final int folder_does_not_exist = 0x7f120bfb;
    public static final int folder_options_title = 0x7f120bfc;
    public static final int folder_over_file_msg = 0x7f120bfd;
    public static final int folders = 0x7f120bfe;
    public static final int folio = 0x7f120bff;
    /**
     * The fontDlg names use camelCase, unlike the snake_case names around them. They still sit in
     * plain character order: uppercase letters sort before underscore and lowercase, so fontDlg
     * comes ahead of font_color. Keep that ordering if entries are added.
     */
    public static final int fontDlgAllcaps = 0x7f120c00;
    public static final int fontDlgBackground = 0x7f120c01;
    public static final int fontDlgCharacterSpacingD = 0x7f120c02;
    public static final int fontDlgColorStr = 0x7f120c03;
    public static final int fontDlgColorsD = 0x7f120c04;
    public static final int fontDlgDStrikethrough = 0x7f120c05;
    public static final int fontDlgEffectsD = 0x7f120c06;
    public static final int fontDlgEmboss = 0x7f120c07;
    public static final int fontDlgEngrave = 0x7f120c08;
    public static final int fontDlgFont = 0x7f120c09;
    public static final int fontDlgHighlight = 0x7f120c0a;
    public static final int fontDlgOutline = 0x7f120c0b;
    public static final int fontDlgPreviewL = 0x7f120c0c;
    public static final int fontDlgPreviewT = 0x7f120c0d;
    public static final int fontDlgScale = 0x7f120c0e;
    public static final int fontDlgSize = 0x7f120c0f;
    public static final int fontDlgSmallcaps = 0x7f120c10;
    public static final int fontDlgSpacing = 0x7f120c11;
    public static final int fontDlgStrikethrough = 0x7f120c12;
    public static final int fontDlgStyle = 0x7f120c13;
    public static final int fontDlgSubscript = 0x7f120c14;
    public static final int fontDlgSuperscript = 0x7f120c15;
    public static final int fontDlgUnderlineColorL = 0x7f120c16;
    public static final int fontDlgUnderlineD = 0x7f120c17;
    public static final int fontDlgUnderlineStyleL = 0x7f120c18;
    public static final int font_color = 0x7f120c19;
    public static final int font_highlight = 0x7f120c1a;
    public static final int font_menu = 0x7f120c1b;
    public static final int font_not_installed = 0x7f120c1c;
    public static final int font_options = 0x7f120c1d;
    public static final int font_pack = 0x7f120c1e;
    public static final int font_pack_buy = 0x7f120c1f;
    public static final int font_pack_install = 0x7f120c20;
    public static final int font_pack_install2 = 0x7f120c21;
    public static final int font_preview_list_item_clear_style = 0x7f120c22;
    public static final int font_substituted = 0x7f120c23;
    public static final int fonts_download_message = 0x7f120c24;
    public static final int fonts_download_symbols_message = 0x7f120c25;
    public static final int fonts_download_title = 0x7f120c26;
    public static final int fonts_downloaded = 0x7f120c27;
    public static final int fonts_downloading = 0x7f120c28;
    public static final int fonts_installing_title = 0x7f120c29;
    public static final int fonts_intalling_failed = 0x7f120c2a;
    public static final int fonts_not_installed_error = 0x7f120c2b;
    public static final int fonts_pack_app_title = 0x7f120c2c;
    public static final int fonts_update_message = 0x7f120c2d;
    public static final int fontsbar_hint = 0x7f120c2e;
    public static final int footers_element = 0x7f120c2f;
    public static final int footnote_properties = 0x7f120c30;
    public static final int footnote_title = 0x7f120c31;
    public static final int footnotes_element = 0x7f120c32;
    public static final int foreground_color = 0x7f120c33;
    public static final int forget_password_verification_message = 0x7f120c34;
    public static final int forgot_pass_description = 0x7f120c35;
    public static final int forgot_pass_description_new_msg = 0x7f120c36;
    public static final int forgot_pass_phone_description = 0x7f120c37;
    public static final int forgot_passcode_prompt = 0x7f120c38;
    public static final int forgot_password_btn = 0x7f120c39;
    public static final int forgot_password_dlg_title = 0x7f120c3a;
    public static final int forgot_password_phone_verification_title = 0x7f120c3b;
    public static final int forgot_pattern_prompt = 0x7f120c3c;
    public static final int forgot_pin_prompt = 0x7f120c3d;
    public static final int format = 0x7f120c3e;
    public static final int format_alignment_menu = 0x7f120c3f;
    public static final int format_border_menu = 0x7f120c40;
    public static final int format_cell_alignment_title = 0x7f120c41;
    public static final int format_cell_alignment_title_v2 = 0x7f120c42;
    public static final int format_cell_border_hint = 0x7f120c43;
    public static final int format_cell_border_title = 0x7f120c44;
    public static final int format_cell_font_title = 0x7f120c45;
    public static final int format_cell_font_title_v2 = 0x7f120c46;
    public static final int format_cell_number_title = 0x7f120c47;
    public static final int format_cell_number_title_v2 = 0x7f120c48;
    public static final int format_column_hide_menu = 0x7f120c49;
    public static final int format_column_unhide_menu = 0x7f120c4a;
    public static final int format_font_menu = 0x7f120c4b;
    public static final int format_number_menu = 0x7f120c4c;
    public static final int format_painter = 0x7f120c4d;
    public static final int format_row_hide_menu = 0x7f120c4e;
    public static final int format_row_unhide_menu = 0x7f120c4f;
    public static final int formatcells_menu = 0x7f120c50;
    public static final int formatcolumn_menu = 0x7f120c51;
    public static final int formatpainter_feature = 0x7f120c52;
    public static final int formatrow_menu = 0x7f120c53;
    public static final int formula_rec = 0x7f120c54;
    public static final int fortumo_not_supported_msg = 0x7f120c55;
    public static final int forward = 0x7f120c56;
    public static final int free = 0x7f120c57;
    public static final int free_draw = 0x7f120c58;
    public static final int free_edit_quota = 0x7f120c59;
    public static final int free_edition = 0x7f120c5a;
    public static final int free_space_label = 0x7f120c5b;
    /**
     * Names that begin with the same text and then add digits or suffixes, such as
     * free_trial_7_days_granted and free_trial_days, are separate resources with their own ids.
     * Neither is an alias of the other.
     */
    public static final int free_trial_7_days_granted = 0x7f120c5c;
    public static final int free_trial_days = 0x7f120c5d;
    public static final int free_trial_days_granted = 0x7f120c5e;
    public static final int free_up = 0x7f120c5f;
    public static final int free_version = 0x7f120c60;
    public static final int freehand_draw_menu = 0x7f120c61;
    public static final int freeze_dialog_title = 0x7f120c62;
    public static final int friends_invite_content_subtitle = 0x7f120c63;
    public static final int friends_invite_content_subtitle_fc = 0x7f120c64;
    public static final int friends_invite_content_subtitle_ref = 0x7f120c65;
    public static final int friends_invite_content_title = 0x7f120c66;
    public static final int friends_invite_content_title_fc = 0x7f120c67;
    public static final int friends_invite_content_title_ref = 0x7f120c68;
    public static final int friends_invite_email_body = 0x7f120c69;
    public static final int friends_invite_email_body_fc = 0x7f120c6a;
    public static final int friends_invite_email_subject = 0x7f120c6b;
    public static final int friends_invite_email_subject_fc = 0x7f120c6c;
    public static final int friends_invite_message_text = 0x7f120c6d;
    public static final int friends_invite_message_text_fc = 0x7f120c6e;
    public static final int friends_invite_share_via = 0x7f120c6f;
    public static final int friends_invite_title = 0x7f120c70;
    public static final int from = 0x7f120c71;
    public static final int from_beginning_if_not_found = 0x7f120c72;
    public static final int ft_features = 0x7f120c73;
    public static final int ft_premium = 0x7f120c74;
    public static final int ft_premium_font = 0x7f120c75;
    public static final int ftp_empty_msg = 0x7f120c76;
    public static final int ftp_server_active = 0x7f120c77;
    public static final int ftp_server_anon = 0x7f120c78;
    public static final int ftp_server_display = 0x7f120c79;
    public static final int ftp_server_display_hint = 0x7f120c7a;
    public static final int ftp_server_encoding = 0x7f120c7b;
    public static final int ftp_server_encr = 0x7f120c7c;
    public static final int ftp_server_explicit = 0x7f120c7d;
    public static final int ftp_server_implicit = 0x7f120c7e;
    public static final int ftp_server_mode = 0x7f120c7f;
    public static final int ftp_server_pass = 0x7f120c80;
    public static final int ftp_server_passive = 0x7f120c81;
    public static final int ftp_server_port = 0x7f120c82;
    public static final int ftp_server_port_hint = 0x7f120c83;
    public static final int ftp_server_server = 0x7f120c84;
    public static final int ftp_server_server_hint = 0x7f120c85;
    public static final int ftp_server_type = 0x7f120c86;
    public static final int ftp_server_type_ftp = 0x7f120c87;
    public static final int ftp_server_type_ftps = 0x7f120c88;
    public static final int ftp_server_user = 0x7f120c89;
    public static final int full_license = 0x7f120c8a;
    public static final int full_license_new = 0x7f120c8b;
    public static final int full_name_label = 0x7f120c8c;
    public static final int fullscreen_dialog_discard_message = 0x7f120c8d;
    /**
     * The index skips from 0x0c8d to 0x0c91. That makes three entry numbers, 0x0c8e through
     * 0x0c90, that no field here uses. As with the other jumps, treat each id as an opaque value.
     */
    public static final int gcm_sender_id = 0x7f120c91;
    public static final int gdocs_dir_paste_err = 0x7f120c92;
    public static final int gdpr_important_update_message = 0x7f120c93;
    public static final int gdpr_important_update_title = 0x7f120c94;
    public static final int gdpr_terms_conds_privacy_policy = 0x7f120c95;
    public static final int gdpr_terms_conds_text = 0x7f120c96;
    public static final int generic_error_user_canceled = 0x7f120c97;
    public static final int get = 0x7f120c98;
    public static final int get_more_themes_title = 0x7f120c99;
    public static final int get_shareable_link = 0x7f120c9a;
    public static final int global_search_description = 0x7f120c9b;
    public static final int global_search_description_fc = 0x7f120c9c;
    public static final int global_search_description_ref = 0x7f120c9d;
    public static final int global_search_hint = 0x7f120c9e;
    public static final int go_personal_office_title = 0x7f120c9f;
    public static final int go_personal_office_title_v2 = 0x7f120ca0;
    public static final int go_personal_popup_button_positive = 0x7f120ca1;
    public static final int go_personal_popup_days_free = 0x7f120ca2;
    public static final int go_personal_popup_days_monthly = 0x7f120ca3;
    public static final int go_personal_popup_days_monthly_intro = 0x7f120ca4;
    public static final int go_personal_popup_days_yearly = 0x7f120ca5;
    public static final int go_personal_popup_days_yearly_intro = 0x7f120ca6;
    public static final int go_personal_popup_price_monthly_intro = 0x7f120ca7;
    public static final int go_personal_popup_price_yearly_intro = 0x7f120ca8;
    public static final int go_personal_popup_title = 0x7f120ca9;
    public static final int go_personal_popup_title_first = 0x7f120caa;
    public static final int go_personal_popup_title_second = 0x7f120cab;
    public static final int go_personal_title = 0x7f120cac;
    /**
     * This is the highest value in the class. The next free slot in this type would be 0x7f120cae
     * only if no other resource already holds it, so take new ids from the resource table rather
     * than incrementing this one.
     */
    public static final int go_premium = 0x7f120cad;
}
