package app.resources2;

/**
 * Holds one int constant per named text entry and nothing else, so the class is final and never
 * needs an instance. Every field with an initializer is a compile-time constant, and Java copies
 * its value into each class that reads it. A changed number only reaches callers after they are
 * recompiled too. The assigned values rise by one in the same order as the names, for example
 * 2131887054, 2131887055, 2131887056, so a new or removed name moves every later value.
 */
public final class StringResources {
    /**
     * No two fields here share a value, and code that maps a value back to a name depends on that.
     * A new entry must not reuse a number already listed.
     */
    public static final int create_from_template = 2131887054;
    public static final int create_new_password = 2131887055;
    public static final int create_note = 2131887056;
    public static final int create_password = 2131887057;
    public static final int create_shortcut = 2131887058;
    /**
     * This field has no initializer here, so it is not a compile-time constant. Readers fetch it
     * when the class is initialized instead of copying it, and it cannot appear as a switch case
     * label the way the numbered neighbours can.
     */
    public static final int create_shortcut_failed_message;
    public static final int create_shortcut_message;
    public static final int createaccount_title = 2131887061;
    public static final int creating_chat_loader;
    /**
     * This is the next value after 2131887061, with 2131887062 left to the entry above it. Each
     * blank entry still takes one place in the count, which keeps the gaps between numbered fields
     * consistent.
     */
    public static final int crop_image_title = 2131887063;
    public static final int crop_picture = 2131887064;
    public static final int crop_to_shape = 2131887065;
    public static final int cs_font = 2131887066;
    public static final int csv_document = 2131887067;
    public static final int csv_settings = 2131887068;
    public static final int csv_sheet = 2131887069;
    public static final int current_color_set = 2131887070;
    public static final int custom = 2131887071;
    public static final int custom_color = 2131887072;
    public static final int custom_color_set = 2131887073;
    public static final int custom_colors = 2131887074;
    public static final int custom_read_write_permission_label = 2131887075;
    public static final int custom_slide_size_dialog_height = 2131887076;
    public static final int custom_slide_size_dialog_orientation = 2131887077;
    public static final int custom_slide_size_dialog_size = 2131887078;
    public static final int custom_slide_size_dialog_width = 2131887079;
    public static final int custom_table_styles = 2131887080;
    public static final int customer_support_menu = 2131887081;
    public static final int customize_colors = 2131887082;
    public static final int customize_title = 2131887083;
    public static final int cut_menu = 2131887084;
    /**
     * This value is skipped between 2131887084 and 2131887086. Code that assumes its value is
     * 2131887085 depends on an ordering this file does not itself enforce.
     */
    public static final int daily_download_quota_exceeded_error_message;
    public static final int dark_theme_title = 2131887086;
    public static final int data_sync_started = 2131887087;
    public static final int date = 2131887088;
    public static final int days = 2131887089;
    public static final int dec_separator1 = 2131887090;
    public static final int dec_separator2 = 2131887091;
    public static final int decimal_separator = 2131887092;
    public static final int defaultString = 2131887093;
    public static final int default_check_info = 2131887094;
    public static final int default_check_label = 2131887095;
    public static final int default_dictionary = 2131887096;
    public static final int default_error_msg = 2131887097;
    public static final int default_footer_change = 2131887098;
    public static final int default_header_change = 2131887099;
    /**
     * The next numbered field is 2131887102, two above 2131887099. That leaves two places for
     * entries without an initializer, while only this one sits between them.
     */
    public static final int default_new_folder_name;
    public static final int definename_feature = 2131887102;
    /**
     * Like the other fields without an initializer, this cannot serve as a case label in a switch.
     * Comparisons against it have to use if/else.
     */
    public static final int delete;
    public static final int delete_account_confirmation;
    public static final int delete_account_message = 2131887105;
    public static final int delete_account_message_format;
    public static final int delete_bookmark = 2131887107;
    public static final int delete_bookmark_v2 = 2131887108;
    public static final int delete_columns = 2131887109;
    public static final int delete_comment = 2131887110;
    public static final int delete_comment_popup = 2131887111;
    public static final int delete_conversation_confirmation;
    public static final int delete_favorite = 2131887113;
    public static final int delete_file_from_drive_msg = 2131887114;
    public static final int delete_folder_message2;
    public static final int delete_folder_permanently_dialog_msg;
    public static final int delete_menu = 2131887117;
    public static final int delete_message = 2131887118;
    public static final int delete_multiple_files_permanently_dialog_msg;
    public static final int delete_permanently;
    public static final int delete_permanently_dialog_msg;
    public static final int delete_printer_msg = 2131887122;
    public static final int delete_rows = 2131887123;
    public static final int delete_slide_menu = 2131887124;
    public static final int delete_slide_menu_v2 = 2131887125;
    public static final int delete_vault;
    public static final int deleted_entries_success;
    public static final int deleting_finished_notification = 2131887128;
    public static final int deleting_group_text;
    public static final int deleting_notification_title;
    public static final int deny = 2131887131;
    public static final int descending = 2131887132;
    public static final int description_directory_label;
    public static final int desecure_menu = 2131887134;
    public static final int desecure_notification_title = 2131887135;
    public static final int desecure_prep_msg = 2131887136;
    public static final int deselect = 2131887137;
    public static final int deselect_all = 2131887138;
    public static final int detect_hyperlinks = 2131887139;
    public static final int device_available = 2131887140;
    public static final int device_connected = 2131887141;
    public static final int device_failed = 2131887142;
    public static final int device_id = 2131887143;
    public static final int device_invited = 2131887144;
    public static final int device_title = 2131887145;
    public static final int device_unavailable = 2131887146;
    public static final int device_unkown = 2131887147;
    public static final int dict_download_complete = 2131887148;
    public static final int dict_download_failed = 2131887149;
    public static final int dict_of_english_name = 2131887150;
    public static final int dictdel_title = 2131887151;
    public static final int dictionary_ad_dlg_text = 2131887152;
    public static final int dictionary_ad_dlg_title = 2131887153;
    public static final int dictionary_configuration = 2131887154;
    public static final int dictionary_link = 2131887155;
    public static final int dictionary_link_description = 2131887156;
    public static final int dictionary_lookup = 2131887157;
    public static final int did_get_sms = 2131887158;
    public static final int different_first_page = 2131887159;
    public static final int dir_paste_error;
    public static final int direction = 2131887161;
    public static final int discard_changes_button = 2131887162;
    public static final int discard_sign_up = 2131887163;
    public static final int disclaimers_watermark_group_name = 2131887164;
    public static final int discover_peers_button = 2131887165;
    public static final int display_for_review_title = 2131887166;
    public static final int dlg_btn_in_app_price_change = 2131887167;
    public static final int dlg_in_app_price_change_point1 = 2131887168;
    public static final int dlg_in_app_price_change_point2 = 2131887169;
    public static final int dlg_in_app_price_change_point2_v2 = 2131887170;
    public static final int dlg_no_free_slots_message = 2131887171;
    public static final int dlg_no_free_slots_message_v2 = 2131887172;
    public static final int dlg_recover_message = 2131887173;
    public static final int dlg_recover_title = 2131887174;
    public static final int dlg_switch_task_message = 2131887175;
    public static final int dlg_switch_task_title = 2131887176;
    public static final int dnd_sel_hint = 2131887177;
    public static final int doc_document = 2131887178;
    public static final int document_accessibility_focus = 2131887179;
    public static final int document_info = 2131887180;
    public static final int document_loading_error = 2131887181;
    public static final int document_recovery = 2131887182;
    public static final int document_recovery_clear = 2131887183;
    public static final int document_recovery_info = 2131887184;
    public static final int document_recovery_open;
    public static final int document_recovery_remove = 2131887186;
    public static final int documents_folder;
    public static final int docx_document = 2131887188;
    public static final int dollar_hint = 2131887189;
    public static final int dont_add_space_for_same_style = 2131887190;
    public static final int dont_ask_again = 2131887191;
    public static final int dont_have_account_label = 2131887192;
    public static final int dont_have_account_yet_label = 2131887193;
    public static final int dont_keep_lines_together = 2131887194;
    public static final int dont_keep_with_next = 2131887195;
    public static final int dont_show_again;
    public static final int dormant_user_notification_message = 2131887197;
    public static final int dormant_user_notification_message_fc = 2131887198;
    public static final int dormant_user_notification_message_office = 2131887199;
    public static final int dormant_user_notification_message_office_2 = 2131887200;
    public static final int dormant_user_notification_title = 2131887201;
    public static final int dormant_user_notification_title_fc = 2131887202;
    public static final int dormant_user_notification_title_office = 2131887203;
    public static final int dormant_user_notification_title_office_2 = 2131887204;
    public static final int double_value = 2131887205;
    public static final int download_button;
    public static final int download_cancel = 2131887207;
    public static final int download_fonts_description = 2131887208;
    public static final int download_fonts_package = 2131887209;
    public static final int download_progress_message = 2131887210;
    public static final int download_quota_exceeded_channel_descr_string = 2131887211;
    public static final int downloaded = 2131887212;
    public static final int downloading_online_document;
    public static final int downloading_theme = 2131887214;
    public static final int downloads_folder;
    public static final int downloads_folder_description = 2131887216;
    public static final int draw_pattern_prompt = 2131887217;
    public static final int draw_with_touch = 2131887218;
    public static final int drawer_header_text = 2131887219;
    public static final int drawer_subheader_text = 2131887220;
    public static final int drive_home_tile_description_free;
    public static final int drive_home_tile_description_premium = 2131887222;
    public static final int drive_uploading_screen_title = 2131887223;
    public static final int drive_uploading_screen_title_v2;
    /**
     * The values continue the same run of one per name. Changing either this value or the next one
     * breaks callers compiled against the old number until they are rebuilt.
     */
    public static final int dropbox_app_key = 2131887225;
    public static final int dropbox_app_secret = 2131887226;
    public static final int dropbox_download = 2131887227;
    public static final int dropbox_stderr;
    public static final int dropbox_title;
    public static final int dropbox_type = 2131887230;
    public static final int dropboxemail = 2131887231;
    public static final int dropboxinvalidemail = 2131887232;
    public static final int dropboxlogin = 2131887233;
    public static final int dropboxlogin_title = 2131887234;
    public static final int dropboxnoemail = 2131887235;
    public static final int dropboxnopass = 2131887236;
    public static final int dropboxpass = 2131887237;
    public static final int dropboxprogress = 2131887238;
    public static final int dropboxshortpass = 2131887239;
    public static final int duplicate_file_exists_on_server = 2131887240;
    public static final int duplicate_slide_menu = 2131887241;
    public static final int ea_font = 2131887242;
    public static final int early_version_is_uploading;
    public static final int edit_as_new = 2131887244;
    public static final int edit_chart_dialog_title = 2131887245;
    public static final int edit_link = 2131887246;
    public static final int edit_menu = 2131887247;
    public static final int edit_mode = 2131887248;
    public static final int edit_phone_number = 2131887249;
    public static final int edit_protected_file_dialog_title = 2131887250;
    public static final int edit_server_title = 2131887251;
    public static final int edit_shape = 2131887252;
    public static final int edit_shape_properties = 2131887253;
    public static final int edit_text_add_to_dictionary = 2131887254;
    public static final int edit_text_delete_text = 2131887255;
    public static final int edit_text_menu = 2131887256;
    public static final int edit_text_replace = 2131887257;
    public static final int edit_tutorial_descr = 2131887258;
    public static final int edit_tutorial_msg = 2131887259;
    public static final int edit_tutorial_msg2 = 2131887260;
    public static final int edit_tutorial_msg_store = 2131887261;
    public static final int editcharts_feature = 2131887262;
    public static final int edition_label = 2131887263;
    public static final int edition_label_gigaset_china = 2131887264;
    public static final int edition_label_gigaset_eu = 2131887265;
    /**
     * This entry and the ef_ entries that follow run without gaps from 2131887266 to 2131887303,
     * one per name in alphabetical order.
     */
    public static final int ef_aboveaverage = 2131887266;
    public static final int ef_belowaverage = 2131887267;
    public static final int ef_between = 2131887268;
    public static final int ef_bottom = 2131887269;
    public static final int ef_cf_and = 2131887270;
    public static final int ef_cf_equal = 2131887271;
    public static final int ef_cf_greater = 2131887272;
    public static final int ef_cf_greaterequal = 2131887273;
    public static final int ef_cf_hint = 2131887274;
    public static final int ef_cf_less = 2131887275;
    public static final int ef_cf_lessequal = 2131887276;
    public static final int ef_cf_notequal = 2131887277;
    public static final int ef_cf_or = 2131887278;
    public static final int ef_cf_title = 2131887279;
    public static final int ef_clear_filter = 2131887280;
    public static final int ef_custom = 2131887281;
    public static final int ef_equals = 2131887282;
    public static final int ef_greater = 2131887283;
    public static final int ef_greaterorequal = 2131887284;
    public static final int ef_items = 2131887285;
    public static final int ef_less = 2131887286;
    public static final int ef_lessorequal = 2131887287;
    public static final int ef_ltos = 2131887288;
    public static final int ef_matchblanks = 2131887289;
    public static final int ef_matchnonblanks = 2131887290;
    public static final int ef_matchnonblanks2 = 2131887291;
    public static final int ef_menu_filter = 2131887292;
    public static final int ef_menu_removefilter = 2131887293;
    public static final int ef_multiplechoice = 2131887294;
    public static final int ef_notequals = 2131887295;
    public static final int ef_percents = 2131887296;
    public static final int ef_range_error = 2131887297;
    public static final int ef_selectall = 2131887298;
    public static final int ef_show = 2131887299;
    public static final int ef_stol = 2131887300;
    public static final int ef_top = 2131887301;
    public static final int ef_topn = 2131887302;
    public static final int ef_topntitle = 2131887303;
    public static final int eject_error = 2131887304;
    public static final int email = 2131887305;
    public static final int email_address = 2131887306;
    public static final int email_address_kddi = 2131887307;
    public static final int email_already_used_message = 2131887308;
    public static final int email_body_kddi = 2131887309;
    public static final int email_btn = 2131887310;
    public static final int email_label = 2131887311;
    public static final int email_link = 2131887312;
    public static final int email_link2 = 2131887313;
    public static final int email_or_phone = 2131887314;
    /**
     * The values jump from 2131887314 to 2131887316, so 2131887315 belongs to no field in this
     * class. A lookup by that number finds no name here.
     */
    public static final int email_phone_btn = 2131887316;
    public static final int email_subject_kddi = 2131887317;
    public static final int emails = 2131887318;
    public static final int eml_document = 2131887319;
    public static final int empty_chats_messages;
    public static final int empty_file_conversion_error = 2131887321;
    public static final int empty_folder;
    public static final int empty_message = 2131887323;
    public static final int empty_string;
    public static final int encoding_other = 2131887325;
    public static final int encrypt_finished_notification = 2131887326;
    public static final int encrypt_progress_message = 2131887327;
    public static final int end_select = 2131887328;
    public static final int end_select_v2 = 2131887329;
    public static final int end_size = 2131887330;
    public static final int end_slideshow = 2131887331;
    public static final int end_style = 2131887332;
    public static final int endnote_properties = 2131887333;
    public static final int endnote_title = 2131887334;
    public static final int endnotes_element = 2131887335;
    public static final int enjoy_product_without_ads = 2131887336;
    public static final int enter_code_from_sms = 2131887337;
    public static final int enter_code_hint = 2131887338;
    public static final int enter_email = 2131887339;
    public static final int enter_email_or_phone = 2131887340;
    /**
     * The values jump from 2131887340 to 2131887342 with nothing between them, the same kind of
     * gap as the email_or_phone pair above.
     */
    public static final int enter_email_prompt = 2131887342;
    public static final int enter_folder_name;
    public static final int enter_full_name = 2131887344;
    public static final int enter_interval_label = 2131887345;
    public static final int enter_key = 2131887346;
    public static final int enter_key_button = 2131887347;
    public static final int enter_new_folder_name;
    public static final int enter_new_name = 2131887349;
    public static final int enter_new_name_or_contact;
    public static final int enter_new_password = 2131887351;
    public static final int enter_old_password = 2131887352;
    public static final int enter_passcode_prompt = 2131887353;
    /**
     * This is not a compile-time constant, so a class that reads it also triggers initialization
     * of this class. The numbered fields are inlined and do not.
     */
    public static final int enter_password;
    public static final int enter_password_dialog_message = 2131887355;
    public static final int enter_password_hint = 2131887356;
    public static final int enter_phone_number = 2131887357;
    public static final int enter_re_password = 2131887358;
    public static final int enter_your_email = 2131887359;
    public static final int enter_your_email_title = 2131887360;
    public static final int enter_your_password = 2131887361;
    public static final int enumfiles_end = 2131887362;
    public static final int enumfiles_start = 2131887363;
    public static final int envelope_delivery_address = 2131887364;
    public static final int envelope_font_options = 2131887365;
    public static final int envelope_from_left = 2131887366;
    public static final int envelope_from_top = 2131887367;
    public static final int envelope_omit = 2131887368;
    public static final int envelope_return_address = 2131887369;
    public static final int envelope_size = 2131887370;
    public static final int epub_file = 2131887371;
    public static final int equal_col_w = 2131887372;
    public static final int eraser = 2131887373;
    public static final int eraser_type = 2131887374;
    public static final int err_cant_rename_with_ending_dot = 2131887375;
    public static final int error_account_already_exists = 2131887376;
    public static final int error_account_not_exist = 2131887377;
    public static final int error_account_not_found = 2131887378;
    public static final int error_account_not_found_email = 2131887379;
    public static final int error_account_not_validated = 2131887380;
    public static final int error_account_not_validated_2 = 2131887381;
    public static final int error_account_not_validated_3 = 2131887382;
    public static final int error_account_not_validated_phone = 2131887383;
    public static final int error_cut_failed = 2131887384;
    public static final int error_dialog_detailed_text_content_desc = 2131887385;
    public static final int error_dialog_main_text_content_desc = 2131887386;
    public static final int error_dialog_title;
    public static final int error_document_already_recovered = 2131887388;
    public static final int error_icon_content_description = 2131887389;
    public static final int error_no_network;
    public static final int error_onedrive_access_denied = 2131887391;
    public static final int error_onedrive_rootless = 2131887392;
    public static final int error_opening_attachment = 2131887393;
    public static final int error_password_mismatch = 2131887394;
    public static final int error_paste_failed = 2131887395;
    public static final int error_text_while_cannot_access_account_folder;
    public static final int error_text_while_cannot_access_deleted_account_folder;
    public static final int error_unknown = 2131887398;
    public static final int essential_apps_subheader = 2131887399;
    public static final int eula_available_for_pc_msg = 2131887400;
    public static final int eula_button_accept = 2131887401;
    public static final int eula_screen_creating_new_document = 2131887402;
    public static final int eula_screen_creating_new_presentation = 2131887403;
    public static final int eula_screen_creating_new_spreadsheet = 2131887404;
    public static final int eula_screen_cross_platform_text = 2131887405;
    public static final int eula_screen_edit_text = 2131887406;
    public static final int eula_screen_one_license_text = 2131887407;
    public static final int eula_screen_share_text = 2131887408;
    public static final int eula_screen_tc_text = 2131887409;
    public static final int eula_screen_view_text = 2131887410;
    public static final int even_footer_change = 2131887411;
    public static final int even_header_change = 2131887412;
    public static final int evernote_msg = 2131887413;
    public static final int evernote_promo_msg = 2131887414;
    public static final int evernote_promo_title = 2131887415;
    /**
     * This entry and the excel_ entries that follow run without gaps from 2131887416 to
     * 2131887510. A lookup over a range of these values can therefore rely on each step of one
     * matching the next name.
     */
    public static final int excel95 = 2131887416;
    public static final int excel_alertmsg_willunmergecells = 2131887417;
    public static final int excel_ask_replace_image = 2131887418;
    public static final int excel_auto_sum = 2131887419;
    public static final int excel_auto_sum_v2 = 2131887420;
    public static final int excel_border_all = 2131887421;
    public static final int excel_border_bottom = 2131887422;
    public static final int excel_border_box = 2131887423;
    public static final int excel_border_center_horizontal = 2131887424;
    public static final int excel_border_center_vertical = 2131887425;
    public static final int excel_border_diagonals = 2131887426;
    public static final int excel_border_left = 2131887427;
    public static final int excel_border_right = 2131887428;
    public static final int excel_border_style_dash_dot = 2131887429;
    public static final int excel_border_style_dash_dot_dot = 2131887430;
    public static final int excel_border_style_dashed = 2131887431;
    public static final int excel_border_style_dotted = 2131887432;
    public static final int excel_border_style_double = 2131887433;
    public static final int excel_border_style_hair = 2131887434;
    public static final int excel_border_style_medium = 2131887435;
    public static final int excel_border_style_medium_dash_dot = 2131887436;
    public static final int excel_border_style_medium_dash_dot_dot = 2131887437;
    public static final int excel_border_style_medium_dashed = 2131887438;
    public static final int excel_border_style_none = 2131887439;
    public static final int excel_border_style_slanted_dash_dot = 2131887440;
    public static final int excel_border_style_thick = 2131887441;
    public static final int excel_border_style_thin = 2131887442;
    public static final int excel_border_top = 2131887443;
    public static final int excel_borders_all = 2131887444;
    public static final int excel_borders_bottom = 2131887445;
    public static final int excel_borders_box = 2131887446;
    public static final int excel_borders_color = 2131887447;
    public static final int excel_borders_left = 2131887448;
    public static final int excel_borders_none = 2131887449;
    public static final int excel_borders_right = 2131887450;
    public static final int excel_borders_thickbox = 2131887451;
    public static final int excel_borders_top = 2131887452;
    public static final int excel_borders_topbottom = 2131887453;
    public static final int excel_borders_topthickbottom = 2131887454;
    public static final int excel_button_role_description = 2131887455;
    public static final int excel_cancelcell_menu = 2131887456;
    public static final int excel_cannot_hide = 2131887457;
    public static final int excel_cell_content_menu = 2131887458;
    public static final int excel_cell_content_menu_v2 = 2131887459;
    public static final int excel_cell_editor_content_description = 2131887460;
    public static final int excel_cell_is_outofbounds = 2131887461;
    public static final int excel_cell_link_sheet_label = 2131887462;
    public static final int excel_cell_protection = 2131887463;
    public static final int excel_cell_protection_explanation = 2131887464;
    public static final int excel_cell_protection_locked = 2131887465;
    public static final int excel_cell_reference_label = 2131887466;
    public static final int excel_cell_reference_title = 2131887467;
    public static final int excel_cell_style = 2131887468;
    /**
     * The twenty, forty and sixty groups, each with six accents, take eighteen consecutive values,
     * 2131887469 to 2131887486. After them come the six plain accents, 2131887487 to 2131887492.
     */
    public static final int excel_cell_style_20_accent1 = 2131887469;
    public static final int excel_cell_style_20_accent2 = 2131887470;
    public static final int excel_cell_style_20_accent3 = 2131887471;
    public static final int excel_cell_style_20_accent4 = 2131887472;
    public static final int excel_cell_style_20_accent5 = 2131887473;
    public static final int excel_cell_style_20_accent6 = 2131887474;
    public static final int excel_cell_style_40_accent1 = 2131887475;
    public static final int excel_cell_style_40_accent2 = 2131887476;
    public static final int excel_cell_style_40_accent3 = 2131887477;
    public static final int excel_cell_style_40_accent4 = 2131887478;
    public static final int excel_cell_style_40_accent5 = 2131887479;
    public static final int excel_cell_style_40_accent6 = 2131887480;
    public static final int excel_cell_style_60_accent1 = 2131887481;
    public static final int excel_cell_style_60_accent2 = 2131887482;
    public static final int excel_cell_style_60_accent3 = 2131887483;
    public static final int excel_cell_style_60_accent4 = 2131887484;
    public static final int excel_cell_style_60_accent5 = 2131887485;
    public static final int excel_cell_style_60_accent6 = 2131887486;
    public static final int excel_cell_style_accent1 = 2131887487;
    public static final int excel_cell_style_accent2 = 2131887488;
    public static final int excel_cell_style_accent3 = 2131887489;
    public static final int excel_cell_style_accent4 = 2131887490;
    public static final int excel_cell_style_accent5 = 2131887491;
    public static final int excel_cell_style_accent6 = 2131887492;
    public static final int excel_cell_style_bad = 2131887493;
    public static final int excel_cell_style_calculation = 2131887494;
    public static final int excel_cell_style_check_cell = 2131887495;
    public static final int excel_cell_style_collevel_1 = 2131887496;
    public static final int excel_cell_style_comma = 2131887497;
    public static final int excel_cell_style_comma0 = 2131887498;
    public static final int excel_cell_style_currency = 2131887499;
    public static final int excel_cell_style_currency0 = 2131887500;
    public static final int excel_cell_style_data_model_title = 2131887501;
    public static final int excel_cell_style_explanatory_text = 2131887502;
    public static final int excel_cell_style_followed_hyperlink = 2131887503;
    public static final int excel_cell_style_good = 2131887504;
    public static final int excel_cell_style_good_bad_neutral_title = 2131887505;
    public static final int excel_cell_style_heading_1 = 2131887506;
    public static final int excel_cell_style_heading_2 = 2131887507;
    public static final int excel_cell_style_heading_3 = 2131887508;
    public static final int excel_cell_style_heading_4 = 2131887509;
    public static final int excel_cell_style_hyperlink = 2131887510;
}
