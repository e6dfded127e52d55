package app.res.strings2;

/**
 * Resource ids of string constants.
 */
public final class StringIds
{
	/**
	 * These are compile-time constants, so Java copies each value into every class that reads it.
	 * A changed value only reaches callers after they are recompiled, and mixing old and new
	 * builds can make a caller fetch the wrong string. Ids follow the alphabetical order of the
	 * names and rise by one per entry from here, except where a value is skipped.
	 */
	public final static int pp_zoom_menu = 2131891269;
	
	public final static int pps_document = 2131891270;
	
	public final static int ppt_document = 2131891271;
	
	public final static int ppt_line_width_more_lines = 2131891272;
	
	public final static int ppt_shape_gradient_angle = 2131891273;
	
	public final static int ppt_shape_gradient_fill = 2131891274;
	
	public final static int ppt_shape_gradient_stops = 2131891275;
	
	public final static int ppt_shape_insert_picture_fill = 2131891276;
	
	public final static int ppt_shape_pattern = 2131891277;
	
	public final static int ppt_shape_pattern_background = 2131891278;
	
	public final static int ppt_shape_pattern_fill = 2131891279;
	
	public final static int ppt_shape_pattern_foreground = 2131891280;
	
	public final static int ppt_shape_picture_fill = 2131891281;
	
	public final static int ppt_shape_slide_background = 2131891282;
	
	public final static int ppt_shape_solid_fill = 2131891283;
	
	public final static int ppt_shape_texture_mirror = 2131891284;
	
	public final static int ppt_shape_texture_rotate = 2131891285;
	
	public final static int ppt_shape_texture_scalex = 2131891286;
	
	public final static int ppt_shape_texture_scaley = 2131891287;
	
	public final static int pptx_document = 2131891288;
	
	public final static int precise_eraser = 2131891289;
	
	public final static int pref_default_dict = 2131891290;
	
	public final static int pref_dictionaries = 2131891291;
	
	public final static int pref_dictionaries_summ = 2131891292;
	
	public final static int pref_dictionary_lookup = 2131891293;
	
	public final static int pref_dicts_available = 2131891294;
	
	public final static int pref_dicts_intalled = 2131891295;
	
	public final static int pref_enable_download_component_title = 2131891296;
	
	public final static int pref_external_fonts_folder_desc = 2131891297;
	
	public final static int pref_external_fonts_folder_title = 2131891298;
	
	public final static int pref_logging_started_msg = 2131891299;
	
	public final static int pref_scan_fonts_desc = 2131891300;
	
	public final static int pref_scan_fonts_title = 2131891301;
	
	public final static int pref_start_logging = 2131891302;
	
	public final static int pref_stop_logging_and_send = 2131891303;
	
	public final static int pref_use_contacts = 2131891304;
	
	public final static int pref_use_contacts_summ = 2131891305;
	
	public final static int preference_general = 2131891306;
	
	public final static int prefilled_message_hi = 2131891307;
	
	public final static int premium = 2131891308;
	
	public final static int premium_activated_message = 2131891309;
	
	public final static int premium_addons_table_addon = 2131891310;
	
	public final static int premium_addons_table_install = 2131891311;
	
	public final static int premium_addons_table_status = 2131891312;
	
	public final static int premium_addons_table_title = 2131891313;
	
	public final static int premium_addons_title = 2131891314;
	
	public final static int premium_camera_picture_message = 2131891315;
	
	public final static int premium_camera_picture_title = 2131891316;
	
	public final static int premium_define_names_message = 2131891317;
	
	public final static int premium_define_names_title = 2131891318;
	
	public final static int premium_edit_charts_message = 2131891319;
	
	public final static int premium_edit_charts_title = 2131891320;
	
	public final static int premium_edit_transitions_message = 2131891321;
	
	public final static int premium_edit_transitions_title = 2131891322;
	
	public final static int premium_edition = 2131891323;
	
	public final static int premium_excel_protection_message = 2131891324;
	
	public final static int premium_excel_protection_title = 2131891325;
	
	public final static int premium_expired = 2131891326;
	
	public final static int premium_export_from_pdf_epub_message = 2131891327;
	
	public final static int premium_export_from_pdf_epub_title = 2131891328;
	
	public final static int premium_export_from_pdf_excel_message = 2131891329;
	
	public final static int premium_export_from_pdf_excel_title = 2131891330;
	
	public final static int premium_export_from_pdf_pp_title = 2131891331;
	
