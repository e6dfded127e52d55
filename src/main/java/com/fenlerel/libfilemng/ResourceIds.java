/*
 * Gathers the file manager's Android resource ids as int constants, sorted by resource type into
 * nested classes named like those of R, so code reads ResourceIds.string.ok where it would read
 * R.string.ok. The numbers are fixed literals, so they point at the right resource only while they
 * match what the resource build assigns; adding, removing or renaming resources means changing
 * these literals too. Each constant is a compile-time constant, so Java copies its value into
 * every class that reads it, and a changed value reaches a caller only when that caller is
 * compiled again.
 */
package com.fenlerel.libfilemng;

/**
 * Resource ids of the file manager, one nested class per resource type; each value equals the one R gives the same name.
 */
public final class ResourceIds {
    /**
     * Array resource ids; the int names the array, and its items are read through Resources, such
     * as getStringArray or getIntArray, depending on how the array is declared.
     */
    public static final class array {
        public static final int analyzer_category_names = 2130903040;
    }

    /**
     * Attribute ids name a theme attribute, not a value: the value is found by resolving the id
     * against the current theme, for example with Theme.resolveAttribute, so the same id can give
     * a different colour, drawable or style under each theme.
     */
    public static final class attr {
        public static final int colorAccent = 2130771980;
        public static final int fb_list_item_bg = 2130771997;
        public static final int fb_secure_files_icon = 2130772005;
        public static final int fb_unsecure_files_icon = 2130772006;
        public static final int actionOverflowMenuStyle = 2130771988;
    }

    /**
     * Boolean resource ids, read with Resources.getBoolean; because resources can differ per
     * device configuration, the value read through this id may differ between configurations while
     * the id stays the same.
     */
    public static final class bool {
        public static final int wifi_direct_enabled = 2131034126;
    }

    /**
     * Colour resource ids, not colours: the int is an id, and drawing with it directly as an ARGB
     * value would give a wrong colour; the actual colour comes from Resources.getColor or
     * ContextCompat.getColor with this id.
     */
    public static final class color {
        public static final int analyzer_category_apks = 2131099697;
        public static final int analyzer_category_archives = 2131099698;
        public static final int analyzer_category_books = 2131099699;
        public static final int analyzer_category_documents = 2131099700;
        public static final int analyzer_category_music = 2131099701;
        public static final int analyzer_category_other = 2131099702;
        public static final int analyzer_category_pictures = 2131099703;
        public static final int analyzer_category_videos = 2131099704;
        public static final int analyzer_chart_blue = 2131099705;
        public static final int analyzer_chart_cur_dir = 2131099706;
        public static final int analyzer_chart_used_space = 2131099707;
        public static final int popup_list_divider = 2131100373;
    }

    /**
     * Dimension resource ids; the int is not a size, and the pixel value comes from
     * Resources.getDimension, getDimensionPixelSize or getDimensionPixelOffset, which convert the
     * declared unit for the screen density.
     */
    public static final class dimen {
        public static final int config_minScalingSpan = 2131165414;
        public static final int config_minScalingTouchMajor = 2131165415;
        public static final int fb_file_grid_footer_height = 2131165554;
        public static final int fb_file_grid_thumb_height = 2131165557;
        public static final int fb_list_item_height_two_line = 2131165583;
        public static final int image_view_padding_medium = 2131165675;
    }

    /**
     * Drawable resource ids, passed to calls such as ImageView.setImageResource or
     * ContextCompat.getDrawable; the drawable itself is loaded only when such a call is made.
     */
    public static final class drawable {
        public static final int ic_app_placeholder = 2131231205;
        public static final int ic_ftp = 2131231420;
        public static final int ic_network = 2131231529;
        public static final int ic_remote_shares = 2131231595;
        public static final int ic_warning_grey600_24dp = 2131231690;
        public static final int notification_icon = 2131231833;
        public static final int image = 2131231994;
        public static final int ic_search_grey600_24dp = 2131231998;
        public static final int ic_search_white_24dp = 2131231999;
        public static final int ic_folder_grey600_24dp = 2131232000;
        public static final int ic_nd_add_account = 2131232001;
        public static final int ic_file_download_grey600_24dp = 2131232002;
        public static final int ic_padlock_thumb = 2131232003;
        public static final int ic_fb_small_favorite_gray = 2131232004;
        public static final int selection = 2131232005;
        public static final int icon = 2131232006;
    }

