/*
 * Maps view names to fixed int ids through public static final fields only, with no methods; the
 * only statements are the assignments in the static block at the bottom. Fields declared with a
 * literal are constant expressions, so the compiler copies the literal into every class that reads
 * them, and a changed value reaches those classes only when they are recompiled. Forty-one fields
 * are declared blank and get their value in the static block. Reading one of those goes through
 * this class at run time, first causes ViewIds to be initialized, and cannot be used as a switch
 * case label. An id here means nothing beyond equality with itself: the literals skip numbers and
 * often do not follow the digits in names, so no id should be computed from another.
 */
package app.res.strings;

/**
 * Contains references to unique view IDs declared in XML files.
 */
public final class ViewIds {

  /**
   * The smallest literal in the class, 0x7f0a0001, is 2131361793 in decimal; a decimal id seen in
   * a log or debugger can be matched to a name here by converting it to hexadecimal and searching
   * for the literal.
   */
  public static final int BOTTOM_END = 0x7f0a0001;

  /**
   * One above BOTTOM_END, yet the field declared next, TOP_END, jumps to 0x7f0a0013, so
   * neighbouring names are no promise of neighbouring values and an id should never be derived by
   * adding to another.
   */
  public static final int BOTTOM_START = 0x7f0a0002;

  /**
   * The values 0x7f0a0003 through 0x7f0a0012, sixteen numbers, belong to no field of this class,
   * so a range test such as BOTTOM_END <= id && id <= TOP_START accepts ids that match nothing
   * here.
   */
  public static final int TOP_END = 0x7f0a0013;

  /**
   * The literals rise with the names in character order, in which uppercase letters come before
   * lowercase: TOP_END 0x7f0a0013, TOP_START 0x7f0a0014, TextView02 0x7f0a0015, about_company
   * 0x7f0a0017.
   */
  public static final int TOP_START = 0x7f0a0014;

  /**
   * Java names are case-sensitive, so this field is distinct from textView, textView1 and
   * textView2 declared further down with 0x7f0a0612 to 0x7f0a0614; a reference must match the
   * spelling exactly, digits included.
   */
  public static final int TextView02 = 0x7f0a0015;

  /**
   * No field here holds 0x7f0a0016, the number between TextView02 and this one.
   */
  public static final int about_company = 0x7f0a0017;

  public static final int about_container = 0x7f0a0018;

  public static final int about_copy = 0x7f0a0019;

  public static final int about_edition = 0x7f0a001a;

  public static final int about_icon = 0x7f0a001b;

  public static final int about_info1 = 0x7f0a001c;

  public static final int about_info2 = 0x7f0a001d;

  public static final int about_registration = 0x7f0a001e;

  /**
   * The about_ fields run without a gap from 0x7f0a0017 to this 0x7f0a001f, nine ids, and
   * access_time carries on at 0x7f0a0020; nothing ties the group together except these literals.
   */
  public static final int about_version = 0x7f0a001f;

  public static final int access_time = 0x7f0a0020;

  public static final int accessibility_action_clickable_span = 0x7f0a0021;

  /**
   * The thirty-two custom action ids fill 0x7f0a0022 to 0x7f0a0041 without a gap, but in the
   * character order of their names, not numeric order: suffix 1 is 0x7f0a0023, suffix 10 is
   * 0x7f0a0024 and suffix 2 is 0x7f0a002e. accessibility_custom_action_0 + n gives the field with
   * suffix n only for n = 0 and n = 1, so code that picks an action by number must list the named
   * fields itself.
   */
  public static final int accessibility_custom_action_0 = 0x7f0a0022;

  public static final int accessibility_custom_action_1 = 0x7f0a0023;

  /**
   * Worked example of why arithmetic fails: accessibility_custom_action_0 + 10 is 0x7f0a002c,
   * which is accessibility_custom_action_18, while this field, suffix 10, is 0x7f0a0024.
   */
  public static final int accessibility_custom_action_10 = 0x7f0a0024;

  public static final int accessibility_custom_action_11 = 0x7f0a0025;

  public static final int accessibility_custom_action_12 = 0x7f0a0026;

  public static final int accessibility_custom_action_13 = 0x7f0a0027;

  public static final int accessibility_custom_action_14 = 0x7f0a0028;

  public static final int accessibility_custom_action_15 = 0x7f0a0029;

  public static final int accessibility_custom_action_16 = 0x7f0a002a;

  public static final int accessibility_custom_action_17 = 0x7f0a002b;

  public static final int accessibility_custom_action_18 = 0x7f0a002c;

  public static final int accessibility_custom_action_19 = 0x7f0a002d;

  /**
   * Suffix 2 comes only after the ten suffixes 10 to 19, which take 0x7f0a0024 to 0x7f0a002d, so
   * its value is 0x7f0a002e rather than 0x7f0a0024.
   */
  public static final int accessibility_custom_action_2 = 0x7f0a002e;

  public static final int accessibility_custom_action_20 = 0x7f0a002f;

  public static final int accessibility_custom_action_21 = 0x7f0a0030;

  public static final int accessibility_custom_action_22 = 0x7f0a0031;

  public static final int accessibility_custom_action_23 = 0x7f0a0032;

  public static final int accessibility_custom_action_24 = 0x7f0a0033;

  public static final int accessibility_custom_action_25 = 0x7f0a0034;

  public static final int accessibility_custom_action_26 = 0x7f0a0035;

  public static final int accessibility_custom_action_27 = 0x7f0a0036;

  public static final int accessibility_custom_action_28 = 0x7f0a0037;

  public static final int accessibility_custom_action_29 = 0x7f0a0038;

  public static final int accessibility_custom_action_3 = 0x7f0a0039;

  /**
   * Suffix 30 follows suffix 3 (0x7f0a0039) at 0x7f0a003a, and suffix 31 takes 0x7f0a003b, before
   * suffixes 4 to 9 resume at 0x7f0a003c.
   */
  public static final int accessibility_custom_action_30 = 0x7f0a003a;

  public static final int accessibility_custom_action_31 = 0x7f0a003b;

  public static final int accessibility_custom_action_4 = 0x7f0a003c;

  public static final int accessibility_custom_action_5 = 0x7f0a003d;

  public static final int accessibility_custom_action_6 = 0x7f0a003e;

  public static final int accessibility_custom_action_7 = 0x7f0a003f;

  public static final int accessibility_custom_action_8 = 0x7f0a0040;

  /**
   * Suffix 9 holds the highest literal of the series, 0x7f0a0041, so an upper bound for the series
   * must be this field, not accessibility_custom_action_31; action0 then starts at 0x7f0a0045,
   * leaving 0x7f0a0042 to 0x7f0a0044 unheld here.
   */
  public static final int accessibility_custom_action_9 = 0x7f0a0041;

  /**
   * Its digit suffix makes it no member of the series above; its literal, 0x7f0a0045, has no
   * arithmetic link to accessibility_custom_action_0.
   */
  public static final int action0 = 0x7f0a0045;

  public static final int action_add_group = 0x7f0a0046;

  public static final int action_bar = 0x7f0a0047;

  public static final int action_bar_activity_content = 0x7f0a0048;

  public static final int action_bar_container = 0x7f0a0049;

  public static final int action_bar_root = 0x7f0a004a;

  public static final int action_bar_spinner = 0x7f0a004b;

  public static final int action_bar_subtitle = 0x7f0a004c;

  public static final int action_bar_title = 0x7f0a004d;

  public static final int action_container = 0x7f0a004e;

  public static final int action_context_bar = 0x7f0a004f;

  public static final int action_divider = 0x7f0a0050;

  /**
   * action_done (0x7f0a0051) and done further down (0x7f0a01eb) are separate ids; a test against
   * one does not match the other.
   */
  public static final int action_done = 0x7f0a0051;

  public static final int action_image = 0x7f0a0052;

  public static final int action_menu_divider = 0x7f0a0053;

  public static final int action_menu_presenter = 0x7f0a0054;

  public static final int action_mode_bar = 0x7f0a0055;

  public static final int action_mode_bar_stub = 0x7f0a0056;

  public static final int action_mode_close_button = 0x7f0a0057;

  /**
   * action_text, 0x7f0a0058, differs from text (0x7f0a060c) and text_view (0x7f0a0622); a shared
   * word in the names implies no shared value.
   */
  public static final int action_text = 0x7f0a0058;

  public static final int actions = 0x7f0a0059;

  public static final int actions_layout = 0x7f0a005a;

  public static final int activity_chooser_view_content = 0x7f0a005b;

  /**
   * After this field at 0x7f0a005c the next literal is 0x7f0a0061 on ad_banner_container, leaving
   * four numbers, 0x7f0a005d to 0x7f0a0060, held by no field here.
   */
  public static final int activity_main_swipe_refresh_layout = 0x7f0a005c;

  public static final int ad_banner_container = 0x7f0a0061;

  public static final int ad_content_button = 0x7f0a0065;

  public static final int ad_content_image_ad_badge = 0x7f0a0066;

  public static final int ad_content_image_primary = 0x7f0a0067;

  public static final int ad_content_linear_texts = 0x7f0a0068;

  /**
   * The ad_content_ fields are not contiguous: 0x7f0a0068 for ad_content_linear_texts is followed
   * by 0x7f0a006b here and 0x7f0a006d for the body text, so a range from ad_content_button to
   * ad_content_text_headline takes in 0x7f0a0069, 0x7f0a006a and 0x7f0a006c, which no field holds.
   */
  public static final int ad_content_relative_inner = 0x7f0a006b;

  public static final int ad_content_text_body = 0x7f0a006d;

  public static final int ad_content_text_headline = 0x7f0a006e;

  public static final int ad_failback_product_name = 0x7f0a0072;

  public static final int ad_frame = 0x7f0a0073;

  public static final int ad_install_button = 0x7f0a0076;

  public static final int ad_install_image_icon = 0x7f0a0078;

  public static final int ad_install_rating = 0x7f0a007a;

  public static final int ad_install_relative_between = 0x7f0a007b;

  public static final int ad_install_relative_inner = 0x7f0a007d;

  public static final int ad_install_text_body = 0x7f0a007f;

  public static final int ad_install_text_body_line_2 = 0x7f0a0080;

  public static final int ad_install_text_headline = 0x7f0a0081;

  public static final int ad_install_text_price = 0x7f0a0082;

  public static final int ad_layout = 0x7f0a0083;

  public static final int ad_ms_image = 0x7f0a0087;

  public static final int ad_placeholder = 0x7f0a0088;

  /**
   * add, 0x7f0a0093, is not the same id as menu_add (0x7f0a037e), add_group (0x7f0a0097) or
   * action_add_group (0x7f0a0046); a handler meant for all of them must compare with each one.
   */
  public static final int add = 0x7f0a0093;

  public static final int add_account_button = 0x7f0a0094;

  public static final int add_bookmark = 0x7f0a0095;

  public static final int add_group = 0x7f0a0097;

  public static final int add_printer_button = 0x7f0a0099;

  /**
   * Declared without an initializer and filled in by the static block, so it is not a constant
   * expression: it cannot be a switch case label or an annotation value, and each read from
   * another class loads the value from ViewIds at run time, after that class has been initialized.
   */
  public static final int add_server;

  /**
   * adjust_height, 0x7f0a009b, follows the static-block value of add_server, 0x7f0a009a, which in
   * turn follows add_printer_button at 0x7f0a0099; the two kinds of field share one numbering.
   */
  public static final int adjust_height = 0x7f0a009b;

  public static final int adjust_width = 0x7f0a009c;

  public static final int alertTitle = 0x7f0a00a0;

  public static final int alert_storage_capacity_progress = 0x7f0a00a1;

  public static final int all = 0x7f0a00a2;

  public static final int always = 0x7f0a00a3;

  public static final int analyzer_nav_drawer_icon = 0x7f0a00ae;

  public static final int animated_icon = 0x7f0a00b3;

  /**
   * Another blank final; where several ids are matched together with this one, the match has to be
   * an if/else chain of == tests rather than a switch, because its value exists only once ViewIds
   * is initialized.
   */
  public static final int anonymousRow;

  /**
   * Between animated_icon at 0x7f0a00b3 and this 0x7f0a00ba, only 0x7f0a00b8, assigned to
   * anonymousRow in the static block, is held, leaving 0x7f0a00b4 to 0x7f0a00b7 and 0x7f0a00b9
   * unused by this class.
   */
  public static final int app_bar_layout = 0x7f0a00ba;