	public final static int premium_export_from_pdf_word_message = 2131891332;
	
	public final static int premium_export_from_pdf_word_title = 2131891333;
	
	public final static int premium_feature_NA_dlg_msg = 2131891334;
	
	public final static int premium_feature_msg = 2131891335;
	
	public final static int premium_file_msg = 2131891336;
	
	public final static int premium_format_painter_message = 2131891337;
	
	public final static int premium_format_painter_title = 2131891338;
	
	public final static int premium_insert_conditional_formatting_message = 2131891339;
	
	public final static int premium_insert_conditional_formatting_title = 2131891340;
	
	public final static int premium_insert_filter_message = 2131891341;
	
	public final static int premium_insert_filter_title = 2131891342;
	
	public final static int premium_iwork_convert_dlg_msg = 2131891343;
	
	public final static int premium_iwork_convert_dlg_msg2 = 2131891344;
	
	public final static int premium_key_btn = 2131891345;
	
	public final static int premium_license_expired = 2131891346;
	
	public final static int premium_license_expired_fc = 2131891347;
	
	public final static int premium_license_expired_ms_connect = 2131891348;
	
	public final static int premium_license_expired_ms_connect_title = 2131891349;
	
	public final static int premium_open_docs_format_message = 2131891350;
	
	public final static int premium_open_docs_format_title = 2131891351;
	
	public final static int premium_pdf_export_message = 2131891352;
	
	public final static int premium_pdf_export_title = 2131891353;
	
	public final static int premium_pdf_fill_form_message = 2131891354;
	
	public final static int premium_pdf_fill_form_title = 2131891355;
	
	public final static int premium_pdf_show_signatures_message = 2131891356;
	
	public final static int premium_pdf_show_signatures_title = 2131891357;
	
	public final static int premium_popup_message_suffix_personal = 2131891358;
	
	public final static int premium_popup_message_suffix_premium = 2131891359;
	
	public final static int premium_popup_message_suffix_pro = 2131891360;
	
	public final static int premium_print_message = 2131891361;
	
	public final static int premium_print_title = 2131891362;
	
	public final static int premium_save_as_csv_message = 2131891363;
	
	public final static int premium_save_as_csv_title = 2131891364;
	
	public final static int premium_save_as_old_formats = 2131891365;
	
	public final static int premium_save_old_formats = 2131891366;
	
	public final static int premium_save_outside_drive_msg = 2131891367;
	
	public final static int premium_save_outside_drive_title = 2131891368;
	
	public final static int premium_set_password_message = 2131891369;
	
	public final static int premium_set_password_title = 2131891370;
	
	public final static int premium_subscriptions = 2131891371;
	
	public final static int premium_subtitle_edit_mode = 2131891372;
	
	public final static int premium_title_edit_mode = 2131891373;
	
	public final static int premium_title_edit_mode2 = 2131891374;
	
	public final static int premium_track_changes_message = 2131891375;
	
	public final static int premium_track_changes_title = 2131891376;
	
	public final static int premium_version = 2131891377;
	
	public final static int premium_web_picture_message = 2131891378;
	
	public final static int premium_web_picture_title = 2131891379;
	
	public final static int premium_web_picture_title_v2 = 2131891380;
	
	public final static int premium_with_ads_dialog_message = 2131891381;
	
	public final static int premuim_user_fonts_message = 2131891382;
	
	public final static int preparing_to_print = 2131891383;
	
	public final static int press_again_to_exit = 2131891384;
	
	public final static int press_again_to_exit_screen_sharing = 2131891385;
	
	public final static int prev_page = 2131891386;
	
	public final static int preview_beginning = 2131891387;
	
	public final static int preview_end = 2131891388;
	
	public final static int price = 2131891389;
	
	public final static int print = 2131891390;
	
	public final static int print_access_time = 2131891391;
	
	public final static int print_as_pdf_menu = 2131891392;
	
	public final static int print_create_time = 2131891393;
	
	public final static int print_feature = 2131891394;
	
	public final static int print_job_deleted_msg = 2131891395;
	
	public final static int print_job_name = 2131891396;
	
	public final static int print_jobs = 2131891397;
	
	public final static int print_layout = 2131891398;
	
	public final static int print_message = 2131891399;
	
	public final static int print_settings = 2131891400;
	
	public final static int print_status = 2131891401;
	
	public final static int print_submit_done = 2131891402;
	
	public final static int print_title = 2131891403;
	
	public final static int print_update_time = 2131891404;
	
