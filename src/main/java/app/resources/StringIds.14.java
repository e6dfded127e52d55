package app.resources;

/**
 * Holds int constants, one per named string entry. The values are distinct and rise by one per
 * entry in name order. For example, ppt_shape_solid_fill is 2131891283 and pptx_document, five
 * entries later, is 2131891288. Every initialized field is a compile-time constant, so javac
 * copies its value into each class that reads it. If a value changes here, code compiled earlier
 * keeps the old number until it is recompiled. Because they are constant expressions, these fields
 * can also be used as switch case labels.
 */
public final class StringIds {
    /**
     * Lookups are keyed by these exact numbers, not by field names. Changing a value without
     * changing whatever maps it to text points callers at a different entry.
     */
    public static final int ppt_shape_solid_fill = 2131891283;
    public static final int ppt_shape_texture_mirror = 2131891284;
    public static final int ppt_shape_texture_rotate = 2131891285;
    public static final int ppt_shape_texture_scalex = 2131891286;
    public static final int ppt_shape_texture_scaley = 2131891287;
    public static final int pptx_document = 2131891288;
    public static final int precise_eraser = 2131891289;
    public static final int pref_default_dict = 2131891290;
    public static final int pref_dictionaries = 2131891291;
    public static final int pref_dictionaries_summ = 2131891292;
    public static final int pref_dictionary_lookup = 2131891293;
    public static final int pref_dicts_available = 2131891294;
    public static final int pref_dicts_intalled = 2131891295;
    public static final int pref_enable_download_component_title = 2131891296;
    public static final int pref_external_fonts_folder_desc = 2131891297;
    public static final int pref_external_fonts_folder_title = 2131891298;
    public static final int pref_logging_started_msg = 2131891299;
    public static final int pref_scan_fonts_desc = 2131891300;
    public static final int pref_scan_fonts_title = 2131891301;
    public static final int pref_start_logging = 2131891302;
    public static final int pref_stop_logging_and_send = 2131891303;
    public static final int pref_use_contacts = 2131891304;
    public static final int pref_use_contacts_summ = 2131891305;
    public static final int preference_general = 2131891306;
    public static final int prefilled_message_hi = 2131891307;
    public static final int premium;
    public static final int premium_activated_message = 2131891309;
    public static final int premium_addons_table_addon = 2131891310;
    public static final int premium_addons_table_install = 2131891311;
    public static final int premium_addons_table_status = 2131891312;
    public static final int premium_addons_table_title = 2131891313;
    public static final int premium_addons_title = 2131891314;
    public static final int premium_camera_picture_message = 2131891315;
    public static final int premium_camera_picture_title = 2131891316;
    public static final int premium_define_names_message = 2131891317;
    public static final int premium_define_names_title = 2131891318;
    public static final int premium_edit_charts_message = 2131891319;
    public static final int premium_edit_charts_title = 2131891320;
    public static final int premium_edit_transitions_message = 2131891321;
    public static final int premium_edit_transitions_title = 2131891322;
    public static final int premium_edition = 2131891323;
    public static final int premium_excel_protection_message = 2131891324;
    public static final int premium_excel_protection_title = 2131891325;
    public static final int premium_expired = 2131891326;
    public static final int premium_export_from_pdf_epub_message = 2131891327;
    public static final int premium_export_from_pdf_epub_title = 2131891328;
    public static final int premium_export_from_pdf_excel_message = 2131891329;
    public static final int premium_export_from_pdf_excel_title = 2131891330;
    public static final int premium_export_from_pdf_pp_title = 2131891331;
    public static final int premium_export_from_pdf_word_message = 2131891332;
    public static final int premium_export_from_pdf_word_title = 2131891333;
    public static final int premium_feature_NA_dlg_msg = 2131891334;
    public static final int premium_feature_msg = 2131891335;
    public static final int premium_file_msg = 2131891336;
    public static final int premium_format_painter_message = 2131891337;
    public static final int premium_format_painter_title = 2131891338;
    public static final int premium_insert_conditional_formatting_message = 2131891339;
    public static final int premium_insert_conditional_formatting_title = 2131891340;
    public static final int premium_insert_filter_message = 2131891341;
    public static final int premium_insert_filter_title = 2131891342;
    public static final int premium_iwork_convert_dlg_msg = 2131891343;
    public static final int premium_iwork_convert_dlg_msg2 = 2131891344;
    public static final int premium_key_btn = 2131891345;
    public static final int premium_license_expired = 2131891346;
    public static final int premium_license_expired_fc = 2131891347;
    public static final int premium_license_expired_ms_connect = 2131891348;
    public static final int premium_license_expired_ms_connect_title = 2131891349;
    public static final int premium_open_docs_format_message = 2131891350;
    public static final int premium_open_docs_format_title = 2131891351;
    public static final int premium_pdf_export_message = 2131891352;
    public static final int premium_pdf_export_title = 2131891353;
    public static final int premium_pdf_fill_form_message = 2131891354;
    public static final int premium_pdf_fill_form_title = 2131891355;
    public static final int premium_pdf_show_signatures_message = 2131891356;
    public static final int premium_pdf_show_signatures_title = 2131891357;
    public static final int premium_popup_message_suffix_personal = 2131891358;
    public static final int premium_popup_message_suffix_premium = 2131891359;
    public static final int premium_popup_message_suffix_pro = 2131891360;
    public static final int premium_print_message = 2131891361;
    public static final int premium_print_title = 2131891362;
    public static final int premium_save_as_csv_message = 2131891363;
    public static final int premium_save_as_csv_title = 2131891364;
    public static final int premium_save_as_old_formats = 2131891365;
    public static final int premium_save_old_formats = 2131891366;
    public static final int premium_save_outside_drive_msg = 2131891367;
    public static final int premium_save_outside_drive_title = 2131891368;
    public static final int premium_set_password_message = 2131891369;
    public static final int premium_set_password_title = 2131891370;
    public static final int premium_subscriptions = 2131891371;
    public static final int premium_subtitle_edit_mode = 2131891372;
    public static final int premium_title_edit_mode = 2131891373;
    public static final int premium_title_edit_mode2 = 2131891374;
    public static final int premium_track_changes_message = 2131891375;
    public static final int premium_track_changes_title = 2131891376;
    public static final int premium_version = 2131891377;
    public static final int premium_web_picture_message = 2131891378;
    public static final int premium_web_picture_title = 2131891379;
    public static final int premium_web_picture_title_v2 = 2131891380;
    public static final int premium_with_ads_dialog_message = 2131891381;
    public static final int premuim_user_fonts_message = 2131891382;
    public static final int preparing_to_print = 2131891383;
    public static final int press_again_to_exit = 2131891384;
    public static final int press_again_to_exit_screen_sharing = 2131891385;
    public static final int prev_page = 2131891386;
    public static final int preview_beginning = 2131891387;
    public static final int preview_end = 2131891388;
    public static final int price = 2131891389;
    public static final int print = 2131891390;
    public static final int print_access_time = 2131891391;
    public static final int print_as_pdf_menu = 2131891392;
    public static final int print_create_time = 2131891393;
    public static final int print_feature = 2131891394;
    public static final int print_job_deleted_msg = 2131891395;
    public static final int print_job_name = 2131891396;
    public static final int print_jobs = 2131891397;
    public static final int print_layout = 2131891398;
    public static final int print_message = 2131891399;
    public static final int print_settings = 2131891400;
    public static final int print_status = 2131891401;
    public static final int print_submit_done = 2131891402;
    public static final int print_title = 2131891403;
    public static final int print_update_time = 2131891404;
    public static final int printer_options = 2131891405;
    public static final int printer_settings_desc = 2131891406;
    public static final int printer_text = 2131891407;
    public static final int printers_text = 2131891408;
    public static final int printtopdf_toast_failed_embedding_font_font_name = 2131891409;
    public static final int printtopdf_toast_failed_embedding_font_unknown_name = 2131891410;
    public static final int priority_support = 2131891411;
    public static final int pro = 2131891412;
    public static final int pro_version = 2131891413;
    public static final int professional_edition = 2131891414;
    public static final int professional_edition2 = 2131891415;
    public static final int progress_message_for_deleting = 2131891416;

