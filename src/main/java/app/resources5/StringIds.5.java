package app.resources5;

/**
 * Int resource identifiers for Excel function signatures and function names.
 */
public final class StringIds
{
	/**
	 * The signature group runs from 0x7f1206b2 to 0x7f1207b3, which is 0x101 + 1 = 257 + 1 = 258
	 * entries. The function-name group starts at the next value, 0x7f1207b4. Entries are ordered
	 * by their full name compared character by character, not by the function's plain name.
	 */
	public final static int excel_funcacoth_signature = 0x7f1206b2;

	public final static int excel_funcadderess_signature = 0x7f1206b3;

	public final static int excel_funcand_signature = 0x7f1206b4;

	public final static int excel_funcareas_signature = 0x7f1206b5;

	public final static int excel_funcasc_signature = 0x7f1206b6;

	public final static int excel_funcasin_signature = 0x7f1206b7;

	public final static int excel_funcasinh_signature = 0x7f1206b8;

	/**
	 * atan2 comes before atan because '2' (0x32) sorts below '_' (0x5f) when the full names are
	 * compared. This is why atan2 gets 0x7f1206b9 and atan gets 0x7f1206ba.
	 */
	public final static int excel_funcatan2_signature = 0x7f1206b9;

	public final static int excel_funcatan_signature = 0x7f1206ba;

	public final static int excel_funcatanh_signature = 0x7f1206bb;

	public final static int excel_funcavedev_signature = 0x7f1206bc;

	public final static int excel_funcavg_signature = 0x7f1206bd;

	public final static int excel_funcavga_signature = 0x7f1206be;

	public final static int excel_funcavgif_signature = 0x7f1206bf;

	public final static int excel_funcavgifs_signature = 0x7f1206c0;

	public final static int excel_funcbase_signature = 0x7f1206c1;

	public final static int excel_funcbetadist_signature = 0x7f1206c2;

	public final static int excel_funcbetainv_signature = 0x7f1206c3;

	public final static int excel_funcbinomdist_signature = 0x7f1206c4;

	public final static int excel_funcbitand_signature = 0x7f1206c5;

	public final static int excel_funcbitlshift_signature = 0x7f1206c6;

	public final static int excel_funcbitor_signature = 0x7f1206c7;

	public final static int excel_funcbitrshift_signature = 0x7f1206c8;

	public final static int excel_funcbitxor_signature = 0x7f1206c9;

	public final static int excel_funcceiling_signature = 0x7f1206ca;

	public final static int excel_funcceilingmath_signature = 0x7f1206cb;

	public final static int excel_funcchar_signature = 0x7f1206cc;

	public final static int excel_funcchidist_signature = 0x7f1206cd;

	public final static int excel_funcchiinv_signature = 0x7f1206ce;

	public final static int excel_funcchitest_signature = 0x7f1206cf;

	public final static int excel_funcchoose_signature = 0x7f1206d0;

	public final static int excel_funcclean_signature = 0x7f1206d1;

	/**
	 * Signature names use their own short forms, such as cnt and avg. They do not always match the
	 * uppercase names in the function-name group, so a signature id cannot be found from a name id
	 * by changing the text.
	 */
	public final static int excel_funccnt_signature = 0x7f1206d2;

	public final static int excel_funccnta_signature = 0x7f1206d3;

	public final static int excel_funccntblank_signature = 0x7f1206d4;

	public final static int excel_funccode_signature = 0x7f1206d5;

	public final static int excel_funccolumn_signature = 0x7f1206d6;

	public final static int excel_funccolumns_signature = 0x7f1206d7;

	public final static int excel_funccombin_signature = 0x7f1206d8;

	public final static int excel_funcconc_signature = 0x7f1206d9;

	public final static int excel_funcconfidence_signature = 0x7f1206da;

	public final static int excel_funcconvbin2dec_signature = 0x7f1206db;

	public final static int excel_funcconvbin2hex_signature = 0x7f1206dc;

	public final static int excel_funcconvbin2oct_signature = 0x7f1206dd;

	public final static int excel_funcconvdec2bin_signature = 0x7f1206de;

