package app.res.strings;

// Android string resource IDs.
public final class StringIds {
    /**
     * The values run from 0x7F121604 here to 0x7F1217A5 on the last line, rising by exactly one
     * per field with no gaps or repeats. Inserting or removing a name in the middle means
     * renumbering every later entry. The whole table must stay in step with the compiled
     * resources, or lookups quietly return a neighbouring string instead of failing.
     */
    public static final int secure_mode_exit_confirmation = 0x7F121604;
    public static final int secure_mode_incorrect_passphrase = 0x7F121605;
    public static final int secure_mode_passphrase = 0x7F121606;
    public static final int secure_mode_passphrase_confirm = 0x7F121607;
    public static final int secure_mode_passphrase_login = 0x7F121608;
    public static final int secure_mode_passphrase_warning = 0x7F121609;
    public static final int secure_mode_register_agree = 0x7F12160A;
    public static final int secure_mode_register_incorrect_passphrase = 0x7F12160B;
    public static final int secure_mode_register_incorrect_passphrase_confirm = 0x7F12160C;
    public static final int secure_mode_reset_passphrase = 0x7F12160D;
    public static final int secure_mode_reset_passphrase_description = 0x7F12160E;
    public static final int secure_mode_settings_multiple_phrases = 0x7F12160F;
    public static final int secure_mode_settings_multiple_phrases_description = 0x7F121610;
    public static final int secure_mode_short_description = 0x7F121611;
    public static final int secure_mode_short_description_title = 0x7F121612;
    public static final int secure_mode_show_ribbon = 0x7F121613;
    public static final int secure_notification_title = 0x7F121614;
    public static final int secure_prep_msg = 0x7F121615;
    public static final int secure_storage = 0x7F121616;
    public static final int secured_file_success = 0x7F121617;
    public static final int secured_files = 0x7F121618;
    public static final int security_center = 0x7F121619;
    public static final int see_conversation = 0x7F12161A;
    public static final int sel_in_doc = 0x7F12161B;
    public static final int select_account_title = 0x7F12161C;
    public static final int select_all = 0x7F12161D;
    public static final int select_bookmark = 0x7F12161E;
    public static final int select_file_prompt = 0x7F12161F;
    public static final int select_files_or_folders_title = 0x7F121620;
    public static final int select_objects = 0x7F121621;
    public static final int select_objects_v2 = 0x7F121622;
    public static final int select_one_or_more_files_prompt = 0x7F121623;
    public static final int select_picture_label = 0x7F121624;
    public static final int select_picture_label_new = 0x7F121625;
    public static final int select_printer_title = 0x7F121626;
    public static final int select_right_encoding = 0x7F121627;
    public static final int select_sheet_title = 0x7F121628;
    public static final int select_storage_msg = 0x7F121629;
    public static final int select_transition_title = 0x7F12162A;
    public static final int select_zoom_dialog_title = 0x7F12162B;
    public static final int selected_sections = 0x7F12162C;
    public static final int selected_text = 0x7F12162D;
    public static final int selection_drag_hint = 0x7F12162E;
    public static final int selection_title = 0x7F12162F;
    /**
     * The values follow plain character-code order of the names, not alphabetical order as a
     * person would read it. That is why this single-word entry falls between the selection_ names
     * and the send_ names. A new field has to be placed, and numbered, by that same ordering.
     */
    public static final int semicolon = 0x7F121630;
    public static final int send_anonymous_statistics = 0x7F121631;
    public static final int send_anonymous_usage_statistics = 0x7F121632;
    public static final int send_anonymous_usage_statistics_information = 0x7F121633;
    public static final int send_as_attachment_menu = 0x7F121634;
    public static final int send_download_link_btn = 0x7F121635;
    public static final int send_file = 0x7F121636;
    public static final int send_file_error_dialog_content = 0x7F121637;
    public static final int send_file_error_dialog_content2 = 0x7F121638;
    public static final int send_file_error_dialog_title = 0x7F121639;
    public static final int send_files = 0x7F12163A;
    public static final int send_link_btn_text = 0x7F12163B;
    public static final int send_link_msg_text = 0x7F12163C;
    public static final int send_log_to_support_msg = 0x7F12163D;
    public static final int send_menu = 0x7F12163E;
    public static final int send_report = 0x7F12163F;
    public static final int send_via_intent_chooser_title = 0x7F121640;
    /**
     * 'n' (0x6E) sorts before 'r' (0x72), so sentence_case takes the next value after
     * send_via_intent_chooser_title, 0x7F121641. Server names then follow it.
     */
    public static final int sentence_case = 0x7F121641;
    public static final int server_error_msg = 0x7F121642;
    public static final int server_not_accessible_error_msg = 0x7F121643;
    public static final int service_notifications_channel_fc = 0x7F121644;
    public static final int service_notifications_channel_os = 0x7F121645;
    public static final int set_as_wallpaper = 0x7F121646;
    public static final int setting_theme = 0x7F121647;
    public static final int settings = 0x7F121648;
    public static final int settings_activate_premium_with_ads = 0x7F121649;
    public static final int settings_theme_system_default = 0x7F12164A;
    public static final int shade_foreground_color = 0x7F12164B;
    public static final int shade_pattern = 0x7F12164C;
    public static final int shadow_menu = 0x7F12164D;
    public static final int shape_position = 0x7F12164E;
    public static final int shape_properties_dialog_line_dash = 0x7F12164F;
    public static final int shape_properties_dialog_line_spaced_dot = 0x7F121650;
    public static final int shape_properties_dialog_line_styles_dash = 0x7F121651;
    public static final int shape_properties_dialog_line_styles_dash_dot = 0x7F121652;
    public static final int shape_properties_dialog_line_styles_dash_dot_dot = 0x7F121653;
    public static final int shape_properties_dialog_line_styles_dot = 0x7F121654;
    public static final int shape_properties_dialog_line_styles_long_dash = 0x7F121655;
    public static final int shape_properties_dialog_line_styles_long_dash_dot = 0x7F121656;
    public static final int shape_properties_dialog_line_styles_long_dash_dot_dot = 0x7F121657;
    public static final int shape_properties_dialog_line_styles_short_dash = 0x7F121658;
    public static final int shape_properties_dialog_line_styles_short_dash_dot = 0x7F121659;
    public static final int shape_properties_dialog_line_styles_short_dash_dot_dot = 0x7F12165A;
    public static final int shape_properties_dialog_line_styles_solid = 0x7F12165B;
    public static final int shape_properties_has_fill = 0x7F12165C;
    public static final int shape_properties_has_line = 0x7F12165D;
    public static final int shape_properties_menu = 0x7F12165E;
    public static final int shape_properties_title = 0x7F12165F;
    public static final int shape_style_dialog_colors = 0x7F121660;
    public static final int shape_style_dialog_fill_color = 0x7F121661;
    public static final int shape_style_dialog_fill_opacity = 0x7F121662;
    public static final int shape_style_dialog_line_color = 0x7F121663;
    public static final int shape_style_dialog_line_color_v2 = 0x7F121664;
    public static final int shape_style_dialog_line_opacity = 0x7F121665;
    public static final int shape_style_dialog_line_style = 0x7F121666;
    public static final int shape_style_dialog_line_width = 0x7F121667;
    public static final int share_as_link = 0x7F121668;
    public static final int share_file_error_dialog_content = 0x7F121669;
    public static final int share_file_error_dialog_title = 0x7F12166A;
    public static final int share_link_info_message = 0x7F12166B;
    public static final int share_link_info_message_v2 = 0x7F12166C;
    public static final int share_menu = 0x7F12166D;
    public static final int share_screen = 0x7F12166E;
    public static final int shared_external_storage = 0x7F12166F;
    public static final int shared_with_me = 0x7F121670;
    public static final int sheet_separator = 0x7F121671;
    public static final int shell_check_in_background = 0x7F121672;
    public static final int shell_check_in_background_summ = 0x7F121673;
    public static final int show_auto_correct_button = 0x7F121674;
    public static final int show_details = 0x7F121675;
    public static final int show_hidden_files = 0x7F121676;
    public static final int show_more_symbols = 0x7F121677;
    public static final int show_only = 0x7F121678;
    public static final int show_phone_contacts = 0x7F121679;
    public static final int sidebar = 0x7F12167A;
    public static final int sidebar_options = 0x7F12167B;
    public static final int sidebar_places = 0x7F12167C;
    public static final int sign_in = 0x7F12167D;
    public static final int sign_in_backup_photos = 0x7F12167E;
    public static final int sign_in_backup_photos_v2 = 0x7F12167F;
    public static final int sign_in_description = 0x7F121680;
    public static final int sign_in_description2 = 0x7F121681;
    public static final int sign_in_description3 = 0x7F121682;
    public static final int sign_in_description4 = 0x7F121683;
    public static final int sign_in_description_anim_chat = 0x7F121684;
    public static final int sign_in_description_anim_devices = 0x7F121685;
    public static final int sign_in_description_anim_drive = 0x7F121686;
    public static final int sign_in_description_anim_drive2 = 0x7F121687;
    /**
     * The _v2 suffix adds '_' (0x5F) after "drive2". "drive2_v2" therefore still sorts before
     * "drive_v2", because '2' (0x32) is below '_'. The result is that the v2 forms are not always
     * next to the base name. Here, 0x7F121688 comes before drive_v2 at 0x7F121689.
     */
    public static final int sign_in_description_anim_drive2_v2 = 0x7F121688;
    public static final int sign_in_description_anim_drive_v2 = 0x7F121689;
    public static final int sign_in_description_chat_fc = 0x7F12168A;
    public static final int sign_in_description_chat_os = 0x7F12168B;
    public static final int sign_in_description_fc = 0x7F12168C;
    public static final int sign_in_description_go_premium = 0x7F12168D;
    public static final int sign_in_description_dorleria_fc = 0x7F12168E;
    public static final int sign_in_description_dorleria_fc_v2 = 0x7F12168F;
    public static final int sign_in_description_share_as_link = 0x7F121690;
    public static final int sign_in_description_share_as_link_v2 = 0x7F121691;
    public static final int sign_in_description_welcome_premium = 0x7F121692;
    public static final int sign_in_description_welcome_premium_link = 0x7F121693;
    public static final int sign_in_description_welcome_premium_v2 = 0x7F121694;
    public static final int sign_in_edit_popup_title = 0x7F121695;
    public static final int sign_in_header_go_premium = 0x7F121696;
    public static final int sign_in_save_payment = 0x7F121697;
    public static final int sign_out_description = 0x7F121698;
    public static final int sign_out_description_ms_connect_premium = 0x7F121699;
    public static final int sign_out_pending_files_discard = 0x7F12169A;
    public static final int sign_out_review_pending_files = 0x7F12169B;
    public static final int sign_out_warning_pending_uploads = 0x7F12169C;
    public static final int sign_out_warning_pending_uploads_v2 = 0x7F12169D;
    public static final int sign_up = 0x7F12169E;
    public static final int sign_up_here_label = 0x7F12169F;
    public static final int sign_up_invite_subtitle = 0x7F1216A0;
    public static final int signin_button = 0x7F1216A1;
    public static final int signin_mandatory_text = 0x7F1216A2;
    public static final int signin_mandatory_title = 0x7F1216A3;
    public static final int signin_title = 0x7F1216A4;
    public static final int signin_with = 0x7F1216A5;
    public static final int signout_button = 0x7F1216A6;
    public static final int signout_label = 0x7F1216A7;
    public static final int signup_button = 0x7F1216A8;
    public static final int signup_label = 0x7F1216A9;
    public static final int signup_title = 0x7F1216AA;
    public static final int signup_with_email = 0x7F1216AB;
    public static final int signup_with_phone_number = 0x7F1216AC;
    public static final int simple_markup_view = 0x7F1216AD;
    public static final int simple_page_setup_not_available = 0x7F1216AE;
    public static final int simplecolorpicker_view = 0x7F1216AF;
    public static final int simplecolorpickerex_view = 0x7F1216B0;
    public static final int singlelevel_lists_category = 0x7F1216B1;
    /**
     * Digits in names are compared one character at a time, not as numbers. So size_10, size_11,
     * size_12 and size_14 (0x7F1216B2 to 0x7F1216B9) come before size_6_three_quarters
     * (0x7F1216BA) and size_9 (0x7F1216BC). Each size is followed directly by its _specs partner,
     * since "_" sorts after the end of the shorter name.
     */
    public static final int size_10 = 0x7F1216B2;
    public static final int size_10_specs = 0x7F1216B3;
    public static final int size_11 = 0x7F1216B4;
    public static final int size_11_specs = 0x7F1216B5;
    public static final int size_12 = 0x7F1216B6;
    public static final int size_12_specs = 0x7F1216B7;
    public static final int size_14 = 0x7F1216B8;
    public static final int size_14_specs = 0x7F1216B9;
    public static final int size_6_three_quarters = 0x7F1216BA;
    public static final int size_6_three_quarters_specs = 0x7F1216BB;
    public static final int size_9 = 0x7F1216BC;
    public static final int size_9_specs = 0x7F1216BD;
    public static final int size_inches = 0x7F1216BE;
    public static final int size_to_footer = 0x7F1216BF;
    public static final int size_to_header = 0x7F1216C0;
    public static final int skip_uppercase = 0x7F1216C1;
    public static final int skydrive_account_type = 0x7F1216C2;
    public static final int skydrive_client_err_msg = 0x7F1216C3;
    public static final int skydrive_readonly_shared_files_err_msg = 0x7F1216C4;
    public static final int skydrive_shared_with_me_folder_name = 0x7F1216C5;
    public static final int slide_link = 0x7F1216C6;
    public static final int slide_link2 = 0x7F1216C7;
    public static final int slide_name = 0x7F1216C8;
    public static final int slide_size = 0x7F1216C9;
    public static final int slide_size_custom_size = 0x7F1216CA;
    public static final int slide_size_dlg_standard = 0x7F1216CB;
    public static final int slide_size_dlg_widescreen = 0x7F1216CC;
    public static final int slide_visibility = 0x7F1216CD;
    public static final int slideshow_ended = 0x7F1216CE;
    public static final int slideshow_loop_continuously = 0x7F1216CF;
    public static final int smart_guides = 0x7F1216D0;
    public static final int smart_quotes = 0x7F1216D1;
    public static final int smb_server_domain = 0x7F1216D2;
    public static final int smb_server_domain_hint = 0x7F1216D3;
    public static final int smb_server_guest = 0x7F1216D4;
    public static final int smb_server_server_hint = 0x7F1216D5;
    public static final int sms_sent = 0x7F1216D6;
    public static final int snackbar_msg_welcome_premium = 0x7F1216D7;
    public static final int snackbar_text = 0x7F1216D8;
    public static final int snackbar_text_short = 0x7F1216D9;
    public static final int sort = 0x7F1216DA;
    /**
     * Upper-case letters sort before '_' and lower-case letters. 'B' (0x42) is lower than '_'
     * (0x5F), which is lower than 'b' (0x62). As a result, the six sortBy_ names take 0x7F1216DB
     * to 0x7F1216E0, then sort_menu takes 0x7F1216E1, then sortby takes 0x7F1216E2. Keep this
     * ordering in mind before adding any name near "sort".
     */
    public static final int sortBy_menu = 0x7F1216DB;
    public static final int sortBy_modified = 0x7F1216DC;
    public static final int sortBy_name = 0x7F1216DD;
    public static final int sortBy_size = 0x7F1216DE;
    public static final int sortBy_title = 0x7F1216DF;
    public static final int sortBy_type = 0x7F1216E0;
    public static final int sort_menu = 0x7F1216E1;
    /**
     * Differs from sortBy_menu only in case, so the two are separate entries with separate values
     * (0x7F1216E2 versus 0x7F1216DB). Passing one where the other is meant still compiles and
     * silently shows another string.
     */
    public static final int sortby = 0x7F1216E2;
    public static final int sorting = 0x7F1216E3;
    public static final int sortmerge = 0x7F1216E4;
    public static final int sortorder = 0x7F1216E5;
    public static final int sortorderaz = 0x7F1216E6;
    public static final int sortorderza = 0x7F1216E7;
    public static final int space_after = 0x7F1216E8;
    public static final int space_before = 0x7F1216E9;
    public static final int special_section_title = 0x7F1216EA;
    public static final int special_symbols_menu = 0x7F1216EB;
    public static final int spell_check_download_dictionary_cancel = 0x7F1216EC;
    public static final int spell_check_remove_dictionary = 0x7F1216ED;
    public static final int spell_check_setting = 0x7F1216EE;
    public static final int spell_contacts_request_consent_msg = 0x7F1216EF;
    public static final int spell_explain_permission_post_request_msg = 0x7F1216F0;
    /**
     * The _2 variant sorts after the plain name because the plain name ends first. That gives it
     * 0x7F1216F1, one above 0x7F1216F0. The pre_request message then comes after both, since "pos"
     * sorts before "pre".
     */
    public static final int spell_explain_permission_post_request_msg_2 = 0x7F1216F1;
    public static final int spell_explain_permission_pre_request_msg = 0x7F1216F2;
    public static final int spell_explain_use_contacts_checkbox_msg = 0x7F1216F3;
    public static final int spell_explain_use_contacts_checkbox_title = 0x7F1216F4;
    public static final int spell_navigate_next = 0x7F1216F5;
    public static final int spell_navigate_previous = 0x7F1216F6;
    public static final int spellcheck_checking = 0x7F1216F7;
    public static final int spellcheck_no_suggestions = 0x7F1216F8;
    public static final int spellcheck_replacing = 0x7F1216F9;
    public static final int spellcheck_use = 0x7F1216FA;
    public static final int spellcheckapp_title = 0x7F1216FB;
    public static final int splash_copy = 0x7F1216FC;
    public static final int split_cells = 0x7F1216FD;
    public static final int split_cells_v2 = 0x7F1216FE;
    public static final int square = 0x7F1216FF;
    public static final int standard_colors = 0x7F121700;
    public static final int start_at = 0x7F121701;
    public static final int start_button = 0x7F121702;
    public static final int start_page_number = 0x7F121703;
    public static final int start_select = 0x7F121704;
    public static final int start_select_v2 = 0x7F121705;
    public static final int start_slideshow_button = 0x7F121706;
    public static final int start_uppercase = 0x7F121707;
    public static final int start_wifi = 0x7F121708;
    public static final int statement = 0x7F121709;
    public static final int status_bar_notification_info_overflow = 0x7F12170A;
    public static final int stop_screen_sharing = 0x7F12170B;
    public static final int storage_tab_title = 0x7F12170C;
    public static final int strikethrough_menu = 0x7F12170D;
    public static final int stroke_eraser = 0x7F12170E;
    public static final int subject = 0x7F12170F;
    public static final int subscr_key_dlg_btn_text = 0x7F121710;
    public static final int subscr_key_dlg_msg = 0x7F121711;
    public static final int subscr_key_dlg_msg_err = 0x7F121712;
    public static final int subscr_key_dlg_msg_err_activations_exceeded = 0x7F121713;
    public static final int subscr_key_dlg_msg_err_code_incomplete = 0x7F121714;
    public static final int subscr_key_dlg_msg_err_code_wrong = 0x7F121715;
    public static final int subscr_key_dlg_title = 0x7F121716;
    public static final int subscr_login_msg = 0x7F121717;
    public static final int subscr_login_title = 0x7F121718;
    public static final int subscript_menu = 0x7F121719;
    public static final int subscription_expired_message = 0x7F12171A;
    public static final int subscription_expired_title = 0x7F12171B;
    public static final int subset = 0x7F12171C;
    public static final int subtotal_function_count_numbers = 0x7F12171D;
    public static final int subtotal_function_product = 0x7F12171E;
    public static final int subtotal_function_stddev = 0x7F12171F;
    public static final int subtotal_function_stddevp = 0x7F121720;
    public static final int subtotal_function_var = 0x7F121721;
    public static final int subtotal_function_varp = 0x7F121722;
    public static final int sugarsync_account_type = 0x7F121723;
    public static final int sugarsync_title = 0x7F121724;
    public static final int sum = 0x7F121725;
    public static final int summary_collapsed_preference_list = 0x7F121726;
    public static final int superscript_menu = 0x7F121727;
    public static final int support_dialog_connection_successful = 0x7F121728;
    /**
     * A name ending in "_2" follows its base name directly in this order, as here, 0x7F121729
     * after 0x7F121728. The same holds for the sync_with_filecommander group further down.
     */
    public static final int support_dialog_connection_successful_2 = 0x7F121729;
    public static final int sw3_usage_text = 0x7F12172A;
    public static final int sw3_usage_text2 = 0x7F12172B;
    public static final int switch_list_mode = 0x7F12172C;
    public static final int switch_theme = 0x7F12172D;
    public static final int switch_to_menu_header = 0x7F12172E;
    public static final int switch_to_page_view = 0x7F12172F;
    public static final int switch_to_web_view = 0x7F121730;
    public static final int sync_button_preferences_label = 0x7F121731;
    public static final int sync_settings_desc = 0x7F121732;
    public static final int sync_settings_menu = 0x7F121733;
    public static final int sync_started_label = 0x7F121734;
    public static final int sync_with_filecommander = 0x7F121735;
    /**
     * The four sync_with_filecommander entries interleave by name: the base name, then _2, then
     * _desc, _desc_2 and _desc_3. They occupy 0x7F121735 to 0x7F121739 in that order, so a new
     * suffix must be slotted by character order and not appended at the end of the group.
     */
    public static final int sync_with_filecommander_2 = 0x7F121736;
    public static final int sync_with_filecommander_desc = 0x7F121737;
    public static final int sync_with_filecommander_desc_2 = 0x7F121738;
    public static final int sync_with_filecommander_desc_3 = 0x7F121739;
    public static final int sync_with_officesuite = 0x7F12173A;
    public static final int sync_with_officesuite_desc = 0x7F12173B;
    public static final int syncing_title = 0x7F12173C;
    public static final int tab = 0x7F12173D;
    public static final int tab_stops = 0x7F12173E;
    public static final int table_design_formating_menu = 0x7F12173F;
    public static final int table_of_contents_title = 0x7F121740;
    public static final int table_style = 0x7F121741;
    public static final int tabloid = 0x7F121742;
    public static final int take_photo_label = 0x7F121743;
    public static final int take_photo_label_new = 0x7F121744;
    public static final int tap_to_copy = 0x7F121745;
    public static final int tap_to_load = 0x7F121746;
    public static final int templates = 0x7F121747;
    public static final int templates_description = 0x7F121748;
    public static final int templates_menu = 0x7F121749;
    public static final int terms_conds_accept_button = 0x7F12174A;
    public static final int terms_conds_agreement = 0x7F12174B;
    public static final int terms_conds_decline_button = 0x7F12174C;
    public static final int terms_conds_eula = 0x7F12174D;
    public static final int terms_conds_eula_about = 0x7F12174E;
    public static final int terms_conds_eula_english_only = 0x7F12174F;
    public static final int terms_conds_privacy_policy = 0x7F121750;
    public static final int terms_conds_privacy_policy_about = 0x7F121751;
    public static final int terms_conds_privacy_policy_english_only = 0x7F121752;
    public static final int terms_conds_text = 0x7F121753;
    public static final int terms_conds_text2 = 0x7F121754;
    public static final int terms_conds_text_mobiroo = 0x7F121755;
    public static final int terms_conds_text_sharp = 0x7F121756;
    public static final int terms_conds_title = 0x7F121757;
    public static final int text_bg_dark = 0x7F121758;
    public static final int text_bg_light = 0x7F121759;
    public static final int text_decor_none = 0x7F12175A;
    public static final int text_decor_shadow = 0x7F12175B;
    public static final int text_decor_shadow_outline = 0x7F12175C;
    public static final int text_direction_menu_v2 = 0x7F12175D;
    public static final int text_encoding = 0x7F12175E;
    /**
     * The field name is the key that ties this constant to its string entry, so it is kept exactly
     * as spelled. Renaming only the Java field would break that match.
     */
    public static final int text_endcoding_settings = 0x7F12175F;
    public static final int text_font_size_decrease_hint = 0x7F121760;
    public static final int text_font_size_increase_hint = 0x7F121761;
    public static final int text_hidden = 0x7F121762;
    public static final int textbox_title = 0x7F121763;
    public static final int textboxes_element = 0x7F121764;
    public static final int textcolor_arrow_hint = 0x7F121765;
    public static final int textcolor_hint = 0x7F121766;
    public static final int theme_accent = 0x7F121767;
    public static final int theme_colors = 0x7F121768;
    public static final int theme_title = 0x7F121769;
    public static final int themes_check_internet_connectivity = 0x7F12176A;
    public static final int themes_menu = 0x7F12176B;
    public static final int this_document = 0x7F12176C;
    public static final int this_folder_only_checkbox = 0x7F12176D;
    public static final int this_point_forward = 0x7F12176E;
    public static final int this_section = 0x7F12176F;
    /**
     * Number words such as three and two are ordinary entries placed by spelling. So "three"
     * (0x7F121770) and "two" (0x7F12179D) are far apart and carry no numeric meaning in their
     * values.
     */
    public static final int three = 0x7F121770;
    public static final int through = 0x7F121771;
    public static final int tight = 0x7F121772;
    public static final int timeout_error = 0x7F121773;
    public static final int title_global_search = 0x7F121774;
    public static final int title_of_copy_to_clipboard = 0x7F121775;
    public static final int to = 0x7F121776;
    public static final int toast_go_to_invalid_page = 0x7F121777;
    public static final int toast_message_after_group_photo_change = 0x7F121778;
    public static final int toast_too_many_files_selected = 0x7F121779;
    public static final int toggle_case = 0x7F12177A;
    public static final int toggle_keyboard = 0x7F12177B;
    public static final int too_many_cells_info = 0x7F12177C;
    public static final int too_many_conversions = 0x7F12177D;
    public static final int too_many_members = 0x7F12177E;
    public static final int too_many_validation_request = 0x7F12177F;
    public static final int top_and_bottom = 0x7F121780;
    public static final int top_bottom_margin_too_large = 0x7F121781;
    public static final int top_margin = 0x7F121782;
    public static final int total_row_table_style = 0x7F121783;
    public static final int total_space_label = 0x7F121784;
    public static final int track_all_changes_are_hidden = 0x7F121785;
    public static final int track_changes_feature = 0x7F121786;
    public static final int track_doc_contains_no_changes = 0x7F121787;
    public static final int track_search_next_end_of_doc = 0x7F121788;
    public static final int track_search_prev_begin_of_doc = 0x7F121789;
    public static final int track_show_all_changes = 0x7F12178A;
    public static final int transitions_feature = 0x7F12178B;
    public static final int transparency_label = 0x7F12178C;
    public static final int trash_bin = 0x7F12178D;
    public static final int trash_bin_description = 0x7F12178E;
    public static final int trash_empty = 0x7F12178F;
    public static final int trash_empty_progress_msg = 0x7F121790;
    public static final int trash_restore = 0x7F121791;
    public static final int trash_restore_progress_msg = 0x7F121792;
    public static final int try_again_label = 0x7F121793;
    public static final int try_file_commander = 0x7F121794;
    public static final int tts_label = 0x7F121795;
    public static final int tts_label_with_arrow = 0x7F121796;
    public static final int tts_label_with_arrow_v2 = 0x7F121797;
    public static final int tts_options_label = 0x7F121798;
    public static final int tts_tap_to_stop_text = 0x7F121799;
    public static final int turn_off_notifications_text = 0x7F12179A;
    public static final int turn_on_backscreen = 0x7F12179B;
    public static final int turn_on_notifications_text = 0x7F12179C;
    public static final int two = 0x7F12179D;
    public static final int two_row_action_mode_done = 0x7F12179E;
    public static final int txt_document = 0x7F12179F;
    public static final int ub_reader_title = 0x7F1217A0;
    /**
     * Used as spelled, like every other name here. The value 0x7F1217A1 fixes its place between
     * ub_reader_title and ultimatepack_msg.
     */
    public static final int uloading_file_message = 0x7F1217A1;
    public static final int ultimatepack_msg = 0x7F1217A2;
    public static final int ultimatepack_title = 0x7F1217A3;
    public static final int unable_to_insert_media = 0x7F1217A4;
    /**
     * This is the highest value in the table, 0x7F1217A5. A name sorting after it would take
     * 0x7F1217A6, while anything sorting earlier forces the renumbering described at the top.
     */
    public static final int unable_to_insert_picture = 0x7F1217A5;
}