    /**
     * Numbering continues from the run above, so the order of values still follows the order of
     * names.
     */
    public static final int promo_msg_1 = 2131891418;
    public static final int promo_popup_oxford_text = 2131891419;
    public static final int promo_popup_oxford_title = 2131891420;
    public static final int prompt_save_ms_cloud_message = 2131891421;
    public static final int prompt_save_ms_cloud_message_v2 = 2131891422;
    public static final int prompt_save_ms_cloud_title = 2131891423;
    public static final int prompt_save_ms_cloud_title_fc = 2131891424;
    public static final int prompt_save_ms_cloud_title_fc_v2 = 2131891425;
    public static final int prompt_save_ms_cloud_title_ref = 2131891426;
    public static final int proofing_options = 2131891427;
    public static final int properties = 2131891428;
    public static final int properties_account_title = 2131891429;
    public static final int properties_date = 2131891430;
    public static final int properties_date2 = 2131891431;
    public static final int properties_folder_size = 2131891432;
    public static final int properties_items = 2131891433;
    public static final int properties_name = 2131891434;
    public static final int properties_name3 = 2131891435;
    public static final int properties_original_path = 2131891436;
    public static final int properties_path = 2131891437;
    public static final int properties_path2 = 2131891438;
    public static final int properties_size = 2131891439;
    public static final int properties_size2 = 2131891440;
    public static final int properties_title = 2131891441;
    public static final int properties_title_folder = 2131891442;
    public static final int properties_type = 2131891443;
    public static final int properties_type3 = 2131891444;
    public static final int protect_dialog_title = 2131891445;
    public static final int protect_menu = 2131891446;
    public static final int push_notifications = 2131891447;
    public static final int push_notifications_disable_msg = 2131891448;
    public static final int push_notifications_sound = 2131891449;
    public static final int pyear = 2131891450;