	public final static int excel_funcconvdec2hex_signature = 0x7f1206df;

	public final static int excel_funcconvdec2oct_signature = 0x7f1206e0;

	public final static int excel_funcconvhex2bin_signature = 0x7f1206e1;

	public final static int excel_funcconvhex2dec_signature = 0x7f1206e2;

	public final static int excel_funcconvhex2oct_signature = 0x7f1206e3;

	public final static int excel_funcconvoct2bin_signature = 0x7f1206e4;

	public final static int excel_funcconvoct2dec_signature = 0x7f1206e5;

	public final static int excel_funcconvoct2hex_signature = 0x7f1206e6;

	public final static int excel_funccorrel_signature = 0x7f1206e7;

	public final static int excel_funccos_signature = 0x7f1206e8;

	public final static int excel_funccosh_signature = 0x7f1206e9;

	public final static int excel_funccot_signature = 0x7f1206ea;

	public final static int excel_funccountif_signature = 0x7f1206eb;

	public final static int excel_funccountifs_signature = 0x7f1206ec;

	public final static int excel_funccovar_signature = 0x7f1206ed;

	public final static int excel_funccritbinom_signature = 0x7f1206ee;

	public final static int excel_funccsc_signature = 0x7f1206ef;

	public final static int excel_funcdate_signature = 0x7f1206f0;

	public final static int excel_funcdatedif_signature = 0x7f1206f1;

	public final static int excel_funcdatevalue_signature = 0x7f1206f2;

	public final static int excel_funcdaverage_signature = 0x7f1206f3;

	public final static int excel_funcday_signature = 0x7f1206f4;

	/**
	 * days360 sorts before days for the same reason as atan2: the digit compares lower than the
	 * underscore that follows days.
	 */
	public final static int excel_funcdays360_signature = 0x7f1206f5;

	public final static int excel_funcdays_signature = 0x7f1206f6;

	public final static int excel_funcdb_signature = 0x7f1206f7;

	public final static int excel_funcdcount_signature = 0x7f1206f8;

	public final static int excel_funcdcounta_signature = 0x7f1206f9;

	public final static int excel_funcddb_signature = 0x7f1206fa;

	public final static int excel_funcdecimal_signature = 0x7f1206fb;

	public final static int excel_funcdegrees_signature = 0x7f1206fc;

	public final static int excel_funcdevsq_signature = 0x7f1206fd;

	public final static int excel_funcdget_signature = 0x7f1206fe;

	public final static int excel_funcdmax_signature = 0x7f1206ff;

	public final static int excel_funcdmin_signature = 0x7f120700;

	public final static int excel_funcdollar_signature = 0x7f120701;

	public final static int excel_funcdproduct_signature = 0x7f120702;

	public final static int excel_funcdstdev_signature = 0x7f120703;

	public final static int excel_funcdstdevp_signature = 0x7f120704;

	public final static int excel_funcdsum_signature = 0x7f120705;

	public final static int excel_funcdvar_signature = 0x7f120706;

	public final static int excel_funcdvarp_signature = 0x7f120707;

	public final static int excel_funcedate_signature = 0x7f120708;

	public final static int excel_funceffect_signature = 0x7f120709;

	public final static int excel_funceomonth_signature = 0x7f12070a;

	public final static int excel_funcerf_signature = 0x7f12070b;

	public final static int excel_funcerfc_signature = 0x7f12070c;

	public final static int excel_funcerrortype_signature = 0x7f12070d;

	public final static int excel_funceven_signature = 0x7f12070e;

	public final static int excel_funcexact_signature = 0x7f12070f;

	public final static int excel_funcexp_signature = 0x7f120710;

	public final static int excel_funcexpondist_signature = 0x7f120711;

	public final static int excel_funcfact_signature = 0x7f120712;

	public final static int excel_funcfactdouble_signature = 0x7f120713;

	public final static int excel_funcfalse_signature = 0x7f120714;

	public final static int excel_funcfdist_signature = 0x7f120715;

	public final static int excel_funcfind_signature = 0x7f120716;