  public static final int app_icon = 0x7f0a00bb;

  public static final int app_illustration = 0x7f0a00bd;

  public static final int app_msg = 0x7f0a00be;

  public static final int app_promo_action = 0x7f0a00c0;

  public static final int app_promo_activity_layout = 0x7f0a00c1;

  public static final int app_promo_body = 0x7f0a00c2;

  public static final int app_promo_content = 0x7f0a00c3;

  public static final int app_promo_image = 0x7f0a00c4;

  public static final int app_promo_recycler_view = 0x7f0a00c5;

  public static final int app_promo_title = 0x7f0a00c6;

  public static final int app_subtitle = 0x7f0a00c7;

  public static final int app_title = 0x7f0a00c8;

  public static final int apply_for_all = 0x7f0a00cb;

  public static final int artist_notification = 0x7f0a00cc;

  public static final int artwork = 0x7f0a00cd;

  public static final int artwork_invite = 0x7f0a00ce;

  public static final int ask_message = 0x7f0a00cf;

  public static final int async = 0x7f0a00d0;

  public static final int author_initials_edit_text = 0x7f0a00d1;

  public static final int author_name_edit_text = 0x7f0a00d2;

  public static final int auto = 0x7f0a00d3;

  public static final int auto_convert_msg = 0x7f0a00d4;

  public static final int automatic = 0x7f0a00d5;

  public static final int available_offline = 0x7f0a00d6;

  /**
   * avatar sits at 0x7f0a00d8 after available_offline at 0x7f0a00d6; 0x7f0a00d7 has no field here.
   */
  public static final int avatar = 0x7f0a00d8;

  public static final int avatar_chat_invite = 0x7f0a00d9;

  public static final int avatar_logo = 0x7f0a00da;

  public static final int back_button_layout = 0x7f0a00db;

  public static final int back_up_storage_item = 0x7f0a00dd;

  public static final int background_dir_fragment = 0x7f0a00df;

  public static final int backup_card_camera_turn = 0x7f0a00e0;

  public static final int backup_entry_properties = 0x7f0a00e1;

  public static final int backup_icon = 0x7f0a00e2;

  public static final int backup_icon_upload = 0x7f0a00e3;

  public static final int backup_on_wifi_only = 0x7f0a00e4;

  public static final int backup_onboarding_btn = 0x7f0a00e5;

  public static final int backup_onboarding_image = 0x7f0a00e6;

  public static final int backup_onboarding_title = 0x7f0a00e7;

  public static final int backup_up_switch = 0x7f0a00e8;

  public static final int banner_placeholder = 0x7f0a00ec;

  public static final int baseline = 0x7f0a00ee;

  public static final int beginning = 0x7f0a00ef;

  public static final int block = 0x7f0a00f0;

  public static final int block_list_recycler = 0x7f0a00f1;

  public static final int blocking = 0x7f0a00f2;

  public static final int body = 0x7f0a00f3;

  public static final int border_left_analyzer_icon = 0x7f0a00f4;

  public static final int bottom = 0x7f0a00f5;

  public static final int bottom_description = 0x7f0a00f7;

  public static final int bottom_navigation = 0x7f0a00f8;

  public static final int bottom_navigation_container = 0x7f0a00f9;

  public static final int bottom_navigation_item_icon = 0x7f0a00fa;

  public static final int bottom_navigation_item_title = 0x7f0a00fb;

  public static final int bottom_navigation_notification = 0x7f0a00fc;

  public static final int bottom_navigation_small_container = 0x7f0a00fd;

  public static final int bottom_navigation_small_item_icon = 0x7f0a00fe;

  public static final int bottom_navigation_small_item_title = 0x7f0a00ff;

  /**
   * bottom_sheet (0x7f0a0100) and design_bottom_sheet (0x7f0a01d3) are unrelated values even
   * though one name contains the other.
   */
  public static final int bottom_sheet = 0x7f0a0100;

  public static final int bottom_sheet_container = 0x7f0a0101;

  public static final int bottom_sheet_divider = 0x7f0a0102;

  public static final int box_count = 0x7f0a0109;

  public static final int breadcrumb_layout = 0x7f0a010b;

  public static final int breadcrumbs = 0x7f0a010c;

  public static final int browser_actions_header_text = 0x7f0a010e;

  public static final int browser_actions_menu_item_icon = 0x7f0a010f;

  public static final int browser_actions_menu_item_text = 0x7f0a0110;

  public static final int browser_actions_menu_items = 0x7f0a0111;

  public static final int browser_actions_menu_view = 0x7f0a0112;

  /**
   * btnCancel (0x7f0a0114), btn_cancel (0x7f0a0116), cancel_btn (0x7f0a0137) and cancel_button
   * (0x7f0a0138) are four distinct ids; a lookup or comparison with the wrong one of them compiles
   * but does not match.
   */
  public static final int btnCancel = 0x7f0a0114;

  public static final int btnConfirm = 0x7f0a0115;

  public static final int btn_cancel = 0x7f0a0116;

  public static final int btn_close = 0x7f0a0117;

  /**
   * btn_okay is 0x7f0a011b and ok_btn further down is 0x7f0a0444; the values 0x7f0a0118 to
   * 0x7f0a011a before this field are held by no field here.
   */
  public static final int btn_okay = 0x7f0a011b;

  public static final int btn_trial = 0x7f0a011c;

  public static final int button = 0x7f0a011d;

  /**
   * buttonClose (0x7f0a011e), buttonCloseImage (0x7f0a011f), btn_close (0x7f0a0117), close
   * (0x7f0a0175), close_btn (0x7f0a0177) and close_button (0x7f0a0178) are six separate ids.
   */
  public static final int buttonClose = 0x7f0a011e;

  public static final int buttonCloseImage = 0x7f0a011f;

  /**
   * buttonPanel (0x7f0a0120) and buttonsPanel (0x7f0a0129) differ by one letter in the name and by
   * nine in value.
   */
  public static final int buttonPanel = 0x7f0a0120;

  public static final int button_undo = 0x7f0a0127;

  public static final int button_vertical = 0x7f0a0128;

  public static final int buttonsPanel = 0x7f0a0129;

  public static final int buttons_container = 0x7f0a012a;

  public static final int buttons_layout = 0x7f0a012b;

  public static final int buy_btn = 0x7f0a012c;

  public static final int can_organize = 0x7f0a0133;

  public static final int can_view = 0x7f0a0134;

  public static final int cancel_action = 0x7f0a0136;

  public static final int cancel_btn = 0x7f0a0137;

  public static final int cancel_button = 0x7f0a0138;

  public static final int cancel_upload = 0x7f0a0139;

  public static final int caption = 0x7f0a013a;

  public static final int card_container = 0x7f0a013b;

  public static final int card_container_border = 0x7f0a013c;

  public static final int card_view = 0x7f0a0142;

  /**
   * center, center_horizontal and center_vertical are plain int fields with consecutive literals,
   * 0x7f0a0147 to 0x7f0a0149; in this class their names carry no meaning beyond identifying those
   * ints.
   */
  public static final int center = 0x7f0a0147;

  public static final int center_horizontal = 0x7f0a0148;

  public static final int center_vertical = 0x7f0a0149;

  public static final int change_access_progress = 0x7f0a014b;

  public static final int change_theme_subtitle = 0x7f0a014d;

  public static final int change_theme_title = 0x7f0a014e;

  public static final int changing = 0x7f0a014f;

  public static final int chat_add_favorites = 0x7f0a0150;

  public static final int chat_copy_text = 0x7f0a0151;

  public static final int chat_delete_favorite = 0x7f0a0152;

  public static final int chat_item_date = 0x7f0a0153;

  public static final int chat_item_date_and_info = 0x7f0a0154;

  public static final int chat_item_unread_msg_num = 0x7f0a0155;

  public static final int chat_list_item_icon = 0x7f0a0156;

  public static final int chat_message_attach_button = 0x7f0a0157;

  public static final int chat_message_send_button = 0x7f0a0158;

  public static final int chat_properties = 0x7f0a0159;

  public static final int chat_properties_recycler = 0x7f0a015a;

  public static final int chat_remove_from_chat = 0x7f0a015b;

  public static final int chat_save_copy = 0x7f0a015c;

  public static final int chat_show_in_folder = 0x7f0a015e;

  public static final int chats = 0x7f0a015f;

  public static final int chats_indicator_bar = 0x7f0a0160;

  public static final int chats_indicator_image_button = 0x7f0a0161;

  public static final int chats_indicator_text = 0x7f0a0162;

  public static final int chats_indicator_text_button = 0x7f0a0163;

  public static final int checkbox = 0x7f0a0165;

  public static final int checked = 0x7f0a0166;

  /**
   * chip (0x7f0a0168) is directly followed by chip1 to chip3 at 0x7f0a0169 to 0x7f0a016b, so with
   * these literals chip + n equals the field with suffix n for n = 1 to 3; that holds only while
   * the four literals stay consecutive.
   */
  public static final int chip = 0x7f0a0168;

  public static final int chip1 = 0x7f0a0169;

  public static final int chip2 = 0x7f0a016a;

  public static final int chip3 = 0x7f0a016b;

  public static final int chip_group = 0x7f0a016c;

  public static final int chronometer = 0x7f0a016f;

  public static final int clear_premium = 0x7f0a0170;

  public static final int clear_search_text = 0x7f0a0171;

  public static final int clear_text = 0x7f0a0172;

  public static final int clip_horizontal = 0x7f0a0173;

  public static final int clip_vertical = 0x7f0a0174;

  public static final int close = 0x7f0a0175;

  /**
   * close_btn, 0x7f0a0177, skips 0x7f0a0176 after close at 0x7f0a0175; close_button at 0x7f0a0178
   * is a different id.
   */
  public static final int close_btn = 0x7f0a0177;

  public static final int close_button = 0x7f0a0178;

  public static final int closed = 0x7f0a0179;

  public static final int collapseActionView = 0x7f0a017f;

  public static final int collapsing_toolbar = 0x7f0a0180;

  public static final int column = 0x7f0a0181;

  public static final int column_reverse = 0x7f0a0182;

  public static final int com_facebook_body_frame = 0x7f0a0183;

  public static final int com_facebook_button_xout = 0x7f0a0184;

  public static final int com_facebook_device_auth_instructions = 0x7f0a0185;

  public static final int com_facebook_fragment_container = 0x7f0a0186;

  public static final int com_facebook_login_fragment_progress_bar = 0x7f0a0187;

  public static final int com_facebook_smart_instructions_0 = 0x7f0a0188;

  public static final int com_facebook_smart_instructions_or = 0x7f0a0189;

  public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 0x7f0a018a;

  public static final int com_facebook_tooltip_bubble_view_text_body = 0x7f0a018b;

  public static final int com_facebook_tooltip_bubble_view_top_pointer = 0x7f0a018c;

  /**
   * Blank final assigned 0x7f0a0190 in the static block, which leaves 0x7f0a018d to 0x7f0a018f,
   * between the field at 0x7f0a018c and this one, unheld here.
   */
  public static final int compress;

  public static final int config_change_aware_container = 0x7f0a0191;

  public static final int confirm = 0x7f0a0192;

  public static final int confirm_button = 0x7f0a0193;

  public static final int confirmation_code = 0x7f0a0194;

  public static final int constraintLayout = 0x7f0a0195;

  public static final int contact_permissions = 0x7f0a0197;

  public static final int contacts = 0x7f0a0198;

  public static final int container = 0x7f0a0199;

  public static final int container_elevation_down = 0x7f0a019a;

  public static final int container_floating_button = 0x7f0a019b;

  public static final int content = 0x7f0a019d;

  public static final int contentPanel = 0x7f0a019e;

  public static final int content_container = 0x7f0a019f;

  public static final int content_container_dir_chooser = 0x7f0a01a0;

  public static final int content_container_web = 0x7f0a01a1;

  public static final int content_frame = 0x7f0a01a2;

  public static final int continue_btn = 0x7f0a01a4;

  public static final int conversation = 0x7f0a01a6;

  public static final int convert = 0x7f0a01a7;

  public static final int convert_img = 0x7f0a01aa;

  public static final int coordinator = 0x7f0a01ac;

  public static final int coordinatorLayout = 0x7f0a01ad;

  /**
   * copy (blank final, 0x7f0a01ae) and menu_copy (blank final, 0x7f0a0383) are different ids, and
   * copy_to_clipboard at 0x7f0a01af is a third; code handling a copy action from more than one
   * source has to test each.
   */
  public static final int copy;

