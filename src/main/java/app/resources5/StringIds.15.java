package app.resources5;

/**
 * Holds integer identifiers for string resources, one constant per name, with no methods and no
 * state. The class is final and has only static fields, so nothing is gained by subclassing or
 * instantiating it. Each value follows the Android resource ID layout: the top byte is the package
 * (0x7f is the application's own package), the next byte is the resource type, and the low two
 * bytes are the entry index within that type. Every value here shares the prefix 0x7f12, so all
 * entries belong to one type, and only the low 16 bits differ between them.
 */
public final class StringIds {
	/**
	 * The values rise by exactly one from each line to the next, and the names run in sorted
	 * order. For example, 0x7f1215f7 here is followed by 0x7f1215f8 and 0x7f1215f9. Adding a name
	 * in the middle therefore shifts every later index by one unless the values are regenerated
	 * together, so edit the whole list as a unit rather than one field at a time.
	 */
	public final static int section_breaks_type_even_page     = 0x7f1215f7;
	public final static int section_breaks_type_odd_page      = 0x7f1215f8;
	public final static int section_breaks_type_page          = 0x7f1215f9;
	/**
	 * These are static final int fields with constant initializers, which makes them compile-time
	 * constants. The Java compiler copies each value directly into any class that reads it. If a
	 * value here changes, classes compiled earlier keep the old number until they are rebuilt.
	 */
	public final static int section_start                     = 0x7f1215fa;
	public final static int sections_number                   = 0x7f1215fb;
	public final static int secure_folder_not_found           = 0x7f1215fc;
	public final static int secure_menu                       = 0x7f1215fd;
	public final static int secure_mode                       = 0x7f1215fe;
	public final static int secure_mode_bar                   = 0x7f1215ff;
	/**
	 * The count rolls over from 0x15ff to 0x1600 here. This is ordinary hexadecimal carry within
	 * the 16-bit entry index, not a new block, so ordering and spacing stay continuous across this
	 * line.
	 */
	public final static int secure_mode_category              = 0x7f121600;
	/**
	 * Two IDs must never be equal, since a lookup by ID can return only one string. Any
	 * renumbering has to keep all values distinct across the whole class, and also across any
	 * other lists that share the 0x7f12 type.
	 */
	public final static int secure_mode_close_ribbon_description = 0x7f121601;
	public final static int secure_mode_confirmation          = 0x7f121602;
	public final static int secure_mode_enter                 = 0x7f121603;
	public final static int secure_mode_exit_confirmation     = 0x7f121604;
	public final static int secure_mode_incorrect_passphrase  = 0x7f121605;
	public final static int secure_mode_passphrase            = 0x7f121606;
	public final static int secure_mode_passphrase_confirm    = 0x7f121607;
	public final static int secure_mode_passphrase_login      = 0x7f121608;
	public final static int secure_mode_passphrase_warning    = 0x7f121609;
	public final static int secure_mode_register_agree        = 0x7f12160a;
	public final static int secure_mode_register_incorrect_passphrase = 0x7f12160b;
	public final static int secure_mode_register_incorrect_passphrase_confirm = 0x7f12160c;
	public final static int secure_mode_reset_passphrase      = 0x7f12160d;
	public final static int secure_mode_reset_passphrase_description = 0x7f12160e;
	public final static int secure_mode_settings_multiple_phrases = 0x7f12160f;
	public final static int secure_mode_settings_multiple_phrases_description = 0x7f121610;
	public final static int secure_mode_short_description     = 0x7f121611;
	public final static int secure_mode_short_description_title = 0x7f121612;
	public final static int secure_mode_show_ribbon           = 0x7f121613;
	public final static int secure_notification_title         = 0x7f121614;
	public final static int secure_prep_msg                   = 0x7f121615;
	public final static int secure_storage                    = 0x7f121616;
	public final static int secured_file_success              = 0x7f121617;
	public final static int secured_files                     = 0x7f121618;
	public final static int security_center                   = 0x7f121619;
	public final static int see_conversation                  = 0x7f12161a;
	public final static int sel_in_doc                        = 0x7f12161b;
	public final static int select_account_title              = 0x7f12161c;
	public final static int select_all                        = 0x7f12161d;
	public final static int select_bookmark                   = 0x7f12161e;
	public final static int select_file_prompt                = 0x7f12161f;
	public final static int select_files_or_folders_title     = 0x7f121620;
	public final static int select_objects                    = 0x7f121621;
	public final static int select_objects_v2                 = 0x7f121622;
	public final static int select_one_or_more_files_prompt   = 0x7f121623;
	public final static int select_picture_label              = 0x7f121624;
	public final static int select_picture_label_new          = 0x7f121625;
	public final static int select_printer_title              = 0x7f121626;
	public final static int select_right_encoding             = 0x7f121627;
	public final static int select_sheet_title                = 0x7f121628;
	public final static int select_storage_msg                = 0x7f121629;
	public final static int select_transition_title           = 0x7f12162a;
	public final static int select_zoom_dialog_title          = 0x7f12162b;
	public final static int selected_sections                 = 0x7f12162c;
	public final static int selected_text                     = 0x7f12162d;
	public final static int selection_drag_hint               = 0x7f12162e;
	public final static int selection_title                   = 0x7f12162f;
	/**
	 * Fields with short or generic names such as this one, three, to, tab and sum are still only
	 * keys. The ID fixes which resource entry is used, not what text it holds, so two names can
	 * map to the same wording in a given locale without any conflict here.
	 */
	public final static int semicolon                         = 0x7f121630;
	public final static int send_anonymous_statistics         = 0x7f121631;
	public final static int send_anonymous_usage_statistics   = 0x7f121632;
	public final static int send_anonymous_usage_statistics_information = 0x7f121633;
	public final static int send_as_attachment_menu           = 0x7f121634;
	public final static int send_download_link_btn            = 0x7f121635;
	public final static int send_file                         = 0x7f121636;
	public final static int send_file_error_dialog_content   = 0x7f121637;
	/**
	 * A name and its numbered or suffixed sibling, such as content and content2 here or the _v2
	 * names elsewhere, are separate entries with separate IDs. Replacing one with the other in
	 * calling code changes which resource is loaded.
	 */
	public final static int send_file_error_dialog_content2   = 0x7f121638;
	public final static int send_file_error_dialog_title      = 0x7f121639;
	public final static int send_files                        = 0x7f12163a;
	public final static int send_link_btn_text                = 0x7f12163b;
	public final static int send_link_msg_text                = 0x7f12163c;
	public final static int send_log_to_support_msg           = 0x7f12163d;
	public final static int send_menu                         = 0x7f12163e;
	public final static int send_report                       = 0x7f12163f;
	public final static int send_via_intent_chooser_title     = 0x7f121640;
	public final static int sentence_case                     = 0x7f121641;
	public final static int server_error_msg                  = 0x7f121642;
	public final static int server_not_accessible_error_msg   = 0x7f121643;
	public final static int service_notifications_channel_fc  = 0x7f121644;
	public final static int service_notifications_channel_os  = 0x7f121645;
	public final static int set_as_wallpaper                  = 0x7f121646;
	public final static int setting_theme                     = 0x7f121647;
	public final static int settings                          = 0x7f121648;
	public final static int settings_activate_premium_with_ads = 0x7f121649;
	public final static int settings_theme_system_default     = 0x7f12164a;
	public final static int shade_foreground_color            = 0x7f12164b;
	public final static int shade_pattern                     = 0x7f12164c;
	public final static int shadow_menu                       = 0x7f12164d;
	public final static int shape_position                    = 0x7f12164e;
	public final static int shape_properties_dialog_line_dash = 0x7f12164f;
	public final static int shape_properties_dialog_line_spaced_dot = 0x7f121650;
	public final static int shape_properties_dialog_line_styles_dash = 0x7f121651;
	public final static int shape_properties_dialog_line_styles_dash_dot = 0x7f121652;
	public final static int shape_properties_dialog_line_styles_dash_dot_dot = 0x7f121653;
	public final static int shape_properties_dialog_line_styles_dot = 0x7f121654;
	public final static int shape_properties_dialog_line_styles_long_dash = 0x7f121655;
	public final static int shape_properties_dialog_line_styles_long_dash_dot = 0x7f121656;
	public final static int shape_properties_dialog_line_styles_long_dash_dot_dot = 0x7f121657;
	public final static int shape_properties_dialog_line_styles_short_dash = 0x7f121658;
	public final static int shape_properties_dialog_line_styles_short_dash_dot = 0x7f121659;
	public final static int shape_properties_dialog_line_styles_short_dash_dot_dot = 0x7f12165a;
	public final static int shape_properties_dialog_line_styles_solid = 0x7f12165b;
	public final static int shape_properties_has_fill         = 0x7f12165c;
	public final static int shape_properties_has_line         = 0x7f12165d;
	public final static int shape_properties_menu             = 0x7f12165e;
	public final static int shape_properties_title            = 0x7f12165f;
	public final static int shape_style_dialog_colors         = 0x7f121660;
	public final static int shape_style_dialog_fill_color     = 0x7f121661;
	public final static int shape_style_dialog_fill_opacity   = 0x7f121662;
	public final static int shape_style_dialog_line_color     = 0x7f121663;
	public final static int shape_style_dialog_line_color_v2  = 0x7f121664;
	public final static int shape_style_dialog_line_opacity   = 0x7f121665;
	public final static int shape_style_dialog_line_style     = 0x7f121666;
	public final static int shape_style_dialog_line_width     = 0x7f121667;
	public final static int share_as_link                     = 0x7f121668;
	public final static int share_file_error_dialog_content   = 0x7f121669;
	public final static int share_file_error_dialog_title      = 0x7f12166a;
	public final static int share_link_info_message           = 0x7f12166b;
	public final static int share_link_info_message_v2        = 0x7f12166c;
	public final static int share_menu                        = 0x7f12166d;
	public final static int share_screen                      = 0x7f12166e;
	public final static int shared_external_storage           = 0x7f12166f;
	public final static int shared_with_me                    = 0x7f121670;
	public final static int sheet_separator                    = 0x7f121671;
	public final static int shell_check_in_background         = 0x7f121672;
	public final static int shell_check_in_background_summ    = 0x7f121673;
	public final static int show_auto_correct_button          = 0x7f121674;
	public final static int show_details                      = 0x7f121675;
	public final static int show_hidden_files                 = 0x7f121676;
	public final static int show_more_symbols                 = 0x7f121677;
	public final static int show_only                         = 0x7f121678;
	public final static int show_phone_contacts               = 0x7f121679;
	public final static int sidebar                           = 0x7f12167a;
	public final static int sidebar_options                   = 0x7f12167b;
	public final static int sidebar_places                     = 0x7f12167c;
	public final static int sign_in                           = 0x7f12167d;
	public final static int sign_in_backup_photos             = 0x7f12167e;
	public final static int sign_in_backup_photos_v2          = 0x7f12167f;
	public final static int sign_in_description               = 0x7f121680;
	public final static int sign_in_description2              = 0x7f121681;
	public final static int sign_in_description3              = 0x7f121682;
	public final static int sign_in_description4              = 0x7f121683;
	public final static int sign_in_description_anim_chat     = 0x7f121684;
	public final static int sign_in_description_anim_devices  = 0x7f121685;
	public final static int sign_in_description_anim_drive    = 0x7f121686;
	public final static int sign_in_description_anim_drive2   = 0x7f121687;
	public final static int sign_in_description_anim_drive2_v2 = 0x7f121688;
	public final static int sign_in_description_anim_drive_v2 = 0x7f121689;
	public final static int sign_in_description_chat_fc       = 0x7f12168a;
	public final static int sign_in_description_chat_os       = 0x7f12168b;
	public final static int sign_in_description_fc            = 0x7f12168c;
	public final static int sign_in_description_go_premium    = 0x7f12168d;
	public final static int sign_in_description_dorleria_fc    = 0x7f12168e;
	public final static int sign_in_description_dorleria_fc_v2 = 0x7f12168f;
	public final static int sign_in_description_share_as_link = 0x7f121690;
	public final static int sign_in_description_share_as_link_v2 = 0x7f121691;
	public final static int sign_in_description_welcome_premium = 0x7f121692;
	public final static int sign_in_description_welcome_premium_link = 0x7f121693;
	public final static int sign_in_description_welcome_premium_v2 = 0x7f121694;
	public final static int sign_in_edit_popup_title          = 0x7f121695;
	public final static int sign_in_header_go_premium         = 0x7f121696;
	public final static int sign_in_save_payment              = 0x7f121697;
	public final static int sign_out_description              = 0x7f121698;
	public final static int sign_out_description_ms_connect_premium = 0x7f121699;
	public final static int sign_out_pending_files_discard     = 0x7f12169a;
	public final static int sign_out_review_pending_files      = 0x7f12169b;
	public final static int sign_out_warning_pending_uploads  = 0x7f12169c;
	public final static int sign_out_warning_pending_uploads_v2 = 0x7f12169d;
	public final static int sign_up                           = 0x7f12169e;
	public final static int sign_up_here_label                = 0x7f12169f;
	public final static int sign_up_invite_subtitle           = 0x7f1216a0;
	public final static int signin_button                     = 0x7f1216a1;
	public final static int signin_mandatory_text             = 0x7f1216a2;
	public final static int signin_mandatory_title            = 0x7f1216a3;
	public final static int signin_title                      = 0x7f1216a4;
	public final static int signin_with                       = 0x7f1216a5;
	public final static int signout_button                    = 0x7f1216a6;
	public final static int signout_label                     = 0x7f1216a7;
	public final static int signup_button                     = 0x7f1216a8;
	public final static int signup_label                      = 0x7f1216a9;
	public final static int signup_title                      = 0x7f1216aa;
	public final static int signup_with_email                  = 0x7f1216ab;
	public final static int signup_with_phone_number          = 0x7f1216ac;
	public final static int simple_markup_view                = 0x7f1216ad;
	public final static int simple_page_setup_not_available  = 0x7f1216ae;
	public final static int simplecolorpicker_view            = 0x7f1216af;
	public final static int simplecolorpickerex_view          = 0x7f1216b0;
	public final static int singlelevel_lists_category        = 0x7f1216b1;
	/**
	 * Each size_N name sits next to its size_N_specs partner, and the two IDs differ by one. Code
	 * that pairs them should look up each field by name and never compute one ID from the other by
	 * adding or subtracting one, because regeneration is free to move entries.
	 */
	public final static int size_10                           = 0x7f1216b2;
	public final static int size_10_specs                      = 0x7f1216b3;
	public final static int size_11                           = 0x7f1216b4;
	public final static int size_11_specs                      = 0x7f1216b5;
	public final static int size_12                           = 0x7f1216b6;
	public final static int size_12_specs                      = 0x7f1216b7;
	public final static int size_14                           = 0x7f1216b8;
	public final static int size_14_specs                      = 0x7f1216b9;
	public final static int size_6_three_quarters             = 0x7f1216ba;
	public final static int size_6_three_quarters_specs       = 0x7f1216bb;
	public final static int size_9                            = 0x7f1216bc;
	public final static int size_9_specs                       = 0x7f1216bd;
	public final static int size_inches                       = 0x7f1216be;
	public final static int size_to_footer                    = 0x7f1216bf;
	public final static int size_to_header                    = 0x7f1216c0;
	public final static int skip_uppercase                    = 0x7f1216c1;
	public final static int skydrive_account_type             = 0x7f1216c2;
	public final static int skydrive_client_err_msg           = 0x7f1216c3;
	public final static int skydrive_readonly_shared_files_err_msg = 0x7f1216c4;
	public final static int skydrive_shared_with_me_folder_name = 0x7f1216c5;
	public final static int slide_link                        = 0x7f1216c6;
	public final static int slide_link2                       = 0x7f1216c7;
	public final static int slide_name                         = 0x7f1216c8;
	public final static int slide_size                        = 0x7f1216c9;
	public final static int slide_size_custom_size            = 0x7f1216ca;
	public final static int slide_size_dlg_standard           = 0x7f1216cb;
	public final static int slide_size_dlg_widescreen         = 0x7f1216cc;
	public final static int slide_visibility                  = 0x7f1216cd;
	public final static int slideshow_ended                    = 0x7f1216ce;
	public final static int slideshow_loop_continuously       = 0x7f1216cf;
	public final static int smart_guides                      = 0x7f1216d0;
	public final static int smart_quotes                      = 0x7f1216d1;
	public final static int smb_server_domain                 = 0x7f1216d2;
	public final static int smb_server_domain_hint            = 0x7f1216d3;
	public final static int smb_server_guest                  = 0x7f1216d4;
	public final static int smb_server_server_hint            = 0x7f1216d5;
	public final static int sms_sent                          = 0x7f1216d6;
	public final static int snackbar_msg_welcome_premium      = 0x7f1216d7;
	public final static int snackbar_text                     = 0x7f1216d8;
	public final static int snackbar_text_short               = 0x7f1216d9;
	public final static int sort                              = 0x7f1216da;
	public final static int sortBy_menu                       = 0x7f1216db;
	public final static int sortBy_modified                    = 0x7f1216dc;
	public final static int sortBy_name                       = 0x7f1216dd;
	public final static int sortBy_size                        = 0x7f1216de;
	public final static int sortBy_title                       = 0x7f1216df;
	public final static int sortBy_type                        = 0x7f1216e0;
	public final static int sort_menu                         = 0x7f1216e1;
	/**
	 * Names that differ only in case or underscores, such as sortBy_menu, sort_menu and sortby,
	 * are distinct Java identifiers with distinct IDs. Sorting puts the uppercase forms before the
	 * lowercase ones, which explains where these names fall in the list.
	 */
	public final static int sortby                            = 0x7f1216e2;
	public final static int sorting                           = 0x7f1216e3;
	public final static int sortmerge                         = 0x7f1216e4;
	public final static int sortorder                         = 0x7f1216e5;
	public final static int sortorderaz                       = 0x7f1216e6;
	public final static int sortorderza                       = 0x7f1216e7;
	public final static int space_after                       = 0x7f1216e8;
	public final static int space_before                      = 0x7f1216e9;
	public final static int special_section_title             = 0x7f1216ea;
	public final static int special_symbols_menu              = 0x7f1216eb;
	public final static int spell_check_download_dictionary_cancel = 0x7f1216ec;
	public final static int spell_check_remove_dictionary      = 0x7f1216ed;
	public final static int spell_check_setting               = 0x7f1216ee;
	public final static int spell_contacts_request_consent_msg = 0x7f1216ef;
	public final static int spell_explain_permission_post_request_msg = 0x7f1216f0;
	public final static int spell_explain_permission_post_request_msg_2 = 0x7f1216f1;
	public final static int spell_explain_permission_pre_request_msg = 0x7f1216f2;
	public final static int spell_explain_use_contacts_checkbox_msg = 0x7f1216f3;
	public final static int spell_explain_use_contacts_checkbox_title = 0x7f1216f4;
	public final static int spell_navigate_next                = 0x7f1216f5;
	public final static int spell_navigate_previous            = 0x7f1216f6;
	public final static int spellcheck_checking                = 0x7f1216f7;
	public final static int spellcheck_no_suggestions          = 0x7f1216f8;
	public final static int spellcheck_replacing               = 0x7f1216f9;
	public final static int spellcheck_use                     = 0x7f1216fa;
	public final static int spellcheckapp_title                 = 0x7f1216fb;
	/**
	 * Spacing between the name and the equals sign varies from line to line but does not matter to
	 * the compiler. The identifier and the value are the only parts that count.
	 */
	public final static int splash_copy    = 0x7f1216fc;
	public final static int split_cells                       = 0x7f1216fd;
	public final static int split_cells_v2                    = 0x7f1216fe;
	public final static int square                            = 0x7f1216ff;
	public final static int standard_colors                   = 0x7f121700;
	public final static int start_at                          = 0x7f121701;
	public final static int start_button                      = 0x7f121702;
	public final static int start_page_number                 = 0x7f121703;
	public final static int start_select                      = 0x7f121704;
	public final static int start_select_v2                   = 0x7f121705;
	public final static int start_slideshow_button            = 0x7f121706;
	public final static int start_uppercase                    = 0x7f121707;
	public final static int start_wifi                        = 0x7f121708;
	public final static int statement                         = 0x7f121709;
	public final static int status_bar_notification_info_overflow = 0x7f12170a;
	public final static int stop_screen_sharing                = 0x7f12170b;
	public final static int storage_tab_title                 = 0x7f12170c;
	public final static int strikethrough_menu                 = 0x7f12170d;
	public final static int stroke_eraser                     = 0x7f12170e;
	public final static int subject                           = 0x7f12170f;
	public final static int subscr_key_dlg_btn_text           = 0x7f121710;
	public final static int subscr_key_dlg_msg                = 0x7f121711;
	public final static int subscr_key_dlg_msg_err            = 0x7f121712;
	public final static int subscr_key_dlg_msg_err_activations_exceeded = 0x7f121713;
	public final static int subscr_key_dlg_msg_err_code_incomplete = 0x7f121714;
	public final static int subscr_key_dlg_msg_err_code_wrong = 0x7f121715;
	public final static int subscr_key_dlg_title              = 0x7f121716;
	public final static int subscr_login_msg                  = 0x7f121717;
	public final static int subscr_login_title                = 0x7f121718;
	public final static int subscript_menu                     = 0x7f121719;
	public final static int subscription_expired_message      = 0x7f12171a;
	public final static int subscription_expired_title        = 0x7f12171b;
	public final static int subset                            = 0x7f12171c;
	public final static int subtotal_function_count_numbers    = 0x7f12171d;
	public final static int subtotal_function_product           = 0x7f12171e;
	public final static int subtotal_function_stddev           = 0x7f12171f;
	public final static int subtotal_function_stddevp          = 0x7f121720;
	public final static int subtotal_function_var              = 0x7f121721;
	public final static int subtotal_function_varp             = 0x7f121722;
	public final static int sugarsync_account_type             = 0x7f121723;
	public final static int sugarsync_title                   = 0x7f121724;
	public final static int sum                               = 0x7f121725;
	public final static int summary_collapsed_preference_list  = 0x7f121726;
	public final static int superscript_menu                   = 0x7f121727;
	public final static int support_dialog_connection_successful  = 0x7f121728;
	public final static int support_dialog_connection_successful_2  = 0x7f121729;
	public final static int sw3_usage_text                    = 0x7f12172a;
	public final static int sw3_usage_text2                   = 0x7f12172b;
	public final static int switch_list_mode                  = 0x7f12172c;
	public final static int switch_theme                      = 0x7f12172d;
	public final static int switch_to_menu_header             = 0x7f12172e;
	public final static int switch_to_page_view               = 0x7f12172f;
	public final static int switch_to_web_view                = 0x7f121730;
	public final static int sync_button_preferences_label      = 0x7f121731;
	public final static int sync_settings_desc                = 0x7f121732;
	public final static int sync_settings_menu                = 0x7f121733;
	public final static int sync_started_label                = 0x7f121734;
	public final static int sync_with_filecommander           = 0x7f121735;
	public final static int sync_with_filecommander_2         = 0x7f121736;
	public final static int sync_with_filecommander_desc      = 0x7f121737;
	public final static int sync_with_filecommander_desc_2    = 0x7f121738;
	public final static int sync_with_filecommander_desc_3    = 0x7f121739;
	public final static int sync_with_officesuite             = 0x7f12173a;
	public final static int sync_with_officesuite_desc        = 0x7f12173b;
	public final static int syncing_title                     = 0x7f12173c;
	/**
	 * Spacing here is irregular as well, but the value still continues the one-step sequence,
	 * following 0x7f12173c on the line above.
	 */
	public final static int tab  = 0x7f12173d;
	public final static int tab_stops                         = 0x7f12173e;
	public final static int table_design_formating_menu        = 0x7f12173f;
	public final static int table_of_contents_title           = 0x7f121740;
	public final static int table_style                       = 0x7f121741;
	public final static int tabloid                           = 0x7f121742;
	public final static int take_photo_label                  = 0x7f121743;
	public final static int take_photo_label_new              = 0x7f121744;
	public final static int tap_to_copy                       = 0x7f121745;
	public final static int tap_to_load                       = 0x7f121746;
	public final static int templates                         = 0x7f121747;
	public final static int templates_description              = 0x7f121748;
	public final static int templates_menu                    = 0x7f121749;
	public final static int terms_conds_accept_button         = 0x7f12174a;
	public final static int terms_conds_agreement             = 0x7f12174b;
	public final static int terms_conds_decline_button        = 0x7f12174c;
	public final static int terms_conds_eula                   = 0x7f12174d;
	public final static int terms_conds_eula_about             = 0x7f12174e;
	public final static int terms_conds_eula_english_only     = 0x7f12174f;
	public final static int terms_conds_privacy_policy        = 0x7f121750;
	public final static int terms_conds_privacy_policy_about  = 0x7f121751;
	public final static int terms_conds_privacy_policy_english_only = 0x7f121752;
	public final static int terms_conds_text                  = 0x7f121753;
	public final static int terms_conds_text2                 = 0x7f121754;
	public final static int terms_conds_text_mobiroo           = 0x7f121755;
	public final static int terms_conds_text_sharp           = 0x7f121756;
	public final static int terms_conds_title                 = 0x7f121757;
	public final static int text_bg_dark                       = 0x7f121758;
	public final static int text_bg_light                     = 0x7f121759;
	public final static int text_decor_none                    = 0x7f12175a;
	public final static int text_decor_shadow                 = 0x7f12175b;
	public final static int text_decor_shadow_outline         = 0x7f12175c;
	public final static int text_direction_menu_v2            = 0x7f12175d;
	public final static int text_encoding                     = 0x7f12175e;
	public final static int text_endcoding_settings           = 0x7f12175f;
	public final static int text_font_size_decrease_hint      = 0x7f121760;
	public final static int text_font_size_increase_hint      = 0x7f121761;
	public final static int text_hidden                       = 0x7f121762;
	public final static int textbox_title                     = 0x7f121763;
	public final static int textboxes_element                 = 0x7f121764;
	public final static int textcolor_arrow_hint              = 0x7f121765;
	public final static int textcolor_hint                    = 0x7f121766;
	public final static int theme_accent        = 0x7f121767;
	public final static int theme_colors                      = 0x7f121768;
	public final static int theme_title                       = 0x7f121769;
	public final static int themes_check_internet_connectivity = 0x7f12176a;
	public final static int themes_menu                        = 0x7f12176b;
	public final static int this_document                     = 0x7f12176c;
	public final static int this_folder_only_checkbox         = 0x7f12176d;
	public final static int this_point_forward                = 0x7f12176e;
	public final static int this_section                      = 0x7f12176f;
	public final static int three                             = 0x7f121770;
	public final static int through                           = 0x7f121771;
	public final static int tight                             = 0x7f121772;
	public final static int timeout_error                     = 0x7f121773;
	public final static int title_global_search               = 0x7f121774;
	public final static int title_of_copy_to_clipboard        = 0x7f121775;
	public final static int to                                = 0x7f121776;
	public final static int toast_go_to_invalid_page          = 0x7f121777;
	public final static int toast_message_after_group_photo_change = 0x7f121778;
	public final static int toast_too_many_files_selected      = 0x7f121779;
	public final static int toggle_case                        = 0x7f12177a;
	public final static int toggle_keyboard                   = 0x7f12177b;
	public final static int too_many_cells_info               = 0x7f12177c;
	public final static int too_many_conversions              = 0x7f12177d;
	public final static int too_many_members                  = 0x7f12177e;
	public final static int too_many_validation_request        = 0x7f12177f;
	public final static int top_and_bottom                    = 0x7f121780;
	public final static int top_bottom_margin_too_large       = 0x7f121781;
	public final static int top_margin                        = 0x7f121782;
	public final static int total_row_table_style             = 0x7f121783;
	public final static int total_space_label                 = 0x7f121784;
	public final static int track_all_changes_are_hidden       = 0x7f121785;
	public final static int track_changes_feature              = 0x7f121786;
	public final static int track_doc_contains_no_changes     = 0x7f121787;
	public final static int track_search_next_end_of_doc      = 0x7f121788;
	public final static int track_search_prev_begin_of_doc    = 0x7f121789;
	public final static int track_show_all_changes            = 0x7f12178a;
	public final static int transitions_feature                = 0x7f12178b;
	public final static int transparency_label                 = 0x7f12178c;
	public final static int trash_bin                         = 0x7f12178d;
	public final static int trash_bin_description             = 0x7f12178e;
	public final static int trash_empty                       = 0x7f12178f;
	public final static int trash_empty_progress_msg          = 0x7f121790;
	public final static int trash_restore                     = 0x7f121791;
	public final static int trash_restore_progress_msg        = 0x7f121792;
	public final static int try_again_label                   = 0x7f121793;
	public final static int try_file_commander                = 0x7f121794;
	public final static int tts_label                         = 0x7f121795;
	public final static int tts_label_with_arrow              = 0x7f121796;
	/**
	 * This is the last entry, at 0x7f121797. The range from 0x7f1215f7 to here covers 0x1a1
	 * values, which is 417 consecutive IDs, one for each field above. That count checks the rule
	 * that there are no gaps and no repeats within this range.
	 */
	public final static int tts_label_with_arrow_v2           = 0x7f121797;
}
