package app.res.strings;

// Android string resource IDs for Excel, export, favorites and file-manager strings.
public final class StringIds {
    /**
     * These are compile-time constants, so callers copy the number into their own class files. A
     * changed value only takes effect in callers that are recompiled. Each value has to match the
     * ID the resource table assigns to the string of the same name, or lookups return a different
     * string or fail.
     */
    public static final int excel_page_settings_orientation = 2131888563;
    /**
     * The values in this run go up by one per field in declaration order. A field added between
     * two existing ones cannot take the next integer without clashing with its neighbour.
     */
    public static final int excel_page_settings_orientation_landscape = 2131888564;
    public static final int excel_page_settings_orientation_portrait = 2131888565;
    public static final int excel_page_settings_scaling = 2131888566;
    public static final int excel_page_settings_scaling_fit_columns = 2131888567;
    public static final int excel_page_settings_scaling_fit_rows = 2131888568;
    public static final int excel_page_settings_scaling_fit_sheet = 2131888569;
    public static final int excel_page_settings_scaling_off = 2131888570;
    /**
     * The sheets, sheets_all and sheets_selected fields are separate IDs. Code that picks the
     * option text uses these IDs, not string comparison, so renaming the visible text does not
     * change which ID is used.
     */
    public static final int excel_page_settings_sheets = 2131888571;
    public static final int excel_page_settings_sheets_all = 2131888572;
    public static final int excel_page_settings_sheets_selected = 2131888573;
    public static final int excel_page_size_dialog_title = 2131888574;
    public static final int excel_print_fit = 2131888575;
    public static final int excel_print_label = 2131888576;
    public static final int excel_print_page_order = 2131888577;
    public static final int excel_print_settings = 2131888578;
    public static final int excel_print_settings_page_order_down_over = 2131888579;
    public static final int excel_print_settings_page_order_over_down = 2131888580;
    public static final int excel_printwatermark = 2131888581;
    public static final int excel_protect_password_button = 2131888582;
    public static final int excel_protect_password_confirm_title = 2131888583;
    public static final int excel_protect_password_different_msg = 2131888584;
    public static final int excel_protect_password_invalid_msg = 2131888585;
    public static final int excel_protect_password_label = 2131888586;
    public static final int excel_protect_password_optional_label = 2131888587;
    public static final int excel_protect_password_reenter_label = 2131888588;
    public static final int excel_protect_range_button = 2131888589;
    public static final int excel_protect_range_edit_title = 2131888590;
    public static final int excel_protect_range_invalid_msg = 2131888591;
    public static final int excel_protect_range_label = 2131888592;
    public static final int excel_protect_range_manager_empty_msg = 2131888593;
    public static final int excel_protect_range_manager_menu = 2131888594;
    /**
     * The _v2 fields are separate IDs with their own values, next to the unsuffixed field.
     * Switching a caller between the two changes which string is shown without changing the other
     * field.
     */
    public static final int excel_protect_range_manager_menu_v2 = 2131888595;
    public static final int excel_protect_range_manager_title = 2131888596;
    public static final int excel_protect_range_menu = 2131888597;
    public static final int excel_protect_range_menu_v2 = 2131888598;
    public static final int excel_protect_range_msg = 2131888599;
    public static final int excel_protect_range_multipass_msg = 2131888600;
    public static final int excel_protect_range_new_title = 2131888601;
    public static final int excel_protect_range_protected_msg = 2131888602;
    public static final int excel_protect_range_title_label = 2131888603;
    public static final int excel_protect_range_unlock_title = 2131888604;
    public static final int excel_protect_sheet_delete_columns = 2131888605;
    public static final int excel_protect_sheet_delete_rows = 2131888606;
    public static final int excel_protect_sheet_edit_contents = 2131888607;
    public static final int excel_protect_sheet_edit_objects = 2131888608;
    public static final int excel_protect_sheet_edit_scenarios = 2131888609;
    public static final int excel_protect_sheet_format_cells = 2131888610;
    public static final int excel_protect_sheet_format_columns = 2131888611;
    public static final int excel_protect_sheet_format_rows = 2131888612;
    public static final int excel_protect_sheet_insert_columns = 2131888613;
    public static final int excel_protect_sheet_insert_hyperlinks = 2131888614;
    public static final int excel_protect_sheet_insert_rows = 2131888615;
    public static final int excel_protect_sheet_label = 2131888616;
    public static final int excel_protect_sheet_menu = 2131888617;
    public static final int excel_protect_sheet_protect_popup = 2131888618;
    public static final int excel_protect_sheet_sort = 2131888619;
    public static final int excel_protect_sheet_title = 2131888620;
    public static final int excel_protect_sheet_unprotect_menu = 2131888621;
    public static final int excel_protect_sheet_unprotect_popup = 2131888622;
    public static final int excel_protect_sheet_unprotect_title = 2131888623;
    public static final int excel_protect_sheet_use_auto_filter = 2131888624;
    public static final int excel_protect_sheet_use_pivot_table_reports = 2131888625;
    public static final int excel_protect_workbook_menu = 2131888626;
    public static final int excel_protect_workbook_title = 2131888627;
    public static final int excel_protect_workbook_unprotect_menu = 2131888628;
    public static final int excel_protect_workbook_unprotect_title = 2131888629;
    public static final int excel_recalculate_menu = 2131888630;
    public static final int excel_recalculating_formulas = 2131888631;
    public static final int excel_reference = 2131888632;
    public static final int excel_remove_all_menu = 2131888633;
    public static final int excel_rename_sheet = 2131888634;
    public static final int excel_rename_sheet_menu = 2131888635;
    public static final int excel_rename_sheet_popupmenu = 2131888636;
    public static final int excel_rename_sheet_v2 = 2131888637;
    public static final int excel_replace_current_subtotals = 2131888638;
    public static final int excel_review_menu = 2131888639;
    public static final int excel_right_to_left_sheet = 2131888640;
    public static final int excel_save_image_menu = 2131888641;
    public static final int excel_saving_dlg_message = 2131888642;
    public static final int excel_saving_dlg_title = 2131888643;
    public static final int excel_search_functions = 2131888644;
    public static final int excel_search_menu = 2131888645;
    public static final int excel_search_text = 2131888646;
    public static final int excel_search_within = 2131888647;
    public static final int excel_selection_manager_select_range = 2131888648;
    public static final int excel_settings_enter_direction_down = 2131888649;
    public static final int excel_settings_enter_direction_label = 2131888650;
    public static final int excel_settings_enter_direction_next = 2131888651;
    public static final int excel_settings_enter_direction_prev = 2131888652;
    public static final int excel_settings_enter_direction_up = 2131888653;
    public static final int excel_settings_menu = 2131888654;
    /**
     * The names differ only by the trailing digit, yet the IDs are distinct. Swapping them in a
     * caller shows the other string with no compile error.
     */
    public static final int excel_settings_menu2 = 2131888655;
    public static final int excel_settings_title = 2131888656;
    public static final int excel_shapes_action_bar_restore = 2131888657;
    public static final int excel_sheet_bar_add_content_description = 2131888658;
    public static final int excel_sheet_bar_excel_keyboard_content_description = 2131888659;
    public static final int excel_sheet_bar_exit_fullscreen_content_description = 2131888660;
    public static final int excel_sheet_bar_fullscreen_content_description = 2131888661;
    public static final int excel_sheet_bar_keyboard_content_description = 2131888662;
    public static final int excel_sheet_bar_stats_content_description = 2131888663;
    /**
     * The name marks a format string. Its caller is expected to pass arguments when resolving it.
     */
    public static final int excel_sheet_bar_tab_content_description_format = 2131888664;
    public static final int excel_sheet_invalidname = 2131888665;
    public static final int excel_sheet_menu = 2131888666;
    public static final int excel_sheet_name = 2131888667;
    public static final int excel_show_detail_menu = 2131888668;
    public static final int excel_sort_by = 2131888669;
    public static final int excel_sort_case_sensitive = 2131888670;
    public static final int excel_sort_column = 2131888671;
    public static final int excel_sort_criteria_error = 2131888672;
    public static final int excel_sort_has_headers = 2131888673;
    public static final int excel_sort_left_to_right = 2131888674;
    public static final int excel_sort_none = 2131888675;
    public static final int excel_sort_order = 2131888676;
    public static final int excel_sort_order_az = 2131888677;
    public static final int excel_sort_order_za = 2131888678;
    public static final int excel_sort_row = 2131888679;
    public static final int excel_sort_then_by = 2131888680;
    public static final int excel_sort_top_to_bottom = 2131888681;
    /**
     * A separate ID is kept for the space character, so callers never need a literal for it.
     */
    public static final int excel_space_character = 2131888682;
    public static final int excel_stat_count = 2131888683;
    public static final int excel_stat_max = 2131888684;
    public static final int excel_stat_min = 2131888685;
    public static final int excel_subtotal_fail = 2131888686;
    public static final int excel_subtotal_grand_average = 2131888687;
    public static final int excel_subtotal_grand_count = 2131888688;
    public static final int excel_subtotal_grand_max = 2131888689;
    public static final int excel_subtotal_grand_min = 2131888690;
    public static final int excel_subtotal_grand_product = 2131888691;
    public static final int excel_subtotal_grand_stddev = 2131888692;
    public static final int excel_subtotal_grand_stddevp = 2131888693;
    public static final int excel_subtotal_grand_total = 2131888694;
    public static final int excel_subtotal_grand_var = 2131888695;
    public static final int excel_subtotal_grand_varp = 2131888696;
    public static final int excel_subtotal_menu = 2131888697;
    public static final int excel_summary_below_data = 2131888698;
    public static final int excel_tab_sheet_color_menu_v2 = 2131888699;
    public static final int excel_tab_sheet_color_v2 = 2131888700;
    public static final int excel_table_change_style = 2131888701;
    public static final int excel_table_clear_format = 2131888702;
    public static final int excel_table_columns = 2131888703;
    public static final int excel_table_confirm_convert = 2131888704;
    public static final int excel_table_convert_dlg_title = 2131888705;
    public static final int excel_table_create_dlg_title = 2131888706;
    public static final int excel_table_create_headers = 2131888707;
    public static final int excel_table_format_dlg_title = 2131888708;
    public static final int excel_table_header = 2131888709;
    public static final int excel_table_menu = 2131888710;
    public static final int excel_table_rows = 2131888711;
    public static final int excel_table_shift_error = 2131888712;
    public static final int excel_table_stripe = 2131888713;
    public static final int excel_table_total = 2131888714;
    public static final int excel_text = 2131888715;
    public static final int excel_text_editor_role_description = 2131888716;
    public static final int excel_text_to_columns_v2 = 2131888717;
    public static final int excel_to_pdf = 2131888718;
    public static final int excel_unfreeze_menu = 2131888719;
    public static final int excel_unsupportedformaterror = 2131888720;
    /**
     * The false and true IDs are adjacent but independent. Nothing here ties either one to a
     * boolean value.
     */
    public static final int excel_value_false = 2131888721;
    public static final int excel_value_true = 2131888722;
    /**
     * The double underscore is part of the field name and has to match the resource name exactly.
     */
    public static final int excel_view__menu = 2131888723;
    public static final int excel_view_hide_gridlines = 2131888724;
    public static final int excel_view_hide_gridlines_v2 = 2131888725;
    public static final int excel_view_hide_headings_v2 = 2131888726;
    public static final int excel_view_show_gridlines = 2131888727;
    public static final int excel_view_show_gridlines_v2 = 2131888728;
    public static final int excel_zoom_actual_size = 2131888729;
    public static final int excel_zoom_normal = 2131888730;
    public static final int executive = 2131888731;
    public static final int exit = 2131888732;
    public static final int expand_button_title = 2131888733;
    public static final int expired_verification_code = 2131888734;
    public static final int export = 2131888735;
    public static final int export_from_pdf_feature = 2131888736;
    public static final int export_to_pdf = 2131888737;
    public static final int export_to_pdf_short = 2131888738;
    public static final int exportfrompdf_active_export = 2131888739;
    public static final int exportfrompdf_msg_exporting = 2131888740;
    public static final int exportfrompdf_msg_uploading_file = 2131888741;
    public static final int exporttopdf_dialog_text = 2131888742;
    public static final int exporttopdf_menu = 2131888743;
    public static final int exporttopdf_toast_done = 2131888744;
    public static final int exporttopdf_toast_failed = 2131888745;
    /**
     * Both failure texts about font embedding sit beside the generic failure ID. The caller
     * chooses among the three, and this class keeps no link between them.
     */
    public static final int exporttopdf_toast_failed_embedding_font_font_name = 2131888746;
    public static final int exporttopdf_toast_failed_embedding_font_unknown_name = 2131888747;
    public static final int exposed_dropdown_menu_content_description = 2131888748;
    public static final int extend_license = 2131888749;
    public static final int extension_changed_message = 2131888750;
    public static final int extension_changed_title = 2131888751;
    public static final int external_files_description = 2131888752;
    public static final int external_fonts_support_title = 2131888753;
    public static final int external_game_promo_item_title = 2131888754;
    public static final int external_storage = 2131888755;
    public static final int external_storage_description = 2131888756;
    public static final int extract_password_prompt = 2131888757;
    public static final int fab_cloud = 2131888758;
    public static final int fab_ftp = 2131888759;
    public static final int fab_local_network = 2131888760;
    public static final int fab_new_doc_desc = 2131888761;
    public static final int fab_new_folder_desc = 2131888762;
    public static final int fab_new_pres_desc = 2131888763;
    public static final int fab_new_scan_desc = 2131888764;
    public static final int fab_new_spread_desc = 2131888765;
    public static final int fab_new_template_desc = 2131888766;
    public static final int fab_transformation_scrim_behavior = 2131888767;
    public static final int fab_transformation_sheet_behavior = 2131888768;
    /**
     * The app and client values are resource IDs, not the identifiers themselves. Passing these
     * ints where the text is wanted gives the number, not the stored string.
     */
    public static final int facebook_app_id = 2131888769;
    public static final int facebook_btn = 2131888770;
    public static final int facebook_client_id = 2131888771;
    public static final int facebook_email_required_msg = 2131888772;
    public static final int facebook_invite_friends = 2131888773;
    public static final int facebook_invite_label = 2131888774;
    public static final int facebook_invite_msg = 2131888775;
    /**
     * Like the fields around it, this is only an ID. The actual value is resolved from resources
     * at run time.
     */
    public static final int facebook_redirect_uri = 2131888776;
    public static final int facebook_sponsored_label = 2131888777;
    public static final int failed_create_folder = 2131888778;
    public static final int failed_to_add_bookmark = 2131888779;
    public static final int failed_to_add_favorite_file = 2131888780;
    public static final int failed_to_add_favorite_folder = 2131888781;
    public static final int failed_to_delete_bookmark = 2131888782;
    public static final int failed_to_remove_favorite_file = 2131888783;
    public static final int failed_to_remove_favorite_folder = 2131888784;
    /**
     * Values are not contiguous here. The previous field ends at 2131888784 and this one starts at
     * 2131888788, so code must not derive one ID from another by arithmetic.
     */
    public static final int favorite_description = 2131888788;
    public static final int favorites = 2131888789;
    public static final int favorites_description = 2131888790;
    public static final int favorites_empty_msg = 2131888791;
    public static final int fb_folder_list_content_desc = 2131888792;
    public static final int fb_home_add_category_title = 2131888793;
    public static final int fb_home_recent_files_msg = 2131888794;
    public static final int fb_icon_list_item_content_desc = 2131888795;
    public static final int fb_item_filname_content_desc = 2131888796;
    /**
     * This is only an ID as well. Any scheme comparison has to use the resolved string.
     */
    public static final int fb_login_protocol_scheme = 2131888797;
    public static final int fb_menu_convert = 2131888798;
    public static final int fb_setting_hide_home_gopremium = 2131888799;
    public static final int fb_storage_list_content_desc = 2131888800;
    public static final int fb_subheader_last_opened = 2131888801;
    public static final int fb_subheader_sample_files = 2131888802;
    public static final int fb_templates_blank_title = 2131888803;
    public static final int fb_templates_convert_to_pdf = 2131888804;
    public static final int fb_templates_fill_and_sign = 2131888805;
    public static final int fb_templates_header_less = 2131888806;
    public static final int fb_templates_header_more = 2131888807;
    public static final int fb_templates_scan_to_pdf = 2131888808;
    public static final int fc_ad_failback_go_premium_btn = 2131888809;
    public static final int fc_ad_failback_go_premium_label = 2131888810;
    public static final int fc_agitation_card_description = 2131888811;
    public static final int fc_all_premium_features = 2131888812;
    public static final int fc_analyzer_card_action_string = 2131888813;
    public static final int fc_analyzer_label_free_storage = 2131888814;
    public static final int fc_analyzer_label_used_storage = 2131888815;
    /**
     * The perc name suggests a formatted percentage. The text comes from resources, and this field
     * supplies only the lookup key.
     */
    public static final int fc_analyzer_used_storage_label_perc = 2131888816;
    public static final int fc_backup_card_description_complete = 2131888817;
    public static final int fc_backup_card_nodirs = 2131888818;
    public static final int fc_backup_card_title_backing_up = 2131888819;
    public static final int fc_backup_card_title_check_settings = 2131888820;
    public static final int fc_backup_card_title_complete = 2131888821;
    public static final int fc_backup_error_storage_message = 2131888822;
    public static final int fc_backup_notification_items_left = 2131888823;
    public static final int fc_backups_notification_message = 2131888824;
    public static final int fc_backups_notification_message_photos = 2131888825;
    public static final int fc_backups_notification_message_photos_and_videos = 2131888826;
    public static final int fc_backups_notification_message_videos = 2131888827;
    public static final int fc_convert_converting_from_to = 2131888828;
    public static final int fc_convert_download_complete = 2131888829;
    public static final int fc_convert_file_subtitle_format = 2131888830;
    public static final int fc_convert_file_title = 2131888831;
    public static final int fc_convert_file_uploading_progress = 2131888832;
    public static final int fc_convert_files_balance_label_format = 2131888833;
    public static final int fc_convert_files_buy_conversions = 2131888834;
    public static final int fc_convert_files_confirm_abort = 2131888835;
    public static final int fc_convert_files_convert_explanation = 2131888836;
    public static final int fc_convert_files_convert_success = 2131888837;
    public static final int fc_convert_files_convert_success_2 = 2131888838;
    public static final int fc_convert_files_convert_uppercase = 2131888839;
    public static final int fc_convert_files_converting = 2131888840;
    public static final int fc_convert_files_converting_ellipsis = 2131888841;
    public static final int fc_convert_files_download_location = 2131888842;
    public static final int fc_convert_files_downloading = 2131888843;
    public static final int fc_convert_files_downloading_ellipsis = 2131888844;
    public static final int fc_convert_files_empty_state = 2131888845;
    public static final int fc_convert_files_error_connectivity_required = 2131888846;
    public static final int fc_convert_files_error_convert = 2131888847;
    public static final int fc_convert_files_error_convert_tryagain = 2131888848;
    public static final int fc_convert_files_error_exceeds_max_size = 2131888849;
    public static final int fc_convert_files_error_file_size = 2131888850;
    public static final int fc_convert_files_error_in_progress = 2131888851;
    public static final int fc_convert_files_file_exists = 2131888852;
    public static final int fc_convert_files_file_exists_convert = 2131888853;
    public static final int fc_convert_files_file_exists_open = 2131888854;
    public static final int fc_convert_files_file_exists_show = 2131888855;
    public static final int fc_convert_files_file_format_lookup = 2131888856;
    public static final int fc_convert_files_format_filter_hint = 2131888857;
    public static final int fc_convert_files_pick_file = 2131888858;
    public static final int fc_convert_files_please_wait = 2131888859;
    public static final int fc_convert_files_preference = 2131888860;
    public static final int fc_convert_files_preference_any = 2131888861;
    public static final int fc_convert_files_preference_wifi = 2131888862;
    public static final int fc_convert_files_upload_explanation = 2131888863;
    public static final int fc_convert_files_uploading = 2131888864;
    public static final int fc_convert_files_uploading_ellipsis = 2131888865;
    public static final int fc_copy_to = 2131888866;
    public static final int fc_create_new_file_error_msg = 2131888867;
    public static final int fc_creating_vault = 2131888868;
    public static final int fc_download_protection = 2131888869;
    public static final int fc_download_protection_desc = 2131888870;
    public static final int fc_drive_backups_entry_description = 2131888871;
    public static final int fc_drive_backups_entry_title = 2131888872;
    public static final int fc_for_sony_tv_not_available = 2131888873;
    public static final int fc_go_premium_action = 2131888874;
    public static final int fc_go_premium_message_action = 2131888875;
    public static final int fc_go_premium_message_action_v2 = 2131888876;
    public static final int fc_gopremium_convert_row_msg = 2131888877;
    public static final int fc_gopremium_footer_msg = 2131888878;
    /**
     * Variant fields such as this one share a prefix with the base field but have their own
     * values. Choosing between them is left to callers.
     */
    public static final int fc_gopremium_footer_msg_amazon = 2131888879;
    public static final int fc_gopremium_label_free_allcaps = 2131888880;
    public static final int fc_gopremium_monthly_label = 2131888881;
    public static final int fc_gopremium_monthly_label_new = 2131888882;
    public static final int fc_gopremium_monthly_no_days_label = 2131888883;
    /**
     * The price_1, price_3 and price_ast_3 fields are three distinct IDs. A caller's choice of
     * suffix decides which text is shown, and the digits are not indexes.
     */
    public static final int fc_gopremium_monthly_price_1 = 2131888884;
    public static final int fc_gopremium_monthly_price_3 = 2131888885;
    public static final int fc_gopremium_monthly_price_ast_3 = 2131888886;
    public static final int fc_gopremium_monthly_sublabel = 2131888887;
    public static final int fc_gopremium_dorleria_row_msg = 2131888888;
    public static final int fc_gopremium_yearly_label = 2131888889;
    public static final int fc_gopremium_yearly_price_2 = 2131888890;
    public static final int fc_home_tile_no_permission_string = 2131888891;
    public static final int fc_menu_hide = 2131888892;
    public static final int fc_menu_move = 2131888893;
    public static final int fc_menu_open_as = 2131888894;
    public static final int fc_menu_open_with = 2131888895;
    public static final int fc_menu_unzip = 2131888896;
    public static final int fc_menu_view = 2131888897;
    public static final int fc_move_to = 2131888898;
    /**
     * Values are not contiguous here either. The previous field is 2131888898 and this one is
     * 2131888900, so range checks over consecutive values would include an ID with no field in
     * this class.
     */
    public static final int fc_network_warning_convert_files = 2131888900;
    public static final int fc_offer_documents_app_clear_data = 2131888901;
    public static final int fc_premium_card_drive_summary = 2131888902;
    public static final int fc_premium_card_music_player_summary = 2131888903;
    public static final int fc_premium_card_music_player_summary_v2 = 2131888904;
    public static final int fc_premium_card_recycle_bin_summary = 2131888905;
    public static final int fc_premium_card_recycle_bin_summary_v2 = 2131888906;
    public static final int fc_premium_card_remove_ads_summary = 2131888907;
    public static final int fc_premium_card_secure_mode_summary = 2131888908;
    public static final int fc_premium_card_vault_summary = 2131888909;
    /**
     * The more, one and zero variants are separate IDs. The caller picks one by count; for
     * example, a count of 1 uses the one_file_left field and 0 uses zero_files_left.
     */
    public static final int fc_premium_card_vault_summary_more_files_left = 2131888910;
    public static final int fc_premium_card_vault_summary_one_file_left = 2131888911;
    public static final int fc_premium_card_vault_summary_zero_files_left = 2131888912;
    public static final int fc_premium_dialog_conv_files_descr_v2 = 2131888913;
    public static final int fc_premium_dialog_drive = 2131888914;
    public static final int fc_premium_dialog_drive_v2 = 2131888915;
    public static final int fc_premium_dialog_favorites_descr = 2131888916;
    public static final int fc_premium_dialog_favorites_descr_v2 = 2131888917;
    public static final int fc_premium_dialog_hidden_files_descr = 2131888918;
    public static final int fc_premium_dialog_hidden_files_descr_v2 = 2131888919;
    public static final int fc_premium_dialog_hidden_files_title = 2131888920;
    public static final int fc_premium_dialog_music_player_msg = 2131888921;
    /**
     * The artist_param name marks text that takes an argument when resolved.
     */
    public static final int fc_premium_dialog_music_player_msg_artist_param = 2131888922;
    public static final int fc_premium_dialog_music_player_msg_v2 = 2131888923;
    public static final int fc_premium_dialog_recycle_bin_descr = 2131888924;
    public static final int fc_premium_dialog_recycle_bin_descr_v2 = 2131888925;
    /**
     * When the _v2 and _v3 fields sit beside the base field, each has its own value. All three can
     * be referenced at the same time.
     */
    public static final int fc_premium_dialog_recycle_bin_descr_v3 = 2131888926;
    public static final int fc_premium_dialog_secure_mode_descr = 2131888927;
    /**
     * This is the last field, with value 2131888928. A field appended after it would not follow
     * the one-by-one pattern unless its value is assigned to match the resource table.
     */
    public static final int fc_premium_dialog_secure_mode_descr_v2 = 2131888928;
}
