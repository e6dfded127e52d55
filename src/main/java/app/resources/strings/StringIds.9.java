package app.resources.strings;

// String resource identifiers.
public final class StringIds {

  public static final int google_account_type;
  /**
   * Values rise by one from field to field within each run. Declaration order has no effect on the
   * values, so a reordered or moved line keeps its number.
   */
  public static final int google_btn                                    = 2131889523;

  public static final int google_custom_search_clear_filters            = 2131889525;
  public static final int google_custom_search_color                    = 2131889526;
  public static final int google_custom_search_color_black_and_white    = 2131889527;
  public static final int google_custom_search_color_grayscale          = 2131889528;
  public static final int google_custom_search_color_only               = 2131889529;
  public static final int google_custom_search_dialog_title             = 2131889530;
  public static final int google_custom_search_edit_text_hint           = 2131889531;
  public static final int google_custom_search_file_type                = 2131889532;
  public static final int google_custom_search_license                  = 2131889533;
  public static final int google_custom_search_license_free             = 2131889534;
  public static final int google_custom_search_search_text_url_hint     = 2131889535;
  public static final int google_custom_search_size_extra_large         = 2131889536;
  public static final int google_custom_search_size_large               = 2131889537;
  public static final int google_custom_search_size_small               = 2131889538;
  public static final int google_custom_search_type_clipart             = 2131889539;
  public static final int google_custom_search_type_faces               = 2131889540;
  public static final int google_custom_search_type_lineart             = 2131889541;
  public static final int google_custom_search_type_news                = 2131889542;
  public static final int google_custom_search_type_photo               = 2131889543;

  public static final int google_drive_title;

  public static final int google_play_not_supported_msg                 = 2131889545;

  /**
   * The value jumps by two here, so the sequence is not gap-free. Code must not compute one
   * identifier from a neighbour by adding or subtracting.
   */
  public static final int google_web_client_id                          = 2131889547;

  public static final int gopersonal                                    = 2131889548;
  public static final int gopremium                                     = 2131889549;

  /**
   * The gopro_ run continues the same ascending sequence directly after gopremium.
   */
  public static final int gopro_adfree                                  = 2131889550;
  public static final int gopro_convertpdf                              = 2131889551;
  public static final int gopro_fonts                                   = 2131889552;
  public static final int gopro_new_feature                             = 2131889553;
  public static final int gopro_openoffice                              = 2131889554;
  public static final int gopro_oxford                                  = 2131889555;
  public static final int gopro_pdf                                     = 2131889556;
  public static final int gopro_pdfsecuryty                             = 2131889557;
  public static final int gopro_photosuite                              = 2131889558;
  public static final int gopro_print                                   = 2131889559;
  public static final int gopro_quickpdf                                = 2131889560;
  public static final int gopro_quickspell                              = 2131889561;
  public static final int gopro_quickwrite                              = 2131889562;
  public static final int gopro_saveaspdf                               = 2131889563;
  public static final int gopro_support                                 = 2131889564;
  public static final int gopro_trackchanges                            = 2131889565;
  public static final int gopro_wordexcelpowerpoint                     = 2131889566;
  public static final int goprofeatures                                 = 2131889567;
  public static final int goprofree                                     = 2131889568;
  public static final int gopropremium                                  = 2131889569;
  public static final int gopropro                                      = 2131889570;

  public static final int gotit_msg_welcome_premium                     = 2131889571;

  public static final int grant_access_title                            = 2131889572;

  public static final int grant_write_access                            = 2131889573;

  public static final int graphic_edit_action_mode_change               = 2131889574;
  public static final int graphic_edit_action_mode_edit                 = 2131889575;
  public static final int graphic_edit_action_mode_edit_text            = 2131889576;
  public static final int graphic_edit_action_mode_edit_text_v2         = 2131889577;
  public static final int graphic_edit_action_mode_reset                = 2131889578;

  public static final int grid                                          = 2131889579;
  public static final int grid_header_files                             = 2131889580;
  public static final int grid_header_folders                           = 2131889581;

  public static final int group_photo_removed                           = 2131889582;

  /**
   * These four separators are distinct identifiers despite the shared stem. Each must keep its own
   * value.
   */
  public static final int group_separator                               = 2131889583;
  public static final int group_separator1                              = 2131889584;
  public static final int group_separator2                              = 2131889585;
  public static final int group_separator3                              = 2131889586;