    /**
     * View and menu item ids, compared with View.getId or MenuItem.getItemId and passed to
     * findViewById; since they are constant expressions, they can also serve as case labels in a
     * switch over an item id.
     */
    public static final class id {
        public static final int activity_main_swipe_refresh_layout = 2131361884;
        public static final int add_bookmark = 2131361941;
        public static final int app_promo_action = 2131361984;
        public static final int app_promo_body = 2131361986;
        public static final int app_promo_image = 2131361988;
        public static final int app_promo_title = 2131361990;
        public static final int card_view = 2131362114;
        public static final int compress = 2131362192;
        public static final int convert = 2131362215;
        public static final int copy = 2131362222;
        public static final int create_shortcut = 2131362227;
        public static final int cut = 2131362237;
        public static final int delete = 2131362244;
        public static final int delete_bookmark = 2131362246;
        public static final int delete_from_list = 2131362252;
        public static final int dont_ask = 2131362284;
        public static final int dummy_scroll_view = 2131362299;
        public static final int empty_list_message = 2131362309;
        public static final int empty_view = 2131362311;
        public static final int entry_item_menu = 2131362323;
        public static final int error_button = 2131362328;
        public static final int error_details = 2131362329;
        public static final int error_message = 2131362332;
        public static final int file_location_imageview = 2131362402;
        public static final int file_size = 2131362420;
        public static final int go_premium_button = 2131362466;
        public static final int image_frame = 2131362581;
        public static final int label_icon = 2131362613;
        public static final int list_item_check = 2131362653;
        public static final int list_item_description = 2131362654;
        public static final int list_item_icon = 2131362655;
        public static final int list_item_icon_badge = 2131362656;
        public static final int list_item_label = 2131362658;
        public static final int loading_progress = 2131362665;
        public static final int localSearch = 2131362667;
        public static final int menu_add = 2131362686;
        public static final int menu_clear_recent = 2131362690;
        public static final int menu_delete = 2131362694;
        public static final int menu_edit = 2131362697;
        public static final int menu_filter = 2131362698;
        public static final int menu_find = 2131362700;
        public static final int menu_ftp_add = 2131362701;
        public static final int menu_lan_add = 2131362705;
        public static final int menu_lan_scan = 2131362706;
        public static final int menu_paste = 2131362719;
        public static final int menu_refresh = 2131362720;
        public static final int menu_sort = 2131362724;
        public static final int menu_switch_view_mode = 2131362729;
        public static final int menu_trash_empty = 2131362730;
        public static final int menu_trash_restore_all = 2131362731;
        public static final int menu_trash_restore_selected = 2131362732;
        public static final int message = 2131362735;
        public static final int move = 2131362757;
        public static final int open_as = 2131362892;
        public static final int open_containing_folder = 2131362893;
        public static final int open_with = 2131362896;
        public static final int password = 2131362926;
        public static final int properties = 2131363035;
        public static final int rename = 2131363066;
        public static final int searchProgress = 2131363135;
        public static final int searchText = 2131363136;
        public static final int searchTextToolbar = 2131363137;
        public static final int searchTextToolbarResults = 2131363138;
        public static final int share = 2131363180;
        public static final int subtitle = 2131363302;
        public static final int unzip = 2131363430;
        public static final int username = 2131363452;
        /**
         * The same id value can be used by views in different layouts; findViewById returns the
         * first matching view in the searched hierarchy, so ids must stay unique within any one
         * layout that is inflated.
         */
        public static final int device_name = 2131363590;
        public static final int device_details = 2131363591;
        public static final int secure_mode_bar = 2131363592;
        public static final int secure_mode_close = 2131363593;
        public static final int secure_mode_info = 2131363594;
        public static final int files_list = 2131363595;
        public static final int files_grid = 2131363596;
        public static final int searchTextToolbarScroll = 2131363597;
        public static final int share_evernote = 2131363598;
        public static final int secure = 2131363599;
        public static final int facebook_ad_layout = 2131363600;
        public static final int analyzer = 2131363601;
        public static final int analyzer_chart = 2131363602;
        public static final int analyzer_chart_percent = 2131363603;
        public static final int analyzer_chart_size = 2131363604;
        public static final int analyzer_totalspace = 2131363605;
        public static final int analyzer_freespace = 2131363606;
        public static final int analyzer_dirsize = 2131363607;
        public static final int analyzer_dirname = 2131363608;
        public static final int analyzer_category = 2131363609;
        public static final int secure_mode_item_menu = 2131363610;
        public static final int jalbenex_convert_button = 2131363611;
        public static final int go_premium_button_new_ui = 2131363612;
        public static final int view_pager = 2131363613;
        /**
         * These two entries come after view_pager though their numbers are lower; declaration
         * order has no meaning here, since every use goes by name.
         */
        public static final int menu_new_folder = 2131362715;
        public static final int menu_select_all = 2131362722;
    }