	public final static int printer_options = 2131891405;
	
	public final static int printer_settings_desc = 2131891406;
	
	public final static int printer_text = 2131891407;
	
	public final static int printers_text = 2131891408;
	
	public final static int printtopdf_toast_failed_embedding_font_font_name = 2131891409;
	
	public final static int printtopdf_toast_failed_embedding_font_unknown_name = 2131891410;
	
	public final static int priority_support = 2131891411;
	
	public final static int pro = 2131891412;
	
	public final static int pro_version = 2131891413;
	
	public final static int professional_edition = 2131891414;
	
	public final static int professional_edition2 = 2131891415;
	
	/**
	 * The next field jumps by two, skipping 2131891417. Inserting a constant here with that value
	 * would keep the order, but it must not reuse an id already taken elsewhere.
	 */
	public final static int progress_message_for_deleting = 2131891416;
	
	/**
	 * This value follows a gap. Do not renumber the fields after it to close the gap, because
	 * every value must stay equal to the id the resource table assigns.
	 */
	public final static int promo_msg_1 = 2131891418;
	
	public final static int promo_popup_oxford_text = 2131891419;
	
	public final static int promo_popup_oxford_title = 2131891420;
	
	public final static int prompt_save_ms_cloud_message = 2131891421;
	
	public final static int prompt_save_ms_cloud_message_v2 = 2131891422;
	
	public final static int prompt_save_ms_cloud_title = 2131891423;
	
	public final static int prompt_save_ms_cloud_title_fc = 2131891424;
	
	/**
	 * The fc, v2 and ref suffixes mark separate ids with separate values. Code that chooses
	 * between these variants must pass the exact constant it wants; the ids cannot be derived from
	 * one another by arithmetic.
	 */
	public final static int prompt_save_ms_cloud_title_fc_v2 = 2131891425;
	
	public final static int prompt_save_ms_cloud_title_ref = 2131891426;
	
	public final static int proofing_options = 2131891427;
	
	public final static int properties = 2131891428;
	
	public final static int properties_account_title = 2131891429;
	
	public final static int properties_date = 2131891430;
	
	public final static int properties_date2 = 2131891431;
	
	public final static int properties_folder_size = 2131891432;
	
	public final static int properties_items = 2131891433;
	
	public final static int properties_name = 2131891434;
	
	public final static int properties_name3 = 2131891435;
	
	public final static int properties_original_path = 2131891436;
	
	public final static int properties_path = 2131891437;
	
	public final static int properties_path2 = 2131891438;
	
	public final static int properties_size = 2131891439;
	
	public final static int properties_size2 = 2131891440;
	
	public final static int properties_title = 2131891441;
	
	public final static int properties_title_folder = 2131891442;
	
	public final static int properties_type = 2131891443;
	
	public final static int properties_type3 = 2131891444;
	
	public final static int protect_dialog_title = 2131891445;
	
	public final static int protect_menu = 2131891446;
	
	public final static int push_notifications = 2131891447;
	
	public final static int push_notifications_disable_msg = 2131891448;
	
	public final static int push_notifications_sound = 2131891449;
	
	public final static int pyear = 2131891450;
	
	public final static int quarto = 2131891451;
	
	public final static int quick_share = 2131891452;
	
	public final static int quickpdf_scanner = 2131891453;
	
	public final static int quickpdf_scanner_new = 2131891454;
	
	public final static int quickspell_feature = 2131891455;
	
	public final static int quickwrite_feature = 2131891456;
	
	public final static int rate_app = 2131891457;
	
	public final static int rate_dialog_5_stars_message = 2131891458;
	
	public final static int rate_dialog_5_stars_not_now = 2131891459;
	
	public final static int rate_dialog_5_stars_rate = 2131891460;
	
	public final static int rate_dialog_close_btn = 2131891461;
	
	public final static int rate_dialog_facebook_invite_btn = 2131891462;
	
	public final static int rate_dialog_feedback_btn = 2131891463;
	
	public final static int rate_dialog_msg = 2131891464;
	
	public final static int rate_dialog_rate_btn = 2131891465;
	
	public final static int rate_dialog_stars_label = 2131891466;
	
	public final static int rate_dialog_stars_label_new = 2131891467;
	
	public final static int rate_dialog_title = 2131891468;
	
	public final static int rate_helper_dialog_msg1 = 2131891469;
	
	public final static int rate_helper_dialog_msg2 = 2131891470;
	