    /**
     * The blank line above only groups names by first letter. The values still run on from the
     * previous entry, 2131891450 to 2131891451.
     */
    public static final int quarto = 2131891451;
    public static final int quick_share = 2131891452;
    public static final int quickpdf_scanner = 2131891453;
    public static final int quickpdf_scanner_new = 2131891454;
    public static final int quickspell_feature = 2131891455;
    public static final int quickwrite_feature = 2131891456;

    /**
     * The same single-step numbering carries on across this letter group.
     */
    public static final int rate_app = 2131891457;
    public static final int rate_dialog_5_stars_message = 2131891458;
    public static final int rate_dialog_5_stars_not_now = 2131891459;
    public static final int rate_dialog_5_stars_rate = 2131891460;
    public static final int rate_dialog_close_btn = 2131891461;
    public static final int rate_dialog_facebook_invite_btn = 2131891462;
    public static final int rate_dialog_feedback_btn = 2131891463;
    public static final int rate_dialog_msg = 2131891464;
    public static final int rate_dialog_rate_btn = 2131891465;
    public static final int rate_dialog_stars_label = 2131891466;
    public static final int rate_dialog_stars_label_new = 2131891467;
    public static final int rate_dialog_title = 2131891468;
    public static final int rate_helper_dialog_msg1 = 2131891469;
    public static final int rate_helper_dialog_msg2 = 2131891470;
    public static final int rate_helper_dialog_negative_btn = 2131891471;
    public static final int rate_helper_dialog_positive_btn = 2131891472;
    public static final int rate_helper_dialog_title1 = 2131891473;
    public static final int rate_helper_dialog_title2 = 2131891474;
    public static final int rate_us = 2131891475;
    /**
     * The ratio names list the parts in name order, not by numeric size. That is why ratio16to10
     * comes before ratio1to1 and gets the lower value.
     */
    public static final int ratio16to10 = 2131891476;
    public static final int ratio16to9 = 2131891477;
    public static final int ratio1to1 = 2131891478;
    public static final int ratio2to3 = 2131891479;
    public static final int ratio3to2 = 2131891480;
    public static final int ratio3to4 = 2131891481;
    public static final int ratio3to5 = 2131891482;
    public static final int ratio4to3 = 2131891483;
    public static final int ratio4to5 = 2131891484;
    public static final int ratio5to3 = 2131891485;

