/*
 * Builds the login object by wrapping a new ConnectLogin, made from the host listener and
 * settings, in ConnectLoginImpl.
 */
package app.connect.login;

import app.login.LoginHost;
import app.login.SettingsBase;

import b.a.d0.a.account.ConnectLogin;

import com.fenlerel.login.ILogin;

public class LoginFactory implements app.login.LoginFactory {
    @Override
    public ILogin createLogin(LoginHost loginListener, SettingsBase settings) {
        return new ConnectLoginImpl(new ConnectLogin(loginListener, settings));
    }
}
