package app.res.strings2;

/** String resource ids for spreadsheet function signatures and names. */
public final class StringIds {
    /**
     * The signature entries start here and end at excel_functinv_signature. The next id,
     * 2131887794 + 258 = 2131888052, belongs to excel_function_ABS, so the two groups form one
     * unbroken run.
     */
    public static final int excel_funcacoth_signature = 2131887794;
    public static final int excel_funcadderess_signature = 2131887795;
    public static final int excel_funcand_signature = 2131887796;
    public static final int excel_funcareas_signature = 2131887797;
    public static final int excel_funcasc_signature = 2131887798;
    public static final int excel_funcasin_signature = 2131887799;
    public static final int excel_funcasinh_signature = 2131887800;
    /**
     * The atan2 name sorts before plain atan because the character '2' sorts before '_'. Its id is
     * one lower (2131887801 against 2131887802), the reverse of the name-entry order further down.
     */
    public static final int excel_funcatan2_signature = 2131887801;
    public static final int excel_funcatan_signature = 2131887802;
    public static final int excel_funcatanh_signature = 2131887803;
    public static final int excel_funcavedev_signature = 2131887804;
    public static final int excel_funcavg_signature = 2131887805;
    public static final int excel_funcavga_signature = 2131887806;
    public static final int excel_funcavgif_signature = 2131887807;
    public static final int excel_funcavgifs_signature = 2131887808;
    public static final int excel_funcbase_signature = 2131887809;
    public static final int excel_funcbetadist_signature = 2131887810;
    public static final int excel_funcbetainv_signature = 2131887811;
    public static final int excel_funcbinomdist_signature = 2131887812;
    public static final int excel_funcbitand_signature = 2131887813;
    public static final int excel_funcbitlshift_signature = 2131887814;
    public static final int excel_funcbitor_signature = 2131887815;
    public static final int excel_funcbitrshift_signature = 2131887816;
    public static final int excel_funcbitxor_signature = 2131887817;
    public static final int excel_funcceiling_signature = 2131887818;
    public static final int excel_funcceilingmath_signature = 2131887819;
    public static final int excel_funcchar_signature = 2131887820;
    public static final int excel_funcchidist_signature = 2131887821;
    public static final int excel_funcchiinv_signature = 2131887822;
    public static final int excel_funcchitest_signature = 2131887823;
    public static final int excel_funcchoose_signature = 2131887824;
    public static final int excel_funcclean_signature = 2131887825;
    /**
     * Short names such as cnt, cnta and cntblank are used exactly as spelled. Look-ups must match
     * them character for character, not the full function name.
     */
    public static final int excel_funccnt_signature = 2131887826;
    public static final int excel_funccnta_signature = 2131887827;
    public static final int excel_funccntblank_signature = 2131887828;
    public static final int excel_funccode_signature = 2131887829;
    public static final int excel_funccolumn_signature = 2131887830;
    public static final int excel_funccolumns_signature = 2131887831;
    public static final int excel_funccombin_signature = 2131887832;
    public static final int excel_funcconc_signature = 2131887833;
    public static final int excel_funcconfidence_signature = 2131887834;
    /**
     * The conversion signatures are grouped under a conv prefix, while their name entries sit
     * under BIN2DEC, DEC2HEX and so on. The two groups cannot be paired by stripping a common
     * prefix.
     */
    public static final int excel_funcconvbin2dec_signature = 2131887835;
    public static final int excel_funcconvbin2hex_signature = 2131887836;
    public static final int excel_funcconvbin2oct_signature = 2131887837;
    public static final int excel_funcconvdec2bin_signature = 2131887838;
    public static final int excel_funcconvdec2hex_signature = 2131887839;
    public static final int excel_funcconvdec2oct_signature = 2131887840;
    public static final int excel_funcconvhex2bin_signature = 2131887841;
    public static final int excel_funcconvhex2dec_signature = 2131887842;
    public static final int excel_funcconvhex2oct_signature = 2131887843;
    public static final int excel_funcconvoct2bin_signature = 2131887844;
    public static final int excel_funcconvoct2dec_signature = 2131887845;
    public static final int excel_funcconvoct2hex_signature = 2131887846;
    public static final int excel_funccorrel_signature = 2131887847;
    public static final int excel_funccos_signature = 2131887848;
    public static final int excel_funccosh_signature = 2131887849;
    public static final int excel_funccot_signature = 2131887850;
    public static final int excel_funccountif_signature = 2131887851;
    public static final int excel_funccountifs_signature = 2131887852;
    public static final int excel_funccovar_signature = 2131887853;
    public static final int excel_funccritbinom_signature = 2131887854;
    public static final int excel_funccsc_signature = 2131887855;
    public static final int excel_funcdate_signature = 2131887856;
    public static final int excel_funcdatedif_signature = 2131887857;
    public static final int excel_funcdatevalue_signature = 2131887858;
    public static final int excel_funcdaverage_signature = 2131887859;
    public static final int excel_funcday_signature = 2131887860;
    public static final int excel_funcdays360_signature = 2131887861;
    public static final int excel_funcdays_signature = 2131887862;
    public static final int excel_funcdb_signature = 2131887863;
    public static final int excel_funcdcount_signature = 2131887864;
    public static final int excel_funcdcounta_signature = 2131887865;
    public static final int excel_funcddb_signature = 2131887866;
    public static final int excel_funcdecimal_signature = 2131887867;
    public static final int excel_funcdegrees_signature = 2131887868;
    public static final int excel_funcdevsq_signature = 2131887869;
    public static final int excel_funcdget_signature = 2131887870;
    public static final int excel_funcdmax_signature = 2131887871;
    public static final int excel_funcdmin_signature = 2131887872;
    public static final int excel_funcdollar_signature = 2131887873;
    public static final int excel_funcdproduct_signature = 2131887874;
    public static final int excel_funcdstdev_signature = 2131887875;
    public static final int excel_funcdstdevp_signature = 2131887876;
    public static final int excel_funcdsum_signature = 2131887877;
    public static final int excel_funcdvar_signature = 2131887878;
    public static final int excel_funcdvarp_signature = 2131887879;
    public static final int excel_funcedate_signature = 2131887880;
    public static final int excel_funceffect_signature = 2131887881;
    public static final int excel_funceomonth_signature = 2131887882;
    public static final int excel_funcerf_signature = 2131887883;
    public static final int excel_funcerfc_signature = 2131887884;
    public static final int excel_funcerrortype_signature = 2131887885;
    public static final int excel_funceven_signature = 2131887886;
    public static final int excel_funcexact_signature = 2131887887;
    public static final int excel_funcexp_signature = 2131887888;
    public static final int excel_funcexpondist_signature = 2131887889;
    public static final int excel_funcfact_signature = 2131887890;
    public static final int excel_funcfactdouble_signature = 2131887891;
    public static final int excel_funcfalse_signature = 2131887892;
    public static final int excel_funcfdist_signature = 2131887893;
    public static final int excel_funcfind_signature = 2131887894;
    public static final int excel_funcfindb_signature = 2131887895;
    public static final int excel_funcfinv_signature = 2131887896;
    public static final int excel_funcfisher_signature = 2131887897;
    public static final int excel_funcfisherinv_signature = 2131887898;
    public static final int excel_funcfixed_signature = 2131887899;
    public static final int excel_funcfloor_signature = 2131887900;
    public static final int excel_funcfloormath_signature = 2131887901;
    public static final int excel_funcforecast_signature = 2131887902;
    public static final int excel_funcformulatext_signature = 2131887903;
    public static final int excel_funcfrequency_signature = 2131887904;
    public static final int excel_funcftest_signature = 2131887905;
    public static final int excel_funcfv_signature = 2131887906;
    public static final int excel_funcgammadist_signature = 2131887907;
    public static final int excel_funcgammainv_signature = 2131887908;
    public static final int excel_funcgammaln_signature = 2131887909;
    public static final int excel_funcgcd_signature = 2131887910;
    public static final int excel_funcgeomean_signature = 2131887911;
    public static final int excel_funcharmean_signature = 2131887912;
    public static final int excel_funchlookup_signature = 2131887913;
    public static final int excel_funchour_signature = 2131887914;
    public static final int excel_funchypgeomdist_signature = 2131887915;
    public static final int excel_funcif_signature = 2131887916;
    public static final int excel_funciferror_signature = 2131887917;
    public static final int excel_funcifna_signature = 2131887918;
    public static final int excel_funcindex_signature = 2131887919;
    public static final int excel_funcindirect_signature = 2131887920;
    public static final int excel_funcint_signature = 2131887921;
    public static final int excel_funcintercept_signature = 2131887922;
    public static final int excel_funcipmt_signature = 2131887923;
    public static final int excel_funcirr_signature = 2131887924;
    public static final int excel_funcisblank_signature = 2131887925;
    public static final int excel_funciserr_signature = 2131887926;
    public static final int excel_funciserror_signature = 2131887927;
    public static final int excel_funciseven_signature = 2131887928;
    public static final int excel_funcislogical_signature = 2131887929;
    public static final int excel_funcisna_signature = 2131887930;
    public static final int excel_funcisnontext_signature = 2131887931;
    public static final int excel_funcisnumber_signature = 2131887932;
    public static final int excel_funcisodd_signature = 2131887933;
    public static final int excel_funcispmt_signature = 2131887934;
    public static final int excel_funcisref_signature = 2131887935;
    public static final int excel_funcistext_signature = 2131887936;
    public static final int excel_funckurt_signature = 2131887937;
    public static final int excel_funclarge_signature = 2131887938;
    public static final int excel_funclcm_signature = 2131887939;
    public static final int excel_funcleft_signature = 2131887940;
    public static final int excel_funcleftb_signature = 2131887941;
    public static final int excel_funclen_signature = 2131887942;
    public static final int excel_funclenb_signature = 2131887943;
    public static final int excel_funcln_signature = 2131887944;
    public static final int excel_funclog10_signature = 2131887945;
    public static final int excel_funclog_signature = 2131887946;
    public static final int excel_funcloginv_signature = 2131887947;
    public static final int excel_funclognormdist_signature = 2131887948;
    public static final int excel_funclookup_signature = 2131887949;
    public static final int excel_funclower_signature = 2131887950;
    public static final int excel_funcmatch_signature = 2131887951;
    public static final int excel_funcmax_signature = 2131887952;
    public static final int excel_funcmaxa_signature = 2131887953;
    public static final int excel_funcmdeterm_signature = 2131887954;
    public static final int excel_funcmedian_signature = 2131887955;
    public static final int excel_funcmid_signature = 2131887956;
    public static final int excel_funcmidb_signature = 2131887957;
    public static final int excel_funcmin_signature = 2131887958;
    public static final int excel_funcmina_signature = 2131887959;
    public static final int excel_funcminute_signature = 2131887960;
    public static final int excel_funcminverse_signature = 2131887961;
    public static final int excel_funcmirr_signature = 2131887962;
    public static final int excel_funcmmult_signature = 2131887963;
    public static final int excel_funcmod_signature = 2131887964;
    public static final int excel_funcmode_signature = 2131887965;
    public static final int excel_funcmonth_signature = 2131887966;
    public static final int excel_funcmround_signature = 2131887967;
    /**
     * Single-letter names like n and t are valid keys here. Code that derives a key from a
     * function name must not drop names shorter than two characters.
     */
    public static final int excel_funcn_signature = 2131887968;
    public static final int excel_funcna_signature = 2131887969;
    public static final int excel_funcnegbinomdist_signature = 2131887970;
    public static final int excel_funcnetworkdays_signature = 2131887971;
    public static final int excel_funcnominal_signature = 2131887972;
    public static final int excel_funcnormdist_signature = 2131887973;
    public static final int excel_funcnorminv_signature = 2131887974;
    public static final int excel_funcnormsdist_signature = 2131887975;
    public static final int excel_funcnormsinv_signature = 2131887976;
    public static final int excel_funcnot_signature = 2131887977;
    public static final int excel_funcnow_signature = 2131887978;
    public static final int excel_funcnper_signature = 2131887979;
    public static final int excel_funcnpv_signature = 2131887980;
    public static final int excel_funcodd_signature = 2131887981;
    public static final int excel_funcoffset_signature = 2131887982;
    public static final int excel_funcor_signature = 2131887983;
    public static final int excel_funcpearson_signature = 2131887984;
    public static final int excel_funcpercentile_signature = 2131887985;
    public static final int excel_funcpercentrank_signature = 2131887986;
    public static final int excel_funcpermut_signature = 2131887987;
    public static final int excel_funcpi_signature = 2131887988;
    public static final int excel_funcpmt_signature = 2131887989;
    public static final int excel_funcpoisson_signature = 2131887990;
    public static final int excel_funcpower_signature = 2131887991;
    public static final int excel_funcppmt_signature = 2131887992;
    public static final int excel_funcprob_signature = 2131887993;
    public static final int excel_funcproduct_signature = 2131887994;
    public static final int excel_funcproper_signature = 2131887995;
    public static final int excel_funcpv_signature = 2131887996;
    public static final int excel_funcquartile_signature = 2131887997;
    public static final int excel_funcradians_signature = 2131887998;
    public static final int excel_funcrand_signature = 2131887999;
    public static final int excel_funcrandbetween_signature = 2131888000;
    public static final int excel_funcrank_signature = 2131888001;
    public static final int excel_funcrate_signature = 2131888002;
    public static final int excel_funcreplace_signature = 2131888003;
    public static final int excel_funcreplaceb_signature = 2131888004;
    public static final int excel_funcrept_signature = 2131888005;
    public static final int excel_funcright_signature = 2131888006;
    public static final int excel_funcrightb_signature = 2131888007;
    public static final int excel_funcroman_signature = 2131888008;
    public static final int excel_funcround_signature = 2131888009;
    public static final int excel_funcrounddown_signature = 2131888010;
    public static final int excel_funcroundup_signature = 2131888011;
    public static final int excel_funcrow_signature = 2131888012;
    public static final int excel_funcrows_signature = 2131888013;
    public static final int excel_funcrsq_signature = 2131888014;
    public static final int excel_funcsearch_signature = 2131888015;
    public static final int excel_funcsearchb_signature = 2131888016;
    public static final int excel_funcsecond_signature = 2131888017;
    public static final int excel_funcsign_signature = 2131888018;
    public static final int excel_funcsin_signature = 2131888019;
    public static final int excel_funcsinh_signature = 2131888020;
    public static final int excel_funcskew_signature = 2131888021;
    public static final int excel_funcsln_signature = 2131888022;
    public static final int excel_funcslope_signature = 2131888023;
    public static final int excel_funcsmall_signature = 2131888024;
    public static final int excel_funcsqrt_signature = 2131888025;
    public static final int excel_funcsqrtpi_signature = 2131888026;
    public static final int excel_funcstandardize_signature = 2131888027;
    public static final int excel_funcstdev_signature = 2131888028;
    public static final int excel_funcstdeva_signature = 2131888029;
    public static final int excel_funcstdevp_signature = 2131888030;
    public static final int excel_funcstdevpa_signature = 2131888031;
    public static final int excel_funcsteyx_signature = 2131888032;
    public static final int excel_funcsubst_signature = 2131888033;
    public static final int excel_funcsubtotal_signature = 2131888034;
    public static final int excel_funcsum_signature = 2131888035;
    public static final int excel_funcsumif_signature = 2131888036;
    public static final int excel_funcsumifs_signature = 2131888037;
    public static final int excel_funcsumproduct_signature = 2131888038;
    public static final int excel_funcsumsq_signature = 2131888039;
    public static final int excel_funcsumx2my2_signature = 2131888040;
    public static final int excel_funcsumx2py2_signature = 2131888041;
    public static final int excel_funcsumxmy2_signature = 2131888042;
    public static final int excel_funcsyd_signature = 2131888043;
    /**
     * The name funct_signature sorts before functan_signature because '_' sorts before 'a'. Code
     * that expects functan first would be off by one.
     */
    public static final int excel_funct_signature = 2131888044;
    public static final int excel_functan_signature = 2131888045;
    public static final int excel_functanh_signature = 2131888046;
    public static final int excel_functdist_signature = 2131888047;
    public static final int excel_functext_signature = 2131888048;
    public static final int excel_functime_signature = 2131888049;
    public static final int excel_functimevalue_signature = 2131888050;
    /**
     * The name functinv_signature sorts before function_ABS because 'n' sorts before 'o' at the
     * seventh character. The name group therefore follows straight after the last signature id.
     */
    public static final int excel_functinv_signature = 2131888051;
    /**
     * The function name entries use upper-case suffixes that follow the spreadsheet spelling. They
     * are not in one-to-one correspondence with the signature entries above: some functions have a
     * name id but no signature id, for example ACCRINT, BESSELI and COMPLEX.
     */
    public static final int excel_function_ABS = 2131888052;
    public static final int excel_function_ACCRINT = 2131888053;
    public static final int excel_function_ACCRINTM = 2131888054;
    public static final int excel_function_ACOS = 2131888055;
    public static final int excel_function_ACOSH = 2131888056;
    public static final int excel_function_ADDRESS = 2131888057;
    public static final int excel_function_AMORDEGRC = 2131888058;
    public static final int excel_function_AMORLINC = 2131888059;
    public static final int excel_function_AND = 2131888060;
    public static final int excel_function_AREAS = 2131888061;
    public static final int excel_function_ASC = 2131888062;
    public static final int excel_function_ASIN = 2131888063;
    public static final int excel_function_ASINH = 2131888064;
    /**
     * In this group ATAN precedes ATAN2, because a name sorts before any longer name that starts
     * with it. Its id is 2131888065 against 2131888066 for ATAN2.
     */
    public static final int excel_function_ATAN = 2131888065;
    public static final int excel_function_ATAN2 = 2131888066;
    public static final int excel_function_ATANH = 2131888067;
    public static final int excel_function_AVEDEV = 2131888068;
    public static final int excel_function_AVERAGE = 2131888069;
    public static final int excel_function_AVERAGEA = 2131888070;
    public static final int excel_function_AVERAGEIF = 2131888071;
    public static final int excel_function_AVERAGEIFS = 2131888072;
    public static final int excel_function_BAHTTEXT = 2131888073;
    public static final int excel_function_BESSELI = 2131888074;
    public static final int excel_function_BESSELJ = 2131888075;
    public static final int excel_function_BESSELK = 2131888076;
    public static final int excel_function_BESSELY = 2131888077;
    public static final int excel_function_BETADIST = 2131888078;
    public static final int excel_function_BETAINV = 2131888079;
    public static final int excel_function_BIN2DEC = 2131888080;
    public static final int excel_function_BIN2HEX = 2131888081;
    public static final int excel_function_BIN2OCT = 2131888082;
    public static final int excel_function_BINOMDIST = 2131888083;
    public static final int excel_function_CALL = 2131888084;
    public static final int excel_function_CEILING = 2131888085;
    public static final int excel_function_CELL = 2131888086;
    public static final int excel_function_CHAR = 2131888087;
    public static final int excel_function_CHIDIST = 2131888088;
    public static final int excel_function_CHIINV = 2131888089;
    public static final int excel_function_CHITEST = 2131888090;
    public static final int excel_function_CHOOSE = 2131888091;
    public static final int excel_function_CLEAN = 2131888092;
    public static final int excel_function_CODE = 2131888093;
    public static final int excel_function_COLUMN = 2131888094;
    public static final int excel_function_COLUMNS = 2131888095;
    public static final int excel_function_COMBIN = 2131888096;
    public static final int excel_function_COMPLEX = 2131888097;
    public static final int excel_function_CONCATENATE = 2131888098;
    public static final int excel_function_CONFIDENCE = 2131888099;
    public static final int excel_function_CONVERT = 2131888100;
    public static final int excel_function_CORREL = 2131888101;
    public static final int excel_function_COS = 2131888102;
    public static final int excel_function_COSH = 2131888103;
    public static final int excel_function_COUNT = 2131888104;
    public static final int excel_function_COUNTA = 2131888105;
    public static final int excel_function_COUNTBLANK = 2131888106;
    public static final int excel_function_COUNTIF = 2131888107;
    public static final int excel_function_COUNTIFS = 2131888108;
    public static final int excel_function_COUPDAYBS = 2131888109;
    public static final int excel_function_COUPDAYS = 2131888110;
    public static final int excel_function_COUPDAYSNC = 2131888111;
    public static final int excel_function_COUPNCD = 2131888112;
    public static final int excel_function_COUPNUM = 2131888113;
    public static final int excel_function_COUPPCD = 2131888114;
    public static final int excel_function_COVAR = 2131888115;
    public static final int excel_function_CRITBINOM = 2131888116;
    public static final int excel_function_CUMIPMT = 2131888117;
    public static final int excel_function_CUMPRINC = 2131888118;
    public static final int excel_function_DATE = 2131888119;
    public static final int excel_function_DATEDIF = 2131888120;
    public static final int excel_function_DATEVALUE = 2131888121;
    public static final int excel_function_DAVERAGE = 2131888122;
    public static final int excel_function_DAY = 2131888123;
    public static final int excel_function_DAYS360 = 2131888124;
    public static final int excel_function_DB = 2131888125;
    public static final int excel_function_DBCS = 2131888126;
    public static final int excel_function_DCOUNT = 2131888127;
    public static final int excel_function_DCOUNTA = 2131888128;
    public static final int excel_function_DDB = 2131888129;
    public static final int excel_function_DEC2BIN = 2131888130;
    public static final int excel_function_DEC2HEX = 2131888131;
    public static final int excel_function_DEC2OCT = 2131888132;
    public static final int excel_function_DEGREES = 2131888133;
    public static final int excel_function_DELTA = 2131888134;
    public static final int excel_function_DEVSQ = 2131888135;
    public static final int excel_function_DGET = 2131888136;
    public static final int excel_function_DISC = 2131888137;
    public static final int excel_function_DMAX = 2131888138;
    public static final int excel_function_DMIN = 2131888139;
    public static final int excel_function_DOLLAR = 2131888140;
    public static final int excel_function_DOLLARDE = 2131888141;
    public static final int excel_function_DOLLARFR = 2131888142;
    public static final int excel_function_DPRODUCT = 2131888143;
    public static final int excel_function_DSTDEV = 2131888144;
    public static final int excel_function_DSTDEVP = 2131888145;
    public static final int excel_function_DSUM = 2131888146;
    public static final int excel_function_DURATION = 2131888147;
    public static final int excel_function_DVAR = 2131888148;
    public static final int excel_function_DVARP = 2131888149;
    public static final int excel_function_EDATE = 2131888150;
    public static final int excel_function_EFFECT = 2131888151;
    public static final int excel_function_EOMONTH = 2131888152;
    public static final int excel_function_ERF = 2131888153;
    public static final int excel_function_ERFC = 2131888154;
    /**
     * The underscore in ERROR_TYPE stands in for a character that a Java identifier cannot hold,
     * while the signature entry uses errortype with no separator. Mapping between the two groups
     * has to account for both spellings.
     */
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
    /**
     * The last id in the class is 2131888173. The whole class spans 2131888173 − 2131887794 + 1 =
     * 380 consecutive values, so any range check over these ids must include both ends.
     */
    public static final int excel_function_FTEST = 2131888173;
}
