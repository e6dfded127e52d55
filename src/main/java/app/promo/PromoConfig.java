/*
 * Fixed promo codes and file-manager channel names that the IAPS test dialog crosses to build its
 * 68 comparison cases.
 */
package app.promo;

public class PromoConfig {
    /**
     * The empty first entry makes a test case request with an empty promo name.
     */
    public static final String promoCodes[] = {
            "",
            "go_personal_50_off",
            "go_premium_50_off",
            "go_premium_promo_fake"
    };

    /**
     * Seventeen channel names, each paired with all four promo codes.
     */
    public static final String[] fileManagerChannels = new String[]{
            "fileman_generic",
            "fileman_prestigio_free",
            "fileman_alcatel_free",
            "ms_fujitsu_free",
            "tecsync_free_fc",
            "fileman_cafebazaar",
            "ms_filecat_free",
            "fileman_AndroidTV",
            "fileman_FireTV",
            "fileman_kyocera_featured",
            "fileman_kyocera",
            "ms_utoo_free",
            "fileman_archos_free",
            "fileman_sony_uc",
            "fileman_amazon",
            "fileman_samsung",
            "fileman_china_cat"
    };

}