	public final static int excel_funcfindb_signature = 0x7f120717;

	public final static int excel_funcfinv_signature = 0x7f120718;

	public final static int excel_funcfisher_signature = 0x7f120719;

	public final static int excel_funcfisherinv_signature = 0x7f12071a;

	public final static int excel_funcfixed_signature = 0x7f12071b;

	public final static int excel_funcfloor_signature = 0x7f12071c;

	public final static int excel_funcfloormath_signature = 0x7f12071d;

	public final static int excel_funcforecast_signature = 0x7f12071e;

	public final static int excel_funcformulatext_signature = 0x7f12071f;

	public final static int excel_funcfrequency_signature = 0x7f120720;

	public final static int excel_funcftest_signature = 0x7f120721;

	public final static int excel_funcfv_signature = 0x7f120722;

	public final static int excel_funcgammadist_signature = 0x7f120723;

	public final static int excel_funcgammainv_signature = 0x7f120724;

	public final static int excel_funcgammaln_signature = 0x7f120725;

	public final static int excel_funcgcd_signature = 0x7f120726;

	public final static int excel_funcgeomean_signature = 0x7f120727;

	public final static int excel_funcharmean_signature = 0x7f120728;

	public final static int excel_funchlookup_signature = 0x7f120729;

	public final static int excel_funchour_signature = 0x7f12072a;

	public final static int excel_funchypgeomdist_signature = 0x7f12072b;

	public final static int excel_funcif_signature = 0x7f12072c;

	public final static int excel_funciferror_signature = 0x7f12072d;

	public final static int excel_funcifna_signature = 0x7f12072e;

	public final static int excel_funcindex_signature = 0x7f12072f;

	public final static int excel_funcindirect_signature = 0x7f120730;

	public final static int excel_funcint_signature = 0x7f120731;

	public final static int excel_funcintercept_signature = 0x7f120732;

	public final static int excel_funcipmt_signature = 0x7f120733;

	public final static int excel_funcirr_signature = 0x7f120734;

	public final static int excel_funcisblank_signature = 0x7f120735;

	public final static int excel_funciserr_signature = 0x7f120736;

	public final static int excel_funciserror_signature = 0x7f120737;

	public final static int excel_funciseven_signature = 0x7f120738;

	public final static int excel_funcislogical_signature = 0x7f120739;

	public final static int excel_funcisna_signature = 0x7f12073a;

	public final static int excel_funcisnontext_signature = 0x7f12073b;

	public final static int excel_funcisnumber_signature = 0x7f12073c;

	public final static int excel_funcisodd_signature = 0x7f12073d;

	public final static int excel_funcispmt_signature = 0x7f12073e;

	public final static int excel_funcisref_signature = 0x7f12073f;

	public final static int excel_funcistext_signature = 0x7f120740;

	public final static int excel_funckurt_signature = 0x7f120741;

	public final static int excel_funclarge_signature = 0x7f120742;

	public final static int excel_funclcm_signature = 0x7f120743;

	public final static int excel_funcleft_signature = 0x7f120744;

	public final static int excel_funcleftb_signature = 0x7f120745;

	public final static int excel_funclen_signature = 0x7f120746;

	public final static int excel_funclenb_signature = 0x7f120747;

	public final static int excel_funcln_signature = 0x7f120748;

	/**
	 * log10 (0x7f120749) comes before log (0x7f12074a) under the same character ordering.
	 */
	public final static int excel_funclog10_signature = 0x7f120749;

	public final static int excel_funclog_signature = 0x7f12074a;

	public final static int excel_funcloginv_signature = 0x7f12074b;

	public final static int excel_funclognormdist_signature = 0x7f12074c;

	public final static int excel_funclookup_signature = 0x7f12074d;

	public final static int excel_funclower_signature = 0x7f12074e;

	public final static int excel_funcmatch_signature = 0x7f12074f;

	public final static int excel_funcmax_signature = 0x7f120750;

	public final static int excel_funcmaxa_signature = 0x7f120751;

	public final static int excel_funcmdeterm_signature = 0x7f120752;

	public final static int excel_funcmedian_signature = 0x7f120753;

