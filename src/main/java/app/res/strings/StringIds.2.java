package app.res.strings;

import androidx.annotation.StringRes;

// This section of a larger class of string resource ID constants declares the IDs from
// bottom_sheet_behavior through the first conditional formatting entries. Members declared
// elsewhere in the class may be used or assigned there, including the blank constants below.
public final class StringIds {

  public static final int bottom_sheet_behavior = 2131886538;
  @StringRes public static final int bottom_sheet_msg_cancellation = 2131886539;
  @StringRes public static final int bottom_sheet_point1_default = 2131886540;
  @StringRes public static final int bottom_sheet_point1_price_formatted = 2131886541;
  @StringRes public static final int bottom_sheet_point1_rounded_discount = 2131886542;
  @StringRes public static final int bottom_sheet_point1_rounded_discount_v2 = 2131886543;
  @StringRes public static final int bottom_sheet_point1_subscription_key_15day = 2131886544;
  @StringRes public static final int bottom_sheet_rtdn_title_involuntary_first_period = 2131886545;
  @StringRes public static final int bottom_sheet_sub_key_point2 = 2131886546;
  @StringRes public static final int bottom_sheet_subscription_expired_point1 = 2131886547;
  @StringRes public static final int bottom_sheet_subscription_expired_point2 = 2131886548;
  @StringRes public static final int bottom_sheet_text_involuntary = 2131886549;
  @StringRes public static final int bottom_sheet_title_involuntary = 2131886550;
  @StringRes public static final int bottom_sheet_title_subscription_expired = 2131886551;
  /**
   * This is a blank static final, so Java requires it to be definitely assigned exactly once, in a
   * static initializer of this class. If that assignment is missing or doubled, compilation fails.
   * Because it has no initializer, it is not a compile-time constant. Callers read it at run time,
   * and it cannot be used as a case label in a switch. Its slot in the sequence sits between the
   * values on either side.
   */
  @StringRes public static final int box_net_err_access_denied;
  @StringRes public static final int box_net_err_authentication_expired = 2131886553;
  @StringRes public static final int box_net_err_default = 2131886554;
  @StringRes public static final int box_net_err_download_failed = 2131886555;
  @StringRes public static final int box_net_err_folder_exists = 2131886556;
  @StringRes public static final int box_net_err_invalid_file_name = 2131886557;
  /**
   * This is blank like box_net_err_access_denied and follows the same rules. Exactly one
   * assignment must come from a static initializer in this class. It is not inlined into callers
   * and not usable in switch case labels. Reading it from another class's static initializer
   * before this class has finished initializing gives 0.
   */
  @StringRes public static final int box_net_err_invalid_path;
  @StringRes public static final int box_net_err_ivalid_folder_name = 2131886559;
  @StringRes public static final int box_net_err_restricted = 2131886560;
  /**
   * This is a blank final with the same rules as the other blank constants: one static-initializer
   * assignment, no inlining and no switch case use. The neighbouring values are 2131886560 and
   * 2131886562, so the unassigned slot between them is 2131886561.
   */
  @StringRes public static final int box_net_err_upload_failed;
  @StringRes public static final int box_net_err_upload_insufficient_space = 2131886562;
  @StringRes public static final int box_net_err_upload_size_limit_exceeded = 2131886563;
  @StringRes public static final int box_net_title = 2131886564;
  /**
   * The next entry jumps from 2131886565 to 2131886615, leaving fifty unused values. The rising
   * order still holds across the gap, so code that expects every ID between two names to belong to
   * this group cannot rely on that.
   */
  @StringRes public static final int box_type = 2131886565;
  @StringRes public static final int brightness = 2131886615;
  @StringRes public static final int browse_files = 2131886617;
  @StringRes public static final int browse_menu = 2131886618;
  @StringRes public static final int browse_with_file_commander = 2131886619;
  @StringRes public static final int browsing_files_category = 2131886620;
  @StringRes public static final int btn_chats_overwrite_dialog_add_version = 2131886621;
  @StringRes public static final int btn_chats_overwrite_dialog_add_version_v2 = 2131886622;
  @StringRes public static final int btn_chats_overwrite_dialog_overwrite = 2131886623;
  @StringRes public static final int btn_chats_overwrite_dialog_upload_new = 2131886624;
  @StringRes public static final int btn_chats_overwrite_dialog_view = 2131886625;
  @StringRes public static final int btn_continue_trial = 2131886626;
  @StringRes public static final int btn_disable = 2131886627;
  @StringRes public static final int btn_duplicate = 2131886628;
  @StringRes public static final int btn_enter_license_key = 2131886629;
  @StringRes public static final int btn_get_full_version = 2131886630;
  @StringRes public static final int btn_get_full_version_5 = 2131886631;
  @StringRes public static final int btn_merge = 2131886632;
  @StringRes public static final int btn_overwrite = 2131886633;
  @StringRes public static final int btn_share_link_copy_to_my_drive = 2131886634;
  @StringRes public static final int btn_share_link_copy_to_my_drive_v2 = 2131886635;
  @StringRes public static final int btn_skip = 2131886636;
  @StringRes public static final int btn_start_as_server = 2131886637;
  @StringRes public static final int built_in_color_set = 2131886638;
  @StringRes public static final int built_in_table_styles = 2131886639;
  @StringRes public static final int built_in_themes = 2131886640;
  @StringRes public static final int bullet = 2131886641;
  @StringRes public static final int bullets_arrow_hint = 2131886642;
  @StringRes public static final int bullets_hint = 2131886643;
  @StringRes public static final int button_confirm = 2131886644;
  @StringRes public static final int button_update = 2131886645;
  @StringRes public static final int buy_button = 2131886646;
  @StringRes public static final int bytes = 2131886647;
  @StringRes public static final int call_phone_dialog_title = 2131886648;
  @StringRes public static final int call_phone_menu = 2131886649;
  @StringRes public static final int cam_photo = 2131886650;
  @StringRes public static final int camera = 2131886651;
  @StringRes public static final int camera_folder = 2131886652;
  @StringRes public static final int camera_insertion = 2131886653;
  @StringRes public static final int camera_media = 2131886654;
  public static final int camerapicture_feature = 2131886655;
  @StringRes public static final int can_organize = 2131886656;
  @StringRes public static final int can_view = 2131886657;
  /**
   * This is a blank final, so it must receive exactly one assignment from a static initializer in
   * this class. It is read at run time and not copied into callers. A switch statement cannot use
   * it as a case label. Any such switch needs if/else comparisons instead.
   */
  @StringRes public static final int cancel;
  @StringRes public static final int cannot_access_account = 2131886659;
  /**
   * This is the last blank final in the shown section, under the same rules as the other blank
   * constants: assigned once in a static initializer, not a compile-time constant, and not usable
   * in switch case labels. Its value would fall between 2131886659 and 2131886661.
   */
  @StringRes public static final int cannot_create_folder;
  @StringRes public static final int cannot_open_web_page = 2131886661;
  @StringRes public static final int cannot_rename = 2131886662;
  @StringRes public static final int cannot_rename_to = 2131886663;
  @StringRes public static final int cant_sign_in_from_other_device_text = 2131886664;
  @StringRes public static final int cant_sign_in_text = 2131886665;
  @StringRes public static final int capitalize_each_word = 2131886666;
  @StringRes public static final int capitalize_first_letter = 2131886667;
  @StringRes public static final int captcha_label = 2131886668;
  @StringRes public static final int cast_presentation = 2131886669;
  @StringRes public static final int cast_presentation_access_code = 2131886670;
  @StringRes public static final int cast_presentation_access_number = 2131886671;
  @StringRes public static final int cast_presentation_casting_msg = 2131886672;
  @StringRes public static final int cast_presentation_connecting_msg = 2131886673;
  @StringRes public static final int cast_presentation_connection_failed = 2131886674;
  @StringRes public static final int cast_presentation_disconnect = 2131886675;
  @StringRes public static final int cast_presentation_joined_msg = 2131886676;
  @StringRes public static final int cast_presentation_lan = 2131886677;
  @StringRes public static final int cast_presentation_msg_stopped = 2131886678;
  @StringRes public static final int cast_presentation_save_file = 2131886679;
  @StringRes public static final int cast_presentation_search_devices = 2131886680;
  @StringRes public static final int cast_presentation_show_notes = 2131886681;
  public static final int cast_presentation_v2 = 2131886682;
  @StringRes public static final int category_size = 2131886683;
  @StringRes public static final int category_size_suffix = 2131886684;
  @StringRes public static final int cc = 2131886685;
  @StringRes public static final int cell_align_hor = 2131886686;
  @StringRes public static final int cell_align_indent = 2131886687;
  public static final int cell_align_mergecells = 2131886688;
  @StringRes public static final int cell_align_vert = 2131886689;
  public static final int cell_align_wraptext = 2131886690;
  public static final int cell_color_arrow_hint = 2131886691;
  public static final int cell_color_hint = 2131886692;
  @StringRes public static final int cell_number_custom = 2131886693;
  @StringRes public static final int cell_number_customtype = 2131886694;
  @StringRes public static final int cell_number_datetype = 2131886695;
  @StringRes public static final int cell_number_decplaces = 2131886696;
  @StringRes public static final int cell_number_general = 2131886697;
  @StringRes public static final int cell_number_negatives = 2131886698;
  @StringRes public static final int cell_number_separator = 2131886699;
  @StringRes public static final int cell_number_symbol = 2131886700;
  @StringRes public static final int cell_number_text = 2131886701;
  @StringRes public static final int cell_number_type = 2131886702;
  @StringRes public static final int center_label = 2131886703;
  @StringRes public static final int center_on_page = 2131886704;
  @StringRes public static final int center_on_page_horizontally = 2131886705;
  @StringRes public static final int center_on_page_vertically = 2131886706;
  @StringRes public static final int centimeter = 2131886707;
  @StringRes public static final int change_case = 2131886708;
  @StringRes public static final int change_group_name_failed_message = 2131886709;
  @StringRes public static final int change_group_photo_failed_message = 2131886710;
  @StringRes public static final int change_layout = 2131886711;
  @StringRes public static final int change_name_progress_text = 2131886712;
  @StringRes public static final int change_password_btn = 2131886713;
  @StringRes public static final int change_password_dlg_title = 2131886714;
  @StringRes public static final int change_password_label = 2131886715;
  @StringRes public static final int change_photo_progress_text = 2131886716;
  @StringRes public static final int change_photo_title = 2131886717;
  @StringRes public static final int change_theme_battery_saver = 2131886718;
  @StringRes public static final int change_theme_day = 2131886719;
  @StringRes public static final int change_theme_hint = 2131886720;
  @StringRes public static final int change_theme_menu = 2131886721;
  @StringRes public static final int change_theme_night = 2131886722;
  @StringRes public static final int changes_will_be_discarded = 2131886723;
  @StringRes public static final int char_encoding = 2131886724;
  @StringRes public static final int char_encoding_settings = 2131886725;
  @StringRes public static final int char_number = 2131886726;
  @StringRes public static final int char_number_no_space = 2131886727;
  @StringRes public static final int char_space_number = 2131886728;
  @StringRes public static final int char_spacing = 2131886729;
  @StringRes public static final int character_counter_content_description = 2131886730;
  @StringRes public static final int character_counter_overflowed_content_description = 2131886731;
  @StringRes public static final int character_counter_pattern = 2131886732;
  @StringRes public static final int character_scale = 2131886733;
  public static final int charts_excel = 2131886734;
  public static final int chat_button_open_chat = 2131886735;
  @StringRes public static final int chat_contact_group_info = 2131886736;
  @StringRes public static final int chat_contact_picker_add_contacts = 2131886737;
  public static final int chat_file_removed = 2131886738;
  public static final int chat_file_sent_successful = 2131886739;
  public static final int chat_file_sent_unsuccessful = 2131886740;
  @StringRes public static final int chat_files_folder = 2131886741;
  @StringRes public static final int chat_group_just_you = 2131886742;
  @StringRes public static final int chat_group_name_change_subtitle = 2131886743;
  @StringRes public static final int chat_group_name_change_successful = 2131886744;
  @StringRes public static final int chat_group_name_change_title = 2131886745;
  @StringRes public static final int chat_group_number_people = 2131886746;
  @StringRes public static final int chat_hint_button_text = 2131886747;
  @StringRes public static final int chat_hint_message = 2131886748;
  @StringRes public static final int chat_just_you = 2131886749;
  @StringRes public static final int chat_message_error_files_send_to = 2131886750;
  @StringRes public static final int chat_message_error_folder_send_to = 2131886751;
  @StringRes public static final int chat_message_files_send_to = 2131886752;
  @StringRes public static final int chat_message_files_sending_to = 2131886753;
  @StringRes public static final int chat_message_removed = 2131886754;
  @StringRes public static final int chat_new_message_received = 2131886755;
  @StringRes public static final int chat_notification_new_chat_created = 2131886756;
  @StringRes public static final int chat_notification_new_contact_joined = 2131886757;
  @StringRes public static final int chat_notification_new_contact_joined2 = 2131886758;
  public static final int chat_notification_new_file_desc = 2131886759;
  @StringRes public static final int chat_notification_new_file_short_desc = 2131886760;
  @StringRes public static final int chat_notification_new_folder_short_desc = 2131886761;
  @StringRes public static final int chat_people_in_group = 2131886762;
  @StringRes public static final int chat_properties_add_people = 2131886763;
  @StringRes public static final int chat_properties_info_blocked = 2131886764;
  @StringRes public static final int chat_properties_info_owner = 2131886765;
  @StringRes public static final int chat_properties_title = 2131886766;
  public static final int chat_search_hint = 2131886767;
  @StringRes public static final int chat_search_in_files_hint = 2131886768;
  public static final int chats_change_file_permission_error_toast = 2131886769;
  @StringRes public static final int chats_change_file_permission_organize = 2131886770;
  @StringRes public static final int chats_change_file_permission_read = 2131886771;
  @StringRes public static final int chats_change_file_permission_success_toast = 2131886772;
  @StringRes public static final int chats_contacts_list_view_name = 2131886773;
  public static final int chats_create_new_chat_label = 2131886774;
  @StringRes public static final int chats_delete_file_dialog_message = 2131886775;
  @StringRes public static final int chats_delete_file_dialog_title = 2131886776;
  public static final int chats_error_login_required_msg = 2131886777;
  public static final int chats_error_login_required_msg_send_folder = 2131886778;
  @StringRes public static final int chats_explain_permission_post_request_msg = 2131886779;
  @StringRes public static final int chats_explain_permission_pre_request_msg = 2131886780;
  @StringRes public static final int chats_explain_permission_pre_request_msg_fc = 2131886781;
  @StringRes public static final int chats_fragment_title = 2131886782;
  @StringRes public static final int chats_icon_list_item_content_desc = 2131886783;
  @StringRes public static final int chats_item_date = 2131886784;
  @StringRes public static final int chats_item_group_title = 2131886785;
  @StringRes public static final int chats_item_text_content_desc = 2131886786;
  public static final int chats_msg_input_placeholder = 2131886787;
  @StringRes public static final int chats_new_group_title = 2131886788;
  public static final int chats_other_users_list_item = 2131886789;
  @StringRes public static final int chats_overwriting_dialog_text = 2131886790;
  @StringRes public static final int chats_overwriting_dialog_text_v2 = 2131886791;
  @StringRes public static final int chats_remove_from_chat_menu = 2131886792;
  @StringRes public static final int chats_save_a_copy_menu = 2131886793;
  public static final int chats_saving_to_dorleria = 2131886794;
  @StringRes public static final int chats_saving_to_dorleria_fc = 2131886795;
  @StringRes public static final int chats_saving_to_dorleria_ref = 2131886796;
  @StringRes public static final int chats_search_view_hint = 2131886797;
  @StringRes public static final int chats_search_view_hint_v2 = 2131886798;
  @StringRes public static final int chats_search_view_label = 2131886799;
  public static final int chats_search_view_label_fc = 2131886800;
  @StringRes public static final int chats_search_view_label_fc_new = 2131886801;
  public static final int chats_select_contact_title = 2131886802;
  @StringRes public static final int chats_select_people = 2131886803;
  @StringRes public static final int chats_send_to_group_label = 2131886804;
  @StringRes public static final int chats_send_to_label = 2131886805;
  public static final int chats_sending_message = 2131886806;
  @StringRes public static final int chats_show_in_folder_menu = 2131886807;
  public static final int chats_subscription_users_list_item = 2131886808;
  public static final int chats_sync_contacts_msg = 2131886809;
  @StringRes public static final int chats_title_send_to = 2131886810;
  @StringRes public static final int chats_upload_file_msg = 2131886811;
  @StringRes public static final int chats_upload_file_msg_fc = 2131886812;
  @StringRes public static final int chats_upload_file_msg_ref = 2131886813;
  public static final int chats_upload_folder_msg = 2131886814;
  @StringRes public static final int chats_uploading_failed_message = 2131886815;
  @StringRes public static final int chats_uploading_message = 2131886816;
  @StringRes public static final int chats_uploading_message_v2 = 2131886817;
  @StringRes public static final int chats_user_changed_group_name = 2131886818;
  @StringRes public static final int chats_user_changed_group_picture = 2131886819;
  @StringRes public static final int chats_user_removed_group_picture = 2131886820;
  @StringRes public static final int chats_you_changed_group_name = 2131886821;
  @StringRes public static final int chats_you_changed_group_picture = 2131886822;
  @StringRes public static final int chats_you_removed_group_picture = 2131886823;
  @StringRes public static final int check_for_ads = 2131886824;
  @StringRes public static final int check_for_updates = 2131886825;
  @StringRes public static final int check_for_updates_setting = 2131886826;
  @StringRes public static final int check_internet_connectivity = 2131886827;
  @StringRes public static final int chip_text = 2131886828;
  @StringRes public static final int choose_layout = 2131886829;
  @StringRes public static final int circle_invalid_cells = 2131886830;
  @StringRes public static final int clear_all_menu = 2131886831;
  @StringRes public static final int clear_comments_menu = 2131886832;
  @StringRes public static final int clear_formatting = 2131886833;
  @StringRes public static final int clear_hyperlinks_menu = 2131886834;
  @StringRes public static final int clear_recents = 2131886835;
  @StringRes public static final int clear_recents_message = 2131886836;
  @StringRes public static final int clear_recents_title = 2131886837;
  @StringRes public static final int clear_text_end_icon_content_description = 2131886838;
  public static final int client_error_msg = 2131886839;
  @StringRes public static final int close = 2131886840;
  @StringRes public static final int close_file_title = 2131886841;
  @StringRes public static final int close_menu = 2131886842;
  public static final int cloud_feature = 2131886843;
  @StringRes public static final int cloud_print_error_message = 2131886844;
  @StringRes public static final int cloud_print_progress_printer = 2131886845;
  @StringRes public static final int cloud_print_progress_printers = 2131886846;
  @StringRes public static final int cloud_print_progress_printjob_del = 2131886847;
  @StringRes public static final int cloud_print_progress_printjobs = 2131886848;
  @StringRes public static final int cloud_print_progress_submit = 2131886849;
  @StringRes public static final int cloud_print_title = 2131886850;
  @StringRes public static final int code_label = 2131886851;
  /**
   * This name is camelCase, while the entries around it are lower_snake_case. It is used as it
   * stands, and renaming it means changing every caller.
   */
  public static final int colorPicker = 2131886852;
  @StringRes public static final int color_12_percent_gray = 2131886853;
  @StringRes public static final int color_38_percent_gray = 2131886854;
  @StringRes public static final int color_black = 2131886855;
  @StringRes public static final int color_blue = 2131886856;
  @StringRes public static final int color_cyan = 2131886857;
  @StringRes public static final int color_dark_blue = 2131886858;
  @StringRes public static final int color_dark_cyan = 2131886859;
  @StringRes public static final int color_dark_green = 2131886860;
  @StringRes public static final int color_dark_magenta = 2131886861;
  @StringRes public static final int color_dark_red = 2131886862;
  @StringRes public static final int color_dark_yellow = 2131886863;
  @StringRes public static final int color_darker_blue = 2131886864;
  @StringRes public static final int color_darker_cyan = 2131886865;
  @StringRes public static final int color_darker_green = 2131886866;
  @StringRes public static final int color_darker_magenta = 2131886867;
  @StringRes public static final int color_darker_red = 2131886868;
  @StringRes public static final int color_darker_yellow = 2131886869;
  @StringRes public static final int color_desc_accent = 2131886870;
  @StringRes public static final int color_desc_accent_darker = 2131886871;
  @StringRes public static final int color_desc_accent_lighter = 2131886872;
  @StringRes public static final int color_desc_background = 2131886873;
  @StringRes public static final int color_desc_background_darker = 2131886874;
  @StringRes public static final int color_desc_background_lighter = 2131886875;
  @StringRes public static final int color_desc_followed_hyperlink = 2131886876;
  @StringRes public static final int color_desc_followed_hyperlink_darker = 2131886877;
  @StringRes public static final int color_desc_followed_hyperlink_lighter = 2131886878;
  @StringRes public static final int color_desc_hyperlink = 2131886879;
  @StringRes public static final int color_desc_hyperlink_darker = 2131886880;
  @StringRes public static final int color_desc_hyperlink_lighter = 2131886881;
  @StringRes public static final int color_desc_text = 2131886882;
  @StringRes public static final int color_desc_text_darker = 2131886883;
  @StringRes public static final int color_desc_text_lighter = 2131886884;
  @StringRes public static final int color_gray = 2131886885;
  @StringRes public static final int color_green = 2131886886;
  @StringRes public static final int color_light_blue = 2131886887;
  public static final int color_light_cyan = 2131886888;
  @StringRes public static final int color_light_green = 2131886889;
  @StringRes public static final int color_light_magenta = 2131886890;
  @StringRes public static final int color_light_red = 2131886891;
  public static final int color_light_yellow = 2131886892;
  @StringRes public static final int color_lighter_blue = 2131886893;
  @StringRes public static final int color_lighter_cyan = 2131886894;
  @StringRes public static final int color_lighter_green = 2131886895;
  public static final int color_lighter_magenta = 2131886896;
  @StringRes public static final int color_lighter_red = 2131886897;
  public static final int color_lighter_yellow = 2131886898;
  @StringRes public static final int color_lime = 2131886899;
  @StringRes public static final int color_magenta = 2131886900;
  public static final int color_maroon = 2131886901;
  @StringRes public static final int color_navy = 2131886902;
  @StringRes public static final int color_none = 2131886903;
  public static final int color_olive = 2131886904;
  public static final int color_orange = 2131886905;
  public static final int color_purple = 2131886906;
  @StringRes public static final int color_red = 2131886907;
  @StringRes public static final int color_set_name = 2131886908;
  public static final int color_silver = 2131886909;
  public static final int color_teal = 2131886910;
  public static final int color_violet = 2131886911;
  public static final int color_white = 2131886912;
  @StringRes public static final int color_yellow = 2131886913;
  @StringRes public static final int colorpicker_color_hover = 2131886914;
  @StringRes public static final int colorpicker_color_selected = 2131886915;
  @StringRes public static final int colorpicker_view = 2131886916;
  @StringRes public static final int column_break_text = 2131886917;
  @StringRes public static final int column_header = 2131886918;
  @StringRes public static final int column_line = 2131886919;
  @StringRes public static final int columns_equal_width = 2131886920;
  /**
   * The next value skips 2131886922, so com_facebook_device_auth_instructions is 2131886923 rather
   * than one more than this entry.
   */
  public static final int columns_line_between = 2131886921;
  /**
   * The com_facebook_ names follow the library's resource naming. The values continue the single
   * ascending sequence of this class rather than starting a separate range.
   */
  @StringRes public static final int com_facebook_device_auth_instructions = 2131886923;
  public static final int com_facebook_image_download_unknown_error = 2131886924;
  @StringRes public static final int com_facebook_internet_permission_error_message = 2131886925;
  @StringRes public static final int com_facebook_internet_permission_error_title = 2131886926;
  @StringRes public static final int com_facebook_like_button_liked = 2131886927;
  @StringRes public static final int com_facebook_like_button_not_liked = 2131886928;
  @StringRes public static final int com_facebook_loading = 2131886929;
  @StringRes public static final int com_facebook_loginview_cancel_action = 2131886930;
  @StringRes public static final int com_facebook_loginview_log_in_button = 2131886931;
  @StringRes public static final int com_facebook_loginview_log_in_button_continue = 2131886932;
  @StringRes public static final int com_facebook_loginview_log_in_button_long = 2131886933;
  @StringRes public static final int com_facebook_loginview_log_out_action = 2131886934;
  @StringRes public static final int com_facebook_loginview_log_out_button = 2131886935;
  @StringRes public static final int com_facebook_loginview_logged_in_as = 2131886936;
  @StringRes public static final int com_facebook_loginview_logged_in_using_facebook = 2131886937;
  @StringRes public static final int com_facebook_send_button_text = 2131886938;
  @StringRes public static final int com_facebook_share_button_text = 2131886939;
  @StringRes public static final int com_facebook_smart_device_instructions = 2131886940;
  @StringRes public static final int com_facebook_smart_device_instructions_or = 2131886941;
  @StringRes public static final int com_facebook_smart_login_confirmation_cancel = 2131886942;
  @StringRes public static final int com_facebook_smart_login_confirmation_continue_as = 2131886943;
  @StringRes public static final int com_facebook_smart_login_confirmation_title = 2131886944;
  @StringRes public static final int com_facebook_tooltip_default = 2131886945;
  @StringRes public static final int comment_balloon_author = 2131886946;
  public static final int comment_balloon_info = 2131886947;
  @StringRes public static final int comment_menu = 2131886948;
  public static final int comment_title_format = 2131886949;
  @StringRes public static final int comments_element = 2131886950;
  @StringRes public static final int comments_title = 2131886951;
  @StringRes public static final int common_accountprogress_message = 2131886952;
  @StringRes public static final int common_api_error = 2131886953;
  @StringRes public static final int common_google_play_services_enable_button = 2131886954;
  @StringRes public static final int common_google_play_services_enable_text = 2131886955;
  @StringRes public static final int common_google_play_services_enable_title = 2131886956;
  @StringRes public static final int common_google_play_services_install_button = 2131886957;
  @StringRes public static final int common_google_play_services_install_text = 2131886958;
  @StringRes public static final int common_google_play_services_install_title = 2131886959;
  @StringRes public static final int common_google_play_services_notification_channel_name = 2131886960;
  @StringRes public static final int common_google_play_services_notification_ticker = 2131886961;
  public static final int common_google_play_services_unknown_issue = 2131886962;
  public static final int common_google_play_services_unsupported_text = 2131886963;
  @StringRes public static final int common_google_play_services_update_button = 2131886964;
  public static final int common_google_play_services_update_text = 2131886965;
  @StringRes public static final int common_google_play_services_update_title = 2131886966;
  public static final int common_google_play_services_updating_text = 2131886967;
  public static final int common_google_play_services_wear_update_text = 2131886968;
  @StringRes public static final int common_open_on_phone = 2131886969;
  public static final int common_progress_message = 2131886970;
  @StringRes public static final int common_signin_button_text = 2131886971;
  @StringRes public static final int common_signin_button_text_long = 2131886972;
  @StringRes public static final int compress_file_msg = 2131886973;
  @StringRes public static final int compress_finished_notification = 2131886974;
  @StringRes public static final int compress_method_unsupported_toast = 2131886975;
  @StringRes public static final int compress_progress_message = 2131886976;
  /**
   * The conditional_formatting entries run from 2131886977 to 2131886993 in this section, rising
   * by one with each name. Further entries continue the class beyond what is declared here.
   */
  @StringRes public static final int conditional_formatting = 2131886977;
  public static final int conditional_formatting_above_average = 2131886978;
  public static final int conditional_formatting_and = 2131886979;
  public static final int conditional_formatting_begins_with = 2131886980;
  @StringRes public static final int conditional_formatting_below_average = 2131886981;
  @StringRes public static final int conditional_formatting_between = 2131886982;
  @StringRes public static final int conditional_formatting_blank = 2131886983;
  @StringRes public static final int conditional_formatting_bottom = 2131886984;
  @StringRes public static final int conditional_formatting_cell_value = 2131886985;
  @StringRes public static final int conditional_formatting_change_format = 2131886986;
  @StringRes public static final int conditional_formatting_clear_sheet = 2131886987;
  @StringRes public static final int conditional_formatting_color_scales = 2131886988;
  @StringRes public static final int conditional_formatting_contains = 2131886989;
  @StringRes public static final int conditional_formatting_data_bars = 2131886990;
  /**
   * The number 7 in this name is part of the identifier. The value is just the next ID in the
   * sequence, 2131886991.
   */
  public static final int conditional_formatting_dates_occurring_in_the_last_7_days = 2131886991;
  @StringRes public static final int conditional_formatting_dates_occurring_last_month = 2131886992;
  @StringRes public static final int conditional_formatting_dates_occurring_last_week = 2131886993;
}