  public static final int hansi_font                                    = 2131889587;

  public static final int headerFooterMenu                              = 2131889588;

  public static final int header_row_table_style                        = 2131889589;

  public static final int headers_element                               = 2131889590;

  public static final int height_label                                  = 2131889591;

  public static final int help_and_feedback                             = 2131889592;

  public static final int help_menu                                     = 2131889593;

  public static final int hex_label                                     = 2131889594;

  public static final int hide                                          = 2131889595;

  public static final int hide_bottom_view_on_scroll_behavior           = 2131889596;
  public static final int hide_home_gopremium                           = 2131889597;

  public static final int hide_slide                                    = 2131889598;

  public static final int highlight_color_hint                          = 2131889599;

  public static final int highlighter                                   = 2131889600;

  public static final int hint_new_option_msg                           = 2131889601;
  public static final int hint_title                                    = 2131889602;

  public static final int home                                          = 2131889603;

  public static final int home_aqua_mail                                = 2131889604;

  public static final int home_description                              = 2131889605;
  public static final int home_description_ref                          = 2131889606;

  public static final int home_dicts                                    = 2131889607;

  public static final int home_dicts_description                        = 2131889608;

  public static final int home_document                                 = 2131889609;

  public static final int home_pdf                                      = 2131889610;

  public static final int home_pdf_subtitle                             = 2131889611;
  public static final int home_pdf_title                                = 2131889612;

  public static final int home_photo_suite                              = 2131889613;

  public static final int home_photo_suite_description                  = 2131889614;

  public static final int home_presentation                             = 2131889615;

  public static final int home_quick_pdf                                = 2131889616;

  public static final int home_quick_pdf_description                    = 2131889617;

  public static final int home_spreadsheet                              = 2131889618;

  public static final int home_subheader_accounts                       = 2131889619;
  public static final int home_subheader_categories                     = 2131889620;

  public static final int home_ub_reader                                = 2131889621;

  public static final int home_ub_reader_description                    = 2131889622;

  public static final int horizontal_alignment                          = 2131889623;

  public static final int hp_print_title                                = 2131889624;

  public static final int html_document                                 = 2131889625;

  public static final int http                                          = 2131889626;

  /**
   * The five http_auth_dialog_ values are consecutive. Only their names, not their order, should
   * be relied on.
   */
  public static final int http_auth_dialog_cancel                       = 2131889627;
  public static final int http_auth_dialog_login                        = 2131889628;
  public static final int http_auth_dialog_password                     = 2131889629;
  public static final int http_auth_dialog_title                        = 2131889630;
  public static final int http_auth_dialog_username                     = 2131889631;

  public static final int http_server_address_instruction               = 2131889632;

  public static final int http_server_description                       = 2131889633;

  public static final int http_server_feature_title                     = 2131889634;

  public static final int http_server_fragment_address_instructions     = 2131889635;
  public static final int http_server_fragment_network_name             = 2131889636;
  public static final int http_server_fragment_network_name_short       = 2131889637;

  public static final int http_server_no_network                        = 2131889638;

  public static final int http_server_start_service                     = 2131889639;
  public static final int http_server_stop_service                      = 2131889640;

  public static final int http_server_web_download_zipped               = 2131889641;
  public static final int http_server_web_grid_view                     = 2131889642;
  public static final int http_server_web_list_view                     = 2131889643;
  public static final int http_server_web_select_files                  = 2131889644;
  public static final int http_server_web_these_elements                = 2131889645;
  public static final int http_server_web_upload_files                  = 2131889646;
  public static final int http_server_web_uploaded_to                   = 2131889647;

  public static final int http_server_welcome_fragment_desc             = 2131889648;
  public static final int http_server_welcome_fragment_ok               = 2131889649;
  public static final int http_server_welcome_fragment_title            = 2131889650;

  public static final int https                                         = 2131889651;

  /**
   * Billing-related identifiers for a second store sit beside the Google ones. Each is an
   * independent constant and selecting between them is left to callers.
   */
  public static final int huawei_billing_unavailable_message            = 2131889652;
  public static final int huawei_btn                                    = 2131889653;
  public static final int huawei_iap_region_not_supported               = 2131889654;

  public static final int hyperlink_pause                               = 2131889655;
  public static final int hyperlink_play                                = 2131889656;
  public static final int hyperlink_stop                                = 2131889657;

