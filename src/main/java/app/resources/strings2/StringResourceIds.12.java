package app.resources.strings2;

/*
 * String resource IDs for page, PDF, payment, permission and PowerPoint strings.
 * Constants declared here without a value are assigned elsewhere in the class.
 */
public final class StringResourceIds {
     /**
      * Each initialized field here is a compile-time constant, so Java copies its value into any
      * class that reads it. Changing a number here only reaches those classes once they are
      * recompiled as well.
      */
     public static final int page_number_setup_dialog_alignment_right = 2131890706;
     public static final int page_number_setup_dialog_location_footer = 2131890707;
     public static final int page_number_setup_dialog_location_header = 2131890708;
     public static final int page_number_start_page = 2131890709;
     public static final int page_number_title = 2131890710;
     public static final int page_numbering_label = 2131890711;
     public static final int page_orientation_section = 2131890712;
     public static final int page_paper_section = 2131890713;
     public static final int page_progres_percents_text = 2131890714;
     public static final int page_setup_advanced = 2131890715;
     public static final int page_setup_inapplicable_message = 2131890716;
     public static final int page_setup_menu = 2131890717;
     public static final int page_setup_menu_v2 = 2131890718;
     public static final int page_setup_simple = 2131890719;
     public static final int page_size = 2131890720;
     public static final int page_size_full = 2131890721;
     public static final int page_width = 2131890722;
     public static final int page_zoom_text = 2131890723;
     public static final int pages_count = 2131890724;
     public static final int pages_height = 2131890725;
     public static final int pages_width = 2131890726;
     public static final int paper_size = 2131890727;
     public static final int par_number = 2131890728;
     public static final int paragraph_align = 2131890729;
     public static final int paragraph_exceeding_indents = 2131890730;
     public static final int paragraph_formating_menu = 2131890731;
     public static final int paragraph_indentation = 2131890732;
     public static final int paragraph_line_spacing = 2131890733;
     public static final int paragraph_line_type_at_least = 2131890734;
     public static final int paragraph_line_type_double = 2131890735;
     public static final int paragraph_line_type_exactly = 2131890736;
     public static final int paragraph_line_type_multiple = 2131890737;
     public static final int paragraph_line_type_one_and_half = 2131890738;
     public static final int paragraph_line_type_single = 2131890739;
     public static final int paragraph_spacing = 2131890740;
     public static final int paragraph_too_wide = 2131890741;
     public static final int password = 2131890742;
     public static final int password_changed = 2131890743;
     public static final int password_changed_v2 = 2131890744;
     public static final int password_feature = 2131890745;
     public static final int password_reset = 2131890746;
     public static final int password_reset_new_msg = 2131890747;
     public static final int password_title = 2131890748;
     public static final int password_title2 = 2131890749;
     public static final int password_toggle_content_description = 2131890750;
     public static final int passwords_do_not_match = 2131890751;
     public static final int paste_menu = 2131890752;
     public static final int paste_options_keep_formatting = 2131890753;
     public static final int paste_options_keep_source_formatting = 2131890754;
     public static final int paste_options_merge_formatting = 2131890755;
     public static final int paste_options_paste_special = 2131890756;
     public static final int paste_options_paste_special_three_dots = 2131890757;
     public static final int paste_options_text_only = 2131890758;
     public static final int paste_options_use_destination_theme = 2131890759;
     public static final int paste_options_use_theme_formatting = 2131890760;
     public static final int paste_prep_msg = 2131890761;
     public static final int paste_special_OS_common_format = 2131890762;
     public static final int paste_special_picture_BMP = 2131890763;
     public static final int paste_special_picture_GIF = 2131890764;
     public static final int paste_special_picture_JPG = 2131890765;
     public static final int paste_special_picture_PNG = 2131890766;
     public static final int paste_special_text_RTF = 2131890767;
     public static final int paste_special_text_metafile = 2131890768;
     public static final int paste_special_text_metafile_PNG = 2131890769;
     public static final int paste_special_text_unformatted = 2131890770;
     public static final int paste_style = 2131890771;
     public static final int paste_style_v2 = 2131890772;
     public static final int pasting_finished_notification = 2131890773;
     public static final int pasting_notification_title = 2131890774;
     public static final int path_password_eye = 2131890775;
     public static final int path_password_eye_mask_strike_through = 2131890776;
     public static final int path_password_eye_mask_visible = 2131890777;
     public static final int path_password_strike_through = 2131890778;
     public static final int pattern_group = 2131890779;
     public static final int payment_already_exists_for_another_user_message = 2131890780;
     /**
      * This field and the next have no initializer. Java requires each of them to be assigned
      * exactly once in a static initializer of this class before the class finishes loading, or
      * the class does not compile.
      */
     public static final int payment_already_exists_for_another_user_message2;
     public static final int payment_already_exists_for_another_user_title;
     public static final int payment_not_updated_recently_message = 2131890783;
     public static final int payment_not_updated_recently_title = 2131890784;
     /**
      * Three blank fields sit between 2131890784 and 2131890788, which matches the three numbers
      * skipped there.
      */
     public static final int payment_saved;
     public static final int payment_too_many_devices_message;
     public static final int payment_transfer_failed_title;
     public static final int pc_file_transfer_connection_notification_description = 2131890788;
     public static final int pc_file_transfer_connection_setting_desc = 2131890789;
     public static final int pc_file_transfer_connection_setting_title = 2131890790;
     public static final int pc_file_transfer_no_wifi_desc = 2131890791;
     public static final int pc_file_transfer_no_write_permission_toast_text = 2131890792;
     /**
      * The fields on either side are 2131890792 and 2131890794, which leaves room for one value.
      */
     public static final int pc_file_transfer_notification_channel_name;
     public static final int pc_file_transfer_off = 2131890794;
     public static final int pc_file_transfer_on = 2131890795;
     public static final int pc_file_transfer_quick_setting_no_wifi = 2131890796;
     public static final int pc_file_transfer_reminder_toast = 2131890797;
     public static final int pc_file_transfer_sd_card_btn_disabled_text = 2131890798;
     public static final int pc_file_transfer_sd_card_permission_title = 2131890799;
     public static final int pc_file_transfer_web_ui_allow_access_desc = 2131890800;
     public static final int pc_file_transfer_web_ui_allow_internal_write_desc = 2131890801;
     public static final int pc_file_transfer_web_ui_allow_sdcard_write_desc = 2131890802;
     public static final int pc_file_transfer_web_ui_allow_sdcard_write_desc2 = 2131890803;
     public static final int pc_file_transfer_web_ui_internal_permission_title = 2131890804;
     public static final int pc_file_transfer_web_ui_sdcard_readonly = 2131890805;
     public static final int pc_file_transfer_web_ui_sdcard_title = 2131890806;
     public static final int pdf_annot_color = 2131890807;
     public static final int pdf_annot_content_dialog_title = 2131890808;
     public static final int pdf_annot_content_hint = 2131890809;
     public static final int pdf_annot_create_dialog_title = 2131890810;
     public static final int pdf_annot_hint_highlight = 2131890811;
     public static final int pdf_annot_hint_ink = 2131890812;
     public static final int pdf_annot_hint_text = 2131890813;
     public static final int pdf_annot_note = 2131890814;
     public static final int pdf_annotation_line_end = 2131890815;
     public static final int pdf_annotation_line_end_str = 2131890816;
     public static final int pdf_annotation_line_start = 2131890817;
     public static final int pdf_annotation_line_start_str = 2131890818;
     public static final int pdf_annotations_view_menu = 2131890819;
     public static final int pdf_attachment_saving_cancelled_notification = 2131890820;
     public static final int pdf_attachment_saving_failed_notification = 2131890821;
     public static final int pdf_attachment_saving_progress_notification = 2131890822;
     public static final int pdf_attachment_saving_success_notification = 2131890823;
     public static final int pdf_cannot_open_file = 2131890824;
     public static final int pdf_collapse_all_layers = 2131890825;
     public static final int pdf_comment_menu_highlight = 2131890826;
     public static final int pdf_comment_menu_ink = 2131890827;
     public static final int pdf_comment_menu_text = 2131890828;
     public static final int pdf_convert_error_convert_failed = 2131890829;
     public static final int pdf_convert_error_invalid_server_response = 2131890830;
     public static final int pdf_convert_error_io_error = 2131890831;
     public static final int pdf_convert_error_network_error = 2131890832;
     public static final int pdf_custom_color_tab = 2131890833;
     public static final int pdf_doc_revision_menu = 2131890834;
     /**
      * The fields on either side are 2131890834 and 2131890836, so the sequence skips one value
      * here.
      */
     public static final int pdf_document;
     public static final int pdf_document_revision_open = 2131890836;
     public static final int pdf_edit_signature_discard_changes_button = 2131890837;
     public static final int pdf_edit_signature_save_changes_button = 2131890838;
     public static final int pdf_encryption_not_supported = 2131890839;
     public static final int pdf_enter_page_label = 2131890840;
     public static final int pdf_enter_page_number = 2131890841;
     public static final int pdf_err_unsupported = 2131890842;
     public static final int pdf_expand_all_layers = 2131890843;
     public static final int pdf_export_ebook = 2131890844;
     public static final int pdf_export_ebook_dyn_ext = 2131890845;
     public static final int pdf_export_excel = 2131890846;
     public static final int pdf_export_excel_dyn_ext = 2131890847;
     public static final int pdf_export_password_protected_doc_btn_proceed = 2131890848;
     public static final int pdf_export_password_protected_doc_msg = 2131890849;
     public static final int pdf_export_password_protected_doc_title = 2131890850;
     public static final int pdf_export_to = 2131890851;
     public static final int pdf_export_word = 2131890852;
     public static final int pdf_export_word_dyn_ext = 2131890853;
     /**
      * The fields on either side are 2131890853 and 2131890855, with one value skipped.
      */
     public static final int pdf_extra_string;
     public static final int pdf_feature = 2131890855;
     public static final int pdf_file_already_open_error = 2131890856;
     public static final int pdf_file_attach_progress_title = 2131890857;
     public static final int pdf_fonts_downloaded = 2131890858;
     public static final int pdf_full_screen_menu = 2131890859;
     public static final int pdf_goto_page_menu = 2131890860;
     public static final int pdf_layers_view_menu = 2131890861;
     public static final int pdf_load_error = 2131890862;
     public static final int pdf_menu_add_comment = 2131890863;
     public static final int pdf_menu_attribute = 2131890864;
     public static final int pdf_menu_author = 2131890865;
     public static final int pdf_menu_clear_contents = 2131890866;
     public static final int pdf_menu_comments_list = 2131890867;
     public static final int pdf_menu_date = 2131890868;
     public static final int pdf_menu_date_time = 2131890869;
     public static final int pdf_menu_document_navigation = 2131890870;
     public static final int pdf_menu_edit_properties = 2131890871;
     public static final int pdf_menu_edit_signature = 2131890872;
     public static final int pdf_menu_edit_stamp = 2131890873;
     public static final int pdf_menu_image = 2131890874;
     public static final int pdf_menu_insert_date = 2131890875;
     public static final int pdf_menu_play = 2131890876;
     public static final int pdf_menu_quick_sign = 2131890877;
     public static final int pdf_menu_quick_sign_v2 = 2131890878;
     public static final int pdf_menu_quick_signatures = 2131890879;
     public static final int pdf_menu_stamp_quick_sign = 2131890880;
     public static final int pdf_menu_stamps_quick_signatures = 2131890881;
     public static final int pdf_menu_view_comment = 2131890882;
     public static final int pdf_menu_view_mode = 2131890883;
     public static final int pdf_menuitem_add_signature = 2131890884;
     public static final int pdf_menuitem_attach_file = 2131890885;
     public static final int pdf_menuitem_attach_file_v2 = 2131890886;
     public static final int pdf_menuitem_certify = 2131890887;
     public static final int pdf_menuitem_circle = 2131890888;
     public static final int pdf_menuitem_convert_to_doc = 2131890889;
     public static final int pdf_menuitem_convert_to_epub = 2131890890;
     public static final int pdf_menuitem_convert_to_xls = 2131890891;
     public static final int pdf_menuitem_edit_color = 2131890892;
     public static final int pdf_menuitem_edit_font_size = 2131890893;
     public static final int pdf_menuitem_edit_font_style = 2131890894;
     public static final int pdf_menuitem_edit_line_ending_1 = 2131890895;
     public static final int pdf_menuitem_edit_line_ending_2 = 2131890896;
     public static final int pdf_menuitem_edit_line_endings = 2131890897;
     public static final int pdf_menuitem_edit_opacity = 2131890898;
     public static final int pdf_menuitem_edit_text = 2131890899;
     public static final int pdf_menuitem_edit_thickness = 2131890900;
     public static final int pdf_menuitem_export_to_doc = 2131890901;
     public static final int pdf_menuitem_export_to_epub = 2131890902;
     public static final int pdf_menuitem_export_to_epub_v2 = 2131890903;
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
     public static final int pen = 2131890981;
     public static final int pending_file_error_not_enough_space = 2131890982;
     public static final int pending_file_error_not_enough_space_v2 = 2131890983;
     /**
      * The fields on either side are 2131890983 and 2131890985. In this stretch, initialized and
      * blank fields alternate down to people_added_in_chat at 2131890989.
      */
     public static final int pending_file_waiting_for_network_status;
     public static final int pending_file_waiting_for_upload_status = 2131890985;
     public static final int pending_upload;
     public static final int pending_upload_msg = 2131890987;
     public static final int pending_upload_msg_v2;
     public static final int people_added_in_chat = 2131890989;
     public static final int percent = 2131890990;
     public static final int percentage_hint = 2131890991;
     public static final int period = 2131890992;
     public static final int permission_contacts_not_granted_dlg_msg = 2131890993;
     /**
      * Two blank fields follow 2131890993, and permission_required_dlg_title resumes the sequence
      * at 2131890996.
      */
     public static final int permission_non_granted_dlg_title;
     public static final int permission_not_granted_msg;
     public static final int permission_required_dlg_title = 2131890996;
     /**
      * Two blank fields sit between 2131890996 and 2131890999.
      */
     public static final int permission_storage_cannot_read_folder_toast;
     public static final int permission_storage_not_granted_dlg_msg;
     public static final int permission_storage_not_granted_presentation_dlg_msg = 2131890999;
     /**
      * Two more blank fields follow 2131890999, and the sequence resumes at 2131891002.
      */
     public static final int permission_storage_post_request_dlg_msg;
     public static final int permission_storage_pre_request_dlg_msg;
     public static final int peryear_with_space = 2131891002;
     public static final int phone = 2131891003;
     public static final int phone_label = 2131891004;
     public static final int phone_number_belongs_to_you_message = 2131891005;
     public static final int phone_numbers = 2131891006;
     public static final int phone_title = 2131891007;
     public static final int photo_suite_features_addon_tables = 2131891008;
     /**
      * The fields on either side are 2131891008 and 2131891010, with one value skipped.
      */
     public static final int photo_suite_title;
     public static final int picas = 2131891010;
     public static final int pick_formating = 2131891011;
     public static final int pictures_folder = 2131891012;
     public static final int play_in_background = 2131891013;
     public static final int please_enter_phone_number = 2131891014;
     public static final int please_enter_reset_code = 2131891015;
     public static final int please_enter_reset_code_password = 2131891016;
     public static final int please_enter_verification_code = 2131891017;
     public static final int please_fill_your_credentials = 2131891018;
     /**
      * Two blank fields sit between 2131891018 and 2131891021.
      */
     public static final int please_wait;
     public static final int pmonth;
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
     /**
      * The values in the PowerPoint and slide layout group continue the same sequence without a
      * gap, through 2131891102 at the end of the class.
      */
     public static final int powerpoint_doc_feature = 2131891046;
     public static final int powerpoint_freehand_properties = 2131891047;
     public static final int powerpoint_save_freehand_changes = 2131891048;
     public static final int powerpoint_save_freehand_changes2 = 2131891049;
     public static final int powerpoint_save_freehand_changes_keep = 2131891050;
     public static final int powerpoint_save_ink_changes = 2131891051;
     public static final int powerpoint_shape_animations = 2131891052;
     public static final int powerpoint_table_merge_cells = 2131891053;
     public static final int powerpoint_table_merge_cells_v2 = 2131891054;
     public static final int pp_cast_as_server_network_prompt_msg = 2131891055;
     public static final int pp_change_transition_title = 2131891056;
     public static final int pp_edit_body_hint = 2131891057;
     public static final int pp_edit_notes_hint = 2131891058;
     public static final int pp_edit_notes_hint_v2 = 2131891059;
     public static final int pp_edit_subtitle_hint = 2131891060;
     public static final int pp_edit_title_hint = 2131891061;
     public static final int pp_full_screen_menu = 2131891062;
     public static final int pp_goto_slide_menu = 2131891063;
     public static final int pp_goto_slide_menu2 = 2131891064;
     public static final int pp_goto_slide_menu_v2 = 2131891065;
     public static final int pp_incorrect_picture_mime_type = 2131891066;
     public static final int pp_insert_pic_from_cam = 2131891067;
     public static final int pp_insert_picture = 2131891068;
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
}
