package app.resources.strings2;

/**
 * String resource identifiers.
 */
public final class StringResourceIds {
	/**
	 * The values rise by one per field in alphabetical name order, e.g.
	 * pp_ln_verttitleandtxoverchart = 2131891103 and pp_ln_verttx = 2131891104. Adding or renaming
	 * a field out of that order breaks the pattern, so place new names by sort order.
	 */
	public static final int pp_ln_verttitleandtxoverchart = 2131891103;

	public static final int pp_ln_verttx = 2131891104;

	public static final int pp_media_format_not_supported = 2131891105;

	public static final int pp_normal_screen_menu = 2131891106;

	public static final int pp_pn_body = 2131891107;

	public static final int pp_pn_centeredtitle = 2131891108;

	public static final int pp_pn_clipart = 2131891109;

	public static final int pp_pn_graph = 2131891110;

	public static final int pp_pn_masterdate = 2131891111;

	public static final int pp_pn_masterfooter = 2131891112;

	public static final int pp_pn_masterheader = 2131891113;

	public static final int pp_pn_masterslidenumber = 2131891114;

	public static final int pp_pn_mastertitle = 2131891115;

	public static final int pp_pn_mediaclip = 2131891116;

	public static final int pp_pn_notes_body = 2131891117;

	public static final int pp_pn_notesslideimage = 2131891118;

	public static final int pp_pn_object = 2131891119;

	public static final int pp_pn_organizationchart = 2131891120;

	public static final int pp_pn_picture = 2131891121;

	public static final int pp_pn_subtitle = 2131891122;

	public static final int pp_pn_table = 2131891123;

	public static final int pp_pn_title = 2131891124;

	public static final int pp_pn_vbody = 2131891125;

	public static final int pp_pn_vobject = 2131891126;

	public static final int pp_popup_spellcheck_ignore_once = 2131891127;

	public static final int pp_pt_masterbody1 = 2131891128;

	public static final int pp_pt_masterbody2 = 2131891129;

	public static final int pp_pt_masterbody3 = 2131891130;

	public static final int pp_pt_masterbody4 = 2131891131;

	public static final int pp_pt_masterbody5 = 2131891132;

	public static final int pp_pt_mastersubtitle = 2131891133;

	public static final int pp_pt_mastertitle = 2131891134;

	public static final int pp_saving_dlg_message = 2131891135;

	public static final int pp_secondary_screen_mirror = 2131891136;

	public static final int pp_slide_index = 2131891137;

	public static final int pp_slideshow_drawing_color_menu = 2131891138;

	public static final int pp_slideshow_finished = 2131891139;

	public static final int pp_sn_freeform = 2131891140;

	public static final int pp_sn_group = 2131891141;

	public static final int pp_sn_ink = 2131891142;

	public static final int pp_sn_picture = 2131891143;

	public static final int pp_sn_table = 2131891144;

	public static final int pp_sn_textbox = 2131891145;

	public static final int pp_sn_video = 2131891146;

	public static final int pp_start_slideshow_drawing_menu = 2131891147;

	public static final int pp_start_slideshow_menu = 2131891148;

	/**
	 * The "2" and "_v2" suffixes are separate ids with their own values, e.g. 2131891148 and
	 * 2131891149 here. Switching between the plain and suffixed name selects a different entry,
	 * not an alias.
	 */
	public static final int pp_start_slideshow_menu2 = 2131891149;

	public static final int pp_stop_slideshow_drawing_menu = 2131891150;

	public static final int pp_stop_slideshow_menu = 2131891151;

	public static final int pp_themes_lbl_apply_beautiful = 2131891152;

	public static final int pp_themes_lbl_available = 2131891153;

	public static final int pp_themes_lbl_more = 2131891154;

	public static final int pp_themes_title_get_more_themes = 2131891155;

	public static final int pp_thumbnail_letters = 2131891156;

	public static final int pp_thumbs_context_menu_title = 2131891157;

	public static final int pp_to_pdf = 2131891158;

	public static final int pp_transition_advance_slide_menu = 2131891159;

	public static final int pp_transition_advance_slide_menu_v2 = 2131891160;

	public static final int pp_transition_apply_to_all_menu = 2131891161;

	public static final int pp_transition_apply_to_all_menu_v2 = 2131891162;

	public static final int pp_transition_apply_to_all_msg = 2131891163;

	public static final int pp_transition_change_slide_title = 2131891164;

	public static final int pp_transition_duration_menu = 2131891165;

	public static final int pp_transition_duration_menu_v2 = 2131891166;

	public static final int pp_transition_duration_title = 2131891167;

	public static final int pp_transition_effect_blinds = 2131891168;

	public static final int pp_transition_effect_box = 2131891169;

	public static final int pp_transition_effect_checkboard = 2131891170;

	public static final int pp_transition_effect_clock = 2131891171;

	public static final int pp_transition_effect_comb = 2131891172;

	public static final int pp_transition_effect_conveyor = 2131891173;

	public static final int pp_transition_effect_cover = 2131891174;

	public static final int pp_transition_effect_cube = 2131891175;

	public static final int pp_transition_effect_cut = 2131891176;

