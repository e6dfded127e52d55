/*
 * Holds integer resource identifiers for menu layouts, one named constant per menu, for code that
 * refers to a menu by id.
 */
package app.resources.strings;

public final class MenuIds
{
    /**
     * These fields are compile-time constants, so their values are copied into referencing classes
     * when those classes are compiled; changing one here requires recompiling its users.
     */
    public static final int analyzer2_card_toolbar = 2131623936;
    public static final int analyzer2_selection_toolbar = 2131623937;
    public static final int applications_entry_context_menu = 2131623938;
    public static final int chat_file_access = 2131623939;
    public static final int chat_menu = 2131623940;
    public static final int chat_properties_context_menu = 2131623941;
    public static final int chat_properties_menu = 2131623942;
    public static final int chats_context_menu = 2131623943;
    public static final int contact_search_fragment_menu = 2131623944;
    public static final int crop_menu = 2131623945;
    public static final int custom_overflow = 2131623946;
    public static final int default_toolbar = 2131623947;
    public static final int directory_chooser_menu = 2131623948;
    public static final int entry_context_menu = 2131623949;
    public static final int fab_menu;
    public static final int fc_recent_files_context_menu = 2131623951;
    public static final int fc_recent_files_selection_toolbar = 2131623952;
    public static final int help_menu = 2131623953;
    public static final int image_activity_down_toolbar = 2131623955;
    public static final int image_activity_down_toolbar_delete = 2131623956;
    public static final int msg_toolbar_menu = 2131623957;
    public static final int msoffice_fullscreen_dialog = 2131623958;
    public static final int mstrt_action_mode = 2131623959;
    public static final int music_player_fullscreen_menu = 2131623960;
    public static final int pending_uploads_context_menu = 2131623961;
    public static final int replace_action_mode_customview_menu = 2131623962;
    public static final int replace_action_mode_menu = 2131623963;
    public static final int search_action_mode_menu = 2131623964;
    public static final int selection_toolbar = 2131623965;
    public static final int vault_fab_menu = 2131623967;
    public static final int vault_login_menu = 2131623968;
    public static final int versions_context_menu = 2131623969;

    static {
        // fab_menu is a blank final assigned here, so unlike the other fields it is not a
        // compile-time constant. Other classes read it at run time instead of inlining the number,
        // and it cannot serve as a switch case label.
        fab_menu = 2131623950;
    }
}
