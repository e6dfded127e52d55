package app.resources5;

/**
 * String resource identifier constants.
 */
public final class StringIds {
    /**
     * Each constant is static, final and set from a literal, so Java treats it as a compile-time
     * constant and copies the number into every class that reads it. After changing a value here,
     * every class that uses it must be recompiled, or it keeps the old number. Each value must
     * stay distinct, because two names with the same number would point to one string.
     */
    public static final int bottom_margin = 2131886537;

    /**
     * Values rise by one from each constant to the next, in the same order as the names sort
     * alphabetically. A new name placed between two others has no free number beside it.
     */
    public static final int bottom_sheet_behavior = 2131886538;

    public static final int bottom_sheet_msg_cancellation = 2131886539;

    public static final int bottom_sheet_point1_default = 2131886540;

    public static final int bottom_sheet_point1_price_formatted = 2131886541;

    public static final int bottom_sheet_point1_rounded_discount = 2131886542;

    /**
     * A _v2 constant has its own number, one above its plain form, so it names a separate string
     * rather than another name for the first one. Both can be in use at once, and removing either
     * leaves the other unchanged.
     */
    public static final int bottom_sheet_point1_rounded_discount_v2 = 2131886543;

    public static final int bottom_sheet_point1_subscription_key_15day = 2131886544;

    public static final int bottom_sheet_rtdn_title_involuntary_first_period = 2131886545;

    public static final int bottom_sheet_sub_key_point2 = 2131886546;

    public static final int bottom_sheet_subscription_expired_point1 = 2131886547;

    public static final int bottom_sheet_subscription_expired_point2 = 2131886548;

    public static final int bottom_sheet_text_involuntary = 2131886549;

    public static final int bottom_sheet_title_involuntary = 2131886550;

    public static final int bottom_sheet_title_subscription_expired = 2131886551;

    public static final int box_net_err_access_denied = 2131886552;

    public static final int box_net_err_authentication_expired = 2131886553;

    public static final int box_net_err_default = 2131886554;

    public static final int box_net_err_download_failed = 2131886555;

    public static final int box_net_err_folder_exists = 2131886556;

    public static final int box_net_err_invalid_file_name = 2131886557;

    public static final int box_net_err_invalid_path = 2131886558;

    public static final int box_net_err_ivalid_folder_name = 2131886559;

    public static final int box_net_err_restricted = 2131886560;

    public static final int box_net_err_upload_failed = 2131886561;

    public static final int box_net_err_upload_insufficient_space = 2131886562;

    public static final int box_net_err_upload_size_limit_exceeded = 2131886563;

    public static final int box_net_title = 2131886564;

    public static final int box_type = 2131886565;

    /**
     * The numbers jump here from 2131886565 to 2131886615, so 49 values are not used by any name
     * in this class. Keep the listed numbers as they are rather than closing the gap, because
     * classes already compiled against them hold these exact values.
     */
    public static final int brightness = 2131886615;

    public static final int browse_files = 2131886617;

    public static final int browse_menu = 2131886618;

    public static final int browse_with_file_commander = 2131886619;

    public static final int browsing_files_category = 2131886620;

    public static final int btn_chats_overwrite_dialog_add_version = 2131886621;

    public static final int btn_chats_overwrite_dialog_add_version_v2 = 2131886622;

    public static final int btn_chats_overwrite_dialog_overwrite = 2131886623;

    public static final int btn_chats_overwrite_dialog_upload_new = 2131886624;

    public static final int btn_chats_overwrite_dialog_view = 2131886625;

    public static final int btn_continue_trial = 2131886626;

    public static final int btn_disable = 2131886627;

    public static final int btn_duplicate = 2131886628;

    public static final int btn_enter_license_key = 2131886629;

    public static final int btn_get_full_version = 2131886630;

    public static final int btn_get_full_version_5 = 2131886631;

    public static final int btn_merge = 2131886632;

    public static final int btn_overwrite = 2131886633;

    public static final int btn_share_link_copy_to_my_drive = 2131886634;

