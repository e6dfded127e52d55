package app.base.resources;

/**
 * Attribute sets read by the floating action menu and its buttons: each array lists attribute ids
 * in rising order, and each index constant points into its array.
 */
public final class ResourceIds {
    public static final int[] FloatingActionButton = {2130772007, 2130772008, 2130772009, 2130772010, 2130772011};
    public static final int FloatingActionButton_fab_colorNormal = 0;
    public static final int FloatingActionButton_fab_colorPressed = 1;
    public static final int FloatingActionButton_fab_colorDisabled = 2;
    public static final int FloatingActionButton_fab_size = 3;
    public static final int FloatingActionButton_fab_stroke_visible = 4;
    public static final int[] MSFloatingActionsMenu = {2130772012};
    public static final int MSFloatingActionsMenu_msfam_menuId = 0;
}
