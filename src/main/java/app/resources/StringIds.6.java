package app.resources;

// String resource identifiers for Excel functions, function categories, function signatures,
// keyboard labels and other spreadsheet interface strings.
public final class StringIds {
	/**
	 * Every value here is a compile-time constant int. Code that reads a field gets the number
	 * inlined, so changing a value here only takes effect in classes that are recompiled against
	 * this file.
	 */
	public static final int excel_function_FALSE	= 0x7F120823;
	public static final int excel_function_FDIST	= 0x7F120824;
	public static final int excel_function_FIND	= 0x7F120825;
	public static final int excel_function_FINV	= 0x7F120826;
	public static final int excel_function_FISHER	= 0x7F120827;
	public static final int excel_function_FISHERINV	= 0x7F120828;
	public static final int excel_function_FIXED	= 0x7F120829;
	public static final int excel_function_FLOOR	= 0x7F12082A;
	public static final int excel_function_FORECAST	= 0x7F12082B;
	public static final int excel_function_FREQUENCY	= 0x7F12082C;
	public static final int excel_function_FTEST	= 0x7F12082D;
	public static final int excel_function_FV	= 0x7F12082E;
	public static final int excel_function_FVSCHEDULE	= 0x7F12082F;
	public static final int excel_function_GAMMADIST	= 0x7F120830;
	public static final int excel_function_GAMMAINV	= 0x7F120831;
	public static final int excel_function_GAMMALN	= 0x7F120832;
	public static final int excel_function_GCD	= 0x7F120833;
	public static final int excel_function_GEOMEAN	= 0x7F120834;
	public static final int excel_function_GESTEP	= 0x7F120835;
	public static final int excel_function_GETPIVOTDATA	= 0x7F120836;
	public static final int excel_function_GROWTH	= 0x7F120837;
	public static final int excel_function_HARMEAN	= 0x7F120838;
	public static final int excel_function_HEX2BIN	= 0x7F120839;
	public static final int excel_function_HEX2DEC	= 0x7F12083A;
	public static final int excel_function_HEX2OCT	= 0x7F12083B;
	public static final int excel_function_HLOOKUP	= 0x7F12083C;
	public static final int excel_function_HOUR	= 0x7F12083D;
	public static final int excel_function_HYPERLINK	= 0x7F12083E;
	public static final int excel_function_HYPGEOMDIST	= 0x7F12083F;
	/**
	 * IF sits at 0x7F120840 and IFERROR directly follows at 0x7F120841. Names are ordered by
	 * character, so a shorter name that is a prefix of a longer one comes first.
	 */
	public static final int excel_function_IF	= 0x7F120840;
	public static final int excel_function_IFERROR	= 0x7F120841;
	public static final int excel_function_IMABS	= 0x7F120842;
	public static final int excel_function_IMAGINARY	= 0x7F120843;
	public static final int excel_function_IMARGUMENT	= 0x7F120844;
	public static final int excel_function_IMCONJUGATE	= 0x7F120845;
	public static final int excel_function_IMCOS	= 0x7F120846;
	public static final int excel_function_IMDIV	= 0x7F120847;
	public static final int excel_function_IMEXP	= 0x7F120848;
	public static final int excel_function_IMLN	= 0x7F120849;
	public static final int excel_function_IMLOG10	= 0x7F12084A;
	/**
	 * IMLOG10 comes before IMLOG2 because ordering compares the digit '1' before '2'. The sort is
	 * not numeric.
	 */
	public static final int excel_function_IMLOG2	= 0x7F12084B;
	public static final int excel_function_IMPOWER	= 0x7F12084C;
	public static final int excel_function_IMPRODUCT	= 0x7F12084D;
	public static final int excel_function_IMREAL	= 0x7F12084E;
	public static final int excel_function_IMSIN	= 0x7F12084F;
	public static final int excel_function_IMSQRT	= 0x7F120850;
	public static final int excel_function_IMSUB	= 0x7F120851;
	public static final int excel_function_IMSUM	= 0x7F120852;
	public static final int excel_function_INDEX	= 0x7F120853;
	public static final int excel_function_INDIRECT	= 0x7F120854;
	public static final int excel_function_INFO	= 0x7F120855;
	public static final int excel_function_INT	= 0x7F120856;
	public static final int excel_function_INTERCEPT	= 0x7F120857;
	public static final int excel_function_INTRATE	= 0x7F120858;
	public static final int excel_function_IPMT	= 0x7F120859;
	public static final int excel_function_IRR	= 0x7F12085A;
	public static final int excel_function_ISBLANK	= 0x7F12085B;
	public static final int excel_function_ISERR	= 0x7F12085C;
	public static final int excel_function_ISERROR	= 0x7F12085D;
	public static final int excel_function_ISEVEN	= 0x7F12085E;
	public static final int excel_function_ISLOGICAL	= 0x7F12085F;
	public static final int excel_function_ISNA	= 0x7F120860;
	public static final int excel_function_ISNONTEXT	= 0x7F120861;
	public static final int excel_function_ISNUMBER	= 0x7F120862;
	public static final int excel_function_ISODD	= 0x7F120863;
	public static final int excel_function_ISPMT	= 0x7F120864;
	public static final int excel_function_ISREF	= 0x7F120865;
	public static final int excel_function_ISTEXT	= 0x7F120866;
	public static final int excel_function_JIS	= 0x7F120867;
	public static final int excel_function_KURT	= 0x7F120868;
	public static final int excel_function_LARGE	= 0x7F120869;
	public static final int excel_function_LCM	= 0x7F12086A;
	public static final int excel_function_LEFT	= 0x7F12086B;
	public static final int excel_function_LEN	= 0x7F12086C;
	public static final int excel_function_LINEST	= 0x7F12086D;
	public static final int excel_function_LN	= 0x7F12086E;
	public static final int excel_function_LOG	= 0x7F12086F;
	public static final int excel_function_LOG10	= 0x7F120870;
	public static final int excel_function_LOGEST	= 0x7F120871;
	public static final int excel_function_LOGINV	= 0x7F120872;
	public static final int excel_function_LOGNORMDIST	= 0x7F120873;
	public static final int excel_function_LOOKUP	= 0x7F120874;
	public static final int excel_function_LOWER	= 0x7F120875;
	public static final int excel_function_MATCH	= 0x7F120876;
	public static final int excel_function_MAX	= 0x7F120877;
	public static final int excel_function_MAXA	= 0x7F120878;
	public static final int excel_function_MDETERM	= 0x7F120879;
	public static final int excel_function_MDURATION	= 0x7F12087A;
	public static final int excel_function_MEDIAN	= 0x7F12087B;
	public static final int excel_function_MID	= 0x7F12087C;
	public static final int excel_function_MIN	= 0x7F12087D;
	public static final int excel_function_MINA	= 0x7F12087E;
	public static final int excel_function_MINUTE	= 0x7F12087F;
	public static final int excel_function_MINVERSE	= 0x7F120880;
	public static final int excel_function_MIRR	= 0x7F120881;
	public static final int excel_function_MMULT	= 0x7F120882;
	public static final int excel_function_MOD	= 0x7F120883;
	public static final int excel_function_MODE	= 0x7F120884;
	public static final int excel_function_MONTH	= 0x7F120885;
	public static final int excel_function_MROUND	= 0x7F120886;
	public static final int excel_function_MULTINOMIAL	= 0x7F120887;
	/**
	 * Single-letter function names such as N keep the same excel_function_ prefix and the same
	 * one-step spacing as the longer names.
	 */
	public static final int excel_function_N	= 0x7F120888;
	public static final int excel_function_NA	= 0x7F120889;
	public static final int excel_function_NEGBINOMDIST	= 0x7F12088A;
	public static final int excel_function_NETWORKDAYS	= 0x7F12088B;
	public static final int excel_function_NOMINAL	= 0x7F12088C;
	public static final int excel_function_NORMDIST	= 0x7F12088D;
	public static final int excel_function_NORMINV	= 0x7F12088E;
	public static final int excel_function_NORMSDIST	= 0x7F12088F;
	public static final int excel_function_NORMSINV	= 0x7F120890;
	public static final int excel_function_NOT	= 0x7F120891;
	public static final int excel_function_NOW	= 0x7F120892;
	public static final int excel_function_NPER	= 0x7F120893;
	public static final int excel_function_NPV	= 0x7F120894;
	public static final int excel_function_OCT2BIN	= 0x7F120895;
	public static final int excel_function_OCT2DEC	= 0x7F120896;
	public static final int excel_function_OCT2HEX	= 0x7F120897;
	public static final int excel_function_ODD	= 0x7F120898;
	public static final int excel_function_ODDFPRICE	= 0x7F120899;
	public static final int excel_function_ODDFYIELD	= 0x7F12089A;
	public static final int excel_function_ODDLPRICE	= 0x7F12089B;
	public static final int excel_function_ODDLYIELD	= 0x7F12089C;
	public static final int excel_function_OFFSET	= 0x7F12089D;
	public static final int excel_function_OR	= 0x7F12089E;
	public static final int excel_function_PEARSON	= 0x7F12089F;
	public static final int excel_function_PERCENTILE	= 0x7F1208A0;
	public static final int excel_function_PERCENTRANK	= 0x7F1208A1;
	public static final int excel_function_PERMUT	= 0x7F1208A2;
	public static final int excel_function_PHONETIC	= 0x7F1208A3;
	public static final int excel_function_PI	= 0x7F1208A4;
	public static final int excel_function_PMT	= 0x7F1208A5;
	public static final int excel_function_POISSON	= 0x7F1208A6;
	public static final int excel_function_POWER	= 0x7F1208A7;
	public static final int excel_function_PPMT	= 0x7F1208A8;
	public static final int excel_function_PRICE	= 0x7F1208A9;
	public static final int excel_function_PRICEDISC	= 0x7F1208AA;
	public static final int excel_function_PRICEMAT	= 0x7F1208AB;
	public static final int excel_function_PROB	= 0x7F1208AC;
	public static final int excel_function_PRODUCT	= 0x7F1208AD;
	public static final int excel_function_PROPER	= 0x7F1208AE;
	public static final int excel_function_PV	= 0x7F1208AF;
	public static final int excel_function_QUARTILE	= 0x7F1208B0;
	public static final int excel_function_QUOTIENT	= 0x7F1208B1;
	public static final int excel_function_RADIANS	= 0x7F1208B2;
	public static final int excel_function_RAND	= 0x7F1208B3;
	public static final int excel_function_RANDBETWEEN	= 0x7F1208B4;
	public static final int excel_function_RANK	= 0x7F1208B5;
	public static final int excel_function_RATE	= 0x7F1208B6;
	public static final int excel_function_RECEIVED	= 0x7F1208B7;
	/**
	 * Names that contain an underscore, such as REGISTER_ID and SQL_REQUEST, keep it in the
	 * constant name. Each still takes exactly one slot in the sequence.
	 */
	public static final int excel_function_REGISTER_ID	= 0x7F1208B8;
	public static final int excel_function_REPLACE	= 0x7F1208B9;
	public static final int excel_function_REPT	= 0x7F1208BA;
	public static final int excel_function_RIGHT	= 0x7F1208BB;
	public static final int excel_function_ROMAN	= 0x7F1208BC;
	public static final int excel_function_ROUND	= 0x7F1208BD;
	public static final int excel_function_ROUNDDOWN	= 0x7F1208BE;
	public static final int excel_function_ROUNDUP	= 0x7F1208BF;
	public static final int excel_function_ROW	= 0x7F1208C0;
	public static final int excel_function_ROWS	= 0x7F1208C1;
	public static final int excel_function_RSQ	= 0x7F1208C2;
	public static final int excel_function_SEARCH	= 0x7F1208C3;
	public static final int excel_function_SEARCHB	= 0x7F1208C4;
	public static final int excel_function_SECOND	= 0x7F1208C5;
	public static final int excel_function_SERIESSUM	= 0x7F1208C6;
	public static final int excel_function_SIGN	= 0x7F1208C7;
	public static final int excel_function_SIN	= 0x7F1208C8;
	public static final int excel_function_SINH	= 0x7F1208C9;
	public static final int excel_function_SKEW	= 0x7F1208CA;
	public static final int excel_function_SLN	= 0x7F1208CB;
	public static final int excel_function_SLOPE	= 0x7F1208CC;
	public static final int excel_function_SMALL	= 0x7F1208CD;
	public static final int excel_function_SQL_REQUEST	= 0x7F1208CE;
	public static final int excel_function_SQRT	= 0x7F1208CF;
	public static final int excel_function_SQRTPI	= 0x7F1208D0;
	public static final int excel_function_STANDARDIZE	= 0x7F1208D1;
	public static final int excel_function_STDEV	= 0x7F1208D2;
	public static final int excel_function_STDEVA	= 0x7F1208D3;
	public static final int excel_function_STDEVP	= 0x7F1208D4;
	public static final int excel_function_STDEVPA	= 0x7F1208D5;
	public static final int excel_function_STEYX	= 0x7F1208D6;
	public static final int excel_function_SUBSTITUTE	= 0x7F1208D7;
	public static final int excel_function_SUBTOTAL	= 0x7F1208D8;
	public static final int excel_function_SUM	= 0x7F1208D9;
	public static final int excel_function_SUMIF	= 0x7F1208DA;
	public static final int excel_function_SUMIFS	= 0x7F1208DB;
	public static final int excel_function_SUMPRODUCT	= 0x7F1208DC;
	public static final int excel_function_SUMSQ	= 0x7F1208DD;
	public static final int excel_function_SUMX2MY2	= 0x7F1208DE;
	public static final int excel_function_SUMX2PY2	= 0x7F1208DF;
	public static final int excel_function_SUMXMY2	= 0x7F1208E0;
	public static final int excel_function_SYD	= 0x7F1208E1;
	/**
	 * T is a one-letter function name like N. Its value 0x7F1208E2 follows SYD at 0x7F1208E1 with
	 * no gap.
	 */
	public static final int excel_function_T	= 0x7F1208E2;
	public static final int excel_function_TAN	= 0x7F1208E3;
	public static final int excel_function_TANH	= 0x7F1208E4;
	public static final int excel_function_TBILLEQ	= 0x7F1208E5;
	public static final int excel_function_TBILLPRICE	= 0x7F1208E6;
	public static final int excel_function_TBILLYIELD	= 0x7F1208E7;
	public static final int excel_function_TDIST	= 0x7F1208E8;
	public static final int excel_function_TEXT	= 0x7F1208E9;
	public static final int excel_function_TIME	= 0x7F1208EA;
	public static final int excel_function_TIMEVALUE	= 0x7F1208EB;
	public static final int excel_function_TINV	= 0x7F1208EC;
	public static final int excel_function_TODAY	= 0x7F1208ED;
	public static final int excel_function_TRANSPOSE	= 0x7F1208EE;
	public static final int excel_function_TREND	= 0x7F1208EF;
	public static final int excel_function_TRIM	= 0x7F1208F0;
	public static final int excel_function_TRIMMEAN	= 0x7F1208F1;
	public static final int excel_function_TRUE	= 0x7F1208F2;
	public static final int excel_function_TRUNC	= 0x7F1208F3;
	public static final int excel_function_TTEST	= 0x7F1208F4;
	public static final int excel_function_TYPE	= 0x7F1208F5;
	public static final int excel_function_UPPER	= 0x7F1208F6;
	public static final int excel_function_USDOLLAR	= 0x7F1208F7;
	public static final int excel_function_VALUE	= 0x7F1208F8;
	public static final int excel_function_VAR	= 0x7F1208F9;
	public static final int excel_function_VARA	= 0x7F1208FA;
	public static final int excel_function_VARP	= 0x7F1208FB;
	public static final int excel_function_VARPA	= 0x7F1208FC;
	public static final int excel_function_VDB	= 0x7F1208FD;
	public static final int excel_function_VLOOKUP	= 0x7F1208FE;
	public static final int excel_function_WEEKDAY	= 0x7F1208FF;
	public static final int excel_function_WEEKNUM	= 0x7F120900;
	public static final int excel_function_WEIBULL	= 0x7F120901;
	public static final int excel_function_WORKDAY	= 0x7F120902;
	public static final int excel_function_XIRR	= 0x7F120903;
	public static final int excel_function_XNPV	= 0x7F120904;
	public static final int excel_function_YEAR	= 0x7F120905;
	public static final int excel_function_YEARFRAC	= 0x7F120906;
	public static final int excel_function_YIELD	= 0x7F120907;
	public static final int excel_function_YIELDDISC	= 0x7F120908;
	public static final int excel_function_YIELDMAT	= 0x7F120909;
	/**
	 * ZTEST at 0x7F12090A closes the function-name block. The next value, 0x7F12090B, begins the
	 * category block.
	 */
	public static final int excel_function_ZTEST	= 0x7F12090A;
	/**
	 * The category ids run from cat_all at 0x7F12090B to cat_text at 0x7F12091A. 0x91A - 0x90B =
	 * 0xF = 15, so there are 16 category entries.
	 */
	public static final int excel_function_cat_all	= 0x7F12090B;
	public static final int excel_function_cat_common	= 0x7F12090C;
	public static final int excel_function_cat_compatibility	= 0x7F12090D;
	public static final int excel_function_cat_database	= 0x7F12090E;
	public static final int excel_function_cat_date	= 0x7F12090F;
	public static final int excel_function_cat_engineering	= 0x7F120910;
	public static final int excel_function_cat_finance	= 0x7F120911;
	/**
	 * cat_finance and cat_financial are separate ids, 0x7F120911 and 0x7F120912. Each resolves to
	 * its own entry, so one cannot stand in for the other.
	 */
	public static final int excel_function_cat_financial	= 0x7F120912;
	public static final int excel_function_cat_info	= 0x7F120913;
	public static final int excel_function_cat_logical	= 0x7F120914;
	public static final int excel_function_cat_lookup_ref	= 0x7F120915;
	public static final int excel_function_cat_math	= 0x7F120916;
	/**
	 * cat_math and cat_math2 are also distinct ids, one apart. The same holds for cat_lookup_ref
	 * and cat_ref.
	 */
	public static final int excel_function_cat_math2	= 0x7F120917;
	public static final int excel_function_cat_ref	= 0x7F120918;
	public static final int excel_function_cat_stat	= 0x7F120919;
	public static final int excel_function_cat_text	= 0x7F12091A;
	/**
	 * excel_functionincell_menu falls between the categories and the signatures only because of
	 * how the names sort. It is a separate menu string, not part of either block.
	 */
	public static final int excel_functionincell_menu	= 0x7F12091B;
	/**
	 * Signature ids use the form excel_func<name>_signature, with the function name in lower case
	 * and no underscore after "func". Here they start at TODAY, 0x7F12091C, and end at ZTEST,
	 * 0x7F120932. That is 0x932 - 0x91C + 1 = 23 ids.
	 */
	public static final int excel_functoday_signature	= 0x7F12091C;
	public static final int excel_functranspose_signature	= 0x7F12091D;
	public static final int excel_functrim_signature	= 0x7F12091E;
	public static final int excel_functrimmean_signature	= 0x7F12091F;
	public static final int excel_functrue_signature	= 0x7F120920;
	public static final int excel_functrunc_signature	= 0x7F120921;
	public static final int excel_functtest_signature	= 0x7F120922;
	public static final int excel_functype_signature	= 0x7F120923;
	/**
	 * unichar and unicode have signature ids here but no matching excel_function_ constant. The
	 * function-name block goes straight from UPPER to USDOLLAR.
	 */
	public static final int excel_funcunichar_signature	= 0x7F120924;
	public static final int excel_funcunicode_signature	= 0x7F120925;
	public static final int excel_funcupper_signature	= 0x7F120926;
	public static final int excel_funcvalue_signature	= 0x7F120927;
	public static final int excel_funcvar_signature	= 0x7F120928;
	public static final int excel_funcvara_signature	= 0x7F120929;
	public static final int excel_funcvarp_signature	= 0x7F12092A;
	public static final int excel_funcvarpa_signature	= 0x7F12092B;
	public static final int excel_funcvdb_signature	= 0x7F12092C;
	public static final int excel_funcvlookup_signature	= 0x7F12092D;
	public static final int excel_funcweekday_signature	= 0x7F12092E;
	public static final int excel_funcweibull_signature	= 0x7F12092F;
	public static final int excel_funcyear_signature	= 0x7F120930;
	public static final int excel_funcyearfrac_signature	= 0x7F120931;
	public static final int excel_funcztest_signature	= 0x7F120932;
	/**
	 * Several strings come as a plain id plus a variant ending in 2 or _v2, for example
	 * go_to_cell_menu, go_to_cell_menu2 and go_to_cell_menu_v2. Each variant is its own
	 * consecutive id.
	 */
	public static final int excel_go_to_cell_menu	= 0x7F120933;
	public static final int excel_go_to_cell_menu2	= 0x7F120934;
	public static final int excel_go_to_cell_menu_v2	= 0x7F120935;
	public static final int excel_gridlines	= 0x7F120936;
	public static final int excel_header_label	= 0x7F120937;
	public static final int excel_hide_detail_menu	= 0x7F120938;
	public static final int excel_hide_menu	= 0x7F120939;
	public static final int excel_image_saved_msg	= 0x7F12093A;
	public static final int excel_inffind_no_matchesstring	= 0x7F12093B;
	public static final int excel_inffind_nomore_matchesstring	= 0x7F12093C;
	public static final int excel_insert_cells_menu	= 0x7F12093D;
	public static final int excel_insert_cells_merged_err	= 0x7F12093E;
	public static final int excel_insert_cells_shift_down	= 0x7F12093F;
	public static final int excel_insert_cells_shift_right	= 0x7F120940;
	public static final int excel_insert_cells_table_err	= 0x7F120941;
	public static final int excel_insert_chart_menu	= 0x7F120942;
	public static final int excel_insert_chartsheet_menu	= 0x7F120943;
	public static final int excel_insert_chartsheet_menu_v2	= 0x7F120944;
	/**
	 * The suffixes _d and _r end the names as they stand. They are paired with shift_down and
	 * shift_right two lines above.
	 */
	public static final int excel_insert_copied_cells_shift_d	= 0x7F120945;
	public static final int excel_insert_copied_cells_shift_r	= 0x7F120946;
	public static final int excel_insert_function	= 0x7F120947;
	public static final int excel_insert_function_category	= 0x7F120948;
	public static final int excel_insert_function_name	= 0x7F120949;
	public static final int excel_insert_function_v2	= 0x7F12094A;
	public static final int excel_insert_image_menu	= 0x7F12094B;
	public static final int excel_insert_sheet	= 0x7F12094C;
	public static final int excel_insert_sheet_menu	= 0x7F12094D;
	public static final int excel_invalid_name	= 0x7F12094E;
	public static final int excel_invalid_reference	= 0x7F12094F;
	/**
	 * Most keyboard entries end in _content_description. The avg, date and time entries do not, so
	 * their names cannot be built by adding that suffix.
	 */
	public static final int excel_keyboard_add_content_description	= 0x7F120950;
	public static final int excel_keyboard_apostrophe_content_description	= 0x7F120951;
	public static final int excel_keyboard_at_content_description	= 0x7F120952;
	/**
	 * excel_keyboard_avg at 0x7F120953 breaks the _content_description pattern inside the keyboard
	 * block but keeps its place in the sorted sequence.
	 */
	public static final int excel_keyboard_avg	= 0x7F120953;
	public static final int excel_keyboard_backspace_content_description	= 0x7F120954;
	public static final int excel_keyboard_colon_content_description	= 0x7F120955;
	public static final int excel_keyboard_date	= 0x7F120956;
	public static final int excel_keyboard_divide_content_description	= 0x7F120957;
	public static final int excel_keyboard_dollar_content_description	= 0x7F120958;
	public static final int excel_keyboard_down_content_description	= 0x7F120959;
	public static final int excel_keyboard_equals_content_description	= 0x7F12095A;
	public static final int excel_keyboard_euro_content_description	= 0x7F12095B;
	public static final int excel_keyboard_exclamation_content_description	= 0x7F12095C;
	public static final int excel_keyboard_hash_content_description	= 0x7F12095D;
	public static final int excel_keyboard_hide_content_description	= 0x7F12095E;
	public static final int excel_keyboard_left_content_description	= 0x7F12095F;
	public static final int excel_keyboard_left_curly_bracket_content_description	= 0x7F120960;
	public static final int excel_keyboard_left_parenthesis_content_description	= 0x7F120961;
	public static final int excel_keyboard_left_square_bracket_content_description	= 0x7F120962;
	public static final int excel_keyboard_multiply_content_description	= 0x7F120963;
	public static final int excel_keyboard_period_content_description	= 0x7F120964;
	public static final int excel_keyboard_pound_content_description	= 0x7F120965;
	public static final int excel_keyboard_right_content_description	= 0x7F120966;
	public static final int excel_keyboard_right_curly_bracket_content_description	= 0x7F120967;
	public static final int excel_keyboard_right_parenthesis_content_description	= 0x7F120968;
	public static final int excel_keyboard_right_square_bracket_content_description	= 0x7F120969;
	public static final int excel_keyboard_subtract_content_description	= 0x7F12096A;
	public static final int excel_keyboard_time	= 0x7F12096B;
	public static final int excel_keyboard_up_content_description	= 0x7F12096C;
	public static final int excel_keyboard_yen_content_description	= 0x7F12096D;
	/**
	 * The excel_label_ ids run from chartother at 0x7F12096E to xlssavesomeitemsnotsupported at
	 * 0x7F12097F. 0x97F - 0x96E = 0x11 = 17, so there are 18 label entries.
	 */
	public static final int excel_label_chartother	= 0x7F12096E;
	public static final int excel_label_charttitle	= 0x7F12096F;
	public static final int excel_label_columnno	= 0x7F120970;
	public static final int excel_label_csvsavemultiplesheetsnotsup	= 0x7F120971;
	public static final int excel_label_decrease	= 0x7F120972;
	public static final int excel_label_error	= 0x7F120973;
	public static final int excel_label_highlowcloseinfo	= 0x7F120974;
	public static final int excel_label_increase	= 0x7F120975;
	public static final int excel_label_openhighlowclose	= 0x7F120976;
	public static final int excel_label_protectedsheet	= 0x7F120977;
	public static final int excel_label_rowno	= 0x7F120978;
	public static final int excel_label_series	= 0x7F120979;
	public static final int excel_label_sheet	= 0x7F12097A;
	public static final int excel_label_stockchartinfo	= 0x7F12097B;
	public static final int excel_label_total	= 0x7F12097C;
	public static final int excel_label_unsupporteddefinedname	= 0x7F12097D;
	public static final int excel_label_untitled	= 0x7F12097E;
	public static final int excel_label_xlssavesomeitemsnotsupported	= 0x7F12097F;
	public static final int excel_logical	= 0x7F120980;
	public static final int excel_lookup_dictionary	= 0x7F120981;
	public static final int excel_lookup_web	= 0x7F120982;
	public static final int excel_loose_object_file_format	= 0x7F120983;
	public static final int excel_lowmem_recalculation	= 0x7F120984;
	public static final int excel_math	= 0x7F120985;
	public static final int excel_math_v2	= 0x7F120986;
	/**
	 * The excel_menu_ entries sort before excel_name because "me" orders before "na". The toolbar
	 * sub-entries stay grouped since they share the excel_menu_toolbar_ prefix.
	 */
	public static final int excel_menu_clearcontent	= 0x7F120987;
	public static final int excel_menu_review_next_comment	= 0x7F120988;
	public static final int excel_menu_review_prev_comment	= 0x7F120989;
	/**
	 * Each toolbar comment and hyperlink action is listed as a pair: the plain id and its _v2 id
	 * one above it.
	 */
	public static final int excel_menu_toolbar_delete_comment	= 0x7F12098A;
	public static final int excel_menu_toolbar_delete_comment_v2	= 0x7F12098B;
	public static final int excel_menu_toolbar_edit_comment	= 0x7F12098C;
	public static final int excel_menu_toolbar_edit_comment_v2	= 0x7F12098D;
	public static final int excel_menu_toolbar_edit_hyperlink	= 0x7F12098E;
	public static final int excel_menu_toolbar_edit_hyperlink_v2	= 0x7F12098F;
	public static final int excel_menu_toolbar_home_comma_style	= 0x7F120990;
	public static final int excel_menu_toolbar_home_sort_a_to_z	= 0x7F120991;
	public static final int excel_menu_toolbar_home_sort_n_filter	= 0x7F120992;
	public static final int excel_menu_toolbar_home_sort_z_to_a	= 0x7F120993;
	/**
	 * excel_name and excel_names are different ids, 0x7F120994 and 0x7F12099C. excel_name_name is
	 * a third, separate entry.
	 */
	public static final int excel_name	= 0x7F120994;
	public static final int excel_name_definition	= 0x7F120995;
	public static final int excel_name_exists	= 0x7F120996;
	public static final int excel_name_manager	= 0x7F120997;
	public static final int excel_name_manager_v2	= 0x7F120998;
	public static final int excel_name_name	= 0x7F120999;
	public static final int excel_name_scope	= 0x7F12099A;
	public static final int excel_name_scope_workbook	= 0x7F12099B;
	public static final int excel_names	= 0x7F12099C;
	public static final int excel_new_name	= 0x7F12099D;
	public static final int excel_no_fit_auto	= 0x7F12099E;
	public static final int excel_no_names	= 0x7F12099F;
	public static final int excel_normal_screen_menu	= 0x7F1209A0;
	public static final int excel_one_sheet_alert	= 0x7F1209A1;
	public static final int excel_opening_link	= 0x7F1209A2;
	public static final int excel_ot_beginswith	= 0x7F1209A3;
	/**
	 * excel_ot_contains at 0x7F1209A4 is the highest value in this class. The full range
	 * 0x7F120823 through 0x7F1209A4 spans 0x1A4 - 0x023 + 1 = 386 ids, one per constant.
	 */
	public static final int excel_ot_contains	= 0x7F1209A4;
}