    public static final int btn_share_link_copy_to_my_drive_v2 = 2131886635;

    public static final int btn_skip = 2131886636;

    public static final int btn_start_as_server = 2131886637;

    public static final int built_in_color_set = 2131886638;

    public static final int built_in_table_styles = 2131886639;

    public static final int built_in_themes = 2131886640;

    public static final int bullet = 2131886641;

    public static final int bullets_arrow_hint = 2131886642;

    public static final int bullets_hint = 2131886643;

    public static final int button_confirm = 2131886644;

    public static final int button_update = 2131886645;

    public static final int buy_button = 2131886646;

    public static final int bytes = 2131886647;

    public static final int call_phone_dialog_title = 2131886648;

    public static final int call_phone_menu = 2131886649;

    public static final int cam_photo = 2131886650;

    public static final int camera = 2131886651;

    public static final int camera_folder = 2131886652;

    public static final int camera_insertion = 2131886653;

    public static final int camera_media = 2131886654;

    public static final int camerapicture_feature = 2131886655;

    public static final int can_organize = 2131886656;

    public static final int can_view = 2131886657;

    public static final int cancel = 2131886658;

    public static final int cannot_access_account = 2131886659;

    public static final int cannot_create_folder = 2131886660;

    public static final int cannot_open_web_page = 2131886661;

    public static final int cannot_rename = 2131886662;

    public static final int cannot_rename_to = 2131886663;

    public static final int cant_sign_in_from_other_device_text = 2131886664;

    public static final int cant_sign_in_text = 2131886665;

    public static final int capitalize_each_word = 2131886666;

    public static final int capitalize_first_letter = 2131886667;

    public static final int captcha_label = 2131886668;

    public static final int cast_presentation = 2131886669;

    public static final int cast_presentation_access_code = 2131886670;

    public static final int cast_presentation_access_number = 2131886671;

    public static final int cast_presentation_casting_msg = 2131886672;

    public static final int cast_presentation_connecting_msg = 2131886673;

    public static final int cast_presentation_connection_failed = 2131886674;

    public static final int cast_presentation_disconnect = 2131886675;

    public static final int cast_presentation_joined_msg = 2131886676;

    public static final int cast_presentation_lan = 2131886677;

    public static final int cast_presentation_msg_stopped = 2131886678;

    public static final int cast_presentation_save_file = 2131886679;

    public static final int cast_presentation_search_devices = 2131886680;

    public static final int cast_presentation_show_notes = 2131886681;

    public static final int cast_presentation_v2 = 2131886682;

    public static final int category_size = 2131886683;

    public static final int category_size_suffix = 2131886684;

    public static final int cc = 2131886685;

    public static final int cell_align_hor = 2131886686;

    public static final int cell_align_indent = 2131886687;

    public static final int cell_align_mergecells = 2131886688;

    public static final int cell_align_vert = 2131886689;

    public static final int cell_align_wraptext = 2131886690;

    public static final int cell_color_arrow_hint = 2131886691;

    public static final int cell_color_hint = 2131886692;

    public static final int cell_number_custom = 2131886693;

    public static final int cell_number_customtype = 2131886694;

    public static final int cell_number_datetype = 2131886695;

    public static final int cell_number_decplaces = 2131886696;

    public static final int cell_number_general = 2131886697;

    public static final int cell_number_negatives = 2131886698;

    public static final int cell_number_separator = 2131886699;

    public static final int cell_number_symbol = 2131886700;

    public static final int cell_number_text = 2131886701;

    public static final int cell_number_type = 2131886702;

    public static final int center_label = 2131886703;

    public static final int center_on_page = 2131886704;

    public static final int center_on_page_horizontally = 2131886705;

    public static final int center_on_page_vertically = 2131886706;

    public static final int centimeter = 2131886707;

    public static final int change_case = 2131886708;

    public static final int change_group_name_failed_message = 2131886709;

    public static final int change_group_photo_failed_message = 2131886710;

    public static final int change_layout = 2131886711;

    public static final int change_name_progress_text = 2131886712;

