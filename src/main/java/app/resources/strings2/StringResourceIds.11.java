package app.resources.strings2;

// String resource identifiers. Fields declared without a value are assigned elsewhere in the class.
public final class StringResourceIds {

    /**
     * Each value follows the Android resource id layout 0xPPTTEEEE: package 0x7f, type 0x12, then
     * an entry index. Entries here are in name order and each index is one more than the one
     * before it, so 0x7f12105c is followed by 0x7f12105d.
     */
    public static final int message_center_update_title = 0x7f12105c;
    public static final int message_center_what_is_new_subtitle = 0x7f12105d;
    public static final int message_center_what_is_new_title = 0x7f12105e;
    public static final int message_chat_muted = 0x7f12105f;
    public static final int message_chat_unmuted = 0x7f121060;
    public static final int message_empty_block_list = 0x7f121061;
    public static final int message_group_with_block_users = 0x7f121062;
    public static final int message_personal_chat_blocked_user = 0x7f121063;
    public static final int message_popup_positive_button_title = 0x7f121064;
    public static final int message_popup_title = 0x7f121065;
    public static final int message_remove_alias = 0x7f121066;
    public static final int message_user_blocked = 0x7f121067;
    public static final int message_user_unblocked = 0x7f121068;
    public static final int messenger_send_button_text = 0x7f121069;
    public static final int millimeter = 0x7f12106a;
    public static final int missing_file = 0x7f12106b;
    public static final int missing_fonts_msg_text = 0x7f12106c;
    public static final int missing_fonts_suffix_text = 0x7f12106d;
    public static final int missing_fonts_suffix_text_part_extended = 0x7f12106e;
    public static final int missing_fonts_suffix_text_part_extended_japanese = 0x7f12106f;
    public static final int missing_fonts_suffix_text_part_japanese = 0x7f121070;
    public static final int missing_fonts_suffix_text_v2 = 0x7f121071;
    public static final int missing_fonts_suffix_text_v3 = 0x7f121072;
    public static final int missing_fonts_suffix_text_v4 = 0x7f121073;
    public static final int missing_fonts_title = 0x7f121074;
    public static final int missing_mydocuments_folder = 0x7f121075;
    public static final int misspelled_not_found = 0x7f121076;
    /**
     * This field has no initializer, so it is a blank static final. It must be assigned exactly
     * once in the class's static initialization, or the class fails to compile. Unlike the literal
     * ids, it is not a compile-time constant: readers load it at run time, and it cannot be used
     * as a switch case label.
     */
    public static final int mobiroo_eula_title;
    public static final int fenlerel_cloud_title = 0x7f121078;
    /**
     * This is another blank final. Its neighbours, 0x7f121078 and 0x7f12107a, leave 0x7f121079
     * unused by any literal field.
     */
    public static final int fenlerel_cloud_title_new;
    public static final int fenlerel_r = 0x7f12107a;
    public static final int moderate = 0x7f12107b;
    public static final int monthly = 0x7f12107c;
    public static final int months = 0x7f12107d;
    public static final int more = 0x7f12107e;
    public static final int more_colors = 0x7f12107f;
    public static final int more_features_title = 0x7f121080;
    public static final int more_features_title_fc = 0x7f121081;
    public static final int more_features_title_fc_v2 = 0x7f121082;
    public static final int more_info = 0x7f121083;
    public static final int more_options = 0x7f121084;
    public static final int more_settings_label = 0x7f121085;
    public static final int more_tab_item = 0x7f121086;
    public static final int move_down = 0x7f121087;
    public static final int move_down_v2 = 0x7f121088;
    public static final int move_here = 0x7f121089;
    public static final int move_to_bottom = 0x7f12108a;
    public static final int move_to_bottom_v2 = 0x7f12108b;
    public static final int move_to_top = 0x7f12108c;
    public static final int move_to_top_v2 = 0x7f12108d;
    public static final int move_up = 0x7f12108e;
    public static final int move_up_v2 = 0x7f12108f;
    /**
     * Both ms_applications_bucket and ms_applications_storage are blank finals. They sit on either
     * side of 0x7f121091, where literal fields would have taken 0x7f121090 and 0x7f121092.
     */
    public static final int ms_applications_bucket;
    public static final int ms_applications_server = 0x7f121091;
    public static final int ms_applications_storage;
    public static final int ms_cloud_paste_error_logged_out = 0x7f121093;
    public static final int ms_cloud_paste_error_logged_out_v2 = 0x7f121094;
    public static final int ms_compat_font = 0x7f121095;
    public static final int msc_client_id = 0x7f121096;
    public static final int msc_server_host = 0x7f121097;
    public static final int msc_server_port = 0x7f121098;
    public static final int msc_server_schema = 0x7f121099;
    public static final int dorleria_description = 0x7f12109a;
    public static final int dorleria_description_fc = 0x7f12109b;
    public static final int dorleria_description_fc_v2;
    public static final int dorleria_type = 0x7f12109d;
    public static final int msg_bookmark_added = 0x7f12109e;
    public static final int msg_bookmark_deleted = 0x7f12109f;
    public static final int msg_delete_bookmark = 0x7f1210a0;
    public static final int msg_executing = 0x7f1210a1;
    public static final int msg_favorite_added_file = 0x7f1210a2;
    public static final int msg_favorite_added_folder = 0x7f1210a3;
    public static final int msg_favorite_removed_file = 0x7f1210a4;
    public static final int msg_favorite_removed_folder = 0x7f1210a5;
    public static final int msg_multi_selection_disabled = 0x7f1210a6;
    public static final int msg_multi_selection_enabled = 0x7f1210a7;
    public static final int msg_no_print_apps = 0x7f1210a8;
    public static final int msg_pdfexport_canceled = 0x7f1210a9;
    public static final int msg_pdfexport_done = 0x7f1210aa;
    public static final int msg_pdfexport_failed = 0x7f1210ab;
    public static final int msg_pdfexport_uploading_file = 0x7f1210ac;
    /**
     * This is a blank final. The entry index 0x7f1210ad between 0x7f1210ac and 0x7f1210ae is not
     * taken by a literal field.
     */
    public static final int msg_shown_sharing_file_as_link;
    /**
     * The mtrl_ entries continue the same index run without a break. Inserting a literal id in
     * this run would collide with its neighbours unless every later value is shifted.
     */
    public static final int mtrl_badge_numberless_content_description = 0x7f1210ae;
    public static final int mtrl_chip_close_icon_content_description = 0x7f1210af;
    public static final int mtrl_exceed_max_badge_number_content_description = 0x7f1210b0;
    public static final int mtrl_exceed_max_badge_number_suffix = 0x7f1210b1;
    public static final int mtrl_picker_a11y_next_month = 0x7f1210b2;
    public static final int mtrl_picker_a11y_prev_month = 0x7f1210b3;
    public static final int mtrl_picker_announce_current_selection = 0x7f1210b4;
    public static final int mtrl_picker_cancel = 0x7f1210b5;
    public static final int mtrl_picker_confirm = 0x7f1210b6;
    public static final int mtrl_picker_date_header_selected = 0x7f1210b7;
    public static final int mtrl_picker_date_header_title = 0x7f1210b8;
    public static final int mtrl_picker_date_header_unselected = 0x7f1210b9;
    public static final int mtrl_picker_day_of_week_column_header = 0x7f1210ba;
    public static final int mtrl_picker_invalid_format = 0x7f1210bb;
    public static final int mtrl_picker_invalid_format_example = 0x7f1210bc;
    public static final int mtrl_picker_invalid_format_use = 0x7f1210bd;
    public static final int mtrl_picker_invalid_range = 0x7f1210be;
    public static final int mtrl_picker_navigate_to_year_description = 0x7f1210bf;
    public static final int mtrl_picker_out_of_range = 0x7f1210c0;
    public static final int mtrl_picker_range_header_only_end_selected = 0x7f1210c1;
    public static final int mtrl_picker_range_header_only_start_selected = 0x7f1210c2;
    public static final int mtrl_picker_range_header_selected = 0x7f1210c3;
    public static final int mtrl_picker_range_header_title = 0x7f1210c4;
    public static final int mtrl_picker_range_header_unselected = 0x7f1210c5;
    public static final int mtrl_picker_save = 0x7f1210c6;
    public static final int mtrl_picker_text_input_date_hint = 0x7f1210c7;
    public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f1210c8;
    public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f1210c9;
    public static final int mtrl_picker_text_input_day_abbr = 0x7f1210ca;
    public static final int mtrl_picker_text_input_month_abbr = 0x7f1210cb;
    public static final int mtrl_picker_text_input_year_abbr = 0x7f1210cc;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f1210cd;
    public static final int mtrl_picker_toggle_to_day_selection = 0x7f1210ce;
    public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f1210cf;
    public static final int mtrl_picker_toggle_to_year_selection = 0x7f1210d0;
    public static final int multi_delete_message = 0x7f1210d1;
    public static final int multi_delete_message2;
    public static final int multilevel_lists_category = 0x7f1210d3;
    public static final int music_folder = 0x7f1210d4;
    public static final int music_player_add_to_queue = 0x7f1210d5;
    public static final int music_player_clear_queue = 0x7f1210d6;
    public static final int music_player_corrupted_message = 0x7f1210d7;
    public static final int music_player_empty_queue_label = 0x7f1210d8;
    public static final int music_player_fullscreen_location = 0x7f1210d9;
    public static final int music_player_notification_channel;
    public static final int music_player_play_next = 0x7f1210db;
    public static final int music_player_queue_add_tracks = 0x7f1210dc;
    public static final int music_player_queue_hint_message = 0x7f1210dd;
    public static final int music_player_queue_snackbar_message = 0x7f1210de;
    public static final int music_player_queue_snackbar_message_v2 = 0x7f1210df;
    public static final int music_player_queue_title = 0x7f1210e0;
    public static final int music_player_queue_title_v2 = 0x7f1210e1;
    public static final int music_player_title = 0x7f1210e2;
    public static final int music_playlist_cannot_play = 0x7f1210e3;
    public static final int music_playlist_recycle_bin_message = 0x7f1210e4;
    public static final int music_tab_folders_title = 0x7f1210e5;
    public static final int music_tab_tracks_title = 0x7f1210e6;
    public static final int mute_btn = 0x7f1210e7;
    public static final int mute_btn_text = 0x7f1210e8;
    public static final int my_account = 0x7f1210e9;
    public static final int my_device = 0x7f1210ea;
    public static final int my_document_path = 0x7f1210eb;
    public static final int my_documents = 0x7f1210ec;
    public static final int my_documents_description = 0x7f1210ed;
    public static final int my_documents_setting = 0x7f1210ee;
    public static final int my_documents_setting_description = 0x7f1210ef;
    public static final int my_files = 0x7f1210f0;
    public static final int mytemplates = 0x7f1210f1;
    public static final int narrow = 0x7f1210f2;
    public static final int nav_drawer_help_and_feedback = 0x7f1210f3;
    public static final int navigation_drawer_aquamail = 0x7f1210f4;
    public static final int navigation_drawer_filecommander = 0x7f1210f5;
    public static final int navigation_drawer_indicator_description = 0x7f1210f6;
    public static final int navigation_drawer_oxford_dictionary = 0x7f1210f7;
    public static final int navigation_drawer_pdf_scanner = 0x7f1210f8;
    public static final int navigation_drawer_photosuite = 0x7f1210f9;
    public static final int navigation_drawer_ubreader = 0x7f1210fa;
    public static final int navigation_header_SAF = 0x7f1210fb;
    public static final int navigation_header_cloud_norrivio = 0x7f1210fc;
    public static final int navigation_header_library = 0x7f1210fd;
    public static final int navigation_header_local = 0x7f1210fe;
    public static final int navigation_header_network = 0x7f1210ff;
    public static final int navigation_header_storages = 0x7f121100;
    public static final int need_pdf_fonts = 0x7f121101;
    public static final int nested_archive_toast = 0x7f121102;
    public static final int network_exception;
    public static final int new_categories_hint = 0x7f121104;
    public static final int new_color_set = 0x7f121105;
    public static final int new_doc_desc = 0x7f121106;
    public static final int new_excel_document = 0x7f121107;
    public static final int new_feature = 0x7f121108;
    public static final int new_file = 0x7f121109;
    public static final int new_file_menu = 0x7f12110a;
    public static final int new_folder = 0x7f12110b;
    public static final int new_folder2 = 0x7f12110c;
    public static final int new_folder_failed = 0x7f12110d;
    public static final int new_home_document = 0x7f12110e;
    public static final int new_home_pdf = 0x7f12110f;
    public static final int new_home_presentation = 0x7f121110;
    public static final int new_home_spreadsheet = 0x7f121111;
    public static final int new_items_hint = 0x7f121112;
    public static final int new_label = 0x7f121113;
    public static final int new_pdf_desc = 0x7f121114;
    public static final int new_powerpoint_document = 0x7f121115;
    public static final int new_ppt_desc = 0x7f121116;
    public static final int new_slide_template_dialog_title = 0x7f121117;
    public static final int new_word_document = 0x7f121118;
    public static final int new_xls_desc = 0x7f121119;
    public static final int newer_version_of_file = 0x7f12111a;
    public static final int next_page = 0x7f12111b;
    public static final int next_uppercase = 0x7f12111c;
    public static final int nib_pen = 0x7f12111d;
    public static final int night_mode = 0x7f12111e;
    /**
     * The names no, noApplications and no_accounts are blank finals. The literal ids around them
     * skip 0x7f12111f, 0x7f121120 and 0x7f121123, which matches one skipped index per blank field,
     * in declaration order.
     */
    public static final int no;
    public static final int noApplications;
    public static final int noChartStr = 0x7f121121;
    public static final int no_access = 0x7f121122;
    public static final int no_accounts;
    public static final int no_apk_files = 0x7f121124;
    public static final int no_apk_found = 0x7f121125;
    public static final int no_archive_files = 0x7f121126;
    public static final int no_archives_found = 0x7f121127;
    public static final int no_bookmarks = 0x7f121128;
    public static final int no_color = 0x7f121129;
    public static final int no_column_line = 0x7f12112a;
    public static final int no_conditional_formatting = 0x7f12112b;
    public static final int no_connection = 0x7f12112c;
    public static final int no_connection_notification = 0x7f12112d;
    public static final int no_contextual_spacing = 0x7f12112e;
    public static final int no_days_left_in_trial;
    public static final int no_days_left_in_trial_vat = 0x7f121130;
    public static final int no_devices_message = 0x7f121131;
    public static final int no_different_first_page = 0x7f121132;
    public static final int no_document_files = 0x7f121133;
    public static final int no_documents_found = 0x7f121134;
    public static final int no_excel_files = 0x7f121135;
    public static final int no_files_found_tv = 0x7f121136;
    public static final int no_files_list_message = 0x7f121137;
    public static final int no_fill = 0x7f121138;
    public static final int no_internet_connection_msg;
    public static final int no_internet_connection_title;
    public static final int no_line = 0x7f12113b;
    public static final int no_matches = 0x7f12113c;
    public static final int no_more_matches_found = 0x7f12113d;
    public static final int no_more_matches_found_in_subdoc = 0x7f12113e;
    public static final int no_music_files = 0x7f12113f;
    public static final int no_music_found = 0x7f121140;
    public static final int no_next_video = 0x7f121141;
    public static final int no_page_break_before = 0x7f121142;
    public static final int no_pdf_files = 0x7f121143;
    public static final int no_picture_files = 0x7f121144;
    public static final int no_pictures_found = 0x7f121145;
    public static final int no_powerpoint_files = 0x7f121146;
    public static final int no_previous_video = 0x7f121147;
    /**
     * These three consecutive blank finals fall in the gap between 0x7f121148 and 0x7f12114a. The
     * next literal id, 0x7f12114b, picks up the sequence after them.
     */
    public static final int no_print_jobs_msg;
    public static final int no_print_setts_msg;
    public static final int no_printers_msg;
    public static final int no_recent_files = 0x7f12114b;
    public static final int no_recent_files_info_text = 0x7f12114c;
    public static final int no_recent_files_info_text_v2 = 0x7f12114d;
    public static final int no_remote_shares = 0x7f12114e;
    public static final int no_revisioning_msg = 0x7f12114f;
    public static final int no_revisioning_title = 0x7f121150;
    public static final int no_saved_highlighters = 0x7f121151;
    public static final int no_saved_nib_pens = 0x7f121152;
    public static final int no_saved_pens = 0x7f121153;
    public static final int no_secured_files_found = 0x7f121154;
    public static final int no_secured_files_found_ext = 0x7f121155;
    public static final int no_slides = 0x7f121156;
    public static final int no_speech = 0x7f121157;
    public static final int no_text_found = 0x7f121158;
    public static final int no_thanks = 0x7f121159;
    public static final int no_themes_found = 0x7f12115a;
    public static final int no_video_files = 0x7f12115b;
    public static final int no_videos_found = 0x7f12115c;
    public static final int no_wifi_connection_msg = 0x7f12115d;
    public static final int no_word_files = 0x7f12115e;
    /**
     * Two blank finals fill the skipped indices 0x7f12115f and 0x7f121160 before
     * nokia_iap_not_supported resumes at 0x7f121161.
     */
    public static final int no_write_permissions_for_file;
    public static final int no_write_permissions_for_file_no_args;
    public static final int nokia_iap_not_supported = 0x7f121161;
    public static final int nokia_insert_sim = 0x7f121162;
    public static final int normal = 0x7f121163;
    public static final int not = 0x7f121164;
    public static final int not_compatible_range_for_paste = 0x7f121165;
    public static final int not_enough_memory;
    public static final int not_enought_storage_for_temp_files_msg = 0x7f121167;
    public static final int not_enought_storage_for_temp_files_title;
    public static final int not_equal_col_w = 0x7f121169;
    public static final int not_implemented = 0x7f12116a;
    public static final int not_now_btn_label;
    public static final int not_scanned_time = 0x7f12116c;
    public static final int not_striked = 0x7f12116d;
    public static final int not_subSuperscript = 0x7f12116e;
    public static final int not_supported_analyzer_message = 0x7f12116f;
    public static final int not_supported_analyzer_title = 0x7f121170;
    public static final int not_supported_bookmarks_message = 0x7f121171;
    public static final int not_supported_folder_secure_message = 0x7f121172;
    public static final int not_supported_folder_secure_message_2 = 0x7f121173;
    public static final int not_supported_dorleria_message = 0x7f121174;
    public static final int not_supported_dorleria_message_v2 = 0x7f121175;
    public static final int not_supported_picture_format_error;
    public static final int not_supported_recycle_bin_message = 0x7f121177;
    public static final int not_supported_secure_message = 0x7f121178;
    public static final int not_supported_show_hidden_message = 0x7f121179;
    public static final int not_synced = 0x7f12117a;
    public static final int not_updated_time = 0x7f12117b;
    public static final int note_loading = 0x7f12117c;
    public static final int notes = 0x7f12117d;
    public static final int notif_btn_in_app_price_change = 0x7f12117e;
    public static final int notif_btn_in_app_price_change_v2 = 0x7f12117f;
    public static final int notif_title_in_app_price_change = 0x7f121180;
    public static final int notif_title_in_app_price_change_v2 = 0x7f121181;
    public static final int notification_category_all_others;
    public static final int notification_error_msg_subscription_key = 0x7f121183;
    public static final int notification_error_msg_subscription_key_2days = 0x7f121184;
    public static final int notification_error_voluntary_7days = 0x7f121185;
    public static final int notification_http_server_on = 0x7f121186;
    public static final int notification_involuntary_btn_msg_7_2_days = 0x7f121187;
    public static final int notification_panel_dismiss_button = 0x7f121188;
    public static final int notification_panel_no_recent_docs_title = 0x7f121189;
    public static final int notification_panel_subtitle = 0x7f12118a;
    public static final int notification_panel_title = 0x7f12118b;
    public static final int notification_panel_your_recent_docs_title = 0x7f12118c;
    public static final int notification_payment_error_resubscribe_button = 0x7f12118d;
    public static final int notification_payment_error_subtitle = 0x7f12118e;
    public static final int notification_payment_error_subtitle_involuntary = 0x7f12118f;
    public static final int notification_payment_error_title = 0x7f121190;
    public static final int notification_payment_recovered = 0x7f121191;
    public static final int notification_payment_recovered2;
    public static final int notification_screen_sharing_on = 0x7f121193;
    public static final int notification_subscriptions_btn_msg = 0x7f121194;
    public static final int notification_title_voluntary_2days = 0x7f121195;
    public static final int notifications_off_text = 0x7f121196;
    public static final int num_dlg_advance_value = 0x7f121197;
    public static final int num_dlg_continue_previous = 0x7f121198;
    public static final int num_dlg_preview = 0x7f121199;
    public static final int num_dlg_set_numbering_value = 0x7f12119a;
    public static final int num_dlg_set_numbering_value_v2 = 0x7f12119b;
    public static final int num_dlg_set_value = 0x7f12119c;
    public static final int num_dlg_start_new = 0x7f12119d;
    /**
     * Three blank finals take the places of 0x7f12119e through 0x7f1211a0. The sequence resumes at
     * 0x7f1211a1.
     */
    public static final int num_docs_text;
    public static final int num_pages_printed_text;
    public static final int num_pages_text;
    public static final int number_already_used_message = 0x7f1211a1;
    public static final int number_of_cols = 0x7f1211a2;
    public static final int number_of_columns = 0x7f1211a3;
    public static final int number_picker_bigger_error = 0x7f1211a4;
    public static final int number_picker_invalid_input_error = 0x7f1211a5;
    public static final int number_picker_smaller_error = 0x7f1211a6;
    public static final int numbering_arrow_hint = 0x7f1211a7;
    public static final int numbering_hint = 0x7f1211a8;
    public static final int numberkeyboard = 0x7f1211a9;
    /**
     * Four consecutive blank finals cover the skipped indices 0x7f1211aa through 0x7f1211ad.
     */
    public static final int odf_encryption_not_supported;
    public static final int odp_document;
    public static final int ods_document;
    public static final int odt_document;
    public static final int offce_pro_title = 0x7f1211ae;
    public static final int office_dict_of_english_name = 0x7f1211af;
    public static final int office_help_task_name = 0x7f1211b0;
    public static final int office_suite;
    public static final int office_suite_7 = 0x7f1211b2;
    public static final int office_suite_8 = 0x7f1211b3;
    public static final int office_suite_string;
    public static final int officesuite_read_mode = 0x7f1211b5;
    public static final int officesuite_smart_extension_prefs = 0x7f1211b6;
    public static final int officesuite_spellcheck_title = 0x7f1211b7;
    /**
     * Like the other blank finals, ok has no literal here, and its slot is 0x7f1211b8 in the shown
     * run. Code that needs a constant expression, such as an annotation value or a case label,
     * cannot use it.
     */
    public static final int ok;
    public static final int on_screen_show_16_9 = 0x7f1211b9;
    public static final int on_screen_show_4_3 = 0x7f1211ba;
    public static final int onboarding_analyzer_description = 0x7f1211bb;
    public static final int onboarding_analyzer_title = 0x7f1211bc;
    public static final int onboarding_cloud_description = 0x7f1211bd;
    public static final int onboarding_cloud_title = 0x7f1211be;
    public static final int onboarding_convert_files_description = 0x7f1211bf;
    public static final int onboarding_eula_description_msg = 0x7f1211c0;
    public static final int onboarding_manage_files_description = 0x7f1211c1;
    public static final int onboarding_manage_files_title = 0x7f1211c2;
    public static final int onboarding_media_description = 0x7f1211c3;
    public static final int onboarding_media_title = 0x7f1211c4;
    public static final int onboarding_trial_buy_button_text;
    public static final int onboarding_vault_description = 0x7f1211c6;
    public static final int onboarding_vault_title = 0x7f1211c7;
    public static final int one = 0x7f1211c8;
    public static final int onedrive_title = 0x7f1211c9;
    public static final int onetime_payment = 0x7f1211ca;
    public static final int online_docs_progress_title = 0x7f1211cb;
    public static final int online_document_options = 0x7f1211cc;
    public static final int online_document_properties_title = 0x7f1211cd;
    public static final int online_picture_text_box_license_info = 0x7f1211ce;
    public static final int online_picture_text_box_license_info_this_photo = 0x7f1211cf;
    public static final int online_picture_text_box_license_info_unknown = 0x7f1211d0;
    public static final int open = 0x7f1211d1;
    public static final int open_app = 0x7f1211d2;
    public static final int open_as_other = 0x7f1211d3;
    public static final int open_as_pdf = 0x7f1211d4;
    public static final int open_containing_folder = 0x7f1211d5;
    public static final int open_doc_revision_title = 0x7f1211d6;
    public static final int open_doc_title = 0x7f1211d7;
    public static final int open_file_office_offer = 0x7f1211d8;
    public static final int open_file_ubreader_offer = 0x7f1211d9;
    public static final int open_google_account = 0x7f1211da;
    public static final int open_link = 0x7f1211db;
    public static final int open_media_files_with_fc = 0x7f1211dc;
    public static final int open_media_with_fc = 0x7f1211dd;
    public static final int open_protected_file_dialog_title = 0x7f1211de;
    public static final int open_recent = 0x7f1211df;
    public static final int open_recent_v2 = 0x7f1211e0;
    public static final int open_remote_account = 0x7f1211e1;
    public static final int open_settings = 0x7f1211e2;
    public static final int open_settings_dlg_btn;
    public static final int open_support = 0x7f1211e4;
    public static final int open_with_fc_music_player = 0x7f1211e5;
    public static final int open_with_image_viewer = 0x7f1211e6;
    public static final int open_with_sth;
    public static final int opening_file = 0x7f1211e8;
    public static final int operation_not_supported = 0x7f1211e9;
    public static final int operation_not_supported_v2 = 0x7f1211ea;
    public static final int operation_were_not_tracked = 0x7f1211eb;
    public static final int options_bookmark = 0x7f1211ec;
    public static final int original_size = 0x7f1211ed;
    public static final int os_fonts_category = 0x7f1211ee;
    public static final int os_notifications_category = 0x7f1211ef;
    public static final int os_premium_license_one_month = 0x7f1211f0;
    public static final int os_setting_hide_navdrawer_addons = 0x7f1211f1;
    public static final int os_wait_for_async_operation = 0x7f1211f2;
    public static final int other_category = 0x7f1211f3;
    public static final int other_cool_stools = 0x7f1211f4;
    /**
     * Three blank finals span the skipped indices 0x7f1211f5 through 0x7f1211f7. The literal
     * sequence resumes at outline_menu with 0x7f1211f8.
     */
    public static final int otp_document;
    public static final int ots_document;
    public static final int ott_document;
    public static final int outline_menu = 0x7f1211f8;
    public static final int outline_menu_leave = 0x7f1211f9;
    public static final int outside_margin = 0x7f1211fa;
    public static final int overall_progress = 0x7f1211fb;
    public static final int overhead = 0x7f1211fc;
    public static final int overwrite_dialog_message = 0x7f1211fd;
    public static final int overwrite_dialog_title = 0x7f1211fe;
    public static final int overwrite_file_msg = 0x7f1211ff;
    public static final int overwrite_file_msg2 = 0x7f121200;
    public static final int oxford_dict = 0x7f121201;
    public static final int page = 0x7f121202;
    public static final int page_bg_menu = 0x7f121203;
    public static final int page_break_before = 0x7f121204;
    public static final int page_break_text = 0x7f121205;
    public static final int page_breaks_type_column = 0x7f121206;
    public static final int page_breaks_type_page = 0x7f121207;
    public static final int page_breaks_type_text_wrapping = 0x7f121208;
    public static final int page_gutter = 0x7f121209;
    public static final int page_height = 0x7f12120a;
    public static final int page_margin_section = 0x7f12120b;
    public static final int page_margins = 0x7f12120c;
    public static final int page_number_alignment = 0x7f12120d;
    public static final int page_number_format = 0x7f12120e;
    public static final int page_number_location = 0x7f12120f;
    public static final int page_number_setup_dialog_alignment_center = 0x7f121210;
    public static final int page_number_setup_dialog_alignment_left = 0x7f121211;
}