	public final static int excel_funcmid_signature = 0x7f120754;

	public final static int excel_funcmidb_signature = 0x7f120755;

	public final static int excel_funcmin_signature = 0x7f120756;

	public final static int excel_funcmina_signature = 0x7f120757;

	public final static int excel_funcminute_signature = 0x7f120758;

	public final static int excel_funcminverse_signature = 0x7f120759;

	public final static int excel_funcmirr_signature = 0x7f12075a;

	public final static int excel_funcmmult_signature = 0x7f12075b;

	public final static int excel_funcmod_signature = 0x7f12075c;

	public final static int excel_funcmode_signature = 0x7f12075d;

	public final static int excel_funcmonth_signature = 0x7f12075e;

	public final static int excel_funcmround_signature = 0x7f12075f;

	public final static int excel_funcn_signature = 0x7f120760;

	public final static int excel_funcna_signature = 0x7f120761;

	public final static int excel_funcnegbinomdist_signature = 0x7f120762;

	public final static int excel_funcnetworkdays_signature = 0x7f120763;

	public final static int excel_funcnominal_signature = 0x7f120764;

	public final static int excel_funcnormdist_signature = 0x7f120765;

	public final static int excel_funcnorminv_signature = 0x7f120766;

	public final static int excel_funcnormsdist_signature = 0x7f120767;

	public final static int excel_funcnormsinv_signature = 0x7f120768;

	public final static int excel_funcnot_signature = 0x7f120769;

	public final static int excel_funcnow_signature = 0x7f12076a;

	public final static int excel_funcnper_signature = 0x7f12076b;

	public final static int excel_funcnpv_signature = 0x7f12076c;

	public final static int excel_funcodd_signature = 0x7f12076d;

	public final static int excel_funcoffset_signature = 0x7f12076e;

	public final static int excel_funcor_signature = 0x7f12076f;

	public final static int excel_funcpearson_signature = 0x7f120770;

	public final static int excel_funcpercentile_signature = 0x7f120771;

	public final static int excel_funcpercentrank_signature = 0x7f120772;

	public final static int excel_funcpermut_signature = 0x7f120773;

	public final static int excel_funcpi_signature = 0x7f120774;

	public final static int excel_funcpmt_signature = 0x7f120775;

	public final static int excel_funcpoisson_signature = 0x7f120776;

	public final static int excel_funcpower_signature = 0x7f120777;

	public final static int excel_funcppmt_signature = 0x7f120778;

	public final static int excel_funcprob_signature = 0x7f120779;

	public final static int excel_funcproduct_signature = 0x7f12077a;

	public final static int excel_funcproper_signature = 0x7f12077b;

	public final static int excel_funcpv_signature = 0x7f12077c;

	public final static int excel_funcquartile_signature = 0x7f12077d;

	public final static int excel_funcradians_signature = 0x7f12077e;

	public final static int excel_funcrand_signature = 0x7f12077f;

	public final static int excel_funcrandbetween_signature = 0x7f120780;

	public final static int excel_funcrank_signature = 0x7f120781;

	public final static int excel_funcrate_signature = 0x7f120782;

	public final static int excel_funcreplace_signature = 0x7f120783;

	public final static int excel_funcreplaceb_signature = 0x7f120784;

	public final static int excel_funcrept_signature = 0x7f120785;

	public final static int excel_funcright_signature = 0x7f120786;

	public final static int excel_funcrightb_signature = 0x7f120787;

	public final static int excel_funcroman_signature = 0x7f120788;

	public final static int excel_funcround_signature = 0x7f120789;

	public final static int excel_funcrounddown_signature = 0x7f12078a;

	public final static int excel_funcroundup_signature = 0x7f12078b;

	public final static int excel_funcrow_signature = 0x7f12078c;

	public final static int excel_funcrows_signature = 0x7f12078d;

	public final static int excel_funcrsq_signature = 0x7f12078e;

	public final static int excel_funcsearch_signature = 0x7f12078f;

	public final static int excel_funcsearchb_signature = 0x7f120790;

	public final static int excel_funcsecond_signature = 0x7f120791;