    /**
     * Layout resource ids, handed to setContentView or LayoutInflater.inflate, which build the
     * view tree the layout describes.
     */
    public static final class layout {
        public static final int smb_login = 2131558423;
        public static final int icon_two_list_item = 2131558450;
        public static final int file_list_item_two_rows = 2131558452;
        public static final int yes_no_checkbox_support_dialog = 2131558474;
        public static final int app_promo_card = 2131558495;
        public static final int wifi_direct_row_devices = 2131558517;
        public static final int wifi_direct_device_list = 2131558518;
        public static final int dir_fragment = 2131558519;
        public static final int material_dialog_send_layout = 2131558520;
        public static final int ad_image_fragment = 2131558521;
        public static final int ad_native_layout_list = 2131558522;
        public static final int ad_native_layout_grid = 2131558523;
        public static final int promo_50_web_layout = 2131558524;
        public static final int images_view = 2131558525;
    }

    /**
     * Menu resource ids, the kind of id MenuInflater.inflate takes, as
     * BrowserController.onCreateActionMode does with the menu id its listener returns;
     * entry_context_menu is listed after edit_toolbar although its number is lower, and nothing
     * depends on that order.
     */
    public static final class menu {
        public static final int edit_toolbar = 2131623970;
        public static final int entry_context_menu = 2131623949;
    }

    /**
     * Plural resource ids, read with Resources.getQuantityString(id, count, formatArgs), which
     * picks the text form from the count by the language's plural rules; the count decides only
     * the form, so a number to show must also be passed as a format argument.
     */
    public static final class plurals {
        public static final int analyzer_catplural_apks = 2131755008;
        public static final int analyzer_catplural_archives = 2131755009;
        public static final int analyzer_catplural_books = 2131755010;
        public static final int analyzer_catplural_documents = 2131755011;
        public static final int analyzer_catplural_music = 2131755012;
        public static final int analyzer_catplural_other = 2131755013;
        public static final int analyzer_catplural_pictures = 2131755014;
        public static final int analyzer_catplural_videos = 2131755015;
        /**
         * For example, getQuantityString(number_cut_items, 3, 3) picks the form for a count of
         * three and fills the number 3 into its format placeholder, if that form has one.
         */
        public static final int number_cut_items = 2131755040;
    }

