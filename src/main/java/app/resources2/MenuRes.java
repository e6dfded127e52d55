/*
 * Holds int identifiers of menu resources, for inflating the toolbars, action modes and context
 * menus named by each field. Nine entries are initialized inline and the rest in a static block.
 * Callers read both kinds the same way, but only the inline ones are copied into callers at
 * compile time.
 */
package app.resources2;

public final class MenuRes {
    /**
     * Initialized inline, these are compile-time constants whose values javac copies into the
     * classes that read them.
     */
    public static final int msoffice_fullscreen_dialog = 2131623958;
    public static final int crop_menu = 2131623945;
    public static final int chat_properties_menu = 2131623942;
    public static final int help_menu = 2131623953;
    public static final int fab_menu = 2131623950;

    public static final int mstrt_action_mode = 2131623959;
    public static final int replace_action_mode_customview_menu = 2131623962;
    public static final int replace_action_mode_menu = 2131623963;
    public static final int search_action_mode_menu = 2131623964;

    /**
     * Blank finals: each must be assigned exactly once in the static block below or the class does
     * not compile. Because they are set at run time they are not constant expressions and cannot
     * be switch case labels.
     */
    public static final int analyzer2_card_toolbar;
    public static final int analyzer2_selection_toolbar;
    public static final int applications_entry_context_menu;
    public static final int chat_file_access;
    public static final int chat_menu;
    public static final int chat_properties_context_menu;
    public static final int chats_context_menu;
    public static final int contact_search_fragment_menu;
    public static final int custom_overflow;
    public static final int default_toolbar;
    public static final int directory_chooser_menu;
    public static final int entry_context_menu;
    public static final int fc_recent_files_context_menu;
    public static final int fc_recent_files_selection_toolbar;
    public static final int image_activity_down_toolbar;
    public static final int image_activity_down_toolbar_delete;
    public static final int msg_toolbar_menu;
    public static final int music_player_fullscreen_menu;
    public static final int pending_uploads_context_menu;
    public static final int selection_toolbar;
    public static final int vault_fab_menu;
    public static final int vault_login_menu;
    public static final int versions_context_menu;

    static {
        // Runs once when the class is initialized, so every field is set before any outside code
        // can read it.
        analyzer2_card_toolbar = 2131623936;
        analyzer2_selection_toolbar = 2131623937;
        applications_entry_context_menu = 2131623938;
        chat_file_access = 2131623939;
        chat_menu = 2131623940;
        chat_properties_context_menu = 2131623941;
        chats_context_menu = 2131623943;
        contact_search_fragment_menu = 2131623944;
        custom_overflow = 2131623946;
        default_toolbar = 2131623947;
        directory_chooser_menu = 2131623948;
        entry_context_menu = 2131623949;
        fc_recent_files_context_menu = 2131623951;
        fc_recent_files_selection_toolbar = 2131623952;
        image_activity_down_toolbar = 2131623955;
        image_activity_down_toolbar_delete = 2131623956;
        msg_toolbar_menu = 2131623957;
        music_player_fullscreen_menu = 2131623960;
        pending_uploads_context_menu = 2131623961;
        selection_toolbar = 2131623965;
        vault_fab_menu = 2131623967;
        vault_login_menu = 2131623968;
        versions_context_menu = 2131623969;
    }
}