	public final static int rate_helper_dialog_negative_btn = 2131891471;
	
	public final static int rate_helper_dialog_positive_btn = 2131891472;
	
	public final static int rate_helper_dialog_title1 = 2131891473;
	
	public final static int rate_helper_dialog_title2 = 2131891474;
	
	public final static int rate_us = 2131891475;
	
	/**
	 * The ratio ids run in name order, not in numeric order of the ratios. For example,
	 * ratio16to10 comes before ratio1to1, so a list built by walking these ids is not sorted by
	 * aspect.
	 */
	public final static int ratio16to10 = 2131891476;
	
	public final static int ratio16to9 = 2131891477;
	
	public final static int ratio1to1 = 2131891478;
	
	public final static int ratio2to3 = 2131891479;
	
	public final static int ratio3to2 = 2131891480;
	
	public final static int ratio3to4 = 2131891481;
	
	public final static int ratio3to5 = 2131891482;
	
	public final static int ratio4to3 = 2131891483;
	
	public final static int ratio4to5 = 2131891484;
	
	public final static int ratio5to3 = 2131891485;
	
	public final static int read_only_access = 2131891486;
	
	public final static int read_only_file_title = 2131891487;
	
	public final static int readonly_file = 2131891488;
	
	public final static int recent_colors = 2131891489;
	
	public final static int recent_empty_msg = 2131891490;
	
	public final static int recent_files = 2131891491;
	
	public final static int recent_files_button_home_screen = 2131891492;
	
	public final static int recent_files_cleared = 2131891493;
	
	public final static int recent_files_description = 2131891494;
	
	public final static int recent_tab_title = 2131891495;
	
	public final static int recently_used_symbols_label = 2131891496;
	
	public final static int recognizer_failed = 2131891497;
	
	public final static int recover_menu = 2131891498;
	
	public final static int redeem_code = 2131891499;
	
	public final static int redeem_code_desc = 2131891500;
	
	public final static int redeem_code_desc_fc = 2131891501;
	
	public final static int redeem_code_desc_pro = 2131891502;
	
	public final static int redo = 2131891503;
	
	public final static int refresh_offline = 2131891504;
	
	public final static int refresh_search_db = 2131891505;
	
	public final static int refresh_started = 2131891506;
	
	public final static int reg_code_not_valid = 2131891507;
	
	public final static int reg_enter_key = 2131891508;
	
	public final static int reg_enter_key_fc = 2131891509;
	
	public final static int reg_enter_key_hint = 2131891510;
	
	public final static int reg_no_more_license = 2131891511;
	
	public final static int reg_no_valid_license = 2131891512;
	
	public final static int reg_not_valid_device = 2131891513;
	
	public final static int register_later_button = 2131891514;
	
	public final static int register_mail_menu = 2131891515;
	
	public final static int register_menu = 2131891516;
	
	public final static int register_now_button = 2131891517;
	
	public final static int registering = 2131891518;
	
	public final static int relative_label = 2131891519;
	
	public final static int relative_to = 2131891520;
	
	public final static int relative_to_original_picture_size = 2131891521;
	
	public final static int remote_display_casting_to = 2131891522;
	
	public final static int remote_display_error_discovery_timeout = 2131891523;
	
	public final static int remote_display_searching = 2131891524;
	
	public final static int remote_files = 2131891525;
	
	public final static int remote_files_description = 2131891526;
	
	public final static int remote_rar_unavailable_toast = 2131891527;
	
	public final static int remote_resources_cloud = 2131891528;
	
	public final static int remote_resources_ftp = 2131891529;
	
	public final static int remote_resources_local = 2131891530;
	
	public final static int remote_resources_not_now = 2131891531;
	
	public final static int remote_resources_title = 2131891532;
	
	public final static int remote_shares = 2131891533;
	
	public final static int remote_shares_description = 2131891534;
	
	public final static int remote_shares_name = 2131891535;
	
	public final static int remove = 2131891536;
	
	public final static int remove_ads = 2131891537;
	
	public final static int remove_ads_now = 2131891538;
	
	public final static int remove_bullet_item_menu = 2131891539;
	
	public final static int remove_favorite = 2131891540;
	
	public final static int remove_from_favorites_menu = 2131891541;
	
	public final static int remove_from_list_menu = 2131891542;
	
	public final static int remove_group_photo_failed_message = 2131891543;
	
	public final static int remove_link = 2131891544;
	
	public final static int remove_msg_from_chat = 2131891545;
	
