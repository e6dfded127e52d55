/*
 * Single-method logging sink that accepts any number of values of any type.
 */
package com.fenlerel.connect.common.io;

public interface Logger {
    public void log(Object... args);
}
