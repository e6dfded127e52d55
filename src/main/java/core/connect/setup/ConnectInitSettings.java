package core.connect.setup;

import android.content.Context;

import app.ui.AppContext;

/**
 * Set-up of the account (connect) layer once the user has accepted the terms: the login is told,
 * so it drops what it cached before acceptance and works from the current settings.
 */
public final class ConnectInitSettings {
    private ConnectInitSettings() {
    }

    public static void initialize(Context context) {
        AppContext.init(context);
        AppContext.getLogin().onEulaAccepted();
    }
}
