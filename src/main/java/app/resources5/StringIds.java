package app.resources5;

// String resource IDs, from the style and page-size names to the general interface labels.
public final class StringIds {
    /**
     * Each value is an Android resource ID in package, type, entry layout. For example, 0x7f120022
     * splits into package 0x7f, type 0x12 and entry 0x0022, and every field below shares the
     * 0x7f12 prefix.
     */
    public static final int Average = 0x7f120022;
    /**
     * Fields run in ASCII name order, so uppercase names come before lowercase ones, and entry
     * numbers rise in that same order.
     */
    public static final int B4 = 0x7f120023;
    /**
     * Each paper-size name has a "_specs" partner one entry after it, as with B4 at 0x7f120023 and
     * B4_specs at 0x7f120024.
     */
    public static final int B4_specs = 0x7f120024;
    public static final int B5 = 0x7f120025;
    public static final int B5_specs = 0x7f120026;
    public static final int B6 = 0x7f120027;
    public static final int B6_specs = 0x7f120028;
    public static final int C3 = 0x7f120029;
    public static final int C3_specs = 0x7f12002a;
    public static final int C4 = 0x7f12002b;
    public static final int C4_specs = 0x7f12002c;
    public static final int C5 = 0x7f12002d;
    public static final int C5_specs = 0x7f12002e;
    public static final int C6 = 0x7f12002f;
    /**
     * In ASCII order "C65" sorts before "C6_specs" because '5' is below '_'. So C6 is at 0x...2f,
     * C65 at 0x...30 and C6_specs at 0x...32.
     */
    public static final int C65 = 0x7f120030;
    public static final int C65_specs = 0x7f120031;
    public static final int C6_specs = 0x7f120032;
    public static final int DL = 0x7f120033;
    public static final int DL_specs = 0x7f120034;
    public static final int E4 = 0x7f120035;
    public static final int E4_specs = 0x7f120036;
    public static final int E5 = 0x7f120037;
    public static final int E5_specs = 0x7f120038;
    public static final int E6 = 0x7f120039;
    /**
     * E6, E65 and E6_specs follow the same ASCII ordering as C6, C65 and C6_specs above.
     */
    public static final int E65 = 0x7f12003a;
    public static final int E65_specs = 0x7f12003b;
    public static final int E6_specs = 0x7f12003c;
    public static final int Italian = 0x7f12003d;
    public static final int Italian_specs = 0x7f12003e;
    public static final int License_code = 0x7f12003f;
    public static final int M5 = 0x7f120040;
    public static final int M5_specs = 0x7f120041;
    public static final int M65 = 0x7f120042;
    public static final int M65_specs = 0x7f120043;
    public static final int Monarch = 0x7f120044;
    public static final int Monarch_specs = 0x7f120045;
    /**
     * The PP_LN names are one family of strings, told apart only by the suffix after the prefix.
     */
    public static final int PP_LN_chartAndTx_1 = 0x7f120046;
    public static final int PP_LN_clipArtAndTx_1 = 0x7f120047;
    public static final int PP_LN_clipArtAndVertTx_1 = 0x7f120048;
    public static final int PP_LN_custLayout = 0x7f120049;
    public static final int PP_LN_dgm_1 = 0x7f12004a;
    public static final int PP_LN_fourObj_1 = 0x7f12004b;
    public static final int PP_LN_mediaAndTx_1 = 0x7f12004c;
    public static final int PP_LN_objAndTwoObj_1 = 0x7f12004d;
    public static final int PP_LN_objAndTx_1 = 0x7f12004e;
    public static final int PP_LN_objOnly_1 = 0x7f12004f;
    public static final int PP_LN_objOverTx_1 = 0x7f120050;
    public static final int PP_LN_tbl_1 = 0x7f120051;
    public static final int PP_LN_twoObjAndObj_1 = 0x7f120052;
    public static final int PP_LN_twoObjAndTx_1 = 0x7f120053;
    public static final int PP_LN_twoObjOverTx_1 = 0x7f120054;
    public static final int PP_LN_txAndChart_1 = 0x7f120055;
    public static final int PP_LN_txAndClipArt_1 = 0x7f120056;
    public static final int PP_LN_txAndMedia_1 = 0x7f120057;
    public static final int PP_LN_txAndObj_1 = 0x7f120058;
    public static final int PP_LN_txAndTwoObj_1 = 0x7f120059;
    public static final int PP_LN_txOverObj_1 = 0x7f12005a;
    public static final int PP_LN_tx_1 = 0x7f12005b;
    public static final int PP_LN_vertTitleAndTxOverChart_1 = 0x7f12005c;
    /**
     * The PP_PT names form a second family under a shared prefix.
     */
    public static final int PP_PT_MasterChart = 0x7f12005d;
    public static final int PP_PT_MasterClipArt = 0x7f12005e;
    public static final int PP_PT_MasterMedia = 0x7f12005f;
    public static final int PP_PT_MasterPicture = 0x7f120060;
    public static final int PP_PT_MasterSmartArt = 0x7f120061;
    public static final int PP_PT_MasterTable = 0x7f120062;
    public static final int PP_Scheme_Office = 0x7f120063;
    public static final int SelectChart_DialogTitle = 0x7f120064;
    /**
     * The Style names include separate "Char" variants, such as Heading1 and Heading1Char. These
     * are distinct IDs and neither stands in for the other.
     */
    public static final int Style_BookTitle = 0x7f120065;
    public static final int Style_DefaultParagraphFont = 0x7f120066;
    public static final int Style_Emphasis = 0x7f120067;
    public static final int Style_EndnoteReference = 0x7f120068;
    public static final int Style_EndnoteText = 0x7f120069;
    public static final int Style_EndnoteTextChar = 0x7f12006a;
    public static final int Style_Footer = 0x7f12006b;
    public static final int Style_FooterChar = 0x7f12006c;
    public static final int Style_FootnoteReference = 0x7f12006d;
    public static final int Style_FootnoteText = 0x7f12006e;
    public static final int Style_FootnoteTextChar = 0x7f12006f;
    public static final int Style_Header = 0x7f120070;
    public static final int Style_HeaderChar = 0x7f120071;
    public static final int Style_Heading1 = 0x7f120072;
    public static final int Style_Heading1Char = 0x7f120073;
    public static final int Style_Heading2 = 0x7f120074;
    public static final int Style_Heading2Char = 0x7f120075;
    public static final int Style_Heading3 = 0x7f120076;
    public static final int Style_Heading3Char = 0x7f120077;
    public static final int Style_Heading4 = 0x7f120078;
    public static final int Style_Heading4Char = 0x7f120079;
    public static final int Style_Heading5 = 0x7f12007a;
    public static final int Style_Heading5Char = 0x7f12007b;
    public static final int Style_Heading6 = 0x7f12007c;
    public static final int Style_Heading6Char = 0x7f12007d;
    public static final int Style_Heading7 = 0x7f12007e;
    public static final int Style_Heading7Char = 0x7f12007f;
    public static final int Style_Heading8 = 0x7f120080;
    public static final int Style_Heading8Char = 0x7f120081;
    public static final int Style_Heading9 = 0x7f120082;
    public static final int Style_Heading9Char = 0x7f120083;
    public static final int Style_IntenseEmphasis = 0x7f120084;
    public static final int Style_IntenseQuote = 0x7f120085;
    public static final int Style_IntenseQuoteChar = 0x7f120086;
    public static final int Style_IntenseReference = 0x7f120087;
    public static final int Style_ListParagraph = 0x7f120088;
    public static final int Style_NoList = 0x7f120089;
    public static final int Style_NoSpacing = 0x7f12008a;
    public static final int Style_Normal = 0x7f12008b;
    public static final int Style_PlainText = 0x7f12008c;
    public static final int Style_PlainTextChar = 0x7f12008d;
    public static final int Style_Quote = 0x7f12008e;
    public static final int Style_QuoteChar = 0x7f12008f;
    public static final int Style_Strong = 0x7f120090;
    public static final int Style_Subtitle = 0x7f120091;
    public static final int Style_SubtitleChar = 0x7f120092;
    public static final int Style_SubtleEmphasis = 0x7f120093;
    public static final int Style_SubtleReference = 0x7f120094;
    public static final int Style_TableNormal = 0x7f120095;
    public static final int Style_Title = 0x7f120096;
    public static final int Style_TitleChar = 0x7f120097;
    /**
     * Names starting with "US_" are still uppercase. That is why they sort after every "Style_"
     * name and before all lowercase names.
     */
    public static final int US_Legal = 0x7f120098;
    public static final int US_Legal_specs = 0x7f120099;
    public static final int US_Letter = 0x7f12009a;
    public static final int US_Letter_specs = 0x7f12009b;
    /**
     * Lowercase names start here. Any uppercase name would sort before "a3" in ASCII order.
     */
    public static final int a3 = 0x7f12009c;
    public static final int a4 = 0x7f12009d;
    public static final int a5 = 0x7f12009e;
    /**
     * The abc_ prefix marks one group of labels kept together by name order.
     */
    public static final int abc_action_bar_home_description = 0x7f12009f;
    public static final int abc_action_bar_up_description = 0x7f1200a0;
    public static final int abc_action_menu_overflow_description = 0x7f1200a1;
    public static final int abc_action_mode_done = 0x7f1200a2;
    public static final int abc_activity_chooser_view_see_all = 0x7f1200a3;
    public static final int abc_activitychooserview_choose_application = 0x7f1200a4;
    public static final int abc_capital_off = 0x7f1200a5;
    public static final int abc_capital_on = 0x7f1200a6;
    public static final int abc_menu_alt_shortcut_label = 0x7f1200a7;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f1200a8;
    public static final int abc_menu_delete_shortcut_label = 0x7f1200a9;
    public static final int abc_menu_enter_shortcut_label = 0x7f1200aa;
    public static final int abc_menu_function_shortcut_label = 0x7f1200ab;
    public static final int abc_menu_meta_shortcut_label = 0x7f1200ac;
    public static final int abc_menu_shift_shortcut_label = 0x7f1200ad;
    public static final int abc_menu_space_shortcut_label = 0x7f1200ae;
    public static final int abc_menu_sym_shortcut_label = 0x7f1200af;
    public static final int abc_prepend_shortcut_label = 0x7f1200b0;
    public static final int abc_search_hint = 0x7f1200b1;
    public static final int abc_searchview_description_clear = 0x7f1200b2;
    public static final int abc_searchview_description_query = 0x7f1200b3;
    public static final int abc_searchview_description_search = 0x7f1200b4;
    public static final int abc_searchview_description_submit = 0x7f1200b5;
    public static final int abc_searchview_description_voice = 0x7f1200b6;
    public static final int abc_shareactionprovider_share_with = 0x7f1200b7;
    public static final int abc_shareactionprovider_share_with_application = 0x7f1200b8;
    public static final int abc_toolbar_collapse_description = 0x7f1200b9;
    public static final int about_company = 0x7f1200ba;
    public static final int about_copy = 0x7f1200bb;
    public static final int about_info1 = 0x7f1200bc;
    public static final int about_info2 = 0x7f1200bd;
    public static final int about_info2_about = 0x7f1200be;
    public static final int about_info2_english_only = 0x7f1200bf;
    public static final int about_info2_url = 0x7f1200c0;
    public static final int about_libs_intro = 0x7f1200c1;
    public static final int about_licenses = 0x7f1200c2;
    public static final int about_menu = 0x7f1200c3;
    public static final int about_version = 0x7f1200c4;
    public static final int absolute_label = 0x7f1200c5;
    public static final int access_denied_wrong_account = 0x7f1200c6;
    public static final int accessibility_fingerprint_dialog_help_area = 0x7f1200c7;
    public static final int account_info_button = 0x7f1200c8;
    public static final int account_invalidated = 0x7f1200c9;
    public static final int account_missing = 0x7f1200ca;
    public static final int account_options = 0x7f1200cb;
    public static final int account_server_not_available_err_msg = 0x7f1200cc;
    public static final int account_validated = 0x7f1200cd;
    public static final int ace_edition = 0x7f1200ce;
    public static final int ace_version = 0x7f1200cf;
    public static final int action_mode_graphic = 0x7f1200d0;
    public static final int action_mode_table = 0x7f1200d1;
    public static final int activate_with_key_menu = 0x7f1200d2;
    public static final int activation_check_message = 0x7f1200d3;
    public static final int activation_code_dlg_title = 0x7f1200d4;
    public static final int activation_code_label = 0x7f1200d5;
    public static final int activation_code_text_hint = 0x7f1200d6;
    public static final int activation_error = 0x7f1200d7;
    public static final int activation_key_used = 0x7f1200d8;
    public static final int activation_title = 0x7f1200d9;
    public static final int activation_wrong_key = 0x7f1200da;
    public static final int ad_description = 0x7f1200db;
    public static final int ad_free = 0x7f1200dc;
    public static final int ad_supported_version_os_text = 0x7f1200dd;
    public static final int ad_supported_version_text = 0x7f1200de;
    public static final int add_account = 0x7f1200df;
    public static final int add_account_button = 0x7f1200e0;
    public static final int add_bookmark = 0x7f1200e1;
    public static final int add_box = 0x7f1200e2;
    public static final int add_cloud_account = 0x7f1200e3;
    public static final int add_cloud_button = 0x7f1200e4;
    public static final int add_email = 0x7f1200e5;
    public static final int add_email_address = 0x7f1200e6;
    public static final int add_email_invite_subtitle = 0x7f1200e7;
    public static final int add_email_subtitle = 0x7f1200e8;
    public static final int add_favorite = 0x7f1200e9;
    public static final int add_members_picker_title = 0x7f1200ea;
    public static final int add_new_word = 0x7f1200eb;
    public static final int add_number_btn = 0x7f1200ec;
    public static final int add_number_subtitle = 0x7f1200ed;
    public static final int add_ons_menu_item = 0x7f1200ee;
    public static final int add_phone_invite_subtitle = 0x7f1200ef;
    public static final int add_phone_number = 0x7f1200f0;
    public static final int add_printers_btn = 0x7f1200f1;
    public static final int add_remote_share = 0x7f1200f2;
    public static final int add_selected_btn = 0x7f1200f3;
    public static final int add_server_title = 0x7f1200f4;
    public static final int add_space_after_paragraph = 0x7f1200f5;
    public static final int add_space_before_paragraph = 0x7f1200f6;
    public static final int add_storage_menu_item = 0x7f1200f7;
    public static final int add_subtotal_to = 0x7f1200f8;
    public static final int added_by_unknown_dialog_content = 0x7f1200f9;
    public static final int added_to_chat = 0x7f1200fa;
    public static final int added_to_chat_by_me = 0x7f1200fb;
    public static final int added_to_chat_by_me2 = 0x7f1200fc;
    public static final int added_to_chat_by_user = 0x7f1200fd;
    public static final int added_to_chat_by_user2 = 0x7f1200fe;
    public static final int adding_people_loader = 0x7f1200ff;
    public static final int advance_automatic = 0x7f120100;
    public static final int advance_manual = 0x7f120101;
    public static final int advance_slide = 0x7f120102;
    public static final int advance_slide_v2 = 0x7f120103;
    public static final int advertise_keyboardapp_msg = 0x7f120104;
    public static final int advertise_keyboardapp_msg_5 = 0x7f120105;
    public static final int advertise_oxford_dictionary_of_english_msg = 0x7f120106;
    public static final int advertise_photoapp_msg = 0x7f120107;
    public static final int advertise_quickpdfapp_msg = 0x7f120108;
    public static final int advertise_quickpdfapp_msg_5 = 0x7f120109;
    public static final int advertise_spellcheck_msg = 0x7f12010a;
    public static final int advertise_spellcheckapp_msg = 0x7f12010b;
    public static final int advertise_spellcheckapp_msg_5 = 0x7f12010c;
    public static final int advertise_ubreaderapp_msg = 0x7f12010d;
    public static final int agitation_bar_expires_voluntary_today = 0x7f12010e;
    public static final int agitation_bar_premium_expires_voluntary_2days = 0x7f12010f;
    public static final int agitation_bar_premium_expires_voluntary_7days_restore = 0x7f120110;
    public static final int agitation_bar_text_involuntary_error = 0x7f120111;
    public static final int agitation_bar_title_subscription_key = 0x7f120112;
    public static final int align_bottom_hint = 0x7f120113;
    public static final int align_center_hint = 0x7f120114;
    public static final int align_justify_hint = 0x7f120115;
    public static final int align_left_hint = 0x7f120116;
    public static final int align_middle_hint = 0x7f120117;
    public static final int align_right_hint = 0x7f120118;
    public static final int align_top_hint = 0x7f120119;
    public static final int alipay_activation_error_msg = 0x7f12011a;
    public static final int alipay_delayed_confirmation_msg = 0x7f12011b;
    public static final int alipay_email_dlg_message = 0x7f12011c;
    public static final int alipay_email_dlg_title = 0x7f12011d;
    public static final int alipay_payment_error_msg = 0x7f12011e;
    public static final int all_apps = 0x7f12011f;
    public static final int all_file_saved_toast = 0x7f120120;
    public static final int all_types = 0x7f120121;
    public static final int allow = 0x7f120122;
    public static final int already_added = 0x7f120123;
    public static final int already_have_account_label = 0x7f120124;
    public static final int already_premium = 0x7f120125;
    public static final int already_premium_fc = 0x7f120126;
    public static final int already_registered = 0x7f120127;
    public static final int always_ask = 0x7f120128;
    public static final int always_button = 0x7f120129;
    public static final int amazon_cloud_drive_title = 0x7f12012a;
    public static final int analyse_storage = 0x7f12012b;
    public static final int analyzer_catname_apks = 0x7f12012c;
    public static final int analyzer_catname_archives = 0x7f12012d;
    public static final int analyzer_catname_books = 0x7f12012e;
    public static final int analyzer_catname_documents = 0x7f12012f;
    public static final int analyzer_catname_music = 0x7f120130;
    public static final int analyzer_catname_other = 0x7f120131;
    public static final int analyzer_catname_pictures = 0x7f120132;
    public static final int analyzer_catname_videos = 0x7f120133;
    public static final int analyzer_dir_size = 0x7f120134;
    public static final int analyzer_free_space = 0x7f120135;
    public static final int analyzer_hiddenfiles_show = 0x7f120136;
    public static final int analyzer_mode_category = 0x7f120137;
    public static final int analyzer_mode_directory = 0x7f120138;
    public static final int analyzer_refresh = 0x7f120139;
    public static final int analyzer_title_prefix = 0x7f12013a;
    public static final int analyzer_total_space = 0x7f12013b;
    public static final int and_more = 0x7f12013c;
    public static final int android_version_required = 0x7f12013d;
    public static final int anon_file_not_found = 0x7f12013e;
    public static final int anyone_can_view_link = 0x7f12013f;
    public static final int apache_address = 0x7f120140;
    public static final int apache_license = 0x7f120141;
    public static final int apk_file = 0x7f120142;
    public static final int apk_folder = 0x7f120143;
    /**
     * The entry numbers are not contiguous. 0x7f120144 sits between apk_folder (0x7f120143) and
     * app_locked (0x7f120145) and belongs to no field in this class, so code must not infer an ID
     * by adding to a neighbour's value.
     */
    public static final int app_locked = 0x7f120145;
    public static final int app_locked_2 = 0x7f120146;
    public static final int app_locker = 0x7f120147;
    public static final int app_name = 0x7f120148;
    public static final int app_pro_name = 0x7f120149;
    public static final int appbar_scrolling_view_behavior = 0x7f12014a;
    public static final int apple_btn = 0x7f12014b;
    public static final int apple_iwork_support_title = 0x7f12014c;
    public static final int apple_key_document = 0x7f12014d;
    public static final int apple_numbers_document = 0x7f12014e;
    public static final int apple_pages_document = 0x7f12014f;
    public static final int application_is_updated_on_bs = 0x7f120150;
    public static final int applications = 0x7f120151;
    public static final int applications_search_hint = 0x7f120152;
    public static final int apply = 0x7f120153;
    public static final int apply_conv_gdrive_for_all = 0x7f120154;
    public static final int apply_for_all = 0x7f120155;
    public static final int apply_for_all_folders = 0x7f120156;
    public static final int apply_theme = 0x7f120157;
    public static final int apply_to = 0x7f120158;
    public static final int apply_to_ribbon = 0x7f120159;
    public static final int apply_to_ribbon_v2 = 0x7f12015a;
    public static final int apps_promo_feature_title = 0x7f12015b;
    public static final int aquamail_install_description = 0x7f12015c;
    public static final int archive_label = 0x7f12015d;
    public static final int archives_folder = 0x7f12015e;
    public static final int arrows_label = 0x7f12015f;
    public static final int ascending = 0x7f120160;
    public static final int ask_for_fonts_by_insert_symbol = 0x7f120161;
    public static final int ask_for_fonts_by_insert_symbol_v2 = 0x7f120162;
    public static final int ask_for_fonts_by_insert_symbol_v3 = 0x7f120163;
    public static final int ask_for_fonts_message = 0x7f120164;
    public static final int ask_for_fonts_message2 = 0x7f120165;
    public static final int ask_for_fonts_message3 = 0x7f120166;
    public static final int ask_for_permissions_msg = 0x7f120167;
    public static final int ask_for_permissions_title = 0x7f120168;
    public static final int ask_for_spellcheck_message = 0x7f120169;
    public static final int aspect_ratio = 0x7f12016a;
    public static final int at_each_change_in = 0x7f12016b;
    public static final int attachment = 0x7f12016c;
    public static final int attachment_saved = 0x7f12016d;
    public static final int audio_file = 0x7f12016e;
    public static final int author_name_desc_settings = 0x7f12016f;
    public static final int author_name_dlg_initials_label = 0x7f120170;
    public static final int author_name_dlg_label = 0x7f120171;
    public static final int author_name_dlg_msg = 0x7f120172;
    public static final int author_name_dlg_title = 0x7f120173;
    public static final int author_name_edit_text_label = 0x7f120174;
    public static final int auto = 0x7f120175;
    public static final int auto_convert_label = 0x7f120176;
    public static final int auto_convert_msg = 0x7f120177;
    public static final int auto_correct_options = 0x7f120178;
    public static final int auto_fill_menu = 0x7f120179;
    public static final int auto_format_options = 0x7f12017a;
    public static final int auto_spacing = 0x7f12017b;
    public static final int auto_sync_settings_desc = 0x7f12017c;
    public static final int auto_sync_settings_menu = 0x7f12017d;
    public static final int autofill_excel = 0x7f12017e;
    public static final int automatic_bulleted_lists = 0x7f12017f;
    public static final int automatic_numbered_lists = 0x7f120180;
    public static final int automatically_label = 0x7f120181;
    public static final int autostart_storage_mounted_menu = 0x7f120182;
    public static final int available_offline = 0x7f120183;
    public static final int available_offline_removed = 0x7f120184;
    public static final int available_offline_removed_multiple = 0x7f120185;
    public static final int available_offline_set = 0x7f120186;
    public static final int available_offline_set_multiple = 0x7f120187;
    /**
     * b4 and B4 are separate fields with different IDs, 0x7f120188 and 0x7f120023, because Java
     * names are case-sensitive.
     */
    public static final int b4 = 0x7f120188;
    /**
     * b4_jis directly follows b4 because the '_' suffix sorts after the shorter name.
     */
    public static final int b4_jis = 0x7f120189;
    public static final int b5 = 0x7f12018a;
    public static final int b5_jis = 0x7f12018b;
    public static final int back_button_label = 0x7f12018c;
    public static final int back_up_device_folders_label_v2 = 0x7f12018d;
    public static final int back_up_device_folders_label_v2_two = 0x7f12018e;
    public static final int backup_card_turn = 0x7f12018f;
    public static final int backup_check_for_updates_message = 0x7f120190;
    public static final int backup_notification_chanel_title;
    public static final int backup_onboarding_decr = 0x7f120192;
    public static final int backup_onboarding_title = 0x7f120193;
    public static final int backup_onboarding_turn_on = 0x7f120194;
    public static final int backup_onboarding_wifi = 0x7f120195;
    public static final int backup_onboarding_wifi_v2 = 0x7f120196;
    public static final int banded_columns_table_style = 0x7f120197;
    public static final int banded_rows_table_style = 0x7f120198;
    public static final int banderol_X_day_trial_text = 0x7f120199;
    public static final int banderol_edit_mode_link = 0x7f12019a;
    public static final int banderol_edit_mode_text = 0x7f12019b;
    public static final int banderol_ios_promo_long = 0x7f12019c;
    public static final int banderol_ios_promo_short = 0x7f12019d;
    public static final int banderol_premium_text = 0x7f12019e;
    public static final int banderol_update_text = 0x7f12019f;
    public static final int banderol_update_text_long = 0x7f1201a0;
    public static final int banner = 0x7f1201a1;
    public static final int banner_convert_files_description_msg = 0x7f1201a2;
    public static final int banner_convert_files_description_msg_v2 = 0x7f1201a3;
    public static final int banner_free_up_space_button_msg = 0x7f1201a4;
    public static final int banner_free_up_space_description_msg = 0x7f1201a5;
    public static final int banner_get_50_gb_button_msg = 0x7f1201a6;
    public static final int banner_get_50_gb_description_msg = 0x7f1201a7;
    public static final int banner_get_it_all_button_msg = 0x7f1201a8;
    public static final int banner_get_it_all_description_msg = 0x7f1201a9;
    public static final int banner_remove_ads_description_msg = 0x7f1201aa;
    public static final int banner_restore_files_button_msg = 0x7f1201ab;
    public static final int banner_restore_files_description_msg = 0x7f1201ac;
    public static final int banner_secure_files_button_msg = 0x7f1201ad;
    public static final int banner_secure_files_description_msg = 0x7f1201ae;
    public static final int bar_border = 0x7f1201af;
    public static final int bcc = 0x7f1201b0;
    public static final int before_text_indent = 0x7f1201b1;
    public static final int begin_size = 0x7f1201b2;
    public static final int begin_style = 0x7f1201b3;
    public static final int behind_text = 0x7f1201b4;
    public static final int benefits_title = 0x7f1201b5;
    public static final int benefits_title_premium = 0x7f1201b6;
    public static final int best_match_theme_title = 0x7f1201b7;
    public static final int between_border = 0x7f1201b8;
    public static final int bg_color = 0x7f1201b9;
    public static final int billing_unavailable_message = 0x7f1201ba;
    public static final int block_list_title = 0x7f1201bb;
    public static final int blocked_contact_text = 0x7f1201bc;
    /**
     * 0x7f1201bd lies between blocked_contact_text and blocking_user_text with no field here, so
     * entry numbers cannot be used as a dense index.
     */
    public static final int blocking_user_text = 0x7f1201be;
    public static final int bold_menu = 0x7f1201bf;
    public static final int bookmark = 0x7f1201c0;
    public static final int bookmark_label = 0x7f1201c1;
    public static final int bookmark_link = 0x7f1201c2;
    public static final int bookmarks = 0x7f1201c3;
    public static final int bookmarks_description = 0x7f1201c4;
    public static final int bookmarks_empty_msg = 0x7f1201c5;
    public static final int border_line_w = 0x7f1201c6;
    public static final int border_property = 0x7f1201c7;
    /**
     * As public static final int constants, these values are inlined into the classes that use
     * them. Changing any number here takes effect only after every user class is recompiled.
     */
    public static final int bottom_border = 0x7f1201c8;
}
