package app.resources.strings;

// String resource identifiers for Excel function names, menus and labels.
public final class StringIds {
    /**
     * Each value is one higher than the one above it, following the order of the names. Every
     * constant must keep its own value, because a lookup by id cannot tell two names apart if they
     * share one. These are compile-time constants, so Java copies the value into every class that
     * reads them. After changing a value, recompile those classes as well, or they keep the old
     * number.
     */
    public static final int excel_function_EDATE = 2131888150;
    public static final int excel_function_EFFECT = 2131888151;
    public static final int excel_function_EOMONTH = 2131888152;
    public static final int excel_function_ERF = 2131888153;
    public static final int excel_function_ERFC = 2131888154;
    public static final int excel_function_ERROR_TYPE = 2131888155;
    public static final int excel_function_EUROCONVERT = 2131888156;
    public static final int excel_function_EVEN = 2131888157;
    public static final int excel_function_EXACT = 2131888158;
    public static final int excel_function_EXP = 2131888159;
    public static final int excel_function_EXPONDIST = 2131888160;
    public static final int excel_function_FACT = 2131888161;
    public static final int excel_function_FACTDOUBLE = 2131888162;
    public static final int excel_function_FALSE = 2131888163;
    public static final int excel_function_FDIST = 2131888164;
    public static final int excel_function_FIND = 2131888165;
    public static final int excel_function_FINV = 2131888166;
    public static final int excel_function_FISHER = 2131888167;
    public static final int excel_function_FISHERINV = 2131888168;
    public static final int excel_function_FIXED = 2131888169;
    public static final int excel_function_FLOOR = 2131888170;
    public static final int excel_function_FORECAST = 2131888171;
    public static final int excel_function_FREQUENCY = 2131888172;
    public static final int excel_function_FTEST = 2131888173;
    public static final int excel_function_FV = 2131888174;
    public static final int excel_function_FVSCHEDULE = 2131888175;
    public static final int excel_function_GAMMADIST = 2131888176;
    public static final int excel_function_GAMMAINV = 2131888177;
    public static final int excel_function_GAMMALN = 2131888178;
    public static final int excel_function_GCD = 2131888179;
    public static final int excel_function_GEOMEAN = 2131888180;
    public static final int excel_function_GESTEP = 2131888181;
    public static final int excel_function_GETPIVOTDATA = 2131888182;
    public static final int excel_function_GROWTH = 2131888183;
    public static final int excel_function_HARMEAN = 2131888184;
    public static final int excel_function_HEX2BIN = 2131888185;
    public static final int excel_function_HEX2DEC = 2131888186;
    public static final int excel_function_HEX2OCT = 2131888187;
    public static final int excel_function_HLOOKUP = 2131888188;
    public static final int excel_function_HOUR = 2131888189;
    public static final int excel_function_HYPERLINK = 2131888190;
    public static final int excel_function_HYPGEOMDIST = 2131888191;
    public static final int excel_function_IF = 2131888192;
    public static final int excel_function_IFERROR = 2131888193;
    public static final int excel_function_IMABS = 2131888194;
    public static final int excel_function_IMAGINARY = 2131888195;
    public static final int excel_function_IMARGUMENT = 2131888196;
    public static final int excel_function_IMCONJUGATE = 2131888197;
    public static final int excel_function_IMCOS = 2131888198;
    public static final int excel_function_IMDIV = 2131888199;
    public static final int excel_function_IMEXP = 2131888200;
    public static final int excel_function_IMLN = 2131888201;
    public static final int excel_function_IMLOG10 = 2131888202;
    public static final int excel_function_IMLOG2 = 2131888203;
    public static final int excel_function_IMPOWER = 2131888204;
    public static final int excel_function_IMPRODUCT = 2131888205;
    public static final int excel_function_IMREAL = 2131888206;
    public static final int excel_function_IMSIN = 2131888207;
    public static final int excel_function_IMSQRT = 2131888208;
    public static final int excel_function_IMSUB = 2131888209;
    public static final int excel_function_IMSUM = 2131888210;
    public static final int excel_function_INDEX = 2131888211;
    public static final int excel_function_INDIRECT = 2131888212;
    public static final int excel_function_INFO = 2131888213;
    public static final int excel_function_INT = 2131888214;
    public static final int excel_function_INTERCEPT = 2131888215;
    public static final int excel_function_INTRATE = 2131888216;
    public static final int excel_function_IPMT = 2131888217;
    public static final int excel_function_IRR = 2131888218;
    public static final int excel_function_ISBLANK = 2131888219;
    public static final int excel_function_ISERR = 2131888220;
    public static final int excel_function_ISERROR = 2131888221;
    public static final int excel_function_ISEVEN = 2131888222;
    public static final int excel_function_ISLOGICAL = 2131888223;
    public static final int excel_function_ISNA = 2131888224;
    public static final int excel_function_ISNONTEXT = 2131888225;
    public static final int excel_function_ISNUMBER = 2131888226;
    public static final int excel_function_ISODD = 2131888227;
    public static final int excel_function_ISPMT = 2131888228;
    public static final int excel_function_ISREF = 2131888229;
    public static final int excel_function_ISTEXT = 2131888230;
    public static final int excel_function_JIS = 2131888231;
    public static final int excel_function_KURT = 2131888232;
    public static final int excel_function_LARGE = 2131888233;
    public static final int excel_function_LCM = 2131888234;
    public static final int excel_function_LEFT = 2131888235;
    public static final int excel_function_LEN = 2131888236;
    public static final int excel_function_LINEST = 2131888237;
    public static final int excel_function_LN = 2131888238;
    public static final int excel_function_LOG = 2131888239;
    public static final int excel_function_LOG10 = 2131888240;
    public static final int excel_function_LOGEST = 2131888241;
    public static final int excel_function_LOGINV = 2131888242;
    public static final int excel_function_LOGNORMDIST = 2131888243;
    public static final int excel_function_LOOKUP = 2131888244;
    public static final int excel_function_LOWER = 2131888245;
    public static final int excel_function_MATCH = 2131888246;
    public static final int excel_function_MAX = 2131888247;
    public static final int excel_function_MAXA = 2131888248;
    public static final int excel_function_MDETERM = 2131888249;
    public static final int excel_function_MDURATION = 2131888250;
    public static final int excel_function_MEDIAN = 2131888251;
    public static final int excel_function_MID = 2131888252;
    public static final int excel_function_MIN = 2131888253;
    public static final int excel_function_MINA = 2131888254;
    public static final int excel_function_MINUTE = 2131888255;
    public static final int excel_function_MINVERSE = 2131888256;
    public static final int excel_function_MIRR = 2131888257;
    public static final int excel_function_MMULT = 2131888258;
    public static final int excel_function_MOD = 2131888259;
    public static final int excel_function_MODE = 2131888260;
    public static final int excel_function_MONTH = 2131888261;
    public static final int excel_function_MROUND = 2131888262;
    public static final int excel_function_MULTINOMIAL = 2131888263;
    public static final int excel_function_N = 2131888264;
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
    public static final int excel_function_ZTEST = 2131888394;
    /**
     * The category ids come after ZTEST because names are in character-code order, where uppercase
     * letters sort before lowercase. So excel_function_cat_all lands after every uppercase
     * function name.
     */
    public static final int excel_function_cat_all = 2131888395;
    public static final int excel_function_cat_common = 2131888396;
    public static final int excel_function_cat_compatibility = 2131888397;
    public static final int excel_function_cat_database = 2131888398;
    public static final int excel_function_cat_date = 2131888399;
    public static final int excel_function_cat_engineering = 2131888400;
    public static final int excel_function_cat_finance = 2131888401;
    /**
     * cat_finance and cat_financial are two separate constants with different values. Merging them
     * would make both names resolve to the same entry.
     */
    public static final int excel_function_cat_financial = 2131888402;
    public static final int excel_function_cat_info = 2131888403;
    public static final int excel_function_cat_logical = 2131888404;
    public static final int excel_function_cat_lookup_ref = 2131888405;
    public static final int excel_function_cat_math = 2131888406;
    /**
     * cat_math2 has its own id next to cat_math, so choosing one does not affect the other.
     */
    public static final int excel_function_cat_math2 = 2131888407;
    public static final int excel_function_cat_ref = 2131888408;
    public static final int excel_function_cat_stat = 2131888409;
    public static final int excel_function_cat_text = 2131888410;
    /**
     * This name shares the excel_function prefix but is a menu entry, not a function or category.
     * Code that treats every excel_function_ name as a function has to skip it.
     */
    public static final int excel_functionincell_menu = 2131888411;
    /**
     * The signature ids here use the excel_func prefix without "tion". In this class they run only
     * from TODAY to ZTEST, so a function named above does not always have a signature constant in
     * this file.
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
     * Signature ids exist for UNICHAR and UNICODE even though there is no matching excel_function_
     * name constant. The two families do not pair up one to one.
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
     * excel_go_to_cell_menu, excel_go_to_cell_menu2 and excel_go_to_cell_menu_v2 are three
     * distinct ids. Each caller picks one, and changing one leaves the others alone.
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
     * The "no matches" and "no more matches" ids differ, so a search can report the first failed
     * lookup differently from reaching the end of the results.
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
     * shift_d and shift_r pair with the excel_insert_cells_shift_down and shift_right ids above
     * but are separate constants with their own values.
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
     * Names in this group keep their run-together spelling. Search for them exactly as written.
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
    public static final int excel_logical = 2131888512;
    public static final int excel_lookup_dictionary = 2131888513;
    public static final int excel_lookup_web = 2131888514;
    public static final int excel_loose_object_file_format = 2131888515;
    public static final int excel_lowmem_recalculation = 2131888516;
    public static final int excel_math = 2131888517;
    /**
     * excel_math_v2 is separate from excel_math, as with the other _v2 names in this class, so
     * both can be referenced side by side.
     */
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
}
