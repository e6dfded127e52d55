/*
 * Maps names to fixed int ids: each public static final int field holds one value, so callers pick
 * a value by field name instead of writing the number. Most fields get their value in the
 * declaration, which makes them compile-time constants that javac copies into every class that
 * uses them. The 22 blank finals get their values in the static initializer at the end, so other
 * classes read those from this class at run time, after that initializer has run. There are no
 * methods and no field changes after class initialization. Across all 293 fields, the values rise
 * strictly in declaration order, with no duplicates.
 */
package app.resources4;

/**
 * Marked final, so it cannot be subclassed, and every member is static, so callers never need an
 * instance. Every value fits in an int: the largest, 2_131_892_475, is about 15.6 million below
 * Integer.MAX_VALUE (2_147_483_647), so no literal here overflows.
 */
public final class StringResources {
    /**
     * The underscores only group digits and do not change the value, so 2_131_886_239 is
     * 2131886239. From here through abc_toolbar_collapse_description, the abc_ ids form one
     * unbroken run of 27 values, from 239 to 265, each one more than the one before.
     */
    public static final int abc_action_bar_home_description = 2_131_886_239;
    public static final int abc_action_bar_up_description = 2_131_886_240;
    public static final int abc_action_menu_overflow_description = 2_131_886_241;
    public static final int abc_action_mode_done = 2_131_886_242;
    public static final int abc_activity_chooser_view_see_all = 2_131_886_243;
    public static final int abc_activitychooserview_choose_application = 2_131_886_244;
    public static final int abc_capital_off = 2_131_886_245;
    public static final int abc_capital_on = 2_131_886_246;
    public static final int abc_menu_alt_shortcut_label = 2_131_886_247;
    public static final int abc_menu_ctrl_shortcut_label = 2_131_886_248;
    public static final int abc_menu_delete_shortcut_label = 2_131_886_249;
    public static final int abc_menu_enter_shortcut_label = 2_131_886_250;
    public static final int abc_menu_function_shortcut_label = 2_131_886_251;
    public static final int abc_menu_meta_shortcut_label = 2_131_886_252;
    public static final int abc_menu_shift_shortcut_label = 2_131_886_253;
    public static final int abc_menu_space_shortcut_label = 2_131_886_254;
    public static final int abc_menu_sym_shortcut_label = 2_131_886_255;
    public static final int abc_prepend_shortcut_label = 2_131_886_256;
    public static final int abc_search_hint = 2_131_886_257;
    public static final int abc_searchview_description_clear = 2_131_886_258;
    public static final int abc_searchview_description_query = 2_131_886_259;
    public static final int abc_searchview_description_search = 2_131_886_260;
    public static final int abc_searchview_description_submit = 2_131_886_261;
    public static final int abc_searchview_description_voice = 2_131_886_262;
    public static final int abc_shareactionprovider_share_with = 2_131_886_263;
    public static final int abc_shareactionprovider_share_with_application = 2_131_886_264;
    public static final int abc_toolbar_collapse_description = 2_131_886_265;
    /**
     * The run breaks here. Going from 265 to 281 leaves the 15 numbers 266 to 280 unused, so the
     * values are ordered but not dense. An entry added between two neighbours keeps the ascending
     * order only if its value falls inside such a gap.
     */
    public static final int account_invalidated = 2_131_886_281;
    public static final int account_server_not_available_err_msg = 2_131_886_284;
    public static final int account_validated = 2_131_886_285;
    /**
     * This is a blank final, with no initializer on the declaration. The compiler therefore
     * requires exactly one assignment in the static block below, which sets it to 2_131_886_295.
     * That value sits between account_validated (285) and add_email (309), so the ascending order
     * holds across both ways of initializing.
     */
    public static final int activation_error;
    public static final int add_email = 2_131_886_309;
    public static final int add_email_address = 2_131_886_310;
    /**
     * This field and add_email_subtitle are both assigned in the static block, to 311 and 312.
     * Together with add_email_address (310) they make three consecutive values, even though only
     * the first has its number on its declaration.
     */
    public static final int add_email_invite_subtitle;
    public static final int add_email_subtitle;
    public static final int add_number_btn = 2_131_886_316;
    public static final int add_number_subtitle = 2_131_886_317;
    public static final int add_phone_invite_subtitle = 2_131_886_319;
    public static final int add_phone_number = 2_131_886_320;
    public static final int alipay_email_dlg_title = 2_131_886_365;
    public static final int already_have_account_label = 2_131_886_372;
    /**
     * app_name gets 2_131_886_408 in the static block, one below appbar_scrolling_view_behavior
     * (410). Because it is not a compile-time constant, it cannot serve as a switch case label or
     * an annotation element value, unlike the fields that carry a literal.
     */
    public static final int app_name;
    public static final int appbar_scrolling_view_behavior = 2_131_886_410;
    public static final int apple_btn = 2_131_886_411;
    public static final int bottom_sheet_behavior = 2_131_886_538;
    public static final int btn_skip = 2_131_886_636;
    /**
     * cancel carries its literal here, so any other class that names it gets 2_131_886_658 copied
     * into its own class file. If this number changes, those classes keep the old number until
     * they are recompiled.
     */
    public static final int cancel = 2_131_886_658;
    public static final int cant_sign_in_from_other_device_text = 2_131_886_664;
    public static final int cant_sign_in_text = 2_131_886_665;
    public static final int change_password_btn = 2_131_886_713;
    public static final int change_password_dlg_title = 2_131_886_714;
    public static final int change_password_label = 2_131_886_715;
    public static final int change_photo_title = 2_131_886_717;
    public static final int changes_will_be_discarded = 2_131_886_723;
    public static final int character_counter_content_description = 2_131_886_730;
    public static final int character_counter_overflowed_content_description = 2_131_886_731;
    public static final int character_counter_pattern = 2_131_886_732;
    public static final int chip_text = 2_131_886_828;
    public static final int clear_text_end_icon_content_description = 2_131_886_838;
    public static final int close = 2_131_886_840;
    public static final int code_label = 2_131_886_851;
    /**
     * The common_ ids climb by one from 953 to 969. The run then skips 970 and resumes with the
     * two signin button entries at 971 and 972.
     */
    public static final int common_api_error = 2_131_886_953;
    public static final int common_google_play_services_enable_button = 2_131_886_954;
    public static final int common_google_play_services_enable_text = 2_131_886_955;
    public static final int common_google_play_services_enable_title = 2_131_886_956;
    public static final int common_google_play_services_install_button = 2_131_886_957;
    public static final int common_google_play_services_install_text = 2_131_886_958;
    public static final int common_google_play_services_install_title = 2_131_886_959;
    public static final int common_google_play_services_notification_channel_name = 2_131_886_960;
    public static final int common_google_play_services_notification_ticker = 2_131_886_961;
    public static final int common_google_play_services_unknown_issue = 2_131_886_962;
    public static final int common_google_play_services_unsupported_text = 2_131_886_963;
    public static final int common_google_play_services_update_button = 2_131_886_964;
    public static final int common_google_play_services_update_text = 2_131_886_965;
    public static final int common_google_play_services_update_title = 2_131_886_966;
    public static final int common_google_play_services_updating_text = 2_131_886_967;
    public static final int common_google_play_services_wear_update_text = 2_131_886_968;
    public static final int common_open_on_phone = 2_131_886_969;
    public static final int common_signin_button_text = 2_131_886_971;
    public static final int common_signin_button_text_long = 2_131_886_972;
    /**
     * The value jumps here from 886_972 to 887_029, a step of 57. This shows that neighbouring
     * names need not have nearby numbers.
     */
    public static final int connect_with = 2_131_887_029;
    public static final int continue_btn = 2_131_887_033;
    public static final int could_not_update_photo = 2_131_887_050;
    public static final int country_code = 2_131_887_051;
    public static final int create_new_password = 2_131_887_055;
    public static final int create_password = 2_131_887_057;
    /**
     * crop_image_title is assigned 2_131_887_063 in the static block. That places it between
     * create_password (057) and did_get_sms (158), so the blank finals are interleaved by value
     * rather than grouped at any one end.
     */
    public static final int crop_image_title;
    public static final int did_get_sms = 2_131_887_158;
    public static final int discard_sign_up = 2_131_887_163;
    public static final int dont_have_account_label = 2_131_887_192;
    public static final int dont_have_account_yet_label = 2_131_887_193;
    public static final int dropbox_title = 2_131_887_229;
    public static final int edit_phone_number = 2_131_887_249;
    public static final int email_already_used_message = 2_131_887_308;
    public static final int email_label = 2_131_887_311;
    public static final int email_or_phone = 2_131_887_314;
    public static final int emails = 2_131_887_318;
    public static final int enter_code_from_sms = 2_131_887_337;
    public static final int enter_code_hint = 2_131_887_338;
    public static final int enter_email = 2_131_887_339;
    public static final int enter_email_or_phone = 2_131_887_340;
    public static final int enter_email_prompt = 2_131_887_342;
    public static final int enter_full_name = 2_131_887_344;
    public static final int enter_new_password = 2_131_887_351;
    public static final int enter_old_password = 2_131_887_352;
    public static final int enter_password_hint = 2_131_887_356;
    public static final int enter_phone_number = 2_131_887_357;
    public static final int enter_re_password = 2_131_887_358;
    public static final int enter_your_email_title = 2_131_887_360;
    public static final int error_account_already_exists = 2_131_887_376;
    public static final int error_account_not_exist = 2_131_887_377;
    public static final int error_account_not_validated_3 = 2_131_887_382;
    public static final int error_dialog_title = 2_131_887_387;
    public static final int error_icon_content_description = 2_131_887_389;
    public static final int error_no_network = 2_131_887_390;
    public static final int error_password_mismatch = 2_131_887_394;
    public static final int error_unknown = 2_131_887_398;
    /**
     * The step from this field (887_641) to excel_invalid_name (888_462) is 821. This is the
     * widest gap between any two adjacent fields in the class.
     */
    public static final int excel_edit_name = 2_131_887_641;
    public static final int excel_invalid_name = 2_131_888_462;
    public static final int expired_verification_code = 2_131_888_734;
    public static final int exposed_dropdown_menu_content_description = 2_131_888_748;
    public static final int fab_transformation_scrim_behavior = 2_131_888_767;
    public static final int fab_transformation_sheet_behavior = 2_131_888_768;
    public static final int facebook_btn = 2_131_888_770;
    public static final int facebook_email_required_msg = 2_131_888_772;
    public static final int fcm_fallback_notification_channel_label = 2_131_889_053;
    public static final int file_size_gb = 2_131_889_096;
    /**
     * These four blank finals are set in the static block to 129, 130, 133 and 134. Their values
     * are not consecutive: 131 and 132 belong to no field here. They lie between file_size_gb
     * (096) and forget_password_verification_message (204).
     */
    public static final int firebase_api_key;
    public static final int firebase_application_id;
    public static final int firebase_project_id;
    public static final int firebase_sender_id;
    public static final int forget_password_verification_message = 2_131_889_204;
    public static final int forgot_pass_description_new_msg = 2_131_889_206;
    public static final int forgot_pass_phone_description = 2_131_889_207;
    public static final int forgot_password_btn = 2_131_889_209;
    public static final int forgot_password_dlg_title = 2_131_889_210;
    public static final int forgot_password_phone_verification_title = 2_131_889_211;
    public static final int full_name_label = 2_131_889_292;
    public static final int gdpr_terms_conds_privacy_policy = 2_131_889_301;
    public static final int gdpr_terms_conds_text = 2_131_889_302;
    public static final int google_btn = 2_131_889_523;
    /**
     * google_web_client_id is assigned 2_131_889_547 in the static block. That is 24 above
     * google_btn (523) and 35 below group_photo_removed (582).
     */
    public static final int google_web_client_id;
    public static final int group_photo_removed = 2_131_889_582;
    public static final int hide_bottom_view_on_scroll_behavior = 2_131_889_596;
    public static final int huawei_btn = 2_131_889_653;
    public static final int icon_content_description = 2_131_889_659;
    public static final int internal_ad_downloads_info = 2_131_889_752;
    public static final int invalid_country_code_msg = 2_131_889_762;
    public static final int invalid_email_phone = 2_131_889_764;
    public static final int invalid_email_v2 = 2_131_889_766;
    public static final int invalid_group_image_size = 2_131_889_771;
    public static final int invalid_password_reset_code = 2_131_889_775;
    public static final int invalid_phone_number = 2_131_889_776;
    public static final int invalid_verification_code = 2_131_889_778;
    public static final int item_view_role_description = 2_131_889_796;
    public static final int learn_more = 2_131_890_050;
    public static final int locked_account_after_failed_sing_ins = 2_131_890_104;
    public static final int login_failed = 2_131_890_108;
    public static final int login_now_label = 2_131_890_109;
    public static final int material_slider_range_end = 2_131_890_124;
    public static final int material_slider_range_start = 2_131_890_125;
    public static final int message_remove_alias = 2_131_890_278;
    public static final int more_settings_label = 2_131_890_309;
    /**
     * ms_applications_server gets 321 in the static block. The four msc_ fields that follow get
     * 326 through 329, a consecutive run, while 322 to 325 stay unused.
     */
    public static final int ms_applications_server;
    public static final int msc_client_id;
    public static final int msc_server_host;
    public static final int msc_server_port;
    public static final int msc_server_schema;
    /**
     * The mtrl_ fields, from here through mtrl_picker_toggle_to_year_selection, form one unbroken
     * run of 35 values, from 350 to 384.
     */
    public static final int mtrl_badge_numberless_content_description = 2_131_890_350;
    public static final int mtrl_chip_close_icon_content_description = 2_131_890_351;
    public static final int mtrl_exceed_max_badge_number_content_description = 2_131_890_352;
    public static final int mtrl_exceed_max_badge_number_suffix = 2_131_890_353;
    public static final int mtrl_picker_a11y_next_month = 2_131_890_354;
    public static final int mtrl_picker_a11y_prev_month = 2_131_890_355;
    public static final int mtrl_picker_announce_current_selection = 2_131_890_356;
    public static final int mtrl_picker_cancel = 2_131_890_357;
    public static final int mtrl_picker_confirm = 2_131_890_358;
    public static final int mtrl_picker_date_header_selected = 2_131_890_359;
    public static final int mtrl_picker_date_header_title = 2_131_890_360;
    public static final int mtrl_picker_date_header_unselected = 2_131_890_361;
    public static final int mtrl_picker_day_of_week_column_header = 2_131_890_362;
    public static final int mtrl_picker_invalid_format = 2_131_890_363;
    public static final int mtrl_picker_invalid_format_example = 2_131_890_364;
    public static final int mtrl_picker_invalid_format_use = 2_131_890_365;
    public static final int mtrl_picker_invalid_range = 2_131_890_366;
    public static final int mtrl_picker_navigate_to_year_description = 2_131_890_367;
    public static final int mtrl_picker_out_of_range = 2_131_890_368;
    public static final int mtrl_picker_range_header_only_end_selected = 2_131_890_369;
    public static final int mtrl_picker_range_header_only_start_selected = 2_131_890_370;
    public static final int mtrl_picker_range_header_selected = 2_131_890_371;
    public static final int mtrl_picker_range_header_title = 2_131_890_372;
    public static final int mtrl_picker_range_header_unselected = 2_131_890_373;
    public static final int mtrl_picker_save = 2_131_890_374;
    public static final int mtrl_picker_text_input_date_hint = 2_131_890_375;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2_131_890_376;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2_131_890_377;
    public static final int mtrl_picker_text_input_day_abbr = 2_131_890_378;
    public static final int mtrl_picker_text_input_month_abbr = 2_131_890_379;
    public static final int mtrl_picker_text_input_year_abbr = 2_131_890_380;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2_131_890_381;
    public static final int mtrl_picker_toggle_to_day_selection = 2_131_890_382;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2_131_890_383;
    public static final int mtrl_picker_toggle_to_year_selection = 2_131_890_384;
    public static final int my_account = 2_131_890_409;
    /**
     * noApplications is assigned 2_131_890_464 in the static block, between my_account (409) and
     * number_already_used_message (593). Java identifiers are case-sensitive, so a caller must
     * spell it with exactly this casing.
     */
    public static final int noApplications;
    public static final int number_already_used_message = 2_131_890_593;
    public static final int ok = 2_131_890_616;
    public static final int password = 2_131_890_742;
    public static final int password_changed_v2 = 2_131_890_744;
    public static final int password_reset_new_msg = 2_131_890_747;
    public static final int password_toggle_content_description = 2_131_890_750;
    public static final int passwords_do_not_match = 2_131_890_751;
    public static final int path_password_eye = 2_131_890_775;
    public static final int path_password_eye_mask_strike_through = 2_131_890_776;
    public static final int path_password_eye_mask_visible = 2_131_890_777;
    public static final int path_password_strike_through = 2_131_890_778;
    /**
     * permission_not_granted_msg gets 2_131_890_995, the last value below the 891_000 mark. The
     * next field, phone, follows at 2_131_891_003.
     */
    public static final int permission_not_granted_msg;
    public static final int phone = 2_131_891_003;
    public static final int phone_label = 2_131_891_004;
    public static final int phone_number_belongs_to_you_message = 2_131_891_005;
    public static final int phone_numbers = 2_131_891_006;
    public static final int please_enter_phone_number = 2_131_891_014;
    public static final int please_enter_reset_code = 2_131_891_015;
    public static final int please_enter_reset_code_password = 2_131_891_016;
    public static final int please_enter_verification_code = 2_131_891_017;
    public static final int please_fill_your_credentials = 2_131_891_018;
    /**
     * please_wait is set to 019 in the static block. This extends the consecutive run 014 to 018
     * of the please_ fields above by one, so a single run of numbers spans both literal and
     * block-assigned fields.
     */
    public static final int please_wait;
    public static final int premium_activated_message = 2_131_891_309;
    public static final int remove = 2_131_891_536;
    public static final int resend_sms = 2_131_891_562;
    public static final int resend_validation_btn_2 = 2_131_891_564;
    public static final int reset_code_expired = 2_131_891_565;
    public static final int reset_password_btn = 2_131_891_566;
    public static final int save_dialog_discard_button = 2_131_891_612;
    /**
     * save_menu gets 2_131_891_618, six above save_dialog_discard_button (612) and well below
     * search_menu_title (685).
     */
    public static final int save_menu;
    public static final int search_menu_title = 2_131_891_685;
    public static final int select_picture_label = 2_131_891_748;
    public static final int select_picture_label_new = 2_131_891_749;
    public static final int sign_in = 2_131_891_837;
    public static final int sign_in_backup_photos = 2_131_891_838;
    public static final int sign_in_backup_photos_v2 = 2_131_891_839;
    public static final int sign_in_description = 2_131_891_840;
    public static final int sign_in_description_anim_chat = 2_131_891_844;
    public static final int sign_in_description_anim_devices = 2_131_891_845;
    public static final int sign_in_description_anim_drive = 2_131_891_846;
    public static final int sign_in_description_anim_drive2 = 2_131_891_847;
    public static final int sign_in_description_anim_drive2_v2 = 2_131_891_848;
    public static final int sign_in_description_anim_drive_v2 = 2_131_891_849;
    public static final int sign_in_description_chat_fc = 2_131_891_850;
    /**
     * sign_in_description_fc sits before the dorleria entries even though "fc" sorts after
     * "dorleria". This follows value order: 852 is below 854 and 855. The neighbouring dorleria v2
     * field is also a blank final, set to 855.
     */
    public static final int sign_in_description_fc;
    public static final int sign_in_description_dorleria_fc = 2_131_891_854;
    public static final int sign_in_description_dorleria_fc_v2;
    public static final int sign_in_description_share_as_link = 2_131_891_856;
    public static final int sign_in_description_share_as_link_v2 = 2_131_891_857;
    public static final int sign_in_description_welcome_premium = 2_131_891_858;
    public static final int sign_in_description_welcome_premium_link = 2_131_891_859;
    public static final int sign_in_description_welcome_premium_v2 = 2_131_891_860;
    public static final int sign_in_header_go_premium = 2_131_891_862;
    public static final int sign_in_save_payment = 2_131_891_863;
    /**
     * The sign_out_ ids run consecutively from 864 to 869. sign_up_here_label then resumes at 871,
     * leaving 870 unused.
     */
    public static final int sign_out_description = 2_131_891_864;
    public static final int sign_out_description_ms_connect_premium = 2_131_891_865;
    public static final int sign_out_pending_files_discard = 2_131_891_866;
    public static final int sign_out_review_pending_files = 2_131_891_867;
    public static final int sign_out_warning_pending_uploads = 2_131_891_868;
    public static final int sign_out_warning_pending_uploads_v2 = 2_131_891_869;
    public static final int sign_up_here_label = 2_131_891_871;
    public static final int sign_up_invite_subtitle = 2_131_891_872;
    public static final int signin_button = 2_131_891_873;
    public static final int signin_mandatory_text = 2_131_891_874;
    public static final int signin_mandatory_title = 2_131_891_875;
    public static final int signin_title = 2_131_891_876;
    public static final int signout_button = 2_131_891_878;
    public static final int signout_label = 2_131_891_879;
    public static final int signup_button = 2_131_891_880;
    public static final int signup_label = 2_131_891_881;
    public static final int signup_title = 2_131_891_882;
    public static final int signup_with_email = 2_131_891_883;
    public static final int signup_with_phone_number = 2_131_891_884;
    public static final int sms_sent = 2_131_891_926;
    /**
     * From here on, the steps widen again: 957, 978, 991 and then 2_131_892_036, so only a few of
     * the remaining numbers are taken.
     */
    public static final int spell_navigate_next = 2_131_891_957;
    public static final int status_bar_notification_info_overflow = 2_131_891_978;
    public static final int subscr_login_msg = 2_131_891_991;
    public static final int subscr_login_title = 2_131_891_992;
    public static final int take_photo_label_new = 2_131_892_036;
    public static final int toast_message_after_group_photo_change = 2_131_892_088;
    /**
     * toast_too_many_files_selected is assigned 089 in the static block, one above
     * toast_message_after_group_photo_change (088). It is the last of the 22 blank finals by
     * value.
     */
    public static final int toast_too_many_files_selected;
    public static final int too_many_validation_request = 2_131_892_095;
    public static final int unable_to_open_url = 2_131_892_134;
    public static final int unverified_label = 2_131_892_168;
    public static final int validation_resend_success_2 = 2_131_892_231;
    public static final int verification_already_passed = 2_131_892_247;
    public static final int welcome_trial_head_2 = 2_131_892_305;
    /**
     * yes holds the largest value, 2_131_892_475. The span from the smallest, 2_131_886_239,
     * covers 6_237 possible numbers, of which these 293 fields use 293.
     */
    public static final int yes = 2_131_892_475;

