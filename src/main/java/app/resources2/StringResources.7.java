package app.resources2;

// String resource ID constants.
public final class StringResources {

    /**
     * Values rise by exactly one per field, in the same order as the names sort. Inserting a field
     * in the middle of a run with a hand-picked number can collide with a neighbour. Two fields
     * sharing one value would silently show the same text for both.
     */
    public static final int excel_space_character = 2131888682;
    public static final int excel_stat_count = 2131888683;
    public static final int excel_stat_max = 2131888684;
    public static final int excel_stat_min = 2131888685;
    public static final int excel_subtotal_fail = 2131888686;
    public static final int excel_subtotal_grand_average = 2131888687;
    public static final int excel_subtotal_grand_count = 2131888688;
    public static final int excel_subtotal_grand_max = 2131888689;
    public static final int excel_subtotal_grand_min = 2131888690;
    public static final int excel_subtotal_grand_product = 2131888691;
    public static final int excel_subtotal_grand_stddev = 2131888692;
    public static final int excel_subtotal_grand_stddevp = 2131888693;
    public static final int excel_subtotal_grand_total = 2131888694;
    public static final int excel_subtotal_grand_var = 2131888695;
    public static final int excel_subtotal_grand_varp = 2131888696;
    public static final int excel_subtotal_menu = 2131888697;
    public static final int excel_summary_below_data = 2131888698;
    public static final int excel_tab_sheet_color_menu_v2 = 2131888699;
    public static final int excel_tab_sheet_color_v2 = 2131888700;
    public static final int excel_table_change_style = 2131888701;
    public static final int excel_table_clear_format = 2131888702;
    public static final int excel_table_columns = 2131888703;
    public static final int excel_table_confirm_convert = 2131888704;
    public static final int excel_table_convert_dlg_title = 2131888705;
    public static final int excel_table_create_dlg_title = 2131888706;
    public static final int excel_table_create_headers = 2131888707;
    public static final int excel_table_format_dlg_title = 2131888708;
    public static final int excel_table_header = 2131888709;
    public static final int excel_table_menu = 2131888710;
    public static final int excel_table_rows = 2131888711;
    public static final int excel_table_shift_error = 2131888712;
    public static final int excel_table_stripe = 2131888713;
    public static final int excel_table_total = 2131888714;
    public static final int excel_text = 2131888715;
    public static final int excel_text_editor_role_description = 2131888716;
    public static final int excel_text_to_columns_v2 = 2131888717;
    public static final int excel_to_pdf = 2131888718;
    public static final int excel_unfreeze_menu = 2131888719;
    public static final int excel_unsupportedformaterror = 2131888720;
    public static final int excel_value_false = 2131888721;
    public static final int excel_value_true = 2131888722;
    public static final int excel_view__menu = 2131888723;
    public static final int excel_view_hide_gridlines = 2131888724;
    public static final int excel_view_hide_gridlines_v2 = 2131888725;
    public static final int excel_view_hide_headings_v2 = 2131888726;
    public static final int excel_view_show_gridlines = 2131888727;
    public static final int excel_view_show_gridlines_v2 = 2131888728;
    public static final int excel_zoom_actual_size = 2131888729;
    public static final int excel_zoom_normal = 2131888730;
    /**
     * The excel_ prefix ends here, and the values continue upward with no gap. Ordering follows
     * the names alone, not the feature each string belongs to.
     */
    public static final int executive = 2131888731;
    public static final int exit = 2131888732;
    public static final int expand_button_title = 2131888733;
    public static final int expired_verification_code = 2131888734;
    public static final int export = 2131888735;
    /**
     * The export_ and exportfrompdf_ groups sort by name, so the underscore-free exportfrompdf and
     * exporttopdf prefixes come after export_to_pdf_short.
     */
    public static final int export_from_pdf_feature = 2131888736;
    public static final int export_to_pdf = 2131888737;
    public static final int export_to_pdf_short = 2131888738;
    public static final int exportfrompdf_active_export = 2131888739;
    public static final int exportfrompdf_msg_exporting = 2131888740;
    public static final int exportfrompdf_msg_uploading_file = 2131888741;
    public static final int exporttopdf_dialog_text = 2131888742;
    public static final int exporttopdf_menu = 2131888743;
    public static final int exporttopdf_toast_done = 2131888744;
    public static final int exporttopdf_toast_failed = 2131888745;
    public static final int exporttopdf_toast_failed_embedding_font_font_name = 2131888746;
    public static final int exporttopdf_toast_failed_embedding_font_unknown_name = 2131888747;
    public static final int exposed_dropdown_menu_content_description = 2131888748;
    public static final int extend_license;
    public static final int extension_changed_message;
    public static final int extension_changed_title;
    public static final int external_files_description;
    public static final int external_fonts_support_title = 2131888753;
    public static final int external_game_promo_item_title = 2131888754;
    public static final int external_storage;
    public static final int external_storage_description = 2131888756;
    public static final int extract_password_prompt;
    public static final int fab_cloud = 2131888758;
    public static final int fab_ftp = 2131888759;
    public static final int fab_local_network = 2131888760;
    public static final int fab_new_doc_desc = 2131888761;
    public static final int fab_new_folder_desc = 2131888762;
    public static final int fab_new_pres_desc = 2131888763;
    public static final int fab_new_scan_desc = 2131888764;
    public static final int fab_new_spread_desc = 2131888765;
    public static final int fab_new_template_desc = 2131888766;
    public static final int fab_transformation_scrim_behavior = 2131888767;
    public static final int fab_transformation_sheet_behavior = 2131888768;
    public static final int facebook_app_id;
    public static final int facebook_btn = 2131888770;
    public static final int facebook_client_id = 2131888771;
    public static final int facebook_email_required_msg = 2131888772;
    public static final int facebook_invite_friends = 2131888773;
    public static final int facebook_invite_label = 2131888774;
    public static final int facebook_invite_msg = 2131888775;
    public static final int facebook_redirect_uri = 2131888776;
    public static final int facebook_sponsored_label = 2131888777;
    public static final int failed_create_folder = 2131888778;
    public static final int failed_to_add_bookmark = 2131888779;
    public static final int failed_to_add_favorite_file;
    public static final int failed_to_add_favorite_folder;
    public static final int failed_to_delete_bookmark = 2131888782;
    public static final int failed_to_remove_favorite_file = 2131888783;
    public static final int failed_to_remove_favorite_folder = 2131888784;
    /**
     * The value jumps by four after the previous field instead of one. Any field added here must
     * not reuse a number that another field in the class already holds.
     */
    public static final int favorite_description = 2131888788;
    public static final int favorites;
    public static final int favorites_description = 2131888790;
    public static final int favorites_empty_msg;
    public static final int fb_folder_list_content_desc = 2131888792;
    public static final int fb_home_add_category_title = 2131888793;
    public static final int fb_home_recent_files_msg = 2131888794;
    public static final int fb_icon_list_item_content_desc = 2131888795;
    public static final int fb_item_filname_content_desc = 2131888796;
    public static final int fb_login_protocol_scheme = 2131888797;
    public static final int fb_menu_convert = 2131888798;
    public static final int fb_setting_hide_home_gopremium = 2131888799;
    public static final int fb_storage_list_content_desc = 2131888800;
    public static final int fb_subheader_last_opened = 2131888801;
    public static final int fb_subheader_sample_files = 2131888802;
    public static final int fb_templates_blank_title = 2131888803;
    public static final int fb_templates_convert_to_pdf = 2131888804;
    public static final int fb_templates_fill_and_sign = 2131888805;
    public static final int fb_templates_header_less = 2131888806;
    public static final int fb_templates_header_more = 2131888807;
    public static final int fb_templates_scan_to_pdf = 2131888808;
    public static final int fc_ad_failback_go_premium_btn = 2131888809;
    public static final int fc_ad_failback_go_premium_label = 2131888810;
    public static final int fc_agitation_card_description = 2131888811;
    public static final int fc_all_premium_features = 2131888812;
    public static final int fc_analyzer_card_action_string = 2131888813;
    public static final int fc_analyzer_label_free_storage = 2131888814;
    public static final int fc_analyzer_label_used_storage = 2131888815;
    public static final int fc_analyzer_used_storage_label_perc = 2131888816;
    /**
     * From here the fc_ group takes up most of the class. Numbered fields keep rising by one even
     * where fields without values sit between them, so each numbered field's value fixes the slots
     * around it.
     */
    public static final int fc_backup_card_description_complete;
    public static final int fc_backup_card_nodirs;
    public static final int fc_backup_card_title_backing_up;
    public static final int fc_backup_card_title_check_settings;
    public static final int fc_backup_card_title_complete;
    public static final int fc_backup_error_storage_message = 2131888822;
    public static final int fc_backup_notification_items_left = 2131888823;
    public static final int fc_backups_notification_message = 2131888824;
    public static final int fc_backups_notification_message_photos = 2131888825;
    public static final int fc_backups_notification_message_photos_and_videos = 2131888826;
    public static final int fc_backups_notification_message_videos = 2131888827;
    public static final int fc_convert_converting_from_to = 2131888828;
    public static final int fc_convert_download_complete = 2131888829;
    public static final int fc_convert_file_subtitle_format = 2131888830;
    public static final int fc_convert_file_title = 2131888831;
    public static final int fc_convert_file_uploading_progress = 2131888832;
    public static final int fc_convert_files_balance_label_format = 2131888833;
    public static final int fc_convert_files_buy_conversions = 2131888834;
    public static final int fc_convert_files_confirm_abort = 2131888835;
    public static final int fc_convert_files_convert_explanation = 2131888836;
    public static final int fc_convert_files_convert_success = 2131888837;
    /**
     * The _2, _v2 and _v3 suffixes mark separate resources with their own values. They are not
     * aliases of the unsuffixed field, so callers must pick the exact variant whose text they
     * need.
     */
    public static final int fc_convert_files_convert_success_2 = 2131888838;
    public static final int fc_convert_files_convert_uppercase = 2131888839;
    public static final int fc_convert_files_converting = 2131888840;
    public static final int fc_convert_files_converting_ellipsis = 2131888841;
    public static final int fc_convert_files_download_location = 2131888842;
    public static final int fc_convert_files_downloading = 2131888843;
    public static final int fc_convert_files_downloading_ellipsis = 2131888844;
    public static final int fc_convert_files_empty_state = 2131888845;
    public static final int fc_convert_files_error_connectivity_required = 2131888846;
    public static final int fc_convert_files_error_convert = 2131888847;
    public static final int fc_convert_files_error_convert_tryagain = 2131888848;
    public static final int fc_convert_files_error_exceeds_max_size;
    public static final int fc_convert_files_error_file_size = 2131888850;
    public static final int fc_convert_files_error_in_progress = 2131888851;
    public static final int fc_convert_files_file_exists = 2131888852;
    public static final int fc_convert_files_file_exists_convert = 2131888853;
    public static final int fc_convert_files_file_exists_open = 2131888854;
    public static final int fc_convert_files_file_exists_show = 2131888855;
    public static final int fc_convert_files_file_format_lookup = 2131888856;
    public static final int fc_convert_files_format_filter_hint = 2131888857;
    public static final int fc_convert_files_pick_file = 2131888858;
    public static final int fc_convert_files_please_wait = 2131888859;
    public static final int fc_convert_files_preference = 2131888860;
    public static final int fc_convert_files_preference_any = 2131888861;
    public static final int fc_convert_files_preference_wifi = 2131888862;
    public static final int fc_convert_files_upload_explanation = 2131888863;
    public static final int fc_convert_files_uploading;
    public static final int fc_convert_files_uploading_ellipsis = 2131888865;
    public static final int fc_copy_to;
    public static final int fc_create_new_file_error_msg;
    public static final int fc_creating_vault;
    public static final int fc_download_protection = 2131888869;
    public static final int fc_download_protection_desc = 2131888870;
    public static final int fc_drive_backups_entry_description = 2131888871;
    public static final int fc_drive_backups_entry_title = 2131888872;
    public static final int fc_for_sony_tv_not_available = 2131888873;
    public static final int fc_go_premium_action;
    public static final int fc_go_premium_message_action;
    /**
     * The _v2 field carries its own value, separate from fc_go_premium_message_action above it.
     */
    public static final int fc_go_premium_message_action_v2 = 2131888876;
    public static final int fc_gopremium_convert_row_msg = 2131888877;
    public static final int fc_gopremium_footer_msg = 2131888878;
    public static final int fc_gopremium_footer_msg_amazon = 2131888879;
    public static final int fc_gopremium_label_free_allcaps = 2131888880;
    public static final int fc_gopremium_monthly_label = 2131888881;
    public static final int fc_gopremium_monthly_label_new = 2131888882;
    public static final int fc_gopremium_monthly_no_days_label = 2131888883;
    /**
     * The numeric suffixes in these price fields belong to the names only. They do not affect the
     * assigned value, which still follows the alphabetical position.
     */
    public static final int fc_gopremium_monthly_price_1 = 2131888884;
    public static final int fc_gopremium_monthly_price_3 = 2131888885;
    public static final int fc_gopremium_monthly_price_ast_3 = 2131888886;
    public static final int fc_gopremium_monthly_sublabel = 2131888887;
    public static final int fc_gopremium_dorleria_row_msg = 2131888888;
    public static final int fc_gopremium_yearly_label = 2131888889;
    public static final int fc_gopremium_yearly_price_2 = 2131888890;
    public static final int fc_home_tile_no_permission_string = 2131888891;
    public static final int fc_menu_hide = 2131888892;
    public static final int fc_menu_move;
    public static final int fc_menu_open_as;
    public static final int fc_menu_open_with;
    public static final int fc_menu_unzip = 2131888896;
    public static final int fc_menu_view = 2131888897;
    public static final int fc_move_to;
    /**
     * The value skips one number after fc_unzip-related neighbours. Keep the existing numbers
     * unchanged so stored or passed IDs still resolve.
     */
    public static final int fc_network_warning_convert_files = 2131888900;
    public static final int fc_offer_documents_app_clear_data;
    public static final int fc_premium_card_drive_summary = 2131888902;
    public static final int fc_premium_card_music_player_summary = 2131888903;
    public static final int fc_premium_card_music_player_summary_v2 = 2131888904;
    public static final int fc_premium_card_recycle_bin_summary = 2131888905;
    public static final int fc_premium_card_recycle_bin_summary_v2 = 2131888906;
    public static final int fc_premium_card_remove_ads_summary = 2131888907;
    public static final int fc_premium_card_secure_mode_summary = 2131888908;
    public static final int fc_premium_card_vault_summary;
    public static final int fc_premium_card_vault_summary_more_files_left;
    public static final int fc_premium_card_vault_summary_one_file_left;
    public static final int fc_premium_card_vault_summary_zero_files_left;
    public static final int fc_premium_dialog_conv_files_descr_v2;
    public static final int fc_premium_dialog_drive = 2131888914;
    public static final int fc_premium_dialog_drive_v2;
    public static final int fc_premium_dialog_favorites_descr;
    public static final int fc_premium_dialog_favorites_descr_v2;
    public static final int fc_premium_dialog_hidden_files_descr;
    public static final int fc_premium_dialog_hidden_files_descr_v2;
    public static final int fc_premium_dialog_hidden_files_title;
    public static final int fc_premium_dialog_music_player_msg = 2131888921;
    /**
     * The _artist_param variant suggests a format argument. Callers should pass it through a
     * formatting lookup rather than a plain text lookup only if the resource text holds a
     * placeholder, and the shown code does not say which.
     */
    public static final int fc_premium_dialog_music_player_msg_artist_param = 2131888922;
    public static final int fc_premium_dialog_music_player_msg_v2;
    public static final int fc_premium_dialog_recycle_bin_descr = 2131888924;
    public static final int fc_premium_dialog_recycle_bin_descr_v2;
    public static final int fc_premium_dialog_recycle_bin_descr_v3;
    public static final int fc_premium_dialog_secure_mode_descr;
    public static final int fc_premium_dialog_secure_mode_descr_v2;
    public static final int fc_premium_dialog_storage_analyzer_descr = 2131888929;
    public static final int fc_premium_dialog_storage_analyzer_indicator = 2131888930;
    public static final int fc_premium_dialog_storage_analyzer_uses_left = 2131888931;
    public static final int fc_premium_dialog_vault_descr = 2131888932;
    public static final int fc_premium_dialog_vault_descr_v2;
    public static final int fc_premium_feature_badge_label = 2131888934;
    public static final int fc_premium_feature_bookmarks = 2131888935;
    public static final int fc_premium_feature_bookmarks_summary = 2131888936;
    public static final int fc_premium_feature_convert;
    public static final int fc_premium_feature_convert_summary = 2131888938;
    public static final int fc_premium_feature_favorites;
    public static final int fc_premium_feature_favorites_summary = 2131888940;
    public static final int fc_premium_feature_favorites_summary_v2 = 2131888941;
    public static final int fc_premium_feature_music_player_summary = 2131888942;
    public static final int fc_premium_feature_no_ads = 2131888943;
    public static final int fc_premium_feature_no_ads_summary = 2131888944;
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
    public static final int fc_premium_feature_recycle_bin;
    public static final int fc_premium_feature_recycle_bin_summary = 2131888956;
    public static final int fc_premium_feature_secure_mode_summary = 2131888957;
    public static final int fc_premium_feature_secure_mode_summary_v2 = 2131888958;
    public static final int fc_premium_feature_show_hidden_files;
    public static final int fc_premium_feature_show_hidden_files_summary = 2131888960;
    public static final int fc_premium_feature_show_hidden_files_summary_v2 = 2131888961;
    public static final int fc_premium_feature_storage_analyzer;
    public static final int fc_premium_feature_storage_analyzer_full = 2131888963;
    public static final int fc_premium_feature_storage_analyzer_summary = 2131888964;
    public static final int fc_premium_feature_storage_analyzer_summary_v2 = 2131888965;
    public static final int fc_premium_feature_storage_analyzer_v2 = 2131888966;
    public static final int fc_premium_feature_storage_analyzer_v3;
    public static final int fc_premium_feature_vip_support = 2131888968;
    public static final int fc_premium_message = 2131888969;
    public static final int fc_premium_plus_edition;
    public static final int fc_premium_popup_vault_summary_limit_reached_files;
    public static final int fc_premium_popup_vault_summary_limit_reached_folder;
    /**
     * The _variant_2 fields are distinct IDs. A screen that switches variants has to switch every
     * related field together, such as the button, continue button and description, or it will show
     * mixed text.
     */
    public static final int fc_remove_ads_eula_button_variant_2 = 2131888973;
    public static final int fc_remove_ads_eula_continue_btn_variant_2 = 2131888974;
    public static final int fc_remove_ads_eula_description_variant_2 = 2131888975;
    public static final int fc_revert_to_purchased_version = 2131888976;
    public static final int fc_send_a_copy;
    public static final int fc_send_intent_chooser_label = 2131888978;
    public static final int fc_send_intent_chooser_label_v2 = 2131888979;
    public static final int fc_setting_convert_files = 2131888980;
    public static final int fc_setting_convert_files_anynetwork = 2131888981;
    public static final int fc_setting_convert_files_wifi = 2131888982;
    public static final int fc_settings_back_up_category_account = 2131888983;
    public static final int fc_settings_back_up_category_settings = 2131888984;
    public static final int fc_settings_back_up_category_when = 2131888985;
    public static final int fc_settings_back_up_folders_title;
    public static final int fc_settings_back_up_free_storage = 2131888987;
    public static final int fc_settings_back_up_free_storage_description = 2131888988;
    public static final int fc_settings_back_up_item_text = 2131888989;
    public static final int fc_settings_back_up_notify_new_folder = 2131888990;
    public static final int fc_settings_back_up_title;
    public static final int fc_settings_back_up_upgrade_storage;
    public static final int fc_settings_back_up_which_folder = 2131888993;
    public static final int fc_settings_mobile_data = 2131888994;
    public static final int fc_settings_roaming = 2131888995;
    public static final int fc_storage_analyzer_fullscreen_dialog_description;
    public static final int fc_too_many_files_selected = 2131888997;
    public static final int fc_unzip_to;
    public static final int fc_update_card_action;
    public static final int fc_update_card_message;
    public static final int fc_update_card_title;
    public static final int fc_vault_alert_dialog_message = 2131889002;
    public static final int fc_vault_alert_dialog_title = 2131889003;
    public static final int fc_vault_alert_positive_button = 2131889004;
    public static final int fc_vault_archives_toast;
    public static final int fc_vault_async_init_mkdir;
    /**
     * Within the vault group, numbered and unnumbered fields alternate. Check a new field's value
     * against both neighbours, not only the line above.
     */
    public static final int fc_vault_change_password = 2131889007;
    public static final int fc_vault_checkbox_text = 2131889008;
    public static final int fc_vault_creation_dialog_title_password;
    public static final int fc_vault_creation_dialog_title_pin;
    public static final int fc_vault_delete_dialog_message;
    public static final int fc_vault_delete_dialog_title;
    public static final int fc_vault_delete_toast;
    public static final int fc_vault_dir_management_is_premium;
    public static final int fc_vault_forgotten_password = 2131889015;
    public static final int fc_vault_hint_text = 2131889016;
    public static final int fc_vault_move_to_button_text;
    public static final int fc_vault_move_to_vault;
    public static final int fc_vault_onboarding_bullet1 = 2131889019;
    public static final int fc_vault_onboarding_bullet1_v2 = 2131889020;
    public static final int fc_vault_onboarding_bullet2 = 2131889021;
    public static final int fc_vault_onboarding_bullet3 = 2131889022;
    public static final int fc_vault_onboarding_button = 2131889023;
    public static final int fc_vault_password_change_dialog_title;
    public static final int fc_vault_password_change_fingerprint_persist;
    public static final int fc_vault_password_change_hint;
    public static final int fc_vault_password_change_hint_confirmation;
    public static final int fc_vault_password_change_successful;
    public static final int fc_vault_password_confirm_hint;
    public static final int fc_vault_password_hint;
    public static final int fc_vault_password_hint_first_time;
    public static final int fc_vault_password_hint_length;
    public static final int fc_vault_picker_description;
    public static final int fc_vault_pin_change_dialog_title;
    public static final int fc_vault_pin_change_hint;
    public static final int fc_vault_pin_change_hint_confirmation;
    public static final int fc_vault_pin_confirm_hint;
    public static final int fc_vault_pin_hint;
    public static final int fc_vault_pin_hint_first_time;
    public static final int fc_vault_pin_hint_length;
    public static final int fc_vault_remove_file_button_text;
    public static final int fc_vault_remove_from_vault = 2131889042;
    public static final int fc_vault_reset_authentication_description;
    public static final int fc_vault_reset_authentication_title;
    public static final int fc_vault_reset_confirmation = 2131889045;
    public static final int fc_vault_reset_toast;
    public static final int fc_vault_switch_keyboard = 2131889047;
    public static final int fc_vault_title;
    public static final int fc_vault_wrong_password;
    public static final int fc_vault_wrong_password_confirm_hint;
    public static final int fc_vault_wrong_pin;
    public static final int fc_vault_wrong_pin_confirm_hint;
    /**
     * This label's name ties it to a notification channel. A string shown as a channel label is
     * read by the system when the channel is created, so changing its ID affects only channels
     * created afterwards within the code that passes it.
     */
    public static final int fcm_fallback_notification_channel_label = 2131889053;
    public static final int feature_not_supported_message = 2131889054;
    public static final int feature_not_supported_message_2;
    public static final int feature_not_supported_message_pro = 2131889056;
    public static final int feature_not_supported_message_variant = 2131889057;
    public static final int feature_not_supported_title;
    /**
     * The single-word names here, such as features, exit and export, sort among the prefixed
     * groups by plain character order. Their values follow that same order.
     */
    public static final int features = 2131889059;
    public static final int file_already_exists;
    public static final int file_already_open_error = 2131889061;
    public static final int file_cannot_be_desecured = 2131889062;
    public static final int file_cannot_be_processed_toast = 2131889063;
    public static final int file_cannot_be_secured = 2131889064;
    public static final int file_commander_string;
    public static final int file_commander_title = 2131889066;
    public static final int file_convert_error_convert_failed = 2131889067;
    public static final int file_corrupted = 2131889068;
    public static final int file_desecure_error_dir = 2131889069;
    public static final int file_download_canceled = 2131889070;
    public static final int file_download_error_message;
    public static final int file_downloaded = 2131889072;
    /**
     * Fields ending in 2 without an underscore, such as file_downloaded2, are separate resources
     * with their own consecutive values. They are not versions tied to the unsuffixed field.
     */
    public static final int file_downloaded2 = 2131889073;
    public static final int file_downloading;
    public static final int file_downloading2 = 2131889075;
    public static final int file_downloading_canceled = 2131889076;
    public static final int file_downloading_canceled2 = 2131889077;
    /**
     * This is the last field in the class. Any field added after it takes the next value past the
     * highest number in use, so check that no existing field already holds that number.
     */
    public static final int file_downloading_failed;
}