    /**
     * String resource ids, read with getString, or getString(id, args) for texts with format
     * placeholders; the text comes from the resources matching the device locale, so the same id
     * can show different wording per language.
     */
    public static final class string {
        public static final int analyzer_dir_size = 2131886388;
        public static final int analyzer_free_space = 2131886389;
        public static final int analyzer_total_space = 2131886395;
        public static final int app_name = 2131886408;
        public static final int apply_for_all = 2131886421;
        public static final int cancel = 2131886658;
        public static final int close = 2131886840;
        public static final int create_shortcut_message = 2131887060;
        public static final int desecure_notification_title = 2131887135;
        public static final int desecure_prep_msg = 2131887136;
        public static final int device_available = 2131887140;
        public static final int device_connected = 2131887141;
        public static final int device_failed = 2131887142;
        public static final int device_invited = 2131887144;
        public static final int device_unavailable = 2131887146;
        public static final int device_unkown = 2131887147;
        public static final int dont_show_again = 2131887196;
        public static final int downloads_folder = 2131887215;
        public static final int dropbox_stderr = 2131887228;
        public static final int failed_to_add_favorite_file = 2131888780;
        public static final int failed_to_add_favorite_folder = 2131888781;
        public static final int fc_premium_feature_favorites = 2131888939;
        public static final int fc_premium_feature_recycle_bin = 2131888955;
        public static final int fc_premium_feature_show_hidden_files = 2131888959;
        public static final int fc_too_many_files_selected = 2131888997;
        public static final int feature_not_supported_message_2 = 2131889055;
        public static final int feature_not_supported_title = 2131889058;
        public static final int file_cannot_be_desecured = 2131889062;
        public static final int file_desecure_error_dir = 2131889069;
        public static final int file_secure_error_dir = 2131889094;
        public static final int folder_does_not_exist = 2131889147;
        public static final int get = 2131889304;
        public static final int gopropremium = 2131889569;
        public static final int grant_write_access = 2131889573;
        public static final int grid_header_files = 2131889580;
        public static final int grid_header_folders = 2131889581;
        public static final int kitkat_storage_limitation = 2131889832;
        public static final int last_sync_at = 2131890035;
        public static final int last_sync_on = 2131890036;
        public static final int local_network = 2131890099;
        public static final int login = 2131890107;
        public static final int menu_cloud = 2131890133;
        public static final int menu_ftp = 2131890157;
        public static final int msg_favorite_added_file = 2131890338;
        public static final int msg_favorite_added_folder = 2131890339;
        public static final int my_documents = 2131890412;
        public static final int my_documents_description = 2131890413;
        public static final int no = 2131890463;
        public static final int not_supported_analyzer_title = 2131890544;
        public static final int not_supported_bookmarks_message = 2131890545;
        public static final int not_supported_folder_secure_message_2 = 2131890547;
        public static final int not_supported_recycle_bin_message = 2131890551;
        public static final int not_supported_secure_message = 2131890552;
        public static final int not_supported_show_hidden_message = 2131890553;
        public static final int not_synced = 2131890554;
        public static final int ok = 2131890616;
        public static final int open = 2131890641;
        public static final int overwrite_dialog_message = 2131890685;
        public static final int permission_not_granted_msg = 2131890995;
        public static final int read_only_access = 2131891486;
        public static final int remote_shares = 2131891533;
        public static final int sampletemplates = 2131891601;
        public static final int sd_card_removed_msg = 2131891675;
        public static final int secure_folder_not_found = 2131891708;
        public static final int secure_mode = 2131891710;
        public static final int secure_mode_exit_confirmation = 2131891716;
        public static final int secure_notification_title = 2131891732;
        public static final int secure_prep_msg = 2131891733;
        public static final int secured_file_success = 2131891735;
        public static final int send_file = 2131891766;
        public static final int send_report = 2131891775;
        public static final int sign_in = 2131891837;
        public static final int sync_started_label = 2131892020;
        public static final int unsupported_zip_archive = 2131892162;
        public static final int upgrade = 2131892184;
        public static final int wifi_direct_connect_to_text = 2131892332;
        public static final int wifi_direct_connect_to_title = 2131892333;
        public static final int wifi_direct_receive_notification_title = 2131892343;
        public static final int wifi_direct_reconnect_dialog_message = 2131892344;
        public static final int yes = 2131892475;
        /**
         * Like the two id entries declared last, these two sit out of numeric order; that is
         * harmless, since each constant is looked up by name only.
         */
        public static final int desecure_menu = 2131887134;
        public static final int secure_menu = 2131891709;
    }
}
