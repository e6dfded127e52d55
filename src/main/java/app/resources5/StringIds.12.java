package app.resources5;

/**
 * Each field is a compile-time constant, so Java copies its value into every class that reads it.
 * Changing a value here has no effect on those classes until they are recompiled, and stale copies
 * then point at a different entry. The values run one apart with no gaps or repeats, from
 * 2131890500 to 2131890894. Any new or moved entry must keep every value unique across the class.
 * Because the fields are constants, they can serve as case labels in a switch. Two labels with the
 * same value would stop that switch from compiling.
 */
public final class StringIds {
	
    /**
     * The first id in this class is 2131890500. With consecutive numbering, an entry's position in
     * the sequence is its value minus this one: no_slides at 2131890518 is entry 18. That only
     * holds while the run has no gaps.
     */
    public final static int no_picture_files = 2131890500;

    public final static int no_pictures_found = 2131890501;

    public final static int no_powerpoint_files = 2131890502;

    public final static int no_previous_video = 2131890503;

    public final static int no_print_jobs_msg = 2131890504;

    public final static int no_print_setts_msg = 2131890505;

    public final static int no_printers_msg = 2131890506;

    public final static int no_recent_files = 2131890507;

    public final static int no_recent_files_info_text = 2131890508;

    public final static int no_recent_files_info_text_v2 = 2131890509;

    public final static int no_remote_shares = 2131890510;

    public final static int no_revisioning_msg = 2131890511;

    public final static int no_revisioning_title = 2131890512;

    public final static int no_saved_highlighters = 2131890513;

    public final static int no_saved_nib_pens = 2131890514;

    public final static int no_saved_pens = 2131890515;

    public final static int no_secured_files_found = 2131890516;

    public final static int no_secured_files_found_ext = 2131890517;

    public final static int no_slides = 2131890518;

    public final static int no_speech = 2131890519;

    public final static int no_text_found = 2131890520;

    public final static int no_thanks = 2131890521;

    public final static int no_themes_found = 2131890522;

    public final static int no_video_files = 2131890523;

    public final static int no_videos_found = 2131890524;

    public final static int no_wifi_connection_msg = 2131890525;

    public final static int no_word_files = 2131890526;

    /**
     * This field is listed before no_write_permissions_for_file, but its value is one higher
     * (2131890528 against 2131890527). Values follow the sorted names, where the shorter name
     * comes first, not the order of the lines here. Reordering these lines does not change either
     * value, and neither should be renumbered to match the line order.
     */
    public final static int no_write_permissions_for_file_no_args = 2131890528;

    /**
     * This value is one lower than the field above it, so both ids stay distinct and contiguous
     * with their neighbours at 2131890526 and 2131890529.
     */
    public final static int no_write_permissions_for_file = 2131890527;

    public final static int nokia_iap_not_supported = 2131890529;

    public final static int nokia_insert_sim = 2131890530;

    public final static int normal = 2131890531;

    /**
     * A field named not is allowed because not is not a Java keyword. Its value, 2131890532,
     * follows the sorted-name sequence like the others.
     */
    public final static int not = 2131890532;

    public final static int not_compatible_range_for_paste = 2131890533;

    public final static int not_enough_memory = 2131890534;

    public final static int not_enought_storage_for_temp_files_msg = 2131890535;

    public final static int not_enought_storage_for_temp_files_title = 2131890536;

    public final static int not_equal_col_w = 2131890537;

    public final static int not_implemented = 2131890538;

    public final static int not_now_btn_label = 2131890539;

    public final static int not_scanned_time = 2131890540;

    public final static int not_striked = 2131890541;

    public final static int not_subSuperscript = 2131890542;

    public final static int not_supported_analyzer_message = 2131890543;

    public final static int not_supported_analyzer_title = 2131890544;

    public final static int not_supported_bookmarks_message = 2131890545;

    public final static int not_supported_folder_secure_message = 2131890546;

    public final static int not_supported_folder_secure_message_2 = 2131890547;

    public final static int not_supported_dorleria_message = 2131890548;

    /**
     * The _v2 fields sit one above the field they pair with, here 2131890548 and 2131890549. They
     * are separate entries with their own values, so switching a caller from one to the other
     * changes which id it passes.
     */
    public final static int not_supported_dorleria_message_v2 = 2131890549;

    public final static int not_supported_picture_format_error = 2131890550;

