package app.resources.strings;

// Constant resource identifiers for PDF, presentation, popup, permission and related interface strings.
public final class StringIds
{
	/**
	 * Identifiers run in name order and rise by exactly one per entry. This first value,
	 * 2131890904, is the base of a range that ends at 2131891285. That gives 382 identifiers for
	 * the 382 constants, with no gaps.
	 */
	public static final int pdf_menuitem_export_to_xls = 2131890904;
	public static final int pdf_menuitem_free_text = 2131890905;
	public static final int pdf_menuitem_highlight = 2131890906;
	public static final int pdf_menuitem_ink = 2131890907;
	public static final int pdf_menuitem_line = 2131890908;
	public static final int pdf_menuitem_note = 2131890909;
	public static final int pdf_menuitem_security = 2131890910;
	public static final int pdf_menuitem_show_outline = 2131890911;
	public static final int pdf_menuitem_sig_profiles = 2131890912;
	public static final int pdf_menuitem_sign = 2131890913;
	public static final int pdf_menuitem_signatures = 2131890914;
	public static final int pdf_menuitem_sound = 2131890915;
	public static final int pdf_menuitem_square = 2131890916;
	public static final int pdf_menuitem_strikeout = 2131890917;
	public static final int pdf_menuitem_timestamp = 2131890918;
	public static final int pdf_menuitem_underline = 2131890919;
	/**
	 * Identifiers are ordered by name, not by feature, so the pdf_msg, pdf_no and pdf_normal
	 * entries sit between menu items and titles. Adding a new name in the middle would shift every
	 * value after it.
	 */
	public static final int pdf_msg_enter_full_access_password = 2131890920;
	public static final int pdf_no_layers = 2131890921;
	public static final int pdf_no_toc = 2131890922;
	public static final int pdf_normal_screen_menu = 2131890923;
	public static final int pdf_page_number_toast_text = 2131890924;
	public static final int pdf_predefined_color_tab = 2131890925;
	public static final int pdf_recording_dialog_title = 2131890926;
	public static final int pdf_reset_initial_visibility = 2131890927;
	public static final int pdf_revision_filename = 2131890928;
	public static final int pdf_save_attachment_dialog_message = 2131890929;
	public static final int pdf_save_attachment_dialog_title = 2131890930;
	public static final int pdf_save_rev_discard_changes = 2131890931;
	public static final int pdf_save_revision_as_menu = 2131890932;
	public static final int pdf_saving_dlg_message = 2131890933;
	public static final int pdf_saving_dlg_title = 2131890934;
	public static final int pdf_searching = 2131890935;
	public static final int pdf_selection_copy = 2131890936;
	public static final int pdf_sign_select_file_title = 2131890937;
	public static final int pdf_thickness_pt = 2131890938;
	public static final int pdf_title_annotation_properties = 2131890939;
	public static final int pdf_title_circle = 2131890940;
	public static final int pdf_title_content_editor_sig_2 = 2131890941;
	public static final int pdf_title_export_to_doc = 2131890942;
	public static final int pdf_title_export_to_epub = 2131890943;
	public static final int pdf_title_export_to_epub_v2 = 2131890944;
	public static final int pdf_title_export_to_pp = 2131890945;
	public static final int pdf_title_export_to_xls = 2131890946;
	public static final int pdf_title_file_attachment = 2131890947;
	public static final int pdf_title_free_text = 2131890948;
	public static final int pdf_title_highlight = 2131890949;
	public static final int pdf_title_ink = 2131890950;
	public static final int pdf_title_line = 2131890951;
	public static final int pdf_title_loading_document = 2131890952;
	public static final int pdf_title_loading_document_revision = 2131890953;
	public static final int pdf_title_note = 2131890954;
	public static final int pdf_title_saving_document = 2131890955;
	public static final int pdf_title_saving_document_revision = 2131890956;
	public static final int pdf_title_selection = 2131890957;
	public static final int pdf_title_sound = 2131890958;
	public static final int pdf_title_square = 2131890959;
	public static final int pdf_title_stamp = 2131890960;
	public static final int pdf_title_strikeout = 2131890961;
	public static final int pdf_title_underline = 2131890962;
	public static final int pdf_titlebar_text = 2131890963;
	public static final int pdf_toast_attachment = 2131890964;
	public static final int pdf_toast_date_sign = 2131890965;
	public static final int pdf_toast_ellipse = 2131890966;
	public static final int pdf_toast_free_draw = 2131890967;
	public static final int pdf_toast_free_text = 2131890968;
	public static final int pdf_toast_highlight = 2131890969;
	public static final int pdf_toast_line = 2131890970;
	public static final int pdf_toast_note = 2131890971;
	public static final int pdf_toast_rectangle = 2131890972;
	public static final int pdf_toast_strikethrough = 2131890973;
	public static final int pdf_toast_underline = 2131890974;
	public static final int pdf_view_mode_continuous = 2131890975;
	public static final int pdf_view_mode_reflow = 2131890976;
	public static final int pdf_view_mode_single_page = 2131890977;
	public static final int pdf_view_mode_two_pages = 2131890978;
	public static final int pdf_view_mode_two_pages_with_cover = 2131890979;
	public static final int pdf_zoom_menu = 2131890980;
	/**
	 * The sequence carries on across the change of prefix: pen follows pdf_zoom_menu with the next
	 * value, 2131890981. Numbers do not restart for each feature group.
	 */
	public static final int pen = 2131890981;
	public static final int pending_file_error_not_enough_space = 2131890982;
	/**
	 * A _v2 name is a separate constant with its own value, one above the base name. Callers that
	 * use the base identifier do not pick up the _v2 entry.
	 */
	public static final int pending_file_error_not_enough_space_v2 = 2131890983;
	public static final int pending_file_waiting_for_network_status = 2131890984;
	public static final int pending_file_waiting_for_upload_status = 2131890985;
	public static final int pending_upload = 2131890986;
	public static final int pending_upload_msg = 2131890987;
	public static final int pending_upload_msg_v2 = 2131890988;
	public static final int people_added_in_chat = 2131890989;
	public static final int percent = 2131890990;
	public static final int percentage_hint = 2131890991;
	public static final int period = 2131890992;
	public static final int permission_contacts_not_granted_dlg_msg = 2131890993;
	public static final int permission_non_granted_dlg_title = 2131890994;
	public static final int permission_not_granted_msg = 2131890995;
	public static final int permission_required_dlg_title = 2131890996;
	public static final int permission_storage_cannot_read_folder_toast = 2131890997;
	public static final int permission_storage_not_granted_dlg_msg = 2131890998;
	public static final int permission_storage_not_granted_presentation_dlg_msg = 2131890999;
	public static final int permission_storage_post_request_dlg_msg = 2131891000;
	public static final int permission_storage_pre_request_dlg_msg = 2131891001;
	public static final int peryear_with_space = 2131891002;
	public static final int phone = 2131891003;
	public static final int phone_label = 2131891004;
	public static final int phone_number_belongs_to_you_message = 2131891005;
	public static final int phone_numbers = 2131891006;
	public static final int phone_title = 2131891007;
	public static final int photo_suite_features_addon_tables = 2131891008;
	public static final int photo_suite_title = 2131891009;
	public static final int picas = 2131891010;
	public static final int pick_formating = 2131891011;
	public static final int pictures_folder = 2131891012;
	public static final int play_in_background = 2131891013;
	public static final int please_enter_phone_number = 2131891014;
	public static final int please_enter_reset_code = 2131891015;
	public static final int please_enter_reset_code_password = 2131891016;
	public static final int please_enter_verification_code = 2131891017;
	public static final int please_fill_your_credentials = 2131891018;
	public static final int please_wait = 2131891019;
	/**
	 * Both pmonth and peryear_with_space are kept exactly as named. Their order here follows the
	 * names, not any link between them.
	 */
	public static final int pmonth = 2131891020;
	public static final int point_units = 2131891021;
	public static final int points = 2131891022;
	public static final int popup_add_url = 2131891023;
	public static final int popup_apply_formatting = 2131891024;
	public static final int popup_apply_style = 2131891025;
	public static final int popup_comment = 2131891026;
	public static final int popup_copy = 2131891027;
	public static final int popup_crop_fill = 2131891028;
	public static final int popup_crop_fit = 2131891029;
	public static final int popup_cut = 2131891030;
	public static final int popup_delete_comment = 2131891031;
	public static final int popup_dictionary = 2131891032;
	public static final int popup_edit_link = 2131891033;
	public static final int popup_hide = 2131891034;
	public static final int popup_highlight = 2131891035;
	public static final int popup_new_line = 2131891036;
	public static final int popup_open_link = 2131891037;
	public static final int popup_paste = 2131891038;
	public static final int popup_reference_type = 2131891039;
	public static final int popup_remove_link = 2131891040;
	public static final int popup_select_function = 2131891041;
	public static final int popup_unhide = 2131891042;
	public static final int popup_view_endnote = 2131891043;
	public static final int popup_view_footnote = 2131891044;
	public static final int popup_web = 2131891045;
	public static final int powerpoint_doc_feature = 2131891046;
	public static final int powerpoint_freehand_properties = 2131891047;
	public static final int powerpoint_save_freehand_changes = 2131891048;
	/**
	 * Both powerpoint_save_freehand_changes and powerpoint_save_freehand_changes2 are separate
	 * constants. The suffix 2 is part of the name and does not affect the numbering.
	 */
	public static final int powerpoint_save_freehand_changes2 = 2131891049;
	public static final int powerpoint_save_freehand_changes_keep = 2131891050;
	public static final int powerpoint_save_ink_changes = 2131891051;
	public static final int powerpoint_shape_animations = 2131891052;
	public static final int powerpoint_table_merge_cells = 2131891053;
	public static final int powerpoint_table_merge_cells_v2 = 2131891054;
	/**
	 * The pp_ prefix continues the same range, starting at 2131891055. That is 151 values after
	 * the first identifier, matching the 151 entries before it.
	 */
	public static final int pp_cast_as_server_network_prompt_msg = 2131891055;
	public static final int pp_change_transition_title = 2131891056;
	public static final int pp_edit_body_hint = 2131891057;
	public static final int pp_edit_notes_hint = 2131891058;
	public static final int pp_edit_notes_hint_v2 = 2131891059;
	public static final int pp_edit_subtitle_hint = 2131891060;
	public static final int pp_edit_title_hint = 2131891061;
	public static final int pp_full_screen_menu = 2131891062;
	public static final int pp_goto_slide_menu = 2131891063;
	/**
	 * The names pp_goto_slide_menu2 and pp_goto_slide_menu_v2 are distinct constants with
	 * neighbouring values. They sort by character, so "2" comes before "_".
	 */
	public static final int pp_goto_slide_menu2 = 2131891064;
	public static final int pp_goto_slide_menu_v2 = 2131891065;
	public static final int pp_incorrect_picture_mime_type = 2131891066;
	public static final int pp_insert_pic_from_cam = 2131891067;
	public static final int pp_insert_picture = 2131891068;
	/**
	 * The pp_ln_ entries form an unbroken block from 2131891069 to 2131891104, which is 36
	 * constants. Any lookup that depends on their relative order relies on this block staying
	 * contiguous.
	 */
	public static final int pp_ln_blank = 2131891069;
	public static final int pp_ln_chart = 2131891070;
	public static final int pp_ln_chartandtx = 2131891071;
	public static final int pp_ln_clipartandtx = 2131891072;
	public static final int pp_ln_clipartandverttx = 2131891073;
	public static final int pp_ln_cust = 2131891074;
	public static final int pp_ln_dgm = 2131891075;
	public static final int pp_ln_fourobj = 2131891076;
	public static final int pp_ln_mediaandtx = 2131891077;
	public static final int pp_ln_obj = 2131891078;
	public static final int pp_ln_objandtwoobj = 2131891079;
	public static final int pp_ln_objandtx = 2131891080;
	public static final int pp_ln_objonly = 2131891081;
	public static final int pp_ln_objovertx = 2131891082;
	public static final int pp_ln_objtx = 2131891083;
	public static final int pp_ln_pictx = 2131891084;
	public static final int pp_ln_sechead = 2131891085;
	public static final int pp_ln_tbl = 2131891086;
	public static final int pp_ln_title = 2131891087;
	public static final int pp_ln_titleonly = 2131891088;
	public static final int pp_ln_twocoltx = 2131891089;
	public static final int pp_ln_twoobj = 2131891090;
	public static final int pp_ln_twoobjandobj = 2131891091;
	public static final int pp_ln_twoobjandtx = 2131891092;
	public static final int pp_ln_twoobjovertx = 2131891093;
	public static final int pp_ln_twotxtwoobj = 2131891094;
	public static final int pp_ln_tx = 2131891095;
	public static final int pp_ln_txandchart = 2131891096;
	public static final int pp_ln_txandclipart = 2131891097;
	public static final int pp_ln_txandmedia = 2131891098;
	public static final int pp_ln_txandobj = 2131891099;
	public static final int pp_ln_txandtwoobj = 2131891100;
	public static final int pp_ln_txoverobj = 2131891101;
	public static final int pp_ln_verttitleandtx = 2131891102;
	public static final int pp_ln_verttitleandtxoverchart = 2131891103;
	public static final int pp_ln_verttx = 2131891104;
	public static final int pp_media_format_not_supported = 2131891105;
	public static final int pp_normal_screen_menu = 2131891106;
	/**
	 * The pp_pn_ entries run from 2131891107 to 2131891126, which is 20 consecutive values.
	 */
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
	/**
	 * The numbered names pp_pt_masterbody1 to pp_pt_masterbody5 take consecutive values,
	 * 2131891128 to 2131891132. Here the digit in the name and the offset from the first entry
	 * advance together.
	 */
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
	/**
	 * The pp_transition_effect_ entries mix effect names with menu, options and title labels,
	 * because ordering is purely alphabetical. Code must not assume that every value in this block
	 * is an effect.
	 */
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
	 * Option names beginning with digits sort before the letters. So the spokes options,
	 * 2131891212 to 2131891219, come before pp_transition_option_center.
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
	/**
	 * The pps_ and ppt_ prefixes sort after every pp_ name because of the underscore. They
	 * continue the range from 2131891270.
	 */
	public static final int pps_document = 2131891270;
	public static final int ppt_document = 2131891271;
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
	/**
	 * This last value, 2131891285, closes the range. An identifier added after it in name order
	 * would take the next value, and one added earlier would renumber every later constant.
	 */
	public static final int ppt_shape_texture_rotate = 2131891285;
}
