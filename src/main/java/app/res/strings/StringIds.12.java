package app.res.strings;

// String resource ID constants.
public final class StringIds {
    /**
     * Each value is a compile-time constant, so any class that reads it gets the number copied
     * into its own bytecode. If a value here changes, every class that uses it must be recompiled
     * too. Otherwise those classes keep the old number and resolve a different string, or none.
     */
    public static final int no_revisioning_msg = 2131890511;
    /**
     * Message and title entries for the same prompt sit side by side only because of name order.
     * Code must not compute one ID from another, as in msg + 1, because a new name sorting between
     * them would shift the second one.
     */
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
    public static final int no_video_files = 2131890523;
    public static final int no_videos_found = 2131890524;
    public static final int no_wifi_connection_msg = 2131890525;
    public static final int no_word_files = 2131890526;
    /**
     * The _no_args entry is a separate resource, not a formatting mode of the entry above it.
     * Callers pick the one that matches whether they pass format arguments.
     */
    public static final int no_write_permissions_for_file = 2131890527;
    public static final int no_write_permissions_for_file_no_args = 2131890528;
    public static final int nokia_iap_not_supported = 2131890529;
    public static final int nokia_insert_sim = 2131890530;
    public static final int normal = 2131890531;
    public static final int not = 2131890532;
    public static final int not_compatible_range_for_paste = 2131890533;
    public static final int not_enough_memory = 2131890534;
    /**
     * The spelling "enought" is part of the identifier. Callers refer to it exactly as written, so
     * correcting it here alone would break them at compile time.
     */
    public static final int not_enought_storage_for_temp_files_msg = 2131890535;
    public static final int not_enought_storage_for_temp_files_title = 2131890536;
    public static final int not_equal_col_w = 2131890537;
    public static final int not_implemented = 2131890538;
    public static final int not_now_btn_label = 2131890539;
    public static final int not_scanned_time = 2131890540;
    public static final int not_striked = 2131890541;
    public static final int not_subSuperscript = 2131890542;
    public static final int not_supported_analyzer_message = 2131890543;
    public static final int not_supported_analyzer_title = 2131890544;
    public static final int not_supported_bookmarks_message = 2131890545;
    public static final int not_supported_folder_secure_message = 2131890546;
    public static final int not_supported_folder_secure_message_2 = 2131890547;
    public static final int not_supported_dorleria_message = 2131890548;
    /**
     * Entries ending in _v2, or in a trailing digit such as 2, are distinct resources with their
     * own IDs. They sit next to the base name, and both stay valid. Which one a screen shows is
     * decided where it is used, not here.
     */
    public static final int not_supported_dorleria_message_v2 = 2131890549;
    public static final int not_supported_picture_format_error = 2131890550;
    public static final int not_supported_recycle_bin_message = 2131890551;
    public static final int not_supported_secure_message = 2131890552;
    public static final int not_supported_show_hidden_message = 2131890553;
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
    /**
     * The day counts in these names are only part of the identifier. The notification's actual
     * timing is not set by this value.
     */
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
    public static final int notifications_off_text = 2131890582;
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
    /**
     * The spelling "offce" is part of the identifier and must be kept as written wherever it is
     * referenced.
     */
    public static final int offce_pro_title = 2131890606;
    public static final int office_dict_of_english_name = 2131890607;
    public static final int office_help_task_name = 2131890608;
    public static final int office_suite = 2131890609;
    public static final int office_suite_7 = 2131890610;
    public static final int office_suite_8 = 2131890611;
    public static final int office_suite_string = 2131890612;
    public static final int officesuite_read_mode = 2131890613;
    public static final int officesuite_smart_extension_prefs = 2131890614;
    public static final int officesuite_spellcheck_title = 2131890615;
    public static final int ok;
    /**
     * Digits in a name, such as 16_9 and 4_3, are literal parts of the identifier and stay as they
     * are.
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
    public static final int open = 2131890641;
    public static final int open_app = 2131890642;
    public static final int open_as_other = 2131890643;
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
    public static final int open_protected_file_dialog_title = 2131890654;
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
    /**
     * The identifier is used as spelled. Renaming it means updating every reference and
     * regenerating the numbering.
     */
    public static final int other_cool_stools = 2131890676;
    public static final int otp_document = 2131890677;
    public static final int ots_document = 2131890678;
    public static final int ott_document = 2131890679;
    public static final int outline_menu = 2131890680;
    public static final int outline_menu_leave = 2131890681;
    public static final int outside_margin = 2131890682;
    public static final int overall_progress = 2131890683;
    public static final int overhead = 2131890684;
    public static final int overwrite_dialog_message = 2131890685;
    public static final int overwrite_dialog_title = 2131890686;
    public static final int overwrite_file_msg = 2131890687;
    public static final int overwrite_file_msg2 = 2131890688;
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
     * The spelling "progres" belongs to the identifier and must match at every use site.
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
    public static final int password_title = 2131890748;
    public static final int password_title2 = 2131890749;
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
    public static final int paste_prep_msg = 2131890761;
    /**
     * Capitals inside a name, such as OS, BMP and RTF, are significant. Java identifiers are
     * case-sensitive, so references must use the same case.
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
    public static final int pasting_notification_title = 2131890774;
    /**
     * These path_ entries are plain int IDs like the rest. Nothing here ties them to a drawable or
     * other use; they are only numbers.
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
    public static final int pc_file_transfer_sd_card_permission_title = 2131890799;
    public static final int pc_file_transfer_web_ui_allow_access_desc = 2131890800;
    public static final int pc_file_transfer_web_ui_allow_internal_write_desc = 2131890801;
    public static final int pc_file_transfer_web_ui_allow_sdcard_write_desc = 2131890802;
    public static final int pc_file_transfer_web_ui_allow_sdcard_write_desc2 = 2131890803;
    public static final int pc_file_transfer_web_ui_internal_permission_title = 2131890804;
    public static final int pc_file_transfer_web_ui_sdcard_readonly = 2131890805;
    public static final int pc_file_transfer_web_ui_sdcard_title = 2131890806;
    public static final int pdf_annot_color = 2131890807;
    public static final int pdf_annot_content_dialog_title = 2131890808;
    public static final int pdf_annot_content_hint = 2131890809;
    public static final int pdf_annot_create_dialog_title = 2131890810;
    public static final int pdf_annot_hint_highlight = 2131890811;
    public static final int pdf_annot_hint_ink = 2131890812;
    public static final int pdf_annot_hint_text = 2131890813;
    public static final int pdf_annot_note = 2131890814;
    public static final int pdf_annotation_line_end = 2131890815;
    public static final int pdf_annotation_line_end_str = 2131890816;
    public static final int pdf_annotation_line_start = 2131890817;
    public static final int pdf_annotation_line_start_str = 2131890818;
    public static final int pdf_annotations_view_menu = 2131890819;
    public static final int pdf_attachment_saving_cancelled_notification = 2131890820;
    public static final int pdf_attachment_saving_failed_notification = 2131890821;
    public static final int pdf_attachment_saving_progress_notification = 2131890822;
    public static final int pdf_attachment_saving_success_notification = 2131890823;
    public static final int pdf_cannot_open_file = 2131890824;
    public static final int pdf_collapse_all_layers = 2131890825;
    public static final int pdf_comment_menu_highlight = 2131890826;
    public static final int pdf_comment_menu_ink = 2131890827;
    public static final int pdf_comment_menu_text = 2131890828;
    public static final int pdf_convert_error_convert_failed = 2131890829;
    public static final int pdf_convert_error_invalid_server_response = 2131890830;
    public static final int pdf_convert_error_io_error = 2131890831;
    public static final int pdf_convert_error_network_error = 2131890832;
    public static final int pdf_custom_color_tab = 2131890833;
    public static final int pdf_doc_revision_menu = 2131890834;
    public static final int pdf_document = 2131890835;
    public static final int pdf_document_revision_open = 2131890836;
    public static final int pdf_edit_signature_discard_changes_button = 2131890837;
    public static final int pdf_edit_signature_save_changes_button = 2131890838;
    public static final int pdf_encryption_not_supported = 2131890839;
    public static final int pdf_enter_page_label = 2131890840;
    public static final int pdf_enter_page_number = 2131890841;
    public static final int pdf_err_unsupported = 2131890842;
    public static final int pdf_expand_all_layers = 2131890843;
    public static final int pdf_export_ebook = 2131890844;
    /**
     * The _dyn_ext variant is its own resource, next to the base export label. Both keep separate
     * IDs that follow the same one-per-entry sequence.
     */
    public static final int pdf_export_ebook_dyn_ext = 2131890845;
    public static final int pdf_export_excel = 2131890846;
    public static final int pdf_export_excel_dyn_ext = 2131890847;
    public static final int pdf_export_password_protected_doc_btn_proceed = 2131890848;
    public static final int pdf_export_password_protected_doc_msg = 2131890849;
    public static final int pdf_export_password_protected_doc_title = 2131890850;
    public static final int pdf_export_to = 2131890851;
    public static final int pdf_export_word = 2131890852;
    public static final int pdf_export_word_dyn_ext = 2131890853;
    public static final int pdf_extra_string = 2131890854;
    public static final int pdf_feature = 2131890855;
    public static final int pdf_file_already_open_error = 2131890856;
    public static final int pdf_file_attach_progress_title = 2131890857;
    public static final int pdf_fonts_downloaded = 2131890858;
    public static final int pdf_full_screen_menu = 2131890859;
    public static final int pdf_goto_page_menu = 2131890860;
    public static final int pdf_layers_view_menu = 2131890861;
    public static final int pdf_load_error = 2131890862;
    public static final int pdf_menu_add_comment = 2131890863;
    public static final int pdf_menu_attribute = 2131890864;
    public static final int pdf_menu_author = 2131890865;
    public static final int pdf_menu_clear_contents = 2131890866;
    public static final int pdf_menu_comments_list = 2131890867;
    public static final int pdf_menu_date = 2131890868;
    public static final int pdf_menu_date_time = 2131890869;
    public static final int pdf_menu_document_navigation = 2131890870;
    public static final int pdf_menu_edit_properties = 2131890871;
    public static final int pdf_menu_edit_signature = 2131890872;
    public static final int pdf_menu_edit_stamp = 2131890873;
    public static final int pdf_menu_image = 2131890874;
    public static final int pdf_menu_insert_date = 2131890875;
    public static final int pdf_menu_play = 2131890876;
    public static final int pdf_menu_quick_sign = 2131890877;
    public static final int pdf_menu_quick_sign_v2 = 2131890878;
    public static final int pdf_menu_quick_signatures = 2131890879;
    public static final int pdf_menu_stamp_quick_sign = 2131890880;
    public static final int pdf_menu_stamps_quick_signatures = 2131890881;
    public static final int pdf_menu_view_comment = 2131890882;
    public static final int pdf_menu_view_mode = 2131890883;
    public static final int pdf_menuitem_add_signature = 2131890884;
    public static final int pdf_menuitem_attach_file = 2131890885;
    public static final int pdf_menuitem_attach_file_v2 = 2131890886;
    public static final int pdf_menuitem_certify = 2131890887;
    public static final int pdf_menuitem_circle = 2131890888;
    public static final int pdf_menuitem_convert_to_doc = 2131890889;
    public static final int pdf_menuitem_convert_to_epub = 2131890890;
    public static final int pdf_menuitem_convert_to_xls = 2131890891;
    public static final int pdf_menuitem_edit_color = 2131890892;
    public static final int pdf_menuitem_edit_font_size = 2131890893;
    public static final int pdf_menuitem_edit_font_style = 2131890894;
    /**
     * The _1 and _2 suffixes separate two independent resources. Their order here follows the
     * names only and implies no ranking.
     */
    public static final int pdf_menuitem_edit_line_ending_1 = 2131890895;
    public static final int pdf_menuitem_edit_line_ending_2 = 2131890896;
    public static final int pdf_menuitem_edit_line_endings = 2131890897;
    public static final int pdf_menuitem_edit_opacity = 2131890898;
    public static final int pdf_menuitem_edit_text = 2131890899;
    public static final int pdf_menuitem_edit_thickness = 2131890900;
    public static final int pdf_menuitem_export_to_doc = 2131890901;
    public static final int pdf_menuitem_export_to_epub = 2131890902;
    public static final int pdf_menuitem_export_to_epub_v2 = 2131890903;
}
