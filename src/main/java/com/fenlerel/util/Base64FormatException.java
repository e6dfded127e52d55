/*
 * Declares a checked exception type that adds only a fixed serialization id.
 */
package com.fenlerel.util;

public class Base64FormatException extends Exception {
    public static final long serialVersionUID = -7570393619792769304L;
}