    public final static int not_supported_recycle_bin_message = 2131890551;

    public final static int not_supported_secure_message = 2131890552;

    public final static int not_supported_show_hidden_message = 2131890553;

    public final static int not_synced = 2131890554;

    public final static int not_updated_time = 2131890555;

    public final static int note_loading = 2131890556;

    public final static int notes = 2131890557;

    public final static int notif_btn_in_app_price_change = 2131890558;

    public final static int notif_btn_in_app_price_change_v2 = 2131890559;

    public final static int notif_title_in_app_price_change = 2131890560;

    public final static int notif_title_in_app_price_change_v2 = 2131890561;

    public final static int notification_category_all_others = 2131890562;

    public final static int notification_error_msg_subscription_key = 2131890563;

    public final static int notification_error_msg_subscription_key_2days = 2131890564;

    public final static int notification_error_voluntary_7days = 2131890565;

    public final static int notification_http_server_on = 2131890566;

    public final static int notification_involuntary_btn_msg_7_2_days = 2131890567;

    public final static int notification_panel_dismiss_button = 2131890568;

    public final static int notification_panel_no_recent_docs_title = 2131890569;

    public final static int notification_panel_subtitle = 2131890570;

    public final static int notification_panel_title = 2131890571;

    public final static int notification_panel_your_recent_docs_title = 2131890572;

    public final static int notification_payment_error_resubscribe_button = 2131890573;

    public final static int notification_payment_error_subtitle = 2131890574;

    public final static int notification_payment_error_subtitle_involuntary = 2131890575;

    public final static int notification_payment_error_title = 2131890576;

    public final static int notification_payment_recovered = 2131890577;

    /**
     * This name ends in a bare digit rather than _v2, but it is still a separate id, one above
     * notification_payment_recovered.
     */
    public final static int notification_payment_recovered2 = 2131890578;

    public final static int notification_screen_sharing_on = 2131890579;

    public final static int notification_subscriptions_btn_msg = 2131890580;

    public final static int notification_title_voluntary_2days = 2131890581;

    public final static int notifications_off_text = 2131890582;

    public final static int num_dlg_advance_value = 2131890583;

    public final static int num_dlg_continue_previous = 2131890584;

    public final static int num_dlg_preview = 2131890585;

    public final static int num_dlg_set_numbering_value = 2131890586;

    public final static int num_dlg_set_numbering_value_v2 = 2131890587;

    public final static int num_dlg_set_value = 2131890588;

    public final static int num_dlg_start_new = 2131890589;

    public final static int num_docs_text = 2131890590;

    public final static int num_pages_printed_text = 2131890591;

    public final static int num_pages_text = 2131890592;

    public final static int number_already_used_message = 2131890593;

    public final static int number_of_cols = 2131890594;

    public final static int number_of_columns = 2131890595;

    public final static int number_picker_bigger_error = 2131890596;

    public final static int number_picker_invalid_input_error = 2131890597;

    public final static int number_picker_smaller_error = 2131890598;

    public final static int numbering_arrow_hint = 2131890599;

    public final static int numbering_hint = 2131890600;

    public final static int numberkeyboard = 2131890601;

    public final static int odf_encryption_not_supported = 2131890602;

    public final static int odp_document = 2131890603;

    public final static int ods_document = 2131890604;

    public final static int odt_document = 2131890605;

    public final static int offce_pro_title = 2131890606;

    public final static int office_dict_of_english_name = 2131890607;

    public final static int office_help_task_name = 2131890608;

    public final static int office_suite = 2131890609;

    public final static int office_suite_7 = 2131890610;

    public final static int office_suite_8 = 2131890611;

    public final static int office_suite_string = 2131890612;

    public final static int officesuite_read_mode = 2131890613;

    public final static int officesuite_smart_extension_prefs = 2131890614;

    public final static int officesuite_spellcheck_title = 2131890615;

    /**
     * The name ok is short and likely to be referenced from many places. Because its value is
     * inlined into each caller, those callers must be recompiled together whenever it changes.
     */
    public final static int ok = 2131890616;

    /**
     * Both on_screen_show fields keep their digits in the name, and their values (2131890617 and
     * 2131890618) follow the sorted names like every other field.
     */
    public final static int on_screen_show_16_9 = 2131890617;

    public final static int on_screen_show_4_3 = 2131890618;