	public static final int pp_transition_effect_dissolve = 2131891177;

	public static final int pp_transition_effect_doors = 2131891178;

	public static final int pp_transition_effect_fade = 2131891179;

	public static final int pp_transition_effect_ferriswheel = 2131891180;

	public static final int pp_transition_effect_flash = 2131891181;

	public static final int pp_transition_effect_flip = 2131891182;

	public static final int pp_transition_effect_flythrough = 2131891183;

	public static final int pp_transition_effect_gallery = 2131891184;

	public static final int pp_transition_effect_glitter = 2131891185;

	public static final int pp_transition_effect_honeycomb = 2131891186;

	public static final int pp_transition_effect_menu = 2131891187;

	public static final int pp_transition_effect_menu_v2 = 2131891188;

	public static final int pp_transition_effect_newsflash = 2131891189;

	public static final int pp_transition_effect_none = 2131891190;

	public static final int pp_transition_effect_options_menu = 2131891191;

	public static final int pp_transition_effect_options_menu_v2 = 2131891192;

	public static final int pp_transition_effect_orbit = 2131891193;

	public static final int pp_transition_effect_pan = 2131891194;

	public static final int pp_transition_effect_push = 2131891195;

	public static final int pp_transition_effect_randombars = 2131891196;

	public static final int pp_transition_effect_randomtransition = 2131891197;

	public static final int pp_transition_effect_reveal = 2131891198;

	public static final int pp_transition_effect_ripple = 2131891199;

	public static final int pp_transition_effect_rotate = 2131891200;

	public static final int pp_transition_effect_shape = 2131891201;

	public static final int pp_transition_effect_shred = 2131891202;

	public static final int pp_transition_effect_split = 2131891203;

	public static final int pp_transition_effect_switch = 2131891204;

	public static final int pp_transition_effect_title = 2131891205;

	public static final int pp_transition_effect_uncover = 2131891206;

	public static final int pp_transition_effect_vortex = 2131891207;

	public static final int pp_transition_effect_wheel = 2131891208;

	public static final int pp_transition_effect_window = 2131891209;

	public static final int pp_transition_effect_wipe = 2131891210;

	public static final int pp_transition_effect_zoom = 2131891211;

	/**
	 * These option ids are ordered by name, not by spoke count or direction. Code must not derive
	 * one from another by adding an offset, e.g. 2131891212 + 1 gives the counterclockwise variant
	 * only by sort accident.
	 */
	public static final int pp_transition_option_2spokesclockwise = 2131891212;

	public static final int pp_transition_option_2spokescounterclockwise = 2131891213;

	public static final int pp_transition_option_3spokesclockwise = 2131891214;

	public static final int pp_transition_option_3spokescounterclockwise = 2131891215;

	public static final int pp_transition_option_4spokesclockwise = 2131891216;

	public static final int pp_transition_option_4spokescounterclockwise = 2131891217;

	public static final int pp_transition_option_8spokesclockwise = 2131891218;

	public static final int pp_transition_option_8spokescounterclockwise = 2131891219;

	public static final int pp_transition_option_center = 2131891220;

	public static final int pp_transition_option_circle = 2131891221;

	public static final int pp_transition_option_clockwise = 2131891222;

	public static final int pp_transition_option_counterclockwise = 2131891223;

	public static final int pp_transition_option_diamond = 2131891224;

	public static final int pp_transition_option_diamondsfrombottom = 2131891225;

	public static final int pp_transition_option_diamondsfromleft = 2131891226;

	public static final int pp_transition_option_diamondsfromright = 2131891227;

	public static final int pp_transition_option_diamondsfromtop = 2131891228;

	public static final int pp_transition_option_frombottom = 2131891229;

	public static final int pp_transition_option_frombottomleft = 2131891230;

	public static final int pp_transition_option_frombottomright = 2131891231;

	public static final int pp_transition_option_fromleft = 2131891232;

	public static final int pp_transition_option_fromright = 2131891233;

	public static final int pp_transition_option_fromtop = 2131891234;

	public static final int pp_transition_option_fromtopleft = 2131891235;

	public static final int pp_transition_option_fromtopright = 2131891236;

	public static final int pp_transition_option_hexagonsfrombottom = 2131891237;

	public static final int pp_transition_option_hexagonsfromleft = 2131891238;

	public static final int pp_transition_option_hexagonsfromright = 2131891239;

	public static final int pp_transition_option_hexagonsfromtop = 2131891240;

	public static final int pp_transition_option_horizontal = 2131891241;

	public static final int pp_transition_option_horizontalin = 2131891242;

	public static final int pp_transition_option_horizontalout = 2131891243;

	public static final int pp_transition_option_in = 2131891244;

	public static final int pp_transition_option_inwithbounce = 2131891245;

	public static final int pp_transition_option_left = 2131891246;

	public static final int pp_transition_option_none = 2131891247;

	public static final int pp_transition_option_out = 2131891248;

	public static final int pp_transition_option_outwithbounce = 2131891249;

	public static final int pp_transition_option_particlesin = 2131891250;

	public static final int pp_transition_option_particlesout = 2131891251;

	public static final int pp_transition_option_plus = 2131891252;