  public static final int copy_to_clipboard = 0x7f0a01af;

  public static final int copy_to_clipboard_icon = 0x7f0a01b0;

  public static final int copy_to_clipboard_title = 0x7f0a01b1;

  public static final int create_shortcut = 0x7f0a01b3;

  public static final int create_time = 0x7f0a01b4;

  public static final int created_layout = 0x7f0a01b5;

  public static final int crly = 0x7f0a01b6;

  public static final int crop_image = 0x7f0a01b7;

  public static final int cslDesc = 0x7f0a01b8;

  public static final int cslName = 0x7f0a01b9;

  public static final int cslSize = 0x7f0a01ba;

  public static final int custom = 0x7f0a01bb;

  public static final int customPanel = 0x7f0a01bc;

  /**
   * cut is an initialized constant, 0x7f0a01bd, while menu_cut is a blank final set to 0x7f0a0385;
   * only cut can appear as a switch case label.
   */
  public static final int cut = 0x7f0a01bd;

  public static final int dark = 0x7f0a01be;

  public static final int date_picker_actions = 0x7f0a01bf;

  public static final int days_left = 0x7f0a01c0;

  public static final int decor_content_parent = 0x7f0a01c1;

  public static final int default_activity_button = 0x7f0a01c2;

  public static final int delegate_parent = 0x7f0a01c3;

  /**
   * delete (0x7f0a01c4), delete_btn (0x7f0a01c7), delete_button (0x7f0a01c8) and menu_delete
   * (0x7f0a0386) are distinct; none of them stands for another.
   */
  public static final int delete = 0x7f0a01c4;

  public static final int delete_analyzer = 0x7f0a01c5;

  public static final int delete_bookmark = 0x7f0a01c6;

  public static final int delete_btn = 0x7f0a01c7;

  public static final int delete_button = 0x7f0a01c8;

  public static final int delete_chat_btn = 0x7f0a01c9;

  public static final int delete_conf_text = 0x7f0a01ca;

  public static final int delete_dialog = 0x7f0a01cb;

  public static final int delete_from_list = 0x7f0a01cc;

  public static final int delete_permanently_cb = 0x7f0a01cd;

  public static final int delete_vault = 0x7f0a01ce;

  public static final int description = 0x7f0a01cf;

  public static final int description_above_button = 0x7f0a01d0;

  public static final int description_text = 0x7f0a01d2;

  public static final int design_bottom_sheet = 0x7f0a01d3;

  public static final int design_menu_item_action_area = 0x7f0a01d4;

  public static final int design_menu_item_action_area_stub = 0x7f0a01d5;

  public static final int design_menu_item_text = 0x7f0a01d6;

  public static final int design_navigation_view = 0x7f0a01d7;

  public static final int details = 0x7f0a01d8;

  public static final int detailsText = 0x7f0a01d9;

  public static final int details_view = 0x7f0a01db;

  public static final int deviceId = 0x7f0a01dc;

  public static final int deviceIdLable = 0x7f0a01dd;

  public static final int deviceIdLayout = 0x7f0a01de;

  public static final int device_contact_name_or_user_name = 0x7f0a01df;

  public static final int dialog_button = 0x7f0a01e0;

  public static final int disableHome = 0x7f0a01e3;

  public static final int discount_label = 0x7f0a01e4;

  public static final int display_always = 0x7f0a01e5;

  public static final int divider = 0x7f0a01e6;

  public static final int divider_hidden_files = 0x7f0a01e7;

  public static final int divider_people = 0x7f0a01e8;

  public static final int doc_view = 0x7f0a01e9;

  /**
   * Blank final; the static block gives it 0x7f0a01ea, exactly between doc_view (0x7f0a01e9) and
   * done (0x7f0a01eb), so it collides with neither neighbour.
   */
  public static final int domain;

  /**
   * done is a constant expression while its neighbour domain is not; both are read as ints the
   * same way, but only done may label a switch case.
   */
  public static final int done = 0x7f0a01eb;

  public static final int dont_ask = 0x7f0a01ec;

  public static final int down = 0x7f0a01ed;

  public static final int downloads_count = 0x7f0a01ee;

  public static final int drawer_header_icon = 0x7f0a01ef;

  public static final int drawer_header_license_info = 0x7f0a01f0;

  public static final int drawer_header_sign_in = 0x7f0a01f2;

  public static final int drawer_header_text = 0x7f0a01f3;

  public static final int drawer_header_text_view = 0x7f0a01f4;

  public static final int drawer_sub_header_text = 0x7f0a01f5;

  public static final int drawer_top_header_view = 0x7f0a01f6;

  public static final int dropdown_menu = 0x7f0a01f8;

  public static final int dummy_focus_view = 0x7f0a01fa;

  public static final int dummy_scroll_view = 0x7f0a01fb;

  /**
   * Blank final. edit (0x7f0a01fe) and menu_edit (0x7f0a0389) are different ids, and edit_query
   * (0x7f0a0202) is a third; the field before, dummy_scroll_view, is 0x7f0a01fb.
   */
  public static final int edit;

  public static final int edit_query = 0x7f0a0202;

  public static final int empty_list_message = 0x7f0a0205;

  public static final int empty_view = 0x7f0a0207;

  /**
   * encoding, encryptionMode and encryptionModeRow are three consecutive blank finals, 0x7f0a0208
   * to 0x7f0a020a, between empty_view (0x7f0a0207) and end (0x7f0a020b).
   */
  public static final int encoding;

  public static final int encryptionMode;

  /**
   * encryptionMode and encryptionModeRow are separate ids one apart; a test for one of them does
   * not also catch the other.
   */
  public static final int encryptionModeRow;

  /**
   * end, 0x7f0a020b, comes right after the static-block value of encryptionModeRow, so initialized
   * and blank fields take turns in one sequence of values.
   */
  public static final int end = 0x7f0a020b;

  public static final int end_padder = 0x7f0a020c;

  public static final int enterAlways = 0x7f0a020d;

  public static final int enterAlwaysCollapsed = 0x7f0a020e;

  public static final int enter_key_btn = 0x7f0a020f;

  public static final int entries_layout = 0x7f0a0210;

  public static final int entryContainer = 0x7f0a0211;

  public static final int entry_item_arrow = 0x7f0a0212;

  public static final int entry_item_menu = 0x7f0a0213;

  public static final int entry_premium_item = 0x7f0a0214;

  public static final int errorMsg = 0x7f0a0216;

  public static final int error_button = 0x7f0a0218;

  public static final int error_details = 0x7f0a0219;

  public static final int error_layout = 0x7f0a021a;

  public static final int error_loading_people = 0x7f0a021b;

  public static final int error_message = 0x7f0a021c;

  public static final int error_text_view = 0x7f0a021e;

  public static final int eula = 0x7f0a021f;

  /**
   * exitUntilCollapsed at 0x7f0a0224 follows eula at 0x7f0a021f; 0x7f0a0220 to 0x7f0a0223 are held
   * by no field here.
   */
  public static final int exitUntilCollapsed = 0x7f0a0224;

  public static final int expand_activities_button = 0x7f0a0225;

  public static final int expanded_menu = 0x7f0a0226;

  public static final int fab_bottom_popup_cancel = 0x7f0a022b;

  public static final int fab_bottom_popup_container = 0x7f0a022c;

  public static final int fab_button_container = 0x7f0a022d;

  public static final int fab_button_overflow = 0x7f0a022e;

  /**
   * fab_clear_recent (0x7f0a022f) and menu_clear_recent (0x7f0a0382) are separate ids.
   */
  public static final int fab_clear_recent = 0x7f0a022f;

  public static final int fab_event_spy = 0x7f0a0230;

  public static final int fab_expand_menu_button = 0x7f0a0231;

  public static final int fab_label = 0x7f0a0232;

  public static final int fab_menu_button = 0x7f0a0233;

  public static final int fab_menu_tag_id = 0x7f0a0234;

  public static final int fade = 0x7f0a0236;

  public static final int failback_gopro_btn = 0x7f0a0237;

  public static final int fake_extended_fab = 0x7f0a0239;

  public static final int fallbackBackground = 0x7f0a023a;

  public static final int favicon = 0x7f0a023b;

  public static final int fb_fab_outer = 0x7f0a023c;

  public static final int fb_grid_item_selection_border = 0x7f0a023d;

  public static final int fb_new_doc = 0x7f0a023e;

  public static final int fb_new_pdf = 0x7f0a023f;

  public static final int fb_new_pres = 0x7f0a0240;

  public static final int fb_new_spread = 0x7f0a0241;

  public static final int fb_upload_file = 0x7f0a0242;

  public static final int fc_item = 0x7f0a0244;

  public static final int fc_share_bottom_picker_labels_container = 0x7f0a0246;

  public static final int fc_share_first_option_container = 0x7f0a0247;

  public static final int fc_share_first_option_img = 0x7f0a0248;

  public static final int fc_share_first_option_text = 0x7f0a0249;

  public static final int fc_share_quick_options_container = 0x7f0a024a;

  public static final int fc_share_second_option_container = 0x7f0a024b;

  public static final int fc_share_second_option_img = 0x7f0a024c;

  public static final int fc_share_second_option_text = 0x7f0a024d;

  public static final int fc_vault_alert_checkbox = 0x7f0a024f;

  public static final int fc_vault_alert_checkbox_layout = 0x7f0a0250;

  public static final int fc_vault_alert_checkbox_text = 0x7f0a0251;

  public static final int fc_vault_checkbox = 0x7f0a0252;

  public static final int fc_vault_checkbox_layout = 0x7f0a0253;

  public static final int fc_vault_checkbox_text = 0x7f0a0254;

  public static final int fc_vault_creation_animation = 0x7f0a0255;

  public static final int fc_vault_onboarding_back_button = 0x7f0a0256;

  public static final int fc_vault_onboarding_back_layout = 0x7f0a0257;

  public static final int fc_vault_onboarding_image = 0x7f0a0258;

  public static final int fc_vault_onboarding_title = 0x7f0a0259;

  public static final int featured = 0x7f0a025c;

  public static final int file_created_text = 0x7f0a025e;

  public static final int file_icon = 0x7f0a025f;

  public static final int file_icon_conteiner = 0x7f0a0260;

  /**
   * file_location_image_view (0x7f0a0261) and file_location_imageview (0x7f0a0262) differ only by
   * an underscore in the name and by one in value; a reference to the wrong one compiles but names
   * another id.
   */
  public static final int file_location_image_view = 0x7f0a0261;

  public static final int file_location_imageview = 0x7f0a0262;

  public static final int file_location_text = 0x7f0a0263;

  public static final int file_modified_layout = 0x7f0a0264;

  public static final int file_modified_text = 0x7f0a0265;

  public static final int file_name_edit = 0x7f0a0266;

  public static final int file_name_edit_border = 0x7f0a0267;

  public static final int file_name_ext = 0x7f0a0268;

  public static final int file_name_wrapper = 0x7f0a026a;

  public static final int file_properties_date = 0x7f0a026b;

  public static final int file_properties_date_label = 0x7f0a026c;

  public static final int file_properties_name = 0x7f0a026d;

  public static final int file_properties_path = 0x7f0a026e;

  public static final int file_properties_path_label = 0x7f0a026f;

  public static final int file_properties_size = 0x7f0a0270;

  public static final int file_properties_size_label = 0x7f0a0271;

  public static final int file_properties_type = 0x7f0a0272;

  public static final int file_properties_type_lable = 0x7f0a0273;

  public static final int file_size = 0x7f0a0274;

  public static final int file_size_text = 0x7f0a0275;

  public static final int file_type_layout = 0x7f0a0276;

  public static final int file_type_text = 0x7f0a0277;

  public static final int files = 0x7f0a0278;

  public static final int fill = 0x7f0a0279;

  public static final int fill_horizontal = 0x7f0a027a;

  public static final int fill_parent = 0x7f0a027b;

  public static final int fill_vertical = 0x7f0a027c;

  public static final int filled = 0x7f0a027d;

  public static final int fingerprint_description = 0x7f0a027e;

  public static final int fingerprint_error = 0x7f0a027f;

  public static final int fingerprint_icon = 0x7f0a0280;

  public static final int fingerprint_subtitle = 0x7f0a0281;

  public static final int fixed = 0x7f0a0283;

  public static final int flex_end = 0x7f0a0285;

  public static final int flex_start = 0x7f0a0286;

