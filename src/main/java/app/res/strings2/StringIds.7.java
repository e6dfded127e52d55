package app.res.strings2;

/**
 * String resource identifiers for spreadsheet, export, favorites, and file-manager strings.
 */
public final class StringIds
{
   /**
    * Each value follows the Android resource ID layout 0xPPTTEEEE. 0x7F is the application
    * package, 0x12 is the resource type shared by every entry here, and the low four hexadecimal
    * digits are the entry index. For example, 0x7F1209AB is entry 0x09AB of type 0x12. The IDs
    * must match the compiled resource table they index. Changing a value by hand makes lookups
    * return a different string, or fail when no entry has that ID.
    */
   public static final int excel_ot_greaterthanorequal = 0x7F1209AB;
   public static final int excel_ot_lessthan = 0x7F1209AC;
   public static final int excel_ot_lessthanorequal = 0x7F1209AD;
   public static final int excel_ot_notequal = 0x7F1209AE;
   /**
    * This ID only selects the message text shown when recalculation runs out of memory. Any memory
    * check or fallback is decided by the code that looks this string up.
    */
   public static final int excel_outmem_recalculation = 0x7F1209AF;
   public static final int excel_page_scale_dialog_adjust = 0x7F1209B0;
   public static final int excel_page_scale_dialog_title = 0x7F1209B1;
   public static final int excel_page_settings = 0x7F1209B2;
   public static final int excel_page_settings_orientation = 0x7F1209B3;
   public static final int excel_page_settings_orientation_landscape = 0x7F1209B4;
   public static final int excel_page_settings_orientation_portrait = 0x7F1209B5;
   public static final int excel_page_settings_scaling = 0x7F1209B6;
   public static final int excel_page_settings_scaling_fit_columns = 0x7F1209B7;
   public static final int excel_page_settings_scaling_fit_rows = 0x7F1209B8;
   public static final int excel_page_settings_scaling_fit_sheet = 0x7F1209B9;
   public static final int excel_page_settings_scaling_off = 0x7F1209BA;
   public static final int excel_page_settings_sheets = 0x7F1209BB;
   public static final int excel_page_settings_sheets_all = 0x7F1209BC;
   public static final int excel_page_settings_sheets_selected = 0x7F1209BD;
   public static final int excel_page_size_dialog_title = 0x7F1209BE;
   public static final int excel_print_fit = 0x7F1209BF;
   public static final int excel_print_label = 0x7F1209C0;
   public static final int excel_print_page_order = 0x7F1209C1;
   public static final int excel_print_settings = 0x7F1209C2;
   /**
    * The page-order pair differs only in its last word order, and the two IDs are adjacent.
    * Callers that map a setting to one of them must keep the two straight, because swapping the
    * IDs swaps the printed order label.
    */
   public static final int excel_print_settings_page_order_down_over = 0x7F1209C3;
   public static final int excel_print_settings_page_order_over_down = 0x7F1209C4;
   public static final int excel_printwatermark = 0x7F1209C5;
   public static final int excel_protect_password_button = 0x7F1209C6;
   public static final int excel_protect_password_confirm_title = 0x7F1209C7;
   public static final int excel_protect_password_different_msg = 0x7F1209C8;
   public static final int excel_protect_password_invalid_msg = 0x7F1209C9;
   public static final int excel_protect_password_label = 0x7F1209CA;
   public static final int excel_protect_password_optional_label = 0x7F1209CB;
   public static final int excel_protect_password_reenter_label = 0x7F1209CC;
   public static final int excel_protect_range_button = 0x7F1209CD;
   public static final int excel_protect_range_edit_title = 0x7F1209CE;
   public static final int excel_protect_range_invalid_msg = 0x7F1209CF;
   public static final int excel_protect_range_label = 0x7F1209D0;
   public static final int excel_protect_range_manager_empty_msg = 0x7F1209D1;
   public static final int excel_protect_range_manager_menu = 0x7F1209D2;
   /**
    * The _v2 names are separate entries with their own IDs, not aliases of the unsuffixed names.
    * Code using one does not pick up text changes made to the other.
    */
   public static final int excel_protect_range_manager_menu_v2 = 0x7F1209D3;
   public static final int excel_protect_range_manager_title = 0x7F1209D4;
   public static final int excel_protect_range_menu = 0x7F1209D5;
   public static final int excel_protect_range_menu_v2 = 0x7F1209D6;
   public static final int excel_protect_range_msg = 0x7F1209D7;
   public static final int excel_protect_range_multipass_msg = 0x7F1209D8;
   public static final int excel_protect_range_new_title = 0x7F1209D9;
   public static final int excel_protect_range_protected_msg = 0x7F1209DA;
   public static final int excel_protect_range_title_label = 0x7F1209DB;
   public static final int excel_protect_range_unlock_title = 0x7F1209DC;
   public static final int excel_protect_sheet_delete_columns = 0x7F1209DD;
   public static final int excel_protect_sheet_delete_rows = 0x7F1209DE;
   public static final int excel_protect_sheet_edit_contents = 0x7F1209DF;
   public static final int excel_protect_sheet_edit_objects = 0x7F1209E0;
   public static final int excel_protect_sheet_edit_scenarios = 0x7F1209E1;
   public static final int excel_protect_sheet_format_cells = 0x7F1209E2;
   public static final int excel_protect_sheet_format_columns = 0x7F1209E3;
   public static final int excel_protect_sheet_format_rows = 0x7F1209E4;
   public static final int excel_protect_sheet_insert_columns = 0x7F1209E5;
   public static final int excel_protect_sheet_insert_hyperlinks = 0x7F1209E6;
   public static final int excel_protect_sheet_insert_rows = 0x7F1209E7;
   public static final int excel_protect_sheet_label = 0x7F1209E8;
   public static final int excel_protect_sheet_menu = 0x7F1209E9;
   public static final int excel_protect_sheet_protect_popup = 0x7F1209EA;
   public static final int excel_protect_sheet_sort = 0x7F1209EB;
   public static final int excel_protect_sheet_title = 0x7F1209EC;
   public static final int excel_protect_sheet_unprotect_menu = 0x7F1209ED;
   public static final int excel_protect_sheet_unprotect_popup = 0x7F1209EE;
   public static final int excel_protect_sheet_unprotect_title = 0x7F1209EF;
   public static final int excel_protect_sheet_use_auto_filter = 0x7F1209F0;
   public static final int excel_protect_sheet_use_pivot_table_reports = 0x7F1209F1;
   public static final int excel_protect_workbook_menu = 0x7F1209F2;
   public static final int excel_protect_workbook_title = 0x7F1209F3;
   public static final int excel_protect_workbook_unprotect_menu = 0x7F1209F4;
   public static final int excel_protect_workbook_unprotect_title = 0x7F1209F5;
   public static final int excel_recalculate_menu = 0x7F1209F6;
   public static final int excel_recalculating_formulas = 0x7F1209F7;
   public static final int excel_reference = 0x7F1209F8;
   public static final int excel_remove_all_menu = 0x7F1209F9;
   public static final int excel_rename_sheet = 0x7F1209FA;
   public static final int excel_rename_sheet_menu = 0x7F1209FB;
   public static final int excel_rename_sheet_popupmenu = 0x7F1209FC;
   public static final int excel_rename_sheet_v2 = 0x7F1209FD;
   public static final int excel_replace_current_subtotals = 0x7F1209FE;
   public static final int excel_review_menu = 0x7F1209FF;
   public static final int excel_right_to_left_sheet = 0x7F120A00;
   public static final int excel_save_image_menu = 0x7F120A01;
   public static final int excel_saving_dlg_message = 0x7F120A02;
   public static final int excel_saving_dlg_title = 0x7F120A03;
   public static final int excel_search_functions = 0x7F120A04;
   public static final int excel_search_menu = 0x7F120A05;
   public static final int excel_search_text = 0x7F120A06;
   public static final int excel_search_within = 0x7F120A07;
   public static final int excel_selection_manager_select_range = 0x7F120A08;
   public static final int excel_settings_enter_direction_down = 0x7F120A09;
   public static final int excel_settings_enter_direction_label = 0x7F120A0A;
   public static final int excel_settings_enter_direction_next = 0x7F120A0B;
   public static final int excel_settings_enter_direction_prev = 0x7F120A0C;
   public static final int excel_settings_enter_direction_up = 0x7F120A0D;
   public static final int excel_settings_menu = 0x7F120A0E;
   public static final int excel_settings_menu2 = 0x7F120A0F;
   public static final int excel_settings_title = 0x7F120A10;
   public static final int excel_shapes_action_bar_restore = 0x7F120A11;
   public static final int excel_sheet_bar_add_content_description = 0x7F120A12;
   public static final int excel_sheet_bar_excel_keyboard_content_description = 0x7F120A13;
   public static final int excel_sheet_bar_exit_fullscreen_content_description = 0x7F120A14;
   public static final int excel_sheet_bar_fullscreen_content_description = 0x7F120A15;
   public static final int excel_sheet_bar_keyboard_content_description = 0x7F120A16;
   public static final int excel_sheet_bar_stats_content_description = 0x7F120A17;
   /**
    * The _format suffix marks text used as a format pattern. The caller supplies the arguments,
    * and the number and order of its placeholders must agree with that call.
    */
   public static final int excel_sheet_bar_tab_content_description_format = 0x7F120A18;
   public static final int excel_sheet_invalidname = 0x7F120A19;
   public static final int excel_sheet_menu = 0x7F120A1A;
   public static final int excel_sheet_name = 0x7F120A1B;
   public static final int excel_show_detail_menu = 0x7F120A1C;
   public static final int excel_sort_by = 0x7F120A1D;
   public static final int excel_sort_case_sensitive = 0x7F120A1E;
   public static final int excel_sort_column = 0x7F120A1F;
   public static final int excel_sort_criteria_error = 0x7F120A20;
   public static final int excel_sort_has_headers = 0x7F120A21;
   public static final int excel_sort_left_to_right = 0x7F120A22;
   public static final int excel_sort_none = 0x7F120A23;
   public static final int excel_sort_order = 0x7F120A24;
   public static final int excel_sort_order_az = 0x7F120A25;
   public static final int excel_sort_order_za = 0x7F120A26;
   public static final int excel_sort_row = 0x7F120A27;
   public static final int excel_sort_then_by = 0x7F120A28;
   public static final int excel_sort_top_to_bottom = 0x7F120A29;
   /**
    * This entry names a space character as a resource. A lookup returns whatever the resource
    * table holds for this ID, so code needing an exact character must not assume the result
    * without checking that table.
    */
   public static final int excel_space_character = 0x7F120A2A;
   public static final int excel_stat_count = 0x7F120A2B;
   public static final int excel_stat_max = 0x7F120A2C;
   public static final int excel_stat_min = 0x7F120A2D;
   public static final int excel_subtotal_fail = 0x7F120A2E;
   public static final int excel_subtotal_grand_average = 0x7F120A2F;
   public static final int excel_subtotal_grand_count = 0x7F120A30;
   public static final int excel_subtotal_grand_max = 0x7F120A31;
   public static final int excel_subtotal_grand_min = 0x7F120A32;
   public static final int excel_subtotal_grand_product = 0x7F120A33;
   public static final int excel_subtotal_grand_stddev = 0x7F120A34;
   public static final int excel_subtotal_grand_stddevp = 0x7F120A35;
   public static final int excel_subtotal_grand_total = 0x7F120A36;
   public static final int excel_subtotal_grand_var = 0x7F120A37;
   public static final int excel_subtotal_grand_varp = 0x7F120A38;
   public static final int excel_subtotal_menu = 0x7F120A39;
   public static final int excel_summary_below_data = 0x7F120A3A;
   public static final int excel_tab_sheet_color_menu_v2 = 0x7F120A3B;
   public static final int excel_tab_sheet_color_v2 = 0x7F120A3C;
   public static final int excel_table_change_style = 0x7F120A3D;
   public static final int excel_table_clear_format = 0x7F120A3E;
   public static final int excel_table_columns = 0x7F120A3F;
   public static final int excel_table_confirm_convert = 0x7F120A40;
   public static final int excel_table_convert_dlg_title = 0x7F120A41;
   public static final int excel_table_create_dlg_title = 0x7F120A42;
   public static final int excel_table_create_headers = 0x7F120A43;
   public static final int excel_table_format_dlg_title = 0x7F120A44;
   public static final int excel_table_header = 0x7F120A45;
   public static final int excel_table_menu = 0x7F120A46;
   public static final int excel_table_rows = 0x7F120A47;
   public static final int excel_table_shift_error = 0x7F120A48;
   public static final int excel_table_stripe = 0x7F120A49;
   public static final int excel_table_total = 0x7F120A4A;
   public static final int excel_text = 0x7F120A4B;
   public static final int excel_text_editor_role_description = 0x7F120A4C;
   public static final int excel_text_to_columns_v2 = 0x7F120A4D;
   public static final int excel_to_pdf = 0x7F120A4E;
   public static final int excel_unfreeze_menu = 0x7F120A4F;
   public static final int excel_unsupportedformaterror = 0x7F120A50;
   public static final int excel_value_false = 0x7F120A51;
   public static final int excel_value_true = 0x7F120A52;
   public static final int excel_view__menu = 0x7F120A53;
   public static final int excel_view_hide_gridlines = 0x7F120A54;
   public static final int excel_view_hide_gridlines_v2 = 0x7F120A55;
   public static final int excel_view_hide_headings_v2 = 0x7F120A56;
   public static final int excel_view_show_gridlines = 0x7F120A57;
   public static final int excel_view_show_gridlines_v2 = 0x7F120A58;
   public static final int excel_zoom_actual_size = 0x7F120A59;
   public static final int excel_zoom_normal = 0x7F120A5A;
   public static final int executive = 0x7F120A5B;
   /**
    * The index steps from 0x0A5C here to 0x0A5E on the next line, so 0x0A5D is not assigned in
    * this class. No constant can be assumed to hold an ID from that gap.
    */
   public static final int exit = 0x7F120A5C;
   public static final int expired_verification_code = 0x7F120A5E;
   public static final int export = 0x7F120A5F;
   public static final int export_from_pdf_feature = 0x7F120A60;
   public static final int export_to_pdf = 0x7F120A61;
   public static final int export_to_pdf_short = 0x7F120A62;
   public static final int exportfrompdf_active_export = 0x7F120A63;
   public static final int exportfrompdf_msg_exporting = 0x7F120A64;
   public static final int exportfrompdf_msg_uploading_file = 0x7F120A65;
   public static final int exporttopdf_dialog_text = 0x7F120A66;
   public static final int exporttopdf_menu = 0x7F120A67;
   public static final int exporttopdf_toast_done = 0x7F120A68;
   public static final int exporttopdf_toast_failed = 0x7F120A69;
   /**
    * Both font-embedding failure messages share a prefix but are chosen separately. The _font_name
    * variant is the one whose name marks it as taking a font name, while _unknown_name covers the
    * case where the name is not available.
    */
   public static final int exporttopdf_toast_failed_embedding_font_font_name = 0x7F120A6A;
   public static final int exporttopdf_toast_failed_embedding_font_unknown_name = 0x7F120A6B;
   public static final int exposed_dropdown_menu_content_description = 0x7F120A6C;
   public static final int extend_license = 0x7F120A6D;
   public static final int extension_changed_message = 0x7F120A6E;
   public static final int extension_changed_title = 0x7F120A6F;
   public static final int external_files_description = 0x7F120A70;
   public static final int external_fonts_support_title = 0x7F120A71;
   public static final int external_game_promo_item_title = 0x7F120A72;
   public static final int external_storage = 0x7F120A73;
   public static final int external_storage_description = 0x7F120A74;
   public static final int extract_password_prompt = 0x7F120A75;
   public static final int fab_cloud = 0x7F120A76;
   public static final int fab_ftp = 0x7F120A77;
   public static final int fab_local_network = 0x7F120A78;
   public static final int fab_new_doc_desc = 0x7F120A79;
   public static final int fab_new_folder_desc = 0x7F120A7A;
   public static final int fab_new_pres_desc = 0x7F120A7B;
   public static final int fab_new_scan_desc = 0x7F120A7C;
   public static final int fab_new_spread_desc = 0x7F120A7D;
   public static final int fab_new_template_desc = 0x7F120A7E;
   public static final int fab_transformation_scrim_behavior = 0x7F120A7F;
   public static final int fab_transformation_sheet_behavior = 0x7F120A80;
   /**
    * Only the resource ID is stored here, not the application identifier itself. The text is read
    * from the resource table at run time through this ID.
    */
   public static final int facebook_app_id = 0x7F120A81;
   public static final int facebook_btn = 0x7F120A82;
   public static final int facebook_client_id = 0x7F120A83;
   public static final int facebook_email_required_msg = 0x7F120A84;
   public static final int facebook_invite_friends = 0x7F120A85;
   public static final int facebook_invite_label = 0x7F120A86;
   public static final int facebook_invite_msg = 0x7F120A87;
   /**
    * As with the other facebook_ entries, this constant holds an ID, not the URI text. Changing
    * what the URI says is done in the resource table, not in this field.
    */
   public static final int facebook_redirect_uri = 0x7F120A88;
   public static final int facebook_sponsored_label = 0x7F120A89;
   public static final int failed_create_folder = 0x7F120A8A;
   public static final int failed_to_add_bookmark = 0x7F120A8B;
   public static final int failed_to_add_favorite_file = 0x7F120A8C;
   public static final int failed_to_add_favorite_folder = 0x7F120A8D;
   public static final int failed_to_delete_bookmark = 0x7F120A8E;
   public static final int failed_to_remove_favorite_file = 0x7F120A8F;
   /**
    * After this entry the index jumps from 0x0A90 to 0x0A94 on the next line, leaving 0x0A91
    * through 0x0A93 without a constant in this class.
    */
   public static final int failed_to_remove_favorite_folder = 0x7F120A90;
   public static final int favorite_description = 0x7F120A94;
   public static final int favorites = 0x7F120A95;
   public static final int favorites_description = 0x7F120A96;
   public static final int favorites_empty_msg = 0x7F120A97;
   public static final int fb_folder_list_content_desc = 0x7F120A98;
   public static final int fb_home_add_category_title = 0x7F120A99;
   public static final int fb_home_recent_files_msg = 0x7F120A9A;
   public static final int fb_icon_list_item_content_desc = 0x7F120A9B;
   public static final int fb_item_filname_content_desc = 0x7F120A9C;
   /**
    * This constant holds only the ID of the protocol scheme string. The text it selects is
    * supplied by the resource table, not by this class.
    */
   public static final int fb_login_protocol_scheme = 0x7F120A9D;
   public static final int fb_menu_convert = 0x7F120A9E;
   public static final int fb_setting_hide_home_gopremium = 0x7F120A9F;
   public static final int fb_storage_list_content_desc = 0x7F120AA0;
   public static final int fb_subheader_last_opened = 0x7F120AA1;
   public static final int fb_subheader_sample_files = 0x7F120AA2;
   public static final int fb_templates_blank_title = 0x7F120AA3;
   public static final int fb_templates_convert_to_pdf = 0x7F120AA4;
   public static final int fb_templates_fill_and_sign = 0x7F120AA5;
   public static final int fb_templates_header_less = 0x7F120AA6;
   public static final int fb_templates_header_more = 0x7F120AA7;
   public static final int fb_templates_scan_to_pdf = 0x7F120AA8;
   public static final int fc_ad_failback_go_premium_btn = 0x7F120AA9;
   public static final int fc_ad_failback_go_premium_label = 0x7F120AAA;
   public static final int fc_agitation_card_description = 0x7F120AAB;
   public static final int fc_all_premium_features = 0x7F120AAC;
   public static final int fc_analyzer_card_action_string = 0x7F120AAD;
   public static final int fc_analyzer_label_free_storage = 0x7F120AAE;
   public static final int fc_analyzer_label_used_storage = 0x7F120AAF;
   /**
    * The _perc name marks a label built around a percentage. The caller formats the value into it,
    * and the format call must match the placeholders in the resource.
    */
   public static final int fc_analyzer_used_storage_label_perc = 0x7F120AB0;
   public static final int fc_backup_card_description_complete = 0x7F120AB1;
   public static final int fc_backup_card_nodirs = 0x7F120AB2;
   public static final int fc_backup_card_title_backing_up = 0x7F120AB3;
   public static final int fc_backup_card_title_check_settings = 0x7F120AB4;
   public static final int fc_backup_card_title_complete = 0x7F120AB5;
   public static final int fc_backup_error_storage_message = 0x7F120AB6;
   /**
    * The wording of this message depends on a remaining item count. Whether it is filled as a
    * plain format or as a quantity string is set by the resource type and the caller; this ID does
    * not settle it.
    */
   public static final int fc_backup_notification_items_left = 0x7F120AB7;
   public static final int fc_backups_notification_message = 0x7F120AB8;
   public static final int fc_backups_notification_message_photos = 0x7F120AB9;
   public static final int fc_backups_notification_message_photos_and_videos = 0x7F120ABA;
   public static final int fc_backups_notification_message_videos = 0x7F120ABB;
   public static final int fc_convert_converting_from_to = 0x7F120ABC;
   public static final int fc_convert_download_complete = 0x7F120ABD;
   public static final int fc_convert_file_subtitle_format = 0x7F120ABE;
   public static final int fc_convert_file_title = 0x7F120ABF;
   public static final int fc_convert_file_uploading_progress = 0x7F120AC0;
   /**
    * This is a format entry for the conversion balance. The caller supplies the count, and its
    * argument order must match the resource.
    */
   public static final int fc_convert_files_balance_label_format = 0x7F120AC1;
   public static final int fc_convert_files_buy_conversions = 0x7F120AC2;
   public static final int fc_convert_files_confirm_abort = 0x7F120AC3;
   public static final int fc_convert_files_convert_explanation = 0x7F120AC4;
   public static final int fc_convert_files_convert_success = 0x7F120AC5;
   public static final int fc_convert_files_convert_success_2 = 0x7F120AC6;
   public static final int fc_convert_files_convert_uppercase = 0x7F120AC7;
   public static final int fc_convert_files_converting = 0x7F120AC8;
   public static final int fc_convert_files_converting_ellipsis = 0x7F120AC9;
   public static final int fc_convert_files_download_location = 0x7F120ACA;
   public static final int fc_convert_files_downloading = 0x7F120ACB;
   public static final int fc_convert_files_downloading_ellipsis = 0x7F120ACC;
   public static final int fc_convert_files_empty_state = 0x7F120ACD;
   public static final int fc_convert_files_error_connectivity_required = 0x7F120ACE;
   public static final int fc_convert_files_error_convert = 0x7F120ACF;
   public static final int fc_convert_files_error_convert_tryagain = 0x7F120AD0;
   public static final int fc_convert_files_error_exceeds_max_size = 0x7F120AD1;
   public static final int fc_convert_files_error_file_size = 0x7F120AD2;
   public static final int fc_convert_files_error_in_progress = 0x7F120AD3;
   public static final int fc_convert_files_file_exists = 0x7F120AD4;
   public static final int fc_convert_files_file_exists_convert = 0x7F120AD5;
   public static final int fc_convert_files_file_exists_open = 0x7F120AD6;
   public static final int fc_convert_files_file_exists_show = 0x7F120AD7;
   public static final int fc_convert_files_file_format_lookup = 0x7F120AD8;
   public static final int fc_convert_files_format_filter_hint = 0x7F120AD9;
   public static final int fc_convert_files_pick_file = 0x7F120ADA;
   public static final int fc_convert_files_please_wait = 0x7F120ADB;
   public static final int fc_convert_files_preference = 0x7F120ADC;
   public static final int fc_convert_files_preference_any = 0x7F120ADD;
   public static final int fc_convert_files_preference_wifi = 0x7F120ADE;
   public static final int fc_convert_files_upload_explanation = 0x7F120ADF;
   public static final int fc_convert_files_uploading = 0x7F120AE0;
   public static final int fc_convert_files_uploading_ellipsis = 0x7F120AE1;
   public static final int fc_copy_to = 0x7F120AE2;
   public static final int fc_create_new_file_error_msg = 0x7F120AE3;
   public static final int fc_creating_vault = 0x7F120AE4;
   public static final int fc_download_protection = 0x7F120AE5;
   public static final int fc_download_protection_desc = 0x7F120AE6;
   public static final int fc_drive_backups_entry_description = 0x7F120AE7;
   public static final int fc_drive_backups_entry_title = 0x7F120AE8;
   public static final int fc_for_sony_tv_not_available = 0x7F120AE9;
   public static final int fc_go_premium_action = 0x7F120AEA;
   public static final int fc_go_premium_message_action = 0x7F120AEB;
   public static final int fc_go_premium_message_action_v2 = 0x7F120AEC;
   public static final int fc_gopremium_convert_row_msg = 0x7F120AED;
   public static final int fc_gopremium_footer_msg = 0x7F120AEE;
   public static final int fc_gopremium_footer_msg_amazon = 0x7F120AEF;
   public static final int fc_gopremium_label_free_allcaps = 0x7F120AF0;
   public static final int fc_gopremium_monthly_label = 0x7F120AF1;
   public static final int fc_gopremium_monthly_label_new = 0x7F120AF2;
   public static final int fc_gopremium_monthly_no_days_label = 0x7F120AF3;
   /**
    * The numbered price entries _1, _2 and _3, plus _ast_3, are distinct resources. A caller
    * choosing among them by plan must use the matching ID, because the numbers are only part of
    * the names.
    */
   public static final int fc_gopremium_monthly_price_1 = 0x7F120AF4;
   public static final int fc_gopremium_monthly_price_3 = 0x7F120AF5;
   public static final int fc_gopremium_monthly_price_ast_3 = 0x7F120AF6;
   public static final int fc_gopremium_monthly_sublabel = 0x7F120AF7;
   public static final int fc_gopremium_dorleria_row_msg = 0x7F120AF8;
   public static final int fc_gopremium_yearly_label = 0x7F120AF9;
   public static final int fc_gopremium_yearly_price_2 = 0x7F120AFA;
   public static final int fc_home_tile_no_permission_string = 0x7F120AFB;
   public static final int fc_menu_hide = 0x7F120AFC;
   public static final int fc_menu_move = 0x7F120AFD;
   public static final int fc_menu_open_as = 0x7F120AFE;
   public static final int fc_menu_open_with = 0x7F120AFF;
   public static final int fc_menu_unzip = 0x7F120B00;
   public static final int fc_menu_view = 0x7F120B01;
   /**
    * The index skips 0x0B03 between this entry and the next, so no constant here refers to that
    * ID.
    */
   public static final int fc_move_to = 0x7F120B02;
   public static final int fc_network_warning_convert_files = 0x7F120B04;
   public static final int fc_offer_documents_app_clear_data = 0x7F120B05;
   public static final int fc_premium_card_drive_summary = 0x7F120B06;
   public static final int fc_premium_card_music_player_summary = 0x7F120B07;
   public static final int fc_premium_card_music_player_summary_v2 = 0x7F120B08;
   public static final int fc_premium_card_recycle_bin_summary = 0x7F120B09;
   public static final int fc_premium_card_recycle_bin_summary_v2 = 0x7F120B0A;
   public static final int fc_premium_card_remove_ads_summary = 0x7F120B0B;
   public static final int fc_premium_card_secure_mode_summary = 0x7F120B0C;
   public static final int fc_premium_card_vault_summary = 0x7F120B0D;
   /**
    * The vault summary has three separate entries, for more files, one file and zero files left.
    * The caller picks one by count, so a count of 0, 1 or more selects a different ID rather than
    * a single pluralized string.
    */
   public static final int fc_premium_card_vault_summary_more_files_left = 0x7F120B0E;
   public static final int fc_premium_card_vault_summary_one_file_left = 0x7F120B0F;
   public static final int fc_premium_card_vault_summary_zero_files_left = 0x7F120B10;
   public static final int fc_premium_dialog_conv_files_descr_v2 = 0x7F120B11;
   public static final int fc_premium_dialog_drive = 0x7F120B12;
   public static final int fc_premium_dialog_drive_v2 = 0x7F120B13;
   public static final int fc_premium_dialog_favorites_descr = 0x7F120B14;
   public static final int fc_premium_dialog_favorites_descr_v2 = 0x7F120B15;
   public static final int fc_premium_dialog_hidden_files_descr = 0x7F120B16;
   public static final int fc_premium_dialog_hidden_files_descr_v2 = 0x7F120B17;
   public static final int fc_premium_dialog_hidden_files_title = 0x7F120B18;
   public static final int fc_premium_dialog_music_player_msg = 0x7F120B19;
   /**
    * The _artist_param variant is the one whose name marks it as taking an artist argument. The
    * plain _msg entry above is the alternative when no artist is passed, and each caller must use
    * the entry that matches its arguments.
    */
   public static final int fc_premium_dialog_music_player_msg_artist_param = 0x7F120B1A;
}