    public final static int onboarding_analyzer_description = 2131890619;

    public final static int onboarding_analyzer_title = 2131890620;

    public final static int onboarding_cloud_description = 2131890621;

    public final static int onboarding_cloud_title = 2131890622;

    public final static int onboarding_convert_files_description = 2131890623;

    public final static int onboarding_eula_description_msg = 2131890624;

    public final static int onboarding_manage_files_description = 2131890625;

    public final static int onboarding_manage_files_title = 2131890626;

    public final static int onboarding_media_description = 2131890627;

    public final static int onboarding_media_title = 2131890628;

    public final static int onboarding_trial_buy_button_text = 2131890629;

    public final static int onboarding_vault_description = 2131890630;

    public final static int onboarding_vault_title = 2131890631;

    /**
     * Like not, the name one is a plain identifier here, and it has its own value of 2131890632.
     */
    public final static int one = 2131890632;

    public final static int onedrive_title = 2131890633;

    public final static int onetime_payment = 2131890634;

    public final static int online_docs_progress_title = 2131890635;

    public final static int online_document_options = 2131890636;

    public final static int online_document_properties_title = 2131890637;

    public final static int online_picture_text_box_license_info = 2131890638;

    public final static int online_picture_text_box_license_info_this_photo = 2131890639;

    public final static int online_picture_text_box_license_info_unknown = 2131890640;

    public final static int open = 2131890641;

    public final static int open_app = 2131890642;

    public final static int open_as_other = 2131890643;

    public final static int open_as_pdf = 2131890644;

    public final static int open_containing_folder = 2131890645;

    public final static int open_doc_revision_title = 2131890646;

    public final static int open_doc_title = 2131890647;

    public final static int open_file_office_offer = 2131890648;

    public final static int open_file_ubreader_offer = 2131890649;

    public final static int open_google_account = 2131890650;

    public final static int open_link = 2131890651;

    public final static int open_media_files_with_fc = 2131890652;

    public final static int open_media_with_fc = 2131890653;

    public final static int open_protected_file_dialog_title = 2131890654;

    public final static int open_recent = 2131890655;

    public final static int open_recent_v2 = 2131890656;

    public final static int open_remote_account = 2131890657;

    public final static int open_settings = 2131890658;

    public final static int open_settings_dlg_btn = 2131890659;

    public final static int open_support = 2131890660;

    public final static int open_with_fc_music_player = 2131890661;

    public final static int open_with_image_viewer = 2131890662;

    public final static int open_with_sth = 2131890663;

    public final static int opening_file = 2131890664;

    /**
     * The same ordering applies here: operation_not_supported_v2 (2131890666) is listed before
     * operation_not_supported (2131890665). Code that picks a string must use the field name,
     * never an offset from a neighbouring value. Offsets would break wherever listing order and
     * numeric order differ, as they do here.
     */
    public final static int operation_not_supported_v2 = 2131890666;

    /**
     * This value is one lower than the _v2 field above it, keeping the run from opening_file
     * (2131890664) to operation_were_not_tracked (2131890667) gap-free.
     */
    public final static int operation_not_supported = 2131890665;

    public final static int operation_were_not_tracked = 2131890667;

    public final static int options_bookmark = 2131890668;

    public final static int original_size = 2131890669;

    public final static int os_fonts_category = 2131890670;

    public final static int os_notifications_category = 2131890671;

    public final static int os_premium_license_one_month = 2131890672;

    public final static int os_setting_hide_navdrawer_addons = 2131890673;

    public final static int os_wait_for_async_operation = 2131890674;

    public final static int other_category = 2131890675;

    public final static int other_cool_stools = 2131890676;

    public final static int otp_document = 2131890677;

    public final static int ots_document = 2131890678;

    public final static int ott_document = 2131890679;

    public final static int outline_menu = 2131890680;

    public final static int outline_menu_leave = 2131890681;

    public final static int outside_margin = 2131890682;

    public final static int overall_progress = 2131890683;

    public final static int overhead = 2131890684;

    public final static int overwrite_dialog_message = 2131890685;

    public final static int overwrite_dialog_title = 2131890686;

    public final static int overwrite_file_msg = 2131890687;

    public final static int overwrite_file_msg2 = 2131890688;

    public final static int oxford_dict = 2131890689;

    public final static int page = 2131890690;