  public static final int floating = 0x7f0a0287;

  public static final int folder_properties_date = 0x7f0a0288;

  public static final int folder_properties_date_label = 0x7f0a0289;

  public static final int folder_properties_items = 0x7f0a028a;

  public static final int folder_properties_name = 0x7f0a028b;

  public static final int folder_properties_path = 0x7f0a028c;

  public static final int folder_properties_size = 0x7f0a028d;

  public static final int footer = 0x7f0a028e;

  public static final int footer_border = 0x7f0a028f;

  public static final int forever = 0x7f0a0291;

  public static final int general_share = 0x7f0a029a;

  public static final int ghost_view = 0x7f0a029b;

  public static final int ghost_view_holder = 0x7f0a029c;

  public static final int go_premium = 0x7f0a029d;

  public static final int go_premium_action = 0x7f0a029e;

  public static final int go_premium_action_container = 0x7f0a029f;

  public static final int go_premium_action_placeholder = 0x7f0a02a0;

  /**
   * go_premium_btn (0x7f0a02a1) and go_premium_button (0x7f0a02a2) are two ids; after the latter,
   * eight numbers, 0x7f0a02a3 to 0x7f0a02aa, have no field here before go_premium_image at
   * 0x7f0a02ab.
   */
  public static final int go_premium_btn = 0x7f0a02a1;

  public static final int go_premium_button = 0x7f0a02a2;

  public static final int go_premium_image = 0x7f0a02ab;

  public static final int go_premium_image_container = 0x7f0a02ac;

  public static final int go_premium_image_m = 0x7f0a02ad;

  public static final int go_premium_image_placeholder = 0x7f0a02ae;

  /**
   * go_premium_point1 to go_premium_point4 take 0x7f0a02af to 0x7f0a02b2 in order, so point1 + 3
   * equals point4 with these literals; go_premium_text then jumps to 0x7f0a02ba after seven unheld
   * numbers.
   */
  public static final int go_premium_point1 = 0x7f0a02af;

  public static final int go_premium_point2 = 0x7f0a02b0;

  public static final int go_premium_point3 = 0x7f0a02b1;

  public static final int go_premium_point4 = 0x7f0a02b2;

  public static final int go_premium_text = 0x7f0a02ba;

  public static final int go_premium_text_container = 0x7f0a02bb;

  public static final int go_premium_text_d = 0x7f0a02bc;

  public static final int go_premium_text_placeholder = 0x7f0a02bd;

  public static final int go_premium_upgrade_header = 0x7f0a02be;

  public static final int go_premium_wrapper = 0x7f0a02c0;

  public static final int go_to_market = 0x7f0a02c1;

  public static final int gone = 0x7f0a02c2;

  public static final int gotit_btn = 0x7f0a02c3;

  public static final int gotit_msg = 0x7f0a02c4;

  public static final int graphic = 0x7f0a02c5;

  public static final int grid_footer = 0x7f0a02c6;

  public static final int group_divider = 0x7f0a02c7;

  public static final int group_name_layout = 0x7f0a02c8;

  public static final int group_name_layout_parent = 0x7f0a02c9;

  public static final int group_people_names = 0x7f0a02ca;

  /**
   * guideline50 (0x7f0a02cc) and guideline66 (0x7f0a02cd) are adjacent ids; the digits in their
   * names bear no relation to their values.
   */
  public static final int guideline50 = 0x7f0a02cc;

  public static final int guideline66 = 0x7f0a02cd;

  /**
   * guideline_bottom_shadow_bottom, 0x7f0a02d9, follows guideline66 after eleven numbers,
   * 0x7f0a02ce to 0x7f0a02d8, held by no field here.
   */
  public static final int guideline_bottom_shadow_bottom = 0x7f0a02d9;

  public static final int guideline_bottom_shadow_top = 0x7f0a02da;

  public static final int guideline_parent_bottom = 0x7f0a02db;

  public static final int guideline_parent_constraint_bottom = 0x7f0a02dc;

  public static final int guideline_upper_shadow_bottom = 0x7f0a02dd;

  public static final int guideline_upper_shadow_top = 0x7f0a02de;

  public static final int hardware = 0x7f0a02df;

  public static final int has_file_commander = 0x7f0a02e0;

  public static final int has_office_suite = 0x7f0a02e1;

  public static final int header_text = 0x7f0a02e6;

  public static final int height = 0x7f0a02e7;

  public static final int hide_upgrade_storage = 0x7f0a02e9;

  public static final int hider = 0x7f0a02eb;

  public static final int hint_action_button = 0x7f0a02ec;

  public static final int hint_bubble = 0x7f0a02ed;

  public static final int hint_bubble_arrow_down = 0x7f0a02ee;

  public static final int hint_bubble_arrow_up = 0x7f0a02ef;

  public static final int hint_message = 0x7f0a02f0;

  public static final int home = 0x7f0a02f1;

  public static final int homeAsUp = 0x7f0a02f2;

  public static final int horizontal = 0x7f0a02f3;

  /**
   * Blank final given 0x7f0a02f4 by the static block, one above horizontal (0x7f0a02f3); the next
   * declared field, hw_id1, is 0x7f0a0307, so eighteen numbers, 0x7f0a02f5 to 0x7f0a0306, fall
   * between them unheld.
   */
  public static final int host;

  public static final int hw_id1 = 0x7f0a0307;

  public static final int iaps = 0x7f0a0308;

  public static final int icon = 0x7f0a0309;

  public static final int icon_frame = 0x7f0a030a;

  public static final int icon_group = 0x7f0a030b;

  public static final int icon_only = 0x7f0a030c;

  public static final int icon_star = 0x7f0a030d;

  public static final int ifRoom = 0x7f0a030e;

  public static final int image = 0x7f0a030f;

  public static final int imageContainer = 0x7f0a0310;

  public static final int imageView1 = 0x7f0a0312;

  public static final int image_cactuses = 0x7f0a0313;

  public static final int image_fragment_view = 0x7f0a0314;

  public static final int image_frame = 0x7f0a0315;

  public static final int image_mountain = 0x7f0a0316;

  public static final int image_view_pager = 0x7f0a0317;

  public static final int image_viewer_fragment_relative = 0x7f0a0318;

  public static final int indicators_layout = 0x7f0a031a;

  public static final int info = 0x7f0a031b;

  public static final int info_button = 0x7f0a031c;

  public static final int info_layout = 0x7f0a031d;

  public static final int inline = 0x7f0a031e;

  public static final int inner_action_bar = 0x7f0a031f;

  public static final int install = 0x7f0a0320;

  public static final int invisible = 0x7f0a0321;

  public static final int invite_friends_actionbar = 0x7f0a0322;

  public static final int invite_text_view = 0x7f0a0323;

  /**
   * Blank final set to 0x7f0a0326; invite_text_view before it is 0x7f0a0323 and
   * is_bookmark_imageview after it 0x7f0a0328, so 0x7f0a0324, 0x7f0a0325 and 0x7f0a0327 are unheld
   * here.
   */
  public static final int isGuest;

  public static final int is_bookmark_imageview = 0x7f0a0328;

  public static final int is_shared_imageview = 0x7f0a0329;

  public static final int italic = 0x7f0a032e;

  public static final int item_touch_helper_previous_elevation = 0x7f0a032f;

  public static final int items = 0x7f0a0330;

  public static final int keyInputEdit1 = 0x7f0a0331;

  public static final int keyInputEdit2 = 0x7f0a0332;

  public static final int keyInputLayout = 0x7f0a0333;

  public static final int label_icon = 0x7f0a0335;

  public static final int labeled = 0x7f0a0337;

  public static final int large = 0x7f0a0338;

  public static final int largeLabel = 0x7f0a0339;

  public static final int last_breadscrums_item = 0x7f0a033a;

  public static final int layoutSongTitle = 0x7f0a033c;

  public static final int layout_horizontal_text = 0x7f0a033e;

  public static final int layout_placeholder = 0x7f0a033f;

  public static final int layout_root = 0x7f0a0340;

  public static final int layout_storage_drawer_item = 0x7f0a0341;

  public static final int layout_vertical_text = 0x7f0a0342;

  public static final int leave_delete_chat_btn = 0x7f0a0343;

  public static final int left = 0x7f0a0344;

  public static final int left_view = 0x7f0a0345;

  public static final int libraries_used = 0x7f0a0346;

  public static final int light = 0x7f0a0347;

  /**
   * line1 and line3 are adjacent, 0x7f0a0348 and 0x7f0a0349, so the digit in each name cannot be
   * turned into its id.
   */
  public static final int line1 = 0x7f0a0348;

  public static final int line3 = 0x7f0a0349;

  /**
   * list, 0x7f0a0356, follows line3 after twelve unheld numbers, 0x7f0a034a to 0x7f0a0355.
   */
  public static final int list = 0x7f0a0356;

  public static final int listMode = 0x7f0a0357;

  public static final int list_header_divider = 0x7f0a0359;

  public static final int list_item = 0x7f0a035a;

  public static final int list_item_analyzer = 0x7f0a035b;

  public static final int list_item_background = 0x7f0a035c;

  public static final int list_item_check = 0x7f0a035d;

  public static final int list_item_description = 0x7f0a035e;

  public static final int list_item_icon = 0x7f0a035f;

  public static final int list_item_icon_badge = 0x7f0a0360;

  public static final int list_item_icon_frame = 0x7f0a0361;

  public static final int list_item_label = 0x7f0a0362;

  public static final int list_item_root = 0x7f0a0363;

  public static final int list_item_text = 0x7f0a0364;

  public static final int list_progress_bar = 0x7f0a0365;

  public static final int list_title = 0x7f0a0366;

  public static final int loading_progress = 0x7f0a0369;

  public static final int localSearch = 0x7f0a036b;

  public static final int location_image = 0x7f0a036d;

  public static final int location_layout = 0x7f0a036e;

  public static final int lottie_layer_name = 0x7f0a036f;

  public static final int main_container = 0x7f0a0370;

  public static final int main_container_bottom_sheet_wrapper = 0x7f0a0371;

  public static final int main_layout = 0x7f0a0372;

  public static final int manage_account = 0x7f0a0373;

  public static final int manage_in_fc = 0x7f0a0374;

  public static final int margin = 0x7f0a0375;

  public static final int margin2 = 0x7f0a0376;

  public static final int mark_all_as_read = 0x7f0a0377;

  public static final int masked = 0x7f0a0379;

  public static final int match_parent = 0x7f0a037a;

  public static final int mediaController = 0x7f0a037b;

  public static final int media_actions = 0x7f0a037c;

  public static final int media_previews_container = 0x7f0a037d;

  /**
   * menu_add opens a run of menu_ ids from 0x7f0a037e in which initialized fields and static-block
   * fields alternate; a switch over these ids can use only the initialized ones as case labels.
   */
  public static final int menu_add = 0x7f0a037e;

  public static final int menu_block = 0x7f0a037f;

  public static final int menu_browse = 0x7f0a0380;

  public static final int menu_change_password = 0x7f0a0381;

  public static final int menu_clear_recent = 0x7f0a0382;

  /**
   * menu_copy gets 0x7f0a0383 in the static block, between menu_clear_recent (0x7f0a0382) and
   * menu_create_new_file (0x7f0a0384); it is not interchangeable with copy at 0x7f0a01ae.
   */
  public static final int menu_copy;

  public static final int menu_create_new_file = 0x7f0a0384;

  /**
   * menu_cut, 0x7f0a0385, differs from cut (0x7f0a01bd); since it is a blank final, a switch that
   * handles cut with a case label must handle this one in a separate == test.
   */
  public static final int menu_cut;

  public static final int menu_delete = 0x7f0a0386;

  public static final int menu_delete_chat = 0x7f0a0387;

  public static final int menu_deselect_all = 0x7f0a0388;

  public static final int menu_edit = 0x7f0a0389;

  /**
   * menu_filter (static block, 0x7f0a038a) and menu_filter_all (constant, 0x7f0a038b) are adjacent
   * but distinct ids of different kinds.
   */
  public static final int menu_filter;

  public static final int menu_filter_all = 0x7f0a038b;

  public static final int menu_find = 0x7f0a038c;

  /**
   * menu_ftp_add takes 0x7f0a038d, the value between menu_find (0x7f0a038c) and menu_help
   * (0x7f0a038e).
   */
  public static final int menu_ftp_add;

  public static final int menu_help = 0x7f0a038e;