  public static final int i_am_sure_btn_label                           = 2131889658;

  public static final int icon_content_description                      = 2131889659;

  public static final int image_file                                    = 2131889660;

  public static final int image_not_loaded_text                         = 2131889661;
  public static final int image_viewer_title                            = 2131889662;

  public static final int images_warning                                = 2131889663;

  public static final int importing_txt                                 = 2131889664;

  public static final int in_front_of_text                              = 2131889665;
  public static final int in_line_with_text                             = 2131889666;

  public static final int incest_err                                    = 2131889667;

  public static final int inch                                          = 2131889668;

  public static final int include_opened_document                       = 2131889669;

  public static final int incorrect_audio_mime_type                     = 2131889670;

  public static final int incorrect_email_or_password                   = 2131889671;

  public static final int incorrect_video_mime_type                     = 2131889672;

  public static final int indent_group_value                            = 2131889673;

  public static final int indents                                       = 2131889674;

  public static final int info                                          = 2131889675;

  public static final int ink_draw                                      = 2131889676;

  public static final int input_method                                  = 2131889677;

  public static final int insertBreak                                   = 2131889678;
  public static final int insertBreakDialogTitle                        = 2131889679;

  public static final int insertListMenu                                = 2131889680;

  public static final int insertShapeMenu                               = 2131889681;

  public static final int insertSlideMenu                               = 2131889682;

  public static final int insertTableColumns                            = 2131889683;
  public static final int insertTableMenu                               = 2131889684;
  public static final int insertTableRows                               = 2131889685;
  public static final int insertTableTitle                              = 2131889686;

  public static final int insertTextMenu                                = 2131889687;

  public static final int insert_audio                                  = 2131889688;

  public static final int insert_bookmark                               = 2131889689;
  public static final int insert_bookmark_dlg_title                     = 2131889690;

  public static final int insert_bullet_item_menu                       = 2131889691;

  public static final int insert_chart_2D                               = 2131889692;
  public static final int insert_chart_3D                               = 2131889693;

  public static final int insert_chart_decoration                       = 2131889694;

  public static final int insert_chart_dialog_title                     = 2131889695;

  public static final int insert_chart_hascategory                      = 2131889696;

