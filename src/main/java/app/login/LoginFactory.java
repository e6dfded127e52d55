package app.login;

import com.fenlerel.login.ILogin;

/**
 * create custom implementation of the pre-defined interface 'ILogin'
 */

public interface LoginFactory {
    /**
     * @return ILogin instance
     */
    ILogin createLogin(LoginHost listener, SettingsBase settings);
}