  public static final int menu_info = 0x7f0a038f;

  public static final int menu_keyboard_pin = 0x7f0a0390;

  /**
   * menu_lan_add, menu_lan_scan and menu_lan_scan_stop are three consecutive blank finals,
   * 0x7f0a0391 to 0x7f0a0393, so all three can be matched only by == tests, never by switch
   * labels.
   */
  public static final int menu_lan_add;

  public static final int menu_lan_scan;

  /**
   * menu_lan_scan_stop is one above menu_lan_scan; a test for menu_lan_scan alone does not catch
   * it.
   */
  public static final int menu_lan_scan_stop;

  public static final int menu_leave_chat = 0x7f0a0394;

  public static final int menu_leave_delete_chat = 0x7f0a0395;

  public static final int menu_music_add_to_queue = 0x7f0a0396;

  public static final int menu_music_clear_playing_queue = 0x7f0a0397;

  public static final int menu_music_queue = 0x7f0a0398;

  public static final int menu_music_share = 0x7f0a0399;

  public static final int menu_mute_chat = 0x7f0a039a;

  /**
   * menu_new_folder gets 0x7f0a039b; no field here holds 0x7f0a039c, and menu_overflow follows at
   * 0x7f0a039d.
   */
  public static final int menu_new_folder;

  /**
   * menu_overflow (blank final, 0x7f0a039d) and menu_overflow_chat (constant, 0x7f0a039e) are
   * separate ids of different kinds.
   */
  public static final int menu_overflow;

  public static final int menu_overflow_chat = 0x7f0a039e;

  /**
   * menu_paste and menu_refresh are consecutive blank finals, 0x7f0a039f and 0x7f0a03a0, directly
   * before the constant menu_rename_group at 0x7f0a03a1.
   */
  public static final int menu_paste;

  /**
   * menu_refresh (0x7f0a03a0) differs from refresh (0x7f0a04f0) and refresh_custom_msgs
   * (0x7f0a04f1).
   */
  public static final int menu_refresh;

  public static final int menu_rename_group = 0x7f0a03a1;

  public static final int menu_select_all = 0x7f0a03a2;

  public static final int menu_show_all_files = 0x7f0a03a3;

  /**
   * menu_sort, 0x7f0a03a4, is its own id, not one of the four menu_sort_by_ ids that follow at
   * 0x7f0a03a5 to 0x7f0a03a8.
   */
  public static final int menu_sort;

  /**
   * The four menu_sort_by_ ids are consecutive, 0x7f0a03a5 to 0x7f0a03a8, in the alphabetical
   * order of their suffixes; among this class's fields, a range test over those four values picks
   * out exactly these four.
   */
  public static final int menu_sort_by_modified = 0x7f0a03a5;

  public static final int menu_sort_by_name = 0x7f0a03a6;

  public static final int menu_sort_by_size = 0x7f0a03a7;

  public static final int menu_sort_by_type = 0x7f0a03a8;

  public static final int menu_switch_view_mode = 0x7f0a03a9;

  public static final int menu_trash_empty = 0x7f0a03aa;

  public static final int menu_trash_restore_all = 0x7f0a03ab;

  public static final int menu_trash_restore_selected = 0x7f0a03ac;

  public static final int menu_unlock_with_fingerprint = 0x7f0a03ad;

  public static final int menu_unmute_chat = 0x7f0a03ae;

  public static final int message = 0x7f0a03af;

  public static final int messageCheckBox = 0x7f0a03b0;

  public static final int message_block = 0x7f0a03b1;

  public static final int message_wrapper = 0x7f0a03b4;

  public static final int messenger_send_button = 0x7f0a03b5;

  public static final int middle = 0x7f0a03b6;

  public static final int middle_view = 0x7f0a03b7;

  public static final int mini = 0x7f0a03b8;

  /**
   * modeActive, modeExplicit, modeImplicit and modePassive are four consecutive blank finals,
   * 0x7f0a03b9 to 0x7f0a03bc, between mini (0x7f0a03b8) and month_grid (0x7f0a03bd).
   */
  public static final int modeActive;

  public static final int modeExplicit;

  public static final int modeImplicit;

  /**
   * A range test from modeActive to modePassive covers exactly 0x7f0a03b9 to 0x7f0a03bc, but it
   * compiles into run-time reads of both fields because neither is a constant expression.
   */
  public static final int modePassive;

  public static final int month_grid = 0x7f0a03bd;

  public static final int month_navigation_bar = 0x7f0a03be;

  public static final int month_navigation_fragment_toggle = 0x7f0a03bf;

  public static final int month_navigation_next = 0x7f0a03c0;

  public static final int month_navigation_previous = 0x7f0a03c1;

  public static final int month_title = 0x7f0a03c2;

  /**
   * move is a blank final set to 0x7f0a03c5; month_title before it is 0x7f0a03c2, leaving
   * 0x7f0a03c3 and 0x7f0a03c4 unheld, and move_analyzer after it is a different id at 0x7f0a03c6.
   */
  public static final int move;

  public static final int move_analyzer = 0x7f0a03c6;

  public static final int move_delete_buttons = 0x7f0a03c7;

  public static final int move_delete_buttons_layout = 0x7f0a03c8;

  public static final int move_delete_items_selected = 0x7f0a03c9;

  public static final int move_to_vault = 0x7f0a03ca;

  public static final int msg = 0x7f0a03cb;

  public static final int msg_group_properties = 0x7f0a03cc;

  public static final int msg_group_search = 0x7f0a03cd;

  public static final int msg_text_view = 0x7f0a03ce;

  public static final int mstrt_handler = 0x7f0a03cf;

  public static final int mstrt_tab_more_button = 0x7f0a03d0;

  /**
   * The mtrl_ ids run consecutively from 0x7f0a03d1 here to 0x7f0a03e5 for mtrl_picker_title_text,
   * twenty-one values; nothing in this class groups them beyond that shared prefix.
   */
  public static final int mtrl_calendar_day_selector_frame = 0x7f0a03d1;

  public static final int mtrl_calendar_days_of_week = 0x7f0a03d2;

  public static final int mtrl_calendar_frame = 0x7f0a03d3;

  public static final int mtrl_calendar_main_pane = 0x7f0a03d4;

  public static final int mtrl_calendar_months = 0x7f0a03d5;

  public static final int mtrl_calendar_selection_frame = 0x7f0a03d6;

  public static final int mtrl_calendar_text_input_frame = 0x7f0a03d7;

  public static final int mtrl_calendar_year_selector_frame = 0x7f0a03d8;

  public static final int mtrl_card_checked_layer_id = 0x7f0a03d9;

  public static final int mtrl_child_content_container = 0x7f0a03da;

  public static final int mtrl_internal_children_alpha_tag = 0x7f0a03db;

  public static final int mtrl_motion_snapshot_view = 0x7f0a03dc;

  public static final int mtrl_picker_fullscreen = 0x7f0a03dd;

  public static final int mtrl_picker_header = 0x7f0a03de;

  public static final int mtrl_picker_header_selection_text = 0x7f0a03df;

  public static final int mtrl_picker_header_title_and_selection = 0x7f0a03e0;

  public static final int mtrl_picker_header_toggle = 0x7f0a03e1;

  public static final int mtrl_picker_text_input_date = 0x7f0a03e2;

  public static final int mtrl_picker_text_input_range_end = 0x7f0a03e3;

  public static final int mtrl_picker_text_input_range_start = 0x7f0a03e4;

  public static final int mtrl_picker_title_text = 0x7f0a03e5;

  public static final int multiply = 0x7f0a03e6;

  public static final int musicControllerMenu = 0x7f0a03e7;

  public static final int music_add_to_queue = 0x7f0a03e9;

  public static final int music_add_to_queue_btn = 0x7f0a03ea;

  public static final int music_album_artwork_fullscreen = 0x7f0a03eb;

  public static final int music_animation_fullscreen = 0x7f0a03ec;

  public static final int music_category_info_divider = 0x7f0a03ed;

  public static final int music_content_layout = 0x7f0a03ee;

  public static final int music_controller_border = 0x7f0a03ef;

  public static final int music_empty_queue_layout = 0x7f0a03f0;

  public static final int music_folders_tab = 0x7f0a03f1;

  public static final int music_folders_tab_label = 0x7f0a03f2;

  public static final int music_folders_tab_underline = 0x7f0a03f3;

  public static final int music_fullscreen_constraint = 0x7f0a03f4;

  public static final int music_layout_no_img = 0x7f0a03f5;

  public static final int music_notification_album_art = 0x7f0a03f6;

  public static final int music_play = 0x7f0a03f7;

  public static final int music_play_next = 0x7f0a03f8;

  public static final int music_player_art_lower_fade = 0x7f0a03f9;

  public static final int music_player_art_upper_fade = 0x7f0a03fa;

  public static final int music_player_fullscreen = 0x7f0a03fb;

  public static final int music_player_fullscreen_artist = 0x7f0a03fc;

  public static final int music_player_fullscreen_bookmark = 0x7f0a03fd;

  public static final int music_player_fullscreen_chevron = 0x7f0a03fe;

  public static final int music_player_fullscreen_context = 0x7f0a03ff;

  public static final int music_player_fullscreen_playing_from = 0x7f0a0400;

  public static final int music_player_fullscreen_subtitle = 0x7f0a0401;

  public static final int music_player_fullscreen_title = 0x7f0a0402;

  public static final int music_player_fullscreen_toolbar = 0x7f0a0403;

  public static final int music_player_open_queue = 0x7f0a0404;

  public static final int music_queue_hint = 0x7f0a0405;

  public static final int music_queue_hint_image = 0x7f0a0406;

  public static final int music_seekbar_background = 0x7f0a0407;

  public static final int music_tabs_layout = 0x7f0a0408;

  public static final int music_tracks_tab = 0x7f0a0409;

  public static final int music_tracks_tab_label = 0x7f0a040a;

  public static final int music_tracks_tab_underline = 0x7f0a040b;

  public static final int mute_chat_btn = 0x7f0a040c;

  public static final int name = 0x7f0a040d;

  public static final int name_view = 0x7f0a040e;

  public static final int native_ad_dialog_type_premium_view = 0x7f0a040f;

  public static final int native_ad_layout = 0x7f0a0410;

  public static final int native_ad_layout_wrapper = 0x7f0a0411;

  public static final int navigation_drawer_layout = 0x7f0a0412;

  public static final int navigation_drawer_left = 0x7f0a0413;

  public static final int navigation_drawer_root = 0x7f0a0414;

  public static final int navigation_drawer_share_icon = 0x7f0a0415;

  public static final int navigation_header_container = 0x7f0a0416;

  public static final int navigation_list = 0x7f0a0417;

  public static final int navigation_list_position = 0x7f0a0418;

  /**
   * negative_button (0x7f0a0419) and positive_button (0x7f0a049b) are not paired by value; each
   * must be named on its own.
   */
  public static final int negative_button = 0x7f0a0419;

  public static final int nested_scroll_view = 0x7f0a041a;

  public static final int never = 0x7f0a0420;

  public static final int never_display = 0x7f0a0421;

  public static final int new_folder_item = 0x7f0a0423;

  public static final int new_name = 0x7f0a0424;

  public static final int new_name_label = 0x7f0a0425;

  public static final int next = 0x7f0a0426;

  public static final int next_button_layout = 0x7f0a0427;

  public static final int noApplications = 0x7f0a0429;

  public static final int no_access = 0x7f0a042c;

  public static final int no_login_drawer_header_license_info = 0x7f0a042d;

  public static final int none = 0x7f0a042e;

  public static final int normal = 0x7f0a042f;

  public static final int notification_background = 0x7f0a0432;

  public static final int notification_image = 0x7f0a0433;

  public static final int notification_main_column = 0x7f0a0434;

  public static final int notification_main_column_container = 0x7f0a0435;

  public static final int notification_message = 0x7f0a0436;

  public static final int notification_picture = 0x7f0a0437;

  public static final int notification_title = 0x7f0a0438;

  public static final int nowrap = 0x7f0a0439;

  /**
   * num_pages (0x7f0a043b) and text_num_pages (0x7f0a061e) are unrelated ids despite the shared
   * words.
   */
  public static final int num_docs = 0x7f0a043a;

  public static final int num_pages = 0x7f0a043b;

  public static final int off = 0x7f0a0440;

  public static final int offline_banner = 0x7f0a0442;

