/*
 * Holds int identifiers of integer resources, such as the durations, counts and sizes named by
 * each field, for lookup through the Android resource system.
 */
package app.resources2;

public final class Dimens2 {
    /**
     * Fields with an inline initializer are compile-time constants, so javac copies their values
     * into every class that reads them; a changed value reaches callers only after they are
     * recompiled.
     */
    public static final int ad_size_height = 2131427332;
    public static final int popup_menu_animation_duration = 2131427357;
    public static final int google_play_services_version = 2131427343;
    public static final int about_copy_default_year = 2131427330;

    public static final int status_bar_notification_info_maxnum = 2131427359;
    public static final int action_menu_type = 2131427331;

    public static final int mtrl_calendar_year_selector_span = 2131427352;
    public static final int  mtrl_calendar_selection_text_lines = 2131427351;
    public static final int  mtrl_calendar_header_orientation = 2131427350;
    public static final int  mtrl_card_anim_duration_ms = 2131427354;
    public static final int  mtrl_card_anim_delay_ms = 2131427353;
    public static final int  mtrl_chip_anim_duration = 2131427355;
    public static final int abc_config_activityDefaultDur = 2131427328;
    public static final int abc_config_activityShortDur = 2131427329;
    public static final int app_bar_elevation_anim_duration = 2131427333;
    public static final int bottom_sheet_slide_duration = 2131427334;
    public static final int cancel_button_image_alpha = 2131427335;
    public static final int config_tooltipAnimTime = 2131427336;
    public static final int design_tab_indicator_anim_duration_ms = 2131427338;
    public static final int design_snackbar_text_max_lines = 2131427337;
    public static final int hide_password_duration = 2131427344;
    public static final int mstrt_show_hide_actions_animation_duration = 2131427345;
    public static final int mstrt_tabs_action_buttons_animation_duration = 2131427346;
    public static final int mtrl_badge_max_character_count = 2131427347;
    public static final int mtrl_btn_anim_delay_ms = 2131427348;
    public static final int mtrl_btn_anim_duration_ms = 2131427349;
    public static final int mtrl_tab_indicator_anim_duration_ms = 2131427356;
    public static final int show_password_duration = 2131427358;
    public static final int fb_wrap_content = 2131427341;
    public static final int fb_home_spanCount = 2131427340;
    /**
     * Left blank and set in the static block, so it is not a compile-time constant: readers load
     * it at run time, and it cannot be used as a switch case label.
     */
    public static final int fb_files_grid_columns;

    static {
        // Runs once when the class is initialized, before any outside code can read the field.
        fb_files_grid_columns = 2131427339;
    }
}
