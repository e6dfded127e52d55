/*
 * Checked exception type that carries no state beyond its serialization version.
 */
package com.fenlerel.gcp;

public class GCloudPrintException extends Exception {
    public static final long serialVersionUID = 1;
}