    // Assigned here, so these ids are not compile-time constants
    static {
        // The static block runs once, when the class is initialized, and its assignments execute
        // in the order written. Compilation fails if any of the 22 blank finals above is left
        // unassigned here or is assigned twice.
        activation_error = 2_131_886_295;
        add_email_invite_subtitle = 2_131_886_311;
        add_email_subtitle = 2_131_886_312;
        app_name = 2_131_886_408;
        crop_image_title = 2_131_887_063;
        // The four firebase_ assignments skip 131 and 132, matching the gap among their
        // neighbours, so the ascending order still holds.
        firebase_api_key = 2_131_889_129;
        firebase_application_id = 2_131_889_130;
        firebase_project_id = 2_131_889_133;
        firebase_sender_id = 2_131_889_134;
        google_web_client_id = 2_131_889_547;
        // The ms_ and msc_ values, 321 and 326 to 329, sit between more_settings_label (309) and
        // the mtrl_ run that starts at 350.
        ms_applications_server = 2_131_890_321;
        msc_client_id = 2_131_890_326;
        msc_server_host = 2_131_890_327;
        msc_server_port = 2_131_890_328;
        msc_server_schema = 2_131_890_329;
        // These three values, 464, 995 and 019, each fall into a gap left by the literal fields
        // around the matching declaration, so no block-assigned value repeats a literal one.
        noApplications = 2_131_890_464;
        permission_not_granted_msg = 2_131_890_995;
        please_wait = 2_131_891_019;
        save_menu = 2_131_891_618;
        sign_in_description_fc = 2_131_891_852;
        sign_in_description_dorleria_fc_v2 = 2_131_891_855;
        // This is the final assignment. Once it completes, class initialization is done and every
        // one of the 293 fields holds its fixed value for the rest of the run.
        toast_too_many_files_selected = 2_131_892_089;
    }
}
