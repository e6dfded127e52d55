package app.resources;

/**
 * Holds int identifiers for string entries, one constant per name. Each is a compile-time
 * constant, so code that reads one gets the number copied into its own class file. Changing a
 * value here does not reach those callers until they are recompiled too.
 */
public final class StringIds {

  /**
   * Entries are in ascending name order, and the values rise by exactly one per line with no gaps
   * or repeats. A name added or removed in the middle would shift the value of every later entry
   * by one.
   */
  public static final int list_decrease_indent = 0x7f120fa8;
  public static final int list_increase_indent = 0x7f120fa9;
  public static final int list_menu = 0x7f120faa;
  public static final int list_remove = 0x7f120fab;
  public static final int lite_version = 0x7f120fac;
  public static final int lite_version_title = 0x7f120fad;
  public static final int lite_version_title2 = 0x7f120fae;
  public static final int loading_page_message = 0x7f120faf;
  public static final int loading_string = 0x7f120fb0;
  public static final int local_files = 0x7f120fb1;
  public static final int local_files_description = 0x7f120fb2;
  public static final int local_network = 0x7f120fb3;
  public static final int local_network_add = 0x7f120fb4;
  public static final int local_network_empty_message = 0x7f120fb5;
  public static final int local_network_scan = 0x7f120fb6;
  public static final int lock_aspect_ratio = 0x7f120fb7;
  public static final int locked_account_after_failed_sing_ins = 0x7f120fb8;
  public static final int locked_apps = 0x7f120fb9;
  public static final int log_in_required_notification = 0x7f120fba;
  public static final int login = 0x7f120fbb;
  public static final int login_failed = 0x7f120fbc;
  public static final int login_now_label = 0x7f120fbd;
  public static final int looking_for_my_documents = 0x7f120fbe;
  public static final int lowercase = 0x7f120fbf;
  public static final int ltr = 0x7f120fc0;
  public static final int mail_register_email_hint = 0x7f120fc1;
  public static final int mail_register_name_hint = 0x7f120fc2;
  public static final int manage_account_label = 0x7f120fc3;
  public static final int manage_in_fc = 0x7f120fc4;
  public static final int manually_label = 0x7f120fc5;
  public static final int margin = 0x7f120fc6;
  public static final int margin_bottom = 0x7f120fc7;
  public static final int margin_left = 0x7f120fc8;
  public static final int margin_right = 0x7f120fc9;
  public static final int margin_top = 0x7f120fca;
  public static final int match_entire_cell = 0x7f120fcb;
  public static final int material_slider_range_end = 0x7f120fcc;
  public static final int material_slider_range_start = 0x7f120fcd;
  public static final int mc_cloud_used_free_space_label = 0x7f120fce;
  public static final int measurements = 0x7f120fcf;
  public static final int memory_card_title = 0x7f120fd0;
  public static final int menu_add = 0x7f120fd1;
  public static final int menu_auto_advance = 0x7f120fd2;
  public static final int menu_block = 0x7f120fd3;
  public static final int menu_change_view = 0x7f120fd4;
  public static final int menu_cloud = 0x7f120fd5;
  public static final int menu_columns = 0x7f120fd6;
  public static final int menu_compress = 0x7f120fd7;
  public static final int menu_copy_format = 0x7f120fd8;
  public static final int menu_decrypt = 0x7f120fd9;
  public static final int menu_decrypt_all = 0x7f120fda;
  public static final int menu_delete_account = 0x7f120fdb;
  public static final int menu_design = 0x7f120fdc;
  public static final int menu_encrypt = 0x7f120fdd;
  public static final int menu_encrypt_all = 0x7f120fde;
  public static final int menu_erase_free_hand = 0x7f120fdf;
  public static final int menu_find_replace = 0x7f120fe0;
  public static final int menu_format_bullets = 0x7f120fe1;
  public static final int menu_format_columns = 0x7f120fe2;
  public static final int menu_format_line_spacing = 0x7f120fe3;
  public static final int menu_format_multilevel_lists = 0x7f120fe4;
  public static final int menu_format_numbering = 0x7f120fe5;
  public static final int menu_format_painter = 0x7f120fe6;
  /**
   * A _v2 suffix gives a separate entry with its own value, one above the base name. The two are
   * distinct identifiers, and neither stands in for the other.
   */
  public static final int menu_format_painter_v2 = 0x7f120fe7;
  public static final int menu_format_styles = 0x7f120fe8;
  public static final int menu_format_table = 0x7f120fe9;
  public static final int menu_format_watermark = 0x7f120fea;
  public static final int menu_free_hand_draw = 0x7f120feb;
  public static final int menu_free_hand_draw2 = 0x7f120fec;
  public static final int menu_ftp = 0x7f120fed;
  public static final int menu_ftp_add = 0x7f120fee;
  public static final int menu_go_to_page = 0x7f120fef;
  public static final int menu_go_to_page2 = 0x7f120ff0;
  public static final int menu_group_shapes = 0x7f120ff1;
  public static final int menu_home = 0x7f120ff2;
  public static final int menu_hyperlink = 0x7f120ff3;
  public static final int menu_hyperlink_v2 = 0x7f120ff4;
  public static final int menu_insert_date_time = 0x7f120ff5;
  public static final int menu_insert_page_break = 0x7f120ff6;
  public static final int menu_insert_page_break_v2 = 0x7f120ff7;
  public static final int menu_insert_page_number = 0x7f120ff8;
  public static final int menu_insert_page_number_v2 = 0x7f120ff9;
  public static final int menu_insert_symbol = 0x7f120ffa;
  public static final int menu_insert_toc = 0x7f120ffb;
  public static final int menu_layout = 0x7f120ffc;
  public static final int menu_layout_edit_endnote = 0x7f120ffd;
  public static final int menu_layout_edit_footer = 0x7f120ffe;
  public static final int menu_layout_edit_footnote = 0x7f120fff;
  /**
   * The step from the previous line is a plain +1 with a carry: 0x7f120fff + 1 = 0x7f121000. The
   * sequence stays unbroken even though the lower digits reset.
   */
  public static final int menu_layout_edit_header = 0x7f121000;
  public static final int menu_layout_margins = 0x7f121001;
  public static final int menu_layout_orientation = 0x7f121002;
  public static final int menu_layout_page_breaks = 0x7f121003;
  public static final int menu_layout_page_breaks_v2 = 0x7f121004;
  public static final int menu_layout_page_color = 0x7f121005;
  public static final int menu_layout_page_color_v2 = 0x7f121006;
  public static final int menu_layout_page_size = 0x7f121007;
  public static final int menu_layout_scaling = 0x7f121008;
  public static final int menu_layout_section_breaks = 0x7f121009;
  public static final int menu_layout_section_breaks_v2 = 0x7f12100a;
  public static final int menu_line_style = 0x7f12100b;
  public static final int menu_line_thickness = 0x7f12100c;
  public static final int menu_lock = 0x7f12100d;
  public static final int menu_lock_all = 0x7f12100e;
  public static final int menu_manual_advance = 0x7f12100f;
  public static final int menu_market = 0x7f121010;
  public static final int menu_multi_selection = 0x7f121011;
  public static final int menu_multi_selection_v2 = 0x7f121012;
  public static final int menu_new_slide = 0x7f121013;
  public static final int menu_new_slide_v2 = 0x7f121014;
  public static final int menu_no_transition = 0x7f121015;
  public static final int menu_paste_format = 0x7f121016;
  public static final int menu_revert = 0x7f121017;
  public static final int menu_review = 0x7f121018;
  public static final int menu_review_accept_all_changes = 0x7f121019;
  public static final int menu_review_accept_change = 0x7f12101a;
  public static final int menu_review_accept_changes = 0x7f12101b;
  public static final int menu_review_accept_changes_v2 = 0x7f12101c;
  public static final int menu_review_accept_current_change = 0x7f12101d;
  public static final int menu_review_delete_comment = 0x7f12101e;
  public static final int menu_review_edit_comment = 0x7f12101f;
  public static final int menu_review_next_change = 0x7f121020;
  public static final int menu_review_next_change_v2 = 0x7f121021;
  public static final int menu_review_next_comment = 0x7f121022;
  public static final int menu_review_prev_change = 0x7f121023;
  public static final int menu_review_prev_change_v2 = 0x7f121024;
  public static final int menu_review_prev_comment = 0x7f121025;
  public static final int menu_review_reject_all_changes = 0x7f121026;
  public static final int menu_review_reject_change = 0x7f121027;
  public static final int menu_review_reject_changes = 0x7f121028;
  public static final int menu_review_reject_changes_v2 = 0x7f121029;
  public static final int menu_review_reject_current_change = 0x7f12102a;
  public static final int menu_review_set_language = 0x7f12102b;
  public static final int menu_review_set_language_v2 = 0x7f12102c;
  public static final int menu_review_track_changes = 0x7f12102d;
  public static final int menu_review_track_changes_v2 = 0x7f12102e;
  public static final int menu_review_view_final = 0x7f12102f;
  public static final int menu_review_view_merged = 0x7f121030;
  public static final int menu_review_view_original = 0x7f121031;
  public static final int menu_review_view_type_prefix = 0x7f121032;
  public static final int menu_shape_fill = 0x7f121033;
  public static final int menu_shape_fill_v2 = 0x7f121034;
  public static final int menu_shape_opacity = 0x7f121035;
  public static final int menu_slideshow_pointer = 0x7f121036;
  public static final int menu_start_from_current = 0x7f121037;
  public static final int menu_start_from_current_v2 = 0x7f121038;
  public static final int menu_start_slide_show = 0x7f121039;
  public static final int menu_start_slide_show_v2 = 0x7f12103a;
  public static final int menu_tab_shape = 0x7f12103b;
  public static final int menu_title_free_hand_draw = 0x7f12103c;
  public static final int menu_transition_fades_dissolves = 0x7f12103d;
  public static final int menu_transition_push_cover = 0x7f12103e;
  public static final int menu_transition_random = 0x7f12103f;
  public static final int menu_transition_stripes = 0x7f121040;
  public static final int menu_transition_wipes = 0x7f121041;
  public static final int menu_transitions = 0x7f121042;
  public static final int menu_unblock = 0x7f121043;
  public static final int menu_ungroup_shapes = 0x7f121044;
  public static final int menu_unlock = 0x7f121045;
  public static final int menu_unlock_all = 0x7f121046;
  public static final int menu_view_zoom_one_page = 0x7f121047;
  public static final int menu_view_zoom_one_page_v2 = 0x7f121048;
  public static final int menu_view_zoom_two_pages = 0x7f121049;
  public static final int menu_view_zoom_two_pages_v2 = 0x7f12104a;
  public static final int menu_view_zoom_width = 0x7f12104b;
  public static final int menu_view_zoom_width_v2 = 0x7f12104c;
  public static final int menu_wdav = 0x7f12104d;
  public static final int menu_wdav_add = 0x7f12104e;
  public static final int menu_zip = 0x7f12104f;
  /**
   * The digits in menu_zoom_100 come after menu_zip because 'i' sorts before 'o'. The placement is
   * decided before any digit is compared.
   */
  public static final int menu_zoom_100 = 0x7f121050;
  public static final int menu_zoom_fit_page = 0x7f121051;
  public static final int menu_zoom_fit_page_v2 = 0x7f121052;
  public static final int merge_cells_hint = 0x7f121053;
  public static final int merge_folder_msg = 0x7f121054;
  public static final int message = 0x7f121055;
  public static final int message_center_intro_subtitle = 0x7f121056;
  public static final int message_center_intro_title = 0x7f121057;
  public static final int message_center_ios_promo_title = 0x7f121058;
  public static final int message_center_mark_all_as_read = 0x7f121059;
  public static final int message_center_title = 0x7f12105a;
  public static final int message_center_update_subtitle = 0x7f12105b;
  public static final int message_center_update_title = 0x7f12105c;
  public static final int message_center_what_is_new_subtitle = 0x7f12105d;
  public static final int message_center_what_is_new_title = 0x7f12105e;
  public static final int message_chat_muted = 0x7f12105f;
  public static final int message_chat_unmuted = 0x7f121060;
  public static final int message_empty_block_list = 0x7f121061;
  public static final int message_group_with_block_users = 0x7f121062;
  public static final int message_personal_chat_blocked_user = 0x7f121063;
  public static final int message_popup_positive_button_title = 0x7f121064;
  public static final int message_popup_title = 0x7f121065;
  public static final int message_remove_alias = 0x7f121066;
  public static final int message_user_blocked = 0x7f121067;
  public static final int message_user_unblocked = 0x7f121068;
  public static final int messenger_send_button_text = 0x7f121069;
  public static final int millimeter = 0x7f12106a;
  public static final int missing_file = 0x7f12106b;
  public static final int missing_fonts_msg_text = 0x7f12106c;
  public static final int missing_fonts_suffix_text = 0x7f12106d;
  public static final int missing_fonts_suffix_text_part_extended = 0x7f12106e;
  public static final int missing_fonts_suffix_text_part_extended_japanese = 0x7f12106f;
  public static final int missing_fonts_suffix_text_part_japanese = 0x7f121070;
  /**
   * The _v2, _v3 and _v4 variants sort in digit order after the base name. Each one still differs
   * from its neighbour by exactly one.
   */
  public static final int missing_fonts_suffix_text_v2 = 0x7f121071;
  public static final int missing_fonts_suffix_text_v3 = 0x7f121072;
  public static final int missing_fonts_suffix_text_v4 = 0x7f121073;
  public static final int missing_fonts_title = 0x7f121074;
  public static final int missing_mydocuments_folder = 0x7f121075;
  public static final int misspelled_not_found = 0x7f121076;
  public static final int mobiroo_eula_title = 0x7f121077;
  public static final int fenlerel_cloud_title = 0x7f121078;
  public static final int fenlerel_cloud_title_new = 0x7f121079;
  public static final int fenlerel_r = 0x7f12107a;
  public static final int moderate = 0x7f12107b;
  public static final int monthly = 0x7f12107c;
  public static final int months = 0x7f12107d;
  public static final int more = 0x7f12107e;
  public static final int more_colors = 0x7f12107f;
  public static final int more_features_title = 0x7f121080;
  public static final int more_features_title_fc = 0x7f121081;
  public static final int more_features_title_fc_v2 = 0x7f121082;
  public static final int more_info = 0x7f121083;
  public static final int more_options = 0x7f121084;
  public static final int more_settings_label = 0x7f121085;
  public static final int more_tab_item = 0x7f121086;
  public static final int move_down = 0x7f121087;
  public static final int move_down_v2 = 0x7f121088;
  public static final int move_here = 0x7f121089;
  public static final int move_to_bottom = 0x7f12108a;
  public static final int move_to_bottom_v2 = 0x7f12108b;
  public static final int move_to_top = 0x7f12108c;
  public static final int move_to_top_v2 = 0x7f12108d;
  public static final int move_up = 0x7f12108e;
  public static final int move_up_v2 = 0x7f12108f;
  public static final int ms_applications_bucket = 0x7f121090;
  public static final int ms_applications_server = 0x7f121091;
  public static final int ms_applications_storage = 0x7f121092;
  public static final int ms_cloud_paste_error_logged_out = 0x7f121093;
  public static final int ms_cloud_paste_error_logged_out_v2 = 0x7f121094;
  public static final int ms_compat_font = 0x7f121095;
  public static final int msc_client_id = 0x7f121096;
  public static final int msc_server_host = 0x7f121097;
  public static final int msc_server_port = 0x7f121098;
  public static final int msc_server_schema = 0x7f121099;
  public static final int dorleria_description = 0x7f12109a;
  public static final int dorleria_description_fc = 0x7f12109b;
  public static final int dorleria_description_fc_v2 = 0x7f12109c;
  public static final int dorleria_type = 0x7f12109d;
  public static final int msg_bookmark_added = 0x7f12109e;
  public static final int msg_bookmark_deleted = 0x7f12109f;
  public static final int msg_delete_bookmark = 0x7f1210a0;
  public static final int msg_executing = 0x7f1210a1;
  public static final int msg_favorite_added_file = 0x7f1210a2;
  public static final int msg_favorite_added_folder = 0x7f1210a3;
  public static final int msg_favorite_removed_file = 0x7f1210a4;
  public static final int msg_favorite_removed_folder = 0x7f1210a5;
  public static final int msg_multi_selection_disabled = 0x7f1210a6;
  public static final int msg_multi_selection_enabled = 0x7f1210a7;
  public static final int msg_no_print_apps = 0x7f1210a8;
  public static final int msg_pdfexport_canceled = 0x7f1210a9;
  public static final int msg_pdfexport_done = 0x7f1210aa;
  public static final int msg_pdfexport_failed = 0x7f1210ab;
  public static final int msg_pdfexport_uploading_file = 0x7f1210ac;
  public static final int msg_shown_sharing_file_as_link = 0x7f1210ad;
  public static final int mtrl_badge_numberless_content_description = 0x7f1210ae;
  public static final int mtrl_chip_close_icon_content_description = 0x7f1210af;
  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f1210b0;
  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f1210b1;
  /**
   * Digits sort before lowercase letters. The digit inside a11y makes no difference here, though,
   * because the order is already set at 'a' versus 'n'/'p' in the following names.
   */
  public static final int mtrl_picker_a11y_next_month = 0x7f1210b2;
  public static final int mtrl_picker_a11y_prev_month = 0x7f1210b3;
  public static final int mtrl_picker_announce_current_selection = 0x7f1210b4;
  public static final int mtrl_picker_cancel = 0x7f1210b5;
  public static final int mtrl_picker_confirm = 0x7f1210b6;
  public static final int mtrl_picker_date_header_selected = 0x7f1210b7;
  public static final int mtrl_picker_date_header_title = 0x7f1210b8;
  public static final int mtrl_picker_date_header_unselected = 0x7f1210b9;
  public static final int mtrl_picker_day_of_week_column_header = 0x7f1210ba;
  public static final int mtrl_picker_invalid_format = 0x7f1210bb;
  public static final int mtrl_picker_invalid_format_example = 0x7f1210bc;
  public static final int mtrl_picker_invalid_format_use = 0x7f1210bd;
  public static final int mtrl_picker_invalid_range = 0x7f1210be;
  public static final int mtrl_picker_navigate_to_year_description = 0x7f1210bf;
  public static final int mtrl_picker_out_of_range = 0x7f1210c0;
  public static final int mtrl_picker_range_header_only_end_selected = 0x7f1210c1;
  public static final int mtrl_picker_range_header_only_start_selected = 0x7f1210c2;
  public static final int mtrl_picker_range_header_selected = 0x7f1210c3;
  public static final int mtrl_picker_range_header_title = 0x7f1210c4;
  public static final int mtrl_picker_range_header_unselected = 0x7f1210c5;
  public static final int mtrl_picker_save = 0x7f1210c6;
  public static final int mtrl_picker_text_input_date_hint = 0x7f1210c7;
  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f1210c8;
  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f1210c9;
  public static final int mtrl_picker_text_input_day_abbr = 0x7f1210ca;
  public static final int mtrl_picker_text_input_month_abbr = 0x7f1210cb;
  public static final int mtrl_picker_text_input_year_abbr = 0x7f1210cc;
  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f1210cd;
  public static final int mtrl_picker_toggle_to_day_selection = 0x7f1210ce;
  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f1210cf;
  public static final int mtrl_picker_toggle_to_year_selection = 0x7f1210d0;
  public static final int multi_delete_message = 0x7f1210d1;
  public static final int multi_delete_message2 = 0x7f1210d2;
  public static final int multilevel_lists_category = 0x7f1210d3;
  public static final int music_folder = 0x7f1210d4;
  public static final int music_player_add_to_queue = 0x7f1210d5;
  public static final int music_player_clear_queue = 0x7f1210d6;
  public static final int music_player_corrupted_message = 0x7f1210d7;
  public static final int music_player_empty_queue_label = 0x7f1210d8;
  public static final int music_player_fullscreen_location = 0x7f1210d9;
  public static final int music_player_notification_channel = 0x7f1210da;
  public static final int music_player_play_next = 0x7f1210db;
  public static final int music_player_queue_add_tracks = 0x7f1210dc;
  public static final int music_player_queue_hint_message = 0x7f1210dd;
  public static final int music_player_queue_snackbar_message = 0x7f1210de;
  public static final int music_player_queue_snackbar_message_v2 = 0x7f1210df;
  public static final int music_player_queue_title = 0x7f1210e0;
  public static final int music_player_queue_title_v2 = 0x7f1210e1;
  public static final int music_player_title = 0x7f1210e2;
  public static final int music_playlist_cannot_play = 0x7f1210e3;
  public static final int music_playlist_recycle_bin_message = 0x7f1210e4;
  public static final int music_tab_folders_title = 0x7f1210e5;
  public static final int music_tab_tracks_title = 0x7f1210e6;
  public static final int mute_btn = 0x7f1210e7;
  public static final int mute_btn_text = 0x7f1210e8;
  public static final int my_account = 0x7f1210e9;
  public static final int my_device = 0x7f1210ea;
  public static final int my_document_path = 0x7f1210eb;
  public static final int my_documents = 0x7f1210ec;
  public static final int my_documents_description = 0x7f1210ed;
  public static final int my_documents_setting = 0x7f1210ee;
  public static final int my_documents_setting_description = 0x7f1210ef;
  public static final int my_files = 0x7f1210f0;
  public static final int mytemplates = 0x7f1210f1;
  public static final int narrow = 0x7f1210f2;
  public static final int nav_drawer_help_and_feedback = 0x7f1210f3;
  public static final int navigation_drawer_aquamail = 0x7f1210f4;
  public static final int navigation_drawer_filecommander = 0x7f1210f5;
  public static final int navigation_drawer_indicator_description = 0x7f1210f6;
  public static final int navigation_drawer_oxford_dictionary = 0x7f1210f7;
  public static final int navigation_drawer_pdf_scanner = 0x7f1210f8;
  public static final int navigation_drawer_photosuite = 0x7f1210f9;
  public static final int navigation_drawer_ubreader = 0x7f1210fa;
  /**
   * Uppercase letters sort before lowercase ones, so navigation_header_SAF precedes
   * navigation_header_cloud_norrivio and gets the lower value.
   */
  public static final int navigation_header_SAF = 0x7f1210fb;
  public static final int navigation_header_cloud_norrivio = 0x7f1210fc;
  public static final int navigation_header_library = 0x7f1210fd;
  public static final int navigation_header_local = 0x7f1210fe;
  public static final int navigation_header_network = 0x7f1210ff;
  public static final int navigation_header_storages = 0x7f121100;
  public static final int need_pdf_fonts = 0x7f121101;
  public static final int nested_archive_toast = 0x7f121102;
  public static final int network_exception = 0x7f121103;
  public static final int new_categories_hint = 0x7f121104;
  public static final int new_color_set = 0x7f121105;
  public static final int new_doc_desc = 0x7f121106;
  public static final int new_excel_document = 0x7f121107;
  public static final int new_feature = 0x7f121108;
  public static final int new_file = 0x7f121109;
  public static final int new_file_menu = 0x7f12110a;
  public static final int new_folder = 0x7f12110b;
  public static final int new_folder2 = 0x7f12110c;
  public static final int new_folder_failed = 0x7f12110d;
  public static final int new_home_document = 0x7f12110e;
  public static final int new_home_pdf = 0x7f12110f;
  public static final int new_home_presentation = 0x7f121110;
  public static final int new_home_spreadsheet = 0x7f121111;
  public static final int new_items_hint = 0x7f121112;
  public static final int new_label = 0x7f121113;
  public static final int new_pdf_desc = 0x7f121114;
  public static final int new_powerpoint_document = 0x7f121115;
  public static final int new_ppt_desc = 0x7f121116;
  public static final int new_slide_template_dialog_title = 0x7f121117;
  public static final int new_word_document = 0x7f121118;
  public static final int new_xls_desc = 0x7f121119;
  public static final int newer_version_of_file = 0x7f12111a;
  public static final int next_page = 0x7f12111b;
  public static final int next_uppercase = 0x7f12111c;
  public static final int nib_pen = 0x7f12111d;
  public static final int night_mode = 0x7f12111e;
  public static final int no = 0x7f12111f;
  /**
   * The name order is by character code, not case-insensitive. 'A' (0x41) sorts before '_' (0x5f),
   * so noApplications comes before no_access, and its value is one lower than no_access's.
   */
  public static final int noApplications = 0x7f121120;
  /**
   * This line follows the same character-code rule. 'C' (0x43) sorts before '_' as well, so
   * noChartStr sits between noApplications and no_access.
   */
  public static final int noChartStr = 0x7f121121;
  public static final int no_access = 0x7f121122;
  public static final int no_accounts = 0x7f121123;
  public static final int no_apk_files = 0x7f121124;
  public static final int no_apk_found = 0x7f121125;
  public static final int no_archive_files = 0x7f121126;
  public static final int no_archives_found = 0x7f121127;
  public static final int no_bookmarks = 0x7f121128;
  public static final int no_color = 0x7f121129;
  public static final int no_column_line = 0x7f12112a;
  public static final int no_conditional_formatting = 0x7f12112b;
  public static final int no_connection = 0x7f12112c;
  public static final int no_connection_notification = 0x7f12112d;
  public static final int no_contextual_spacing = 0x7f12112e;
  public static final int no_days_left_in_trial = 0x7f12112f;
  public static final int no_days_left_in_trial_vat = 0x7f121130;
  public static final int no_devices_message = 0x7f121131;
  public static final int no_different_first_page = 0x7f121132;
  public static final int no_document_files = 0x7f121133;
  public static final int no_documents_found = 0x7f121134;
  public static final int no_excel_files = 0x7f121135;
  public static final int no_files_found_tv = 0x7f121136;
  public static final int no_files_list_message = 0x7f121137;
  public static final int no_fill = 0x7f121138;
  public static final int no_internet_connection_msg = 0x7f121139;
  public static final int no_internet_connection_title = 0x7f12113a;
  public static final int no_line = 0x7f12113b;
  public static final int no_matches = 0x7f12113c;
  public static final int no_more_matches_found = 0x7f12113d;
  public static final int no_more_matches_found_in_subdoc = 0x7f12113e;
  public static final int no_music_files = 0x7f12113f;
  public static final int no_music_found = 0x7f121140;
  public static final int no_next_video = 0x7f121141;
  public static final int no_page_break_before = 0x7f121142;
  public static final int no_pdf_files = 0x7f121143;
  public static final int no_picture_files = 0x7f121144;
  public static final int no_pictures_found = 0x7f121145;
  public static final int no_powerpoint_files = 0x7f121146;
  public static final int no_previous_video = 0x7f121147;
  public static final int no_print_jobs_msg = 0x7f121148;
  public static final int no_print_setts_msg = 0x7f121149;
  /**
   * This is the last entry, so its value is the highest in the class. The next name in order would
   * take 0x7f12114b.
   */
  public static final int no_printers_msg = 0x7f12114a;
}