	public static final int pp_transition_option_right = 2131891253;

	public static final int pp_transition_option_smoothly = 2131891254;

	public static final int pp_transition_option_smoothlyfromleft = 2131891255;

	public static final int pp_transition_option_smoothlyfromright = 2131891256;

	public static final int pp_transition_option_stripsin = 2131891257;

	public static final int pp_transition_option_stripsout = 2131891258;

	public static final int pp_transition_option_throughblack = 2131891259;

	public static final int pp_transition_option_throughblackfromleft = 2131891260;

	public static final int pp_transition_option_throughblackfromright = 2131891261;

	public static final int pp_transition_option_vertical = 2131891262;

	public static final int pp_transition_option_verticalin = 2131891263;

	public static final int pp_transition_option_verticalout = 2131891264;

	public static final int pp_transition_option_wedge = 2131891265;

	public static final int pp_transition_preview_menu = 2131891266;

	public static final int pp_transition_preview_menu_v2 = 2131891267;

	public static final int pp_view_notes_hint = 2131891268;

	public static final int pp_zoom_menu = 2131891269;

	public static final int pps_document;

	public static final int ppt_document;

	public static final int ppt_line_width_more_lines = 2131891272;

	public static final int ppt_shape_gradient_angle = 2131891273;

	public static final int ppt_shape_gradient_fill = 2131891274;

	public static final int ppt_shape_gradient_stops = 2131891275;

	public static final int ppt_shape_insert_picture_fill = 2131891276;

	public static final int ppt_shape_pattern = 2131891277;

	public static final int ppt_shape_pattern_background = 2131891278;

	public static final int ppt_shape_pattern_fill = 2131891279;

	public static final int ppt_shape_pattern_foreground = 2131891280;

	public static final int ppt_shape_picture_fill = 2131891281;

	public static final int ppt_shape_slide_background = 2131891282;

	public static final int ppt_shape_solid_fill = 2131891283;

	public static final int ppt_shape_texture_mirror = 2131891284;

	public static final int ppt_shape_texture_rotate = 2131891285;

	public static final int ppt_shape_texture_scalex = 2131891286;

	public static final int ppt_shape_texture_scaley = 2131891287;

	public static final int pptx_document;

	public static final int precise_eraser = 2131891289;

	public static final int pref_default_dict = 2131891290;

	public static final int pref_dictionaries = 2131891291;

	public static final int pref_dictionaries_summ = 2131891292;

	public static final int pref_dictionary_lookup = 2131891293;

	public static final int pref_dicts_available = 2131891294;

	/**
	 * This name is spelled as it stands and must be referenced exactly so.
	 */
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

	public static final int premium = 2131891308;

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

	/**
	 * This name is spelled as it stands and must be referenced exactly so. A corrected spelling
	 * would be a different, undeclared field.
	 */
	public static final int premuim_user_fonts_message = 2131891382;

	public static final int preparing_to_print = 2131891383;

	public static final int press_again_to_exit = 2131891384;

	public static final int press_again_to_exit_screen_sharing = 2131891385;

	public static final int prev_page = 2131891386;

	public static final int preview_beginning = 2131891387;

	public static final int preview_end = 2131891388;

	public static final int price = 2131891389;

	public static final int print;

	public static final int print_access_time;

	public static final int print_as_pdf_menu = 2131891392;

	public static final int print_create_time;

	public static final int print_feature = 2131891394;

	public static final int print_job_deleted_msg;

	public static final int print_job_name;

	public static final int print_jobs;

	public static final int print_layout = 2131891398;

	public static final int print_message;

	public static final int print_settings;

	public static final int print_status;

	public static final int print_submit_done;

	public static final int print_title;

	public static final int print_update_time;

	public static final int printer_options;

	public static final int printer_settings_desc = 2131891406;

	public static final int printer_text;

	public static final int printers_text;

	public static final int printtopdf_toast_failed_embedding_font_font_name = 2131891409;

	public static final int printtopdf_toast_failed_embedding_font_unknown_name = 2131891410;

	public static final int priority_support = 2131891411;

	public static final int pro = 2131891412;

	public static final int pro_version = 2131891413;

	public static final int professional_edition = 2131891414;

	public static final int professional_edition2 = 2131891415;

	public static final int progress_message_for_deleting = 2131891416;

	/**
	 * The sequence jumps by two here: 2131891416 is followed by 2131891418. Code must not assume
	 * the ids are contiguous, for example by iterating from the first value to the last or
	 * indexing an array by value minus a base.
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

	public static final int pyear;

	public static final int quarto = 2131891451;

	public static final int quick_share = 2131891452;

	public static final int quickpdf_scanner = 2131891453;

	public static final int quickpdf_scanner_new = 2131891454;

	public static final int quickspell_feature = 2131891455;

	public static final int quickwrite_feature = 2131891456;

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
	 * The ratio names put the larger side first or second as written. ratio16to9 and ratio3to4 are
	 * distinct ids, and ordering by value follows the name text, not the numeric ratio.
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

	public static final int reg_code_not_valid;
	public static final int reg_enter_key;
	public static final int reg_enter_key_fc;
}