  /**
   * ok_btn, 0x7f0a0444, and btn_okay (0x7f0a011b) are different ids; 0x7f0a0441 and 0x7f0a0443, on
   * either side of offline_banner, have no holder here.
   */
  public static final int ok_btn = 0x7f0a0444;

  public static final int on = 0x7f0a044a;

  public static final int open = 0x7f0a044b;

  /**
   * open_as, a blank final with 0x7f0a044c, sits between the constants open (0x7f0a044b) and
   * open_containing_folder (0x7f0a044d).
   */
  public static final int open_as;

  public static final int open_containing_folder = 0x7f0a044d;

  public static final int open_graph = 0x7f0a044e;

  public static final int open_settings = 0x7f0a044f;

  /**
   * open_with is a blank final (0x7f0a0450) while open_with2 right after it is a constant
   * (0x7f0a0451); the two are separate ids, and only open_with2 can be a switch case label.
   */
  public static final int open_with;

  public static final int open_with2 = 0x7f0a0451;

  public static final int open_with_root = 0x7f0a0452;

  public static final int opened = 0x7f0a0453;

  public static final int operation_progress = 0x7f0a0454;

  public static final int operation_progress_text = 0x7f0a0455;

  public static final int option_name = 0x7f0a0456;

  public static final int options_spinner = 0x7f0a0457;

  public static final int order_id = 0x7f0a0458;

  public static final int orientation_handling_linear_layout = 0x7f0a0459;

  public static final int osdrive = 0x7f0a045b;

  public static final int our_apps_actionbar = 0x7f0a045c;

  public static final int outline = 0x7f0a045f;

  public static final int overflow = 0x7f0a0460;

  public static final int overlay_mode_all_rows = 0x7f0a0461;

  public static final int overlay_mode_all_rows_no_hidden = 0x7f0a0462;

  public static final int overlay_mode_items_row = 0x7f0a0463;

  public static final int owner = 0x7f0a0464;

  public static final int packed = 0x7f0a0465;

  public static final int page = 0x7f0a0466;

  public static final int parallax = 0x7f0a0467;

  public static final int parent = 0x7f0a0468;

  public static final int parentPanel = 0x7f0a0469;

  public static final int parent_matrix = 0x7f0a046b;

  public static final int partial_link = 0x7f0a046c;

  /**
   * pass gets 0x7f0a046d from the static block and password is the constant 0x7f0a046e; they are
   * distinct ids one apart.
   */
  public static final int pass;

  public static final int password = 0x7f0a046e;

  public static final int password_toggle = 0x7f0a0471;

  public static final int pause = 0x7f0a0473;

  public static final int payment_date = 0x7f0a0474;

  public static final int payment_date_change_date = 0x7f0a0475;

  public static final int payment_date_change_time = 0x7f0a0476;

  public static final int payment_generate_new = 0x7f0a0477;

  public static final int payment_generate_next = 0x7f0a0478;

  public static final int payment_id = 0x7f0a0479;

  public static final int payment_id_refresh = 0x7f0a047a;

  public static final int payment_in_app = 0x7f0a047b;

  /**
   * payment_method_0 to payment_method_2 take 0x7f0a047c to 0x7f0a047e in order, so with these
   * literals payment_method_0 + n equals the field with suffix n for n = 0 to 2.
   */
  public static final int payment_method_0 = 0x7f0a047c;

  public static final int payment_method_1 = 0x7f0a047d;

  public static final int payment_method_2 = 0x7f0a047e;

  public static final int payment_methods_title = 0x7f0a047f;

  public static final int payment_period = 0x7f0a0480;

  public static final int payment_save_sd = 0x7f0a0481;

  public static final int payment_valid_from = 0x7f0a0482;

  public static final int payment_valid_from_change_date = 0x7f0a0483;

  public static final int payment_valid_from_change_time = 0x7f0a0484;

  public static final int payment_valid_to = 0x7f0a0485;

  /**
   * pbar (0x7f0a0486), progress (0x7f0a04bb), progress_bar (0x7f0a04c2) and progress_circular
   * (0x7f0a04c8) are distinct ids.
   */
  public static final int pbar = 0x7f0a0486;

  public static final int percent = 0x7f0a0488;

  public static final int pin = 0x7f0a048e;

  public static final int play_button_layout = 0x7f0a0491;

  public static final int point_1 = 0x7f0a0492;

  public static final int point_2 = 0x7f0a0493;

  public static final int popup_artwork = 0x7f0a0495;

  public static final int popup_button = 0x7f0a0496;

  public static final int popup_description = 0x7f0a0497;

  public static final int popup_title_first = 0x7f0a0498;

  public static final int popup_title_second = 0x7f0a0499;

  /**
   * positive_btn (0x7f0a049a), positive_button (0x7f0a049b) and positive_button_container
   * (0x7f0a049c) are three consecutive but separate ids.
   */
  public static final int positive_btn = 0x7f0a049a;

  public static final int positive_button = 0x7f0a049b;

  public static final int positive_button_container = 0x7f0a049c;

  public static final int premium_btns = 0x7f0a049d;

  public static final int premium_button_container = 0x7f0a049e;

  public static final int premium_dialog_bottom_container = 0x7f0a049f;

  public static final int premium_dialog_cancel = 0x7f0a04a0;

  public static final int premium_dialog_close_btn = 0x7f0a04a1;

  public static final int premium_dialog_confirm_btn = 0x7f0a04a2;

  public static final int premium_dialog_descr = 0x7f0a04a3;

  public static final int premium_dialog_go_premium = 0x7f0a04a4;

  public static final int premium_dialog_image = 0x7f0a04a5;

  public static final int premium_dialog_subtitle = 0x7f0a04a6;

  public static final int premium_dialog_text_container = 0x7f0a04a7;

  public static final int premium_dialog_title = 0x7f0a04a8;

  public static final int prev = 0x7f0a04aa;

  public static final int print_btn = 0x7f0a04ac;

  public static final int print_file_icon = 0x7f0a04ad;

  public static final int print_file_info = 0x7f0a04ae;

  public static final int print_file_name = 0x7f0a04af;

  public static final int print_file_size = 0x7f0a04b0;

  public static final int print_job_name = 0x7f0a04b1;

  public static final int print_job_status = 0x7f0a04b2;

  public static final int print_sett_button = 0x7f0a04b3;

  public static final int print_title = 0x7f0a04b4;

  public static final int printer_account = 0x7f0a04b5;

  public static final int printer_name = 0x7f0a04b6;

  public static final int printers_text = 0x7f0a04b7;

  public static final int privacy_policy = 0x7f0a04b9;

  public static final int product_id = 0x7f0a04ba;

  public static final int progress = 0x7f0a04bb;

  public static final int progressCheckAct = 0x7f0a04be;

  public static final int progressItems = 0x7f0a04bf;

  public static final int progressLocation = 0x7f0a04c0;

  public static final int progressSize = 0x7f0a04c1;

  public static final int progress_bar = 0x7f0a04c2;

  public static final int progress_bar_container = 0x7f0a04c3;

  public static final int progress_bar_image_view = 0x7f0a04c6;

  public static final int progress_circular = 0x7f0a04c8;

  public static final int progress_container = 0x7f0a04c9;

  public static final int progress_horizontal = 0x7f0a04ca;

  public static final int progress_indication_text = 0x7f0a04d0;

  public static final int progress_layout = 0x7f0a04d4;

  public static final int progress_number = 0x7f0a04d5;

  public static final int progress_percent = 0x7f0a04d9;

  public static final int progress_text = 0x7f0a04da;

  /**
   * properties is a blank final at 0x7f0a04db; properties_btn, the constant after it, is
   * 0x7f0a04dc, and progress_text before it is 0x7f0a04da.
   */
  public static final int properties;

  public static final int properties_btn = 0x7f0a04dc;

  public static final int purchase_time = 0x7f0a04dd;

  public static final int purchase_time_int = 0x7f0a04de;

  public static final int purchase_time_int_to = 0x7f0a04df;

  public static final int purchase_time_to = 0x7f0a04e0;

  public static final int quick_share = 0x7f0a04e1;

  public static final int quick_share_icon = 0x7f0a04e2;

  public static final int radio = 0x7f0a04e3;

  /**
   * rateDialog5ButtonCancel to rateDialog5TextMessage are six consecutive ids, 0x7f0a04e4 to
   * 0x7f0a04e9; the digit is part of each name and has no numeric role.
   */
  public static final int rateDialog5ButtonCancel = 0x7f0a04e4;

  public static final int rateDialog5ButtonRate = 0x7f0a04e5;

  public static final int rateDialog5ButtonsContainer = 0x7f0a04e6;

  public static final int rateDialog5Container = 0x7f0a04e7;

  public static final int rateDialog5Image = 0x7f0a04e8;

  public static final int rateDialog5TextMessage = 0x7f0a04e9;

  public static final int rate_app = 0x7f0a04ea;

  public static final int recent_files = 0x7f0a04ec;

  public static final int recycler_people_access = 0x7f0a04ed;

  public static final int recycler_view = 0x7f0a04ee;

  public static final int recycler_view_fast_scroller = 0x7f0a04ef;

  /**
   * refresh is the constant 0x7f0a04f0, unlike menu_refresh, which is a blank final with
   * 0x7f0a03a0.
   */
  public static final int refresh = 0x7f0a04f0;

  public static final int refresh_custom_msgs = 0x7f0a04f1;

  public static final int refresh_gtm = 0x7f0a04f2;

  public static final int refund_oneoffs = 0x7f0a04f3;

  public static final int registrationLayout = 0x7f0a04f4;

  public static final int remote_add_item = 0x7f0a04f5;

  public static final int remove_notif_layout = 0x7f0a04f7;

  public static final int remove_notification_music = 0x7f0a04f8;

  public static final int removed_file_view = 0x7f0a04f9;

  /**
   * rename, a blank final with 0x7f0a04fa, lies between removed_file_view (0x7f0a04f9) and
   * repeat_button (0x7f0a04fb).
   */
  public static final int rename;

  public static final int repeat_button = 0x7f0a04fb;

  public static final int replace_edit = 0x7f0a04fc;

  public static final int replace_next = 0x7f0a04fd;

  public static final int replace_prev = 0x7f0a04fe;

  public static final int replace_replace = 0x7f0a04ff;

  public static final int restart = 0x7f0a0500;

  public static final int restore_item = 0x7f0a0501;

  public static final int restore_version = 0x7f0a0502;

  public static final int retry = 0x7f0a0503;

  public static final int retry_swipe_refresh_layout = 0x7f0a0504;

  public static final int reverse = 0x7f0a0505;

  public static final int revert = 0x7f0a0506;

  public static final int review_count = 0x7f0a0507;

  public static final int review_score = 0x7f0a0508;

  public static final int ribbon_checkbox = 0x7f0a050a;

  public static final int ribbon_item_arrow = 0x7f0a050b;

  public static final int ribbon_item_icon = 0x7f0a050c;

  public static final int ribbon_item_label = 0x7f0a050d;

  public static final int ribbon_item_ripple_box = 0x7f0a050e;

  public static final int ribbon_items = 0x7f0a050f;

  public static final int ribbon_label = 0x7f0a0510;

  public static final int ribbons_list = 0x7f0a0511;

  public static final int right = 0x7f0a0512;

  public static final int right_icon = 0x7f0a0513;

  public static final int right_side = 0x7f0a0514;

  public static final int right_view = 0x7f0a0516;

  /**
   * root (0x7f0a0517), root_layout (0x7f0a0518) and layout_root (0x7f0a0340) are three separate
   * ids.
   */
  public static final int root = 0x7f0a0517;

  public static final int root_layout = 0x7f0a0518;

  public static final int root_layout_music = 0x7f0a0519;

  public static final int rounded = 0x7f0a051a;

  /**
   * After row at 0x7f0a051b the next field, row_index_key, is 0x7f0a052c; sixteen numbers,
   * 0x7f0a051c to 0x7f0a052b, are held by no field here.
   */
  public static final int row = 0x7f0a051b;

  public static final int row_index_key = 0x7f0a052c;

  public static final int row_reverse = 0x7f0a052d;

  public static final int save_button = 0x7f0a052e;

  public static final int save_copy = 0x7f0a052f;

  public static final int save_non_transition_alpha = 0x7f0a0530;

  public static final int save_overlay_view = 0x7f0a0531;

  public static final int saved_payments = 0x7f0a0532;

  public static final int say_hi_to = 0x7f0a0533;

  public static final int say_hi_to_layout = 0x7f0a0534;