	public final static int excel_funcsign_signature = 0x7f120792;

	public final static int excel_funcsin_signature = 0x7f120793;

	public final static int excel_funcsinh_signature = 0x7f120794;

	public final static int excel_funcskew_signature = 0x7f120795;

	public final static int excel_funcsln_signature = 0x7f120796;

	public final static int excel_funcslope_signature = 0x7f120797;

	public final static int excel_funcsmall_signature = 0x7f120798;

	public final static int excel_funcsqrt_signature = 0x7f120799;

	public final static int excel_funcsqrtpi_signature = 0x7f12079a;

	public final static int excel_funcstandardize_signature = 0x7f12079b;

	public final static int excel_funcstdev_signature = 0x7f12079c;

	public final static int excel_funcstdeva_signature = 0x7f12079d;

	public final static int excel_funcstdevp_signature = 0x7f12079e;

	public final static int excel_funcstdevpa_signature = 0x7f12079f;

	public final static int excel_funcsteyx_signature = 0x7f1207a0;

	public final static int excel_funcsubst_signature = 0x7f1207a1;

	public final static int excel_funcsubtotal_signature = 0x7f1207a2;

	public final static int excel_funcsum_signature = 0x7f1207a3;

	public final static int excel_funcsumif_signature = 0x7f1207a4;

	public final static int excel_funcsumifs_signature = 0x7f1207a5;

	public final static int excel_funcsumproduct_signature = 0x7f1207a6;

	public final static int excel_funcsumsq_signature = 0x7f1207a7;

	public final static int excel_funcsumx2my2_signature = 0x7f1207a8;

	public final static int excel_funcsumx2py2_signature = 0x7f1207a9;

	public final static int excel_funcsumxmy2_signature = 0x7f1207aa;

	public final static int excel_funcsyd_signature = 0x7f1207ab;

	/**
	 * This entry sits between the sum entries and tan only because of name ordering. It is a
	 * separate signature entry, not part of functan or functext.
	 */
	public final static int excel_funct_signature = 0x7f1207ac;

	public final static int excel_functan_signature = 0x7f1207ad;

	public final static int excel_functanh_signature = 0x7f1207ae;

	public final static int excel_functdist_signature = 0x7f1207af;

	public final static int excel_functext_signature = 0x7f1207b0;

	public final static int excel_functime_signature = 0x7f1207b1;

	public final static int excel_functimevalue_signature = 0x7f1207b2;

	/**
	 * This is the last signature id, 0x7f1207b3. The next entry, ABS at 0x7f1207b4, begins the
	 * function-name group, so the two groups meet here with no gap.
	 */
	public final static int excel_functinv_signature = 0x7f1207b3;

	/**
	 * The function-name group runs from 0x7f1207b4 to 0x7f12082f, which is 0x7b + 1 = 123 + 1 =
	 * 124 entries. It has a different membership from the signature group. For example, ABS,
	 * ACCRINT and the BESSEL names appear only here, while acoth appears only among the
	 * signatures. So there is no fixed offset that maps a name id to its signature id.
	 */
	public final static int excel_function_ABS = 0x7f1207b4;

	public final static int excel_function_ACCRINT = 0x7f1207b5;

	public final static int excel_function_ACCRINTM = 0x7f1207b6;

	public final static int excel_function_ACOS = 0x7f1207b7;

	public final static int excel_function_ACOSH = 0x7f1207b8;

	public final static int excel_function_ADDRESS = 0x7f1207b9;

	public final static int excel_function_AMORDEGRC = 0x7f1207ba;

	public final static int excel_function_AMORLINC = 0x7f1207bb;

	public final static int excel_function_AND = 0x7f1207bc;

	public final static int excel_function_AREAS = 0x7f1207bd;

	public final static int excel_function_ASC = 0x7f1207be;

	public final static int excel_function_ASIN = 0x7f1207bf;

	public final static int excel_function_ASINH = 0x7f1207c0;

	public final static int excel_function_ATAN = 0x7f1207c1;