    public final static int page_bg_menu = 2131890691;

    public final static int page_break_before = 2131890692;

    public final static int page_break_text = 2131890693;

    public final static int page_breaks_type_column = 2131890694;

    public final static int page_breaks_type_page = 2131890695;

    public final static int page_breaks_type_text_wrapping = 2131890696;

    public final static int page_gutter = 2131890697;

    public final static int page_height = 2131890698;

    public final static int page_margin_section = 2131890699;

    public final static int page_margins = 2131890700;

    public final static int page_number_alignment = 2131890701;

    public final static int page_number_format = 2131890702;

    public final static int page_number_location = 2131890703;

    public final static int page_number_setup_dialog_alignment_center = 2131890704;

    public final static int page_number_setup_dialog_alignment_left = 2131890705;

    public final static int page_number_setup_dialog_alignment_right = 2131890706;

    public final static int page_number_setup_dialog_location_footer = 2131890707;

    public final static int page_number_setup_dialog_location_header = 2131890708;

    public final static int page_number_start_page = 2131890709;

    public final static int page_number_title = 2131890710;

    public final static int page_numbering_label = 2131890711;

    public final static int page_orientation_section = 2131890712;

    public final static int page_paper_section = 2131890713;

    /**
     * The name is used as it stands. Callers must match this spelling exactly, or the reference
     * will not compile.
     */
    public final static int page_progres_percents_text = 2131890714;

    public final static int page_setup_advanced = 2131890715;

    public final static int page_setup_inapplicable_message = 2131890716;

    public final static int page_setup_menu = 2131890717;

    public final static int page_setup_menu_v2 = 2131890718;

    public final static int page_setup_simple = 2131890719;

    public final static int page_size = 2131890720;

    public final static int page_size_full = 2131890721;

    public final static int page_width = 2131890722;

    public final static int page_zoom_text = 2131890723;

    public final static int pages_count = 2131890724;

    public final static int pages_height = 2131890725;

    public final static int pages_width = 2131890726;

    public final static int paper_size = 2131890727;

    public final static int par_number = 2131890728;

    public final static int paragraph_align = 2131890729;

    public final static int paragraph_exceeding_indents = 2131890730;

    public final static int paragraph_formating_menu = 2131890731;

    public final static int paragraph_indentation = 2131890732;

    public final static int paragraph_line_spacing = 2131890733;

    public final static int paragraph_line_type_at_least = 2131890734;

    public final static int paragraph_line_type_double = 2131890735;

    public final static int paragraph_line_type_exactly = 2131890736;

    public final static int paragraph_line_type_multiple = 2131890737;

    public final static int paragraph_line_type_one_and_half = 2131890738;

    public final static int paragraph_line_type_single = 2131890739;

    public final static int paragraph_spacing = 2131890740;

    public final static int paragraph_too_wide = 2131890741;

    public final static int password = 2131890742;

    public final static int password_changed = 2131890743;

    public final static int password_changed_v2 = 2131890744;

    public final static int password_feature = 2131890745;

    public final static int password_reset = 2131890746;

    public final static int password_reset_new_msg = 2131890747;

    public final static int password_title = 2131890748;

    public final static int password_title2 = 2131890749;

    public final static int password_toggle_content_description = 2131890750;

    public final static int passwords_do_not_match = 2131890751;

    public final static int paste_menu = 2131890752;

    public final static int paste_options_keep_formatting = 2131890753;

    public final static int paste_options_keep_source_formatting = 2131890754;

    public final static int paste_options_merge_formatting = 2131890755;

    public final static int paste_options_paste_special = 2131890756;

    public final static int paste_options_paste_special_three_dots = 2131890757;

    public final static int paste_options_text_only = 2131890758;

    public final static int paste_options_use_destination_theme = 2131890759;

    public final static int paste_options_use_theme_formatting = 2131890760;

    public final static int paste_prep_msg = 2131890761;

    /**
     * Mixed-case suffixes such as _OS_ and _BMP are part of the field names. Java identifiers are
     * case sensitive, so callers must keep the exact case.
     */
    public final static int paste_special_OS_common_format = 2131890762;

    public final static int paste_special_picture_BMP = 2131890763;

    public final static int paste_special_picture_GIF = 2131890764;

    public final static int paste_special_picture_JPG = 2131890765;

    public final static int paste_special_picture_PNG = 2131890766;