	public final static int remove_space_after_paragraph = 2131891546;
	
	public final static int remove_space_before_paragraph = 2131891547;
	
	public final static int removed_from_chat = 2131891548;
	
	public final static int rename = 2131891549;
	
	public final static int rename_title = 2131891550;
	
	public final static int renew_premium = 2131891551;
	
	public final static int reorder_slides_menu = 2131891552;
	
	public final static int repeat = 2131891553;
	
	public final static int repeat_password = 2131891554;
	
	public final static int replace_stopped = 2131891555;
	
	public final static int replace_with = 2131891556;
	
	public final static int replacements_were_made = 2131891557;
	
	public final static int replacements_were_made_message = 2131891558;
	
	public final static int replacing = 2131891559;
	
	public final static int reply = 2131891560;
	
	public final static int reply_to_all = 2131891561;
	
	public final static int resend_sms = 2131891562;
	
	public final static int resend_validation_btn = 2131891563;
	
	public final static int resend_validation_btn_2 = 2131891564;
	
	public final static int reset_code_expired = 2131891565;
	
	public final static int reset_password_btn = 2131891566;
	
	public final static int reset_pen = 2131891567;
	
	public final static int resetimage = 2131891568;
	
	public final static int restore_version_progress_text = 2131891569;
	
	public final static int restrictions_access_denied = 2131891570;
	
	public final static int resume = 2131891571;
	
	public final static int retry = 2131891572;
	
	public final static int retry_btn_label = 2131891573;
	
	public final static int retrying_conversion = 2131891574;
	
	public final static int reveal_formating_menu = 2131891575;
	
	public final static int revert_dialog_msg = 2131891576;
	
	public final static int revert_dialog_msg_v2 = 2131891577;
	
	public final static int revert_file = 2131891578;
	
	public final static int revision_ballon_deleted = 2131891579;
	
	public final static int revision_ballon_formatted = 2131891580;
	
	public final static int revision_ballon_inserted = 2131891581;
	
	public final static int revision_markups = 2131891582;
	
	public final static int right = 2131891583;
	
	public final static int right_indent = 2131891584;
	
	public final static int right_margin = 2131891585;
	
	public final static int right_to_left = 2131891586;
	
	public final static int root_fragment_title = 2131891587;
	
	public final static int rotate_label = 2131891588;
	
	public final static int rotation_label = 2131891589;
	
	public final static int rtf_document = 2131891590;
	
	public final static int rtl = 2131891591;
	
	public final static int run_in_background = 2131891592;
	
	/**
	 * s1 to s7 are consecutive ids. Any code that loops from s1 by adding an offset relies on that
	 * run staying unbroken and in this order.
	 */
	public final static int s1 = 2131891593;
	
	public final static int s2 = 2131891594;
	
	public final static int s3 = 2131891595;
	
	public final static int s4 = 2131891596;
	
	public final static int s5 = 2131891597;
	
	public final static int s6 = 2131891598;
	
	public final static int s7 = 2131891599;
	
	public final static int samba_name = 2131891600;
	
	public final static int sampletemplates = 2131891601;
	
	public final static int saturation = 2131891602;
	
	public final static int save_as_legacy_title = 2131891603;
	
	public final static int save_as_menu = 2131891604;
	
	public final static int save_as_menu_v2 = 2131891605;
	
	public final static int save_before_print_msg = 2131891606;
	
	public final static int save_changes = 2131891607;
	
	public final static int save_changes_button = 2131891608;
	
	public final static int save_color_set = 2131891609;
	
	public final static int save_csv_file_message = 2131891610;
	
	public final static int save_csv_file_title = 2131891611;
	
	public final static int save_dialog_discard_button = 2131891612;
	
	public final static int save_dialog_filename_field_content_desc = 2131891613;
	
	public final static int save_dialog_message = 2131891614;
	
	public final static int save_dialog_save_button = 2131891615;
	
	public final static int save_dialog_title = 2131891616;
	
	public final static int save_failed_error = 2131891617;
	
	public final static int save_menu = 2131891618;
	
	public final static int save_new_color_set = 2131891619;
	
	public final static int save_password_excel = 2131891620;
	
	public final static int save_password_powerpoint = 2131891621;
	
	public final static int save_password_word = 2131891622;
	
	public final static int save_pen = 2131891623;
	
	public final static int save_percent = 2131891624;
	
	public final static int save_rtf_file_message = 2131891625;
	
