/*
 * Supplies one int; LoginServiceLocator passes it to LoginServiceFactory.create.
 */
package com.fenlerel.login;

public interface ValueProvider {
    int getValue();
}
