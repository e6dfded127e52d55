package app.resources5;

// Public constants that map string resource names to their resource IDs.
public final class StringIds {
	/**
	 * These values are compile-time constants, so the Java compiler copies each number into every
	 * class that reads it. Changing a value here without recompiling those callers leaves them
	 * holding the old number.
	 */
	public final static int go_personal_popup_price_yearly_intro = 2131889320;
	public final static int go_personal_popup_title = 2131889321;
	public final static int go_personal_popup_title_first = 2131889322;
	public final static int go_personal_popup_title_second = 2131889323;
	public final static int go_personal_title = 2131889324;
	/**
	 * Neighbouring names do not share a value even when they look alike. go_premium, gopremium and
	 * go_pro are separate resources with IDs 2131889325, 2131889549 and 2131889488.
	 */
	public final static int go_premium = 2131889325;
	public final static int go_premium_X_day_trial_button = 2131889326;
	public final static int go_premium_X_day_trial_description = 2131889327;
	public final static int go_premium_X_day_trial_point1 = 2131889328;
	/**
	 * The _ja suffix is part of this resource's own name and gives it its own ID, 2131889329. It
	 * is not chosen by the device locale, so any selection between this and
	 * go_premium_X_day_trial_point1 happens in the code that reads them.
	 */
	public final static int go_premium_X_day_trial_point1_ja = 2131889329;
	public final static int go_premium_X_day_trial_point2 = 2131889330;
	public final static int go_premium_X_day_trial_point3 = 2131889331;
	public final static int go_premium_X_day_trial_point4 = 2131889332;
	public final static int go_premium_X_day_trial_point5 = 2131889333;
	public final static int go_premium_X_day_trial_point6 = 2131889334;
	public final static int go_premium_X_day_trial_price = 2131889335;
	public final static int go_premium_benefits = 2131889336;
	public final static int go_premium_credit_card = 2131889337;
	public final static int go_premium_description_intro = 2131889338;
	public final static int go_premium_description_multiple = 2131889339;
	public final static int go_premium_description_promo = 2131889340;
	public final static int go_premium_description_trial = 2131889341;
	public final static int go_premium_description_trial_go_personal = 2131889342;
	public final static int go_premium_enh_header_text = 2131889343;
	public final static int go_premium_enh_header_text_argument = 2131889344;
	/**
	 * Versioned names such as _v2 and _v3 are distinct resources with their own IDs. Moving a
	 * screen from one version to another means changing which constant the caller passes, not
	 * changing a value here.
	 */
	public final static int go_premium_enh_header_text_argument_v2 = 2131889345;
	public final static int go_premium_enh_header_text_v2 = 2131889346;
	public final static int go_premium_enh_message_text_introductory = 2131889347;
	public final static int go_premium_enh_message_text_introductory_v2 = 2131889348;
	public final static int go_premium_enh_message_text_introductory_v3 = 2131889349;
	public final static int go_premium_enh_message_text_promo = 2131889350;
	public final static int go_premium_enh_message_text_promo_v2 = 2131889351;
	public final static int go_premium_enh_message_text_promo_v3 = 2131889352;
	public final static int go_premium_enhance_productivity = 2131889353;
	public final static int go_premium_error = 2131889354;
	public final static int go_premium_fc_subheader = 2131889355;
	public final static int go_premium_fc_trial_button = 2131889356;
	public final static int go_premium_fc_trial_header = 2131889357;
	public final static int go_premium_fc_trial_header2 = 2131889358;
	public final static int go_premium_fc_trial_header3 = 2131889359;
	public final static int go_premium_fc_trial_header4 = 2131889360;
	public final static int go_premium_fc_trial_point3 = 2131889361;
	public final static int go_premium_fc_trial_point4 = 2131889362;
	public final static int go_premium_fc_trial_point5 = 2131889363;
	public final static int go_premium_fc_trial_point6 = 2131889364;
	public final static int go_premium_fc_trial_subheader = 2131889365;
	public final static int go_premium_feature_add_ons = 2131889366;
	public final static int go_premium_feature_add_ons_oxford_dictionary = 2131889367;
	public final static int go_premium_feature_add_ons_photo_suite = 2131889368;
	public final static int go_premium_feature_add_ons_quick_pdf = 2131889369;
	public final static int go_premium_feature_advanced_pdf_security = 2131889370;
	public final static int go_premium_feature_clouds_support = 2131889371;
	public final static int go_premium_feature_conditional_formatting_in_excel = 2131889372;
	public final static int go_premium_feature_convert_from_pdf = 2131889373;
	public final static int go_premium_feature_convert_to_pdf = 2131889374;
	public final static int go_premium_feature_define_names_in_excel = 2131889375;
	public final static int go_premium_feature_define_names_in_spreadsheets = 2131889376;
	public final static int go_premium_feature_document = 2131889377;
	public final static int go_premium_feature_document_protection = 2131889378;
	public final static int go_premium_feature_document_spell_check = 2131889379;
	public final static int go_premium_feature_document_viewing_and_editing = 2131889380;
	public final static int go_premium_feature_edit_charts_in_excel = 2131889381;
	public final static int go_premium_feature_edit_transitions_in_powerpoint = 2131889382;
	public final static int go_premium_feature_export_from_pdf = 2131889383;
	public final static int go_premium_feature_format_painter = 2131889384;
	/**
	 * The _001 suffix is part of the name as it stands. The constant is independent of
	 * go_premium_feature_format_painter, which is 2131889384, and it is one higher only because of
	 * the order.
	 */
	public final static int go_premium_feature_format_painter_001 = 2131889385;
	public final static int go_premium_feature_genuine_font_support = 2131889386;
	public final static int go_premium_feature_hidden_files_and_bookmarks = 2131889387;
	public final static int go_premium_feature_insert_conditional_formatting_in_excel = 2131889388;
	public final static int go_premium_feature_insert_filters_in_excel = 2131889389;
	public final static int go_premium_feature_open_document_format_support = 2131889390;
	public final static int go_premium_feature_pdf = 2131889391;
	public final static int go_premium_feature_pdf_advanced_security = 2131889392;
	public final static int go_premium_feature_pdf_annotations = 2131889393;
	public final static int go_premium_feature_pdf_digital_signatures = 2131889394;
	public final static int go_premium_feature_pdf_document_viewing = 2131889395;
	public final static int go_premium_feature_pdf_interactive_forms = 2131889396;
	public final static int go_premium_feature_pdf_protection = 2131889397;
	public final static int go_premium_feature_photosuite_professional = 2131889398;
	public final static int go_premium_feature_presentation = 2131889399;
	public final static int go_premium_feature_presentation_add_edit_transitions = 2131889400;
	public final static int go_premium_feature_print_files = 2131889401;
	public final static int go_premium_feature_protection_in_excel = 2131889402;
	public final static int go_premium_feature_quickpdf_scanner = 2131889403;
	public final static int go_premium_feature_quickspell_spell_checker = 2131889404;
	public final static int go_premium_feature_remove_ads = 2131889405;
	public final static int go_premium_feature_save_as_pdf = 2131889406;
	public final static int go_premium_feature_spreadsheet = 2131889407;
	public final static int go_premium_feature_spreadsheet_conditional_formatting = 2131889408;
	public final static int go_premium_feature_spreadsheet_define_names = 2131889409;
	public final static int go_premium_feature_spreadsheet_filters = 2131889410;
	public final static int go_premium_feature_spreadsheet_protect_sheets = 2131889411;
	public final static int go_premium_feature_support_for_rtf_oof = 2131889412;
	public final static int go_premium_feature_title_add_ons = 2131889413;
	public final static int go_premium_feature_title_add_ons_camera = 2131889414;
	public final static int go_premium_feature_title_add_ons_dictionary = 2131889415;
	public final static int go_premium_feature_title_add_ons_fonts = 2131889416;
	public final static int go_premium_feature_title_add_ons_image_editor = 2131889417;
	public final static int go_premium_feature_title_add_ons_keyboard = 2131889418;
	public final static int go_premium_feature_title_add_ons_spell_checker = 2131889419;
	public final static int go_premium_feature_title_advanced = 2131889420;
	public final static int go_premium_feature_title_advanced_copy = 2131889421;
	public final static int go_premium_feature_title_advanced_custom_fonts = 2131889422;
	public final static int go_premium_feature_title_advanced_odt = 2131889423;
	public final static int go_premium_feature_title_advanced_password = 2131889424;
	public final static int go_premium_feature_title_advanced_pictures = 2131889425;
	public final static int go_premium_feature_title_advanced_print = 2131889426;
	public final static int go_premium_feature_title_excel = 2131889427;
	public final static int go_premium_feature_title_excel_custom_charts = 2131889428;
	public final static int go_premium_feature_title_excel_custom_filters = 2131889429;
	public final static int go_premium_feature_title_excel_formats = 2131889430;
	public final static int go_premium_feature_title_excel_formatting = 2131889431;
	public final static int go_premium_feature_title_excel_print = 2131889432;
	public final static int go_premium_feature_title_excel_protected = 2131889433;
	public final static int go_premium_feature_title_pdf = 2131889434;
	public final static int go_premium_feature_title_pdf_convert = 2131889435;
	public final static int go_premium_feature_title_pdf_fill = 2131889436;
	public final static int go_premium_feature_title_pdf_print = 2131889437;
	public final static int go_premium_feature_title_pdf_save_as = 2131889438;
	public final static int go_premium_feature_title_pdf_signatures = 2131889439;
	public final static int go_premium_feature_title_ppt = 2131889440;
	public final static int go_premium_feature_title_ppt_password = 2131889441;
	public final static int go_premium_feature_title_ppt_pdf = 2131889442;
	public final static int go_premium_feature_title_ppt_print = 2131889443;
	public final static int go_premium_feature_title_ppt_transitions = 2131889444;
	public final static int go_premium_feature_title_ppt_web_images = 2131889445;
	public final static int go_premium_feature_track_changes = 2131889446;
	public final static int go_premium_google_play = 2131889447;
	public final static int go_premium_huawei = 2131889448;
	public final static int go_premium_monthly_subtitle = 2131889449;
	public final static int go_premium_monthly_subtitle2 = 2131889450;
	public final static int go_premium_monthly_title = 2131889451;
	public final static int go_premium_monthly_yearly_title1 = 2131889452;
	public final static int go_premium_monthly_yearly_title2 = 2131889453;
	public final static int go_premium_no_internet = 2131889454;
	public final static int go_premium_payment_method_title = 2131889455;
	public final static int go_premium_period_month = 2131889456;
	public final static int go_premium_period_year = 2131889457;
	public final static int go_premium_personal_popup_description_fc_v2 = 2131889458;
	public final static int go_premium_personal_popup_description_os_v2 = 2131889459;
	public final static int go_premium_personal_popup_msg = 2131889460;
	public final static int go_premium_personal_popup_msg_title = 2131889461;
	public final static int go_premium_personal_popup_msg_v2 = 2131889462;
	public final static int go_premium_popup_button_negative = 2131889463;
	public final static int go_premium_popup_button_positive = 2131889464;
	public final static int go_premium_popup_description_5_gb = 2131889465;
	public final static int go_premium_popup_description_5_gb_v2 = 2131889466;
	public final static int go_premium_popup_description_promo = 2131889467;
	public final static int go_premium_popup_description_unused_files = 2131889468;
	public final static int go_premium_popup_message = 2131889469;
	public final static int go_premium_popup_subtitle_unused_files = 2131889470;
	public final static int go_premium_popup_title = 2131889471;
	public final static int go_premium_popup_title_5_gb_first = 2131889472;
	public final static int go_premium_popup_title_5_gb_second = 2131889473;
	public final static int go_premium_popup_title_promo_first = 2131889474;
	public final static int go_premium_popup_title_promo_second = 2131889475;
	public final static int go_premium_popup_upgrade_now = 2131889476;
	public final static int go_premium_price = 2131889477;
	public final static int go_premium_sidebar_name = 2131889478;
	public final static int go_premium_start_now = 2131889479;
	public final static int go_premium_subtitle2 = 2131889480;
	public final static int go_premium_trial_continue = 2131889481;
	public final static int go_premium_trial_duration = 2131889482;
	public final static int go_premium_trial_monthly_subscribe = 2131889483;
	public final static int go_premium_trial_monthly_subscribe_price = 2131889484;
	public final static int go_premium_year_subtitle = 2131889485;
	public final static int go_premium_year_title = 2131889486;
	public final static int go_premium_yearly_subtitle2 = 2131889487;
	public final static int go_pro = 2131889488;
	public final static int go_pro_msg = 2131889489;
	public final static int go_pro_title = 2131889490;
	public final static int go_promo_full_feature_list_button = 2131889491;
	public final static int go_promo_full_feature_list_title = 2131889492;
	public final static int go_promo_tab_details_all = 2131889493;
	public final static int go_promo_tab_details_all_windows = 2131889494;
	public final static int go_promo_tab_details_file_format_1 = 2131889495;
	public final static int go_promo_tab_details_file_format_2 = 2131889496;
	public final static int go_promo_tab_details_font = 2131889497;
	public final static int go_promo_tab_details_pdf_1 = 2131889498;
	public final static int go_promo_tab_details_pdf_2 = 2131889499;
	public final static int go_promo_tab_details_pdf_3 = 2131889500;
	public final static int go_promo_tab_title_all = 2131889501;
	public final static int go_promo_tab_title_file_format = 2131889502;
	public final static int go_promo_tab_title_font = 2131889503;
	public final static int go_promo_tab_title_pdf = 2131889504;
	public final static int go_promo_upgrade_title = 2131889505;
	public final static int go_to_bookmark = 2131889506;
	public final static int go_to_bottom = 2131889507;
	public final static int go_to_bottom_v2 = 2131889508;
	public final static int go_to_cell_go_button = 2131889509;
	public final static int go_to_cell_title = 2131889510;
	public final static int go_to_page = 2131889511;
	public final static int go_to_page_go_button = 2131889512;
	public final static int go_to_page_title = 2131889513;
	public final static int go_to_top = 2131889514;
	public final static int go_to_top_v2 = 2131889515;
	public final static int go_upgrade = 2131889516;
	public final static int go_upgrade_msg = 2131889517;
	public final static int go_upgrade_premium_minoru = 2131889518;
	public final static int go_upgrade_pro_minoru = 2131889519;
	public final static int google_account_type = 2131889520;
	/**
	 * This is one of the places where the sequence skips. google_account_type is 2131889520 and
	 * google_btn is 2131889523, a step of 3. Adding 1 to 2131889520 gives 2131889521, which none
	 * of these constants holds.
	 */
	public final static int google_btn = 2131889523;
	/**
	 * Another skip: google_btn is 2131889523 and this constant is 2131889525, a step of 2.
	 */
	public final static int google_custom_search_clear_filters = 2131889525;
	public final static int google_custom_search_color = 2131889526;
	public final static int google_custom_search_color_black_and_white = 2131889527;
	public final static int google_custom_search_color_grayscale = 2131889528;
	public final static int google_custom_search_color_only = 2131889529;
	public final static int google_custom_search_dialog_title = 2131889530;
	public final static int google_custom_search_edit_text_hint = 2131889531;
	public final static int google_custom_search_file_type = 2131889532;
	public final static int google_custom_search_license = 2131889533;
	public final static int google_custom_search_license_free = 2131889534;
	public final static int google_custom_search_search_text_url_hint = 2131889535;
	public final static int google_custom_search_size_extra_large = 2131889536;
	public final static int google_custom_search_size_large = 2131889537;
	public final static int google_custom_search_size_small = 2131889538;
	public final static int google_custom_search_type_clipart = 2131889539;
	public final static int google_custom_search_type_faces = 2131889540;
	public final static int google_custom_search_type_lineart = 2131889541;
	public final static int google_custom_search_type_news = 2131889542;
	public final static int google_custom_search_type_photo = 2131889543;
	public final static int google_drive_title = 2131889544;
	public final static int google_play_not_supported_msg = 2131889545;
	/**
	 * The sequence skips here too: google_play_not_supported_msg is 2131889545 and this constant
	 * is 2131889547.
	 */
	public final static int google_web_client_id = 2131889547;
	public final static int gopersonal = 2131889548;
	public final static int gopremium = 2131889549;
	public final static int gopro_adfree = 2131889550;
	public final static int gopro_convertpdf = 2131889551;
	public final static int gopro_fonts = 2131889552;
	public final static int gopro_new_feature = 2131889553;
	public final static int gopro_openoffice = 2131889554;
	public final static int gopro_oxford = 2131889555;
	public final static int gopro_pdf = 2131889556;
	public final static int gopro_pdfsecuryty = 2131889557;
	public final static int gopro_photosuite = 2131889558;
	public final static int gopro_print = 2131889559;
	public final static int gopro_quickpdf = 2131889560;
	public final static int gopro_quickspell = 2131889561;
	public final static int gopro_quickwrite = 2131889562;
	public final static int gopro_saveaspdf = 2131889563;
	public final static int gopro_support = 2131889564;
	public final static int gopro_trackchanges = 2131889565;
	public final static int gopro_wordexcelpowerpoint = 2131889566;
	public final static int goprofeatures = 2131889567;
	public final static int goprofree = 2131889568;
	public final static int gopropremium = 2131889569;
	public final static int gopropro = 2131889570;
	public final static int gotit_msg_welcome_premium = 2131889571;
	public final static int grant_access_title = 2131889572;
	public final static int grant_write_access = 2131889573;
	public final static int graphic_edit_action_mode_change = 2131889574;
	public final static int graphic_edit_action_mode_edit = 2131889575;
	public final static int graphic_edit_action_mode_edit_text = 2131889576;
	public final static int graphic_edit_action_mode_edit_text_v2 = 2131889577;
	public final static int graphic_edit_action_mode_reset = 2131889578;
	public final static int grid = 2131889579;
	public final static int grid_header_files = 2131889580;
	public final static int grid_header_folders = 2131889581;
	public final static int group_photo_removed = 2131889582;
	public final static int group_separator = 2131889583;
	/**
	 * group_separator and its numbered forms 1, 2 and 3 are four separate constants, 2131889583 to
	 * 2131889586. Code that picks one by index must map the index to the constant itself, not add
	 * the index to group_separator.
	 */
	public final static int group_separator1 = 2131889584;
	public final static int group_separator2 = 2131889585;
	public final static int group_separator3 = 2131889586;
	public final static int hansi_font = 2131889587;
	public final static int headerFooterMenu = 2131889588;
	public final static int header_row_table_style = 2131889589;
	public final static int headers_element = 2131889590;
	public final static int height_label = 2131889591;
	public final static int help_and_feedback = 2131889592;
	public final static int help_menu = 2131889593;
	public final static int hex_label = 2131889594;
	public final static int hide = 2131889595;
	public final static int hide_bottom_view_on_scroll_behavior = 2131889596;
	public final static int hide_home_gopremium = 2131889597;
	public final static int hide_slide = 2131889598;
	public final static int highlight_color_hint = 2131889599;
	public final static int highlighter = 2131889600;
	public final static int hint_new_option_msg = 2131889601;
	public final static int hint_title = 2131889602;
	public final static int home = 2131889603;
	public final static int home_aqua_mail = 2131889604;
	public final static int home_description = 2131889605;
	public final static int home_description_ref = 2131889606;
	public final static int home_dicts = 2131889607;
	public final static int home_dicts_description = 2131889608;
	public final static int home_document = 2131889609;
	public final static int home_pdf = 2131889610;
	public final static int home_pdf_subtitle = 2131889611;
	public final static int home_pdf_title = 2131889612;
	public final static int home_photo_suite = 2131889613;
	public final static int home_photo_suite_description = 2131889614;
	public final static int home_presentation = 2131889615;
	public final static int home_quick_pdf = 2131889616;
	public final static int home_quick_pdf_description = 2131889617;
	public final static int home_spreadsheet = 2131889618;
	public final static int home_subheader_accounts = 2131889619;
	public final static int home_subheader_categories = 2131889620;
	public final static int home_ub_reader = 2131889621;
	public final static int home_ub_reader_description = 2131889622;
	public final static int horizontal_alignment = 2131889623;
	public final static int hp_print_title = 2131889624;
	public final static int html_document = 2131889625;
	public final static int http = 2131889626;
	/**
	 * This is the largest skip in the class: http is 2131889626 and this constant is 2131889632, a
	 * step of 6. A range check that assumes the http_server_ names start right after http would be
	 * off by 5.
	 */
	public final static int http_server_address_instruction = 2131889632;
	public final static int http_server_description = 2131889633;
	public final static int http_server_feature_title = 2131889634;
	public final static int http_server_fragment_address_instructions = 2131889635;
	public final static int http_server_fragment_network_name = 2131889636;
	public final static int http_server_fragment_network_name_short = 2131889637;
	public final static int http_server_no_network = 2131889638;
	public final static int http_server_start_service = 2131889639;
	public final static int http_server_stop_service = 2131889640;
	public final static int http_server_web_download_zipped = 2131889641;
	public final static int http_server_web_grid_view = 2131889642;
	public final static int http_server_web_list_view = 2131889643;
	public final static int http_server_web_select_files = 2131889644;
	public final static int http_server_web_these_elements = 2131889645;
	public final static int http_server_web_upload_files = 2131889646;
	public final static int http_server_web_uploaded_to = 2131889647;
	public final static int http_server_welcome_fragment_desc = 2131889648;
	public final static int http_server_welcome_fragment_ok = 2131889649;
	public final static int http_server_welcome_fragment_title = 2131889650;
	/**
	 * http and https are separate resources, 2131889626 and 2131889651, 25 apart. They cannot be
	 * told apart by any offset rule.
	 */
	public final static int https = 2131889651;
	public final static int huawei_billing_unavailable_message = 2131889652;
	/**
	 * huawei_btn and google_btn are separate resources, 2131889653 and 2131889523. They fall apart
	 * in the list because of name order, not because of any pairing between the two.
	 */
	public final static int huawei_btn = 2131889653;
	public final static int huawei_iap_region_not_supported = 2131889654;
	public final static int hyperlink_pause = 2131889655;
	public final static int hyperlink_play = 2131889656;
	public final static int hyperlink_stop = 2131889657;
	public final static int i_am_sure_btn_label = 2131889658;
	public final static int icon_content_description = 2131889659;
	public final static int image_file = 2131889660;
	public final static int image_not_loaded_text = 2131889661;
	public final static int image_viewer_title = 2131889662;
	public final static int images_warning = 2131889663;
	public final static int importing_txt = 2131889664;
	public final static int in_front_of_text = 2131889665;
	public final static int in_line_with_text = 2131889666;
	public final static int incest_err = 2131889667;
	public final static int inch = 2131889668;
	public final static int include_opened_document = 2131889669;
	public final static int incorrect_audio_mime_type = 2131889670;
	public final static int incorrect_email_or_password = 2131889671;
	public final static int incorrect_video_mime_type = 2131889672;
	public final static int indent_group_value = 2131889673;
	public final static int indents = 2131889674;
	public final static int info = 2131889675;
	public final static int ink_draw = 2131889676;
	public final static int input_method = 2131889677;
	/**
	 * Camel-case names such as insertBreak are used as they stand. Resource names are matched
	 * exactly, so renaming one here without renaming the resource breaks that link.
	 */
	public final static int insertBreak = 2131889678;
	public final static int insertBreakDialogTitle = 2131889679;
	public final static int insertListMenu = 2131889680;
	public final static int insertShapeMenu = 2131889681;
	public final static int insertSlideMenu = 2131889682;
	public final static int insertTableColumns = 2131889683;
	public final static int insertTableMenu = 2131889684;
	public final static int insertTableRows = 2131889685;
	public final static int insertTableTitle = 2131889686;
	public final static int insertTextMenu = 2131889687;
	public final static int insert_audio = 2131889688;
	public final static int insert_bookmark = 2131889689;
	public final static int insert_bookmark_dlg_title = 2131889690;
	public final static int insert_bullet_item_menu = 2131889691;
	/**
	 * The 2D and 3D suffixes keep their case. insert_chart_2D is 2131889692 and insert_chart_3D is
	 * 2131889693.
	 */
	public final static int insert_chart_2D = 2131889692;
	public final static int insert_chart_3D = 2131889693;
	public final static int insert_chart_decoration = 2131889694;
	public final static int insert_chart_dialog_title = 2131889695;
	public final static int insert_chart_hascategory = 2131889696;
	public final static int insert_chart_haslegend = 2131889697;
	public final static int insert_chart_incols = 2131889698;
	public final static int insert_chart_inrows = 2131889699;
	public final static int insert_chart_range = 2131889700;
	public final static int insert_chart_rangeonselection = 2131889701;
	public final static int insert_chart_rowscols = 2131889702;
	public final static int insert_chart_title = 2131889703;
	public final static int insert_chart_type = 2131889704;
	public final static int insert_chart_xtitle = 2131889705;
}
