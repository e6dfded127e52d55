/*
 * Maps names to int ids as static final fields, so other code can refer to each entry by name
 * instead of by a raw number. The class holds no text and no instance state. It has two kinds of
 * field. Fields given a value where declared are constant variables, which javac copies into every
 * caller at compile time. Blank finals get their value from the static block below and are read
 * from this class at run time, and the first such read triggers class initialization. Every value
 * lies between 2131886239 and 2131892475, a span of 6236.
 */
package app.res;

/**
 * Declared final so no subclass can add or hide fields under these names. Every member a caller
 * needs is static, so callers read fields directly as StringRes.name.
 */
public final class StringRes {
    /**
     * Public no-argument constructor with an empty body. An instance carries no fields of its own,
     * so creating one gives nothing beyond what the static fields already offer.
     */
    public StringRes() {
    }

    /**
     * Each field with an initializer like this one is a compile-time constant, so javac copies
     * 2131886239 into every class that reads abc_action_bar_home_description. A new value here
     * reaches a caller only after that caller is recompiled too. Neighbouring entries step by one,
     * as 2131886240 on the next line shows.
     */
    public static final int abc_action_bar_home_description = 2131886239;
    public static final int abc_action_bar_up_description = 2131886240;
    public static final int abc_action_menu_overflow_description = 2131886241;
    public static final int abc_action_mode_done = 2131886242;
    public static final int abc_activity_chooser_view_see_all = 2131886243;
    public static final int abc_activitychooserview_choose_application = 2131886244;
    /**
     * abc_capital_off and abc_capital_on take 2131886245 and 2131886246. Callers tell entries
     * apart only by the int, so giving two fields one shared value would make both names select
     * the same entry.
     */
    public static final int abc_capital_off = 2131886245;
    public static final int abc_capital_on = 2131886246;
    public static final int abc_menu_alt_shortcut_label = 2131886247;
    public static final int abc_menu_ctrl_shortcut_label = 2131886248;
    public static final int abc_menu_delete_shortcut_label = 2131886249;
    public static final int abc_menu_enter_shortcut_label = 2131886250;
    public static final int abc_menu_function_shortcut_label = 2131886251;
    public static final int abc_menu_meta_shortcut_label = 2131886252;
    public static final int abc_menu_shift_shortcut_label = 2131886253;
    public static final int abc_menu_space_shortcut_label = 2131886254;
    public static final int abc_menu_sym_shortcut_label = 2131886255;
    public static final int abc_prepend_shortcut_label = 2131886256;
    public static final int abc_search_hint = 2131886257;
    public static final int abc_searchview_description_clear = 2131886258;
    public static final int abc_searchview_description_query = 2131886259;
    public static final int abc_searchview_description_search = 2131886260;
    public static final int abc_searchview_description_submit = 2131886261;
    public static final int abc_searchview_description_voice = 2131886262;
    public static final int abc_shareactionprovider_share_with = 2131886263;
    public static final int abc_shareactionprovider_share_with_application = 2131886264;
    public static final int abc_toolbar_collapse_description = 2131886265;
    /**
     * The value jumps here from 2131886265 on the line above to 2131886281, a step of 16. Nothing
     * in this class relies on the ids being contiguous, only on each name having its own value.
     */
    public static final int account_invalidated = 2131886281;
    /**
     * Declared without an initializer, this is a blank final. Java requires the static block to
     * assign it exactly once, here to 2131886284. A read loads the value from this class at run
     * time instead of using a copy compiled into the caller. Adding another blank field without a
     * matching assignment in the block fails to compile.
     */
    public static final int account_server_not_available_err_msg;
    public static final int account_validated = 2131886285;
    /**
     * Blank final like the one above, set to 2131886295 in the static block. It keeps its place in
     * the listing between the inline ids 2131886285 and 2131886309 around it.
     */
    public static final int activation_error;
    public static final int add_email = 2131886309;
    public static final int add_email_address;
    public static final int add_email_invite_subtitle = 2131886311;
    public static final int add_email_subtitle = 2131886312;
    public static final int add_number_btn = 2131886316;
    /**
     * add_number_subtitle, add_phone_invite_subtitle and add_phone_number get 2131886317,
     * 2131886319 and 2131886320 from the static block. These three are read at run time, so
     * changing those assignments reaches callers without recompiling them, unlike the inline
     * fields beside them.
     */
    public static final int add_number_subtitle;
    public static final int add_phone_invite_subtitle;
    public static final int add_phone_number;
    public static final int alipay_email_dlg_title = 2131886365;
    public static final int already_have_account_label = 2131886372;
    /**
     * app_name is assigned 2131886408 in the static block, two below
     * appbar_scrolling_view_behavior at 2131886410 on the next line. A field keeps its position
     * among its neighbours whichever way it gets its value.
     */
    public static final int app_name;
    public static final int appbar_scrolling_view_behavior = 2131886410;
    public static final int apple_btn = 2131886411;
    public static final int bottom_sheet_behavior = 2131886538;
    public static final int btn_skip;
    /**
     * cancel, set to 2131886658, is read through class initialization. The first access to any
     * blank final here runs the static block, which stores every one of those values before the
     * read completes.
     */
    public static final int cancel;
    public static final int cant_sign_in_from_other_device_text;
    public static final int cant_sign_in_text;
    public static final int change_password_btn = 2131886713;
    public static final int change_password_dlg_title;
    public static final int change_password_label = 2131886715;
    public static final int change_photo_title;
    public static final int changes_will_be_discarded;
    public static final int character_counter_content_description = 2131886730;
    public static final int character_counter_overflowed_content_description = 2131886731;
    public static final int character_counter_pattern = 2131886732;
    public static final int chip_text = 2131886828;
    public static final int clear_text_end_icon_content_description = 2131886838;
    public static final int close;
    public static final int code_label = 2131886851;
    /**
     * The com_facebook_ entries run from 2131886923 to 2131886945: twenty-three fields, one apart,
     * all with inline values.
     */
    public static final int com_facebook_device_auth_instructions = 2131886923;
    public static final int com_facebook_image_download_unknown_error = 2131886924;
    public static final int com_facebook_internet_permission_error_message = 2131886925;
    public static final int com_facebook_internet_permission_error_title = 2131886926;
    public static final int com_facebook_like_button_liked = 2131886927;
    public static final int com_facebook_like_button_not_liked = 2131886928;
    public static final int com_facebook_loading = 2131886929;
    public static final int com_facebook_loginview_cancel_action = 2131886930;
    public static final int com_facebook_loginview_log_in_button = 2131886931;
    public static final int com_facebook_loginview_log_in_button_continue = 2131886932;
    public static final int com_facebook_loginview_log_in_button_long = 2131886933;
    public static final int com_facebook_loginview_log_out_action = 2131886934;
    public static final int com_facebook_loginview_log_out_button = 2131886935;
    public static final int com_facebook_loginview_logged_in_as = 2131886936;
    public static final int com_facebook_loginview_logged_in_using_facebook = 2131886937;
    public static final int com_facebook_send_button_text = 2131886938;
    public static final int com_facebook_share_button_text = 2131886939;
    public static final int com_facebook_smart_device_instructions = 2131886940;
    public static final int com_facebook_smart_device_instructions_or = 2131886941;
    public static final int com_facebook_smart_login_confirmation_cancel = 2131886942;
    public static final int com_facebook_smart_login_confirmation_continue_as = 2131886943;
    public static final int com_facebook_smart_login_confirmation_title = 2131886944;
    public static final int com_facebook_tooltip_default = 2131886945;
    /**
     * common_api_error is a blank final assigned 2131886953, which falls just before
     * common_google_play_services_enable_button at 2131886954 on the next line.
     */
    public static final int common_api_error;
    public static final int common_google_play_services_enable_button = 2131886954;
    public static final int common_google_play_services_enable_text = 2131886955;
    public static final int common_google_play_services_enable_title = 2131886956;
    public static final int common_google_play_services_install_button = 2131886957;
    public static final int common_google_play_services_install_text = 2131886958;
    public static final int common_google_play_services_install_title = 2131886959;
    public static final int common_google_play_services_notification_channel_name = 2131886960;
    public static final int common_google_play_services_notification_ticker = 2131886961;
    public static final int common_google_play_services_unknown_issue = 2131886962;
    public static final int common_google_play_services_unsupported_text = 2131886963;
    public static final int common_google_play_services_update_button = 2131886964;
    public static final int common_google_play_services_update_text = 2131886965;
    public static final int common_google_play_services_update_title = 2131886966;
    public static final int common_google_play_services_updating_text = 2131886967;
    public static final int common_google_play_services_wear_update_text = 2131886968;
    public static final int common_open_on_phone = 2131886969;
    /**
     * common_signin_button_text is 2131886971, two above common_open_on_phone at 2131886969. No
     * field of this class takes 2131886970.
     */
    public static final int common_signin_button_text = 2131886971;
    public static final int common_signin_button_text_long = 2131886972;
    public static final int connect_with = 2131887029;
    public static final int continue_btn;
    public static final int could_not_update_photo;
    public static final int country_code = 2131887051;
    public static final int create_new_password = 2131887055;
    public static final int create_password = 2131887057;
    public static final int crop_image_title = 2131887063;
    public static final int did_get_sms = 2131887158;
    public static final int discard_sign_up;
    public static final int dont_have_account_label = 2131887192;
    public static final int dont_have_account_yet_label = 2131887193;
    public static final int dropbox_title = 2131887229;
    public static final int edit_phone_number = 2131887249;
    public static final int email_already_used_message;
    public static final int email_label = 2131887311;
    /**
     * email_or_phone (2131887314) and email_or_phone_string (2131887315) are separate ids, as are
     * the enter_email_or_phone pair below. A caller must pick the field for the entry it wants,
     * because names that differ only by a suffix are not interchangeable.
     */
    public static final int email_or_phone = 2131887314;
    public static final int email_or_phone_string = 2131887315;
    public static final int emails = 2131887318;
    public static final int enter_code_from_sms = 2131887337;
    public static final int enter_code_hint = 2131887338;
    public static final int enter_email = 2131887339;
    public static final int enter_email_or_phone = 2131887340;
    public static final int enter_email_or_phone_string = 2131887341;
    public static final int enter_email_prompt;
    public static final int enter_full_name = 2131887344;
    public static final int enter_new_password = 2131887351;
    public static final int enter_old_password = 2131887352;
    public static final int enter_password_hint = 2131887356;
    public static final int enter_phone_number = 2131887357;
    public static final int enter_re_password = 2131887358;
    public static final int enter_your_email_title = 2131887360;
    /**
     * The error_ fields from here through error_unknown are blank finals, except
     * error_icon_content_description. That one has the inline value 2131887389, so it is compiled
     * into its callers.
     */
    public static final int error_account_already_exists;
    public static final int error_account_not_exist;
    public static final int error_account_not_validated_3;
    public static final int error_dialog_title;
    public static final int error_icon_content_description = 2131887389;
    public static final int error_no_network;
    public static final int error_password_mismatch;
    public static final int error_unknown;
    /**
     * excel_edit_name is 2131887641 and excel_invalid_name is 2131888462, 821 apart. Both are set
     * only by their static-block assignments, so both are read from this class at run time.
     */
    public static final int excel_edit_name;
    public static final int excel_invalid_name;
    public static final int expired_verification_code;
    public static final int exposed_dropdown_menu_content_description = 2131888748;
    public static final int fab_transformation_scrim_behavior = 2131888767;
    public static final int fab_transformation_sheet_behavior = 2131888768;
    public static final int facebook_btn = 2131888770;
    public static final int facebook_email_required_msg;
    public static final int fcm_fallback_notification_channel_label = 2131889053;
    public static final int file_size_gb;
    /**
     * firebase_api_key, firebase_application_id, firebase_project_id and firebase_sender_id hold
     * only the int ids 2131889129, 2131889130, 2131889133 and 2131889134. Each field stores a key,
     * not the data it names.
     */
    public static final int firebase_api_key = 2131889129;
    public static final int firebase_application_id = 2131889130;
    public static final int firebase_project_id = 2131889133;
    public static final int firebase_sender_id = 2131889134;
    public static final int forget_password_verification_message = 2131889204;
    public static final int forgot_pass_description_new_msg;
    public static final int forgot_pass_phone_description;
    public static final int forgot_password_btn = 2131889209;
    public static final int forgot_password_dlg_title;
    public static final int forgot_password_phone_verification_title;
    public static final int full_name_label = 2131889292;
    public static final int gdpr_terms_conds_privacy_policy;
    public static final int gdpr_terms_conds_text;
    public static final int google_btn = 2131889523;
    public static final int google_web_client_id = 2131889547;
    public static final int group_photo_removed;
    public static final int hide_bottom_view_on_scroll_behavior = 2131889596;
    public static final int huawei_btn = 2131889653;
    public static final int icon_content_description = 2131889659;
    public static final int internal_ad_downloads_info = 2131889752;
    public static final int invalid_country_code_msg;
    /**
     * invalid_email_phone is inline at 2131889764, while invalid_email_phone_string on the next
     * line is a blank final set to 2131889765. They are distinct ids one apart, and only the
     * second is read at run time.
     */
    public static final int invalid_email_phone = 2131889764;
    public static final int invalid_email_phone_string;
    public static final int invalid_email_v2;
    public static final int invalid_group_image_size;
    public static final int invalid_password_reset_code;
    public static final int invalid_phone_number;
    public static final int invalid_verification_code;
    public static final int item_view_role_description = 2131889796;
    public static final int learn_more = 2131890050;
    public static final int locked_account_after_failed_sing_ins;
    public static final int login_failed;
    public static final int login_now_label = 2131890109;
    /**
     * material_slider_range_end is 2131890124 and material_slider_range_start is 2131890125. Here
     * the id order follows the field names, not what end and start mean.
     */
    public static final int material_slider_range_end = 2131890124;
    public static final int material_slider_range_start = 2131890125;
    public static final int message_remove_alias;
    public static final int more_settings_label = 2131890309;
    public static final int ms_applications_server = 2131890321;
    public static final int msc_client_id = 2131890326;
    public static final int msc_server_host = 2131890327;
    public static final int msc_server_port = 2131890328;
    public static final int msc_server_schema = 2131890329;
    public static final int mtrl_badge_numberless_content_description = 2131890350;
    public static final int mtrl_chip_close_icon_content_description = 2131890351;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131890352;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131890353;
    /**
     * The mtrl_picker_ entries run from 2131890354 to 2131890384: thirty-one fields, one apart,
     * all inline.
     */
    public static final int mtrl_picker_a11y_next_month = 2131890354;
    public static final int mtrl_picker_a11y_prev_month = 2131890355;
    public static final int mtrl_picker_announce_current_selection = 2131890356;
    public static final int mtrl_picker_cancel = 2131890357;
    public static final int mtrl_picker_confirm = 2131890358;
    public static final int mtrl_picker_date_header_selected = 2131890359;
    public static final int mtrl_picker_date_header_title = 2131890360;
    public static final int mtrl_picker_date_header_unselected = 2131890361;
    public static final int mtrl_picker_day_of_week_column_header = 2131890362;
    public static final int mtrl_picker_invalid_format = 2131890363;
    public static final int mtrl_picker_invalid_format_example = 2131890364;
    public static final int mtrl_picker_invalid_format_use = 2131890365;
    public static final int mtrl_picker_invalid_range = 2131890366;
    public static final int mtrl_picker_navigate_to_year_description = 2131890367;
    public static final int mtrl_picker_out_of_range = 2131890368;
    public static final int mtrl_picker_range_header_only_end_selected = 2131890369;
    public static final int mtrl_picker_range_header_only_start_selected = 2131890370;
    public static final int mtrl_picker_range_header_selected = 2131890371;
    public static final int mtrl_picker_range_header_title = 2131890372;
    public static final int mtrl_picker_range_header_unselected = 2131890373;
    public static final int mtrl_picker_save = 2131890374;
    public static final int mtrl_picker_text_input_date_hint = 2131890375;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131890376;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131890377;
    public static final int mtrl_picker_text_input_day_abbr = 2131890378;
    public static final int mtrl_picker_text_input_month_abbr = 2131890379;
    public static final int mtrl_picker_text_input_year_abbr = 2131890380;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131890381;
    public static final int mtrl_picker_toggle_to_day_selection = 2131890382;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131890383;
    public static final int mtrl_picker_toggle_to_year_selection = 2131890384;
    public static final int my_account;
    /**
     * noApplications keeps its mixed-case name as declared. Its value 2131890464 sits between
     * my_account at 2131890409 and number_already_used_message at 2131890593.
     */
    public static final int noApplications = 2131890464;
    public static final int number_already_used_message;
    public static final int ok;
    public static final int password = 2131890742;
    public static final int password_changed_v2;
    public static final int password_reset_new_msg;
    public static final int password_toggle_content_description = 2131890750;
    public static final int passwords_do_not_match;
    public static final int path_password_eye = 2131890775;
    public static final int path_password_eye_mask_strike_through = 2131890776;
    public static final int path_password_eye_mask_visible = 2131890777;
    public static final int path_password_strike_through = 2131890778;
    public static final int permission_not_granted_msg = 2131890995;
    public static final int phone = 2131891003;
    public static final int phone_label = 2131891004;
    public static final int phone_number_belongs_to_you_message;
    public static final int phone_numbers = 2131891006;
    public static final int please_enter_phone_number;
    public static final int please_enter_reset_code;
    public static final int please_enter_reset_code_password;
    public static final int please_enter_verification_code;
    public static final int please_fill_your_credentials;
    public static final int please_wait = 2131891019;
    public static final int premium_activated_message = 2131891309;
    public static final int remove = 2131891536;
    public static final int resend_sms;
    public static final int resend_validation_btn_2;
    public static final int reset_code_expired;
    public static final int reset_password_btn;
    public static final int save_dialog_discard_button;
    public static final int save_menu = 2131891618;
    public static final int search_menu_title = 2131891685;
    public static final int select_picture_label = 2131891748;
    public static final int select_picture_label_new = 2131891749;
    public static final int sign_in;
    public static final int sign_in_backup_photos = 2131891838;
    public static final int sign_in_backup_photos_v2;
    public static final int sign_in_description = 2131891840;
    public static final int sign_in_description_anim_chat = 2131891844;
    public static final int sign_in_description_anim_devices = 2131891845;
    public static final int sign_in_description_anim_drive = 2131891846;
    /**
     * sign_in_description_anim_drive2 and its _v2 variant are 2131891847 and 2131891848, and
     * sign_in_description_anim_drive_v2 is 2131891849. Each variant is its own id, so switching a
     * caller between them changes which entry it reads.
     */
    public static final int sign_in_description_anim_drive2 = 2131891847;
    public static final int sign_in_description_anim_drive2_v2 = 2131891848;
    public static final int sign_in_description_anim_drive_v2 = 2131891849;
    public static final int sign_in_description_chat_fc = 2131891850;
    public static final int sign_in_description_fc = 2131891852;
    public static final int sign_in_description_dorleria_fc = 2131891854;
    public static final int sign_in_description_dorleria_fc_v2 = 2131891855;
    public static final int sign_in_description_share_as_link = 2131891856;
    /**
     * sign_in_description_share_as_link_v2 is blank and set to 2131891857 in the static block.
     * That is one above the inline sign_in_description_share_as_link at 2131891856, so a _v2 field
     * can be either kind regardless of its base field.
     */
    public static final int sign_in_description_share_as_link_v2;
    public static final int sign_in_description_welcome_premium = 2131891858;
    public static final int sign_in_description_welcome_premium_link;
    public static final int sign_in_description_welcome_premium_v2;
    public static final int sign_in_header_go_premium = 2131891862;
    public static final int sign_in_save_payment = 2131891863;
    public static final int sign_out_description;
    public static final int sign_out_description_ms_connect_premium;
    public static final int sign_out_pending_files_discard = 2131891866;
    public static final int sign_out_review_pending_files = 2131891867;
    public static final int sign_out_warning_pending_uploads = 2131891868;
    public static final int sign_out_warning_pending_uploads_v2 = 2131891869;
    public static final int sign_up_here_label = 2131891871;
    public static final int sign_up_invite_subtitle;
    public static final int signin_button = 2131891873;
    public static final int signin_mandatory_text;
    public static final int signin_mandatory_title;
    public static final int signin_title;
    public static final int signout_button;
    public static final int signout_label = 2131891879;
    public static final int signup_button;
    public static final int signup_label = 2131891881;
    public static final int signup_title;
    public static final int signup_with_email = 2131891883;
    public static final int signup_with_phone_number = 2131891884;
    public static final int sms_sent;
    public static final int spell_navigate_next = 2131891957;
    public static final int status_bar_notification_info_overflow = 2131891978;
    public static final int subscr_login_msg;
    public static final int subscr_login_title;
    public static final int take_photo_label_new = 2131892036;
    public static final int toast_message_after_group_photo_change;
    public static final int toast_too_many_files_selected = 2131892089;
    public static final int too_many_validation_request;
    public static final int unable_to_open_url;
    public static final int unverified_label = 2131892168;
    public static final int validation_resend_success_2;
    public static final int verification_already_passed;
    public static final int welcome_trial_head_2;
    /**
     * yes is the last blank final and takes 2131892475, the largest value in the class. That is
     * 15591172 below Integer.MAX_VALUE (2147483647), so every id is a positive int.
     */
    public static final int yes;