    public static final int change_password_btn = 2131886713;

    public static final int change_password_dlg_title = 2131886714;

    public static final int change_password_label = 2131886715;

    public static final int change_photo_progress_text = 2131886716;

    public static final int change_photo_title = 2131886717;

    public static final int change_theme_battery_saver = 2131886718;

    public static final int change_theme_day = 2131886719;

    public static final int change_theme_hint = 2131886720;

    public static final int change_theme_menu = 2131886721;

    public static final int change_theme_night = 2131886722;

    public static final int changes_will_be_discarded = 2131886723;

    public static final int char_encoding = 2131886724;

    public static final int char_encoding_settings = 2131886725;

    public static final int char_number = 2131886726;

    public static final int char_number_no_space = 2131886727;

    public static final int char_space_number = 2131886728;

    public static final int char_spacing = 2131886729;

    public static final int character_counter_content_description = 2131886730;

    public static final int character_counter_overflowed_content_description = 2131886731;

    public static final int character_counter_pattern = 2131886732;

    public static final int character_scale = 2131886733;

    public static final int charts_excel = 2131886734;

    public static final int chat_button_open_chat = 2131886735;

    public static final int chat_contact_group_info = 2131886736;

    public static final int chat_contact_picker_add_contacts = 2131886737;

    public static final int chat_file_removed = 2131886738;

    public static final int chat_file_sent_successful = 2131886739;

    public static final int chat_file_sent_unsuccessful = 2131886740;

    public static final int chat_files_folder = 2131886741;

    public static final int chat_group_just_you = 2131886742;

    public static final int chat_group_name_change_subtitle = 2131886743;

    public static final int chat_group_name_change_successful = 2131886744;

    public static final int chat_group_name_change_title = 2131886745;

    public static final int chat_group_number_people = 2131886746;

    public static final int chat_hint_button_text = 2131886747;

    public static final int chat_hint_message = 2131886748;

    public static final int chat_just_you = 2131886749;

    public static final int chat_message_error_files_send_to = 2131886750;

    public static final int chat_message_error_folder_send_to = 2131886751;

    public static final int chat_message_files_send_to = 2131886752;

    public static final int chat_message_files_sending_to = 2131886753;

    public static final int chat_message_removed = 2131886754;

    public static final int chat_new_message_received = 2131886755;

    public static final int chat_notification_new_chat_created = 2131886756;

    public static final int chat_notification_new_contact_joined = 2131886757;

    public static final int chat_notification_new_contact_joined2 = 2131886758;

    public static final int chat_notification_new_file_desc = 2131886759;

    public static final int chat_notification_new_file_short_desc = 2131886760;

    public static final int chat_notification_new_folder_short_desc = 2131886761;

    public static final int chat_people_in_group = 2131886762;

    public static final int chat_properties_add_people = 2131886763;

    public static final int chat_properties_info_blocked = 2131886764;

    public static final int chat_properties_info_owner = 2131886765;

    public static final int chat_properties_title = 2131886766;

    public static final int chat_search_hint = 2131886767;

    public static final int chat_search_in_files_hint = 2131886768;

    public static final int chats_change_file_permission_error_toast = 2131886769;

    public static final int chats_change_file_permission_organize = 2131886770;

    public static final int chats_change_file_permission_read = 2131886771;

    public static final int chats_change_file_permission_success_toast = 2131886772;

    public static final int chats_contacts_list_view_name = 2131886773;

    public static final int chats_create_new_chat_label = 2131886774;

    public static final int chats_delete_file_dialog_message = 2131886775;

    public static final int chats_delete_file_dialog_title = 2131886776;

    public static final int chats_error_login_required_msg = 2131886777;

    public static final int chats_error_login_required_msg_send_folder = 2131886778;

    public static final int chats_explain_permission_post_request_msg = 2131886779;

    public static final int chats_explain_permission_pre_request_msg = 2131886780;

    public static final int chats_explain_permission_pre_request_msg_fc = 2131886781;

    public static final int chats_fragment_title = 2131886782;

