package app.resources2;

// String resource ids for the picker, music player, notification, navigation and
// document-handling text.
public final class StringResources {
    /**
     * Each id packs three fields: the top byte is the package (0x7F, the app's own), the next byte
     * is the resource type, and the low 16 bits are the entry index. For example, 2131890355 is
     * 0x7F1210B3: package 0x7F, type 0x12, entry 0x10B3.
     */
    public static final int mtrl_picker_a11y_prev_month = 2131890355;
    public static final int mtrl_picker_announce_current_selection = 2131890356;
    public static final int mtrl_picker_cancel = 2131890357;
    public static final int mtrl_picker_confirm = 2131890358;
    public static final int mtrl_picker_date_header_selected = 2131890359;
    public static final int mtrl_picker_date_header_title = 2131890360;
    public static final int mtrl_picker_date_header_unselected = 2131890361;
    public static final int mtrl_picker_day_of_week_column_header = 2131890362;
    public static final int mtrl_picker_invalid_format = 2131890363;
    public static final int mtrl_picker_invalid_format_example = 2131890364;
    public static final int mtrl_picker_invalid_format_use = 2131890365;
    public static final int mtrl_picker_invalid_range = 2131890366;
    public static final int mtrl_picker_navigate_to_year_description = 2131890367;
    public static final int mtrl_picker_out_of_range = 2131890368;
    public static final int mtrl_picker_range_header_only_end_selected = 2131890369;
    public static final int mtrl_picker_range_header_only_start_selected = 2131890370;
    public static final int mtrl_picker_range_header_selected = 2131890371;
    public static final int mtrl_picker_range_header_title = 2131890372;
    public static final int mtrl_picker_range_header_unselected = 2131890373;
    /**
     * Picker strings end here. Keep each string's name and number paired when moving or sorting
     * lines, because lookups use the number and never the name.
     */
    public static final int mtrl_picker_save = 2131890374;
    public static final int mtrl_picker_text_input_date_hint = 2131890375;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131890376;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131890377;
    public static final int mtrl_picker_text_input_day_abbr = 2131890378;
    public static final int mtrl_picker_text_input_month_abbr = 2131890379;
    public static final int mtrl_picker_text_input_year_abbr = 2131890380;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131890381;
    public static final int mtrl_picker_toggle_to_day_selection = 2131890382;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131890383;
    public static final int mtrl_picker_toggle_to_year_selection = 2131890384;
    /**
     * Fields here without an initializer take no part in the numbering shown. The numbers that
     * follow keep rising by one per field position, as 2131890385 and 2131890387 show.
     */
    public static final int multi_delete_message = 2131890385;
    public static final int multi_delete_message2;
    public static final int multilevel_lists_category = 2131890387;
    public static final int music_folder;
    public static final int music_player_add_to_queue = 2131890389;
    public static final int music_player_clear_queue = 2131890390;
    public static final int music_player_corrupted_message;
    public static final int music_player_empty_queue_label = 2131890392;
    public static final int music_player_fullscreen_location;
    public static final int music_player_notification_channel;
    public static final int music_player_play_next = 2131890395;
    public static final int music_player_queue_add_tracks = 2131890396;
    public static final int music_player_queue_hint_message = 2131890397;
    public static final int music_player_queue_snackbar_message = 2131890398;
    public static final int music_player_queue_snackbar_message_v2;
    public static final int music_player_queue_title = 2131890400;
    public static final int music_player_queue_title_v2;
    public static final int music_player_title = 2131890402;
    public static final int music_playlist_cannot_play;
    public static final int music_playlist_recycle_bin_message;
    public static final int music_tab_folders_title = 2131890405;
    public static final int music_tab_tracks_title;
    public static final int mute_btn;
    public static final int mute_btn_text;
    /**
     * Names here follow the resource names as written, including odd spellings. Renaming a field
     * breaks every reference to it by name.
     */
    public static final int my_account = 2131890409;
    public static final int my_device = 2131890410;
    public static final int my_document_path = 2131890411;
    public static final int my_documents;
    public static final int my_documents_description = 2131890413;
    public static final int my_documents_setting;
    public static final int my_documents_setting_description = 2131890415;
    public static final int my_files = 2131890416;
    public static final int mytemplates;
    public static final int narrow = 2131890418;
    public static final int nav_drawer_help_and_feedback = 2131890419;
    public static final int navigation_drawer_aquamail;
    public static final int navigation_drawer_filecommander = 2131890421;
    public static final int navigation_drawer_indicator_description = 2131890422;
    public static final int navigation_drawer_oxford_dictionary = 2131890423;
    public static final int navigation_drawer_pdf_scanner = 2131890424;
    public static final int navigation_drawer_photosuite = 2131890425;
    public static final int navigation_drawer_ubreader = 2131890426;
    /**
     * The uppercase SAF in this name is part of the resource name. Field names are case-sensitive,
     * so it must be written exactly.
     */
    public static final int navigation_header_SAF = 2131890427;
    public static final int navigation_header_cloud_norrivio = 2131890428;
    public static final int navigation_header_library = 2131890429;
    public static final int navigation_header_local = 2131890430;
    public static final int navigation_header_network = 2131890431;
    public static final int navigation_header_storages = 2131890432;
    public static final int need_pdf_fonts = 2131890433;
    public static final int nested_archive_toast;
    public static final int network_exception;
    public static final int new_categories_hint = 2131890436;
    public static final int new_color_set = 2131890437;
    public static final int new_doc_desc = 2131890438;
    public static final int new_excel_document = 2131890439;
    public static final int new_feature = 2131890440;
    public static final int new_file;
    public static final int new_file_menu = 2131890442;
    public static final int new_folder;
    public static final int new_folder2 = 2131890444;
    public static final int new_folder_failed = 2131890445;
    public static final int new_home_document = 2131890446;
    public static final int new_home_pdf = 2131890447;
    public static final int new_home_presentation = 2131890448;
    public static final int new_home_spreadsheet = 2131890449;
    public static final int new_items_hint = 2131890450;
    public static final int new_label = 2131890451;
    public static final int new_pdf_desc = 2131890452;
    public static final int new_powerpoint_document = 2131890453;
    public static final int new_ppt_desc = 2131890454;
    public static final int new_slide_template_dialog_title = 2131890455;
    public static final int new_word_document = 2131890456;
    public static final int new_xls_desc = 2131890457;
    public static final int newer_version_of_file = 2131890458;
    public static final int next_page = 2131890459;
    public static final int next_uppercase = 2131890460;
    public static final int nib_pen = 2131890461;
    public static final int night_mode = 2131890462;
    public static final int no;
    public static final int noApplications;
    public static final int noChartStr = 2131890465;
    public static final int no_access = 2131890466;
    public static final int no_accounts = 2131890467;
    public static final int no_apk_files;
    public static final int no_apk_found;
    public static final int no_archive_files;
    public static final int no_archives_found;
    public static final int no_bookmarks = 2131890472;
    public static final int no_color = 2131890473;
    public static final int no_column_line = 2131890474;
    public static final int no_conditional_formatting = 2131890475;
    public static final int no_connection = 2131890476;
    public static final int no_connection_notification = 2131890477;
    public static final int no_contextual_spacing = 2131890478;
    /**
     * A pair such as this one and its _vat variant are separate entries with their own ids.
     * Choosing between them is left to calling code, and neither falls back to the other.
     */
    public static final int no_days_left_in_trial = 2131890479;
    public static final int no_days_left_in_trial_vat = 2131890480;
    public static final int no_devices_message = 2131890481;
    public static final int no_different_first_page = 2131890482;
    public static final int no_document_files;
    public static final int no_documents_found;
    public static final int no_excel_files = 2131890485;
    public static final int no_files_found_tv;
    public static final int no_files_list_message = 2131890487;
    public static final int no_fill = 2131890488;
    public static final int no_internet_connection_msg;
    public static final int no_internet_connection_title = 2131890490;
    public static final int no_line = 2131890491;
    public static final int no_matches;
    public static final int no_more_matches_found = 2131890493;
    public static final int no_more_matches_found_in_subdoc = 2131890494;
    public static final int no_music_files;
    public static final int no_music_found;
    public static final int no_next_video = 2131890497;
    public static final int no_page_break_before = 2131890498;
    public static final int no_pdf_files = 2131890499;
    public static final int no_picture_files;
    public static final int no_pictures_found;
    public static final int no_powerpoint_files = 2131890502;
    public static final int no_previous_video = 2131890503;
    public static final int no_print_jobs_msg = 2131890504;
    public static final int no_print_setts_msg = 2131890505;
    public static final int no_printers_msg = 2131890506;
    public static final int no_recent_files = 2131890507;
    public static final int no_recent_files_info_text = 2131890508;
    /**
     * Suffixes such as _v2 and a trailing 2 mark distinct strings with their own ids. They do not
     * alias the unsuffixed entry, so switching to one changes the text shown.
     */
    public static final int no_recent_files_info_text_v2 = 2131890509;
    public static final int no_remote_shares;
    public static final int no_revisioning_msg = 2131890511;
    public static final int no_revisioning_title = 2131890512;
    public static final int no_saved_highlighters = 2131890513;
    public static final int no_saved_nib_pens = 2131890514;
    public static final int no_saved_pens = 2131890515;
    public static final int no_secured_files_found = 2131890516;
    public static final int no_secured_files_found_ext = 2131890517;
    public static final int no_slides = 2131890518;
    public static final int no_speech = 2131890519;
    public static final int no_text_found = 2131890520;
    public static final int no_thanks = 2131890521;
    public static final int no_themes_found = 2131890522;
    public static final int no_video_files;
    public static final int no_videos_found;
    public static final int no_wifi_connection_msg = 2131890525;
    public static final int no_word_files = 2131890526;
    public static final int no_write_permissions_for_file = 2131890527;
    public static final int no_write_permissions_for_file_no_args;
    public static final int nokia_iap_not_supported = 2131890529;
    public static final int nokia_insert_sim = 2131890530;
    public static final int normal = 2131890531;
    public static final int not = 2131890532;
    public static final int not_compatible_range_for_paste = 2131890533;
    public static final int not_enough_memory = 2131890534;
    /**
     * The spelling enought is part of the resource name and must stay as written to match the
     * resource table.
     */
    public static final int not_enought_storage_for_temp_files_msg = 2131890535;
    public static final int not_enought_storage_for_temp_files_title;
    public static final int not_equal_col_w = 2131890537;
    public static final int not_implemented = 2131890538;
    public static final int not_now_btn_label = 2131890539;
    public static final int not_scanned_time = 2131890540;
    public static final int not_striked = 2131890541;
    public static final int not_subSuperscript = 2131890542;
    public static final int not_supported_analyzer_message = 2131890543;
    public static final int not_supported_analyzer_title;
    public static final int not_supported_bookmarks_message;
    public static final int not_supported_folder_secure_message = 2131890546;
    public static final int not_supported_folder_secure_message_2;
    public static final int not_supported_dorleria_message = 2131890548;
    public static final int not_supported_dorleria_message_v2;
    public static final int not_supported_picture_format_error = 2131890550;
    public static final int not_supported_recycle_bin_message;
    public static final int not_supported_secure_message;
    public static final int not_supported_show_hidden_message;
    public static final int not_synced = 2131890554;
    public static final int not_updated_time = 2131890555;
    public static final int note_loading = 2131890556;
    public static final int notes = 2131890557;
    public static final int notif_btn_in_app_price_change = 2131890558;
    public static final int notif_btn_in_app_price_change_v2 = 2131890559;
    public static final int notif_title_in_app_price_change = 2131890560;
    public static final int notif_title_in_app_price_change_v2 = 2131890561;
    public static final int notification_category_all_others = 2131890562;
    public static final int notification_error_msg_subscription_key = 2131890563;
    public static final int notification_error_msg_subscription_key_2days = 2131890564;
    public static final int notification_error_voluntary_7days = 2131890565;
    public static final int notification_http_server_on = 2131890566;
    public static final int notification_involuntary_btn_msg_7_2_days = 2131890567;
    public static final int notification_panel_dismiss_button = 2131890568;
    public static final int notification_panel_no_recent_docs_title = 2131890569;
    public static final int notification_panel_subtitle = 2131890570;
    public static final int notification_panel_title = 2131890571;
    public static final int notification_panel_your_recent_docs_title = 2131890572;
    public static final int notification_payment_error_resubscribe_button = 2131890573;
    public static final int notification_payment_error_subtitle = 2131890574;
    public static final int notification_payment_error_subtitle_involuntary = 2131890575;
    public static final int notification_payment_error_title = 2131890576;
    public static final int notification_payment_recovered = 2131890577;
    public static final int notification_payment_recovered2 = 2131890578;
    public static final int notification_screen_sharing_on = 2131890579;
    public static final int notification_subscriptions_btn_msg = 2131890580;
    public static final int notification_title_voluntary_2days = 2131890581;
    public static final int notifications_off_text;
    /**
     * The num_dlg_ entries are grouped by prefix only, and the order of entries within the group
     * carries no meaning.
     */
    public static final int num_dlg_advance_value = 2131890583;
    public static final int num_dlg_continue_previous = 2131890584;
    public static final int num_dlg_preview = 2131890585;
    public static final int num_dlg_set_numbering_value = 2131890586;
    public static final int num_dlg_set_numbering_value_v2 = 2131890587;
    public static final int num_dlg_set_value = 2131890588;
    public static final int num_dlg_start_new = 2131890589;
    public static final int num_docs_text = 2131890590;
    public static final int num_pages_printed_text = 2131890591;
    public static final int num_pages_text = 2131890592;
    public static final int number_already_used_message = 2131890593;
    public static final int number_of_cols = 2131890594;
    public static final int number_of_columns = 2131890595;
    public static final int number_picker_bigger_error = 2131890596;
    public static final int number_picker_invalid_input_error = 2131890597;
    public static final int number_picker_smaller_error = 2131890598;
    public static final int numbering_arrow_hint = 2131890599;
    public static final int numbering_hint = 2131890600;
    public static final int numberkeyboard = 2131890601;
    public static final int odf_encryption_not_supported = 2131890602;
    public static final int odp_document = 2131890603;
    public static final int ods_document = 2131890604;
    public static final int odt_document = 2131890605;
    public static final int offce_pro_title = 2131890606;
    public static final int office_dict_of_english_name = 2131890607;
    public static final int office_help_task_name = 2131890608;
    public static final int office_suite = 2131890609;
    public static final int office_suite_7;
    public static final int office_suite_8 = 2131890611;
    public static final int office_suite_string = 2131890612;
    public static final int officesuite_read_mode = 2131890613;
    public static final int officesuite_smart_extension_prefs = 2131890614;
    public static final int officesuite_spellcheck_title = 2131890615;
    public static final int ok;
    /**
     * Digits in these names (16_9, 4_3) are part of the names. They are not parameters, and the
     * string text is not derived from them.
     */
    public static final int on_screen_show_16_9 = 2131890617;
    public static final int on_screen_show_4_3 = 2131890618;
    public static final int onboarding_analyzer_description = 2131890619;
    public static final int onboarding_analyzer_title = 2131890620;
    public static final int onboarding_cloud_description = 2131890621;
    public static final int onboarding_cloud_title = 2131890622;
    public static final int onboarding_convert_files_description = 2131890623;
    public static final int onboarding_eula_description_msg = 2131890624;
    public static final int onboarding_manage_files_description = 2131890625;
    public static final int onboarding_manage_files_title = 2131890626;
    public static final int onboarding_media_description = 2131890627;
    public static final int onboarding_media_title = 2131890628;
    public static final int onboarding_trial_buy_button_text = 2131890629;
    public static final int onboarding_vault_description = 2131890630;
    public static final int onboarding_vault_title = 2131890631;
    public static final int one = 2131890632;
    public static final int onedrive_title = 2131890633;
    public static final int onetime_payment = 2131890634;
    public static final int online_docs_progress_title = 2131890635;
    public static final int online_document_options = 2131890636;
    public static final int online_document_properties_title = 2131890637;
    public static final int online_picture_text_box_license_info = 2131890638;
    public static final int online_picture_text_box_license_info_this_photo = 2131890639;
    public static final int online_picture_text_box_license_info_unknown = 2131890640;
    public static final int open;
    public static final int open_app;
    public static final int open_as_other;
    public static final int open_as_pdf = 2131890644;
    public static final int open_containing_folder = 2131890645;
    public static final int open_doc_revision_title = 2131890646;
    public static final int open_doc_title = 2131890647;
    public static final int open_file_office_offer = 2131890648;
    public static final int open_file_ubreader_offer = 2131890649;
    public static final int open_google_account = 2131890650;
    public static final int open_link = 2131890651;
    public static final int open_media_files_with_fc = 2131890652;
    public static final int open_media_with_fc = 2131890653;
    public static final int open_protected_file_dialog_title;
    public static final int open_recent = 2131890655;
    public static final int open_recent_v2 = 2131890656;
    public static final int open_remote_account = 2131890657;
    public static final int open_settings = 2131890658;
    public static final int open_settings_dlg_btn = 2131890659;
    public static final int open_support = 2131890660;
    public static final int open_with_fc_music_player = 2131890661;
    public static final int open_with_image_viewer = 2131890662;
    public static final int open_with_sth = 2131890663;
    public static final int opening_file = 2131890664;
    public static final int operation_not_supported = 2131890665;
    public static final int operation_not_supported_v2 = 2131890666;
    public static final int operation_were_not_tracked = 2131890667;
    public static final int options_bookmark = 2131890668;
    public static final int original_size = 2131890669;
    public static final int os_fonts_category = 2131890670;
    public static final int os_notifications_category = 2131890671;
    public static final int os_premium_license_one_month = 2131890672;
    public static final int os_setting_hide_navdrawer_addons = 2131890673;
    public static final int os_wait_for_async_operation = 2131890674;
    public static final int other_category = 2131890675;
    public static final int other_cool_stools = 2131890676;
    public static final int otp_document = 2131890677;
    public static final int ots_document = 2131890678;
    public static final int ott_document = 2131890679;
    public static final int outline_menu = 2131890680;
    public static final int outline_menu_leave = 2131890681;
    public static final int outside_margin = 2131890682;
    public static final int overall_progress = 2131890683;
    public static final int overhead = 2131890684;
    public static final int overwrite_dialog_message;
    public static final int overwrite_dialog_title;
    public static final int overwrite_file_msg = 2131890687;
    public static final int overwrite_file_msg2;
    public static final int oxford_dict = 2131890689;
    public static final int page = 2131890690;
    public static final int page_bg_menu = 2131890691;
    public static final int page_break_before = 2131890692;
    public static final int page_break_text = 2131890693;
    public static final int page_breaks_type_column = 2131890694;
    public static final int page_breaks_type_page = 2131890695;
    public static final int page_breaks_type_text_wrapping = 2131890696;
    public static final int page_gutter = 2131890697;
    public static final int page_height = 2131890698;
    public static final int page_margin_section = 2131890699;
    public static final int page_margins = 2131890700;
    public static final int page_number_alignment = 2131890701;
    public static final int page_number_format = 2131890702;
    public static final int page_number_location = 2131890703;
    public static final int page_number_setup_dialog_alignment_center = 2131890704;
    public static final int page_number_setup_dialog_alignment_left = 2131890705;
    public static final int page_number_setup_dialog_alignment_right = 2131890706;
    public static final int page_number_setup_dialog_location_footer = 2131890707;
    public static final int page_number_setup_dialog_location_header = 2131890708;
    public static final int page_number_start_page = 2131890709;
    public static final int page_number_title = 2131890710;
    public static final int page_numbering_label = 2131890711;
    public static final int page_orientation_section = 2131890712;
    public static final int page_paper_section = 2131890713;
    /**
     * The spelling progres is part of the resource name and is kept as written.
     */
    public static final int page_progres_percents_text = 2131890714;
    public static final int page_setup_advanced = 2131890715;
    public static final int page_setup_inapplicable_message = 2131890716;
    public static final int page_setup_menu = 2131890717;
    public static final int page_setup_menu_v2 = 2131890718;
    public static final int page_setup_simple = 2131890719;
    public static final int page_size = 2131890720;
    public static final int page_size_full = 2131890721;
    public static final int page_width = 2131890722;
    public static final int page_zoom_text = 2131890723;
    public static final int pages_count = 2131890724;
    public static final int pages_height = 2131890725;
    public static final int pages_width = 2131890726;
    public static final int paper_size = 2131890727;
    public static final int par_number = 2131890728;
    public static final int paragraph_align = 2131890729;
    public static final int paragraph_exceeding_indents = 2131890730;
    public static final int paragraph_formating_menu = 2131890731;
    public static final int paragraph_indentation = 2131890732;
    public static final int paragraph_line_spacing = 2131890733;
    public static final int paragraph_line_type_at_least = 2131890734;
    public static final int paragraph_line_type_double = 2131890735;
    public static final int paragraph_line_type_exactly = 2131890736;
    public static final int paragraph_line_type_multiple = 2131890737;
    public static final int paragraph_line_type_one_and_half = 2131890738;
    public static final int paragraph_line_type_single = 2131890739;
    public static final int paragraph_spacing = 2131890740;
    public static final int paragraph_too_wide = 2131890741;
    public static final int password = 2131890742;
    public static final int password_changed = 2131890743;
    public static final int password_changed_v2 = 2131890744;
    public static final int password_feature = 2131890745;
    public static final int password_reset = 2131890746;
    public static final int password_reset_new_msg = 2131890747;
    public static final int password_title;
    public static final int password_title2;
    public static final int password_toggle_content_description = 2131890750;
    public static final int passwords_do_not_match = 2131890751;
    public static final int paste_menu = 2131890752;
    public static final int paste_options_keep_formatting = 2131890753;
    public static final int paste_options_keep_source_formatting = 2131890754;
    public static final int paste_options_merge_formatting = 2131890755;
    public static final int paste_options_paste_special = 2131890756;
    public static final int paste_options_paste_special_three_dots = 2131890757;
    public static final int paste_options_text_only = 2131890758;
    public static final int paste_options_use_destination_theme = 2131890759;
    public static final int paste_options_use_theme_formatting = 2131890760;
    public static final int paste_prep_msg;
    /**
     * Mixed-case parts such as OS, BMP, GIF and PNG are kept exactly as in the resource names. A
     * lowercase spelling would name a different resource.
     */
    public static final int paste_special_OS_common_format = 2131890762;
    public static final int paste_special_picture_BMP = 2131890763;
    public static final int paste_special_picture_GIF = 2131890764;
    public static final int paste_special_picture_JPG = 2131890765;
    public static final int paste_special_picture_PNG = 2131890766;
    public static final int paste_special_text_RTF = 2131890767;
    public static final int paste_special_text_metafile = 2131890768;
    public static final int paste_special_text_metafile_PNG = 2131890769;
    public static final int paste_special_text_unformatted = 2131890770;
    public static final int paste_style = 2131890771;
    public static final int paste_style_v2 = 2131890772;
    public static final int pasting_finished_notification = 2131890773;
    public static final int pasting_notification_title;
    /**
     * The path_password_ entries sit in the string table like any other string. Their ids follow
     * the same per-position numbering.
     */
    public static final int path_password_eye = 2131890775;
    public static final int path_password_eye_mask_strike_through = 2131890776;
    public static final int path_password_eye_mask_visible = 2131890777;
    public static final int path_password_strike_through = 2131890778;
    public static final int pattern_group = 2131890779;
    public static final int payment_already_exists_for_another_user_message = 2131890780;
    public static final int payment_already_exists_for_another_user_message2 = 2131890781;
    public static final int payment_already_exists_for_another_user_title = 2131890782;
    public static final int payment_not_updated_recently_message = 2131890783;
    public static final int payment_not_updated_recently_title = 2131890784;
    public static final int payment_saved = 2131890785;
    public static final int payment_too_many_devices_message = 2131890786;
    public static final int payment_transfer_failed_title = 2131890787;
    public static final int pc_file_transfer_connection_notification_description = 2131890788;
    public static final int pc_file_transfer_connection_setting_desc = 2131890789;
    public static final int pc_file_transfer_connection_setting_title = 2131890790;
    public static final int pc_file_transfer_no_wifi_desc = 2131890791;
    public static final int pc_file_transfer_no_write_permission_toast_text = 2131890792;
    public static final int pc_file_transfer_notification_channel_name = 2131890793;
    public static final int pc_file_transfer_off = 2131890794;
    public static final int pc_file_transfer_on = 2131890795;
    public static final int pc_file_transfer_quick_setting_no_wifi = 2131890796;
    public static final int pc_file_transfer_reminder_toast = 2131890797;
    public static final int pc_file_transfer_sd_card_btn_disabled_text = 2131890798;
    /**
     * The last id shown is 2131890799, which is 0x7F12122F. That is entry 0x122F of the same type
     * 0x12 as the first field, so every constant in this class shares one type byte.
     */
    public static final int pc_file_transfer_sd_card_permission_title = 2131890799;
}