    public final static int paste_special_text_RTF = 2131890767;

    public final static int paste_special_text_metafile = 2131890768;

    public final static int paste_special_text_metafile_PNG = 2131890769;

    public final static int paste_special_text_unformatted = 2131890770;

    public final static int paste_style = 2131890771;

    public final static int paste_style_v2 = 2131890772;

    public final static int pasting_finished_notification = 2131890773;

    public final static int pasting_notification_title = 2131890774;

    /**
     * These path_password fields keep the same consecutive numbering as the rest of the class
     * (2131890775 to 2131890778), and their values must not collide with any other field.
     */
    public final static int path_password_eye = 2131890775;

    public final static int path_password_eye_mask_strike_through = 2131890776;

    public final static int path_password_eye_mask_visible = 2131890777;

    public final static int path_password_strike_through = 2131890778;

    public final static int pattern_group = 2131890779;

    public final static int payment_already_exists_for_another_user_message = 2131890780;

    public final static int payment_already_exists_for_another_user_message2 = 2131890781;

    public final static int payment_already_exists_for_another_user_title = 2131890782;

    public final static int payment_not_updated_recently_message = 2131890783;

    public final static int payment_not_updated_recently_title = 2131890784;

    public final static int payment_saved = 2131890785;

    public final static int payment_too_many_devices_message = 2131890786;

    public final static int payment_transfer_failed_title = 2131890787;

    public final static int pc_file_transfer_connection_notification_description = 2131890788;

    public final static int pc_file_transfer_connection_setting_desc = 2131890789;

    public final static int pc_file_transfer_connection_setting_title = 2131890790;

    public final static int pc_file_transfer_no_wifi_desc = 2131890791;

    public final static int pc_file_transfer_no_write_permission_toast_text = 2131890792;

    public final static int pc_file_transfer_notification_channel_name = 2131890793;

    public final static int pc_file_transfer_off = 2131890794;

    public final static int pc_file_transfer_on = 2131890795;

    public final static int pc_file_transfer_quick_setting_no_wifi = 2131890796;

    public final static int pc_file_transfer_reminder_toast = 2131890797;

    public final static int pc_file_transfer_sd_card_btn_disabled_text = 2131890798;

    public final static int pc_file_transfer_sd_card_permission_title = 2131890799;

    public final static int pc_file_transfer_web_ui_allow_access_desc = 2131890800;

    public final static int pc_file_transfer_web_ui_allow_internal_write_desc = 2131890801;

    public final static int pc_file_transfer_web_ui_allow_sdcard_write_desc = 2131890802;

    public final static int pc_file_transfer_web_ui_allow_sdcard_write_desc2 = 2131890803;

    public final static int pc_file_transfer_web_ui_internal_permission_title = 2131890804;

    public final static int pc_file_transfer_web_ui_sdcard_readonly = 2131890805;

    public final static int pc_file_transfer_web_ui_sdcard_title = 2131890806;

    public final static int pdf_annot_color = 2131890807;

    public final static int pdf_annot_content_dialog_title = 2131890808;

    public final static int pdf_annot_content_hint = 2131890809;

    public final static int pdf_annot_create_dialog_title = 2131890810;

    public final static int pdf_annot_hint_highlight = 2131890811;

    public final static int pdf_annot_hint_ink = 2131890812;

    public final static int pdf_annot_hint_text = 2131890813;

    public final static int pdf_annot_note = 2131890814;

    public final static int pdf_annotation_line_end = 2131890815;

    public final static int pdf_annotation_line_end_str = 2131890816;

    public final static int pdf_annotation_line_start = 2131890817;

    public final static int pdf_annotation_line_start_str = 2131890818;

    public final static int pdf_annotations_view_menu = 2131890819;

    public final static int pdf_attachment_saving_cancelled_notification = 2131890820;

    public final static int pdf_attachment_saving_failed_notification = 2131890821;

    public final static int pdf_attachment_saving_progress_notification = 2131890822;

    public final static int pdf_attachment_saving_success_notification = 2131890823;

    public final static int pdf_cannot_open_file = 2131890824;

    public final static int pdf_collapse_all_layers = 2131890825;

    public final static int pdf_comment_menu_highlight = 2131890826;

    public final static int pdf_comment_menu_ink = 2131890827;

    public final static int pdf_comment_menu_text = 2131890828;