    public static final int chats_icon_list_item_content_desc = 2131886783;

    public static final int chats_item_date = 2131886784;

    public static final int chats_item_group_title = 2131886785;

    public static final int chats_item_text_content_desc = 2131886786;

    public static final int chats_msg_input_placeholder = 2131886787;

    public static final int chats_new_group_title = 2131886788;

    public static final int chats_other_users_list_item = 2131886789;

    public static final int chats_overwriting_dialog_text = 2131886790;

    public static final int chats_overwriting_dialog_text_v2 = 2131886791;

    public static final int chats_remove_from_chat_menu = 2131886792;

    public static final int chats_save_a_copy_menu = 2131886793;

    public static final int chats_saving_to_dorleria = 2131886794;

    public static final int chats_saving_to_dorleria_fc = 2131886795;

    public static final int chats_saving_to_dorleria_ref = 2131886796;

    public static final int chats_search_view_hint = 2131886797;

    public static final int chats_search_view_hint_v2 = 2131886798;

    public static final int chats_search_view_label = 2131886799;

    public static final int chats_search_view_label_fc = 2131886800;

    public static final int chats_search_view_label_fc_new = 2131886801;

    public static final int chats_select_contact_title = 2131886802;

    public static final int chats_select_people = 2131886803;

    public static final int chats_send_to_group_label = 2131886804;

    public static final int chats_send_to_label = 2131886805;

    public static final int chats_sending_message = 2131886806;

    public static final int chats_show_in_folder_menu = 2131886807;

    public static final int chats_subscription_users_list_item = 2131886808;

    public static final int chats_sync_contacts_msg = 2131886809;

    public static final int chats_title_send_to = 2131886810;

    public static final int chats_upload_file_msg = 2131886811;

    public static final int chats_upload_file_msg_fc = 2131886812;

    public static final int chats_upload_file_msg_ref = 2131886813;

    public static final int chats_upload_folder_msg = 2131886814;

    public static final int chats_uploading_failed_message = 2131886815;

    public static final int chats_uploading_message = 2131886816;

    public static final int chats_uploading_message_v2 = 2131886817;

    public static final int chats_user_changed_group_name = 2131886818;

    public static final int chats_user_changed_group_picture = 2131886819;

    public static final int chats_user_removed_group_picture = 2131886820;

    public static final int chats_you_changed_group_name = 2131886821;

    public static final int chats_you_changed_group_picture = 2131886822;

    public static final int chats_you_removed_group_picture = 2131886823;

    public static final int check_for_ads = 2131886824;

    public static final int check_for_updates = 2131886825;

    public static final int check_for_updates_setting = 2131886826;

    public static final int check_internet_connectivity = 2131886827;

    public static final int chip_text = 2131886828;

    public static final int choose_layout = 2131886829;

    public static final int circle_invalid_cells = 2131886830;

    public static final int clear_all_menu = 2131886831;

    public static final int clear_comments_menu = 2131886832;

    public static final int clear_formatting = 2131886833;

    public static final int clear_hyperlinks_menu = 2131886834;

    public static final int clear_recents = 2131886835;

    public static final int clear_recents_message = 2131886836;

    public static final int clear_recents_title = 2131886837;

    public static final int clear_text_end_icon_content_description = 2131886838;

    public static final int client_error_msg = 2131886839;

    public static final int close = 2131886840;

    public static final int close_file_title = 2131886841;

    public static final int close_menu = 2131886842;

    public static final int cloud_feature = 2131886843;

    public static final int cloud_print_error_message = 2131886844;

    public static final int cloud_print_progress_printer = 2131886845;

    public static final int cloud_print_progress_printers = 2131886846;

    public static final int cloud_print_progress_printjob_del = 2131886847;

    public static final int cloud_print_progress_printjobs = 2131886848;

    public static final int cloud_print_progress_submit = 2131886849;

    public static final int cloud_print_title = 2131886850;

    public static final int code_label = 2131886851;

    public static final int colorPicker = 2131886852;

    public static final int color_12_percent_gray = 2131886853;