  public static final int scale = 0x7f0a0535;

  public static final int screen = 0x7f0a0536;

  public static final int scroll = 0x7f0a0537;

  public static final int scrollIndicatorDown = 0x7f0a0538;

  public static final int scrollIndicatorUp = 0x7f0a0539;

  /**
   * scrollV (0x7f0a053a) and scrollView (0x7f0a053b) are adjacent, separate ids.
   */
  public static final int scrollV = 0x7f0a053a;

  public static final int scrollView = 0x7f0a053b;

  public static final int scrollable = 0x7f0a053d;

  public static final int searchProgress = 0x7f0a053f;

  /**
   * searchText (0x7f0a0540) and search_text (0x7f0a0552) differ by case style in the name and by
   * 18 in value.
   */
  public static final int searchText = 0x7f0a0540;

  public static final int searchTextToolbar = 0x7f0a0541;

  public static final int searchTextToolbarResults = 0x7f0a0542;

  public static final int search_badge = 0x7f0a0543;

  public static final int search_bar = 0x7f0a0544;

  public static final int search_button = 0x7f0a0545;

  public static final int search_close_btn = 0x7f0a0546;

  public static final int search_edit_frame = 0x7f0a0547;

  public static final int search_go_btn = 0x7f0a0549;

  public static final int search_header = 0x7f0a054a;

  public static final int search_layout = 0x7f0a054b;

  public static final int search_mag_icon = 0x7f0a054c;

  public static final int search_next = 0x7f0a054d;

  public static final int search_plate = 0x7f0a054e;

  public static final int search_prev = 0x7f0a054f;

  public static final int search_results_view = 0x7f0a0550;

  public static final int search_src_text = 0x7f0a0551;

  public static final int search_text = 0x7f0a0552;

  public static final int search_view = 0x7f0a0553;

  public static final int search_voice_btn = 0x7f0a0554;

  public static final int second_separator = 0x7f0a0555;

  public static final int seekbar = 0x7f0a0556;

  public static final int seekbar_value = 0x7f0a0557;

  public static final int select_dialog_listview = 0x7f0a0558;

  public static final int select_people = 0x7f0a0559;

  public static final int select_type = 0x7f0a055a;

  public static final int selected = 0x7f0a055b;

  public static final int selected_contacts_container = 0x7f0a055c;

  public static final int selected_users_recycler_view = 0x7f0a055d;

  public static final int send_btn = 0x7f0a055e;

  public static final int send_msg_wrapper_view = 0x7f0a055f;

  public static final int sep2 = 0x7f0a0561;

  public static final int sep3 = 0x7f0a0562;

  public static final int separator = 0x7f0a0563;

  public static final int separator_dir_fragment = 0x7f0a0566;

  public static final int separator_share_link = 0x7f0a0567;

  /**
   * serverMode, serverPort and serverType are three consecutive blank finals, 0x7f0a0568 to
   * 0x7f0a056a.
   */
  public static final int serverMode;

  public static final int serverPort;

  public static final int serverType;

  /**
   * set_as_wallpaper is a constant, 0x7f0a056b, between the blank finals serverType (0x7f0a056a)
   * and share (0x7f0a056c).
   */
  public static final int set_as_wallpaper = 0x7f0a056b;

  /**
   * share is a blank final at 0x7f0a056c; general_share (0x7f0a029a), quick_share (0x7f0a04e1),
   * share_button (0x7f0a0571) and menu_music_share (0x7f0a0399) are all different ids.
   */
  public static final int share;

  public static final int share_as_attachment = 0x7f0a056d;

  public static final int share_as_attachment_icon = 0x7f0a056e;

  public static final int share_as_link = 0x7f0a056f;

  public static final int share_as_link_icon = 0x7f0a0570;

  public static final int share_button = 0x7f0a0571;

  public static final int share_icon = 0x7f0a0572;

  public static final int share_link = 0x7f0a0573;

  public static final int share_text = 0x7f0a0574;

  public static final int shortcut = 0x7f0a0575;

  public static final int show = 0x7f0a0577;

  public static final int showCustom = 0x7f0a0579;

  public static final int showHome = 0x7f0a057a;

  public static final int showTitle = 0x7f0a057b;

  public static final int show_all_files = 0x7f0a057c;

  public static final int show_in_folder = 0x7f0a057d;

  /**
   * showas gets 0x7f0a0581 in the static block; show_in_folder before it is 0x7f0a057d, so
   * 0x7f0a057e to 0x7f0a0580 are unheld here.
   */
  public static final int showas;

  public static final int shuffle_but = 0x7f0a0582;

  public static final int shuffle_button_layout = 0x7f0a0583;

  /**
   * signout_button, 0x7f0a0597, comes after nineteen unheld numbers, 0x7f0a0584 to 0x7f0a0596,
   * following shuffle_button_layout at 0x7f0a0583.
   */
  public static final int signout_button = 0x7f0a0597;

  public static final int simple_layout = 0x7f0a059a;

  public static final int size_layout = 0x7f0a059c;

  public static final int slide = 0x7f0a059e;

  public static final int slide_mode_all_rows = 0x7f0a059f;

  public static final int slide_mode_items_row = 0x7f0a05a0;

  public static final int small = 0x7f0a05a1;

  public static final int smallLabel = 0x7f0a05a2;

  public static final int small_icon = 0x7f0a05a3;

  public static final int small_next_layout = 0x7f0a05a4;

  public static final int small_play_layout = 0x7f0a05a5;

  public static final int small_prev_layout = 0x7f0a05a6;

  public static final int small_status_bar_next = 0x7f0a05a7;

  public static final int small_status_bar_play = 0x7f0a05a8;

  public static final int small_status_bar_prev = 0x7f0a05a9;

  public static final int small_status_cur = 0x7f0a05aa;

  public static final int small_status_dur = 0x7f0a05ab;

  public static final int small_status_layout = 0x7f0a05ac;

  public static final int small_title_notification = 0x7f0a05ad;

  public static final int snackbar_action = 0x7f0a05ae;

  public static final int snackbar_layout = 0x7f0a05af;

  public static final int snackbar_text = 0x7f0a05b0;

  public static final int snap = 0x7f0a05b1;

  public static final int software = 0x7f0a05b3;

  public static final int space = 0x7f0a05b4;

  public static final int space_around = 0x7f0a05b5;

  public static final int space_between = 0x7f0a05b6;

  public static final int space_evenly = 0x7f0a05b7;

  public static final int spacer = 0x7f0a05b8;

  public static final int special_tab_id = 0x7f0a05b9;

  public static final int spinner = 0x7f0a05ba;

  public static final int spinnerTarget = 0x7f0a05bc;

  public static final int spinner_access = 0x7f0a05be;

  public static final int split_action_bar = 0x7f0a05bf;

  public static final int split_view = 0x7f0a05c0;

  public static final int spread = 0x7f0a05c1;

  public static final int spread_inside = 0x7f0a05c2;

  public static final int src_atop = 0x7f0a05c3;

  public static final int src_in = 0x7f0a05c4;

  public static final int src_over = 0x7f0a05c5;

  public static final int standard = 0x7f0a05c6;

  public static final int start = 0x7f0a05c7;

  public static final int state_button_layout = 0x7f0a05c9;

  public static final int status_bar_latest_event_content = 0x7f0a05cb;

  public static final int status_bar_next = 0x7f0a05cc;

  /**
   * status_bar_play (0x7f0a05cd) and small_status_bar_play (0x7f0a05a8) are separate ids; the same
   * holds for the next and prev pairs.
   */
  public static final int status_bar_play = 0x7f0a05cd;

  public static final int status_bar_prev = 0x7f0a05ce;

  public static final int status_bar_shuffle = 0x7f0a05cf;

  public static final int status_bar_state = 0x7f0a05d0;

  public static final int status_layout = 0x7f0a05d1;

  public static final int status_text = 0x7f0a05d2;

  public static final int storage_capacity_progress = 0x7f0a05d6;

  public static final int storage_hint_img = 0x7f0a05d8;

  public static final int storage_hint_message = 0x7f0a05d9;

  public static final int stretch = 0x7f0a05de;

  public static final int stripe1 = 0x7f0a05df;

  public static final int submenuarrow = 0x7f0a05e0;

  public static final int submit_area = 0x7f0a05e2;

  public static final int subscr_btn = 0x7f0a05e4;

  public static final int subscr_code = 0x7f0a05e5;

  public static final int subtitle = 0x7f0a05e6;

  public static final int subtitle_message = 0x7f0a05e7;

  public static final int subtitle_message_horiz = 0x7f0a05e8;

  public static final int subtitle_message_vert = 0x7f0a05e9;

  public static final int suggested_chats_recyclerview = 0x7f0a05ea;

  public static final int summary = 0x7f0a05eb;

  /**
   * The supportDialog ids are eight consecutive values, 0x7f0a05ec to 0x7f0a05f3, one per field in
   * name order.
   */
  public static final int supportDialogEditEmail = 0x7f0a05ec;

  public static final int supportDialogEditMessage = 0x7f0a05ed;

  public static final int supportDialogEditName = 0x7f0a05ee;

  public static final int supportDialogErrorEmail = 0x7f0a05ef;

  public static final int supportDialogErrorMsg = 0x7f0a05f0;

  public static final int supportDialogErrorNetwork = 0x7f0a05f1;

  public static final int supportDialogNegativeBtn = 0x7f0a05f2;

  public static final int supportDialogPositiveBtn = 0x7f0a05f3;

  public static final int switchWidget = 0x7f0a05f4;

  public static final int sync_entry_gradient = 0x7f0a05f5;

  public static final int sync_layout = 0x7f0a05f6;

  public static final int sync_list_item = 0x7f0a05f7;

  public static final int tabMode = 0x7f0a05f9;

  /**
   * The tag_ ids are eight consecutive values, 0x7f0a05fa to 0x7f0a0601; they are ints of the same
   * kind as every other field here.
   */
  public static final int tag_accessibility_actions = 0x7f0a05fa;

  public static final int tag_accessibility_clickable_spans = 0x7f0a05fb;

  public static final int tag_accessibility_heading = 0x7f0a05fc;

  public static final int tag_accessibility_pane_title = 0x7f0a05fd;

  public static final int tag_screen_reader_focusable = 0x7f0a05fe;

  public static final int tag_transition_group = 0x7f0a05ff;

  public static final int tag_unhandled_key_event_manager = 0x7f0a0600;

  public static final int tag_unhandled_key_listeners = 0x7f0a0601;

  public static final int te = 0x7f0a0602;

  public static final int templates_view = 0x7f0a0603;

  public static final int tep = 0x7f0a0604;

  public static final int test_ads = 0x7f0a0605;

  public static final int test_checkbox_android_button_tint = 0x7f0a0606;

  public static final int test_checkbox_app_button_tint = 0x7f0a0607;

  public static final int test_iap_prefixes = 0x7f0a0608;

  public static final int test_push_topics = 0x7f0a0609;

  public static final int test_radiobutton_android_button_tint = 0x7f0a060a;

  public static final int test_radiobutton_app_button_tint = 0x7f0a060b;

  /**
   * text (0x7f0a060c) and text2 (0x7f0a060d) are adjacent; text2 is not text + 2.
   */
  public static final int text = 0x7f0a060c;

  public static final int text2 = 0x7f0a060d;

  public static final int textSpacerNoButtons = 0x7f0a060f;

  public static final int textSpacerNoTitle = 0x7f0a0610;

  /**
   * textView, textView1 and textView2 take 0x7f0a0612 to 0x7f0a0614, so with these literals
   * textView + n equals the field with suffix n for n = 1 and 2, while TextView02 at the top of
   * the class is 0x7f0a0015.
   */
  public static final int textView = 0x7f0a0612;

  public static final int textView1 = 0x7f0a0613;

  public static final int textView2 = 0x7f0a0614;

  public static final int text_container = 0x7f0a0616;

  public static final int text_created = 0x7f0a0617;

  public static final int text_input_edit = 0x7f0a0618;

  public static final int text_input_end_icon = 0x7f0a0619;

  public static final int text_input_label = 0x7f0a061a;

  public static final int text_input_start_icon = 0x7f0a061b;

  public static final int text_message = 0x7f0a061c;

  public static final int text_name = 0x7f0a061d;

  public static final int text_num_pages = 0x7f0a061e;

  public static final int text_printer = 0x7f0a061f;

  public static final int text_status = 0x7f0a0620;

