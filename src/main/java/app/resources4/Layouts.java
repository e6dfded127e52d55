package app.resources4;

/**
 * Ids of layout resources, for LayoutInflater.inflate and setContentView. Each value equals the one R gives the same name.
 */
public final class Layouts {
    public static final int msoffice_fullscreen_dialog = 2131558499;
    public static final int list_item_select_printer = 2131558500;
    public static final int select_printer = 2131558501;
}