	/**
	 * In this group ATAN (0x7f1207c1) comes before ATAN2 (0x7f1207c2), the reverse of the
	 * signature group. Here ATAN is a prefix of ATAN2, so the shorter name sorts first. This is
	 * one more reason not to pair ids by position across the two groups.
	 */
	public final static int excel_function_ATAN2 = 0x7f1207c2;

	public final static int excel_function_ATANH = 0x7f1207c3;

	public final static int excel_function_AVEDEV = 0x7f1207c4;

	public final static int excel_function_AVERAGE = 0x7f1207c5;

	public final static int excel_function_AVERAGEA = 0x7f1207c6;

	public final static int excel_function_AVERAGEIF = 0x7f1207c7;

	public final static int excel_function_AVERAGEIFS = 0x7f1207c8;

	public final static int excel_function_BAHTTEXT = 0x7f1207c9;

	public final static int excel_function_BESSELI = 0x7f1207ca;

	public final static int excel_function_BESSELJ = 0x7f1207cb;

	public final static int excel_function_BESSELK = 0x7f1207cc;

	public final static int excel_function_BESSELY = 0x7f1207cd;

	public final static int excel_function_BETADIST = 0x7f1207ce;

	public final static int excel_function_BETAINV = 0x7f1207cf;

	/**
	 * BIN2DEC, BIN2HEX and BIN2OCT match the signature names convbin2dec and its neighbours. Those
	 * signature names carry an extra conv prefix, so the two spellings differ for the same
	 * function.
	 */
	public final static int excel_function_BIN2DEC = 0x7f1207d0;

	public final static int excel_function_BIN2HEX = 0x7f1207d1;

	public final static int excel_function_BIN2OCT = 0x7f1207d2;

	public final static int excel_function_BINOMDIST = 0x7f1207d3;

	public final static int excel_function_CALL = 0x7f1207d4;

	public final static int excel_function_CEILING = 0x7f1207d5;

	public final static int excel_function_CELL = 0x7f1207d6;

	public final static int excel_function_CHAR = 0x7f1207d7;

	public final static int excel_function_CHIDIST = 0x7f1207d8;

	public final static int excel_function_CHIINV = 0x7f1207d9;

	public final static int excel_function_CHITEST = 0x7f1207da;

	public final static int excel_function_CHOOSE = 0x7f1207db;

	public final static int excel_function_CLEAN = 0x7f1207dc;

	public final static int excel_function_CODE = 0x7f1207dd;

	public final static int excel_function_COLUMN = 0x7f1207de;

	public final static int excel_function_COLUMNS = 0x7f1207df;

	public final static int excel_function_COMBIN = 0x7f1207e0;

	public final static int excel_function_COMPLEX = 0x7f1207e1;

	public final static int excel_function_CONCATENATE = 0x7f1207e2;

	public final static int excel_function_CONFIDENCE = 0x7f1207e3;

	public final static int excel_function_CONVERT = 0x7f1207e4;

	public final static int excel_function_CORREL = 0x7f1207e5;

	public final static int excel_function_COS = 0x7f1207e6;

	public final static int excel_function_COSH = 0x7f1207e7;

	public final static int excel_function_COUNT = 0x7f1207e8;

	public final static int excel_function_COUNTA = 0x7f1207e9;

	public final static int excel_function_COUNTBLANK = 0x7f1207ea;

	public final static int excel_function_COUNTIF = 0x7f1207eb;

	public final static int excel_function_COUNTIFS = 0x7f1207ec;

	public final static int excel_function_COUPDAYBS = 0x7f1207ed;

	public final static int excel_function_COUPDAYS = 0x7f1207ee;

	public final static int excel_function_COUPDAYSNC = 0x7f1207ef;

	public final static int excel_function_COUPNCD = 0x7f1207f0;

	public final static int excel_function_COUPNUM = 0x7f1207f1;

	public final static int excel_function_COUPPCD = 0x7f1207f2;

	public final static int excel_function_COVAR = 0x7f1207f3;

	public final static int excel_function_CRITBINOM = 0x7f1207f4;

	public final static int excel_function_CUMIPMT = 0x7f1207f5;