  /**
   * This block holds lower numbers than the lines above it, although it is declared after them.
   * Sorting by value puts go_ before google_, which matches name order rather than file order.
   */
  public static final int go_personal_office_title_v2                   = 2131889312;
  public static final int go_personal_popup_button_positive             = 2131889313;
  public static final int go_personal_popup_days_free                   = 2131889314;
  public static final int go_personal_popup_days_monthly                = 2131889315;
  public static final int go_personal_popup_days_monthly_intro          = 2131889316;
  public static final int go_personal_popup_days_yearly                 = 2131889317;
  public static final int go_personal_popup_days_yearly_intro           = 2131889318;
  public static final int go_personal_popup_price_monthly_intro         = 2131889319;
  public static final int go_personal_popup_price_yearly_intro          = 2131889320;
  public static final int go_personal_popup_title                       = 2131889321;
  public static final int go_personal_popup_title_first                 = 2131889322;
  public static final int go_personal_popup_title_second                = 2131889323;
  public static final int go_personal_title                             = 2131889324;
  public static final int go_premium                                    = 2131889325;
  /**
   * The X in these names is kept as written. The field itself only carries an identifier, and no
   * count is stored here.
   */
  public static final int go_premium_X_day_trial_button                 = 2131889326;
  public static final int go_premium_X_day_trial_description            = 2131889327;
  public static final int go_premium_X_day_trial_point1                 = 2131889328;
  public static final int go_premium_X_day_trial_point1_ja              = 2131889329;
  public static final int go_premium_X_day_trial_point2                 = 2131889330;
  public static final int go_premium_X_day_trial_point3                 = 2131889331;
  public static final int go_premium_X_day_trial_point4                 = 2131889332;
  public static final int go_premium_X_day_trial_point5                 = 2131889333;
  public static final int go_premium_X_day_trial_point6                 = 2131889334;
  public static final int go_premium_X_day_trial_price                  = 2131889335;
  public static final int go_premium_benefits                           = 2131889336;
  public static final int go_premium_credit_card                        = 2131889337;
  public static final int go_premium_description_intro                  = 2131889338;
  public static final int go_premium_description_multiple               = 2131889339;
  public static final int go_premium_description_promo                  = 2131889340;
  public static final int go_premium_description_trial                  = 2131889341;
  public static final int go_premium_description_trial_go_personal      = 2131889342;
  public static final int go_premium_enh_header_text                    = 2131889343;
  public static final int go_premium_enh_header_text_argument           = 2131889344;
  public static final int go_premium_enh_header_text_argument_v2        = 2131889345;
  public static final int go_premium_enh_header_text_v2                 = 2131889346;
  public static final int go_premium_enh_message_text_introductory      = 2131889347;
  public static final int go_premium_enh_message_text_introductory_v2   = 2131889348;
  public static final int go_premium_enh_message_text_introductory_v3   = 2131889349;
  public static final int go_premium_enh_message_text_promo             = 2131889350;
  public static final int go_premium_enh_message_text_promo_v2          = 2131889351;
  public static final int go_premium_enh_message_text_promo_v3          = 2131889352;
  public static final int go_premium_enhance_productivity               = 2131889353;
  public static final int go_premium_error                              = 2131889354;
  public static final int go_premium_fc_subheader                       = 2131889355;
  public static final int go_premium_fc_trial_button                    = 2131889356;
  public static final int go_premium_fc_trial_header                    = 2131889357;
  public static final int go_premium_fc_trial_header2                   = 2131889358;
  public static final int go_premium_fc_trial_header3                   = 2131889359;
  public static final int go_premium_fc_trial_header4                   = 2131889360;
  public static final int go_premium_fc_trial_point3                    = 2131889361;
  public static final int go_premium_fc_trial_point4                    = 2131889362;
  public static final int go_premium_fc_trial_point5                    = 2131889363;
  public static final int go_premium_fc_trial_point6                    = 2131889364;
  public static final int go_premium_fc_trial_subheader                 = 2131889365;
  public static final int go_premium_feature_add_ons                    = 2131889366;
  public static final int go_premium_feature_add_ons_oxford_dictionary  = 2131889367;
  public static final int go_premium_feature_add_ons_photo_suite        = 2131889368;
  public static final int go_premium_feature_add_ons_quick_pdf          = 2131889369;
  public static final int go_premium_feature_advanced_pdf_security      = 2131889370;
  public static final int go_premium_feature_clouds_support             = 2131889371;
  /**
   * Long names break the column alignment. That alignment is cosmetic and has no effect on the
   * values.
   */
  public static final int go_premium_feature_conditional_formatting_in_excel = 2131889372;
  public static final int go_premium_feature_convert_from_pdf           = 2131889373;
  public static final int go_premium_feature_convert_to_pdf             = 2131889374;
  public static final int go_premium_feature_define_names_in_excel      = 2131889375;
  public static final int go_premium_feature_define_names_in_spreadsheets = 2131889376;
  public static final int go_premium_feature_document                   = 2131889377;
  public static final int go_premium_feature_document_protection        = 2131889378;
  public static final int go_premium_feature_document_spell_check       = 2131889379;
  public static final int go_premium_feature_document_viewing_and_editing = 2131889380;
  public static final int go_premium_feature_edit_charts_in_excel       = 2131889381;
  public static final int go_premium_feature_edit_transitions_in_powerpoint = 2131889382;
  public static final int go_premium_feature_export_from_pdf            = 2131889383;
  public static final int go_premium_feature_format_painter             = 2131889384;
  public static final int go_premium_feature_format_painter_001         = 2131889385;
  public static final int go_premium_feature_genuine_font_support       = 2131889386;
  public static final int go_premium_feature_hidden_files_and_bookmarks = 2131889387;
  public static final int go_premium_feature_insert_conditional_formatting_in_excel = 2131889388;
  public static final int go_premium_feature_insert_filters_in_excel    = 2131889389;
  public static final int go_premium_feature_open_document_format_support = 2131889390;
  public static final int go_premium_feature_pdf                        = 2131889391;
  public static final int go_premium_feature_pdf_advanced_security      = 2131889392;
  public static final int go_premium_feature_pdf_annotations            = 2131889393;
  public static final int go_premium_feature_pdf_digital_signatures     = 2131889394;
  public static final int go_premium_feature_pdf_document_viewing       = 2131889395;
  public static final int go_premium_feature_pdf_interactive_forms      = 2131889396;
  public static final int go_premium_feature_pdf_protection             = 2131889397;
  public static final int go_premium_feature_photosuite_professional    = 2131889398;
  public static final int go_premium_feature_presentation               = 2131889399;
  public static final int go_premium_feature_presentation_add_edit_transitions = 2131889400;
  public static final int go_premium_feature_print_files                = 2131889401;
  public static final int go_premium_feature_protection_in_excel        = 2131889402;
  public static final int go_premium_feature_quickpdf_scanner           = 2131889403;
  public static final int go_premium_feature_quickspell_spell_checker   = 2131889404;
  public static final int go_premium_feature_remove_ads                 = 2131889405;
  public static final int go_premium_feature_save_as_pdf                = 2131889406;
  public static final int go_premium_feature_spreadsheet                = 2131889407;
  public static final int go_premium_feature_spreadsheet_conditional_formatting = 2131889408;
  public static final int go_premium_feature_spreadsheet_define_names   = 2131889409;
  public static final int go_premium_feature_spreadsheet_filters        = 2131889410;
  public static final int go_premium_feature_spreadsheet_protect_sheets = 2131889411;
  public static final int go_premium_feature_support_for_rtf_oof        = 2131889412;
  public static final int go_premium_feature_title_add_ons              = 2131889413;
  public static final int go_premium_feature_title_add_ons_camera       = 2131889414;
  public static final int go_premium_feature_title_add_ons_dictionary   = 2131889415;
  public static final int go_premium_feature_title_add_ons_fonts        = 2131889416;
  public static final int go_premium_feature_title_add_ons_image_editor = 2131889417;
  public static final int go_premium_feature_title_add_ons_keyboard     = 2131889418;
  public static final int go_premium_feature_title_add_ons_spell_checker = 2131889419;
  public static final int go_premium_feature_title_advanced             = 2131889420;
  public static final int go_premium_feature_title_advanced_copy        = 2131889421;
  public static final int go_premium_feature_title_advanced_custom_fonts = 2131889422;
  public static final int go_premium_feature_title_advanced_odt         = 2131889423;
  public static final int go_premium_feature_title_advanced_password    = 2131889424;
  public static final int go_premium_feature_title_advanced_pictures    = 2131889425;
  public static final int go_premium_feature_title_advanced_print       = 2131889426;
  public static final int go_premium_feature_title_excel                = 2131889427;
  public static final int go_premium_feature_title_excel_custom_charts  = 2131889428;
  public static final int go_premium_feature_title_excel_custom_filters = 2131889429;
  public static final int go_premium_feature_title_excel_formats        = 2131889430;
  public static final int go_premium_feature_title_excel_formatting     = 2131889431;
  public static final int go_premium_feature_title_excel_print          = 2131889432;
  public static final int go_premium_feature_title_excel_protected      = 2131889433;
  public static final int go_premium_feature_title_pdf                  = 2131889434;
  public static final int go_premium_feature_title_pdf_convert          = 2131889435;
  public static final int go_premium_feature_title_pdf_fill             = 2131889436;
  public static final int go_premium_feature_title_pdf_print            = 2131889437;
  public static final int go_premium_feature_title_pdf_save_as          = 2131889438;
  public static final int go_premium_feature_title_pdf_signatures       = 2131889439;
  public static final int go_premium_feature_title_ppt                  = 2131889440;
  public static final int go_premium_feature_title_ppt_password         = 2131889441;
  public static final int go_premium_feature_title_ppt_pdf              = 2131889442;
  public static final int go_premium_feature_title_ppt_print            = 2131889443;
  public static final int go_premium_feature_title_ppt_transitions      = 2131889444;
  public static final int go_premium_feature_title_ppt_web_images       = 2131889445;
  public static final int go_premium_feature_track_changes              = 2131889446;
  public static final int go_premium_google_play                        = 2131889447;
  public static final int go_premium_huawei                             = 2131889448;
  public static final int go_premium_monthly_subtitle                   = 2131889449;
  public static final int go_premium_monthly_subtitle2                  = 2131889450;
  public static final int go_premium_monthly_title                      = 2131889451;
  public static final int go_premium_monthly_yearly_title1              = 2131889452;
  public static final int go_premium_monthly_yearly_title2              = 2131889453;
  public static final int go_premium_no_internet                        = 2131889454;
  public static final int go_premium_payment_method_title               = 2131889455;
  public static final int go_premium_period_month                       = 2131889456;
  public static final int go_premium_period_year                        = 2131889457;
  public static final int go_premium_personal_popup_description_fc_v2   = 2131889458;
  public static final int go_premium_personal_popup_description_os_v2   = 2131889459;
  public static final int go_premium_personal_popup_msg                 = 2131889460;
  public static final int go_premium_personal_popup_msg_title           = 2131889461;
  public static final int go_premium_personal_popup_msg_v2              = 2131889462;
  public static final int go_premium_popup_button_negative              = 2131889463;
  public static final int go_premium_popup_button_positive              = 2131889464;
  public static final int go_premium_popup_description_5_gb             = 2131889465;
  public static final int go_premium_popup_description_5_gb_v2          = 2131889466;
  public static final int go_premium_popup_description_promo            = 2131889467;
  public static final int go_premium_popup_description_unused_files     = 2131889468;
  public static final int go_premium_popup_message                      = 2131889469;
  public static final int go_premium_popup_subtitle_unused_files        = 2131889470;
  public static final int go_premium_popup_title                        = 2131889471;
  public static final int go_premium_popup_title_5_gb_first             = 2131889472;
  public static final int go_premium_popup_title_5_gb_second            = 2131889473;
  public static final int go_premium_popup_title_promo_first            = 2131889474;
  public static final int go_premium_popup_title_promo_second           = 2131889475;
  public static final int go_premium_popup_upgrade_now                  = 2131889476;
  public static final int go_premium_price                              = 2131889477;
  public static final int go_premium_sidebar_name                       = 2131889478;
  public static final int go_premium_start_now                          = 2131889479;
  public static final int go_premium_subtitle2                          = 2131889480;
  public static final int go_premium_trial_continue                     = 2131889481;
  public static final int go_premium_trial_duration                     = 2131889482;
  public static final int go_premium_trial_monthly_subscribe            = 2131889483;
  public static final int go_premium_trial_monthly_subscribe_price      = 2131889484;
  public static final int go_premium_year_subtitle                      = 2131889485;
  public static final int go_premium_year_title                         = 2131889486;
  public static final int go_premium_yearly_subtitle2                   = 2131889487;
  /**
   * go_pro differs from the gopro_ fields above only by the underscore and holds a separate, lower
   * value. The two must not be swapped.
   */
  public static final int go_pro                                        = 2131889488;
  public static final int go_pro_msg                                    = 2131889489;
  public static final int go_pro_title                                  = 2131889490;
  public static final int go_promo_full_feature_list_button             = 2131889491;
  public static final int go_promo_full_feature_list_title              = 2131889492;
  public static final int go_promo_tab_details_all                      = 2131889493;
  public static final int go_promo_tab_details_all_windows              = 2131889494;
  public static final int go_promo_tab_details_file_format_1            = 2131889495;
  public static final int go_promo_tab_details_file_format_2            = 2131889496;
  public static final int go_promo_tab_details_font                     = 2131889497;
  public static final int go_promo_tab_details_pdf_1                    = 2131889498;
  public static final int go_promo_tab_details_pdf_2                    = 2131889499;
  public static final int go_promo_tab_details_pdf_3                    = 2131889500;
  public static final int go_promo_tab_title_all                        = 2131889501;
  public static final int go_promo_tab_title_file_format                = 2131889502;
  public static final int go_promo_tab_title_font                       = 2131889503;
  public static final int go_promo_tab_title_pdf                        = 2131889504;
  public static final int go_promo_upgrade_title                        = 2131889505;
  public static final int go_to_bookmark                                = 2131889506;

  public static final int go_to_bottom                                  = 2131889507;
  public static final int go_to_bottom_v2                               = 2131889508;
  public static final int go_to_cell_go_button                          = 2131889509;
  public static final int go_to_cell_title                              = 2131889510;

  public static final int go_to_page                                    = 2131889511;
  public static final int go_to_page_go_button                          = 2131889512;
  public static final int go_to_page_title                              = 2131889513;

  public static final int go_to_top                                     = 2131889514;
  public static final int go_to_top_v2                                  = 2131889515;
  /**
   * This is the top of the lower block. The next higher value in the class belongs to google_btn.
   */
  public static final int go_upgrade                                    = 2131889516;
  public static final int go_upgrade_msg                                = 2131889517;
  public static final int go_upgrade_premium_minoru                     = 2131889518;
  public static final int go_upgrade_pro_minoru                         = 2131889519;

}
