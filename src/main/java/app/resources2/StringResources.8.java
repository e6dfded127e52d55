package app.resources2;

// String resource ID constants covering file, font, format, friends and premium-related strings.
public final class StringResources {
    /**
     * Each value follows the Android resource ID layout 0xPPTTEEEE. For example, 2131889079 is
     * 0x7F120BB7: package 0x7F, type 0x12, entry 0x0BB7 (2999). All IDs in this class share the
     * same package and type bytes, so only the low 16-bit entry index varies.
     */
    public static final int file_downloading_failed2 = 2131889079;
    public static final int file_downloading_title = 2131889080;
    /**
     * The "2" suffix names a separate resource with its own ID. It is not an alias of
     * file_downloading_title.
     */
    public static final int file_downloading_title2 = 2131889081;
    public static final int file_exists = 2131889082;
    public static final int file_menu = 2131889083;
    public static final int file_name_max_length_reached_popup_msg;
    public static final int file_not_found;
    public static final int file_options_title = 2131889086;
    public static final int file_or_folder_already_exists = 2131889087;
    public static final int file_over_folder_msg;
    public static final int file_paste_error_dir;
    public static final int file_progress = 2131889090;
    public static final int file_properties_access = 2131889091;
    public static final int file_properties_created = 2131889092;
    public static final int file_properties_modified = 2131889093;
    public static final int file_secure_error_dir = 2131889094;
    /**
     * The file_size_* entries are grouped by unit suffix (b, gb, kb, mb) and sorted by name, not
     * by magnitude.
     */
    public static final int file_size_b = 2131889095;
    public static final int file_size_gb;
    public static final int file_size_kb = 2131889097;
    public static final int file_size_mb = 2131889098;
    public static final int file_uploaded_successfully = 2131889099;
    public static final int file_versions_conflict_message;
    public static final int files;
    public static final int files_selected;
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
    public static final int fingerprint_dialog_touch_sensor = 2131889122;
    public static final int fingerprint_error_hw_not_available = 2131889123;
    public static final int fingerprint_error_hw_not_present = 2131889124;
    public static final int fingerprint_error_lockout = 2131889125;
    public static final int fingerprint_error_no_fingerprints = 2131889126;
    public static final int fingerprint_error_user_canceled = 2131889127;
    public static final int fingerprint_not_recognized = 2131889128;
    /**
     * These firebase_* fields hold only the integer IDs of the strings. The configuration text
     * itself is resolved from the resource table at run time, not stored in this class.
     */
    public static final int firebase_api_key = 2131889129;
    public static final int firebase_application_id = 2131889130;
    /**
     * Entry 2131889131 has no field in this class, so the sequence skips one ID here. Code should
     * not compute an ID by adding an offset to a neighbouring constant.
     */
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
    public static final int folder;
    public static final int folder_already_exists;
    public static final int folder_does_not_exist;
    public static final int folder_options_title = 2131889148;
    public static final int folder_over_file_msg;
    public static final int folders;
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
    /**
     * The misspelling "intalling" is part of the field name as referenced by callers. Renaming it
     * changes the identifier every caller uses.
     */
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
    /**
     * Names that look similar, such as free, free_edition and free_version, are distinct resources
     * with distinct IDs. Pick the constant by its exact name, not by its meaning.
     */
    public static final int free = 2131889239;
    public static final int free_draw = 2131889240;
    public static final int free_edit_quota = 2131889241;
    public static final int free_edition;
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
    public static final int friends_invite_share_via;
    public static final int friends_invite_title;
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
     * Entries 2131889294 through 2131889296 have no field in this class, so the IDs jump by four
     * from fullscreen_dialog_discard_message to gcm_sender_id.
     */
    public static final int gcm_sender_id = 2131889297;
    public static final int gdocs_dir_paste_err = 2131889298;
    public static final int gdpr_important_update_message = 2131889299;
    public static final int gdpr_important_update_title = 2131889300;
    public static final int gdpr_terms_conds_privacy_policy = 2131889301;
    public static final int gdpr_terms_conds_text = 2131889302;
    public static final int generic_error_user_canceled = 2131889303;
    public static final int get;
    public static final int get_more_themes_title = 2131889305;
    public static final int get_shareable_link = 2131889306;
    public static final int global_search_description = 2131889307;
    public static final int global_search_description_fc = 2131889308;
    public static final int global_search_description_ref = 2131889309;
    public static final int global_search_hint;
    public static final int go_personal_office_title = 2131889311;
    public static final int go_personal_office_title_v2;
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
    public static final int go_personal_popup_title_second = 2131889323;
    public static final int go_personal_title = 2131889324;
    public static final int go_premium;
    /**
     * The X in these names is literal text in the identifier. Nothing in this class fills in a
     * number for it.
     */
    public static final int go_premium_X_day_trial_button = 2131889326;
    public static final int go_premium_X_day_trial_description = 2131889327;
    public static final int go_premium_X_day_trial_point1 = 2131889328;
    /**
     * The _ja suffix marks a separate resource from go_premium_X_day_trial_point1, with its own
     * ID. Which one is shown is decided by the code that reads these fields.
     */
    public static final int go_premium_X_day_trial_point1_ja = 2131889329;
    public static final int go_premium_X_day_trial_point2 = 2131889330;
    public static final int go_premium_X_day_trial_point3 = 2131889331;
    public static final int go_premium_X_day_trial_point4 = 2131889332;
    public static final int go_premium_X_day_trial_point5 = 2131889333;
    public static final int go_premium_X_day_trial_point6 = 2131889334;
    public static final int go_premium_X_day_trial_price = 2131889335;
    public static final int go_premium_benefits = 2131889336;
    public static final int go_premium_credit_card = 2131889337;
    public static final int go_premium_description_intro = 2131889338;
    public static final int go_premium_description_multiple = 2131889339;
    public static final int go_premium_description_promo = 2131889340;
    public static final int go_premium_description_trial = 2131889341;
    public static final int go_premium_description_trial_go_personal = 2131889342;
    public static final int go_premium_enh_header_text = 2131889343;
    public static final int go_premium_enh_header_text_argument = 2131889344;
    public static final int go_premium_enh_header_text_argument_v2;
    /**
     * The v2 and v3 variants each carry their own ID. Switching a caller from one variant to
     * another changes which string resource is loaded.
     */
    public static final int go_premium_enh_header_text_v2 = 2131889346;
    public static final int go_premium_enh_message_text_introductory = 2131889347;
    public static final int go_premium_enh_message_text_introductory_v2 = 2131889348;
    public static final int go_premium_enh_message_text_introductory_v3 = 2131889349;
    public static final int go_premium_enh_message_text_promo = 2131889350;
    public static final int go_premium_enh_message_text_promo_v2 = 2131889351;
    public static final int go_premium_enh_message_text_promo_v3 = 2131889352;
    public static final int go_premium_enhance_productivity = 2131889353;
    public static final int go_premium_error;
    public static final int go_premium_fc_subheader;
    public static final int go_premium_fc_trial_button;
    public static final int go_premium_fc_trial_header = 2131889357;
    public static final int go_premium_fc_trial_header2 = 2131889358;
    public static final int go_premium_fc_trial_header3 = 2131889359;
    public static final int go_premium_fc_trial_header4 = 2131889360;
    public static final int go_premium_fc_trial_point3 = 2131889361;
    public static final int go_premium_fc_trial_point4 = 2131889362;
    public static final int go_premium_fc_trial_point5 = 2131889363;
    public static final int go_premium_fc_trial_point6 = 2131889364;
    public static final int go_premium_fc_trial_subheader = 2131889365;
    public static final int go_premium_feature_add_ons = 2131889366;
    public static final int go_premium_feature_add_ons_oxford_dictionary = 2131889367;
    public static final int go_premium_feature_add_ons_photo_suite = 2131889368;
    public static final int go_premium_feature_add_ons_quick_pdf = 2131889369;
    public static final int go_premium_feature_advanced_pdf_security = 2131889370;
    public static final int go_premium_feature_clouds_support = 2131889371;
    public static final int go_premium_feature_conditional_formatting_in_excel = 2131889372;
    public static final int go_premium_feature_convert_from_pdf = 2131889373;
    public static final int go_premium_feature_convert_to_pdf = 2131889374;
    public static final int go_premium_feature_define_names_in_excel = 2131889375;
    public static final int go_premium_feature_define_names_in_spreadsheets = 2131889376;
    public static final int go_premium_feature_document = 2131889377;
    public static final int go_premium_feature_document_protection = 2131889378;
    public static final int go_premium_feature_document_spell_check = 2131889379;
    public static final int go_premium_feature_document_viewing_and_editing = 2131889380;
    public static final int go_premium_feature_edit_charts_in_excel = 2131889381;
    public static final int go_premium_feature_edit_transitions_in_powerpoint = 2131889382;
    public static final int go_premium_feature_export_from_pdf = 2131889383;
    public static final int go_premium_feature_format_painter = 2131889384;
    /**
     * The _001 suffix is part of the name and is independent of go_premium_feature_format_painter.
     * Both fields exist side by side with consecutive IDs.
     */
    public static final int go_premium_feature_format_painter_001 = 2131889385;
    public static final int go_premium_feature_genuine_font_support = 2131889386;
    public static final int go_premium_feature_hidden_files_and_bookmarks = 2131889387;
    public static final int go_premium_feature_insert_conditional_formatting_in_excel = 2131889388;
    public static final int go_premium_feature_insert_filters_in_excel = 2131889389;
    public static final int go_premium_feature_open_document_format_support = 2131889390;
    public static final int go_premium_feature_pdf = 2131889391;
    public static final int go_premium_feature_pdf_advanced_security = 2131889392;
    public static final int go_premium_feature_pdf_annotations = 2131889393;
    public static final int go_premium_feature_pdf_digital_signatures = 2131889394;
    public static final int go_premium_feature_pdf_document_viewing = 2131889395;
    public static final int go_premium_feature_pdf_interactive_forms = 2131889396;
    public static final int go_premium_feature_pdf_protection = 2131889397;
    public static final int go_premium_feature_photosuite_professional = 2131889398;
    public static final int go_premium_feature_presentation = 2131889399;
    public static final int go_premium_feature_presentation_add_edit_transitions = 2131889400;
    public static final int go_premium_feature_print_files = 2131889401;
    public static final int go_premium_feature_protection_in_excel = 2131889402;
    public static final int go_premium_feature_quickpdf_scanner = 2131889403;
    public static final int go_premium_feature_quickspell_spell_checker = 2131889404;
    public static final int go_premium_feature_remove_ads = 2131889405;
    public static final int go_premium_feature_save_as_pdf = 2131889406;
    public static final int go_premium_feature_spreadsheet = 2131889407;
    public static final int go_premium_feature_spreadsheet_conditional_formatting = 2131889408;
    public static final int go_premium_feature_spreadsheet_define_names = 2131889409;
    public static final int go_premium_feature_spreadsheet_filters = 2131889410;
    public static final int go_premium_feature_spreadsheet_protect_sheets = 2131889411;
    public static final int go_premium_feature_support_for_rtf_oof = 2131889412;
    public static final int go_premium_feature_title_add_ons = 2131889413;
    public static final int go_premium_feature_title_add_ons_camera = 2131889414;
    public static final int go_premium_feature_title_add_ons_dictionary = 2131889415;
    public static final int go_premium_feature_title_add_ons_fonts = 2131889416;
    public static final int go_premium_feature_title_add_ons_image_editor = 2131889417;
    public static final int go_premium_feature_title_add_ons_keyboard = 2131889418;
    public static final int go_premium_feature_title_add_ons_spell_checker = 2131889419;
    public static final int go_premium_feature_title_advanced = 2131889420;
    public static final int go_premium_feature_title_advanced_copy = 2131889421;
    public static final int go_premium_feature_title_advanced_custom_fonts = 2131889422;
    public static final int go_premium_feature_title_advanced_odt = 2131889423;
    public static final int go_premium_feature_title_advanced_password = 2131889424;
    public static final int go_premium_feature_title_advanced_pictures = 2131889425;
    public static final int go_premium_feature_title_advanced_print = 2131889426;
    public static final int go_premium_feature_title_excel = 2131889427;
    public static final int go_premium_feature_title_excel_custom_charts = 2131889428;
    public static final int go_premium_feature_title_excel_custom_filters = 2131889429;
    public static final int go_premium_feature_title_excel_formats = 2131889430;
    public static final int go_premium_feature_title_excel_formatting = 2131889431;
    public static final int go_premium_feature_title_excel_print = 2131889432;
    public static final int go_premium_feature_title_excel_protected = 2131889433;
    public static final int go_premium_feature_title_pdf = 2131889434;
    public static final int go_premium_feature_title_pdf_convert = 2131889435;
    public static final int go_premium_feature_title_pdf_fill = 2131889436;
    public static final int go_premium_feature_title_pdf_print = 2131889437;
    public static final int go_premium_feature_title_pdf_save_as = 2131889438;
    public static final int go_premium_feature_title_pdf_signatures = 2131889439;
    public static final int go_premium_feature_title_ppt = 2131889440;
    public static final int go_premium_feature_title_ppt_password = 2131889441;
    public static final int go_premium_feature_title_ppt_pdf = 2131889442;
    public static final int go_premium_feature_title_ppt_print = 2131889443;
    public static final int go_premium_feature_title_ppt_transitions = 2131889444;
    public static final int go_premium_feature_title_ppt_web_images = 2131889445;
    public static final int go_premium_feature_track_changes = 2131889446;
    /**
     * Store-specific entries such as go_premium_google_play and go_premium_huawei are plain
     * integer IDs. This class holds no logic for choosing between them.
     */
    public static final int go_premium_google_play = 2131889447;
    public static final int go_premium_huawei = 2131889448;
    public static final int go_premium_monthly_subtitle = 2131889449;
    public static final int go_premium_monthly_subtitle2 = 2131889450;
    public static final int go_premium_monthly_title = 2131889451;
    public static final int go_premium_monthly_yearly_title1 = 2131889452;
    public static final int go_premium_monthly_yearly_title2 = 2131889453;
    public static final int go_premium_no_internet;
    public static final int go_premium_payment_method_title = 2131889455;
    public static final int go_premium_period_month = 2131889456;
    public static final int go_premium_period_year = 2131889457;
    public static final int go_premium_personal_popup_description_fc_v2 = 2131889458;
    public static final int go_premium_personal_popup_description_os_v2;
    public static final int go_premium_personal_popup_msg;
    public static final int go_premium_personal_popup_msg_title;
    public static final int go_premium_personal_popup_msg_v2;
    public static final int go_premium_popup_button_negative = 2131889463;
    public static final int go_premium_popup_button_positive = 2131889464;
    public static final int go_premium_popup_description_5_gb = 2131889465;
    public static final int go_premium_popup_description_5_gb_v2;
    public static final int go_premium_popup_description_promo;
    public static final int go_premium_popup_description_unused_files;
    public static final int go_premium_popup_message = 2131889469;
    public static final int go_premium_popup_subtitle_unused_files = 2131889470;
    public static final int go_premium_popup_title = 2131889471;
    public static final int go_premium_popup_title_5_gb_first;
    public static final int go_premium_popup_title_5_gb_second;
    public static final int go_premium_popup_title_promo_first;
    public static final int go_premium_popup_title_promo_second = 2131889475;
    public static final int go_premium_popup_upgrade_now;
    public static final int go_premium_price = 2131889477;
    public static final int go_premium_sidebar_name = 2131889478;
    public static final int go_premium_start_now = 2131889479;
    public static final int go_premium_subtitle2;
    public static final int go_premium_trial_continue = 2131889481;
    public static final int go_premium_trial_duration = 2131889482;
    public static final int go_premium_trial_monthly_subscribe = 2131889483;
    public static final int go_premium_trial_monthly_subscribe_price = 2131889484;
    public static final int go_premium_year_subtitle = 2131889485;
    public static final int go_premium_year_title = 2131889486;
    public static final int go_premium_yearly_subtitle2 = 2131889487;
    public static final int go_pro = 2131889488;
    public static final int go_pro_msg = 2131889489;
    public static final int go_pro_title = 2131889490;
    /**
     * This is the highest ID in this class, 2131889491. Any resource added after it alphabetically
     * gets the next entry index, and that also renumbers anything that sorts later.
     */
    public static final int go_promo_full_feature_list_button = 2131889491;
}