	public final static int excel_function_CUMPRINC = 0x7f1207f6;

	public final static int excel_function_DATE = 0x7f1207f7;

	public final static int excel_function_DATEDIF = 0x7f1207f8;

	public final static int excel_function_DATEVALUE = 0x7f1207f9;

	public final static int excel_function_DAVERAGE = 0x7f1207fa;

	public final static int excel_function_DAY = 0x7f1207fb;

	public final static int excel_function_DAYS360 = 0x7f1207fc;

	public final static int excel_function_DB = 0x7f1207fd;

	public final static int excel_function_DBCS = 0x7f1207fe;

	public final static int excel_function_DCOUNT = 0x7f1207ff;

	public final static int excel_function_DCOUNTA = 0x7f120800;

	public final static int excel_function_DDB = 0x7f120801;

	public final static int excel_function_DEC2BIN = 0x7f120802;

	public final static int excel_function_DEC2HEX = 0x7f120803;

	public final static int excel_function_DEC2OCT = 0x7f120804;

	public final static int excel_function_DEGREES = 0x7f120805;

	public final static int excel_function_DELTA = 0x7f120806;

	public final static int excel_function_DEVSQ = 0x7f120807;

	public final static int excel_function_DGET = 0x7f120808;

	public final static int excel_function_DISC = 0x7f120809;

	public final static int excel_function_DMAX = 0x7f12080a;

	public final static int excel_function_DMIN = 0x7f12080b;

	public final static int excel_function_DOLLAR = 0x7f12080c;

	public final static int excel_function_DOLLARDE = 0x7f12080d;

	public final static int excel_function_DOLLARFR = 0x7f12080e;

	public final static int excel_function_DPRODUCT = 0x7f12080f;

	public final static int excel_function_DSTDEV = 0x7f120810;

	public final static int excel_function_DSTDEVP = 0x7f120811;

	public final static int excel_function_DSUM = 0x7f120812;

	public final static int excel_function_DURATION = 0x7f120813;

	public final static int excel_function_DVAR = 0x7f120814;

	public final static int excel_function_DVARP = 0x7f120815;

	public final static int excel_function_EDATE = 0x7f120816;

	public final static int excel_function_EFFECT = 0x7f120817;

	public final static int excel_function_EOMONTH = 0x7f120818;

	public final static int excel_function_ERF = 0x7f120819;

	public final static int excel_function_ERFC = 0x7f12081a;

	/**
	 * The underscore in ERROR_TYPE is part of the name. The matching signature name is errortype,
	 * spelled without it.
	 */
	public final static int excel_function_ERROR_TYPE = 0x7f12081b;

	public final static int excel_function_EUROCONVERT = 0x7f12081c;

	public final static int excel_function_EVEN = 0x7f12081d;

	public final static int excel_function_EXACT = 0x7f12081e;

	public final static int excel_function_EXP = 0x7f12081f;

	public final static int excel_function_EXPONDIST = 0x7f120820;

	public final static int excel_function_FACT = 0x7f120821;

	public final static int excel_function_FACTDOUBLE = 0x7f120822;

	public final static int excel_function_FALSE = 0x7f120823;

	public final static int excel_function_FDIST = 0x7f120824;

	public final static int excel_function_FIND = 0x7f120825;

	public final static int excel_function_FINV = 0x7f120826;

	public final static int excel_function_FISHER = 0x7f120827;

	public final static int excel_function_FISHERINV = 0x7f120828;

	public final static int excel_function_FIXED = 0x7f120829;

	public final static int excel_function_FLOOR = 0x7f12082a;

	public final static int excel_function_FORECAST = 0x7f12082b;

	public final static int excel_function_FREQUENCY = 0x7f12082c;

	public final static int excel_function_FTEST = 0x7f12082d;

	public final static int excel_function_FV = 0x7f12082e;

	/**
	 * This is the last id, 0x7f12082f. Any new entry that sorts after FVSCHEDULE would take
	 * 0x7f120830, and every user would need recompiling, as noted at the top of the class.
	 */
	public final static int excel_function_FVSCHEDULE = 0x7f12082f;


}
