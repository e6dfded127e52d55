/*
 * Builds a LoginService from a ValueProvider; LoginServiceLocator loads one by class name.
 */
package com.fenlerel.login;

public interface LoginServiceFactory {
    LoginService create(ValueProvider valueProvider);
}
