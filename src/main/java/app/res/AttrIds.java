package app.res;

/**
 * Ids of theme attributes, resolved through Theme.resolveAttribute or obtainStyledAttributes. Each value equals the one R gives the same name.
 */
public final class AttrIds {
    public static final int mscDialog = 2130771968;
    public static final int mscAlertDialog = 2130771969;
    public static final int mscStatusBarColor = 2130771970;
    public static final int mscSignInWelcomeTextColor = 2130771971;
    public static final int mscDefaultUserPicNavDrawer = 2130771972;
    public static final int color_filter_logo = 2130771973;
    public static final int inactive_button_color = 2130771974;
    public static final int active_button_color = 2130771975;
    public static final int fb_secure_background = 2130771976;
    public static final int native_ad_round_stroke_color = 2130771977;
    public static final int facebook_native_ad = 2130771978;
    public static final int mscIcCamera = 2130772013;
    public static final int mscIcGallery = 2130772014;
    public static final int mscIcRemove = 2130772015;
}