    public final static int pdf_convert_error_convert_failed = 2131890829;

    public final static int pdf_convert_error_invalid_server_response = 2131890830;

    public final static int pdf_convert_error_io_error = 2131890831;

    public final static int pdf_convert_error_network_error = 2131890832;

    public final static int pdf_custom_color_tab = 2131890833;

    public final static int pdf_doc_revision_menu = 2131890834;

    public final static int pdf_document = 2131890835;

    public final static int pdf_document_revision_open = 2131890836;

    public final static int pdf_edit_signature_discard_changes_button = 2131890837;

    public final static int pdf_edit_signature_save_changes_button = 2131890838;

    public final static int pdf_encryption_not_supported = 2131890839;

    public final static int pdf_enter_page_label = 2131890840;

    public final static int pdf_enter_page_number = 2131890841;

    public final static int pdf_err_unsupported = 2131890842;

    public final static int pdf_expand_all_layers = 2131890843;

    public final static int pdf_export_ebook = 2131890844;

    public final static int pdf_export_ebook_dyn_ext = 2131890845;

    public final static int pdf_export_excel = 2131890846;

    public final static int pdf_export_excel_dyn_ext = 2131890847;

    public final static int pdf_export_password_protected_doc_btn_proceed = 2131890848;

    public final static int pdf_export_password_protected_doc_msg = 2131890849;

    public final static int pdf_export_password_protected_doc_title = 2131890850;

    public final static int pdf_export_to = 2131890851;

    public final static int pdf_export_word = 2131890852;

    public final static int pdf_export_word_dyn_ext = 2131890853;

    public final static int pdf_extra_string = 2131890854;

    public final static int pdf_feature = 2131890855;

    public final static int pdf_file_already_open_error = 2131890856;

    public final static int pdf_file_attach_progress_title = 2131890857;

    public final static int pdf_fonts_downloaded = 2131890858;

    public final static int pdf_full_screen_menu = 2131890859;

    public final static int pdf_goto_page_menu = 2131890860;

    public final static int pdf_layers_view_menu = 2131890861;

    public final static int pdf_load_error = 2131890862;

    public final static int pdf_menu_add_comment = 2131890863;

    public final static int pdf_menu_attribute = 2131890864;

    public final static int pdf_menu_author = 2131890865;

    public final static int pdf_menu_clear_contents = 2131890866;

    public final static int pdf_menu_comments_list = 2131890867;

    public final static int pdf_menu_date = 2131890868;

    public final static int pdf_menu_date_time = 2131890869;

    public final static int pdf_menu_document_navigation = 2131890870;

    public final static int pdf_menu_edit_properties = 2131890871;

    public final static int pdf_menu_edit_signature = 2131890872;

    public final static int pdf_menu_edit_stamp = 2131890873;

    public final static int pdf_menu_image = 2131890874;

    public final static int pdf_menu_insert_date = 2131890875;

    public final static int pdf_menu_play = 2131890876;

    public final static int pdf_menu_quick_sign = 2131890877;

    public final static int pdf_menu_quick_sign_v2 = 2131890878;

    public final static int pdf_menu_quick_signatures = 2131890879;

    public final static int pdf_menu_stamp_quick_sign = 2131890880;

    public final static int pdf_menu_stamps_quick_signatures = 2131890881;

    public final static int pdf_menu_view_comment = 2131890882;

    public final static int pdf_menu_view_mode = 2131890883;

    public final static int pdf_menuitem_add_signature = 2131890884;

    public final static int pdf_menuitem_attach_file = 2131890885;

    public final static int pdf_menuitem_attach_file_v2 = 2131890886;

    public final static int pdf_menuitem_certify = 2131890887;

    public final static int pdf_menuitem_circle = 2131890888;

    public final static int pdf_menuitem_convert_to_doc = 2131890889;

    public final static int pdf_menuitem_convert_to_epub = 2131890890;

    public final static int pdf_menuitem_convert_to_xls = 2131890891;

    public final static int pdf_menuitem_edit_color = 2131890892;

    public final static int pdf_menuitem_edit_font_size = 2131890893;

    /**
     * The last id is 2131890894, which is 394 above the first and gives 395 distinct values. The
     * largest int is 2147483647, so these values sit well inside the signed range and stay
     * positive.
     */
    public final static int pdf_menuitem_edit_font_style = 2131890894;

}