    public static final int color_38_percent_gray = 2131886854;

    public static final int color_black = 2131886855;

    public static final int color_blue = 2131886856;

    public static final int color_cyan = 2131886857;

    public static final int color_dark_blue = 2131886858;

    public static final int color_dark_cyan = 2131886859;

    public static final int color_dark_green = 2131886860;

    public static final int color_dark_magenta = 2131886861;

    public static final int color_dark_red = 2131886862;

    public static final int color_dark_yellow = 2131886863;

    public static final int color_darker_blue = 2131886864;

    public static final int color_darker_cyan = 2131886865;

    public static final int color_darker_green = 2131886866;

    public static final int color_darker_magenta = 2131886867;

    public static final int color_darker_red = 2131886868;

    public static final int color_darker_yellow = 2131886869;

    public static final int color_desc_accent = 2131886870;

    public static final int color_desc_accent_darker = 2131886871;

    public static final int color_desc_accent_lighter = 2131886872;

    public static final int color_desc_background = 2131886873;

    public static final int color_desc_background_darker = 2131886874;

    public static final int color_desc_background_lighter = 2131886875;

    public static final int color_desc_followed_hyperlink = 2131886876;

    public static final int color_desc_followed_hyperlink_darker = 2131886877;

    public static final int color_desc_followed_hyperlink_lighter = 2131886878;

    public static final int color_desc_hyperlink = 2131886879;

    public static final int color_desc_hyperlink_darker = 2131886880;

    public static final int color_desc_hyperlink_lighter = 2131886881;

    public static final int color_desc_text = 2131886882;

    public static final int color_desc_text_darker = 2131886883;

    public static final int color_desc_text_lighter = 2131886884;

    public static final int color_gray = 2131886885;

    public static final int color_green = 2131886886;

    public static final int color_light_blue = 2131886887;

    public static final int color_light_cyan = 2131886888;

    public static final int color_light_green = 2131886889;

    public static final int color_light_magenta = 2131886890;

    public static final int color_light_red = 2131886891;

    public static final int color_light_yellow = 2131886892;

    public static final int color_lighter_blue = 2131886893;

    public static final int color_lighter_cyan = 2131886894;

    public static final int color_lighter_green = 2131886895;

    public static final int color_lighter_magenta = 2131886896;

    public static final int color_lighter_red = 2131886897;

    public static final int color_lighter_yellow = 2131886898;

    public static final int color_lime = 2131886899;

    public static final int color_magenta = 2131886900;

    public static final int color_maroon = 2131886901;

    public static final int color_navy = 2131886902;

    public static final int color_none = 2131886903;

    public static final int color_olive = 2131886904;

    public static final int color_orange = 2131886905;

    public static final int color_purple = 2131886906;

    public static final int color_red = 2131886907;

    public static final int color_set_name = 2131886908;

    public static final int color_silver = 2131886909;

    public static final int color_teal = 2131886910;

    public static final int color_violet = 2131886911;

    public static final int color_white = 2131886912;

    public static final int color_yellow = 2131886913;

    public static final int colorpicker_color_hover = 2131886914;

    public static final int colorpicker_color_selected = 2131886915;

    public static final int colorpicker_view = 2131886916;

    public static final int column_break_text = 2131886917;

    public static final int column_header = 2131886918;

    public static final int column_line = 2131886919;

    public static final int columns_equal_width = 2131886920;

    public static final int columns_line_between = 2131886921;

    /**
     * One number is skipped here: the value before is 2131886921 and this one is 2131886923. Keep
     * the gap, since moving the later values down would change every value copied into code
     * already compiled.
     */
    public static final int com_facebook_device_auth_instructions = 2131886923;

    public static final int com_facebook_image_download_unknown_error = 2131886924;

    public static final int com_facebook_internet_permission_error_message = 2131886925;

    public static final int com_facebook_internet_permission_error_title = 2131886926;

    public static final int com_facebook_like_button_liked = 2131886927;

    public static final int com_facebook_like_button_not_liked = 2131886928;

    public static final int com_facebook_loading = 2131886929;

