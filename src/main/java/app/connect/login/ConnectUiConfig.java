package app.connect.login;

import app.login.LoginUiConfig;

/**
 * The login UI configuration of the account client; it has no settings of its own.
 */
public enum ConnectUiConfig implements LoginUiConfig {
    INSTANCE
}