	public final static int save_rtf_file_message_2 = 2131891626;
	
	public final static int save_rtf_file_title = 2131891627;
	
	public final static int save_rtf_file_title_2 = 2131891628;
	
	public final static int save_text_file_message = 2131891629;
	
	public final static int save_text_file_title = 2131891630;
	
	public final static int savecsv_feature = 2131891631;
	
	public final static int saved_highlighters = 2131891632;
	
	public final static int saved_nib_pens = 2131891633;
	
	public final static int saved_pen = 2131891634;
	
	public final static int saved_pens = 2131891635;
	
	public final static int saving_attachment = 2131891636;
	
	public final static int say_hi_to_a_user = 2131891637;
	
	public final static int scale_label = 2131891638;
	
	public final static int scan_a_document_desc = 2131891639;
	
	public final static int scan_and_ocr = 2131891640;
	
	public final static int scan_and_recognize = 2131891641;
	
	public final static int scan_completed_title = 2131891642;
	
	public final static int scan_convert_canceled = 2131891643;
	
	public final static int scan_new_document = 2131891644;
	
	public final static int scan_new_presentation = 2131891645;
	
	public final static int scan_new_spreadsheet = 2131891646;
	
	public final static int scan_to_all = 2131891647;
	
	public final static int scan_to_document = 2131891648;
	
	public final static int scan_to_excel_msg = 2131891649;
	
	public final static int scan_to_excel_msg2 = 2131891650;
	
	public final static int scan_to_excel_title = 2131891651;
	
	public final static int scan_to_spreadsheet = 2131891652;
	
	public final static int scan_to_word_msg = 2131891653;
	
	public final static int scan_to_word_msg2 = 2131891654;
	
	public final static int scan_to_word_title = 2131891655;
	
	public final static int scan_with_pdf = 2131891656;
	
	public final static int scan_with_pdf_extra = 2131891657;
	
	public final static int scanned_document_text = 2131891658;
	
	public final static int scanned_document_title = 2131891659;
	
	public final static int screen_sharing_awaiting_viewers = 2131891660;
	
	public final static int screen_sharing_disconnected_by_host = 2131891661;
	
	public final static int screen_sharing_menu_button = 2131891662;
	
	public final static int screen_sharing_os_requirement = 2131891663;
	
	public final static int screen_sharing_os_requirement_viewer = 2131891664;
	
	public final static int screen_sharing_scan_again = 2131891665;
	
	public final static int screen_sharing_searching_devices = 2131891666;
	
	public final static int screen_sharing_signin_hint = 2131891667;
	
	public final static int screen_sharing_stopped_by_host = 2131891668;
	
	public final static int screen_sharing_waiting_host_label = 2131891669;
	
	public final static int screen_sharing_wifi_label = 2131891670;
	
	public final static int screen_sharing_wifi_name = 2131891671;
	
	public final static int screen_sharing_wifi_no_connection = 2131891672;
	
	public final static int screenshots = 2131891673;
	
	public final static int sd_card_not_available = 2131891674;
	
	/**
	 * The next field skips 2131891676, so id arithmetic across this point, such as base plus
	 * index, would land on a value that no field here names.
	 */
	public final static int sd_card_removed_msg = 2131891675;
	
	/**
	 * This value comes after a gap. The same rule about not renumbering to close gaps applies here
	 * as after promo_msg_1.
	 */
	public final static int search_evernote = 2131891677;
	
	public final static int search_go_button = 2131891678;
	
	public final static int search_hint = 2131891679;
	
	public final static int search_in_formula_result = 2131891680;
	
	public final static int search_in_prompt = 2131891681;
	
	public final static int search_in_prompt_v2 = 2131891682;
	
	public final static int search_label = 2131891683;
	
	public final static int search_label_ref = 2131891684;
	
	public final static int search_menu_title = 2131891685;
	
	public final static int search_not_found = 2131891686;
	
	public final static int search_options = 2131891687;
	
	public final static int search_result = 2131891688;
	
	public final static int search_shortcut = 2131891689;
	
	public final static int search_text_not_found = 2131891690;
	
	public final static int search_title = 2131891691;
	
	public final static int searched_text_not_found = 2131891692;
	
	public final static int searching = 2131891693;
	
	public final static int searching_files = 2131891694;
	
	/**
	 * This is the last id in this run. Any new constant sorted after it must take a value that is
	 * still unused; a higher number is not guaranteed to be free.
	 */
	public final static int seconds = 2131891695;
	
}
