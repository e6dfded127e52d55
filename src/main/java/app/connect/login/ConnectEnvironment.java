/*
 * One shared LoginUiConfig instance, reached through INSTANCE; it adds no members of its own.
 */
package app.connect.login;

import app.login.LoginUiConfig;

public final class ConnectEnvironment implements LoginUiConfig {

    public static final ConnectEnvironment INSTANCE = new ConnectEnvironment();

}
