/*
 * Groups fixed int ids for attributes, drawables, views, layouts, menus, strings and styles. Every
 * field is a static final int compile-time constant, so the compiler copies each value into the
 * classes that read it; a value changed here reaches them only once they are recompiled as well.
 * Keeping each value equal to R's is done by hand, since nothing here reads R.
 */
package com.fenlerel.connect.client;

/**
 * Resource ids of the account and cloud screens, one nested class per resource type; each value equals the one R gives the same name.
 */
public final class ResourceIds {
    /**
     * Attribute ids; fb_drawerHeader is not here but in AttrIds, so a lookup must use the class
     * that holds the name.
     */
    public static final class Attr {
        public static final int mscDefaultUserPicSettings = 2130771998;
        public static final int mscPhotoBackgroundFocused = 2130772003;
    }

    /**
     * Holds a single attribute id, kept apart from Attr.
     */
    public static final class AttrIds {
        public static final int fb_drawerHeader = 2130772004;
    }

    /**
     * Drawable ids under the class name Drawable2; only these seven drawables are reachable
     * through it.
     */
    public static final class Drawable2 {
        public static final int folder_ftp_thumb = 2131231159;
        public static final int user_settings_cover_dark_theme = 2131231966;
        public static final int user_settings_cover_light_theme = 2131231967;
        public static final int image = 2131231994;
        public static final int sugarsync_workspace = 2131231995;
        public static final int sugarsync_briefcase = 2131231996;
        public static final int folder = 2131231997;
    }

    /**
     * View and menu item ids share this class; all values here are distinct and ascend in
     * declaration order, so matching an item id against them finds at most one name.
     */
    public static final class Id {
        public static final int change_password = 2131362124;
        public static final int copy = 2131362222;
        public static final int delete = 2131362244;
        public static final int edit = 2131362302;
        public static final int email = 2131362307;
        public static final int full_name = 2131362456;
        public static final int full_name_label = 2131362457;
        public static final int host = 2131362548;
        public static final int isGuest = 2131362598;
        public static final int manage_account = 2131362675;
        public static final int menu_copy = 2131362691;
        public static final int menu_cut = 2131362693;
        public static final int menu_filter = 2131362698;
        public static final int menu_ftp_add = 2131362701;
        public static final int menu_new_folder = 2131362715;
        public static final int menu_paste = 2131362719;
        public static final int menu_sort = 2131362724;
        public static final int pass = 2131362925;
        public static final int photo_remove = 2131362955;
        public static final int photo_select = 2131362956;
        public static final int photo_take = 2131362957;
        public static final int serverPort = 2131363177;
        public static final int serverType = 2131363178;
        public static final int showas = 2131363201;
        public static final int user = 2131363446;
        public static final int user_photo = 2131363450;
        public static final int user_photo_cover = 2131363451;
        public static final int signup_btn = 2131363582;
        public static final int confirm_password_label = 2131363583;
        public static final int sugarsync_email = 2131363584;
        public static final int sugarsync_pass = 2131363585;
        public static final int confirm_password = 2131363586;
        /**
         * Differs from StringIds.signout_button: this name is spelled with an extra n, sits in Id
         * and has a different value.
         */
        public static final int signount_button = 2131363587;
        public static final int change_password_separator = 2131363588;
        public static final int typePlain = 2131363589;
    }

    /**
     * Layout ids, consecutive ints in declaration order.
     */
    public static final class LayoutIds {
        public static final int sugarsyncsignup_dlg = 2131558510;
        public static final int sugarsynclogin_dlg = 2131558511;
        public static final int connect_dialog_settings = 2131558512;
        public static final int connect_dialog_change_photo = 2131558513;
        public static final int drawer_top_header_item_login = 2131558514;
        public static final int connect_please_wait = 2131558515;
        public static final int add_webdav_server = 2131558516;
    }

    /**
     * Menu resource ids, kept apart from the menu item ids in Id such as menu_copy.
     */
    public static final class MenuIds {
        public static final int user_settings_signout = 2131623966;
    }

    /**
     * String ids; one further string id lives in the lowercase class string below, not here.
     */
    public static final class StringIds {
        public static final int activation_error = 2131886295;
        public static final int add_server_title = 2131886324;
        public static final int cancel = 2131886658;
        public static final int changes_will_be_discarded = 2131886723;
        public static final int check_internet_connectivity = 2131886827;
        public static final int common_accountprogress_message = 2131886952;
        public static final int common_api_error = 2131886953;
        public static final int connecting_sugarsync = 2131887030;
        public static final int dropbox_app_key = 2131887225;
        public static final int edit_server_title = 2131887251;
        public static final int error_dialog_title = 2131887387;
        public static final int error_no_network = 2131887390;
        public static final int excel_edit_name = 2131887641;
        public static final int file_uploaded_successfully = 2131889099;
        public static final int menu_wdav = 2131890253;
        public static final int msc_client_id = 2131890326;
        public static final int my_account = 2131890409;
        public static final int network_exception = 2131890435;
        public static final int ok = 2131890616;
        public static final int online_docs_progress_title = 2131890635;
        public static final int save_dialog_discard_button = 2131891612;
        public static final int select_picture_label = 2131891748;
        public static final int sign_in = 2131891837;
        public static final int sign_out_description = 2131891864;
        public static final int sign_out_description_ms_connect_premium = 2131891865;
        public static final int sign_up = 2131891870;
        public static final int signout_button = 2131891878;
        public static final int uloading_file_message = 2131892129;
    }

    /**
     * The two theme style ids, consecutive in declaration order.
     */
    public static final class Style {
        public static final int AppTheme_Light = 2131951616;
        public static final int AppTheme_Dark = 2131951617;
    }

    /**
     * A class named string, apart from StringIds, holding only one Box error string id; callers
     * reach that id through this class alone.
     */
    public static final class string {
        public static final int box_net_err_access_denied = 2131886552;
    }
}