    // Assigned at class initialization so these ids are not inlined as compile-time constants.
    static {
        // Every blank final above gets exactly one assignment in this block. Java rejects a second
        // or missing assignment at compile time, so the block and the list of blank fields must
        // change together.
        account_server_not_available_err_msg = 2131886284;
        activation_error = 2131886295;
        add_email_address = 2131886310;
        add_number_subtitle = 2131886317;
        add_phone_invite_subtitle = 2131886319;
        add_phone_number = 2131886320;
        // The block runs once, when the class is first initialized. Every field is final, so the
        // values stored here never change afterwards.
        app_name = 2131886408;
        btn_skip = 2131886636;
        cancel = 2131886658;
        cant_sign_in_from_other_device_text = 2131886664;
        cant_sign_in_text = 2131886665;
        change_password_dlg_title = 2131886714;
        change_photo_title = 2131886717;
        changes_will_be_discarded = 2131886723;
        close = 2131886840;
        common_api_error = 2131886953;
        continue_btn = 2131887033;
        could_not_update_photo = 2131887050;
        discard_sign_up = 2131887163;
        email_already_used_message = 2131887308;
        enter_email_prompt = 2131887342;
        error_account_already_exists = 2131887376;
        error_account_not_exist = 2131887377;
        error_account_not_validated_3 = 2131887382;
        error_dialog_title = 2131887387;
        error_no_network = 2131887390;
        error_password_mismatch = 2131887394;
        error_unknown = 2131887398;
        // The assignments follow the declaration order, but Java does not require that, since each
        // name alone decides which field receives the value.
        excel_edit_name = 2131887641;
        excel_invalid_name = 2131888462;
        expired_verification_code = 2131888734;
        facebook_email_required_msg = 2131888772;
        file_size_gb = 2131889096;
        forgot_pass_description_new_msg = 2131889206;
        forgot_pass_phone_description = 2131889207;
        forgot_password_dlg_title = 2131889210;
        forgot_password_phone_verification_title = 2131889211;
        gdpr_terms_conds_privacy_policy = 2131889301;
        gdpr_terms_conds_text = 2131889302;
        group_photo_removed = 2131889582;
        invalid_country_code_msg = 2131889762;
        invalid_email_phone_string = 2131889765;
        invalid_email_v2 = 2131889766;
        invalid_group_image_size = 2131889771;
        invalid_password_reset_code = 2131889775;
        invalid_phone_number = 2131889776;
        invalid_verification_code = 2131889778;
        locked_account_after_failed_sing_ins = 2131890104;
        login_failed = 2131890108;
        message_remove_alias = 2131890278;
        my_account = 2131890409;
        number_already_used_message = 2131890593;
        // ok is set to 2131890616 and yes below to 2131892475. A caller reading either one causes
        // this block to run first if it has not already run.
        ok = 2131890616;
        password_changed_v2 = 2131890744;
        password_reset_new_msg = 2131890747;
        passwords_do_not_match = 2131890751;
        phone_number_belongs_to_you_message = 2131891005;
        please_enter_phone_number = 2131891014;
        please_enter_reset_code = 2131891015;
        please_enter_reset_code_password = 2131891016;
        please_enter_verification_code = 2131891017;
        please_fill_your_credentials = 2131891018;
        resend_sms = 2131891562;
        resend_validation_btn_2 = 2131891564;
        reset_code_expired = 2131891565;
        reset_password_btn = 2131891566;
        save_dialog_discard_button = 2131891612;
        sign_in = 2131891837;
        sign_in_backup_photos_v2 = 2131891839;
        sign_in_description_share_as_link_v2 = 2131891857;
        sign_in_description_welcome_premium_link = 2131891859;
        sign_in_description_welcome_premium_v2 = 2131891860;
        sign_out_description = 2131891864;
        sign_out_description_ms_connect_premium = 2131891865;
        sign_up_invite_subtitle = 2131891872;
        signin_mandatory_text = 2131891874;
        signin_mandatory_title = 2131891875;
        signin_title = 2131891876;
        signout_button = 2131891878;
        signup_button = 2131891880;
        signup_title = 2131891882;
        sms_sent = 2131891926;
        subscr_login_msg = 2131891991;
        subscr_login_title = 2131891992;
        toast_message_after_group_photo_change = 2131892088;
        too_many_validation_request = 2131892095;
        unable_to_open_url = 2131892134;
        validation_resend_success_2 = 2131892231;
        verification_already_passed = 2131892247;
        welcome_trial_head_2 = 2131892305;
        yes = 2131892475;
    }

    /**
     * file_not_found and unknown_error come after the static block yet are constant variables.
     * Their values, 2131889085 and 2131892153, are fixed at compile time and copied into callers,
     * so placing them after the block does not affect when they can be used.
     */
    public static final int file_not_found = 2131889085;
    /**
     * By value, unknown_error at 2131892153 would sit between unable_to_open_url (2131892134) and
     * unverified_label (2131892168). Likewise, file_not_found at 2131889085 falls between
     * fcm_fallback_notification_channel_label (2131889053) and file_size_gb (2131889096).
     */
    public static final int unknown_error = 2131892153;
}
