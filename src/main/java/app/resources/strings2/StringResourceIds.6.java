package app.resources.strings2;

/**
 * Resource identifier constants for spreadsheet function names, function categories,
 * function signatures, menus, labels and messages.
 */
public final class StringResourceIds
{
    /**
     * Every field here is a static final int set from a literal, so Java treats it as a
     * compile-time constant and copies the value into each class that reads it. Changing a number
     * here has no effect on callers until they are recompiled too. The values rise by exactly one
     * per line, in the same order as the names, from 2131888258 on this line to 2131888642 on the
     * last. That is 642 - 258 + 1 = 385 values for 385 fields, with no gaps and no repeats.
     */
    public static final int excel_function_MMULT = 2131888258;
    public static final int excel_function_MOD = 2131888259;
    public static final int excel_function_MODE = 2131888260;
    public static final int excel_function_MONTH = 2131888261;
    public static final int excel_function_MROUND = 2131888262;
    public static final int excel_function_MULTINOMIAL = 2131888263;
    /**
     * Single-letter function names such as N and T get a constant like any other, so code that
     * looks names up must not skip short entries.
     */
    public static final int excel_function_N = 2131888264;
    /**
     * NA sorts after N because names are ordered character by character, and a shorter prefix
     * comes first.
     */
    public static final int excel_function_NA = 2131888265;
    public static final int excel_function_NEGBINOMDIST = 2131888266;
    public static final int excel_function_NETWORKDAYS = 2131888267;
    public static final int excel_function_NOMINAL = 2131888268;
    public static final int excel_function_NORMDIST = 2131888269;
    public static final int excel_function_NORMINV = 2131888270;
    public static final int excel_function_NORMSDIST = 2131888271;
    public static final int excel_function_NORMSINV = 2131888272;
    public static final int excel_function_NOT = 2131888273;
    public static final int excel_function_NOW = 2131888274;
    public static final int excel_function_NPER = 2131888275;
    public static final int excel_function_NPV = 2131888276;
    public static final int excel_function_OCT2BIN = 2131888277;
    public static final int excel_function_OCT2DEC = 2131888278;
    public static final int excel_function_OCT2HEX = 2131888279;
    public static final int excel_function_ODD = 2131888280;
    public static final int excel_function_ODDFPRICE = 2131888281;
    public static final int excel_function_ODDFYIELD = 2131888282;
    public static final int excel_function_ODDLPRICE = 2131888283;
    public static final int excel_function_ODDLYIELD = 2131888284;
    public static final int excel_function_OFFSET = 2131888285;
    public static final int excel_function_OR = 2131888286;
    public static final int excel_function_PEARSON = 2131888287;
    public static final int excel_function_PERCENTILE = 2131888288;
    public static final int excel_function_PERCENTRANK = 2131888289;
    public static final int excel_function_PERMUT = 2131888290;
    public static final int excel_function_PHONETIC = 2131888291;
    public static final int excel_function_PI = 2131888292;
    public static final int excel_function_PMT = 2131888293;
    public static final int excel_function_POISSON = 2131888294;
    public static final int excel_function_POWER = 2131888295;
    public static final int excel_function_PPMT = 2131888296;
    public static final int excel_function_PRICE = 2131888297;
    public static final int excel_function_PRICEDISC = 2131888298;
    public static final int excel_function_PRICEMAT = 2131888299;
    public static final int excel_function_PROB = 2131888300;
    public static final int excel_function_PRODUCT = 2131888301;
    public static final int excel_function_PROPER = 2131888302;
    public static final int excel_function_PV = 2131888303;
    public static final int excel_function_QUARTILE = 2131888304;
    public static final int excel_function_QUOTIENT = 2131888305;
    public static final int excel_function_RADIANS = 2131888306;
    public static final int excel_function_RAND = 2131888307;
    public static final int excel_function_RANDBETWEEN = 2131888308;
    public static final int excel_function_RANK = 2131888309;
    public static final int excel_function_RATE = 2131888310;
    public static final int excel_function_RECEIVED = 2131888311;
    /**
     * Names with an underscore, like REGISTER_ID and SQL_REQUEST further down, keep it in the
     * field name. Code that builds field names from function names has to keep the underscore as
     * well.
     */
    public static final int excel_function_REGISTER_ID = 2131888312;
    public static final int excel_function_REPLACE = 2131888313;
    public static final int excel_function_REPT = 2131888314;
    public static final int excel_function_RIGHT = 2131888315;
    public static final int excel_function_ROMAN = 2131888316;
    public static final int excel_function_ROUND = 2131888317;
    public static final int excel_function_ROUNDDOWN = 2131888318;
    public static final int excel_function_ROUNDUP = 2131888319;
    public static final int excel_function_ROW = 2131888320;
    public static final int excel_function_ROWS = 2131888321;
    public static final int excel_function_RSQ = 2131888322;
    public static final int excel_function_SEARCH = 2131888323;
    public static final int excel_function_SEARCHB = 2131888324;
    public static final int excel_function_SECOND = 2131888325;
    public static final int excel_function_SERIESSUM = 2131888326;
    public static final int excel_function_SIGN = 2131888327;
    public static final int excel_function_SIN = 2131888328;
    public static final int excel_function_SINH = 2131888329;
    public static final int excel_function_SKEW = 2131888330;
    public static final int excel_function_SLN = 2131888331;
    public static final int excel_function_SLOPE = 2131888332;
    public static final int excel_function_SMALL = 2131888333;
    public static final int excel_function_SQL_REQUEST = 2131888334;
    public static final int excel_function_SQRT = 2131888335;
    public static final int excel_function_SQRTPI = 2131888336;
    public static final int excel_function_STANDARDIZE = 2131888337;
    public static final int excel_function_STDEV = 2131888338;
    public static final int excel_function_STDEVA = 2131888339;
    public static final int excel_function_STDEVP = 2131888340;
    public static final int excel_function_STDEVPA = 2131888341;
    public static final int excel_function_STEYX = 2131888342;
    public static final int excel_function_SUBSTITUTE = 2131888343;
    public static final int excel_function_SUBTOTAL = 2131888344;
    public static final int excel_function_SUM = 2131888345;
    public static final int excel_function_SUMIF = 2131888346;
    public static final int excel_function_SUMIFS = 2131888347;
    public static final int excel_function_SUMPRODUCT = 2131888348;
    public static final int excel_function_SUMSQ = 2131888349;
    public static final int excel_function_SUMX2MY2 = 2131888350;
    public static final int excel_function_SUMX2PY2 = 2131888351;
    public static final int excel_function_SUMXMY2 = 2131888352;
    public static final int excel_function_SYD = 2131888353;
    /**
     * T follows SYD and comes before TAN, so the single-letter rule seen at N applies here too.
     */
    public static final int excel_function_T = 2131888354;
    public static final int excel_function_TAN = 2131888355;
    public static final int excel_function_TANH = 2131888356;
    public static final int excel_function_TBILLEQ = 2131888357;
    public static final int excel_function_TBILLPRICE = 2131888358;
    public static final int excel_function_TBILLYIELD = 2131888359;
    public static final int excel_function_TDIST = 2131888360;
    public static final int excel_function_TEXT = 2131888361;
    public static final int excel_function_TIME = 2131888362;
    public static final int excel_function_TIMEVALUE = 2131888363;
    public static final int excel_function_TINV = 2131888364;
    public static final int excel_function_TODAY = 2131888365;
    public static final int excel_function_TRANSPOSE = 2131888366;
    public static final int excel_function_TREND = 2131888367;
    public static final int excel_function_TRIM = 2131888368;
    public static final int excel_function_TRIMMEAN = 2131888369;
    public static final int excel_function_TRUE = 2131888370;
    public static final int excel_function_TRUNC = 2131888371;
    public static final int excel_function_TTEST = 2131888372;
    public static final int excel_function_TYPE = 2131888373;
    public static final int excel_function_UPPER = 2131888374;
    public static final int excel_function_USDOLLAR = 2131888375;
    public static final int excel_function_VALUE = 2131888376;
    public static final int excel_function_VAR = 2131888377;
    public static final int excel_function_VARA = 2131888378;
    public static final int excel_function_VARP = 2131888379;
    public static final int excel_function_VARPA = 2131888380;
    public static final int excel_function_VDB = 2131888381;
    public static final int excel_function_VLOOKUP = 2131888382;
    public static final int excel_function_WEEKDAY = 2131888383;
    public static final int excel_function_WEEKNUM = 2131888384;
    public static final int excel_function_WEIBULL = 2131888385;
    public static final int excel_function_WORKDAY = 2131888386;
    public static final int excel_function_XIRR = 2131888387;
    public static final int excel_function_XNPV = 2131888388;
    public static final int excel_function_YEAR = 2131888389;
    public static final int excel_function_YEARFRAC = 2131888390;
    public static final int excel_function_YIELD = 2131888391;
    public static final int excel_function_YIELDDISC = 2131888392;
    public static final int excel_function_YIELDMAT = 2131888393;
    /**
     * ZTEST closes the function-name block. That block spans 2131888258 to 2131888394, which is
     * 394 - 258 + 1 = 137 consecutive values, one per line.
     */
    public static final int excel_function_ZTEST = 2131888394;
    /**
     * The category constants take the next 16 values, 2131888395 to 2131888410. They sort after
     * the function names because lowercase "cat" follows the uppercase names in character order.
     */
    public static final int excel_function_cat_all = 2131888395;
    public static final int excel_function_cat_common = 2131888396;
    public static final int excel_function_cat_compatibility = 2131888397;
    public static final int excel_function_cat_database = 2131888398;
    public static final int excel_function_cat_date = 2131888399;
    public static final int excel_function_cat_engineering = 2131888400;
    public static final int excel_function_cat_finance = 2131888401;
    /**
     * Both finance and financial exist as separate entries with different values. Code choosing a
     * category must pick one by name, not assume they are the same.
     */
    public static final int excel_function_cat_financial = 2131888402;
    public static final int excel_function_cat_info = 2131888403;
    public static final int excel_function_cat_logical = 2131888404;
    public static final int excel_function_cat_lookup_ref = 2131888405;
    public static final int excel_function_cat_math = 2131888406;
    /**
     * math and math2 are distinct identifiers, one apart in value. Use the name that is wanted;
     * they are not interchangeable.
     */
    public static final int excel_function_cat_math2 = 2131888407;
    public static final int excel_function_cat_ref = 2131888408;
    public static final int excel_function_cat_stat = 2131888409;
    public static final int excel_function_cat_text = 2131888410;
    /**
     * This menu entry sits between the category block and the signature block only because of sort
     * order. Its value, 2131888411, is not part of either range.
     */
    public static final int excel_functionincell_menu = 2131888411;
    /**
     * The signature constants run from here to ztest, 2131888412 to 2131888434, which is 23
     * values. They are spelled func plus the lowercase function name, with no separator.
     */
    public static final int excel_functoday_signature = 2131888412;
    public static final int excel_functranspose_signature = 2131888413;
    public static final int excel_functrim_signature = 2131888414;
    public static final int excel_functrimmean_signature = 2131888415;
    public static final int excel_functrue_signature = 2131888416;
    public static final int excel_functrunc_signature = 2131888417;
    public static final int excel_functtest_signature = 2131888418;
    public static final int excel_functype_signature = 2131888419;
    /**
     * unichar and unicode have signature entries but no matching excel_function_ entry in this
     * file. A lookup that pairs a function name with its signature cannot assume both exist.
     */
    public static final int excel_funcunichar_signature = 2131888420;
    public static final int excel_funcunicode_signature = 2131888421;
    public static final int excel_funcupper_signature = 2131888422;
    public static final int excel_funcvalue_signature = 2131888423;
    public static final int excel_funcvar_signature = 2131888424;
    public static final int excel_funcvara_signature = 2131888425;
    public static final int excel_funcvarp_signature = 2131888426;
    public static final int excel_funcvarpa_signature = 2131888427;
    public static final int excel_funcvdb_signature = 2131888428;
    public static final int excel_funcvlookup_signature = 2131888429;
    public static final int excel_funcweekday_signature = 2131888430;
    public static final int excel_funcweibull_signature = 2131888431;
    public static final int excel_funcyear_signature = 2131888432;
    public static final int excel_funcyearfrac_signature = 2131888433;
    public static final int excel_funcztest_signature = 2131888434;
    /**
     * Several labels come in plain and v2 forms, such as this menu's menu2 and menu_v2 neighbours.
     * Each form is its own constant with its own value, so switching between them changes which
     * resource is loaded.
     */
    public static final int excel_go_to_cell_menu = 2131888435;
    public static final int excel_go_to_cell_menu2 = 2131888436;
    public static final int excel_go_to_cell_menu_v2 = 2131888437;
    public static final int excel_gridlines = 2131888438;
    public static final int excel_header_label = 2131888439;
    public static final int excel_hide_detail_menu = 2131888440;
    public static final int excel_hide_menu = 2131888441;
    public static final int excel_image_saved_msg = 2131888442;
    /**
     * These two names keep the spelling inffind and matchesstring as written. Renaming them breaks
     * every reader of the field.
     */
    public static final int excel_inffind_no_matchesstring = 2131888443;
    public static final int excel_inffind_nomore_matchesstring = 2131888444;
    public static final int excel_insert_cells_menu = 2131888445;
    public static final int excel_insert_cells_merged_err = 2131888446;
    public static final int excel_insert_cells_shift_down = 2131888447;
    public static final int excel_insert_cells_shift_right = 2131888448;
    public static final int excel_insert_cells_table_err = 2131888449;
    public static final int excel_insert_chart_menu = 2131888450;
    public static final int excel_insert_chartsheet_menu = 2131888451;
    public static final int excel_insert_chartsheet_menu_v2 = 2131888452;
    /**
     * The shift_d and shift_r suffixes are part of the field names and must be referred to exactly
     * as spelled.
     */
    public static final int excel_insert_copied_cells_shift_d = 2131888453;
    public static final int excel_insert_copied_cells_shift_r = 2131888454;
    public static final int excel_insert_function = 2131888455;
    public static final int excel_insert_function_category = 2131888456;
    public static final int excel_insert_function_name = 2131888457;
    public static final int excel_insert_function_v2 = 2131888458;
    public static final int excel_insert_image_menu = 2131888459;
    public static final int excel_insert_sheet = 2131888460;
    public static final int excel_insert_sheet_menu = 2131888461;
    public static final int excel_invalid_name = 2131888462;
    public static final int excel_invalid_reference = 2131888463;
    /**
     * The keyboard entries pair visible key labels, like avg, date and time, with
     * content-description entries for other keys. Each key that needs spoken text needs its own
     * constant here.
     */
    public static final int excel_keyboard_add_content_description = 2131888464;
    public static final int excel_keyboard_apostrophe_content_description = 2131888465;
    public static final int excel_keyboard_at_content_description = 2131888466;
    public static final int excel_keyboard_avg = 2131888467;
    public static final int excel_keyboard_backspace_content_description = 2131888468;
    public static final int excel_keyboard_colon_content_description = 2131888469;
    public static final int excel_keyboard_date = 2131888470;
    public static final int excel_keyboard_divide_content_description = 2131888471;
    public static final int excel_keyboard_dollar_content_description = 2131888472;
    public static final int excel_keyboard_down_content_description = 2131888473;
    public static final int excel_keyboard_equals_content_description = 2131888474;
    public static final int excel_keyboard_euro_content_description = 2131888475;
    public static final int excel_keyboard_exclamation_content_description = 2131888476;
    public static final int excel_keyboard_hash_content_description = 2131888477;
    public static final int excel_keyboard_hide_content_description = 2131888478;
    public static final int excel_keyboard_left_content_description = 2131888479;
    public static final int excel_keyboard_left_curly_bracket_content_description = 2131888480;
    public static final int excel_keyboard_left_parenthesis_content_description = 2131888481;
    public static final int excel_keyboard_left_square_bracket_content_description = 2131888482;
    public static final int excel_keyboard_multiply_content_description = 2131888483;
    public static final int excel_keyboard_period_content_description = 2131888484;
    public static final int excel_keyboard_pound_content_description = 2131888485;
    public static final int excel_keyboard_right_content_description = 2131888486;
    public static final int excel_keyboard_right_curly_bracket_content_description = 2131888487;
    public static final int excel_keyboard_right_parenthesis_content_description = 2131888488;
    public static final int excel_keyboard_right_square_bracket_content_description = 2131888489;
    public static final int excel_keyboard_subtract_content_description = 2131888490;
    public static final int excel_keyboard_time = 2131888491;
    public static final int excel_keyboard_up_content_description = 2131888492;
    public static final int excel_keyboard_yen_content_description = 2131888493;
    public static final int excel_label_chartother = 2131888494;
    public static final int excel_label_charttitle = 2131888495;
    public static final int excel_label_columnno = 2131888496;
    /**
     * The words in these label names are run together without underscores, so searches for them
     * must use the joined form.
     */
    public static final int excel_label_csvsavemultiplesheetsnotsup = 2131888497;
    public static final int excel_label_decrease = 2131888498;
    public static final int excel_label_error = 2131888499;
    public static final int excel_label_highlowcloseinfo = 2131888500;
    public static final int excel_label_increase = 2131888501;
    public static final int excel_label_openhighlowclose = 2131888502;
    public static final int excel_label_protectedsheet = 2131888503;
    public static final int excel_label_rowno = 2131888504;
    public static final int excel_label_series = 2131888505;
    public static final int excel_label_sheet = 2131888506;
    public static final int excel_label_stockchartinfo = 2131888507;
    public static final int excel_label_total = 2131888508;
    public static final int excel_label_unsupporteddefinedname = 2131888509;
    public static final int excel_label_untitled = 2131888510;
    public static final int excel_label_xlssavesomeitemsnotsupported = 2131888511;
    /**
     * logical here is a separate constant from excel_function_cat_logical, with a different value.
     */
    public static final int excel_logical = 2131888512;
    public static final int excel_lookup_dictionary = 2131888513;
    public static final int excel_lookup_web = 2131888514;
    public static final int excel_loose_object_file_format = 2131888515;
    public static final int excel_lowmem_recalculation = 2131888516;
    /**
     * math and math_v2 here are separate from the category constants math and math2 above. All
     * four have distinct values.
     */
    public static final int excel_math = 2131888517;
    public static final int excel_math_v2 = 2131888518;
    public static final int excel_menu_clearcontent = 2131888519;
    public static final int excel_menu_review_next_comment = 2131888520;
    public static final int excel_menu_review_prev_comment = 2131888521;
    public static final int excel_menu_toolbar_delete_comment = 2131888522;
    public static final int excel_menu_toolbar_delete_comment_v2 = 2131888523;
    public static final int excel_menu_toolbar_edit_comment = 2131888524;
    public static final int excel_menu_toolbar_edit_comment_v2 = 2131888525;
    public static final int excel_menu_toolbar_edit_hyperlink = 2131888526;
    public static final int excel_menu_toolbar_edit_hyperlink_v2 = 2131888527;
    public static final int excel_menu_toolbar_home_comma_style = 2131888528;
    public static final int excel_menu_toolbar_home_sort_a_to_z = 2131888529;
    public static final int excel_menu_toolbar_home_sort_n_filter = 2131888530;
    public static final int excel_menu_toolbar_home_sort_z_to_a = 2131888531;
    public static final int excel_name = 2131888532;
    public static final int excel_name_definition = 2131888533;
    public static final int excel_name_exists = 2131888534;
    public static final int excel_name_manager = 2131888535;
    public static final int excel_name_manager_v2 = 2131888536;
    public static final int excel_name_name = 2131888537;
    public static final int excel_name_scope = 2131888538;
    public static final int excel_name_scope_workbook = 2131888539;
    public static final int excel_names = 2131888540;
    public static final int excel_new_name = 2131888541;
    public static final int excel_no_fit_auto = 2131888542;
    public static final int excel_no_names = 2131888543;
    public static final int excel_normal_screen_menu = 2131888544;
    public static final int excel_one_sheet_alert = 2131888545;
    public static final int excel_opening_link = 2131888546;
    /**
     * The ot_ constants form a group of twelve comparison entries, 2131888547 to 2131888558,
     * ordered by name and not by meaning.
     */
    public static final int excel_ot_beginswith = 2131888547;
    public static final int excel_ot_contains = 2131888548;
    public static final int excel_ot_doesntbeginwith = 2131888549;
    public static final int excel_ot_doesntcontain = 2131888550;
    public static final int excel_ot_doesntendwith = 2131888551;
    public static final int excel_ot_endswith = 2131888552;
    public static final int excel_ot_equal = 2131888553;
    public static final int excel_ot_greaterthan = 2131888554;
    public static final int excel_ot_greaterthanorequal = 2131888555;
    public static final int excel_ot_lessthan = 2131888556;
    public static final int excel_ot_lessthanorequal = 2131888557;
    public static final int excel_ot_notequal = 2131888558;
    /**
     * This outmem entry is distinct from the lowmem entry above. The two are not adjacent in value
     * because entries sort by full name.
     */
    public static final int excel_outmem_recalculation = 2131888559;
    public static final int excel_page_scale_dialog_adjust = 2131888560;
    public static final int excel_page_scale_dialog_title = 2131888561;
    public static final int excel_page_settings = 2131888562;
    public static final int excel_page_settings_orientation = 2131888563;
    public static final int excel_page_settings_orientation_landscape = 2131888564;
    public static final int excel_page_settings_orientation_portrait = 2131888565;
    public static final int excel_page_settings_scaling = 2131888566;
    public static final int excel_page_settings_scaling_fit_columns = 2131888567;
    public static final int excel_page_settings_scaling_fit_rows = 2131888568;
    public static final int excel_page_settings_scaling_fit_sheet = 2131888569;
    public static final int excel_page_settings_scaling_off = 2131888570;
    public static final int excel_page_settings_sheets = 2131888571;
    public static final int excel_page_settings_sheets_all = 2131888572;
    public static final int excel_page_settings_sheets_selected = 2131888573;
    public static final int excel_page_size_dialog_title = 2131888574;
    public static final int excel_print_fit = 2131888575;
    public static final int excel_print_label = 2131888576;
    public static final int excel_print_page_order = 2131888577;
    public static final int excel_print_settings = 2131888578;
    /**
     * down_over and over_down are two separate values, 2131888579 and 2131888580. Swapping them
     * reverses which page order is shown.
     */
    public static final int excel_print_settings_page_order_down_over = 2131888579;
    public static final int excel_print_settings_page_order_over_down = 2131888580;
    public static final int excel_printwatermark = 2131888581;
    /**
     * The protect_password, protect_range and protect_sheet entries are grouped only by name
     * order. Each one is an independent identifier.
     */
    public static final int excel_protect_password_button = 2131888582;
    public static final int excel_protect_password_confirm_title = 2131888583;
    public static final int excel_protect_password_different_msg = 2131888584;
    public static final int excel_protect_password_invalid_msg = 2131888585;
    public static final int excel_protect_password_label = 2131888586;
    public static final int excel_protect_password_optional_label = 2131888587;
    public static final int excel_protect_password_reenter_label = 2131888588;
    public static final int excel_protect_range_button = 2131888589;
    public static final int excel_protect_range_edit_title = 2131888590;
    public static final int excel_protect_range_invalid_msg = 2131888591;
    public static final int excel_protect_range_label = 2131888592;
    public static final int excel_protect_range_manager_empty_msg = 2131888593;
    public static final int excel_protect_range_manager_menu = 2131888594;
    public static final int excel_protect_range_manager_menu_v2 = 2131888595;
    public static final int excel_protect_range_manager_title = 2131888596;
    public static final int excel_protect_range_menu = 2131888597;
    public static final int excel_protect_range_menu_v2 = 2131888598;
    public static final int excel_protect_range_msg = 2131888599;
    public static final int excel_protect_range_multipass_msg = 2131888600;
    public static final int excel_protect_range_new_title = 2131888601;
    public static final int excel_protect_range_protected_msg = 2131888602;
    public static final int excel_protect_range_title_label = 2131888603;
    public static final int excel_protect_range_unlock_title = 2131888604;
    /**
     * These protect_sheet entries each name one permission. There is one constant per permission,
     * and code should not step from one to the next by adding to a value.
     */
    public static final int excel_protect_sheet_delete_columns = 2131888605;
    public static final int excel_protect_sheet_delete_rows = 2131888606;
    public static final int excel_protect_sheet_edit_contents = 2131888607;
    public static final int excel_protect_sheet_edit_objects = 2131888608;
    public static final int excel_protect_sheet_edit_scenarios = 2131888609;
    public static final int excel_protect_sheet_format_cells = 2131888610;
    public static final int excel_protect_sheet_format_columns = 2131888611;
    public static final int excel_protect_sheet_format_rows = 2131888612;
    public static final int excel_protect_sheet_insert_columns = 2131888613;
    public static final int excel_protect_sheet_insert_hyperlinks = 2131888614;
    public static final int excel_protect_sheet_insert_rows = 2131888615;
    public static final int excel_protect_sheet_label = 2131888616;
    public static final int excel_protect_sheet_menu = 2131888617;
    public static final int excel_protect_sheet_protect_popup = 2131888618;
    public static final int excel_protect_sheet_sort = 2131888619;
    public static final int excel_protect_sheet_title = 2131888620;
    public static final int excel_protect_sheet_unprotect_menu = 2131888621;
    public static final int excel_protect_sheet_unprotect_popup = 2131888622;
    public static final int excel_protect_sheet_unprotect_title = 2131888623;
    public static final int excel_protect_sheet_use_auto_filter = 2131888624;
    public static final int excel_protect_sheet_use_pivot_table_reports = 2131888625;
    /**
     * The workbook protection entries come after the sheet entries only because of alphabetical
     * order, in the same way.
     */
    public static final int excel_protect_workbook_menu = 2131888626;
    public static final int excel_protect_workbook_title = 2131888627;
    public static final int excel_protect_workbook_unprotect_menu = 2131888628;
    public static final int excel_protect_workbook_unprotect_title = 2131888629;
    public static final int excel_recalculate_menu = 2131888630;
    public static final int excel_recalculating_formulas = 2131888631;
    public static final int excel_reference = 2131888632;
    public static final int excel_remove_all_menu = 2131888633;
    public static final int excel_rename_sheet = 2131888634;
    public static final int excel_rename_sheet_menu = 2131888635;
    public static final int excel_rename_sheet_popupmenu = 2131888636;
    public static final int excel_rename_sheet_v2 = 2131888637;
    public static final int excel_replace_current_subtotals = 2131888638;
    public static final int excel_review_menu = 2131888639;
    public static final int excel_right_to_left_sheet = 2131888640;
    public static final int excel_save_image_menu = 2131888641;
    /**
     * This is the last field, value 2131888642. A new name that sorts between two existing ones
     * has no free value to take without moving the numbers of the fields after it.
     */
    public static final int excel_saving_dlg_message = 2131888642;
}
