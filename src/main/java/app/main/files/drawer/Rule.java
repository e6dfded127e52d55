package app.main.files.drawer;

/**
 * A browser with a navigation drawer whose entries can be reloaded (the home screen asks this when
 * an analyzer for the same storage is already shown).
 */
public interface Rule {
    void refreshDrawer();
}