    public static final int read_only_access = 2131891486;
    public static final int read_only_file_title = 2131891487;
    public static final int readonly_file = 2131891488;
    public static final int recent_colors = 2131891489;
    public static final int recent_empty_msg = 2131891490;
    public static final int recent_files = 2131891491;
    public static final int recent_files_button_home_screen = 2131891492;
    public static final int recent_files_cleared = 2131891493;
    public static final int recent_files_description = 2131891494;
    public static final int recent_tab_title = 2131891495;
    public static final int recently_used_symbols_label = 2131891496;
    public static final int recognizer_failed = 2131891497;
    public static final int recover_menu = 2131891498;
    public static final int redeem_code = 2131891499;
    public static final int redeem_code_desc = 2131891500;
    public static final int redeem_code_desc_fc = 2131891501;
    public static final int redeem_code_desc_pro = 2131891502;
    public static final int redo = 2131891503;
    public static final int refresh_offline = 2131891504;
    public static final int refresh_search_db = 2131891505;
    public static final int refresh_started = 2131891506;
    public static final int reg_code_not_valid = 2131891507;
    public static final int reg_enter_key = 2131891508;
    public static final int reg_enter_key_fc = 2131891509;
    public static final int reg_enter_key_hint = 2131891510;
    public static final int reg_no_more_license = 2131891511;
    public static final int reg_no_valid_license = 2131891512;
    public static final int reg_not_valid_device = 2131891513;
    public static final int register_later_button = 2131891514;
    public static final int register_mail_menu = 2131891515;
    public static final int register_menu = 2131891516;
    public static final int register_now_button = 2131891517;
    public static final int registering = 2131891518;
    public static final int relative_label = 2131891519;
    public static final int relative_to = 2131891520;
    public static final int relative_to_original_picture_size = 2131891521;
    public static final int remote_display_casting_to = 2131891522;
    public static final int remote_display_error_discovery_timeout = 2131891523;
    public static final int remote_display_searching = 2131891524;
    public static final int remote_files = 2131891525;
    public static final int remote_files_description = 2131891526;
    public static final int remote_rar_unavailable_toast = 2131891527;
    public static final int remote_resources_cloud = 2131891528;
    public static final int remote_resources_ftp = 2131891529;
    public static final int remote_resources_local = 2131891530;
    public static final int remote_resources_not_now = 2131891531;
    public static final int remote_resources_title = 2131891532;
    public static final int remote_shares = 2131891533;
    public static final int remote_shares_description = 2131891534;
    public static final int remote_shares_name = 2131891535;
    public static final int remove = 2131891536;
    public static final int remove_ads;
    public static final int remove_ads_now = 2131891538;
    public static final int remove_bullet_item_menu = 2131891539;
    public static final int remove_favorite = 2131891540;
    public static final int remove_from_favorites_menu = 2131891541;
    public static final int remove_from_list_menu = 2131891542;
    public static final int remove_group_photo_failed_message = 2131891543;
    public static final int remove_link = 2131891544;
    public static final int remove_msg_from_chat = 2131891545;
    public static final int remove_space_after_paragraph = 2131891546;
    public static final int remove_space_before_paragraph = 2131891547;
    public static final int removed_from_chat = 2131891548;
    public static final int rename = 2131891549;
    public static final int rename_title = 2131891550;
    public static final int renew_premium = 2131891551;
    public static final int reorder_slides_menu = 2131891552;
    public static final int repeat = 2131891553;
    public static final int repeat_password = 2131891554;
    public static final int replace_stopped = 2131891555;
    public static final int replace_with = 2131891556;
    public static final int replacements_were_made = 2131891557;
    public static final int replacements_were_made_message = 2131891558;
    public static final int replacing = 2131891559;
    public static final int reply = 2131891560;
    public static final int reply_to_all = 2131891561;
    public static final int resend_sms = 2131891562;
    public static final int resend_validation_btn = 2131891563;
    public static final int resend_validation_btn_2 = 2131891564;
    public static final int reset_code_expired = 2131891565;
    public static final int reset_password_btn = 2131891566;
    public static final int reset_pen = 2131891567;
    public static final int resetimage = 2131891568;
    public static final int restore_version_progress_text = 2131891569;
    public static final int restrictions_access_denied = 2131891570;
    public static final int resume = 2131891571;
    public static final int retry = 2131891572;
    public static final int retry_btn_label = 2131891573;
    public static final int retrying_conversion = 2131891574;
    public static final int reveal_formating_menu = 2131891575;
    public static final int revert_dialog_msg = 2131891576;
    public static final int revert_dialog_msg_v2 = 2131891577;
    public static final int revert_file = 2131891578;
    public static final int revision_ballon_deleted = 2131891579;
    public static final int revision_ballon_formatted = 2131891580;
    public static final int revision_ballon_inserted = 2131891581;
    public static final int revision_markups = 2131891582;
    public static final int right = 2131891583;
    public static final int right_indent = 2131891584;
    public static final int right_margin = 2131891585;
    public static final int right_to_left = 2131891586;
    public static final int root_fragment_title = 2131891587;
    public static final int rotate_label = 2131891588;
    public static final int rotation_label = 2131891589;
    public static final int rtf_document = 2131891590;
    public static final int rtl = 2131891591;
    public static final int run_in_background = 2131891592;