  public static final int text_updated = 0x7f0a0621;

  /**
   * text_view (0x7f0a0622) and textView (0x7f0a0612) are sixteen apart; the underscore in the name
   * selects a different id.
   */
  public static final int text_view = 0x7f0a0622;

  public static final int text_view_no_image = 0x7f0a0623;

  public static final int text_view_no_image_fragment = 0x7f0a0624;

  /**
   * The textinput_ ids are six consecutive values, 0x7f0a0625 to 0x7f0a062a, ending one below
   * texts at 0x7f0a062b.
   */
  public static final int textinput_counter = 0x7f0a0625;

  public static final int textinput_error = 0x7f0a0626;

  public static final int textinput_helper_text = 0x7f0a0627;

  public static final int textinput_placeholder = 0x7f0a0628;

  public static final int textinput_prefix_text = 0x7f0a0629;

  public static final int textinput_suffix_text = 0x7f0a062a;

  public static final int texts = 0x7f0a062b;

  public static final int thumbnail_image = 0x7f0a062d;

  public static final int tile = 0x7f0a062e;

  public static final int time = 0x7f0a062f;

  public static final int time_current = 0x7f0a0630;

  public static final int title = 0x7f0a0632;

  public static final int titleDividerNoCustom = 0x7f0a0634;

  public static final int title_and_summary_wrapper = 0x7f0a0636;

  public static final int title_controller = 0x7f0a0637;

  public static final int title_file = 0x7f0a0638;

  public static final int title_label_icon = 0x7f0a0639;

  public static final int title_message = 0x7f0a063a;

  public static final int title_message_horiz = 0x7f0a063b;

  public static final int title_message_vert = 0x7f0a063c;

  public static final int title_notification = 0x7f0a063d;

  public static final int title_template = 0x7f0a063f;

  public static final int title_text = 0x7f0a0640;

  public static final int toggle_button_current_bg = 0x7f0a0647;

  public static final int toggle_button_original_bg = 0x7f0a0648;

  public static final int toggle_premium = 0x7f0a0649;

  public static final int toolbar = 0x7f0a064a;

  public static final int toolbar_image_viewer_down_toolbar = 0x7f0a064b;

  public static final int toolbar_image_viewer_up_toolbar = 0x7f0a064c;

  public static final int toolbar_layout = 0x7f0a064d;

  public static final int toolbar_paceholder = 0x7f0a064e;

  public static final int toolbar_progress_bar = 0x7f0a064f;

  public static final int top = 0x7f0a0650;

  public static final int topPanel = 0x7f0a0651;

  public static final int touch_outside = 0x7f0a0653;

  public static final int transition_current_scene = 0x7f0a0654;

  public static final int transition_layout_save = 0x7f0a0655;

  public static final int transition_position = 0x7f0a0656;

  public static final int transition_scene_layoutid_cache = 0x7f0a0657;

  public static final int transition_transform = 0x7f0a0658;

  public static final int transparentContainer = 0x7f0a0659;

  public static final int two_rows_spinner_item_picker = 0x7f0a065a;

  /**
   * typeFTP (0x7f0a065c) and typeFTPS (0x7f0a065d) are consecutive blank finals;
   * two_rows_spinner_item_picker before them is 0x7f0a065a, so 0x7f0a065b is unheld here.
   */
  public static final int typeFTP;

  public static final int typeFTPS;

  public static final int unblock_btn = 0x7f0a065e;

  public static final int unchecked = 0x7f0a065f;

  public static final int uniform = 0x7f0a0660;

  public static final int uninstall = 0x7f0a0661;

  public static final int unknown = 0x7f0a0662;

  public static final int unlabeled = 0x7f0a0663;

  public static final int unzip = 0x7f0a0666;

  public static final int up = 0x7f0a0667;

  public static final int update_time = 0x7f0a0668;

  public static final int upgrade = 0x7f0a0669;

  public static final int upgrade_button_layout = 0x7f0a066a;

  public static final int upgrade_storage_border = 0x7f0a066b;

  public static final int upgrade_storage_icon = 0x7f0a066c;

  public static final int upgrade_storage_layout = 0x7f0a066d;

  public static final int upgrade_subtitle_text = 0x7f0a066e;

  public static final int upload_download_status_imageview = 0x7f0a066f;

  public static final int upload_status = 0x7f0a0670;

  public static final int upper_shadow = 0x7f0a0671;

  public static final int url = 0x7f0a0672;

  public static final int useLogo = 0x7f0a0673;

  public static final int use_different = 0x7f0a0674;

  public static final int use_different_section = 0x7f0a0675;

  /**
   * user is a blank final with 0x7f0a0676; user_name (0x7f0a0678) and username (0x7f0a067c) are
   * two further, separate ids.
   */
  public static final int user;

  public static final int user_device_contact_name = 0x7f0a0677;

  public static final int user_name = 0x7f0a0678;

  public static final int user_name_chat_invite = 0x7f0a0679;

  public static final int username = 0x7f0a067c;

  public static final int users_label = 0x7f0a0680;

  public static final int vault_alert_dialog_image = 0x7f0a0683;

  public static final int vault_alert_msg = 0x7f0a0684;

  public static final int vault_alert_title = 0x7f0a0685;

  public static final int vault_button_container = 0x7f0a0686;

  public static final int vault_continue_button = 0x7f0a0687;

  public static final int vault_continue_button_layout = 0x7f0a0688;

  public static final int vault_creation_animation_text = 0x7f0a0689;

  public static final int vault_dialog_cancel = 0x7f0a068a;

  public static final int vault_dialog_continue = 0x7f0a068b;

  public static final int vault_fab_mkdir = 0x7f0a068c;

  public static final int vault_fab_new_file = 0x7f0a068d;

  public static final int vault_fab_pick_files = 0x7f0a068e;

  public static final int vault_forgotten_password = 0x7f0a068f;

  /**
   * vault_key0 to vault_key9 take 0x7f0a0690 to 0x7f0a0699 in digit order, so with these literals
   * vault_key0 + d equals the field for digit d, for d from 0 to 9; for example vault_key0 + 7 is
   * 0x7f0a0697, which is vault_key7.
   */
  public static final int vault_key0 = 0x7f0a0690;

  public static final int vault_key1 = 0x7f0a0691;

  public static final int vault_key2 = 0x7f0a0692;

  public static final int vault_key3 = 0x7f0a0693;

  public static final int vault_key4 = 0x7f0a0694;

  public static final int vault_key5 = 0x7f0a0695;

  public static final int vault_key6 = 0x7f0a0696;

  public static final int vault_key7 = 0x7f0a0697;

  public static final int vault_key8 = 0x7f0a0698;

  public static final int vault_key9 = 0x7f0a0699;

  /**
   * vault_key_delete, 0x7f0a069a, is one above vault_key9, so a test vault_key0 <= id && id <=
   * vault_key9 excludes it, while a bound one higher would take it in as if it were a digit.
   */
  public static final int vault_key_delete = 0x7f0a069a;

  public static final int vault_keyboard_layout = 0x7f0a069b;

  public static final int vault_login_dummy_view = 0x7f0a069c;

  public static final int vault_onboarding_btn = 0x7f0a069d;

  public static final int vault_password_field = 0x7f0a069e;

  public static final int vault_password_layout = 0x7f0a069f;

  public static final int vault_pin_password_hint = 0x7f0a06a0;

  public static final int vault_wrong_password_hint = 0x7f0a06a1;

  public static final int vaultsd_checkbox = 0x7f0a06a2;

  public static final int vaultsd_checkbox_text = 0x7f0a06a3;

  public static final int vaultsd_layout = 0x7f0a06a4;

  public static final int versions = 0x7f0a06a7;

  public static final int versions_layout = 0x7f0a06a8;

  public static final int versions_text_and_icon_layout = 0x7f0a06a9;

  public static final int vertical = 0x7f0a06aa;

  /**
   * viewAlpha, 0x7f0a06d8, comes after vertical at 0x7f0a06aa with forty-five numbers, 0x7f0a06ab
   * to 0x7f0a06d7, held by no field here.
   */
  public static final int viewAlpha = 0x7f0a06d8;

  public static final int view_offset_helper = 0x7f0a06db;

  public static final int visible = 0x7f0a06dd;

  /**
   * web_view (0x7f0a06e1), web_view_hack (0x7f0a06e3) and webview (0x7f0a06e4) are three separate
   * ids; 0x7f0a06e2 between the first two has no holder here.
   */
  public static final int web_view = 0x7f0a06e1;

  public static final int web_view_hack = 0x7f0a06e3;

  public static final int webview = 0x7f0a06e4;

  public static final int webview_error = 0x7f0a06e5;

  public static final int webview_error_button = 0x7f0a06e6;

  public static final int webview_error_icon = 0x7f0a06e7;

  public static final int webview_error_text = 0x7f0a06e8;

  public static final int webview_progress_bar = 0x7f0a06e9;

  public static final int webview_progress_bar_container = 0x7f0a06ea;

  public static final int who_has_access_field = 0x7f0a06eb;

  public static final int wide = 0x7f0a06ec;

  public static final int width = 0x7f0a06ee;

  public static final int withText = 0x7f0a06ef;

  public static final int withinBounds = 0x7f0a06f0;

  public static final int wrap = 0x7f0a06f1;

  public static final int wrap_content = 0x7f0a06f2;

  public static final int wrap_reverse = 0x7f0a06f3;

  public static final int wrong_name_hint = 0x7f0a06f4;

  /**
   * The last literal in the declaration list, 0x7f0a06f8, is 2131363576 in decimal, below
   * Integer.MAX_VALUE (2147483647), so it and BOTTOM_END stay positive as int.
   */
  public static final int zero_corner_chip = 0x7f0a06f8;

  // Assigned at class initialization, so these ids are not compile-time constants.
  static {
    // Runs once, in textual order, when ViewIds is initialized; the compiler requires each of the
    // 41 blank finals declared above to be assigned exactly once, so removing a line here or
    // repeating one stops compilation.
    add_server = 0x7f0a009a;
    anonymousRow = 0x7f0a00b8;
    compress = 0x7f0a0190;
    // copy's value is one below copy_to_clipboard (0x7f0a01af) and one above coordinatorLayout
    // (0x7f0a01ad).
    copy = 0x7f0a01ae;
    domain = 0x7f0a01ea;
    edit = 0x7f0a01fe;
    encoding = 0x7f0a0208;
    encryptionMode = 0x7f0a0209;
    encryptionModeRow = 0x7f0a020a;
    host = 0x7f0a02f4;
    isGuest = 0x7f0a0326;
    menu_copy = 0x7f0a0383;
    menu_cut = 0x7f0a0385;
    menu_filter = 0x7f0a038a;
    menu_ftp_add = 0x7f0a038d;
    // The three lan values sit just after menu_keyboard_pin (0x7f0a0390) and just before
    // menu_leave_chat (0x7f0a0394), leaving no number between them.
    menu_lan_add = 0x7f0a0391;
    menu_lan_scan = 0x7f0a0392;
    menu_lan_scan_stop = 0x7f0a0393;
    menu_new_folder = 0x7f0a039b;
    menu_overflow = 0x7f0a039d;
    menu_paste = 0x7f0a039f;
    menu_refresh = 0x7f0a03a0;
    menu_sort = 0x7f0a03a4;
    modeActive = 0x7f0a03b9;
    modeExplicit = 0x7f0a03ba;
    modeImplicit = 0x7f0a03bb;
    modePassive = 0x7f0a03bc;
    move = 0x7f0a03c5;
    open_as = 0x7f0a044c;
    open_with = 0x7f0a0450;
    pass = 0x7f0a046d;
    // properties' value is one above progress_text and one below properties_btn, so no other field
    // shares it.
    properties = 0x7f0a04db;
    rename = 0x7f0a04fa;
    serverMode = 0x7f0a0568;
    serverPort = 0x7f0a0569;
    serverType = 0x7f0a056a;
    share = 0x7f0a056c;
    showas = 0x7f0a0581;
    // typeFTPS' value, 0x7f0a065d, is one below unblock_btn at 0x7f0a065e.
    typeFTP = 0x7f0a065c;
    typeFTPS = 0x7f0a065d;
    // The last assignment; 0x7f0a0676 sits between use_different_section (0x7f0a0675) and
    // user_device_contact_name (0x7f0a0677). Once this line runs, class initialization is complete
    // and, all fields being final, no value in ViewIds changes again.
    user = 0x7f0a0676;
  }
}
