/*
 * Lets a Context supply its own LoginService; LoginServiceLocator checks for this first.
 */
package com.fenlerel.login;

public interface LoginServiceProvider {
    LoginService getLoginService();
}