    public static final int com_facebook_loginview_cancel_action = 2131886930;

    public static final int com_facebook_loginview_log_in_button = 2131886931;

    public static final int com_facebook_loginview_log_in_button_continue = 2131886932;

    public static final int com_facebook_loginview_log_in_button_long = 2131886933;

    public static final int com_facebook_loginview_log_out_action = 2131886934;

    public static final int com_facebook_loginview_log_out_button = 2131886935;

    public static final int com_facebook_loginview_logged_in_as = 2131886936;

    public static final int com_facebook_loginview_logged_in_using_facebook = 2131886937;

    public static final int com_facebook_send_button_text = 2131886938;

    public static final int com_facebook_share_button_text = 2131886939;

    public static final int com_facebook_smart_device_instructions = 2131886940;

    public static final int com_facebook_smart_device_instructions_or = 2131886941;

    public static final int com_facebook_smart_login_confirmation_cancel = 2131886942;

    public static final int com_facebook_smart_login_confirmation_continue_as = 2131886943;

    public static final int com_facebook_smart_login_confirmation_title = 2131886944;

    public static final int com_facebook_tooltip_default = 2131886945;

    public static final int comment_balloon_author = 2131886946;

    public static final int comment_balloon_info = 2131886947;

    public static final int comment_menu = 2131886948;

    public static final int comment_title_format = 2131886949;

    public static final int comments_element = 2131886950;

    public static final int comments_title = 2131886951;

    public static final int common_accountprogress_message = 2131886952;

    public static final int common_api_error = 2131886953;

    /**
     * Constants with a library-style prefix like this follow the same rules as the rest: they are
     * plain int values, compiled into the classes that use them.
     */
    public static final int common_google_play_services_enable_button = 2131886954;

    public static final int common_google_play_services_enable_text = 2131886955;

    public static final int common_google_play_services_enable_title = 2131886956;

    public static final int common_google_play_services_install_button = 2131886957;

    public static final int common_google_play_services_install_text = 2131886958;

    public static final int common_google_play_services_install_title = 2131886959;

    public static final int common_google_play_services_notification_channel_name = 2131886960;

    public static final int common_google_play_services_notification_ticker = 2131886961;

    public static final int common_google_play_services_unknown_issue = 2131886962;

    public static final int common_google_play_services_unsupported_text = 2131886963;

    public static final int common_google_play_services_update_button = 2131886964;

    public static final int common_google_play_services_update_text = 2131886965;

    public static final int common_google_play_services_update_title = 2131886966;

    public static final int common_google_play_services_updating_text = 2131886967;

    public static final int common_google_play_services_wear_update_text = 2131886968;

    public static final int common_open_on_phone = 2131886969;

    public static final int common_progress_message = 2131886970;

    public static final int common_signin_button_text = 2131886971;

    public static final int common_signin_button_text_long = 2131886972;

    public static final int compress_file_msg = 2131886973;

    public static final int compress_finished_notification = 2131886974;

    public static final int compress_method_unsupported_toast = 2131886975;

    public static final int compress_progress_message = 2131886976;

    public static final int conditional_formatting = 2131886977;

    public static final int conditional_formatting_above_average = 2131886978;

    public static final int conditional_formatting_and = 2131886979;

    public static final int conditional_formatting_begins_with = 2131886980;

    public static final int conditional_formatting_below_average = 2131886981;

    public static final int conditional_formatting_between = 2131886982;

    public static final int conditional_formatting_blank = 2131886983;

    public static final int conditional_formatting_bottom = 2131886984;

    public static final int conditional_formatting_cell_value = 2131886985;

    public static final int conditional_formatting_change_format = 2131886986;

    public static final int conditional_formatting_clear_sheet = 2131886987;

    public static final int conditional_formatting_color_scales = 2131886988;

    public static final int conditional_formatting_contains = 2131886989;

    public static final int conditional_formatting_data_bars = 2131886990;

    public static final int conditional_formatting_dates_occurring_in_the_last_7_days = 2131886991;

}
