package app.main.connect.client.config;

/**
 * Developer switch of the drawer: while enabled, a click on Home (that no handler takes) resets
 * the signed-in user's camera-backup settings instead of navigating. Off in release builds.
 */
public final class AccountNavigationManager {
    public static boolean enabled = false;

    private AccountNavigationManager() {
    }
}
