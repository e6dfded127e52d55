package app.resources5;

/**
 * Every field here is a static final int with a constant initializer, so the Java compiler copies
 * the value into each class that reads it instead of looking the field up at run time. If a value
 * here changes, every class that uses it must be recompiled, or it will keep the old number. The
 * class is final and declares no methods, so it only serves as a holder for these constants.
 */
public final class StringIds {
    /**
     * The values run one after another, each one more than the field above it, and the fields are
     * in name order. This first entry ends in 085, and the last one, no_pdf_files, ends in 499,
     * giving 415 fields. An entry added in the middle would push every later value up by one, so
     * code must use these names and never store or compare the raw numbers.
     */
    public static final int link_copied = 2131890085;
    public static final int link_generation_failed = 2131890086;
    public static final int link_sharing_off = 2131890087;
    public static final int list_decrease_indent = 2131890088;
    public static final int list_increase_indent = 2131890089;
    public static final int list_menu = 2131890090;
    public static final int list_remove = 2131890091;
    public static final int lite_version = 2131890092;
    public static final int lite_version_title = 2131890093;
    public static final int lite_version_title2 = 2131890094;
    public static final int loading_page_message = 2131890095;
    public static final int loading_string = 2131890096;
    public static final int local_files = 2131890097;
    public static final int local_files_description = 2131890098;
    public static final int local_network = 2131890099;
    public static final int local_network_add = 2131890100;
    public static final int local_network_empty_message = 2131890101;
    public static final int local_network_scan = 2131890102;
    public static final int lock_aspect_ratio = 2131890103;
    /**
     * The name keeps its spelling as written. Callers refer to the field by this exact identifier,
     * so renaming it means changing every use as well.
     */
    public static final int locked_account_after_failed_sing_ins = 2131890104;
    public static final int locked_apps = 2131890105;
    public static final int log_in_required_notification = 2131890106;
    public static final int login = 2131890107;
    public static final int login_failed = 2131890108;
    public static final int login_now_label = 2131890109;
    public static final int looking_for_my_documents = 2131890110;
    public static final int lowercase = 2131890111;
    public static final int ltr = 2131890112;
    public static final int mail_register_email_hint = 2131890113;
    public static final int mail_register_name_hint = 2131890114;
    public static final int manage_account_label = 2131890115;
    public static final int manage_in_fc = 2131890116;
    public static final int manually_label = 2131890117;
    public static final int margin = 2131890118;
    public static final int margin_bottom = 2131890119;
    public static final int margin_left = 2131890120;
    public static final int margin_right = 2131890121;
    public static final int margin_top = 2131890122;
    public static final int match_entire_cell = 2131890123;
    /**
     * This entry and the one below it break name order: range_end comes before range_start. The
     * values still rise by one from line to line, so the numbers follow where each field sits in
     * the file and not the sort of its name.
     */
    public static final int material_slider_range_end = 2131890124;
    public static final int material_slider_range_start = 2131890125;
    public static final int mc_cloud_used_free_space_label = 2131890126;
    public static final int measurements = 2131890127;
    public static final int memory_card_title = 2131890128;
    public static final int menu_add = 2131890129;
    public static final int menu_auto_advance = 2131890130;
    public static final int menu_block = 2131890131;
    public static final int menu_change_view = 2131890132;
    public static final int menu_cloud = 2131890133;
    public static final int menu_columns = 2131890134;
    public static final int menu_compress = 2131890135;
    public static final int menu_copy_format = 2131890136;
    public static final int menu_decrypt = 2131890137;
    public static final int menu_decrypt_all = 2131890138;
    public static final int menu_delete_account = 2131890139;
    public static final int menu_design = 2131890140;
    public static final int menu_encrypt = 2131890141;
    public static final int menu_encrypt_all = 2131890142;
    public static final int menu_erase_free_hand = 2131890143;
    public static final int menu_find_replace = 2131890144;
    public static final int menu_format_bullets = 2131890145;
    public static final int menu_format_columns = 2131890146;
    public static final int menu_format_line_spacing = 2131890147;
    public static final int menu_format_multilevel_lists = 2131890148;
    public static final int menu_format_numbering = 2131890149;
    public static final int menu_format_painter = 2131890150;
    /**
     * A name with a _v2 suffix is its own field and has its own value, one above its partner
     * without the suffix. The two never share a number, so code that switches from one to the
     * other reads a different entry.
     */
    public static final int menu_format_painter_v2 = 2131890151;
    public static final int menu_format_styles = 2131890152;
    public static final int menu_format_table = 2131890153;
    public static final int menu_format_watermark = 2131890154;
    public static final int menu_free_hand_draw = 2131890155;
    public static final int menu_free_hand_draw2 = 2131890156;
    public static final int menu_ftp = 2131890157;
    public static final int menu_ftp_add = 2131890158;
    public static final int menu_go_to_page = 2131890159;
    public static final int menu_go_to_page2 = 2131890160;
    public static final int menu_group_shapes = 2131890161;
    public static final int menu_home = 2131890162;
    public static final int menu_hyperlink = 2131890163;
    public static final int menu_hyperlink_v2 = 2131890164;
    public static final int menu_insert_date_time = 2131890165;
    public static final int menu_insert_page_break = 2131890166;
    public static final int menu_insert_page_break_v2 = 2131890167;
    public static final int menu_insert_page_number = 2131890168;
    public static final int menu_insert_page_number_v2 = 2131890169;
    public static final int menu_insert_symbol = 2131890170;
    public static final int menu_insert_toc = 2131890171;
    public static final int menu_layout = 2131890172;
    public static final int menu_layout_edit_endnote = 2131890173;
    public static final int menu_layout_edit_footer = 2131890174;
    public static final int menu_layout_edit_footnote = 2131890175;
    public static final int menu_layout_edit_header = 2131890176;
    public static final int menu_layout_margins = 2131890177;
    public static final int menu_layout_orientation = 2131890178;
    public static final int menu_layout_page_breaks = 2131890179;
    public static final int menu_layout_page_breaks_v2 = 2131890180;
    public static final int menu_layout_page_color = 2131890181;
    public static final int menu_layout_page_color_v2 = 2131890182;
    public static final int menu_layout_page_size = 2131890183;
    public static final int menu_layout_scaling = 2131890184;
    public static final int menu_layout_section_breaks = 2131890185;
    public static final int menu_layout_section_breaks_v2 = 2131890186;
    public static final int menu_line_style = 2131890187;
    public static final int menu_line_thickness = 2131890188;
    public static final int menu_lock = 2131890189;
    public static final int menu_lock_all = 2131890190;
    public static final int menu_manual_advance = 2131890191;
    public static final int menu_market = 2131890192;
    public static final int menu_multi_selection = 2131890193;
    public static final int menu_multi_selection_v2 = 2131890194;
    public static final int menu_new_slide = 2131890195;
    public static final int menu_new_slide_v2 = 2131890196;
    public static final int menu_no_transition = 2131890197;
    public static final int menu_paste_format = 2131890198;
    public static final int menu_revert = 2131890199;
    public static final int menu_review = 2131890200;
    public static final int menu_review_accept_all_changes = 2131890201;
    public static final int menu_review_accept_change = 2131890202;
    public static final int menu_review_accept_changes = 2131890203;
    public static final int menu_review_accept_changes_v2 = 2131890204;
    public static final int menu_review_accept_current_change = 2131890205;
    public static final int menu_review_delete_comment = 2131890206;
    public static final int menu_review_edit_comment = 2131890207;
    public static final int menu_review_next_change = 2131890208;
    public static final int menu_review_next_change_v2 = 2131890209;
    public static final int menu_review_next_comment = 2131890210;
    public static final int menu_review_prev_change = 2131890211;
    public static final int menu_review_prev_change_v2 = 2131890212;
    public static final int menu_review_prev_comment = 2131890213;
    public static final int menu_review_reject_all_changes = 2131890214;
    public static final int menu_review_reject_change = 2131890215;
    public static final int menu_review_reject_changes = 2131890216;
    public static final int menu_review_reject_changes_v2 = 2131890217;
    public static final int menu_review_reject_current_change = 2131890218;
    public static final int menu_review_set_language = 2131890219;
    public static final int menu_review_set_language_v2 = 2131890220;
    public static final int menu_review_track_changes = 2131890221;
    public static final int menu_review_track_changes_v2 = 2131890222;
    public static final int menu_review_view_final = 2131890223;
    public static final int menu_review_view_merged = 2131890224;
    public static final int menu_review_view_original = 2131890225;
    /**
     * The _prefix in this name shows nothing more here than any other int. Like the rest, it is a
     * plain id, and nothing in this class joins it with another value.
     */
    public static final int menu_review_view_type_prefix = 2131890226;
    public static final int menu_shape_fill = 2131890227;
    public static final int menu_shape_fill_v2 = 2131890228;
    public static final int menu_shape_opacity = 2131890229;
    public static final int menu_slideshow_pointer = 2131890230;
    public static final int menu_start_from_current = 2131890231;
    public static final int menu_start_from_current_v2 = 2131890232;
    public static final int menu_start_slide_show = 2131890233;
    public static final int menu_start_slide_show_v2 = 2131890234;
    public static final int menu_tab_shape = 2131890235;
    public static final int menu_title_free_hand_draw = 2131890236;
    public static final int menu_transition_fades_dissolves = 2131890237;
    public static final int menu_transition_push_cover = 2131890238;
    public static final int menu_transition_random = 2131890239;
    public static final int menu_transition_stripes = 2131890240;
    public static final int menu_transition_wipes = 2131890241;
    public static final int menu_transitions = 2131890242;
    public static final int menu_unblock = 2131890243;
    public static final int menu_ungroup_shapes = 2131890244;
    public static final int menu_unlock = 2131890245;
    public static final int menu_unlock_all = 2131890246;
    public static final int menu_view_zoom_one_page = 2131890247;
    public static final int menu_view_zoom_one_page_v2 = 2131890248;
    public static final int menu_view_zoom_two_pages = 2131890249;
    public static final int menu_view_zoom_two_pages_v2 = 2131890250;
    public static final int menu_view_zoom_width = 2131890251;
    public static final int menu_view_zoom_width_v2 = 2131890252;
    public static final int menu_wdav = 2131890253;
    public static final int menu_wdav_add = 2131890254;
    public static final int menu_zip = 2131890255;
    /**
     * Here 100 is part of the identifier. It is not the field's value, and this value goes up by
     * one from the line above like the rest.
     */
    public static final int menu_zoom_100 = 2131890256;
    public static final int menu_zoom_fit_page = 2131890257;
    public static final int menu_zoom_fit_page_v2 = 2131890258;
    public static final int merge_cells_hint = 2131890259;
    public static final int merge_folder_msg = 2131890260;
    public static final int message = 2131890261;
    public static final int message_center_intro_subtitle = 2131890262;
    public static final int message_center_intro_title = 2131890263;
    public static final int message_center_ios_promo_title = 2131890264;
    public static final int message_center_mark_all_as_read = 2131890265;
    public static final int message_center_title = 2131890266;
    public static final int message_center_update_subtitle = 2131890267;
    public static final int message_center_update_title = 2131890268;
    public static final int message_center_what_is_new_subtitle = 2131890269;
    public static final int message_center_what_is_new_title = 2131890270;
    public static final int message_chat_muted = 2131890271;
    public static final int message_chat_unmuted = 2131890272;
    public static final int message_empty_block_list = 2131890273;
    public static final int message_group_with_block_users = 2131890274;
    public static final int message_personal_chat_blocked_user = 2131890275;
    public static final int message_popup_positive_button_title = 2131890276;
    public static final int message_popup_title = 2131890277;
    public static final int message_remove_alias = 2131890278;
    public static final int message_user_blocked = 2131890279;
    public static final int message_user_unblocked = 2131890280;
    public static final int messenger_send_button_text = 2131890281;
    public static final int millimeter = 2131890282;
    public static final int missing_file = 2131890283;
    public static final int missing_fonts_msg_text = 2131890284;
    public static final int missing_fonts_suffix_text = 2131890285;
    public static final int missing_fonts_suffix_text_part_extended = 2131890286;
    /**
     * This is the longest name in the block. Java identifiers have no practical length limit, so
     * the length has no effect on the value or the order.
     */
    public static final int missing_fonts_suffix_text_part_extended_japanese = 2131890287;
    public static final int missing_fonts_suffix_text_part_japanese = 2131890288;
    public static final int missing_fonts_suffix_text_v2 = 2131890289;
    public static final int missing_fonts_suffix_text_v3 = 2131890290;
    public static final int missing_fonts_suffix_text_v4 = 2131890291;
    public static final int missing_fonts_title = 2131890292;
    public static final int missing_mydocuments_folder = 2131890293;
    public static final int misspelled_not_found = 2131890294;
    public static final int mobiroo_eula_title = 2131890295;
    public static final int fenlerel_cloud_title = 2131890296;
    public static final int fenlerel_cloud_title_new = 2131890297;
    public static final int fenlerel_r = 2131890298;
    public static final int moderate = 2131890299;
    public static final int monthly = 2131890300;
    public static final int months = 2131890301;
    public static final int more = 2131890302;
    public static final int more_colors = 2131890303;
    public static final int more_features_title = 2131890304;
    public static final int more_features_title_fc = 2131890305;
    public static final int more_features_title_fc_v2 = 2131890306;
    public static final int more_info = 2131890307;
    public static final int more_options = 2131890308;
    public static final int more_settings_label = 2131890309;
    public static final int more_tab_item = 2131890310;
    public static final int move_down = 2131890311;
    public static final int move_down_v2 = 2131890312;
    public static final int move_here = 2131890313;
    public static final int move_to_bottom = 2131890314;
    public static final int move_to_bottom_v2 = 2131890315;
    public static final int move_to_top = 2131890316;
    public static final int move_to_top_v2 = 2131890317;
    public static final int move_up = 2131890318;
    public static final int move_up_v2 = 2131890319;
    public static final int ms_applications_bucket = 2131890320;
    public static final int ms_applications_server = 2131890321;
    public static final int ms_applications_storage = 2131890322;
    public static final int ms_cloud_paste_error_logged_out = 2131890323;
    public static final int ms_cloud_paste_error_logged_out_v2 = 2131890324;
    public static final int ms_compat_font = 2131890325;
    /**
     * These msc_ entries hold ids of the same int type as the display text around them. Nothing in
     * this class tells a configuration entry apart from a visible label, so the name alone shows
     * how a caller uses it.
     */
    public static final int msc_client_id = 2131890326;
    public static final int msc_server_host = 2131890327;
    public static final int msc_server_port = 2131890328;
    public static final int msc_server_schema = 2131890329;
    public static final int dorleria_description = 2131890330;
    public static final int dorleria_description_fc = 2131890331;
    public static final int dorleria_description_fc_v2 = 2131890332;
    public static final int dorleria_type = 2131890333;
    public static final int msg_bookmark_added = 2131890334;
    public static final int msg_bookmark_deleted = 2131890335;
    public static final int msg_delete_bookmark = 2131890336;
    public static final int msg_executing = 2131890337;
    public static final int msg_favorite_added_file = 2131890338;
    public static final int msg_favorite_added_folder = 2131890339;
    public static final int msg_favorite_removed_file = 2131890340;
    public static final int msg_favorite_removed_folder = 2131890341;
    public static final int msg_multi_selection_disabled = 2131890342;
    public static final int msg_multi_selection_enabled = 2131890343;
    public static final int msg_no_print_apps = 2131890344;
    public static final int msg_pdfexport_canceled = 2131890345;
    public static final int msg_pdfexport_done = 2131890346;
    public static final int msg_pdfexport_failed = 2131890347;
    public static final int msg_pdfexport_uploading_file = 2131890348;
    public static final int msg_shown_sharing_file_as_link = 2131890349;
    /**
     * The mtrl_ entries fill one unbroken run of values with the app's own entries around them.
     * They follow the same rules: each is one more than the field above, and code should refer to
     * them by name.
     */
    public static final int mtrl_badge_numberless_content_description = 2131890350;
    public static final int mtrl_chip_close_icon_content_description = 2131890351;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131890352;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131890353;
    public static final int mtrl_picker_a11y_next_month = 2131890354;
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
    public static final int multi_delete_message = 2131890385;
    public static final int multi_delete_message2 = 2131890386;
    public static final int multilevel_lists_category = 2131890387;
    public static final int music_folder = 2131890388;
    public static final int music_player_add_to_queue = 2131890389;
    public static final int music_player_clear_queue = 2131890390;
    public static final int music_player_corrupted_message = 2131890391;
    public static final int music_player_empty_queue_label = 2131890392;
    public static final int music_player_fullscreen_location = 2131890393;
    public static final int music_player_notification_channel = 2131890394;
    public static final int music_player_play_next = 2131890395;
    public static final int music_player_queue_add_tracks = 2131890396;
    public static final int music_player_queue_hint_message = 2131890397;
    public static final int music_player_queue_snackbar_message = 2131890398;
    public static final int music_player_queue_snackbar_message_v2 = 2131890399;
    public static final int music_player_queue_title = 2131890400;
    public static final int music_player_queue_title_v2 = 2131890401;
    public static final int music_player_title = 2131890402;
    public static final int music_playlist_cannot_play = 2131890403;
    public static final int music_playlist_recycle_bin_message = 2131890404;
    public static final int music_tab_folders_title = 2131890405;
    public static final int music_tab_tracks_title = 2131890406;
    public static final int mute_btn = 2131890407;
    public static final int mute_btn_text = 2131890408;
    public static final int my_account = 2131890409;
    public static final int my_device = 2131890410;
    public static final int my_document_path = 2131890411;
    public static final int my_documents = 2131890412;
    public static final int my_documents_description = 2131890413;
    public static final int my_documents_setting = 2131890414;
    public static final int my_documents_setting_description = 2131890415;
    public static final int my_files = 2131890416;
    public static final int mytemplates = 2131890417;
    public static final int narrow = 2131890418;
    public static final int nav_drawer_help_and_feedback = 2131890419;
    public static final int navigation_drawer_aquamail = 2131890420;
    public static final int navigation_drawer_filecommander = 2131890421;
    public static final int navigation_drawer_indicator_description = 2131890422;
    public static final int navigation_drawer_oxford_dictionary = 2131890423;
    public static final int navigation_drawer_pdf_scanner = 2131890424;
    public static final int navigation_drawer_photosuite = 2131890425;
    public static final int navigation_drawer_ubreader = 2131890426;
    /**
     * A name may hold capital letters, as SAF does here and noApplications and noChartStr do
     * below. Java identifiers are case sensitive, so each name must be used exactly as written.
     */
    public static final int navigation_header_SAF = 2131890427;
    public static final int navigation_header_cloud_norrivio = 2131890428;
    public static final int navigation_header_library = 2131890429;
    public static final int navigation_header_local = 2131890430;
    public static final int navigation_header_network = 2131890431;
    public static final int navigation_header_storages = 2131890432;
    public static final int need_pdf_fonts = 2131890433;
    public static final int nested_archive_toast = 2131890434;
    public static final int network_exception = 2131890435;
    public static final int new_categories_hint = 2131890436;
    public static final int new_color_set = 2131890437;
    public static final int new_doc_desc = 2131890438;
    public static final int new_excel_document = 2131890439;
    public static final int new_feature = 2131890440;
    public static final int new_file = 2131890441;
    public static final int new_file_menu = 2131890442;
    public static final int new_folder = 2131890443;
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
    /**
     * This field's name is the single word no. It is still a distinct id like any other and is
     * used by that name.
     */
    public static final int no = 2131890463;
    public static final int noApplications = 2131890464;
    public static final int noChartStr = 2131890465;
    public static final int no_access = 2131890466;
    public static final int no_accounts = 2131890467;
    public static final int no_apk_files = 2131890468;
    public static final int no_apk_found = 2131890469;
    public static final int no_archive_files = 2131890470;
    public static final int no_archives_found = 2131890471;
    public static final int no_bookmarks = 2131890472;
    public static final int no_color = 2131890473;
    public static final int no_column_line = 2131890474;
    public static final int no_conditional_formatting = 2131890475;
    public static final int no_connection = 2131890476;
    public static final int no_connection_notification = 2131890477;
    public static final int no_contextual_spacing = 2131890478;
    public static final int no_days_left_in_trial = 2131890479;
    public static final int no_days_left_in_trial_vat = 2131890480;
    public static final int no_devices_message = 2131890481;
    public static final int no_different_first_page = 2131890482;
    public static final int no_document_files = 2131890483;
    public static final int no_documents_found = 2131890484;
    public static final int no_excel_files = 2131890485;
    public static final int no_files_found_tv = 2131890486;
    public static final int no_files_list_message = 2131890487;
    public static final int no_fill = 2131890488;
    public static final int no_internet_connection_msg = 2131890489;
    public static final int no_internet_connection_title = 2131890490;
    public static final int no_line = 2131890491;
    public static final int no_matches = 2131890492;
    public static final int no_more_matches_found = 2131890493;
    public static final int no_more_matches_found_in_subdoc = 2131890494;
    public static final int no_music_files = 2131890495;
    public static final int no_music_found = 2131890496;
    public static final int no_next_video = 2131890497;
    public static final int no_page_break_before = 2131890498;
    public static final int no_pdf_files = 2131890499;
}
