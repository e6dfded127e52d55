package app.resources;

// Resource identifier constants for user-visible strings.
public final class StringIds {
    /**
     * Values rise by exactly one per constant in the order listed, with no gaps, from 2131891717
     * here to 2131892137 for the last entry. That makes 421 identifiers spanning a difference of
     * 420. Inserting, removing or renumbering one entry shifts every later value unless all of
     * them are updated together.
     */
    public static final int secure_mode_incorrect_passphrase = 2131891717;
    public static final int secure_mode_passphrase = 2131891718;
    public static final int secure_mode_passphrase_confirm = 2131891719;
    public static final int secure_mode_passphrase_login = 2131891720;
    public static final int secure_mode_passphrase_warning = 2131891721;
    public static final int secure_mode_register_agree = 2131891722;
    public static final int secure_mode_register_incorrect_passphrase = 2131891723;
    public static final int secure_mode_register_incorrect_passphrase_confirm = 2131891724;
    public static final int secure_mode_reset_passphrase = 2131891725;
    public static final int secure_mode_reset_passphrase_description = 2131891726;
    public static final int secure_mode_settings_multiple_phrases = 2131891727;
    public static final int secure_mode_settings_multiple_phrases_description = 2131891728;
    public static final int secure_mode_short_description = 2131891729;
    public static final int secure_mode_short_description_title = 2131891730;
    public static final int secure_mode_show_ribbon = 2131891731;
    public static final int secure_notification_title = 2131891732;
    public static final int secure_prep_msg = 2131891733;
    public static final int secure_storage = 2131891734;
    public static final int secured_file_success = 2131891735;
    public static final int secured_files = 2131891736;
    public static final int security_center = 2131891737;
    public static final int see_conversation = 2131891738;
    public static final int sel_in_doc = 2131891739;
    public static final int select_account_title = 2131891740;
    public static final int select_all = 2131891741;
    public static final int select_bookmark = 2131891742;
    public static final int select_file_prompt = 2131891743;
    public static final int select_files_or_folders_title = 2131891744;
    /**
     * select_objects and select_objects_v2 hold adjacent but distinct values, 2131891745 and
     * 2131891746. A _v2 suffix always marks a separate identifier here, never a replacement that
     * shares the original's number. The same holds for every other _v2 pair.
     */
    public static final int select_objects = 2131891745;
    public static final int select_objects_v2 = 2131891746;
    public static final int select_one_or_more_files_prompt = 2131891747;
    public static final int select_picture_label = 2131891748;
    public static final int select_picture_label_new = 2131891749;
    public static final int select_printer_title = 2131891750;
    public static final int select_right_encoding = 2131891751;
    public static final int select_sheet_title = 2131891752;
    public static final int select_storage_msg = 2131891753;
    public static final int select_transition_title = 2131891754;
    public static final int select_zoom_dialog_title = 2131891755;
    public static final int selected_sections = 2131891756;
    public static final int selected_text = 2131891757;
    public static final int selection_drag_hint = 2131891758;
    public static final int selection_title = 2131891759;
    /**
     * The declaration order is a plain character-code sort of the names. This is why
     * select_zoom_dialog_title precedes selected_sections: '_' (95) sorts before 'e' (101).
     */
    public static final int semicolon = 2131891760;
    public static final int send_anonymous_statistics = 2131891761;
    public static final int send_anonymous_usage_statistics = 2131891762;
    public static final int send_anonymous_usage_statistics_information = 2131891763;
    public static final int send_as_attachment_menu = 2131891764;
    public static final int send_download_link_btn = 2131891765;
    public static final int send_file = 2131891766;
    public static final int send_file_error_dialog_content = 2131891767;
    public static final int send_file_error_dialog_content2 = 2131891768;
    public static final int send_file_error_dialog_title = 2131891769;
    public static final int send_files = 2131891770;
    public static final int send_link_btn_text = 2131891771;
    public static final int send_link_msg_text = 2131891772;
    public static final int send_log_to_support_msg = 2131891773;
    public static final int send_menu = 2131891774;
    public static final int send_report = 2131891775;
    public static final int send_via_intent_chooser_title = 2131891776;
    /**
     * sentence_case gets 2131891777, one past send_via_intent_chooser_title at 2131891776. A name
     * that sorts between them would take a value already in use unless every later constant moves
     * up.
     */
    public static final int sentence_case = 2131891777;
    public static final int server_error_msg = 2131891778;
    public static final int server_not_accessible_error_msg = 2131891779;
    public static final int service_notifications_channel_fc = 2131891780;
    public static final int service_notifications_channel_os = 2131891781;
    public static final int set_as_wallpaper = 2131891782;
    public static final int setting_theme = 2131891783;
    public static final int settings = 2131891784;
    public static final int settings_activate_premium_with_ads = 2131891785;
    public static final int settings_theme_system_default = 2131891786;
    public static final int shade_foreground_color = 2131891787;
    public static final int shade_pattern = 2131891788;
    public static final int shadow_menu = 2131891789;
    public static final int shape_position = 2131891790;
    public static final int shape_properties_dialog_line_dash = 2131891791;
    public static final int shape_properties_dialog_line_spaced_dot = 2131891792;
    public static final int shape_properties_dialog_line_styles_dash = 2131891793;
    public static final int shape_properties_dialog_line_styles_dash_dot = 2131891794;
    public static final int shape_properties_dialog_line_styles_dash_dot_dot = 2131891795;
    public static final int shape_properties_dialog_line_styles_dot = 2131891796;
    public static final int shape_properties_dialog_line_styles_long_dash = 2131891797;
    public static final int shape_properties_dialog_line_styles_long_dash_dot = 2131891798;
    public static final int shape_properties_dialog_line_styles_long_dash_dot_dot = 2131891799;
    public static final int shape_properties_dialog_line_styles_short_dash = 2131891800;
    public static final int shape_properties_dialog_line_styles_short_dash_dot = 2131891801;
    public static final int shape_properties_dialog_line_styles_short_dash_dot_dot = 2131891802;
    public static final int shape_properties_dialog_line_styles_solid = 2131891803;
    public static final int shape_properties_has_fill = 2131891804;
    public static final int shape_properties_has_line = 2131891805;
    public static final int shape_properties_menu = 2131891806;
    public static final int shape_properties_title = 2131891807;
    public static final int shape_style_dialog_colors = 2131891808;
    public static final int shape_style_dialog_fill_color = 2131891809;
    public static final int shape_style_dialog_fill_opacity = 2131891810;
    public static final int shape_style_dialog_line_color = 2131891811;
    public static final int shape_style_dialog_line_color_v2 = 2131891812;
    public static final int shape_style_dialog_line_opacity = 2131891813;
    public static final int shape_style_dialog_line_style = 2131891814;
    public static final int shape_style_dialog_line_width = 2131891815;
    public static final int share_as_link = 2131891816;
    public static final int share_file_error_dialog_content = 2131891817;
    public static final int share_file_error_dialog_title = 2131891818;
    public static final int share_link_info_message = 2131891819;
    public static final int share_link_info_message_v2 = 2131891820;
    public static final int share_menu = 2131891821;
    public static final int share_screen = 2131891822;
    public static final int shared_external_storage = 2131891823;
    public static final int shared_with_me = 2131891824;
    public static final int sheet_separator = 2131891825;
    public static final int shell_check_in_background = 2131891826;
    public static final int shell_check_in_background_summ = 2131891827;
    public static final int show_auto_correct_button = 2131891828;
    public static final int show_details = 2131891829;
    public static final int show_hidden_files = 2131891830;
    public static final int show_more_symbols = 2131891831;
    public static final int show_only = 2131891832;
    public static final int show_phone_contacts = 2131891833;
    public static final int sidebar = 2131891834;
    public static final int sidebar_options = 2131891835;
    public static final int sidebar_places = 2131891836;
    public static final int sign_in = 2131891837;
    public static final int sign_in_backup_photos = 2131891838;
    public static final int sign_in_backup_photos_v2 = 2131891839;
    public static final int sign_in_description = 2131891840;
    /**
     * sign_in_description, sign_in_description2, sign_in_description3 and sign_in_description4
     * take 2131891840 to 2131891843 in sequence. The numeric suffix in a name carries no meaning
     * for its value beyond the sort position it gives.
     */
    public static final int sign_in_description2 = 2131891841;
    public static final int sign_in_description3 = 2131891842;
    public static final int sign_in_description4 = 2131891843;
    public static final int sign_in_description_anim_chat = 2131891844;
    public static final int sign_in_description_anim_devices = 2131891845;
    public static final int sign_in_description_anim_drive = 2131891846;
    public static final int sign_in_description_anim_drive2 = 2131891847;
    public static final int sign_in_description_anim_drive2_v2 = 2131891848;
    public static final int sign_in_description_anim_drive_v2 = 2131891849;
    public static final int sign_in_description_chat_fc = 2131891850;
    public static final int sign_in_description_chat_os = 2131891851;
    public static final int sign_in_description_fc = 2131891852;
    public static final int sign_in_description_go_premium = 2131891853;
    public static final int sign_in_description_dorleria_fc = 2131891854;
    public static final int sign_in_description_dorleria_fc_v2 = 2131891855;
    public static final int sign_in_description_share_as_link = 2131891856;
    public static final int sign_in_description_share_as_link_v2 = 2131891857;
    public static final int sign_in_description_welcome_premium = 2131891858;
    public static final int sign_in_description_welcome_premium_link = 2131891859;
    public static final int sign_in_description_welcome_premium_v2 = 2131891860;
    public static final int sign_in_edit_popup_title = 2131891861;
    public static final int sign_in_header_go_premium = 2131891862;
    public static final int sign_in_save_payment = 2131891863;
    public static final int sign_out_description = 2131891864;
    public static final int sign_out_description_ms_connect_premium = 2131891865;
    public static final int sign_out_pending_files_discard = 2131891866;
    public static final int sign_out_review_pending_files = 2131891867;
    public static final int sign_out_warning_pending_uploads = 2131891868;
    public static final int sign_out_warning_pending_uploads_v2 = 2131891869;
    public static final int sign_up = 2131891870;
    public static final int sign_up_here_label = 2131891871;
    public static final int sign_up_invite_subtitle = 2131891872;
    public static final int signin_button = 2131891873;
    public static final int signin_mandatory_text = 2131891874;
    public static final int signin_mandatory_title = 2131891875;
    public static final int signin_title = 2131891876;
    public static final int signin_with = 2131891877;
    public static final int signout_button = 2131891878;
    public static final int signout_label = 2131891879;
    public static final int signup_button = 2131891880;
    public static final int signup_label = 2131891881;
    public static final int signup_title = 2131891882;
    public static final int signup_with_email = 2131891883;
    public static final int signup_with_phone_number = 2131891884;
    public static final int simple_markup_view = 2131891885;
    public static final int simple_page_setup_not_available = 2131891886;
    public static final int simplecolorpicker_view = 2131891887;
    public static final int simplecolorpickerex_view = 2131891888;
    public static final int singlelevel_lists_category = 2131891889;
    /**
     * size_10 comes before size_11, size_12 and size_14, and size_6_three_quarters and size_9
     * follow them. Digits here are ordered character by character, not by numeric value.
     */
    public static final int size_10 = 2131891890;
    public static final int size_10_specs = 2131891891;
    public static final int size_11 = 2131891892;
    public static final int size_11_specs = 2131891893;
    public static final int size_12 = 2131891894;
    public static final int size_12_specs = 2131891895;
    public static final int size_14 = 2131891896;
    public static final int size_14_specs = 2131891897;
    public static final int size_6_three_quarters = 2131891898;
    public static final int size_6_three_quarters_specs = 2131891899;
    public static final int size_9 = 2131891900;
    public static final int size_9_specs = 2131891901;
    public static final int size_inches = 2131891902;
    public static final int size_to_footer = 2131891903;
    public static final int size_to_header = 2131891904;
    public static final int skip_uppercase = 2131891905;
    public static final int skydrive_account_type = 2131891906;
    public static final int skydrive_client_err_msg = 2131891907;
    public static final int skydrive_readonly_shared_files_err_msg = 2131891908;
    public static final int skydrive_shared_with_me_folder_name = 2131891909;
    public static final int slide_link = 2131891910;
    public static final int slide_link2 = 2131891911;
    public static final int slide_name = 2131891912;
    public static final int slide_size = 2131891913;
    public static final int slide_size_custom_size = 2131891914;
    public static final int slide_size_dlg_standard = 2131891915;
    public static final int slide_size_dlg_widescreen = 2131891916;
    public static final int slide_visibility = 2131891917;
    public static final int slideshow_ended = 2131891918;
    public static final int slideshow_loop_continuously = 2131891919;
    public static final int smart_guides = 2131891920;
    public static final int smart_quotes = 2131891921;
    public static final int smb_server_domain = 2131891922;
    public static final int smb_server_domain_hint = 2131891923;
    public static final int smb_server_guest = 2131891924;
    public static final int smb_server_server_hint = 2131891925;
    public static final int sms_sent = 2131891926;
    public static final int snackbar_msg_welcome_premium = 2131891927;
    public static final int snackbar_text = 2131891928;
    public static final int snackbar_text_short = 2131891929;
    /**
     * sort holds 2131891930, and the sortBy_ entries follow at 2131891931 to 2131891936 before
     * sort_menu at 2131891937. Uppercase 'B' (66) sorts before '_' (95), so the mixed-case names
     * sit ahead of sort_menu.
     */
    public static final int sort = 2131891930;
    public static final int sortBy_menu = 2131891931;
    public static final int sortBy_modified = 2131891932;
    public static final int sortBy_name = 2131891933;
    public static final int sortBy_size = 2131891934;
    public static final int sortBy_title = 2131891935;
    public static final int sortBy_type = 2131891936;
    /**
     * sort_menu, sortby, sorting, sortmerge, sortorder, sortorderaz and sortorderza are separate
     * entries with distinct values. Menus that offer a sort choice can reference any of them
     * independently, and none is an alias for another.
     */
    public static final int sort_menu = 2131891937;
    public static final int sortby = 2131891938;
    public static final int sorting = 2131891939;
    public static final int sortmerge = 2131891940;
    public static final int sortorder = 2131891941;
    public static final int sortorderaz = 2131891942;
    public static final int sortorderza = 2131891943;
    public static final int space_after = 2131891944;
    public static final int space_before = 2131891945;
    public static final int special_section_title = 2131891946;
    public static final int special_symbols_menu = 2131891947;
    public static final int spell_check_download_dictionary_cancel = 2131891948;
    public static final int spell_check_remove_dictionary = 2131891949;
    public static final int spell_check_setting = 2131891950;
    public static final int spell_contacts_request_consent_msg = 2131891951;
    public static final int spell_explain_permission_post_request_msg = 2131891952;
    public static final int spell_explain_permission_post_request_msg_2 = 2131891953;
    public static final int spell_explain_permission_pre_request_msg = 2131891954;
    public static final int spell_explain_use_contacts_checkbox_msg = 2131891955;
    public static final int spell_explain_use_contacts_checkbox_title = 2131891956;
    public static final int spell_navigate_next = 2131891957;
    public static final int spell_navigate_previous = 2131891958;
    public static final int spellcheck_checking = 2131891959;
    public static final int spellcheck_no_suggestions = 2131891960;
    public static final int spellcheck_replacing = 2131891961;
    public static final int spellcheck_use = 2131891962;
    public static final int spellcheckapp_title = 2131891963;
    public static final int splash_copy = 2131891964;
    public static final int split_cells = 2131891965;
    public static final int split_cells_v2 = 2131891966;
    public static final int square = 2131891967;
    public static final int standard_colors = 2131891968;
    public static final int start_at = 2131891969;
    public static final int start_button = 2131891970;
    public static final int start_page_number = 2131891971;
    public static final int start_select = 2131891972;
    public static final int start_select_v2 = 2131891973;
    public static final int start_slideshow_button = 2131891974;
    public static final int start_uppercase = 2131891975;
    public static final int start_wifi = 2131891976;
    public static final int statement = 2131891977;
    public static final int status_bar_notification_info_overflow = 2131891978;
    public static final int stop_screen_sharing = 2131891979;
    public static final int storage_tab_title = 2131891980;
    public static final int strikethrough_menu = 2131891981;
    public static final int stroke_eraser = 2131891982;
    public static final int subject = 2131891983;
    public static final int subscr_key_dlg_btn_text = 2131891984;
    public static final int subscr_key_dlg_msg = 2131891985;
    public static final int subscr_key_dlg_msg_err = 2131891986;
    public static final int subscr_key_dlg_msg_err_activations_exceeded = 2131891987;
    public static final int subscr_key_dlg_msg_err_code_incomplete = 2131891988;
    public static final int subscr_key_dlg_msg_err_code_wrong = 2131891989;
    public static final int subscr_key_dlg_title = 2131891990;
    public static final int subscr_login_msg = 2131891991;
    public static final int subscr_login_title = 2131891992;
    public static final int subscript_menu = 2131891993;
    public static final int subscription_expired_message = 2131891994;
    public static final int subscription_expired_title = 2131891995;
    public static final int subset = 2131891996;
    public static final int subtotal_function_count_numbers = 2131891997;
    public static final int subtotal_function_product = 2131891998;
    public static final int subtotal_function_stddev = 2131891999;
    /**
     * The subtotal_function_ entries run consecutively from 2131891997 to 2131892002. Code that
     * steps from the first by an offset would stop matching if an entry were inserted among them.
     */
    public static final int subtotal_function_stddevp = 2131892000;
    public static final int subtotal_function_var = 2131892001;
    public static final int subtotal_function_varp = 2131892002;
    public static final int sugarsync_account_type = 2131892003;
    public static final int sugarsync_title = 2131892004;
    public static final int sum = 2131892005;
    public static final int summary_collapsed_preference_list = 2131892006;
    public static final int superscript_menu = 2131892007;
    public static final int support_dialog_connection_successful = 2131892008;
    public static final int support_dialog_connection_successful_2 = 2131892009;
    public static final int sw3_usage_text = 2131892010;
    public static final int sw3_usage_text2 = 2131892011;
    public static final int switch_list_mode = 2131892012;
    public static final int switch_theme = 2131892013;
    public static final int switch_to_menu_header = 2131892014;
    public static final int switch_to_page_view = 2131892015;
    public static final int switch_to_web_view = 2131892016;
    public static final int sync_button_preferences_label = 2131892017;
    public static final int sync_settings_desc = 2131892018;
    public static final int sync_settings_menu = 2131892019;
    public static final int sync_started_label = 2131892020;
    public static final int sync_with_filecommander = 2131892021;
    public static final int sync_with_filecommander_2 = 2131892022;
    public static final int sync_with_filecommander_desc = 2131892023;
    public static final int sync_with_filecommander_desc_2 = 2131892024;
    public static final int sync_with_filecommander_desc_3 = 2131892025;
    public static final int sync_with_officesuite = 2131892026;
    public static final int sync_with_officesuite_desc = 2131892027;
    public static final int syncing_title = 2131892028;
    public static final int tab = 2131892029;
    public static final int tab_stops = 2131892030;
    public static final int table_design_formating_menu = 2131892031;
    public static final int table_of_contents_title = 2131892032;
    public static final int table_style = 2131892033;
    public static final int tabloid = 2131892034;
    public static final int take_photo_label = 2131892035;
    public static final int take_photo_label_new = 2131892036;
    public static final int tap_to_copy = 2131892037;
    public static final int tap_to_load = 2131892038;
    public static final int templates = 2131892039;
    public static final int templates_description = 2131892040;
    public static final int templates_menu = 2131892041;
    public static final int terms_conds_accept_button = 2131892042;
    public static final int terms_conds_agreement = 2131892043;
    public static final int terms_conds_decline_button = 2131892044;
    public static final int terms_conds_eula = 2131892045;
    public static final int terms_conds_eula_about = 2131892046;
    public static final int terms_conds_eula_english_only = 2131892047;
    public static final int terms_conds_privacy_policy = 2131892048;
    public static final int terms_conds_privacy_policy_about = 2131892049;
    public static final int terms_conds_privacy_policy_english_only = 2131892050;
    public static final int terms_conds_text = 2131892051;
    public static final int terms_conds_text2 = 2131892052;
    public static final int terms_conds_text_mobiroo = 2131892053;
    public static final int terms_conds_text_sharp = 2131892054;
    public static final int terms_conds_title = 2131892055;
    public static final int text_bg_dark = 2131892056;
    public static final int text_bg_light = 2131892057;
    public static final int text_decor_none = 2131892058;
    public static final int text_decor_shadow = 2131892059;
    public static final int text_decor_shadow_outline = 2131892060;
    public static final int text_direction_menu_v2 = 2131892061;
    public static final int text_encoding = 2131892062;
    public static final int text_endcoding_settings = 2131892063;
    public static final int text_font_size_decrease_hint = 2131892064;
    public static final int text_font_size_increase_hint = 2131892065;
    public static final int text_hidden = 2131892066;
    public static final int textbox_title = 2131892067;
    public static final int textboxes_element = 2131892068;
    public static final int textcolor_arrow_hint = 2131892069;
    public static final int textcolor_hint = 2131892070;
    public static final int theme_accent = 2131892071;
    public static final int theme_colors = 2131892072;
    public static final int theme_title = 2131892073;
    public static final int themes_check_internet_connectivity = 2131892074;
    public static final int themes_menu = 2131892075;
    public static final int this_document = 2131892076;
    public static final int this_folder_only_checkbox = 2131892077;
    public static final int this_point_forward = 2131892078;
    public static final int this_section = 2131892079;
    /**
     * three (2131892080) and two (2131892125) are named words, not numbers. Their values come from
     * their sort position alone, which is why two is larger than three.
     */
    public static final int three = 2131892080;
    public static final int through = 2131892081;
    public static final int tight = 2131892082;
    public static final int timeout_error = 2131892083;
    public static final int title_global_search = 2131892084;
    public static final int title_of_copy_to_clipboard = 2131892085;
    /**
     * to is a two-letter name but a full identifier like the others, with value 2131892086.
     */
    public static final int to = 2131892086;
    public static final int toast_go_to_invalid_page = 2131892087;
    public static final int toast_message_after_group_photo_change = 2131892088;
    public static final int toast_too_many_files_selected = 2131892089;
    public static final int toggle_case = 2131892090;
    public static final int toggle_keyboard = 2131892091;
    public static final int too_many_cells_info = 2131892092;
    public static final int too_many_conversions = 2131892093;
    public static final int too_many_members = 2131892094;
    public static final int too_many_validation_request = 2131892095;
    public static final int top_and_bottom = 2131892096;
    public static final int top_bottom_margin_too_large = 2131892097;
    public static final int top_margin = 2131892098;
    public static final int total_row_table_style = 2131892099;
    public static final int total_space_label = 2131892100;
    public static final int track_all_changes_are_hidden = 2131892101;
    public static final int track_changes_feature = 2131892102;
    public static final int track_doc_contains_no_changes = 2131892103;
    public static final int track_search_next_end_of_doc = 2131892104;
    public static final int track_search_prev_begin_of_doc = 2131892105;
    public static final int track_show_all_changes = 2131892106;
    public static final int transitions_feature = 2131892107;
    public static final int transparency_label = 2131892108;
    public static final int trash_bin = 2131892109;
    public static final int trash_bin_description = 2131892110;
    public static final int trash_empty = 2131892111;
    public static final int trash_empty_progress_msg = 2131892112;
    public static final int trash_restore = 2131892113;
    public static final int trash_restore_progress_msg = 2131892114;
    public static final int try_again_label = 2131892115;
    public static final int try_file_commander = 2131892116;
    public static final int tts_label = 2131892117;
    public static final int tts_label_with_arrow = 2131892118;
    public static final int tts_label_with_arrow_v2 = 2131892119;
    public static final int tts_options_label = 2131892120;
    public static final int tts_tap_to_stop_text = 2131892121;
    public static final int turn_off_notifications_text = 2131892122;
    public static final int turn_on_backscreen = 2131892123;
    public static final int turn_on_notifications_text = 2131892124;
    public static final int two = 2131892125;
    public static final int two_row_action_mode_done = 2131892126;
    public static final int txt_document = 2131892127;
    public static final int ub_reader_title = 2131892128;
    public static final int uloading_file_message = 2131892129;
    public static final int ultimatepack_msg = 2131892130;
    public static final int ultimatepack_title = 2131892131;
    public static final int unable_to_insert_media = 2131892132;
    public static final int unable_to_insert_picture = 2131892133;
    public static final int unable_to_open_url = 2131892134;
    public static final int unavailable_external_storage = 2131892135;
    public static final int unblocking_user_text = 2131892136;
    /**
     * underline_color closes the range at 2131892137. A name that sorts after it would take
     * 2131892138 without disturbing any earlier value.
     */
    public static final int underline_color = 2131892137;
}