    /**
     * These names are used as they stand. Their values keep the same ascending sequence,
     * 2131891593 through 2131891599.
     */
    public static final int s1 = 2131891593;
    public static final int s2 = 2131891594;
    public static final int s3 = 2131891595;
    public static final int s4 = 2131891596;
    public static final int s5 = 2131891597;
    public static final int s6 = 2131891598;
    public static final int s7 = 2131891599;

    /**
     * Numbering runs on without a break after s7, whose value is 2131891599.
     */
    public static final int samba_name = 2131891600;
    public static final int sampletemplates = 2131891601;

    public static final int saturation = 2131891602;
    public static final int save_as_legacy_title = 2131891603;
    public static final int save_as_menu = 2131891604;

    /**
     * Shares its prefix with save_as_menu but is a separate entry with its own value, one higher.
     */
    public static final int save_as_menu_v2 = 2131891605;
    public static final int save_before_print_msg = 2131891606;
    public static final int save_changes = 2131891607;
    public static final int save_changes_button = 2131891608;
    public static final int save_color_set = 2131891609;
    public static final int save_csv_file_message = 2131891610;
    public static final int save_csv_file_title = 2131891611;
    public static final int save_dialog_discard_button = 2131891612;
    public static final int save_dialog_filename_field_content_desc = 2131891613;
    public static final int save_dialog_message = 2131891614;
    public static final int save_dialog_save_button = 2131891615;
    public static final int save_dialog_title = 2131891616;
    public static final int save_failed_error = 2131891617;
    public static final int save_menu = 2131891618;
    public static final int save_new_color_set = 2131891619;
    public static final int save_password_excel = 2131891620;
    public static final int save_password_powerpoint = 2131891621;
    public static final int save_password_word = 2131891622;
    public static final int save_pen = 2131891623;
    public static final int save_percent = 2131891624;
    public static final int save_rtf_file_message = 2131891625;
    public static final int save_rtf_file_message_2 = 2131891626;
    public static final int save_rtf_file_title = 2131891627;
    public static final int save_rtf_file_title_2 = 2131891628;
    public static final int save_text_file_message = 2131891629;
    public static final int save_text_file_title = 2131891630;

    public static final int savecsv_feature = 2131891631;


