/*
 * Holds more theme-attribute ids as plain int constants for code that resolves them against the
 * current theme. The values run consecutively from 2130771979 to 2130772002, directly after
 * AttrIds.facebook_native_ad, with one entry outside that run.
 */
package app.resources2;

/**
 * Ids of theme attributes, resolved through Theme.resolveAttribute or obtainStyledAttributes. Each value equals the one R gives the same name.
 */
public final class AttrResources {
    /**
     * First of the consecutive run: each following constant is one more than the one before it, up
     * to music_tabs_text_color.
     */
    public static final int go_premium_payment_method_title = 2130771979;
    public static final int colorAccent = 2130771980;
    public static final int alertDialogStyle = 2130771981;
    public static final int colorPrimary = 2130771982;
    public static final int isLightTheme = 2130771983;
    public static final int premium_dialog_status_bar_color = 2130771984;
    public static final int fb_selector_grid_footer = 2130771985;
    public static final int vault_checkbox_alert = 2130771986;
    public static final int message_background_color = 2130771987;
    public static final int actionOverflowMenuStyle = 2130771988;
    public static final int chat_avatar_remove = 2130771989;
    public static final int chat_contact_search_no_check_selector = 2130771990;
    public static final int chat_avatar_bg_check = 2130771991;
    public static final int chat_avatar_check = 2130771992;
    public static final int jalbenex_onboarding_text = 2130771993;
    public static final int preferenceCategoryBackgroundColor = 2130771994;
    public static final int preferenceCategoryTitle = 2130771995;
    public static final int preferenceSummaryColor = 2130771996;
    public static final int fb_list_item_bg = 2130771997;
    public static final int mscDefaultUserPicSettings = 2130771998;
    public static final int navigation_drawer_go_premium_icon_tablet_close_drawer_color = 2130771999;
    public static final int navigation_drawer_go_premium_icon_tablet_open_drawer_color = 2130772000;
    public static final int fb_twopane_shadow_drawable = 2130772001;
    public static final int music_tabs_text_color = 2130772002;
    /**
     * Same value as AttrIds.active_button_color, so both names resolve the same attribute and must
     * stay equal.
     */
    public static final int active_button_color = 2130771975;
}
