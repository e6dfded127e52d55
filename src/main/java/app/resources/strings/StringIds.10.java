package app.resources.strings;

// Resource identifiers for UI strings.
public final class StringIds {

    /**
     * Every field is a static final int initialised with a literal, so Java treats it as a
     * compile-time constant and copies the value into each class that reads it. Changing a number
     * here has no effect on such callers until they are recompiled too, and a caller that is not
     * recompiled keeps the old id.
     */
    public static final int insert_chart_haslegend = 2131889697;
    public static final int insert_chart_incols = 2131889698;
    public static final int insert_chart_inrows = 2131889699;
    public static final int insert_chart_range = 2131889700;
    public static final int insert_chart_rangeonselection = 2131889701;
    public static final int insert_chart_rowscols = 2131889702;
    public static final int insert_chart_title = 2131889703;
    public static final int insert_chart_type = 2131889704;
    public static final int insert_chart_xtitle = 2131889705;
    public static final int insert_chart_ytitle = 2131889706;
    /**
     * The plain, "2" and plural variants of the column and row menu entries are separate ids with
     * separate values. Code that shows one of them does not pick up the others.
     */
    public static final int insert_column_menu = 2131889707;
    public static final int insert_column_menu2 = 2131889708;
    public static final int insert_columns_menu = 2131889709;
    public static final int insert_comment = 2131889710;
    public static final int insert_endnote = 2131889711;
    public static final int insert_footer = 2131889712;
    public static final int insert_footnote = 2131889713;
    public static final int insert_function = 2131889714;
    public static final int insert_header = 2131889715;
    public static final int insert_hyperlink = 2131889716;
    public static final int insert_list_clear_list = 2131889717;
    public static final int insert_menu = 2131889718;
    public static final int insert_operation_pending_message = 2131889719;
    public static final int insert_picture = 2131889720;
    public static final int insert_row_menu = 2131889721;
    public static final int insert_row_menu2 = 2131889722;
    public static final int insert_rows_menu = 2131889723;
    public static final int insert_slide_menu = 2131889724;
    public static final int insert_table_button_insert = 2131889725;
    public static final int insert_table_button_options = 2131889726;
    public static final int insert_text_box = 2131889727;
    public static final int insert_text_string = 2131889728;
    public static final int insert_video = 2131889729;
    /**
     * These names do not start with "insert_" but contain no underscore after "insert". In ASCII,
     * "c" sorts after "_", so they come after every "insert_" entry and keep the ascending order
     * of the values.
     */
    public static final int insertconditionalformatting_feature = 2131889730;
    public static final int insertfilter_feature = 2131889731;
    public static final int inside_margin = 2131889732;
    public static final int install_addons_msg = 2131889733;
    public static final int install_button = 2131889734;
    public static final int install_button_capitalized = 2131889735;
    public static final int install_fc_prompt_text = 2131889736;
    public static final int install_fc_prompt_text_ms_cloud = 2131889737;
    public static final int install_fc_save_as_prompt_text = 2131889738;
    public static final int install_fc_title = 2131889739;
    public static final int install_file_commander = 2131889740;
    public static final int install_file_commander_for_browsing = 2131889741;
    public static final int install_file_commander_v2 = 2131889742;
    public static final int install_media365 = 2131889743;
    public static final int install_now = 2131889744;
    public static final int install_office_suite = 2131889745;
    public static final int install_sth = 2131889746;
    public static final int install_to_open = 2131889747;
    public static final int install_to_scan = 2131889748;
    public static final int install_ubreader = 2131889749;
    /**
     * This block is still in alphabetical order, so the values keep climbing:
     * insufficient_memory_message gets 2131889750 because install_ubreader just above it holds
     * 2131889749.
     */
    public static final int insufficient_memory_message = 2131889750;
    public static final int internal_ad_aquamail_msg = 2131889751;
    public static final int internal_ad_downloads_info = 2131889752;
    public static final int internal_ad_fc_msg = 2131889753;
    public static final int internal_ad_pdfextra_msg = 2131889754;
    public static final int internal_ad_reviews_info = 2131889755;
    public static final int internal_storage = 2131889756;
    public static final int internal_storage_description = 2131889757;
    public static final int internal_storage_space = 2131889758;
    public static final int internal_storage_space_2 = 2131889759;
    public static final int internet_required_to_upgrade = 2131889760;
    public static final int invalid_color = 2131889761;
    public static final int invalid_country_code_msg = 2131889762;
    public static final int invalid_email = 2131889763;
    public static final int invalid_email_phone = 2131889764;
    /**
     * No field in this class holds 2131889765, so the values jump by two here. Any code that
     * computes an id by adding an offset to invalid_email_phone, instead of naming the field,
     * would land on that unassigned value.
     */
    public static final int invalid_email_v2 = 2131889766;
    /**
     * The suffixed "_2" and "_v2" entries are separate constants from the names they extend and
     * have their own values. Replacing one name with the other in a caller changes which string is
     * shown.
     */
    public static final int invalid_entry_exception_msg = 2131889767;
    public static final int invalid_entry_exception_msg_2 = 2131889768;
    public static final int invalid_file_name = 2131889769;
    public static final int invalid_folder_name = 2131889770;
    public static final int invalid_group_image_size = 2131889771;
    public static final int invalid_group_name = 2131889772;
    public static final int invalid_password = 2131889773;
    public static final int invalid_password_description = 2131889774;
    public static final int invalid_password_reset_code = 2131889775;
    public static final int invalid_phone_number = 2131889776;
    public static final int invalid_value = 2131889777;
    public static final int invalid_verification_code = 2131889778;
    public static final int invite_chats_body = 2131889779;
    public static final int invite_chats_subject = 2131889780;
    public static final int invites_email_button = 2131889781;
    public static final int invites_sms_button = 2131889782;
    public static final int io_exception = 2131889783;
    public static final int ios_inhouse_intent_picker_text = 2131889784;
    public static final int ios_inhouse_link_body = 2131889785;
    public static final int ios_inhouse_link_subject = 2131889786;
    public static final int ios_promo_descr = 2131889787;
    public static final int ios_promo_mail_content = 2131889788;
    public static final int ios_promo_mail_content_para1 = 2131889789;
    public static final int ios_promo_mail_content_para3 = 2131889790;
    public static final int ios_promo_mail_content_para4 = 2131889791;
    public static final int ios_promo_mail_subject = 2131889792;
    public static final int ios_promo_send = 2131889793;
    public static final int ios_promo_sent_mail_toast = 2131889794;
    public static final int italic_menu = 2131889795;
    public static final int item_view_role_description = 2131889796;
    public static final int join_beta_description = 2131889797;
    public static final int join_beta_description_fc = 2131889798;
    public static final int join_beta_title = 2131889799;
    public static final int join_presentation = 2131889800;
    public static final int join_screen_sharing = 2131889801;
    public static final int just_once_button = 2131889802;
    public static final int kddi_auth_install_market = 2131889803;
    public static final int kddi_auth_not_authorized = 2131889804;
    public static final int kddi_auth_retry = 2131889805;
    public static final int kddi_bridge_page_message = 2131889806;
    public static final int kddi_missing_fonts_dont_ask_again = 2131889807;
    public static final int kddi_missing_fonts_neg_btn_text = 2131889808;
    public static final int kddi_missing_fonts_title = 2131889809;
    public static final int kddi_nad_drawer_email = 2131889810;
    public static final int kddi_nad_drawer_logo = 2131889811;
    public static final int kddi_no_premium_download_fonts_from_fonts_spinner_text = 2131889812;
    public static final int kddi_no_premium_download_fonts_text = 2131889813;
    public static final int kddi_no_premium_missing_fonts_pos_btn_text = 2131889814;
    public static final int kddi_no_premium_missing_fonts_suffix_text = 2131889815;
    public static final int kddi_no_premium_missing_fonts_text = 2131889816;
    public static final int kddi_premium_download_fonts_neg_btn_text = 2131889817;
    public static final int kddi_premium_download_fonts_pos_btn_text = 2131889818;
    public static final int kddi_premium_download_fonts_text = 2131889819;
    public static final int kddi_premium_missing_fonts_pos_btn_text = 2131889820;
    public static final int kddi_premium_missing_fonts_suffix_text = 2131889821;
    public static final int kddi_premium_missing_fonts_text = 2131889822;
    public static final int kddi_privacy_policy = 2131889823;
    public static final int kddi_terms_of_use = 2131889824;
    public static final int kddi_user_excahnge = 2131889825;
    public static final int kddi_webview_back_button = 2131889826;
    public static final int kddi_webview_toolbar_title_privacy_policy = 2131889827;
    public static final int kddi_webview_toolbar_title_terms_and_cond = 2131889828;
    public static final int keep_lines_together = 2131889829;
    public static final int keep_with_next = 2131889830;
    public static final int keyboardapp_title = 2131889831;
    public static final int kitkat_storage_limitation = 2131889832;
    public static final int label_available_devices = 2131889833;
    /**
     * The label_shapetype_ entries run without a gap from 2131889834 to 2131890025, which is 192
     * consecutive values. Code that walks this range by arithmetic relies on no field being added
     * or removed inside it.
     */
    public static final int label_shapetype_accentbordercallout1 = 2131889834;
    public static final int label_shapetype_accentbordercallout2 = 2131889835;
    public static final int label_shapetype_accentbordercallout3 = 2131889836;
    public static final int label_shapetype_accentbordercallout90 = 2131889837;
    public static final int label_shapetype_accentcallout1 = 2131889838;
    public static final int label_shapetype_accentcallout2 = 2131889839;
    public static final int label_shapetype_accentcallout3 = 2131889840;
    public static final int label_shapetype_accentcallout90 = 2131889841;
    public static final int label_shapetype_actionbuttonbackprevious = 2131889842;
    public static final int label_shapetype_actionbuttonbeginning = 2131889843;
    public static final int label_shapetype_actionbuttonblank = 2131889844;
    public static final int label_shapetype_actionbuttondocument = 2131889845;
    public static final int label_shapetype_actionbuttonend = 2131889846;
    public static final int label_shapetype_actionbuttonforwardnext = 2131889847;
    public static final int label_shapetype_actionbuttonhelp = 2131889848;
    public static final int label_shapetype_actionbuttonhome = 2131889849;
    public static final int label_shapetype_actionbuttoninformation = 2131889850;
    public static final int label_shapetype_actionbuttonmovie = 2131889851;
    public static final int label_shapetype_actionbuttonreturn = 2131889852;
    public static final int label_shapetype_actionbuttonsound = 2131889853;
    public static final int label_shapetype_arc = 2131889854;
    public static final int label_shapetype_arrow = 2131889855;
    public static final int label_shapetype_bentarrow = 2131889856;
    public static final int label_shapetype_bentconnector2 = 2131889857;
    public static final int label_shapetype_bentconnector3 = 2131889858;
    public static final int label_shapetype_bentconnector4 = 2131889859;
    public static final int label_shapetype_bentconnector5 = 2131889860;
    public static final int label_shapetype_bentuparrow = 2131889861;
    public static final int label_shapetype_bevel = 2131889862;
    public static final int label_shapetype_blockarc = 2131889863;
    public static final int label_shapetype_bordercallout1 = 2131889864;
    public static final int label_shapetype_bordercallout2 = 2131889865;
    public static final int label_shapetype_bordercallout3 = 2131889866;
    public static final int label_shapetype_bordercallout90 = 2131889867;
    public static final int label_shapetype_bracepair = 2131889868;
    public static final int label_shapetype_bracketpair = 2131889869;
    public static final int label_shapetype_callout1 = 2131889870;
    public static final int label_shapetype_callout2 = 2131889871;
    public static final int label_shapetype_callout3 = 2131889872;
    public static final int label_shapetype_callout90 = 2131889873;
    public static final int label_shapetype_can = 2131889874;
    public static final int label_shapetype_chartplus = 2131889875;
    public static final int label_shapetype_chartstar = 2131889876;
    public static final int label_shapetype_chartx = 2131889877;
    public static final int label_shapetype_chevron = 2131889878;
    public static final int label_shapetype_chord = 2131889879;
    public static final int label_shapetype_circulararrow = 2131889880;
    public static final int label_shapetype_cloud = 2131889881;
    public static final int label_shapetype_cloudcallout = 2131889882;
    public static final int label_shapetype_corner = 2131889883;
    public static final int label_shapetype_cornertabs = 2131889884;
    public static final int label_shapetype_cube = 2131889885;
    public static final int label_shapetype_curvedconnector2 = 2131889886;
    public static final int label_shapetype_curvedconnector3 = 2131889887;
    public static final int label_shapetype_curvedconnector4 = 2131889888;
    public static final int label_shapetype_curvedconnector5 = 2131889889;
    public static final int label_shapetype_curveddownarrow = 2131889890;
    public static final int label_shapetype_curvedleftarrow = 2131889891;
    public static final int label_shapetype_curvedrightarrow = 2131889892;
    public static final int label_shapetype_curveduparrow = 2131889893;
    public static final int label_shapetype_decagon = 2131889894;
    public static final int label_shapetype_diagstripe = 2131889895;
    public static final int label_shapetype_diamond = 2131889896;
    public static final int label_shapetype_dodecagon = 2131889897;
    public static final int label_shapetype_donut = 2131889898;
    public static final int label_shapetype_doublewave = 2131889899;
    public static final int label_shapetype_downarrow = 2131889900;
    public static final int label_shapetype_downarrowcallout = 2131889901;
    public static final int label_shapetype_ellipse = 2131889902;
    public static final int label_shapetype_ellipseribbon = 2131889903;
    public static final int label_shapetype_ellipseribbon2 = 2131889904;
    public static final int label_shapetype_flowchartalternateprocess = 2131889905;
    public static final int label_shapetype_flowchartcollate = 2131889906;
    public static final int label_shapetype_flowchartconnector = 2131889907;
    public static final int label_shapetype_flowchartdecision = 2131889908;
    public static final int label_shapetype_flowchartdelay = 2131889909;
    public static final int label_shapetype_flowchartdisplay = 2131889910;
    public static final int label_shapetype_flowchartdocument = 2131889911;
    public static final int label_shapetype_flowchartextract = 2131889912;
    public static final int label_shapetype_flowchartinputoutput = 2131889913;
    public static final int label_shapetype_flowchartinternalstorage = 2131889914;
    public static final int label_shapetype_flowchartmagneticdisk = 2131889915;
    public static final int label_shapetype_flowchartmagneticdrum = 2131889916;
    public static final int label_shapetype_flowchartmagnetictape = 2131889917;
    public static final int label_shapetype_flowchartmanualinput = 2131889918;
    public static final int label_shapetype_flowchartmanualoperation = 2131889919;
    public static final int label_shapetype_flowchartmerge = 2131889920;
    public static final int label_shapetype_flowchartmultidocument = 2131889921;
    public static final int label_shapetype_flowchartofflinestorage = 2131889922;
    public static final int label_shapetype_flowchartoffpageconnector = 2131889923;
    public static final int label_shapetype_flowchartonlinestorage = 2131889924;
    public static final int label_shapetype_flowchartor = 2131889925;
    public static final int label_shapetype_flowchartpredefinedprocess = 2131889926;
    public static final int label_shapetype_flowchartpreparation = 2131889927;
    public static final int label_shapetype_flowchartprocess = 2131889928;
    public static final int label_shapetype_flowchartpunchedcard = 2131889929;
    public static final int label_shapetype_flowchartpunchedtape = 2131889930;
    public static final int label_shapetype_flowchartsort = 2131889931;
    public static final int label_shapetype_flowchartsummingjunction = 2131889932;
    public static final int label_shapetype_flowchartterminator = 2131889933;
    public static final int label_shapetype_foldedcorner = 2131889934;
    public static final int label_shapetype_frame = 2131889935;
    public static final int label_shapetype_funnel = 2131889936;
    public static final int label_shapetype_gear6 = 2131889937;
    public static final int label_shapetype_gear9 = 2131889938;
    public static final int label_shapetype_halfframe = 2131889939;
    public static final int label_shapetype_heart = 2131889940;
    public static final int label_shapetype_heptagon = 2131889941;
    public static final int label_shapetype_hexagon = 2131889942;
    public static final int label_shapetype_homeplate = 2131889943;
    public static final int label_shapetype_horizontalscroll = 2131889944;
    public static final int label_shapetype_irregularseal1 = 2131889945;
    public static final int label_shapetype_irregularseal2 = 2131889946;
    public static final int label_shapetype_leftarrow = 2131889947;
    public static final int label_shapetype_leftarrowcallout = 2131889948;
    public static final int label_shapetype_leftbrace = 2131889949;
    public static final int label_shapetype_leftbracket = 2131889950;
    public static final int label_shapetype_leftcirculararrow = 2131889951;
    public static final int label_shapetype_leftrightarrow = 2131889952;
    public static final int label_shapetype_leftrightarrowcallout = 2131889953;
    public static final int label_shapetype_leftrightcirculararrow = 2131889954;
    public static final int label_shapetype_leftrightribbon = 2131889955;
    public static final int label_shapetype_leftrightuparrow = 2131889956;
    public static final int label_shapetype_leftuparrow = 2131889957;
    public static final int label_shapetype_lightningbolt = 2131889958;
    public static final int label_shapetype_line = 2131889959;
    public static final int label_shapetype_lineinv = 2131889960;
    public static final int label_shapetype_mathdivide = 2131889961;
    public static final int label_shapetype_mathequal = 2131889962;
    public static final int label_shapetype_mathminus = 2131889963;
    public static final int label_shapetype_mathmultiply = 2131889964;
    public static final int label_shapetype_mathnotequal = 2131889965;
    public static final int label_shapetype_mathplus = 2131889966;
    public static final int label_shapetype_moon = 2131889967;
    public static final int label_shapetype_nonisoscelestrapezoid = 2131889968;
    public static final int label_shapetype_nosmoking = 2131889969;
    public static final int label_shapetype_notchedrightarrow = 2131889970;
    public static final int label_shapetype_octagon = 2131889971;
    public static final int label_shapetype_parallelogram = 2131889972;
    public static final int label_shapetype_pentagon = 2131889973;
    public static final int label_shapetype_pie = 2131889974;
    public static final int label_shapetype_piewedge = 2131889975;
    public static final int label_shapetype_plaque = 2131889976;
    public static final int label_shapetype_plaquetabs = 2131889977;
    public static final int label_shapetype_plus = 2131889978;
    public static final int label_shapetype_quadarrow = 2131889979;
    public static final int label_shapetype_quadarrowcallout = 2131889980;
    public static final int label_shapetype_rectangle = 2131889981;
    public static final int label_shapetype_ribbon = 2131889982;
    public static final int label_shapetype_ribbon2 = 2131889983;
    public static final int label_shapetype_rightarrow = 2131889984;
    public static final int label_shapetype_rightarrowcallout = 2131889985;
    public static final int label_shapetype_rightbrace = 2131889986;
    public static final int label_shapetype_rightbracket = 2131889987;
    public static final int label_shapetype_righttriangle = 2131889988;
    /**
     * The digit inside these names is part of the text order, so round1rect comes before
     * round2diagrect and round2samerect. The values follow the same order.
     */
    public static final int label_shapetype_round1rect = 2131889989;
    public static final int label_shapetype_round2diagrect = 2131889990;
    public static final int label_shapetype_round2samerect = 2131889991;
    public static final int label_shapetype_roundrectangle = 2131889992;
    public static final int label_shapetype_smileyface = 2131889993;
    public static final int label_shapetype_snip1rect = 2131889994;
    public static final int label_shapetype_snip2diagrect = 2131889995;
    public static final int label_shapetype_snip2samerect = 2131889996;
    public static final int label_shapetype_sniproundrect = 2131889997;
    public static final int label_shapetype_squaretabs = 2131889998;
    public static final int label_shapetype_star = 2131889999;
    /**
     * Digits are sorted as text, not as numbers, so star10 through star32 come before star4
     * through star8. The values follow that text order: star10 is 2131890000 and star4 is
     * 2131890005.
     */
    public static final int label_shapetype_star10 = 2131890000;
    public static final int label_shapetype_star12 = 2131890001;
    public static final int label_shapetype_star16 = 2131890002;
    public static final int label_shapetype_star24 = 2131890003;
    public static final int label_shapetype_star32 = 2131890004;
    public static final int label_shapetype_star4 = 2131890005;
    public static final int label_shapetype_star6 = 2131890006;
    public static final int label_shapetype_star7 = 2131890007;
    public static final int label_shapetype_star8 = 2131890008;
    public static final int label_shapetype_straightconnector1 = 2131890009;
    public static final int label_shapetype_stripedrightarrow = 2131890010;
    public static final int label_shapetype_sun = 2131890011;
    public static final int label_shapetype_swoosharrow = 2131890012;
    public static final int label_shapetype_teardrop = 2131890013;
    public static final int label_shapetype_trapezoid = 2131890014;
    public static final int label_shapetype_triangle = 2131890015;
    public static final int label_shapetype_uparrow = 2131890016;
    public static final int label_shapetype_uparrowcallout = 2131890017;
    public static final int label_shapetype_updownarrow = 2131890018;
    public static final int label_shapetype_updownarrowcallout = 2131890019;
    public static final int label_shapetype_uturnarrow = 2131890020;
    public static final int label_shapetype_verticalscroll = 2131890021;
    public static final int label_shapetype_wave = 2131890022;
    public static final int label_shapetype_wedgeellipsecallout = 2131890023;
    public static final int label_shapetype_wedgerectcallout = 2131890024;
    public static final int label_shapetype_wedgerrectcallout = 2131890025;
    public static final int landscape_portrait = 2131890026;
    public static final int language_not_set = 2131890027;
    public static final int language_prop = 2131890028;
    public static final int largest_files = 2131890029;
    public static final int largest_folders_description = 2131890030;
    public static final int largest_folders_details_button = 2131890031;
    public static final int largest_folders_title = 2131890032;
    public static final int last_column_table_style = 2131890033;
    public static final int last_search_update = 2131890034;
    public static final int last_sync_at = 2131890035;
    public static final int last_sync_on = 2131890036;
    public static final int later_button = 2131890037;
    /**
     * The lbl_ entries are in the same rising sequence. lbl_sec is 2131890049, placed after the
     * lbl_placeholder_ block rather than next to lbl_hour and lbl_min, because of alphabetical
     * order.
     */
    public static final int lbl_hour = 2131890038;
    public static final int lbl_min = 2131890039;
    public static final int lbl_placeholder_date = 2131890040;
    public static final int lbl_placeholder_hyperlink_first_slide = 2131890041;
    public static final int lbl_placeholder_hyperlink_last_slide = 2131890042;
    public static final int lbl_placeholder_hyperlink_next_slide = 2131890043;
    public static final int lbl_placeholder_hyperlink_no_action = 2131890044;
    public static final int lbl_placeholder_hyperlink_previous_slide = 2131890045;
    public static final int lbl_placeholder_insert_picture = 2131890046;
    public static final int lbl_placeholder_slide_number = 2131890047;
    public static final int lbl_placeholder_unsupported = 2131890048;
    public static final int lbl_sec = 2131890049;
    public static final int learn_more = 2131890050;
    public static final int leave_button = 2131890051;
    public static final int leave_chat = 2131890052;
    public static final int leave_chat_confirmation = 2131890053;
    public static final int leave_chat_error = 2131890054;
    public static final int leave_delete = 2131890055;
    public static final int leave_delete_chat = 2131890056;
    public static final int leave_delete_chat_confirmation = 2131890057;
    public static final int leave_group = 2131890058;
    public static final int leave_or_mute_chat_confirmation = 2131890059;
    public static final int ledger = 2131890060;
    public static final int left = 2131890061;
    public static final int left_chat = 2131890062;
    public static final int left_indent = 2131890063;
    public static final int left_margin = 2131890064;
    public static final int left_right_margin_too_large = 2131890065;
    public static final int left_to_right = 2131890066;
    public static final int legal = 2131890067;
    public static final int less_info = 2131890068;
    public static final int letter = 2131890069;
    public static final int libraries_used = 2131890070;
    public static final int libraries_used_about = 2131890071;
    public static final int libraries_used_english_only = 2131890072;
    public static final int license_code = 2131890073;
    public static final int licenses = 2131890074;
    public static final int light_theme_title = 2131890075;
    public static final int line_break = 2131890076;
    public static final int line_spacing_at = 2131890077;
    public static final int line_spacing_not_in_range = 2131890078;
    public static final int line_spacing_section_title = 2131890079;
    public static final int line_units = 2131890080;
    /**
     * These two names use mixed case. Upper-case letters sort before lower-case in ASCII, so
     * linestyleDlgColor still comes after line_units because "s" follows "_", and it keeps the
     * rising values up to 2131890082 on the last line.
     */
    public static final int linestyleDlgColor = 2131890081;
    public static final int linkDlgAddress = 2131890082;
}