    /**
     * The blank lines above do not skip a value. saved_highlighters is exactly one more than
     * savecsv_feature.
     */
    public static final int saved_highlighters = 2131891632;
    public static final int saved_nib_pens = 2131891633;
    public static final int saved_pen = 2131891634;
    public static final int saved_pens = 2131891635;
    public static final int saving_attachment = 2131891636;
    public static final int say_hi_to_a_user = 2131891637;
    public static final int scale_label = 2131891638;
    public static final int scan_a_document_desc = 2131891639;
    public static final int scan_and_ocr = 2131891640;
    public static final int scan_and_recognize = 2131891641;
    public static final int scan_completed_title = 2131891642;
    public static final int scan_convert_canceled = 2131891643;
    public static final int scan_new_document = 2131891644;
    public static final int scan_new_presentation = 2131891645;
    public static final int scan_new_spreadsheet = 2131891646;
    public static final int scan_to_all = 2131891647;
    public static final int scan_to_document = 2131891648;
    public static final int scan_to_excel_msg = 2131891649;
    public static final int scan_to_excel_msg2 = 2131891650;
    public static final int scan_to_excel_title = 2131891651;
    public static final int scan_to_spreadsheet = 2131891652;
    public static final int scan_to_word_msg = 2131891653;
    public static final int scan_to_word_msg2 = 2131891654;
    public static final int scan_to_word_title = 2131891655;
    public static final int scan_with_pdf = 2131891656;
    public static final int scan_with_pdf_extra = 2131891657;
    public static final int scanned_document_text = 2131891658;
    public static final int scanned_document_title = 2131891659;
    public static final int screen_sharing_awaiting_viewers = 2131891660;
    public static final int screen_sharing_disconnected_by_host = 2131891661;
    public static final int screen_sharing_menu_button = 2131891662;
    public static final int screen_sharing_os_requirement = 2131891663;
    public static final int screen_sharing_os_requirement_viewer = 2131891664;
    public static final int screen_sharing_scan_again = 2131891665;
    public static final int screen_sharing_searching_devices = 2131891666;
    public static final int screen_sharing_signin_hint = 2131891667;
    public static final int screen_sharing_stopped_by_host = 2131891668;
    public static final int screen_sharing_waiting_host_label = 2131891669;
    public static final int screen_sharing_wifi_label = 2131891670;
    public static final int screen_sharing_wifi_name = 2131891671;
    public static final int screen_sharing_wifi_no_connection = 2131891672;
    public static final int screenshots = 2131891673;
    public static final int sd_card_not_available = 2131891674;
    public static final int sd_card_removed_msg = 2131891675;
    /**
     * The only camelCase name in this group. Callers must refer to it with this exact spelling.
     */
    public static final int searchSuggestAuthority = 2131891676;
    public static final int search_evernote = 2131891677;
    public static final int search_go_button = 2131891678;
    public static final int search_hint = 2131891679;
    public static final int search_in_formula_result = 2131891680;
    public static final int search_in_prompt = 2131891681;
    public static final int search_in_prompt_v2 = 2131891682;
    public static final int search_label = 2131891683;
    public static final int search_label_ref = 2131891684;
    public static final int search_menu_title = 2131891685;
    public static final int search_not_found = 2131891686;
    public static final int search_options = 2131891687;
    public static final int search_result = 2131891688;
    public static final int search_shortcut = 2131891689;
    public static final int search_text_not_found = 2131891690;
    public static final int search_title = 2131891691;
    public static final int searched_text_not_found = 2131891692;
    public static final int searching = 2131891693;
    public static final int searching_files = 2131891694;
    public static final int seconds = 2131891695;
    public static final int seconds2 = 2131891696;
    public static final int section_break_continuous_info = 2131891697;
    public static final int section_break_even_page_info = 2131891698;
    public static final int section_break_format = 2131891699;
    public static final int section_break_next_page_info = 2131891700;
    public static final int section_break_odd_page_info = 2131891701;
    public static final int section_breaks_type_continuous = 2131891702;
    public static final int section_breaks_type_even_page = 2131891703;
    public static final int section_breaks_type_odd_page = 2131891704;
    public static final int section_breaks_type_page = 2131891705;
    public static final int section_start = 2131891706;
    public static final int sections_number = 2131891707;
    public static final int secure_folder_not_found = 2131891708;
    public static final int secure_menu = 2131891709;
    public static final int secure_mode = 2131891710;
    public static final int secure_mode_bar = 2131891711;
    public static final int secure_mode_category = 2131891712;

    /**
     * Follows secure_mode_category directly in the numbering, 2131891712 to 2131891713, despite
     * the blank line.
     */
    public static final int secure_mode_close_ribbon_description = 2131891713;
    public static final int secure_mode_confirmation = 2131891714;
    public static final int secure_mode_enter = 2131891715;
    public static final int secure_mode_exit_confirmation = 2131891716;

}
